/*
 * Checks how the depreciation routine writes down a working asset. The first test buys it for cash
 * through the purchase action and runs the routine twice for today. The second creates an asset
 * bought three days ago with part of its value already used up. Tests run in method-name order, so
 * the first test's asset is the only depreciating one it lists. The second test reads depreciation
 * as a difference from its starting balance because it sees the first test's entries. net gives a
 * ledger type's balance as of now.
 */
package com.daldevex.harmony.plugin.accounts.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.harmony.actions.dialogs.AnsweringDialogs;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopCapital;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.accounts.CreateCapitalExpenseOperation;
import com.daldevex.salespoint.operations.accounts.ListAllDepreciatingShopCapitalsOperation;

import java.nio.file.Path;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * A working asset bought for cash and written down by the depreciation routine, day by day and
 * once a day.
 */
@TestMethodOrder(MethodOrderer.MethodName.class)
class CapitalAssetsJobsTest {

    /**
     * Static, so one directory holds the store across both ordered tests.
     */
    @TempDir
    static Path folder;

    /**
     * The signed-in staff member, used as buyer and as poster of each asset.
     */
    private static UserKeys staff;

    @BeforeAll
    static void openStore() {
        staff = StoreFixture.openSignedIn(folder, "CP1");
    }

    @AfterAll
    static void closeStore() {
        StoreFixture.closeSignedIn();
    }

    private static long net(ShopAccountType account) {
        // The account's net balance as of the moment of the call.
        return new AccountsManager.SumNetBalanceForAccountOperation(account, new Date()).operate();
    }

    /** The asset as the asset purchase form hands it over: bought today for cash, written off over 10 days. */
    private static ShopCapital asset(long amount) {
        Date today = new Date();
        ShopCapital asset = new ShopCapital();
        asset.setExpenseTime(today);
        asset.setExpenseDate(today);
        asset.setAmount(amount);
        // A new asset has its full amount left to write down.
        asset.setCurrentAmount(amount);
        asset.setClassOfExpense("PP&E");
        asset.setQuantity(1.0);
        asset.setCapitalClass(ShopCapital.CapitalClass.PPE);
        asset.setPosterInfo(staff.getFullname());
        asset.setDescription("Generator");
        asset.setType("DEPRECIATE");
        asset.setSpread(true);
        asset.setSpreadFreqMetric("Days");
        // 1000000 over 10 days is 100000 a day.
        asset.setSpreadFreqValue(10);
        asset.setRateValue(0f);
        asset.setRateBased(Boolean.FALSE);
        asset.setAutoDeductDaily(Boolean.TRUE);
        // Each asset gets its own tracing id; the second test sets a different one.
        asset.setTracingId("1009000010001");
        asset.setLoanService(Boolean.FALSE);
        asset.setIssueType("CASH");
        return asset;
    }

    @Test
    void assetBoughtForCashIsDepreciatedOnceADay() {
        AddCapitalExpenseAction buy = new AddCapitalExpenseAction(staff);
        // Sets the signed-in staff as the user running the purchase.
        buy.setActionExecutedBy(staff);
        // answer gives the filled-in asset to the purchase form and reply(true) confirms posting
        // it.
        AnsweringDialogs<ShopCapital> ops = new AnsweringDialogs<ShopCapital>().answer(asset(1000000L)).reply(true);
        buy.performAction(ops);
        assertTrue(ops.notices.contains("Asset/Capital Posted Successfully"), ops.notices.toString());
        // Buying for cash moves 1000000 from cash into PP&E: +1000000 and −1000000.
        assertEquals(1000000L, net(ShopAccountType.PPE_ACCOUNT));
        assertEquals(-1000000L, net(ShopAccountType.CASH_ACCOUNT));

        List<ShopCapital> assets = new ListAllDepreciatingShopCapitalsOperation().operate();
        assertEquals(1, assets.size());

        // the routine run for today, as the depreciation action runs it, and then run again
        Date today = new Date();
        new CapitalDepreciationActionDelegate("", today, today).depreciate(new AnsweringDialogs<Object>());
        // A second run on the same day deducts nothing more, so only one day's 100000 is taken.
        new CapitalDepreciationActionDelegate("", today, today).depreciate(new AnsweringDialogs<Object>());

        ShopCapital after = new DefaultLoadByIdentityOperation<ShopCapital>(assets.get(0).getId(), ShopCapital.class).operate();
        // 1000000 − 100000 = 900000 is left on the asset and on PP&E, while depreciation holds
        // 100000.
        assertEquals(900000L, after.getCurrentAmount());
        assertEquals(100000L, net(ShopAccountType.DEPRECIATION_ACCOUNT));
        assertEquals(900000L, net(ShopAccountType.PPE_ACCOUNT));
    }

    @Test
    void pastDaysOfAnAssetBoughtDaysAgoAreWrittenDownByTheWholeAmountBetweenThem() {
        // bought three days ago with 10.01 already used up, posted from inception
        ShopCapital asset = asset(1000000L);
        // Three days of milliseconds before now.
        Date threeDaysAgo = new Date(System.currentTimeMillis() - 3L * 24 * 60 * 60 * 1000);
        asset.setExpenseTime(threeDaysAgo);
        asset.setExpenseDate(threeDaysAgo);
        // 1000000 − 998999 = 1001 already used, the 10.01 of the comment above.
        asset.setCurrentAmount(998999L);
        asset.setTracingId("1009000010002");
        // The first test already posted depreciation, so only the change from this value is
        // checked.
        long before = net(ShopAccountType.DEPRECIATION_ACCOUNT);
        assertTrue(new CreateCapitalExpenseOperation(asset, staff, 998999L, true).operate());

        // The whole 1001 gap between the amount and its current value is posted to depreciation.
        assertEquals(1001L, net(ShopAccountType.DEPRECIATION_ACCOUNT) - before);
    }
}

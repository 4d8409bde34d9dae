/*
 * Opens a signed-in store, switches on the admin.policy.enable.posaccounts setting, and sells 4
 * units of one item paid 20.00 by card. The test then builds the balance sheet for the current
 * month and checks that the card takings appear under Cash/Bank and are added to the inventory
 * value in Total Assets.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import static com.daldevex.harmony.plugin.ScreenReading.await;
import static com.daldevex.harmony.plugin.ScreenReading.rows;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.data.utils.date.MonthlyReportTime;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The balance sheet of the month over a sale paid by card at the till, with the POS
 * reconciliation account switched on in the business settings.
 */
class BalanceSheetCardTakingsTest {

    /**
     * Static, so one folder and one store serve the whole class.
     */
    @TempDir
    static Path folder;

    @BeforeAll
    static void openStore() {
        UserKeys staff = StoreFixture.openSignedIn(folder, "BS1");
        // The setting is switched on before the sale is posted, so the sale is recorded with it in
        // effect.
        assertTrue(HADataBinder.set("admin.policy.enable.posaccounts", Boolean.TRUE));
        ShopItemView item = StoreFixture.item("9201", 500L, 300L);
        Date now = new Date();
        // 100 units in stock; selling 4 leaves 96.
        assertTrue(StoreFixture.increaseStock(item, 100.0, staff, now));
        // 4 × 5.00 = 20.00, paid with 2000 by ECARD.
        assertTrue(StoreFixture.sell("B-1", staff, StoreFixture.customer("7000000001"), item, 4.0, now,
                StoreFixture.pay(PaymentMethod.ECARD, 2000L, now)).getSuccess());
    }

    @AfterAll
    static void closeStore() {
        // The counterpart of openSignedIn used in openStore.
        StoreFixture.closeSignedIn();
    }

    @Test
    void cardTakingsShownWithTheBankCountInTheTotalAssets() throws Exception {
        List<DateDimension> month = new ArrayList<DateDimension>();
        // The single month from lastNMonthsIncl(1), which must contain today's sale for the
        // figures below to hold.
        month.add(MonthlyReportTime.lastNMonthsIncl(1).get(0).getAsDateDimension());
        BalanceSheetFinancialStatementModel model = new BalanceSheetFinancialStatementModel(0.0, 1L, month, null);
        // forceCaching starts the computation; rows read "Analyzing" until it finishes, so the
        // await polls until that text is gone.
        model.forceCaching();
        await(() -> !rows(model).toString().contains("Analyzing"), "the statement");
        // Maps each row's label in column 0 to its value in column 1; a repeated label keeps its
        // last value. Total Assets is expected as 20.00 cash plus 96 × 3.00 = 288.00 inventory,
        // 308.00.
        Map<String, String> lines = new LinkedHashMap<String, String>();
        for (List<String> row : rows(model)) {
            lines.put(row.get(0), row.get(1));
        }
        // 20.00 taken by card, 96 units at 3.00 in stock
        assertEquals(List.of("20.00", "288.00", "308.00"), List.of(lines.get("Cash/Bank"), lines.get("Inventory"), lines.get("Total Assets")));
    }
}

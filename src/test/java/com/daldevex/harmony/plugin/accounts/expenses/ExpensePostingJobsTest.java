package com.daldevex.harmony.plugin.accounts.expenses;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.data.operations.data.DefaultListDataOperation;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.ShopExpenseAccount;
import com.daldevex.salespoint.entities.UserKeys;

import java.nio.file.Path;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * What the expense forms post: an expense under the heading picked on the form.
 */
class ExpensePostingJobsTest {

    @TempDir
    static Path folder;

    private static UserKeys staff;

    @BeforeAll
    static void openStore() {
        staff = StoreFixture.openSignedIn(folder, "XP1");
    }

    @AfterAll
    static void closeStore() {
        StoreFixture.closeSignedIn();
    }

    @Test
    void cashExpenseIsFiledUnderTheHeadingPickedOnTheForm() {
        StoreFixture.licensed("EXCH-XP", null);
        ShopExpenseAccount diesel = new ShopExpenseAccount();
        diesel.setAccountNameId("5001-1");
        diesel.setAccountName("Diesel");
        diesel.setAccountGroup(ShopExpenseAccount.ExpenseGroup.OPERATING_EXPENSE);
        diesel.setAccountCategory("Power");
        diesel.setActivated(Boolean.TRUE);
        diesel.setAccountCreditType(ShopAccountType.CASH_ACCOUNT);
        assertTrue(new DefaultSaveDataOperation<ShopExpenseAccount>(diesel).operate());

        ExpenseRequest request = new ExpenseRequest(diesel.getAccountGroup(), "Power", "Diesel", 500L, "Diesel bought",
                new Date(), null, diesel, "", ShopExpense.ExpenseIssueType.CASH);
        assertTrue(new ExpensePostingManagementAction(null).postCashExpense(request, staff));
        List<ShopExpense> posted = new DefaultListDataOperation<ShopExpense>(ShopExpense.class).operate();
        assertEquals(1, posted.size(), posted.toString());
        assertEquals("5001-1", posted.get(0).getTracingId());
    }
}

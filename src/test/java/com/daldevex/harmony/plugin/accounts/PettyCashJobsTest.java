/*
 * Builds the staff cash accounts report for 10 to 11 March 2024 and reads one staff member's row
 * of opening, change and closing balances. Petty cash posted before 10 March makes the opening
 * balance, and cash posted within the period makes the change. Each test signs up its own active
 * staff member, so its row holds only its own postings.
 */
package com.daldevex.harmony.plugin.accounts;

import static com.daldevex.harmony.plugin.ScreenReading.reload;
import static com.daldevex.salespoint.StoreFixture.at;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.harmony.plugin.accounts.sales.CashByCashierReportModule;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.accounts.AccountsPostingOperation;

import java.nio.file.Path;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The staff cash accounts report: each active staff member's petty cash opening balance, change
 * and closing balance over a period of whole days, 10 to 11 March 2024.
 */
class PettyCashJobsTest {

    @TempDir
    static Path folder;

    @BeforeAll
    static void openStore() {
        StoreFixture.openSignedIn(folder, "PC0");
        // The licence is dated at(1, 0, 0), earlier than every posting the tests make.
        StoreFixture.licensed("EXCH-PC", null).setLicenseDate(at(1, 0, 0));
    }

    @AfterAll
    static void closeStore() {
        StoreFixture.closeSignedIn();
    }

    /** The staff member's opening, change and closing cells in the report for 10 to 11 March. */
    private static List<Object> balances(UserKeys staff) {
        // The period ends at the last millisecond of 11 March, so postings made during that day
        // fall inside it.
        PettyCashAccountsBalanceTableModel model = (PettyCashAccountsBalanceTableModel) new CashByCashierReportModule()
                .buildReportModel(null, null, at(10, 0, 0), at(2024, Calendar.MARCH, 11, 23, 59, 59, 999), false, null);
        reload(model);
        for (int r = 0; r < model.getRowCount(); r++) {
            // Column 2 holds the staff id; columns 3 to 5 hold opening, change and closing.
            if (staff.getStaffId().equals(model.getValueAt(r, 2))) {
                return List.of(model.getValueAt(r, 3), model.getValueAt(r, 4), model.getValueAt(r, 5));
            }
        }
        // The test fails if the report has no row for the staff member.
        throw new AssertionError("No row for " + staff.getStaffId());
    }

    @Test
    void cashBeforeThePeriodOpensItAndCashInItIsCountedOnce() {
        UserKeys staff = StoreFixture.activeStaff("PC1");
        // 10000 on the 5th falls before the period, while 2000 and 3000 fall on the 10th and 11th,
        // each posted as a DEBIT with its own transaction id.
        for (Object[] entry : new Object[][]{{10000L, at(5, 9, 0)}, {2000L, at(10, 9, 0)}, {3000L, at(11, 9, 0)}}) {
            assertTrue(new AccountsPostingOperation(ShopAccountType.PETTY_CASH_ACCOUNT, (Long) entry[0], AccountsManager.AccountMode.DEBIT,
                    "Entry", UserKeys.class, staff.getId(), "", (Date) entry[1], staff, "TX-" + entry[0]).operate());
        }
        // Opening 100.00, change 20.00 + 30.00 = 50.00, closing 150.00.
        assertEquals(List.of("100.00", "50.00", "150.00"), balances(staff));
    }

    @Test
    void aStaffMemberWithNoPettyCashShowsNilBalances() {
        // A staff member with no postings still gets a row, with zero in all three cells.
        assertEquals(List.of("0.00", "0.00", "0.00"), balances(StoreFixture.activeStaff("PC2")));
    }
}

/*
 * Tests two database housekeeping jobs. Clearing runs in this JVM with AnsweringDialogs, which
 * records the notices and forms the action would show. Compression runs CompressAccounts in a
 * child JVM through StoreProcess, with a temporary folder as its home. The child prints the row
 * count and the per-account totals of yesterday's accounting rows before compressing. The parent
 * reopens the same database and compares the rows left against those printed values. Both sides
 * take the day from yesterday(), so they read the same day's rows.
 */
package com.daldevex.harmony.database;

import static com.daldevex.salespoint.StoreFixture.pay;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.data.DefaultListDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.datasources.DataTypes;
import com.daldevex.datasources.DatabaseConnectSettings;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.AnsweringDialogs;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.ShopAccountChart;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.accounts.ListAllShopAccountForDateOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Database housekeeping: clearing the database, which stops without a licence and leaves the data,
 * and compressing the accounting rows of the past year into one row per account and day (the
 * compression ends by closing the program, so it runs in a JVM of its own).
 */
class DatabaseMaintenanceJobsTest {

    /**
     * Counts from the beginning of today. A run that crosses midnight would make the child and the
     * parent look at different days.
     */
    private static Date yesterday() {
        return CommonDateUtils.getDateFromPastDate(CommonDateUtils.beginningOfTheDayFromMidnight(new Date()), "Days", -1);
    }

    /**
     * The debit and credit totals of each account of a day's accounting rows, and their count.
     */
    private static String accounts(List<ShopAccountChart> rows) {
        // A TreeMap keeps the keys sorted, so the printed string is stable and the two JVMs'
        // strings can be compared directly. For example, debits of 1400 and 2100 on one account
        // give "<account> Dr=3500".
        Map<String, Long> totals = new TreeMap<String, Long>();
        for (ShopAccountChart row : rows) {
            totals.merge(row.getAccountHeader() + " Dr", row.getDebitAmount(), Long::sum);
            totals.merge(row.getAccountHeader() + " Cr", row.getCreditAmount(), Long::sum);
        }
        // Zero totals are dropped, so an account side with no amount is left out of the
        // comparison, for example a credit side that was never posted.
        totals.values().removeIf(total -> total == 0L);
        return totals.toString();
    }

    @Test
    void clearingTheDatabaseIsRefusedWithoutALicenceAndLeavesTheData(@TempDir Path folder) {
        StoreFixture.open(folder);
        try {
            UserKeys admin = StoreFixture.staff("AD1");
            // The database settings the action reads. The finally block resets them to null so
            // later tests do not inherit them.
            UIContext.get().saveDatabaseSettings(new DatabaseConnectSettings("store", "sa", "", "localhost", DataTypes.H2), false);
            AnsweringDialogs<Object> ops = new AnsweringDialogs<>();

            new ClearDatabaseAction().performAction(ops);

            assertEquals(List.of("No proper licensing information can be found on this system. Please consult your technical support"),
                    ops.notices);
            // No form was shown, so the refusal came before any question to the user.
            assertTrue(ops.forms.isEmpty());
            // Only the staff row the fixture saved is listed, which shows the data was left in
            // place.
            assertEquals(List.of(admin.getStaffId()), new DefaultListDataOperation<UserKeys>(UserKeys.class).operate().stream().map(UserKeys::getStaffId).toList());
        } finally {
            UIContext.get().saveDatabaseSettings(null, false);
            StoreFixture.close();
        }
    }

    /**
     * Entry point for the child JVM. StoreProcess.main runs run() there.
     */
    public static final class CompressAccounts {
        public static void main(String[] args) {
            StoreProcess.main(CompressAccounts::run);
        }

        static void run() throws Exception {
            // The store opens under user.home, which is the temporary folder the parent passes to
            // the child.
            StoreFixture.open(Paths.get(System.getProperty("user.home")));
            UserKeys cashier = StoreFixture.staff("CA1");
            ShopItemView item = StoreFixture.item("8801", 700L, 450L);
            Date day = yesterday();
            // Sales at 9:00 and 18:00 of the same day give each account several rows that
            // compression can merge.
            Date morning = new Date(day.getTime() + 9 * 3600000L);
            Date evening = new Date(day.getTime() + 18 * 3600000L);
            StoreFixture.increaseStock(item, 30.0, cashier, morning);
            // 2 × 700 = 1400 for the first sale and 3 × 700 = 2100 for the second, each paid in
            // cash.
            StoreFixture.sell("ST0001Z100", cashier, StoreFixture.customer("8000000001"), item, 2.0, morning, pay(PaymentMethod.CASH, 1400L, morning));
            StoreFixture.sell("ST0001Z101", cashier, StoreFixture.customer("8000000002"), item, 3.0, evening, pay(PaymentMethod.CASH, 2100L, evening));
            List<ShopAccountChart> before = new ListAllShopAccountForDateOperation(day).operate();
            StoreProcess.print("rows", before.size());
            StoreProcess.print("accounts", accounts(before));
            // Compression comes last because it ends by closing the program. The values printed
            // above must already be out when it does.
            new DatabaseCompressPlug().computeUpdate(new SpikeActivityPlugExecutorModel(), 0, 0);
        }
    }

    @Test
    void compressingLeavesOneRowPerAccountForEachDayWithTheSameTotals(@TempDir Path home) throws Exception {
        StoreProcess store = new StoreProcess();
        // Gives back the key/value pairs the child printed. The null is passed as run's third
        // argument.
        Map<String, String> results = store.run(CompressAccounts.class, home, null);
        assertEquals(0, store.exit, store.output);

        // the store's database as the compression left it
        StoreFixture.reopen(home);
        try {
            List<ShopAccountChart> after = new ListAllShopAccountForDateOperation(yesterday()).operate();

            // Fewer rows than before compression, and each account header appears only once.
            assertTrue(Integer.parseInt(results.get("rows")) > after.size(), store.output);
            assertEquals(after.size(), after.stream().map(ShopAccountChart::getAccountHeader).distinct().count());
            // The same totals string as before shows compression kept every account's debits and
            // credits.
            assertEquals(results.get("accounts"), accounts(after));
        } finally {
            StoreFixture.close();
        }
    }
}

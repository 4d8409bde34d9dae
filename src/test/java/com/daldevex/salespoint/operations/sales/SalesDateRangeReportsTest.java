/*
 * Posts cash sales at the till through the fixture and reads them back with the two operations
 * behind the cashier report. One lists the sales lines per invoice, with net sales, payments and
 * balance. The other totals payments by type, and a helper folds those totals into a map. Two
 * cashiers share one store and one item stocked once with 100 units. Each test keeps to its own
 * days (5, 9 to 11, 14, 17), so the day-based reports see only that test's sales.
 */
package com.daldevex.salespoint.operations.sales;

import static com.daldevex.salespoint.StoreFixture.at;
import static com.daldevex.salespoint.StoreFixture.pay;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.audit.ListSalesReportByInvoicesOperation;
import com.daldevex.salespoint.operations.audit.SalesReportPrintItem;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;
import com.daldevex.salespoint.operations.sales.reports.ListPaymentReportsByGroupsForStaffOperation;
import com.daldevex.salespoint.operations.sales.reports.PaymentReportView;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.nio.file.Path;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Sales posted at the till, read back for a date range by the operations of the cashier report
 * (its sales lines and its payments by type). Each test keeps to days of its own.
 */
class SalesDateRangeReportsTest {

    @TempDir
    static Path folder;

    /** Cart numbers start with the store's six-character prefix, which the report rows set apart. */
    private static final String STORE_PREFIX = "ST0001";

    private static UserKeys cashier;
    private static UserKeys otherCashier;
    private static ShopItemView item;

    /**
     * 100 units covers the 26 units that all the tests sell between them.
     */
    @BeforeAll
    static void openStore() {
        StoreFixture.open(folder);
        cashier = StoreFixture.staff("CA1");
        otherCashier = StoreFixture.staff("CA2");
        item = StoreFixture.item("7001", 500L, 300L);
        assertTrue(StoreFixture.increaseStock(item, 100.0, cashier, at(1, 8, 0)));
    }

    @AfterAll
    static void closeStore() {
        StoreFixture.close();
    }

    /**
     * Pays each sale with a single cash payment at the sale's time, and names the cart if the sale
     * fails.
     */
    private static void sell(String cart, UserKeys by, Customer customer, double quantity, Date when, long cash) {
        assertTrue(StoreFixture.sell(cart, by, customer, item, quantity, when, pay(PaymentMethod.CASH, cash, when)).getSuccess(), cart);
    }

    /**
     * The day is given as both start and end, and the tests pass a midday time that still covers
     * the whole day.
     */
    private static List<SalesReportPrintItem> salesOfDay(UserKeys by, Date day) {
        return new ListSalesReportByInvoicesOperation(day, day, by).operate();
    }

    /**
     * Folds the report rows into a map keyed by payment type. A type that appeared twice would
     * keep only its last total, and the Map.of comparisons below ignore order.
     */
    private static Map<PaymentMethod, Long> paymentsOfDay(UserKeys by, Date day) {
        Map<PaymentMethod, Long> totals = new TreeMap<PaymentMethod, Long>();
        for (PaymentReportView v : new ListPaymentReportsByGroupsForStaffOperation(by, day, day, false).operate()) {
            totals.put(v.getPaymentType(), v.getTotalAmount());
        }
        return totals;
    }

    @Test
    void cashierReportListsTheDaysSalesAndPayments() {
        // The cart number starts with the store prefix, which the report title separates from the
        // rest.
        sell(STORE_PREFIX + "C100", cashier, StoreFixture.customer("2000000001"), 4.0, at(5, 9, 0), 2000L);

        List<SalesReportPrintItem> sales = salesOfDay(cashier, at(5, 12, 0));
        assertEquals(1, sales.size());
        SalesReportPrintItem line = sales.get(0);
        // The title shows the prefix, then a line break and two spaces, then the rest of the cart
        // number.
        assertEquals(STORE_PREFIX + "\n  C100", line.getTitle());
        // A fully paid 2000 sale shows 2000 in payments and no balance.
        assertEquals(Long.valueOf(2000), line.getNetSales());
        assertEquals(Long.valueOf(2000), line.getPayments());
        assertEquals(Long.valueOf(0), line.getBalance());
        assertEquals(Map.of(PaymentMethod.CASH, 2000L), paymentsOfDay(cashier, at(5, 12, 0)));
    }

    @Test
    void reportKeepsToTheCashierAndTheWholeDay() {
        Customer customer = StoreFixture.customer("2000000002");
        // Only C201 (00:10) and C203 (23:50) belong to this cashier on day 10. C200 is on day 9,
        // C204 starts day 11 at exactly 00:00, and C202 belongs to the other cashier.
        sell(STORE_PREFIX + "C200", cashier, customer, 2.0, at(9, 23, 30), 1000L);
        sell(STORE_PREFIX + "C201", cashier, customer, 1.0, at(10, 0, 10), 500L);
        sell(STORE_PREFIX + "C202", otherCashier, customer, 2.0, at(10, 10, 0), 1000L);
        sell(STORE_PREFIX + "C203", cashier, customer, 3.0, at(10, 23, 50), 1500L);
        sell(STORE_PREFIX + "C204", cashier, customer, 2.0, at(11, 0, 0), 1000L);

        List<SalesReportPrintItem> sales = salesOfDay(cashier, at(10, 12, 0));
        assertEquals(2, sales.size());
        // The two lines add up to 500 + 1500 = 2000.
        assertEquals(Long.valueOf(2000), sales.get(0).getNetSales() + sales.get(1).getNetSales());
        assertEquals(Map.of(PaymentMethod.CASH, 2000L), paymentsOfDay(cashier, at(10, 12, 0)));
        // The other cashier's report holds only C202's 1000.
        assertEquals(Map.of(PaymentMethod.CASH, 1000L), paymentsOfDay(otherCashier, at(10, 12, 0)));
    }

    @Test
    void overpaidSaleKeepsThePriceAndRecordsTheChange() {
        // 2500 is tendered for a 2000 sale.
        sell(STORE_PREFIX + "C300", cashier, StoreFixture.customer("2000000003"), 4.0, at(14, 9, 0), 2500L);

        SalesReportPrintItem line = salesOfDay(cashier, at(14, 9, 0)).get(0);
        // The sales line counts payments only up to the price, so the 500 over it leaves no
        // negative balance.
        assertEquals(Long.valueOf(2000), line.getPayments());
        assertEquals(Long.valueOf(0), line.getBalance());
        // The payment report keeps the full 2500 tendered and records the change as a negative
        // CHANGE row, which nets to 2000.
        assertEquals(Map.of(PaymentMethod.CASH, 2500L, PaymentMethod.CHANGE, -500L), paymentsOfDay(cashier, at(14, 9, 0)));
    }

    @Test
    void shortPaymentOwesTheBalanceAboveTheTolerance() {
        // 1990 for a 2000 sale is 10 short, and the report shows no balance for it.
        sell(STORE_PREFIX + "C400", cashier, StoreFixture.customer("2000000004"), 4.0, at(17, 9, 0), 1990L);
        Customer owing = StoreFixture.customer("2000000005");
        // 1500 for a 2000 sale leaves 500 owed, which is above the tolerance.
        sell(STORE_PREFIX + "C401", cashier, owing, 4.0, at(17, 10, 0), 1500L);

        Map<String, Long> balances = new TreeMap<String, Long>();
        for (SalesReportPrintItem line : salesOfDay(cashier, at(17, 9, 0))) {
            // Strips the prefix, then trims the line break and spaces to get the bare cart number
            // such as "C400".
            balances.put(line.getTitle().substring(STORE_PREFIX.length()).trim(), line.getBalance());
        }
        assertEquals(Map.of("C400", 0L, "C401", 500L), balances);
        // The customer screens show the debt as the negated receivable sum.
        assertEquals(Long.valueOf(500), Long.valueOf(0 - new CustomerCreditOperation.CalculateCustomerDebtOperation(owing).operate()));
    }
}

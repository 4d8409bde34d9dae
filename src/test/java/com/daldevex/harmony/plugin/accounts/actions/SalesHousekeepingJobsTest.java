/*
 * Sets up two sales to one buyer. H-1 is four units at 5.00 with only 5.00 paid, and H-2 is one
 * unit paid in full. The test then runs two ledger actions through AnsweringDialogs. The first
 * narrows the ledger to unpaid sales, and the second moves the unpaid invoice to another customer.
 * owing turns the unpaid-sales sum into a number, treating no unpaid sales as 0, so the debt can
 * be compared before and after the move.
 */
package com.daldevex.harmony.plugin.accounts.actions;

import static com.daldevex.harmony.plugin.ScreenReading.await;
import static com.daldevex.salespoint.StoreFixture.pay;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.actions.dialogs.AnsweringDialogs;
import com.daldevex.harmony.plugin.accounts.sales.ShopSalesLedgerHAPlugin;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.customer.ListCustomerSpendingInfoOperation;
import com.daldevex.salespoint.operations.sales.LoadSalesByCartNumber;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Sales housekeeping on the sales ledger: the incomplete (unpaid) sales listed, and an invoice
 * moved to another customer together with what is owed on it.
 */
class SalesHousekeepingJobsTest {

    @TempDir
    static Path folder;

    /**
     * The signed-in staff member who makes both sales.
     */
    private static UserKeys staff;
    /**
     * The customer both sales are made to and the invoice is moved away from.
     */
    private static Customer buyer;

    @BeforeAll
    static void openStore() {
        staff = StoreFixture.openSignedIn(folder, "SH1");
        ShopItemView item = StoreFixture.item("9201", 500L, 300L);
        buyer = StoreFixture.customer("8000000001");
        Date now = new Date();
        assertTrue(StoreFixture.increaseStock(item, 100.0, staff, now));
        // 4 × 5.00 = 20.00 with 5.00 paid leaves 15.00 owing, so H-1 is incomplete.
        assertTrue(StoreFixture.sell("H-1", staff, buyer, item, 4.0, now, pay(PaymentMethod.CASH, 500L, now)).getSuccess());
        // One unit at 5.00 paid in full, so H-2 is not listed as incomplete.
        assertTrue(StoreFixture.sell("H-2", staff, buyer, item, 1.0, now, pay(PaymentMethod.CASH, 500L, now)).getSuccess());
    }

    @AfterAll
    static void closeStore() {
        StoreFixture.closeSignedIn();
    }

    private static long owing(Customer customer) {
        // a sum over no unpaid sales is null
        Long owing = new ListCustomerSpendingInfoOperation.SumAllCustomerUnpaidSalesOperation(customer).operate();
        // A null sum becomes 0, so a customer with no unpaid sales reads 0.
        return owing == null ? 0L : owing;
    }

    @Test
    void incompleteSalesAreListedAndAnInvoiceMovesToAnotherCustomerWithItsDebt() throws Exception {
        AbstractDataManagementTableModel<Sales> ledger = new ShopSalesLedgerHAPlugin().lazyLoadDataTableModel();
        // The ledger loads in the background, so the test waits until both of today's sales are
        // in.
        await(() -> ledger.getRowCount() == 2, "today's sales");
        new ListIncompleteAction(ledger).performAction(new AnsweringDialogs<Object>());
        // Only the unpaid sale remains once the filter is applied.
        await(() -> ledger.getRowCount() == 1, "the incomplete sales");
        List<String> carts = new ArrayList<String>();
        for (Sales sale : ledger.getDataList()) {
            carts.add(sale.getCartNumber());
        }
        assertEquals(List.of("H-1"), carts);

        Customer payer = StoreFixture.customer("8000000002");
        // 2000 − 500 = 1500 owed on H-1.
        assertEquals(1500L, owing(buyer));
        // reply(true) confirms the transfer and answer(payer) names the customer it goes to.
        AnsweringDialogs<Sales> ops = new AnsweringDialogs<Sales>().reply(true).answer(payer);
        new TransferSalesAction(ledger, ledger.get(0)).performAction(ops);

        // The last notice is the one reporting the transfer.
        assertTrue(ops.notices.get(ops.notices.size() - 1).startsWith("<html>Sales Records Tagged Successfully To Customer 8000000002"),
                ops.notices.toString());
        // The sale is reloaded by cart number, so the new customer is read from the store.
        assertEquals(payer.getId(), new LoadSalesByCartNumber("H-1").operate().getCustomer().getId());
        assertEquals(0L, owing(buyer));
        // The 1500 now counts against the payer and no longer against the buyer.
        assertEquals(1500L, owing(payer));
    }
}

/*
 * Checks the customer wallet in one shared store, where a single item is stocked once with 100
 * units for every test's sales. Top-ups run a CreditCustomer through CreateDepositAccounting, and
 * withdrawals run a DebitCustomer through ReconcileCustomerAccountDebit. The balance is read three
 * ways: computed from the wallet entries, from the customer record's stored credit balance, and
 * from the ledger's customer cash and cash accounts. Sales paid with wallet credit and the two
 * overpay strategies are checked through the fixture's sell.
 */
package com.daldevex.salespoint.operations.customer;

import static com.daldevex.salespoint.StoreFixture.at;
import static com.daldevex.salespoint.StoreFixture.pay;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerCredit;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.sales.CustomerRefundStrategy;
import com.daldevex.salespoint.operations.sales.LoadSalesByCartNumber;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.nio.file.Path;
import java.util.Collections;
import java.util.Date;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The customer wallet: credited and withdrawn the way the customer wallet actions post them, and
 * used or topped up by a sale. Each test keeps to a customer and a day of its own.
 */
class CustomerCreditOperationTest {

    @TempDir
    static Path folder;

    private static UserKeys staff;
    private static ShopItemView item;

    /**
     * 100 units is more than all the sales here need: four sales of 4 units each, since the
     * refused sale takes nothing.
     */
    @BeforeAll
    static void openStore() {
        StoreFixture.open(folder);
        staff = StoreFixture.staff("WS1");
        item = StoreFixture.item("6001", 500L, 300L);
        assertTrue(StoreFixture.increaseStock(item, 100.0, staff, at(1, 8, 0)));
    }

    @AfterAll
    static void closeStore() {
        StoreFixture.close();
    }

    /**
     * Computes the balance from the wallet entries recorded under the customer's id.
     */
    private static long wallet(Customer customer) {
        return new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(customer.getId()).operate();
    }

    /**
     * Passes the same day as start and end, so the sum covers that whole day.
     */
    private static long netOfDay(ShopAccountType account, Date day) {
        return new AccountsManager.SumNetBalanceForDateAccountOperation(account, day, day).operate();
    }

    /** A cash top-up, posted with its deposit accounting in one transaction. */
    private static boolean credit(Customer customer, long amount, String transactionId, Date when) {
        // The credit is only built here; the deposit's operate runs it. A cash payment track of
        // the full amount is the deposit's only payment.
        CustomerCreditOperation.CreditCustomer credit = new CustomerCreditOperation.CreditCustomer(amount, transactionId,
                customer.getId(), "Top up", staff, when);
        return new AccountsManager.CreateDepositAccounting(transactionId, 0L, staff,
                Collections.singletonList(pay(PaymentMethod.CASH, amount, when)), when, customer).operate(credit);
    }

    @Test
    void walletIsCreditedWithdrawnAndBalanced() {
        Customer customer = StoreFixture.customer("3000000001");
        assertTrue(credit(customer, 5000L, "T-100", at(5, 9, 0)));

        // The cash paid out to the customer, handed to the reconcile step as its only payment.
        PaymentTrack cashOut = pay(PaymentMethod.CASH, 2000L, at(5, 15, 0));
        // Mirrors the top-up: the debit entry runs inside the reconcile step that posts its
        // accounting.
        assertTrue(new CustomerCreditOperation.DebitCustomer(2000L, "T-101", customer.getId(), "Withdraw", staff, at(5, 15, 0))
                .operate(new AccountsManager.ReconcileCustomerAccountDebit(2000L, customer, at(5, 15, 0), staff, "Withdraw", "T-101",
                        Collections.singletonList(cashOut))));

        // 5000 topped up minus 2000 withdrawn leaves 3000.
        assertEquals(3000L, wallet(customer));
        // The stored credit balance on the customer record must match the computed one.
        assertEquals(Long.valueOf(3000), new DefaultLoadByIdentityOperation<Customer>(customer.getId(), Customer.class).operate().getCreditBalance());
        assertEquals(3000L, netOfDay(ShopAccountType.CUSTOMER_CASH_ACCOUNT, at(5, 0, 0)));
        // The cash account took 5000 in and paid 2000 out on day 5, so its net is 3000.
        assertEquals(3000L, netOfDay(ShopAccountType.CASH_ACCOUNT, at(5, 0, 0)));
    }

    @Test
    void walletPaysASaleOnlyWithinItsBalance() {
        Customer customer = StoreFixture.customer("3000000002");
        assertTrue(credit(customer, 1500L, "T-200", at(8, 9, 0)));

        // A 2000 wallet payment against a 1500 balance makes sell return null. The wallet is
        // unchanged and no sale is stored under the cart.
        assertNull(StoreFixture.sell("W-200", staff, customer, item, 4.0, at(8, 10, 0), pay(PaymentMethod.CREDIT, 2000L, at(8, 10, 0))));
        assertEquals(1500L, wallet(customer));
        assertNull(new LoadSalesByCartNumber("W-200").operate());

        // Splitting the payment into the whole 1500 balance plus 500 cash goes through and empties
        // the wallet.
        assertTrue(StoreFixture.sell("W-201", staff, customer, item, 4.0, at(8, 11, 0), pay(PaymentMethod.CREDIT, 1500L, at(8, 11, 0)),
                pay(PaymentMethod.CASH, 500L, at(8, 11, 0))).getSuccess());
        assertEquals(0L, wallet(customer));
    }

    @Test
    void overpaymentGoesToTheWalletOnlyWhenAsked() {
        Customer customer = StoreFixture.customer("3000000003");
        // Paying 2600 with change given on overpay leaves the wallet untouched.
        assertTrue(StoreFixture.sell("W-300", staff, customer, item, 4.0, at(12, 10, 0), CustomerRefundStrategy.CHANGE_GIVEN_ON_OVERPAY,
                pay(PaymentMethod.CASH, 2600L, at(12, 10, 0))).getSuccess());
        assertEquals(0L, wallet(customer));

        // With credit given on overpay, the 600 above the 2000 sale lands in the wallet.
        assertTrue(StoreFixture.sell("W-301", staff, customer, item, 4.0, at(12, 11, 0), CustomerRefundStrategy.CREDIT_GIVEN_ON_OVERPAY,
                pay(PaymentMethod.CASH, 2600L, at(12, 11, 0))).getSuccess());
        assertEquals(600L, wallet(customer));
    }

    @Test
    void removedWalletEntryTakesItsPostingsWithIt() {
        Customer customer = StoreFixture.customer("3000000004");
        assertTrue(credit(customer, 700L, "T-400", at(15, 9, 0)));
        assertTrue(credit(customer, 300L, "T-401", at(15, 10, 0)));

        // The entry for the first transaction is the 700 top-up.
        CustomerCredit first = new CustomerCreditOperation.ListCreditForTransaction("T-400").operate().get(0);
        // Removing it also removes its postings, so the wallet and both ledger accounts fall from
        // 1000 to 300.
        assertTrue(new CustomerCreditOperation.RemoveTransactionEntryForWallet(first).operate());

        assertEquals(300L, wallet(customer));
        assertEquals(300L, netOfDay(ShopAccountType.CUSTOMER_CASH_ACCOUNT, at(15, 0, 0)));
        assertEquals(300L, netOfDay(ShopAccountType.CASH_ACCOUNT, at(15, 0, 0)));
    }
}

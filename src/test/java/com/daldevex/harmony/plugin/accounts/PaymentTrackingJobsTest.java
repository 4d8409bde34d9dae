/*
 * Covers two payment routes. A cheque payment saved unconfirmed is listed and then confirmed
 * through its double-click action. A credit note whose code contains a hyphen then pays for a
 * sale. The cheque test follows the payment through the list row, the confirm action's notice, the
 * stored confirmed flag and the bank and receivable balances. The credit note test checks what
 * remains in the note's wallet. The store is opened once per class with one staff member, and each
 * test uses its own customer.
 */
package com.daldevex.harmony.plugin.accounts;

import static com.daldevex.harmony.plugin.ScreenReading.reload;
import static com.daldevex.harmony.plugin.ScreenReading.rows;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.AnsweringDialogs;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.nio.file.Path;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The payments list and the clearing of a cheque lodged for a deposit installment.
 */
class PaymentTrackingJobsTest {

    /**
     * Static, so the one directory serves the store opened in openStore.
     */
    @TempDir
    static Path folder;

    /**
     * The signed-in staff member, recorded on the cheque and on the credit note.
     */
    private static UserKeys staff;

    @BeforeAll
    static void openStore() {
        staff = StoreFixture.openSignedIn(folder, "PT1");
    }

    @AfterAll
    static void closeStore() {
        // Closes the store once all tests have run.
        StoreFixture.closeSignedIn();
    }

    @Test
    void chequeForADepositIsListedAndClearedIntoTheBank() {
        Customer customer = StoreFixture.customer("7000000001");
        Date now = new Date();
        // 250000 in minor units is 2,500.00, the figure the list and the notice display.
        PaymentTrack cheque = StoreFixture.pay(PaymentMethod.BANK_CHECK, 250000L, now);
        // Saved unconfirmed, so the list shows "Unconfirmed" and the double-click action offered
        // is the confirmation.
        cheque.setConfirmed(false);
        cheque.setPurposeOfPayment("DEPOSIT INSTALLMENT");
        cheque.setPaymentTypeInfo("Cheque 000123");
        cheque.setCustomerId(customer.getReferenceNo());
        // Confirming credits the bank account with this number, which is the number summed below.
        cheque.setLodgmentBankId("0123456789");
        cheque.setStaff(staff);
        assertTrue(new DefaultSaveDataOperation<PaymentTrack>(cheque).operate());

        PaymentTracksHAPlugin payments = new PaymentTracksHAPlugin();
        AbstractDataManagementTableModel<PaymentTrack> list = payments.lazyLoadDataTableModel();
        reload(list);
        assertEquals(1, list.getRowCount());
        // Keeps the listed record itself, since its id is needed to reload it after confirming.
        PaymentTrack listed = list.get(0);
        List<String> row = rows(list).get(0);
        // Columns 1, 2 and 6 are the method, the amount and the confirmation state.
        assertEquals(List.of("CHECK", "2,500.00", "Unconfirmed"), List.of(row.get(1), row.get(2), row.get(6)));

        HAExtendedUIPluginAction<PaymentTrack> confirm = payments.loadDoubleClickedOperation(listed, null, null, list, null, null);
        assertEquals("Confirm Check And Update Cash Accounts", confirm.getActionName());
        // No answers are queued; the test only needs the notices the action records.
        AnsweringDialogs<PaymentTrack> ops = new AnsweringDialogs<PaymentTrack>();
        confirm.performAction(ops);

        assertEquals(List.of("Check Has Been Confirmed And Bank Account Updated By A Total Sum of 2,500.00"), ops.notices);
        // Reloaded by id, so the confirmed flag is read from the store, not from the listed copy.
        assertTrue(new DefaultLoadByIdentityOperation<PaymentTrack>(listed.getId(), PaymentTrack.class).operate().isConfirmed());
        // The bank account lodged to goes from 0 to 250000.
        assertEquals(250000L, new AccountsManager.SumShopAccountByTraceInformationOperation(ShopAccountType.BANK_ACCOUNT, "0123456789").operate());
        // Confirming credits accounts receivable by the cheque amount, leaving a net of −250000.
        assertEquals(-250000L, new AccountsManager.SumNetBalanceForAccountOperation(ShopAccountType.ACCOUNT_RECEIVABLE, now).operate());
    }

    @Test
    void creditNoteWhoseCodeHoldsAHyphenPaysForASale() {
        Customer customer = StoreFixture.customer("7000000002");
        Date now = new Date();
        // Gives the customer 5000 (50.00) of credit under the code CN-0042.
        assertTrue(new CustomerCreditOperation.CreditCustomer(5000L, customer, "T-CN1", "CN-0042", "Return", staff, now).operate());
        ShopItemView item = StoreFixture.item("PT-1", 2000L, 1000L);
        assertTrue(StoreFixture.increaseStock(item, 5.0, staff, now));
        // The note pays 2000, the price of the one unit sold below.
        PaymentTrack note = StoreFixture.pay(PaymentMethod.CREDIT_NOTE, 2000L, now);
        // The payment carries the note's code, hyphen included, so the sale draws on that wallet.
        note.setPaymentTypeId("CN-0042");

        assertTrue(StoreFixture.sell("C-PT1", staff, customer, item, 1.0, now, note).getSuccess());
        // 5000 credited minus 2000 spent leaves 3000.
        assertEquals(3000L, new CustomerCreditOperation.CalculateCodeWalletBalanceOperation("CN-0042").operate());
    }
}

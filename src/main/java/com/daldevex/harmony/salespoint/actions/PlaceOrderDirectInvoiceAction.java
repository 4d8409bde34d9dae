/*
 * Posts the current cart as a sale to a chosen customer account without recording any payment. It
 * resolves the customer from the loader, falling back to one made from the current staff user. It
 * then refuses the sale when that customer is the staff user. The sale is posted through
 * SalesTransactionPostingAction with an empty payment list, and a configured lodgement bank
 * account is attached to the receipt. The receipt is printed only when the posting succeeded, and
 * that outcome is stored as the action's result.
 */
package com.daldevex.harmony.salespoint.actions;

import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.devices.printers.ReceiptPrintingJobInfo;
import com.daldevex.harmony.salespoint.PostSalesListener;
import com.daldevex.harmony.salespoint.SalesCustomerLoader;
import com.daldevex.harmony.salespoint.SalesInteractionListener;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.accounts.ListLodgementBankAccountsOperation;
import com.daldevex.salespoint.operations.users.StaffAsCustomerOperation;

import java.util.ArrayList;
import java.util.List;

public final class PlaceOrderDirectInvoiceAction extends CheckOutSalesAction {

    private final SalesInteractionListener outer;
    private final UserKeys salesPerson;

    /**
     * The sales person is taken from whoever is recorded as executing the action at construction
     * time.
     */
    public PlaceOrderDirectInvoiceAction(SalesShoppingCartPackTableModel sp, SalesCustomerLoader c,
            PostSalesListener postListener, SalesInteractionListener outer, SalesSettings settings) {
        super(sp, c, postListener, settings);

        this.outer = outer;
        this.salesPerson = getActionExecutedBy();
    }

    public PlaceOrderDirectInvoiceAction(SalesShoppingCartPackTableModel sp, SalesCustomerLoader c,
            PostSalesListener postListener, SalesInteractionListener outer,
            UserKeys salesPerson, SalesSettings settings) {
        super(sp, c, postListener, settings);
        this.outer = outer;
        this.salesPerson = salesPerson;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        // Setup the ops mdi presentation layer
        ops.setFatherFrame(this.outer.getFatherFrame());

        // An empty outgoing cart closes the dialog before any customer lookup or posting.
        if (this.getSalesModel().getListOfAllItemsInOutGoingCart().isEmpty()) {

            ops.notifyBeforeClosing("There are not items waiting to be sold, Please Reset Sales now");

            return;
        }

        Customer customer = null;

        ops.complete();

        // With no loader, or no active customer, the customer falls back to the staff user, which
        // the check below then rejects, so a real customer account has to be selected first.
        if (this.getCloader() == null) {

            customer = (new StaffAsCustomerOperation(UIContext.get().loadCurrentUser())).operate();

        } else {

            customer = this.getCloader().getLastActiveCustomer();

            if (customer == null) {
                customer = (new StaffAsCustomerOperation(UIContext.get().loadCurrentUser())).operate();
            }

        }

        if (customer.isStaff(UIContext.get().loadCurrentUser())) {
            ops.notifyBeforeClosing("Please Select A Customer Account");
            return;
        }

        // Left empty, so the sale is posted with no payment recorded.
        List<PaymentTrack> trackList = new ArrayList<PaymentTrack>();

        String transactionId = this.getSalesModel().getCurrentSalesSessionId();

        this.getSalesModel().getTotalAmountReceivableInCart();

        SalesTransactionPostingAction fastSalesAction
                = new SalesTransactionPostingAction(customer,
                        this.getSalesModel().getMapOfAllItemsByBarcodeInOutGoingCart(), transactionId, null, ops);

        // Printing inside sellItems is turned off so the receipt can be printed here, after the
        // bank account is attached and only on success.
        fastSalesAction.setDoNotPrintReceipt(true);

        ReceiptPrintingJobInfo receiptJob = fastSalesAction.sellItems(this.getPostListener(), trackList, salesPerson);

        // An empty setting skips the bank lookup, and an account number that is not found leaves
        // the receipt without a payable account.
        String bankLodgementId = HADataBinder.get("def.pos.check.bankid", "");

        if (!bankLodgementId.isEmpty()) {

            BankAccount acc = (new ListLodgementBankAccountsOperation.LoadBankByAccountNumberOperation(bankLodgementId)).operate();

            if (acc != null) {

                receiptJob.setPayableAccount(acc);
            }

        }

        boolean transactSuccess = fastSalesAction.isSalesSuccessful();

        if (transactSuccess) {

            receiptJob.printReceipt();
        }

        this.setActionSucceeded(transactSuccess);
    }

}

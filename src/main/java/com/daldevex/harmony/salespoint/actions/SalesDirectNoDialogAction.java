/*
 * Checks out the whole cart in one step, with a cash pad as the only input dialog. When the cart
 * has items, it picks a customer (the reloaded customer, or the logged-in staff member turned into
 * a customer). It opens a cash calculator pad loaded with the cart's receivable total. It then
 * hands the returned payment tracks, the cart items keyed by barcode and the sales session id to
 * SalesTransactionPostingAction. The action's success flag is set from that posting's result.
 */
package com.daldevex.harmony.salespoint.actions;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.salespoint.PostSalesListener;
import com.daldevex.harmony.salespoint.SalesCustomerLoader;
import com.daldevex.harmony.salespoint.SalesViewForItemsPanel;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.harmony.salespoint.paymentmethods.CashTrackCalculatorPad;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.operations.users.StaffAsCustomerOperation;

import java.util.List;

public class SalesDirectNoDialogAction extends CheckOutSalesAction {

    /**
     * Sales panel whose father frame becomes the parent of every dialog this action opens.
     */
    private final SalesViewForItemsPanel outer;

    public SalesDirectNoDialogAction(
            SalesShoppingCartPackTableModel salesModel, SalesCustomerLoader customerLoader, PostSalesListener postListener, SalesViewForItemsPanel outer) {
        // A fresh SalesSettings is built for each action instance rather than passed in.
        super(salesModel, customerLoader, postListener, new SalesSettings());
        this.outer = outer;
        setActionName("Sales Direct ");
        setIconRes("sell_detail45.png");
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        // Set the parent frame first so the empty-cart notice below is already attached to the
        // sales window.
        ops.setFatherFrame(outer.getFatherFrame());
        // With an empty cart nothing is posted, and the success flag is left untouched rather than
        // set to false.
        if (getSalesModel().getListOfAllItemsInOutGoingCart().isEmpty()) {
            ops.notifyBeforeClosing("There are not items waiting to be sold, Please Reset Sales now");
            return;
        }
        ops.complete();
        
        Customer customer = null;
        // The staff fallback covers two cases: there is no customer loader, or the loader reloads
        // no customer. Either way a customer is always present for posting.
        if (getCloader() == null) {
            customer = (new StaffAsCustomerOperation(UIContext.get().loadCurrentUser()).operate());
        } else {
            customer = getCloader().reloadCustomer();
            if (customer == null) {
                customer = (new StaffAsCustomerOperation(UIContext.get().loadCurrentUser()).operate());
            }
        }

        CashTrackCalculatorPad cashPay = new CashTrackCalculatorPad();
        cashPay.setSalesMode();
        cashPay.setPaymentBalance(getSalesModel().getTotalAmountReceivableInCart());
        List<PaymentTrack> trackList = (List<PaymentTrack>) ops.takeInputBeforeContinue(cashPay, 715, 640);
        // A null result from the pad ends the checkout before posting, again without changing the
        // success flag.
        if (trackList == null) {
            return;
        }

        SalesTransactionPostingAction fastSalesAction = new SalesTransactionPostingAction(
                customer,
                getSalesModel().getMapOfAllItemsByBarcodeInOutGoingCart(),
                getSalesModel().getCurrentSalesSessionId(),
                null, ops);
        fastSalesAction.sellItems(getPostListener(), trackList, getActionExecutedBy());
        boolean transactSuccess = fastSalesAction.isSalesSuccessful();

        // Reported success comes only from the posting action, so a failed posting marks this
        // action as not succeeded.
        setActionSucceeded(transactSuccess);
    }
}

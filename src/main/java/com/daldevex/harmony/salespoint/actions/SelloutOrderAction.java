/*
 * Checks out a stored order or reservation (a SalesDeposit) unless the "audit.progress.lockdown"
 * binder flag is set. It loads the order's sales packs, merges them per item id into
 * SalesPackBeans and opens a SalesCompletionReceiptPanel for the order's customer under a fresh
 * sales reference. The action registers itself as the panel's PostSalesListener, so when the sale
 * is posted, onSalesSuccessful closes the order on SUCCESS and then forwards the same callback to
 * the listener given to the constructor.
 */
package com.daldevex.harmony.salespoint.actions;

import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.orders.DepositOperations;
import com.daldevex.harmony.data.orders.OrderStatus;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.salespoint.PostSalesListener;
import com.daldevex.harmony.salespoint.forms.SalesCompletionReceiptPanel;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.SalesDeposit;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;

import ha.lang.L;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelloutOrderAction extends HAExtendedUIPluginAction implements PostSalesListener {

    private final SalesDeposit order;
    /**
     * Outer listener that receives every sales callback after this action has updated the order.
     */
    private final PostSalesListener pos;

    public SelloutOrderAction(SalesDeposit order, PostSalesListener pos) {
        super("Checkout An Order/Reservation");
        this.order = order;
        this.pos = pos;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        // An absent flag counts as false, so checkout goes ahead by default.
        boolean lockDown = HADataBinder.getBool("audit.progress.lockdown", false);
        if (lockDown) {
            ops.notifyBeforeClosing(L.say("General Admin Sales Lockdown in Progress. Please wait or consult admin", ""));
            return;
        }

        // Keyed by item id, so the panel gets one bean per distinct item.
        Map<Long, SalesPackBean> outitems = new HashMap<>();
        DepositOperations.ListSalesPackForDepositByIdOperation listAll = new DepositOperations.ListSalesPackForDepositByIdOperation(order.getId());
        List<SalesPack> spack = listAll.operate();
        for (SalesPack salesPack : spack) {
            // One item-view lookup runs per pack, by pack id.
            ShopItemView iview = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(salesPack.getId()).operate();
            SalesPackBean spb = new SalesPackBean(iview, salesPack);
            // Keyed by item id, so if two packs hold the same item, the last one carries both quantities.
            SalesPackBean earlier = outitems.get(iview.getItemId());
            // For example, packs of 2 and 3 of the same item: the second bean is set to 5 and
            // replaces the first in the map.
            if (earlier != null) {
                spb.setQuantity(earlier.getQuantity() + spb.getQuantity());
            }
            outitems.put(iview.getItemId(), spb);
        }
        Customer orderCust = new DepositOperations.LoadCustomerForOrderOperation(order.getId()).operate();
        // A new sales reference is generated for each checkout attempt, separate from the order
        // id.
        String salesId = UIContext.get().generateSalesRef();
        SalesCompletionReceiptPanel receiptPanel
                = new SalesCompletionReceiptPanel(outitems, salesId, orderCust, new Date());
        // Registering this action routes the panel's post-sales callback here instead of straight
        // to pos.
        receiptPanel.setPostSalesListener(this);
        receiptPanel.showView();
        // Shows the receipt panel at 968 by 720 before continuing.
        ops.viewDataBeforeContinue(receiptPanel, 968, 720);

    }

    /**
     * Only SUCCESS feedback closes the order; any other feedback leaves it open, and pos is
     * notified in both cases.
     */
    @Override
    public void onSalesSuccessful(TransactionType salesObject, PostSalesOuput feedback, String transactId, Date transactionTime, Long amountReceived) {
        switch (feedback.getFeedback()) {
            case SUCCESS:
                //close the order that has just been sold out
                order.setTreated(Boolean.TRUE);
                order.setOrderStatus(OrderStatus.CLOSED);
                new DefaultUpdateDataOperation(order).operate();

                break;
            default:
                break;
        }
        pos.onSalesSuccessful(salesObject, feedback, transactId, transactionTime, amountReceived);
    }

}

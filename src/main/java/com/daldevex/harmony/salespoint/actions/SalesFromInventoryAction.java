/*
 * Checks out the items placed in the inventory table's POS basket. It stops with a notice during
 * an admin audit lockdown or when the basket is empty. Otherwise it copies each basket item into
 * the current sales session cart and opens a sales completion receipt for the whole cart. The
 * customer is always the logged-in staff member, and both customer-loader methods return that
 * customer.
 */
package com.daldevex.harmony.salespoint.actions;

import com.daldevex.data.operations.Global;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.salespoint.PostSalesListener;
import com.daldevex.harmony.salespoint.SalesCustomerLoader;
import com.daldevex.harmony.salespoint.forms.SalesCompletionReceiptPanel;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.users.StaffAsCustomerOperation;

import ha.lang.L;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class SalesFromInventoryAction extends HAExtendedUIPluginAction implements PostSalesListener, SalesCustomerLoader {


    private InventoryTablePanel ipanel;
    private DefaultHATableContextManager<ShopItemView> control;
    private GenericInventoryTableModel model;

    public SalesFromInventoryAction(InventoryTablePanel ipanel, DefaultHATableContextManager<ShopItemView> control, GenericInventoryTableModel model) {
        super("Check-Out", "cartn_out32.png");
        this.ipanel = ipanel;
        this.control = control;
        this.model = model;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

        // Lockdown is read from the data binder with false as the default. When it is set, the
        // dialog closes with a notice before any cart is touched.
        boolean lockDown = HADataBinder.getBool("audit.progress.lockdown", Boolean.FALSE);
        if (lockDown) {
            ops.notifyBeforeClosing(L.say("General Admin Sales Lockdown in Progress. Please wait or consult admin", ""));
            return;
        }
        SalesSettings saleset = new SalesSettings();
        // The cart comes from the session held by the UI context, so the items are added to that
        // session rather than to a new cart.
        SalesShoppingCartPackTableModel sp = UIContext.get().getSalesSession(
                saleset);
        // Only items in the basket named "POS-BASKET" are taken; other baskets in the model are
        // ignored.
        List<ShopItemView> ii = model.getCurrentItemsInBasket("POS-BASKET");
        if (ii.isEmpty()) {
            ops.notifyBeforeClosing("There are not items waiting to be sold, Please Reset Sales now");
            return;
        }
        for (ShopItemView shopItemView : ii) {
            SalesPackBean ss = new SalesPackBean(shopItemView);
            // Each bean is set from the item's invoice volume, unit price and unit discount before
            // it is added to the session cart.
            ss.setItem(shopItemView, shopItemView.getInvoiceVolume(), shopItemView.getUnitPrice(), shopItemView.getItemUnitDiscount());
            sp.createNewCartSale(shopItemView, ss);
        }

        ops.complete();

        Customer customer = getCustomer();
        // The panel receives the full outgoing cart map and the session's current id, so it covers
        // every item in the session, not just those added here.
        Map<Long, SalesPackBean> outitems = sp.getMapOfAllItemsByBarcodeInOutGoingCart();
        Global.log(this, "Opening Form..." + outitems);
        String salesId = sp.getCurrentSalesSessionId();
        SalesCompletionReceiptPanel green = new SalesCompletionReceiptPanel(outitems, salesId, customer, new Date());
        // Registering this action as listener before showView lets the panel report a completed
        // sale back through onSalesSuccessful.
        green.setPostSalesListener(this);
        green.showView();

        ops.viewDataBeforeContinue(green, 968, 720);
    }

    @Override
    public Customer getLastActiveCustomer() {
        return getCustomer();
    }

    @Override
    public Customer reloadCustomer() {
        return getCustomer();
    }

    @Override
    public void onSalesSuccessful(TransactionType salesObject, PostSalesOuput feedback, String transactId, Date transactionTime, Long amountReceived) {
    }

    public Customer getCustomer() {
        // The current user is turned into a Customer on every call, so nothing is cached between
        // the checkout and the loader methods.
        return new StaffAsCustomerOperation(UIContext.get().loadCurrentUser()).operate();
    }
}

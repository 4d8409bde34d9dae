/*
 * Lets a cashier edit an outgoing line in the sales cart, then applies the change to pricing,
 * stock and the cart. performAction reads the line currently picked by the
 * OutgoingItemWindowDeductor. It opens one of three editor dialogs, chosen from the sales
 * settings, the item and a per-user preference, and waits for the edited SalesPackBean. When a
 * bean comes back, the picked line is repriced and only the change in quantity goes to the
 * inventory model. The cart model then takes the new quantity and prices, and the interaction
 * listener refreshes the cart totals and the display; a cancelled dialog leaves everything
 * unchanged.
 */
package com.daldevex.harmony.salespoint.actions.outgoing;

import com.daldevex.data.operations.Global;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.salespoint.OutgoingIntItemSalesInfoEditor;
import com.daldevex.harmony.salespoint.OutgoingNumberPadSalesInfoEditor;
import com.daldevex.harmony.salespoint.OutgoingRawMatItemSalesInfoEditor;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.KeyType;

import ha.lang.L;

import javax.swing.JFrame;

/**
 * Open to holders of the sales or admin key with the listed role key; the picked line is read
 * again on every call.
 */
@UIRole(roleName = {KeyType.SALES_KEY, KeyType.ADMIN_KEY}, roleKeys = {"SALES_can_remove_from_outgoing"})
public final class AdjustDetailsOfSalesItemAction extends HAExtendedUIPluginAction {

    // Picked line of the latest call; it is replaced on each performAction and only read within
    // it.
    private SalesPackBean selected;
    private final OutgoingItemWindowDeductor selectManager;
    private final JFrame fatherFrame;
    private final SalesSettings salesSettings;

    public AdjustDetailsOfSalesItemAction(final OutgoingItemWindowDeductor selectManager, JFrame fatherFrame, SalesSettings salesSettings) {
        super(L.say("Edit Outgoing Item...", ""));
        this.selectManager = selectManager;
        this.fatherFrame = fatherFrame;
        this.salesSettings = salesSettings;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        // Null when nothing is picked, and then the action does nothing.
        selected = selectManager.getPresentObject();
        if (selected != null) {
            ops.setFatherFrame(fatherFrame);
            // Taken before any dialog opens, so the stock change below is measured against the
            // quantity the line had before editing.
            Double qtyBefore = selected.getQuantity();
            SalesPackBean bean = null;

            // Per-user preference, false when unset; it only matters when neither raw-mode selling
            // nor a raw item forces the raw-material editor.
            boolean usernumberpad = HADataBinder.getBoolByUser("ui.sales.cartview.usenumberpad", false);
            System.out.println("Use pad: " + usernumberpad);
            // Raw handling wins over the number pad: with raw mode on or a raw item, the
            // raw-material editor is used even if the user prefers the pad.
            if (salesSettings.getSellInRawMode() || selected.getItem().isRaw()) {
                OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();
                Global.log(this, "Adjusting: " + selected);

                detailsForm.setItemView(selected,
                        selected.getUnitPrice(),
                        selected.getItem(),
                        selected.getUnitDiscount(),
                        selected.getQuantity(),
                        selectManager.getSalesShoppingCartModel().getCurrentSalesSessionId(), salesSettings);
                detailsForm.setCustomer(selected.getBuyingCust());
                // The result is null when the edit is abandoned, and that skips every update
                // below.
                bean = (SalesPackBean) ops.takeInputBeforeContinue(detailsForm, 380, 563);
                if (bean != null) {
                    // The edited bean gets the original line's buying customer, so the later price
                    // update works against the same customer.
                    bean.setBuyingCust(selected.getBuyingCust());
                }
                Global.log(this, "Adjusted: " + bean);
            } else if (usernumberpad) {

                OutgoingNumberPadSalesInfoEditor detailsForm = new OutgoingNumberPadSalesInfoEditor();

                // Unlike the other two editors, the number-pad editor gets no sales settings.
                detailsForm.setItemView(selected,
                        selected.getUnitPrice(),
                        selected.getItem(),
                        selected.getUnitDiscount(),
                        selected.getQuantity(),
                        selectManager.getSalesShoppingCartModel().getCurrentSalesSessionId());
                detailsForm.setCustomer(selected.getBuyingCust());
                bean = (SalesPackBean) ops.takeInputBeforeContinue(detailsForm, 330, 550);
                if (bean != null) {
                    bean.setBuyingCust(selected.getBuyingCust());
                }
                Global.log(this, "Adjusted: " + bean);
            } else {

                OutgoingIntItemSalesInfoEditor detailsForm = new OutgoingIntItemSalesInfoEditor();
                Global.log(this, "Adjusting: " + selected);

                detailsForm.setItemView(selected,
                        selected.getUnitPrice(),
                        selected.getItem(),
                        selected.getUnitDiscount(),
                        selected.getQuantity(),
                        selectManager.getSalesShoppingCartModel().getCurrentSalesSessionId(), salesSettings);
                detailsForm.setCustomer(selected.getBuyingCust());
                bean = (SalesPackBean) ops.takeInputBeforeContinue(detailsForm, 380, 563);
                if (bean != null) {
                    bean.setBuyingCust(selected.getBuyingCust());
                }
                Global.log(this, "Adjusted: " + bean);
            }

            // Everything below runs only for a confirmed edit.
            if (bean != null) {
                Double qty = bean.getQuantity();

                // setting pricing
                Customer c = selected.getBuyingCust();
                // Repricing uses the line's own unit price together with the settings flags for
                // loyalty, system-managed pricing, wholesale-only and discounts.
                Long adjustedSellPrice = selected.getUnitPrice();
                selected.autoManagePricing(c, adjustedSellPrice, salesSettings.isAutoLoyal(),
                        salesSettings.isSystemManagedPricingAndDiscounts(),
                        salesSettings.isWholesaleOnly(), salesSettings.isDiscount());

                // only the difference to the previous quantity is deducted from stock
                selectManager.getInventoryNavigatorModel().deductQuantity(selected.getItem(), qty - qtyBefore, 0, 0);
                // The cart is updated after the stock change, keyed by the item and carrying the
                // edited bean and its new quantity.
                selectManager.getSalesShoppingCartModel().setCartSaleQty(selected.getItem(), bean, qty);

                selectManager.getSalesShoppingCartModel().updateOutgoingProductPrices(bean, selected.getBuyingCust(), salesSettings);
                // Totals are read after the cart update, so the display shows the edited quantity
                // and prices.
                selectManager.getInteractionListener().updateCartInfoDisplay(
                        selectManager.getSalesShoppingCartModel().getTotalAmountReceivableInCart(),
                        selectManager.getSalesShoppingCartModel().getTotalItemsCountInCart());
                // Sends the edited bean itself, with the same fresh totals, to the interaction
                // listener's display output.
                selectManager.getInteractionListener().sendToDisplay(bean,
                        selectManager.getSalesShoppingCartModel().getTotalAmountReceivableInCart(),
                        selectManager.getSalesShoppingCartModel().getTotalItemsCountInCart());

            }
        }
    }
}

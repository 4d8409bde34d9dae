package com.daldevex.harmony.salespoint;

import com.daldevex.desktop.tables.SimpleBackgroundDataReady;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationListener;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.actions.modules.TopApplicationModule;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessingObject;
import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;
import com.daldevex.harmony.salespoint.forms.OutgoingSalesItemsDisplayTablePanel;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.components.inputs.BasicNumberInputPad;
import com.daldevex.salespoint.gui.desktop.components.inputs.EmbeddedSimpleNumberInputField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryDataSelectionCallback;
import com.daldevex.salespoint.gui.desktop.inventory.categories.ShopCategoryItemsListEventListener;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;
import java.util.List;
import javax.swing.JComponent;
import javax.swing.JToggleButton;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;

@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.SALES_KEY, KeyType.MANAGER_KEY},
        roleKeys = "SALES_can_sell_items")
public final class SalesViewForStockViewItemsPanel extends Theme_99CC00_HarmonyPanel implements
        TableCellRenderer,
        SalesInteractionListener,
        TableContextTriggerListener<ShopItemView>,
        TableItemSelectionListener<ShopItemView>,
        ShopCategoryItemsListEventListener,
        InputFeedbackListener<Double>,
        CartonOpeningListener,
        CustomerSelectionListener,
        TableModelListener,
        CustomerDataListener, UIPropagationListener,
        TopApplicationModule
         ,
        InvoiceProcessingObject, InventoryDataSelectionCallback,
        EmbeddedNumPad.NumberPadListener, PostSalesListener {

    private SalesShoppingCartPackTableModel salesShoppingCartModel;
    private SalesSettings generalSalesSettings;
    private JToggleButton enableInstantPromoCheck;
    private OutgoingSalesItemsDisplayTablePanel outgoingSalesCartTable;

    private CustomerInvoice currentInvoice;
    private ShopItemView holdingItem;
    private BasicNumberInputPad cashPad;

    @Override
    public void onClearPadQuantity() {
        CustomerInvoice invoice = currentInvoice;
        ShopItemView item = holdingItem;
        // Nothing happens unless an item is held. Admins skip both role checks below.
        if (item != null) {
            // An item on an existing invoice first needs the invoice-deletion role; the
            // outgoing-cart removal role is checked after it, so a user may need both.
            if (invoice != null && !UIContext.get().hasRole("SALES_can_delete_invoices") && !UIContext
                    .get().isAdmin()) {
                // check role for invoice deleting
                boolean allowrem = UIContext.get().authenticateBeforeContinue(
                        L.say("Authenticate to remove this item", new String[]{""}),
                        new String[]{"SALES_can_delete_invoices"});
                if (!allowrem) {
                    NiceDialogInteractionManager.alertInfo(
                            L.say("You need authorization from a manager to modify this invoice", new String[]{""}));
                }
                // This call ends here whether or not authentication succeeded, so the item is not
                // removed on this path.
                return;

            }
            if (!UIContext.get().hasRole("SALES_can_remove_from_outgoing")&& !UIContext
                    .get().isAdmin()) {
                // check role for removing from the outgoing cart
                boolean allowrem = UIContext.get().authenticateBeforeContinue(
                        L.say("Authenticate to remove this item", new String[]{""}),
                        new String[]{"SALES_can_remove_from_outgoing"});
                if (!allowrem) {
                    NiceDialogInteractionManager.alertInfo(
                            L.say("You need authorization from a manager to remove this item", new String[]{""}));
                }
                return;

            }

            removeCartSaleItem(item);
        }
    }

    @Override
    public void onQuantityFieldUpdate(String number) {
        // Only an emptied field acts here; any other text is left to the other input callbacks.
        if (number.isEmpty()) {
            CustomerInvoice invoice = currentInvoice;
            ShopItemView item = holdingItem;
            boolean allowrem;
            if (item != null) {
                // Read before the role checks. It is unboxed at the check below, so a null volume
                // fails there.
                Double inCart = salesShoppingCartModel.getVolumeInCart(item);
                if (invoice != null && !UIContext.get().hasRole("SALES_can_delete_invoices") &&
                         !UIContext
                        .get().isAdmin()) {
                    allowrem = UIContext.get().authenticateBeforeContinue(
                            L.say("Authenticate to remove this item", new String[]{""}),
                            new String[]{"SALES_can_delete_invoices"});
                    if (!allowrem) {
                        NiceDialogInteractionManager.alertInfo(
                                L.say("You need authorization from a manager to modify this invoice", new String[]{""}));
                    }
                    return;

                }

                // This check applies whether or not an invoice is open.
                if (!UIContext.get().hasRole("SALES_can_remove_from_outgoing")&& !UIContext
                        .get().isAdmin()) {
                    allowrem = UIContext.get().authenticateBeforeContinue(
                            L.say("Authenticate to remove this item", new String[]{""}),
                            new String[]{"SALES_can_remove_from_outgoing"});
                    if (!allowrem) {
                        NiceDialogInteractionManager.alertInfo(
                                L.say("You need authorization from a manager to remove this item", new String[]{""}));
                    }
                    return;
                }

                // The item leaves the cart only when its volume is zero or less (or NaN); a
                // positive volume keeps it.
                if (!(inCart > 0)) {
                    removeCartSaleItem(item);
                }
            }
        }
    }

    public final void showNotifiedMessageToSalesPersonWithIcon(String message, String iconset) {
        // shows the message without extra parameters
        showNotifiedMessageToSalesPersonWithIcon(message, iconset, "");
    }

    private void configureStockPoolTableContextControl(ItemViewSalesCellDisplayTableContextManager control) {
        // let the table context manager interact with this sales view
        control.setSalesUIInteraction(this);
        control.setSelectorCallBack(this); // set the parent view to be notified about selected stock
        control.setTriggerListener(this); // set this object as trigger listener
        control.setDisableMouseOverSelectionEffect(true);
        control.setSelectionListener(this); // set this object as the selector listener
        control.configure();
    }

    @Override
    public void onCustomerChanged(Customer c) {
        setCurrentCustomer(c);
    }

    @Override
    public void onMobileAdded(String mobile) {
    }

    @Override
    public void onNameAdded(String name) {
    }

    private void configureOutgoingSalesTable(SalesShoppingCartPackTableModel salesModel) {
        outgoingSalesCartTable.getTable().setModel(salesModel);
        // Every cart change now calls tableChanged, which keeps the totals display in step with
        // the model.
        salesModel.addTableModelListener(this); // keep table listener
        outgoingSalesCartTable.setIgnoreRenderer(false); // show formatted elements
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        // Totals are shown at once, then shown again when the background promo computation
        // finishes, since promos may change the amount.
        updateCartInfoDisplay(salesShoppingCartModel.getTotalAmountReceivableInCart(),
                              salesShoppingCartModel.getTotalItemsCountInCart());

        if (enableInstantPromoCheck.isSelected()) {
            salesShoppingCartModel.computeAsyncPromoProducts(generalSalesSettings, new SimpleBackgroundDataReady() {

                @Override
                public void onListAvailable(List qnt) {
                    updateCartInfoDisplay(salesShoppingCartModel.getTotalAmountReceivableInCart(),
                            salesShoppingCartModel.getTotalItemsCountInCart());
                }
            });
        }
    }

    @Override
    public void onInputProvided(JComponent provider, Object holdingobject, Double input) {
        if (provider instanceof EmbeddedSimpleNumberInputField) {
            // The test truncates to a whole number, so 0.5 gives 0 and takes the removal path like
            // an empty or zero entry.
            if (input != null && input.longValue() > 0L) {
                ShopItemView updateItem = (ShopItemView) holdingobject;
                if (updateItem != null) {
                    updateCartSale(updateItem, input);
                }
            } else {
                // someone has deleted the item in the input so we need to remove it from cart
                ShopItemView itemToRetrieve = (ShopItemView) holdingobject;
                if (itemToRetrieve != null) {
                    // The negated input is passed on; a null input would fail when it is unboxed
                    // here.
                    removeCartSale(itemToRetrieve, -input);
                }
            }
        }

        // The cash pad replaces the quantity rather than adding to it. For example, an input of 3
        // removes 1 unit and then sets the cart quantity to 3.
        if (provider == cashPad && cashPad != null && input != null && input.longValue() > 0L) {
            // The item comes from the pad's current view, not from holdingobject.
            ShopItemView updateItem = (ShopItemView) cashPad.getObjectInView();
            if (updateItem != null) {
                // first clear already added item
                removeCartSale(updateItem, 1d);
                // then add the new items
                setCartSale(updateItem, input);
            }
        }
    }
}

package com.daldevex.harmony.salespoint;

import com.daldevex.data.operations.Global;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationListener;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.actions.modules.TopApplicationModule;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessType;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessingObject;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;
import com.daldevex.harmony.salespoint.actions.LoadInvoiceForSalesAction;
import com.daldevex.harmony.salespoint.actions.LoadReceiptModelForSalesAction;
import com.daldevex.harmony.salespoint.actions.outgoing.OutgoingItemWindowDeductor;
import com.daldevex.harmony.salespoint.models.SalesOfficerInventoryNavigatorModel;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.harmony.settings.SalesOption;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryDataSelectionCallback;
import com.daldevex.salespoint.gui.desktop.inventory.categories.ShopCategoryItemsListEventListener;
import com.daldevex.salespoint.operations.invoicing.CreateInvoiceForCustomerOperation;
import com.daldevex.salespoint.operations.invoicing.InvoiceOperations;
import com.daldevex.salespoint.operations.invoicing.ListItemsUnderInvoiceOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;

import ha.lang.L;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import javax.swing.JFrame;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;
import org.apache.commons.lang.time.DateUtils;

/**
 * Open to the admin, sales and manager roles holding the selling key.
 */
@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.SALES_KEY, KeyType.MANAGER_KEY}, roleKeys = "SALES_can_sell_items")
public final class SalesFastViewPOSWindowsItemsPanel extends Theme_99CC00_HarmonyPanel implements TableCellRenderer, SalesInteractionListener,
        TableContextTriggerListener<ShopItemView>, TableItemSelectionListener<ShopItemView>, ShopCategoryItemsListEventListener,
        InputFeedbackListener<Double>, CartonOpeningListener, CustomerSelectionListener, TableModelListener,
        CustomerDataListener, UIPropagationListener, TopApplicationModule, InvoiceProcessingObject, InventoryDataSelectionCallback, EmbeddedNumPad.NumberPadListener, PostSalesListener {

    private SalesOfficerInventoryNavigatorModel inventoryNavigatorModel;
    private SalesShoppingCartPackTableModel salesShoppingCartModel;
    private OutgoingItemWindowDeductor salesTableControl;
    private JFrame fatherFrame;
    private SalesSettings generalSalesSettings;
    private Boolean sellInRawMode;
    private SalesViewStockSearchManipulator mani;
    private SimpleOrderLineItemAsyncLoadingTable cInvoice;
    private javax.swing.JButton deleteInvoiceButton;
    private EmbeddedNumPad embeddedNumPad1;
    private javax.swing.JToolBar jToolBar5;
    private com.daldevex.harmony.salespoint.forms.OutgoingSalesItemsDisplayTablePanel outgoingSalesCartTable;
    private javax.swing.JButton saveSalesButton;
    private javax.swing.JLabel tableLabel;
    private javax.swing.JToggleButton useNumberPadToSellButton;

    ////Invoice Section
    private CustomerInvoice currentInvoice;


    @Override
    public void processInvoiceItem(CustomerInvoice invoice, InvoiceProcessType iType) {
        // Only the RECEIPT branch uses this executor.
        HarmonyActionExecutor haex = new HarmonyActionExecutor();
        tableLabel.setText(invoice.getCustomerInfo());
        saveSalesButton.setText("Update Order");
        System.out.println("Processing..." + invoice);
        System.out.println("invoice.isTemplate(): " + invoice.isTemplate());
        // A template invoice always takes the TEMPLATE branch, whatever process type the caller
        // passed in.
        if (invoice.isTemplate()) {
            iType = InvoiceProcessType.TEMPLATE;
        }
        switch (iType) {

            case FAST_CHECKOUT:

                System.out.println("Invoice: " + invoice.getTreated() + "invoice.getTreated(): " + invoice.getInvoiceClosed());
                if (invoice.getTreated()) {
                    NiceDialogInteractionManager.alertInfo(fatherFrame, L.say("Order already treated!", ""));
                    return;
                }
                currentInvoice = invoice;
                saveSalesButton.setText("Update Cart");
                deleteInvoiceButton.setEnabled(true);
                deleteInvoiceButton.setAction(new DeleteInvoiceAction());
                deleteInvoiceButton.setIcon(ImageResources.get().findImageIcon("invoice_delete.png", false));
                deleteInvoiceButton.setText("Remove Cart");
                deleteInvoiceButton.setToolTipText("Removes Order and deletes it");
                // The cart model comes from the session keyed by the invoice reference, so
                // reopening the same order reuses its session.
                salesShoppingCartModel = UIContext.get().getSalesSession(invoice.getInvoiceReference(), generalSalesSettings);
                showNotifiedMessageToSalesPersonWithIcon("Order No: " + currentInvoice.getInvoiceReference(), "");
                InvoiceOperations.LoadCustomerForInvoiceOperation customerOp = new InvoiceOperations.LoadCustomerForInvoiceOperation(invoice);
                Customer cn = customerOp.operate();
                ListItemsUnderInvoiceOperation itemsOp = new ListItemsUnderInvoiceOperation(invoice);
                List<SalesPack> aitemsdd = itemsOp.operate();
                // The cart is filled before the table control and the cart table are pointed at
                // it, so both see the loaded items from the start.
                salesShoppingCartModel.putAllSalesPack(cn, aitemsdd, generalSalesSettings);
                salesTableControl.setSalesShoppingCartModel(salesShoppingCartModel);
                outgoingSalesCartTable.getTable().setModel(salesShoppingCartModel);
                processCustomer(currentInvoice.getCustomer());
                updateCartInfoDisplay(salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());
                // when the policy is off, only admins and managers may open orders from another day
                Boolean enableSameDayInvoiceOnlyx = HADataBinder.getBool("policy.invoice.same.day.only", Boolean.FALSE);
                // With the policy on, the order opens without a date check.
                if (enableSameDayInvoiceOnlyx) {
                    updateButtonActionEvents();
                } else {

                    // When the policy flag is false, an invoice from another day is refused for
                    // anyone who is neither admin nor manager. resetSales then discards the cart
                    // that was just loaded above.
                    if ((!DateUtils.isSameDay(invoice.getInvoiceTime(), new Date())) && (!UIContext.get().isAdmin()) && (!(UIContext.get().isManager()))) {
                        NiceDialogInteractionManager.alertInfo(fatherFrame, L.say("This Order is no longer valid for today", ""));
                        resetSales();
                        return;
                    }
                    updateButtonActionEvents();
                }
                break;
            case RECEIPT:
                HAExtendedUIPluginAction action;
                // A closed invoice is shown as a receipt, and an open one is loaded back for
                // selling. If the receipt action cannot be built, nothing is executed and the user
                // is told to re-create the invoice.
                if (invoice.getInvoiceClosed()) {
                    try {
                        action = new LoadReceiptModelForSalesAction(invoice);
                    } catch (Exception exception) {
                        Global.log(this, exception);
                        NiceDialogInteractionManager.alertInfo(fatherFrame, L.say("Invoice Is No Longer Connected With Any Sales Event. Please Re-Create the Invoice", ""));
                        return;
                    }
                } else {
                    action = new LoadInvoiceForSalesAction(invoice, this, generalSalesSettings);
                }
                // This is set before executeAction so that the action runs on the AWT thread.
                haex.setRunInAwtThread(true);
                haex.executeAction(action);
                break;
            case OUTGOING:
                // OUTGOING clears the panel before checking the invoice. A treated order is
                // therefore refused with an empty cart, while FAST_CHECKOUT refuses it with the
                // panel untouched.
                resetSales();
                if (invoice.getTreated()) {
                    NiceDialogInteractionManager.alertInfo(fatherFrame, L.say("Order already treated!", ""));
                    return;
                }
                currentInvoice = invoice;
                saveSalesButton.setText("Update Order");
                deleteInvoiceButton.setEnabled(true);
                deleteInvoiceButton.setEnabled(true);
                deleteInvoiceButton.setAction(new DeleteInvoiceAction());
                deleteInvoiceButton.setIcon(ImageResources.get().findImageIcon("invoice_delete.png", false));
                deleteInvoiceButton.setText("Delete Order");
                deleteInvoiceButton.setToolTipText("Removes invoice and deletes it");
                InvoiceOperations.LoadCustomerForInvoiceOperation cop = new InvoiceOperations.LoadCustomerForInvoiceOperation(invoice);
                Customer c = cop.operate();
                ListItemsUnderInvoiceOperation op = new ListItemsUnderInvoiceOperation(invoice);
                List<SalesPack> aitems = op.operate();
                List<ShopItemView> iitems = new ArrayList<>();
                for (SalesPack ox : aitems) {
                    LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation r = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(ox.getId());
                    ShopItemView item = r.operate();
                    iitems.add(item);
                    // Every pack's item goes into the navigator list, but only items with positive
                    // volume, or services, are put back in the cart. For example, a zero-volume
                    // product is listed but not sold.
                    if (item.getVolume() > 0.00 || item.isServices()) {
                        SalesPackBean sbean = new SalesPackBean(item, item.getUnitPrice());
                        sbean.setQuantity(ox.getQuantity());
                        sbean.setUnitDiscount(ox.getUnitItemDiscount());
                        addItemsToSalesCart(sbean, item.getComesInCarton(), ox.getQuantity());
                    }
                }
                inventoryNavigatorModel.setOpsList(iitems);
                processCustomer(c);
                updateButtonActionEvents();
                Boolean enableSameDayInvoiceOnly = HADataBinder.getBool("policy.invoice.same.day.only", Boolean.FALSE);
                if (!enableSameDayInvoiceOnly) {
                    // This check runs only after the cart, navigator list and customer have been
                    // filled. On refusal the method returns without resetting them.
                    if ((!DateUtils.isSameDay(invoice.getInvoiceTime(), new Date())) && (!UIContext.get().isAdmin()) && (!(UIContext.get().isManager()))) {
                        NiceDialogInteractionManager.alertInfo(fatherFrame, L.say("This Order is no longer valid for today", ""));
                        return;
                    }
                }
                break;
            case TEMPLATE:
                ListItemsUnderInvoiceOperation items2Op = new ListItemsUnderInvoiceOperation(invoice);
                List<SalesPack> items = items2Op.operate();
                // Template items are appended to whatever cart is current. No reset happens and
                // currentInvoice is not set. Each pack's quantity is used as the sale quantity.
                for (SalesPack ox : items) {
                    LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation r2 = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(ox.getId());
                    ShopItemView selected = r2.operate();
                    double qtyInPack = ox.getQuantity();
                    SalesPackBean bean = new SalesPackBean(selected);
                    bean.setItem(selected, qtyInPack);
                    addItemsToSalesCart(bean, selected.getComesInCarton(), qtyInPack);
                }
                break;
            case RESET:
                Global.log(this, "Reseting Sales after invoice");
                resetSales();
                // cInvoice may be null. When present, its order list is reloaded for the sales
                // person in charge.
                if (cInvoice != null) {
                    cInvoice.resetAndLoad(getSalesPersonInCharge());
                }
                break;
            default:
                break;
        }
    }

    // Deleting is limited to the admin role holding the delete key.
    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "SALES_can_delete_invoices")
    private class DeleteInvoiceAction extends HAExtendedUIPluginAction {

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // Deletion is blocked when there is no current invoice, when the invoice is closed, or
            // when it is linked to a sale, checked in that order.
            if (currentInvoice == null) {
                return;
            }
            if (currentInvoice.getInvoiceClosed()) {
                ops.notifyBeforeClosing(L.say("Invoice has been posted to sales account and closed and cannot be deleted", ""));
                return;
            }
            if (currentInvoice.getConnectedSales() != null) {
                ops.notifyBeforeClosing(L.say("This invoice has been posted to sales account and may no longer be edited. Clone instead", ""));
                return;
            }
            CreateInvoiceForCustomerOperation.DeleteInvoiceOperation del = new CreateInvoiceForCustomerOperation.DeleteInvoiceOperation(currentInvoice);
            boolean deleted = del.operate();
            if (deleted) {
                ops.notifyBeforeClosing(L.say("Invoice Deleted", ""));
            } else {
                ops.notifyBeforeClosing(L.say("Could Not Delete Invoice Due To integrity issues", ""));
            }
            // The log entry and the reset run whether or not the delete succeeded.
            logUserAction("Invoice " + currentInvoice.getInvoiceReference() + "deleted");
            resetSales();
        }
    }

    public void addDeleteInvoice() {
        // This local button shadows the saveSalesButton field, which stays unchanged. The new
        // button has no action attached and is only added to the toolbar.
        javax.swing.JButton saveSalesButton = new javax.swing.JButton();

        saveSalesButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        saveSalesButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/save16.png"))); // NOI18N
        saveSalesButton.setMnemonic('u');
        saveSalesButton.setText("Delete Order");
        saveSalesButton.setToolTipText("Removes invoice and deletes it");
        saveSalesButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 12, 6, 12));
        saveSalesButton.setFocusable(false);
        saveSalesButton.setOpaque(false);
        saveSalesButton.setPreferredSize(new java.awt.Dimension(103, 27));
        jToolBar5.add(saveSalesButton);

    }

    @Override
    public void addItemsToSalesCart(SalesOption salesDiscountPolicy, ShopItemView xselected, boolean carton12, Double qty, String typeOfService) {

        // The quantity already in the cart is passed along, so the permission check covers the
        // cart amount plus qty, not qty alone.
        Double inCart = salesShoppingCartModel.getVolumeInCart(xselected);

        // On refusal the navigator list is narrowed to this single item.
        if (!itemPermittedToSell(xselected, inCart, qty)) {
            ArrayList lls = new ArrayList();
            lls.add(xselected);
            inventoryNavigatorModel.setOpsList(lls);
            return;
        }
        SalesPackBean bean = null;

        // The navigator's own copy of the item is used, carrying the invoice volume of the passed
        // view. Later deductions then act on the navigator entry.
        ShopItemView selected = inventoryNavigatorModel.findItem(xselected);
        selected.setInvoiceVolume(xselected.getInvoiceVolume());
        // A new line is built only for an item not yet in the cart. Otherwise the existing bean is
        // repriced and its quantity updated.
        if (!salesShoppingCartModel.containsItem(selected)) {
            System.out.println("Adding new one...1");
            switch (salesDiscountPolicy) {
                case BULK_DISCOUNT:
                    bean = new SalesPackBean(selected);
                    bean.setItem(selected, qty);
                    // typeOfService must be non-null for the bulk discount policy.
                    if (typeOfService.equalsIgnoreCase("SERVICE")) {
                        bean.setServices(true);
                    }
                    /**
                     * pricing and discounts follow the customer and the
                     * loyalty, system pricing, wholesale and discount settings
                     */
                    bean.autoManagePricing(getCurrentCustomer(), selected.getUnitPrice(), generalSalesSettings.isAutoLoyal(), generalSalesSettings.isSystemManagedPricingAndDiscounts(), generalSalesSettings.isWholesaleOnly(), generalSalesSettings.isDiscount());
                    break;

                case ITEM_DISCOUNT:
                    NiceDialogInteractionManager uiinput = new NiceDialogInteractionManager(fatherFrame);
                    // Editor choice, in this order: raw mode or a raw item uses the raw editor. A
                    // non-service item with the number pad toggled on uses the pad editor, at 330
                    // by 550. A service recorded in raw format uses the raw editor. Anything else
                    // uses the integer editor.
                    if (sellInRawMode || selected.isRaw()) {
                        OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();
                        detailsForm.setItemView(getCurrentCustomer(), selected, salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
                        bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                        mani.resetRealtimeBlockMap(selected.getItemId());
                    } else {
                        if (!selected.isServices() && useNumberPadToSellButton.isSelected()) {
                            OutgoingPadInputIntItemSalesInfoEditor detailsForm = new OutgoingPadInputIntItemSalesInfoEditor();
                            detailsForm.setItemView(getCurrentCustomer(), selected, salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
                            bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 330, 550);
                            mani.resetRealtimeBlockMap(selected.getItemId());
                        } else {
                            if (selected.isServices() && selected.getServiceRecord() != null && selected.getServiceRecord().getInRawFormat()) {
                                OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();
                                detailsForm.setItemView(getCurrentCustomer(), selected, salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
                                bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                                mani.resetRealtimeBlockMap(selected.getItemId());
                            } else {
                                OutgoingIntItemSalesInfoEditor detailsForm = new OutgoingIntItemSalesInfoEditor();
                                detailsForm.setItemView(getCurrentCustomer(), selected, salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
                                bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                                mani.resetRealtimeBlockMap(selected.getItemId());
                            }

                        }

                    }
                    // A null bean means no input was taken from the editor. The check at the end
                    // of the switch then returns before anything is deducted or saved.
                    if (bean != null) {
                        bean.setServices(selected.isServices());
                    }
                    mani.resetRealtimeBlockMap(selected.getItemId());
                    break;

                default:
                    break;
            }
            // The default policy leaves bean null, so it also ends here with nothing added.
            if (bean == null) {
                mani.resetRealtimeBlockMap(selected.getItemId());
                return;
            }
            UserKeys salesStaff = getSalesPersonInCharge();
            String sessionId = salesShoppingCartModel.getCurrentSalesSessionId();
            // A new line deducts the quantity chosen in the editor, while an existing line deducts
            // the qty argument. The navigator is updated before the cart and the database holder.
            inventoryNavigatorModel.deductQuantity(selected, bean.getQuantity(), 0, 0);
            salesShoppingCartModel.createNewCartSale(selected, bean);
            // The holder is built after the cart model has changed, so it receives the updated
            // model along with the session and staff.
            SalesPackDBHolder spackhold = new SalesPackDBHolder(bean, selected, sessionId, salesStaff, salesShoppingCartModel, generalSalesSettings);
            spackhold.execute();
        } else {
            System.out.println("Updating existing...1");
            bean = salesShoppingCartModel.getRelatedBean(selected);
            // An existing line is repriced against the current customer each time it grows.
            bean.autoManagePricing(getCurrentCustomer(), selected.getUnitPrice(), generalSalesSettings.isAutoLoyal(), generalSalesSettings.isSystemManagedPricingAndDiscounts(), generalSalesSettings.isWholesaleOnly(), generalSalesSettings.isDiscount());
            inventoryNavigatorModel.deductQuantity(selected, qty, 0, 0);
            salesShoppingCartModel.updateCartSale(selected, bean, qty);
            UserKeys salesStaff = getSalesPersonInCharge();
            String sessionId = salesShoppingCartModel.getCurrentSalesSessionId();
            SalesPackDBHolder spackhold = new SalesPackDBHolder(bean, selected, sessionId, salesStaff, salesShoppingCartModel, generalSalesSettings);
            spackhold.execute();
        }
        updateButtonActionEvents();
        // Both branches reach here with a non-null bean, because a null bean returns earlier.
        sendToDisplay(bean, salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());
    }

    // This adds a prepared bean directly as a new cart line. A null bean is ignored. Unlike the
    // other overload, no quantity is deducted from the navigator.
    public void addItemsToSalesCart(SalesPackBean bean, boolean carton12x, Double qty) {
        if (bean == null) {
            return;
        }
        ShopItemView selected = bean.getItem();
        Double inCart = salesShoppingCartModel.getVolumeInCart(selected);
        if (!itemPermittedToSell(selected, inCart, qty)) {
            ArrayList lls = new ArrayList();
            lls.add(selected);
            inventoryNavigatorModel.setOpsList(lls);
            // The number pad is cleared on refusal, so the next digits typed start fresh.
            embeddedNumPad1.clearDigitOrReset();
            return;
        }
        /**
         * this bean is ready just add on top of the shop data
         */
        bean.autoManagePricing(getCurrentCustomer(), selected.getUnitPrice(), generalSalesSettings.isAutoLoyal(), generalSalesSettings.isSystemManagedPricingAndDiscounts(), generalSalesSettings.isWholesaleOnly(), generalSalesSettings.isDiscount());
        salesShoppingCartModel.createNewCartSale(selected, bean);
        UserKeys salesStaff = getSalesPersonInCharge();
        String sessionId = salesShoppingCartModel.getCurrentSalesSessionId();
        SalesPackDBHolder spackhold = new SalesPackDBHolder(bean, selected, sessionId, salesStaff, salesShoppingCartModel, generalSalesSettings);
        spackhold.execute();
        updateButtonActionEvents();
        sendToDisplay(bean, salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());

    }
}

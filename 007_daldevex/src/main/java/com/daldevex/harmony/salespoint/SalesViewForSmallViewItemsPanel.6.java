package com.daldevex.harmony.salespoint;

import com.daldevex.data.operations.Global;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPanelManager;
import com.daldevex.harmony.UIPropagationListener;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.actions.modules.TopApplicationModule;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.plugin.customer.actions.CreateQuickContactAction;
import com.daldevex.harmony.plugin.customer.actions.CustomerContactAutoCreateSystem;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessType;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessingObject;
import com.daldevex.harmony.plugin.invoices.PlainCustomerInvoiceListPanelforPOS;
import com.daldevex.harmony.processplugs.hamarketplace.AddItemPicturePublishPanel1;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;
import com.daldevex.harmony.salespoint.actions.LoadInvoiceForSalesAction;
import com.daldevex.harmony.salespoint.actions.LoadReceiptModelForSalesAction;
import com.daldevex.harmony.salespoint.actions.PaymentTerminalSalesDirectAction;
import com.daldevex.harmony.salespoint.models.SalesOfficerInventoryNavigatorModel;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.SalesOption;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.SmallFadeTextField;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryDataSelectionCallback;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryQuickSearchFieldAction;
import com.daldevex.salespoint.gui.desktop.inventory.categories.ShopCategoryItemsListEventListener;
import com.daldevex.salespoint.gui.desktop.models.InventorySortKey;
import com.daldevex.salespoint.operations.customer.LoadCustomerWithReferenceOperation;
import com.daldevex.salespoint.operations.invoicing.CreateInvoiceForCustomerOperation;
import com.daldevex.salespoint.operations.invoicing.InvoiceOperations;
import com.daldevex.salespoint.operations.invoicing.ListItemsUnderInvoiceOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;

import ha.lang.L;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;

import org.apache.commons.lang.time.DateUtils;

/**
 * Sales point panel for small item views. It also serves as the cell renderer for the item table,
 * and it receives cart, customer, invoice and search events through the listed listener
 * interfaces.
 */
@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.SALES_KEY, KeyType.MANAGER_KEY}, roleKeys = "SALES_can_sell_items")
public final class SalesViewForSmallViewItemsPanel extends Theme_99CC00_HarmonyPanel implements TableCellRenderer, SalesInteractionListener, TableContextTriggerListener<ShopItemView>, TableItemSelectionListener<ShopItemView>,
                                                                                                ShopCategoryItemsListEventListener, InputFeedbackListener<Double>, CartonOpeningListener, CustomerSelectionListener,
                                                                                                TableModelListener, CustomerDataListener, UIPropagationListener, TopApplicationModule, InvoiceProcessingObject, InventoryDataSelectionCallback,
                                                                                                PostSalesListener {

    private UIPanelManager menuSwitcher;
    private SalesOfficerInventoryNavigatorModel inventoryNavigatorModel;
    private SalesShoppingCartPackTableModel salesShoppingCartModel;
    private InventoryQuickSearchFieldAction quicksearchAction;
    private JFrame fatherFrame;
    private CreateQuickContactAction enterCustomerAction;
    private PlainCustomerInvoiceListPanelforPOS cInvoice;
    private FadeTextField customerIDField;
    private JButton deleteInvoiceButton;
    private JToggleButton directScanToOutCheck;
    private JToggleButton editBeforeSaleButton;
    private JToggleButton editBeforeSaleButton1;
    private SmallFadeTextField iSearchField;
    private PlainThemePanel itemsDisplayPanel;
    private JComboBox queryOrderingCombo;
    private JButton saveSalesButton;
    private PlainThemePanel empty;
    private IPOSProductsDisplayTableItem shopItemViewRenderer;

    private void customerIDFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_customerIDFieldFocusLost
    }//GEN-LAST:event_customerIDFieldFocusLost

    private void stockSearchResultsTableMouseEntered(MouseEvent evt) {//GEN-FIRST:event_stockSearchResultsTableMouseEntered
        System.out.println("Entering results table...");
    }//GEN-LAST:event_stockSearchResultsTableMouseEntered

    private void customerIDFieldKeyTyped(KeyEvent evt) {//GEN-FIRST:event_customerIDFieldKeyTyped
    }//GEN-LAST:event_customerIDFieldKeyTyped

    private void queryOrderingComboItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_queryOrderingComboItemStateChanged
    }//GEN-LAST:event_queryOrderingComboItemStateChanged

    private void queryOrderingComboActionPerformed(ActionEvent evt) {//GEN-FIRST:event_queryOrderingComboActionPerformed
        // Every entry in the ordering combo must be an InventorySortKey, or this cast fails.
        quicksearchAction.setSortKeys((InventorySortKey) queryOrderingCombo.getSelectedItem());
    }//GEN-LAST:event_queryOrderingComboActionPerformed

    private void editBeforeSaleButton1ItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_editBeforeSaleButton1ItemStateChanged
        // Selected means a discount per unit. Cleared means one discount on the whole line.
        if (editBeforeSaleButton1.isSelected()) {
            HADataBinder.set("sales.discount.mode", "UNIT_DISCOUNT");
        } else {
            HADataBinder.set("sales.discount.mode", "BULK_DISCOUNT");
        }
    }//GEN-LAST:event_editBeforeSaleButton1ItemStateChanged

    private void detailedSalesButtonPanelMouseEntered(MouseEvent evt) {//GEN-FIRST:event_detailedSalesButtonPanelMouseEntered
    }//GEN-LAST:event_detailedSalesButtonPanelMouseEntered

    private void detailedSalesButtonPanelMouseExited(MouseEvent evt) {//GEN-FIRST:event_detailedSalesButtonPanelMouseExited
    }//GEN-LAST:event_detailedSalesButtonPanelMouseExited

    private void ordersListButtonPanelMouseEntered(MouseEvent evt) {//GEN-FIRST:event_ordersListButtonPanelMouseEntered
    }//GEN-LAST:event_ordersListButtonPanelMouseEntered

    private void ordersListButtonPanelMouseExited(MouseEvent evt) {//GEN-FIRST:event_ordersListButtonPanelMouseExited
    }//GEN-LAST:event_ordersListButtonPanelMouseExited

    private void attendantsButtonPanelMouseEntered(MouseEvent evt) {//GEN-FIRST:event_attendantsButtonPanelMouseEntered
    }//GEN-LAST:event_attendantsButtonPanelMouseEntered

    private void attendantsButtonPanelMouseExited(MouseEvent evt) {//GEN-FIRST:event_attendantsButtonPanelMouseExited
    }//GEN-LAST:event_attendantsButtonPanelMouseExited

    private void resetButtonPanelMouseEntered(MouseEvent evt) {//GEN-FIRST:event_resetButtonPanelMouseEntered
    }//GEN-LAST:event_resetButtonPanelMouseEntered

    private void resetButtonPanelMouseExited(MouseEvent evt) {//GEN-FIRST:event_resetButtonPanelMouseExited
    }//GEN-LAST:event_resetButtonPanelMouseExited

    private void customerButtonPanelMouseEntered(MouseEvent evt) {//GEN-FIRST:event_customerButtonPanelMouseEntered
    }//GEN-LAST:event_customerButtonPanelMouseEntered

    private void customerButtonPanelMouseExited(MouseEvent evt) {//GEN-FIRST:event_customerButtonPanelMouseExited
    }//GEN-LAST:event_customerButtonPanelMouseExited

    private void scanSearchButtonAActionPerformed(ActionEvent evt) {//GEN-FIRST:event_scanSearchButtonAActionPerformed
        iSearchField.requestFocus();
    }//GEN-LAST:event_scanSearchButtonAActionPerformed

    private void attendantsButtonPanel1MouseEntered(MouseEvent evt) {//GEN-FIRST:event_attendantsButtonPanel1MouseEntered
    }//GEN-LAST:event_attendantsButtonPanel1MouseEntered

    private void attendantsButtonPanel1MouseExited(MouseEvent evt) {//GEN-FIRST:event_attendantsButtonPanel1MouseExited
    }//GEN-LAST:event_attendantsButtonPanel1MouseExited

    private void exitAppButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_exitAppButtonActionPerformed
        UIContext.get().logoutUser("Self logout");
    }//GEN-LAST:event_exitAppButtonActionPerformed

    private void exitAppButtonPanelMouseEntered(MouseEvent evt) {//GEN-FIRST:event_exitAppButtonPanelMouseEntered
    }//GEN-LAST:event_exitAppButtonPanelMouseEntered

    private void exitAppButtonPanelMouseExited(MouseEvent evt) {//GEN-FIRST:event_exitAppButtonPanelMouseExited
    }//GEN-LAST:event_exitAppButtonPanelMouseExited

    private void loggedInUserLabel1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_loggedInUserLabel1MouseClicked
    }//GEN-LAST:event_loggedInUserLabel1MouseClicked

    private void hardwareSettingsButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_hardwareSettingsButtonActionPerformed
    }//GEN-LAST:event_hardwareSettingsButtonActionPerformed

    private void systemSettingsButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_systemSettingsButtonActionPerformed
    }//GEN-LAST:event_systemSettingsButtonActionPerformed

    private void addPictureButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addPictureButtonActionPerformed
        // Only works after an item has been approved into holdingItem. The picture dialog opens at
        // 470 by 600.
        if (holdingItem != null) {
            NiceDialogInteractionManager ops = new NiceDialogInteractionManager(fatherFrame);
            AddItemPicturePublishPanel1 action = new AddItemPicturePublishPanel1(holdingItem);
            ops.takeInputBeforeContinue(action, 470, 600);
        }
    }//GEN-LAST:event_addPictureButtonActionPerformed

    // Fast checkout of the outgoing cart. An empty cart does nothing. The current customer must be
    // set, because its name is read before either branch runs.
    private void fastPayposButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_fastPayposButton1ActionPerformed
        List<SalesPackBean> beansItems = salesShoppingCartModel.getListOfAllItemsInOutGoingCart();
        if (beansItems.isEmpty()) {
            return;
        }
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        String customerName = getCurrentCustomer().getCustomerName();
        Global.log(this, "Invoice Outgoing: " + beansItems + ", currentInvoice: " + currentInvoice);
        PaymentTerminalSalesDirectAction invoice = null;
        // A loaded invoice keeps its own reference. Otherwise a new transaction id is generated
        // from the sales settings.
        if (currentInvoice != null) {
            String refNo = currentInvoice.getInvoiceReference();
            invoice = new PaymentTerminalSalesDirectAction(currentInvoice, beansItems, getCurrentCustomer(), refNo, this, customerName);
            exec.executeAction(invoice);
        } else {
            String refNo = HASettingsRegistry.loadSalesSettings().generateInvoiceTransactID();
            invoice = new PaymentTerminalSalesDirectAction(beansItems, getCurrentCustomer(), refNo, this, customerName);
            exec.executeAction(invoice);
        }
        // The invoice link is cleared after the action is handed to the executor, so the next sale
        // starts without an invoice.
        currentInvoice = null;
    }//GEN-LAST:event_fastPayposButton1ActionPerformed

    private void fastPayButtonPanel1MouseEntered(MouseEvent evt) {//GEN-FIRST:event_fastPayButtonPanel1MouseEntered
    }//GEN-LAST:event_fastPayButtonPanel1MouseEntered

    private void fastPayButtonPanel1MouseExited(MouseEvent evt) {//GEN-FIRST:event_fastPayButtonPanel1MouseExited
    }//GEN-LAST:event_fastPayButtonPanel1MouseExited

    @Override
    public FadeTextField getISearchField() {
        return iSearchField;
    }

    /**
     * Resolves the buyer for a sale: when the current customer is staff, the
     * customer id field is looked up (retried up to three times) and, failing
     * that, a new contact may be created from the field's text.
     */
    private class CustomerLoader implements SalesCustomerLoader {

        @Override
        public Customer getCustomer() {
            // Only a staff customer is replaced. Any other customer is returned unchanged. The
            // current customer must not be null.
            Customer current = getCurrentCustomer();
            if (current.isStaff(getSalesPersonInCharge())) {
                String customerId = customerIDField.getText();
                // The lookup by the typed id is tried up to three times, and the first non-null
                // result is used.
                Customer found = (Customer) new LoadCustomerWithReferenceOperation(customerId).operate();
                System.out.println("Found...." + found);
                if (found == null) {
                    found = (Customer) new LoadCustomerWithReferenceOperation(customerId).operate();
                    if (found == null) {
                        found = (Customer) new LoadCustomerWithReferenceOperation(customerId).operate();
                    }
                }
                if (found != null) {
                    return found;
                }
                // A contact is only auto-created from the field text when the quick contact action
                // exists. If that creation returns null, the staff customer is used.
                if (enterCustomerAction != null) {
                    CustomerContactAutoCreateSystem system = new CustomerContactAutoCreateSystem(UIContext.get().loadCurrentUser());
                    Customer created = system.createFromDataField(customerIDField.getText());
                    if (created != null) {
                        return created;
                    }
                }
            }
            return current;
        }
    }

    @Override
    public void onApprove(ShopItemView data) {
    }

    // Handles an approved scan or search. The item is looked up by id, given the invoice volume,
    // and kept as holdingItem for later actions such as adding a picture.
    @Override
    public void onApprove(final Long itemId, final Double invoiceVolume) {
        final ShopItemView selected = inventoryNavigatorModel.findItemOnly(itemId);
        if (selected != null) {
            selected.setInvoiceVolume(invoiceVolume);
            holdingItem = selected;
            if (salesShoppingCartModel.containsItem(selected)) {
                salesShoppingCartModel.findByCode(selected.getItemId());
                // An item already in the cart goes to outgoing with a bulk discount only when
                // direct scan is on and edit-before-sale is off. In every other case it uses a
                // per-item discount.
                if (directScanToOutCheck.isSelected() && !editBeforeSaleButton.isSelected()) {
                    moveItemToOutgoing(SalesOption.BULK_DISCOUNT, true, selected, -1, -1);
                } else {
                    moveItemToOutgoing(SalesOption.ITEM_DISCOUNT, false, selected, -1, -1);
                }
            } else {
                // A new item is moved using the row and column the navigator located last.
                moveItemOnClickToOutgoing(selected, inventoryNavigatorModel.getLocatedRow(), inventoryNavigatorModel.getLocatedColumn());
            }
        } else {
            // An unknown id leaves the cart and holdingItem unchanged.
            showMessageToSalesPerson("This Item Does Not Exist in the database");
        }
    }
    // The same map goes to the renderer for every cell, so a change here affects how every item is
    // drawn.
    private Map<String, Object> buttonUIConfigMap = new HashMap<String, Object>();
    private Customer currentCustomerBuyer;
    private CustomerInvoice currentInvoice;
    private ShopItemView holdingItem;

    // Every non-null cell is drawn with the one shared shopItemViewRenderer. Each call refills it,
    // so the returned component only holds the current cell until the next call.
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        // Empty cells, for example the unused trailing cells of a grid, all get the same blank
        // panel.
        if (value == null) {
            return empty;
        } else {
            ShopItemView iview = (ShopItemView) value;
            // A focused cell is drawn as selected even when it is not in the selection.
            boolean selected = isSelected || hasFocus;
            shopItemViewRenderer.setValue(iview, salesShoppingCartModel, selected, buttonUIConfigMap);
            return shopItemViewRenderer.getComponent();
        }
    }

    // The buyer stays null until this is called, and the checkout and customer loader read it
    // directly.
    public final void setCurrentCustomer(Customer curr) {
        currentCustomerBuyer = curr;
    }

    /**
     * Returns the customer who is tagged to the current session
     *
     * @return the customer for the current session
     */
    public final Customer getCurrentCustomer() {
        return currentCustomerBuyer;
    }

    @Override
    public void processAsyncInvoiceItem(final Map<Long, SalesPackBean> allcartsMap, final LinkedList<Long> barcodeTagList, final CustomerInvoice invoice, final Customer customer, final InvoiceProcessType iType) {
    }

    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "SALES_can_delete_invoices")
    private class DeleteInvoiceAction extends HAExtendedUIPluginAction {

        /**
         * Deleting is refused, with a notice, for a closed invoice or one already linked to sales.
         * With no invoice loaded, nothing happens.
         */
        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            if (currentInvoice == null) {
                return;
            }
            if (currentInvoice.getInvoiceClosed()) {
                ops.notifyBeforeClosing(L.say("Invoice has been posted to sales account and closed and cannot be deleted", new String[]{""}));
                return;
            }
            if (currentInvoice.getConnectedSales() != null) {
                ops.notifyBeforeClosing(L.say("This invoice has been posted to sales account and may no longer be edited. Clone instead", new String[]{""}));
                return;
            }
            CreateInvoiceForCustomerOperation.DeleteInvoiceOperation deleteOperation = new CreateInvoiceForCustomerOperation.DeleteInvoiceOperation(currentInvoice);
            boolean deleted = deleteOperation.operate();
            if (deleted) {
                ops.notifyBeforeClosing(L.say("Invoice Deleted", new String[]{""}));
            } else {
                ops.notifyBeforeClosing(L.say("Could Not Delete Invoice Due To integrity issues", new String[]{""}));
            }
            // Logging, the invoice list refresh and the sales reset all run whether or not the
            // delete succeeded.
            logUserAction("Invoice " + currentInvoice.getInvoiceReference() + "deleted");
            cInvoice.getModel().fireTableDataChanged();
            resetSales();
        }
    }

    // Loads an invoice into the sales view. The way it is loaded depends on the process type,
    // except that template invoices are always handled as TEMPLATE, whatever type was asked for.
    @Override
    public void processInvoiceItem(final CustomerInvoice invoice, InvoiceProcessType iType) {

        HarmonyActionExecutor executor = new HarmonyActionExecutor();
        if (invoice.isTemplate()) {
            iType = InvoiceProcessType.TEMPLATE;
        }
        switch (iType) {
            case RECEIPT:
                HAExtendedUIPluginAction action;
                // A closed invoice is shown through its receipt model. If that model cannot be
                // built, the invoice has lost its sales event and the user is told to re-create
                // it.
                if (invoice.getInvoiceClosed()) {
                    try {
                        action = new LoadReceiptModelForSalesAction(invoice);
                    } catch (Exception exception) {
                        Global.log(this, exception);
                        NiceDialogInteractionManager.alertInfo(fatherFrame, L.say("Invoice Is No Longer Connected With Any Sales Event. Please Re-Create the Invoice", new String[]{""}));
                        return;
                    }
                } else {
                    action = new LoadInvoiceForSalesAction(invoice, this);
                }
                // The load action is run on the AWT thread because it changes Swing components.
                executor.setRunInAwtThread(true);
                executor.executeAction(action);
                break;
            case OUTGOING:
                // The cart is reset before the treated check, so an already treated invoice still
                // leaves the sale emptied.
                resetSales();
                if (invoice.getTreated()) {
                    NiceDialogInteractionManager.alertInfo(fatherFrame, L.say("Invoice already treated!", new String[]{""}));
                    return;
                }
                // From here the panel is bound to this invoice. The save button becomes "Update
                // Cart" and the delete button is switched to DeleteInvoiceAction.
                currentInvoice = invoice;
                saveSalesButton.setText("Update Cart");
                deleteInvoiceButton.setEnabled(true);
                deleteInvoiceButton.setEnabled(true);
                deleteInvoiceButton.setAction(new DeleteInvoiceAction());
                deleteInvoiceButton.setIcon(ImageResources.get().findImageIcon("invoice_flat16.png"));
                deleteInvoiceButton.setText("Delete Invoice");
                deleteInvoiceButton.setToolTipText("Removes invoice and deletes it");
                InvoiceOperations.LoadCustomerForInvoiceOperation op = new InvoiceOperations.LoadCustomerForInvoiceOperation(invoice);
                Customer customer = (Customer) op.operate();
                ListItemsUnderInvoiceOperation itemInvoiceOp = new ListItemsUnderInvoiceOperation(invoice);
                List<SalesPack> invoicePacks = (List) itemInvoiceOp.operate();
                List<ShopItemView> invoiceItems = new ArrayList<ShopItemView>();
                for (SalesPack salesPack : invoicePacks) {
                    LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation fetchOp = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(salesPack.getId());
                    ShopItemView item = (ShopItemView) fetchOp.operate();
                    // The item is added before the stock filter, so the navigator lists every
                    // invoice item, including those kept out of the cart.
                    invoiceItems.add(item);
                    // Out-of-stock goods are only put in the cart when they are services or can be pre-ordered
                    if (!(item.getVolume() > 0.0) && !item.isServices()
                            && !item.loadItemObject().getSupportPreOrder()) {
                        continue;
                    }
                    // The price is the item's current unit price, not the price saved on the
                    // invoice. The quantity and unit discount come from the saved pack.
                    SalesPackBean sbean = new SalesPackBean(item, item.getUnitPrice());
                    sbean.setQuantity(salesPack.getQuantity());
                    sbean.setUnitDiscount(salesPack.getUnitItemDiscount());
                    addItemsToSalesCart(sbean, item.getComesInCarton(), salesPack.getQuantity());
                }
                inventoryNavigatorModel.setOpsList(invoiceItems);

                processCustomer(customer);
                updateButtonActionEvents();
                // The date is only a warning here: the invoice stays loaded. The invoice time must
                // not be null, because DateUtils.isSameDay rejects null dates.
                if (!DateUtils.isSameDay(invoice.getInvoiceTime(), new Date())) {
                    NiceDialogInteractionManager.alertInfo(fatherFrame, L.say("This invoice is no longer for today", new String[]{""}));
                }
                break;
            case TEMPLATE:
                // Templates are added without a reset and without a stock filter, so their items
                // are added to whatever is already in the cart.
                ListItemsUnderInvoiceOperation itemInvoiceOpT = new ListItemsUnderInvoiceOperation(invoice);
                List<SalesPack> items = (List) itemInvoiceOpT.operate();
                for (SalesPack salesPack : items) {
                    LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation fetchOp = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(salesPack.getId());
                    ShopItemView selected = (ShopItemView) fetchOp.operate();
                    // The quantity comes from the template pack, and the pricing is left to
                    // SalesPackBean.setItem.
                    double qtyInPack = salesPack.getQuantity();
                    SalesPackBean bean = new SalesPackBean(selected);
                    bean.setItem(selected, qtyInPack);
                    addItemsToSalesCart(bean, selected.getComesInCarton(), qtyInPack);
                }
                menuSwitcher.fadeThruPanels(itemsDisplayPanel);
                break;
            case RESET:
                Global.log(this, "Reseting Sales after invoice");
                resetSales();
                // The invoice list panel may not exist yet, so it is only reset when it is
                // present.
                if (cInvoice != null) {
                    cInvoice.reset();
                }
                break;
            case FAST_CHECKOUT:
                resetSales();
                if (invoice.getTreated()) {
                    NiceDialogInteractionManager.alertInfo(fatherFrame, L.say("Invoice already treated!", new String[]{""}));
                    return;
                }
                currentInvoice = invoice;
                saveSalesButton.setText("Update Cart");
                deleteInvoiceButton.setEnabled(true);
                deleteInvoiceButton.setAction(new DeleteInvoiceAction());
                deleteInvoiceButton.setIcon(ImageResources.get().findImageIcon("invoice_flat16.png"));
                deleteInvoiceButton.setText("Delete Invoice");
                deleteInvoiceButton.setToolTipText("Removes invoice and deletes it");
                showNotifiedMessageToSalesPersonWithIcon("Invoice No " + currentInvoice.getInvoiceReference(), "");
                InvoiceOperations.LoadCustomerForInvoiceOperation oper = new InvoiceOperations.LoadCustomerForInvoiceOperation(invoice);
                // This assigns the customer variable declared in the OUTGOING case, because all
                // switch cases share one scope.
                customer = (Customer) oper.operate();
                ListItemsUnderInvoiceOperation itemInvoiceOp1 = new ListItemsUnderInvoiceOperation(invoice);
                List<SalesPack> refreshedPacks = (List) itemInvoiceOp1.operate();
                List<SalesPackBean> sbeansList = new ArrayList<SalesPackBean>();
                // Unlike OUTGOING, every pack goes into the cart, with no stock filter. The whole
                // list is put in with one putAllItems call instead of being added one item at a
                // time.
                for (SalesPack salesPack : refreshedPacks) {
                    LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation fetchOp = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(salesPack.getId());
                    ShopItemView item = (ShopItemView) fetchOp.operate();
                    SalesPackBean sbean = new SalesPackBean(item, item.getUnitPrice());
                    // This replaces the item's current price with the price saved on the invoice.
                    // For example, if the item now costs 120 but the pack was saved at 100, the
                    // bean is priced at 100 before autoManagePricing runs.
                    sbean.setUnitPrice(salesPack.getUnitItemPrice());
                    sbean.setQuantity(salesPack.getQuantity());
                    sbean.setUnitDiscount(salesPack.getUnitItemDiscount());
                    // The pack id is kept on the bean as its outgoing audit reference.
                    sbean.setOutGoingAuditRefId(salesPack.getId());
                    sbean.autoManagePricing(customer, salesPack.getUnitItemPrice());
                    sbeansList.add(sbean);
                }
                salesShoppingCartModel.putAllItems(sbeansList);

                processCustomer(customer);

                // Unlike OUTGOING, an invoice from another day is cleared from the cart right
                // away. Button events are only wired for today's invoices.
                if (!DateUtils.isSameDay(invoice.getInvoiceTime(), new Date())) {
                    NiceDialogInteractionManager.alertInfo(fatherFrame, L.say("This invoice is no longer valid for today", new String[]{""}));
                    resetSales();
                } else {
                    updateButtonActionEvents();
                }
                break;
            default:
                break;
        }
    }
}

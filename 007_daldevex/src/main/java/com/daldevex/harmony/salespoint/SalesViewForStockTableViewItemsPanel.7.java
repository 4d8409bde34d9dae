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
import com.daldevex.harmony.plugin.customer.actions.CreateQuickContactAction;
import com.daldevex.harmony.plugin.customer.actions.CustomerContactAutoCreateSystem;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessType;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessingObject;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;
import com.daldevex.harmony.salespoint.actions.LoadInvoiceForSalesAction;
import com.daldevex.harmony.salespoint.actions.LoadReceiptModelForSalesAction;
import com.daldevex.harmony.salespoint.actions.outgoing.OutgoingItemWindowDeductor;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.harmony.settings.SalesOption;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryDataSelectionCallback;
import com.daldevex.salespoint.gui.desktop.inventory.categories.ShopCategoryItemsListEventListener;
import com.daldevex.salespoint.operations.customer.LoadCustomerWithReferenceOperation;
import com.daldevex.salespoint.operations.invoicing.CreateInvoiceForCustomerOperation;
import com.daldevex.salespoint.operations.invoicing.InvoiceOperations;
import com.daldevex.salespoint.operations.invoicing.ListItemsUnderInvoiceOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;
import com.daldevex.salespoint.operations.users.StaffAsCustomerOperation;

import ha.lang.L;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.event.TableModelListener;
import org.apache.commons.lang.time.DateUtils;

/**
 * Only admin, sales or manager keys holding the sell permission can open this view.
 */
@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.SALES_KEY, KeyType.MANAGER_KEY}, roleKeys = "SALES_can_sell_items")
public final class SalesViewForStockTableViewItemsPanel extends Theme_99CC00_HarmonyPanel implements
        SalesInteractionListener, TableContextTriggerListener<ShopItemView>,
        TableItemSelectionListener<ShopItemView>, ShopCategoryItemsListEventListener,
        InputFeedbackListener<Double>,  CartonOpeningListener, CustomerSelectionListener,
        TableModelListener, CustomerDataListener, UIPropagationListener,
        TopApplicationModule, InvoiceProcessingObject, InventoryDataSelectionCallback,
        EmbeddedNumPad.NumberPadListener, PostSalesListener {
    
        
    //####################################
    //CONTROL MEMBERS
    //####################################
    private SalesShoppingCartPackTableModel salesShoppingCartModel;
    private OutgoingItemWindowDeductor salesTableControl;
    private SalesSettings generalSalesSettings;
    private JFrame fatherFrame;
    private CreateQuickContactAction enterCustomerAction;

    //#################################
    //SPECIFIC TO SALES INVOICES
    //#################################
    private SimpleOrderLineItemAsyncLoadingTable cInvoice;//For loading all invoices saved
    private FadeTextField customerIDField;
    private javax.swing.JButton deleteInvoiceButton;
    private javax.swing.JToggleButton directScanToOutCheck;
    private javax.swing.JToggleButton editBeforeSaleButton;
    private com.daldevex.harmony.salespoint.EmbeddedNumPad embeddedNumPad1;
    private javax.swing.JToggleButton empadViewButton;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeLabel outgoingCartItemTotalPriceLabel;
    private com.daldevex.harmony.salespoint.forms.OutgoingSalesItemsDisplayTablePanel outgoingSalesCartTable;
    private javax.swing.JButton saveSalesButton;
    private SalesPointInventoryEmbedPanel tableEmbedReportPlainPanel1;
    private javax.swing.JLabel tableLabel;
    private Customer currentCustomerBuyer;
    private CustomerInvoice currentInvoice;
    private ShopItemView holdingItem;

 
    // Lets other sales components fetch the active customer or resolve it again from the customer
    // ID field.
    private class CustomerLoader implements SalesCustomerLoader {


        @Override
        public Customer getLastActiveCustomer() {
            return getCurrentCustomer();
        }

        @Override
        public Customer reloadCustomer() {
            return getCustomer();
        }

        /**
         * This looks up the customer from the database
         *
         * @return
         */
        public Customer getCustomer() {
            Customer cust = getCurrentCustomer();
            // A current customer must already be set; only when that customer is the staff member
            // in charge is the customer ID field consulted, otherwise the current customer is
            // returned unchanged.
            if (cust.isStaff(getSalesPersonInCharge())) {
                String customerId = customerIDField.getText();
                // A blank or whitespace-only field means the sale is booked to the logged-in user
                // as a staff customer.
                if (customerId.trim().isEmpty()) {
                    Customer currentCustomer = new StaffAsCustomerOperation(UIContext.get().loadCurrentUser()).operate();
                    return currentCustomer;
                } else {
                    // The reference lookup is tried up to three times before falling back to
                    // auto-creation.
                    Customer icustomers = new LoadCustomerWithReferenceOperation(customerId).operate();
                    System.out.println("Found...." + icustomers);
                    if (icustomers == null) {
                        icustomers = new LoadCustomerWithReferenceOperation(customerId).operate();
                        if (icustomers == null) {
                            icustomers = new LoadCustomerWithReferenceOperation(customerId).operate();
                        }
                    }
                    if (icustomers != null) {
                        return icustomers;
                    }
                    // Auto-creation from the typed text runs only when the quick contact action is
                    // present; if it yields null, the current customer is returned.
                    if (enterCustomerAction != null) {//If this thing is loaded
                        CustomerContactAutoCreateSystem system = new CustomerContactAutoCreateSystem(UIContext.get().loadCurrentUser());
                        Customer ncust = system.createFromDataField(customerIDField.getText());
                        if (ncust != null) {
                            return ncust;
                        }
                    }
                }
            }

            return cust;
        }
    }

    @Override
    public void onApprove(ShopItemView selected) {
            // A null selection means the scanned or picked item was not found.
            if(selected != null){
                holdingItem = selected;
                if(salesShoppingCartModel.containsItem(selected)){
                //Event Clean Up
                    salesShoppingCartModel.findByCode(selected.getItemId());
                    // For an item already in the cart, direct scan without edit-before-sale adds
                    // it with bulk discount and the true flag; any other mode clears the number
                    // pad and adds it with item discount.
                    if(directScanToOutCheck.isSelected() && !editBeforeSaleButton.isSelected()){
                        moveItemToOutgoing(SalesOption.BULK_DISCOUNT, true, selected, -1, -1);
                    }else{
                        if (empadViewButton.isSelected()) {
                            embeddedNumPad1.resetNumberPad();
                        }
                        moveItemToOutgoing(SalesOption.ITEM_DISCOUNT, false, selected, -1, -1);

                    }
                }else{
                    if (empadViewButton.isSelected()) {
                        embeddedNumPad1.resetNumberPad();
                    }
                    // Items not yet in the cart go through the click path with zero values instead
                    // of -1.
                    moveItemOnClickToOutgoing(selected, 0, 0);
                }
        }else{
            showMessageToSalesPerson("This Item Does Not Exist in the database");
        }
        
    }

    @Override
    public void onApprove(ShopItemView data, Double directInvoiceVol) {
            // findItemOnly must return an item here, because the volume is set before onApprove's
            // own null check runs.
            final ShopItemView selected = tableEmbedReportPlainPanel1.findItemOnly(data);
            selected.setInvoiceVolume(directInvoiceVol);
            onApprove(selected);
    }

    public final void setCurrentCustomer(Customer curr){
        this.currentCustomerBuyer = curr;
    }
    
   @Override
   public final Customer getCurrentCustomer(){
        return this.currentCustomerBuyer;
    }

    /**
     * Loads an asynchronously prepared cart for the given invoice into the
     * sales view.
     *
     * @param iType
     */
    @Override
    public void processAsyncInvoiceItem(Map<Long, SalesPackBean> allcartsMap, LinkedList<Long> barcodeTagList, 
            CustomerInvoice invoice, Customer customer, InvoiceProcessType iType) {
        // ASYNC_PROCESSING only hides the invoice list and shows a loading label; the cart itself
        // is filled by a later FAST_CHECKOUT call with the prepared maps.
        switch (iType) {
            case ASYNC_PROCESSING:
                this.cInvoice.setVisible(false);
                this.outgoingCartItemTotalPriceLabel.setText("Loading...Wait");
                break;
            case FAST_CHECKOUT:
                lightReset();
                System.out.println("Invoice: " + invoice.getTreated() + "invoice.getTreated(): " + invoice.getInvoiceClosed());
                // lightReset has already run, so a treated order leaves the view cleared, not
                // showing the old cart.
                if (invoice.getTreated()) {
                    NiceDialogInteractionManager.alertInfo(fatherFrame, L.say("Cart already treated!", new String[]{""}));
                    return;
                }
                this.currentInvoice = invoice;
                this.saveSalesButton.setText(L.say("Edit Order", new String[]{""}));
                this.deleteInvoiceButton.setEnabled(true);
                this.deleteInvoiceButton.setAction(new DeleteInvoiceAction());
                this.deleteInvoiceButton.setIcon(ImageResources.get().findImageIcon("invoice_delete.png",false));
                this.deleteInvoiceButton.setText("Delete Order");
                this.deleteInvoiceButton.setToolTipText("Removes cart and deletes it");
                showNotifiedMessageToSalesPersonWithIcon("Order No: " + invoice.getInvoiceReference(), "");
                // State items are added into the existing cart model, and the same model is then
                // handed to the table control and the table so all three stay in step.
                salesShoppingCartModel.addStateItems(customer, allcartsMap, barcodeTagList);
                salesTableControl.setSalesShoppingCartModel(salesShoppingCartModel);
                outgoingSalesCartTable.getTable().setModel(salesShoppingCartModel);
                processCustomer(customer);
                updateCartInfoDisplay(salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());
                // When this policy flag is true, updateButtonActionEvents runs and the date check
                // is skipped.
                Boolean enableSameDayInvoiceOnly = HADataBinder.getBool("policy.invoice.same.day.only", Boolean.FALSE);
                if(enableSameDayInvoiceOnly){
                    updateButtonActionEvents();
                }else{
                    //Now DateChecker
                    if(!DateUtils.isSameDay(invoice.getInvoiceTime(),new Date()) && !UIContext.get().isAdmin() && !UIContext.get().isManager()){
                        NiceDialogInteractionManager.alertInfo(fatherFrame, L.say("This Order is no longer valid for today", new String[]{""}));
                        resetSales();
                        return;
                    }
                    updateButtonActionEvents();
                }
                
                break;
            default:
                break;
        }
    }

    @Override
    public void processInvoiceItem(CustomerInvoice invoice, InvoiceProcessType iType) {
        HarmonyActionExecutor haex = new HarmonyActionExecutor();

        // These label changes happen before the switch, so they apply for every process type,
        // including RESET and RECEIPT.
        tableLabel.setText(invoice.getCustomerInfo());
        this.saveSalesButton.setText("Update Order");
         System.out.println("Processing..." + invoice);
        System.out.println("invoice.isTemplate(): " + invoice.isTemplate());
        // A template invoice is always handled as TEMPLATE, whatever type the caller passed.
        if (invoice.isTemplate()) {
            iType = InvoiceProcessType.TEMPLATE;
        }
        switch (iType) {

            case FAST_CHECKOUT:
                lightReset();
                System.out.println("Invoice: " + invoice.getTreated() + "invoice.getTreated(): " + invoice.getInvoiceClosed());
                if (invoice.getTreated()) {
                    NiceDialogInteractionManager.alertInfo(fatherFrame, L.say("Order already treated!", new String[]{""}));
                    return;
                }
                this.currentInvoice = invoice;
                this.saveSalesButton.setText("Update Cart");
                this.deleteInvoiceButton.setEnabled(true);
                deleteInvoiceButton.setAction(new DeleteInvoiceAction());
                this.deleteInvoiceButton.setIcon(ImageResources.get().findImageIcon("invoice_delete.png",false));
                this.deleteInvoiceButton.setText("Remove Cart");
                this.deleteInvoiceButton.setToolTipText("Removes Order and deletes it");
                // The cart model is replaced by the session kept for this invoice reference; the
                // table control and table are re-pointed to it below, so they must follow this
                // assignment.
                salesShoppingCartModel = UIContext.get().getSalesSession(invoice.getInvoiceReference(),generalSalesSettings);
                showNotifiedMessageToSalesPersonWithIcon("Order No: " + currentInvoice.getInvoiceReference(), "");
                Customer cn = new InvoiceOperations.LoadCustomerForInvoiceOperation(invoice).operate();
                List<SalesPack> aitemsdd = new ListItemsUnderInvoiceOperation(invoice).operate();
                salesShoppingCartModel.putAllSalesPack(cn,aitemsdd,generalSalesSettings);
                salesTableControl.setSalesShoppingCartModel(salesShoppingCartModel);
                outgoingSalesCartTable.getTable().setModel(salesShoppingCartModel);
                processCustomer(currentInvoice.getCustomer());
                updateCartInfoDisplay(salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());
                
                Boolean enableSameDayInvoiceOnly = HADataBinder.getBool("policy.invoice.same.day.only", Boolean.FALSE);
                if(enableSameDayInvoiceOnly){
                    updateButtonActionEvents();
                }else{
                    //Now DateChecker
                    if(!DateUtils.isSameDay(invoice.getInvoiceTime(),new Date()) && !UIContext.get().isAdmin() && !UIContext.get().isManager()){
                        NiceDialogInteractionManager.alertInfo(fatherFrame, L.say("This Order is no longer valid for today", new String[]{""}));
                        resetSales();
                        return;
                    }
                    updateButtonActionEvents();
                }
                
                break;
            case RECEIPT:
                HAExtendedUIPluginAction action;
                // Closed invoices open as a receipt and open ones as an editable invoice; if
                // building the receipt action throws, the error is logged, the user is told, and
                // nothing runs.
                if (invoice.getInvoiceClosed()) {
                    try{
                        action = new LoadReceiptModelForSalesAction(invoice);
                    }catch(Exception exception){
                        Global.log(this, exception);
                        NiceDialogInteractionManager.alertInfo(fatherFrame, 
                            L.say("Invoice Is No Longer Connected With Any Sales Event. Please Re-Create the Invoice", new String[]{""}));
                        return;
                    }
                    
                } else {
                    action = new LoadInvoiceForSalesAction(invoice, this, generalSalesSettings);
                }

                // The action is set to run on the AWT event thread because it updates this view.
                haex.setRunInAwtThread(true);
                haex.executeAction(action);
                break;
            case OUTGOING:
                // OUTGOING starts from a full reset, unlike FAST_CHECKOUT which uses lightReset.
                resetSales();
                if (invoice.getTreated()) {
                    NiceDialogInteractionManager.alertInfo(fatherFrame, L.say("Order already treated!", new String[]{""}));
                    return;
                }
                this.currentInvoice = invoice;
                this.saveSalesButton.setText("Update Order");
                this.deleteInvoiceButton.setEnabled(true);
                this.deleteInvoiceButton.setEnabled(true);
                this.deleteInvoiceButton.setAction(new DeleteInvoiceAction());
                this.deleteInvoiceButton.setIcon(ImageResources.get().findImageIcon("invoice_delete.png",false));
                this.deleteInvoiceButton.setText("Delete Order");
                this.deleteInvoiceButton.setToolTipText("Removes invoice and deletes it");
                //Get a good customer here
                Customer c = new InvoiceOperations.LoadCustomerForInvoiceOperation(invoice).operate();
                List<SalesPack> aitems = new ListItemsUnderInvoiceOperation(invoice).operate();
                List<ShopItemView> iitems = new ArrayList();
                for (SalesPack salesPack: aitems) {
                    ShopItemView item = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(salesPack.getId()).operate();
                    iitems.add(item);
                    // Only items in stock, services or pre-orderable items go into the cart
                    if (item.getVolume() > 0.0 || item.isServices() || item.loadItemObject().getSupportPreOrder()) {
                        SalesPackBean sbean = new SalesPackBean(item,item.getUnitPrice());
                        sbean.setQuantity(salesPack.getQuantity());
                        sbean.setUnitDiscount(salesPack.getUnitItemDiscount());
                        addItemsToSalesCart(sbean, item.getComesInCarton(), salesPack.getQuantity());
                    }
                }
                // The list shown in the inventory panel holds every invoice item, including those
                // left out of the cart.
                tableEmbedReportPlainPanel1.setOpsList(iitems);
                //Everything that concerns the customer is handled here
                processCustomer(c);
                // Buttons are updated before the date check here, and a stale order is only
                // alerted, not reset, so its cart stays loaded.
                updateButtonActionEvents();
                Boolean enableSameDayInvoiceOnlyx = HADataBinder.getBool("policy.invoice.same.day.only", Boolean.FALSE);
                if(enableSameDayInvoiceOnlyx){
                    break;
                }else{
                    if(!DateUtils.isSameDay(invoice.getInvoiceTime(),new Date()) && !UIContext.get().isAdmin() && !UIContext.get().isManager()){
                        NiceDialogInteractionManager.alertInfo(fatherFrame, L.say("This Order is no longer valid for today", new String[]{""}));
                        return;
                    }
                }
                
                break;
            case TEMPLATE:
                // Template items are appended to the current cart with no treated check, no reset,
                // and no change to the current invoice.
                List<SalesPack> items = new ListItemsUnderInvoiceOperation(invoice).operate();
                for (SalesPack salesPack: items) {
                    final ShopItemView selected = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(salesPack.getId()).operate();
                    double qtyInPack = salesPack.getQuantity();
                    SalesPackBean bean = new SalesPackBean(selected);
                    bean.setItem(selected, qtyInPack);
                    addItemsToSalesCart(bean, selected.getComesInCarton(), qtyInPack);
                }
                break;
            case RESET:
                Global.log(this,"Reseting Sales after invoice");
                resetSales();
                // The saved invoice list is reloaded for the salesperson only when it has been
                // created.
                if (cInvoice != null) {
                    cInvoice.resetAndLoad(getSalesPersonInCharge());
                }
                break;
            default:
                break;
        }

    }

    // Deleting invoices is limited to the admin role holding this key.
    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "SALES_can_delete_invoices")
    private class DeleteInvoiceAction extends HAExtendedUIPluginAction {

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // Nothing happens unless an invoice has been loaded by one of the processing paths.
            if (currentInvoice == null) {
                return;
            }
            // Closed invoices, and invoices linked to a sale, are never deleted; the user is told
            // and the view is left as it is.
            if (currentInvoice.getInvoiceClosed()) {
                ops.notifyBeforeClosing(L.say("Invoice has been posted to sales account and closed and cannot be deleted", new String[]{""}));
                return;
            }
            if (currentInvoice.getConnectedSales() != null) {
                ops.notifyBeforeClosing(L.say("This invoice has been posted to sales account and may no longer be edited. Clone instead", new String[]{""}));
                return;
            }
            CreateInvoiceForCustomerOperation.DeleteInvoiceOperation del = new CreateInvoiceForCustomerOperation.DeleteInvoiceOperation(currentInvoice);
            boolean deleted = del.operate();
            if (deleted) {
                ops.notifyBeforeClosing(L.say("Invoice Deleted", new String[]{""}));
            } else {
                ops.notifyBeforeClosing(L.say("Could Not Delete Invoice Due To integrity issues", new String[]{""}));
            }
            // The action is logged and the sales view reset whether or not the delete succeeded.
            logUserAction("Invoice " + currentInvoice.getInvoiceReference() + "deleted");
            resetSales();

        }
    }
    public void addDeleteInvoice(){
        JButton saveSalesButton = new JButton();
        saveSalesButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        saveSalesButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/save16.png"))); // NOI18N
        saveSalesButton.setMnemonic('u');
        saveSalesButton.setText("Delete Order");
        saveSalesButton.setToolTipText("Removes order and deletes it");
        saveSalesButton.setBorder(BorderFactory.createEmptyBorder(3, 12, 6, 12));
        saveSalesButton.setFocusable(false);
        saveSalesButton.setOpaque(false);
        saveSalesButton.setPreferredSize(new java.awt.Dimension(103, 27));
      
    }
    }

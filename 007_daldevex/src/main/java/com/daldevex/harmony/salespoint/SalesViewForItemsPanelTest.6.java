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
import com.daldevex.harmony.actions.dialogs.ModalWindowDialogUI;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.actions.modules.TopApplicationModule;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.plugin.customer.actions.CreateQuickContactAction;
import com.daldevex.harmony.plugin.customer.actions.CustomerContactAutoCreateSystem;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessingObject;
import com.daldevex.harmony.processplugs.hamarketplace.AddItemPicturePublishPanel1;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;
import com.daldevex.harmony.salespoint.actions.BankTransferVerifySalesDirectAction;
import com.daldevex.harmony.salespoint.actions.UnifiedPaymentsTerminalSalesDirectAction;
import com.daldevex.harmony.salespoint.actions.UploadTodayReportAction;
import com.daldevex.harmony.salespoint.forms.OutgoingSalesItemsDisplayTablePanel;
import com.daldevex.harmony.salespoint.forms.SalesStaffOperationListPanel;
import com.daldevex.harmony.salespoint.forms.StaffSalesPostingInterface;
import com.daldevex.harmony.salespoint.models.SalesOfficerInventoryNavigatorModel;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.harmony.salespoint.paymentmethods.SalesPromoCodeProcessing;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.SalesOption;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTermConfig;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.BasicNumberInputPad;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryDataSelectionCallback;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryQuickSearchFieldAction;
import com.daldevex.salespoint.gui.desktop.inventory.categories.GenericItemCategoryViewPresenter;
import com.daldevex.salespoint.gui.desktop.inventory.categories.ShopCategoryItemsListEventListener;
import com.daldevex.salespoint.gui.desktop.models.InventorySortKey;
import com.daldevex.salespoint.operations.customer.LoadCustomerWithReferenceOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.ListPaymentTerminalSettingsOperation;
import com.daldevex.salespoint.operations.users.StaffAsCustomerOperation;

import ha.lang.L;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;

/**
 * Only admin, sales and manager keys may open this panel, and the user must also hold the
 * SALES_can_sell_items role.
 */
@UIRole(
    roleName = {KeyType.ADMIN_KEY, KeyType.SALES_KEY, KeyType.MANAGER_KEY},
    roleKeys = "SALES_can_sell_items"
)
public final class SalesViewForItemsPanelTest extends Theme_99CC00_HarmonyPanel  implements TableCellRenderer, SalesInteractionListener, TableContextTriggerListener<ShopItemView>,
        TableItemSelectionListener<ShopItemView>, ShopCategoryItemsListEventListener,
        InputFeedbackListener<Double>, CartonOpeningListener,
        CustomerSelectionListener, TableModelListener, CustomerDataListener, UIPropagationListener, TopApplicationModule, InvoiceProcessingObject, InventoryDataSelectionCallback, PostSalesListener {
    
    private UIPanelManager menuSwitcher;
    
    private SalesOfficerInventoryNavigatorModel inventoryNavigatorModel;
    private SalesShoppingCartPackTableModel salesShoppingCartModel;
    
    private InventoryQuickSearchFieldAction quicksearchAction;

    private UserKeys salesPersonInCharge;
    private JFrame fatherFrame;
    
    private CreateQuickContactAction enterCustomerAction;
    
    private SalesPromoCodeProcessing cAction;
    private SalesViewStockSearchManipulator mani;
    
    private SimpleOrderLineItemAsyncLoadingTable cInvoice;
    private javax.swing.JButton checkoutMoreButton;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField couponCodeField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField customerIDField;
    private javax.swing.JButton deleteInvoiceButton;
    private javax.swing.JToggleButton directScanToOutCheck;
    private javax.swing.JToggleButton editBeforeSaleButton;
    private javax.swing.JToggleButton editBeforeSaleButton1;
    private com.daldevex.salespoint.gui.desktop.components.inputs.SmallFadeTextField iSearchField;
    private OutgoingSalesItemsDisplayTablePanel outgoingSalesCartTable;
    private javax.swing.JComboBox queryOrderingCombo;
    private javax.swing.JButton resetButton;
    private javax.swing.JButton saveInvoiceButton;
        
    private PlainThemePanel empty;
    private IPOSProductsDisplayTableItem shopItemViewRenderer;
    
    private void saveToCloudButtonActionPerformed(java.awt.event.ActionEvent evt) {
        HarmonyActionExecutor action = new HarmonyActionExecutor(false);
        action.executeAction(new UploadTodayReportAction(), fatherFrame);
    }

    // Removing the placeholder text on focus keeps typed input from being appended to it. Any open
    // dialog is hidden.
    private void customerIDFieldFocusGained(java.awt.event.FocusEvent evt) {
        customerIDField.selectAll();
        if(customerIDField.getText().equalsIgnoreCase("Search or Add (format Name Mobile)")){
            customerIDField.setText("");
        }
        if( dialogUI!=null){
            dialogUI.setVisible(false);
        }
    }

    // The placeholder comes back only while the sale is still on the staff member, so a chosen
    // customer's text stays.
    private void customerIDFieldFocusLost(java.awt.event.FocusEvent evt) {
        if(getCurrentCustomer().isStaff(salesPersonInCharge))
            customerIDField.setText("Search or Add (format Name Mobile)");
    }

    private void stockSearchResultsTableMouseEntered(java.awt.event.MouseEvent evt) {
        System.out.println("Entering results table...");
    }

    private void customerIDFieldKeyTyped(java.awt.event.KeyEvent evt) {
    }

    private void queryOrderingComboItemStateChanged(java.awt.event.ItemEvent evt) {
    }

    // Each combo change re-sorts the quick search by the selected sort key.
    private void queryOrderingComboActionPerformed(java.awt.event.ActionEvent evt) {
        quicksearchAction.setSortKeys((InventorySortKey)queryOrderingCombo.getSelectedItem());
    }

    // The toggle sets the shared discount mode: selected gives UNIT_DISCOUNT, unselected gives
    // BULK_DISCOUNT.
    private void editBeforeSaleButton1ItemStateChanged(java.awt.event.ItemEvent evt) {
    if(editBeforeSaleButton1.isSelected())
       HADataBinder.set("sales.discount.mode", "UNIT_DISCOUNT");
    else
      HADataBinder.set("sales.discount.mode", "BULK_DISCOUNT"); 
}

    // FASTPay uses only the first FAST-enabled terminal setting. It proceeds only when that
    // terminal's provider is "UP-POS" (any case), the terminal is enabled and the outgoing cart is
    // not empty; every other case shows an alert and returns.
    private void fastPayposButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        List<PaymentTermConfig> llo = new ArrayList((Collection) new ListPaymentTerminalSettingsOperation.ListFASTEnabledPaymentTerminalSettingsOperation().operate());

        System.out.println("Found " + llo);

        if (llo.isEmpty()) {
            NiceDialogInteractionManager.alertInfo(L.say("FASTPay 1 has not been configured. Go to Hardware Settings to connect your POS Terminal to enable FASTPay", ""));

            return;
        }

        // When several terminals are listed, only the first entry is used.
        PaymentTermConfig config = llo.get(0);

        if (config.getProvider().equalsIgnoreCase("UP-POS")) {
            if (config.getEnabled() == true) {
                List<SalesPackBean> beansItems = salesShoppingCartModel.getListOfAllItemsInOutGoingCart();
                if (beansItems.isEmpty()) {
                    NiceDialogInteractionManager.alertInfo(L.say("Nothing to pay for. Choose products.!", ""));
                    return;
                }
                HarmonyActionExecutor exec = new HarmonyActionExecutor();
                String itag = getCurrentCustomer().getCustomerName();
                Global.log(this, "Invoice Outgoing: " + beansItems + ", currentInvoice: " + currentInvoice);
                // An open invoice keeps its own reference. Without one, a new transaction ID is
                // generated from the sales settings.
                if (currentInvoice != null) {
                    String refNo = currentInvoice.getInvoiceReference();
                    UnifiedPaymentsTerminalSalesDirectAction invoice = new UnifiedPaymentsTerminalSalesDirectAction(currentInvoice, config, beansItems, getCurrentCustomer(), refNo, this, itag);

                    exec.executeAction(invoice);
                } else {
                    String refNo = HASettingsRegistry.loadSalesSettings().generateInvoiceTransactID();
                    UnifiedPaymentsTerminalSalesDirectAction invoice = new UnifiedPaymentsTerminalSalesDirectAction(beansItems, config, getCurrentCustomer(), refNo, this, itag);

                    exec.executeAction(invoice);
                }
                // Clearing the invoice once the action is handed to the executor keeps the next
                // payment from reusing this invoice.
                currentInvoice = null;
            } else {
                NiceDialogInteractionManager.alertInfo(L.say("You have no DirectPay Terminal configured on Priority 1", ""));

                return;
            }
        } else {
            NiceDialogInteractionManager.alertInfo(L.say("You have no DirectPay enabled Terminal configured on Priority 1", ""));

            return;
        }
    }

    private void exitAppButtonActionPerformed(java.awt.event.ActionEvent evt) {
        UIContext.get().logoutUser("Self logout");
    }

    private void allStoresCheckButtonActionPerformed(java.awt.event.ActionEvent evt) {
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        exec.executeAction(new FindItemFromGlobalStoreAction());
    }

    private void printCashierReportButtonActionPerformed(java.awt.event.ActionEvent evt) {
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
    }

    // Verification needs a selected invoice that is flagged as needing pay verification. The whole
    // outgoing cart is passed along with it.
    private void verifyEPayButtonActionPerformed(java.awt.event.ActionEvent evt) {
       if(currentInvoice!=null){
            if(currentInvoice.getNeedsPayVerify()){
                List<SalesPackBean> beansItems = salesShoppingCartModel.getListOfAllItemsInOutGoingCart();
                HarmonyActionExecutor exec = new HarmonyActionExecutor();
                BankTransferVerifySalesDirectAction act = new BankTransferVerifySalesDirectAction(beansItems, getSalesPersonInCharge(), currentInvoice, getCurrentCustomer(), this);
                exec.executeAction(act);
            }else{
                NiceDialogInteractionManager.alertInfo(L.say("The current order has no pending epayments ongoing", ""));
            }
        }else{
            NiceDialogInteractionManager.alertInfo(L.say("No order currently selected", ""));
        }
    }

    private void printEpaySlipButtonActionPerformed(java.awt.event.ActionEvent evt) {
                
    }

    private void dayReportButtonPanel2MouseEntered(java.awt.event.MouseEvent evt) {
    }

    private void dayReportButtonPanel2MouseExited(java.awt.event.MouseEvent evt) {
    }

    // Holders of SALES_can_create_invoices create the invoice directly. Anyone else must pass a
    // password check for that role first.
    private void bankTransferButtonActionPerformed(java.awt.event.ActionEvent evt) {
        if (UIContext.get().hasRole("SALES_can_create_invoices")) {
            createInvoice(PaymentMethod.ETRANSFER);
        } else {
            boolean ok = UIContext.get().authenticateBeforeContinue("Provide access password to add invoice", "SALES_can_create_invoices");
            if (ok) {
                createInvoice(PaymentMethod.ETRANSFER);
            } else {
                NiceDialogInteractionManager.alertInfo("permission denied to create invoice");
            }
        }
    }

    // Same role-or-password gate as the bank transfer button, but with web payment as the method.
    private void webMethodButtonActionPerformed(java.awt.event.ActionEvent evt) {
        
        Customer cust = getCurrentCustomer();
        if(UIContext.get().hasRole("SALES_can_create_invoices"))
            createInvoice(PaymentMethod.WEB_PAY);
        else{
            boolean ok = UIContext.get().authenticateBeforeContinue("Provide access password to add invoice", "SALES_can_create_invoices");
            if(ok)
                createInvoice(PaymentMethod.WEB_PAY);
            else
                NiceDialogInteractionManager.alertInfo("permission denied to create invoice");
        }
        
    }

    // Pictures can only be added once an item is being held; otherwise the button does nothing.
    private void addPictureButtonActionPerformed(java.awt.event.ActionEvent evt) {
        if( holdingItem!=null){
            NiceDialogInteractionManager ops = new NiceDialogInteractionManager(fatherFrame);
            AddItemPicturePublishPanel1 action = new AddItemPicturePublishPanel1(holdingItem);
            ops.takeInputBeforeContinue(action, 470, 600);
        }
    }

    private void switchUserButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager(fatherFrame);
        SalesStaffOperationListPanel spanel = new SalesStaffOperationListPanel(new StaffSalesPostingInterface() {
            @Override
            public void processStaffForCurrentSale(UserKeys invoice, NiceDialogInteractionManager ops) {

                // The staff member picked in the dialog reloads the order line table, if that
                // table exists.
                if (cInvoice != null) {
                    cInvoice.resetAndLoad(invoice);
                }
            }
        });
        ops.viewDataBeforeContinue(spanel, 600, 500);
    }

    // The code is applied when the field is enabled, or when the salesperson lacks
    // MANAGER_can_give_special_discount. Only a manager pressing on a disabled field re-enables it
    // instead.
    private void activateCouponButtonActionPerformed(java.awt.event.ActionEvent evt) {
        if(couponCodeField.isEnabled() || !UIContext.get().hasRole(salesPersonInCharge, "MANAGER_can_give_special_discount"))
            loadCoupon(couponCodeField.getText());
        else
            couponCodeField.setEnabled(true);
    }

    private void couponCodeFieldFocusGained(java.awt.event.FocusEvent evt) {
        
    }

    private void couponCodeFieldFocusLost(java.awt.event.FocusEvent evt) {
    }

    private void couponCodeFieldActionPerformed(java.awt.event.ActionEvent evt) {
        loadCoupon(couponCodeField.getText());
    }
    
    // A total discount of 0 means the code gave nothing: the promo remarks are shown and the text
    // is selected for retyping. Any other total locks the field until the reset action runs.
    private void loadCoupon(String couponCode){
        Customer cust = getCurrentCustomer();      
        long totalDiscount = cAction.applyPromoCodeToModel(couponCode, cust);
                       Global.log(this, "Details Sales Discount Code: "+totalDiscount);
                if(totalDiscount == 0){
                    NiceDialogInteractionManager.alertInfo(cAction.getPromoRemarks());
                    couponCodeField.selectAll();
                }else{
                    couponCodeField.setEditable(false);
                    couponCodeField.setEnabled(false);
                }
    }

    private void couponCodeFieldKeyTyped(java.awt.event.KeyEvent evt) {
        
    }

    // Clears the codes applied for the current customer and unlocks the field for a new code.
    private void resetCouponCodeFieldActionPerformed(java.awt.event.ActionEvent evt) {
        Customer cust = getCurrentCustomer();
        cAction.resetCodes(cust);
        couponCodeField.setText("");
        couponCodeField.setEditable(true);
        couponCodeField.setEnabled(true);
    }

    private void couponsPanelMouseEntered(java.awt.event.MouseEvent evt) {
    }

    private void couponsPanelMouseExited(java.awt.event.MouseEvent evt) {
    }

    @Override
    public FadeTextField getISearchField() {
            return iSearchField;
    }

    // Gives sales actions the customer for the sale. Both methods read the panel's current
    // customer and field.
    private class CustomerLoader implements SalesCustomerLoader {
        
        @Override
        public Customer getLastActiveCustomer(){
            return getCurrentCustomer();
        }

        @Override
        public Customer reloadCustomer() {
            return getCustomer();
        }

        /**
         * The field text is consulted only while the current customer is the salesperson in
         * charge. A blank field returns the logged-in user as customer. Otherwise the text is
         * looked up as a customer reference, up to three times while the lookup returns null.
         */
        public Customer getCustomer() {

            Customer cust = getCurrentCustomer();

            if (cust.isStaff(getSalesPersonInCharge())) {
                String customerId = customerIDField.getText();                

                if (customerId.trim().isEmpty()) {
                    // is staff, return staff as customer 
                    Customer currentCustomer = (Customer) new StaffAsCustomerOperation(UIContext.get().loadCurrentUser()).operate();
                    return currentCustomer;
                } else {
                    Customer icustomers = (Customer) new LoadCustomerWithReferenceOperation(customerId).operate();
                    System.out.println("Found...." + icustomers);
                    if(icustomers==null){
                         icustomers = (Customer) new LoadCustomerWithReferenceOperation(customerId).operate();
                         if(icustomers==null){
                          icustomers = (Customer) new LoadCustomerWithReferenceOperation(customerId).operate();
                         }
                    }
                    // Auto-creating a contact from the field text happens only when
                    // enterCustomerAction is set. If that also gives null, the current customer is
                    // returned unchanged.
                    if (icustomers != null) {
                        return icustomers;
                    }else if(enterCustomerAction!=null){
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
    public void onApprove(ShopItemView data) {
    }

    // The found item gets the approved quantity as its invoice volume and becomes the holding item
    // before it is moved to the cart.
    @Override
    public void onApprove(ShopItemView data, Double dval) {
                ShopItemView found = inventoryNavigatorModel.findItemOnly(data);
                if (found != null) {
                    found.setInvoiceVolume(dval);
                    holdingItem = found;
                    // For an item already in the cart, direct scan on with edit-before-sale off
                    // moves it with bulk discount and a true flag. Any other toggle state uses
                    // item discount with false. No table cell is passed (-1, -1).
                    if (salesShoppingCartModel.containsItem(found)) {
                        salesShoppingCartModel.findByCode(found.getItemId());
                        if (directScanToOutCheck.isSelected()==true && editBeforeSaleButton.isSelected()==false) {
                            moveItemToOutgoing(SalesOption.BULK_DISCOUNT, true, found, -1, -1);
                        } else {
                            moveItemToOutgoing(SalesOption.ITEM_DISCOUNT, false, found, -1, -1);
                        }
                    } else {
                        // A new item is moved as if clicked at the row and column the navigator
                        // model located.
                        moveItemOnClickToOutgoing(found, inventoryNavigatorModel.getLocatedRow(), inventoryNavigatorModel.getLocatedColumn());
                    }
                } else {                    
                    showMessageToSalesPerson("This Item Does Not Exist in the database");                    
            }

        
    }

    // Passed to the renderer on every cell paint, so its entries apply to all rows.
    private Map<String, Object> buttonUIConfigMap = new HashMap();
    private Customer currentCustomerBuyer;
    private CustomerInvoice currentInvoice;
    private ShopItemView holdingItem;
    private BasicNumberInputPad cashPad;
    private ModalWindowDialogUI dialogUI;
    boolean disableFatherFrameCloseNotification;
    GenericItemCategoryViewPresenter presenter;
    
    // One renderer component is shared by every cell and reconfigured on each call, so nothing set
    // on it persists per row. A null cell value renders the empty panel. Focus alone also counts
    // as selected.
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        if (value == null) {
            return empty;
        }
        ShopItemView iview = (ShopItemView) value;
        boolean selected = (isSelected || hasFocus);
        // The renderer gets the cart model and the button config map so each cell can reflect the
        // item's cart state.
        shopItemViewRenderer.setValue(iview, salesShoppingCartModel, selected, buttonUIConfigMap);
        return shopItemViewRenderer.getComponent();

    }
    
    // No check is made here. getCurrentCustomer and the customer field handlers dereference this
    // value directly.
    public final void setCurrentCustomer(Customer curr) {
        currentCustomerBuyer = curr;
    }

    @Override
    public final Customer getCurrentCustomer() {
        return currentCustomerBuyer;
    }
    
    
    // Clears the held item, presenter and current invoice, so the next scan or payment starts a
    // new sale.
    public void lightReset(){
                // The reset button stays disabled while the reset runs and is re-enabled just
                // before the cart is emptied.
                resetButton.setEnabled(false);
                deleteInvoiceButton.setEnabled(false);
                resetButton.setText("Reset Sale");
                presenter = null;
                holdingItem = null;
                currentInvoice = null;
                checkoutMoreButton.setEnabled(false);
                mani.resetRealtimeBlockMap();
                saveInvoiceButton.setEnabled(true);
                // Switches the view back to the outgoing cart table.
                menuSwitcher.fastSwitch(outgoingSalesCartTable);
                resetButton.setEnabled(true);
                // The cart is emptied last, after the view has been switched back to the cart
                // table.
                salesShoppingCartModel.emptyOutgoingSalesCartBeanMap(true);
        
    }

}

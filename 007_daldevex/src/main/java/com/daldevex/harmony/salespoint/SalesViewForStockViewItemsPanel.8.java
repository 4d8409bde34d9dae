package com.daldevex.harmony.salespoint;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.data.utils.money.Money;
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
import com.daldevex.harmony.devices.printers.ThermalReceiptPrinting;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.plugin.accounts.sales.AggregateSalesInvoiceReportPerStaffPrint;
import com.daldevex.harmony.plugin.customer.actions.CreateQuickContactAction;
import com.daldevex.harmony.plugin.customer.actions.CustomerContactAutoCreateSystem;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessType;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessingObject;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeLabel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;
import com.daldevex.harmony.salespoint.actions.BankTransferVerifySalesDirectAction;
import com.daldevex.harmony.salespoint.actions.outgoing.OutgoingItemWindowDeductor;
import com.daldevex.harmony.salespoint.forms.OutgoingSalesItemsDisplayTablePanel;
import com.daldevex.harmony.salespoint.models.SalesOfficerInventoryNavigatorModel;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.harmony.salespoint.paymentmethods.SalesPromoCodeProcessing;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.HardwareSettings;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.SmallFadeTextField;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryDataSelectionCallback;
import com.daldevex.salespoint.gui.desktop.inventory.RemoteInventorySearchTableForm;
import com.daldevex.salespoint.gui.desktop.inventory.categories.ShopCategoryItemsListEventListener;
import com.daldevex.salespoint.operations.customer.LoadCustomerWithReferenceOperation;
import com.daldevex.salespoint.operations.sales.CreateDynamicServiceChargeOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.users.StaffAsCustomerOperation;

import ha.lang.L;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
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

@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.SALES_KEY, KeyType.MANAGER_KEY}, roleKeys = {"SALES_can_sell_items"})
public final class SalesViewForStockViewItemsPanel
        extends Theme_99CC00_HarmonyPanel
        implements TableCellRenderer, SalesInteractionListener,
        TableContextTriggerListener<ShopItemView>, TableItemSelectionListener<ShopItemView>,
        ShopCategoryItemsListEventListener,
        InputFeedbackListener<Double>,
        CartonOpeningListener, CustomerSelectionListener, TableModelListener, CustomerDataListener, UIPropagationListener, TopApplicationModule, InvoiceProcessingObject, InventoryDataSelectionCallback, EmbeddedNumPad.NumberPadListener, PostSalesListener {

    private SalesOfficerInventoryNavigatorModel inventoryNavigatorModel;
    private SalesShoppingCartPackTableModel salesShoppingCartModel;
    private OutgoingItemWindowDeductor salesTableControl;
    private UserKeys salesPersonInCharge;
    private JFrame fatherFrame;
    private CreateQuickContactAction enterCustomerAction;
    private SalesPromoCodeProcessing cAction;

    private double cellWidthAutoMark = 190.0;
    private FadeTextField couponCodeField;
    private FadeTextField customerIDField;
    private JButton deleteInvoiceButton;
    private JComboBox displayCurrencyCombo;
    private SmallFadeTextField iSearchField;
    private TGrayThemeLabel outgoingCartItemTotalPriceLabel;
    private OutgoingSalesItemsDisplayTablePanel outgoingSalesCartTable;
    private SimpleCategoryQuickTable salesCategoryLayoutTable1;
    private JButton saveSalesButton;
    private JTable stockSearchResultsTable;
    private JToggleButton toggleProductImageButton;
    private JToggleButton useNumberPadToSellButton;
    private PlainThemePanel empty;
    private IPOSProductsDisplayTableItem shopItemViewRenderer;

    private void printCashierReportButtonActionPerformed(ActionEvent evt) {
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        exec.executeAction(new PrintTodaySalesAction());    
    }

    private void fastPayButtonPanel3MouseEntered(MouseEvent evt) {
    }

    private void fastPayButtonPanel3MouseExited(MouseEvent evt) {
    }

    private void verifyEPayButtonActionPerformed(ActionEvent evt) {
        // Verification runs only when an order is open and flagged as needing payment
        // verification. It receives every item in the outgoing cart, and this panel as listener.
        if (currentInvoice != null) {
            if (currentInvoice.getNeedsPayVerify()) {
                List<SalesPackBean> beansItems = salesShoppingCartModel.getListOfAllItemsInOutGoingCart();
                HarmonyActionExecutor exec = new HarmonyActionExecutor();
                BankTransferVerifySalesDirectAction act = new BankTransferVerifySalesDirectAction(beansItems, getSalesPersonInCharge(), currentInvoice, getCurrentCustomer(), this);
                exec.executeAction(act);                
            } else {
                NiceDialogInteractionManager.alertInfo(L.say("The current order has no pending epayments ongoing", new String[]{""}));
            }
            
        } else {
            NiceDialogInteractionManager.alertInfo(L.say("Please select an order", new String[]{""}));
        }
        
        
    }

    private void printEpaySlipButtonActionPerformed(ActionEvent evt) {
    }
    
    
    
    // This action is static and reads no panel state. It opens the remote store search at 800 by
    // 600.
    private static class FindItemFromGlobalStoreAction extends HAExtendedUIPluginAction {

        public FindItemFromGlobalStoreAction() {
            super(L.say("Find Item From Remote Stores...", new String[]{""}), "picture24.png");
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            RemoteInventorySearchTableForm loadGlobal = new RemoteInventorySearchTableForm();
            ops.viewDataBeforeContinue(loadGlobal, 800, 600, false);
        }
    }

    private void allStoresCheckButtonActionPerformed(ActionEvent evt) {
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        exec.executeAction(new FindItemFromGlobalStoreAction());
    }

    private void activateCouponButtonActionPerformed(ActionEvent evt) {
        // For a holder of the special-discount role, the first press on a disabled field only
        // enables it and the next press applies the code. Every other press applies whatever text
        // the field holds.
        if (!couponCodeField.isEnabled() && 
                UIContext.get().hasRole(salesPersonInCharge, "MANAGER_can_give_special_discount")) {
            couponCodeField.setEnabled(true);
            return;
        }
        
        loadCoupon(couponCodeField.getText());
    }

    private void couponCodeFieldFocusGained(FocusEvent evt) {
        
    }

    private void couponCodeFieldFocusLost(FocusEvent evt) {
        
    }

    private void couponCodeFieldActionPerformed(ActionEvent evt) {
        loadCoupon(couponCodeField.getText());
    }

    private void loadCoupon(String couponCode) {
        Customer customer = getCurrentCustomer();
        long totalDiscount = cAction.applyPromoCodeToModel(couponCode, customer);
        Global.log(this, "Details Sales Discount Code: " + totalDiscount);
        // A zero discount counts as rejection, so the remarks are shown and the text is selected
        // for retyping. Any other value locks the field so that the same code cannot be applied
        // twice before a reset.
        if (totalDiscount == 0) {
            NiceDialogInteractionManager.alertInfo(cAction.getPromoRemarks());
            couponCodeField.selectAll();
        } else {
            couponCodeField.setEditable(false);
            couponCodeField.setEnabled(false);
        }
    }

    private void couponCodeFieldKeyTyped(KeyEvent evt) {
        
    }

    private void couponsPanelMouseEntered(MouseEvent evt) {
    }

    private void couponsPanelMouseExited(MouseEvent evt) {
    }

    // Clears the applied codes for the current customer and unlocks the field for a new code.
    private void resetCouponCodeFieldActionPerformed(ActionEvent evt) {
        Customer customer = getCurrentCustomer();
        cAction.resetCodes(customer);
        couponCodeField.setText("");
        couponCodeField.setEditable(true);
        couponCodeField.setEnabled(true);
    }

    private void useNumberPadToSellButtonActionPerformed(ActionEvent evt) {
        // The choice is stored as a user setting under this key, so it persists beyond this panel.
        HADataBinder.setByUser("ui.sales.cartview.usenumberpad", useNumberPadToSellButton.isSelected());
    }

    private void addServiceChargeButtonActionPerformed(ActionEvent evt) {
        Money salesCurrency = UIContext.get().getSalesCurrency();

        List<SalesPackBean> cartBeans = salesShoppingCartModel.getListOfAllItemsInOutGoingCart();
        // Lines already marked as service charges are skipped, so an existing charge line is not
        // charged again. For example, items charging 150 and 250 beside an earlier 400 charge line
        // give 400.
        Long totalServiceCharge = 0L;
        for (SalesPackBean salesPackBean : cartBeans) {
            if (salesPackBean.isServiceChargeItem()) {
                continue;
            }
            totalServiceCharge += salesPackBean.getServiceChargeTotal();
        }
        System.out.println("totalServiceCharge >>>: " + totalServiceCharge);
        // A zero total means no item carries a service charge, so only an alert is shown and the
        // cart is left unchanged.
        if (totalServiceCharge > 0) {
            LINT license = UIContext.get().getLicense();
            String destStore = license.getDataExId();
            // The charge becomes its own shop item for the store id taken from the license, priced
            // in the sales currency, and is added once at quantity 1.
            CreateDynamicServiceChargeOperation serviceChargeOperation = new CreateDynamicServiceChargeOperation(salesPersonInCharge, totalServiceCharge, destStore, salesCurrency);
            ShopItemView serviceChargeShopItem = (ShopItemView) serviceChargeOperation.operate();
            SalesPackBean serviceChargeBean = new SalesPackBean(serviceChargeShopItem, totalServiceCharge);
            System.out.println("Price Service >>: " + totalServiceCharge);
            serviceChargeBean.setServiceChargeItem(true);
            addItemsToSalesCart(serviceChargeBean, totalServiceCharge, 1d);
        } else {
            NiceDialogInteractionManager.alertInfo(
                    fatherFrame,
                    L.say("No service charges were set for any of the outgoing items. ", new String[]{""}));
        }
    }

    private void dayReportButtonPanel3MouseEntered(MouseEvent evt) {
    }

    private void dayReportButtonPanel3MouseExited(MouseEvent evt) {
    }

    private void productsViewButtonActionPerformed(ActionEvent evt) {
        // The field starts at 190 until this button is pressed. From then on it holds the stored
        // setting, or 200 when none is stored. Row height falls back to 90.
        cellWidthAutoMark = (double) (HADataBinder.getInt("columns.pos.inventory.cellwidth", 200));
        int cellHeight = (HADataBinder.getInt("columns.pos.inventory.cellheight", 90));        
        stockSearchResultsTable.setRowHeight(cellHeight);
        salesCategoryLayoutTable1.refresh();
        switchToStockOnly();
    }

    private void bankPaymentButton1ActionPerformed(ActionEvent evt) {
    }

    private void remoteOrderButtonPanel1MouseEntered(MouseEvent evt) {
    }

    private void remoteOrderButtonPanel1MouseExited(MouseEvent evt) {
    }

    private void resetPayButtonActionPerformed(ActionEvent evt) {    
    }

    private void sortCartByPriceAscButtonActionPerformed(ActionEvent evt) {
          salesShoppingCartModel.sortByPrice(true);
        
    }

    private void sortCartByPriceDescButtonActionPerformed(ActionEvent evt) {
        salesShoppingCartModel.sortByPrice(false);
    }

    private void sortCartByQtyAscButtonActionPerformed(ActionEvent evt) {
        salesShoppingCartModel.sortByQty(true);
    }

    private void sortCartByQtyDescButtonActionPerformed(ActionEvent evt) {
        salesShoppingCartModel.sortByQty(false);
    }

    private void allStoresCheckButton1ActionPerformed(ActionEvent evt) {
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        exec.executeAction(new FindItemFromGlobalStoreAction());
    }

    // The item-state and action handlers do the same work, so one selection can run both and
    // repeat the same currency update and table refresh.
    private void displayCurrencyComboItemStateChanged(ItemEvent evt) {
         Money newMoney;
        newMoney = (Money) displayCurrencyCombo.getSelectedItem();
        UIContext.get().setDisplayCurrency(newMoney);
        this.inventoryNavigatorModel.fireTableDataChanged();
        this.salesShoppingCartModel.fireTableDataChanged();
    }

    private void displayCurrencyComboActionPerformed(ActionEvent evt) {
        Money newMoney;
        newMoney = (Money) displayCurrencyCombo.getSelectedItem();
        UIContext.get().setDisplayCurrency(newMoney);
        this.inventoryNavigatorModel.fireTableDataChanged();
        this.salesShoppingCartModel.fireTableDataChanged();
    }

    private void toggleProductImageButtonActionPerformed(ActionEvent evt) {
        // The renderer reads this map for every cell, so the image toggle shows up only when the
        // table is next painted.
        buttonUIConfigMap.put("display.images", toggleProductImageButton.isSelected()); 
    }

    // This action is an inner class because it needs the panel's frame and salesperson. It reports
    // on the date range the user picks, not only on today.
    @UIRole(roleName = {KeyType.SALES_KEY, KeyType.ADMIN_KEY}, 
            roleKeys = {"MANAGER_can_access_sales_report"})     
    public class PrintTodaySalesAction extends HAExtendedUIPluginAction {
        
        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // The frame is set before asking for dates so that the date dialog has a parent
            // window.
            ops.setFatherFrame(fatherFrame);
            DateDimension dateRange =  ops.askForDateRange();
            HardwareSettings hsettings = HASettingsRegistry.getHardwareSetting();
            String defPrinter = hsettings.getDefaultReceiptPrinterName();
            UserKeys user = getSalesPersonInCharge();
            ThermalReceiptPrinting.test(defPrinter, 
                    new ThermalReceiptPrinting(
                    new AggregateSalesInvoiceReportPerStaffPrint(user, 
                    dateRange.getStartDate(), 
                    dateRange.getEndDate()), "STAFF-REPORT"));
        }
    } 
    
    @Override
    public FadeTextField getISearchField() {
        return iSearchField;
    }
    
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
         * The ID field is consulted only when the current customer is the staff of the salesperson
         * in charge. An empty field yields the logged-in user as customer. Otherwise the reference
         * lookup is tried up to three times, then a customer is auto-created from the field text
         * if the quick-contact action exists, and as a last resort the current customer is
         * returned.
         */
        public Customer getCustomer() {
            Customer cust = getCurrentCustomer();

            if (cust.isStaff(getSalesPersonInCharge())) {

                String customerId = customerIDField.getText();
                if (customerId.trim().isEmpty()) {
                    Customer currentCustomer = (Customer) (new StaffAsCustomerOperation(UIContext.get().loadCurrentUser())).operate();
                    return currentCustomer;
                }
                Customer foundCustomer = (Customer) (new LoadCustomerWithReferenceOperation(customerId)).operate();
                System.out.println("Found...." + foundCustomer);

                if (foundCustomer == null) {
                    foundCustomer = (Customer) (new LoadCustomerWithReferenceOperation(customerId)).operate();
                    if (foundCustomer == null) {
                        foundCustomer = (Customer) (new LoadCustomerWithReferenceOperation(customerId)).operate();
                    }
                }

                if (foundCustomer != null) {
                    return foundCustomer;
                } else if (enterCustomerAction != null) {
                    CustomerContactAutoCreateSystem system = new CustomerContactAutoCreateSystem(UIContext.get().loadCurrentUser());
                    Customer createdCustomer = system.createFromDataField(customerIDField.getText());
                    if (createdCustomer != null) {
                        return createdCustomer;
                    }
                }
            }
            return cust;
        }
    }
    private Map<String, Object> buttonUIConfigMap = new HashMap<String, Object>();
    private Customer currentCustomerBuyer;
    private CustomerInvoice currentInvoice;
    private ShopItemView holdingItem;

    // One renderer instance paints every cell, so setValue must run before getComponent on each
    // call. A null cell gets the shared empty panel. Focus is treated the same as selection.
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        if (value == null) {
            return empty;
        }
        ShopItemView shopItemView = (ShopItemView) value;
        boolean selected = isSelected || hasFocus;

        shopItemViewRenderer.setValue(shopItemView, salesShoppingCartModel, selected, buttonUIConfigMap);
        return shopItemViewRenderer.getComponent();
    }

    public final void setCurrentCustomer(Customer curr) {
        this.currentCustomerBuyer = curr;
    }
    
    @Override
    public final Customer getCurrentCustomer(){
        return this.currentCustomerBuyer;
    }

    @Override
    public void processAsyncInvoiceItem(Map<Long, SalesPackBean> allcartsMap, LinkedList<Long> barcodeTagList, CustomerInvoice invoice, Customer customer, InvoiceProcessType iType) {
        System.out.println("Working..."+iType);
        // Only ASYNC_PROCESSING and FAST_CHECKOUT are handled, and every other process type is
        // ignored. ASYNC_PROCESSING only shows a waiting text and changes no state.
        switch(iType) {
            case ASYNC_PROCESSING:
                outgoingCartItemTotalPriceLabel.setText("Loading...Wait");
            break;
            case FAST_CHECKOUT: {
                // reset the view to its default state before loading the order
                lightReset();
                System.out.println("Invoice: "+invoice.getTreated() + "invoice.getTreated(): "+invoice.getInvoiceClosed());
                // A treated cart is refused after lightReset has already cleared the view, but
                // before currentInvoice or the cart model is touched.
                if(invoice.getTreated()){
                    NiceDialogInteractionManager.alertInfo(fatherFrame, L.say("Cart already treated!", new String[]{""}));
                    return;
                }
                
                // currentInvoice is set first because the delete and e-payment verify handlers
                // read it to know which order is open.
                currentInvoice = invoice;
                saveSalesButton.setText(L.say("Edit Order", new String[]{""}));                     
                deleteInvoiceButton.setEnabled(true);
                // setAction makes the button copy its text and icon from the action, so the icon,
                // text and tooltip must be set after it or they would be overwritten.
                deleteInvoiceButton.setAction(new DeleteInvoiceAction());
                deleteInvoiceButton.setIcon(ImageResources.get().findImageIcon("invoice_delete.png", false));
                deleteInvoiceButton.setText("Delete Order");
                deleteInvoiceButton.setToolTipText("Removes cart and deletes it");                    
                
                showNotifiedMessageToSalesPersonWithIcon("Order No: "+invoice.getInvoiceReference(), "");                    
                // This replaces the cart model with the session kept for this order's reference.
                // The table control and the cart table still hold the old model until they are
                // handed the new one, so these three steps must stay together.
                salesShoppingCartModel = UIContext.get().getSalesSession(invoice.getInvoiceReference(),
                        allcartsMap, true);                    
                salesShoppingCartModel.addStateItems(customer, allcartsMap, barcodeTagList);
                salesTableControl.setSalesShoppingCartModel(salesShoppingCartModel);                    
                outgoingSalesCartTable.getTable().setModel(salesShoppingCartModel);
                
                // The customer is applied and the totals are read only after the new model holds
                // the order's items. Otherwise the label would show the previous cart's totals.
                processCustomer(customer);
                updateCartInfoDisplay(salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());
                
                
                Boolean enableSameDayInvoiceOnly = HADataBinder.getBool("policy.invoice.same.day.only", Boolean.FALSE);
                if (enableSameDayInvoiceOnly) {
                    updateButtonActionEvents();
                } else {
                    // Outside the flagged policy branch, an order may be reopened only on the
                    // calendar day it was created (DateUtils.isSameDay compares year and day in
                    // the default time zone) unless the current user is an admin or a manager.
                    // Otherwise the sales view is reset and nothing more is loaded.
                    if (DateUtils.isSameDay(invoice.getInvoiceTime(), new Date()) || UIContext.get().isAdmin() || UIContext.get().isManager()) {
                        updateButtonActionEvents();
                    } else {
                        NiceDialogInteractionManager.alertInfo(fatherFrame, L.say("This Order is no longer valid for today", new String[]{""}));
                        resetSales();
                        return;
                    }
                }
                

            }
        }
    }
    
    
    
}

package com.daldevex.harmony.salespoint;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationListener;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.actions.modules.POSWindowsLoadingWorker;
import com.daldevex.harmony.actions.modules.TopApplicationModule;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.devices.printers.ThermalReceiptPrinting;
import com.daldevex.harmony.plugin.accounts.sales.AggregateSalesInvoiceReportPerStaffPrint;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessingObject;
import com.daldevex.harmony.processplugs.datasync.SalesBulkPostOnlineSyncCallPlug;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.salespoint.actions.BankTransferVerifySalesDirectAction;
import com.daldevex.harmony.salespoint.actions.KobobitCheckOutSalesAction;
import com.daldevex.harmony.salespoint.actions.SaveOrderOnlyAction;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.HardwareSettings;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SmallFadeTextField;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryDataSelectionCallback;
import com.daldevex.salespoint.gui.desktop.inventory.categories.ShopCategoryItemsListEventListener;
import com.daldevex.salespoint.gui.desktop.util.WindowUtils;
import com.daldevex.salespoint.inventory.delegation.ListShopConnectionOperation;
import com.daldevex.salespoint.inventory.delegation.StoreCell;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JToggleButton;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;

import org.apache.commons.lang.WordUtils;

/**
 * Fast point-of-sale panel: shopping cart, payment and order buttons, and the
 * sales actions such as opening the fast point-of-sale window and printing the
 * staff sales report.
 */
@UIRole(roleName={KeyType.ADMIN_KEY, KeyType.SALES_KEY, KeyType.MANAGER_KEY}, roleKeys="SALES_can_sell_items")
public final class SalesFastViewPOSWindowsItemsPanel extends com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel implements TableCellRenderer, SalesInteractionListener, TableContextTriggerListener<ShopItemView>, TableItemSelectionListener<ShopItemView>, ShopCategoryItemsListEventListener, InputFeedbackListener<Double>, CartonOpeningListener, CustomerSelectionListener, TableModelListener, CustomerDataListener, UIPropagationListener, TopApplicationModule, InvoiceProcessingObject, InventoryDataSelectionCallback, EmbeddedNumPad.NumberPadListener, PostSalesListener{

    // Asks for confirmation, then clears the outgoing cart and hides the active window. If the
    // answer is no, both the cart and the window are left as they are.
    @UIRole(roleName={KeyType.SALES_KEY, KeyType.ADMIN_KEY}, roleKeys="SALES_can_remove_from_outgoing")
    private class ExitSalesAction extends HAExtendedUIPluginAction<Object>{

        public ExitSalesAction() {
            super("Exit");
        }

        @Override
        public String getActionDisplayInfo() {
            return "Reset of Sales Outgoing Cart" ;
        }


        @Override
        public void performAction(NiceDialogInteractionManager<Object> ops) {
            
            ops.setFatherFrame(fatherFrame);
            
            boolean ok = ops.askBeforeContinue(L.say("Clear All Cart And Exit Sales Window?", new String[]{""}) , L.say("Yes, Close", new String[]{""}), L.say("No", new String[]{""}));
            
            if(ok){
                
                // The cart is reset before the window is hidden, so the hidden window never still
                // holds the old cart.
                resetSales();
                
                this.getActiveWindow().setVisible(false);
            }
            
        }
        
        
    
    }

    
    @UIRole(roleName={KeyType.SALES_KEY, KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys="SALES_can_sell_items")
    public class OpenFasterPOSWindowAction extends HAExtendedUIPluginAction{
        
        public OpenFasterPOSWindowAction() {
            super("Fast PoS Check", "cartn16.png");
        }
        
        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // Without a primary monitor this 1200 by 768 default is kept, even when this panel
            // already has a size.
            int appWidth = 1200; int appHeight = 768;


            GraphicsConfiguration conf = WindowUtils.getPrimaryMonitor();
            Dimension dfg = SalesFastViewPOSWindowsItemsPanel.this.getSize();
            if (conf != null) {
                Rectangle bounds = conf.getBounds();
                System.out.println("Screen bounds..." + bounds);
                System.out.println("Screen Dim..." + dfg);
                
                // The window takes 95% of this panel's size once the panel has been laid out, and
                // 95% of the primary screen before that. For example, a 1280 by 800 panel gives
                // 1216 by 760. Fractions are truncated by intValue.
                if(dfg != null && dfg.width > 0d){
                    appWidth = CommonMathsUtil.calculateXPercentageOfYAsDouble(95d, dfg.width).intValue();
                    appHeight = CommonMathsUtil.calculateXPercentageOfYAsDouble(95d, dfg.height).intValue();
                }else{
                    appWidth = CommonMathsUtil.calculateXPercentageOfYAsDouble(95d, bounds.width).intValue();
                    appHeight = CommonMathsUtil.calculateXPercentageOfYAsDouble(95d, bounds.height).intValue();
                }

                
            }

            ShopConnection connection = null;
            List<ShopConnection> connList = new ArrayList<ShopConnection>();
            
            ListShopConnectionOperation.ListShopConnectionForVirtualStoresOperation listCons = new ListShopConnectionOperation.ListShopConnectionForVirtualStoresOperation();
            connList.addAll((Collection) listCons.operate());
            
            // The local store is always appended after the virtual stores. It uses the license
            // data exchange id as both its push id and its virtual store id.
            ShopConnection local = new ShopConnection();
            local.setShopName("Default Store");
            local.setLocalPoint(Boolean.TRUE);
            local.setStorePushId(UIContext.get().getLicense().getDataExId());
            local.setVirtualStoreId(UIContext.get().getLicense().getDataExId());
            
            connList.add(local);

            // The local store was just added, so the list is never empty here and the chooser is
            // always shown.
            if(!connList.isEmpty()){
                SimpleJListChoiceInputPanel<ShopConnection> lsitj = new SimpleJListChoiceInputPanel();
                lsitj.setModels(connList);
                lsitj.setQuestion("Select virtual store to sell from...");
                lsitj.setListRenderer(new SimpleJListChoiceInputPanel.ChoiceItemRenderer<ShopConnection>() {
                    @Override
                    public String renderItem(ShopConnection o) {
                        // Items render as HTML. The address is wrapped at 50 characters with
                        // <br/>, and words longer than that are broken.
                        return "<b>"+o.getShopName()+"("+o.getShopShortName()+")</b><br/>Store ID:"+o.getVirtualStoreId() + " | "+ WordUtils.wrap(o.getShopAddress(),50,"<br/>",true);
                    }
                });
                lsitj.setButtonText("Open point of sale...");

                // connection stays null only when the dialog returns no choice. In that case the
                // window loads without a selling store.
                connection = (ShopConnection) ops.takeInputBeforeContinue(lsitj, 500, 480);
            }
            
            
            // Each run builds a new panel of this class for the window, so its cart is separate
            // from the cart of the panel that opened it.
            SalesFastViewPOSWindowsItemsPanel ss = new SalesFastViewPOSWindowsItemsPanel();


            // With a chosen store, the new panel gets a StoreCell from the store's virtual id and
            // name, and the loading worker gets the same cell.
            if(connection != null){
                StoreCell cell = new StoreCell(connection.getVirtualStoreId(), connection.getShopName());
                ss.setVirtualSellingStore(cell);
                ss.setFatherFrame(fatherFrame);
                ss.hideItemControl();
                POSWindowsLoadingWorker opsview = new POSWindowsLoadingWorker(ss, ops, cell, false);
                opsview.execute();
            }else{
                ss.setFatherFrame(fatherFrame);
                ss.hideItemControl();
                POSWindowsLoadingWorker opsview = new POSWindowsLoadingWorker(ss, ops);
                opsview.execute();
            }

            // The loading worker is started before the panel is handed to the dialog at the
            // computed size.
            ops.viewDataBeforeContinue(ss, appWidth, appHeight, false);
            
        }
        
        
    }

    // Prints a staff sales report for the sales person in charge to the default receipt printer.
    // The date range is whatever the user picks, not only today.
    @UIRole(roleName={KeyType.SALES_KEY, KeyType.ADMIN_KEY}, roleKeys="MANAGER_can_access_sales_report")
    public class PrintTodaySalesAction extends HAExtendedUIPluginAction {


        @Override
        public void performAction(NiceDialogInteractionManager ops) {

            ops.setFatherFrame(fatherFrame);
            
            
            DateDimension dd = ops.askForDateRange();
            
            HardwareSettings hsettings = HASettingsRegistry.getHardwareSetting();
            String defPrinter = hsettings.getDefaultReceiptPrinterName();
            
            UserKeys user = getSalesPersonInCharge();
            
            com.daldevex.harmony.devices.printers.ThermalReceiptPrinting.test(defPrinter,
                new com.daldevex.harmony.devices.printers.ThermalReceiptPrinting(
                        new AggregateSalesInvoiceReportPerStaffPrint(user, dd.getStartDate(), dd.getEndDate())
                        ,"STAFF-REPORT")
                );
        }
    }
    
    
    private SalesShoppingCartPackTableModel salesShoppingCartModel;

    
    private JFrame fatherFrame;
    
    
    
    private JButton bankPaymentButton;
    private com.daldevex.harmony.salespoint.SimpleOrderLineItemAsyncLoadingTable cInvoice;
    private JButton deleteInvoiceButton;
    private JToggleButton empadViewButton;
    private PlainThemePanel extraControlPanel;
    private SmallFadeTextField iSearchField;
    private JButton qrCodePayButton;
    private com.daldevex.harmony.salespoint.SimpleCategoryQuickTable salesCategoryLayoutTable1;
    private JButton saveSalesButton;
    private JToggleButton showCategoriesButton;

    // Holds the order being worked on. When it is null, the save and pay handlers create a new
    // order with a fresh reference. Every save or pay path sets it back to null.
    private CustomerInvoice currentInvoice;

    
    // Styles the bank payment button and sets its label from the "payment.auto.button.option"
    // setting, which defaults to BANK. The comparison ignores case. Any value other than BANK or
    // STOREPOINT keeps the style but leaves the icon and text unchanged.
    public void setAutoPaymentOptions(){
        
        String paymentButtonMode = HADataBinder.get("payment.auto.button.option", "BANK");
        
        bankPaymentButton.setBackground(new java.awt.Color(249, 249, 249));
        bankPaymentButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13")); 
        bankPaymentButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 10, 4, 10));
        bankPaymentButton.setFocusable(false);
        if("BANK".equalsIgnoreCase(paymentButtonMode)){
            bankPaymentButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile_pay24.png"))); // NOI18N
            bankPaymentButton.setText("<html>Bank Pay</html>"); // NOI18N
        }
        if("STOREPOINT".equalsIgnoreCase(paymentButtonMode)){
            bankPaymentButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile_pay24.png"))); // NOI18N
            bankPaymentButton.setText("<html>App Pay</html>"); // NOI18N
        }
    
    }
    // Saves the cart as a WEB_PAY order. It works the same way as the save button apart from the
    // payment method.
    private void bankPaymentButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_bankPaymentButtonActionPerformed
    {//GEN-HEADEREND:event_bankPaymentButtonActionPerformed
        List<SalesPackBean> beansItems = salesShoppingCartModel.getListOfAllItemsInOutGoingCart();
        // An empty cart returns before the button is disabled, so the button stays usable.
        if(beansItems.isEmpty()) {return;}
        bankPaymentButton.setEnabled(false);
        HarmonyActionExecutor exec = new HarmonyActionExecutor();

        // The customer name is the tag for the order and for the pending invoice update sent to
        // other listeners.
        String itag = getCurrentCustomer().getCustomerName();
        
        
        
        Global.log(this, "Invoice Outgoing: "+ beansItems + ", currentInvoice: "+currentInvoice);
        
        // With an order already selected, that order and its own reference are passed with flag
        // false. Otherwise a new reference is generated and the sales person in charge is passed
        // with flag true.
        if (currentInvoice != null){
            String refNo =currentInvoice.getInvoiceReference();


            SaveOrderOnlyAction invoice = new SaveOrderOnlyAction(
                        false, currentInvoice, beansItems, 
                        getCurrentCustomer(), refNo, this, itag, PaymentMethod.WEB_PAY);

        
            exec.executeAction(invoice);

        } else {
            
            String refNo = HASettingsRegistry.loadSalesSettings().generateInvoiceTransactID();


            SaveOrderOnlyAction invoice = new SaveOrderOnlyAction(
                true, getSalesPersonInCharge(), beansItems, 
                getCurrentCustomer(), refNo, this, itag, PaymentMethod.WEB_PAY);

            exec.executeAction(invoice);

        }
        // Other UI listeners are told that the pending invoices changed, keyed by the customer
        // tag.
        UIContext.get().propagateToUIListeners("pending_invoices_action", itag, UIPropagationMode.OBJECT_UPDATE);

        // Clearing the current order means the next save starts a new order instead of updating
        // this one.
        currentInvoice = null;


        // The pending orders list is loaded for the sales person in charge only when it is hidden.
        // A list that is already visible is not reloaded here.
        if(!cInvoice.isVisible()){
            cInvoice.resetAndLoad(getSalesPersonInCharge());
            cInvoice.setVisible(true);
        }
        bankPaymentButton.setEnabled(true);

        // No order is selected after saving, so the delete button is turned off.
        deleteInvoiceButton.setEnabled(false);


    }//GEN-LAST:event_bankPaymentButtonActionPerformed

    private void remoteOrderButtonPanelMouseEntered(java.awt.event.MouseEvent evt)//GEN-FIRST:event_remoteOrderButtonPanelMouseEntered
    {//GEN-HEADEREND:event_remoteOrderButtonPanelMouseEntered
    }//GEN-LAST:event_remoteOrderButtonPanelMouseEntered

    private void remoteOrderButtonPanelMouseExited(java.awt.event.MouseEvent evt)//GEN-FIRST:event_remoteOrderButtonPanelMouseExited
    {//GEN-HEADEREND:event_remoteOrderButtonPanelMouseExited
    }//GEN-LAST:event_remoteOrderButtonPanelMouseExited

    private void showServicesPanelMouseEntered(java.awt.event.MouseEvent evt)//GEN-FIRST:event_showServicesPanelMouseEntered
    {//GEN-HEADEREND:event_showServicesPanelMouseEntered
    }//GEN-LAST:event_showServicesPanelMouseEntered

    private void showServicesPanelMouseExited(java.awt.event.MouseEvent evt)//GEN-FIRST:event_showServicesPanelMouseExited
    {//GEN-HEADEREND:event_showServicesPanelMouseExited
    }//GEN-LAST:event_showServicesPanelMouseExited

    private void deleteInvoiceButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_deleteInvoiceButtonActionPerformed
    {//GEN-HEADEREND:event_deleteInvoiceButtonActionPerformed
        
    }//GEN-LAST:event_deleteInvoiceButtonActionPerformed

    // Saves the cart as a CASH order. It updates the selected order if there is one and creates a
    // new order otherwise.
    private void saveSalesButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_saveSalesButtonActionPerformed
    {//GEN-HEADEREND:event_saveSalesButtonActionPerformed
        List<SalesPackBean> beansItems = salesShoppingCartModel.getListOfAllItemsInOutGoingCart();
        if(beansItems.isEmpty()) {return;}
        saveSalesButton.setEnabled(false);
        HarmonyActionExecutor exec = new HarmonyActionExecutor();

        String itag = getCurrentCustomer().getCustomerName();
        
        
        
        Global.log(this, "Invoice Outgoing: "+ beansItems + ", currentInvoice: "+currentInvoice);
        
        if (currentInvoice != null){
            String refNo =currentInvoice.getInvoiceReference();


            SaveOrderOnlyAction invoice = new SaveOrderOnlyAction(
                        false, currentInvoice, beansItems, 
                        getCurrentCustomer(), refNo, this, itag,PaymentMethod.CASH);

        
            exec.executeAction(invoice);

        } else {
            
            String refNo = HASettingsRegistry.loadSalesSettings().generateInvoiceTransactID();


            SaveOrderOnlyAction invoice = new SaveOrderOnlyAction(
                true, getSalesPersonInCharge(), beansItems, 
                getCurrentCustomer(), refNo, this, itag,PaymentMethod.CASH);

            exec.executeAction(invoice);

        }
        UIContext.get().propagateToUIListeners("pending_invoices_action", itag, UIPropagationMode.OBJECT_UPDATE);

        currentInvoice = null;


        if(!cInvoice.isVisible()){
            cInvoice.resetAndLoad(getSalesPersonInCharge());
            cInvoice.setVisible(true);
        }
        // Restores the localized button label after the save.
        saveSalesButton.setText(L.sayInSimpleHTML("Save Order", new Object[]{""}));
        saveSalesButton.setEnabled(true);

        deleteInvoiceButton.setEnabled(false);

    }//GEN-LAST:event_saveSalesButtonActionPerformed

    // Prints a test receipt on the default receipt printer with fixed margins and point
    // displacements.
    private void ejectDrawerButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_ejectDrawerButtonActionPerformed
    {//GEN-HEADEREND:event_ejectDrawerButtonActionPerformed
        HardwareSettings hsettings = HASettingsRegistry.getHardwareSetting();
        String defPrinter = hsettings.getDefaultReceiptPrinterName();
        ThermalReceiptPrinting tt = new ThermalReceiptPrinting("test");
        tt.setLeftMarginDisplacement(1f);
        tt.setHeaderMarginDisplacement(1);
        tt.setPointDisplacements("1,30,50,70,100");
        ThermalReceiptPrinting.test(defPrinter, tt);
    }//GEN-LAST:event_ejectDrawerButtonActionPerformed

    private void scanSearchButtonAActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_scanSearchButtonAActionPerformed
    {//GEN-HEADEREND:event_scanSearchButtonAActionPerformed
        // Moves focus to the search field so the next key input goes there.
        iSearchField.requestFocus();
    }//GEN-LAST:event_scanSearchButtonAActionPerformed

    private void uploadSalesReportButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_uploadSalesReportButtonActionPerformed
    {//GEN-HEADEREND:event_uploadSalesReportButtonActionPerformed
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager(fatherFrame);
        
        // Uploads today's sales from midnight up to now. The report email is turned off.
        Date startDateMonth = com.daldevex.data.utils.CommonDateUtils.beginningOfTheDayFromMidnight(new Date());
        Date endDateMonth = new Date();


        SalesBulkPostOnlineSyncCallPlug.SalesReportSyncOptions options2 = new SalesBulkPostOnlineSyncCallPlug.SalesReportSyncOptions();
        options2.setSendReportEmail(Boolean.FALSE);
        SalesBulkPostOnlineSyncCallPlug plugsalesall = new SalesBulkPostOnlineSyncCallPlug(startDateMonth, endDateMonth, options2);
        ops.runProcessAndClose(plugsalesall, true);
    }//GEN-LAST:event_uploadSalesReportButtonActionPerformed

    private void startNewSalesButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_startNewSalesButtonActionPerformed
    {//GEN-HEADEREND:event_startNewSalesButtonActionPerformed
    }//GEN-LAST:event_startNewSalesButtonActionPerformed
    
    // Returns a new action on each call.
    public ExitSalesAction getExitVerificationAction() {
        return new ExitSalesAction();
    }
    
    private void showCategoriesButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_showCategoriesButtonActionPerformed
    {//GEN-HEADEREND:event_showCategoriesButtonActionPerformed
        if(!showCategoriesButton.isSelected()){
            salesCategoryLayoutTable1.setVisible(false);
        } else {
            salesCategoryLayoutTable1.setVisible(true);
        }
        
        // Stores the choice per user under "posview.show.categories".
        HADataBinder.setByUser("posview.show.categories", showCategoriesButton.isSelected());

    }//GEN-LAST:event_showCategoriesButtonActionPerformed

    private void newSalesWindowPanelMouseEntered(java.awt.event.MouseEvent evt)//GEN-FIRST:event_newSalesWindowPanelMouseEntered
    {//GEN-HEADEREND:event_newSalesWindowPanelMouseEntered
    }//GEN-LAST:event_newSalesWindowPanelMouseEntered

    private void newSalesWindowPanelMouseExited(java.awt.event.MouseEvent evt)//GEN-FIRST:event_newSalesWindowPanelMouseExited
    {//GEN-HEADEREND:event_newSalesWindowPanelMouseExited
    }//GEN-LAST:event_newSalesWindowPanelMouseExited

    private void fastPOSPayButton1ActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_fastPOSPayButton1ActionPerformed
    {//GEN-HEADEREND:event_fastPOSPayButton1ActionPerformed
        CustomerLoader loader = new CustomerLoader();
        KobobitCheckOutSalesAction checkSell = new KobobitCheckOutSalesAction(salesShoppingCartModel, loader, this);
        checkSell.setFatherFrame(fatherFrame);
        
        checkSell.setInvoice(currentInvoice);
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
    }//GEN-LAST:event_fastPOSPayButton1ActionPerformed

    private void fastPayButtonPanel1MouseEntered(java.awt.event.MouseEvent evt)//GEN-FIRST:event_fastPayButtonPanel1MouseEntered
    {//GEN-HEADEREND:event_fastPayButtonPanel1MouseEntered
    }//GEN-LAST:event_fastPayButtonPanel1MouseEntered

    private void fastPayButtonPanel1MouseExited(java.awt.event.MouseEvent evt)//GEN-FIRST:event_fastPayButtonPanel1MouseExited
    {//GEN-HEADEREND:event_fastPayButtonPanel1MouseExited
    }//GEN-LAST:event_fastPayButtonPanel1MouseExited

    private void empadViewButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_empadViewButtonActionPerformed
    {//GEN-HEADEREND:event_empadViewButtonActionPerformed
        if(!empadViewButton.isSelected()){
            extraControlPanel.setVisible(false);
        } else {
            extraControlPanel.setVisible(true);
        }
        // Stores the choice per user under "posview.show.touchnumberpad".
        HADataBinder.setByUser("posview.show.touchnumberpad", empadViewButton.isSelected());
        
    }//GEN-LAST:event_empadViewButtonActionPerformed

    private void serviceListButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_serviceListButtonActionPerformed
    {//GEN-HEADEREND:event_serviceListButtonActionPerformed
        switchToServicesView();
    }//GEN-LAST:event_serviceListButtonActionPerformed

    private void dayReportButtonPanel1MouseEntered(java.awt.event.MouseEvent evt)//GEN-FIRST:event_dayReportButtonPanel1MouseEntered
    {//GEN-HEADEREND:event_dayReportButtonPanel1MouseEntered
    }//GEN-LAST:event_dayReportButtonPanel1MouseEntered

    private void dayReportButtonPanel1MouseExited(java.awt.event.MouseEvent evt)//GEN-FIRST:event_dayReportButtonPanel1MouseExited
    {//GEN-HEADEREND:event_dayReportButtonPanel1MouseExited
    }//GEN-LAST:event_dayReportButtonPanel1MouseExited

    private void qrCodePayButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_qrCodePayButtonActionPerformed
    {//GEN-HEADEREND:event_qrCodePayButtonActionPerformed
        
        // The button is disabled before the cart is checked, so the empty-cart path must enable it
        // again.
        qrCodePayButton.setEnabled(false);
        List<SalesPackBean> beansItems = salesShoppingCartModel.getListOfAllItemsInOutGoingCart();
        if(beansItems.isEmpty()) {qrCodePayButton.setEnabled(true); return;}
        
        HarmonyActionExecutor exec = new HarmonyActionExecutor();

        String itag = getCurrentCustomer().getCustomerName();

        Global.log(this, "Invoice Outgoing: "+ beansItems + ", currentInvoice: "+currentInvoice);
        
        if (currentInvoice != null){
            String refNo =currentInvoice.getInvoiceReference();


            // Sends the order through the QR code action, which is given no payment method. It
            // uses the same update-or-create rule as the save button.
            TableOrderWithQRCodeAction invoice = new TableOrderWithQRCodeAction(
                        false, currentInvoice, beansItems, 
                        getCurrentCustomer(), refNo, this, itag);

            exec.executeAction(invoice);

        } else {
            
            String refNo = HASettingsRegistry.loadSalesSettings().generateInvoiceTransactID();


            TableOrderWithQRCodeAction invoice = new TableOrderWithQRCodeAction(
                true, getSalesPersonInCharge(), beansItems, 
                getCurrentCustomer(), refNo, this, itag);

            exec.executeAction(invoice);

        }
        // Other UI listeners are told that the pending invoices changed.
        UIContext.get().propagateToUIListeners("pending_invoices_action", itag, UIPropagationMode.OBJECT_UPDATE);

        // Clearing the current order makes the next action create a new order.
        currentInvoice = null;

        qrCodePayButton.setText(L.say("<html>QR Pay</html>", new String[]{""})); // NOI18N
        qrCodePayButton.setEnabled(true);
        deleteInvoiceButton.setEnabled(false);
    }//GEN-LAST:event_qrCodePayButtonActionPerformed

    private void trackPaymentsSidePanelMouseEntered(java.awt.event.MouseEvent evt)//GEN-FIRST:event_trackPaymentsSidePanelMouseEntered
    {//GEN-HEADEREND:event_trackPaymentsSidePanelMouseEntered
    }//GEN-LAST:event_trackPaymentsSidePanelMouseEntered

    private void trackPaymentsSidePanelMouseExited(java.awt.event.MouseEvent evt)//GEN-FIRST:event_trackPaymentsSidePanelMouseExited
    {//GEN-HEADEREND:event_trackPaymentsSidePanelMouseExited
    }//GEN-LAST:event_trackPaymentsSidePanelMouseExited

    private void printCashierReportButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_printCashierReportButtonActionPerformed
    {//GEN-HEADEREND:event_printCashierReportButtonActionPerformed
        
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        
        exec.executeAction(new PrintTodaySalesAction());
        
        
    }//GEN-LAST:event_printCashierReportButtonActionPerformed

    private void fastPayButtonPanel3MouseEntered(java.awt.event.MouseEvent evt)//GEN-FIRST:event_fastPayButtonPanel3MouseEntered
    {//GEN-HEADEREND:event_fastPayButtonPanel3MouseEntered
    }//GEN-LAST:event_fastPayButtonPanel3MouseEntered

    private void fastPayButtonPanel3MouseExited(java.awt.event.MouseEvent evt)//GEN-FIRST:event_fastPayButtonPanel3MouseExited
    {//GEN-HEADEREND:event_fastPayButtonPanel3MouseExited
    }//GEN-LAST:event_fastPayButtonPanel3MouseExited

    private void verifyEPayButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_verifyEPayButtonActionPerformed
    {//GEN-HEADEREND:event_verifyEPayButtonActionPerformed
      
        // Verification runs only when an order is selected and that order is marked as needing pay
        // verification. In each other case the user sees an information message instead.
        if(currentInvoice != null){
            
            if(currentInvoice.getNeedsPayVerify()){
                
                // The current cart contents are sent together with the selected order for
                // verification.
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
    }//GEN-LAST:event_verifyEPayButtonActionPerformed

    private void printEpaySlipButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_printEpaySlipButtonActionPerformed
    {//GEN-HEADEREND:event_printEpaySlipButtonActionPerformed

    }//GEN-LAST:event_printEpaySlipButtonActionPerformed
}

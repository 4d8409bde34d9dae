package com.daldevex.harmony.salespoint;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.data.utils.money.Money;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationListener;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.ModalWindowDialogUI;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.actions.modules.TopApplicationModule;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.devices.printers.ThermalReceiptPrinting;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.plugin.accounts.sales.AggregateSalesInvoiceReportPerStaffPrint;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessingObject;
import com.daldevex.harmony.processplugs.datasync.SalesBulkPostOnlineSyncCallPlug;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;
import com.daldevex.harmony.salespoint.actions.BankTransferVerifySalesDirectAction;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.harmony.salespoint.paymentmethods.SalesPromoCodeProcessing;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.HardwareSettings;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SmallFadeTextField;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryDataSelectionCallback;
import com.daldevex.salespoint.gui.desktop.inventory.RemoteInventorySearchTableForm;
import com.daldevex.salespoint.gui.desktop.inventory.categories.ShopCategoryItemsListEventListener;
import com.daldevex.salespoint.gui.desktop.util.WindowUtils;
import com.daldevex.salespoint.inventory.delegation.ListShopConnectionOperation;
import com.daldevex.salespoint.inventory.delegation.StoreCell;
import com.daldevex.salespoint.operations.sales.CreateDynamicServiceChargeOperation;
import com.daldevex.salespoint.operations.sales.LoadSalesByCartNumber;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JToggleButton;
import javax.swing.event.TableModelListener;

import org.apache.commons.lang.WordUtils;

/**
 * Point-of-sale panel for selling stock items through the outgoing sales cart.
 */
@UIRole(roleName = {KeyType.ADMIN_KEY,
    KeyType.SALES_KEY, KeyType.MANAGER_KEY},
        roleKeys = {"SALES_can_sell_items"})
public final class SalesViewForStockTableViewItemsPanel extends Theme_99CC00_HarmonyPanel
        implements SalesInteractionListener, TableContextTriggerListener<ShopItemView>,
        TableItemSelectionListener<ShopItemView>, ShopCategoryItemsListEventListener, InputFeedbackListener<Double>, CartonOpeningListener, CustomerSelectionListener, TableModelListener, CustomerDataListener, UIPropagationListener, TopApplicationModule, InvoiceProcessingObject, InventoryDataSelectionCallback, EmbeddedNumPad.NumberPadListener, PostSalesListener {

    private  SalesShoppingCartPackTableModel salesShoppingCartModel;
    private UserKeys salesPersonInCharge;

    private JFrame fatherFrame;
    private SalesPromoCodeProcessing cAction;

    @UIRole(roleName = {KeyType.SALES_KEY,KeyType.ADMIN_KEY},
            roleKeys = {"SALES_can_remove_from_outgoing"})
    private class ExitSalesAction extends HAExtendedUIPluginAction<Object> {

        public ExitSalesAction() {
            super("Exit");
        }

        @Override
        public String getActionDisplayInfo() {
            return "Reset of Sales Outgoing Cart";
        }

        @Override
        public void performAction(NiceDialogInteractionManager<Object> ops) {
            ops.setFatherFrame(fatherFrame);
            boolean ok = ops.askBeforeContinue(L.say("Clear All Cart And Exit Sales Window?", ""), L.say("Yes, Close", ""), L.say("No", ""));
            if (ok) {
                resetSales();
                getActiveWindow().setVisible(false);
            }
        }

    }



    // Sends a test receipt with fixed margins to the default receipt printer from hardware
    // settings.
    private void ejectDrawerButtonActionPerformed(ActionEvent evt) {
        HardwareSettings hsettings=HASettingsRegistry.getHardwareSetting();
        String defPrinter=hsettings.getDefaultReceiptPrinterName();
        ThermalReceiptPrinting tt=new ThermalReceiptPrinting("test");
        tt.setLeftMarginDisplacement(1.0f);
        tt.setHeaderMarginDisplacement(1);
        tt.setPointDisplacements("1,30,50,70,100");
        ThermalReceiptPrinting.test(defPrinter, tt);

    }


    private void scanSearchButtonAActionPerformed(ActionEvent evt) {
        iSearchField.requestFocus();
    }


    private void uploadSalesReportButtonActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager ops=new NiceDialogInteractionManager(fatherFrame);
        // Sync range runs from midnight today up to the moment of the click, and the report is
        // emailed.
        Date startDateMonth=CommonDateUtils.beginningOfTheDayFromMidnight(new Date());
        Date endDateMonth=new Date();
        SalesBulkPostOnlineSyncCallPlug.SalesReportSyncOptions options2=new SalesBulkPostOnlineSyncCallPlug.SalesReportSyncOptions();
        options2.setSendReportEmail(true);
        SalesBulkPostOnlineSyncCallPlug plugsalesall= new SalesBulkPostOnlineSyncCallPlug(startDateMonth,endDateMonth,options2);

        ops.runProcessAndClose(plugsalesall,true);

    }

    // Opens a second, non-modal sales window with its own cart. If the reference check fails,
    // nothing is shown and the caller gets no message.
    private void startNewSalesButtonActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager ops=new NiceDialogInteractionManager(fatherFrame);

        // Fallback size, used only when no primary monitor is found.
        int appWidth=1200,appHeight=768;

        GraphicsConfiguration conf=WindowUtils.getPrimaryMonitor();
        Dimension dfg=this.getSize();

        if(conf!=null)
        {
            Rectangle bounds=conf.getBounds();
            System.out.println("Screen bounds..."+bounds);
            System.out.println("Screen Dim..."+dfg);
            // A panel that has not been laid out yet has no width, so the screen bounds are used
            // instead. Either way the window takes 95% of each side; a 1000x800 panel gives a
            // 950x760 window.
            if(dfg==null||dfg.width<=0.0){
             appWidth=CommonMathsUtil.calculateXPercentageOfYAsDouble(95.0, bounds.width).intValue();
             appHeight=CommonMathsUtil.calculateXPercentageOfYAsDouble(95.0, bounds.height).intValue();
            }else{
            appWidth=CommonMathsUtil.calculateXPercentageOfYAsDouble(95.0, dfg.width).intValue();
            appHeight=CommonMathsUtil.calculateXPercentageOfYAsDouble(95.0, dfg.height).intValue();
            }
        }
            ShopConnection connection=null;
            List<ShopConnection> connList=new ArrayList<ShopConnection>();
            ListShopConnectionOperation.ListShopConnectionForVirtualStoresOperation listCons=new ListShopConnectionOperation.ListShopConnectionForVirtualStoresOperation();

            // The raw cast assumes the operation returns a collection of ShopConnection objects.
            connList.addAll((Collection) listCons.operate());

            // A local "Default Store" entry is always appended, keyed by the license's data
            // exchange id for both the push id and the virtual store id. This keeps the chooser
            // from ever being empty.
            ShopConnection local=new ShopConnection();
            local.setShopName("Default Store");
            local.setLocalPoint(Boolean.TRUE);
            LINT license=UIContext.get().getLicense();
            local.setStorePushId(license.getDataExId());
            local.setVirtualStoreId(license.getDataExId());

            connList.add(local);
            // Always true, because the local entry was just added, so the store chooser is always
            // shown.
            if(!connList.isEmpty()){
            SimpleJListChoiceInputPanel<ShopConnection> lsitj=new SimpleJListChoiceInputPanel<ShopConnection>();

            lsitj.setModels(connList);
            lsitj.setQuestion("Select virtual store to sell from...");
            lsitj.setListRenderer(new SimpleJListChoiceInputPanel.ChoiceItemRenderer<ShopConnection>() {
                public String renderItem(ShopConnection o) {
                    return "<b>"+o.getShopName()+"("+o.getShopShortName()+")</b><br/>Store ID:"+o.getVirtualStoreId()+" | "+WordUtils.wrap(o.getShopAddress(),50,"<br/>",true);
                }
            });

            lsitj.setButtonText("Open point of sale...");
            
            // May yield null. The window then opens without a virtual selling store bound.
            connection=(ShopConnection) ops.takeInputBeforeContinue(lsitj, 500, 480);
        
        }


            // A fresh sales reference is generated per window. It is used only if no existing cart
            // already has that number.
            String defaultTransactId = UIContext.get().generateSalesRef();
        LoadSalesByCartNumber.IsSalesIDAvailableByCartNumber isavailable=new LoadSalesByCartNumber.IsSalesIDAvailableByCartNumber(defaultTransactId);
        boolean av=(Boolean) isavailable.operate();

        if(av){

        // Listeners learn the new reference before the window is built.
        UIContext.get().propagateToUIListeners("DUO_SURACE", defaultTransactId, UIPropagationMode.SALES);

        SalesViewForStockTableViewItemsPanel ss=new SalesViewForStockTableViewItemsPanel();
        
            // Both branches set the father frame and hide the item control. Only the store-bound
            // branch also sets the selling store and passes the cell to loadSalesWindow.
            if(connection!=null){
                StoreCell cell=new StoreCell(connection.getVirtualStoreId(),connection.getShopName());
                ss.setVirtualSellingStore(cell);
                ss.setFatherFrame(fatherFrame);
                ss.loadSalesWindow(defaultTransactId, new LinkedHashMap<Long, SalesPackBean>(),cell);
                ss. hideItemControl();
            }else{
        ss.setFatherFrame(fatherFrame);
        ss.loadSalesWindow(defaultTransactId, new LinkedHashMap<Long, SalesPackBean>());
        ss. hideItemControl();
            }

        // The new panel's own exit action is used, so closing asks before clearing that panel's
        // cart.
        ops.viewExecActionBeforeClosingWindow(ss, appWidth, appHeight, ModalWindowDialogUI.HarmonyWindowMode.NON_MODAL_EXEC_ACTION_CLOSING, ss.getExitVerificationAction());

        }
        
    }

    // Returns a new action on every call; no instance is shared between windows.
    public ExitSalesAction getExitVerificationAction(){
        return  new ExitSalesAction();
    }
    
    private void showCategoriesButtonActionPerformed(ActionEvent evt) {
        if (!showCategoriesButton.isSelected()) {
            salesCategoryLayoutTable1.setVisible(false);
        } else {
            salesCategoryLayoutTable1.setVisible(true);
        }

        salesCategoryLayoutTable1.refresh();

        // Persists the per-user choice so the category table's visibility is remembered.
        HADataBinder.setByUser("posview.show.categories", showCategoriesButton.isSelected());

    }

    private void newSalesWindowPanelMouseEntered(MouseEvent evt) {
    }


    private void newSalesWindowPanelMouseExited(MouseEvent evt) {
    }

    private void empadViewButtonActionPerformed(ActionEvent evt) {
                if (!empadViewButton.isSelected()) {
            extraControlPanel.setVisible(false);
        } else {
            extraControlPanel.setVisible(true);
        }
    }

    private void serviceListButtonActionPerformed(ActionEvent evt) {
       switchToServicesView();
    }

    private void dayReportButtonPanel1MouseEntered(MouseEvent evt) {
  
    }

    private void dayReportButtonPanel1MouseExited(MouseEvent evt) {
     
    }

    // The button stays disabled while the order is submitted, which blocks double submission.
    private void qrCodePayButtonActionPerformed(ActionEvent evt) {
        qrCodePayButton.setEnabled(false);
        List<SalesPackBean> beansItems = salesShoppingCartModel.getListOfAllItemsInOutGoingCart();

        if (beansItems.isEmpty()) {
            return;
        }

        HarmonyActionExecutor exec = new HarmonyActionExecutor();

        // Requires a current customer; its name tags the order and is broadcast to pending-invoice
        // listeners.
        String itag = getCurrentCustomer().getCustomerName();
        Global.log(this, "Invoice Outgoing: " + beansItems + ", currentInvoice: " + currentInvoice);
        // An open invoice is resubmitted under its own reference. Otherwise a new invoice gets a
        // new reference from the sales settings.
        if (currentInvoice != null) {
            String refNo = currentInvoice.getInvoiceReference();
            TableOrderWithQRCodeAction invoice = new TableOrderWithQRCodeAction(false, currentInvoice,
                    beansItems, getCurrentCustomer(), refNo, this, itag);
            exec.executeAction(invoice);

        } else {
            String refNo = HASettingsRegistry.loadSalesSettings().generateInvoiceTransactID();
            TableOrderWithQRCodeAction invoice = new TableOrderWithQRCodeAction(true,
                    this.getSalesPersonInCharge(), beansItems, getCurrentCustomer(), refNo, this, itag);
            exec.executeAction(invoice);

        }
        UIContext.get().propagateToUIListeners("pending_invoices_action", itag, UIPropagationMode.OBJECT_UPDATE);
        // After submission no invoice is selected, so delete is disabled until another one is
        // chosen.
        currentInvoice = null;
        qrCodePayButton.setText(L.say("<html>QR Pay</html>", ""));

        qrCodePayButton.setEnabled(true);
        deleteInvoiceButton.setEnabled(false);
    }

    private void trackPaymentsSidePanelMouseEntered(MouseEvent evt) {
    }

    private void trackPaymentsSidePanelMouseExited(MouseEvent evt) {
    }



    private void printCashierReportButtonActionPerformed(ActionEvent evt) {
     

        
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        exec.executeAction(new PrintTodaySalesAction());
    }

    private void fastPayButtonPanel3MouseEntered(MouseEvent evt) {
    }

    private void fastPayButtonPanel3MouseExited(MouseEvent evt) {
    }

    private void verifyEPayButtonActionPerformed(ActionEvent evt) {
        // Verification runs only for a selected invoice flagged as needing payment verification.
        if (currentInvoice != null) {

            if (currentInvoice.getNeedsPayVerify()) {
                List<SalesPackBean> beansItems = salesShoppingCartModel.getListOfAllItemsInOutGoingCart();

                HarmonyActionExecutor exec = new HarmonyActionExecutor();
                BankTransferVerifySalesDirectAction act = new BankTransferVerifySalesDirectAction(beansItems, this.getSalesPersonInCharge(), currentInvoice, getCurrentCustomer(), this);
                exec.executeAction(act);
            } else {
                NiceDialogInteractionManager.alertInfo(L.say("The current order has no pending epayments ongoing", ""));
            }
        } else {
            NiceDialogInteractionManager.alertInfo(L.say("Please select an order", ""));
        }
    }

    private void printEpaySlipButtonActionPerformed(ActionEvent evt) {
    }



    // Static, so it holds no reference to the panel. The remote search opens in an 800x600 dialog
    // and returns nothing to the cart.
    private static class FindItemFromGlobalStoreAction extends HAExtendedUIPluginAction {

        public FindItemFromGlobalStoreAction() {
            super(L.say("Find Item From Remote Stores...", ""), "picture24.png");
        }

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
        // The first press on a locked field only unlocks it, and only for users allowed to give
        // special discounts. It does not apply the code. In every other case the current field
        // text is applied.
        if (!this.couponCodeField.isEnabled()) {

            boolean allowCouponEdit = UIContext.get().hasRole(this.salesPersonInCharge, "MANAGER_can_give_special_discount");
            if (allowCouponEdit) {
                couponCodeField.setEnabled(true);
                return;
            }

        }

        this.loadCoupon(couponCodeField.getText());

    }

    private void couponCodeFieldFocusGained(FocusEvent evt) {
    }

    private void couponCodeFieldFocusLost(FocusEvent evt) {
    }

    private void couponCodeFieldActionPerformed(ActionEvent evt) {
        this.loadCoupon(couponCodeField.getText());
    }
    private void loadCoupon(String couponCode) {

        Customer customer = getCurrentCustomer();
        // A zero discount means the code was not applied.
        long totalDiscount = this.cAction.applyPromoCodeToModel(couponCode, customer);
        Global.log(this, "Details Sales Discount Code: " + totalDiscount);
        // The promo remarks explain the rejection. Selecting the text lets the cashier retype over
        // it.
        if (totalDiscount == 0) {
            NiceDialogInteractionManager.alertInfo(this.cAction.getPromoRemarks());
           couponCodeField.selectAll();
        } else {
            // A code that applied locks the field until the reset button clears it.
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

    // Codes are cleared for the current customer before the field reopens, so the field and the
    // model stay in step.
    private void resetCouponCodeFieldActionPerformed(ActionEvent evt) {
        Customer customer = getCurrentCustomer();
        cAction.resetCodes(customer);
        couponCodeField.setText("");
        couponCodeField.setEditable(true);
        couponCodeField.setEnabled(true);
    }

    private void useNumberPadToSellButtonActionPerformed(ActionEvent evt) {
        // Only stores the per-user preference; nothing else changes here.
        HADataBinder.setByUser("ui.sales.cartview.usenumberpad", useNumberPadToSellButton.isSelected());
    }

    // Builds one surcharge line from the service charges of the items in the outgoing cart.
    private void addServiceChargeButtonActionPerformed(ActionEvent evt) {
        Money my = UIContext.get().getSalesCurrency();
        List<SalesPackBean> dk = this.salesShoppingCartModel.getListOfAllItemsInOutGoingCart();
        Long totalServiceCharge = 0L;
        for (SalesPackBean salesPackBean : dk) {
            // Lines that are already service charges are left out of the sum, so a surcharge is
            // never charged on itself. For example, items charging 200 and 300 give a 500 line.
            if (salesPackBean.isServiceChargeItem()) {
                continue;
            }
            totalServiceCharge += salesPackBean.getServiceChargeTotal();
        }
        System.out.println("totalServiceCharge >>>: " + totalServiceCharge);

        // Zero means no outgoing item carries a service charge, so nothing is added.
        if (totalServiceCharge > 0) {
            LINT license = UIContext.get().getLicense();
            String destStore = license.getDataExId();
            // The charge item is created in the store identified by the license's data exchange
            // id, priced in the sales currency.
            CreateDynamicServiceChargeOperation createservice = new CreateDynamicServiceChargeOperation(salesPersonInCharge, totalServiceCharge, destStore, my);
            ShopItemView spitem = (ShopItemView) createservice.operate();
            SalesPackBean sbean = new SalesPackBean(spitem, totalServiceCharge);

            System.out.println("Price Service >>: " + totalServiceCharge);
            sbean.setServiceChargeItem(true);
            // Added as a single unit whose price is the whole summed charge.
            this.addItemsToSalesCart(sbean, totalServiceCharge.longValue(), 1d);
        } else {
            NiceDialogInteractionManager.alertInfo(fatherFrame, L.say("No service charges were set for any of the outgoing items. ", ""));
        }


    }

    private void dayReportButtonPanel3MouseEntered(MouseEvent evt) {
    }

    private void dayReportButtonPanel3MouseExited(MouseEvent evt) {
    }

    // The category table is refreshed before switching to the stock-only view.
    private void productsViewButtonActionPerformed(ActionEvent evt) {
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

    @UIRole(roleName = {KeyType.SALES_KEY,KeyType.ADMIN_KEY},
            roleKeys = {"MANAGER_can_access_sales_report"})
    public class PrintTodaySalesAction extends HAExtendedUIPluginAction {

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            ops.setFatherFrame(fatherFrame);
            // The report range comes from the user, not from today's date.
            DateDimension dd=ops.askForDateRange();

                        
            HardwareSettings hsettings=HASettingsRegistry.getHardwareSetting();
            String defPrinter=hsettings.getDefaultReceiptPrinterName();
           // The per-staff report covers only the salesperson in charge of this panel.
           UserKeys user= getSalesPersonInCharge();
            ThermalReceiptPrinting.test(defPrinter, new ThermalReceiptPrinting(
                    new AggregateSalesInvoiceReportPerStaffPrint(user,
                    dd.getStartDate(), dd.getEndDate()), "STAFF-REPORT"));
        }
    }

    @Override
    public FadeTextField getISearchField() {
        return iSearchField;
    }
    private FadeTextField couponCodeField;
    private JButton deleteInvoiceButton;
    private JToggleButton empadViewButton;
    private PlainThemePanel extraControlPanel;
    private SmallFadeTextField iSearchField;
    private JButton qrCodePayButton;
    private SimpleCategoryQuickTable salesCategoryLayoutTable1;
    private JToggleButton showCategoriesButton;
    private JToggleButton useNumberPadToSellButton;
    private CustomerInvoice currentInvoice;
}

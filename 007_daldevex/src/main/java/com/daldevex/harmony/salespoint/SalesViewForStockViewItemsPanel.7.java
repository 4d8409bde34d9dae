package com.daldevex.harmony.salespoint;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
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
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessingObject;
import com.daldevex.harmony.processplugs.datasync.SalesBulkPostOnlineSyncCallPlug;
import com.daldevex.harmony.processplugs.hamarketplace.AddItemPicturePublishPanel1;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;
import com.daldevex.harmony.salespoint.actions.KobobitCheckOutSalesAction;
import com.daldevex.harmony.salespoint.actions.SaveOrderOnlyAction;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.HardwareSettings;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SmallFadeTextField;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryDataSelectionCallback;
import com.daldevex.salespoint.gui.desktop.inventory.categories.ShopCategoryItemsListEventListener;
import com.daldevex.salespoint.gui.desktop.util.WindowUtils;
import com.daldevex.salespoint.inventory.delegation.ListShopConnectionOperation;
import com.daldevex.salespoint.inventory.delegation.StoreCell;
import com.daldevex.salespoint.operations.sales.LoadSalesByCartNumber;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JToggleButton;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;

import org.apache.commons.lang.WordUtils;

/**
 * Sales, admin and manager keys are listed along with the SALES_can_sell_items role key.
 */
@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.SALES_KEY, KeyType.MANAGER_KEY}, roleKeys = "SALES_can_sell_items")
public final class SalesViewForStockViewItemsPanel extends Theme_99CC00_HarmonyPanel
        implements TableCellRenderer, SalesInteractionListener, TableContextTriggerListener<ShopItemView>, TableItemSelectionListener<ShopItemView>, ShopCategoryItemsListEventListener, InputFeedbackListener<Double>, CartonOpeningListener, CustomerSelectionListener, TableModelListener, CustomerDataListener, UIPropagationListener, TopApplicationModule, InvoiceProcessingObject, InventoryDataSelectionCallback, EmbeddedNumPad.NumberPadListener, PostSalesListener {

    private SalesShoppingCartPackTableModel salesShoppingCartModel;
    private JFrame fatherFrame;
    private JButton bankPaymentButton;
    private SimpleOrderLineItemAsyncLoadingTable cInvoice;
    private JButton deleteInvoiceButton;

    private JToggleButton empadViewButton;

    private PlainThemePanel extraControlPanel;

    private SmallFadeTextField iSearchField;

    private JButton qrCodePayButton;
    private SimpleCategoryQuickTable salesCategoryLayoutTable1;

    private JButton saveSalesButton;
    private JToggleButton showCategoriesButton;

    // Non-null means the cart is being saved back onto an existing invoice. Every save path sets
    // it to null afterwards, so the next save creates a new invoice.
    private CustomerInvoice currentInvoice;
    // The item the picture dialog acts on. While it is null, addPictureButtonActionPerformed does
    // nothing.
    private ShopItemView holdingItem;

    // This needs the same role key that exitAppButtonActionPerformed asks for before clearing a
    // non-empty cart.
    @UIRole(roleName = {KeyType.SALES_KEY, KeyType.ADMIN_KEY}, roleKeys = "SALES_can_remove_from_outgoing")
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
            boolean ok = ops.askBeforeContinue(L.say("Clear All Cart And Exit Sales Window?", new String[]{""}), L.say("Yes, Close", new String[]{""}), L.say("No", new String[]{""}));

            // The cart is reset before the window is hidden, so a hidden window never keeps the
            // old cart.
            if (ok) {
                resetSales();
                getActiveWindow().setVisible(false);
            }
        }
    }

    private void detailedSalesButtonPanelMouseEntered(final MouseEvent evt) {//GEN-FIRST:event_detailedSalesButtonPanelMouseEntered
    }//GEN-LAST:event_detailedSalesButtonPanelMouseEntered

    private void detailedSalesButtonPanelMouseExited(final MouseEvent evt) {//GEN-FIRST:event_detailedSalesButtonPanelMouseExited
    }//GEN-LAST:event_detailedSalesButtonPanelMouseExited

    private void dayReportButtonPanelMouseEntered(final MouseEvent evt) {//GEN-FIRST:event_dayReportButtonPanelMouseEntered
    }//GEN-LAST:event_dayReportButtonPanelMouseEntered

    private void dayReportButtonPanelMouseExited(final MouseEvent evt) {//GEN-FIRST:event_dayReportButtonPanelMouseExited
    }//GEN-LAST:event_dayReportButtonPanelMouseExited

    private void logoutSectionPanelMouseEntered(MouseEvent evt) {//GEN-FIRST:event_logoutSectionPanelMouseEntered
    }//GEN-LAST:event_logoutSectionPanelMouseEntered

    private void logoutSectionPanelMouseExited(MouseEvent evt) {//GEN-FIRST:event_logoutSectionPanelMouseExited
    }//GEN-LAST:event_logoutSectionPanelMouseExited

    private void customerButtonPanelMouseEntered(MouseEvent evt) {//GEN-FIRST:event_customerButtonPanelMouseEntered
    }//GEN-LAST:event_customerButtonPanelMouseEntered

    private void customerButtonPanelMouseExited(MouseEvent evt) {//GEN-FIRST:event_customerButtonPanelMouseExited
    }//GEN-LAST:event_customerButtonPanelMouseExited

    private void attendantsButtonPanel1MouseEntered(MouseEvent evt) {//GEN-FIRST:event_attendantsButtonPanel1MouseEntered
    }//GEN-LAST:event_attendantsButtonPanel1MouseEntered

    private void attendantsButtonPanel1MouseExited(MouseEvent evt) {//GEN-FIRST:event_attendantsButtonPanel1MouseExited
    }//GEN-LAST:event_attendantsButtonPanel1MouseExited

    // An empty cart logs out at once. A non-empty cart needs authentication with
    // SALES_can_remove_from_outgoing. If that is refused, both the cart and the session are kept.
    private void exitAppButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_exitAppButtonActionPerformed
        if (salesShoppingCartModel.isCartEmpty()) {
            resetSales();
            UIContext.get().logoutUser("Self logout");
        } else {

            boolean ask = UIContext.get().authenticateBeforeContinue("Permission to clear ongoing sales and logout from sales",
                    new String[]{"SALES_can_remove_from_outgoing"}, true);
            if (ask) {
                resetSales();
                UIContext.get().logoutUser("Self logout");
            }

        }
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

    private void addPictureButtonActionPerformed(ActionEvent evt) {
        if (holdingItem != null) {

            NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>(fatherFrame);

            AddItemPicturePublishPanel1 action = new AddItemPicturePublishPanel1(holdingItem);
            ops.takeInputBeforeContinue(action, 470, 600);
        }
    }

    // The mode comes from the "payment.auto.button.option" binding and defaults to "BANK". It is
    // compared ignoring case. The styling is always applied, but for any mode other than BANK or
    // STOREPOINT the icon and text are left as they were.
    public void setAutoPaymentOptions() {
        final String paymentButtonMode = HADataBinder.get("payment.auto.button.option", "BANK");
        bankPaymentButton.setBackground(new Color(249, 249, 249));
        bankPaymentButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        bankPaymentButton.setBorder(BorderFactory.createEmptyBorder(4, 10, 4, 10));
        bankPaymentButton.setFocusable(false);
        if ("BANK".equalsIgnoreCase(paymentButtonMode)) {
            bankPaymentButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile_pay24.png")));
            bankPaymentButton.setText("<html>Bank Pay</html>");
        }
        if ("STOREPOINT".equalsIgnoreCase(paymentButtonMode)) {
            bankPaymentButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile_pay24.png")));
            bankPaymentButton.setText("<html>App Pay</html>");
        }
    }

    // An empty cart returns before the button is disabled, so the button stays usable.
    private void bankPaymentButtonActionPerformed(ActionEvent evt) {
        final List<SalesPackBean> beansItems = salesShoppingCartModel.getListOfAllItemsInOutGoingCart();

        if (beansItems.isEmpty()) {
            return;
        }

        // The button stays disabled for the whole save and is re-enabled at the end.
        bankPaymentButton.setEnabled(false);
        HarmonyActionExecutor exec = new HarmonyActionExecutor();

        // The customer's name is the tag sent with the pending-invoice update and passed to the
        // save action.
        String itag = getCurrentCustomer().getCustomerName();
        Global.log(this, "Invoice Outgoing: " + beansItems + ", currentInvoice: " + currentInvoice);

        // An existing invoice keeps its own reference and is passed with false. Otherwise a new
        // transaction ID is generated and the salesperson in charge is passed with true.
        if (currentInvoice != null) {
            final String refNo = currentInvoice.getInvoiceReference();
            // Bank Pay records WEB_PAY. Save Order records CASH with the same arguments.
            SaveOrderOnlyAction invoice = new SaveOrderOnlyAction(false, currentInvoice, beansItems, getCurrentCustomer(), refNo, this, itag, PaymentMethod.WEB_PAY);
            exec.executeAction(invoice);

        } else {
            final String refNo = HASettingsRegistry.loadSalesSettings().generateInvoiceTransactID();

            SaveOrderOnlyAction invoice = new SaveOrderOnlyAction(true, getSalesPersonInCharge(), beansItems, getCurrentCustomer(), refNo, this, itag, PaymentMethod.WEB_PAY);
            exec.executeAction(invoice);
        }
        // Listeners are notified after the save action has run and before currentInvoice is
        // cleared.
        UIContext.get().propagateToUIListeners("pending_invoices_action", itag, UIPropagationMode.OBJECT_UPDATE);
        currentInvoice = null;

        // The invoice table is reloaded only when hidden. An already visible table is left as it
        // is.
        if (!cInvoice.isVisible()) {
            cInvoice.resetAndLoad(getSalesPersonInCharge());
            cInvoice.setVisible(true);
        }
        bankPaymentButton.setEnabled(true);
        deleteInvoiceButton.setEnabled(false);
    }

    private void remoteOrderButtonPanelMouseEntered(MouseEvent evt) {
    }

    private void remoteOrderButtonPanelMouseExited(MouseEvent evt) {
    }

    private void showServicesPanelMouseEntered(MouseEvent evt) {
    }

    private void showServicesPanelMouseExited(MouseEvent evt) {
    }

    private void deleteInvoiceButtonActionPerformed(ActionEvent evt) {
    }

    // This follows the same flow as Bank Pay but with CASH, and it restores the button label
    // before re-enabling it.
    private void saveSalesButtonActionPerformed(ActionEvent evt) {
        final List<SalesPackBean> beansItems = salesShoppingCartModel.getListOfAllItemsInOutGoingCart();

        if (beansItems.isEmpty()) {
            return;
        }

        saveSalesButton.setEnabled(false);
        HarmonyActionExecutor exec = new HarmonyActionExecutor();

        String itag = getCurrentCustomer().getCustomerName();
        Global.log(this, "Invoice Outgoing: " + beansItems + ", currentInvoice: " + currentInvoice);

        if (currentInvoice != null) {
            final String refNo = currentInvoice.getInvoiceReference();
            SaveOrderOnlyAction invoice = new SaveOrderOnlyAction(false, currentInvoice, beansItems, getCurrentCustomer(), refNo, this, itag, PaymentMethod.CASH);
            exec.executeAction(invoice);
        } else {
            final String refNo = HASettingsRegistry.loadSalesSettings().generateInvoiceTransactID();

            SaveOrderOnlyAction invoice = new SaveOrderOnlyAction(true, getSalesPersonInCharge(), beansItems, getCurrentCustomer(), refNo, this, itag, PaymentMethod.CASH);
            exec.executeAction(invoice);
        }
        UIContext.get().propagateToUIListeners("pending_invoices_action", itag, UIPropagationMode.OBJECT_UPDATE);
        currentInvoice = null;

        if (!cInvoice.isVisible()) {
            cInvoice.resetAndLoad(getSalesPersonInCharge());
            cInvoice.setVisible(true);
        }
        saveSalesButton.setText(L.sayInSimpleHTML("Save Order", new Object[]{""}));
        saveSalesButton.setEnabled(true);
        deleteInvoiceButton.setEnabled(false);
    }

    private void ejectDrawerButtonActionPerformed(ActionEvent evt) {

        // Prints a test receipt on the default receipt printer
        HardwareSettings hsettings = HASettingsRegistry.getHardwareSetting();
        // The test print goes to whichever printer the hardware settings name as the default
        // receipt printer.
        String defPrinter = hsettings.getDefaultReceiptPrinterName();


        ThermalReceiptPrinting tt = new ThermalReceiptPrinting("test");
        tt.setLeftMarginDisplacement(1f);
        tt.setHeaderMarginDisplacement(1);
        tt.setPointDisplacements("1,30,50,70,100");
        ThermalReceiptPrinting.test(defPrinter, tt);
    }

    private void scanSearchButtonAActionPerformed(ActionEvent evt) {
        iSearchField.requestFocus();
    }

    private void uploadSalesReportButtonActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager<Object> ops = new NiceDialogInteractionManager<>(fatherFrame);

        // The range runs from midnight today to now, and the report is also emailed.
        Date startDateMonth = CommonDateUtils.beginningOfTheDayFromMidnight(new Date());
        Date endDateMonth = new Date();

        SalesBulkPostOnlineSyncCallPlug.SalesReportSyncOptions options2 = new SalesBulkPostOnlineSyncCallPlug.SalesReportSyncOptions();

        options2.setSendReportEmail(Boolean.TRUE);

        SalesBulkPostOnlineSyncCallPlug plugsalesall = new SalesBulkPostOnlineSyncCallPlug(startDateMonth, endDateMonth, options2);

        ops.runProcessAndClose(plugsalesall, true);
    }

    // A new point-of-sale window opens only when a fresh sales reference is reported available. If
    // it is not, the method ends silently and no window is shown. The size defaults to 1200x768
    // when no primary monitor configuration is found.
    private void startNewSalesButtonActionPerformed(ActionEvent evt) {
        final NiceDialogInteractionManager ops = new NiceDialogInteractionManager(fatherFrame);

        int appWidth = 1200;
        int appHeight = 768;

        // Size the new window to 95% of this panel, or of the primary screen when the panel has no size yet
        GraphicsConfiguration conf = WindowUtils.getPrimaryMonitor();
        final Dimension dfg = getSize();
        if (conf != null) {
            Rectangle bounds = conf.getBounds();
            System.out.println("Screen bounds..." + bounds);
            System.out.println("Screen Dim..." + dfg);
            // Only the width is tested, so the panel's height is used whenever its width is
            // positive. For example, a 1000x800 panel gives a 950x760 window, since intValue
            // truncates the 95% result.
            if (dfg != null && dfg.width > 0) {
                appWidth = CommonMathsUtil.calculateXPercentageOfYAsDouble(95.0D, dfg.width).intValue();
                appHeight = CommonMathsUtil.calculateXPercentageOfYAsDouble(95.0D, dfg.height).intValue();
            } else {
                appWidth = CommonMathsUtil.calculateXPercentageOfYAsDouble(95.0D, bounds.width).intValue();
                appHeight = CommonMathsUtil.calculateXPercentageOfYAsDouble(95.0D, bounds.height).intValue();
            }
        }
        ShopConnection connection = null;
        List<ShopConnection> connList = new ArrayList<>();
        ListShopConnectionOperation.ListShopConnectionForVirtualStoresOperation listCons = new ListShopConnectionOperation.ListShopConnectionForVirtualStoresOperation();
        connList.addAll((Collection<ShopConnection>) listCons.operate());

        // This local entry is always appended after the virtual stores, so the list is never empty
        // and the chooser is always shown.
        final ShopConnection local = new ShopConnection();
        local.setShopName("Default Store");
        local.setLocalPoint(Boolean.TRUE);
        local.setStorePushId(UIContext.get().getLicense().getDataExId());
        local.setVirtualStoreId(UIContext.get().getLicense().getDataExId());

        connList.add(local);

        if (!connList.isEmpty()) {
            SimpleJListChoiceInputPanel<ShopConnection> lsitj = new SimpleJListChoiceInputPanel<>();
            lsitj.setModels(connList);
            lsitj.setQuestion("Select virtual store to sell from...");
            lsitj.setListRenderer(new SimpleJListChoiceInputPanel.ChoiceItemRenderer<ShopConnection>() {
                @Override
                public String renderItem(ShopConnection o) {
                    return "<b>" + o.getShopName() + "(" + o.getShopShortName() + ")</b><br/>Store ID:" + o.getVirtualStoreId() + " | " + WordUtils.wrap(o.getShopAddress(), 50, "<br/>", true);
                }
            });


            lsitj.setButtonText("Open point of sale...");
            // If the chooser returns null, the new window is opened through the two-argument
            // loadSalesWindow with no store cell.
            connection = (ShopConnection) ops.takeInputBeforeContinue(lsitj, 500, 480);
        }


        String defaultTransactId = UIContext.get().generateSalesRef();

        LoadSalesByCartNumber.IsSalesIDAvailableByCartNumber isavailable = new LoadSalesByCartNumber.IsSalesIDAvailableByCartNumber(defaultTransactId);

        if ((Boolean) isavailable.operate()) {

            // The availability check must pass before the reference is broadcast under this key.
            UIContext.get().propagateToUIListeners("DUO_SURACE", defaultTransactId, UIPropagationMode.SALES);

            SalesViewForStockViewItemsPanel ss = new SalesViewForStockViewItemsPanel();
            // The selling store and father frame are set before loadSalesWindow, and
            // hideItemControl runs after it, on both paths.
            if (connection != null) {
                StoreCell cell = new StoreCell(connection.getVirtualStoreId(), connection.getShopName());
                ss.setVirtualSellingStore(cell);
                ss.setFatherFrame(fatherFrame);
                ss.loadSalesWindow(defaultTransactId, new LinkedHashMap<>(), cell, false);
                ss.hideItemControl();
            } else {
                ss.setFatherFrame(fatherFrame);
                ss.loadSalesWindow(defaultTransactId, new LinkedHashMap<>());
                ss.hideItemControl();
            }
            // The window is non-modal, so several sales windows can be open at once. Closing it
            // goes through ExitSalesAction's confirmation.
            ops.viewExecActionBeforeClosingWindow(ss, appWidth, appHeight, ModalWindowDialogUI.HarmonyWindowMode.NON_MODAL_EXEC_ACTION_CLOSING, ss.getExitVerificationAction());
        }
    }

    public ExitSalesAction getExitVerificationAction() {
        return new ExitSalesAction();
    }

    private void showCategoriesButtonActionPerformed(ActionEvent evt) {
        // The category table's visibility follows the toggle, and the choice is saved per user
        // under "posview.show.categories".
        if (!showCategoriesButton.isSelected()) {
            salesCategoryLayoutTable1.setVisible(false);
        } else {
            salesCategoryLayoutTable1.setVisible(true);
        }
        HADataBinder.setByUser("posview.show.categories", showCategoriesButton.isSelected());
    }

    private void newSalesWindowPanelMouseEntered(MouseEvent evt) {//GEN-FIRST:event_newSalesWindowPanelMouseEntered
    }//GEN-LAST:event_newSalesWindowPanelMouseEntered

    private void newSalesWindowPanelMouseExited(MouseEvent evt) {//GEN-FIRST:event_newSalesWindowPanelMouseExited
    }//GEN-LAST:event_newSalesWindowPanelMouseExited

    private void fastPOSPayButton1ActionPerformed(ActionEvent evt) {
        CustomerLoader loader = new CustomerLoader();

        KobobitCheckOutSalesAction checkSell = new KobobitCheckOutSalesAction(salesShoppingCartModel, loader, this);
        checkSell.setFatherFrame(fatherFrame);
        checkSell.setInvoice(currentInvoice);

        new HarmonyActionExecutor<>();
    }

    private void fastPayButtonPanel1MouseEntered(MouseEvent evt) {//GEN-FIRST:event_fastPayButtonPanel1MouseEntered
    }//GEN-LAST:event_fastPayButtonPanel1MouseEntered

    private void fastPayButtonPanel1MouseExited(MouseEvent evt) {//GEN-FIRST:event_fastPayButtonPanel1MouseExited
    }//GEN-LAST:event_fastPayButtonPanel1MouseExited

    private void empadViewButtonActionPerformed(ActionEvent evt) {
        // The extra control panel's visibility follows the toggle, and the choice is saved per
        // user under "posview.show.touchnumberpad".
        if (!empadViewButton.isSelected()) {
            extraControlPanel.setVisible(false);
        } else {
            extraControlPanel.setVisible(true);
        }
        HADataBinder.setByUser("posview.show.touchnumberpad", empadViewButton.isSelected());
    }

    private void serviceListButtonActionPerformed(ActionEvent evt) {
        switchToServicesView();
    }

    private void dayReportButtonPanel1MouseEntered(MouseEvent evt) {
    }

    private void dayReportButtonPanel1MouseExited(MouseEvent evt) {
    }

    // The button is disabled before the cart is read, so the empty-cart return has to re-enable it
    // itself.
    private void qrCodePayButtonActionPerformed(ActionEvent evt) {
        qrCodePayButton.setEnabled(false);
        final List<SalesPackBean> beansItems = salesShoppingCartModel.getListOfAllItemsInOutGoingCart();

        if (beansItems.isEmpty()) {
            qrCodePayButton.setEnabled(true);
            return;
        }

        HarmonyActionExecutor exec = new HarmonyActionExecutor();

        String itag = getCurrentCustomer().getCustomerName();
        Global.log(this, "Invoice Outgoing: " + beansItems + ", currentInvoice: " + currentInvoice);

        // The invoice reuse rules are the same as for the save buttons, but a QR-code table order
        // action is run instead. This path never touches the invoice table.
        if (currentInvoice != null) {
            final String refNo = currentInvoice.getInvoiceReference();
            TableOrderWithQRCodeAction invoice = new TableOrderWithQRCodeAction(false, currentInvoice, beansItems, getCurrentCustomer(), refNo, this, itag);
            exec.executeAction(invoice);
        } else {
            final String refNo = HASettingsRegistry.loadSalesSettings().generateInvoiceTransactID();

            TableOrderWithQRCodeAction invoice = new TableOrderWithQRCodeAction(true, getSalesPersonInCharge(), beansItems, getCurrentCustomer(), refNo, this, itag);
            exec.executeAction(invoice);
        }
        UIContext.get().propagateToUIListeners("pending_invoices_action", itag, UIPropagationMode.OBJECT_UPDATE);
        currentInvoice = null;

        // Unlike Save Order, this label goes through L.say with the HTML tags inside the text.
        qrCodePayButton.setText(L.say("<html>QR Pay</html>", new String[]{""}));
        qrCodePayButton.setEnabled(true);
        deleteInvoiceButton.setEnabled(false);
    }

    private void trackPaymentsSidePanelMouseEntered(MouseEvent evt) {
    }

    private void trackPaymentsSidePanelMouseExited(MouseEvent evt) {
    }

}

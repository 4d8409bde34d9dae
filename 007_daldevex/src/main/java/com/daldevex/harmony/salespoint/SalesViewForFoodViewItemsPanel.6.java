package com.daldevex.harmony.salespoint;

import com.daldevex.data.operations.Global;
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
import com.daldevex.harmony.plugin.customer.TableAddressQuickTable;
import com.daldevex.harmony.plugin.customer.actions.CreateQuickContactAction;
import com.daldevex.harmony.plugin.customer.actions.CustomerContactAutoCreateSystem;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessingObject;
import com.daldevex.harmony.processplugs.hamarketplace.AddItemPicturePublishPanel1;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;
import com.daldevex.harmony.salespoint.actions.UnifiedPaymentsTerminalSalesDirectAction;
import com.daldevex.harmony.salespoint.models.SalesOfficerInventoryNavigatorModel;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.SalesOption;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.PaymentTermConfig;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SmallFadeTextField;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryDataSelectionCallback;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryQuickSearchFieldAction;
import com.daldevex.salespoint.gui.desktop.inventory.categories.ShopCategoryItemsListEventListener;
import com.daldevex.salespoint.gui.desktop.models.InventorySortKey;
import com.daldevex.salespoint.gui.desktop.util.WindowUtils;
import com.daldevex.salespoint.inventory.delegation.ListShopConnectionOperation;
import com.daldevex.salespoint.inventory.delegation.StoreCell;
import com.daldevex.salespoint.operations.customer.LoadCustomerWithReferenceOperation;
import com.daldevex.salespoint.operations.sales.LoadSalesByCartNumber;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.ListPaymentTerminalSettingsOperation;
import com.daldevex.salespoint.operations.users.StaffAsCustomerOperation;

import ha.lang.L;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;

import org.apache.commons.lang.WordUtils;

/**
 * Only admin, sales and manager keys holding the SALES_can_sell_items permission may use this
 * panel.
 */
@UIRole(roleName = {
    KeyType.ADMIN_KEY,
    KeyType.SALES_KEY,
    KeyType.MANAGER_KEY}, roleKeys = "SALES_can_sell_items")
public final class SalesViewForFoodViewItemsPanel extends Theme_99CC00_HarmonyPanel implements
    TableCellRenderer,
    SalesInteractionListener,
    TableContextTriggerListener<ShopItemView>,
    TableItemSelectionListener<ShopItemView>,
    ShopCategoryItemsListEventListener,
    InputFeedbackListener<Double>,
    CartonOpeningListener,
    CustomerSelectionListener,
    TableModelListener,
    CustomerDataListener, UIPropagationListener, TopApplicationModule, InvoiceProcessingObject,
    InventoryDataSelectionCallback, EmbeddedNumPad.NumberPadListener, PostSalesListener {

    private SalesOfficerInventoryNavigatorModel inventoryNavigatorModel;

    private SalesShoppingCartPackTableModel salesShoppingCartModel;

    private InventoryQuickSearchFieldAction quicksearchAction;

    private JFrame fatherFrame;
    private CreateQuickContactAction enterCustomerAction;
    private FadeTextField customerIDField;
    private JToggleButton directScanToOutCheck;
    private JToggleButton editBeforeSaleButton;
    private JToggleButton editBeforeSaleButton1;
    private EmbeddedNumPad embeddedNumPad1;
    private JToggleButton enableInstantPromoCheck;
    private SmallFadeTextField iSearchField;
    private JComboBox queryOrderingCombo;
    private TableAddressQuickTable tableAddressQuickTable1;
    private PlainThemePanel empty;
    private IPOSProductsDisplayTableItem shopItemViewRenderer;
    private ModalWindowDialogUI dialogUI;

    private void newSalesWindowButtonActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>(fatherFrame);
        int appWidth = 1200;
        int appHeight = 768;
        GraphicsConfiguration conf = WindowUtils.getPrimaryMonitor();
        Dimension dfg = getSize();
        if (conf != null) {
            Rectangle bounds = conf.getBounds();
            System.out.println("Screen bounds..." + bounds);
            System.out.println("Screen Dim..." + dfg);
            if (dfg != null && dfg.width > 0) {

                // Sized to 95% of this panel, e.g. a 1280x800 panel gives a 1216x760 window. Only
                // the width is checked for being laid out, and the monitor bounds are used when it
                // is zero. Without a primary monitor configuration the 1200x768 defaults stay.
                appWidth = CommonMathsUtil.calculateXPercentageOfYAsDouble(95.0, dfg.width).intValue();
                appHeight = CommonMathsUtil.calculateXPercentageOfYAsDouble(95.0, dfg.height).intValue();
            } else {
                appWidth = CommonMathsUtil.calculateXPercentageOfYAsDouble(95.0, bounds.width).intValue();
                appHeight = CommonMathsUtil.calculateXPercentageOfYAsDouble(95.0, bounds.height).intValue();
            }
        }

        ShopConnection connection = null;
        List<ShopConnection> connList = new ArrayList<>();

        ListShopConnectionOperation.ListShopConnectionForVirtualStoresOperation listCons = new ListShopConnectionOperation.ListShopConnectionForVirtualStoresOperation();
        connList.addAll((Collection) listCons.operate());
        ShopConnection local = new ShopConnection();
        local.setShopName("Default Store");
        local.setLocalPoint(Boolean.TRUE);
        // The built-in local store uses the license data exchange id as both its push id and its
        // virtual store id.
        local.setStorePushId(UIContext.get().getLicense().getDataExId());
        local.setVirtualStoreId(UIContext.get().getLicense().getDataExId());
        connList.add(local);
        // The local default store was appended just above, so this list is never empty here and
        // the store chooser is always shown.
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

            // When this comes back null, the new panel below is opened without a virtual selling
            // store; the two branches differ only in that call.
            connection = (ShopConnection) ops.takeInputBeforeContinue(lsitj, 500, 480);
        }

        String defaultTransactId = UIContext.get().generateSalesRef();
        LoadSalesByCartNumber.IsSalesIDAvailableByCartNumber isavailable = new LoadSalesByCartNumber.IsSalesIDAvailableByCartNumber(defaultTransactId);
        // A new sales window opens only when the freshly generated sales reference is still free;
        // otherwise the button does nothing and shows no message.
        if ((Boolean) isavailable.operate()) {

            UIContext.get().propagateToUIListeners("DUO_SURACE", defaultTransactId, UIPropagationMode.SALES);
            SalesViewForFoodViewItemsPanel ss = new SalesViewForFoodViewItemsPanel();
            if (connection != null) {
                StoreCell cell = new StoreCell(connection.getVirtualStoreId(), connection.getShopName());
                ss.setVirtualSellingStore(cell);
                ss.setFatherFrame(fatherFrame);
                ss.loadSalesWindow(defaultTransactId, new LinkedHashMap<Long, SalesPackBean>());
                ss.hideItemControl();
            } else {
                ss.setFatherFrame(fatherFrame);
                ss.loadSalesWindow(defaultTransactId, new LinkedHashMap<Long, SalesPackBean>());
                ss.hideItemControl();
            }

            // Closing the window runs ExitSalesAction, so the user must confirm before the cart is
            // reset and the window hidden.
            ops.viewExecActionBeforeClosingWindow(ss, appWidth, appHeight, ModalWindowDialogUI.HarmonyWindowMode.NON_MODAL_EXEC_ACTION_CLOSING,
                ss.getExitVerificationAction());
        }
    }

    // Each call builds a new exit action bound to this panel.
    public ExitSalesAction getExitVerificationAction() {
        return new ExitSalesAction();
    }

    @UIRole(roleName = {
        KeyType.SALES_KEY,
        KeyType.ADMIN_KEY}, roleKeys = "SALES_can_remove_from_outgoing")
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
            ops.setFatherFrame(SalesViewForFoodViewItemsPanel.this.fatherFrame);
            boolean ok = ops.askBeforeContinue(L.say("Clear All Cart And Exit Sales Window?", new String[]{""}),
                L.say("Yes, Close", new String[]{""}), L.say("No", new String[]{""}));
            if (ok) {
                // The sales state is reset before the window is hidden.
                SalesViewForFoodViewItemsPanel.this.resetSales();
                getActiveWindow().setVisible(false);
            }
        }
    }

    private void directScanToOutCheckActionPerformed(ActionEvent evt) {
        // Stored as a user setting, unlike the instant promo flag below, which uses the plain
        // setter.
        HADataBinder.setByUser("ui.sales.cartview.directscan", directScanToOutCheck.isSelected());
    }

    private void enableInstantPromoCheckActionPerformed(ActionEvent evt) {
        HADataBinder.set("ui.sales.cartview.instant.promo", enableInstantPromoCheck.isSelected());
    }

    private void triggerRealtimeSearchButtonItemStateChanged(ItemEvent evt) {
    }

    private void editBeforeSaleButton1ActionPerformed(ActionEvent evt) {
        // Mirrors the second toggle into editBeforeSaleButton, which is the one read when an
        // approved item is moved to the cart.
        editBeforeSaleButton.setSelected(editBeforeSaleButton1.isSelected());
    }

    private void customerIDFieldFocusGained(FocusEvent evt) {

        customerIDField.selectAll();
        // Clears the placeholder hint only when the text matches it apart from letter case; any
        // real entry is kept and selected.
        if (customerIDField.getText().equalsIgnoreCase("Search or Add (format Name Mobile)")) {
            customerIDField.setText("");
        }
        // Focusing the customer field hides the open dialog, if any.
        if (dialogUI != null) {
            dialogUI.setVisible(false);
        }
    }

    private void customerIDFieldFocusLost(FocusEvent evt) {
    }

    private void stockSearchResultsTableMouseEntered(MouseEvent evt) {
        System.out.println("Entering results table...");
    }

    private void customerIDFieldKeyTyped(KeyEvent evt) {
    }

    private void queryOrderingComboItemStateChanged(ItemEvent evt) {
    }

    private void queryOrderingComboActionPerformed(ActionEvent evt) {
        // The combo must hold InventorySortKey items for this cast to succeed.
        quicksearchAction.setSortKeys((InventorySortKey) queryOrderingCombo.getSelectedItem());
    }

    // A selected toggle stores UNIT_DISCOUNT as the discount mode; deselecting stores
    // BULK_DISCOUNT.
    private void editBeforeSaleButton1ItemStateChanged(ItemEvent evt) {
        if (editBeforeSaleButton1.isSelected()) {
            HADataBinder.set("sales.discount.mode", "UNIT_DISCOUNT");
        } else {
            HADataBinder.set("sales.discount.mode", "BULK_DISCOUNT");
        }
    }

    private void detailedSalesButtonPanelMouseEntered(MouseEvent evt) {
    }

    private void detailedSalesButtonPanelMouseExited(MouseEvent evt) {
    }

    private void ordersListButtonPanelMouseEntered(MouseEvent evt) {
    }

    private void ordersListButtonPanelMouseExited(MouseEvent evt) {
    }

    private void payByQrCodePanelMouseEntered(MouseEvent evt) {
    }

    private void payByQrCodePanelMouseExited(MouseEvent evt) {
    }

    private void resetButtonPanelMouseEntered(MouseEvent evt) {
    }

    private void resetButtonPanelMouseExited(MouseEvent evt) {
    }

    private void customerButtonPanelMouseEntered(MouseEvent evt) {
    }

    private void customerButtonPanelMouseExited(MouseEvent evt) {
    }

    private void attendantsButtonPanel1MouseEntered(MouseEvent evt) {
    }

    private void attendantsButtonPanel1MouseExited(MouseEvent evt) {
    }

    private void exitAppButtonActionPerformed(ActionEvent evt) {
        // Logs the current user out with a fixed reason text.
        UIContext.get().logoutUser("Self logout");
    }

    private void exitAppButtonPanelMouseEntered(MouseEvent evt) {
    }

    private void exitAppButtonPanelMouseExited(MouseEvent evt) {
    }

    private void loggedInUserLabel1MouseClicked(MouseEvent evt) {
    }

    private void hardwareSettingsButtonActionPerformed(ActionEvent evt) {
    }

    private void systemSettingsButtonActionPerformed(ActionEvent evt) {
    }

    private void addPictureButtonActionPerformed(ActionEvent evt) {
        if (holdingItem != null) {
            NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>(fatherFrame);

            AddItemPicturePublishPanel1 action = new AddItemPicturePublishPanel1(holdingItem);
            ops.takeInputBeforeContinue(action, 470, 600);

        }
    }

    private void createNewTableButtonActionPerformed(ActionEvent evt) {
        // Toggles the table address list; it is refreshed whether it was just shown or hidden.
        if (tableAddressQuickTable1.isVisible()) {
            tableAddressQuickTable1.setVisible(false);
        } else {
            tableAddressQuickTable1.setVisible(true);
        }
        tableAddressQuickTable1.refreshView();
    }

    private void fastPayposButton2ActionPerformed(ActionEvent evt) {
        List<PaymentTermConfig> llo = new ArrayList<>((Collection) new ListPaymentTerminalSettingsOperation.ListFASTEnabledPaymentTerminalSettingsOperation().operate());
        System.out.println("Found " + llo);
        if (llo.isEmpty()) {
            NiceDialogInteractionManager.alertInfo(L.say("FASTPay 1 has not been configured. Go to Hardware Settings to connect your POS Terminal to enable FASTPay", new String[]{""}));
            return;
        }
        // Only the first configured FAST-enabled terminal is used. It must have provider "UP-POS"
        // (any letter case) and be enabled, or the sale is refused with a message.
        PaymentTermConfig config = llo.get(0);
        if (config.getProvider().equalsIgnoreCase("UP-POS")) {

            if (config.getEnabled()) {
                List<SalesPackBean> beansItems = salesShoppingCartModel.getListOfAllItemsInOutGoingCart();
                // An empty outgoing cart is rejected before any payment action is built.
                if (beansItems.isEmpty()) {
                    NiceDialogInteractionManager.alertInfo(L.say("Nothing to pay for. Choose products.!", new String[]{""}));
                    return;
                }
                HarmonyActionExecutor exec = new HarmonyActionExecutor<Object>();

                String itag = (getCurrentCustomer().getCustomerName());
                Global.log(this, "Invoice Outgoing: " + beansItems + ", currentInvoice: " + currentInvoice);
                // An invoice already attached to this sale keeps its own reference; otherwise a
                // new invoice transaction id is taken from the sales settings.
                if (currentInvoice != null) {
                    String refNo = currentInvoice.getInvoiceReference();

                    UnifiedPaymentsTerminalSalesDirectAction invoice = new UnifiedPaymentsTerminalSalesDirectAction(currentInvoice, config,
                        beansItems, getCurrentCustomer(), refNo, this, itag);
                    exec.executeAction(invoice);

                } else {

                    String refNo = HASettingsRegistry.loadSalesSettings().generateInvoiceTransactID();
                    UnifiedPaymentsTerminalSalesDirectAction invoice = new UnifiedPaymentsTerminalSalesDirectAction(beansItems, config,
                        getCurrentCustomer(), refNo, this, itag);
                    exec.executeAction(invoice);
                }
                // The invoice link is dropped once the action has been handed to the executor, so
                // the next FASTPay starts without an invoice unless one is attached again.
                currentInvoice = null;

            } else {
                NiceDialogInteractionManager.alertInfo(L.say("You have no DirectPay Terminal configured on Priority 1", new String[]{""}));
            }
        } else {
            NiceDialogInteractionManager.alertInfo(L.say("You have no DirectPay enabled Terminal configured on Priority 1", new String[]{""}));
        }
    }

    private void fastPayButtonPanel2MouseEntered(MouseEvent evt) {
    }

    private void fastPayButtonPanel2MouseExited(MouseEvent evt) {
    }

    private void showServicesPanelMouseEntered(MouseEvent evt) {
    }

    private void showServicesPanelMouseExited(MouseEvent evt) {
    }

    private void openCustomersButton1ActionPerformed(ActionEvent evt) {
        openCustomers();

    }

    @Override
    public FadeTextField getISearchField() {
        return iSearchField;
    }

    // Supplies the buyer for the sale from the panel's current customer and the customer field.
    private class CustomerLoader implements SalesCustomerLoader {

        @Override
        public Customer getLastActiveCustomer() {

            return SalesViewForFoodViewItemsPanel.this.getCurrentCustomer();
        }

        @Override
        public Customer reloadCustomer() {
            // Reloading resolves the customer again from the field instead of returning the cached
            // one.
            return getCustomer();
        }

        /**
         * The typed customer field is consulted only when the current customer is the staff member
         * in charge; any other customer is returned unchanged.
         */
        public Customer getCustomer() {
            Customer cust = SalesViewForFoodViewItemsPanel.this.getCurrentCustomer();
            if (cust.isStaff(SalesViewForFoodViewItemsPanel.this.getSalesPersonInCharge())) {
                String customerId = SalesViewForFoodViewItemsPanel.this.customerIDField.getText();
                // A blank field means the logged-in user buys as a staff customer.
                if (customerId.trim().isEmpty()) {
                    Customer currentCustomer = (Customer) new StaffAsCustomerOperation(UIContext.get().loadCurrentUser()).operate();
                    return currentCustomer;
                } else {
                    Customer icustomers = (Customer) new LoadCustomerWithReferenceOperation(customerId).operate();
                    System.out.println("Found...." + icustomers);

                    // The reference lookup is tried up to three times in all while it keeps
                    // returning null.
                    if (icustomers == null) {
                        icustomers = (Customer) new LoadCustomerWithReferenceOperation(customerId).operate();
                        if (icustomers == null) {
                            icustomers = (Customer) new LoadCustomerWithReferenceOperation(customerId).operate();
                        }
                    }

                    if (icustomers != null) {
                        return icustomers;
                    }
                    // no match found: try to create a contact from the typed text
                    if (SalesViewForFoodViewItemsPanel.this.enterCustomerAction != null) {
                        CustomerContactAutoCreateSystem system = new CustomerContactAutoCreateSystem(UIContext.get().loadCurrentUser());
                        Customer ncust = system.createFromDataField(SalesViewForFoodViewItemsPanel.this.customerIDField.getText());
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

    // The scanned or typed item is checked against the inventory model first; unknown items only
    // produce a message to the sales person.
    @Override
    public void onApprove(ShopItemView data, Double defInvoice) {

        ShopItemView selected = inventoryNavigatorModel.findItemOnly(data);
        if (selected != null) {
            // Remembered for addPictureButtonActionPerformed, which does nothing while no item has
            // been approved.
            holdingItem = selected;
            embeddedNumPad1.resetNumberPad();
            // For an item already in the cart, direct scan with edit-before-sale off moves it with
            // bulk discount and the true flag; any other combination uses item discount with
            // false. The -1 values pass no table row or column.
            if (salesShoppingCartModel.containsItem(selected)) {
                salesShoppingCartModel.findByCode(selected.getItemId());

                if (directScanToOutCheck.isSelected() && !editBeforeSaleButton.isSelected()) {
                    moveItemToOutgoing(SalesOption.BULK_DISCOUNT, true, selected, -1, -1);
                } else {

                    moveItemToOutgoing(SalesOption.ITEM_DISCOUNT, false, selected, -1, -1);
                }
            } else {
                // A new item is moved using the row and column the inventory model last located it
                // at.
                moveItemOnClickToOutgoing(selected, inventoryNavigatorModel.getLocatedRow(), inventoryNavigatorModel.getLocatedColumn());
            }
        } else {
            showMessageToSalesPerson("This Item Does Not Exist in the database");
        }

    }

    private Map<String, Object> buttonUIConfigMap = new HashMap<>();
    private Customer currentCustomerBuyer;
    private CustomerInvoice currentInvoice;
    private ShopItemView holdingItem;

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Empty cells get the shared empty panel; any non-null value must be a ShopItemView or the
        // cast fails.
        if (value == null) {

            return empty;
        }
        ShopItemView iview = (ShopItemView) value;

        // A focused cell is drawn as selected even when the row is not selected.
        boolean selected = isSelected || hasFocus;
        // One renderer instance is reused for every cell, so each call must set all of its state
        // from the arguments.
        shopItemViewRenderer.setValue(iview, salesShoppingCartModel, selected, buttonUIConfigMap);
        return shopItemViewRenderer.getComponent();

    }

    public final void setCurrentCustomer(Customer curr) {
        this.currentCustomerBuyer = curr;
    }

    @Override
    public final Customer getCurrentCustomer() {
        return this.currentCustomerBuyer;
    }

}

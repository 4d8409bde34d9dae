package com.daldevex.harmony.salespoint;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationListener;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.ModalWindowDialogUI;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.actions.modules.TopApplicationModule;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.plugin.customer.CustomerAddressQuickTable;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.harmony.plugin.customer.various.CustomerBookTableRenderingConfigurer;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessingObject;
import com.daldevex.harmony.processplugs.hamarketplace.AddItemPicturePublishPanel1;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.salespoint.actions.PlaceOrderDirectInvoiceAction;
import com.daldevex.harmony.salespoint.models.SalesOfficerInventoryNavigatorModel;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.harmony.settings.SalesOption;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SmallFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHarmonyRenderingConfigurableTable;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryDataSelectionCallback;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryItemPickTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryQuickSearchFieldAction;
import com.daldevex.salespoint.gui.desktop.inventory.categories.ShopCategoryItemsListEventListener;
import com.daldevex.salespoint.gui.desktop.models.InventorySortKey;
import com.daldevex.salespoint.operations.customer.ListCustomerOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;
import com.daldevex.salespoint.operations.users.StaffAsCustomerOperation;

import ha.lang.L;
import java.awt.event.MouseEvent;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;

import org.apache.commons.lang.WordUtils;

/**
 * Lists the admin, sales and manager keys and the SALES_can_sell_items role key for this panel.
 */
@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.SALES_KEY, KeyType.MANAGER_KEY}, roleKeys = "SALES_can_sell_items")
public final class SalesFastViewPOSWindowsItemsPanel extends Theme_99CC00_HarmonyPanel
        implements TableCellRenderer, SalesInteractionListener,
        TableContextTriggerListener<ShopItemView>, TableItemSelectionListener<ShopItemView>,
        ShopCategoryItemsListEventListener, InputFeedbackListener<Double>,
        CartonOpeningListener, CustomerSelectionListener, TableModelListener,
        CustomerDataListener, UIPropagationListener, TopApplicationModule, InvoiceProcessingObject, InventoryDataSelectionCallback, EmbeddedNumPad.NumberPadListener, PostSalesListener {
    /**
     * data model for the list of inventory items displayed for selling (POS
     * items)
     */
    private SalesOfficerInventoryNavigatorModel inventoryNavigatorModel;
    /**
     * Shopping cart model, used to manage the outgoing items.
     */
    private SalesShoppingCartPackTableModel salesShoppingCartModel;
    private InventoryQuickSearchFieldAction quicksearchAction;
    private UserKeys salesPersonInCharge;
    private JFrame fatherFrame;
    private SalesSettings generalSalesSettings;
    // Target cell width in pixels for the item grid; updateCols divides the panel width by it.
    private double cellWidthAutoMark = 190;
    private double numPadValue;
    private boolean numberPadEntered;
    private SimpleOrderLineItemAsyncLoadingTable cInvoice;
    private FadeTextField customerIDField;
    private RoundedBlackPanel dayReportButtonPanel;
    private JToggleButton directScanToOutCheck;
    private JToggleButton dontPrintButton;
    private JToggleButton editBeforeSaleButton;
    private JToggleButton editBeforeSaleButton1;
    private JToggleButton enableInstantPromoCheck;
    private SmallFadeTextField iSearchField;
    private PlainThemePanel itemsDisplayPanel;
    private JButton openCustomersButton;
    private JComboBox queryOrderingCombo;
    private JLabel tableLabel;
    private JToggleButton toggleCategoriesPanelButton;
    private JToggleButton toggleProductInfoButton;
    private JToggleButton touchQuickButton;
    private JToggleButton triggerRealtimeSearchButton;
    private Theme_F9F9F9_HarmonyPanel uiSettingsPanel;
    private CustomerInvoice currentInvoice;
    // Item acted on by checkoutMoreButtonActionPerformed and addPictureButtonActionPerformed. Both
    // do nothing while it is null.
    private ShopItemView holdingItem;
    private ModalWindowDialogUI dialogUI;

    // The setting is stored first, then applied to the search action under the same key. Focus
    // goes back to the search field so typing can continue.
    private void triggerRealtimeSearchButtonActionPerformed(java.awt.event.ActionEvent evt) {
        HADataBinder.setByUser("search.realtime.at.sales", triggerRealtimeSearchButton.isSelected());
        quicksearchAction.setRealtime(triggerRealtimeSearchButton.isSelected(), "search.realtime.at.sales");
        iSearchField.requestFocus();
    }

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void customerIDFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    // Admins write the touch setting through set, everyone else through setByUser.
    private void touchQuickButtonActionPerformed(java.awt.event.ActionEvent evt) {
        if (UIContext.get().isAdmin()) {
            HADataBinder.set("ui.sales.cartview.touch", touchQuickButton.isSelected());
        } else {
            HADataBinder.setByUser("ui.sales.cartview.touch", touchQuickButton.isSelected());
        }
    }

    private void dontPrintButtonActionPerformed(java.awt.event.ActionEvent evt) {
        HADataBinder.setByUser("receipt.cancel.print.afterpost", dontPrintButton.isSelected());
    }

    // Selected means UNIT_DISCOUNT, unselected means BULK_DISCOUNT.
    // editBeforeSaleButton1ItemStateChanged uses the same mapping.
    private void editBeforeSaleButtonActionPerformed(java.awt.event.ActionEvent evt) {
        if (editBeforeSaleButton.isSelected()) {
            HADataBinder.set("sales.discount.mode", "UNIT_DISCOUNT");
        } else {
            HADataBinder.set("sales.discount.mode", "BULK_DISCOUNT");
        }
    }

    private void inventoryLookupButtonActionPerformed(java.awt.event.ActionEvent evt) {
        final NiceDialogInteractionManager ops;
        ops = new NiceDialogInteractionManager();
        InventoryItemPickTablePanel ipick = new InventoryItemPickTablePanel(this);
        List<ShopItemView> viewList = (List<ShopItemView>) ops.takeInputBeforeContinue(ipick, 900, 450, false);
        Global.log(this, viewList);
        inventoryNavigatorModel.setOpsList(viewList);
    }

    @Override
    public void onItemsSelected(final List<ShopItemView> viewList, String operationType) {
        System.out.println("operationType: " + operationType);
        if (!"compose".equalsIgnoreCase(operationType)) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    if (viewList != null && !viewList.isEmpty()) {
                        for (ShopItemView viewList1 : viewList) {
                            moveItemToOutgoing(SalesOption.ITEM_DISCOUNT, true, viewList1, 0, 0);
                        }
                        return;
                    }
                }
            });
            // This runs before the queued runnable, so the navigator gets the list first and the
            // cart lines follow later. A null or empty list still reaches setOpsList but moves
            // nothing.
            inventoryNavigatorModel.setOpsList(viewList);
        }
    }

    // Opens the customer address book with detail opening disabled. The dialog result is not used
    // here.
    public class OpenCustomers extends HAExtendedUIPluginAction {

        @Override
        public void performAction(final NiceDialogInteractionManager ops) {
            ops.setFatherFrame(fatherFrame);
            // here run the address book....
            DefaultHarmonyRenderingConfigurableTable addressbook = new DefaultHarmonyRenderingConfigurableTable();
            CustomerBookTableRenderingConfigurer custConfigurer = new CustomerBookTableRenderingConfigurer((AbstractReadListOperation) new ListCustomerOperation());
            custConfigurer.setDontOpenDetails(true);
            custConfigurer.setEnclosingParent(addressbook);
            custConfigurer.setContactHeaderInfo("Provide Customer Details. Search or Add New");
            addressbook.configureTable(custConfigurer);
            ops.takeInputBeforeContinue(addressbook, 900, 650);
        }
    }

    // Runs on the AWT thread. The button shows only the icon because the label is empty.
    private class ChooseCustomerAtSalesAction extends HAExtendedUIPluginAction {

        public ChooseCustomerAtSalesAction() {
            super("", "customer_dark32.png");
            setRunInAwtThread(true);
        }

        @Override
        public void performAction(final NiceDialogInteractionManager ops) {
            ops.setFatherFrame(fatherFrame);
            CustomerAddressQuickTable qt = new CustomerAddressQuickTable();
            qt.setFatherFrame(fatherFrame);
            Customer cc = (Customer) ops.takeInputBeforeContinue(qt, 740, 700);
            // A null result keeps the current customer. Focus returns to the search field in both
            // cases.
            if (cc != null) {
                processCustomer(cc);
            }
            iSearchField.requestFocus();
        }
    }

    private void clearCustomerButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Clearing falls back to the logged-in staff member as customer. The current customer is
        // set first, then pushed into the cart with the sales settings.
        Customer currentCustomer = (Customer) new StaffAsCustomerOperation(UIContext.get().loadCurrentUser()).operate();
        setCurrentCustomer(currentCustomer);
        salesShoppingCartModel.addCustomer(currentCustomer, generalSalesSettings);
        customerIDField.setEnabled(true);
        customerIDField.setEditable(true);
        // This placeholder must match the strings compared in customerIDFieldFocusGained and
        // restored in customerIDFieldFocusLost. If they differ, the placeholder is never cleared
        // on focus.
        customerIDField.setText("Search or Add (format Name Mobile)");
        // setText must come after setAction, because setAction reconfigures the button's text from
        // the new action.
        openCustomersButton.setAction(new ChooseCustomerAtSalesAction());
        openCustomersButton.setText("Add Customer");
        dayReportButtonPanel.setVisible(true);
        tableLabel.setText("<html>Table No. Not Selected</html>");
    }

    private void itemsDisplayPanelComponentResized(java.awt.event.ComponentEvent evt) {
        updateCols();
    }

    // Column count is the panel width divided by the cell width, rounded half up. For example,
    // 950/190 = 5.0 gives 5 columns, 1045/190 = 5.5 gives 6, and a width of 0 before layout gives
    // 0.
    private void updateCols() {
        double width = itemsDisplayPanel.getWidth();
        double celWidht = cellWidthAutoMark;
        double answer = width / celWidht;
        long r1 = Math.round(answer);
        // Resize events can arrive before the model is assigned, so the update is skipped while it
        // is null.
        if (inventoryNavigatorModel != null) {
            inventoryNavigatorModel.updateColumnCount((int) r1);
        }
    }

    private void loggedInUserLabelMouseClicked(MouseEvent evt) {
        // Only a double or longer click offers the lock, which keeps single clicks harmless.
        if (evt.getClickCount() > 1) {
            final NiceDialogInteractionManager ops;
            ops = new NiceDialogInteractionManager();
            boolean lockScreenNow = ops.askBeforeContinue(L.say("This Will Lock Your Screen To Prevent Anyone From Using The System Except The Admin?", ""), L.say("Lock Now", ""), L.say("No, Dont Lock", ""));
            if (lockScreenNow) {
                // now lock screen
                UIContext.get().lockScreen();
            }
        }
    }


    private void toggleCategoriesPanelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        if (toggleCategoriesPanelButton.isSelected()) {
        }
    }

    private void openMenuesButtonActionPerformed(java.awt.event.ActionEvent evt) {
    }

    @Override
    public boolean updateInvoices() {
        return false;
    }

    private void fastSaleButtonActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void detailedSaleButtonActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void saveInvoiceButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // The table-service flag is read only for the log line below and does not change the flow
        // here.
        boolean useTables = HADataBinder.getBool("ui.sales.tableservice.strategy", Boolean.FALSE);
        Global.log(this, "ui.sales.tableservice.strategy : " + useTables);
        List<SalesPackBean> beansItems = salesShoppingCartModel.getListOfAllItemsInOutGoingCart();
        // An empty cart returns before any action is built, so no order is placed.
        if (beansItems.isEmpty()) {
            return;
        }
        final HarmonyActionExecutor exec;
        exec = new HarmonyActionExecutor();
        Global.log(this, "Invoice Outgoing: " + beansItems + ", currentInvoice: " + currentInvoice);
        final CustomerLoader loader = new CustomerLoader();
        // This panel fills two of the action's listener parameters.
        final PlaceOrderDirectInvoiceAction placeOrder = new PlaceOrderDirectInvoiceAction(salesShoppingCartModel, loader, this, this, generalSalesSettings);
        exec.executeAction(placeOrder);
        Global.log(this, "Nulling Invoice saveInvoiceButtonActionPerformed");
    }

    private void resetButtonActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void toggleProductInfoButtonActionPerformed(java.awt.event.ActionEvent evt) {
        HADataBinder.setByUser("ui.sales.cartview.dashboard", toggleProductInfoButton.isSelected());
    }

    private void checkoutMoreButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Both a held item and a positive number-pad value are required; a zero or negative amount
        // does nothing. The value is copied before the dialog opens.
        if (holdingItem != null && numPadValue > 0) {
            double movingOut = numPadValue;
            NiceDialogInteractionManager ops = new NiceDialogInteractionManager(fatherFrame);
            CheckoutItemOnlinePlug plug = new CheckoutItemOnlinePlug(holdingItem, movingOut, salesShoppingCartModel.getCurrentSalesSessionId());
            ops.runProcessAndClose(plug, true);
            if (plug.getCheckedOut()) {
            }
        }
    }

    private void resetAllChannelsButtonActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void addServicesPriceButtonActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void numberPadPanelMouseEntered(java.awt.event.MouseEvent evt) {
        numberPadEntered = true;
    }

    private void numberPadPanelMouseExited(java.awt.event.MouseEvent evt) {
        if (numberPadEntered) {
        }
    }

    private void fastSaleButtonPanelMouseEntered(java.awt.event.MouseEvent evt) {
        numberPadEntered = true;
    }

    private void fastSaleButtonPanelMouseExited(java.awt.event.MouseEvent evt) {
        if (numberPadEntered) {
        }
    }

    private void invoicesOpenButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Each reopening reloads the list for the sales person in charge. Searching other
        // components is enabled whether the list is shown or hidden.
        if (cInvoice.isVisible()) {
            cInvoice.setVisible(false);
        } else {
            cInvoice.resetAndLoad(getSalesPersonInCharge());
            cInvoice.setVisible(true);
        }
        quicksearchAction.setSearchOtherComponents(true);
    }

    private void switchUserButtonActionPerformed(java.awt.event.ActionEvent evt) {
        final NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        final SimpleJListChoiceInputPanel<UserKeys> userslist = new SimpleJListChoiceInputPanel<>();
        final List<UserKeys> users = (List<UserKeys>) new LoadAdminUserOperation.LoadAdminAndSalesOnlyUserOperation().operate();
        userslist.setModels(users);
        userslist.setButtonText("Switch User...");
        userslist.setListRenderer(new SimpleJListChoiceInputPanel.ChoiceItemRenderer<UserKeys>() {
            @Override
            public String renderItem(UserKeys o) {
                // Entries render as HTML, with the role line wrapped at 50 characters using <br/>.
                // Long words are broken too.
                return "<b>" + o.getFullname() + "</b><br/>" + WordUtils.wrap("Role: " + o.getRoleName() + " " + o.getStaffId(), 50, "<br/>", true);
            }
        });
        userslist.setQuestion("Select user account profile...");
        // A null result leaves the current user logged in.
        final UserKeys pass = (UserKeys) ops.takeInputBeforeContinue(userslist, 331, 400);
        if (pass != null) {
            final UIContext.LoginStatus ly;
            ly = UIContext.get().switchUser(ops, pass);
            // Any status other than OK, not only a wrong password, shows the failure alert.
            if (ly != UIContext.LoginStatus.OK) {
                NiceDialogInteractionManager.alertInfo(L.say("Unable to switch to user account...Check password", ""));
            } else {
                NiceDialogInteractionManager.alertInfo(L.say("User Account now switched to #1", pass.getFullname()));
            }
        }
    }

    private void changeQuickSettingsActionPerformed(java.awt.event.ActionEvent evt) {
        final NiceDialogInteractionManager ops;
        ops = new NiceDialogInteractionManager(fatherFrame);
        ops.viewDataBeforeContinue(uiSettingsPanel, 400, 450, false);
    }

    private void openCustomersButtonActionPerformed(java.awt.event.ActionEvent evt) {
        System.out.println("Focus lost 2");
    }

    private void salesReportButtonActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void directScanToOutCheckActionPerformed(java.awt.event.ActionEvent evt) {
        HADataBinder.setByUser("ui.sales.cartview.directscan", directScanToOutCheck.isSelected());
    }

    private void enableInstantPromoCheckActionPerformed(java.awt.event.ActionEvent evt) {
        HADataBinder.set("ui.sales.cartview.instant.promo", enableInstantPromoCheck.isSelected());
    }

    private void triggerRealtimeSearchButtonItemStateChanged(java.awt.event.ItemEvent evt) {
    }

    private void editBeforeSaleButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        // setSelected on a Swing button fires item events but not action events, so this mirror
        // does not run editBeforeSaleButtonActionPerformed. The discount mode follows
        // editBeforeSaleButton1ItemStateChanged instead.
        editBeforeSaleButton.setSelected(editBeforeSaleButton1.isSelected());
    }

    private void customerIDFieldFocusGained(java.awt.event.FocusEvent evt) {
        customerIDField.selectAll();
        // The text is selected before the placeholder check, and the comparison ignores case. Only
        // the exact placeholder is wiped; real input stays selected for overtyping.
        if (customerIDField.getText().equalsIgnoreCase("Search or Add (format Name Mobile)")) {
            customerIDField.setText("");
        }
        if (dialogUI != null) {
            dialogUI.setVisible(false);
        }
    }

    private void customerIDFieldFocusLost(java.awt.event.FocusEvent evt) {

        // The placeholder comes back only while the staff default is still the customer, so a
        // chosen customer's text is kept.
        if (getCurrentCustomer().isStaff(salesPersonInCharge)) {
            customerIDField.setText("Search or Add (format Name Mobile)");
        }
    }

    private void stockSearchResultsTableMouseEntered(java.awt.event.MouseEvent evt) {
        System.out.println("Entering results table...");
    }

    private void customerIDFieldKeyTyped(java.awt.event.KeyEvent evt) {
    }

    private void queryOrderingComboItemStateChanged(java.awt.event.ItemEvent evt) {
    }

    private void queryOrderingComboActionPerformed(java.awt.event.ActionEvent evt) {
        quicksearchAction.setSortKeys((InventorySortKey) queryOrderingCombo.getSelectedItem());
    }

    private void editBeforeSaleButton1ItemStateChanged(java.awt.event.ItemEvent evt) {
        if (editBeforeSaleButton1.isSelected()) {
            HADataBinder.set("sales.discount.mode", "UNIT_DISCOUNT");
        } else {
            HADataBinder.set("sales.discount.mode", "BULK_DISCOUNT");
        }
    }

    private void detailedSalesButtonPanelMouseEntered(java.awt.event.MouseEvent evt) {
    }

    private void detailedSalesButtonPanelMouseExited(java.awt.event.MouseEvent evt) {
    }

    private void dayReportButtonPanelMouseEntered(java.awt.event.MouseEvent evt) {
    }

    private void dayReportButtonPanelMouseExited(java.awt.event.MouseEvent evt) {
    }

    private void logoutSectionPanelMouseEntered(java.awt.event.MouseEvent evt) {
    }

    private void logoutSectionPanelMouseExited(java.awt.event.MouseEvent evt) {
    }

    private void customerButtonPanelMouseEntered(java.awt.event.MouseEvent evt) {
    }

    private void customerButtonPanelMouseExited(java.awt.event.MouseEvent evt) {
    }

    private void searchButtonPanelMouseEntered(java.awt.event.MouseEvent evt) {
    }

    private void searchButtonPanelMouseExited(java.awt.event.MouseEvent evt) {
    }

    // An empty cart logs out at once. Otherwise SALES_can_remove_from_outgoing must be granted
    // first, and a refusal leaves the sale and session untouched. resetSales runs before logout on
    // both paths.
    private void exitAppButtonActionPerformed(java.awt.event.ActionEvent evt) {
        if (salesShoppingCartModel.isCartEmpty()) {
            resetSales();
            UIContext.get().logoutUser("Self logout");
        } else {
            boolean ask = UIContext.get().authenticateBeforeContinue("Permission to clear ongoing sales and logout from sales", new String[]{"SALES_can_remove_from_outgoing"}, true);
            if (ask) {
                resetSales();
                UIContext.get().logoutUser("Self logout");
            }
        }
    }

    private void exitAppButtonPanelMouseEntered(java.awt.event.MouseEvent evt) {
    }

    private void exitAppButtonPanelMouseExited(java.awt.event.MouseEvent evt) {
    }

    private void loggedInUserLabel1MouseClicked(java.awt.event.MouseEvent evt) {
    }

    private void hardwareSettingsButtonActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void systemSettingsButtonActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void addPictureButtonActionPerformed(java.awt.event.ActionEvent evt) {
        if (holdingItem != null) {
            NiceDialogInteractionManager ops = new NiceDialogInteractionManager(fatherFrame);
            AddItemPicturePublishPanel1 action = new AddItemPicturePublishPanel1(holdingItem);
            ops.takeInputBeforeContinue(action, 470, 600);
        }
    }
}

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
import com.daldevex.harmony.plugin.customer.OpenCustomerDetailsAction;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.harmony.plugin.customer.various.CustomerBookTableRenderingConfigurer;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessingObject;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.salespoint.actions.PlaceOrderDirectInvoiceAction;
import com.daldevex.harmony.salespoint.models.SalesOfficerInventoryNavigatorModel;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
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
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.List;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JToggleButton;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;

import org.apache.commons.lang.WordUtils;

/**
 * This declares the roles and the role key tied to this sales panel.
 */
@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.SALES_KEY, KeyType.MANAGER_KEY}, roleKeys = {"SALES_can_sell_items"})
@SuppressWarnings("serial")
public final class SalesViewForStockViewItemsPanel extends Theme_99CC00_HarmonyPanel
        implements TableCellRenderer, SalesInteractionListener,
                   TableContextTriggerListener<ShopItemView>,
                   TableItemSelectionListener<ShopItemView>,
                   ShopCategoryItemsListEventListener,
                   InputFeedbackListener<Double>,
                   CartonOpeningListener,
                   CustomerSelectionListener,
                   TableModelListener,
                   CustomerDataListener,
                   UIPropagationListener,
                   TopApplicationModule,
                   InvoiceProcessingObject,
                   InventoryDataSelectionCallback,
                   EmbeddedNumPad.NumberPadListener,
                   PostSalesListener {

    private SalesOfficerInventoryNavigatorModel inventoryNavigatorModel;
    private SalesShoppingCartPackTableModel salesShoppingCartModel;
    private InventoryQuickSearchFieldAction quicksearchAction;

    private UserKeys salesPersonInCharge;

    private JFrame fatherFrame;

    private SalesSettings generalSalesSettings;
    // This is the target cell width that updateCols uses to work out how many product columns fit.
    private double cellWidthAutoMark = 190; //in pixels

    private String cellChoiceType; // renderer style used for each product cell

    // This holds the quantity taken from the number pad. checkoutMoreButtonActionPerformed uses it
    // only when it is above zero.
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
    private IPOSProductsDisplayTableItem shopItemViewRenderer;

    private CustomerInvoice currentInvoice;
    private ShopItemView holdingItem;
    private ModalWindowDialogUI dialogUI;

    private void processCustomer(Customer cc) {

        // The field stays locked while a customer is attached. clearCustomerButtonActionPerformed
        // unlocks it again.
        customerIDField.setEditable(false);
        customerIDField.setEnabled(false);



        System.out.println("calling customer...");
        this.setCurrentCustomer(cc);
        customerIDField.setText(cc.getFirstname() + "(" + cc.getMobilePhone() + ")");
        tableLabel.setText("<html>" + cc.getCustomerName() + "</html>");
        sendToDisplay(L.say("Hi, #1", cc.getShortName(9)));

        Calendar cal = Calendar.getInstance();
        int birthdayDate = cc.getBirthDate();
        int birthdayMonth = cc.getBirthMonth();
        // Calendar.MONTH counts from 0 (January is 0), so this only matches when the stored birth
        // month uses the same 0 to 11 numbering.
        if (cal.get(Calendar.DAY_OF_MONTH) == birthdayDate
                && cal.get(Calendar.MONTH) == birthdayMonth) {
            sendToDisplay(L.say("Happy Birthday #1", cc.getShortName(12)));
        }
        if (fatherFrame != null) {
            fatherFrame.setTitle("" + cc.getCustomerName());
        }
        openCustomersButton.setAction(new OpenCustomerDetailsAction(cc));

        if (cc.isLoyaltyMember()) {
            openCustomersButton.setIcon(ImageResources.get().findImageIcon("fa_award_16.png"));
        } else {
            openCustomersButton.setIcon(ImageResources.get().findImageIcon("customer_dark32.png"));
            // This call replaces the icon set on the line above, so only the classpath image is
            // kept.
            openCustomersButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/customer_dark32.png")));
        }
        openCustomersButton.setMnemonic('u');

        openCustomersButton.setText("About...");
        // The cart model receives the customer after setCurrentCustomer, together with the sales
        // settings in use.
        salesShoppingCartModel.addCustomer(cc, generalSalesSettings);

        // This repeats the birthday test with the same Calendar instance, so the greeting and the
        // notice always agree.
        if (cal.get(Calendar.DAY_OF_MONTH) == birthdayDate
                && cal.get(Calendar.MONTH) == birthdayMonth) {

            showNotifiedMessageToSalesPerson(L.say("Today is #1 Birthday", cc.getFirstname()));
        } else {
            showMessageToSalesPerson("@Selling To #1, No: #2", "customer_info16.png", cc.getShortName(9), cc.getMobilePhone());
        }
    }

    private void triggerRealtimeSearchButtonActionPerformed(ActionEvent evt) {
        // The per-user setting and the search action share the same key, so the stored preference
        // and the live behaviour match.
        HADataBinder.setByUser("search.realtime.at.sales", triggerRealtimeSearchButton.isSelected());
        quicksearchAction.setRealtime(triggerRealtimeSearchButton.isSelected(), "search.realtime.at.sales");
        iSearchField.requestFocus();
    }

    private void jButton2ActionPerformed(ActionEvent evt) {
    }

    private void customerIDFieldActionPerformed(ActionEvent evt) {
    }

    private void touchQuickButtonActionPerformed(ActionEvent evt) {
        // Admins write through HADataBinder.set, and everyone else writes through setByUser under
        // the same key.
        if (UIContext.get().isAdmin()) {
            HADataBinder.set("ui.sales.cartview.touch", touchQuickButton.isSelected());
        } else {
            HADataBinder.setByUser("ui.sales.cartview.touch", touchQuickButton.isSelected());
        }
    }

    private void dontPrintButtonActionPerformed(ActionEvent evt) {
        HADataBinder.setByUser("receipt.cancel.print.afterpost", dontPrintButton.isSelected());
    }

    private void editBeforeSaleButtonActionPerformed(ActionEvent evt) {
        // The toggle maps directly to the discount mode: selected gives UNIT_DISCOUNT, cleared
        // gives BULK_DISCOUNT.
        if (editBeforeSaleButton.isSelected()) {
            HADataBinder.set("sales.discount.mode", "UNIT_DISCOUNT");
        } else {
            HADataBinder.set("sales.discount.mode", "BULK_DISCOUNT");
        }
    }

    private void inventoryLookupButtonActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        InventoryItemPickTablePanel ipick = new InventoryItemPickTablePanel(this);
        // The picker returns a raw object that is cast to a list of shop items, and the result
        // replaces the navigator's operation list.
        List<ShopItemView> viewList = (List<ShopItemView>) ops.takeInputBeforeContinue(ipick, 900, 450, false);
        Global.log(this, viewList);

        this.inventoryNavigatorModel.setOpsList(viewList);
    }

    @Override
    public void onItemsSelected(List<ShopItemView> viewList, String operationType) {
    }

    public class OpenCustomers extends HAExtendedUIPluginAction {

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            ops.setFatherFrame(fatherFrame);

            DefaultHarmonyRenderingConfigurableTable addressbook = new DefaultHarmonyRenderingConfigurableTable();
            // The configurer takes an AbstractReadListOperation, which is why the customer list
            // operation is cast here.
            CustomerBookTableRenderingConfigurer custConfigurer = new CustomerBookTableRenderingConfigurer((AbstractReadListOperation) new ListCustomerOperation());
            custConfigurer.setDontOpenDetails(true);
            custConfigurer.setEnclosingParent(addressbook);
            custConfigurer.setContactHeaderInfo("Provide Customer Details. Search or Add New");
            addressbook.configureTable(custConfigurer);
            ops.takeInputBeforeContinue(addressbook, 900, 650);
        }
    }

    private class ChooseCustomerAtSalesAction extends HAExtendedUIPluginAction {

        public ChooseCustomerAtSalesAction() {
            super("", "customer_dark32.png");
            // performAction updates Swing components through processCustomer and requestFocus, so
            // it is run on the AWT event thread.
            setRunInAwtThread(true);
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            ops.setFatherFrame(fatherFrame);

            CustomerAddressQuickTable qt = new CustomerAddressQuickTable();
            qt.setFatherFrame(fatherFrame);
            Customer cc = (Customer) ops.takeInputBeforeContinue(qt, 740, 700);
            // A null result leaves the current customer unchanged. Focus returns to the search
            // field either way.
            if (cc != null) {
                processCustomer(cc);
            }
            iSearchField.requestFocus();
        }
    }

    private void clearCustomerButtonActionPerformed(ActionEvent evt) {

        // With no customer chosen, the signed-in user stands in as the customer.
        // customerIDFieldFocusLost relies on this through isStaff.
        Customer currentCustomer = (Customer) new StaffAsCustomerOperation(UIContext.get().loadCurrentUser()).operate();
        this.setCurrentCustomer(currentCustomer);
        salesShoppingCartModel.addCustomer(currentCustomer, generalSalesSettings);

        customerIDField.setEnabled(true);
        customerIDField.setEditable(true);
        // This placeholder must match the text compared in customerIDFieldFocusGained and restored
        // in customerIDFieldFocusLost exactly, or the field will not clear on focus.
        customerIDField.setText("Search or Add (format Name Mobile)");
        // The button goes back to picking a customer. processCustomer swaps it to the details
        // action once a customer is set.
        openCustomersButton.setAction(new ChooseCustomerAtSalesAction());
        openCustomersButton.setText("Add Customer");

        dayReportButtonPanel.setVisible(true);

        tableLabel.setText("<html>Table No. Not Selected</html>");

    }

    private void itemsDisplayPanelComponentResized(ComponentEvent evt) {
        updateCols();
    }

    private void updateCols() {
        // The renderer style is read per user and defaults to "rest_hope".
        cellChoiceType = HADataBinder.getByUser("ui.sales.pos.button.type", "rest_hope");

        // "classic" is tested in its own if, not in the else-if chain below, so its renderer is
        // kept because none of the later names match it. An unrecognised name leaves the previous
        // renderer in place, which may still be null on the first call.
        if (cellChoiceType.equalsIgnoreCase("classic")) {
            shopItemViewRenderer = new ShopItemViewGridListRenderer();
        }
        if (cellChoiceType.equalsIgnoreCase("with_pictures")) {
            shopItemViewRenderer = new ShopItemViewPicGridListRenderer();
        } else if (cellChoiceType.equalsIgnoreCase("simple")) {
            shopItemViewRenderer = new ShopItemViewGridListRenderer4();
        } else if (cellChoiceType.equalsIgnoreCase("pictures_only")) {
            shopItemViewRenderer = new ShopItemViewGridListRenderer6();
        } else if (cellChoiceType.equalsIgnoreCase("rest_hope")) {
            shopItemViewRenderer = new ShopItemViewGridListRenderer5();
        }

        // The column count is the panel width divided by the target cell width, rounded. For
        // example, 1000 px / 190 = 5.26 gives 5 columns, and 1045 px / 190 = 5.5 gives 6. A width
        // under 95 px gives 0 columns.
        double width = itemsDisplayPanel.getWidth();
        double celWidht = cellWidthAutoMark;
        double answer = (width / celWidht);
        // Math.round returns a long, so it is narrowed to int before it reaches the model.
        long r = java.lang.Math.round(answer);

        // Column updates are skipped until the navigator model has been set.
        if (inventoryNavigatorModel != null) {
            inventoryNavigatorModel.updateColumnCount((int) r);
        }
    }

    private void loggedInUserLabelMouseClicked(MouseEvent evt) {
        // Only a double click or more asks to lock the screen, so a stray single click does
        // nothing.
        if (evt.getClickCount() > 1) {
            NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
            boolean lockScreenNow = ops.askBeforeContinue(L.say("This Will Lock Your Screen To Prevent Anyone From Using The System Except The Admin?", ""), L.say("Lock Now", ""), L.say("No, Dont Lock", ""));
            if (lockScreenNow) {
                UIContext.get().lockScreen();
            }
        }
    }

    private void toggleCategoriesPanelButtonActionPerformed(ActionEvent evt) {
        if (toggleCategoriesPanelButton.isSelected()) {
        }
    }

    private void openMenuesButtonActionPerformed(ActionEvent evt) {
    }

    @Override
    public boolean updateInvoices() {

        return false;
    }

    private void fastSaleButtonActionPerformed(ActionEvent evt) {
    }

    private void detailedSaleButtonActionPerformed(ActionEvent evt) {
    }

    private void saveInvoiceButtonActionPerformed(ActionEvent evt) {

        // The table-service flag is only read and logged here.
        boolean useTables = HADataBinder.getBool("ui.sales.tableservice.strategy", Boolean.FALSE);
        Global.log(this, "ui.sales.tableservice.strategy : " + useTables);

        List<SalesPackBean> beansItems = salesShoppingCartModel.getListOfAllItemsInOutGoingCart();

        //Check if Chosen Items Exist
        if (beansItems.isEmpty()) {
            return;
        }

        HarmonyActionExecutor exec = new HarmonyActionExecutor();

        Global.log(this, "Invoice Outgoing: " + beansItems + ", currentInvoice: " + this.currentInvoice);

        CustomerLoader loader = new CustomerLoader();

        // This panel is passed twice, once for each listener role the action expects. The customer
        // is resolved through CustomerLoader.
        PlaceOrderDirectInvoiceAction placeOrder = new PlaceOrderDirectInvoiceAction(this.salesShoppingCartModel, loader, this, this, this.generalSalesSettings);
        exec.executeAction(placeOrder);

        Global.log(this, "Nulling Invoice saveInvoiceButtonActionPerformed");
    }

    private void resetButtonActionPerformed(ActionEvent evt) {
    }

    private void toggleProductInfoButtonActionPerformed(ActionEvent evt) {
        HADataBinder.setByUser("ui.sales.cartview.dashboard", toggleProductInfoButton.isSelected());
    }

    private void checkoutMoreButtonActionPerformed(ActionEvent evt) {
        // A checkout needs both a held item and a positive quantity from the number pad.
        if (holdingItem != null && numPadValue > 0) {
            double movingOut = numPadValue;
            NiceDialogInteractionManager ops = new NiceDialogInteractionManager(fatherFrame);

            // The plug is tied to the cart's current sales session id.
            CheckoutItemOnlinePlug plug = new CheckoutItemOnlinePlug(holdingItem, movingOut, salesShoppingCartModel.getCurrentSalesSessionId());
            ops.runProcessAndClose(plug, true);
            plug.getCheckedOut().booleanValue();
        }
    }

    private void resetAllChannelsButtonActionPerformed(ActionEvent evt) {
    }

    private void addServicesPriceButtonActionPerformed(ActionEvent evt) {
    }

    private void numberPadPanelMouseEntered(MouseEvent evt) {
        this.numberPadEntered = true;
    }

    private void numberPadPanelMouseExited(MouseEvent evt) {
        if (numberPadEntered) {
        }
    }

    private void fastSaleButtonPanelMouseEntered(MouseEvent evt) {
        this.numberPadEntered = true;
    }

    private void fastSaleButtonPanelMouseExited(MouseEvent evt) {
        if (numberPadEntered) {
        }
    }

    private void invoicesOpenButtonActionPerformed(ActionEvent evt) {
        // The invoice list reloads only when it is being shown, for the salesperson in charge.
        // Hiding it does not reload it.
        if (cInvoice.isVisible()) {
            cInvoice.setVisible(false);

        } else {
            cInvoice.resetAndLoad(this.getSalesPersonInCharge());
            cInvoice.setVisible(true);
        }
        // This runs whether the list was shown or hidden.
        quicksearchAction.setSearchOtherComponents(true);
    }

    private void switchUserButtonActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        SimpleJListChoiceInputPanel<UserKeys> userslist = new SimpleJListChoiceInputPanel<UserKeys>();

        List<UserKeys> users = (List<UserKeys>) new LoadAdminUserOperation.LoadAdminAndSalesOnlyUserOperation().operate();
        userslist.setModels(users);
        userslist.setButtonText("Switch User...");
        userslist.setListRenderer(new SimpleJListChoiceInputPanel.ChoiceItemRenderer<UserKeys>() {

            @Override
            public String renderItem(UserKeys o) {

                // The entry is HTML. The role line is wrapped at 50 characters with <br/> breaks,
                // and long words are split as well.
                return "<b>" + o.getFullname() + "</b><br/>" + WordUtils.wrap("Role: " + o.getRoleName() + " " + o.getStaffId(), 50, "<br/>", true);
            }
        });

        userslist.setQuestion("Select user account profile...");
        UserKeys pass = (UserKeys) ops.takeInputBeforeContinue(userslist, 331, 400);
        // A null choice means the dialog was dismissed, so no switch is attempted.
        if (pass != null) {
            // Any status other than OK is reported as a failed switch.
            UIContext.LoginStatus ly = UIContext.get().switchUser(ops, pass);
            if (ly != UIContext.LoginStatus.OK) {
                NiceDialogInteractionManager.alertInfo(L.say("Unable to switch to user account...Check password", ""));
            } else {

                NiceDialogInteractionManager.alertInfo(L.say("User Account now switched to #1", pass.getFullname()));
            }

        }
    }

    private void changeQuickSettingsActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager(fatherFrame);
        ops.viewDataBeforeContinue(uiSettingsPanel, 400, 450, false);
    }

    private void openCustomersButtonActionPerformed(ActionEvent evt) {
        System.out.println("Focus lost 2");
    }

    private void salesReportButtonActionPerformed(ActionEvent evt) {
    }

    private void directScanToOutCheckActionPerformed(ActionEvent evt) {
        HADataBinder.setByUser("ui.sales.cartview.directscan", directScanToOutCheck.isSelected());

    }

    private void enableInstantPromoCheckActionPerformed(ActionEvent evt) {
        HADataBinder.set("ui.sales.cartview.instant.promo", enableInstantPromoCheck.isSelected());
    }

    private void triggerRealtimeSearchButtonItemStateChanged(ItemEvent evt) {
    }

    private void editBeforeSaleButton1ActionPerformed(ActionEvent evt) {
        // setSelected fires an ItemEvent but no ActionEvent, so
        // editBeforeSaleButtonActionPerformed does not run here. The discount mode is written by
        // editBeforeSaleButton1ItemStateChanged instead.
        editBeforeSaleButton.setSelected(editBeforeSaleButton1.isSelected());
    }

    private void customerIDFieldFocusGained(FocusEvent evt) {
        customerIDField.selectAll();
        // The placeholder is cleared on focus so typing starts from an empty field. Typed text
        // that differs from the placeholder is only selected.
        if (customerIDField.getText().equalsIgnoreCase("Search or Add (format Name Mobile)")) {
            customerIDField.setText("");
        }
        if (this.dialogUI != null) {
            this.dialogUI.setVisible(false);
        }
    }

    private void customerIDFieldFocusLost(FocusEvent evt) {
        // The placeholder is put back only while the cart still belongs to the staff member. A
        // real customer's name stays in the field.
        if (getCurrentCustomer().isStaff(this.salesPersonInCharge)) {
            customerIDField.setText("Search or Add (format Name Mobile)");
        }
    }

    private void stockSearchResultsTableMouseEntered(MouseEvent evt) {
        System.out.println("Entering results table...");
    }

    private void customerIDFieldKeyTyped(KeyEvent evt) {
    }

    private void queryOrderingComboItemStateChanged(ItemEvent evt) {
    }

    private void queryOrderingComboActionPerformed(ActionEvent evt) {
        // The combo must hold only InventorySortKey items, or this cast fails.
        quicksearchAction.setSortKeys((InventorySortKey) queryOrderingCombo.getSelectedItem());
    }

    // This uses the same selected-to-mode mapping as editBeforeSaleButtonActionPerformed, and the
    // two must stay in step: selected means UNIT_DISCOUNT, cleared means BULK_DISCOUNT.
    private void editBeforeSaleButton1ItemStateChanged(ItemEvent evt) {
        if (editBeforeSaleButton1.isSelected()) {
            HADataBinder.set("sales.discount.mode", "UNIT_DISCOUNT");
        } else {
            HADataBinder.set("sales.discount.mode", "BULK_DISCOUNT");
        }
    }

}

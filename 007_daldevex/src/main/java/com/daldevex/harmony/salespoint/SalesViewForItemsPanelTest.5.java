package com.daldevex.harmony.salespoint;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPanelManager;
import com.daldevex.harmony.UIPropagationListener;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.actions.modules.TopApplicationModule;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.plugin.customer.CustomerAddressQuickTable;
import com.daldevex.harmony.plugin.customer.TableAddressQuickTable;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.harmony.plugin.customer.various.CustomerBookTableRenderingConfigurer;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessingObject;
import com.daldevex.harmony.processplugs.hamarketplace.PublishItemDirectlyToOnlineStoreAction;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.salespoint.actions.PlaceOrderDirectInvoiceAction;
import com.daldevex.harmony.salespoint.actions.SaveOrderOnlyAction;
import com.daldevex.harmony.salespoint.forms.OutgoingSalesItemsDisplayTablePanel;
import com.daldevex.harmony.salespoint.forms.SalesCategoryLayoutTable;
import com.daldevex.harmony.salespoint.models.SalesOfficerInventoryNavigatorModel;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.entities.WorkLog;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SmallFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHarmonyRenderingConfigurableTable;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryDataSelectionCallback;
import com.daldevex.salespoint.gui.desktop.inventory.categories.ShopCategoryItemsListEventListener;
import com.daldevex.salespoint.operations.customer.ListCustomerOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.ListUserKeysOperation;
import com.daldevex.salespoint.operations.users.AddWorkLogToUserOperation;
import com.daldevex.salespoint.operations.users.StaffAsCustomerOperation;

import ha.lang.L;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.List;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JToggleButton;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;

/**
 * Declares the sales screen for the admin, sales and manager keys together with the
 * "SALES_can_sell_items" role key. It acts as the item grid, cart, customer selector and invoice
 * host through the listed interfaces.
 */
@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.SALES_KEY, KeyType.MANAGER_KEY},
    roleKeys = {"SALES_can_sell_items"})
public final class SalesViewForItemsPanelTest extends Theme_99CC00_HarmonyPanel implements TableCellRenderer, SalesInteractionListener,
        TableContextTriggerListener<ShopItemView>, TableItemSelectionListener<ShopItemView>, ShopCategoryItemsListEventListener,
        InputFeedbackListener<Double>, CartonOpeningListener, CustomerSelectionListener, TableModelListener,
        CustomerDataListener, UIPropagationListener, TopApplicationModule, InvoiceProcessingObject,
        InventoryDataSelectionCallback, PostSalesListener {

    private UIPanelManager menuSwitcher;
    private SalesOfficerInventoryNavigatorModel inventoryNavigatorModel;
    private SalesShoppingCartPackTableModel salesShoppingCartModel;
    private SalesSettings generalSalesSettings;
    private JFrame fatherFrame;

    // The width in pixels of one item cell, used to work out how many columns fit the panel.
    private double cellWidthAutoMark = 260;
    // Quantity entered on the number pad. Checkout runs only when it is above zero.
    private double numPadValue = 0.00;
    private boolean numberPadEntered;

    private SimpleOrderLineItemAsyncLoadingTable cInvoice;

    // The item currently selected for checkout, publishing or override logging. Null means none,
    // and those actions then skip it.
    private ShopItemView holdingItem;

    public class OpenCustomers extends HAExtendedUIPluginAction {

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            ops.setFatherFrame(fatherFrame);
            DefaultHarmonyRenderingConfigurableTable addressbook = new DefaultHarmonyRenderingConfigurableTable<>();
            CustomerBookTableRenderingConfigurer custConfigurer =
                    new CustomerBookTableRenderingConfigurer((AbstractReadListOperation) new ListCustomerOperation());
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
            // Set to run on the AWT thread because it opens a Swing dialog and moves focus, and
            // Swing components belong on the event dispatch thread.
            this.setRunInAwtThread(true);

        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            ops.setFatherFrame(fatherFrame);

            CustomerAddressQuickTable qt = new CustomerAddressQuickTable();
            Customer cc = (Customer) ops.takeInputBeforeContinue(qt, 700, 700);
            // A null result means the dialog closed without a choice, and the current customer
            // stays.
            if (cc != null) {
                processCustomer(cc);
            }

            // Focus goes back to the item search whether or not a customer was picked.
            iSearchField.requestFocus();
        }
    }

    private void clearCustomerButtonActionPerformed(ActionEvent evt) {
        // Clearing the customer puts the logged-in staff member in as the customer, so the cart is
        // never left without one.
        Customer currentCustomer = (Customer) new StaffAsCustomerOperation(UIContext.get().loadCurrentUser()).operate();
        this.setCurrentCustomer(currentCustomer);
        salesShoppingCartModel.addCustomer(currentCustomer, generalSalesSettings);
        openCustomersButton.setAction(new ChooseCustomerAtSalesAction());
        openCustomersButton.setIcon(ImageResources.get().findImageIcon("customer_dark32.png"));

        customerInfoLabel.setText(L.say("Choose Customer ", ""));

        customerIDField.setEnabled(true);
        customerIDField.setEditable(true);
        // This text is placed in the field as a prompt, not as a customer value.
        customerIDField.setText("Search or Add (format Name Mobile)");
        openCustomersButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/customer_dark32.png")));
        openCustomersButton.setMnemonic('u');

    }

    private void itemsDisplayPanelComponentResized(ComponentEvent evt) {
        updateCols();

    }

    private void updateCols() {
        Boolean usepictures = HADataBinder.getBool("ui.sales.minimal.itemview", false);

        int cellHeight = HADataBinder.getInt("columns.pos.inventory.cellheight", 110);

        // A cell height under 60 always takes the compact renderer, whatever the picture setting
        // says. The default height of 110 falls through to the picture or plain grid renderer.
        if (cellHeight < 60) {
            shopItemViewRenderer = new ShopItemViewGridListRenderer5();
        } else {
            if (usepictures) {
                shopItemViewRenderer = new ShopItemViewPicGridListRenderer();
            } else {
                shopItemViewRenderer = new ShopItemViewGridListRenderer();
            }
        }

        // as many columns as fit the panel width at the automatic cell width
        double width = itemsDisplayPanel.getWidth();
        double celWidht = cellWidthAutoMark;
        double answer = width / celWidht;
        // Rounds to the nearest whole column: a 1040-pixel panel gives 1040 / 260 = 4.0, so 4
        // columns; 900 gives 3.46, so 3; 1170 gives 4.5, which rounds up to 5. A panel not yet
        // laid out has width 0 and yields 0 columns.
        long r1 = Math.round(answer);
        // A resize can fire before the navigator model is assigned, so the column update is
        // skipped until the model exists.
        if (inventoryNavigatorModel != null) {
            inventoryNavigatorModel.updateColumnCount((int) r1);
        }

    }

    private void loggedInUserLabelMouseClicked(MouseEvent evt) {

        // Only a double click offers the lock, and the screen locks only after confirmation.
        if (evt.getClickCount() > 1) {

            NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
            boolean lockScreenNow = ops.askBeforeContinue(L.say("This Will Lock Your Screen To Prevent Anyone From Using The System Except The Admin?", ""), L.say("Lock Now", ""), L.say("No, Dont Lock", ""));
            if (lockScreenNow) {
                UIContext.get().lockScreen();
            }
        }
    }

    private void toggleCategoriesPanelButtonActionPerformed(ActionEvent evt) {
        // The preference is stored before the table is shown or hidden. The column count from the
        // UI settings is applied and refreshed only when the table becomes visible.
        HADataBinder.set("ui.sales.cartview.category.display", toggleCategoryDashboardButton.isSelected());
        salesCategoryLayoutTable1.setVisible(toggleCategoryDashboardButton.isSelected());
        if (toggleCategoryDashboardButton.isSelected()) {
            int columnCount = UIContext.get().loadUISettings().getNoOfItemsInCartView();
            salesCategoryLayoutTable1.setColumnCount(columnCount);
            salesCategoryLayoutTable1.refresh();
        }
    }

    private void openMenuesButtonActionPerformed(ActionEvent evt) {
    }

    private void createInvoice(PaymentMethod pay) {

        List<SalesPackBean> beansItems = salesShoppingCartModel.getListOfAllItemsInOutGoingCart();
        // An empty cart returns before any button is disabled. Nothing is saved and nothing is
        // propagated.
        if (beansItems.isEmpty()) {
            return;
        }

        // The three payment buttons stay disabled while the save is issued and the invoice view is
        // switched in. They are re-enabled further down.
        saveSalesButton.setEnabled(false);
        webMethodButton.setEnabled(false);
        bankTransferButton.setEnabled(false);

        final HarmonyActionExecutor exec = new HarmonyActionExecutor();
        String itag = getCurrentCustomer().getCustomerName();

        Global.log(this, "Invoice Outgoing: " + beansItems + ", currentInvoice: " + currentInvoice);

        // An invoice already open is saved again under its own reference with the flag false.
        // Otherwise a fresh transaction ID is generated, and the order is saved as new (flag true)
        // for the salesperson in charge.
        if (currentInvoice != null) {
            String refNo = currentInvoice.getInvoiceReference();
            SaveOrderOnlyAction invoice = new SaveOrderOnlyAction(false, currentInvoice, beansItems, getCurrentCustomer(), refNo, this, itag, pay);
            exec.executeAction(invoice);
        } else {
            String refNo = HASettingsRegistry.loadSalesSettings().generateInvoiceTransactID();
            SaveOrderOnlyAction invoice = new SaveOrderOnlyAction(true, getSalesPersonInCharge(), beansItems, getCurrentCustomer(), refNo, this, itag, pay);
            exec.executeAction(invoice);
        }

        // Listeners on "pending_invoices_action" receive the customer name as an object update
        // once the save has been executed.
        UIContext.get().propagateToUIListeners("pending_invoices_action", itag, UIPropagationMode.OBJECT_UPDATE);

        // Cleared only after the save action has been built from it and run, so the next save
        // starts a new invoice. Moving this above the branch would always take the new-invoice
        // path.
        currentInvoice = null;

        // Both branches bring the invoice view forward. Only a hidden view is reset and made
        // visible first.
        if (cInvoice.isVisible()) {
            menuSwitcher.fastSwitch(cInvoice);
        } else {
            menuSwitcher.fastSwitch(cInvoice);
            cInvoice.reset();

            cInvoice.setVisible(true);

        }

        saveSalesButton.setText(L.sayInSimpleHTML("Save Order", ""));
        saveSalesButton.setEnabled(true);
        webMethodButton.setEnabled(true);
        bankTransferButton.setEnabled(true);

        // After a save no invoice is current, so there is nothing left to delete.
        deleteInvoiceButton.setEnabled(false);

    }

    private void saveSalesButtonActionPerformed(ActionEvent evt) {
        // Users holding the invoice role save at once. Others must pass a password check for the
        // same key. A failed check only shows an alert, and no invoice is created. This path
        // always records cash payment.
        if (UIContext.get().hasRole("SALES_can_create_invoices")) {
            createInvoice(PaymentMethod.CASH);
        } else {
            boolean ok = UIContext.get().authenticateBeforeContinue("Provide access password to add invoice", new String[]{"SALES_can_create_invoices"});
            if (ok) {
                createInvoice(PaymentMethod.CASH);
            } else {
                NiceDialogInteractionManager.alertInfo("permission denied to create invoice");
            }
        }
    }

    private void fastSaleButtonActionPerformed(ActionEvent evt) {
    }

    private void detailedSaleButtonActionPerformed(ActionEvent evt) {

    }

    private void saveInvoiceButtonActionPerformed(ActionEvent evt) {

        // Read and logged only; the order is placed the same way either way.
        boolean useTables = HADataBinder.getBool("ui.sales.tableservice.strategy", Boolean.FALSE);
        Global.log(this, "ui.sales.tableservice.strategy : " + useTables);

        List<SalesPackBean> beansItems = salesShoppingCartModel.getListOfAllItemsInOutGoingCart();
        if (beansItems.isEmpty()) {
            return;
        }

        final HarmonyActionExecutor exec = new HarmonyActionExecutor();

        Global.log(this, "Invoice Outgoing: " + beansItems + ", currentInvoice: " + currentInvoice);
        CustomerLoader loader = new CustomerLoader();

        // This panel is passed for two of the callback parameters, since it implements several of
        // the listener interfaces.
        PlaceOrderDirectInvoiceAction placeOrder = new PlaceOrderDirectInvoiceAction(this.salesShoppingCartModel, loader, this,
                this, generalSalesSettings);
        exec.executeAction(placeOrder);
        Global.log(this, "Nulling Invoice saveInvoiceButtonActionPerformed");
    }

    private void resetButtonActionPerformed(ActionEvent evt) {

    }

    private void toggleProductInfoButtonActionPerformed(ActionEvent evt) {
        HADataBinder.setByUser("ui.sales.cartview.dashboard", toggleProductInfoButton.isSelected());
        touchDetailsRoundPanel.setVisible(toggleProductInfoButton.isSelected());
    }

    private void checkoutMoreButtonActionPerformed(ActionEvent evt) {
        // Needs a held item and a number-pad quantity above zero. A zero or negative quantity does
        // nothing.
        if (holdingItem != null && numPadValue > 0.00) {
            double movingOut = numPadValue;

            NiceDialogInteractionManager ops = new NiceDialogInteractionManager(fatherFrame);
            CheckoutItemOnlinePlug plug = new CheckoutItemOnlinePlug(this.holdingItem, movingOut, salesShoppingCartModel.getCurrentSalesSessionId());
            ops.runProcessAndClose(plug, true);
            if (!plug.getCheckedOut()) {

            }

        }

    }

    private void addPhotoButtonActionPerformed(ActionEvent evt) {
        if (holdingItem != null) {
            final HarmonyActionExecutor exec = new HarmonyActionExecutor();
            PublishItemDirectlyToOnlineStoreAction action = new PublishItemDirectlyToOnlineStoreAction(this.holdingItem);
            exec.executeAction(action, fatherFrame);
        }
    }

    private void resetAllChannelsButtonActionPerformed(ActionEvent evt) {
    }

    private void overrideWebstoreButtonActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager ops2 = new NiceDialogInteractionManager(fatherFrame);
        boolean allow = HADataBinder.getBool("inventory.online.permit.override", true);
        // Blocked only when the setting is switched off and the user is not an admin. The setting
        // defaults to true, which allows the override.
        if ((!allow) && !UIContext.get().isAdmin()) {
            ops2.notifyBeforeClosing("Admin has disabled override of online customers from settings. You cannot sell this product without checking out online");
            overrideWebstoreButton.setSelected(false);

        } else {

            Boolean override = ops2.askBeforeContinue(L.sayInHTML("Enable Override of Webstore Customers. This means you are offline and want to preempt orders coming from your web store. Continue?"), L.say("Yes, Override", ""), L.say("Cancel", ""));
            // The answer is a Boolean that can be null when the dialog closes without a choice.
            // That case is treated like a refusal, and the toggle is unticked.
            if (override == null) {
                overrideWebstoreButton.setSelected(false);
            } else if (override) {
                // Enabling the override is recorded as a SALES work log for the current user. The
                // held item's ID is attached when there is one.
                WorkLog wlog = new WorkLog();
                wlog.setWorkLogType("SALES");
                wlog.setWorkStartTime(new Date());
                if (holdingItem != null) {
                    wlog.setWorkTrackingId(holdingItem.getItemIdAsStr());
                }
                wlog.setWorkComments("Override Online Customers Enabled");
                new AddWorkLogToUserOperation(wlog, UIContext.get().loadCurrentUser().getId()).operate();
                overrideWebstoreButton.setEnabled(true);
                overrideWebstoreButton.setSelected(true);
            } else {

                // Declining leaves the toggle off and falls back to the normal checkout with the
                // current number-pad quantity.
                overrideWebstoreButton.setSelected(false);
                checkoutMoreButtonActionPerformed(evt);
                overrideWebstoreButton.setSelected(false);
            }
        }
    }

    private void overrideWebstoreButton1ActionPerformed(ActionEvent evt) {
    }

    private void addServicesPriceButtonActionPerformed(ActionEvent evt) {
    }

    private void deleteInvoiceButtonActionPerformed(ActionEvent evt) {
    }

    private void outgoingSummaryPanelMouseExited(MouseEvent evt) {
        if (numberPadEntered) {
        }
    }

    private void outgoingSummaryPanelMouseEntered(MouseEvent evt) {
        numberPadEntered = true;

    }

    private void toggleCategoryDashboardButtonActionPerformed(ActionEvent evt) {
        HADataBinder.set("ui.sales.cartview.category.display", toggleCategoryDashboardButton.isSelected());
        salesCategoryLayoutTable1.setVisible(toggleCategoryDashboardButton.isSelected());
        if (toggleCategoryDashboardButton.isSelected()) {
            int columnCount = UIContext.get().loadUISettings().getNoOfItemsInCartView();
            salesCategoryLayoutTable1.setColumnCount(columnCount);
            salesCategoryLayoutTable1.refresh();

        }

    }

    private void useNumberPadToSellButtonActionPerformed(ActionEvent evt) {
        HADataBinder.setByUser("ui.sales.cartview.usenumberpad", useNumberPadToSellButton.isSelected());

    }

    private void numberPadPanelMouseEntered(MouseEvent evt) {
        numberPadEntered = true;

    }

    private void numberPadPanelMouseExited(MouseEvent evt) {
        if (numberPadEntered) {
        }
    }

    private void fastSaleButtonPanelMouseEntered(MouseEvent evt) {
        numberPadEntered = true;
    }

    private void fastSaleButtonPanelMouseExited(MouseEvent evt) {
        if (numberPadEntered) {
        }
    }

    private void invoicesOpenButtonActionPerformed(ActionEvent evt) {
        menuSwitcher.fastSwitch(cInvoice);

    }

    private void switchUserButtonActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        SimpleJListChoiceInputPanel<UserKeys> userslist = new SimpleJListChoiceInputPanel<UserKeys>();
        List<UserKeys> users = (List<UserKeys>) new ListUserKeysOperation().operate();
        userslist.setModels(users);
        userslist.setListRenderer(new SimpleJListChoiceInputPanel.ChoiceItemRenderer<UserKeys>() {

            @Override
            public String renderItem(UserKeys o) {
                // Each entry is shown as "Fullname (StaffId)".
                return o.getFullname() + " (" + o.getStaffId() + ")";
            }
        });
        userslist.setQuestion("Select user account profile...");

        // A null result means no account was chosen, and no switch is attempted.
        UserKeys pass = (UserKeys) ops.takeInputBeforeContinue(userslist, 331, 400);
        if (pass != null) {
            UIContext.LoginStatus ly = UIContext.get().switchUser(ops, pass);
            // Any status other than OK is reported as a failed switch.
            if (ly != UIContext.LoginStatus.OK) {
                NiceDialogInteractionManager.alertInfo("Unable to switch to user account...Check password");
            }
        }

    }

    private void changeQuickSettingsActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager(fatherFrame);
        ops.viewDataBeforeContinue(uiSettingsPanel, 400, 450, false);
    }

    private void openCustomersButtonActionPerformed(ActionEvent evt) {
        System.out.println("Focus lost 2");
        Boolean useTables = HADataBinder.getBool("ui.sales.pos.restuarant.flow", Boolean.FALSE);
        // The table picker opens only when the restaurant flow setting is on (it defaults to off).
        // Otherwise the button does nothing here.
        if (useTables) {
            new TableAddressQuickTable(this);
        }
    }

    private void showCartButtonActionPerformed(ActionEvent evt) {
        menuSwitcher.fastSwitch(outgoingSalesCartTable);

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
        // Copies the state of the second toggle onto the first so the two stay in step.
        editBeforeSaleButton.setSelected(editBeforeSaleButton1.isSelected());
    }

    // Variables declaration - do not modify
    private javax.swing.JButton bankTransferButton;
    private javax.swing.JButton customerInfoLabel;
    private FadeTextField customerIDField;
    private javax.swing.JButton deleteInvoiceButton;
    private javax.swing.JToggleButton directScanToOutCheck;
    private javax.swing.JToggleButton editBeforeSaleButton;
    private javax.swing.JToggleButton editBeforeSaleButton1;
    private javax.swing.JToggleButton enableInstantPromoCheck;
    private com.daldevex.salespoint.gui.desktop.components.inputs.SmallFadeTextField iSearchField;
    private com.daldevex.harmony.resources.themes.panels.PlainThemePanel itemsDisplayPanel;
    private javax.swing.JButton openCustomersButton;
    private OutgoingSalesItemsDisplayTablePanel outgoingSalesCartTable;
    private javax.swing.JToggleButton overrideWebstoreButton;
    private SalesCategoryLayoutTable salesCategoryLayoutTable1;
    private javax.swing.JButton saveSalesButton;
    private javax.swing.JToggleButton toggleCategoryDashboardButton;
    private javax.swing.JToggleButton toggleProductInfoButton;
    private com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel
            touchDetailsRoundPanel;
    private com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel
            uiSettingsPanel;
    private javax.swing.JToggleButton useNumberPadToSellButton;
    private javax.swing.JButton webMethodButton;
    // End of variables declaration
    private IPOSProductsDisplayTableItem shopItemViewRenderer;

    // The invoice being edited. Null means the next save creates a new invoice.
    private CustomerInvoice currentInvoice;

}

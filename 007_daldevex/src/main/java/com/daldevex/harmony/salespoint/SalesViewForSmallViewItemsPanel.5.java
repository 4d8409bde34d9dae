package com.daldevex.harmony.salespoint;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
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
import com.daldevex.harmony.plugin.customer.CustomerAddressQuickTable;
import com.daldevex.harmony.plugin.customer.TableAddressQuickTable;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.harmony.plugin.customer.various.CustomerBookTableRenderingConfigurer;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessingObject;
import com.daldevex.harmony.plugin.invoices.PlainCustomerInvoiceListPanelforPOS;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.salespoint.actions.PlaceOrderDirectInvoiceAction;
import com.daldevex.harmony.salespoint.forms.SalesCategoryLayoutTable;
import com.daldevex.harmony.salespoint.forms.SalesStaffOperationListPanel;
import com.daldevex.harmony.salespoint.forms.StaffSalesPostingInterface;
import com.daldevex.harmony.salespoint.models.SalesOfficerInventoryNavigatorModel;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.harmony.settings.HASettingsRegistry;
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
import com.daldevex.salespoint.gui.desktop.inventory.InventoryQuickSearchFieldAction;
import com.daldevex.salespoint.gui.desktop.inventory.categories.ShopCategoryItemsListEventListener;
import com.daldevex.salespoint.operations.customer.ListCustomerOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.ListUserKeysOperation;
import com.daldevex.salespoint.operations.users.StaffAsCustomerOperation;

import ha.lang.L;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.util.List;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JSplitPane;
import javax.swing.JToggleButton;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;

/**
 * Point-of-sale panel, limited to the admin, sales and manager key types and to the
 * "SALES_can_sell_items" key. It shows the item grid, the cart and the customer and invoice tools,
 * and listens to the events those parts raise.
 */
@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.SALES_KEY, KeyType.MANAGER_KEY}, roleKeys = {"SALES_can_sell_items"})
public final class SalesViewForSmallViewItemsPanel extends Theme_99CC00_HarmonyPanel
        implements TableCellRenderer, SalesInteractionListener,
        TableContextTriggerListener<ShopItemView>,
        TableItemSelectionListener<ShopItemView>, ShopCategoryItemsListEventListener, InputFeedbackListener<Double>,
        CartonOpeningListener, CustomerSelectionListener, TableModelListener, CustomerDataListener, UIPropagationListener, TopApplicationModule, InvoiceProcessingObject, InventoryDataSelectionCallback, PostSalesListener {

    private SalesOfficerInventoryNavigatorModel inventoryNavigatorModel;
    private SalesShoppingCartPackTableModel salesShoppingCartModel;
    private InventoryQuickSearchFieldAction quicksearchAction;
    private JFrame fatherFrame;

    // Target width in pixels of one item cell. updateCols divides the panel width by this to get
    // the grid column count.
    private double cellWidthAutoMark = 260;
    private double numPadValue;
    private PlainCustomerInvoiceListPanelforPOS cInvoice;
    private int dividerPosition;

    private boolean numberPadEntered;
    private RoundedBlackPanel attendantsButtonPanel;
    private FadeTextField customerIDField;
    private JButton customerInfoLabel;
    private JButton deleteInvoiceButton;
    private JToggleButton directScanToOutCheck;
    private JToggleButton editBeforeSaleButton;
    private JToggleButton editBeforeSaleButton1;
    private JToggleButton enableInstantPromoCheck;
    private SmallFadeTextField iSearchField;
    private PlainThemePanel itemsDisplayPanel;
    private JButton openCustomersButton;
    private JSplitPane posInventorySectionSplitPane;
    private SalesCategoryLayoutTable salesCategoryLayoutTable1;
    private JButton saveSalesButton;
    private JToggleButton toggleCategoriesPanelButton;
    private JToggleButton toggleCategoryDashboardButton;
    private JToggleButton toggleProductInfoButton;
    private PlainThemePanel touchQuickPanel;
    private Theme_F9F9F9_HarmonyPanel uiSettingsPanel;
    private JToggleButton useNumberPadToSellButton;
    private IPOSProductsDisplayTableItem shopItemViewRenderer;
    private CustomerInvoice currentInvoice;
    private ShopItemView holdingItem;
    private ModalWindowDialogUI dialogUI;

    public class OpenCustomers extends HAExtendedUIPluginAction {

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            ops.setFatherFrame(fatherFrame);
            DefaultHarmonyRenderingConfigurableTable addressbook = new DefaultHarmonyRenderingConfigurableTable();

            // Details stay closed so that picking a row returns the customer instead of opening
            // it.
            CustomerBookTableRenderingConfigurer custConfigurer = new CustomerBookTableRenderingConfigurer((AbstractReadListOperation) new ListCustomerOperation());
            custConfigurer.setDontOpenDetails(true);
            custConfigurer.setEnclosingParent(addressbook);
            custConfigurer.setContactHeaderInfo("Provide Customer Details. " + "Search or Add New");
            addressbook.configureTable(custConfigurer);

            ops.takeInputBeforeContinue(addressbook, 900, 650);
        }
    }

    private class ChooseCustomerAtSalesAction extends HAExtendedUIPluginAction {

        public ChooseCustomerAtSalesAction() {
            super("", "customer_dark32.png");
            // Set to run on the AWT thread, since the action opens a dialog and moves focus to a
            // Swing field.
            setRunInAwtThread(true);
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            ops.setFatherFrame(fatherFrame);
            Boolean useTables = HADataBinder.getBool("ui.sales.pos.restuarant.flow", false);
            if (!useTables) {
                CustomerAddressQuickTable qt = new CustomerAddressQuickTable();
                // A null result means the dialog closed without a choice, and the current customer
                // is kept.
                Customer cc = (Customer) ops.takeInputBeforeContinue(qt, 700, 700);
                if (cc != null) {
                    processCustomer(cc);
                }
            }
            // Focus returns to the search field whether or not a customer was chosen, and also in
            // the restaurant flow where no dialog opens.
            iSearchField.requestFocus();
        }
    }

    // Resets the sale to the logged-in staff member acting as customer. It then restores the
    // customer controls to their "choose customer" state.
    private void clearCustomerButtonActionPerformed(ActionEvent evt) {
        Customer currentCustomer = (Customer) new StaffAsCustomerOperation(UIContext.get().loadCurrentUser()).operate();
        setCurrentCustomer(currentCustomer);
        salesShoppingCartModel.addCustomer(currentCustomer);
        openCustomersButton.setAction(new ChooseCustomerAtSalesAction());

        openCustomersButton.setIcon(ImageResources.get().findImageIcon("customer_dark32.png"));
        customerInfoLabel.setText(L.say("Choose Customer ", ""));
        customerIDField.setEnabled(true);
        customerIDField.setEditable(true);
        // This placeholder must match the text checked in customerIDFieldFocusGained, or focusing
        // the field will no longer clear it.
        customerIDField.setText("Search or Add (format Name Mobile)");
        openCustomersButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/customer_dark32.png")));
        openCustomersButton.setMnemonic('u');
        // The restaurant flow shows the attendants panel and labels the button for tables instead
        // of customers. Several methods read this same key, so all of them must change together.
        Boolean useTables = HADataBinder.getBool("ui.sales.pos.restuarant.flow", false);
        if (useTables) {
            openCustomersButton.setText("Add Table...");
            attendantsButtonPanel.setVisible(true);
        } else {
            attendantsButtonPanel.setVisible(false);
            openCustomersButton.setText("Add Customer");
        }

    }

    private void itemsDisplayPanelComponentResized(ComponentEvent evt) {
        updateCols();
    }

    // Derives the item grid column count from the current panel width. For example, 780 / 260 =
    // 3.0 gives 3 columns, and 650 / 260 = 2.5 rounds to 3. A panel not yet laid out has width 0
    // and gives 0 columns. The renderer is replaced on every call.
    private void updateCols() {
        HADataBinder.getBool("ui.sales.minimal.itemview", false);
        HADataBinder.getInt("columns.pos.inventory.cellheight", 110);
        shopItemViewRenderer = new ShopItemViewGridListRenderer5();

        double width = itemsDisplayPanel.getWidth();

        // number of item cells that fit into the current panel width
        double celWidht = cellWidthAutoMark;
        double answer = width / celWidht;

        // Math.round rounds halves upward, so a partly fitting cell still counts as a column.
        long r1 = Math.round(answer);
        // Both targets may not exist yet, since this can run from a resize before they are
        // created.
        if (inventoryNavigatorModel != null) {
            inventoryNavigatorModel.updateColumnCount((int) r1);
        }
        if (cInvoice != null) {
            cInvoice.updateCols(width);
        }
    }

    // Locks the screen only after a double or higher click and an explicit confirmation.
    private void loggedInUserLabelMouseClicked(MouseEvent evt) {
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

    // Saves the cart as an invoice. An empty cart does nothing. A current customer is required,
    // because its name tags the invoice and the update event.
    private void saveSalesButtonActionPerformed(ActionEvent evt) {
        List<SalesPackBean> beansItems = salesShoppingCartModel.getListOfAllItemsInOutGoingCart();
        if (beansItems.isEmpty()) {
            return;
        }

        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        String itag = getCurrentCustomer().getCustomerName();
        Global.log(this, "Invoice Outgoing: " + beansItems + ", currentInvoice: " + currentInvoice);
        // An invoice that is already open keeps its own reference and is passed in with the flag
        // false. Otherwise a new reference is generated and the flag is true.
        if (currentInvoice != null) {
            String refNo = currentInvoice.getInvoiceReference();
            InvoiceOnlyAction invoice = new InvoiceOnlyAction(false, currentInvoice, beansItems, getCurrentCustomer(), refNo, this, itag);
            exec.executeAction(invoice);
        } else {
            String refNo = HASettingsRegistry.loadSalesSettings().generateInvoiceTransactID();
            InvoiceOnlyAction invoice = new InvoiceOnlyAction(true, beansItems, getCurrentCustomer(), refNo, this, itag);
            exec.executeAction(invoice);
        }

        UIContext.get().propagateToUIListeners("pending_invoices_action", itag, UIPropagationMode.OBJECT_UPDATE);

        // Clearing the open invoice makes the next save start a new one. The button text and the
        // disabled delete button return to the no-open-invoice state.
        currentInvoice = null;
        saveSalesButton.setText("Save Cart");
        deleteInvoiceButton.setEnabled(false);
    }

    private void fastSaleButtonActionPerformed(ActionEvent evt) {
    }

    private void detailedSaleButtonActionPerformed(ActionEvent evt) {
    }

    // Places the cart as an order through PlaceOrderDirectInvoiceAction. An empty cart does
    // nothing. Unlike the save-cart path, the open invoice and the button states are left
    // unchanged here.
    private void saveInvoiceButtonActionPerformed(ActionEvent evt) {
        boolean useTables = HADataBinder.getBool("ui.sales.tableservice.strategy", false);
        Global.log(this, "ui.sales.tableservice.strategy : " + useTables);
        List<SalesPackBean> beansItems = salesShoppingCartModel.getListOfAllItemsInOutGoingCart();
        if (beansItems.isEmpty()) {
            return;
        }
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        Global.log(this, "Invoice Outgoing: " + beansItems + ", currentInvoice: " + currentInvoice);
        CustomerLoader loader = new CustomerLoader();
        PlaceOrderDirectInvoiceAction placeOrder = new PlaceOrderDirectInvoiceAction(salesShoppingCartModel, loader, this, this);
        exec.executeAction(placeOrder);
        Global.log(this, "Nulling Invoice saveInvoiceButtonActionPerformed");
    }

    private void resetButtonActionPerformed(ActionEvent evt) {
    }

    private void toggleProductInfoButtonActionPerformed(ActionEvent evt) {
        HADataBinder.setByUser("ui.sales.cartview.dashboard", toggleProductInfoButton.isSelected());
        touchQuickPanel.setVisible(toggleProductInfoButton.isSelected());
    }

    // Checks out the held item only when one is held and the number pad value is above zero. A
    // zero or negative value is ignored.
    private void checkoutMoreButtonActionPerformed(ActionEvent evt) {
        if (holdingItem != null) {
            if (numPadValue > 0) {
                double movingOut = numPadValue;

                NiceDialogInteractionManager ops = new NiceDialogInteractionManager(fatherFrame);
                CheckoutItemOnlinePlug plug = new CheckoutItemOnlinePlug(holdingItem, movingOut, salesShoppingCartModel.getCurrentSalesSessionId());

                ops.runProcessAndClose(plug, true);
                if (plug.getCheckedOut()) {
                }
            }
        }
    }

    private void resetAllChannelsButtonActionPerformed(ActionEvent evt) {
    }

    private void overrideWebstoreButton1ActionPerformed(ActionEvent evt) {
    }

    private void addServicesPriceButtonActionPerformed(ActionEvent evt) {
    }

    private void deleteInvoiceButtonActionPerformed(ActionEvent evt) {
    }

    // Remembers the toggle and shows or hides the category table. When shown, it docks the table,
    // applies the configured column count before refreshing, and splits the pane in half.
    private void toggleCategoryDashboardButtonActionPerformed(ActionEvent evt) {
        HADataBinder.set("ui.sales.cartview.category.display", toggleCategoryDashboardButton.isSelected());
        salesCategoryLayoutTable1.setVisible(toggleCategoryDashboardButton.isSelected());
        if (toggleCategoryDashboardButton.isSelected()) {
            posInventorySectionSplitPane.setLeftComponent(salesCategoryLayoutTable1);
            int columnCount = UIContext.get().loadUISettings().getNoOfItemsInCartView();
            salesCategoryLayoutTable1.setColumnCount(columnCount);
            salesCategoryLayoutTable1.refresh();
            Dimension dd = posInventorySectionSplitPane.getSize();
            int divheight = (int) dd.getHeight();
            System.out.println("Main divheight: " + divheight);
            posInventorySectionSplitPane.setDividerLocation(divheight / 2);
            posInventorySectionSplitPane.setResizeWeight(1.0);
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

    // The first call creates the invoice list, sizes it to the items panel and docks it in the
    // split pane. Later calls reset it and toggle its visibility. When it is shown again it is
    // docked again, because another view may have taken the left side.
    private void invoicesOpenButtonActionPerformed(ActionEvent evt) {
        Boolean useTables = HADataBinder.getBool("ui.sales.pos.restuarant.flow", false);
        Global.log(this, "ui.sales.tableservice.strategy : " + useTables);
        if (cInvoice == null) {
            cInvoice = new PlainCustomerInvoiceListPanelforPOS(this, this);
            double width = itemsDisplayPanel.getWidth();
            cInvoice.updateCols(width);
            posInventorySectionSplitPane.setLeftComponent(cInvoice);
            Dimension dd = posInventorySectionSplitPane.getSize();
            int divheight = (int) dd.getHeight();
            // The divider goes to half the pane height, for example 300 for a 600-pixel pane. A
            // resize weight of 1.0 gives all later extra space to the left or top component.
            posInventorySectionSplitPane.setDividerLocation(divheight / 2);
            posInventorySectionSplitPane.setResizeWeight(1.0);
        } else {
            cInvoice.reset();
            if (cInvoice.isVisible()) {
                cInvoice.setVisible(false);
            } else {
                cInvoice.setVisible(true);
                Dimension dd = posInventorySectionSplitPane.getSize();
                int divheight = (int) dd.getHeight();
                posInventorySectionSplitPane.setLeftComponent(cInvoice);
                posInventorySectionSplitPane.setDividerLocation(divheight / 2);
                posInventorySectionSplitPane.setResizeWeight(1.0);
            }
        }
        // From here on, quick search also reaches components other than the item grid.
        quicksearchAction.setSearchOtherComponents(true);
    }

    // The divider location is stored on every event, so the last position seen is the one
    // persisted.
    private void posInventorySectionSplitPanePropertyChange(PropertyChangeEvent evt) {
        System.out.println("Divider 1..." + posInventorySectionSplitPane.getDividerLocation());
        dividerPosition = posInventorySectionSplitPane.getDividerLocation();
        HADataBinder.setByUser("inventory.posview.row.divider", dividerPosition);
    }

    private void posInventorySectionSplitPaneVetoableChange(PropertyChangeEvent evt) throws PropertyVetoException {
        System.out.println("Message 2..." + posInventorySectionSplitPane.getDividerLocation());
    }

    // Switches the signed-in account. A null choice means the dialog was cancelled. Any status
    // other than OK, such as a wrong password, only raises an alert.
    private void switchUserButtonActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        SimpleJListChoiceInputPanel<UserKeys> userslist = new SimpleJListChoiceInputPanel<>();
        List<UserKeys> users = (List) new ListUserKeysOperation().operate();
        userslist.setModels(users);
        userslist.setButtonText("Switch User...");
        userslist.setListRenderer(new SimpleJListChoiceInputPanel.ChoiceItemRenderer<UserKeys>() {
            @Override
            public String renderItem(UserKeys o) {
                // Each user is listed as "Fullname (StaffId)".
                return o.getFullname() + " (" + o.getStaffId() + ")";
            }
        });
        userslist.setQuestion("Select user account profile...");
        UserKeys pass = (UserKeys) ops.takeInputBeforeContinue(userslist, 331, 400);
        if (pass != null) {
            UIContext.LoginStatus ly = UIContext.get().switchUser(ops, pass);
            if (ly != UIContext.LoginStatus.OK) {
                NiceDialogInteractionManager.alertInfo("Unable to switch to user account...Check password");
            }
        }
    }

    private void changeQuickSettingsActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager(fatherFrame);
        ops.viewDataBeforeContinue(uiSettingsPanel, 400, 450, false);
    }

    // Only the restaurant flow docks the table picker in the split pane. Otherwise the button's
    // own action handles the click.
    private void openCustomersButtonActionPerformed(ActionEvent evt) {
        System.out.println("Focus lost 2");
        Boolean useTables = HADataBinder.getBool("ui.sales.pos.restuarant.flow", false);
        if (useTables) {
            TableAddressQuickTable cTInvoice = new TableAddressQuickTable(this);
            posInventorySectionSplitPane.setLeftComponent(cTInvoice);
            Dimension dd = posInventorySectionSplitPane.getSize();
            int divheight = (int) dd.getHeight();
            System.out.println("Main divheight: " + divheight);
            posInventorySectionSplitPane.setDividerLocation(divheight / 2);
            posInventorySectionSplitPane.setResizeWeight(1.0);
        }
    }

    private void attendantsDashboardButtonActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager(fatherFrame);
        // Staff picked in the dashboard reload the invoice list only if it has been created.
        SalesStaffOperationListPanel spanel = new SalesStaffOperationListPanel(new StaffSalesPostingInterface() {
            @Override
            public void processStaffForCurrentSale(UserKeys invoice, NiceDialogInteractionManager ops) {
                if (cInvoice != null) {
                    cInvoice.resetAndLoad(invoice);
                }
            }
        });
        ops.viewDataBeforeContinue(spanel, 600, 500);
    }

    private void directScanToOutCheckActionPerformed(ActionEvent evt) {
        HADataBinder.setByUser("ui.sales.cartview.directscan", directScanToOutCheck.isSelected());
    }

    private void enableInstantPromoCheckActionPerformed(ActionEvent evt) {
        HADataBinder.set("ui.sales.cartview.instant.promo", enableInstantPromoCheck.isSelected());
    }

    private void triggerRealtimeSearchButtonItemStateChanged(ItemEvent evt) {

    }

    // Copies this toggle's state to the other edit-before-sale toggle, in one direction only.
    private void editBeforeSaleButton1ActionPerformed(ActionEvent evt) {
        editBeforeSaleButton.setSelected(editBeforeSaleButton1.isSelected());
    }

    // The text is selected first, then the placeholder is cleared if it is showing, so typing
    // starts on an empty field. Any open dialog is hidden.
    private void customerIDFieldFocusGained(FocusEvent evt) {
        customerIDField.selectAll();
        if (customerIDField.getText().equalsIgnoreCase("Search or Add (format Name Mobile)")) {
            customerIDField.setText("");
        }
        if (dialogUI != null) {
            dialogUI.setVisible(false);
        }
    }
}

package com.daldevex.harmony.salespoint;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPanelManager;
import com.daldevex.harmony.UIPropagationListener;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.dialogs.ModalWindowDialogUI;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.actions.modules.TopApplicationModule;
import com.daldevex.harmony.plugin.customer.OpenCustomerDetailsAction;
import com.daldevex.harmony.plugin.customer.actions.CustomerBalanceReminderModel;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessingObject;
import com.daldevex.harmony.plugin.invoices.PlainCustomerInvoiceListPanelforPOS;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeLabel;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.salespoint.forms.OutgoingSalesItemsDisplayTablePanel;
import com.daldevex.harmony.salespoint.forms.SalesCategoryLayoutTable;
import com.daldevex.harmony.salespoint.models.SalesOfficerInventoryNavigatorModel;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.harmony.settings.SalesOption;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListEmbedChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleTableInputWithNoticeAreaPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SmallFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel;
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryDataSelectionCallback;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryItemPickTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryQuickSearchFieldAction;
import com.daldevex.salespoint.gui.desktop.inventory.LocalStoreOnlySearchTweak;
import com.daldevex.salespoint.gui.desktop.inventory.categories.ShopCategoryItemsListEventListener;
import com.daldevex.salespoint.operations.customer.ListSalesTaggedWithCustomerOperation;
import com.daldevex.salespoint.operations.shopitems.ListShopItemsForInventoryOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.search.InventoryDeepSearchServicesOnlyOperation;

import ha.lang.L;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.Calendar;
import java.util.List;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;

/**
 * Point-of-sale panel for searching inventory, building the outgoing cart and attaching a
 * customer. It implements the listener interfaces so the child components report back into this
 * one panel.
 */
@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.SALES_KEY, KeyType.MANAGER_KEY}, roleKeys = "SALES_can_sell_items")
public final class SalesViewForSmallViewItemsPanel extends Theme_99CC00_HarmonyPanel implements TableCellRenderer,
        SalesInteractionListener,
        TableContextTriggerListener<ShopItemView>,
        TableItemSelectionListener<ShopItemView>,
        ShopCategoryItemsListEventListener,
        InputFeedbackListener<Double>, CartonOpeningListener,
        CustomerSelectionListener,
        TableModelListener, CustomerDataListener, UIPropagationListener, TopApplicationModule,
        InvoiceProcessingObject,
        InventoryDataSelectionCallback, PostSalesListener {

    private UIPanelManager menuSwitcher;
    private SalesOfficerInventoryNavigatorModel inventoryNavigatorModel;
    private SalesShoppingCartPackTableModel salesShoppingCartModel;
    private ItemViewSalesCellDisplayTableContextManager inventoryViewTableControl;
    private InventoryQuickSearchFieldAction quicksearchAction;
    private JFrame fatherFrame;
    private SalesViewStockSearchManipulator mani;
    private ModalWindowDialogUI dialogUI;

    private void thumbViewButtonActionPerformed(ActionEvent evt) {

    }

    // Selecting all the text means the next keystroke or scan replaces the previous search instead
    // of appending to it.
    private void iSearchFieldFocusGained(FocusEvent evt) {
        iSearchField.selectAll();
        // Closes the panel returned by BulkModeSwitchPanel.get(null) whenever the search field
        // takes focus.
        BulkModeSwitchPanel numINput = BulkModeSwitchPanel.get(null);
        numINput.close();

    }

    // Default cell width; it is overwritten from settings whenever the home or services view
    // opens.
    private double cellWidthAutoMark = 260;

    private double numPadValue;

    private PlainCustomerInvoiceListPanelforPOS cInvoice;

    private int dividerPosition;

    private boolean numberPadEntered;

    private SimpleJListEmbedChoiceInputPanel<Customer> sjcom;

    private JButton addPictureButton;
    private JButton addServicesPriceButton;
    private RoundedBlackPanel attendantsButtonPanel;
    private RoundedBlackPanel attendantsButtonPanel1;
    private JButton attendantsDashboardButton;
    private TGrayThemeSimplePanel basicPOSOptoionsPanel;
    private JButton changeQuickSettings;
    private JButton checkoutMoreButton;
    private JButton clearCustomerButton;
    private JMenuItem contextHeading;
    private JPopupMenu contextMenu;
    private RoundedBlackPanel customerButtonPanel;
    private FadeTextField customerIDField;
    private JButton customerInfoLabel;
    private JButton deleteInvoiceButton;
    private JButton detailedSaleButton;
    private RoundedBlackPanel detailedSalesButtonPanel;
    private JToggleButton directScanToOutCheck;
    private JToggleButton dontPrintButton;
    private JToggleButton editBeforeSaleButton;
    private JToggleButton editBeforeSaleButton1;
    private JToggleButton enableInstantPromoCheck;
    private JButton exitAppButton;
    private RoundedBlackPanel exitAppButtonPanel;
    private RoundedBlackPanel fastPayButtonPanel1;
    private JButton fastPayposButton1;
    private JButton fastSaleButton;
    private RoundedBlackPanel fastSaleButtonPanel;
    private Box.Filler filler1;
    private JButton hardwareSettingsButton;
    private SmallFadeTextField iSearchField;
    private JButton inventoryLookupButton;
    private JButton invoiceItemButton;
    private JButton invoicesOpenButton;
    private JScrollPane itemTableScrollPane;
    private PlainThemePanel itemsDisplayPanel;
    private JButton jButton2;
    private JLabel jLabel1;
    private JLabel jLabel13;
    private JSeparator jSeparator1;
    private JToolBar.Separator jSeparator11;
    private JSeparator jSeparator2;
    private JToolBar jToolBar1;
    private JToolBar jToolBar10;
    private JToolBar jToolBar11;
    private JToolBar jToolBar12;
    private JToolBar jToolBar13;
    private JToolBar jToolBar2;
    private JToolBar jToolBar3;
    private JToolBar jToolBar4;
    private JToolBar jToolBar5;
    private JToolBar jToolBar6;
    private JToolBar jToolBar7;
    private JToolBar jToolBar8;
    private JToolBar jToolBar9;
    private JLabel loggedInUserLabel;
    private JLabel loggedInUserLabel1;
    private JLabel messageLabel;
    private JButton mobilePayOrCashButton;
    private RoundedBlackPanel numberPadPanel;
    private JButton openCustomersButton;
    private JToggleButton openMenuesButton;
    private RoundedBlackPanel ordersListButtonPanel;
    private TGrayThemeLabel outgoingCartItemTotalPriceLabel;
    private JPopupMenu outgoingContextMenu;
    private JMenuItem outgoingHeaderMenu;
    private OutgoingSalesItemsDisplayTablePanel outgoingSalesCartTable;
    private JToggleButton overrideWebstoreButton1;
    private PlainThemePanel plainThemePanel1;
    private JSplitPane posInventorySectionSplitPane;
    private RoundedBlackPanel productInfoDisplayPanel;
    private JLabel productNameLabel;
    private JLabel productRemarkLabel;
    private JComboBox queryOrderingCombo;
    private JButton resetAllChannelsButton;
    private JButton resetButton;
    private RoundedBlackPanel resetButtonPanel;
    private RoundedBlackPanel roundedBlackPanel3;
    private Theme_F9F9F9_HarmonyPanel salesBackPanel;
    private SalesCategoryLayoutTable salesCategoryLayoutTable1;
    private JButton salesHomeView;
    private TGrayThemeSimplePanel salesInnerParentContainer;
    private ButtonGroup salesModeToggleGroup;
    private JButton saveInvoiceButton;
    private JButton saveSalesButton;
    private JButton scanSearchButtonA;
    private PicturePanel selectedItemPictureFrame;
    private JMenuItem sellItem;
    private JTable stockSearchResultsTable;
    private JButton switchToServicesButton;
    private JButton switchUserButton;
    private JButton systemSettingsButton;
    private JButton thumbViewButton;
    private JToggleButton toggleCategoriesPanelButton;
    private JToggleButton toggleCategoryDashboardButton;
    private JToggleButton toggleProductInfoButton;
    private JToggleButton touchQuickButton;
    private PlainThemePanel touchQuickPanel;
    private JToggleButton triggerRealtimeSearchButton;
    private Theme_F9F9F9_HarmonyPanel uiSettingsPanel;
    private JToggleButton useNumberPadToSellButton;
    private PlainThemePanel empty;

    private IPOSProductsDisplayTableItem shopItemViewRenderer;

    private void salesHomeViewActionPerformed(ActionEvent evt) {
        // Cell size is read again from settings each time this view opens, so a changed setting
        // takes effect on the next visit. The defaults are 260 wide and 100 high.
        cellWidthAutoMark = HADataBinder.getInt("columns.pos.inventory.cellwidth", 260);
        int cellHeight = HADataBinder.getInt("columns.pos.inventory.cellheight", 100);
        stockSearchResultsTable.setRowHeight(cellHeight);
        // The home view limits quick search to the local store and leaves other components out of
        // the search.
        quicksearchAction.setSearchOtherComponents(false);
        quicksearchAction.setTweakops(new LocalStoreOnlySearchTweak());
        // Without a menuSwitcher, only the cell size and the search settings above are applied.
        // The item list is not reloaded, but updateCols still runs.
        if (menuSwitcher != null) {
            showMessageToSalesPerson("Pick Items From The Inventory To Add To Outgoing...");
            shopItemViewRenderer.updateUISettings();
            boolean exemptRawMaterials = HADataBinder.getBool("default.search.exempt.rawmaterial", false);
            AbstractReadListOperation<ShopItemView> topItems;
            // There are four list operations here. Logical store users see only their own store,
            // and exemptRawMaterials (default false) picks the stock-only variant.
            if (UIContext.get().isLogicalStoreUser()) {
                String logicStore = UIContext.get().getLogicalStoreId();
                if (exemptRawMaterials) {
                    topItems = new ListShopItemsForInventoryOperation.ListLatestStockOnlyForShopItemByStoreIdOperations(logicStore);
                } else {
                    topItems = new ListShopItemsForInventoryOperation.ListLatestShopItemForInventoryByStoreIdOperations(logicStore);
                }
            } else {
                if (exemptRawMaterials) {
                    topItems = new ListShopItemsForInventoryOperation.ListLatestStockOnlyForShopItemForInventoryOperations();
                } else {
                    topItems = new ListShopItemsForInventoryOperation.ListLatestShopItemForInventoryOperations();
                }
            }
            // Caps the number of rows loaded into the navigator; the default is 25.
            Integer searchPage = HADataBinder.getInt("default.search.result.size", 25);
            topItems.setMaxCount(searchPage);
            // The operation is set on the model before the model is put back on the table, so the
            // table reads the new list.
            inventoryNavigatorModel.setOps(topItems);
            stockSearchResultsTable.setModel(inventoryNavigatorModel);
            // Records the view last shown: "1" here, and "3" in the services view.
            HADataBinder.set("last.screen", "1");
            posInventorySectionSplitPane.setBottomComponent(itemsDisplayPanel);

            // Focus returns to the search field so scanning or typing goes straight into a new
            // search.
            iSearchField.requestFocus();

            if (toggleCategoryDashboardButton.isSelected()) {
                salesCategoryLayoutTable1.refresh();
            }
            // A resize weight of 1 gives all extra space to the top component. The items panel at
            // the bottom keeps the height set by the stored divider position.
            posInventorySectionSplitPane.setDividerLocation(dividerPosition);
            posInventorySectionSplitPane.setResizeWeight(1);

        }

        updateCols();
    }

    private void iSearchFieldFocusLost(FocusEvent evt) {
        mani.resetRealtimeBlockMap();
    }

    // Context menu sale adds exactly one unit of the item under the context. Nothing happens when
    // no row is selected.
    private void sellItemActionPerformed(ActionEvent evt) {
        ShopItemView view = inventoryViewTableControl.getPresentObject();
        if (view != null) {
            onApprove(view.getItemId(), 1.0d);
        }
    }

    // Focus is sent back to the search field so keystrokes keep going into search rather than into
    // the cart table.
    private void outgoingSalesCartTableFocusGained(FocusEvent evt) {
        iSearchField.requestFocusInWindow();

    }

    private void formComponentShown(ComponentEvent evt) {
        Global.log(this, "Sales Compo Shown");
        iSearchField.requestFocus();

    }

    private void stockSearchResultsTableFocusGained(FocusEvent evt) {
    }

    private void iSearchFieldActionPerformed(ActionEvent evt) {
    }

    private void iSearchFieldKeyTyped(KeyEvent evt) {

    }

    // Any key release in the search field first hides the open dialog.
    private void iSearchFieldKeyReleased(KeyEvent evt) {
        if (dialogUI != null) {
            dialogUI.setVisible(false);
        }
        // The down arrow selects the first result row so the user can move from the search into
        // the results.
        if (evt.getKeyCode() == KeyEvent.VK_DOWN) {
            stockSearchResultsTable.getSelectionModel().setSelectionInterval(0, 0);
        }
        // F3 jumps from the search field to the customer field.
        if (evt.getKeyCode() == KeyEvent.VK_F3) {
            customerIDField.requestFocus();

        }
        if (evt.getKeyCode() == KeyEvent.VK_F4) {

        }
    }

    // Works like the home view but lists services only and switches deep search to services.
    // Unlike the home view, the divider is restored only when the category dashboard is selected.
    private void switchToServicesView() {

        cellWidthAutoMark = HADataBinder.getInt("columns.pos.inventory.cellwidth", 260);
        int cellHeight = HADataBinder.getInt("columns.pos.inventory.cellheight", 100);
        stockSearchResultsTable.setRowHeight(cellHeight);
        Integer searchPage = HADataBinder.getInt("default.search.result.size", 25);
        AbstractReadListOperation<ShopItemView> topItems;
        topItems = new ListShopItemsForInventoryOperation.ListShopServicesShopItemForInventoryOperations();
        topItems.setMaxCount(searchPage);
        inventoryNavigatorModel.setOps(topItems);
        stockSearchResultsTable.setModel(inventoryNavigatorModel);
        quicksearchAction.setTweakops(new InventoryDeepSearchServicesOnlyOperation());
        HADataBinder.set("last.screen", "3");
        posInventorySectionSplitPane.setBottomComponent(itemsDisplayPanel);

        if (toggleCategoryDashboardButton.isSelected()) {
            salesCategoryLayoutTable1.refreshServicesOnly();
            posInventorySectionSplitPane.setDividerLocation(dividerPosition);
            posInventorySectionSplitPane.setResizeWeight(1);

        }

    }

    private void switchToServicesButtonActionPerformed(ActionEvent evt) {
        switchToServicesView();
    }

    private void processCustomer(Customer cc) {
        // The field is locked so typed text cannot replace the chosen customer. It shows the first
        // name followed by the mobile number in brackets.
        customerIDField.setEditable(false);
        customerIDField.setEnabled(false);
        System.out.println("calling customer...");
        setCurrentCustomer(cc);
        customerIDField.setText(cc.getFirstname() + "(" + cc.getMobilePhone() + ")");
        // Customer-facing greeting using a short name of up to 9 characters; the birthday message
        // below allows 12.
        sendToDisplay(L.say("Hi, #1", cc.getShortName(9)));
        Calendar cal = Calendar.getInstance();
        int birthdayDate = cc.getBirthDate();
        int birthdayMonth = cc.getBirthMonth();

        Global.log(this, "Birth Date: " + birthdayDate);
        Global.log(this, "Birth Month: " + birthdayMonth);

        Global.log(this, "Today: " + cal.get(Calendar.DATE));
        Global.log(this, "Month: " + cal.get(Calendar.MONTH));

        // Calendar.MONTH counts from zero (January is 0) and Calendar.DATE is the day of the
        // month, from 1 to 31. The greeting therefore fires only if getBirthMonth uses the same
        // zero-based months. For example, a birthday on 5 March matches when DATE is 5 and MONTH
        // is 2.
        if (cal.get(Calendar.DATE) == birthdayDate
                && cal.get(Calendar.MONTH) == birthdayMonth) {
            sendToDisplay(L.say("Happy Birthday #1", cc.getShortName(12)));
        }

        // The frame title is set only when a parent frame is present. Concatenating with "" turns
        // a null name into the text "null".
        if (fatherFrame != null) {
            fatherFrame.setTitle("" + cc.getCustomerName());
        }

        // The sum is cast to Long and unboxed in the debt > 0 test below, so this operation has to
        // return a non-null Long.
        Long debt = (Long) new ListSalesTaggedWithCustomerOperation.SumUnbalancedSalesForCustomerOperation(cc).operate();
        openCustomersButton.setAction(new OpenCustomerDetailsAction(cc));
        if (cc.isLoyaltyMember()) {
            openCustomersButton.setIcon(ImageResources.get().findImageIcon("fa_award_16.png"));
        } else {
            openCustomersButton.setIcon(ImageResources.get().findImageIcon("customer_dark32.png"));
            openCustomersButton.setIcon(new ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/customer_dark32.png")));

        }

        openCustomersButton.setMnemonic('u');
        openCustomersButton.setText("About Customer");
        // Debt reminders are on by default, while loyalty award checks further down are off by
        // default.
        boolean notifyForDebt = HADataBinder.getBool("debt.sales.notifydue", true);

        // Remind the sales person of the customer's unpaid invoices
        if (debt > 0 && notifyForDebt) {
            List<Sales> pendingForCustomer = (List<Sales>) new ListSalesTaggedWithCustomerOperation.ListUnbalancedSalesForCustomerOperation(cc).operate();
            CustomerBalanceReminderModel sModel = new CustomerBalanceReminderModel(0L, pendingForCustomer);
            SimpleTableInputWithNoticeAreaPanel listEligiblePanel = new SimpleTableInputWithNoticeAreaPanel();
            listEligiblePanel.setBalanceValue(debt);
            listEligiblePanel.setModels(sModel);
            listEligiblePanel.setQuestion("The customer " + cc.getCustomerName() + " is yet to complete payment for the following sales invoices.");
            listEligiblePanel.setApproveButtonMessage("Ok, Seen");
            NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
            ops.viewDataBeforeContinue(listEligiblePanel, 600, 400, false);
        }
        boolean notifyForLoyaly = HADataBinder.getBool("loyalty.reward.notifydue", false);
        if (notifyForLoyaly) {
            NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
            LoyaltyCreditAwardManager loyal = new LoyaltyCreditAwardManager(cc);
            loyal.processAward(ops);
        }
        // The customer is attached to the cart only after the debt reminder and the loyalty award
        // have run.
        salesShoppingCartModel.addCustomer(cc);

        // This repeats the birthday test against the same Calendar instance taken before the
        // dialogs. Both checks therefore agree even if a dialog stays open past midnight.
        if (cal.get(Calendar.DATE) == birthdayDate
                && cal.get(Calendar.MONTH) == birthdayMonth) {
            showNotifiedMessageToSalesPerson(L.say("Today is #1 Birthday", cc.getFirstname()));
        } else {
            // The #1 and #2 placeholders are filled in order from the trailing arguments: a short
            // name of up to 9 characters, then the mobile number.
            showMessageToSalesPerson("@Selling To #1, No: #2", "customer_info16.png", cc.getShortName(9), cc.getMobilePhone());
        }

    }

    private void triggerRealtimeSearchButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // The per-user setting and the live search behaviour both follow the toggle, under the
        // same key.
        HADataBinder.setByUser("search.realtime.at.sales", triggerRealtimeSearchButton.isSelected());
        quicksearchAction.setRealtime(triggerRealtimeSearchButton.isSelected(), "search.realtime.at.sales");
    }

    private void invoiceItemButtonActionPerformed(java.awt.event.ActionEvent evt) {

    }

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {

    }

    private void customerIDFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void touchQuickButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Admins store the choice with set and everyone else with setByUser, which keeps a
        // non-admin choice per user.
        if (UIContext.get().isAdmin()) {
            HADataBinder.set("ui.sales.cartview.touch", touchQuickButton.isSelected());
        } else {
            HADataBinder.setByUser("ui.sales.cartview.touch", touchQuickButton.isSelected());
        }
    }

    private void dontPrintButtonActionPerformed(java.awt.event.ActionEvent evt) {
        HADataBinder.setByUser("receipt.cancel.print.afterpost", dontPrintButton.isSelected());
    }

    private void editBeforeSaleButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // The toggle always writes one of the two modes: selected means UNIT_DISCOUNT, and cleared
        // means BULK_DISCOUNT.
        if (editBeforeSaleButton.isSelected()) {
            HADataBinder.set("sales.discount.mode", "UNIT_DISCOUNT");
        } else {
            HADataBinder.set("sales.discount.mode", "BULK_DISCOUNT");
        }
    }

    private void inventoryLookupButtonActionPerformed(java.awt.event.ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        InventoryItemPickTablePanel ipick = new InventoryItemPickTablePanel(this);
        // Opens a 900 by 450 picker, and the navigator then shows exactly the items it returned.
        List<ShopItemView> viewList = (List<ShopItemView>) ops.takeInputBeforeContinue(ipick, 900, 450, false);
        Global.log(this, viewList);
        inventoryNavigatorModel.setOpsList((List<ShopItemView>) viewList);
    }

    // The moves into the cart are queued on the event thread, while the navigator list is replaced
    // right away. So the navigator shows the picked items before any of them reach the outgoing
    // cart. A null list changes nothing.
    @Override
    public void onItemsSelected(final List<ShopItemView> viewList) {
        if (viewList != null) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    for (ShopItemView viewList1 : viewList) {
                        moveItemToOutgoing(SalesOption.ITEM_DISCOUNT, true, viewList1, 0, 0);
                    }
                }
            });

            inventoryNavigatorModel.setOpsList((List<ShopItemView>) viewList);
        }
    }
}

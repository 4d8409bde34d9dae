package com.daldevex.harmony.salespoint;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationListener;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.dialogs.ModalWindowDialogUI;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.actions.modules.TopApplicationModule;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.plugin.customer.TableAddressQuickTable;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessingObject;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeLabel;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.salespoint.forms.OutgoingSalesItemsDisplayTablePanel;
import com.daldevex.harmony.salespoint.models.SalesOfficerInventoryNavigatorModel;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListEmbedChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SmallFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryDataSelectionCallback;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryItemPickTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryQuickSearchFieldAction;
import com.daldevex.salespoint.gui.desktop.inventory.LocalStoreOnlySearchTweak;
import com.daldevex.salespoint.gui.desktop.inventory.categories.ShopCategoryItemsListEventListener;
import com.daldevex.salespoint.inventory.delegation.StoreCell;
import com.daldevex.salespoint.operations.shopitems.ListShopItemsForInventoryOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.search.InventoryDeepSearchServicesOnlyOperation;
import com.daldevex.salespoint.search.VirtualServiceStoreSearchTweakOperation;

import ha.lang.L;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.ButtonGroup;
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
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;

@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.SALES_KEY, KeyType.MANAGER_KEY}
, roleKeys = "SALES_can_sell_items")
public final class SalesViewForFoodViewItemsPanel extends Theme_99CC00_HarmonyPanel
        implements TableCellRenderer, SalesInteractionListener, TableContextTriggerListener<ShopItemView>,
        TableItemSelectionListener<ShopItemView>, ShopCategoryItemsListEventListener, InputFeedbackListener<Double>,
        CartonOpeningListener, CustomerSelectionListener, TableModelListener,
        CustomerDataListener, UIPropagationListener, TopApplicationModule, InvoiceProcessingObject, InventoryDataSelectionCallback, EmbeddedNumPad.NumberPadListener, PostSalesListener {

    private SalesOfficerInventoryNavigatorModel inventoryNavigatorModel;
    private SalesShoppingCartPackTableModel salesShoppingCartModel;
    private ItemViewSalesCellDisplayTableContextManager inventoryViewTableControl;
    private InventoryQuickSearchFieldAction quicksearchAction;
    private JFrame fatherFrame;
    private SalesSettings generalSalesSettings;
    private SalesViewStockSearchManipulator mani;
 
    // Holds "storeid" and "sid" for the store last loaded in the services view.
    private Map<String, Object> buttonUIConfigMap = new HashMap<>();
    // A null value means the next order creates a new invoice instead of updating a held one.
    private CustomerInvoice currentInvoice;
    private ModalWindowDialogUI dialogUI;

    // Sends the cart as a table order. An empty cart returns before any invoice reference is
    // generated or anything is sent. A held invoice keeps its own reference and is passed with
    // false. Otherwise a new transaction ID is generated and the selected waiter is passed with
    // true.
    private void thumbViewButtonActionPerformed(ActionEvent evt) {
        List<SalesPackBean> beansItems = this.salesShoppingCartModel.getListOfAllItemsInOutGoingCart();
        if (beansItems.isEmpty()) {
            return;
        }
        HarmonyActionExecutor exec = new HarmonyActionExecutor<>();
        String itag = getCurrentCustomer().getCustomerName();
        Global.log(this, "Invoice Outgoing: " + beansItems + ", currentInvoice: " + this.currentInvoice);
        if (this.currentInvoice != null) {
            String refNo = this.currentInvoice.getInvoiceReference();
            TableOrderWithQRCodeAction invoice = new TableOrderWithQRCodeAction(false, this.currentInvoice, beansItems, getCurrentCustomer(), refNo, this, itag);
            exec.executeAction(invoice);
        } else {
            String refNo = HASettingsRegistry.loadSalesSettings().generateInvoiceTransactID();
            TableOrderWithQRCodeAction invoice = new TableOrderWithQRCodeAction(true, staffUserInfoPanel.getSelectedItem(), beansItems, getCurrentCustomer(), refNo, this, itag);
            exec.executeAction(invoice);
        }

        // Other screens are told about the change under "pending_invoices_action", using the
        // customer name as the tag. The held invoice is then cleared so that the next order starts
        // a new invoice. The button label and the delete button go back to their new-order state.
        UIContext.get().propagateToUIListeners("pending_invoices_action", itag, UIPropagationMode.OBJECT_UPDATE);
        this.currentInvoice = null;
        this.saveSalesButton.setText("Place Order");
        this.deleteInvoiceButton.setEnabled(false);
    }

    // Selects the old query so the next typed text replaces it, and closes the bulk-mode number
    // input.
    private void iSearchFieldFocusGained(FocusEvent evt) {
        this.iSearchField.selectAll();
        BulkModeSwitchPanel numINput = BulkModeSwitchPanel.get(null);
        numINput.close();
    }

    // The view methods overwrite this width with the configured value each time a view loads.
    private double cellWidthAutoMark = 190;
    private boolean hidePictures = false;
    private double numPadValue;
    private SimpleOrderLineItemAsyncLoadingTable cInvoice;
    private int dividerPosition;
    private boolean numberPadEntered = false;
    private StoreCell virtualSellingStore;
    private SimpleJListEmbedChoiceInputPanel<Customer> sjcom;

    private JButton addPictureButton;

    private JButton addServicesPriceButton;

    private JButton addTableNumberButton;

    private RoundedBlackPanel attendantsButtonPanel1;

    private TGrayThemeSimplePanel basicPOSOptoionsPanel;

    private JButton changeQuickSettings;

    private JButton checkoutMoreButton;

    private JButton clearCustomerButton;

    private JMenuItem contextHeading;

    private JPopupMenu contextMenu;

    private JButton createNewTableButton;

    private RoundedBlackPanel customerButtonPanel;

    private FadeTextField customerIDField;

    private JButton deleteInvoiceButton;

    private JButton detailedSaleButton;

    private RoundedBlackPanel detailedSalesButtonPanel;

    private JToggleButton directScanToOutCheck;

    private JToggleButton dontPrintButton;

    private JToggleButton editBeforeSaleButton;

    private JToggleButton editBeforeSaleButton1;

    private EmbeddedNumPad embeddedNumPad1;

    private JToggleButton enableInstantPromoCheck;

    private JButton exitAppButton;

    private RoundedBlackPanel exitAppButtonPanel;

    private RoundedBlackPanel fastPayButtonPanel2;

    private JButton fastPayposButton2;

    private JButton fastSaleButton;

    private RoundedBlackPanel fastSaleButtonPanel;

    private JButton hardwareSettingsButton;

    private SmallFadeTextField iSearchField;

    private JButton inventoryLookupButton;

    private JButton invoicesOpenButton;

    private JScrollPane itemTableScrollPane;

    private PlainThemePanel itemsDisplayPanel;

    private JButton jButton2;

    private JLabel jLabel1;

    private JLabel jLabel13;

    private JLabel jLabel2;

    private JSeparator jSeparator1;

    private JToolBar.Separator jSeparator11;

    private JSeparator jSeparator2;

    private JToolBar jToolBar1;

    private JToolBar jToolBar10;

    private JToolBar jToolBar11;

    private JToolBar jToolBar12;

    private JToolBar jToolBar13;

    private JToolBar jToolBar14;

    private JToolBar jToolBar15;

    private JToolBar jToolBar3;

    private JToolBar jToolBar5;

    private JToolBar jToolBar6;

    private JToolBar jToolBar7;

    private JToolBar jToolBar8;

    private JToolBar jToolBar9;

    private JLabel loggedInUserLabel;

    private JLabel loggedInUserLabel1;

    private JLabel messageLabel;

    private JButton mobilePayOrCashButton;

    private JButton newSalesWindowButton;

    private RoundedBlackPanel numberPadPanel;

    private JButton openCustomersButton1;

    private JToggleButton openMenuesButton;

    private RoundedBlackPanel ordersListButtonPanel;

    private TGrayThemeLabel outgoingCartItemTotalPriceLabel;

    private JPopupMenu outgoingContextMenu;

    private JMenuItem outgoingHeaderMenu;

    private OutgoingSalesItemsDisplayTablePanel outgoingSalesCartTable;

    private RoundedBlackPanel payByQrCodePanel;

    private PlainThemePanel plainThemePanel1;

    private RoundedBlackPanel productInfoDisplayPanel;

    private JLabel productNameLabel;

    private JComboBox queryOrderingCombo;

    private JButton resetAllChannelsButton;

    private JButton resetButton;

    private RoundedBlackPanel resetButtonPanel;

    private Theme_F9F9F9_HarmonyPanel salesBackPanel;

    private SimpleCategoryQuickTable salesCategoryLayoutTable1;

    private JButton salesHomeView;

    private TGrayThemeSimplePanel salesInnerParentContainer;

    private ButtonGroup salesModeToggleGroup;

    private JButton saveInvoiceButton;

    private JButton saveSalesButton;

    private JMenuItem sellItem;

    private RoundedBlackPanel showServicesPanel;

    private SimpleWaiterSpreadTableViewObjectInputForm staffUserInfoPanel;

    private JSplitPane stockDataSplitPane;

    private JTable stockSearchResultsTable;

    private JButton switchToServicesButton;

    private JButton switchUserButton;

    private JButton systemSettingsButton;

    private TableAddressQuickTable tableAddressQuickTable1;

    private JLabel tableLabel;

    private JButton thumbViewButton;

    private JToggleButton toggleCategoriesPanelButton;

    private JToggleButton toggleCategoryDashboardButton;

    private JToggleButton toggleProductInfoButton;

    private JToggleButton touchQuickButton;

    private JToggleButton triggerRealtimeSearchButton;

    private Theme_F9F9F9_HarmonyPanel uiSettingsPanel;

    private JToggleButton useNumberPadToSellButton;

    private JLabel waiterNameLabel;

    private PlainThemePanel empty;

    private IPOSProductsDisplayTableItem shopItemViewRenderer;

    // Rebuilds the home item grid from settings on every call. The defaults are a cell width of
    // 190, a row height of 90 and 25 results per page.
    private void salesHomeViewActionPerformed(ActionEvent evt) {

        
        this.cellWidthAutoMark = HADataBinder.getInt("columns.pos.inventory.cellwidth", 190);
        int cellHeight = HADataBinder.getInt("columns.pos.inventory.cellheight", 90);
        this.stockSearchResultsTable.setRowHeight(cellHeight);
        
        // Limits the quick search to the local store's inventory.
        this.quicksearchAction.setSearchOtherComponents(false);
        this.quicksearchAction.setTweakops(new LocalStoreOnlySearchTweak());
        showMessageToSalesPerson("Pick Items From The Inventory To Add To Outgoing...");
        shopItemViewRenderer.updateUISettings();
        boolean exemptRawMaterials =HADataBinder.getBool( "default.search.exempt.rawmaterial", false);
        AbstractReadListOperation<ShopItemView> topItems;
        // Chooses one of four listings. A logical store user sees only that store. The
        // raw-material setting switches to the stock-only listings.
        if(UIContext.get().isLogicalStoreUser()){
            String logicStore = UIContext.get().getLogicalStoreId();
            if(exemptRawMaterials){
                topItems = (AbstractReadListOperation) new ListShopItemsForInventoryOperation.ListLatestStockOnlyForShopItemByStoreIdOperations(logicStore);
            }else{
                topItems = (AbstractReadListOperation) new ListShopItemsForInventoryOperation.ListLatestShopItemForInventoryByStoreIdOperations(logicStore);
            }
        }else{
            if(exemptRawMaterials){
                topItems = (AbstractReadListOperation) new ListShopItemsForInventoryOperation.ListLatestStockOnlyForShopItemForInventoryOperations();
            }else{
                topItems = (AbstractReadListOperation) new ListShopItemsForInventoryOperation.ListLatestShopItemForInventoryOperations();
            }
        }
        Integer searchPage = HADataBinder.getInt( "default.search.result.size", 25);
        // Caps the first load at the page size, for example 25 rows when the setting is unset.
        topItems.setMaxCount(searchPage);
        
        this.inventoryNavigatorModel.setOps(topItems);
        this.stockSearchResultsTable.setModel(inventoryNavigatorModel);
        HADataBinder.set("last.screen", "1");
        this.iSearchField.requestFocus();
        // Called after the model is set, so the columns are laid out with the cell width read
        // above.
        updateCols();
    }

    // The realtime block map is cleared each time the search field loses focus, so a new typing
    // session starts with an empty map.
    private void iSearchFieldFocusLost(FocusEvent evt) {
        this.mani.resetRealtimeBlockMap();
    }

    // Sells one unit of the highlighted item. Nothing happens when no item is highlighted.
    private void sellItemActionPerformed(ActionEvent evt) {
        ShopItemView view = (ShopItemView) inventoryViewTableControl.getPresentObject();
        if (view != null) {
            onApprove(view, 1.0);

        }
    }

    // Sends focus straight back to the search field, so typed or scanned input never stays in the
    // cart table.
    private void outgoingSalesCartTableFocusGained(FocusEvent evt) {
        this.iSearchField.requestFocusInWindow();
    }

    private void formComponentShown(ComponentEvent evt) {
        Global.log(this, "Sales Compo Shown");
        this.iSearchField.requestFocus();
    }

    private void stockSearchResultsTableFocusGained(FocusEvent evt) {
    }

    private void iSearchFieldActionPerformed(ActionEvent evt) {
    }

    private void iSearchFieldKeyTyped(KeyEvent evt) {

    }

    // Any key released in the search field hides an open dialog first.
    private void iSearchFieldKeyReleased(KeyEvent evt) {

        if (this.dialogUI != null) {
            this.dialogUI.setVisible(false);
        }
        // Down arrow moves the selection to the first search result
        if (evt.getKeyCode() == KeyEvent.VK_DOWN) {
            // Selects only row 0 of the results, so the next arrow key moves through the list.
            stockSearchResultsTable.getSelectionModel().setSelectionInterval(0, 0);
        }
        // F3 moves from the search field to the customer field.
        if (evt.getKeyCode() == KeyEvent.VK_F3) {
            this.customerIDField.requestFocus();
        }
        if (evt.getKeyCode() == KeyEvent.VK_F4) {

        }
    }

    // Switches the item grid to services. The defaults here are a cell width of 200 and a page
    // size of 10, while the home view uses 190 and 25.
    private void switchToServicesView(StoreCell defaultStoreId) {
        this.cellWidthAutoMark = HADataBinder.getInt("columns.pos.inventory.cellwidth", 200);
        int cellHeight = HADataBinder.getInt("columns.pos.inventory.cellheight", 90);
        this.stockSearchResultsTable.setRowHeight(cellHeight);
        Integer searchPage = HADataBinder.getInt( "default.search.result.size", 10);
        AbstractReadListOperation<ShopItemView> topItems;

        String store = UIContext.get().getStoreDataExchangeId();
        // The local store is identified by the data exchange id. Any store cell that does not
        // equal this one is loaded as a virtual store.
        StoreCell nm = new StoreCell(store, "Local Store");
        String logicStore = defaultStoreId.getStoreVirtualId();
        // Both keys are stored before either branch runs, so the map always reflects the last
        // store shown.
        buttonUIConfigMap.put("storeid", defaultStoreId);
        buttonUIConfigMap.put("sid", store);
        if (!nm.equals(defaultStoreId)) {
            System.out.println("Loading for virtual store: " + logicStore);
            topItems = (AbstractReadListOperation) new ListShopItemsForInventoryOperation.ListShopServicesShopItemForStoreForInventoryOperations(logicStore);
            topItems.setMaxCount(searchPage);
            this.inventoryNavigatorModel.setOps(topItems);
            this.stockSearchResultsTable.setModel(inventoryNavigatorModel);
            this.quicksearchAction.setTweakops(new VirtualServiceStoreSearchTweakOperation(logicStore));
            // Both branches refresh the categories with the virtual id of the given cell, even for
            // the local store.
            salesCategoryLayoutTable1.refreshForServices(logicStore);
        } else {
            System.out.println("Loading local store: " + logicStore);
            topItems = (AbstractReadListOperation) new ListShopItemsForInventoryOperation.ListShopServicesShopItemForInventoryOperations();
            topItems.setMaxCount(searchPage);
            this.inventoryNavigatorModel.setOps(topItems);
            this.stockSearchResultsTable.setModel(inventoryNavigatorModel);
            this.quicksearchAction.setTweakops(new InventoryDeepSearchServicesOnlyOperation());
            salesCategoryLayoutTable1.refreshForServices(logicStore);
        }
        // Marks the services view as the last screen, using "3". The home view uses "1".
        HADataBinder.set("last.screen", "3");
    }

    private void switchToServicesButtonActionPerformed(ActionEvent evt) {
        StoreCell defaultStoreId = getCurrentStoreCell();
        switchToServicesView(defaultStoreId);
    }

    // Locks the customer field by making it neither editable nor enabled, so the selected customer
    // stays in place.
    private void processCustomer(Customer cc) {
        customerIDField.setEditable(false);

        customerIDField.setEnabled(false);
        System.out.println("calling customer...");
        this.setCurrentCustomer(cc);
        customerIDField.setText(cc.getFirstname() + "(" + cc.getMobilePhone() + ")");
        // The table label shows at most 20 characters of the first name.
        tableLabel.setText("<html>" + CommonDataUtils.truncateLongWord(cc.getFirstname(), 20) + "</html>");
        this.sendToDisplay(L.say("Hi, #1", cc.getShortName(9)));
        Calendar cal = Calendar.getInstance();
        int birthdayDate = cc.getBirthDate();
        int birthdayMonth = cc.getBirthMonth();
        Global.log(this, "Birth Date: " + birthdayDate);
        Global.log(this, "Birth Month: " + birthdayMonth);

        Global.log(this, "Today: " + cal.get(Calendar.DATE));
        Global.log(this, "Month: " + cal.get(Calendar.MONTH));
        // Calendar.MONTH counts from zero, so the birthday message only appears when
        // getBirthMonth() uses the same zero-based numbering.
        if ((cal.get(Calendar.DATE) == birthdayDate) && (cal.get(Calendar.MONTH) == birthdayMonth)) {
            this.sendToDisplay(L.say("Happy Birthday #1", cc.getShortName(12)));
        }
        if (this.fatherFrame != null) {
            fatherFrame.setTitle("" + cc.getCustomerName());
        }
        // The customer is added to the cart after the display and title updates, using the general
        // sales settings.
        this.salesShoppingCartModel.addCustomer(cc, this.generalSalesSettings);

        // Uses the same date test as the customer display message, so both birthday notices appear
        // together or not at all.
        if (cal.get(Calendar.DATE) == birthdayDate && cal.get(Calendar.MONTH) == birthdayMonth) {
            showNotifiedMessageToSalesPerson(L.say("Today is #1 Birthday", cc.getFirstname()));
        } else {
            showMessageToSalesPerson("@Selling To #1, No: #2", "customer_info16.png", cc.getShortName(9), cc.getMobilePhone());
        }
    }

    // Saves the realtime choice for the user, then applies it to the quick search under the same
    // key.
    private void triggerRealtimeSearchButtonActionPerformed(ActionEvent evt) {

        
        HADataBinder.setByUser("search.realtime.at.sales", triggerRealtimeSearchButton.isSelected());
        quicksearchAction.setRealtime(triggerRealtimeSearchButton.isSelected(), "search.realtime.at.sales");
        iSearchField.requestFocus();
    }

    private void jButton2ActionPerformed(ActionEvent evt) {

    }

    private void customerIDFieldActionPerformed(ActionEvent evt) {

    }

    // Admins store the touch cart view with set. Other users store it with setByUser.
    private void touchQuickButtonActionPerformed(ActionEvent evt) {
        if (UIContext.get().isAdmin()) {
            HADataBinder.set("ui.sales.cartview.touch", touchQuickButton.isSelected());
        } else {
            HADataBinder.setByUser("ui.sales.cartview.touch", touchQuickButton.isSelected());
        }
    }

    private void dontPrintButtonActionPerformed(ActionEvent evt) {
        HADataBinder.setByUser("receipt.cancel.print.afterpost", dontPrintButton.isSelected());
    }

    // A selected button means discounts apply per unit. Otherwise they apply to the whole line.
    private void editBeforeSaleButtonActionPerformed(ActionEvent evt) {
        if (editBeforeSaleButton.isSelected()) {
            HADataBinder.set("sales.discount.mode", "UNIT_DISCOUNT");
        } else {
            HADataBinder.set("sales.discount.mode", "BULK_DISCOUNT");
        }
    }

    // Opens a 900 by 450 item picker. The returned items replace the list in the inventory grid.
    private void inventoryLookupButtonActionPerformed(ActionEvent evt) {
        
        NiceDialogInteractionManager ops = new  NiceDialogInteractionManager<List<ShopItemView>>();
        InventoryItemPickTablePanel ipick = new InventoryItemPickTablePanel(this);
        List<ShopItemView> viewList = (List<ShopItemView>) ops.takeInputBeforeContinue(ipick, 900, 450, false);
        Global.log(this, viewList);
        this.inventoryNavigatorModel.setOpsList(viewList);
    }

}

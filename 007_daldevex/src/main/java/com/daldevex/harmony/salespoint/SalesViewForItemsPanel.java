package com.daldevex.harmony.salespoint;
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
import com.daldevex.harmony.actions.modules.TopApplicationModule;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.plugin.customer.actions.CreateQuickContactAction;
import com.daldevex.harmony.plugin.customer.actions.CustomerContactAutoCreateSystem;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessingObject;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeLabel;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.salespoint.actions.CheckOutSalesAction;
import com.daldevex.harmony.salespoint.actions.outgoing.OutgoingItemWindowDeductor;
import com.daldevex.harmony.salespoint.forms.OutgoingSalesItemsDisplayTablePanel;
import com.daldevex.harmony.salespoint.forms.SalesCategoryLayoutTable;
import com.daldevex.harmony.salespoint.models.SalesOfficerInventoryNavigatorModel;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.SmallFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel;
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryDataSelectionCallback;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryQuickSearchFieldAction;
import com.daldevex.salespoint.gui.desktop.inventory.categories.ShopCategoryItemsListEventListener;
import com.daldevex.salespoint.operations.invoicing.InvoiceOperations;
import com.daldevex.salespoint.operations.shopitems.ListShopItemsForInventoryOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.users.StaffAsCustomerOperation;
import com.daldevex.salespoint.search.InventoryDeepSearchTweak;
import com.daldevex.salespoint.search.InventoryDeepSearchTweakRegistry;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;

@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.SALES_KEY, KeyType.MANAGER_KEY}, roleKeys = {"SALES_can_sell_items"})
public final class SalesViewForItemsPanel extends Theme_99CC00_HarmonyPanel implements TableCellRenderer,
        SalesInteractionListener, TableContextTriggerListener<ShopItemView>, TableItemSelectionListener<ShopItemView>,
        ShopCategoryItemsListEventListener, InputFeedbackListener<Double>, CartonOpeningListener,
        CustomerSelectionListener, CustomerDataListener, UIPropagationListener, TopApplicationModule,
        InvoiceProcessingObject, InventoryDataSelectionCallback, PostSalesListener {

    private UIPanelManager menuSwitcher;
    private UIPanelManager outgoingSalesCartWindowManager;
    private SalesOfficerInventoryNavigatorModel inventoryNavigatorModel;
    private SalesShoppingCartPackTableModel salesShoppingCartModel;
    private ItemViewSalesCellDisplayTableContextManager inventoryViewTableControl;
    private OutgoingItemWindowDeductor salesTableControl;
    private InventoryQuickSearchFieldAction quicksearchAction;
    private UserKeys salesPersonInCharge;
    JFrame fatherFrame;
    private CreateQuickContactAction enterCustomerAction;
    private PictureUploadTracker pictureTracker;

    private Boolean showCategories;

    private Boolean autoAdjustCols;

    private double cellWidthAutoMark;

    private SalesViewStockSearchManipulator mani;

    private boolean loadedOnStart;
    private boolean hidePictures;

  private boolean numberPadEntered;
    private JButton addPhotoButton;
    private JButton addServicesPriceButton;
    private TGrayThemeSimplePanel basicPOSOptoionsPanel;
    private JToolBar cartControlButtonsBar;
    private JButton cashbackButton;
    private JButton checkoutMoreButton;
    private JButton clearCustomerButton;
    private JMenuItem contextHeading;
    private JPopupMenu contextMenu;
    private FadeTextField customerIDField;
    private JButton customerInfoLabel;
    private JButton detailedSaleButton;
    private JToggleButton dontPrintButton;
    private JToggleButton editBeforeSaleButton;
    private JButton fastSaleButton;
    private SmallFadeTextField iSearchField;
    private JButton inventoryLookupButton;
    private JButton invoiceItemButton;
    private JButton invoicesListButton;
    private JToolBar itemControlToolbar;
    private JScrollPane itemTableScrollPane;
    private PlainThemePanel itemsDisplayPanel;
    private JButton jButton2;
    private JSeparator jSeparator1;
    private JToolBar.Separator jSeparator11;
    private JSeparator jSeparator2;
    private JToolBar.Separator jSeparator20;
    private JToolBar.Separator jSeparator24;
    private JToolBar.Separator jSeparator3;
    private JToolBar.Separator jSeparator4;
    private JToolBar jToolBar1;
    private JToolBar jToolBar2;
    private JToolBar jToolBar3;
    private JToolBar jToolBar4;
    private JToolBar jToolBar5;
    private JToolBar jToolBar7;
    private JLabel loggedInUserLabel;
    private JLabel messageLabel;
    private JButton mobilePayOrCashButton;
    private RoundedBlackPanel numberPadPanel;
    private JButton openCustomersButton;
    private JToggleButton openMenuesButton;
    private TGrayThemeLabel outgoingCartItemTotalPriceLabel;
    private JPopupMenu outgoingContextMenu;
    private JMenuItem outgoingHeaderMenu;
    private OutgoingSalesItemsDisplayTablePanel outgoingSalesCartTable;
    private TGrayThemeSimplePanel outgoingSalesPanel;
    private PlainThemePanel outgoingparentContainerPanel;
    private JToggleButton overrideWebstoreButton;
    private JToggleButton overrideWebstoreButton1;
    private JButton postInvoiceButton;
    private RoundedBlackPanel productInfoDisplayPanel;
    private JLabel productNameLabel;
    private JLabel productRemarkLabel;
    private JButton resetAllChannelsButton;
    private JButton resetButton;
    private RoundedBlackPanel roundedBlackPanel3;
    private Theme_F9F9F9_HarmonyPanel salesBackPanel;
    private SalesCategoryLayoutTable salesCategoryLayoutTable1;
    private JButton salesHomeView;
    private TGrayThemeSimplePanel salesInnerParentContainer;
    private ButtonGroup salesModeToggleGroup;
    private PlainThemePanel salesOptionPanel;
    private JToolBar salesOptionsBar;
    private JButton saveInvoiceButton;
    private JButton saveSalesButton;
    private PicturePanel selectedItemPictureFrame;
    private JMenuItem sellItem;
    private JToolBar sidelineOptions;
    private JTable stockSearchResultsTable;
    private JButton switchToServicesButton;
    private JButton thumbViewButton;
    private JToggleButton toggleCategoriesPanelButton;
    private JToggleButton toggleCategoryDashboardButton;
    private JToggleButton toggleProductInfoButton;
    private JToggleButton touchQuickButton;
    private PlainThemePanel touchQuickPanel;
    private JToggleButton triggerRealtimeSearchButton;
    private JToggleButton useNumberPadToSellButton;
    private JToggleButton viewStaffInvoicesButton;
    private PlainThemePanel empty;
    private ShopItemViewGridListRenderer shopItemViewRenderer;

    @Override
    public void onCustomerInfo(Customer c) {
        // The customer is applied before the checkout below, so a sale triggered by the Enter key
        // is recorded against the customer just entered rather than the previous one.
        processCustomer(c);

        // Auto-checkout needs both the per-user "checkout.on.enterkey" setting, which defaults to
        // off, and at least one item in the cart. An empty cart only updates the customer.
        if (HADataBinder.getBoolByUser("checkout.on.enterkey", false)) {
            // if there are items in the cart, we should checkout
            if (!salesShoppingCartModel.getListOfAllItemsInOutGoingCart().isEmpty()) {
                HarmonyActionExecutor exec = new HarmonyActionExecutor();
                // A CustomerLoader is passed instead of a Customer, so the customer is resolved
                // when the checkout runs and can still be created from the contact field at that
                // point.
                exec.executeAction(new CheckOutSalesAction(salesShoppingCartModel, new CustomerLoader(), this));
            }
        }

    }

    /**
     * Creates new form SalesViewForItemsPanel
     */
    public SalesViewForItemsPanel() {
        // Each panel created this way gets a fresh sales reference from UIContext.
        this(UIContext.get().generateSalesRef());
    }

    public SalesViewForItemsPanel(String transactionCode) {
        // A LinkedHashMap keeps cart items in the order they were added, keyed by Long.
        this(transactionCode, new LinkedHashMap<Long, SalesPackBean>());
    }

    // Unlike the (String, Map) constructor, this one does not set the post-invoice button's
    // visibility and does not call switchScreenToDefault(). The cart always starts empty here and
    // is filled only from the invoice.
    public SalesViewForItemsPanel(String transactionCode, CustomerInvoice invoice) {
        Map<Long, SalesPackBean> cartItems = new LinkedHashMap<>();
        // initComponents must run first because createAllComponents reads layouts from, and wires,
        // the components it creates.
        initComponents();
        createAllComponents(transactionCode, cartItems);

        if (invoice != null) {
            // there was an invoice passed in
            Customer c = (Customer)
                    new InvoiceOperations.LoadCustomerForInvoiceOperation(invoice).operate();
            // This replaces the staff default set in createAllComponents, so the invoice's
            // customer is in place before its items are loaded into the cart.
            processCustomer(c);

            // update the interface
            salesShoppingCartModel.processInvoiceOrder(invoice);

            // refresh the detail points
            updateButtonActionEvents();

            // now work with the cart
            updateCartInfoDisplay(
                    salesShoppingCartModel.getTotalAmountReceivableInCart(),
                    salesShoppingCartModel.getTotalItemsCountInCart());

        }
    }

    private void createAllComponents(String transactionCode, Map<Long, SalesPackBean> cartItems) {
        shopItemViewRenderer = new ShopItemViewGridListRenderer();
        empty = new PlainThemePanel();
        empty.setIgnoreEdges(true);
        autoAdjustCols = HADataBinder.getBool("columns.pos.inventory.auto", Boolean.TRUE);

        // The cast requires salesBackPanel to use a GroupLayout, otherwise a ClassCastException is
        // thrown. The same applies to salesInnerParentContainer below.
        menuSwitcher = UIPanelManager.get("itemsview", (GroupLayout) salesBackPanel
                .getLayout());
        menuSwitcher.initFadable(itemsDisplayPanel);

        // items processing model, begin and end transactions
        salesShoppingCartModel = SalesShoppingCartPackTableModel.getInstance(transactionCode, cartItems);

        inventoryNavigatorModel = SalesOfficerInventoryNavigatorModel.getInstance(transactionCode, 5);

        // This panel renders every ShopItemView cell in the stock table.
        stockSearchResultsTable.setDefaultRenderer(ShopItemView.class, this);

        // create
        inventoryViewTableControl = new ItemViewSalesCellDisplayTableContextManager(stockSearchResultsTable,
                contextMenu, contextHeading, inventoryNavigatorModel);

        configureStockPoolTableContextControl(inventoryViewTableControl);

        inventoryViewTableControl.setSalesItemRenderer(shopItemViewRenderer);

        // Row height comes from settings, 100 pixels by default.
        int cellHeight = HADataBinder.getInt("columns.pos.inventory.cellheight", 100);

        stockSearchResultsTable.setRowHeight(cellHeight);

        // initialize a slide motion manager
        outgoingSalesCartWindowManager = UIPanelManager.get("SALES_TABLE", (GroupLayout) salesInnerParentContainer
                .getLayout());
        outgoingSalesCartWindowManager.initFadable(outgoingparentContainerPanel);

        // An int setting stored as a double, 260 by default.
        cellWidthAutoMark = HADataBinder.getInt("columns.pos.inventory.cellwidth", 260);

        // Touch view is on if either the per-user or the global setting is true. A user cannot
        // switch it off while the global setting is on. The number pad setting below follows the
        // same rule.
        boolean touch = HADataBinder.getBoolByUser("ui.sales.cartview.touch", Boolean.FALSE)
                || HADataBinder.getBool("ui.sales.cartview.touch", Boolean.FALSE);
        // initialize view button to match this setting
        touchQuickButton.setSelected(touch);

        boolean usePad = HADataBinder.getBoolByUser("ui.sales.cartview.numberpad", Boolean.FALSE)
                || HADataBinder.getBool("ui.sales.cartview.numberpad", Boolean.FALSE);
        // initialize view button to match this setting
        useNumberPadToSellButton.setSelected(usePad);

        // This defaults to true. touchQuickPanel is shown exactly when this value, through the
        // toggle button, is true.
        hidePictures = HADataBinder.getBoolByUser("ui.sales.cartview.dashboard", Boolean.TRUE);
        toggleProductInfoButton.setSelected(hidePictures);
        touchQuickPanel.setVisible(toggleProductInfoButton.isSelected());

        // outgoing sale table
        JTable outgoingItemsTable = outgoingSalesCartTable.getTable();
        salesTableControl = new OutgoingItemWindowDeductor(iSearchField, salesShoppingCartModel, inventoryNavigatorModel,
                detailedSaleButton, outgoingItemsTable, outgoingContextMenu, outgoingHeaderMenu, fatherFrame, this, false);
        salesTableControl.setDisableMouseOverSelectionEffect(true);
        salesTableControl.configure();

        // load the default staff
        Customer currentCustomer = (Customer) new StaffAsCustomerOperation(UIContext.get().loadCurrentUser()).operate();
        // Every sale starts with the logged-in staff member as customer. CustomerLoader treats
        // that as "no customer tagged".
        setCurrentCustomer(currentCustomer);

        showMessageToSalesPerson("To Sell Quickly At Standard Rates, Scan Items to be sold, Click Fast Sales...");

        // Focus goes to the search field so scanned codes land there straight away.
        iSearchField.requestFocusInWindow();

        // init
        enterCustomerAction = new CreateQuickContactAction(customerIDField, this);
        customerIDField.setAction(enterCustomerAction);

        pictureTracker = new PictureUploadTracker();

        selectedItemPictureFrame.setWebModeEnabled(true);
        selectedItemPictureFrame.setPictureUploadFeedback(pictureTracker);
        selectedItemPictureFrame.setFileUploadInfoLabel(null);

        // register for database, internet, order and payment events
        UIContext.get().registerPropagationEvent(UIPropagationMode.DATABASE_DOWN, this);
        UIContext.get().registerPropagationEvent(UIPropagationMode.DATABASE_UP, this);
        UIContext.get().registerPropagationEvent(UIPropagationMode.INTERNET_UP, this);
        UIContext.get().registerPropagationEvent(UIPropagationMode.INTERNET_DOWN, this);
        UIContext.get().registerPropagationEvent(UIPropagationMode.ONLINE_ORDERS_ALERT, this);

        UIContext.get().registerPropagationEvent(UIPropagationMode.KOBOBIT_PAYMENT_STREAM, this);

        // set properties based on previous settings
        boolean searchRealtime = HADataBinder.getBoolByUser("search.realtime.at.sales", Boolean.FALSE);

        triggerRealtimeSearchButton.setSelected(searchRealtime);

        // now we want to maintain this
        String salesMode = HADataBinder.get("sales.discount.mode", "BULK_DISCOUNT");

        // Any mode other than BULK_DISCOUNT, compared case-insensitively, preselects
        // edit-before-sale. The button is never cleared here, so it keeps its form default
        // otherwise.
        if (!salesMode.equalsIgnoreCase("BULK_DISCOUNT")) {
            editBeforeSaleButton.setSelected(true);
        }

        // do we need to block printer after posting?
        boolean doNotPrint = HADataBinder.getBoolByUser("receipt.cancel.print.afterpost", Boolean.FALSE);

        System.out.println(">>>>>> " + HADataBinder.get("ui.sales.theme.color"));

        dontPrintButton.setSelected(doNotPrint);

        // register
        mani = new SalesViewStockSearchManipulator(this);
        mani.setSalesModel(salesShoppingCartModel);

        InventoryDeepSearchTweakRegistry treg = InventoryDeepSearchTweakRegistry.get();
        String tweaksettings = HADataBinder.get("inventory.search.system", "default");

        InventoryDeepSearchTweak tweakops = treg.loadTweak(tweaksettings);
        quicksearchAction = new InventoryQuickSearchFieldAction(inventoryNavigatorModel, mani, tweakops);
        quicksearchAction.setStoreId(UIContext.get().getLicense().getDataExId());

        boolean featureSimilarStockForOne = HADataBinder.getBool("display.similar.goods.at.possearch", false);

        // Searches return at most 50 results unless configured otherwise.
        Integer searchPage = HADataBinder.getInt("default.search.result.size", 50);

        quicksearchAction.setTotalMaxResults(searchPage);
        quicksearchAction.setiSearchField(iSearchField);
        quicksearchAction.setIncludeSimilarResults(featureSimilarStockForOne);

        KeyBindingFromSearchConfigurer fconfigure = new KeyBindingFromSearchConfigurer();
        fconfigure.addBindings(iSearchField, this);

        iSearchField.setAction(quicksearchAction);
        // Realtime mode is applied after the action is attached to the search field, using the
        // same per-user value shown on the toggle button.
        quicksearchAction.setRealtime(searchRealtime);
        // configure Table
        configureOutgoingSalesTable(salesShoppingCartModel);

        // start with an empty stock list
        AbstractReadListOperation<ShopItemView> topItems = (AbstractReadListOperation) new ListShopItemsForInventoryOperation.ListEmptyShopItemForInventoryOperations();
        inventoryNavigatorModel.setOps(topItems);

        // The model gets its operation before it is attached to the table, and the listener below
        // is added after that. Columns are recomputed on every later model change.
        stockSearchResultsTable.setModel(inventoryNavigatorModel);

        // automatically adjust stock columns when the model changes
        inventoryNavigatorModel.addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {
                updateCols();
            }
        });

        // apply action to the return field
        addActionToReturnField();

        // bind category dashboard with this panel
        salesCategoryLayoutTable1.configure(this);
        // The category table is refreshed only after configure(this) has bound it to this panel.
        salesCategoryLayoutTable1.refresh();
        openMenuesButton.setSelected(true);

        // inject category layout as a dashboard
        showCategories = HADataBinder.getBoolByUser("ui.sales.cartview.category.display", Boolean.FALSE);

        toggleCategoryDashboardButton.setSelected(showCategories);
        // The category dashboard is hidden unless the per-user setting, default false, enables it.
        salesCategoryLayoutTable1.setVisible(showCategories);
    }

    public void setSalesPersonInCharge(UserKeys salesPersonIn) {
        salesPersonInCharge = salesPersonIn;
    }

    // This never returns null. When no sales person was set, it falls back to the currently
    // logged-in user on each call, without storing that user.
    public UserKeys getSalesPersonInCharge() {
        if (salesPersonInCharge == null) {
            return UIContext.get().loadCurrentUser();
        }

        return salesPersonInCharge;
    }

    /**
     * Creates new form SalesViewForItemsPanel
     *
     * @param transactionCode reference of the sales transaction
     * @param cartItems items already in the cart
     */
    public SalesViewForItemsPanel(String transactionCode, Map<Long, SalesPackBean> cartItems) {
        initComponents();

        // The post-invoice button is shown and enabled only for classic accounts, and hidden for
        // all others.
        if (UIContext.get().isClassicAccount()) {
            postInvoiceButton.setEnabled(true);
            postInvoiceButton.setVisible(true);
        } else {
            postInvoiceButton.setEnabled(false);
            postInvoiceButton.setVisible(false);
        }

        createAllComponents(transactionCode, cartItems);

        // perform default behaviour
        switchScreenToDefault();
    }

    // This class resolves the customer for a checkout at the moment it is asked, not when the
    // checkout is created.
    private class CustomerLoader implements SalesCustomerLoader {

        @Override
        public Customer getCustomer() {
            Customer cust = getCurrentCustomer();
            // A staff member as customer means no customer was tagged on this sale. In that case a
            // customer is built from whatever text is in customerIDField. If that yields null, or
            // if enterCustomerAction is not yet set, the staff customer is returned unchanged.
            if (cust.isStaff(getSalesPersonInCharge())) {
                // a sale was made without a customer tag
                if (enterCustomerAction != null) {
                    // try to create a customer from the entered contact data
                    CustomerContactAutoCreateSystem system = new CustomerContactAutoCreateSystem(UIContext.get().loadCurrentUser());
                    Customer ncust = system.createFromDataField(customerIDField.getText());

                    if (ncust != null) {
                        // return this
                        return ncust;
                    }
                }
            }
            // otherwise
            return cust;
        }
    }
}

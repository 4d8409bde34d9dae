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
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.plugin.customer.actions.CreateQuickContactAction;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessingObject;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeLabel;
import com.daldevex.harmony.resources.themes.panels.HarmonyThemes;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;
import com.daldevex.harmony.salespoint.actions.CheckOutSalesAction;
import com.daldevex.harmony.salespoint.actions.outgoing.OutgoingItemWindowDeductor;
import com.daldevex.harmony.salespoint.forms.OutgoingSalesItemsDisplayTablePanel;
import com.daldevex.harmony.salespoint.forms.SalesCategoryLayoutTable;
import com.daldevex.harmony.salespoint.models.SalesOfficerInventoryNavigatorModel;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.harmony.salespoint.paymentmethods.SalesPromoCodeProcessing;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputWithComplexPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListEmbedChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SmallFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel;
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryDataSelectionCallback;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryQuickSearchFieldAction;
import com.daldevex.salespoint.gui.desktop.inventory.categories.ShopCategoryItemsListEventListener;
import com.daldevex.salespoint.inventory.delegation.StoreCell;
import com.daldevex.salespoint.operations.invoicing.InvoiceOperations;
import com.daldevex.salespoint.operations.shopitems.ListShopItemsForInventoryOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.users.StaffAsCustomerOperation;
import com.daldevex.salespoint.search.InventoryDeepSearchTweak;
import com.daldevex.salespoint.search.InventoryDeepSearchTweakRegistry;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;

/**
 * Open to admin, sales and manager keys holding the SALES_can_sell_items role key.
 */
@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.SALES_KEY, KeyType.MANAGER_KEY}, roleKeys = {"SALES_can_sell_items"})
public final class SalesViewForItemsPanelTest extends Theme_99CC00_HarmonyPanel
        implements TableCellRenderer, SalesInteractionListener,
        TableContextTriggerListener<ShopItemView>,
        TableItemSelectionListener<ShopItemView>,
        ShopCategoryItemsListEventListener, InputFeedbackListener<Double>, CartonOpeningListener, CustomerSelectionListener, TableModelListener, CustomerDataListener, UIPropagationListener,
        TopApplicationModule, InvoiceProcessingObject, InventoryDataSelectionCallback, PostSalesListener {

    // Column width mark in pixels, replaced from settings during setup.
    private double cellWidthAutoMark = 260d;
    private boolean hidePictures;
    private int dividerPosition;
    private SimpleJListEmbedChoiceInputPanel<Customer> sjcom;
    private SimpleOrderLineItemAsyncLoadingTable cInvoice;
    private JMenuItem contextHeading;
    private JPopupMenu contextMenu;
    private FadeTextField customerIDField;
    private JButton detailedSaleButton;
    private JToggleButton directScanToOutCheck;
    private JToggleButton dontPrintButton;
    private JToggleButton editBeforeSaleButton;
    private JToggleButton editBeforeSaleButton1;
    private JToggleButton enableInstantPromoCheck;
    private JButton fastSaleButton;
    private RoundedBlackPanel fastSaleButtonPanel;
    private SmallFadeTextField iSearchField;
    private JToggleButton openMenuesButton;
    private TGrayThemeLabel outgoingCartItemTotalPriceLabel;
    private JPopupMenu outgoingContextMenu;
    private JMenuItem outgoingHeaderMenu;
    private OutgoingSalesItemsDisplayTablePanel outgoingSalesCartTable;
    private RoundedBlackPanel productInfoDisplayPanel;
    private SalesCategoryLayoutTable salesCategoryLayoutTable1;
    private PicturePanel selectedItemPictureFrame;
    private javax.swing.JTable stockSearchResultsTable;
    private JToggleButton toggleProductInfoButton;
    private RoundedBlackPanel touchDetailsRoundPanel;
    private JToggleButton touchQuickButton;
    private JToggleButton triggerRealtimeSearchButton;
    private JToggleButton useNumberPadToSellButton;
    private PlainThemePanel empty;
    private IPOSProductsDisplayTableItem shopItemViewRenderer;
    private UIPanelManager menuSwitcher;
    private SalesOfficerInventoryNavigatorModel inventoryNavigatorModel;
    private SalesShoppingCartPackTableModel salesShoppingCartModel;
    private ItemViewSalesCellDisplayTableContextManager inventoryViewTableControl;
    private OutgoingItemWindowDeductor salesTableControl;
    private InventoryQuickSearchFieldAction quicksearchAction;
    private UserKeys salesPersonInCharge;
    private SalesSettings generalSalesSettings;
    private JFrame fatherFrame;
    private CreateQuickContactAction enterCustomerAction;
    private PictureUploadTracker pictureTracker;
    private Boolean showCategories;
    private Boolean deepAuditMode;
    private SalesPromoCodeProcessing cAction;
    private boolean inited;
    private StoreCell defaultStoreId;
    private SalesViewStockSearchManipulator mani;
    private boolean loadedOnStart;

    // Builds the window at once for a given transaction and cart. It does not set inited, so a
    // later loadSalesWindow call still runs the full setup again.
    public SalesViewForItemsPanelTest(String transactionCode, CustomerInvoice invoice) {
        // LinkedHashMap keeps cart entries in the order they were added.
        Map<Long, SalesPackBean> cartItems = new LinkedHashMap<>();
        initComponents();
        createAllComponents(transactionCode, cartItems);
        // With no invoice the cart starts empty. Otherwise the invoice's customer is applied
        // first, then the invoice lines are loaded, and only then are the buttons and totals
        // refreshed from the filled cart.
        if (invoice != null) {
            Customer c = (Customer) new InvoiceOperations.LoadCustomerForInvoiceOperation(invoice).operate();
            processCustomer(c);
            salesShoppingCartModel.processInvoiceOrder(invoice);
            updateButtonActionEvents();
            updateCartInfoDisplay(salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());
        }

    }

    @Override
    public boolean isRealtimeSearchEnabled() {
        return triggerRealtimeSearchButton.isSelected();
    }

    @Override
    public void onCustomerInfo(Customer c) {
        processCustomer(c);

        // Checkout on Enter is opt-in per user, and it is skipped when the outgoing cart is empty.
        if (HADataBinder.getBoolByUser("checkout.on.enterkey", false)) {
            // let's checkout
            if (!salesShoppingCartModel.getListOfAllItemsInOutGoingCart().isEmpty()) {
                HarmonyActionExecutor exec = new HarmonyActionExecutor();
                exec.executeAction(new CheckOutSalesAction(salesShoppingCartModel, new
                        CustomerLoader(), this, generalSalesSettings));
            }

        }

    }

    public void setSalesPersonInCharge(UserKeys salesPersonIn) {
        salesPersonInCharge = salesPersonIn;
    }

    @Override
    public UserKeys getSalesPersonInCharge() {
        // When no salesperson was set, the currently logged-in user is returned.
        if (salesPersonInCharge == null) {
            return UIContext.get().loadCurrentUser();
        }
        return salesPersonInCharge;
    }

    @Override
    public com.daldevex.harmony.dialogs.DataViewingComponent getPOSWindowReference() {
        return this;
    }

    @Override
    public void showOutgoing() {
        // Reuses the switch-user button handler with no event.
        switchUserButtonActionPerformed(null);
    }

    /**
     * Creates new form SalesViewForItemsPanelTest
     */
    public SalesViewForItemsPanelTest() {
        initComponents();

    }

    @Override
    public void loadSalesWindow(String transactionCode, Map<Long, SalesPackBean> cartItems) {
        String store = UIContext.get().getStoreDataExchangeId();
        StoreCell nm = new StoreCell(store,
                "Local Store");
        // The licensed cashier-point store object wins. The StoreCell built from the current
        // store's exchange id, labelled "Local Store", is only the fallback.
        StoreCell defaultStoreId = (StoreCell) HADataBinder.getObjectByLicense("inventory.virtual.store.cashier.point.object", nm);
        loadSalesWindow(transactionCode, cartItems, defaultStoreId);

    }

    @Override
    public void loadSalesWindow(String transactionCode, Map<Long, SalesPackBean> cartItems, StoreCell defaultStoreIdx, boolean recreate) {
        System.out.println("Initing agains....");
        // Guard so only the first call builds components. Later calls return at once, so their
        // store and recreate arguments are ignored.
        if (inited) {
            return;
        }
        // Settings must exist before createAllComponents, because this overload of it does not
        // create them and the cart deductor and checkout action are given this object.
        generalSalesSettings = new SalesSettings();
        defaultStoreId = defaultStoreIdx;
        createAllComponents(transactionCode, cartItems, defaultStoreId, recreate);
        switchScreenToDefault();

        inited = true;
    }

    public void loadSalesWindow(String transactionCode, Map<Long, SalesPackBean> cartItems, StoreCell defaultStoreId) {
        System.out.println("Initing agains....");
        if (inited) {
            return;
        }
        generalSalesSettings = new SalesSettings();

        createAllComponents(transactionCode, cartItems, defaultStoreId, false);
        switchScreenToDefault();
        inited = true;

    }

    @Override
    public void initializeSettings() {
    }

    // Constructor path: creates the settings itself and resolves the default store the same way
    // loadSalesWindow does.
    private void createAllComponents(String transactionCode, Map<Long, SalesPackBean> cartItems) {
        String store = UIContext.get().getStoreDataExchangeId();
        generalSalesSettings = new SalesSettings();

        StoreCell nm = new StoreCell(store,
                "Local Store");
        StoreCell defaultStoreId = (StoreCell) HADataBinder.getObjectByLicense("inventory.virtual.store.cashier.point.object", nm);

        createAllComponents(transactionCode, cartItems, defaultStoreId, false);
    }

    private void createAllComponents(String transactionCode, Map<Long, SalesPackBean> cartItems, StoreCell defaultStoreId, boolean recreatemodel) {
        // VAT basics are loaded before the cart session is created or priced.
        SalesPackBean.loadVatBasics();
        Boolean usepictures = (Boolean) HADataBinder.getBool("ui.sales.minimal.itemview", Boolean.FALSE);
        int cellHeight = (Integer) HADataBinder.getInt("columns.pos.inventory.cellheight", 110);

        // Height is checked first, so any row under 60 uses the compact renderer even when the
        // picture style is enabled.
        if (cellHeight < 60) {
            shopItemViewRenderer = new ShopItemViewGridListRenderer5();
        } else if (usepictures) {
            System.out.println("Using picture style");
            shopItemViewRenderer = new ShopItemViewPicGridListRenderer();
        } else {
            shopItemViewRenderer = new ShopItemViewGridListRenderer();
        }
        dividerPosition = 0;
        empty = new PlainThemePanel();
        empty.setIgnoreEdges(true);
        deepAuditMode = HADataBinder.getBool("admin.policy.sales.enable.deepaudit", Boolean.FALSE);

        // The cast assumes productInfoDisplayPanel uses a GroupLayout. Any other layout throws
        // ClassCastException here.
        menuSwitcher = UIPanelManager.get("itemsview",
                (GroupLayout) productInfoDisplayPanel.getLayout());
        menuSwitcher.initFadable(outgoingSalesCartTable);

        // The cart session is looked up by transaction code, so the same code reaches the same
        // cart.
        salesShoppingCartModel = UIContext.get().getSalesSession(transactionCode, cartItems);

        inventoryNavigatorModel = SalesOfficerInventoryNavigatorModel.getInstance(transactionCode, 5);
        stockSearchResultsTable.setDefaultRenderer(ShopItemView.class, this);
        inventoryViewTableControl = new ItemViewSalesCellDisplayTableContextManager(stockSearchResultsTable, contextMenu, contextHeading, inventoryNavigatorModel);
        configureStockPoolTableContextControl(inventoryViewTableControl);
        inventoryViewTableControl.setSalesItemRenderer(shopItemViewRenderer);
        // The integer setting replaces the field's initial 260. That default is the same, so an
        // unset key leaves it at 260.
        cellWidthAutoMark = (Integer) HADataBinder.getInt("columns.pos.inventory.cellwidth", 260);
        stockSearchResultsTable.setRowHeight(cellHeight);
        outgoingCartItemTotalPriceLabel.setText("<html><p style=\"padding:5px;\">0.00</p></html>");
        // Admins read the shared touch setting, while other users read their own.
        if (UIContext.get().isAdmin()) {
            boolean touch = HADataBinder.getBool("ui.sales.cartview.touch", Boolean.FALSE);
            touchQuickButton.setSelected(touch);
        } else {
            boolean touch = HADataBinder.getBoolByUser("ui.sales.cartview.touch", Boolean.FALSE);
            touchQuickButton.setSelected(touch);
        }
        // The number pad is on if either the user or the global setting enables it.
        boolean usePad = HADataBinder.getBoolByUser("ui.sales.cartview.numberpad", Boolean.FALSE)
                || HADataBinder.getBool("ui.sales.cartview.numberpad", Boolean.FALSE);
        useNumberPadToSellButton.setSelected(usePad);
        hidePictures = HADataBinder.getBoolByUser("ui.sales.cartview.dashboard", Boolean.FALSE);
        toggleProductInfoButton.setSelected(hidePictures);
        // Panel visibility follows the button, which at this point mirrors hidePictures.
        touchDetailsRoundPanel.setVisible(toggleProductInfoButton.isSelected());

        /**
         * Get a reference to the table used to display items in cart.
         */
        JTable outgoingItemsTable = outgoingSalesCartTable.getTable();
        // Needs the search field, cart model and navigator model, so it is built only after all
        // three exist.
        salesTableControl = new OutgoingItemWindowDeductor(iSearchField, salesShoppingCartModel, inventoryNavigatorModel,
                detailedSaleButton, outgoingItemsTable, outgoingContextMenu, outgoingHeaderMenu, fatherFrame, this, generalSalesSettings);
        salesTableControl.setDisableMouseOverSelectionEffect(true);
        salesTableControl.configure();
        // Until another customer is entered, the logged-in staff member is the sale's customer.
        Customer currentCustomer = (Customer) new StaffAsCustomerOperation(UIContext.get().loadCurrentUser()).operate();
        setCurrentCustomer(currentCustomer);
        showMessageToSalesPerson("To Sell Quickly At Standard Rates, Scan Items to be sold, Click Accept Payments...");
        // Focus goes to the search field so scanned codes land there first.
        iSearchField.requestFocusInWindow();

        // The same action handles Enter on the customer field and listens to every edit of its
        // text.
        enterCustomerAction = new CreateQuickContactAction(customerIDField, this);
        customerIDField.setAction(enterCustomerAction);
        customerIDField.getDocument().addDocumentListener(enterCustomerAction);

        pictureTracker = new PictureUploadTracker();
        selectedItemPictureFrame.setWebModeEnabled(true);
        selectedItemPictureFrame.setPictureUploadFeedback(pictureTracker);
        selectedItemPictureFrame.setFileUploadInfoLabel(null);

        // Register Propagation Change Events
        UIContext.get().registerPropagationEvent(UIPropagationMode.DATABASE_DOWN, this);
        UIContext.get().registerPropagationEvent(UIPropagationMode.DATABASE_UP, this);
        UIContext.get().registerPropagationEvent(UIPropagationMode.CLOUD_UP, this);
        UIContext.get().registerPropagationEvent(UIPropagationMode.CLOUD_DOWN, this);
        UIContext.get().registerPropagationEvent(UIPropagationMode.ONLINE_ORDERS_ALERT, this);
        UIContext.get().registerPropagationEvent(UIPropagationMode.LOGIN, this);
        UIContext.get().registerPropagationEvent(UIPropagationMode.POS_TERMINAL_REQUEST, this);
        UIContext.get().registerPropagationEvent(UIPropagationMode.POS_TERMINAL_RESPONSE, this);
        boolean searchRealtime = HADataBinder.getBoolByUser("search.realtime.at.sales", Boolean.FALSE);
        triggerRealtimeSearchButton.setSelected(searchRealtime);

        String salesMode = HADataBinder.get("sales.discount.mode", "BULK_DISCOUNT");
        // Any mode other than BULK_DISCOUNT, compared ignoring case, preselects both
        // edit-before-sale buttons.
        if (!salesMode.equalsIgnoreCase("BULK_DISCOUNT")) {
            editBeforeSaleButton.setSelected(true);
            editBeforeSaleButton1.setSelected(true);

        }
        HarmonyThemes hth = (HarmonyThemes) HADataBinder.getRegistryObject("ui.general.theme.color.object", HarmonyThemes.Blue);
        // The registry may return null, so Blue is applied again as the theme.
        if (hth == null) {
            hth = HarmonyThemes.Blue;
        }
        fastSaleButtonPanel.setThemeKey(hth.getColorCode());
        fastSaleButton.setForeground(hth.getForeground());

        boolean doNotPrint = HADataBinder.getBoolByUser("receipt.cancel.print.afterpost", Boolean.FALSE);
        dontPrintButton.setSelected(doNotPrint);

        mani = new SalesViewStockSearchManipulator(this);
        mani.setSalesModel(salesShoppingCartModel);
        InventoryDeepSearchTweakRegistry treg = InventoryDeepSearchTweakRegistry.get();
        String tweaksettings = HADataBinder.get("inventory.search.system", "default");
        InventoryDeepSearchTweak tweakops = treg.loadTweak(tweaksettings);

        quicksearchAction = new InventoryQuickSearchFieldAction(inventoryNavigatorModel, mani, tweakops);
        // Logical store users have searches tied to their store id. Everyone else gets null.
        if (UIContext.get().isLogicalStoreUser()) {
            quicksearchAction.setStoreId(UIContext.get().getLogicalStoreId());
        } else {
            quicksearchAction.setStoreId(null);
        }

        // Search results default to 25 when unset.
        Integer searchPage = (Integer) HADataBinder.getInt("default.search.result.size", 25);
        quicksearchAction.setTotalMaxResults(searchPage);
        quicksearchAction.setRealtime(searchRealtime);

        quicksearchAction.setiSearchField(iSearchField);

        new KeyBindingFromSearchConfigurer().addBindings(iSearchField, this);

        iSearchField.setAction(quicksearchAction);

        configureOutgoingSalesTable(salesShoppingCartModel);
        // The navigator starts with the ListEmpty operation before the model is attached to the
        // table.
        AbstractReadListOperation<ShopItemView> topItems = (AbstractReadListOperation) new ListShopItemsForInventoryOperation.ListEmptyShopItemForInventoryOperations();
        inventoryNavigatorModel.setOps(topItems);

        stockSearchResultsTable.setModel(this.inventoryNavigatorModel);

        // Every change to the navigator model recomputes the result columns.
        inventoryNavigatorModel.addTableModelListener(new TableModelListener() {

            @Override
            public void tableChanged(TableModelEvent e) {
                updateCols();

            }
        });
        addActionToReturnField();
        salesCategoryLayoutTable1.configure(this);
        salesCategoryLayoutTable1.refresh();
        openMenuesButton.setSelected(true);
        // This runs after the earlier number-pad lookup and sets the same button, so this per-user
        // key decides its final state.
        boolean usernumberpad = HADataBinder.getBoolByUser("ui.sales.cartview.usenumberpad", Boolean.FALSE);
        useNumberPadToSellButton.setSelected(usernumberpad);
        boolean directscan = HADataBinder.getBoolByUser("ui.sales.cartview.directscan", Boolean.FALSE);
        directScanToOutCheck.setSelected(directscan);
        // Unlike the other per-user toggles, instant promo defaults to on.
        boolean enableInsantPromoVe = HADataBinder.getBoolByUser("ui.sales.cartview.instant.promo", Boolean.TRUE);
        enableInstantPromoCheck.setSelected(enableInsantPromoVe);
        //***********************CONFIGURING USER CHOOSER***********//
        sjcom = new SimpleJListEmbedChoiceInputPanel();
        sjcom.setListRenderer(new SimpleJListEmbedChoiceInputPanel.ChoiceItemRenderer() {

            @Override
            public String renderItem(Object o) {
                Customer c = (Customer) o;
                // Builds a two-line HTML entry: name and mobile, then reference ID. Null fields
                // are printed as "null".
                return "<html>" + c.getCustomerName() + " | " + c.getMobilePhone() + "<br/>ID: " + c.getReferenceNo() + "</html>";
            }
        });
        sjcom.setSelectionListener(new SimpleJListChoiceInputWithComplexPanel.ListItemSelectionManager() {

            @Override
            public void onSelectedItem(Object selected) {
                Customer c = (Customer) selected;
                onCustomerInfo(c);

            }

            @Override
            public void onChosenItem(Object selected) {
                Customer c = (Customer) selected;
            }

            @Override
            public List getSearchResults(String search) {
                return null;
            }
        });
        // The invoice table is bound to this window, the logged-in user and the current time.
        cInvoice.setSalesInterface(this, UIContext.get().loadCurrentUser(), new Date());
        // Promo codes are checked against the time of setup and the current cart model.
        cAction = new SalesPromoCodeProcessing(new Date(), salesShoppingCartModel);
    }

}

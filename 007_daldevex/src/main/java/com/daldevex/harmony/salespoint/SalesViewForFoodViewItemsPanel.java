package com.daldevex.harmony.salespoint;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.HarmonyHomeFrameable;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPanelManager;
import com.daldevex.harmony.UIPropagationListener;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.actions.modules.TopApplicationModule;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.plugin.customer.TableAddressQuickTable;
import com.daldevex.harmony.plugin.customer.actions.CreateQuickContactAction;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessingObject;
import com.daldevex.harmony.resources.themes.panels.HarmonyThemes;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;
import com.daldevex.harmony.salespoint.actions.CheckOutSalesAction;
import com.daldevex.harmony.salespoint.actions.outgoing.OutgoingItemWindowDeductor;
import com.daldevex.harmony.salespoint.forms.OutgoingSalesItemsDisplayTablePanel;
import com.daldevex.harmony.salespoint.forms.StaffSalesPostingInterface;
import com.daldevex.harmony.salespoint.models.SalesOfficerInventoryNavigatorModel;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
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
import com.daldevex.salespoint.gui.desktop.inventory.InventoryDataSelectionCallback;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryQuickSearchFieldAction;
import com.daldevex.salespoint.gui.desktop.inventory.LocalStoreOnlySearchTweak;
import com.daldevex.salespoint.gui.desktop.inventory.categories.ShopCategoryItemsListEventListener;
import com.daldevex.salespoint.inventory.delegation.StoreCell;
import com.daldevex.salespoint.operations.invoicing.InvoiceOperations;
import com.daldevex.salespoint.operations.shopitems.ListShopItemsForInventoryOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.users.StaffAsCustomerOperation;
import com.daldevex.salespoint.search.InventoryDeepSearchTweak;
import com.daldevex.salespoint.search.InventoryDeepSearchTweakRegistry;

import ha.lang.L;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;

/**
 * Marks the panel for the admin, sales and manager key types, with SALES_can_sell_items as the
 * role key.
 */
@UIRole(
        roleName = { KeyType.ADMIN_KEY, KeyType.SALES_KEY, KeyType.MANAGER_KEY},
        roleKeys = "SALES_can_sell_items"
)
public final class SalesViewForFoodViewItemsPanel extends Theme_99CC00_HarmonyPanel implements
        TableCellRenderer,SalesInteractionListener, 
        TableContextTriggerListener<ShopItemView>, TableItemSelectionListener<ShopItemView>,ShopCategoryItemsListEventListener,
        InputFeedbackListener<Double>,CartonOpeningListener,CustomerSelectionListener,TableModelListener,CustomerDataListener,UIPropagationListener,TopApplicationModule,InvoiceProcessingObject,InventoryDataSelectionCallback,EmbeddedNumPad.NumberPadListener, PostSalesListener
{
    private double cellWidthAutoMark=190d;
    private boolean hidePictures;
    private SimpleOrderLineItemAsyncLoadingTable cInvoice;
    private int dividerPosition;
    private SimpleJListEmbedChoiceInputPanel<Customer> sjcom;
    private JButton addTableNumberButton;
    private JMenuItem contextHeading;
    private JPopupMenu contextMenu;
    private JButton createNewTableButton;
    private FadeTextField customerIDField;
    private JButton detailedSaleButton;
    private JToggleButton directScanToOutCheck;
    private JToggleButton dontPrintButton;
    private JToggleButton editBeforeSaleButton;
    private JToggleButton editBeforeSaleButton1;
    private EmbeddedNumPad embeddedNumPad1;
    private JToggleButton enableInstantPromoCheck;
    private JButton fastSaleButton;
    private RoundedBlackPanel fastSaleButtonPanel;
    private SmallFadeTextField iSearchField;
    private PlainThemePanel itemsDisplayPanel;
    private JLabel loggedInUserLabel1;
    private JToggleButton openMenuesButton;
    private JPopupMenu outgoingContextMenu;
    private JMenuItem outgoingHeaderMenu;
    private OutgoingSalesItemsDisplayTablePanel outgoingSalesCartTable;
    private RoundedBlackPanel payByQrCodePanel;
    private SimpleCategoryQuickTable salesCategoryLayoutTable1;
    private SimpleWaiterSpreadTableViewObjectInputForm staffUserInfoPanel;
    private JTable stockSearchResultsTable;
    private TableAddressQuickTable tableAddressQuickTable1;
    private JToggleButton toggleProductInfoButton;
    private JToggleButton touchQuickButton;
    private JToggleButton triggerRealtimeSearchButton;
    private JToggleButton useNumberPadToSellButton;
    private JLabel waiterNameLabel;
    private PlainThemePanel empty;
    private IPOSProductsDisplayTableItem shopItemViewRenderer;
    private UIPanelManager menuSwitcherx;
    private SalesOfficerInventoryNavigatorModel inventoryNavigatorModel;
    private SalesShoppingCartPackTableModel salesShoppingCartModel;
    private ItemViewSalesCellDisplayTableContextManager inventoryViewTableControl;
    private OutgoingItemWindowDeductor salesTableControl;
    private InventoryQuickSearchFieldAction quicksearchAction;
    private UserKeys salesPersonInCharge;
    private JFrame fatherFrame;
    private CreateQuickContactAction enterCustomerAction;
    private SalesSettings generalSalesSettings;
    private PictureUploadTracker pictureTracker;
    private Boolean showCategories;
    private Boolean deepAuditMode;
    // Set only by the loadSalesWindow overloads. Once true, further calls to either overload
    // return without rebuilding.
    private boolean inited;
    private StoreCell defaultStoreId;
    private HarmonyHomeFrameable homeframe;
    private SalesViewStockSearchManipulator mani;
    private boolean loadedOnStart;

    public SalesViewForFoodViewItemsPanel(String transactionCode, CustomerInvoice invoice) {
        // A LinkedHashMap keeps the cart entries in the order they were added.
        Map<Long, SalesPackBean> cartItems = new LinkedHashMap<>();
        // The form must exist before createAllComponents runs, because that method uses the form
        // fields directly.
        initComponents();
        createAllComponents(transactionCode, cartItems, getCurrentStoreCell(), false);
        // An existing invoice is reopened: load its customer and its order lines into the cart
        if (invoice != null) {
            Customer c = (Customer) new InvoiceOperations.LoadCustomerForInvoiceOperation(invoice).operate();
            processCustomer(c);
            salesShoppingCartModel.processInvoiceOrder(invoice);
            updateButtonActionEvents();
            updateCartInfoDisplay(salesShoppingCartModel.getTotalAmountReceivableInCart(),
                    salesShoppingCartModel.getTotalItemsCountInCart());
        }
    }

    // Connects the models, the search action, the customer picker and the user settings to the
    // form widgets. The defaultStoreId parameter hides the field of the same name; inside this
    // method the parameter is only printed.
    private void createAllComponents(String transactionCode, Map<Long, SalesPackBean> cartItems,
            StoreCell defaultStoreId, boolean recreatemodel) {
        SalesPackBean.loadVatBasics();
        generalSalesSettings = new SalesSettings();
        // Defaults to 80 when unset. It is applied as the row height of the stock table further
        // down.
        int cellHeight = HADataBinder.getInt("columns.pos.inventory.cellheight", Integer.valueOf(80));
        shopItemViewRenderer = new ShopItemViewGridListRenderer6();
        dividerPosition = 0;
        empty = new PlainThemePanel();
        empty.setIgnoreEdges(true);
        deepAuditMode = HADataBinder.getBool("admin.policy.sales.enable.deepaudit", Boolean.FALSE);
        // Throws ClassCastException if itemsDisplayPanel does not use a GroupLayout.
        menuSwitcherx = UIPanelManager.get("itemsview", (GroupLayout) itemsDisplayPanel.getLayout());
        menuSwitcherx.initFadable(salesCategoryLayoutTable1);
        addTableNumberButton.setText("Add Table No To Screen...");
        payByQrCodePanel.setVisible(true);
        // The cart model comes from the session for this transaction code, so every view opened
        // with the same code works on that session's cart.
        salesShoppingCartModel = UIContext.get().getSalesSession(transactionCode, cartItems);
        inventoryNavigatorModel = SalesOfficerInventoryNavigatorModel.getInstance(transactionCode, 5);
        // This panel renders every ShopItemView cell in the stock table.
        stockSearchResultsTable.setDefaultRenderer(ShopItemView.class, this);
        inventoryViewTableControl = new ItemViewSalesCellDisplayTableContextManager(stockSearchResultsTable,
                contextMenu, contextHeading, inventoryNavigatorModel);
        configureStockPoolTableContextControl(inventoryViewTableControl);
        inventoryViewTableControl.setSalesItemRenderer(shopItemViewRenderer);
        // Replaces the 190 field default with the configured width. The setting is read as an int
        // and stored as a double.
        cellWidthAutoMark = HADataBinder.getInt("columns.pos.inventory.cellwidth", Integer.valueOf(190)).intValue();
        stockSearchResultsTable.setRowHeight(cellHeight);
        // Admins read the touch setting globally, other users per user
        if (UIContext.get().isAdmin()) {
            boolean touch = HADataBinder.getBool("ui.sales.cartview.touch", Boolean.FALSE);
            touchQuickButton.setSelected(touch);
        } else {
            boolean touch = HADataBinder.getBoolByUser("ui.sales.cartview.touch", Boolean.FALSE);
            touchQuickButton.setSelected(touch);
        }
        // The number pad is enabled if either the per-user setting or the global setting is true.
        boolean usePad = HADataBinder.getBoolByUser("ui.sales.cartview.numberpad", Boolean.FALSE)
                || HADataBinder.getBool("ui.sales.cartview.numberpad", Boolean.FALSE);
        useNumberPadToSellButton.setSelected(usePad);
        hidePictures = HADataBinder.getBoolByUser("ui.sales.cartview.dashboard", Boolean.FALSE);
        toggleProductInfoButton.setSelected(hidePictures);
        JTable outgoingItemsTable = outgoingSalesCartTable.getTable();
        salesTableControl = new OutgoingItemWindowDeductor(iSearchField, salesShoppingCartModel,
                inventoryNavigatorModel, detailedSaleButton, outgoingItemsTable, outgoingContextMenu,
                outgoingHeaderMenu, fatherFrame, this, generalSalesSettings);
        salesTableControl.setDisableMouseOverSelectionEffect(true);
        salesTableControl.configure();
        // Until a customer is picked, the current staff user stands in as the customer.
        Customer currentCustomer = (Customer) new StaffAsCustomerOperation(UIContext.get().loadCurrentUser()).operate();
        setCurrentCustomer(currentCustomer);
        showMessageToSalesPerson("To Sell Quickly At Standard Rates, Scan Items to be sold, Click Accept Payment...");
        iSearchField.requestFocusInWindow();
        enterCustomerAction = new CreateQuickContactAction(customerIDField, this);
        customerIDField.setAction(enterCustomerAction);
        customerIDField.getDocument().addDocumentListener(enterCustomerAction);
        pictureTracker = new PictureUploadTracker();
        // Subscribes to database, cloud, online-order, login and terminal events, so this panel
        // gets propagation callbacks for each of them.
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
        // Any discount mode other than BULK_DISCOUNT (compared ignoring case) turns on editing
        // before sale, on both edit buttons.
        String salesMode = HADataBinder.get("sales.discount.mode", "BULK_DISCOUNT");
        if (!salesMode.equalsIgnoreCase("BULK_DISCOUNT")) {
            editBeforeSaleButton.setSelected(true);
            editBeforeSaleButton1.setSelected(true);
        }
        HarmonyThemes hth = (HarmonyThemes) HADataBinder.getRegistryObject("ui.general.theme.color.object",
                HarmonyThemes.Blue);
        // Falls back to Blue when the registry returns null, so the lines below never dereference
        // a null theme.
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
        System.out.println("Finding store: " + defaultStoreId);
        // Search results are capped at 25 unless default.search.result.size says otherwise.
        Integer searchPage = HADataBinder.getInt("default.search.result.size", Integer.valueOf(25));
        quicksearchAction.setTotalMaxResults(searchPage);
        quicksearchAction.setRealtime(searchRealtime);
        quicksearchAction.setTweakops(new LocalStoreOnlySearchTweak());
        quicksearchAction.setiSearchField(iSearchField);
        new KeyBindingFromSearchConfigurer().addBindings(iSearchField, this);
        iSearchField.setAction(quicksearchAction);
        configureOutgoingSalesTable(salesShoppingCartModel);
        // Seeds the navigator with the empty listing operation before the model is attached to the
        // stock table. The raw cast bypasses generic checking.
        AbstractReadListOperation<ShopItemView> topItems = (AbstractReadListOperation) new ListShopItemsForInventoryOperation.ListEmptyShopItemForInventoryOperations();
        inventoryNavigatorModel.setOps(topItems);
        stockSearchResultsTable.setModel(inventoryNavigatorModel);
        // Column layout is recomputed on every change to the navigator model, including each new
        // search result.
        inventoryNavigatorModel.addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {
                updateCols();
            }
        });
        addActionToReturnField();
        tableAddressQuickTable1.addButtonForTableCreation(addTableNumberButton);
        tableAddressQuickTable1.setClistener(this);
        salesCategoryLayoutTable1.addTableModel(inventoryNavigatorModel);
        createNewTableButton.setIcon(new ImageIcon(getClass()
                .getResource("/com/daldevex/harmony/resources/images/files/table24.png")));
        openMenuesButton.setSelected(true);
        boolean usernumberpad = HADataBinder.getBoolByUser("ui.sales.cartview.usenumberpad", Boolean.FALSE);
        useNumberPadToSellButton.setSelected(usernumberpad);
        boolean directscan = HADataBinder.getBoolByUser("ui.sales.cartview.directscan", Boolean.FALSE);
        directScanToOutCheck.setSelected(directscan);
        boolean enableInsantPromoVe = HADataBinder.getBoolByUser("ui.sales.cartview.instant.promo", Boolean.TRUE);
        enableInstantPromoCheck.setSelected(enableInsantPromoVe);
        updateCartInfoDisplay(0L, 0.0);
        sjcom = new SimpleJListEmbedChoiceInputPanel<>();
        // Each customer is shown on two HTML lines, e.g. "Ann | 0801<br/>ID: C12" renders as "Ann
        // | 0801" over "ID: C12".
        sjcom.setListRenderer(new SimpleJListEmbedChoiceInputPanel.ChoiceItemRenderer() {
            @Override
            public String renderItem(Object o) {
                Customer c = (Customer) o;
                return "<html>" + c.getCustomerName() + " | " + c.getMobilePhone() + "<br/>ID: " + c.getReferenceNo()
                        + "</html>";
            }
        });
        // Highlighting a customer in the list goes through onCustomerInfo. That can trigger
        // checkout straight away.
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
        // When a staff member is chosen, the order-line table is reloaded for them if it exists.
        // The waiter label always shows their first name.
        staffUserInfoPanel.setSalesInterface(new StaffSalesPostingInterface() {
            @Override
            public void processStaffForCurrentSale(UserKeys invoice, NiceDialogInteractionManager ops) {
                if (cInvoice != null) {
                    cInvoice.resetAndLoad(invoice);
                }
                waiterNameLabel.setText("<html>" + invoice.getFirstname()
                        + "</html>");
            }
        });
        embeddedNumPad1.setListener(this);
    }

    @Override
    public boolean isRealtimeSearchEnabled() {
        return triggerRealtimeSearchButton.isSelected();
    }

    @Override
    public void onCustomerInfo(Customer c) {
        processCustomer(c);
        // Optionally go straight to checkout once a customer is picked and the cart is not empty
        if (HADataBinder.getBoolByUser("checkout.on.enterkey", false)
                && !salesShoppingCartModel.getListOfAllItemsInOutGoingCart().isEmpty()) {
            HarmonyActionExecutor exec = new HarmonyActionExecutor<>();
            exec.executeAction(new CheckOutSalesAction(salesShoppingCartModel, new CustomerLoader(), this,
                    generalSalesSettings));
        }
    }

    public void setSalesPersonInCharge(UserKeys salesPersonIn) {
        salesPersonInCharge = salesPersonIn;
        setLoggedInUser(salesPersonIn);
    }

    @Override
    public UserKeys getSalesPersonInCharge() {
        if (salesPersonInCharge == null) {
            return UIContext.get().loadCurrentUser();
        }
        return salesPersonInCharge;
    }

    @Override
    public void showOutgoing() {
        switchUserButtonActionPerformed(null);
    }

    // Builds only the form. Models, listeners and settings are wired later by loadSalesWindow.
    public SalesViewForFoodViewItemsPanel() {
        initComponents();
    }

    @Override
    public void loadSalesWindow(String transactionCode, Map<Long, SalesPackBean> cartItems) {
        System.out.println("Initing agains....");
        if (inited) {
            return;
        }
        createAllComponents(transactionCode, cartItems, getCurrentStoreCell(), false);
        switchScreenToDefault();
        inited = true;
    }

    @Override
    public DataViewingComponent getPOSWindowReference() {
        return this;
    }

    @Override
    public void initializeSettings() {
    }

    @Override
    public void loadSalesWindow(String transactionCode, Map<Long, SalesPackBean> cartItems, StoreCell defaultStoreIdx,
            boolean recreate) {
        System.out.println("Initing agains....");
        if (inited) {
            return;
        }
        defaultStoreId = defaultStoreIdx;
        createAllComponents(transactionCode, cartItems, defaultStoreId, recreate);
        switchScreenToDefault();
        inited = true;
    }

    @Override
    public void setLoggedInUser(UserKeys user) {
        // software.version needs at least three characters, or substring throws
        // StringIndexOutOfBoundsException. For example, 2104 is shown as "210, build 4".
        String version = ResourceBundle.getBundle("about").getString("software.version");
        // The first three characters are the version, the rest is the build number
        String versionname = version.substring(0, 3) + ", build " + version.substring(3);
        loggedInUserLabel1.setText(L.say("Software Version: #1 - Logged In User: #2",
                new String[]{versionname, user.getFullname()}));
    }

    public HarmonyHomeFrameable getHomeframe() {
        return homeframe;
    }

    public void setHomeframe(HarmonyHomeFrameable homeframe) {
        this.homeframe = homeframe;
    }
}

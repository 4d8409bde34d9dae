package com.daldevex.harmony.salespoint;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.HarmonyHomeFrameable;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationListener;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.modules.TopApplicationModule;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.plugin.customer.actions.CreateQuickContactAction;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessingObject;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeLabel;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.HarmonyThemes;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;
import com.daldevex.harmony.salespoint.actions.CheckOutSalesAction;
import com.daldevex.harmony.salespoint.actions.outgoing.OutgoingItemWindowDeductor;
import com.daldevex.harmony.salespoint.forms.OutgoingSalesItemsDisplayTablePanel;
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
import com.daldevex.salespoint.gui.desktop.inventory.InventoryDataSelectionCallback;
import com.daldevex.salespoint.gui.desktop.inventory.categories.ShopCategoryItemsListEventListener;
import com.daldevex.salespoint.inventory.delegation.StoreCell;
import com.daldevex.salespoint.operations.barcode.LocateShopItemViewByBarCodeOperation;
import com.daldevex.salespoint.operations.invoicing.InvoiceOperations;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.users.StaffAsCustomerOperation;

import ha.lang.L;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.net.InetAddress;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.event.TableModelListener;

@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.SALES_KEY, KeyType.MANAGER_KEY}, roleKeys = "SALES_can_sell_items")
public final class SalesViewForStockTableViewItemsPanel extends Theme_99CC00_HarmonyPanel implements SalesInteractionListener,

        TableContextTriggerListener<ShopItemView>,
        TableItemSelectionListener<ShopItemView>,
        ShopCategoryItemsListEventListener,
        InputFeedbackListener<Double>, CartonOpeningListener, CustomerSelectionListener,
        TableModelListener, CustomerDataListener,
        UIPropagationListener,
        TopApplicationModule,
        InvoiceProcessingObject,
        InventoryDataSelectionCallback,
        EmbeddedNumPad.NumberPadListener, PostSalesListener {


    private double cellWidthAutoMark = 190;
    private int dividerPosition;
    private SimpleJListEmbedChoiceInputPanel<Customer> sjcom;
    private SimpleOrderLineItemAsyncLoadingTable cInvoice;
    private TGrayThemeLabel cartInfoLabel;
    private JMenuItem contextHeading;
    private JPopupMenu contextMenu;
    private FadeTextField customerIDField;
    private RoundedBlackPanel dayReportButtonPanel;
    private JButton detailedSaleButton;
    private JToggleButton directScanToOutCheck;
    private JToggleButton dontPrintButton;
    private JToggleButton editBeforeSaleButton;
    private JToggleButton editBeforeSaleButton1;
    private EmbeddedNumPad embeddedNumPad1;
    private JToggleButton empadViewButton;
    private JToggleButton enableInstantPromoCheck;

    private JButton fastSaleButton;
    private RoundedBlackPanel fastSaleButtonPanel;
    private SmallFadeTextField iSearchField;
    private JLabel loggedInUserLabel1;

    private JButton openCustomersButton;
    private JToggleButton openMenuesButton;
    private JPopupMenu outgoingContextMenu;
    private JMenuItem outgoingHeaderMenu;
    private OutgoingSalesItemsDisplayTablePanel outgoingSalesCartTable;
    private SimpleCategoryQuickTable salesCategoryLayoutTable1;
    private TGrayThemeSimplePanel salesInnerParentContainer;
    private RoundedBlackPanel scanFieldButtonPanel;
    private JToggleButton showCategoriesButton;
    private SalesPointInventoryEmbedPanel tableEmbedReportPlainPanel1;
    private JToggleButton touchQuickButton;
    private JToggleButton triggerRealtimeSearchButton;
    private PlainThemePanel empty;
    private SalesShoppingCartPackTableModel salesShoppingCartModel;
    private ItemViewSalesCellDisplayTableContextManager inventoryViewTableControl;
    private OutgoingItemWindowDeductor salesTableControl;
    private UserKeys salesPersonInCharge;
    private SalesSettings generalSalesSettings;
    private JFrame fatherFrame;
    private CreateQuickContactAction enterCustomerAction;
    private SalesPromoCodeProcessing cAction;
    private PictureUploadTracker pictureTracker;
    private Boolean deepAuditMode;
    private StoreCell defaultStoreId;
    private HarmonyHomeFrameable homeframe;
    private boolean inited;
    private SalesViewStockSearchManipulator mani;
    private boolean loadedOnStart;
    private boolean bluetoothPayEnabled;
    private InetAddress address;

    /**
     * Creates new form SalesViewForStockTableViewItemsPanel
     */
    public SalesViewForStockTableViewItemsPanel(String transactionCode, CustomerInvoice invoice) {

        // Insertion order is kept, so cart lines stay in the order they were added when the
        // session is built from this map.
        Map<Long, SalesPackBean> cartItems = new LinkedHashMap<>();

        // createAllComponents dereferences the UI fields straight away, so this call has to come
        // first.
        initComponents();


        // defaultStoreId has not been assigned at this point, so the store passed on is null.
        createAllComponents(transactionCode, cartItems);

        // A null invoice starts an empty sale. Otherwise the customer is applied before the
        // invoice lines are loaded, and totals are refreshed only after the model holds those
        // lines.
        if (invoice != null) {

            Customer c = (Customer) new InvoiceOperations.LoadCustomerForInvoiceOperation(invoice).operate();
            processCustomer(c);
            salesShoppingCartModel.processInvoiceOrder(invoice);
            updateButtonActionEvents();
            updateCartInfoDisplay(salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());
        }
    }

    @Override
    public void initializeSettings() {

    }

    @Override
    public DataViewingComponent getPOSWindowReference() {
        return this;
    }

    @Override
    public void loadSalesWindow(String transactionCode, Map<Long, SalesPackBean> cartItems) {
        // Builds a fallback store cell from the context's store exchange id. The registry lookup
        // returns the licensed object if there is one.
        String store = UIContext.get().getStoreDataExchangeId();
        StoreCell nm = new StoreCell(store, "Local Store");
        defaultStoreId = (StoreCell) HADataBinder.getObjectByLicense("inventory.virtual.store.cashier.point.object", nm);
        loadSalesWindow(transactionCode, cartItems, defaultStoreId);
    }

    @Override
    public void loadSalesWindow(String transactionCode, Map<Long, SalesPackBean> cartItems, StoreCell defaultStoreIdx, boolean recreate) {

        System.out.println("Initing agains....");

        // Only the first load takes effect. A later call is ignored, even one with another
        // transactionCode or with recreate set. The constructor path never sets this flag.
        if (this.inited) {
            return;
        }

        defaultStoreId = defaultStoreIdx;
        createAllComponents(transactionCode, cartItems, defaultStoreId, recreate);
        switchScreenToDefault();

        inited = true;
    }

    public void loadSalesWindow(String transactionCode, Map<Long, SalesPackBean> cartItems, StoreCell defaultStoreIdx) {
        System.out.println("Initing agains....");

        if (this.inited) {
            return;
        }

        defaultStoreId = defaultStoreIdx;
        createAllComponents(transactionCode, cartItems, defaultStoreId, false);
        switchScreenToDefault();

        inited = true;
    }

    // Only this overload assigns generalSalesSettings. The four-argument overload uses the field
    // as it stands.
    private void createAllComponents(String transactionCode, Map<Long, SalesPackBean> cartItems) {
        generalSalesSettings = new SalesSettings();
        createAllComponents(transactionCode, cartItems, this.defaultStoreId, false);
    }

    private void createAllComponents(String transactionCode, Map<Long, SalesPackBean> cartItems, StoreCell defaultStoreId, boolean recreatemodel) {

        SalesPackBean.loadVatBasics();
        dividerPosition = 0;
        empty = new PlainThemePanel();
        empty.setIgnoreEdges(true);

        deepAuditMode = HADataBinder.getBool("admin.policy.sales.enable.deepaudit", Boolean.FALSE);

        openCustomersButton.setText("Add Customer...");


        boolean visible = true;
        dayReportButtonPanel.setVisible(visible);

        // The cart model comes from the context session keyed by transactionCode. Everything below
        // that captures salesShoppingCartModel must run after this line.
        salesShoppingCartModel = UIContext.get().getSalesSession(transactionCode, cartItems);

        inventoryViewTableControl = new ItemViewSalesCellDisplayTableContextManager(tableEmbedReportPlainPanel1.getCurrentTable(), contextMenu, contextHeading, tableEmbedReportPlainPanel1.getQuickModel(), true);

        configureStockPoolTableContextControl(inventoryViewTableControl);

        // Same default as the field initialiser, so a missing setting leaves the width at 190.
        cellWidthAutoMark = HADataBinder.getInt("columns.pos.inventory.cellwidth", 190);

        // Admins read the shared setting; other users read their own per-user value of the same
        // key.
        if (UIContext.get().isAdmin()) {
            boolean touch = HADataBinder.getBool("ui.sales.cartview.touch", Boolean.FALSE);
            this.touchQuickButton.setSelected(touch);
        } else {
            boolean touch = HADataBinder.getBoolByUser("ui.sales.cartview.touch", Boolean.FALSE);
            this.touchQuickButton.setSelected(touch);
        }

        // Link the sales shopping cart panel to this object for user interaction
        JTable outgoingItemsTable = outgoingSalesCartTable.getTable();


        // Captures the cart model, search field and settings now. Reassigning those fields later
        // does not update this controller.
        salesTableControl = new OutgoingItemWindowDeductor(iSearchField, salesShoppingCartModel,
                tableEmbedReportPlainPanel1, detailedSaleButton, outgoingItemsTable, outgoingContextMenu, outgoingHeaderMenu, fatherFrame, this, generalSalesSettings);

        salesTableControl.setDisableMouseOverSelectionEffect(true);

        salesTableControl.configure();


        // The logged-in staff member acts as the default customer until another one is chosen.
        Customer currentCustomer = (Customer) new StaffAsCustomerOperation(UIContext.get().loadCurrentUser()).operate();

        setCurrentCustomer(currentCustomer);

        showMessageToSalesPerson("To Sell Quickly At Standard Rates, Scan Items to be sold, Click Accept Payments...");

        iSearchField.requestFocusInWindow();


        enterCustomerAction = new CreateQuickContactAction(customerIDField, this);
        customerIDField.setAction(enterCustomerAction);

        customerIDField.getDocument().addDocumentListener(enterCustomerAction);

        pictureTracker = new PictureUploadTracker();

        UIContext.get().registerPropagationEvent(UIPropagationMode.DATABASE_DOWN, this);
        UIContext.get().registerPropagationEvent(UIPropagationMode.DATABASE_UP, this);

        UIContext.get().registerPropagationEvent(UIPropagationMode.CLOUD_UP, this);
        UIContext.get().registerPropagationEvent(UIPropagationMode.CLOUD_DOWN, this);

        UIContext.get().registerPropagationEvent(UIPropagationMode.BLUETOOTH_ENABLED, this);
        UIContext.get().registerPropagationEvent(UIPropagationMode.ONLINE_ORDERS_ALERT, this);

        UIContext.get().registerPropagationEvent(UIPropagationMode.LOGIN, this);

        UIContext.get().registerPropagationEvent(UIPropagationMode.POS_TERMINAL_REQUEST, this);
        UIContext.get().registerPropagationEvent(UIPropagationMode.POS_TERMINAL_RESPONSE, this);


        boolean searchRealtime = HADataBinder.getBoolByUser("search.realtime.at.sales", Boolean.FALSE);
        triggerRealtimeSearchButton.setSelected(searchRealtime);

        boolean showCategoriesEx = HADataBinder.getBoolByUser("posview.show.categories", Boolean.TRUE);
        showCategoriesButton.setSelected(showCategoriesEx);
        salesCategoryLayoutTable1.setVisible(showCategoriesEx);

        boolean directscan = HADataBinder.getBoolByUser("ui.sales.cartview.directscan", Boolean.FALSE);
        directScanToOutCheck.setSelected(directscan);

        boolean shownumberpadEx = HADataBinder.getBoolByUser("posview.show.touchnumberpad", Boolean.TRUE);
        // The pad toggle also shows as selected when direct scan is on, but the pad's visibility
        // follows only the number pad setting.
        empadViewButton.setSelected(shownumberpadEx || directScanToOutCheck.isSelected());
        embeddedNumPad1.setVisible(shownumberpadEx);
        String salesMode = HADataBinder.get("sales.discount.mode", "BULK_DISCOUNT");

        // Any mode other than BULK_DISCOUNT, compared without regard to case, preselects both
        // edit-before-sale toggles. Nothing here clears them.
        if (!salesMode.equalsIgnoreCase("BULK_DISCOUNT")) {
            editBeforeSaleButton.setSelected(true);
            editBeforeSaleButton1.setSelected(true);
        }

        // Falls back to Blue even when the registry returns null, so getColorCode below always has
        // a theme.
        HarmonyThemes hth = (HarmonyThemes) HADataBinder.getRegistryObject("ui.general.theme.color.object", HarmonyThemes.Blue);
        if (hth == null) {
            hth = HarmonyThemes.Blue;
        }

        fastSaleButtonPanel.setThemeKey(hth.getColorCode());
        scanFieldButtonPanel.setThemeKey(hth.getColorCode());

        fastSaleButton.setForeground(hth.getForeground());

        boolean doNotPrint = HADataBinder.getBoolByUser("receipt.cancel.print.afterpost", Boolean.FALSE);


        dontPrintButton.setSelected(doNotPrint);

        // The manipulator needs the model set before key bindings that use it are attached.
        mani = new SalesViewStockSearchManipulator(this);
        mani.setSalesModel(salesShoppingCartModel);


        new KeyBindingFromSearchConfigurer().addBindings(iSearchField, this);


        configureOutgoingSalesTable(salesShoppingCartModel);


        addActionToReturnField();

        salesCategoryLayoutTable1.addTableModel(tableEmbedReportPlainPanel1);

        openMenuesButton.setSelected(true);


        // Tells other UI listeners that a sales screen opened for this transaction code.
        UIContext.get().propagateToUIListeners("DUO_SURACE", transactionCode, UIPropagationMode.SALES);


        boolean enableInsantPromoVe = HADataBinder.getBoolByUser("ui.sales.cartview.instant.promo", Boolean.TRUE);

        enableInstantPromoCheck.setSelected(enableInsantPromoVe);

        // The cart summary starts at zero items and zero amount.
        updateCartInfoDisplay(0l, 0d);

        sjcom = new SimpleJListEmbedChoiceInputPanel<>();


        sjcom.setListRenderer(new SimpleJListEmbedChoiceInputPanel.ChoiceItemRenderer() {

            @Override
            public String renderItem(Object o) {
                Customer c = (Customer) o;
                // Two-line HTML entry: name and mobile phone on the first line, reference number
                // on the second.
                return "<html>" + c.getCustomerName() + " | " + c.getMobilePhone() + "<br/>ID: " + c.getReferenceNo() + "</html>";
            }
        });

        sjcom.setSelectionListener(new SimpleJListChoiceInputWithComplexPanel.ListItemSelectionManager() {


            @Override
            public void onSelectedItem(Object selected) {
                // Merely selecting a customer calls onCustomerInfo, which may check out straight
                // away.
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


        embeddedNumPad1.setListener(this);

        cInvoice.setSalesSettings(generalSalesSettings);

        cInvoice.setSalesInterface(this, UIContext.get().loadCurrentUser(), new Date());

        cAction = new SalesPromoCodeProcessing(new Date(), salesShoppingCartModel);


        // Bluetooth pay is on only when the key exists and reads YES in any case. A missing key
        // means off.
        bluetoothPayEnabled = UIContext.get().openKey("BLUETOOTH_ENABLED") != null && UIContext.get().openKey("BLUETOOTH_ENABLED").toString().equalsIgnoreCase("YES");

        // The cart label icon shows whether bluetooth payment is enabled
        if (!bluetoothPayEnabled) {
            this.cartInfoLabel.setIcon(ImageResources.get().findImageIcon("cartn_out24.png", false));
        } else {
            this.cartInfoLabel.setIcon(ImageResources.get().findImageIcon("bluetooth_wide32.png"));
        }
        salesCategoryLayoutTable1.refresh();
    }

    @Override
    public boolean isRealtimeSearchEnabled() {
        return triggerRealtimeSearchButton.isSelected();
    }

    @Override
    public boolean checkAccess() {
        // Checks the removal right of the person in charge, which is the current user when none
        // was set.
        return UIContext.get().hasRole(this.getSalesPersonInCharge(), "SALES_can_remove_from_outgoing");
    }

    @Override
    public void cleanUpResources() {
        resetSales();
    }

    @Override
    public void onCustomerInfo(Customer c) {

        processCustomer(c);

        // Automatic checkout needs both the per-user setting and at least one item in the outgoing
        // cart. An empty cart only records the customer.
        if (HADataBinder.getBoolByUser("checkout.on.enterkey", false)
                && !salesShoppingCartModel.getListOfAllItemsInOutGoingCart().isEmpty()) {
            HarmonyActionExecutor exec = new HarmonyActionExecutor();
            exec.executeAction(new CheckOutSalesAction(salesShoppingCartModel, new CustomerLoader(), this, generalSalesSettings));
        }
    }

    public void setSalesPersonInCharge(UserKeys salesPersonIn) {
        this.salesPersonInCharge = salesPersonIn;
        this.setLoggedInUser(salesPersonIn);
    }

    @Override
    public UserKeys getSalesPersonInCharge() {

        // With no explicit sales person, the logged-in user is treated as the one in charge.
        if (salesPersonInCharge == null) {
            return UIContext.get().loadCurrentUser();
        }
        return salesPersonInCharge;
    }

    @Override
    public void showOutgoing() {
        switchUserButtonActionPerformed(null);
    }

    public HarmonyHomeFrameable getHomeframe() {
        return homeframe;
    }

    public void setHomeframe(HarmonyHomeFrameable homeframe) {
        this.homeframe = homeframe;
    }

    @Override
    public void refreshView() {
        // The services flow setting is read on every refresh, so a change takes effect without
        // reopening the screen.
        Boolean useservices = HADataBinder.getBool("ui.sales.pos.services.flow", Boolean.FALSE);
        if (useservices) {
            switchToServicesView();
        } else {
            switchToStockOnly();
        }
    }

    /**
     * Creates new form SalesViewForStockTableViewItemsPanel
     */
    public SalesViewForStockTableViewItemsPanel() {
        // Builds only the widgets. The cart model, controllers and listeners stay unset until
        // loadSalesWindow runs.
        initComponents();
    }

    @Override
    public void setLoggedInUser(UserKeys user) {

        String version = ResourceBundle.getBundle("about").getString("software.version");

        // Splits the version after the third character: "123456" becomes "123, build 456". A
        // version shorter than three characters throws StringIndexOutOfBoundsException.
        String versionname = version.substring(0, 3) + ", build " + version.substring(3);


        loggedInUserLabel1.setText(L.say("Software Version: #1 - Logged In User: #2", new String[]{versionname, user.getFullname()}));
    }

    public void addActionToReturnField() {
        final FadeTextField field = outgoingSalesCartTable.getSearchBoxField();
        // Enter in the outgoing search box looks up the typed text as a barcode.
        field.getInputMap(WHEN_FOCUSED).put(
                KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
                "findFromOut");

        field.getActionMap().put("findFromOut", new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent ae) {

                String barcode = field.getText();

                // Every match is looked up in the cart and clears the box. With no match the text
                // stays, and focus returns to the main search field either way.
                List<ShopItemView> itemsMatch = (List<ShopItemView>) new LocateShopItemViewByBarCodeOperation(barcode).operate();

                for (ShopItemView shopItemView : itemsMatch) {
                    salesShoppingCartModel.findByCode(shopItemView.getItemId());
                    field.setText("");
                }
                iSearchField.requestFocus();

            }
        });


        // Ctrl+F moves the focus back to the search field
        field.getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK), "focusSearch");
        field.getActionMap().put("focusSearch", new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                iSearchField.requestFocus();

            }
        });

        // The shared key bindings go onto the outgoing search box, the inventory panel and the
        // customer field, so shortcuts work from each of them.
        KeyBindingFromSearchConfigurer dd = new KeyBindingFromSearchConfigurer();


        dd.addBindings(field, this);
        dd.addBindings(tableEmbedReportPlainPanel1, this);
        dd.addBindings(customerIDField, this);

        // Ctrl+F from the customer field, like the outgoing box, jumps back to the main search
        // field.
        customerIDField.getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK), "focusSearch");
        customerIDField.getActionMap().put("focusSearch", new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                iSearchField.requestFocus();

            }
        });


        // The inventory panel gets the same Ctrl+F shortcut, but only while it holds focus.
        tableEmbedReportPlainPanel1.getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK), "focusSearch");
        tableEmbedReportPlainPanel1.getActionMap().put("focusSearch", new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                iSearchField.requestFocus();

            }
        });


        // Bound with WHEN_IN_FOCUSED_WINDOW, so these shortcuts fire whichever child of the window
        // has focus.
        dd.addBindings(salesInnerParentContainer, this, WHEN_IN_FOCUSED_WINDOW);


    }

}

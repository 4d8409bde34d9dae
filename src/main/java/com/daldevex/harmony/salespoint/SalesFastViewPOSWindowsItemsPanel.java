package com.daldevex.harmony.salespoint;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyHomeFrameable;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationListener;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.modules.TopApplicationModule;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.plugin.customer.actions.CreateQuickContactAction;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessingObject;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.panels.HarmonyThemes;
import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;
import com.daldevex.harmony.salespoint.actions.outgoing.OutgoingItemWindowDeductor;
import com.daldevex.harmony.salespoint.models.SalesOfficerInventoryNavigatorModel;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.harmony.salespoint.paymentmethods.SalesPromoCodeProcessing;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryDataSelectionCallback;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryQuickSearchFieldAction;
import com.daldevex.salespoint.gui.desktop.inventory.categories.ShopCategoryItemsListEventListener;
import com.daldevex.salespoint.inventory.delegation.StoreCell;
import com.daldevex.salespoint.operations.invoicing.InvoiceOperations;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.users.StaffAsCustomerOperation;

import ha.lang.L;
import java.net.InetAddress;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeLabel;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.salespoint.actions.CheckOutSalesAction;
import com.daldevex.harmony.salespoint.forms.OutgoingSalesItemsDisplayTablePanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputWithComplexPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListEmbedChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SmallFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel;
import com.daldevex.salespoint.gui.desktop.inventory.LocalStoreOnlySearchTweak;
import com.daldevex.salespoint.operations.barcode.LocateShopItemViewByBarCodeOperation;
import com.daldevex.salespoint.operations.shopitems.ListShopItemsForInventoryOperation;
import com.daldevex.salespoint.search.InventoryDeepSearchTweak;
import com.daldevex.salespoint.search.InventoryDeepSearchTweakRegistry;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;
import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.event.TableModelEvent;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.SimpleBackgroundDataReady;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.devices.bluetooth.StockerBTRequest;
import com.daldevex.harmony.plugin.customer.CustomerAddressQuickTable;
import com.daldevex.harmony.plugin.web.activities.json.PayResults;
import com.daldevex.harmony.salespoint.actions.DetailSalesAction;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.gui.desktop.components.inputs.BasicNumberInputPad;
import com.daldevex.salespoint.gui.desktop.components.inputs.EmbeddedSimpleNumberInputField;
import java.awt.Color;
import javax.swing.JToolBar;
import com.daldevex.harmony.devices.ConfigureDevicesAction;
import com.daldevex.harmony.plugin.accounts.statements.LoadSystemReportsAction;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.settings.GeneralSimplePOSSettingsAction;
import com.daldevex.salespoint.gui.desktop.models.InventorySortKeysListModel;
import java.awt.Component;
import java.awt.Dimension;
import javax.swing.BorderFactory;
import com.daldevex.harmony.actions.dialogs.ModalWindowDialogUI;
import com.daldevex.harmony.plugin.customer.OpenCustomerDetailsAction;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;
import com.daldevex.salespoint.gui.desktop.inventory.VirtualStoreSearchOnlySearchTweak;
import com.daldevex.salespoint.search.InventoryDeepSearchServicesOnlyOperation;
import com.daldevex.salespoint.search.VirtualServiceStoreSearchTweakOperation;
import java.util.Calendar;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import com.daldevex.harmony.plugin.customer.various.CustomerBookTableRenderingConfigurer;
import com.daldevex.harmony.processplugs.hamarketplace.AddItemPicturePublishPanel1;
import com.daldevex.harmony.salespoint.actions.PlaceOrderDirectInvoiceAction;
import com.daldevex.harmony.settings.SalesOption;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHarmonyRenderingConfigurableTable;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryItemPickTablePanel;
import com.daldevex.salespoint.gui.desktop.models.InventorySortKey;
import com.daldevex.salespoint.operations.customer.ListCustomerOperation;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;
import java.awt.event.MouseEvent;
import javax.swing.SwingUtilities;
import org.apache.commons.lang.WordUtils;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.harmony.actions.modules.POSWindowsLoadingWorker;
import com.daldevex.harmony.devices.printers.ThermalReceiptPrinting;
import com.daldevex.harmony.plugin.accounts.sales.AggregateSalesInvoiceReportPerStaffPrint;
import com.daldevex.harmony.processplugs.datasync.SalesBulkPostOnlineSyncCallPlug;
import com.daldevex.harmony.salespoint.actions.BankTransferVerifySalesDirectAction;
import com.daldevex.harmony.salespoint.actions.KobobitCheckOutSalesAction;
import com.daldevex.harmony.salespoint.actions.SaveOrderOnlyAction;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.HardwareSettings;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.gui.desktop.util.WindowUtils;
import com.daldevex.salespoint.inventory.delegation.ListShopConnectionOperation;
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collection;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.plugin.customer.actions.CustomerContactAutoCreateSystem;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessType;
import com.daldevex.salespoint.gui.desktop.inventory.RemoteInventorySearchTableForm;
import com.daldevex.salespoint.operations.customer.LoadCustomerWithReferenceOperation;
import com.daldevex.salespoint.operations.sales.CreateDynamicServiceChargeOperation;
import java.util.LinkedList;
import org.apache.commons.lang.time.DateUtils;
import com.daldevex.harmony.salespoint.actions.LoadInvoiceForSalesAction;
import com.daldevex.harmony.salespoint.actions.LoadReceiptModelForSalesAction;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.operations.invoicing.CreateInvoiceForCustomerOperation;
import com.daldevex.salespoint.operations.invoicing.ListItemsUnderInvoiceOperation;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.DateDuration;
import com.daldevex.harmony.devices.mobilepayment.QRCodePaymentProcessingAction;
import com.daldevex.harmony.salespoint.actions.CashOnlySalesAction;
import com.daldevex.path.Path;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.gui.desktop.inventory.categories.GenericItemCategoryViewPresenter;
import com.daldevex.salespoint.operations.sales.beans.RemoveOutgoingStockFromAuditOperation;
import com.daldevex.salespoint.operations.shopitems.UpdateShopItemOperation;
import java.io.File;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.harmony.salespoint.actions.outgoing.ItemPermissionManager;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.salespoint.gui.desktop.inventory.audit.ReOrderAlertTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.NotEnoughInventoryModelEngine;
import com.daldevex.salespoint.operations.customer.CustomerNameParser;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import java.util.Random;
import javax.swing.SwingWorker;

/**
 * Access is declared for the admin, sales and manager key types, with the SALES_can_sell_items
 * permission key.
 *
 * This panel is the main sales screen. It implements many listener and callback interfaces so that
 * one instance can be registered directly with each source: sales, customers, tables, the number
 * pad, inventory selection and others. The UIRole annotation names three key types and the
 * SALES_can_sell_items key for it.
 *
 * Access is declared for the admin, sales and manager key types together with the
 * SALES_can_sell_items role key.
 *
 * Lists the admin, sales and manager keys and the SALES_can_sell_items role key for this panel.
 *
 * Fast point-of-sale panel: shopping cart, payment and order buttons, and the
 * sales actions such as opening the fast point-of-sale window and printing the
 * staff sales report.
 *
 * Open to the admin, sales and manager roles holding the selling key.
 *
 * Fast-view sales panel: items are picked from the inventory list and moved into the shopping
 * cart, cart changes are written to the database, and cart totals go to the customer display.
 *
 * Only sessions holding one of these key types and the listed role key are meant to open this
 * panel, which handles item selection, cart updates and cart totals for a sale.
 *
 * The panel is declared for admin, sales and manager roles holding the sell-items key.
 */
@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.SALES_KEY, KeyType.MANAGER_KEY}, roleKeys = "SALES_can_sell_items")
public final class SalesFastViewPOSWindowsItemsPanel extends Theme_99CC00_HarmonyPanel implements TableCellRenderer,
        SalesInteractionListener, TableContextTriggerListener<ShopItemView>, TableItemSelectionListener<ShopItemView>,
        ShopCategoryItemsListEventListener, InputFeedbackListener<Double>, CartonOpeningListener,
        CustomerSelectionListener, TableModelListener, CustomerDataListener, UIPropagationListener,
        TopApplicationModule, InvoiceProcessingObject, InventoryDataSelectionCallback, EmbeddedNumPad.NumberPadListener,
        PostSalesListener {

    // Target cell width in pixels for the item grid; updateCols divides the panel width by it.
    // Starting value only; initializeSettings overwrites it.
    private double cellWidthAutoMark = 190;

    // Compared with equalsIgnoreCase before any stock deduction, so it must be non-null before a sale
    // is made.
    private String cellChoiceType;

    private SimpleOrderLineItemAsyncLoadingTable cInvoice;

    private JButton deleteInvoiceButton;

    private JButton saveSalesButton;

    //connected customer for the sales
    private Customer currentCustomerBuyer;

    // A null invoice means a plain sale. A non-null invoice tightens the permission needed to
    // remove items.
    // Holds the order being worked on. When it is null, the save and pay handlers create a new
    // order with a fresh reference. Every save or pay path sets it back to null.
    ////Invoice Section
    // Nulled on success, on resetSales and on lightReset.
    private CustomerInvoice currentInvoice;

    //beans and components
    /**
     * data model for the list of inventory items displayed for selling (POS
     * items)
     */
    private SalesOfficerInventoryNavigatorModel inventoryNavigatorModel;

    /**
     * Shopping cart model, used to manage the outgoing items.
     */
    private SalesShoppingCartPackTableModel salesShoppingCartModel;

    private ItemViewSalesCellDisplayTableContextManager inventoryViewTableControl;

    //deduction controller
    private OutgoingItemWindowDeductor salesTableControl;

    private InventoryQuickSearchFieldAction quicksearchAction;

    private UserKeys salesPersonInCharge;

    private JFrame fatherFrame;

  

    private SalesSettings generalSalesSettings;

    private CreateQuickContactAction enterCustomerAction;

    private SalesPromoCodeProcessing cAction;

    private PictureUploadTracker pictureTracker;

    private Boolean deepAuditMode;

    private StoreCell defaultStoreId;

    /**
     *  A variable to track the current cell height of products
     *  display cells.
     */
    private int cellHeight;

    private boolean touch;

    private boolean searchRealtime;

    private boolean showCategoriesEx;

    private boolean directscan;

    private boolean shownumberpadEx;

    private String tweaksettings;

    private boolean enableInsantPromoVe;

    private boolean doNotPrint;

    private HarmonyThemes hth;

    private Boolean favourCashPostings;

    // This chooses the stock-only list operation in switchToStockOnly.
    private boolean exemptRawMaterials;

    private Boolean useservices;

    // This is the maximum result count for both view switches. salesHomeView reads its own local
    // copy from settings.
    private Integer searchPage;

    private String salesMode;

    private Boolean sellInRawMode;

    private HarmonyHomeFrameable homeframe;

    private boolean inited;

    private SalesViewStockSearchManipulator mani;

    private boolean loadedOnStart;

    private boolean bluetoothPayEnabled;

    private InetAddress address;



    public SalesFastViewPOSWindowsItemsPanel(String transactionCode,
            CustomerInvoice cInvoice) {
        super();
        // LinkedHashMap keeps cart lines in the order they were added, keyed by a Long id.
        Map<Long, SalesPackBean> cartItems = new LinkedHashMap<Long, SalesPackBean>();
        initComponents();
        // This builds the components directly rather than through loadSalesWindow, so it does not
        // set the inited flag.
        createAllComponents(transactionCode, cartItems);
        // With a null invoice the cart starts empty. Otherwise the customer is set before the
        // invoice lines are loaded, and the buttons and totals are refreshed last so they reflect
        // the loaded order.
        if (cInvoice != null) {
            Customer c = new InvoiceOperations.LoadCustomerForInvoiceOperation(cInvoice
                    ).operate();
            processCustomer(c);
            salesShoppingCartModel.processInvoiceOrder(cInvoice);
            this.updateButtonActionEvents();
            this.updateCartInfoDisplay(salesShoppingCartModel
                    .getTotalAmountReceivableInCart(), salesShoppingCartModel
                    .getTotalItemsCountInCart());
        }
    }

  

    @Override
    public void initializeSettings() {
        final String store = UIContext.get().getStoreDataExchangeId();
        // Fallback store cell for this client's exchange id, used when no licensed store object is
        // stored.
        StoreCell nm = new StoreCell(store, "Local Store");
        cellChoiceType = HADataBinder.getByUser("ui.sales.pos.button.type",
                "rest_hope");
        defaultStoreId = (StoreCell) HADataBinder.getObjectByLicense(
                "inventory.virtual.store.cashier.point.object", nm);
        cellHeight = HADataBinder.getInt(
                "columns.pos.inventory.cellheight", 80);
         deepAuditMode = HADataBinder
                .getBool(
                        "admin.policy.sales.enable.deepaudit",
                        false);

       
        cellWidthAutoMark = HADataBinder.getInt(
                "columns.pos.inventory.cellwidth", 190);
        touch = HADataBinder.getBool("ui.sales.cartview.touch", false);
        searchRealtime = HADataBinder.getBoolByUser("search.realtime.at.sales",
                false);
        showCategoriesEx = HADataBinder.getBoolByUser(
                "posview.show.categories", true);
        directscan = HADataBinder.getBoolByUser("ui.sales.cartview.directscan",
                false);
        shownumberpadEx = HADataBinder.getBoolByUser(
                "posview.show.touchnumberpad", true);
        tweaksettings = HADataBinder.get("inventory.search.system", "default");
        enableInsantPromoVe = HADataBinder.getBoolByUser(
                "ui.sales.cartview.instant.promo", true);
        doNotPrint = HADataBinder.getBoolByUser("receipt.cancel.print.afterpost",
                false);
        // Blue is the theme when none is stored.
        hth = (HarmonyThemes) HADataBinder.getRegistryObject(
                "ui.general.theme.color.object",
                HarmonyThemes.Blue);
        favourCashPostings = HADataBinder.getBool("sales.posting.default.cash",
                false);
        exemptRawMaterials = HADataBinder.getBool(
                "default.search.exempt.rawmaterial", false);
        useservices = HADataBinder.getBool("ui.sales.pos.services.flow", false);
        searchPage = HADataBinder.getInt("default.search.result.size", 25);
        // This second read replaces the value read above. With nothing stored, the width ends at
        // 200, not 190.
        cellWidthAutoMark = HADataBinder
                .getInt(
                        "columns.pos.inventory.cellwidth",
                        200);
        // Likewise the height ends at 90, not 80, when nothing is stored.
        cellHeight = HADataBinder.getInt(
                "columns.pos.inventory.cellheight", 90);
        salesMode=HADataBinder.get("sales.discount.mode","BULK_DISCOUNT");
        sellInRawMode=HADataBinder.getBool("sales.sell.rawmode",false);
        generalSalesSettings  = new SalesSettings();
        SalesPackBean.loadVatBasics();
        
        
    }

    public DataViewingComponent getPOSWindowReference() {
        return this;
    }

   

    // Uses the store field filled in initializeSettings. If this runs before initializeSettings, a
    // null store is passed on.
    public void loadSalesWindow(final String transactionCode,
            final Map<Long, SalesPackBean> cartItems) {
        this.loadSalesWindow(transactionCode, cartItems, defaultStoreId);
    }
    
    // The invoice must be non-null, because its reference is read before any other use.
    public void loadSalesWindow(final Map<Long,SalesPackBean> cartItems,final CustomerInvoice invoice,Customer customer){
        currentInvoice = invoice;
        // The buyer starts as the logged-in staff member; processCustomer below then receives the
        // customer passed in.
        currentCustomerBuyer = new StaffAsCustomerOperation(UIContext.get()
                .loadCurrentUser()).operate();
        // If this panel was already loaded, this call returns at once. The button, customer and
        // message changes below still run on the existing components.
        this.loadSalesWindow(invoice.getInvoiceReference(),
                cartItems, defaultStoreId, true);
        // This is the line-item table field, not an invoice object.
        cInvoice.setVisible(false);
        

        this.processCustomer(customer);

        //add a delete button
        this.saveSalesButton.setText(L.say("Edit Order",""));
        
        
        this.deleteInvoiceButton.setEnabled(true);
        // setAction sets the button's text, icon and tooltip from the action. That is why the
        // text, icon and tooltip are set after this line; setting them earlier would be
        // overwritten.
        this.deleteInvoiceButton.setAction(this.new DeleteInvoiceAction());
        this.deleteInvoiceButton.setIcon(ImageResources.get().findImageIcon("invoice_delete.png",
                false));
        this.deleteInvoiceButton.setText("Delete Order");
        this.deleteInvoiceButton.setToolTipText("Removes cart and deletes it");
        
        
        
        this.updateButtonActionEvents();
        this.updateCartInfoDisplay(salesShoppingCartModel
                .getTotalAmountReceivableInCart(), salesShoppingCartModel
                .getTotalItemsCountInCart());
        
        this.showNotifiedMessageToSalesPersonWithIcon("Order No: "+invoice.getInvoiceReference(),"");
        
        
    }

    /**
     * Called to load a sales window...
     * 
     * 
     * @param transactionCode
     *            The transaction code
     * @param cartItems
     *            The cart items
     * @param defaultStoreId
     *            The default store id.
     */
    public void loadSalesWindow(final String transactionCode,
            final Map<Long, SalesPackBean> cartItems,
            final StoreCell defaultStoreId) {
        loadSalesWindow(transactionCode, cartItems, defaultStoreId, false);

    }

    public void loadSalesWindow(final String transactionCode,
            final Map<Long, SalesPackBean> cartItems,
            final StoreCell defaultStoreId, final boolean recreate) {
        // Printed on every call, including the ones ignored by the check below.
        System.out.println("Initing agains....");

        // Only the first load takes effect. Any later call returns here, including one with
        // recreate set to true. The flag is set only after components are built and the default
        // screen is shown, so a load that throws before then can be retried.
        if (inited)
            return;

        this.defaultStoreId = defaultStoreId;
        this.createAllComponents(transactionCode, cartItems,
                this.defaultStoreId, recreate);
        this.switchScreenToDefault();
        this.inited = true;

    }
    private int dividerPosition;
    private SimpleJListEmbedChoiceInputPanel<Customer> sjcom;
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
    private JLabel loggedInUserLabel;
    private JLabel loggedInUserLabel1;
    private JButton openCustomersButton;
    private JToggleButton openMenuesButton;
    private JPopupMenu outgoingContextMenu;
    private JMenuItem outgoingHeaderMenu;
    private OutgoingSalesItemsDisplayTablePanel outgoingSalesCartTable;
    private SimpleCategoryQuickTable salesCategoryLayoutTable1;
    private TGrayThemeSimplePanel salesInnerParentContainer;
    private JToggleButton showCategoriesButton;
    private JTable stockSearchResultsTable;
    private JToggleButton touchQuickButton;
    private JToggleButton triggerRealtimeSearchButton;
    private PlainThemePanel empty;
    private IPOSProductsDisplayTableItem shopItemViewRenderer;
   
    // Keys written here are "storeid", which holds a StoreCell, and "sid", which holds a String.
    // Holds button settings by key, filled while the components are built.
    private Map<String,Object> buttonUIConfigMap = new HashMap<String,Object>();
    
    private void createAllComponents(String transactionCode,Map<Long,SalesPackBean> cartItems, StoreCell defaultStoreId,boolean recreatemodel){
        // The buyer defaults to the logged-in staff member until a customer is chosen.
        currentCustomerBuyer = new StaffAsCustomerOperation(UIContext.get().loadCurrentUser()).operate();
        // cellChoiceType must not be null, because equalsIgnoreCase is called on it. "classic" is
        // tested on its own, and the other names form one else-if chain. Any other value leaves
        // shopItemViewRenderer as it was, which is null on the first build.
        if(cellChoiceType.equalsIgnoreCase("classic")){
            shopItemViewRenderer =  new ShopItemViewGridListRenderer();
        }
        if(cellChoiceType.equalsIgnoreCase("with_pictures")){
            shopItemViewRenderer =  new ShopItemViewPicGridListRenderer();
        }else if(cellChoiceType.equalsIgnoreCase("simple")){
            shopItemViewRenderer = new ShopItemViewGridListRenderer4();
            
        }else if(cellChoiceType.equalsIgnoreCase("pictures_only")){
            shopItemViewRenderer = new ShopItemViewGridListRenderer6();
        }else if(cellChoiceType.equalsIgnoreCase("rest_hope")){
            shopItemViewRenderer = new ShopItemViewGridListRenderer5();
        }
        dividerPosition = 0;
        empty = new PlainThemePanel();
        empty.setIgnoreEdges(true);
       
        openCustomersButton.setText("Add Customer...");
        
        dayReportButtonPanel.setVisible(true);
        
        // The cart model comes from the session for this transaction code. recreatemodel is passed
        // through, so the delegating overloads reuse an existing session model.
        salesShoppingCartModel = UIContext.get().getSalesSession(transactionCode,cartItems,recreatemodel);
        
        inventoryNavigatorModel = SalesOfficerInventoryNavigatorModel.getInstance(transactionCode,5);
        // This panel renders ShopItemView cells. It is registered before the context manager takes
        // over the table.
        stockSearchResultsTable.setDefaultRenderer(ShopItemView.class,this);
        inventoryViewTableControl = new ItemViewSalesCellDisplayTableContextManager(stockSearchResultsTable,contextMenu,contextHeading, inventoryNavigatorModel);
        configureStockPoolTableContextControl(inventoryViewTableControl);
        inventoryViewTableControl.setSalesItemRenderer(shopItemViewRenderer);
        stockSearchResultsTable.setRowHeight(cellHeight);
        touchQuickButton.setSelected(touch);
        JTable outgoingItemsTable = outgoingSalesCartTable.getTable();
        // The deductor is given the cart and navigator models, so it has to be created after both
        // are assigned above.
        salesTableControl = new OutgoingItemWindowDeductor(iSearchField,salesShoppingCartModel,inventoryNavigatorModel,detailedSaleButton,outgoingItemsTable,outgoingContextMenu,outgoingHeaderMenu,fatherFrame,this,generalSalesSettings);
        salesTableControl.setDisableMouseOverSelectionEffect(true);
        salesTableControl.configure();
        
        showMessageToSalesPerson("To Sell Quickly At Standard Rates, Scan Items to be sold, Click Accept Payments...");
        iSearchField.requestFocusInWindow();
        enterCustomerAction = new CreateQuickContactAction(customerIDField,this);
        customerIDField.setAction(enterCustomerAction);
        customerIDField.getDocument().addDocumentListener(enterCustomerAction);
        
        pictureTracker = new PictureUploadTracker();
        
        //listen to the application events this sales screen reacts to
        UIContext.get().registerPropagationEvent(UIPropagationMode.DATABASE_DOWN,this);
        UIContext.get().registerPropagationEvent(UIPropagationMode.DISCOUNT_UPDATE,this);
        UIContext.get().registerPropagationEvent(UIPropagationMode.DATABASE_UP,this);
        UIContext.get().registerPropagationEvent(UIPropagationMode.CLOUD_UP,this);
        UIContext.get().registerPropagationEvent(UIPropagationMode.CLOUD_DOWN,this);
        UIContext.get().registerPropagationEvent(UIPropagationMode.BLUETOOTH_ENABLED,this);
        UIContext.get().registerPropagationEvent(UIPropagationMode.ONLINE_ORDERS_ALERT,this);
        UIContext.get().registerPropagationEvent(UIPropagationMode.LOGIN,this);
        UIContext.get().registerPropagationEvent(UIPropagationMode.INVOICE_ALERT,this);
        UIContext.get().registerPropagationEvent(UIPropagationMode.POS_TERMINAL_REQUEST,this);
        UIContext.get().registerPropagationEvent(UIPropagationMode.POS_TERMINAL_RESPONSE,this);
         
        triggerRealtimeSearchButton.setSelected(searchRealtime);
        showCategoriesButton.setSelected(showCategoriesEx);
        salesCategoryLayoutTable1.setVisible(showCategoriesEx);
        directScanToOutCheck.setSelected(directscan);
        
        // The number pad toggle shows as selected when either the number pad setting or direct
        // scan is on. The pad itself is shown only for the number pad setting, so with direct scan
        // alone the button is selected while the pad stays hidden.
        empadViewButton.setSelected(shownumberpadEx || directScanToOutCheck.isSelected());
        embeddedNumPad1.setVisible(shownumberpadEx);
        // salesMode must not be null. Outside BULK_DISCOUNT mode, both edit-before-sale toggles
        // start selected.
        if(salesMode.equalsIgnoreCase("BULK_DISCOUNT")){
            //bulk discount mode leaves the edit buttons as they are
        }else{
            editBeforeSaleButton.setSelected(true);
            editBeforeSaleButton1.setSelected(true);
        }
        
        fastSaleButtonPanel.setThemeKey(hth.getColorCode());
        fastSaleButton.setForeground(hth.getForeground());
        dontPrintButton.setSelected(doNotPrint);
        mani = new SalesViewStockSearchManipulator(this);
        mani.setSalesModel(salesShoppingCartModel);
        //
        InventoryDeepSearchTweakRegistry treg = InventoryDeepSearchTweakRegistry.get();
        InventoryDeepSearchTweak tweakops  = treg.loadTweak(tweaksettings);
        //
        quicksearchAction = new InventoryQuickSearchFieldAction(inventoryNavigatorModel,mani,tweakops);
        String store = UIContext.get().getStoreDataExchangeId();
        StoreCell nm = new StoreCell(store,"Local Store");
        System.out.println("Finding store: "+defaultStoreId);
        // Searches are pointed at the default store's virtual id only when it differs from the
        // local store cell built from the exchange id. Otherwise the search action keeps its own
        // store setting.
        if(!nm.equals(defaultStoreId)){
            quicksearchAction.setStoreId(defaultStoreId.getStoreVirtualId());
        }
        quicksearchAction.setTotalMaxResults(searchPage);
        quicksearchAction.setRealtime(searchRealtime);
        quicksearchAction.setTweakops(new LocalStoreOnlySearchTweak());
        // The store cell and the exchange id are kept under "storeid" and "sid" for the button
        // configuration.
        buttonUIConfigMap.put("storeid", defaultStoreId);
        buttonUIConfigMap.put("sid",store);
        quicksearchAction.setiSearchField(iSearchField);
        new KeyBindingFromSearchConfigurer().addBindings(
                iSearchField,this);
        iSearchField.setAction(quicksearchAction);
        
        configureOutgoingSalesTable(salesShoppingCartModel);
        
        // The navigator starts with an operation that lists no items, so the results table is
        // empty until a search runs.
        AbstractReadListOperation<ShopItemView> topItems = (AbstractReadListOperation) new ListShopItemsForInventoryOperation.ListEmptyShopItemForInventoryOperations();
        inventoryNavigatorModel.setOps(topItems);
        stockSearchResultsTable.setModel(inventoryNavigatorModel);
        // Columns are recalculated on every change to the navigator model, including the search
        // results that replace the empty list.
        inventoryNavigatorModel.addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {
                updateCols();
            }
        });
        addActionToReturnField();
        salesCategoryLayoutTable1.addTableModel(inventoryNavigatorModel);
        openMenuesButton.setSelected(true);
        UIContext.get().propagateToUIListeners("DUO_SURACE",transactionCode,UIPropagationMode.SALES);
        enableInstantPromoCheck.setSelected(enableInsantPromoVe);
        
        // The cart summary starts at zero before any item is added.
        updateCartInfoDisplay(0L, 0d);
        
        sjcom = new  SimpleJListEmbedChoiceInputPanel<Customer>();
        sjcom.setListRenderer(new SimpleJListEmbedChoiceInputPanel.ChoiceItemRenderer(){

            @Override
            public String renderItem(Object o) {
                Customer c =(Customer)o;
                // Each customer is shown as two lines: the name and mobile number, then the
                // reference number.
                return "<html>"+c.getCustomerName()+" | "+c.getMobilePhone()+"<br/>ID: "+c.getReferenceNo()+"</html>";
            }
        });
        
        // Picking a customer in the embedded list goes through onCustomerInfo, so it can also
        // trigger the automatic checkout there.
        sjcom.setSelectionListener(new SimpleJListChoiceInputWithComplexPanel.ListItemSelectionManager() {

            @Override
            public void onSelectedItem(Object selected) {
               Customer c =(Customer)selected;
               onCustomerInfo(c);
            }

            @Override
            public void onChosenItem(Object selected) {
               Customer c =(Customer)selected;
              
            }

            @Override
            public List getSearchResults(String search) {
                return null;
            }
        });
        embeddedNumPad1.setListener(this);
        cInvoice.setSalesSettings(generalSalesSettings);
        cInvoice.setSalesInterface(this, UIContext.get().loadCurrentUser(),new Date());
        // Promo code processing is bound to this cart model and to the time the panel was built.
        cAction = new SalesPromoCodeProcessing(new Date(),salesShoppingCartModel);
        // Bluetooth pay is on only when the BLUETOOTH_ENABLED key exists and its text equals "YES"
        // in any case. A missing key counts as off, and the cart label icon follows this flag.
        bluetoothPayEnabled = UIContext.get().openKey("BLUETOOTH_ENABLED")!=null &&  UIContext.get().openKey("BLUETOOTH_ENABLED").toString().equalsIgnoreCase("YES");
        if(!bluetoothPayEnabled){
            cartInfoLabel.setIcon(ImageResources.get().findImageIcon("cartn_out24.png", false));
        }else{
            cartInfoLabel.setIcon(ImageResources.get().findImageIcon("bluetooth_wide32.png"));
             
        }
        salesCategoryLayoutTable1.refresh();
            
    }
    // The overloads fill in the default store field and recreatemodel false, so an existing
    // session cart is kept.
    private void createAllComponents(String transactionCode,Map<Long,SalesPackBean> cartItems){
     createAllComponents(transactionCode,cartItems,defaultStoreId);   
    }
    private void createAllComponents(String transactionCode,Map<Long,SalesPackBean> cartItems, boolean recreatemodel){
     createAllComponents(transactionCode,cartItems,defaultStoreId,recreatemodel);   
    }
    private void createAllComponents(String transactionCode,Map<Long,SalesPackBean> cartItems, StoreCell defaultStoreId){
     createAllComponents(transactionCode,cartItems,defaultStoreId,false);   
    }

    @Override
    public boolean isRealtimeSearchEnabled() {
         return triggerRealtimeSearchButton.isSelected();
    }
    
    @Override
    public boolean checkAccess() {
        // Removing items from the outgoing cart needs the "SALES_can_remove_from_outgoing" role
        // for the person in charge, or for the current user when none is set.
        return UIContext.get().hasRole(getSalesPersonInCharge(),"SALES_can_remove_from_outgoing");
    }
    
    @Override
    public void cleanUpResources(){
        // Releasing the panel resets the sale in progress.
        resetSales();
    }
    @Override
    public void onCustomerInfo(Customer c) {
        processCustomer(c);
        // Checkout runs automatically only when the user's "checkout.on.enterkey" setting is true
        // (default false) and the outgoing cart holds at least one item. An empty cart just
        // records the customer.
        if(HADataBinder.getBoolByUser("checkout.on.enterkey", false)){
            if(!salesShoppingCartModel.getListOfAllItemsInOutGoingCart().isEmpty()){
                HarmonyActionExecutor exec = new HarmonyActionExecutor();
                exec.executeAction(
                    new CheckOutSalesAction(salesShoppingCartModel,new CustomerLoader(),this,generalSalesSettings)
                );
            }
        }
    }
    public void setSalesPersonInCharge(UserKeys salesPersonIn_) {
        this.salesPersonInCharge = salesPersonIn_;
        setLoggedInUser(salesPersonIn_);
    }
    @Override
    public UserKeys getSalesPersonInCharge() {
        // When no sales person has been set, the currently loaded user is returned instead.
        if (null == salesPersonInCharge) {
            return UIContext.get().loadCurrentUser();
        }
        return salesPersonInCharge;
    }
    @Override
    public void showOutgoing(){
        switchUserButtonActionPerformed(null);
    }

    public HarmonyHomeFrameable getHomeframe() {
        return homeframe;
    }

    public void setHomeframe(HarmonyHomeFrameable homeframe) {
        this.homeframe = homeframe;
    }

    public SalesFastViewPOSWindowsItemsPanel() {
        
        initComponents();
    }

    @Override
    public  void setLoggedInUser(UserKeys user) {
        String version = ResourceBundle.getBundle("about").getString("software.version");
        // The version string must have at least three characters, or substring throws. For
        // example, "2104567" is shown as "210, build 4567". The "about" bundle must also be on the
        // classpath.
        String versionname = version.substring(0, 3) + ", build " + version.substring(3);
        loggedInUserLabel1.setText(L.say("Software Version: #1 - Logged In User: #2", new String[]{versionname, user.getFullname()}));
    }
   
    public void addActionToReturnField(){
        final FadeTextField field = outgoingSalesCartTable.getSearchBoxField();
         field.getInputMap(JComponent.WHEN_FOCUSED).put(
                KeyStroke.getKeyStroke(
                KeyEvent.VK_ENTER, 0),"findFromOut"
                );
         field.getActionMap().put("findFromOut",new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                // Enter looks the barcode up, hands each match to the cart by item id and clears
                // the field. Focus returns to the main search field even when nothing matches.
                String barcode = field.getText();
                List<ShopItemView> itemsMatch = (List) new LocateShopItemViewByBarCodeOperation(barcode).operate();
                for (ShopItemView shopItemView : itemsMatch) {
                    salesShoppingCartModel.findByCode(shopItemView.getItemId());
                    field.setText("");
                }
                iSearchField.requestFocus();
            }
        });
         
          // Ctrl+F in the outgoing search field, the customer field and the results table all move
          // focus back to the main search field.
          field.getInputMap(JComponent.WHEN_FOCUSED).put(
                KeyStroke.getKeyStroke(
                KeyEvent.VK_F, InputEvent.CTRL_MASK),"focusSearch"
                );
          
         field.getActionMap().put("focusSearch", new AbstractAction() {
           
            @Override
            public void actionPerformed(ActionEvent ae) {
               iSearchField.requestFocus();
            }
        });
         KeyBindingFromSearchConfigurer dd = new KeyBindingFromSearchConfigurer();
         dd.addBindings(field, this);
         dd.addBindings(stockSearchResultsTable, this);
         dd.addBindings(customerIDField, this);
         customerIDField.getInputMap(JComponent.WHEN_FOCUSED).put(
                KeyStroke.getKeyStroke(
                KeyEvent.VK_F, InputEvent.CTRL_MASK),"focusSearch"
                );
         customerIDField.getActionMap().put("focusSearch", new AbstractAction() {
           
            @Override
            public void actionPerformed(ActionEvent ae) {
               iSearchField.requestFocus();
            }
        });
         
         stockSearchResultsTable.getInputMap(JComponent.WHEN_FOCUSED).put(
                KeyStroke.getKeyStroke(
                KeyEvent.VK_F, InputEvent.CTRL_MASK),"focusSearch"
                );
         
         stockSearchResultsTable.getActionMap().put("focusSearch", new AbstractAction() {
           
            @Override
            public void actionPerformed(ActionEvent ae) {
               iSearchField.requestFocus();
            }
        });          
         // These bindings fire anywhere in the window, not only when the container has focus.
         dd.addBindings(salesInnerParentContainer, this,JComponent.WHEN_IN_FOCUSED_WINDOW);
    }
        
    private void generateNewSessionNo() {
        
    }
    @Override
    public void loadPanelResources() {
        super.loadPanelResources();
        
        UserKeys salesPerson = UIContext.get().loadCurrentUser();
        // Setting the person in charge also updates the version and user label.
        setSalesPersonInCharge(salesPerson);
        if(getSalesPersonInCharge()!=null){
            loggedInUserLabel.setText("Lock Your Screen");
        }
        iSearchField.requestFocus();
        if(loadedOnStart){
            return;
        }
       
    }

    private void switchScreenToDefault() {
        // switchToStockOnly is queued on the event dispatch thread, so this method returns before
        // the switch is done.
        Runnable run = new Runnable() {

            @Override
            public void run() {
                switchToStockOnly();
            }
        };
        SwingUtilities.invokeLater(run);

    }
    private JButton bankPaymentButton;
    private JButton exitAppButton;
    private JLabel messageLabel;
    private JButton resetButton;
    
    
    // Runs on the AWT thread. The button shows only the icon because the label is empty.
    // The action runs on the AWT thread because it opens a modal selection dialog and moves
    // keyboard focus.
    private class ChooseCustomerAtSalesAction extends HAExtendedUIPluginAction {

        public ChooseCustomerAtSalesAction() {
            super("", "customer_dark32.png");
            setRunInAwtThread(true);
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            
            ops.setFatherFrame(fatherFrame);
            CustomerAddressQuickTable qt = new CustomerAddressQuickTable();
            qt.setFatherFrame(fatherFrame);
        // The dialog is sized 740 by 700. A null result means no customer was chosen, and the
        // current customer is kept.
        Customer cc = (Customer) ops.takeInputBeforeContinue(qt, 740, 700);
        if (cc != null) {
            processCustomer(cc);
     
        }
            // Focus returns to the search field whether or not a customer was picked.
            iSearchField.requestFocus();
            
        }

    }

    @Override
    public JToolBar getModuleMenuPanel() {
        return null;
    }

    @Override
    public void showCategories() {
        showCategoriesButtonActionPerformed(null);
    }

    @Override
    public void showServices() {
        CustomerLoader loader = new CustomerLoader();
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        // The detail sale works on the same cart model and open invoice as this panel, so its
        // changes show up in the outgoing table.
        DetailSalesAction dSell = new DetailSalesAction(salesShoppingCartModel, loader, this, generalSalesSettings);
        dSell.setFatherFrame(fatherFrame);
        dSell.setInvoice(currentInvoice);
        exec.executeAction(dSell);
    }

    @Override
    public void showInvoices() {
        invoicesOpenButtonActionPerformed(null);
    }

    @Override
    public void openCustomers() {

        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        exec.executeAction(new ChooseCustomerAtSalesAction());
    }
    


    @Override
    public void openStock() {
        salesHomeViewActionPerformed(null);
    }

    @Override
    public void openQuickStock() {
        inventoryLookupButtonActionPerformed(null);
    }

    @Override
    public void hideOutgoing() {
        customerIDField.requestFocus();
    }
    // Item acted on by checkoutMoreButtonActionPerformed and addPictureButtonActionPerformed. Both
    // do nothing while it is null.
    // The last item passed to onApprove, set even when the move later fails or is cancelled.
    // This is the item that pad and quantity-field input applies to. When it is null, pad input
    // only shows a prompt.
    private ShopItemView holdingItem;
    private BasicNumberInputPad cashPad;
    
    @Override
    public boolean searchOtherComponents(boolean realtime, String search) {

        if (cInvoice != null && cInvoice.isVisible()) {
        }
        return false;

    }

    // These six buttons are disabled together while a terminal payment is pending, so the cart
    // cannot be paid or reset a second time.
    public void disablePaymentButtons() {
        fastSaleButton.setEnabled(false);
        detailedSaleButton.setEnabled(false);
        resetButton.setEnabled(false);
        saveSalesButton.setEnabled(false);
        bankPaymentButton.setEnabled(false);
        exitAppButton.setEnabled(false);
    }

    // This re-enables the same six buttons that disablePaymentButtons turns off.
    public void enablePaymentButtons() {
        fastSaleButton.setEnabled(true);
        detailedSaleButton.setEnabled(true);
        resetButton.setEnabled(true);
        saveSalesButton.setEnabled(true);
        exitAppButton.setEnabled(true);
        bankPaymentButton.setEnabled(true);
    }

    @Override
    public String getPropagationId() {

        return "sales-module";

    }

    // The type of elementId depends on the mode. It is a PaymentTrack for KOBOBIT_PAYMENT_STREAM
    // and a StockerBTRequest for the terminal modes, and any other type throws ClassCastException
    // at the cast.
    @Override
    public void onUIEventPropagated(Object elementId, UIPropagationMode mode) {

        switch (mode) {

            case DATABASE_DOWN:
                messageLabel.setForeground(Color.black);
                break;
            
            // The current cart model is registered again with the UI context for the newly
            // logged-in user, and the invoice list is reloaded for that user.
            case LOGIN:
                loggedInUserLabel.setText("Lock Your Screen");
                UserKeys salesPerson = UIContext.get().loadCurrentUser();
                setSalesPersonInCharge(salesPerson);
                
                System.out.println("Log in....session");
                if(salesShoppingCartModel != null){
                    UIContext.get().reInsertSalesSession(salesShoppingCartModel);
                }
                if(cInvoice != null){
                    cInvoice.resetAndLoad(getSalesPersonInCharge());
                }
                break;
            case DISCOUNT_UPDATE:
                System.out.println("DISCOUNT UPDATE"+elementId);
                cInvoice.resetAndLoad(getSalesPersonInCharge());
                cInvoice.setVisible(true);
                break;
            
            case BLUETOOTH_ENABLED:
                bluetoothPayEnabled = true;
                cartInfoLabel.setIcon(ImageResources.get().findImageIcon("bluetooth_wide32.png"));
                break;
                
            case INVOICE_ALERT:
                if(cInvoice != null){
                    cInvoice.resetAndLoad(getSalesPersonInCharge());
                    cInvoice.setVisible(true);
                }
                break;
            case ONLINE_ORDERS_ALERT:
              // Concatenating with "" first lets either an Integer or a numeric String be parsed.
              // A value that is not a number is only logged, and the invoice list is still
              // reloaded below.
              try{
              showNotifiedMessageToSalesPersonWithIcon(Integer.parseInt(""+elementId)+" Orders From Customers Was Just Received. Open Orders To Track Them", "kobobit_blue24.png");
              }catch(NumberFormatException numberFormatException){
                  Global.log(this, numberFormatException, "could not convert value: "+elementId);
              }
              if(cInvoice != null){
                  System.out.println("reseting view for orders");
                  cInvoice.resetAndLoad(getSalesPersonInCharge());
              }else{
                  System.out.println("unable reseting view for orders");
              }
                break;
            case KOBOBIT_PAYMENT_STREAM:
                PaymentTrack kpay = (PaymentTrack) elementId;
                showNotifiedMessageToSalesPersonWithIcon("Customer with Mobile No: "+kpay.getCustomerId()+  " just sent in "+ CommonMathsUtil.formatToOrdinaryViewable(kpay.getAmountValid()), "kobobit24.png");

                break;
            // The payment buttons stay disabled until a POS_TERMINAL_RESPONSE event re-enables
            // them.
            case POS_TERMINAL_REQUEST:
                StockerBTRequest btreq = (StockerBTRequest) elementId;
                System.out.println("Event: "+btreq);
                String message = L.say("Payment in Progress for : #1", salesShoppingCartModel.getCurrentSalesSessionId());
                cartInfoLabel.setText("<html><p style=\"padding:5px;\">" + message + "</p></html>");
                disablePaymentButtons();
                break;
                
            case POS_TERMINAL_RESPONSE:
                btreq = (StockerBTRequest) elementId;
                
                  // A null request or null payment results is treated as a cancelled payment. The
                  // label and buttons are restored. Returning here has the same effect as break,
                  // because nothing follows the switch.
                  if (btreq == null || btreq.getPaymentResults() == null) {
                    String message2 = L.say("Sales ID : #1", salesShoppingCartModel.getCurrentSalesSessionId());
                    cartInfoLabel.setText("<html><p style=\"padding:5px;\">" + message2 + "</p></html>");
                        enablePaymentButtons();
                        NiceDialogInteractionManager.alertInfo("POS Terminal Payment cancelled...");
                      return;
                }
                  else {
                    // Only the cart whose session started the terminal request completes the sale
                    String mineId = salesShoppingCartModel.getCurrentSalesSessionId();
                    if (mineId.equals(btreq.getCartSessionId())) {
                        PayResults payresults = btreq.getPaymentResults();
                        
                        System.out.println("Pay Info: "+payresults);
                         // Payment results are known to be non-null here, so this only catches an
                         // unsuccessful payment. The cart is left untouched.
                         if (payresults != null && payresults.isSuccessful() != true) {
                             NiceDialogInteractionManager.alertInfo("POS Terminal Payment failed...");
                                String message2 = L.say("Sales ID : #1", salesShoppingCartModel.getCurrentSalesSessionId());
                                cartInfoLabel.setText("<html><p style=\"padding:5px;\">" + message2 + "</p></html>");
                                enablePaymentButtons();
                                   return;
                          }
                         BluetoothTerminalTxCompletionManager btsales = new BluetoothTerminalTxCompletionManager(this, payresults, salesShoppingCartModel);
                         // The buttons are re-enabled only when the cart sold out. A false result
                         // leaves them disabled.
                         boolean ok = btsales.sellOutCart(cartInfoLabel, this);
                         if (ok) {
                                        enablePaymentButtons();
                             }
                        
                    } else {
                        // A response for another cart's session still restores this panel's label
                        // and re-enables its buttons.
                        String message2 = L.say("Sales ID : #1", salesShoppingCartModel.getCurrentSalesSessionId());
                        cartInfoLabel.setText("<html><p style=\"padding:5px;\">" + message2 + "</p></html>");
                        enablePaymentButtons();
                        System.out.println("Received a session ID but not for us");
                    }
                }
                break;

            default:
                break;
        }

    }

    @Override
    public final void showMessageToSalesPerson(String message, Object... params) {
        messageLabel.setText(L.sayInHTML(message, params));
        messageLabel.setIcon(ImageResources.get().findIcon("notification24.png"));
    }

    public final void showMessageToSalesPerson(String message, String icon, Object... params) {
        messageLabel.setText(L.sayInHTML(message, params));
        messageLabel.setIcon(ImageResources.get().findIcon(icon));
    }

    /**
     * @return the fatherFrame
     */
    @Override
    public JFrame getFatherFrame() {
        return fatherFrame;
    }

    /**
     * @param fatherFrame the fatherFrame to set
     */
    public void setFatherFrame(JFrame fatherFrame) {
        System.out.println("Settings.. Father..."+fatherFrame);
        this.fatherFrame = fatherFrame;
    }

    @Override
    public final void showMessageToSalesPerson(String message) {
        // With two String arguments, Java picks the icon overload with no format parameters. The
        // notification icon overload is not called.
        showMessageToSalesPerson(message, "");

    }

    @Override
    public final void showNotifiedMessageToSalesPerson(String message, Object... params) {
        messageLabel.setText(L.sayInHTML(message, params));
        messageLabel.setIcon(ImageResources.get().findIcon("notification24.png"));
        messageLabel.setForeground(Color.black);
    }

    public final void showNotifiedMessageToSalesPersonWithIcon(String message, String iconset, Object... params) {
        messageLabel.setText(L.sayInHTML(message, params));
        messageLabel.setIcon(ImageResources.get().findIcon(iconset));
        messageLabel.setForeground(Color.black);
    }

    @Override
    public final void showNotifiedMessageToSalesPerson(String message) {
        // The empty string is passed as the single format parameter, and the notification icon is
        // used.
        showNotifiedMessageToSalesPerson(message, "");

    }

     
    // A positive pad value adds to what is already in the cart. For example, 2 in the cart and 3
    // entered gives a bean with quantity 5, while 3 is passed as the amount added. A zero or
    // negative value takes the removal path.
    @Override
    public void onQuantityValue(Double number) {
        
        System.out.println("Touched No: "+number);
        
        CustomerInvoice invoice = currentInvoice;
        
            ShopItemView item = holdingItem;
             if (item != null) {
                    
                    Double inCart = salesShoppingCartModel.getVolumeInCart(item);
                    if (number > 0 ) {

                        SalesPackBean sbean = new SalesPackBean(item, item.getUnitPrice());
                        sbean.setQuantity(number + inCart);
                        sbean.setUnitDiscount(0L);
                        addItemsToSalesCart(sbean, item.getComesInCarton().booleanValue(), number);

                    } else {
                        // While an invoice is open, removal needs the invoice-delete role, or
                        // admin, or a successful authentication prompt. A refused prompt ends the
                        // call here.
                        if ((invoice != null && !UIContext.get().hasRole("SALES_can_delete_invoices") && !UIContext.get().isAdmin())) {
                             boolean allowrem = UIContext.get().authenticateBeforeContinue(L.say("Authenticate to remove this item", ""), new String[]{"SALES_can_delete_invoices"});
                             if (!allowrem) {
                                 NiceDialogInteractionManager.alertInfo(L.say("You need authorization from a manager to modify this invoice", ""));
                                 return;
                             }
                        }
                         // Without an open invoice, removal needs the remove-from-outgoing role or
                         // admin. As above, a refused prompt ends the call.
                         if (!UIContext.get().hasRole("SALES_can_remove_from_outgoing") && !UIContext.get().isAdmin()) {
                             boolean allowrem = UIContext.get().authenticateBeforeContinue(L.say("Authenticate to remove this item", ""), new String[]{"SALES_can_remove_from_outgoing"});
                             if (!allowrem) {
                                 NiceDialogInteractionManager.alertInfo(L.say("You need authorization from a manager to remove this item", ""));
                                 return;
                             }

                           }
                         // Check if to delete then delete
                         if (inCart > 0) {
                             removeCartSaleItem(item);
                         }
                    }
                
            } else {
                showMessageToSalesPerson("Please pick a product or menu item");
            }
        
    }
    
    // This uses the same permission checks as the pad removal path. Once they pass, the held item
    // is removed whatever its quantity.
    @Override
    public void onClearPadQuantity() {
        
        CustomerInvoice invoice = currentInvoice;
        
            ShopItemView item = holdingItem;
             if (item != null) {
                 
                if ((invoice != null && !UIContext.get().hasRole("SALES_can_delete_invoices") && !UIContext.get().isAdmin())) {
                    boolean allowrem = UIContext.get().authenticateBeforeContinue(L.say("Authenticate to remove this item", ""), new String[]{"SALES_can_delete_invoices"});
                    if (!allowrem) {
                        NiceDialogInteractionManager.alertInfo(L.say("You need authorization from a manager to modify this invoice", ""));
                        return;
                    }
               }
                   if (!UIContext.get().hasRole("SALES_can_remove_from_outgoing") && !UIContext.get().isAdmin()) {
                    boolean allowrem = UIContext.get().authenticateBeforeContinue(L.say("Authenticate to remove this item", ""), new String[]{"SALES_can_remove_from_outgoing"});
                    if (!allowrem) {
                        NiceDialogInteractionManager.alertInfo(L.say("You need authorization from a manager to remove this item", ""));
                        return;
                    }

                        }
              
                             removeCartSaleItem(item);
            
        }
        
    }
     // Only a cleared quantity field triggers removal. Non-empty text is ignored here.
     @Override
    public void onQuantityFieldUpdate(String number) {
        if(number.isEmpty()){
            CustomerInvoice invoice = currentInvoice;
        
            ShopItemView item = holdingItem;
             if (item != null) {
                 
                Double inCart = salesShoppingCartModel.getVolumeInCart(item);
                 
                if ((invoice != null && !UIContext.get().hasRole("SALES_can_delete_invoices") && !UIContext.get().isAdmin())) {
                    boolean allowrem = UIContext.get().authenticateBeforeContinue(L.say("Authenticate to remove this item", ""), new String[]{"SALES_can_delete_invoices"});
                    if (!allowrem) {
                        NiceDialogInteractionManager.alertInfo(L.say("You need authorization from a manager to modify this invoice", ""));
                        return;
                    }
               }
                   if (!UIContext.get().hasRole("SALES_can_remove_from_outgoing") && !UIContext.get().isAdmin()) {
                    boolean allowrem = UIContext.get().authenticateBeforeContinue(L.say("Authenticate to remove this item", ""), new String[]{"SALES_can_remove_from_outgoing"});
                    if (!allowrem) {
                        NiceDialogInteractionManager.alertInfo(L.say("You need authorization from a manager to remove this item", ""));
                        return;
                    }

                        }
                         // Check if to delete then delete
                         if (inCart > 0) {
                             removeCartSaleItem(item);
                         }
                
            }
        }
        
    }

    public final void showNotifiedMessageToSalesPersonWithIcon(String message, String iconset) {
        // The empty string is passed as the single format parameter to the varargs overload.
        showNotifiedMessageToSalesPersonWithIcon(message, iconset, "");
    }
    

        
    // The callbacks must be set before configure() runs.
    private void configureStockPoolTableContextControl(ItemViewSalesCellDisplayTableContextManager control) {

            control.setSalesUIInteraction(this);
            control.setSelectorCallBack(this);
            control.setTriggerListener(this);
            control.setDisableMouseOverSelectionEffect(true);
            control.setSelectionListener(this);
            control.configure();
        }


    @Override
    public void onCustomerChanged(Customer c) {
        setCurrentCustomer(c);
    }

    @Override
    public void onMobileAdded(String mobile) {

    }

    @Override
    public void onNameAdded(String name) {

    }

    // Registering this panel as a model listener is what keeps the cart totals label in step with
    // the table.
    private void configureOutgoingSalesTable(SalesShoppingCartPackTableModel salesModel) {
        outgoingSalesCartTable.getTable().setModel(salesModel);
        salesModel.removeTableModelListener(this);
        salesModel.addTableModelListener(this);
        outgoingSalesCartTable.setIgnoreRenderer(false);
    }
  // The totals are shown at once. If instant promotions are on, they are shown again when the
  // asynchronous promotion computation finishes.
  @Override
    public void tableChanged(TableModelEvent e) {
        updateCartInfoDisplay(salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());
        if (enableInstantPromoCheck.isSelected()) {

            salesShoppingCartModel.computeAsyncPromoProducts(generalSalesSettings, new SimpleBackgroundDataReady() {
                @Override
                public void onListAvailable(List data) {
                    updateCartInfoDisplay(salesShoppingCartModel.getTotalAmountReceivableInCart(),
                            salesShoppingCartModel.getTotalItemsCountInCart());

                }
            });
        }
    }

    // A positive input updates the item, so 3.0 sets it to 3 and 0.5 to 0.5, while 0 or -2 go to
    // removal. Removal passes the negated input, so -2 removes 2; a null input changes nothing.
    @Override
    public void onInputProvided(JComponent provider, Object holdingobject, Double input) {
        
         if (provider instanceof EmbeddedSimpleNumberInputField) {
            
            if (input != null && input > 0) {
                
                // Update the quantity of the item in the shopping cart
                    ShopItemView item = (ShopItemView) holdingobject;
                    if (item != null) {
                        updateCartSale(item, input);
                    }
               
            } else {
                
                 ShopItemView item = (ShopItemView) holdingobject;
                    if (item != null && input != null) {
                        removeCartSale(item, -input);
                    }
            }
        }
        
        // The positive cash pad value replaces the quantity of the item in view. One unit is
        // removed first, then the quantity is set to the input.
        if (provider == cashPad && cashPad != null) {
           
            if (input != null && input.longValue() > 0) {
                ShopItemView item = (ShopItemView) cashPad.getObjectInView();
                if (item != null) {
                            SalesFastViewPOSWindowsItemsPanel.this.removeCartSale(item, 1.0);
                         SalesFastViewPOSWindowsItemsPanel.this.setCartSale(item, input);
                }
            }
        }
        
    }

    // Builds the whole screen in three passes. First every child is created, then each is
    // configured and wired to its handler, then the nested GroupLayouts are built from the
    // innermost panel outwards. The layout code refers to the fields, so every constructor call
    // must run before it. Like all Swing work, this must run on the event dispatch thread.
    private void initComponents() {

        contextMenu = new javax.swing.JPopupMenu();
        contextHeading = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JSeparator();
        sellItem = new javax.swing.JMenuItem();
        outgoingContextMenu = new javax.swing.JPopupMenu();
        outgoingHeaderMenu = new javax.swing.JMenuItem();
        jSeparator2 = new javax.swing.JSeparator();
        mobilePayOrCashButton = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        thumbViewButton = new javax.swing.JButton();
        jSeparator11 = new javax.swing.JToolBar.Separator();
        toggleCategoriesPanelButton = new javax.swing.JToggleButton();
        openMenuesButton = new javax.swing.JToggleButton();
        resetAllChannelsButton = new javax.swing.JButton();
        productNameLabel = new javax.swing.JLabel();
        salesModeToggleGroup = new javax.swing.ButtonGroup();
        addServicesPriceButton = new javax.swing.JButton();
        checkoutMoreButton = new javax.swing.JButton();
        uiSettingsPanel = new com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel();
        jLabel1 = new javax.swing.JLabel();
        jToolBar3 = new javax.swing.JToolBar();
        enableInstantPromoCheck = new javax.swing.JToggleButton();
        directScanToOutCheck = new javax.swing.JToggleButton();
        editBeforeSaleButton = new javax.swing.JToggleButton();
        useNumberPadToSellButton = new javax.swing.JToggleButton();
        touchQuickButton = new javax.swing.JToggleButton();
        toggleProductInfoButton = new javax.swing.JToggleButton();
        dontPrintButton = new javax.swing.JToggleButton();
        togglerDisplayImage = new javax.swing.JToggleButton();
        queryOrderingCombo = new javax.swing.JComboBox<>();
        jLabel13 = new javax.swing.JLabel();
        jLabel14 = new javax.swing.JLabel();
        displayCurrencyCombo = new javax.swing.JComboBox<>();
        saveInvoiceButton = new javax.swing.JButton();
        editBeforeSaleButton1 = new javax.swing.JToggleButton();
        salesHomeView = new javax.swing.JButton();
        switchToServicesButton = new javax.swing.JButton();
        tableLabel = new javax.swing.JLabel();
        waiterNameLabel = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        selectedItemPictureFrame = new com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel();
        qrCodePayButton = new javax.swing.JButton();
        fastPayButtonPanel1 = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar19 = new javax.swing.JToolBar();
        fastPOSPayButton1 = new javax.swing.JButton();
        trackPaymentsSidePanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar20 = new javax.swing.JToolBar();
        verifyEPayButton = new javax.swing.JButton();
        printEpaySlipButton = new javax.swing.JButton();
        exitAppButtonPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar13 = new javax.swing.JToolBar();
        remoteOrderButtonPanel1 = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar24 = new javax.swing.JToolBar();
        bankPaymentButton1 = new javax.swing.JButton();
        salesInnerParentContainer = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        basicPOSOptoionsPanel = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        messageLabel = new javax.swing.JLabel();
        jToolBar8 = new javax.swing.JToolBar();
        changeQuickSettings = new javax.swing.JButton();
        loggedInUserLabel = new javax.swing.JLabel();
        loggedInUserLabel1 = new javax.swing.JLabel();
        salesBackPanel = new com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel();
        outgoingSalesCartTable = new com.daldevex.harmony.salespoint.forms.OutgoingSalesItemsDisplayTablePanel();
        itemsDisplayPanel = new com.daldevex.harmony.resources.themes.panels.PlainThemePanel();
        itemTableScrollPane = new javax.swing.JScrollPane();
        // The results table is an anonymous JTable subclass so that every cell passes through the
        // prepareRenderer override below. A plain JTable would bring back the cells' own painted
        // backgrounds over the themed panel.
        stockSearchResultsTable = new javax.swing.JTable() {
            @Override
            public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
                // super.prepareRenderer sets the value, selection colours and focus state on the
                // shared renderer component. The override only adjusts the component it returns.
                Component c = super.prepareRenderer(renderer, row, column);
                // Every JComponent renderer is made transparent, whether its row is selected or
                // not, so the non-opaque table, viewport and scroll pane let the panel theme show
                // behind each cell. One renderer component is reused as a stamp for many cells, so
                // the flag has to be set again on every call, not once.
                if(c instanceof JComponent){
                    boolean isOpaque = this.rowSelectionAllowed && this.getSelectedRow() == row;
                    ((JComponent)c).setOpaque(false);
                }
                // The returned component is painted at the cell's bounds and then reused for the
                // next cell.
                return c;
            }

        }
        ;
        salesCategoryLayoutTable1 = new SimpleCategoryQuickTable();
        extraControlPanel = new com.daldevex.harmony.resources.themes.panels.PlainThemePanel();
        embeddedNumPad1 = new com.daldevex.harmony.salespoint.EmbeddedNumPad();
        dayReportButtonPanel1 = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar18 = new javax.swing.JToolBar();
        serviceListButton = new javax.swing.JButton();
        dayReportButtonPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar9 = new javax.swing.JToolBar();
        salesReportButton = new javax.swing.JButton();
        printCashierReportButton = new javax.swing.JButton();
        dayReportButtonPanel3 = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar23 = new javax.swing.JToolBar();
        ejectDrawerButton = new javax.swing.JButton();
        addPictureButton = new javax.swing.JButton();
        switchUserButton = new javax.swing.JButton();
        uploadSalesReportButton = new javax.swing.JButton();
        addServiceChargeButton = new javax.swing.JButton();
        remoteOrderButtonPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar14 = new javax.swing.JToolBar();
        bankPaymentButton = new javax.swing.JButton();
        resetPayButton = new javax.swing.JButton();
        showServicesPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar15 = new javax.swing.JToolBar();
        productsViewButton = new javax.swing.JButton();
        productInfoDisplayPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar2 = new javax.swing.JToolBar();
        invoicesOpenButton = new javax.swing.JButton();
        deleteInvoiceButton = new javax.swing.JButton();
        detailedSalesButtonPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar5 = new javax.swing.JToolBar();
        detailedSaleButton = new javax.swing.JButton();
        logoutSectionPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar10 = new javax.swing.JToolBar();
        exitAppButton = new javax.swing.JButton();
        cInvoice = new SimpleOrderLineItemAsyncLoadingTable();
        couponsPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar22 = new javax.swing.JToolBar();
        activateCouponButton = new javax.swing.JButton();
        couponCodeField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        // A spacer of exactly 10 px width between the coupon field and the clear-coupon button.
        // Minimum and preferred are both 10 wide, and only the height may grow, up to 32767.
        filler1 = new javax.swing.Box.Filler(new java.awt.Dimension(10, 0), new java.awt.Dimension(10, 0), new java.awt.Dimension(10, 32767));
        resetCouponCodeField = new javax.swing.JButton();
        outgoingCartItemTotalPriceLabel = new com.daldevex.harmony.resources.themes.labels.TGrayThemeLabel();
        jToolBar4 = new javax.swing.JToolBar();
        resetButton = new javax.swing.JButton();
        jToolBar7 = new javax.swing.JToolBar();
        sortCartByPriceAscButton = new javax.swing.JButton();
        sortCartByPriceDescButton = new javax.swing.JButton();
        sortCartByQtyAscButton = new javax.swing.JButton();
        sortCartByQtyDescButton = new javax.swing.JButton();
        numberPadPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        fastSaleButtonPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar1 = new javax.swing.JToolBar();
        fastSaleButton = new javax.swing.JButton();
        fastPayButtonPanel3 = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar21 = new javax.swing.JToolBar();
        saveSalesButton = new javax.swing.JButton();
        newSalesWindowPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar17 = new javax.swing.JToolBar();
        startNewSalesButton = new javax.swing.JButton();
        cartInfoLabel = new com.daldevex.harmony.resources.themes.labels.TGrayThemeLabel();
        jToolBar6 = new javax.swing.JToolBar();
        triggerRealtimeSearchButton = new javax.swing.JToggleButton();
        systemSettingsButton = new javax.swing.JButton();
        showCategoriesButton = new javax.swing.JToggleButton();
        empadViewButton = new javax.swing.JToggleButton();
        hardwareSettingsButton = new javax.swing.JButton();
        plainThemePanel1 = new com.daldevex.harmony.resources.themes.panels.PlainThemePanel();
        iSearchField = new com.daldevex.salespoint.gui.desktop.components.inputs.SmallFadeTextField();
        searchButtonPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar12 = new javax.swing.JToolBar();
        scanSearchButtonA = new javax.swing.JButton();
        jToolBar16 = new javax.swing.JToolBar();
        inventoryLookupButton = new javax.swing.JButton();
        allStoresCheckButton1 = new javax.swing.JButton();
        customerButtonPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar11 = new javax.swing.JToolBar();
        openCustomersButton = new javax.swing.JButton();
        // A spacer of exactly 3 px width between the add-customer button and the customer field.
        // Its height can grow, up to 32767.
        filler2 = new javax.swing.Box.Filler(new java.awt.Dimension(3, 0), new java.awt.Dimension(3, 0), new java.awt.Dimension(3, 32767));
        customerIDField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        clearCustomerButton = new javax.swing.JButton();

        // Items appear in the popup in the order they are added: the heading, the separator, then
        // sellItem.
        contextHeading.setText("Item");
        contextMenu.add(contextHeading);
        contextMenu.add(jSeparator1);

        sellItem.setFont(UIFonts.get("TAHOMA_1_12"));
        // getResource resolves this absolute class-path name and returns null when the file is
        // missing. ImageIcon then throws a NullPointerException, so any missing image stops
        // construction of the whole panel.
        sellItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cart1_32.png"))); // NOI18N
        sellItem.setText("Add To Sales");
        sellItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sellItemActionPerformed(evt);
            }
        });
        contextMenu.add(sellItem);

        outgoingHeaderMenu.setFont(UIFonts.get("SEGOE_UI_0_14"));
        outgoingHeaderMenu.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/spacer32.png"))); // NOI18N
        outgoingHeaderMenu.setText("Item");
        outgoingContextMenu.add(outgoingHeaderMenu);
        outgoingContextMenu.add(jSeparator2);

        mobilePayOrCashButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile_pay24.png"))); // NOI18N
        mobilePayOrCashButton.setMnemonic('c');
        mobilePayOrCashButton.setToolTipText("Post");
        // Starts disabled, so clicks do nothing until setEnabled(true) is called.
        mobilePayOrCashButton.setEnabled(false);
        // Buttons here are made non-focusable, so a click leaves keyboard focus where it was, for
        // example in the search field, and typed or scanned input keeps going there.
        mobilePayOrCashButton.setFocusable(false);
        mobilePayOrCashButton.setOpaque(false);

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/back24.png"))); // NOI18N
        jButton2.setMnemonic('k');
        jButton2.setFocusable(false);
        jButton2.setOpaque(false);
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        thumbViewButton.setFont(UIFonts.get("TAHOMA_1_11"));
        thumbViewButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/blocks_back24.png"))); // NOI18N
        thumbViewButton.setMnemonic('t');
        thumbViewButton.setToolTipText("Return To Last Categories");
        thumbViewButton.setFocusable(false);
        thumbViewButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        thumbViewButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        thumbViewButton.setOpaque(false);
        thumbViewButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        thumbViewButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                thumbViewButtonActionPerformed(evt);
            }
        });

        toggleCategoriesPanelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/blocks24.png"))); // NOI18N
        // Starts selected. setSelected never fires an action event, so
        // toggleCategoriesPanelButtonActionPerformed does not run for this initial state.
        toggleCategoriesPanelButton.setSelected(true);
        toggleCategoriesPanelButton.setToolTipText("Open Item Categorization Dashboard");
        toggleCategoriesPanelButton.setFocusable(false);
        toggleCategoriesPanelButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        toggleCategoriesPanelButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        toggleCategoriesPanelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                toggleCategoriesPanelButtonActionPerformed(evt);
            }
        });

        openMenuesButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/no_windowhead24.png"))); // NOI18N
        // Starts selected, with the "Hide Menu Bar" tooltip matching that state. No action event
        // is fired for it.
        openMenuesButton.setSelected(true);
        openMenuesButton.setToolTipText("Hide Menu Bar");
        openMenuesButton.setFocusable(false);
        openMenuesButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        openMenuesButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        openMenuesButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openMenuesButtonActionPerformed(evt);
            }
        });

        // setAction copies the Action's name, icon, tooltip and enabled state onto the button and
        // registers the Action as a click listener. The setText, setIcon and setToolTipText calls
        // that follow override the copied values. If the Action later fires a change to one of
        // those properties, the button takes the Action's value again.
        resetAllChannelsButton.setAction(new CancelSalesAction());
        resetAllChannelsButton.setBackground(new java.awt.Color(255, 51, 51));
        resetAllChannelsButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        resetAllChannelsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/exit16.png"))); // NOI18N
        resetAllChannelsButton.setText("Reset All Channel");
        resetAllChannelsButton.setToolTipText("Ensures both online store and local store balance out. (Requires Internet)");
        // Empty border insets run top, left, bottom, right. Here 3, 12, 6, 12 add 24 px to the
        // preferred width and 9 px to the height, and replace the look-and-feel's button outline.
        resetAllChannelsButton.setBorder(BorderFactory.createEmptyBorder(3, 12, 6, 12));
        resetAllChannelsButton.setFocusable(false);
        resetAllChannelsButton.setOpaque(false);
        // A click runs both the CancelSalesAction installed above and this handler, because the
        // Action is registered as a listener too.
        resetAllChannelsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resetAllChannelsButtonActionPerformed(evt);
            }
        });

        productNameLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
        productNameLabel.setForeground(new java.awt.Color(255, 255, 255));
        productNameLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        productNameLabel.setText("Product Item Dashboard");
        productNameLabel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 10));

        addServicesPriceButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        addServicesPriceButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/services16.png"))); // NOI18N
        addServicesPriceButton.setText("Manage Services List...");
        addServicesPriceButton.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        addServicesPriceButton.setFocusable(false);
        addServicesPriceButton.setOpaque(false);
        addServicesPriceButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        addServicesPriceButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addServicesPriceButtonActionPerformed(evt);
            }
        });

        checkoutMoreButton.setBackground(new java.awt.Color(255, 51, 51));
        checkoutMoreButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        checkoutMoreButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cartn16.png"))); // NOI18N
        checkoutMoreButton.setText("Web Checkout...");
        checkoutMoreButton.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
        // Starts disabled. It accepts no clicks until setEnabled(true).
        checkoutMoreButton.setEnabled(false);
        checkoutMoreButton.setFocusable(false);
        checkoutMoreButton.setMargin(new java.awt.Insets(2, 7, 2, 7));
        checkoutMoreButton.setOpaque(false);
        checkoutMoreButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkoutMoreButtonActionPerformed(evt);
            }
        });

        uiSettingsPanel.setBorder(BorderFactory.createEmptyBorder(15, 15, 5, 15));
        uiSettingsPanel.setIgnoreAutoComponentSettings(true);

        jLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel1.setText("POS UI Settings");

        jToolBar3.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // A non-floatable toolbar cannot be dragged out of the panel into its own window.
        jToolBar3.setFloatable(false);
        // Vertical orientation stacks the toggle buttons added below from top to bottom in the
        // order they are added.
        jToolBar3.setOrientation(javax.swing.SwingConstants.VERTICAL);
        jToolBar3.setOpaque(false);

        enableInstantPromoCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        enableInstantPromoCheck.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/promotion32.png"))); // NOI18N
        enableInstantPromoCheck.setText("Enable Instant Promo Computation");
        enableInstantPromoCheck.setToolTipText("Push To Disable Receipt Printing");
        enableInstantPromoCheck.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        enableInstantPromoCheck.setFocusable(false);
        // A JToggleButton flips its selected state before notifying action listeners, so the
        // handler reads the new state through isSelected().
        enableInstantPromoCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                enableInstantPromoCheckActionPerformed(evt);
            }
        });
        jToolBar3.add(enableInstantPromoCheck);

        directScanToOutCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        directScanToOutCheck.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/barcode1_32.png"))); // NOI18N
        directScanToOutCheck.setText("Enable Scan Only To Increase Outgoing");
        directScanToOutCheck.setToolTipText("Click to enable single tap or click to choose item");
        directScanToOutCheck.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        directScanToOutCheck.setFocusable(false);
        directScanToOutCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                directScanToOutCheckActionPerformed(evt);
            }
        });
        jToolBar3.add(directScanToOutCheck);

        editBeforeSaleButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        editBeforeSaleButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/edit24.png"))); // NOI18N
        editBeforeSaleButton.setText("Ask for quantity before moving to outgoing");
        editBeforeSaleButton.setToolTipText("Click to enable editing of item before moving to cart");
        editBeforeSaleButton.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        editBeforeSaleButton.setFocusable(false);
        editBeforeSaleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editBeforeSaleButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(editBeforeSaleButton);

        useNumberPadToSellButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        useNumberPadToSellButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/npad24.png"))); // NOI18N
        useNumberPadToSellButton.setText("Use Number Pad to manage qty editing");
        useNumberPadToSellButton.setToolTipText("Click to enable/disable quantty selection by number pad");
        useNumberPadToSellButton.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        useNumberPadToSellButton.setFocusable(false);
        useNumberPadToSellButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                useNumberPadToSellButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(useNumberPadToSellButton);

        touchQuickButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        touchQuickButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/touch32.png"))); // NOI18N
        touchQuickButton.setText("Enable single click to add items to outgoing");
        touchQuickButton.setToolTipText("Click to enable single tap or click to choose item");
        touchQuickButton.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        touchQuickButton.setFocusable(false);
        touchQuickButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                touchQuickButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(touchQuickButton);

        toggleProductInfoButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        toggleProductInfoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/item_info24.png"))); // NOI18N
        toggleProductInfoButton.setText("Display product info");
        toggleProductInfoButton.setToolTipText("Displays more information about the current selected product item");
        toggleProductInfoButton.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        toggleProductInfoButton.setFocusable(false);
        toggleProductInfoButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                toggleProductInfoButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(toggleProductInfoButton);

        dontPrintButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        dontPrintButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel_print32.png"))); // NOI18N
        dontPrintButton.setText("Disable Print");
        dontPrintButton.setToolTipText("Push To Disable Receipt Printing");
        dontPrintButton.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        dontPrintButton.setFocusable(false);
        dontPrintButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dontPrintButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(dontPrintButton);

        togglerDisplayImage.setFont(UIFonts.get("SEGOE_UI_0_11"));
        togglerDisplayImage.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/picture24.png"))); // NOI18N
        togglerDisplayImage.setText("Display product images when available");
        togglerDisplayImage.setToolTipText("Displays more information about the current selected product item");
        togglerDisplayImage.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        togglerDisplayImage.setFocusable(false);
        togglerDisplayImage.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                togglerDisplayImageActionPerformed(evt);
            }
        });
        jToolBar3.add(togglerDisplayImage);

        queryOrderingCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // The model is set before any listener is added, so selecting the model's initial entry
        // triggers neither handler.
        queryOrderingCombo.setModel(new InventorySortKeysListModel());
        queryOrderingCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // JComboBox sends two item events per change: DESELECTED for the old entry and SELECTED
        // for the new one. The handler sees both unless it checks getStateChange. The action
        // listener below fires once per selection, including selections made from code.
        queryOrderingCombo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                queryOrderingComboItemStateChanged(evt);
            }
        });
        queryOrderingCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                queryOrderingComboActionPerformed(evt);
            }
        });

        jLabel13.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel13.setText("Order Results By...");

        jLabel14.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel14.setText("Change Price Display Currency");

        displayCurrencyCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // Lists the entries of Money.values() in that order. The model selects the first entry
        // when the array is not empty, and selects nothing when it is.
        displayCurrencyCombo.setModel(new javax.swing.DefaultComboBoxModel<>(com.daldevex.data.utils.money.Money.values()));
        displayCurrencyCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // As with the ordering combo, each change gives a DESELECTED and a SELECTED item event,
        // while the action listener fires once.
        displayCurrencyCombo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                displayCurrencyComboItemStateChanged(evt);
            }
        });
        displayCurrencyCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                displayCurrencyComboActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout uiSettingsPanelLayout = new javax.swing.GroupLayout(uiSettingsPanel);
        uiSettingsPanel.setLayout(uiSettingsPanelLayout);
        // In addComponent(c, min, pref, max), PREFERRED_SIZE ties a bound to the preferred size,
        // DEFAULT_SIZE uses the component's own value, and Short.MAX_VALUE lets it grow. jToolBar3
        // therefore prefers 275 px of width and can stretch.
        uiSettingsPanelLayout.setHorizontalGroup(
            uiSettingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(uiSettingsPanelLayout.createSequentialGroup()
                .addGroup(uiSettingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jToolBar3, javax.swing.GroupLayout.DEFAULT_SIZE, 275, Short.MAX_VALUE)
                    .addComponent(queryOrderingCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(displayCurrencyCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(uiSettingsPanelLayout.createSequentialGroup()
                        .addGroup(uiSettingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel13)
                            .addComponent(jLabel14))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Vertical order: heading, toggle list, a stretchable gap, currency label and combo,
        // ordering label and combo.
        uiSettingsPanelLayout.setVerticalGroup(
            uiSettingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(uiSettingsPanelLayout.createSequentialGroup()
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel14)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(displayCurrencyCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel13)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(queryOrderingCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        saveInvoiceButton.setBackground(new java.awt.Color(195, 196, 195));
        saveInvoiceButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        saveInvoiceButton.setText("Sell, Pay Later");
        saveInvoiceButton.setToolTipText("Sell now on credit, customer pays later");
        saveInvoiceButton.setBorder(BorderFactory.createEmptyBorder(3, 12, 6, 12));
        saveInvoiceButton.setFocusable(false);
        saveInvoiceButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        saveInvoiceButton.setOpaque(false);
        saveInvoiceButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        saveInvoiceButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveInvoiceButtonActionPerformed(evt);
            }
        });

        editBeforeSaleButton1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        editBeforeSaleButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/edit24.png"))); // NOI18N
        editBeforeSaleButton1.setToolTipText("Click to enable editing of item before moving to cart");
        editBeforeSaleButton1.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        editBeforeSaleButton1.setFocusable(false);
        editBeforeSaleButton1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        editBeforeSaleButton1.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        // The item listener fires on every change of selected state, including setSelected calls
        // from code. The action listener below fires only on a user click or doClick. Logic that
        // must follow toggles made by code belongs in the item handler.
        editBeforeSaleButton1.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                editBeforeSaleButton1ItemStateChanged(evt);
            }
        });
        editBeforeSaleButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editBeforeSaleButton1ActionPerformed(evt);
            }
        });

        salesHomeView.setFont(UIFonts.get("SEGOE_UI_0_11"));
        salesHomeView.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/inventory32.png"))); // NOI18N
        salesHomeView.setToolTipText("Display stock items or refresh screen");
        salesHomeView.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        salesHomeView.setFocusable(false);
        salesHomeView.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        salesHomeView.setOpaque(false);
        salesHomeView.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                salesHomeViewActionPerformed(evt);
            }
        });

        switchToServicesButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        switchToServicesButton.setForeground(new java.awt.Color(255, 255, 255));
        switchToServicesButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/services24.png"))); // NOI18N
        switchToServicesButton.setToolTipText("Display service items or refresh screen");
        switchToServicesButton.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        switchToServicesButton.setFocusable(false);
        switchToServicesButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        switchToServicesButton.setOpaque(false);
        switchToServicesButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                switchToServicesButtonActionPerformed(evt);
            }
        });

        tableLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
        tableLabel.setForeground(new java.awt.Color(255, 255, 255));
        tableLabel.setText("<html>Table No. Not Selected</html>");

        waiterNameLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
        waiterNameLabel.setText("---");

        jLabel2.setFont(UIFonts.get("SEGOE_UI_1_13"));
        jLabel2.setText("Details");

        javax.swing.GroupLayout selectedItemPictureFrameLayout = new javax.swing.GroupLayout(selectedItemPictureFrame);
        selectedItemPictureFrame.setLayout(selectedItemPictureFrameLayout);
        // The picture frame has only a gap as content. It prefers 118 x 95, has a minimum of 0 and
        // can grow in both directions.
        selectedItemPictureFrameLayout.setHorizontalGroup(
            selectedItemPictureFrameLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 118, Short.MAX_VALUE)
        );
        selectedItemPictureFrameLayout.setVerticalGroup(
            selectedItemPictureFrameLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 95, Short.MAX_VALUE)
        );

        salesReportButton.setAction(new LoadSystemReportsAction(true));

        qrCodePayButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        qrCodePayButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/qrcode24.png"))); // NOI18N
        qrCodePayButton.setMnemonic('u');
        // Text wrapped in html tags is rendered as HTML. getText returns the markup, tags
        // included.
        qrCodePayButton.setText("<html>QR Pay</html>");
        qrCodePayButton.setToolTipText("Payment By QR Code");
        qrCodePayButton.setBorder(BorderFactory.createEmptyBorder(4, 10, 4, 10));
        // Starts disabled, so QR payment cannot be chosen until setEnabled(true) is called.
        qrCodePayButton.setEnabled(false);
        qrCodePayButton.setFocusable(false);
        qrCodePayButton.setOpaque(false);
        // A fixed preferred size of 103 x 27 ignores the size of the text and icon. With the 10 px
        // side insets of the border above, the content gets 103 - 20 = 83 px of width.
        qrCodePayButton.setPreferredSize(new java.awt.Dimension(103, 27));
        qrCodePayButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                qrCodePayButtonActionPerformed(evt);
            }
        });

        fastPayButtonPanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        fastPayButtonPanel1.setThemeKey("3399FF");
        fastPayButtonPanel1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                fastPayButtonPanel1MouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                fastPayButtonPanel1MouseExited(evt);
            }
        });

        jToolBar19.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar19.setFloatable(false);
        jToolBar19.setOpaque(false);

        fastPOSPayButton1.setBackground(new java.awt.Color(249, 249, 249));
        fastPOSPayButton1.setFont(UIFonts.get("SEGOE_UI_1_13"));
        fastPOSPayButton1.setForeground(new java.awt.Color(255, 255, 255));
        fastPOSPayButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/card24.png"))); // NOI18N
        fastPOSPayButton1.setText("<html>CARD Pay</html>");
        fastPOSPayButton1.setBorder(BorderFactory.createEmptyBorder(4, 10, 4, 10));
        fastPOSPayButton1.setFocusable(false);
        fastPOSPayButton1.setOpaque(false);
        fastPOSPayButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fastPOSPayButton1ActionPerformed(evt);
            }
        });
        jToolBar19.add(fastPOSPayButton1);

        javax.swing.GroupLayout fastPayButtonPanel1Layout = new javax.swing.GroupLayout(fastPayButtonPanel1);
        fastPayButtonPanel1.setLayout(fastPayButtonPanel1Layout);
        fastPayButtonPanel1Layout.setHorizontalGroup(
            fastPayButtonPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar19, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        fastPayButtonPanel1Layout.setVerticalGroup(
            fastPayButtonPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar19, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        trackPaymentsSidePanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        trackPaymentsSidePanel.setThemeKey("F9F9F9");
        trackPaymentsSidePanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                trackPaymentsSidePanelMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                trackPaymentsSidePanelMouseExited(evt);
            }
        });

        jToolBar20.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar20.setFloatable(false);
        jToolBar20.setOrientation(javax.swing.SwingConstants.VERTICAL);
        jToolBar20.setOpaque(false);

        verifyEPayButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        verifyEPayButton.setMnemonic('u');
        verifyEPayButton.setText("<html>Verify EPay</html>");
        verifyEPayButton.setToolTipText("Payment By QR Code");
        verifyEPayButton.setBorder(BorderFactory.createEmptyBorder(4, 10, 4, 10));
        verifyEPayButton.setFocusable(false);
        verifyEPayButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        verifyEPayButton.setOpaque(false);
        verifyEPayButton.setPreferredSize(new java.awt.Dimension(103, 27));
        verifyEPayButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        verifyEPayButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                verifyEPayButtonActionPerformed(evt);
            }
        });
        jToolBar20.add(verifyEPayButton);

        printEpaySlipButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        printEpaySlipButton.setMnemonic('u');
        printEpaySlipButton.setText("<html>Print EPay</html>");
        printEpaySlipButton.setToolTipText("Payment By QR Code");
        printEpaySlipButton.setBorder(BorderFactory.createEmptyBorder(4, 10, 4, 10));
        printEpaySlipButton.setFocusable(false);
        printEpaySlipButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        printEpaySlipButton.setOpaque(false);
        printEpaySlipButton.setPreferredSize(new java.awt.Dimension(103, 27));
        printEpaySlipButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        printEpaySlipButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printEpaySlipButtonActionPerformed(evt);
            }
        });
        jToolBar20.add(printEpaySlipButton);

        javax.swing.GroupLayout trackPaymentsSidePanelLayout = new javax.swing.GroupLayout(trackPaymentsSidePanel);
        trackPaymentsSidePanel.setLayout(trackPaymentsSidePanelLayout);
        // Width is pinned to exactly 100 px: minimum and maximum both follow the 100 preferred.
        trackPaymentsSidePanelLayout.setHorizontalGroup(
            trackPaymentsSidePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar20, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        // The toolbar prefers 70 px of height, can stretch, and has a container gap below it.
        trackPaymentsSidePanelLayout.setVerticalGroup(
            trackPaymentsSidePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(trackPaymentsSidePanelLayout.createSequentialGroup()
                .addComponent(jToolBar20, javax.swing.GroupLayout.DEFAULT_SIZE, 70, Short.MAX_VALUE)
                .addContainerGap())
        );

        exitAppButtonPanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        exitAppButtonPanel.setThemeKey("282828");
        exitAppButtonPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                exitAppButtonPanelMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                exitAppButtonPanelMouseExited(evt);
            }
        });

        jToolBar13.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar13.setFloatable(false);
        jToolBar13.setOpaque(false);

        javax.swing.GroupLayout exitAppButtonPanelLayout = new javax.swing.GroupLayout(exitAppButtonPanel);
        exitAppButtonPanel.setLayout(exitAppButtonPanelLayout);
        exitAppButtonPanelLayout.setHorizontalGroup(
            exitAppButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(exitAppButtonPanelLayout.createSequentialGroup()
                .addComponent(jToolBar13, javax.swing.GroupLayout.DEFAULT_SIZE, 113, Short.MAX_VALUE)
                .addContainerGap())
        );
        exitAppButtonPanelLayout.setVerticalGroup(
            exitAppButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar13, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 31, Short.MAX_VALUE)
        );

        remoteOrderButtonPanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        remoteOrderButtonPanel1.setThemeKey("CC0000");
        remoteOrderButtonPanel1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                remoteOrderButtonPanel1MouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                remoteOrderButtonPanel1MouseExited(evt);
            }
        });

        jToolBar24.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar24.setFloatable(false);
        jToolBar24.setOpaque(false);

        bankPaymentButton1.setBackground(new java.awt.Color(249, 249, 249));
        bankPaymentButton1.setFont(UIFonts.get("SEGOE_UI_1_13"));
        bankPaymentButton1.setForeground(new java.awt.Color(255, 255, 255));
        bankPaymentButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile24.png"))); // NOI18N
        bankPaymentButton1.setText("<html>OPay</html>");
        bankPaymentButton1.setToolTipText("Someone ordered a pickup and will pay remotely");
        bankPaymentButton1.setBorder(BorderFactory.createEmptyBorder(4, 10, 4, 10));
        bankPaymentButton1.setFocusable(false);
        bankPaymentButton1.setOpaque(false);
        bankPaymentButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bankPaymentButton1ActionPerformed(evt);
            }
        });
        jToolBar24.add(bankPaymentButton1);

        javax.swing.GroupLayout remoteOrderButtonPanel1Layout = new javax.swing.GroupLayout(remoteOrderButtonPanel1);
        remoteOrderButtonPanel1.setLayout(remoteOrderButtonPanel1Layout);
        remoteOrderButtonPanel1Layout.setHorizontalGroup(
            remoteOrderButtonPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar24, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        remoteOrderButtonPanel1Layout.setVerticalGroup(
            remoteOrderButtonPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar24, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        setThemeKey("F9F9F9");
        // componentShown fires only when this panel's own visibility goes from hidden to shown
        // through setVisible. A panel is visible by default, so adding it to a window or showing
        // the window does not fire it.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                formComponentShown(evt);
            }
        });

        salesInnerParentContainer.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        basicPOSOptoionsPanel.setBorder(BorderFactory.createEmptyBorder(2, 3, 6, 2));

        messageLabel.setFont(UIFonts.get("SEGOE_UI_3_11"));
        messageLabel.setForeground(new java.awt.Color(255, 51, 51));
        messageLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/notification16.png"))); // NOI18N
        messageLabel.setText("---");

        // With no border the toolbar adds no insets, so the settings button sits flush with its
        // edges.
        jToolBar8.setBorder(null);
        jToolBar8.setFloatable(false);
        jToolBar8.setOpaque(false);

        changeQuickSettings.setFont(UIFonts.get("SEGOE_UI_0_11"));
        changeQuickSettings.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/settings16_1.png"))); // NOI18N
        changeQuickSettings.setToolTipText("Display stock items or refresh screen");
        changeQuickSettings.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        changeQuickSettings.setFocusable(false);
        changeQuickSettings.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        changeQuickSettings.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        changeQuickSettings.setOpaque(false);
        changeQuickSettings.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        changeQuickSettings.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                changeQuickSettingsActionPerformed(evt);
            }
        });
        jToolBar8.add(changeQuickSettings);

        loggedInUserLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
        loggedInUserLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        loggedInUserLabel.setText("Lock Screen");
        // mouseClicked fires only when press and release happen on the label without the pointer
        // moving in between. A drag produces pressed and released events but no click.
        loggedInUserLabel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                loggedInUserLabelMouseClicked(evt);
            }
        });

        loggedInUserLabel1.setFont(UIFonts.get("SEGOE_UI_2_11"));
        loggedInUserLabel1.setForeground(new java.awt.Color(255, 51, 0));
        loggedInUserLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        loggedInUserLabel1.setText("Logged In User:  O");
        // Like the label above, this reacts to a click only, not to a press or a drag.
        loggedInUserLabel1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                loggedInUserLabel1MouseClicked(evt);
            }
        });

        javax.swing.GroupLayout basicPOSOptoionsPanelLayout = new javax.swing.GroupLayout(basicPOSOptoionsPanel);
        basicPOSOptoionsPanel.setLayout(basicPOSOptoionsPanelLayout);
        // The message label takes all spare width. The two user labels are fixed at 313 and 93 px.
        // For example, at 1000 px the message gets 1000 - 313 - 93 px, less the settings toolbar's
        // width and three small related gaps.
        basicPOSOptoionsPanelLayout.setHorizontalGroup(
            basicPOSOptoionsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(basicPOSOptoionsPanelLayout.createSequentialGroup()
                .addComponent(messageLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(loggedInUserLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 313, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(loggedInUserLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 93, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar8, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        // After a 2 px top gap the labels are fixed at 23 px high, while the settings toolbar
        // stretches to the row height.
        basicPOSOptoionsPanelLayout.setVerticalGroup(
            basicPOSOptoionsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(basicPOSOptoionsPanelLayout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addGroup(basicPOSOptoionsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jToolBar8, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(loggedInUserLabel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(messageLabel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(loggedInUserLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)))
        );

        salesBackPanel.setBorder(BorderFactory.createEmptyBorder(5, 1, 5, 1));
        salesBackPanel.setApplyTranspenrencyPanel(false);
        salesBackPanel.setIgnoreAutoComponentSettings(true);
        salesBackPanel.setThemeKey("282828");

        outgoingSalesCartTable.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Fires only when the cart panel component itself takes focus. Focus going to a child
        // inside it does not reach this listener.
        outgoingSalesCartTable.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                outgoingSalesCartTableFocusGained(evt);
            }
        });

        itemsDisplayPanel.setBorder(BorderFactory.createEmptyBorder(1, 8, 1, 1));
        itemsDisplayPanel.setIgnoreAutoComponentSettings(true);
        // Fires after each change in the items panel's size, including the first time it gets a
        // non-zero size during layout.
        itemsDisplayPanel.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                itemsDisplayPanelComponentResized(evt);
            }
        });

        itemTableScrollPane.setBorder(BorderFactory.createEmptyBorder(1, 10, 1, 1));
        // With horizontal scrolling off, the table tracks the viewport width and its columns share
        // that width. A wider window widens the cells instead of adding a horizontal bar.
        itemTableScrollPane.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        itemTableScrollPane.setOpaque(false);

        itemTableScrollPane.getVerticalScrollBar().setOpaque(false);
        itemTableScrollPane.getVerticalScrollBar().setBorder(null);
        // A preferred width of 0 gives the vertical bar no room beside the cells, so the grid uses
        // the full viewport width. Mouse-wheel scrolling is handled by the scroll pane, not the
        // bar, and keeps working. The 200 height has no effect because the layout stretches the
        // bar to the viewport height.
        itemTableScrollPane.getVerticalScrollBar().setPreferredSize(new Dimension(0, 200));
        itemTableScrollPane.setViewportBorder(null);
        // applyComponentOrientation walks the scroll pane and the children it holds right now. The
        // table only enters the viewport further down, so it keeps left-to-right. The
        // right-to-left setting reaches the scroll pane, its viewport and its bars, which moves
        // the vertical bar to the left side.
        itemTableScrollPane.applyComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);

        stockSearchResultsTable.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        // The table starts with an empty model that has no rows and no columns, so nothing is
        // drawn until a model with columns is set. Row height and spacing set below belong to the
        // table and stay in place when the model is replaced.
        stockSearchResultsTable.setModel(new javax.swing.table.DefaultTableModel(
                new Object [][] {

                },
                new String [] {

                }
        ));
        // Column selection together with JTable's default row selection gives single-cell
        // selection. One cell can then be picked on its own instead of the whole row.
        stockSearchResultsTable.setColumnSelectionAllowed(true);
        stockSearchResultsTable.setGridColor(new java.awt.Color(153, 153, 153));
        // With 5 x 5 intercell spacing each cell is drawn 5 px narrower than its column and 5 px
        // shorter than its row. With the row height of 100 below, cell content gets 95 px of
        // height.
        stockSearchResultsTable.setIntercellSpacing(new java.awt.Dimension(5, 5));
        stockSearchResultsTable.setOpaque(false);
        // Rows are 100 px high, which includes the 5 px row margin from the spacing above.
        stockSearchResultsTable.setRowHeight(100);
        stockSearchResultsTable.setShowHorizontalLines(false);
        stockSearchResultsTable.setShowVerticalLines(false);
        // With no header, the scroll pane has no column header row to show once the table is
        // placed in it, and the user has no header to drag or resize columns by.
        stockSearchResultsTable.setTableHeader(null);
        // This replaces the 6 px empty border set above, so cells start at the table's edge. The
        // last setBorder call is the one that stays.
        stockSearchResultsTable.setBorder(null);
        stockSearchResultsTable.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                stockSearchResultsTableFocusGained(evt);
            }
        });
        // Fires when the pointer moves into the table's area. Moving between cells does not fire
        // it again.
        stockSearchResultsTable.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                stockSearchResultsTableMouseEntered(evt);
            }
        });
        // The table becomes the viewport's only child here, after the orientation call above. That
        // order keeps the table left-to-right.
        itemTableScrollPane.setViewportView(stockSearchResultsTable);
        // This replaces the 1, 10, 1, 1 empty border set earlier with a zero-inset one, so the 10
        // px left inset no longer applies.
        itemTableScrollPane.setBorder(BorderFactory.createEmptyBorder());
        // A viewport paints its own background unless it is made non-opaque. With the table and
        // the scroll pane already transparent, the viewport is the last layer that would hide the
        // panel behind.
        itemTableScrollPane.getViewport().setOpaque(false);
        itemTableScrollPane.getViewport().setBorder(null);
        itemTableScrollPane.setOpaque(false);
        stockSearchResultsTable.setBorder(null);

        extraControlPanel.setBorder(BorderFactory.createEmptyBorder(1, 2, 1, 2));

        dayReportButtonPanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        dayReportButtonPanel1.setThemeKey("F9F9F9");
        dayReportButtonPanel1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                dayReportButtonPanel1MouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                dayReportButtonPanel1MouseExited(evt);
            }
        });

        jToolBar18.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar18.setFloatable(false);
        jToolBar18.setOpaque(false);

        serviceListButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        serviceListButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/delivery24.png"))); // NOI18N
        serviceListButton.setMnemonic('u');
        serviceListButton.setText("<html>Services</html>");
        serviceListButton.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
        serviceListButton.setBorder(BorderFactory.createEmptyBorder(4, 10, 4, 10));
        serviceListButton.setFocusable(false);
        serviceListButton.setOpaque(false);
        // Fixed at 103 x 27. The 10 px left and right border insets leave 83 px for icon and text.
        serviceListButton.setPreferredSize(new java.awt.Dimension(103, 27));
        serviceListButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                serviceListButtonActionPerformed(evt);
            }
        });
        jToolBar18.add(serviceListButton);

        javax.swing.GroupLayout dayReportButtonPanel1Layout = new javax.swing.GroupLayout(dayReportButtonPanel1);
        dayReportButtonPanel1.setLayout(dayReportButtonPanel1Layout);
        // The services toolbar prefers 116 px of width and can grow.
        dayReportButtonPanel1Layout.setHorizontalGroup(
            dayReportButtonPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar18, javax.swing.GroupLayout.DEFAULT_SIZE, 116, Short.MAX_VALUE)
        );
        dayReportButtonPanel1Layout.setVerticalGroup(
            dayReportButtonPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar18, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        dayReportButtonPanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        dayReportButtonPanel.setThemeKey("F9F9F9");
        dayReportButtonPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                dayReportButtonPanelMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                dayReportButtonPanelMouseExited(evt);
            }
        });

        jToolBar9.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar9.setFloatable(false);
        jToolBar9.setOpaque(false);

        // Installing an Action removes any Action set on this button before, along with its
        // listener. Only this instance stays bound. The text, tooltip and size set below then
        // override what the Action supplied.
        salesReportButton.setAction(new LoadSystemReportsAction(true));
        salesReportButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        salesReportButton.setMnemonic('u');
        salesReportButton.setText("<html>Today Reports</html>");
        salesReportButton.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
        salesReportButton.setBorder(BorderFactory.createEmptyBorder(4, 10, 4, 10));
        salesReportButton.setFocusable(false);
        salesReportButton.setOpaque(false);
        salesReportButton.setPreferredSize(new java.awt.Dimension(103, 27));
        salesReportButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                salesReportButtonActionPerformed(evt);
            }
        });
        jToolBar9.add(salesReportButton);

        printCashierReportButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        printCashierReportButton.setMnemonic('u');
        printCashierReportButton.setText("<html>Print Report</html>");
        printCashierReportButton.setToolTipText("Payment By QR Code");
        printCashierReportButton.setBorder(BorderFactory.createEmptyBorder(4, 10, 4, 10));
        printCashierReportButton.setFocusable(false);
        printCashierReportButton.setOpaque(false);
        printCashierReportButton.setPreferredSize(new java.awt.Dimension(103, 27));
        printCashierReportButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printCashierReportButtonActionPerformed(evt);
            }
        });
        jToolBar9.add(printCashierReportButton);

        javax.swing.GroupLayout dayReportButtonPanelLayout = new javax.swing.GroupLayout(dayReportButtonPanel);
        dayReportButtonPanel.setLayout(dayReportButtonPanelLayout);
        // The reports toolbar fills the width, leaving a container gap on the right.
        dayReportButtonPanelLayout.setHorizontalGroup(
            dayReportButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(dayReportButtonPanelLayout.createSequentialGroup()
                .addComponent(jToolBar9, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        dayReportButtonPanelLayout.setVerticalGroup(
            dayReportButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar9, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        dayReportButtonPanel3.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        dayReportButtonPanel3.setThemeKey("F9F9F9");
        dayReportButtonPanel3.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                dayReportButtonPanel3MouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                dayReportButtonPanel3MouseExited(evt);
            }
        });

        jToolBar23.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar23.setFloatable(false);
        jToolBar23.setOpaque(false);

        ejectDrawerButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        ejectDrawerButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/eject24.png"))); // NOI18N
        ejectDrawerButton.setToolTipText("Eject cash drawer...");
        // 5 px empty insets on all sides add 10 px to each dimension of this icon-only button.
        ejectDrawerButton.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        ejectDrawerButton.setFocusable(false);
        ejectDrawerButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        ejectDrawerButton.setOpaque(false);
        ejectDrawerButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        ejectDrawerButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ejectDrawerButtonActionPerformed(evt);
            }
        });
        jToolBar23.add(ejectDrawerButton);

        addPictureButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        addPictureButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cam24.png"))); // NOI18N
        addPictureButton.setToolTipText("Attach a picture to selected product");
        addPictureButton.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        addPictureButton.setFocusable(false);
        addPictureButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        addPictureButton.setOpaque(false);
        addPictureButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        addPictureButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addPictureButtonActionPerformed(evt);
            }
        });
        jToolBar23.add(addPictureButton);

        switchUserButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        switchUserButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/staff_serve24.png"))); // NOI18N
        switchUserButton.setToolTipText("Switch User...");
        switchUserButton.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        switchUserButton.setFocusable(false);
        switchUserButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        switchUserButton.setOpaque(false);
        switchUserButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        switchUserButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                switchUserButtonActionPerformed(evt);
            }
        });
        jToolBar23.add(switchUserButton);

        uploadSalesReportButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        uploadSalesReportButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cloud_sync24.png"))); // NOI18N
        uploadSalesReportButton.setToolTipText("Upload end of day sales to cloud");
        uploadSalesReportButton.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        uploadSalesReportButton.setFocusable(false);
        uploadSalesReportButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        uploadSalesReportButton.setOpaque(false);
        uploadSalesReportButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        uploadSalesReportButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                uploadSalesReportButtonActionPerformed(evt);
            }
        });
        jToolBar23.add(uploadSalesReportButton);

        addServiceChargeButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        addServiceChargeButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/report24.png"))); // NOI18N
        addServiceChargeButton.setMnemonic('u');
        addServiceChargeButton.setText("S. Charge");
        addServiceChargeButton.setToolTipText("Add service sub charge to current invoice");
        addServiceChargeButton.setBorder(BorderFactory.createEmptyBorder(4, 10, 4, 10));
        addServiceChargeButton.setFocusable(false);
        addServiceChargeButton.setOpaque(false);
        // Fixed preferred size of 103 x 27 regardless of text. The 4, 10, 4, 10 border leaves 83 x
        // 19 for content.
        addServiceChargeButton.setPreferredSize(new java.awt.Dimension(103, 27));
        addServiceChargeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addServiceChargeButtonActionPerformed(evt);
            }
        });
        jToolBar23.add(addServiceChargeButton);

        javax.swing.GroupLayout dayReportButtonPanel3Layout = new javax.swing.GroupLayout(dayReportButtonPanel3);
        dayReportButtonPanel3.setLayout(dayReportButtonPanel3Layout);
        // The toolbar of four icon buttons and the service-charge button fills the panel in both
        // directions.
        dayReportButtonPanel3Layout.setHorizontalGroup(
            dayReportButtonPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar23, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        dayReportButtonPanel3Layout.setVerticalGroup(
            dayReportButtonPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar23, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        remoteOrderButtonPanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        remoteOrderButtonPanel.setThemeKey("CC0000");
        remoteOrderButtonPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                remoteOrderButtonPanelMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                remoteOrderButtonPanelMouseExited(evt);
            }
        });

        jToolBar14.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar14.setFloatable(false);
        jToolBar14.setOpaque(false);

        bankPaymentButton.setBackground(new java.awt.Color(249, 249, 249));
        bankPaymentButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        bankPaymentButton.setForeground(new java.awt.Color(255, 255, 255));
        bankPaymentButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile24.png"))); // NOI18N
        bankPaymentButton.setText("<html>Online Pay...</html>");
        bankPaymentButton.setToolTipText("Someone ordered a pickup and will pay remotely");
        bankPaymentButton.setBorder(BorderFactory.createEmptyBorder(4, 10, 4, 10));
        bankPaymentButton.setFocusable(false);
        bankPaymentButton.setOpaque(false);
        bankPaymentButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bankPaymentButtonActionPerformed(evt);
            }
        });
        jToolBar14.add(bankPaymentButton);

        // Text, icon and tooltip set after this line override what OverridePayEvents supplies. A
        // click runs both the Action and resetPayButtonActionPerformed.
        resetPayButton.setAction(new OverridePayEvents());
        resetPayButton.setBackground(new java.awt.Color(249, 249, 249));
        resetPayButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        resetPayButton.setForeground(new java.awt.Color(255, 255, 255));
        resetPayButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/refresh24.png"))); // NOI18N
        resetPayButton.setText("Override Pay");
        resetPayButton.setToolTipText("A connected POS terminal is no longer communicating");
        resetPayButton.setBorder(BorderFactory.createEmptyBorder(4, 10, 4, 10));
        resetPayButton.setFocusable(false);
        resetPayButton.setOpaque(false);
        resetPayButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resetPayButtonActionPerformed(evt);
            }
        });
        jToolBar14.add(resetPayButton);

        javax.swing.GroupLayout remoteOrderButtonPanelLayout = new javax.swing.GroupLayout(remoteOrderButtonPanel);
        remoteOrderButtonPanel.setLayout(remoteOrderButtonPanelLayout);
        // The online-pay and override toolbar fills the panel's width.
        remoteOrderButtonPanelLayout.setHorizontalGroup(
            remoteOrderButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar14, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        remoteOrderButtonPanelLayout.setVerticalGroup(
            remoteOrderButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar14, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        showServicesPanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        showServicesPanel.setThemeKey("F9F9F9");
        showServicesPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                showServicesPanelMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                showServicesPanelMouseExited(evt);
            }
        });

        jToolBar15.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar15.setFloatable(false);
        jToolBar15.setOpaque(false);

        productsViewButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        productsViewButton.setForeground(new java.awt.Color(51, 51, 51));
        productsViewButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/category24.png"))); // NOI18N
        productsViewButton.setMnemonic('u');
        productsViewButton.setText("<html>Products</html>");
        productsViewButton.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
        productsViewButton.setBorder(BorderFactory.createEmptyBorder(4, 10, 4, 10));
        productsViewButton.setFocusable(false);
        productsViewButton.setOpaque(false);
        productsViewButton.setPreferredSize(new java.awt.Dimension(103, 27));
        productsViewButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                productsViewButtonActionPerformed(evt);
            }
        });
        jToolBar15.add(productsViewButton);

        javax.swing.GroupLayout showServicesPanelLayout = new javax.swing.GroupLayout(showServicesPanel);
        showServicesPanel.setLayout(showServicesPanelLayout);
        showServicesPanelLayout.setHorizontalGroup(
            showServicesPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar15, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The products toolbar prefers 35 px of height and can grow.
        showServicesPanelLayout.setVerticalGroup(
            showServicesPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar15, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 35, Short.MAX_VALUE)
        );

        productInfoDisplayPanel.setThemeKey("A1E106");

        jToolBar2.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar2.setFloatable(false);
        jToolBar2.setOpaque(false);

        invoicesOpenButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        invoicesOpenButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/invoice_flat24.png"))); // NOI18N
        invoicesOpenButton.setText("<html>Orders</html>");
        invoicesOpenButton.setToolTipText("Open saved invoices to update...");
        invoicesOpenButton.setFocusable(false);
        invoicesOpenButton.setOpaque(false);
        invoicesOpenButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                invoicesOpenButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(invoicesOpenButton);

        deleteInvoiceButton.setBackground(new java.awt.Color(247, 247, 247));
        deleteInvoiceButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        deleteInvoiceButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/invoice_delete.png"))); // NOI18N
        deleteInvoiceButton.setText("<html>Cancel Order</html>");
        // Starts disabled, so no order can be cancelled until setEnabled(true) is called.
        deleteInvoiceButton.setEnabled(false);
        deleteInvoiceButton.setFocusable(false);
        deleteInvoiceButton.setOpaque(false);
        deleteInvoiceButton.setVerifyInputWhenFocusTarget(false);
        deleteInvoiceButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteInvoiceButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(deleteInvoiceButton);

        javax.swing.GroupLayout productInfoDisplayPanelLayout = new javax.swing.GroupLayout(productInfoDisplayPanel);
        productInfoDisplayPanel.setLayout(productInfoDisplayPanelLayout);
        // The orders toolbar fills the width up to a container gap on the right.
        productInfoDisplayPanelLayout.setHorizontalGroup(
            productInfoDisplayPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(productInfoDisplayPanelLayout.createSequentialGroup()
                .addComponent(jToolBar2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        productInfoDisplayPanelLayout.setVerticalGroup(
            productInfoDisplayPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        detailedSalesButtonPanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        detailedSalesButtonPanel.setThemeKey("F67321");
        detailedSalesButtonPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                detailedSalesButtonPanelMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                detailedSalesButtonPanelMouseExited(evt);
            }
        });

        jToolBar5.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar5.setFloatable(false);
        jToolBar5.setOpaque(false);

        detailedSaleButton.setBackground(new java.awt.Color(242, 242, 242));
        detailedSaleButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        detailedSaleButton.setForeground(new java.awt.Color(255, 255, 255));
        detailedSaleButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cartn24.png"))); // NOI18N
        detailedSaleButton.setText("<html>Detailed Pays...</html>");
        detailedSaleButton.setBorder(BorderFactory.createEmptyBorder(4, 10, 4, 10));
        detailedSaleButton.setFocusable(false);
        detailedSaleButton.setOpaque(false);
        detailedSaleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                detailedSaleButtonActionPerformed(evt);
            }
        });
        jToolBar5.add(detailedSaleButton);

        javax.swing.GroupLayout detailedSalesButtonPanelLayout = new javax.swing.GroupLayout(detailedSalesButtonPanel);
        detailedSalesButtonPanel.setLayout(detailedSalesButtonPanelLayout);
        detailedSalesButtonPanelLayout.setHorizontalGroup(
            detailedSalesButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar5, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The detailed-pays toolbar prefers 36 px of height.
        detailedSalesButtonPanelLayout.setVerticalGroup(
            detailedSalesButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar5, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 36, Short.MAX_VALUE)
        );

        logoutSectionPanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        logoutSectionPanel.setThemeKey("F9F9F9");
        logoutSectionPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                logoutSectionPanelMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                logoutSectionPanelMouseExited(evt);
            }
        });

        jToolBar10.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar10.setFloatable(false);
        jToolBar10.setOpaque(false);

        exitAppButton.setBackground(new java.awt.Color(247, 247, 247));
        exitAppButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        exitAppButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/exit16.png"))); // NOI18N
        exitAppButton.setText("<html>Logout</html>");
        // Insets of 4, 20, 4, 20 make the Logout button 40 px wider and 8 px taller than its text
        // and icon.
        exitAppButton.setBorder(BorderFactory.createEmptyBorder(4, 20, 4, 20));
        exitAppButton.setFocusable(false);
        exitAppButton.setOpaque(false);
        exitAppButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exitAppButtonActionPerformed(evt);
            }
        });
        jToolBar10.add(exitAppButton);

        javax.swing.GroupLayout logoutSectionPanelLayout = new javax.swing.GroupLayout(logoutSectionPanel);
        logoutSectionPanel.setLayout(logoutSectionPanelLayout);
        logoutSectionPanelLayout.setHorizontalGroup(
            logoutSectionPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar10, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        logoutSectionPanelLayout.setVerticalGroup(
            logoutSectionPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar10, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout extraControlPanelLayout = new javax.swing.GroupLayout(extraControlPanel);
        extraControlPanel.setLayout(extraControlPanelLayout);
        // All function panels share one column that stretches to the widest of them.
        extraControlPanelLayout.setHorizontalGroup(
            extraControlPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(embeddedNumPad1, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
            .addGroup(extraControlPanelLayout.createSequentialGroup()
                .addComponent(dayReportButtonPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(showServicesPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addComponent(dayReportButtonPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(productInfoDisplayPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(logoutSectionPanel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(dayReportButtonPanel3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(detailedSalesButtonPanel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(remoteOrderButtonPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The number pad keeps its preferred height. The services and first report panels share a
        // row that does not stretch (resizable false). The unbounded gap before
        // dayReportButtonPanel3 takes all spare height, so the last three panels sit at the bottom
        // and the rest stay at the top.
        extraControlPanelLayout.setVerticalGroup(
            extraControlPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, extraControlPanelLayout.createSequentialGroup()
                .addComponent(embeddedNumPad1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(extraControlPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(showServicesPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(dayReportButtonPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(dayReportButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(productInfoDisplayPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(remoteOrderButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(dayReportButtonPanel3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(detailedSalesButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(logoutSectionPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        javax.swing.GroupLayout itemsDisplayPanelLayout = new javax.swing.GroupLayout(itemsDisplayPanel);
        itemsDisplayPanel.setLayout(itemsDisplayPanelLayout);
        // Both item tables share one column that prefers 571 px and stretches. extraControlPanel
        // keeps its preferred width on the right, so widening the window widens only the item
        // tables.
        itemsDisplayPanelLayout.setHorizontalGroup(
            itemsDisplayPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, itemsDisplayPanelLayout.createSequentialGroup()
                .addGroup(itemsDisplayPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(salesCategoryLayoutTable1, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 571, Short.MAX_VALUE)
                    .addComponent(itemTableScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 571, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(extraControlPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        // The results grid prefers 431 px and takes all spare height, while the category table
        // stays fixed at 193. For example, at 700 px the grid gets 700 - 193 px less one small
        // related gap.
        itemsDisplayPanelLayout.setVerticalGroup(
            itemsDisplayPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(itemsDisplayPanelLayout.createSequentialGroup()
                .addComponent(itemTableScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 431, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(salesCategoryLayoutTable1, javax.swing.GroupLayout.PREFERRED_SIZE, 193, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addComponent(extraControlPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        couponsPanel.setBorder(BorderFactory.createEmptyBorder(2, 4, 1, 4));
        couponsPanel.setThemeKey("F7F7F7");
        couponsPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                couponsPanelMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                couponsPanelMouseExited(evt);
            }
        });

        jToolBar22.setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 1));
        jToolBar22.setFloatable(false);
        jToolBar22.setOpaque(false);

        openCustomersButton.setAction(new ChooseCustomerAtSalesAction());

        activateCouponButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        activateCouponButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/coupon24.png"))); // NOI18N
        activateCouponButton.setMnemonic('p');
        activateCouponButton.setText("Enter Coupon");
        activateCouponButton.setToolTipText("Activate a coupon on current sale...");
        activateCouponButton.setFocusable(false);
        activateCouponButton.setOpaque(false);
        activateCouponButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                activateCouponButtonActionPerformed(evt);
            }
        });
        jToolBar22.add(activateCouponButton);

        couponCodeField.setToolTipText("Add a discount coupon code");
        couponCodeField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        couponCodeField.setMinimumSize(new java.awt.Dimension(120, 22));
        couponCodeField.setPreferredSize(new java.awt.Dimension(150, 19));
        // focusLost also fires on temporary losses, such as switching to another window or opening
        // a popup. FocusEvent.isTemporary tells those apart from moving to another field.
        couponCodeField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                couponCodeFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                couponCodeFieldFocusLost(evt);
            }
        });
        couponCodeField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                couponCodeFieldActionPerformed(evt);
            }
        });
        // keyTyped runs before the typed character is inserted, so getText there does not yet
        // include it. Consuming the event here keeps the character out of the field.
        couponCodeField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                couponCodeFieldKeyTyped(evt);
            }
        });
        jToolBar22.add(couponCodeField);
        jToolBar22.add(filler1);

        resetCouponCodeField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        resetCouponCodeField.setMnemonic('r');
        resetCouponCodeField.setText("Clear Coupon");
        resetCouponCodeField.setToolTipText("Remove coupon and discounts");
        resetCouponCodeField.setFocusable(false);
        resetCouponCodeField.setOpaque(false);
        resetCouponCodeField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resetCouponCodeFieldActionPerformed(evt);
            }
        });

        clearCustomerButton.setMnemonic('r');
        jToolBar22.add(resetCouponCodeField);

        // A 1 px grey line border framed around the total. It is drawn inside the label's bounds.
        outgoingCartItemTotalPriceLabel.setBorder(BorderFactory.createLineBorder(new java.awt.Color(207, 207, 207)));
        outgoingCartItemTotalPriceLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        outgoingCartItemTotalPriceLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/outgoing32.png"))); // NOI18N
        // The cart total starts at 0.00. The text is HTML, so getText returns the markup, not a
        // bare number.
        outgoingCartItemTotalPriceLabel.setText("<html><p style=\\\"padding:5px;\\\">0.00</p></html>");
        outgoingCartItemTotalPriceLabel.setFont(UIFonts.get("SEGOE_UI_1_15"));
        // Made opaque so the label fills its own background behind the total, unlike the
        // transparent buttons around it.
        outgoingCartItemTotalPriceLabel.setOpaque(true);

        jToolBar4.setBorder(null);
        jToolBar4.setFloatable(false);
        jToolBar4.setOpaque(false);

        // This is a separate CancelSalesAction instance from the one on resetAllChannelsButton.
        // Enabling or disabling one does not affect the other button.
        resetButton.setAction(new CancelSalesAction());
        resetButton.setBackground(new java.awt.Color(247, 247, 247));
        resetButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        resetButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/exit16.png"))); // NOI18N
        resetButton.setText("Reset Sale");
        resetButton.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        resetButton.setFocusable(false);
        resetButton.setOpaque(false);
        // A click runs both the CancelSalesAction and resetButtonActionPerformed.
        resetButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resetButtonActionPerformed(evt);
            }
        });
        jToolBar4.add(resetButton);

        jToolBar7.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar7.setFloatable(false);
        jToolBar7.setOpaque(false);

        sortCartByPriceAscButton.setFont(UIFonts.get("SEGOE_UI_0_10"));
        sortCartByPriceAscButton.setText("Sort By Price (Asc)");
        sortCartByPriceAscButton.setBorder(BorderFactory.createEmptyBorder(3, 4, 3, 4));
        sortCartByPriceAscButton.setFocusable(false);
        sortCartByPriceAscButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        sortCartByPriceAscButton.setOpaque(false);
        sortCartByPriceAscButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        sortCartByPriceAscButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sortCartByPriceAscButtonActionPerformed(evt);
            }
        });
        jToolBar7.add(sortCartByPriceAscButton);

        sortCartByPriceDescButton.setFont(UIFonts.get("SEGOE_UI_0_10"));
        sortCartByPriceDescButton.setText("Sort By Price (Desc)");
        sortCartByPriceDescButton.setBorder(BorderFactory.createEmptyBorder(3, 4, 3, 4));
        sortCartByPriceDescButton.setFocusable(false);
        sortCartByPriceDescButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        sortCartByPriceDescButton.setOpaque(false);
        sortCartByPriceDescButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        sortCartByPriceDescButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sortCartByPriceDescButtonActionPerformed(evt);
            }
        });
        jToolBar7.add(sortCartByPriceDescButton);

        sortCartByQtyAscButton.setFont(UIFonts.get("SEGOE_UI_0_10"));
        sortCartByQtyAscButton.setText("Sort By Qty (Asc)");
        sortCartByQtyAscButton.setBorder(BorderFactory.createEmptyBorder(3, 4, 3, 4));
        sortCartByQtyAscButton.setFocusable(false);
        sortCartByQtyAscButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        sortCartByQtyAscButton.setOpaque(false);
        sortCartByQtyAscButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        sortCartByQtyAscButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sortCartByQtyAscButtonActionPerformed(evt);
            }
        });
        jToolBar7.add(sortCartByQtyAscButton);

        sortCartByQtyDescButton.setFont(UIFonts.get("SEGOE_UI_0_10"));
        sortCartByQtyDescButton.setText("Sort By Qty (Desc)");
        sortCartByQtyDescButton.setBorder(BorderFactory.createEmptyBorder(3, 4, 3, 4));
        sortCartByQtyDescButton.setFocusable(false);
        sortCartByQtyDescButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        sortCartByQtyDescButton.setOpaque(false);
        sortCartByQtyDescButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        sortCartByQtyDescButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sortCartByQtyDescButtonActionPerformed(evt);
            }
        });
        jToolBar7.add(sortCartByQtyDescButton);

        javax.swing.GroupLayout couponsPanelLayout = new javax.swing.GroupLayout(couponsPanel);
        couponsPanel.setLayout(couponsPanelLayout);
        // jToolBar22 has a minimum and preferred width of 0, so the coupon row never makes the
        // panel wider. The reset toolbar is fixed at 93 px and the total label stays at its
        // preferred width.
        couponsPanelLayout.setHorizontalGroup(
            couponsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar22, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
            .addGroup(couponsPanelLayout.createSequentialGroup()
                .addComponent(jToolBar4, javax.swing.GroupLayout.PREFERRED_SIZE, 93, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(outgoingCartItemTotalPriceLabel))
            .addComponent(jToolBar7, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Height is 25 for the sort row, plus 1, plus the coupon row, plus 2, plus the larger of
        // the total label and the 35 px reset toolbar. The last row is not stretched.
        couponsPanelLayout.setVerticalGroup(
            couponsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, couponsPanelLayout.createSequentialGroup()
                .addComponent(jToolBar7, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addComponent(jToolBar22, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addGroup(couponsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(outgoingCartItemTotalPriceLabel)
                    .addComponent(jToolBar4, javax.swing.GroupLayout.PREFERRED_SIZE, 35, javax.swing.GroupLayout.PREFERRED_SIZE)))
        );

        javax.swing.GroupLayout salesBackPanelLayout = new javax.swing.GroupLayout(salesBackPanel);
        salesBackPanel.setLayout(salesBackPanelLayout);
        // After a 2 px lead the items panel takes all spare width. The right column is a
        // non-resizable group, so it stays at its preferred width, at least 380 px from the cart.
        // Coupons and invoice sit 6 px in, so when the cart sets the width they get 380 - 6 = 374
        // px.
        salesBackPanelLayout.setHorizontalGroup(
            salesBackPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(salesBackPanelLayout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addComponent(itemsDisplayPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(salesBackPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(outgoingSalesCartTable, javax.swing.GroupLayout.PREFERRED_SIZE, 380, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(salesBackPanelLayout.createSequentialGroup()
                        .addGap(6, 6, 6)
                        .addGroup(salesBackPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(couponsPanel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(cInvoice, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)))))
        );
        // The cart table has a minimum of 0 and can grow, so it takes all spare height. The
        // invoice table is fixed at 198 px, with the coupons panel at its preferred height below
        // it.
        salesBackPanelLayout.setVerticalGroup(
            salesBackPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(itemsDisplayPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(salesBackPanelLayout.createSequentialGroup()
                .addComponent(outgoingSalesCartTable, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addGap(2, 2, 2)
                .addComponent(cInvoice, javax.swing.GroupLayout.PREFERRED_SIZE, 198, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(couponsPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        numberPadPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        numberPadPanel.setThemeKey("F9F9F9");
        numberPadPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                numberPadPanelMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                numberPadPanelMouseExited(evt);
            }
        });

        fastSaleButtonPanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 5));
        fastSaleButtonPanel.setThemeKey("99CC00");
        // Entered and exited fire only while the pointer is over the panel's own area. Moving onto
        // the child button, which has its own mouse listeners, fires mouseExited on the panel.
        fastSaleButtonPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                fastSaleButtonPanelMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                fastSaleButtonPanelMouseExited(evt);
            }
        });

        jToolBar1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        fastSaleButton.setBackground(new java.awt.Color(249, 249, 249));
        fastSaleButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        fastSaleButton.setForeground(new java.awt.Color(255, 255, 255));
        fastSaleButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/card24.png"))); // NOI18N
        fastSaleButton.setText("Accept Pay...");
        fastSaleButton.setBorder(BorderFactory.createEmptyBorder(4, 10, 4, 10));
        fastSaleButton.setFocusable(false);
        fastSaleButton.setOpaque(false);
        fastSaleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fastSaleButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(fastSaleButton);

        javax.swing.GroupLayout fastSaleButtonPanelLayout = new javax.swing.GroupLayout(fastSaleButtonPanel);
        fastSaleButtonPanel.setLayout(fastSaleButtonPanelLayout);
        // The toolbar keeps its preferred width and a gap that can grow takes any extra on the
        // right, so the Accept Pay button never stretches.
        fastSaleButtonPanelLayout.setHorizontalGroup(
            fastSaleButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(fastSaleButtonPanelLayout.createSequentialGroup()
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );
        // Vertically the toolbar stretches to the panel's full height.
        fastSaleButtonPanelLayout.setVerticalGroup(
            fastSaleButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        fastPayButtonPanel3.setBorder(BorderFactory.createEmptyBorder(2, 1, 1, 5));
        fastPayButtonPanel3.setThemeKey("CCCCCC");
        fastPayButtonPanel3.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                fastPayButtonPanel3MouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                fastPayButtonPanel3MouseExited(evt);
            }
        });

        jToolBar21.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar21.setFloatable(false);
        jToolBar21.setOpaque(false);

        saveSalesButton.setBackground(new java.awt.Color(247, 247, 247));
        saveSalesButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        saveSalesButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/invoice_add24.png"))); // NOI18N
        saveSalesButton.setText("Save Order");
        saveSalesButton.setFocusable(false);
        saveSalesButton.setOpaque(false);
        saveSalesButton.setVerifyInputWhenFocusTarget(false);
        saveSalesButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveSalesButtonActionPerformed(evt);
            }
        });
        jToolBar21.add(saveSalesButton);

        javax.swing.GroupLayout fastPayButtonPanel3Layout = new javax.swing.GroupLayout(fastPayButtonPanel3);
        fastPayButtonPanel3.setLayout(fastPayButtonPanel3Layout);
        // The save-order toolbar fills the panel in both directions.
        fastPayButtonPanel3Layout.setHorizontalGroup(
            fastPayButtonPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar21, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        fastPayButtonPanel3Layout.setVerticalGroup(
            fastPayButtonPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar21, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        newSalesWindowPanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        newSalesWindowPanel.setThemeKey("F67321");
        newSalesWindowPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                newSalesWindowPanelMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                newSalesWindowPanelMouseExited(evt);
            }
        });

        jToolBar17.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar17.setFloatable(false);
        jToolBar17.setOpaque(false);

        // The "New Sales..." text and the cart icon below override the name and icon taken from
        // OpenFasterPOSWindowAction. A click runs the Action and the handler.
        startNewSalesButton.setAction(new OpenFasterPOSWindowAction());
        startNewSalesButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        startNewSalesButton.setForeground(new java.awt.Color(255, 255, 255));
        startNewSalesButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cartn_detail24.png"))); // NOI18N
        startNewSalesButton.setText("<html>New Sales...</html>");
        startNewSalesButton.setToolTipText("Quickly attend to a parallel customer");
        startNewSalesButton.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        startNewSalesButton.setFocusable(false);
        startNewSalesButton.setOpaque(false);
        startNewSalesButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                startNewSalesButtonActionPerformed(evt);
            }
        });
        jToolBar17.add(startNewSalesButton);

        javax.swing.GroupLayout newSalesWindowPanelLayout = new javax.swing.GroupLayout(newSalesWindowPanel);
        newSalesWindowPanel.setLayout(newSalesWindowPanelLayout);
        // The toolbar prefers 125 px of width and can grow.
        newSalesWindowPanelLayout.setHorizontalGroup(
            newSalesWindowPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar17, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 125, Short.MAX_VALUE)
        );
        // A toolbar minimum of 0 lets the panel shrink down to just the 1 px gap below it.
        newSalesWindowPanelLayout.setVerticalGroup(
            newSalesWindowPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(newSalesWindowPanelLayout.createSequentialGroup()
                .addComponent(jToolBar17, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addGap(1, 1, 1))
        );

        cartInfoLabel.setBorder(BorderFactory.createLineBorder(new java.awt.Color(207, 207, 207)));
        cartInfoLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        cartInfoLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/outgoing32.png"))); // NOI18N
        // With empty text the label shows only its icon until text is set.
        cartInfoLabel.setText("");
        cartInfoLabel.setFont(UIFonts.get("SEGOE_UI_1_14"));
        cartInfoLabel.setOpaque(true);

        javax.swing.GroupLayout numberPadPanelLayout = new javax.swing.GroupLayout(numberPadPanel);
        numberPadPanel.setLayout(numberPadPanelLayout);
        // All four parts keep their preferred widths in a trailing-aligned row, so any spare width
        // opens up on the left.
        numberPadPanelLayout.setHorizontalGroup(
            numberPadPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, numberPadPanelLayout.createSequentialGroup()
                .addComponent(cartInfoLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(newSalesWindowPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(fastPayButtonPanel3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(fastSaleButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        // The Accept Pay and Save Order panels share a non-resizable group and take the same
        // height. The label aligns to the trailing edge.
        numberPadPanelLayout.setVerticalGroup(
            numberPadPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(numberPadPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                .addComponent(fastSaleButtonPanel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(fastPayButtonPanel3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addComponent(newSalesWindowPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(cartInfoLabel, javax.swing.GroupLayout.Alignment.TRAILING)
        );

        jToolBar6.setFloatable(false);
        jToolBar6.setOpaque(false);

        triggerRealtimeSearchButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        triggerRealtimeSearchButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/search_real32flat.png"))); // NOI18N
        triggerRealtimeSearchButton.setToolTipText("Click to enable or disable realtime instant search");
        triggerRealtimeSearchButton.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        triggerRealtimeSearchButton.setFocusable(false);
        triggerRealtimeSearchButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        triggerRealtimeSearchButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        // The item handler also runs when code calls setSelected, while the action handler below
        // runs only when the user presses the button.
        triggerRealtimeSearchButton.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                triggerRealtimeSearchButtonItemStateChanged(evt);
            }
        });
        triggerRealtimeSearchButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                triggerRealtimeSearchButtonActionPerformed(evt);
            }
        });
        jToolBar6.add(triggerRealtimeSearchButton);

        // The settings icon and tooltip below override those from GeneralSimplePOSSettingsAction.
        // The button's enabled state still follows the Action.
        systemSettingsButton.setAction(new GeneralSimplePOSSettingsAction(true));
        systemSettingsButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        systemSettingsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/settings24_1.png"))); // NOI18N
        systemSettingsButton.setToolTipText("Open settings");
        systemSettingsButton.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        systemSettingsButton.setFocusable(false);
        systemSettingsButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        systemSettingsButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        systemSettingsButton.setOpaque(false);
        systemSettingsButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        systemSettingsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                systemSettingsButtonActionPerformed(evt);
            }
        });
        jToolBar6.add(systemSettingsButton);

        showCategoriesButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        showCategoriesButton.setForeground(new java.awt.Color(255, 255, 255));
        showCategoriesButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/category24.png"))); // NOI18N
        showCategoriesButton.setToolTipText("Display Category Quick Buttons");
        showCategoriesButton.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        showCategoriesButton.setFocusable(false);
        showCategoriesButton.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        showCategoriesButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        showCategoriesButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        showCategoriesButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                showCategoriesButtonActionPerformed(evt);
            }
        });
        jToolBar6.add(showCategoriesButton);

        empadViewButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        empadViewButton.setForeground(new java.awt.Color(255, 255, 255));
        empadViewButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/npad24.png"))); // NOI18N
        empadViewButton.setToolTipText("Hide/Show Function Button Panel");
        empadViewButton.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        empadViewButton.setFocusable(false);
        empadViewButton.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        empadViewButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        empadViewButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        empadViewButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                empadViewButtonActionPerformed(evt);
            }
        });
        jToolBar6.add(empadViewButton);

        // The printer icon and tooltip below override those from ConfigureDevicesAction. A click
        // runs both the Action and hardwareSettingsButtonActionPerformed.
        hardwareSettingsButton.setAction(new ConfigureDevicesAction(true));
        hardwareSettingsButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        hardwareSettingsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/printer32.png"))); // NOI18N
        hardwareSettingsButton.setToolTipText("Configure printer for receipt");
        hardwareSettingsButton.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        hardwareSettingsButton.setFocusable(false);
        hardwareSettingsButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        hardwareSettingsButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        hardwareSettingsButton.setOpaque(false);
        hardwareSettingsButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        hardwareSettingsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                hardwareSettingsButtonActionPerformed(evt);
            }
        });
        jToolBar6.add(hardwareSettingsButton);

        plainThemePanel1.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 4));

        // With focus traversal keys enabled, Tab and Shift+Tab move focus away from the field and
        // never reach the key listeners below.
        iSearchField.setFocusTraversalKeysEnabled(true);
        // A 2 px black line border is drawn inside the field's bounds, so the text area loses 2 px
        // on each side.
        iSearchField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        iSearchField.setFont(UIFonts.get("SEGOE_UI_1_15"));
        // focusLost also fires when a popup or another window takes focus for a moment.
        iSearchField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                iSearchFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                iSearchFieldFocusLost(evt);
            }
        });
        // Pressing Enter in the field fires this action listener. Scanners that end a code with
        // Enter trigger it the same way.
        iSearchField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                iSearchFieldActionPerformed(evt);
            }
        });
        // keyReleased runs after the character is in the field, so getText there includes it.
        // keyTyped runs before insertion and sees the text without it.
        iSearchField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                iSearchFieldKeyReleased(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                iSearchFieldKeyTyped(evt);
            }
        });

        searchButtonPanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        searchButtonPanel.setThemeKey("F67321");
        searchButtonPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                searchButtonPanelMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                searchButtonPanelMouseExited(evt);
            }
        });

        jToolBar12.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar12.setFloatable(false);
        jToolBar12.setOpaque(false);

        scanSearchButtonA.setFont(UIFonts.get("SEGOE_UI_1_13"));
        scanSearchButtonA.setForeground(new java.awt.Color(255, 255, 255));
        scanSearchButtonA.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/search_real24flat.png"))); // NOI18N
        scanSearchButtonA.setMnemonic('c');
        scanSearchButtonA.setText("Scan or Search");
        scanSearchButtonA.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
        scanSearchButtonA.setBorder(BorderFactory.createEmptyBorder(4, 20, 4, 20));
        // Non-focusable, so pressing it leaves focus in the search field and scanned input keeps
        // arriving there.
        scanSearchButtonA.setFocusable(false);
        scanSearchButtonA.setOpaque(false);
        // Fixed preferred size of 103 x 27. The 20 px side insets of the border leave 103 - 40 =
        // 63 px for icon and "Scan or Search".
        scanSearchButtonA.setPreferredSize(new java.awt.Dimension(103, 27));
        scanSearchButtonA.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                scanSearchButtonAActionPerformed(evt);
            }
        });
        jToolBar12.add(scanSearchButtonA);

        javax.swing.GroupLayout searchButtonPanelLayout = new javax.swing.GroupLayout(searchButtonPanel);
        searchButtonPanel.setLayout(searchButtonPanelLayout);
        // The scan button's toolbar prefers 161 px of width and can grow.
        searchButtonPanelLayout.setHorizontalGroup(
            searchButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar12, javax.swing.GroupLayout.DEFAULT_SIZE, 161, Short.MAX_VALUE)
        );
        searchButtonPanelLayout.setVerticalGroup(
            searchButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar12, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        jToolBar16.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar16.setFloatable(false);
        jToolBar16.setOpaque(false);

        inventoryLookupButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        inventoryLookupButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/item_basket24.png"))); // NOI18N
        inventoryLookupButton.setToolTipText("Perform quick inventory or products search");
        inventoryLookupButton.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
        inventoryLookupButton.setFocusable(false);
        inventoryLookupButton.setOpaque(false);
        inventoryLookupButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                inventoryLookupButtonActionPerformed(evt);
            }
        });
        jToolBar16.add(inventoryLookupButton);

        allStoresCheckButton1.setFont(UIFonts.get("SEGOE_UI_1_12"));
        allStoresCheckButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/webprofile24.png"))); // NOI18N
        allStoresCheckButton1.setToolTipText("Perform search across all remote store channels...(requires internet)");
        allStoresCheckButton1.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
        allStoresCheckButton1.setFocusable(false);
        allStoresCheckButton1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        allStoresCheckButton1.setOpaque(false);
        allStoresCheckButton1.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        allStoresCheckButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                allStoresCheckButton1ActionPerformed(evt);
            }
        });
        jToolBar16.add(allStoresCheckButton1);

        javax.swing.GroupLayout plainThemePanel1Layout = new javax.swing.GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        // The search field sits between the fixed-width button panel and the lookup toolbar and
        // takes all spare width.
        plainThemePanel1Layout.setHorizontalGroup(
            plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addComponent(searchButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(iSearchField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar16, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        // The field and the button panel are both fixed at 35 px high. The trailing container gap
        // can grow, so extra height goes below the row.
        plainThemePanel1Layout.setVerticalGroup(
            plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(iSearchField, javax.swing.GroupLayout.PREFERRED_SIZE, 35, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(searchButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 35, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jToolBar16, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        customerButtonPanel.setBorder(BorderFactory.createEmptyBorder(2, 4, 1, 4));
        customerButtonPanel.setThemeKey("282828");
        customerButtonPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                customerButtonPanelMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                customerButtonPanelMouseExited(evt);
            }
        });

        jToolBar11.setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 1));
        jToolBar11.setFloatable(false);
        jToolBar11.setOpaque(false);

        // Replaces any Action set on this button before. The "Add Customer" text below overrides
        // the Action's name, and a click runs both the Action and
        // openCustomersButtonActionPerformed.
        openCustomersButton.setAction(new ChooseCustomerAtSalesAction());
        openCustomersButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        openCustomersButton.setForeground(new java.awt.Color(255, 255, 255));
        openCustomersButton.setMnemonic('u');
        openCustomersButton.setText("Add Customer");
        openCustomersButton.setToolTipText("Choose or Add Customer...");
        openCustomersButton.setFocusable(false);
        openCustomersButton.setOpaque(false);
        openCustomersButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openCustomersButtonActionPerformed(evt);
            }
        });
        jToolBar11.add(openCustomersButton);
        jToolBar11.add(filler2);

        customerIDField.setText("Name/Mobile");
        customerIDField.setToolTipText("Add Name and Mobile of customer and enter");
        customerIDField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        customerIDField.setMinimumSize(new java.awt.Dimension(120, 22));
        customerIDField.setPreferredSize(new java.awt.Dimension(150, 19));
        // Focus events here can be temporary, for example when another window takes focus for a
        // moment.
        customerIDField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                customerIDFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                customerIDFieldFocusLost(evt);
            }
        });
        customerIDField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                customerIDFieldActionPerformed(evt);
            }
        });
        // As with the coupon field, keyTyped sees the text before the new character is added.
        customerIDField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                customerIDFieldKeyTyped(evt);
            }
        });
        jToolBar11.add(customerIDField);

        clearCustomerButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        clearCustomerButton.setForeground(new java.awt.Color(255, 255, 255));
        clearCustomerButton.setMnemonic('r');
        clearCustomerButton.setText("Clear");
        clearCustomerButton.setToolTipText("Clear Selected Customer");
        clearCustomerButton.setFocusable(false);
        clearCustomerButton.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        clearCustomerButton.setOpaque(false);
        clearCustomerButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                clearCustomerButtonActionPerformed(evt);
            }
        });

        clearCustomerButton.setMnemonic('r');
        jToolBar11.add(clearCustomerButton);

        javax.swing.GroupLayout customerButtonPanelLayout = new javax.swing.GroupLayout(customerButtonPanel);
        customerButtonPanel.setLayout(customerButtonPanelLayout);
        // The customer toolbar prefers 460 px of width and 36 px of height, and can grow in both
        // directions.
        customerButtonPanelLayout.setHorizontalGroup(
            customerButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar11, javax.swing.GroupLayout.DEFAULT_SIZE, 460, Short.MAX_VALUE)
        );
        customerButtonPanelLayout.setVerticalGroup(
            customerButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar11, javax.swing.GroupLayout.DEFAULT_SIZE, 36, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout salesInnerParentContainerLayout = new javax.swing.GroupLayout(salesInnerParentContainer);
        salesInnerParentContainer.setLayout(salesInnerParentContainerLayout);
        // Top row: jToolBar6 at its preferred width with numberPadPanel taking the rest. The
        // status bar and sales area below share that width. The search row puts plainThemePanel1,
        // which stretches, beside the customer panel at its preferred width.
        salesInnerParentContainerLayout.setHorizontalGroup(
            salesInnerParentContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(salesInnerParentContainerLayout.createSequentialGroup()
                .addGroup(salesInnerParentContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(salesInnerParentContainerLayout.createSequentialGroup()
                        .addGap(2, 2, 2)
                        .addGroup(salesInnerParentContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(salesInnerParentContainerLayout.createSequentialGroup()
                                .addComponent(jToolBar6, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(numberPadPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addComponent(basicPOSOptoionsPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(salesBackPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addGroup(salesInnerParentContainerLayout.createSequentialGroup()
                        .addComponent(plainThemePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(customerButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // Top to bottom: the toolbar row (jToolBar6 fixed at 37), the search row (plainThemePanel1
        // fixed at 42), the sales area, the status bar, then a 2 px gap. Only salesBackPanel can
        // grow, so all spare height goes to the sales area.
        salesInnerParentContainerLayout.setVerticalGroup(
            salesInnerParentContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(salesInnerParentContainerLayout.createSequentialGroup()
                .addGroup(salesInnerParentContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jToolBar6, javax.swing.GroupLayout.PREFERRED_SIZE, 37, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(numberPadPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGroup(salesInnerParentContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(plainThemePanel1, javax.swing.GroupLayout.PREFERRED_SIZE, 42, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(salesInnerParentContainerLayout.createSequentialGroup()
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(customerButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(salesBackPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(basicPOSOptoionsPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2))
        );

        // The inner container fills this panel in both directions, so this panel's size is passed
        // straight to it.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(salesInnerParentContainer, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(salesInnerParentContainer, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    // These fields hold the components made in initComponents. Each one is null until that method
    // has run.
    private javax.swing.JButton activateCouponButton;
    private javax.swing.JButton addPictureButton;
    private javax.swing.JButton addServiceChargeButton;
    private javax.swing.JButton addServicesPriceButton;
    private javax.swing.JButton allStoresCheckButton1;
    private javax.swing.JButton bankPaymentButton1;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel basicPOSOptoionsPanel;
    private javax.swing.JButton changeQuickSettings;
    private javax.swing.JButton checkoutMoreButton;
    private javax.swing.JButton clearCustomerButton;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField couponCodeField;
    private com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel couponsPanel;
    private com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel customerButtonPanel;
    private com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel dayReportButtonPanel1;
    private com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel dayReportButtonPanel3;
    private com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel detailedSalesButtonPanel;
    private javax.swing.JComboBox displayCurrencyCombo;
    private javax.swing.JButton ejectDrawerButton;
    private com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel exitAppButtonPanel;
    private com.daldevex.harmony.resources.themes.panels.PlainThemePanel extraControlPanel;
    private javax.swing.JButton fastPOSPayButton1;
    private com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel fastPayButtonPanel1;
    private com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel fastPayButtonPanel3;
    private javax.swing.Box.Filler filler1;
    private javax.swing.Box.Filler filler2;
    private javax.swing.JButton hardwareSettingsButton;
    private javax.swing.JButton inventoryLookupButton;
    private javax.swing.JButton invoicesOpenButton;
    private javax.swing.JScrollPane itemTableScrollPane;
    private com.daldevex.harmony.resources.themes.panels.PlainThemePanel itemsDisplayPanel;
    private javax.swing.JButton jButton2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JToolBar.Separator jSeparator11;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JToolBar jToolBar10;
    private javax.swing.JToolBar jToolBar11;
    private javax.swing.JToolBar jToolBar12;
    private javax.swing.JToolBar jToolBar13;
    private javax.swing.JToolBar jToolBar14;
    private javax.swing.JToolBar jToolBar15;
    private javax.swing.JToolBar jToolBar16;
    private javax.swing.JToolBar jToolBar17;
    private javax.swing.JToolBar jToolBar18;
    private javax.swing.JToolBar jToolBar19;
    private javax.swing.JToolBar jToolBar2;
    private javax.swing.JToolBar jToolBar20;
    private javax.swing.JToolBar jToolBar21;
    private javax.swing.JToolBar jToolBar22;
    private javax.swing.JToolBar jToolBar23;
    private javax.swing.JToolBar jToolBar24;
    private javax.swing.JToolBar jToolBar3;
    private javax.swing.JToolBar jToolBar4;
    private javax.swing.JToolBar jToolBar5;
    private javax.swing.JToolBar jToolBar6;
    private javax.swing.JToolBar jToolBar7;
    private javax.swing.JToolBar jToolBar8;
    private javax.swing.JToolBar jToolBar9;
    private com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel logoutSectionPanel;
    private javax.swing.JButton mobilePayOrCashButton;
    private com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel newSalesWindowPanel;
    private com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel numberPadPanel;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeLabel outgoingCartItemTotalPriceLabel;
    private com.daldevex.harmony.resources.themes.panels.PlainThemePanel plainThemePanel1;
    private javax.swing.JButton printCashierReportButton;
    private javax.swing.JButton printEpaySlipButton;
    private com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel productInfoDisplayPanel;
    private javax.swing.JLabel productNameLabel;
    private javax.swing.JButton productsViewButton;
    private javax.swing.JButton qrCodePayButton;
    private javax.swing.JComboBox queryOrderingCombo;
    private com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel remoteOrderButtonPanel;
    private com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel remoteOrderButtonPanel1;
    private javax.swing.JButton resetAllChannelsButton;
    private javax.swing.JButton resetCouponCodeField;
    private javax.swing.JButton resetPayButton;
    private com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel salesBackPanel;
    private javax.swing.JButton salesHomeView;
    private javax.swing.JButton salesReportButton;
    
    private void thumbViewButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
    }

    private void iSearchFieldFocusGained(java.awt.event.FocusEvent evt)
    {
        // Selecting everything lets the next keystroke replace the previous query instead of
        // appending to it.
        iSearchField.selectAll();
        BulkModeSwitchPanel numINput = BulkModeSwitchPanel.get(null);
        numINput.close();
    }
    // When this is non-null, it overrides defaultStoreId in getCurrentStoreCell.
    private StoreCell virtualSellingStore;
    private double numPadValue;
    private boolean numberPadEntered ;
    private ButtonGroup salesModeToggleGroup;
    private JButton saveInvoiceButton;
    private JButton scanSearchButtonA;
    private RoundedBlackPanel searchButtonPanel;
    private PicturePanel selectedItemPictureFrame;
    private JMenuItem sellItem;
    private JButton serviceListButton;
    private RoundedBlackPanel showServicesPanel;
    private JButton sortCartByPriceAscButton;
    private JButton sortCartByPriceDescButton;
    private JButton sortCartByQtyAscButton;
    private JButton sortCartByQtyDescButton;
    private JButton startNewSalesButton;
    private JButton switchToServicesButton;
    private JButton switchUserButton;
    private JButton systemSettingsButton;
    private JLabel tableLabel;
    private JButton thumbViewButton;
    private JToggleButton toggleCategoriesPanelButton;
    private JToggleButton toggleProductInfoButton;
    private JToggleButton togglerDisplayImage;
    private RoundedBlackPanel trackPaymentsSidePanel;
    private Theme_F9F9F9_HarmonyPanel uiSettingsPanel;
    private JButton uploadSalesReportButton;
    private JToggleButton useNumberPadToSellButton;
    private JButton verifyEPayButton;
    private JLabel waiterNameLabel;

    private void salesHomeViewActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Reloaded from settings each time the home view is shown, with 200 as the default, so the
        // field's initial 190 only holds until then.
        cellWidthAutoMark = HADataBinder.getInt("columns.pos.inventory.cellwidth",200);
        // These are locals. The cellHeight, exemptRawMaterials and searchPage fields keep their
        // own values and are not changed by this method.
        int cellHeight = HADataBinder.getInt("columns.pos.inventory.cellheight",80);
        stockSearchResultsTable.setRowHeight(cellHeight);
        quicksearchAction.setSearchOtherComponents(false);
        quicksearchAction.setTweakops(new LocalStoreOnlySearchTweak());
        showMessageToSalesPerson("Pick Items From The Inventory To Add To Outgoing...");
        shopItemViewRenderer.updateUISettings();
        boolean exemptRawMaterials = HADataBinder.getBool("default.search.exempt.rawmaterial", false);
        String store = UIContext.get().getStoreDataExchangeId();
        StoreCell localStoreCell = new StoreCell(store, "Local Store");
        System.out.println("Finding store: " + defaultStoreId);
        AbstractReadListOperation<ShopItemView> topItems;
        if (!localStoreCell.equals(defaultStoreId)) {
            String logicStore = defaultStoreId.getStoreVirtualId();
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
        // With the default of 25, the inventory list is capped at 25 items.
        Integer searchPage = HADataBinder.getInt("default.search.result.size", 25);
        topItems.setMaxCount(searchPage);
        // The query is put on the model before the model is set on the table, so the table binds
        // to a model that already holds the new operation. updateCols runs last and so sees that
        // model.
        inventoryNavigatorModel.setOps(topItems);
        stockSearchResultsTable.setModel(inventoryNavigatorModel);
        iSearchField.requestFocus();
        updateCols();
        
    }

    private void iSearchFieldFocusLost(java.awt.event.FocusEvent evt)
    {
        // The realtime block map is cleared whenever the search field loses focus.
        mani.resetRealtimeBlockMap();
        
    }

    private void sellItemActionPerformed(java.awt.event.ActionEvent evt)
    {
        // This sells one unit of the item under the context menu. Nothing happens if no item is
        // present.
        ShopItemView view = inventoryViewTableControl.getPresentObject();
        if(view!=null)
            onApprove(view,1d);
    }

    private void outgoingSalesCartTableFocusGained(java.awt.event.FocusEvent evt)
    {
        // Focus is sent straight back to the search field, so scanning and typing keep going into
        // the search even after the cart is clicked.
        iSearchField.requestFocusInWindow();
    }

    private void formComponentShown(java.awt.event.ComponentEvent evt)
    {
        Global.log(this,"Sales Compo Shown");
        iSearchField.requestFocus();
    }

    private void stockSearchResultsTableFocusGained(java.awt.event.FocusEvent evt)
    {
        
    }

    private void iSearchFieldActionPerformed(java.awt.event.ActionEvent evt)
    {
        
    }

    private void iSearchFieldKeyTyped(java.awt.event.KeyEvent evt)
    {
        
    }
    // This may be null. When set, it is hidden on every key release in the search field.
    private ModalWindowDialogUI dialogUI ;
    private void iSearchFieldKeyReleased(java.awt.event.KeyEvent evt)
    {
        if(dialogUI!=null)
            dialogUI.setVisible(false);
        // Down arrow moves selection to the first result row, index 0, so the keyboard can carry
        // on into the results.
        if(evt.getKeyCode() == KeyEvent.VK_DOWN)
        {
            stockSearchResultsTable.getSelectionModel().setSelectionInterval(0, 0);
        }
        // F3 jumps from the search field to the customer id field.
        if(evt.getKeyCode() == KeyEvent.VK_F3)
        {
            customerIDField.requestFocus();
        }
        if(evt.getKeyCode() == KeyEvent.VK_F4)
        {
        }
    }

    // A virtual selling store, when one is set, takes precedence over defaultStoreId. Otherwise
    // defaultStoreId is returned as is, and it may be null.
    public StoreCell getCurrentStoreCell()
    {
        if(virtualSellingStore!=null)
            return virtualSellingStore ;
        String store = UIContext.get().getStoreDataExchangeId();
        StoreCell localStoreCell = new StoreCell(store, "Local Store");
        return defaultStoreId ;
    }

    // Passing null makes getCurrentStoreCell fall back to defaultStoreId.
    public void setVirtualSellingStore(StoreCell virtualSellingStore) {
        this.virtualSellingStore = virtualSellingStore;
    }
    
     private void switchToServicesView()
     {
         // This resolves the store through getCurrentStoreCell, so a virtual selling store is
         // honoured here. switchToStockOnly reads defaultStoreId directly instead.
         StoreCell defaultStoreId = getCurrentStoreCell();
        stockSearchResultsTable.setRowHeight(cellHeight);
        String store = UIContext.get().getStoreDataExchangeId();
        StoreCell localStoreCell = new StoreCell(store, "Local Store");
        String logicStore = defaultStoreId.getStoreVirtualId();
        // Both view switches record the current store cell under "storeid" and the raw store
        // exchange id under "sid".
        buttonUIConfigMap.put("storeid", defaultStoreId);
        buttonUIConfigMap.put("sid", store);
        // Any store cell not equal to the local one is treated as virtual and queried by its
        // virtual id. The result depends on StoreCell.equals.
        if (!localStoreCell.equals(defaultStoreId)) {
            System.out.println("Loading for virtual store: " + logicStore);
            AbstractReadListOperation<ShopItemView> topItems = new ListShopItemsForInventoryOperation.ListShopServicesShopItemForStoreForInventoryOperations(logicStore);
            topItems.setMaxCount(searchPage);
            inventoryNavigatorModel.setOps(topItems);
            stockSearchResultsTable.setModel(inventoryNavigatorModel);

            quicksearchAction.setTweakops(new VirtualServiceStoreSearchTweakOperation(logicStore));
             salesCategoryLayoutTable1.refreshForServices(logicStore);
        } else {
            System.out.println("Loading local store: " + logicStore);
            AbstractReadListOperation<ShopItemView> topItems = new ListShopItemsForInventoryOperation.ListShopServicesShopItemForInventoryOperations();
            topItems.setMaxCount(searchPage);
            inventoryNavigatorModel.setOps(topItems);
            stockSearchResultsTable.setModel(inventoryNavigatorModel);

            quicksearchAction.setTweakops(new InventoryDeepSearchServicesOnlyOperation());
             salesCategoryLayoutTable1.refreshForServices(logicStore);
        }
         updateCols();
     }

    private void switchToStockOnly()
    {
        // useservices is a Boolean that gets unboxed here, so it must be set before this runs or a
        // NullPointerException is thrown. When it is true, the services view replaces the stock
        // view.
        if(useservices)
        {
            switchToServicesView();
            return ;
        }
        quicksearchAction.setTweakops(new LocalStoreOnlySearchTweak());
        showMessageToSalesPerson("Pick Items From The Inventory To Add To Outgoing...");
        shopItemViewRenderer.updateUISettings();
        String store = UIContext.get().getStoreDataExchangeId();
        StoreCell localStoreCell = new StoreCell(store, "Local Store");
        System.out.println("Finding store: " + defaultStoreId);
        String logicStore = defaultStoreId.getStoreVirtualId();
        // The cart model is pointed at the same store that the search is scoped to.
        salesShoppingCartModel.setDefaultStore(defaultStoreId);
        Object itemsOperation;
        buttonUIConfigMap.put("storeid", defaultStoreId);
        buttonUIConfigMap.put("sid", store);
        if (!localStoreCell.equals(defaultStoreId)) {
            quicksearchAction.setTweakops(new VirtualStoreSearchOnlySearchTweak(logicStore));
            if (exemptRawMaterials) {
                itemsOperation = new ListShopItemsForInventoryOperation.ListLatestStockOnlyForShopItemByStoreIdOperations(logicStore);
            } else {
                itemsOperation = new ListShopItemsForInventoryOperation.ListLatestShopItemForInventoryByStoreIdOperations(logicStore);
            }
        } else {
            quicksearchAction.setTweakops(new LocalStoreOnlySearchTweak());
            if (exemptRawMaterials) {
                itemsOperation = new ListShopItemsForInventoryOperation.ListLatestStockOnlyForShopItemForInventoryForLocalOperations(store);
            } else {
                itemsOperation = new ListShopItemsForInventoryOperation.ListLatestShopItemForInventoryOperations();
            }
        }
        ((AbstractReadListOperation) itemsOperation).setMaxCount(searchPage);
        inventoryNavigatorModel.setOps((AbstractReadListOperation<ShopItemView>) itemsOperation);
        stockSearchResultsTable.setModel(inventoryNavigatorModel);
        updateCols();

    }
    
    // Despite the button's name, this goes to the services view only when useservices is true and
    // shows the stock view otherwise.
    private void switchToServicesButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        switchToStockOnly();
    }

    // The customer must be non-null, because its fields are read right away.
    private void processCustomer(Customer customer)
    {
        // The field is both locked and disabled once a customer is chosen, so the display text
        // below cannot be edited into a different id.
        customerIDField.setEditable(false);
        customerIDField.setEnabled(false);
        System.out.println("calling customer...");
        setCurrentCustomer(customer);
        // The text is the first name followed by the mobile number in brackets, for example
        // "firstname(mobile)".
        customerIDField.setText(customer.getFirstname() + "(" + customer.getMobilePhone() + ")");
        tableLabel.setText("<html>" + customer.getCustomerName() + "</html>");
        // The short name is cut to at most 9 characters for the greeting and 12 for the birthday
        // line.
        this.sendToDisplay(L.say("Hi, #1", customer.getShortName(9)));
        Calendar cal = Calendar.getInstance();
        int birthdayDate = customer.getBirthDate();
        int birthdayMonth = customer.getBirthMonth();

        // Calendar.MONTH counts from 0 (January is 0) and Calendar.DATE is the day of the month
        // from 1, so this matches only if getBirthMonth uses the same zero-based months and
        // getBirthDate the same day numbers.
        if (cal.get(Calendar.DATE) == birthdayDate && cal.get(Calendar.MONTH) == birthdayMonth) {
            sendToDisplay(L.say("Happy Birthday #1", customer.getShortName(12)));
        }
        // The window title is set only when a parent frame is present.
        if (fatherFrame != null) {
            fatherFrame.setTitle("" + customer.getCustomerName());
        }

        openCustomersButton.setAction(new OpenCustomerDetailsAction(customer));
        if (customer.isLoyaltyMember()) {
            openCustomersButton.setIcon(ImageResources.get().findImageIcon("fa_award_16.png"));
        } else {
            openCustomersButton.setIcon(ImageResources.get().findImageIcon("customer_dark32.png"));
            openCustomersButton.setIcon(new ImageIcon(SalesFastViewPOSWindowsItemsPanel.class.getResource("/com/daldevex/harmony/resources/images/files/customer_dark32.png")));
        }
        // Alt+U then opens the customer details through the action set above.
        openCustomersButton.setMnemonic('u');
        openCustomersButton.setText("About...");
        // The customer is attached to the cart together with the general sales settings.
        salesShoppingCartModel.addCustomer(customer, generalSalesSettings);
        // update messages ///
        if (cal.get(Calendar.DATE) == birthdayDate && cal.get(Calendar.MONTH) == birthdayMonth) {
            showNotifiedMessageToSalesPerson(L.say("Today is #1 Birthday", customer.getFirstname()));
        } else {
            // #1 and #2 are filled in with the short name and the mobile number, and the message
            // carries the customer_info16.png icon.
            showMessageToSalesPerson("@Selling To #1, No: #2", "customer_info16.png", customer.getShortName(9), customer.getMobilePhone());
        }
    }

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

    private void clearCustomerButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Clearing falls back to the logged-in staff member as customer. The current customer is
        // set first, then pushed into the cart with the sales settings.
        Customer currentCustomer = new StaffAsCustomerOperation(UIContext.get().loadCurrentUser()).operate();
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
        final List<UserKeys> users = new LoadAdminUserOperation.LoadAdminAndSalesOnlyUserOperation().operate();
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
        HADataBinder.setByUser("ui.sales.cartview.instant.promo", enableInstantPromoCheck.isSelected());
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

    // The cart is cleared through resetSales before the active window is hidden, so reopening it
    // starts a fresh sale.
    // Asks for confirmation, then clears the outgoing cart and hides the active window. If the
    // answer is no, both the cart and the window are left as they are.
    @UIRole(roleName={KeyType.SALES_KEY, KeyType.ADMIN_KEY}, roleKeys="SALES_can_remove_from_outgoing")
    private class ExitSalesAction extends HAExtendedUIPluginAction<Object>{

        public ExitSalesAction() {
            super("Exit");
        }

        @Override
        public String getActionDisplayInfo() {
            return "Reset of Sales Outgoing Cart" ;
        }


        @Override
        public void performAction(NiceDialogInteractionManager<Object> ops) {
            
            ops.setFatherFrame(fatherFrame);
            
            boolean ok = ops.askBeforeContinue(L.say("Clear All Cart And Exit Sales Window?", new String[]{""}) , L.say("Yes, Close", new String[]{""}), L.say("No", new String[]{""}));
            
            if(ok){
                
                // The cart is reset before the window is hidden, so the hidden window never still
                // holds the old cart.
                resetSales();
                
                this.getActiveWindow().setVisible(false);
            }
            
        }
        
        
    
    }

    
    @UIRole(roleName={KeyType.SALES_KEY, KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys="SALES_can_sell_items")
    public class OpenFasterPOSWindowAction extends HAExtendedUIPluginAction{
        
        public OpenFasterPOSWindowAction() {
            super("Fast PoS Check", "cartn16.png");
        }
        
        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // Without a primary monitor this 1200 by 768 default is kept, even when this panel
            // already has a size.
            int appWidth = 1200; int appHeight = 768;


            GraphicsConfiguration conf = WindowUtils.getPrimaryMonitor();
            Dimension dfg = SalesFastViewPOSWindowsItemsPanel.this.getSize();
            if (conf != null) {
                Rectangle bounds = conf.getBounds();
                System.out.println("Screen bounds..." + bounds);
                System.out.println("Screen Dim..." + dfg);
                
                // The window takes 95% of this panel's size once the panel has been laid out, and
                // 95% of the primary screen before that. For example, a 1280 by 800 panel gives
                // 1216 by 760. Fractions are truncated by intValue.
                if(dfg != null && dfg.width > 0d){
                    appWidth = CommonMathsUtil.calculateXPercentageOfYAsDouble(95d, dfg.width).intValue();
                    appHeight = CommonMathsUtil.calculateXPercentageOfYAsDouble(95d, dfg.height).intValue();
                }else{
                    appWidth = CommonMathsUtil.calculateXPercentageOfYAsDouble(95d, bounds.width).intValue();
                    appHeight = CommonMathsUtil.calculateXPercentageOfYAsDouble(95d, bounds.height).intValue();
                }

                
            }

            ShopConnection connection = null;
            List<ShopConnection> connList = new ArrayList<ShopConnection>();
            
            ListShopConnectionOperation.ListShopConnectionForVirtualStoresOperation listCons = new ListShopConnectionOperation.ListShopConnectionForVirtualStoresOperation();
            connList.addAll((Collection) listCons.operate());
            
            // The local store is always appended after the virtual stores. It uses the license
            // data exchange id as both its push id and its virtual store id.
            ShopConnection local = new ShopConnection();
            local.setShopName("Default Store");
            local.setLocalPoint(Boolean.TRUE);
            local.setStorePushId(UIContext.get().getLicense().getDataExId());
            local.setVirtualStoreId(UIContext.get().getLicense().getDataExId());
            
            connList.add(local);

            // The local store was just added, so the list is never empty here and the chooser is
            // always shown.
            if(!connList.isEmpty()){
                SimpleJListChoiceInputPanel<ShopConnection> lsitj = new SimpleJListChoiceInputPanel();
                lsitj.setModels(connList);
                lsitj.setQuestion("Select virtual store to sell from...");
                lsitj.setListRenderer(new SimpleJListChoiceInputPanel.ChoiceItemRenderer<ShopConnection>() {
                    @Override
                    public String renderItem(ShopConnection o) {
                        // Items render as HTML. The address is wrapped at 50 characters with
                        // <br/>, and words longer than that are broken.
                        return "<b>"+o.getShopName()+"("+o.getShopShortName()+")</b><br/>Store ID:"+o.getVirtualStoreId() + " | "+ WordUtils.wrap(o.getShopAddress(),50,"<br/>",true);
                    }
                });
                lsitj.setButtonText("Open point of sale...");

                // connection stays null only when the dialog returns no choice. In that case the
                // window loads without a selling store.
                connection = (ShopConnection) ops.takeInputBeforeContinue(lsitj, 500, 480);
            }
            
            
            // Each run builds a new panel of this class for the window, so its cart is separate
            // from the cart of the panel that opened it.
            SalesFastViewPOSWindowsItemsPanel ss = new SalesFastViewPOSWindowsItemsPanel();


            // With a chosen store, the new panel gets a StoreCell from the store's virtual id and
            // name, and the loading worker gets the same cell.
            if(connection != null){
                StoreCell cell = new StoreCell(connection.getVirtualStoreId(), connection.getShopName());
                ss.setVirtualSellingStore(cell);
                ss.setFatherFrame(fatherFrame);
                ss.hideItemControl();
                POSWindowsLoadingWorker opsview = new POSWindowsLoadingWorker(ss, ops, cell, false);
                opsview.execute();
            }else{
                ss.setFatherFrame(fatherFrame);
                ss.hideItemControl();
                POSWindowsLoadingWorker opsview = new POSWindowsLoadingWorker(ss, ops);
                opsview.execute();
            }

            // The loading worker is started before the panel is handed to the dialog at the
            // computed size.
            ops.viewDataBeforeContinue(ss, appWidth, appHeight, false);
            
        }
        
        
    }

    // Prints a staff sales report for the sales person in charge to the default receipt printer.
    // The date range is whatever the user picks, not only today.
    @UIRole(roleName={KeyType.SALES_KEY, KeyType.ADMIN_KEY}, roleKeys="MANAGER_can_access_sales_report")
    public class PrintTodaySalesAction extends HAExtendedUIPluginAction {


        @Override
        public void performAction(NiceDialogInteractionManager ops) {

            ops.setFatherFrame(fatherFrame);
            
            
            DateDimension dd = ops.askForDateRange();
            
            HardwareSettings hsettings = HASettingsRegistry.getHardwareSetting();
            String defPrinter = hsettings.getDefaultReceiptPrinterName();
            
            UserKeys user = getSalesPersonInCharge();
            
            com.daldevex.harmony.devices.printers.ThermalReceiptPrinting.test(defPrinter,
                new com.daldevex.harmony.devices.printers.ThermalReceiptPrinting(
                        new AggregateSalesInvoiceReportPerStaffPrint(user, dd.getStartDate(), dd.getEndDate())
                        ,"STAFF-REPORT")
                );
        }
    }

    
    // Styles the bank payment button and sets its label from the "payment.auto.button.option"
    // setting, which defaults to BANK. The comparison ignores case. Any value other than BANK or
    // STOREPOINT keeps the style but leaves the icon and text unchanged.
    public void setAutoPaymentOptions(){
        
        String paymentButtonMode = HADataBinder.get("payment.auto.button.option", "BANK");
        
        bankPaymentButton.setBackground(new java.awt.Color(249, 249, 249));
        bankPaymentButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13")); 
        bankPaymentButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 10, 4, 10));
        bankPaymentButton.setFocusable(false);
        if("BANK".equalsIgnoreCase(paymentButtonMode)){
            bankPaymentButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile_pay24.png"))); // NOI18N
            bankPaymentButton.setText("<html>Bank Pay</html>"); // NOI18N
        }
        if("STOREPOINT".equalsIgnoreCase(paymentButtonMode)){
            bankPaymentButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile_pay24.png"))); // NOI18N
            bankPaymentButton.setText("<html>App Pay</html>"); // NOI18N
        }
    
    }
    // Saves the cart as a WEB_PAY order. It works the same way as the save button apart from the
    // payment method.
    private void bankPaymentButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_bankPaymentButtonActionPerformed
    {//GEN-HEADEREND:event_bankPaymentButtonActionPerformed
        List<SalesPackBean> beansItems = salesShoppingCartModel.getListOfAllItemsInOutGoingCart();
        // An empty cart returns before the button is disabled, so the button stays usable.
        if(beansItems.isEmpty()) {return;}
        bankPaymentButton.setEnabled(false);
        HarmonyActionExecutor exec = new HarmonyActionExecutor();

        // The customer name is the tag for the order and for the pending invoice update sent to
        // other listeners.
        String itag = getCurrentCustomer().getCustomerName();
        
        
        
        Global.log(this, "Invoice Outgoing: "+ beansItems + ", currentInvoice: "+currentInvoice);
        
        // With an order already selected, that order and its own reference are passed with flag
        // false. Otherwise a new reference is generated and the sales person in charge is passed
        // with flag true.
        if (currentInvoice != null){
            String refNo =currentInvoice.getInvoiceReference();


            SaveOrderOnlyAction invoice = new SaveOrderOnlyAction(
                        false, currentInvoice, beansItems, 
                        getCurrentCustomer(), refNo, this, itag, PaymentMethod.WEB_PAY);

        
            exec.executeAction(invoice);

        } else {
            
            String refNo = HASettingsRegistry.loadSalesSettings().generateInvoiceTransactID();


            SaveOrderOnlyAction invoice = new SaveOrderOnlyAction(
                true, getSalesPersonInCharge(), beansItems, 
                getCurrentCustomer(), refNo, this, itag, PaymentMethod.WEB_PAY);

            exec.executeAction(invoice);

        }
        // Other UI listeners are told that the pending invoices changed, keyed by the customer
        // tag.
        UIContext.get().propagateToUIListeners("pending_invoices_action", itag, UIPropagationMode.OBJECT_UPDATE);

        // Clearing the current order means the next save starts a new order instead of updating
        // this one.
        currentInvoice = null;


        // The pending orders list is loaded for the sales person in charge only when it is hidden.
        // A list that is already visible is not reloaded here.
        if(!cInvoice.isVisible()){
            cInvoice.resetAndLoad(getSalesPersonInCharge());
            cInvoice.setVisible(true);
        }
        bankPaymentButton.setEnabled(true);

        // No order is selected after saving, so the delete button is turned off.
        deleteInvoiceButton.setEnabled(false);


    }//GEN-LAST:event_bankPaymentButtonActionPerformed

    private void remoteOrderButtonPanelMouseEntered(java.awt.event.MouseEvent evt)//GEN-FIRST:event_remoteOrderButtonPanelMouseEntered
    {//GEN-HEADEREND:event_remoteOrderButtonPanelMouseEntered
    }//GEN-LAST:event_remoteOrderButtonPanelMouseEntered

    private void remoteOrderButtonPanelMouseExited(java.awt.event.MouseEvent evt)//GEN-FIRST:event_remoteOrderButtonPanelMouseExited
    {//GEN-HEADEREND:event_remoteOrderButtonPanelMouseExited
    }//GEN-LAST:event_remoteOrderButtonPanelMouseExited

    private void showServicesPanelMouseEntered(java.awt.event.MouseEvent evt)//GEN-FIRST:event_showServicesPanelMouseEntered
    {//GEN-HEADEREND:event_showServicesPanelMouseEntered
    }//GEN-LAST:event_showServicesPanelMouseEntered

    private void showServicesPanelMouseExited(java.awt.event.MouseEvent evt)//GEN-FIRST:event_showServicesPanelMouseExited
    {//GEN-HEADEREND:event_showServicesPanelMouseExited
    }//GEN-LAST:event_showServicesPanelMouseExited

    private void deleteInvoiceButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_deleteInvoiceButtonActionPerformed
    {//GEN-HEADEREND:event_deleteInvoiceButtonActionPerformed
        
    }//GEN-LAST:event_deleteInvoiceButtonActionPerformed

    // Saves the cart as a CASH order. It updates the selected order if there is one and creates a
    // new order otherwise.
    private void saveSalesButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_saveSalesButtonActionPerformed
    {//GEN-HEADEREND:event_saveSalesButtonActionPerformed
        List<SalesPackBean> beansItems = salesShoppingCartModel.getListOfAllItemsInOutGoingCart();
        if(beansItems.isEmpty()) {return;}
        saveSalesButton.setEnabled(false);
        HarmonyActionExecutor exec = new HarmonyActionExecutor();

        String itag = getCurrentCustomer().getCustomerName();
        
        
        
        Global.log(this, "Invoice Outgoing: "+ beansItems + ", currentInvoice: "+currentInvoice);
        
        if (currentInvoice != null){
            String refNo =currentInvoice.getInvoiceReference();


            SaveOrderOnlyAction invoice = new SaveOrderOnlyAction(
                        false, currentInvoice, beansItems, 
                        getCurrentCustomer(), refNo, this, itag,PaymentMethod.CASH);

        
            exec.executeAction(invoice);

        } else {
            
            String refNo = HASettingsRegistry.loadSalesSettings().generateInvoiceTransactID();


            SaveOrderOnlyAction invoice = new SaveOrderOnlyAction(
                true, getSalesPersonInCharge(), beansItems, 
                getCurrentCustomer(), refNo, this, itag,PaymentMethod.CASH);

            exec.executeAction(invoice);

        }
        UIContext.get().propagateToUIListeners("pending_invoices_action", itag, UIPropagationMode.OBJECT_UPDATE);

        currentInvoice = null;


        if(!cInvoice.isVisible()){
            cInvoice.resetAndLoad(getSalesPersonInCharge());
            cInvoice.setVisible(true);
        }
        // Restores the localized button label after the save.
        saveSalesButton.setText(L.sayInSimpleHTML("Save Order", new Object[]{""}));
        saveSalesButton.setEnabled(true);

        deleteInvoiceButton.setEnabled(false);

    }//GEN-LAST:event_saveSalesButtonActionPerformed

    // Prints a test receipt on the default receipt printer with fixed margins and point
    // displacements.
    private void ejectDrawerButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_ejectDrawerButtonActionPerformed
    {//GEN-HEADEREND:event_ejectDrawerButtonActionPerformed
        HardwareSettings hsettings = HASettingsRegistry.getHardwareSetting();
        String defPrinter = hsettings.getDefaultReceiptPrinterName();
        ThermalReceiptPrinting tt = new ThermalReceiptPrinting("test");
        tt.setLeftMarginDisplacement(1f);
        tt.setHeaderMarginDisplacement(1);
        tt.setPointDisplacements("1,30,50,70,100");
        ThermalReceiptPrinting.test(defPrinter, tt);
    }//GEN-LAST:event_ejectDrawerButtonActionPerformed

    private void scanSearchButtonAActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_scanSearchButtonAActionPerformed
    {//GEN-HEADEREND:event_scanSearchButtonAActionPerformed
        // Moves focus to the search field so the next key input goes there.
        iSearchField.requestFocus();
    }//GEN-LAST:event_scanSearchButtonAActionPerformed

    private void uploadSalesReportButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_uploadSalesReportButtonActionPerformed
    {//GEN-HEADEREND:event_uploadSalesReportButtonActionPerformed
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager(fatherFrame);
        
        // Uploads today's sales from midnight up to now. The report email is turned off.
        Date startDateMonth = com.daldevex.data.utils.CommonDateUtils.beginningOfTheDayFromMidnight(new Date());
        Date endDateMonth = new Date();


        SalesBulkPostOnlineSyncCallPlug.SalesReportSyncOptions options2 = new SalesBulkPostOnlineSyncCallPlug.SalesReportSyncOptions();
        options2.setSendReportEmail(Boolean.FALSE);
        SalesBulkPostOnlineSyncCallPlug plugsalesall = new SalesBulkPostOnlineSyncCallPlug(startDateMonth, endDateMonth, options2);
        ops.runProcessAndClose(plugsalesall, true);
    }//GEN-LAST:event_uploadSalesReportButtonActionPerformed

    private void startNewSalesButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_startNewSalesButtonActionPerformed
    {//GEN-HEADEREND:event_startNewSalesButtonActionPerformed
    }//GEN-LAST:event_startNewSalesButtonActionPerformed
    
    // Returns a new action on each call.
    public ExitSalesAction getExitVerificationAction() {
        return new ExitSalesAction();
    }
    
    private void showCategoriesButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_showCategoriesButtonActionPerformed
    {//GEN-HEADEREND:event_showCategoriesButtonActionPerformed
        if(!showCategoriesButton.isSelected()){
            salesCategoryLayoutTable1.setVisible(false);
        } else {
            salesCategoryLayoutTable1.setVisible(true);
        }
        
        // Stores the choice per user under "posview.show.categories".
        HADataBinder.setByUser("posview.show.categories", showCategoriesButton.isSelected());

    }//GEN-LAST:event_showCategoriesButtonActionPerformed

    private void newSalesWindowPanelMouseEntered(java.awt.event.MouseEvent evt)//GEN-FIRST:event_newSalesWindowPanelMouseEntered
    {//GEN-HEADEREND:event_newSalesWindowPanelMouseEntered
    }//GEN-LAST:event_newSalesWindowPanelMouseEntered

    private void newSalesWindowPanelMouseExited(java.awt.event.MouseEvent evt)//GEN-FIRST:event_newSalesWindowPanelMouseExited
    {//GEN-HEADEREND:event_newSalesWindowPanelMouseExited
    }//GEN-LAST:event_newSalesWindowPanelMouseExited

    private void fastPOSPayButton1ActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_fastPOSPayButton1ActionPerformed
    {//GEN-HEADEREND:event_fastPOSPayButton1ActionPerformed
        CustomerLoader loader = new CustomerLoader();
        KobobitCheckOutSalesAction checkSell = new KobobitCheckOutSalesAction(salesShoppingCartModel, loader, this);
        checkSell.setFatherFrame(fatherFrame);
        
        checkSell.setInvoice(currentInvoice);
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        exec.executeAction(checkSell);
    }//GEN-LAST:event_fastPOSPayButton1ActionPerformed

    private void fastPayButtonPanel1MouseEntered(java.awt.event.MouseEvent evt)//GEN-FIRST:event_fastPayButtonPanel1MouseEntered
    {//GEN-HEADEREND:event_fastPayButtonPanel1MouseEntered
    }//GEN-LAST:event_fastPayButtonPanel1MouseEntered

    private void fastPayButtonPanel1MouseExited(java.awt.event.MouseEvent evt)//GEN-FIRST:event_fastPayButtonPanel1MouseExited
    {//GEN-HEADEREND:event_fastPayButtonPanel1MouseExited
    }//GEN-LAST:event_fastPayButtonPanel1MouseExited

    private void empadViewButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_empadViewButtonActionPerformed
    {//GEN-HEADEREND:event_empadViewButtonActionPerformed
        if(!empadViewButton.isSelected()){
            extraControlPanel.setVisible(false);
        } else {
            extraControlPanel.setVisible(true);
        }
        // Stores the choice per user under "posview.show.touchnumberpad".
        HADataBinder.setByUser("posview.show.touchnumberpad", empadViewButton.isSelected());
        
    }//GEN-LAST:event_empadViewButtonActionPerformed

    private void serviceListButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_serviceListButtonActionPerformed
    {//GEN-HEADEREND:event_serviceListButtonActionPerformed
        switchToServicesView();
    }//GEN-LAST:event_serviceListButtonActionPerformed

    private void dayReportButtonPanel1MouseEntered(java.awt.event.MouseEvent evt)//GEN-FIRST:event_dayReportButtonPanel1MouseEntered
    {//GEN-HEADEREND:event_dayReportButtonPanel1MouseEntered
    }//GEN-LAST:event_dayReportButtonPanel1MouseEntered

    private void dayReportButtonPanel1MouseExited(java.awt.event.MouseEvent evt)//GEN-FIRST:event_dayReportButtonPanel1MouseExited
    {//GEN-HEADEREND:event_dayReportButtonPanel1MouseExited
    }//GEN-LAST:event_dayReportButtonPanel1MouseExited

    private void qrCodePayButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_qrCodePayButtonActionPerformed
    {//GEN-HEADEREND:event_qrCodePayButtonActionPerformed
        
        // The button is disabled before the cart is checked, so the empty-cart path must enable it
        // again.
        qrCodePayButton.setEnabled(false);
        List<SalesPackBean> beansItems = salesShoppingCartModel.getListOfAllItemsInOutGoingCart();
        if(beansItems.isEmpty()) {qrCodePayButton.setEnabled(true); return;}
        
        HarmonyActionExecutor exec = new HarmonyActionExecutor();

        String itag = getCurrentCustomer().getCustomerName();

        Global.log(this, "Invoice Outgoing: "+ beansItems + ", currentInvoice: "+currentInvoice);
        
        if (currentInvoice != null){
            String refNo =currentInvoice.getInvoiceReference();


            // Sends the order through the QR code action, which is given no payment method. It
            // uses the same update-or-create rule as the save button.
            TableOrderWithQRCodeAction invoice = new TableOrderWithQRCodeAction(
                        false, currentInvoice, beansItems, 
                        getCurrentCustomer(), refNo, this, itag);

            exec.executeAction(invoice);

        } else {
            
            String refNo = HASettingsRegistry.loadSalesSettings().generateInvoiceTransactID();


            TableOrderWithQRCodeAction invoice = new TableOrderWithQRCodeAction(
                true, getSalesPersonInCharge(), beansItems, 
                getCurrentCustomer(), refNo, this, itag);

            exec.executeAction(invoice);

        }
        // Other UI listeners are told that the pending invoices changed.
        UIContext.get().propagateToUIListeners("pending_invoices_action", itag, UIPropagationMode.OBJECT_UPDATE);

        // Clearing the current order makes the next action create a new order.
        currentInvoice = null;

        qrCodePayButton.setText(L.say("<html>QR Pay</html>", new String[]{""})); // NOI18N
        qrCodePayButton.setEnabled(true);
        deleteInvoiceButton.setEnabled(false);
    }//GEN-LAST:event_qrCodePayButtonActionPerformed

    private void trackPaymentsSidePanelMouseEntered(java.awt.event.MouseEvent evt)//GEN-FIRST:event_trackPaymentsSidePanelMouseEntered
    {//GEN-HEADEREND:event_trackPaymentsSidePanelMouseEntered
    }//GEN-LAST:event_trackPaymentsSidePanelMouseEntered

    private void trackPaymentsSidePanelMouseExited(java.awt.event.MouseEvent evt)//GEN-FIRST:event_trackPaymentsSidePanelMouseExited
    {//GEN-HEADEREND:event_trackPaymentsSidePanelMouseExited
    }//GEN-LAST:event_trackPaymentsSidePanelMouseExited

    private void printCashierReportButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_printCashierReportButtonActionPerformed
    {//GEN-HEADEREND:event_printCashierReportButtonActionPerformed
        
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        
        exec.executeAction(new PrintTodaySalesAction());
        
        
    }//GEN-LAST:event_printCashierReportButtonActionPerformed

    private void fastPayButtonPanel3MouseEntered(java.awt.event.MouseEvent evt)//GEN-FIRST:event_fastPayButtonPanel3MouseEntered
    {//GEN-HEADEREND:event_fastPayButtonPanel3MouseEntered
    }//GEN-LAST:event_fastPayButtonPanel3MouseEntered

    private void fastPayButtonPanel3MouseExited(java.awt.event.MouseEvent evt)//GEN-FIRST:event_fastPayButtonPanel3MouseExited
    {//GEN-HEADEREND:event_fastPayButtonPanel3MouseExited
    }//GEN-LAST:event_fastPayButtonPanel3MouseExited

    private void verifyEPayButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_verifyEPayButtonActionPerformed
    {//GEN-HEADEREND:event_verifyEPayButtonActionPerformed
      
        // Verification runs only when an order is selected and that order is marked as needing pay
        // verification. In each other case the user sees an information message instead.
        if(currentInvoice != null){
            
            if(currentInvoice.getNeedsPayVerify()){
                
                // The current cart contents are sent together with the selected order for
                // verification.
                List<SalesPackBean> beansItems = salesShoppingCartModel.getListOfAllItemsInOutGoingCart();

                HarmonyActionExecutor exec = new HarmonyActionExecutor();

                BankTransferVerifySalesDirectAction act = new BankTransferVerifySalesDirectAction(beansItems, getSalesPersonInCharge(), currentInvoice, getCurrentCustomer(), this);

                exec.executeAction(act);
                
            } else {
    
                NiceDialogInteractionManager.alertInfo(L.say("The current order has no pending epayments ongoing", new String[]{""}));
            }
            
        } else {
    
            NiceDialogInteractionManager.alertInfo(L.say("Please select an order", new String[]{""}));
        }
    }//GEN-LAST:event_verifyEPayButtonActionPerformed

    private void printEpaySlipButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_printEpaySlipButtonActionPerformed
    {//GEN-HEADEREND:event_printEpaySlipButtonActionPerformed

    }//GEN-LAST:event_printEpaySlipButtonActionPerformed

  // Resolves who is buying. The customer is replaced only when the current customer is the staff
  // member in charge; any other current customer is returned unchanged.
  private class CustomerLoader implements SalesCustomerLoader {
    @Override
    public Customer getLastActiveCustomer() {
      return getCurrentCustomer();
    }

    @Override
    public Customer reloadCustomer() {
      return getCustomer();
    }

    public Customer getCustomer() {
      Customer cust = getCurrentCustomer();
      if (cust.isStaff(getSalesPersonInCharge())) {

        // With the staff member as the current customer, the ID field picks the buyer. An empty or
        // blank field bills the logged-in user as a customer. Otherwise the text is looked up as a
        // customer reference.
        String customerId = customerIDField.getText();
        if (customerId.trim().isEmpty()) {
          Customer currentCustomer =
              new StaffAsCustomerOperation(UIContext.get().loadCurrentUser()).operate();
          return currentCustomer;
        }
        Customer foundCustomer = new LoadCustomerWithReferenceOperation(customerId).operate();
        System.out.println("Found...." + foundCustomer);
        if (foundCustomer == null) {
          foundCustomer = new LoadCustomerWithReferenceOperation(customerId).operate();
          if (foundCustomer == null) {
            foundCustomer = new LoadCustomerWithReferenceOperation(customerId).operate();
          }
        }

        // If no customer matches the reference, a new contact is built from the field text. This
        // only happens when enterCustomerAction is set and creation returns a customer; otherwise
        // the current customer is used.
        if (foundCustomer != null) {
          return foundCustomer;
        } else if (enterCustomerAction != null) {
          CustomerContactAutoCreateSystem system =
              new CustomerContactAutoCreateSystem(UIContext.get().loadCurrentUser());
          Customer newCustomer = system.createFromDataField(customerIDField.getText());
          if (newCustomer != null) {
            return newCustomer;
          }
        }
      }
      return cust;
    }
  }

  @Override
  public FadeTextField getISearchField() {
    return iSearchField;
  }

  // The first press unlocks a disabled coupon field, but only for a user holding the special
  // discount role. Every other press applies whatever code is in the field.
  private void activateCouponButtonActionPerformed(
      ActionEvent evt) { // GEN-FIRST:event_activateCouponButtonActionPerformed
    if (!couponCodeField.isEnabled()
        && UIContext.get().hasRole(salesPersonInCharge, "MANAGER_can_give_special_discount")) {
      couponCodeField.setEnabled(true);
    } else {
      loadCoupon(couponCodeField.getText());
    }
  } // GEN-LAST:event_activateCouponButtonActionPerformed

  private void couponCodeFieldFocusGained(
      java.awt.event.FocusEvent evt) { // GEN-FIRST:event_couponCodeFieldFocusGained

  } // GEN-LAST:event_couponCodeFieldFocusGained

  private void couponCodeFieldFocusLost(
      java.awt.event.FocusEvent evt) { // GEN-FIRST:event_couponCodeFieldFocusLost

  } // GEN-LAST:event_couponCodeFieldFocusLost

  private void couponCodeFieldActionPerformed(
      java.awt.event.ActionEvent evt) { // GEN-FIRST:event_couponCodeFieldActionPerformed
    loadCoupon(couponCodeField.getText());
  } // GEN-LAST:event_couponCodeFieldActionPerformed

  // A total discount of 0 means the code gave nothing. The promo remarks are shown and the text is
  // selected so it can be retyped. Any other total locks the field, so a second code cannot be
  // stacked until the reset handler unlocks it.
  private void loadCoupon(String couponCode) {
    Customer customer = getCurrentCustomer();
    long totalDiscount = cAction.applyPromoCodeToModel(couponCode, customer);
    Global.log(this, "Details Sales Discount Code: " + totalDiscount);

    if (totalDiscount == 0) {
      NiceDialogInteractionManager.alertInfo(cAction.getPromoRemarks());
      couponCodeField.selectAll();
    } else {
      couponCodeField.setEditable(false); // Disables making further additions...
      couponCodeField.setEnabled(false);
    }
  }

  private void couponCodeFieldKeyTyped(
      java.awt.event.KeyEvent evt) { // GEN-FIRST:event_couponCodeFieldKeyTyped

  } // GEN-LAST:event_couponCodeFieldKeyTyped

  private void couponsPanelMouseEntered(
      java.awt.event.MouseEvent evt) { // GEN-FIRST:event_couponsPanelMouseEntered

  } // GEN-LAST:event_couponsPanelMouseEntered

  private void couponsPanelMouseExited(
      java.awt.event.MouseEvent evt) { // GEN-FIRST:event_couponsPanelMouseExited

  } // GEN-LAST:event_couponsPanelMouseExited

  // The codes are cleared on the promo processor before the field is unlocked, so the model and
  // the field agree again.
  private void resetCouponCodeFieldActionPerformed(
      java.awt.event.ActionEvent evt) { // GEN-FIRST:event_resetCouponCodeFieldActionPerformed
    Customer customer = getCurrentCustomer();
    cAction.resetCodes(customer);
    couponCodeField.setText("");
    couponCodeField.setEditable(true);
    couponCodeField.setEnabled(true);
  } // GEN-LAST:event_resetCouponCodeFieldActionPerformed

  private void useNumberPadToSellButtonActionPerformed(
      java.awt.event.ActionEvent evt) { // GEN-FIRST:event_useNumberPadToSellButtonActionPerformed
    // Stores the number pad choice as a per-user setting under this key.
    HADataBinder.setByUser(
        "ui.sales.cartview.usenumberpad", useNumberPadToSellButton.isSelected());
  } // GEN-LAST:event_useNumberPadToSellButtonActionPerformed

  // Sums the service charge of every ordinary cart item into one new service charge line, priced
  // at the sum with quantity 1. Example: items carrying 150 and 50 give a single line of 200.
  private void addServiceChargeButtonActionPerformed(
      java.awt.event.ActionEvent evt) { // GEN-FIRST:event_addServiceChargeButtonActionPerformed
    Money salesCurrency = UIContext.get().getSalesCurrency();

    List<SalesPackBean> cartPacks = salesShoppingCartModel.getListOfAllItemsInOutGoingCart();
    Long totalServiceCharge = 0L;
    // Items that are themselves service charge lines are skipped. Pressing again therefore does
    // not add an earlier charge into the new total.
    for (SalesPackBean salesPackBean : cartPacks) {
      if (salesPackBean.isServiceChargeItem()) continue; // Ignore previously added
      totalServiceCharge += salesPackBean.getServiceChargeTotal();
    }

    System.out.println("totalServiceCharge >>>: " + totalServiceCharge);
    // A total of zero or less means no item has a service charge, so no line is created.
    if (totalServiceCharge > 0) {
      LINT license = UIContext.get().getLicense();
      String destStore = license.getDataExId();
      CreateDynamicServiceChargeOperation createservice =
          new CreateDynamicServiceChargeOperation(
              salesPersonInCharge, totalServiceCharge, destStore, salesCurrency);
      ShopItemView spitem = createservice.operate();
      SalesPackBean sbean = new SalesPackBean(spitem, totalServiceCharge);
      System.out.println("Price Service >>: " + totalServiceCharge);
      // The flag must be set before the bean enters the cart, so later runs of this handler skip
      // it.
      sbean.setServiceChargeItem(true);
      addItemsToSalesCart(sbean, totalServiceCharge.longValue(), Double.valueOf(1.0));
    } else {
      NiceDialogInteractionManager.alertInfo(
          fatherFrame, L.say("No service charges were set for any of the outgoing items. ", ""));
    }
  } // GEN-LAST:event_addServiceChargeButtonActionPerformed

  private void dayReportButtonPanel3MouseEntered(
      java.awt.event.MouseEvent
          evt) { // GEN-FIRST:event_dayReportButtonPanel3MouseEntered

  } // GEN-LAST:event_dayReportButtonPanel3MouseEntered

  private void dayReportButtonPanel3MouseExited(
      java.awt.event.MouseEvent
          evt) { // GEN-FIRST:event_dayReportButtonPanel3MouseExited

  } // GEN-LAST:event_dayReportButtonPanel3MouseExited

  // Cell size is read from settings each time the view opens. It defaults to width 200 and height
  // 90, and the row height is applied before the category table refreshes.
  private void productsViewButtonActionPerformed(
      java.awt.event.ActionEvent evt) { // GEN-FIRST:event_productsViewButtonActionPerformed
    cellWidthAutoMark = HADataBinder.getInt("columns.pos.inventory.cellwidth", 200);
    int cellHeight = HADataBinder.getInt("columns.pos.inventory.cellheight", 90);
    stockSearchResultsTable.setRowHeight(cellHeight);
    salesCategoryLayoutTable1.refresh();
    switchToStockOnly();
  } // GEN-LAST:event_productsViewButtonActionPerformed

  private void bankPaymentButton1ActionPerformed(
      java.awt.event.ActionEvent evt) { // GEN-FIRST:event_bankPaymentButton1ActionPerformed
  } // GEN-LAST:event_bankPaymentButton1ActionPerformed

  private void remoteOrderButtonPanel1MouseEntered(
      java.awt.event.MouseEvent
          evt) { // GEN-FIRST:event_remoteOrderButtonPanel1MouseEntered

  } // GEN-LAST:event_remoteOrderButtonPanel1MouseEntered

  private void remoteOrderButtonPanel1MouseExited(
      java.awt.event.MouseEvent
          evt) { // GEN-FIRST:event_remoteOrderButtonPanel1MouseExited

  } // GEN-LAST:event_remoteOrderButtonPanel1MouseExited

  private void resetPayButtonActionPerformed(
      java.awt.event.ActionEvent
          evt) { // GEN-FIRST:event_resetPayButtonActionPerformed

  } // GEN-LAST:event_resetPayButtonActionPerformed

  private void sortCartByPriceAscButtonActionPerformed(
      java.awt.event.ActionEvent
          evt) { // GEN-FIRST:event_sortCartByPriceAscButtonActionPerformed
    salesShoppingCartModel.sortByPrice(true);
  } // GEN-LAST:event_sortCartByPriceAscButtonActionPerformed

  private void sortCartByPriceDescButtonActionPerformed(
      java.awt.event.ActionEvent
          evt) { // GEN-FIRST:event_sortCartByPriceDescButtonActionPerformed
    salesShoppingCartModel.sortByPrice(false);
  } // GEN-LAST:event_sortCartByPriceDescButtonActionPerformed

  private void sortCartByQtyAscButtonActionPerformed(
      java.awt.event.ActionEvent evt) { // GEN-FIRST:event_sortCartByQtyAscButtonActionPerformed
    salesShoppingCartModel.sortByQty(true);
  } // GEN-LAST:event_sortCartByQtyAscButtonActionPerformed

  private void sortCartByQtyDescButtonActionPerformed(
      java.awt.event.ActionEvent evt) { // GEN-FIRST:event_sortCartByQtyDescButtonActionPerformed
    salesShoppingCartModel.sortByQty(false);
  } // GEN-LAST:event_sortCartByQtyDescButtonActionPerformed

  // Runs through the action executor, not directly, so the plugin action gets its dialog manager.
  private void allStoresCheckButton1ActionPerformed(
      java.awt.event.ActionEvent
          evt) { // GEN-FIRST:event_allStoresCheckButton1ActionPerformed
    HarmonyActionExecutor exec = new HarmonyActionExecutor<>();
    exec.executeAction(new FindItemFromGlobalStoreAction());
  } // GEN-LAST:event_allStoresCheckButton1ActionPerformed

  // Both currency handlers set the display currency and then refresh both tables, so every shown
  // price is redrawn in the new currency.
  private void displayCurrencyComboItemStateChanged(
      java.awt.event.ItemEvent
          evt) { // GEN-FIRST:event_displayCurrencyComboItemStateChanged
    Money newMoney = (Money) displayCurrencyCombo.getSelectedItem();
    UIContext.get().setDisplayCurrency(newMoney);
    inventoryNavigatorModel.fireTableDataChanged();
    salesShoppingCartModel.fireTableDataChanged();
  } // GEN-LAST:event_displayCurrencyComboItemStateChanged

  private void displayCurrencyComboActionPerformed(
      java.awt.event.ActionEvent evt) { // GEN-FIRST:event_displayCurrencyComboActionPerformed
    Money newMoney = (Money) displayCurrencyCombo.getSelectedItem();
    UIContext.get().setDisplayCurrency(newMoney);
    inventoryNavigatorModel.fireTableDataChanged();
    salesShoppingCartModel.fireTableDataChanged();
  } // GEN-LAST:event_displayCurrencyComboActionPerformed

  private void togglerDisplayImageActionPerformed(
      java.awt.event.ActionEvent evt) { // GEN-FIRST:event_togglerDisplayImageActionPerformed
    // The renderer reads this map on every cell, so the change takes effect on the next repaint of
    // the table.
    buttonUIConfigMap.put("display.images", togglerDisplayImage.isSelected());
  } // GEN-LAST:event_togglerDisplayImageActionPerformed

  // One renderer instance is shared by every cell, so setValue must run on each call before the
  // component is returned. A null cell, such as an unused grid slot, renders as an empty panel. A
  // focused cell is drawn as selected.
  @Override
  public Component getTableCellRendererComponent(
      JTable table,
      Object value,
      boolean isSelected,
      boolean hasFocus,
      int row,
      int column) {
    if (value == null) return empty;
    ShopItemView iview = (ShopItemView) value;
    boolean selected = isSelected || hasFocus;
    shopItemViewRenderer.setValue(iview, salesShoppingCartModel, selected, buttonUIConfigMap);
    return shopItemViewRenderer.getComponent();
  }

  public final void setCurrentCustomer(Customer curr) {
    this.currentCustomerBuyer = curr;
  }

  @Override
  public final Customer getCurrentCustomer() {
    return currentCustomerBuyer;
  }

  // Opens the remote store inventory search in an 800 by 600 view, with no data returned to the
  // cart.
  private static class FindItemFromGlobalStoreAction extends HAExtendedUIPluginAction {

    public FindItemFromGlobalStoreAction() {
      super(L.say("Find Item From Remote Stores...", ""), "picture24.png");
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

      RemoteInventorySearchTableForm loadGlobal = new RemoteInventorySearchTableForm();
      ops.viewDataBeforeContinue(loadGlobal, 800, 600, false);
    }
  }

  // Only FAST_CHECKOUT changes the panel. ASYNC_PROCESSING only shows a waiting text in the total
  // label, and other types are ignored.
  @Override
  public void processAsyncInvoiceItem(
      Map<Long, SalesPackBean> allcartsMap,
      LinkedList<Long> barcodeTagList,
      CustomerInvoice invoice,
      Customer customer,
      InvoiceProcessType iType) {
    System.out.println("Working..." + iType);
    switch (iType) {
      case ASYNC_PROCESSING:
        outgoingCartItemTotalPriceLabel.setText("Loading...Wait");
        break;
      case FAST_CHECKOUT:
        // The previous cart state is cleared first. A treated invoice therefore leaves an emptied
        // panel rather than the old cart.
        lightReset();

        System.out.println(
            "Invoice: "
                + invoice.getTreated()
                + "invoice.getTreated(): "
                + invoice.getInvoiceClosed());
        if (invoice.getTreated()) {
          NiceDialogInteractionManager.alertInfo(
              fatherFrame, L.say("Cart already treated!", ""));
          return;
        }
        // From here on the panel edits an existing order: save becomes "Edit Order" and delete is
        // enabled for this invoice.
        currentInvoice = invoice;
        saveSalesButton.setText(L.say("Edit Order", ""));

        deleteInvoiceButton.setEnabled(true);
        deleteInvoiceButton.setAction(new DeleteInvoiceAction());
        deleteInvoiceButton.setIcon(ImageResources.get().findImageIcon("invoice_delete.png", false));
        deleteInvoiceButton.setText("Delete Order");
        deleteInvoiceButton.setToolTipText("Removes cart and deletes it");
        showNotifiedMessageToSalesPersonWithIcon("Order No: " + invoice.getInvoiceReference(), "");

        // The cart model is replaced by the session for this invoice reference. The table control
        // and the table are then pointed at the new instance; otherwise they would keep working on
        // the old cart.
        salesShoppingCartModel =
            UIContext.get()
                .getSalesSession(invoice.getInvoiceReference(), allcartsMap, true);
        salesShoppingCartModel.addStateItems(customer, allcartsMap, barcodeTagList);

        salesTableControl.setSalesShoppingCartModel(salesShoppingCartModel);
        outgoingSalesCartTable.getTable().setModel(salesShoppingCartModel);

        // The customer and the totals are set after the model swap, so they come from the loaded
        // cart.
        processCustomer(customer);
        updateCartInfoDisplay(
            salesShoppingCartModel.getTotalAmountReceivableInCart(),
            salesShoppingCartModel.getTotalItemsCountInCart());

        Boolean enableSameDayInvoiceOnly =
            HADataBinder.getBool(
                "policy.invoice.same.day.only",
                Boolean.FALSE);
        // Orders from another day are refused unless the user is an admin or a manager
        if (enableSameDayInvoiceOnly) {
          updateButtonActionEvents();
        } else if (!DateUtils.isSameDay(invoice.getInvoiceTime(), new Date())
            && !UIContext.get().isAdmin()
            && !UIContext.get().isManager()) {
          NiceDialogInteractionManager.alertInfo(
              fatherFrame, L.say("This Order is no longer valid for today", ""));
          resetSales();
          return;
        } else {
          updateButtonActionEvents();
        }

        break;
      default:
        break;
    }
  }


    @Override
    public void processInvoiceItem(CustomerInvoice invoice, InvoiceProcessType iType) {
        // Only the RECEIPT branch uses this executor.
        HarmonyActionExecutor haex = new HarmonyActionExecutor();
        tableLabel.setText(invoice.getCustomerInfo());
        saveSalesButton.setText("Update Order");
        System.out.println("Processing..." + invoice);
        System.out.println("invoice.isTemplate(): " + invoice.isTemplate());
        // A template invoice always takes the TEMPLATE branch, whatever process type the caller
        // passed in.
        if (invoice.isTemplate()) {
            iType = InvoiceProcessType.TEMPLATE;
        }
        switch (iType) {

            case FAST_CHECKOUT:

                System.out.println("Invoice: " + invoice.getTreated() + "invoice.getTreated(): " + invoice.getInvoiceClosed());
                if (invoice.getTreated()) {
                    NiceDialogInteractionManager.alertInfo(fatherFrame, L.say("Order already treated!", ""));
                    return;
                }
                currentInvoice = invoice;
                saveSalesButton.setText("Update Cart");
                deleteInvoiceButton.setEnabled(true);
                deleteInvoiceButton.setAction(new DeleteInvoiceAction());
                deleteInvoiceButton.setIcon(ImageResources.get().findImageIcon("invoice_delete.png", false));
                deleteInvoiceButton.setText("Remove Cart");
                deleteInvoiceButton.setToolTipText("Removes Order and deletes it");
                // The cart model comes from the session keyed by the invoice reference, so
                // reopening the same order reuses its session.
                salesShoppingCartModel = UIContext.get().getSalesSession(invoice.getInvoiceReference(), generalSalesSettings);
                showNotifiedMessageToSalesPersonWithIcon("Order No: " + currentInvoice.getInvoiceReference(), "");
                InvoiceOperations.LoadCustomerForInvoiceOperation customerOp = new InvoiceOperations.LoadCustomerForInvoiceOperation(invoice);
                Customer cn = customerOp.operate();
                ListItemsUnderInvoiceOperation itemsOp = new ListItemsUnderInvoiceOperation(invoice);
                List<SalesPack> aitemsdd = itemsOp.operate();
                // The cart is filled before the table control and the cart table are pointed at
                // it, so both see the loaded items from the start.
                salesShoppingCartModel.putAllSalesPack(cn, aitemsdd, generalSalesSettings);
                salesTableControl.setSalesShoppingCartModel(salesShoppingCartModel);
                configureOutgoingSalesTable(salesShoppingCartModel);
                mani.setSalesModel(salesShoppingCartModel);
                cAction = new SalesPromoCodeProcessing(new Date(), salesShoppingCartModel);
                processCustomer(currentInvoice.getCustomer());
                updateCartInfoDisplay(salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());
                // when the policy is off, only admins and managers may open orders from another day
                Boolean enableSameDayInvoiceOnlyx = HADataBinder.getBool("policy.invoice.same.day.only", Boolean.FALSE);
                // With the policy on, the order opens without a date check.
                if (enableSameDayInvoiceOnlyx) {
                    updateButtonActionEvents();
                } else {

                    // When the policy flag is false, an invoice from another day is refused for
                    // anyone who is neither admin nor manager. resetSales then discards the cart
                    // that was just loaded above.
                    if ((!DateUtils.isSameDay(invoice.getInvoiceTime(), new Date())) && (!UIContext.get().isAdmin()) && (!(UIContext.get().isManager()))) {
                        NiceDialogInteractionManager.alertInfo(fatherFrame, L.say("This Order is no longer valid for today", ""));
                        resetSales();
                        return;
                    }
                    updateButtonActionEvents();
                }
                break;
            case RECEIPT:
                HAExtendedUIPluginAction action;
                // A closed invoice is shown as a receipt, and an open one is loaded back for
                // selling. If the receipt action cannot be built, nothing is executed and the user
                // is told to re-create the invoice.
                if (invoice.getInvoiceClosed()) {
                    try {
                        action = new LoadReceiptModelForSalesAction(invoice);
                    } catch (Exception exception) {
                        Global.log(this, exception);
                        NiceDialogInteractionManager.alertInfo(fatherFrame, L.say("Invoice Is No Longer Connected With Any Sales Event. Please Re-Create the Invoice", ""));
                        return;
                    }
                } else {
                    action = new LoadInvoiceForSalesAction(invoice, this, generalSalesSettings);
                }
                // This is set before executeAction so that the action runs on the AWT thread.
                haex.setRunInAwtThread(true);
                haex.executeAction(action);
                break;
            case OUTGOING:
                // OUTGOING clears the panel before checking the invoice. A treated order is
                // therefore refused with an empty cart, while FAST_CHECKOUT refuses it with the
                // panel untouched.
                resetSales();
                if (invoice.getTreated()) {
                    NiceDialogInteractionManager.alertInfo(fatherFrame, L.say("Order already treated!", ""));
                    return;
                }
                currentInvoice = invoice;
                saveSalesButton.setText("Update Order");
                deleteInvoiceButton.setEnabled(true);
                deleteInvoiceButton.setEnabled(true);
                deleteInvoiceButton.setAction(new DeleteInvoiceAction());
                deleteInvoiceButton.setIcon(ImageResources.get().findImageIcon("invoice_delete.png", false));
                deleteInvoiceButton.setText("Delete Order");
                deleteInvoiceButton.setToolTipText("Removes invoice and deletes it");
                InvoiceOperations.LoadCustomerForInvoiceOperation cop = new InvoiceOperations.LoadCustomerForInvoiceOperation(invoice);
                Customer c = cop.operate();
                ListItemsUnderInvoiceOperation op = new ListItemsUnderInvoiceOperation(invoice);
                List<SalesPack> aitems = op.operate();
                List<ShopItemView> iitems = new ArrayList<>();
                for (SalesPack ox : aitems) {
                    LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation r = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(ox.getId());
                    ShopItemView item = r.operate();
                    iitems.add(item);
                    // Every pack's item goes into the navigator list, but only items with positive
                    // volume, or services, are put back in the cart. For example, a zero-volume
                    // product is listed but not sold.
                    if (item.getVolume() > 0.00 || item.isServices()) {
                        SalesPackBean sbean = new SalesPackBean(item, item.getUnitPrice());
                        sbean.setQuantity(ox.getQuantity());
                        sbean.setUnitDiscount(ox.getUnitItemDiscount());
                        addItemsToSalesCart(sbean, item.getComesInCarton(), ox.getQuantity());
                    }
                }
                inventoryNavigatorModel.setOpsList(iitems);
                processCustomer(c);
                updateButtonActionEvents();
                Boolean enableSameDayInvoiceOnly = HADataBinder.getBool("policy.invoice.same.day.only", Boolean.FALSE);
                if (!enableSameDayInvoiceOnly) {
                    // This check runs only after the cart, navigator list and customer have been
                    // filled. On refusal the method returns without resetting them.
                    if ((!DateUtils.isSameDay(invoice.getInvoiceTime(), new Date())) && (!UIContext.get().isAdmin()) && (!(UIContext.get().isManager()))) {
                        NiceDialogInteractionManager.alertInfo(fatherFrame, L.say("This Order is no longer valid for today", ""));
                        return;
                    }
                }
                break;
            case TEMPLATE:
                ListItemsUnderInvoiceOperation items2Op = new ListItemsUnderInvoiceOperation(invoice);
                List<SalesPack> items = items2Op.operate();
                // Template items are appended to whatever cart is current. No reset happens and
                // currentInvoice is not set. Each pack's quantity is used as the sale quantity.
                for (SalesPack ox : items) {
                    LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation r2 = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(ox.getId());
                    ShopItemView selected = r2.operate();
                    double qtyInPack = ox.getQuantity();
                    SalesPackBean bean = new SalesPackBean(selected);
                    bean.setItem(selected, qtyInPack);
                    addItemsToSalesCart(bean, selected.getComesInCarton(), qtyInPack);
                }
                break;
            case RESET:
                Global.log(this, "Reseting Sales after invoice");
                resetSales();
                // cInvoice may be null. When present, its order list is reloaded for the sales
                // person in charge.
                if (cInvoice != null) {
                    cInvoice.resetAndLoad(getSalesPersonInCharge());
                }
                break;
            default:
                break;
        }
    }

    // Deleting is limited to the admin role holding the delete key.
    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "SALES_can_delete_invoices")
    private class DeleteInvoiceAction extends HAExtendedUIPluginAction {

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // Deletion is blocked when there is no current invoice, when the invoice is closed, or
            // when it is linked to a sale, checked in that order.
            if (currentInvoice == null) {
                return;
            }
            if (currentInvoice.getInvoiceClosed()) {
                ops.notifyBeforeClosing(L.say("Invoice has been posted to sales account and closed and cannot be deleted", ""));
                return;
            }
            if (currentInvoice.getConnectedSales() != null) {
                ops.notifyBeforeClosing(L.say("This invoice has been posted to sales account and may no longer be edited. Clone instead", ""));
                return;
            }
            CreateInvoiceForCustomerOperation.DeleteInvoiceOperation del = new CreateInvoiceForCustomerOperation.DeleteInvoiceOperation(currentInvoice);
            boolean deleted = del.operate();
            if (deleted) {
                ops.notifyBeforeClosing(L.say("Invoice Deleted", ""));
            } else {
                ops.notifyBeforeClosing(L.say("Could Not Delete Invoice Due To integrity issues", ""));
                return;
            }
            // The log entry and the reset run only after a successful delete.
            logUserAction("Invoice " + currentInvoice.getInvoiceReference() + "deleted");
            resetSales();
        }
    }

    public void addDeleteInvoice() {
        // This local button shadows the saveSalesButton field, which stays unchanged. The new
        // button has no action attached and is only added to the toolbar.
        javax.swing.JButton saveSalesButton = new javax.swing.JButton();

        saveSalesButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        saveSalesButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/save16.png"))); // NOI18N
        saveSalesButton.setMnemonic('u');
        saveSalesButton.setText("Delete Order");
        saveSalesButton.setToolTipText("Removes invoice and deletes it");
        saveSalesButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 12, 6, 12));
        saveSalesButton.setFocusable(false);
        saveSalesButton.setOpaque(false);
        saveSalesButton.setPreferredSize(new java.awt.Dimension(103, 27));
        jToolBar5.add(saveSalesButton);

    }

    @Override
    public void addItemsToSalesCart(SalesOption salesDiscountPolicy, ShopItemView xselected, boolean carton12, Double qty, String typeOfService) {

        // The quantity already in the cart is passed along, so the permission check covers the
        // cart amount plus qty, not qty alone.
        Double inCart = salesShoppingCartModel.getVolumeInCart(xselected);

        // On refusal the navigator list is narrowed to this single item.
        if (!itemPermittedToSell(xselected, inCart, qty)) {
            ArrayList lls = new ArrayList();
            lls.add(xselected);
            inventoryNavigatorModel.setOpsList(lls);
            return;
        }
        SalesPackBean bean = null;

        // The navigator's own copy of the item is used, carrying the invoice volume of the passed
        // view. Later deductions then act on the navigator entry.
        ShopItemView selected = inventoryNavigatorModel.findItem(xselected);
        selected.setInvoiceVolume(xselected.getInvoiceVolume());
        // A new line is built only for an item not yet in the cart. Otherwise the existing bean is
        // repriced and its quantity updated.
        if (!salesShoppingCartModel.containsItem(selected)) {
            System.out.println("Adding new one...1");
            switch (salesDiscountPolicy) {
                case BULK_DISCOUNT:
                    bean = new SalesPackBean(selected);
                    bean.setItem(selected, qty);
                    // typeOfService must be non-null for the bulk discount policy.
                    if (typeOfService.equalsIgnoreCase("SERVICE")) {
                        bean.setServices(true);
                    }
                    /**
                     * pricing and discounts follow the customer and the
                     * loyalty, system pricing, wholesale and discount settings
                     */
                    bean.autoManagePricing(getCurrentCustomer(), selected.getUnitPrice(), generalSalesSettings.isAutoLoyal(), generalSalesSettings.isSystemManagedPricingAndDiscounts(), generalSalesSettings.isWholesaleOnly(), generalSalesSettings.isDiscount());
                    break;

                case ITEM_DISCOUNT:
                    NiceDialogInteractionManager uiinput = new NiceDialogInteractionManager(fatherFrame);
                    // Editor choice, in this order: raw mode or a raw item uses the raw editor. A
                    // non-service item with the number pad toggled on uses the pad editor, at 330
                    // by 550. A service recorded in raw format uses the raw editor. Anything else
                    // uses the integer editor.
                    if (sellInRawMode || selected.isRaw()) {
                        OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();
                        detailsForm.setItemView(getCurrentCustomer(), selected, salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
                        bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                        mani.resetRealtimeBlockMap(selected.getItemId());
                    } else {
                        if (!selected.isServices() && useNumberPadToSellButton.isSelected()) {
                            OutgoingPadInputIntItemSalesInfoEditor detailsForm = new OutgoingPadInputIntItemSalesInfoEditor();
                            detailsForm.setItemView(getCurrentCustomer(), selected, salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
                            bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 330, 550);
                            mani.resetRealtimeBlockMap(selected.getItemId());
                        } else {
                            if (selected.isServices() && selected.getServiceRecord() != null && selected.getServiceRecord().getInRawFormat()) {
                                OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();
                                detailsForm.setItemView(getCurrentCustomer(), selected, salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
                                bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                                mani.resetRealtimeBlockMap(selected.getItemId());
                            } else {
                                OutgoingIntItemSalesInfoEditor detailsForm = new OutgoingIntItemSalesInfoEditor();
                                detailsForm.setItemView(getCurrentCustomer(), selected, salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
                                bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                                mani.resetRealtimeBlockMap(selected.getItemId());
                            }

                        }

                    }
                    // A null bean means no input was taken from the editor. The check at the end
                    // of the switch then returns before anything is deducted or saved.
                    if (bean != null) {
                        bean.setServices(selected.isServices());
                    }
                    mani.resetRealtimeBlockMap(selected.getItemId());
                    break;

                default:
                    break;
            }
            // The default policy leaves bean null, so it also ends here with nothing added.
            if (bean == null) {
                mani.resetRealtimeBlockMap(selected.getItemId());
                return;
            }
            UserKeys salesStaff = getSalesPersonInCharge();
            String sessionId = salesShoppingCartModel.getCurrentSalesSessionId();
            // A new line deducts the quantity chosen in the editor, while an existing line deducts
            // the qty argument. The navigator is updated before the cart and the database holder.
            inventoryNavigatorModel.deductQuantity(selected, bean.getQuantity(), 0, 0);
            salesShoppingCartModel.createNewCartSale(selected, bean);
            // The holder is built after the cart model has changed, so it receives the updated
            // model along with the session and staff.
            SalesPackDBHolder spackhold = new SalesPackDBHolder(bean, selected, sessionId, salesStaff, salesShoppingCartModel, generalSalesSettings);
            spackhold.execute();
        } else {
            System.out.println("Updating existing...1");
            bean = salesShoppingCartModel.getRelatedBean(selected);
            // An existing line is repriced against the current customer each time it grows.
            bean.autoManagePricing(getCurrentCustomer(), selected.getUnitPrice(), generalSalesSettings.isAutoLoyal(), generalSalesSettings.isSystemManagedPricingAndDiscounts(), generalSalesSettings.isWholesaleOnly(), generalSalesSettings.isDiscount());
            inventoryNavigatorModel.deductQuantity(selected, qty, 0, 0);
            salesShoppingCartModel.updateCartSale(selected, bean, qty);
            UserKeys salesStaff = getSalesPersonInCharge();
            String sessionId = salesShoppingCartModel.getCurrentSalesSessionId();
            SalesPackDBHolder spackhold = new SalesPackDBHolder(bean, selected, sessionId, salesStaff, salesShoppingCartModel, generalSalesSettings);
            spackhold.execute();
        }
        updateButtonActionEvents();
        // Both branches reach here with a non-null bean, because a null bean returns earlier.
        sendToDisplay(bean, salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());
    }

    // This adds a prepared bean directly as a new cart line. A null bean is ignored. Unlike the
    // other overload, no quantity is deducted from the navigator.
    public void addItemsToSalesCart(SalesPackBean bean, boolean carton12x, Double qty) {
        if (bean == null) {
            return;
        }
        ShopItemView selected = bean.getItem();
        Double inCart = salesShoppingCartModel.getVolumeInCart(selected);
        if (!itemPermittedToSell(selected, inCart, qty)) {
            ArrayList lls = new ArrayList();
            lls.add(selected);
            inventoryNavigatorModel.setOpsList(lls);
            // The number pad is cleared on refusal, so the next digits typed start fresh.
            embeddedNumPad1.clearDigitOrReset();
            return;
        }
        /**
         * this bean is ready just add on top of the shop data
         */
        bean.autoManagePricing(getCurrentCustomer(), selected.getUnitPrice(), generalSalesSettings.isAutoLoyal(), generalSalesSettings.isSystemManagedPricingAndDiscounts(), generalSalesSettings.isWholesaleOnly(), generalSalesSettings.isDiscount());
        salesShoppingCartModel.createNewCartSale(selected, bean);
        UserKeys salesStaff = getSalesPersonInCharge();
        String sessionId = salesShoppingCartModel.getCurrentSalesSessionId();
        SalesPackDBHolder spackhold = new SalesPackDBHolder(bean, selected, sessionId, salesStaff, salesShoppingCartModel, generalSalesSettings);
        spackhold.execute();
        updateButtonActionEvents();
        sendToDisplay(bean, salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());

    }

    GenericItemCategoryViewPresenter presenter;

    // Adds a priced item to the cart; a null bean is ignored.
    public void addItemsToSalesCart(SalesPackBean bean, long price, Double qty) {
        if (bean == null) {
            return;
        }
        ShopItemView selected = bean.getItem();
        Double inCart = salesShoppingCartModel.getVolumeInCart(selected);
        // When the item may not be sold in this quantity, nothing reaches the cart: the item is
        // listed alone so it can be edited, and the pad is cleared.
        if (!itemPermittedToSell(selected, inCart, qty)) {
            //allow editing directly...
            ArrayList lls = new ArrayList<>();
            lls.add(selected);
            inventoryNavigatorModel.setOpsList(lls);

            embeddedNumPad1.clearDigitOrReset();
            return;
        }
        // Pricing and discounts are applied to the bean before it enters the cart, so the cart
        // line and the database row carry the final price.
        bean.autoManagePricing(getCurrentCustomer(), price,
                generalSalesSettings.isAutoLoyal(),
                generalSalesSettings.isSystemManagedPricingAndDiscounts(),
                generalSalesSettings.isWholesaleOnly(),
                generalSalesSettings.isDiscount());
        salesShoppingCartModel.createNewCartSale(selected, bean);

        //then send to db
        UserKeys salesStaff = this.getSalesPersonInCharge();
        String sessionId = salesShoppingCartModel.getCurrentSalesSessionId();
        SalesPackDBHolder spackhold = new SalesPackDBHolder(bean, selected, sessionId, salesStaff, 
                salesShoppingCartModel, generalSalesSettings);
        // The database write follows the cart update and uses the cart's current session id.
        spackhold.execute();

        updateButtonActionEvents();

        sendToDisplay(bean, salesShoppingCartModel.getTotalAmountReceivableInCart(), 
                salesShoppingCartModel.getTotalItemsCountInCart());

    }

    private void updateDisplays(SalesPackBean bean) {
        updateCartInfoDisplay(salesShoppingCartModel.getTotalAmountReceivableInCart(),
                salesShoppingCartModel.getTotalItemsCountInCart());

        updateButtonActionEvents();

        sendToDisplay(bean, salesShoppingCartModel.getTotalAmountReceivableInCart(), 
                salesShoppingCartModel.getTotalItemsCountInCart());
    }

    @Override
    public void updateButtonActionEvents() {
     
        // The actions are rebuilt on every call so they pick up the current invoice and parent
        // frame.
        CustomerLoader loader = new CustomerLoader();
        DetailSalesAction dSell = new DetailSalesAction(salesShoppingCartModel, loader, this, generalSalesSettings);
        dSell.setFatherFrame(fatherFrame);
        dSell.setInvoice(currentInvoice);
        detailedSaleButton.setAction(dSell);
        detailedSaleButton.setEnabled(true);

        fastSaleButton.setEnabled(true);
        CheckOutSalesAction checkSell = new CheckOutSalesAction(salesShoppingCartModel, loader, this, generalSalesSettings);
        checkSell.setFatherFrame(fatherFrame);
        checkSell.setInvoice(currentInvoice);
        fastSaleButton.setAction(checkSell);
        fastSaleButton.setText(L.say("Accept Pay...", new String[]{""}));

        // favourCashPostings must be set before this runs; a null Boolean throws
        // NullPointerException when unboxed.
        if (favourCashPostings) {
            CheckOutSalesAction cashSell = new CashOnlySalesAction(
                    salesShoppingCartModel, loader, this, this, generalSalesSettings);

            mobilePayOrCashButton.setAction(cashSell);
            // Icons, mnemonics and text are set after setAction because Swing's setAction copies
            // those properties from the action and would replace earlier values.
            mobilePayOrCashButton.setIcon(ImageResources.get().findImageIcon("cashonly24.png", false));
        } else {
            CheckOutSalesAction cashSell = new QRCodePaymentProcessingAction(
                    salesShoppingCartModel, loader, this, this, generalSalesSettings);

            mobilePayOrCashButton.setAction(cashSell);
            mobilePayOrCashButton.setIcon(ImageResources.get().findImageIcon("mobile_pay24.png", false));
            // The mobile pay button shows its icon only; the cash button keeps the text its action
            // gives it.
            mobilePayOrCashButton.setText("");
        }

        mobilePayOrCashButton.setMnemonic('c');
        fastSaleButton.setMnemonic('n');

        detailedSaleButton.setMnemonic('d');

        detailedSaleButton.setIcon(ImageResources.get().findImageIcon("cartn24.png", false));
        fastSaleButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/card24.png")));

        fastSaleButton.setText(L.say("Accept Pay...", new String[]{""}));
    }

    //send to display
    @Override
    public void sendToDisplay(SalesPackBean selected, Long costTotal, Double countTotal) {
        HardwareSettings hard = HASettingsRegistry.getHardwareSetting();
        if (hard.getUseCustomerDisplayPool()) {
            Global.log(this, "Sending To Display...");
            String itemDisplay = selected.getItem().getItemDescription();
            // The item name is cut to 20 characters for the customer display, e.g. "Chocolate
            // Biscuits Family Pack" becomes "Chocolate Biscuits F".
            if (itemDisplay.length() > 20) {
                itemDisplay = itemDisplay.substring(0, 20);

            }
            Long price = selected.getUnitBalance();
            String message
                    = itemDisplay + " - "
                    + CommonMathsUtil.formatToOrdinaryViewable(price)
                    + " (" + CommonMathsUtil.formatToOrdinaryViewable(costTotal)
                    + ")";
            // With no items counted the item line is replaced by "Cart Empty!"; countTotal must
            // not be null, as comparing it to 0 unboxes it.
            if (countTotal == 0) {
                message = "Cart Empty!";
            }
            Global.log(this, "Sending display: " + message);
            UIContext.get().propagateToUIListeners("com-device-plug",
                    message, UIPropagationMode.COM_DEVICES_DISPLAY);
        } else {
            System.out.println("No display set...");
        }
    }

    @Override
    public void sendToDisplay(String message) {
        HardwareSettings hard = HASettingsRegistry.getHardwareSetting();
        // Nothing is sent, and nothing logged, unless the customer display pool is enabled.
        if (hard.getUseCustomerDisplayPool()) {
            UIContext.get().propagateToUIListeners("com-device-plug", message, 
                    UIPropagationMode.COM_DEVICES_DISPLAY);
        }
    }

    // Sets a cart line to an absolute quantity after checking it against stock; items not in the
    // cart are ignored.
    public void setCartSale(ShopItemView selected, Double qty) {
        if (!selected.verifyQuantity(qty)) {
            showNotifiedMessageToSalesPerson(
                    L.say("Provided Quantity For #1 Greater Than Available In Store",
                            new String[]{selected.getItemDescription()}));
            return;
        }
        SalesPackBean bean = salesShoppingCartModel.getRelatedBean(selected);

        if (bean == null) {
            return;
        }
        Double qtyBefore = bean.getQuantity();
        salesShoppingCartModel.setCartSaleQty(selected, bean, qty);
        // The inventory moves by the change, not the new total: a line at 3 set to 5 deducts 2,
        // and set to 1 deducts -2, which puts 2 back.
        this.inventoryNavigatorModel.deductQuantity(selected, qty - qtyBefore, 0, 0);
        
        UserKeys salesStaff = this.getSalesPersonInCharge();
        String sessionId = salesShoppingCartModel.getCurrentSalesSessionId();
        SalesPackDBHolder spackhold = new SalesPackDBHolder(bean, selected, sessionId, salesStaff, 
                salesShoppingCartModel, generalSalesSettings);
        spackhold.execute();
        
        updateButtonActionEvents();

        sendToDisplay(bean, salesShoppingCartModel.getTotalAmountReceivableInCart(), 
                salesShoppingCartModel.getTotalItemsCountInCart());
    }

    public void removeCartSale(ShopItemView item, Double retQty) {
        SalesPackBean bean = salesShoppingCartModel.getRelatedBean(item);
        if (bean == null) {
            return;
        }
        // A return equal to the cart quantity is allowed; only a larger one is dropped, silently.
        if (retQty > bean.getQuantity()) {
            //number of return is greater than available
            return;
        }

        salesShoppingCartModel.removeSale(bean.getItem(), retQty);
        inventoryNavigatorModel.addQuantity(bean.getItem(), retQty, 0, 0);

        // The sale buttons are only ever disabled here, when the cart empties;
        // updateButtonActionEvents enables them again.
        if (salesShoppingCartModel.isCartEmpty()) {
            detailedSaleButton.setEnabled(false);
            fastSaleButton.setEnabled(false);
        }

    }

    // Removes a whole cart line and its outgoing stock audit entry.
    public void removeCartSaleItem(ShopItemView item) {
        SalesPackBean bean = salesShoppingCartModel.getRelatedBean(item);
        if (bean == null) {
            return;
        }
        //should remove from audit also
        RemoveOutgoingStockFromAuditOperation outgoingcall
                = new RemoveOutgoingStockFromAuditOperation(bean,
                        UIContext.get().loadCurrentUser(), bean.getQuantity(),
                        salesShoppingCartModel.getCurrentSalesSessionId() + "-" + bean.getBarcode(), false);
        outgoingcall.operate();
        salesShoppingCartModel.removeSale(bean.getItem(), bean.getQuantity());
    }

    public void updateCartSale(ShopItemView selected, Double qty) {
        //verify qty;
        if (!selected.verifyQuantity(qty)) {
            showNotifiedMessageToSalesPerson(L.say("Provided Quantity For #1 Greater Than Available In Store",
                    new String[]{selected.getItemDescription()}));

            return;
        }

        SalesPackBean bean = salesShoppingCartModel.getRelatedBean(selected);
        if (bean == null) {
            return;
        }
        salesShoppingCartModel.updateCartSale(selected, bean, qty);
        // Unlike setCartSale, the whole qty is deducted here, not the difference from the quantity
        // already in the cart.
        this.inventoryNavigatorModel.deductQuantity(selected, qty, 0, 0);

        updateButtonActionEvents();

        sendToDisplay(bean, salesShoppingCartModel.getTotalAmountReceivableInCart(), 
                salesShoppingCartModel.getTotalItemsCountInCart());

    }

    // Attaches pictures uploaded from the picture panel to the current item.
    private class PictureUploadTracker implements PicturePanel.PictureCloudUploadFeeback {

        private ShopItemView currentItem;

        public ShopItemView getCurrentItem() {
            return currentItem;
        }

        public void setCurrentItem(ShopItemView currentItem) {
            this.currentItem = currentItem;
        }

        @Override
        public void onUploadStarted(PicturePanel invoker, File contentPicture, String pathId) {
        }

        @Override
        public void onUploadEnded(PicturePanel invoker, File contentPicture, String pathId,
                boolean serviceReachable) {
            // Uploads that finish with no item attached are ignored.
            if (currentItem == null) {
                return;
            }
            ShopItem si = currentItem.loadItemObject();
            
            File file = new File("images/");
            Global.log(this, "File Uploaded: " + file.getAbsolutePath());
            Path path = Path.here(contentPicture);
            Global.log(this, "Path Id 1 : " + pathId);
            // The uploaded picture is copied into the local images folder under its path id.
            path.copyToFolderPath(Path.here(file), pathId);
            
            
            UserKeys updater = UIContext.get().loadCurrentUser();
            UpdateShopItemOperation itsupte
                    = new UpdateShopItemOperation(currentItem, updater) {

                        @Override
                        public void updateManagedShopItem(ShopItem item, UnitPrice price) {
                            // Only empty picture slots are filled, so existing links are kept; an
                            // item with no pictures gets the same path id in all three slots.
                            if (si.getPictureFileLink() == null
                                    || si.getPictureFileLink().isEmpty()) {
                                si.setPictureFileLink(pathId);
                            }

                            if (si.getPictureFileLink2() == null
                                    || si.getPictureFileLink2().isEmpty()) {
                                si.setPictureFileLink2(pathId);
                            }

                            if (si.getPictureFileLink3() == null
                                    || si.getPictureFileLink3().isEmpty()) {
                                si.setPictureFileLink3(pathId);
                            }
                        }

                    };

            itsupte.operate();
        }
    }

    private void displayMoreInfo(ShopItemView selected) {
        Date expires = selected.getExpireDate();
        // The expire date must not be null; both DateDuration and the after() checks use it.
        DateDuration dateDur = new DateDuration(new Date(), expires, true);

        String price = CommonMathsUtil.formatToOrdinaryViewable(selected.getUnitPrice());

        String itemInfo;
        // An expiry more than 40 years ahead counts as no expiry, so the item's age is shown
        // instead.
        if (expires.after(CommonDateUtils.nextNYears(40))) {
            itemInfo = "<i>Added on "
                    + CommonDateUtils.formatDate3(selected.getAddedDate())
                    + " ( " + selected.getAge() + ")"
                    + " | Location: " + selected.getShelf()
                    + (selected.getStoreId() == null ? "" : " (" + selected.getStoreId() + ")</i>");
        } else if (expires.after(new Date())) {
            itemInfo = "<i>Added on "
                    + CommonDateUtils.formatDate3(selected.getAddedDate())
                    + "; Expires In " + dateDur.toString() + ")"
                    + " | Location: " + selected.getShelf()
                    + (selected.getStoreId() == null ? "" : " (" + selected.getStoreId() + ")</i>");
        } else {
            itemInfo = "<i>Added on "
                    + CommonDateUtils.formatDate3(selected.getAddedDate())
                    + "; Expired Since " + dateDur.toString() + ")"
                    + " | Location: " + selected.getShelf()
                    + (selected.getStoreId() == null ? "" : " (" + selected.getStoreId() + ")</i>");
        }

        String info
                = "<html>" + "<b><span>" + selected.getItemDescription()
                + "</span></b>"
                + "<br/><b>Price: " + price + "</b>&nbsp;<br/>"
                + "<span style=\"background-color:#F9F9F9;color:black; \"><b>Recipe/Remarks:</b> </span></html>";

        pictureTracker.setCurrentItem(selected);

        info = "<html><span>"
                + selected.getItemDescription()
                + "[|]" + selected.getBarcode()
                + ", Batch No:" + selected.getBatchCode()
                + " - " + itemInfo + " Price: " + price + "</span></html>";

        showNotifiedMessageToSalesPerson(info);
    }

 
    private final NiceDialogInteractionManager basicUIDialog
            = new NiceDialogInteractionManager();
    // Set to true only on a successful sale with a parent frame.
    boolean disableFatherFrameCloseNotification;
   

    @Override
    public void onItemSelected(ShopItemView selected, int r, int c) {
        if (selected == null) {
            return;
        }
        checkoutMoreButton.setEnabled(false);
        
        displayMoreInfo(selected);
        
        // Swing removes a component from its old parent when it is added, so repeated selections
        // do not pile up copies of sellItem.
        contextMenu.add(sellItem);
        
        // Selecting the item already held sends it again only in touch-quick mode with
        // edit-before-sale on; otherwise it is only reselected.
        if (holdingItem != null && holdingItem.equals(selected)) {
            Global.log(this, "Already called");
            if (this.touchQuickButton.isSelected() && this.editBeforeSaleButton.isSelected()) {
                moveItemToOutgoing(SalesOption.ITEM_DISCOUNT, false, selected, r, c);
                return;
            }
            System.out.println("Not adding since called...");
        }

        holdingItem = selected;

        embeddedNumPad1.resetNumberPadNoNtify();

        // Each newly selected item starts with an invoice volume of 0.
        selected.setInvoiceVolume(0D);

        if (this.touchQuickButton.isSelected() && this.editBeforeSaleButton.isSelected()) {
            moveItemToOutgoing(SalesOption.ITEM_DISCOUNT, false, selected, r, c);
            return;
        }

        System.out.println("Not adding product..");
    }

    @Override
    public void onCartonAction(CartonMode mode, ShopItemView item, Double qty) {
         //close the nav panel...
        BulkModeSwitchPanel.get(null).close();
        if (item.getComesInCarton() == true) {
            //the user has selected stock approach
            switch (mode) {
                case SELL_IN_CARTON:
                    // An item already in the cart has its line updated; otherwise it is added
                    // under the configured discount policy as stock.
                    if (this.salesShoppingCartModel.containsItem(item)) {
                        this.updateCartSale(item, qty);
                    } else {
                        SalesOption salesDiscountPolicy = HASettingsRegistry.loadSalesSettings().loadSalesDiscountManagementOption();
                        this.addItemsToSalesCart(salesDiscountPolicy, item, true, qty, "STOCK");
                    }

                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onEnterPressed(ShopItemView item, int row, int column) {
        Global.log(this, "Ignoring enter key");
    }

    @Override
    public void onItemDoubleClicked(ShopItemView selected, int r, int c) {

        // Double clicks do nothing in touch-quick mode, where single selection handles sales.
        if (this.touchQuickButton.isSelected()) {
            return;
        }

        // toggle the invoice volume between 0 and 1; raw items always reset to 0
        if (!(selected.getInvoiceVolume() == 0D) || selected.isRaw() || selected.isRawMaterialForm()) {
            selected.setInvoiceVolume(0D);
        } else {
            selected.setInvoiceVolume(1D);
        }
        // Edit-before-sale sends the item with per-item discount and false; otherwise bulk
        // discount and true are used.
        if (this.editBeforeSaleButton.isSelected()) {
            moveItemToOutgoing(SalesOption.ITEM_DISCOUNT, false, selected, r, c);
        } else {
            moveItemToOutgoing(SalesOption.BULK_DISCOUNT, true, selected, r, c);
        }

        //compensate for focus loss...
        if (this.touchQuickButton.isSelected() && !this.editBeforeSaleButton.isSelected()) {
            iSearchField.requestFocusInWindow();
            iSearchField.requestFocusInWindow();
            iSearchField.requestFocus();
        }
    }

    private void moveItemOnClickToOutgoing(ShopItemView selected, int r, int c) {
        showMessageToSalesPerson("Found #1 and Moved It To Cart", selected.toString(), new Object[0]);

        SalesOption salesDiscountPolicy = null;

        if (editBeforeSaleButton.isSelected()) {
            salesDiscountPolicy = SalesOption.ITEM_DISCOUNT;
        } else {
            salesDiscountPolicy = SalesOption.BULK_DISCOUNT;
        }

        // A zero-priced item always uses per-item discount, whatever the edit toggle says; the
        // second argument still follows the toggle.
        if (selected.getUnitPrice() == 0L) {
            salesDiscountPolicy = SalesOption.ITEM_DISCOUNT;
        }
        this.moveItemToOutgoing(salesDiscountPolicy, !editBeforeSaleButton.isSelected(), 
                selected, r, c);

        //compensate for focus loss...
        if (this.touchQuickButton.isSelected() && !this.editBeforeSaleButton.isSelected()) {
            iSearchField.requestFocusInWindow();
            iSearchField.requestFocusInWindow();
            iSearchField.requestFocus();
        }

        // Selecting the search text lets the next scan or typed code replace it.
        iSearchField.selectAll();

    }

    
    
    
    
    // Scan or pick with a preset volume: the volume is set on the navigator model's own instance,
    // so the single-argument path reads it from that instance as the sale amount.
    @Override
    public void onApprove(ShopItemView data, Double directInvoiceVol) {
        final ShopItemView selected = inventoryNavigatorModel.findItemOnly(data);

        selected.setInvoiceVolume(directInvoiceVol);
        onApprove(selected);
    }
    // Returns true when the sale may go on. qty is the amount being added and incart is what the
    // cart already holds; the manager's constructor takes them in the opposite order to this
    // method's parameters.
    private boolean itemPermittedToSell(ShopItemView selected, Double incart, Double qty) {
        ItemPermissionManager itemManager = new ItemPermissionManager(selected, qty, incart, UIContext.get().loadCurrentUser(), generalSalesSettings);


        ItemPermissionManager.PermitIssues issues = itemManager.getIssue();
        System.out.println("Issues: " + issues);

        NiceDialogInteractionManager ops = new NiceDialogInteractionManager(fatherFrame);
        // For most issues an admin gets a Yes/No prompt only when the manager allows an override.
        // Everyone else sees the warning and the sale is refused.
        switch (issues) {
            case OK:
                return true;
            // A warning only: it is shown, and the sale still goes ahead.
            case OK_WARN:
                ops.notifyBeforeContinue(itemManager.getWarning());
                return true;
            case AUDIT_LOCK:
                if (UIContext.get().isAdmin() && itemManager.getOverridePermitted()) {

                    return ops.askBeforeContinue(L.say(itemManager.getWarning(), ""), L.say("Yes, Sell", ""), L.say("No", ""));
                } else {
                    ops.notifyBeforeContinue(L.say(itemManager.getWarning(), ""));
                    return false;
                }
             case EXPIRED_PRODUCT:
                if (UIContext.get().isAdmin() && itemManager.getOverridePermitted()) {

                    return ops.askBeforeContinue(L.say(itemManager.getWarning(), ""), L.say("Yes, Sell", ""), L.say("No", ""));
                } else {
                    ops.notifyBeforeContinue(L.say(itemManager.getWarning(), ""));
                    return false;
                }
            // Unlike the other locks, an item lock can be overridden by any admin, whatever
            // getOverridePermitted returns.
            case ITEM_LOCK:
                if (UIContext.get().isAdmin()) {

                    return ops.askBeforeContinue(L.say(itemManager.getWarning(), ""), L.say("Yes, Sell", ""), L.say("No", ""));
                } else {
                    ops.notifyBeforeContinue(L.say(itemManager.getWarning(), ""));
                    return false;
                }
            case VOLUME_LIMIT:
                if (UIContext.get().isAdmin() && itemManager.getOverridePermitted()) {

                    return ops.askBeforeContinue(L.say(itemManager.getWarning(), ""), L.say("Yes, Sell", ""), L.say("No", ""));
                } else {
                    ops.notifyBeforeContinue(L.say(itemManager.getWarning(), ""));
                    return false;
                }
            case NO_PRICE:
                if (UIContext.get().isAdmin() && itemManager.getOverridePermitted()) {

                    return ops.askBeforeContinue(L.say(itemManager.getWarning(), ""), L.say("Yes, Sell", ""), L.say("No", ""));
                } else {
                    ops.notifyBeforeContinue(L.say(itemManager.getWarning(), ""));
                    return false;
                }
            // Any issue value not listed above lets the sale continue without a prompt.
            default:
                return true;

        }


    }
    
    
    // A null item only shows a message. An item already in the cart is either added straight on
    // (direct scan on, edit-before-sale off) or reopened in the editor. A new item goes through
    // the click path at the navigator's located cell.
    @Override
    public void onApprove(ShopItemView selected) {
        System.out.println("Settings Item: >>> " + selected);
        if (selected != null) {
            this.holdingItem = selected;
            if (salesShoppingCartModel.containsItem(selected)) {
                System.out.println("Settings Item 1: >>> YES contains");
                salesShoppingCartModel.findByCode(selected.getItemId());
                if (directScanToOutCheck.isSelected() && !editBeforeSaleButton.isSelected()) {
                    System.out.println("Settings Item 2: >>> YES contains");
                    // Row and column -1 mark a call that did not come from a grid cell.
                    moveItemToOutgoing(SalesOption.BULK_DISCOUNT, true, selected, -1, -1);

                } else {
                    System.out.println("Settings Item 3: >>> YES contains");

                    if (empadViewButton.isSelected()) {
                        // The pad is cleared before the editor opens, so earlier pad input is not
                        // carried into the edit.
                        embeddedNumPad1.resetNumberPadNoNtify();
                    }
                    moveItemToOutgoing(SalesOption.ITEM_DISCOUNT, false, selected, -1, -1);

                }
            } else {
                System.out.println("Settings Item 4: >>> YES contains");

                if (empadViewButton.isSelected()) {
                    embeddedNumPad1.resetNumberPadNoNtify();
                }

                moveItemOnClickToOutgoing(selected, inventoryNavigatorModel.getLocatedRow(), inventoryNavigatorModel.getLocatedColumn());
            }
        } else {
            showMessageToSalesPerson("This Item Does Not Exist in the database");
        }
    }

    // Every branch forwards the item's invoice volume as the amount. The direct flag and the
    // raw-form check do not change which overload is called or with what.
    @Override
    public final void moveItemToOutgoing(SalesOption salesDiscountPolicy, boolean direct,ShopItemView selected, int r, int c) {
         if(direct){
             System.out.println("Item  direct: "+direct);
            if (selected.getVolume() < 1 && selected.isRawMaterialForm()) {

                this.moveItemToOutgoing(salesDiscountPolicy, direct, selected.getInvoiceVolume(), selected, r, c);

            } else {

                 moveItemToOutgoing(salesDiscountPolicy,direct,selected.getInvoiceVolume(), selected, r, c);

            }
         
         }else{
        if (selected.getVolume() < 1 && selected.isRawMaterialForm()) {

            moveItemToOutgoing(salesDiscountPolicy, direct, selected.getInvoiceVolume(), selected, r, c);

        } else {

            moveItemToOutgoing(salesDiscountPolicy,direct,selected.getInvoiceVolume(), selected, r, c);

        }
         }
    }
	 
        
	
	
	
	
	
	

	// Adds a bundle member without a permission check or dialog. It does nothing when the item has
	// no stock and is not a service. A new line deducts the bean's quantity; an existing line is
	// repriced at its current unit price and grows by defAmount.
	public final void moveItemBundleKidsToOutgoing(Double defAmount, ShopItemView selected, int r, int c) {
		selected = inventoryNavigatorModel.findItem(selected);
		SalesPackBean bean = null;
		if (selected.getVolume() > 0 || selected.isServices()) {
			if (!salesShoppingCartModel.containsItem(selected)) {

				bean = new SalesPackBean(selected);
				
				bean.setItem(selected, defAmount, 0l, 0l);

				// The inventory is deducted before the cart line exists, and the pack is persisted
				// only after both are updated.
				inventoryNavigatorModel.deductQuantity(selected, bean.getQuantity(), r, c);

                                salesShoppingCartModel.createNewCartSale(selected, bean);


				UserKeys salesStaff = getSalesPersonInCharge();
				String sessionId = salesShoppingCartModel.getCurrentSalesSessionId();

				SalesPackDBHolder spackhold = new SalesPackDBHolder(bean, selected, sessionId, salesStaff, salesShoppingCartModel, generalSalesSettings);
				spackhold.execute();	

			} else {
				System.out.println("Updating existing...3");
                            bean = salesShoppingCartModel.getRelatedBean(selected);
                            bean.autoManagePricing(getCurrentCustomer(), bean.getUnitPrice(), generalSalesSettings.isAutoLoyal(),generalSalesSettings.isSystemManagedPricingAndDiscounts(), generalSalesSettings.isWholesaleOnly(), generalSalesSettings.isDiscount());
				
                            inventoryNavigatorModel.deductQuantity(selected, defAmount, r, c);

                            salesShoppingCartModel.updateCartSale(selected, bean, defAmount);


				UserKeys salesStaff = getSalesPersonInCharge();
				String sessionId = salesShoppingCartModel.getCurrentSalesSessionId();

				SalesPackDBHolder spackhold = new SalesPackDBHolder(bean, selected, sessionId, salesStaff, salesShoppingCartModel, generalSalesSettings);
				spackhold.execute();	
			}
                        
		}

	}

	// =======================OUTGOING OPERATIONS=====================

    @Override
	public final void moveItemToOutgoing(SalesOption salesDiscountPolicy,boolean direct, Double defAmount, ShopItemView xselected, int r, int c) {

		// Main outgoing path. The permission check runs first, so a refused item leaves the
		// invoice view, the cart and the stock untouched.
		Double inCart = salesShoppingCartModel.getVolumeInCart(xselected);
		System.out.println("Item in Cart: " + inCart);
		if (!itemPermittedToSell(xselected, inCart, defAmount)) {

			// On refusal the navigator's ops list holds just the refused item.
			ArrayList lls = new ArrayList();
			lls.add(xselected);
			inventoryNavigatorModel.setOpsList(lls);
			return;
		}
		cInvoice.setVisible(false);

		// Work on the navigator's own instance but keep the caller's invoice volume, because later
		// steps read it from this instance.
		final ShopItemView selected = inventoryNavigatorModel.findItem(xselected);
		selected.setInvoiceVolume(xselected.getInvoiceVolume());
		SalesPackBean bean = null;

		if (!salesShoppingCartModel.containsItem(selected)) {
                    Global.log(this, "Sales Options: " + salesDiscountPolicy);
                    // A direct scan of a new item never opens a dialog, so bean is never null on
                    // this path.
                    if(direct){
                         bean = new SalesPackBean(selected);
                        bean.setItem(selected, defAmount);
                        bean.autoManagePricing(getCurrentCustomer(), selected.getUnitPrice(), generalSalesSettings.isAutoLoyal(),generalSalesSettings.isSystemManagedPricingAndDiscounts(), generalSalesSettings.isWholesaleOnly(),generalSalesSettings.isDiscount());
                    }else{
                     // Only BULK_DISCOUNT and ITEM_DISCOUNT build a bean. Any other policy leaves
                     // it null and ends at the check below.
                     switch (salesDiscountPolicy) {
			case BULK_DISCOUNT:
					bean = new SalesPackBean(selected);
					bean.setItem(selected, defAmount);
                                        bean.autoManagePricing(getCurrentCustomer(), selected.getUnitPrice(), generalSalesSettings.isAutoLoyal(),generalSalesSettings.isSystemManagedPricingAndDiscounts(), generalSalesSettings.isWholesaleOnly(),generalSalesSettings.isDiscount());
                                        break;

		case ITEM_DISCOUNT:
						NiceDialogInteractionManager uiinput = new NiceDialogInteractionManager(fatherFrame);
						// Editor choice: in non-raw mode for a non-raw item, non-services use the
						// number pad editor when its toggle is on. Raw-format services use the
						// raw-material editor, and everything else uses the standard editor. Raw
						// mode or a raw item always uses the raw-material editor.
						if (!sellInRawMode && !selected.isRaw()) {
                                                    if(!selected.isServices() && useNumberPadToSellButton.isSelected()){
                                                       OutgoingPadInputIntItemSalesInfoEditor detailsForm = new OutgoingPadInputIntItemSalesInfoEditor() ;
							detailsForm.setItemView(getCurrentCustomer(),
									selected, salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
							bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 330, 550);
                                                        // The realtime block for the item is released after
                                                        // every dialog, whether it was accepted or
                                                        // cancelled.
                                                        mani.resetRealtimeBlockMap(selected.getItemId());
                                                    }else{
                                                       if (selected.isServices() && selected.getServiceRecord() != null && selected.getServiceRecord().getInRawFormat()) {
								OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();
								detailsForm.setItemView(getCurrentCustomer(), selected, salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
								bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                                                                mani.resetRealtimeBlockMap(selected.getItemId());
							} else {
								OutgoingIntItemSalesInfoEditor detailsForm = new OutgoingIntItemSalesInfoEditor();
								detailsForm.setItemView(getCurrentCustomer(), selected, salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
								bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                                                                mani.resetRealtimeBlockMap(selected.getItemId());
							}
                                                    }
							

						} else {
							OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();
							detailsForm.setItemView(getCurrentCustomer(), selected, salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
							bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                                                        mani.resetRealtimeBlockMap(selected.getItemId());
						}

						break;

		default:
			break;
            
                     }
                    
                    }
			// A null bean means the dialog was cancelled or the policy had no handler. The method
			// returns before any stock, cart or database change.
			if (bean == null) {
                        mani.resetRealtimeBlockMap(selected.getItemId());
				return;
			}
			// With the "rest_hope" cell choice the stock is not deducted, but the cart line and
			// the database record are still written.
			if (!cellChoiceType.equalsIgnoreCase("rest_hope")) {
				// A new line deducts the quantity the editor returned.
				inventoryNavigatorModel.deductQuantity(selected, bean.getQuantity(), r, c);
			}
                        salesShoppingCartModel.createNewCartSale(selected, bean);


			UserKeys salesStaff = getSalesPersonInCharge();
			String sessionId = salesShoppingCartModel.getCurrentSalesSessionId();
			SalesPackDBHolder spackhold = new SalesPackDBHolder(bean, selected, sessionId, salesStaff, salesShoppingCartModel, generalSalesSettings);
			spackhold.execute();

		} else {
			System.out.println("Updating existing...2");
			bean = salesShoppingCartModel.getRelatedBean(selected);
			// Repeat direct scan: the line grows by defAmount only if one more unit fits the
			// stock. Otherwise nothing changes, yet the display refresh below still runs.
			if (!editBeforeSaleButton.isSelected() && direct  ) {
				System.out.println("Increasing outgoing....direct>>>>>>>>>>>>>>>>>");
				if(validateQuantityNotExceed(selected, bean)){
									
				if (!cellChoiceType.equalsIgnoreCase("rest_hope")) {
					inventoryNavigatorModel.deductQuantity(selected, defAmount, r, c);
				}
                              
                                        salesShoppingCartModel.updateCartSale(selected, bean, defAmount);


				UserKeys salesStaff = getSalesPersonInCharge();
				String sessionId = salesShoppingCartModel.getCurrentSalesSessionId();
				SalesPackDBHolder spackhold = new SalesPackDBHolder(bean, selected, sessionId, salesStaff, salesShoppingCartModel, generalSalesSettings);
				spackhold.execute();		
				}
                                
			} else {
				// Re-edit: the editor is prefilled from the current line, and its result replaces
				// the line instead of adding to it.
				NiceDialogInteractionManager uiinput = new NiceDialogInteractionManager(fatherFrame);
				if (!sellInRawMode && !selected.isRaw()) {
                                     if(!selected.isServices() && useNumberPadToSellButton.isSelected()){
                                    OutgoingPadInputIntItemSalesInfoEditor detailsForm = new OutgoingPadInputIntItemSalesInfoEditor();
					detailsForm.setItemView(bean, bean.getUnitPrice(), bean.getItem(), bean.getUnitDiscount(), bean.getQuantity(), salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
					detailsForm.setCustomer(getCurrentCustomer());
					bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 330, 550);
                                mani.resetRealtimeBlockMap(selected.getItemId()); 
                                }else{ if (selected.isServices() && selected.getServiceRecord() != null && selected.getServiceRecord().getInRawFormat()) {
						OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();
						detailsForm.setItemView(bean, bean.getUnitPrice(), bean.getItem(), bean.getUnitDiscount(), bean.getQuantity(), salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
						detailsForm.setCustomer(getCurrentCustomer());
						bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                                mani.resetRealtimeBlockMap(selected.getItemId()); 
					} else {
						OutgoingIntItemSalesInfoEditor detailsForm = new OutgoingIntItemSalesInfoEditor();
						detailsForm.setItemView(bean, bean.getUnitPrice(), bean.getItem(), bean.getUnitDiscount(), bean.getQuantity(), salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
						detailsForm.setCustomer(getCurrentCustomer());
						bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                                mani.resetRealtimeBlockMap(selected.getItemId()); 
					}
                                }
					
				} else {
					OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();
					detailsForm.setItemView(bean, bean.getUnitPrice(), bean.getItem(), bean.getUnitDiscount(), bean.getQuantity(), salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
					detailsForm.setCustomer(getCurrentCustomer());
					bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                                   mani.resetRealtimeBlockMap(selected.getItemId());
				}
				if (bean == null) {
					return;
				}
			

				if (!cellChoiceType.equalsIgnoreCase("rest_hope")) {
					// The edited bean holds the whole line quantity, so the display is reset
					// before that full quantity is deducted. The direct path above deducts only
					// the increment.
					inventoryNavigatorModel.resetItemDisplay(selected);
                                                        inventoryNavigatorModel.deductQuantity(selected, bean.getQuantity(), r, c);

				}
				salesShoppingCartModel.updateCartSaleInfo(selected, bean);


				UserKeys salesStaff = getSalesPersonInCharge();
				String sessionId = salesShoppingCartModel.getCurrentSalesSessionId();
				SalesPackDBHolder spackhold = new SalesPackDBHolder(bean, selected, sessionId, salesStaff, salesShoppingCartModel, generalSalesSettings);
				spackhold.execute();

			}

		}
		 
		// Reached on every path that did not return early, including a failed quantity check, with
		// the cart's current totals.
		outgoingSalesCartTable.scrollToPoint(0);
		updateButtonActionEvents();
		sendToDisplay(bean, salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());

	}
        
        
          // The check always tests the line's quantity plus one, whatever amount is being added.
          // With the strict policy (on by default), quantity 4 becomes 5 in the item's measure and
          // the item verifies it. Otherwise the stock is compared directly: volume 5 passes and
          // volume 4 fails.
          private boolean validateQuantityNotExceed(ShopItemView itemView, SalesPackBean bean) {
        Boolean strictcheck = HADataBinder.getBool("admin.policy.enable.strict.inventory", true);
        if (strictcheck) {
            // convert the next cart quantity into the item's measure before verifying stock
            Double n_quantity = itemView.getConvertedVolumeFromMeasure((bean.getQuantity() + 1.0));
            
            return itemView.verifyQuantityBeforeOutgoing(n_quantity);
        } else {
            return itemView.getVolume() >= ((bean.getQuantity() + 1.0));
        }
    }


    // Totals are shown in the display currency at its rate when one is set. Otherwise the sales
    // currency is used at rate 1.0, so m is never null when its symbol is read.
    @Override
	public final void updateCartInfoDisplay(Long costTotal, Double countTotal) {
		StringBuilder cartInfo = new StringBuilder();
                  Money m = UIContext.get().getDisplayCurrencySymbol();
                    
                    Double rate = 1.0;
                    if (m != null) {
                        rate = UIContext.get().getRate(m);

                    } else {
                        m = UIContext.get().getSalesCurrency();
                    }
		if (countTotal > 0) {
			cartInfo.append("Total: ").append(CommonMathsUtil.formatToOrdinaryExchange(costTotal,rate)).append(" for ").append(countTotal).append(" Items");
		} else {
			cartInfo.append("Total: ").append(CommonMathsUtil.formatToOrdinaryExchange(costTotal,rate));
		}
           	      // The placeholders are positional. The symbol is placed directly before the
           	      // converted amount, followed by the count in brackets.
           	      String message = L.say("#1#2 (#3 Qtys) ", m.getSymbol(), CommonMathsUtil.formatToOrdinaryExchange(costTotal,rate),
            CommonDataUtils.doubleForDisplay(countTotal)
        );
                       String message2 = L.say("Sales ID: #1",  salesShoppingCartModel.getCurrentSalesSessionId()
            );
		// Label text is wrapped in HTML so Swing renders the padding.
		outgoingCartItemTotalPriceLabel.setText("<html><p style=\"padding:5px;\">"+message+"</p></html>");
			cartInfoLabel.setText("<html><p style=\"padding:5px;\">"+message2+"</p></html>");

	}

    @Override
    public void onSalesSuccessful(PostSalesListener.TransactionType salesObject, PostSalesOuput bfeedback, String transactId,
            Date transactionTime, Long amountReceived) {
        switch (bfeedback.getFeedback()) {
            case ERROR:
                // A non-null but empty issue list shows nothing. Only a null list falls back to
                // the plain message alert below.
                if (bfeedback.getProductWithIssuesList() != null) {
                    if (!bfeedback.getProductWithIssuesList().isEmpty()) {
                        NiceDialogInteractionManager<Object> ops = new NiceDialogInteractionManager();
                        GenericInventoryTableModel imodel = new GenericInventoryTableModel(bfeedback.getProductWithIssuesList());
                        imodel.setInventoryModelEngine(new NotEnoughInventoryModelEngine());
                        ReOrderAlertTablePanel updateGrid = new ReOrderAlertTablePanel();
                        updateGrid.setModels(bfeedback.getProductWithIssuesList(), imodel);
                        updateGrid.setSpecialHeading("Transaction Error!");
                        updateGrid.hideIgnoreCheck();
                        updateGrid.setQuestion("The following items were not available or sufficient in stock at the time of sale. Please confirm");
                        imodel.setInvoiceEqualsRemain();
                        // The grid lists the products with too little stock and blocks until the
                        // user confirms.
                        ops.viewDataBeforeContinue(updateGrid, 800, 500);
                    }
                } else {
                    NiceDialogInteractionManager.alertInfo(fatherFrame, L.say(bfeedback.getMessage(), ""));
                }
                break;
            case RESET:

                resetSales();
                showMessageToSalesPerson("The Last Sales was cancelled or reset");
                break;
            case SUCCESS:
                // on successful sales
                salesShoppingCartModel.emptyOutgoingSalesCartBeanMap(false);
                inventoryNavigatorModel.fireTableDataChanged();
                // An invoice is present only when the sale came from one. It is closed, marked
                // treated, stamped with the transaction time and saved. It is then nulled so a
                // later success cannot close it again.
                if (currentInvoice != null) {
                    Global.log(this, "Closing Invoice:----" + currentInvoice);
                    currentInvoice.setInvoiceClosed(Boolean.TRUE);
                    currentInvoice.setLastUpdatedTime(transactionTime);
                    currentInvoice.setTreated(Boolean.TRUE);
                    new DefaultUpdateDataOperation(currentInvoice).operate();
                    Global.log(this, "Nulling Invoice onSalesSuccessful");
                    currentInvoice = null;
                } else {
                    Global.log(this, "Null Closing Invoice:----" + currentInvoice);
                }
                if (fatherFrame != null) {
                    // With a parent frame, the sale is not reset here; the frame is only hidden.
                    // The flag is raised before hiding so it is already true while the frame goes
                    // away.
                    disableFatherFrameCloseNotification = true;
                    fatherFrame.setVisible(false);
                } else {
                    resetSales();
                    switch (salesObject) {
                        case ORDER_DEPOSIT:
                            showMessageToSalesPerson("The Last Order Placed Has Been Saved Awaiting Processing...");
                            break;
                        case SALES:
                            // show success info to user.
                            showMessageToSalesPerson("The Last Sales Has Been Completed Successfully...Next Customer");
                            HardwareSettings haset = HASettingsRegistry.getHardwareSetting();
                            String dspDefault = L.say("Thank you for shopping with us...", "");
                            String setDefault = HADataBinder.get("customer.greetings.info", haset.getDisplayPoolDefaults());
                            if (setDefault != null) {
                                if(!setDefault.isEmpty()){
                                String[] pieces = setDefault.split("\n");
                                int maxPickIndex = pieces.length;
                                Global.log(this, "Total Greeting Pick " + maxPickIndex);
                                // Each line of the greeting setting is one greeting and one is
                                // picked at random. For example, three lines give an index from 0
                                // to 2. A null or empty setting keeps the default thank-you text.
                                int choice = new Random(System.nanoTime()).nextInt(maxPickIndex);
                                Global.log(this, "Greet Choice: " + choice);
                                if (choice < maxPickIndex) {
                                    dspDefault = pieces[choice];
                                }
                            }}
                            sendToDisplay(dspDefault);
                            break;
                        case INVOICE:
                            showMessageToSalesPerson("The Last Invoice Has Been Created Successfully...Next Customer");
                            break;
                        default:
                            break;
                    }
                }
                break;
            default:
                break;
        }

    }

    // A lighter reset than resetSales. It clears the held item, presenter, num pad, invoice and
    // cart. It makes no new transaction code, session, customer or display message. The reset
    // button stays disabled until the end.
    public void lightReset() {
        resetButton.setEnabled(false);
        deleteInvoiceButton.setEnabled(false);
        resetButton.setText("<html>Reset Sale</html>");
        presenter = null;
        holdingItem = null;
        embeddedNumPad1.resetNumberPad();
        currentInvoice = null;
        checkoutMoreButton.setEnabled(false);
        mani.resetRealtimeBlockMap();
        saveInvoiceButton.setEnabled(true);
        resetButton.setEnabled(true);
        salesShoppingCartModel.emptyOutgoingSalesCartBeanMap(true);

    }



    // Settings are reloaded and the renderer type is read in doInBackground, off the event thread.
    // The renderer is swapped in done(), on the event thread. An unknown type leaves the current
    // renderer in place.
    public class ResetUIView extends SwingWorker<Boolean, Void> {

        @Override
        protected void done() {
            // This is a separate if, not part of the chain below. A "classic" value matches none
            // of the later branches, so its renderer stays.
            if (cellChoiceType.equalsIgnoreCase("classic")) {
                shopItemViewRenderer = new ShopItemViewGridListRenderer();
            }
            if (cellChoiceType.equalsIgnoreCase("with_pictures")) {
                shopItemViewRenderer = new ShopItemViewPicGridListRenderer();
            } else if (cellChoiceType.equalsIgnoreCase("simple")) {
                shopItemViewRenderer = new ShopItemViewGridListRenderer4();
            }else if (cellChoiceType.equalsIgnoreCase("pictures_only")) {
                shopItemViewRenderer = new ShopItemViewGridListRenderer6();
            }else if (cellChoiceType.equalsIgnoreCase("rest_hope")) {
                shopItemViewRenderer = new ShopItemViewGridListRenderer5();
            }
        }

        @Override
        protected Boolean doInBackground() throws Exception {
            generalSalesSettings.reloadSettings();
            // The renderer type defaults to "rest_hope" when the user has no setting.
            cellChoiceType = HADataBinder.getByUser("ui.sales.pos.button.type", "rest_hope");
            return Boolean.TRUE;
        }
    }
    

    // Full reset to an empty sale. It clears buttons, invoice and cart, opens a new session and
    // transaction code, resets the customer, and updates the display and labels.
    @Override
    public void resetSales() {
        couponCodeField.setEnabled(false);
        resetButton.setEnabled(false);
        deleteInvoiceButton.setEnabled(false);
        resetButton.setText("<html>Reset Sale</html>");
        presenter = null;
        saveSalesButton.setEnabled(true);
        holdingItem = null;
        embeddedNumPad1.resetNumberPad();
        currentInvoice = null;
        checkoutMoreButton.setEnabled(false);
        mani.resetRealtimeBlockMap();
        saveInvoiceButton.setEnabled(true);
        salesShoppingCartModel.emptyOutgoingSalesCartBeanMap(true);
        cInvoice.resetAndLoad(getSalesPersonInCharge());
        enterCustomerAction = new CreateQuickContactAction(customerIDField, this);
        customerIDField.setAction(enterCustomerAction);
        // Starts the cart display at zero items and a zero total.
        updateCartInfoDisplay(0l, 0.0);
        // One code per reset; the frame title, the sales session and the broadcast below all share
        // it.
        String transactionCode = UIContext.get().generateSalesRef();
        if (fatherFrame != null) {
            fatherFrame.setTitle(L.say("Transaction No: #1", transactionCode));
        }
        // The cart model is swapped for a new session keyed by the transaction code made just
        // above, so the old cart is emptied first. The table control and the outgoing table are
        // then pointed at the new model; code after this line must use the new field.
        salesShoppingCartModel = UIContext.get().getSalesSession(transactionCode, generalSalesSettings);
        salesTableControl.setSalesShoppingCartModel(salesShoppingCartModel);
        mani.setSalesModel(salesShoppingCartModel);
        cAction = new SalesPromoCodeProcessing(new Date(), salesShoppingCartModel);
        UIContext.get().propagateToUIListeners("DUO_SURACE", transactionCode, UIPropagationMode.SALES);
        saveSalesButton.setText(L.sayInSimpleHTML("Save Order", ""));
        clearCustomerButtonActionPerformed(null);
        iSearchField.requestFocusInWindow();
        generateNewSessionNo();
        fastSaleButton.setEnabled(true);
        outgoingCartItemTotalPriceLabel.setText("<html><p style=\"padding:5px;\">" + "0.00" + "</p></html>");
        configureOutgoingSalesTable(salesShoppingCartModel);
        mobilePayOrCashButton.setEnabled(false);
        resetButton.setEnabled(true);
        inventoryNavigatorModel.cleanUp();
        sendToDisplay("Welcome To " + UIContext.get().getStoreName());
        String message3 = L.say("Sales ID : #1", salesShoppingCartModel.getCurrentSalesSessionId());
        cartInfoLabel.setText("<html><p style=\"padding:5px;\">" + message3 + "</p></html>");
        // The key is read twice. Bluetooth pay is on only when its value reads "YES" in any case;
        // a missing key means off. This is recomputed on every reset.
        bluetoothPayEnabled = UIContext.get().openKey("BLUETOOTH_ENABLED") != null
                && UIContext.get().openKey("BLUETOOTH_ENABLED").toString().equalsIgnoreCase("YES");
        if(!bluetoothPayEnabled)
            cartInfoLabel.setIcon(ImageResources.get().findImageIcon("cartn_out24.png", false));
        else
            cartInfoLabel.setIcon(ImageResources.get().findImageIcon("bluetooth_wide32.png"));
        enablePaymentButtons();
        
        // After every reset the logged-in staff user is the buyer. isCustomerNullItem treats that
        // state like having no customer.
        Customer currentCustomer = new StaffAsCustomerOperation(UIContext.get().loadCurrentUser()).operate();
        setCurrentCustomer(currentCustomer);
        // The renderer refresh runs last and asynchronously, so the rest of the reset does not
        // wait for the settings reload.
        new ResetUIView().execute();
        
    }

    // Confirmation is required. A reset also switches the view back to stock only.
    @UIRole(
            roleName = {KeyType.SALES_KEY, KeyType.ADMIN_KEY}, roleKeys = "SALES_can_remove_from_outgoing")
    private class CancelSalesAction extends HAExtendedUIPluginAction<Object> {

        public CancelSalesAction() {
            super("<html>Reset Sale</html>");
        }

        @Override
        public String getActionDisplayInfo() {
            return "Reset of Sales Outgoing Cart";
        }

        @Override
        public void performAction(NiceDialogInteractionManager<Object> ops) {
            ops.setFatherFrame(fatherFrame);
            boolean ok = ops.askBeforeContinue(L.say("Clear All And Restart?", ""), L.say("Yes, Reset", ""), L.say("No", ""));
            if (ok) {
                logUserAction("Sale was reset by user");
                resetSales();
                switchToStockOnly();
                showMessageToSalesPerson("You Have Reset The Current Sale");
            }
        }
    }

    // This does not reset the sale. It re-enables the payment buttons and broadcasts a null
    // terminal response so listeners drop the payment in progress.
    @UIRole(
            roleName = {KeyType.SALES_KEY, KeyType.ADMIN_KEY}, roleKeys = "SALES_can_remove_from_outgoing")
    private class OverridePayEvents extends HAExtendedUIPluginAction<Object> {

        public OverridePayEvents() {
            super("<html>Override Pay</html>");
        }

        @Override
        public String getActionDisplayInfo() {
            return "Reset ongoing payment";
        }

        @Override
        public void performAction(NiceDialogInteractionManager<Object> ops) {
            ops.setFatherFrame(fatherFrame);
            boolean ok = ops.askBeforeContinue(L.say("WARNING!. Before you override ongoing pay, ensure you can completely cancelled the payment process on your POS terminal. Failure to do this could lead to ongoing payment being disconnected from your sales invoice. Continue?", ""),
                    L.say("Yes, Override", ""), L.say("No", ""), 450, 340);
            if (ok) {
                enablePaymentButtons();
                UIContext.get().propagateToUIListeners(null, UIPropagationMode.POS_TERMINAL_RESPONSE);
            }
        }
    }

    @Override
    public void onRedo(Long data) {
    }

    @Override
    public void onCancel() {
    }

    // The presenter is stored even when null; a null presenter then does nothing more. Service
    // categories only set the list operation and show the category view.
    @Override
    public void setCurrent(GenericItemCategoryViewPresenter presenter) {
        this.presenter = presenter;
        if (presenter == null) {
            return;
        }
        if (presenter.isServicesRelated()) {
            String catTags = presenter.getFullView();
            AbstractReadListOperation<ShopItemView> gdp = presenter.getListView();
            Global.log(this, "Execut Operation: " + gdp.getClass().getName());
            inventoryNavigatorModel.setOps(gdp);
            showMessageToSalesPerson("Services #1", "item_info16.png", catTags);
        } else {
            AbstractReadListOperation<ShopItemView> gdp = presenter.getListView();
            inventoryNavigatorModel.setOps(gdp);
            if (presenter.shouldPopupSales()) {
                // sell the first item of the category straight away
                List<ShopItemView> items = gdp.operate();
                if (!items.isEmpty()) {
                    ShopItemView si = items.get(0);
                    onApprove(si, 1.0);
                }
            } else {
                showMessageToSalesPerson(presenter.getFullView());
                if (presenter.isLastCat()) {
                }
            }
        }
    }

    // True when there is no buyer, or when the buyer is the logged-in staff user, who is the
    // default set by resetSales.
    private boolean isCustomerNullItem() {
        if (currentCustomerBuyer == null) {
            return true;
        }
        return currentCustomerBuyer != null && currentCustomerBuyer.isStaff(UIContext.get().loadCurrentUser());
    }

    @Override
    public void onOperation(AbstractReadListOperation<ShopItemView> views, boolean lastCategory, GenericItemCategoryViewPresenter invoker) {
    }

    // Only final (non-realtime) results open a dialog. No match opens the quick contact form,
    // prefilled by parsing the typed text. Several matches open a pick list. A cancelled dialog
    // returns null and no customer is set.
    @Override
    public void onCustomerResults(boolean realtimeResults, String data, List<Customer> cList) {
        if (!realtimeResults) {
            final NiceDialogInteractionManager ops = new NiceDialogInteractionManager(fatherFrame);
            ops.setFatherFrame(fatherFrame);
            if (cList.isEmpty()) {
                CustomerNameParser parser = new CustomerNameParser(data);
                CustomerAddressQuickTable qt = new CustomerAddressQuickTable();
                qt.setByParser(parser);
                Customer cc = (Customer) ops.takeInputBeforeContinue(qt, 700, 700);
                if (cc != null) {
                    processCustomer(cc);
                }
            } else {
                SimpleJListChoiceInputPanel<Customer> chooseFromlist = new SimpleJListChoiceInputPanel();
                chooseFromlist.setModels(cList);
                chooseFromlist.setQuestion("Select customer account that best match your description");
                chooseFromlist.setListRenderer(new SimpleJListChoiceInputPanel.ChoiceItemRenderer() {

                    @Override
                    public String renderItem(Object o) {
                        Customer c = (Customer) o;
                        return "<html>" + c.getCustomerName() + " | " + c.getMobilePhone() + "<br/>ID: " + c.getReferenceNo() + "</html>";
                    }
                });
                Customer cc = (Customer) ops.takeInputBeforeContinue(chooseFromlist, 300, 500);
                if (cc != null) {
                    processCustomer(cc);
                }
            }
        } else {
            if (!cList.isEmpty() && customerIDField.getText().isEmpty()) {
            }
        }
    }

    @Override
    public void onCreateNewStock(final GenericItemCategoryViewPresenter presenter) {
    }

    // Despite the name, a confirmed answer resets the whole sale, not just the held item.
    @Override
    public void clearHoldingItem() {
        boolean confirm = NiceDialogInteractionManager.askQuestion("Reset Sales?...");
        if (confirm) {
            resetSales();
        }
    }

    // The selected cart line becomes the held item. The pad is cleared for it before its details
    // are shown.
    @Override
    public void updateCurrentItem(SalesPackBean selected) {
        holdingItem = selected.getItem();
        embeddedNumPad1.resetNumberPadDontNotify();
        displayMoreInfo(holdingItem);
    }

    public void hideItemControl() {
    }

    
   

}

package com.daldevex.harmony.salespoint;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.HADataBinder;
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
import com.daldevex.harmony.resources.themes.panels.HarmonyThemes;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;
import com.daldevex.harmony.salespoint.actions.outgoing.OutgoingItemWindowDeductor;
import com.daldevex.harmony.salespoint.forms.OutgoingSalesItemsDisplayTablePanel;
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
import java.net.InetAddress;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.devices.bluetooth.StockerBTRequest;
import com.daldevex.harmony.plugin.customer.CustomerAddressQuickTable;
import com.daldevex.harmony.plugin.web.activities.json.PayResults;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.salespoint.actions.CheckOutSalesAction;
import com.daldevex.harmony.salespoint.actions.DetailSalesAction;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.operations.barcode.LocateShopItemViewByBarCodeOperation;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;
import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import com.daldevex.desktop.tables.SimpleBackgroundDataReady;
import com.daldevex.salespoint.gui.desktop.components.inputs.BasicNumberInputPad;
import com.daldevex.salespoint.gui.desktop.components.inputs.EmbeddedSimpleNumberInputField;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.devices.ConfigureDevicesAction;
import com.daldevex.harmony.plugin.accounts.statements.LoadSystemReportsAction;
import com.daldevex.harmony.settings.GeneralSimplePOSSettingsAction;
import com.daldevex.salespoint.gui.desktop.models.InventorySortKeysListModel;
import java.awt.Component;
import java.awt.ComponentOrientation;
import javax.swing.BorderFactory;
import com.daldevex.harmony.actions.dialogs.ModalWindowDialogUI;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;
import com.daldevex.salespoint.gui.desktop.inventory.VirtualStoreSearchOnlySearchTweak;
import com.daldevex.salespoint.search.InventoryDeepSearchServicesOnlyOperation;
import com.daldevex.salespoint.search.VirtualServiceStoreSearchTweakOperation;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import com.daldevex.harmony.plugin.customer.OpenCustomerDetailsAction;
import com.daldevex.harmony.plugin.customer.various.CustomerBookTableRenderingConfigurer;
import com.daldevex.harmony.salespoint.actions.PlaceOrderDirectInvoiceAction;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHarmonyRenderingConfigurableTable;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryItemPickTablePanel;
import com.daldevex.salespoint.gui.desktop.models.InventorySortKey;
import com.daldevex.salespoint.operations.customer.ListCustomerOperation;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import javax.swing.ImageIcon;
import org.apache.commons.lang.WordUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.devices.printers.ThermalReceiptPrinting;
import com.daldevex.harmony.processplugs.datasync.SalesBulkPostOnlineSyncCallPlug;
import com.daldevex.harmony.processplugs.hamarketplace.AddItemPicturePublishPanel1;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.salespoint.actions.KobobitCheckOutSalesAction;
import com.daldevex.harmony.salespoint.actions.SaveOrderOnlyAction;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.HardwareSettings;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.gui.desktop.util.WindowUtils;
import com.daldevex.salespoint.inventory.delegation.ListShopConnectionOperation;
import com.daldevex.salespoint.operations.sales.LoadSalesByCartNumber;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collection;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.plugin.accounts.sales.AggregateSalesInvoiceReportPerStaffPrint;
import com.daldevex.harmony.plugin.customer.actions.CustomerContactAutoCreateSystem;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessType;
import com.daldevex.harmony.salespoint.actions.BankTransferVerifySalesDirectAction;
import com.daldevex.salespoint.gui.desktop.inventory.RemoteInventorySearchTableForm;
import com.daldevex.salespoint.operations.customer.LoadCustomerWithReferenceOperation;
import com.daldevex.salespoint.operations.sales.CreateDynamicServiceChargeOperation;
import java.util.LinkedList;
import org.apache.commons.lang.time.DateUtils;
import com.daldevex.harmony.salespoint.actions.LoadInvoiceForSalesAction;
import com.daldevex.harmony.salespoint.actions.LoadReceiptModelForSalesAction;
import com.daldevex.harmony.settings.SalesOption;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.operations.invoicing.CreateInvoiceForCustomerOperation;
import com.daldevex.salespoint.operations.invoicing.ListItemsUnderInvoiceOperation;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;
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
import com.daldevex.harmony.salespoint.actions.outgoing.ItemPermissionManager;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.salespoint.gui.desktop.inventory.audit.ReOrderAlertTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.NotEnoughInventoryModelEngine;
import com.daldevex.salespoint.operations.customer.CustomerNameParser;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import java.util.Random;

/**
 * Only the listed key types may open this panel, and the user must also hold the
 * SALES_can_sell_items role key.
 *
 * Sales screen panel. It renders its own table cells and listens for cart, customer, inventory,
 * number-pad and UI propagation events. Access requires one of the listed key types together with
 * the SALES_can_sell_items role key.
 *
 * A panel that serves as its own table cell renderer and as its own listener for each sales,
 * customer, inventory, number-pad and table callback it implements. It can therefore be passed
 * directly wherever one of those listeners is expected. All child components are created,
 * configured and laid out in initComponents.
 *
 * This declares the roles and the role key tied to this sales panel.
 *
 * Sales, admin and manager keys are listed along with the SALES_can_sell_items role key.
 *
 * Open to admin, sales and manager keys that also hold the SALES_can_sell_items permission.
 *
 * Only the listed roles holding the "SALES_can_sell_items" key may open this panel. It keeps one
 * shopping-cart session, swaps it for a new one on every reset, and reacts to cart, customer,
 * category and post-sale events.
 *
 *
 * This class populates the Sales View
 * <p>
 * It is designed to house all sub elements and to integrate into the host
 * modules.
 * </p>
 * <p>
 * Role based access are managed from here and from the UIContext.
 * </p>
 *
 * @see UIContext
 * @see com.daldevex.harmony.UIRole
 */
@UIRole(roleName = {(KeyType.ADMIN_KEY), (KeyType.SALES_KEY), (KeyType.MANAGER_KEY)}, roleKeys = {"SALES_can_sell_items"}) 
@SuppressWarnings("serial")
public final class SalesViewForStockViewItemsPanel  extends Theme_99CC00_HarmonyPanel
implements TableCellRenderer,
		SalesInteractionListener,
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
		EmbeddedNumPad.NumberPadListener,PostSalesListener {
    
    // This value is used until a view switch reloads the width from configuration.
    // This is the target cell width that updateCols uses to work out how many product columns fit.
    private double cellWidthAutoMark = 190;
    private int dividerPosition;
    private SimpleJListEmbedChoiceInputPanel<Customer> sjcom;
    // Hidden whenever an item passes the permission check.
    private SimpleOrderLineItemAsyncLoadingTable cInvoice;
	private TGrayThemeLabel cartInfoLabel;
	private JMenuItem contextHeading;
	private JPopupMenu contextMenu;
	private FadeTextField customerIDField;
	private RoundedBlackPanel dayReportButtonPanel;
	private JButton deleteInvoiceButton;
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
	private JButton openCustomersButton;
	private JToggleButton openMenuesButton;
	private JPopupMenu outgoingContextMenu;
	private JMenuItem outgoingHeaderMenu;
	private OutgoingSalesItemsDisplayTablePanel outgoingSalesCartTable;
	private SimpleCategoryQuickTable salesCategoryLayoutTable1;
	private JButton saveSalesButton;
	private JToggleButton showCategoriesButton;
	private JTable stockSearchResultsTable;
	private JToggleButton touchQuickButton;
	private JToggleButton triggerRealtimeSearchButton;
	private PlainThemePanel empty;
	private IPOSProductsDisplayTableItem shopItemViewRenderer;
    
    private Map<String,Object> buttonUIConfigMap=new HashMap<String, Object>();
    // Non-null means the cart is being saved back onto an existing invoice. Every save path sets
    // it to null afterwards, so the next save creates a new invoice.
    private CustomerInvoice currentInvoice;
    private SalesOfficerInventoryNavigatorModel inventoryNavigatorModel;
    private SalesShoppingCartPackTableModel salesShoppingCartModel;
    private ItemViewSalesCellDisplayTableContextManager inventoryViewTableControl;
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
    private HarmonyHomeFrameable homeframe;
    private boolean inited;
    private SalesViewStockSearchManipulator mani;
    private boolean loadedOnStart;
    private boolean bluetoothPayEnabled;
    private InetAddress address;

    /** Creates new form SalesViewForStockViewItemsPanel */
    public SalesViewForStockViewItemsPanel(String transactionCode, CustomerInvoice invoice) {
        super();
        // The cart starts empty. A LinkedHashMap keeps cart items in the order they were added.
        Map<Long,SalesPackBean> cartItems=new LinkedHashMap();
        initComponents();
        generalSalesSettings=new SalesSettings();
        initializeSettings();
        // This must run before the invoice block below. salesShoppingCartModel is first assigned
        // inside createAllComponents, and that step also sets the staff user as the current
        // customer.
        createAllComponents(transactionCode, cartItems);
		if (invoice != null) {
			Customer c=new InvoiceOperations.LoadCustomerForInvoiceOperation(invoice).operate();
			// This replaces the staff customer set during component creation with the customer
			// loaded for the invoice.
			processCustomer(c);
			// The invoice lines are loaded into the session model. The button states and the cart
			// total are then refreshed from that model.
			salesShoppingCartModel.processInvoiceOrder(invoice);
			updateButtonActionEvents();
			updateCartInfoDisplay(salesShoppingCartModel.getTotalAmountReceivableInCart(),salesShoppingCartModel.getTotalItemsCountInCart());
		}
    }
	
	@Override
	public void initializeSettings() {
		String store=UIContext.get().getStoreDataExchangeId();
		StoreCell nm=new StoreCell(store, "Local Store");
    	defaultStoreId=(StoreCell) HADataBinder.getObjectByLicense("inventory.virtual.store.cashier.point.object",nm); 		
	}
	
	@Override
    public DataViewingComponent getPOSWindowReference() {
		return this;
	}

	@Override
	public void loadSalesWindow(String transactionCode, Map<Long, SalesPackBean> cartItems) {
    	String store=UIContext.get().getStoreDataExchangeId();
        generalSalesSettings=new SalesSettings();
    	StoreCell nm=new StoreCell(store, "Local Store");
    	defaultStoreId=(StoreCell) HADataBinder.getObjectByLicense("inventory.virtual.store.cashier.point.object",nm); 		
    	loadSalesWindow(transactionCode, cartItems, defaultStoreId);
        
	}

    /**
     * Sets up sales window in invoiced transfer mode
     * @param cartItems
     * @param invoice
     */
    public void loadSalesWindow(Map<Long, SalesPackBean> cartItems,
            CustomerInvoice invoice,Customer customer) {
    	currentInvoice=invoice;
    	generalSalesSettings=new SalesSettings();
    	String store=UIContext.get().getStoreDataExchangeId();
    	StoreCell nm=new StoreCell(store, "Local Store");
    	defaultStoreId=(StoreCell) HADataBinder.getObjectByLicense("inventory.virtual.store.cashier.point.object",nm); 		
		// In invoiced mode the session model is recreated (recreate is true), so the cart reflects
		// the given items rather than an existing session.
		loadSalesWindow(invoice.getInvoiceReference(), cartItems, defaultStoreId, true);
    	cInvoice.setVisible(false);
    	// This must come after the load, which sets the staff user as customer. The order's
    	// customer replaces it here.
    	processCustomer(customer);
    	// The save button is relabelled and the delete button is rewired. In this mode they edit
    	// and delete the existing order instead of posting a new sale.
    	saveSalesButton.setText(L.say("Edit Order", new String []{""}));
    	deleteInvoiceButton.setEnabled(true);
    	deleteInvoiceButton.setAction(new DeleteInvoiceAction());
    	deleteInvoiceButton.setIcon(ImageResources.get().findImageIcon("invoice_delete.png", false));
    	deleteInvoiceButton.setText("Delete Order");
    	deleteInvoiceButton.setToolTipText("Removes cart and deletes it");
    	updateButtonActionEvents();
        updateCartInfoDisplay(salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());
        showNotifiedMessageToSalesPersonWithIcon("Order No: "+invoice.getInvoiceReference(),"");
        
    }
    
	public void loadSalesWindow(String transactionCode,
			Map<Long, SalesPackBean> cartItems, StoreCell defaultStoreIdx) {
		
		loadSalesWindow(transactionCode,  cartItems,defaultStoreIdx,false);
		
	}
	
	@Override
	public void loadSalesWindow(String transactionCode,
			Map<Long, SalesPackBean> cartItems, StoreCell defaultStoreIdx,boolean recreate) {
		System.out.println("Initing agains....");
		if(inited){
			return;
		}
		defaultStoreId=defaultStoreIdx;
		if(generalSalesSettings==null){
			generalSalesSettings=new SalesSettings();
		}
		createAllComponents(transactionCode, cartItems,defaultStoreId,recreate);
		// The screen is switched to its default view before inited is set. If this throws, a later
		// call will try the whole build again.
		switchScreenToDefault();
		inited=true;
	}
		
    private void createAllComponents(String transactionCode, Map<Long,SalesPackBean> cartItems,StoreCell defaultStoreId,boolean recreatemodel) {
    	// VAT basics are loaded before any cart model or line is built.
    	SalesPackBean.loadVatBasics();
    	// Row height comes from configuration, default 80.
    	int cellHeight=HADataBinder.getInt("columns.pos.inventory.cellheight",80);
       shopItemViewRenderer=new ShopItemViewGridListRenderer5();
       dividerPosition = 0;
       empty=new PlainThemePanel();
       empty.setIgnoreEdges(true);
       deepAuditMode=HADataBinder.getBool("admin.policy.sales.enable.deepaudit", false);
        openCustomersButton.setText("Add Customer...");
        dayReportButtonPanel.setVisible(true);
        // The cart model is the session keyed by transactionCode. recreatemodel decides whether an
        // existing session is replaced.
        salesShoppingCartModel = UIContext.get().getSalesSession(transactionCode,cartItems,recreatemodel);
        // SALES OFFICER SPECIFIC INSTANTIATION 
        inventoryNavigatorModel = SalesOfficerInventoryNavigatorModel.getInstance(transactionCode,5);
        // This panel renders ShopItemView cells itself, because it implements TableCellRenderer.
        stockSearchResultsTable.setDefaultRenderer(ShopItemView.class, this);
        inventoryViewTableControl = new ItemViewSalesCellDisplayTableContextManager(stockSearchResultsTable, contextMenu, contextHeading, inventoryNavigatorModel);
        configureStockPoolTableContextControl(inventoryViewTableControl);
        inventoryViewTableControl.setSalesItemRenderer(shopItemViewRenderer);
        // This overwrites the field's initial 190 with the configured width. The default is also
        // 190.
        cellWidthAutoMark = HADataBinder.getInt("columns.pos.inventory.cellwidth", 190);
        stockSearchResultsTable.setRowHeight(cellHeight);
        boolean touch=HADataBinder.getBoolByUser("ui.sales.cartview.touch", false);
        this.touchQuickButton.setSelected(touch);
        
       	JTable outgoingItemsTable=outgoingSalesCartTable.getTable();
       	salesTableControl=new OutgoingItemWindowDeductor(iSearchField,salesShoppingCartModel,
       			inventoryNavigatorModel, detailedSaleButton, outgoingItemsTable,
       			outgoingContextMenu, outgoingHeaderMenu, fatherFrame, this,generalSalesSettings);
       	salesTableControl.setDisableMouseOverSelectionEffect(true);
        salesTableControl.configure();
  		// Until a customer is chosen, the sale is attributed to the logged-in user acting as a
  		// staff customer.
  		Customer currentCustomer=new StaffAsCustomerOperation(UIContext.get().loadCurrentUser()).operate();
  		setCurrentCustomer(currentCustomer);
  		showMessageToSalesPerson("To Sell Quickly At Standard Rates, Scan Items to be sold, Click Accept Payments...");
        iSearchField.requestFocusInWindow();
       	
        enterCustomerAction = new CreateQuickContactAction(customerIDField, this);
        customerIDField.setAction(enterCustomerAction);
        customerIDField.getDocument().addDocumentListener(enterCustomerAction);
        pictureTracker = new PictureUploadTracker();
        
    	// The panel registers for these propagation modes. Each call to this method registers
    	// again.
    	UIContext.get().registerPropagationEvent(UIPropagationMode.DATABASE_DOWN, this);
    	UIContext.get().registerPropagationEvent(UIPropagationMode.DISCOUNT_UPDATE, this);
    	UIContext.get().registerPropagationEvent(UIPropagationMode.DATABASE_UP, this);
    	UIContext.get().registerPropagationEvent(UIPropagationMode.CLOUD_UP, this);
    	UIContext.get().registerPropagationEvent(UIPropagationMode.CLOUD_DOWN, this);
    	UIContext.get().registerPropagationEvent(UIPropagationMode.BLUETOOTH_ENABLED, this);
    	UIContext.get().registerPropagationEvent(UIPropagationMode.ONLINE_ORDERS_ALERT, this);
    	UIContext.get().registerPropagationEvent(UIPropagationMode.LOGIN, this);
    	UIContext.get().registerPropagationEvent(UIPropagationMode.POS_TERMINAL_REQUEST, this);
    	UIContext.get().registerPropagationEvent(UIPropagationMode.POS_TERMINAL_RESPONSE, this);
       	boolean searchRealtime=HADataBinder.getBoolByUser("search.realtime.at.sales", false);
       	triggerRealtimeSearchButton.setSelected(searchRealtime);
    	boolean showCategoriesEx=HADataBinder.getBoolByUser("posview.show.categories", true);
    	showCategoriesButton.setSelected(showCategoriesEx);
    	this.salesCategoryLayoutTable1.setVisible(showCategoriesEx);
       	boolean directscan=HADataBinder.getBoolByUser("ui.sales.cartview.directscan", false);
       	directScanToOutCheck.setSelected(directscan);
    	boolean shownumberpadEx=HADataBinder.getBoolByUser("posview.show.touchnumberpad", true);
    	// The numpad toggle shows as selected when either the numpad setting or direct scan is on.
    	// The pad's visibility follows only the numpad setting.
    	empadViewButton.setSelected(shownumberpadEx||directScanToOutCheck.isSelected());
    	embeddedNumPad1.setVisible(shownumberpadEx);
    	String salesMode=HADataBinder.get("sales.discount.mode", "BULK_DISCOUNT");
    	// Any discount mode other than BULK_DISCOUNT, compared ignoring case, turns on both
    	// edit-before-sale toggles.
    	if(!salesMode.equalsIgnoreCase("BULK_DISCOUNT")){
    		this.editBeforeSaleButton.setSelected(true);
    		this.editBeforeSaleButton1.setSelected(true);
    	}
    	HarmonyThemes hth=(HarmonyThemes) HADataBinder.getRegistryObject("ui.general.theme.color.object",HarmonyThemes.Blue);
        // If the registry holds null for the theme, Blue is used.
        if(hth==null){
        	hth=HarmonyThemes.Blue;
        }
    	fastSaleButtonPanel.setThemeKey(hth.getColorCode());
    	fastSaleButton.setForeground(hth.getForeground());
    	    	
    	
    	boolean doNotPrint=HADataBinder.getBoolByUser("receipt.cancel.print.afterpost", false);
    	dontPrintButton.setSelected(doNotPrint);
       	    	
    	mani=new SalesViewStockSearchManipulator(this);
    	mani.setSalesModel(salesShoppingCartModel);
    	InventoryDeepSearchTweakRegistry treg=InventoryDeepSearchTweakRegistry.get();
    	String tweaksettings=HADataBinder.get("inventory.search.system", "default");
    	InventoryDeepSearchTweak tweakops=treg.loadTweak(tweaksettings);
    	quicksearchAction=new InventoryQuickSearchFieldAction(inventoryNavigatorModel,mani,tweakops);
    	String store=UIContext.get().getStoreDataExchangeId();
    	StoreCell nm=new StoreCell(store, "Local Store");
    	System.out.println("Finding store: "+defaultStoreId);
    	// The search is narrowed to a virtual store only when the resolved store differs from the
    	// local cell for this terminal's store id.
    	if(!nm.equals(defaultStoreId)){
        	quicksearchAction.setStoreId(defaultStoreId.getStoreVirtualId());    		
    	}
    	// At most 10 search results are returned unless configured otherwise.
    	Integer searchPage=HADataBinder.getInt("default.search.result.size", 10);
    	quicksearchAction.setTotalMaxResults(searchPage);
       	quicksearchAction.setRealtime(searchRealtime);
       	// This is set after construction, so the local-store-only tweak takes the place of the one
       	// loaded from the registry.
       	quicksearchAction.setTweakops(new LocalStoreOnlySearchTweak());
    	// Both the resolved store cell and the raw store id are kept for button configuration.
    	this.buttonUIConfigMap.put("storeid", defaultStoreId);
    	this.buttonUIConfigMap.put("sid", store);
    	quicksearchAction.setiSearchField(iSearchField);
    	new KeyBindingFromSearchConfigurer().addBindings(iSearchField, this);
    	iSearchField.setAction(quicksearchAction);
    	
       	configureOutgoingSalesTable(salesShoppingCartModel);
        // The table starts with an empty listing, so no stock rows show until a search or category
        // fills the model.
        AbstractReadListOperation<ShopItemView> topItems=(AbstractReadListOperation) new ListShopItemsForInventoryOperation.ListEmptyShopItemForInventoryOperations();
        inventoryNavigatorModel.setOps(topItems);
        stockSearchResultsTable.setModel(inventoryNavigatorModel); 
        // Every change to the inventory model recomputes the columns, so the grid layout follows
        // the number of result items.
        inventoryNavigatorModel.addTableModelListener(new TableModelListener() {
			
			@Override
			public void tableChanged(TableModelEvent e) {				
				SalesViewForStockViewItemsPanel.this.updateCols();
			}
		});
        addActionToReturnField();
        salesCategoryLayoutTable1.addTableModel(inventoryNavigatorModel);
        this.openMenuesButton.setSelected(true);
        // Other UI listeners are told a sales screen is active for this transaction code.
        UIContext.get().propagateToUIListeners("DUO_SURACE", transactionCode,UIPropagationMode.SALES);
        boolean enableInsantPromoVe=HADataBinder.getBoolByUser("ui.sales.cartview.instant.promo", true);
        enableInstantPromoCheck.setSelected(enableInsantPromoVe);
    	// The cart summary is reset to zero before any item is added.
    	updateCartInfoDisplay(0L,0.0);
    	sjcom = new SimpleJListEmbedChoiceInputPanel<Customer>();
    	sjcom.setListRenderer(new SimpleJListEmbedChoiceInputPanel.ChoiceItemRenderer() {
			
			@Override
			public String renderItem(Object o) {
				Customer c=(Customer)o;
				
				// Each customer is shown in two HTML lines, "name | mobile" and then the reference
				// number.
				return "<html>"+c.getCustomerName()+" | "+c.getMobilePhone()+"<br/>ID: "+c.getReferenceNo()+"</html>";
			}
		});
    	sjcom.setSelectionListener(new SimpleJListChoiceInputWithComplexPanel.ListItemSelectionManager() {
			
			@Override
			public void onSelectedItem(Object selected) {
				// Selecting a customer in the list applies it through onCustomerInfo.
				Customer c=(Customer)selected;
				onCustomerInfo(c);
				
			}
			
			@Override
			public void onChosenItem(Object selected) {
				Customer c=(Customer)selected;
			}
			
			@Override
			public List getSearchResults(String search) {
				return null;
			}
		});
    	this.embeddedNumPad1.setListener(this);
    	cInvoice.setSalesInterface(this, UIContext.get().loadCurrentUser(), new Date());
    	// Promo codes are evaluated against the time the window was built, not the time of each
    	// sale.
    	cAction=new SalesPromoCodeProcessing(new Date(),salesShoppingCartModel);	
    	// Bluetooth pay is on only when the BLUETOOTH_ENABLED key exists and its text equals
    	// "YES", ignoring case. A missing key counts as off.
    	bluetoothPayEnabled=UIContext.get().openKey("BLUETOOTH_ENABLED")!=null && UIContext.get().openKey("BLUETOOTH_ENABLED").toString().equalsIgnoreCase("YES");
    	// The cart label icon shows whether Bluetooth pay is on.
    	if(!bluetoothPayEnabled){
    		cartInfoLabel.setIcon(ImageResources.get().findImageIcon("cartn_out24.png", false));      	    		
    	}else{
    		cartInfoLabel.setIcon(ImageResources.get().findImageIcon("bluetooth_wide32.png"));
    	}
        // The category table is refreshed last, after the inventory model has been attached to it.
        salesCategoryLayoutTable1.refresh();
     }
    
	private void createAllComponents(String transactionCode,Map<Long,SalesPackBean> cartItems) {
		// These overloads all default to the current defaultStoreId field and, unless given,
		// recreatemodel false.
		createAllComponents(transactionCode, cartItems,defaultStoreId);
	}
    
	private void createAllComponents(String transactionCode,Map<Long,SalesPackBean> cartItems,boolean recreatemodel) {
		createAllComponents(transactionCode, cartItems,defaultStoreId,recreatemodel);
	}
	
	private void createAllComponents(String transactionCode,Map<Long,SalesPackBean> cartItems,StoreCell defaultStoreId) {
		createAllComponents(transactionCode, cartItems,defaultStoreId,false);
	}
	
	@Override
	public boolean isRealtimeSearchEnabled() {
		return this.triggerRealtimeSearchButton.isSelected();
	}

	@Override
	public boolean checkAccess() {
		// Access here checks the right to remove items from the outgoing cart. This is a different
		// role from the sell role needed to open the panel.
		return UIContext.get().hasRole(this.getSalesPersonInCharge(), "SALES_can_remove_from_outgoing");
	}
   
    // Toolbar action that lets the user pick a customer from a quick table and applies the choice
    // to the current sale.
    private class ChooseCustomerAtSalesAction extends HAExtendedUIPluginAction {
    public ChooseCustomerAtSalesAction(){
        super("", "customer_dark32.png");
        // The action body shows a Swing dialog, so it is set to run on the AWT thread.
        setRunInAwtThread(true);
    }
    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        ops.setFatherFrame(SalesViewForStockViewItemsPanel.this.fatherFrame);
        CustomerAddressQuickTable qt = new CustomerAddressQuickTable();
        qt.setFatherFrame(SalesViewForStockViewItemsPanel.this.fatherFrame);
        // Blocks until the 740x700 table returns. A null result means nothing was chosen, and the
        // sale's customer is left unchanged.
        Customer cc = (Customer) ops.takeInputBeforeContinue(
                qt, 740, 700);
        if(cc != null){
            processCustomer(cc);
        }
        // Focus goes back to the main search field whether or not a customer was chosen.
        iSearchField.requestFocus();

    }
}
    // The item the picture dialog acts on. While it is null, addPictureButtonActionPerformed does
    // nothing.
    private ShopItemView holdingItem;

    private JButton bankPaymentButton;
    private JButton exitAppButton;
    private JLabel loggedInUserLabel;
    private JLabel loggedInUserLabel1;
    private JLabel messageLabel;
    private JButton resetButton;
    private TGrayThemeSimplePanel salesInnerParentContainer;
     
    @Override
    public void cleanUpResources() {
        resetSales();
    }

    @Override
    public void onCustomerInfo(Customer c) {
        processCustomer(c);
        // Automatic checkout after a customer is picked happens only when the per-user
        // "checkout.on.enterkey" setting is true (default false) and the cart is not empty.
        if(HADataBinder.getBoolByUser("checkout.on.enterkey", false) && 
                !salesShoppingCartModel.getListOfAllItemsInOutGoingCart().isEmpty()){
          HarmonyActionExecutor exec = new HarmonyActionExecutor();
          exec.executeAction(new CheckOutSalesAction(salesShoppingCartModel, 
                new CustomerLoader(), this, generalSalesSettings));
           
        }
    }

    
    
    public void setSalesPersonInCharge(UserKeys salesPersonIn) {
        this.salesPersonInCharge = salesPersonIn;
        setLoggedInUser(salesPersonIn);
    }
    
    @Override
    public UserKeys getSalesPersonInCharge() {
        // While no salesperson has been set, every call reloads the current user from UIContext
        // instead of caching it.
        if(salesPersonInCharge == null){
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

   
    
    /** Creates new form SalesViewForStockViewItemsPanel */
    public SalesViewForStockViewItemsPanel() {
        initComponents();
    }

    @Override
    public void setLoggedInUser(UserKeys user) {
        // The "about" bundle must exist and hold software.version with at least 3 characters, or
        // getBundle or substring throws.
        String version = ResourceBundle.getBundle("about").getString("software.version");
        // The first three characters are the version and the rest is the build. For example,
        // "1.2345" becomes "1.2, build 345".
        String versionname = version.substring(0, 3) + ", build " + version.substring(3);
        // user must not be null, since getFullname is called on it.
        loggedInUserLabel1.setText(L.say("Software Version: #1 - Logged In User: #2", 
                        new String[]{versionname,user.getFullname()}));
    }
    
   
    
    // Wires keyboard handling between the cart search box, results table, customer field and
    // search field. It requires the components from initComponents to be in place.
    public void addActionToReturnField(){
        final FadeTextField field = outgoingSalesCartTable.getSearchBoxField();
        field.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
                "findFromOut");
        field.getActionMap().put("findFromOut",
                new AbstractAction() {

                    @Override
                    public void actionPerformed(ActionEvent ae) {
                        // Enter in the cart search box treats its text as a barcode. Each matching
                        // item is looked up in the cart and the box is cleared, then focus returns
                        // to the main search field.
                        String barcode = field.getText();
                        List<ShopItemView> itemsMatch = 
                                (List) new LocateShopItemViewByBarCodeOperation(barcode).operate();
                        // With no match the loop does nothing and the text is kept in the box.
                        for(ShopItemView shopItemView: itemsMatch){
                        salesShoppingCartModel.findByCode(shopItemView.getItemId());
                        field.setText("");
                        }
                        iSearchField.requestFocus();
                    }
                });
        
        // Ctrl+F moves focus to the main search field from this box. The same binding is repeated
        // for the customer field and the results table.
        field.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F, 
                InputEvent.CTRL_MASK), "focusSearch");
        field.getActionMap().put("focusSearch",
                new AbstractAction() {

                    @Override
                    public void actionPerformed(ActionEvent ae) {
                        iSearchField.requestFocus();
                    }
                });
        KeyBindingFromSearchConfigurer dd = new KeyBindingFromSearchConfigurer();
        dd.addBindings(field, this);
        dd.addBindings(stockSearchResultsTable, this);
        dd.addBindings(customerIDField, this);
        customerIDField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F, 
                InputEvent.CTRL_MASK), "focusSearch");
        customerIDField.getActionMap().put("focusSearch",
                new AbstractAction() {

                    @Override
                    public void actionPerformed(ActionEvent ae) {
                        iSearchField.requestFocus();
                    }
                });
         stockSearchResultsTable.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F, 
                InputEvent.CTRL_MASK), "focusSearch");
        stockSearchResultsTable.getActionMap().put("focusSearch",
                new AbstractAction() {

                    @Override
                    public void actionPerformed(ActionEvent ae) {
                        iSearchField.requestFocus();
                    }
                });
            // Bound with WHEN_IN_FOCUSED_WINDOW, so these keys work wherever focus sits inside the
            // window, not only on the container.
            dd.addBindings(salesInnerParentContainer, this, 
                    JComponent.WHEN_IN_FOCUSED_WINDOW);
        
    }

    
    private void generateNewSessionNo() {
        // A 24-character key is stored both in the UI context and in per-user settings under
        // "current.session", so both hold the same session number.
        String currentSessionNo = CommonRandomNoUtils.generateKey(24);
        UIContext.get().putKey("SALES_SESSION_NO", currentSessionNo);
        HADataBinder.setByUser("current.session", currentSessionNo);
    }
    
    
    
    
    @Override
    public void loadPanelResources(){
       super.loadPanelResources();
        UserKeys salesPerson = UIContext.get().loadCurrentUser();
        // This calls setLoggedInUser with whatever loadCurrentUser returned, before the null check
        // below.
        setSalesPersonInCharge(salesPerson);
        if(getSalesPersonInCharge()!= null)
        loggedInUserLabel.setText("Lock Your Screen");
       iSearchField.requestFocus();
       if(this.loadedOnStart){
           return;
       }
    }

    private void switchScreenToDefault() {
       // switchToStockOnly is queued on the event dispatch thread, so the caller returns before the
       // switch is done.
       Runnable run = new Runnable() {

            @Override
            public void run() {
               SalesViewForStockViewItemsPanel.this.switchToStockOnly();
            }
        };
        SwingUtilities.invokeLater(run);
       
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
        DetailSalesAction dSell = new DetailSalesAction(salesShoppingCartModel, loader, this, 
                generalSalesSettings);
        dSell.setFatherFrame(SalesViewForStockViewItemsPanel.this.fatherFrame);
        // currentInvoice may be null, for a sale that is not tied to a loaded invoice.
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
    
    // The exit button is disabled along with the payment buttons, so exiting from here is blocked
    // while a terminal payment is pending.
    public void disablePaymentButtons(){
        fastSaleButton.setEnabled(false);
        detailedSaleButton.setEnabled(false);
        resetButton.setEnabled(false);
        saveSalesButton.setEnabled(false);
        bankPaymentButton.setEnabled(false);
        exitAppButton.setEnabled(false);
    }
    
    public void enablePaymentButtons(){
        fastSaleButton.setEnabled(true);
        detailedSaleButton.setEnabled(true);
        resetButton.setEnabled(true);
        saveSalesButton.setEnabled(true);
        exitAppButton.setEnabled(true);
       // Re-enables the same six buttons that disablePaymentButtons turns off. Keep both lists in
       // step.
       bankPaymentButton.setEnabled(true);
    }

    @Override
    public boolean searchOtherComponents(boolean realtime, String search) {
        if(cInvoice != null && cInvoice.isVisible()){
        }
       return false;
    }

    @Override
    public String getPropagationId() {
       // Id under which this panel receives propagated UI events.
       return "sales-module";
    }

    @Override
    public void onUIEventPropagated(Object elementId, UIPropagationMode mode) {
       switch(mode){
            case DATABASE_DOWN: 
                messageLabel.setForeground(Color.black);
                break;
            case LOGIN:
                loggedInUserLabel.setText("Lock Your Screen");
                UserKeys salesPerson = UIContext.get().loadCurrentUser();
                setSalesPersonInCharge(salesPerson);
                System.out.println("Log in....session");
                // On login the existing cart is handed back to the UI context so the sale in
                // progress survives the new session.
                if(salesShoppingCartModel != null){
                    UIContext.get().reInsertSalesSession(salesShoppingCartModel);
                    
                }
                if(cInvoice != null){
                   cInvoice.resetAndLoad(getSalesPersonInCharge());
                }
                
                break;
            case DISCOUNT_UPDATE:
                System.out.println("DISCOUNT UPDATE" + elementId);
                cInvoice.resetAndLoad(getSalesPersonInCharge());
                cInvoice.setVisible(true);
                break;
            case BLUETOOTH_ENABLED:
                bluetoothPayEnabled = true;
                cartInfoLabel.setIcon(ImageResources.get().findImageIcon("bluetooth_wide32.png"));
                break;
            case ONLINE_ORDERS_ALERT:
                try{
                    // elementId is converted through its string form, so a non-numeric value skips
                    // the message. The order view below is still reloaded.
                    showNotifiedMessageToSalesPersonWithIcon(Integer.parseInt(elementId + "") + 
                            " Orders From Customers Was Just Received. Open Orders To Track Them", 
                            "kobobit_blue24.png");
                }catch(NumberFormatException ne){
                    Global.log(this, ne, "could not convert value: " + elementId);
                }
                
                 if(cInvoice != null){
                     System.out.println("reseting view for orders");
                   cInvoice.resetAndLoad(getSalesPersonInCharge());
                }
                 else
                     System.out.println("unable reseting view for orders");
                 break;
            case KOBOBIT_PAYMENT_STREAM:
                // elementId must be a PaymentTrack for this mode, or the cast throws
                // ClassCastException.
                PaymentTrack kpay = (PaymentTrack) elementId;
                
                showNotifiedMessageToSalesPersonWithIcon("Customer with Mobile No: " + kpay.getCustomerId()
                + " just sent in " + CommonMathsUtil.formatToOrdinaryViewable(kpay.getAmountValid()), 
                        "kobobit24.png");
                break;
            // A terminal request locks the payment buttons. They stay locked until a
            // POS_TERMINAL_RESPONSE re-enables them.
            case POS_TERMINAL_REQUEST:
                
                // Only logged here. The label shows this panel's own cart session id.
                StockerBTRequest btreq = ((StockerBTRequest) elementId);
                System.out.println("Event: " + btreq);
                    String message2 = L.say("Payment in Progress for : #1", 
                         new String[]{salesShoppingCartModel.getCurrentSalesSessionId()});
                cartInfoLabel.setText("<html><p style=\"padding:5px;\">" + message2 + "</p></html>");
                disablePaymentButtons();
                break;
            case POS_TERMINAL_RESPONSE:
                StockerBTRequest resreq = ((StockerBTRequest) elementId);
                // A null response or null payment results counts as a cancelled payment and
                // unlocks the buttons in the else branch below.
                if(resreq != null && resreq.getPaymentResults() != null ){
                    String mineId = salesShoppingCartModel.getCurrentSalesSessionId();
                    // Responses carry the cart session id. A response for another session only
                    // restores the label and unlocks the buttons; it never completes this cart.
                    if(mineId.equals(resreq.getCartSessionId())){
                         PayResults payresults = resreq.getPaymentResults();
                         System.out.println("Pay Info: " + payresults);
                         if(payresults!= null && !payresults.isSuccessful()){
                               NiceDialogInteractionManager.alertInfo("POS Terminal Payment failed...");
                               String message3 = L.say("Sales ID : #1", 
                                        new String[]{salesShoppingCartModel.getCurrentSalesSessionId()});
                               cartInfoLabel.setText("<html><p style=\"padding:5px;\">" + message3 + "</p></html>");
                                enablePaymentButtons();
                            // Returns from the whole method, not just the switch, after unlocking
                            // the buttons for a failed payment.
                            return;
                         }
                         BluetoothTerminalTxCompletionManager btsales = 
                                 new BluetoothTerminalTxCompletionManager(this, payresults,
                                            salesShoppingCartModel);
                         boolean ok = btsales.sellOutCart(cartInfoLabel, this);
                      // Buttons are unlocked only when the cart was sold out. If sellOutCart
                      // returns false, they remain disabled.
                      if(ok){
                         enablePaymentButtons();
                      }
                    }
                    else{
                        message2 = L.say("Sales ID : #1", 
                         new String[]{salesShoppingCartModel.getCurrentSalesSessionId()});
                        cartInfoLabel.setText("<html><p style=\"padding:5px;\">" + message2 + "</p></html>");
                        enablePaymentButtons();
                        System.out.println("Received a session ID but not for us");
                    }        
                    }
                else{
                        message2 = L.say("Sales ID : #1", 
                         new String[]{salesShoppingCartModel.getCurrentSalesSessionId()});
                        cartInfoLabel.setText("<html><p style=\"padding:5px;\">" + message2 + "</p></html>");
                        enablePaymentButtons();
                    NiceDialogInteractionManager.alertInfo("POS Terminal Payment cancelled...");
                } 
                
                break;
            default:
                break;
        }
    }

    @Override
    public final void showMessageToSalesPerson(String message, Object ... params) {
        messageLabel.setText(L.sayInHTML(message, params));
        messageLabel.setIcon(ImageResources.get().findIcon("notification24.png"));
    }
    
    public final void showMessageToSalesPerson(String message, String icon, Object ... params) {
        messageLabel.setText(L.sayInHTML(message, params));
        messageLabel.setIcon(ImageResources.get().findIcon(icon));
    }
    @Override
    public JFrame getFatherFrame() {
        return fatherFrame;
    }

    public void setFatherFrame(JFrame fatherFrame) {
        System.out.println("Settings.. Father..." + fatherFrame);
        this.fatherFrame = fatherFrame;
    }
    
    @Override
    public final void showMessageToSalesPerson(String message) {
        showMessageToSalesPerson(message, "", new Object[0]);
    }

    @Override
    public final void showNotifiedMessageToSalesPerson(String message, Object ... params) {
        messageLabel.setText(L.sayInHTML(message, params));
        messageLabel.setIcon(ImageResources.get().findIcon("notification24.png"));
        // Unlike showMessageToSalesPerson, this also resets the label colour to black.
        messageLabel.setForeground(Color.black);
    }
    
    public final void showNotifiedMessageToSalesPersonWithIcon(String message, String iconset, 
            Object ... params) {
        messageLabel.setText(L.sayInHTML(message, params));
        messageLabel.setIcon(ImageResources.get().findIcon(iconset));
        messageLabel.setForeground(Color.black);
    }

    @Override
    public final void showNotifiedMessageToSalesPerson(String message) {
        showNotifiedMessageToSalesPerson(message, "");
    }

    // Applies a number-pad value to the held item. A value above zero adds that many units on top
    // of what is already in the cart. Zero, a negative value or NaN goes to the removal path. A
    // null number throws when it is unboxed for the comparison.
    @Override
    public void onQuantityValue(Double number) {
     System.out.println("Touched No: " + number);
     CustomerInvoice invoice = currentInvoice;
    ShopItemView item = holdingItem;
        if(item != null){
             Double inCart = salesShoppingCartModel.getVolumeInCart(item);
               if(number > 0){
                    
                    SalesPackBean sbean = new SalesPackBean(item, item.getUnitPrice());
                    // The new line quantity is the cart total, not the increment. For example, 2
                    // already in cart and 3 entered gives 5, while 3 is still passed separately as
                    // the amount added.
                    sbean.setQuantity(number + inCart);
                     sbean.setUnitDiscount(0L);
                   addItemsToSalesCart(sbean, item.getComesInCarton(), number);
               }
               else{
                    // Changing an item that belongs to a loaded invoice needs the invoice-delete
                    // role or admin. Without either, the user is asked to authenticate, and a
                    // refused prompt ends the method.
                    if(invoice != null && !UIContext.get().hasRole("SALES_can_delete_invoices") && 
                            !UIContext.get().isAdmin()){
                         boolean allowrem = UIContext.get().authenticateBeforeContinue(L.say("Authenticate to remove this item", new String[]{""}), 
                         new String[] {"SALES_can_delete_invoices"});
                        if(!allowrem) {
                            NiceDialogInteractionManager.alertInfo(
                                    L.say("You need authorization from a manager to modify this invoice", new String[]{""}));
                            return;
                        }
                    }
                   // Removing from the outgoing cart is checked separately, so a user may pass the
                   // invoice check above and still be stopped here.
                   if(!UIContext.get().hasRole("SALES_can_remove_from_outgoing") && 
                            !UIContext.get().isAdmin()){
                         boolean allowrem = UIContext.get().authenticateBeforeContinue(L.say("Authenticate to remove this item", new String[]{""}), 
                         new String[] {"SALES_can_remove_from_outgoing"});
                        if(!allowrem) {
                            NiceDialogInteractionManager.alertInfo(
                                    L.say("You need authorization from a manager to remove this item", new String[]{""}));
                            return;
                        }
                    }
                   if(inCart > 0){
                        removeCartSaleItem(item);
                   }
                    
                }
           }
        else showMessageToSalesPerson("Please pick a product or menu item");
    }
    private BasicNumberInputPad cashPad;

    @Override
    public void onClearPadQuantity() {
        CustomerInvoice invoice = currentInvoice;
        ShopItemView item = holdingItem;
        // Nothing happens unless an item is held. Admins skip both role checks below.
        if (item != null) {
            // An item on an existing invoice first needs the invoice-deletion role; the
            // outgoing-cart removal role is checked after it, so a user may need both.
            if (invoice != null && !UIContext.get().hasRole("SALES_can_delete_invoices") && !UIContext
                    .get().isAdmin()) {
                // check role for invoice deleting
                boolean allowrem = UIContext.get().authenticateBeforeContinue(
                        L.say("Authenticate to remove this item", new String[]{""}),
                        new String[]{"SALES_can_delete_invoices"});
                if (!allowrem) {
                    NiceDialogInteractionManager.alertInfo(
                            L.say("You need authorization from a manager to modify this invoice", new String[]{""}));
                    // Without authorization the call ends here, so the item is not removed.
                    return;
                }

            }
            if (!UIContext.get().hasRole("SALES_can_remove_from_outgoing")&& !UIContext
                    .get().isAdmin()) {
                // check role for removing from the outgoing cart
                boolean allowrem = UIContext.get().authenticateBeforeContinue(
                        L.say("Authenticate to remove this item", new String[]{""}),
                        new String[]{"SALES_can_remove_from_outgoing"});
                if (!allowrem) {
                    NiceDialogInteractionManager.alertInfo(
                            L.say("You need authorization from a manager to remove this item", new String[]{""}));
                    return;
                }

            }

            removeCartSaleItem(item);
        }
    }

    @Override
    public void onQuantityFieldUpdate(String number) {
        // Only an emptied field acts here; any other text is left to the other input callbacks.
        if (number.isEmpty()) {
            CustomerInvoice invoice = currentInvoice;
            ShopItemView item = holdingItem;
            boolean allowrem;
            if (item != null) {
                // Read before the role checks. It is unboxed at the check below, so a null volume
                // fails there.
                Double inCart = salesShoppingCartModel.getVolumeInCart(item);
                if (invoice != null && !UIContext.get().hasRole("SALES_can_delete_invoices") &&
                         !UIContext
                        .get().isAdmin()) {
                    allowrem = UIContext.get().authenticateBeforeContinue(
                            L.say("Authenticate to remove this item", new String[]{""}),
                            new String[]{"SALES_can_delete_invoices"});
                    if (!allowrem) {
                        NiceDialogInteractionManager.alertInfo(
                                L.say("You need authorization from a manager to modify this invoice", new String[]{""}));
                        return;
                    }

                }

                // This check applies whether or not an invoice is open.
                if (!UIContext.get().hasRole("SALES_can_remove_from_outgoing")&& !UIContext
                        .get().isAdmin()) {
                    allowrem = UIContext.get().authenticateBeforeContinue(
                            L.say("Authenticate to remove this item", new String[]{""}),
                            new String[]{"SALES_can_remove_from_outgoing"});
                    if (!allowrem) {
                        NiceDialogInteractionManager.alertInfo(
                                L.say("You need authorization from a manager to remove this item", new String[]{""}));
                        return;
                    }
                }

                // The item leaves the cart when some of it is in the cart.
                if (inCart > 0) {
                    removeCartSaleItem(item);
                }
            }
        }
    }

    public final void showNotifiedMessageToSalesPersonWithIcon(String message, String iconset) {
        // shows the message without extra parameters
        showNotifiedMessageToSalesPersonWithIcon(message, iconset, "");
    }

    private void configureStockPoolTableContextControl(ItemViewSalesCellDisplayTableContextManager control) {
        // let the table context manager interact with this sales view
        control.setSalesUIInteraction(this);
        control.setSelectorCallBack(this); // set the parent view to be notified about selected stock
        control.setTriggerListener(this); // set this object as trigger listener
        control.setDisableMouseOverSelectionEffect(true);
        control.setSelectionListener(this); // set this object as the selector listener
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

    private void configureOutgoingSalesTable(SalesShoppingCartPackTableModel salesModel) {
        outgoingSalesCartTable.getTable().setModel(salesModel);
        // Every cart change now calls tableChanged, which keeps the totals display in step with
        // the model.
        salesModel.removeTableModelListener(this);
        salesModel.addTableModelListener(this); // keep table listener
        outgoingSalesCartTable.setIgnoreRenderer(false); // show formatted elements
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        // Totals are shown at once, then shown again when the background promo computation
        // finishes, since promos may change the amount.
        updateCartInfoDisplay(salesShoppingCartModel.getTotalAmountReceivableInCart(),
                              salesShoppingCartModel.getTotalItemsCountInCart());

        if (enableInstantPromoCheck.isSelected()) {
            salesShoppingCartModel.computeAsyncPromoProducts(generalSalesSettings, new SimpleBackgroundDataReady() {

                @Override
                public void onListAvailable(List qnt) {
                    updateCartInfoDisplay(salesShoppingCartModel.getTotalAmountReceivableInCart(),
                            salesShoppingCartModel.getTotalItemsCountInCart());
                }
            });
        }
    }

    @Override
    public void onInputProvided(JComponent provider, Object holdingobject, Double input) {
        if (provider instanceof EmbeddedSimpleNumberInputField) {
            // Any positive entry, 0.5 included, updates the cart; an empty or zero entry takes the
            // removal path.
            if (input != null && input > 0) {
                ShopItemView updateItem = (ShopItemView) holdingobject;
                if (updateItem != null) {
                    updateCartSale(updateItem, input);
                }
            } else {
                // someone has deleted the item in the input so we need to remove it from cart
                ShopItemView itemToRetrieve = (ShopItemView) holdingobject;
                if (itemToRetrieve != null && input != null) {
                    // The negated input is passed on; a null input changes nothing.
                    removeCartSale(itemToRetrieve, -input);
                }
            }
        }

        // The cash pad replaces the quantity rather than adding to it. For example, an input of 3
        // removes 1 unit and then sets the cart quantity to 3.
        if (provider == cashPad && cashPad != null && input != null && input.longValue() > 0L) {
            // The item comes from the pad's current view, not from holdingobject.
            ShopItemView updateItem = (ShopItemView) cashPad.getObjectInView();
            if (updateItem != null) {
                // first clear already added item
                removeCartSale(updateItem, 1d);
                // then add the new items
                setCartSale(updateItem, input);
            }
        }
    }

    private javax.swing.JButton activateCouponButton;
    private javax.swing.JButton addPictureButton;
    private javax.swing.JButton addServiceChargeButton;
    private javax.swing.JButton addServicesPriceButton;
    private javax.swing.JButton allStoresCheckButton;
    private javax.swing.JButton allStoresCheckButton1;
    private com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel attendantsButtonPanel1;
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

    // Creates every component first and configures them afterwards, so any block below may use a
    // component whose own block comes later. The setAction calls on salesReportButton and
    // openCustomersButton, and the mnemonic on clearCustomerButton, depend on this order. Like all
    // Swing construction, it has to run on the event dispatch thread.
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
        toggleProductImageButton = new javax.swing.JToggleButton();
        queryOrderingCombo = new javax.swing.JComboBox();
        jLabel13 = new javax.swing.JLabel();
        jLabel14 = new javax.swing.JLabel();
        displayCurrencyCombo = new javax.swing.JComboBox();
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
        stockSearchResultsTable = new javax.swing.JTable()
        {
            // Rendered cells are always transparent so the themed background shows through.
            @Override
            public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
                // Lets the renderer configure the cell first; the opacity change has to come after
                // it so that it overrides what the renderer set.
                Component c = super.prepareRenderer(renderer, row, column);
                // Renderers may return a plain AWT Component, which has no setOpaque. This also
                // covers selected cells, so the selection background a label-based renderer sets
                // is not painted.
                if (c instanceof JComponent) {
                    boolean isOpaque = rowSelectionAllowed && getSelectedRow() == row;
                    ((JComponent) c).setOpaque(false);
                }
                return c;
            }
        };
            salesCategoryLayoutTable1 = new com.daldevex.harmony.salespoint.SimpleCategoryQuickTable();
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
            cInvoice = new com.daldevex.harmony.salespoint.SimpleOrderLineItemAsyncLoadingTable();
            couponsPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
            jToolBar22 = new javax.swing.JToolBar();
            activateCouponButton = new javax.swing.JButton();
            couponCodeField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
            // Creates a fixed 10-pixel horizontal gap, with minimum, preferred and maximum width
            // all 10. Only the height may stretch, up to 32767, so the toolbar never widens the
            // gap between the coupon field and the clear button.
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
            plainThemePanel1 = new com.daldevex.harmony.resources.themes.panels.PlainThemePanel();
            iSearchField = new com.daldevex.salespoint.gui.desktop.components.inputs.SmallFadeTextField();
            attendantsButtonPanel1 = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
            jToolBar12 = new javax.swing.JToolBar();
            allStoresCheckButton = new javax.swing.JButton();
            scanSearchButtonA = new javax.swing.JButton();
            jToolBar16 = new javax.swing.JToolBar();
            inventoryLookupButton = new javax.swing.JButton();
            allStoresCheckButton1 = new javax.swing.JButton();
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
            customerButtonPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
            jToolBar11 = new javax.swing.JToolBar();
            openCustomersButton = new javax.swing.JButton();
            customerIDField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
            clearCustomerButton = new javax.swing.JButton();

            // No listener is attached to the heading, so choosing it only closes the menu.
            contextHeading.setText("Item");
            contextMenu.add(contextHeading);
            contextMenu.add(jSeparator1);

            sellItem.setFont(com.daldevex.harmony.resources.UIFonts.get("TAHOMA_1_12"));
            // Every icon path in this method must exist on the classpath. If one is missing,
            // getResource returns null, the ImageIcon constructor throws, and the panel is never
            // built.
            sellItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cart1_32.png"))); // NOI18N
            sellItem.setText("Add To Sales");
            sellItem.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    sellItemActionPerformed(evt);
                }
            });
            contextMenu.add(sellItem);

            outgoingHeaderMenu.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_14"));
            outgoingHeaderMenu.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/spacer32.png"))); // NOI18N
            outgoingHeaderMenu.setText("Item");
            outgoingContextMenu.add(outgoingHeaderMenu);
            outgoingContextMenu.add(jSeparator2);

            mobilePayOrCashButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile_pay24.png"))); // NOI18N
            mobilePayOrCashButton.setMnemonic('c');
            mobilePayOrCashButton.setToolTipText("Post");
            // A disabled button delivers no action events, so this button does nothing until it is
            // enabled.
            mobilePayOrCashButton.setEnabled(false);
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

            thumbViewButton.setFont(com.daldevex.harmony.resources.UIFonts.get("TAHOMA_1_11"));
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
            // setSelected fires no action event, and the listener is added afterwards in any case.
            // toggleCategoriesPanelButtonActionPerformed therefore does not run for this starting
            // state, and the categories display has to begin in a state that matches a selected
            // button.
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
            // The button starts selected without its handler running, for the same reason as
            // toggleCategoriesPanelButton.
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

            // setAction copies the action's name, icon, tooltip and enabled state onto the button
            // and registers the action as an action listener. The setIcon, setText and
            // setToolTipText calls below overwrite the copied values. If the action later changes
            // one of those properties, the change is written back over them. A click runs both the
            // action and resetAllChannelsButtonActionPerformed. Swing notifies the most recently
            // added listener first, so the handler runs before the action.
            resetAllChannelsButton.setAction(new CancelSalesAction());
            resetAllChannelsButton.setBackground(new java.awt.Color(255, 51, 51));
            resetAllChannelsButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
            resetAllChannelsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/exit16.png"))); // NOI18N
            resetAllChannelsButton.setText("Reset All Channel");
            resetAllChannelsButton.setToolTipText("Ensures both online store and local store balance out. (Requires Internet)");
            resetAllChannelsButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 12, 6, 12));
            resetAllChannelsButton.setFocusable(false);
            resetAllChannelsButton.setOpaque(false);
            resetAllChannelsButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    resetAllChannelsButtonActionPerformed(evt);
                }
            });

            productNameLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
            productNameLabel.setForeground(new java.awt.Color(255, 255, 255));
            productNameLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            productNameLabel.setText("Product Item Dashboard");
            productNameLabel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 10));

            addServicesPriceButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
            addServicesPriceButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/services16.png"))); // NOI18N
            addServicesPriceButton.setText("Manage Services List...");
            addServicesPriceButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
            addServicesPriceButton.setFocusable(false);
            addServicesPriceButton.setOpaque(false);
            addServicesPriceButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
            addServicesPriceButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    addServicesPriceButtonActionPerformed(evt);
                }
            });

            checkoutMoreButton.setBackground(new java.awt.Color(255, 51, 51));
            checkoutMoreButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
            checkoutMoreButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cartn16.png"))); // NOI18N
            checkoutMoreButton.setText("Web Checkout...");
            checkoutMoreButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 5, 2, 5));
            // Starts disabled, so checkoutMoreButtonActionPerformed cannot run until the button is
            // enabled.
            checkoutMoreButton.setEnabled(false);
            checkoutMoreButton.setFocusable(false);
            checkoutMoreButton.setMargin(new java.awt.Insets(2, 7, 2, 7));
            checkoutMoreButton.setOpaque(false);
            checkoutMoreButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    checkoutMoreButtonActionPerformed(evt);
                }
            });

            uiSettingsPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(15, 15, 5, 15));
            uiSettingsPanel.setIgnoreAutoComponentSettings(true);

            jLabel1.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
            jLabel1.setText("POS UI Settings");

            jToolBar3.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
            jToolBar3.setFloatable(false);
            // Vertical orientation stacks the toggle buttons added below in a single column.
            jToolBar3.setOrientation(javax.swing.SwingConstants.VERTICAL);
            jToolBar3.setOpaque(false);

            enableInstantPromoCheck.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
            enableInstantPromoCheck.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/promotion32.png"))); // NOI18N
            enableInstantPromoCheck.setText("Enable Instant Promo Computation");
            enableInstantPromoCheck.setToolTipText("Push To Disable Receipt Printing");
            enableInstantPromoCheck.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
            enableInstantPromoCheck.setFocusable(false);
            enableInstantPromoCheck.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    enableInstantPromoCheckActionPerformed(evt);
                }
            });
            jToolBar3.add(enableInstantPromoCheck);

            directScanToOutCheck.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
            directScanToOutCheck.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/barcode1_32.png"))); // NOI18N
            directScanToOutCheck.setText("Enable Scan Only To Increase Outgoing");
            directScanToOutCheck.setToolTipText("Click to enable single tap or click to choose item");
            directScanToOutCheck.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
            directScanToOutCheck.setFocusable(false);
            directScanToOutCheck.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    directScanToOutCheckActionPerformed(evt);
                }
            });
            jToolBar3.add(directScanToOutCheck);

            editBeforeSaleButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
            editBeforeSaleButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/edit24.png"))); // NOI18N
            editBeforeSaleButton.setText("Ask for quantity before moving to outgoing");
            editBeforeSaleButton.setToolTipText("Click to enable editing of item before moving to cart");
            editBeforeSaleButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
            editBeforeSaleButton.setFocusable(false);
            editBeforeSaleButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    editBeforeSaleButtonActionPerformed(evt);
                }
            });
            jToolBar3.add(editBeforeSaleButton);

            useNumberPadToSellButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
            useNumberPadToSellButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/npad24.png"))); // NOI18N
            useNumberPadToSellButton.setText("Use Number Pad to manage qty editing");
            useNumberPadToSellButton.setToolTipText("Click to enable/disable quantty selection by number pad");
            useNumberPadToSellButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
            useNumberPadToSellButton.setFocusable(false);
            useNumberPadToSellButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    useNumberPadToSellButtonActionPerformed(evt);
                }
            });
            jToolBar3.add(useNumberPadToSellButton);

            touchQuickButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
            touchQuickButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/touch32.png"))); // NOI18N
            touchQuickButton.setText("Enable single click to add items to outgoing");
            touchQuickButton.setToolTipText("Click to enable single tap or click to choose item");
            touchQuickButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
            touchQuickButton.setFocusable(false);
            touchQuickButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    touchQuickButtonActionPerformed(evt);
                }
            });
            jToolBar3.add(touchQuickButton);

            toggleProductInfoButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
            toggleProductInfoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/item_info24.png"))); // NOI18N
            toggleProductInfoButton.setText("Display product info");
            toggleProductInfoButton.setToolTipText("Displays more information about the current selected product item");
            toggleProductInfoButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
            toggleProductInfoButton.setFocusable(false);
            toggleProductInfoButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    toggleProductInfoButtonActionPerformed(evt);
                }
            });
            jToolBar3.add(toggleProductInfoButton);

            dontPrintButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
            dontPrintButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel_print32.png"))); // NOI18N
            dontPrintButton.setText("Disable Print");
            dontPrintButton.setToolTipText("Push To Disable Receipt Printing");
            dontPrintButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
            dontPrintButton.setFocusable(false);
            dontPrintButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    dontPrintButtonActionPerformed(evt);
                }
            });
            jToolBar3.add(dontPrintButton);

            toggleProductImageButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
            toggleProductImageButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/photo32.png"))); // NOI18N
            toggleProductImageButton.setText("Display product images");
            toggleProductImageButton.setToolTipText("Displays more information about the current selected product item");
            toggleProductImageButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
            toggleProductImageButton.setFocusable(false);
            toggleProductImageButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    toggleProductImageButtonActionPerformed(evt);
                }
            });
            jToolBar3.add(toggleProductImageButton);

            queryOrderingCombo.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
            queryOrderingCombo.setModel(new InventorySortKeysListModel());
            queryOrderingCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
            // One change of selection fires two item events, DESELECTED for the old value and
            // SELECTED for the new one, plus one action event. Between them, the two handlers are
            // called three times per change. Code that must act once has to filter on
            // ItemEvent.getStateChange.
            queryOrderingCombo.addItemListener(new java.awt.event.ItemListener() {
                public void itemStateChanged(java.awt.event.ItemEvent evt) {
                    queryOrderingComboItemStateChanged(evt);
                }
            });
            // The action event also fires when the already-selected value is chosen again, which
            // produces no item event.
            queryOrderingCombo.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    queryOrderingComboActionPerformed(evt);
                }
            });

            jLabel13.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
            jLabel13.setText("Order Results By...");

            jLabel14.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
            jLabel14.setText("Change Price Display Currency");

            displayCurrencyCombo.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
            // DefaultComboBoxModel selects the first array element when the array is not empty, so
            // the combo starts on the first Money value. Both listeners are added afterwards, so
            // neither sees that starting selection.
            displayCurrencyCombo.setModel(new javax.swing.DefaultComboBoxModel<Money>(Money.values()));
            displayCurrencyCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
            // The same rule as for queryOrderingCombo applies: two item events and one action
            // event per change of currency.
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

            // GroupLayout requires every component to appear in both the horizontal and the
            // vertical group. Leaving one out makes layout throw IllegalStateException.
            javax.swing.GroupLayout uiSettingsPanelLayout = new javax.swing.GroupLayout(uiSettingsPanel);
            uiSettingsPanel.setLayout(uiSettingsPanelLayout);
            // The toggle toolbar prefers a width of 275. The two combos have a minimum width of 0,
            // so they can narrow with the panel.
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
            // The gap after the toggle toolbar is the only stretchable one. Extra height collects
            // there, which keeps the currency and ordering combos at the bottom.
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
            saveInvoiceButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
            saveInvoiceButton.setText("Sell, Pay Later");
            saveInvoiceButton.setToolTipText("Sell now on credit, customer pays later");
            saveInvoiceButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 12, 6, 12));
            saveInvoiceButton.setFocusable(false);
            saveInvoiceButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
            saveInvoiceButton.setOpaque(false);
            saveInvoiceButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
            saveInvoiceButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    saveInvoiceButtonActionPerformed(evt);
                }
            });

            editBeforeSaleButton1.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
            editBeforeSaleButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/edit24.png"))); // NOI18N
            editBeforeSaleButton1.setToolTipText("Click to enable editing of item before moving to cart");
            editBeforeSaleButton1.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
            editBeforeSaleButton1.setFocusable(false);
            editBeforeSaleButton1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
            editBeforeSaleButton1.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
            // A user click fires both an item event and an action event. A programmatic
            // setSelected fires only the item event, so only editBeforeSaleButton1ItemStateChanged
            // sees changes made from code.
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

            salesHomeView.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
            salesHomeView.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/inventory32.png"))); // NOI18N
            salesHomeView.setToolTipText("Display stock items or refresh screen");
            salesHomeView.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
            salesHomeView.setFocusable(false);
            salesHomeView.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
            salesHomeView.setOpaque(false);
            salesHomeView.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    salesHomeViewActionPerformed(evt);
                }
            });

            switchToServicesButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
            switchToServicesButton.setForeground(new java.awt.Color(255, 255, 255));
            switchToServicesButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/services24.png"))); // NOI18N
            switchToServicesButton.setToolTipText("Display service items or refresh screen");
            switchToServicesButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
            switchToServicesButton.setFocusable(false);
            switchToServicesButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
            switchToServicesButton.setOpaque(false);
            switchToServicesButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    switchToServicesButtonActionPerformed(evt);
                }
            });

            tableLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
            tableLabel.setForeground(new java.awt.Color(255, 255, 255));
            // HTML text lets a long table name wrap inside the label instead of being cut short
            // with an ellipsis.
            tableLabel.setText("<html>Table No. Not Selected</html>");

            waiterNameLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
            waiterNameLabel.setText("---");

            jLabel2.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
            jLabel2.setText("Details");

            // This layout contains only gaps, so the panel has no children. It prefers 118 by 95,
            // can shrink to 0, and grows without limit.
            javax.swing.GroupLayout selectedItemPictureFrameLayout = new javax.swing.GroupLayout(selectedItemPictureFrame);
            selectedItemPictureFrame.setLayout(selectedItemPictureFrameLayout);
            selectedItemPictureFrameLayout.setHorizontalGroup(
                selectedItemPictureFrameLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 118, Short.MAX_VALUE)
            );
            selectedItemPictureFrameLayout.setVerticalGroup(
                selectedItemPictureFrameLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 95, Short.MAX_VALUE)
            );

            // This runs ahead of the button's own block further down, which works only because the
            // button was already constructed at the top of the method.
            salesReportButton.setAction(new LoadSystemReportsAction(true));

            qrCodePayButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
            qrCodePayButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/qrcode24.png"))); // NOI18N
            qrCodePayButton.setMnemonic('u');
            qrCodePayButton.setText("<html>QR Pay</html>");
            qrCodePayButton.setToolTipText("Payment By QR Code");
            qrCodePayButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 10, 4, 10));
            // Starts disabled, so qrCodePayButtonActionPerformed cannot run until the button is
            // enabled.
            qrCodePayButton.setEnabled(false);
            qrCodePayButton.setFocusable(false);
            qrCodePayButton.setOpaque(false);
            qrCodePayButton.setPreferredSize(new java.awt.Dimension(103, 27));
            qrCodePayButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    qrCodePayButtonActionPerformed(evt);
                }
            });

            fastPayButtonPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
            fastPayButtonPanel1.setThemeKey("3399FF");
            fastPayButtonPanel1.addMouseListener(new java.awt.event.MouseAdapter() {
                public void mouseEntered(java.awt.event.MouseEvent evt) {
                    fastPayButtonPanel1MouseEntered(evt);
                }
                public void mouseExited(java.awt.event.MouseEvent evt) {
                    fastPayButtonPanel1MouseExited(evt);
                }
            });

            jToolBar19.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
            jToolBar19.setFloatable(false);
            jToolBar19.setOpaque(false);

            fastPOSPayButton1.setBackground(new java.awt.Color(249, 249, 249));
            fastPOSPayButton1.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
            fastPOSPayButton1.setForeground(new java.awt.Color(255, 255, 255));
            fastPOSPayButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/card24.png"))); // NOI18N
            fastPOSPayButton1.setText("<html>CARD Pay</html>");
            fastPOSPayButton1.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 10, 4, 10));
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

            trackPaymentsSidePanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
            trackPaymentsSidePanel.setThemeKey("F9F9F9");
            trackPaymentsSidePanel.addMouseListener(new java.awt.event.MouseAdapter() {
                public void mouseEntered(java.awt.event.MouseEvent evt) {
                    trackPaymentsSidePanelMouseEntered(evt);
                }
                public void mouseExited(java.awt.event.MouseEvent evt) {
                    trackPaymentsSidePanelMouseExited(evt);
                }
            });

            jToolBar20.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
            jToolBar20.setFloatable(false);
            jToolBar20.setOrientation(javax.swing.SwingConstants.VERTICAL);
            jToolBar20.setOpaque(false);

            verifyEPayButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
            verifyEPayButton.setMnemonic('u');
            verifyEPayButton.setText("<html>Verify EPay</html>");
            verifyEPayButton.setToolTipText("Payment By QR Code");
            verifyEPayButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 10, 4, 10));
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

            printEpaySlipButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
            printEpaySlipButton.setMnemonic('u');
            printEpaySlipButton.setText("<html>Print EPay</html>");
            printEpaySlipButton.setToolTipText("Payment By QR Code");
            printEpaySlipButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 10, 4, 10));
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
            trackPaymentsSidePanelLayout.setHorizontalGroup(
                trackPaymentsSidePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jToolBar20, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
            );
            trackPaymentsSidePanelLayout.setVerticalGroup(
                trackPaymentsSidePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(trackPaymentsSidePanelLayout.createSequentialGroup()
                    .addComponent(jToolBar20, javax.swing.GroupLayout.DEFAULT_SIZE, 70, Short.MAX_VALUE)
                    .addContainerGap())
            );

            exitAppButtonPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
            exitAppButtonPanel.setThemeKey("282828");
            exitAppButtonPanel.addMouseListener(new java.awt.event.MouseAdapter() {
                public void mouseEntered(java.awt.event.MouseEvent evt) {
                    exitAppButtonPanelMouseEntered(evt);
                }
                public void mouseExited(java.awt.event.MouseEvent evt) {
                    exitAppButtonPanelMouseExited(evt);
                }
            });

            jToolBar13.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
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

            remoteOrderButtonPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
            remoteOrderButtonPanel1.setThemeKey("CC0000");
            remoteOrderButtonPanel1.addMouseListener(new java.awt.event.MouseAdapter() {
                public void mouseEntered(java.awt.event.MouseEvent evt) {
                    remoteOrderButtonPanel1MouseEntered(evt);
                }
                public void mouseExited(java.awt.event.MouseEvent evt) {
                    remoteOrderButtonPanel1MouseExited(evt);
                }
            });

            jToolBar24.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
            jToolBar24.setFloatable(false);
            jToolBar24.setOpaque(false);

            bankPaymentButton1.setBackground(new java.awt.Color(249, 249, 249));
            bankPaymentButton1.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
            bankPaymentButton1.setForeground(new java.awt.Color(255, 255, 255));
            bankPaymentButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile24.png"))); // NOI18N
            bankPaymentButton1.setText("<html>OPay</html>");
            bankPaymentButton1.setToolTipText("Someone ordered a pickup and will pay remotely");
            bankPaymentButton1.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 10, 4, 10));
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
            // componentShown fires only when this panel's own visibility switches to shown, such
            // as setVisible(true) or a CardLayout switch to it. A panel that is already visible
            // when added to a showing window does not receive it.
            addComponentListener(new java.awt.event.ComponentAdapter() {
                public void componentShown(java.awt.event.ComponentEvent evt) {
                    formComponentShown(evt);
                }
            });

            salesInnerParentContainer.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

            basicPOSOptoionsPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 3, 6, 2));

            messageLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_3_11"));
            messageLabel.setForeground(new java.awt.Color(255, 51, 51));
            messageLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/notification16.png"))); // NOI18N
            messageLabel.setText("---");

            jToolBar8.setBorder(null);
            jToolBar8.setFloatable(false);
            jToolBar8.setOpaque(false);

            changeQuickSettings.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
            changeQuickSettings.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/settings16_1.png"))); // NOI18N
            changeQuickSettings.setToolTipText("Display stock items or refresh screen");
            changeQuickSettings.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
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

            loggedInUserLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
            loggedInUserLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            loggedInUserLabel.setText("Lock Screen");
            // JLabel has no click behaviour of its own, so this listener is the only way the label
            // reacts. mouseClicked fires only when press and release happen at the same point.
            loggedInUserLabel.addMouseListener(new java.awt.event.MouseAdapter() {
                public void mouseClicked(java.awt.event.MouseEvent evt) {
                    loggedInUserLabelMouseClicked(evt);
                }
            });

            loggedInUserLabel1.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_2_11"));
            loggedInUserLabel1.setForeground(new java.awt.Color(255, 51, 0));
            loggedInUserLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            loggedInUserLabel1.setText("Logged In User:  O");
            loggedInUserLabel1.addMouseListener(new java.awt.event.MouseAdapter() {
                public void mouseClicked(java.awt.event.MouseEvent evt) {
                    loggedInUserLabel1MouseClicked(evt);
                }
            });

            javax.swing.GroupLayout basicPOSOptoionsPanelLayout = new javax.swing.GroupLayout(basicPOSOptoionsPanel);
            basicPOSOptoionsPanel.setLayout(basicPOSOptoionsPanelLayout);
            // messageLabel takes all extra width. The user label is fixed at 313, the lock label
            // at 93, and the settings toolbar keeps its preferred width.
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
            // All three labels are fixed at 23 high after a 2-pixel top gap. Only the settings
            // toolbar stretches vertically.
            basicPOSOptoionsPanelLayout.setVerticalGroup(
                basicPOSOptoionsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(basicPOSOptoionsPanelLayout.createSequentialGroup()
                    .addGap(2, 2, 2)
                    .addGroup(basicPOSOptoionsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jToolBar8, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(loggedInUserLabel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(messageLabel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(loggedInUserLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE))
                    )
            );

            salesBackPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 1, 5, 1));
            salesBackPanel.setApplyTranspenrencyPanel(false);
            salesBackPanel.setIgnoreAutoComponentSettings(true);
            salesBackPanel.setThemeKey("282828");

            outgoingSalesCartTable.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
            outgoingSalesCartTable.addFocusListener(new java.awt.event.FocusAdapter() {
                public void focusGained(java.awt.event.FocusEvent evt) {
                    outgoingSalesCartTableFocusGained(evt);
                }
            });

            itemsDisplayPanel.setIgnoreAutoComponentSettings(true);
            // componentResized fires on every size change, including the first layout that takes
            // the panel from zero size to its real size.
            itemsDisplayPanel.addComponentListener(new java.awt.event.ComponentAdapter() {
                public void componentResized(java.awt.event.ComponentEvent evt) {
                    itemsDisplayPanelComponentResized(evt);
                }
            });

            itemTableScrollPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 10, 1, 1));
            // With horizontal scrolling off, the table tracks the viewport width, so the columns
            // share that width and never scroll sideways.
            itemTableScrollPane.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            itemTableScrollPane.setOpaque(false);

            itemTableScrollPane.getVerticalScrollBar().setOpaque(false);

            itemTableScrollPane.getVerticalScrollBar().setBorder(null);
            // Zero width gives the vertical bar no room in the layout, so no bar is visible. The
            // viewport can still be scrolled with the mouse wheel and from code.
            itemTableScrollPane.getVerticalScrollBar().setPreferredSize(new java.awt.Dimension(0, 200));
            itemTableScrollPane.setViewportBorder(null);
            // This runs while the viewport still holds no view. applyComponentOrientation only
            // reaches components that already exist, so the scroll bars move to the left side. The
            // table, added later by setViewportView, keeps its default left-to-right column order.
            itemTableScrollPane.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

            // Starts with no columns and no rows, so until another model is set every cell index
            // is out of range.
            stockSearchResultsTable.setModel(new javax.swing.table.DefaultTableModel(
                new Object [][] {

                },
                new String [] {

                }
            ));
            // Row selection is on by default. Turning column selection on as well switches JTable
            // to cell selection, so a click selects one cell, not a whole row. Code that reads the
            // selection needs both the selected row and the selected column to identify an item.
            stockSearchResultsTable.setColumnSelectionAllowed(true);
            stockSearchResultsTable.setGridColor(new java.awt.Color(153, 153, 153));
            // Each cell gives up this spacing when painted. With a row height of 100 and a
            // vertical spacing of 5, a renderer is painted 95 pixels high. Each column also loses
            // 5 pixels of width. Because grid lines are turned off below, the lost pixels show as
            // plain gaps between cells.
            stockSearchResultsTable.setIntercellSpacing(new java.awt.Dimension(5, 5));
            stockSearchResultsTable.setOpaque(false);
            stockSearchResultsTable.setRowHeight(100);
            stockSearchResultsTable.setShowHorizontalLines(false);
            stockSearchResultsTable.setShowVerticalLines(false);
            // With a null header, no column header is placed in the scroll pane when the table is
            // added. Columns cannot be resized or reordered by dragging.
            stockSearchResultsTable.setTableHeader(null);
            stockSearchResultsTable.setBorder(null);
            stockSearchResultsTable.addFocusListener(new java.awt.event.FocusAdapter() {
                public void focusGained(java.awt.event.FocusEvent evt) {
                    stockSearchResultsTableFocusGained(evt);
                }
            });
            stockSearchResultsTable.addMouseListener(new java.awt.event.MouseAdapter() {
                public void mouseEntered(java.awt.event.MouseEvent evt) {
                    stockSearchResultsTableMouseEntered(evt);
                }
            });
            itemTableScrollPane.setViewportView(stockSearchResultsTable);
            // Replaces the 1/10/1/1 empty border set earlier, so the scroll pane ends up with no
            // padding at all.
            itemTableScrollPane.setBorder(BorderFactory.createEmptyBorder());
            // A viewport paints its own background unless it is made non-opaque. Together with the
            // non-opaque table and the transparent renderers above, this lets the panel behind
            // show through empty cells and unused space.
            itemTableScrollPane.getViewport().setOpaque(false);
            itemTableScrollPane.getViewport().setBorder(null);
            itemTableScrollPane.setOpaque(false);
            stockSearchResultsTable.setBorder(null);

            extraControlPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 2, 1, 2));

            dayReportButtonPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
            dayReportButtonPanel1.setThemeKey("F9F9F9");
            dayReportButtonPanel1.addMouseListener(new java.awt.event.MouseAdapter() {
                public void mouseEntered(java.awt.event.MouseEvent evt) {
                    dayReportButtonPanel1MouseEntered(evt);
                }
                public void mouseExited(java.awt.event.MouseEvent evt) {
                    dayReportButtonPanel1MouseExited(evt);
                }
            });

            jToolBar18.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
            jToolBar18.setFloatable(false);
            jToolBar18.setOpaque(false);

            serviceListButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
            serviceListButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/delivery24.png"))); // NOI18N
            serviceListButton.setMnemonic('u');
            serviceListButton.setText("<html>Services</html>");
            serviceListButton.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
            serviceListButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 10, 4, 10));
            serviceListButton.setFocusable(false);
            serviceListButton.setOpaque(false);
            serviceListButton.setPreferredSize(new java.awt.Dimension(103, 27));
            serviceListButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    serviceListButtonActionPerformed(evt);
                }
            });
            jToolBar18.add(serviceListButton);

            javax.swing.GroupLayout dayReportButtonPanel1Layout = new javax.swing.GroupLayout(dayReportButtonPanel1);
            dayReportButtonPanel1.setLayout(dayReportButtonPanel1Layout);
            dayReportButtonPanel1Layout.setHorizontalGroup(
                dayReportButtonPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jToolBar18, javax.swing.GroupLayout.DEFAULT_SIZE, 116, Short.MAX_VALUE)
            );
            dayReportButtonPanel1Layout.setVerticalGroup(
                dayReportButtonPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jToolBar18, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            );

            dayReportButtonPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
            dayReportButtonPanel.setThemeKey("F9F9F9");
            dayReportButtonPanel.addMouseListener(new java.awt.event.MouseAdapter() {
                public void mouseEntered(java.awt.event.MouseEvent evt) {
                    dayReportButtonPanelMouseEntered(evt);
                }
                public void mouseExited(java.awt.event.MouseEvent evt) {
                    dayReportButtonPanelMouseExited(evt);
                }
            });

            jToolBar9.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
            jToolBar9.setFloatable(false);
            jToolBar9.setOpaque(false);

            // Replaces the LoadSystemReportsAction set earlier. setAction unregisters the previous
            // action, so only this instance and salesReportButtonActionPerformed run on a click.
            // The text and tooltip set next replace the ones copied from the action.
            salesReportButton.setAction(new LoadSystemReportsAction(true));
            salesReportButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
            salesReportButton.setMnemonic('u');
            salesReportButton.setText("<html>Today Reports</html>");
            salesReportButton.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
            salesReportButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 10, 4, 10));
            salesReportButton.setFocusable(false);
            salesReportButton.setOpaque(false);
            salesReportButton.setPreferredSize(new java.awt.Dimension(103, 27));
            salesReportButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    salesReportButtonActionPerformed(evt);
                }
            });
            jToolBar9.add(salesReportButton);

            printCashierReportButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
            printCashierReportButton.setMnemonic('u');
            printCashierReportButton.setText("<html>Print Report</html>");
            printCashierReportButton.setToolTipText("Payment By QR Code");
            printCashierReportButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 10, 4, 10));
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

            dayReportButtonPanel3.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
            dayReportButtonPanel3.setThemeKey("F9F9F9");
            dayReportButtonPanel3.addMouseListener(new java.awt.event.MouseAdapter() {
                public void mouseEntered(java.awt.event.MouseEvent evt) {
                    dayReportButtonPanel3MouseEntered(evt);
                }
                public void mouseExited(java.awt.event.MouseEvent evt) {
                    dayReportButtonPanel3MouseExited(evt);
                }
            });

            jToolBar23.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
            jToolBar23.setFloatable(false);
            jToolBar23.setOpaque(false);

            ejectDrawerButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
            ejectDrawerButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/eject24.png"))); // NOI18N
            ejectDrawerButton.setToolTipText("Eject cash drawer...");
            ejectDrawerButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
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

            addPictureButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
            addPictureButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cam24.png"))); // NOI18N
            addPictureButton.setToolTipText("Attach a picture to selected product");
            addPictureButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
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

            switchUserButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
            switchUserButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/staff_serve24.png"))); // NOI18N
            switchUserButton.setToolTipText("Switch User...");
            switchUserButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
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

            uploadSalesReportButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
            uploadSalesReportButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cloud_sync24.png"))); // NOI18N
            uploadSalesReportButton.setToolTipText("Upload end of day sales to cloud");
            uploadSalesReportButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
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

            addServiceChargeButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
            addServiceChargeButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/report24.png"))); // NOI18N
            addServiceChargeButton.setMnemonic('u');
            addServiceChargeButton.setText("S. Charge");
            addServiceChargeButton.setToolTipText("Add service sub charge to current invoice");
            addServiceChargeButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 10, 4, 10));
            addServiceChargeButton.setFocusable(false);
            addServiceChargeButton.setOpaque(false);
            addServiceChargeButton.setPreferredSize(new java.awt.Dimension(103, 27));
            addServiceChargeButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    addServiceChargeButtonActionPerformed(evt);
                }
            });
            jToolBar23.add(addServiceChargeButton);

            javax.swing.GroupLayout dayReportButtonPanel3Layout = new javax.swing.GroupLayout(dayReportButtonPanel3);
            dayReportButtonPanel3.setLayout(dayReportButtonPanel3Layout);
            dayReportButtonPanel3Layout.setHorizontalGroup(
                dayReportButtonPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jToolBar23, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            );
            dayReportButtonPanel3Layout.setVerticalGroup(
                dayReportButtonPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jToolBar23, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            );

            remoteOrderButtonPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
            remoteOrderButtonPanel.setThemeKey("CC0000");
            remoteOrderButtonPanel.addMouseListener(new java.awt.event.MouseAdapter() {
                public void mouseEntered(java.awt.event.MouseEvent evt) {
                    remoteOrderButtonPanelMouseEntered(evt);
                }
                public void mouseExited(java.awt.event.MouseEvent evt) {
                    remoteOrderButtonPanelMouseExited(evt);
                }
            });

            jToolBar14.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
            jToolBar14.setFloatable(false);
            jToolBar14.setOpaque(false);

            bankPaymentButton.setBackground(new java.awt.Color(249, 249, 249));
            bankPaymentButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
            bankPaymentButton.setForeground(new java.awt.Color(255, 255, 255));
            bankPaymentButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile24.png"))); // NOI18N
            bankPaymentButton.setText("<html>Online Pay...</html>");
            bankPaymentButton.setToolTipText("Someone ordered a pickup and will pay remotely");
            bankPaymentButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 10, 4, 10));
            bankPaymentButton.setFocusable(false);
            bankPaymentButton.setOpaque(false);
            bankPaymentButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    bankPaymentButtonActionPerformed(evt);
                }
            });
            jToolBar14.add(bankPaymentButton);

            // OverridePayEvents supplies the initial properties and is notified on every click
            // after resetPayButtonActionPerformed. The text, icon and tooltip set below override
            // what it copied.
            resetPayButton.setAction(new OverridePayEvents());
            resetPayButton.setBackground(new java.awt.Color(249, 249, 249));
            resetPayButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
            resetPayButton.setForeground(new java.awt.Color(255, 255, 255));
            resetPayButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/refresh24.png"))); // NOI18N
            resetPayButton.setText("Override Pay");
            resetPayButton.setToolTipText("A connected POS terminal is no longer communicating");
            resetPayButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 10, 4, 10));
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
            remoteOrderButtonPanelLayout.setHorizontalGroup(
                remoteOrderButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jToolBar14, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            );
            remoteOrderButtonPanelLayout.setVerticalGroup(
                remoteOrderButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jToolBar14, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            );

            showServicesPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
            showServicesPanel.setThemeKey("F9F9F9");
            showServicesPanel.addMouseListener(new java.awt.event.MouseAdapter() {
                public void mouseEntered(java.awt.event.MouseEvent evt) {
                    showServicesPanelMouseEntered(evt);
                }
                public void mouseExited(java.awt.event.MouseEvent evt) {
                    showServicesPanelMouseExited(evt);
                }
            });

            jToolBar15.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
            jToolBar15.setFloatable(false);
            jToolBar15.setOpaque(false);

            productsViewButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
            productsViewButton.setForeground(new java.awt.Color(51, 51, 51));
            productsViewButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/category24.png"))); // NOI18N
            productsViewButton.setMnemonic('u');
            productsViewButton.setText("<html>Products</html>");
            productsViewButton.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
            productsViewButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 10, 4, 10));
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
            showServicesPanelLayout.setVerticalGroup(
                showServicesPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jToolBar15, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 35, Short.MAX_VALUE)
            );

            productInfoDisplayPanel.setThemeKey("A1E106");

            jToolBar2.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
            jToolBar2.setFloatable(false);
            jToolBar2.setOpaque(false);

            invoicesOpenButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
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
            deleteInvoiceButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
            deleteInvoiceButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/invoice_delete.png"))); // NOI18N
            deleteInvoiceButton.setText("<html>Cancel Order</html>");
            // Starts disabled, so deleteInvoiceButtonActionPerformed cannot run until the button
            // is enabled.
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

            detailedSalesButtonPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
            detailedSalesButtonPanel.setThemeKey("F67321");
            detailedSalesButtonPanel.addMouseListener(new java.awt.event.MouseAdapter() {
                public void mouseEntered(java.awt.event.MouseEvent evt) {
                    detailedSalesButtonPanelMouseEntered(evt);
                }
                public void mouseExited(java.awt.event.MouseEvent evt) {
                    detailedSalesButtonPanelMouseExited(evt);
                }
            });

            jToolBar5.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
            jToolBar5.setFloatable(false);
            jToolBar5.setOpaque(false);

            detailedSaleButton.setBackground(new java.awt.Color(242, 242, 242));
            detailedSaleButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
            detailedSaleButton.setForeground(new java.awt.Color(255, 255, 255));
            detailedSaleButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cartn24.png"))); // NOI18N
            detailedSaleButton.setText("<html>Detailed Pays...</html>");
            detailedSaleButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 10, 4, 10));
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
            detailedSalesButtonPanelLayout.setVerticalGroup(
                detailedSalesButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jToolBar5, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 36, Short.MAX_VALUE)
            );

            logoutSectionPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
            logoutSectionPanel.setThemeKey("F9F9F9");
            logoutSectionPanel.addMouseListener(new java.awt.event.MouseAdapter() {
                public void mouseEntered(java.awt.event.MouseEvent evt) {
                    logoutSectionPanelMouseEntered(evt);
                }
                public void mouseExited(java.awt.event.MouseEvent evt) {
                    logoutSectionPanelMouseExited(evt);
                }
            });

            jToolBar10.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
            jToolBar10.setFloatable(false);
            jToolBar10.setOpaque(false);

            exitAppButton.setBackground(new java.awt.Color(247, 247, 247));
            exitAppButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
            exitAppButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/exit16.png"))); // NOI18N
            exitAppButton.setText("<html>Logout</html>");
            exitAppButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 20, 4, 20));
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
            // The number pad has a preferred width of 0. The column's width therefore comes from
            // the button panels, and the pad stretches to fill it.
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
            // From top to bottom: number pad, the two service panels side by side, then the
            // report, product info and remote order panels. The one stretchable gap pushes
            // dayReportButtonPanel3, detailedSalesButtonPanel and logoutSectionPanel to the bottom
            // edge. The side-by-side pair sits in a non-resizable group, so both get the same
            // height.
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
            // The left column holds the item scroll pane and the category table. Both are at least
            // their default width, prefer 485, and take all extra width. extraControlPanel stays
            // at its preferred width on the right.
            itemsDisplayPanelLayout.setHorizontalGroup(
                itemsDisplayPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, itemsDisplayPanelLayout.createSequentialGroup()
                    .addGroup(itemsDisplayPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                        .addComponent(salesCategoryLayoutTable1, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 485, Short.MAX_VALUE)
                        .addComponent(itemTableScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 485, Short.MAX_VALUE))
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(extraControlPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            );
            // The item scroll pane absorbs extra height above its preferred 399. The category
            // table below it is fixed at 193.
            itemsDisplayPanelLayout.setVerticalGroup(
                itemsDisplayPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(itemsDisplayPanelLayout.createSequentialGroup()
                    .addComponent(itemTableScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 399, Short.MAX_VALUE)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(salesCategoryLayoutTable1, javax.swing.GroupLayout.PREFERRED_SIZE, 193, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addComponent(extraControlPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            );

            couponsPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 4, 1, 4));
            couponsPanel.setThemeKey("F7F7F7");
            couponsPanel.addMouseListener(new java.awt.event.MouseAdapter() {
                public void mouseEntered(java.awt.event.MouseEvent evt) {
                    couponsPanelMouseEntered(evt);
                }
                public void mouseExited(java.awt.event.MouseEvent evt) {
                    couponsPanelMouseExited(evt);
                }
            });

            jToolBar22.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 5, 1, 1));
            jToolBar22.setFloatable(false);
            jToolBar22.setOpaque(false);

            // The button's own block below calls setAction again with a fresh instance. From then
            // on, that later instance supplies the listener and the copied properties.
            openCustomersButton.setAction(new ChooseCustomerAtSalesAction());

            activateCouponButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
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
            couponCodeField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
            couponCodeField.setMinimumSize(new java.awt.Dimension(120, 22));
            couponCodeField.setPreferredSize(new java.awt.Dimension(150, 19));
            // focusLost also fires for temporary losses, such as switching windows or opening a
            // popup. FocusEvent.isTemporary() tells these apart from a real move to another
            // component.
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
            // keyTyped runs before the typed character reaches the field's text, so reading the
            // text here gives the value without it.
            couponCodeField.addKeyListener(new java.awt.event.KeyAdapter() {
                public void keyTyped(java.awt.event.KeyEvent evt) {
                    couponCodeFieldKeyTyped(evt);
                }
            });
            jToolBar22.add(couponCodeField);
            jToolBar22.add(filler1);

            resetCouponCodeField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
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

            outgoingCartItemTotalPriceLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(207, 207, 207)));
            outgoingCartItemTotalPriceLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            outgoingCartItemTotalPriceLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/outgoing32.png"))); // NOI18N
            outgoingCartItemTotalPriceLabel.setText("<html><p style=\\\"padding:5px;\\\">0.00</p></html>");
            outgoingCartItemTotalPriceLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_15"));
            // JLabel is transparent by default; making it opaque lets it paint its background
            // behind the total.
            outgoingCartItemTotalPriceLabel.setOpaque(true);

            jToolBar4.setBorder(null);
            jToolBar4.setFloatable(false);
            jToolBar4.setOpaque(false);

            // This is a new CancelSalesAction, separate from the one on resetAllChannelsButton, so
            // enabling or disabling one action does not affect the other button. As with that
            // button, a click runs resetButtonActionPerformed and then the action.
            resetButton.setAction(new CancelSalesAction());
            resetButton.setBackground(new java.awt.Color(247, 247, 247));
            resetButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
            resetButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/exit16.png"))); // NOI18N
            resetButton.setText("Reset Sale");
            resetButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
            resetButton.setFocusable(false);
            resetButton.setOpaque(false);
            resetButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    resetButtonActionPerformed(evt);
                }
            });
            jToolBar4.add(resetButton);

            jToolBar7.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
            jToolBar7.setFloatable(false);
            jToolBar7.setOpaque(false);

            sortCartByPriceAscButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_10"));
            sortCartByPriceAscButton.setText("Sort By Price (Asc)");
            sortCartByPriceAscButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 4, 3, 4));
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

            sortCartByPriceDescButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_10"));
            sortCartByPriceDescButton.setText("Sort By Price (Desc)");
            sortCartByPriceDescButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 4, 3, 4));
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

            sortCartByQtyAscButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_10"));
            sortCartByQtyAscButton.setText("Sort By Qty (Asc)");
            sortCartByQtyAscButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 4, 3, 4));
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

            sortCartByQtyDescButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_10"));
            sortCartByQtyDescButton.setText("Sort By Qty (Desc)");
            sortCartByQtyDescButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 4, 3, 4));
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
            // jToolBar22 has a preferred width of 0, so the panel's width is set by the sort
            // toolbar and by the reset/total row. In that row, jToolBar4 is fixed at 93.
            couponsPanelLayout.setHorizontalGroup(
                couponsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jToolBar22, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addGroup(couponsPanelLayout.createSequentialGroup()
                    .addComponent(jToolBar4, javax.swing.GroupLayout.PREFERRED_SIZE, 93, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(outgoingCartItemTotalPriceLabel))
                .addComponent(jToolBar7, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            );
            // The content is trailing-aligned, so it sits at the bottom: the sort toolbar fixed at
            // 25, the coupon toolbar, then the reset and total row. The reset toolbar is fixed at
            // 35, and the total label shares the row's height through the non-resizable group.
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
            // The cart table is fixed at 380 wide, and the right column sits in a non-resizable
            // group, so all extra width goes to itemsDisplayPanel on the left. The coupons panel
            // and cInvoice are indented by 6 within that column.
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
            // The cart table takes the extra height, starting from a preferred height of 0.
            // cInvoice is fixed at 198, and couponsPanel keeps its preferred height at the bottom.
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

            plainThemePanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 10, 5, 4));

            // With traversal keys enabled, Tab and Shift-Tab move focus and never reach the key
            // listeners added below.
            iSearchField.setFocusTraversalKeysEnabled(true);
            // The 2-pixel line border replaces the field's own border, which makes its insets 2
            // pixels on each side.
            iSearchField.setBorder(BorderFactory.createLineBorder(Color.BLACK, 2));
            iSearchField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_15"));
            // The same temporary-loss rule applies to the search field's focusLost.
            iSearchField.addFocusListener(new java.awt.event.FocusAdapter() {
                public void focusGained(java.awt.event.FocusEvent evt) {
                    iSearchFieldFocusGained(evt);
                }
                public void focusLost(java.awt.event.FocusEvent evt) {
                    iSearchFieldFocusLost(evt);
                }
            });
            iSearchField.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    iSearchFieldActionPerformed(evt);
                }
            });
            // In keyTyped the character is not yet in the document, so getText() still lacks it;
            // by keyReleased it is present. Enter fires the action listener above and then
            // keyReleased.
            iSearchField.addKeyListener(new java.awt.event.KeyAdapter() {
                public void keyReleased(java.awt.event.KeyEvent evt) {
                    iSearchFieldKeyReleased(evt);
                }
                public void keyTyped(java.awt.event.KeyEvent evt) {
                    iSearchFieldKeyTyped(evt);
                }
            });
            attendantsButtonPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
            attendantsButtonPanel1.setThemeKey("F67321");
            attendantsButtonPanel1.addMouseListener(new java.awt.event.MouseAdapter() {
                public void mouseEntered(java.awt.event.MouseEvent evt) {
                    attendantsButtonPanel1MouseEntered(evt);
                }
                public void mouseExited(java.awt.event.MouseEvent evt) {
                    attendantsButtonPanel1MouseExited(evt);
                }
            });

            jToolBar12.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
            jToolBar12.setFloatable(false);
            jToolBar12.setOpaque(false);

            allStoresCheckButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
            allStoresCheckButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/webprofile24.png"))); // NOI18N
            allStoresCheckButton.setToolTipText("Perform search across all remote store channels...(requires internet)");
            allStoresCheckButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 10, 5, 10));
            allStoresCheckButton.setFocusable(false);
            allStoresCheckButton.setOpaque(false);
            allStoresCheckButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    allStoresCheckButtonActionPerformed(evt);
                }
            });
            jToolBar12.add(allStoresCheckButton);

            scanSearchButtonA.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
            scanSearchButtonA.setForeground(new java.awt.Color(255, 255, 255));
            scanSearchButtonA.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/search_real32flat.png"))); // NOI18N
            scanSearchButtonA.setMnemonic('c');
            scanSearchButtonA.setText("<html>Scan</html>");
            scanSearchButtonA.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
            scanSearchButtonA.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 20, 4, 20));
            scanSearchButtonA.setFocusable(false);
            scanSearchButtonA.setOpaque(false);
            scanSearchButtonA.setPreferredSize(new java.awt.Dimension(103, 27));
            scanSearchButtonA.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    scanSearchButtonAActionPerformed(evt);
                }
            });
            jToolBar12.add(scanSearchButtonA);

            javax.swing.GroupLayout attendantsButtonPanel1Layout = new javax.swing.GroupLayout(attendantsButtonPanel1);
            attendantsButtonPanel1.setLayout(attendantsButtonPanel1Layout);
            attendantsButtonPanel1Layout.setHorizontalGroup(
                attendantsButtonPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(attendantsButtonPanel1Layout.createSequentialGroup()
                    .addComponent(jToolBar12, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addContainerGap())
            );
            attendantsButtonPanel1Layout.setVerticalGroup(
                attendantsButtonPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jToolBar12, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            );

            jToolBar16.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
            jToolBar16.setFloatable(false);
            jToolBar16.setOpaque(false);

            inventoryLookupButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
            inventoryLookupButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/item_basket24.png"))); // NOI18N
            inventoryLookupButton.setToolTipText("Perform quick inventory or products search");
            inventoryLookupButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 10, 5, 10));
            inventoryLookupButton.setFocusable(false);
            inventoryLookupButton.setOpaque(false);
            inventoryLookupButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    inventoryLookupButtonActionPerformed(evt);
                }
            });
            jToolBar16.add(inventoryLookupButton);

            allStoresCheckButton1.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_12"));
            allStoresCheckButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/webprofile24.png"))); // NOI18N
            allStoresCheckButton1.setToolTipText("Perform search across all remote store channels...(requires internet)");
            allStoresCheckButton1.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 10, 5, 10));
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
            // The search field takes any extra width beyond its preferred 393. The button panels
            // on either side stay at their preferred widths.
            plainThemePanel1Layout.setHorizontalGroup(
                plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(plainThemePanel1Layout.createSequentialGroup()
                    .addComponent(attendantsButtonPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(iSearchField, javax.swing.GroupLayout.DEFAULT_SIZE, 393, Short.MAX_VALUE)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jToolBar16, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            );
            // The search field and the lookup toolbar are fixed at 39 high. attendantsButtonPanel1
            // keeps its preferred height.
            plainThemePanel1Layout.setVerticalGroup(
                plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jToolBar16, javax.swing.GroupLayout.PREFERRED_SIZE, 39, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(attendantsButtonPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(iSearchField, javax.swing.GroupLayout.PREFERRED_SIZE, 39, javax.swing.GroupLayout.PREFERRED_SIZE)
            );

            numberPadPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
            numberPadPanel.setThemeKey("F9F9F9");
            numberPadPanel.addMouseListener(new java.awt.event.MouseAdapter() {
                public void mouseEntered(java.awt.event.MouseEvent evt) {
                    numberPadPanelMouseEntered(evt);
                }
                public void mouseExited(java.awt.event.MouseEvent evt) {
                    numberPadPanelMouseExited(evt);
                }
            });

            fastSaleButtonPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 5));
            fastSaleButtonPanel.setThemeKey("99CC00");
            fastSaleButtonPanel.addMouseListener(new java.awt.event.MouseAdapter() {
                public void mouseEntered(java.awt.event.MouseEvent evt) {
                    fastSaleButtonPanelMouseEntered(evt);
                }
                public void mouseExited(java.awt.event.MouseEvent evt) {
                    fastSaleButtonPanelMouseExited(evt);
                }
            });

            jToolBar1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
            jToolBar1.setFloatable(false);
            jToolBar1.setOpaque(false);

            fastSaleButton.setBackground(new java.awt.Color(249, 249, 249));
            fastSaleButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
            fastSaleButton.setForeground(new java.awt.Color(255, 255, 255));
            fastSaleButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/card24.png"))); // NOI18N
            fastSaleButton.setText("Accept Pay...");
            fastSaleButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 10, 4, 10));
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
            fastSaleButtonPanelLayout.setHorizontalGroup(
                fastSaleButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(fastSaleButtonPanelLayout.createSequentialGroup()
                    .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGap(0, 0, Short.MAX_VALUE))
            );
            fastSaleButtonPanelLayout.setVerticalGroup(
                fastSaleButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jToolBar1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            );

            fastPayButtonPanel3.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 1, 1, 5));
            fastPayButtonPanel3.setThemeKey("CCCCCC");
            fastPayButtonPanel3.addMouseListener(new java.awt.event.MouseAdapter() {
                public void mouseEntered(java.awt.event.MouseEvent evt) {
                    fastPayButtonPanel3MouseEntered(evt);
                }
                public void mouseExited(java.awt.event.MouseEvent evt) {
                    fastPayButtonPanel3MouseExited(evt);
                }
            });

            jToolBar21.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
            jToolBar21.setFloatable(false);
            jToolBar21.setOpaque(false);

            saveSalesButton.setBackground(new java.awt.Color(247, 247, 247));
            saveSalesButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
            saveSalesButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/invoice_add24.png"))); // NOI18N
            saveSalesButton.setText("Place Order");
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
            fastPayButtonPanel3Layout.setHorizontalGroup(
                fastPayButtonPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jToolBar21, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            );
            fastPayButtonPanel3Layout.setVerticalGroup(
                fastPayButtonPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jToolBar21, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            );

            newSalesWindowPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
            newSalesWindowPanel.setThemeKey("F67321");
            newSalesWindowPanel.addMouseListener(new java.awt.event.MouseAdapter() {
                public void mouseEntered(java.awt.event.MouseEvent evt) {
                    newSalesWindowPanelMouseEntered(evt);
                }
                public void mouseExited(java.awt.event.MouseEvent evt) {
                    newSalesWindowPanelMouseExited(evt);
                }
            });

            jToolBar17.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
            jToolBar17.setFloatable(false);
            jToolBar17.setOpaque(false);

            startNewSalesButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
            startNewSalesButton.setForeground(new java.awt.Color(255, 255, 255));
            startNewSalesButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cartn_detail24.png"))); // NOI18N
            startNewSalesButton.setText("<html>New Sales...</html>");
            startNewSalesButton.setToolTipText("Quickly attend to a parallel customer");
            startNewSalesButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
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
            newSalesWindowPanelLayout.setHorizontalGroup(
                newSalesWindowPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jToolBar17, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 125, Short.MAX_VALUE)
            );
            newSalesWindowPanelLayout.setVerticalGroup(
                newSalesWindowPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(newSalesWindowPanelLayout.createSequentialGroup()
                    .addComponent(jToolBar17, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addGap(1, 1, 1))
            );

            cartInfoLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(207, 207, 207)));
            cartInfoLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            cartInfoLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/outgoing32.png"))); // NOI18N
            cartInfoLabel.setText("");
            cartInfoLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_14"));
            // JLabel is transparent by default; making it opaque lets it paint its background
            // behind the text.
            cartInfoLabel.setOpaque(true);

            javax.swing.GroupLayout numberPadPanelLayout = new javax.swing.GroupLayout(numberPadPanel);
            numberPadPanel.setLayout(numberPadPanelLayout);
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
            // The two payment button panels share a non-resizable group, so both take the same
            // height.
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

            triggerRealtimeSearchButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
            triggerRealtimeSearchButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/search_real32flat.png"))); // NOI18N
            triggerRealtimeSearchButton.setToolTipText("Click to enable or disable realtime instant search");
            triggerRealtimeSearchButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
            triggerRealtimeSearchButton.setFocusable(false);
            triggerRealtimeSearchButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
            triggerRealtimeSearchButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
            // As with editBeforeSaleButton1, programmatic setSelected reaches only the item
            // handler, while a click reaches both handlers.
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

            // GeneralSimplePOSSettingsAction and systemSettingsButtonActionPerformed both run on
            // each click, the handler first. The icon and tooltip below replace the action's
            // values.
            systemSettingsButton.setAction(new GeneralSimplePOSSettingsAction(true));
            systemSettingsButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
            systemSettingsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/settings24_1.png"))); // NOI18N
            systemSettingsButton.setToolTipText("Open settings");
            systemSettingsButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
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

            showCategoriesButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
            showCategoriesButton.setForeground(new java.awt.Color(255, 255, 255));
            showCategoriesButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/category24.png"))); // NOI18N
            showCategoriesButton.setToolTipText("Display Category Quick Buttons");
            showCategoriesButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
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

            empadViewButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
            empadViewButton.setForeground(new java.awt.Color(255, 255, 255));
            empadViewButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/npad24.png"))); // NOI18N
            empadViewButton.setToolTipText("Hide/Show Function Button Panel");
            empadViewButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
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

            // ConfigureDevicesAction and hardwareSettingsButtonActionPerformed both run on each
            // click, the handler first. The icon and tooltip below replace the action's values.
            hardwareSettingsButton.setAction(new ConfigureDevicesAction(true));
            hardwareSettingsButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
            hardwareSettingsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/printer32.png"))); // NOI18N
            hardwareSettingsButton.setToolTipText("Configure printer for receipt");
            hardwareSettingsButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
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

            customerButtonPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 4, 1, 4));
            customerButtonPanel.setThemeKey("6A8DB7");
            customerButtonPanel.addMouseListener(new java.awt.event.MouseAdapter() {
                public void mouseEntered(java.awt.event.MouseEvent evt) {
                    customerButtonPanelMouseEntered(evt);
                }
                public void mouseExited(java.awt.event.MouseEvent evt) {
                    customerButtonPanelMouseExited(evt);
                }
            });

            jToolBar11.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 5, 1, 1));
            jToolBar11.setFloatable(false);
            jToolBar11.setOpaque(false);

            // Replaces the ChooseCustomerAtSalesAction set in the coupon section. The earlier
            // instance is removed as a listener, so a click runs
            // openCustomersButtonActionPerformed and then this action.
            openCustomersButton.setAction(new ChooseCustomerAtSalesAction());
            openCustomersButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
            openCustomersButton.setForeground(new java.awt.Color(255, 255, 255));
            openCustomersButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/customer_dark32.png"))); // NOI18N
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

            // This is real field text, not a hint. getText() returns these words until the field
            // is changed.
            customerIDField.setText("Name/Mobile");
            customerIDField.setToolTipText("Add Name and Mobile of customer and enter");
            customerIDField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
            customerIDField.setMinimumSize(new java.awt.Dimension(120, 22));
            customerIDField.setPreferredSize(new java.awt.Dimension(150, 19));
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
            // keyTyped runs before the typed character reaches the field's text, so reading the
            // text here gives the value without it.
            customerIDField.addKeyListener(new java.awt.event.KeyAdapter() {
                public void keyTyped(java.awt.event.KeyEvent evt) {
                    customerIDFieldKeyTyped(evt);
                }
            });
            jToolBar11.add(customerIDField);

            clearCustomerButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
            clearCustomerButton.setForeground(new java.awt.Color(255, 255, 255));
            clearCustomerButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/customer_clear32.png"))); // NOI18N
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
            customerButtonPanelLayout.setHorizontalGroup(
                customerButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jToolBar11, javax.swing.GroupLayout.PREFERRED_SIZE, 448, javax.swing.GroupLayout.PREFERRED_SIZE)
            );
            customerButtonPanelLayout.setVerticalGroup(
                customerButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jToolBar11, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            );

            javax.swing.GroupLayout salesInnerParentContainerLayout = new javax.swing.GroupLayout(salesInnerParentContainer);
            salesInnerParentContainer.setLayout(salesInnerParentContainerLayout);
            // Three rows share the width: the search and customer row, the toolbar and number pad
            // row, and the sales area over the status bar. The trailing container gap keeps them
            // off the right edge.
            salesInnerParentContainerLayout.setHorizontalGroup(
                salesInnerParentContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(salesInnerParentContainerLayout.createSequentialGroup()
                    .addGroup(salesInnerParentContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(salesInnerParentContainerLayout.createSequentialGroup()
                            .addGap(2, 2, 2)
                            .addGroup(salesInnerParentContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(basicPOSOptoionsPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(salesBackPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                        .addGroup(salesInnerParentContainerLayout.createSequentialGroup()
                            .addContainerGap()
                            .addComponent(jToolBar6, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(numberPadPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGroup(salesInnerParentContainerLayout.createSequentialGroup()
                            .addComponent(plainThemePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(customerButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addContainerGap())
            );
            // The search and customer row is centred vertically, the side toolbar is fixed at 37,
            // and salesBackPanel takes all extra height. The status panel stays at its preferred
            // height at the bottom.
            salesInnerParentContainerLayout.setVerticalGroup(
                salesInnerParentContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(salesInnerParentContainerLayout.createSequentialGroup()
                    .addGap(2, 2, 2)
                    .addGroup(salesInnerParentContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                        .addComponent(customerButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(plainThemePanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGap(0, 0, 0)
                    .addGroup(salesInnerParentContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jToolBar6, javax.swing.GroupLayout.PREFERRED_SIZE, 37, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(numberPadPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(salesBackPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGap(0, 0, 0)
                    .addComponent(basicPOSOptoionsPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGap(2, 2, 2))
            );

            // The single inner container fills this panel in both directions.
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
    private ModalWindowDialogUI dialogUI;

    private void thumbViewButtonActionPerformed(ActionEvent evt) {
    }

    private void iSearchFieldFocusGained(FocusEvent evt) {
        // Selecting all makes the next typed or scanned text replace the previous query instead of
        // appending to it.
        iSearchField.selectAll();
        // Focusing the search field closes the bulk-mode panel, so numeric entry does not compete
        // with the search for keystrokes.
        BulkModeSwitchPanel numINput = BulkModeSwitchPanel.get(null);
        numINput.close();
    }
    private StoreCell virtualSellingStore;
    // When this equals "rest_hope", ignoring case, inventory deductions are skipped on the main
    // sales paths.
    private String cellChoiceType;

    // This holds the quantity taken from the number pad. checkoutMoreButtonActionPerformed uses it
    // only when it is above zero.
    private double numPadValue;
    private boolean numberPadEntered;
    private JButton salesHomeView;
    private ButtonGroup salesModeToggleGroup;
    private JButton salesReportButton;
    private JButton saveInvoiceButton;
    private JButton scanSearchButtonA;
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
    private JToggleButton toggleProductImageButton;
    private JToggleButton toggleProductInfoButton;
    private RoundedBlackPanel trackPaymentsSidePanel;
    private Theme_F9F9F9_HarmonyPanel uiSettingsPanel;
    private JButton uploadSalesReportButton;
    private JToggleButton useNumberPadToSellButton;
    private JButton verifyEPayButton;
    private JLabel waiterNameLabel;

    private void salesHomeViewActionPerformed(ActionEvent evt) {
        // getInt yields an int that is widened into the double field. An unset key gives 200.0,
        // replacing the initial 190.0.
        cellWidthAutoMark = HADataBinder.getInt("columns.pos.inventory.cellwidth", 200);
        int cellHeight = HADataBinder.getInt("columns.pos.inventory.cellheight", 80);

        stockSearchResultsTable.setRowHeight(cellHeight);
        // The home view searches only the local store and turns off searching of other components.
        quicksearchAction.setSearchOtherComponents(false);
        quicksearchAction.setTweakops(new LocalStoreOnlySearchTweak());
        showMessageToSalesPerson("Pick Items From The Inventory To Add To Outgoing...");

        shopItemViewRenderer.updateUISettings();
        boolean exemptRawMaterials = HADataBinder.getBool("default.search.exempt.rawmaterial", false);
        String store = UIContext.get().getStoreDataExchangeId();
        StoreCell localStoreCell = new StoreCell(store, "Local Store");
        System.out.println("Finding store: " + defaultStoreId);

        AbstractReadListOperation<ShopItemView> topItems;
        // Any cell that is not equal to a cell built from this terminal's exchange id counts as a
        // virtual store and is queried by its virtual id. That branch needs defaultStoreId to be
        // non-null.
        if (!localStoreCell.equals(defaultStoreId)) {
            String logicStore = defaultStoreId.getStoreVirtualId();
            if (exemptRawMaterials) {
                topItems = (AbstractReadListOperation) new ListShopItemsForInventoryOperation.ListLatestStockOnlyForShopItemByStoreIdOperations(
                        logicStore);
            } else {
                topItems = (AbstractReadListOperation) new ListShopItemsForInventoryOperation.ListLatestShopItemForInventoryByStoreIdOperations(
                        logicStore);
            }
        } else if (exemptRawMaterials) {
            topItems = (AbstractReadListOperation) new ListShopItemsForInventoryOperation.ListLatestStockOnlyForShopItemForInventoryOperations();
        } else {
            topItems = (AbstractReadListOperation) new ListShopItemsForInventoryOperation.ListLatestShopItemForInventoryOperations();
        }

        // An unset key caps each query at 25 rows.
        Integer searchPage = HADataBinder.getInt("default.search.result.size", 25);
        topItems.setMaxCount(searchPage);
        // The operation is set on the model before the model is handed to the table, so the
        // table's first read already uses the new query.
        inventoryNavigatorModel.setOps(topItems);
        stockSearchResultsTable.setModel(inventoryNavigatorModel);
        iSearchField.requestFocus();
        // Column settings are applied after setModel, since JTable rebuilds its default columns
        // from a new model while autoCreateColumnsFromModel is on.
        updateCols();
    }

    private void iSearchFieldFocusLost(FocusEvent evt) {
        // The realtime block map is cleared each time the field loses focus.
        mani.resetRealtimeBlockMap();
    }

    private void sellItemActionPerformed(ActionEvent evt) {
        // Nothing is sold when the context manager holds no item. Otherwise the item goes to
        // onApprove with a quantity of 1.
        ShopItemView view = inventoryViewTableControl.getPresentObject();
        if (view != null) {
            onApprove(view, 1d);
        }
    }

    private void outgoingSalesCartTableFocusGained(java.awt.event.FocusEvent evt) {
        // The cart table passes focus straight back to the search field, so typed or scanned input
        // keeps landing in the search.
        iSearchField.requestFocusInWindow();
    }

    private void formComponentShown(java.awt.event.ComponentEvent evt) {
        Global.log(this, "Sales Compo Shown");
        iSearchField.requestFocus();
    }

    private void stockSearchResultsTableFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void iSearchFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void iSearchFieldKeyTyped(KeyEvent evt) {
    }

    private void iSearchFieldKeyReleased(java.awt.event.KeyEvent evt) {
        // Any open dialog is hidden on every key release in the search field, before the key
        // itself is handled.
        if (dialogUI != null) {
            dialogUI.setVisible(false);
        }
        // Key code 40 is KeyEvent.VK_DOWN. Pressing down moves the selection into the first result
        // row, so the keyboard can go from the field to the table.
        if (evt.getKeyCode() == 40) {
            stockSearchResultsTable.getSelectionModel().setSelectionInterval(0, 0);
        }

        if (evt.getKeyCode() == KeyEvent.VK_F3) {
            customerIDField.requestFocus();
        }
        if (evt.getKeyCode() == KeyEvent.VK_F4) {

        }
    }

    // Returns the virtual selling store while one is set; otherwise it returns defaultStoreId,
    // which may still be null.
    public StoreCell getCurrentStoreCell() {
        if (virtualSellingStore != null) {
            return virtualSellingStore;
        }
        String store = UIContext.get().getStoreDataExchangeId();
        StoreCell localStoreCell = new StoreCell(store, "Local Store");
        return this.defaultStoreId;
    }

    // Passing null makes getCurrentStoreCell fall back to defaultStoreId.
    public void setVirtualSellingStore(StoreCell virtualSellingStore) {
        this.virtualSellingStore = virtualSellingStore;
    }

    private void switchToServicesView() {
        // This local shadows the field. The services view follows the virtual selling store when
        // one is set, while the stock view below always uses the defaultStoreId field.
        StoreCell defaultStoreId = getCurrentStoreCell();
        cellWidthAutoMark = HADataBinder.getInt("columns.pos.inventory.cellwidth", 200);
        // The defaults here differ from the stock views. With nothing configured, services show
        // 90-pixel rows and 10 results, while home shows 80-pixel rows and 25 results.
        int cellHeight = HADataBinder.getInt("columns.pos.inventory.cellheight", 90);

        stockSearchResultsTable.setRowHeight(cellHeight);

        Integer searchPage = HADataBinder.getInt("default.search.result.size", 10);

        String store = UIContext.get().getStoreDataExchangeId();
        StoreCell localStoreCell = new StoreCell(store, "Local Store");
        String logicStore = defaultStoreId.getStoreVirtualId();

        // "storeid" holds the StoreCell and "sid" holds the exchange id string. Each view switch
        // overwrites both.
        buttonUIConfigMap.put("storeid", defaultStoreId);
        buttonUIConfigMap.put("sid", store);

        if (!localStoreCell.equals(defaultStoreId)) {
            System.out.println("Loading for virtual store: " + logicStore);
            AbstractReadListOperation<ShopItemView> topItems = (AbstractReadListOperation) new ListShopItemsForInventoryOperation.ListShopServicesShopItemForStoreForInventoryOperations(
                    logicStore);

            topItems.setMaxCount(searchPage);
            inventoryNavigatorModel.setOps(topItems);
            stockSearchResultsTable.setModel(inventoryNavigatorModel);
            quicksearchAction.setTweakops(new VirtualServiceStoreSearchTweakOperation(logicStore));

            salesCategoryLayoutTable1.refreshForServices(logicStore);

        } else {
            System.out.println("Loading local store: " + logicStore);
            AbstractReadListOperation<ShopItemView> topItems = (AbstractReadListOperation) new ListShopItemsForInventoryOperation.ListShopServicesShopItemForInventoryOperations();

            topItems.setMaxCount(searchPage);
            inventoryNavigatorModel.setOps(topItems);
            stockSearchResultsTable.setModel(inventoryNavigatorModel);
            quicksearchAction.setTweakops(new InventoryDeepSearchServicesOnlyOperation());

            salesCategoryLayoutTable1.refreshForServices(logicStore);

        }
        updateCols();
    }

    private void switchToStockOnly() {
        // When "ui.sales.pos.services.flow" is on, this method always shows services and never
        // reaches the stock queries.
        Boolean useservices = HADataBinder.getBool("ui.sales.pos.services.flow", false);
        if (useservices) {
            switchToServicesView();
            return;
        }

        quicksearchAction.setTweakops(new LocalStoreOnlySearchTweak());
        showMessageToSalesPerson("Pick Items From The Inventory To Add To Outgoing...");

        shopItemViewRenderer.updateUISettings();
        boolean exemptRawMaterials = HADataBinder.getBool("default.search.exempt.rawmaterial", false);
        String store = UIContext.get().getStoreDataExchangeId();
        StoreCell localStoreCell = new StoreCell(store, "Local Store");
        System.out.println("Finding store: " + defaultStoreId);
        // defaultStoreId is dereferenced here on every path, so it must be set before this view is
        // opened.
        String logicStore = defaultStoreId.getStoreVirtualId();

        // The cart's default store follows the store this view was loaded for.
        salesShoppingCartModel.setDefaultStore(defaultStoreId);

        AbstractReadListOperation searchOps = null;

        buttonUIConfigMap.put("storeid", defaultStoreId);
        buttonUIConfigMap.put("sid", store);

        if (!localStoreCell.equals(defaultStoreId)) {
            quicksearchAction.setTweakops(new VirtualStoreSearchOnlySearchTweak(logicStore));
            if (exemptRawMaterials) {
                searchOps = new ListShopItemsForInventoryOperation.ListLatestStockOnlyForShopItemByStoreIdOperations(
                        logicStore);
            } else {
                searchOps = new ListShopItemsForInventoryOperation.ListLatestShopItemForInventoryByStoreIdOperations(
                        logicStore);
            }
        } else {
            // The local branch queries by the raw exchange id string, not by a virtual store id.
            quicksearchAction.setTweakops(new LocalStoreOnlySearchTweak());
            if (exemptRawMaterials) {
                searchOps = new ListShopItemsForInventoryOperation.ListLatestStockOnlyForShopItemForInventoryForLocalOperations(
                        store);
            } else {
                searchOps = new ListShopItemsForInventoryOperation.ListLatestStockOnlyForShopItemForInventoryForLocalOperations(
                        store);
            }
        }

        Integer searchPage = HADataBinder.getInt("default.search.result.size", 25);
        searchOps.setMaxCount(searchPage);

        inventoryNavigatorModel.setOps(searchOps);
        stockSearchResultsTable.setModel(inventoryNavigatorModel);
        updateCols();
    }

    // The outcome depends on the services-flow flag checked in switchToStockOnly. With the flag
    // off, this button loads stock, not services.
    private void switchToServicesButtonActionPerformed(ActionEvent evt) {
        switchToStockOnly();
    }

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

    private void clearCustomerButtonActionPerformed(ActionEvent evt) {

        // With no customer chosen, the signed-in user stands in as the customer.
        // customerIDFieldFocusLost relies on this through isStaff.
        Customer currentCustomer = new StaffAsCustomerOperation(UIContext.get().loadCurrentUser()).operate();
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

        List<UserKeys> users = new LoadAdminUserOperation.LoadAdminAndSalesOnlyUserOperation().operate();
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
        HADataBinder.setByUser("ui.sales.cartview.instant.promo", enableInstantPromoCheck.isSelected());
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

    // This needs the same role key that exitAppButtonActionPerformed asks for before clearing a
    // non-empty cart.
    @UIRole(roleName = {KeyType.SALES_KEY, KeyType.ADMIN_KEY}, roleKeys = "SALES_can_remove_from_outgoing")
    private class ExitSalesAction extends HAExtendedUIPluginAction<Object> {

        public ExitSalesAction() {
            super("Exit");
        }

        @Override
        public String getActionDisplayInfo() {
            return "Reset of Sales Outgoing Cart";
        }

        @Override
        public void performAction(NiceDialogInteractionManager<Object> ops) {
            ops.setFatherFrame(fatherFrame);
            boolean ok = ops.askBeforeContinue(L.say("Clear All Cart And Exit Sales Window?", new String[]{""}), L.say("Yes, Close", new String[]{""}), L.say("No", new String[]{""}));

            // The cart is reset before the window is hidden, so a hidden window never keeps the
            // old cart.
            if (ok) {
                resetSales();
                getActiveWindow().setVisible(false);
            }
        }
    }

    private void detailedSalesButtonPanelMouseEntered(final MouseEvent evt) {//GEN-FIRST:event_detailedSalesButtonPanelMouseEntered
    }//GEN-LAST:event_detailedSalesButtonPanelMouseEntered

    private void detailedSalesButtonPanelMouseExited(final MouseEvent evt) {//GEN-FIRST:event_detailedSalesButtonPanelMouseExited
    }//GEN-LAST:event_detailedSalesButtonPanelMouseExited

    private void dayReportButtonPanelMouseEntered(final MouseEvent evt) {//GEN-FIRST:event_dayReportButtonPanelMouseEntered
    }//GEN-LAST:event_dayReportButtonPanelMouseEntered

    private void dayReportButtonPanelMouseExited(final MouseEvent evt) {//GEN-FIRST:event_dayReportButtonPanelMouseExited
    }//GEN-LAST:event_dayReportButtonPanelMouseExited

    private void logoutSectionPanelMouseEntered(MouseEvent evt) {//GEN-FIRST:event_logoutSectionPanelMouseEntered
    }//GEN-LAST:event_logoutSectionPanelMouseEntered

    private void logoutSectionPanelMouseExited(MouseEvent evt) {//GEN-FIRST:event_logoutSectionPanelMouseExited
    }//GEN-LAST:event_logoutSectionPanelMouseExited

    private void customerButtonPanelMouseEntered(MouseEvent evt) {//GEN-FIRST:event_customerButtonPanelMouseEntered
    }//GEN-LAST:event_customerButtonPanelMouseEntered

    private void customerButtonPanelMouseExited(MouseEvent evt) {//GEN-FIRST:event_customerButtonPanelMouseExited
    }//GEN-LAST:event_customerButtonPanelMouseExited

    private void attendantsButtonPanel1MouseEntered(MouseEvent evt) {//GEN-FIRST:event_attendantsButtonPanel1MouseEntered
    }//GEN-LAST:event_attendantsButtonPanel1MouseEntered

    private void attendantsButtonPanel1MouseExited(MouseEvent evt) {//GEN-FIRST:event_attendantsButtonPanel1MouseExited
    }//GEN-LAST:event_attendantsButtonPanel1MouseExited

    // An empty cart logs out at once. A non-empty cart needs authentication with
    // SALES_can_remove_from_outgoing. If that is refused, both the cart and the session are kept.
    private void exitAppButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_exitAppButtonActionPerformed
        if (salesShoppingCartModel.isCartEmpty()) {
            resetSales();
            UIContext.get().logoutUser("Self logout");
        } else {

            boolean ask = UIContext.get().authenticateBeforeContinue("Permission to clear ongoing sales and logout from sales",
                    new String[]{"SALES_can_remove_from_outgoing"}, true);
            if (ask) {
                resetSales();
                UIContext.get().logoutUser("Self logout");
            }

        }
    }//GEN-LAST:event_exitAppButtonActionPerformed

    private void exitAppButtonPanelMouseEntered(MouseEvent evt) {//GEN-FIRST:event_exitAppButtonPanelMouseEntered
    }//GEN-LAST:event_exitAppButtonPanelMouseEntered

    private void exitAppButtonPanelMouseExited(MouseEvent evt) {//GEN-FIRST:event_exitAppButtonPanelMouseExited
    }//GEN-LAST:event_exitAppButtonPanelMouseExited

    private void loggedInUserLabel1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_loggedInUserLabel1MouseClicked

    }//GEN-LAST:event_loggedInUserLabel1MouseClicked

    private void hardwareSettingsButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_hardwareSettingsButtonActionPerformed
    }//GEN-LAST:event_hardwareSettingsButtonActionPerformed

    private void systemSettingsButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_systemSettingsButtonActionPerformed
    }//GEN-LAST:event_systemSettingsButtonActionPerformed

    private void addPictureButtonActionPerformed(ActionEvent evt) {
        if (holdingItem != null) {

            NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>(fatherFrame);

            AddItemPicturePublishPanel1 action = new AddItemPicturePublishPanel1(holdingItem);
            ops.takeInputBeforeContinue(action, 470, 600);
        }
    }

    // The mode comes from the "payment.auto.button.option" binding and defaults to "BANK". It is
    // compared ignoring case. The styling is always applied, but for any mode other than BANK or
    // STOREPOINT the icon and text are left as they were.
    public void setAutoPaymentOptions() {
        final String paymentButtonMode = HADataBinder.get("payment.auto.button.option", "BANK");
        bankPaymentButton.setBackground(new Color(249, 249, 249));
        bankPaymentButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        bankPaymentButton.setBorder(BorderFactory.createEmptyBorder(4, 10, 4, 10));
        bankPaymentButton.setFocusable(false);
        if ("BANK".equalsIgnoreCase(paymentButtonMode)) {
            bankPaymentButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile_pay24.png")));
            bankPaymentButton.setText("<html>Bank Pay</html>");
        }
        if ("STOREPOINT".equalsIgnoreCase(paymentButtonMode)) {
            bankPaymentButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile_pay24.png")));
            bankPaymentButton.setText("<html>App Pay</html>");
        }
    }

    // An empty cart returns before the button is disabled, so the button stays usable.
    private void bankPaymentButtonActionPerformed(ActionEvent evt) {
        final List<SalesPackBean> beansItems = salesShoppingCartModel.getListOfAllItemsInOutGoingCart();

        if (beansItems.isEmpty()) {
            return;
        }

        // The button stays disabled for the whole save and is re-enabled at the end.
        bankPaymentButton.setEnabled(false);
        HarmonyActionExecutor exec = new HarmonyActionExecutor();

        // The customer's name is the tag sent with the pending-invoice update and passed to the
        // save action.
        String itag = getCurrentCustomer().getCustomerName();
        Global.log(this, "Invoice Outgoing: " + beansItems + ", currentInvoice: " + currentInvoice);

        // An existing invoice keeps its own reference and is passed with false. Otherwise a new
        // transaction ID is generated and the salesperson in charge is passed with true.
        if (currentInvoice != null) {
            final String refNo = currentInvoice.getInvoiceReference();
            // Bank Pay records WEB_PAY. Save Order records CASH with the same arguments.
            SaveOrderOnlyAction invoice = new SaveOrderOnlyAction(false, currentInvoice, beansItems, getCurrentCustomer(), refNo, this, itag, PaymentMethod.WEB_PAY);
            exec.executeAction(invoice);

        } else {
            final String refNo = HASettingsRegistry.loadSalesSettings().generateInvoiceTransactID();

            SaveOrderOnlyAction invoice = new SaveOrderOnlyAction(true, getSalesPersonInCharge(), beansItems, getCurrentCustomer(), refNo, this, itag, PaymentMethod.WEB_PAY);
            exec.executeAction(invoice);
        }
        // Listeners are notified after the save action has run and before currentInvoice is
        // cleared.
        UIContext.get().propagateToUIListeners("pending_invoices_action", itag, UIPropagationMode.OBJECT_UPDATE);
        currentInvoice = null;

        // The invoice table is reloaded only when hidden. An already visible table is left as it
        // is.
        if (!cInvoice.isVisible()) {
            cInvoice.resetAndLoad(getSalesPersonInCharge());
            cInvoice.setVisible(true);
        }
        bankPaymentButton.setEnabled(true);
        deleteInvoiceButton.setEnabled(false);
    }

    private void remoteOrderButtonPanelMouseEntered(MouseEvent evt) {
    }

    private void remoteOrderButtonPanelMouseExited(MouseEvent evt) {
    }

    private void showServicesPanelMouseEntered(MouseEvent evt) {
    }

    private void showServicesPanelMouseExited(MouseEvent evt) {
    }

    private void deleteInvoiceButtonActionPerformed(ActionEvent evt) {
    }

    // This follows the same flow as Bank Pay but with CASH, and it restores the button label
    // before re-enabling it.
    private void saveSalesButtonActionPerformed(ActionEvent evt) {
        final List<SalesPackBean> beansItems = salesShoppingCartModel.getListOfAllItemsInOutGoingCart();

        if (beansItems.isEmpty()) {
            return;
        }

        saveSalesButton.setEnabled(false);
        HarmonyActionExecutor exec = new HarmonyActionExecutor();

        String itag = getCurrentCustomer().getCustomerName();
        Global.log(this, "Invoice Outgoing: " + beansItems + ", currentInvoice: " + currentInvoice);

        if (currentInvoice != null) {
            final String refNo = currentInvoice.getInvoiceReference();
            SaveOrderOnlyAction invoice = new SaveOrderOnlyAction(false, currentInvoice, beansItems, getCurrentCustomer(), refNo, this, itag, PaymentMethod.CASH);
            exec.executeAction(invoice);
        } else {
            final String refNo = HASettingsRegistry.loadSalesSettings().generateInvoiceTransactID();

            SaveOrderOnlyAction invoice = new SaveOrderOnlyAction(true, getSalesPersonInCharge(), beansItems, getCurrentCustomer(), refNo, this, itag, PaymentMethod.CASH);
            exec.executeAction(invoice);
        }
        UIContext.get().propagateToUIListeners("pending_invoices_action", itag, UIPropagationMode.OBJECT_UPDATE);
        currentInvoice = null;

        if (!cInvoice.isVisible()) {
            cInvoice.resetAndLoad(getSalesPersonInCharge());
            cInvoice.setVisible(true);
        }
        saveSalesButton.setText(L.sayInSimpleHTML("Save Order", new Object[]{""}));
        saveSalesButton.setEnabled(true);
        deleteInvoiceButton.setEnabled(false);
    }

    private void ejectDrawerButtonActionPerformed(ActionEvent evt) {

        // Prints a test receipt on the default receipt printer
        HardwareSettings hsettings = HASettingsRegistry.getHardwareSetting();
        // The test print goes to whichever printer the hardware settings name as the default
        // receipt printer.
        String defPrinter = hsettings.getDefaultReceiptPrinterName();


        ThermalReceiptPrinting tt = new ThermalReceiptPrinting("test");
        tt.setLeftMarginDisplacement(1f);
        tt.setHeaderMarginDisplacement(1);
        tt.setPointDisplacements("1,30,50,70,100");
        ThermalReceiptPrinting.test(defPrinter, tt);
    }

    private void scanSearchButtonAActionPerformed(ActionEvent evt) {
        iSearchField.requestFocus();
    }

    private void uploadSalesReportButtonActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager<Object> ops = new NiceDialogInteractionManager<>(fatherFrame);

        // The range runs from midnight today to now, and the report is also emailed.
        Date startDateMonth = CommonDateUtils.beginningOfTheDayFromMidnight(new Date());
        Date endDateMonth = new Date();

        SalesBulkPostOnlineSyncCallPlug.SalesReportSyncOptions options2 = new SalesBulkPostOnlineSyncCallPlug.SalesReportSyncOptions();

        options2.setSendReportEmail(Boolean.TRUE);

        SalesBulkPostOnlineSyncCallPlug plugsalesall = new SalesBulkPostOnlineSyncCallPlug(startDateMonth, endDateMonth, options2);

        ops.runProcessAndClose(plugsalesall, true);
    }

    // A new point-of-sale window opens only when a fresh sales reference is reported available. If
    // it is not, the method ends silently and no window is shown. The size defaults to 1200x768
    // when no primary monitor configuration is found.
    private void startNewSalesButtonActionPerformed(ActionEvent evt) {
        final NiceDialogInteractionManager ops = new NiceDialogInteractionManager(fatherFrame);

        int appWidth = 1200;
        int appHeight = 768;

        // Size the new window to 95% of this panel, or of the primary screen when the panel has no size yet
        GraphicsConfiguration conf = WindowUtils.getPrimaryMonitor();
        final Dimension dfg = getSize();
        if (conf != null) {
            Rectangle bounds = conf.getBounds();
            System.out.println("Screen bounds..." + bounds);
            System.out.println("Screen Dim..." + dfg);
            // Only the width is tested, so the panel's height is used whenever its width is
            // positive. For example, a 1000x800 panel gives a 950x760 window, since intValue
            // truncates the 95% result.
            if (dfg != null && dfg.width > 0) {
                appWidth = CommonMathsUtil.calculateXPercentageOfYAsDouble(95.0D, dfg.width).intValue();
                appHeight = CommonMathsUtil.calculateXPercentageOfYAsDouble(95.0D, dfg.height).intValue();
            } else {
                appWidth = CommonMathsUtil.calculateXPercentageOfYAsDouble(95.0D, bounds.width).intValue();
                appHeight = CommonMathsUtil.calculateXPercentageOfYAsDouble(95.0D, bounds.height).intValue();
            }
        }
        ShopConnection connection = null;
        List<ShopConnection> connList = new ArrayList<>();
        ListShopConnectionOperation.ListShopConnectionForVirtualStoresOperation listCons = new ListShopConnectionOperation.ListShopConnectionForVirtualStoresOperation();
        connList.addAll((Collection<ShopConnection>) listCons.operate());

        // This local entry is always appended after the virtual stores, so the list is never empty
        // and the chooser is always shown.
        final ShopConnection local = new ShopConnection();
        local.setShopName("Default Store");
        local.setLocalPoint(Boolean.TRUE);
        local.setStorePushId(UIContext.get().getLicense().getDataExId());
        local.setVirtualStoreId(UIContext.get().getLicense().getDataExId());

        connList.add(local);

        if (!connList.isEmpty()) {
            SimpleJListChoiceInputPanel<ShopConnection> lsitj = new SimpleJListChoiceInputPanel<>();
            lsitj.setModels(connList);
            lsitj.setQuestion("Select virtual store to sell from...");
            lsitj.setListRenderer(new SimpleJListChoiceInputPanel.ChoiceItemRenderer<ShopConnection>() {
                @Override
                public String renderItem(ShopConnection o) {
                    return "<b>" + o.getShopName() + "(" + o.getShopShortName() + ")</b><br/>Store ID:" + o.getVirtualStoreId() + " | " + WordUtils.wrap(o.getShopAddress(), 50, "<br/>", true);
                }
            });


            lsitj.setButtonText("Open point of sale...");
            // If the chooser returns null, the new window is opened through the two-argument
            // loadSalesWindow with no store cell.
            connection = (ShopConnection) ops.takeInputBeforeContinue(lsitj, 500, 480);
        }


        String defaultTransactId = UIContext.get().generateSalesRef();

        LoadSalesByCartNumber.IsSalesIDAvailableByCartNumber isavailable = new LoadSalesByCartNumber.IsSalesIDAvailableByCartNumber(defaultTransactId);

        if (isavailable.operate()) {

            // The availability check must pass before the reference is broadcast under this key.
            UIContext.get().propagateToUIListeners("DUO_SURACE", defaultTransactId, UIPropagationMode.SALES);

            SalesViewForStockViewItemsPanel ss = new SalesViewForStockViewItemsPanel();
            // The selling store and father frame are set before loadSalesWindow, and
            // hideItemControl runs after it, on both paths.
            if (connection != null) {
                StoreCell cell = new StoreCell(connection.getVirtualStoreId(), connection.getShopName());
                ss.setVirtualSellingStore(cell);
                ss.setFatherFrame(fatherFrame);
                ss.loadSalesWindow(defaultTransactId, new LinkedHashMap<>(), cell, false);
                ss.hideItemControl();
            } else {
                ss.setFatherFrame(fatherFrame);
                ss.loadSalesWindow(defaultTransactId, new LinkedHashMap<>());
                ss.hideItemControl();
            }
            // The window is non-modal, so several sales windows can be open at once. Closing it
            // goes through ExitSalesAction's confirmation.
            ops.viewExecActionBeforeClosingWindow(ss, appWidth, appHeight, ModalWindowDialogUI.HarmonyWindowMode.NON_MODAL_EXEC_ACTION_CLOSING, ss.getExitVerificationAction());
        }
    }

    public ExitSalesAction getExitVerificationAction() {
        return new ExitSalesAction();
    }

    private void showCategoriesButtonActionPerformed(ActionEvent evt) {
        // The category table's visibility follows the toggle, and the choice is saved per user
        // under "posview.show.categories".
        if (!showCategoriesButton.isSelected()) {
            salesCategoryLayoutTable1.setVisible(false);
        } else {
            salesCategoryLayoutTable1.setVisible(true);
        }
        HADataBinder.setByUser("posview.show.categories", showCategoriesButton.isSelected());
    }

    private void newSalesWindowPanelMouseEntered(MouseEvent evt) {//GEN-FIRST:event_newSalesWindowPanelMouseEntered
    }//GEN-LAST:event_newSalesWindowPanelMouseEntered

    private void newSalesWindowPanelMouseExited(MouseEvent evt) {//GEN-FIRST:event_newSalesWindowPanelMouseExited
    }//GEN-LAST:event_newSalesWindowPanelMouseExited

    private void fastPOSPayButton1ActionPerformed(ActionEvent evt) {
        CustomerLoader loader = new CustomerLoader();

        KobobitCheckOutSalesAction checkSell = new KobobitCheckOutSalesAction(salesShoppingCartModel, loader, this);
        checkSell.setFatherFrame(fatherFrame);
        checkSell.setInvoice(currentInvoice);

        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        exec.executeAction(checkSell);
    }

    private void fastPayButtonPanel1MouseEntered(MouseEvent evt) {//GEN-FIRST:event_fastPayButtonPanel1MouseEntered
    }//GEN-LAST:event_fastPayButtonPanel1MouseEntered

    private void fastPayButtonPanel1MouseExited(MouseEvent evt) {//GEN-FIRST:event_fastPayButtonPanel1MouseExited
    }//GEN-LAST:event_fastPayButtonPanel1MouseExited

    private void empadViewButtonActionPerformed(ActionEvent evt) {
        // The extra control panel's visibility follows the toggle, and the choice is saved per
        // user under "posview.show.touchnumberpad".
        if (!empadViewButton.isSelected()) {
            extraControlPanel.setVisible(false);
        } else {
            extraControlPanel.setVisible(true);
        }
        HADataBinder.setByUser("posview.show.touchnumberpad", empadViewButton.isSelected());
    }

    private void serviceListButtonActionPerformed(ActionEvent evt) {
        switchToServicesView();
    }

    private void dayReportButtonPanel1MouseEntered(MouseEvent evt) {
    }

    private void dayReportButtonPanel1MouseExited(MouseEvent evt) {
    }

    // The button is disabled before the cart is read, so the empty-cart return has to re-enable it
    // itself.
    private void qrCodePayButtonActionPerformed(ActionEvent evt) {
        qrCodePayButton.setEnabled(false);
        final List<SalesPackBean> beansItems = salesShoppingCartModel.getListOfAllItemsInOutGoingCart();

        if (beansItems.isEmpty()) {
            qrCodePayButton.setEnabled(true);
            return;
        }

        HarmonyActionExecutor exec = new HarmonyActionExecutor();

        String itag = getCurrentCustomer().getCustomerName();
        Global.log(this, "Invoice Outgoing: " + beansItems + ", currentInvoice: " + currentInvoice);

        // The invoice reuse rules are the same as for the save buttons, but a QR-code table order
        // action is run instead. This path never touches the invoice table.
        if (currentInvoice != null) {
            final String refNo = currentInvoice.getInvoiceReference();
            TableOrderWithQRCodeAction invoice = new TableOrderWithQRCodeAction(false, currentInvoice, beansItems, getCurrentCustomer(), refNo, this, itag);
            exec.executeAction(invoice);
        } else {
            final String refNo = HASettingsRegistry.loadSalesSettings().generateInvoiceTransactID();

            TableOrderWithQRCodeAction invoice = new TableOrderWithQRCodeAction(true, getSalesPersonInCharge(), beansItems, getCurrentCustomer(), refNo, this, itag);
            exec.executeAction(invoice);
        }
        UIContext.get().propagateToUIListeners("pending_invoices_action", itag, UIPropagationMode.OBJECT_UPDATE);
        currentInvoice = null;

        // Unlike Save Order, this label goes through L.say with the HTML tags inside the text.
        qrCodePayButton.setText(L.say("<html>QR Pay</html>", new String[]{""}));
        qrCodePayButton.setEnabled(true);
        deleteInvoiceButton.setEnabled(false);
    }

    private void trackPaymentsSidePanelMouseEntered(MouseEvent evt) {
    }

    private void trackPaymentsSidePanelMouseExited(MouseEvent evt) {
    }

    private void printCashierReportButtonActionPerformed(ActionEvent evt) {
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        exec.executeAction(new PrintTodaySalesAction());    
    }

    private void fastPayButtonPanel3MouseEntered(MouseEvent evt) {
    }

    private void fastPayButtonPanel3MouseExited(MouseEvent evt) {
    }

    private void verifyEPayButtonActionPerformed(ActionEvent evt) {
        // Verification runs only when an order is open and flagged as needing payment
        // verification. It receives every item in the outgoing cart, and this panel as listener.
        if (currentInvoice != null) {
            if (currentInvoice.getNeedsPayVerify()) {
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
        
        
    }

    private void printEpaySlipButtonActionPerformed(ActionEvent evt) {
    }
    
    
    
    // This action is static and reads no panel state. It opens the remote store search at 800 by
    // 600.
    private static class FindItemFromGlobalStoreAction extends HAExtendedUIPluginAction {

        public FindItemFromGlobalStoreAction() {
            super(L.say("Find Item From Remote Stores...", new String[]{""}), "picture24.png");
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            RemoteInventorySearchTableForm loadGlobal = new RemoteInventorySearchTableForm();
            ops.viewDataBeforeContinue(loadGlobal, 800, 600, false);
        }
    }

    private void allStoresCheckButtonActionPerformed(ActionEvent evt) {
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        exec.executeAction(new FindItemFromGlobalStoreAction());
    }

    private void activateCouponButtonActionPerformed(ActionEvent evt) {
        // For a holder of the special-discount role, the first press on a disabled field only
        // enables it and the next press applies the code. Every other press applies whatever text
        // the field holds.
        if (!couponCodeField.isEnabled() && 
                UIContext.get().hasRole(salesPersonInCharge, "MANAGER_can_give_special_discount")) {
            couponCodeField.setEnabled(true);
            return;
        }
        
        loadCoupon(couponCodeField.getText());
    }

    private void couponCodeFieldFocusGained(FocusEvent evt) {
        
    }

    private void couponCodeFieldFocusLost(FocusEvent evt) {
        
    }

    private void couponCodeFieldActionPerformed(ActionEvent evt) {
        loadCoupon(couponCodeField.getText());
    }

    private void loadCoupon(String couponCode) {
        Customer customer = getCurrentCustomer();
        long totalDiscount = cAction.applyPromoCodeToModel(couponCode, customer);
        Global.log(this, "Details Sales Discount Code: " + totalDiscount);
        // A zero discount counts as rejection, so the remarks are shown and the text is selected
        // for retyping. Any other value locks the field so that the same code cannot be applied
        // twice before a reset.
        if (totalDiscount == 0) {
            NiceDialogInteractionManager.alertInfo(cAction.getPromoRemarks());
            couponCodeField.selectAll();
        } else {
            couponCodeField.setEditable(false);
            couponCodeField.setEnabled(false);
        }
    }

    private void couponCodeFieldKeyTyped(KeyEvent evt) {
        
    }

    private void couponsPanelMouseEntered(MouseEvent evt) {
    }

    private void couponsPanelMouseExited(MouseEvent evt) {
    }

    // Clears the applied codes for the current customer and unlocks the field for a new code.
    private void resetCouponCodeFieldActionPerformed(ActionEvent evt) {
        Customer customer = getCurrentCustomer();
        cAction.resetCodes(customer);
        couponCodeField.setText("");
        couponCodeField.setEditable(true);
        couponCodeField.setEnabled(true);
    }

    private void useNumberPadToSellButtonActionPerformed(ActionEvent evt) {
        // The choice is stored as a user setting under this key, so it persists beyond this panel.
        HADataBinder.setByUser("ui.sales.cartview.usenumberpad", useNumberPadToSellButton.isSelected());
    }

    private void addServiceChargeButtonActionPerformed(ActionEvent evt) {
        Money salesCurrency = UIContext.get().getSalesCurrency();

        List<SalesPackBean> cartBeans = salesShoppingCartModel.getListOfAllItemsInOutGoingCart();
        // Lines already marked as service charges are skipped, so an existing charge line is not
        // charged again. For example, items charging 150 and 250 beside an earlier 400 charge line
        // give 400.
        Long totalServiceCharge = 0L;
        for (SalesPackBean salesPackBean : cartBeans) {
            if (salesPackBean.isServiceChargeItem()) {
                continue;
            }
            totalServiceCharge += salesPackBean.getServiceChargeTotal();
        }
        System.out.println("totalServiceCharge >>>: " + totalServiceCharge);
        // A zero total means no item carries a service charge, so only an alert is shown and the
        // cart is left unchanged.
        if (totalServiceCharge > 0) {
            LINT license = UIContext.get().getLicense();
            String destStore = license.getDataExId();
            // The charge becomes its own shop item for the store id taken from the license, priced
            // in the sales currency, and is added once at quantity 1.
            CreateDynamicServiceChargeOperation serviceChargeOperation = new CreateDynamicServiceChargeOperation(salesPersonInCharge, totalServiceCharge, destStore, salesCurrency);
            ShopItemView serviceChargeShopItem = serviceChargeOperation.operate();
            SalesPackBean serviceChargeBean = new SalesPackBean(serviceChargeShopItem, totalServiceCharge);
            System.out.println("Price Service >>: " + totalServiceCharge);
            serviceChargeBean.setServiceChargeItem(true);
            addItemsToSalesCart(serviceChargeBean, totalServiceCharge, 1d);
        } else {
            NiceDialogInteractionManager.alertInfo(
                    fatherFrame,
                    L.say("No service charges were set for any of the outgoing items. ", new String[]{""}));
        }
    }

    private void dayReportButtonPanel3MouseEntered(MouseEvent evt) {
    }

    private void dayReportButtonPanel3MouseExited(MouseEvent evt) {
    }

    private void productsViewButtonActionPerformed(ActionEvent evt) {
        // The field starts at 190 until this button is pressed. From then on it holds the stored
        // setting, or 200 when none is stored. Row height falls back to 90.
        cellWidthAutoMark = (double) (HADataBinder.getInt("columns.pos.inventory.cellwidth", 200));
        int cellHeight = (HADataBinder.getInt("columns.pos.inventory.cellheight", 90));        
        stockSearchResultsTable.setRowHeight(cellHeight);
        salesCategoryLayoutTable1.refresh();
        switchToStockOnly();
    }

    private void bankPaymentButton1ActionPerformed(ActionEvent evt) {
    }

    private void remoteOrderButtonPanel1MouseEntered(MouseEvent evt) {
    }

    private void remoteOrderButtonPanel1MouseExited(MouseEvent evt) {
    }

    private void resetPayButtonActionPerformed(ActionEvent evt) {    
    }

    private void sortCartByPriceAscButtonActionPerformed(ActionEvent evt) {
          salesShoppingCartModel.sortByPrice(true);
        
    }

    private void sortCartByPriceDescButtonActionPerformed(ActionEvent evt) {
        salesShoppingCartModel.sortByPrice(false);
    }

    private void sortCartByQtyAscButtonActionPerformed(ActionEvent evt) {
        salesShoppingCartModel.sortByQty(true);
    }

    private void sortCartByQtyDescButtonActionPerformed(ActionEvent evt) {
        salesShoppingCartModel.sortByQty(false);
    }

    private void allStoresCheckButton1ActionPerformed(ActionEvent evt) {
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        exec.executeAction(new FindItemFromGlobalStoreAction());
    }

    // The item-state and action handlers do the same work, so one selection can run both and
    // repeat the same currency update and table refresh.
    private void displayCurrencyComboItemStateChanged(ItemEvent evt) {
         Money newMoney;
        newMoney = (Money) displayCurrencyCombo.getSelectedItem();
        UIContext.get().setDisplayCurrency(newMoney);
        this.inventoryNavigatorModel.fireTableDataChanged();
        this.salesShoppingCartModel.fireTableDataChanged();
    }

    private void displayCurrencyComboActionPerformed(ActionEvent evt) {
        Money newMoney;
        newMoney = (Money) displayCurrencyCombo.getSelectedItem();
        UIContext.get().setDisplayCurrency(newMoney);
        this.inventoryNavigatorModel.fireTableDataChanged();
        this.salesShoppingCartModel.fireTableDataChanged();
    }

    private void toggleProductImageButtonActionPerformed(ActionEvent evt) {
        // The renderer reads this map for every cell, so the image toggle shows up only when the
        // table is next painted.
        buttonUIConfigMap.put("display.images", toggleProductImageButton.isSelected()); 
    }

    // This action is an inner class because it needs the panel's frame and salesperson. It reports
    // on the date range the user picks, not only on today.
    @UIRole(roleName = {KeyType.SALES_KEY, KeyType.ADMIN_KEY}, 
            roleKeys = {"MANAGER_can_access_sales_report"})     
    public class PrintTodaySalesAction extends HAExtendedUIPluginAction {
        
        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // The frame is set before asking for dates so that the date dialog has a parent
            // window.
            ops.setFatherFrame(fatherFrame);
            DateDimension dateRange =  ops.askForDateRange();
            HardwareSettings hsettings = HASettingsRegistry.getHardwareSetting();
            String defPrinter = hsettings.getDefaultReceiptPrinterName();
            UserKeys user = getSalesPersonInCharge();
            ThermalReceiptPrinting.test(defPrinter, 
                    new ThermalReceiptPrinting(
                    new AggregateSalesInvoiceReportPerStaffPrint(user, 
                    dateRange.getStartDate(), 
                    dateRange.getEndDate()), "STAFF-REPORT"));
        }
    } 
    
    @Override
    public FadeTextField getISearchField() {
        return iSearchField;
    }
    
    private class CustomerLoader implements SalesCustomerLoader {

        @Override
        public Customer getLastActiveCustomer() {
            return getCurrentCustomer();
        }

        @Override
        public Customer reloadCustomer() {
            return getCustomer();
        }

        /**
         * The ID field is consulted only when the current customer is the staff of the salesperson
         * in charge. An empty field yields the logged-in user as customer. Otherwise the reference
         * lookup is tried up to three times, then a customer is auto-created from the field text
         * if the quick-contact action exists, and as a last resort the current customer is
         * returned.
         */
        public Customer getCustomer() {
            Customer cust = getCurrentCustomer();

            if (cust.isStaff(getSalesPersonInCharge())) {

                String customerId = customerIDField.getText();
                if (customerId.trim().isEmpty()) {
                    return (new StaffAsCustomerOperation(UIContext.get().loadCurrentUser())).operate();
                }
                Customer foundCustomer = (new LoadCustomerWithReferenceOperation(customerId)).operate();
                System.out.println("Found...." + foundCustomer);

                if (foundCustomer == null) {
                    foundCustomer = (new LoadCustomerWithReferenceOperation(customerId)).operate();
                    if (foundCustomer == null) {
                        foundCustomer = (new LoadCustomerWithReferenceOperation(customerId)).operate();
                    }
                }

                if (foundCustomer != null) {
                    return foundCustomer;
                } else if (enterCustomerAction != null) {
                    CustomerContactAutoCreateSystem system = new CustomerContactAutoCreateSystem(UIContext.get().loadCurrentUser());
                    Customer createdCustomer = system.createFromDataField(customerIDField.getText());
                    if (createdCustomer != null) {
                        return createdCustomer;
                    }
                }
            }
            return cust;
        }
    }
    private Customer currentCustomerBuyer;

    // One renderer instance paints every cell, so setValue must run before getComponent on each
    // call. A null cell gets the shared empty panel. Focus is treated the same as selection.
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        if (value == null) {
            return empty;
        }
        ShopItemView shopItemView = (ShopItemView) value;
        boolean selected = isSelected || hasFocus;

        shopItemViewRenderer.setValue(shopItemView, salesShoppingCartModel, selected, buttonUIConfigMap);
        return shopItemViewRenderer.getComponent();
    }

    public final void setCurrentCustomer(Customer curr) {
        this.currentCustomerBuyer = curr;
    }
    
    @Override
    public final Customer getCurrentCustomer(){
        return this.currentCustomerBuyer;
    }

    @Override
    public void processAsyncInvoiceItem(Map<Long, SalesPackBean> allcartsMap, LinkedList<Long> barcodeTagList, CustomerInvoice invoice, Customer customer, InvoiceProcessType iType) {
        System.out.println("Working..."+iType);
        // Only ASYNC_PROCESSING and FAST_CHECKOUT are handled, and every other process type is
        // ignored. ASYNC_PROCESSING only shows a waiting text and changes no state.
        switch(iType) {
            case ASYNC_PROCESSING:
                outgoingCartItemTotalPriceLabel.setText("Loading...Wait");
            break;
            case FAST_CHECKOUT: {
                // reset the view to its default state before loading the order
                lightReset();
                System.out.println("Invoice: "+invoice.getTreated() + "invoice.getTreated(): "+invoice.getInvoiceClosed());
                // A treated cart is refused after lightReset has already cleared the view, but
                // before currentInvoice or the cart model is touched.
                if(invoice.getTreated()){
                    NiceDialogInteractionManager.alertInfo(fatherFrame, L.say("Cart already treated!", new String[]{""}));
                    return;
                }
                
                // currentInvoice is set first because the delete and e-payment verify handlers
                // read it to know which order is open.
                currentInvoice = invoice;
                saveSalesButton.setText(L.say("Edit Order", new String[]{""}));                     
                deleteInvoiceButton.setEnabled(true);
                // setAction makes the button copy its text and icon from the action, so the icon,
                // text and tooltip must be set after it or they would be overwritten.
                deleteInvoiceButton.setAction(new DeleteInvoiceAction());
                deleteInvoiceButton.setIcon(ImageResources.get().findImageIcon("invoice_delete.png", false));
                deleteInvoiceButton.setText("Delete Order");
                deleteInvoiceButton.setToolTipText("Removes cart and deletes it");                    
                
                showNotifiedMessageToSalesPersonWithIcon("Order No: "+invoice.getInvoiceReference(), "");                    
                // This replaces the cart model with the session kept for this order's reference.
                // The table control and the cart table still hold the old model until they are
                // handed the new one, so these three steps must stay together.
                salesShoppingCartModel = UIContext.get().getSalesSession(invoice.getInvoiceReference(),
                        allcartsMap, true);                    
                salesShoppingCartModel.addStateItems(customer, allcartsMap, barcodeTagList);
                mani.setSalesModel(salesShoppingCartModel);
                cAction=new SalesPromoCodeProcessing(new Date(),salesShoppingCartModel);
                salesTableControl.setSalesShoppingCartModel(salesShoppingCartModel);                    
                configureOutgoingSalesTable(salesShoppingCartModel);
                
                // The customer is applied and the totals are read only after the new model holds
                // the order's items. Otherwise the label would show the previous cart's totals.
                processCustomer(customer);
                updateCartInfoDisplay(salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());
                
                
                Boolean enableSameDayInvoiceOnly = HADataBinder.getBool("policy.invoice.same.day.only", Boolean.FALSE);
                if (enableSameDayInvoiceOnly) {
                    updateButtonActionEvents();
                } else {
                    // Outside the flagged policy branch, an order may be reopened only on the
                    // calendar day it was created (DateUtils.isSameDay compares year and day in
                    // the default time zone) unless the current user is an admin or a manager.
                    // Otherwise the sales view is reset and nothing more is loaded.
                    if (DateUtils.isSameDay(invoice.getInvoiceTime(), new Date()) || UIContext.get().isAdmin() || UIContext.get().isManager()) {
                        updateButtonActionEvents();
                    } else {
                        NiceDialogInteractionManager.alertInfo(fatherFrame, L.say("This Order is no longer valid for today", new String[]{""}));
                        resetSales();
                        return;
                    }
                }
                

            }
        }
    }

    @Override
    public void processInvoiceItem(CustomerInvoice invoice, InvoiceProcessType iType) {
        HarmonyActionExecutor haex = new HarmonyActionExecutor();
        tableLabel.setText(invoice.getCustomerInfo());
        saveSalesButton.setText("Update Order");
        System.out.println("Processing..." + invoice);
        System.out.println("invoice.isTemplate(): " + invoice.isTemplate());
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
                salesShoppingCartModel = UIContext.get().getSalesSession(invoice.getInvoiceReference(), generalSalesSettings);
                showNotifiedMessageToSalesPersonWithIcon("Order No: " + this.currentInvoice.getInvoiceReference(), "");
                Customer cn = new InvoiceOperations.LoadCustomerForInvoiceOperation(invoice).operate();
                List<SalesPack> aitemsdd = (List) new ListItemsUnderInvoiceOperation(invoice).operate();
                salesShoppingCartModel.putAllSalesPack(cn, aitemsdd, generalSalesSettings);
                salesTableControl.setSalesShoppingCartModel(salesShoppingCartModel);
                outgoingSalesCartTable.getTable().setModel(salesShoppingCartModel);
                this.processCustomer(this.currentInvoice.getCustomer());
                this.updateCartInfoDisplay(this.salesShoppingCartModel.getTotalAmountReceivableInCart(), this.salesShoppingCartModel.getTotalItemsCountInCart());
                Boolean enableSameDayInvoiceOnly = HADataBinder.getBool("policy.invoice.same.day.only", Boolean.FALSE);
                if (enableSameDayInvoiceOnly) {
                    updateButtonActionEvents();
                } else if (!DateUtils.isSameDay(invoice.getInvoiceTime(), new Date()) && !UIContext.get().isAdmin() && !UIContext.get().isManager()) {
                    // orders from another day are only honoured for admins and managers
                    NiceDialogInteractionManager.alertInfo(fatherFrame, L.say("This Order is no longer valid for today", ""));
                    this.resetSales();
                    return;
                } else {
                    updateButtonActionEvents();
                }
                break;
            case RECEIPT:
                HAExtendedUIPluginAction action;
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
                haex.setRunInAwtThread(true);
                haex.executeAction(action);
                break;
            case OUTGOING:
                this.resetSales();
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
                Customer c = new InvoiceOperations.LoadCustomerForInvoiceOperation(invoice).operate();
                List<SalesPack> aitems = (List) new ListItemsUnderInvoiceOperation(invoice).operate();
                List<ShopItemView> iitems = new ArrayList<ShopItemView>();
                for (SalesPack salesPack : aitems) {
                    ShopItemView item = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(salesPack.getId()).operate();
                    iitems.add(item);
                    if (item.getVolume() > 0 || item.isServices() || item.loadItemObject().getSupportPreOrder()) {
                        SalesPackBean sbean = new SalesPackBean(item, item.getUnitPrice());
                        sbean.setQuantity(salesPack.getQuantity());
                        sbean.setUnitDiscount(salesPack.getUnitItemDiscount());
                        addItemsToSalesCart(sbean, item.getComesInCarton(), salesPack.getQuantity());
                    }
                }
                inventoryNavigatorModel.setOpsList(iitems);
                this.processCustomer(c);
                this.updateButtonActionEvents();
                Boolean enableSameDayInvoiceOnlyx = HADataBinder.getBool("policy.invoice.same.day.only", Boolean.FALSE);
                if (!enableSameDayInvoiceOnlyx && !DateUtils.isSameDay(invoice.getInvoiceTime(), new Date()) && !UIContext.get().isAdmin() && !UIContext.get().isManager()) {
                    NiceDialogInteractionManager.alertInfo(fatherFrame, L.say("This Order is no longer valid for today", ""));
                    return;
                }
                break;

            case TEMPLATE:
                List<SalesPack> items = new ListItemsUnderInvoiceOperation(invoice).operate();
                for (SalesPack salesPack : items) {
                    ShopItemView selected = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(salesPack.getId()).operate();
                    double qtyInPack = salesPack.getQuantity();
                    SalesPackBean bean = new SalesPackBean(selected);
                    bean.setItem(selected, qtyInPack);
                    addItemsToSalesCart(bean, selected.getComesInCarton(), qtyInPack);
                }
                break;
            case RESET:
                Global.log(this, "Reseting Sales after invoice");
                this.resetSales();
                if (this.cInvoice != null) {
                    this.cInvoice.resetAndLoad(this.getSalesPersonInCharge());
                }
                break;
            default:
                break;
        }
    }

    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = {"SALES_can_delete_invoices"})
    private class DeleteInvoiceAction extends HAExtendedUIPluginAction {

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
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
            logUserAction("Invoice " + currentInvoice.getInvoiceReference() + "deleted");
            resetSales();
        }

    }

    public void addDeleteInvoice() {
        JButton saveSalesButton = new JButton();
        saveSalesButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        saveSalesButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/save16.png")));
        saveSalesButton.setMnemonic('u');
        saveSalesButton.setText("Delete Order");
        saveSalesButton.setToolTipText("Removes invoice and deletes it");
        saveSalesButton.setBorder(BorderFactory.createEmptyBorder(3, 12, 6, 12));
        saveSalesButton.setFocusable(false);
        saveSalesButton.setOpaque(false);
        saveSalesButton.setPreferredSize(new Dimension(103, 27));

        jToolBar5.add(saveSalesButton);
    }

    @Override
    public void addItemsToSalesCart(SalesOption salesDiscountPolicy, ShopItemView xselected, boolean carton12, Double qty, String typeOfService) {

        Double inCart = salesShoppingCartModel.getVolumeInCart(xselected);
        if (!itemPermittedToSell(xselected, inCart, qty)) {
            return;
        }
        SalesPackBean bean = null;
        ShopItemView selected = this.inventoryNavigatorModel.findItem(xselected);
        selected.setInvoiceVolume(xselected.getInvoiceVolume());
        if (!salesShoppingCartModel.containsItem(selected)) {
            System.out.println("Adding new one...1");
            switch (salesDiscountPolicy) {
                case BULK_DISCOUNT:

                    bean = new SalesPackBean(selected);
                    bean.setItem(selected, qty);
                    if (typeOfService.equalsIgnoreCase("SERVICE")) {
                        bean.setServices(Boolean.TRUE);
                    }
                    bean.autoManagePricing(getCurrentCustomer(), selected.getUnitPrice(), generalSalesSettings.isAutoLoyal(), generalSalesSettings.isSystemManagedPricingAndDiscounts(), generalSalesSettings.isWholesaleOnly(), generalSalesSettings.isDiscount());
                    break;
                case ITEM_DISCOUNT:
                    NiceDialogInteractionManager uiinput = new NiceDialogInteractionManager(fatherFrame);

                    if (generalSalesSettings.getSellInRawMode() || selected.isRaw()) {
                        OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();
                        detailsForm.setItemView(getCurrentCustomer(), selected, salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
                        bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                        mani.resetRealtimeBlockMap(selected.getItemId());
                    } else if (!selected.isServices() && useNumberPadToSellButton.isSelected()) {
                        OutgoingPadInputIntItemSalesInfoEditor detailsForm = new OutgoingPadInputIntItemSalesInfoEditor();

                        detailsForm.setItemView(getCurrentCustomer(), selected, salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);

                        bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 330, 550);
                        mani.resetRealtimeBlockMap(selected.getItemId());
                    } else if (selected.isServices() && selected.getServiceRecord() != null && selected.getServiceRecord().getInRawFormat()) {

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

                    // the input dialog yields no bean when it is cancelled
                    if (bean != null) {
                        bean.setServices(selected.isServices());
                    }
                    mani.resetRealtimeBlockMap(selected.getItemId());
                    break;
                default:
                    break;
            }
            if (bean == null) {
                mani.resetRealtimeBlockMap(selected.getItemId());
                return;
            }
            bean.autoManagePricing(getCurrentCustomer(), selected.getUnitPrice(), generalSalesSettings.isAutoLoyal(), generalSalesSettings.isSystemManagedPricingAndDiscounts(), generalSalesSettings.isWholesaleOnly(), generalSalesSettings.isDiscount());
            inventoryNavigatorModel.deductQuantity(selected, bean.getQuantity(), 0, 0);
            salesShoppingCartModel.createNewCartSale(selected, bean);
            UserKeys salesStaff = this.getSalesPersonInCharge();
            String sessionId = this.salesShoppingCartModel.getCurrentSalesSessionId();
            SalesPackDBHolder spackhold = new SalesPackDBHolder(bean, selected, sessionId, salesStaff, salesShoppingCartModel, generalSalesSettings);
            spackhold.execute();
        } else {
            System.out.println("Updating existing...1");
            bean = salesShoppingCartModel.getRelatedBean(selected);
            bean.autoManagePricing(getCurrentCustomer(), selected.getUnitPrice(), generalSalesSettings.isAutoLoyal(), generalSalesSettings.isSystemManagedPricingAndDiscounts(), generalSalesSettings.isWholesaleOnly(), generalSalesSettings.isDiscount());

            inventoryNavigatorModel.deductQuantity(selected, qty, 0, 0);
            salesShoppingCartModel.updateCartSale(selected, bean, qty);
            UserKeys salesStaff = this.getSalesPersonInCharge();
            String sessionId = this.salesShoppingCartModel.getCurrentSalesSessionId();
            SalesPackDBHolder spackhold = new SalesPackDBHolder(bean, selected, sessionId, salesStaff, salesShoppingCartModel, generalSalesSettings);
            spackhold.execute();
        }
        this.updateButtonActionEvents();
        sendToDisplay(bean, salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());

    }

    public void addItemsToSalesCart(SalesPackBean bean, boolean carton12x, Double qty) {
        if (bean == null) {
            return;
        }
        ShopItemView selected = bean.getItem();
        Double inCart = salesShoppingCartModel.getVolumeInCart(selected);
        if (!itemPermittedToSell(selected, inCart, qty)) {
            embeddedNumPad1.clearDigitOrReset();
            return;
        }
        bean.autoManagePricing(getCurrentCustomer(), selected.getUnitPrice(), generalSalesSettings.isAutoLoyal(), generalSalesSettings.isSystemManagedPricingAndDiscounts(), generalSalesSettings.isWholesaleOnly(), generalSalesSettings.isDiscount());

        salesShoppingCartModel.createNewCartSale(selected, bean);
        UserKeys salesStaff = this.getSalesPersonInCharge();
        String sessionId = this.salesShoppingCartModel.getCurrentSalesSessionId();
        SalesPackDBHolder spackhold = new SalesPackDBHolder(bean, selected, sessionId, salesStaff, salesShoppingCartModel, generalSalesSettings);
        spackhold.execute();
        this.updateButtonActionEvents();
        sendToDisplay(bean, salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());
    }

	/**
	 * This method allow you to add volume to sales items
	 * 
	 * @param bean
	 *            The bean to add to sales list
	 * @param price
	 *            The price to set for this sale
	 * @param qty
	 *            The quantity of this sale
	 */
	public void addItemsToSalesCart(SalesPackBean bean, long price, Double qty) {
		if (bean == null) {
			return;
		}
		ShopItemView selected = bean.getItem();

		Double inCart = salesShoppingCartModel.getVolumeInCart(selected);
		// A refused quantity also clears the number pad, so the rejected entry is not reused.
		if (!itemPermittedToSell(selected, inCart, qty)) {
			embeddedNumPad1.clearDigitOrReset();
			return;
		}

		// Pricing is applied before the bean goes into the cart and before the database entry, so
		// both see the final price.
		bean.autoManagePricing(getCurrentCustomer(), price, generalSalesSettings.isAutoLoyal(),
				generalSalesSettings.isSystemManagedPricingAndDiscounts(), generalSalesSettings.isWholesaleOnly(),
				generalSalesSettings.isDiscount());
		salesShoppingCartModel.createNewCartSale(selected, bean);


		UserKeys salesStaff = getSalesPersonInCharge();
		String sessionId = salesShoppingCartModel.getCurrentSalesSessionId();

		// db entry
		SalesPackDBHolder spackhold = new SalesPackDBHolder(bean, selected, sessionId, salesStaff,
				salesShoppingCartModel, generalSalesSettings);
		// The database entry is written only after the cart holds the bean and the session id has
		// been read.
		spackhold.execute();

		updateButtonActionEvents();
		sendToDisplay(bean, salesShoppingCartModel.getTotalAmountReceivableInCart(),
				salesShoppingCartModel.getTotalItemsCountInCart());
	}


	// The cart summary display is refreshed first, then the payment buttons, then the customer
	// display.
	private void updateDisplays(SalesPackBean bean) {
		updateCartInfoDisplay(salesShoppingCartModel.getTotalAmountReceivableInCart(),
				salesShoppingCartModel.getTotalItemsCountInCart());
		updateButtonActionEvents();
		sendToDisplay(bean, salesShoppingCartModel.getTotalAmountReceivableInCart(),
				salesShoppingCartModel.getTotalItemsCountInCart());
	}

	@Override
	public void updateButtonActionEvents() {
		// One CustomerLoader is shared by every action built here. All actions are rebuilt on
		// every call, so each one picks up the current invoice.
		CustomerLoader loader = new CustomerLoader();

		DetailSalesAction dSell = new DetailSalesAction(salesShoppingCartModel, loader, this, generalSalesSettings);
		dSell.setFatherFrame(fatherFrame);
		dSell.setInvoice(currentInvoice);
		// Swing's setAction copies the action's text, icon and enabled state onto the button. The
		// setText, setIcon and setMnemonic calls therefore have to come after it to win.
		detailedSaleButton.setAction(dSell);
		detailedSaleButton.setEnabled(true);
		fastSaleButton.setEnabled(true);

		CheckOutSalesAction checkSell = new CheckOutSalesAction(salesShoppingCartModel, loader, this,
				generalSalesSettings);
		checkSell.setFatherFrame(fatherFrame);
		checkSell.setInvoice(currentInvoice);
		fastSaleButton.setAction(checkSell);
		fastSaleButton.setText(L.say("Accept Pay...", ""));


		// With this key absent, the default is FALSE, which selects QR mobile payment instead of
		// cash only.
		Boolean favourCashPostings = HADataBinder.getBool("sales.posting.default.cash", Boolean.FALSE);
		if (favourCashPostings) {
			CheckOutSalesAction cashSell = new CashOnlySalesAction(salesShoppingCartModel, loader, this, this,
					generalSalesSettings);
			mobilePayOrCashButton.setAction(cashSell);
			mobilePayOrCashButton.setIcon(ImageResources.get().findImageIcon("cashonly24.png", false));
		} else {
			CheckOutSalesAction cashSell = new QRCodePaymentProcessingAction(salesShoppingCartModel, loader, this, this,
					generalSalesSettings);
			mobilePayOrCashButton.setAction(cashSell);
			mobilePayOrCashButton.setIcon(ImageResources.get().findImageIcon("mobile_pay24.png", false));
			mobilePayOrCashButton.setText("");
		}
		mobilePayOrCashButton.setMnemonic('c');
		fastSaleButton.setMnemonic('n');
		detailedSaleButton.setMnemonic('d');
		detailedSaleButton.setIcon(ImageResources.get().findImageIcon("cartn24.png", false));
		fastSaleButton.setIcon(new ImageIcon(getClass().getResource(
				"/com/daldevex/harmony/resources/images/files/card24.png")));

		fastSaleButton.setText(L.say("Accept Pay...", ""));

	}

	@Override
	public void sendToDisplay(SalesPackBean selected, Long costTotal, Double countTotal) {
		HardwareSettings hard = HASettingsRegistry.getHardwareSetting();
		if (hard.getUseCustomerDisplayPool()) {
			Global.log(this, "Sending To Display...");
			String itemDisplay = selected.getItem().getItemDescription();
			// Descriptions are cut to their first 20 characters; a 25-character name shows only
			// its first 20.
			if (itemDisplay.length() > 20) {
				itemDisplay = itemDisplay.substring(0, 20);
			}
			Long price = selected.getUnitBalance();
			String message = itemDisplay + " - " + CommonMathsUtil.formatToOrdinaryViewable(price) + " ("
					+ CommonMathsUtil.formatToOrdinaryViewable(costTotal) + ")";
			// An empty cart replaces the whole line with "Cart Empty!". The item is still read
			// above, so selected must be non-null even then, and countTotal must be non-null for
			// the unboxed comparison.
			if (countTotal == 0) {
				message = "Cart Empty!";
			}
			Global.log(this, "Sending display: " + message);
			UIContext.get().propagateToUIListeners("com-device-plug", message, UIPropagationMode.COM_DEVICES_DISPLAY);
		} else {
			System.out.println("No display set...");
		}
	}

	@Override
	public void sendToDisplay(String message) {
		HardwareSettings hard = HASettingsRegistry.getHardwareSetting();
		// When the customer display pool is off, the message is dropped without any log.
		if (hard.getUseCustomerDisplayPool()) {
			UIContext.get().propagateToUIListeners("com-device-plug", message, UIPropagationMode.COM_DEVICES_DISPLAY);
		}
	}


	public void setCartSale(ShopItemView selected, Double qty) {
		if (!selected.verifyQuantity(qty)) {
			showNotifiedMessageToSalesPerson(L.say(
					"Provided Quantity For #1 Greater Than Available In Store", selected.getItemDescription()));
			return;

		}
		SalesPackBean bean = salesShoppingCartModel.getRelatedBean(selected);
		if (bean == null) {
			return;
		}


		Double qtyBefore = bean.getQuantity();

		salesShoppingCartModel.setCartSaleQty(selected, bean, qty);

		// The inventory is moved by the difference from the old cart quantity, not by qty itself.
		// For example, going from 2 in the cart to 5 deducts 3, and going from 5 to 2 passes -3.
		// qtyBefore must therefore be read before setCartSaleQty runs.
		inventoryNavigatorModel.deductQuantity(selected, Double.valueOf(qty - qtyBefore), 0, 0);

		UserKeys salesStaff = getSalesPersonInCharge();
		String sessionId = salesShoppingCartModel.getCurrentSalesSessionId();

		// db entry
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
		// A return larger than the quantity in the cart is ignored entirely: nothing is removed
		// from the cart and nothing goes back to stock.
		if (retQty <= bean.getQuantity()) {

			salesShoppingCartModel.removeSale(bean.getItem(), retQty);

			inventoryNavigatorModel.addQuantity(bean.getItem(), retQty, 0, 0);

			// The sale buttons are disabled only once the last item has left the cart.
			if (salesShoppingCartModel.isCartEmpty()) {
				detailedSaleButton.setEnabled(false);
				fastSaleButton.setEnabled(false);
			}
		}

	}

	public void removeCartSaleItem(ShopItemView item) {

		SalesPackBean bean = salesShoppingCartModel.getRelatedBean(item);

		if (bean == null) {
			return;
		}


		// The audit removal runs before removeSale, so it still sees the full cart quantity. Its
		// key is the sales session id, a "-" and the barcode.
		RemoveOutgoingStockFromAuditOperation outgoingcall = new RemoveOutgoingStockFromAuditOperation(bean, UIContext
				.get().loadCurrentUser(), bean.getQuantity(), salesShoppingCartModel.getCurrentSalesSessionId() + "-"
				+ bean.getBarcode(), false);
		outgoingcall.operate();

		salesShoppingCartModel.removeSale(bean.getItem(), bean.getQuantity());

	}

	public void updateCartSale(ShopItemView selected, Double qty) {
		if (!selected.verifyQuantity(qty)) {
			showNotifiedMessageToSalesPerson(L.say("Provided Quantity For #1 Greater Than Available In Store", selected.getItemDescription()));
			return;

		}
		SalesPackBean bean = salesShoppingCartModel.getRelatedBean(selected);
		if (bean == null) {
			return;
		}

		salesShoppingCartModel.updateCartSale(selected, bean, qty);

		// Unlike setCartSale, this deducts the whole qty passed in, not a difference from what was
		// already in the cart.
		inventoryNavigatorModel.deductQuantity(selected, qty, 0, 0);

		updateButtonActionEvents();
		sendToDisplay(bean, salesShoppingCartModel.getTotalAmountReceivableInCart(),
				salesShoppingCartModel.getTotalItemsCountInCart());
	}

	private class PictureUploadTracker implements PicturePanel.PictureCloudUploadFeeback {

		private ShopItemView currentItem;

		public ShopItemView getCurrentItem() {
			return currentItem;
		}

		public void setCurrentItem(ShopItemView currentItem) {
			this.currentItem = currentItem;
		}

		@Override
		public void onUploadEnded(PicturePanel invoker, File contentPicture, String pathId, boolean serviceReachable) {
			// Uploads that finish while no item is tracked are not copied or linked.
			if (currentItem == null) {
				return;
			}
			// copy the uploaded picture into the local images folder and link it to the item
			ShopItem si = currentItem.loadItemObject();
			// This is a relative path, so the copy lands in an "images" folder under the process
			// working directory, named by pathId.
			File file = new File("images/");
			Global.log(this, "File Uploaded: " + file.getAbsolutePath());
			Path path = Path.here(contentPicture);
			Global.log(this, "Path Id 1 : " + pathId);
			path.copyToFolderPath(Path.here(file), pathId);

			UserKeys updater = UIContext.get().loadCurrentUser();
			UpdateShopItemOperation itsupte = new UpdateShopItemOperation(currentItem, updater) {

				@Override
				public void updateManagedShopItem(ShopItem item, UnitPrice price) {
					// Only empty picture slots are filled, and every empty slot gets the same
					// pathId. If all three links are empty, all three point to this upload; slots
					// that already hold a link keep it.
					if (si.getPictureFileLink() == null || si.getPictureFileLink().isEmpty()) {
						si.setPictureFileLink(pathId);
					}
					if (si.getPictureFileLink2() == null || si.getPictureFileLink2().isEmpty()) {
						si.setPictureFileLink2(pathId);
					}
					if (si.getPictureFileLink3() == null || si.getPictureFileLink3().isEmpty()) {
						si.setPictureFileLink3(pathId);
					}
				}
			};
			itsupte.operate();

		}

		@Override
		public void onUploadStarted(PicturePanel invoker, File contentPicture,
				String pathId) {
			
		}
	}


	private void displayMoreInfo(ShopItemView selected) {
		Date expires = selected.getExpireDate();
		// getExpireDate must not be null here, because both DateDuration and the after() checks
		// below use it.
		DateDuration dateDur = new DateDuration(new Date(), expires, true);
		String price = CommonMathsUtil.formatToOrdinaryViewable(selected.getUnitPrice());
		String itemInfo;
		// ignore expires
		if (expires.after(CommonDateUtils.nextNYears(40))) {
			itemInfo = "<i>Added on " + CommonDateUtils.formatDate3(selected.getAddedDate()) + " ( " + selected.getAge()
					+ ") | Location: " + selected.getShelf()
					+ (selected.getStoreWithEmId() == null ? "" : " (" + selected.getStoreWithEmId() + ")</i>");
		} else if (expires.after(new Date())) {
			itemInfo = "<i>Added on " + CommonDateUtils.formatDate3(selected.getAddedDate()) + "; Expires In "
					+ dateDur.toString() + ") | Location: " + selected.getShelf()
					+ (selected.getStoreWithEmId() == null ? "" : " (" + selected.getStoreWithEmId() + ")</i>");
		} else {
			itemInfo = "<i>Added on " + CommonDateUtils.formatDate3(selected.getAddedDate()) + "; Expired Since "
					+ dateDur.toString() + ") | Location: " + selected.getShelf()
					+ (selected.getStoreWithEmId() == null ? "" : " (" + selected.getStoreWithEmId() + ")</i>");
		}

		// TODO IMPROVE ADDITIONAL INFO
		String info = "<html><b><span>" + selected.getItemDescription() + "</span></b><br/><b>Price: " + price
				+ "</b>&nbsp;<br/>"
				+ "<span style=\"background-color:#F9F9F9;color:black; \"><b>Recipe/Remarks:</b> </span></html>";

		pictureTracker.setCurrentItem(holdingItem);

		info = "<html><span>" + selected.getItemDescription() + "[|]" + selected.getBarcode() + ", Batch No:"
				+ selected.getBatchCode() + " - " + itemInfo + " Price: " + price + "</span></html>";

		
		showNotifiedMessageToSalesPerson(info);
	}

	private final NiceDialogInteractionManager basicUIDialog = new NiceDialogInteractionManager<>();


	boolean disableFatherFrameCloseNotification;

	GenericItemCategoryViewPresenter presenter;

	@Override
	public void onItemSelected(ShopItemView selected, int r, int c) {
		if (selected == null) {
			return;
		}
		checkoutMoreButton.setEnabled(false);

		displayMoreInfo(selected);

		contextMenu.add(sellItem);

		// Reselecting the item already held adds it again only when touch and edit modes are both
		// on. Otherwise the code falls through and the selection is reset as if it were new.
		if (holdingItem != null && holdingItem.equals(selected)) {
			Global.log(this, "Already called");
			if (touchQuickButton.isSelected() && editBeforeSaleButton.isSelected()) {
				// directly call add to cart
				moveItemToOutgoing(SalesOption.ITEM_DISCOUNT, false, selected, r, c);
				return;
			} else {
				System.out.println("Not adding since called...");
			}
		}
		holdingItem = selected;

		embeddedNumPad1.resetNumberPadNoNtify();

		// Every fresh selection starts from an invoice volume of 0 and a pad that has been reset
		// without notifying listeners.
		selected.setInvoiceVolume(0.0);

		// add to cart when touch and edit modes are both on
		if (touchQuickButton.isSelected() && editBeforeSaleButton.isSelected()) {
			moveItemToOutgoing(SalesOption.ITEM_DISCOUNT, false, selected, r, c);
			return;
		}
		System.out.println("Not adding product..");
	}

	@Override
	public void onCartonAction(CartonMode mode, ShopItemView item, Double qty) {
		// The bulk-mode panel is closed first, even for items that do not come in cartons.
		BulkModeSwitchPanel.get(null).close();
		if (!item.getComesInCarton()) {
			return;
		}

		// Only SELL_IN_CARTON is acted on; every other mode does nothing.
		switch (mode) {
		case SELL_IN_CARTON:
			// An item already in the cart has its quantity updated. A new item is added using the
			// discount policy from the current sales settings.
			if (salesShoppingCartModel.containsItem(item)) {
				updateCartSale(item, qty);
			} else {
				SalesOption salesDiscountPolicy = HASettingsRegistry.loadSalesSettings()
						.loadSalesDiscountManagementOption();
				addItemsToSalesCart(salesDiscountPolicy, item, true,qty, "STOCK");

			}

			break;
		default:
			break;
		}

	}

	@Override
	public void onEnterPressed(ShopItemView paramT, int paramInt1, int paramInt2) {
		Global.log(this, "Ignoring enter key");
	}

	@Override
	public void onItemDoubleClicked(ShopItemView selected, int r, int c) {


		// In touch mode, double-clicks are ignored and single selection drives adding to the cart.
		if (touchQuickButton.isSelected()) {
			return;
		}

		// toggle the invoice volume between 1 and 0
		if (selected.getInvoiceVolume() == 0 && !(selected.isRaw() || selected.isRawMaterialForm())) {
			selected.setInvoiceVolume(1.0);
		} else {
			selected.setInvoiceVolume(0.0);
		}

		// Edit mode uses the item discount without a direct move. Otherwise the bulk discount is
		// used and the item moves straight to the cart.
		if (editBeforeSaleButton.isSelected()) {
			moveItemToOutgoing(SalesOption.ITEM_DISCOUNT, false, selected, r, c);
		} else {
			moveItemToOutgoing(SalesOption.BULK_DISCOUNT, true, selected, r, c);
		}
		
		
		if (touchQuickButton.isSelected() && !editBeforeSaleButton.isSelected()) {
			iSearchField.requestFocusInWindow();
			iSearchField.requestFocusInWindow();
			iSearchField.requestFocus();

		}
	}


	/**
	 * This method adds a single item to the sales cart. With editBeforeSale selected the item discount policy is used
	 * and the item is not moved directly; otherwise the bulk discount policy is used and the item is moved directly.
	 * Items without a unit price always use the item discount policy.
	 * 
	 * @param selected
	 * @param r
	 * @param c
	 */
	private void moveItemOnClickToOutgoing(ShopItemView selected, int r, int c) {
		showMessageToSalesPerson("Found #1 and Moved It To Cart", selected.toString());
		SalesOption salesDiscountPolicy = null;
		if (editBeforeSaleButton.isSelected()) {
			salesDiscountPolicy = SalesOption.ITEM_DISCOUNT;
		} else {
			salesDiscountPolicy = SalesOption.BULK_DISCOUNT;
		}

		// A zero unit price forces the item discount policy, whatever the edit toggle says.
		if (selected.getUnitPrice() == 0) {
			salesDiscountPolicy = SalesOption.ITEM_DISCOUNT;
		}
		moveItemToOutgoing(salesDiscountPolicy, !editBeforeSaleButton.isSelected(), selected, r, c);

		if (touchQuickButton.isSelected() && !editBeforeSaleButton.isSelected()) {
			iSearchField.requestFocusInWindow();
			iSearchField.requestFocusInWindow();
			iSearchField.requestFocus();

		}
		// The search text is selected so the next scan or typed entry replaces it.
		iSearchField.selectAll();
	



	}

    // Returns whether the item may be added, showing any dialog itself. OK passes silently and
    // OK_WARN passes after a notice. Any issue value not listed in the switch also passes, through
    // the final return.
    private boolean itemPermittedToSell(ShopItemView selected, Double incart, Double qty) {
        ItemPermissionManager itemManager = new ItemPermissionManager(selected, qty, incart, UIContext.get().loadCurrentUser(),
                generalSalesSettings);

        ItemPermissionManager.PermitIssues issues = itemManager.getIssue();
        System.out.println("Issues: " + issues);
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager(fatherFrame);
        switch (issues) {
            case OK:
                return true;
            case OK_WARN:
                ops.notifyBeforeContinue(itemManager.getWarning());
                return true;
            case AUDIT_LOCK:
                // An admin with override permission is asked and the answer decides. Anyone else
                // gets the warning and is refused.
                if (UIContext.get().isAdmin() && itemManager.getOverridePermitted()) {
                    return ops.askBeforeContinue(L.say(itemManager.getWarning(), ""),
                            L.say("Yes, Sell", ""), L.say("No", ""));
                }
                ops.notifyBeforeContinue(L.say(itemManager.getWarning(), ""));
                return false;
            case EXPIRED_PRODUCT:
                if (UIContext.get().isAdmin() && itemManager.getOverridePermitted()) {
                    return ops.askBeforeContinue(L.say(itemManager.getWarning(), ""),
                            L.say("Yes, Sell", ""), L.say("No", ""));
                }
                ops.notifyBeforeContinue(L.say(itemManager.getWarning(), ""));
                return false;
            case ITEM_LOCK:
                // ITEM_LOCK needs only the admin role. The other lock cases also require
                // getOverridePermitted().
                if (UIContext.get().isAdmin()) {
                    return ops.askBeforeContinue(L.say(itemManager.getWarning(), ""),
                            L.say("Yes, Sell", ""), L.say("No", ""));
                }
                ops.notifyBeforeContinue(L.say(itemManager.getWarning(), ""));
                return false;
            case VOLUME_LIMIT:
                if (UIContext.get().isAdmin() && itemManager.getOverridePermitted()) {
                    return ops.askBeforeContinue(L.say(itemManager.getWarning(), ""),
                            L.say("Yes, Sell", ""), L.say("No", ""));
                }
                ops.notifyBeforeContinue(L.say(itemManager.getWarning(), ""));
                return false;
            case NO_PRICE:
                if (UIContext.get().isAdmin() && itemManager.getOverridePermitted()) {
                    return ops.askBeforeContinue(L.say(itemManager.getWarning(), ""),
                            L.say("Yes, Sell", ""), L.say("No", ""));
                }
                ops.notifyBeforeContinue(L.say(itemManager.getWarning(), ""));
                return false;

        }

        return true;
    }

    @Override
    public void onApprove(ShopItemView data, Double directInvoiceVol) {
        // The inventory model's copy is used so the invoice volume set here travels with the item
        // into onApprove.
        ShopItemView selected = inventoryNavigatorModel.findItemOnly(data);

        selected.setInvoiceVolume(directInvoiceVol);
        onApprove(selected);
    }

    @Override
    public void onApprove(ShopItemView selected) {
        System.out.println("Settings Item: >>> " + selected);

        if (selected != null) {

            // The last approved item is kept even if the move below is refused.
            holdingItem = selected;

            if (salesShoppingCartModel.containsItem(selected)) {
                System.out.println("Settings Item 1: >>> YES contains");
                salesShoppingCartModel.findByCode(selected.getItemId());

                // An item already in the cart goes the direct BULK_DISCOUNT route only when direct
                // scan is on and edit-before-sale is off. Otherwise it opens the ITEM_DISCOUNT
                // editor. Row and column are -1 because no grid cell was clicked.
                if (directScanToOutCheck.isSelected() && !editBeforeSaleButton.isSelected()) {
                    System.out.println("Settings Item 2: >>> YES contains");
                    moveItemToOutgoing(SalesOption.BULK_DISCOUNT, true, selected, -1, -1);
                } else {
                    System.out.println("Settings Item 3: >>> YES contains");

                    // The pad is cleared without notifying listeners, so clearing it does not
                    // trigger another sale.
                    if (empadViewButton.isSelected()) {
                        embeddedNumPad1.resetNumberPadNoNtify();
                    }
                    moveItemToOutgoing(SalesOption.ITEM_DISCOUNT, false, selected, -1, -1);
                }

            } else {
                System.out.println("Settings Item 4: >>> YES contains");
                if (empadViewButton.isSelected()) {
                    embeddedNumPad1.resetNumberPadNoNtify();
                }

                // A new item is moved from the cell the navigator last located.
                moveItemOnClickToOutgoing(selected,
                        inventoryNavigatorModel.getLocatedRow(),
                        inventoryNavigatorModel.getLocatedColumn());
            }
        } else {
            showMessageToSalesPerson("This Item Does Not Exist in the database");
        }
    }

    @Override
    public final void moveItemToOutgoing(SalesOption salesDiscountPolicy, boolean direct, ShopItemView selected, int row, int column) {
        if (direct) {
            System.out.println("Item  direct: " + direct);

            if (selected.getVolume() < 1 && selected.isRawMaterialForm()) {
                moveItemToOutgoing(salesDiscountPolicy, direct, selected.getInvoiceVolume(), selected, row, column);
            } else {
                moveItemToOutgoing(salesDiscountPolicy, direct, selected.getInvoiceVolume(), selected, row, column);
            }
        } else {
            if (selected.getVolume() < 1 && selected.isRawMaterialForm()) {
                moveItemToOutgoing(salesDiscountPolicy, direct, selected.getInvoiceVolume(), selected, row, column);
            } else {
                moveItemToOutgoing(salesDiscountPolicy, direct, selected.getInvoiceVolume(), selected, row, column);
            }

        }
    }

    @Override
    public final void moveItemToOutgoing(SalesOption salesDiscountPolicy, boolean direct, Double defAmount, ShopItemView requested, int row, int column) {

        Double inCart = salesShoppingCartModel.getVolumeInCart(requested);
        System.out.println("Item in Cart: " + inCart);
        // The volume already in the cart is passed so the permission check sees the line total,
        // not just this addition. Nothing has been changed yet when this returns.
        if (!itemPermittedToSell(requested, inCart, defAmount)) {
            return;
        }
        cInvoice.setVisible(false);

        // The item is looked up again in the inventory model so stock counts and deductions use
        // the model's own instance. The requested invoice volume is copied onto it.
        ShopItemView selected = inventoryNavigatorModel.findItem(requested);
        selected.setInvoiceVolume(requested.getInvoiceVolume());
        SalesPackBean bean = null;
        // Stock must be above zero unless the item is a service or supports pre-order. Zero,
        // negative or NaN volume fails the > 0 test.
        if (!(selected.getVolume() > 0)
                && !selected.isServices() && !selected.loadItemObject().getSupportPreOrder()) {
            showMessageToSalesPerson("The Item Being Added is not registered as available");

        } else {

            if (!salesShoppingCartModel.containsItem(selected)) {

                Global.log(this, "Sales Options: " + salesDiscountPolicy);
                if (direct) {
                    bean = new SalesPackBean(selected);
                    bean.setItem(selected, defAmount);
                    bean.autoManagePricing(getCurrentCustomer(), selected.getUnitPrice(), generalSalesSettings.isAutoLoyal(), generalSalesSettings.isSystemManagedPricingAndDiscounts(), generalSalesSettings.isWholesaleOnly(), generalSalesSettings.isDiscount());
                } else {

                    // Only BULK_DISCOUNT and ITEM_DISCOUNT build a bean. Any other policy leaves
                    // it null, so the null check below returns without a sale.
                    switch (salesDiscountPolicy) {
                        case BULK_DISCOUNT:

                            bean = new SalesPackBean(selected);
                            bean.setItem(selected, defAmount);
                            bean.autoManagePricing(getCurrentCustomer(), selected.getUnitPrice(), generalSalesSettings.isAutoLoyal(), generalSalesSettings.isSystemManagedPricingAndDiscounts(), generalSalesSettings.isWholesaleOnly(), generalSalesSettings.isDiscount());

                            break;
                        case ITEM_DISCOUNT:

                            NiceDialogInteractionManager uiinput = new NiceDialogInteractionManager(fatherFrame);
                            Boolean sellInRawMode = HADataBinder.getBool("sales.sell.rawmode", false);
                            HADataBinder.getBool("sales.ecart.enforce.central.checkout", false);
                            HADataBinder.getBool("inventory.enforce.scale.standard", true);
                            // Editor choice is ordered. Raw mode or a raw item gets the raw
                            // editor. A non-service with the number pad toggle gets the pad
                            // editor. A service whose record is in raw format gets the raw editor.
                            // Everything else gets the integer editor.
                            if (sellInRawMode || selected.isRaw()) {

                                OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();
                                detailsForm.setItemView(getCurrentCustomer(), selected, salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
                                bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                                mani.resetRealtimeBlockMap(selected.getItemId());

                            } else if (!selected.isServices() && useNumberPadToSellButton.isSelected()) {
                                OutgoingPadInputIntItemSalesInfoEditor detailsForm = new OutgoingPadInputIntItemSalesInfoEditor();
                                detailsForm.setItemView(getCurrentCustomer(), selected, salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
                                bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 330, 550);
                                mani.resetRealtimeBlockMap(selected.getItemId());
                            } else if (selected.isServices() && (selected.getServiceRecord() != null)
                                    && selected.getServiceRecord().getInRawFormat()) {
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
                            break;
                        default:
                            break;
                    }

                }

                // A null bean means the dialog was cancelled or no bean was built. The item is
                // reset and the method returns before any inventory deduction, cart change or
                // database write.
                if (bean == null) {
                    mani.resetRealtimeBlockMap(selected.getItemId());
                    return;
                }
                // For the "rest_hope" cell choice the inventory display is not deducted. The cart
                // and the database are still updated.
                if (!cellChoiceType.equalsIgnoreCase("rest_hope")) {
                    inventoryNavigatorModel.deductQuantity(selected, bean.getQuantity(), row, column);
                }

                // Order matters: first the display deduction, then the cart entry, then the
                // background save. The save reads the cart model that was just updated.
                salesShoppingCartModel.createNewCartSale(selected, bean);

                UserKeys salesStaff = getSalesPersonInCharge();

                String sessionId = salesShoppingCartModel.getCurrentSalesSessionId();
                SalesPackDBHolder spackhold = new SalesPackDBHolder(bean, selected,
                        sessionId, salesStaff, salesShoppingCartModel,
                        generalSalesSettings);
                spackhold.execute();

            } else {
                System.out.println("Updating existing...2");
                bean = salesShoppingCartModel.getRelatedBean(selected);
                // An existing line is edited in a dialog unless it was a direct add with editing
                // off. In that case it is simply increased by defAmount.
                if (editBeforeSaleButton.isSelected() || !direct) {
                    NiceDialogInteractionManager uiinput = new NiceDialogInteractionManager(fatherFrame);
                    Boolean sellInRawMode = HADataBinder.getBool("sales.sell.rawmode", false);
                    if (sellInRawMode || selected.isRaw()) {
                        OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();
                        // The dialog starts from the current line's price, discount and quantity.
                        // The returned bean replaces the line, not adds to it.
                        detailsForm.setItemView(bean, bean.getUnitPrice(),
                                bean.getItem(),
                                bean.getUnitDiscount(),
                                bean.getQuantity(),
                                salesShoppingCartModel.getCurrentSalesSessionId(),
                                generalSalesSettings);

                        detailsForm.setCustomer(getCurrentCustomer());
                        bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                        mani.resetRealtimeBlockMap(selected.getItemId());

                    } else if (!selected.isServices() && useNumberPadToSellButton.isSelected()) {
                        OutgoingPadInputIntItemSalesInfoEditor detailsForm = new OutgoingPadInputIntItemSalesInfoEditor();
                        detailsForm.setItemView(bean, bean.getUnitPrice(),
                                bean.getItem(),
                                bean.getUnitDiscount(),
                                bean.getQuantity(),
                                salesShoppingCartModel.getCurrentSalesSessionId(),
                                generalSalesSettings);

                        detailsForm.setCustomer(getCurrentCustomer());
                        bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 330, 550);
                        mani.resetRealtimeBlockMap(selected.getItemId());
                    } else if (selected.isServices() && (selected.getServiceRecord() != null)
                            && selected.getServiceRecord().getInRawFormat()) {
                        OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();
                        detailsForm.setItemView(bean, bean.getUnitPrice(),
                                bean.getItem(),
                                bean.getUnitDiscount(),
                                bean.getQuantity(),
                                salesShoppingCartModel.getCurrentSalesSessionId(),
                                generalSalesSettings);

                        detailsForm.setCustomer(getCurrentCustomer());
                        bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                        mani.resetRealtimeBlockMap(selected.getItemId());
                    } else {
                        OutgoingIntItemSalesInfoEditor detailsForm = new OutgoingIntItemSalesInfoEditor();
                        detailsForm.setItemView(bean, bean.getUnitPrice(),
                                bean.getItem(),
                                bean.getUnitDiscount(),
                                bean.getQuantity(),
                                salesShoppingCartModel.getCurrentSalesSessionId(),
                                generalSalesSettings);

                        detailsForm.setCustomer(getCurrentCustomer());
                        bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                        mani.resetRealtimeBlockMap(selected.getItemId());
                    }

                    // A cancelled edit returns before any deduction or cart update. The item reset
                    // has already happened inside each branch.
                    if (bean == null) {
                        return;
                    }
                    if (!cellChoiceType.equalsIgnoreCase("rest_hope")) {
                        // The edited bean holds the whole line quantity. The item display is
                        // therefore reset before that full quantity is deducted.
                        inventoryNavigatorModel.resetItemDisplay(selected);
                        inventoryNavigatorModel.deductQuantity(selected, bean.getQuantity(), row, column);
                    }
                    salesShoppingCartModel.updateCartSaleInfo(selected, bean);
                    UserKeys salesStaff = getSalesPersonInCharge();

                    String sessionId = salesShoppingCartModel.getCurrentSalesSessionId();
                    SalesPackDBHolder spackhold = new SalesPackDBHolder(bean, selected,
                            sessionId, salesStaff, salesShoppingCartModel,
                            generalSalesSettings);
                    spackhold.execute();
                } else {
                    System.out.println("Increasing outgoing....direct>>>>>>>>>>>>>>>>>");
                    // A direct increase is applied only if one more unit fits. When it does not
                    // fit, nothing changes and no message is shown, though the display refresh
                    // below still runs.
                    if (validateQuantityNotExceed(selected, bean)) {
                        if (!cellChoiceType.equalsIgnoreCase("rest_hope")) {
                            inventoryNavigatorModel.deductQuantity(selected, defAmount, row, column);
                        }
                        salesShoppingCartModel.updateCartSale(selected, bean, defAmount);
                        UserKeys salesStaff = getSalesPersonInCharge();

                        String sessionId = salesShoppingCartModel.getCurrentSalesSessionId();
                        SalesPackDBHolder spackhold = new SalesPackDBHolder(bean, selected,
                                sessionId, salesStaff, salesShoppingCartModel,
                                generalSalesSettings);
                        spackhold.execute();
                    }
                }

            }

            // This runs after every path that does not return early. That includes the
            // not-available message and a failed quantity check, where bean may still be null; the
            // display is then not sent.
            outgoingSalesCartTable.scrollToPoint(0);
            updateButtonActionEvents();
            if (bean != null) {
                sendToDisplay(bean, salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());
            }
        }
    }

    // Checks the line quantity plus one unit. Under the strict policy, which defaults to on, the
    // value is converted through the item's measure and the item decides. Otherwise it is a raw
    // comparison. Example: a line of 4 with volume 5 passes (5 >= 5), while volume 4.5 fails.
    private boolean validateQuantityNotExceed(ShopItemView itemView, SalesPackBean bean) {
        Boolean strictcheck = HADataBinder.getBool("admin.policy.enable.strict.inventory", true);
        if (strictcheck) {
            Double n_quantity = itemView.getConvertedVolumeFromMeasure(bean.getQuantity() + 1);
            return itemView.verifyQuantityBeforeOutgoing(n_quantity);
        } else {
            return itemView.getVolume() >= (bean.getQuantity() + 1);
        }
    }

    // Adds bundle members with no permission check, no dialog and no "rest_hope" exception. Items
    // with no stock that are not services are skipped silently, and pre-order is not considered.
    public final void moveItemBundleKidsToOutgoing(Double defAmount, ShopItemView selected, int row, int column) {

        selected = inventoryNavigatorModel.findItem(selected);

        SalesPackBean bean = null;
        if (selected.getVolume() > 0 || selected.isServices()) {

            if (!salesShoppingCartModel.containsItem(selected)) {
                bean = new SalesPackBean(selected);
                // New lines get both extra values set to 0L. The deduction uses the bean's
                // resulting quantity, not defAmount directly.
                bean.setItem(selected, defAmount, 0L, 0L);
                inventoryNavigatorModel.deductQuantity(selected, bean.getQuantity(), row, column);
                salesShoppingCartModel.createNewCartSale(selected, bean);
                UserKeys salesStaff = getSalesPersonInCharge();

                String sessionId = salesShoppingCartModel.getCurrentSalesSessionId();
                SalesPackDBHolder spackhold = new SalesPackDBHolder(bean, selected,
                        sessionId, salesStaff, salesShoppingCartModel,
                        generalSalesSettings);
                spackhold.execute();

            } else {
                System.out.println("Updating existing...3");
                bean = salesShoppingCartModel.getRelatedBean(selected);
                // An existing line is re-priced from its own current unit price before being
                // increased by defAmount.
                bean.autoManagePricing(getCurrentCustomer(), bean.getUnitPrice(), generalSalesSettings.isAutoLoyal(), generalSalesSettings.isSystemManagedPricingAndDiscounts(), generalSalesSettings.isWholesaleOnly(), generalSalesSettings.isDiscount());
                inventoryNavigatorModel.deductQuantity(selected, defAmount, row, column);
                salesShoppingCartModel.updateCartSale(selected, bean, defAmount);

                UserKeys salesStaff = getSalesPersonInCharge();

                String sessionId = salesShoppingCartModel.getCurrentSalesSessionId();
                SalesPackDBHolder spackhold = new SalesPackDBHolder(bean, selected,
                        sessionId, salesStaff, salesShoppingCartModel,
                        generalSalesSettings);
                spackhold.execute();

            }

        }

    }

    // Despite the name, this clears the whole sale through resetSales, not just the held item, and
    // only after the user confirms.
    @Override
    public void clearHoldingItem() {
        boolean confirm = NiceDialogInteractionManager.askQuestion("Reset Sales?...");
        if (confirm) {
            resetSales();
        }
    }

    @Override
    public void updateCurrentItem(SalesPackBean selected) {
        // The pad is cleared with the non-notifying variant, unlike the resets, which call
        // resetNumberPad.
        holdingItem = selected.getItem();
        embeddedNumPad1.resetNumberPadDontNotify();
        displayMoreInfo(holdingItem);
    }

    // With a display currency chosen, the total is shown in it at the context's rate. Otherwise
    // the sales currency symbol is used at rate 1.0.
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
        if (countTotal > 0.0) {
            cartInfo.append("Total: ").append(CommonMathsUtil.formatToOrdinaryExchange(costTotal, rate)).
                    append(" for ").append(countTotal).append(" Items");
        } else {
            cartInfo.append("Total: ").append(CommonMathsUtil.formatToOrdinaryExchange(costTotal, rate));
        }
        // The placeholders are filled in order: symbol, converted total, quantity. For example
        // "$", "12.50" and "3" give "$12.50 (3 Qtys) ".
        String message = L.say("#1#2 (#3 Qtys) ", new String[]{m.getSymbol(), CommonMathsUtil.formatToOrdinaryExchange(costTotal, rate), CommonDataUtils.doubleForDisplay(countTotal)});
        String message2 = L.say("Sales ID: #1", new String[]{salesShoppingCartModel.getCurrentSalesSessionId()});
        outgoingCartItemTotalPriceLabel.setText("<html><p style=\"padding:5px;\">" + message + "</p></html>");
        cartInfoLabel.setText("<html><p style=\"padding:5px;\">" + message2 + "</p></html>");

    }


    @Override
    public void onSalesSuccessful(com.daldevex.harmony.salespoint.PostSalesListener.TransactionType salesObject, final PostSalesOuput bfeedback, String transactId, Date transactionTime, Long amountReceived) {
        // Feedback values other than ERROR, RESET and SUCCESS are ignored.
        switch (bfeedback.getFeedback()) {
            case ERROR:
                // A null issue list shows the plain error message. A list that is present but
                // empty shows nothing at all.
                if (bfeedback.getProductWithIssuesList() != null) {
                    if (!bfeedback.getProductWithIssuesList().isEmpty()) {
                        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
                        GenericInventoryTableModel imodel = new GenericInventoryTableModel(bfeedback.getProductWithIssuesList());
                        imodel.setInventoryModelEngine(new NotEnoughInventoryModelEngine());
                        ReOrderAlertTablePanel updateGrid = new ReOrderAlertTablePanel();
                        updateGrid.setModels(bfeedback.getProductWithIssuesList(), imodel);
                        updateGrid.setSpecialHeading("Transaction Error!");
                        updateGrid.hideIgnoreCheck();
                        updateGrid.setQuestion("The following items were not available or sufficient in stock at the time of sale. Please confirm");
                        // This is set before the table is displayed, so the grid opens with the
                        // adjusted quantities.
                        imodel.setInvoiceEqualsRemain();

                        ops.viewDataBeforeContinue(updateGrid, 800, 500);

                    }
                } else {
                    NiceDialogInteractionManager.alertInfo(this.fatherFrame, L.say(bfeedback.getMessage(), new String[]{""}));
                }

                break;

            case RESET:
                this.resetSales();
                showMessageToSalesPerson("The Last Sales was cancelled or reset");
                break;
            case SUCCESS:

                // The cart is emptied with false here but with true in both reset methods.
                salesShoppingCartModel.emptyOutgoingSalesCartBeanMap(false);
                inventoryNavigatorModel.fireTableDataChanged();

                // The invoice the sale came from is closed, stamped with the transaction time and
                // saved. It is then cleared so a later sale cannot close it again.
                if (this.currentInvoice != null) {


                    Global.log(this, "Closing Invoice:----" + this.currentInvoice);
                    this.currentInvoice.setInvoiceClosed(Boolean.TRUE);
                    this.currentInvoice.setLastUpdatedTime(transactionTime);
                    this.currentInvoice.setTreated(Boolean.TRUE);
                    new DefaultUpdateDataOperation(this.currentInvoice).operate();
                    Global.log(this, "Nulling Invoice onSalesSuccessful");
                    this.currentInvoice = null;
                } else {
                    Global.log(this, "Null Closing Invoice:----" + this.currentInvoice);
                }
                // When the panel sits in a frame, the flag is raised and the frame is hidden, with
                // no reset or message here. Only without a frame does the sale reset and report by
                // transaction type.
                if (this.fatherFrame != null) {
                    disableFatherFrameCloseNotification = true;
                    this.fatherFrame.setVisible(false);

                } else {
                    this.resetSales();
                    switch (salesObject) {

                        case ORDER_DEPOSIT:
                            showMessageToSalesPerson("The Last Order Placed Has Been Saved Awaiting Processing...");
                            break;

                        case SALES:
                            showMessageToSalesPerson("The Last Sales Has Been Completed Successfully...Next Customer");
                            HardwareSettings haset = HASettingsRegistry.getHardwareSetting();
                            String dspDefault = L.say("Thank you for shopping with us...", new String[]{""});
                            // The configured greeting text holds one greeting per line. One line
                            // is shown at random instead of the default thank-you text.
                            String setDefault = HADataBinder.get("customer.greetings.info", haset.getDisplayPoolDefaults());
                            if (setDefault != null && !setDefault.isEmpty()) {
                                // pick one of the configured greeting lines at random
                                String pieces[] = setDefault.split("\n");
                                int maxPickIndex = pieces.length;
                                Global.log(this, "Total Greeting Pick " + maxPickIndex);
                                // nextInt(n) returns 0 to n-1. With three greeting lines the
                                // choice is 0, 1 or 2.
                                int choice = new Random(System.nanoTime()).nextInt(maxPickIndex);
                                Global.log(this, "Greet Choice: " + choice);
                                if (choice < maxPickIndex) {
                                    dspDefault = pieces[choice];
                                }
                            }
                            sendToDisplay(dspDefault);

                            break;

                        case INVOICE:
                            showMessageToSalesPerson("The Last Invoice Has Been Created Successfully...Next Customer");
                            break;

                    }
                }
                break;
        }
    }

    // A lighter reset than resetSales. It clears the held item, num pad, invoice, block map and
    // cart, but keeps the same session, customer, coupon field and display. Note that it
    // re-enables the reset button after disabling it.
    public void lightReset() {

        resetButton.setEnabled(false);
        deleteInvoiceButton.setEnabled(false);
        resetButton.setText("<html>Reset Sale</html>");
        this.presenter = null;

        holdingItem = null;
        embeddedNumPad1.resetNumberPad();
        this.currentInvoice = null;
        this.checkoutMoreButton.setEnabled(false);
        mani.resetRealtimeBlockMap();
        saveInvoiceButton.setEnabled(true);
        this.resetButton.setEnabled(true);
        salesShoppingCartModel.emptyOutgoingSalesCartBeanMap(true);


    }

    // Starts a fresh sale. The old cart is emptied before a new transaction code and session
    // replace it. The settings are reloaded before the session is built from them. The table
    // control and the outgoing table are then pointed at the new model.
    @Override
    public void resetSales() {
        couponCodeField.setEnabled(false);
        resetButton.setEnabled(false);
        deleteInvoiceButton.setEnabled(false);
        resetButton.setText("<html>Reset Sale</html>");
        this.presenter = null;
        saveSalesButton.setEnabled(true);
        holdingItem = null;
        embeddedNumPad1.resetNumberPad();
        this.currentInvoice = null;
        this.checkoutMoreButton.setEnabled(false);
        mani.resetRealtimeBlockMap();
        saveInvoiceButton.setEnabled(true);
        salesShoppingCartModel.emptyOutgoingSalesCartBeanMap(true);
        cInvoice.resetAndLoad(getSalesPersonInCharge());

        enterCustomerAction = new CreateQuickContactAction(customerIDField, this);
        customerIDField.setAction(enterCustomerAction);
        // This runs while the old session is still in place, so the Sales ID shown here belongs to
        // the old cart. The label is overwritten further down with the new session's ID.
        updateCartInfoDisplay(0L, 0.0);

        String transactionCode = UIContext.get().generateSalesRef();
        if (fatherFrame != null) {
            this.fatherFrame.setTitle(L.say("Transaction No: #1", new String[]{transactionCode}));
        }

        generalSalesSettings.reloadSettings();
        // Every field that holds the cart model must be given this new instance. Otherwise they
        // keep working on the old session.
        salesShoppingCartModel = UIContext.get().getSalesSession(transactionCode, generalSalesSettings);
        salesTableControl.setSalesShoppingCartModel(salesShoppingCartModel);
        mani.setSalesModel(salesShoppingCartModel);
        cAction = new SalesPromoCodeProcessing(new Date(), salesShoppingCartModel);
        UIContext.get().propagateToUIListeners("DUO_SURACE", transactionCode, UIPropagationMode.SALES);
        // The signed-in staff member becomes the default buyer. isCustomerNullItem treats this as
        // having no real customer.
        Customer currentCustomer = new StaffAsCustomerOperation(UIContext.get().loadCurrentUser()).operate();
        setCurrentCustomer(currentCustomer);
        saveSalesButton.setText(L.sayInSimpleHTML("Save Order", new Object[]{""}));
        clearCustomerButtonActionPerformed(null);
        iSearchField.requestFocusInWindow();
        generateNewSessionNo();
        fastSaleButton.setEnabled(true);

        outgoingCartItemTotalPriceLabel.setText("<html><p style=\"padding:5px;\">0.00</p></html>");
        configureOutgoingSalesTable(salesShoppingCartModel);
        mobilePayOrCashButton.setEnabled(false);
        this.resetButton.setEnabled(true);
        this.inventoryNavigatorModel.cleanUp();
        this.sendToDisplay("Welcome To " + UIContext.get().getStoreName());
        String message3 = L.say("Sales ID : #1", new String[]{salesShoppingCartModel.getCurrentSalesSessionId()});
        cartInfoLabel.setText("<html><p style=\"padding:5px;\">" + message3 + "</p></html>");
        // Pay by Bluetooth is on only when the key exists and its text equals "YES" in any case,
        // so "yes" enables it. A missing key disables it.
        this.bluetoothPayEnabled = UIContext.get().openKey("BLUETOOTH_ENABLED") != null && UIContext.get().openKey("BLUETOOTH_ENABLED").toString().equalsIgnoreCase("YES");
        if (!bluetoothPayEnabled) {
            cartInfoLabel.setIcon(ImageResources.get().findImageIcon("cartn_out24.png", false));
        } else {
            cartInfoLabel.setIcon(ImageResources.get().findImageIcon("bluetooth_wide32.png"));
        }
        enablePaymentButtons();
    }

    public void hideItemControl() {
    }

    @UIRole(roleName = {KeyType.SALES_KEY, KeyType.ADMIN_KEY}, roleKeys = {"SALES_can_remove_from_outgoing"})
    private class CancelSalesAction extends HAExtendedUIPluginAction<Object> {


        public CancelSalesAction() {
            super("<html>Reset Sale</html>");
        }

        @Override
        public String getActionDisplayInfo() {
            return "Reset of Sales Outgoing Cart";
        }

        // After confirmation the sale is reset and the view switches back to stock only.
        @Override
        public void performAction(NiceDialogInteractionManager<Object> ops) {
            ops.setFatherFrame(SalesViewForStockViewItemsPanel.this.fatherFrame);
            boolean ok = ops.askBeforeContinue(L.say("Clear All And Restart?", new String[]{""}), L.say("Yes, Reset", new String[]{""}), L.say("No", new String[]{""}));
            if (ok) {
                logUserAction("Sale was reset by user");
                resetSales();
                switchToStockOnly();
                showMessageToSalesPerson("You Have Reset The Current Sale");
            }
        }
    }

    @UIRole(roleName = {KeyType.SALES_KEY, KeyType.ADMIN_KEY}, roleKeys = {"SALES_can_remove_from_outgoing"})
    private class OverridePayEvents extends HAExtendedUIPluginAction<Object> {


        public OverridePayEvents() {
            super("<html>Override Pay</html>");
        }

        @Override
        public String getActionDisplayInfo() {
            return "Reset ongoing payment";
        }

        // Payment buttons are only re-enabled after the warning is accepted. A null POS terminal
        // response is then sent to the UI listeners.
        @Override
        public void performAction(NiceDialogInteractionManager<Object> ops) {
            ops.setFatherFrame(SalesViewForStockViewItemsPanel.this.fatherFrame);
            boolean ok = ops.askBeforeContinue(L.say("WARNING!. Before you override ongoing pay, ensure you can completely cancelled the payment process on your POS terminal. Failure to do this could lead to ongoing payment being disconnected from your sales invoice. Continue?", new String[]{""}), L.say("Yes, Override", new String[]{""}), L.say("No", new String[]{""}), 450, 340);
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

    // The presenter is stored even when null. A null presenter stops here with nothing else
    // changed.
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
            // For a popup category the item list is read at once, and only the first item is added
            // with quantity 1. An empty list adds nothing, and any further items are ignored.
            if (presenter.shouldPopupSales()) {
                List<ShopItemView> items = gdp.operate();
                if (!items.isEmpty()) {
                    ShopItemView si = items.get(0);
                    onApprove(si, 1.00);
                }
            } else {
                showMessageToSalesPerson(presenter.getFullView());
                if (presenter.isLastCat()) {
                }

            }
        }

    }

    @Override
    public void onOperation(AbstractReadListOperation<ShopItemView> views, boolean lastCategory, GenericItemCategoryViewPresenter invoker) {

    }

    @Override
    public void onCreateNewStock(GenericItemCategoryViewPresenter presenter) {

    }

    // True when there is no buyer or the buyer is the signed-in staff member, which is the default
    // that resetSales sets.
    private boolean isCustomerNullItem() {
        if (currentCustomerBuyer == null) {
            return true;
        }
        if (currentCustomerBuyer == null ? false : currentCustomerBuyer.isStaff(UIContext.get().loadCurrentUser())) {
            return true;
        }
        return false;

    }

    // Only final results, not realtime ones, open a dialog. No match opens a new-customer entry
    // prefilled from the parsed search text. Otherwise the user picks from the matches. Cancelling
    // either dialog returns null and leaves the current customer as it is.
    @Override
    public void onCustomerResults(boolean realtimeResults, String data, List<Customer> cList) {
        if (!realtimeResults) {
            NiceDialogInteractionManager ops = new NiceDialogInteractionManager(fatherFrame);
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
		
}

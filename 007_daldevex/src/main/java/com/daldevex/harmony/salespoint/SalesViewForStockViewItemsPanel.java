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

/**
 * Only the listed key types may open this panel, and the user must also hold the
 * SALES_can_sell_items role key.
 */
@UIRole(roleName = {(KeyType.ADMIN_KEY), (KeyType.SALES_KEY), (KeyType.MANAGER_KEY)}, roleKeys = {"SALES_can_sell_items"}) 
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
    
    private double cellWidthAutoMark = 190;
    private int dividerPosition;
    private SimpleJListEmbedChoiceInputPanel<Customer> sjcom;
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
        // This must run before the invoice block below. salesShoppingCartModel is first assigned
        // inside createAllComponents, and that step also sets the staff user as the current
        // customer.
        createAllComponents(transactionCode, cartItems);
		if (invoice != null) {
			Customer c=(Customer) new InvoiceOperations.LoadCustomerForInvoiceOperation(invoice).operate();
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
		
		loadSalesWindow(transactionCode,  cartItems,defaultStoreId,false);
		
	}
	
	@Override
	public void loadSalesWindow(String transactionCode,
			Map<Long, SalesPackBean> cartItems, StoreCell defaultStoreIdx,boolean recreate) {
		System.out.println("Initing agains....");
		if(inited){
			return;
		}
		defaultStoreId=defaultStoreIdx;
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
  		Customer currentCustomer=(Customer) new StaffAsCustomerOperation(UIContext.get().loadCurrentUser()).operate();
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
		
}

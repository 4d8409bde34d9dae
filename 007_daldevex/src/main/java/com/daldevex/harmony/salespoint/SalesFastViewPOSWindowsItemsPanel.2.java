package com.daldevex.harmony.salespoint;
import com.daldevex.data.operations.data.AbstractReadListOperation;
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
import com.daldevex.harmony.salespoint.models.SalesOfficerInventoryNavigatorModel;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.harmony.salespoint.paymentmethods.SalesPromoCodeProcessing;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.salespoint.entities.Customer;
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
import com.daldevex.salespoint.operations.barcode.LocateShopItemViewByBarCodeOperation;
import com.daldevex.salespoint.operations.shopitems.ListShopItemsForInventoryOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.users.StaffAsCustomerOperation;
import com.daldevex.salespoint.search.InventoryDeepSearchTweak;
import com.daldevex.salespoint.search.InventoryDeepSearchTweakRegistry;

import ha.lang.L;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;

@UIRole(roleName={KeyType.ADMIN_KEY,KeyType.SALES_KEY,KeyType.MANAGER_KEY},roleKeys={"SALES_can_sell_items"})
public final class SalesFastViewPOSWindowsItemsPanel extends Theme_99CC00_HarmonyPanel implements TableCellRenderer,
        SalesInteractionListener, TableContextTriggerListener<ShopItemView>, TableItemSelectionListener<ShopItemView>,
        ShopCategoryItemsListEventListener, InputFeedbackListener<Double>, CartonOpeningListener,
        CustomerSelectionListener, TableModelListener, CustomerDataListener, UIPropagationListener,
        TopApplicationModule, InvoiceProcessingObject, InventoryDataSelectionCallback, EmbeddedNumPad.NumberPadListener,
        PostSalesListener {

    //beans and components
    private SalesOfficerInventoryNavigatorModel inventoryNavigatorModel;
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
    private StoreCell defaultStoreId;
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
    private Integer searchPage;
    private String salesMode;
    private HarmonyHomeFrameable homeframe;
    private SalesViewStockSearchManipulator mani;
    private boolean loadedOnStart;
    private boolean bluetoothPayEnabled;
    private String cellChoiceType;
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
   
    // Holds button settings by key, filled while the components are built.
    private Map<String,Object> buttonUIConfigMap = new HashMap<String,Object>();
    
    //connected customer for the sales
    private Customer currentCustomerBuyer;
    
    private void createAllComponents(String transactionCode,Map<Long,SalesPackBean> cartItems, StoreCell defaultStoreId,boolean recreatemodel){
        // The buyer defaults to the logged-in staff member until a customer is chosen.
        currentCustomerBuyer = (Customer)new StaffAsCustomerOperation(UIContext.get().loadCurrentUser()).operate();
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
        // switchToStockOnly runs on a new thread, so this method returns before the switch is
        // done.
        Runnable run = new Runnable() {

            @Override
            public void run() {
                switchToStockOnly();
            }
        };
        (new Thread(run)).start();

    }
}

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

@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.SALES_KEY, KeyType.MANAGER_KEY}, roleKeys = "SALES_can_sell_items")
public final class SalesFastViewPOSWindowsItemsPanel extends Theme_99CC00_HarmonyPanel implements TableCellRenderer,
        SalesInteractionListener, TableContextTriggerListener<ShopItemView>, TableItemSelectionListener<ShopItemView>,
        ShopCategoryItemsListEventListener, InputFeedbackListener<Double>, CartonOpeningListener,
        CustomerSelectionListener, TableModelListener, CustomerDataListener, UIPropagationListener,
        TopApplicationModule, InvoiceProcessingObject, InventoryDataSelectionCallback, EmbeddedNumPad.NumberPadListener,
        PostSalesListener {

    // Starting value only; initializeSettings overwrites it.
    private double cellWidthAutoMark = 190;

    private String cellChoiceType;

    private SimpleOrderLineItemAsyncLoadingTable cInvoice;

    private JButton deleteInvoiceButton;

    private JButton saveSalesButton;

    private Customer currentCustomerBuyer;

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

    private boolean exemptRawMaterials;

    private Boolean useservices;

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
            Customer c = (Customer) new InvoiceOperations.LoadCustomerForInvoiceOperation(cInvoice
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
        currentCustomerBuyer = (Customer) new StaffAsCustomerOperation(UIContext.get()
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
        loadSalesWindow(transactionCode, cartItems, this.defaultStoreId, false);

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

    
   

}

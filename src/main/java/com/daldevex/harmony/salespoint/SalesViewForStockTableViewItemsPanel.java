/*
 * Runs a point-of-sale screen in which a stock table feeds a shopping cart model, and payment,
 * order and coupon buttons act on that cart. Items reach the cart through onApprove,
 * onItemSelected and moveItemToOutgoing, which check permission in itemPermittedToSell, book
 * outgoing stock through an operation and deduct the shown volume so stock display and cart stay
 * in step. Handlers share one cart model, an optional loaded order (currentInvoice) and one picked
 * item (holdingItem). resetSales swaps in a fresh session model and points the table control,
 * search helper, promo processor and cart table at it. initComponents must run before
 * createAllComponents, and both before any handler fires.
 */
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
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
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
import javax.swing.JComponent;
import javax.swing.JToolBar;
import javax.swing.event.TableModelEvent;
import com.daldevex.harmony.devices.ConfigureDevicesAction;
import com.daldevex.harmony.plugin.accounts.statements.LoadSystemReportsAction;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.settings.GeneralSimplePOSSettingsAction;
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;
import com.daldevex.salespoint.gui.desktop.models.InventorySortKeysListModel;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JSeparator;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.harmony.actions.dialogs.ModalWindowDialogUI;
import com.daldevex.harmony.plugin.customer.OpenCustomerDetailsAction;
import com.daldevex.harmony.plugin.customer.various.CustomerBookTableRenderingConfigurer;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHarmonyRenderingConfigurableTable;
import com.daldevex.salespoint.operations.customer.ListCustomerOperation;
import com.daldevex.salespoint.operations.shopitems.ListShopItemsForInventoryOperation;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.util.Calendar;
import com.daldevex.harmony.processplugs.hamarketplace.AddItemPicturePublishPanel1;
import com.daldevex.harmony.salespoint.actions.PlaceOrderDirectInvoiceAction;
import com.daldevex.harmony.salespoint.actions.SaveOrderOnlyAction;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import javax.swing.BorderFactory;
import org.apache.commons.lang.WordUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.devices.printers.ThermalReceiptPrinting;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.plugin.accounts.sales.AggregateSalesInvoiceReportPerStaffPrint;
import com.daldevex.harmony.processplugs.datasync.SalesBulkPostOnlineSyncCallPlug;
import com.daldevex.harmony.salespoint.actions.BankTransferVerifySalesDirectAction;
import com.daldevex.harmony.settings.HardwareSettings;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.gui.desktop.inventory.RemoteInventorySearchTableForm;
import com.daldevex.salespoint.gui.desktop.util.WindowUtils;
import com.daldevex.salespoint.inventory.delegation.ListShopConnectionOperation;
import com.daldevex.salespoint.operations.sales.CreateDynamicServiceChargeOperation;
import com.daldevex.salespoint.operations.sales.LoadSalesByCartNumber;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collection;
import com.daldevex.harmony.plugin.customer.actions.CustomerContactAutoCreateSystem;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessType;
import com.daldevex.harmony.salespoint.actions.LoadInvoiceForSalesAction;
import com.daldevex.harmony.salespoint.actions.LoadReceiptModelForSalesAction;
import com.daldevex.harmony.settings.SalesOption;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.operations.customer.LoadCustomerWithReferenceOperation;
import com.daldevex.salespoint.operations.invoicing.CreateInvoiceForCustomerOperation;
import com.daldevex.salespoint.operations.invoicing.ListItemsUnderInvoiceOperation;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;
import java.util.LinkedList;
import org.apache.commons.lang.time.DateUtils;
import com.daldevex.harmony.devices.mobilepayment.QRCodePaymentProcessingAction;
import com.daldevex.harmony.salespoint.actions.CashOnlySalesAction;
import com.daldevex.path.Path;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.operations.sales.beans.CreateOutGoingSalesItemOperation;
import com.daldevex.salespoint.operations.sales.beans.RemoveOutgoingStockFromAuditOperation;
import com.daldevex.salespoint.operations.shopitems.UpdateShopItemOperation;
import java.io.File;
import com.daldevex.data.utils.DateDuration;
import com.daldevex.harmony.salespoint.actions.outgoing.ItemPermissionManager;
import com.daldevex.salespoint.gui.desktop.inventory.categories.GenericItemCategoryViewPresenter;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.salespoint.gui.desktop.inventory.audit.ReOrderAlertTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.NotEnoughInventoryModelEngine;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import java.util.Random;
import com.daldevex.salespoint.operations.customer.CustomerNameParser;

/**
 * Declares the admin, sales and manager keys and the SALES_can_sell_items role key for this panel.
 *
 * Annotation values must be compile-time constants, so the three KeyType role keys and the
 * permission string are fixed at build time. The compiler does not check the permission string
 * against anything, so a typo in it goes unnoticed until run time.
 *
 * Shown only to admin, sales and manager keys, further gated by the SALES_can_sell_items role key.
 *
 * Open only to admin, sales and manager key types that also hold the "SALES_can_sell_items" role
 * key. The panel keeps one cart model, an optional invoice being re-edited (currentInvoice) and
 * one item picked from stock (holdingItem).
 *
 * Point-of-sale panel for selling stock items through the outgoing sales cart.
 *
 * Only admin, sales or manager keys holding the sell permission can open this view.
 *
 * Sales Point Sale Panel for selecting Items from Shop table to sell by
 * checking out through POS and Stock Deduction
 *
 *
 * A Customizable Sales Screen with Stock list.
 *
 *
 * Sales screen. Moves stock items into the outgoing cart, keeps the stock display in step and
 * reacts to the result of posting a sale.
 *
 * This is the main sales screen. Access requires one of the admin, sales or manager keys together
 * with the "SALES_can_sell_items" role key.
 */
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


    // Column width read from the setting columns.pos.inventory.cellwidth. createAllComponents
    // falls back to 190, while salesHomeViewActionPerformed and switchToServicesView fall back to
    // 200, so the value seen depends on which path ran last when the setting is absent.
    private double cellWidthAutoMark = 190;
    // Reset to 0 on every createAllComponents call.
    private int dividerPosition;
    // Customer pick list built in createAllComponents. Selecting an entry casts it to Customer and
    // routes it to onCustomerInfo, which applies the customer and may also start checkout.
    private SimpleJListEmbedChoiceInputPanel<Customer> sjcom;
    //#################################
    //SPECIFIC TO SALES INVOICES
    //#################################
    private SimpleOrderLineItemAsyncLoadingTable cInvoice;
    // Shows the sales session id, or a payment-in-progress note while a POS terminal request is
    // open. Its icon marks whether bluetooth payment is on, and resetSales and createAllComponents
    // both set that icon from the BLUETOOTH_ENABLED key.
    private TGrayThemeLabel cartInfoLabel;
    // Heading item of the stock row popup; it and contextMenu are handed to
    // ItemViewSalesCellDisplayTableContextManager in createAllComponents.
    private JMenuItem contextHeading;
    // Popup for stock rows. onItemSelected adds sellItem to it on each selection.
    private JPopupMenu contextMenu;
    // Free-text customer entry holding a name and mobile. processCustomer disables it once a
    // customer is set, and clearCustomerButtonActionPerformed re-enables it and restores the
    // placeholder text.
    private FadeTextField customerIDField;
    // Report buttons panel; createAllComponents and clearCustomerButtonActionPerformed both force
    // it visible.
    private RoundedBlackPanel dayReportButtonPanel;
    private JButton detailedSaleButton;
    // Saved per user under ui.sales.cartview.directscan. In onApprove, when the scanned item is
    // already in the cart and edit before sale is off, a selected state adds the item's invoice
    // volume straight to the line with no dialog.
    private JToggleButton directScanToOutCheck;
    // Saved per user under receipt.cancel.print.afterpost; this panel only reads the flag at
    // start-up and writes it back when toggled.
    private JToggleButton dontPrintButton;
    // Selected stands for the UNIT_DISCOUNT value of sales.discount.mode. While selected, items go
    // through an editor dialog under ITEM_DISCOUNT before reaching the cart; while cleared, double
    // clicks and scans add them directly.
    private JToggleButton editBeforeSaleButton;
    // Second toggle for the same sales.discount.mode setting. Its item listener saves the mode and
    // its action listener copies its state onto editBeforeSaleButton.
    private JToggleButton editBeforeSaleButton1;
    // On-screen number pad. This panel is its NumberPadListener, so pad values arrive in
    // onQuantityValue, onClearPadQuantity and onQuantityFieldUpdate and always act on holdingItem.
    private EmbeddedNumPad embeddedNumPad1;
    // Shows or hides extraControlPanel, which holds the number pad and the side button panels.
    private JToggleButton empadViewButton;
    // Saved per user. While selected, every cart model change seen in tableChanged also starts an
    // asynchronous promotion computation that refreshes the totals when done.
    private JToggleButton enableInstantPromoCheck;

    // Checkout button. What it does comes from the CheckOutSalesAction installed by
    // updateButtonActionEvents; its own action listener method is empty.
    private JButton fastSaleButton;
    private RoundedBlackPanel fastSaleButtonPanel;
    // Main scan and search field. Most handlers hand focus back here,
    // KeyBindingFromSearchConfigurer attaches the shared key bindings, and Ctrl+F in other fields
    // returns to it.
    private SmallFadeTextField iSearchField;
    // Shows the software version and user name written by setLoggedInUser.
    private JLabel loggedInUserLabel1;

    // Its Action alternates: ChooseCustomerAtSalesAction while no customer is chosen,
    // OpenCustomerDetailsAction after processCustomer, and back again on
    // clearCustomerButtonActionPerformed.
    private JButton openCustomersButton;
    private JToggleButton openMenuesButton;
    // Popup for cart rows, given with its heading item to OutgoingItemWindowDeductor.
    private JPopupMenu outgoingContextMenu;
    private JMenuItem outgoingHeaderMenu;
    // Cart display. Its JTable model is the current salesShoppingCartModel and is reset through
    // configureOutgoingSalesTable whenever the model object is replaced.
    private OutgoingSalesItemsDisplayTablePanel outgoingSalesCartTable;
    // Category quick buttons, linked to the stock panel with addTableModel in createAllComponents.
    // Visibility follows showCategoriesButton and the per-user posview.show.categories setting.
    private SimpleCategoryQuickTable salesCategoryLayoutTable1;
    private TGrayThemeSimplePanel salesInnerParentContainer;
    private RoundedBlackPanel scanFieldButtonPanel;
    private JToggleButton showCategoriesButton;
    // Stock list beside the cart. findItem returns the panel's own row object for an item, and
    // deductQuantity and addQuantity move the displayed volumes whenever cart quantities change.
    private SalesPointInventoryEmbedPanel tableEmbedReportPlainPanel1;
    // Touch mode. While selected, a single click moves an item to the cart when edit before sale
    // is on, and onItemDoubleClicked returns at once. Admins store it globally, others per user.
    private JToggleButton touchQuickButton;
    // Realtime search flag, saved per user under search.realtime.at.sales and reported by
    // isRealtimeSearchEnabled.
    private JToggleButton triggerRealtimeSearchButton;
    // Blank panel built in createAllComponents with its edges ignored.
    private PlainThemePanel empty;
    //####################################
    //CONTROL MEMBERS
    //####################################
    private SalesShoppingCartPackTableModel salesShoppingCartModel;
    // Drives the stock table. configureStockPoolTableContextControl sets this panel as its sales
    // interface, selector callback, trigger and selection listener, so row events come back here.
    private ItemViewSalesCellDisplayTableContextManager inventoryViewTableControl;
    // Controls the cart table. It must receive the new model through setSalesShoppingCartModel
    // each time salesShoppingCartModel is replaced, as resetSales and the invoice loaders do;
    // otherwise it keeps acting on the old cart.
    private OutgoingItemWindowDeductor salesTableControl;
    // Sales person who owns the current sale. getSalesPersonInCharge falls back to the logged-in
    // user while this is null without storing that user.
    private UserKeys salesPersonInCharge;
    // Settings passed to every pricing call, editor and checkout action. The two-argument
    // createAllComponents always replaces it, while the three-argument loadSalesWindow creates it
    // only when null.
    private SalesSettings generalSalesSettings;
    //used by the exported view to trigger close
    private JFrame fatherFrame;
    // Quick contact creation bound to customerIDField both as its Action and as a document
    // listener; resetSales builds a new one and rebinds it.
    private CreateQuickContactAction enterCustomerAction;
    // Promo code processor bound to one cart model and the time it was built. It is rebuilt
    // whenever the cart model changes, in resetSales and processInvoiceItem, so codes apply to the
    // live cart.
    private SalesPromoCodeProcessing cAction;
    // Receives picture upload results; displayMoreInfo points it at the item last shown, and
    // uploads then link to that item.
    private PictureUploadTracker pictureTracker;
    // Read from admin.policy.sales.enable.deepaudit, false by default.
    private Boolean deepAuditMode;
    // Store whose stock this view lists and sells from. getCurrentStoreCell prefers
    // virtualSellingStore over it, and switchToStockOnly passes it to the cart model.
    private StoreCell defaultStoreId;
    // Home frame reference kept only for its getter and setter.
    private HarmonyHomeFrameable homeframe;
    // Set after the first successful loadSalesWindow. Later calls to either loadSalesWindow
    // overload return at once, so one panel is built only once.
    private boolean inited;
    // Search helper that keeps a per-item realtime block map. It must point at the current cart
    // model, and each editor dialog clears the entry for its item afterwards.
    private SalesViewStockSearchManipulator mani;
    // Checked as the last step of loadPanelResources.
    private boolean loadedOnStart;
    // True when the BLUETOOTH_ENABLED key reads YES in any case, or after a BLUETOOTH_ENABLED
    // event; decides the cart label icon.
    private boolean bluetoothPayEnabled;
    private InetAddress address;

    /**
     * Creates new form SalesViewForStockTableViewItemsPanel
     */
    public SalesViewForStockTableViewItemsPanel(String transactionCode, CustomerInvoice invoice) {

        // Starts with an empty, insertion-ordered cart map handed to the sales session.
        Map<Long, SalesPackBean> cartItems = new LinkedHashMap<>();

        // The components must exist first, because createAllComponents configures and wires them.
        initComponents();


        // defaultStoreId has not been assigned yet at this point, so the store the two-argument
        // path passes on is null.
        createAllComponents(transactionCode, cartItems);

        // A non-null invoice reloads a saved order: its customer is applied with processCustomer,
        // the cart model loads the order, and the buttons and totals are then refreshed from the
        // filled cart.
        if (invoice != null) {

            Customer c = new InvoiceOperations.LoadCustomerForInvoiceOperation(invoice).operate();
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
        // The panel itself serves as the viewing component for the POS window.
        return this;
    }

    @Override
    public void loadSalesWindow(String transactionCode, Map<Long, SalesPackBean> cartItems) {
        // Builds a local store cell from the store data exchange id. HADataBinder may swap it for
        // a licensed cashier-point store object, keeping the local cell as fallback, and the
        // result becomes defaultStoreId.
        String store = UIContext.get().getStoreDataExchangeId();
        StoreCell nm = new StoreCell(store, "Local Store");
        defaultStoreId = (StoreCell) HADataBinder.getObjectByLicense("inventory.virtual.store.cashier.point.object", nm);
        loadSalesWindow(transactionCode, cartItems, defaultStoreId);
    }

    @Override
    public void loadSalesWindow(String transactionCode, Map<Long, SalesPackBean> cartItems, StoreCell defaultStoreIdx, boolean recreate) {

        System.out.println("Initing agains....");

        // Guard: a panel already built ignores further load calls, so settings and components are
        // not wired twice.
        if (this.inited) {
            return;
        }

        defaultStoreId = defaultStoreIdx;
        // The recreate flag is passed through unchanged to createAllComponents.
        createAllComponents(transactionCode, cartItems, defaultStoreId, recreate);
        // The stock view switch is queued on the event dispatch thread and runs after this call
        // returns.
        switchScreenToDefault();

        inited = true;
    }

    public void loadSalesWindow(String transactionCode, Map<Long, SalesPackBean> cartItems, StoreCell defaultStoreIdx) {
        System.out.println("Initing agains....");

        if (this.inited) {
            return;
        }

        defaultStoreId = defaultStoreIdx;
        // Settings are created only when absent, so settings given earlier survive this overload.
        if (generalSalesSettings == null) {
            generalSalesSettings = new SalesSettings();
        }
        // Recreation is always off on this path.
        createAllComponents(transactionCode, cartItems, defaultStoreId, false);
        switchScreenToDefault();

        inited = true;
    }

    private void createAllComponents(String transactionCode, Map<Long, SalesPackBean> cartItems) {
        // Always fresh settings, then the field defaultStoreId and no recreation.
        generalSalesSettings = new SalesSettings();
        createAllComponents(transactionCode, cartItems, this.defaultStoreId, false);
    }

    // Builds the sales view state in a fixed order: cart model first, then the controls that
    // capture it, then listeners, toggles and displays. The table control, search helper and promo
    // processor receive salesShoppingCartModel as they are built, so assigning the model later
    // would leave them holding a stale or null cart.
    private void createAllComponents(String transactionCode, Map<Long, SalesPackBean> cartItems, StoreCell defaultStoreId, boolean recreatemodel) {

        // VAT basics load before any SalesPackBean is created in this view.
        SalesPackBean.loadVatBasics();
        dividerPosition = 0;
        empty = new PlainThemePanel();
        empty.setIgnoreEdges(true);

        deepAuditMode = HADataBinder.getBool("admin.policy.sales.enable.deepaudit", Boolean.FALSE);

        // This text is replaced whenever processCustomer or clearCustomerButtonActionPerformed
        // sets a new Action and label.
        openCustomersButton.setText("Add Customer...");


        boolean visible = true;
        dayReportButtonPanel.setVisible(visible);

        // The sales session for this transaction code supplies the cart model; the given cart
        // items are passed to it.
        salesShoppingCartModel = UIContext.get().getSalesSession(transactionCode, cartItems);

        // Stock table controller built on the embedded panel's table, its quick model, and the
        // stock popup with its heading item.
        inventoryViewTableControl = new ItemViewSalesCellDisplayTableContextManager(tableEmbedReportPlainPanel1.getCurrentTable(), contextMenu, contextHeading, tableEmbedReportPlainPanel1.getQuickModel(), true);

        configureStockPoolTableContextControl(inventoryViewTableControl);

        cellWidthAutoMark = HADataBinder.getInt("columns.pos.inventory.cellwidth", 190);

        // Admins read the touch flag from the global setting and others from their own, matching
        // how touchQuickButtonActionPerformed writes it.
        if (UIContext.get().isAdmin()) {
            boolean touch = HADataBinder.getBool("ui.sales.cartview.touch", Boolean.FALSE);
            this.touchQuickButton.setSelected(touch);
        } else {
            boolean touch = HADataBinder.getBoolByUser("ui.sales.cartview.touch", Boolean.FALSE);
            this.touchQuickButton.setSelected(touch);
        }

        // Link the sales shopping cart panel to this object for user interaction
        JTable outgoingItemsTable = outgoingSalesCartTable.getTable();


        // The deductor gets the search field, cart model, stock panel, detailed sale button, cart
        // table, cart popup, settings and this panel as listener. It receives the fatherFrame
        // value current at this moment.
        salesTableControl = new OutgoingItemWindowDeductor(iSearchField, salesShoppingCartModel,
                tableEmbedReportPlainPanel1, detailedSaleButton, outgoingItemsTable, outgoingContextMenu, outgoingHeaderMenu, fatherFrame, this, generalSalesSettings);

        salesTableControl.setDisableMouseOverSelectionEffect(true);

        // configure runs after the mouse-over setting is applied.
        salesTableControl.configure();


        // Until a real customer is chosen, the logged-in staff member is the buyer.
        Customer currentCustomer = new StaffAsCustomerOperation(UIContext.get().loadCurrentUser()).operate();

        setCurrentCustomer(currentCustomer);

        showMessageToSalesPerson("To Sell Quickly At Standard Rates, Scan Items to be sold, Click Accept Payments...");

        iSearchField.requestFocusInWindow();


        // One action serves Enter in the customer field and, as a document listener, typing in it.
        enterCustomerAction = new CreateQuickContactAction(customerIDField, this);
        customerIDField.setAction(enterCustomerAction);

        customerIDField.getDocument().addDocumentListener(enterCustomerAction);

        pictureTracker = new PictureUploadTracker();

        // Registers this panel for the database, cloud, bluetooth, online order, login and POS
        // terminal events handled in onUIEventPropagated.
        UIContext.get().registerPropagationEvent(UIPropagationMode.DATABASE_DOWN, this);
        UIContext.get().registerPropagationEvent(UIPropagationMode.DATABASE_UP, this);

        UIContext.get().registerPropagationEvent(UIPropagationMode.CLOUD_UP, this);
        UIContext.get().registerPropagationEvent(UIPropagationMode.CLOUD_DOWN, this);

        UIContext.get().registerPropagationEvent(UIPropagationMode.BLUETOOTH_ENABLED, this);
        UIContext.get().registerPropagationEvent(UIPropagationMode.ONLINE_ORDERS_ALERT, this);

        UIContext.get().registerPropagationEvent(UIPropagationMode.LOGIN, this);

        UIContext.get().registerPropagationEvent(UIPropagationMode.POS_TERMINAL_REQUEST, this);
        UIContext.get().registerPropagationEvent(UIPropagationMode.POS_TERMINAL_RESPONSE, this);


        // Per-user toggles restore their last saved state here; each toggle's handler writes back
        // under the same key.
        boolean searchRealtime = HADataBinder.getBoolByUser("search.realtime.at.sales", Boolean.FALSE);
        triggerRealtimeSearchButton.setSelected(searchRealtime);

        boolean showCategoriesEx = HADataBinder.getBoolByUser("posview.show.categories", Boolean.TRUE);
        showCategoriesButton.setSelected(showCategoriesEx);
        salesCategoryLayoutTable1.setVisible(showCategoriesEx);

        boolean directscan = HADataBinder.getBoolByUser("ui.sales.cartview.directscan", Boolean.FALSE);
        directScanToOutCheck.setSelected(directscan);

        boolean shownumberpadEx = HADataBinder.getBoolByUser("posview.show.touchnumberpad", Boolean.TRUE);
        // The pad button shows selected if either the pad setting or direct scan is on, while the
        // pad's own visibility follows only the pad setting. With the pad setting off and direct
        // scan on, the button is selected but the pad hidden.
        empadViewButton.setSelected(shownumberpadEx || directScanToOutCheck.isSelected());
        embeddedNumPad1.setVisible(shownumberpadEx);
        // Any mode other than BULK_DISCOUNT, compared ignoring case, selects both edit-before-sale
        // toggles.
        String salesMode = HADataBinder.get("sales.discount.mode", "BULK_DISCOUNT");

        if (!salesMode.equalsIgnoreCase("BULK_DISCOUNT")) {
            editBeforeSaleButton.setSelected(true);
            editBeforeSaleButton1.setSelected(true);
        }

        // A null theme from the registry falls back to Blue, whose color code and foreground then
        // style the payment and scan panels.
        HarmonyThemes hth = (HarmonyThemes) HADataBinder.getRegistryObject("ui.general.theme.color.object", HarmonyThemes.Blue);
        if (hth == null) {
            hth = HarmonyThemes.Blue;
        }

        fastSaleButtonPanel.setThemeKey(hth.getColorCode());
        scanFieldButtonPanel.setThemeKey(hth.getColorCode());

        fastSaleButton.setForeground(hth.getForeground());

        boolean doNotPrint = HADataBinder.getBoolByUser("receipt.cancel.print.afterpost", Boolean.FALSE);


        dontPrintButton.setSelected(doNotPrint);

        // The search helper shares the cart model; resetSales and processInvoiceItem point it at
        // each new model.
        mani = new SalesViewStockSearchManipulator(this);
        mani.setSalesModel(salesShoppingCartModel);


        // Shared key bindings for the scan field; addActionToReturnField adds the same bindings to
        // other components.
        new KeyBindingFromSearchConfigurer().addBindings(iSearchField, this);


        // Installs the model in the cart table and registers this panel once as its listener, so
        // cart changes reach tableChanged.
        configureOutgoingSalesTable(salesShoppingCartModel);


        addActionToReturnField();

        // Links the category buttons to the stock panel they fill.
        salesCategoryLayoutTable1.addTableModel(tableEmbedReportPlainPanel1);

        openMenuesButton.setSelected(true);


        // Announces the transaction code to UI listeners under the SALES mode.
        UIContext.get().propagateToUIListeners("DUO_SURACE", transactionCode, UIPropagationMode.SALES);


        boolean enableInsantPromoVe = HADataBinder.getBoolByUser("ui.sales.cartview.instant.promo", Boolean.TRUE);

        enableInstantPromoCheck.setSelected(enableInsantPromoVe);

        // Totals start at zero before any item is added.
        updateCartInfoDisplay(0l, 0d);

        sjcom = new SimpleJListEmbedChoiceInputPanel<>();


        // Each customer row shows name, mobile and reference number on two HTML lines.
        sjcom.setListRenderer(new SimpleJListEmbedChoiceInputPanel.ChoiceItemRenderer() {

            @Override
            public String renderItem(Object o) {
                Customer c = (Customer) o;
                return "<html>" + c.getCustomerName() + " | " + c.getMobilePhone() + "<br/>ID: " + c.getReferenceNo() + "</html>";
            }
        });

        // Only a selection acts; a chosen item does nothing here and search requests return no
        // list.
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
                // Returns null, so this list supplies no search results of its own.
                return null;
            }
        });


        embeddedNumPad1.setListener(this);

        // The orders panel gets the sales settings, this panel as sales interface, the current
        // user and the present time.
        cInvoice.setSalesSettings(generalSalesSettings);

        cInvoice.setSalesInterface(this, UIContext.get().loadCurrentUser(), new Date());

        // Promo codes bind to this cart model and the current time.
        cAction = new SalesPromoCodeProcessing(new Date(), salesShoppingCartModel);


        // The key is read twice: it must be non-null and its text must be YES, in any case.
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
        // Reports the realtime toggle's current state.
        return triggerRealtimeSearchButton.isSelected();
    }

    @Override
    public boolean checkAccess() {
        // True only when the sales person in charge holds SALES_can_remove_from_outgoing.
        return UIContext.get().hasRole(this.getSalesPersonInCharge(), "SALES_can_remove_from_outgoing");
    }

    @Override
    public void cleanUpResources() {
        // Releasing resources resets the sale, which also starts a new session and number.
        resetSales();
    }

    @Override
    public void onCustomerInfo(Customer c) {

        // Applies the customer, then checks out at once if checkout.on.enterkey is set for the
        // user and the cart has items. With an empty cart only the customer changes.
        processCustomer(c);

        if (HADataBinder.getBoolByUser("checkout.on.enterkey", false)
                && !salesShoppingCartModel.getListOfAllItemsInOutGoingCart().isEmpty()) {
            HarmonyActionExecutor exec = new HarmonyActionExecutor();
            exec.executeAction(new CheckOutSalesAction(salesShoppingCartModel, new CustomerLoader(), this, generalSalesSettings));
        }
    }

    public void setSalesPersonInCharge(UserKeys salesPersonIn) {
        this.salesPersonInCharge = salesPersonIn;
        // Also refreshes the version and user label, which reads the user's full name, so the user
        // must be non-null.
        this.setLoggedInUser(salesPersonIn);
    }

    @Override
    public UserKeys getSalesPersonInCharge() {

        // The fallback user is returned without being stored.
        if (salesPersonInCharge == null) {
            return UIContext.get().loadCurrentUser();
        }
        return salesPersonInCharge;
    }

    @Override
    public void showOutgoing() {
        // Showing the outgoing view opens the switch-user dialog.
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
        // ui.sales.pos.services.flow, false by default, picks the services list over the stock
        // list.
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
        // Builds only the components. A caller must then call loadSalesWindow, as
        // startNewSalesButtonActionPerformed does, before the cart model and controls exist.
        initComponents();
    }

    @Override
    public void setLoggedInUser(UserKeys user) {

        // Reads software.version from the about resource bundle; a missing bundle or key throws.
        String version = ResourceBundle.getBundle("about").getString("software.version");

        // The first three characters become the version and the rest the build: 123456 reads 123,
        // build 456. A value shorter than three characters makes substring throw.
        String versionname = version.substring(0, 3) + ", build " + version.substring(3);


        loggedInUserLabel1.setText(L.say("Software Version: #1 - Logged In User: #2", new String[]{versionname, user.getFullname()}));
    }

    public void addActionToReturnField() {
        // Enter in the cart's search box looks up the typed barcode and locates the matching items
        // in the cart.
        final FadeTextField field = outgoingSalesCartTable.getSearchBoxField();
        field.getInputMap(WHEN_FOCUSED).put(
                KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
                "findFromOut");

        field.getActionMap().put("findFromOut", new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent ae) {

                String barcode = field.getText();

                // Each stock match is located in the cart by item id and the box cleared; with no
                // match the text stays as typed.
                List<ShopItemView> itemsMatch = new LocateShopItemViewByBarCodeOperation(barcode).operate();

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

        // The same shared bindings go on the cart search box, the stock panel and the customer
        // field.
        KeyBindingFromSearchConfigurer dd = new KeyBindingFromSearchConfigurer();


        dd.addBindings(field, this);
        dd.addBindings(tableEmbedReportPlainPanel1, this);
        dd.addBindings(customerIDField, this);

        // Ctrl+F on the customer field returns focus to the scan field, as it does on the cart
        // search box.
        customerIDField.getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK), "focusSearch");
        customerIDField.getActionMap().put("focusSearch", new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                iSearchField.requestFocus();

            }
        });


        // Ctrl+F while the stock panel has focus does the same.
        tableEmbedReportPlainPanel1.getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK), "focusSearch");
        tableEmbedReportPlainPanel1.getActionMap().put("focusSearch", new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                iSearchField.requestFocus();

            }
        });


        // The outer container gets the bindings for the whole focused window, so they work
        // wherever focus sits inside it.
        dd.addBindings(salesInnerParentContainer, this, WHEN_IN_FOCUSED_WINDOW);


    }

    // Online payment button. setAutoPaymentOptions can relabel it, and it is disabled with the
    // other payment buttons while a terminal payment runs.
    private JButton bankPaymentButton;

    // Logout button, disabled together with the payment buttons.
    private JButton exitAppButton;

    private JLabel loggedInUserLabel;

    // Status line for the sales person. Plain messages keep its color, notified ones turn it
    // black; it starts red.
    private JLabel messageLabel;

    private JButton resetButton;

    private JButton saveSalesButton;


	// Saved order being edited, or null for a fresh sale. Save, pay and checkout actions update it
	// when set and create a new order otherwise; saving, a successful sale and both resets clear
	// it.
	private CustomerInvoice currentInvoice;

    // Item last picked from stock or cart. Number pad input, picture upload and online checkout
    // all act on it, and both resets clear it.
    private ShopItemView holdingItem;

    // Makes a new key with CommonRandomNoUtils.generateKey(24) and stores it both in the UI
    // context and in the user's current.session setting.
    private void generateNewSessionNo() {
           String currentSessionNo = CommonRandomNoUtils.generateKey(24);
          UIContext.get().putKey("SALES_SESSION_NO", currentSessionNo);
          HADataBinder.setByUser("current.session", currentSessionNo);
      

    }

	// The action runs on the AWT thread. The dialog blocks until a customer is chosen or it is
	// closed. A null result is a cancel and leaves the current customer as it was. Focus goes
	// back to the search field either way.
	// Runs on the AWT thread because it opens a dialog and then updates Swing components through
	// processCustomer.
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
			final Customer cc = (Customer) ops.takeInputBeforeContinue(qt, 740, 700);

			if (cc != null) {
				processCustomer(cc);
			}
			iSearchField.requestFocus();
		}

	}

   

    // Pad whose input onInputProvided treats as a replacement quantity for its viewed item; that
    // branch runs only while this is set.
    private BasicNumberInputPad cashPad;

    @Override
    public void loadPanelResources() {
        // Each time the panel's resources load, the logged-in user becomes the sales person in
        // charge and the version label refreshes.
        super.loadPanelResources();
        UserKeys salesPerson = UIContext.get().loadCurrentUser();
        setSalesPersonInCharge(salesPerson);
        if (getSalesPersonInCharge() != null) {
            // A non-null sales person sets the lock label text.
            loggedInUserLabel.setText("Lock Your Screen");
        }
        iSearchField.requestFocus();

        if (loadedOnStart) {
            return;
        }
    }

       private void switchScreenToDefault() {
        // switchToStockOnly is queued to run on the event dispatch thread.
        Runnable run = new Runnable() {
            @Override
            public void run() {
                switchToStockOnly();
            }
        };
        javax.swing.SwingUtilities.invokeLater(run);
    }
      @Override
    public JToolBar getModuleMenuPanel() {
        // This module supplies no toolbar.
        return null;
    }


    @Override
    public void showCategories() {
        showCategoriesButtonActionPerformed(null);
    }
    
   
 

    /**
     * Opens the detailed sales action for the current cart and invoice.
     */
    @Override
    public void showServices() {
       // Opens the detailed sale flow for the current cart, passing the loaded order, or null for
       // a fresh sale.
       CustomerLoader loader = new CustomerLoader();
     HarmonyActionExecutor exec = new HarmonyActionExecutor();
     DetailSalesAction dSell = new DetailSalesAction(salesShoppingCartModel, loader,this, generalSalesSettings);
       dSell.setFatherFrame(fatherFrame);
       dSell.setInvoice(this.currentInvoice);
      
         exec.executeAction(dSell);
    }

    @Override
    public void showInvoices() {
        // Uses the same toggle as the Orders button.
        invoicesOpenButtonActionPerformed(null);
    }

    @Override
    public void openCustomers() {
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        exec.executeAction(new ChooseCustomerAtSalesAction());
    }

    @Override
    public void openStock() {
       // Shows the latest stock list for the current store.
       salesHomeViewActionPerformed(null);
    }

    @Override
    public void openQuickStock() {
    }
    
       @Override
    public void hideOutgoing() {
         // Hiding the cart moves focus to the customer field.
         customerIDField.requestFocus();
    }

    // Disables the six payment and exit buttons while a terminal payment is pending;
    // enablePaymentButtons turns the same six back on.
    public void disablePaymentButtons() {
        fastSaleButton.setEnabled(false);
        detailedSaleButton.setEnabled(false);
        resetButton.setEnabled(false);
        saveSalesButton.setEnabled(false);
        bankPaymentButton.setEnabled(false);
        exitAppButton.setEnabled(false);
    }

    public void enablePaymentButtons() {
        fastSaleButton.setEnabled(true);
        detailedSaleButton.setEnabled(true);
        resetButton.setEnabled(true);
        saveSalesButton.setEnabled(true);
        exitAppButton.setEnabled(true);
        bankPaymentButton.setEnabled(true);
    }


    @Override
    public boolean searchOtherComponents(boolean realtime, String search) {
        // Always returns false; no other component is searched.
        if (cInvoice != null && cInvoice.isVisible()) {
        }
        return false;
    }

    // TOPIC: Propagation handling
    @Override
    public String getPropagationId() {
        // Id under which this panel receives propagated events.
        return "sales-module";
    }
 

@Override
    public void onUIEventPropagated(Object elementId, UIPropagationMode mode) {
        // Each mode reads elementId as a different type: a count for online orders, a
        // PaymentTrack, or a StockerBTRequest. A value of another type throws ClassCastException
        // in the cast.
        switch (mode) {
            case DATABASE_DOWN:
                // Only the status color changes when the database goes down.
                messageLabel.setForeground(Color.black);
                break;

            case LOGIN:
                // After a login the sales person is reloaded, the cart session is registered again
                // with the context, and the orders panel reloads for that person.
                loggedInUserLabel.setText("Lock Your Screen");
                UserKeys salesPerson = UIContext.get().loadCurrentUser();
                setSalesPersonInCharge(salesPerson);

                   System.out.println("Log in....session");
                if (salesShoppingCartModel != null) {
                    UIContext.get().reInsertSalesSession(salesShoppingCartModel);

                }
                if (cInvoice != null) {
                    cInvoice.resetAndLoad(getSalesPersonInCharge());
                }
                break;
                
                
            case BLUETOOTH_ENABLED:
                // The flag and icon switch to bluetooth without rereading the key.
                this.bluetoothPayEnabled = true;
              cartInfoLabel.setIcon(ImageResources.get().findImageIcon("bluetooth_wide32.png"));
            break;
                
                
                
                   case ONLINE_ORDERS_ALERT:
              
                try {
                    // elementId is parsed as an integer; a non-numeric value is logged and the
                    // message skipped, while the orders panel still reloads below.
                    showNotifiedMessageToSalesPersonWithIcon("" +Integer.parseInt(""+elementId) +" Orders From Customers Was Just Received. Open Orders To Track Them", "kobobit_blue24.png");
                } catch(NumberFormatException e) {
                 Global.log(this, e, "could not convert value: " + elementId)   ;
                }
                if (cInvoice != null) {
                    System.out.println("reseting view for orders");
                   cInvoice.resetAndLoad(getSalesPersonInCharge());
               } else {
                    System.out.println("unable reseting view for orders");
                }
        
            break;
                
                
                 case KOBOBIT_PAYMENT_STREAM:
                    // The message shows the payment's customer id and its formatted valid amount.
                    PaymentTrack kpay = (PaymentTrack) elementId;
                    showNotifiedMessageToSalesPersonWithIcon("Customer with Mobile No: " + kpay.getCustomerId() + " just sent in " + CommonMathsUtil.formatToOrdinaryViewable(kpay.getAmountValid()), "kobobit24.png");
              
             break;
             
              case POS_TERMINAL_REQUEST:
                  // A terminal request locks the payment buttons and shows which session is being
                  // paid until a response arrives.
                  StockerBTRequest btreq = (StockerBTRequest) elementId;
                  System.out.println("Event: " + btreq);
               String message = L.say("Payment in Progress for : #1", salesShoppingCartModel.getCurrentSalesSessionId());
                  cartInfoLabel.setText("<html><p style=\"padding:5px;\">"+message+"</p></html>");
                   disablePaymentButtons();
        
                  
            break;
        
            case POS_TERMINAL_RESPONSE:
                
                   btreq = (StockerBTRequest) elementId;
                  // A null request, or one without results, counts as cancelled: the label and
                  // buttons are restored and the user told.
                  if (btreq ==null || btreq.getPaymentResults() ==null) {
                        message = L.say("Sales ID : #1", salesShoppingCartModel.getCurrentSalesSessionId());
               cartInfoLabel.setText("<html><p style=\"padding:5px;\">"+message+"</p></html>");
               enablePaymentButtons();
                      NiceDialogInteractionManager.alertInfo("POS Terminal Payment cancelled...");
                      break;
                  } else {
                    String mineId = salesShoppingCartModel.getCurrentSalesSessionId();
                    // Results for another cart session only restore the label and buttons; this
                    // cart is left as it is.
                    if (mineId.equals(btreq.getCartSessionId())) {
                          PayResults payresults = btreq.getPaymentResults();
                            System.out.println("Pay Info: " + payresults);
                            // A failed result restores the buttons and returns without selling.
                            if (payresults != null && payresults.isSuccessful() == false) { 
                                NiceDialogInteractionManager.alertInfo("POS Terminal Payment failed...");
                                        
                                         message = L.say("Sales ID : #1", salesShoppingCartModel.getCurrentSalesSessionId());
               cartInfoLabel.setText("<html><p style=\"padding:5px;\">"+message+"</p></html>");
               enablePaymentButtons();
               
               return ;                               
                            }
                            
                      // A successful result sells out the cart through the completion manager; the
                      // buttons come back only when that returns true.
                      BluetoothTerminalTxCompletionManager btsales = new BluetoothTerminalTxCompletionManager(this, payresults, salesShoppingCartModel);
                      boolean ok = btsales.sellOutCart(cartInfoLabel, this);
                      if (ok) {
                          enablePaymentButtons();
                      }} else {
                        message = L.say("Sales ID : #1", salesShoppingCartModel.getCurrentSalesSessionId());
               cartInfoLabel.setText("<html><p style=\"padding:5px;\">"+message+"</p></html>");
               enablePaymentButtons();
                        System.out.println("Received a session ID but not for us");
                    }
                  }
        
              
             
              break;
        
        
        }
    }

    @Override
    public final void showMessageToSalesPerson(String message, Object... params) {
        // Text is built by L.sayInHTML with the parameters filled in, under the notification icon.
        messageLabel.setText(L.sayInHTML(message, params));
        messageLabel.setIcon(ImageResources.get().findIcon("notification24.png"));
    }
    
      // Same as above with a chosen icon name.
      public final void showMessageToSalesPerson(String message, String icon, Object... params) {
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
        // Passes an empty string as the single parameter.
        showMessageToSalesPerson(message, "");
    }
    
      @Override
    public final void showNotifiedMessageToSalesPerson(String message, Object... params) {
        // Notified messages also turn the text black, unlike plain messages.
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
        // Passes an empty string as the single parameter.
        showNotifiedMessageToSalesPerson(message, "");
    }


   


    @Override
    public void onQuantityValue(Double number) {
       System.out.println("Touched No: " + number);
       CustomerInvoice invoice = currentInvoice;
       ShopItemView item = holdingItem;
        if (item != null) {
            // A positive pad number adds a new line for the held item at its unit price with no
            // discount; zero or less removes the held item's whole line after the role checks
            // below.
            if (number > 0) {
             SalesPackBean sbean = new SalesPackBean(item, item.getUnitPrice());
             sbean.setQuantity(number);
             sbean.setUnitDiscount(0L);
             // The carton flag and pad number are passed on; addItemsToSalesCart checks permission
             // against the amount already in the cart, so entering 3 for an item already holding 2
             // is judged with both.
             addItemsToSalesCart(sbean, item.getComesInCarton(),  number);
       } else {
                // A removal needs the delete-invoices role when an invoice is loaded, and the
                // remove-from-outgoing role otherwise. Admins skip both checks. A refused prompt
                // ends the method.
                if (invoice != null && !UIContext.get().hasRole("SALES_can_delete_invoices") && ! UIContext.get().isAdmin()) {
                     boolean allowrem = UIContext.get().authenticateBeforeContinue(L.say("Authenticate to remove this item", ""), "SALES_can_delete_invoices");
                        if (!allowrem) {
                           NiceDialogInteractionManager.alertInfo(L.say("You need authorization from a manager to modify this invoice", ""));
                            return;
                        }
              } else if (!UIContext.get().hasRole("SALES_can_remove_from_outgoing")  && ! UIContext.get().isAdmin()) {
                boolean allowrem = UIContext.get().authenticateBeforeContinue(L.say("Authenticate to remove this item", ""), "SALES_can_remove_from_outgoing");
                if (!allowrem) {
                    NiceDialogInteractionManager.alertInfo(L.say("You need authorization from a manager to remove this item", ""));
                    return;
                }
            }
          
             // Removal also records the returned stock through
             // RemoveOutgoingStockFromAuditOperation.
             removeCartSaleItem(item);
       }
        } else {
           showMessageToSalesPerson("Please pick a product or menu item");
        }
      
    }

    @Override
    public void onClearPadQuantity() {
         // Clearing the pad removes the held item's line under the same role checks as a zero pad
         // value; with nothing held it does nothing.
         CustomerInvoice invoice = currentInvoice;
       ShopItemView item = holdingItem;
        if (item != null) {
            
             if (invoice != null && !UIContext.get().hasRole("SALES_can_delete_invoices") && !UIContext.get().isAdmin()) {
                     boolean allowrem = UIContext.get().authenticateBeforeContinue(L.say("Authenticate to remove this item", ""), "SALES_can_delete_invoices");
                        if (!allowrem) {
                           NiceDialogInteractionManager.alertInfo(L.say("You need authorization from a manager to modify this invoice", ""));
                            return;
                        }
              } else if (!UIContext.get().hasRole("SALES_can_remove_from_outgoing") && !UIContext.get().isAdmin()) {
                boolean allowrem = UIContext.get().authenticateBeforeContinue(L.say("Authenticate to remove this item", ""), "SALES_can_remove_from_outgoing");
                if (!allowrem) {
                    NiceDialogInteractionManager.alertInfo(L.say("You need authorization from a manager to remove this item", ""));
                    return;
                }
            }
          removeCartSaleItem(item);
       
        } 
    }

    @Override
    public void onQuantityFieldUpdate(String number) {
         System.out.println("Touched: " + number);
       // Only an emptied field counts as a removal; any other text is ignored here.
       if (number.isEmpty()) {
         CustomerInvoice invoice = currentInvoice;
       ShopItemView item = holdingItem;
        if (item != null) {
             
             if (invoice != null && !UIContext.get().hasRole("SALES_can_delete_invoices") && !UIContext.get().isAdmin()) {
                     boolean allowrem = UIContext.get().authenticateBeforeContinue(L.say("Authenticate to remove this item", ""), "SALES_can_delete_invoices");
                        if (!allowrem) {
                           NiceDialogInteractionManager.alertInfo(L.say("You need authorization from a manager to modify this invoice", ""));
                            return;
                        }
              } else if (!UIContext.get().hasRole("SALES_can_remove_from_outgoing") && !UIContext.get().isAdmin()) {
                boolean allowrem = UIContext.get().authenticateBeforeContinue(L.say("Authenticate to remove this item", ""), "SALES_can_remove_from_outgoing");
                if (!allowrem) {
                    NiceDialogInteractionManager.alertInfo(L.say("You need authorization from a manager to remove this item", ""));
                    return;
                }
            }
         removeCartSaleItem(item);
       }
       }
}


   

    public final void showNotifiedMessageToSalesPersonWithIcon(String message, String iconset) {
        // Passes an empty string as the single parameter.
        showNotifiedMessageToSalesPersonWithIcon(message, iconset, "");
    }


    // Wires this panel in as the controller's sales interface, selector callback, trigger and
    // selection listener before configure runs.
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
        // Changing the customer here touches only this panel's buyer field, not the cart model.
        setCurrentCustomer(c);
    }
   

    private void configureOutgoingSalesTable(SalesShoppingCartPackTableModel salesModel) {
        // Removing first keeps this panel registered only once when the same model is configured
        // again.
        outgoingSalesCartTable.getTable().setModel(salesModel);
        salesModel.removeTableModelListener(this);
        salesModel.addTableModelListener(this);
          outgoingSalesCartTable.setIgnoreRenderer(false);
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        // Totals update now, and again when the asynchronous promo computation finishes, so
        // promotion discounts show once computed.
        if (enableInstantPromoCheck.isSelected()) {
            salesShoppingCartModel.computeAsyncPromoProducts(generalSalesSettings, new SimpleBackgroundDataReady() {

                @Override
                public void onListAvailable(List data) {
                    updateCartInfoDisplay(salesShoppingCartModel.getTotalAmountReceivableInCart(),
                            salesShoppingCartModel.getTotalItemsCountInCart());
                }

            });
        }
        updateCartInfoDisplay(salesShoppingCartModel.getTotalAmountReceivableInCart(),
                salesShoppingCartModel.getTotalItemsCountInCart());
    }

    @Override
    public void onMobileAdded(String mobile) {
    }

    @Override
    public void onNameAdded(String name) {
    }

    @Override
    public void onInputProvided(JComponent provider, Object holdingobject, Double input) {
        if (provider instanceof EmbeddedSimpleNumberInputField) {
            // A null input is ignored. Zero or a negative input is taken as a removal, so an
            // input of -2.0 removes 2.0.
            if (input==null || input <= 0) {
                ShopItemView item = (ShopItemView) holdingobject;
                if (item != null && input != null) {
                    removeCartSale(item, -input);
                }
                return;
            }
            // A positive input adds that amount to the item's cart line through updateCartSale.
            ShopItemView item = (ShopItemView) holdingobject;
            if (item != null) {
                updateCartSale(item, input);
            }
        }
        // The cash pad branch takes one unit off the line and then sets the line to the entered
        // quantity: a line of 3 with input 4.0 becomes 2, then 4. Input 0.5 gives longValue 0 and
        // returns.
        if (provider == this.cashPad && cashPad != null) {
            if (input ==null || input.longValue() <= 0) {
                return;
            }
            ShopItemView item = (ShopItemView) cashPad.getObjectInView();
            if (item != null) {
                removeCartSale(item, 1.0);
                setCartSale(item, input);
            }
        }

    }

    // Builds and lays out every component. Listeners only forward to the handler methods below,
    // several of which are empty; buttons given an Action run that Action as well as the listener.
    private void initComponents() {
        contextMenu = new javax.swing.JPopupMenu();
        contextHeading = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JSeparator();
        sellItem = new javax.swing.JMenuItem();
        outgoingContextMenu = new javax.swing.JPopupMenu();
        outgoingHeaderMenu = new javax.swing.JMenuItem();
        jSeparator2 = new javax.swing.JSeparator();
        // Starts disabled; updateButtonActionEvents later gives it a cash or QR payment action and
        // resetSales disables it again.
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
        uiSettingsPanel = new Theme_F9F9F9_HarmonyPanel();
        jLabel1 = new javax.swing.JLabel();
        jToolBar3 = new javax.swing.JToolBar();
        enableInstantPromoCheck = new javax.swing.JToggleButton();
        directScanToOutCheck = new javax.swing.JToggleButton();
        editBeforeSaleButton = new javax.swing.JToggleButton();
        useNumberPadToSellButton = new javax.swing.JToggleButton();
        touchQuickButton = new javax.swing.JToggleButton();
        toggleProductInfoButton = new javax.swing.JToggleButton();
        dontPrintButton = new javax.swing.JToggleButton();
        queryOrderingCombo = new javax.swing.JComboBox<>();
        jLabel13 = new javax.swing.JLabel();
        saveInvoiceButton = new javax.swing.JButton();
        editBeforeSaleButton1 = new javax.swing.JToggleButton();
        salesHomeView = new javax.swing.JButton();
        switchToServicesButton = new javax.swing.JButton();
        tableLabel = new javax.swing.JLabel();
        waiterNameLabel = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        selectedItemPictureFrame = new com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel();
        qrCodePayButton = new javax.swing.JButton();
        trackPaymentsSidePanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar20 = new javax.swing.JToolBar();
        verifyEPayButton = new javax.swing.JButton();
        printEpaySlipButton = new javax.swing.JButton();
        exitAppButtonPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar13 = new javax.swing.JToolBar();
        remoteOrderButtonPanel1 = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar24 = new javax.swing.JToolBar();
        bankPaymentButton1 = new javax.swing.JButton();
        plainThemePanel1 = new com.daldevex.harmony.resources.themes.panels.PlainThemePanel();
        salesCategoryLayoutTable1 = new SimpleCategoryQuickTable();
        extraControlPanel = new com.daldevex.harmony.resources.themes.panels.PlainThemePanel();
        embeddedNumPad1 = new EmbeddedNumPad();
        dayReportButtonPanel1 = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar18 = new javax.swing.JToolBar();
        serviceListButton = new javax.swing.JButton();
        dayReportButtonPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar9 = new javax.swing.JToolBar();
        salesReportButton = new javax.swing.JButton();
        printCashierReportButton = new javax.swing.JButton();
        dayReportButtonPanel3 = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar23 = new javax.swing.JToolBar();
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
        logoutSectionPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar10 = new javax.swing.JToolBar();
        exitAppButton = new javax.swing.JButton();
        empadViewButton = new javax.swing.JToggleButton();
        showCategoriesButton = new javax.swing.JToggleButton();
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
        tableEmbedReportPlainPanel1 = new com.daldevex.harmony.salespoint.SalesPointInventoryEmbedPanel();
        cInvoice = new SimpleOrderLineItemAsyncLoadingTable();
        couponsPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar22 = new javax.swing.JToolBar();
        activateCouponButton = new javax.swing.JButton();
        couponCodeField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        filler1 = new javax.swing.Box.Filler(new java.awt.Dimension(10, 0), new java.awt.Dimension(10, 0), new java.awt.Dimension(10, 32767));
        resetCouponCodeField = new javax.swing.JButton();
        outgoingCartItemTotalPriceLabel = new TGrayThemeLabel();
        jToolBar4 = new javax.swing.JToolBar();
        resetButton = new javax.swing.JButton();
        numberPadPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        fastSaleButtonPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar1 = new javax.swing.JToolBar();
        fastSaleButton = new javax.swing.JButton();
        detailedSaleButton = new javax.swing.JButton();
        fastPayButtonPanel3 = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar21 = new javax.swing.JToolBar();
        saveSalesButton = new javax.swing.JButton();
        newSalesWindowPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar17 = new javax.swing.JToolBar();
        startNewSalesButton = new javax.swing.JButton();
        scanFieldButtonPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar12 = new javax.swing.JToolBar();
        scanSearchButtonA = new javax.swing.JButton();
        iSearchField = new SmallFadeTextField();
        jToolBar16 = new javax.swing.JToolBar();
        allStoresCheckButton = new javax.swing.JButton();
        jToolBar6 = new javax.swing.JToolBar();
        triggerRealtimeSearchButton = new javax.swing.JToggleButton();
        systemSettingsButton = new javax.swing.JButton();
        switchUserButton = new javax.swing.JButton();
        addPictureButton = new javax.swing.JButton();
        hardwareSettingsButton = new javax.swing.JButton();
        uploadSalesReportButton = new javax.swing.JButton();
        ejectDrawerButton = new javax.swing.JButton();
        customerButtonPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar11 = new javax.swing.JToolBar();
        openCustomersButton = new javax.swing.JButton();
        customerIDField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        clearCustomerButton = new javax.swing.JButton();
        cartInfoLabel = new TGrayThemeLabel();

        contextHeading.setText("Item");
        contextMenu.add(contextHeading);
        contextMenu.add(jSeparator1);

        sellItem.setFont(UIFonts.get("TAHOMA_1_12"));
        // getResource returns null for a missing file and the ImageIcon constructor then fails, so
        // each icon path here must exist on the classpath.
        sellItem.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cart1_32.png"))); // NOI18N
        sellItem.setText("Add To Sales");
        sellItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sellItemActionPerformed(evt);
            }
        });
        contextMenu.add(sellItem);

        outgoingHeaderMenu.setFont(UIFonts.get("SEGOE_UI_0_14"));
        outgoingHeaderMenu.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/spacer32.png")));
        outgoingHeaderMenu.setText("Item");
        outgoingContextMenu.add(outgoingHeaderMenu);
        outgoingContextMenu.add(jSeparator2);

        mobilePayOrCashButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile_pay24.png")));
        mobilePayOrCashButton.setMnemonic('c');
        mobilePayOrCashButton.setToolTipText("Post");
        mobilePayOrCashButton.setEnabled(false);
        mobilePayOrCashButton.setFocusable(false);
        mobilePayOrCashButton.setOpaque(false);

        jButton2.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/back24.png"))); // NOI18N
        jButton2.setMnemonic('k');
        jButton2.setFocusable(false);
        jButton2.setOpaque(false);
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        thumbViewButton.setFont(UIFonts.get("TAHOMA_1_11"));
        thumbViewButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/blocks_back24.png"))); // NOI18N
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

        toggleCategoriesPanelButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/blocks24.png"))); // NOI18N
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

        openMenuesButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/no_windowhead24.png"))); // NOI18N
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

        // CancelSalesAction runs on click; the later setIcon and setText calls override the name
        // and icon that the Action supplied.
        resetAllChannelsButton.setAction(new CancelSalesAction());
        resetAllChannelsButton.setBackground(new java.awt.Color(255, 51, 51));
        resetAllChannelsButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        resetAllChannelsButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/exit16.png"))); // NOI18N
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

        productNameLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
        productNameLabel.setForeground(new java.awt.Color(255, 255, 255));
        productNameLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        productNameLabel.setText("Product Item Dashboard");
        productNameLabel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 10));

        addServicesPriceButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        addServicesPriceButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/services16.png"))); // NOI18N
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
        checkoutMoreButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        checkoutMoreButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cartn16.png"))); // NOI18N
        checkoutMoreButton.setText("Web Checkout...");
        checkoutMoreButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 5, 2, 5));
        checkoutMoreButton.setEnabled(false);
        checkoutMoreButton.setFocusable(false);
        checkoutMoreButton.setMargin(new java.awt.Insets(2, 7, 2, 7));
        checkoutMoreButton.setOpaque(false);
        checkoutMoreButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkoutMoreButtonActionPerformed(evt);
            }
        });

        // Not placed in the main layout; changeQuickSettingsActionPerformed shows it in a dialog.
        uiSettingsPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(15, 15, 5, 15));
        uiSettingsPanel.setIgnoreAutoComponentSettings(true);

        jLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel1.setText("POS UI Settings");

        jToolBar3.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar3.setFloatable(false);
        jToolBar3.setOrientation(javax.swing.SwingConstants.VERTICAL);
        jToolBar3.setOpaque(false);

        // The instant promo, direct scan, edit, number pad, touch, product info and print toggles
        // below share this vertical toolbar, and each handler saves its state.
        enableInstantPromoCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        enableInstantPromoCheck.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/promotion32.png"))); // NOI18N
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

        directScanToOutCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        directScanToOutCheck.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/barcode1_32.png"))); // NOI18N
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

        editBeforeSaleButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        editBeforeSaleButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/edit24.png"))); // NOI18N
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

        useNumberPadToSellButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        useNumberPadToSellButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/npad24.png"))); // NOI18N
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

        touchQuickButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        touchQuickButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/touch32.png"))); // NOI18N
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

        toggleProductInfoButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        toggleProductInfoButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/item_info24.png"))); // NOI18N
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

        dontPrintButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        dontPrintButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel_print32.png"))); // NOI18N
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

        queryOrderingCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // Sort keys come from InventorySortKeysListModel; both listeners forward to empty
        // handlers.
        queryOrderingCombo.setModel(new InventorySortKeysListModel());
        queryOrderingCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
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

        // Settings panel layout: title, the toggle toolbar, then the sort label and combo pushed
        // to the bottom.
        javax.swing.GroupLayout uiSettingsPanelLayout = new javax.swing.GroupLayout(uiSettingsPanel);
        uiSettingsPanel.setLayout(uiSettingsPanelLayout);
        uiSettingsPanelLayout.setHorizontalGroup(
            uiSettingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(uiSettingsPanelLayout.createSequentialGroup()
                .addGroup(uiSettingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jToolBar3, javax.swing.GroupLayout.DEFAULT_SIZE, 275, Short.MAX_VALUE)
                    .addComponent(queryOrderingCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(uiSettingsPanelLayout.createSequentialGroup()
                        .addComponent(jLabel13)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        uiSettingsPanelLayout.setVerticalGroup(
            uiSettingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(uiSettingsPanelLayout.createSequentialGroup()
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel13)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(queryOrderingCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        saveInvoiceButton.setBackground(new java.awt.Color(195, 196, 195));
        saveInvoiceButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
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

        editBeforeSaleButton1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        editBeforeSaleButton1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/edit24.png"))); // NOI18N
        editBeforeSaleButton1.setToolTipText("Click to enable editing of item before moving to cart");
        editBeforeSaleButton1.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
        editBeforeSaleButton1.setFocusable(false);
        editBeforeSaleButton1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        editBeforeSaleButton1.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        // The item listener saves the discount mode on every selection change, including
        // setSelected calls; the action listener then copies the state to editBeforeSaleButton,
        // whose own action listener does not fire from setSelected.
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

        // Loads the latest stock list when pressed.
        salesHomeView.setFont(UIFonts.get("SEGOE_UI_0_11"));
        salesHomeView.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/inventory32.png"))); // NOI18N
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

        switchToServicesButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        switchToServicesButton.setForeground(new java.awt.Color(255, 255, 255));
        switchToServicesButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/services24.png"))); // NOI18N
        switchToServicesButton.setToolTipText("Display service items or refresh screen");
        switchToServicesButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
        switchToServicesButton.setFocusable(false);
        switchToServicesButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        switchToServicesButton.setOpaque(false);
        // Despite its tooltip, this button switches to the stock list.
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
        selectedItemPictureFrameLayout.setHorizontalGroup(
                selectedItemPictureFrameLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGap(0, 118, Short.MAX_VALUE));
        selectedItemPictureFrameLayout.setVerticalGroup(
                selectedItemPictureFrameLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGap(0, 95, Short.MAX_VALUE));

        salesReportButton.setAction(new LoadSystemReportsAction(true));

        qrCodePayButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        qrCodePayButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/qrcode24.png"))); // NOI18N
        qrCodePayButton.setMnemonic('u');
        qrCodePayButton.setText("<html>QR Pay</html>");
        qrCodePayButton.setToolTipText("Payment By QR Code");
        qrCodePayButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 10, 4, 10));
        qrCodePayButton.setEnabled(false);
        qrCodePayButton.setFocusable(false);
        qrCodePayButton.setOpaque(false);
        qrCodePayButton.setPreferredSize(new java.awt.Dimension(103, 27));
        qrCodePayButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                qrCodePayButtonActionPerformed(evt);
            }
        });

        trackPaymentsSidePanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        trackPaymentsSidePanel.setThemeKey("F9F9F9");
        // Hover handlers for this panel are empty.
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

        verifyEPayButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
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

        printEpaySlipButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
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
        bankPaymentButton1.setFont(UIFonts.get("SEGOE_UI_1_13"));
        bankPaymentButton1.setForeground(new java.awt.Color(255, 255, 255));
        bankPaymentButton1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile24.png"))); // NOI18N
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

        plainThemePanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 10, 5, 4));

        javax.swing.GroupLayout plainThemePanel1Layout = new javax.swing.GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        plainThemePanel1Layout.setHorizontalGroup(
            plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 414, Short.MAX_VALUE)
        );
        plainThemePanel1Layout.setVerticalGroup(
            plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 39, Short.MAX_VALUE)
        );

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

        serviceListButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        serviceListButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/delivery24.png"))); // NOI18N
        serviceListButton.setMnemonic('u');
        serviceListButton.setText("<html>Services</html>");
        serviceListButton.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
        serviceListButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 10, 4, 10));
        serviceListButton.setFocusable(false);
        serviceListButton.setOpaque(false);
        serviceListButton.setPreferredSize(new java.awt.Dimension(103, 27));
        // Switches the stock list to services.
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

        salesReportButton.setAction(new LoadSystemReportsAction(true));
        salesReportButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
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

        printCashierReportButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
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

        addServiceChargeButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        addServiceChargeButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/report24.png"))); // NOI18N
        addServiceChargeButton.setMnemonic('u');
        addServiceChargeButton.setText("<html>Calc. & Add Service Charge</html>");
        addServiceChargeButton.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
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
            .addComponent(jToolBar23, javax.swing.GroupLayout.DEFAULT_SIZE, 35, Short.MAX_VALUE)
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
        bankPaymentButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        bankPaymentButton.setForeground(new java.awt.Color(255, 255, 255));
        bankPaymentButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile24.png"))); // NOI18N
        bankPaymentButton.setText("<html>Online Pay...</html>");
        bankPaymentButton.setToolTipText("Someone ordered a pickup and will pay remotely");
        bankPaymentButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 10, 4, 10));
        bankPaymentButton.setFocusable(false);
        bankPaymentButton.setOpaque(false);
        bankPaymentButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Saves the cart as a WEB_PAY order.
                bankPaymentButtonActionPerformed(evt);
            }
        });
        jToolBar14.add(bankPaymentButton);

        // OverridePayEvents asks before clearing a stuck terminal payment; the listener added
        // below is empty.
        resetPayButton.setAction(new OverridePayEvents());
        resetPayButton.setBackground(new java.awt.Color(249, 249, 249));
        resetPayButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        resetPayButton.setForeground(new java.awt.Color(255, 255, 255));
        resetPayButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/refresh24.png"))); // NOI18N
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

        productsViewButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        productsViewButton.setForeground(new java.awt.Color(51, 51, 51));
        productsViewButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/category24.png"))); // NOI18N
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

        invoicesOpenButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        invoicesOpenButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/invoice_flat24.png"))); // NOI18N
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
        deleteInvoiceButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/invoice_delete.png"))); // NOI18N
        deleteInvoiceButton.setText("<html>Cancel Order</html>");
        // Stays disabled until an order loads, when the invoice loaders enable it and give it
        // DeleteInvoiceAction.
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
        exitAppButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        exitAppButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/exit16.png"))); // NOI18N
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
        // Number pad on top, then side panels stacked; a flexible gap of at least 97 and a fixed
        // gap of 52 push the service charge and logout panels toward the bottom.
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
            .addComponent(remoteOrderButtonPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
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
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 97, Short.MAX_VALUE)
                .addComponent(dayReportButtonPanel3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(52, 52, 52)
                .addComponent(logoutSectionPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        empadViewButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        empadViewButton.setForeground(new java.awt.Color(255, 255, 255));
        empadViewButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/npad24.png"))); // NOI18N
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

        showCategoriesButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        showCategoriesButton.setForeground(new java.awt.Color(255, 255, 255));
        showCategoriesButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/category24.png"))); // NOI18N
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

        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        setThemeKey("F9F9F9");
        // Showing the panel sends focus to the scan field.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                formComponentShown(evt);
            }
        });

        salesInnerParentContainer.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        basicPOSOptoionsPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 3, 6, 2));

        messageLabel.setFont(UIFonts.get("SEGOE_UI_3_11"));
        // Starts red; notified messages turn it black.
        messageLabel.setForeground(new java.awt.Color(255, 51, 51));
        messageLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/notification16.png"))); // NOI18N
        messageLabel.setText("---");

        jToolBar8.setBorder(null);
        jToolBar8.setFloatable(false);
        jToolBar8.setOpaque(false);

        changeQuickSettings.setFont(UIFonts.get("SEGOE_UI_0_11"));
        changeQuickSettings.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/settings16_1.png"))); // NOI18N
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

        loggedInUserLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
        loggedInUserLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        loggedInUserLabel.setText("Lock Screen");
        // A double click asks whether to lock the screen.
        loggedInUserLabel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                loggedInUserLabelMouseClicked(evt);
            }
        });

        loggedInUserLabel1.setFont(UIFonts.get("SEGOE_UI_2_11"));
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
        basicPOSOptoionsPanelLayout.setVerticalGroup(
            basicPOSOptoionsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(basicPOSOptoionsPanelLayout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addGroup(basicPOSOptoionsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jToolBar8, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(loggedInUserLabel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(messageLabel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(loggedInUserLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE))
        ));

        salesBackPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 1, 5, 1));
        salesBackPanel.setApplyTranspenrencyPanel(false);
        salesBackPanel.setIgnoreAutoComponentSettings(true);
        salesBackPanel.setThemeKey("F6F6F6");

        outgoingSalesCartTable.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Focus landing on the cart is passed back to the scan field.
        outgoingSalesCartTable.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                outgoingSalesCartTableFocusGained(evt);
            }
        });

        itemsDisplayPanel.setIgnoreAutoComponentSettings(true);
        // Resizing calls updateCols, which is empty.
        itemsDisplayPanel.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                itemsDisplayPanelComponentResized(evt);
            }
        });

        javax.swing.GroupLayout itemsDisplayPanelLayout = new javax.swing.GroupLayout(itemsDisplayPanel);
        itemsDisplayPanel.setLayout(itemsDisplayPanelLayout);
        itemsDisplayPanelLayout.setHorizontalGroup(
            itemsDisplayPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tableEmbedReportPlainPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        itemsDisplayPanelLayout.setVerticalGroup(
            itemsDisplayPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tableEmbedReportPlainPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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

        // Starts with the customer chooser; processCustomer swaps in the details action.
        openCustomersButton.setAction(new ChooseCustomerAtSalesAction());

        activateCouponButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        activateCouponButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/coupon24.png"))); // NOI18N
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
        // Locked until activateCouponButtonActionPerformed unlocks it for a holder of
        // MANAGER_can_give_special_discount, or a coupon reset reopens it.
        couponCodeField.setEnabled(false);
        couponCodeField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        couponCodeField.setMinimumSize(new java.awt.Dimension(120, 22));
        couponCodeField.setPreferredSize(new java.awt.Dimension(150, 19));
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

        outgoingCartItemTotalPriceLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(207, 207, 207)));
        outgoingCartItemTotalPriceLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        outgoingCartItemTotalPriceLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/outgoing32.png")));
        outgoingCartItemTotalPriceLabel.setText("<html><p style=\\\"padding:5px;\\\">0.00</p></html>");
        outgoingCartItemTotalPriceLabel.setFont(UIFonts.get("SEGOE_UI_1_15"));
        outgoingCartItemTotalPriceLabel.setOpaque(true);

        jToolBar4.setBorder(null);
        jToolBar4.setFloatable(false);
        jToolBar4.setOpaque(false);

        // Reset Sale runs CancelSalesAction, which asks before resetting;
        // resetButtonActionPerformed is empty.
        resetButton.setAction(new CancelSalesAction());
        resetButton.setBackground(new java.awt.Color(247, 247, 247));
        resetButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        resetButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/exit16.png"))); // NOI18N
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

        javax.swing.GroupLayout couponsPanelLayout = new javax.swing.GroupLayout(couponsPanel);
        couponsPanel.setLayout(couponsPanelLayout);
        couponsPanelLayout.setHorizontalGroup(
            couponsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar22, javax.swing.GroupLayout.DEFAULT_SIZE, 386, Short.MAX_VALUE)
            .addGroup(couponsPanelLayout.createSequentialGroup()
                .addComponent(jToolBar4, javax.swing.GroupLayout.PREFERRED_SIZE, 93, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(outgoingCartItemTotalPriceLabel))
        );
        couponsPanelLayout.setVerticalGroup(
            couponsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, couponsPanelLayout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addComponent(jToolBar22, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addGroup(couponsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(outgoingCartItemTotalPriceLabel)
                    .addComponent(jToolBar4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
        );

        javax.swing.GroupLayout salesBackPanelLayout = new javax.swing.GroupLayout(salesBackPanel);
        salesBackPanel.setLayout(salesBackPanelLayout);
        // The stock list takes the remaining width on the left; orders, cart and coupon panels
        // share a 394-pixel column on the right.
        salesBackPanelLayout.setHorizontalGroup(
            salesBackPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(salesBackPanelLayout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addComponent(itemsDisplayPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(salesBackPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(cInvoice, javax.swing.GroupLayout.PREFERRED_SIZE, 394, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(outgoingSalesCartTable, javax.swing.GroupLayout.PREFERRED_SIZE, 394, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(couponsPanel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            )
        );
        salesBackPanelLayout.setVerticalGroup(
            salesBackPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(itemsDisplayPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(salesBackPanelLayout.createSequentialGroup()
                .addComponent(outgoingSalesCartTable, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addGap(2, 2, 2)
                .addComponent(cInvoice, javax.swing.GroupLayout.PREFERRED_SIZE, 198, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(couponsPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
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
        // The 99CC00 theme here is replaced by the configured theme color in createAllComponents.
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
        fastSaleButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        fastSaleButton.setForeground(new java.awt.Color(255, 255, 255));
        fastSaleButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/card24.png"))); // NOI18N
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

        detailedSaleButton.setBackground(new java.awt.Color(242, 242, 242));
        detailedSaleButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        detailedSaleButton.setForeground(new java.awt.Color(255, 255, 255));
        detailedSaleButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cartn24.png"))); // NOI18N
        detailedSaleButton.setText("<html>Detailed Pays...</html>");
        detailedSaleButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 10, 4, 10));
        detailedSaleButton.setFocusable(false);
        detailedSaleButton.setOpaque(false);
        detailedSaleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                detailedSaleButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(detailedSaleButton);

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
        saveSalesButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        saveSalesButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/invoice_add24.png"))); // NOI18N
        saveSalesButton.setText("Save Order");
        saveSalesButton.setFocusable(false);
        saveSalesButton.setOpaque(false);
        saveSalesButton.setVerifyInputWhenFocusTarget(false);
        // Saves the cart as a CASH order, or updates the loaded one.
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

        startNewSalesButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        startNewSalesButton.setForeground(new java.awt.Color(255, 255, 255));
        startNewSalesButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cartn_detail24.png"))); // NOI18N
        startNewSalesButton.setText("<html>New Sales...</html>");
        startNewSalesButton.setToolTipText("Quickly attend to a parallel customer");
        startNewSalesButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        startNewSalesButton.setFocusable(false);
        startNewSalesButton.setOpaque(false);
        startNewSalesButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Opens a separate sales window for another customer.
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
                .addComponent(jToolBar17, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(1, 1, 1))
        );

        scanFieldButtonPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        scanFieldButtonPanel.setThemeKey("F67321");
        scanFieldButtonPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                scanFieldButtonPanelMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                scanFieldButtonPanelMouseExited(evt);
            }
        });

        jToolBar12.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar12.setFloatable(false);
        jToolBar12.setOpaque(false);

        scanSearchButtonA.setFont(UIFonts.get("SEGOE_UI_1_13"));
        scanSearchButtonA.setForeground(new java.awt.Color(255, 255, 255));
        scanSearchButtonA.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/search_real32flat.png"))); // NOI18N
        scanSearchButtonA.setMnemonic('c');
        scanSearchButtonA.setText("<html>Scan</html>");
        scanSearchButtonA.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
        scanSearchButtonA.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 20, 4, 20));
        scanSearchButtonA.setFocusable(false);
        scanSearchButtonA.setOpaque(false);
        scanSearchButtonA.setPreferredSize(new java.awt.Dimension(103, 27));
        // The scan button only moves focus to the search field.
        scanSearchButtonA.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                scanSearchButtonAActionPerformed(evt);
            }
        });
        jToolBar12.add(scanSearchButtonA);

        javax.swing.GroupLayout scanFieldButtonPanelLayout = new javax.swing.GroupLayout(scanFieldButtonPanel);
        scanFieldButtonPanel.setLayout(scanFieldButtonPanelLayout);
        scanFieldButtonPanelLayout.setHorizontalGroup(
            scanFieldButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar12, javax.swing.GroupLayout.DEFAULT_SIZE, 117, Short.MAX_VALUE)
        );
        scanFieldButtonPanelLayout.setVerticalGroup(
            scanFieldButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar12, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        iSearchField.setFocusTraversalKeysEnabled(true);
        iSearchField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        iSearchField.setFont(UIFonts.get("SEGOE_UI_1_15"));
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
        iSearchField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                iSearchFieldKeyReleased(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                iSearchFieldKeyTyped(evt);
            }
        });

        jToolBar16.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar16.setFloatable(false);
        jToolBar16.setOpaque(false);

        allStoresCheckButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        allStoresCheckButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/webprofile24.png"))); // NOI18N
        allStoresCheckButton.setText("All Stores...");
        allStoresCheckButton.setToolTipText("Perform search across all remote store channels...(requires internet)");
        allStoresCheckButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 10, 5, 10));
        allStoresCheckButton.setFocusable(false);
        allStoresCheckButton.setOpaque(false);
        allStoresCheckButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                allStoresCheckButtonActionPerformed(evt);
            }
        });
        jToolBar16.add(allStoresCheckButton);

        javax.swing.GroupLayout numberPadPanelLayout = new javax.swing.GroupLayout(numberPadPanel);
        numberPadPanel.setLayout(numberPadPanelLayout);
        // Search row: scan button, stretching search field, 134-pixel store search, then new sale,
        // save order and payment panels.
        numberPadPanelLayout.setHorizontalGroup(
            numberPadPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, numberPadPanelLayout.createSequentialGroup()
                .addComponent(scanFieldButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(iSearchField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar16, javax.swing.GroupLayout.PREFERRED_SIZE, 134, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(newSalesWindowPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(fastPayButtonPanel3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(fastSaleButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        numberPadPanelLayout.setVerticalGroup(
            numberPadPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(fastSaleButtonPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(fastPayButtonPanel3, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, numberPadPanelLayout.createSequentialGroup()
                .addGroup(numberPadPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jToolBar16, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(iSearchField, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(scanFieldButtonPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(2, 2, 2))
            .addComponent(newSalesWindowPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        jToolBar6.setFloatable(false);
        jToolBar6.setOpaque(false);

        triggerRealtimeSearchButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        triggerRealtimeSearchButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/search_real32flat.png"))); // NOI18N
        triggerRealtimeSearchButton.setToolTipText("Click to enable or disable realtime instant search");
        triggerRealtimeSearchButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        triggerRealtimeSearchButton.setFocusable(false);
        triggerRealtimeSearchButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        triggerRealtimeSearchButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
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

        // Settings and device buttons take their behaviour from their Actions; their own listeners
        // are empty.
        systemSettingsButton.setAction(new GeneralSimplePOSSettingsAction(true));
        systemSettingsButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        systemSettingsButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/settings24_1.png"))); // NOI18N
        systemSettingsButton.setToolTipText("Display stock items or refresh screen");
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

        switchUserButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        switchUserButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/staff_serve24.png"))); // NOI18N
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
        jToolBar6.add(switchUserButton);

        addPictureButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        addPictureButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cam24.png"))); // NOI18N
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
        jToolBar6.add(addPictureButton);

        hardwareSettingsButton.setAction(new ConfigureDevicesAction(true));
        hardwareSettingsButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        hardwareSettingsButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/printer32.png"))); // NOI18N
        hardwareSettingsButton.setToolTipText("Display stock items or refresh screen");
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

        uploadSalesReportButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        uploadSalesReportButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cloud_sync32.png"))); // NOI18N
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
        jToolBar6.add(uploadSalesReportButton);

        ejectDrawerButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        ejectDrawerButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/eject24.png"))); // NOI18N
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
        jToolBar6.add(ejectDrawerButton);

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

        openCustomersButton.setAction(new ChooseCustomerAtSalesAction());
        openCustomersButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        openCustomersButton.setForeground(new java.awt.Color(255, 255, 255));
        openCustomersButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/customer_dark32.png"))); // NOI18N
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

        // This first placeholder differs from the one restored later; customerIDFieldFocusGained
        // clears only the later one, so this text is selected rather than cleared.
        customerIDField.setText("Name/Mobile");
        customerIDField.setToolTipText("Add Name and Mobile of customer and enter");
        customerIDField.setFont(UIFonts.get("SEGOE_UI_1_13"));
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
        customerIDField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                customerIDFieldKeyTyped(evt);
            }
        });
        jToolBar11.add(customerIDField);

        clearCustomerButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        clearCustomerButton.setForeground(new java.awt.Color(255, 255, 255));
        clearCustomerButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/customer_clear32.png"))); // NOI18N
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

        cartInfoLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(207, 207, 207)));
        cartInfoLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        cartInfoLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/outgoing32.png")));
        cartInfoLabel.setText("");
        cartInfoLabel.setFont(UIFonts.get("SEGOE_UI_1_15"));
        cartInfoLabel.setOpaque(true);

        javax.swing.GroupLayout salesInnerParentContainerLayout = new javax.swing.GroupLayout(salesInnerParentContainer);
        salesInnerParentContainer.setLayout(salesInnerParentContainerLayout);
        // Top row holds the tool buttons, cart label and customer panel; beneath them the search
        // row, the sales area and the status bar stretch to full width.
        salesInnerParentContainerLayout.setHorizontalGroup(
            salesInnerParentContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, salesInnerParentContainerLayout.createSequentialGroup()
                .addGroup(salesInnerParentContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(salesInnerParentContainerLayout.createSequentialGroup()
                        .addComponent(jToolBar6, javax.swing.GroupLayout.PREFERRED_SIZE, 320, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cartInfoLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 338, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(customerButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(salesInnerParentContainerLayout.createSequentialGroup()
                        .addGap(2, 2, 2)
                        .addGroup(salesInnerParentContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(basicPOSOptoionsPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(salesBackPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                .addGap(4, 4, 4))
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, salesInnerParentContainerLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(numberPadPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        // Vertically the top row sizes to its tallest item, the search row is fixed at 39 pixels,
        // and the sales area takes the rest above the status bar.
        salesInnerParentContainerLayout.setVerticalGroup(
            salesInnerParentContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(salesInnerParentContainerLayout.createSequentialGroup()
                .addGroup(salesInnerParentContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(customerButtonPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(cartInfoLabel)
                    .addComponent(jToolBar6, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(numberPadPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 39, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(salesBackPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(basicPOSOptoionsPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2))
        );

        // The inner container fills the whole panel.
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
    private PlainThemePanel extraControlPanel;
    private Box.Filler filler1;
    private JButton ejectDrawerButton;
    private RoundedBlackPanel exitAppButtonPanel;
    private RoundedBlackPanel fastPayButtonPanel3;
    private JButton hardwareSettingsButton;
    private JButton invoicesOpenButton;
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
    private JToolBar jToolBar16;
    private JToolBar jToolBar17;
    private JToolBar jToolBar18;
    private JToolBar jToolBar2;
    private JToolBar jToolBar20;
    private JToolBar jToolBar21;
    private JToolBar jToolBar22;
    private JToolBar jToolBar23;
    private JToolBar jToolBar24;
    private JToolBar jToolBar3;
    private JToolBar jToolBar4;
    private JToolBar jToolBar6;
    private JToolBar jToolBar8;
    private JToolBar jToolBar9;
    private javax.swing.JButton addPictureButton;
    private javax.swing.JButton addServicesPriceButton;
    private javax.swing.JButton addServiceChargeButton;
    private javax.swing.JButton bankPaymentButton1;
    private javax.swing.JButton activateCouponButton;
    private javax.swing.JButton allStoresCheckButton;
    private javax.swing.JButton printEpaySlipButton;
    private javax.swing.JButton printCashierReportButton;
    private TGrayThemeSimplePanel basicPOSOptoionsPanel;
    private javax.swing.JButton qrCodePayButton;

    private TGrayThemeLabel outgoingCartItemTotalPriceLabel;

    private Theme_F9F9F9_HarmonyPanel salesBackPanel;
    private ButtonGroup salesModeToggleGroup;

    private JButton saveInvoiceButton;
    private JButton scanSearchButtonA;
    private PicturePanel selectedItemPictureFrame;
    private JMenuItem sellItem;
    private JButton serviceListButton;
    private JButton changeQuickSettings;
    private JButton checkoutMoreButton;
    private JButton clearCustomerButton;
    private FadeTextField couponCodeField;
    private RoundedBlackPanel couponsPanel;
    private RoundedBlackPanel customerButtonPanel;
    private RoundedBlackPanel dayReportButtonPanel1;
    private RoundedBlackPanel dayReportButtonPanel3;
    private JButton deleteInvoiceButton;
    private RoundedBlackPanel logoutSectionPanel;
    private JButton mobilePayOrCashButton;
    private RoundedBlackPanel newSalesWindowPanel;
    private RoundedBlackPanel numberPadPanel;
    private PlainThemePanel plainThemePanel1;
    private RoundedBlackPanel productInfoDisplayPanel;
    private JLabel productNameLabel;
    private JButton productsViewButton;
    private JComboBox queryOrderingCombo;
    private RoundedBlackPanel remoteOrderButtonPanel;
    private RoundedBlackPanel remoteOrderButtonPanel1;
    private JButton resetAllChannelsButton;
    private JButton resetCouponCodeField;
    private JButton resetPayButton;
    private JButton salesHomeView;
    private JButton salesReportButton;

	// Dialog hidden on key release in the scan field and on focus in the customer field, whenever
	// it is set.
	private ModalWindowDialogUI dialogUI;

	private void thumbViewButtonActionPerformed(ActionEvent evt) {

	}

	// Selecting all lets a new scan overwrite the old text; the bulk mode panel is closed as well.
	private void iSearchFieldFocusGained(FocusEvent evt) {
		iSearchField.selectAll();
    BulkModeSwitchPanel numINput = BulkModeSwitchPanel.get(null);
	numINput.close();
    }


	// Lists the latest items for the current store, capped at default.search.result.size, 25 by
	// default, then returns focus to the scan field.
	private void salesHomeViewActionPerformed(ActionEvent evt) {
		cellWidthAutoMark = HADataBinder.getInt("columns.pos.inventory.cellwidth", 200);
		showMessageToSalesPerson("Pick Items From The Inventory To Add To Outgoing...");

		// default.search.exempt.rawmaterial chooses between the StockOnly and the ShopItem listing
		// operations.
		final boolean exemptRawMaterials = HADataBinder.getBool("default.search.exempt.rawmaterial", false);
		final String store = UIContext.get().getStoreDataExchangeId();
		final StoreCell nm = new StoreCell(store, "Local Store");
		AbstractReadListOperation<ShopItemView> topItems;
		System.out.println("Finding store: " + defaultStoreId);
		// A store that StoreCell.equals finds different from the local one is listed by its
		// virtual id.
		if (!nm.equals(defaultStoreId)) {
			final String logicStore = defaultStoreId.getStoreVirtualId();
			if (exemptRawMaterials) {
				topItems = new ListShopItemsForInventoryOperation.ListLatestStockOnlyForShopItemByStoreIdOperations(logicStore);
			} else {
				topItems = new ListShopItemsForInventoryOperation.ListLatestShopItemForInventoryByStoreIdOperations(logicStore);
			}

		} else if (exemptRawMaterials) {
			topItems = new ListShopItemsForInventoryOperation.ListLatestStockOnlyForShopItemForInventoryOperations();
		} else {
			topItems = new ListShopItemsForInventoryOperation.ListLatestShopItemForInventoryOperations();
		}

		final Integer searchPage = HADataBinder.getInt("default.search.result.size", 25);
		topItems.setMaxCount(searchPage);
		tableEmbedReportPlainPanel1.setOps(topItems);
                
                iSearchField.requestFocus();
                updateCols();
	}



	private void iSearchFieldFocusLost(FocusEvent evt) {
		// Leaving the field clears the whole realtime block map.
		mani.resetRealtimeBlockMap();
	}


	// Add To Sales approves the row under the popup with one unit.
	private void sellItemActionPerformed(ActionEvent evt) {
		final ShopItemView view = inventoryViewTableControl.getPresentObject();
		if (view != null) {
			onApprove(view, 1D);
		}
	}


                         

	private void outgoingSalesCartTableFocusGained(FocusEvent evt) {
		iSearchField.requestFocusInWindow();
	}

	private void formComponentShown(ComponentEvent evt) {
		Global.log(this, "Sales Compo Shown");
		iSearchField.requestFocus();

	}

	private void iSearchFieldActionPerformed(ActionEvent evt) {
	}

	private void iSearchFieldKeyTyped(KeyEvent evt) {
	}

	// F3 jumps to the customer field; down arrow and F4 do nothing here.
	private void iSearchFieldKeyReleased(KeyEvent evt) {
		if (dialogUI != null) {
			dialogUI.setVisible(false);
		}
		if (evt.getKeyCode() == KeyEvent.VK_DOWN) {

		}
		if (evt.getKeyCode() == KeyEvent.VK_F3) {
			customerIDField.requestFocus();
		}
		if (evt.getKeyCode() == KeyEvent.VK_F4) {
		}

	}

	// A virtual store set for this window wins; otherwise defaultStoreId is returned.
	public StoreCell getCurrentStoreCell() {
		if (virtualSellingStore != null) {
			return virtualSellingStore;
		}
		final String store = UIContext.get().getStoreDataExchangeId();
		final StoreCell nm = new StoreCell(store, "Local Store");
		return defaultStoreId;
	}

	public void setVirtualSellingStore(StoreCell virtualSellingStore) {
		this.virtualSellingStore = virtualSellingStore;
	}

	private StoreCell virtualSellingStore;
	private double numPadValue;
	private boolean numberPadEntered;

	// Configures the embedded panel to list services for the default store with the scan field,
	// paging size and search helper.
	private void switchToServicesView() {
		cellWidthAutoMark = HADataBinder.getInt("columns.pos.inventory.cellwidth", 200);
		final Integer searchPage = HADataBinder.getInt("default.search.result.size", 25);
		tableEmbedReportPlainPanel1.configureServices(defaultStoreId, iSearchField, true, searchPage, mani);

	}

	// Sets the cart's default store to the one listed, then configures the stock list with the
	// same paging and helper.
	private void switchToStockOnly() {
		showMessageToSalesPerson("Pick Items From The Inventory To Add To Outgoing...");
		salesShoppingCartModel.setDefaultStore(defaultStoreId);
		final Integer searchPage = HADataBinder.getInt("default.search.result.size", 25);
		tableEmbedReportPlainPanel1.configureStock(defaultStoreId, iSearchField, true, searchPage, mani);
	}

	private void switchToServicesButtonActionPerformed(ActionEvent evt) {
		// This button switches to stock, not services.
		switchToStockOnly();

	}
	// Buyer for the current sale; both resets and clearing set it back to the staff member.
	private Customer currentCustomerBuyer;

	// Applies a chosen customer: locks the customer field, updates labels, greets on the customer
	// display, retitles a popped-out window, swaps the customer button to a details action and
	// hands the customer to the cart model.
	private void processCustomer(final Customer cc) {

		customerIDField.setEditable(false);
		customerIDField.setEnabled(false);

		System.out.println("calling customer...");
		this.setCurrentCustomer(cc);
		customerIDField.setText(cc.getFirstname() + "(" + cc.getMobilePhone() + ")");

		tableLabel.setText("<html>" + cc.getCustomerName() + "</html>");

		sendToDisplay(L.say("Hi, #1", cc.getShortName(9)));
		Calendar cal = Calendar.getInstance(); // creates calendar
		final int birthdayDate = cc.getBirthDate();
		final int birthdayMonth = cc.getBirthMonth();

		Global.log(this, "Birth Date: " + birthdayDate);
		Global.log(this, "Birth Month: " + birthdayMonth);
		Global.log(this, "Today: " + cal.get(Calendar.DAY_OF_MONTH));
		Global.log(this, "Month: " + cal.get(Calendar.MONTH));

		// Matches day of month and Calendar.MONTH, which counts January as 0, so getBirthMonth
		// must use the same base for a birthday to be seen.
		if (cal.get(Calendar.DAY_OF_MONTH) == birthdayDate && cal.get(Calendar.MONTH) == birthdayMonth) {
			sendToDisplay(L.say("Happy Birthday #1", cc.getShortName(12)));
		}
		if (fatherFrame != null) {
			fatherFrame.setTitle("" + cc.getCustomerName());
		}
		// From now on the button opens this customer's details.
		openCustomersButton.setAction(new OpenCustomerDetailsAction(cc));
		if (cc.isLoyaltyMember()) {
			openCustomersButton.setIcon(ImageResources.get().findImageIcon("fa_award_16.png"));
		} else {
			openCustomersButton.setIcon(ImageResources.get().findImageIcon("customer_dark32.png"));
			openCustomersButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/customer_dark32.png")));

		}
		openCustomersButton.setMnemonic('u');
		openCustomersButton.setText("About...");
		// The cart model receives the customer along with the sales settings.
		salesShoppingCartModel.addCustomer(cc, generalSalesSettings);

		if (cal.get(Calendar.DAY_OF_MONTH) == birthdayDate && cal.get(Calendar.MONTH) == birthdayMonth) {
			showNotifiedMessageToSalesPerson(L.say("Today is #1 Birthday", cc.getFirstname()));
		} else {
			showMessageToSalesPerson("@Selling To #1, No: #2", "customer_info16.png", cc.getShortName(9), cc.getMobilePhone());
		}
	}

	private void triggerRealtimeSearchButtonActionPerformed(ActionEvent evt) {
		HADataBinder.setByUser("search.realtime.at.sales", triggerRealtimeSearchButton.isSelected());
		iSearchField.requestFocus();
	}

	private void jButton2ActionPerformed(ActionEvent evt) {
	}

	private void customerIDFieldActionPerformed(ActionEvent evt) {
	}

	// Admins save the touch flag globally, others per user; createAllComponents reads it back the
	// same way.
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

	// Selected saves UNIT_DISCOUNT and cleared saves BULK_DISCOUNT.
	private void editBeforeSaleButtonActionPerformed(ActionEvent evt) {
		if (editBeforeSaleButton.isSelected()) {
			HADataBinder.set("sales.discount.mode", "UNIT_DISCOUNT");
		} else {
			HADataBinder.set("sales.discount.mode", "BULK_DISCOUNT");
		}
	}
	private RoundedBlackPanel showServicesPanel;
	private JButton startNewSalesButton;
	private JButton switchToServicesButton;
	private JButton switchUserButton;
	private JButton systemSettingsButton;
	private JLabel tableLabel;
	private JButton thumbViewButton;
	private JToggleButton toggleCategoriesPanelButton;
	private JToggleButton toggleProductInfoButton;
	private RoundedBlackPanel trackPaymentsSidePanel;
	private Theme_F9F9F9_HarmonyPanel uiSettingsPanel;
	private JButton uploadSalesReportButton;
	private JToggleButton useNumberPadToSellButton;
	private JButton verifyEPayButton;
	private JLabel waiterNameLabel;
 
	// Shows the customer address book in a 900 by 650 dialog with details opening turned off.
	public class OpenCustomers extends HAExtendedUIPluginAction {
		public OpenCustomers() {
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			ops.setFatherFrame(fatherFrame);
			final DefaultHarmonyRenderingConfigurableTable addressbook = new DefaultHarmonyRenderingConfigurableTable<>();
			final CustomerBookTableRenderingConfigurer custConfigurer = new CustomerBookTableRenderingConfigurer(new ListCustomerOperation());
			custConfigurer.setDontOpenDetails(true);
			custConfigurer.setEnclosingParent(addressbook);
			custConfigurer.setContactHeaderInfo("Provide Customer Details. Search or Add New");
			addressbook.configureTable(custConfigurer);

			ops.takeInputBeforeContinue(addressbook, 900, 650);
		}
	}

	@Override
	public void onItemsSelected(List<ShopItemView> data, String via) {

	}

	
	// Reverts to the staff member as buyer in both panel and cart model, and returns the customer
	// field, button and table label to their starting state.
	private void clearCustomerButtonActionPerformed(ActionEvent evt) {
		Customer currentCustomer=new StaffAsCustomerOperation(UIContext.get().loadCurrentUser()).operate();
		setCurrentCustomer(currentCustomer);
		salesShoppingCartModel.addCustomer(currentCustomer,generalSalesSettings);
		 customerIDField.setEnabled(true);
		 customerIDField.setEditable(true);
		 customerIDField.setText("Search or Add (format Name Mobile)");
		 openCustomersButton.setAction(new ChooseCustomerAtSalesAction());
		 openCustomersButton.setText("Add Customer");
		 dayReportButtonPanel.setVisible(true);
		 tableLabel.setText("<html>Table No. Not Selected</html>");
	}

	private void itemsDisplayPanelComponentResized(ComponentEvent evt) {
		updateCols();
	}

	private void updateCols() {

	}

	private void loggedInUserLabelMouseClicked(MouseEvent evt) {
		// Only double clicks ask; a yes locks the screen through the UI context.
		if (evt.getClickCount() > 1) {
			NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();

			boolean lockScreenNow = ops.askBeforeContinue(L.say("This Will Lock Your Screen To Prevent Anyone From Using The System Except The Admin?", new String[]{""}),
					L.say("Lock Now", new String[]{""}), L.say("No, Dont Lock", new String[]{""}));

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
		// Returns false.
		return false;
	}

    private void fastSaleButtonActionPerformed(ActionEvent evt) {

	}

	private void detailedSaleButtonActionPerformed(ActionEvent evt) {

	}

	// Places the cart as an order through PlaceOrderDirectInvoiceAction; an empty cart does
	// nothing. The table-service setting is only read and logged.
	private void saveInvoiceButtonActionPerformed(ActionEvent evt) {
        boolean useTables=HADataBinder.getBool("ui.sales.tableservice.strategy",false);
        Global.log(this,"ui.sales.tableservice.strategy : "+useTables);
		List<SalesPackBean> beansItems = salesShoppingCartModel.getListOfAllItemsInOutGoingCart();
		if (beansItems.isEmpty()) {
			return;
		}
		HarmonyActionExecutor exec = new HarmonyActionExecutor<>();
		Global.log(this, "Invoice Outgoing: " + beansItems + ", currentInvoice: " + currentInvoice);
		CustomerLoader loader=new CustomerLoader();
		PlaceOrderDirectInvoiceAction placeOrder=new PlaceOrderDirectInvoiceAction(salesShoppingCartModel,loader,this,this,generalSalesSettings);
		exec.executeAction(placeOrder);
		Global.log(this, "Nulling Invoice saveInvoiceButtonActionPerformed");
	}

	private void resetButtonActionPerformed(ActionEvent evt) {

	}


	private void toggleProductInfoButtonActionPerformed(ActionEvent evt) {
		HADataBinder.setByUser("ui.sales.cartview.dashboard", toggleProductInfoButton.isSelected());
	}


    private void checkoutMoreButtonActionPerformed(ActionEvent evt) {
		// Runs the online checkout for the held item only when an item is held and numPadValue is
		// positive.
		if (holdingItem != null) {
            if(numPadValue>0) {
                double movingOut = numPadValue;
                NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>(fatherFrame);
                CheckoutItemOnlinePlug plug = new CheckoutItemOnlinePlug(holdingItem, movingOut, salesShoppingCartModel.getCurrentSalesSessionId());
                ops.runProcessAndClose(plug, true);

                plug.getCheckedOut().booleanValue();
            }
		}
	}

	private void resetAllChannelsButtonActionPerformed(ActionEvent evt) {

	}

	private void addServicesPriceButtonActionPerformed(ActionEvent evt) {

	}



	private void numberPadPanelMouseEntered(MouseEvent evt) {
		numberPadEntered = true;
	}

	private void numberPadPanelMouseExited(MouseEvent evt) {
		if (numberPadEntered == true) {

		}
	}

	private void fastSaleButtonPanelMouseEntered(MouseEvent evt) {
		numberPadEntered = true;

	}

	private void fastSaleButtonPanelMouseExited(MouseEvent evt) {
		if (numberPadEntered == true) {

		}
	}


	// Toggles the orders panel, reloading it for the sales person each time it opens.
	private void invoicesOpenButtonActionPerformed(ActionEvent evt) {
		if (cInvoice.isVisible()) {
			cInvoice.setVisible(false);
		} else {
			cInvoice.resetAndLoad(getSalesPersonInCharge());
			cInvoice.setVisible(true);
		}

	}

	// Lists admin and sales accounts; the chosen one goes to UIContext.switchUser, and any status
	// other than OK is reported as a failed switch.
	private void switchUserButtonActionPerformed(ActionEvent evt) {
		NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();
		SimpleJListChoiceInputPanel<UserKeys> userslist = new SimpleJListChoiceInputPanel<>();
		List<UserKeys> users = (List) new LoadAdminUserOperation.LoadAdminAndSalesOnlyUserOperation().operate();
		userslist.setModels(users);
		userslist.setButtonText("Switch User...");

		SimpleJListChoiceInputPanel.ChoiceItemRenderer<UserKeys> renderer = new SimpleJListChoiceInputPanel.ChoiceItemRenderer<UserKeys>() {
                    @Override
                    public String renderItem(UserKeys o) {
                        // Role and staff id wrap at 50 characters with HTML line breaks.
                        return "<b>" + o.getFullname() + "</b><br/>" + WordUtils.wrap("Role: " + o.getRoleName() + " " + o.getStaffId(), 50, "<br/>", true);
                    }
                };

		userslist.setListRenderer(renderer);
		userslist.setQuestion("Select user account profile...");
		// A closed dialog returns null and nothing changes.
		UserKeys pass = (UserKeys)ops.takeInputBeforeContinue(userslist, 331, 400);
		if (pass != null) {
			UIContext.LoginStatus ly = UIContext.get().switchUser(ops, pass);
			if (ly != UIContext.LoginStatus.OK) {
				NiceDialogInteractionManager.alertInfo(L.say("Unable to switch to user account...Check password", new String[]{""}));
			} else {
				NiceDialogInteractionManager.alertInfo(L.say("User Account now switched to #1", new String[]{pass.getFullname()}));
			}
		}
	}


	// Shows the POS settings panel in a 400 by 450 dialog.
	private void changeQuickSettingsActionPerformed(ActionEvent evt) {
		NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>(fatherFrame);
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
		// Copies the state only; editBeforeSaleButton's own listener does not fire from
		// setSelected.
		editBeforeSaleButton.setSelected(editBeforeSaleButton1.isSelected());

	}

	private void customerIDFieldFocusGained(FocusEvent evt) {
		customerIDField.selectAll();
		// Clears only the later placeholder so typing starts from an empty field.
		if (customerIDField.getText().equalsIgnoreCase("Search or Add (format Name Mobile)")) {
			customerIDField.setText("");
		}

		if (dialogUI != null) {
			dialogUI.setVisible(false);
		}

	}

	private void customerIDFieldFocusLost(FocusEvent evt) {
		// The placeholder returns only while the staff member is still the buyer; a chosen
		// customer keeps the field text.
		if (getCurrentCustomer().isStaff(salesPersonInCharge)) {
			customerIDField.setText("Search or Add (format Name Mobile)");
		}

	}

	private void customerIDFieldKeyTyped(KeyEvent evt) {

	}

	private void queryOrderingComboItemStateChanged(ItemEvent evt) {

	}

	private void queryOrderingComboActionPerformed(ActionEvent evt) {

	}

	private void editBeforeSaleButton1ItemStateChanged(ItemEvent evt) {
		if (editBeforeSaleButton1.isSelected()) {
			HADataBinder.set("sales.discount.mode", "UNIT_DISCOUNT");
		} else {
			HADataBinder.set("sales.discount.mode", "BULK_DISCOUNT");
		}
	}


	private void dayReportButtonPanelMouseEntered(MouseEvent evt) {

	}

	private void dayReportButtonPanelMouseExited(MouseEvent evt) {

	}

	private void logoutSectionPanelMouseEntered(MouseEvent evt) {

	}

	private void logoutSectionPanelMouseExited(MouseEvent evt) {

	}

	private void customerButtonPanelMouseEntered(MouseEvent evt) {

	}

	private void customerButtonPanelMouseExited(MouseEvent evt) {

	}

	private void scanFieldButtonPanelMouseEntered(MouseEvent evt) {

	}

	private void scanFieldButtonPanelMouseExited(MouseEvent evt) {

	}


	private void exitAppButtonActionPerformed(ActionEvent evt) {
		// An empty cart logs out at once; otherwise SALES_can_remove_from_outgoing approval is
		// needed before the cart is cleared and the user logged out.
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

	private void exitAppButtonPanelMouseEntered(MouseEvent evt) {

	}

	private void exitAppButtonPanelMouseExited(MouseEvent evt) {

	}

	private void loggedInUserLabel1MouseClicked(MouseEvent evt) {

	}

	private void hardwareSettingsButtonActionPerformed(ActionEvent evt) {

	}

	private void systemSettingsButtonActionPerformed(ActionEvent evt) {

	}

	private void addPictureButtonActionPerformed(ActionEvent evt) {
		// Opens the picture publishing form for the held item in a 470 by 600 dialog; with nothing
		// held it does nothing.
		if(holdingItem!=null){
			NiceDialogInteractionManager ops=new NiceDialogInteractionManager<>(fatherFrame);
			AddItemPicturePublishPanel1 action=new AddItemPicturePublishPanel1(holdingItem);
			ops.takeInputBeforeContinue(action,470,600);
		}
	}

	public void setAutoPaymentOptions() {
		// BANK, the default, and STOREPOINT each set a label, compared ignoring case; any other
		// value keeps the current text and icon while the styling still applies.
		String paymentButtonMode = HADataBinder.get("payment.auto.button.option", "BANK");
		bankPaymentButton.setBackground(new Color(249, 249, 249));
		bankPaymentButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
		bankPaymentButton.setBorder(BorderFactory.createEmptyBorder(4,10,4,10));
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

	// Saves the cart as an order paid by WEB_PAY: a loaded order is updated under its own
	// reference, otherwise a new reference is generated for the sales person. An empty cart
	// returns first.
	private void bankPaymentButtonActionPerformed(ActionEvent evt) {
		List<SalesPackBean> beansItems = salesShoppingCartModel.getListOfAllItemsInOutGoingCart();
		if (beansItems.isEmpty()) {
			return;
		}
        bankPaymentButton.setEnabled(false);
		HarmonyActionExecutor exec = new HarmonyActionExecutor<>();
		String itag = getCurrentCustomer().getCustomerName();
		Global.log(this, "Invoice Outgoing: " + beansItems + ", currentInvoice: " + currentInvoice);
		SaveOrderOnlyAction invoice;
		if (currentInvoice != null) {
			String refNo = currentInvoice.getInvoiceReference();
			 invoice = new SaveOrderOnlyAction(false, currentInvoice, beansItems, getCurrentCustomer(), refNo, this, itag, PaymentMethod.WEB_PAY);
			exec.executeAction(invoice);
		} else {
			String refNo = HASettingsRegistry.loadSalesSettings().generateInvoiceTransactID();
			invoice = new SaveOrderOnlyAction(true, getSalesPersonInCharge(), beansItems, getCurrentCustomer(), refNo, this, itag, PaymentMethod.WEB_PAY);
			exec.executeAction(invoice);
		}
		// Listeners hear of the pending order under the customer's name, then the loaded order is
		// dropped so the next save starts a new one.
		UIContext.get().propagateToUIListeners("pending_invoices_action", itag, UIPropagationMode.OBJECT_UPDATE);
		currentInvoice=null;
       
		// The orders panel opens, reloaded, if it was hidden.
		if(!cInvoice.isVisible()){
			cInvoice.resetAndLoad(getSalesPersonInCharge());
			cInvoice.setVisible(true);
		}
        bankPaymentButton.setEnabled(true);
        // With no order loaded, deleting is disabled.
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

	// Same flow as the online pay button but with PaymentMethod.CASH; it also restores the Save
	// Order label that loaded orders change.
	private void saveSalesButtonActionPerformed(ActionEvent evt) {

		List<SalesPackBean> beansItems = salesShoppingCartModel.getListOfAllItemsInOutGoingCart();
		if (beansItems.isEmpty()) {
			return;
		}
        saveSalesButton.setEnabled(false);
		HarmonyActionExecutor exec = new HarmonyActionExecutor<>();
		String itag = getCurrentCustomer().getCustomerName();
		Global.log(this, "Invoice Outgoing: " + beansItems + ", currentInvoice: " + currentInvoice);
		SaveOrderOnlyAction invoice;
		if (currentInvoice != null) {
			String refNo = currentInvoice.getInvoiceReference();
			 invoice = new SaveOrderOnlyAction(false, currentInvoice, beansItems, getCurrentCustomer(), refNo, this, itag, PaymentMethod.CASH);
			exec.executeAction(invoice);
		} else {
			String refNo = HASettingsRegistry.loadSalesSettings().generateInvoiceTransactID();
			invoice = new SaveOrderOnlyAction(true, getSalesPersonInCharge(), beansItems, getCurrentCustomer(), refNo, this, itag, PaymentMethod.CASH);
			exec.executeAction(invoice);
		}
		UIContext.get().propagateToUIListeners("pending_invoices_action", itag, UIPropagationMode.OBJECT_UPDATE);
		currentInvoice=null;
		if(!cInvoice.isVisible()){
			cInvoice.resetAndLoad(getSalesPersonInCharge());
			cInvoice.setVisible(true);
		}
		saveSalesButton.setText(L.sayInSimpleHTML("Save Order", new Object[]{""}));
        saveSalesButton.setEnabled(true);
        deleteInvoiceButton.setEnabled(false);
	}

  // Used as the exit check of a popped-out sales window; a yes clears the cart and hides the
  // active window.
  @UIRole(roleName = {KeyType.SALES_KEY, KeyType.ADMIN_KEY},
      roleKeys = {"SALES_can_remove_from_outgoing"})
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
      boolean ok = ops.askBeforeContinue(L.say("Clear All Cart And Exit Sales Window?", ""),
                                         L.say("Yes, Close", ""),
                                         L.say("No", ""));
      if (ok) {
        SalesViewForStockTableViewItemsPanel.this.resetSales();
        getActiveWindow().setVisible(false);
      }
    }
  }



    // Sends a test print to the default receipt printer with fixed margins and point
    // displacements.
    private void ejectDrawerButtonActionPerformed(ActionEvent evt) {
        HardwareSettings hsettings=HASettingsRegistry.getHardwareSetting();
        String defPrinter=hsettings.getDefaultReceiptPrinterName();
        ThermalReceiptPrinting tt=new ThermalReceiptPrinting("test");
        tt.setLeftMarginDisplacement(1.0f);
        tt.setHeaderMarginDisplacement(1);
        tt.setPointDisplacements("1,30,50,70,100");
        ThermalReceiptPrinting.test(defPrinter, tt);

    }


    private void scanSearchButtonAActionPerformed(ActionEvent evt) {
        iSearchField.requestFocus();
    }


    // Uploads today's sales, from midnight to now, and asks for a report email.
    private void uploadSalesReportButtonActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager ops=new NiceDialogInteractionManager(fatherFrame);
        Date startDateMonth=CommonDateUtils.beginningOfTheDayFromMidnight(new Date());
        Date endDateMonth=new Date();
        SalesBulkPostOnlineSyncCallPlug.SalesReportSyncOptions options2=new SalesBulkPostOnlineSyncCallPlug.SalesReportSyncOptions();
        options2.setSendReportEmail(true);
        SalesBulkPostOnlineSyncCallPlug plugsalesall= new SalesBulkPostOnlineSyncCallPlug(startDateMonth,endDateMonth,options2);

        ops.runProcessAndClose(plugsalesall,true);

    }

    // Opens a second, non-modal sales window so another customer can be served at the same time.
    private void startNewSalesButtonActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager ops=new NiceDialogInteractionManager(fatherFrame);

        // Fallback size 1200 by 768 when no primary monitor is found.
        int appWidth=1200,appHeight=768;

        GraphicsConfiguration conf=WindowUtils.getPrimaryMonitor();
        Dimension dfg=this.getSize();

        if(conf!=null)
        {
            Rectangle bounds=conf.getBounds();
            System.out.println("Screen bounds..."+bounds);
            System.out.println("Screen Dim..."+dfg);
            // Size is 95 percent of this panel, or of the screen while the panel has no width; a
            // 1920 by 1080 screen gives 1824 by 1026.
            if(dfg==null||dfg.width<=0.0){
             appWidth=CommonMathsUtil.calculateXPercentageOfYAsDouble(95.0, bounds.width).intValue();
             appHeight=CommonMathsUtil.calculateXPercentageOfYAsDouble(95.0, bounds.height).intValue();
            }else{
            appWidth=CommonMathsUtil.calculateXPercentageOfYAsDouble(95.0, dfg.width).intValue();
            appHeight=CommonMathsUtil.calculateXPercentageOfYAsDouble(95.0, dfg.height).intValue();
            }
        }
            ShopConnection connection=null;
            List<ShopConnection> connList=new ArrayList<ShopConnection>();
            ListShopConnectionOperation.ListShopConnectionForVirtualStoresOperation listCons=new ListShopConnectionOperation.ListShopConnectionForVirtualStoresOperation();

            // Virtual stores come first, then a Default Store entry built from the license data
            // exchange id, so the list shown always has at least one entry.
            connList.addAll((Collection) listCons.operate());

            ShopConnection local=new ShopConnection();
            local.setShopName("Default Store");
            local.setLocalPoint(Boolean.TRUE);
            LINT license=UIContext.get().getLicense();
            local.setStorePushId(license.getDataExId());
            local.setVirtualStoreId(license.getDataExId());

            connList.add(local);
            if(!connList.isEmpty()){
            SimpleJListChoiceInputPanel<ShopConnection> lsitj=new SimpleJListChoiceInputPanel<ShopConnection>();

            lsitj.setModels(connList);
            lsitj.setQuestion("Select virtual store to sell from...");
            lsitj.setListRenderer(new SimpleJListChoiceInputPanel.ChoiceItemRenderer<ShopConnection>() {
                public String renderItem(ShopConnection o) {
                    return "<b>"+o.getShopName()+"("+o.getShopShortName()+")</b><br/>Store ID:"+o.getVirtualStoreId()+" | "+WordUtils.wrap(o.getShopAddress(),50,"<br/>",true);
                }
            });

            lsitj.setButtonText("Open point of sale...");
            
            // A closed dialog leaves connection null, and the new window then opens on the default
            // store.
            connection=(ShopConnection) ops.takeInputBeforeContinue(lsitj, 500, 480);
        
        }


            String defaultTransactId = UIContext.get().generateSalesRef();
        LoadSalesByCartNumber.IsSalesIDAvailableByCartNumber isavailable=new LoadSalesByCartNumber.IsSalesIDAvailableByCartNumber(defaultTransactId);
        // The new window opens only when the generated sales reference is still free.
        boolean av=isavailable.operate();

        if(av){

        UIContext.get().propagateToUIListeners("DUO_SURACE", defaultTransactId, UIPropagationMode.SALES);

        SalesViewForStockTableViewItemsPanel ss=new SalesViewForStockTableViewItemsPanel();
        
            // A picked store becomes the new panel's virtual selling store; otherwise it loads
            // with the licensed default.
            if(connection!=null){
                StoreCell cell=new StoreCell(connection.getVirtualStoreId(),connection.getShopName());
                ss.setVirtualSellingStore(cell);
                ss.setFatherFrame(fatherFrame);
                ss.loadSalesWindow(defaultTransactId, new LinkedHashMap<Long, SalesPackBean>(),cell);
                ss. hideItemControl();
            }else{
        ss.setFatherFrame(fatherFrame);
        ss.loadSalesWindow(defaultTransactId, new LinkedHashMap<Long, SalesPackBean>());
        ss. hideItemControl();
            }

        // Closing the window goes through ExitSalesAction.
        ops.viewExecActionBeforeClosingWindow(ss, appWidth, appHeight, ModalWindowDialogUI.HarmonyWindowMode.NON_MODAL_EXEC_ACTION_CLOSING, ss.getExitVerificationAction());

        }
        
    }

    // A new action for each call.
    public ExitSalesAction getExitVerificationAction(){
        return  new ExitSalesAction();
    }
    
    // Shows or hides the category buttons, refreshes them and saves the choice per user.
    private void showCategoriesButtonActionPerformed(ActionEvent evt) {
        if (!showCategoriesButton.isSelected()) {
            salesCategoryLayoutTable1.setVisible(false);
        } else {
            salesCategoryLayoutTable1.setVisible(true);
        }

        salesCategoryLayoutTable1.refresh();

        HADataBinder.setByUser("posview.show.categories", showCategoriesButton.isSelected());

    }

    private void newSalesWindowPanelMouseEntered(MouseEvent evt) {
    }


    private void newSalesWindowPanelMouseExited(MouseEvent evt) {
    }

    // Shows or hides the whole extra control panel, not only the pad.
    private void empadViewButtonActionPerformed(ActionEvent evt) {
                if (!empadViewButton.isSelected()) {
            extraControlPanel.setVisible(false);
        } else {
            extraControlPanel.setVisible(true);
        }
    }

    private void serviceListButtonActionPerformed(ActionEvent evt) {
       switchToServicesView();
    }

    private void dayReportButtonPanel1MouseEntered(MouseEvent evt) {
  
    }

    private void dayReportButtonPanel1MouseExited(MouseEvent evt) {
     
    }

    // Creates or updates the order through TableOrderWithQRCodeAction, with the same
    // new-or-existing split as the save buttons.
    private void qrCodePayButtonActionPerformed(ActionEvent evt) {
        qrCodePayButton.setEnabled(false);
        List<SalesPackBean> beansItems = salesShoppingCartModel.getListOfAllItemsInOutGoingCart();

        if (beansItems.isEmpty()) {
            return;
        }

        HarmonyActionExecutor exec = new HarmonyActionExecutor();

        String itag = getCurrentCustomer().getCustomerName();
        Global.log(this, "Invoice Outgoing: " + beansItems + ", currentInvoice: " + currentInvoice);
        if (currentInvoice != null) {
            String refNo = currentInvoice.getInvoiceReference();
            TableOrderWithQRCodeAction invoice = new TableOrderWithQRCodeAction(false, currentInvoice,
                    beansItems, getCurrentCustomer(), refNo, this, itag);
            exec.executeAction(invoice);

        } else {
            String refNo = HASettingsRegistry.loadSalesSettings().generateInvoiceTransactID();
            TableOrderWithQRCodeAction invoice = new TableOrderWithQRCodeAction(true,
                    this.getSalesPersonInCharge(), beansItems, getCurrentCustomer(), refNo, this, itag);
            exec.executeAction(invoice);

        }
        UIContext.get().propagateToUIListeners("pending_invoices_action", itag, UIPropagationMode.OBJECT_UPDATE);
        currentInvoice = null;
        qrCodePayButton.setText(L.say("<html>QR Pay</html>", ""));

        qrCodePayButton.setEnabled(true);
        deleteInvoiceButton.setEnabled(false);
    }

    private void trackPaymentsSidePanelMouseEntered(MouseEvent evt) {
    }

    private void trackPaymentsSidePanelMouseExited(MouseEvent evt) {
    }



    private void printCashierReportButtonActionPerformed(ActionEvent evt) {
     

        
        // Prints the sales person's report for a chosen date range.
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        exec.executeAction(new PrintTodaySalesAction());
    }

    private void fastPayButtonPanel3MouseEntered(MouseEvent evt) {
    }

    private void fastPayButtonPanel3MouseExited(MouseEvent evt) {
    }

    private void verifyEPayButtonActionPerformed(ActionEvent evt) {
        // Verification needs a loaded order flagged as needing payment verification; every other
        // case only shows a notice.
        if (currentInvoice != null) {

            if (currentInvoice.getNeedsPayVerify()) {
                List<SalesPackBean> beansItems = salesShoppingCartModel.getListOfAllItemsInOutGoingCart();

                HarmonyActionExecutor exec = new HarmonyActionExecutor();
                BankTransferVerifySalesDirectAction act = new BankTransferVerifySalesDirectAction(beansItems, this.getSalesPersonInCharge(), currentInvoice, getCurrentCustomer(), this);
                exec.executeAction(act);
            } else {
                NiceDialogInteractionManager.alertInfo(L.say("The current order has no pending epayments ongoing", ""));
            }
        } else {
            NiceDialogInteractionManager.alertInfo(L.say("Please select an order", ""));
        }
    }

    private void printEpaySlipButtonActionPerformed(ActionEvent evt) {
    }



    // Static, so it uses nothing from the panel; it only shows the remote inventory search form.
    private static class FindItemFromGlobalStoreAction extends HAExtendedUIPluginAction {

        public FindItemFromGlobalStoreAction() {
            super(L.say("Find Item From Remote Stores...", ""), "picture24.png");
        }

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
        // While the field is locked, a holder of MANAGER_can_give_special_discount only unlocks it
        // on this press. Anyone else, or a press with the field open, applies the text as a code.
        if (!this.couponCodeField.isEnabled()) {

            boolean allowCouponEdit = UIContext.get().hasRole(this.salesPersonInCharge, "MANAGER_can_give_special_discount");
            if (allowCouponEdit) {
                couponCodeField.setEnabled(true);
                return;
            }

        }

        this.loadCoupon(couponCodeField.getText());

    }

    private void couponCodeFieldFocusGained(FocusEvent evt) {
    }

    private void couponCodeFieldFocusLost(FocusEvent evt) {
    }

    private void couponCodeFieldActionPerformed(ActionEvent evt) {
        this.loadCoupon(couponCodeField.getText());
    }
    // A discount of zero shows the processor's remarks and selects the text for retyping; any
    // other amount locks the field so the code cannot change.
    private void loadCoupon(String couponCode) {

        Customer customer = getCurrentCustomer();
        long totalDiscount = this.cAction.applyPromoCodeToModel(couponCode, customer);
        Global.log(this, "Details Sales Discount Code: " + totalDiscount);
        if (totalDiscount == 0) {
            NiceDialogInteractionManager.alertInfo(this.cAction.getPromoRemarks());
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

    // Undoes the codes for the current customer and reopens the field.
    private void resetCouponCodeFieldActionPerformed(ActionEvent evt) {
        Customer customer = getCurrentCustomer();
        cAction.resetCodes(customer);
        couponCodeField.setText("");
        couponCodeField.setEditable(true);
        couponCodeField.setEnabled(true);
    }

    private void useNumberPadToSellButtonActionPerformed(ActionEvent evt) {
        HADataBinder.setByUser("ui.sales.cartview.usenumberpad", useNumberPadToSellButton.isSelected());
    }

    // Sums service charges over the cart's lines, skipping existing service charge lines so they
    // add nothing: lines of 150 and 250 plus an old charge line give 400.
    private void addServiceChargeButtonActionPerformed(ActionEvent evt) {
        Money my = UIContext.get().getSalesCurrency();
        List<SalesPackBean> dk = this.salesShoppingCartModel.getListOfAllItemsInOutGoingCart();
        Long totalServiceCharge = 0L;
        for (SalesPackBean salesPackBean : dk) {
            if (salesPackBean.isServiceChargeItem()) {
                continue;
            }
            totalServiceCharge += salesPackBean.getServiceChargeTotal();
        }
        System.out.println("totalServiceCharge >>>: " + totalServiceCharge);

        // A positive total becomes a new service item for the licensed store, added as one unit
        // priced at that total; zero shows a notice.
        if (totalServiceCharge > 0) {
            LINT license = UIContext.get().getLicense();
            String destStore = license.getDataExId();
            CreateDynamicServiceChargeOperation createservice = new CreateDynamicServiceChargeOperation(salesPersonInCharge, totalServiceCharge, destStore, my);
            ShopItemView spitem = createservice.operate();
            SalesPackBean sbean = new SalesPackBean(spitem, totalServiceCharge);

            System.out.println("Price Service >>: " + totalServiceCharge);
            sbean.setServiceChargeItem(true);
            this.addItemsToSalesCart(sbean, totalServiceCharge.longValue(), 1d);
        } else {
            NiceDialogInteractionManager.alertInfo(fatherFrame, L.say("No service charges were set for any of the outgoing items. ", ""));
        }


    }

    private void dayReportButtonPanel3MouseEntered(MouseEvent evt) {
    }

    private void dayReportButtonPanel3MouseExited(MouseEvent evt) {
    }

    private void productsViewButtonActionPerformed(ActionEvent evt) {
        // Refreshes the category buttons and returns to the stock list.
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

    // Asks for a date range and prints the sales person's staff report to the default receipt
    // printer.
    @UIRole(roleName = {KeyType.SALES_KEY,KeyType.ADMIN_KEY},
            roleKeys = {"MANAGER_can_access_sales_report"})
    public class PrintTodaySalesAction extends HAExtendedUIPluginAction {

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            ops.setFatherFrame(fatherFrame);
            DateDimension dd=ops.askForDateRange();

                        
            HardwareSettings hsettings=HASettingsRegistry.getHardwareSetting();
            String defPrinter=hsettings.getDefaultReceiptPrinterName();
           UserKeys user= getSalesPersonInCharge();
            ThermalReceiptPrinting.test(defPrinter, new ThermalReceiptPrinting(
                    new AggregateSalesInvoiceReportPerStaffPrint(user,
                    dd.getStartDate(), dd.getEndDate()), "STAFF-REPORT"));
        }
    }

    @Override
    public FadeTextField getISearchField() {
        return iSearchField;
    }

 
    // Supplies checkout actions with the buyer, turning the customer field into a real customer
    // while the buyer is still the staff member.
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
         * This looks up the customer from the database
         *
         * @return
         */
        public Customer getCustomer() {
            // A real customer is returned as is. For the staff member, an empty field gives the
            // staff customer; other text is looked up as a reference up to three times, then, if
            // quick contact is set up, a new contact is made from it. Failing all, the staff
            // customer returns.
            Customer cust = getCurrentCustomer();
            if (cust.isStaff(getSalesPersonInCharge())) {
                String customerId = customerIDField.getText();
                if (customerId.trim().isEmpty()) {
                    return new StaffAsCustomerOperation(UIContext.get().loadCurrentUser()).operate();
                } else {
                    Customer icustomers = new LoadCustomerWithReferenceOperation(customerId).operate();
                    System.out.println("Found...." + icustomers);
                    if (icustomers == null) {
                        icustomers = new LoadCustomerWithReferenceOperation(customerId).operate();
                        if (icustomers == null) {
                            icustomers = new LoadCustomerWithReferenceOperation(customerId).operate();
                        }
                    }
                    if (icustomers != null) {
                        return icustomers;
                    }
                    if (enterCustomerAction != null) {//If this thing is loaded
                        CustomerContactAutoCreateSystem system = new CustomerContactAutoCreateSystem(UIContext.get().loadCurrentUser());
                        Customer ncust = system.createFromDataField(customerIDField.getText());
                        if (ncust != null) {
                            return ncust;
                        }
                    }
                }
            }

            return cust;
        }
    }

    @Override
    public void onApprove(ShopItemView selected) {
            // Holds the item, then: an item in the cart is located and either added directly,
            // under direct scan without editing, or sent to the editor; a new item goes through
            // moveItemOnClickToOutgoing. A shown number pad is reset first.
            if(selected != null){
                holdingItem = selected;
                if(salesShoppingCartModel.containsItem(selected)){
                //Event Clean Up
                    salesShoppingCartModel.findByCode(selected.getItemId());
                    if(directScanToOutCheck.isSelected() && !editBeforeSaleButton.isSelected()){
                        moveItemToOutgoing(SalesOption.BULK_DISCOUNT, true, selected, -1, -1);
                    }else{
                        if (empadViewButton.isSelected()) {
                            embeddedNumPad1.resetNumberPad();
                        }
                        moveItemToOutgoing(SalesOption.ITEM_DISCOUNT, false, selected, -1, -1);

                    }
                }else{
                    if (empadViewButton.isSelected()) {
                        embeddedNumPad1.resetNumberPad();
                    }
                    moveItemOnClickToOutgoing(selected, 0, 0);
                }
        }else{
            showMessageToSalesPerson("This Item Does Not Exist in the database");
        }
        
    }

    @Override
    public void onApprove(ShopItemView data, Double directInvoiceVol) {
            // Swaps in the stock panel's own row and carries the requested volume onto it before
            // approval.
            final ShopItemView selected = tableEmbedReportPlainPanel1.findItemOnly(data);
            selected.setInvoiceVolume(directInvoiceVol);
            onApprove(selected);
    }

    public final void setCurrentCustomer(Customer curr){
        this.currentCustomerBuyer = curr;
    }
    
   @Override
   public final Customer getCurrentCustomer(){
        return this.currentCustomerBuyer;
    }

    /**
     * Loads an asynchronously prepared cart for the given invoice into the
     * sales view.
     *
     * @param iType
     */
    @Override
    public void processAsyncInvoiceItem(Map<Long, SalesPackBean> allcartsMap, LinkedList<Long> barcodeTagList, 
            CustomerInvoice invoice, Customer customer, InvoiceProcessType iType) {
        // ASYNC_PROCESSING only shows a loading state; FAST_CHECKOUT fills the cart from the
        // prepared map. Other types do nothing.
        switch (iType) {
            case ASYNC_PROCESSING:
                this.cInvoice.setVisible(false);
                this.outgoingCartItemTotalPriceLabel.setText("Loading...Wait");
                break;
            case FAST_CHECKOUT:
                // Clears the cart without starting a new session before loading.
                lightReset();
                System.out.println("Invoice: " + invoice.getTreated() + "invoice.getTreated(): " + invoice.getInvoiceClosed());
                // A treated invoice is refused before anything is loaded.
                if (invoice.getTreated()) {
                    NiceDialogInteractionManager.alertInfo(fatherFrame, L.say("Cart already treated!", new String[]{""}));
                    return;
                }
                this.currentInvoice = invoice;
                this.saveSalesButton.setText(L.say("Edit Order", new String[]{""}));
                this.deleteInvoiceButton.setEnabled(true);
                this.deleteInvoiceButton.setAction(new DeleteInvoiceAction());
                this.deleteInvoiceButton.setIcon(ImageResources.get().findImageIcon("invoice_delete.png",false));
                this.deleteInvoiceButton.setText("Delete Order");
                this.deleteInvoiceButton.setToolTipText("Removes cart and deletes it");
                showNotifiedMessageToSalesPersonWithIcon("Order No: " + invoice.getInvoiceReference(), "");
                // Prepared items and barcode order go into the current model, which is then given
                // to the cart controller and table.
                salesShoppingCartModel.addStateItems(customer, allcartsMap, barcodeTagList);
                salesTableControl.setSalesShoppingCartModel(salesShoppingCartModel);
                outgoingSalesCartTable.getTable().setModel(salesShoppingCartModel);
                processCustomer(customer);
                updateCartInfoDisplay(salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());
                // With policy.invoice.same.day.only set, buttons are wired with no date check;
                // otherwise an order from another day is reset unless the user is an admin or
                // manager.
                Boolean enableSameDayInvoiceOnly = HADataBinder.getBool("policy.invoice.same.day.only", Boolean.FALSE);
                if(enableSameDayInvoiceOnly){
                    updateButtonActionEvents();
                }else{
                    //Now DateChecker
                    if(!DateUtils.isSameDay(invoice.getInvoiceTime(),new Date()) && !UIContext.get().isAdmin() && !UIContext.get().isManager()){
                        NiceDialogInteractionManager.alertInfo(fatherFrame, L.say("This Order is no longer valid for today", new String[]{""}));
                        resetSales();
                        return;
                    }
                    updateButtonActionEvents();
                }
                
                break;
            default:
                break;
        }
    }

    @Override
    public void processInvoiceItem(CustomerInvoice invoice, InvoiceProcessType iType) {
        HarmonyActionExecutor haex = new HarmonyActionExecutor();

        tableLabel.setText(invoice.getCustomerInfo());
        this.saveSalesButton.setText("Update Order");
         System.out.println("Processing..." + invoice);
        System.out.println("invoice.isTemplate(): " + invoice.isTemplate());
        // Template invoices always take the TEMPLATE path, whatever type was asked for.
        if (invoice.isTemplate()) {
            iType = InvoiceProcessType.TEMPLATE;
        }
        switch (iType) {

            case FAST_CHECKOUT:
                lightReset();
                System.out.println("Invoice: " + invoice.getTreated() + "invoice.getTreated(): " + invoice.getInvoiceClosed());
                if (invoice.getTreated()) {
                    NiceDialogInteractionManager.alertInfo(fatherFrame, L.say("Order already treated!", new String[]{""}));
                    return;
                }
                this.currentInvoice = invoice;
                this.saveSalesButton.setText("Update Cart");
                this.deleteInvoiceButton.setEnabled(true);
                deleteInvoiceButton.setAction(new DeleteInvoiceAction());
                this.deleteInvoiceButton.setIcon(ImageResources.get().findImageIcon("invoice_delete.png",false));
                this.deleteInvoiceButton.setText("Remove Cart");
                this.deleteInvoiceButton.setToolTipText("Removes Order and deletes it");
                // A session model keyed by the invoice reference replaces the cart, so the
                // controller, table, search helper and promo processor are all pointed at it
                // below.
                salesShoppingCartModel = UIContext.get().getSalesSession(invoice.getInvoiceReference(),generalSalesSettings);
                showNotifiedMessageToSalesPersonWithIcon("Order No: " + currentInvoice.getInvoiceReference(), "");
                Customer cn = new InvoiceOperations.LoadCustomerForInvoiceOperation(invoice).operate();
                // The order's lines load from storage and go into the model with the invoice's
                // customer.
                List<SalesPack> aitemsdd = new ListItemsUnderInvoiceOperation(invoice).operate();
                salesShoppingCartModel.putAllSalesPack(cn,aitemsdd,generalSalesSettings);
                salesTableControl.setSalesShoppingCartModel(salesShoppingCartModel);
                configureOutgoingSalesTable(salesShoppingCartModel);
                mani.setSalesModel(salesShoppingCartModel);
                cAction = new SalesPromoCodeProcessing(new Date(), salesShoppingCartModel);
                processCustomer(currentInvoice.getCustomer());
                updateCartInfoDisplay(salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());
                
                Boolean enableSameDayInvoiceOnly = HADataBinder.getBool("policy.invoice.same.day.only", Boolean.FALSE);
                if(enableSameDayInvoiceOnly){
                    updateButtonActionEvents();
                }else{
                    //Now DateChecker
                    if(!DateUtils.isSameDay(invoice.getInvoiceTime(),new Date()) && !UIContext.get().isAdmin() && !UIContext.get().isManager()){
                        NiceDialogInteractionManager.alertInfo(fatherFrame, L.say("This Order is no longer valid for today", new String[]{""}));
                        resetSales();
                        return;
                    }
                    updateButtonActionEvents();
                }
                
                break;
            case RECEIPT:
                // Closed invoices load as receipts, and an error building that action ends with a
                // message to recreate the invoice; open invoices load into the sales flow.
                HAExtendedUIPluginAction action;
                if (invoice.getInvoiceClosed()) {
                    try{
                        action = new LoadReceiptModelForSalesAction(invoice);
                    }catch(Exception exception){
                        Global.log(this, exception);
                        NiceDialogInteractionManager.alertInfo(fatherFrame, 
                            L.say("Invoice Is No Longer Connected With Any Sales Event. Please Re-Create the Invoice", new String[]{""}));
                        return;
                    }
                    
                } else {
                    action = new LoadInvoiceForSalesAction(invoice, this, generalSalesSettings);
                }

                // The action runs on the event thread.
                haex.setRunInAwtThread(true);
                haex.executeAction(action);
                break;
            case OUTGOING:
                // A full reset starts a new session before the order's items are added one by one.
                resetSales();
                if (invoice.getTreated()) {
                    NiceDialogInteractionManager.alertInfo(fatherFrame, L.say("Order already treated!", new String[]{""}));
                    return;
                }
                this.currentInvoice = invoice;
                this.saveSalesButton.setText("Update Order");
                this.deleteInvoiceButton.setEnabled(true);
                this.deleteInvoiceButton.setEnabled(true);
                this.deleteInvoiceButton.setAction(new DeleteInvoiceAction());
                this.deleteInvoiceButton.setIcon(ImageResources.get().findImageIcon("invoice_delete.png",false));
                this.deleteInvoiceButton.setText("Delete Order");
                this.deleteInvoiceButton.setToolTipText("Removes invoice and deletes it");
                //Get a good customer here
                Customer c = new InvoiceOperations.LoadCustomerForInvoiceOperation(invoice).operate();
                List<SalesPack> aitems = new ListItemsUnderInvoiceOperation(invoice).operate();
                List<ShopItemView> iitems = new ArrayList();
                for (SalesPack salesPack: aitems) {
                    // Each line's stock view is loaded and listed in the stock panel even when it
                    // does not enter the cart.
                    ShopItemView item = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(salesPack.getId()).operate();
                    iitems.add(item);
                    // Only items in stock, services or pre-orderable items go into the cart
                    if (item.getVolume() > 0.0 || item.isServices() || item.loadItemObject().getSupportPreOrder()) {
                        SalesPackBean sbean = new SalesPackBean(item,item.getUnitPrice());
                        sbean.setQuantity(salesPack.getQuantity());
                        sbean.setUnitDiscount(salesPack.getUnitItemDiscount());
                        addItemsToSalesCart(sbean, item.getComesInCarton(), salesPack.getQuantity());
                    }
                }
                tableEmbedReportPlainPanel1.setOpsList(iitems);
                //Everything that concerns the customer is handled here
                processCustomer(c);
                updateButtonActionEvents();
                // Same date rule as FAST_CHECKOUT, but an order from another day stays loaded here
                // and only a notice is shown.
                Boolean enableSameDayInvoiceOnlyx = HADataBinder.getBool("policy.invoice.same.day.only", Boolean.FALSE);
                if(enableSameDayInvoiceOnlyx){
                    break;
                }else{
                    if(!DateUtils.isSameDay(invoice.getInvoiceTime(),new Date()) && !UIContext.get().isAdmin() && !UIContext.get().isManager()){
                        NiceDialogInteractionManager.alertInfo(fatherFrame, L.say("This Order is no longer valid for today", new String[]{""}));
                        return;
                    }
                }
                
                break;
            case TEMPLATE:
                // Template lines are added at their stored quantities, with no editor or date
                // check.
                List<SalesPack> items = new ListItemsUnderInvoiceOperation(invoice).operate();
                for (SalesPack salesPack: items) {
                    final ShopItemView selected = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(salesPack.getId()).operate();
                    double qtyInPack = salesPack.getQuantity();
                    SalesPackBean bean = new SalesPackBean(selected);
                    bean.setItem(selected, qtyInPack);
                    addItemsToSalesCart(bean, selected.getComesInCarton(), qtyInPack);
                }
                break;
            // Resets the sale and reloads the orders list.
            case RESET:
                Global.log(this,"Reseting Sales after invoice");
                resetSales();
                if (cInvoice != null) {
                    cInvoice.resetAndLoad(getSalesPersonInCharge());
                }
                break;
            default:
                break;
        }

    }

    // Marked for admins holding SALES_can_delete_invoices.
    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "SALES_can_delete_invoices")
    private class DeleteInvoiceAction extends HAExtendedUIPluginAction {

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // Closed or posted invoices are refused; only a successful delete goes on.
            if (currentInvoice == null) {
                return;
            }
            if (currentInvoice.getInvoiceClosed()) {
                ops.notifyBeforeClosing(L.say("Invoice has been posted to sales account and closed and cannot be deleted", new String[]{""}));
                return;
            }
            if (currentInvoice.getConnectedSales() != null) {
                ops.notifyBeforeClosing(L.say("This invoice has been posted to sales account and may no longer be edited. Clone instead", new String[]{""}));
                return;
            }
            CreateInvoiceForCustomerOperation.DeleteInvoiceOperation del = new CreateInvoiceForCustomerOperation.DeleteInvoiceOperation(currentInvoice);
            boolean deleted = del.operate();
            if (deleted) {
                ops.notifyBeforeClosing(L.say("Invoice Deleted", new String[]{""}));
            } else {
                ops.notifyBeforeClosing(L.say("Could Not Delete Invoice Due To integrity issues", new String[]{""}));
                return;
            }
            // The action is logged and the sales view reset only after a successful delete.
            logUserAction("Invoice " + currentInvoice.getInvoiceReference() + "deleted");
            resetSales();

        }
    }
    public void addDeleteInvoice(){
        JButton saveSalesButton = new JButton();
        saveSalesButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        saveSalesButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/save16.png"))); // NOI18N
        saveSalesButton.setMnemonic('u');
        saveSalesButton.setText("Delete Order");
        saveSalesButton.setToolTipText("Removes order and deletes it");
        saveSalesButton.setBorder(BorderFactory.createEmptyBorder(3, 12, 6, 12));
        saveSalesButton.setFocusable(false);
        saveSalesButton.setOpaque(false);
        saveSalesButton.setPreferredSize(new java.awt.Dimension(103, 27));
      
    }

    /**
     * Add to the Sales Cart
     */
    @Override
    public void addItemsToSalesCart(SalesOption salesDiscountPolicy, ShopItemView requestedItem, boolean carton12, Double qty, String typeOfService) {
        // Checks the requested quantity against what the cart already holds before anything else.
        Double inCart = salesShoppingCartModel.getVolumeInCart(requestedItem);
        if (!itemPermittedToSell(requestedItem, inCart, qty)) {
            return;
        }
        SalesPackBean bean = null;
        // Works on the stock panel's own row, carrying the requested invoice volume onto it.
        ShopItemView selected = this.tableEmbedReportPlainPanel1.findItem(requestedItem);
        selected.setInvoiceVolume(requestedItem.getInvoiceVolume());
        // New items get a line built by policy: BULK_DISCOUNT builds it directly, with SERVICE
        // marking a service; ITEM_DISCOUNT opens an editor.
        if (salesShoppingCartModel.containsItem(selected) == false) {

            System.out.println("Adding new one...1");
            switch (salesDiscountPolicy) {
                case BULK_DISCOUNT:
                    // Pack Sell
                    bean = new SalesPackBean(selected);
                    bean.setItem(selected, qty);
                    if (typeOfService.equalsIgnoreCase("SERVICE")) {
                        bean.setServices(true);
                    }
                    bean.autoManagePricing(getCurrentCustomer(), selected.getUnitPrice(), generalSalesSettings.isAutoLoyal(),
                            generalSalesSettings.isSystemManagedPricingAndDiscounts(), generalSalesSettings.isWholesaleOnly(),
                            generalSalesSettings.isDiscount());

                    break;
                case ITEM_DISCOUNT:
                    NiceDialogInteractionManager<SalesPackBean> uiinput
                            = new NiceDialogInteractionManager<>(this.fatherFrame);
                    Boolean sellInRawMode = HADataBinder.getBool("sales.sell.rawmode", Boolean.FALSE);
                    HADataBinder.getBool("sales.ecart.enforce.central.checkout", false);
                    HADataBinder.getBool("inventory.enforce.scale.standard", Boolean.TRUE);
                    // Non-raw items outside raw mode use the pad editor when the pad toggle is on,
                    // the raw editor for raw-format services and the standard editor otherwise;
                    // raw items or raw mode use the raw editor.
                    if (!sellInRawMode && !selected.isRaw()) {
                        if (!selected.isServices() && this.useNumberPadToSellButton.isSelected()) {
                            OutgoingPadInputIntItemSalesInfoEditor detailsForm = new OutgoingPadInputIntItemSalesInfoEditor();
                            detailsForm.setItemView(this.getCurrentCustomer(), selected, this.salesShoppingCartModel.getCurrentSalesSessionId(), this.generalSalesSettings);
                            bean = uiinput.takeInputBeforeContinue(detailsForm, 330, 550);
                            mani.resetRealtimeBlockMap(selected.getItemId());
                        } else {
                            if (selected.isServices() && selected.getServiceRecord() != null && selected.getServiceRecord().getInRawFormat()) {
                                OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();
                                detailsForm.setItemView(this.getCurrentCustomer(), selected, this.salesShoppingCartModel.getCurrentSalesSessionId(), this.generalSalesSettings);
                                detailsForm.setCustomer(this.getCurrentCustomer());
                                bean = uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                                mani.resetRealtimeBlockMap(selected.getItemId());
                            } else {
                                OutgoingIntItemSalesInfoEditor detailsForm = new OutgoingIntItemSalesInfoEditor();
                                detailsForm.setItemView(this.getCurrentCustomer(), selected, this.salesShoppingCartModel.getCurrentSalesSessionId(), this.generalSalesSettings);
                                bean = uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                                mani.resetRealtimeBlockMap(selected.getItemId());
                            }
                        }
                    } else {
                        OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();
                        detailsForm.setItemView(this.getCurrentCustomer(), selected, this.salesShoppingCartModel.getCurrentSalesSessionId(), this.generalSalesSettings);
                        bean = uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                        mani.resetRealtimeBlockMap(selected.getItemId());
                    }
                    // the dialog may be dismissed without a result
                    if (bean != null) {
                        bean.setServices(selected.isServices());
                    }
                    mani.resetRealtimeBlockMap(selected.getItemId());
                    break;
            }
            // A dismissed editor leaves no bean, and nothing changes.
            if (bean == null) {
                mani.resetRealtimeBlockMap(selected.getItemId());
                return;
            }
            // Books the outgoing stock under the session id joined to the barcode with a hyphen,
            // such as S1-12345, and returns the bean used from here on.
            CreateOutGoingSalesItemOperation outgoingcall = new CreateOutGoingSalesItemOperation(bean,
                    getSalesPersonInCharge(), selected, bean.getQuantity(),
                    salesShoppingCartModel.getCurrentSalesSessionId() + "-" + bean.getBarcode(),
                    selected.isCheckedOnline());
            bean = outgoingcall.operate();
            bean.autoManagePricing(getCurrentCustomer(), selected.getUnitPrice(), generalSalesSettings.isAutoLoyal(),
                    generalSalesSettings.isSystemManagedPricingAndDiscounts(), generalSalesSettings.isWholesaleOnly(),
                    generalSalesSettings.isDiscount());

            // The stock display drops by the booked quantity before the line is created and
            // repriced.
            tableEmbedReportPlainPanel1.deductQuantity(selected, bean.getQuantity(), 0, 0);
            salesShoppingCartModel.createNewCartSale(selected, bean);
            this.salesShoppingCartModel.updateOutgoingProductPrices(bean, getCurrentCustomer(), generalSalesSettings);
        } else {
            System.out.println("Updating existing...1");
            // Use the bean in the table
            bean = salesShoppingCartModel.getRelatedBean(selected);
            bean.autoManagePricing(getCurrentCustomer(), selected.getUnitPrice(), generalSalesSettings.isAutoLoyal(),
                    generalSalesSettings.isSystemManagedPricingAndDiscounts(), generalSalesSettings.isWholesaleOnly(),
                    generalSalesSettings.isDiscount());
            // An existing line grows by qty and the stock display drops by the same amount.
            tableEmbedReportPlainPanel1.deductQuantity(selected, qty, 0, 0);
            salesShoppingCartModel.updateCartSale(selected, bean, qty);
            this.salesShoppingCartModel.updateOutgoingProductPrices(bean, getCurrentCustomer(), generalSalesSettings);
        }
        // Buttons and customer display refresh after either path.
        updateButtonActionEvents();
        sendToDisplay(bean,this.salesShoppingCartModel.getTotalAmountReceivableInCart(),
                this.salesShoppingCartModel.getTotalItemsCountInCart());
    }

    // Adds a ready bean as a new line at the item's unit price; a refused permission check calls
    // clearDigitOrReset on the pad instead.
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
        bean.autoManagePricing(getCurrentCustomer(), selected.getUnitPrice(), generalSalesSettings.isAutoLoyal(),
                generalSalesSettings.isSystemManagedPricingAndDiscounts(), generalSalesSettings.isWholesaleOnly(),
                generalSalesSettings.isDiscount());
        salesShoppingCartModel.createNewCartSale(selected, bean);
        this.salesShoppingCartModel.updateOutgoingProductPrices(bean, getCurrentCustomer(), generalSalesSettings);
        updateButtonActionEvents();
        sendToDisplay(bean,this.salesShoppingCartModel.getTotalAmountReceivableInCart(),
                this.salesShoppingCartModel.getTotalItemsCountInCart());
    }
    
    // Same as above but priced at the given amount, as the service charge uses.
    public void addItemsToSalesCart(SalesPackBean bean, long price, Double qty) {
        if (bean == null) {
            return;
        }
        ShopItemView selected = bean.getItem();
        Double inCart = salesShoppingCartModel.getVolumeInCart(selected);
        if (!itemPermittedToSell(selected, inCart, qty)) {
            embeddedNumPad1.clearDigitOrReset();
            return;
        }
        bean.autoManagePricing(getCurrentCustomer(), price, generalSalesSettings.isAutoLoyal(),
                generalSalesSettings.isSystemManagedPricingAndDiscounts(), generalSalesSettings.isWholesaleOnly(),
                generalSalesSettings.isDiscount());
        salesShoppingCartModel.createNewCartSale(selected, bean);
        this.salesShoppingCartModel.updateOutgoingProductPrices(bean, getCurrentCustomer(), generalSalesSettings);
        updateButtonActionEvents();
        sendToDisplay(bean,this.salesShoppingCartModel.getTotalAmountReceivableInCart(),
                this.salesShoppingCartModel.getTotalItemsCountInCart());
    }

    // Refreshes totals, buttons and customer display together.
    private void updateDisplays(SalesPackBean bean) {
        this.updateCartInfoDisplay(salesShoppingCartModel.getTotalAmountReceivableInCart(), this.salesShoppingCartModel.getTotalItemsCountInCart());
        updateButtonActionEvents();
        sendToDisplay(bean,this.salesShoppingCartModel.getTotalAmountReceivableInCart(),
                this.salesShoppingCartModel.getTotalItemsCountInCart());
    }

    /**
     * Presentation Composition of the Shop Sale Displays/Interaction Area
     *
     */
    @Override
    public void updateButtonActionEvents() {
        // Rebuilds the payment actions around the current cart model and loaded order each time,
        // since both actions capture them when built.
        SalesViewForStockTableViewItemsPanel.CustomerLoader loader = new CustomerLoader();
        DetailSalesAction dSell = new DetailSalesAction(this.salesShoppingCartModel, loader, this, generalSalesSettings);
        dSell.setFatherFrame(fatherFrame);
        dSell.setInvoice(this.currentInvoice);
        this.detailedSaleButton.setAction(dSell);
        this.detailedSaleButton.setEnabled(true);
        this.fastSaleButton.setEnabled(true);
        CheckOutSalesAction checkSell = new CheckOutSalesAction(this.salesShoppingCartModel, loader, this, generalSalesSettings);
        checkSell.setFatherFrame(this.fatherFrame);
        checkSell.setInvoice(currentInvoice);
        this.fastSaleButton.setAction(checkSell);
        this.fastSaleButton.setText(L.say("Accept Pay...", ""));
        // sales.posting.default.cash gives the extra payment button cash-only posting; otherwise
        // it takes QR code payment.
        Boolean favourCashPostings = HADataBinder.getBool("sales.posting.default.cash", Boolean.FALSE);
        if (favourCashPostings) {
            CheckOutSalesAction cashSell = new CashOnlySalesAction(this.salesShoppingCartModel, loader, this, this, generalSalesSettings);
            this.mobilePayOrCashButton.setAction(cashSell);
            this.mobilePayOrCashButton.setIcon(ImageResources.get().findImageIcon("cashonly24.png", false));
        } else {
            CheckOutSalesAction cashSell = new QRCodePaymentProcessingAction(this.salesShoppingCartModel, loader, this, this, generalSalesSettings);
            this.mobilePayOrCashButton.setAction(cashSell);
            this.mobilePayOrCashButton.setIcon(ImageResources.get().findImageIcon("mobile_pay24.png", false));
            this.mobilePayOrCashButton.setText("");
        }
        this.mobilePayOrCashButton.setMnemonic('c');
        this.fastSaleButton.setMnemonic('n');
        this.detailedSaleButton.setMnemonic('d');
        this.detailedSaleButton.setIcon(ImageResources.get().findImageIcon("cartn24.png", false));
        this.fastSaleButton.setIcon(new ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/card24.png")));
        this.fastSaleButton.setText(L.say("Accept Pay...", ""));
    }

    /**
     * Present to customer display through propagation device listeners
     */
    @Override
    public void sendToDisplay(SalesPackBean selected, Long costTotal, Double countTotal) {
        HardwareSettings hard = HASettingsRegistry.getHardwareSetting();
        // Only when a customer display pool is used: the item description, cut to 20 characters,
        // is shown with its unit balance and the cart total.
        if (hard.getUseCustomerDisplayPool()) {
            Global.log(this, "Sending To Display...");
            String itemDisplay = selected.getItem().getItemDescription();
            // A 26-character description keeps its first 20 characters.
            if (itemDisplay.length() > 20) {
                itemDisplay = itemDisplay.substring(0, 20);
            }
            Long price = selected.getUnitBalance();
            String message = itemDisplay + " - " + CommonMathsUtil.formatToOrdinaryViewable(price) + " (" + CommonMathsUtil.formatToOrdinaryViewable(costTotal) + ")";
            // A zero item count replaces the message with Cart Empty!
            if (countTotal == 0d) {
                message = "Cart Empty!";
            }
            Global.log(this, "Sending display: " + message);
            UIContext.get().propagateToUIListeners("com-device-plug", message,
                    UIPropagationMode.COM_DEVICES_DISPLAY);
        } else {
            System.out.println("No display set...");
        }
    }

    @Override
    public void sendToDisplay(String message) {
        // Plain messages go to the display pool only when one is in use.
        HardwareSettings hard = HASettingsRegistry.getHardwareSetting();
        if (hard.getUseCustomerDisplayPool()) {
            UIContext.get().propagateToUIListeners("com-device-plug", message,
                    UIPropagationMode.COM_DEVICES_DISPLAY);
        }
    }

    /**
     * Set quantity of items into a sales cart pack
     *
     * @param selected
     * @param qty
     */
    public void setCartSale(ShopItemView selected, Double qty) {
        // Sets the line to an absolute quantity after checking stock. The stock display moves by
        // the difference: 2 to 5 deducts 3, 5 to 2 deducts -3.
        if (!selected.verifyQuantity(qty)) {
            showNotifiedMessageToSalesPerson(L.say("Provided Quantity For #1 Greater Than Available In Store", selected.getItemDescription()));
            return;
        }
        SalesPackBean bean = salesShoppingCartModel.getRelatedBean(selected);
        if (bean == null) {
            return;
        }
        Double qtyBefore = bean.getQuantity();
        salesShoppingCartModel.setCartSaleQty(selected, bean, qty);
        tableEmbedReportPlainPanel1.deductQuantity(selected, qty - qtyBefore, 0, 0);
        this.salesShoppingCartModel.updateOutgoingProductPrices(bean, getCurrentCustomer(), generalSalesSettings);
        updateButtonActionEvents();
        sendToDisplay(bean,this.salesShoppingCartModel.getTotalAmountReceivableInCart(),
                this.salesShoppingCartModel.getTotalItemsCountInCart());
    }

    /**
     * Remove item from the cart
     *
     * @param item
     */
    public void removeCartSale(ShopItemView item, Double retQty) {
        // Removes retQty from the line and returns it to the stock display; a request larger than
        // the line, such as 5 on a line of 3, does nothing.
        SalesPackBean bean = salesShoppingCartModel.getRelatedBean(item);
        if (bean == null) {
            return;
        }
        if (retQty <= bean.getQuantity()) {

            salesShoppingCartModel.removeSale(bean.getItem(), retQty);
            tableEmbedReportPlainPanel1.addQuantity(bean.getItem(), retQty, 0, 0);
            // Checkout buttons are disabled once the cart is empty.
            if (salesShoppingCartModel.isCartEmpty()) {
                this.detailedSaleButton.setEnabled(false);
                this.fastSaleButton.setEnabled(false);
            }
        }
    }

    /**
     * Remove item from the cart
     *
     * @param item
     */
    public void removeCartSaleItem(ShopItemView item) {

        // Records the whole line's return, then removes it from the model; the stock display is
        // not adjusted here.
        SalesPackBean bean = salesShoppingCartModel.getRelatedBean(item);
        if (bean == null) {
            return;
        }
        RemoveOutgoingStockFromAuditOperation outgoingcall = new RemoveOutgoingStockFromAuditOperation(
                bean, UIContext.get().loadCurrentUser(),
                bean.getQuantity(),
                salesShoppingCartModel.getCurrentSalesSessionId() + "-" + bean.getBarcode(),
                false);
        outgoingcall.operate();
        salesShoppingCartModel.removeSale(bean.getItem(), bean.getQuantity());
    }

    /**
     * Update the quantity of a cart item sale
     *
     * @param selected
     * @param qty
     */
    public void updateCartSale(ShopItemView selected, Double qty) {
        // Adds qty to the line after checking stock, deducting the same from the stock display.
        if (!selected.verifyQuantity(qty)) {
            showNotifiedMessageToSalesPerson(L.say("Provided Quantity For #1 Greater Than Available In Store", selected.getItemDescription()));
            return;
        }
        SalesPackBean bean = salesShoppingCartModel.getRelatedBean(selected);
        if (bean == null) {
            return;
        }
        salesShoppingCartModel.updateCartSale(selected, bean, qty);
        tableEmbedReportPlainPanel1.deductQuantity(selected, qty, 0, 0);
        updateButtonActionEvents();
        sendToDisplay(bean,this.salesShoppingCartModel.getTotalAmountReceivableInCart(),
                this.salesShoppingCartModel.getTotalItemsCountInCart());

    }

    // Copies an uploaded picture into the local images folder and links it on the item in its
    // empty picture slots.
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
        public void onUploadEnded(PicturePanel invoker, File contentPicture, String pathId, boolean serviceReachable) {

            // With no item picked there is nothing to link.
            if (currentItem == null) {

                return;
            }

            ShopItem si = currentItem.loadItemObject();

            File file = new File("images/");
            Global.log(this, "File Uploaded: " + file.getAbsolutePath());
            Path path = Path.here(contentPicture);
            Global.log(this, "Path Id 1 : " + pathId);
            // The picture is copied into images/ under its path id.
            path.copyToFolderPath(Path.here(file), pathId);
            UserKeys updater = UIContext.get().loadCurrentUser();
            UpdateShopItemOperation updateOperation = new UpdateShopItemOperation(currentItem, updater) {

                @Override
                public void updateManagedShopItem(ShopItem currentItem, UnitPrice customerUnitPrice) {

                    // Each of the three links is set only when null or empty, so existing pictures
                    // stay; with all three empty, all three take the new id.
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
            updateOperation.operate();

        }
    }

	@SuppressWarnings("rawtypes")
	private final NiceDialogInteractionManager basicUIDialog = new NiceDialogInteractionManager();
    // Set just before a popped-out window is hidden after a successful sale.
    boolean disableFatherFrameCloseNotification;

  // Category presenter last applied; both resets clear it.
  GenericItemCategoryViewPresenter presenter;

	/**
	 * Shows the details of the selected item to the sales person.
	 * 
	 * @param selected
	 */
	private void displayMoreInfo(ShopItemView selected) {
		// expires must be non-null; its distance from now feeds the item line.
		Date expires = selected.getExpireDate();
		DateDuration dateDur = new DateDuration(new Date(), expires, true);
		selected.getCategories();
		String price = CommonMathsUtil.formatToOrdinaryViewable(selected.getUnitPrice());
		String itemInfo;
		// Items expiring more than 40 years ahead are treated as not expiring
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
		String info = "<html><b><span>" + selected.getItemDescription() + "</span></b><br/><b>Price: " + price
				+ "</b>&nbsp;<br/><span style=\"background-color:#F9F9F9;color:black; \"><b>Recipe/Remarks:</b>  </span></html>";
		// Points the picture tracker at this item so the next upload links to it.
		pictureTracker.setCurrentItem(selected);
		// Final status line: description, barcode, batch, dates, location and price.
		info = "<html><span>" + selected.getItemDescription() + "[|]" + selected.getBarcode() + ", Batch No:"
				+ selected.getBatchCode() + " - " + itemInfo + " Price: " + price + "</span></html>";
		showNotifiedMessageToSalesPerson(info);
	}

	/**
	 * Item selected in the Stock table.
	 * 
	 * @param selected
	 * @param r
	 * @param c
	 */
	@Override
	public void onItemSelected(ShopItemView selected, int r, int c) {
		if (selected == null)
			return;
		// The online checkout button is disabled on each new selection.
		checkoutMoreButton.setEnabled(false);

		displayMoreInfo(selected);
		contextMenu.add(sellItem);

		Global.log(this, "Selected: " + selected + "Row: " + r + " Col, " + c);

		// The same item selected again
		if (holdingItem != null && holdingItem.equals(selected)) {
			Global.log(this, "Already called");

			if (touchQuickButton.isSelected() && editBeforeSaleButton.isSelected()) {
				moveItemToOutgoing(SalesOption.ITEM_DISCOUNT, false, selected, r, c); 
				return;
			} else {
				System.out.println("Not adding since called...");
			}
		}
		// The pad resets without notifying, so no quantity event fires for the new item.
		holdingItem = selected;
		embeddedNumPad1.resetNumberPadNoNtify();

		// Raw items default to a tenth of a unit, others to one unit.
		if (selected.isRaw()) {
			selected.setInvoiceVolume(0.1);
		} else {
			selected.setInvoiceVolume(1.0);
		}

		/*
		 * Add on single selection only in touch mode with edit before sale
		 */
		if (touchQuickButton.isSelected() && editBeforeSaleButton.isSelected()) {
			moveItemToOutgoing(SalesOption.ITEM_DISCOUNT, false, selected, r, c);
			return;
		} else {
			System.out.println("Not adding product..");
		}
	}

	/**
	 * Sells the item in cartons, updating its cart line if it is already in
	 * the cart.
	 * 
	 * @param mode
	 * @param item
	 * @param qty
	 */
	@Override
	public void onCartonAction(CartonMode mode, ShopItemView item, Double qty) {
		// Closes the bulk mode panel first; non-carton items and other modes are ignored.
		BulkModeSwitchPanel.get(null).close();
		if (item.getComesInCarton() == true) {
			switch (mode) {
			case SELL_IN_CARTON:
				// An item already in the cart grows by qty; a new one is added as stock under the
				// configured discount policy.
				if (salesShoppingCartModel.containsItem(item)) {
					updateCartSale(item, qty);
				} else {
					SalesOption salesDiscountPolicy = HASettingsRegistry.loadSalesSettings()
							.loadSalesDiscountManagementOption();
					addItemsToSalesCart(salesDiscountPolicy, item, true, qty, "STOCK");
				}

				break;
			default:
				break;
			}
		}
	}

	/**
	 * Enter pressed on a stock row is ignored.
	 * 
	 * @param paramT
	 * @param paramInt1
	 * @param paramInt2
	 */
	@Override
	public void onEnterPressed(ShopItemView paramT, int paramInt1, int paramInt2) {
		Global.log(this, "Ignoring enter key");	
	}

	/**
	 * Moves the double clicked item to the cart, unless in touch mode.
	 * 
	 * @param selected
	 * @param r
	 * @param c
	 */
	@Override
	public void onItemDoubleClicked(ShopItemView selected, int r, int c) {
		// Touch mode ignores double clicks.
		if (touchQuickButton.isSelected()) {
			return;
		}

		if (selected.isRaw()) {
			selected.setInvoiceVolume(0.1);
		} else {
			selected.setInvoiceVolume(1.0);
		}
		// Edit before sale opens the editor; otherwise the item goes straight in.
		if (editBeforeSaleButton.isSelected()) {
			moveItemToOutgoing(SalesOption.ITEM_DISCOUNT, false, selected, r, c);
		} else {
			moveItemToOutgoing(SalesOption.BULK_DISCOUNT, true, selected, r, c);
		}

		// Return focus to the search field
		if (touchQuickButton.isSelected() && !editBeforeSaleButton.isSelected()) {
			iSearchField.requestFocusInWindow();
			iSearchField.requestFocusInWindow(); // Just in case
			iSearchField.requestFocus();
		}
	}

	// Direct when edit before sale is off; the policy follows the toggle, with zero-priced items
	// set to ITEM_DISCOUNT.
	private void moveItemOnClickToOutgoing(ShopItemView selected, int r, int c) {
		showMessageToSalesPerson("Found #1 and Moved It To Cart", (Object) selected.toString());
		SalesOption salesDiscountPolicy = null;
		if (editBeforeSaleButton.isSelected()) {
			salesDiscountPolicy = SalesOption.ITEM_DISCOUNT;
		} else {
			salesDiscountPolicy = SalesOption.BULK_DISCOUNT;
		}

		if (selected.getUnitPrice().longValue() == 0L) {
			salesDiscountPolicy = SalesOption.ITEM_DISCOUNT;

		}
		moveItemToOutgoing(salesDiscountPolicy, !editBeforeSaleButton.isSelected(), selected, r, c);

		if (touchQuickButton.isSelected() && !editBeforeSaleButton.isSelected()) {
			iSearchField.requestFocusInWindow();
			iSearchField.requestFocusInWindow(); // Just in case
			iSearchField.requestFocus();
		}
		// Selects the search text so the next scan replaces it.
		iSearchField.selectAll();
	}

	// Maps the permission issue to a decision: OK passes, OK_WARN passes after a notice, and locks
	// or limits refuse after a notice unless an admin may override and confirms.
	private boolean itemPermittedToSell(ShopItemView selected, Double incart, Double qty) {
		ItemPermissionManager itemManager = new ItemPermissionManager(selected, qty, incart, UIContext.get().loadCurrentUser(), generalSalesSettings);
		ItemPermissionManager.PermitIssues issues = itemManager.getIssue();
		System.out.println("Issues: " + issues);

		NiceDialogInteractionManager ops = new NiceDialogInteractionManager(fatherFrame);

		switch (issues) {
		case OK: {
			return true;
		}

		case OK_WARN: {
			ops.notifyBeforeContinue(itemManager.getWarning());
			return true;
		}
		case AUDIT_LOCK:
			// Admins with override permission get a yes or no choice.
			if (UIContext.get().isAdmin() && itemManager.getOverridePermitted() == true) {
				return ops.askBeforeContinue(L.say(itemManager.getWarning(), ""), L.say("Yes, Sell", ""),
						L.say("No", ""));
			}
			ops.notifyBeforeContinue(L.say(itemManager.getWarning(), ""));

			return false;
		case EXPIRED_PRODUCT: {
			if (UIContext.get().isAdmin() && itemManager.getOverridePermitted() == true) {
				return ops.askBeforeContinue(L.say(itemManager.getWarning(), ""), L.say("Yes, Sell", ""),
						L.say("No", ""));
			}
			ops.notifyBeforeContinue(L.say(itemManager.getWarning(), ""));
			return false;
		}
		case ITEM_LOCK: {
			// Only an admin may sell a locked item
			if (UIContext.get().isAdmin()) {
				return ops.askBeforeContinue(L.say(itemManager.getWarning(), ""), L.say("Yes, Sell", ""),
						L.say("No", ""));
			}
			ops.notifyBeforeContinue(L.say(itemManager.getWarning(), ""));
			return false;
		}
		case VOLUME_LIMIT: {
			if (UIContext.get().isAdmin() && itemManager.getOverridePermitted() == true) {
				return ops.askBeforeContinue(L.say(itemManager.getWarning(), ""), L.say("Yes, Sell", ""),
						L.say("No", ""));
			}
			ops.notifyBeforeContinue(L.say(itemManager.getWarning(), ""));
			return false;
		}
		case NO_PRICE: {
			if (UIContext.get().isAdmin() && itemManager.getOverridePermitted() == true) {
				return ops.askBeforeContinue(L.say(itemManager.getWarning(), ""), L.say("Yes, Sell", ""),
						L.say("No", ""));
			}
			ops.notifyBeforeContinue(L.say(itemManager.getWarning(), ""));
			return false;
		}

		default:
			break;
		}
		// Issues not listed fall through and allow the sale.
		return true;
	}

	/**
	 * Moves the item to the cart using its invoice volume.
	 * 
	 * @param salesDiscountPolicy
	 * @param directSale
	 * @param selected
	 * @param r
	 * @param c
	 */
	@Override
	public final void moveItemToOutgoing(SalesOption salesDiscountPolicy, boolean directSale, ShopItemView selected,
			int r, int c) {
		// Every branch forwards the item's invoice volume as the amount.
		if (directSale == true) {
			if (selected.getVolume() < 1.0 && selected.isRawMaterialForm()) {
				moveItemToOutgoing(salesDiscountPolicy, directSale, selected.getInvoiceVolume(), selected, r, c);
			} else {
				moveItemToOutgoing(salesDiscountPolicy, directSale, selected.getInvoiceVolume(), selected, r, c);
			}
		} else {
			if (selected.getVolume() < 1.0 && selected.isRawMaterialForm()) {
				moveItemToOutgoing(salesDiscountPolicy, directSale, selected.getInvoiceVolume(), selected, r, c);
			} else {
				moveItemToOutgoing(salesDiscountPolicy, directSale, selected.getInvoiceVolume(), selected, r, c);
			}
		}
	}

    @Override
    public final void moveItemToOutgoing(SalesOption salesDiscountPolicy, boolean direct, Double defAmount, ShopItemView xselected, int r, int c) {

        // Permission is judged from the amount asked and the amount already in the cart.
        Double incart = salesShoppingCartModel.getVolumeInCart(xselected);

        if (!itemPermittedToSell(xselected, incart, defAmount)) {
            return;
        }

        // Hides the orders panel.
        cInvoice.setVisible(false);
        ShopItemView selected = tableEmbedReportPlainPanel1.findItem(xselected);//we steal current item from embed
        //some info coming from xselected has been updated since tableview of this item and it's outside a mental layer of sync-
        selected.setInvoiceVolume(xselected.getInvoiceVolume());//so this helps to book the right invoice stock when processing sells
        SalesPackBean bean = null;

        // Only items with stock, services or pre-order support are sold; others get a notice.
        if (selected.getVolume() > 0 || selected.isServices() || selected.loadItemObject().getSupportPreOrder()) {

            if (!salesShoppingCartModel.containsItem(selected)) {

                Global.log(this, "Sales Options: " + salesDiscountPolicy);

                // Direct adds build the line from the amount at the item's unit price with auto
                // pricing.
                if (direct) {
                    bean = new SalesPackBean(selected);
                    bean.setItem(selected, defAmount);
                    bean.autoManagePricing(getCurrentCustomer(),
                            selected.getUnitPrice(),
                            generalSalesSettings.isAutoLoyal(),
                            generalSalesSettings.isSystemManagedPricingAndDiscounts(),
                            generalSalesSettings.isWholesaleOnly(),
                            generalSalesSettings.isDiscount());

                } else {

                    switch (salesDiscountPolicy) {
                        case BULK_DISCOUNT:
                            bean = new SalesPackBean(selected);
                            bean.setItem(selected, defAmount);
                            bean.autoManagePricing(getCurrentCustomer(),
                                    selected.getUnitPrice(),
                                    generalSalesSettings.isAutoLoyal(),
                                    generalSalesSettings.isSystemManagedPricingAndDiscounts(),
                                    generalSalesSettings.isWholesaleOnly(),
                                    generalSalesSettings.isDiscount());
                            break;
                        case ITEM_DISCOUNT:
                            NiceDialogInteractionManager uiinput = new NiceDialogInteractionManager(fatherFrame);
                            Boolean sellInRawMode = HADataBinder.getBool("sales.sell.rawmode", Boolean.FALSE);
                            HADataBinder.getBool("sales.ecart.enforce.central.checkout", Boolean.FALSE);
                            HADataBinder.getBool("inventory.enforce.scale.standard", Boolean.TRUE);

                            // Here raw mode or a raw item picks the raw editor before the pad
                            // check.
                            if (sellInRawMode || selected.isRaw()) {
                                OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();
                                detailsForm.setItemView(getCurrentCustomer(), selected, salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
                                detailsForm.setCustomer(getCurrentCustomer());
                                bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                                mani.resetRealtimeBlockMap(selected.getItemId());
                            } else if (!selected.isServices() && this.useNumberPadToSellButton.isSelected()) {
                                OutgoingPadInputIntItemSalesInfoEditor detailsForm = new OutgoingPadInputIntItemSalesInfoEditor();
                                detailsForm.setItemView(getCurrentCustomer(), selected, salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
                                detailsForm.setCustomer(getCurrentCustomer());
                                bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 330, 550);
                                mani.resetRealtimeBlockMap(selected.getItemId());
                            } else if (selected.isServices() && selected.getServiceRecord() != null && selected.getServiceRecord().getInRawFormat()) {
                                OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();
                                detailsForm.setItemView(getCurrentCustomer(), selected, salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
                                detailsForm.setCustomer(getCurrentCustomer());
                                bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                                mani.resetRealtimeBlockMap(selected.getItemId());
                            } else {
                                OutgoingIntItemSalesInfoEditor detailsForm = new OutgoingIntItemSalesInfoEditor();
                                detailsForm.setItemView(getCurrentCustomer(), selected, salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
                                detailsForm.setCustomer(getCurrentCustomer());
                                bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                                mani.resetRealtimeBlockMap(selected.getItemId());
                            }

                            break;
                    }
                }

                // A dismissed editor clears the block entry and stops.
                if (bean == null) {
                    mani.resetRealtimeBlockMap(selected.getItemId());
                    return;
                }


                //we should handle data now for api if online mode
                CreateOutGoingSalesItemOperation outgoingcall = new CreateOutGoingSalesItemOperation(bean,
                        this.getSalesPersonInCharge(),
                        selected,
                        bean.getQuantity(),
                        salesShoppingCartModel.getCurrentSalesSessionId() + "-" + bean.getBarcode(),
                        selected.isCheckedOnline());

                bean = outgoingcall.operate();
                //deduct quantity from xselected view, once in the bean
                tableEmbedReportPlainPanel1.deductQuantity(selected, bean.getQuantity(), r, c);

                salesShoppingCartModel.createNewCartSale(selected, bean);
                //this is where we update prices depending on the final quantity sold
                salesShoppingCartModel.updateOutgoingProductPrices(bean, this.getCurrentCustomer(), generalSalesSettings);

            } else {
                System.out.println("Updating existing...2");
                //so we got a total quantity in cart
                bean = salesShoppingCartModel.getRelatedBean(selected);

                // Direct adds without editing grow the line by the amount, but only while
                // validateQuantityNotExceed allows one more unit.
                if (!editBeforeSaleButton.isSelected() && direct) {
                    System.out.println("Increasing outgoing....direct>>>>>>>>>>>>>>>>>");
                    if (validateQuantityNotExceed(selected, bean)) {//additional check here
                        tableEmbedReportPlainPanel1.deductQuantity(selected, defAmount, r, c);
                        salesShoppingCartModel.updateCartSale(selected, bean, defAmount);
                        salesShoppingCartModel.updateOutgoingProductPrices(bean, this.getCurrentCustomer(), generalSalesSettings);
                    }
                } else {//if is not direct
                    // Otherwise the editor opens filled with the line's current price, discount
                    // and quantity.
                    NiceDialogInteractionManager uiinput = new NiceDialogInteractionManager(fatherFrame);
                    Boolean sellInRawMode = HADataBinder.getBool("sales.sell.rawmode", Boolean.FALSE);
                    if (sellInRawMode || selected.isRaw()) {
                        OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();
                        detailsForm.setItemView(bean, bean.getUnitPrice(), bean.getItem(), bean.getUnitDiscount(), bean.getQuantity(), salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
                        detailsForm.setCustomer(getCurrentCustomer());
                        bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                        mani.resetRealtimeBlockMap(selected.getItemId());
                    } else if (!selected.isServices() && this.useNumberPadToSellButton.isSelected()) {
                        OutgoingPadInputIntItemSalesInfoEditor detailsForm = new OutgoingPadInputIntItemSalesInfoEditor();
                        detailsForm.setItemView(bean, bean.getUnitPrice(), bean.getItem(), bean.getUnitDiscount(), bean.getQuantity(), salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
                        detailsForm.setCustomer(getCurrentCustomer());
                        bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 330, 550);
                        mani.resetRealtimeBlockMap(selected.getItemId());
                    } else if (selected.isServices() && selected.getServiceRecord() != null && selected.getServiceRecord().getInRawFormat()) {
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

                    // A dismissed editor leaves the line unchanged.
                    if (bean == null) {
                        return;
                    }

                    //deduct quantity from xselected view, once in the bean
                    tableEmbedReportPlainPanel1.resetItemDisplay(selected);//work off pure stock master
                    tableEmbedReportPlainPanel1.deductQuantity(selected, bean.getQuantity(), r, c);

                    System.out.println("Increasing outgoing....ex direct>>>>>>>>>>>>>>>>>");//if editing list, increase it

                    salesShoppingCartModel.updateCartSaleInfo(selected, bean);
                    //this is where we update prices depending on the final quantity sold
                    salesShoppingCartModel.updateOutgoingProductPrices(bean, this.getCurrentCustomer(), generalSalesSettings);

                }
            }

            // Scrolls the cart to its top.
            this.outgoingSalesCartTable.scrollToPoint(0);

            this.updateButtonActionEvents();

            //updateOutUI
            this.sendToDisplay(bean, salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());
        } else {
            showMessageToSalesPerson("The Item Being Added is not registered as available");
        }
    }

    // Strict mode, the default, converts the line plus one unit through the item's measure and
    // asks the item; otherwise volume must cover one more: volume 4 lets a line of 3 grow, volume
    // 3 does not.
    private boolean validateQuantityNotExceed(ShopItemView itemView, SalesPackBean bean) {
        Boolean strictcheck = HADataBinder.getBool("admin.policy.enable.strict.inventory", Boolean.TRUE);
        if (strictcheck) {
            Double n_quantity = itemView.getConvertedVolumeFromMeasure(bean.getQuantity() + 1);
            return itemView.verifyQuantityBeforeOutgoing(n_quantity);
        }

        return itemView.getVolume() >= bean.getQuantity() + 1;

    }

    // Adds a bundle component at zero price and discount, or grows its line; it skips the
    // permission check and pre-order support.
    public final void moveItemBundleKidsToOutgoing(Double defAmount, ShopItemView selected, int r, int c) {

        selected = tableEmbedReportPlainPanel1.findItem(selected);//so we get the real item
        SalesPackBean bean = null;
        //we zeroed every component for this
        if (selected.getVolume() > 0 || selected.isServices()) {


            if (!salesShoppingCartModel.containsItem(selected)) {

                bean = new SalesPackBean(selected);
                bean.setItem(selected, defAmount, 0L, 0L);


                //we should handle data now for api if online mode
                CreateOutGoingSalesItemOperation outgoingcall = new CreateOutGoingSalesItemOperation(bean,
                        this.getSalesPersonInCharge(),
                        selected,
                        bean.getQuantity(),
                        salesShoppingCartModel.getCurrentSalesSessionId() + "-" + bean.getBarcode(), selected.isCheckedOnline());

                bean = outgoingcall.operate();
                //deduct quantity from xselected view, once in the bean
                tableEmbedReportPlainPanel1.deductQuantity(selected, bean.getQuantity(), r, c);
                salesShoppingCartModel.createNewCartSale(selected, bean);
                //this is where we update prices depending on the final quantity sold
                salesShoppingCartModel.updateOutgoingProductPrices(bean, this.getCurrentCustomer(), generalSalesSettings);
            } else {
                //so we got a total quantity in cart
                System.out.println("Updating existing...3");
                bean = salesShoppingCartModel.getRelatedBean(selected);
                bean.autoManagePricing(getCurrentCustomer(),
                        bean.getUnitPrice(),
                        generalSalesSettings.isAutoLoyal(),
                        generalSalesSettings.isSystemManagedPricingAndDiscounts(),
                        generalSalesSettings.isWholesaleOnly(),
                        generalSalesSettings.isDiscount());
                tableEmbedReportPlainPanel1.deductQuantity(selected, defAmount, r, c);
                salesShoppingCartModel.updateCartSale(selected, bean, defAmount);
                //this is where we update prices depending on the final quantity sold
                salesShoppingCartModel.updateOutgoingProductPrices(bean, this.getCurrentCustomer(), generalSalesSettings);
            }
        }


    }

    @Override
    public final void updateCartInfoDisplay(Long costTotal, Double countTotal) {
        StringBuilder cartInfo = new StringBuilder();

        if (countTotal > 0D) {
            cartInfo.append("Total: ").append(CommonMathsUtil.formatToOrdinaryViewable(costTotal)).
                    append(" for ").append(countTotal).append(" Items");
        } else {
            cartInfo.append("Total: ").append(CommonMathsUtil.formatToOrdinaryViewable(costTotal));
        }

        Money m = UIContext.get().getSalesCurrency();

        // Shows the currency name directly followed by the formatted total, then the count in
        // brackets.
        String message = L.say("#1#2 (#3 Qtys) ", new String[]{m.getName(), CommonMathsUtil.formatToOrdinaryViewable(costTotal),
                    CommonDataUtils.doubleForDisplay(countTotal)});

        // The second label always shows the sales session id.
        String message2 = L.say("Sales ID: #1", new String[]{salesShoppingCartModel.getCurrentSalesSessionId()});

        this.outgoingCartItemTotalPriceLabel.setText("<html><p style=\"padding:5px;\">" + message + "</p></html>");
        cartInfoLabel.setText("<html><p style=\"padding:5px;\">" + message2 + "</p></html>");
    }

    @Override
    public void onSalesSuccessful(TransactionType salesObject, PostSalesOuput bfeedback,
            final String transactId, final Date transactionTime, final Long amountReceived) {

        // ERROR shows short-stock items or the message; RESET starts over; SUCCESS empties the
        // cart, closes any loaded order, then hides a popped-out window or resets for the next
        // customer.
        switch (bfeedback.getFeedback()) {
            case ERROR:
                // A null list shows the message; an empty list shows nothing.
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
                        imodel.setInvoiceEqualsRemain();
                        ops.viewDataBeforeContinue(updateGrid, 800, 500);//give control
                    }
                } else {
                    NiceDialogInteractionManager.alertInfo(fatherFrame, L.say(bfeedback.getMessage(), new String[]{""}));
                }
                break;
            case RESET:
                resetSales();
                showMessageToSalesPerson("The Last Sales was cancelled or reset");
                break;
            case SUCCESS:

                // The cart empties with false here, while both resets pass true.
                salesShoppingCartModel.emptyOutgoingSalesCartBeanMap(false);

                //if main View is tied to an external Object we use the closer
                if (currentInvoice != null) {
                    Global.log(this, "Closing Invoice:----" + currentInvoice);
                    // The loaded order is marked closed and treated at the sale time and saved.
                    currentInvoice.setInvoiceClosed(Boolean.TRUE);//force close
                    currentInvoice.setLastUpdatedTime(transactionTime);
                    currentInvoice.setTreated(Boolean.TRUE);
                    new DefaultUpdateDataOperation(currentInvoice).operate();
                    Global.log(this, "Nulling Invoice onSalesSuccessful");
                    currentInvoice = null;

                } else {
                    Global.log(this, "Null Closing Invoice:----" + currentInvoice);
                }


                // A popped-out window hides instead of resetting.
                if (fatherFrame != null) {
                    this.disableFatherFrameCloseNotification = true;//for the exported subobject
                    fatherFrame.setVisible(false);
                } else {
                    this.resetSales();

                    switch (salesObject) {
                        case SALES:
                            showMessageToSalesPerson("The Last Sales Has Been Completed Successfully...Next Customer");

                            //update display
                            HardwareSettings haset = HASettingsRegistry.getHardwareSetting();
                            String dspDefault = L.say("Thank you for shopping with us...", new String[]{""});
                            // customer.greetings.info overrides the hardware default greetings.
                            String setDefault = HADataBinder.get("customer.greetings.info", haset.getDisplayPoolDefaults());
                            if (setDefault != null && !setDefault.isEmpty()) {

                                // Greetings are one per line and one is picked at random; three
                                // lines give index 0, 1 or 2.
                                String pieces[] = setDefault.split("\n");


                                int maxPickIndex = pieces.length;
                                Global.log(this, "Total Greeting Pick " + maxPickIndex);
                                int choice = new Random(System.nanoTime()).nextInt(maxPickIndex);
                                Global.log(this, "Greet Choice: " + choice);
                                if (choice < maxPickIndex) {
                                    dspDefault = pieces[choice];//nextInt(int) excludes its upper bound
                                }

                            }
                            sendToDisplay(dspDefault);

                            break;
                        case INVOICE:
                            showMessageToSalesPerson("The Last Invoice Has Been Created Successfully...Next Customer");
                            break;

                        case ORDER_DEPOSIT:
                            showMessageToSalesPerson("The Last Order Placed Has Been Saved Awaiting Processing...");
                            break;
                    }
                }
                break;
        }
    }

  // Clears the cart and picked item but keeps the session, customer and orders panel; the invoice
  // loaders call it before loading.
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

  // Full reset: new transaction code and session model, fresh quick contact action and promo
  // processor, the staff member as buyer, a new session number, and payment buttons re-enabled.
  @Override
  public void resetSales() {
    // Coupons lock again until a manager unlocks them.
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

    // The old model is emptied before being replaced.
    salesShoppingCartModel.emptyOutgoingSalesCartBeanMap(true);
    cInvoice.resetAndLoad(getSalesPersonInCharge());

    enterCustomerAction = new CreateQuickContactAction(customerIDField, this);
    customerIDField.setAction(enterCustomerAction);
    updateCartInfoDisplay(Long.valueOf(0), Double.valueOf(0));

    // The new code titles a popped-out window and keys the new session.
    String transactionCode = UIContext.get().generateSalesRef();
    if (fatherFrame != null) {
      fatherFrame.setTitle(L.say("Transaction No: #1", transactionCode));
    }
    salesShoppingCartModel = UIContext.get().getSalesSession(transactionCode,
                                                             generalSalesSettings);

    salesTableControl.setSalesShoppingCartModel(salesShoppingCartModel);
    mani.setSalesModel(salesShoppingCartModel);
    cAction = new SalesPromoCodeProcessing(new Date(), salesShoppingCartModel);


    UIContext.get().propagateToUIListeners("DUO_SURACE",
                                           transactionCode,
                                           UIPropagationMode.SALES);
    StaffAsCustomerOperation sop = new StaffAsCustomerOperation(UIContext.get().loadCurrentUser());
    Customer currentCustomer = sop.operate();
    setCurrentCustomer(currentCustomer);


    saveSalesButton.setText(L.sayInSimpleHTML("Save Order", ""));
    // Clearing the customer also hands the staff member to the new cart model.
    clearCustomerButtonActionPerformed(null);

    iSearchField.requestFocusInWindow();
    generateNewSessionNo();
    fastSaleButton.setEnabled(true);
    outgoingCartItemTotalPriceLabel.setText("<html><p style=\"padding:5px;\">0.00</p></html>");
    configureOutgoingSalesTable(salesShoppingCartModel);
    mobilePayOrCashButton.setEnabled(false);

    resetButton.setEnabled(true);
    sendToDisplay("Welcome To " + UIContext.get().getStoreName());


    String message3 = L.say("Sales ID : #1", salesShoppingCartModel.getCurrentSalesSessionId());
    cartInfoLabel.setText("<html><p style=\"padding:5px;\">" + message3 + "</p></html>");
    bluetoothPayEnabled =
    UIContext.get().openKey("BLUETOOTH_ENABLED") != null &&
    UIContext.get().openKey("BLUETOOTH_ENABLED").toString().equalsIgnoreCase("YES");
    if (!bluetoothPayEnabled) {
      cartInfoLabel.setIcon(ImageResources.get().findImageIcon("cartn_out24.png", false));
    } else {
      cartInfoLabel.setIcon(ImageResources.get().findImageIcon("bluetooth_wide32.png"));
    }
    enablePaymentButtons();
  }

  // Asks, logs the reset, resets the sale and returns to the stock list.
  @UIRole(roleName = {KeyType.SALES_KEY, KeyType.ADMIN_KEY},
      roleKeys = {"SALES_can_remove_from_outgoing"})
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
      boolean ok = ops.askBeforeContinue(L.say("Clear All And Restart?", ""),
                                         L.say("Yes, Reset", ""),
                                         L.say("No", ""));
      if (ok) {
        logUserAction("Sale was reset by user");
        SalesViewForStockTableViewItemsPanel.this.resetSales();
        SalesViewForStockTableViewItemsPanel.this.switchToStockOnly();
        SalesViewForStockTableViewItemsPanel.this.showMessageToSalesPerson("You Have Reset The Current Sale");
      }
    }
  }

  // After confirmation the payment buttons come back and a POS_TERMINAL_RESPONSE is broadcast.
  @UIRole(roleName = {KeyType.SALES_KEY, KeyType.ADMIN_KEY},
      roleKeys = {"SALES_can_remove_from_outgoing"})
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
      boolean ok = ops.askBeforeContinue(L.say("WARNING!. Before you override ongoing pay" +
          ", ensure you can completely cancelled the payment process on your POS terminal. " +
          "Failure to do this could lead to ongoing payment being disconnected from your sales" +
          " invoice. Continue?", ""), L.say("Yes, Override", ""), L.say("No", ""), 450, 340);
      if (ok) {
        SalesViewForStockTableViewItemsPanel.this.enablePaymentButtons();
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

  public void hideItemControl() {

  }

  // Services categories list services and name their tags; other categories list their items and,
  // if the presenter asks for a sales popup, add the first item with one unit.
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
      tableEmbedReportPlainPanel1.setOps(gdp);
      showMessageToSalesPerson("Services #1", "item_info16.png", catTags);
    } else {
      AbstractReadListOperation<ShopItemView> gdp = presenter.getListView();
      tableEmbedReportPlainPanel1.setOps(gdp);

      if (SalesViewForStockTableViewItemsPanel.this.presenter.shouldPopupSales()
      ) {
        // Add the first item of the category straight to the sale
        List<ShopItemView> items = gdp.operate();
        // An empty category falls through without a message.
        if (!items.isEmpty()) {
          ShopItemView si = items.get(0);
          onApprove(si, Double.valueOf(1));
          return;
        }
      } else {
        showMessageToSalesPerson(presenter.getFullView());
        if (presenter.isLastCat()) {
        }
      }
    }
  }

  @Override
  public void onOperation(AbstractReadListOperation<ShopItemView> views,
                          boolean lastCategory,
                          GenericItemCategoryViewPresenter invoker) {
  }

  @Override
  public void onCustomerResults(boolean realtimeResults,
                                String data,
                                List<Customer> customerList) {
    // Only a final search acts: no match opens the quick contact form filled from the typed text,
    // several matches offer a pick list, and a closed dialog changes nothing.
    if (!realtimeResults) {
      NiceDialogInteractionManager ops = new NiceDialogInteractionManager(fatherFrame);
      ops.setFatherFrame(this.fatherFrame);

      if (customerList.isEmpty()) {
        CustomerNameParser parser = new CustomerNameParser(data);
        CustomerAddressQuickTable qt = new CustomerAddressQuickTable();
        qt.setByParser(parser);
        Customer cc = (Customer) ops.takeInputBeforeContinue(qt, 700, 700);
        if (cc != null) {
          processCustomer(cc);
        }
      } else {
        SimpleJListChoiceInputPanel<Customer> chooseFromlist = new SimpleJListChoiceInputPanel<>();
        chooseFromlist.setModels(customerList);
        chooseFromlist.setQuestion("Select customer account that best match your description");
        chooseFromlist.setListRenderer(new SimpleJListChoiceInputPanel.ChoiceItemRenderer() {
          @Override
          public String renderItem(Object o) {
            Customer c = (Customer) o;
            return "<html>" +
                c.getCustomerName() + " | " + c.getMobilePhone() +
                "<br/>ID: " + c.getReferenceNo() + "</html>";
          }
        });
        Customer chosen = (Customer) ops.takeInputBeforeContinue(chooseFromlist, 300, 500);

        if (chosen != null) {
          processCustomer(chosen);
        }
      }
    } else {
      if (!customerList.isEmpty() && customerIDField.getText().isEmpty()) {
      }
    }
  }

  @Override
  public void onCreateNewStock(GenericItemCategoryViewPresenter presenter) {
  }

  @Override
  public void clearHoldingItem() {
    // Asks first and, on yes, resets the whole sale.
    boolean confirm = NiceDialogInteractionManager.askQuestion("Reset Sales?...");
    if (confirm) {
      resetSales();
    }
  }

  @Override
  public void updateCurrentItem(SalesPackBean selected) {
    // Holds the line's item, resets the pad silently and shows its details.
    holdingItem = selected.getItem();
    embeddedNumPad1.resetNumberPadDontNotify();
    displayMoreInfo(holdingItem);
  }

}

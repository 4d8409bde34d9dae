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
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.desktop.tables.SimpleBackgroundDataReady;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.devices.bluetooth.StockerBTRequest;
import com.daldevex.harmony.plugin.customer.CustomerAddressQuickTable;
import com.daldevex.harmony.plugin.web.activities.json.PayResults;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.salespoint.actions.DetailSalesAction;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.gui.desktop.components.inputs.BasicNumberInputPad;
import com.daldevex.salespoint.gui.desktop.components.inputs.EmbeddedSimpleNumberInputField;
import com.daldevex.salespoint.operations.barcode.LocateShopItemViewByBarCodeOperation;
import ha.lang.L;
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
import com.daldevex.harmony.plugin.customer.various.OpenCustomerRecordsAction;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.models.InventorySortKeysListModel;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import com.daldevex.harmony.actions.dialogs.ModalWindowDialogUI;
import com.daldevex.harmony.plugin.customer.OpenCustomerDetailsAction;
import com.daldevex.harmony.plugin.customer.actions.CustomerBalanceReminderModel;
import com.daldevex.harmony.settings.SalesOption;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleTableInputWithNoticeAreaPanel;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryItemPickTablePanel;
import com.daldevex.salespoint.operations.customer.ListSalesTaggedWithCustomerOperation;
import com.daldevex.salespoint.search.InventoryDeepSearchServicesOnlyOperation;
import java.util.Calendar;
import javax.swing.SwingUtilities;
import com.daldevex.harmony.plugin.customer.TableAddressQuickTable;
import com.daldevex.harmony.plugin.customer.various.CustomerBookTableRenderingConfigurer;
import com.daldevex.harmony.processplugs.hamarketplace.PublishItemDirectlyToOnlineStoreAction;
import com.daldevex.harmony.salespoint.actions.PlaceOrderDirectInvoiceAction;
import com.daldevex.harmony.salespoint.actions.SaveOrderOnlyAction;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.WorkLog;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHarmonyRenderingConfigurableTable;
import com.daldevex.salespoint.operations.customer.ListCustomerOperation;
import com.daldevex.salespoint.operations.store.ListUserKeysOperation;
import com.daldevex.salespoint.operations.users.AddWorkLogToUserOperation;
import com.daldevex.harmony.plugin.customer.actions.CustomerContactAutoCreateSystem;
import com.daldevex.harmony.processplugs.hamarketplace.AddItemPicturePublishPanel1;
import com.daldevex.harmony.salespoint.actions.BankTransferVerifySalesDirectAction;
import com.daldevex.harmony.salespoint.actions.UnifiedPaymentsTerminalSalesDirectAction;
import com.daldevex.harmony.salespoint.actions.UploadTodayReportAction;
import com.daldevex.harmony.salespoint.forms.SalesStaffOperationListPanel;
import com.daldevex.harmony.salespoint.forms.StaffSalesPostingInterface;
import com.daldevex.salespoint.entities.PaymentTermConfig;
import com.daldevex.salespoint.gui.desktop.inventory.categories.GenericItemCategoryViewPresenter;
import com.daldevex.salespoint.gui.desktop.models.InventorySortKey;
import com.daldevex.salespoint.operations.customer.LoadCustomerWithReferenceOperation;
import com.daldevex.salespoint.operations.store.ListPaymentTerminalSettingsOperation;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessType;
import com.daldevex.harmony.salespoint.actions.LoadInvoiceForSalesAction;
import com.daldevex.harmony.salespoint.actions.LoadReceiptModelForSalesAction;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.operations.invoicing.CreateInvoiceForCustomerOperation;
import com.daldevex.salespoint.operations.invoicing.ListItemsUnderInvoiceOperation;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;
import java.util.LinkedList;
import org.apache.commons.lang.time.DateUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.DateDuration;
import com.daldevex.harmony.devices.mobilepayment.QRCodePaymentProcessingAction;
import com.daldevex.harmony.salespoint.actions.CashOnlySalesAction;
import com.daldevex.harmony.settings.HardwareSettings;
import com.daldevex.path.Path;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.operations.sales.beans.CreateOutGoingSalesItemOperation;
import com.daldevex.salespoint.operations.sales.beans.RemoveOutgoingStockFromAuditOperation;
import com.daldevex.salespoint.operations.shopitems.UpdateShopItemOperation;
import java.io.File;
import com.daldevex.harmony.salespoint.actions.outgoing.ItemPermissionGeneralManager;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.money.Money;
import com.daldevex.salespoint.gui.desktop.inventory.audit.ReOrderAlertTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.NotEnoughInventoryModelEngine;
import com.daldevex.salespoint.operations.customer.CustomerNameParser;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import java.util.Random;

/**
 * Open to admin, sales and manager keys holding the SALES_can_sell_items role key.
 *
 * The annotation names three key types and one role key for this panel. Keep both in step with the
 * KeyType constants and role key strings they refer to.
 *
 * The sales screen is limited to admin, sales and manager keys holding the "SALES_can_sell_items"
 * role key. It acts as the listener for cart, customer, inventory, invoice and post-sale events,
 * so those callbacks all land on this panel.
 *
 * Declares the sales screen for the admin, sales and manager keys together with the
 * "SALES_can_sell_items" role key. It acts as the item grid, cart, customer selector and invoice
 * host through the listed interfaces.
 *
 * Only admin, sales and manager keys may open this panel, and the user must also hold the
 * SALES_can_sell_items role.
 *
 * Admin, sales and manager roles may open this panel, each needing the SALES_can_sell_items key.
 *
 * Sales panel that builds and edits the shopping cart, keeps the inventory view's quantities in
 * step with it and pushes each change to the customer display. It is open only to admin, sales and
 * manager keys holding the SALES_can_sell_items role key.
 *
 * Functionality For Adding Things To Sales
 *
 *
 * The role annotation ties this panel to SALES_can_sell_items and the admin, sales and manager
 * keys. The panel is its own listener for cart, sale, customer, category and inventory callbacks,
 * so all that state lives in these fields.
 */
@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.SALES_KEY, KeyType.MANAGER_KEY}, roleKeys = {"SALES_can_sell_items"})
public final class SalesViewForItemsPanelTest extends Theme_99CC00_HarmonyPanel
        implements TableCellRenderer, SalesInteractionListener,
        TableContextTriggerListener<ShopItemView>,
        TableItemSelectionListener<ShopItemView>,
        ShopCategoryItemsListEventListener, InputFeedbackListener<Double>, CartonOpeningListener, CustomerSelectionListener, TableModelListener, CustomerDataListener, UIPropagationListener,
        TopApplicationModule, InvoiceProcessingObject, InventoryDataSelectionCallback, PostSalesListener {

    // The default inventory cell width is 260. It is reread from "columns.pos.inventory.cellwidth"
    // each time the item or services view is shown.
    // The width in pixels of one item cell, used to work out how many columns fit the panel.
    // Column width mark in pixels, replaced from settings during setup.
    private double cellWidthAutoMark = 260d;
    // Per-user "ui.sales.cartview.dashboard" value read during setup; it sets the product info
    // toggle and so whether the picture and details panel starts out visible.
    private boolean hidePictures;
    // Reset to 0 during setup, then replaced by "inventory.posview.row.divider" (default 150) when
    // the default screen is applied on the event thread.
    private int dividerPosition;
    // Customer chooser built in createAllComponents. Choosing an entry goes through
    // onCustomerInfo, so it can start checkout when the enter-key checkout setting is on.
    private SimpleJListEmbedChoiceInputPanel<Customer> sjcom;
    // Saved order line table. It is given this panel as its sales interface at setup, shown
    // through menuSwitcher after an order is saved, and reset on login, after an invoice delete
    // and on a RESET invoice event.
    private SimpleOrderLineItemAsyncLoadingTable cInvoice;
    private JMenuItem contextHeading;
    private JPopupMenu contextMenu;
    // Free text for a customer name or mobile. processCustomer disables it once a customer is
    // chosen and clearCustomerButtonActionPerformed re-enables it. CustomerLoader.getCustomer
    // reads its text to find or create a customer at checkout.
    private FadeTextField customerIDField;
    // Its action is replaced by a new DetailSalesAction on every updateButtonActionEvents call. It
    // is disabled when the cart empties in removeCartSale and while a POS terminal payment is
    // pending.
    private JButton detailedSaleButton;
    // Per-user "ui.sales.cartview.directscan" toggle. onApprove reads it for an item already in
    // the cart: selected, with editing off, adds the default quantity without a dialog.
    private JToggleButton directScanToOutCheck;
    private JToggleButton dontPrintButton;
    // Selected means quantity and discount are asked for in an editor before an item goes into the
    // cart (ITEM_DISCOUNT). Otherwise items go straight in (BULK_DISCOUNT). Its handler writes
    // "sales.discount.mode" as UNIT_DISCOUNT or BULK_DISCOUNT.
    private JToggleButton editBeforeSaleButton;
    // Toolbar copy of the edit-before-sale toggle. Its action handler copies its state onto
    // editBeforeSaleButton, and its item listener writes the same "sales.discount.mode" setting.
    private JToggleButton editBeforeSaleButton1;
    // When selected, each cart change in tableChanged also starts the asynchronous promo
    // computation on the cart model. Default from the per-user setting is on.
    private JToggleButton enableInstantPromoCheck;
    // "Accept Pay" button. updateButtonActionEvents gives it a CheckOutSalesAction built for the
    // current cart and invoice. Before that call it has only an empty listener.
    private JButton fastSaleButton;
    private RoundedBlackPanel fastSaleButtonPanel;
    // Main search and scan field. Its action is the inventory quick search, and most handlers
    // return focus here so the next scan lands in it.
    private SmallFadeTextField iSearchField;
    private JToggleButton openMenuesButton;
    // Shows the sales currency name, the formatted cart total and the item count. "Loading...Wait"
    // is written while an order loads asynchronously.
    private TGrayThemeLabel outgoingCartItemTotalPriceLabel;
    private JPopupMenu outgoingContextMenu;
    private JMenuItem outgoingHeaderMenu;
    // Cart table panel. It is the fadable panel menuSwitcher starts with, and its table model is
    // replaced whenever a new cart session is created.
    private OutgoingSalesItemsDisplayTablePanel outgoingSalesCartTable;
    private RoundedBlackPanel productInfoDisplayPanel;
    // Category quick buttons. They are visible only while the category dashboard toggle is
    // selected, and refreshed for goods or for services only depending on the view.
    private SalesCategoryLayoutTable salesCategoryLayoutTable1;
    // Shows the selected item's picture from the images folder. Uploads made through it are
    // reported to pictureTracker, which attaches them to the held item.
    private PicturePanel selectedItemPictureFrame;
    // Item grid. Its model is inventoryNavigatorModel and its ShopItemView cells are drawn by this
    // panel's getTableCellRendererComponent.
    private javax.swing.JTable stockSearchResultsTable;
    private JToggleButton toggleProductInfoButton;
    private RoundedBlackPanel touchDetailsRoundPanel;
    // Touch mode: selected means a single click can add an item, and double clicks are ignored.
    // Admins store it globally, other users per user.
    private JToggleButton touchQuickButton;
    // Realtime search toggle, persisted per user and passed on to the quick search action.
    private JToggleButton triggerRealtimeSearchButton;
    // When selected, non-service items are edited through the number pad editor instead of the
    // standard item editor.
    private JToggleButton useNumberPadToSellButton;
    // Blank panel returned by the cell renderer for empty grid cells, so unused cells draw
    // nothing.
    private PlainThemePanel empty;
    // End of variables declaration
    private IPOSProductsDisplayTableItem shopItemViewRenderer;
    // Switches the visible panel inside productInfoDisplayPanel's GroupLayout between cart, order
    // list and items display. It is null until createAllComponents runs, which is why some
    // handlers check it first.
    private UIPanelManager menuSwitcher;
    // Model for the item grid. deductQuantity and addQuantity keep each item's shown quantity in
    // step with what the cart holds.
    private SalesOfficerInventoryNavigatorModel inventoryNavigatorModel;
    // The current cart session. resetSales swaps in a new one, and every holder of the old one
    // (cart table, table control, search manipulator, promo processor) is re-pointed there.
    private SalesShoppingCartPackTableModel salesShoppingCartModel;
    // Drives the grid's mouse and key handling. It reports selection, double click, enter and
    // approval back to this panel.
    private ItemViewSalesCellDisplayTableContextManager inventoryViewTableControl;
    // Handles the cart table's context menu and edits. It keeps its own reference to the cart
    // model, so it must be handed each new model.
    private OutgoingItemWindowDeductor salesTableControl;
    // Search action on iSearchField. It feeds results through mani into the grid model and carries
    // the realtime flag, store filter, page size, sort keys and search tweak.
    private InventoryQuickSearchFieldAction quicksearchAction;
    // Staff member credited with sales. When unset, getSalesPersonInCharge falls back to the user
    // currently logged in.
    private UserKeys salesPersonInCharge;
    // Sales options read when the window loads. They are passed to every pricing call and to the
    // checkout actions.
    private SalesSettings generalSalesSettings;
    // Hosting window. It may be null; when set, a successful sale hides it instead of resetting
    // the screen.
    private JFrame fatherFrame;
    private CreateQuickContactAction enterCustomerAction;
    private PictureUploadTracker pictureTracker;
    private Boolean showCategories;
    // Value of "admin.policy.sales.enable.deepaudit" read at setup.
    private Boolean deepAuditMode;
    // Applies and clears coupon codes against the current cart. It is recreated in resetSales so
    // it always points at the live session.
    private SalesPromoCodeProcessing cAction;
    // Set once a loadSalesWindow overload has built the screen. Later calls to either overload
    // return at once.
    private boolean inited;
    // Store cell stored by the four-argument loadSalesWindow.
    private StoreCell defaultStoreId;
    // Receives quick search results and keeps a realtime block map. The map is cleared per item
    // after each editor dialog and fully on reset and when the search field loses focus.
    private SalesViewStockSearchManipulator mani;
    // When true, loadPanelResources returns right after setting the salesperson and focusing the
    // search field.
    private boolean loadedOnStart;

    // Builds the screen for a transaction code and, when an invoice is given, loads its customer
    // and order lines into the cart. It then wires the payment buttons and shows the total, so the
    // screen opens ready to post that order.
    public SalesViewForItemsPanelTest(String transactionCode, CustomerInvoice invoice) {
        // A LinkedHashMap keeps cart lines in the order they were added when the session is built
        // from it.
        Map<Long, SalesPackBean> cartItems = new LinkedHashMap<>();
        initComponents();
        createAllComponents(transactionCode, cartItems);
        // A null invoice leaves an empty cart with the staff member as customer.
        if (invoice != null) {
            Customer c = new InvoiceOperations.LoadCustomerForInvoiceOperation(invoice).operate();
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

    // Sets the chosen customer, then posts straight away when the per-user "checkout.on.enterkey"
    // setting is on and the cart has at least one line. An empty cart never starts checkout.
    @Override
    public void onCustomerInfo(Customer c) {
        processCustomer(c);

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
        // A null salesperson falls back to the logged-in user, so callers always get a user while
        // one is logged in.
        if (salesPersonInCharge == null) {
            return UIContext.get().loadCurrentUser();
        }
        return salesPersonInCharge;
    }

    @Override
    public com.daldevex.harmony.dialogs.DataViewingComponent getPOSWindowReference() {
        return this;
    }

    // Opens the user-switch chooser, the same as the switch-user button. The null event is never
    // read by that handler.
    @Override
    public void showOutgoing() {
        switchUserButtonActionPerformed(null);
    }

    /**
     * Creates new form SalesViewForItemsPanelTest
     */
    public SalesViewForItemsPanelTest() {
        initComponents();

    }

    // Uses the store's data exchange id to build a "Local Store" cell. That cell is the default
    // for the licensed cashier point store object, which is then passed to the three-argument
    // overload.
    @Override
    public void loadSalesWindow(String transactionCode, Map<Long, SalesPackBean> cartItems) {
        String store = UIContext.get().getStoreDataExchangeId();
        StoreCell nm = new StoreCell(store,
                "Local Store");
        StoreCell defaultStoreId = (StoreCell) HADataBinder.getObjectByLicense("inventory.virtual.store.cashier.point.object", nm);
        loadSalesWindow(transactionCode, cartItems, defaultStoreId);

    }

    // Builds the screen once: fresh sales settings, the given store cell stored, all components
    // created, then the default screen queued on the event thread.
    @Override
    public void loadSalesWindow(String transactionCode, Map<Long, SalesPackBean> cartItems, StoreCell defaultStoreIdx, boolean recreate) {
        System.out.println("Initing agains....");
        if (inited) {
            return;
        }
        generalSalesSettings = new SalesSettings();
        defaultStoreId = defaultStoreIdx;
        createAllComponents(transactionCode, cartItems, defaultStoreId, recreate);
        switchScreenToDefault();

        inited = true;
    }

    // The parameter shadows the field of the same name, so this overload leaves the defaultStoreId
    // field as it was; only the four-argument overload stores it.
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

    // Convenience path for the invoice constructor: creates sales settings and resolves the
    // cashier store cell the same way the two-argument loadSalesWindow does.
    private void createAllComponents(String transactionCode, Map<Long, SalesPackBean> cartItems) {
        String store = UIContext.get().getStoreDataExchangeId();
        generalSalesSettings = new SalesSettings();

        StoreCell nm = new StoreCell(store,
                "Local Store");
        StoreCell defaultStoreId = (StoreCell) HADataBinder.getObjectByLicense("inventory.virtual.store.cashier.point.object", nm);

        createAllComponents(transactionCode, cartItems, defaultStoreId, false);
    }

    // Main wiring step, run after initComponents because it reads the panels, tables and layouts
    // built there. It picks the grid renderer, creates the menu switcher, cart session and grid
    // model, then restores toggles from settings. Last it wires search, customer entry, picture
    // upload, UI event registration and the promo processor.
    private void createAllComponents(String transactionCode, Map<Long, SalesPackBean> cartItems, StoreCell defaultStoreId, boolean recreatemodel) {
        // Loads VAT basics before any SalesPackBean is priced in this screen.
        SalesPackBean.loadVatBasics();
        Boolean usepictures = HADataBinder.getBool("ui.sales.minimal.itemview", Boolean.FALSE);
        int cellHeight = HADataBinder.getInt("columns.pos.inventory.cellheight", 110);

        // The height test comes first, so a short cell always gets the compact renderer. For
        // example height 50 uses renderer 5 even with "ui.sales.minimal.itemview" on, while height
        // 110 with it on uses the picture renderer.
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

        // The switcher takes productInfoDisplayPanel's GroupLayout, set in initComponents, and
        // starts with the cart table as its shown panel.
        menuSwitcher = UIPanelManager.get("itemsview",
                (GroupLayout) productInfoDisplayPanel.getLayout());
        menuSwitcher.initFadable(outgoingSalesCartTable);

        // The session is fetched from the UI context by transaction code, seeded with the given
        // cart lines.
        salesShoppingCartModel = UIContext.get().getSalesSession(transactionCode, cartItems);

        inventoryNavigatorModel = SalesOfficerInventoryNavigatorModel.getInstance(transactionCode, 5);
        // Any grid column whose class is ShopItemView is drawn by this panel's
        // getTableCellRendererComponent.
        stockSearchResultsTable.setDefaultRenderer(ShopItemView.class, this);
        inventoryViewTableControl = new ItemViewSalesCellDisplayTableContextManager(stockSearchResultsTable, contextMenu, contextHeading, inventoryNavigatorModel);
        // The table control must have its listeners set before configure runs, which is done
        // inside this helper.
        configureStockPoolTableContextControl(inventoryViewTableControl);
        inventoryViewTableControl.setSalesItemRenderer(shopItemViewRenderer);
        cellWidthAutoMark = HADataBinder.getInt("columns.pos.inventory.cellwidth", 260);
        stockSearchResultsTable.setRowHeight(cellHeight);
        outgoingCartItemTotalPriceLabel.setText("<html><p style=\"padding:5px;\">0.00</p></html>");
        // Admins read the touch setting from the global store and other users from their own
        // settings, matching how touchQuickButtonActionPerformed writes it.
        if (UIContext.get().isAdmin()) {
            boolean touch = HADataBinder.getBool("ui.sales.cartview.touch", Boolean.FALSE);
            touchQuickButton.setSelected(touch);
        } else {
            boolean touch = HADataBinder.getBoolByUser("ui.sales.cartview.touch", Boolean.FALSE);
            touchQuickButton.setSelected(touch);
        }
        // Either the user or the global flag turns the pad on here. Further down the selection is
        // replaced by the per-user "ui.sales.cartview.usenumberpad" value, which is the key the
        // toggle itself writes.
        boolean usePad = HADataBinder.getBoolByUser("ui.sales.cartview.numberpad", Boolean.FALSE)
                || HADataBinder.getBool("ui.sales.cartview.numberpad", Boolean.FALSE);
        useNumberPadToSellButton.setSelected(usePad);
        hidePictures = HADataBinder.getBoolByUser("ui.sales.cartview.dashboard", Boolean.FALSE);
        toggleProductInfoButton.setSelected(hidePictures);
        touchDetailsRoundPanel.setVisible(toggleProductInfoButton.isSelected());

        /**
         * Get a reference to the table used to display items in cart.
         */
        JTable outgoingItemsTable = outgoingSalesCartTable.getTable();
        // The cart table control shares the search field, both models, the detailed sale button
        // and the cart menus, and calls back into this panel as its sales interface.
        salesTableControl = new OutgoingItemWindowDeductor(iSearchField, salesShoppingCartModel, inventoryNavigatorModel,
                detailedSaleButton, outgoingItemsTable, outgoingContextMenu, outgoingHeaderMenu, fatherFrame, this, generalSalesSettings);
        salesTableControl.setDisableMouseOverSelectionEffect(true);
        salesTableControl.configure();
        // With no customer chosen, the current staff member stands in as the customer.
        // CustomerLoader and the customer field focus handler detect this case with isStaff.
        Customer currentCustomer = new StaffAsCustomerOperation(UIContext.get().loadCurrentUser()).operate();
        setCurrentCustomer(currentCustomer);
        showMessageToSalesPerson("To Sell Quickly At Standard Rates, Scan Items to be sold, Click Accept Payments...");
        iSearchField.requestFocusInWindow();

        // Pressing Enter in the customer field runs the quick contact action, and the same action
        // listens to every text change in that field.
        enterCustomerAction = new CreateQuickContactAction(customerIDField, this);
        customerIDField.setAction(enterCustomerAction);
        customerIDField.getDocument().addDocumentListener(enterCustomerAction);

        pictureTracker = new PictureUploadTracker();
        selectedItemPictureFrame.setWebModeEnabled(true);
        // Upload results go to pictureTracker, which attaches the picture to the item last shown
        // by displayMoreInfo.
        selectedItemPictureFrame.setPictureUploadFeedback(pictureTracker);
        selectedItemPictureFrame.setFileUploadInfoLabel(null);

        // Register Propagation Change Events
        UIContext.get().registerPropagationEvent(UIPropagationMode.DATABASE_DOWN, this);
        // This panel receives these modes through onUIEventPropagated. Modes without a case there
        // fall to its empty default.
        UIContext.get().registerPropagationEvent(UIPropagationMode.DATABASE_UP, this);
        UIContext.get().registerPropagationEvent(UIPropagationMode.CLOUD_UP, this);
        UIContext.get().registerPropagationEvent(UIPropagationMode.CLOUD_DOWN, this);
        UIContext.get().registerPropagationEvent(UIPropagationMode.ONLINE_ORDERS_ALERT, this);
        UIContext.get().registerPropagationEvent(UIPropagationMode.LOGIN, this);
        UIContext.get().registerPropagationEvent(UIPropagationMode.POS_TERMINAL_REQUEST, this);
        UIContext.get().registerPropagationEvent(UIPropagationMode.POS_TERMINAL_RESPONSE, this);
        // The realtime setting is shown on the toggle here and passed to the search action when it
        // is built below.
        boolean searchRealtime = HADataBinder.getBoolByUser("search.realtime.at.sales", Boolean.FALSE);
        triggerRealtimeSearchButton.setSelected(searchRealtime);

        String salesMode = HADataBinder.get("sales.discount.mode", "BULK_DISCOUNT");
        // Any mode other than BULK_DISCOUNT, compared ignoring case, turns on both edit toggles.
        // For example "UNIT_DISCOUNT" selects them, while "bulk_discount" leaves them off.
        if (!salesMode.equalsIgnoreCase("BULK_DISCOUNT")) {
            editBeforeSaleButton.setSelected(true);
            editBeforeSaleButton1.setSelected(true);

        }
        HarmonyThemes hth = (HarmonyThemes) HADataBinder.getRegistryObject("ui.general.theme.color.object", HarmonyThemes.Blue);
        // A missing theme object in the registry falls back to Blue, so the colour calls below
        // always have a theme.
        if (hth == null) {
            hth = HarmonyThemes.Blue;
        }
        fastSaleButtonPanel.setThemeKey(hth.getColorCode());
        fastSaleButton.setForeground(hth.getForeground());

        boolean doNotPrint = HADataBinder.getBoolByUser("receipt.cancel.print.afterpost", Boolean.FALSE);
        dontPrintButton.setSelected(doNotPrint);

        // The manipulator receives quick search results and needs the cart model to relate results
        // to the cart.
        mani = new SalesViewStockSearchManipulator(this);
        mani.setSalesModel(salesShoppingCartModel);
        InventoryDeepSearchTweakRegistry treg = InventoryDeepSearchTweakRegistry.get();
        String tweaksettings = HADataBinder.get("inventory.search.system", "default");
        // The search tweak named by "inventory.search.system" (default "default") is loaded from
        // the registry. The goods view reloads it and the services view replaces it.
        InventoryDeepSearchTweak tweakops = treg.loadTweak(tweaksettings);

        quicksearchAction = new InventoryQuickSearchFieldAction(inventoryNavigatorModel, mani, tweakops);
        // Logical store users have searches limited to their store id. Other users pass null.
        if (UIContext.get().isLogicalStoreUser()) {
            quicksearchAction.setStoreId(UIContext.get().getLogicalStoreId());
        } else {
            quicksearchAction.setStoreId(null);
        }

        // Default page size of 25 results, shared with the list operations used by the home and
        // services views.
        Integer searchPage = HADataBinder.getInt("default.search.result.size", 25);
        quicksearchAction.setTotalMaxResults(searchPage);
        quicksearchAction.setRealtime(searchRealtime);

        quicksearchAction.setiSearchField(iSearchField);

        // Adds the shared shortcut keys to the search field. addActionToReturnField adds the same
        // bindings to the other inputs.
        new KeyBindingFromSearchConfigurer().addBindings(iSearchField, this);

        iSearchField.setAction(quicksearchAction);

        // Puts the cart model on the cart table and registers this panel as its listener, so every
        // cart change reaches tableChanged.
        configureOutgoingSalesTable(salesShoppingCartModel);
        // The grid starts on an empty list operation. switchScreenToDefault replaces it with goods
        // or services once the event thread gets to it.
        AbstractReadListOperation<ShopItemView> topItems = (AbstractReadListOperation) new ListShopItemsForInventoryOperation.ListEmptyShopItemForInventoryOperations();
        inventoryNavigatorModel.setOps(topItems);

        stockSearchResultsTable.setModel(this.inventoryNavigatorModel);

        // The column count is recomputed on every grid model change, so a new result set is laid
        // out for the current panel width.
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
        boolean usernumberpad = HADataBinder.getBoolByUser("ui.sales.cartview.usenumberpad", Boolean.FALSE);
        useNumberPadToSellButton.setSelected(usernumberpad);
        boolean directscan = HADataBinder.getBoolByUser("ui.sales.cartview.directscan", Boolean.FALSE);
        directScanToOutCheck.setSelected(directscan);
        // Instant promo defaults to on for users without a stored value.
        boolean enableInsantPromoVe = HADataBinder.getBoolByUser("ui.sales.cartview.instant.promo", Boolean.TRUE);
        enableInstantPromoCheck.setSelected(enableInsantPromoVe);
        //***********************CONFIGURING USER CHOOSER***********//
        sjcom = new SimpleJListEmbedChoiceInputPanel();
        sjcom.setListRenderer(new SimpleJListEmbedChoiceInputPanel.ChoiceItemRenderer() {

            @Override
            public String renderItem(Object o) {
                Customer c = (Customer) o;
                return "<html>" + c.getCustomerName() + " | " + c.getMobilePhone() + "<br/>ID: " + c.getReferenceNo() + "</html>";
            }
        });
        // Only a selection is acted on, through onCustomerInfo. The chosen-item callback only
        // casts, and the search callback supplies no results.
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
        cInvoice.setSalesInterface(this, UIContext.get().loadCurrentUser(), new Date());
        // Promo processing is tied to this cart model. resetSales builds a new one for each new
        // session.
        cAction = new SalesPromoCodeProcessing(new Date(), salesShoppingCartModel);
    }
    private JLabel loggedInUserLabel;
    private JLabel messageLabel;
    private JButton resetButton;
    private TGrayThemeSimplePanel salesInnerParentContainer;
    private JToggleButton toggleCategoryDashboardButton;

    // Toolbar action that opens the customer address table in a 700 by 700 dialog and applies the
    // chosen customer. Cancelling leaves the current customer. Focus goes back to the search field
    // either way. It runs on the AWT thread because it changes Swing widgets.
    private class ChooseCustomerAtSalesAction extends HAExtendedUIPluginAction {

        public ChooseCustomerAtSalesAction() {
            super("", "customer_dark32.png");
            this.setRunInAwtThread(true);

        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            ops.setFatherFrame(fatherFrame);

            CustomerAddressQuickTable qt = new CustomerAddressQuickTable();
            Customer cc = (Customer) ops.takeInputBeforeContinue(qt, 700, 700);
            if (cc != null) {
                processCustomer(cc);
            }

            iSearchField.requestFocus();
        }
    }

    // Non-null while an existing invoice or order is being edited. createInvoice then updates it
    // instead of creating one, and updateButtonActionEvents gives it to the checkout actions.
    // Resets, saving, FAST POS payment and a successful post clear it.
    private CustomerInvoice currentInvoice;
    // Compared against the provider in onInputProvided. While it is null that branch never runs.
    private BasicNumberInputPad cashPad;

    // Adds keyboard handling to the cart's search box: Enter looks the text up as a barcode and
    // selects matching cart lines, and Ctrl+F returns to the main search. It then adds the shared
    // search shortcuts to the cart box, the grid and the customer field, and window-wide on the
    // sales container.
    public void addActionToReturnField() {
        final FadeTextField field = outgoingSalesCartTable.getSearchBoxField();
        field.getInputMap(JComponent.WHEN_FOCUSED)
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "findFromOut");
        field.getActionMap().put("findFromOut", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent ae) {

                //find barcode;
                String barcode = field.getText();

                // A barcode can match several items. Each one is looked up in the cart by id. The
                // box is cleared only when at least one match comes back, so an unknown code stays
                // visible.
                List<ShopItemView> itemsMatch = new LocateShopItemViewByBarCodeOperation(barcode).operate();

                for (ShopItemView shopItemView : itemsMatch) {
                    //fetch items matched - add into state
                    salesShoppingCartModel.findByCode(shopItemView.getItemId());
                    field.setText("");
                }
                iSearchField.requestFocus();
            }
        });
        // Ctrl+F is bound the same way on the cart box, the customer field and the grid, so focus
        // can always return to the main search field.
        field.getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK), "focusSearch");
        field.getActionMap().put("focusSearch", new AbstractAction(){

            @Override
            public void actionPerformed(ActionEvent ae) {
                iSearchField.requestFocus();
            }
            
        });
        KeyBindingFromSearchConfigurer dd = new KeyBindingFromSearchConfigurer();
        dd.addBindings(field, this);
        dd.addBindings(stockSearchResultsTable, this);
        dd.addBindings(customerIDField, this);
        
        customerIDField.getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK), "focusSearch");
        customerIDField.getActionMap().put("focusSearch", new AbstractAction(){

            @Override
            public void actionPerformed(ActionEvent ae) {
                iSearchField.requestFocus();
            }
            
        });
        
        stockSearchResultsTable.getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK), "focusSearch");
        stockSearchResultsTable.getActionMap().put("focusSearch", new AbstractAction(){

            @Override
            public void actionPerformed(ActionEvent ae) {
                iSearchField.requestFocus();
            }
            
        });
        // WHEN_IN_FOCUSED_WINDOW makes these container bindings fire wherever focus is inside the
        // window, not only on a focused field.
        dd.addBindings(salesInnerParentContainer, this,javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    /**
     * Issues a new sales session number and stores it in the UI context and
     * the user settings.
     */
    private void generateNewSessionNo() {
        String currentSessionNo = CommonRandomNoUtils.generateKey(24);
        UIContext.get().putKey("SALES_SESSION_NO", currentSessionNo);
        com.daldevex.harmony.HADataBinder.setByUser("current.session", currentSessionNo);
    }

    // Runs each time the panel's resources load. It makes the logged-in user the salesperson, so a
    // user switch also changes who is credited with the following sales.
    @Override
    public void loadPanelResources() {
        super.loadPanelResources();
        UserKeys salesPerson = UIContext.get().loadCurrentUser();
        setSalesPersonInCharge(salesPerson);
        if (getSalesPersonInCharge() != null) {
            loggedInUserLabel.setText("Lock Your Screen");
        }
        iSearchField.requestFocus();
        if (loadedOnStart) {
            return;
        }

    }

    // Restores the last screen the user saw: the category dashboard state, then goods or services
    // in the grid based on "last.screen". The work is queued on the event dispatch thread so it
    // runs after setup has finished.
    private void switchScreenToDefault() {
        // Settings and list operations are applied on the event dispatch thread, queued after the
        // caller's current work.
        Runnable run = new Runnable() {
            @Override
            public void run() {

                Integer searchPage = HADataBinder.getInt("default.search.result.size", 25);
                showCategories = HADataBinder.getBool("ui.sales.cartview.category.display", false);
                toggleCategoryDashboardButton.setSelected(showCategories);
                salesCategoryLayoutTable1.setVisible(showCategories);
                dividerPosition = HADataBinder.getInt("inventory.posview.row.divider",
                        150);

                 // Column count for the category buttons comes from the user's UI settings and is
                 // applied only when categories are shown.
                 int columnCount = UIContext.get().loadUISettings().
                        getNoOfItemsInCartView();
                if (showCategories) {

                    salesCategoryLayoutTable1.setColumnCount(columnCount);
                }

                String prefScreen;
                AbstractReadListOperation<ShopItemView> topItems;
                // "1" is written by the goods view and "3" by the services view. Any other value
                // leaves the grid on the empty list set during setup.
                prefScreen = HADataBinder.get("last.screen", "1");
                if (prefScreen.equalsIgnoreCase("1")) {  //Goods
                    // Exempting raw materials picks the stock-only operation. Logical store users
                    // get the variant filtered by their store id, for example a store user with
                    // exemption on gets ListLatestStockOnlyForShopItemByStoreIdOperations.
                    boolean exemptRawMaterials = HADataBinder.getBool("default.search.exempt.rawmaterial", false);
                    if (com.daldevex.harmony.UIContext.get().isLogicalStoreUser()) {
                        String logicStore
                                = com.daldevex.harmony.UIContext.get().getLogicalStoreId();
                        if (!exemptRawMaterials) {
                            topItems = (AbstractReadListOperation) new ListShopItemsForInventoryOperation.ListLatestShopItemForInventoryByStoreIdOperations(logicStore);
                            topItems.setMaxCount(searchPage);
                        } else {
                            topItems = (AbstractReadListOperation) new ListShopItemsForInventoryOperation.ListLatestStockOnlyForShopItemByStoreIdOperations(logicStore);
                            topItems.setMaxCount(searchPage);
                        }
                    } else {
                        if (!exemptRawMaterials) {
                            topItems = (AbstractReadListOperation) new ListShopItemsForInventoryOperation.ListLatestShopItemForInventoryOperations();
                            topItems.setMaxCount(searchPage);
                        } else {
                            topItems = (AbstractReadListOperation) new ListShopItemsForInventoryOperation.ListLatestStockOnlyForShopItemForInventoryOperations();
                            topItems.setMaxCount(searchPage);
                        }
                    }

                    inventoryNavigatorModel.setOps(topItems);
                    stockSearchResultsTable.setModel(inventoryNavigatorModel);
                } else if (prefScreen.equalsIgnoreCase("3")) { //Services
                    topItems = (AbstractReadListOperation) new ListShopItemsForInventoryOperation.ListShopServicesShopItemForInventoryOperations();
                    topItems.setMaxCount(searchPage);
                    inventoryNavigatorModel.setOps(topItems);
                    stockSearchResultsTable.setModel(inventoryNavigatorModel);
                }
                return;
            }

        };
        SwingUtilities.invokeLater(run);
    }

    @Override
    public JToolBar getModuleMenuPanel() {
        return null;
    }

    // Module shortcut: toggles the category dashboard exactly as its button does.
    @Override
    public void showCategories() {
        toggleCategoryDashboardButtonActionPerformed(null);
    }

    // Runs the detailed-sale action on the current cart and invoice. It is the same action
    // updateButtonActionEvents puts on the detailed sale button.
    @Override
    public void showServices() {
        CustomerLoader loader = new CustomerLoader();
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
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
        // Opens the customer chooser dialog through the executor, the same as the toolbar customer
        // button.
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        exec.executeAction(new ChooseCustomerAtSalesAction());
    }

    @Override
    public void openStock() {
        // Module shortcuts reuse the goods view and quick lookup handlers, passing a null event
        // that those handlers never read.
        salesHomeViewActionPerformed(null);
    }

    @Override
    public void openQuickStock() {
        inventoryLookupButtonActionPerformed(null);
    }

    @Override
    public void hideOutgoing() {
        // Moves focus to the customer field so the cashier can type a customer next.
        customerIDField.requestFocus();

    }

    @Override
    public boolean searchOtherComponents(boolean realtime, String search) {
        if (cInvoice != null && cInvoice.isVisible()) {
        }
        // No other component takes part in search here, so callers always get false.
        return false;
    }

    @Override
    public String getPropagationId() {
        // Id this panel registers under for UI propagation events.
        return "sales-module";
    }

    // LOGIN makes the new user the salesperson, re-inserts the cart into the context's sessions
    // and resets the order list. ONLINE_ORDERS_ALERT shows a count. KOBOBIT_PAYMENT_STREAM shows
    // the sender and amount. The POS terminal cases disable the payment buttons during a card
    // payment and finish the sale on the response.
    @Override
    public void onUIEventPropagated(Object elementId, UIPropagationMode mode) {

        switch (mode) {
            case LOGIN:
                loggedInUserLabel.setText("Lock Your Screen");
                UserKeys salesPerson = UIContext.get().loadCurrentUser();
                setSalesPersonInCharge(salesPerson);
                System.out.println("Log in....session");
                if (salesShoppingCartModel != null) {
                    UIContext.get()
                            .reInsertSalesSession(salesShoppingCartModel);
                }
                if (cInvoice != null) {
                    cInvoice.reset();
                }
                break;
            case ONLINE_ORDERS_ALERT:
                try {
                    // The element id is turned into text and parsed, so an id of 3 reads "3 Orders
                    // From Customers..."; a non-numeric id is logged and nothing is shown.
                    showNotifiedMessageToSalesPersonWithIcon(( Integer.parseInt(elementId + "") + " Orders From Customers Was Just Received. Open Orders To Track Them"),
                            "kobobit_blue24.png"); 
                } catch (NumberFormatException numberFormatException) {
                    Global.log(this, numberFormatException, "could not convert value: "+elementId);
                }
                break;
            case KOBOBIT_PAYMENT_STREAM:
                PaymentTrack kpay = (PaymentTrack) elementId;
                showNotifiedMessageToSalesPersonWithIcon("Customer with Mobile No: " + kpay.getCustomerId()
                        + " just sent in " + CommonMathsUtil.formatToOrdinaryViewable(kpay.getAmountValid()), "kobobit24.png");
                break;
            // Payment buttons stay disabled until the terminal response arrives, so the cart
            // cannot be posted twice meanwhile.
            case POS_TERMINAL_REQUEST:
                NiceDialogInteractionManager.alertInfo("POS Payment in progress...");
                disablePaymentButtons();
                break;
            case POS_TERMINAL_RESPONSE:
                StockerBTRequest btreq = (StockerBTRequest) elementId;
                PayResults payresults = btreq.getPaymentResults();
                System.out.println("Pay Info: " + payresults);
                // Only a result that exists and reports failure re-enables the buttons and stops.
                // A null result goes on to sell out the cart.
                if (payresults != null && !payresults.isSuccessful()) {
                    NiceDialogInteractionManager.alertInfo("POS Terminal Payment failed...");
                    enablePaymentButtons();
                    return;
                }
                com.daldevex.harmony.salespoint.BluetoothTerminalTxCompletionManager btsales 
                        = new com.daldevex.harmony.salespoint.BluetoothTerminalTxCompletionManager(this, payresults, salesShoppingCartModel);
                // The buttons are enabled again only when selling out succeeds. On false they stay
                // disabled.
                boolean ok = btsales.sellOutCart(null, this);
                if (ok) {
                    enablePaymentButtons();
                }
                break;
            default:
                break;
        }
    }

    // Disables fast sale, detailed sale and reset together; enablePaymentButtons turns the same
    // three back on.
    public void disablePaymentButtons() {
        fastSaleButton.setEnabled(false);
        detailedSaleButton.setEnabled(false);
        resetButton.setEnabled(false);
    }

    public void enablePaymentButtons() {
        fastSaleButton.setEnabled(true);
        detailedSaleButton.setEnabled(true);
        resetButton.setEnabled(true);
    }

    // The plain message variants change text and icon but keep the current text colour. The
    // notified variants also set it to black. The label starts red from initComponents.
    @Override
    public final void showMessageToSalesPerson(String message, Object... params) {
        messageLabel.setText(L.sayInHTML(message, params));
        messageLabel.setIcon(ImageResources.get().findIcon("notification24.png"));
    }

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
        showMessageToSalesPerson(message, "");
    }

    @Override
    public final void showNotifiedMessageToSalesPerson(String message, Object... params) {
        messageLabel.setText(L.sayInHTML(message, params));
        messageLabel.setIcon(ImageResources.get().findIcon("notification24.png"));
        messageLabel.setForeground(Color.black);
    }

    // Notified message with a caller-chosen icon, looked up by name in the image resources.
    public final void showNotifiedMessageToSalesPersonWithIcon(String message, String iconset, Object... params) {
        messageLabel.setText(L.sayInHTML(message, params));
        messageLabel.setIcon(ImageResources.get().findIcon(iconset));
        messageLabel.setForeground(Color.black);
    }

    @Override
    public final void showNotifiedMessageToSalesPerson(String message) {
        showNotifiedMessageToSalesPerson(message, "");
    }

    public final void showNotifiedMessageToSalesPersonWithIcon(String message, String iconset) {
        showNotifiedMessageToSalesPersonWithIcon(message, iconset, "");
    }

    // Registers this panel for every callback of the grid's table control: item approval, sales
    // interaction, enter and double click, and single selection. configure must come after these
    // setters.
    private void configureStockPoolTableContextControl(ItemViewSalesCellDisplayTableContextManager control) {
        control.setSelectorCallBack(this);
        control.setSalesUIInteraction(this);
        control.setTriggerListener(this);
        control.setDisableMouseOverSelectionEffect(true);
        control.setSelectionListener(this);
        control.configure();
    }

    // Only replaces the stored customer. Unlike processCustomer, it neither reprices the cart nor
    // changes the customer widgets.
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

    // Called for each new cart model. It attaches the model to the cart table and adds this panel
    // as listener, so totals follow the model now on screen.
    private void configureOutgoingSalesTable(SalesShoppingCartPackTableModel salesModel) {

        outgoingSalesCartTable.getTable().setModel(salesModel);
        salesModel.addTableModelListener(this);
        outgoingSalesCartTable.setIgnoreRenderer(false);

    }

    // Reads the version from the "about" bundle and splits it after three characters. For example
    // "1234" shows as "123, build 4". The version string must be at least three characters long,
    // or substring throws.
    @Override
    public void setLoggedInUser(UserKeys user) {
        String version = ResourceBundle.getBundle("about").getString("software.version");
        String versionname = version.substring(0, 3) + ", build "
                + version.substring(3);
        loggedInUserLabel.setText(L.say("Software Version: #1 - Logged In User: #2",
                new Object[]{versionname, user.getFullname()}));
    }

    // The total is refreshed immediately. When instant promo is on it is refreshed again once the
    // asynchronous promo computation delivers, so discounts appear shortly after the change.
    @Override
    public void tableChanged(TableModelEvent e) {
        if (enableInstantPromoCheck.isSelected()) {
            salesShoppingCartModel.computeAsyncPromoProducts(generalSalesSettings,
                    new SimpleBackgroundDataReady() {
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

    // Values above zero, such as 0.5, add to the cart. Zero or less, such as -2, takes the removal
    // branch with the sign flipped, so -2 removes 2; a null input changes nothing.
    @Override
    public void onInputProvided(JComponent provider, Object holdingobject, Double input) {
        // Only embedded number fields use this add and remove path. The holding object must be the
        // ShopItemView the field belongs to.
        if (provider instanceof EmbeddedSimpleNumberInputField) {
            if (input != null && input > 0) {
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

        // The pad value sets the line quantity: one unit is removed first, then setCartSale sets
        // the line to the input. For a line of 3 and input 5, the removal leaves 2 and the grid is
        // lowered by 5 - 2 = 3. longValue truncates, so 0.5 is ignored.
        if (provider == cashPad && cashPad != null && input != null && input.longValue() > 0L) {
            ShopItemView item = (ShopItemView) cashPad.getObjectInView();
            if (item != null) {
                removeCartSale(item, 1d);
                setCartSale(item, input);
            }
        }
    }
    private JButton activateCouponButton;
    private JButton addPhotoButton;
    private JButton addPictureButton;
    private JButton addServicesPriceButton;
    private JButton allStoresCheckButton;

    // Variables declaration - do not modify
    private javax.swing.JButton bankTransferButton;
    // Status bar holding the message label, the lock-screen label and the quick settings toolbar.
    private TGrayThemeSimplePanel basicPOSOptoionsPanel;
    private JButton changeQuickSettings;
    private JButton checkoutMoreButton;
    private JButton clearCustomerButton;
    // Coupon entry. It starts disabled, is locked after a code gives a discount, and is unlocked
    // by clearing the coupon.
    private FadeTextField couponCodeField;
    private RoundedBlackPanel couponsPanel;
    private JButton customerInfoLabel;
    private RoundedBlackPanel dayReportButtonPanel2;
    private JButton deleteInvoiceButton;
    private JButton exitAppButton;
    private JButton fastPayposButton1;
    private Box.Filler filler1;
    private JButton inventoryLookupButton;
    private JButton invoiceItemButton;
    private JButton invoicesOpenButton;
    private JToolBar itemControlToolbar;
    private JScrollPane itemTableScrollPane;
    private PlainThemePanel itemsDisplayPanel;
    private JButton jButton2;
    private JLabel jLabel1;
    private JLabel jLabel13;
    private JSeparator jSeparator1;
    private JToolBar.Separator jSeparator11;
    private JSeparator jSeparator2;
    private JToolBar jToolBar1;
    private JToolBar jToolBar20;
    private JToolBar jToolBar22;
    private JToolBar jToolBar3;
    private JToolBar jToolBar4;
    private JToolBar jToolBar5;
    private JToolBar jToolBar6;
    private JToolBar jToolBar7;
    private JToolBar jToolBar8;
    // Its action and icon are chosen in updateButtonActionEvents: cash-only checkout when
    // "sales.posting.default.cash" is on, QR code payment otherwise. It is disabled again on every
    // reset.
    private JButton mobilePayOrCashButton;
    private RoundedBlackPanel numberPadPanel;
    private JButton openCustomersButton;
    private TGrayThemeSimplePanel outgoingSalesPanel;
    private RoundedBlackPanel outgoingSummaryPanel;
    private JToggleButton overrideWebstoreButton;
    private JToggleButton overrideWebstoreButton1;
    private PlainThemePanel plainThemePanel1;
    private JButton printCashierReportButton;
    private JButton printEpaySlipButton;
    private JLabel productNameLabel;
    private JLabel productRemarkLabel;
    // Sort order for search results. Its action passes the selected InventorySortKey to the quick
    // search action.
    private JComboBox queryOrderingCombo;
    private JButton resetAllChannelsButton;
    private JButton resetCouponCodeField;
    private Theme_F9F9F9_HarmonyPanel salesBackPanel;
    private JButton salesHomeView;
    private ButtonGroup salesModeToggleGroup;
    private JButton saveInvoiceButton;
    private JButton saveSalesButton;
    private JButton saveToCloudButton;
    private JMenuItem sellItem;
    private JButton showCartButton;
    private JButton switchToServicesButton;
    private JButton switchUserButton;
    private JButton switchUserButton1;
    private JButton thumbViewButton;
    private JToggleButton toggleCategoriesPanelButton;
    // Quick settings panel shown in a dialog by the settings button. It holds the sales toggles
    // and the sort combo.
    private Theme_F9F9F9_HarmonyPanel uiSettingsPanel;
    private JButton verifyEPayButton;
    private JButton webMethodButton;

    // Creates every widget, its listeners and the nested GroupLayouts. createAllComponents later
    // reads several of these widgets and layouts, so this must run first in every constructor.
    private void initComponents() {
        contextMenu = new JPopupMenu();
        contextHeading = new JMenuItem();
        jSeparator1 = new JSeparator();
        sellItem = new JMenuItem();
        outgoingContextMenu = new JPopupMenu();
        outgoingHeaderMenu = new JMenuItem();
        jSeparator2 = new JSeparator();
        mobilePayOrCashButton = new JButton();
        jButton2 = new JButton();
        thumbViewButton = new JButton();
        jSeparator11 = new JToolBar.Separator();
        openMenuesButton = new JToggleButton();
        resetAllChannelsButton = new JButton();
        invoiceItemButton = new JButton();
        overrideWebstoreButton1 = new JToggleButton();
        productNameLabel = new JLabel();
        customerInfoLabel = new JButton();
        salesModeToggleGroup = new ButtonGroup();
        addServicesPriceButton = new JButton();
        overrideWebstoreButton = new JToggleButton();
        checkoutMoreButton = new JButton();
        uiSettingsPanel = new Theme_F9F9F9_HarmonyPanel();
        jLabel1 = new JLabel();
        jToolBar3 = new JToolBar();
        enableInstantPromoCheck = new JToggleButton();
        directScanToOutCheck = new JToggleButton();
        useNumberPadToSellButton = new JToggleButton();
        editBeforeSaleButton = new JToggleButton();
        touchQuickButton = new JToggleButton();
        toggleProductInfoButton = new JToggleButton();
        dontPrintButton = new JToggleButton();
        toggleCategoriesPanelButton = new JToggleButton();
        exitAppButton = new JButton();
        queryOrderingCombo = new JComboBox<>();
        jLabel13 = new JLabel();
        saveInvoiceButton = new JButton();
        itemControlToolbar = new JToolBar();
        addPhotoButton = new JButton();
        printEpaySlipButton = new JButton();
        printCashierReportButton = new JButton();
        cInvoice = new SimpleOrderLineItemAsyncLoadingTable();
        salesInnerParentContainer = new TGrayThemeSimplePanel();
        basicPOSOptoionsPanel = new TGrayThemeSimplePanel();
        messageLabel = new JLabel();
        jToolBar8 = new JToolBar();
        changeQuickSettings = new JButton();
        switchUserButton = new JButton();
        toggleCategoryDashboardButton = new JToggleButton();
        editBeforeSaleButton1 = new JToggleButton();
        loggedInUserLabel = new JLabel();
        salesBackPanel = new Theme_F9F9F9_HarmonyPanel();
        outgoingSummaryPanel = new RoundedBlackPanel();
        outgoingSalesPanel = new TGrayThemeSimplePanel();
        jToolBar4 = new JToolBar();
        deleteInvoiceButton = new JButton();
        saveSalesButton = new JButton();
        showCartButton = new JButton();
        jToolBar5 = new JToolBar();
        detailedSaleButton = new JButton();
        resetButton = new JButton();
        webMethodButton = new JButton();
        numberPadPanel = new RoundedBlackPanel();
        outgoingCartItemTotalPriceLabel = new TGrayThemeLabel();
        fastSaleButtonPanel = new RoundedBlackPanel();
        jToolBar1 = new JToolBar();
        fastSaleButton = new JButton();
        itemTableScrollPane = new JScrollPane();
        // Grid whose renderer components are all made non-opaque, so the themed panel behind shows
        // through the item cells.
        stockSearchResultsTable = new JTable() {

            @Override
            public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
                Component c = super.prepareRenderer(renderer, row, column);
                if (c instanceof JComponent) {
                    boolean isOpaque = rowSelectionAllowed && getSelectedRow() == row;
                    ((JComponent) c).setOpaque(false); }
                return c;
            }
        };
        itemsDisplayPanel = new PlainThemePanel();
        salesCategoryLayoutTable1 = new SalesCategoryLayoutTable();
        productRemarkLabel = new JLabel();
        productInfoDisplayPanel = new RoundedBlackPanel();
        outgoingSalesCartTable = new OutgoingSalesItemsDisplayTablePanel();
        couponsPanel = new RoundedBlackPanel();
        jToolBar22 = new JToolBar();
        activateCouponButton = new JButton();
        couponCodeField = new FadeTextField();
        filler1 = new Box.Filler(new Dimension(10, 0), new Dimension(10, 0), new Dimension(10, 32767));
        resetCouponCodeField = new JButton();
        dayReportButtonPanel2 = new RoundedBlackPanel();
        jToolBar20 = new JToolBar();
        fastPayposButton1 = new JButton();
        bankTransferButton = new JButton();
        verifyEPayButton = new JButton();
        touchDetailsRoundPanel = new RoundedBlackPanel();
        selectedItemPictureFrame = new PicturePanel();
        addPictureButton = new JButton();
        plainThemePanel1 = new PlainThemePanel();
        iSearchField = new SmallFadeTextField();
        jToolBar7 = new JToolBar();
        openCustomersButton = new JButton();
        customerIDField = new FadeTextField();
        clearCustomerButton = new JButton();
        jToolBar6 = new JToolBar();
        triggerRealtimeSearchButton = new JToggleButton();
        inventoryLookupButton = new JButton();
        allStoresCheckButton = new JButton();
        salesHomeView = new JButton();
        switchToServicesButton = new JButton();
        invoicesOpenButton = new JButton();
        switchUserButton1 = new JButton();
        saveToCloudButton = new JButton();


        contextHeading.setText("Item");
        contextMenu.add(contextHeading);
        contextMenu.add(jSeparator1);

        sellItem.setFont(UIFonts.get("TAHOMA_1_12")); // NOI18N
        sellItem.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cart1_32.png"))); // NOI18N
        sellItem.setText("Add To Sales");
        sellItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                sellItemActionPerformed(evt);
            }
        });
        contextMenu.add(sellItem);



        outgoingHeaderMenu.setFont(UIFonts.get("SEGOE_UI_0_14")); // NOI18N
        outgoingHeaderMenu.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/spacer32.png"))); // NOI18N
        outgoingHeaderMenu.setText("Item");
        outgoingContextMenu.add(outgoingHeaderMenu);
        outgoingContextMenu.add(jSeparator2);

        mobilePayOrCashButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile_pay24.png"))); // NOI18N
        mobilePayOrCashButton.setMnemonic('c');
        mobilePayOrCashButton.setToolTipText("Post");
        mobilePayOrCashButton.setEnabled(false);
        mobilePayOrCashButton.setFocusable(false);
        mobilePayOrCashButton.setOpaque(false);

        jButton2.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/back24.png"))); // NOI18N
        jButton2.setMnemonic('k');
        jButton2.setFocusable(false);
        jButton2.setOpaque(false);
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        thumbViewButton.setFont(UIFonts.get("TAHOMA_1_11")); // NOI18N
        thumbViewButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/blocks_back24.png"))); // NOI18N
        thumbViewButton.setMnemonic('t');
        thumbViewButton.setToolTipText("Return To Last Categories");
        thumbViewButton.setFocusable(false);
        thumbViewButton.setHorizontalAlignment(SwingConstants.LEFT);
        thumbViewButton.setHorizontalTextPosition(SwingConstants.CENTER);
        thumbViewButton.setOpaque(false);
        thumbViewButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        thumbViewButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                thumbViewButtonActionPerformed(evt);
            }
        });



        openMenuesButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/no_windowhead24.png"))); // NOI18N
        openMenuesButton.setSelected(true);
        openMenuesButton.setToolTipText("Hide Menu Bar");
        openMenuesButton.setFocusable(false);
        openMenuesButton.setHorizontalTextPosition(SwingConstants.CENTER);
        openMenuesButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        openMenuesButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                openMenuesButtonActionPerformed(evt);
            }
        });

        // Clicking runs the reset confirmation in CancelSalesAction. The text and icon set after
        // the action replace what the action supplied.
        resetAllChannelsButton.setAction(new CancelSalesAction());
        resetAllChannelsButton.setBackground(new Color(255, 51, 51));
        resetAllChannelsButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        resetAllChannelsButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/exit16.png"))); // NOI18N
        resetAllChannelsButton.setText("Reset All Channel");
        resetAllChannelsButton.setToolTipText("Ensures both online store and local store balance out. (Requires Internet)");
        resetAllChannelsButton.setBorder(BorderFactory.createEmptyBorder(3, 12, 6, 12));
        resetAllChannelsButton.setFocusable(false);
        resetAllChannelsButton.setOpaque(false);
        resetAllChannelsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                resetAllChannelsButtonActionPerformed(evt);
            }
        });




        invoiceItemButton.setFont(UIFonts.get("TAHOMA_1_11")); // NOI18N
        invoiceItemButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/invoicefile32.png"))); // NOI18N
        invoiceItemButton.setToolTipText("Display Untreated Invoices...");
        invoiceItemButton.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        invoiceItemButton.setFocusable(false);
        invoiceItemButton.setHorizontalAlignment(SwingConstants.LEFT);
        invoiceItemButton.setHorizontalTextPosition(SwingConstants.CENTER);
        invoiceItemButton.setOpaque(false);
        invoiceItemButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                invoiceItemButtonActionPerformed(evt);
            }
        });



        overrideWebstoreButton1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        overrideWebstoreButton1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cartncancel16.png"))); // NOI18N
        overrideWebstoreButton1.setText("Open Carton");
        overrideWebstoreButton1.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
        overrideWebstoreButton1.setEnabled(false);
        overrideWebstoreButton1.setFocusable(false);
        overrideWebstoreButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                overrideWebstoreButton1ActionPerformed(evt);
            }
        });

        productNameLabel.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        productNameLabel.setForeground(new Color(255, 255, 255));
        productNameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        productNameLabel.setText("Product Item Dashboard");
        productNameLabel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 10));




        // The customer records action receives fatherFrame as it is while widgets are built,
        // before setFatherFrame can be called.
        customerInfoLabel.setAction(new OpenCustomerRecordsAction(fatherFrame, this));
        customerInfoLabel.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        customerInfoLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/customer_search16.png"))); // NOI18N
        customerInfoLabel.setText("Customer...");
        customerInfoLabel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        customerInfoLabel.setFocusable(false);
        customerInfoLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        customerInfoLabel.setOpaque(false);

        addServicesPriceButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        addServicesPriceButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/services16.png"))); // NOI18N
        addServicesPriceButton.setText("Manage Services List...");
        addServicesPriceButton.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        addServicesPriceButton.setFocusable(false);
        addServicesPriceButton.setOpaque(false);
        addServicesPriceButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        addServicesPriceButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addServicesPriceButtonActionPerformed(evt);
            }
        });

        overrideWebstoreButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        overrideWebstoreButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cartncancel16.png"))); // NOI18N
        overrideWebstoreButton.setText("Override Web Store");
        overrideWebstoreButton.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
        overrideWebstoreButton.setFocusable(false);
        overrideWebstoreButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                overrideWebstoreButtonActionPerformed(evt);
            }
        });


        checkoutMoreButton.setBackground(new Color(255, 51, 51));
        checkoutMoreButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        checkoutMoreButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cartn16.png"))); // NOI18N
        checkoutMoreButton.setText("Web Checkout...");
        checkoutMoreButton.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
        checkoutMoreButton.setEnabled(false);
        checkoutMoreButton.setFocusable(false);
        checkoutMoreButton.setMargin(new Insets(2, 7, 2, 7));
        checkoutMoreButton.setOpaque(false);
        checkoutMoreButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                checkoutMoreButtonActionPerformed(evt);
            }
        });

        uiSettingsPanel.setBorder(BorderFactory.createEmptyBorder(15, 15, 5, 15));
        uiSettingsPanel.setIgnoreAutoComponentSettings(true);

        jLabel1.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        jLabel1.setText("POS UI Settings");

        jToolBar3.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar3.setFloatable(false);
        jToolBar3.setOrientation(SwingConstants.VERTICAL);
        jToolBar3.setOpaque(false);

        enableInstantPromoCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        enableInstantPromoCheck.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/promotion32.png"))); // NOI18N
        enableInstantPromoCheck.setText("Enable Instant Promo Computation");
        enableInstantPromoCheck.setToolTipText("Push To Disable Receipt Printing");
        enableInstantPromoCheck.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        enableInstantPromoCheck.setFocusable(false);
        enableInstantPromoCheck.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                enableInstantPromoCheckActionPerformed(evt);
            }
        });
        jToolBar3.add(enableInstantPromoCheck);

        directScanToOutCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        directScanToOutCheck.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/barcode1_32.png"))); // NOI18N
        directScanToOutCheck.setText("Enable Scan Only To Increase Outgoing");
        directScanToOutCheck.setToolTipText("Click to enable single tap or click to choose item");
        directScanToOutCheck.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        directScanToOutCheck.setFocusable(false);
        directScanToOutCheck.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                directScanToOutCheckActionPerformed(evt);
            }
        });
        jToolBar3.add(directScanToOutCheck);

        useNumberPadToSellButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        useNumberPadToSellButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/npad24.png"))); // NOI18N
        useNumberPadToSellButton.setText("Use Number Pad to manage qty editing");
        useNumberPadToSellButton.setToolTipText("Click to enable/disable quantty selection by number pad");
        useNumberPadToSellButton.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        useNumberPadToSellButton.setFocusable(false);
        useNumberPadToSellButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                useNumberPadToSellButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(useNumberPadToSellButton);

        editBeforeSaleButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        editBeforeSaleButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/edit24.png"))); // NOI18N
        editBeforeSaleButton.setText("Ask for quantity before moving to outgoing");
        editBeforeSaleButton.setToolTipText("Click to enable editing of item before moving to cart");
        editBeforeSaleButton.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        editBeforeSaleButton.setFocusable(false);
        editBeforeSaleButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                editBeforeSaleButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(editBeforeSaleButton);

        touchQuickButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        touchQuickButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/touch32.png"))); // NOI18N
        touchQuickButton.setText("Enable single click to add items to outgoing");
        touchQuickButton.setToolTipText("Click to enable single tap or click to choose item");
        touchQuickButton.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        touchQuickButton.setFocusable(false);
        touchQuickButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                touchQuickButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(touchQuickButton);

        toggleProductInfoButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        toggleProductInfoButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/item_info24.png"))); // NOI18N
        toggleProductInfoButton.setText("Display product info");
        toggleProductInfoButton.setToolTipText("Displays more information about the current selected product item");
        toggleProductInfoButton.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        toggleProductInfoButton.setFocusable(false);
        toggleProductInfoButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                toggleProductInfoButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(toggleProductInfoButton);

        dontPrintButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        dontPrintButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel_print32.png"))); // NOI18N
        dontPrintButton.setText("Disable Print");
        dontPrintButton.setToolTipText("Push To Disable Receipt Printing");
        dontPrintButton.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        dontPrintButton.setFocusable(false);
        dontPrintButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dontPrintButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(dontPrintButton);

        toggleCategoriesPanelButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        toggleCategoriesPanelButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/blocks24.png"))); // NOI18N
        toggleCategoriesPanelButton.setText("Toggle Category Display View");
        toggleCategoriesPanelButton.setToolTipText("Open Item Categorization Dashboard");
        toggleCategoriesPanelButton.setFocusable(false);

        toggleCategoriesPanelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                toggleCategoriesPanelButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(toggleCategoriesPanelButton);

        exitAppButton.setBackground(new Color(247, 247, 247));
        exitAppButton.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        exitAppButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/exit16.png"))); // NOI18N
        exitAppButton.setText("<html>Logout User</html>");
        exitAppButton.setBorder(BorderFactory.createEmptyBorder(4, 5, 4, 20));
        exitAppButton.setFocusable(false);
        exitAppButton.setHorizontalAlignment(SwingConstants.LEFT);
        exitAppButton.setOpaque(false);
        exitAppButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                exitAppButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(exitAppButton);

        queryOrderingCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        // The combo lists the inventory sort keys. Its action handler passes the chosen key to the
        // quick search.
        queryOrderingCombo.setModel(new InventorySortKeysListModel());
        queryOrderingCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        queryOrderingCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                queryOrderingComboItemStateChanged(evt);
            }
        });
        queryOrderingCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                queryOrderingComboActionPerformed(evt);
            }
        });

        jLabel13.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel13.setText("Order Results By...");

        GroupLayout uiSettingsPanelLayout = new GroupLayout(uiSettingsPanel);
        uiSettingsPanel.setLayout(uiSettingsPanelLayout);
        uiSettingsPanelLayout.setHorizontalGroup(
            uiSettingsPanelLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(uiSettingsPanelLayout.createSequentialGroup()
                    .addGroup(uiSettingsPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jToolBar3, GroupLayout.DEFAULT_SIZE, 275, Short.MAX_VALUE)
                        .addComponent(queryOrderingCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(uiSettingsPanelLayout.createSequentialGroup()
                            .addComponent(jLabel13)
                            .addGap(0, 0, Short.MAX_VALUE)))
                    .addContainerGap())
        );
        uiSettingsPanelLayout.setVerticalGroup(
            uiSettingsPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(uiSettingsPanelLayout.createSequentialGroup()
                    .addComponent(jLabel1)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jToolBar3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel13)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(queryOrderingCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap())
        );

        saveInvoiceButton.setBackground(new Color(195, 196, 195));
        saveInvoiceButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        saveInvoiceButton.setText("Sell, Pay Later");
        saveInvoiceButton.setToolTipText("Sell now on credit, customer pays later");
        saveInvoiceButton.setBorder(BorderFactory.createEmptyBorder(3, 12, 6, 12));
        saveInvoiceButton.setFocusable(false);
        saveInvoiceButton.setHorizontalTextPosition(SwingConstants.CENTER);
        saveInvoiceButton.setOpaque(false);
        saveInvoiceButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        saveInvoiceButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveInvoiceButtonActionPerformed(evt);
            }
        });



        itemControlToolbar.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        itemControlToolbar.setFloatable(false);
        itemControlToolbar.setBorderPainted(false);
        itemControlToolbar.setOpaque(false);

        addPhotoButton.setBackground(new Color(255, 51, 51));
        addPhotoButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        addPhotoButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/photo16.png"))); // NOI18N
        addPhotoButton.setText("Update Product Online Store Page");
        addPhotoButton.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
        addPhotoButton.setEnabled(false);
        addPhotoButton.setFocusable(false);
        addPhotoButton.setMargin(new Insets(2, 7, 2, 7));
        addPhotoButton.setOpaque(false);
        addPhotoButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addPhotoButtonActionPerformed(evt);
            }
        });
        itemControlToolbar.add(addPhotoButton);

        printEpaySlipButton.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        printEpaySlipButton.setMnemonic('u');
        printEpaySlipButton.setText("<html>Print EPay</html>");
        printEpaySlipButton.setToolTipText("Payment By QR Code");
        printEpaySlipButton.setBorder(BorderFactory.createEmptyBorder(4, 10, 4, 10));
        printEpaySlipButton.setFocusable(false);
        printEpaySlipButton.setHorizontalTextPosition(SwingConstants.CENTER);
        printEpaySlipButton.setOpaque(false);
        printEpaySlipButton.setPreferredSize(new Dimension(103, 27));
        printEpaySlipButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        printEpaySlipButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printEpaySlipButtonActionPerformed(evt);
            }
        });

        printCashierReportButton.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        printCashierReportButton.setMnemonic('u');
        printCashierReportButton.setText("<html>Print Report</html>");
        printCashierReportButton.setToolTipText("Payment By QR Code");
        printCashierReportButton.setBorder(BorderFactory.createEmptyBorder(4, 10, 4, 10));
        printCashierReportButton.setFocusable(false);
        printCashierReportButton.setOpaque(false);
        printCashierReportButton.setPreferredSize(new Dimension(103, 27));
        printCashierReportButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printCashierReportButtonActionPerformed(evt);
            }
        });

        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        setThemeKey("F9F9F9");
        addComponentListener(new ComponentAdapter() {
            public void componentShown(ComponentEvent evt) {
                formComponentShown(evt);
            }
        });



        salesInnerParentContainer.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        basicPOSOptoionsPanel.setBorder(BorderFactory.createEmptyBorder(2, 3, 6, 2));

        messageLabel.setFont(UIFonts.get("SEGOE_UI_3_11")); // NOI18N
        messageLabel.setForeground(new Color(255, 51, 51));
        messageLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/notification16.png"))); // NOI18N
        messageLabel.setText("---");

        jToolBar8.setBorder(null);

        jToolBar8.setFloatable(false);
        jToolBar8.setOpaque(false);

        changeQuickSettings.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        changeQuickSettings.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/settings16_1.png"))); // NOI18N
        changeQuickSettings.setToolTipText("Display stock items or refresh screen");
        changeQuickSettings.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));

        changeQuickSettings.setFocusable(false);
        changeQuickSettings.setHorizontalAlignment(SwingConstants.LEFT);
        changeQuickSettings.setHorizontalTextPosition(SwingConstants.CENTER);
        changeQuickSettings.setOpaque(false);
        changeQuickSettings.setVerticalTextPosition(SwingConstants.BOTTOM);
        changeQuickSettings.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                changeQuickSettingsActionPerformed(evt);
            }
        });
        jToolBar8.add(changeQuickSettings);

        switchUserButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        switchUserButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/staff_serve16.png"))); // NOI18N
        switchUserButton.setFocusable(false);
        switchUserButton.setHorizontalTextPosition(SwingConstants.CENTER);
        switchUserButton.setOpaque(false);
        switchUserButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        switchUserButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                switchUserButtonActionPerformed(evt);
            }
        });
        jToolBar8.add(switchUserButton);

        toggleCategoryDashboardButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        toggleCategoryDashboardButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/category16.png"))); // NOI18N
        toggleCategoryDashboardButton.setToolTipText("Display Category Quick Buttons");
        toggleCategoryDashboardButton.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        toggleCategoryDashboardButton.setFocusable(false);
        toggleCategoryDashboardButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                toggleCategoryDashboardButtonActionPerformed(evt);
            }
        });
        jToolBar8.add(toggleCategoryDashboardButton);

        editBeforeSaleButton1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        editBeforeSaleButton1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/edit16.png"))); // NOI18N
        editBeforeSaleButton1.setToolTipText("Click to enable editing of item before moving to cart");
        editBeforeSaleButton1.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        editBeforeSaleButton1.setFocusable(false);
        editBeforeSaleButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        editBeforeSaleButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        editBeforeSaleButton1.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                editBeforeSaleButton1ItemStateChanged(evt);
            }
        });
        editBeforeSaleButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                editBeforeSaleButton1ActionPerformed(evt);
            }
        });
        jToolBar8.add(editBeforeSaleButton1);

        loggedInUserLabel.setFont(UIFonts.get("SEGOE_UI_1_12")); // NOI18N
        loggedInUserLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        loggedInUserLabel.setText("Lock Screen");
        loggedInUserLabel.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                loggedInUserLabelMouseClicked(evt);
            }
        });

        GroupLayout basicPOSOptoionsPanelLayout = new GroupLayout(basicPOSOptoionsPanel);
        basicPOSOptoionsPanel.setLayout(basicPOSOptoionsPanelLayout);
        basicPOSOptoionsPanelLayout.setHorizontalGroup(
            basicPOSOptoionsPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(basicPOSOptoionsPanelLayout.createSequentialGroup()
                    .addComponent(messageLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(loggedInUserLabel, GroupLayout.PREFERRED_SIZE, 309, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jToolBar8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        basicPOSOptoionsPanelLayout.setVerticalGroup(
            basicPOSOptoionsPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(basicPOSOptoionsPanelLayout.createSequentialGroup()
                    .addGap(2, 2, 2)
                    .addGroup(basicPOSOptoionsPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jToolBar8, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(loggedInUserLabel, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(messageLabel, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
        );

        salesBackPanel.setBorder(BorderFactory.createEmptyBorder(5, 1, 5, 1));
        salesBackPanel.setApplyTranspenrencyPanel(false);
        salesBackPanel.setIgnoreAutoComponentSettings(true);
        salesBackPanel.setThemeKey("282828");

        outgoingSummaryPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 3, 3));
        outgoingSummaryPanel.setThemeKey("F9F9F9");
        outgoingSummaryPanel.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                outgoingSummaryPanelMouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                outgoingSummaryPanelMouseExited(evt);
            }
        });

        outgoingSalesPanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 5, 1));

        jToolBar4.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar4.setFloatable(false);
        jToolBar4.setBorderPainted(false);
        jToolBar4.setOpaque(false);

        deleteInvoiceButton.setBackground(new Color(247, 247, 247));
        deleteInvoiceButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        deleteInvoiceButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/invoice_flat16.png"))); // NOI18N
        deleteInvoiceButton.setText("Delete Order");
        deleteInvoiceButton.setBorder(BorderFactory.createEmptyBorder(3, 12, 6, 12));
        deleteInvoiceButton.setEnabled(false);
        deleteInvoiceButton.setFocusable(false);
        deleteInvoiceButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        deleteInvoiceButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                deleteInvoiceButtonActionPerformed(evt);
            }
        });
        jToolBar4.add(deleteInvoiceButton);

        saveSalesButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        saveSalesButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/save16.png"))); // NOI18N
        saveSalesButton.setMnemonic('u');
        saveSalesButton.setText("Save Order...");
        saveSalesButton.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
        saveSalesButton.setBorder(BorderFactory.createEmptyBorder(3, 12, 6, 12));
        saveSalesButton.setFocusable(false);
        saveSalesButton.setOpaque(false);
        saveSalesButton.setPreferredSize(new Dimension(103, 27));
        saveSalesButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveSalesButtonActionPerformed(evt);
            }
        });
        jToolBar4.add(saveSalesButton);

        showCartButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        showCartButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cartn24.png"))); // NOI18N
        showCartButton.setMnemonic('u');
        showCartButton.setText("Show Cart");
        showCartButton.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
        showCartButton.setBorder(BorderFactory.createEmptyBorder(3, 12, 6, 12));
        showCartButton.setFocusable(false);
        showCartButton.setOpaque(false);
        showCartButton.setPreferredSize(new Dimension(103, 27));
        showCartButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                showCartButtonActionPerformed(evt);
            }
        });
        jToolBar4.add(showCartButton);

        GroupLayout outgoingSalesPanelLayout = new GroupLayout(outgoingSalesPanel);
        outgoingSalesPanel.setLayout(outgoingSalesPanelLayout);
        outgoingSalesPanelLayout.setHorizontalGroup(
            outgoingSalesPanelLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(jToolBar4, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        outgoingSalesPanelLayout.setVerticalGroup(
            outgoingSalesPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, outgoingSalesPanelLayout.createSequentialGroup()
                    .addGap(0, 0, Short.MAX_VALUE)
                    .addComponent(jToolBar4, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE))
        );

        jToolBar5.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar5.setFloatable(false);
        jToolBar5.setOpaque(false);

        detailedSaleButton.setBackground(new Color(242, 242, 242));
        detailedSaleButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        detailedSaleButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cartn24.png"))); // NOI18N
        detailedSaleButton.setText("Detailed Sale");
        detailedSaleButton.setBorder(BorderFactory.createEmptyBorder(3, 12, 6, 12));
        detailedSaleButton.setFocusable(false);
        detailedSaleButton.setOpaque(false);
        detailedSaleButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                detailedSaleButtonActionPerformed(evt);
            }
        });
        jToolBar5.add(detailedSaleButton);

        // Reset asks for confirmation through CancelSalesAction, which carries its own role
        // requirement.
        resetButton.setAction(new CancelSalesAction());
        resetButton.setBackground(new Color(247, 247, 247));
        resetButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        resetButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/exit16.png"))); // NOI18N
        resetButton.setText("Reset Sale");
        resetButton.setFocusable(false);
        resetButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                resetButtonActionPerformed(evt);
            }
        });
        jToolBar5.add(resetButton);

        webMethodButton.setBackground(new Color(249, 249, 249));
        webMethodButton.setFont(UIFonts.get("SEGOE_UI_1_12")); // NOI18N
        webMethodButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/web24.png"))); // NOI18N
        webMethodButton.setText("<html>Remote Order Pay</html>");
        webMethodButton.setToolTipText("Allows you convert a call in order to an online order for payment");
        webMethodButton.setBorder(BorderFactory.createEmptyBorder(4, 10, 4, 10));
        webMethodButton.setFocusable(false);
        webMethodButton.setOpaque(false);
        webMethodButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                webMethodButtonActionPerformed(evt);
            }
        });
        jToolBar5.add(webMethodButton);

        GroupLayout outgoingSummaryPanelLayout = new GroupLayout(outgoingSummaryPanel);
        outgoingSummaryPanel.setLayout(outgoingSummaryPanelLayout);
        outgoingSummaryPanelLayout.setHorizontalGroup(
            outgoingSummaryPanelLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(outgoingSalesPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jToolBar5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        outgoingSummaryPanelLayout.setVerticalGroup(
            outgoingSummaryPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, outgoingSummaryPanelLayout.createSequentialGroup()
                    .addComponent(jToolBar5, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(outgoingSalesPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        numberPadPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        numberPadPanel.setThemeKey("F9F9F9");
        numberPadPanel.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                numberPadPanelMouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                numberPadPanelMouseExited(evt);
            }
        });

        outgoingCartItemTotalPriceLabel.setBorder(BorderFactory.createLineBorder(new Color(207, 207, 207)));
        outgoingCartItemTotalPriceLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        outgoingCartItemTotalPriceLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/outgoing32.png"))); // NOI18N
        outgoingCartItemTotalPriceLabel.setText("");
        outgoingCartItemTotalPriceLabel.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        outgoingCartItemTotalPriceLabel.setOpaque(true);

        fastSaleButtonPanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        fastSaleButtonPanel.setThemeKey("99CC00");
        fastSaleButtonPanel.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                fastSaleButtonPanelMouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                fastSaleButtonPanelMouseExited(evt);
            }
        });

        jToolBar1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        fastSaleButton.setBackground(new Color(249, 249, 249));
        fastSaleButton.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        fastSaleButton.setText("Accept Pay...");
        fastSaleButton.setBorder(BorderFactory.createEmptyBorder(4, 20, 4, 20));
        fastSaleButton.setFocusable(false);
        fastSaleButton.setOpaque(false);
        fastSaleButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                fastSaleButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(fastSaleButton);

        GroupLayout fastSaleButtonPanelLayout = new GroupLayout(fastSaleButtonPanel);
        fastSaleButtonPanel.setLayout(fastSaleButtonPanelLayout);
        fastSaleButtonPanelLayout.setHorizontalGroup(
            fastSaleButtonPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(fastSaleButtonPanelLayout.createSequentialGroup()
                    .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 112, GroupLayout.PREFERRED_SIZE)
                    .addGap(0, 0, Short.MAX_VALUE))
        );
        fastSaleButtonPanelLayout.setVerticalGroup(
            fastSaleButtonPanelLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(jToolBar1, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        GroupLayout numberPadPanelLayout = new GroupLayout(numberPadPanel);
        numberPadPanel.setLayout(numberPadPanelLayout);
        numberPadPanelLayout.setHorizontalGroup(
            numberPadPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, numberPadPanelLayout.createSequentialGroup()
                    .addComponent(fastSaleButtonPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(outgoingCartItemTotalPriceLabel))
        );
        numberPadPanelLayout.setVerticalGroup(
            numberPadPanelLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(outgoingCartItemTotalPriceLabel)
                .addComponent(fastSaleButtonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Right-to-left orientation puts the vertical scroll bar on the left, and its zero
        // preferred width keeps it hidden while the grid still scrolls.
        itemTableScrollPane.setBorder(BorderFactory.createEmptyBorder(1, 20, 1, 1));
        itemTableScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        itemTableScrollPane.setOpaque(false);

        itemTableScrollPane.getVerticalScrollBar().setOpaque(false);
        itemTableScrollPane.getVerticalScrollBar().setBorder(null);
        itemTableScrollPane.getVerticalScrollBar().setPreferredSize(new Dimension(0, 200));
        itemTableScrollPane.setViewportBorder(null);
        itemTableScrollPane.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

        // Empty placeholder model until createAllComponents sets the inventory grid model.
        stockSearchResultsTable.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        stockSearchResultsTable.setColumnSelectionAllowed(true);
        stockSearchResultsTable.setGridColor(new Color(153, 153, 153));
        // Ten pixels between cells on both axes, taken into account with the cell width when
        // columns are counted.
        stockSearchResultsTable.setIntercellSpacing(new Dimension(10, 10));
        stockSearchResultsTable.setOpaque(false);
        stockSearchResultsTable.setRowHeight(100);
        stockSearchResultsTable.setShowHorizontalLines(false);
        stockSearchResultsTable.setShowVerticalLines(false);
        stockSearchResultsTable.setTableHeader(null);

        stockSearchResultsTable.setBorder(null);
        stockSearchResultsTable.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                stockSearchResultsTableFocusGained(evt);
            }
        });
        stockSearchResultsTable.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                stockSearchResultsTableMouseEntered(evt);
            }
        });

        itemTableScrollPane.setViewportView(stockSearchResultsTable);

        itemTableScrollPane.setBorder(BorderFactory.createEmptyBorder());
        itemTableScrollPane.getViewport().setOpaque(false);
        itemTableScrollPane.getViewport().setBorder(null);
        itemTableScrollPane.setOpaque(false);
        stockSearchResultsTable.setBorder(null);
        itemsDisplayPanel.setIgnoreAutoComponentSettings(true);
        // Resizing the items panel recomputes how many item columns the grid shows.
        itemsDisplayPanel.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent evt) {
                itemsDisplayPanelComponentResized(evt);
            }
        });
        salesCategoryLayoutTable1.setPreferredSize(new Dimension(870, 50));

        productRemarkLabel.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        productRemarkLabel.setForeground(new Color(255, 255, 255));
        productRemarkLabel.setText("-");
        productRemarkLabel.setVerticalAlignment(SwingConstants.TOP);
        productRemarkLabel.setBorder(BorderFactory.createEmptyBorder(10, 1, 1, 10));

        GroupLayout itemsDisplayPanelLayout = new GroupLayout(itemsDisplayPanel);
        itemsDisplayPanel.setLayout(itemsDisplayPanelLayout);
        itemsDisplayPanelLayout.setHorizontalGroup(
            itemsDisplayPanelLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(salesCategoryLayoutTable1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addComponent(productRemarkLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        itemsDisplayPanelLayout.setVerticalGroup(
            itemsDisplayPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(itemsDisplayPanelLayout.createSequentialGroup()
                    .addComponent(salesCategoryLayoutTable1, GroupLayout.DEFAULT_SIZE, 270, Short.MAX_VALUE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(productRemarkLabel))
        );

        productInfoDisplayPanel.setThemeKey("282828");

        outgoingSalesCartTable.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        outgoingSalesCartTable.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                outgoingSalesCartTableFocusGained(evt);
            }
        });

        couponsPanel.setBorder(BorderFactory.createEmptyBorder(2, 4, 1, 4));
        couponsPanel.setThemeKey("F7F7F7");
        couponsPanel.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                couponsPanelMouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                couponsPanelMouseExited(evt);
            }
        });

        jToolBar22.setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 1));
        jToolBar22.setFloatable(false);
        jToolBar22.setOpaque(false);

        // This action is set again when the customer toolbar is built. processCustomer and
        // clearCustomerButtonActionPerformed later replace it as the customer changes.
        openCustomersButton.setAction(new ChooseCustomerAtSalesAction());

        activateCouponButton.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        activateCouponButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/coupon24.png"))); // NOI18N
        activateCouponButton.setMnemonic('u');
        activateCouponButton.setText("Enter Coupon");
        activateCouponButton.setToolTipText("Choose or Add Customer...");
        activateCouponButton.setFocusable(false);
        activateCouponButton.setOpaque(false);
        activateCouponButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                activateCouponButtonActionPerformed(evt);
            }
        });
        jToolBar22.add(activateCouponButton);

        couponCodeField.setToolTipText("To move item back to store from outgoing");
        couponCodeField.setEnabled(false);
        couponCodeField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        couponCodeField.setMinimumSize(new Dimension(120, 22));
        couponCodeField.setPreferredSize(new Dimension(150, 19));
        couponCodeField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                couponCodeFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                couponCodeFieldFocusLost(evt);
            }
        });
        couponCodeField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                couponCodeFieldActionPerformed(evt);
            }
        });
        couponCodeField.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                couponCodeFieldKeyTyped(evt);
            }
        });
        jToolBar22.add(couponCodeField);
        jToolBar22.add(filler1);

        resetCouponCodeField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        resetCouponCodeField.setMnemonic('r');
        resetCouponCodeField.setText("Clear Coupon");
        resetCouponCodeField.setToolTipText("Clear Selected Customer");
        resetCouponCodeField.setFocusable(false);
        resetCouponCodeField.setOpaque(false);
        resetCouponCodeField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                resetCouponCodeFieldActionPerformed(evt);
            }
        });

        clearCustomerButton.setMnemonic('r');
        jToolBar22.add(resetCouponCodeField);

        GroupLayout couponsPanelLayout = new GroupLayout(couponsPanel);
        couponsPanel.setLayout(couponsPanelLayout);
        couponsPanelLayout.setHorizontalGroup(
            couponsPanelLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(jToolBar22, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        couponsPanelLayout.setVerticalGroup(
            couponsPanelLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(jToolBar22, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        GroupLayout productInfoDisplayPanelLayout = new GroupLayout(productInfoDisplayPanel);
        productInfoDisplayPanel.setLayout(productInfoDisplayPanelLayout);
        productInfoDisplayPanelLayout.setHorizontalGroup(
            productInfoDisplayPanelLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(outgoingSalesCartTable, GroupLayout.DEFAULT_SIZE, 390, Short.MAX_VALUE)
                .addComponent(couponsPanel, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        productInfoDisplayPanelLayout.setVerticalGroup(
            productInfoDisplayPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(productInfoDisplayPanelLayout.createSequentialGroup()
                    .addComponent(outgoingSalesCartTable, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(couponsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        dayReportButtonPanel2.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        dayReportButtonPanel2.setThemeKey("F9F9F9");
        dayReportButtonPanel2.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                dayReportButtonPanel2MouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                dayReportButtonPanel2MouseExited(evt);
            }
        });

        jToolBar20.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar20.setFloatable(false);
        jToolBar20.setOrientation(SwingConstants.VERTICAL);
        jToolBar20.setOpaque(false);

        fastPayposButton1.setBackground(new Color(249, 249, 249));
        fastPayposButton1.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        fastPayposButton1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/card24.png"))); // NOI18N
        fastPayposButton1.setText("<html>Pay via Auto POS Connect</html>");
        fastPayposButton1.setToolTipText("Connects with POS machine directly to send payment amount");
        fastPayposButton1.setBorder(BorderFactory.createEmptyBorder(4, 20, 4, 20));
        fastPayposButton1.setFocusable(false);
        fastPayposButton1.setOpaque(false);
        fastPayposButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                fastPayposButton1ActionPerformed(evt);
            }
        });
        jToolBar20.add(fastPayposButton1);

        bankTransferButton.setBackground(new Color(247, 247, 247));
        bankTransferButton.setFont(UIFonts.get("SEGOE_UI_1_12")); // NOI18N
        bankTransferButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile24.png"))); // NOI18N
        bankTransferButton.setText("<html>Pay via Auto Bank Transfer</html>");
        bankTransferButton.setToolTipText("Allows you automate payment via bank transfer");
        bankTransferButton.setFocusable(false);
        bankTransferButton.setOpaque(false);
        bankTransferButton.setVerifyInputWhenFocusTarget(false);
        bankTransferButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bankTransferButtonActionPerformed(evt);
            }
        });
        jToolBar20.add(bankTransferButton);

        verifyEPayButton.setFont(UIFonts.get("SEGOE_UI_1_12")); // NOI18N
        verifyEPayButton.setMnemonic('u');
        verifyEPayButton.setText("<html>Verify Remote Pay</html>");
        verifyEPayButton.setToolTipText("Payment By QR Code");
        verifyEPayButton.setBorder(BorderFactory.createEmptyBorder(4, 10, 4, 10));
        verifyEPayButton.setFocusable(false);
        verifyEPayButton.setHorizontalTextPosition(SwingConstants.CENTER);
        verifyEPayButton.setOpaque(false);
        verifyEPayButton.setPreferredSize(new Dimension(103, 27));
        verifyEPayButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        verifyEPayButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                verifyEPayButtonActionPerformed(evt);
            }
        });
        jToolBar20.add(verifyEPayButton);

        GroupLayout dayReportButtonPanel2Layout = new GroupLayout(dayReportButtonPanel2);
        dayReportButtonPanel2.setLayout(dayReportButtonPanel2Layout);
        dayReportButtonPanel2Layout.setHorizontalGroup(
            dayReportButtonPanel2Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(dayReportButtonPanel2Layout.createSequentialGroup()
                    .addComponent(jToolBar20, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addContainerGap())
        );
        dayReportButtonPanel2Layout.setVerticalGroup(
            dayReportButtonPanel2Layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jToolBar20, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        touchDetailsRoundPanel.setBorder(BorderFactory.createEmptyBorder(8, 1, 4, 1));
        touchDetailsRoundPanel.setThemeKey("F9F9F9");

        GroupLayout selectedItemPictureFrameLayout = new GroupLayout(selectedItemPictureFrame);
        selectedItemPictureFrame.setLayout(selectedItemPictureFrameLayout);
        selectedItemPictureFrameLayout.setHorizontalGroup(
            selectedItemPictureFrameLayout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 103, Short.MAX_VALUE)
        );
        selectedItemPictureFrameLayout.setVerticalGroup(
            selectedItemPictureFrameLayout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 92, Short.MAX_VALUE)
        );

        addPictureButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        addPictureButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cam24.png"))); // NOI18N
        addPictureButton.setToolTipText("Attach a picture to selected product");
        addPictureButton.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        addPictureButton.setFocusable(false);
        addPictureButton.setHorizontalTextPosition(SwingConstants.CENTER);
        addPictureButton.setOpaque(false);
        addPictureButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        addPictureButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addPictureButtonActionPerformed(evt);
            }
        });

        GroupLayout touchDetailsRoundPanelLayout = new GroupLayout(touchDetailsRoundPanel);
        touchDetailsRoundPanel.setLayout(touchDetailsRoundPanelLayout);
        touchDetailsRoundPanelLayout.setHorizontalGroup(
            touchDetailsRoundPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, touchDetailsRoundPanelLayout.createSequentialGroup()
                    .addContainerGap(69, Short.MAX_VALUE)
                    .addComponent(addPictureButton)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(selectedItemPictureFrame, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGap(6, 6, 6))
        );
        touchDetailsRoundPanelLayout.setVerticalGroup(
            touchDetailsRoundPanelLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(addPictureButton)
                .addComponent(selectedItemPictureFrame, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        // Left column: the item grid over the items display panel, with the touch details and
        // pay-method panels beside it. Right column: number pad and total, the cart and coupon
        // panel, then the order summary buttons.
        GroupLayout salesBackPanelLayout = new GroupLayout(salesBackPanel);
        salesBackPanel.setLayout(salesBackPanelLayout);
        salesBackPanelLayout.setHorizontalGroup(
            salesBackPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(salesBackPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(salesBackPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(itemTableScrollPane)
                        .addGroup(salesBackPanelLayout.createSequentialGroup()
                            .addComponent(itemsDisplayPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addGroup(salesBackPanelLayout.createParallelGroup(Alignment.LEADING, false)
                                .addComponent(dayReportButtonPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(touchDetailsRoundPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(salesBackPanelLayout.createParallelGroup(Alignment.LEADING, false)
                        .addComponent(outgoingSummaryPanel, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(numberPadPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(productInfoDisplayPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap())
        );
        salesBackPanelLayout.setVerticalGroup(
            salesBackPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, salesBackPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(salesBackPanelLayout.createParallelGroup(Alignment.TRAILING)
                        .addGroup(salesBackPanelLayout.createSequentialGroup()
                            .addComponent(itemTableScrollPane, GroupLayout.DEFAULT_SIZE, 319, Short.MAX_VALUE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addGroup(salesBackPanelLayout.createParallelGroup(Alignment.TRAILING)
                                .addComponent(itemsDisplayPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGroup(salesBackPanelLayout.createSequentialGroup()
                                    .addComponent(touchDetailsRoundPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(ComponentPlacement.RELATED)
                                    .addComponent(dayReportButtonPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                        .addGroup(salesBackPanelLayout.createSequentialGroup()
                            .addComponent(numberPadPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(productInfoDisplayPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(outgoingSummaryPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addGap(0, 0, 0))
        );

        plainThemePanel1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 4));

        // Focus traversal keys stay on, so Tab still moves focus out of the search field.
        iSearchField.setFocusTraversalKeysEnabled(true);
        iSearchField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        iSearchField.setFont(UIFonts.get("SEGOE_UI_1_15")); // NOI18N
        iSearchField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                iSearchFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                iSearchFieldFocusLost(evt);
            }
        });
        iSearchField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                iSearchFieldActionPerformed(evt);
            }
        });
        iSearchField.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                iSearchFieldKeyReleased(evt);
            }
            public void keyTyped(KeyEvent evt) {
                iSearchFieldKeyTyped(evt);
            }
        });

        jToolBar7.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar7.setFloatable(false);
        jToolBar7.setOpaque(false);

        openCustomersButton.setAction(new ChooseCustomerAtSalesAction());
        openCustomersButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        openCustomersButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/customer_dark32.png"))); // NOI18N
        openCustomersButton.setMnemonic('u');
        openCustomersButton.setText("Add Customer");
        openCustomersButton.setToolTipText("Choose or Add Customer...");
        openCustomersButton.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        openCustomersButton.setFocusable(false);
        openCustomersButton.setHorizontalTextPosition(SwingConstants.LEADING);
        openCustomersButton.setOpaque(false);
        openCustomersButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                openCustomersButtonActionPerformed(evt);
            }
        });
        jToolBar7.add(openCustomersButton);

        customerIDField.setText("Name/Mobile");
        customerIDField.setToolTipText("To move item back to store from outgoing");
        customerIDField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        customerIDField.setMinimumSize(new Dimension(120, 22));
        customerIDField.setPreferredSize(new Dimension(150, 19));
        customerIDField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                customerIDFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                customerIDFieldFocusLost(evt);
            }
        });
        customerIDField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                customerIDFieldActionPerformed(evt);
            }
        });
        customerIDField.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                customerIDFieldKeyTyped(evt);
            }
        });
        jToolBar7.add(customerIDField);

        clearCustomerButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        clearCustomerButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/customer_clear32.png"))); // NOI18N
        clearCustomerButton.setMnemonic('r');
        clearCustomerButton.setToolTipText("Clear Selected Customer");
        clearCustomerButton.setFocusable(false);
        clearCustomerButton.setHorizontalTextPosition(SwingConstants.RIGHT);
        clearCustomerButton.setOpaque(false);
        clearCustomerButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                clearCustomerButtonActionPerformed(evt);
            }
        });

        clearCustomerButton.setMnemonic('r');
        jToolBar7.add(clearCustomerButton);

        jToolBar6.setFloatable(false);
        jToolBar6.setOpaque(false);

        triggerRealtimeSearchButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        triggerRealtimeSearchButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/search_real32flat.png"))); // NOI18N
        triggerRealtimeSearchButton.setToolTipText("Click to enable or disable realtime instant search");
        triggerRealtimeSearchButton.setFocusable(false);
        triggerRealtimeSearchButton.setHorizontalTextPosition(SwingConstants.CENTER);
        triggerRealtimeSearchButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        triggerRealtimeSearchButton.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                triggerRealtimeSearchButtonItemStateChanged(evt);
            }
        });
        triggerRealtimeSearchButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                triggerRealtimeSearchButtonActionPerformed(evt);
            }
        });
        jToolBar6.add(triggerRealtimeSearchButton);

        inventoryLookupButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        inventoryLookupButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/item_basket24.png"))); // NOI18N
        inventoryLookupButton.setToolTipText("Opens a table that lets your perfofrm a quick product search");
        inventoryLookupButton.setFocusable(false);
        inventoryLookupButton.setHorizontalTextPosition(SwingConstants.CENTER);
        inventoryLookupButton.setOpaque(false);
        inventoryLookupButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        inventoryLookupButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                inventoryLookupButtonActionPerformed(evt);
            }
        });
        jToolBar6.add(inventoryLookupButton);

        allStoresCheckButton.setFont(UIFonts.get("SEGOE_UI_1_12")); // NOI18N
        allStoresCheckButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/webprofile24.png"))); // NOI18N
        allStoresCheckButton.setToolTipText("Perform search across all remote store channels...(requires internet)");
        allStoresCheckButton.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
        allStoresCheckButton.setFocusable(false);
        allStoresCheckButton.setOpaque(false);
        allStoresCheckButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                allStoresCheckButtonActionPerformed(evt);
            }
        });
        jToolBar6.add(allStoresCheckButton);

        salesHomeView.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        salesHomeView.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/inventory32.png"))); // NOI18N
        salesHomeView.setToolTipText("Display stock items or refresh screen");
        salesHomeView.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        salesHomeView.setFocusable(false);
        salesHomeView.setHorizontalAlignment(SwingConstants.LEFT);
        salesHomeView.setOpaque(false);
        salesHomeView.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                salesHomeViewActionPerformed(evt);
            }
        });
        jToolBar6.add(salesHomeView);

        switchToServicesButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        switchToServicesButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/services24.png"))); // NOI18N
        switchToServicesButton.setToolTipText("Display service items or refresh screen");
        switchToServicesButton.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        switchToServicesButton.setFocusable(false);
        switchToServicesButton.setHorizontalAlignment(SwingConstants.LEFT);
        switchToServicesButton.setOpaque(false);
        switchToServicesButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                switchToServicesButtonActionPerformed(evt);
            }
        });
        jToolBar6.add(switchToServicesButton);

        invoicesOpenButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        invoicesOpenButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/invoice_flat24.png"))); // NOI18N
        invoicesOpenButton.setToolTipText("Open saved invoices to update...");
        invoicesOpenButton.setFocusable(false);
        invoicesOpenButton.setHorizontalTextPosition(SwingConstants.CENTER);
        invoicesOpenButton.setOpaque(false);
        invoicesOpenButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        invoicesOpenButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                invoicesOpenButtonActionPerformed(evt);
            }
        });
        jToolBar6.add(invoicesOpenButton);

        switchUserButton1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        switchUserButton1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/staff_serve24.png"))); // NOI18N
        switchUserButton1.setToolTipText("Switch User...");
        switchUserButton1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        switchUserButton1.setFocusable(false);
        switchUserButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        switchUserButton1.setOpaque(false);
        switchUserButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        switchUserButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                switchUserButton1ActionPerformed(evt);
            }
        });
        jToolBar6.add(switchUserButton1);

        saveToCloudButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        saveToCloudButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cloudon32.png"))); // NOI18N
        saveToCloudButton.setToolTipText("Save to cloud and post reports...");
        saveToCloudButton.setFocusable(false);
        saveToCloudButton.setHorizontalTextPosition(SwingConstants.CENTER);
        saveToCloudButton.setOpaque(false);
        saveToCloudButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        saveToCloudButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveToCloudButtonActionPerformed(evt);
            }
        });
        jToolBar6.add(saveToCloudButton);

        GroupLayout plainThemePanel1Layout = new GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        plainThemePanel1Layout.setHorizontalGroup(
            plainThemePanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(plainThemePanel1Layout.createSequentialGroup()
                    .addComponent(iSearchField, GroupLayout.DEFAULT_SIZE, 520, Short.MAX_VALUE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jToolBar6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jToolBar7, GroupLayout.PREFERRED_SIZE, 398, GroupLayout.PREFERRED_SIZE))
        );
        plainThemePanel1Layout.setVerticalGroup(
            plainThemePanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(plainThemePanel1Layout.createSequentialGroup()
                    .addGroup(plainThemePanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(iSearchField, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jToolBar7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jToolBar6, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))
                    .addGap(0, 0, Short.MAX_VALUE))
        );

        // Search bar on top, the sales area filling the middle, and a 28 pixel status bar at the
        // bottom.
        GroupLayout salesInnerParentContainerLayout = new GroupLayout(salesInnerParentContainer);
        salesInnerParentContainer.setLayout(salesInnerParentContainerLayout);
        salesInnerParentContainerLayout.setHorizontalGroup(
            salesInnerParentContainerLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(plainThemePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(salesInnerParentContainerLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(salesInnerParentContainerLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(basicPOSOptoionsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(salesBackPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap())
        );
        salesInnerParentContainerLayout.setVerticalGroup(
            salesInnerParentContainerLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(salesInnerParentContainerLayout.createSequentialGroup()
                    .addComponent(plainThemePanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGap(1, 1, 1)
                    .addComponent(salesBackPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGap(2, 2, 2)
                    .addComponent(basicPOSOptoionsPanel, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .addGap(2, 2, 2))
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addComponent(salesInnerParentContainer, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addComponent(salesInnerParentContainer, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

	// Dialog hidden when a key is released in the search field and when the customer field gains
	// focus.
	private ModalWindowDialogUI dialogUI;

	private void thumbViewButtonActionPerformed(ActionEvent evt) {
	}

	// Selecting all lets the next scan replace the old text. The shared bulk mode panel is closed
	// so it does not stay over the grid.
	private void iSearchFieldFocusGained(FocusEvent evt) {
		iSearchField.selectAll();
		BulkModeSwitchPanel numINput = BulkModeSwitchPanel.get(null);
		numINput.close();
	}
    // Quantity used for online checkout. checkoutMoreButtonActionPerformed acts only when this is
    // above zero and an item is held.
    private double numPadValue = 0.00;
	// Set when the pointer enters the number pad, fast sale or summary panels.
	private boolean numberPadEntered;

	// Goods view: rereads cell sizes, restores the configured search tweak in place of the
	// services-only one, and loads the latest goods into the grid. It stores "last.screen" as "1"
	// so the next start opens here. The height default here is 100, while setup and updateCols use
	// 110.
	private void salesHomeViewActionPerformed(ActionEvent evt) {
		cellWidthAutoMark = HADataBinder.getInt("columns.pos.inventory.cellwidth", 260);
		int cellHeight = HADataBinder.getInt("columns.pos.inventory.cellheight", 100);
		stockSearchResultsTable.setRowHeight(cellHeight);

		quicksearchAction.setSearchOtherComponents(false);
		InventoryDeepSearchTweakRegistry treg = InventoryDeepSearchTweakRegistry.get();
		String tweaksettings = HADataBinder.get("inventory.search.system", "default");
		InventoryDeepSearchTweak tweakops = treg.loadTweak(tweaksettings);
		quicksearchAction.setTweakops(tweakops);
		if (menuSwitcher != null) {
			showMessageToSalesPerson("Pick Items From The Inventory To Add To Outgoing...");
			shopItemViewRenderer.updateUISettings();
			boolean exemptRawMaterials = HADataBinder.getBool("default.search.exempt.rawmaterial", false);
			AbstractReadListOperation<ShopItemView> topItems;
			if (UIContext.get().isLogicalStoreUser()) {
				String logicStore = UIContext.get().getLogicalStoreId();

				// Exempting raw materials selects the stock-only operations. Logical store users
				// get the variants filtered by their store id.
				if (exemptRawMaterials) {
					topItems = new ListShopItemsForInventoryOperation.ListLatestStockOnlyForShopItemByStoreIdOperations(
							logicStore);
				} else {
					topItems = new ListShopItemsForInventoryOperation.ListLatestShopItemForInventoryByStoreIdOperations(
							logicStore);
				}
			} else {
				if (exemptRawMaterials) {
					topItems = new ListShopItemsForInventoryOperation.ListLatestStockOnlyForShopItemForInventoryOperations();
				} else {
					topItems = new ListShopItemsForInventoryOperation.ListLatestShopItemForInventoryOperations();
				}
			}
			Integer searchPage = HADataBinder.getInt("default.search.result.size", 25);
			topItems.setMaxCount(searchPage);
			inventoryNavigatorModel.setOps(topItems);
			stockSearchResultsTable.setModel(inventoryNavigatorModel);
			HADataBinder.set("last.screen", "1");
			iSearchField.requestFocus();
			if (toggleCategoryDashboardButton.isSelected()) {
				salesCategoryLayoutTable1.refresh();
			}
		}
		// Runs whether or not the switcher exists, so the column count always follows the current
		// width.
		updateCols();
	}

	private void iSearchFieldFocusLost(FocusEvent evt) {
		// Leaving the search field clears the whole realtime block map, so later realtime results
		// are not held back.
		mani.resetRealtimeBlockMap();
	}

	// Context menu "Add To Sales": approves one unit of the item under the menu. Without such an
	// item nothing happens.
	private void sellItemActionPerformed(ActionEvent evt) {
		ShopItemView view = inventoryViewTableControl.getPresentObject();
		if (view != null)
			onApprove(view, 1d);
	}

	private void outgoingSalesCartTableFocusGained(FocusEvent evt) {
		// Focus landing on the cart is pushed back to the search field so scanner input keeps
		// going there.
		iSearchField.requestFocusInWindow();
	}

	private void formComponentShown(ComponentEvent evt) {
		Global.log(this, "Sales Compo Shown");
		iSearchField.requestFocus();
	}

	private void stockSearchResultsTableFocusGained(FocusEvent evt) {
	}

	private void iSearchFieldActionPerformed(ActionEvent evt) {
	}

	private void iSearchFieldKeyTyped(KeyEvent evt) {
	}

	private void iSearchFieldKeyReleased(KeyEvent evt) {
		if (dialogUI != null) {
			dialogUI.setVisible(false);
		}
		// Down arrow selects the first grid row so the keyboard can move into the results. F3
		// jumps to the customer field.
		if (evt.getKeyCode() == KeyEvent.VK_DOWN) {
			stockSearchResultsTable.getSelectionModel().setSelectionInterval(0, 0);
		}
		if (evt.getKeyCode() == KeyEvent.VK_F3) {
			customerIDField.requestFocus();
		}
		if (evt.getKeyCode() == KeyEvent.VK_F4) {
		}
	}

	// Services view: loads service items, switches the search to services only, stores
	// "last.screen" as "3" and refreshes services-only categories when the dashboard is shown.
	private void switchToServicesView() {
		cellWidthAutoMark = HADataBinder.getInt("columns.pos.inventory.cellwidth", 260);
		int cellHeight = HADataBinder.getInt("columns.pos.inventory.cellheight", 100);
		stockSearchResultsTable.setRowHeight(cellHeight);

		Integer searchPage = HADataBinder.getInt("default.search.result.size", 25);
		AbstractReadListOperation<ShopItemView> topItems = new ListShopItemsForInventoryOperation.ListShopServicesShopItemForInventoryOperations();
		topItems.setMaxCount(searchPage);
		inventoryNavigatorModel.setOps(topItems);
		stockSearchResultsTable.setModel(inventoryNavigatorModel);
		quicksearchAction.setTweakops(new InventoryDeepSearchServicesOnlyOperation());
		HADataBinder.set("last.screen", "3");
		if (toggleCategoryDashboardButton.isSelected()) {
			salesCategoryLayoutTable1.refreshServicesOnly();
		}
	}

	private void switchToServicesButtonActionPerformed(ActionEvent evt) {
		switchToServicesView();
	}

	// Makes the given customer the buyer. It locks the customer field, greets on the customer
	// display and checks for a birthday, then shows unpaid sales when any exist and the setting
	// allows. Afterwards it may run the loyalty award, reprices the cart for this customer and
	// shows who is being served.
	private void processCustomer(final Customer cc) {
		customerIDField.setEditable(false);
		customerIDField.setEnabled(false);
		System.out.println("calling customer...");
		setCurrentCustomer(cc);
		customerIDField.setText(cc.getFirstname() + "(" + cc.getMobilePhone() + ")");
		sendToDisplay(L.say("Hi, #1", cc.getShortName(9)));

		Calendar cal = Calendar.getInstance();
		int birthdayDate = cc.getBirthDate();

		int birthdayMonth = cc.getBirthMonth();

		Global.log(this, "Birth Date: " + birthdayDate);
		Global.log(this, "Birth Month: " + birthdayMonth);
		Global.log(this, "Today: " + cal.get(Calendar.DATE));
		Global.log(this, "Month: " + cal.get(Calendar.MONTH));
		// Calendar.MONTH counts from 0, so getBirthMonth must use the same base to match. For
		// example 5 March is DATE 5 and MONTH 2.
		if ((cal.get(Calendar.DATE) == birthdayDate) && (cal.get(Calendar.MONTH) == birthdayMonth)) {
			sendToDisplay(L.say("Happy Birthday #1", cc.getShortName(12)));
		}
		if (fatherFrame != null) {
			fatherFrame.setTitle("" + cc.getCustomerName());
		}
		Long debt = new ListSalesTaggedWithCustomerOperation.SumUnbalancedSalesForCustomerOperation(cc).operate();
		// Once a customer is set, the customer button opens that customer's details instead of the
		// chooser.
		openCustomersButton.setAction(new OpenCustomerDetailsAction(cc));
		if (cc.isLoyaltyMember()) {
			openCustomersButton.setIcon(ImageResources.get().findImageIcon("fa_award_16.png"));
		} else {
			openCustomersButton.setIcon(ImageResources.get().findImageIcon("customer_dark32.png"));
			// The second icon call replaces the one just set from the image resources.
			openCustomersButton.setIcon(new ImageIcon(getClass()
					.getResource("/com/daldevex/harmony/resources/images/files/customer_dark32.png")));
		}
		openCustomersButton.setMnemonic('u');
		openCustomersButton.setText("About Customer");

		boolean notifyForDebt = HADataBinder.getBool("debt.sales.notifydue", true);
		// The unpaid list is shown only when the summed debt is above zero and
		// "debt.sales.notifydue" is on (default on). It appears before the cart is repriced.
		if ((debt > 0) && notifyForDebt) {
			List<Sales> pendingForCustomer = new ListSalesTaggedWithCustomerOperation.ListUnbalancedSalesForCustomerOperation(
					cc).operate();
			CustomerBalanceReminderModel sModel = new CustomerBalanceReminderModel(0l, pendingForCustomer);
			SimpleTableInputWithNoticeAreaPanel listEligiblePanel = new SimpleTableInputWithNoticeAreaPanel<>();
			listEligiblePanel.setBalanceValue(debt);
			listEligiblePanel.setModels(sModel);
			listEligiblePanel
					.setQuestion("The customer " + cc.getCustomerName() + " is yet to complete payment for the following sales invoices.");
			listEligiblePanel.setApproveButtonMessage("Ok, Seen");
			NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();
			ops.viewDataBeforeContinue(listEligiblePanel, 600, 400, false);
		}

		boolean notifyForLoyaly = HADataBinder.getBool("loyalty.reward.notifydue", false);
		if (notifyForLoyaly) {
			NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();
			LoyaltyCreditAwardManager loyal = new LoyaltyCreditAwardManager(cc);
			loyal.processAward(ops);
		}

		// Cart prices are recomputed for the customer here, after any debt or loyalty dialog has
		// closed.
		salesShoppingCartModel.addCustomer(cc, generalSalesSettings);
		if ((cal.get(Calendar.DATE) == birthdayDate) && (cal.get(Calendar.MONTH) == birthdayMonth)) {
			showNotifiedMessageToSalesPerson(L.say("Today is #1 Birthday", cc.getFirstname()));
		} else {
			showMessageToSalesPerson("@Selling To #1, No: #2", "customer_info16.png", cc.getShortName(9),
					cc.getMobilePhone());
		}
	}

	private void triggerRealtimeSearchButtonActionPerformed(ActionEvent evt) {
		// Saved per user and passed to the search action together with its setting key.
		HADataBinder.setByUser("search.realtime.at.sales", triggerRealtimeSearchButton.isSelected());
		quicksearchAction.setRealtime(triggerRealtimeSearchButton.isSelected(), "search.realtime.at.sales");
	}

	private void invoiceItemButtonActionPerformed(ActionEvent evt) {
	}

	private void jButton2ActionPerformed(ActionEvent evt) {
	}

	private void customerIDFieldActionPerformed(ActionEvent evt) {
	}

	private void touchQuickButtonActionPerformed(ActionEvent evt) {
		// Admins write the touch setting globally, other users per user. This matches how
		// createAllComponents reads it.
		if (UIContext.get().isAdmin()) {
			HADataBinder.set("ui.sales.cartview.touch", touchQuickButton.isSelected());
		} else {
			HADataBinder.setByUser("ui.sales.cartview.touch", touchQuickButton.isSelected());
		}

	}

	private void dontPrintButtonActionPerformed(ActionEvent evt) {
		HADataBinder.setByUser("receipt.cancel.print.afterpost", dontPrintButton.isSelected());
	}

	// Writes the global discount mode. Unlike the toolbar copy, this handler does not change
	// editBeforeSaleButton1.
	private void editBeforeSaleButtonActionPerformed(ActionEvent evt) {
		if (editBeforeSaleButton.isSelected()) {
			HADataBinder.set("sales.discount.mode", "UNIT_DISCOUNT");
		} else {
			HADataBinder.set("sales.discount.mode", "BULK_DISCOUNT");
		}
	}

	// Opens the quick pick table in a 900 by 450 dialog and shows what was picked in the grid.
	private void inventoryLookupButtonActionPerformed(ActionEvent evt) {
		NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();
		InventoryItemPickTablePanel ipick = new InventoryItemPickTablePanel(SalesViewForItemsPanelTest.this);
		List<ShopItemView> viewList = (List<ShopItemView>) ops.takeInputBeforeContinue(ipick, 900, 450, false);
		Global.log(this, viewList);
		inventoryNavigatorModel.setOpsList(viewList);
	}

	// Each picked item is added at its default quantity without a dialog, since the direct flag
	// skips the editor. The adds are queued on the event thread, so setOpsList below runs first
	// and findItem looks them up in the new list.
	@Override
	public void onItemsSelected(final List<ShopItemView> viewList, String operationType) {
		if (viewList != null) {
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					for (ShopItemView viewList1 : viewList) {
						moveItemToOutgoing(SalesOption.ITEM_DISCOUNT, true, viewList1, 0, 0);
					}
				}
			});
			inventoryNavigatorModel.setOpsList(viewList);
		}
	}

    // Holds the last item passed to onItemSelected, so a second single click on the same item can be
    // told apart from a new one. Nothing shown here clears it.
    // The item currently selected for checkout, publishing or override logging. Null means none,
    // and those actions then skip it.
    private ShopItemView holdingItem;

    // Opens the customer address book, configured to list customers without opening their details,
    // in a 900 by 650 dialog.
    public class OpenCustomers extends HAExtendedUIPluginAction {

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            ops.setFatherFrame(fatherFrame);
            DefaultHarmonyRenderingConfigurableTable addressbook = new DefaultHarmonyRenderingConfigurableTable<>();
            CustomerBookTableRenderingConfigurer custConfigurer =
                    new CustomerBookTableRenderingConfigurer((AbstractReadListOperation) new ListCustomerOperation());
            custConfigurer.setDontOpenDetails(true);
            custConfigurer.setEnclosingParent(addressbook);
            custConfigurer.setContactHeaderInfo("Provide Customer Details. Search or Add New");
            addressbook.configureTable(custConfigurer);
            ops.takeInputBeforeContinue(addressbook, 900, 650);
        }
    }

    // Returns to the "no customer" state: the staff member becomes the buyer and the cart is
    // repriced for them. The chooser action goes back on the customer button, and the field is
    // unlocked with the placeholder that customerIDFieldFocusGained clears.
    private void clearCustomerButtonActionPerformed(ActionEvent evt) {
        Customer currentCustomer = new StaffAsCustomerOperation(UIContext.get().loadCurrentUser()).operate();
        this.setCurrentCustomer(currentCustomer);
        salesShoppingCartModel.addCustomer(currentCustomer, generalSalesSettings);
        openCustomersButton.setAction(new ChooseCustomerAtSalesAction());
        openCustomersButton.setIcon(ImageResources.get().findImageIcon("customer_dark32.png"));

        customerInfoLabel.setText(L.say("Choose Customer ", ""));

        customerIDField.setEnabled(true);
        customerIDField.setEditable(true);
        customerIDField.setText("Search or Add (format Name Mobile)");
        openCustomersButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/customer_dark32.png")));
        openCustomersButton.setMnemonic('u');

    }

    private void itemsDisplayPanelComponentResized(ComponentEvent evt) {
        updateCols();

    }

    // Picks the grid renderer again from the current settings, then sets the grid's column count
    // from the panel width.
    private void updateCols() {
        Boolean usepictures = HADataBinder.getBool("ui.sales.minimal.itemview", false);

        int cellHeight = HADataBinder.getInt("columns.pos.inventory.cellheight", 110);

        if (cellHeight < 60) {
            shopItemViewRenderer = new ShopItemViewGridListRenderer5();
        } else {
            if (usepictures) {
                shopItemViewRenderer = new ShopItemViewPicGridListRenderer();
            } else {
                shopItemViewRenderer = new ShopItemViewGridListRenderer();
            }
        }

        // as many columns as fit the panel width at the automatic cell width
        double width = itemsDisplayPanel.getWidth();
        double celWidht = cellWidthAutoMark;
        double answer = width / celWidht;
        // Math.round rounds half up. A width of 800 with a mark of 260 gives 3.08, so 3 columns;
        // 910 gives 3.5, so 4; a zero width before layout gives 0.
        long r1 = Math.round(answer);
        if (inventoryNavigatorModel != null) {
            inventoryNavigatorModel.updateColumnCount((int) r1);
        }

    }

    private void loggedInUserLabelMouseClicked(MouseEvent evt) {

        // Only a double click offers to lock, and the screen locks only when the user confirms.
        if (evt.getClickCount() > 1) {

            NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
            boolean lockScreenNow = ops.askBeforeContinue(L.say("This Will Lock Your Screen To Prevent Anyone From Using The System Except The Admin?", ""), L.say("Lock Now", ""), L.say("No, Dont Lock", ""));
            if (lockScreenNow) {
                UIContext.get().lockScreen();
            }
        }
    }

    // The settings panel copy drives the dashboard toggle, then the same setting, visibility and
    // refresh steps run as in toggleCategoryDashboardButtonActionPerformed.
    private void toggleCategoriesPanelButtonActionPerformed(ActionEvent evt) {
        toggleCategoryDashboardButton.setSelected(toggleCategoriesPanelButton.isSelected());
        HADataBinder.set("ui.sales.cartview.category.display", toggleCategoryDashboardButton.isSelected());
        salesCategoryLayoutTable1.setVisible(toggleCategoryDashboardButton.isSelected());
        if (toggleCategoryDashboardButton.isSelected()) {
            int columnCount = UIContext.get().loadUISettings().getNoOfItemsInCartView();
            salesCategoryLayoutTable1.setColumnCount(columnCount);
            salesCategoryLayoutTable1.refresh();
        }
    }

    private void openMenuesButtonActionPerformed(ActionEvent evt) {
    }

    // Saves the cart as an order with the given payment method. An empty cart returns before any
    // button changes. While the save runs, the save, web pay and bank transfer buttons are
    // disabled, and they are enabled again at the end. The cart model itself is not cleared here.
    private void createInvoice(PaymentMethod pay) {

        List<SalesPackBean> beansItems = salesShoppingCartModel.getListOfAllItemsInOutGoingCart();
        if (beansItems.isEmpty()) {
            return;
        }

        saveSalesButton.setEnabled(false);
        webMethodButton.setEnabled(false);
        bankTransferButton.setEnabled(false);

        final HarmonyActionExecutor exec = new HarmonyActionExecutor();
        String itag = getCurrentCustomer().getCustomerName();

        Global.log(this, "Invoice Outgoing: " + beansItems + ", currentInvoice: " + currentInvoice);

        // An order being edited is updated under its own reference. Otherwise a new reference is
        // generated and the salesperson is credited.
        if (currentInvoice != null) {
            String refNo = currentInvoice.getInvoiceReference();
            SaveOrderOnlyAction invoice = new SaveOrderOnlyAction(false, currentInvoice, beansItems, getCurrentCustomer(), refNo, this, itag, pay);
            exec.executeAction(invoice);
        } else {
            String refNo = HASettingsRegistry.loadSalesSettings().generateInvoiceTransactID();
            SaveOrderOnlyAction invoice = new SaveOrderOnlyAction(true, getSalesPersonInCharge(), beansItems, getCurrentCustomer(), refNo, this, itag, pay);
            exec.executeAction(invoice);
        }

        // Tells the pending invoices view to refresh, tagged with the customer name.
        UIContext.get().propagateToUIListeners("pending_invoices_action", itag, UIPropagationMode.OBJECT_UPDATE);

        // Clearing the invoice here means the next save creates a new order.
        currentInvoice = null;

        // An invoice list that is not visible yet is reset before being shown, so it loads fresh.
        if (cInvoice.isVisible()) {
            menuSwitcher.fastSwitch(cInvoice);
        } else {
            menuSwitcher.fastSwitch(cInvoice);
            cInvoice.reset();

            cInvoice.setVisible(true);

        }

        saveSalesButton.setText(L.sayInSimpleHTML("Save Order", ""));
        saveSalesButton.setEnabled(true);
        webMethodButton.setEnabled(true);
        bankTransferButton.setEnabled(true);

        deleteInvoiceButton.setEnabled(false);

    }

    private void saveSalesButtonActionPerformed(ActionEvent evt) {
        // Holders of the invoice role save at once. Others must authenticate for that role, and a
        // failed check only shows a denial.
        if (UIContext.get().hasRole("SALES_can_create_invoices")) {
            createInvoice(PaymentMethod.CASH);
        } else {
            boolean ok = UIContext.get().authenticateBeforeContinue("Provide access password to add invoice", new String[]{"SALES_can_create_invoices"});
            if (ok) {
                createInvoice(PaymentMethod.CASH);
            } else {
                NiceDialogInteractionManager.alertInfo("permission denied to create invoice");
            }
        }
    }

    private void fastSaleButtonActionPerformed(ActionEvent evt) {
    }

    private void detailedSaleButtonActionPerformed(ActionEvent evt) {

    }

    // "Sell, Pay Later": places the order as a credit invoice through
    // PlaceOrderDirectInvoiceAction. An empty cart does nothing.
    private void saveInvoiceButtonActionPerformed(ActionEvent evt) {

        boolean useTables = HADataBinder.getBool("ui.sales.tableservice.strategy", Boolean.FALSE);
        Global.log(this, "ui.sales.tableservice.strategy : " + useTables);

        List<SalesPackBean> beansItems = salesShoppingCartModel.getListOfAllItemsInOutGoingCart();
        if (beansItems.isEmpty()) {
            return;
        }

        final HarmonyActionExecutor exec = new HarmonyActionExecutor();

        Global.log(this, "Invoice Outgoing: " + beansItems + ", currentInvoice: " + currentInvoice);
        CustomerLoader loader = new CustomerLoader();

        PlaceOrderDirectInvoiceAction placeOrder = new PlaceOrderDirectInvoiceAction(this.salesShoppingCartModel, loader, this,
                this, generalSalesSettings);
        exec.executeAction(placeOrder);
        Global.log(this, "Nulling Invoice saveInvoiceButtonActionPerformed");
    }

    private void resetButtonActionPerformed(ActionEvent evt) {

    }

    private void toggleProductInfoButtonActionPerformed(ActionEvent evt) {
        // Saved per user and applied at once to the picture and details panel.
        HADataBinder.setByUser("ui.sales.cartview.dashboard", toggleProductInfoButton.isSelected());
        touchDetailsRoundPanel.setVisible(toggleProductInfoButton.isSelected());
    }

    // Checks the held item out online for numPadValue units in this sales session.
    private void checkoutMoreButtonActionPerformed(ActionEvent evt) {
        if (holdingItem != null && numPadValue > 0.00) {
            double movingOut = numPadValue;

            NiceDialogInteractionManager ops = new NiceDialogInteractionManager(fatherFrame);
            CheckoutItemOnlinePlug plug = new CheckoutItemOnlinePlug(this.holdingItem, movingOut, salesShoppingCartModel.getCurrentSalesSessionId());
            ops.runProcessAndClose(plug, true);
            if (!plug.getCheckedOut()) {

            }

        }

    }

    private void addPhotoButtonActionPerformed(ActionEvent evt) {
        // Publishes the held item to the online store. With no held item nothing happens.
        if (holdingItem != null) {
            final HarmonyActionExecutor exec = new HarmonyActionExecutor();
            PublishItemDirectlyToOnlineStoreAction action = new PublishItemDirectlyToOnlineStoreAction(this.holdingItem);
            exec.executeAction(action, fatherFrame);
        }
    }

    private void resetAllChannelsButtonActionPerformed(ActionEvent evt) {
    }

    // Refuses the override for non-admins when "inventory.online.permit.override" is off.
    // Otherwise it asks. Closing the dialog leaves it off, Yes logs a SALES work entry for the
    // held item, and No falls through to the online checkout handler.
    private void overrideWebstoreButtonActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager ops2 = new NiceDialogInteractionManager(fatherFrame);
        boolean allow = HADataBinder.getBool("inventory.online.permit.override", true);
        if ((!allow) && !UIContext.get().isAdmin()) {
            ops2.notifyBeforeClosing("Admin has disabled override of online customers from settings. You cannot sell this product without checking out online");
            overrideWebstoreButton.setSelected(false);

        } else {

            Boolean override = ops2.askBeforeContinue(L.sayInHTML("Enable Override of Webstore Customers. This means you are offline and want to preempt orders coming from your web store. Continue?"), L.say("Yes, Override", ""), L.say("Cancel", ""));
            if (override == null) {
                overrideWebstoreButton.setSelected(false);
            } else if (override) {
                WorkLog wlog = new WorkLog();
                wlog.setWorkLogType("SALES");
                wlog.setWorkStartTime(new Date());
                if (holdingItem != null) {
                    wlog.setWorkTrackingId(holdingItem.getItemIdAsStr());
                }
                wlog.setWorkComments("Override Online Customers Enabled");
                new AddWorkLogToUserOperation(wlog, UIContext.get().loadCurrentUser().getId()).operate();
                overrideWebstoreButton.setEnabled(true);
                overrideWebstoreButton.setSelected(true);
            } else {

                overrideWebstoreButton.setSelected(false);
                checkoutMoreButtonActionPerformed(evt);
                overrideWebstoreButton.setSelected(false);
            }
        }
    }

    private void overrideWebstoreButton1ActionPerformed(ActionEvent evt) {
    }

    private void addServicesPriceButtonActionPerformed(ActionEvent evt) {
    }

    private void deleteInvoiceButtonActionPerformed(ActionEvent evt) {
    }

    private void outgoingSummaryPanelMouseExited(MouseEvent evt) {
        if (numberPadEntered) {
        }
    }

    private void outgoingSummaryPanelMouseEntered(MouseEvent evt) {
        numberPadEntered = true;

    }

    // Saves the dashboard choice globally and shows or hides the category buttons. On show, the
    // column count comes from the user's UI settings and the buttons are refreshed.
    private void toggleCategoryDashboardButtonActionPerformed(ActionEvent evt) {
        HADataBinder.set("ui.sales.cartview.category.display", toggleCategoryDashboardButton.isSelected());
        salesCategoryLayoutTable1.setVisible(toggleCategoryDashboardButton.isSelected());
        if (toggleCategoryDashboardButton.isSelected()) {
            int columnCount = UIContext.get().loadUISettings().getNoOfItemsInCartView();
            salesCategoryLayoutTable1.setColumnCount(columnCount);
            salesCategoryLayoutTable1.refresh();

        }

    }

    private void useNumberPadToSellButtonActionPerformed(ActionEvent evt) {
        // Saved per user under the key createAllComponents reads last at setup.
        HADataBinder.setByUser("ui.sales.cartview.usenumberpad", useNumberPadToSellButton.isSelected());

    }

    private void numberPadPanelMouseEntered(MouseEvent evt) {
        numberPadEntered = true;

    }

    private void numberPadPanelMouseExited(MouseEvent evt) {
        if (numberPadEntered) {
        }
    }

    private void fastSaleButtonPanelMouseEntered(MouseEvent evt) {
        numberPadEntered = true;
    }

    private void fastSaleButtonPanelMouseExited(MouseEvent evt) {
        if (numberPadEntered) {
        }
    }

    private void invoicesOpenButtonActionPerformed(ActionEvent evt) {
        // Shows the saved order list in place of the cart.
        menuSwitcher.fastSwitch(cInvoice);

    }

    // Lists all user accounts for a switch. Choosing none does nothing, and a switch that does not
    // return OK shows an alert.
    private void switchUserButtonActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        SimpleJListChoiceInputPanel<UserKeys> userslist = new SimpleJListChoiceInputPanel<UserKeys>();
        List<UserKeys> users = new ListUserKeysOperation().operate();
        userslist.setModels(users);
        userslist.setListRenderer(new SimpleJListChoiceInputPanel.ChoiceItemRenderer<UserKeys>() {

            @Override
            public String renderItem(UserKeys o) {
                return o.getFullname() + " (" + o.getStaffId() + ")";
            }
        });
        userslist.setQuestion("Select user account profile...");

        UserKeys pass = (UserKeys) ops.takeInputBeforeContinue(userslist, 331, 400);
        if (pass != null) {
            UIContext.LoginStatus ly = UIContext.get().switchUser(ops, pass);
            if (ly != UIContext.LoginStatus.OK) {
                NiceDialogInteractionManager.alertInfo("Unable to switch to user account...Check password");
            }
        }

    }

    private void changeQuickSettingsActionPerformed(ActionEvent evt) {
        // Shows the quick settings panel in a 400 by 450 dialog.
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager(fatherFrame);
        ops.viewDataBeforeContinue(uiSettingsPanel, 400, 450, false);
    }

    // Runs in addition to the button's own action. In restaurant flow it also opens the table
    // address view.
    private void openCustomersButtonActionPerformed(ActionEvent evt) {
        System.out.println("Focus lost 2");
        Boolean useTables = HADataBinder.getBool("ui.sales.pos.restuarant.flow", Boolean.FALSE);
        if (useTables) {
            new TableAddressQuickTable(this);
        }
    }

    private void showCartButtonActionPerformed(ActionEvent evt) {
        // Brings the cart back into view.
        menuSwitcher.fastSwitch(outgoingSalesCartTable);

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
        // Copies the toolbar toggle's state onto the main edit toggle. Its item listener writes
        // the discount mode setting.
        editBeforeSaleButton.setSelected(editBeforeSaleButton1.isSelected());
    }
    
    private void saveToCloudButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Uploads today's report through the executor, parented to the hosting window.
        HarmonyActionExecutor action = new HarmonyActionExecutor(false);
        action.executeAction(new UploadTodayReportAction(), fatherFrame);
    }

    private void customerIDFieldFocusGained(java.awt.event.FocusEvent evt) {
        customerIDField.selectAll();
        // Clears the placeholder text on focus so typing starts in an empty field.
        if(customerIDField.getText().equalsIgnoreCase("Search or Add (format Name Mobile)")){
            customerIDField.setText("");
        }
        if( dialogUI!=null){
            dialogUI.setVisible(false);
        }
    }

    private void customerIDFieldFocusLost(java.awt.event.FocusEvent evt) {
        // Puts the placeholder back when focus leaves while the staff member is still the buyer.
        if(getCurrentCustomer().isStaff(salesPersonInCharge))
            customerIDField.setText("Search or Add (format Name Mobile)");
    }

    private void stockSearchResultsTableMouseEntered(java.awt.event.MouseEvent evt) {
        System.out.println("Entering results table...");
    }

    private void customerIDFieldKeyTyped(java.awt.event.KeyEvent evt) {
    }

    private void queryOrderingComboItemStateChanged(java.awt.event.ItemEvent evt) {
    }

    private void queryOrderingComboActionPerformed(java.awt.event.ActionEvent evt) {
        // The chosen sort key applies to later quick searches.
        quicksearchAction.setSortKeys((InventorySortKey)queryOrderingCombo.getSelectedItem());
    }

    private void editBeforeSaleButton1ItemStateChanged(java.awt.event.ItemEvent evt) {
    // Toggle state maps to "UNIT_DISCOUNT" when selected and "BULK_DISCOUNT" otherwise.
    if(editBeforeSaleButton1.isSelected())
       HADataBinder.set("sales.discount.mode", "UNIT_DISCOUNT");
    else
      HADataBinder.set("sales.discount.mode", "BULK_DISCOUNT"); 
}

    // Sends the cart total to the first FAST-enabled payment terminal. It stops with an alert when
    // none is configured, when that terminal's provider is not "UP-POS", when it is disabled, or
    // when the cart is empty.
    private void fastPayposButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        List<PaymentTermConfig> llo = new ArrayList((Collection) new ListPaymentTerminalSettingsOperation.ListFASTEnabledPaymentTerminalSettingsOperation().operate());

        System.out.println("Found " + llo);

        if (llo.isEmpty()) {
            NiceDialogInteractionManager.alertInfo(L.say("FASTPay 1 has not been configured. Go to Hardware Settings to connect your POS Terminal to enable FASTPay", ""));

            return;
        }

        PaymentTermConfig config = llo.get(0);

        if (config.getProvider().equalsIgnoreCase("UP-POS")) {
            if (config.getEnabled() == true) {
                List<SalesPackBean> beansItems = salesShoppingCartModel.getListOfAllItemsInOutGoingCart();
                if (beansItems.isEmpty()) {
                    NiceDialogInteractionManager.alertInfo(L.say("Nothing to pay for. Choose products.!", ""));
                    return;
                }
                HarmonyActionExecutor exec = new HarmonyActionExecutor();
                String itag = getCurrentCustomer().getCustomerName();
                Global.log(this, "Invoice Outgoing: " + beansItems + ", currentInvoice: " + currentInvoice);
                // As in createInvoice, an order being edited keeps its reference, otherwise a new
                // one is generated. The invoice is cleared after the action starts.
                if (currentInvoice != null) {
                    String refNo = currentInvoice.getInvoiceReference();
                    UnifiedPaymentsTerminalSalesDirectAction invoice = new UnifiedPaymentsTerminalSalesDirectAction(currentInvoice, config, beansItems, getCurrentCustomer(), refNo, this, itag);

                    exec.executeAction(invoice);
                } else {
                    String refNo = HASettingsRegistry.loadSalesSettings().generateInvoiceTransactID();
                    UnifiedPaymentsTerminalSalesDirectAction invoice = new UnifiedPaymentsTerminalSalesDirectAction(beansItems, config, getCurrentCustomer(), refNo, this, itag);

                    exec.executeAction(invoice);
                }
                currentInvoice = null;
            } else {
                NiceDialogInteractionManager.alertInfo(L.say("You have no DirectPay Terminal configured on Priority 1", ""));

                return;
            }
        } else {
            NiceDialogInteractionManager.alertInfo(L.say("You have no DirectPay enabled Terminal configured on Priority 1", ""));

            return;
        }
    }

    private void exitAppButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Logs the user out with a self-logout reason.
        UIContext.get().logoutUser("Self logout");
    }

    private void allStoresCheckButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Searches every store channel through the global store action.
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        exec.executeAction(new FindItemFromGlobalStoreAction());
    }

    private void printCashierReportButtonActionPerformed(java.awt.event.ActionEvent evt) {
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
    }

    // Verifies a bank transfer only for a selected order flagged as needing pay verification. Each
    // other case shows its own alert.
    private void verifyEPayButtonActionPerformed(java.awt.event.ActionEvent evt) {
       if(currentInvoice!=null){
            if(currentInvoice.getNeedsPayVerify()){
                List<SalesPackBean> beansItems = salesShoppingCartModel.getListOfAllItemsInOutGoingCart();
                HarmonyActionExecutor exec = new HarmonyActionExecutor();
                BankTransferVerifySalesDirectAction act = new BankTransferVerifySalesDirectAction(beansItems, getSalesPersonInCharge(), currentInvoice, getCurrentCustomer(), this);
                exec.executeAction(act);
            }else{
                NiceDialogInteractionManager.alertInfo(L.say("The current order has no pending epayments ongoing", ""));
            }
        }else{
            NiceDialogInteractionManager.alertInfo(L.say("No order currently selected", ""));
        }
    }

    private void printEpaySlipButtonActionPerformed(java.awt.event.ActionEvent evt) {
                
    }

    private void dayReportButtonPanel2MouseEntered(java.awt.event.MouseEvent evt) {
    }

    private void dayReportButtonPanel2MouseExited(java.awt.event.MouseEvent evt) {
    }

    private void bankTransferButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Same role and password check as saving an order, but the order is saved with electronic
        // transfer as payment.
        if (UIContext.get().hasRole("SALES_can_create_invoices")) {
            createInvoice(PaymentMethod.ETRANSFER);
        } else {
            boolean ok = UIContext.get().authenticateBeforeContinue("Provide access password to add invoice", "SALES_can_create_invoices");
            if (ok) {
                createInvoice(PaymentMethod.ETRANSFER);
            } else {
                NiceDialogInteractionManager.alertInfo("permission denied to create invoice");
            }
        }
    }

    private void webMethodButtonActionPerformed(java.awt.event.ActionEvent evt) {
        
        Customer cust = getCurrentCustomer();
        if(UIContext.get().hasRole("SALES_can_create_invoices"))
            createInvoice(PaymentMethod.WEB_PAY);
        else{
            boolean ok = UIContext.get().authenticateBeforeContinue("Provide access password to add invoice", "SALES_can_create_invoices");
            if(ok)
                createInvoice(PaymentMethod.WEB_PAY);
            else
                NiceDialogInteractionManager.alertInfo("permission denied to create invoice");
        }
        
    }

    private void addPictureButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Opens the picture publish panel for the held item in a 470 by 600 dialog.
        if( holdingItem!=null){
            NiceDialogInteractionManager ops = new NiceDialogInteractionManager(fatherFrame);
            AddItemPicturePublishPanel1 action = new AddItemPicturePublishPanel1(holdingItem);
            ops.takeInputBeforeContinue(action, 470, 600);
        }
    }

    private void switchUserButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        // Lists staff. Choosing one reloads the order line table for that staff member.
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager(fatherFrame);
        SalesStaffOperationListPanel spanel = new SalesStaffOperationListPanel(new StaffSalesPostingInterface() {
            @Override
            public void processStaffForCurrentSale(UserKeys staff, NiceDialogInteractionManager ops) {

                if (cInvoice != null) {
                    cInvoice.resetAndLoad(staff);
                }
            }
        });
        ops.viewDataBeforeContinue(spanel, 600, 500);
    }

    private void activateCouponButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // An enabled field applies its code. A disabled field is unlocked for users who hold the
        // manager discount role. Users without that role apply whatever text the disabled field
        // holds.
        if(couponCodeField.isEnabled() || !UIContext.get().hasRole(salesPersonInCharge, "MANAGER_can_give_special_discount"))
            loadCoupon(couponCodeField.getText());
        else
            couponCodeField.setEnabled(true);
    }

    private void couponCodeFieldFocusGained(java.awt.event.FocusEvent evt) {
        
    }

    private void couponCodeFieldFocusLost(java.awt.event.FocusEvent evt) {
    }

    private void couponCodeFieldActionPerformed(java.awt.event.ActionEvent evt) {
        loadCoupon(couponCodeField.getText());
    }
    
    // Applies a code to the current customer's cart. A zero discount shows the processor's remarks
    // and selects the text for retyping. Any other result locks the field, so a second code needs
    // the clear button first.
    private void loadCoupon(String couponCode){
        Customer cust = getCurrentCustomer();      
        long totalDiscount = cAction.applyPromoCodeToModel(couponCode, cust);
                       Global.log(this, "Details Sales Discount Code: "+totalDiscount);
                if(totalDiscount == 0){
                    NiceDialogInteractionManager.alertInfo(cAction.getPromoRemarks());
                    couponCodeField.selectAll();
                }else{
                    couponCodeField.setEditable(false);
                    couponCodeField.setEnabled(false);
                }
    }

    private void couponCodeFieldKeyTyped(java.awt.event.KeyEvent evt) {
        
    }

    // Removes applied codes for the current customer and unlocks the field for a new one.
    private void resetCouponCodeFieldActionPerformed(java.awt.event.ActionEvent evt) {
        Customer cust = getCurrentCustomer();
        cAction.resetCodes(cust);
        couponCodeField.setText("");
        couponCodeField.setEditable(true);
        couponCodeField.setEnabled(true);
    }

    private void couponsPanelMouseEntered(java.awt.event.MouseEvent evt) {
    }

    private void couponsPanelMouseExited(java.awt.event.MouseEvent evt) {
    }

    // Exposes the main search field to components that run search or key bindings.
    @Override
    public FadeTextField getISearchField() {
            return iSearchField;
    }

    private class CustomerLoader implements SalesCustomerLoader {
        
        @Override
        public Customer getLastActiveCustomer(){
            return getCurrentCustomer();
        }

        @Override
        public Customer reloadCustomer() {
            return getCustomer();
        }

        public Customer getCustomer() {

            Customer cust = getCurrentCustomer();

            if (cust.isStaff(getSalesPersonInCharge())) {
                String customerId = customerIDField.getText();                

                if (customerId.trim().isEmpty()) {
                    // is staff, return staff as customer 
                    return new StaffAsCustomerOperation(UIContext.get().loadCurrentUser()).operate();
                } else {
                    Customer icustomers = new LoadCustomerWithReferenceOperation(customerId).operate();
                    System.out.println("Found...." + icustomers);
                    if(icustomers==null){
                         icustomers = new LoadCustomerWithReferenceOperation(customerId).operate();
                         if(icustomers==null){
                          icustomers = new LoadCustomerWithReferenceOperation(customerId).operate();
                         }
                    }
                    if (icustomers != null) {
                        return icustomers;
                    }else if(enterCustomerAction!=null){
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
    public void onApprove(ShopItemView data) {
    }

    // Approves an item from the grid, a category or the context menu. It uses the grid's copy of
    // the item, records the requested volume and holds it. An item already in the cart is selected
    // there and topped up, directly or through the editor. A new item goes through the click path,
    // and an unknown item gets a message.
    @Override
    public void onApprove(ShopItemView data, Double dval) {
                ShopItemView found = inventoryNavigatorModel.findItemOnly(data);
                if (found != null) {
                    found.setInvoiceVolume(dval);
                    holdingItem = found;
                    if (salesShoppingCartModel.containsItem(found)) {
                        salesShoppingCartModel.findByCode(found.getItemId());
                        // Direct scan with editing off adds the default quantity without a dialog.
                        // Any other combination opens the per-item editor.
                        if (directScanToOutCheck.isSelected()==true && editBeforeSaleButton.isSelected()==false) {
                            moveItemToOutgoing(SalesOption.BULK_DISCOUNT, true, found, -1, -1);
                        } else {
                            moveItemToOutgoing(SalesOption.ITEM_DISCOUNT, false, found, -1, -1);
                        }
                    } else {
                        moveItemOnClickToOutgoing(found, inventoryNavigatorModel.getLocatedRow(), inventoryNavigatorModel.getLocatedColumn());
                    }
                } else {                    
                    showMessageToSalesPerson("This Item Does Not Exist in the database");                    
            }

        
    }

    // UI options passed to the grid renderer for every cell.
    private Map<String, Object> buttonUIConfigMap = new HashMap();
    private Customer currentCustomerBuyer;
    // Set just before the hosting window is hidden after a successful sale.
    boolean disableFatherFrameCloseNotification;
    // Category presenter last given to setCurrent. It is cleared on each reset.
    GenericItemCategoryViewPresenter presenter;
    
    // One renderer instance draws every item cell. It is refilled with the cell's item, the cart
    // and the selection state before its component is returned. Null cells get the blank panel.
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        if (value == null) {
            return empty;
        }
        ShopItemView iview = (ShopItemView) value;
        boolean selected = (isSelected || hasFocus);
        shopItemViewRenderer.setValue(iview, salesShoppingCartModel, selected, buttonUIConfigMap);
        return shopItemViewRenderer.getComponent();

    }
    
    public final void setCurrentCustomer(Customer curr) {
        currentCustomerBuyer = curr;
    }

    @Override
    public final Customer getCurrentCustomer() {
        return currentCustomerBuyer;
    }
    
    
    // Empties the cart and clears the held item, invoice and presenter but keeps the same cart
    // session and customer, unlike resetSales. Used before loading an order into the current
    // session.
    public void lightReset(){
                resetButton.setEnabled(false);
                deleteInvoiceButton.setEnabled(false);
                resetButton.setText("Reset Sale");
                presenter = null;
                holdingItem = null;
                currentInvoice = null;
                checkoutMoreButton.setEnabled(false);
                mani.resetRealtimeBlockMap();
                saveInvoiceButton.setEnabled(true);
                menuSwitcher.fastSwitch(outgoingSalesCartTable);
                resetButton.setEnabled(true);
                salesShoppingCartModel.emptyOutgoingSalesCartBeanMap(true);
        
    }

	// ASYNC_PROCESSING hides the order list and shows a loading total while an order's lines load.
	// FAST_CHECKOUT loads the finished order into the cart, labels the buttons for editing and
	// deleting it, and sets its customer. A treated order is refused.
	@Override
	public void processAsyncInvoiceItem(Map<Long, SalesPackBean> allcartsMap, LinkedList<Long> barcodeTagList,
			CustomerInvoice invoice, Customer customer, InvoiceProcessType iType) {
		switch (iType) {
		case ASYNC_PROCESSING:
			cInvoice.setVisible(false);
			outgoingCartItemTotalPriceLabel.setText("Loading...Wait");
			menuSwitcher.fastSwitch(outgoingSalesCartTable);
			break;
		case FAST_CHECKOUT:
			lightReset();
			System.out.println("Invoice: " + invoice.getTreated() + "invoice.getTreated(): " + invoice.getInvoiceClosed());

			if (invoice.getTreated()) {
				NiceDialogInteractionManager.alertInfo(fatherFrame, L.say("Cart already treated!", new String[]{""}));
				return;
			}

			currentInvoice = invoice;
			saveSalesButton.setText(L.say("Edit Order", new String[]{""}));
			deleteInvoiceButton.setEnabled(true);
			deleteInvoiceButton.setAction(new DeleteInvoiceAction());
			deleteInvoiceButton.setIcon(ImageResources.get().findImageIcon("invoice_delete.png", false));
			deleteInvoiceButton.setText("Delete Order");
			deleteInvoiceButton.setToolTipText("Removes cart and deletes it");

			showNotifiedMessageToSalesPersonWithIcon("Order No: " + invoice.getInvoiceReference(), "");
			// The loaded lines go into the current model, and the table control and cart table are
			// pointed at it again so they show the same session.
			this.salesShoppingCartModel.addStateItems(customer, allcartsMap, barcodeTagList);
			this.salesTableControl.setSalesShoppingCartModel(salesShoppingCartModel);
			this.outgoingSalesCartTable.getTable().setModel(salesShoppingCartModel);
			this.processCustomer(customer);
			this.updateCartInfoDisplay(salesShoppingCartModel.getTotalAmountReceivableInCart(),
					salesShoppingCartModel.getTotalItemsCountInCart());
			// When "policy.invoice.same.day.only" is on, the buttons are wired without the date
			// check. When it is off, the date check below applies.
			Boolean enableSameDayInvoiceOnly = HADataBinder.getBool("policy.invoice.same.day.only", Boolean.FALSE);
			if (enableSameDayInvoiceOnly) {
				updateButtonActionEvents();

			} else {
				// orders from an earlier day are only accepted for admins and managers
				if (DateUtils.isSameDay(invoice.getInvoiceTime(), new Date())
						|| UIContext.get().isAdmin() || UIContext.get().isManager()) {
					updateButtonActionEvents();
				} else {
					NiceDialogInteractionManager.alertInfo(fatherFrame,
							L.say("This Order is no longer valid for today", new String[]{""}));
					resetSales();
					return;
				}
			}

		}
	}

	// Handles an invoice chosen from the list. A template always takes the TEMPLATE path, whatever
	// type was passed.
	@Override
	public void processInvoiceItem(CustomerInvoice invoice, InvoiceProcessType iType) {
		HarmonyActionExecutor haex = new HarmonyActionExecutor();

		if (invoice.isTemplate()) {
			iType = InvoiceProcessType.TEMPLATE;
		}

		switch (iType) {
		case FAST_CHECKOUT:
			// FAST_CHECKOUT rebuilds each saved line with its stored price, quantity, discount and
			// audit id. It puts them in the cart directly, without new outgoing records or grid
			// deductions. An invoice from an earlier day is reset unless the user is an admin or
			// manager.
			resetSales();
			if (invoice.getTreated()) {
				NiceDialogInteractionManager.alertInfo(fatherFrame, L.say("Invoice already treated!", new String[]{""}));
				return;
			}

			currentInvoice = invoice;
			saveSalesButton.setText("Update Invoice");
			deleteInvoiceButton.setEnabled(true);
			deleteInvoiceButton.setAction(new DeleteInvoiceAction());
			deleteInvoiceButton.setIcon(ImageResources.get().findImageIcon("invoice_flat16.png"));
			deleteInvoiceButton.setText("Delete Invoice");
			deleteInvoiceButton.setToolTipText("Removes invoice and deletes it");
			showNotifiedMessageToSalesPersonWithIcon("Invoice No " + currentInvoice.getInvoiceReference(), "");
			Customer cn = new InvoiceOperations.LoadCustomerForInvoiceOperation(invoice).operate();
			List<SalesPack> aitemsdd = new ListItemsUnderInvoiceOperation(invoice).operate();
			List<SalesPackBean> sbeansList = new ArrayList<SalesPackBean>();
			for (SalesPack salesPack : aitemsdd) {
				ShopItemView item = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(salesPack.getId()).operate();
				SalesPackBean sbean = new SalesPackBean(item, item.getUnitPrice());
				sbean.setUnitPrice(salesPack.getUnitItemPrice());
				sbean.setQuantity(salesPack.getQuantity());
				sbean.setUnitDiscount(salesPack.getUnitItemDiscount());
				sbean.setOutGoingAuditRefId(salesPack.getId());
				sbean.autoManagePricing(cn, salesPack.getUnitItemPrice(), this.generalSalesSettings.isAutoLoyal(),
						this.generalSalesSettings.isSystemManagedPricingAndDiscounts(),
						this.generalSalesSettings.isWholesaleOnly(), this.generalSalesSettings.isDiscount());
				sbeansList.add(sbean);
			}
			this.salesShoppingCartModel.putAllItems(sbeansList);
			processCustomer(cn);
			if (DateUtils.isSameDay(invoice.getInvoiceTime(), new Date())
					|| UIContext.get().isAdmin() || UIContext.get().isManager()) {
				updateButtonActionEvents();
			} else {
				NiceDialogInteractionManager.alertInfo(fatherFrame,
						L.say("This invoice is no longer valid for today", new String[]{""}));
				resetSales();
				return;
			}
			break;
		case RECEIPT:
			HAExtendedUIPluginAction action;
			// A closed invoice opens its receipt. Failing to build that means no sales event is
			// linked, and the user is told to recreate it. An open invoice is loaded for sale.
			if (invoice.getInvoiceClosed()) {
				try {
					action = new LoadReceiptModelForSalesAction(invoice);
				} catch (Exception ex) {
					Global.log(this, ex);
					NiceDialogInteractionManager.alertInfo(fatherFrame,
							L.say("Invoice Is No Longer Connected With Any Sales Event. Please Re-Create the Invoice",
									new String[]{""}));
					return;
				}
			} else {
				action = new LoadInvoiceForSalesAction(invoice, this, generalSalesSettings);
			}

			haex.setRunInAwtThread(true);
			haex.executeAction(action);

			break;
		// OUTGOING adds each line through addItemsToSalesCart, which records outgoing stock and
		// lowers the grid. Only lines with stock, services or pre-order support are added. An
		// earlier-day invoice here only warns and stays loaded.
		case OUTGOING:
			resetSales();
			if (invoice.getTreated()) {
				NiceDialogInteractionManager.alertInfo(fatherFrame, L.say("Invoice already treated!", new String[]{""}));
				return;
			}

			currentInvoice = invoice;
			saveSalesButton.setText("Update Invoice");
			deleteInvoiceButton.setEnabled(true);
			deleteInvoiceButton.setEnabled(true);
			deleteInvoiceButton.setAction(new DeleteInvoiceAction());
			deleteInvoiceButton.setIcon(ImageResources.get().findImageIcon("invoice_flat16.png"));
			deleteInvoiceButton.setText("Delete Invoice");
			deleteInvoiceButton.setToolTipText("Removes invoice and deletes it");

			Customer c = new InvoiceOperations.LoadCustomerForInvoiceOperation(invoice).operate();
			List<SalesPack> aitems = new ListItemsUnderInvoiceOperation(invoice).operate();
			List<ShopItemView> iitems = new ArrayList<>();
			for (SalesPack salesPack : aitems) {

				ShopItemView item = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(salesPack.getId()).operate();
				iitems.add(item);
				// only stocked items, services and pre-order items go into the cart
				if ((item.getVolume() > 0d) || item.isServices() || item.loadItemObject().getSupportPreOrder()) {
					SalesPackBean sbean = new SalesPackBean(item, item.getUnitPrice());
					sbean.setQuantity(salesPack.getQuantity());
					sbean.setUnitDiscount(salesPack.getUnitItemDiscount());
					this.addItemsToSalesCart(sbean, item.getComesInCarton(), salesPack.getQuantity());
				}
			}
			inventoryNavigatorModel.setOpsList(iitems);
			processCustomer(c);
			updateButtonActionEvents();
			if (!(DateUtils.isSameDay(invoice.getInvoiceTime(), new Date())
					|| UIContext.get().isAdmin() || UIContext.get().isManager()))
				NiceDialogInteractionManager.alertInfo(fatherFrame,
						L.say("This invoice is no longer for today", new String[]{""}));
			break;
		// TEMPLATE adds every line anew at its saved quantity, then fades to the items display.
		case TEMPLATE:

			List<SalesPack> items = new ListItemsUnderInvoiceOperation(invoice).operate();
			for (SalesPack salesPack : items) {
				ShopItemView selected = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(salesPack.getId()).operate();
				double qtyInPack = salesPack.getQuantity();
				SalesPackBean bean = new SalesPackBean(selected);
				bean.setItem(selected, qtyInPack);
				this.addItemsToSalesCart(bean, selected.getComesInCarton(), qtyInPack);

			}

			menuSwitcher.fadeThruPanels(itemsDisplayPanel);
			break;
		case RESET:
			Global.log(this, "Reseting Sales after invoice");
			resetSales();
			if (cInvoice != null) {
				cInvoice.reset();
			}

			break;
		}
	}

	// Deletes the order or invoice being edited. It refuses a closed invoice and one already
	// linked to sales. Nothing happens with no current invoice.
	@UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "SALES_can_delete_invoices")
	private class DeleteInvoiceAction extends HAExtendedUIPluginAction {

		@Override
		public void performAction(NiceDialogInteractionManager ops) {

			if (currentInvoice == null) {

				return;
			}
			if (currentInvoice.getInvoiceClosed()) {
				ops.notifyBeforeClosing(
						L.say("Invoice has been posted to sales account and closed and cannot be deleted",
								new String[]{""}));
				return;
			}

			if (currentInvoice.getConnectedSales() != null) {
				ops.notifyBeforeClosing(
						L.say("This invoice has been posted to sales account and may no longer be edited. Clone instead",
								new String[]{""}));
				return;
			}

			CreateInvoiceForCustomerOperation.DeleteInvoiceOperation del = new CreateInvoiceForCustomerOperation.DeleteInvoiceOperation(currentInvoice);
			boolean deleted = del.operate();

			if (deleted)
				ops.notifyBeforeClosing(L.say("Invoice Deleted", new String[]{""}));
			else {
				ops.notifyBeforeClosing(L.say("Could Not Delete Invoice Due To integrity issues", new String[]{""}));
				return;
			}
			// The log entry, the invoice list reset and the sales reset happen only after a
			// successful delete.
			logUserAction("Invoice " + currentInvoice.getInvoiceReference() + "deleted");
			cInvoice.reset();

			resetSales();

		}

	}

    // Adds a "Delete Invoice" button to the detailed sale toolbar. The local variable shadows the
    // saveSalesButton field, so the field's button is untouched.
    public void addDeleteInvoice() {
        JButton saveSalesButton = new JButton();
        saveSalesButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        saveSalesButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/save16.png")));
        saveSalesButton.setMnemonic('u');
        saveSalesButton.setText("Delete Invoice");
        saveSalesButton.setToolTipText("Removes invoice and deletes it");
        saveSalesButton.setBorder(BorderFactory.createEmptyBorder(3, 12, 6, 12));
        saveSalesButton.setFocusable(false);
        saveSalesButton.setOpaque(false);
        saveSalesButton.setPreferredSize(new Dimension(103, 27));
        jToolBar5.add(saveSalesButton);
    }

    // Adds an item under a discount policy. After the permission check, a new item is built at the
    // requested quantity (BULK_DISCOUNT) or taken from an editor (ITEM_DISCOUNT). It is recorded
    // as outgoing, priced, deducted from the grid and added. An item already in the cart is
    // repriced and increased by the quantity.
    @Override
    public void addItemsToSalesCart(SalesOption salesDiscountPolicy, ShopItemView selected, boolean carton12, Double qty, String typeOfService) {
        Double inCart = salesShoppingCartModel.getVolumeInCart(selected);
        
        if(!itemPermittedToSell(selected, inCart, qty)) {
            return;
        }
        SalesPackBean bean = null;
        selected = inventoryNavigatorModel.findItem(selected);

        if (!salesShoppingCartModel.containsItem(selected)) {
            switch(salesDiscountPolicy) {
                case BULK_DISCOUNT:
                    bean = new SalesPackBean(selected);
                    bean.setItem(selected, qty);
                    // "SERVICE", compared ignoring case, marks the bulk line as a service. Carton
                    // sales pass "STOCK".
                    if (typeOfService.equalsIgnoreCase("SERVICE")) {
                        bean.setServices(true);
                    }
                    bean.autoManagePricing(getCurrentCustomer(), selected.getUnitPrice(), generalSalesSettings.isAutoLoyal(), generalSalesSettings.isSystemManagedPricingAndDiscounts(), generalSalesSettings.isWholesaleOnly(), generalSalesSettings.isDiscount());
                    break;
                case ITEM_DISCOUNT:
                    NiceDialogInteractionManager uiinput = new NiceDialogInteractionManager(fatherFrame);
                    // Raw items, and all items in raw sell mode, use the raw material editor.
                    // Otherwise the editor is chosen in this order: number pad for goods when
                    // enabled, raw editor for raw-format services, standard item editor.
                    if(!generalSalesSettings.getSellInRawMode() && !selected.isRaw()) {
                        if(!selected.isServices() && useNumberPadToSellButton.isSelected()) {
                            OutgoingNumberPadSalesInfoEditor detailsForm = new OutgoingNumberPadSalesInfoEditor();
                            detailsForm.setItemView(selected, salesShoppingCartModel.getCurrentSalesSessionId());
                            detailsForm.setCustomer(this.getCurrentCustomer());
                            bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 330, 550);
                            mani.resetRealtimeBlockMap(selected.getItemId());
                        } else if(selected.isServices() && selected.getServiceRecord() != null && selected.getServiceRecord().getInRawFormat()) {
                            OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();
                            detailsForm.setItemView(getCurrentCustomer(), selected, salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
                            detailsForm.setCustomer(this.getCurrentCustomer());

                            bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                            mani.resetRealtimeBlockMap(selected.getItemId());
                        } else {
                            OutgoingIntItemSalesInfoEditor detailsForm = new OutgoingIntItemSalesInfoEditor();
                            detailsForm.setItemView(getCurrentCustomer(), selected, salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
                            detailsForm.setCustomer(this.getCurrentCustomer());

                            bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                            mani.resetRealtimeBlockMap(selected.getItemId());
                        }
                    }else{
                        OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();
                        detailsForm.setItemView(getCurrentCustomer(), selected, salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
                        bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                        mani.resetRealtimeBlockMap(selected.getItemId());
                    }
                    if (bean != null) {
                        bean.setServices(selected.isServices());
                    }
                    mani.resetRealtimeBlockMap(selected.getItemId());
                    break;
            }
            // A cancelled editor leaves the cart and grid untouched.
            if (bean == null) {
                mani.resetRealtimeBlockMap(selected.getItemId());
                return;
            }
            // The outgoing record's code is the session id, a dash and the item barcode, for
            // example session "S1" and barcode "123" give "S1-123". removeCartSale uses the same
            // form.
            CreateOutGoingSalesItemOperation outgoingcall = new CreateOutGoingSalesItemOperation(bean, this.getSalesPersonInCharge(), selected, bean.getQuantity(), salesShoppingCartModel.getCurrentSalesSessionId() + "-" + bean.getBarcode(), selected.isCheckedOnline());
            bean = outgoingcall.operate();
            bean.autoManagePricing(this.getCurrentCustomer(), selected.getUnitPrice(), generalSalesSettings.isAutoLoyal(), generalSalesSettings.isSystemManagedPricingAndDiscounts(), generalSalesSettings.isWholesaleOnly(), generalSalesSettings.isDiscount());
            inventoryNavigatorModel.deductQuantity(selected, bean.getQuantity(), 0, 0);
            salesShoppingCartModel.createNewCartSale(selected, bean);
            salesShoppingCartModel.updateOutgoingProductPrices(bean, getCurrentCustomer(), generalSalesSettings);
        } else {
            bean = salesShoppingCartModel.getRelatedBean(selected);
            bean.autoManagePricing(getCurrentCustomer(), selected.getUnitPrice(), generalSalesSettings.isAutoLoyal(), generalSalesSettings.isSystemManagedPricingAndDiscounts(), generalSalesSettings.isWholesaleOnly(), generalSalesSettings.isDiscount());
            inventoryNavigatorModel.deductQuantity(selected, qty, 0, 0);
            salesShoppingCartModel.updateCartSale(selected, bean, qty);
            salesShoppingCartModel.updateOutgoingProductPrices(bean, getCurrentCustomer(), generalSalesSettings);
        }
        updateButtonActionEvents();
        sendToDisplay(bean, salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());
    }

    // Adds a ready-made line, as used when loading invoices. It checks permission and the store
    // quantity, records outgoing stock, prices the line, lowers the grid and creates a new cart
    // sale for it whether or not the item is already in the cart.
    public void addItemsToSalesCart(SalesPackBean bean, boolean carton12, Double qty) {
        if(bean == null) {
            return;
        }
        ShopItemView selected = bean.getItem();
        Double inCart = salesShoppingCartModel.getVolumeInCart(selected);
        if(!itemPermittedToSell(selected, inCart, qty)) {
            return;
        }
        this.iSearchField.selectAll();
        // A quantity the store no longer holds stops the add with a notice naming the item.
        if (!selected.verifyQuantity(qty)) {
            NiceDialogInteractionManager ops = new NiceDialogInteractionManager(fatherFrame);
            ops.notifyBeforeClosing(L.say("Item #1 Is No Longer Registered To Be Available In Store. Consult Inventory", new String[]{selected.getItemDescription()}));
            return;
        }
        String tranCode = salesShoppingCartModel.getCurrentSalesSessionId() + "-" + bean.getBarcode();
        
            CreateOutGoingSalesItemOperation outgoingcall = new CreateOutGoingSalesItemOperation(bean, this.getSalesPersonInCharge(), selected, bean.getQuantity(), tranCode, selected.isCheckedOnline());
            bean = outgoingcall.operate();

            bean.autoManagePricing(getCurrentCustomer(), selected.getUnitPrice(), generalSalesSettings.isAutoLoyal(), generalSalesSettings.isSystemManagedPricingAndDiscounts(), generalSalesSettings.isWholesaleOnly(), generalSalesSettings.isDiscount());
            inventoryNavigatorModel.deductQuantity(selected, bean.getQuantity(), 0, 0);
            salesShoppingCartModel.createNewCartSale(selected, bean);
            salesShoppingCartModel.updateOutgoingProductPrices(bean, getCurrentCustomer(), generalSalesSettings);
        updateButtonActionEvents();
        sendToDisplay(bean, salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());
    }
    
    // Refreshes the total label, payment buttons and customer display for a line in one call.
    private void updateDisplays(SalesPackBean bean) {
        this.updateCartInfoDisplay(salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());
        this.updateButtonActionEvents();
        sendToDisplay(bean, salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());
    }

    @Override
    public boolean updateInvoices() {
        return false;
    }

    // Rebuilds the detailed, fast and cash or QR payment actions around the current cart, a fresh
    // CustomerLoader and currentInvoice. The actions capture the invoice when built, so this must
    // run again whenever currentInvoice changes.
    @Override
    public void updateButtonActionEvents() {
        SalesViewForItemsPanelTest.CustomerLoader loader = new SalesViewForItemsPanelTest.CustomerLoader();
        DetailSalesAction dSell = new DetailSalesAction(salesShoppingCartModel, loader, this, generalSalesSettings);
        dSell.setFatherFrame(this.fatherFrame);
        dSell.setInvoice(currentInvoice);
        this.detailedSaleButton.setAction(dSell);
        this.detailedSaleButton.setEnabled(true);
        this.fastSaleButton.setEnabled(true);
        CheckOutSalesAction checkSell = new CheckOutSalesAction(salesShoppingCartModel, loader, this, generalSalesSettings);
        checkSell.setFatherFrame(fatherFrame);
        checkSell.setInvoice(currentInvoice);
        this.fastSaleButton.setAction(checkSell);
        this.fastSaleButton.setText(L.say("Accept Pay...", new String[]{""}));

        // "sales.posting.default.cash" chooses cash-only posting for the small pay button.
        // Otherwise it gets QR code payment with no text.
        Boolean favourCashPostings = HADataBinder.getBool("sales.posting.default.cash", Boolean.FALSE);
        if(favourCashPostings) {
            CheckOutSalesAction cashSell = new CashOnlySalesAction(salesShoppingCartModel, loader, this, this, generalSalesSettings);
            this.mobilePayOrCashButton.setAction(cashSell);
            this.mobilePayOrCashButton.setIcon(ImageResources.get().findImageIcon("cashonly24.png", false));
        } else {
            CheckOutSalesAction cashSell = new QRCodePaymentProcessingAction(salesShoppingCartModel, loader, this, this, generalSalesSettings);
            this.mobilePayOrCashButton.setAction(cashSell);
            this.mobilePayOrCashButton.setIcon(ImageResources.get().findImageIcon("mobile_pay24.png", false));
            this.mobilePayOrCashButton.setText("");
        }
        this.mobilePayOrCashButton.setMnemonic('c');
        this.fastSaleButton.setMnemonic('n');
        this.detailedSaleButton.setMnemonic('d');
        this.detailedSaleButton.setIcon(ImageResources.get().findImageIcon("cartn16.png", false));
        this.fastSaleButton.setIcon(null);
    }
    
    // Sends a line to the customer display only when the hardware settings use the display pool.
    // Names are cut to 20 characters, for example "Rice bag 50kg premium quality" becomes "Rice
    // bag 50kg premiu", followed by the line balance and the cart total in brackets. A zero item
    // count sends "Cart Empty!" instead.
    @Override
    public void sendToDisplay(SalesPackBean selected, Long costTotal, Double countTotal) {
        HardwareSettings hard = HASettingsRegistry.getHardwareSetting();
        if(hard.getUseCustomerDisplayPool()) {
            Global.log(this, "Sending To Display...");
            String itemDisplay = selected.getItem().getItemDescription();
            if(itemDisplay.length() > 20) {
               itemDisplay = itemDisplay.substring(0, 20);
            }
            Long price = selected.getUnitBalance();
            String message = itemDisplay + " - " + CommonMathsUtil.formatToOrdinaryViewable(price) + " (" + CommonMathsUtil.formatToOrdinaryViewable(costTotal) + ")";
            if(countTotal == 0D) {
                message = "Cart Empty!";
            }
            Global.log(this, "Sending display: " + message);
            UIContext.get().propagateToUIListeners("com-device-plug", message, UIPropagationMode.COM_DEVICES_DISPLAY);          
        } else {
            System.out.println("No display set...");
        }
    }
    
    // Sends free text to the customer display, again only when the display pool is in use.
    @Override
    public void sendToDisplay(String message) {
        HardwareSettings hard = HASettingsRegistry.getHardwareSetting();
        if(hard.getUseCustomerDisplayPool()) {
            UIContext.get().propagateToUIListeners("com-device-plug", message, UIPropagationMode.COM_DEVICES_DISPLAY);          
        }
    }

    // Sets a cart line to an exact quantity and lowers the grid by the difference. For example
    // going from 2 to 5 passes 3, and lowering from 5 to 2 passes -3. Quantities beyond store
    // stock and items not in the cart are refused.
    public void setCartSale(ShopItemView selected, Double qty) {
        if (!selected.verifyQuantity(qty)) {
            this.showNotifiedMessageToSalesPerson(L.say("Provided Quantity For #1 Greater Than Available In Store", new String[]{selected.getItemDescription()}));
            return;
        }
        SalesPackBean bean = salesShoppingCartModel.getRelatedBean(selected);
        if (bean == null) {
            return;
        }
        Double qtyBefore = bean.getQuantity();
        salesShoppingCartModel.setCartSaleQty(selected, bean, qty);
        inventoryNavigatorModel.deductQuantity(selected, qty - qtyBefore, 0, 0);
        salesShoppingCartModel.updateOutgoingProductPrices(bean, getCurrentCustomer(), generalSalesSettings);
        updateButtonActionEvents();
        sendToDisplay(bean, salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());
    }

    // Returns part of a cart line to stock. The audit removal uses the same session-barcode code
    // as when the line was created. The quantity goes back to the grid, and the sale buttons are
    // disabled when the cart ends up empty.
    public void removeCartSale(ShopItemView item, Double retQty) {
        SalesPackBean bean = salesShoppingCartModel.getRelatedBean(item);
        if (bean == null) {
            return;
        }
        // The audit removal covers only the returned quantity and runs inside the retQty check
        // below, so it is skipped when retQty exceeds the line.
        // A retQty larger than the line leaves both the cart and the inventory view unchanged.
        if (retQty <= bean.getQuantity()) {
            RemoveOutgoingStockFromAuditOperation outgoingcall = new RemoveOutgoingStockFromAuditOperation(bean, UIContext.get().loadCurrentUser(), retQty, salesShoppingCartModel.getCurrentSalesSessionId() + "-" + bean.getBarcode(), false);
            outgoingcall.operate();
            salesShoppingCartModel.removeSale(bean.getItem(), retQty);
            // Returned quantity goes back to the inventory view
            inventoryNavigatorModel.addQuantity(bean.getItem(), retQty, 0, 0);
            if (salesShoppingCartModel.isCartEmpty()) {
                detailedSaleButton.setEnabled(false);
                fastSaleButton.setEnabled(false);
            }
        }
    }

    // Adds a quantity on top of an existing cart line and lowers the grid by the same amount. It
    // does not run the permission check used when items are first added.
    public void updateCartSale(ShopItemView selected, Double qty) {
        if (!selected.verifyQuantity(qty)) {
            this.showNotifiedMessageToSalesPerson(L.say("Provided Quantity For #1 Greater Than Available In Store", new String[]{selected.getItemDescription()}));
            return;
        }
        SalesPackBean bean = salesShoppingCartModel.getRelatedBean(selected);
        if (bean == null) {
            return;
        }
        salesShoppingCartModel.updateCartSale(selected, bean, qty);
        inventoryNavigatorModel.deductQuantity(selected, qty, 0, 0);
        updateButtonActionEvents();
        sendToDisplay(bean, salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());
    }

    // Attaches uploaded pictures to the item last shown by displayMoreInfo. Uploads with no
    // current item are ignored.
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
            if (currentItem == null) {
                return;
            }           
                ShopItem si = currentItem.loadItemObject();
                // Pictures are copied into the images folder relative to the working directory,
                // under the upload's path id, the same place displayMoreInfo reads them from.
                File file = new File("images/");
                Global.log(this, "File Uploaded: " + file.getAbsolutePath());
                Path path = Path.here(contentPicture);
                 Global.log(this, "Path Id 1 : " + pathId);
                path.copyToFolderPath(Path.here(file), pathId);
                UserKeys updater = UIContext.get().loadCurrentUser();
                UpdateShopItemOperation itsupte = new UpdateShopItemOperation(this.currentItem, updater) {
                    public void updateManagedShopItem(ShopItem item, UnitPrice price) {
                        // Every empty picture slot receives the uploaded picture
                        if(si.getPictureFileLink() == null || si.getPictureFileLink().isEmpty()) {
                            si.setPictureFileLink(pathId);
                        }
                        if(si.getPictureFileLink2() == null || si.getPictureFileLink2().isEmpty()) {
                            si.setPictureFileLink2(pathId);
                        }
                        if(si.getPictureFileLink3() == null || si.getPictureFileLink3().isEmpty()) {
                            si.setPictureFileLink3(pathId);
                        }
                    }
                };
                // The update operation is run after the copy, so the item's links name a file
                // already in the folder.
                itsupte.operate();
           
        }
    }

    // Shows the item's details in the status line and its picture in the picture frame, and makes
    // it the target for picture uploads. An expiry more than 40 years ahead shows the item's age.
    // A future expiry shows the time left, and a past one shows the time since expiry.
    private void displayMoreInfo(ShopItemView selected) {
        Date expires = selected.getExpireDate();
        DateDuration dateDur = new DateDuration(new Date(), expires, true);
        String itemSubCats = selected.getCategories();
        String price = CommonMathsUtil.formatToOrdinaryViewable(selected.getUnitPrice());
        String itemInfo;
        if (expires.after(CommonDateUtils.nextNYears(40))) {
           itemInfo = "<i>Added on " + CommonDateUtils.formatDate3(selected.getAddedDate()) + " ( " + selected.getAge()
                + ") | Location: " + selected.getShelf() + (selected.getStoreWithEmId() == null ? "" : " (" + selected.getStoreWithEmId() + ")</i>");
        } else if (expires.after(new Date())) {
            itemInfo = "<i>Added on " + CommonDateUtils.formatDate3(selected.getAddedDate()) + "; Expires In "
                    + dateDur.toString() + ") | Location: " + selected.getShelf() + (selected.getStoreWithEmId() == null ? "" : " (" + selected.getStoreWithEmId() + ")</i>");
        } else {
            itemInfo = "<i>Added on " + CommonDateUtils.formatDate3(selected.getAddedDate()) + "; Expired Since "
                    + dateDur.toString() + ") | Location: " + selected.getShelf() + (selected.getStoreWithEmId() == null ? "" : " (" + selected.getStoreWithEmId() + ")</i>");
        }
        String info2 = "<html><b><span>" + selected.getItemDescription() + "</span></b>" + itemSubCats + "[|]"
                + selected.getBarcode() + ", Batch No:" + selected.getBatchCode() + " - " + itemInfo + "<b>Price: "
                + price + "</b>&nbsp;</html>";
        productRemarkLabel.setText("");
        String pic = (String) selected.loadProperty("pictureFileLink");
        System.out.println("Loading pics..." + pic);
        // The picture link is looked up in the images folder. A missing link or file clears the
        // frame so the previous item's picture is not left showing.
        if (pic != null && !pic.isEmpty()) {
            File f1 = new File("images/" + pic);
            if (f1.exists()) {
                this.selectedItemPictureFrame.setFileLink(f1.getAbsolutePath());
            }else{
                this.selectedItemPictureFrame.resetPicture();
            }
        }else{
                this.selectedItemPictureFrame.resetPicture();
            }
        
        this.pictureTracker.setCurrentItem(selected);
        this.showNotifiedMessageToSalesPerson(info2);
    }

  /**
   * Pass Event When the item is single clicked upon!
   */
  @Override
  public void onItemSelected(final ShopItemView selected, final int r, final int c) {
    if (selected == null) {
      return;
    } else {
      // check whether the item can be sold online.
      if (selected.loadItemObject().getSellOnline()) {
        checkoutMoreButton.setEnabled(true);
      } else {
        checkoutMoreButton.setEnabled(false);
      }
    }
    // Activate the Add Photo Button
    addPhotoButton.setEnabled(true);
    displayMoreInfo(selected);
    // Adding an item already in the menu moves it rather than duplicating it, so repeated
    // selections do not grow the menu.
    contextMenu.add(sellItem);
    Global.log(this, "Selected: " + selected + "Row: " + r + " Col, " + c);
    // In touch and edit mode, a second click on the held item opens the editor and stops. In other
    // modes a repeat click only holds it again.
    if (holdingItem != null && holdingItem.equals(selected)) {
      Global.log(this, "Already called");
      if (touchQuickButton.isSelected() && editBeforeSaleButton.isSelected()) { // check in Edit mode
        moveItemToOutgoing(SalesOption.ITEM_DISCOUNT, false, selected, r, c);
        return;
      } else {
        System.out.println("Not adding since called...");
      }
    }
    holdingItem = selected;
    // number pad sell mode
    if (useNumberPadToSellButton.isSelected() && touchQuickButton.isSelected()) {
      moveItemToOutgoing(SalesOption.ITEM_DISCOUNT, false, selected, r, c);
    } else {
      if (touchQuickButton.isSelected() && editBeforeSaleButton.isSelected()) { // check in Edit mode
        moveItemToOutgoing(SalesOption.ITEM_DISCOUNT, false, selected, r, c);
      } else {
        System.out.println("Not adding product..");
      }
    }
  }

  /**
   * An Action occured on a cart items table
   * 
   * @param mode
   * @param item
   * @param qty
   */
  @Override
  public void onCartonAction(CartonMode mode, ShopItemView item, Double qty) {
    // Carton actions close the bulk panel first. Only SELL_IN_CARTON on carton items is handled: a
    // line already in the cart is increased, otherwise the item is added under the configured
    // discount option.
    BulkModeSwitchPanel.get(null).close();
    if (item.getComesInCarton()) {
      switch (mode) {
      case SELL_IN_CARTON:
        if (salesShoppingCartModel.containsItem(item)) {// for update mode.
          updateCartSale(item, qty);
        } else {
          SalesOption salesDiscountPolicy = null;
          salesDiscountPolicy = HASettingsRegistry.loadSalesSettings().loadSalesDiscountManagementOption();
          addItemsToSalesCart(salesDiscountPolicy, item, true, qty, "STOCK"); // add new one
        }
        break;
      default:
        break;
      }
    }
  }

  /*
   * (non-Javadoc)
   * @see
   * com.daldevex.desktop.tables.context.TableContextTriggerListener#onEnterPressed(java.lang.Object,
   * int, int)
   */
  @Override
  public void onEnterPressed(final ShopItemView selected, final int r, final int c) {
    // Enter in the grid is only logged, so a scanner's Enter cannot add items twice.
    Global.log(this, "Ignoring enter key");
  }

  // In touch mode double clicks do nothing, since single clicks already add. Otherwise edit mode
  // opens the editor, and bulk mode adds the default quantity directly.
  @Override
  public void onItemDoubleClicked(final ShopItemView selected, final int r, final int c) {
    // CHeck if On Touch
    if (touchQuickButton.isSelected()) {
      return;
    }
    if (editBeforeSaleButton.isSelected()) {
      moveItemToOutgoing(SalesOption.ITEM_DISCOUNT, false, selected, r, c);
    } else {// bulk mode
      moveItemToOutgoing(SalesOption.BULK_DISCOUNT, true, selected, r, c);
    }
    if (touchQuickButton.isSelected()) {
      if (!editBeforeSaleButton.isSelected()) {
        iSearchField.requestFocusInWindow();
        iSearchField.requestFocusInWindow();
        iSearchField.requestFocus();
      }
    }
  }

  /**
   * This should Add To Outgoing Sales Table Upon A Touch ENter Event
   */
  private void moveItemOnClickToOutgoing(ShopItemView selected, final int r, final int c) {
    showMessageToSalesPerson("Found #1 and Moved It To Cart", selected.toString());
    // Edit mode or a zero unit price chooses the per-item editor policy. The direct flag is the
    // opposite of edit mode, and only the direct flag decides whether a dialog opens.
    SalesOption salesDiscountPolicy = null;
    if (editBeforeSaleButton.isSelected()) {
      salesDiscountPolicy = SalesOption.ITEM_DISCOUNT;
    } else
      salesDiscountPolicy = SalesOption.BULK_DISCOUNT;
    if (selected.getUnitPrice() == 0) {// edit per item when the item has no price
      salesDiscountPolicy = SalesOption.ITEM_DISCOUNT;
    }
    moveItemToOutgoing(salesDiscountPolicy, !editBeforeSaleButton.isSelected(), selected, r, c);
    if (touchQuickButton.isSelected()) {
      if (!editBeforeSaleButton.isSelected()) {
        iSearchField.requestFocusInWindow();
        iSearchField.requestFocusInWindow();
        iSearchField.requestFocus();
      }
    }
    iSearchField.selectAll();
  }

  /**
   * Run Check validation in this Panel
   * 
   * @param selected
   * @param incart
   * @param qty
   * @return
   */
  private boolean itemPermittedToSell(ShopItemView selected, Double incart, Double qty) {
    ItemPermissionGeneralManager itemManager = new ItemPermissionGeneralManager(selected, qty, incart, UIContext.get()
        .loadCurrentUser());
    ItemPermissionGeneralManager.PermitIssues issues = itemManager.getIssue();
    System.out.println("Issues: " + issues);
    NiceDialogInteractionManager ops = new NiceDialogInteractionManager<Boolean>(fatherFrame);
    switch (issues) {
    case OK:
      return true;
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
    default:
      break;
    }
    return true;
  }

  /**
   * Move An Item To Outgoing
   * 
   * @param salesDiscountPolicy
   * @param direct
   * @param selected
   */
  @Override
  public final void moveItemToOutgoing(SalesOption salesDiscountPolicy, boolean direct, ShopItemView selected,
      final int r, final int c) {
    menuSwitcher.fastSwitch(outgoingSalesCartTable);
    if (selected.getVolume() < 1 && selected.isRawMaterialForm()) {
      moveItemToOutgoing(salesDiscountPolicy, direct, 0.100d, selected, r, c);
    } else {
      moveItemToOutgoing(salesDiscountPolicy, direct, 1d, selected, r, c);
    }
  }

  /**
   * Move An Item To Outgoing
   * 
   * @param salesDiscountPolicy
   * @param direct
   * @param defAmount
   * @param selected
   */
  @Override
  public final void moveItemToOutgoing(SalesOption salesDiscountPolicy, boolean direct, final Double defAmount,
      ShopItemView selected, final int r, final int c) {
    Double inCart = salesShoppingCartModel.getVolumeInCart(selected);
    menuSwitcher.fastSwitch(outgoingSalesCartTable);
    boolean permitted = itemPermittedToSell(selected, inCart, defAmount);
    if (!permitted) {
      return;
    }
    selected = inventoryNavigatorModel.findItem(selected);
    SalesPackBean bean = null;
    if (selected.getVolume() > 0 || selected.isServices() || selected.loadItemObject().getSupportPreOrder()) {
      if (!salesShoppingCartModel.containsItem(selected)) {// it is not in cart
        Global.log(this, "Sales Options: " + generalSalesSettings);
        if (direct) {
          // MUST be Bulk Dont Modal
          bean = new SalesPackBean(selected);
          bean.setItem(selected, defAmount);
          bean.autoManagePricing(getCurrentCustomer(), selected.getUnitPrice(), generalSalesSettings.isAutoLoyal(),
              generalSalesSettings.isSystemManagedPricingAndDiscounts(), generalSalesSettings.isWholesaleOnly(),
              generalSalesSettings.isDiscount());
        } else {// Pass to input the qty
          switch (salesDiscountPolicy) {
          case BULK_DISCOUNT:
            // Dont Modal
            bean = new SalesPackBean(selected);
            bean.setItem(selected, defAmount);
            bean.autoManagePricing(getCurrentCustomer(), selected.getUnitPrice(), generalSalesSettings.isAutoLoyal(),
                generalSalesSettings.isSystemManagedPricingAndDiscounts(), generalSalesSettings.isWholesaleOnly(),
                generalSalesSettings.isDiscount());
            break;
          case ITEM_DISCOUNT:
            NiceDialogInteractionManager uiinput = new NiceDialogInteractionManager<Boolean>(fatherFrame);
            Boolean sellInRawMode = HADataBinder.getBool("sales.sell.rawmode", Boolean.FALSE);
            Boolean forceWithWs = HADataBinder.getBool("sales.ecart.enforce.central.checkout", Boolean.FALSE);

            Boolean usePlateId = HADataBinder.getBool("inventory.enforce.scale.standard", Boolean.TRUE);
            // Raw Mat Modal Required
            if (sellInRawMode || selected.isRaw()) {
              OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();
              detailsForm.setItemView(getCurrentCustomer(), selected,
                  (salesShoppingCartModel.getCurrentSalesSessionId()), generalSalesSettings);
              detailsForm.setCustomer(getCurrentCustomer());
              bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
              mani.resetRealtimeBlockMap(selected.getItemId());
            } else
              // number pad mode
              if (!selected.isServices() && useNumberPadToSellButton.isSelected()) {
                OutgoingNumberPadSalesInfoEditor detailsForm = new OutgoingNumberPadSalesInfoEditor();
                detailsForm.setItemView(selected, salesShoppingCartModel.getCurrentSalesSessionId());
                detailsForm.setCustomer(getCurrentCustomer());
                bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 330, 550);
                mani.resetRealtimeBlockMap(selected.getItemId());
              } else
                // Services in raw mat format
                if (selected.isServices() && selected.getServiceRecord() != null
                    && selected.getServiceRecord().getInRawFormat()) {
                  OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();
                  detailsForm.setItemView(getCurrentCustomer(), selected,
                      (salesShoppingCartModel.getCurrentSalesSessionId()), generalSalesSettings);
                  detailsForm.setCustomer(getCurrentCustomer());
                  bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                  mani.resetRealtimeBlockMap(selected.getItemId());
                } else {
                  // Normal Editor mode
                  OutgoingIntItemSalesInfoEditor detailsForm = new OutgoingIntItemSalesInfoEditor();
                  detailsForm.setItemView(getCurrentCustomer(), selected,
                      (salesShoppingCartModel.getCurrentSalesSessionId()), generalSalesSettings);
                  detailsForm.setCustomer(getCurrentCustomer());
                  bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                  mani.resetRealtimeBlockMap(selected.getItemId());
                }
            break;
          default:
            break;
          }
        }
        // A cancelled or empty editor removes the item's realtime block and leaves cart and grid
        // unchanged.
        if (bean == null) {
          mani.resetRealtimeBlockMap(selected.getItemId());
          return; // cancel since Bean is null
        }
        CreateOutGoingSalesItemOperation outgoingcall = new CreateOutGoingSalesItemOperation(bean,
            getSalesPersonInCharge(), selected, bean.getQuantity(), salesShoppingCartModel.getCurrentSalesSessionId()
                + "-" + bean.getBarcode(), selected.isCheckedOnline());
        bean = outgoingcall.operate();
        // update inventory naviator
        inventoryNavigatorModel.deductQuantity(selected, bean.getQuantity(), r, c);
        salesShoppingCartModel.createNewCartSale(selected, bean);
        // update the outging Table
        salesShoppingCartModel.updateOutgoingProductPrices(bean, getCurrentCustomer(), generalSalesSettings);
      } else { // already in cart
        bean = salesShoppingCartModel.getRelatedBean(selected);
        // If Bulk Sales Mode && Called in Direct Mode
        if (!editBeforeSaleButton.isSelected() && direct) {
          // update it with default
          inventoryNavigatorModel.deductQuantity(selected, defAmount, r, c);
          salesShoppingCartModel.updateCartSale(selected, bean, defAmount);
          salesShoppingCartModel.updateOutgoingProductPrices(bean, getCurrentCustomer(), generalSalesSettings);
        }
        else
        // Require the Modal for information
        {
          NiceDialogInteractionManager uiinput = new NiceDialogInteractionManager<Boolean>(fatherFrame);
          Boolean sellInRawMode = HADataBinder.getBool("sales.sell.rawmode", Boolean.FALSE);
          // Raw Mat Modal Required
          if (sellInRawMode || selected.isRaw()) {
            OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();
            detailsForm.setItemView(bean, bean.getUnitPrice(), bean.getItem(), bean.getUnitDiscount(),
                bean.getQuantity(), salesShoppingCartModel.getCurrentSalesSessionId(), (generalSalesSettings));
            detailsForm.setCustomer(getCurrentCustomer());
            bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
            mani.resetRealtimeBlockMap(selected.getItemId());
          } else
            // number pad mode
            if (!selected.isServices() && useNumberPadToSellButton.isSelected()) {
              OutgoingNumberPadSalesInfoEditor detailsForm = new OutgoingNumberPadSalesInfoEditor();
              detailsForm.setItemView(bean, bean.getUnitPrice(), bean.getItem(), bean.getUnitDiscount(),
                  bean.getQuantity(), salesShoppingCartModel.getCurrentSalesSessionId());
              detailsForm.setCustomer(getCurrentCustomer());
              bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 330, 550);
              mani.resetRealtimeBlockMap(selected.getItemId());
            } else
              // For inputting service item
              if (selected.isServices() && selected.getServiceRecord() != null
                  && selected.getServiceRecord().getInRawFormat()) {
                OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();
                detailsForm.setItemView(bean, bean.getUnitPrice(), bean.getItem(), bean.getUnitDiscount(),
                    bean.getQuantity(), salesShoppingCartModel.getCurrentSalesSessionId(), (generalSalesSettings));
                detailsForm.setCustomer(getCurrentCustomer());
                bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                mani.resetRealtimeBlockMap(selected.getItemId());
              } else {// Normal Modal
                OutgoingIntItemSalesInfoEditor detailsForm = new OutgoingIntItemSalesInfoEditor();
                detailsForm.setItemView(bean, bean.getUnitPrice(), bean.getItem(), bean.getUnitDiscount(),
                    bean.getQuantity(), salesShoppingCartModel.getCurrentSalesSessionId(), (generalSalesSettings));
                detailsForm.setCustomer(getCurrentCustomer());
                bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                mani.resetRealtimeBlockMap(selected.getItemId());
              }
          if (bean == null) {
            return;
          }
          // Reset the item's display
          inventoryNavigatorModel.resetItemDisplay(selected);
          inventoryNavigatorModel.deductQuantity(selected, bean.getQuantity(), r, c);
          salesShoppingCartModel.updateCartSaleInfo(selected, bean);
          salesShoppingCartModel.updateOutgoingProductPrices(bean, getCurrentCustomer(), generalSalesSettings);
        }
      }
      // The cart scrolls to its top row before the buttons and customer display are updated.
      outgoingSalesCartTable.scrollToPoint(0);
      // Trigger the button actions state change
      updateButtonActionEvents();
      sendToDisplay(bean, salesShoppingCartModel.getTotalAmountReceivableInCart(),
          salesShoppingCartModel.getTotalItemsCountInCart());
    } else {
      showMessageToSalesPerson("The Item Being Added is not registered as available");
    }
  }

  /**
   * Move An Item To Outgoing
   */
  public final void moveItemBundleKidsToOutgoing(final Double defAmount, ShopItemView selected, final int r,
      final int c) {
    selected = inventoryNavigatorModel.findItem(selected);
    SalesPackBean bean = null;
    if (selected.getVolume() > 0 || selected.isServices()) {
      if (!salesShoppingCartModel.containsItem(selected)) {// it is not in cart
        bean = new SalesPackBean(selected);
        bean.setItem(selected, defAmount, 0L, 0L);
        CreateOutGoingSalesItemOperation outgoingcall = new CreateOutGoingSalesItemOperation(bean,
            getSalesPersonInCharge(), selected, bean.getQuantity(), salesShoppingCartModel.getCurrentSalesSessionId()
                + "-" + bean.getBarcode(), selected.isCheckedOnline());
        bean = outgoingcall.operate();
        // update inventory naviator
        inventoryNavigatorModel.deductQuantity(selected, bean.getQuantity(), r, c);
        salesShoppingCartModel.createNewCartSale(selected, bean);
        // update the outging Table
        salesShoppingCartModel.updateOutgoingProductPrices(bean, getCurrentCustomer(), generalSalesSettings);
      } else { // already in cart
        bean = salesShoppingCartModel.getRelatedBean(selected);
        bean.autoManagePricing(getCurrentCustomer(), bean.getUnitPrice(), generalSalesSettings.isAutoLoyal(),
            generalSalesSettings.isSystemManagedPricingAndDiscounts(), generalSalesSettings.isWholesaleOnly(),
            generalSalesSettings.isDiscount());
        inventoryNavigatorModel.deductQuantity(selected, defAmount, r, c);
        salesShoppingCartModel.updateCartSale(selected, bean, defAmount);
        salesShoppingCartModel.updateOutgoingProductPrices(bean, getCurrentCustomer(), generalSalesSettings);
      }
    }
  }

    // Writes the sales currency name, the formatted total and the item count into the total label.
    @Override
    public final void updateCartInfoDisplay(Long costTotal, Double countTotal) {
        StringBuilder cartInfo = new StringBuilder();
        if (countTotal > 0) {
            cartInfo.append("Total: ").append(CommonMathsUtil.formatToOrdinaryViewable(costTotal))
                    .append(" for ").append(countTotal).append(" Items");
        } else {
            cartInfo.append("Total: ").append(CommonMathsUtil.formatToOrdinaryViewable(costTotal));
        }

        Money m = UIContext.get().getSalesCurrency();
        String message = L.say("#1#2 (#3 Qtys) ",
                m.getName(),
                CommonMathsUtil.formatToOrdinaryViewable(costTotal),
                CommonDataUtils.doubleForDisplay(countTotal));
        outgoingCartItemTotalPriceLabel.setText(message);
    }

    // ERROR lists items that ran short in a reorder grid, or shows the message. RESET resets the
    // sale. SUCCESS empties the cart, refreshes the grid and closes the edited invoice. It then
    // hides the hosting window, or resets and shows a per-type message when there is no window.
    @Override
    public void onSalesSuccessful(TransactionType salesObject,
            PostSalesOuput bfeedback, String transactId, Date transactionTime, Long amountReceived) {

        switch (bfeedback.getFeedback()) {

            case ERROR:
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

                        ops.viewDataBeforeContinue(updateGrid, 800, 500);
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
                salesShoppingCartModel.emptyOutgoingSalesCartBeanMap(false);
                inventoryNavigatorModel.fireTableDataChanged();

                if (currentInvoice != null) {
                    Global.log(this, "Closing Invoice:----" + currentInvoice);
                    // The invoice is marked closed and treated with the posting time and saved, so
                    // it cannot be loaded for sale again.
                    currentInvoice.setInvoiceClosed(true);
                    currentInvoice.setLastUpdatedTime(transactionTime);
                    currentInvoice.setTreated(true);
                    new DefaultUpdateDataOperation(currentInvoice).operate();
                    Global.log(this, "Nulling Invoice onSalesSuccessful");
                    currentInvoice = null;
                } else {
                    Global.log(this, "Null Closing Invoice:----" + currentInvoice);
                }

                if (fatherFrame != null) {
                    disableFatherFrameCloseNotification = true;
                    fatherFrame.setVisible(false);
                } else {
                    resetSales();
                    switch (salesObject) {
                        case SALES:
                            showMessageToSalesPerson("The Last Sales Has Been Completed Successfully...Next Customer");
                            HardwareSettings haset = HASettingsRegistry.getHardwareSetting();
                            String dspDefault = L.say("Thank you for shopping with us...", "");

                            String setDefault = HADataBinder.get("customer.greetings.info", haset.getDisplayPoolDefaults());
                            if (setDefault != null && !setDefault.isEmpty()) {
                                // Greetings are split on new lines and one is picked at random.
                                // For example three lines give a choice of 0, 1 or 2. An empty
                                // setting keeps the default thank-you line.
                                String[] pieces = setDefault.split("\n");
                                int maxPickIndex = pieces.length;
                                Global.log(this, "Total Greeting Pick " + maxPickIndex);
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
                        case ORDER_DEPOSIT:
                            showMessageToSalesPerson("The Last Order Placed Has Been Saved Awaiting Processing...");
                            break;
                    }
                }
                break;
        }
    }

    // Clears every sale widget and state, empties the old cart, then starts a new transaction code
    // and cart session. The new model is handed to the table control, the search manipulator, the
    // promo processor and the cart table. The customer reset runs after the swap so it reprices
    // the new cart.
    @Override
    public void resetSales() {
        couponCodeField.setEnabled(false);
        menuSwitcher.fastSwitch(outgoingSalesCartTable);

        resetButton.setEnabled(false);
        deleteInvoiceButton.setEnabled(false);
        resetButton.setText("Reset Sale");
        presenter = null;
        productRemarkLabel.setText("-");
        holdingItem = null;
        currentInvoice = null;
        checkoutMoreButton.setEnabled(false);
        addPhotoButton.setEnabled(false);
        mani.resetRealtimeBlockMap();
        saveInvoiceButton.setEnabled(true);
        salesShoppingCartModel.emptyOutgoingSalesCartBeanMap(true);
        // A new quick contact action is set for the customer field.
        enterCustomerAction = new CreateQuickContactAction(customerIDField, this);
        customerIDField.setAction(enterCustomerAction);
        updateCartInfoDisplay(0L, 0.0);

        String transactionCode = UIContext.get().generateSalesRef();

        if (fatherFrame != null) {
            fatherFrame.setTitle(L.say("Transaction No: #1", transactionCode));
        }

        salesShoppingCartModel = UIContext.get().getSalesSession(transactionCode, generalSalesSettings);
        salesTableControl.setSalesShoppingCartModel(salesShoppingCartModel);
        mani.setSalesModel(salesShoppingCartModel);
        cAction = new SalesPromoCodeProcessing(new Date(), salesShoppingCartModel);
        Customer currentCustomer = new StaffAsCustomerOperation(UIContext.get().loadCurrentUser()).operate();
        this.setCurrentCustomer(currentCustomer);
        saveSalesButton.setText("Save Order");

        clearCustomerButtonActionPerformed(null);
        iSearchField.requestFocusInWindow();
        this.generateNewSessionNo();
        fastSaleButton.setEnabled(true);
        outgoingCartItemTotalPriceLabel.setText("<html><p style=\"padding:5px;\">0.00</p></html>");
        configureOutgoingSalesTable(salesShoppingCartModel);

        mobilePayOrCashButton.setEnabled(false);
        resetButton.setEnabled(true);
        // Cleans up the grid model so quantities held by the old cart are not carried into the new
        // session.
        inventoryNavigatorModel.cleanUp();
        saveSalesButton.setEnabled(true);
        webMethodButton.setEnabled(true);
        bankTransferButton.setEnabled(true);

        deleteInvoiceButton.setEnabled(false);
        sendToDisplay("Welcome To " + UIContext.get().getStoreName());
    }

    // Asks before clearing the whole sale. On Yes it logs the reset, resets and confirms on the
    // status line.
    @UIRole(roleKeys = "SALES_can_remove_from_outgoing",
            roleName = {KeyType.SALES_KEY, KeyType.ADMIN_KEY})
    private class CancelSalesAction extends HAExtendedUIPluginAction<Object> {

        public CancelSalesAction() {
            super("Clear");
        }

        @Override
        public String getActionDisplayInfo() {
            return "Reset of Sales Outgoing Cart";
        }

        @Override
        public void performAction(NiceDialogInteractionManager<Object> ops) {
            ops.setFatherFrame(SalesViewForItemsPanelTest.this.fatherFrame);
            boolean ok = ops.askBeforeContinue(L.say("Clear All And Restart?", ""),
                    L.say("Yes, Reset", ""),
                    L.say("No", ""));
            if (ok) {
                logUserAction("Sale was reset by user");
                SalesViewForItemsPanelTest.this.resetSales();
                SalesViewForItemsPanelTest.this.showMessageToSalesPerson("You Have Reset The Current Sale");
            }
        }
    }

    @Override
    public void onRedo(Long packTotal) {
    }

    // Cancelling an editor fades back to the items display.
    @Override
    public void onCancel() {
        if (menuSwitcher != null) {
            menuSwitcher.fadeThruPanels(itemsDisplayPanel);
        }
    }

    // Loads a category's items into the grid. A category marked for popup sales runs its list at
    // once and approves the first item, then returns without a message. An empty list adds
    // nothing.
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
            showMessageToSalesPerson("Services #1", "item_info16.png", new Object[]{catTags});
        } else {
            AbstractReadListOperation<ShopItemView> gdp = presenter.getListView();
            inventoryNavigatorModel.setOps(gdp);
            if (presenter.shouldPopupSales()) {
                List<ShopItemView> items = gdp.operate();
                if (!items.isEmpty()) {
                    ShopItemView si = items.get(0);
                    onApprove(si, 1d);
                }
                //This means there is only one option for choice.
                //immediate sales
                return;
            }
            showMessageToSalesPerson(presenter.getFullView());
            if (presenter.isLastCat()) {
                //This means this is the last view
            }
        }
    }

    @Override
    public void onOperation(
            AbstractReadListOperation<ShopItemView> gdp,
            boolean lastCategory, GenericItemCategoryViewPresenter invoker) {
    }

    private boolean isCustomerNullItem() {
        if (currentCustomerBuyer == null) {
            return true;
        }

        return currentCustomerBuyer != null && currentCustomerBuyer.isStaff(UIContext.get().loadCurrentUser());
    }

    // Final customer search results open a dialog. No match opens a new customer form prefilled
    // from the typed text, and matches open a chooser showing name, mobile and reference. Realtime
    // results show no dialog.
    @Override
    public void onCustomerResults(boolean realtimeResults, final String data, List<Customer> cList) {
        if (!realtimeResults) {
            NiceDialogInteractionManager ops = new NiceDialogInteractionManager(fatherFrame);
            ops.setFatherFrame(fatherFrame);
            // No match: create a new customer from the typed data, otherwise pick one from the matches
            if (cList.isEmpty()) {

                CustomerNameParser parser = new CustomerNameParser(data);

                CustomerAddressQuickTable qt = new CustomerAddressQuickTable();
                qt.setByParser(parser);

                Customer cc = (Customer) ops.takeInputBeforeContinue(qt, 700, 700);
                if (cc != null) {
                    processCustomer(cc);
                }
            } else {
                SimpleJListChoiceInputPanel<Customer> chooseFromlist = new SimpleJListChoiceInputPanel<Customer>();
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
    public void onCreateNewStock(GenericItemCategoryViewPresenter invoker) {
    }

    @Override
    public void clearHoldingItem() {
        // Asks first, then resets the whole sale.
        boolean confirm = NiceDialogInteractionManager.askQuestion("Reset Sales?...");
        if (confirm) {
            resetSales();
        }
    }

    @Override
    public void updateCurrentItem(SalesPackBean selected) {
        holdingItem = selected.getItem();
        displayMoreInfo(holdingItem);
    }

    public void hideItemControl() {
        // Hides the item control toolbar, which holds the online store page button.
        itemControlToolbar.setVisible(false);
    }

}

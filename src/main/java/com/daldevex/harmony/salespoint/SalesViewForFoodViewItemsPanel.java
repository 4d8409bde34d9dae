/*
 * Runs a point-of-sale screen on which a cashier browses or searches inventory, moves items into
 * an outgoing cart, picks a customer and then hands the cart to checkout, order, payment-terminal
 * or QR-code actions. Cart state lives in the SalesShoppingCartPackTableModel held in
 * salesShoppingCartModel, and the item grid is fed by inventoryNavigatorModel. Most cart changes
 * touch both models, so stock shown in the grid is deducted or returned as lines are added or
 * removed; they then rebind the payment buttons through updateButtonActionEvents and update the
 * customer display through sendToDisplay. The no-argument constructor only builds widgets, so a
 * loadSalesWindow overload must run before any handler that reads the models, and the inited flag
 * keeps that setup from running twice. currentInvoice, holdingItem and currentCustomerBuyer are
 * shared by the number-pad, order and checkout handlers, and resetSales clears them and swaps in a
 * fresh sales session.
 */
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
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.data.utils.money.Money;
import com.daldevex.desktop.tables.SimpleBackgroundDataReady;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.devices.bluetooth.StockerBTRequest;
import com.daldevex.harmony.plugin.customer.CustomerTouchChooseAddressQuickTable;
import com.daldevex.harmony.plugin.web.activities.json.PayResults;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeLabel;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.salespoint.actions.DetailSalesAction;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.operations.barcode.LocateShopItemViewByBarCodeOperation;
import java.awt.Color;
import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import com.daldevex.harmony.devices.ConfigureDevicesAction;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.settings.GeneralSimplePOSSettingsAction;
import com.daldevex.salespoint.gui.desktop.components.inputs.BasicNumberInputPad;
import com.daldevex.salespoint.gui.desktop.components.inputs.EmbeddedSimpleNumberInputField;
import com.daldevex.salespoint.gui.desktop.models.InventorySortKeysListModel;
import java.awt.Component;
import javax.swing.BorderFactory;
import com.daldevex.harmony.actions.dialogs.ModalWindowDialogUI;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryItemPickTablePanel;
import com.daldevex.salespoint.search.InventoryDeepSearchServicesOnlyOperation;
import com.daldevex.salespoint.search.VirtualServiceStoreSearchTweakOperation;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.Calendar;
import java.util.HashMap;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import com.daldevex.harmony.plugin.customer.various.CustomerBookTableRenderingConfigurer;
import com.daldevex.harmony.salespoint.actions.PlaceOrderDirectInvoiceAction;
import com.daldevex.harmony.settings.SalesOption;
import com.daldevex.harmony.settings.UISettings;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHarmonyRenderingConfigurableTable;
import com.daldevex.salespoint.operations.customer.ListCustomerOperation;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.util.Date;
import javax.swing.SwingUtilities;
import org.apache.commons.lang.WordUtils;
import com.daldevex.harmony.plugin.customer.actions.CustomerContactAutoCreateSystem;
import com.daldevex.harmony.processplugs.hamarketplace.AddItemPicturePublishPanel1;
import com.daldevex.harmony.salespoint.actions.UnifiedPaymentsTerminalSalesDirectAction;
import com.daldevex.salespoint.entities.PaymentTermConfig;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.gui.desktop.models.InventorySortKey;
import com.daldevex.salespoint.gui.desktop.util.WindowUtils;
import com.daldevex.salespoint.inventory.delegation.ListShopConnectionOperation;
import com.daldevex.salespoint.operations.customer.LoadCustomerWithReferenceOperation;
import com.daldevex.salespoint.operations.sales.LoadSalesByCartNumber;
import com.daldevex.salespoint.operations.store.ListPaymentTerminalSettingsOperation;
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.Collection;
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
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;
import com.daldevex.salespoint.operations.sales.beans.CreateOutGoingSalesItemOperation;
import com.daldevex.salespoint.operations.sales.beans.RemoveOutgoingStockFromAuditOperation;
import com.daldevex.salespoint.operations.shopitems.UpdateShopItemOperation;
import java.io.File;
import com.daldevex.harmony.salespoint.actions.outgoing.ItemPermissionManager;
import com.daldevex.salespoint.gui.desktop.inventory.categories.GenericItemCategoryViewPresenter;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.harmony.plugin.customer.CustomerAddressQuickTable;
import com.daldevex.salespoint.gui.desktop.inventory.audit.ReOrderAlertTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.NotEnoughInventoryModelEngine;
import com.daldevex.salespoint.operations.customer.CustomerNameParser;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import java.util.Random;

/**
 * Marks the panel for the admin, sales and manager key types, with SALES_can_sell_items as the
 * role key.
 *
 * Only admin, sales or manager keys holding SALES_can_sell_items may open this panel.
 *
 * The annotation lists three role keys and the permission key SALES_can_sell_items. This class
 * does not read the annotation itself.
 *
 * Only admin, sales and manager keys holding the SALES_can_sell_items permission may use this
 * panel.
 *
 * Only the admin, sales and manager keys that also hold "SALES_can_sell_items" can open this
 * panel.
 *
 * Cart-building panel of the sales point, open to the admin, sales and manager roles holding
 * "SALES_can_sell_items". It moves inventory items into the shopping cart and reacts to table,
 * carton, customer and number-pad events.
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
    // Grid cell width read from the columns.pos.inventory.cellwidth setting. createAllComponents
    // and salesHomeViewActionPerformed fall back to 190, while switchToServicesView falls back to
    // 200. With no stored setting, the value therefore depends on which view was opened last. The
    // field starts at 190 before any of them run.
    private double cellWidthAutoMark=190d;
    // Copy of the per-user ui.sales.cartview.dashboard flag taken in createAllComponents, which
    // also selects toggleProductInfoButton from it. The button's handler writes the setting back
    // but not this field, so the field holds the state from setup time only.
    private boolean hidePictures;
    // Orders list shown by invoicesOpenButtonActionPerformed. It stays null until that list is
    // first opened, which is why the LOGIN event, the staff picker and the RESET invoice case
    // check it for null before calling resetAndLoad or reset on it.
    private SimpleOrderLineItemAsyncLoadingTable cInvoice;
    private int dividerPosition;
    // Embedded customer chooser configured in createAllComponents. Its renderer shows name, mobile
    // and reference number for each entry, and selecting an entry sends the Customer to
    // onCustomerInfo.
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
    // Number pad placed beside the cart, with this panel as its listener. Its events arrive at
    // onQuantityValue, onClearPadQuantity and onQuantityFieldUpdate, and all three act on
    // holdingItem. Each place that changes holdingItem also resets the pad, so an entry typed for
    // one item is not applied to the next.
    private EmbeddedNumPad embeddedNumPad1;
    private JToggleButton enableInstantPromoCheck;
    private JButton fastSaleButton;
    private RoundedBlackPanel fastSaleButtonPanel;
    // Main search box. Its action is quicksearchAction, its extra key bindings come from
    // KeyBindingFromSearchConfigurer, and nearly every handler and dialog in the panel hands focus
    // back here so that scanned codes keep landing in it.
    private SmallFadeTextField iSearchField;
    private PlainThemePanel itemsDisplayPanel;
    private JLabel loggedInUserLabel1;
    private JToggleButton openMenuesButton;
    private JPopupMenu outgoingContextMenu;
    private JMenuItem outgoingHeaderMenu;
    // Panel holding the cart table. Its JTable shows whichever model configureOutgoingSalesTable
    // or processInvoiceItem installed last, so it must be pointed at the new model each time
    // salesShoppingCartModel is replaced.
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
    // Renderer to which getTableCellRendererComponent delegates every grid cell.
    // createAllComponents installs a ShopItemViewGridListRenderer6, but updateCols replaces it
    // with a new ShopItemViewGridListRenderer7 each time it runs, which is on every grid model
    // change and every resize of the items panel.
    private IPOSProductsDisplayTableItem shopItemViewRenderer;
    // Panel switcher obtained for the key itemsview over the GroupLayout of itemsDisplayPanel. The
    // category table is registered with it as fadable, and onCancel uses it to fade to the cart
    // table.
    private UIPanelManager menuSwitcherx;
    // Table model behind the item grid, fetched for the transaction code. Cart operations deduct
    // quantities from it and return quantities to it, so the grid shows what remains available
    // while the cart fills.
    private SalesOfficerInventoryNavigatorModel inventoryNavigatorModel;
    /** Shopping cart Table Model */
    private SalesShoppingCartPackTableModel salesShoppingCartModel;
    // Context manager for the item grid. It owns the popup menu and heading, and it reports
    // selections, double clicks, Enter presses and approvals back to this panel through the
    // listeners set in configureStockPoolTableContextControl. sellItemActionPerformed reads the
    // item under the popup from it.
    private ItemViewSalesCellDisplayTableContextManager inventoryViewTableControl;
    /** Sales Table */
    private OutgoingItemWindowDeductor salesTableControl;
    // Action bound to iSearchField. Its search tweak is swapped by the view methods: a
    // local-store-only tweak for the stock view, a store-bound services tweak for a virtual store
    // and a services-only tweak for the local store.
    private InventoryQuickSearchFieldAction quicksearchAction;
    // Staff member credited on outgoing records created by moveItemToOutgoing and
    // addItemsToSalesCart. It stays null until setSalesPersonInCharge runs, and
    // getSalesPersonInCharge then falls back to the current user.
    private UserKeys salesPersonInCharge;
    /** Parent Frame of this panel if any. */
    private JFrame fatherFrame;
    // Quick-contact action bound to customerIDField. resetSales replaces it with a new instance,
    // and CustomerLoader tries to create a contact from the field text only while this is
    // non-null.
    private CreateQuickContactAction enterCustomerAction;
    // Settings handed to every pricing, checkout and permission call in the panel.
    // createAllComponents makes a fresh SalesSettings each time it runs.
    private SalesSettings generalSalesSettings;
    // Tracker that receives the item last shown by displayMoreInfo, so a finished picture upload
    // is written to that item's record.
    private PictureUploadTracker pictureTracker;
    private Boolean showCategories;
    // Read from admin.policy.sales.enable.deepaudit during setup, defaulting to false.
    private Boolean deepAuditMode;
    // Set after either loadSalesWindow overload finishes. Both overloads return at once when it is
    // already true, so models, listeners and propagation registrations are built once on that
    // path.
    private boolean inited;
    // Store cell passed to the four-argument loadSalesWindow. The rest of the panel calls
    // getCurrentStoreCell each time instead of reading this field.
    private StoreCell defaultStoreId;
    private HarmonyHomeFrameable homeframe;
    // Search helper bound to this panel and to the cart model. Its realtime block map is reset
    // after each item dialog, when the search box loses focus and during resets, and for a single
    // item id after that item's dialog closes.
    private SalesViewStockSearchManipulator mani;
    // Checked near the end of loadPanelResources.
    private boolean loadedOnStart;

    // Opens a window whose setup is done at once, optionally seeded from an existing invoice. It
    // calls createAllComponents directly instead of going through loadSalesWindow, so inited is
    // left false and no default services view is queued by this path.
    public SalesViewForFoodViewItemsPanel(String transactionCode, CustomerInvoice invoice) {
        // A LinkedHashMap keeps cart lines in the order they were added. The map is handed to
        // UIContext.getSalesSession inside createAllComponents.
        Map<Long, SalesPackBean> cartItems = new LinkedHashMap<>();
        // Widgets must exist first, because createAllComponents reads the layout of
        // itemsDisplayPanel and configures fields such as iSearchField and the toggle buttons.
        initComponents();
        createAllComponents(transactionCode, cartItems, getCurrentStoreCell(), false);
        // An existing invoice is reopened: load its customer and its order lines into the cart
        if (invoice != null) {
            // The customer is applied before the order lines. processCustomer therefore calls
            // addCustomer on the cart model before processInvoiceOrder loads the lines; afterwards
            // the payment buttons are rebound and the totals label is filled from the loaded cart.
            Customer c = new InvoiceOperations.LoadCustomerForInvoiceOperation(invoice).operate();
            processCustomer(c);
            salesShoppingCartModel.processInvoiceOrder(invoice);
            updateButtonActionEvents();
            updateCartInfoDisplay(salesShoppingCartModel.getTotalAmountReceivableInCart(),
                    salesShoppingCartModel.getTotalItemsCountInCart());
        }
    }

    // Wires models, actions and listeners onto the widgets built by initComponents. Order matters:
    // the cart and grid models are fetched before the table controls that take them, the outgoing
    // deductor is built once the cart model exists, and the quick search action is built after
    // mani, which it receives. Toggle states are read from HADataBinder here, before any handler
    // that writes them back can run.
    private void createAllComponents(String transactionCode, Map<Long, SalesPackBean> cartItems,
            StoreCell defaultStoreId, boolean recreatemodel) {
        // Called first, before this panel creates any SalesPackBean.
        SalesPackBean.loadVatBasics();
        generalSalesSettings = new SalesSettings();
        // Grid row height, default 80. Once applied below it replaces the 100 set in
        // initComponents, and the stock and services views later reapply the same setting with a
        // default of 90.
        int cellHeight = HADataBinder.getInt("columns.pos.inventory.cellheight", Integer.valueOf(80));
        shopItemViewRenderer = new ShopItemViewGridListRenderer6();
        dividerPosition = 0;
        empty = new PlainThemePanel();
        empty.setIgnoreEdges(true);
        deepAuditMode = HADataBinder.getBool("admin.policy.sales.enable.deepaudit", Boolean.FALSE);
        // The cast holds because initComponents gives itemsDisplayPanel a GroupLayout. The
        // category table is then registered as a fadable panel with the manager.
        menuSwitcherx = UIPanelManager.get("itemsview", (GroupLayout) itemsDisplayPanel.getLayout());
        menuSwitcherx.initFadable(salesCategoryLayoutTable1);
        addTableNumberButton.setText("Add Table No To Screen...");
        payByQrCodePanel.setVisible(true);
        // The cart model is the sales session UIContext keeps for this transaction code, seeded
        // with the given map. Every cart operation in the panel goes through this reference, which
        // resetSales and processInvoiceItem later replace.
        salesShoppingCartModel = UIContext.get().getSalesSession(transactionCode, cartItems);
        // The grid model is fetched for the same transaction code, so the grid and the cart belong
        // to one sale.
        inventoryNavigatorModel = SalesOfficerInventoryNavigatorModel.getInstance(transactionCode, 5);
        // The panel itself is the renderer for ShopItemView cells; getTableCellRendererComponent
        // passes each value on to shopItemViewRenderer.
        stockSearchResultsTable.setDefaultRenderer(ShopItemView.class, this);
        inventoryViewTableControl = new ItemViewSalesCellDisplayTableContextManager(stockSearchResultsTable,
                contextMenu, contextHeading, inventoryNavigatorModel);
        // The listeners are attached and configure is called before setSalesItemRenderer, so the
        // control is fully wired before it receives the renderer.
        configureStockPoolTableContextControl(inventoryViewTableControl);
        inventoryViewTableControl.setSalesItemRenderer(shopItemViewRenderer);
        // Default 190 here; the same key is read again, with other defaults, by the stock and
        // services views.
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
        // Number pad mode is on when either the per-user or the global ui.sales.cartview.numberpad
        // flag is true. Further down, the button is set again from ui.sales.cartview.usenumberpad,
        // and that later value is the one that remains.
        boolean usePad = HADataBinder.getBoolByUser("ui.sales.cartview.numberpad", Boolean.FALSE)
                || HADataBinder.getBool("ui.sales.cartview.numberpad", Boolean.FALSE);
        useNumberPadToSellButton.setSelected(usePad);
        hidePictures = HADataBinder.getBoolByUser("ui.sales.cartview.dashboard", Boolean.FALSE);
        toggleProductInfoButton.setSelected(hidePictures);
        JTable outgoingItemsTable = outgoingSalesCartTable.getTable();
        // The deductor receives fatherFrame as it is at this moment.
        // newSalesWindowButtonActionPerformed calls setFatherFrame before loadSalesWindow, so in
        // that path the frame is already set. It also receives the search box, both models, the
        // detailed sale button and the outgoing popup menu.
        salesTableControl = new OutgoingItemWindowDeductor(iSearchField, salesShoppingCartModel,
                inventoryNavigatorModel, detailedSaleButton, outgoingItemsTable, outgoingContextMenu,
                outgoingHeaderMenu, fatherFrame, this, generalSalesSettings);
        salesTableControl.setDisableMouseOverSelectionEffect(true);
        salesTableControl.configure();
        // Until a real customer is picked, the logged-in staff member stands in as the customer.
        // CustomerLoader.getCustomer detects this case with isStaff.
        Customer currentCustomer = new StaffAsCustomerOperation(UIContext.get().loadCurrentUser()).operate();
        setCurrentCustomer(currentCustomer);
        showMessageToSalesPerson("To Sell Quickly At Standard Rates, Scan Items to be sold, Click Accept Payment...");
        iSearchField.requestFocusInWindow();
        // The same action is both the field's action and a listener on its document, so it sees
        // each edit as well as the Enter key.
        enterCustomerAction = new CreateQuickContactAction(customerIDField, this);
        customerIDField.setAction(enterCustomerAction);
        customerIDField.getDocument().addDocumentListener(enterCustomerAction);
        pictureTracker = new PictureUploadTracker();
        // Eight modes are registered for this panel; onUIEventPropagated switches on the mode, and
        // any mode it does not list falls to its default branch.
        UIContext.get().registerPropagationEvent(UIPropagationMode.DATABASE_DOWN, this);
        UIContext.get().registerPropagationEvent(UIPropagationMode.DATABASE_UP, this);
        UIContext.get().registerPropagationEvent(UIPropagationMode.CLOUD_UP, this);
        UIContext.get().registerPropagationEvent(UIPropagationMode.CLOUD_DOWN, this);
        UIContext.get().registerPropagationEvent(UIPropagationMode.ONLINE_ORDERS_ALERT, this);
        UIContext.get().registerPropagationEvent(UIPropagationMode.LOGIN, this);
        UIContext.get().registerPropagationEvent(UIPropagationMode.POS_TERMINAL_REQUEST, this);
        UIContext.get().registerPropagationEvent(UIPropagationMode.POS_TERMINAL_RESPONSE, this);
        // Realtime search starts from the per-user flag and is passed to quicksearchAction further
        // down.
        boolean searchRealtime = HADataBinder.getBoolByUser("search.realtime.at.sales", Boolean.FALSE);
        triggerRealtimeSearchButton.setSelected(searchRealtime);
        // Any stored mode other than BULK_DISCOUNT, compared ignoring case, selects both edit
        // toggles. Selecting editBeforeSaleButton1 fires its item listener, which stores
        // UNIT_DISCOUNT, so a stored value such as PER_LINE is rewritten as UNIT_DISCOUNT during
        // setup.
        String salesMode = HADataBinder.get("sales.discount.mode", "BULK_DISCOUNT");
        if (!salesMode.equalsIgnoreCase("BULK_DISCOUNT")) {
            editBeforeSaleButton.setSelected(true);
            editBeforeSaleButton1.setSelected(true);
        }
        // A null registry result falls back to HarmonyThemes.Blue before its colour code and
        // foreground are applied to the fast sale button and its panel.
        HarmonyThemes hth = (HarmonyThemes) HADataBinder.getRegistryObject("ui.general.theme.color.object",
                HarmonyThemes.Blue);
        if (hth == null) {
            hth = HarmonyThemes.Blue;
        }
        fastSaleButtonPanel.setThemeKey(hth.getColorCode());
        fastSaleButton.setForeground(hth.getForeground());
        // dontPrintButton mirrors the per-user receipt.cancel.print.afterpost flag; its handler
        // writes the flag back.
        boolean doNotPrint = HADataBinder.getBoolByUser("receipt.cancel.print.afterpost", Boolean.FALSE);
        dontPrintButton.setSelected(doNotPrint);
        mani = new SalesViewStockSearchManipulator(this);
        mani.setSalesModel(salesShoppingCartModel);
        // A tweak is loaded by the name stored in inventory.search.system, defaulting to default,
        // and handed to the quick search constructor. setTweakops further down then installs a
        // LocalStoreOnlySearchTweak, and the view methods swap tweaks again later.
        InventoryDeepSearchTweakRegistry treg = InventoryDeepSearchTweakRegistry.get();
        String tweaksettings = HADataBinder.get("inventory.search.system", "default");
        InventoryDeepSearchTweak tweakops = treg.loadTweak(tweaksettings);
        quicksearchAction = new InventoryQuickSearchFieldAction(inventoryNavigatorModel, mani, tweakops);
        System.out.println("Finding store: " + defaultStoreId);
        // Result cap for quick search, default 25.
        Integer searchPage = HADataBinder.getInt("default.search.result.size", Integer.valueOf(25));
        quicksearchAction.setTotalMaxResults(searchPage);
        quicksearchAction.setRealtime(searchRealtime);
        quicksearchAction.setTweakops(new LocalStoreOnlySearchTweak());
        quicksearchAction.setiSearchField(iSearchField);
        // The search bindings are added before the field's action is set.
        new KeyBindingFromSearchConfigurer().addBindings(iSearchField, this);
        iSearchField.setAction(quicksearchAction);
        // Registers this panel on the cart model, so tableChanged keeps the totals label current.
        configureOutgoingSalesTable(salesShoppingCartModel);
        // The grid starts from an empty list operation. Items appear once the queued default view,
        // a view button or a category choice installs a real operation.
        AbstractReadListOperation<ShopItemView> topItems = (AbstractReadListOperation) new ListShopItemsForInventoryOperation.ListEmptyShopItemForInventoryOperations();
        inventoryNavigatorModel.setOps(topItems);
        stockSearchResultsTable.setModel(inventoryNavigatorModel);
        // Any grid model change recomputes the column layout through updateCols.
        inventoryNavigatorModel.addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {
                updateCols();
            }
        });
        addActionToReturnField();
        // The table list gets the button used to create a table entry and reports its picks back
        // to this panel.
        tableAddressQuickTable1.addButtonForTableCreation(addTableNumberButton);
        tableAddressQuickTable1.setClistener(this);
        // The category table receives the grid model so that category picks load into the grid.
        salesCategoryLayoutTable1.addTableModel(inventoryNavigatorModel);
        createNewTableButton.setIcon(new ImageIcon(getClass()
                .getResource("/com/daldevex/harmony/resources/images/files/table24.png")));
        openMenuesButton.setSelected(true);
        // Second read of the number pad state; this per-user value decides the final button state.
        boolean usernumberpad = HADataBinder.getBoolByUser("ui.sales.cartview.usenumberpad", Boolean.FALSE);
        useNumberPadToSellButton.setSelected(usernumberpad);
        // directScanToOutCheck and enableInstantPromoCheck mirror per-user flags. Direct scan
        // defaults to off and instant promotions default to on.
        boolean directscan = HADataBinder.getBoolByUser("ui.sales.cartview.directscan", Boolean.FALSE);
        directScanToOutCheck.setSelected(directscan);
        boolean enableInsantPromoVe = HADataBinder.getBoolByUser("ui.sales.cartview.instant.promo", Boolean.TRUE);
        enableInstantPromoCheck.setSelected(enableInsantPromoVe);
        // Zero totals are shown before any line exists.
        updateCartInfoDisplay(0L, 0.0);
        sjcom = new SimpleJListEmbedChoiceInputPanel<>();
        // Each entry shows the customer name and mobile on one line and the reference number on
        // the next.
        sjcom.setListRenderer(new SimpleJListEmbedChoiceInputPanel.ChoiceItemRenderer() {
            @Override
            public String renderItem(Object o) {
                Customer c = (Customer) o;
                return "<html>" + c.getCustomerName() + " | " + c.getMobilePhone() + "<br/>ID: " + c.getReferenceNo()
                        + "</html>";
            }
        });
        // Only selection leads anywhere: a selected Customer goes to onCustomerInfo, onChosenItem
        // only casts its value, and getSearchResults returns null.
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
        // When a waiter or staff member is picked, the orders list is reloaded for that person if
        // it has been opened, and the waiter label shows their first name.
        staffUserInfoPanel.setSalesInterface(new StaffSalesPostingInterface() {
            @Override
            public void processStaffForCurrentSale(UserKeys staff, NiceDialogInteractionManager ops) {
                if (cInvoice != null) {
                    cInvoice.resetAndLoad(staff);
                }
                waiterNameLabel.setText("<html>" + staff.getFirstname()
                        + "</html>");
            }
        });
        // Pad events go to this panel's NumberPadListener methods.
        embeddedNumPad1.setListener(this);
    }

    // Reads the toggle each time instead of a stored flag, so a change takes effect at once.
    @Override
    public boolean isRealtimeSearchEnabled() {
        return triggerRealtimeSearchButton.isSelected();
    }

    // Called when a customer is picked in the embedded list. processCustomer runs first, so the
    // checkout action, which receives a fresh CustomerLoader, sees the new customer.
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

    // Also refreshes the version and user label, so the label follows each change of staff.
    public void setSalesPersonInCharge(UserKeys salesPersonIn) {
        salesPersonInCharge = salesPersonIn;
        setLoggedInUser(salesPersonIn);
    }

    // Returns the stored staff member, or the current user from UIContext when none has been
    // stored.
    @Override
    public UserKeys getSalesPersonInCharge() {
        if (salesPersonInCharge == null) {
            return UIContext.get().loadCurrentUser();
        }
        return salesPersonInCharge;
    }

    // Opens the switch-user dialog by calling the switch user button handler with a null event.
    @Override
    public void showOutgoing() {
        switchUserButtonActionPerformed(null);
    }

    // Builds only the widgets. Callers such as newSalesWindowButtonActionPerformed must then call
    // a loadSalesWindow overload before any handler touches the models, which are still null at
    // this point.
    public SalesViewForFoodViewItemsPanel() {
        initComponents();
    }

    // Runs the full setup once and then queues the default services view. inited is set last, so
    // if setup throws, a later call tries again.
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

    // Nothing to do here; settings are read in createAllComponents instead.
    @Override
    public void initializeSettings() {
    }

    // Stores the store cell before setup and passes recreate through to createAllComponents, then
    // queues the default view and marks the panel as set up.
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
        // For a version string such as 2104567 the label shows 210, build 4567. A version shorter
        // than three characters makes substring throw.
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
    // Status line written by every showMessage and showNotified variant. initComponents gives it
    // red text, and the notified variants switch it to black.
    private JLabel loggedInUserLabel;
    private JLabel messageLabel;
    // Totals label. updateCartInfoDisplay writes totals here, and terminal events replace them for
    // a while with a payment-in-progress line.
    private TGrayThemeLabel outgoingCartItemTotalPriceLabel;
    // Disabled during terminal payments and for part of each reset.
    private JButton resetButton;
    // Root content panel. addActionToReturnField binds the search shortcuts on it with
    // WHEN_IN_FOCUSED_WINDOW, so they work wherever focus is in the window.
    private TGrayThemeSimplePanel salesInnerParentContainer;

    

    // The action is set to run on the AWT thread because it opens a dialog and moves focus.
    // Lets the cashier pick a customer from a touch table. It runs on the AWT thread because it
    // opens a dialog and moves focus.
    private class ChooseCustomerAtSalesAction extends HAExtendedUIPluginAction
    {

        /**
         * Built with an empty label and the customer icon.
         */
        public ChooseCustomerAtSalesAction()
        {
            super("","customer_dark32.png");
            setRunInAwtThread(true);
        }

        /**
         * Shows the touch customer table at 740 by 700 and waits for a Customer. A cancelled
         * dialog returns null and leaves the current customer unchanged; focus returns to the
         * search box either way.
         */
        @Override
        public void performAction(NiceDialogInteractionManager ops)
        {
            ops.setFatherFrame(fatherFrame);
            CustomerTouchChooseAddressQuickTable qt = new CustomerTouchChooseAddressQuickTable();
            Customer cc = (Customer)ops.takeInputBeforeContinue(qt, 740, 700);
            if (cc != null)
            {
                processCustomer(cc);
            }
            iSearchField.requestFocus();
        }
    }
    /** Active invoice being processed.*/
    // A null value means the next order creates a new invoice instead of updating a held one.
    private CustomerInvoice currentInvoice;
    // Item the number pad, picture button and web checkout act on. It is set when an item is
    // selected or approved in the grid or picked in the cart, and lightReset and resetSales clear
    // it.
    private ShopItemView holdingItem;
    
 
    
 
 
 
    // Creates a new 24-character key and stores it in UIContext under SALES_SESSION_NO and as the
    // per-user current.session setting. resetSales calls it after the new cart session exists.
    private void generateNewSessionNo() 
    {
                                                 
        String currentSessionNo = CommonRandomNoUtils.generateKey(24);
        UIContext.get().putKey("SALES_SESSION_NO", currentSessionNo);
        
        
        HADataBinder.setByUser("current.session", currentSessionNo);
        
    }
    
    
    // Makes the current user the salesperson, shows the lock text and focuses search.
    // getSalesPersonInCharge falls back to the current user, so the label is set whenever
    // UIContext returns a user.
    @Override
    public void loadPanelResources()
    {
        super.loadPanelResources();
       
        
        
        UserKeys salesPerson = UIContext.get().loadCurrentUser();
        setSalesPersonInCharge(salesPerson);        
        if (getSalesPersonInCharge() != null)
        {
            loggedInUserLabel.setText("Lock Your Screen");
            
        }
        
        iSearchField.requestFocus();
        if (loadedOnStart)
        {
            return;
        }
        
        
        
       
        

    }
    
    private void switchScreenToDefault()
    {
        // The store switch is queued on the Swing event thread. The local defaultStoreId hides
        // the field of the same name, which is never updated here.
        Runnable run = new Runnable()
        {
            @Override
            public void run() 
            {
      
               StoreCell defaultStoreId =  getCurrentStoreCell();
                switchToServicesView(defaultStoreId);
            }
        };
        
        
        // Queued on the event thread, so it runs after the caller finishes; inside loadSalesWindow
        // that is after inited has been set.
        SwingUtilities.invokeLater(run);
        
    }
    
    // No module toolbar is supplied; callers receive null.
    @Override
    public JToolBar getModuleMenuPanel()
    {
        return null;
    }        

    // Takes the same path as the Menu Screen button: categories are refreshed and the services
    // view for the current store is loaded.
    @Override
    public void showCategories() 
    {
       toggleCategoryDashboardButtonActionPerformed(null);
    }       

    // Opens the detailed payment action for the current cart and any held invoice, with a fresh
    // CustomerLoader so the customer is resolved when the action asks for it.
    @Override
    public void showServices() 
    {
        final CustomerLoader loader = new CustomerLoader();
        
        HarmonyActionExecutor exec = 
                new HarmonyActionExecutor<DetailSalesAction>();
        DetailSalesAction dSell = 
              new DetailSalesAction(salesShoppingCartModel, loader, this, generalSalesSettings);
        dSell.setFatherFrame(fatherFrame);
        dSell.setInvoice(currentInvoice);
        exec.executeAction(dSell);
    }       

    // Same as pressing List Orders.
    @Override
    public void showInvoices() 
    {
        invoicesOpenButtonActionPerformed(null);
    }       

    // Runs ChooseCustomerAtSalesAction through an executor.
    @Override
    public void openCustomers() 
    {
        HarmonyActionExecutor exec = 
                new HarmonyActionExecutor<ChooseCustomerAtSalesAction>();
        exec.executeAction(new ChooseCustomerAtSalesAction());
       
    }       

    // Same as the stock view button.
    @Override
    public void openStock()
    {
        salesHomeViewActionPerformed(null);
    }

    // Same as the inventory lookup button.
    @Override
    public void openQuickStock()
    {
        inventoryLookupButtonActionPerformed(null);
    }
    
    // Binds keys on the cart's search box, the grid and the customer field. Enter in the cart box
    // looks up every item whose barcode matches the typed text and asks the cart model to find
    // each by item id. The box is cleared only inside that loop, so a code with no match stays in
    // the box. Control F in each of the three components returns focus to the main search box.
    public void addActionToReturnField()
    {
        final FadeTextField field = outgoingSalesCartTable.getSearchBoxField();
       
         field.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("ENTER"), "findFromOut");
         field.getActionMap().put("findFromOut", new AbstractAction()
         {
            @Override
             public void actionPerformed(ActionEvent ae)
             {
                 String barcode = field.getText();
                 List<ShopItemView> itemsMatch = 
                         new LocateShopItemViewByBarCodeOperation(barcode).operate();
                 for (ShopItemView shopItemView : itemsMatch) 
                 {
                    salesShoppingCartModel.findByCode(shopItemView.getItemId());
                    field.setText("");
                 }
                    
                 iSearchField.requestFocus();
             }
         });
         
         
       field.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("control F"), "focusSearch");
         field.getActionMap().put("focusSearch", new AbstractAction()
         {
            @Override
             public void actionPerformed(ActionEvent ae)
             {
                 iSearchField.requestFocus();
             }
         });
        
        // One configurer is applied to the cart box, the grid and the customer field with its
        // default condition, and to salesInnerParentContainer with WHEN_IN_FOCUSED_WINDOW, so
        // those bindings work wherever focus is inside the window.
        KeyBindingFromSearchConfigurer dd = new KeyBindingFromSearchConfigurer();
        dd.addBindings(field, this);
        dd.addBindings(stockSearchResultsTable, this);
        dd.addBindings(customerIDField, this);
        
        customerIDField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("control F"), "focusSearch");
         customerIDField.getActionMap().put("focusSearch", new AbstractAction()
         {
            @Override
             public void actionPerformed(ActionEvent ae)
             {
                 iSearchField.requestFocus();
             }
         });
         
         
         stockSearchResultsTable.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("control F"), "focusSearch");
         stockSearchResultsTable.getActionMap().put("focusSearch", new AbstractAction()
         {
            @Override
             public void actionPerformed(ActionEvent ae)
             {
                 iSearchField.requestFocus();
             }
         });
        dd.addBindings(salesInnerParentContainer, this, JComponent.WHEN_IN_FOCUSED_WINDOW); 
    }   
    
    
    // Moves focus to the customer field so the next typed text goes to customer search.
    @Override
    public void hideOutgoing()
    {
        customerIDField.requestFocus();
    }

    // Returns false whatever the arguments, so the caller always treats the search as not handled
    // by another component.
    @Override
    public boolean searchOtherComponents(boolean realtime, String search)
    {
        if ((cInvoice != null ) && 
                (cInvoice.isVisible()))
        {
            
        }
        return false;
    }

    // Identifier under which this panel receives propagated events.
    @Override
    public String getPropagationId() 
    {
        return "sales-module";
    }

    // Handles broadcast events registered in createAllComponents. elementId carries a different
    // type per mode: a number for new online orders, a PaymentTrack for incoming mobile payments
    // and a StockerBTRequest for terminal responses, and the casts below assume senders keep to
    // that pairing.
    @Override
    public void onUIEventPropagated(Object elementId, UIPropagationMode mode) 
    {
        switch(mode)
        {
            // After a login the lock text returns, the new user becomes salesperson, and an opened
            // orders list reloads for them.
            case LOGIN:
                loggedInUserLabel.setText("Lock Your Screen");
            
                UserKeys salesPerson = UIContext.get().loadCurrentUser();
                setSalesPersonInCharge(salesPerson);        
                if (cInvoice != null)
                {
                    cInvoice.resetAndLoad(salesPerson);
                }
            break;
                
            // Only the status text colour changes for a database outage.
            case DATABASE_DOWN:
                messageLabel.setForeground(Color.black);
                break;
                
            // The id is turned into text and parsed, so an Integer 3 gives a message starting with
            // 3 Orders. Anything non-numeric is logged instead of shown.
            case ONLINE_ORDERS_ALERT:
                try {
                    showNotifiedMessageToSalesPersonWithIcon(Integer.parseInt(""+elementId) + " Orders From Customers Was Just Received. Open Orders To Track Them", "kobobit_blue24.png") ;
                } catch (NumberFormatException numberFormatException) {
                    Global.log(this, numberFormatException, "could not convert value: "+elementId);
                }
                
                break;
                
            // The message shows the payment's customer id and its formatted valid amount.
            case KOBOBIT_PAYMENT_STREAM:
                PaymentTrack kpay = (PaymentTrack)elementId;
                showNotifiedMessageToSalesPersonWithIcon("Customer with Mobile No: "+ kpay.getCustomerId()+
                        " just sent in " + CommonMathsUtil.formatToOrdinaryViewable(kpay.getAmountValid()), "kobobit24.png");
                          
                
                break;
                
            // While the terminal works, the totals label shows the session id and the three
            // payment buttons are disabled until a response event arrives.
            case POS_TERMINAL_REQUEST:
                String message2 = L.say
                    ("Payment in Progress for : #1", new String[]{salesShoppingCartModel.getCurrentSalesSessionId()});
                
                outgoingCartItemTotalPriceLabel.setText("<html>"
                        + "<p style=\"padding:5px;\">" +
                        message2 + "</p>" +
                    "</html>");
                disablePaymentButtons();
                
                break;
            // A non-null failed result restores the totals label from the cart and re-enables the
            // buttons. A successful or missing result is handed to
            // BluetoothTerminalTxCompletionManager to sell out the cart. The buttons are
            // re-enabled only when that call reports true; on false they stay disabled.
            case POS_TERMINAL_RESPONSE:
                
            
                StockerBTRequest btreq = (StockerBTRequest)elementId;
                PayResults payresults = btreq.getPaymentResults();
                System.out.println("Pay Info: " + payresults);
                if ((payresults != null) && 
                        (!payresults.isSuccessful()))
                {
                   NiceDialogInteractionManager.alertInfo ("POS Terminal Payment failed...");
                   Money m = UIContext.get().getSalesCurrency();
                    
                    String message = L.say("#1#2 (#3 Qtys) ", new String[]
                    {   m.getName(),
                        CommonMathsUtil.formatToOrdinaryViewable(salesShoppingCartModel.getTotalAmountReceivableInCart()), 
                        CommonDataUtils.doubleForDisplay(salesShoppingCartModel.getTotalItemsCountInCart())
                    });
                    
                    outgoingCartItemTotalPriceLabel.setText("<html>"
                    + "<p style=\"padding:5px;\">" +
                    message + "</p>" +
                    "</html>");
                    enablePaymentButtons();
                    return;
                }
                
                BluetoothTerminalTxCompletionManager btsales = 
                    new BluetoothTerminalTxCompletionManager(this, payresults, salesShoppingCartModel);
                
                boolean ok = btsales.sellOutCart(outgoingCartItemTotalPriceLabel, this);
                if (ok)
                { 
                    enablePaymentButtons();
                }
                
                    break;
            
            default:
                break;
        }
    }

    // Disables fast sale, detailed sale and reset together; enablePaymentButtons turns the same
    // three back on.
    public void disablePaymentButtons() 
    {
        fastSaleButton.setEnabled(false);
        detailedSaleButton.setEnabled(false);
        resetButton.setEnabled(false);
    }
    
    public void enablePaymentButtons() 
    {
        fastSaleButton.setEnabled(true);
        detailedSaleButton.setEnabled(true);
        resetButton.setEnabled(true);
    }

    // Plain status message with the notification icon; it keeps the label's current colour. The
    // icon overload takes (String, String, Object...), so Java picks it whenever the second
    // argument is a String, and a String meant as a parameter must be passed inside an Object
    // array.
    @Override
    public final void showMessageToSalesPerson(String message, Object... params) {
        messageLabel.setText(L.sayInHTML(message, params));
        messageLabel.setIcon(ImageResources.get().findIcon("notification24.png"));
    }

    // Same as the plain message but with a named icon looked up in ImageResources.
    public final void showMessageToSalesPerson(String message, String icon, Object... params) {
        
        messageLabel.setText(L.sayInHTML(message, params));
        messageLabel.setIcon(ImageResources.get().findIcon(icon));
    }

    @Override
    public JFrame getFatherFrame() {
        return fatherFrame;
    }

    // Must be called before loadSalesWindow for the outgoing deductor to receive the frame,
    // because createAllComponents passes the frame on once.
    public void setFatherFrame(JFrame fatherFrame) 
    {
        System.out.println("Settings.. Father..." + fatherFrame);    
        this.fatherFrame = fatherFrame;
    }    

    // Delegates to the icon overload with an empty icon name and no parameters.
    @Override
    public final void showMessageToSalesPerson(String message) 
    {
        showMessageToSalesPerson(message, "", new Object[0]);
    }

    // Like the plain message but also forces black text. Plain messages do not set a colour, so
    // they stay black after this until something recolours the label.
    @Override
    public final void showNotifiedMessageToSalesPerson(String message, Object... params) 
    {
        messageLabel.setText(L.sayInHTML(message, params));
        messageLabel.setIcon(ImageResources.get().findIcon("notification24.png"));
        messageLabel.setForeground(Color.black);
    }   
    // Icon variant of the notified message; it also forces black text.
    public final void showNotifiedMessageToSalesPersonWithIcon(String message, String iconset, Object... params) 
    {
        messageLabel.setText(L.sayInHTML(message, params));
        messageLabel.setIcon(ImageResources.get().findIcon(iconset));
        messageLabel.setForeground(Color.black);
    }

    // There is no (String, String) overload under this name, so the empty string becomes the
    // single params entry of the varargs variant.
    @Override
    public final void showNotifiedMessageToSalesPerson(String message) 
    {
        showNotifiedMessageToSalesPerson(message, "");
    }

    // Applies a number typed on the embedded pad to holdingItem. A positive value builds a new
    // line at the item's unit price with that quantity and no unit discount, using the overload
    // that adds a line without a permission check or grid deduction. Zero or a negative value
    // removes the item's line after the permission checks below. With no held item only a prompt
    // is shown. A null number fails when unboxed in the comparison.
    @Override
    public void onQuantityValue(Double number) 
    {
       System.out.println("Touched No: " + number);
       ShopItemView item = holdingItem;
       if (item !=null)
       {
           CustomerInvoice invoice = currentInvoice;
          
           if (number > 0)
           {
               SalesPackBean sbean = new SalesPackBean(item, item.getUnitPrice());
               sbean.setQuantity(number);
               sbean.setUnitDiscount(0l);
               addItemsToSalesCart(sbean, item.getComesInCarton(), number);
           }
           else
           {    
               // The checks run in order. With an invoice open, a user who is neither admin nor
               // holder of SALES_can_delete_invoices must authenticate for that key. Otherwise a
               // non-admin without SALES_can_remove_from_outgoing must authenticate for that key.
               // For example, with an invoice open and the user holding the delete key but not the
               // remove key, the first test is false and the second asks for the remove key.
               if ((invoice != null) && 
                       (!UIContext.get().hasRole("SALES_can_delete_invoices"))
                       && (!UIContext.get().isAdmin()))
                {
                     boolean allowrem = UIContext.get().authenticateBeforeContinue(L.say("Authenticate to remove this item",
                             new String[]{""}), "SALES_can_delete_invoices");
                      if (!allowrem)
                      {
                          NiceDialogInteractionManager.alertInfo(L.say("You need authorization from a manager to modify this invoice",
                                 new String[]{""}));
                          return;
                      }
                }
                else if 
                        ((!UIContext.get().hasRole("SALES_can_remove_from_outgoing")) && 
                         (!UIContext.get().isAdmin()))
                   {
                         boolean allowrem = UIContext.get().authenticateBeforeContinue(L.say("Authenticate to remove this item",
                             new String[]{""}), "SALES_can_remove_from_outgoing");
                         if (!allowrem)
                         {
                             NiceDialogInteractionManager.alertInfo(L.say("You need authorization from a manager to remove this item",
                                 new String[]{""}));
                             return;
                         }
                   }
                   // Reached only when authentication passed or was not needed; the whole line for
                   // the item is removed.
                   removeCartSaleItem(item);
           }
       }
       else
       {
           showMessageToSalesPerson("Please pick a product or menu item");
       }
 
    }   

    // The clear key removes the whole line for holdingItem, using the same two-step permission
    // check as a zero entry on the pad. Without a held item nothing happens.
    @Override
    public void onClearPadQuantity() 
    {
        CustomerInvoice invoice = currentInvoice;
        ShopItemView item = holdingItem;
        if (item != null)
        {
             if ((invoice != null) && 
                         (!UIContext.get().hasRole("SALES_can_delete_invoices"))
                       && (!UIContext.get().isAdmin()))
                    {
                         boolean allowrem = UIContext.get().authenticateBeforeContinue(L.say("Authenticate to remove this item",
                             new String[]{""}), "SALES_can_delete_invoices");
                          if (!allowrem)
                          {
                              NiceDialogInteractionManager.alertInfo(L.say("You need authorization from a manager to modify this invoice",
                                     new String[]{""}));
                              return;
                          }
                    }
                    else if 
                        ((!UIContext.get().hasRole("SALES_can_remove_from_outgoing")) && 
                         (!UIContext.get().isAdmin()))
                   {
                         boolean allowrem = UIContext.get().authenticateBeforeContinue(L.say("Authenticate to remove this item",
                             new String[]{""}), "SALES_can_remove_from_outgoing");
                         if (!allowrem)
                         {
                             NiceDialogInteractionManager.alertInfo(L.say("You need authorization from a manager to remove this item",
                                 new String[]{""}));
                             return;
                         }
                   }
                   removeCartSaleItem(item);
        }
       
        
    }

    // Acts only when the pad field becomes empty, treating that like the clear key; non-empty text
    // is ignored here.
    @Override
    public void onQuantityFieldUpdate(String number) 
    {
        System.out.println("Touched: "+number);
        if (number.isEmpty())
        {
            CustomerInvoice invoice = currentInvoice;
            ShopItemView item = holdingItem;
            if (item != null)
            {
                if ((invoice != null) && 
                         (!UIContext.get().hasRole("SALES_can_delete_invoices"))
                       && (!UIContext.get().isAdmin()))
                    {
                         boolean allowrem = UIContext.get().authenticateBeforeContinue(L.say("Authenticate to remove this item",
                             new String[]{""}), "SALES_can_delete_invoices");
                          if (!allowrem)
                          {
                              NiceDialogInteractionManager.alertInfo(L.say("You need authorization from a manager to modify this invoice",
                                     new String[]{""}));
                              return;
                          }
                    }
                    else if 
                        ((!UIContext.get().hasRole("SALES_can_remove_from_outgoing")) && 
                         (!UIContext.get().isAdmin()))
                   {
                         boolean allowrem = UIContext.get().authenticateBeforeContinue(L.say("Authenticate to remove this item",
                             new String[]{""}), "SALES_can_remove_from_outgoing");
                         if (!allowrem)
                         {
                             NiceDialogInteractionManager.alertInfo(L.say("You need authorization from a manager to remove this item",
                                 new String[]{""}));
                             return;
                         }
                   }
                   removeCartSaleItem(item);
            }
        }
    }

    // Delegates with an empty string as the single parameter.
    public final void showNotifiedMessageToSalesPersonWithIcon(String message, String iconset) 
    {
        showNotifiedMessageToSalesPersonWithIcon(message, iconset, "");
    }

    // The panel takes every role on the grid control (sales interaction, selection callback,
    // trigger listener and selection listener) before configure is called, and hover selection is
    // turned off.
    private void configureStockPoolTableContextControl(ItemViewSalesCellDisplayTableContextManager control)
    {
        control.setSalesUIInteraction(this);
        control.setSelectorCallBack(this);
        control.setTriggerListener(this);
        control.setDisableMouseOverSelectionEffect(true);
        control.setSelectionListener(this);
        control.configure();
    }

    // Only stores the customer. Unlike processCustomer, it neither passes the customer to the cart
    // model nor updates the labels.
    @Override
    public void onCustomerChanged(Customer c) 
    {
        setCurrentCustomer(c);
    }

    @Override
    public void onMobileAdded(String mobile) 
    {
    }

    @Override
    public void onNameAdded(String name) 
    {
    }

    // Points the cart table at the given model and registers this panel on it. createAllComponents
    // and resetSales call it each time a model is made; processInvoiceItem registers on its new
    // model directly.
    private void configureOutgoingSalesTable(SalesShoppingCartPackTableModel salesModel)
    {
        outgoingSalesCartTable.getTable().setModel(salesModel);
        salesModel.addTableModelListener(this);
        outgoingSalesCartTable.setIgnoreRenderer(false);
    }

    // Runs on every cart model change. The totals label is updated at once from the current cart
    // and, when instant promotions are on, again after the background promotion computation
    // reports its list, so the label first shows totals before promotions are applied.
    @Override
    public void tableChanged(TableModelEvent e) 
    {
        if (enableInstantPromoCheck.isSelected())
        {
            // promotions are computed in the background; the totals are refreshed once they are ready
            salesShoppingCartModel.computeAsyncPromoProducts(generalSalesSettings, new SimpleBackgroundDataReady()
            {
                @Override
                public void onListAvailable(List data) 
                {
                    updateCartInfoDisplay(salesShoppingCartModel.getTotalAmountReceivableInCart(),
                            salesShoppingCartModel.getTotalItemsCountInCart());
                }
            });
        }
        System.out.println("Checking table changed...." + salesShoppingCartModel.getTotalAmountReceivableInCart());
        System.out.println("Checking table changed...." + salesShoppingCartModel.getTotalItemsCountInCart());
        updateCartInfoDisplay(salesShoppingCartModel.getTotalAmountReceivableInCart(),
                salesShoppingCartModel.getTotalItemsCountInCart());
    }

    @Override
    public void onInputProvided(JComponent provider, Object holdingobject, Double input) {
		if(provider instanceof EmbeddedSimpleNumberInputField){
			// Any positive input, 0.5 included, goes to updateCartSale. An input of -2.0 goes to
			// the else branch below.
			if(input !=null && input>0){
				ShopItemView item=(ShopItemView)holdingobject;
				if(item !=null){
					updateCartSale(item, input);
				}
			}
			else{
				ShopItemView item=(ShopItemView)holdingobject;
				if(item !=null && input !=null){
					removeCartSale(item, (- input));
				}
			}
		}
                // The cash pad sets an absolute quantity: one unit is returned through
                // removeCartSale, then setCartSale applies the input. longValue truncates, so an
                // input of 0.5 becomes 0 and is rejected here, although the field branch above
                // accepts it.
                if(provider==cashPad && cashPad!=null && input!=null && input.longValue()>0){
                    ShopItemView item = (ShopItemView) cashPad.getObjectInView();
                    if (item != null) {
                        this.removeCartSale(item, 1.0);
                        this.setCartSale(item, input);
                    }
                }
    }

        // Pad compared against in onInputProvided; while it is null that branch is skipped.
        private BasicNumberInputPad cashPad = null;

    // Builds and lays out every widget; the rest of the panel assumes these fields exist, so both
    // constructors call it first. uiSettingsPanel is not placed in this panel's layout;
    // changeQuickSettingsActionPerformed shows it in a dialog.
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Popup for grid items: a heading item, a separator and the Add To Sales entry.
        contextMenu = new javax.swing.JPopupMenu();
        contextHeading = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JSeparator();
        sellItem = new javax.swing.JMenuItem();
        // Popup for cart lines, handed to OutgoingItemWindowDeductor in createAllComponents.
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
        uiSettingsPanel = new Theme_F9F9F9_HarmonyPanel();
        jLabel1 = new javax.swing.JLabel();
        jToolBar3 = new javax.swing.JToolBar();
        enableInstantPromoCheck = new javax.swing.JToggleButton();
        addTableNumberButton = new javax.swing.JButton();
        directScanToOutCheck = new javax.swing.JToggleButton();
        useNumberPadToSellButton = new javax.swing.JToggleButton();
        editBeforeSaleButton = new javax.swing.JToggleButton();
        touchQuickButton = new javax.swing.JToggleButton();
        toggleProductInfoButton = new javax.swing.JToggleButton();
        dontPrintButton = new javax.swing.JToggleButton();
        queryOrderingCombo = new javax.swing.JComboBox<>();
        jLabel13 = new javax.swing.JLabel();
        saveInvoiceButton = new javax.swing.JButton();
        inventoryLookupButton = new javax.swing.JButton();
        editBeforeSaleButton1 = new javax.swing.JToggleButton();
        customerIDField = new FadeTextField();
        salesHomeView = new javax.swing.JButton();
        switchToServicesButton = new javax.swing.JButton();
        fastPayButtonPanel2 = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar14 = new javax.swing.JToolBar();
        fastPayposButton2 = new javax.swing.JButton();
        salesInnerParentContainer = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        basicPOSOptoionsPanel = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        messageLabel = new javax.swing.JLabel();
        jToolBar8 = new javax.swing.JToolBar();
        changeQuickSettings = new javax.swing.JButton();
        loggedInUserLabel = new javax.swing.JLabel();
        loggedInUserLabel1 = new javax.swing.JLabel();
        salesBackPanel = new Theme_F9F9F9_HarmonyPanel();
        outgoingSalesCartTable = new OutgoingSalesItemsDisplayTablePanel();
        customerButtonPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar11 = new javax.swing.JToolBar();
        openCustomersButton1 = new javax.swing.JButton();
        clearCustomerButton = new javax.swing.JButton();
        tableLabel = new javax.swing.JLabel();
        ordersListButtonPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar7 = new javax.swing.JToolBar();
        saveSalesButton = new javax.swing.JButton();
        invoicesOpenButton = new javax.swing.JButton();
        deleteInvoiceButton = new javax.swing.JButton();
        stockDataSplitPane = new javax.swing.JSplitPane();
        tableAddressQuickTable1 = new TableAddressQuickTable();
        itemsDisplayPanel = new com.daldevex.harmony.resources.themes.panels.PlainThemePanel();
        salesCategoryLayoutTable1 = new com.daldevex.harmony.salespoint.SimpleCategoryQuickTable();
        itemTableScrollPane = new javax.swing.JScrollPane();
        // Grid table whose cells are painted without opacity so the themed panel shows behind
        // them.
        stockSearchResultsTable = new JTable() {

            public Component prepareRenderer(TableCellRenderer renderer,
                    int row, int column) {
                Component c = super.prepareRenderer(renderer, row, column);

                if (c instanceof JComponent) {
                    boolean isOpaque = rowSelectionAllowed
                    && getSelectedRow() == row;
                    // cells are always painted transparent over the panel background
                    ((JComponent) c).setOpaque(false);

                }

                return c;
            }
        };
        staffUserInfoPanel = new com.daldevex.harmony.salespoint.SimpleWaiterSpreadTableViewObjectInputForm();
        embeddedNumPad1 = new com.daldevex.harmony.salespoint.EmbeddedNumPad();
        productInfoDisplayPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jLabel2 = new javax.swing.JLabel();
        waiterNameLabel = new javax.swing.JLabel();
        plainThemePanel1 = new com.daldevex.harmony.resources.themes.panels.PlainThemePanel();
        iSearchField = new com.daldevex.salespoint.gui.desktop.components.inputs.SmallFadeTextField();
        attendantsButtonPanel1 = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar12 = new javax.swing.JToolBar();
        triggerRealtimeSearchButton = new javax.swing.JToggleButton();
        detailedSalesButtonPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar5 = new javax.swing.JToolBar();
        detailedSaleButton = new javax.swing.JButton();
        payByQrCodePanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar9 = new javax.swing.JToolBar();
        newSalesWindowButton = new javax.swing.JButton();
        resetButtonPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar10 = new javax.swing.JToolBar();
        resetButton = new javax.swing.JButton();
        exitAppButtonPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar13 = new javax.swing.JToolBar();
        exitAppButton = new javax.swing.JButton();
        numberPadPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        outgoingCartItemTotalPriceLabel = new com.daldevex.harmony.resources.themes.labels.TGrayThemeLabel();
        fastSaleButtonPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar1 = new javax.swing.JToolBar();
        fastSaleButton = new javax.swing.JButton();
        jToolBar6 = new javax.swing.JToolBar();
        createNewTableButton = new javax.swing.JButton();
        switchUserButton = new javax.swing.JButton();
        addPictureButton = new javax.swing.JButton();
        hardwareSettingsButton = new javax.swing.JButton();
        systemSettingsButton = new javax.swing.JButton();
        showServicesPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar15 = new javax.swing.JToolBar();
        toggleCategoryDashboardButton = new javax.swing.JToggleButton();

        contextHeading.setText("Item");
        contextMenu.add(contextHeading);
        contextMenu.add(jSeparator1);

        // Add To Sales routes to sellItemActionPerformed, which approves the item under the popup
        // with quantity 1.
        sellItem.setFont(UIFonts.get("TAHOMA_1_12"));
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

        // Starts disabled and without an action; updateButtonActionEvents gives it the cash-only
        // or QR code action.
        mobilePayOrCashButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile_pay24.png"))); // NOI18N
        mobilePayOrCashButton.setMnemonic('c');
        mobilePayOrCashButton.setToolTipText("Post");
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

        // Labelled QR CODE SALE; its handler sends the cart as an order through
        // TableOrderWithQRCodeAction.
        thumbViewButton.setFont(UIFonts.get("TAHOMA_1_11"));
        thumbViewButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/blocks_back24.png"))); // NOI18N
        thumbViewButton.setMnemonic('t');
        thumbViewButton.setText("QR CODE SALE");
        thumbViewButton.setToolTipText("Return To Last Categories");
        thumbViewButton.setFocusable(false);
        thumbViewButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        thumbViewButton.setOpaque(false);
        thumbViewButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                thumbViewButtonActionPerformed(evt);
            }
        });

        toggleCategoriesPanelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/blocks24.png"))); // NOI18N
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

        // setAction copies the action's name and icon onto the button, so the text and icon set
        // after it replace the Clear label; a click still runs CancelSalesAction.
        resetAllChannelsButton.setAction(new CancelSalesAction());
        resetAllChannelsButton.setBackground(new java.awt.Color(255, 51, 51));
        resetAllChannelsButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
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

        productNameLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
        productNameLabel.setForeground(new java.awt.Color(255, 255, 255));
        productNameLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        productNameLabel.setText("Product Item Dashboard");
        productNameLabel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 10));

        addServicesPriceButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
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

        // Starts disabled; onItemSelected enables it only for items marked to sell online.
        checkoutMoreButton.setBackground(new java.awt.Color(255, 51, 51));
        checkoutMoreButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        checkoutMoreButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cartn16.png"))); // NOI18N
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

        // Quick settings panel holding the toggle toolbar and the sort combo.
        uiSettingsPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(15, 15, 5, 15));
        uiSettingsPanel.setIgnoreAutoComponentSettings(true);

        jLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel1.setText("POS UI Settings");

        jToolBar3.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar3.setFloatable(false);
        jToolBar3.setOrientation(javax.swing.SwingConstants.VERTICAL);
        jToolBar3.setOpaque(false);

        // Each toggle in this toolbar writes a setting in its handler, and createAllComponents
        // reads the same keys to set the initial state.
        enableInstantPromoCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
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

        // createAllComponents replaces this text, and the button is also handed to the table list
        // during setup and by clearCustomerButtonActionPerformed.
        addTableNumberButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        addTableNumberButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/table24.png"))); // NOI18N
        addTableNumberButton.setMnemonic('u');
        addTableNumberButton.setText("Add Table Number To Main Screen");
        addTableNumberButton.setToolTipText("Choose or Add Customer...");
        addTableNumberButton.setFocusable(false);
        addTableNumberButton.setOpaque(false);
        addTableNumberButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addTableNumberButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(addTableNumberButton);

        directScanToOutCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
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

        useNumberPadToSellButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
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

        // When selected, double clicks and repeat selections go through a quantity and price
        // dialog; the handler stores UNIT_DISCOUNT or BULK_DISCOUNT as the global discount mode.
        editBeforeSaleButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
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

        // When selected, single clicks can add items (see onItemSelected) and onItemDoubleClicked
        // returns without adding.
        touchQuickButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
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

        toggleProductInfoButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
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

        dontPrintButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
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

        // Sort choices for quick search; each selection is passed on as an InventorySortKey.
        queryOrderingCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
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

        inventoryLookupButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        inventoryLookupButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/item_basket24.png"))); // NOI18N
        inventoryLookupButton.setToolTipText("Opens a table that lets your perfofrm a quick product search");
        inventoryLookupButton.setFocusable(false);
        inventoryLookupButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        inventoryLookupButton.setOpaque(false);
        inventoryLookupButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        inventoryLookupButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                inventoryLookupButtonActionPerformed(evt);
            }
        });

        // Second edit toggle kept in step with editBeforeSaleButton. Its item listener stores the
        // discount mode on every state change, including setSelected calls from code, while its
        // action listener copies the state to the first toggle only on user clicks.
        editBeforeSaleButton1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        editBeforeSaleButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/edit24.png"))); // NOI18N
        editBeforeSaleButton1.setToolTipText("Click to enable editing of item before moving to cart");
        editBeforeSaleButton1.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
        editBeforeSaleButton1.setFocusable(false);
        editBeforeSaleButton1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        editBeforeSaleButton1.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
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

        // Starts as Name/Mobile. The focus handler clears only the different placeholder set by
        // the clear button, so this first text is merely selected when focused.
        customerIDField.setText("Name/Mobile");
        customerIDField.setToolTipText("To move item back to store from outgoing");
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

        salesHomeView.setFont(UIFonts.get("SEGOE_UI_0_11"));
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

        switchToServicesButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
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

        fastPayButtonPanel2.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        fastPayButtonPanel2.setThemeKey("3399FF");
        fastPayButtonPanel2.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                fastPayButtonPanel2MouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                fastPayButtonPanel2MouseExited(evt);
            }
        });

        jToolBar14.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar14.setFloatable(false);
        jToolBar14.setOpaque(false);

        fastPayposButton2.setBackground(new java.awt.Color(249, 249, 249));
        fastPayposButton2.setFont(UIFonts.get("SEGOE_UI_1_13"));
        fastPayposButton2.setForeground(new java.awt.Color(255, 255, 255));
        fastPayposButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/card24.png"))); // NOI18N
        fastPayposButton2.setText("<html>FAST Pay</html>");
        fastPayposButton2.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 10, 4, 10));
        fastPayposButton2.setFocusable(false);
        fastPayposButton2.setOpaque(false);
        fastPayposButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fastPayposButton2ActionPerformed(evt);
            }
        });
        jToolBar14.add(fastPayposButton2);

        javax.swing.GroupLayout fastPayButtonPanel2Layout = new javax.swing.GroupLayout(fastPayButtonPanel2);
        fastPayButtonPanel2.setLayout(fastPayButtonPanel2Layout);
        fastPayButtonPanel2Layout.setHorizontalGroup(
            fastPayButtonPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar14, javax.swing.GroupLayout.DEFAULT_SIZE, 119, Short.MAX_VALUE)
        );
        fastPayButtonPanel2Layout.setVerticalGroup(
            fastPayButtonPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar14, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // The panel paints its own background and focuses search each time it is shown.
        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        setThemeKey("F9F9F9");
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                formComponentShown(evt);
            }
        });

        salesInnerParentContainer.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        basicPOSOptoionsPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 3, 6, 2));

        // Status label starts in red; notified messages switch it to black.
        messageLabel.setFont(UIFonts.get("SEGOE_UI_3_11"));
        messageLabel.setForeground(new java.awt.Color(255, 51, 51));
        messageLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/notification16.png"))); // NOI18N
        messageLabel.setText("---");

        jToolBar8.setBorder(null);
        jToolBar8.setFloatable(false);
        jToolBar8.setOpaque(false);

        changeQuickSettings.setFont(UIFonts.get("SEGOE_UI_0_11"));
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

        // Double-clicking this label asks whether to lock the screen.
        loggedInUserLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
        loggedInUserLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        loggedInUserLabel.setText("Lock Screen");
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
                    .addComponent(loggedInUserLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)))
        );

        // Holds the split pane on the left and, on the right, the customer bar, orders bar, cart,
        // staff panel and number pad.
        salesBackPanel.setApplyTranspenrencyPanel(false);
        salesBackPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 1, 5, 1));
        salesBackPanel.setIgnoreAutoComponentSettings(true);
        salesBackPanel.setThemeKey("282828");

        // Focus reaching the cart panel is sent back to the search box.
        outgoingSalesCartTable.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        outgoingSalesCartTable.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                outgoingSalesCartTableFocusGained(evt);
            }
        });

        customerButtonPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 4, 1, 4));
        customerButtonPanel.setThemeKey("6B8E23");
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

        openCustomersButton1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        openCustomersButton1.setForeground(new java.awt.Color(255, 255, 255));
        openCustomersButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/customer_dark32.png"))); // NOI18N
        openCustomersButton1.setMnemonic('u');
        openCustomersButton1.setText("Add Customer");
        openCustomersButton1.setToolTipText("Choose or Add Customer...");
        openCustomersButton1.setFocusable(false);
        openCustomersButton1.setOpaque(false);
        openCustomersButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openCustomersButton1ActionPerformed(evt);
            }
        });
        jToolBar11.add(openCustomersButton1);

        clearCustomerButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        clearCustomerButton.setForeground(new java.awt.Color(255, 255, 255));
        clearCustomerButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/customer_clear32.png"))); // NOI18N
        clearCustomerButton.setMnemonic('r');
        clearCustomerButton.setText("<html>Clear</html>");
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

        tableLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
        tableLabel.setForeground(new java.awt.Color(255, 255, 255));
        tableLabel.setText("Table No. Not Selected");

        javax.swing.GroupLayout customerButtonPanelLayout = new javax.swing.GroupLayout(customerButtonPanel);
        customerButtonPanel.setLayout(customerButtonPanelLayout);
        customerButtonPanelLayout.setHorizontalGroup(
            customerButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, customerButtonPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(tableLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 168, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jToolBar11, javax.swing.GroupLayout.PREFERRED_SIZE, 190, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        customerButtonPanelLayout.setVerticalGroup(
            customerButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar11, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
            .addComponent(tableLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 31, Short.MAX_VALUE)
        );

        ordersListButtonPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 5, 1, 1));
        ordersListButtonPanel.setThemeKey("F6F6F6");
        ordersListButtonPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                ordersListButtonPanelMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                ordersListButtonPanelMouseExited(evt);
            }
        });

        jToolBar7.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar7.setFloatable(false);
        jToolBar7.setOpaque(false);

        // Text switches to Update Order while an invoice is held and back to Place Order after an
        // order is sent or the sale is reset.
        saveSalesButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        saveSalesButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/services32.png"))); // NOI18N
        saveSalesButton.setMnemonic('u');
        saveSalesButton.setText("Place Order");
        saveSalesButton.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
        saveSalesButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 10, 4, 10));
        saveSalesButton.setFocusable(false);
        saveSalesButton.setOpaque(false);
        saveSalesButton.setPreferredSize(new java.awt.Dimension(103, 27));
        saveSalesButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveSalesButtonActionPerformed(evt);
            }
        });
        jToolBar7.add(saveSalesButton);

        invoicesOpenButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        invoicesOpenButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/invoice_flat24.png"))); // NOI18N
        invoicesOpenButton.setText("List Orders");
        invoicesOpenButton.setToolTipText("Open saved invoices to update...");
        invoicesOpenButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 10, 4, 10));
        invoicesOpenButton.setFocusable(false);
        invoicesOpenButton.setOpaque(false);
        invoicesOpenButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                invoicesOpenButtonActionPerformed(evt);
            }
        });
        jToolBar7.add(invoicesOpenButton);

        // Disabled until an invoice is loaded; processInvoiceItem then gives it
        // DeleteInvoiceAction.
        deleteInvoiceButton.setBackground(new java.awt.Color(247, 247, 247));
        deleteInvoiceButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        deleteInvoiceButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/invoice_delete.png"))); // NOI18N
        deleteInvoiceButton.setText("Cancel Order");
        deleteInvoiceButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 10, 4, 10));
        deleteInvoiceButton.setEnabled(false);
        deleteInvoiceButton.setFocusable(false);
        deleteInvoiceButton.setHorizontalAlignment(javax.swing.SwingConstants.LEADING);
        deleteInvoiceButton.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        deleteInvoiceButton.setOpaque(false);
        deleteInvoiceButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteInvoiceButtonActionPerformed(evt);
            }
        });
        jToolBar7.add(deleteInvoiceButton);

        javax.swing.GroupLayout ordersListButtonPanelLayout = new javax.swing.GroupLayout(ordersListButtonPanel);
        ordersListButtonPanel.setLayout(ordersListButtonPanelLayout);
        ordersListButtonPanelLayout.setHorizontalGroup(
            ordersListButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar7, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
        );
        ordersListButtonPanelLayout.setVerticalGroup(
            ordersListButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar7, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Vertical split with the table list on top and the items panel below, divider 100 pixels
        // down. A resize weight of 0.4 gives the top 40 of every 100 extra pixels.
        stockDataSplitPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        stockDataSplitPane.setDividerLocation(100);
        stockDataSplitPane.setDividerSize(2);
        stockDataSplitPane.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        stockDataSplitPane.setResizeWeight(0.4);
        stockDataSplitPane.setFont(UIFonts.get("SEGOE_UI_0_11"));
        stockDataSplitPane.setOpaque(false);
        stockDataSplitPane.setLeftComponent(tableAddressQuickTable1);

        itemsDisplayPanel.setIgnoreAutoComponentSettings(true);
        itemsDisplayPanel.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                itemsDisplayPanelComponentResized(evt);
            }
        });

        // The vertical scroll bar's preferred width is 0, and right-to-left orientation places it
        // on the left edge.
        itemTableScrollPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 20, 1, 1));
        itemTableScrollPane.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        itemTableScrollPane.setOpaque(false);
        itemTableScrollPane.getVerticalScrollBar().setOpaque(false);
        itemTableScrollPane.getVerticalScrollBar().setBorder(null);
        itemTableScrollPane.getVerticalScrollBar().setPreferredSize(new java.awt.Dimension(0, 200));
        itemTableScrollPane.setViewportBorder(null);
        itemTableScrollPane.applyComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);

        // Placeholder model; createAllComponents replaces it with inventoryNavigatorModel.
        stockSearchResultsTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // Row selection is allowed by default, so also allowing column selection makes selection
        // work per cell.
        stockSearchResultsTable.setColumnSelectionAllowed(true);
        stockSearchResultsTable.setGridColor(new java.awt.Color(153, 153, 153));
        stockSearchResultsTable.setIntercellSpacing(new java.awt.Dimension(5, 5));
        stockSearchResultsTable.setOpaque(false);
        // Replaced by the cellheight setting in createAllComponents (default 80) and by the view
        // methods (default 90).
        stockSearchResultsTable.setRowHeight(100);
        stockSearchResultsTable.setShowHorizontalLines(false);
        stockSearchResultsTable.setShowVerticalLines(false);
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
        itemTableScrollPane.setBorder(BorderFactory.createEmptyBorder());
        itemTableScrollPane.getViewport().setOpaque(false);
        itemTableScrollPane.getViewport().setBorder(null);
        itemTableScrollPane.setOpaque(false);
        stockSearchResultsTable.setBorder(null);

        // Stacks the staff picker, 56 pixels high, above the category table and the grid, all at
        // full width.
        javax.swing.GroupLayout itemsDisplayPanelLayout = new javax.swing.GroupLayout(itemsDisplayPanel);
        itemsDisplayPanel.setLayout(itemsDisplayPanelLayout);
        itemsDisplayPanelLayout.setHorizontalGroup(
            itemsDisplayPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(salesCategoryLayoutTable1, javax.swing.GroupLayout.DEFAULT_SIZE, 489, Short.MAX_VALUE)
            .addComponent(itemTableScrollPane)
            .addComponent(staffUserInfoPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
        );
        itemsDisplayPanelLayout.setVerticalGroup(
            itemsDisplayPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(itemsDisplayPanelLayout.createSequentialGroup()
                .addComponent(staffUserInfoPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 56, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(salesCategoryLayoutTable1, javax.swing.GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(itemTableScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 186, Short.MAX_VALUE))
        );

        stockDataSplitPane.setRightComponent(itemsDisplayPanel);

        productInfoDisplayPanel.setThemeKey("F9F9F9");

        jLabel2.setFont(UIFonts.get("SEGOE_UI_1_13"));
        jLabel2.setText("Waiter/Staff");

        waiterNameLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
        waiterNameLabel.setText("---");

        javax.swing.GroupLayout productInfoDisplayPanelLayout = new javax.swing.GroupLayout(productInfoDisplayPanel);
        productInfoDisplayPanel.setLayout(productInfoDisplayPanelLayout);
        productInfoDisplayPanelLayout.setHorizontalGroup(
            productInfoDisplayPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(productInfoDisplayPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(productInfoDisplayPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(waiterNameLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        productInfoDisplayPanelLayout.setVerticalGroup(
            productInfoDisplayPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(productInfoDisplayPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel2)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(waiterNameLabel)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout salesBackPanelLayout = new javax.swing.GroupLayout(salesBackPanel);
        salesBackPanel.setLayout(salesBackPanelLayout);
        salesBackPanelLayout.setHorizontalGroup(
            salesBackPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(salesBackPanelLayout.createSequentialGroup()
                .addComponent(stockDataSplitPane, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addGroup(salesBackPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addGroup(salesBackPanelLayout.createSequentialGroup()
                        .addGap(1, 1, 1)
                        .addGroup(salesBackPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(outgoingSalesCartTable, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(customerButtonPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(ordersListButtonPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, salesBackPanelLayout.createSequentialGroup()
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(productInfoDisplayPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(embeddedNumPad1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        salesBackPanelLayout.setVerticalGroup(
            salesBackPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(salesBackPanelLayout.createSequentialGroup()
                .addComponent(customerButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(ordersListButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(outgoingSalesCartTable, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(salesBackPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(embeddedNumPad1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(productInfoDisplayPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(8, 8, 8))
            .addComponent(stockDataSplitPane, javax.swing.GroupLayout.DEFAULT_SIZE, 557, Short.MAX_VALUE)
        );

        plainThemePanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 10, 5, 4));

        // Focus gained selects the text, focus lost resets the realtime block map, and key release
        // handles Down and F3.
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

        // Hosts only the realtime search toggle, placed left of the search box.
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

        // Only the action handler stores and applies the flag, so a setSelected call from code
        // does not save it.
        triggerRealtimeSearchButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        triggerRealtimeSearchButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/search_real32flat.png"))); // NOI18N
        triggerRealtimeSearchButton.setToolTipText("Click to enable or disable realtime instant search");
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
        jToolBar12.add(triggerRealtimeSearchButton);

        javax.swing.GroupLayout attendantsButtonPanel1Layout = new javax.swing.GroupLayout(attendantsButtonPanel1);
        attendantsButtonPanel1.setLayout(attendantsButtonPanel1Layout);
        attendantsButtonPanel1Layout.setHorizontalGroup(
            attendantsButtonPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar12, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        attendantsButtonPanel1Layout.setVerticalGroup(
            attendantsButtonPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar12, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 35, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout plainThemePanel1Layout = new javax.swing.GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        plainThemePanel1Layout.setHorizontalGroup(
            plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addComponent(attendantsButtonPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(iSearchField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        plainThemePanel1Layout.setVerticalGroup(
            plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                    .addComponent(iSearchField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(attendantsButtonPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(0, 0, Short.MAX_VALUE))
        );

        detailedSalesButtonPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        detailedSalesButtonPanel.setThemeKey("FF9900");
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

        // updateButtonActionEvents replaces its action with DetailSalesAction and resets its icon.
        detailedSaleButton.setBackground(new java.awt.Color(242, 242, 242));
        detailedSaleButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        detailedSaleButton.setForeground(new java.awt.Color(255, 255, 255));
        detailedSaleButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cartn24.png"))); // NOI18N
        detailedSaleButton.setText("Detailed Pays...");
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
            .addComponent(jToolBar5, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        payByQrCodePanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        payByQrCodePanel.setThemeKey("3399FF");
        payByQrCodePanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                payByQrCodePanelMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                payByQrCodePanelMouseExited(evt);
            }
        });

        jToolBar9.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar9.setFloatable(false);
        jToolBar9.setOpaque(false);

        // Opens another sales window through newSalesWindowButtonActionPerformed.
        newSalesWindowButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        newSalesWindowButton.setForeground(new java.awt.Color(255, 255, 255));
        newSalesWindowButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cartn24.png"))); // NOI18N
        newSalesWindowButton.setMnemonic('u');
        newSalesWindowButton.setText("<html>New Sale...</html>");
        newSalesWindowButton.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
        newSalesWindowButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 10, 4, 10));
        newSalesWindowButton.setFocusable(false);
        newSalesWindowButton.setOpaque(false);
        newSalesWindowButton.setPreferredSize(new java.awt.Dimension(103, 27));
        newSalesWindowButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                newSalesWindowButtonActionPerformed(evt);
            }
        });
        jToolBar9.add(newSalesWindowButton);

        javax.swing.GroupLayout payByQrCodePanelLayout = new javax.swing.GroupLayout(payByQrCodePanel);
        payByQrCodePanel.setLayout(payByQrCodePanelLayout);
        payByQrCodePanelLayout.setHorizontalGroup(
            payByQrCodePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar9, javax.swing.GroupLayout.DEFAULT_SIZE, 151, Short.MAX_VALUE)
        );
        payByQrCodePanelLayout.setVerticalGroup(
            payByQrCodePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar9, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 35, Short.MAX_VALUE)
        );

        resetButtonPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        resetButtonPanel.setThemeKey("282828");
        resetButtonPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                resetButtonPanelMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                resetButtonPanelMouseExited(evt);
            }
        });

        jToolBar10.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar10.setFloatable(false);
        jToolBar10.setOpaque(false);

        // setAction runs before setText and setIcon, which replace the Clear label; a click runs
        // CancelSalesAction.
        resetButton.setAction(new CancelSalesAction());
        resetButton.setBackground(new java.awt.Color(247, 247, 247));
        resetButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        resetButton.setForeground(new java.awt.Color(255, 255, 255));
        resetButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/exit16.png"))); // NOI18N
        resetButton.setText("<html>Reset Sale</html>");
        resetButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 20, 4, 20));
        resetButton.setFocusable(false);
        resetButton.setOpaque(false);
        resetButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resetButtonActionPerformed(evt);
            }
        });
        jToolBar10.add(resetButton);

        javax.swing.GroupLayout resetButtonPanelLayout = new javax.swing.GroupLayout(resetButtonPanel);
        resetButtonPanel.setLayout(resetButtonPanelLayout);
        resetButtonPanelLayout.setHorizontalGroup(
            resetButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar10, javax.swing.GroupLayout.DEFAULT_SIZE, 135, Short.MAX_VALUE)
        );
        resetButtonPanelLayout.setVerticalGroup(
            resetButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar10, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 35, Short.MAX_VALUE)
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

        // Logs the current user out.
        exitAppButton.setBackground(new java.awt.Color(247, 247, 247));
        exitAppButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        exitAppButton.setForeground(new java.awt.Color(255, 255, 255));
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
        jToolBar13.add(exitAppButton);

        javax.swing.GroupLayout exitAppButtonPanelLayout = new javax.swing.GroupLayout(exitAppButtonPanel);
        exitAppButtonPanel.setLayout(exitAppButtonPanelLayout);
        exitAppButtonPanelLayout.setHorizontalGroup(
            exitAppButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar13, javax.swing.GroupLayout.DEFAULT_SIZE, 125, Short.MAX_VALUE)
        );
        exitAppButtonPanelLayout.setVerticalGroup(
            exitAppButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar13, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 35, Short.MAX_VALUE)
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

        // Totals label next to the fast sale button; updateCartInfoDisplay and the terminal events
        // write its HTML text.
        outgoingCartItemTotalPriceLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(207, 207, 207)));
        outgoingCartItemTotalPriceLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        outgoingCartItemTotalPriceLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/outgoing32.png"))); // NOI18N
        outgoingCartItemTotalPriceLabel.setText("<html><p style=\\\"padding:5px;\\\">0.00</p></html>");
        outgoingCartItemTotalPriceLabel.setFont(UIFonts.get("SEGOE_UI_1_15"));
        outgoingCartItemTotalPriceLabel.setOpaque(true);

        fastSaleButtonPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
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

        // Until updateButtonActionEvents gives it CheckOutSalesAction, a click reaches only its
        // listener.
        fastSaleButton.setBackground(new java.awt.Color(249, 249, 249));
        fastSaleButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        fastSaleButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cartn_out24.png"))); // NOI18N
        fastSaleButton.setText("Accept Pay...");
        fastSaleButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 20, 4, 20));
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
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, fastSaleButtonPanelLayout.createSequentialGroup()
                .addGap(0, 4, Short.MAX_VALUE)
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        fastSaleButtonPanelLayout.setVerticalGroup(
            fastSaleButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout numberPadPanelLayout = new javax.swing.GroupLayout(numberPadPanel);
        numberPadPanel.setLayout(numberPadPanelLayout);
        numberPadPanelLayout.setHorizontalGroup(
            numberPadPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, numberPadPanelLayout.createSequentialGroup()
                .addComponent(outgoingCartItemTotalPriceLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 418, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(fastSaleButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        numberPadPanelLayout.setVerticalGroup(
            numberPadPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(outgoingCartItemTotalPriceLabel)
            .addComponent(fastSaleButtonPanel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        jToolBar6.setFloatable(false);
        jToolBar6.setOpaque(false);

        // Shows or hides the table list and refreshes it.
        createNewTableButton.setBackground(new java.awt.Color(249, 249, 249));
        createNewTableButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        createNewTableButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/table24.png"))); // NOI18N
        createNewTableButton.setToolTipText("Tables...Add Table");
        createNewTableButton.setFocusable(false);
        createNewTableButton.setOpaque(false);
        createNewTableButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                createNewTableButtonActionPerformed(evt);
            }
        });
        jToolBar6.add(createNewTableButton);

        switchUserButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        switchUserButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/staff_serve24.png"))); // NOI18N
        switchUserButton.setToolTipText("Switch User...");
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

        // Opens the picture upload panel for holdingItem.
        addPictureButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        addPictureButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cam24.png"))); // NOI18N
        addPictureButton.setToolTipText("Switch User...");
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

        // The device dialog is opened by the action set here.
        hardwareSettingsButton.setAction(new ConfigureDevicesAction(true));
        hardwareSettingsButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        hardwareSettingsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/printer32.png"))); // NOI18N
        hardwareSettingsButton.setToolTipText("Display stock items or refresh screen");
        hardwareSettingsButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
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

        systemSettingsButton.setAction(new GeneralSimplePOSSettingsAction(true));
        systemSettingsButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        systemSettingsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/settings24_1.png"))); // NOI18N
        systemSettingsButton.setToolTipText("Display stock items or refresh screen");
        systemSettingsButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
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

        showServicesPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        showServicesPanel.setThemeKey("99CC00");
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

        // Menu Screen refreshes the categories and loads the services view for the current store.
        toggleCategoryDashboardButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        toggleCategoryDashboardButton.setForeground(new java.awt.Color(255, 255, 255));
        toggleCategoryDashboardButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/category24.png"))); // NOI18N
        toggleCategoryDashboardButton.setText("Menu Screen");
        toggleCategoryDashboardButton.setToolTipText("Display Category Quick Buttons");
        toggleCategoryDashboardButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
        toggleCategoryDashboardButton.setFocusable(false);
        toggleCategoryDashboardButton.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        toggleCategoryDashboardButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                toggleCategoryDashboardButtonActionPerformed(evt);
            }
        });
        jToolBar15.add(toggleCategoryDashboardButton);

        javax.swing.GroupLayout showServicesPanelLayout = new javax.swing.GroupLayout(showServicesPanel);
        showServicesPanel.setLayout(showServicesPanelLayout);
        showServicesPanelLayout.setHorizontalGroup(
            showServicesPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, showServicesPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jToolBar15, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        showServicesPanelLayout.setVerticalGroup(
            showServicesPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar15, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Puts the search bar and totals on top, the back panel in the middle, the row of action
        // panels below it and the status line at the bottom.
        javax.swing.GroupLayout salesInnerParentContainerLayout = new javax.swing.GroupLayout(salesInnerParentContainer);
        salesInnerParentContainer.setLayout(salesInnerParentContainerLayout);
        salesInnerParentContainerLayout.setHorizontalGroup(
            salesInnerParentContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(salesInnerParentContainerLayout.createSequentialGroup()
                .addGroup(salesInnerParentContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(salesInnerParentContainerLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(salesInnerParentContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(basicPOSOptoionsPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(salesBackPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(salesInnerParentContainerLayout.createSequentialGroup()
                                .addComponent(exitAppButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(showServicesPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jToolBar6, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(payByQrCodePanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(detailedSalesButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(resetButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))))
                    .addGroup(salesInnerParentContainerLayout.createSequentialGroup()
                        .addComponent(plainThemePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(numberPadPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        salesInnerParentContainerLayout.setVerticalGroup(
            salesInnerParentContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(salesInnerParentContainerLayout.createSequentialGroup()
                .addGroup(salesInnerParentContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(plainThemePanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(salesInnerParentContainerLayout.createSequentialGroup()
                        .addGap(5, 5, 5)
                        .addComponent(numberPadPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(salesBackPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(salesInnerParentContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jToolBar6, javax.swing.GroupLayout.PREFERRED_SIZE, 37, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(exitAppButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(resetButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(payByQrCodePanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(detailedSalesButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(showServicesPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(basicPOSOptoionsPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2))
        );

        // This panel holds only salesInnerParentContainer, stretched in both directions.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(salesInnerParentContainer, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(salesInnerParentContainer, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }


    private javax.swing.JButton addPictureButton;
    private javax.swing.JButton addServicesPriceButton;
    private com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel attendantsButtonPanel1;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel basicPOSOptoionsPanel;
    private javax.swing.JButton changeQuickSettings;
    private javax.swing.JButton checkoutMoreButton;
    private javax.swing.JButton clearCustomerButton;
    private com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel customerButtonPanel;
    private javax.swing.JButton deleteInvoiceButton;
    private com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel detailedSalesButtonPanel;
    private javax.swing.JButton exitAppButton;
    private com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel exitAppButtonPanel;
    private com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel fastPayButtonPanel2;
    private javax.swing.JButton fastPayposButton2;
    private javax.swing.JButton hardwareSettingsButton;
    private javax.swing.JButton inventoryLookupButton;
    private javax.swing.JButton invoicesOpenButton;
    private javax.swing.JScrollPane itemTableScrollPane;
    private javax.swing.JButton jButton2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel13;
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
    private javax.swing.JToolBar jToolBar3;
    private javax.swing.JToolBar jToolBar5;
    private javax.swing.JToolBar jToolBar6;
    private javax.swing.JToolBar jToolBar7;
    private javax.swing.JToolBar jToolBar8;
    private javax.swing.JToolBar jToolBar9;
    private javax.swing.JButton mobilePayOrCashButton;
    private javax.swing.JButton newSalesWindowButton;
    private com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel numberPadPanel;
    private javax.swing.JButton openCustomersButton1;
    private com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel ordersListButtonPanel;
    private com.daldevex.harmony.resources.themes.panels.PlainThemePanel plainThemePanel1;
    private com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel productInfoDisplayPanel;
    private javax.swing.JLabel productNameLabel;
    private javax.swing.JComboBox queryOrderingCombo;
    private javax.swing.JButton resetAllChannelsButton;
    private com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel resetButtonPanel;
    private com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel salesBackPanel;
    private javax.swing.JButton salesHomeView;
    private javax.swing.ButtonGroup salesModeToggleGroup;
    private javax.swing.JButton saveInvoiceButton;
    private javax.swing.JButton saveSalesButton;
    private javax.swing.JMenuItem sellItem;
    private com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel showServicesPanel;
    private javax.swing.JSplitPane stockDataSplitPane;
    private javax.swing.JButton switchToServicesButton;
    private javax.swing.JButton switchUserButton;
    private javax.swing.JButton systemSettingsButton;
    private javax.swing.JLabel tableLabel;
    private javax.swing.JButton thumbViewButton;
    private javax.swing.JToggleButton toggleCategoriesPanelButton;
    private javax.swing.JToggleButton toggleCategoryDashboardButton;
    private com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel uiSettingsPanel;
 
    // Options passed to the renderer with every cell; switchToServicesView stores the chosen
    // StoreCell under storeid and the data-exchange id under sid.
    private Map<String, Object> buttonUIConfigMap = new HashMap<>();
    // Hidden, when set, on key release in the search box and when the customer field gains focus.
    private ModalWindowDialogUI dialogUI;

    // Sends the cart as a table order through TableOrderWithQRCodeAction. With a held invoice the
    // action updates it under the invoice's reference with the flag false; otherwise it creates
    // one with the flag true, a fresh reference from the sales settings and the staff chosen in
    // staffUserInfoPanel. The customer's name tags the order. Right after executeAction returns,
    // pending-order listeners are told, currentInvoice is cleared and the order buttons return to
    // Place Order. An empty cart does nothing.
    private void thumbViewButtonActionPerformed(ActionEvent evt) {
        List<SalesPackBean> beansItems = this.salesShoppingCartModel.getListOfAllItemsInOutGoingCart();
        if (beansItems.isEmpty()) {
            return;
        }
        HarmonyActionExecutor exec = new HarmonyActionExecutor<>();
        String itag = getCurrentCustomer().getCustomerName();
        Global.log(this, "Invoice Outgoing: " + beansItems + ", currentInvoice: " + this.currentInvoice);
        if (this.currentInvoice != null) {
            String refNo = this.currentInvoice.getInvoiceReference();
            TableOrderWithQRCodeAction invoice = new TableOrderWithQRCodeAction(false, this.currentInvoice, beansItems, getCurrentCustomer(), refNo, this, itag);
            exec.executeAction(invoice);
        } else {
            String refNo = HASettingsRegistry.loadSalesSettings().generateInvoiceTransactID();
            TableOrderWithQRCodeAction invoice = new TableOrderWithQRCodeAction(true, staffUserInfoPanel.getSelectedItem(), beansItems, getCurrentCustomer(), refNo, this, itag);
            exec.executeAction(invoice);
        }

        UIContext.get().propagateToUIListeners("pending_invoices_action", itag, UIPropagationMode.OBJECT_UPDATE);
        this.currentInvoice = null;
        this.saveSalesButton.setText("Place Order");
        this.deleteInvoiceButton.setEnabled(false);
    }

    // Selecting all text lets the next scan replace the previous query; the bulk mode panel is
    // closed at the same time.
    private void iSearchFieldFocusGained(FocusEvent evt) {
        this.iSearchField.selectAll();
        BulkModeSwitchPanel numINput = BulkModeSwitchPanel.get(null);
        numINput.close();
    }
    // checkoutMoreButtonActionPerformed acts only when this is above zero.
    private double numPadValue;
    // Set when the mouse enters the number pad or fast sale panels.
    private boolean numberPadEntered = false;
    // When set, getCurrentStoreCell returns it instead of the licensed store.
    // newSalesWindowButtonActionPerformed sets it before loadSalesWindow so setup already uses it.
    private StoreCell virtualSellingStore;

    // Shows the stock view: reapplies cell sizes, restricts quick search to the local store,
    // refreshes the renderer's settings and loads the latest items into the grid, capped by
    // default.search.result.size (default 25).
    private void salesHomeViewActionPerformed(ActionEvent evt) {

        
        this.cellWidthAutoMark = HADataBinder.getInt("columns.pos.inventory.cellwidth", 190);
        int cellHeight = HADataBinder.getInt("columns.pos.inventory.cellheight", 90);
        this.stockSearchResultsTable.setRowHeight(cellHeight);
        
        this.quicksearchAction.setSearchOtherComponents(false);
        this.quicksearchAction.setTweakops(new LocalStoreOnlySearchTweak());
        showMessageToSalesPerson("Pick Items From The Inventory To Add To Outgoing...");
        shopItemViewRenderer.updateUISettings();
        boolean exemptRawMaterials =HADataBinder.getBool( "default.search.exempt.rawmaterial", false);
        AbstractReadListOperation<ShopItemView> topItems;
        // A logical store user sees only that store's items, and exemptRawMaterials swaps in the
        // stock-only list, giving four possible operations: store-bound stock only, store-bound
        // latest items, all stock only and all latest items.
        if(UIContext.get().isLogicalStoreUser()){
            String logicStore = UIContext.get().getLogicalStoreId();
            if(exemptRawMaterials){
                topItems = (AbstractReadListOperation) new ListShopItemsForInventoryOperation.ListLatestStockOnlyForShopItemByStoreIdOperations(logicStore);
            }else{
                topItems = (AbstractReadListOperation) new ListShopItemsForInventoryOperation.ListLatestShopItemForInventoryByStoreIdOperations(logicStore);
            }
        }else{
            if(exemptRawMaterials){
                topItems = (AbstractReadListOperation) new ListShopItemsForInventoryOperation.ListLatestStockOnlyForShopItemForInventoryOperations();
            }else{
                topItems = (AbstractReadListOperation) new ListShopItemsForInventoryOperation.ListLatestShopItemForInventoryOperations();
            }
        }
        Integer searchPage = HADataBinder.getInt( "default.search.result.size", 25);
        topItems.setMaxCount(searchPage);
        
        this.inventoryNavigatorModel.setOps(topItems);
        this.stockSearchResultsTable.setModel(inventoryNavigatorModel);
        // last.screen 1 marks the stock view; switchToServicesView writes 3.
        HADataBinder.set("last.screen", "1");
        this.iSearchField.requestFocus();
        updateCols();
    }

    // Leaving the search box clears the realtime block map held by mani.
    private void iSearchFieldFocusLost(FocusEvent evt) {
        this.mani.resetRealtimeBlockMap();
    }

    // Approves the item under the popup with quantity 1.0; nothing happens when the control has no
    // current item.
    private void sellItemActionPerformed(ActionEvent evt) {
        ShopItemView view = inventoryViewTableControl.getPresentObject();
        if (view != null) {
            onApprove(view, 1.0);

        }
    }

    private void outgoingSalesCartTableFocusGained(FocusEvent evt) {
        this.iSearchField.requestFocusInWindow();
    }

    private void formComponentShown(ComponentEvent evt) {
        Global.log(this, "Sales Compo Shown");
        this.iSearchField.requestFocus();
    }

    private void stockSearchResultsTableFocusGained(FocusEvent evt) {
    }

    private void iSearchFieldActionPerformed(ActionEvent evt) {
    }

    private void iSearchFieldKeyTyped(KeyEvent evt) {

    }

    // Key release first hides any overlay dialog; Down selects the first grid row, F3 moves focus
    // to the customer field, and F4 is caught without further steps.
    private void iSearchFieldKeyReleased(KeyEvent evt) {

        if (this.dialogUI != null) {
            this.dialogUI.setVisible(false);
        }
        // Down arrow moves the selection to the first search result
        if (evt.getKeyCode() == KeyEvent.VK_DOWN) {
            stockSearchResultsTable.getSelectionModel().setSelectionInterval(0, 0);
        }
        if (evt.getKeyCode() == KeyEvent.VK_F3) {
            this.customerIDField.requestFocus();
        }
        if (evt.getKeyCode() == KeyEvent.VK_F4) {

        }
    }

    // Loads service items for the given store. The cell is compared with a StoreCell built from
    // the data-exchange id and the name Local Store; when they differ, the grid and quick search
    // are bound to the cell's virtual id, otherwise to the general services list. The page size
    // defaults to 10 here, and the cell and store id are stored for the renderer.
    private void switchToServicesView(StoreCell defaultStoreId) {
        this.cellWidthAutoMark = HADataBinder.getInt("columns.pos.inventory.cellwidth", 200);
        int cellHeight = HADataBinder.getInt("columns.pos.inventory.cellheight", 90);
        this.stockSearchResultsTable.setRowHeight(cellHeight);
        Integer searchPage = HADataBinder.getInt( "default.search.result.size", 10);
        AbstractReadListOperation<ShopItemView> topItems;

        String store = UIContext.get().getStoreDataExchangeId();
        StoreCell nm = new StoreCell(store, "Local Store");
        String logicStore = defaultStoreId.getStoreVirtualId();
        buttonUIConfigMap.put("storeid", defaultStoreId);
        buttonUIConfigMap.put("sid", store);
        // The comparison uses StoreCell.equals, so the outcome depends on how that class compares
        // the id and name.
        if (!nm.equals(defaultStoreId)) {
            System.out.println("Loading for virtual store: " + logicStore);
            topItems = (AbstractReadListOperation) new ListShopItemsForInventoryOperation.ListShopServicesShopItemForStoreForInventoryOperations(logicStore);
            topItems.setMaxCount(searchPage);
            this.inventoryNavigatorModel.setOps(topItems);
            this.stockSearchResultsTable.setModel(inventoryNavigatorModel);
            this.quicksearchAction.setTweakops(new VirtualServiceStoreSearchTweakOperation(logicStore));
            salesCategoryLayoutTable1.refreshForServices(logicStore);
        } else {
            System.out.println("Loading local store: " + logicStore);
            topItems = (AbstractReadListOperation) new ListShopItemsForInventoryOperation.ListShopServicesShopItemForInventoryOperations();
            topItems.setMaxCount(searchPage);
            this.inventoryNavigatorModel.setOps(topItems);
            this.stockSearchResultsTable.setModel(inventoryNavigatorModel);
            this.quicksearchAction.setTweakops(new InventoryDeepSearchServicesOnlyOperation());
            salesCategoryLayoutTable1.refreshForServices(logicStore);
        }
        HADataBinder.set("last.screen", "3");
    }

    private void switchToServicesButtonActionPerformed(ActionEvent evt) {
        StoreCell defaultStoreId = getCurrentStoreCell();
        switchToServicesView(defaultStoreId);
    }

    // Applies a chosen customer everywhere: locks the customer field, stores the customer, shows
    // first name and mobile, puts up to 20 characters of the first name on the table label, greets
    // on the customer display, sets the frame title and passes the customer to the cart model.
    // clearCustomerButtonActionPerformed unlocks the field again.
    private void processCustomer(Customer cc) {
        customerIDField.setEditable(false);

        customerIDField.setEnabled(false);
        System.out.println("calling customer...");
        this.setCurrentCustomer(cc);
        customerIDField.setText(cc.getFirstname() + "(" + cc.getMobilePhone() + ")");
        tableLabel.setText("<html>" + CommonDataUtils.truncateLongWord(cc.getFirstname(), 20) + "</html>");
        this.sendToDisplay(L.say("Hi, #1", cc.getShortName(9)));
        Calendar cal = Calendar.getInstance();
        int birthdayDate = cc.getBirthDate();
        int birthdayMonth = cc.getBirthMonth();
        Global.log(this, "Birth Date: " + birthdayDate);
        Global.log(this, "Birth Month: " + birthdayMonth);

        Global.log(this, "Today: " + cal.get(Calendar.DATE));
        Global.log(this, "Month: " + cal.get(Calendar.MONTH));
        // Calendar.MONTH counts January as 0, so the birthday test matches only when getBirthMonth
        // uses the same numbering.
        if ((cal.get(Calendar.DATE) == birthdayDate) && (cal.get(Calendar.MONTH) == birthdayMonth)) {
            this.sendToDisplay(L.say("Happy Birthday #1", cc.getShortName(12)));
        }
        if (this.fatherFrame != null) {
            fatherFrame.setTitle("" + cc.getCustomerName());
        }
        // The cart model gets the customer after the display updates, so the pricing it applies
        // follows the new customer.
        this.salesShoppingCartModel.addCustomer(cc, this.generalSalesSettings);

        if (cal.get(Calendar.DATE) == birthdayDate && cal.get(Calendar.MONTH) == birthdayMonth) {
            showNotifiedMessageToSalesPerson(L.say("Today is #1 Birthday", cc.getFirstname()));
        } else {
            showMessageToSalesPerson("@Selling To #1, No: #2", "customer_info16.png", cc.getShortName(9), cc.getMobilePhone());
        }
    }

    // Stores the flag per user and applies it to quicksearchAction under the same key.
    private void triggerRealtimeSearchButtonActionPerformed(ActionEvent evt) {

        
        HADataBinder.setByUser("search.realtime.at.sales", triggerRealtimeSearchButton.isSelected());
        quicksearchAction.setRealtime(triggerRealtimeSearchButton.isSelected(), "search.realtime.at.sales");
        iSearchField.requestFocus();
    }

    private void jButton2ActionPerformed(ActionEvent evt) {

    }

    private void customerIDFieldActionPerformed(ActionEvent evt) {

    }

    // Writes the same key createAllComponents reads: globally for admins, per user for everyone
    // else.
    private void touchQuickButtonActionPerformed(ActionEvent evt) {
        if (UIContext.get().isAdmin()) {
            HADataBinder.set("ui.sales.cartview.touch", touchQuickButton.isSelected());
        } else {
            HADataBinder.setByUser("ui.sales.cartview.touch", touchQuickButton.isSelected());
        }
    }

    // Stored per user only.
    private void dontPrintButtonActionPerformed(ActionEvent evt) {
        HADataBinder.setByUser("receipt.cancel.print.afterpost", dontPrintButton.isSelected());
    }

    // Writes the global discount mode that createAllComponents reads to set both edit toggles.
    private void editBeforeSaleButtonActionPerformed(ActionEvent evt) {
        if (editBeforeSaleButton.isSelected()) {
            HADataBinder.set("sales.discount.mode", "UNIT_DISCOUNT");
        } else {
            HADataBinder.set("sales.discount.mode", "BULK_DISCOUNT");
        }
    }

    // Shows the pick table at 900 by 450; the panel passes this screen as its callback, so picks
    // may also arrive through onItemsSelected. The returned list, which may be null, becomes the
    // grid content.
    private void inventoryLookupButtonActionPerformed(ActionEvent evt) {
        
        NiceDialogInteractionManager ops = new  NiceDialogInteractionManager<List<ShopItemView>>();
        InventoryItemPickTablePanel ipick = new InventoryItemPickTablePanel(this);
        List<ShopItemView> viewList = (List<ShopItemView>) ops.takeInputBeforeContinue(ipick, 900, 450, false);
        Global.log(this, viewList);
        this.inventoryNavigatorModel.setOpsList(viewList);
    }

    // Each picked item is moved as a direct line of one unit, so no dialog opens for items not yet
    // in the cart. The moves are queued on the event thread, while the grid is given the list
    // immediately.
    @Override
    public void onItemsSelected(List<ShopItemView> viewList, String operationType) {
        if (viewList != null) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    for(ShopItemView selected:viewList){
                        moveItemToOutgoing(SalesOption.ITEM_DISCOUNT, true, selected, 0, 0);
                    }
                }
            });
            
            inventoryNavigatorModel.setOpsList(viewList);
        }

    }

    
    // Opens the customer address book at 900 by 650, configured to skip detail views and use the
    // list operation for customers.
    public class OpenCustomers extends HAExtendedUIPluginAction {

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            ops.setFatherFrame(fatherFrame);
            DefaultHarmonyRenderingConfigurableTable<Customer> addressbook = new DefaultHarmonyRenderingConfigurableTable<Customer>();
            CustomerBookTableRenderingConfigurer custConfigurer = new CustomerBookTableRenderingConfigurer((AbstractReadListOperation) new ListCustomerOperation());
            custConfigurer.setDontOpenDetails(true);
            custConfigurer.setEnclosingParent(addressbook);
            custConfigurer.setContactHeaderInfo("Provide Customer Details. Search or Add New");

            addressbook.configureTable(custConfigurer);
            ops.takeInputBeforeContinue(addressbook, 900, 650);

        }
    }

    // Returns to the staff-as-customer default in both the panel and the cart model, unlocks the
    // customer field with its placeholder text and resets the table label.
    private void clearCustomerButtonActionPerformed(ActionEvent evt) {
        Customer currentCustomer = (new StaffAsCustomerOperation(UIContext.get().loadCurrentUser()).operate());
        setCurrentCustomer(currentCustomer);
        salesShoppingCartModel.addCustomer(currentCustomer, generalSalesSettings);
        tableAddressQuickTable1.addButtonForTableCreation(addTableNumberButton);
        customerIDField.setEnabled(true);
        customerIDField.setEditable(true);
        customerIDField.setText("Search or Add (format Name Mobile)");
        payByQrCodePanel.setVisible(true);
        tableLabel.setText("<html>Table No. Not Selected</html>");
    }


    private void itemsDisplayPanelComponentResized(ComponentEvent evt) {
        updateCols();
    }

   
   
    // Makes a new renderer and pushes the column count from UISettings into the grid model. The
    // model check matters because resize events can arrive before createAllComponents has set it.
    private void updateCols() {
        shopItemViewRenderer = new ShopItemViewGridListRenderer7();
        int colcount = new UISettings().getNoOfItemsInCartView();
        if (inventoryNavigatorModel != null) {

            inventoryNavigatorModel.updateColumnCount(colcount);

        }
    }

    

    // Only a double click asks; a confirmed answer locks the screen through UIContext.
    private void loggedInUserLabelMouseClicked(MouseEvent evt) {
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

    // Place Order and Update Order: sends the cart through TableOrderOnlyAction1 tagged with the
    // current store. A held invoice is updated under its own reference; otherwise a new reference
    // is made and the staff chosen in staffUserInfoPanel is used. Pending-order listeners are
    // told, currentInvoice is cleared and the order buttons are reset. An empty cart does nothing.
    private void saveSalesButtonActionPerformed(ActionEvent evt) {
         List<SalesPackBean> beansItems = salesShoppingCartModel.getListOfAllItemsInOutGoingCart();
        if (beansItems.isEmpty()) {
          return;
        }
        
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        String itag =getCurrentCustomer().getCustomerName(); 
        StoreCell defaultStoreId = getCurrentStoreCell();
        Global.log(this, "Invoice Outgoing: " + beansItems + ", currentInvoice: " + currentInvoice);
        if (currentInvoice != null) {  
            String refNo = currentInvoice.getInvoiceReference();
            
            TableOrderOnlyAction1 invoice = new TableOrderOnlyAction1(false, currentInvoice, beansItems, getCurrentCustomer(), refNo, this,itag );
            invoice.setDefStore(defaultStoreId);
            exec.executeAction(invoice);

        } else {

            String refNo = HASettingsRegistry.loadSalesSettings().generateInvoiceTransactID();
            TableOrderOnlyAction1 invoice = new TableOrderOnlyAction1(true, staffUserInfoPanel.getSelectedItem(), beansItems, getCurrentCustomer(), refNo, this,itag);
            invoice.setDefStore(defaultStoreId);
            exec.executeAction(invoice);

        }
              UIContext.get().propagateToUIListeners("pending_invoices_action", itag, UIPropagationMode.OBJECT_UPDATE);

        currentInvoice = null;
        saveSalesButton.setText("Place Order");

         deleteInvoiceButton.setEnabled(false);
    }

    // Reports false to callers.
    @Override
    public final boolean updateInvoices() {

        return false;
    }



    private void fastSaleButtonActionPerformed(ActionEvent evt) {
       
    }

    private void detailedSaleButtonActionPerformed(ActionEvent evt) {
       
    
    }

    // Sell, Pay Later: hands the cart to PlaceOrderDirectInvoiceAction, with this panel as both
    // sales interface and post-sale listener. The table-service strategy flag is read and logged
    // before the cart check. An empty cart does nothing.
    private void saveInvoiceButtonActionPerformed(ActionEvent evt) {
         boolean useTables = HADataBinder.getBool("ui.sales.tableservice.strategy", Boolean.FALSE);
         Global.log(this, "ui.sales.tableservice.strategy : " +useTables);
        List<SalesPackBean> beansItems = salesShoppingCartModel.getListOfAllItemsInOutGoingCart();
        if (beansItems.isEmpty()) {
          return;
        }
        
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        Global.log(this, "Invoice Outgoing: " + beansItems + ", currentInvoice: " + currentInvoice);
        CustomerLoader loader = new CustomerLoader();
        PlaceOrderDirectInvoiceAction placeOrder = new PlaceOrderDirectInvoiceAction(salesShoppingCartModel, loader, this, this, generalSalesSettings);
        exec.executeAction(placeOrder);
        Global.log(this, "Nulling Invoice saveInvoiceButtonActionPerformed");

    }

    private void resetButtonActionPerformed(ActionEvent evt) {
        
    }

    private void toggleProductInfoButtonActionPerformed(ActionEvent evt) {
       HADataBinder.setByUser("ui.sales.cartview.dashboard", toggleProductInfoButton.isSelected());
    }

    // Runs the online checkout for holdingItem with numPadValue as the quantity moving out and the
    // current session id.
    private void checkoutMoreButtonActionPerformed(ActionEvent evt) {
       if (holdingItem != null && numPadValue>0) {
            double movingOut = numPadValue;
            NiceDialogInteractionManager ops = new NiceDialogInteractionManager(fatherFrame);
            CheckoutItemOnlinePlug plug = new CheckoutItemOnlinePlug(holdingItem, movingOut, salesShoppingCartModel.getCurrentSalesSessionId());
            ops.runProcessAndClose(plug, true);
            if (plug.getCheckedOut()) {
            }
        }
    }

    private void resetAllChannelsButtonActionPerformed(ActionEvent evt) {
        
    }

    private void addServicesPriceButtonActionPerformed(ActionEvent evt) {

    }

    private void deleteInvoiceButtonActionPerformed(ActionEvent evt) {
       
    
    }

    // Refreshes categories and then loads the services view for the current store.
    private void toggleCategoryDashboardButtonActionPerformed(ActionEvent evt) {
            
          salesCategoryLayoutTable1.refreshForServices();
           StoreCell defaultStoreId = getCurrentStoreCell();
          switchToServicesView(defaultStoreId);
        
    }
    
  

    // Must be set before loadSalesWindow, because setup and the queued default view read it
    // through getCurrentStoreCell.
    public void setVirtualSellingStore(StoreCell virtualSellingStore) {
        this.virtualSellingStore = virtualSellingStore;
    }

    // A virtual selling store, when set, wins over the licensed cashier-point store.
    public StoreCell getCurrentStoreCell() {
        if (virtualSellingStore != null) {
            return virtualSellingStore;
        }
        // Licensed cashier-point store, falling back to the local store
        String store = UIContext.get().getStoreDataExchangeId();
        StoreCell nm = new StoreCell(store, "Local Store");
        return (StoreCell) HADataBinder.getObjectByLicense("inventory.virtual.store.cashier.point.object", nm);
    }

    // Writes the key that createAllComponents reads last for the number pad toggle.
    private void useNumberPadToSellButtonActionPerformed(ActionEvent evt) {
          HADataBinder.setByUser("ui.sales.cartview.usenumberpad", useNumberPadToSellButton.isSelected());
    }

    // Marks that the pointer has entered the pad area.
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

    // Builds the orders list on first use and resets it afterwards, so one instance is reused.
    // Quick search is told to include other components, and the list opens in a dialog sized to
    // the cart table's preferred size.
    private void invoicesOpenButtonActionPerformed(ActionEvent evt) {

         if (cInvoice == null) {
            cInvoice = new SimpleOrderLineItemAsyncLoadingTable();
            cInvoice.setColumnCount(1);
            cInvoice.setWindowTitle("Ongoing/UnPosted Orders", "services32.png");
            cInvoice.showTitleBar();
            cInvoice.setSalesInterface(this, UIContext.get().loadCurrentUser(), new Date());

        } else {
            cInvoice.reset();
        }

        quicksearchAction.setSearchOtherComponents(true);
        cInvoice.setPreferredSize(outgoingSalesCartTable.getPreferredSize());
        Dimension dd = outgoingSalesCartTable.getPreferredSize();
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager(fatherFrame);
       ops.viewDataBeforeContinue(cInvoice, (int) dd.getWidth(), (int) dd.getHeight(),false);

    }

    // Lists admin and sales accounts; each entry shows the full name in bold and the role and
    // staff id, wrapped at 50 characters with <br/>. A chosen account goes to
    // UIContext.switchUser, and any status other than OK shows an alert. A cancelled dialog
    // changes nothing.
    private void switchUserButtonActionPerformed(ActionEvent evt) {
        final NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        SimpleJListChoiceInputPanel<UserKeys> userslist = new SimpleJListChoiceInputPanel();
        final List<UserKeys> users = (new LoadAdminUserOperation.LoadAdminAndSalesOnlyUserOperation()).operate();
        userslist.setModels(users);
        userslist.setButtonText("Switch User...");
        userslist.setListRenderer(new SimpleJListChoiceInputPanel.ChoiceItemRenderer<UserKeys>() {
            @Override
            public String renderItem(UserKeys o) {
                return "<b>" + o.getFullname() + "</b><br/>" + WordUtils.wrap("Role: " + o.getRoleName() + " " + o.getStaffId(), 50, "<br/>", true);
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

    // Shows uiSettingsPanel in a 400 by 450 dialog owned by the father frame.
    private void changeQuickSettingsActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager(fatherFrame);
        
       ops.viewDataBeforeContinue(uiSettingsPanel, 400,450,false);
        
    }

    private void addTableNumberButtonActionPerformed(ActionEvent evt) {
        System.out.println("Focus lost 2");
    }

    // Opens a second sales window for a chosen store. Its size starts at 1200 by 768 and, when a
    // primary monitor is found, is computed from 95.0 and this panel's size, or the monitor bounds
    // when the panel has no width yet.
    private void newSalesWindowButtonActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>(fatherFrame);
        int appWidth = 1200;
        int appHeight = 768;
        GraphicsConfiguration conf = WindowUtils.getPrimaryMonitor();
        Dimension dfg = getSize();
        if (conf != null) {
            Rectangle bounds = conf.getBounds();
            System.out.println("Screen bounds..." + bounds);
            System.out.println("Screen Dim..." + dfg);
            // A zero panel width means the panel has not been laid out, so the monitor bounds are
            // used instead.
            if (dfg != null && dfg.width > 0) {

                appWidth = CommonMathsUtil.calculateXPercentageOfYAsDouble(95.0, dfg.width).intValue();
                appHeight = CommonMathsUtil.calculateXPercentageOfYAsDouble(95.0, dfg.height).intValue();
            } else {
                appWidth = CommonMathsUtil.calculateXPercentageOfYAsDouble(95.0, bounds.width).intValue();
                appHeight = CommonMathsUtil.calculateXPercentageOfYAsDouble(95.0, bounds.height).intValue();
            }
        }

        ShopConnection connection = null;
        List<ShopConnection> connList = new ArrayList<>();

        // The choice list holds the virtual store connections plus a Default Store entry built
        // from the license data-exchange id.
        ListShopConnectionOperation.ListShopConnectionForVirtualStoresOperation listCons = new ListShopConnectionOperation.ListShopConnectionForVirtualStoresOperation();
        connList.addAll((Collection) listCons.operate());
        ShopConnection local = new ShopConnection();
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

            connection = (ShopConnection) ops.takeInputBeforeContinue(lsitj, 500, 480);
        }

        // A new sales reference is made and checked; when it is already taken, no window opens.
        String defaultTransactId = UIContext.get().generateSalesRef();
        LoadSalesByCartNumber.IsSalesIDAvailableByCartNumber isavailable = new LoadSalesByCartNumber.IsSalesIDAvailableByCartNumber(defaultTransactId);
        if (isavailable.operate()) {

            UIContext.get().propagateToUIListeners("DUO_SURACE", defaultTransactId, UIPropagationMode.SALES);
            SalesViewForFoodViewItemsPanel ss = new SalesViewForFoodViewItemsPanel();
            // The store is set before loadSalesWindow so the new window's setup uses it; a
            // cancelled store choice leaves the new window on its default store.
            if (connection != null) {
                StoreCell cell = new StoreCell(connection.getVirtualStoreId(), connection.getShopName());
                ss.setVirtualSellingStore(cell);
                ss.setFatherFrame(fatherFrame);
                ss.loadSalesWindow(defaultTransactId, new LinkedHashMap<Long, SalesPackBean>());
                ss.hideItemControl();
            } else {
                ss.setFatherFrame(fatherFrame);
                ss.loadSalesWindow(defaultTransactId, new LinkedHashMap<Long, SalesPackBean>());
                ss.hideItemControl();
            }

            ops.viewExecActionBeforeClosingWindow(ss, appWidth, appHeight, ModalWindowDialogUI.HarmonyWindowMode.NON_MODAL_EXEC_ACTION_CLOSING,
                ss.getExitVerificationAction());
        }
    }

    // A new exit action on each call, used as the close check for the new window.
    public ExitSalesAction getExitVerificationAction() {
        return new ExitSalesAction();
    }

    // Close check for a secondary sales window: confirming resets the sale and hides the active
    // window.
    @UIRole(roleName = {
        KeyType.SALES_KEY,
        KeyType.ADMIN_KEY}, roleKeys = "SALES_can_remove_from_outgoing")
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
            ops.setFatherFrame(SalesViewForFoodViewItemsPanel.this.fatherFrame);
            boolean ok = ops.askBeforeContinue(L.say("Clear All Cart And Exit Sales Window?", new String[]{""}),
                L.say("Yes, Close", new String[]{""}), L.say("No", new String[]{""}));
            // The cart is cleared before the window is hidden.
            if (ok) {
                SalesViewForFoodViewItemsPanel.this.resetSales();
                getActiveWindow().setVisible(false);
            }
        }
    }

    // Stored per user; onApprove reads the toggle directly.
    private void directScanToOutCheckActionPerformed(ActionEvent evt) {
        HADataBinder.setByUser("ui.sales.cartview.directscan", directScanToOutCheck.isSelected());
    }

    private void enableInstantPromoCheckActionPerformed(ActionEvent evt) {
        HADataBinder.setByUser("ui.sales.cartview.instant.promo", enableInstantPromoCheck.isSelected());
    }

    private void triggerRealtimeSearchButtonItemStateChanged(ItemEvent evt) {
    }

    // Copies the second edit toggle's state to the first so both agree.
    private void editBeforeSaleButton1ActionPerformed(ActionEvent evt) {
        editBeforeSaleButton.setSelected(editBeforeSaleButton1.isSelected());
    }

    // Clears the clear-button placeholder but keeps other text, which is selected instead, and
    // hides any overlay dialog.
    private void customerIDFieldFocusGained(FocusEvent evt) {

        customerIDField.selectAll();
        if (customerIDField.getText().equalsIgnoreCase("Search or Add (format Name Mobile)")) {
            customerIDField.setText("");
        }
        if (dialogUI != null) {
            dialogUI.setVisible(false);
        }
    }

    private void customerIDFieldFocusLost(FocusEvent evt) {
    }

    private void stockSearchResultsTableMouseEntered(MouseEvent evt) {
        System.out.println("Entering results table...");
    }

    private void customerIDFieldKeyTyped(KeyEvent evt) {
    }

    private void queryOrderingComboItemStateChanged(ItemEvent evt) {
    }

    // The selected InventorySortKey becomes the quick search ordering.
    private void queryOrderingComboActionPerformed(ActionEvent evt) {
        quicksearchAction.setSortKeys((InventorySortKey) queryOrderingCombo.getSelectedItem());
    }

    // Runs on every state change of the toggle, including setSelected from code during setup.
    private void editBeforeSaleButton1ItemStateChanged(ItemEvent evt) {
        if (editBeforeSaleButton1.isSelected()) {
            HADataBinder.set("sales.discount.mode", "UNIT_DISCOUNT");
        } else {
            HADataBinder.set("sales.discount.mode", "BULK_DISCOUNT");
        }
    }

    private void detailedSalesButtonPanelMouseEntered(MouseEvent evt) {
    }

    private void detailedSalesButtonPanelMouseExited(MouseEvent evt) {
    }

    private void ordersListButtonPanelMouseEntered(MouseEvent evt) {
    }

    private void ordersListButtonPanelMouseExited(MouseEvent evt) {
    }

    private void payByQrCodePanelMouseEntered(MouseEvent evt) {
    }

    private void payByQrCodePanelMouseExited(MouseEvent evt) {
    }

    private void resetButtonPanelMouseEntered(MouseEvent evt) {
    }

    private void resetButtonPanelMouseExited(MouseEvent evt) {
    }

    private void customerButtonPanelMouseEntered(MouseEvent evt) {
    }

    private void customerButtonPanelMouseExited(MouseEvent evt) {
    }

    private void attendantsButtonPanel1MouseEntered(MouseEvent evt) {
    }

    private void attendantsButtonPanel1MouseExited(MouseEvent evt) {
    }

    // Logs out with a self logout reason.
    private void exitAppButtonActionPerformed(ActionEvent evt) {
        UIContext.get().logoutUser("Self logout");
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

    // Only acts with a held item; the picture panel opens at 470 by 600.
    private void addPictureButtonActionPerformed(ActionEvent evt) {
        if (holdingItem != null) {
            NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>(fatherFrame);

            AddItemPicturePublishPanel1 action = new AddItemPicturePublishPanel1(holdingItem);
            ops.takeInputBeforeContinue(action, 470, 600);

        }
    }

    // Toggles the table list's visibility and then refreshes it.
    private void createNewTableButtonActionPerformed(ActionEvent evt) {
        if (tableAddressQuickTable1.isVisible()) {
            tableAddressQuickTable1.setVisible(false);
        } else {
            tableAddressQuickTable1.setVisible(true);
        }
        tableAddressQuickTable1.refreshView();
    }

    // Pays through the first FAST-enabled terminal. It must match the expected provider, compared
    // ignoring case, and be enabled; otherwise an alert explains which condition failed. With an
    // empty cart an alert asks for products. A held invoice is paid under its own reference,
    // otherwise a new reference is made; currentInvoice is cleared right after executeAction
    // returns.
    private void fastPayposButton2ActionPerformed(ActionEvent evt) {
        List<PaymentTermConfig> llo = new ArrayList<>((Collection) new ListPaymentTerminalSettingsOperation.ListFASTEnabledPaymentTerminalSettingsOperation().operate());
        System.out.println("Found " + llo);
        if (llo.isEmpty()) {
            NiceDialogInteractionManager.alertInfo(L.say("FASTPay 1 has not been configured. Go to Hardware Settings to connect your POS Terminal to enable FASTPay", new String[]{""}));
            return;
        }
        PaymentTermConfig config = llo.get(0);
        // Only the first configured terminal is tried; later entries in the list are not
        // considered.
        if (config.getProvider().equalsIgnoreCase("UP-POS")) {

            if (config.getEnabled()) {
                List<SalesPackBean> beansItems = salesShoppingCartModel.getListOfAllItemsInOutGoingCart();
                if (beansItems.isEmpty()) {
                    NiceDialogInteractionManager.alertInfo(L.say("Nothing to pay for. Choose products.!", new String[]{""}));
                    return;
                }
                HarmonyActionExecutor exec = new HarmonyActionExecutor<Object>();

                String itag = (getCurrentCustomer().getCustomerName());
                Global.log(this, "Invoice Outgoing: " + beansItems + ", currentInvoice: " + currentInvoice);
                if (currentInvoice != null) {
                    String refNo = currentInvoice.getInvoiceReference();

                    UnifiedPaymentsTerminalSalesDirectAction invoice = new UnifiedPaymentsTerminalSalesDirectAction(currentInvoice, config,
                        beansItems, getCurrentCustomer(), refNo, this, itag);
                    exec.executeAction(invoice);

                } else {

                    String refNo = HASettingsRegistry.loadSalesSettings().generateInvoiceTransactID();
                    UnifiedPaymentsTerminalSalesDirectAction invoice = new UnifiedPaymentsTerminalSalesDirectAction(beansItems, config,
                        getCurrentCustomer(), refNo, this, itag);
                    exec.executeAction(invoice);
                }
                currentInvoice = null;

            } else {
                NiceDialogInteractionManager.alertInfo(L.say("You have no DirectPay Terminal configured on Priority 1", new String[]{""}));
            }
        } else {
            NiceDialogInteractionManager.alertInfo(L.say("You have no DirectPay enabled Terminal configured on Priority 1", new String[]{""}));
        }
    }

    private void fastPayButtonPanel2MouseEntered(MouseEvent evt) {
    }

    private void fastPayButtonPanel2MouseExited(MouseEvent evt) {
    }

    private void showServicesPanelMouseEntered(MouseEvent evt) {
    }

    private void showServicesPanelMouseExited(MouseEvent evt) {
    }

    private void openCustomersButton1ActionPerformed(ActionEvent evt) {
        openCustomers();

    }

    @Override
    public FadeTextField getISearchField() {
        return iSearchField;
    }

    // Supplies the customer to checkout actions at the moment they ask, instead of when they are
    // built.
    private class CustomerLoader implements SalesCustomerLoader {

        @Override
        public Customer getLastActiveCustomer() {

            return SalesViewForFoodViewItemsPanel.this.getCurrentCustomer();
        }

        @Override
        public Customer reloadCustomer() {
            return getCustomer();
        }

        public Customer getCustomer() {
            Customer cust = SalesViewForFoodViewItemsPanel.this.getCurrentCustomer();
            if (cust.isStaff(SalesViewForFoodViewItemsPanel.this.getSalesPersonInCharge())) {
                String customerId = SalesViewForFoodViewItemsPanel.this.customerIDField.getText();
                if (customerId.trim().isEmpty()) {
                    return new StaffAsCustomerOperation(UIContext.get().loadCurrentUser()).operate();
                } else {
                    // The lookup is tried up to three times before falling back to contact
                    // creation.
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
                    // no match found: try to create a contact from the typed text
                    if (SalesViewForFoodViewItemsPanel.this.enterCustomerAction != null) {
                        CustomerContactAutoCreateSystem system = new CustomerContactAutoCreateSystem(UIContext.get().loadCurrentUser());
                        Customer ncust = system.createFromDataField(SalesViewForFoodViewItemsPanel.this.customerIDField.getText());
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

    // Approves a scanned or chosen item. The grid model's copy is used, it becomes holdingItem and
    // the pad is reset. Items already in the cart are located in the cart first; items not yet
    // there go through moveItemOnClickToOutgoing at the row and column the model located.
    @Override
    public void onApprove(ShopItemView data, Double defInvoice) {

        ShopItemView selected = inventoryNavigatorModel.findItemOnly(data);
        if (selected != null) {
            holdingItem = selected;
            embeddedNumPad1.resetNumberPad();
            // For an item already in the cart, direct scan without edit adds one unit at once, and
            // every other combination opens the edit dialog.
            if (salesShoppingCartModel.containsItem(selected)) {
                salesShoppingCartModel.findByCode(selected.getItemId());

                if (directScanToOutCheck.isSelected() && !editBeforeSaleButton.isSelected()) {
                    moveItemToOutgoing(SalesOption.BULK_DISCOUNT, true, selected, -1, -1);
                } else {

                    moveItemToOutgoing(SalesOption.ITEM_DISCOUNT, false, selected, -1, -1);
                }
            } else {
                // For a new item the grid position found by findItemOnly is passed on for the
                // deduction.
                moveItemOnClickToOutgoing(selected, inventoryNavigatorModel.getLocatedRow(), inventoryNavigatorModel.getLocatedColumn());
            }
        } else {
            showMessageToSalesPerson("This Item Does Not Exist in the database");
        }

    }
    private Customer currentCustomerBuyer;

    // Renders one grid cell. A null value, such as a grid cell with no item, gets the shared empty
    // panel. Otherwise the shared renderer is loaded with the item, the cart model, the selection
    // state and the config map, and its component is returned, so one component paints every cell
    // in turn.
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        if (value == null) {

            return empty;
        }
        ShopItemView iview = (ShopItemView) value;

        boolean selected = isSelected || hasFocus;
        shopItemViewRenderer.setValue(iview, salesShoppingCartModel, selected, buttonUIConfigMap);
        return shopItemViewRenderer.getComponent();

    }

    // Stores the buyer only; processCustomer also updates the labels and cart.
    public final void setCurrentCustomer(Customer curr) {
        this.currentCustomerBuyer = curr;
    }

    @Override
    public final Customer getCurrentCustomer() {
        return this.currentCustomerBuyer;
    }

  // Handles an invoice loaded in the background. ASYNC_PROCESSING only shows a loading note.
  // FAST_CHECKOUT empties the cart with lightReset, refuses a treated invoice, then holds the
  // invoice, switches the order buttons to update and delete, loads the prepared lines and
  // customer into the current cart model and rebinds the cart table.
  @Override
  public void processAsyncInvoiceItem(Map<Long,SalesPackBean> allcartsMap, LinkedList<Long> barcodeTagList, CustomerInvoice invoice,Customer cuustomer, InvoiceProcessType iType) {

                  switch (iType) {
                      case ASYNC_PROCESSING:
                          outgoingCartItemTotalPriceLabel.setText("Loading...Wait");
                          break;
                      // A treated invoice stops here after lightReset, leaving the cart empty.
                      case FAST_CHECKOUT:
                          lightReset();
                          
                          System.out.println("Invoice: " + invoice.getTreated() + "invoice.getTreated(): " + invoice.getInvoiceClosed());
                          if (invoice.getTreated()) {
                              NiceDialogInteractionManager.alertInfo(fatherFrame, L.say("Order already treated!", ""));
                              return;
                          }

                          this.currentInvoice = invoice;
                          this.saveSalesButton.setText("Update Order");
                          this.deleteInvoiceButton.setEnabled(true);
                          deleteInvoiceButton.setAction(new DeleteInvoiceAction());
                          this.deleteInvoiceButton.setIcon(ImageResources.get().findImageIcon("invoice_delete.png", false));
                          this.deleteInvoiceButton.setText("Delete Order");
                          this.deleteInvoiceButton.setToolTipText("Removes Order and deletes it");
                          this.showNotifiedMessageToSalesPersonWithIcon("Order No: " + invoice.getInvoiceReference(), "");


                          this.salesShoppingCartModel.addStateItems(cuustomer, allcartsMap, barcodeTagList);
                          this.salesTableControl.setSalesShoppingCartModel(salesShoppingCartModel);
                          this.outgoingSalesCartTable.getTable().setModel(salesShoppingCartModel);
                          //Load customer attached to Invoice
                          processCustomer(cuustomer);
                          
                          this.updateCartInfoDisplay(salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());

                          
                          // With policy.invoice.same.day.only false, the default, an invoice from
                          // another day is refused and the sale reset for users who are neither
                          // admin nor manager; with it true, no date check runs.
                          // DateUtils.isSameDay throws when the invoice time is null.
                          Boolean enableSameDayInvoiceOnly = HADataBinder.getBool("policy.invoice.same.day.only",false);
                          if (enableSameDayInvoiceOnly) {
                            this.updateButtonActionEvents();
                          } else {
                              if (!DateUtils.isSameDay(invoice.getInvoiceTime(), new java.util.Date()) && !UIContext.get().isAdmin() && !UIContext.get().isManager()) {
                                   NiceDialogInteractionManager.alertInfo(fatherFrame, L.say("This Order is no longer valid for today",""));
                                  this.resetSales();
                                  return;
                                  
                          } else {
                                    this.updateButtonActionEvents();
                              }
                          }
                          break;
                      default:
                          break;

                        }
    }


  // Loads a chosen invoice according to its process type; a template invoice is always treated as
  // TEMPLATE. The table label and the Update Order text are set first for every type, so RESET and
  // OUTGOING leave Place Order only because resetSales puts it back.
  @Override
  public void processInvoiceItem(CustomerInvoice invoice, InvoiceProcessType iType) {
            HarmonyActionExecutor haex = new HarmonyActionExecutor();
			
			this.tableLabel.setText(CommonDataUtils.truncateLongWord(invoice.getCustomerInfo(), 20));
            this.saveSalesButton.setText("Update Order");
            System.out.println("Processing..." + invoice);
            System.out.println("invoice.isTemplate(): " + invoice.isTemplate());
            // A template flag overrides whatever type the caller passed.
            if (invoice.isTemplate()) {
                iType = InvoiceProcessType.TEMPLATE;
            }

       switch (iType) {
        
            // FAST_CHECKOUT empties the cart, refuses treated invoices and invoices raised from
            // another store, then opens a new sales session keyed by the invoice reference, loads
            // its customer and lines into it and rebinds both cart controls.
            case FAST_CHECKOUT:
                lightReset();
                
                System.out.println("Invoice: " + invoice.getTreated() + "invoice.getTreated(): " + invoice.getInvoiceClosed());
                if (invoice.getTreated()) {
                    NiceDialogInteractionManager.errorAlertInfo(fatherFrame, L.say("Order already treated!", ""));
                    return;
                }
                
                final String storeIdinvoice = invoice.getShopId();
                // A null shop id skips the store check; otherwise it must equal the current
                // store's virtual id, ignoring case.
                if (storeIdinvoice != null)   {
                   StoreCell scell = this.getCurrentStoreCell();
                   if (!storeIdinvoice.equalsIgnoreCase(scell.getStoreVirtualId())) {
                     NiceDialogInteractionManager.errorAlertInfo(fatherFrame, L.say("Order not raised from current store account!", ""));
                    return;
                   }
                }              

                this.currentInvoice = invoice;
                this.saveSalesButton.setText("Update Order");
                this.deleteInvoiceButton.setEnabled(true);
                deleteInvoiceButton.setAction(new DeleteInvoiceAction());
                this.deleteInvoiceButton.setIcon(ImageResources.get().findImageIcon("invoice_delete.png", false));
                this.deleteInvoiceButton.setText("Delete Order");
                this.deleteInvoiceButton.setToolTipText("Removes Order and deletes it");

                // The new session model must get this panel as listener and be handed to the
                // deductor and cart table, because the old model's wiring does not carry over.
                this.salesShoppingCartModel = UIContext.get().getSalesSession(invoice.getInvoiceReference(),generalSalesSettings);
                this.salesShoppingCartModel.addTableModelListener(this);
                
                this.showNotifiedMessageToSalesPersonWithIcon("Order No: " + this.currentInvoice.getInvoiceReference(), "");

                final Customer customer = new InvoiceOperations.LoadCustomerForInvoiceOperation(invoice).operate();
                final List<SalesPack> salesPacksForInvoice = new ListItemsUnderInvoiceOperation(invoice).operate();

                
                 this.salesShoppingCartModel.putAllSalesPack(customer, salesPacksForInvoice, generalSalesSettings);
                this.salesTableControl.setSalesShoppingCartModel(salesShoppingCartModel);
                this.outgoingSalesCartTable.getTable().setModel(salesShoppingCartModel);
                //Load customer attached to Invoice
                processCustomer(customer);
                
                this.updateCartInfoDisplay(salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());

                
                // Same date rule as in processAsyncInvoiceItem.
                Boolean enableSameDayInvoiceOnly = HADataBinder.getBool("policy.invoice.same.day.only",false);
                if (enableSameDayInvoiceOnly) {
                  this.updateButtonActionEvents();
                } else {
                    if (!DateUtils.isSameDay(invoice.getInvoiceTime(), new java.util.Date()) && !UIContext.get().isAdmin() && !UIContext.get().isManager()) {
                         NiceDialogInteractionManager.alertInfo(fatherFrame, L.say("This Order is no longer valid for today",""));
                        this.resetSales();
                        return;
                        
                } else {
                          this.updateButtonActionEvents();
					}
                }
                break;
                
           // Closed invoices open their receipt, and construction failure means no sales event is
           // linked to the invoice. Open invoices load back into sales. Either action runs on the
           // AWT thread.
           case RECEIPT:
                    HAExtendedUIPluginAction action;
                    //Depending on whether the invoice is closed fetch either the receipt or sales load action
                    if (invoice.getInvoiceClosed()) {
                        try {
                            action = new LoadReceiptModelForSalesAction(invoice);
                        } catch (Exception e) {
                            Global.log(this, e);
                            NiceDialogInteractionManager.alertInfo(fatherFrame, L.say("Invoice Is No Longer Connected With Any Sales Event. Please Re-Create the Invoice", ""));
                            return;

                        }
                    } else {
                        action = new LoadInvoiceForSalesAction(invoice,this, generalSalesSettings);
                    }

                    haex.setRunInAwtThread(true);
                    haex.executeAction(action);
                    
              
            break;

         
            // OUTGOING resets the sale, refuses treated invoices, holds the invoice and rebuilds
            // the cart line by line from the invoice's packs. The date check runs after loading
            // and returns without clearing the cart.
            case OUTGOING:
                this.resetSales();

                
                if (invoice.getTreated()) {
                    NiceDialogInteractionManager.alertInfo(fatherFrame, L.say("Order already treated!", ""));
                    return;
                }

                this.currentInvoice = invoice;
                this.saveSalesButton.setText("Update Order");
                this.deleteInvoiceButton.setEnabled(true);
                this.deleteInvoiceButton.setEnabled(true);
                deleteInvoiceButton.setAction(new DeleteInvoiceAction());
                this.deleteInvoiceButton.setIcon(ImageResources.get().findImageIcon("invoice_delete.png", false));
                this.deleteInvoiceButton.setText("Delete Order");
                this.deleteInvoiceButton.setToolTipText("Removes invoice and deletes it");

                final Customer outgoingCustomer = new InvoiceOperations.LoadCustomerForInvoiceOperation(invoice).operate();
                final List<SalesPack> salesPacks = new ListItemsUnderInvoiceOperation(invoice).operate();
                final List<ShopItemView> shopItems = new ArrayList<ShopItemView>();

                // Every pack's item is shown in the grid, but only items with stock, services or
                // pre-order support become cart lines, at the pack's quantity and unit discount.
                for (SalesPack salesPack : salesPacks) {

                    ShopItemView item = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(salesPack.getId()).operate();
                    shopItems.add(item);
                    
                    if (item.getVolume() > 0 || item.isServices() || item.loadItemObject().getSupportPreOrder()) {
                        SalesPackBean salesPackBean = new SalesPackBean(item, item.getUnitPrice());
                        salesPackBean.setQuantity(salesPack.getQuantity());
                        salesPackBean.setUnitDiscount(salesPack.getUnitItemDiscount());
                        this.addItemsToSalesCart(salesPackBean, item.getComesInCarton().booleanValue(), salesPack.getQuantity());
                    }
                }
                this.inventoryNavigatorModel.setOpsList(shopItems);
                processCustomer(outgoingCustomer);
                updateButtonActionEvents();

               // With the policy flag true, no date check runs here.
               Boolean sameDayInvoiceOnly = HADataBinder.getBool("policy.invoice.same.day.only",false);
                if (sameDayInvoiceOnly) {
                } else {
                    if (!DateUtils.isSameDay(invoice.getInvoiceTime(), new java.util.Date()) && !UIContext.get().isAdmin() && !UIContext.get().isManager()) {
                         NiceDialogInteractionManager.alertInfo(fatherFrame, L.say("This Order is no longer valid for today",""));
                            return;
                    }
                }
                
                break;
            // TEMPLATE adds each pack's item at the pack quantity to the current cart without
            // holding the invoice or checking stock.
            case TEMPLATE:
                final List<SalesPack> is = new ListItemsUnderInvoiceOperation(invoice).operate();
                for (SalesPack salesPack : is) {
                    ShopItemView selected = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(salesPack.getId()).operate();
                    double qtyInPack = salesPack.getQuantity();
                    SalesPackBean bean = new SalesPackBean(selected);
                    bean.setItem(selected, qtyInPack);
                    this.addItemsToSalesCart(bean, selected.getComesInCarton(), qtyInPack);
                }
                break;
            // RESET clears the sale and, when the orders list has been opened, resets it too.
            case RESET:
                Global.log(this, "Reseting Sales after invoice");
                this.resetSales();
                if (cInvoice != null) {
                    this.cInvoice.reset();
                }
                break;
        }
    } 
  

  // Deletes the held invoice after refusing closed invoices and invoices already linked to sales.
  // A failed delete stops after a notice; a successful one is logged and then the orders list and
  // sale are reset.
  @UIRole(roleName = {KeyType.ADMIN_KEY}, roleKeys = "SALES_can_delete_invoices")
    private class DeleteInvoiceAction extends HAExtendedUIPluginAction {

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            if (currentInvoice == null) {
                return;
            }
            if (currentInvoice.getInvoiceClosed()) {
                ops.notifyBeforeClosing(L.say("Invoice has been posted to sales account and closed and cannot be deleted",""));
                return;
            }
            if (currentInvoice.getConnectedSales() != null) {
                ops.notifyBeforeClosing(L.say("This invoice has been posted to sales account and may no longer be edited. Clone instead",""));
                return;
            }

            CreateInvoiceForCustomerOperation.DeleteInvoiceOperation del = new CreateInvoiceForCustomerOperation.DeleteInvoiceOperation(currentInvoice);

            boolean deleted = del.operate();
            if (deleted) {
                ops.notifyBeforeClosing(L.say("Invoice Deleted",""));
            } else {
                ops.notifyBeforeClosing(L.say("Could Not Delete Invoice Due To integrity issues",""));
                return;
            }
            // Logging and both resets run only after a successful delete. cInvoice is not
            // null-checked here.
            logUserAction("Invoice " + currentInvoice.getInvoiceReference() + "deleted");
            cInvoice.reset();
            resetSales();
        }
    }  
 
// Adds a Delete Order button to the detailed sale toolbar; the local name hides the
// saveSalesButton field.
public void addDeleteInvoice() {
        JButton saveSalesButton = new javax.swing.JButton();

        saveSalesButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        saveSalesButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/save16.png"))); // NOI18N
        saveSalesButton.setMnemonic('u');
        saveSalesButton.setText("Delete Order");
        saveSalesButton.setToolTipText("Removes invoice and deletes it");
        saveSalesButton.setBorder(BorderFactory.createEmptyBorder(3, 12, 6, 12));
        saveSalesButton.setFocusable(false);
        saveSalesButton.setOpaque(false);
        saveSalesButton.setPreferredSize(new java.awt.Dimension(103, 27));
        jToolBar5.add(saveSalesButton);
    }    
    
    // Adds an item under a discount policy, as used by the carton path. The item must pass
    // itemPermittedToSell with its current cart volume and the requested quantity. A new item gets
    // a line built directly under BULK_DISCOUNT or from a dialog under ITEM_DISCOUNT, then
    // recorded as outgoing under the key session id-barcode, priced, deducted from the grid and
    // added to the cart. An item already in the cart is repriced and increased by qty.
    @Override
    public void addItemsToSalesCart(SalesOption salesDiscountPolicy, ShopItemView selected, boolean carton12, Double qty, String typeOfService) {
        final Double inCart = salesShoppingCartModel.getVolumeInCart(selected);
        if(!this.itemPermittedToSell(selected, inCart, qty)) {
            return;
        }
        SalesPackBean bean = null;
        //Load an updated... item view.
        selected = this.inventoryNavigatorModel.findItem(selected);
        // The refreshed grid copy is checked, so the cart test uses current stock data.
        if(!this.salesShoppingCartModel.containsItem(selected)) {
            switch(salesDiscountPolicy) {
                case BULK_DISCOUNT:
                bean = new SalesPackBean(selected);
                bean.setItem(selected, qty);
                if(typeOfService.equalsIgnoreCase("SERVICE")) {
                    bean.setServices(true);
                }
                bean.autoManagePricing(getCurrentCustomer(), selected.getUnitPrice(), 
                this.generalSalesSettings.isAutoLoyal(),
                this.generalSalesSettings.isSystemManagedPricingAndDiscounts(), 
                this.generalSalesSettings.isWholesaleOnly(),
                this.generalSalesSettings.isDiscount());
                break;
                // ITEM_DISCOUNT picks an editor by raw mode and item type: the number pad editor
                // for stock items when pad mode is on, a raw material editor for raw-format
                // services and raw items, and the integer pad editor otherwise.
                case ITEM_DISCOUNT:
                NiceDialogInteractionManager uiinput = new NiceDialogInteractionManager(this.fatherFrame);
                Boolean sellInRawMode = HADataBinder.getBool("sales.sell.rawmode", false);
                HADataBinder.getBool("sales.ecart.enforce.central.checkout", false);
                HADataBinder.getBool("inventory.enforce.scale.standard", true);
                if(!sellInRawMode && !selected.isRaw()) {
                    if(!selected.isServices() && this.useNumberPadToSellButton.isSelected()) {
                        OutgoingNumberPadSalesInfoEditor detailsForm = new OutgoingNumberPadSalesInfoEditor();
                        detailsForm.setItemView(selected, this.salesShoppingCartModel.getCurrentSalesSessionId());
                        detailsForm.setCustomer(getCurrentCustomer());
                        bean = (SalesPackBean)uiinput.takeInputBeforeContinue(detailsForm, 330, 550);
                        this.mani.resetRealtimeBlockMap(selected.getItemId());
                    } else
                    if(selected.isServices() && selected.getServiceRecord() != null && selected.getServiceRecord().getInRawFormat()) {
                        OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();
                        detailsForm.setItemView(getCurrentCustomer(), selected, this.salesShoppingCartModel.getCurrentSalesSessionId(), this.generalSalesSettings);
                        bean = (SalesPackBean)uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                        this.mani.resetRealtimeBlockMap(selected.getItemId());
                    }else {
                        OutgoingPadInputIntItemSalesInfoEditor detailsForm = new OutgoingPadInputIntItemSalesInfoEditor();
                        detailsForm.setItemView(getCurrentCustomer(), selected, this.salesShoppingCartModel.getCurrentSalesSessionId(), this.generalSalesSettings);
                        detailsForm.setCustomer(getCurrentCustomer());
                        bean = (SalesPackBean)uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                        this.mani.resetRealtimeBlockMap(selected.getItemId());
                    }
                } else {
                    OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();
                    detailsForm.setItemView(getCurrentCustomer(), selected, this.salesShoppingCartModel.getCurrentSalesSessionId(), this.generalSalesSettings);
                    bean = (SalesPackBean)uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                    this.mani.resetRealtimeBlockMap(selected.getItemId());
                }
                    // the input dialog may be dismissed without a result
                    if (bean != null) {
                        bean.setServices(selected.isServices());
                    }
                    
                    this.mani.resetRealtimeBlockMap(selected.getItemId());
                break;
                default:
                break;
            }
            // A cancelled dialog leaves bean null, and the method returns without changing cart or
            // grid. typeOfService is compared with equalsIgnoreCase under BULK_DISCOUNT, so it
            // must not be null there.
            if(bean != null) {
                final CreateOutGoingSalesItemOperation outgoingcall = new CreateOutGoingSalesItemOperation(bean, getSalesPersonInCharge(), selected, bean.getQuantity(), this.salesShoppingCartModel.getCurrentSalesSessionId()+"-"+bean.getBarcode(), 
                selected.isCheckedOnline());
                bean = outgoingcall.operate();
                bean.autoManagePricing(this.getCurrentCustomer(), selected.getUnitPrice(), 
                this.generalSalesSettings.isAutoLoyal(),
                this.generalSalesSettings.isSystemManagedPricingAndDiscounts(), 
                this.generalSalesSettings.isWholesaleOnly(),
                this.generalSalesSettings.isDiscount());
                this.inventoryNavigatorModel.deductQuantity(selected, bean.getQuantity(), 0, 0);
                this.salesShoppingCartModel.createNewCartSale(selected, bean);
                this.salesShoppingCartModel.updateOutgoingProductPrices(bean, this.getCurrentCustomer(), this.generalSalesSettings);
            } else {
                this.mani.resetRealtimeBlockMap(selected.getItemId());
                return;
            }
        } else {
            // For an existing line, the grid deduction and the cart increase both use qty, keeping
            // the two models in step.
            bean = this.salesShoppingCartModel.getRelatedBean(selected);
            bean.autoManagePricing(this.getCurrentCustomer(), selected.getUnitPrice(), 
            this.generalSalesSettings.isAutoLoyal(),
            this.generalSalesSettings.isSystemManagedPricingAndDiscounts(), 
            this.generalSalesSettings.isWholesaleOnly(),
            this.generalSalesSettings.isDiscount());
            this.inventoryNavigatorModel.deductQuantity(selected, qty, 0, 0);
            this.salesShoppingCartModel.updateCartSale(selected, bean, qty);
            this.salesShoppingCartModel.updateOutgoingProductPrices(bean, getCurrentCustomer(), generalSalesSettings);
        }
        this.updateButtonActionEvents();
        this.sendToDisplay(bean, this.salesShoppingCartModel.getTotalAmountReceivableInCart(), this.salesShoppingCartModel.getTotalItemsCountInCart());
    }
    
    // Adds a prepared bean as a new cart line at its own quantity. Unlike the policy overload, it
    // runs no permission check, creates no outgoing record and does not deduct from the grid; it
    // only prices the bean, adds the line, reprices and refreshes buttons and display. A null bean
    // is ignored.
    public void addItemsToSalesCart(final SalesPackBean bean, boolean carton12, final Double qty) {
       if(bean == null) {
           return;
       }
       ShopItemView selected = bean.getItem();
       salesShoppingCartModel.getVolumeInCart(selected);
       bean.autoManagePricing(this.getCurrentCustomer(), selected.getUnitPrice(), 
       this.generalSalesSettings.isAutoLoyal(),
       this.generalSalesSettings.isSystemManagedPricingAndDiscounts(), 
       this.generalSalesSettings.isWholesaleOnly(),
       this.generalSalesSettings.isDiscount());
       this.salesShoppingCartModel.createNewCartSale(selected, bean);
       this.salesShoppingCartModel.updateOutgoingProductPrices(bean, this.getCurrentCustomer(), this.generalSalesSettings);
       this.updateButtonActionEvents();
       this.sendToDisplay(bean, this.salesShoppingCartModel.getTotalAmountReceivableInCart(), this.salesShoppingCartModel.getTotalItemsCountInCart());
    }
    
    // Refreshes the totals label, the payment buttons and the customer display from one bean.
    private void updateDisplays(final SalesPackBean bean) {
        this.updateCartInfoDisplay(this.salesShoppingCartModel.getTotalAmountReceivableInCart(), this.salesShoppingCartModel.getTotalItemsCountInCart());
        this.updateButtonActionEvents();
        this.sendToDisplay(bean, this.salesShoppingCartModel.getTotalAmountReceivableInCart(), this.salesShoppingCartModel.getTotalItemsCountInCart());
    }
    
    // Rebuilds the checkout actions around the current cart model, customer loader and held
    // invoice, so it must run again after either changes. setAction replaces the button text with
    // the action's name, so the fast sale text is set afterwards. sales.posting.default.cash
    // chooses a cash-only or QR code action for the mobile pay button.
    @Override
    public void updateButtonActionEvents() {
        SalesViewForFoodViewItemsPanel.CustomerLoader loader = new SalesViewForFoodViewItemsPanel.CustomerLoader();
        DetailSalesAction dSell = new DetailSalesAction(this.salesShoppingCartModel, loader, this, this.generalSalesSettings);
        dSell.setFatherFrame(this.fatherFrame);
        dSell.setInvoice(this.currentInvoice);
        detailedSaleButton.setAction(dSell);
        this.detailedSaleButton.setEnabled(true);
        this.fastSaleButton.setEnabled(true);
        CheckOutSalesAction checkSell = new CheckOutSalesAction(this.salesShoppingCartModel, loader,this,this.generalSalesSettings);
        checkSell.setFatherFrame(fatherFrame);
        checkSell.setInvoice(currentInvoice);
        this.fastSaleButton.setAction(checkSell);
        this.fastSaleButton.setText(L.say("Accept Pay...", ""));
        // Both choices are CheckOutSalesAction types, so the button receives the same kind of
        // action either way.
        Boolean favourCashPostings = HADataBinder.getBool("sales.posting.default.cash", false);
        if (favourCashPostings) {
            CheckOutSalesAction cashSell = new CashOnlySalesAction(this.salesShoppingCartModel, loader, this, this, this.generalSalesSettings);
            this.mobilePayOrCashButton.setAction(cashSell);
            this.mobilePayOrCashButton.setIcon(ImageResources.get().findImageIcon("cashonly24.png", false));

        }else {
            CheckOutSalesAction cashSell = new QRCodePaymentProcessingAction(this.salesShoppingCartModel, loader, this, this, this.generalSalesSettings);
            this.mobilePayOrCashButton.setAction(cashSell);
            this.mobilePayOrCashButton.setIcon(ImageResources.get().findImageIcon("mobile_pay24.png", false));
            this.mobilePayOrCashButton.setText("");
        }
        mobilePayOrCashButton.setMnemonic('c');
        fastSaleButton.setMnemonic('n');
        detailedSaleButton.setMnemonic('d');
        this.detailedSaleButton.setIcon(ImageResources.get().findImageIcon("cartn16.png", false));
        this.fastSaleButton.setIcon(ImageResources.get().findImageIcon("cartn_out24.png", false));
    }
    
    // Sends the line and cart total to the customer display when the display pool is on. The
    // bean's item must be present.
    @Override
    public void sendToDisplay(SalesPackBean selected, Long costTotal, Double countTotal) {
        HardwareSettings hard = HASettingsRegistry.getHardwareSetting();
        if (hard.getUseCustomerDisplayPool()) {
            Global.log(this, "Sending To Display...");
            String itemDisplay = selected.getItem().getItemDescription();
            // Descriptions are cut to 20 characters; Chocolate cake large slice (26 characters)
            // shows as Chocolate cake large.
            if (itemDisplay.length() > 20) {
                itemDisplay = itemDisplay.substring(0, 20);
            }
            Long price = selected.getUnitBalance();
            String message = itemDisplay + " - " + CommonMathsUtil.formatToOrdinaryViewable(price) + " (" + CommonMathsUtil.formatToOrdinaryViewable(costTotal) + ")";
            // A zero item count replaces the whole line with Cart Empty!.
            if (countTotal == 0) {
                message = "Cart Empty!";
            }
            Global.log(this,"Sending display: "+ message );
            UIContext.get().propagateToUIListeners("com-device-plug", message, UIPropagationMode.COM_DEVICES_DISPLAY);
        }else {
            System.out.println("No display set...");
        }
        
    }
    
    // Sends free text to the customer display when the display pool is on.
    @Override
    public void sendToDisplay(String message) {
        HardwareSettings hard = HASettingsRegistry.getHardwareSetting();
        if (hard.getUseCustomerDisplayPool()) {
            UIContext.get().propagateToUIListeners("com-device-plug", message, UIPropagationMode.COM_DEVICES_DISPLAY);
        }
        
    }
    
    // Sets a line to an absolute quantity after checking it against stock. The grid is charged
    // only the difference: from 3 to 5 deducts 2, and from 3 to 1 passes -2.
    public void setCartSale(ShopItemView selected, Double qty) {
        if(!selected.verifyQuantity(qty)) {
            this.showNotifiedMessageToSalesPerson(L.say("Provided Quantity For #1 Greater Than Available In Store", selected.getItemDescription()));
            return;
        }
        SalesPackBean bean = this.salesShoppingCartModel.getRelatedBean(selected);
        if(bean == null) {
            return;
        }
        // The old quantity is captured before setCartSaleQty changes the bean.
        Double qtyBefore = bean.getQuantity();
        this.salesShoppingCartModel.setCartSaleQty(selected, bean, qty);
        this.inventoryNavigatorModel.deductQuantity(selected, qty - qtyBefore, 0, 0);
        this.salesShoppingCartModel.updateOutgoingProductPrices(bean, this.getCurrentCustomer(), this.generalSalesSettings);
        this.updateButtonActionEvents();
        this.sendToDisplay(bean, this.salesShoppingCartModel.getTotalAmountReceivableInCart(), this.salesShoppingCartModel.getTotalItemsCountInCart());
    }
    
    // Returns retQty from a line to the grid. A request larger than the line is ignored; for a
    // line of 3, a return of 5 changes nothing. The payment buttons are disabled when the cart
    // becomes empty.
    public void removeCartSale(ShopItemView item, Double retQty) {
        SalesPackBean bean = this.salesShoppingCartModel.getRelatedBean(item);
        if(bean == null) {
            return;
        }
        if(retQty <= bean.getQuantity()) {
            this.salesShoppingCartModel.removeSale(bean.getItem(), retQty);
            this.inventoryNavigatorModel.addQuantity(bean.getItem(), retQty, 0, 0);
            if(this.salesShoppingCartModel.isCartEmpty()) {
                this.detailedSaleButton.setEnabled(false);
                this.fastSaleButton.setEnabled(false);
            }
        }
    }
    
    // Removes a whole line and records the removal for audit with the line's full quantity, keyed
    // by session id-barcode like the record made when the line was created.
    public void removeCartSaleItem(ShopItemView item) {
        SalesPackBean bean = this.salesShoppingCartModel.getRelatedBean(item);
        if(bean == null) {
            return;
        }
        final RemoveOutgoingStockFromAuditOperation outgoingcall = new RemoveOutgoingStockFromAuditOperation(bean, UIContext.get().loadCurrentUser(), bean.getQuantity(), this.salesShoppingCartModel.getCurrentSalesSessionId()+"-"+bean.getBarcode(), false);
        outgoingcall.operate();
        this.salesShoppingCartModel.removeSale(bean.getItem(), bean.getQuantity());
    }
    
    // Adds qty to a line after checking it against stock and deducts the same amount from the
    // grid; items without a line are ignored.
    public void updateCartSale(ShopItemView selected, Double qty) {
        if(!selected.verifyQuantity(qty)) {
            this.showNotifiedMessageToSalesPerson(L.say("Provided Quantity For #1 Greater Than Available In Store", selected.getItemDescription()));
            return;
        }
        SalesPackBean bean = this.salesShoppingCartModel.getRelatedBean(selected);
        if(bean == null) {
            return;
        }
        this.salesShoppingCartModel.updateCartSale(selected, bean, qty);
        this.inventoryNavigatorModel.deductQuantity(selected, qty, 0, 0);
        this.updateButtonActionEvents();
        this.sendToDisplay(bean, this.salesShoppingCartModel.getTotalAmountReceivableInCart(), this.salesShoppingCartModel.getTotalItemsCountInCart());
    }
    
    // Shows an item's description, barcode, batch, price, location and age or expiry on the status
    // line, and tells the picture tracker which item is current. The item must have an expiry
    // date.
    private void displayMoreInfo(final ShopItemView selected) {
        final ShopItem storeitem = selected.loadItemObject();
        final Date expires = selected.getExpireDate();
        final DateDuration dateDur = new DateDuration(new Date(), expires, true);
        selected.getCategories();
        final String price = CommonMathsUtil.formatToOrdinaryViewable(selected.getUnitPrice());
        String itemInfo;
        // An expiry more than 40 years ahead counts as none, so only the added date and age are
        // shown; a future expiry shows time left, and a past one shows time since.
        if (expires.after(CommonDateUtils.nextNYears(40))) {
            itemInfo = "<i>Added on " + CommonDateUtils.formatDate3(selected.getAddedDate()) + " ( " + selected.getAge() + ") | Location: " + selected.getShelf() + ((selected.getStoreWithEmId() == null) ? "" : (" (" + selected.getStoreWithEmId()) + ")</i>");
        }
        else if (expires.after(new Date())) {
            itemInfo = "<i>Added on " + CommonDateUtils.formatDate3(selected.getAddedDate()) + "; Expires In " + dateDur.toString() + ") | Location: " + selected.getShelf() + ((selected.getStoreWithEmId() == null) ? "" : (" (" + selected.getStoreWithEmId()) + ")</i>");
        }
        else {
            itemInfo = "<i>Added on " + CommonDateUtils.formatDate3(selected.getAddedDate()) + "; Expired Since " + dateDur.toString() + ") | Location: " + selected.getShelf() + ((selected.getStoreWithEmId() == null) ? "" : (" (" + selected.getStoreWithEmId()) + ")</i>");
        }
        final String remarks = storeitem.getRemarks();
        String info = "<html><b><span>" + selected.getItemDescription() + "</span></b><br/><b>Price: " + price + "</b>&nbsp;<br/><span style=\"background-color:#F9F9F9;color:black; \"><b>Recipe/Remarks:</b> " + remarks + "</span></html>";
        final String pic = storeitem.getPictureFileLink();
        System.out.println("Loading pics..."+pic);
        if (pic != null && ! pic.isEmpty()) {
            final File f1 = new File("images/" + pic);
            if (f1.exists()) {
            }
        }
        // The tracker is given the item shown, so an upload is attached to it.
        this.pictureTracker.setCurrentItem(selected);
        // This final text replaces the remarks version built above.
        info = "<html><span>" + selected.getItemDescription()+"[|]"+selected.getBarcode()+", Batch No:"+selected.getBatchCode()+" - " + itemInfo + " Price: " + price + "</span></html>";
        this.showNotifiedMessageToSalesPerson(info);
    }
    
    // Writes a finished upload into the current item's picture fields.
    private class PictureUploadTracker implements PicturePanel.PictureCloudUploadFeeback
    {
        private ShopItemView currentItem;
        
        public ShopItemView getCurrentItem() {
            return this.currentItem;
        }
        
        public void setCurrentItem(final ShopItemView currentItem) {
            this.currentItem = currentItem;
        }
        
        @Override
        public void onUploadStarted(final PicturePanel invoker, final File contentPicture, final String pathId) {
        }
        
        /**
         * Copies the uploaded file into the images folder under pathId, then updates the item,
         * filling each empty picture field with pathId. An item with no pictures gets pathId in
         * all three fields; an item with only the first set gets it in the other two. Nothing
         * happens without a current item.
         */
        @Override
        public void onUploadEnded(final PicturePanel invoker, final File contentPicture, final String pathId, final boolean serviceReachable) {
            if (this.currentItem == null) {
                return;
            }
            final ShopItem si = this.currentItem.loadItemObject();
            final File file = new File("images/");
            Global.log(this, "File Uploaded: " + file.getAbsolutePath());
            final Path path = Path.here(contentPicture);
            Global.log(this, "Path Id 1 : " + pathId);
            path.copyToFolderPath(Path.here(file), pathId);
            final UserKeys updater = UIContext.get().loadCurrentUser();
            // The override changes si, the ShopItem loaded from currentItem before the update
            // starts.
            final UpdateShopItemOperation itsupte = new UpdateShopItemOperation(this.currentItem, updater) {
                public void updateManagedShopItem(final ShopItem item, final UnitPrice price) {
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
    }

    // Shared dialog helper created with the panel.
    private final NiceDialogInteractionManager basicUIDialog = new NiceDialogInteractionManager();
    // Set before the father frame is hidden after a successful sale.
    boolean disableFatherFrameCloseNotification;
    // Category presenter from setCurrent; the resets set it to null.
    GenericItemCategoryViewPresenter presenter;

    // Handles a single click on a grid item: enables web checkout for online items, shows item
    // info and keeps Add To Sales in the popup. A second click on the held item adds it only in
    // touch plus edit mode. A first click holds the item, resets the pad and adds it in touch mode
    // when number pad or edit mode is also on. With touch on and both others off, a click only
    // selects.
    @Override
    public void onItemSelected(final ShopItemView selected, final int r, final int c) {
        if (selected == null) {
            return;
        }
        if (selected.loadItemObject().getSellOnline()) {
            checkoutMoreButton.setEnabled(true);
        } else {
            checkoutMoreButton.setEnabled(false);
        }
        displayMoreInfo(selected);
        // Container.add removes a component from its parent first, so repeated calls keep one Add
        // To Sales entry at the end of the menu.
        contextMenu.add(sellItem);
        Global.log(this, "Selected: " + selected + "Row: " + r + " Col, " + c);
        // The equality test decides whether this is a repeat selection.
        if (holdingItem != null && holdingItem.equals(selected)) {
            Global.log(this, "Already called");
            if (touchQuickButton.isSelected() && editBeforeSaleButton.isSelected()) {
                moveItemToOutgoing(SalesOption.ITEM_DISCOUNT, false, selected, r, c);
                return;
            } else {
                System.out.println("Not adding since called...");
            }
        }
        holdingItem = selected;
        embeddedNumPad1.resetNumberPad();
        // Touch mode alone never adds; it needs number pad or edit mode with it.
        if (useNumberPadToSellButton.isSelected() && touchQuickButton.isSelected()) {
            moveItemToOutgoing(SalesOption.ITEM_DISCOUNT, false, selected, r, c);
            return;
        } else if (touchQuickButton.isSelected() && editBeforeSaleButton.isSelected()) {
            moveItemToOutgoing(SalesOption.ITEM_DISCOUNT, false, selected, r, c);
            return;
        } else {
            System.out.println("Not adding product..");
        }

    }

    // Sells carton items: closes the bulk panel, ignores items not sold in cartons, then for
    // SELL_IN_CARTON increases an existing line or adds a new one under the stored discount policy
    // as stock.
    @Override
    public void onCartonAction(CartonMode mode, final ShopItemView item, Double qty) {
        BulkModeSwitchPanel.get(null).close();
        // getComesInCarton is unboxed here, so a null value throws.
        if (false == item.getComesInCarton()) {
            return;
        }
        switch (mode) {
            case SELL_IN_CARTON:
                if (salesShoppingCartModel.containsItem(item)) {
                    updateCartSale(item, qty);
                } else {
                    SalesOption salesDiscountPolicy = HASettingsRegistry.loadSalesSettings().loadSalesDiscountManagementOption();
                    addItemsToSalesCart(salesDiscountPolicy, item, true, qty, "STOCK");
                }
                break;
        }
    }

    // Enter on the grid is logged and otherwise ignored; adding goes through clicks and approvals.
    @Override
    public void onEnterPressed(final ShopItemView item, int row, int col) {
        Global.log(this, "Ignoring enter key");
    }

    // Adds on double click unless touch mode is on. Edit mode opens the item dialog; otherwise one
    // unit is added directly under bulk pricing.
    @Override
    public void onItemDoubleClicked(final ShopItemView selected, final int r, final int c) {
        if (touchQuickButton.isSelected()) {
            return;
        }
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

    // Adds an item that onApprove found outside the cart. The policy follows the edit toggle, and
    // direct is its opposite.
    private void moveItemOnClickToOutgoing(ShopItemView selected, int r, int c) {
        showMessageToSalesPerson("Found #1 and Moved It To Cart", selected.toString(), new Object[0]);
        SalesOption salesDiscountPolicy = null;
        if (editBeforeSaleButton.isSelected()) {
            salesDiscountPolicy = SalesOption.ITEM_DISCOUNT;
        } else {
            salesDiscountPolicy = SalesOption.BULK_DISCOUNT;
        }
        // items without a price always go through the item dialog
        if (0 == selected.getUnitPrice()) {
            salesDiscountPolicy = SalesOption.ITEM_DISCOUNT;
        }
        // With edit off, direct is true, so for an item not yet in the cart moveItemToOutgoing
        // builds the line without a dialog whatever the policy; the policy matters only when
        // direct is false.
        moveItemToOutgoing(salesDiscountPolicy, !editBeforeSaleButton.isSelected(), selected, r, c);
        if (touchQuickButton.isSelected() && !editBeforeSaleButton.isSelected()) {
            iSearchField.requestFocusInWindow();
            iSearchField.requestFocusInWindow();
            iSearchField.requestFocus();
        }
        iSearchField.selectAll();
    }

    // Maps ItemPermissionManager's verdict to a yes or no. OK passes; OK_WARN passes after a
    // notice. Audit lock, expiry, volume limit and missing price let an admin confirm only when
    // override is permitted, and refuse everyone else with a notice. ITEM_LOCK lets any admin
    // confirm. Unlisted verdicts pass.
    private boolean itemPermittedToSell(ShopItemView selected, Double incart, Double qty) {
        ItemPermissionManager itemManager = new ItemPermissionManager(selected, qty, incart,
                UIContext.get().loadCurrentUser(), generalSalesSettings);
        ItemPermissionManager.PermitIssues issues = itemManager.getIssue();
        System.out.println("Issues: " + issues);
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager(fatherFrame);
        switch (issues) {
            case OK:
                return true;
            case OK_WARN:
                ops.notifyBeforeContinue(itemManager.getWarning());
                return true;
            // The admin question's answer becomes the result, so No refuses the sale.
            case AUDIT_LOCK:
                if (UIContext.get().isAdmin() && itemManager.getOverridePermitted()) {

                    return ops.askBeforeContinue(L.say(itemManager.getWarning(), ""), L.say("Yes, Sell", ""), L.say("No", ""));
                }
                ops.notifyBeforeContinue(L.say(itemManager.getWarning(), ""));
                return false;
            case EXPIRED_PRODUCT:
                if (UIContext.get().isAdmin() && itemManager.getOverridePermitted()) {
                    return ops.askBeforeContinue(L.say(itemManager.getWarning(), ""), L.say("Yes, Sell", ""), L.say("No", ""));
                }
                ops.notifyBeforeContinue(L.say(itemManager.getWarning(), ""));
                return false;
            // Unlike the other locks, the override flag is not consulted for an item lock.
            case ITEM_LOCK:
                if (UIContext.get().isAdmin()) {
                    return ops.askBeforeContinue(L.say(itemManager.getWarning(), ""), L.say("Yes, Sell", ""), L.say("No", ""));
                }
                ops.notifyBeforeContinue(L.say(itemManager.getWarning(), ""));
                return false;
            case VOLUME_LIMIT:
                if (UIContext.get().isAdmin() && itemManager.getOverridePermitted()) {
                    return ops.askBeforeContinue(L.say(itemManager.getWarning(), ""), L.say("Yes, Sell", ""), L.say("No", ""));
                }
                ops.notifyBeforeContinue(L.say(itemManager.getWarning(), ""));
                return false;
            case NO_PRICE:
                if (UIContext.get().isAdmin() && itemManager.getOverridePermitted()) {
                    return ops.askBeforeContinue(L.say(itemManager.getWarning(), ""), L.say("Yes, Sell", ""), L.say("No", ""));
                }
                ops.notifyBeforeContinue(L.say(itemManager.getWarning(), ""));
                return false;
            default:
                return true;
        }
    }

    // Chooses the default amount: an item sold in raw material form with less than one unit left
    // moves 0.1, so 0.6 remaining moves 0.1, and every other item moves 1.
    @Override
    public final void moveItemToOutgoing(SalesOption salesDiscountPolicy, boolean direct, final ShopItemView selected, final int r, final int c) {
        if (selected.getVolume() < 1 && selected.isRawMaterialForm()) {
            moveItemToOutgoing(salesDiscountPolicy, direct, 0.1, selected, r, c);
        } else {
            moveItemToOutgoing(salesDiscountPolicy, direct, 1d, selected, r, c);
        }
    }

    // Central add path for the grid. After a permission check, the grid copy is used and must have
    // stock, be a service or support pre-order. A new item gets a line built directly or from a
    // dialog, which is recorded as outgoing, deducted at the grid cell and added. An existing line
    // is increased by defAmount or edited in a dialog. The cart then scrolls to the top and
    // buttons and display are refreshed.
    @Override
    public final void moveItemToOutgoing(SalesOption salesDiscountPolicy, boolean direct, Double defAmount, ShopItemView selected, final int r, final int c) {
        Double inCart = salesShoppingCartModel.getVolumeInCart(selected);

        if (!itemPermittedToSell(selected, inCart, defAmount)) {
            return;
        }

        // The refreshed copy replaces the argument, so availability checks use current stock.
        selected = inventoryNavigatorModel.findItem(selected);

        SalesPackBean bean = null;
        // Items failing this test only get a status message.
        if (selected.getVolume() > 0 || selected.isServices() || selected.loadItemObject().getSupportPreOrder()) {
            if (!salesShoppingCartModel.containsItem(selected)) {
                Global.log(this, "Sales Options: " + salesDiscountPolicy);
                // A direct line is priced automatically at defAmount with no dialog.
                if (direct) {
                    bean = new SalesPackBean(selected);
                    bean.setItem(selected, defAmount);
                    bean.autoManagePricing(getCurrentCustomer(), selected.getUnitPrice(), generalSalesSettings.isAutoLoyal(),
                            generalSalesSettings.isSystemManagedPricingAndDiscounts(),
                            generalSalesSettings.isWholesaleOnly(), generalSalesSettings.isDiscount());
                } else {
                    // The switch on the policy throws for a null policy when direct is false.
                    switch (salesDiscountPolicy) {
                        case BULK_DISCOUNT:
                            bean = new SalesPackBean(selected);
                            bean.setItem(selected, defAmount);
                            bean.autoManagePricing(getCurrentCustomer(), selected.getUnitPrice(), generalSalesSettings.isAutoLoyal(),
                                    generalSalesSettings.isSystemManagedPricingAndDiscounts(),
                                    generalSalesSettings.isWholesaleOnly(), generalSalesSettings.isDiscount());
                            break;

                        case ITEM_DISCOUNT:
                            NiceDialogInteractionManager uiinput = new NiceDialogInteractionManager(fatherFrame);
                            Boolean sellInRawMode = HADataBinder.getBool("sales.sell.rawmode", Boolean.FALSE);
                            HADataBinder.getBool("sales.ecart.enforce.central.checkout", false);
                            HADataBinder.getBool("inventory.enforce.scale.standard", true);
                            // For raw mat items only
                            if (sellInRawMode || selected.isRaw()) {
                                OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();  // send customer Details
                                detailsForm.setItemView(getCurrentCustomer(), selected, salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);

                                bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                                mani.resetRealtimeBlockMap(selected.getItemId());
                            } else {
                                if (!selected.isServices() && useNumberPadToSellButton.isSelected()) {
                                    OutgoingNumberPadSalesInfoEditor detailsForm = new OutgoingNumberPadSalesInfoEditor();  //  send customer Details
                                    detailsForm.setItemView(selected, salesShoppingCartModel.getCurrentSalesSessionId());
                                    detailsForm.setCustomer(getCurrentCustomer());
                                    bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 330, 550);
                                    mani.resetRealtimeBlockMap(selected.getItemId());
                                } else if (selected.isServices() && selected.getServiceRecord() != null
                                        && selected.getServiceRecord().getInRawFormat()) {
                                    OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();  //  send customer Details
                                    detailsForm.setItemView(getCurrentCustomer(), selected, salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
                                    bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                                    mani.resetRealtimeBlockMap(selected.getItemId());
                                } else {
                                    OutgoingPadInputIntItemSalesInfoEditor detailsForm = new OutgoingPadInputIntItemSalesInfoEditor();  //  send customer Details
                                    detailsForm.setItemView(getCurrentCustomer(), selected, salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
                                    detailsForm.setCustomer(getCurrentCustomer());
                                    bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                                    mani.resetRealtimeBlockMap(selected.getItemId());
                                }
                            }

                    }
                }
                // A cancelled dialog leaves bean null; the block map is reset and nothing else
                // changes.
                if (null == bean) {
                    mani.resetRealtimeBlockMap(selected.getItemId());
                    return;
                } //If Canceled? zero it all..

                // The record's key joins the session id and barcode with a dash, the same key
                // removeCartSaleItem uses for the audit removal.
                CreateOutGoingSalesItemOperation outgoingcall =
                        new CreateOutGoingSalesItemOperation(
                        bean,
                        getSalesPersonInCharge(),
                        selected,
                        bean.getQuantity(),
                        /*Main Invoice Key For the Sales Session*/
                        salesShoppingCartModel.getCurrentSalesSessionId() + "-" + bean.getBarcode(),
                        selected.isCheckedOnline());
                bean = outgoingcall.operate();
                inventoryNavigatorModel.deductQuantity(selected, bean.getQuantity(), r, c);
                salesShoppingCartModel.createNewCartSale(selected, bean);
                salesShoppingCartModel.updateOutgoingProductPrices(bean, getCurrentCustomer(), generalSalesSettings);
            } else {
                // Existing lines reuse the cart's bean.
                bean = salesShoppingCartModel.getRelatedBean(selected);
                // Direct adds without edit mode increase the line by defAmount, charging the grid
                // the same amount.
                if (!editBeforeSaleButton.isSelected() && direct) {
                    inventoryNavigatorModel.deductQuantity(selected, defAmount, r, c);
                    salesShoppingCartModel.updateCartSale(selected, bean, defAmount);
                    salesShoppingCartModel.updateOutgoingProductPrices(bean, getCurrentCustomer(), generalSalesSettings);

                } else {
                    // The edit dialog opens prefilled with the line's price, discount and
                    // quantity, except the integer pad editor, which gets the customer and item.
                    NiceDialogInteractionManager uiinput = new NiceDialogInteractionManager(fatherFrame);
                    Boolean sellInRawMode = HADataBinder.getBool("sales.sell.rawmode", Boolean.FALSE);
                    HADataBinder.getBool("sales.ecart.enforce.central.checkout", false);
                    HADataBinder.getBool("inventory.enforce.scale.standard", true);

                    if (sellInRawMode || selected.isRaw()) {
                        OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();  // send customer Details
                        detailsForm.setItemView(bean, bean.getUnitPrice(), bean.getItem(), bean.getUnitDiscount(), bean.getQuantity(), salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
                        detailsForm.setCustomer(getCurrentCustomer());
                        bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                        mani.resetRealtimeBlockMap(selected.getItemId());
                    } else {
                        if (!selected.isServices() && useNumberPadToSellButton.isSelected()) {
                            OutgoingNumberPadSalesInfoEditor detailsForm = new OutgoingNumberPadSalesInfoEditor();  // send customer Details
                            detailsForm.setItemView(bean, bean.getUnitPrice(), bean.getItem(), bean.getUnitDiscount(), bean.getQuantity(), salesShoppingCartModel.getCurrentSalesSessionId());
                            detailsForm.setCustomer(getCurrentCustomer());
                            bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 330, 550);
                            mani.resetRealtimeBlockMap(selected.getItemId());
                        } else if (selected.isServices() && selected.getServiceRecord() != null
                                && selected.getServiceRecord().getInRawFormat()) {
                            OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();  // send customer Details
                            detailsForm.setItemView(bean, bean.getUnitPrice(), bean.getItem(), bean.getUnitDiscount(), bean.getQuantity(), salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
                            detailsForm.setCustomer(getCurrentCustomer());
                            bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                            mani.resetRealtimeBlockMap(selected.getItemId());
                        } else {
                            OutgoingPadInputIntItemSalesInfoEditor detailsForm = new OutgoingPadInputIntItemSalesInfoEditor();  // send customer Details
                            detailsForm.setItemView(getCurrentCustomer(), selected, salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
                            bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                            mani.resetRealtimeBlockMap(selected.getItemId());
                        }

                    }
                    if (null == bean) {
                        return;
                    } //If Canceled? zero it all..
                    // The display is reset before the edited bean's full quantity is deducted and
                    // the line is replaced with updateCartSaleInfo.
                    inventoryNavigatorModel.resetItemDisplay(selected);
                    inventoryNavigatorModel.deductQuantity(selected, bean.getQuantity(), r, c);
                    salesShoppingCartModel.updateCartSaleInfo(selected, bean);
                    salesShoppingCartModel.updateOutgoingProductPrices(bean, getCurrentCustomer(), generalSalesSettings);
                }
            }
            // The cart scrolls to its first row after every add.
            outgoingSalesCartTable.scrollToPoint(0);

            updateButtonActionEvents();
            sendToDisplay(bean, salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());

        } else {
            showMessageToSalesPerson("The Item Being Added is not registered as available");
        }
    }


    /**
     * Moves the selected item into the outgoing cart, or adds the amount to it when it is already there.
     */
    public final void moveItemBundleKidsToOutgoing(Double defAmount, ShopItemView selected, int r, int c) {
        // Uses the grid's current copy. No permission check or dialog runs, pre-order items are
        // not accepted, and no buttons or display are refreshed here.
        selected = inventoryNavigatorModel.findItem(selected);

        SalesPackBean bean = null;

        // Items without stock that are not services are skipped silently.
        if (((selected.getVolume() > 0) || selected.isServices())) {
            if (!salesShoppingCartModel.containsItem(selected)) {

                bean = new SalesPackBean(selected);
                bean.setItem(selected, defAmount, 0L, 0L);//defAmount as volume for cases sold
                CreateOutGoingSalesItemOperation outgoingcall = new CreateOutGoingSalesItemOperation(bean,
                        getSalesPersonInCharge(), selected, bean.getQuantity(), salesShoppingCartModel.getCurrentSalesSessionId() + "-" + bean.getBarcode(),
                        selected.isCheckedOnline());
                bean = outgoingcall.operate();
                inventoryNavigatorModel.deductQuantity(selected, bean.getQuantity(), r, c);

                salesShoppingCartModel.createNewCartSale(selected, bean);
                salesShoppingCartModel.updateOutgoingProductPrices(bean, getCurrentCustomer(), generalSalesSettings);
            } else {
                bean = salesShoppingCartModel.getRelatedBean(selected);

                bean.autoManagePricing(getCurrentCustomer(), bean.getUnitPrice(), generalSalesSettings.isAutoLoyal(),
                        generalSalesSettings.isSystemManagedPricingAndDiscounts(), generalSalesSettings.isWholesaleOnly(), generalSalesSettings.isDiscount());

                inventoryNavigatorModel.deductQuantity(selected, defAmount, r, c);
                salesShoppingCartModel.updateCartSale(selected, bean, defAmount);

                salesShoppingCartModel.updateOutgoingProductPrices(bean, getCurrentCustomer(), generalSalesSettings);
            }
        }

    }

    // Writes the totals label from a cost and an item count, using the sales currency name, the
    // formatted cost and the count shown for display.
    @Override
    public final void updateCartInfoDisplay(Long costTotal, Double countTotal) {

        StringBuilder cartInfo = new StringBuilder();

        if (countTotal > 0) {
            cartInfo.append("Total: ").append(CommonMathsUtil.formatToOrdinaryViewable(costTotal)).append(" for ").append(countTotal).append(" Items");
        } else {
            cartInfo.append("Total: ").append(CommonMathsUtil.formatToOrdinaryViewable(costTotal));
        }

        Money m = UIContext.get().getSalesCurrency();

        // The template takes the currency name, formatted cost and count as its three parts.
        String message = L.say("#1#2 (#3 Qtys) ", new String[]{m.getName(), CommonMathsUtil.formatToOrdinaryViewable(costTotal), CommonDataUtils.doubleForDisplay(countTotal)});

        outgoingCartItemTotalPriceLabel.setText("<html><p style=\"padding:5px;\">" + message + "</p></html>");
    }


    // Reacts to a posting result. ERROR shows the items that lacked stock, or a plain alert when
    // no item list came back. RESET clears the sale. SUCCESS empties the cart, refreshes the grid,
    // closes and saves any held invoice, and then either hides the father frame or resets and
    // greets.
    @Override
    public void onSalesSuccessful(PostSalesListener.TransactionType salesObject, PostSalesOuput bfeedback, String transactId, Date transactionTime, Long amountReceived) {

        switch (bfeedback.getFeedback()) {
            case ERROR:

                // A non-null but empty list ends the case without any dialog.
                if (bfeedback.getProductWithIssuesList()!=null){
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
                    break;

                }

                // no product list: show the plain error message
                NiceDialogInteractionManager.alertInfo(fatherFrame, L.say(bfeedback.getMessage(), new String[]{""}));
                break;


            case RESET:
                resetSales();
                showMessageToSalesPerson("The Last Sales was cancelled or reset");
                break;

            // The cart is emptied before the invoice is closed.
            case SUCCESS:


                salesShoppingCartModel.emptyOutgoingSalesCartBeanMap(false);

                inventoryNavigatorModel.fireTableDataChanged();


                // A held invoice is marked closed and treated with the transaction time and saved,
                // then released.
                if (currentInvoice != null) {
                    Global.log(this, "Closing Invoice:----" + currentInvoice);
                    currentInvoice.setInvoiceClosed(true);
                    currentInvoice.setLastUpdatedTime(transactionTime);
                    currentInvoice.setTreated(Boolean.TRUE);

                    new DefaultUpdateDataOperation(currentInvoice).operate();
                    Global.log(this, "Nulling Invoice onSalesSuccessful");
                    currentInvoice = null;
                } else {
                    Global.log(this, "Null Closing Invoice:----" + currentInvoice);
                }

                // A window with a father frame was opened for one sale, so it is hidden instead of
                // reset.
                if (fatherFrame != null) {
                    disableFatherFrameCloseNotification = true;
                    fatherFrame.setVisible(false);

                } else {
                    resetSales();

                    switch (salesObject) {
                        case ORDER_DEPOSIT:

                            showMessageToSalesPerson("The Last Order Placed Has Been Saved Awaiting Processing...");
                            return;

                        case SALES:
                            showMessageToSalesPerson("The Last Sales Has Been Completed Successfully...Next Customer");


                            // A greeting is picked from the customer.greetings.info setting,
                            // defaulting to the hardware display default; without a usable value
                            // the built-in thank-you text is shown.
                            HardwareSettings haset = HASettingsRegistry.getHardwareSetting();
                            String dspDefault = L.say("Thank you for shopping with us...", new String[]{""});
                            String setDefault = HADataBinder.get("customer.greetings.info", haset.getDisplayPoolDefaults());
                            if (setDefault != null) {
                                if (!setDefault.isEmpty()) {
                                    // Lines of the setting are choices: Thanks for coming and See
                                    // you soon on two lines give two pieces, and nextInt(2) picks
                                    // index 0 or 1.
                                    String[] pieces = setDefault.split("\n");
                                    int maxPickIndex = pieces.length;
                                    Global.log(this, "Total Greeting Pick " + maxPickIndex);
                                    int choice = new Random(System.nanoTime()).nextInt(maxPickIndex);
                                    Global.log(this, "Greet Choice: " + choice);

                                    if (choice < maxPickIndex) {
                                        dspDefault = pieces[choice];
                                    }

                                }
                            }


                            sendToDisplay(dspDefault);

                            return;
                        case INVOICE:
                            showMessageToSalesPerson("The Last Invoice Has Been Created Successfully...Next Customer");
                    }

                }
                break;

            default:
                break;
        }
    }


    /**
     * Special reset on sales
     */
    public void lightReset() {
        // Clears holding state, the held invoice and the cart without starting a new session,
        // customer or view, so a loaded invoice can replace the lines. The reset button is
        // disabled at the start and re-enabled at the end.
        resetButton.setEnabled(false);
        deleteInvoiceButton.setEnabled(false);
        resetButton.setText("Reset Sale");
        this.presenter = null;
        this.holdingItem = null;
        embeddedNumPad1.resetNumberPad();
        currentInvoice = null;

        checkoutMoreButton.setEnabled(false);
        mani.resetRealtimeBlockMap();
        saveInvoiceButton.setEnabled(true);
        resetButton.setEnabled(true);

        salesShoppingCartModel.emptyOutgoingSalesCartBeanMap(true);

    }

    // Starts a fresh sale: clears state, empties the cart, makes a new transaction reference and
    // sales session, rebinds the deductor and cart table to the new model, restores the staff
    // customer, refreshes categories, loads the services view and greets on the display.
    @Override
    public void resetSales() {
        resetButton.setEnabled(false);
        deleteInvoiceButton.setEnabled(false);

        this.resetButton.setText("Reset Sale");

        this.presenter = null;
        this.holdingItem = null;
        embeddedNumPad1.resetNumberPad();
        currentInvoice = null;

        checkoutMoreButton.setEnabled(false);
        mani.resetRealtimeBlockMap();
        saveInvoiceButton.setEnabled(true);

        //reload cart
        salesShoppingCartModel.emptyOutgoingSalesCartBeanMap(true);

        //RELOAD INITIAL CUSTOMER
        enterCustomerAction = new CreateQuickContactAction(this.customerIDField, this);
        customerIDField.setAction(enterCustomerAction);

        this.updateCartInfoDisplay(0L, 0.0);


        // SALES REF
        String transactionCode = UIContext.get().generateSalesRef();
        if (fatherFrame != null) {
            fatherFrame.setTitle(L.say("Transaction No: #1", new String[]{transactionCode}));
        }


        //RELOAD SALES SESSION
        salesShoppingCartModel = UIContext.get().getSalesSession(transactionCode, generalSalesSettings);


        // The deductor is moved to the new model before clearCustomerButtonActionPerformed passes
        // the customer to it.
        salesTableControl.setSalesShoppingCartModel(salesShoppingCartModel);


        Customer currentCustomer = new StaffAsCustomerOperation(UIContext.get().loadCurrentUser()).operate();
        setCurrentCustomer(currentCustomer);


        //RESET PLACE ORDER
        saveSalesButton.setText("Place Order");


        // Runs after the model swap, so addCustomer reaches the new session's model.
        this.clearCustomerButtonActionPerformed(null);


        iSearchField.requestFocusInWindow();
        // The session number follows the new sales session.
        this.generateNewSessionNo();//setup another sales session

        //ENABLE BUTTONS
        fastSaleButton.setEnabled(true);
        outgoingCartItemTotalPriceLabel.setText("<html><p style=\"padding:5px;\">0.00</p></html>");
        // Registers this panel on the new model so totals keep updating.
        this.configureOutgoingSalesTable(salesShoppingCartModel);

        this.mobilePayOrCashButton.setEnabled(false);


        salesCategoryLayoutTable1.refreshForServices();

        // The store is read again in case a virtual store was set.
        StoreCell defaultStoreId = getCurrentStoreCell();
        switchToServicesView(defaultStoreId);

        resetButton.setEnabled(true);

        // The grid model is cleaned after the new view is loaded.
        inventoryNavigatorModel.cleanUp();

        sendToDisplay("Welcome To " + UIContext.get().getStoreName());
    }


    /**
     * clear all the data for fresh sales new sales session
     */
    @UIRole(roleName = {KeyType.SALES_KEY, KeyType.ADMIN_KEY},
            roleKeys = {"SALES_can_remove_from_outgoing"}
    )
    private class CancelSalesAction extends HAExtendedUIPluginAction<Object> {
        // Labelled Clear; buttons that use it set their own text afterwards.
        public CancelSalesAction() {
            super("Clear");
        }

        @Override
        public String getActionDisplayInfo() {
            return "Reset of Sales Outgoing Cart";
        }

        // Asks before clearing; a confirmed reset is logged and followed by a status message.
        @Override
        public void performAction(NiceDialogInteractionManager<Object> ops) {

            ops.setFatherFrame(fatherFrame);
            boolean ok = ops.askBeforeContinue(L.say("Clear All And Restart?", new String[]{""}), L.say("Yes, Reset", new String[]{""}), L.say("No", new String[]{""}));

            if (ok) {
                this.logUserAction("Sale was reset by user");
                resetSales();
                showMessageToSalesPerson("You Have Reset The Current Sale");


            }
        }
    }


    @Override
    public void onRedo(Long salesReference) {

    }

    // Fades back to the cart table when the panel switcher exists.
    @Override
    public void onCancel() {
        if (menuSwitcherx != null) {
            menuSwitcherx.fadeThruPanels(outgoingSalesCartTable);
        }
    }


    // Loads a category's items. Services categories load their list and show the category path;
    // other categories load their list and, when the presenter asks for a popup sale, run the list
    // at once and approve its first item with quantity 1.
    @Override
    public void setCurrent(GenericItemCategoryViewPresenter presenter) {
        this.presenter = presenter;
        if (presenter == null) {
            return;
        }

        // Both branches install the presenter's list operation in the grid.
        if (presenter.isServicesRelated()) {


            String catTags = presenter.getFullView();

            AbstractReadListOperation<ShopItemView> gdp = presenter.getListView();
            Global.log(this, "Execut Operation: " + gdp.getClass().getName());

            inventoryNavigatorModel.setOps(gdp);


            showMessageToSalesPerson("Services #1", "item_info16.png", new Object[]{catTags});

        } else {
            AbstractReadListOperation<ShopItemView> gdp = presenter.getListView();
            inventoryNavigatorModel.setOps(gdp);

            // An empty list falls through without a message.
            if (presenter.shouldPopupSales()) {
                List<ShopItemView> items = gdp.operate();
                if (!items.isEmpty()) {
                    ShopItemView si = items.get(0);
                    onApprove(si, 1d);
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
    public void onOperation(AbstractReadListOperation<ShopItemView> views, boolean lastCategory, GenericItemCategoryViewPresenter invoker) {

    }

    private boolean isCustomerNullItem() {
        if (currentCustomerBuyer == null) {
            return true;
        }

        return currentCustomerBuyer != null && currentCustomerBuyer.isStaff(UIContext.get().loadCurrentUser());

    }

    // Handles customer search results. Realtime results are not acted on here. Otherwise no match
    // opens the quick add table seeded from the parsed text, and matches open a choice list; a
    // chosen customer goes through processCustomer.
    @Override
    public void onCustomerResults(boolean realtimeResults, String data, List<Customer> cList) {
        if (!realtimeResults) {

            NiceDialogInteractionManager ops = new NiceDialogInteractionManager(fatherFrame);
            ops.setFatherFrame(fatherFrame);

            // The parser splits the typed text for the new contact form.
            if (cList.isEmpty()) {
                CustomerNameParser parser = new CustomerNameParser(data);


                //make use of quick add table
                CustomerAddressQuickTable qt = new CustomerAddressQuickTable();
                qt.setByParser(parser);

                Customer cc = (Customer) ops.takeInputBeforeContinue(qt, 700, 700);
                if (cc != null) {
                    processCustomer(cc);
                }
            } else {

                // Each entry shows name, mobile and reference number.
                SimpleJListChoiceInputPanel<Customer> chooseFromlist = new SimpleJListChoiceInputPanel();
                chooseFromlist.setModels(cList);
                chooseFromlist.setQuestion("Select customer account that best match your description");


                SimpleJListChoiceInputPanel.ChoiceItemRenderer itmRender = new
                        SimpleJListChoiceInputPanel.ChoiceItemRenderer() {

                    @Override
                    public String renderItem(Object o) {

                        Customer c = (Customer) o;
                        return "<html>" + c.getCustomerName() + " | " + c.getMobilePhone() + "<br/>ID: " + c.getReferenceNo() + "</html>";
                    }
                };
                chooseFromlist.setListRenderer(itmRender);

                Customer cc = (Customer) ops.takeInputBeforeContinue(chooseFromlist, 300, 500);
                if (cc != null) {
                    processCustomer(cc);
                }

            }
        } else if (!cList.isEmpty() && customerIDField.getText().isEmpty()) {

        }

    }

    @Override
    public void onCreateNewStock(GenericItemCategoryViewPresenter presenter) {

    }

    // Confirmation resets the whole sale, not just the held item.
    @Override
    public void clearHoldingItem() {
        boolean confirm = NiceDialogInteractionManager.askQuestion("Reset Sales?...");

        if (confirm) {
            resetSales();
        }


    }

    // Takes the item behind a cart line as holdingItem, resets the pad without notifying its
    // listener and shows the item's details.
    @Override
    public void updateCurrentItem(SalesPackBean selected) {
        this.holdingItem = selected.getItem();
        embeddedNumPad1.resetNumberPadDontNotify();
        displayMoreInfo(holdingItem);
    }


    // Called on new sales windows after setup; no controls change.
    public void hideItemControl() {

    }
}

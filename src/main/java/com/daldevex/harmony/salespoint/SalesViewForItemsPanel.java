/*
 * Runs the point-of-sale screen. A grid of stock items comes from
 * SalesOfficerInventoryNavigatorModel, the cart is backed by SalesShoppingCartPackTableModel, and
 * the customer, invoice and checkout controls sit around them. The constructors call
 * initComponents and then createAllComponents, which wires the models, table controllers, search
 * action, key bindings and propagation listeners from stored settings. Items reach the cart
 * through moveItemToOutgoing, addItemsToSalesCart, setCartSale or updateCartSale; these lower the
 * navigator model's shown quantity, change the cart model, then refresh the total label, checkout
 * button actions and customer display. Checkout actions report back through onSalesSuccessful, and
 * resetSales swaps in a new cart model, so anything holding the old model must be given the new
 * one.
 */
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
import com.daldevex.harmony.plugin.customer.actions.CreateQuickContactAction;
import com.daldevex.harmony.plugin.customer.actions.CustomerContactAutoCreateSystem;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessingObject;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeLabel;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.salespoint.actions.CheckOutSalesAction;
import com.daldevex.harmony.salespoint.actions.outgoing.OutgoingItemWindowDeductor;
import com.daldevex.harmony.salespoint.forms.OutgoingSalesItemsDisplayTablePanel;
import com.daldevex.harmony.salespoint.forms.SalesCategoryLayoutTable;
import com.daldevex.harmony.salespoint.models.SalesOfficerInventoryNavigatorModel;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.SmallFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel;
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryDataSelectionCallback;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryQuickSearchFieldAction;
import com.daldevex.salespoint.gui.desktop.inventory.categories.ShopCategoryItemsListEventListener;
import com.daldevex.salespoint.operations.invoicing.InvoiceOperations;
import com.daldevex.salespoint.operations.shopitems.ListShopItemsForInventoryOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.users.StaffAsCustomerOperation;
import com.daldevex.salespoint.search.InventoryDeepSearchTweak;
import com.daldevex.salespoint.search.InventoryDeepSearchTweakRegistry;
import java.util.LinkedHashMap;
import com.daldevex.salespoint.inventory.delegation.StoreCell;

import java.util.Map;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.customer.CustomerAddressQuickTable;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.gui.desktop.components.inputs.BasicNumberInputPad;
import com.daldevex.salespoint.gui.desktop.components.inputs.EmbeddedSimpleNumberInputField;
import com.daldevex.salespoint.operations.barcode.LocateShopItemViewByBarCodeOperation;
import ha.lang.L;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.List;
import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import com.daldevex.harmony.plugin.customer.various.OpenCustomerRecordsAction;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionListener;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout.Alignment;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import com.daldevex.harmony.actions.dialogs.ModalWindowDialogUI;
import com.daldevex.harmony.plugin.accounts.PostCashBackAction;
import com.daldevex.harmony.plugin.customer.OpenCustomerDetailsAction;
import com.daldevex.harmony.plugin.customer.actions.CustomerBalanceReminderModel;
import com.daldevex.harmony.plugin.customer.various.CustomerBookTableRenderingConfigurer;
import com.daldevex.harmony.plugin.invoices.CreateInvoiceForm;
import com.daldevex.harmony.settings.SalesOption;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleTableInputWithNoticeAreaPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHarmonyRenderingConfigurableTable;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryItemPickTablePanel;
import com.daldevex.salespoint.operations.customer.ListCustomerOperation;
import com.daldevex.salespoint.operations.customer.ListSalesTaggedWithCustomerOperation;
import com.daldevex.salespoint.search.InventoryDeepSearchServicesOnlyOperation;
import com.daldevex.salespoint.search.InventoryDeepSearchStockFormOnlyAndServicesOperation;
import java.util.Calendar;
import javax.swing.ImageIcon;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.plugin.invoices.CustomerInvoiceListPanel;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessType;
import com.daldevex.harmony.plugin.invoices.SimplePOSInvoiceManagementModel;
import com.daldevex.harmony.processplugs.hamarketplace.PublishItemDirectlyToOnlineStoreAction;
import com.daldevex.harmony.salespoint.actions.LoadInvoiceForSalesAction;
import com.daldevex.harmony.salespoint.actions.LoadReceiptModelForSalesAction;
import com.daldevex.harmony.salespoint.actions.PlaceOrderDirectInvoiceAction;
import com.daldevex.harmony.salespoint.forms.SalesStaffOperationListPanel;
import com.daldevex.harmony.salespoint.services.ShopServicesCreationPanel;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.WorkLog;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainTableReportPlainPanel;
import com.daldevex.salespoint.operations.invoicing.ListItemsUnderInvoiceOperation;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;
import com.daldevex.salespoint.operations.users.AddWorkLogToUserOperation;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import com.daldevex.data.utils.DateDuration;
import com.daldevex.harmony.devices.mobilepayment.QRCodePaymentProcessingAction;
import com.daldevex.harmony.salespoint.actions.CashOnlySalesAction;
import com.daldevex.harmony.salespoint.actions.DetailSalesAction;
import com.daldevex.harmony.settings.HardwareSettings;
import com.daldevex.path.Path;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.operations.sales.beans.CreateOutGoingSalesItemOperation;
import com.daldevex.salespoint.operations.shopitems.UpdateShopItemOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import java.io.File;
import com.daldevex.salespoint.gui.desktop.inventory.categories.GenericItemCategoryViewPresenter;
import com.daldevex.salespoint.operations.invoicing.ListShopItemViewForParentPackOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.money.Money;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import java.util.Random;

/**
 * The panel is marked for the admin, sales and manager key types, together with the
 * "SALES_can_sell_items" role key.
 *
 * Lists the admin, sales and manager key types, with the role key SALES_can_sell_items, for this
 * panel.
 *
 * Open to admin, sales and manager keys holding the SALES_can_sell_items role key.
 *
 * Only users holding the admin, sales or manager key, with permission to sell items, can open this
 * panel.
 *
 * <p>Holding point for products, sales and transaction packets.</p>
 *
 * Only the listed roles that also hold the "SALES_can_sell_items" key get this panel.
 */
@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.SALES_KEY, KeyType.MANAGER_KEY}, roleKeys = {"SALES_can_sell_items"})
public final class SalesViewForItemsPanel extends Theme_99CC00_HarmonyPanel implements TableCellRenderer,
        SalesInteractionListener, TableContextTriggerListener<ShopItemView>, TableItemSelectionListener<ShopItemView>,
        ShopCategoryItemsListEventListener, InputFeedbackListener<Double>, CartonOpeningListener,
        CustomerSelectionListener, CustomerDataListener, UIPropagationListener, TopApplicationModule,
        InvoiceProcessingObject, InventoryDataSelectionCallback, PostSalesListener {

    // Sales settings handed to the checkout actions, editors and cart control.
    private final SalesSettings generalSalesSettings = HASettingsRegistry.loadSalesSettings();
    // Slides between the panels inside salesBackPanel. It stays null until createAllComponents
    // binds it to that panel's GroupLayout, which is why salesHomeViewActionPerformed and onCancel
    // check it before use.
    private UIPanelManager menuSwitcher;
    // Fade manager bound to salesInnerParentContainer's layout; showOutgoing uses it to bring the
    // cart panel forward.
    private UIPanelManager outgoingSalesCartWindowManager;
    /**
     * <p>Data model used to render items in preview mode.</p>
     */
    private SalesOfficerInventoryNavigatorModel inventoryNavigatorModel;
    /**
     * <p>Sales point-of-sales cart model, storing content of cart.</p>
     */
    private SalesShoppingCartPackTableModel salesShoppingCartModel;
    // Context menu and selection controller for the stock grid.
    // configureStockPoolTableContextControl registers this panel as its listener, and
    // sellItemActionPerformed reads the item it currently holds.
    private ItemViewSalesCellDisplayTableContextManager inventoryViewTableControl;
    // Controller for the cart table, built over the search field, both models and the cart's popup
    // menu. resetSales passes it each new cart model so it keeps working on the live session.
    private OutgoingItemWindowDeductor salesTableControl;
    // Search action attached to iSearchField. salesHomeViewActionPerformed and
    // switchToServicesView replace its search tweak so that typed searches match the kind of list
    // on screen.
    private InventoryQuickSearchFieldAction quicksearchAction;
    // Null until a setter runs; getSalesPersonInCharge then falls back to the logged-in user.
    // loadPanelResources overwrites it with the current user every time resources load.
    private UserKeys salesPersonInCharge;
    /**
     * <p>Main app view frame.</p>
     */
    JFrame fatherFrame;
    // Action bound to customerIDField. resetSales builds a fresh one for every transaction, and
    // CustomerLoader.getCustomer only tries auto-creating a customer from the field when this is
    // non-null.
    private CreateQuickContactAction enterCustomerAction;
    /**
     * <p>Tracker handling interactions on the picture view element.</p>
     */
    private PictureUploadTracker pictureTracker;

    // Per-user flag from "ui.sales.cartview.category.display", read once in createAllComponents to
    // show or hide the category dashboard.
    private Boolean showCategories;

    // Shared flag from "columns.pos.inventory.auto", default true, read in createAllComponents.
    private Boolean autoAdjustCols;

    // Pixel width of one grid column, used by updateCols as the divisor. It is reloaded from
    // "columns.pos.inventory.cellwidth" (default 260) whenever the stock or services list is
    // opened.
    private double cellWidthAutoMark;

    /**
     * <p>Used to manage item sellable quantity level and remove as much as user buys
     * in cart from perceived availability level.</p>
     */
    private SalesViewStockSearchManipulator mani;

    private boolean loadedOnStart;
    // Per-user value of "ui.sales.cartview.dashboard", default true. It becomes the selected state
    // of toggleProductInfoButton, and when true the product info panel is visible.
    private boolean hidePictures;

  // Set true when the mouse enters numberPadPanel; nothing in this class sets it back to false.
  private boolean numberPadEntered;
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton addPhotoButton;
    private JButton addServicesPriceButton;
    private TGrayThemeSimplePanel basicPOSOptoionsPanel;
    private JToolBar cartControlButtonsBar;
    private JButton cashbackButton;
    private JButton checkoutMoreButton;
    private JButton clearCustomerButton;
    private JMenuItem contextHeading;
    private JPopupMenu contextMenu;
    // Holds typed contact text while no customer is chosen. processCustomer locks it and writes
    // "first name(mobile)", and clearCustomerButtonActionPerformed unlocks it with the prompt text
    // that customerIDFieldFocusGained clears.
    private FadeTextField customerIDField;
    private JButton customerInfoLabel;
    /** Button for invoking parameter input window before adding to cart.**/
    private JButton detailedSaleButton;
    // Mirrors the per-user setting "receipt.cancel.print.afterpost"; the setting is loaded into it
    // at start and written back on click.
    private JToggleButton dontPrintButton;
    // Selected whenever the stored "sales.discount.mode" is anything but BULK_DISCOUNT. When
    // selected, click-to-cart uses ITEM_DISCOUNT and opens an editor dialog before the item is
    // added.
    private JToggleButton editBeforeSaleButton;
    /** Button for fast selling a parameter-less instance of item.**/
    private JButton fastSaleButton;
    /** Field used for item search. **/
    private SmallFadeTextField iSearchField;
    private JButton inventoryLookupButton;
    private JButton invoiceItemButton;
    private JButton invoicesListButton;
    private JToolBar itemControlToolbar;
    private JScrollPane itemTableScrollPane;
    private PlainThemePanel itemsDisplayPanel;
    private JButton jButton2;
    private JSeparator jSeparator1;
    private JToolBar.Separator jSeparator11;
    private JSeparator jSeparator2;
    private JToolBar.Separator jSeparator20;
    private JToolBar.Separator jSeparator24;
    private JToolBar.Separator jSeparator3;
    private JToolBar.Separator jSeparator4;
    private JToolBar jToolBar1;
    private JToolBar jToolBar2;
    private JToolBar jToolBar3;
    private JToolBar jToolBar4;
    private JToolBar jToolBar5;
    private JToolBar jToolBar7;
    private JLabel loggedInUserLabel;
    // Status line written by the showMessage and showNotified methods. It starts with a red
    // foreground; the notified variants and DATABASE_DOWN switch it to black, and the plain
    // variants leave the color as it was.
    private JLabel messageLabel;
    /** Button for processing transaction immediately. **/
    private JButton mobilePayOrCashButton;
    private RoundedBlackPanel numberPadPanel;
    private JButton openCustomersButton;
    private JToggleButton openMenuesButton;
    // Shows the cart total; updateCartInfoDisplay writes it and resetSales blanks it.
    private TGrayThemeLabel outgoingCartItemTotalPriceLabel;
    private JPopupMenu outgoingContextMenu;
    private JMenuItem outgoingHeaderMenu;
    // Cart table panel. configureOutgoingSalesTable binds its table to the cart model, and
    // addActionToReturnField gives its search box the barcode Enter binding.
    private OutgoingSalesItemsDisplayTablePanel outgoingSalesCartTable;
    private TGrayThemeSimplePanel outgoingSalesPanel;
    private PlainThemePanel outgoingparentContainerPanel;
    private JToggleButton overrideWebstoreButton;
    private JToggleButton overrideWebstoreButton1;
    private JButton postInvoiceButton;
    private RoundedBlackPanel productInfoDisplayPanel;
    private JLabel productNameLabel;
    /** Label for storing product description of selected item. **/
    private JLabel productRemarkLabel;
    private JButton resetAllChannelsButton;
    private JButton resetButton;
    private RoundedBlackPanel roundedBlackPanel3;
    private Theme_F9F9F9_HarmonyPanel salesBackPanel;
    private SalesCategoryLayoutTable salesCategoryLayoutTable1;
    private JButton salesHomeView;
    private TGrayThemeSimplePanel salesInnerParentContainer;
    private ButtonGroup salesModeToggleGroup;
    private PlainThemePanel salesOptionPanel;
    private JToolBar salesOptionsBar;
    private JButton saveInvoiceButton;
    private JButton saveSalesButton;
    /** A Digital Corner View for Selected ShopItem. **/
    private PicturePanel selectedItemPictureFrame;
    private JMenuItem sellItem;
    private JToolBar sidelineOptions;
    // Grid in which each cell holds one ShopItemView, painted by this panel's
    // getTableCellRendererComponent.
    private JTable stockSearchResultsTable;
    private JButton switchToServicesButton;
    private JButton thumbViewButton;
    private JToggleButton toggleCategoriesPanelButton;
    private JToggleButton toggleCategoryDashboardButton;
    private JToggleButton toggleProductInfoButton;
    // Touch mode. onItemSelected may move an item to the cart on a single selection, and
    // onItemDoubleClicked returns at once while this is selected.
    private JToggleButton touchQuickButton;
    private PlainThemePanel touchQuickPanel;
    private JToggleButton triggerRealtimeSearchButton;
    /**Consider using number pad to retrieve quantities. **/
    private JToggleButton useNumberPadToSellButton;
    private JToggleButton viewStaffInvoicesButton;
    // Borderless panel returned for grid cells whose value is null, so partly filled last rows
    // paint blank.
    private PlainThemePanel empty;
    // One renderer component reused for every non-empty grid cell; getTableCellRendererComponent
    // loads the cell's item into it before each paint.
    private ShopItemViewGridListRenderer shopItemViewRenderer;

    @Override
    public void onCustomerInfo(Customer c) {
        // processCustomer runs first, so a checkout started below already sees the new customer as
        // current.
        processCustomer(c);

        // Auto-checkout runs only when the per-user "checkout.on.enterkey" is true and the cart
        // has at least one line; an empty cart just keeps the new customer.
        if (HADataBinder.getBoolByUser("checkout.on.enterkey", false)) {
            // if there are items in the cart, we should checkout
            if (!salesShoppingCartModel.getListOfAllItemsInOutGoingCart().isEmpty()) {
                HarmonyActionExecutor exec = new HarmonyActionExecutor();
                exec.executeAction(new CheckOutSalesAction(salesShoppingCartModel, new CustomerLoader(), this, generalSalesSettings));
            }
        }

    }

    /**
     * Creates new form SalesViewForItemsPanel
     */
    public SalesViewForItemsPanel() {
        // Generates a fresh sales reference and hands it to the constructor chain, which ends with
        // an empty insertion-ordered cart map and switchScreenToDefault.
        this(UIContext.get().generateSalesRef());
    }

    public SalesViewForItemsPanel(String transactionCode) {
        // LinkedHashMap keeps cart entries in the order they were added, keyed by Long.
        this(transactionCode, new LinkedHashMap<Long, SalesPackBean>());
    }

    // Loads an invoice into a new window. Unlike the map constructor, this one skips the account
    // check on postInvoiceButton and does not call switchScreenToDefault, so the grid keeps the
    // empty list set in createAllComponents. A null invoice gives a plain empty cart.
    public SalesViewForItemsPanel(String transactionCode, CustomerInvoice invoice) {
        Map<Long, SalesPackBean> cartItems = new LinkedHashMap<>();
        // initComponents must come first: createAllComponents casts layouts and reads components
        // that it creates.
        initComponents();
        createAllComponents(transactionCode, cartItems);

        if (invoice != null) {
            // there was an invoice passed in
            Customer c =
                    new InvoiceOperations.LoadCustomerForInvoiceOperation(invoice).operate();
            // The invoice's customer is processed before the lines load, so any unpaid-balance or
            // loyalty dialogs appear first.
            processCustomer(c);

            // update the interface
            salesShoppingCartModel.processInvoiceOrder(invoice);

            // refresh the detail points
            updateButtonActionEvents();

            // now work with the cart
            updateCartInfoDisplay(
                    salesShoppingCartModel.getTotalAmountReceivableInCart(),
                    salesShoppingCartModel.getTotalItemsCountInCart());

        }
    }

    // Wires models, controllers and settings, in an order that matters. The cart model must exist
    // before the cart controller, mani and configureOutgoingSalesTable receive it, and the
    // navigator model before the grid controller and search action. Settings come from
    // HADataBinder: the ByUser calls read per-user values, the plain calls read shared values, and
    // two toggles are on when either source is true.
    private void createAllComponents(String transactionCode, Map<Long, SalesPackBean> cartItems) {
        // Created first because the grid controller is handed it below and
        // getTableCellRendererComponent paints with it.
        shopItemViewRenderer = new ShopItemViewGridListRenderer();
        empty = new PlainThemePanel();
        empty.setIgnoreEdges(true);
        autoAdjustCols = HADataBinder.getBool("columns.pos.inventory.auto", Boolean.TRUE);

        // The cast works because initComponents gave salesBackPanel a GroupLayout; any other
        // layout would throw ClassCastException here.
        menuSwitcher = UIPanelManager.get("itemsview", (GroupLayout) salesBackPanel
                .getLayout());
        menuSwitcher.initFadable(itemsDisplayPanel);

        // items processing model, begin and end transactions
        salesShoppingCartModel = UIContext.get().getSalesSession(transactionCode, cartItems);

        // The navigator model is keyed by the same transaction code as the cart session.
        inventoryNavigatorModel = SalesOfficerInventoryNavigatorModel.getInstance(transactionCode, 5);

        // For columns whose class is ShopItemView, this panel becomes the renderer, so painting
        // goes through getTableCellRendererComponent.
        stockSearchResultsTable.setDefaultRenderer(ShopItemView.class, this);

        // create
        inventoryViewTableControl = new ItemViewSalesCellDisplayTableContextManager(stockSearchResultsTable,
                contextMenu, contextHeading, inventoryNavigatorModel);

        // Listeners are set before configure() is called, so selections, double-clicks and Enter
        // on the grid reach onItemSelected, onItemDoubleClicked and onEnterPressed.
        configureStockPoolTableContextControl(inventoryViewTableControl);

        inventoryViewTableControl.setSalesItemRenderer(shopItemViewRenderer);

        // Stored row height, default 100, replaces the fixed 100 set in initComponents.
        int cellHeight = HADataBinder.getInt("columns.pos.inventory.cellheight", 100);

        stockSearchResultsTable.setRowHeight(cellHeight);

        // initialize a slide motion manager
        outgoingSalesCartWindowManager = UIPanelManager.get("SALES_TABLE", (GroupLayout) salesInnerParentContainer
                .getLayout());
        outgoingSalesCartWindowManager.initFadable(outgoingparentContainerPanel);

        // The integer setting widens to double so that updateCols divides in floating point.
        cellWidthAutoMark = HADataBinder.getInt("columns.pos.inventory.cellwidth", 260);

        // The user value and the shared value are ORed. If the shared value is true, a user's
        // stored false cannot switch touch mode off at load.
        boolean touch = HADataBinder.getBoolByUser("ui.sales.cartview.touch", Boolean.FALSE)
                || HADataBinder.getBool("ui.sales.cartview.touch", Boolean.FALSE);
        // initialize view button to match this setting
        touchQuickButton.setSelected(touch);

        // Same OR rule as touch mode: a shared true forces the number pad on for every user at
        // load.
        boolean usePad = HADataBinder.getBoolByUser("ui.sales.cartview.numberpad", Boolean.FALSE)
                || HADataBinder.getBool("ui.sales.cartview.numberpad", Boolean.FALSE);
        // initialize view button to match this setting
        useNumberPadToSellButton.setSelected(usePad);

        hidePictures = HADataBinder.getBoolByUser("ui.sales.cartview.dashboard", Boolean.TRUE);
        toggleProductInfoButton.setSelected(hidePictures);
        // The info panel's visibility follows the button state loaded just above.
        touchQuickPanel.setVisible(toggleProductInfoButton.isSelected());

        // outgoing sale table
        JTable outgoingItemsTable = outgoingSalesCartTable.getTable();
        // The cart controller shares the cart model, the navigator model and the search field with
        // this panel, so changes it makes to the cart show up in the same models used here.
        salesTableControl = new OutgoingItemWindowDeductor(iSearchField, salesShoppingCartModel, inventoryNavigatorModel,
                detailedSaleButton, outgoingItemsTable, outgoingContextMenu, outgoingHeaderMenu, fatherFrame, this, generalSalesSettings);
        // Mouse-over selection is turned off on the cart table, as it is for the stock grid.
        salesTableControl.setDisableMouseOverSelectionEffect(true);
        salesTableControl.configure();

        // load the default staff
        Customer currentCustomer = new StaffAsCustomerOperation(UIContext.get().loadCurrentUser()).operate();
        // The logged-in staff member is the default buyer; CustomerLoader.getCustomer reads a
        // staff buyer as a sale with no customer tagged.
        setCurrentCustomer(currentCustomer);

        showMessageToSalesPerson("To Sell Quickly At Standard Rates, Scan Items to be sold, Click Fast Sales...");

        // requestFocusInWindow only moves focus if the window can take it; formComponentShown asks
        // again once the panel is shown.
        iSearchField.requestFocusInWindow();

        // init
        enterCustomerAction = new CreateQuickContactAction(customerIDField, this);
        // Enter in the customer field runs the quick-contact action, built with this panel as its
        // callback.
        customerIDField.setAction(enterCustomerAction);

        // The tracker has no current item until displayMoreInfo sets one, so uploads before any
        // item is selected are ignored.
        pictureTracker = new PictureUploadTracker();

        selectedItemPictureFrame.setWebModeEnabled(true);
        // Finished uploads are reported to the tracker, which copies the file and saves its link
        // on the item.
        selectedItemPictureFrame.setPictureUploadFeedback(pictureTracker);
        selectedItemPictureFrame.setFileUploadInfoLabel(null);

        // register for database, internet, order and payment events
        UIContext.get().registerPropagationEvent(UIPropagationMode.DATABASE_DOWN, this);
        // Database, cloud, online-order and payment events reach onUIEventPropagated. CLOUD_UP is
        // registered too but only lands in the switch's default case.
        UIContext.get().registerPropagationEvent(UIPropagationMode.DATABASE_UP, this);
        UIContext.get().registerPropagationEvent(UIPropagationMode.CLOUD_UP, this);
        UIContext.get().registerPropagationEvent(UIPropagationMode.CLOUD_DOWN, this);
        UIContext.get().registerPropagationEvent(UIPropagationMode.ONLINE_ORDERS_ALERT, this);

        UIContext.get().registerPropagationEvent(UIPropagationMode.KOBOBIT_PAYMENT_STREAM, this);

        // set properties based on previous settings
        boolean searchRealtime = HADataBinder.getBoolByUser("search.realtime.at.sales", Boolean.FALSE);

        // The realtime toggle starts from the per-user "search.realtime.at.sales", default false,
        // and the same value goes to the search action below.
        triggerRealtimeSearchButton.setSelected(searchRealtime);

        // now we want to maintain this
        String salesMode = HADataBinder.get("sales.discount.mode", "BULK_DISCOUNT");

        // Compared case-insensitively. For example, the "UNIT_DISCOUNT" written by
        // editBeforeSaleButtonActionPerformed selects the button, while the default
        // "BULK_DISCOUNT" leaves it off.
        if (!salesMode.equalsIgnoreCase("BULK_DISCOUNT")) {
            editBeforeSaleButton.setSelected(true);
        }

        // do we need to block printer after posting?
        boolean doNotPrint = HADataBinder.getBoolByUser("receipt.cancel.print.afterpost", Boolean.FALSE);

        System.out.println(">>>>>> " + HADataBinder.get("ui.sales.theme.color"));

        // Restores the per-user no-print choice read just above.
        dontPrintButton.setSelected(doNotPrint);

        // register
        mani = new SalesViewStockSearchManipulator(this);
        // The stock manipulator gets the same cart model so it can discount quantities already in
        // the cart from what the grid shows.
        mani.setSalesModel(salesShoppingCartModel);

        InventoryDeepSearchTweakRegistry treg = InventoryDeepSearchTweakRegistry.get();
        String tweaksettings = HADataBinder.get("inventory.search.system", "default");

        // The search tweak is picked by the name in "inventory.search.system", default "default",
        // from the registry.
        InventoryDeepSearchTweak tweakops = treg.loadTweak(tweaksettings);
        quicksearchAction = new InventoryQuickSearchFieldAction(inventoryNavigatorModel, mani, tweakops);
        // Searches are scoped to the store id on the current license.
        quicksearchAction.setStoreId(UIContext.get().getLicense().getDataExId());

        boolean featureSimilarStockForOne = HADataBinder.getBool("display.similar.goods.at.possearch", false);

        Integer searchPage = HADataBinder.getInt("default.search.result.size", 50);

        // The result count is capped by "default.search.result.size", default 50, and
        // similar-goods results come from "display.similar.goods.at.possearch".
        quicksearchAction.setTotalMaxResults(searchPage);
        quicksearchAction.setiSearchField(iSearchField);
        quicksearchAction.setIncludeSimilarResults(featureSimilarStockForOne);

        KeyBindingFromSearchConfigurer fconfigure = new KeyBindingFromSearchConfigurer();
        // Shared key bindings are added to the search field with this panel as target.
        fconfigure.addBindings(iSearchField, this);

        // The action is set before realtime mode, so the flag lands on the action that is now
        // attached.
        iSearchField.setAction(quicksearchAction);
        quicksearchAction.setRealtime(searchRealtime);
        // configure Table
        configureOutgoingSalesTable(salesShoppingCartModel);

        // start with an empty stock list
        AbstractReadListOperation<ShopItemView> topItems = (AbstractReadListOperation) new ListShopItemsForInventoryOperation.ListEmptyShopItemForInventoryOperations();
        // The grid starts on an empty list. The map constructor then queues the stored last screen
        // through switchScreenToDefault.
        inventoryNavigatorModel.setOps(topItems);

        // Replaces the empty model set in initComponents, so the grid now reads from the navigator
        // model.
        stockSearchResultsTable.setModel(inventoryNavigatorModel);

        // automatically adjust stock columns when the model changes
        inventoryNavigatorModel.addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {
                // Any model change recomputes the column count from the current panel width.
                updateCols();
            }
        });

        // apply action to the return field
        addActionToReturnField();

        // bind category dashboard with this panel
        salesCategoryLayoutTable1.configure(this);
        // The category table is configured with this panel as its listener, so a chosen category
        // comes back through setCurrent.
        salesCategoryLayoutTable1.refresh();
        openMenuesButton.setSelected(true);

        // inject category layout as a dashboard
        showCategories = HADataBinder.getBoolByUser("ui.sales.cartview.category.display", Boolean.FALSE);

        toggleCategoryDashboardButton.setSelected(showCategories);
        // The dashboard's visibility and its toggle both follow the per-user setting read above.
        salesCategoryLayoutTable1.setVisible(showCategories);
    }

    public void setSalesPersonInCharge(UserKeys salesPersonIn) {
        // loadPanelResources overwrites this with the logged-in user whenever resources load.
        salesPersonInCharge = salesPersonIn;
    }

    public UserKeys getSalesPersonInCharge() {
        // Falls back to the logged-in user, so callers such as CreateOutGoingSalesItemOperation
        // and CustomerLoader get a user even before a setter has run.
        if (salesPersonInCharge == null) {
            return UIContext.get().loadCurrentUser();
        }

        return salesPersonInCharge;
    }

    /**
     * Creates new form SalesViewForItemsPanel
     *
     * @param transactionCode reference of the sales transaction
     * @param cartItems items already in the cart
     */
    // Settings are read while the window is built; nothing is left to initialize.
    @Override
    public void initializeSettings() {
    }

    @Override
    public DataViewingComponent getPOSWindowReference() {
        // This panel is itself the viewing component handed to callers.
        return this;
    }

    @Override
    public void setLoggedInUser(UserKeys user) {
        // Changes only the label; the sales person used for cart operations is left as it is.
        loggedInUserLabel.setText("You Are " + user.getFullname());
    }

    // The sales window is built by the constructors, so a load asked for later finds it in place.
    @Override
    public void loadSalesWindow(String cartId, Map<Long, SalesPackBean> cart) {
    }

    // Does nothing, like the overload above; the cell and autoPriceUnits arguments are not read.
    @Override
    public void loadSalesWindow(String cartId, Map<Long, SalesPackBean> cart, StoreCell c, boolean autoPriceUnits) {
    }

    public SalesViewForItemsPanel(String transactionCode, Map<Long, SalesPackBean> cartItems) {
        initComponents();

        // The Invoice toolbar button is shown and enabled only for classic accounts, and hidden
        // and disabled otherwise.
        if (UIContext.get().isClassicAccount()) {
            postInvoiceButton.setEnabled(true);
            postInvoiceButton.setVisible(true);
        } else {
            postInvoiceButton.setEnabled(false);
            postInvoiceButton.setVisible(false);
        }

        // Runs after the button check; createAllComponents does not touch postInvoiceButton.
        createAllComponents(transactionCode, cartItems);

        // perform default behaviour
        switchScreenToDefault();
    }

    /**
     * <p>Customer loader helps to get appropriate customer.</p>
     */
    // This class resolves the customer for a checkout at the moment it is asked, not when the
    // checkout is created.
    private class CustomerLoader implements SalesCustomerLoader {

        /**
         * Returns the buyer as set, with no attempt to build one from the customer field.
         */
        @Override
        public Customer getLastActiveCustomer() {
            return getCurrentCustomer();
        }

        @Override
        public Customer reloadCustomer() {
            // A checkout that asks for a reload goes through getCustomer, which may create a
            // customer from the typed contact text.
            return getCustomer();
        }

        /**
         * Only when the current buyer is the staff member in charge is the typed text passed to
         * the auto-create system. If that returns null, or no contact action exists, the staff
         * buyer is returned as it is.
         */
        public Customer getCustomer() {
            Customer cust = getCurrentCustomer();
            if (cust.isStaff(getSalesPersonInCharge())) {
                // a sale was made without a customer tag
                if (enterCustomerAction != null) {
                    // try to create a customer from the entered contact data
                    CustomerContactAutoCreateSystem system = new CustomerContactAutoCreateSystem(UIContext.get().loadCurrentUser());
                    Customer ncust = system.createFromDataField(customerIDField.getText());

                    if (ncust != null) {
                        // return this
                        return ncust;
                    }
                }
            }
            // otherwise
            return cust;
        }
    }
	// End of variables declaration//GEN-END:variables


	private class ChooseCustomerAtSalesAction extends HAExtendedUIPluginAction {

		/**
		 * The empty text and the icon name go to the parent action. Running on the event thread
		 * keeps the dialog and the Swing updates in processCustomer there.
		 */
		public ChooseCustomerAtSalesAction() {
			super("", "customer_dark32.png");
			setRunInAwtThread(true);
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			// The chooser dialog opens over the host frame, which is null when no frame has been
			// set.
			ops.setFatherFrame(fatherFrame);
			CustomerAddressQuickTable qt = new CustomerAddressQuickTable();
			Customer cc = (Customer) ops.takeInputBeforeContinue(qt, 700, 700);
			// A cancelled chooser returns null, which leaves the current customer in place.
			if (cc != null) {
				processCustomer(cc);
			}
			// Focus returns to the item search whether or not a customer was picked.
			iSearchField.requestFocus();
		}

	}
    // onInputProvided tests the input provider against this pad by identity to pick the cash-pad
    // branch.
    private BasicNumberInputPad cashPad;

    
    // Adds the keyboard shortcuts. Enter in the cart's search box looks the text up as a barcode,
    // and Alt+S on the cart box, the customer field and the stock grid moves focus back to the
    // item search. Shared bindings come from KeyBindingFromSearchConfigurer.
    public void addActionToReturnField() {
        final FadeTextField field = outgoingSalesCartTable.getSearchBoxField();
        // WHEN_FOCUSED means the Enter binding fires only while the cart's search box has focus.
        field.getInputMap(WHEN_FOCUSED).
                put(
                        KeyStroke.getKeyStroke(
                        KeyEvent.VK_ENTER, 0), "findFromOut");

        field.getActionMap().put("findFromOut", new AbstractAction() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent ae) {
                String barcode = field.getText();
                // Every item matching the barcode is looked up in the cart by id. The box is
                // cleared only inside the loop, so a code with no match stays in the box for
                // correction.
                List<ShopItemView> itemsMatch = (List) new LocateShopItemViewByBarCodeOperation(barcode).operate();
                for (ShopItemView shopItemView : itemsMatch) {
                    salesShoppingCartModel.findByCode(shopItemView.getItemId());
                    field.setText("");
                }
                // Focus always returns to the main search afterwards, match or not.
                iSearchField.requestFocus();
            }
        });

        // Alt+S moves the focus back to the search field
         field.getInputMap(WHEN_FOCUSED).
                put(
                        KeyStroke.getKeyStroke(
                        KeyEvent.VK_S, InputEvent.ALT_MASK), "focusSearch");

        // The key name "focusSearch" links this action to the Alt+S entry put into the input map
        // just above.
        field.getActionMap().put("focusSearch", new AbstractAction() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent ae) {
                iSearchField.requestFocus();
            }
        });

        // Shared bindings go on the cart box, the stock grid and the customer field. The Alt+S
        // entries put after these calls replace any entry for the same key in those WHEN_FOCUSED
        // maps.
        KeyBindingFromSearchConfigurer dd = new KeyBindingFromSearchConfigurer();
        dd.addBindings(field, this);
        dd.addBindings(stockSearchResultsTable, this);
        dd.addBindings(customerIDField, this);
        customerIDField.getInputMap(WHEN_FOCUSED).
                put(
                        KeyStroke.getKeyStroke(
                        KeyEvent.VK_S, InputEvent.ALT_MASK), "focusSearch");

        customerIDField.getActionMap().put("focusSearch", new AbstractAction() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent ae) {
                iSearchField.requestFocus();
            }
        });
        
        stockSearchResultsTable.getInputMap(WHEN_FOCUSED).
                put(
                        KeyStroke.getKeyStroke(
                        KeyEvent.VK_S, InputEvent.ALT_MASK), "focusSearch");

        stockSearchResultsTable.getActionMap().put("focusSearch", new AbstractAction() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent ae) {
                iSearchField.requestFocus();
            }
        });

        // The container also gets the shared bindings, with an extra argument passed to the
        // configurer.
        dd.addBindings(salesInnerParentContainer, this, 2);
    }

    private void generateNewSessionNo() {
        // A new 24-character key per sale. It is stored both in the UI context under
        // "SALES_SESSION_NO" and in the per-user "current.session". Only resetSales calls this, so
        // a new number appears only after a reset.
        String currentSessionNo = CommonRandomNoUtils.generateKey(24);
        UIContext.get().putKey("SALES_SESSION_NO", currentSessionNo);
        HADataBinder.setByUser("current.session",currentSessionNo);
    }

    @Override
    public void loadPanelResources() {
        // The parent's resource loading runs before this panel's own updates.
        super.loadPanelResources();

        UserKeys salesPerson = UIContext.get().loadCurrentUser();
        // Each load makes the logged-in user the sales person in charge and shows their name.
        setSalesPersonInCharge(salesPerson);
        if (getSalesPersonInCharge() != null) {
            loggedInUserLabel.setText("You Are " + getSalesPersonInCharge().getFullname());
        }
        
        iSearchField.requestFocus();

        if (loadedOnStart) {
            return;
        }
    }

    private void switchScreenToDefault() {
        // The screen choice is queued on the event thread, so the caller returns before the list
        // operation is set on the model.
        Runnable run = new Runnable() {
            @Override
            public void run() {

       // "last.screen" is written as "1" by salesHomeViewActionPerformed and "3" by
       // switchToServicesView. "3" opens services; any other value, including the default "1",
       // lists the latest items and keeps the search tweak set in createAllComponents.
       String prefScreen = HADataBinder.get("last.screen", "1");

        if (prefScreen.equalsIgnoreCase("1")) {
            AbstractReadListOperation<ShopItemView> topItems = (AbstractReadListOperation) new ListShopItemsForInventoryOperation.ListLatestShopItemForInventoryOperations();
            inventoryNavigatorModel.setOps(topItems);
            stockSearchResultsTable.setModel(inventoryNavigatorModel);
        } else if(prefScreen.equalsIgnoreCase("3")){
            // The services branch also swaps the search to services only, which the other branches
            // do not.
            switchToServicesView();
        } else {
            AbstractReadListOperation<ShopItemView> topItems = (AbstractReadListOperation) new ListShopItemsForInventoryOperation.ListLatestShopItemForInventoryOperations();
            inventoryNavigatorModel.setOps(topItems);
            stockSearchResultsTable.setModel(inventoryNavigatorModel);
        }
            }
        };
        
        // Queued on the event thread, as the comment above the runnable explains.
        javax.swing.SwingUtilities.invokeLater(run);

       
    }
    
    
    @Override
    public JToolBar getModuleMenuPanel() {
        // The sales options toolbar is the menu panel this module hands to the application.
        return salesOptionsBar;
    }

    @Override
    public void showCategories() {
        if(menuSwitcher != null)
        {
        }
    }

    @Override
    public void showServices() {
    }

    @Override
    public void showInvoices() {
        invoiceItemButtonActionPerformed(null);
    }

    @Override
    public void openCustomers() {
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        // Opens the same customer chooser as openCustomersButton, even after processCustomer has
        // given that button a details action.
        exec.executeAction( new ChooseCustomerAtSalesAction());
    }

    @Override
    public void openStock() {
        // Same as clicking the stock home button; the handler ignores the null event.
        salesHomeViewActionPerformed(null);
    }

    @Override
    public void openQuickStock() {
        // Opens the inventory pick dialog, as the Lookup Inventory button does.
        inventoryLookupButtonActionPerformed(null);
    }

    @Override
    public void hideOutgoing() {
    }

    @Override
    public void showOutgoing() {
         // Brings the cart panel forward through the fade manager bound to
         // salesInnerParentContainer.
         outgoingSalesCartWindowManager.fadeThruPanels(outgoingparentContainerPanel);
    }

    @Override
    public boolean searchOtherComponents(boolean realtime, String search) {
       // Always returns false, whatever the search text.
       return false;
    }

    @Override
    public String getPropagationId() {
      // Identifier this panel gives the propagation system for its listener registrations.
      return "sales-module";
    }

    @Override
    public void onUIEventPropagated(Object elementId, UIPropagationMode mode) {
         // DATABASE_DOWN disables fast and detailed sale and DATABASE_UP re-enables them;
         // CLOUD_DOWN resets the web connection. The payment event expects a PaymentTrack as
         // elementId and throws ClassCastException for anything else. The orders alert parses the
         // element's text: 3 or "3" gives "3 Orders ...".
         switch(mode)
        {
            case DATABASE_DOWN:
                // Only the color changes here; the message text is left as it was.
                messageLabel.setForeground(Color.black);
                fastSaleButton.setEnabled(false);
                detailedSaleButton.setEnabled(false);
               break;
            case DATABASE_UP:
                fastSaleButton.setEnabled(true);
                detailedSaleButton.setEnabled(true);
                break;
             case CLOUD_DOWN:
                 UIContext.get().resetWebConnection();
                 break;
        
             case KOBOBIT_PAYMENT_STREAM:
                 PaymentTrack kpay = (PaymentTrack)elementId;
                 showNotifiedMessageToSalesPersonWithIcon("Customer with Mobile No: " 
                         + kpay.getCustomerId() 
                         + " just sent in " + CommonDataUtils.formatToOrdinaryViewable(kpay.getAmountValid()),
                         "kobobit24.png");
                 break;
             case ONLINE_ORDERS_ALERT:
                 try {
                     // Concatenating with "" turns a null element into "null", which fails to
                     // parse and is logged like any non-number.
                     Integer parsedInt = Integer.parseInt(elementId+"");
                     showNotifiedMessageToSalesPersonWithIcon(parsedInt + " Orders From Customers Was Just Received. Open Orders To Track Them", "kobobit_blue24.png");
                 }catch(NumberFormatException nfe) {
                     Global.log(this, nfe, "could not convert value: " + elementId);
                 }
                 break;
             default:
                 break;
        }
    }

    /**
     * show simple message.
     * @param message
     */
    @Override
    public final void showMessageToSalesPerson(String message, Object ... params) {
        // Sets the notification icon but not the color, so the label keeps whichever foreground
        // was set last.
        messageLabel.setText(L.sayInHTML(message, params));
        messageLabel.setIcon(ImageResources.get().findIcon("notification24.png"));
    }
    
    public final void showMessageToSalesPerson(String message, String icon, Object ... params) {
        // The icon is looked up by resource name from ImageResources.
        messageLabel.setText(L.sayInHTML(message, params));
        messageLabel.setIcon(ImageResources.get().findIcon(icon));
    }
     @Override
    public JFrame getFatherFrame() {
       return fatherFrame;
    }

     public void setFatherFrame(JFrame fatherFrame) {
        // Once a frame is set, a successful sale hides it instead of resetting the panel, and
        // customer selection writes its title.
        this.fatherFrame = fatherFrame;
      }

    
    /**
     * Show a simple message to sales Person.
     * @param message
     */
    @Override
    public final void showMessageToSalesPerson(String message) {
         // These three arguments match the icon overload exactly, so it is chosen over the params
         // overload, and the notification icon is not set here.
         showMessageToSalesPerson(message, "", new Object[0]);
    }

    /**
     * Shows notified message to sales Person.
     * @param message
     * @param params
     */
    @Override
    public final void showNotifiedMessageToSalesPerson(String message, Object ... params) {
        messageLabel.setText(L.sayInHTML(message, params));
        messageLabel.setIcon(ImageResources.get().findIcon("notification24.png"));
        // Notified messages always switch the foreground to black.
        messageLabel.setForeground(Color.black);
    }
    
     public final void showNotifiedMessageToSalesPersonWithIcon(String message,  String iconset, Object ... params) {
        messageLabel.setText(L.sayInHTML(message, params));
        messageLabel.setIcon(ImageResources.get().findIcon(iconset));
        messageLabel.setForeground(Color.black);
    }
    
    /**
     * Shows notified message to sales Person.
     * @param message
     */
    @Override
    public final void showNotifiedMessageToSalesPerson(String message) {
       // No overload takes two strings, so the empty string becomes the only element of params.
       showNotifiedMessageToSalesPerson(message,"");
    }
    
     public final void showNotifiedMessageToSalesPersonWithIcon(String message, String iconset) {
       // With a third argument only the varargs overload applies, so this does not call itself.
       showNotifiedMessageToSalesPersonWithIcon(message,iconset,"");
    }

    private void configureStockPoolTableContextControl(ItemViewSalesCellDisplayTableContextManager control) {
        // This panel handles interaction, trigger and selection events for the stock grid;
        // configure() runs last so it sees all of them.
        control.setSalesUIInteraction(this);
        control.setTriggerListener(this);
        control.setDisableMouseOverSelectionEffect(true);
        control.setSelectionListener(this);
        control.configure();
    }

    @Override
    public void onCustomerChanged(Customer c) {
       
    }

    @Override
    public void onMobileAdded(String mobile) {
        
    }

    @Override
    public void onNameAdded(String name) {
       
    }

    private void configureOutgoingSalesTable(SalesShoppingCartPackTableModel salesModel) {

        // resetSales calls this again with each new cart model so the table shows the live
        // session.
        outgoingSalesCartTable.getTable().setModel(salesModel);
        outgoingSalesCartTable.setIgnoreRenderer(false);
    }


    // Handles two providers: the per-row number field and the cash pad. The cash pad uses
    // longValue(), which truncates, so any input below 1 counts as non-positive there. For
    // example, 0.7 truncates to 0.
    @Override
    public void onInputProvided(JComponent provider, Object holdingobject, Double input) {
        if (provider instanceof EmbeddedSimpleNumberInputField) {
            // For the per-row field, a non-positive input removes the amount with the sign
            // dropped: -2 removes 2 and 0 removes 0. A null input does nothing, because the
            // removal needs a non-null value.
            if (input == null || input <= 0) {
                ShopItemView item = (ShopItemView) holdingobject;
               if((item) != null && input != null)
                removeCartSale(item, -input);
            } else {
                ShopItemView item = (ShopItemView) holdingobject;
                if (item != null)
                {
                    // A positive input goes to updateCartSale as an increment: 3 deducts 3 more
                    // from the grid's shown quantity.
                    updateCartSale(item, input);
                }
                else 
                {
                    System.out.println("Item is NULL: ");
                }
            }
        }
        
         if (provider == cashPad) {
            // longValue truncates the input, so 4.5 passes as 4 here, while setCartSale below
            // still gets the full 4.5.
            if ( cashPad != null && input != null && input.longValue() > 0)
            {
                ShopItemView item = (ShopItemView) cashPad.getObjectInView();
                if (item != null)
                {
                    // removeCartSale gives 1 back to the grid quantity and lowers the line;
                    // setCartSale then sets the line to the input and deducts the gap from the
                    // lowered quantity it reads.
                    removeCartSale(item, 1d);
                     setCartSale(item, input);
                }
        }
        }
    }

	// Builds the Swing component tree. Each container gets a GroupLayout here, which
	// createAllComponents later casts. Buttons are wired to the handler methods through anonymous
	// listeners.
	private void initComponents() {

		contextMenu = new JPopupMenu();
		contextHeading = new JMenuItem();
		jSeparator1 = new JSeparator();
		sellItem = new JMenuItem();
		outgoingContextMenu = new JPopupMenu();
		outgoingHeaderMenu = new JMenuItem();
		jSeparator2 = new JSeparator();
		salesOptionPanel = new PlainThemePanel();
		salesOptionsBar = new JToolBar();
		postInvoiceButton = new JButton();
		cashbackButton = new JButton();
		mobilePayOrCashButton = new JButton();
		jSeparator24 = new JToolBar.Separator();
		jSeparator20 = new JToolBar.Separator();
		jButton2 = new JButton();
		jSeparator3 = new JToolBar.Separator();
		thumbViewButton = new JButton();
		jSeparator11 = new JToolBar.Separator();
		toggleCategoriesPanelButton = new JToggleButton();
		openMenuesButton = new JToggleButton();
		jToolBar5 = new JToolBar();
		resetAllChannelsButton = new JButton();
		invoiceItemButton = new JButton();
		overrideWebstoreButton1 = new JToggleButton();
		numberPadPanel = new RoundedBlackPanel();
		productNameLabel = new JLabel();
		productInfoDisplayPanel = new RoundedBlackPanel();
		customerInfoLabel = new JButton();
		salesModeToggleGroup = new ButtonGroup();
		toggleCategoryDashboardButton = new JToggleButton();
		salesInnerParentContainer = new TGrayThemeSimplePanel();
		iSearchField = new SmallFadeTextField();
		jToolBar2 = new JToolBar();
		triggerRealtimeSearchButton = new JToggleButton();
		sidelineOptions = new JToolBar();
		inventoryLookupButton = new JButton();
		addServicesPriceButton = new JButton();
		outgoingparentContainerPanel = new PlainThemePanel();
		outgoingSalesPanel = new TGrayThemeSimplePanel();
		outgoingSalesCartTable = new OutgoingSalesItemsDisplayTablePanel();
		cartControlButtonsBar = new JToolBar();
		jSeparator4 = new JToolBar.Separator();
		jToolBar1 = new JToolBar();
		fastSaleButton = new JButton();
		detailedSaleButton = new JButton();
		saveSalesButton = new JButton();
		outgoingCartItemTotalPriceLabel = new TGrayThemeLabel();
		jToolBar3 = new JToolBar();
		openCustomersButton = new JButton();
		customerIDField = new FadeTextField();
		clearCustomerButton = new JButton();
		jToolBar4 = new JToolBar();
		saveInvoiceButton = new JButton();
		invoicesListButton = new JButton();
		resetButton = new JButton();
		basicPOSOptoionsPanel = new TGrayThemeSimplePanel();
		messageLabel = new JLabel();
		loggedInUserLabel = new JLabel();
		salesBackPanel = new Theme_F9F9F9_HarmonyPanel();
		itemsDisplayPanel = new PlainThemePanel();
		itemTableScrollPane = new JScrollPane();
		// cells are never painted opaque so the themed background shows through
		stockSearchResultsTable = new JTable() {
			// Cells are made transparent on every paint.
			public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
		        Component c = super.prepareRenderer(renderer, row, column);
		        if (c instanceof JComponent) {
		            boolean isOpaque = rowSelectionAllowed && getSelectedRow() == row;
		            ((JComponent)c).setOpaque(false);
		        }
		        return c;
		    }

		};
		touchQuickPanel = new PlainThemePanel();
		roundedBlackPanel3 = new RoundedBlackPanel();
		itemControlToolbar = new JToolBar();
		overrideWebstoreButton = new JToggleButton();
		addPhotoButton = new JButton();
		checkoutMoreButton = new JButton();
		productRemarkLabel = new JLabel();
		selectedItemPictureFrame = new PicturePanel();
		salesCategoryLayoutTable1 = new SalesCategoryLayoutTable();
		jToolBar7 = new JToolBar();
		salesHomeView = new JButton();
		switchToServicesButton = new JButton();
		touchQuickButton = new JToggleButton();
		editBeforeSaleButton = new JToggleButton();
		useNumberPadToSellButton = new JToggleButton();
		toggleProductInfoButton = new JToggleButton();
		viewStaffInvoicesButton = new JToggleButton();
		dontPrintButton = new JToggleButton();

		contextHeading.setText("Item");
		contextMenu.add(contextHeading);
		contextMenu.add(jSeparator1);

		// Font style 1 is Font.BOLD; elsewhere 0 is plain, 2 italic and 3 bold italic.
		sellItem.setFont(new java.awt.Font("Tahoma", 1, 12));
		sellItem.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/daldevex/harmony/resources/images/files/cart1_32.png")));
		sellItem.setText("Add To Sales");
		sellItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				sellItemActionPerformed(evt);
			}
		});
		contextMenu.add(sellItem);

		outgoingHeaderMenu.setFont(new java.awt.Font("Segoe UI", 0, 14));
		outgoingHeaderMenu.setIcon(new javax.swing.ImageIcon(getClass()
				.getResource("/com/daldevex/harmony/resources/images/files/spacer32.png")));
		outgoingHeaderMenu.setText("Item");
		outgoingContextMenu.add(outgoingHeaderMenu);
		outgoingContextMenu.add(jSeparator2);

		salesOptionPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));

		salesOptionsBar.setBorder(null);
		salesOptionsBar.setFloatable(false);
		salesOptionsBar.setOpaque(false);

		postInvoiceButton.setFont(new java.awt.Font("Segoe UI", 0, 11));
		postInvoiceButton.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/daldevex/harmony/resources/images/files/invoice_flat16.png")));
		postInvoiceButton.setMnemonic('e');
		postInvoiceButton.setText("Invoice");
		postInvoiceButton.setToolTipText("Creates A New Invoice Window");
		postInvoiceButton.setFocusable(false);
		postInvoiceButton.setOpaque(false);
		postInvoiceButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				postInvoiceButtonActionPerformed(evt);
			}
		});
		salesOptionsBar.add(postInvoiceButton);

		cashbackButton.setFont(new java.awt.Font("Segoe UI", 0, 11));
		cashbackButton.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/daldevex/harmony/resources/images/files/cashonly16.png")));
		cashbackButton.setMnemonic('u');
		cashbackButton.setText("Cashback");
		cashbackButton.setToolTipText("Act as an ATM Machine to Customers");
		cashbackButton.setFocusable(false);
		cashbackButton.setOpaque(false);
		cashbackButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cashbackButtonActionPerformed(evt);
			}
		});
		salesOptionsBar.add(cashbackButton);

		javax.swing.GroupLayout salesOptionPanelLayout = new javax.swing.GroupLayout(salesOptionPanel);
		salesOptionPanel.setLayout(salesOptionPanelLayout);
		salesOptionPanelLayout.setHorizontalGroup(salesOptionPanelLayout.createParallelGroup(Alignment.LEADING)
				.addComponent(salesOptionsBar, GroupLayout.DEFAULT_SIZE, 1080, Short.MAX_VALUE));
		salesOptionPanelLayout.setVerticalGroup(salesOptionPanelLayout.createParallelGroup(Alignment.LEADING)
				.addComponent(salesOptionsBar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

		mobilePayOrCashButton.setFont(new java.awt.Font("Segoe UI", 0, 12)); // NOI18N
		mobilePayOrCashButton.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile_pay24.png"))); // NOI18N
		mobilePayOrCashButton.setMnemonic('c');
		mobilePayOrCashButton.setToolTipText("Post");
		// Disabled at start. updateButtonActionEvents sets its action, and setAction copies the
		// action's enabled state onto the button.
		mobilePayOrCashButton.setEnabled(false);
		mobilePayOrCashButton.setFocusable(false);
		
		mobilePayOrCashButton.setOpaque(false);
		
		
		
		jButton2.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/daldevex/harmony/resources/images/files/back24.png"))); // NOI18N
		jButton2.setMnemonic('k');
		jButton2.setFocusable(false);
		
		jButton2.setOpaque(false);
		
		
		jButton2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton2ActionPerformed(evt);
			}
		});

		thumbViewButton.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
		thumbViewButton.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/daldevex/harmony/resources/images/files/blocks_back24.png"))); // NOI18N
		thumbViewButton.setMnemonic('t');
		thumbViewButton.setToolTipText("Return To Last Categories");
		thumbViewButton.setFocusable(false);
		thumbViewButton.setHorizontalAlignment(SwingConstants.LEFT);
		thumbViewButton.setHorizontalTextPosition(SwingConstants.CENTER);
		
		
		thumbViewButton.setOpaque(false);
		thumbViewButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		thumbViewButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				thumbViewButtonActionPerformed(evt);
			}
		});

		toggleCategoriesPanelButton
				.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/blocks24.png"))); // NOI18N
		toggleCategoriesPanelButton.setSelected(true);
		toggleCategoriesPanelButton.setToolTipText("Open Item Categorization Dashboard");
		toggleCategoriesPanelButton.setFocusable(false);
		toggleCategoriesPanelButton.setHorizontalTextPosition(SwingConstants.CENTER);
		toggleCategoriesPanelButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		toggleCategoriesPanelButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				toggleCategoriesPanelButtonActionPerformed(evt);
			}
		});

		openMenuesButton
				.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/no_windowhead24.png"))); // NOI18N
		openMenuesButton.setSelected(true);
		openMenuesButton.setToolTipText("Hide Menu Bar");
		openMenuesButton.setFocusable(false);
		openMenuesButton.setHorizontalTextPosition(SwingConstants.CENTER);
		openMenuesButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		openMenuesButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				openMenuesButtonActionPerformed(evt);
			}
		});

		jToolBar5.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jToolBar5.setFloatable(false);
		jToolBar5.setOpaque(false);

		// setAction copies the action's text and icon onto the button, so the icon and text set
		// after it win. Both the action and the listener added below run on a click.
		resetAllChannelsButton.setAction(new CancelSalesAction());
		resetAllChannelsButton.setBackground(new java.awt.Color(255, 51, 51));
		resetAllChannelsButton.setFont(new java.awt.Font("Segoe UI", 0, 11));
		resetAllChannelsButton.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/daldevex/harmony/resources/images/files/exit16.png"))); // NOI18N
		resetAllChannelsButton.setText("Reset All Channel");
		resetAllChannelsButton.setToolTipText("Ensures both online store and local store balance out. (Requires Internet)");
		resetAllChannelsButton.setBorder(BorderFactory.createEmptyBorder(3, 12, 6, 12));
		resetAllChannelsButton.setFocusable(false);
		
		resetAllChannelsButton.setOpaque(false);
		
		
		resetAllChannelsButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				resetAllChannelsButtonActionPerformed(evt);
			}
		});

		invoiceItemButton.setFont(new java.awt.Font("Tahoma", 1, 11));
		invoiceItemButton.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/daldevex/harmony/resources/images/files/invoicefile32.png"))); // NOI18N
		invoiceItemButton.setToolTipText("Display Untreated Invoices...");
		invoiceItemButton.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		invoiceItemButton.setFocusable(false);
		invoiceItemButton.setHorizontalAlignment(SwingConstants.LEFT);
		invoiceItemButton.setHorizontalTextPosition(SwingConstants.CENTER);
		invoiceItemButton.setOpaque(false);
		
		invoiceItemButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				invoiceItemButtonActionPerformed(evt);
			}
		});

		overrideWebstoreButton1.setFont(new java.awt.Font("Segoe UI", 0, 11));
		overrideWebstoreButton1.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/daldevex/harmony/resources/images/files/cartncancel16.png"))); // NOI18N
		overrideWebstoreButton1.setText("Open Carton");
		overrideWebstoreButton1.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
		overrideWebstoreButton1.setEnabled(false);
		overrideWebstoreButton1.setFocusable(false);
		overrideWebstoreButton1.addActionListener(new ActionListener() {
			
			
			
			@Override
			public void actionPerformed(ActionEvent e) {
				overrideWebstoreButton1ActionPerformed(e);

				
			}
		});

		numberPadPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 3, 3));
		numberPadPanel.setThemeKey("F9F9F9");
		// Entering the number pad panel sets numberPadEntered.
		numberPadPanel.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseEntered(java.awt.event.MouseEvent evt) {
				numberPadPanelMouseEntered(evt);
			}

			public void mouseExited(java.awt.event.MouseEvent evt) {
				numberPadPanelMouseExited(evt);
			}
		});

		javax.swing.GroupLayout numberPadPanelLayout = new javax.swing.GroupLayout(numberPadPanel);
		numberPadPanel.setLayout(numberPadPanelLayout);
		numberPadPanelLayout.setHorizontalGroup(
				numberPadPanelLayout.createParallelGroup(Alignment.LEADING).addGap(0, 102, Short.MAX_VALUE));
		numberPadPanelLayout.setVerticalGroup(
				numberPadPanelLayout.createParallelGroup(Alignment.LEADING).addGap(0, 17, Short.MAX_VALUE));

		productNameLabel.setFont(new java.awt.Font("Segoe UI", 1, 13));
		productNameLabel.setForeground(new java.awt.Color(255, 255, 255));
		productNameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		productNameLabel.setText("Product Item Dashboard");
		productNameLabel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 10));

		productInfoDisplayPanel.setThemeKey("282828");

		javax.swing.GroupLayout productInfoDisplayPanelLayout = new javax.swing.GroupLayout(productInfoDisplayPanel);
		productInfoDisplayPanel.setLayout(productInfoDisplayPanelLayout);
		productInfoDisplayPanelLayout.setHorizontalGroup(productInfoDisplayPanelLayout
				.createParallelGroup(Alignment.LEADING).addGap(0, 685, Short.MAX_VALUE));
		productInfoDisplayPanelLayout.setVerticalGroup(
				productInfoDisplayPanelLayout.createParallelGroup(Alignment.LEADING).addGap(0, 26, Short.MAX_VALUE));

		// fatherFrame is still null here, because setFatherFrame can only run after construction.
		customerInfoLabel.setAction(new OpenCustomerRecordsAction(fatherFrame, this));
		customerInfoLabel.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
		customerInfoLabel.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/daldevex/harmony/resources/images/files/customer_search16.png"))); // NOI18N
		customerInfoLabel.setText("Customer...");
		customerInfoLabel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		customerInfoLabel.setFocusable(false);
		customerInfoLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
		customerInfoLabel.setOpaque(false);
		

		toggleCategoryDashboardButton
				.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/category24.png"))); // NOI18N
		toggleCategoryDashboardButton.setToolTipText("Display Category Quick Buttons");
		toggleCategoryDashboardButton.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		toggleCategoryDashboardButton.setFocusable(false);
		toggleCategoryDashboardButton.setHorizontalTextPosition(SwingConstants.CENTER);
		toggleCategoryDashboardButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		toggleCategoryDashboardButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				toggleCategoryDashboardButtonActionPerformed(evt);
			}
		});

		setApplyTranspenrencyPanel(false);
		setIgnoreAutoComponentSettings(true);
		setThemeKey("FFFFFF");
		// Focus goes back to the item search each time the panel is shown.
		addComponentListener(new java.awt.event.ComponentAdapter() {
			public void componentShown(java.awt.event.ComponentEvent evt) {
				formComponentShown(evt);
			}
		});

		salesInnerParentContainer.setBorder(BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));

		iSearchField.setFocusTraversalKeysEnabled(true);
		iSearchField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
		iSearchField.setFont(new java.awt.Font("Segoe UI", 1, 15));
		// Gaining focus selects the text so the next scan replaces it; losing focus clears the
		// stock manipulator's realtime blocks.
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
		// Key release handles Down, which selects the first grid row, and F3, which jumps to the
		// customer field.
		iSearchField.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyReleased(java.awt.event.KeyEvent evt) {
				iSearchFieldKeyReleased(evt);
			}

			public void keyTyped(java.awt.event.KeyEvent evt) {
				iSearchFieldKeyTyped(evt);
			}
		});

		jToolBar2.setFloatable(false);
		jToolBar2.setOpaque(false);

		triggerRealtimeSearchButton
				.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/search_real32flat.png"))); // NOI18N
		triggerRealtimeSearchButton.setToolTipText("Click To Search Stock In Realtime As You Type");
		triggerRealtimeSearchButton.setFocusable(false);
		triggerRealtimeSearchButton.setHorizontalTextPosition(SwingConstants.CENTER);
		triggerRealtimeSearchButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		triggerRealtimeSearchButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				triggerRealtimeSearchButtonActionPerformed(evt);
			}
		});
		jToolBar2.add(triggerRealtimeSearchButton);

		sidelineOptions.setFloatable(false);
		sidelineOptions.setOpaque(false);

		inventoryLookupButton.setFont(new java.awt.Font("Segoe UI", 0, 11));
		inventoryLookupButton.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/daldevex/harmony/resources/images/files/item_basket16.png"))); // NOI18N
		inventoryLookupButton.setText("Lookup Inventory");
		inventoryLookupButton.setToolTipText("Inventory Quick Lookup And Manual Pick");
		inventoryLookupButton.setFocusable(false);
		inventoryLookupButton.setOpaque(false);
		inventoryLookupButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				inventoryLookupButtonActionPerformed(evt);
			}
		});
		sidelineOptions.add(inventoryLookupButton);

		addServicesPriceButton.setFont(new java.awt.Font("Segoe UI", 0, 11));
		addServicesPriceButton.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/daldevex/harmony/resources/images/files/services16.png"))); // NOI18N
		addServicesPriceButton.setText("Manage Services List...");
		addServicesPriceButton.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		addServicesPriceButton.setFocusable(false);
		addServicesPriceButton.setOpaque(false);
		addServicesPriceButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		addServicesPriceButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				addServicesPriceButtonActionPerformed(evt);
			}
		});
		sidelineOptions.add(addServicesPriceButton);

		outgoingSalesPanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 5, 1));

		outgoingSalesCartTable.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		outgoingSalesCartTable.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent evt) {
				outgoingSalesCartTableFocusGained(evt);
			}
		});

		cartControlButtonsBar.setFloatable(false);
		cartControlButtonsBar.setOpaque(false);
		

		jSeparator4.setSeparatorSize(new Dimension(5, 0));
		cartControlButtonsBar.add(jSeparator4);

		jToolBar1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jToolBar1.setFloatable(false);
		jToolBar1.setOpaque(false);

		fastSaleButton.setBackground(new java.awt.Color(249, 249, 249));
		fastSaleButton.setFont(new java.awt.Font("Segoe UI", 1, 13));
		fastSaleButton.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/daldevex/harmony/resources/images/files/cartn_out16.png"))); // NOI18N
		fastSaleButton.setText("Fast Sale");
		fastSaleButton.setBorder(BorderFactory.createEmptyBorder(3, 12, 6, 12));
		fastSaleButton.setFocusable(false);
		fastSaleButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				fastSaleButtonActionPerformed(evt);
			}
		});
		jToolBar1.add(fastSaleButton);

		detailedSaleButton.setBackground(new java.awt.Color(242, 242, 242));
		detailedSaleButton.setFont(new java.awt.Font("Segoe UI", 1, 13));
		detailedSaleButton.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/daldevex/harmony/resources/images/files/cartn16.png"))); // NOI18N
		detailedSaleButton.setText("Detailed Sale");
		detailedSaleButton.setBorder(BorderFactory.createEmptyBorder(3, 12, 6, 12));
		detailedSaleButton.setFocusable(false);
		detailedSaleButton.setOpaque(false);
		detailedSaleButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				detailedSaleButtonActionPerformed(evt);
			}
		});
		jToolBar1.add(detailedSaleButton);

		saveSalesButton.setFont(new java.awt.Font("Segoe UI", 1, 13));
		saveSalesButton.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/daldevex/harmony/resources/images/files/save16.png"))); // NOI18N
		saveSalesButton.setMnemonic('u');
		saveSalesButton.setText("Save Sale");
		saveSalesButton.setToolTipText("Save Current Transaction Invoice");
		saveSalesButton.setBorder(BorderFactory.createEmptyBorder(3, 12, 6, 12));
		saveSalesButton.setFocusable(false);
		saveSalesButton.setOpaque(false);
		saveSalesButton.setPreferredSize(new Dimension(103, 27));
		saveSalesButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				saveSalesButtonActionPerformed(evt);
			}
		});

		jToolBar1.add(saveSalesButton);
		

		outgoingCartItemTotalPriceLabel.setBorder(BorderFactory.createLineBorder(new java.awt.Color(207, 207, 207)));
		outgoingCartItemTotalPriceLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		outgoingCartItemTotalPriceLabel.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/daldevex/harmony/resources/images/files/outgoing32.png"))); // NOI18N
		outgoingCartItemTotalPriceLabel.setText("");
		outgoingCartItemTotalPriceLabel.setFont(new java.awt.Font("Segoe UI", 1, 15));
		outgoingCartItemTotalPriceLabel.setOpaque(true);

		jToolBar3.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jToolBar3.setFloatable(false);
		jToolBar3.setOpaque(false);

		// The chooser action is replaced by OpenCustomerDetailsAction once processCustomer runs,
		// and put back by clearCustomerButtonActionPerformed.
		openCustomersButton.setAction(new ChooseCustomerAtSalesAction()
		);
		openCustomersButton.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
		openCustomersButton.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/daldevex/harmony/resources/images/files/customer_dark32.png"))); // NOI18N
		openCustomersButton.setMnemonic('u');
		openCustomersButton.setText("Add Customer");
		openCustomersButton.setToolTipText("Choose or Add Customer...");
		openCustomersButton.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
		openCustomersButton.setFocusable(false);
		openCustomersButton.setOpaque(false);
		jToolBar3.add(openCustomersButton);

		// This start text differs from the prompt that customerIDFieldFocusGained clears, so on
		// first focus it is selected but not removed.
		customerIDField.setText("Name/Mobile");
		customerIDField.setToolTipText("To move item back to store from outgoing");
		customerIDField.setFont(new java.awt.Font("Segoe UI", 1, 11));
		customerIDField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent evt) {
				customerIDFieldFocusGained(evt);
			}
		});
		customerIDField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				customerIDFieldActionPerformed(evt);
			}
		});
		jToolBar3.add(customerIDField);

		clearCustomerButton.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
		clearCustomerButton.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/daldevex/harmony/resources/images/files/customer_clear32.png"))); // NOI18N
		clearCustomerButton.setMnemonic('r');
		clearCustomerButton.setToolTipText("Clear Selected Customer");
		clearCustomerButton.setFocusable(false);
		clearCustomerButton.setHorizontalTextPosition(SwingConstants.RIGHT);
		clearCustomerButton.setOpaque(false);
		clearCustomerButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				clearCustomerButtonActionPerformed(evt);
			}
		});
		clearCustomerButton.setMnemonic('r');
		jToolBar3.add(clearCustomerButton);

		jToolBar4.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jToolBar4.setFloatable(false);
		jToolBar4.setBorderPainted(false);
		jToolBar4.setOpaque(false);

		saveInvoiceButton.setBackground(new java.awt.Color(195, 196, 195));
		saveInvoiceButton.setFont(new java.awt.Font("Segoe UI", 0, 11));
		saveInvoiceButton.setText("Sell, Pay Later");
		saveInvoiceButton.setToolTipText("Sell now on credit, customer pays later");
		saveInvoiceButton.setBorder(BorderFactory.createEmptyBorder(3, 12, 6, 12));
		saveInvoiceButton.setFocusable(false);
		saveInvoiceButton.setHorizontalTextPosition(SwingConstants.CENTER);
		saveInvoiceButton.setOpaque(false);
		saveInvoiceButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		saveInvoiceButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				saveInvoiceButtonActionPerformed(evt);
			}
		});

		
		jToolBar4.add(saveInvoiceButton);

		invoicesListButton.setBackground(new java.awt.Color(247, 247, 247));
		invoicesListButton.setFont(new java.awt.Font("Segoe UI", 0, 11));
		invoicesListButton.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/daldevex/harmony/resources/images/files/invoicefile16.png"))); // NOI18N
		invoicesListButton.setText("Invoices");
		invoicesListButton.setBorder(BorderFactory.createEmptyBorder(3, 12, 6, 12));
		invoicesListButton.setFocusable(false);
		invoicesListButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		invoicesListButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				invoicesListButtonActionPerformed(evt);
			}
		});
		jToolBar4.add(invoicesListButton);

		// Same pairing as resetAllChannelsButton: a confirm-and-reset action plus a separate
		// listener, with text and icon set after setAction.
		resetButton.setAction(new CancelSalesAction()
		);
		resetButton.setBackground(new java.awt.Color(247, 247, 247));
		resetButton.setFont(new java.awt.Font("Segoe UI", 0, 11));
		resetButton.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/daldevex/harmony/resources/images/files/exit16.png"))); // NOI18N
		resetButton.setText("Reset Sale");
		resetButton.setFocusable(false);
		resetButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				resetButtonActionPerformed(evt);
			}
		});
		jToolBar4.add(resetButton);

		javax.swing.GroupLayout outgoingSalesPanelLayout = new javax.swing.GroupLayout(outgoingSalesPanel);
		outgoingSalesPanel.setLayout(outgoingSalesPanelLayout);
		outgoingSalesPanelLayout.setHorizontalGroup(outgoingSalesPanelLayout.createParallelGroup(Alignment.LEADING)
				.addComponent(outgoingSalesCartTable,
						GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addGroup(Alignment.TRAILING, outgoingSalesPanelLayout.createSequentialGroup()
						.addGap(344, 344, 344).addComponent(cartControlButtonsBar, GroupLayout.DEFAULT_SIZE,
								GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addComponent(jToolBar3, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE)
				.addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(jToolBar4, javax.swing.GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE,
						GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(outgoingCartItemTotalPriceLabel));
		outgoingSalesPanelLayout.setVerticalGroup(outgoingSalesPanelLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(outgoingSalesPanelLayout.createSequentialGroup()
						.addComponent(cartControlButtonsBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(jToolBar3, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(outgoingSalesCartTable,
								GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(jToolBar4, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(outgoingCartItemTotalPriceLabel, GroupLayout.PREFERRED_SIZE,
								37, GroupLayout.PREFERRED_SIZE)));
		

		javax.swing.GroupLayout outgoingparentContainerPanelLayout = new javax.swing.GroupLayout(
				outgoingparentContainerPanel);
		outgoingparentContainerPanel.setLayout(outgoingparentContainerPanelLayout);
		outgoingparentContainerPanelLayout
				.setHorizontalGroup(outgoingparentContainerPanelLayout.createParallelGroup(Alignment.LEADING)
						.addComponent(outgoingSalesPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
								Short.MAX_VALUE));
		outgoingparentContainerPanelLayout
				.setVerticalGroup(outgoingparentContainerPanelLayout.createParallelGroup(Alignment.LEADING)
						.addComponent(outgoingSalesPanel, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE,
								GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

		basicPOSOptoionsPanel.setBorder(BorderFactory.createEmptyBorder(2, 3, 6, 2));

		messageLabel.setFont(new java.awt.Font("Segoe UI", 3, 11)); // NOI18N
		messageLabel.setForeground(new java.awt.Color(255, 51, 51));
		messageLabel.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/daldevex/harmony/resources/images/files/notification16.png"))); // NOI18N
		messageLabel.setText("---");

		loggedInUserLabel.setFont(new java.awt.Font("Segoe UI", 2, 11));
		loggedInUserLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		loggedInUserLabel.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/daldevex/harmony/resources/images/files/staff16.png"))); // NOI18N
		loggedInUserLabel.setText("User");
		loggedInUserLabel.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				loggedInUserLabelMouseClicked(evt);
			}
		});

		javax.swing.GroupLayout basicPOSOptoionsPanelLayout = new javax.swing.GroupLayout(basicPOSOptoionsPanel);
		basicPOSOptoionsPanel.setLayout(basicPOSOptoionsPanelLayout);
		basicPOSOptoionsPanelLayout.setHorizontalGroup(basicPOSOptoionsPanelLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(basicPOSOptoionsPanelLayout.createSequentialGroup()
						.addComponent(messageLabel, javax.swing.GroupLayout.DEFAULT_SIZE,
								javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addPreferredGap(ComponentPlacement.RELATED).addComponent(loggedInUserLabel,
								javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
								Short.MAX_VALUE)));
		basicPOSOptoionsPanelLayout
				.setVerticalGroup(basicPOSOptoionsPanelLayout.createParallelGroup(Alignment.LEADING)
						.addGroup(basicPOSOptoionsPanelLayout.createSequentialGroup().addGap(0, 0, Short.MAX_VALUE)
								.addGroup(
										basicPOSOptoionsPanelLayout.createParallelGroup(Alignment.BASELINE)
												.addComponent(messageLabel).addComponent(loggedInUserLabel))));

		salesBackPanel.setApplyTranspenrencyPanel(false);
		salesBackPanel.setIgnoreAutoComponentSettings(true);
		salesBackPanel.setThemeKey("282828");

		itemsDisplayPanel.setIgnoreAutoComponentSettings(true);
		itemsDisplayPanel.addComponentListener(new java.awt.event.ComponentAdapter() {
			public void componentResized(java.awt.event.ComponentEvent evt) {
				itemsDisplayPanelComponentResized(evt);
			}
		});

		itemTableScrollPane.setBorder(BorderFactory.createEmptyBorder(1, 20, 1, 1));
		itemTableScrollPane.setOpaque(false);
		itemTableScrollPane.getVerticalScrollBar().setOpaque(false);
		itemTableScrollPane.getVerticalScrollBar().setBorder(null);
		itemTableScrollPane.getVerticalScrollBar().setPreferredSize(new Dimension(20, 200));
		itemTableScrollPane.setViewportBorder(null);
		// Right-to-left orientation puts the scroll pane's vertical scroll bar on the left side.
		itemTableScrollPane.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

		stockSearchResultsTable.setModel(new javax.swing.table.DefaultTableModel(new Object[][] {}, new String[] {}));
		// Column selection is allowed along with row selection, so a single cell, one item in the
		// grid, can be selected.
		stockSearchResultsTable.setColumnSelectionAllowed(true);
		stockSearchResultsTable.setGridColor(new java.awt.Color(153, 153, 153));
		// A 10-pixel gap between cells, with grid lines hidden below, separates the item tiles.
		stockSearchResultsTable.setIntercellSpacing(new java.awt.Dimension(10, 10));
		stockSearchResultsTable.setOpaque(false);
		stockSearchResultsTable.setRowHeight(100);
		stockSearchResultsTable.setShowHorizontalLines(false);
		stockSearchResultsTable.setShowVerticalLines(false);
		// The grid has no header; its columns are layout slots, not labelled fields.
		stockSearchResultsTable.setTableHeader(null);
		stockSearchResultsTable.setBorder(null);
		stockSearchResultsTable.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent evt) {
				stockSearchResultsTableFocusGained(evt);
			}
		});
		itemTableScrollPane.setViewportView(stockSearchResultsTable);
		itemTableScrollPane.setBorder(BorderFactory.createEmptyBorder());
		itemTableScrollPane.getViewport().setOpaque(false);
		itemTableScrollPane.getViewport().setBorder(null);
		itemTableScrollPane.setOpaque(false);
		stockSearchResultsTable.setBorder(null);

		roundedBlackPanel3.setBorder(BorderFactory.createEmptyBorder(4, 1, 4, 1));
		roundedBlackPanel3.setThemeKey("F9F9F9");

		itemControlToolbar.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		itemControlToolbar.setFloatable(false);
		itemControlToolbar.setBorderPainted(false);
		itemControlToolbar.setOpaque(false);

		overrideWebstoreButton.setFont(new java.awt.Font("Segoe UI", 0, 11));
		overrideWebstoreButton.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/daldevex/harmony/resources/images/files/cartncancel16.png"))); // NOI18N
		overrideWebstoreButton.setText("Override Web Store");
		overrideWebstoreButton.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
		overrideWebstoreButton.setFocusable(false);
		overrideWebstoreButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				overrideWebstoreButtonActionPerformed(evt);
			}
		});
		itemControlToolbar.add(overrideWebstoreButton);

		addPhotoButton.setBackground(new java.awt.Color(255, 51, 51));
		addPhotoButton.setFont(new java.awt.Font("Segoe UI", 0, 11));
		addPhotoButton.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/daldevex/harmony/resources/images/files/photo16.png"))); // NOI18N
		addPhotoButton.setText("Update Web");
		addPhotoButton.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
		addPhotoButton.setEnabled(false);
		addPhotoButton.setFocusable(false);
		addPhotoButton.setMargin(new java.awt.Insets(2, 7, 2, 7));
		addPhotoButton.setOpaque(false);
		addPhotoButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				addPhotoButtonActionPerformed(evt);
			}
		});
		itemControlToolbar.add(addPhotoButton);

		checkoutMoreButton.setBackground(new java.awt.Color(255, 51, 51));
		checkoutMoreButton.setFont(new java.awt.Font("Segoe UI", 1, 11));
		checkoutMoreButton.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/daldevex/harmony/resources/images/files/cartn16.png"))); // NOI18N
		checkoutMoreButton.setText("Web Checkout...");
		checkoutMoreButton.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
		checkoutMoreButton.setEnabled(false);
		checkoutMoreButton.setFocusable(false);
		checkoutMoreButton.setMargin(new Insets(2, 7, 2, 7));
		checkoutMoreButton.setOpaque(false);
		checkoutMoreButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				checkoutMoreButtonActionPerformed(evt);
			}
		});
		itemControlToolbar.add(checkoutMoreButton);

		productRemarkLabel.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
		productRemarkLabel.setText("-");
		productRemarkLabel.setVerticalAlignment(SwingConstants.TOP);
		productRemarkLabel.setBorder(BorderFactory.createEmptyBorder(10, 1, 1, 10));

		javax.swing.GroupLayout selectedItemPictureFrameLayout = new javax.swing.GroupLayout(selectedItemPictureFrame);
		selectedItemPictureFrame.setLayout(selectedItemPictureFrameLayout);
		selectedItemPictureFrameLayout
				.setHorizontalGroup(selectedItemPictureFrameLayout.createParallelGroup(Alignment.LEADING)
						.addGap(0, 103, Short.MAX_VALUE));
		selectedItemPictureFrameLayout.setVerticalGroup(selectedItemPictureFrameLayout.createParallelGroup(Alignment.LEADING)
				.addGap(0, 92, Short.MAX_VALUE));

		javax.swing.GroupLayout roundedBlackPanel3Layout = new javax.swing.GroupLayout(roundedBlackPanel3);
		roundedBlackPanel3.setLayout(roundedBlackPanel3Layout);
		roundedBlackPanel3Layout.setHorizontalGroup(roundedBlackPanel3Layout.createParallelGroup(Alignment.LEADING)
				.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, roundedBlackPanel3Layout.createSequentialGroup()
						.addContainerGap().addGroup(roundedBlackPanel3Layout.createParallelGroup(Alignment.LEADING)
								.addComponent(itemControlToolbar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)
								.addComponent(productRemarkLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE))
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(selectedItemPictureFrame, GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addGap(6, 6, 6)));
		roundedBlackPanel3Layout.setVerticalGroup(roundedBlackPanel3Layout.createParallelGroup(Alignment.LEADING)
				.addGroup(javax.swing.GroupLayout.Alignment.TRAILING,
						roundedBlackPanel3Layout.createSequentialGroup()
								.addGroup(roundedBlackPanel3Layout
										.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
										.addComponent(selectedItemPictureFrame, javax.swing.GroupLayout.Alignment.LEADING,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addGroup(roundedBlackPanel3Layout.createSequentialGroup()
												.addComponent(productRemarkLabel, GroupLayout.DEFAULT_SIZE,
														GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
												.addPreferredGap(ComponentPlacement.RELATED)
												.addComponent(itemControlToolbar,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
								.addGap(3, 3, 3)));

		javax.swing.GroupLayout touchQuickPanelLayout = new javax.swing.GroupLayout(touchQuickPanel);
		touchQuickPanel.setLayout(touchQuickPanelLayout);
		touchQuickPanelLayout.setHorizontalGroup(touchQuickPanelLayout.createParallelGroup(Alignment.LEADING).addComponent(
				roundedBlackPanel3, javax.swing.GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE,
				GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		touchQuickPanelLayout.setVerticalGroup(touchQuickPanelLayout.createParallelGroup(Alignment.LEADING).addComponent(
				roundedBlackPanel3, javax.swing.GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE,
				GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

		javax.swing.GroupLayout itemsDisplayPanelLayout = new javax.swing.GroupLayout(itemsDisplayPanel);
		itemsDisplayPanel.setLayout(itemsDisplayPanelLayout);
		itemsDisplayPanelLayout
				.setHorizontalGroup(itemsDisplayPanelLayout.createParallelGroup(Alignment.LEADING)
						.addGroup(itemsDisplayPanelLayout.createSequentialGroup().addContainerGap()
								.addGroup(itemsDisplayPanelLayout.createParallelGroup(Alignment.LEADING)
										.addComponent(itemTableScrollPane).addComponent(touchQuickPanel,
												GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
								.addContainerGap()));
		itemsDisplayPanelLayout.setVerticalGroup(itemsDisplayPanelLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(itemsDisplayPanelLayout.createSequentialGroup().addContainerGap().addComponent(
						itemTableScrollPane, GroupLayout.PREFERRED_SIZE,
						0, Short.MAX_VALUE)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(touchQuickPanel, GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addContainerGap()));

		javax.swing.GroupLayout salesBackPanelLayout = new javax.swing.GroupLayout(salesBackPanel);
		salesBackPanel.setLayout(salesBackPanelLayout);
		salesBackPanelLayout.setHorizontalGroup(salesBackPanelLayout.createParallelGroup(Alignment.LEADING).addComponent(
				itemsDisplayPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(
						salesCategoryLayoutTable1, javax.swing.GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 859,
						Short.MAX_VALUE));
		salesBackPanelLayout.setVerticalGroup(salesBackPanelLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(javax.swing.GroupLayout.Alignment.TRAILING,
						salesBackPanelLayout.createSequentialGroup()
								.addComponent(salesCategoryLayoutTable1,
										GroupLayout.PREFERRED_SIZE, 179, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(ComponentPlacement.RELATED)
								.addComponent(itemsDisplayPanel,
										GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		jToolBar7.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jToolBar7.setFloatable(false);
		// The left toolbar of mode toggles is laid out vertically.
		jToolBar7.setOrientation(SwingConstants.VERTICAL);
		jToolBar7.setOpaque(false);

		salesHomeView.setFont(new java.awt.Font("Tahoma", 1, 11));
		salesHomeView.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/daldevex/harmony/resources/images/files/inventory32.png"))); // NOI18N
		salesHomeView.setToolTipText("Refresh Stock Listing...");
		salesHomeView.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		salesHomeView.setFocusable(false);
		salesHomeView.setHorizontalAlignment(SwingConstants.LEFT);
		salesHomeView.setOpaque(false);
		salesHomeView.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				salesHomeViewActionPerformed(evt);
			}
		});
		jToolBar7.add(salesHomeView);

		switchToServicesButton.setFont(new java.awt.Font("Tahoma", 1, 11));
		switchToServicesButton.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/daldevex/harmony/resources/images/files/services24.png"))); // NOI18N
		switchToServicesButton.setToolTipText("Switch To Walk-In Services Section");
		switchToServicesButton.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		switchToServicesButton.setFocusable(false);
		switchToServicesButton.setHorizontalAlignment(SwingConstants.LEFT);
		switchToServicesButton.setOpaque(false);
		switchToServicesButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				switchToServicesButtonActionPerformed(evt);
			}
		});
		jToolBar7.add(switchToServicesButton);

		touchQuickButton.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/daldevex/harmony/resources/images/files/touch32.png"))); // NOI18N
		touchQuickButton.setToolTipText("Single-Click Action (Touch Screen Optimised)");
		touchQuickButton.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		touchQuickButton.setFocusable(false);
		touchQuickButton.setHorizontalTextPosition(SwingConstants.CENTER);
		touchQuickButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				touchQuickButtonActionPerformed(evt);
			}
		});
		jToolBar7.add(touchQuickButton);

		editBeforeSaleButton.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/daldevex/harmony/resources/images/files/edit32.png"))); // NOI18N
		editBeforeSaleButton.setToolTipText("Edit before moving to cart");
		editBeforeSaleButton.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		editBeforeSaleButton.setFocusable(false);
		editBeforeSaleButton.setHorizontalTextPosition(SwingConstants.CENTER);
		editBeforeSaleButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				editBeforeSaleButtonActionPerformed(evt);
			}
		});
		jToolBar7.add(editBeforeSaleButton);

		useNumberPadToSellButton.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/daldevex/harmony/resources/images/files/npad24.png"))); // NOI18N
		useNumberPadToSellButton.setToolTipText("Sell With Number Pad");
		useNumberPadToSellButton.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		useNumberPadToSellButton.setFocusable(false);
		useNumberPadToSellButton.setHorizontalTextPosition(SwingConstants.CENTER);
		useNumberPadToSellButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		useNumberPadToSellButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				useNumberPadToSellButtonActionPerformed(evt);
			}
		});
		jToolBar7.add(useNumberPadToSellButton);

		toggleProductInfoButton.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/daldevex/harmony/resources/images/files/item_info24.png"))); // NOI18N
		toggleProductInfoButton.setToolTipText("Show Product Additional Info Dashboard");
		toggleProductInfoButton.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		toggleProductInfoButton.setFocusable(false);
		toggleProductInfoButton.setHorizontalTextPosition(SwingConstants.CENTER);
		toggleProductInfoButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		toggleProductInfoButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				toggleProductInfoButtonActionPerformed(evt);
			}
		});
		jToolBar7.add(toggleProductInfoButton);

		viewStaffInvoicesButton.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/daldevex/harmony/resources/images/files/staff_serve24.png"))); // NOI18N
		viewStaffInvoicesButton.setToolTipText("Staff invoice profile dashboard");
		viewStaffInvoicesButton.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		viewStaffInvoicesButton.setFocusable(false);
		viewStaffInvoicesButton.setHorizontalTextPosition(SwingConstants.CENTER);
		viewStaffInvoicesButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		viewStaffInvoicesButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				viewStaffInvoicesButtonActionPerformed(evt);
			}
		});
		jToolBar7.add(viewStaffInvoicesButton);

		dontPrintButton.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel_print32.png"))); // NOI18N
		dontPrintButton.setToolTipText("Push To Disable Receipt Printing");
		dontPrintButton.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		dontPrintButton.setFocusable(false);
		dontPrintButton.setHorizontalTextPosition(SwingConstants.CENTER);
		dontPrintButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				dontPrintButtonActionPerformed(evt);
			}
		});
		jToolBar7.add(dontPrintButton);

		javax.swing.GroupLayout salesInnerParentContainerLayout = new javax.swing.GroupLayout(salesInnerParentContainer);
		salesInnerParentContainer.setLayout(salesInnerParentContainerLayout);
		salesInnerParentContainerLayout
				.setHorizontalGroup(salesInnerParentContainerLayout.createParallelGroup(Alignment.LEADING)
						.addGroup(salesInnerParentContainerLayout.createSequentialGroup().addGap(2, 2, 2)
								.addGroup(salesInnerParentContainerLayout.createParallelGroup(Alignment.LEADING)
										.addGroup(salesInnerParentContainerLayout.createSequentialGroup()
												.addComponent(jToolBar2, GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(ComponentPlacement.RELATED)
												.addComponent(iSearchField,
														GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE)
												.addPreferredGap(ComponentPlacement.RELATED)
												.addComponent(sidelineOptions,
														GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE))
										.addGroup(salesInnerParentContainerLayout.createSequentialGroup()
												.addComponent(jToolBar7, GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(ComponentPlacement.RELATED)
												.addGroup(salesInnerParentContainerLayout
														.createParallelGroup(Alignment.LEADING)
														.addComponent(basicPOSOptoionsPanel,
																javax.swing.GroupLayout.Alignment.TRAILING,
																GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)
														.addComponent(salesBackPanel, GroupLayout.DEFAULT_SIZE,
																GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
								.addPreferredGap(ComponentPlacement.RELATED)
								.addComponent(outgoingparentContainerPanel, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addGap(2, 2, 2)));
		salesInnerParentContainerLayout
				.setVerticalGroup(salesInnerParentContainerLayout.createParallelGroup(Alignment.LEADING)
						.addGroup(salesInnerParentContainerLayout.createSequentialGroup().addGap(2, 2, 2)
								.addGroup(salesInnerParentContainerLayout
										.createParallelGroup(Alignment.TRAILING, false)
										.addComponent(sidelineOptions, Alignment.LEADING, GroupLayout.DEFAULT_SIZE,
												GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(iSearchField, Alignment.LEADING, GroupLayout.DEFAULT_SIZE,
												GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(jToolBar2, GroupLayout.PREFERRED_SIZE, 0,
												Short.MAX_VALUE))
								.addPreferredGap(ComponentPlacement.RELATED)
								.addGroup(salesInnerParentContainerLayout.createParallelGroup(Alignment.LEADING)
										.addGroup(salesInnerParentContainerLayout.createSequentialGroup()
												.addComponent(jToolBar7, GroupLayout.DEFAULT_SIZE, 500, Short.MAX_VALUE)
												.addGap(20, 20, 20))
										.addGroup(salesInnerParentContainerLayout.createSequentialGroup()
												.addComponent(salesBackPanel, GroupLayout.DEFAULT_SIZE,
														GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
												.addPreferredGap(ComponentPlacement.RELATED)))
								.addComponent(basicPOSOptoionsPanel, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addGap(2, 2, 2))
						.addComponent(outgoingparentContainerPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
								Short.MAX_VALUE));

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
				.addComponent(salesInnerParentContainer, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING)
				.addComponent(salesInnerParentContainer, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE));
	}
    // Hidden, when non-null, on key release in the search field and on focus of the customer
    // field.
    private ModalWindowDialogUI dialogUI;

private void thumbViewButtonActionPerformed(java.awt.event.ActionEvent evt) {
}

private void iSearchFieldFocusGained(java.awt.event.FocusEvent evt) {
    // Selecting all lets the next scan replace the previous search text.
    iSearchField.selectAll();
    BulkModeSwitchPanel numINput = BulkModeSwitchPanel.get(null);
    numINput.close();
}

private void salesHomeViewActionPerformed(java.awt.event.ActionEvent evt) {
        // The column width is reloaded from the setting on every visit, so a changed setting takes
        // effect without a restart.
        cellWidthAutoMark = HADataBinder.getInt("columns.pos.inventory.cellwidth",260);
       
         if(menuSwitcher!=null){
          // Row height and renderer settings are reapplied only while the fade manager exists, as
          // is the rest of the list switch below.
          int cellHeight = HADataBinder.getInt("columns.pos.inventory.cellheight",100);
             stockSearchResultsTable.setRowHeight(cellHeight); 
            showMessageToSalesPerson("Pick Items From The Inventory To Add To Outgoing...");
            shopItemViewRenderer.updateUISettings();       
        boolean exemptRawMaterials = HADataBinder.getBool("default.search.exempt.rawmaterial", false);
        AbstractReadListOperation<ShopItemView> topItems;
        // When "default.search.exempt.rawmaterial" is true, both the list and the search are
        // limited to stock forms and services; otherwise the latest items list is used with the
        // search tweak named in settings.
        if(exemptRawMaterials){
            topItems = new ListShopItemsForInventoryOperation.ListLatestStockOnlyForShopItemForInventoryOperations();
            quicksearchAction.setTweakops(new InventoryDeepSearchStockFormOnlyAndServicesOperation());
        }else {
            topItems = new ListShopItemsForInventoryOperation.ListLatestShopItemForInventoryOperations();
            InventoryDeepSearchTweakRegistry treg = InventoryDeepSearchTweakRegistry.get();
            String tweaksettings = HADataBinder.get("inventory.search.system", "default");
            InventoryDeepSearchTweak tweakops = treg.loadTweak(tweaksettings);
            quicksearchAction.setTweakops(tweakops);
        }
            inventoryNavigatorModel.setOps(topItems);
            stockSearchResultsTable.setModel(inventoryNavigatorModel);
            // Recording "1" makes switchScreenToDefault open the stock list next time.
            HADataBinder.set("last.screen", "1");
            menuSwitcher.fadeThruPanels(itemsDisplayPanel);
            iSearchField.requestFocus();
            // The category dashboard is refreshed only when it is visible.
            if(toggleCategoryDashboardButton.isSelected()){
                salesCategoryLayoutTable1.refresh();
            }
            
         
         }
          // Runs whether or not the list was switched, so the column count follows the current
          // width.
          updateCols();
}

private void iSearchFieldFocusLost(java.awt.event.FocusEvent evt) {
  // Leaving the search field clears every realtime block in the stock manipulator.
  mani.resetRealtimeBlockMap();
}

private void sellItemActionPerformed(java.awt.event.ActionEvent evt) {
    ShopItemView view = inventoryViewTableControl.getPresentObject();
    if(view!=null){
    // The context menu adds the held item with quantity 1.0; onApprove ignores that number and
    // works from the grid's own copy of the item.
    onApprove(view, 1.0);
    }
}

private void outgoingSalesCartTableFocusGained(java.awt.event.FocusEvent evt) {
 // Focus on the cart table is sent back to the search field so scans keep landing there.
 iSearchField.requestFocusInWindow();
}

private void formComponentShown(java.awt.event.ComponentEvent evt) {
 Global.log(this, "Sales Compo Shown");
  // Moves focus to the search field now that the panel is visible.
  iSearchField.requestFocus();
}

private void stockSearchResultsTableFocusGained(java.awt.event.FocusEvent evt) {
  }

private void iSearchFieldActionPerformed(java.awt.event.ActionEvent evt) {
    
}

private void iSearchFieldKeyTyped(java.awt.event.KeyEvent evt) {
   
}

private void iSearchFieldKeyReleased(java.awt.event.KeyEvent evt) {
    if(dialogUI!=null)dialogUI.setVisible(false);
    if(evt.getKeyCode() == KeyEvent.VK_DOWN){
         System.out.println("Pressed Down");
         // Down selects row 0 of the grid, so the keyboard moves from the search field to the
         // first result row.
         stockSearchResultsTable.getSelectionModel().setSelectionInterval(0, 0);
    }
    
    if(evt.getKeyCode() == KeyEvent.VK_F3){
           // F3 jumps to the customer field.
           customerIDField.requestFocus();
    }
    if(evt.getKeyCode() == KeyEvent.VK_F4){
    }
   
    
}

    private void switchToServicesView() {
             // Unlike salesHomeViewActionPerformed, this keeps the row height and renderer
             // settings and does not fade panels; it swaps the list and the search to services
             // only.
             cellWidthAutoMark = HADataBinder.getInt("columns.pos.inventory.cellwidth",260);
           
            AbstractReadListOperation<ShopItemView> topItems = new ListShopItemsForInventoryOperation.ListShopServicesShopItemForInventoryOperations();
            inventoryNavigatorModel.setOps(topItems);
            stockSearchResultsTable.setModel(inventoryNavigatorModel);
            quicksearchAction.setTweakops(new InventoryDeepSearchServicesOnlyOperation());
            // Recording "3" makes switchScreenToDefault open services next time.
            HADataBinder.set("last.screen", "3");
            if(toggleCategoryDashboardButton.isSelected()){
                salesCategoryLayoutTable1.refresh();
            }
            updateCols();
    }
private void switchToServicesButtonActionPerformed(java.awt.event.ActionEvent evt) {                                                   
    switchToServicesView();                                            
}

// Makes a customer the buyer. It locks the customer field, greets on the customer display, checks
// for a birthday, shows unpaid sales and loyalty awards when they apply, and writes the status
// line. Each call builds a new dialog manager, shared by the debt and loyalty steps.
private void processCustomer(Customer cc){
    customerIDField.setEditable(false);
    customerIDField.setEnabled(false);
    this.setCurrentCustomer(cc);
    // The field reads the first name followed by the mobile number in brackets.
    customerIDField.setText(cc.getFirstname()+"("+cc.getMobilePhone()+")");
    
    sendToDisplay(L.say("Hi, #1", new String[] {cc.getShortName(9)}));
    
    Calendar cal = Calendar.getInstance();
    int birthdayDate = cc.getBirthDate();
    int birthdayMonth = cc.getBirthMonth();
    Global.log(this, "Birth Date: "+birthdayDate);
    Global.log(this, "Birth Month: "+birthdayMonth);
    Global.log(this, "Today: "+cal.get(Calendar.DATE));
    Global.log(this, "Month: "+cal.get(Calendar.MONTH));
    // Calendar.MONTH counts from 0, so this matches only when getBirthMonth uses the same base: a
    // birthday on 5 March needs a value of 2.
    if(cal.get(Calendar.DATE) == birthdayDate && cal.get(Calendar.MONTH) == birthdayMonth){
     sendToDisplay(L.say("Happy Birthday #1", new String[] {cc.getShortName(12)}));
    }
    // The host frame's title shows the customer's name when a frame is set.
    if(fatherFrame!=null)fatherFrame.setTitle(""+cc.getCustomerName());
    
    Long debt = new ListSalesTaggedWithCustomerOperation.SumUnbalancedSalesForCustomerOperation(cc).operate();
   
    
     // The customer button now opens this customer's details instead of the chooser.
     openCustomersButton.setAction(new OpenCustomerDetailsAction(cc));
    NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
          // A positive sum of unbalanced sales opens a list of the customer's unpaid invoices
          // showing the balance; zero skips it.
          if(debt>0){
            List<Sales> pendingForCustomer = new ListSalesTaggedWithCustomerOperation.ListUnbalancedSalesForCustomerOperation(cc).operate();
            CustomerBalanceReminderModel sModel = new CustomerBalanceReminderModel(0L,pendingForCustomer);
          
           
             SimpleTableInputWithNoticeAreaPanel listEligiblePanel = new SimpleTableInputWithNoticeAreaPanel();
             listEligiblePanel.setBalanceValue(debt);
             listEligiblePanel.setModels(sModel);
             listEligiblePanel.setQuestion("The customer "+cc.getCustomerName()+" is yet to complete payment for the following sales invoices.");
             listEligiblePanel.setApproveButtonMessage("Ok, Seen");
            
             ops.viewDataBeforeContinue(listEligiblePanel,600,400,true);
       
             
             
        }
        
        
        // Loyalty awards are processed only when "loyalty.reward.notifydue" is true.
        boolean notifyForLoyaly = HADataBinder.getBool("loyalty.reward.notifydue",false);
        if(notifyForLoyaly){
                LoyaltyCreditAwardManager loyal = new LoyaltyCreditAwardManager(cc);
                    loyal.processAward(ops);
        }
       
     // The same birthday test picks the status line: a notified birthday message, or the usual
     // selling-to line with the customer icon.
     if(cal.get(Calendar.DATE) == birthdayDate && cal.get(Calendar.MONTH) == birthdayMonth){
         
     
     showNotifiedMessageToSalesPerson(L.say("Today is #1 Birthday", new String[] {cc.getFirstname()}));
     }
     else{
      showMessageToSalesPerson("@Selling To #1, No: #2","customer_info16.png",new Object[]{cc.getShortName(9),cc.getMobilePhone()});
     }
    
       
}

private void triggerRealtimeSearchButtonActionPerformed(java.awt.event.ActionEvent evt) {
   // The choice is stored per user and passed to the search action together with its setting key.
   HADataBinder.setByUser("search.realtime.at.sales", triggerRealtimeSearchButton.isSelected());
   quicksearchAction.setRealtime(triggerRealtimeSearchButton.isSelected(), "search.realtime.at.sales");
}

private void invoiceItemButtonActionPerformed(java.awt.event.ActionEvent evt) {
   
}

private void postInvoiceButtonActionPerformed(java.awt.event.ActionEvent evt) {
    // Copies the cart lines into a new invoice form shown over the host frame; the cart itself is
    // left as it is.
    NiceDialogInteractionManager ops = new NiceDialogInteractionManager(fatherFrame);
    CreateInvoiceForm ivoice = new CreateInvoiceForm();
    List<SalesPackBean> beansItems = salesShoppingCartModel.getListOfAllItemsInOutGoingCart();
    ivoice.addItemsFromCart(beansItems);
    ops.viewDataBeforeContinue(ivoice, 1000, 600, false);
}

private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
   
    
}

private void customerIDFieldActionPerformed(java.awt.event.ActionEvent evt) {
   
     
}

private void customerIDFieldFocusGained(java.awt.event.FocusEvent evt) {
    // Only the prompt written by clearCustomerButtonActionPerformed is cleared, compared
    // case-insensitively; other text stays selected.
    customerIDField.selectAll();
    if(customerIDField.getText().equalsIgnoreCase("Search or Add (format Name Mobile)"))customerIDField.setText("");
if(dialogUI!=null)dialogUI.setVisible(false);

}

private void touchQuickButtonActionPerformed(java.awt.event.ActionEvent evt) {
    // Admins write the shared value and others their own. Since loading ORs both, an admin's true
    // turns touch mode on for every user.
    if (UIContext.get().isAdmin()) {
    HADataBinder.set("ui.sales.cartview.touch",touchQuickButton.isSelected());
    }
    else HADataBinder.setByUser("ui.sales.cartview.touch",touchQuickButton.isSelected());
}

private void dontPrintButtonActionPerformed(java.awt.event.ActionEvent evt) {
   // Stored per user and restored into dontPrintButton at the next load.
   HADataBinder.setByUser("receipt.cancel.print.afterpost",dontPrintButton.isSelected());
}

private void editBeforeSaleButtonActionPerformed(java.awt.event.ActionEvent evt) {                                                    
    // createAllComponents reads this value back at load to set editBeforeSaleButton.
    if(editBeforeSaleButton.isSelected()){
        HADataBinder.set("sales.discount.mode","UNIT_DISCOUNT");
    }else {
        HADataBinder.set("sales.discount.mode","BULK_DISCOUNT");
    } 
}                                                   

private void inventoryLookupButtonActionPerformed(java.awt.event.ActionEvent evt) {                                                      
    // The pick dialog returns the chosen items, or null when closed.
    NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
    InventoryItemPickTablePanel ipick = new InventoryItemPickTablePanel(this);
    List<ShopItemView> viewList = (List<ShopItemView>) ops.takeInputBeforeContinue(ipick,900,450,false);
    Global.log(this, viewList);
    inventoryNavigatorModel.setOpsList(viewList);
    if(viewList!=null){
        // Picked items are moved directly, each at the default quantity 1.0, so no editor dialog
        // opens for them. The grid then shows the picked list.
        for(ShopItemView view:viewList){
            moveItemToOutgoing(SalesOption.ITEM_DISCOUNT, true, view, 0, 0);
        }
        inventoryNavigatorModel.setOpsList(viewList);
    }
    
            
}    
    
    @Override
    public void onItemsSelected(List<ShopItemView> viewList, String operationType){
         // Shows the selected list in the grid without adding anything to the cart.
         if(viewList!=null){
            inventoryNavigatorModel.setOpsList(viewList);
         }
    }
   

public class OpenCustomers extends HAExtendedUIPluginAction {
        
     /**
      * Opens the customer address book over the panel's frame, with detail opening turned off.
      */
     @Override
        public void performAction(NiceDialogInteractionManager ops) {
            ops.setFatherFrame(SalesViewForItemsPanel.this.fatherFrame);
            DefaultHarmonyRenderingConfigurableTable addressbook = new DefaultHarmonyRenderingConfigurableTable();
            CustomerBookTableRenderingConfigurer custConfigurer = new CustomerBookTableRenderingConfigurer(new ListCustomerOperation());
            custConfigurer.setDontOpenDetails(true);
            custConfigurer.setEnclosingParent(addressbook);
            custConfigurer.setContactHeaderInfo("Provide Customer Details. Search or Add New");
            addressbook.configureTable(custConfigurer);
            ops.takeInputBeforeContinue(addressbook, 900, 650);
       
        }
    }


private void clearCustomerButtonActionPerformed(java.awt.event.ActionEvent evt) {
    // Resets the buyer to the logged-in staff member, as at startup.
    Customer currentCustomer = new StaffAsCustomerOperation(UIContext.get().loadCurrentUser()).operate();
    this.setCurrentCustomer(currentCustomer);
    openCustomersButton.setAction(new ChooseCustomerAtSalesAction());
    // The icon is set again because setAction has just replaced it with the chooser action's own
    // icon.
    openCustomersButton.setIcon(new ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/" + "customer_dark32.png")));
    customerInfoLabel.setText(L.say("Choose Customer ", new String[]{""}));
    customerIDField.setEnabled(true);
    customerIDField.setEditable(true);
    // This prompt is the text customerIDFieldFocusGained clears.
    customerIDField.setText("Search or Add (format Name Mobile)");
    
}


private void itemsDisplayPanelComponentResized(java.awt.event.ComponentEvent evt) {
 // Resizing the items panel recomputes the grid column count.
 updateCols();
   
}

private void updateCols(){
    double width = itemsDisplayPanel.getWidth();
    double celWidht = this.cellWidthAutoMark;
    // Columns are the panel width divided by the cell width, rounded: 800/260 ≈ 3.08 gives 3,
    // 910/260 = 3.5 gives 4. Before the panel has a width, the result is 0.
    double answer = width/celWidht;
    long r1 = Math.round(answer);
    inventoryNavigatorModel.updateColumnCount((int) r1);
}

private void loggedInUserLabelMouseClicked(java.awt.event.MouseEvent evt) {
    // A double click on the user label asks to lock the screen; a single click does nothing.
    if(evt.getClickCount()>1){
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
                boolean lockScreenNow = ops.askBeforeContinue(L.say("This Will Lock Your Screen To Prevent Anyone From Using The System Except The Admin?", new String[] {""}), L.say("Lock Now", new String[] {""}), L.say("No, Dont Lock", new String[] {""}));
                if(lockScreenNow){
                    UIContext.get().lockScreen();
                }
    
    }
    
}

private void toggleCategoriesPanelButtonActionPerformed(java.awt.event.ActionEvent evt) {
     if(toggleCategoriesPanelButton.isSelected()){
        
    }
}

private void cashbackButtonActionPerformed(java.awt.event.ActionEvent evt) {
    HarmonyActionExecutor exec = new HarmonyActionExecutor();
    // The cashback action runs with a null argument through the executor.
    PostCashBackAction postact = new PostCashBackAction(null);
    exec.executeAction(postact);
}

private void openMenuesButtonActionPerformed(java.awt.event.ActionEvent evt) {
    // Hides or shows the options bar with the toggle.
    salesOptionPanel.setVisible(openMenuesButton.isSelected());
}

 

    
    private void saveSalesButtonActionPerformed(ActionEvent evt) {
        // An empty cart saves nothing.
        List<SalesPackBean> beansItems = salesShoppingCartModel.getListOfAllItemsInOutGoingCart();
                if(beansItems.isEmpty()) {
                    return;
                }
                HarmonyActionExecutor exec= new HarmonyActionExecutor<>();
                 // Needs a current customer; its name becomes the tag on the invoice and on the
                 // update broadcast below.
                 String customerTag = this.getCurrentCustomer().getCustomerName();
                Global.log(this,"Invoice Outgoing: "+beansItems+", currentInvoice: "+currentInvoice);
                 // With an invoice loaded through processInvoiceItem, the existing invoice and its
                 // reference are updated; otherwise a new reference comes from sales settings and
                 // a new invoice is created.
                 if(currentInvoice != null){
                     //update the invoice to actually send it to the customer
                    String refNo = currentInvoice.getInvoiceReference();
                    InvoiceOnlyAction invoice = new InvoiceOnlyAction(false,currentInvoice, beansItems, 
                            getCurrentCustomer(),refNo,this,customerTag);
                         exec.executeAction(invoice);
                         
                         
                 }else {
                     //create a new invoice for sending the items to the customer
                    String refNo = HASettingsRegistry.loadSalesSettings().generateInvoiceTransactID();
                    InvoiceOnlyAction invoice = new InvoiceOnlyAction(true,beansItems, getCurrentCustomer(),refNo,this,customerTag);
                     exec.executeAction(invoice);
                 }
                 
                 // Listeners of "pending_invoices_action" are told this customer's invoices
                 // changed.
                 UIContext.get().propagateToUIListeners("pending_invoices_action", customerTag, UIPropagationMode.OBJECT_UPDATE);
              
                // The action was handed the invoice when it was built, so clearing the field does
                // not take it away from the action. This method does not empty the cart.
                currentInvoice = null;
       

    }                                             

    private void fastSaleButtonActionPerformed(ActionEvent evt) {                                               
        // TODO add your handling code here:
    }                                              

    private void detailedSaleButtonActionPerformed(ActionEvent evt) {                                                   
        // TODO add your handling code here:
    }                                                  

    private void saveInvoiceButtonActionPerformed(ActionEvent evt) {                                                  
        // The table-service flag is only read for the log line.
        boolean useTables = HADataBinder.getBool("ui.sales.tableservice.strategy", Boolean.FALSE);
        Global.log(this, "ui.sales.tableservice.strategy : "+useTables);
         List<SalesPackBean> beansItems = salesShoppingCartModel.getListOfAllItemsInOutGoingCart();
                // The "Sell, Pay Later" button does nothing with an empty cart.
                if(beansItems.isEmpty()) {
                    return;
                }
                HarmonyActionExecutor exec= new HarmonyActionExecutor<>();
                Global.log(this,"Invoice Outgoing: "+beansItems+", currentInvoice: "+currentInvoice);
                
                CustomerLoader loader = new CustomerLoader();
               // The order action gets a CustomerLoader, so the customer is resolved when it runs,
               // and this panel as both sales and post-sale listener.
               PlaceOrderDirectInvoiceAction placeOrder = new PlaceOrderDirectInvoiceAction(salesShoppingCartModel,loader,this,this, generalSalesSettings);
               exec.executeAction(placeOrder);
              
                Global.log(this,"Nulling Invoice saveInvoiceButtonActionPerformed");
       

    }                                                 

    private void resetButtonActionPerformed(ActionEvent evt) {                                            
        // TODO add your handling code here:
    }                                           

    private void toggleProductInfoButtonActionPerformed(ActionEvent evt) {                                                        

        // The choice is stored per user and the info panel follows it at once.
        HADataBinder.setByUser("ui.sales.cartview.dashboard",  toggleProductInfoButton.isSelected());
        touchQuickPanel.setVisible(toggleProductInfoButton.isSelected());
    }                                                       

    private void checkoutMoreButtonActionPerformed(ActionEvent evt) {                                                   
        // TODO add your handling code here:
    }                                                  

    private void addPhotoButtonActionPerformed(ActionEvent evt) {                                               
        // Publishes the held item to the online store; with no held item the click does nothing.
        // onItemSelected enables the button and resetSales disables it.
        if(holdingItem != null){
            HarmonyActionExecutor exec = new HarmonyActionExecutor<>();
           PublishItemDirectlyToOnlineStoreAction action = new PublishItemDirectlyToOnlineStoreAction(holdingItem);
           exec.executeAction(action, fatherFrame);
        }
    }                                              

    private void resetAllChannelsButtonActionPerformed(ActionEvent evt) {                                                       
        // TODO add your handling code here:
    }                                                      

    private void overrideWebstoreButtonActionPerformed(ActionEvent evt) {                                                       

        NiceDialogInteractionManager ops = new NiceDialogInteractionManager(fatherFrame);
        // With "inventory.online.permit.override" false, only admins may override; anyone else
        // gets a notice and the toggle is turned back off.
        boolean allow = HADataBinder.getBool("inventory.online.permit.override", true);
        if(!allow && !UIContext.get().isAdmin()){
            ops.notifyBeforeClosing("Admin has disabled override of online customers from settings. "
                    + "You cannot sell this product without checking out online");
            overrideWebstoreButton.setSelected(false);
            return;
        }
        Boolean override = ops.askBeforeContinue(L.sayInHTML("Enable Override of Webstore Customers. This means you are offline and want to preempt orders coming from your web store. Continue?"), 
                L.say("Yes, Override", ""),L.say("Cancel", ""));
        // A null answer means the dialog was closed, and it is handled like a refusal without
        // running checkout.
        if(override == null){
            overrideWebstoreButton.setSelected(false);
            return;
        }
        // Accepting writes a SALES work log for the current user and keeps the toggle on.
        // Declining turns it off and runs the web checkout handler instead.
        if(override){
            //create a work log with override of web store orders
            WorkLog wlog = new WorkLog();
            wlog.setWorkLogType("SALES");
            wlog.setWorkStartTime(new Date());
            if(holdingItem != null)
                wlog.setWorkTrackingId(holdingItem.getItemIdAsStr());
            wlog.setWorkComments("Override Online Customers Enabled");
           new AddWorkLogToUserOperation(wlog, UIContext.get().loadCurrentUser().getId()).operate();
           overrideWebstoreButton.setEnabled(true);
           overrideWebstoreButton.setSelected(true);
        }else {
            overrideWebstoreButton.setSelected(false);
            this.checkoutMoreButtonActionPerformed(evt);
            overrideWebstoreButton.setSelected(false);
        }
        
       
    }                                                      

    private void overrideWebstoreButton1ActionPerformed(ActionEvent evt) {                                                        
        // TODO add your handling code here:
    }                                                       

    private void addServicesPriceButtonActionPerformed(ActionEvent evt) {                                                       
           NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();
           ShopServicesCreationPanel shopServes = new ShopServicesCreationPanel();
           // Opens the services list manager in a dialog.
           ops.viewDataBeforeContinue(shopServes, 740, 680,false);

    }                                                      

    private void invoicesListButtonActionPerformed(ActionEvent evt) {                                                   
       // With "ui.sales.pos.restuarant.flow" true, the customer invoice list opens; otherwise a
       // table of today's untreated invoices, from midnight to the end of the day.
       Boolean useTables = HADataBinder.getBool("ui.sales.pos.restuarant.flow", Boolean.FALSE);
            NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();
        Global.log(this, "ui.sales.tableservice.strategy : "+useTables);
        if(useTables){
            CustomerInvoiceListPanel cInvoice = new CustomerInvoiceListPanel(this,this);
             ops.viewDataBeforeContinue(cInvoice,600, 500,false);
        }else {
          PlainTableReportPlainPanel simpleTable = new PlainTableReportPlainPanel();
                        simpleTable.configureModel("Pending Invoices",
                       new SimplePOSInvoiceManagementModel(
                                (AbstractReadListOperation) new InvoiceOperations.ListUntreatedInvoiceByDateOperation(
                                        CommonDateUtils.beginningOfTheDayFromMidnight(),
                                        CommonDateUtils.endOfTheDayFromMidnight())        
                        )
                );
                simpleTable.getTableView().setDoubleClickListener(new TableContextTriggerListener() {

                                @Override
                                public void onEnterPressed(Object item, int row, int column) {
                                }

                                @Override
                                public void onItemDoubleClicked(Object item, int row, int column) {
                                    
                                    NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();
                                     // A double-clicked invoice opens in a new panel with its own
                                     // sales reference and is loaded as OUTGOING, which resets
                                     // that panel and fills its cart.
                                     SalesViewForItemsPanel sview = new SalesViewForItemsPanel();
                                        sview.processInvoiceItem((CustomerInvoice) item, InvoiceProcessType.OUTGOING);
                                                ops.viewDataBeforeContinue(sview, 1024, 600, false);

                                }
                            });
                       ops.viewDataBeforeContinue(simpleTable, 1024, 600, false);
        }
    }                                                  

    private void toggleCategoryDashboardButtonActionPerformed(ActionEvent evt) {                                                              
       
            // The choice is stored per user. When the dashboard is shown, it takes its column
            // count from UI settings and refreshes.
            HADataBinder.setByUser("ui.sales.cartview.category.display",  toggleCategoryDashboardButton.isSelected());
           salesCategoryLayoutTable1.setVisible(toggleCategoryDashboardButton.isSelected());
           if(toggleCategoryDashboardButton.isSelected()){
            int columnCount = UIContext.get().loadUISettings().getNoOfItemsInCartView();
           System.out.println("ui.sales.cartview.columns: "+columnCount);
           salesCategoryLayoutTable1.setColumnCount(columnCount);
           salesCategoryLayoutTable1.refresh();
           }
    }                                                             

    private void viewStaffInvoicesButtonActionPerformed(ActionEvent evt) {                                                        
            NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();
            SalesStaffOperationListPanel spanel = new SalesStaffOperationListPanel();
            // Opens the staff operations list in a dialog.
            ops.viewDataBeforeContinue(spanel,600, 500);
    }                                                       

    private void useNumberPadToSellButtonActionPerformed(ActionEvent evt) {                                                         
        // admins change the global setting, other users only their own
        if(UIContext.get().isAdmin()){
             // Because loading ORs both values, an admin's true here turns the pad on for every
             // user.
             HADataBinder.set("ui.sales.cartview.numberpad",   useNumberPadToSellButton.isSelected());

        }else {
            HADataBinder.setByUser("ui.sales.cartview.numberpad",   useNumberPadToSellButton.isSelected());
        }
    }                                                        

    private void numberPadPanelMouseExited(MouseEvent evt) {                                           
        if(this.numberPadEntered){
            
        }
    }                                          

    private void numberPadPanelMouseEntered(MouseEvent evt) {                                            
        // Marks that the mouse entered the number pad area; numberPadPanelMouseExited tests the
        // flag.
        this.numberPadEntered = true;
    }                                           

    @Override
    public FadeTextField getISearchField() {
      return this.iSearchField;
    }

    @Override
    public void onApprove(ShopItemView data) {
       
    }

    @Override
    public void onApprove(ShopItemView data,Double d) {
        // The grid's own copy of the item is used, and the quantity argument is ignored.
        ShopItemView selected = inventoryNavigatorModel.findItem(data);
           
           
         if(selected != null){
             // The found item becomes the held item whether or not it was already in the cart.
             holdingItem = selected;
              // An item already in the cart is looked up by id in the cart model; a new item goes
              // through the click path at the row and column where the model found it.
              if(this.salesShoppingCartModel.containsItem(selected)){                  
                  this.salesShoppingCartModel.findByCode(selected.getItemId());
                  if(selected.isRaw() ){
                
              }
              }else {
             moveItemOnClickToOutgoing(selected, inventoryNavigatorModel.getLocatedRow(),
                     inventoryNavigatorModel.getLocatedColumn());
              }
       } else {
            // An item the model cannot find gets only this message.
            this.showMessageToSalesPerson("This Item Does Not Exist in the database");   
       }
    }

   
    
   // Passed unchanged to the renderer on every paint; nothing in this class adds to it.
   private Map<String,Object> buttonUIConfigMap = new HashMap<>();
    // The buyer. It is set to the staff member while the panel is built, so getters used after
    // construction return a customer.
    private Customer currentCustomerBuyer;
    // The invoice loaded by processInvoiceItem as OUTGOING. saveSalesButtonActionPerformed and a
    // successful sale use it and then clear it.
    private CustomerInvoice currentInvoice;

    /** Item whose picture uploads are tracked. **/
    private ShopItemView holdingItem;
    
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        // Null cells return the shared blank panel.
        if(value == null){
            return empty;
        }else {
            ShopItemView iview  = (ShopItemView) value;
            // Selected and focused cells are drawn the same way.
            boolean selected = isSelected || hasFocus;            
            // The single renderer is reloaded for this cell with the cart model and the config
            // map. The table paints it before asking for the next cell, which is what lets one
            // instance serve every cell.
            shopItemViewRenderer.setValue(iview,salesShoppingCartModel,selected,buttonUIConfigMap);
            return shopItemViewRenderer;
        }
    }

    public final void setCurrentCustomer(Customer curr) {
        this.currentCustomerBuyer = curr;
       

    }

    public final Customer getCurrentCustomer() {
       return this.currentCustomerBuyer;

    }

    @Override
    public void processAsyncInvoiceItem(Map<Long, SalesPackBean> allcartsMap, LinkedList<Long> barcodeTagList, CustomerInvoice invoice, Customer customer, InvoiceProcessType iType) {
       
       
    }
    
    @Override
    public void processInvoiceItem(CustomerInvoice invoice,InvoiceProcessType iType) {
            HarmonyActionExecutor haex = new HarmonyActionExecutor<>();
            // A template invoice is always handled as TEMPLATE, whatever type was asked for.
            if(invoice.isTemplate())
                iType = InvoiceProcessType.TEMPLATE;
               switch(iType){
               case RECEIPT: {           
                   
                   HAExtendedUIPluginAction action;
                   //if the invoice is closed, then load the receipt model directly
             if(invoice.getInvoiceClosed()){
                       try {
                          action = new LoadReceiptModelForSalesAction(invoice);
                       } catch(Exception exception){
                           Global.log(this,exception);
                           NiceDialogInteractionManager.alertInfo(fatherFrame,
                                   L.say("Invoice Is No Longer Connected With Any Sales Event. Please Re-Create the Invoice", ""));
                         return;   
                          }

             }else {
                //if the invoice is not closed, then load the open invoice view
                 action = new LoadInvoiceForSalesAction(invoice,this, generalSalesSettings);
             }
               
                 // Either action runs on the event thread.
                 haex.setRunInAwtThread(true);
                 haex.executeAction(action);
                 break;
               }
               case OUTGOING: {
                 // The reset comes first because it replaces the cart model and the customer;
                 // doing it later would discard the lines and customer loaded below.
                 this.resetSales();
                 this.currentInvoice = invoice;
                  // The invoice's customer goes through processCustomer, with its debt and loyalty
                  // dialogs.
                  Customer c = new InvoiceOperations.LoadCustomerForInvoiceOperation(invoice).operate();
                  this.processCustomer(c);
                  List<SalesPack> aitems = new ListItemsUnderInvoiceOperation(invoice).operate();  
                  List<ShopItemView> iitems = new ArrayList<>();
                  for(SalesPack salesPack : aitems){
                      //find the related item for this sales pack
                       ShopItemView  item = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(salesPack.getId()).operate();  
                       iitems.add(item);
                       // A line is added only if its item has stock, is a service or allows
                       // pre-order. Lines that fail the test are still listed in the grid.
                       if(item.getVolume() > 0 || item.isServices() 
                               || item.loadItemObject().getSupportPreOrder()){
                          
                           // The line's price is the item's current unit price; the quantity and
                           // unit discount come from the invoice.
                           SalesPackBean sbean = new SalesPackBean(item,item.getUnitPrice());
                           sbean.setQuantity(salesPack.getQuantity());
                           sbean.setUnitDiscount(salesPack.getUnitItemDiscount());
                           addItemsToSalesCart(sbean, item.getComesInCarton(), salesPack.getQuantity());
                       }
                      
                     
                  }
                  // The grid shows every item of the invoice, whether or not it entered the cart.
                  inventoryNavigatorModel.setOpsList(iitems);
                  break;
               }
               case TEMPLATE:  {     
                 // Template lines are added with their pack quantity, with no stock test here;
                 // addItemsToSalesCart still runs its permission and quantity checks.
                 List<SalesPack> items = new ListItemsUnderInvoiceOperation(invoice).operate();     
                for(SalesPack pack : items){
                    ShopItemView  selected = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(pack.getId()).operate();  
                    double qtyInPack = pack.getQuantity();
                    SalesPackBean bean = new SalesPackBean(selected);
                    bean.setItem(selected, qtyInPack);
                    addItemsToSalesCart(bean, selected.getComesInCarton(), qtyInPack);
                }
              
                 break;
               }
               case RESET: { 
                   Global.log(this, "Reseting Sales after invoice");
                   // RESET clears the sale and opens a new transaction.
                   resetSales();
                   break;
               }default :{
                   
               }
       }
         
      
    }
    
    @Override
    public void addItemsToSalesCart(SalesOption salesDiscountPolicy, ShopItemView selected, boolean carton12, Double qty, String typeOfService) {
        // Permission may open dialogs (audit lock, expiry) and ends the add when refused. It
        // checks the caller's object, before the grid's copy is looked up.
        if (!itemPermittedToSell(selected,0,0,qty)) {
            return;
        }
        SalesPackBean bean = null;
        selected = this.inventoryNavigatorModel.findItem(selected);
        // A new line is built by policy; an item already in the cart is topped up by qty in the
        // else branch.
        if (!this.salesShoppingCartModel.containsItem(selected)) {
            switch (salesDiscountPolicy) {
                case BULK_DISCOUNT:
                    bean = new SalesPackBean(selected);
                    bean.setItem(selected, qty);
                    // Only "SERVICE", in any case, marks the line as a service; onCartonAction
                    // passes "STOCK".
                    if(typeOfService.equalsIgnoreCase("SERVICE")){
                        bean.setServices(true);
                    }
                    break;
                case ITEM_DISCOUNT:
                    NiceDialogInteractionManager uiinput
                        = new NiceDialogInteractionManager(this.fatherFrame);
                    // The raw-mode default here is FALSE, while moveItemToOutgoing defaults to
                    // TRUE, so with nothing stored the two paths pick different editors.
                    Boolean sellInRawMode = HADataBinder.getBool("sales.sell.rawmode", Boolean.FALSE);
                    //check if configured rawmode
                    if(((!sellInRawMode) && (!selected.isRaw())) || (selected.isServices())){
                        if(this.useNumberPadToSellButton.isSelected()) {
                        OutgoingNumberPadSalesInfoEditor detailsForm = new OutgoingNumberPadSalesInfoEditor();
                        detailsForm.setItemView(selected, this.salesShoppingCartModel.getCurrentSalesSessionId());
                        bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm,
                            334,
                            555);
                        this.mani.resetRealtimeBlockMap(selected.getItemId());
                        
                        } else {
                            OutgoingIntItemSalesInfoEditor detailsForm = new OutgoingIntItemSalesInfoEditor();
                            detailsForm.setItemView(getCurrentCustomer(), selected, this.salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
                            bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm,
                                380, 563);
                            this.mani.resetRealtimeBlockMap(selected.getItemId());
                        }
                    }else if(this.useNumberPadToSellButton.isSelected()){
                        OutgoingNumberPadSalesInfoEditor detailsForm = new OutgoingNumberPadSalesInfoEditor();
                        detailsForm.setItemView(selected, this.salesShoppingCartModel.getCurrentSalesSessionId());
                        bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm,
                            334,
                            555);
                        this.mani.resetRealtimeBlockMap(selected.getItemId());
                    }else {
                        OutgoingRawItemSalesInfoEditor detailsForm
                            = new OutgoingRawItemSalesInfoEditor();
                        detailsForm.setItemView(selected, this.salesShoppingCartModel.getCurrentSalesSessionId());
                        bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm,
                            380,
                            563);
                        this.mani.resetRealtimeBlockMap(selected.getItemId());
                    }
                    Global.log(this, "Cart Info: " + bean);
                    // A cancelled editor gives null, which is checked before the service flag is
                    // copied from the item.
                    if (bean != null) bean.setServices(selected.isServices());
                    
                    this.mani.resetRealtimeBlockMap(selected.getItemId());
                    break;
                default:
            }
            // A cancelled editor, or a policy with no case, ends the add after clearing the item's
            // realtime block.
            if (bean == null) {
                this.mani.resetRealtimeBlockMap(selected.getItemId());
                return;
            }
            if (selected.isServices()) {
            }
            // The operation returns the bean to use from here on, and its quantity is what the
            // grid deducts.
            CreateOutGoingSalesItemOperation outgoingcall = new CreateOutGoingSalesItemOperation(bean,
                getSalesPersonInCharge(), selected, bean.getQuantity(),
                UIContext.get().getTerminalId(), Boolean.FALSE);
            bean = outgoingcall.operate();
            this.inventoryNavigatorModel.deductQuantity(selected, bean.getQuantity(), 0, 0);
            this.salesShoppingCartModel.createNewCartSale(selected, bean);
        } else {
            // For an existing line, qty is deducted from the grid and added to the line.
            bean = this.salesShoppingCartModel.getRelatedBean(selected);
            this.inventoryNavigatorModel.deductQuantity(selected, qty, 0, 0);
            this.salesShoppingCartModel.updateCartSale(selected, bean, qty);
        }

        // Every add ends by refreshing the total label, rebuilding the checkout button actions and
        // updating the customer display.
        updateCartInfoDisplay(this.salesShoppingCartModel.getTotalAmountReceivableInCart(),
            this.salesShoppingCartModel.getTotalItemsCountInCart());
        updateButtonActionEvents();
        sendToDisplay(bean, this.salesShoppingCartModel.getTotalAmountReceivableInCart(),
            this.salesShoppingCartModel.getTotalItemsCountInCart());
    }

    public void addItemsToSalesCart(SalesPackBean bean, boolean carton12, Double qty) {
        System.out.println("Attempting to add up..." + bean);
        // Null beans are ignored.
        if (bean == null) {
            return;
        }
        ShopItemView selected = bean.getItem();
        // Permission is checked for the item inside the bean at the given quantity.
        if (!itemPermittedToSell(selected,0,0,qty)) {
            return;
        }
        this.iSearchField.selectAll();
        // A quantity the item cannot cover stops the add with a notice that the item is no longer
        // available in store.
        if (!selected.verifyQuantity(qty)) {
            NiceDialogInteractionManager ops = new NiceDialogInteractionManager(fatherFrame);
            ops.notifyBeforeClosing(L.say("Item #1 Is No Longer Registered To Be Available In Store. Consult Inventory",
                 new String[] { selected.getItemDescription() }));
            return;
        }
        // There is no containsItem branch here, so every call goes through createNewCartSale; what
        // happens to a repeated item is up to the cart model.
        CreateOutGoingSalesItemOperation outgoingcall = new CreateOutGoingSalesItemOperation(bean,
            getSalesPersonInCharge(), selected, bean.getQuantity(),
            UIContext.get().getTerminalId(), Boolean.FALSE);
        bean = outgoingcall.operate();
        this.inventoryNavigatorModel.deductQuantity(selected, bean.getQuantity(), 0, 0);
        this.salesShoppingCartModel.createNewCartSale(selected, bean);
        updateCartInfoDisplay(this.salesShoppingCartModel.getTotalAmountReceivableInCart(),
            this.salesShoppingCartModel.getTotalItemsCountInCart());
        updateButtonActionEvents();
        sendToDisplay(bean, this.salesShoppingCartModel.getTotalAmountReceivableInCart(),
            this.salesShoppingCartModel.getTotalItemsCountInCart());
    }
    
    /**
     * <p>Refresh sales components.</p>
     * @param bean 
     */
    private void updateDisplays(SalesPackBean bean) {
        updateCartInfoDisplay(this.salesShoppingCartModel.getTotalAmountReceivableInCart(),
            this.salesShoppingCartModel.getTotalItemsCountInCart());
        updateButtonActionEvents();
        this.sendToDisplay(bean, this.salesShoppingCartModel.getTotalAmountReceivableInCart(),
            this.salesShoppingCartModel.getTotalItemsCountInCart());
    }

    @Override
    public boolean updateInvoices() {
        // Always reports that no invoices were updated.
        return false;
    }

    @Override
    public void updateButtonActionEvents() {
        // Actions are rebuilt on each call around the current cart model. Every add path calls
        // this, so after resetSales the buttons reach the new model once an item is added.
        CustomerLoader loader = new CustomerLoader();
        DetailSalesAction dSell = new DetailSalesAction(
            this.salesShoppingCartModel, loader, this, generalSalesSettings);
        dSell.setFatherFrame(this.fatherFrame);
        // setAction copies the action's enabled state, so both sale buttons are switched on
        // explicitly afterwards.
        detailedSaleButton.setAction(dSell);
        detailedSaleButton.setEnabled(true);
        fastSaleButton.setEnabled(true);
        CheckOutSalesAction checkSell = new CheckOutSalesAction(
            this.salesShoppingCartModel, loader, this, generalSalesSettings);
        checkSell.setFatherFrame(this.fatherFrame);
        fastSaleButton.setAction(checkSell);
        // "sales.posting.default.cash" chooses between a cash-only action with the cash icon and a
        // QR code payment action with the mobile icon and no text.
        Boolean favourCashPostings = HADataBinder.getBool("sales.posting.default.cash", Boolean.FALSE);
        if(favourCashPostings) {
            CheckOutSalesAction cashSell = new CashOnlySalesAction(
                this.salesShoppingCartModel, loader, this, this, generalSalesSettings);
            mobilePayOrCashButton.setAction(cashSell);
            mobilePayOrCashButton.setIcon(ImageResources.get().findImageIcon("cashonly24.png", false));
        }else {
            CheckOutSalesAction cashSell = new QRCodePaymentProcessingAction(
                this.salesShoppingCartModel, loader, this, this, generalSalesSettings);
            mobilePayOrCashButton.setAction(cashSell);
            mobilePayOrCashButton.setIcon(ImageResources.get().findImageIcon("mobile_pay24.png", false));
            mobilePayOrCashButton.setText("");
        }
        
        // Mnemonics and icons are set after setAction because setAction replaces them with the
        // action's own values.
        mobilePayOrCashButton.setMnemonic('c');
        fastSaleButton.setMnemonic('n');
        detailedSaleButton.setMnemonic('d');
        detailedSaleButton.setIcon(ImageResources.get().findImageIcon("cartn16.png", false));
        fastSaleButton.setIcon(ImageResources.get().findImageIcon("cartn_out16.png", false));

    }

    /**
     * <p>Sends Message To Customer Display.</p>
     * @param selected
     * @param costTotal
     * @param countTotal 
     */
    @Override
    public void sendToDisplay(SalesPackBean selected, Long costTotal, Double countTotal) {
        HardwareSettings hard = HASettingsRegistry.getHardwareSetting();
        // Nothing is sent unless the hardware settings turn on the customer display pool.
        if (hard.getUseCustomerDisplayPool()) {
            Global.log(this, "Sending To Display...");
            String itemDisplay = selected.getItem().getItemDescription();
            // The display shows the item's description, a dash and the formatted cart total, or
            // "Cart Empty!" when the count is 0.
            String message = itemDisplay + " - " 
                + CommonMathsUtil.formatToOrdinaryViewable(costTotal);
            if (countTotal == 0) {
                message = "Cart Empty!";
            }
            // Messages go out as COM_DEVICES_DISPLAY events under "com-device-plug".
            UIContext.get().propagateToUIListeners("com-device-plug", message, 
                UIPropagationMode.COM_DEVICES_DISPLAY);
        }
    }

    @Override
    public void sendToDisplay(String message) {
        HardwareSettings hard = HASettingsRegistry.getHardwareSetting();
        // Plain messages follow the same display-pool rule.
        if (hard.getUseCustomerDisplayPool()) {
            UIContext.get().propagateToUIListeners("com-device-plug", message, 
                UIPropagationMode.COM_DEVICES_DISPLAY);
        }
    }
    
    public void setCartSale(ShopItemView selected, Double qty) {
        // Sets the line to an absolute quantity. The check is run against the full new quantity,
        // not the change.
        if(!selected.verifyQuantity(qty)) {
            showNotifiedMessageToSalesPerson(
                L.say("Provided Quantity For #1 Greater Than Available In Store",
                new String[] {selected.getItemDescription()}));
            return;
        }
        SalesPackBean bean = salesShoppingCartModel.getRelatedBean(selected);
        // An item with no cart line is ignored.
        if(bean == null) {
            return;
        }
        Double qtyBefore = bean.getQuantity();
        this.salesShoppingCartModel.setCartSaleQty(selected, bean, qty);
        // The grid is charged only the difference: a line of 2 set to 5 deducts 3, and set to 1
        // passes -1.
        this.inventoryNavigatorModel.deductQuantity(selected, (qty - qtyBefore), 0, 0);
        updateCartInfoDisplay(this.salesShoppingCartModel.getTotalAmountReceivableInCart(),
            this.salesShoppingCartModel.getTotalItemsCountInCart());
        updateButtonActionEvents();
        sendToDisplay(bean, this.salesShoppingCartModel.getTotalAmountReceivableInCart(),
            this.salesShoppingCartModel.getTotalItemsCountInCart());
    }

    public void removeCartSale(ShopItemView item, Double retQty) {
        SalesPackBean bean = salesShoppingCartModel.getRelatedBean(item);
        if(bean == null) {
            return;
        }
        // Removal goes ahead only when the amount does not exceed the line. A line of 3 takes 2,
        // giving 2 back to the grid; asking for 5 changes nothing and is only printed.
        if(retQty <= bean.getQuantity()) {
            this.salesShoppingCartModel.removeSale(bean.getItem(), retQty);
            this.inventoryNavigatorModel.addQuantity(bean.getItem(), retQty, 0, 0);
            // Once the cart is empty, both sale buttons are disabled.
            if(salesShoppingCartModel.isCartEmpty()) {
                detailedSaleButton.setEnabled(false);
                fastSaleButton.setEnabled(false);
            }
        } else {
            System.out.println("Qty not aligned: retQty: " + retQty + ", "
                + "bean.getQuantity(): " + bean.getQuantity());
        }
    }

    public void updateCartSale(ShopItemView selected, Double qty) {
        // Adds qty to the existing line; the check is applied to the increment alone.
        if(!selected.verifyQuantity(qty)) {
            showNotifiedMessageToSalesPerson(
                L.say("Provided Quantity For #1 Greater Than Available In Store",
                new String[] {selected.getItemDescription()}));
            return;
        }
        SalesPackBean bean = salesShoppingCartModel.getRelatedBean(selected);
        // An item with no cart line is ignored.
        if(bean == null) {
            return;
        }
        this.salesShoppingCartModel.updateCartSale(selected, bean, qty);
        this.inventoryNavigatorModel.deductQuantity(selected, qty, 0, 0);
        updateCartInfoDisplay(this.salesShoppingCartModel.getTotalAmountReceivableInCart(),
            this.salesShoppingCartModel.getTotalItemsCountInCart());
        updateButtonActionEvents();
        sendToDisplay(bean, this.salesShoppingCartModel.getTotalAmountReceivableInCart(),
            this.salesShoppingCartModel.getTotalItemsCountInCart());
    }
    
    /**
     * <p>Copies uploaded pictures into the local images folder and links them
     * to the current item's free picture slot.</p>
     */
    private class PictureUploadTracker implements PicturePanel.PictureCloudUploadFeeback  {

        /**
         * <p>Item the uploaded picture belongs to.</p>
         */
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
            // Uploads finished while no item is held are ignored.
            if (currentItem == null) {
                return;
            }
            ShopItem si = currentItem.loadItemObject();
            // The relative "images/" folder resolves against the process's working directory.
            File file = new File("images/");
            Global.log(this, "File Uploaded: " + file.getAbsolutePath());
            if (!serviceReachable) {
                // When the upload service was not reachable, a random 4-character name ending in
                // ".img" replaces the path id, and that name is stored.
                pathId = CommonRandomNoUtils.generateRandomAlphabet62Key(4)+".img";
            }
            Path path = Path.here(contentPicture);
            Global.log(this,"Path Id 1 : "+pathId);
            path.copyToFolderPath(Path.here(file),pathId);
            // The first empty slot of the three links receives the picture. With links 1 and 2
            // set, it goes into 3; with all three set, link 1 is overwritten.
            if ((si.getPictureFileLink() == null || si.getPictureFileLink().isEmpty())) {
                si.setPictureFileLink(pathId);
                boolean ok = savePictureLinks(si);
                Global.log(this, "File saved : " + ok);
            }else if((si.getPictureFileLink2() == null || si.getPictureFileLink2().isEmpty())) {
                si.setPictureFileLink2(pathId);
                boolean ok = savePictureLinks(si);
                Global.log(this, "File saved : " + ok);
            }else if((si.getPictureFileLink3() == null || si.getPictureFileLink3().isEmpty())) {
                si.setPictureFileLink3(pathId);
                boolean ok = savePictureLinks(si);
                Global.log(this, "File saved : " + ok);
            }else {
                si.setPictureFileLink(pathId);
                boolean ok = savePictureLinks(si);
                Global.log(this, "File saved : " + ok);
            }
        }

        // Writes the picture links set on si to the stored item.
        private boolean savePictureLinks(final ShopItem si) {
            return new UpdateShopItemOperation(currentItem, UIContext.get().loadCurrentUser()) {
                @Override
                public void updateManagedShopItem(ShopItem item, UnitPrice price) {
                    // All three links are copied from si, so each saved slot matches what the
                    // tracker set.
                    item.setPictureFileLink(si.getPictureFileLink());
                    item.setPictureFileLink2(si.getPictureFileLink2());
                    item.setPictureFileLink3(si.getPictureFileLink3());
                }
            }.operate();
        }

    }
    
    // Fills the product info panel with the item's description, categories, barcode, batch, age or
    // expiry, shelf, store and remarks as HTML. It also shows its first picture and makes it the
    // target for picture uploads.
    private void displayMoreInfo(ShopItemView selected) {
        ShopItem storeitem = selected.loadItemObject();
        Date expires = selected.getExpireDate();
        DateDuration dateDur = new DateDuration(new Date(), expires, true);
        String itemSubCats = selected.getCategories();
        String itemInfo = null;
        // An expiry more than 40 years ahead counts as none, so the added date and age are shown;
        // a future expiry shows "Expires In", a past one "Expired Since".
        if (expires.after(CommonDateUtils.nextNYears(40))) {
            itemInfo = "<i>Added on " + CommonDateUtils.formatDate3(selected.getAddedDate()) + " ( " 
                + selected.getAge() + ") | Location: " + selected.getShelf() 
                + (selected.getStoreId() == null ? "" : " (" + selected.getStoreId() + ")</i>");
        } else if (expires.after(new Date())) {
            itemInfo = "<i>Added on " + CommonDateUtils.formatDate3(selected.getAddedDate()) + "; "
                + "Expires In "
                + dateDur.toString() + ") | Location: " + selected.getShelf() 
                + (selected.getStoreId() == null ? "" : " (" + selected.getStoreId() + ")</i>");
        } else {
            itemInfo = "<i>Added on " + CommonDateUtils.formatDate3(selected.getAddedDate()) + "; " 
                + "Expired Since "
                + dateDur.toString() + ") | Location: " + selected.getShelf() 
                + (selected.getStoreId() == null ? "" : " (" + selected.getStoreId() + ")</i>");
        }

        String remarks = storeitem.getRemarks();
        String info = "<html><b><span>" + selected.getItemDescription() 
            + "</span></b><br/>" + itemSubCats + "<br/>[|]" 
            + selected.getBarcode() + ", Batch No:" + selected.getBatchCode() + " - " + itemInfo
            + "<br/><span style=\"background-color:#F9F9F9;color:black;font-size:90%;\">"
            + remarks + "</span></html>";
        productRemarkLabel.setText(info);
        // The frame shows the first picture link, or is cleared when there is none.
        String pic = storeitem.getPictureFileLink();
        if (pic != null && !pic.isEmpty()) {
            selectedItemPictureFrame.setFileLink(pic);
        } else {
            selectedItemPictureFrame.resetPicture();
        }
        // From now on, uploads are linked to this item.
        this.pictureTracker.setCurrentItem(selected);
    }

    private final NiceDialogInteractionManager basicUIDialog = new NiceDialogInteractionManager();

    // Static, so the count is shared by every instance of this panel. It counts selection calls,
    // null ones included.
    public static int numclicks = 0;

    // Set just before a successful sale hides the host frame.
    boolean disableFatherFrameCloseNotification;

    // The last category presenter passed to setCurrent; resetSales clears it.
    GenericItemCategoryViewPresenter presenter;

    /**
     * Triggered when an item is selected
     */
    @Override
    public void onItemSelected(ShopItemView selected, int r, int c) {
        // The count goes up before the null check.
        numclicks = numclicks + 1;
        if (selected == null) {
            return;
        }
        // Web checkout is offered only for items marked to sell online; the photo button is
        // enabled for any selected item.
        if (selected.loadItemObject().getSellOnline()) {
            checkoutMoreButton.setEnabled(true);
        } else {
            checkoutMoreButton.setEnabled(false);
        }
        addPhotoButton.setEnabled(true);
        displayMoreInfo(selected);
        // Adding a component that is already in a Swing container moves it rather than duplicating
        // it, so repeated selections keep a single "Add To Sales" entry.
        contextMenu.add(sellItem);
        Global.log(this, "Selected: " + selected + "Row: " + r + " Col, " + c);
        // Selecting the held item again opens the editor only in touch mode with edit-before-sale
        // on; otherwise it does nothing.
        if (holdingItem != null && holdingItem.equals(selected)) {
            Global.log(this, "Already called");
            if (touchQuickButton.isSelected() && editBeforeSaleButton.isSelected()) {
                moveItemToOutgoing(SalesOption.ITEM_DISCOUNT, false, selected, r, c);
            }
            return;
        }
        holdingItem = selected;

        // For a newly held item, touch mode with the number pad, or with edit-before-sale, moves
        // it to the cart through ITEM_DISCOUNT.
        if ((useNumberPadToSellButton.isSelected()) && (touchQuickButton.isSelected())) {
            moveItemToOutgoing(SalesOption.ITEM_DISCOUNT, false, selected, r, c);
            return;
        }
        if (touchQuickButton.isSelected() && editBeforeSaleButton.isSelected()) {
            moveItemToOutgoing(SalesOption.ITEM_DISCOUNT, false, selected, r, c);
        }
    }

    @Override
    public void onCartonAction(CartonMode mode, ShopItemView item, Double qty) {
        // The bulk mode panel is closed first, whichever branch follows.
        BulkModeSwitchPanel.get(null).close();
        // Only items sold in cartons are handled, and only SELL_IN_CARTON does anything.
        if (item.getComesInCarton()) {
            switch (mode) {
                case SELL_IN_CARTON:
                    if (salesShoppingCartModel.containsItem(item)) {
                        // An item already in the cart is topped up by qty; otherwise it is added
                        // under the configured discount policy as carton stock.
                        updateCartSale(item, qty);
                        break;
                    }
                    final SalesOption salesDiscountPolicy = HASettingsRegistry.loadSalesSettings().loadSalesDiscountManagementOption();
                    addItemsToSalesCart(salesDiscountPolicy, item, true, qty, "STOCK");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onItemDoubleClicked(ShopItemView selected, int r, int c) {
        // In touch mode double clicks are ignored, since selection alone can move items.
        if (touchQuickButton.isSelected()) {
            return;
        }
        moveItemOnClickToOutgoing(selected, r, c);
    }

    @Override
    public void onEnterPressed(ShopItemView paramT, int paramInt1, int paramInt2) {
    }

    private void moveItemOnClickToOutgoing(ShopItemView selected, int r, int c) {
        // Permission is checked at quantity 1.0. The status message is shown before the move, so
        // it appears even if an editor is then cancelled.
        if (itemPermittedToSell(selected, r, c, 1.0)) {
            showMessageToSalesPerson("Found #1 and Moved It To Cart", selected.toString(), new Object[0]);
            SalesOption salesDiscountPolicy = null;
            // ITEM_DISCOUNT is used when edit-before-sale is on, and also for any item priced 0,
            // so a price can be entered; otherwise BULK_DISCOUNT.
            if (editBeforeSaleButton.isSelected()) {
                salesDiscountPolicy = SalesOption.ITEM_DISCOUNT;
            } else {
                salesDiscountPolicy = SalesOption.BULK_DISCOUNT;
            }
            if (selected.getUnitPrice() == 0) {
                salesDiscountPolicy = SalesOption.ITEM_DISCOUNT;
            }
            moveItemToOutgoing(salesDiscountPolicy, false, selected, r, c);

            // In touch mode without editing, focus is pushed back to the search field for the next
            // scan; the text is selected in every case.
            if (touchQuickButton.isSelected() && !editBeforeSaleButton.isSelected()) {
                iSearchField.requestFocusInWindow();
                iSearchField.requestFocusInWindow();
                iSearchField.requestFocus();
            }
            iSearchField.selectAll();
        } else {
            showMessageToSalesPerson("Could not move item", selected.toString(), new Object[0]);
        }
    }

    // The checks run in a fixed order. Services and pre-order items pass first, so they skip the
    // audit lock. Under lock-down, admins may confirm and everyone else is refused, with no
    // quantity or expiry checks. Then short stock refuses the sale, and an expired item is refused
    // or confirmed. Anything else passes.
    private boolean itemPermittedToSell(ShopItemView selected, int r, int c, Double qty) {
        if (selected.isServices()) {
            return true;
        }
        Global.log(this, "Selected: " + selected + " Row: " + r + " ;  Col: " + c);
        // The audit lock-down flag is read once per check.
        boolean lockDown = HADataBinder.getBool("audit.progress.lockdown", Boolean.FALSE);
        if (!selected.isLocalStore(UIContext.get().getStoreDataExchangeId())) {
            new NiceDialogInteractionManager(fatherFrame);
        }
        // Pre-order items pass before the lock-down check.
        if (selected.loadItemObject().getSupportPreOrder()) {
            return true;
        }
        if (lockDown) {
            NiceDialogInteractionManager ops = new NiceDialogInteractionManager(fatherFrame);
            if (UIContext.get().isAdmin()) {
                return ops.askBeforeContinue(L.say("Audit in Progress and Sales Lock Down, Are You Sure You Want To Continue?", new String[]{""}), L.say("Yes, Sell", new String[]{""}), L.say("No", new String[]{""}));
            } else {
                ops.notifyBeforeClosing(L.say("Audit In Progress and Sales Has Been Stopped For Now. Please Wait", new String[]{""}));
                return false;
            }
        } else if (!selected.verifyQuantity(qty)) {
            NiceDialogInteractionManager ops = new NiceDialogInteractionManager(fatherFrame);
            if (selected.isServices()) {
                return true;
            }
            ops.notifyBeforeClosing(L.sayInHTML("Account for this Item <b>#1</b> With Barcode <b>#2</b> and Price <b>#3</b>  may go below zero afterwards. Consult Inventory to balance stock afterwards", selected.getItemDescription(), selected.getBarcode(), CommonMathsUtil.formatToViewable(selected.getUnitPrice())));
            return false;
        } else if (selected.hasLivedTooLong()) {
            NiceDialogInteractionManager ops = new NiceDialogInteractionManager(fatherFrame);
            // Sale of expired items is refused outright only when
            // "inventory.stock.expiry.autoremoveitems" is true and the user is not an admin.
            boolean disallow = HADataBinder.getBool("inventory.stock.expiry.autoremoveitems", Boolean.FALSE);
            if (disallow && !UIContext.get().isAdmin()) {
                ops.notifyBeforeClosing(L.sayInHTML("Item <b>#1</b> With Barcode <b>#2</b> and Price <b>#3</b> Has Aged/Expired And Has Been Diallowed To Sell By Admin. Consult Inventory/Admin", selected.getItemDescription(), selected.getBarcode(), CommonMathsUtil.formatToViewable(selected.getUnitPrice())));
                return false;
            } else {
                // The cancel choice returns null, and both null and "No" refuse the sale.
                Boolean sellExpire = ops.askWithCancelBeforeContinue(L.sayInHTML("The Expiry Date For Item <b>#1</b> With Barcode <b>#2</b> and Price <b>#3</b> Has Passed, Are You Sure You Still Want To Sell This Item?", selected.getItemDescription(), selected.getBarcode(), CommonMathsUtil.formatToViewable(selected.getUnitPrice())), L.say("Yes, Sell", new String[]{""}), L.say("No, Cancel", new String[]{""}));
                if (sellExpire == null) {
                    return false;
                }
                if (sellExpire) {
                    // Selling an expired item is logged against the current user as a SALES work
                    // log before the sale goes ahead.
                    WorkLog wlog = new WorkLog();
                    wlog.setWorkLogType("SALES");
                    wlog.setWorkStartTime(new Date());
                    wlog.setWorkTrackingId(selected.getItemIdAsStr());
                    wlog.setWorkComments("Sold An Expired Product " + selected.getItemDescription());
                    new AddWorkLogToUserOperation(wlog, UIContext.get().loadCurrentUser().getId()).operate();
                    return true;
                }
            }
            return false;
        } else {
            return true;// means allowed if item is not expired
        }
    }

    @Override
    public final void moveItemToOutgoing(SalesOption salesDiscountPolicy, boolean direct, ShopItemView selected, int r, int c) {
        // The default quantity is 1.0.
        moveItemToOutgoing(salesDiscountPolicy, direct, 1.0, selected, r, c);
    }

    @Override
    public final void moveItemToOutgoing(SalesOption salesDiscountPolicy, boolean direct, Double defAmount, ShopItemView selected, int r, int c) {
        // Adds an item, or more of it, to the cart. Without direct, ITEM_DISCOUNT opens an editor
        // dialog. PACKET bundles then add their children, and the cart views are refreshed.
        selected = inventoryNavigatorModel.findItem(selected);

        SalesPackBean bean = null;

        // An item with no stock that is neither a service nor pre-order gets only this message,
        // and nothing is refreshed.
        if (!(selected.getVolume() > 0) && !(selected.isServices()) && !(selected.loadItemObject().getSupportPreOrder())) {
            showMessageToSalesPerson("The Item Being Added is not registered as available");
        } else {
            if (!salesShoppingCartModel.containsItem(selected)) {
                Global.log(this, "Sales Options: " + salesDiscountPolicy);
                // Direct moves skip every dialog and use defAmount as the quantity.
                if (direct) {
                    bean = new SalesPackBean(selected);
                    bean.setItem(selected, defAmount);
                } else {
                    switch (salesDiscountPolicy) {
                        case BULK_DISCOUNT:
                            bean = new SalesPackBean(selected);
                            bean.setItem(selected, defAmount);
                            break;
                        case ITEM_DISCOUNT:
                            NiceDialogInteractionManager uiinput = new NiceDialogInteractionManager(fatherFrame);
                            // Raw mode defaults to TRUE on this path.
                            Boolean sellInRawMode = HADataBinder.getBool("sales.sell.rawmode", Boolean.TRUE);
                            // && binds tighter than ||, so the condition reads (raw mode off and
                            // item not raw) or item is a service.
                            if ((!sellInRawMode) && (!selected.isRaw()) || selected.isServices()) {
                                if ((useNumberPadToSellButton.isSelected())) {
                                    OutgoingNumberPadSalesInfoEditor detailsForm = new OutgoingNumberPadSalesInfoEditor();
                                    detailsForm.setItemView(selected, salesShoppingCartModel.getCurrentSalesSessionId());
                                    bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 334, 555);
                                    mani.resetRealtimeBlockMap(selected.getItemId());
                                } else {
                                    OutgoingIntItemSalesInfoEditor detailsForm = new OutgoingIntItemSalesInfoEditor();
                                    detailsForm.setItemView(getCurrentCustomer(), selected, salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
                                    bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                                    mani.resetRealtimeBlockMap(selected.getItemId());
                                }
                            } else {
                                if (useNumberPadToSellButton.isSelected()) {
                                    OutgoingNumberPadSalesInfoEditor detailsForm = new OutgoingNumberPadSalesInfoEditor();
                                    detailsForm.setItemView(selected, salesShoppingCartModel.getCurrentSalesSessionId());
                                    bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 334, 555);
                                    mani.resetRealtimeBlockMap(selected.getItemId());
                                } else {
                                    OutgoingRawItemSalesInfoEditor detailsForm = new OutgoingRawItemSalesInfoEditor();
                                    detailsForm.setItemView(selected, salesShoppingCartModel.getCurrentSalesSessionId());
                                    bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                                    mani.resetRealtimeBlockMap(selected.getItemId());
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
                // A cancelled editor returns null and clears the item's realtime block before
                // leaving.
                if (bean == null) {
                    mani.resetRealtimeBlockMap(selected.getItemId());
                    return;
                }
                CreateOutGoingSalesItemOperation outgoingcall = new CreateOutGoingSalesItemOperation(bean, getSalesPersonInCharge(), selected, bean.getQuantity(), UIContext.get().getTerminalId(), Boolean.FALSE);
                bean = outgoingcall.operate();
                // Deduction uses the row and column of the grid cell, unlike the add paths that
                // pass 0, 0.
                inventoryNavigatorModel.deductQuantity(selected, bean.getQuantity(), r, c);
                salesShoppingCartModel.createNewCartSale(selected, bean);
            } else {
                System.out.println("Adding updates...." + defAmount + ", " + bean);
                bean = salesShoppingCartModel.getRelatedBean(selected);
                // An item already in the cart reopens the editor only when edit-before-sale is on;
                // otherwise defAmount is added to the line.
                if (editBeforeSaleButton.isSelected()) {
                    NiceDialogInteractionManager uiinput = new NiceDialogInteractionManager(fatherFrame);
                    Boolean sellInRawMode = HADataBinder.getBool("sales.sell.rawmode", Boolean.TRUE);
                    if ((!sellInRawMode) && (!selected.isRaw()) || selected.isServices()) {
                        if ((useNumberPadToSellButton.isSelected())) {
                            OutgoingNumberPadSalesInfoEditor detailsForm = new OutgoingNumberPadSalesInfoEditor();
                            detailsForm.setItemView(selected, salesShoppingCartModel.getCurrentSalesSessionId());
                            bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 334, 555);
                            mani.resetRealtimeBlockMap(selected.getItemId());
                        } else {
                            OutgoingIntItemSalesInfoEditor detailsForm = new OutgoingIntItemSalesInfoEditor();
                            detailsForm.setItemView(getCurrentCustomer(), selected, salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
                            bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                            mani.resetRealtimeBlockMap(selected.getItemId());
                        }
                    } else {
                        if (useNumberPadToSellButton.isSelected()) {
                            OutgoingNumberPadSalesInfoEditor detailsForm = new OutgoingNumberPadSalesInfoEditor();
                            detailsForm.setItemView(selected, salesShoppingCartModel.getCurrentSalesSessionId());
                            bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 334, 555);
                            mani.resetRealtimeBlockMap(selected.getItemId());
                        } else {
                            OutgoingRawItemSalesInfoEditor detailsForm = new OutgoingRawItemSalesInfoEditor();
                            detailsForm.setItemView(selected, salesShoppingCartModel.getCurrentSalesSessionId());
                            bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                            mani.resetRealtimeBlockMap(selected.getItemId());
                        }
                    }
                    // the edit dialog was cancelled
                    if (bean == null) {
                        return;
                    }
                    // The edited bean's quantity is deducted and the line's details are replaced
                    // with the edited ones.
                    inventoryNavigatorModel.deductQuantity(selected, bean.getQuantity(), r, c);
                    salesShoppingCartModel.updateCartSaleInfo(selected, bean);
                } else {
                    inventoryNavigatorModel.deductQuantity(selected, defAmount, r, c);
                    salesShoppingCartModel.updateCartSale(selected, bean, defAmount);
                }
            }
            // Items with a batch code starting with "PACKET" are bundles. Once the parent has been
            // accepted, each child is moved to the cart with its part-per-one as the quantity.
            if (selected.getBatchCode().startsWith("PACKET")) {
                // The children are added without permission checks or dialogs.
                List<ShopItemView> kids = new ListShopItemViewForParentPackOperation(selected).operate();
                for (ShopItemView kid : kids) {
                    // Each child's quantity is its part-per-one: a value of 6 puts 6 of that child
                    // in the cart.
                    Double defAmountsKids = kid.loadItemObject().getPartPerOne();
                    moveItemBundleKidsToOutgoing(defAmountsKids, kid, r, c);
                }
            }
            // The cart scrolls back to the top after each move.
            outgoingSalesCartTable.scrollToPoint(0);
            updateCartInfoDisplay(salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());
            updateButtonActionEvents();
            sendToDisplay(bean, salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());
        }
    }

    public final void moveItemBundleKidsToOutgoing(Double defAmount, ShopItemView selected, int r, int c) {
        // Adds one bundle child: the grid's copy of the child is used, and it needs stock or
        // service status, with no pre-order exception. The totals are not refreshed here; the
        // parent's call refreshes them after its loop.
        selected = inventoryNavigatorModel.findItem(selected);

        SalesPackBean bean = null;

        if ((selected.getVolume() > 0) || selected.isServices()) {

            if (!salesShoppingCartModel.containsItem(selected)) {

                bean = new SalesPackBean(selected);

                // The two zero arguments are passed through unexplained.
                bean.setItem(selected, defAmount, 0L, 0L);

                CreateOutGoingSalesItemOperation outgoingcall = new CreateOutGoingSalesItemOperation(bean, getSalesPersonInCharge(), selected, bean.getQuantity(), UIContext.get().getTerminalId(), Boolean.FALSE);
                bean = outgoingcall.operate();
                inventoryNavigatorModel.deductQuantity(selected, bean.getQuantity(), r, c);
                salesShoppingCartModel.createNewCartSale(selected, bean);

            } else {
                bean = salesShoppingCartModel.getRelatedBean(selected);
                // A child already in the cart is topped up by defAmount.
                inventoryNavigatorModel.deductQuantity(selected, defAmount, r, c);
                salesShoppingCartModel.updateCartSale(selected, bean, defAmount);
            }
        }
    }



    @Override
    public final void updateCartInfoDisplay(final Long costTotal, Double countTotal) {
        // Writes the total label from the sales currency name, the formatted total and the
        // quantity for display.
        StringBuilder cartInfo = new StringBuilder();
        if (countTotal > 0.0) {
            cartInfo.append("Total: ").append(CommonMathsUtil.formatToOrdinaryViewable(
                costTotal)).append(" for ").append(countTotal).append(" Items");
        } else {
            cartInfo.append("Total: ").append(CommonMathsUtil.formatToOrdinaryViewable(
                costTotal));
        }
        Money m = UIContext.get().getSalesCurrency();
        String message = L.say("#1#2 (#3 Qtys) ", 
            new String[]{m.getName(), CommonMathsUtil.formatToOrdinaryViewable(costTotal),
                CommonDataUtils.doubleForDisplay(countTotal)});

        outgoingCartItemTotalPriceLabel.setText(message);
    }

    @Override
    public void onSalesSuccessful(final PostSalesListener.TransactionType salesObject, PostSalesOuput bfeedback,
                                  String transactId, Date transactionTime, Long amountReceived) {
        // ERROR empties the cart and keeps the customer. RESET runs resetSales. SUCCESS empties
        // the cart and closes any loaded invoice; it then hides the host frame if there is one,
        // and otherwise resets and reports by transaction type.
        switch (bfeedback.getFeedback()) {
            case ERROR:
                NiceDialogInteractionManager.alertInfo(fatherFrame, L.say("Transaction Queued For Background Posting."
                                                                          + " "
                                                                          + "Please Continue Sales. If You Are Unable To trace this Sales Record, " +
                                                                          "The Sales Action File Has Been Saved In Your Error Folder For Later Input",
                                                                          new String[]{""}));
                salesShoppingCartModel.emptyOutgoingSalesCartBeanMap(false/*Do No Autofire*/);
                break;
            case RESET:
                resetSales();
                showMessageToSalesPerson("The Last Sales was cancelled or reset");
                break;
            case SUCCESS:
                salesShoppingCartModel.emptyOutgoingSalesCartBeanMap(false);//do not autofire
                // The cart was emptied without firing events, so the grid is refreshed explicitly.
                inventoryNavigatorModel.fireTableDataChanged();
                // A loaded invoice is marked closed and treated with the transaction time, saved,
                // then dropped.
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

                // With a host frame, the frame is hidden and no reset is done here.
                if (fatherFrame != null) {
                    disableFatherFrameCloseNotification = true;
                    fatherFrame.setVisible(false);
                } else {
                    resetSales();
                    switch (salesObject) {
                        case ORDER_DEPOSIT:
                            showMessageToSalesPerson("The Last Order Placed Has Been Saved Awaiting Processing...");
                            break;
                        case INVOICE:
                            showMessageToSalesPerson("The Last Invoice Has Been Created Successfully...Next Customer");
                            break;
                        case SALES:
                            showMessageToSalesPerson(
                                "The Last Sales Has Been Completed Successfully...Next Customer");
                            final HardwareSettings haset = HASettingsRegistry.getHardwareSetting();
                            String dspDefault = L.say("Thank you for shopping with us...", new String[]{""});
                            // The greeting lines come from "customer.greetings.info", defaulting
                            // to the hardware display default.
                            String setDefault = HADataBinder.get("customer.greetings.info",
                                                                 haset.getDisplayPoolDefaults());
                            if (setDefault != null && !setDefault.isEmpty()) {
                                // Lines are split on newlines: "Thanks\nWelcome back" gives 2
                                // pieces, and nextInt(2) picks 0 or 1. An empty setting keeps the
                                // thank-you default.
                                String[] pieces = setDefault.split("\n");
                                int maxPickIndex = pieces.length;
                                Global.log(this, "Total Greeting Pick " + maxPickIndex);
                                //choose a random greeting line to display
                                int choice = new Random(System.nanoTime()).nextInt(maxPickIndex);
                                Global.log(this, "Greet Choice: " + choice);
                                if (choice < maxPickIndex) {
                                    dspDefault = pieces[choice];
                                }
                            }
                            sendToDisplay(dspDefault);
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

    @Override
    public void resetSales() {
        // Starts a new transaction. The held item and its info are cleared and the old cart is
        // emptied. A new sales reference, cart session and customer contact action are created,
        // and the buyer goes back to staff. The cart table and controller are rebound and the
        // latest items list is shown.
        presenter = null;
        productRemarkLabel.setText("-");
        holdingItem = null;
        checkoutMoreButton.setEnabled(false);
        addPhotoButton.setEnabled(false);
        // Every realtime block is cleared, not just one item's.
        mani.resetRealtimeBlockMap();

        saveInvoiceButton.setEnabled(true);
        inventoryNavigatorModel.cleanUp();
        // The old cart is emptied with events fired, so views still bound to it update before it
        // is replaced.
        salesShoppingCartModel.emptyOutgoingSalesCartBeanMap(true);
        enterCustomerAction = new CreateQuickContactAction(customerIDField, this);
        customerIDField.setAction(enterCustomerAction);
        // The zero total is written here, and then blanked further down.
        updateCartInfoDisplay(0L, 0d);
        String transactionCode = UIContext.get().generateSalesRef();
        if (fatherFrame != null) {
            fatherFrame.setTitle(L.say("Transaction No: #1", new String[]{transactionCode}));
        }
        // A new cart session keyed by the new reference replaces the model field; the controller
        // and table are switched to it below.
        salesShoppingCartModel = UIContext.get().getSalesSession(transactionCode);
        salesTableControl.setSalesShoppingCartModel(salesShoppingCartModel);
        Customer currentCustomer = new StaffAsCustomerOperation(UIContext.get().loadCurrentUser()).operate();
        setCurrentCustomer(currentCustomer);
        // Clearing the customer also restores the chooser action, its icon and the editable field
        // with the prompt.
        clearCustomerButtonActionPerformed(null);
        iSearchField.requestFocusInWindow();
        // Only a reset creates a new session number.
        generateNewSessionNo();
        fastSaleButton.setEnabled(true);
        outgoingCartItemTotalPriceLabel.setText("<html><p style=\"padding:5px;\"></p></html>");
        configureOutgoingSalesTable(salesShoppingCartModel);
        // The pay button stays disabled until updateButtonActionEvents sets its action.
        mobilePayOrCashButton.setEnabled(false);
        // Always the latest items list, whatever "last.screen" holds; the search tweak is not
        // changed.
        inventoryNavigatorModel.setOps(new ListShopItemsForInventoryOperation.ListLatestShopItemForInventoryOperations());
        sendToDisplay("Welcome To " + UIContext.get().getStoreName());
    }



    // Shared by both reset buttons: asks for confirmation and resets only on yes.
    private class CancelSalesAction extends HAExtendedUIPluginAction<Object> {

        public CancelSalesAction() {
            super("Clear");
        }

        @Override
        public void performAction(NiceDialogInteractionManager<Object> ops) {
            // The confirmation opens over the host frame, which may be null.
            ops.setFatherFrame(fatherFrame);
            boolean ok = ops.askBeforeContinue(
                L.say("Clear All And Restart?", new String[]{""}),
                L.say("Yes, Reset", new String[]{""}), L.say("No", new String[]{""}));
            if (ok) {
                resetSales();
                showMessageToSalesPerson("You Have Reset The Current Sale");
            }
        }

    }

    @Override
    public void onRedo(Long data) {}

    @Override
    public void onCancel() {
        // Cancelling goes back to the items panel when the fade manager exists.
        if (menuSwitcher != null) {
            menuSwitcher.fadeThruPanels(itemsDisplayPanel);
        }
    }

    @Override
    public void setCurrent(GenericItemCategoryViewPresenter presenter) {
        // The presenter is kept even when it is null, which is how resetSales clears it.
        this.presenter = presenter;
        if (presenter == null) {
            return;
        }
        // A services category lists its items and shows its full path on the status line.
        if (presenter.isServicesRelated()) {
            System.out.println("Services Related..." + presenter);
            String catTags = presenter.getFullView();
            AbstractReadListOperation<ShopItemView> gdp = presenter.getListView();
            Global.log(this, "Execut Operation: " + gdp.getClass().getName());
            inventoryNavigatorModel.setOps(gdp);
            showMessageToSalesPerson("Services #1", "item_info16.png", catTags);
        } else {
            AbstractReadListOperation<ShopItemView> gdp = presenter.getListView();
            inventoryNavigatorModel.setOps(gdp);
            // Categories marked to pop up sales run their list at once and approve the first item
            // at quantity 1; an empty list adds nothing.
            if (presenter.shouldPopupSales()) {
                // sell the first item of the category straight away
                List<ShopItemView> items = gdp.operate();

                if (!items.isEmpty()) {
                    ShopItemView si = items.get(0);
                    onApprove(si, 1d);
                }
            } else {
                showMessageToSalesPerson(presenter.getFullView());
                if (presenter.isLastCat()) {
                }
            }
        }
    }

    @Override
    public void onOperation(AbstractReadListOperation<ShopItemView> views, boolean lastCategory,
                            GenericItemCategoryViewPresenter invoker) {
    }

    @Override
    public void onCustomerResults(boolean realtimeResults, String data, List<Customer> cList) {
    }

    @Override
    public void onCreateNewStock(GenericItemCategoryViewPresenter presenter) {
    }

    @Override
    public void updateCurrentItem(SalesPackBean selected) {
        // The item of a cart line becomes the held item and fills the info panel.
        holdingItem = selected.getItem();
        displayMoreInfo(holdingItem);
    }

    @Override
    public void clearHoldingItem() {
        // Drops the held item; the info panel keeps what it last showed.
        holdingItem = null;
    }

    public void hideItemControl() {
        // Hides the web and photo toolbar in the product info panel.
        itemControlToolbar.setVisible(false);
    }

    @Override
    public boolean isRealtimeSearchEnabled() {
        // Reports whether the realtime search toggle is on.
        return triggerRealtimeSearchButton.isSelected();
    }
}

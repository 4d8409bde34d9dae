/*
 * Point-of-sale Swing panel: the sales person finds stock or service items in a grid, moves them
 * into an outgoing cart through permission checks and optional quantity editors, attaches a
 * customer, and hands the cart to checkout, invoice or payment actions. initComponents builds the
 * widgets, then createAllComponents wires the cart model, the grid's navigator model and the
 * search action, either from the two-argument constructor or once through loadSalesWindow. The
 * cart-changing methods pair a cart change with the same deduction or addition on the navigator
 * model, so the grid shows what remains. The panel is its own listener: tableChanged refreshes
 * totals, processInvoiceItem loads saved invoices, and onSalesSuccessful or resetSales starts a
 * new transaction.
 */
package com.daldevex.harmony.salespoint;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonRandomNoUtils;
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
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessingObject;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.HarmonyThemes;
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
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputWithComplexPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListEmbedChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SmallFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel;
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryDataSelectionCallback;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryQuickSearchFieldAction;
import com.daldevex.salespoint.gui.desktop.inventory.LocalStoreOnlySearchTweak;
import com.daldevex.salespoint.gui.desktop.inventory.categories.ShopCategoryItemsListEventListener;
import com.daldevex.salespoint.operations.barcode.LocateShopItemViewByBarCodeOperation;
import com.daldevex.salespoint.operations.invoicing.InvoiceOperations;
import com.daldevex.salespoint.operations.shopitems.ListShopItemsForInventoryOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.users.StaffAsCustomerOperation;
import com.daldevex.salespoint.search.InventoryDeepSearchTweak;
import com.daldevex.salespoint.search.InventoryDeepSearchTweakRegistry;

import ha.lang.L;
import java.awt.event.ActionEvent;
import java.util.LinkedHashMap;
import java.util.List;
import com.daldevex.salespoint.inventory.delegation.StoreCell;

import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.GroupLayout;
import javax.swing.JButton;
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
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.customer.CustomerAddressQuickTable;
import com.daldevex.harmony.plugin.invoices.PlainCustomerInvoiceListPanelforPOS;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.salespoint.actions.DetailSalesAction;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.gui.desktop.components.inputs.BasicNumberInputPad;
import com.daldevex.salespoint.gui.desktop.components.inputs.EmbeddedSimpleNumberInputField;
import java.awt.Color;
import javax.swing.JComponent;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import com.daldevex.harmony.devices.ConfigureDevicesAction;
import com.daldevex.harmony.plugin.customer.various.OpenCustomerRecordsAction;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeLabel;
import com.daldevex.harmony.settings.GeneralSimplePOSSettingsAction;
import com.daldevex.salespoint.gui.desktop.models.InventorySortKeysListModel;
import java.awt.Component;
import com.daldevex.harmony.actions.dialogs.ModalWindowDialogUI;
import com.daldevex.harmony.plugin.customer.OpenCustomerDetailsAction;
import com.daldevex.harmony.plugin.customer.actions.CustomerBalanceReminderModel;
import com.daldevex.harmony.settings.SalesOption;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleTableInputWithNoticeAreaPanel;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryItemPickTablePanel;
import com.daldevex.salespoint.operations.customer.ListSalesTaggedWithCustomerOperation;
import com.daldevex.salespoint.search.InventoryDeepSearchServicesOnlyOperation;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.Calendar;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;
import com.daldevex.harmony.plugin.customer.TableAddressQuickTable;
import com.daldevex.harmony.plugin.customer.various.CustomerBookTableRenderingConfigurer;
import com.daldevex.harmony.salespoint.actions.PlaceOrderDirectInvoiceAction;
import com.daldevex.harmony.salespoint.forms.SalesStaffOperationListPanel;
import com.daldevex.harmony.salespoint.forms.StaffSalesPostingInterface;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHarmonyRenderingConfigurableTable;
import com.daldevex.salespoint.operations.customer.ListCustomerOperation;
import com.daldevex.salespoint.operations.store.ListUserKeysOperation;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import com.daldevex.harmony.plugin.customer.actions.CustomerContactAutoCreateSystem;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessType;
import com.daldevex.harmony.processplugs.hamarketplace.AddItemPicturePublishPanel1;
import com.daldevex.harmony.salespoint.actions.LoadInvoiceForSalesAction;
import com.daldevex.harmony.salespoint.actions.LoadReceiptModelForSalesAction;
import com.daldevex.harmony.salespoint.actions.PaymentTerminalSalesDirectAction;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.gui.desktop.models.InventorySortKey;
import com.daldevex.salespoint.operations.customer.LoadCustomerWithReferenceOperation;
import com.daldevex.salespoint.operations.invoicing.CreateInvoiceForCustomerOperation;
import com.daldevex.salespoint.operations.invoicing.ListItemsUnderInvoiceOperation;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import org.apache.commons.lang.time.DateUtils;
import com.daldevex.harmony.salespoint.actions.CashOnlySalesAction;
import com.daldevex.harmony.settings.HardwareSettings;
import com.daldevex.path.Path;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.operations.sales.beans.CreateOutGoingSalesItemOperation;
import com.daldevex.salespoint.operations.shopitems.UpdateShopItemOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import java.awt.Font;
import java.io.File;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.DateDuration;
import com.daldevex.harmony.salespoint.actions.outgoing.ItemPermissionManager;
import com.daldevex.salespoint.gui.desktop.inventory.categories.GenericItemCategoryViewPresenter;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.money.Money;
import com.daldevex.salespoint.gui.desktop.inventory.audit.ReOrderAlertTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.NotEnoughInventoryModelEngine;
import com.daldevex.salespoint.operations.customer.CustomerNameParser;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import java.util.Random;

/**
 * Point-of-sale screen. A search bar runs across the top. Below it, a vertical split holds
 * categories above item thumbnails, next to a fixed-width outgoing cart, with the action buttons
 * under them and a status line at the very bottom. The class implements the listener and callback
 * interfaces itself, so this one panel receives table, customer, invoice, input and sales events.
 *
 * Point-of-sale panel for searching inventory, building the outgoing cart and attaching a
 * customer. It implements the listener interfaces so the child components report back into this
 * one panel.
 *
 * Point-of-sale panel, limited to the admin, sales and manager key types and to the
 * "SALES_can_sell_items" key. It shows the item grid, the cart and the customer and invoice tools,
 * and listens to the events those parts raise.
 *
 * Sales point panel for small item views. It also serves as the cell renderer for the item table,
 * and it receives cart, customer, invoice and search events through the listed listener
 * interfaces.
 *
 * Only admin, sales and manager keys holding SALES_can_sell_items are given this panel.
 */
@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.SALES_KEY, KeyType.MANAGER_KEY}, roleKeys = "SALES_can_sell_items")
public final class SalesViewForSmallViewItemsPanel extends Theme_99CC00_HarmonyPanel implements TableCellRenderer,
                                                                                                SalesInteractionListener, TableContextTriggerListener<ShopItemView>, TableItemSelectionListener<ShopItemView>,
                                                                                                ShopCategoryItemsListEventListener, InputFeedbackListener<Double>, CartonOpeningListener, CustomerSelectionListener,
                                                                                                TableModelListener, CustomerDataListener, UIPropagationListener, TopApplicationModule, InvoiceProcessingObject,
                                                                                                InventoryDataSelectionCallback, PostSalesListener
{
	// Default cell width; it is overwritten from settings whenever the home or services view
	// opens.
	// Target width in pixels of one item cell. updateCols divides the panel width by this to get
	// the grid column count.
	private double                                                  cellWidthAutoMark = 260;
	// Pixel position of the split pane divider between the upper pane and the item grid.
	// switchScreenToDefault loads it from the per-user setting inventory.posview.row.divider
	// (default 150), the split pane's property listener overwrites and saves it, and the home and
	// services views put the divider back at this value.
	private int                                                     dividerPosition;
	// Customer choice list set up at the end of createAllComponents; its renderer shows name,
	// mobile phone and reference number, and highlighting an entry passes that customer to
	// onCustomerInfo.
	private SimpleJListEmbedChoiceInputPanel<Customer>              sjcom;
	// Panel holding the Attendants button. It starts hidden and is shown only when the
	// ui.sales.pos.restuarant.flow setting is on, both at creation and when the customer is
	// cleared.
	private RoundedBlackPanel                                       attendantsButtonPanel;
	private JMenuItem                                               contextHeading;
	private JPopupMenu                                              contextMenu;
	// Free-text customer entry. processCustomer locks it and shows the chosen buyer's first name
	// with the mobile number in brackets; clearing the customer unlocks it with a hint text.
	// CustomerLoader reads its text to find or create a buyer while the current customer is still
	// the staff default.
	private FadeTextField                                           customerIDField;
	// Detailed checkout button. updateButtonActionEvents replaces its action with a fresh
	// DetailSalesAction; it is disabled when the database goes down or when removeCartSale leaves
	// the cart empty.
	private JButton                                                 detailedSaleButton;
	// When selected, and editBeforeSaleButton is not, approving an item that is already in the
	// cart adds it again directly at bulk pricing instead of opening a quantity editor.
	private JToggleButton                                           directScanToOutCheck;
	// Mirrors the per-user receipt.cancel.print.afterpost setting; the toggle's handler writes it
	// back on each click.
	private JToggleButton                                           dontPrintButton;
	// Selected means sales.discount.mode holds something other than BULK_DISCOUNT. While selected,
	// clicks and double clicks send items through an editor dialog (ITEM_DISCOUNT) rather than
	// adding a default quantity directly.
	private JToggleButton                                           editBeforeSaleButton;
	// Toolbar copy of editBeforeSaleButton: its click copies its state onto the settings-panel
	// toggle, and its item listener writes the same sales.discount.mode setting.
	private JToggleButton                                           editBeforeSaleButton1;
	// When selected, tableChanged asks the cart model to recompute promotional products before the
	// totals are refreshed. Stored per user, default on.
	private JToggleButton                                           enableInstantPromoCheck;
	// One-click checkout; updateButtonActionEvents gives it a fresh CheckOutSalesAction bound to
	// the current cart model and invoice, and database outages disable it.
	private JButton                                                 fastSaleButton;
	// Background panel of the fast sale button; createAllComponents colours it from the saved
	// theme.
	private RoundedBlackPanel                                       fastSaleButtonPanel;
	// Item search and barcode field. Its action is the InventoryQuickSearchFieldAction, and many
	// handlers hand focus back here so the next scan lands in the search.
	private SmallFadeTextField                                      iSearchField;
	// Lower pane of the split pane holding the item grid. updateCols divides its width by
	// cellWidthAutoMark to set the grid's column count, and a resize triggers that recalculation.
	private PlainThemePanel                                         itemsDisplayPanel;
	private JLabel                                                  loggedInUserLabel;
	private JLabel                                                  loggedInUserLabel1;
	private JButton                                                 openCustomersButton;
	private JToggleButton                                           openMenuesButton;
	private JPopupMenu                                              outgoingContextMenu;
	private JMenuItem                                               outgoingHeaderMenu;
	// Outgoing cart panel; its table uses salesShoppingCartModel and its search box receives the
	// Enter and Ctrl+F bindings from addActionToReturnField.
	private OutgoingSalesItemsDisplayTablePanel                     outgoingSalesCartTable;
	private Theme_F9F9F9_HarmonyPanel                               salesBackPanel;
	// Category quick buttons in the upper pane, configured with this panel as listener; their
	// visibility follows ui.sales.cartview.category.display.
	private SalesCategoryLayoutTable                                salesCategoryLayoutTable1;
	private TGrayThemeSimplePanel                                   salesInnerParentContainer;
	// Picture of the item last shown by displayMoreInfo; uploads made through it are reported to
	// pictureTracker.
	private PicturePanel                                            selectedItemPictureFrame;
	// Item grid. Each non-null cell holds a ShopItemView painted through
	// getTableCellRendererComponent; its model is inventoryNavigatorModel once createAllComponents
	// runs.
	private JTable                                                  stockSearchResultsTable;
	// Shows or hides touchQuickPanel. While that panel is hidden, displayMoreInfo also writes a
	// one-line item summary to the status label.
	private JToggleButton                                           toggleProductInfoButton;
	// Single-click mode. When selected, a double click in the grid is ignored and a single click
	// adds the item, but only with the number pad or edit-before-sale option also on. Admins store
	// it globally, other users per user.
	private JToggleButton                                           touchQuickButton;
	private PlainThemePanel                                         touchQuickPanel;
	private JToggleButton                                           triggerRealtimeSearchButton;
	// When selected, goods that go through an editor, and are neither raw nor sold in raw mode,
	// use OutgoingNumberPadSalesInfoEditor; together with touchQuickButton it makes a single click
	// open that editor.
	private JToggleButton                                           useNumberPadToSellButton;
	// Blank panel the renderer returns for cells whose value is null, so empty grid slots draw
	// nothing.
	private PlainThemePanel                                         empty;
	// Renderer shared by the grid cells: getTableCellRendererComponent loads one item into it and
	// returns its component, so one object paints cell after cell. updateCols swaps in a new
	// instance on each call.
	private IPOSProductsDisplayTableItem                            shopItemViewRenderer;
	// Panel switcher bound to salesBackPanel's GroupLayout under the key itemsview; onCancel and
	// template loading fade back to the item display through it, and salesHomeViewActionPerformed
	// loads the stock list only when it is set.
	private UIPanelManager                                          menuSwitcher;
	// Data model of the item grid, obtained per transaction code. It holds the current list
	// operation and the quantities the grid shows, which the cart methods lower or raise as items
	// go in or out of the cart.
	private SalesOfficerInventoryNavigatorModel                     inventoryNavigatorModel;
	// Cart model for the current sales session. resetSales swaps it for a new session's model and
	// passes the new one to salesTableControl and the cart table.
	private SalesShoppingCartPackTableModel                         salesShoppingCartModel;
	// Mouse, keyboard and context-menu manager of the item grid;
	// configureStockPoolTableContextControl registers this panel for its selection, trigger and
	// sales callbacks, and the Add To Sales menu item reads its present object.
	private ItemViewSalesCellDisplayTableContextManager             inventoryViewTableControl;
	// Controller of the outgoing cart table, built with this panel as its listener; resetSales
	// points it at each new cart model.
	private OutgoingItemWindowDeductor                              salesTableControl;
	// Search action of iSearchField. Its search tweak, realtime flag, store filter, page size and
	// sort keys are changed by the view switches and toggles in this class.
	private InventoryQuickSearchFieldAction                         quicksearchAction;
	// Staff member recorded on new outgoing items; getSalesPersonInCharge falls back to the
	// logged-in user while this is null.
	private UserKeys                                                salesPersonInCharge;
	// Enclosing window, possibly null. Its title shows the customer or transaction number, dialogs
	// are parented to it, and after a successful sale it is hidden instead of the sale being reset
	// here.
	private JFrame                                                  fatherFrame;
	// Quick-contact action attached to customerIDField; CustomerLoader only tries to create a new
	// contact from the field text while this is set. resetSales replaces it.
	private CreateQuickContactAction                                enterCustomerAction;
	// Receives picture upload results and remembers which item displayMoreInfo last showed.
	private PictureUploadTracker                                    pictureTracker;
	// Last value read from ui.sales.cartview.category.display by switchScreenToDefault.
	private Boolean                                                 showCategories;
	// Admin policy admin.policy.sales.enable.deepaudit, read once when the components are created,
	// default false.
	private Boolean                                                 deepAuditMode;
	// Sales settings handed to the checkout actions, editors, pricing and cart control.
	private final SalesSettings                                     generalSalesSettings = HASettingsRegistry.loadSalesSettings();
	// Set by loadSalesWindow after the first build, so later calls return early instead of
	// building a second set of models, actions and listeners.
	private boolean                                                 inited;
	// Search result handler given this panel and the cart model. Its realtime block map is cleared
	// for one item after an editor dialog closes, and cleared fully when the search field loses
	// focus or a sale resets.
	private SalesViewStockSearchManipulator                         mani;
	private boolean                                                 loadedOnStart;

	// Builds the widgets, then wires models and actions for this transaction code. With a non-null
	// invoice, the invoice's customer and its order lines are loaded into the cart and the
	// checkout buttons are bound straight away.
	public SalesViewForSmallViewItemsPanel(final String transactionCode, final CustomerInvoice invoice) {
		// Starts the session from a new, empty insertion-ordered map rather than an existing cart.
		Map<Long, SalesPackBean> cartItems = new LinkedHashMap<Long, SalesPackBean>();
		initComponents();
		// Runs with the widgets already created, since it reads and configures them.
		createAllComponents(transactionCode, cartItems);
		if (invoice != null) {
			// The customer is attached before the order lines go in, so the cart already knows the
			// buyer when processInvoiceOrder runs.
			Customer c = new InvoiceOperations.LoadCustomerForInvoiceOperation(invoice).operate();
			processCustomer(c);
			salesShoppingCartModel.processInvoiceOrder(invoice);
			// Rebinds the checkout buttons to the filled cart and the current invoice state.
			updateButtonActionEvents();
			// Refreshes the total label once from the loaded cart's amount and item count.
			updateCartInfoDisplay(salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());
		}
	}

	// Wires models, actions and saved settings into the widgets made by initComponents, so it must
	// run after that. The order matters: the cart model is created before the cart controller that
	// takes it, mani before the search action that uses it, and the navigator model before the
	// grid takes it as model.
	private void createAllComponents(final String transactionCode, final Map<Long, SalesPackBean> cartItems) {
		// Hidden first; the restaurant-flow check below may show it again.
		attendantsButtonPanel.setVisible(false);
		HADataBinder.getBool("ui.sales.minimal.itemview", Boolean.FALSE);
		// Grid row height in pixels, default 110 here while the home and services views default to
		// 100.
		int cellHeight = HADataBinder.getInt("columns.pos.inventory.cellheight", 110);
		shopItemViewRenderer = new ShopItemViewGridListRenderer5();
		dividerPosition = 0;
		this.empty = new PlainThemePanel();
		empty.setIgnoreEdges(true);
		deepAuditMode = HADataBinder.getBool("admin.policy.sales.enable.deepaudit", Boolean.FALSE);
		// The cast requires salesBackPanel to carry the GroupLayout that initComponents gives it;
		// another layout would throw ClassCastException here.
		menuSwitcher = UIPanelManager.get("itemsview", (GroupLayout) salesBackPanel.getLayout());
		// Registers the items panel with the switcher so later fades can return to it.
		menuSwitcher.initFadable(itemsDisplayPanel);
		// In restaurant flow the customer button becomes Add Table... and the Attendants panel
		// appears.
		Boolean useTables = HADataBinder.getBool("ui.sales.pos.restuarant.flow", Boolean.FALSE);
		if (useTables) {
			openCustomersButton.setText("Add Table...");
			attendantsButtonPanel.setVisible(true);
		}

		// The cart model comes from UIContext for this transaction code and map; it has to exist
		// before OutgoingItemWindowDeductor and the search manipulator below are given it.
		salesShoppingCartModel = UIContext.get().getSalesSession(transactionCode, cartItems);
		inventoryNavigatorModel = SalesOfficerInventoryNavigatorModel.getInstance(transactionCode, 5);
		// This panel itself renders ShopItemView cells, returning the shared renderer's component.
		stockSearchResultsTable.setDefaultRenderer(ShopItemView.class, this);
		// The context manager receives the grid, its popup menu with heading, and the grid model.
		inventoryViewTableControl = new ItemViewSalesCellDisplayTableContextManager(stockSearchResultsTable, contextMenu, contextHeading,
		                                                                            inventoryNavigatorModel);
		configureStockPoolTableContextControl(inventoryViewTableControl);
		// The grid controller paints with the renderer created above.
		this.inventoryViewTableControl.setSalesItemRenderer(shopItemViewRenderer);
		// Cell width in pixels from settings, default 260; updateCols divides the panel width by
		// it.
		cellWidthAutoMark = HADataBinder.getInt("columns.pos.inventory.cellwidth", 260);
		stockSearchResultsTable.setRowHeight(cellHeight);
		// Admins read the touch setting globally and others per user, matching how
		// touchQuickButtonActionPerformed stores it.
		if (UIContext.get().isAdmin()) {
			boolean touch = HADataBinder.getBool("ui.sales.cartview.touch", Boolean.FALSE);
			touchQuickButton.setSelected(touch);
		} else {
			boolean touch = HADataBinder.getBoolByUser("ui.sales.cartview.touch", Boolean.FALSE);
			touchQuickButton.setSelected(touch);
		}

		// Number pad mode is on when either the per-user or the global key is true; later in this
		// method the button is set again from the per-user ui.sales.cartview.usenumberpad key, and
		// that later value is the one that stays.
		boolean usePad = HADataBinder.getBoolByUser("ui.sales.cartview.numberpad", Boolean.FALSE)
				|| HADataBinder.getBool("ui.sales.cartview.numberpad", Boolean.FALSE);
		useNumberPadToSellButton.setSelected(usePad);
		// The info panel starts as visible as the toggle is;
		// toggleProductInfoButtonActionPerformed keeps them in step afterwards.
		touchQuickPanel.setVisible(toggleProductInfoButton.isSelected());
		JTable outgoingItemsTable = outgoingSalesCartTable.getTable();
		// Cart table controller; it receives fatherFrame as it is at this moment, which is null
		// unless setFatherFrame ran before.
		salesTableControl = new OutgoingItemWindowDeductor(iSearchField, salesShoppingCartModel, inventoryNavigatorModel, detailedSaleButton,
		                                                   outgoingItemsTable, outgoingContextMenu, outgoingHeaderMenu, fatherFrame, this, generalSalesSettings);
		// Mouse-over selection is turned off for the cart table, as it is for the grid.
		salesTableControl.setDisableMouseOverSelectionEffect(true);
		// configure runs after the option above is set.
		salesTableControl.configure();
		// Until a real customer is chosen the buyer is the logged-in staff member as a customer;
		// CustomerLoader and isCustomerNullItem treat that as no customer.
		Customer currentCustomer = new StaffAsCustomerOperation(UIContext.get().loadCurrentUser()).operate();
		setCurrentCustomer(currentCustomer);
		// Initial hint on the status line.
		showMessageToSalesPerson("To Sell Quickly At Standard Rates, Scan Items to be sold, Click Fast Sales...");
		iSearchField.requestFocusInWindow();
		// Setting the action on the text field makes it run on Enter, while the document listener
		// added next sees each edit.
		this.enterCustomerAction = new CreateQuickContactAction(customerIDField, this);
		customerIDField.setAction(enterCustomerAction);
		customerIDField.getDocument().addDocumentListener(this.enterCustomerAction);
		this.pictureTracker = new PictureUploadTracker();
		// Web mode and the tracker make uploads from the picture frame reach
		// PictureUploadTracker.onUploadEnded.
		selectedItemPictureFrame.setWebModeEnabled(true);
		selectedItemPictureFrame.setPictureUploadFeedback(pictureTracker);
		selectedItemPictureFrame.setFileUploadInfoLabel(null);
		// Subscribes to database, cloud, online-order and login events, which onUIEventPropagated
		// handles.
		UIContext.get().registerPropagationEvent(UIPropagationMode.DATABASE_DOWN, this);
		UIContext.get().registerPropagationEvent(UIPropagationMode.DATABASE_UP, this);
		UIContext.get().registerPropagationEvent(UIPropagationMode.CLOUD_UP, this);
		UIContext.get().registerPropagationEvent(UIPropagationMode.CLOUD_DOWN, this);
		UIContext.get().registerPropagationEvent(UIPropagationMode.ONLINE_ORDERS_ALERT, this);
		UIContext.get().registerPropagationEvent(UIPropagationMode.LOGIN, this);
		// Realtime search is stored per user; the toggle and the search action start from the same
		// value.
		boolean searchRealtime = HADataBinder.getBoolByUser("search.realtime.at.sales", Boolean.FALSE);
		triggerRealtimeSearchButton.setSelected(searchRealtime);
		// A stored mode other than BULK_DISCOUNT, compared ignoring case, selects both edit
		// toggles; for example UNIT_DISCOUNT selects them and bulk_discount leaves them off.
		String salesMode = HADataBinder.get("sales.discount.mode", "BULK_DISCOUNT");
		if (!salesMode.equalsIgnoreCase("BULK_DISCOUNT")) {
			editBeforeSaleButton.setSelected(true);
			editBeforeSaleButton1.setSelected(true);
		}

		// The stored theme object is cast to HarmonyThemes, and a null value falls back to
		// LeafGreen.
		HarmonyThemes hth = (HarmonyThemes) HADataBinder.getObject("ui.general.theme.color.object", HarmonyThemes.LeafGreen);
		if (hth == null) {
			hth = HarmonyThemes.LeafGreen;
		}

		// The fast sale panel and its text take the theme's colour code and foreground.
		fastSaleButtonPanel.setThemeKey(hth.getColorCode());
		fastSaleButton.setForeground(hth.getForeground());
		boolean doNotPrint = HADataBinder.getBoolByUser("receipt.cancel.print.afterpost", Boolean.FALSE);
		dontPrintButton.setSelected(doNotPrint);
		// mani is created before the search action because it is passed to its constructor.
		mani = new SalesViewStockSearchManipulator(this);
		mani.setSalesModel(salesShoppingCartModel);
		// Loads the search tweak named by inventory.search.system, default default.
		InventoryDeepSearchTweakRegistry treg = InventoryDeepSearchTweakRegistry.get();
		String tweaksettings = HADataBinder.get("inventory.search.system", "default");
		InventoryDeepSearchTweak tweakops = treg.loadTweak(tweaksettings);
		// The search action gets the grid model, mani and the registry tweak.
		quicksearchAction = new InventoryQuickSearchFieldAction(inventoryNavigatorModel, mani, tweakops);
		// Users bound to a logical store only search that store; for others the store id is null.
		if (UIContext.get().isLogicalStoreUser()) {
			quicksearchAction.setStoreId(UIContext.get().getLogicalStoreId());
		} else {
			quicksearchAction.setStoreId(null);
		}

		// Search result page size, default 25.
		Integer searchPage = HADataBinder.getInt("default.search.result.size", 25);
		quicksearchAction.setTotalMaxResults(searchPage);
		quicksearchAction.setRealtime(searchRealtime);
		// Replaces the registry tweak given to the constructor with a local-store-only tweak;
		// switchToServicesView swaps in a services-only tweak and the home view restores this one.
		quicksearchAction.setTweakops(new LocalStoreOnlySearchTweak());
		quicksearchAction.setiSearchField(iSearchField);
		// Adds the key bindings from KeyBindingFromSearchConfigurer to the search field, with this
		// panel as target.
		new KeyBindingFromSearchConfigurer().addBindings(iSearchField, this);
		// Enter in the search field runs the quick search action.
		this.iSearchField.setAction(quicksearchAction);
		// The cart table gets the cart model, with this panel listening for its changes.
		configureOutgoingSalesTable(salesShoppingCartModel);
		// The grid starts on an empty list operation; switchScreenToDefault, queued by
		// loadSalesWindow, later loads the latest items.
		AbstractReadListOperation<ShopItemView> topItems = (AbstractReadListOperation) new ListShopItemsForInventoryOperation.ListEmptyShopItemForInventoryOperations();
		inventoryNavigatorModel.setOps(topItems);
		this.stockSearchResultsTable.setModel(inventoryNavigatorModel);

		// Recalculates the grid's column count on each model change event.
		inventoryNavigatorModel.addTableModelListener(new TableModelListener() {
			public void tableChanged(TableModelEvent e) {
				updateCols();
			}
		});

		addActionToReturnField();
		// The category table takes this panel as listener and is filled at once.
		salesCategoryLayoutTable1.configure(this);
		salesCategoryLayoutTable1.refresh();
		openMenuesButton.setSelected(true);
		// This per-user value overrides the number pad state set earlier in this method.
		boolean usernumberpad = HADataBinder.getBoolByUser("ui.sales.cartview.usenumberpad", Boolean.FALSE);
		useNumberPadToSellButton.setSelected(usernumberpad);
		boolean directscan = HADataBinder.getBoolByUser("ui.sales.cartview.directscan", Boolean.FALSE);
		directScanToOutCheck.setSelected(directscan);
		// Instant promotions default to on for users without a stored value.
		boolean enableInsantPromoVe = HADataBinder.getBoolByUser("ui.sales.cartview.instant.promo", Boolean.TRUE);
		enableInstantPromoCheck.setSelected(enableInsantPromoVe);
		// Shows a zero total before anything is in the cart.
		updateCartInfoDisplay(0L, 0.0);
		this.sjcom = new SimpleJListEmbedChoiceInputPanel<Customer>();
		sjcom.setListRenderer(new SimpleJListEmbedChoiceInputPanel.ChoiceItemRenderer() {
			@Override
			public String renderItem(Object o) {
				Customer c = (Customer) o;
				// Two-line HTML entry: name and mobile phone, then the reference number.
				return "<html>" + c.getCustomerName() + " | " + c.getMobilePhone() + "<br/>ID: " + c.getReferenceNo() + "</html>";
			}
		});
		sjcom.setSelectionListener(new SimpleJListChoiceInputWithComplexPanel.ListItemSelectionManager() {
			@Override
			public void onSelectedItem(Object selected) {
				Customer c = (Customer) selected;
				// Highlighting a customer applies it at once through onCustomerInfo, which may
				// also start checkout.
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
	}

	@Override
	public boolean isRealtimeSearchEnabled() {
		return this.triggerRealtimeSearchButton.isSelected();
	}

	@Override
	public void onCustomerInfo(Customer c) {
		processCustomer(c);
		if (HADataBinder.getBoolByUser("checkout.on.enterkey", false)) {
			if (!salesShoppingCartModel.getListOfAllItemsInOutGoingCart().isEmpty()) {
				// The checkout action gets a new CustomerLoader, so the buyer is resolved when
				// checkout runs.
				HarmonyActionExecutor exec = new HarmonyActionExecutor();
				exec.executeAction(new CheckOutSalesAction(salesShoppingCartModel, new CustomerLoader(), this, generalSalesSettings));
			}
		}
	}

	// Also refreshes the version and user line in the status bar, which needs a non-null user.
	public void setSalesPersonInCharge(UserKeys salesPersonIn) {
		this.salesPersonInCharge = salesPersonIn;
		setLoggedInUser(salesPersonIn);
	}

	// Falls back to the logged-in user when no sales person was set.
	public UserKeys getSalesPersonInCharge() {
		if (this.salesPersonInCharge == null) {
			return UIContext.get().loadCurrentUser();
		}

		return this.salesPersonInCharge;
	}

	@Override
	public void showOutgoing() {
		switchUserButtonActionPerformed(null);
	}

	/**
	 * Creates new form SalesViewForSmallViewItemsPanel
	 */
	public SalesViewForSmallViewItemsPanel() {
		initComponents();
	}

	// Wires the panel once and queues the default screen; repeated calls return at the inited
	// check.
	public void loadSalesWindow(final String transactionCode, final Map<Long, SalesPackBean> cartItems) {
		System.out.println("Initing agains....");
		if (inited) {
			return;
		}

		createAllComponents(transactionCode, cartItems);
		switchScreenToDefault();
		// Set only after the build returns, so a build that throws can be tried again.
		inited = true;
	}

	// Settings are read while the window is built; nothing is left to initialize.
	@Override
	public void initializeSettings() {
	}

	@Override
	public DataViewingComponent getPOSWindowReference() {
		return this;
	}

	// This panel has no store choice or unit auto-pricing, so those are not used.
	@Override
	public void loadSalesWindow(String transactionCode, Map<Long, SalesPackBean> cartItems, StoreCell c, boolean autoPriceUnits) {
		loadSalesWindow(transactionCode, cartItems);
	}

	public void setLoggedInUser(UserKeys user) {
		// Reads software.version from the about resource bundle; a missing bundle or key throws
		// MissingResourceException, and a version shorter than three characters throws
		// StringIndexOutOfBoundsException.
		String version = ResourceBundle.getBundle("about").getString("software.version");
		// Splits after three characters: a version 123456 reads as 123, build 456.
		String versionname = version.substring(0, 3) + ", build " + version.substring(3);
		loggedInUserLabel1.setText(L.say("Software Version: #1 - Logged In User: #2",
		                                 new String[]{versionname, user.getFullname()}));
	}

	// Installs keyboard shortcuts on the cart search box, the grid, the customer field and the
	// inner container, so barcode entry and Ctrl+F work from each of them.
	public void addActionToReturnField() {
		FadeTextField field = outgoingSalesCartTable.getSearchBoxField();
		// Enter: look up the typed bar code in the outgoing cart
		field.getInputMap(0).put(KeyStroke.getKeyStroke(10, 0), "findFromOut");
		field.getActionMap().put("findFromOut", new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent ae) {
				// Each item whose barcode matches is located in the cart by its item id; the box
				// is cleared only when there is at least one match, so an unknown code stays in
				// the box.
				String barcode = field.getText();
				List<ShopItemView> itemsMatch = (List) new LocateShopItemViewByBarCodeOperation(barcode).operate();
				for (ShopItemView shopItemView : itemsMatch) {
					salesShoppingCartModel.findByCode(shopItemView.getItemId());
					field.setText("");
				}
				// Returns focus to the item search for the next scan.
				iSearchField.requestFocus();
			}
		});
		// Ctrl+F: jump back to the item search field
		field.getInputMap(0).put(KeyStroke.getKeyStroke(70, 2), "focusSearch");
		field.getActionMap().put("focusSearch", new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent ae) {
				iSearchField.requestFocus();
			}
		});
		// The same search key bindings go on the cart box, the grid and the customer field.
		KeyBindingFromSearchConfigurer dd = new KeyBindingFromSearchConfigurer();
		dd.addBindings(field, this);
		dd.addBindings(stockSearchResultsTable, this);
		dd.addBindings(customerIDField, this);
		// Ctrl+F from the customer field or the grid also jumps back to the item search.
		customerIDField.getInputMap(0).put(KeyStroke.getKeyStroke(70, 2), "focusSearch");
		customerIDField.getActionMap().put("focusSearch", new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent ae) {
				iSearchField.requestFocus();
			}
		});
		stockSearchResultsTable.getInputMap(0).put(KeyStroke.getKeyStroke(70, 2), "focusSearch");
		stockSearchResultsTable.getActionMap().put("focusSearch", new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent ae) {
				iSearchField.requestFocus();
			}
		});
		// The inner container gets the bindings as well, with an extra argument passed as given.
		dd.addBindings(salesInnerParentContainer, this, 2);
	}

	// Makes a random 24-character session key, stored in UIContext and in the per-user
	// current.session setting; resetSales calls this for each new sale.
	private void generateNewSessionNo() {
		String currentSessionNo = CommonRandomNoUtils.generateKey(24);
		UIContext.get().putKey("SALES_SESSION_NO", currentSessionNo);
		HADataBinder.setByUser("current.session", currentSessionNo);
	}

	@Override
	public void loadPanelResources() {
		super.loadPanelResources();
		// Replaces any sales person set earlier.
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
    // Saved-invoice list created on the first click of Saved Carts and shown in the upper pane;
    // login, deletes, resets, searches and the attendants dialog act on it only when it exists.
    private PlainCustomerInvoiceListPanelforPOS cInvoice;
    // Status line at the bottom; plain messages keep its current colour and notified messages turn
    // it black.
    private JLabel messageLabel;
    // Vertical split pane: upper pane for categories, invoices or tables, lower pane for the item
    // grid.
    private JSplitPane posInventorySectionSplitPane;
    // Shows or hides the category buttons and stores that choice in
    // ui.sales.cartview.category.display.
    private JToggleButton toggleCategoryDashboardButton;

    // Restores the saved view: category visibility, divider position and the last list shown,
    // stock or services.
    private void switchScreenToDefault() {
        // Everything below is queued on the event thread, so this method returns before the
        // settings are read or the table model is replaced.
        Runnable run = new Runnable() {
            @Override
            public void run() {
                // Result page size applied to the list operation.
                Integer searchPage = HADataBinder.getInt("default.search.result.size", 25);
                showCategories = HADataBinder.getBool("ui.sales.cartview.category.display", false);
                toggleCategoryDashboardButton.setSelected(showCategories);
                salesCategoryLayoutTable1.setVisible(showCategories);

                dividerPosition = HADataBinder.getIntByUser("inventory.posview.row.divider", 150);
                // Category columns come from the UI settings. A resize weight of 1 gives extra
                // height to the upper pane when the window grows.
                int columnCount = UIContext.get().loadUISettings().getNoOfItemsInCartView();
                if (showCategories) {
                    salesCategoryLayoutTable1.setColumnCount(columnCount);
                    posInventorySectionSplitPane.setDividerLocation(dividerPosition);
                    posInventorySectionSplitPane.setResizeWeight(1);
                }

                // last.screen holds 1 after the stock view and 3 after the services view; another
                // value leaves the empty list from createAllComponents.
                String prefScreen = HADataBinder.get("last.screen", "1");

                if (prefScreen.equalsIgnoreCase("1")) {
                    // Exempting raw materials switches to stock-only list operations.
                    boolean exemptRawMaterials = HADataBinder.getBool("default.search.exempt.rawmaterial", false);

                    AbstractReadListOperation<ShopItemView> topItems;
                    // Logical store users see only their store's latest items.
                    if (UIContext.get().isLogicalStoreUser()) {
                        String logicStore = UIContext.get().getLogicalStoreId();
                        if (exemptRawMaterials) {
                            topItems = (AbstractReadListOperation) new ListShopItemsForInventoryOperation.ListLatestStockOnlyForShopItemByStoreIdOperations(logicStore);
                            topItems.setMaxCount(searchPage);
                        } else {
                            topItems = (AbstractReadListOperation) new ListShopItemsForInventoryOperation.ListLatestShopItemForInventoryByStoreIdOperations(logicStore);
                            topItems.setMaxCount(searchPage);
                        }
                    } else {
                        if (exemptRawMaterials) {
                            topItems = (AbstractReadListOperation) new ListShopItemsForInventoryOperation.ListLatestStockOnlyForShopItemForInventoryOperations();
                            topItems.setMaxCount(searchPage);
                        } else {
                            topItems = (AbstractReadListOperation) new ListShopItemsForInventoryOperation.ListLatestShopItemForInventoryOperations();
                            topItems.setMaxCount(searchPage);
                        }
                    }

                    // The grid is given the model again after its operation changes.
                    inventoryNavigatorModel.setOps(topItems);
                    stockSearchResultsTable.setModel(inventoryNavigatorModel);
                } else if (prefScreen.equalsIgnoreCase("3")) {

                    // Services view: lists service items only, with the same page size.
                    AbstractReadListOperation<ShopItemView> topItems = (AbstractReadListOperation) new ListShopItemsForInventoryOperation.ListShopServicesShopItemForInventoryOperations();
                    topItems.setMaxCount(searchPage);
                    inventoryNavigatorModel.setOps(topItems);
                    stockSearchResultsTable.setModel(inventoryNavigatorModel);
                }
            }
        };
        // Queued on the Swing event thread, so this method returns before the settings are read.
        SwingUtilities.invokeLater(run);

    }

    @Override
    public JToolBar getModuleMenuPanel() {
        return null;
    }

    @Override
    public void showCategories() {
        toggleCategoryDashboardButtonActionPerformed(null);
    }

    @Override
    public void showServices() {
        CustomerLoader loader = new CustomerLoader();
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        DetailSalesAction dSell = new DetailSalesAction(this.salesShoppingCartModel, loader, this, generalSalesSettings);
        dSell.setFatherFrame(this.fatherFrame);
        dSell.setInvoice(this.currentInvoice);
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

    @Override
    public boolean searchOtherComponents(boolean realtime, String search) {
        if (cInvoice != null) {
            if (cInvoice.isVisible()) {
                cInvoice.setSearch(search);
            }
        }
        return false;
    }

    @Override
    public String getPropagationId() {
        return "sales-module";
    }

    @Override
    public void onUIEventPropagated(Object elementId, UIPropagationMode mode) {
        switch (mode) {
            case ONLINE_ORDERS_ALERT:
                try {
                // elementId is parsed as a whole number, so a value of 3 shows 3 Orders From
                // Customers...; a non-numeric value is logged and nothing is shown.
                showNotifiedMessageToSalesPersonWithIcon(Integer.parseInt(elementId + "") + " Orders From Customers Was Just Received. Open Orders To Track Them", "kobobit_blue24.png");
                } catch (NumberFormatException numberFormatException) {
                    Global.log(this, numberFormatException, "could not convert value: " + elementId);
                }

                break;
            case DATABASE_DOWN:
                // With the database down both checkout buttons are disabled until DATABASE_UP
                // enables them again.
                messageLabel.setForeground(Color.black);
                fastSaleButton.setEnabled(false);
                detailedSaleButton.setEnabled(false);
                break;
            case CLOUD_DOWN:
                // A cloud outage resets the web connection.
                UIContext.get().resetWebConnection();
                break;
            case DATABASE_UP:
                fastSaleButton.setEnabled(true);
                detailedSaleButton.setEnabled(true);
                break;
            case LOGIN:
                // A new login makes the logged-in user the sales person and clears the
                // saved-invoice list.
                loggedInUserLabel.setText("Lock Your Screen");
                UserKeys salesPerson = UIContext.get().loadCurrentUser();

                this.setSalesPersonInCharge(salesPerson);

                if (cInvoice != null) {
                    cInvoice.reset();
                }
                break;
            case KOBOBIT_PAYMENT_STREAM:
                // The payment event carries a PaymentTrack; its customer id and valid amount are
                // shown.
                PaymentTrack kpay = (PaymentTrack) elementId;
                showNotifiedMessageToSalesPersonWithIcon("Customer with Mobile No: " + kpay.getCustomerId()
                        + " just sent in " + CommonDataUtils.formatToOrdinaryViewable(kpay.getAmountValid()), "kobobit24.png");
                break;
        }
    }

    @Override
    public final void showMessageToSalesPerson(String message, Object... params) {
        messageLabel.setText(L.sayInHTML(message, params));
        messageLabel.setIcon(ImageResources.get().findIcon("notification24.png"));
    }

    // Same, with a named icon looked up in the image resources.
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
        // Resolves to the icon overload, with an empty icon name and no parameters.
        showMessageToSalesPerson(message, "", new Object[0]);
    }

    @Override
    public final void showNotifiedMessageToSalesPerson(String message, Object... params) {
        messageLabel.setText(L.sayInHTML(message, params));
        messageLabel.setIcon(ImageResources.get().findIcon("notification24.png"));
        messageLabel.setForeground(Color.black);
    }

    // Notified message with a named icon, also in black.
    public final void showNotifiedMessageToSalesPersonWithIcon(String message, String iconset, Object... params) {
        messageLabel.setText(L.sayInHTML(message, params));
        messageLabel.setIcon(ImageResources.get().findIcon(iconset));
        messageLabel.setForeground(Color.black);
    }

    @Override
    public final void showNotifiedMessageToSalesPerson(String message) {
        // Resolves to the varargs overload, so the empty string is passed as a message parameter,
        // not as an icon.
        showNotifiedMessageToSalesPerson(message, "");
    }

    public final void showNotifiedMessageToSalesPersonWithIcon(String message, String iconset) {
        // The empty string goes in as a message parameter.
        showNotifiedMessageToSalesPersonWithIcon(message, iconset, "");
    }

    // Registers this panel for the grid's UI, trigger and selection callbacks and turns off the
    // mouse-over effect before configure runs.
    private void configureStockPoolTableContextControl(ItemViewSalesCellDisplayTableContextManager control) {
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

    // Installs the cart model in the cart table and registers this panel so tableChanged refreshes
    // totals; resetSales calls it again for each new cart model.
    private void configureOutgoingSalesTable(SalesShoppingCartPackTableModel salesModel) {
        outgoingSalesCartTable.getTable().setModel(salesModel);
        salesModel.addTableModelListener(this);
        outgoingSalesCartTable.setIgnoreRenderer(false);
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        if (enableInstantPromoCheck.isSelected()) {
            this.salesShoppingCartModel.computePromoProducts(generalSalesSettings);
        }
        updateCartInfoDisplay(salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());
    }

    @Override
    public void onInputProvided(JComponent provider, Object holdingobject, Double input) {


        if (provider instanceof EmbeddedSimpleNumberInputField) {

            // Only positive quantities are added; zero and negative entries take the removal
            // path below.
            if (input != null && input > 0d) {
                // For example an entry of 3 adds 3 units through updateCartSale.
                ShopItemView item = (ShopItemView) holdingobject;
                if (item != null) {
                    updateCartSale(item, input);
                }


            } else {

                // a non-positive entry removes that quantity from the cart
                ShopItemView item = (ShopItemView) holdingobject;
                if (item != null && input != null) {
                    // The sign is flipped, so an entry of -2 asks removeCartSale to return 2
                    // units.
                    removeCartSale(item, -input);
                }
            }
        }

        if (provider == cashPad) {
            if (cashPad != null) {
                // longValue truncates, so a pad entry of 0.5 is ignored; for larger entries one
                // unit is removed and the quantity is then set to the entry through setCartSale.
                if (input != null && input.longValue() > 0L) {

                    ShopItemView item = (ShopItemView) cashPad.getObjectInView();
                    if (item != null) {

                        this.removeCartSale(item, 1d);
                        this.setCartSale(item, input);
                    }
                }

            }
        }


    }
    // Saved invoice loaded into the cart, or null. Checkout and save actions receive it; saving,
    // fast pay, a successful sale and resetSales clear it.
    private CustomerInvoice currentInvoice;
    // Number pad whose entries onInputProvided treats as absolute quantities.
    private BasicNumberInputPad cashPad;

    // Customer picker: outside restaurant flow it opens the address table at 700 by 700 and
    // applies the chosen customer; in restaurant flow it only refocuses the search.
    private class ChooseCustomerAtSalesAction extends HAExtendedUIPluginAction {

        public ChooseCustomerAtSalesAction() {
            super("", "customer_dark32.png");
            // Runs on the Swing event thread, where it shows a dialog and updates widgets.
            setRunInAwtThread(true);
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            ops.setFatherFrame(fatherFrame);
            Boolean useTables = HADataBinder.getBool("ui.sales.pos.restuarant.flow", false);
            if (!useTables) {
                CustomerAddressQuickTable qt = new CustomerAddressQuickTable();
                Customer cc = (Customer) ops.takeInputBeforeContinue(qt, 700, 700);
                if (cc != null) {
                    processCustomer(cc);
                }
            }
            iSearchField.requestFocus();
        }
    }

    @SuppressWarnings("unchecked")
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
        invoiceItemButton = new javax.swing.JButton();
        overrideWebstoreButton1 = new javax.swing.JToggleButton();
        productNameLabel = new javax.swing.JLabel();
        productInfoDisplayPanel = new RoundedBlackPanel();
        customerInfoLabel = new javax.swing.JButton();
        salesModeToggleGroup = new javax.swing.ButtonGroup();
        addServicesPriceButton = new javax.swing.JButton();
        checkoutMoreButton = new javax.swing.JButton();
        uiSettingsPanel = new Theme_F9F9F9_HarmonyPanel();
        jLabel1 = new javax.swing.JLabel();
        jToolBar3 = new javax.swing.JToolBar();
        enableInstantPromoCheck = new javax.swing.JToggleButton();
        directScanToOutCheck = new javax.swing.JToggleButton();
        useNumberPadToSellButton = new javax.swing.JToggleButton();
        editBeforeSaleButton = new javax.swing.JToggleButton();
        touchQuickButton = new javax.swing.JToggleButton();
        toggleProductInfoButton = new javax.swing.JToggleButton();
        dontPrintButton = new javax.swing.JToggleButton();
        queryOrderingCombo = new javax.swing.JComboBox<>();
        jLabel13 = new javax.swing.JLabel();
        jToolBar2 = new javax.swing.JToolBar();
        saveInvoiceButton = new javax.swing.JButton();
        touchQuickPanel = new PlainThemePanel();
        roundedBlackPanel3 = new RoundedBlackPanel();
        productRemarkLabel = new javax.swing.JLabel();
        selectedItemPictureFrame = new com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel();
        salesInnerParentContainer = new TGrayThemeSimplePanel();
        basicPOSOptoionsPanel = new TGrayThemeSimplePanel();
        messageLabel = new javax.swing.JLabel();
        jToolBar8 = new javax.swing.JToolBar();
        changeQuickSettings = new javax.swing.JButton();
        loggedInUserLabel = new javax.swing.JLabel();
        loggedInUserLabel1 = new javax.swing.JLabel();
        salesBackPanel = new Theme_F9F9F9_HarmonyPanel();
        outgoingSalesCartTable = new OutgoingSalesItemsDisplayTablePanel();
        posInventorySectionSplitPane = new javax.swing.JSplitPane();
        salesCategoryLayoutTable1 = new com.daldevex.harmony.salespoint.forms.SalesCategoryLayoutTable();
        itemsDisplayPanel = new PlainThemePanel();
        itemTableScrollPane = new javax.swing.JScrollPane();
        // cells are always rendered transparent so the panel behind shows through
        stockSearchResultsTable = new javax.swing.JTable(){public Component prepareRenderer
            (TableCellRenderer renderer, int row, int column){Component c = super.prepareRenderer(renderer,row,
                    column);if (c instanceof JComponent) {boolean isOpaque =rowSelectionAllowed && getSelectedRow() == row;
            ((JComponent)c).setOpaque(false);}return c;}};
        plainThemePanel1 = new PlainThemePanel();
        iSearchField = new com.daldevex.salespoint.gui.desktop.components.inputs.SmallFadeTextField();
        attendantsButtonPanel1 = new RoundedBlackPanel();
        jToolBar12 = new javax.swing.JToolBar();
        scanSearchButtonA = new javax.swing.JButton();
        customerButtonPanel = new RoundedBlackPanel();
        jToolBar11 = new javax.swing.JToolBar();
        openCustomersButton = new javax.swing.JButton();
        customerIDField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        clearCustomerButton = new javax.swing.JButton();
        jToolBar6 = new javax.swing.JToolBar();
        triggerRealtimeSearchButton = new javax.swing.JToggleButton();
        inventoryLookupButton = new javax.swing.JButton();
        salesHomeView = new javax.swing.JButton();
        switchToServicesButton = new javax.swing.JButton();
        toggleCategoryDashboardButton = new javax.swing.JToggleButton();
        filler1 = new javax.swing.Box.Filler(new java.awt.Dimension(22, 0), new java.awt.Dimension(22, 0), new java.awt.Dimension(22, 32767));
        editBeforeSaleButton1 = new javax.swing.JToggleButton();
        hardwareSettingsButton = new javax.swing.JButton();
        systemSettingsButton = new javax.swing.JButton();
        switchUserButton = new javax.swing.JButton();
        addPictureButton = new javax.swing.JButton();
        detailedSalesButtonPanel = new RoundedBlackPanel();
        jToolBar5 = new javax.swing.JToolBar();
        detailedSaleButton = new javax.swing.JButton();
        ordersListButtonPanel = new RoundedBlackPanel();
        jToolBar7 = new javax.swing.JToolBar();
        invoicesOpenButton = new javax.swing.JButton();
        saveSalesButton = new javax.swing.JButton();
        deleteInvoiceButton = new javax.swing.JButton();
        attendantsButtonPanel = new RoundedBlackPanel();
        jToolBar9 = new javax.swing.JToolBar();
        attendantsDashboardButton = new javax.swing.JButton();
        resetButtonPanel = new RoundedBlackPanel();
        jToolBar10 = new javax.swing.JToolBar();
        resetButton = new javax.swing.JButton();
        exitAppButtonPanel = new RoundedBlackPanel();
        jToolBar13 = new javax.swing.JToolBar();
        exitAppButton = new javax.swing.JButton();
        numberPadPanel = new RoundedBlackPanel();
        outgoingCartItemTotalPriceLabel = new TGrayThemeLabel();
        fastSaleButtonPanel = new RoundedBlackPanel();
        jToolBar1 = new javax.swing.JToolBar();
        fastSaleButton = new javax.swing.JButton();
        fastPayButtonPanel1 = new RoundedBlackPanel();
        jToolBar4 = new javax.swing.JToolBar();
        fastPayposButton1 = new javax.swing.JButton();

        // The grid context menu: a heading item, a separator and Add To Sales.
        contextHeading.setText("Item");
        contextMenu.add(contextHeading);
        contextMenu.add(jSeparator1);

        sellItem.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        sellItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cart1_32.png"))); // NOI18N
        sellItem.setText("Add To Sales");
        sellItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sellItemActionPerformed(evt);
            }
        });
        contextMenu.add(sellItem);

        // Heading of the cart's context menu; the cart controller receives it.
        outgoingHeaderMenu.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        outgoingHeaderMenu.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/spacer32.png"))); // NOI18N
        outgoingHeaderMenu.setText("Item");
        outgoingContextMenu.add(outgoingHeaderMenu);
        outgoingContextMenu.add(jSeparator2);

        mobilePayOrCashButton.setFont(new java.awt.Font("Segoe UI", 0, 12)); // NOI18N
        mobilePayOrCashButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile_pay24.png"))); // NOI18N
        mobilePayOrCashButton.setMnemonic('c');
        mobilePayOrCashButton.setToolTipText("Post");
        // Starts disabled; updateButtonActionEvents gives it an action, and Swing's setAction also
        // copies the action's enabled state onto the button.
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

        thumbViewButton.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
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

        // setAction makes CancelSalesAction the click handler; the icon and text set after it
        // replace what the action supplied, and the listener added below runs as well.
        resetAllChannelsButton.setAction(new CancelSalesAction());
        resetAllChannelsButton.setBackground(new java.awt.Color(255, 51, 51));
        resetAllChannelsButton.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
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

        invoiceItemButton.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        invoiceItemButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/invoicefile32.png"))); // NOI18N
        invoiceItemButton.setToolTipText("Display Untreated Invoices...");
        invoiceItemButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
        invoiceItemButton.setFocusable(false);
        invoiceItemButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        invoiceItemButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        invoiceItemButton.setOpaque(false);
        invoiceItemButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                invoiceItemButtonActionPerformed(evt);
            }
        });

        overrideWebstoreButton1.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        overrideWebstoreButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cartncancel16.png"))); // NOI18N
        overrideWebstoreButton1.setText("Open Carton");
        overrideWebstoreButton1.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 5, 2, 5));
        overrideWebstoreButton1.setEnabled(false);
        overrideWebstoreButton1.setFocusable(false);
        overrideWebstoreButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                overrideWebstoreButton1ActionPerformed(evt);
            }
        });

        productNameLabel.setFont(new java.awt.Font("Segoe UI", 1, 13));
        productNameLabel.setForeground(new java.awt.Color(255, 255, 255));
        productNameLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        productNameLabel.setText("Product Item Dashboard");
        productNameLabel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 10));

        productInfoDisplayPanel.setThemeKey("282828");

        javax.swing.GroupLayout productInfoDisplayPanelLayout = new javax.swing.GroupLayout(productInfoDisplayPanel);
        productInfoDisplayPanel.setLayout(productInfoDisplayPanelLayout);
        productInfoDisplayPanelLayout.setHorizontalGroup(
            productInfoDisplayPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 685, Short.MAX_VALUE)
        );
        productInfoDisplayPanelLayout.setVerticalGroup(
            productInfoDisplayPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 26, Short.MAX_VALUE)
        );

        // Built while fatherFrame is still null.
        customerInfoLabel.setAction(new OpenCustomerRecordsAction(fatherFrame, this));
        customerInfoLabel.setFont(new java.awt.Font("Segoe UI", 0, 11));
        customerInfoLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/customer_search16.png")));
        customerInfoLabel.setText("Customer...");
        customerInfoLabel.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
        customerInfoLabel.setFocusable(false);
        customerInfoLabel.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        customerInfoLabel.setOpaque(false);

        addServicesPriceButton.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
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
        checkoutMoreButton.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        checkoutMoreButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cartn16.png"))); // NOI18N
        checkoutMoreButton.setText("Web Checkout...");
        checkoutMoreButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 5, 2, 5));
        // Enabled by onItemSelected for items sold online, disabled again by resetSales.
        checkoutMoreButton.setEnabled(false);
        checkoutMoreButton.setFocusable(false);
        checkoutMoreButton.setMargin(new java.awt.Insets(2, 7, 2, 7));
        checkoutMoreButton.setOpaque(false);
        checkoutMoreButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkoutMoreButtonActionPerformed(evt);
            }
        });

        // Quick settings panel, shown as a dialog from the status bar's settings button.
        uiSettingsPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(15, 15, 5, 15));
        uiSettingsPanel.setIgnoreAutoComponentSettings(true);

        jLabel1.setFont(new java.awt.Font("Segoe UI", 1, 11));
        jLabel1.setText("POS UI Settings");

        jToolBar3.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar3.setFloatable(false);
        jToolBar3.setOrientation(javax.swing.SwingConstants.VERTICAL);
        jToolBar3.setOpaque(false);

        enableInstantPromoCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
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
        // The option toggles stack vertically in this toolbar.
        jToolBar3.add(enableInstantPromoCheck);

        directScanToOutCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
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

        useNumberPadToSellButton.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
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

        editBeforeSaleButton.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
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

        touchQuickButton.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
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

        toggleProductInfoButton.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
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

        dontPrintButton.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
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

        queryOrderingCombo.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        // Sort keys for search results; the combo's action passes the chosen key to the search
        // action.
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

        jLabel13.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        jLabel13.setText("Order Results By...");

        // Settings panel: heading, the toggle column, then the sort label and combo at the bottom.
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

        jToolBar2.setFloatable(false);
        jToolBar2.setOpaque(false);

        saveInvoiceButton.setBackground(new java.awt.Color(195, 196, 195));
        saveInvoiceButton.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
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

        roundedBlackPanel3.setBorder(javax.swing.BorderFactory.createEmptyBorder(8, 1, 4, 1));
        roundedBlackPanel3.setThemeKey("F9F9F9");

        productRemarkLabel.setFont(new java.awt.Font("Segoe UI", 0, 11));
        productRemarkLabel.setText("-");
        productRemarkLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        productRemarkLabel.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 1, 1, 10));

        javax.swing.GroupLayout selectedItemPictureFrameLayout = new javax.swing.GroupLayout(selectedItemPictureFrame);
        selectedItemPictureFrame.setLayout(selectedItemPictureFrameLayout);
        selectedItemPictureFrameLayout.setHorizontalGroup(
            selectedItemPictureFrameLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 103, Short.MAX_VALUE)
        );
        selectedItemPictureFrameLayout.setVerticalGroup(
            selectedItemPictureFrameLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 92, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout roundedBlackPanel3Layout = new javax.swing.GroupLayout(roundedBlackPanel3);
        roundedBlackPanel3.setLayout(roundedBlackPanel3Layout);
        roundedBlackPanel3Layout.setHorizontalGroup(
            roundedBlackPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, roundedBlackPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(productRemarkLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(selectedItemPictureFrame, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(6, 6, 6))
        );
        roundedBlackPanel3Layout.setVerticalGroup(
            roundedBlackPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(roundedBlackPanel3Layout.createSequentialGroup()
                .addGroup(roundedBlackPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(productRemarkLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(selectedItemPictureFrame, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(3, 3, 3))
        );

        // touchQuickPanel wraps the product card with the remark text and the picture frame.
        javax.swing.GroupLayout touchQuickPanelLayout = new javax.swing.GroupLayout(touchQuickPanel);
        touchQuickPanel.setLayout(touchQuickPanelLayout);
        touchQuickPanelLayout.setHorizontalGroup(
            touchQuickPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(roundedBlackPanel3, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        touchQuickPanelLayout.setVerticalGroup(
            touchQuickPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(roundedBlackPanel3, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Panel-level look; the shown listener puts focus on the search field when the panel
        // appears.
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

        // Status line starts red with a placeholder; messages replace its text and icon.
        messageLabel.setFont(new java.awt.Font("Segoe UI", 3, 11)); // NOI18N
        messageLabel.setForeground(new java.awt.Color(255, 51, 51));
        messageLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/notification16.png"))); // NOI18N
        messageLabel.setText("---");

        jToolBar8.setBorder(null);
        jToolBar8.setFloatable(false);
        jToolBar8.setOpaque(false);

        changeQuickSettings.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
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

        // Lock label: a double click offers to lock the screen.
        loggedInUserLabel.setFont(new java.awt.Font("Segoe UI", 1, 13));
        loggedInUserLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        loggedInUserLabel.setText("Lock Screen");
        loggedInUserLabel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                loggedInUserLabelMouseClicked(evt);
            }
        });

        loggedInUserLabel1.setFont(new java.awt.Font("Segoe UI", 2, 11)); // NOI18N
        loggedInUserLabel1.setForeground(new java.awt.Color(255, 51, 0));
        loggedInUserLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        loggedInUserLabel1.setText("Logged In User:  O");
        loggedInUserLabel1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                loggedInUserLabel1MouseClicked(evt);
            }
        });

        // Status bar: message stretching, then the version and user line, the lock label and the
        // settings button.
        javax.swing.GroupLayout basicPOSOptoionsPanelLayout = new javax.swing.GroupLayout(basicPOSOptoionsPanel);
        basicPOSOptoionsPanel.setLayout(basicPOSOptoionsPanelLayout);
        basicPOSOptoionsPanelLayout.setHorizontalGroup(
            basicPOSOptoionsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(basicPOSOptoionsPanelLayout.createSequentialGroup()
                .addComponent(messageLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(loggedInUserLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, basicPOSOptoionsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(loggedInUserLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(loggedInUserLabel1))
                    .addComponent(messageLabel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
        );

        salesBackPanel.setApplyTranspenrencyPanel(false);
        salesBackPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 1, 5, 1));
        salesBackPanel.setIgnoreAutoComponentSettings(true);
        salesBackPanel.setThemeKey("282828");

        outgoingSalesCartTable.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        outgoingSalesCartTable.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                outgoingSalesCartTableFocusGained(evt);
            }
        });

        posInventorySectionSplitPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 3, 3, 3));
        // Initial divider at 120 px with a 1 px bar and equal resize weight; switchScreenToDefault
        // and the view switches later set their own position and weight.
        posInventorySectionSplitPane.setDividerLocation(120);
        posInventorySectionSplitPane.setDividerSize(1);
        posInventorySectionSplitPane.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        posInventorySectionSplitPane.setResizeWeight(0.5);
        posInventorySectionSplitPane.setOpaque(false);
        // A bound property change of the split pane, not only a divider move, stores the current
        // divider position per user.
        posInventorySectionSplitPane.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                posInventorySectionSplitPanePropertyChange(evt);
            }
        });
        posInventorySectionSplitPane.addVetoableChangeListener(new java.beans.VetoableChangeListener() {
            public void vetoableChange(java.beans.PropertyChangeEvent evt) throws java.beans.PropertyVetoException {
                posInventorySectionSplitPaneVetoableChange(evt);
            }
        });

        salesCategoryLayoutTable1.setPreferredSize(new java.awt.Dimension(870, 50));
        posInventorySectionSplitPane.setLeftComponent(salesCategoryLayoutTable1);

        // Resizing the items panel recomputes the grid's column count.
        itemsDisplayPanel.setIgnoreAutoComponentSettings(true);
        itemsDisplayPanel.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                itemsDisplayPanelComponentResized(evt);
            }
        });

        itemTableScrollPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 20, 1, 1));
        itemTableScrollPane.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        itemTableScrollPane.setOpaque(false);
        itemTableScrollPane.getVerticalScrollBar().setOpaque(false);
        itemTableScrollPane.getVerticalScrollBar().setBorder(null);
        // A zero preferred width keeps the vertical scroll bar from taking space.
        itemTableScrollPane.getVerticalScrollBar().setPreferredSize(new java.awt.Dimension(0, 200));
        itemTableScrollPane.setViewportBorder(null);
        // Right-to-left orientation places the vertical scroll bar on the left side.
        itemTableScrollPane.applyComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);

        // Placeholder model; createAllComponents installs the grid model.
        stockSearchResultsTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // Column selection together with the default row selection lets one cell, not a whole row,
        // be selected.
        stockSearchResultsTable.setColumnSelectionAllowed(true);
        stockSearchResultsTable.setGridColor(new java.awt.Color(153, 153, 153));
        // 10 px gaps between cells in both directions.
        stockSearchResultsTable.setIntercellSpacing(new java.awt.Dimension(10, 10));
        stockSearchResultsTable.setOpaque(false);
        stockSearchResultsTable.setRowHeight(100);
        stockSearchResultsTable.setShowHorizontalLines(false);
        stockSearchResultsTable.setShowVerticalLines(false);
        // No header, so the grid shows only item cells.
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
        // The viewport and scroll pane are made transparent so the themed panel shows behind the
        // cells.
        itemTableScrollPane.setViewportView(stockSearchResultsTable);
        itemTableScrollPane.setBorder(javax.swing.BorderFactory.createEmptyBorder());
        itemTableScrollPane.getViewport().setOpaque(false);
        itemTableScrollPane.getViewport().setBorder(null);
        itemTableScrollPane.setOpaque(false);
        stockSearchResultsTable.setBorder(null);

        javax.swing.GroupLayout itemsDisplayPanelLayout = new javax.swing.GroupLayout(itemsDisplayPanel);
        itemsDisplayPanel.setLayout(itemsDisplayPanelLayout);
        itemsDisplayPanelLayout.setHorizontalGroup(
            itemsDisplayPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(itemTableScrollPane, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 582, Short.MAX_VALUE)
        );
        itemsDisplayPanelLayout.setVerticalGroup(
            itemsDisplayPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(itemsDisplayPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(itemTableScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 253, Short.MAX_VALUE))
        );

        posInventorySectionSplitPane.setRightComponent(itemsDisplayPanel);

        javax.swing.GroupLayout salesBackPanelLayout = new javax.swing.GroupLayout(salesBackPanel);
        salesBackPanel.setLayout(salesBackPanelLayout);
        // The cart keeps a fixed 390 px width and the split pane takes the rest.
        salesBackPanelLayout.setHorizontalGroup(
            salesBackPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(salesBackPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(posInventorySectionSplitPane, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(outgoingSalesCartTable, javax.swing.GroupLayout.PREFERRED_SIZE, 390, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        salesBackPanelLayout.setVerticalGroup(
            salesBackPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(salesBackPanelLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(salesBackPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(outgoingSalesCartTable, javax.swing.GroupLayout.DEFAULT_SIZE, 388, Short.MAX_VALUE)
                    .addComponent(posInventorySectionSplitPane)))
        );

        plainThemePanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 4));

        // Tab and Shift+Tab move focus out of the search field.
        iSearchField.setFocusTraversalKeysEnabled(true);
        iSearchField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        iSearchField.setFont(new java.awt.Font("Segoe UI", 1, 15)); // NOI18N
        // Gaining focus selects the search text; losing it clears the realtime block map.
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

        scanSearchButtonA.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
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
            .addComponent(jToolBar12, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        attendantsButtonPanel1Layout.setVerticalGroup(
            attendantsButtonPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar12, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 35, Short.MAX_VALUE)
        );

        // Customer bar: chooser button, customer field and remove button.
        customerButtonPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 4, 1, 4));
        customerButtonPanel.setThemeKey("6A8DB7");
        customerButtonPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                customerButtonPanelMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                customerButtonPanelMouseExited(evt);
            }
        });

        jToolBar11.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar11.setFloatable(false);
        jToolBar11.setOpaque(false);

        // Customer chooser action; processCustomer later swaps it for a details action and
        // clearing the customer restores it.
        openCustomersButton.setAction(new ChooseCustomerAtSalesAction());
        openCustomersButton.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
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

        // Initial placeholder; the focus handler clears only the hint text set when a customer is
        // removed, and selects this one instead.
        customerIDField.setText("Name/Mobile");
        customerIDField.setToolTipText("To move item back to store from outgoing");
        customerIDField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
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

        clearCustomerButton.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        clearCustomerButton.setForeground(new java.awt.Color(255, 255, 255));
        clearCustomerButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/customer_clear32.png"))); // NOI18N
        clearCustomerButton.setMnemonic('r');
        clearCustomerButton.setText("Remove");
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
            .addComponent(jToolBar11, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 475, Short.MAX_VALUE)
        );
        customerButtonPanelLayout.setVerticalGroup(
            customerButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar11, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 35, Short.MAX_VALUE)
        );

        // Top bar: Scan button, stretching search field, customer bar at its preferred width.
        javax.swing.GroupLayout plainThemePanel1Layout = new javax.swing.GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        plainThemePanel1Layout.setHorizontalGroup(
            plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addComponent(attendantsButtonPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(iSearchField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(customerButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        plainThemePanel1Layout.setVerticalGroup(
            plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                        .addComponent(iSearchField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(attendantsButtonPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(customerButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(0, 0, Short.MAX_VALUE))
        );

        // Toolbar with the realtime search toggle, view switches, category toggle, edit toggle,
        // device and system settings, switch user and add picture.
        jToolBar6.setFloatable(false);
        jToolBar6.setOpaque(false);

        triggerRealtimeSearchButton.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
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
        jToolBar6.add(triggerRealtimeSearchButton);

        inventoryLookupButton.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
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
        jToolBar6.add(inventoryLookupButton);

        salesHomeView.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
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
        jToolBar6.add(salesHomeView);

        switchToServicesButton.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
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
        jToolBar6.add(switchToServicesButton);

        toggleCategoryDashboardButton.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        toggleCategoryDashboardButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/category24.png"))); // NOI18N
        toggleCategoryDashboardButton.setToolTipText("Display Category Quick Buttons");
        toggleCategoryDashboardButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
        toggleCategoryDashboardButton.setFocusable(false);
        toggleCategoryDashboardButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                toggleCategoryDashboardButtonActionPerformed(evt);
            }
        });
        jToolBar6.add(toggleCategoryDashboardButton);
        jToolBar6.add(filler1);

        editBeforeSaleButton1.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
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
        jToolBar6.add(editBeforeSaleButton1);

        // Device settings action; the icon and text set below replace what the action supplies.
        hardwareSettingsButton.setAction(new ConfigureDevicesAction(true));
        hardwareSettingsButton.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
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

        // General POS settings action, with the same icon and text override.
        systemSettingsButton.setAction(new GeneralSimplePOSSettingsAction(true));
        systemSettingsButton.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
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

        switchUserButton.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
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

        addPictureButton.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        addPictureButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/picture24.png"))); // NOI18N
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

        detailedSaleButton.setBackground(new java.awt.Color(242, 242, 242));
        detailedSaleButton.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        detailedSaleButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cartn16.png"))); // NOI18N
        detailedSaleButton.setText("Detailed Sales...");
        detailedSaleButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 20, 4, 20));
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
            .addComponent(jToolBar5, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 35, Short.MAX_VALUE)
        );

        // Panel holding Saved Carts, Save Cart and Delete Invoice.
        ordersListButtonPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        ordersListButtonPanel.setThemeKey("A1E106");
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

        invoicesOpenButton.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        invoicesOpenButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/invoice_flat24.png"))); // NOI18N
        invoicesOpenButton.setText("Saved Carts");
        invoicesOpenButton.setToolTipText("Open saved invoices to update...");
        invoicesOpenButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 20, 4, 20));
        invoicesOpenButton.setFocusable(false);
        invoicesOpenButton.setOpaque(false);
        invoicesOpenButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                invoicesOpenButtonActionPerformed(evt);
            }
        });
        jToolBar7.add(invoicesOpenButton);

        saveSalesButton.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        saveSalesButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/save16.png"))); // NOI18N
        saveSalesButton.setMnemonic('u');
        saveSalesButton.setText("Save Cart");
        saveSalesButton.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
        saveSalesButton.setFocusable(false);
        saveSalesButton.setOpaque(false);
        saveSalesButton.setPreferredSize(new java.awt.Dimension(103, 27));
        saveSalesButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveSalesButtonActionPerformed(evt);
            }
        });
        jToolBar7.add(saveSalesButton);

        deleteInvoiceButton.setBackground(new java.awt.Color(247, 247, 247));
        deleteInvoiceButton.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        deleteInvoiceButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/invoice_flat16.png"))); // NOI18N
        deleteInvoiceButton.setText("Delete Invoice");
        deleteInvoiceButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 20, 4, 20));
        // Enabled when a saved invoice is loaded for sale, disabled by resetSales and after
        // saving.
        deleteInvoiceButton.setEnabled(false);
        deleteInvoiceButton.setFocusable(false);
        deleteInvoiceButton.setOpaque(false);
        deleteInvoiceButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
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
            .addComponent(jToolBar7, javax.swing.GroupLayout.DEFAULT_SIZE, 373, Short.MAX_VALUE)
        );
        ordersListButtonPanelLayout.setVerticalGroup(
            ordersListButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar7, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        attendantsButtonPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        attendantsButtonPanel.setThemeKey("F67321");
        attendantsButtonPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                attendantsButtonPanelMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                attendantsButtonPanelMouseExited(evt);
            }
        });

        jToolBar9.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar9.setFloatable(false);
        jToolBar9.setOpaque(false);

        attendantsDashboardButton.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        attendantsDashboardButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/services16.png"))); // NOI18N
        attendantsDashboardButton.setMnemonic('u');
        attendantsDashboardButton.setText("Attendants");
        attendantsDashboardButton.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
        attendantsDashboardButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 20, 4, 20));
        attendantsDashboardButton.setFocusable(false);
        attendantsDashboardButton.setOpaque(false);
        attendantsDashboardButton.setPreferredSize(new java.awt.Dimension(103, 27));
        attendantsDashboardButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                attendantsDashboardButtonActionPerformed(evt);
            }
        });
        jToolBar9.add(attendantsDashboardButton);

        javax.swing.GroupLayout attendantsButtonPanelLayout = new javax.swing.GroupLayout(attendantsButtonPanel);
        attendantsButtonPanel.setLayout(attendantsButtonPanelLayout);
        attendantsButtonPanelLayout.setHorizontalGroup(
            attendantsButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(attendantsButtonPanelLayout.createSequentialGroup()
                .addComponent(jToolBar9, javax.swing.GroupLayout.DEFAULT_SIZE, 133, Short.MAX_VALUE)
                .addContainerGap())
        );
        attendantsButtonPanelLayout.setVerticalGroup(
            attendantsButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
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

        // Reset Sale asks for confirmation through CancelSalesAction.
        resetButton.setAction(new CancelSalesAction());
        resetButton.setBackground(new java.awt.Color(247, 247, 247));
        resetButton.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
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

        exitAppButton.setBackground(new java.awt.Color(247, 247, 247));
        exitAppButton.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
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

        // Totals label, rewritten by updateCartInfoDisplay and reset to 0.00 by resetSales.
        outgoingCartItemTotalPriceLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(207, 207, 207)));
        outgoingCartItemTotalPriceLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        outgoingCartItemTotalPriceLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/outgoing32.png"))); // NOI18N
        outgoingCartItemTotalPriceLabel.setText("<html><p style=\\\"padding:5px;\\\">0.00</p></html>");
        outgoingCartItemTotalPriceLabel.setFont(new java.awt.Font("Segoe UI", 1, 15)); // NOI18N
        outgoingCartItemTotalPriceLabel.setOpaque(true);

        // Its colour is replaced from the saved theme in createAllComponents.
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

        fastSaleButton.setBackground(new java.awt.Color(249, 249, 249));
        fastSaleButton.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        fastSaleButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cartn_out24.png"))); // NOI18N
        fastSaleButton.setText("Fast Sale");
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
            .addGroup(fastSaleButtonPanelLayout.createSequentialGroup()
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 112, Short.MAX_VALUE)
                .addContainerGap())
        );
        fastSaleButtonPanelLayout.setVerticalGroup(
            fastSaleButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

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

        jToolBar4.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar4.setFloatable(false);
        jToolBar4.setOpaque(false);

        fastPayposButton1.setBackground(new java.awt.Color(249, 249, 249));
        fastPayposButton1.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        fastPayposButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/card24.png"))); // NOI18N
        fastPayposButton1.setText("FAST Pay");
        fastPayposButton1.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 20, 4, 20));
        fastPayposButton1.setFocusable(false);
        fastPayposButton1.setOpaque(false);
        fastPayposButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fastPayposButton1ActionPerformed(evt);
            }
        });
        jToolBar4.add(fastPayposButton1);

        javax.swing.GroupLayout fastPayButtonPanel1Layout = new javax.swing.GroupLayout(fastPayButtonPanel1);
        fastPayButtonPanel1.setLayout(fastPayButtonPanel1Layout);
        fastPayButtonPanel1Layout.setHorizontalGroup(
            fastPayButtonPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar4, javax.swing.GroupLayout.PREFERRED_SIZE, 122, Short.MAX_VALUE)
        );
        fastPayButtonPanel1Layout.setVerticalGroup(
            fastPayButtonPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar4, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Totals label stretches; FAST Pay and Fast Sale sit at their preferred sizes to its
        // right.
        javax.swing.GroupLayout numberPadPanelLayout = new javax.swing.GroupLayout(numberPadPanel);
        numberPadPanel.setLayout(numberPadPanelLayout);
        numberPadPanelLayout.setHorizontalGroup(
            numberPadPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, numberPadPanelLayout.createSequentialGroup()
                .addComponent(outgoingCartItemTotalPriceLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 279, Short.MAX_VALUE)
                .addGap(5, 5, 5)
                .addComponent(fastPayButtonPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(fastSaleButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        numberPadPanelLayout.setVerticalGroup(
            numberPadPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(outgoingCartItemTotalPriceLabel)
            .addComponent(fastSaleButtonPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(numberPadPanelLayout.createSequentialGroup()
                .addComponent(fastPayButtonPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );

        // Inner container: search bar on top, toolbar and totals row, then the split grid and
        // cart, the action buttons row and the status bar at the bottom.
        javax.swing.GroupLayout salesInnerParentContainerLayout = new javax.swing.GroupLayout(salesInnerParentContainer);
        salesInnerParentContainer.setLayout(salesInnerParentContainerLayout);
        salesInnerParentContainerLayout.setHorizontalGroup(
            salesInnerParentContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(plainThemePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(salesInnerParentContainerLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(salesInnerParentContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(basicPOSOptoionsPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(salesBackPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(salesInnerParentContainerLayout.createSequentialGroup()
                        .addComponent(jToolBar6, javax.swing.GroupLayout.DEFAULT_SIZE, 452, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(numberPadPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(salesInnerParentContainerLayout.createSequentialGroup()
                        .addComponent(exitAppButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(ordersListButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(attendantsButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(detailedSalesButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(resetButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // Vertical order of the same rows, with the grid and cart taking the spare height.
        salesInnerParentContainerLayout.setVerticalGroup(
            salesInnerParentContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(salesInnerParentContainerLayout.createSequentialGroup()
                .addComponent(plainThemePanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(salesInnerParentContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(numberPadPanel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jToolBar6, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(salesBackPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(salesInnerParentContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(detailedSalesButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(ordersListButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(attendantsButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(resetButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(exitAppButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(basicPOSOptoionsPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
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
    private javax.swing.JButton addPictureButton;
    private javax.swing.JButton addServicesPriceButton;
    private RoundedBlackPanel attendantsButtonPanel1;
    private javax.swing.JButton attendantsDashboardButton;
    // Status bar holding the message, version and user line, lock label and settings button.
    private TGrayThemeSimplePanel basicPOSOptoionsPanel;
    private javax.swing.JButton changeQuickSettings;
    private javax.swing.JButton checkoutMoreButton;
    private javax.swing.JButton clearCustomerButton;
    private RoundedBlackPanel customerButtonPanel;
    private javax.swing.JButton customerInfoLabel;
    private javax.swing.JButton deleteInvoiceButton;
    private RoundedBlackPanel detailedSalesButtonPanel;
    private javax.swing.JButton exitAppButton;
    private RoundedBlackPanel exitAppButtonPanel;
    private RoundedBlackPanel fastPayButtonPanel1;
    private javax.swing.JButton fastPayposButton1;
    private javax.swing.Box.Filler filler1;
    private javax.swing.JButton hardwareSettingsButton;
    private javax.swing.JButton inventoryLookupButton;
    private javax.swing.JButton invoiceItemButton;
    private javax.swing.JButton invoicesOpenButton;
    private javax.swing.JScrollPane itemTableScrollPane;
    private javax.swing.JButton jButton2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JToolBar.Separator jSeparator11;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JToolBar jToolBar10;
    private javax.swing.JToolBar jToolBar11;
    private javax.swing.JToolBar jToolBar12;
    private javax.swing.JToolBar jToolBar13;
    private javax.swing.JToolBar jToolBar2;
    private javax.swing.JToolBar jToolBar3;
    private javax.swing.JToolBar jToolBar4;
    private javax.swing.JToolBar jToolBar5;
    private javax.swing.JToolBar jToolBar6;
    private javax.swing.JToolBar jToolBar7;
    private javax.swing.JToolBar jToolBar8;
    private javax.swing.JToolBar jToolBar9;
    private javax.swing.JButton mobilePayOrCashButton;
    // Holds the totals label with the FAST Pay and Fast Sale buttons.
    private RoundedBlackPanel numberPadPanel;
    private RoundedBlackPanel ordersListButtonPanel;
    private TGrayThemeLabel outgoingCartItemTotalPriceLabel;
    private javax.swing.JToggleButton overrideWebstoreButton1;
    private PlainThemePanel plainThemePanel1;
    private RoundedBlackPanel productInfoDisplayPanel;
    private javax.swing.JLabel productNameLabel;
    private javax.swing.JLabel productRemarkLabel;
    // Sort key chooser shown in the quick settings panel.
    private javax.swing.JComboBox queryOrderingCombo;
    private javax.swing.JButton resetAllChannelsButton;
    private javax.swing.JButton resetButton;
    private RoundedBlackPanel resetButtonPanel;
    private RoundedBlackPanel roundedBlackPanel3;
    private javax.swing.JButton salesHomeView;
    private javax.swing.ButtonGroup salesModeToggleGroup;
    private javax.swing.JButton saveInvoiceButton;
    private javax.swing.JButton saveSalesButton;
    private javax.swing.JButton scanSearchButtonA;
    // Add To Sales entry of the grid's context menu; onItemSelected adds it to the menu again.
    private javax.swing.JMenuItem sellItem;
    private javax.swing.JButton switchToServicesButton;
    private javax.swing.JButton switchUserButton;
    private javax.swing.JButton systemSettingsButton;
    private javax.swing.JButton thumbViewButton;
    private javax.swing.JToggleButton toggleCategoriesPanelButton;
    // Quick settings panel opened as a dialog by the settings button in the status bar.
    private Theme_F9F9F9_HarmonyPanel uiSettingsPanel;
    // Dialog hidden when a key is released in the search field or the customer field gains focus.
    private ModalWindowDialogUI dialogUI;

    private void thumbViewButtonActionPerformed(ActionEvent evt) {

    }

    // Selects the text so the next scan replaces it, and closes the panel returned by
    // BulkModeSwitchPanel.get(null).
    private void iSearchFieldFocusGained(FocusEvent evt) {
        iSearchField.selectAll();
        BulkModeSwitchPanel numINput = BulkModeSwitchPanel.get(null);
        numINput.close();

    }

    // Quantity read by the web checkout button; only a positive value checks out online.
    private double numPadValue;

    // Set when the mouse enters the totals or fast sale panel.
    private boolean numberPadEntered;

    // Stock view: re-reads cell sizes, restores the local-store search, stops forwarding searches
    // to the invoice list, loads the latest items, remembers screen 1 and restores the divider;
    // the column count is recalculated even when menuSwitcher is null.
    private void salesHomeViewActionPerformed(ActionEvent evt) {
        cellWidthAutoMark = HADataBinder.getInt("columns.pos.inventory.cellwidth", 260);
        // Row height defaults to 100 here, against 110 at creation.
        int cellHeight = HADataBinder.getInt("columns.pos.inventory.cellheight", 100);
        stockSearchResultsTable.setRowHeight(cellHeight);
        quicksearchAction.setSearchOtherComponents(false);
        quicksearchAction.setTweakops(new LocalStoreOnlySearchTweak());
        if (menuSwitcher != null) {
            showMessageToSalesPerson("Pick Items From The Inventory To Add To Outgoing...");
            shopItemViewRenderer.updateUISettings();
            // Raw materials can be left out of the stock list, as in switchScreenToDefault.
            boolean exemptRawMaterials = HADataBinder.getBool("default.search.exempt.rawmaterial", false);
            AbstractReadListOperation<ShopItemView> topItems;
            if (UIContext.get().isLogicalStoreUser()) {
                String logicStore = UIContext.get().getLogicalStoreId();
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
            Integer searchPage = HADataBinder.getInt("default.search.result.size", 25);
            topItems.setMaxCount(searchPage);
            inventoryNavigatorModel.setOps(topItems);
            stockSearchResultsTable.setModel(inventoryNavigatorModel);
            // Remembered so switchScreenToDefault reopens the stock view.
            HADataBinder.set("last.screen", "1");
            posInventorySectionSplitPane.setBottomComponent(itemsDisplayPanel);

            iSearchField.requestFocus();

            if (toggleCategoryDashboardButton.isSelected()) {
                salesCategoryLayoutTable1.refresh();
            }
            // Puts the divider back where the user left it; weight 1 gives growth to the upper
            // pane.
            posInventorySectionSplitPane.setDividerLocation(dividerPosition);
            posInventorySectionSplitPane.setResizeWeight(1);

        }

        updateCols();
    }

    private void iSearchFieldFocusLost(FocusEvent evt) {
        // Leaving the search field clears the whole realtime block map.
        mani.resetRealtimeBlockMap();
    }

    private void sellItemActionPerformed(ActionEvent evt) {
        // The context menu's Add To Sales approves the item under the pointer with a quantity of
        // 1.
        ShopItemView view = inventoryViewTableControl.getPresentObject();
        if (view != null) {
            onApprove(view, 1.0d);
        }
    }

    private void outgoingSalesCartTableFocusGained(FocusEvent evt) {
        // Focus on the cart panel is handed back to the search field so scanning continues.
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
        // Any key release hides the dialog; Down selects the first row of the grid and F3 moves to
        // the customer field.
        if (dialogUI != null) {
            dialogUI.setVisible(false);
        }
        if (evt.getKeyCode() == KeyEvent.VK_DOWN) {
            stockSearchResultsTable.getSelectionModel().setSelectionInterval(0, 0);
        }
        if (evt.getKeyCode() == KeyEvent.VK_F3) {
            customerIDField.requestFocus();

        }
        if (evt.getKeyCode() == KeyEvent.VK_F4) {

        }
    }

    // Services view: services-only list and search tweak, screen 3 remembered; the category
    // buttons switch to services only when shown.
    private void switchToServicesView() {

        cellWidthAutoMark = HADataBinder.getInt("columns.pos.inventory.cellwidth", 260);
        int cellHeight = HADataBinder.getInt("columns.pos.inventory.cellheight", 100);
        stockSearchResultsTable.setRowHeight(cellHeight);
        Integer searchPage = HADataBinder.getInt("default.search.result.size", 25);
        AbstractReadListOperation<ShopItemView> topItems;
        topItems = new ListShopItemsForInventoryOperation.ListShopServicesShopItemForInventoryOperations();
        topItems.setMaxCount(searchPage);
        inventoryNavigatorModel.setOps(topItems);
        stockSearchResultsTable.setModel(inventoryNavigatorModel);
        quicksearchAction.setTweakops(new InventoryDeepSearchServicesOnlyOperation());
        // Remembered so switchScreenToDefault reopens the services view.
        HADataBinder.set("last.screen", "3");
        posInventorySectionSplitPane.setBottomComponent(itemsDisplayPanel);

        if (toggleCategoryDashboardButton.isSelected()) {
            salesCategoryLayoutTable1.refreshServicesOnly();
            posInventorySectionSplitPane.setDividerLocation(dividerPosition);
            posInventorySectionSplitPane.setResizeWeight(1);

        }

    }

    private void switchToServicesButtonActionPerformed(ActionEvent evt) {
        switchToServicesView();
    }

    // Makes cc the buyer: locks the customer field, greets on the customer display, checks the
    // birthday, titles the window, reminds about unpaid invoices and loyalty awards, attaches the
    // customer to the cart and writes a status line.
    private void processCustomer(Customer cc) {
        // Locked until clearCustomerButtonActionPerformed unlocks it.
        customerIDField.setEditable(false);
        customerIDField.setEnabled(false);
        System.out.println("calling customer...");
        setCurrentCustomer(cc);
        customerIDField.setText(cc.getFirstname() + "(" + cc.getMobilePhone() + ")");
        sendToDisplay(L.say("Hi, #1", cc.getShortName(9)));
        // Calendar.MONTH counts January as 0, so the stored birth month is compared on that scale.
        Calendar cal = Calendar.getInstance();
        int birthdayDate = cc.getBirthDate();
        int birthdayMonth = cc.getBirthMonth();

        Global.log(this, "Birth Date: " + birthdayDate);
        Global.log(this, "Birth Month: " + birthdayMonth);

        Global.log(this, "Today: " + cal.get(Calendar.DATE));
        Global.log(this, "Month: " + cal.get(Calendar.MONTH));

        // A birthday match sends a second greeting to the customer display.
        if (cal.get(Calendar.DATE) == birthdayDate
                && cal.get(Calendar.MONTH) == birthdayMonth) {
            sendToDisplay(L.say("Happy Birthday #1", cc.getShortName(12)));
        }

        // The window title shows the customer name.
        if (fatherFrame != null) {
            fatherFrame.setTitle("" + cc.getCustomerName());
        }

        // The Long sum is unboxed in the debt > 0 test below, so this operation has to
        // return a non-null Long.
        Long debt = new ListSalesTaggedWithCustomerOperation.SumUnbalancedSalesForCustomerOperation(cc).operate();
        // From now on the customer button opens this customer's details instead of the chooser.
        openCustomersButton.setAction(new OpenCustomerDetailsAction(cc));
        // Loyalty members get an award icon.
        if (cc.isLoyaltyMember()) {
            openCustomersButton.setIcon(ImageResources.get().findImageIcon("fa_award_16.png"));
        } else {
            openCustomersButton.setIcon(ImageResources.get().findImageIcon("customer_dark32.png"));
            openCustomersButton.setIcon(new ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/customer_dark32.png")));

        }

        openCustomersButton.setMnemonic('u');
        openCustomersButton.setText("About Customer");
        // Debt reminders are on unless debt.sales.notifydue is false.
        boolean notifyForDebt = HADataBinder.getBool("debt.sales.notifydue", true);

        // Remind the sales person of the customer's unpaid invoices
        if (debt > 0 && notifyForDebt) {
            // Lists the customer's unbalanced sales and shows them with the total owed before the
            // sale goes on.
            List<Sales> pendingForCustomer = new ListSalesTaggedWithCustomerOperation.ListUnbalancedSalesForCustomerOperation(cc).operate();
            CustomerBalanceReminderModel sModel = new CustomerBalanceReminderModel(0L, pendingForCustomer);
            SimpleTableInputWithNoticeAreaPanel listEligiblePanel = new SimpleTableInputWithNoticeAreaPanel();
            listEligiblePanel.setBalanceValue(debt);
            listEligiblePanel.setModels(sModel);
            listEligiblePanel.setQuestion("The customer " + cc.getCustomerName() + " is yet to complete payment for the following sales invoices.");
            listEligiblePanel.setApproveButtonMessage("Ok, Seen");
            NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
            ops.viewDataBeforeContinue(listEligiblePanel, 600, 400, false);
        }
        // Loyalty award processing is off by default.
        boolean notifyForLoyaly = HADataBinder.getBool("loyalty.reward.notifydue", false);
        if (notifyForLoyaly) {
            NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
            LoyaltyCreditAwardManager loyal = new LoyaltyCreditAwardManager(cc);
            loyal.processAward(ops);
        }
        // Attaches the buyer to the cart model together with the sales settings.
        salesShoppingCartModel.addCustomer(cc, generalSalesSettings);

        // Status line: a birthday notice, or the buyer's short name and mobile.
        if (cal.get(Calendar.DATE) == birthdayDate
                && cal.get(Calendar.MONTH) == birthdayMonth) {
            showNotifiedMessageToSalesPerson(L.say("Today is #1 Birthday", cc.getFirstname()));
        } else {
            showMessageToSalesPerson("@Selling To #1, No: #2", "customer_info16.png", cc.getShortName(9), cc.getMobilePhone());
        }

    }

    private void triggerRealtimeSearchButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Stored per user and passed to the search action together with the setting key.
        HADataBinder.setByUser("search.realtime.at.sales", triggerRealtimeSearchButton.isSelected());
        quicksearchAction.setRealtime(triggerRealtimeSearchButton.isSelected(), "search.realtime.at.sales");
    }

    private void invoiceItemButtonActionPerformed(java.awt.event.ActionEvent evt) {

    }

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {

    }

    private void customerIDFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void touchQuickButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Admins store the touch mode globally, other users per user, matching how
        // createAllComponents reads it.
        if (UIContext.get().isAdmin()) {
            HADataBinder.set("ui.sales.cartview.touch", touchQuickButton.isSelected());
        } else {
            HADataBinder.setByUser("ui.sales.cartview.touch", touchQuickButton.isSelected());
        }
    }

    private void dontPrintButtonActionPerformed(java.awt.event.ActionEvent evt) {
        HADataBinder.setByUser("receipt.cancel.print.afterpost", dontPrintButton.isSelected());
    }

    private void editBeforeSaleButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // UNIT_DISCOUNT while edit-before-sale is on, BULK_DISCOUNT otherwise; createAllComponents
        // reads it back.
        if (editBeforeSaleButton.isSelected()) {
            HADataBinder.set("sales.discount.mode", "UNIT_DISCOUNT");
        } else {
            HADataBinder.set("sales.discount.mode", "BULK_DISCOUNT");
        }
    }

    private void inventoryLookupButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Opens the quick product picker at 900 by 450 and shows the chosen items in the grid.
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        InventoryItemPickTablePanel ipick = new InventoryItemPickTablePanel(this);
        List<ShopItemView> viewList = (List<ShopItemView>) ops.takeInputBeforeContinue(ipick, 900, 450, false);
        Global.log(this, viewList);
        inventoryNavigatorModel.setOpsList(viewList);
    }

    @Override
    public void onItemsSelected(final List<ShopItemView> viewList, String operationType) {
        if (viewList != null) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    for (ShopItemView viewList1 : viewList) {
                        // With direct true a new entry gets the default quantity without an
                        // editor; an existing entry is raised directly unless edit-before-sale is
                        // on. Row and column 0 are passed as the grid position.
                        moveItemToOutgoing(SalesOption.ITEM_DISCOUNT, true, viewList1, 0, 0);
                    }
                }
            });

            inventoryNavigatorModel.setOpsList(viewList);
        }
    }
    private ShopItemView holdingItem;

    // Opens the customer address book, searchable and with add, at 900 by 650 without opening
    // details.
    public class OpenCustomers extends HAExtendedUIPluginAction {

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            ops.setFatherFrame(fatherFrame);
            DefaultHarmonyRenderingConfigurableTable addressbook = new DefaultHarmonyRenderingConfigurableTable();

            CustomerBookTableRenderingConfigurer custConfigurer = new CustomerBookTableRenderingConfigurer((AbstractReadListOperation) new ListCustomerOperation());
            custConfigurer.setDontOpenDetails(true);
            custConfigurer.setEnclosingParent(addressbook);
            custConfigurer.setContactHeaderInfo("Provide Customer Details. " + "Search or Add New");
            addressbook.configureTable(custConfigurer);

            ops.takeInputBeforeContinue(addressbook, 900, 650);
        }
    }

    // Returns to the staff default buyer: the cart is told about it, the chooser action and hint
    // text come back, and restaurant flow decides between Add Table... with the Attendants panel
    // or Add Customer.
    private void clearCustomerButtonActionPerformed(ActionEvent evt) {
        Customer currentCustomer = new StaffAsCustomerOperation(UIContext.get().loadCurrentUser()).operate();
        setCurrentCustomer(currentCustomer);
        salesShoppingCartModel.addCustomer(currentCustomer, generalSalesSettings);
        openCustomersButton.setAction(new ChooseCustomerAtSalesAction());

        openCustomersButton.setIcon(ImageResources.get().findImageIcon("customer_dark32.png"));
        customerInfoLabel.setText(L.say("Choose Customer ", ""));
        customerIDField.setEnabled(true);
        customerIDField.setEditable(true);
        customerIDField.setText("Search or Add (format Name Mobile)");
        openCustomersButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/customer_dark32.png")));
        openCustomersButton.setMnemonic('u');
        Boolean useTables = HADataBinder.getBool("ui.sales.pos.restuarant.flow", false);
        if (useTables) {
            openCustomersButton.setText("Add Table...");
            attendantsButtonPanel.setVisible(true);
        } else {
            attendantsButtonPanel.setVisible(false);
            openCustomersButton.setText("Add Customer");
        }

    }

    private void itemsDisplayPanelComponentResized(ComponentEvent evt) {
        updateCols();
    }

    // Column count is the panel width divided by the cell width, rounded to the nearest whole
    // number: 900 px / 260 = 3.46 gives 3 columns, 1000 px gives 3.85, so 4. Before layout the
    // width is 0, giving 0 columns. The invoice list, if created, gets the same width.
    private void updateCols() {
        HADataBinder.getBool("ui.sales.minimal.itemview", false);
        HADataBinder.getInt("columns.pos.inventory.cellheight", 110);
        // A fresh renderer is created on each call and used by getTableCellRendererComponent from
        // then on.
        shopItemViewRenderer = new ShopItemViewGridListRenderer5();

        double width = itemsDisplayPanel.getWidth();

        // number of item cells that fit into the current panel width
        double celWidht = cellWidthAutoMark;
        double answer = width / celWidht;

        long r1 = Math.round(answer);
        if (inventoryNavigatorModel != null) {
            inventoryNavigatorModel.updateColumnCount((int) r1);
        }
        if (cInvoice != null) {
            cInvoice.updateCols(width);
        }
    }

    private void loggedInUserLabelMouseClicked(MouseEvent evt) {
        // Only a double click offers to lock the screen.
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

    // Save Cart: an empty cart does nothing. A loaded invoice is updated under its own reference;
    // otherwise a new invoice gets a freshly generated reference. Then listeners hear that pending
    // invoices changed and the panel returns to no invoice.
    private void saveSalesButtonActionPerformed(ActionEvent evt) {
        List<SalesPackBean> beansItems = salesShoppingCartModel.getListOfAllItemsInOutGoingCart();
        if (beansItems.isEmpty()) {
            return;
        }

        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        // The customer name tags the invoice and the update event.
        String itag = getCurrentCustomer().getCustomerName();
        Global.log(this, "Invoice Outgoing: " + beansItems + ", currentInvoice: " + currentInvoice);
        if (currentInvoice != null) {
            String refNo = currentInvoice.getInvoiceReference();
            // The first argument is false for the loaded invoice and true for a new one.
            InvoiceOnlyAction invoice = new InvoiceOnlyAction(false, currentInvoice, beansItems, getCurrentCustomer(), refNo, this, itag);
            exec.executeAction(invoice);
        } else {
            String refNo = HASettingsRegistry.loadSalesSettings().generateInvoiceTransactID();
            InvoiceOnlyAction invoice = new InvoiceOnlyAction(true, beansItems, getCurrentCustomer(), refNo, this, itag);
            exec.executeAction(invoice);
        }

        // Notifies pending_invoices_action listeners that saved invoices changed.
        UIContext.get().propagateToUIListeners("pending_invoices_action", itag, UIPropagationMode.OBJECT_UPDATE);

        // Back to a plain cart: no invoice, Save Cart label, Delete Invoice disabled.
        currentInvoice = null;
        saveSalesButton.setText("Save Cart");
        deleteInvoiceButton.setEnabled(false);
    }

    private void fastSaleButtonActionPerformed(ActionEvent evt) {
    }

    private void detailedSaleButtonActionPerformed(ActionEvent evt) {
    }

    private void saveInvoiceButtonActionPerformed(ActionEvent evt) {
        // Sell, Pay Later: an empty cart does nothing; otherwise PlaceOrderDirectInvoiceAction
        // handles the cart.
        boolean useTables = HADataBinder.getBool("ui.sales.tableservice.strategy", false);
        Global.log(this, "ui.sales.tableservice.strategy : " + useTables);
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
        // Stored per user and applied to the info panel.
        HADataBinder.setByUser("ui.sales.cartview.dashboard", toggleProductInfoButton.isSelected());
        touchQuickPanel.setVisible(toggleProductInfoButton.isSelected());
    }

    private void checkoutMoreButtonActionPerformed(ActionEvent evt) {
        // Web checkout needs a held item and a positive number pad value.
        if (holdingItem != null) {
            if (numPadValue > 0) {
                double movingOut = numPadValue;

                NiceDialogInteractionManager ops = new NiceDialogInteractionManager(fatherFrame);
                CheckoutItemOnlinePlug plug = new CheckoutItemOnlinePlug(holdingItem, movingOut, salesShoppingCartModel.getCurrentSalesSessionId());

                ops.runProcessAndClose(plug, true);
                if (plug.getCheckedOut()) {
                }
            }
        }
    }

    private void resetAllChannelsButtonActionPerformed(ActionEvent evt) {
    }

    private void overrideWebstoreButton1ActionPerformed(ActionEvent evt) {
    }

    private void addServicesPriceButtonActionPerformed(ActionEvent evt) {
    }

    private void deleteInvoiceButtonActionPerformed(ActionEvent evt) {
    }

    private void toggleCategoryDashboardButtonActionPerformed(ActionEvent evt) {
        // Stores the choice; when turned on, the category table returns to the upper pane with the
        // configured column count and the divider goes to half height, for example 300 for a 600
        // px split pane.
        HADataBinder.set("ui.sales.cartview.category.display", toggleCategoryDashboardButton.isSelected());
        salesCategoryLayoutTable1.setVisible(toggleCategoryDashboardButton.isSelected());
        if (toggleCategoryDashboardButton.isSelected()) {
            posInventorySectionSplitPane.setLeftComponent(salesCategoryLayoutTable1);
            int columnCount = UIContext.get().loadUISettings().getNoOfItemsInCartView();
            salesCategoryLayoutTable1.setColumnCount(columnCount);
            salesCategoryLayoutTable1.refresh();
            Dimension dd = posInventorySectionSplitPane.getSize();
            int divheight = (int) dd.getHeight();
            System.out.println("Main divheight: " + divheight);
            posInventorySectionSplitPane.setDividerLocation(divheight / 2);
            posInventorySectionSplitPane.setResizeWeight(1.0);
        }
    }

    private void useNumberPadToSellButtonActionPerformed(ActionEvent evt) {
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
        // First use creates the invoice list sized to the grid width and puts it in the upper pane
        // at half height; later uses reset it and toggle its visibility. In both cases searches
        // are then forwarded to the list.
        Boolean useTables = HADataBinder.getBool("ui.sales.pos.restuarant.flow", false);
        Global.log(this, "ui.sales.tableservice.strategy : " + useTables);
        if (cInvoice == null) {
            cInvoice = new PlainCustomerInvoiceListPanelforPOS(this, this);
            double width = itemsDisplayPanel.getWidth();
            cInvoice.updateCols(width);
            posInventorySectionSplitPane.setLeftComponent(cInvoice);
            Dimension dd = posInventorySectionSplitPane.getSize();
            int divheight = (int) dd.getHeight();
            posInventorySectionSplitPane.setDividerLocation(divheight / 2);
            posInventorySectionSplitPane.setResizeWeight(1.0);
        } else {
            cInvoice.reset();
            if (cInvoice.isVisible()) {
                cInvoice.setVisible(false);
            } else {
                cInvoice.setVisible(true);
                Dimension dd = posInventorySectionSplitPane.getSize();
                int divheight = (int) dd.getHeight();
                posInventorySectionSplitPane.setLeftComponent(cInvoice);
                posInventorySectionSplitPane.setDividerLocation(divheight / 2);
                posInventorySectionSplitPane.setResizeWeight(1.0);
            }
        }
        quicksearchAction.setSearchOtherComponents(true);
    }

    private void posInventorySectionSplitPanePropertyChange(PropertyChangeEvent evt) {
        // Stores the divider per user whenever a property of the split pane changes.
        System.out.println("Divider 1..." + posInventorySectionSplitPane.getDividerLocation());
        dividerPosition = posInventorySectionSplitPane.getDividerLocation();
        HADataBinder.setByUser("inventory.posview.row.divider", dividerPosition);
    }

    private void posInventorySectionSplitPaneVetoableChange(PropertyChangeEvent evt) throws PropertyVetoException {
        System.out.println("Message 2..." + posInventorySectionSplitPane.getDividerLocation());
    }

    private void switchUserButtonActionPerformed(ActionEvent evt) {
        // Lists user accounts at 331 by 400; a chosen account is switched to through UIContext,
        // and a result other than OK shows a password hint.
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        SimpleJListChoiceInputPanel<UserKeys> userslist = new SimpleJListChoiceInputPanel<>();
        List<UserKeys> users = (List) new ListUserKeysOperation().operate();
        userslist.setModels(users);
        userslist.setButtonText("Switch User...");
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
        // Shows the quick settings panel from initComponents as a dialog.
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager(fatherFrame);
        ops.viewDataBeforeContinue(uiSettingsPanel, 400, 450, false);
    }

    private void openCustomersButtonActionPerformed(ActionEvent evt) {
        // In restaurant flow the upper pane shows the table list at half height; otherwise the
        // button's action alone handles the click.
        System.out.println("Focus lost 2");
        Boolean useTables = HADataBinder.getBool("ui.sales.pos.restuarant.flow", false);
        if (useTables) {
            TableAddressQuickTable cTInvoice = new TableAddressQuickTable(this);
            posInventorySectionSplitPane.setLeftComponent(cTInvoice);
            Dimension dd = posInventorySectionSplitPane.getSize();
            int divheight = (int) dd.getHeight();
            System.out.println("Main divheight: " + divheight);
            posInventorySectionSplitPane.setDividerLocation(divheight / 2);
            posInventorySectionSplitPane.setResizeWeight(1.0);
        }
    }

    private void attendantsDashboardButtonActionPerformed(ActionEvent evt) {
        // Choosing a staff member reloads the invoice list for that staff member, if the list
        // exists.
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

    private void directScanToOutCheckActionPerformed(ActionEvent evt) {
        HADataBinder.setByUser("ui.sales.cartview.directscan", directScanToOutCheck.isSelected());
    }

    private void enableInstantPromoCheckActionPerformed(ActionEvent evt) {
        HADataBinder.setByUser("ui.sales.cartview.instant.promo", enableInstantPromoCheck.isSelected());
    }

    private void triggerRealtimeSearchButtonItemStateChanged(ItemEvent evt) {

    }

    private void editBeforeSaleButton1ActionPerformed(ActionEvent evt) {
        // Copies the toolbar toggle's state onto the settings toggle.
        editBeforeSaleButton.setSelected(editBeforeSaleButton1.isSelected());
    }

    private void customerIDFieldFocusGained(FocusEvent evt) {
        // Selects the text and clears the removal hint so typing starts fresh.
        customerIDField.selectAll();
        if (customerIDField.getText().equalsIgnoreCase("Search or Add (format Name Mobile)")) {
            customerIDField.setText("");
        }
        if (dialogUI != null) {
            dialogUI.setVisible(false);
        }
    }

    private void customerIDFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_customerIDFieldFocusLost
    }//GEN-LAST:event_customerIDFieldFocusLost

    private void stockSearchResultsTableMouseEntered(MouseEvent evt) {//GEN-FIRST:event_stockSearchResultsTableMouseEntered
        System.out.println("Entering results table...");
    }//GEN-LAST:event_stockSearchResultsTableMouseEntered

    private void customerIDFieldKeyTyped(KeyEvent evt) {//GEN-FIRST:event_customerIDFieldKeyTyped
    }//GEN-LAST:event_customerIDFieldKeyTyped

    private void queryOrderingComboItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_queryOrderingComboItemStateChanged
    }//GEN-LAST:event_queryOrderingComboItemStateChanged

    private void queryOrderingComboActionPerformed(ActionEvent evt) {//GEN-FIRST:event_queryOrderingComboActionPerformed
        // The chosen sort key applies to later searches.
        quicksearchAction.setSortKeys((InventorySortKey) queryOrderingCombo.getSelectedItem());
    }//GEN-LAST:event_queryOrderingComboActionPerformed

    private void editBeforeSaleButton1ItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_editBeforeSaleButton1ItemStateChanged
        if (editBeforeSaleButton1.isSelected()) {
            HADataBinder.set("sales.discount.mode", "UNIT_DISCOUNT");
        } else {
            HADataBinder.set("sales.discount.mode", "BULK_DISCOUNT");
        }
    }//GEN-LAST:event_editBeforeSaleButton1ItemStateChanged

    private void detailedSalesButtonPanelMouseEntered(MouseEvent evt) {//GEN-FIRST:event_detailedSalesButtonPanelMouseEntered
    }//GEN-LAST:event_detailedSalesButtonPanelMouseEntered

    private void detailedSalesButtonPanelMouseExited(MouseEvent evt) {//GEN-FIRST:event_detailedSalesButtonPanelMouseExited
    }//GEN-LAST:event_detailedSalesButtonPanelMouseExited

    private void ordersListButtonPanelMouseEntered(MouseEvent evt) {//GEN-FIRST:event_ordersListButtonPanelMouseEntered
    }//GEN-LAST:event_ordersListButtonPanelMouseEntered

    private void ordersListButtonPanelMouseExited(MouseEvent evt) {//GEN-FIRST:event_ordersListButtonPanelMouseExited
    }//GEN-LAST:event_ordersListButtonPanelMouseExited

    private void attendantsButtonPanelMouseEntered(MouseEvent evt) {//GEN-FIRST:event_attendantsButtonPanelMouseEntered
    }//GEN-LAST:event_attendantsButtonPanelMouseEntered

    private void attendantsButtonPanelMouseExited(MouseEvent evt) {//GEN-FIRST:event_attendantsButtonPanelMouseExited
    }//GEN-LAST:event_attendantsButtonPanelMouseExited

    private void resetButtonPanelMouseEntered(MouseEvent evt) {//GEN-FIRST:event_resetButtonPanelMouseEntered
    }//GEN-LAST:event_resetButtonPanelMouseEntered

    private void resetButtonPanelMouseExited(MouseEvent evt) {//GEN-FIRST:event_resetButtonPanelMouseExited
    }//GEN-LAST:event_resetButtonPanelMouseExited

    private void customerButtonPanelMouseEntered(MouseEvent evt) {//GEN-FIRST:event_customerButtonPanelMouseEntered
    }//GEN-LAST:event_customerButtonPanelMouseEntered

    private void customerButtonPanelMouseExited(MouseEvent evt) {//GEN-FIRST:event_customerButtonPanelMouseExited
    }//GEN-LAST:event_customerButtonPanelMouseExited

    private void scanSearchButtonAActionPerformed(ActionEvent evt) {//GEN-FIRST:event_scanSearchButtonAActionPerformed
        // Scan only focuses the search field for the scanner.
        iSearchField.requestFocus();
    }//GEN-LAST:event_scanSearchButtonAActionPerformed

    private void attendantsButtonPanel1MouseEntered(MouseEvent evt) {//GEN-FIRST:event_attendantsButtonPanel1MouseEntered
    }//GEN-LAST:event_attendantsButtonPanel1MouseEntered

    private void attendantsButtonPanel1MouseExited(MouseEvent evt) {//GEN-FIRST:event_attendantsButtonPanel1MouseExited
    }//GEN-LAST:event_attendantsButtonPanel1MouseExited

    private void exitAppButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_exitAppButtonActionPerformed
        // Logs the user out with a fixed reason.
        UIContext.get().logoutUser("Self logout");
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

    private void addPictureButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addPictureButtonActionPerformed
        // Needs an item selected in the grid; opens the picture publishing panel for it at 470 by
        // 600.
        if (holdingItem != null) {
            NiceDialogInteractionManager ops = new NiceDialogInteractionManager(fatherFrame);
            AddItemPicturePublishPanel1 action = new AddItemPicturePublishPanel1(holdingItem);
            ops.takeInputBeforeContinue(action, 470, 600);
        }
    }//GEN-LAST:event_addPictureButtonActionPerformed

    // FAST Pay: an empty cart does nothing; otherwise the payment terminal action runs with the
    // loaded invoice's reference or a new one, and the invoice is cleared afterwards.
    private void fastPayposButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_fastPayposButton1ActionPerformed
        List<SalesPackBean> beansItems = salesShoppingCartModel.getListOfAllItemsInOutGoingCart();
        if (beansItems.isEmpty()) {
            return;
        }
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        String customerName = getCurrentCustomer().getCustomerName();
        Global.log(this, "Invoice Outgoing: " + beansItems + ", currentInvoice: " + currentInvoice);
        PaymentTerminalSalesDirectAction invoice = null;
        if (currentInvoice != null) {
            String refNo = currentInvoice.getInvoiceReference();
            invoice = new PaymentTerminalSalesDirectAction(currentInvoice, beansItems, getCurrentCustomer(), refNo, this, customerName);
            exec.executeAction(invoice);
        } else {
            String refNo = HASettingsRegistry.loadSalesSettings().generateInvoiceTransactID();
            invoice = new PaymentTerminalSalesDirectAction(beansItems, getCurrentCustomer(), refNo, this, customerName);
            exec.executeAction(invoice);
        }
        currentInvoice = null;
    }//GEN-LAST:event_fastPayposButton1ActionPerformed

    private void fastPayButtonPanel1MouseEntered(MouseEvent evt) {//GEN-FIRST:event_fastPayButtonPanel1MouseEntered
    }//GEN-LAST:event_fastPayButtonPanel1MouseEntered

    private void fastPayButtonPanel1MouseExited(MouseEvent evt) {//GEN-FIRST:event_fastPayButtonPanel1MouseExited
    }//GEN-LAST:event_fastPayButtonPanel1MouseExited

    @Override
    public FadeTextField getISearchField() {
        return iSearchField;
    }

    /**
     * Resolves the buyer for a sale: when the current customer is staff, the
     * customer id field is looked up (retried up to three times) and, failing
     * that, a new contact may be created from the field's text.
     */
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
         * For example, a staff default buyer with a known reference typed in the field yields that
         * customer; text matching nothing, such as a name and mobile, goes to createFromDataField.
         */
        public Customer getCustomer() {
            Customer current = getCurrentCustomer();
            if (current.isStaff(getSalesPersonInCharge())) {
                String customerId = customerIDField.getText();
                Customer found = new LoadCustomerWithReferenceOperation(customerId).operate();
                System.out.println("Found...." + found);
                if (found == null) {
                    found = new LoadCustomerWithReferenceOperation(customerId).operate();
                    if (found == null) {
                        found = new LoadCustomerWithReferenceOperation(customerId).operate();
                    }
                }
                if (found != null) {
                    return found;
                }
                if (enterCustomerAction != null) {
                    CustomerContactAutoCreateSystem system = new CustomerContactAutoCreateSystem(UIContext.get().loadCurrentUser());
                    Customer created = system.createFromDataField(customerIDField.getText());
                    if (created != null) {
                        return created;
                    }
                }
            }
            return current;
        }
    }

    @Override
    public void onApprove(ShopItemView data) {
    }

    @Override
    public void onApprove(final ShopItemView item, final Double invoiceVolume) {
        // A null result means the item is not in the grid model, and a message is shown instead.
        final ShopItemView selected = inventoryNavigatorModel.findItemOnly(item);
        if (selected != null) {
            selected.setInvoiceVolume(invoiceVolume);
            holdingItem = selected;
            if (salesShoppingCartModel.containsItem(selected)) {
                salesShoppingCartModel.findByCode(selected.getItemId());
                if (directScanToOutCheck.isSelected() && !editBeforeSaleButton.isSelected()) {
                    // Row and column -1 are passed for the repeat case.
                    moveItemToOutgoing(SalesOption.BULK_DISCOUNT, true, selected, -1, -1);
                } else {
                    moveItemToOutgoing(SalesOption.ITEM_DISCOUNT, false, selected, -1, -1);
                }
            } else {
                // getLocatedRow and getLocatedColumn are read right after findItemOnly.
                moveItemOnClickToOutgoing(selected, inventoryNavigatorModel.getLocatedRow(), inventoryNavigatorModel.getLocatedColumn());
            }
        } else {
            showMessageToSalesPerson("This Item Does Not Exist in the database");
        }
    }
    // UI options handed to the renderer with each cell it paints.
    private Map<String, Object> buttonUIConfigMap = new HashMap<String, Object>();
    // Current buyer; the staff default when no customer is chosen.
    private Customer currentCustomerBuyer;

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        if (value == null) {
            return empty;
        } else {
            ShopItemView iview = (ShopItemView) value;
            boolean selected = isSelected || hasFocus;
            shopItemViewRenderer.setValue(iview, salesShoppingCartModel, selected, buttonUIConfigMap);
            return shopItemViewRenderer.getComponent();
        }
    }

    public final void setCurrentCustomer(Customer curr) {
        currentCustomerBuyer = curr;
    }

    /**
     * Returns the customer who is tagged to the current session
     *
     * @return the customer for the current session
     */
    public final Customer getCurrentCustomer() {
        return currentCustomerBuyer;
    }

    @Override
    public void processAsyncInvoiceItem(final Map<Long, SalesPackBean> allcartsMap, final LinkedList<Long> barcodeTagList, final CustomerInvoice invoice, final Customer customer, final InvoiceProcessType iType) {
    }

    // Only admins holding SALES_can_delete_invoices get this action. It refuses closed or already
    // posted invoices, and after a successful delete logs it, refreshes the invoice list and
    // resets the sale.
    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "SALES_can_delete_invoices")
    private class DeleteInvoiceAction extends HAExtendedUIPluginAction {

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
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
            CreateInvoiceForCustomerOperation.DeleteInvoiceOperation deleteOperation = new CreateInvoiceForCustomerOperation.DeleteInvoiceOperation(currentInvoice);
            boolean deleted = deleteOperation.operate();
            if (deleted) {
                ops.notifyBeforeClosing(L.say("Invoice Deleted", new String[]{""}));
            } else {
                ops.notifyBeforeClosing(L.say("Could Not Delete Invoice Due To integrity issues", new String[]{""}));
                return;
            }
            // Logging, the invoice list refresh and the sales reset run only after a successful
            // delete.
            logUserAction("Invoice " + currentInvoice.getInvoiceReference() + "deleted");
            // Refreshes the saved-invoice list's table.
            cInvoice.getModel().fireTableDataChanged();
            resetSales();
        }
    }

    @Override
    public void processInvoiceItem(final CustomerInvoice invoice, InvoiceProcessType iType) {

        HarmonyActionExecutor executor = new HarmonyActionExecutor();
        if (invoice.isTemplate()) {
            iType = InvoiceProcessType.TEMPLATE;
        }
        switch (iType) {
            case RECEIPT:
                // Closed invoices open their receipt; open invoices load for sale. A receipt that
                // cannot be built shows an alert and stops.
                HAExtendedUIPluginAction action;
                if (invoice.getInvoiceClosed()) {
                    try {
                        action = new LoadReceiptModelForSalesAction(invoice);
                    } catch (Exception exception) {
                        Global.log(this, exception);
                        NiceDialogInteractionManager.alertInfo(fatherFrame, L.say("Invoice Is No Longer Connected With Any Sales Event. Please Re-Create the Invoice", new String[]{""}));
                        return;
                    }
                } else {
                    action = new LoadInvoiceForSalesAction(invoice, this, generalSalesSettings);
                }
                // The receipt or invoice action runs on the Swing event thread.
                executor.setRunInAwtThread(true);
                executor.executeAction(action);
                break;
            case OUTGOING:
                // OUTGOING: the sale is reset first, then an invoice already treated is refused;
                // otherwise it becomes the current invoice and its lines go through the normal add
                // path with permission checks and stock deductions.
                resetSales();
                if (invoice.getTreated()) {
                    NiceDialogInteractionManager.alertInfo(fatherFrame, L.say("Invoice already treated!", new String[]{""}));
                    return;
                }
                // The invoice becomes current; Save Cart turns into Update Cart and Delete Invoice
                // gets its action.
                currentInvoice = invoice;
                saveSalesButton.setText("Update Cart");
                deleteInvoiceButton.setEnabled(true);
                deleteInvoiceButton.setEnabled(true);
                deleteInvoiceButton.setAction(new DeleteInvoiceAction());
                deleteInvoiceButton.setIcon(ImageResources.get().findImageIcon("invoice_flat16.png"));
                deleteInvoiceButton.setText("Delete Invoice");
                deleteInvoiceButton.setToolTipText("Removes invoice and deletes it");
                InvoiceOperations.LoadCustomerForInvoiceOperation op = new InvoiceOperations.LoadCustomerForInvoiceOperation(invoice);
                Customer customer = op.operate();
                ListItemsUnderInvoiceOperation itemInvoiceOp = new ListItemsUnderInvoiceOperation(invoice);
                List<SalesPack> invoicePacks = (List) itemInvoiceOp.operate();
                List<ShopItemView> invoiceItems = new ArrayList<ShopItemView>();
                // The grid shows each line of the invoice, including lines the stock check below
                // skips.
                for (SalesPack salesPack : invoicePacks) {
                    LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation fetchOp = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(salesPack.getId());
                    ShopItemView item = fetchOp.operate();
                    invoiceItems.add(item);
                    // Out-of-stock goods are only put in the cart when they are services or can be pre-ordered
                    if (!(item.getVolume() > 0.0) && !item.isServices()
                            && !item.loadItemObject().getSupportPreOrder()) {
                        continue;
                    }
                    // Quantity and unit discount come from the saved line, unit price from the
                    // current item.
                    SalesPackBean sbean = new SalesPackBean(item, item.getUnitPrice());
                    sbean.setQuantity(salesPack.getQuantity());
                    sbean.setUnitDiscount(salesPack.getUnitItemDiscount());
                    addItemsToSalesCart(sbean, item.getComesInCarton(), salesPack.getQuantity());
                }
                // The grid shows the invoice's items.
                inventoryNavigatorModel.setOpsList(invoiceItems);

                // The buyer is applied after the lines, then the checkout buttons are rebound.
                processCustomer(customer);
                updateButtonActionEvents();
                // An invoice from another day gets a warning but stays loaded.
                if (!DateUtils.isSameDay(invoice.getInvoiceTime(), new Date())) {
                    NiceDialogInteractionManager.alertInfo(fatherFrame, L.say("This invoice is no longer for today", new String[]{""}));
                }
                break;
            case TEMPLATE:
                // Template lines are copied into the cart at their saved quantities; no current
                // invoice is set.
                ListItemsUnderInvoiceOperation itemInvoiceOpT = new ListItemsUnderInvoiceOperation(invoice);
                List<SalesPack> items = (List) itemInvoiceOpT.operate();
                for (SalesPack salesPack : items) {
                    LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation fetchOp = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(salesPack.getId());
                    ShopItemView selected = fetchOp.operate();
                    double qtyInPack = salesPack.getQuantity();
                    SalesPackBean bean = new SalesPackBean(selected);
                    bean.setItem(selected, qtyInPack);
                    addItemsToSalesCart(bean, selected.getComesInCarton(), qtyInPack);
                }
                // Fades back to the item grid.
                menuSwitcher.fadeThruPanels(itemsDisplayPanel);
                break;
            case RESET:
                // RESET clears the sale and the invoice list.
                Global.log(this, "Reseting Sales after invoice");
                resetSales();
                if (cInvoice != null) {
                    cInvoice.reset();
                }
                break;
            case FAST_CHECKOUT:
                // FAST_CHECKOUT: like OUTGOING, but the saved unit prices and line ids are kept
                // and the beans go into the cart in one putAllItems call, without the per-item
                // permission check or stock deduction.
                resetSales();
                if (invoice.getTreated()) {
                    NiceDialogInteractionManager.alertInfo(fatherFrame, L.say("Invoice already treated!", new String[]{""}));
                    return;
                }
                currentInvoice = invoice;
                saveSalesButton.setText("Update Cart");
                deleteInvoiceButton.setEnabled(true);
                deleteInvoiceButton.setAction(new DeleteInvoiceAction());
                deleteInvoiceButton.setIcon(ImageResources.get().findImageIcon("invoice_flat16.png"));
                deleteInvoiceButton.setText("Delete Invoice");
                deleteInvoiceButton.setToolTipText("Removes invoice and deletes it");
                showNotifiedMessageToSalesPersonWithIcon("Invoice No " + currentInvoice.getInvoiceReference(), "");
                InvoiceOperations.LoadCustomerForInvoiceOperation oper = new InvoiceOperations.LoadCustomerForInvoiceOperation(invoice);
                customer = oper.operate();
                ListItemsUnderInvoiceOperation itemInvoiceOp1 = new ListItemsUnderInvoiceOperation(invoice);
                List<SalesPack> refreshedPacks = (List) itemInvoiceOp1.operate();
                List<SalesPackBean> sbeansList = new ArrayList<SalesPackBean>();
                for (SalesPack salesPack : refreshedPacks) {
                    LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation fetchOp = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(salesPack.getId());
                    ShopItemView item = fetchOp.operate();
                    // Unit price, quantity, discount and line id come from the saved line.
                    SalesPackBean sbean = new SalesPackBean(item, item.getUnitPrice());
                    sbean.setUnitPrice(salesPack.getUnitItemPrice());
                    sbean.setQuantity(salesPack.getQuantity());
                    sbean.setUnitDiscount(salesPack.getUnitItemDiscount());
                    sbean.setOutGoingAuditRefId(salesPack.getId());
                    // Pricing is recomputed from the saved unit price with the sales settings.
                    sbean.autoManagePricing(customer, salesPack.getUnitItemPrice(), generalSalesSettings.isAutoLoyal(), generalSalesSettings.isSystemManagedPricingAndDiscounts(), generalSalesSettings.isWholesaleOnly(), generalSalesSettings.isDiscount());
                    sbeansList.add(sbean);
                }
                salesShoppingCartModel.putAllItems(sbeansList);

                processCustomer(customer);

                // An invoice from another day is cleared again after the warning; only a same-day
                // invoice gets its checkout buttons.
                if (!DateUtils.isSameDay(invoice.getInvoiceTime(), new Date())) {
                    NiceDialogInteractionManager.alertInfo(fatherFrame, L.say("This invoice is no longer valid for today", new String[]{""}));
                    resetSales();
                } else {
                    updateButtonActionEvents();
                }
                break;
            default:
                break;
        }
    }
    
    // Adds a new Delete Invoice button to the detailed sales toolbar. The local variable shadows
    // the saveSalesButton field, so the Save Cart button is not touched.
    public void addDeleteInvoice() {
        JButton saveSalesButton = new JButton();
        saveSalesButton.setFont(new Font("Segoe UI", 1, 11));//NOI18N
        saveSalesButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/save16.png")));//NOI18N
        saveSalesButton.setMnemonic('u');
        saveSalesButton.setText("Delete Invoice");
        saveSalesButton.setToolTipText("Removes invoice and deletes it");
        saveSalesButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 12, 6, 12));
        saveSalesButton.setFocusable(false);
        saveSalesButton.setOpaque(false);
        saveSalesButton.setPreferredSize(new Dimension(103, 27));
        jToolBar5.add(saveSalesButton);
    }

    @Override
    public void addItemsToSalesCart(SalesOption salesDiscountPolicy, ShopItemView selected, boolean carton12, Double qty, String typeOfService) {
        Double inCart = salesShoppingCartModel.getVolumeInCart(selected);
        if (!itemPermittedToSell(selected, inCart, qty)) {
            return;
        }
        SalesPackBean bean = null;

        // Reloads the grid model's copy so stock and price are current.
        selected = inventoryNavigatorModel.findItem(selected);
        if (!salesShoppingCartModel.containsItem(selected)) {
            //item to be put
            switch (salesDiscountPolicy) {
                case BULK_DISCOUNT:
                    bean = new SalesPackBean(selected);
                    bean.setItem(selected, qty);
                    // Marked as a service when typeOfService is SERVICE, ignoring case.
                    if (typeOfService.equalsIgnoreCase("SERVICE"))
                        bean.setServices(true);
                    
                    // Priced for the current buyer with the sales settings.
                    bean.autoManagePricing(getCurrentCustomer(), selected.getUnitPrice(), generalSalesSettings.isAutoLoyal(), generalSalesSettings.isSystemManagedPricingAndDiscounts(), generalSalesSettings.isWholesaleOnly(), generalSalesSettings.isDiscount());
                    break;
                case ITEM_DISCOUNT:
                    NiceDialogInteractionManager uiinput = new NiceDialogInteractionManager(fatherFrame);
                    Boolean sellInRawMode = HADataBinder.getBool("sales.sell.rawmode", false);
                    // Editor choice: unless raw mode or a raw item, the number pad editor for
                    // goods when the number pad is on, the raw editor for services kept in raw
                    // format, else the pad input editor; raw mode or a raw item uses the raw
                    // editor.
                    if (!sellInRawMode && !selected.isRaw()) {
                        if (!selected.isServices() && this.useNumberPadToSellButton.isSelected()) {
                            OutgoingNumberPadSalesInfoEditor detailsForm = new OutgoingNumberPadSalesInfoEditor();
                            detailsForm.setItemView(selected, salesShoppingCartModel.getCurrentSalesSessionId());
                            detailsForm.setCustomer(getCurrentCustomer());
                            bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 330, 550);
                            
                            // Clears this item's entry in mani's realtime block map once the
                            // dialog closes.
                            mani.resetRealtimeBlockMap(selected.getItemId());
                        } else if (selected.isServices() && selected.getServiceRecord() != null && selected.getServiceRecord().getInRawFormat()) {
                            OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();
                            detailsForm.setItemView(getCurrentCustomer(), selected, salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
                            detailsForm.setCustomer(getCurrentCustomer());
                            bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                            
                            mani.resetRealtimeBlockMap(selected.getItemId());
                        } else {
                            OutgoingPadInputIntItemSalesInfoEditor detailsForm = new OutgoingPadInputIntItemSalesInfoEditor();
                            detailsForm.setItemView(getCurrentCustomer(), selected, salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
                            detailsForm.setCustomer(getCurrentCustomer());
                            bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                            
                            mani.resetRealtimeBlockMap(selected.getItemId());
                        }
                    } else {
                        OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();
                        detailsForm.setItemView(getCurrentCustomer(), selected, salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
                        detailsForm.setCustomer(getCurrentCustomer());
                        bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
                        
                        mani.resetRealtimeBlockMap(selected.getItemId());
                    }
                    if (bean != null) {
                        // The service flag follows the item.
                        bean.setServices(selected.isServices());
                    }
                    mani.resetRealtimeBlockMap(selected.getItemId());
                    break;
            }
            // A cancelled dialog returns null and nothing is added.
            if (bean == null) {
                
                mani.resetRealtimeBlockMap(selected.getItemId());
                
                return;
            }

            //bean returned. operate
            
            CreateOutGoingSalesItemOperation outgoingcall = new CreateOutGoingSalesItemOperation(bean, getSalesPersonInCharge(),
                    selected, bean.getQuantity(), UIContext.get().getTerminalId(), selected.isCheckedOnline());
            // The bean returned by the operation replaces the local one and is what goes into the
            // cart.
            bean = outgoingcall.operate();
            bean.autoManagePricing(getCurrentCustomer(), selected.getUnitPrice(), generalSalesSettings.isAutoLoyal(), generalSalesSettings.isSystemManagedPricingAndDiscounts(), generalSalesSettings.isWholesaleOnly(), generalSalesSettings.isDiscount());
            // The grid is lowered by the bean's quantity, which may differ from qty when an editor
            // was used; grid position 0, 0 is passed.
            inventoryNavigatorModel.deductQuantity(selected, bean.getQuantity(), 0, 0);
            salesShoppingCartModel.createNewCartSale(selected, bean);
            salesShoppingCartModel.updateOutgoingProductPrices(bean, getCurrentCustomer(), generalSalesSettings);
        } else {
            //item in cart. update quantities
            bean = salesShoppingCartModel.getRelatedBean(selected);
            bean.autoManagePricing(getCurrentCustomer(), selected.getUnitPrice(), generalSalesSettings.isAutoLoyal(), generalSalesSettings.isSystemManagedPricingAndDiscounts(), generalSalesSettings.isWholesaleOnly(), generalSalesSettings.isDiscount());
            // An existing entry is raised by qty.
            inventoryNavigatorModel.deductQuantity(selected, qty, 0, 0);
            salesShoppingCartModel.updateCartSale(selected, bean, qty);
            salesShoppingCartModel.updateOutgoingProductPrices(bean, getCurrentCustomer(), generalSalesSettings);
        }
        //update buttons and send output to display
        updateButtonActionEvents();
        // Shows the item and the new totals on the customer display.
        sendToDisplay(bean, salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());
    }

    // Adds a prepared bean, used when invoices are loaded. A null bean is ignored, permission and
    // current stock are checked against qty, and the bean is stored, priced, deducted and added as
    // a new cart entry.
    public void addItemsToSalesCart(SalesPackBean bean, boolean carton12, Double qty) {
        if (bean == null) {
            return;
        }
        ShopItemView selected = bean.getItem();
        Double inCart = salesShoppingCartModel.getVolumeInCart(selected);
        if (!itemPermittedToSell(selected, inCart, qty)) {
            return;
        }
        this.iSearchField.selectAll();
        
        //recheck quantity before continue
        if (!selected.verifyQuantity(qty)) {
            // A quantity the item can no longer supply stops the add with a notice.
            NiceDialogInteractionManager ops = new NiceDialogInteractionManager(this.fatherFrame);
            ops.notifyBeforeClosing(L.say("Item #1 Is No Longer Registered To Be Available In Store. Consult Inventory", selected.getItemDescription()));
            return;
        }
        CreateOutGoingSalesItemOperation outgoingcall = new CreateOutGoingSalesItemOperation(bean, getSalesPersonInCharge(),
                selected, bean.getQuantity(), UIContext.get().getTerminalId(), selected.isCheckedOnline());
        bean = outgoingcall.operate();
        bean.autoManagePricing(getCurrentCustomer(), selected.getUnitPrice(), generalSalesSettings.isAutoLoyal(), generalSalesSettings.isSystemManagedPricingAndDiscounts(), generalSalesSettings.isWholesaleOnly(), generalSalesSettings.isDiscount());
        inventoryNavigatorModel.deductQuantity(selected, bean.getQuantity(), 0, 0);
        salesShoppingCartModel.createNewCartSale(selected, bean);
        salesShoppingCartModel.updateOutgoingProductPrices(bean, getCurrentCustomer(), generalSalesSettings);

        updateButtonActionEvents();
        sendToDisplay(bean, salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());
    }

    // Refreshes the total label, the checkout buttons and the customer display together.
    private void updateDisplays(SalesPackBean bean) {
        updateCartInfoDisplay(salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());
        updateButtonActionEvents();
        sendToDisplay(bean, salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());
    }

    
    @Override
    public boolean updateInvoices() {
        return false;
    }

    @Override
    public void updateButtonActionEvents() {
        //1. detail checkout
        CustomerLoader loader = new CustomerLoader();
        DetailSalesAction dSell = new DetailSalesAction(salesShoppingCartModel, loader, this, generalSalesSettings);
        dSell.setFatherFrame(fatherFrame);
        dSell.setInvoice(this.currentInvoice);
        detailedSaleButton.setAction(dSell);
        detailedSaleButton.setEnabled(true);
        fastSaleButton.setEnabled(true);
        //2. fast checkout
        CheckOutSalesAction checkSell = new CheckOutSalesAction(salesShoppingCartModel, loader, this, generalSalesSettings);
        checkSell.setFatherFrame(fatherFrame);
        checkSell.setInvoice(this.currentInvoice);
        fastSaleButton.setAction(checkSell);
        //3. cash checkout, or mobile payment when cash is not favoured
        Boolean favourCashPostings = HADataBinder.getBool("sales.posting.default.cash", false);
        // The extra payment button posts cash only when sales.posting.default.cash is true, else
        // it opens QR code mobile payment.
        if (favourCashPostings == true) {
            CheckOutSalesAction cashSell = new CashOnlySalesAction(salesShoppingCartModel, loader, this, this, generalSalesSettings);
            mobilePayOrCashButton.setAction(cashSell);
            mobilePayOrCashButton.setIcon(ImageResources.get().findImageIcon("cashonly24.png", false));
        } else {
            CheckOutSalesAction cashSell = new com.daldevex.harmony.devices.mobilepayment.QRCodePaymentProcessingAction(salesShoppingCartModel, loader, this, this, generalSalesSettings);
            mobilePayOrCashButton.setAction(cashSell);
            mobilePayOrCashButton.setIcon(ImageResources.get().findImageIcon("mobile_pay24.png", false));
            mobilePayOrCashButton.setText("");
        }
        mobilePayOrCashButton.setMnemonic('c');
        fastSaleButton.setMnemonic('n');
        detailedSaleButton.setMnemonic('d');
        detailedSaleButton.setIcon(ImageResources.get().findImageIcon("cartn16.png", false));
        fastSaleButton.setIcon(ImageResources.get().findImageIcon("cartn_out24.png", false));

    }

    @Override
    public void sendToDisplay(SalesPackBean selected, Long costTotal, Double countTotal) {
        HardwareSettings hard = HASettingsRegistry.getHardwareSetting();
        if (hard.getUseCustomerDisplayPool()) {
            Global.log(this, "Sending To Display...");
            String itemDisplay = selected.getItem().getItemDescription();
            if (itemDisplay.length() > 20) {
                itemDisplay = itemDisplay.substring(0, 20);
            }
            Long price = selected.getUnitBalance();
            String message = itemDisplay + " - " + CommonDataUtils.formatToOrdinaryViewable(price) + " (" + CommonMathsUtil.formatToOrdinaryViewable(costTotal) + ")";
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
        if (hard.getUseCustomerDisplayPool()) {
            UIContext.get().propagateToUIListeners("com-device-plug", message, UIPropagationMode.COM_DEVICES_DISPLAY);
        }
    }
    
    // Sets the cart quantity to qty and moves the difference on the grid: from 2 to 5 deducts 3,
    // from 5 to 2 passes -3. A quantity that fails verifyQuantity is refused with a message; an
    // item not in the cart is ignored.
    public void setCartSale(ShopItemView selected, Double qty) {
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
        inventoryNavigatorModel.deductQuantity(selected, qty - qtyBefore, 0, 0);
        salesShoppingCartModel.updateOutgoingProductPrices(bean, getCurrentCustomer(), generalSalesSettings);

        updateButtonActionEvents();
        sendToDisplay(bean, salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());
    }

    // Takes retQty back out of the cart and returns it to the grid, only when the cart holds at
    // least that much: with 3 in the cart, 2 is returned and 5 is ignored. An empty cart then
    // disables both checkout buttons.
    public void removeCartSale(ShopItemView item, Double retQty) {
        SalesPackBean bean = salesShoppingCartModel.getRelatedBean(item);
        if (bean == null) {
            return;
        }
        if (retQty <= bean.getQuantity()) {
            salesShoppingCartModel.removeSale(bean.getItem(), retQty);
            inventoryNavigatorModel.addQuantity(bean.getItem(), retQty, 0, 0);
            if (salesShoppingCartModel.isCartEmpty()) {
                //disable actions if no item is in cart
                detailedSaleButton.setEnabled(false);
                fastSaleButton.setEnabled(false);
            }
        }
    }

    // Adds qty to an existing cart entry and deducts it from the grid; refused when verifyQuantity
    // fails, ignored when the item is not in the cart.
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

        inventoryNavigatorModel.deductQuantity(selected, qty, 0, 0);

        updateButtonActionEvents();
        sendToDisplay(bean, salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());
    }

    // Upload feedback for the picture frame; holds the item the frame is showing.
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
            boolean ok = false;
            // Relative to the working directory.
            File file = new File("images/");
            Global.log(this, "File Uploaded: " + file.getAbsolutePath());
            // Without the service, a random 4-character name ending in .img is used instead of the
            // id from the upload.
            if (!serviceReachable) {
                pathId = CommonRandomNoUtils.generateRandomAlphabet62Key(4) + ".img";
            }
            //copy uploaded image to this path
            Path path = Path.here(contentPicture);
            Global.log(this, "Path Id 1 : " + pathId);
            path.copyToFolderPath(Path.here(file), pathId);

            //fill the first free picture slot; when all are taken, replace the first
            if (si.getPictureFileLink() == null || si.getPictureFileLink().isEmpty()) {
                si.setPictureFileLink(pathId);
            } else if (si.getPictureFileLink2() == null || si.getPictureFileLink2().isEmpty()) {
                si.setPictureFileLink2(pathId);
            } else if (si.getPictureFileLink3() == null || si.getPictureFileLink3().isEmpty()) {
                si.setPictureFileLink3(pathId);
            } else {
                si.setPictureFileLink(pathId);
            }
            // A final reference for the anonymous subclass below.
            final ShopItem links = si;
            // The update copies the three picture links onto the managed item.
            ok = new UpdateShopItemOperation(currentItem, UIContext.get().loadCurrentUser()) {
                @Override
                public void updateManagedShopItem(ShopItem item, UnitPrice price) {
                    item.setPictureFileLink(links.getPictureFileLink());
                    item.setPictureFileLink2(links.getPictureFileLink2());
                    item.setPictureFileLink3(links.getPictureFileLink3());
                }
            }.operate();
            Global.log(this, "File saved : " + ok);
        }
    }

	// Fills the product info panel with name, categories, barcode, batch, added and expiry dates,
	// shelf, price and remarks, loads the local picture, and tells the picture tracker which item
	// is shown.
	private void displayMoreInfo(final ShopItemView selected) {
		// Load Item Object
		ShopItem storeitem = selected.loadItemObject();
		// Display additional info
		final Date expires = selected.getExpireDate();
		final DateDuration dateDur = new DateDuration(new Date(), expires, true);
		final String itemSubCats = selected.getCategories();
		final String price = CommonDataUtils.formatToOrdinaryViewable(selected.getUnitPrice());
		String itemInfo;
		// An expiry more than 40 years ahead counts as no expiry and only the added date and age
		// show; a future date shows the time left, a past one the time since expiry.
		if (expires.after(CommonDateUtils.nextNYears(40))) {
			itemInfo = "<i>Added on " + CommonDateUtils.formatDate3(selected.getAddedDate()) + " ( " + selected.getAge() + ")"
					+ " | Location: " + selected.getShelf()
					+ (selected.getStoreId() == null ? "" : " (" + selected.getStoreId() + ")") + "</i>";
		} else if (expires.after(new Date())) {

			itemInfo = "<i>Added on " + CommonDateUtils.formatDate3(selected.getAddedDate()) + "; Expires In "
					+ dateDur.toString() + ") | Location: " + selected.getShelf()
					+ (selected.getStoreId() == null ? "" : " (" + selected.getStoreId() + ")") + "</i>";
		} else {
			itemInfo = "<i>Added on " + CommonDateUtils.formatDate3(selected.getAddedDate()) + "; Expired Since "
					+ dateDur.toString() + ") | Location: " + selected.getShelf()
					+ (selected.getStoreId() == null ? "" : " (" + selected.getStoreId() + ")") + "</i>";
		}
		final String remarks = storeitem.getRemarks();
		String info = "<html><b><span>" + selected.getItemDescription() + "</span></b><br/>" + itemSubCats + "<br/>[|]"
				+ selected.getBarcode() + ", Batch No:" + selected.getBatchCode() + " - " + itemInfo + "<br/><b>Price: " + price + "</b>&nbsp;<br/>"
				+ "<span style=\"background-color:#F9F9F9;color:black; \"><b>Product Remark:</b> " + remarks
						+"</span>"
				+ "</html>";
		productRemarkLabel.setText(info);
		
		String pic = storeitem.getPictureFileLink();
		System.out.println("Loading pics..." + pic);
		// The picture is read from images/ plus the stored link; a missing link or file clears the
		// frame.
		if ((pic != null) && !pic.isEmpty()) {
			File f1 = new File("images/" + pic);
			if (f1.exists()) {
				selectedItemPictureFrame.setFileLink(f1.getAbsolutePath());
			} else {
				selectedItemPictureFrame.resetPicture();
			}
		} else {
			selectedItemPictureFrame.resetPicture();
		}
		// The tracker receives the item just displayed.
		pictureTracker.setCurrentItem(selected);

		// With the info panel hidden, a shorter one-line summary goes to the status line.
		if(!touchQuickPanel.isVisible()){
		info = "<html><span>" + selected.getItemDescription() + "[|]"
				+ selected.getBarcode() + ", Batch No:" + selected.getBatchCode() + " - " + itemInfo + " Price: " + price
				+"</span>"
				+ "</html>";
		showNotifiedMessageToSalesPerson(info);
		}
	}

	private final NiceDialogInteractionManager basicUIDialog = new NiceDialogInteractionManager<>();

	@Override
	public void onItemSelected(ShopItemView selected,final int r,final int c) {
		if (selected == null) {
			return;
		}
		// Web checkout is offered only for items sold online.
		if(selected.loadItemObject().getSellOnline())
		checkoutMoreButton.setEnabled(true);
		else 
			checkoutMoreButton.setEnabled(false);
		displayMoreInfo(selected);

		// Adding the same menu item again moves it to the end of the menu rather than duplicating
		// it, since a Swing container removes a component from its old parent first.
		contextMenu.add(sellItem);
		Global.log(this, "Selected: " + selected + "Row: " + r + " Col, " + c);
		// Repeated clicks on the held item in touch and edit mode open the editor again.
		if ((holdingItem != null) && holdingItem.equals(selected)) {
			Global.log(this, "Already called");
			if (touchQuickButton.isSelected()) {
				if (editBeforeSaleButton.isSelected()) {
					moveItemToOutgoing(SalesOption.ITEM_DISCOUNT,false, selected, r, c);
					return;
				}
			}
			System.out.println("Not adding since called...");

		}

		holdingItem = selected;
		if (useNumberPadToSellButton.isSelected() && touchQuickButton.isSelected()) {
			moveItemToOutgoing(SalesOption.ITEM_DISCOUNT,false, selected, r, c);
			return;
		}
		
		if (touchQuickButton.isSelected()) {
			if (editBeforeSaleButton.isSelected()) {
				moveItemToOutgoing(SalesOption.ITEM_DISCOUNT,false, selected, r, c);
				return;
			}
		}
		
		System.out.println("Not adding product..");
	}

	@Override
	public void onCartonAction(CartonMode mode, ShopItemView item,Double qty) {
		BulkModeSwitchPanel.get(null).close();
		if (item.getComesInCarton()) 
			switch (mode) {
			case SELL_IN_CARTON:
				if (salesShoppingCartModel.containsItem(item)) {
                   updateCartSale(item, qty);
					} else {
						SalesOption salesDiscountPolicy = HASettingsRegistry.loadSalesSettings().loadSalesDiscountManagementOption();
						addItemsToSalesCart(salesDiscountPolicy, item,true,qty, "STOCK");
					}
					break;
			default:
				break;
			}
	}

	@Override
	public void onEnterPressed(ShopItemView paramT,final int paramInt1,final int paramInt2) {
		Global.log(this, "Ignoring enter key");
	}

	@Override
	public void onItemDoubleClicked(ShopItemView selected,final int r,final int c) {
		if (touchQuickButton.isSelected()) {
			return;
		}
		if (editBeforeSaleButton.isSelected()) {
			moveItemToOutgoing(SalesOption.ITEM_DISCOUNT,false, selected, r, c);
		} else {
			moveItemToOutgoing(SalesOption.BULK_DISCOUNT,true, selected, r, c);
		}
		if (touchQuickButton.isSelected() && (!editBeforeSaleButton.isSelected())) {
			iSearchField.requestFocusInWindow();
			iSearchField.requestFocusInWindow();
			iSearchField.requestFocus();
		}
	}

	// Click or scan path: adds the item directly unless edit-before-sale is on, in which case an
	// editor opens. moveItemToOutgoing reads the policy only when direct is false.
	private void moveItemOnClickToOutgoing(final ShopItemView selected,final int r,final int c) {
		// The message is shown before the add, even if the add is then refused.
		showMessageToSalesPerson("Found #1 and Moved It To Cart", new Object[]{selected.toString()});
		SalesOption salesDiscountPolicy = null;
		if (editBeforeSaleButton.isSelected()) {
			salesDiscountPolicy = SalesOption.ITEM_DISCOUNT;
		} else {
			salesDiscountPolicy = SalesOption.BULK_DISCOUNT;
		}
		if(selected.getUnitPrice()==0){
			salesDiscountPolicy = SalesOption.ITEM_DISCOUNT;
		}
		moveItemToOutgoing(salesDiscountPolicy, !editBeforeSaleButton.isSelected(), selected, r, c);
		if (touchQuickButton.isSelected() && (!editBeforeSaleButton.isSelected())) {
			iSearchField.requestFocusInWindow();
			iSearchField.requestFocusInWindow();
			iSearchField.requestFocus();
		}
		// Selects the search text so the next scan replaces it.
		iSearchField.selectAll();
	}
	
	// Asks the permission manager, then warns the sales person or lets an admin override where allowed.
	private boolean itemPermittedToSell(final ShopItemView selected,final Double incart, final Double qty){
		// ITEM_LOCK lets any admin choose to sell; AUDIT_LOCK, EXPIRED_PRODUCT, VOLUME_LIMIT and
		// NO_PRICE also need getOverridePermitted. Other users get a notice and false; OK_WARN
		// warns and allows, and issues not listed are allowed.
		ItemPermissionManager itemManager = new ItemPermissionManager(selected, qty,incart,UIContext.get().loadCurrentUser(), generalSalesSettings);
		ItemPermissionManager.PermitIssues issues = itemManager.getIssue();
		System.out.println("Issues: "+issues);
		final NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>(fatherFrame);
		switch(issues){
		case OK:return true;
		case OK_WARN: 
			ops.notifyBeforeContinue(itemManager.getWarning());
			return true;
			
		case AUDIT_LOCK:
			if(UIContext.get().isAdmin() && itemManager.getOverridePermitted())
			return ops.askBeforeContinue(L.say(itemManager.getWarning(), ""), L.say("Yes, Sell", ""), L.say("No", ""));
			else{
				ops.notifyBeforeContinue(L.say(itemManager.getWarning(), ""));
				return false;
				}
				
		case EXPIRED_PRODUCT:
			if(UIContext.get().isAdmin() && itemManager.getOverridePermitted())
			return ops.askBeforeContinue(L.say(itemManager.getWarning(), ""), L.say("Yes, Sell", ""), L.say("No", ""));
			else{
				ops.notifyBeforeContinue(L.say(itemManager.getWarning(), ""));
				return false;
			}
		case ITEM_LOCK:
			if(UIContext.get().isAdmin())
			return ops.askBeforeContinue(L.say(itemManager.getWarning(), ""), L.say("Yes, Sell", ""), L.say("No", ""));
			else{
				ops.notifyBeforeContinue(L.say(itemManager.getWarning(), ""));
				return false;
				}
				
		case VOLUME_LIMIT:
			if(UIContext.get().isAdmin() && itemManager.getOverridePermitted())
			return ops.askBeforeContinue(L.say(itemManager.getWarning(), ""), L.say("Yes, Sell", ""), L.say("No", ""));
			else{
				ops.notifyBeforeContinue(L.say(itemManager.getWarning(), ""));
				return false;
				}
				
		case NO_PRICE:
			if(UIContext.get().isAdmin() && itemManager.getOverridePermitted())
			return ops.askBeforeContinue(L.say(itemManager.getWarning(), ""), L.say("Yes, Sell", ""), L.say("No", ""));
			else{
				ops.notifyBeforeContinue(L.say(itemManager.getWarning(), ""));
				return false;
				}
				
		default:return true;
		}
	}
	
	// Set just before the window is hidden after a successful sale.
	boolean disableFatherFrameCloseNotification;
	// Raw materials with less than one unit in stock start at a tenth of a unit.
	@Override
	public final void moveItemToOutgoing(SalesOption salesDiscountPolicy, boolean direct,final ShopItemView selected,final int r,final int c) {
		// For example 0.4 units of a raw material left starts at 0.1, 3 units starts at 1.
		if(selected.getVolume()<1 && selected.isRawMaterialForm()){
			moveItemToOutgoing(salesDiscountPolicy,direct, 0.1, selected, r, c);
		}else
			moveItemToOutgoing(salesDiscountPolicy,direct,1d, selected, r, c);
	}
	
	// Category presenter last passed to setCurrent; resetSales clears it.
	GenericItemCategoryViewPresenter presenter;
	
	@Override
		public final void moveItemToOutgoing(SalesOption salesDiscountPolicy, boolean direct, final Double defAmount,ShopItemView selected,final int r,final int c) {
			// Main path for moving one item into the cart at grid cell r, c. After the permission
			// check the item is reloaded; only goods in stock, services or pre-orderable items go
			// on. A new entry is built directly or through an editor, stored by
			// CreateOutGoingSalesItemOperation and deducted at r, c; an existing entry is raised
			// by defAmount or rewritten from an editor.
			SalesPackBean bean = null;
				Double inCart = salesShoppingCartModel.getVolumeInCart(selected);
				if(!itemPermittedToSell(selected,inCart, defAmount))
				return;
				//Re-load item selected to reflect mods and changes
				selected = inventoryNavigatorModel.findItem(selected);
					// Goods out of stock go on only when pre-order is supported.
					if ((selected.getVolume() > 0) || selected.isServices() || (selected.loadItemObject().getSupportPreOrder())) {
						if (!salesShoppingCartModel.containsItem(selected)) {
							Global.log(this, "Sales Options: "+salesDiscountPolicy);
							// direct skips the policy and the dialogs: one SalesPackBean with
							// defAmount, priced for the current buyer.
							if(direct){
							bean = new SalesPackBean(selected);
								bean.setItem(selected, defAmount);
								bean.autoManagePricing(getCurrentCustomer(), selected.getUnitPrice(), generalSalesSettings.isAutoLoyal(), generalSalesSettings.isSystemManagedPricingAndDiscounts(), generalSalesSettings.isWholesaleOnly(), generalSalesSettings.isDiscount());
								}else{
								switch (salesDiscountPolicy) {
								case BULK_DISCOUNT:
									bean = new SalesPackBean(selected);
									bean.setItem(selected, defAmount);
									bean.autoManagePricing(getCurrentCustomer(), selected.getUnitPrice(), generalSalesSettings.isAutoLoyal(), generalSalesSettings.isSystemManagedPricingAndDiscounts(), generalSalesSettings.isWholesaleOnly(), generalSalesSettings.isDiscount());
									break;
								case ITEM_DISCOUNT:
									NiceDialogInteractionManager uiinput = new NiceDialogInteractionManager<>(fatherFrame);
									boolean sellInRawMode = HADataBinder.getBool("sales.sell.rawmode",false);
									// The raw editor is checked first here, then the number pad
									// editor for goods, the raw editor for raw-format services,
									// and the pad input editor for the rest.
									if (sellInRawMode || (selected.isRaw())) {
										OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();
										detailsForm.setItemView(getCurrentCustomer(), selected, salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
										detailsForm.setCustomer(getCurrentCustomer());// report customer chosen
										bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
										mani.resetRealtimeBlockMap(selected.getItemId());
													
									} else if ((!selected.isServices()) && useNumberPadToSellButton.isSelected()) {
										OutgoingNumberPadSalesInfoEditor detailsForm = new OutgoingNumberPadSalesInfoEditor();
										detailsForm.setItemView(selected,salesShoppingCartModel.getCurrentSalesSessionId());
										detailsForm.setCustomer(getCurrentCustomer());// report customer chosen
										bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 330, 550);
										mani.resetRealtimeBlockMap(selected.getItemId());
									} else if (selected.isServices() && (selected.getServiceRecord()!=null)
											&& selected.getServiceRecord().getInRawFormat()) {
										OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();
										detailsForm.setItemView(getCurrentCustomer(), selected, salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
										detailsForm.setCustomer(getCurrentCustomer());
										bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
										mani.resetRealtimeBlockMap(selected.getItemId());
										
									} else {
										OutgoingPadInputIntItemSalesInfoEditor detailsForm = new OutgoingPadInputIntItemSalesInfoEditor();
										detailsForm.setItemView(getCurrentCustomer(), selected, salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
										detailsForm.setCustomer(getCurrentCustomer());
										
											bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
											
								
										mani.resetRealtimeBlockMap(selected.getItemId());
									}
									break;
								default:
									break;
								}}
							// A cancelled editor leaves cart and grid unchanged.
							if (bean == null) {
								mani.resetRealtimeBlockMap(selected.getItemId());
								return;
							}
							// Records the outgoing item for the sales person and terminal; its
							// returned bean goes into the cart.
							CreateOutGoingSalesItemOperation outgoingcall = new CreateOutGoingSalesItemOperation(bean, getSalesPersonInCharge(), selected,bean.getQuantity(), UIContext.get().getTerminalId(),selected.isCheckedOnline());
							bean = outgoingcall.operate();
							// Deducts at r, c so that grid cell shows the remaining quantity.
							inventoryNavigatorModel.deductQuantity(selected, bean.getQuantity(), r, c);
							salesShoppingCartModel.createNewCartSale(selected, bean);
							salesShoppingCartModel.updateOutgoingProductPrices(bean, getCurrentCustomer(), generalSalesSettings);
						} else {
							bean = salesShoppingCartModel.getRelatedBean(selected);
							 // A direct add to an existing entry raises it by defAmount; with
							 // edit-before-sale on, or when not direct, an editor decides.
							 if (!editBeforeSaleButton.isSelected()&& direct) {
								inventoryNavigatorModel.deductQuantity(selected, defAmount, r,c);
								salesShoppingCartModel.updateCartSale(selected, bean, defAmount);
								salesShoppingCartModel.updateOutgoingProductPrices(bean, getCurrentCustomer(), generalSalesSettings);
							} else {
								NiceDialogInteractionManager uiinput = new NiceDialogInteractionManager<>(fatherFrame);
									boolean sellInRawMode = HADataBinder.getBool("sales.sell.rawmode",false);
									if (sellInRawMode || (selected.isRaw())) {
										OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();
										detailsForm.setItemView(getCurrentCustomer(), selected, salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
										detailsForm.setCustomer(getCurrentCustomer());
										bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
										mani.resetRealtimeBlockMap(selected.getItemId());
										
													
									} else if ((!selected.isServices()) && useNumberPadToSellButton.isSelected()) {

										OutgoingNumberPadSalesInfoEditor detailsForm = new OutgoingNumberPadSalesInfoEditor();
										detailsForm.setItemView(selected,salesShoppingCartModel.getCurrentSalesSessionId());
										detailsForm.setCustomer(getCurrentCustomer());
										bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 330, 550);
										
										mani.resetRealtimeBlockMap(selected.getItemId());
								} else if (selected.isServices() && (selected.getServiceRecord()!=null)
											&& selected.getServiceRecord().getInRawFormat()) {
										OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();
										detailsForm.setItemView(getCurrentCustomer(), selected, salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
										detailsForm.setCustomer(getCurrentCustomer());
										bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
										mani.resetRealtimeBlockMap(selected.getItemId());
										
									} else {
								
											OutgoingPadInputIntItemSalesInfoEditor detailsForm = new OutgoingPadInputIntItemSalesInfoEditor();
											detailsForm.setItemView(getCurrentCustomer(), selected, salesShoppingCartModel.getCurrentSalesSessionId(), generalSalesSettings);
											detailsForm.setCustomer(getCurrentCustomer());
										
											bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
											mani.resetRealtimeBlockMap(selected.getItemId());
								}
								if (bean == null) {
									return;
								}
								// The editor's bean is handed to updateCartSaleInfo after the
								// item's grid display is reset and its quantity deducted.
								inventoryNavigatorModel.resetItemDisplay(selected);
								inventoryNavigatorModel.deductQuantity(selected, bean.getQuantity(), r, c);			
								salesShoppingCartModel.updateCartSaleInfo(selected, bean);
								salesShoppingCartModel.updateOutgoingProductPrices(bean, getCurrentCustomer(), generalSalesSettings);
								
							}
						}
						// Scrolls the cart back to its top.
						outgoingSalesCartTable.scrollToPoint(0);
						updateButtonActionEvents();
						sendToDisplay(bean,salesShoppingCartModel.getTotalAmountReceivableInCart(),salesShoppingCartModel.getTotalItemsCountInCart());
					}else
					showMessageToSalesPerson("The Item Being Added is not registered as available");
					
	}

    /**
     * Adds the given amount of an item to the outgoing cart, or adds to the
     * existing cart entry, and deducts it from the inventory navigator.
     * @param defAmount the quantity to move
     * @param selected the item to move
     * @param r the row of the item in the navigator
     * @param c the column of the item in the navigator
     */
    public final void moveItemBundleKidsToOutgoing(Double defAmount,ShopItemView selected,int r,int c){
        // Reloads the grid model's copy of the item.
        selected=inventoryNavigatorModel.findItem(selected);

        SalesPackBean bean=null;

        // Only items in stock or services are added; there is no permission check or pre-order
        // case here.
        if(selected.getVolume()>0 || selected.isServices()){

                if(!salesShoppingCartModel.containsItem(selected)){

                    bean=new SalesPackBean(selected);

                    // Quantity defAmount; the two 0L values are passed as given.
                    bean.setItem(selected, defAmount,0L, 0L);

                    
                    // Records the outgoing item and uses the returned bean.
                    CreateOutGoingSalesItemOperation outgoingcall=new CreateOutGoingSalesItemOperation(bean,getSalesPersonInCharge(),selected,bean.getQuantity(),UIContext.get().getTerminalId(),selected.isCheckedOnline());

                    bean=outgoingcall.operate();
                    
                    inventoryNavigatorModel.deductQuantity(selected, bean.getQuantity(),r,c);

                    salesShoppingCartModel.createNewCartSale(selected, bean);

                    salesShoppingCartModel.updateOutgoingProductPrices(bean, getCurrentCustomer(), generalSalesSettings);
                }else{
                 
                    // Existing entry: repriced from its own unit price, then raised by defAmount.
                    bean=salesShoppingCartModel.getRelatedBean(selected);
                    
                    bean.autoManagePricing(getCurrentCustomer(), bean.getUnitPrice(), generalSalesSettings.isAutoLoyal(), generalSalesSettings.isSystemManagedPricingAndDiscounts(), generalSalesSettings.isWholesaleOnly(), generalSalesSettings.isDiscount()); 
                    
                    inventoryNavigatorModel.deductQuantity(selected, defAmount,r,c);

                    salesShoppingCartModel.updateCartSale(selected, bean, defAmount);

                    salesShoppingCartModel.updateOutgoingProductPrices(bean, getCurrentCustomer(), generalSalesSettings);


                }
                
                
            }      
 
    }

    @Override
    public final void updateCartInfoDisplay(Long costTotal, Double countTotal){
        StringBuilder cartInfo=new StringBuilder();
        if(countTotal>0){
            cartInfo.append("Total: ").append(CommonMathsUtil.formatToOrdinaryViewable(costTotal)).append(" for ")
                    .append(countTotal).append(" Items");
        }else{
            cartInfo.append("Total: ").append(CommonMathsUtil.formatToOrdinaryViewable(costTotal));
        }
        // The label shows the currency name, the formatted total and the count formatted for
        // display.
        Money m=UIContext.get().getSalesCurrency();
        String message=L.say("#1#2 (#3 Qtys) ",new String[]{m.getName(),CommonMathsUtil.formatToOrdinaryViewable(costTotal),
                CommonDataUtils.doubleForDisplay(countTotal)});
        outgoingCartItemTotalPriceLabel.setText("<html><p style=\"padding:5px;\">"+message+"</p></html>");
    }
    
    
    /**
     * this is the callback for sales related events. Each event can
     * determine it action to carry out.
     * 
     * @param salesObject is the nature of the sales
     * @param bfeedback the result of the sale
     * @param transactId the transaction id
     * @param transactionTime is the date to set on a closed invoice rather than current time
     * @param amountReceived the amount received
     */
    @Override
    public void onSalesSuccessful(TransactionType salesObject,PostSalesOuput bfeedback,String transactId, Date transactionTime, Long amountReceived){
        // SUCCESS: the cart is emptied, the grid refreshed and a loaded invoice closed and saved.
        // A window, if set, is hidden; without one the sale resets here and a status message fits
        // the transaction type. RESET resets; ERROR lists products that lacked stock or shows the
        // message.
        GenericInventoryTableModel imodel;
        NiceDialogInteractionManager<SalesPackBean> ops;
        switch(bfeedback.getFeedback()){
            case SUCCESS:
                    salesShoppingCartModel.emptyOutgoingSalesCartBeanMap(false);
                    inventoryNavigatorModel.fireTableDataChanged();

                    // The invoice is closed, marked treated and saved with the transaction time
                    // before being cleared.
                    if(currentInvoice!=null){// created invoice or created order
                        Global.log(this,"Closing Invoice:----"+currentInvoice);
                        currentInvoice.setInvoiceClosed(Boolean.TRUE);
                        currentInvoice.setLastUpdatedTime(transactionTime);
                        currentInvoice.setTreated(Boolean.TRUE);
                        new DefaultUpdateDataOperation(currentInvoice).operate();
                        Global.log(this,"Nulling Invoice onSalesSuccessful");
                        currentInvoice=null;
                    }else{
                        Global.log(this,"Null Closing Invoice:----"+currentInvoice);
                    }

                    
                    // With a window the panel hides it rather than resetting.
                    if(fatherFrame!=null){
                        disableFatherFrameCloseNotification=true;
                        fatherFrame.setVisible(false);
                    }else{
                        resetSales();
                        switch(salesObject){
                            case INVOICE:
                                showMessageToSalesPerson("The Last Invoice Has Been Created Successfully...Next Customer");
                              break;
                            case ORDER_DEPOSIT:
                                showMessageToSalesPerson("The Last Order Placed Has Been Saved Awaiting Processing...");
                              break;
                            case SALES:
                                showMessageToSalesPerson("The Last Sales Has Been Completed Successfully...Next Customer");
                                HardwareSettings haset=HASettingsRegistry.getHardwareSetting();
                                String dspDefault=L.say("Thank you for shopping with us...",new String[]{""});
                                // one of the configured greeting lines is picked at random
                                String setDefault=HADataBinder.get("customer.greetings.info", haset.getDisplayPoolDefaults());
                                if(setDefault!=null && !setDefault.isEmpty()){
                                    String pieces[]=setDefault.split("\n");
                                    int maxPickIndex=pieces.length;
                                    Global.log(this,"Total Greeting Pick "+maxPickIndex);
                                    int choice=new Random(System.nanoTime()).nextInt(maxPickIndex);
                                    Global.log(this,"Greet Choice: "+choice);
                                    if(choice<maxPickIndex){
                                        dspDefault=pieces[choice];
                                    }
                                }
                                sendToDisplay(dspDefault);
                              break;
                        }
                    }

                break;
            case RESET:
                resetSales();
                showMessageToSalesPerson("The Last Sales was cancelled or reset");
                break;
            case ERROR:
                // Products that lacked stock at posting are shown in a reorder table before the
                // user goes on.
                if(bfeedback.getProductWithIssuesList()!=null){
                    if(!bfeedback.getProductWithIssuesList().isEmpty()){
                        ops=new NiceDialogInteractionManager();
                        imodel=new GenericInventoryTableModel(bfeedback.getProductWithIssuesList());
                        imodel.setInventoryModelEngine(new NotEnoughInventoryModelEngine() );

                        ReOrderAlertTablePanel updateGrid=new ReOrderAlertTablePanel();
                        updateGrid.setModels(bfeedback.getProductWithIssuesList(), imodel);
                        updateGrid.setSpecialHeading("Transaction Error!");
                        updateGrid.hideIgnoreCheck();
                        updateGrid.setQuestion("The following items were not available or sufficient in stock at the time of sale. Please confirm");

                        imodel.setInvoiceEqualsRemain();
                        ops.viewDataBeforeContinue(updateGrid, 800, 500);
                    }
                }else{
                    // Without a product list, the feedback message is shown as an alert.
                    NiceDialogInteractionManager.alertInfo(fatherFrame,L.say(bfeedback.getMessage(),new String[]{""}));
                }
            default:
        }
    }
   
    /**
     * Asks for confirmation, then resets the current sale.
     */
    @UIRole(roleKeys={"SALES_can_remove_from_outgoing"},roleName={KeyType.SALES_KEY, KeyType.ADMIN_KEY})
    private class CancelSalesAction extends HAExtendedUIPluginAction<Object>{

        // Labelled Clear; the buttons using it override the text.
        public CancelSalesAction() {
            
            super("Clear");
        
        }

        @Override
        public String getActionDisplayInfo() {
            return "Reset of Sales Outgoing Cart";
        }
        
        @Override
        public void performAction(NiceDialogInteractionManager<Object> ops) {
            ops.setFatherFrame(fatherFrame);
            // Resets only when the user confirms, and logs the reset first.
            boolean ok=ops.askBeforeContinue(L.say("Clear All And Restart?",new String[]{""}),
                    L.say("Yes, Reset",new String[]{""}),L.say("No",new String[]{""}));
            if(ok){
                logUserAction("Sale was reset by user");
                resetSales();
                showMessageToSalesPerson("You Have Reset The Current Sale");
            }
        }
        
    }

    @Override
    public void resetSales() {
        // The reset button is disabled while this runs and enabled again near the end.
        resetButton.setEnabled(false);
        deleteInvoiceButton.setEnabled(false);
        resetButton.setText("Reset Sale");

        presenter=null;


        productRemarkLabel.setText("-");
        holdingItem=null;
        currentInvoice=null;

        checkoutMoreButton.setEnabled(false);
        mani.resetRealtimeBlockMap();

        saveInvoiceButton.setEnabled(true);

        // The old cart is emptied before the model is replaced.
        salesShoppingCartModel.emptyOutgoingSalesCartBeanMap(true);
        enterCustomerAction=new CreateQuickContactAction(customerIDField,this);
        customerIDField.setAction(enterCustomerAction);

        updateCartInfoDisplay(0L,0D);
        // The new transaction code also titles the window.
        String transactionCode=UIContext.get().generateSalesRef();
        if (fatherFrame!=null){
            fatherFrame.setTitle(L.say("Transaction No: #1",new String[]{transactionCode}));
        }
        
        // A new cart model for the new code; the cart controller and table are pointed at it
        // below.
        salesShoppingCartModel=UIContext.get().getSalesSession(transactionCode);


        salesTableControl.setSalesShoppingCartModel(salesShoppingCartModel);
        
        Customer currentCustomer= new StaffAsCustomerOperation(UIContext.get().loadCurrentUser()).operate();
        setCurrentCustomer(currentCustomer);
        
        saveSalesButton.setText("Save Invoice");
        
        // Also tells the new cart about the staff buyer and resets the customer widgets.
        clearCustomerButtonActionPerformed(null);
        iSearchField.requestFocusInWindow();
        
        // New session number for the next sale.
        generateNewSessionNo();
        
        fastSaleButton.setEnabled(true);
                
        outgoingCartItemTotalPriceLabel.setText("<html><p style=\"padding:5px;\">0.00</p></html>");
        // Registers this panel on the new cart model so totals keep updating.
        configureOutgoingSalesTable(salesShoppingCartModel);
        
        // Stays disabled until updateButtonActionEvents gives it an action; the add paths call
        // that method, rebinding the checkout buttons to the new cart on the next add.
        mobilePayOrCashButton.setEnabled(false);
        resetButton.setEnabled(true);
        
        
        // Clears the grid model's state for the new sale.
        inventoryNavigatorModel.cleanUp();
        sendToDisplay("Welcome To "+UIContext.get().getStoreName());
    }

    @Override
    public void onRedo(Long data) {
        
    }

    @Override
    public void onCancel() {
        if (menuSwitcher!=null){
            menuSwitcher.fadeThruPanels(itemsDisplayPanel);
        }
    }
    @Override
    public void setCurrent(GenericItemCategoryViewPresenter presenter) {
        this.presenter=presenter;
        if(presenter==null){
            return;
        }else if(presenter.isServicesRelated()){
            String catTags=presenter.getFullView();
            
            AbstractReadListOperation<ShopItemView> gdp=presenter.getListView();
            
            Global.log(this, "Execut Operation: "+gdp.getClass().getName());
            inventoryNavigatorModel.setOps(gdp);
            showMessageToSalesPerson("Services #1","item_info16.png", new Object[]{catTags });
        }else{
            AbstractReadListOperation<ShopItemView> gdp=presenter.getListView();
            
            inventoryNavigatorModel.setOps(gdp);
            if(presenter.shouldPopupSales()){//SINGLE CATEGORY ITEMS

                // Runs the list operation directly to get the first item.
                List<ShopItemView> items=gdp.operate();
                if(!items.isEmpty()){
                    ShopItemView si=items.get(0);
                    onApprove(si,Double.valueOf(1d));
                    return;
                }
            }else{
                showMessageToSalesPerson(presenter.getFullView());
                
                if(presenter.isLastCat()){
                }
            }
        }
        
    
    }
    @Override
    public void onOperation(AbstractReadListOperation<ShopItemView> views,boolean lastCategory,GenericItemCategoryViewPresenter invoker) {
       
    }
    
    @Override
    public void onCreateNewStock(GenericItemCategoryViewPresenter presenter) {

    }


    @Override
    public void clearHoldingItem() {
        // Asks first; resets only on yes.
        boolean confirm=NiceDialogInteractionManager.askQuestion("Reset Sales?...");
            if(confirm){
                resetSales();
            }
    }

    @Override
    public void updateCurrentItem(SalesPackBean selected) {
        holdingItem=selected.getItem();
        displayMoreInfo(holdingItem);
    }

    public void hideItemControl() {
        
    }
    // True when there is no buyer or the buyer is the logged-in staff member.
    private boolean isCustomerNullItem(){
        if(currentCustomerBuyer==null)return true;
        if(currentCustomerBuyer!=null && currentCustomerBuyer.isStaff(UIContext.get().loadCurrentUser()))
                return true;
        return false;
    }

    @Override
    public void onCustomerResults(boolean realtimeResults,String data, List<Customer> cList) {
        if(!realtimeResults){
            
            NiceDialogInteractionManager<Customer> ops=new NiceDialogInteractionManager(fatherFrame);
            ops.setFatherFrame(fatherFrame);
            if(cList.isEmpty()){
                CustomerNameParser parser=new CustomerNameParser(data);
                CustomerAddressQuickTable qt=new CustomerAddressQuickTable();
                qt.setByParser(parser);


                Customer cc=ops.takeInputBeforeContinue(qt,700,700);
                if(cc!=null){
                   processCustomer(cc);
                }
            }else{
                SimpleJListChoiceInputPanel<Customer> chooseFromlist=new SimpleJListChoiceInputPanel();
                chooseFromlist.setModels(cList);
                chooseFromlist.setQuestion("Select customer account that best match your description");
                chooseFromlist.setListRenderer(new SimpleJListChoiceInputPanel.ChoiceItemRenderer() {
                     @Override
                    public String renderItem(Object o) {
                        Customer c=(Customer)o;
                        return "<html>"+c.getCustomerName()+" | "+c.getMobilePhone()+"<br/>"
                                + "ID: "+c.getReferenceNo()+"</html>";
                    }
                });
                Customer cc=ops.takeInputBeforeContinue(chooseFromlist,300,500);
                if(cc!=null){
                   processCustomer(cc);
                }
            }
        }else{
            if(!cList.isEmpty() && customerIDField.getText().isEmpty()){
            }
        }
    }
}

/*
 * Displays the shop's inventory in a paged, sortable table whose rows can be toggled into a named
 * global basket, with a quick-search field, store switching and buttons that push stock to the
 * cloud. The constructor builds the Swing components, the GenericInventoryTableModel and the
 * quick-search action. The first configure call then wires the sorter, paging panel and context
 * manager once and marks the panel configured; after that, every configure or configureModelOnly
 * call only swaps the model's list operation or item list. The menu-group methods build toolbar
 * groups through InventoryMenuCreator, mostly queued on the event thread, and pass it the control
 * created by configure, which is null before that call. Store switches, sort changes and
 * search-mode changes all rewrite the model's operation and the search action's store id or tweak,
 * then recount the paging bar.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.desktop.tables.context.TableCellRenderingCondition;
import com.daldevex.desktop.tables.context.TableDataBlockContextListener;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPanelManager;
import com.daldevex.harmony.UIPropagationListener;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.processplugs.datasync.InventoryLightStockLevelForItemsFastSyncPlug;
import com.daldevex.harmony.processplugs.datasync.InventorySyncManagerCustomListPlug;
import com.daldevex.harmony.processplugs.datasync.InventorySyncToCloudViaManualSaveButtonPlug;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputAsyncPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SmallFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.labels.RedLabel;
import com.daldevex.salespoint.gui.desktop.components.paging.PageParams;
import com.daldevex.salespoint.gui.desktop.components.paging.PageSelectionListener;
import com.daldevex.salespoint.gui.desktop.components.tables.ControlTriggerListener;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.gui.desktop.components.tables.TableWithBasketOperationViewPanel;
import com.daldevex.salespoint.gui.desktop.inventory.actions.DisplayItemAuditMovementAction;
import com.daldevex.salespoint.gui.desktop.inventory.categories.GenericItemCategoryViewPresenter;
import com.daldevex.salespoint.gui.desktop.inventory.categories.ShopCategoryItemsListEventListener;
import com.daldevex.salespoint.gui.desktop.inventory.forms.CreateNewProductSkuBasicForm;
import com.daldevex.salespoint.gui.desktop.inventory.forms.InternalGroupItems;
import com.daldevex.salespoint.gui.desktop.inventory.forms.ProductPricePlanFormPanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.BasicInventoryModelEngine;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.InventoryTableModelEngine;
import com.daldevex.salespoint.gui.desktop.inventory.online.StockOnlineSynchronizer;
import com.daldevex.salespoint.gui.desktop.inventory.utils.InventoryDataEntryActionListener;
import com.daldevex.salespoint.gui.desktop.models.InventorySortKey;
import com.daldevex.salespoint.inventory.IStockDataProvider;
import com.daldevex.salespoint.inventory.delegation.ListShopConnectionOperation;
import com.daldevex.salespoint.inventory.suppliers.ListAllItemsUnderPurchaseOrderOperation;
import com.daldevex.salespoint.operations.shopitems.ListByComplexQueryInventoryOperation;
import com.daldevex.salespoint.operations.shopitems.ListInventoryItemsForStoreOperation;
import com.daldevex.salespoint.operations.shopitems.ListInventoryItemsOperation;
import com.daldevex.salespoint.operations.shopitems.ListShopItemsByDatesOperation;
import com.daldevex.salespoint.operations.shopitems.ListShopItemsForInventoryOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.search.InventoryDeepSearchAllByVirtualStoreOperation;
import com.daldevex.salespoint.search.InventoryDeepSearchFinishingOperation;
import com.daldevex.salespoint.search.InventoryDeepSearchTweak;
import com.daldevex.salespoint.search.InventoryDeepSearchTweakRegistry;
import com.daldevex.salespoint.search.ItemsCompoundDescriptionQueryIntelligence;

import ha.lang.L;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.persistence.Query;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.FocusManager;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableRowSorter;

import org.apache.commons.lang.WordUtils;

/**
 * Declares the inventory, admin and accounts key types, and the stock-management role key, that
 * the UIRole mechanism ties to this panel.
 */
@UIRole(roleName = {KeyType.INVENTORY_KEY, KeyType.ADMIN_KEY, KeyType.ACCOUNTS_KEY}, roleKeys = {"INVENTORY_can_manage_stock"})
public class InventoryTablePanel extends Theme_F9F9F9_HarmonyPanel implements DocumentListener, ControlTriggerListener<ShopItemView>,
	TableItemSelectionListener<ShopItemView>, TableDataBlockContextListener<ShopItemView>, InventoryDataEntryActionListener, BasketDataListener<ShopItemView>, InventoryTableModelExchangePair, TableModelListener,
	ShopCategoryItemsListEventListener, TableCellRenderingCondition<ShopItemView>, DataCapturingComponent<List<ShopItemView>>, PageSelectionListener, UIPropagationListener<Long> {

    // Basket key used when no name is passed in; cleanUpResources and the "Sync Basket" button
    // always use this constant, while basket toggling on double click uses basketName.
    public static final String DEFAULT_BASKETNAME = "BASKET";
    // Created in the first configure call and null until then; menu builders and the "Sync
    // Selected Only" button read it.
    private DefaultHATableContextManager<ShopItemView> control;
    // Single table model for the panel's whole life; configure calls swap its list operation
    // rather than replacing it.
    private GenericInventoryTableModel model;
    private JTable itemsTable;
    private UIPanelManager manager;
    private UIPanelManager searchBarManager;
    private InventoryMenuCreator menuBuilder;
    private InventoryItemMenuActionBuilder itemMenuBuilder;
    private ProductPricePlanFormPanel priceForm;
    private ViewShopItemDetailsPanel itemPreviewForm;
    // Key of the UIContext global basket that double clicks and blocked items add to or remove
    // from; also given to the model and the table view.
    private final String basketName;
    // Action bound to the search field; its store id and search tweak are rewritten by the
    // menu-group methods, setSearchZero and updateVirtualStoreSearchId.
    private InventoryQuickSearchFieldAction quicksearchAction;
    // Set to an empty string when new stock is created or added; read only through the getter.
    String inventoryModelName;

    // Built in the first configure call on the model, with column 0 made unsortable.
    private TableRowSorter rowSorterx;

    // Uses DEFAULT_BASKETNAME and a BasicInventoryModelEngine.
    public InventoryTablePanel() {
	this(DEFAULT_BASKETNAME);
    }

    // Uses a BasicInventoryModelEngine for the given basket.
    public InventoryTablePanel(String basketName) {
	this(basketName, new BasicInventoryModelEngine());
    }

    // Builds the panel but does not configure the table; a configure call is still needed before
    // the model lists anything and before the context manager exists.
    public InventoryTablePanel(String basketName, InventoryTableModelEngine mengine) {
	this.basketName = basketName;
	// Must run first: every component field used below is created inside initComponents.
	initComponents();
	priceForm = new ProductPricePlanFormPanel();
	itemPreviewForm = new ViewShopItemDetailsPanel();

	// Stays hidden until addStandardMenuGroups or addLabellingMenuGroups shows it.
	utilityToolsBar.setVisible(false);
	// Places the inventory toolbar built in initComponents inside the table view.
	customTableView1.fillCustomToolbar(customInventoryToolbar);

	// The model is tagged with the same basket name the panel uses when toggling rows.
	model = new GenericInventoryTableModel(mengine);
	model.setBasketTag(basketName);
	// The model, not this panel, is registered for object-update, remote-object and logout
	// propagation.
	UIContext.get().registerPropagationEvent(UIPropagationMode.OBJECT_UPDATE, model);
	UIContext.get().registerPropagationEvent(UIPropagationMode.REMOTE_OBJECT, model);
	UIContext.get().registerPropagationEvent(UIPropagationMode.LOGOUT, model);

	// The tweak name comes from the "inventory.search.system" setting, falling back to "default";
	// it is read here with HADataBinder.get, while the menu-group methods and setSearchZero reread
	// it per user with getByUser.
	InventoryDeepSearchTweakRegistry treg = InventoryDeepSearchTweakRegistry.get();
	String tweaksettings = HADataBinder.get("inventory.search.system", "default");
	InventoryDeepSearchTweak tweakops = treg.loadTweak(tweaksettings);
	quicksearchAction = new InventoryQuickSearchFieldAction(model, tweakops);
	// All results are shown; grouping of similar stock by code is off unless
	// "inventory.search.groupbycode" is true.
	quicksearchAction.setDisplayAllResults(true);
	boolean featureSimilarStockForOne = HADataBinder.getBool("inventory.search.groupbycode", false);
	quicksearchAction.setIncludeSimilarResults(featureSimilarStockForOne);
	// The action is given the field so it can read the search text.
	quicksearchAction.setiSearchField(iSearchField);

	// The same field also has iSearchFieldActionPerformed as a listener, which records the search
	// history.
	iSearchField.setAction(quicksearchAction);

	// Realtime searching is a per-user setting that defaults to on.
	boolean searchRealtime = HADataBinder.getBoolByUser("search.realtime.at.inventory", true);
	quicksearchAction.setRealtime(searchRealtime);

	// Both managers are named and built on the grey panel's GroupLayout: one fades the table view,
	// the other the search bar.
	manager = UIPanelManager.get("INVENTORY_PANEL", (GroupLayout) inventoryGreyOpaquePanel.getLayout());
	manager.initFadable(customTableView1);

	searchBarManager = UIPanelManager.get("INVENTORY_SEARCHBAR", (GroupLayout) inventoryGreyOpaquePanel.getLayout());
	searchBarManager.initFadable(standardSearchBarPanel);

	if (HADataBinder.getBoolByUser("invprops.bar.hidden", false)) {
	}

	// The virtual stores button is visible only for classic accounts.
	if (UIContext.get().isClassicAccount()) {
	    virtualStoresButton.setVisible(true);
	} else {
	    virtualStoresButton.setVisible(false);
	}

	// Puts keyboard focus on the table once construction ends.
	customTableView1.getTable().requestFocus();
    }

    // Uses DEFAULT_BASKETNAME with the given engine.
    public InventoryTablePanel(InventoryTableModelEngine mengine) {
	this(DEFAULT_BASKETNAME, mengine);
    }

    // Swaps the model's engine; tableChanged asks the engine for the heading summary, so the new
    // engine shapes the heading from the next model event on.
    public void initDisplayViews(InventoryTableModelEngine inventoryEventModel) {
	model.setInventoryModelEngine(inventoryEventModel);
    }

    // Only stores the per-user "invprops.bar.hidden" flag as true; the constructor reads the same
    // key.
    public void hideOptionPanel() {
	HADataBinder.setByUser("invprops.bar.hidden", true);
    }

    public String getBasketName() {
	return basketName;
    }

    // Stores the per-user "invprops.bar.hidden" flag as false.
    public void showOptionPanel() {
	HADataBinder.setByUser("invprops.bar.hidden", false);
    }

    // Same as hideOptionPanel.
    public void disableShowOptions() {
	hideOptionPanel();
    }

    // Same as showOptionPanel.
    public void enableShowOptions() {
	showOptionPanel();
    }

    // Created in the constructor; replaceable through setPriceForm.
    public ProductPricePlanFormPanel getPriceForm() {
	return priceForm;
    }

    // Created in the constructor; the right-click handler pushes the clicked item into it.
    public ViewShopItemDetailsPanel getItemPreviewForm() {
	return itemPreviewForm;
    }

    // Identifies this component for UI propagation events.
    @Override
    public String getPropagationId() {
	return "inventory-table-component";
    }

    @Override
    public void onUIEventPropagated(Long elementId, UIPropagationMode mode) {
	switch (mode) {
	    case OBJECT_UPDATE:
		System.out.println("New Item Added Detected..." + elementId);
		break;
	    case LOGOUT:
		model.clearAndUpdateTableList(new ArrayList<ShopItemView>());
	    default:
		break;
	}
    }

    // Fixed at false here; protected so a subclass can return another value.
    protected boolean shouldAllowControlLayer() {
	return false;
    }

    // Row and column are view indexes, as JTable.editCellAt expects.
    public void editCellPoint(int row, int col) {
	customTableView1.getTable().editCellAt(row, col);
    }

    // Has no body, so calls such as the one in onCreateNewStock change nothing.
    @Deprecated
    public final void setImode(InventoryViewDisplayMode mode) {
    }

    // Used by setPanelHeading, which wraps the heading in the store template first.
    private void updateHeading(String heading) {
	customTableView1.setTitleInfo(heading);
    }
    // Set true at the end of the first configure(listall, mini); it gates the one-time wiring and
    // the List-based configureModelOnly variants.
    private boolean configured;
    // Copied into the model only by the first configure call.
    private String storeId;

    // The page size is the per-user "inv.paging.size" (default 50). Values below 200 pass
    // unchanged, including zero or negatives; 200 or more fall back to 50. For example, 120 lists
    // 120 items per page, and 250 lists 50.
    public GenericInventoryTableModel configure() {
	int max = HADataBinder.getIntByUser("inv.paging.size", 50);

	if (max < 200) {
	    return configure((AbstractReadListOperation) new ListInventoryItemsOperation(max));
	}
	return configure((AbstractReadListOperation) new ListInventoryItemsOperation(50));

    }

    // The store id is stored before configure runs so the first configuration can copy it into the
    // model. If the panel is already configured, only the operation is swapped and the model keeps
    // its earlier store id. Page size follows the same rule as configure(): below 200 as set,
    // otherwise 50.
    public GenericInventoryTableModel configure(String storeId) {
	setStoreId(storeId);
	int max = HADataBinder.getIntByUser("inv.paging.size", 50);

	if (max < 200) {
	    return configure((AbstractReadListOperation) new ListInventoryItemsForStoreOperation(storeId, max));
	}
	return configure((AbstractReadListOperation) new ListInventoryItemsForStoreOperation(storeId, 50));
    }

    public void addBasketSummaryAction() {

    }

    // Waits briefly, then builds the standard menu groups, marking the plug started and complete
    // around that work. addStandardMenuGroups queues its work on the event thread, so completion here does not
    // mean the buttons exist yet.
    private class LoadMenusActionPlug extends AbstractSpikeActivityPlug {

	@Override
	public void computeUpdate(SpikeActivityPlugExecutorModel model, int row, int col) throws Exception {
	    setStarted(true);
	    pausePlugSignal(5L);
	    addStandardMenuGroups();
	    setComplete(true);
	}

	@Override
	public ImageIcon getIcon() {
	    return null;
	}
    }

    // Builds a complex-query operation from the variable and operand maps and passes maxSize to
    // it.
    public GenericInventoryTableModel configure(Map<String, Object> variableNameMap, Map<String, String> operandMap, int maxSize) {
	int totalResults = HADataBinder.getIntByUser("inv.paging.size", 50);
	return configure((AbstractReadListOperation) new ListByComplexQueryInventoryOperation(variableNameMap, operandMap, maxSize));
    }

    // Builds the same operation as the three-argument overload, from variableNameMap, operandMap
    // and maxSize.
    public GenericInventoryTableModel configure(Map<String, Object> variableNameMap, Map<String, String> operandMap, Map<String, String> objectReferenceMap, int maxSize) {
	int totalResults = HADataBinder.getIntByUser("inv.paging.size", 50);
	return configure((AbstractReadListOperation) new ListByComplexQueryInventoryOperation(variableNameMap, operandMap, maxSize));
    }

    // Starts the table on the empty-items operation.
    public GenericInventoryTableModel configureEmpty() {
	return configure((AbstractReadListOperation) new ListShopItemsForInventoryOperation.ListEmptyShopItemsOperation());
    }

    // The only configure path that passes mini as true; mini reaches
    // InventoryItemMenuActionBuilder only on the first configuration.
    public GenericInventoryTableModel configureWithOps(AbstractReadListOperation<ShopItemView> ops) {
	return configure(ops, true);
    }

    // Lists the items under the given purchase order supply.
    public GenericInventoryTableModel configureWithPurchaseBatch(StoreSupply supply) {
	return configure((AbstractReadListOperation) new ListAllItemsUnderPurchaseOrderOperation.ListAllShopItemsUnderPurchaseOrderOperation(supply));
    }

    // Configures with the same empty-items operation as configureEmpty and does not return the
    // model.
    public void configureWithDefaultQuery(String qq) {
	configure((AbstractReadListOperation) new ListShopItemsForInventoryOperation.ListEmptyShopItemsOperation());

    }

    // Both overloads hand the model itself to the paging panel as its counter.
    public void reCountNavBar(CountingDataOperation opsCounter) {
	pagingWindowPanel.setCounter(model);
    }

    public void reCountNavBar(AbstractReadDataOperation opsCounter) {
	pagingWindowPanel.setCounter(model);
    }

    @Override
    public void onPageSelected(PageParams pp, Boolean allItems, int viewSize) {
	int start = 0;
	int count = 0;
	if (allItems) {
	    start = -1;
	    count = -1;
	} else {
	    start = pp.getStart();
	    count = pp.getCount();
	    model.setCurrentPagingIndexStart(pp.getStart());
	}

	model.getCompleteListOperation().setStartIndex(start);
	model.getCompleteListOperation().setTotalCount(count);
	model.fireTableDataChanged();
    }

    @Override
    public void onInventorySortOption(InventorySortKey itemplate) {
	itemplate.orderIn(model);
	quicksearchAction.setSortKeys(itemplate);
	HarmonyActionExecutor exec = new HarmonyActionExecutor<>(false);
	exec.executeAction(quicksearchAction);
	model.fireTableDataChanged();
	reCountNavBar(model.getCompleteListOperation().getResultCounter());
    }

    public String getInventoryModelName() {
	return inventoryModelName;
    }

    public void setInventoryModelName(String inventoryModelName) {
	this.inventoryModelName = inventoryModelName;
    }

    // tableChanged overwrites this label on the next model event.
    public void setTableHeading(String heading) {
	customTableView1.getHeadingLabel().setText(heading);
    }

    // Index is a view row; selects only that row and scrolls its first cell into view.
    public void spotItem(int index) {
	customTableView1.getTable().getSelectionModel().setSelectionInterval(index, index);
	customTableView1.getTable().scrollRectToVisible(customTableView1.getTable().getCellRect(index, 0, true));
    }

    // Replaces the model's operation without touching the one-time wiring, whether or not the
    // panel is configured.
    public void configureModelOnly(AbstractReadListOperation<ShopItemView> ops) {
	model.setOperation(ops);
    }

    // Same effect as configureModelOnly with an operation.
    public void configureRealtimeModelOnly(AbstractReadListOperation<ShopItemView> ops) {
	model.setOperation(ops);
    }

    // Lists the items found for a scanned barcode.
    public void configureModelInBarcodeModeOnly(String barcode, AbstractReadListOperation<ShopItemView> ops) {
	model.setOperation(ops);
    }

    // Sets the item list even before the panel is configured.
    public GenericInventoryTableModel configureRealtimeModelOnly(List<ShopItemView> opsList) {
	model.setItemList(opsList);
	return model;
    }

    // Does nothing until the panel is configured; afterwards the model refreshes with the given
    // items.
    public GenericInventoryTableModel configureModelOnly(List<ShopItemView> ops) {
	if (configured) {
	    model.refreshWithItems(ops);
	}
	return model;
    }

    // Before configuration neither the engine nor the items are applied.
    public GenericInventoryTableModel configureModelOnly(List<ShopItemView> ops, BasicInventoryModelEngine engine) {
	if (configured) {
	    model.setInventoryModelEngine(engine);
	    model.refreshWithItems(ops);
	}
	return model;
    }

    // Sets the items through setItemList instead of refreshWithItems, and only once configured.
    public GenericInventoryTableModel configureModelOnlyNoRefresh(List<ShopItemView> ops) {
	if (configured) {
	    model.setItemList(ops);
	}
	return model;
    }

    public boolean isConfigured() {
	return configured;
    }

    // The first configure call resets this to false, so a value set earlier does not survive it.
    public void setMinimalView(boolean minimal) {
	model.setMinimalSize(minimal);
    }

    @Override
    public void loadPanelResources() {
	if (!configured) {
	}

    }

    // Same as configure(listall, false).
    public final GenericInventoryTableModel configure(AbstractReadListOperation<ShopItemView> listall) {
	return configure(listall, false);
    }

    // The first call does all wiring; later calls only hand the operation to configureModelOnly
    // and return the same model.
    public final GenericInventoryTableModel configure(AbstractReadListOperation<ShopItemView> listall, boolean mini) {
	if (configured) {
	    configureModelOnly(listall);
	    return model;
	}
	// The panel receives page selections and decides cell rendering.
	pagingWindowPanel.setSelectionListener(this);
	customTableView1.setRenderingConditioner(this);
	customTableView1.setBasketName(basketName);
	// Registered so tableChanged rewrites the heading on every model event.
	model.addTableModelListener(this);
	model.setMinimalSize(false);
	// The complete operation is the one paging, recounting and store switching adjust later.
	model.setCompleteListOperation(listall);
	// Groups stay hidden until one of the menu-group methods shows them.
	customTableView1.hideMenuGroups();

	// Replaces the manager made in the constructor, which used inventoryGreyOpaquePanel's layout.
	// From here on, fades of customTableView1 are keyed to the grey panel's GroupLayout, which holds it.
	manager = UIPanelManager.get("INVENTORY_PANEL", (GroupLayout) inventoryGreyOpaquePanel.getLayout());
	manager.initFadable(customTableView1);

	// itemsTable is the table view's own JTable, on which the context manager is built.
	itemsTable = customTableView1.getTable();
	// Column 0 is where isSpecial draws the basket icon, and it is kept unsortable.
	rowSorterx = new StoreInventoryRowSorter(model);
	customTableView1.setRowSorter(rowSorterx);
	rowSorterx.setSortable(0, false);
	// The table view takes the model together with the model's own column model.
	customTableView1.configureTable(model, model.getColumnModel());
	// On right click the item's records are refreshed, its row redrawn, the preview form loaded
	// with it, and the context menu's audit entry given a fresh action for that item, so the menu
	// always audits the item last right-clicked.
	control = new DefaultHATableContextManager<ShopItemView>(itemsTable, contextMenu, contextHeading) {

	    @Override
	    protected void onRightClicked(ShopItemView itemInView, int row, int col) {
		System.out.println("Right clicking....now " + itemInView);
		System.out.println("Selected: " + itemInView);

		itemInView.refreshRecords();
		model.refreshRowView(itemInView);
		getItemPreviewForm().setItemView(model, itemInView, false, row);
		quickAuditFlowButton.setAction(new DisplayItemAuditMovementAction(itemInView));
	    }
	};

	// This panel gets double-click and enter triggers, selections and blocking callbacks.
	control.setTriggerListener(this);
	control.setSelectionListener(this);
	control.setBlockingListener(this);
	control.setBasketMode(true);
	// Called after the listeners and basket mode are set.
	control.configure();
	customTableView1.setContextManager(control);
	// Used by openPictureUploader; it is null until this point.
	itemMenuBuilder = new InventoryItemMenuActionBuilder(control, model, this, mini);
	// setPanelHeading reads getCurrentStore, which falls back to a default store if none is set.
	setPanelHeading(L.say("Items Available in Inventory", new String[]{""}));

	// The complete operation becomes the model's current operation through setOperationDontUpdate.
	model.setOperationDontUpdate(model.getCompleteListOperation());
	model.setStoreId(storeId);
	// Editing is turned off for the inventory table.
	model.setDisableEdit(true);
	// The cast requires the operation's result counter to be a CountingDataOperation, or a
	// ClassCastException is thrown.
	reCountNavBar((CountingDataOperation) model.getCompleteListOperation().getResultCounter());
	model.fireTableDataChanged();
	// Set only after all wiring, so later calls take the early branch at the top.
	configured = true;
	return model;
    }

    public String getStoreId() {
	return storeId;
    }

    public void setStoreId(String storeId) {
	this.storeId = storeId;
    }

    // Unlike the other menu-group methods this runs on the calling thread. It turns on automatic
    // basketing of single search results and realtime search, reloads the per-user tweak, scopes
    // search to the logical store for logical-store users, then adds the Check Out, List Outgoing
    // and Clear groups.
    public void addStandardInvoiceMenuGroups() {

	customTableView1.showMenuGroups();

	model.setAutoBasketSingleSearch(true);
	quicksearchAction.setRealtime(true);
	InventoryDeepSearchTweakRegistry treg = InventoryDeepSearchTweakRegistry.get();
	String tweaksettings = HADataBinder.getByUser("inventory.search.system", "default");
	InventoryDeepSearchTweak tweakops = treg.loadTweak(tweaksettings);

	quicksearchAction.setTweakops(tweakops);

	// Logical-store users search only their logical store; everyone else gets a null store id.
	if (UIContext.get().isLogicalStoreUser()) {
	    quicksearchAction.setStoreId(UIContext.get().getLogicalStoreId());
	} else {
	    quicksearchAction.setStoreId(null);
	}

	// The context manager passed in here is null if configure has not run.
	menuBuilder = new InventoryMenuCreator(manager, customTableView1, this, control, model);
	customTableView1.createGroupButton("Check Out", "cartn_out32.png", menuBuilder.createFastCheckout(), 's');
	customTableView1.createGroupButton("List Outgoing", "cartn_out32.png", menuBuilder.createListOutgoing(), 's');
	customTableView1.createGroupButton("Clear", "cartncancel24.png", menuBuilder.createClearCheckout(), 'x');
    }

    // Same search setup as addStandardInvoiceMenuGroups, but builds only the Export group.
    public void addBasicMenuGroups() {
	customTableView1.showMenuGroups();
	model.setAutoBasketSingleSearch(true);
	quicksearchAction.setRealtime(true);
	InventoryDeepSearchTweakRegistry treg = InventoryDeepSearchTweakRegistry.get();
	String tweaksettings = HADataBinder.getByUser("inventory.search.system", "default");
	InventoryDeepSearchTweak tweakops = treg.loadTweak(tweaksettings);

	quicksearchAction.setTweakops(tweakops);

	if (UIContext.get().isLogicalStoreUser()) {
	    quicksearchAction.setStoreId(UIContext.get().getLogicalStoreId());
	} else {
	    quicksearchAction.setStoreId(null);
	}
	menuBuilder = new InventoryMenuCreator(manager, customTableView1, this, control, model);
	customTableView1.createGroupButton("Export...", "webprofile24.png", menuBuilder.createMiniDataPublish(), 'p');
    }

    // The group is built later on the event thread, so this returns before the button exists.
    // menuBuilder is assigned there.
    public void addSimpleMenuGroups() {
	// Hidden before the group is queued, on the calling thread.
	utilityToolsBar.setVisible(false);
	Runnable run = new Runnable() {
	    @Override
	    public void run() {
		customTableView1.showMenuGroups();
		menuBuilder = new InventoryMenuCreator(manager, customTableView1, InventoryTablePanel.this, control, model);
		customTableView1.createGroupButton("Lists", "list24.png", menuBuilder.createMiniGroupInventory(), 'l');
	    }
	};
	SwingUtilities.invokeLater(run);

    }

    // Queues Import, Lists and "Close & Add Selected" groups on the event thread after hiding the
    // utility bar.
    public void addSimpleMenuPurchaseGroups() {
	utilityToolsBar.setVisible(false);
	Runnable run = new Runnable() {
	    @Override
	    public void run() {
		customTableView1.showMenuGroups();
		menuBuilder = new InventoryMenuCreator(manager, customTableView1, InventoryTablePanel.this, control, model);
		customTableView1.createGroupButton("Import...", "invoice_add24.png", menuBuilder.createSimpleDataImportMenu(), 'l');

		customTableView1.createGroupButton("Lists", "list24.png", menuBuilder.createMiniGroupInventory(), 'l');
		customTableView1.createGroupButton("Close & Add Selected...", "transfer_report24.png", menuBuilder.createAddToPurchase(), 'a');
	    }
	};
	SwingUtilities.invokeLater(run);

    }
    
    // Shows the utility bar now and queues the List and Print Labels groups on the event thread.
    public void addLabellingMenuGroups() {
	utilityToolsBar.setVisible(true);
	Runnable run = new Runnable() {
	    @Override
	    public void run() {
		customTableView1.showMenuGroups();
		menuBuilder = new InventoryMenuCreator(manager, customTableView1, InventoryTablePanel.this, control, model);
		customTableView1.createGroupButton("List...", "list24.png", menuBuilder.createLabelingGroupInventory(), 'l');
		customTableView1.createGroupButton("Print Labels...", "webprofile24.png", menuBuilder.createSimpleLabelDataPublish(), 'p');
	    }
	};
	SwingUtilities.invokeLater(run);

    }

    // Built later on the event thread, so the method returns before the buttons exist. Transfer, Report and
    // Stores appear only for classic, classic parent or subscription classic accounts.
    public void addStandardMenuGroups() {
	// The utility bar is shown on the calling thread, before the queued groups are built.
	utilityToolsBar.setVisible(true);
	Runnable run = new Runnable() {
	    @Override
	    public void run() {
		customTableView1.showMenuGroups();
		menuBuilder = new InventoryMenuCreator(manager, customTableView1, InventoryTablePanel.this, control, model);

		customTableView1.createGroupButton("Stock In", "add_stock24.png", menuBuilder.createStockInItemGroup(), 'c');
		customTableView1.createGroupButton("Lists", "list24.png", menuBuilder.createListItemsGroup(), 'l');
		customTableView1.createGroupButton("Adjust", "edit24.png", menuBuilder.createGroupEditing(), 'a');
		customTableView1.createGroupButton("Stock Out", "delegate24.png", menuBuilder.createGroupStockOutMenu(), 'd');

		if (UIContext.get().isClassicAccount() || UIContext.get().isClassicParentAccount() || UIContext.get().isSubcriptionClassicAccount()) {
		    customTableView1.createGroupButton("Transfer...", "delegate24.png", menuBuilder.createGroupTransferMenu(), 't');
		}
		customTableView1.createGroupButton("Views", "list24.png", menuBuilder.createViewsInventory(), 'v');
		customTableView1.createGroupButton("Promos", "promotion24.png", menuBuilder.createGroupPromo(), 'x');

		if (UIContext.get().isClassicAccount() || UIContext.get().isClassicParentAccount() || UIContext.get().isSubcriptionClassicAccount()) {
		    customTableView1.createGroupButton("Report", "audit24.png", menuBuilder.createAdminReportGroup(), 'r');
		}
		customTableView1.createGroupButton("Export...", "webprofile24.png", menuBuilder.createDataExchange(), 'p');

		if (UIContext.get().isClassicAccount() || UIContext.get().isClassicParentAccount() || UIContext.get().isSubcriptionClassicAccount()) {
		    customTableView1.createGroupButton("Stores", "supplier24.png", menuBuilder.showStoresAccounts(quicksearchAction), 't');
		}

		// Passes the live search history lists, which iSearchFieldActionPerformed clears and
		// refills after each search.
		customTableView1.createGroupButton("Options", "search_real24flat.png", menuBuilder.createSearches(searches, quicksearchAction, searchActions), 's');
	    }
	};
	SwingUtilities.invokeLater(run);
    }

    // Loads every shop connection on the calling thread, then shows them in a 500 by 480 choice
    // dialog; the selection is handled by SwitchStores.
    private void switchStores() {

	NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
	List<ShopConnection> connList = new ArrayList<ShopConnection>();
	ListShopConnectionOperation listCons = new ListShopConnectionOperation();

	// operate returns a raw result, added to the typed list through a Collection cast.
	connList.addAll((Collection) listCons.operate());

	SimpleJListChoiceInputAsyncPanel<ShopConnection> lsitj = new SimpleJListChoiceInputAsyncPanel<ShopConnection>();
	lsitj.setModels(connList);
	lsitj.setQuestion("Select virtual store account to list items");
	lsitj.setListRenderer(new SimpleJListChoiceInputAsyncPanel.ChoiceItemRenderer<ShopConnection>() {
	    @Override
	    public String renderItem(ShopConnection o) {
		// Each entry is HTML: bold name with short name, then the virtual store id and the address
		// wrapped at 50 characters with line breaks. A null address makes WordUtils.wrap return
		// null, which prints as "null".
		return "<b>" + o.getShopName() + "(" + o.getShopShortName() + ")</b><br/>Store ID:" + o.getVirtualStoreId() + " | " + WordUtils.wrap(o.getShopAddress(), 50, "<br/>", true);
	    }
	});
	lsitj.setButtonText("List store items...");
	// The listener is given the choice panel so it can read the submitted connection.
	SwitchStores ss = new SwitchStores();
	ss.lsitj = lsitj;
	lsitj.setListSelectionListener(ss);
	// The last argument is passed as false to viewDataBeforeContinue.
	ops.viewDataBeforeContinue(lsitj, 500, 480, false);
    }

    // Reacts to a store choice by rebuilding the model's query for that store and pointing the
    // search action and heading at it.
    private class SwitchStores implements ListSelectionListener {

	/**
	 * Set by switchStores before the listener is registered.
	 */
	SimpleJListChoiceInputAsyncPanel<ShopConnection> lsitj;

	@Override
	public void valueChanged(ListSelectionEvent e) {
	    // Restores the configured search tweak in place of the finishing tweak.
	    setSearchZero(false);
	    // The submitted connection must not be null, since its short name is read at once.
	    ShopConnection connection = lsitj.inputAfterSubmit();
	    setPanelHeading(L.say("Items Marked For Store: ", new String[]{connection.getShopShortName()}));
	    model.setOperationDontUpdate(model.getCompleteListOperation());
	    // Newest items come first.
	    model.ordering("s.creationDate", AbstractReadDataOperation.Ordering.DESC);
	    // Resets the operation to the per-user page size, default 50.
	    model.getCompleteListOperation().reset(HADataBinder.getIntByUser("inv.paging.size", 50));
	    // Keeps only rows whose store code matches, whose services value is 0 and whose volume in
	    // store is above zero.
	    model.setNewCondition("s.storeCode = :btc AND s.services=0 AND s.volumeInStore > 0");
	    // Captured in a final local so the parameter callback below can bind it.
	    final String ssCode = connection.getStorePushId();

	    // Binds the :btc placeholder to the store's push id each time the query is built.
	    model.addParameters(new AbstractReadDataOperation.Parameter() {
		public void updateQuery(Query q) {
		    q.setParameter("btc", ssCode);
		}
	    });

	    // Fired after the condition and parameter are set, so the reload uses the new query.
	    model.fireTableDataChanged();
	    // Also records the connection as the current store and recounts the paging bar.
	    updateVirtualStoreSearchId(connection);
	    reCountNavBar(model.getCompleteListOperation().getResultCounter());
	    model.resetQueries();

	}
    }

    // Every model event replaces the heading label's text with the engine's summary wrapped in
    // html.
    public void tableChanged(TableModelEvent e) {
	JLabel hd = customTableView1.getHeadingLabel();
	InventoryTableModelEngine mengine = model.getInventoryEventModel();
	hd.setText("<html>" + mengine.getTableTitleSummary(model) + "</html>");
    }

    // Only hides the table view's menu groups.
    public void stripDownPanels() {
	customTableView1.hideMenuGroups();
    }

    // Fades the search bar area to the barcode input bar.
    public void showBarCodeSearch() {

	searchBarManager.fadeThruPanels(standardBarcodeInputBarPanel);

    }

    // Used after category navigation and stock creation to bring the table back into view.
    public void returnToTableView() {
	customTableView1.returnToTableView();
    }

    public boolean isSearchZero() {
	return searchZero;
    }

    // True while the quick search uses the finishing tweak.
    boolean searchZero = false;

    // True swaps in the finishing tweak; false reloads the per-user "inventory.search.system"
    // tweak, falling back to "default".
    public void setSearchZero(boolean searchZero) {
	this.searchZero = searchZero;
	if (searchZero) {
	    InventoryDeepSearchTweak tweakops = new InventoryDeepSearchFinishingOperation();
	    quicksearchAction.setTweakops(tweakops);
	} else {
	    InventoryDeepSearchTweakRegistry treg = InventoryDeepSearchTweakRegistry.get();
	    String tweaksettings = HADataBinder.getByUser("inventory.search.system", "default");
	    InventoryDeepSearchTweak tweakops = treg.loadTweak(tweaksettings);
	    quicksearchAction.setTweakops(tweakops);
	}
    }

    // Fills the "#1 (#2) - #3" template with the current store's name, its push id and the
    // heading. With no store set and heading "Items", this reads "Store: Default Store (id) -
    // Items", where id is the license's getDataExId value. getCurrentStore is called twice, so a
    // default store is built twice.
    public void setPanelHeading(String heading) {
	updateHeading(L.sayInHTML("Store: #1 (#2) - #3", new Object[]{getCurrentStore().getShopName(), getCurrentStore().getStorePushId(), heading}));
    }

    public TableWithBasketOperationViewPanel getInvetoryTable() {
	return customTableView1;
    }

    // Requires a prior configure call, since itemMenuBuilder is created there.
    public void openPictureUploader(final NiceDialogInteractionManager ops) {
	ops.viewDataBeforeContinue(itemMenuBuilder.getItemWebSection(), 500, 520, false);
    }

    @Override
    public void cleanUpResources() {
	UIContext.get().clearGlobalBasket(DEFAULT_BASKETNAME).clear();
	model.cleanUp();
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
	changedUpdate(e);
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
	changedUpdate(e);
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
    }

    /**
     * Called from the constructor to build the form's components and layout.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Component construction comes before any property setup, because later setup refers to
        // several of these fields at once.
        contextMenu = new JPopupMenu();
        contextHeading = new JMenuItem();
        quickAuditFlowButton = new JMenuItem();
        jSeparator1 = new JSeparator();
        storeWorthLabel = new JLabel();
        shopWorthLabel = new JLabel();
        pageWorthLabel = new JLabel();
        worthLabel = new JLabel();
        standardBarcodeInputBarPanel = new Theme_282828_HarmonyPanel();
        iBarCodeScanField = new SmallFadeTextField();
        redLabel1 = new RedLabel();
        findDuplicates = new JMenuItem();
        exportTags = new JMenuItem();
        buttonGroup1 = new ButtonGroup();
        takeStockByBarcodeButton = new JToggleButton();
        loadActionsButton = new JButton();
        addPicturesButton = new JButton();
        virtualStoresButton = new JButton();
        mainInventoryTablePanel = new TGrayThemeSimplePanel();
        inventoryGreyOpaquePanel = new TGrayThemeSimplePanel();
        // The table view is created with true passed to its constructor.
        customTableView1 = new TableWithBasketOperationViewPanel<>(true);
        utilityToolsBar = new JToolBar();
        openWebModeButton = new JButton();
        openWebModeButton1 = new JButton();
        saveQtyCloudOnlyButton = new JButton();
        saveAllItemsButton = new JButton();
        // Fixed 30-pixel width that may stretch vertically, keeping a gap at the end of the
        // utility bar.
        filler1 = new Box.Filler(new Dimension(30, 0), new Dimension(30, 0), new Dimension(30, 32767));
        customInventoryToolbar = new JToolBar();
        pagingWindowPanel = new TablePagesSelectionPanel();
        standardSearchBarPanel = new PlainThemePanel();
        searchLabel = new JLabel();
        iSearchField = new SmallFadeTextField();

        // Heading entry at the top of the context menu handed to the context manager.
        contextHeading.setFont(UIFonts.get("SEGOE_UI_0_11"));
        contextHeading.setText("Item");
        contextHeading.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        contextHeading.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                contextHeadingActionPerformed(evt);
            }
        });
        contextMenu.add(contextHeading);

        // Its action is replaced on every right click with an audit action for the clicked item.
        quickAuditFlowButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        quickAuditFlowButton.setText("Item");
        quickAuditFlowButton.setToolTipText("Update Stock");
        quickAuditFlowButton.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        contextMenu.add(quickAuditFlowButton);

        contextMenu.add(jSeparator1);

        storeWorthLabel.setFont(UIFonts.get("TAHOMA_1_13"));
        storeWorthLabel.setForeground(new Color(255, 255, 255));
        storeWorthLabel.setText("Store Worth:");

        shopWorthLabel.setFont(UIFonts.get("TAHOMA_1_13"));
        shopWorthLabel.setForeground(new Color(255, 255, 255));
        shopWorthLabel.setHorizontalAlignment(2);
        shopWorthLabel.setText("0.00");
        shopWorthLabel.setHorizontalTextPosition(2);

        pageWorthLabel.setFont(UIFonts.get("TAHOMA_1_13"));
        pageWorthLabel.setForeground(new Color(255, 255, 255));
        pageWorthLabel.setText("Page Worth:");

        worthLabel.setFont(UIFonts.get("TAHOMA_1_13"));
        worthLabel.setForeground(new Color(255, 255, 255));
        worthLabel.setText("0.00");

        // The barcode bar keeps its own settings and a black theme key.
        standardBarcodeInputBarPanel.setApplyTranspenrencyPanel(false);
        standardBarcodeInputBarPanel.setIgnoreAutoComponentSettings(true);
        standardBarcodeInputBarPanel.setThemeKey("000000");

        iBarCodeScanField.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255), 2));
        iBarCodeScanField.setFocusAccelerator('s');
        iBarCodeScanField.setFont(UIFonts.get("TAHOMA_1_15"));

        redLabel1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        redLabel1.setText("<html><p style=\"padding-left:5px;\">Scan Barcode Here</p></html>");
        redLabel1.setFont(UIFonts.get("TAHOMA_1_13"));

        // The label is fixed at 190 pixels and the field starts at 551 and grows; in GroupLayout,
        // -2 is PREFERRED_SIZE, -1 is DEFAULT_SIZE and 32767 is Short.MAX_VALUE.
        GroupLayout standardBarcodeInputBarPanelLayout = new GroupLayout(standardBarcodeInputBarPanel);
        standardBarcodeInputBarPanel.setLayout(standardBarcodeInputBarPanelLayout);
        standardBarcodeInputBarPanelLayout.setHorizontalGroup(
            standardBarcodeInputBarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(standardBarcodeInputBarPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(redLabel1, -2, 190, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(iBarCodeScanField, -1, 551, 32767)
                .addContainerGap())
        );
        // Both components share the bar's height, starting at 40 pixels and free to grow.
        standardBarcodeInputBarPanelLayout.setVerticalGroup(
            standardBarcodeInputBarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(redLabel1, -1, 40, 32767)
            .addComponent(iBarCodeScanField, -1, 40, 32767)
        );

        findDuplicates.setText("Cross Check All Items With Duplicated Style Tags");

        exportTags.setText("Export All Tags to Database");

        // The group holds only this toggle; its action handler has no body.
        buttonGroup1.add(takeStockByBarcodeButton);
        takeStockByBarcodeButton.setFont(UIFonts.get("TAHOMA_1_11"));
        takeStockByBarcodeButton.setForeground(new Color(255, 255, 255));
        takeStockByBarcodeButton.setText("<html>Barcode Inventory Mode</html>");
        takeStockByBarcodeButton.setToolTipText("Create New Entries By Scanning Thier Barcodes Into Search Field");
        takeStockByBarcodeButton.setFocusable(false);
        takeStockByBarcodeButton.setHorizontalAlignment(2);
        takeStockByBarcodeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                takeStockByBarcodeButtonActionPerformed(evt);
            }
        });

        // Clicking builds the standard menus; the component-shown listener only logs.
        loadActionsButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        loadActionsButton.setText("Load Activities...");
        loadActionsButton.setFocusable(false);
        loadActionsButton.setHorizontalTextPosition(0);
        loadActionsButton.setOpaque(false);
        loadActionsButton.setVerticalTextPosition(3);
        loadActionsButton.addComponentListener(new ComponentAdapter() {
            public void componentShown(ComponentEvent evt) {
                loadActionsButtonComponentShown(evt);
            }
        });
        loadActionsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                loadActionsButtonActionPerformed(evt);
            }
        });

        addPicturesButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        addPicturesButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/camera16.png")));
        addPicturesButton.setText("Attach Pictures");
        addPicturesButton.setFocusable(false);
        addPicturesButton.setOpaque(false);
        addPicturesButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addPicturesButtonActionPerformed(evt);
            }
        });

        // The action is set before setText, so "Virtual Stores" replaces whatever label the action
        // supplies.
        virtualStoresButton.setAction(new SwitchToAnotherStoreAction());
        virtualStoresButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        virtualStoresButton.setText("Virtual Stores");
        virtualStoresButton.setFocusable(false);
        virtualStoresButton.setHorizontalTextPosition(0);
        virtualStoresButton.setOpaque(false);
        virtualStoresButton.setVerticalTextPosition(3);
        virtualStoresButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                virtualStoresButtonActionPerformed(evt);
            }
        });

        // The panel ignores automatic component settings and has a mouse-release handler with no
        // body.
        setApplyTranspenrencyPanel(false);
        setFont(UIFonts.get("SEGOE_UI_0_11"));
        setIgnoreAutoComponentSettings(true);
        addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                formMouseReleased(evt);
            }
        });

        mainInventoryTablePanel.setBorder(BorderFactory.createEmptyBorder(10, 4, 4, 4));

        inventoryGreyOpaquePanel.setBorder(BorderFactory.createEmptyBorder(5, 15, 5, 15));

        // A double click on the table view sets the per-user option-panel flag to hidden.
        customTableView1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                customTableView1MouseClicked(evt);
            }
            public void mouseReleased(MouseEvent evt) {
                customTableView1MouseReleased(evt);
            }
        });

        utilityToolsBar.setBorder(null);
        utilityToolsBar.setFloatable(false);
        utilityToolsBar.setOpaque(false);

        // The four cloud buttons and the filler are added to the utility bar in this order.
        openWebModeButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        openWebModeButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cloudon16.png")));
        openWebModeButton.setText("Sync Selected Only");
        openWebModeButton.setToolTipText("Add content to sell online...");
        openWebModeButton.setFocusable(false);
        openWebModeButton.setHorizontalAlignment(11);
        openWebModeButton.setOpaque(false);
        openWebModeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                openWebModeButtonActionPerformed(evt);
            }
        });
        utilityToolsBar.add(openWebModeButton);

        openWebModeButton1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        openWebModeButton1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cloudon16.png")));
        openWebModeButton1.setText("Sync Basket");
        openWebModeButton1.setToolTipText("Add content to sell online...");
        openWebModeButton1.setFocusable(false);
        openWebModeButton1.setHorizontalAlignment(11);
        openWebModeButton1.setOpaque(false);
        openWebModeButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                openWebModeButton1ActionPerformed(evt);
            }
        });
        utilityToolsBar.add(openWebModeButton1);

        saveQtyCloudOnlyButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        saveQtyCloudOnlyButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cloudon16.png")));
        saveQtyCloudOnlyButton.setText("Sync Qty Only");
        saveQtyCloudOnlyButton.setFocusable(false);
        saveQtyCloudOnlyButton.setOpaque(false);
        saveQtyCloudOnlyButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveQtyCloudOnlyButtonActionPerformed(evt);
            }
        });
        utilityToolsBar.add(saveQtyCloudOnlyButton);

        saveAllItemsButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        saveAllItemsButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cloudon16.png")));
        saveAllItemsButton.setText("Full Re-Sync All With Cloud");
        saveAllItemsButton.setFocusable(false);
        saveAllItemsButton.setOpaque(false);
        saveAllItemsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveAllItemsButtonActionPerformed(evt);
            }
        });
        utilityToolsBar.add(saveAllItemsButton);
        utilityToolsBar.add(filler1);

        // The table fills the grey panel above a 25-pixel utility bar, both stretching
        // horizontally.
        GroupLayout inventoryGreyOpaquePanelLayout = new GroupLayout(inventoryGreyOpaquePanel);
        inventoryGreyOpaquePanel.setLayout(inventoryGreyOpaquePanelLayout);
        inventoryGreyOpaquePanelLayout.setHorizontalGroup(
            inventoryGreyOpaquePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(customTableView1, -1, 926, 32767)
            .addComponent(utilityToolsBar, -1, -1, 32767)
        );
        inventoryGreyOpaquePanelLayout.setVerticalGroup(
            inventoryGreyOpaquePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, inventoryGreyOpaquePanelLayout.createSequentialGroup()
                .addComponent(customTableView1, -1, 413, 32767)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(utilityToolsBar, -2, 25, -2))
        );

        customInventoryToolbar.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        customInventoryToolbar.setFloatable(false);
        customInventoryToolbar.setOpaque(false);

        searchLabel.setDisplayedMnemonic('s');
        searchLabel.setFont(UIFonts.get("SEGOE_UI_0_14"));
        searchLabel.setHorizontalAlignment(4);
        searchLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/search_real32flat.png")));
        searchLabel.setLabelFor(iSearchField);

        // With traversal keys disabled, Tab reaches the field instead of moving focus.
        iSearchField.setFocusTraversalKeysEnabled(false);
        iSearchField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        iSearchField.setFocusAccelerator('s');
        iSearchField.setFont(UIFonts.get("SEGOE_UI_1_14"));
        // Each action event records the search history; losing focus only logs the new focus
        // owner.
        iSearchField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                iSearchFieldActionPerformed(evt);
            }
        });
        iSearchField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                iSearchFieldFocusLost(evt);
            }
        });

        GroupLayout standardSearchBarPanelLayout = new GroupLayout(standardSearchBarPanel);
        standardSearchBarPanel.setLayout(standardSearchBarPanelLayout);
        standardSearchBarPanelLayout.setHorizontalGroup(
            standardSearchBarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(standardSearchBarPanelLayout.createSequentialGroup()
                .addComponent(searchLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(iSearchField, -1, -1, 32767))
        );
        standardSearchBarPanelLayout.setVerticalGroup(
            standardSearchBarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(iSearchField, -1, -1, 32767)
            .addComponent(searchLabel, GroupLayout.Alignment.TRAILING, -1, -1, 32767)
        );

        // The inventory toolbar sits on top at 29 pixels, the search bar and paging panel share
        // the next row, and the grey table panel takes the remaining height.
        GroupLayout mainInventoryTablePanelLayout = new GroupLayout(mainInventoryTablePanel);
        mainInventoryTablePanel.setLayout(mainInventoryTablePanelLayout);
        mainInventoryTablePanelLayout.setHorizontalGroup(
            mainInventoryTablePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(inventoryGreyOpaquePanel, -1, -1, 32767)
            .addGroup(mainInventoryTablePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(standardSearchBarPanel, -1, -1, 32767)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pagingWindowPanel, -2, 0, 32767)
                .addContainerGap())
            .addComponent(customInventoryToolbar, GroupLayout.Alignment.TRAILING, -1, -1, 32767)
        );
        mainInventoryTablePanelLayout.setVerticalGroup(
            mainInventoryTablePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mainInventoryTablePanelLayout.createSequentialGroup()
                .addComponent(customInventoryToolbar, -2, 29, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(mainInventoryTablePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(standardSearchBarPanel, -2, -1, -2)
                    .addComponent(pagingWindowPanel, -2, -1, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(inventoryGreyOpaquePanel, -1, -1, 32767))
        );

        // The whole panel holds only the main panel, stretched both ways.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(mainInventoryTablePanel, -1, -1, 32767)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(mainInventoryTablePanel, -1, -1, 32767)
        );
    }

    private void customTableView1MouseClicked(MouseEvent evt) {
	// Two or more clicks count as a double click.
	if (evt.getClickCount() >= 2) {
	    hideOptionPanel();
	}
    }

    private void customTableView1MouseReleased(MouseEvent evt) {
    }

    private void formMouseReleased(MouseEvent evt) {
    }

    private void takeStockByBarcodeButtonActionPerformed(ActionEvent evt) {
    }
    // Rebuilt after each search: one replay action per history entry, followed by three fixed
    // actions.
    private List<HAExtendedUIPluginAction> searchActions = new ArrayList<HAExtendedUIPluginAction>();
    // At most 10 entries; duplicates are kept.
    private LinkedList<String> searches = new LinkedList<String>();
    private void iSearchFieldActionPerformed(ActionEvent evt) {
	String searchKey = iSearchField.getText();
	// The whole action list is rebuilt from the history each time.
	searchActions.clear();

	// Below 10 entries the new search goes to the end; at 10 the last entry is dropped and the new
	// one goes to the front. With a..j stored, searching k gives k, a, ..., i.
	if (searches.size() < 10) {
	    searches.add(searchKey);
	} else {
	    searches.removeLast();
	    searches.addFirst(searchKey);
	}

	for (final String string : searches) {

	    // Each replay action captures its own search string.
	    HAExtendedUIPluginAction lastSearchAction = new HAExtendedUIPluginAction("Search#" + string, "search32.png") {

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
		    // The field text is restored before the quick search runs, so the action searches for
		    // that entry.
		    iSearchField.setText(string);
		    quicksearchAction.performAction(ops);
		}
	    };

	    searchActions.add(lastSearchAction);
	}

	// Two entries switch realtime search on and off.
	searchActions.add(new HAExtendedUIPluginAction("Use Realtime Search", "search32.png") {

	    @Override
	    public void performAction(NiceDialogInteractionManager ops) {
		quicksearchAction.setRealtime(true);
	    }
	});

	searchActions.add(new HAExtendedUIPluginAction("Disable Realtime Search", "search32.png") {

	    @Override
	    public void performAction(NiceDialogInteractionManager ops) {
		quicksearchAction.setRealtime(false);
	    }
	});

	// Empties the history and the action list, then keeps only itself so the group still offers
	// this entry.
	searchActions.add(new HAExtendedUIPluginAction("Clear Search Trackers", "cancel32.png") {

	    @Override
	    public void performAction(NiceDialogInteractionManager ops) {
		searches.clear();
		searchActions.clear();
		searchActions.add(this);
		customTableView1.updateGroup("Searches", searchActions);
	    }
	});

	// Pushes the rebuilt list into the table view's "Searches" group.
	customTableView1.updateGroup("Searches", searchActions);
    }

    private void iSearchFieldFocusLost(FocusEvent evt) {
	// Logs the component that now owns keyboard focus.
	Global.log(this, FocusManager.getCurrentKeyboardFocusManager().getFocusOwner());
    }

    private void contextHeadingActionPerformed(ActionEvent evt) {
    }

    private void addPicturesButtonActionPerformed(ActionEvent evt) {
	// Needs a prior configure call, since the uploader comes from itemMenuBuilder.
	NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
	openPictureUploader(ops);
    }

    private void saveAllItemsButtonActionPerformed(ActionEvent evt) {
	NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
	// The full cloud sync runs only when the user confirms.
	boolean ok = ops.askBeforeContinue("Note: This operation ensures your online inventory is aligned with your local inventory state. It requires a steady internet connection and could take a while depending on your total SKUs. You have to be patient.Continue?", "Yes Upload and Sync", "No Cancel");

	if (ok) {
	    String userKey = UIContext.get().getLicenseId();
	    UserKeys uk = UIContext.get().loadCurrentUser();
	    String userName = uk.getFullname();
	    // The sync plug runs inside the same dialog manager that asked for confirmation.
	    ops.runProcessAndClose(new InventorySyncToCloudViaManualSaveButtonPlug());
	}
    }

    private void loadActionsButtonActionPerformed(ActionEvent evt) {
	// Disabled first so a second click cannot start a second build before the button is hidden.
	// The menus are built later on the event thread.
	loadActionsButton.setEnabled(false);
	this.addStandardMenuGroups();
	loadActionsButton.setVisible(false);
    }

    // Only logs when the button is shown.
    private void loadActionsButtonComponentShown(ComponentEvent evt) {
	System.out.println("Component has shown");
    }

    private void virtualStoresButtonActionPerformed(ActionEvent evt) {
    }

    // Declares the admin key and the multiple-store role key for this action under the UIRole
    // mechanism.
    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "INVENTORY_can_access_multiple_stores")
    private class SwitchToAnotherStoreAction extends HAExtendedUIPluginAction {

	@Override
	public void performAction(NiceDialogInteractionManager ops) {
	    switchStores();
	}
    };

    private void openWebModeButtonActionPerformed(ActionEvent evt) {
	// Runs on a new plain thread so the click returns at once; the present object of the context
	// manager is read on that thread.
	Runnable sy = new Runnable() {
	    @Override
	    public void run() {
		ShopItemView shopItemView = control.getPresentObject();
		NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
		// Saves only the item the context manager currently holds.
		ops.runProcessAndClose(new InventorySyncManagerCustomListPlug(shopItemView, "save"), false);
	    }
	};
	new Thread(sy).start();

    }

    private void openWebModeButton1ActionPerformed(ActionEvent evt) {

	// Runs on a new thread and syncs every item in the basket under DEFAULT_BASKETNAME.
	Runnable sy = new Runnable() {
	    @Override
	    public void run() {
		// The global basket object is cast to a list of items.
		List<ShopItemView> baskItems = (List<ShopItemView>) UIContext.get().getGlobalBasket(DEFAULT_BASKETNAME);
		NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
		ops.runProcessAndClose(new InventorySyncManagerCustomListPlug(baskItems, "save"), false);
	    }
	};
	new Thread(sy).start();
    }

    private void saveQtyCloudOnlyButtonActionPerformed(ActionEvent evt) {

	NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
	// Unlike the two other sync buttons, this runs on the event thread that handled the click.
	ops.runProcessAndClose(new InventoryLightStockLevelForItemsFastSyncPlug());


    }
    // Null until setCurrentStore, switchToConnection or updateVirtualStoreSearchId sets it.
    private ShopConnection currentStore;

    public void setCurrentStore(ShopConnection currentStore) {
	this.currentStore = currentStore;
    }

    public ShopConnection getCurrentStore() {
	// With no store set, a new local default store is built on each call and not stored; its push
	// id and virtual store id both take the license's getDataExId value.
	if (currentStore == null) {
	    ShopConnection local = new ShopConnection();
	    local.setShopName("Default Store");
	    local.setLocalPoint(true);
	    local.setStorePushId(UIContext.get().getLicense().getDataExId());
	    local.setVirtualStoreId(UIContext.get().getLicense().getDataExId());
	    return local;
	} else {
	    return currentStore;
	}
    }

    public void switchToConnection(ShopConnection con) {
	// Points the model at the connection and recounts, but leaves the search action's store id
	// unchanged.
	this.currentStore = con;
	model.setConnection(con);
	reCountNavBar((CountingDataOperation) model.getCompleteListOperation().getResultCounter());
    }
    // All component fields below are created in initComponents.
    private JButton addPicturesButton;
    private ButtonGroup buttonGroup1;
    private JMenuItem contextHeading;
    private JPopupMenu contextMenu;
    private JToolBar customInventoryToolbar;
    private TableWithBasketOperationViewPanel customTableView1;
    private JMenuItem exportTags;
    private Box.Filler filler1;
    private JMenuItem findDuplicates;
    private SmallFadeTextField iBarCodeScanField;
    private SmallFadeTextField iSearchField;
    private TGrayThemeSimplePanel inventoryGreyOpaquePanel;
    private JSeparator jSeparator1;
    private JButton loadActionsButton;
    private TGrayThemeSimplePanel mainInventoryTablePanel;
    private JButton openWebModeButton;
    private JButton openWebModeButton1;
    private JLabel pageWorthLabel;
    private TablePagesSelectionPanel pagingWindowPanel;
    private JMenuItem quickAuditFlowButton;
    private RedLabel redLabel1;
    private JButton saveAllItemsButton;
    private JButton saveQtyCloudOnlyButton;
    private JLabel searchLabel;
    private JLabel shopWorthLabel;
    private Theme_282828_HarmonyPanel standardBarcodeInputBarPanel;
    private PlainThemePanel standardSearchBarPanel;
    private JLabel storeWorthLabel;
    private JToggleButton takeStockByBarcodeButton;
    private JToolBar utilityToolsBar;
    private JButton virtualStoresButton;
    private JLabel worthLabel;

    // Same object as getInvetoryTable.
    public TableWithBasketOperationViewPanel getCustomTableView1() {
	return customTableView1;
    }

    public void updateVirtualStoreSearchId(ShopConnection con) {
	// A remote connection scopes quick search to its virtual store id and switches to the
	// virtual-store tweak. A null or local one clears the store id but keeps the current tweak.
	if (con != null && !con.getLocalPoint()) {
	    quicksearchAction.setStoreId(con.getVirtualStoreId());
	    quicksearchAction.setTweakops(new InventoryDeepSearchAllByVirtualStoreOperation());
	} else {
	    quicksearchAction.setStoreId(null);
	}
	// A null connection is stored as well, so getCurrentStore falls back to the default store.
	setCurrentStore(con);
	reCountNavBar((CountingDataOperation) model.getCompleteListOperation().getResultCounter());
    }

    @Override
    public void onItemDoubleClicked(ShopItemView selected, int r, int c) {
	// Columns 0 to 6 toggle the item in or out of the basket and redraw that row; column 3 does so
	// only outside audit mode, and any other column is ignored.
	switch (c) {
	    case 0:
	    case 1:
	    case 2:
	    case 4:
	    case 5:
	    case 6:
		UIContext.get().addOrRemoveGlobalBasket(basketName, selected);
		model.fireTableRowsUpdated(r, r);
		break;
	    case 3:
		if (model.isAuditMode()) {
		    return;
		}
		UIContext.get().addOrRemoveGlobalBasket(basketName, selected);
		model.fireTableRowsUpdated(r, r);
		break;
	}

    }

    @Override
    public void onEnterPressed(ShopItemView item, int row, int col) {
    }

    @Override
    public void onItemSelected(ShopItemView itemInView, int r, int c) {
	if (itemInView == null) {
	    return;
	}

	if (itemInView.getClassType().equalsIgnoreCase("CARDS")) {
	    return;
	}
	return;
    }

    @Override
    public void onBlockedItemsCleared(ShopItemView item, int row, int col) {
    }

    @Override
    public void onItemBlocked(ShopItemView selected, List<ShopItemView> items, int r, int c) {
	UIContext.get().addOrRemoveGlobalBasket(basketName, selected);
	model.fireTableRowsUpdated(r, r);
    }

    @Override
    public boolean isSpecial(int r, int c, ShopItemView item, JComponent renderComponent) {
	// The render component is cast to JLabel before the null check, so it must be a JLabel.
	JLabel cell = (JLabel) renderComponent;
	if (item == null) {
	    return false;
	}
	// A basketed row gets the basket icon in column 0.
	if (c == 0 && customTableView1.isInBasket(model, r)) {
	    cell.setIcon(ImageResources.get().findIcon("item_basket16.png"));
	    return true;
	}
	// Every non-null item counts as special; only a null item returns false.
	return true;
    }

    @Override
    public void onItemTypeRecorded(String data) {
	// Builds a compound-description search for the typed text and hands its result view to
	// configureModelOnly.
	ItemsCompoundDescriptionQueryIntelligence search = new ItemsCompoundDescriptionQueryIntelligence("");
	search.setSearch(data);
	configureModelOnly(search.getResultView());
    }

    @Override
    public void updateVariantsItems(String barcode, List<InternalGroupItems> variantItems, IStockDataProvider provider) {
    }

    @Override
    public void onNewItemAdded(Long newItem, IStockDataProvider provider) {
	setInventoryModelName("");
	// Starts online synchronisation of the new item before the table switches.
	UIContext.get().startEvent(new StockOnlineSynchronizer(newItem));
	// Lists the items created on the current date, so the new item appears with the day's other
	// additions.
	configureModelOnly((AbstractReadListOperation) new ListShopItemsByDatesOperation.ListShopItemsCreatedOnDateOperation(new Date()));
    }

    @Override
    public void onItemsModified(List<ShopItemView> views) {

	// Any non-null list, empty or not, refreshes the whole table; null does nothing.
	if (views != null) {
	    if (!(views.isEmpty())) {
		model.fireTableDataChanged();
	    } else {
		model.fireTableDataChanged();
	    }
	}
    }

    public void setPriceForm(ProductPricePlanFormPanel priceForm) {
	this.priceForm = priceForm;
    }

    public void setItemPreviewForm(ViewShopItemDetailsPanel itemPreviewForm) {
	this.itemPreviewForm = itemPreviewForm;
    }

    @Override
    public GenericInventoryTableModel getTableModel() {
	return model;
    }

    @Override
    public void updateTableModel(List<ShopItemView> items) {
	// Ignored until the panel is configured.
	configureModelOnly(items);
    }

    @Override
    public void onCreateNewStock(GenericItemCategoryViewPresenter presenter) {
	// Opens the new SKU form in a 580 by 640 dialog shifted 200 pixels left; once that call
	// returns, the table is shown again with today's new items under the presenter's heading.
	CreateNewProductSkuBasicForm formPanel = new CreateNewProductSkuBasicForm("", false);
	NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
	ops.takeInputBeforeContinueDisplaceX(formPanel, 580, 640, false, -200);
	returnToTableView();
	// Restores the configured search tweak.
	setSearchZero(false);
	setImode(InventoryViewDisplayMode.DATABASE);
	setInventoryModelName("");
	setPanelHeading(L.say("Items Added Today Under #1", new String[]{presenter.getFullView()}));
	configureModelOnly((AbstractReadListOperation) new ListShopItemsByDatesOperation.ListShopItemsCreatedOnDateOperation(new Date()));
    }
    @Override
    public void setCurrent(GenericItemCategoryViewPresenter presenter) {
	// Loads the presenter's list operation, and brings the table back into view only for the last
	// category.
	AbstractReadListOperation<ShopItemView> views = presenter.getListView();
	configureModelOnly(views);
	if (presenter.isLastCat()) {
	    returnToTableView();
	}
    }

    @Override
    public void onOperation(AbstractReadListOperation<ShopItemView> views, boolean
	    isLastCategory, GenericItemCategoryViewPresenter invoker) {
	// operate is called here only to print the result size; the model is then given the operation
	// itself.
	System.out.println("views: " + views + ", Items: " + ((List) views.operate()).size());
	model.setOperation(views);
    }

    // When true, submitting returns only the basket's items instead of the whole list.
    public boolean isOnlyBasketSelection() {
	return onlyBasketSelection;
    }

    public void setOnlyBasketSelection(boolean onlyBasketSelection) {
	this.onlyBasketSelection = onlyBasketSelection;
    }
    private boolean onlyBasketSelection;

    @Override
    public List<ShopItemView> inputAfterSubmit() {
	// Returns the model's basket items or its current item list, depending on onlyBasketSelection.
	if (onlyBasketSelection) {
	    return model.getCurrentItemsInBasket();
	}
	return model.getCurrentItemList();
    }

    @Override
    public void initResources(List<ShopItemView> initModel) {
    }

    @Override
    public void resetPanel() {
    }
}

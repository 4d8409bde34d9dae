/*
 * Backs an inventory table of ShopItemView rows held in an in-memory LinkedList. Nearly all column
 * layout, cell values, editing, colours and metrics are delegated to a swappable
 * InventoryTableModelEngine, which setInventoryMode and related setters choose. Each engine switch
 * calls init with the model and the current list, then posts a structure refresh to the Swing
 * event thread. Rows come from a read-list operation: outside basket mode with an operation set,
 * the overridden fireTableDataChanged clears the list and starts a background
 * ShopItemViewDataLoader, while most in-memory edits call the superclass version to repaint
 * without reloading. A row index equal to the list size is a trailing summary row that holds no
 * item and cannot be edited, and the calculate methods fold the current rows into totals.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationListener;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.actions.basic.SaveHarmonyObjectAction;
import com.daldevex.harmony.plugin.accounts.statements.ReportDataBundle;
import com.daldevex.harmony.plugin.accounts.statements.action.OpenInventoryStatementReportAction;
import com.daldevex.harmony.plugin.invoices.InvoicingInventoryModelEngine;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.gui.desktop.inventory.actions.DisplayItemAuditMovementAction;
import com.daldevex.salespoint.gui.desktop.inventory.actions.DisplaySimplePropertiesAction1;
import com.daldevex.salespoint.gui.desktop.inventory.forms.InternalGroupItems;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.AuditInventoryReverseModelEngine;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.BackDatedProcessInventoryModelEngine;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.BasicInventoryModelEngine;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.BasicInventoryWithOpeningStockModelEngine;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.BasketSelectionTableModelEngine;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.DelegateViewInventoryModelEngine;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.DelegatingProcessInventoryModelEngine;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.InventoryProfitViewModelEngine;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.InventoryQuantityEditingModelEngine;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.InventoryTableModelEngine;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.InvoiceUpdatingModelEngine;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.MinimalViewInventoryModelEngine;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.StorePerformanceViewInventoryModelEngine;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.WebStoreAvailabilityModelEngine;
import com.daldevex.salespoint.gui.desktop.inventory.utils.InventoryDataEntryActionListener;
import com.daldevex.salespoint.gui.desktop.models.ControlTableModel;
import com.daldevex.salespoint.inventory.IStockDataProvider;
import com.daldevex.salespoint.operations.shopitems.ListShowItemViewOperation;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByItemIdOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.awt.Color;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.persistence.Query;
import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Also acts as saving-pattern provider, report item loader and UI propagation listener, and all of
 * these roles use the same row list and engine. Every constructor installs an engine, and most
 * methods need that engine to be non-null.
 */
public class GenericInventoryTableModel extends ControlTableModel<ShopItemView>
        implements InventoryDataEntryActionListener, SaveHarmonyObjectAction.SavingPatternProvider<ShopItemView>,
        OpenInventoryStatementReportAction.InventoryItemsDetailsLoader, UIPropagationListener<ShopItemView> {

    /**
     * Please Initialize To An Empty LinkedList Not Null
     */
    private LinkedList<ShopItemView> itemList;
    /**
     * Operation that rows are reloaded from. It is null only when the model is built from a plain
     * list, and then fireTableDataChanged repaints instead of reloading. setNewCondition,
     * addParameters, ordering and resetQueries change it in place.
     */
    private AbstractReadListOperation<ShopItemView> ops;
    /**
     * Strategy Object That Carries Most of The Model Intelligence and
     * Manipulation
     */
    private InventoryTableModelEngine inventoryEventModel;
    /**
     * Returned by hasMoreData(). Callers set it, and each run of fireTableDataChanged outside
     * basket mode clears it.
     */
    private boolean hasMoreData;

    /**
     * Saving and loading for the save action are handed to the engine, so the text format depends
     * on the engine currently installed.
     */
    @Override
    public String saveObject(ShopItemView object) {
        return inventoryEventModel.saveRowObject(object);
    }

    @Override
    public String getActionDisplayTitle() {
        return "Open Detailed Inventory Report On Listed Items";
    }

    @Override
    public ShopItemView loadObject(String dataDump) {
        return inventoryEventModel.loadModelObjectFromMADEXString(dataDump);
    }

    @Override
    public String getPropagationId() {
        return "inventory-table";
    }

    /**
     * An update re-reads the item and repaints or drops its row, a remote object is inserted at
     * the top, and logout empties the table. Other modes are ignored.
     */
    @Override
    public void onUIEventPropagated(ShopItemView elementId, UIPropagationMode mode) {
        switch (mode) {
            case OBJECT_UPDATE:
                // refreshObject may remove the row when the refreshed volume is zero or less.
                // refreshRowView then looks the view up again by equality.
                refreshObject(elementId);
                refreshRowView(elementId);
                break;
            case REMOTE_OBJECT:
                addItemToTable(elementId);
                break;
            case LOGOUT:
                // clearAndUpdateTableList fires no event of its own, so the superclass
                // notification follows. The superclass version is used so that no reload from the
                // operation starts after logout.
                this.clearAndUpdateTableList(new ArrayList<ShopItemView>());
                super.fireTableDataChanged();
                break;
        }
    }

    @Override
    public void updateVariantsItems(String barcode, List<InternalGroupItems> variantItems, IStockDataProvider provider) {
    }

    /**
     * Builds the context actions for the row's item. loadValueAt ignores the column, and on the
     * summary row both actions receive a null item.
     */
    @Override
    public List<AbstractAction> loadRelevantAction(Object object, int row, int column) {
        ShopItemView items = loadValueAt(row, column);
        AbstractAction ab = new DisplaySimplePropertiesAction1(items);
        AbstractAction ac = new DisplayItemAuditMovementAction(items);
        List<AbstractAction> alist = new ArrayList<>();
        alist.add(ab);
        alist.add(ac);
        return alist;
    }

    /**
     * Installs the basic engine, then at once starts a ShopItemViewDataLoader over ops to fill the
     * rows.
     */
    public GenericInventoryTableModel(AbstractReadListOperation<ShopItemView> ops) {
        this.ops = ops;
        itemList = new LinkedList<>();
        setInventoryModelEngine(new BasicInventoryModelEngine());
        ShopItemViewDataLoader swingloader = new ShopItemViewDataLoader(this, ops);
        swingloader.execute();
    }

    /**
     * Starts with an empty item operation and loads nothing. Rows arrive later through
     * setDataList, addItemToTable or a new operation.
     */
    public GenericInventoryTableModel() {
        this.ops = (AbstractReadListOperation<ShopItemView>) new ListShowItemViewOperation.EmptyItemViewOperation();
        itemList = new LinkedList<>();
        setInventoryModelEngine(new BasicInventoryModelEngine());
    }

    /**
     * Same as the no-argument form but installs the caller's engine. The list is created before
     * the engine, so init receives a non-null list.
     */
    public GenericInventoryTableModel(InventoryTableModelEngine inventoryEventModel) {
        this.ops = (AbstractReadListOperation<ShopItemView>) new ListShowItemViewOperation.EmptyItemViewOperation();
        itemList = new LinkedList<>();
        this.setInventoryModelEngine(inventoryEventModel);
    }

    /**
     * Copies the given rows into a new list and leaves ops null, so the overridden
     * fireTableDataChanged only posts a repaint. The query methods need an operation set first,
     * through setOperationDontUpdate.
     */
    public GenericInventoryTableModel(List<ShopItemView> nList) {
        itemList = new LinkedList<>();
        itemList.addAll(nList);
        setInventoryModelEngine(new BasicInventoryModelEngine());
    }

    public InventoryTableModelEngine getInventoryEventModel() {
        return inventoryEventModel;
    }

    /**
     * This Method Overrides Any Previous Set Engines and Resets The GUI
     * Accordingly
     */
    public final void setInventoryModelEngine(InventoryTableModelEngine inventoryEventModel) {
        this.inventoryEventModel = inventoryEventModel;
        this.inventoryEventModel.init(this, itemList);
        Runnable load = new Runnable() {
            @Override
            public void run() {
                fireTableStructureChanged();
            }
        };
        // The structure change is posted to the event thread, so new columns appear only after the
        // caller returns.
        SwingUtilities.invokeLater(load);
    }

    @Override
    public boolean hasMoreData() {
        return hasMoreData;
    }

    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }

    public ShopConnection getConnection() {
        return inventoryEventModel.getConnection();
    }

    /**
     * The row index equal to the list size is the summary row: column 0 gets the sum icon and
     * other columns get none. For item rows the engine picks the image, with the last argument
     * fixed to false here.
     */
    @Override
    public String getImageUrl(int row, int column) {
        if (row == itemList.size()) {
            if (column == 0) {
                return "sum16.png";
            } else {
                return "";
            }
        }
        ShopItemView item = loadValueAt(row, column);
        if (item == null) {
            return "";
        }
        return inventoryEventModel.getColumnImageUrl(item, row, column, false);
    }

    @Override
    public void initializeParams(Map<String, Object> params) {
        super.initializeParams(params);
        inventoryEventModel.initializeTableModelParams(this, params);
    }

    public void setConnection(ShopConnection connection) {
    }

    /**
     * updateRow finds the row with indexOf, which compares by equals, using the object that
     * refreshRecords returns.
     */
    @Override
    public void refreshObject(ShopItemView t) {
        t = t.refreshRecords();
        updateRow(t);
    }

    public void refreshAll() {
    }

    /**
     * The flag is not read. Every call switches to the invoice engine.
     */
    public void setInvoiceUpdateMode(boolean invoiceUpdateMode) {
        this.setInventoryMode(InventoryOpsMode.INVOICE);
    }

    /**
     * First refreshes each incoming item against existing rows, which may drop rows whose volume
     * fell to zero or less. Then it replaces the whole row set with the given list and repaints
     * without reloading.
     */
    public void refreshWithItems(List<ShopItemView> views) {
        for (ShopItemView shopItemView : views) {
            this.refreshObject(shopItemView);
        }
        itemList.clear();
        itemList.addAll(views);
        super.fireTableDataChanged();
    }

    /**
     * Builds a placeholder row whose id is parsed as a long from
     * CommonRandomNoUtils.generateKey(9), with the licensed store id, mostly zero and empty
     * values, two current dates and a date one year ahead. It is flagged as a dummy and placed at
     * the top.
     */
    public void addNewBlankItem() {
        String storeId = UIContext.get().getLicense().getDataExId();
        ShopItemView nView = new ShopItemView(
                Long.valueOf(
                        Long.parseLong(CommonRandomNoUtils.generateKey(9))),
                "",
                0l, 0l, 0.0d, 0.0d, "",
                "", "", "", "", "", "", "",
                new Date(), new Date(), CommonDateUtils.nextOneYear(),
                1.0d, false, 0l, storeId, false
        );
        nView.setDummyObject(true);
        this.addItemToTable(nView);
    }

    @Override
    public void onItemTypeRecorded(String data) {
    }

    /**
     * Loads the full view for the new item code from storage and inserts it as the first row.
     */
    @Override
    public void onNewItemAdded(Long itemCode, IStockDataProvider provider) {
        ShopItemView iView = new LoadShopItemViewByItemIdOperation(itemCode).operate();
        addItemToTable(iView);
    }

    /**
     * The index is taken before removal, so the deletion event names the row's old position.
     */
    public void deleteEntry(ShopItemView view) {
        int i = itemList.indexOf(view);
        itemList.remove(view);
        fireTableRowsDeleted(i, i);
    }

    /**
     * Clears the view's metrics and caches before re-reading its records, so repainted cells are
     * recomputed from fresh data. Only this one row is announced.
     */
    public void refreshRowView(ShopItemView view) {
        int row = itemList.indexOf(view);
        view.resetMetrics();
        view.resetCaches();
        view.refreshRecords();
        fireTableRowsUpdated(row, row);
    }

    /**
     * Runs later on the event thread, so each row index is looked up then and reflects the list at
     * that time.
     */
    public void refreshRowViews(final List<ShopItemView> views) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                for (ShopItemView view : views) {
                    view.resetMetrics();
                    view.resetCaches();
                    view.refreshRecords();
                    int row = itemList.indexOf(view);
                    fireTableRowsUpdated(row, row);
                }
            }
        };
        SwingUtilities.invokeLater(run);
    }

    /**
     * Appends only views not already present by equals, so existing rows keep their order. Each
     * check scans the list, so cost grows with both sizes. Repaints without reloading.
     */
    public void addItemsToList(List<ShopItemView> views) {
        for (ShopItemView shopItemView : views) {
            if (!itemList.contains(shopItemView)) {
                itemList.add(shopItemView);
            }
        }
        super.fireTableDataChanged();
    }

    /**
     * Zeroes every invoice volume and repaints through the superclass, so the rows are kept.
     * Compare emptyDelegateVolumes, which calls this class's override.
     */
    public void resetInvoices() {
        for (ShopItemView shopItemView : itemList) {
            shopItemView.setInvoiceVolume(0.0d);
        }
        super.fireTableDataChanged();
    }

    /**
     * The batch code is stamped only on views that are newly added; views already in the table
     * keep their own.
     */
    public void addItemsToList(List<ShopItemView> views, String batch) {
        for (ShopItemView shopItemView : views) {
            if (!itemList.contains(shopItemView)) {
                shopItemView.setBatchCode(batch);
                itemList.add(shopItemView);
            }
        }
        super.fireTableDataChanged();
    }

    /**
     * New rows go to the head, so the index of every existing row shifts by one.
     */
    public void addItemToTable(ShopItemView view) {
        itemList.addFirst(view);
        this.fireTableRowsInserted(0, 0);
    }

    /**
     * Returns the row index, or -1 when the view is not listed. A volume of zero or less removes
     * the row, for example volume 0 at row 4 deletes row 4 and returns 4; any other volume
     * repaints it. The global basket is toggled before and after under the fixed name BASKET, not
     * getBasketTag.
     */
    public int updateRow(ShopItemView v) {
        int r = this.itemList.indexOf(v);
        if (r != -1) {
            UIContext.get().addOrRemoveGlobalBasket("BASKET", v);
            if (v.getVolume() <= 0) {
                this.itemList.remove(v);
                this.fireTableRowsDeleted(r, r);
            } else {
                this.fireTableRowsUpdated(r, r);
            }
            UIContext.get().addOrRemoveGlobalBasket("BASKET", v);
            return r;
        }
        return -1;
    }

    public int getItemSize() {
        return itemList.size();
    }

    public boolean isInvoiceUpdateMode() {
        return inventoryEventModel.supportInvoiceUpdate();
    }

    /**
     * Empties the list and repaints through the superclass, so no reload starts.
     */
    @Override
    public void cleanUp() {
        this.itemList.clear();
        super.fireTableDataChanged();
    }

    /**
     * Reads the installed engine's mode, so the answer follows whichever engine is current.
     */
    public boolean isQuantityUpdateMode() {
        return this.inventoryEventModel.getInventoryOperationMode() == InventoryOpsMode.QTY_EDIT;
    }

    @Override
    public String loadContextHeadingFor(int rowIndex, int columnIndex) {
        return this.inventoryEventModel.loadContextHeadingFor(this, itemList, rowIndex, columnIndex);
    }
    /**
     * Unrounded running total left by the last calculateTotalVolume call. getTotalCurrentVolume
     * returns it without recomputing.
     */
    private Double itemVolume = 0.0;
    /**
     * Optional. When set, clearAndUpdateTableList blanks its text if the new list is empty.
     */
    private JTextComponent searchField;
    /**
     * When non-null, setNewCondition and addParameters bind it to the btc query parameter.
     */
    private String storeId;

    public Double getTotalCurrentVolume() {
        return this.itemVolume;
    }

    /**
     * Sums volumes over a copy of the rows, skipping and logging null entries, then rounds to 12
     * significant digits. For example, volumes 0.1 and 0.2 add to 0.30000000000000004, which comes
     * back as 0.3.
     */
    public final Double calculateTotalVolume() {
        this.itemVolume = 0.0;
        for (ShopItemView item : this.getCurrentItemList()) {
            if (item == null) {
                Global.log(this, "Null Item at Inventory Model calculateTotalVolume");
                continue;
            }
            this.itemVolume += item.getVolume();
        }
        double dd = makeMorePrecise(itemVolume);
        return dd;
    }

    /**
     * Adds CommonMathsUtil.multiply of unit price and invoice volume per row into a long. Unlike
     * calculateTotalVolume, it does not skip null rows.
     */
    public final long getTotalInvoiceCost() {
        long invoiceCost = 0;
        for (ShopItemView item : this.getCurrentItemList()) {
            invoiceCost += CommonMathsUtil.multiply(item.getUnitPrice(), item.getInvoiceVolume());
        }
        return invoiceCost;
    }
    private boolean minimalSize;

    public boolean isMinimalSize() {
        return minimalSize;
    }

    public void setMinimalSize(boolean minimalSize) {
        this.minimalSize = minimalSize;
    }

    /**
     * Returns null for the summary row and for an empty list. The column is not used. Other
     * indexes must lie within the list, and LinkedList.get walks the nodes to reach them.
     */
    @Override
    public ShopItemView loadValueAt(int rowIndex, int columnIndex) {
        if (rowIndex == itemList.size()) {
            return null;
        }
        if (itemList.isEmpty()) {
            return null;
        }
        return itemList.get(rowIndex);
    }

    public JTextComponent getSearchField() {
        return searchField;
    }

    public void setSearchField(JTextComponent searchField) {
        this.searchField = searchField;
    }

    /**
     * Hands the operation to the engine rather than storing it in ops. It then calls this class's
     * fireTableDataChanged, which outside basket mode reloads from ops.
     */
    @Override
    public void setOperation(AbstractReadListOperation<ShopItemView> ops) {
        inventoryEventModel.setTableOperation(this, ops);
        fireTableDataChanged();
    }

    /**
     * Replaces the reload operation without firing anything. The next fireTableDataChanged uses
     * it.
     */
    public final void setOperationDontUpdate(AbstractReadListOperation<ShopItemView> ops) {
        this.ops = ops;
    }

    /**
     * The engine turns the raw condition into a where clause. With a store id set, a store-code
     * match on the alias s is prefixed and btc is bound to the store id.
     */
    public void setNewCondition(String cond) {
        Global.log(this, "Setting Where Conditions: " + this.inventoryEventModel.getQueryConditions(cond, false));
        if (storeId == null) {
            this.ops.setWhereCondition(this.inventoryEventModel.getQueryConditions(cond, false));
        } else {
            this.ops.setWhereCondition("s.storeCode = :btc AND " + this.inventoryEventModel.getQueryConditions(cond, false));
            this.ops.addParameter(new AbstractReadDataOperation.Parameter() {
                @Override
                public void updateQuery(Query q) {
                    q.setParameter("btc", storeId);
                }
            });
        }
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    /**
     * Restores the engine's default condition, built from an empty string with the true flag, then
     * resets the operation. No refresh is fired.
     */
    public void resetQueries() {
        this.ops.setWhereCondition(this.inventoryEventModel.getQueryConditions("", true));
        this.ops.reset();
    }

    /**
     * With no store id, the given binding is added. With a store id set, a btc binding to the
     * store id is added in its place and the given one is not added.
     */
    public void addParameters(AbstractReadDataOperation.Parameter param) {
        if (storeId == null) {
            this.ops.addParameter(param);
        } else {
            this.ops.addParameter(new AbstractReadDataOperation.Parameter() {
                @Override
                public void updateQuery(Query q) {
                    q.setParameter("btc", storeId);
                }
            });
        }
    }

    public void ordering(String orderingStr, AbstractReadDataOperation.Ordering order) {
        this.ops.ordering(orderingStr, order);
    }

    /**
     * With auto-basket on, a result of exactly one item is also put into the global basket under
     * getBasketTag before the rows are replaced.
     */
    @Override
    public void setDataList(List<ShopItemView> dataList) {
        if (autoBasketSingleSearch && dataList.size() == 1) {
            UIContext.get().addToGlobalBasket(this.getBasketTag(), dataList.get(0));
        }
        setItemList(dataList);
    }

    /**
     * Builds a fresh list object rather than clearing the old one, then repaints through the
     * superclass, so setting data never starts a reload.
     */
    public void setItemList(List<ShopItemView> nList) {
        this.itemList = new LinkedList<>();
        itemList.addAll(nList);
        super.fireTableDataChanged();
    }
    /**
     * Static, so clearAndUpdateTableList is serialised across every instance of this model, not
     * per instance.
     */
    private static final Object INNER_LOCK = new Object();
    private boolean autoBasketSingleSearch;
    private String basketTag;
    private boolean disableEdit;
    /**
     * Filled by computeTableMetrics from the engine's metrics map. Each stays null until that runs
     * or when its key is absent.
     */
    private Long totalProfit;
    private Long totalCostPrice;
    private Long totalSales;
    private Double totalQtySold;
    private Long totalArrived;

    /**
     * Clears the old list object before replacing it, so any holder of the previous reference sees
     * it empty. It fires no table event, so callers notify afterwards.
     */
    public void clearAndUpdateTableList(List<ShopItemView> tempList) {
        synchronized (INNER_LOCK) {
            itemList.clear();
            this.itemList = new LinkedList<>();
            this.itemList.addAll(tempList);
            if (this.itemList.isEmpty() && searchField != null) {
                searchField.setText("");
            }
        }
    }

    public boolean isAutoBasketSingleSearch() {
        return autoBasketSingleSearch;
    }

    public void setAutoBasketSingleSearch(boolean autoBasketSingleSearch) {
        this.autoBasketSingleSearch = autoBasketSingleSearch;
    }

    /**
     * Defaults to BASKET when no tag has been set.
     */
    public String getBasketTag() {
        if (basketTag == null) {
            return "BASKET";
        }
        return basketTag;
    }

    public void setBasketTag(String basketTag) {
        this.basketTag = basketTag;
    }

    /**
     * In basket mode the rows are kept: the engine hook runs on the current list, then listeners
     * are told. Otherwise, with an operation set, rows are emptied, the hook runs and a loader
     * refills from ops. Without an operation, only a deferred repaint is posted. To repaint
     * in-memory edits without a reload, call the superclass version.
     */
    @Override
    public void fireTableDataChanged() {
        if (this.inventoryEventModel.getInventoryOperationMode() == InventoryOpsMode.BASKET) {
            this.inventoryEventModel.beforeFireTableDataChanged(itemList, ops);
            super.fireTableDataChanged();
        } else {
            /**
             * Clears the rows and reloads them in the background from the
             * current operation
             */
            if (ops != null) {
                // The empty table is announced before the engine hook and loader run, so the table
                // shows blank while rows load.
                this.clearAndUpdateTableList(new LinkedList<ShopItemView>());
                super.fireTableDataChanged();
                this.inventoryEventModel.beforeFireTableDataChanged(itemList, ops);
                ShopItemViewDataLoader swingloader = new ShopItemViewDataLoader(this, ops);
                swingloader.execute();
            } else {
                // callSuper reaches the superclass notification from inside the Runnable,
                // bypassing this override so no reload starts.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        callSuper();
                    }
                });
            }
            this.hasMoreData = false;
        }
    }

    private void callSuper() {
        super.fireTableDataChanged();
    }

    public boolean isDisableEdit() {
        return disableEdit;
    }

    public void setDisableEdit(boolean disableEdit) {
        this.disableEdit = disableEdit;
    }

    /**
     * Re-reads every row from storage in place and repaints without reloading the list.
     */
    public void synchronizeWithDatabase() {
        for (ShopItemView shopItemView : this.itemList) {
            shopItemView.refreshRecords();
        }
        super.fireTableDataChanged();
    }

    /**
     * When printing, rows are reloaded synchronously from up to three operations in turn, each
     * result replacing the list, so the last non-null one wins. Each pass goes through setDataList
     * and may add to the basket. The count comes from the engine, not from the list size.
     */
    @Override
    public int getRowCount() {
        if (isPrintingState()) {
            if (this.getOperation() != null) {
                this.setDataList(this.getOperation().operate());
            }
            if (this.getListOps() != null) {
                this.setDataList(this.getListOps().operate());
            }
            if (ops != null) {
                this.setDataList(ops.operate());
            }
        }
        return inventoryEventModel.getTableRowCount(itemList);
    }

    @Override
    public int getColumnCount() {
        return inventoryEventModel.getColumnCount();
    }

    /**
     * Each mode maps to a newly built engine, so the previous engine is discarded on every switch.
     * FORWARD_AUDIT leaves the current engine in place, and any unlisted mode falls back to the
     * basic engine.
     */
    public void setInventoryMode(InventoryOpsMode inventoryMode) {
        switch (inventoryMode) {

            case BACK_DATE:
                this.setInventoryModelEngine(new BackDatedProcessInventoryModelEngine());
                break;
            case DELEGATE:
                this.setInventoryModelEngine(new DelegateViewInventoryModelEngine());
                break;
            case DELEGATING:
                this.setInventoryModelEngine(new DelegatingProcessInventoryModelEngine());
                break;
            case FORWARD_AUDIT:
                break;
            case INTERNET:
                this.setInventoryModelEngine(new WebStoreAvailabilityModelEngine());
                break;
            case INVOICE:
                this.setInventoryModelEngine(new InvoiceUpdatingModelEngine(true));
                break;
            case MINIMAL:
                this.setInventoryModelEngine(new MinimalViewInventoryModelEngine());
                break;
            case NORMAL:
                this.setInventoryModelEngine(new BasicInventoryModelEngine());
                break;
            case BASKET:
                this.setInventoryModelEngine(new BasketSelectionTableModelEngine());
                break;
            case PERFORMANCE_CHECK_MODE:
                this.setInventoryModelEngine(new StorePerformanceViewInventoryModelEngine());
                break;
            case PROFIT:
                this.setInventoryModelEngine(new InventoryProfitViewModelEngine());
                break;
            case QTY_EDIT:
                this.setInventoryModelEngine(new InventoryQuantityEditingModelEngine());
                break;
            default:
                this.setInventoryModelEngine(new BasicInventoryModelEngine());
                break;
        }
    }

    /**
     * The flag is ignored. Any call enters quantity-editing mode.
     */
    public void setQuantityUpdateMode(boolean quantityUpdateMode) {
        this.setInventoryMode(InventoryOpsMode.QTY_EDIT);
    }

    public void setProfitViewMode(boolean profitViewMode) {
        if (profitViewMode) {
            setInventoryMode(InventoryOpsMode.PROFIT);
        } else {
            setInventoryMode(InventoryOpsMode.NORMAL);
        }
    }

    /**
     * Sets every row's invoice volume but fires no event, so the caller must repaint.
     */
    public void setDefaultValue(Double def) {
        for (ShopItemView shopItemView : itemList) {
            shopItemView.setInvoiceVolume(def);
        }
    }

    /**
     * Metrics are computed after the switch, so the profit engine performs them.
     */
    public void setProfitViewMode(boolean profitViewMode, Date from, Date to) {
        if (profitViewMode) {
            setInventoryMode(InventoryOpsMode.PROFIT);
            computeTableMetrics(from, to);
        } else {
            setInventoryMode(InventoryOpsMode.NORMAL);
        }
    }

    public void setShowBarcodeAtInvoice(boolean showBarcodeAtInvoice) {
        setInventoryModelEngine(new InvoicingInventoryModelEngine(showBarcodeAtInvoice));
    }

    public boolean isProfitViewMode() {
        return this.inventoryEventModel.getInventoryOperationMode() == InventoryOpsMode.PROFIT;
    }

    public Long getTotalCostPrice() {
        return totalCostPrice;
    }

    public Long getTotalProfit() {
        return totalProfit;
    }

    public Double getTotalQtySold() {
        return totalQtySold;
    }

    public Long getTotalSales() {
        return totalSales;
    }

    public InventoryOpsMode getInventoryMode() {
        return this.inventoryEventModel.getInventoryOperationMode();
    }

    /**
     * Copies five totals from the engine's map by key. A missing key leaves its field null. Money
     * keys must hold Long and totalQtySold a Double, or the casts throw ClassCastException.
     */
    public void computeTableMetrics(Date from, Date to) {
        Map<String, ? extends Number> metriscs = this.inventoryEventModel.performMetrics(itemList, from, to);
        this.totalCostPrice = (Long) metriscs.get("totalCostPrice");
        this.totalQtySold = (Double) metriscs.get("totalQtySold");
        this.totalSales = (Long) metriscs.get("totalSales");
        this.totalProfit = (Long) metriscs.get("totalProfit");
        this.totalArrived = (Long) metriscs.get("totalArrived");
    }

    public void setInvoiceEqualsRemain() {
        this.inventoryEventModel.setInvoiceEqualsRemain(itemList);
    }

    /**
     * Zeroes invoice volumes, then calls this class's fireTableDataChanged. Outside basket mode
     * with an operation set, that clears the list and reloads it from ops.
     */
    public void emptyDelegateVolumes() {
        for (ShopItemView shopItemView : itemList) {
            shopItemView.setInvoiceVolume(0.0d);
        }
        this.fireTableDataChanged();
    }

    public Long getTotalArrived() {
        return totalArrived;
    }

    /**
     * Returns defa for text containing a bar, the shape getDifferenceExpressionForAudit produces,
     * and for anything that fails to parse, logging the exception. For example, "3.5" gives 3.5,
     * while "10.0 | Deducts 3.0" and null both give defa.
     */
    public final Double parseVolume(Object aValue, Double defa) {
        Double i = defa;
        try {
            String exp = "" + aValue;
            if (exp.contains("|")) {
                return defa;
            }
            i = Double.parseDouble("" + aValue);
        } catch (Exception numberFormatException) {
            Global.log(this, numberFormatException);
        }
        return i;
    }

    /**
     * Writes to the summary row are ignored. Otherwise the engine applies the value, and only that
     * one cell is announced here.
     */
    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        if (rowIndex == itemList.size()) {
            return;
        }
        this.inventoryEventModel.setValueAt(this, itemList, aValue, rowIndex, columnIndex);
        this.fireTableCellUpdated(rowIndex, columnIndex);
    }

    /**
     * Switches engines only when the flag is true; false leaves the current engine in place.
     */
    public void setShowOpeningStock(boolean showOpeningStock) {
        if (showOpeningStock) {
            this.setInventoryModelEngine(new BasicInventoryWithOpeningStockModelEngine());
        }
    }
    /**
     * Passed to the engine on every getValueAt call.
     */
    private boolean dirty;

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    /**
     * Volume 10 with audited 7 gives "10.0 | Deducts 3.0". Audited 12 gives "10.0 | Adds 2.0".
     */
    public final String getDifferenceExpressionForAudit(ShopItemView item) {
        Double diff = item.getVolume() - item.getAuditedVolume();
        return item.getVolume() + " | " + ((diff >= 0) ? ("Deducts " + diff) : ("Adds " + Math.abs(diff) + ""));
    }

    /**
     * This and the other snapshot-based calculate methods copy the rows into an ArrayList first,
     * so each loop runs over a fixed snapshot.
     */
    public final Long calculateTotalCost() {
        Long total = 0l;
        List<ShopItemView> cacheList = new ArrayList<>(itemList);
        for (ShopItemView shopItemView : cacheList) {
            total += CommonMathsUtil.multiply(shopItemView.getUnitPrice(), shopItemView.getInvoiceVolume());
        }
        cacheList.clear();
        return total;
    }

    /**
     * Same products as calculateTotalCost, but accumulated in a Double.
     */
    public final Double calculateTotalCostDbl() {
        Double total = 0d;
        List<ShopItemView> cacheList = new ArrayList<>(itemList);
        for (ShopItemView shopItemView : cacheList) {
            total += CommonMathsUtil.multiply(shopItemView.getUnitPrice(), shopItemView.getInvoiceVolume());
        }
        cacheList.clear();
        return total;
    }
    
    /**
     * Accumulates exact BigDecimal products and rounds once at the end, half up to whole units. A
     * total of 12.5 becomes 13 and 12.49 becomes 12.
     */
    public final Long calculateTotalVat() {
        BigDecimal total = BigDecimal.ZERO;
        List<ShopItemView> cacheList = new ArrayList<>(itemList);
        for (ShopItemView shopItemView : cacheList) {
            total=total.add(CommonMathsUtil.multiplyAsBig(shopItemView.getUnitVat(), shopItemView.getInvoiceVolume()));
        }
        cacheList.clear();
        return total.setScale(0, RoundingMode.HALF_UP).longValue();
    }

    public final Long calculateTotalCostPrice() {
        Long total = 0l;
        List<ShopItemView> cacheList = new ArrayList<>(itemList);
        for (ShopItemView shopItemView : cacheList) {
            total += CommonMathsUtil.multiply(shopItemView.getCostPrice(), shopItemView.getInvoiceVolume());
        }
        cacheList.clear();
        return total;
    }

    /**
     * Adds each row's bulk cost price as stored, with no volume factor.
     */
    public final Long calculateTotalBulkCostPrice() {
        Long total = 0l;
        List<ShopItemView> cacheList = new ArrayList<>(itemList);
        for (ShopItemView shopItemView : cacheList) {
            total += shopItemView.getBulkCostPrice();
        }
        cacheList.clear();
        return total;
    }

    /**
     * Sums in a Double and truncates toward zero on conversion, so 7.9 becomes 7. The Dbl variant
     * returns the unrounded 7.9.
     */
    public final Long calculateTotalItemUnitDiscounts() {
        Double total = 0d;
        List<ShopItemView> cacheList = new ArrayList<>(itemList);
        for (ShopItemView shopItemView : cacheList) {
            total += CommonMathsUtil.multiplyAsDouble(shopItemView.getItemUnitDiscount(), shopItemView.getInvoiceVolume());
        }
        cacheList.clear();
        return total.longValue();
    }

    public final Double calculateTotalItemUnitDiscountsDbl() {
        Double total = 0d;
        List<ShopItemView> cacheList = new ArrayList<>(itemList);
        for (ShopItemView shopItemView : cacheList) {
            total += CommonMathsUtil.multiplyAsDouble(shopItemView.getItemUnitDiscount(), shopItemView.getInvoiceVolume());
        }
        cacheList.clear();
        return total;
    }

    /**
     * Sums getTotalAuditSummary for each row rather than its volume.
     */
    public final Double calculateTotalQty() {
        Double total = 0d;
        List<ShopItemView> cacheList = new ArrayList<>(itemList);
        for (ShopItemView shopItemView : cacheList) {
            total += shopItemView.getTotalAuditSummary();
        }
        cacheList.clear();
        return total;
    }

    public final Double calculateAuditTotalQty() {
        Double total = 0d;
        List<ShopItemView> cacheList = new ArrayList<>(itemList);
        for (ShopItemView shopItemView : cacheList) {
            total += shopItemView.getAuditedVolume();
        }
        cacheList.clear();
        return total;
    }

    public final Double calculateTotalInvoiceQty() {
        Double total = 0d;
        List<ShopItemView> cacheList = new ArrayList<>(itemList);
        for (ShopItemView shopItemView : cacheList) {
            total += shopItemView.getInvoiceVolume();
        }
        cacheList.clear();
        return total;
    }

    /**
     * Uses the engine's standard volume column for each row, so the total changes with the
     * installed engine.
     */
    public final Long calculateTotalCostForView() {
        Long total = 0l;
        List<ShopItemView> cacheList = new ArrayList<>(itemList);
        for (ShopItemView shopItemView : cacheList) {
            total += CommonMathsUtil.multiply(shopItemView.getCostPrice(), getStandardVolumeCountColumn(shopItemView));
        }
        cacheList.clear();
        return total;
    }

    public final Long calculateTotalSingleUnitCostForView() {
        Long total = 0l;
        List<ShopItemView> cacheList = new ArrayList<>(itemList);
        for (ShopItemView shopItemView : cacheList) {
            total += shopItemView.getCostPrice();
        }
        cacheList.clear();
        return total;
    }

    public final Long calculateTotalOverallSalesView() {
        Long total = 0l;
        List<ShopItemView> cacheList = new ArrayList<>(itemList);
        for (ShopItemView shopItemView : cacheList) {
            total += shopItemView.getTotalSales();
        }
        cacheList.clear();
        return total;
    }

    public final Long calculateTotalOverallMarginView() {
        Long total = 0l;
        List<ShopItemView> cacheList = new ArrayList<>(itemList);
        for (ShopItemView shopItemView : cacheList) {
            total += shopItemView.getTotalMargins();
        }
        cacheList.clear();
        return total;
    }

    public final Long calculateTotalSingleSellingForView() {
        Long total = 0l;
        List<ShopItemView> cacheList = new ArrayList<>(itemList);
        for (ShopItemView shopItemView : cacheList) {
            total += shopItemView.getUnitPrice();
        }
        cacheList.clear();
        return total;
    }

    /**
     * Exact BigDecimal sum, then longValue drops any fraction toward zero, so 1234.9 becomes 1234.
     */
    public final Long calculateTotalSellingForView() {
        BigDecimal total = BigDecimal.ZERO;
        List<ShopItemView> cacheList = new ArrayList<>(itemList);
        for (ShopItemView shopItemView : cacheList) {
            total=total.add(CommonMathsUtil
                    .multiplyAsBig(shopItemView.getUnitPrice(), getStandardVolumeCountColumn(shopItemView)));
        }
        cacheList.clear();
        return total.longValue();
    }

    /**
     * Profit per row is selling value minus cost value at the engine's standard volume, each
     * product computed separately before subtracting.
     */
    public final Long calculateTotalprofitForView() {
        Long total = 0l;
        List<ShopItemView> cacheList = new ArrayList<>(itemList);
        for (ShopItemView shopItemView : cacheList) {
            total += (CommonMathsUtil.multiply(shopItemView.getUnitPrice(), getStandardVolumeCountColumn(shopItemView))
                    - CommonMathsUtil.multiply(shopItemView.getCostPrice(), getStandardVolumeCountColumn(shopItemView)));
        }
        cacheList.clear();
        return total;
    }

    public final Long calculateTotalInvoiceCartForView() {
        Long total = 0l;
        List<ShopItemView> cacheList = new ArrayList<>(itemList);
        for (ShopItemView shopItemView : cacheList) {
            total += CommonMathsUtil.multiply(shopItemView.getUnitPrice(), shopItemView.getInvoiceVolume());
        }
        cacheList.clear();
        return total;
    }

    /**
     * Uses stock volume rather than invoice volume, unlike calculateTotalInvoiceCartForView.
     */
    public final Long calculateTotalPriceCartForView() {
        Long total = 0l;
        List<ShopItemView> cacheList = new ArrayList<>(itemList);
        for (ShopItemView shopItemView : cacheList) {
            total += CommonMathsUtil.multiply(shopItemView.getUnitPrice(), shopItemView.getVolume());
        }
        cacheList.clear();
        return total;
    }

    /**
     * Rounded through makeMorePrecise to remove binary summation noise from the displayed total.
     */
    public final Double calculateTotalVolumeForView() {
        Double total = 0d;
        List<ShopItemView> cacheList = new ArrayList<>(itemList);
        for (ShopItemView shopItemView : cacheList) {
            total += getStandardVolumeCountColumn(shopItemView);
        }
        cacheList.clear();
        total = makeMorePrecise(total);
        return total;
    }

    public final Double calculateTotalToStartVolumeForView() {
        Double total = 0d;
        List<ShopItemView> cacheList = new ArrayList<>(itemList);
        for (ShopItemView shopItemView : cacheList) {
            total += shopItemView.getCachedVolumeStartDate();
        }
        cacheList.clear();
        total = makeMorePrecise(total);
        return total;
    }

    public final Double calculateTotalToClosingVolumeForView() {
        Double total = 0d;
        List<ShopItemView> cacheList = new ArrayList<>(itemList);
        for (ShopItemView shopItemView : cacheList) {
            total += shopItemView.getCachedVolumeEndDate();
        }
        cacheList.clear();
        total = makeMorePrecise(total);
        return total;
    }

    public final Double calculateTotalInvoiceVolumeForView() {
        Double total = 0d;
        List<ShopItemView> cacheList = new ArrayList<>(itemList);
        for (ShopItemView shopItemView : cacheList) {
            total += shopItemView.getInvoiceVolume();
        }
        cacheList.clear();
        total = makeMorePrecise(total);
        return total;
    }

    /**
     * Goes through the decimal string of the double and keeps 12 significant digits with half-even
     * rounding. For example, 0.30000000000000004 becomes 0.3 and 2.0000000000005 becomes 2.0.
     */
    private Double makeMorePrecise(Double v) {
        return new BigDecimal("" + v, new MathContext(12, RoundingMode.HALF_EVEN)).doubleValue();
    }

    public Double getStandardVolumeCountColumn(ShopItemView shopItemView) {
        return inventoryEventModel.getStandardVolumeCountColumn(shopItemView);
    }

    /**
     * Unlike the snapshot-based calculate methods, this one iterates the live list directly and
     * applies no rounding.
     */
    public final Double calculateComputedAuditVolumeForView() {
        Double total = 0d;
        for (ShopItemView shopItemView : itemList) {
            total += shopItemView.getAuditedVolume();
        }
        return total;
    }

    public final Double calculateComputedInvoiceVolumeForView() {
        Double total = 0d;
        for (ShopItemView shopItemView : itemList) {
            total += shopItemView.getInvoiceVolume();
        }
        return total;
    }

    /**
     * Column-specific sums are left to the supplied adder, which receives the live list.
     */
    public final Double calculateQtySumForModel(int col, InventoryColumnModelAdder adder) {
        return adder.sumQtyRecords(col, itemList);
    }

    public final Long calculatePriceSumForModel(int col, InventoryColumnModelAdder adder) {
        return adder.sumPriceRecords(col, itemList);
    }

    public final Double calculateComputedRemoteVolumeForView() {
        Double total = 0d;
        for (ShopItemView shopItemView : itemList) {
            total += shopItemView.getRemoteQtyValue();
        }
        return total;
    }

    public final Long calculateComputedAuditCostForView() {
        Long total = 0l;
        for (ShopItemView shopItemView : itemList) {
            total += CommonMathsUtil.multiply(shopItemView.getCostPrice(), shopItemView.getAuditedVolume());
        }
        return total;
    }

    public final Long calculateComputedAuditSellingForView() {
        Long total = 0l;
        for (ShopItemView shopItemView : itemList) {
            total += CommonMathsUtil.multiply(shopItemView.getUnitPrice(), shopItemView.getAuditedVolume());
        }
        return total;
    }
    /**
     * Defaults to the time the model was built.
     */
    private Date auditFlowDate = new Date();

    public Date getAuditFlowDate() {
        return auditFlowDate;
    }

    /**
     * The single date is passed to the engine as both start and end of the range.
     */
    public void setAuditFlowDate(Date auditFlowDate) {
        this.auditFlowDate = auditFlowDate;
        inventoryEventModel.addDateParameters(auditFlowDate, auditFlowDate);
    }

    /**
     * Only the end date is kept locally; the engine receives both.
     */
    public void setAuditFlowDateBtw(Date start, Date end) {
        this.auditFlowDate = end;
        inventoryEventModel.addDateParameters(start, end);
    }

    /**
     * Everything about the cell comes from the engine, which also receives the dirty flag and the
     * paging start index.
     */
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        return inventoryEventModel.getValueAt(this, itemList, rowIndex, columnIndex, dirty, currentPagingIndexStart);
    }

    /**
     * Appends the sales currency symbol in brackets. With symbol X, "Price" becomes "Price (X)".
     */
    public final String getFormattedSellingPriceLabel(String dg) {
        Money m = UIContext.get().getSalesCurrency();
        return dg + " (" + m.getSymbol() + ")";
    }

    public final String getFormattedSellingPriceLabel(Money m, String dg) {
        return dg + " (" + m.getSymbol() + ")";
    }

    private String auditTrack = "UnAccounted";
    private String basketName;

    public String getAuditTrack() {
        return auditTrack;
    }

    public void setAuditTrack(String auditTrack) {
        this.auditTrack = auditTrack;
    }

    public void spotItem() {
    }

    @Override
    public Color getBackgroundColor(int row, int column) {
        return inventoryEventModel.getBackgroundColor(itemList, row, column);
    }

    @Override
    public String getColumnName(int columnIndex) {
        return inventoryEventModel.getColumnName(this, itemList, columnIndex);
    }

    /**
     * The engine receives the printing state along with the column index.
     */
    protected String getColumnDimensions(int columnIndex) {
        return inventoryEventModel.getColumnDimensions(this, columnIndex, isPrintingState());
    }

    /**
     * Defaults to BASKET like getBasketTag, but the two values are set independently.
     */
    public String getBasketName() {
        if (basketName == null) {
            return "BASKET";
        }
        return basketName;
    }

    public void setBasketName(String basketName) {
        this.basketName = basketName;
    }

    public List<ShopItemView> getCurrentItemsInBasket() {
        return getCurrentItemsInBasket(this.getBasketTag());
    }

    /**
     * A null or empty name gives an empty list. Otherwise the global basket's contents are copied
     * into a new list, which is cast unchecked to ShopItemView elements.
     */
    public List<ShopItemView> getCurrentItemsInBasket(String globalBasketName) {
        List<ShopItemView> itemsFound = new ArrayList<>();
        if (globalBasketName == null || globalBasketName.isEmpty()) {
        } else {
            List<ShopItemView> baskItems = (List<ShopItemView>) UIContext.get().getGlobalBasket(globalBasketName);
            itemsFound.addAll(baskItems);
        }
        return itemsFound;
    }

    /**
     * Returns a copy, so callers cannot change the rows through it.
     */
    @Override
    public List<ShopItemView> getCurrentItemList() {
        return new ArrayList<>(itemList);
    }

    public boolean isAuditMode() {
        return this.inventoryEventModel.getAuditingMode() != ItemAuditMode.NO_AUDIT;
    }

    /**
     * Only AUDIT_REVERSE changes the engine. Any mode then fires a structure change at once, in
     * addition to the deferred one that an engine switch posts.
     */
    public void setAuditMode(ItemAuditMode auditMode) {
        switch (auditMode) {
            case AUDIT_REVERSE:
                this.setInventoryModelEngine(new AuditInventoryReverseModelEngine());
                break;
        }
        fireTableStructureChanged();
    }

    /**
     * The view must be in the list by equals, or get(-1) throws. A positive q replaces the audited
     * volume rather than adding to it, and excess is recomputed: volume 10 with q 7 gives excess
     * 3, and q 12 gives excess 0. A q of zero or less changes nothing.
     */
    public int addUpQtyInAuditMode(ShopItemView view, Double q) {
        int indexPoint = itemList.indexOf(view);
        ShopItemView inMemView = itemList.get(indexPoint);
        if (q > 0) {
            inMemView.setAuditedVolume(q);
            Double diff = inMemView.getVolume() - inMemView.getAuditedVolume();
            if (diff > 0) {
                inMemView.setExcessVolume(diff);
            } else {
                inMemView.setExcessVolume(0.0d);
            }
            Global.log(this, "Index Point For Item: " + indexPoint);
            this.fireTableRowsUpdated(indexPoint, indexPoint);
        }
        return indexPoint;
    }

    /**
     * Adds q to the invoice volume when q is positive and the current invoice volume does not
     * exceed the passed view's volume. The check uses the value before adding, so volume 10,
     * invoice 9 and q 5 give 14.
     */
    public int addUpQtyInDelegatingMode(ShopItemView view, Double q) {
        int indexPoint = itemList.indexOf(view);
        ShopItemView inMemView = itemList.get(indexPoint);
        if (q > 0 && inMemView.getInvoiceVolume() <= view.getVolume()) {
            inMemView.setInvoiceVolume(inMemView.getInvoiceVolume() + q);
            Global.log(this, "Index Point For Item: " + indexPoint);
            this.fireTableRowsUpdated(indexPoint, indexPoint);
        }
        return indexPoint;
    }

    /**
     * Adds q to the audited volume, moves the row to the top and recomputes excess. For example,
     * audited 3 plus q 2 gives 5, and with volume 8 excess becomes 3. If the new total is not
     * positive, the already removed row is not put back and no event fires. The update event names
     * the old index.
     */
    public int incrementQtyInAuditMode(ShopItemView view, Double q) {
        int indexPoint = itemList.indexOf(view);
        ShopItemView inMemView = itemList.get(indexPoint);
        itemList.remove(indexPoint);
        q = q + inMemView.getAuditedVolume();
        if (q > 0) {
            inMemView.setAuditedVolume(q);
            Double diff = inMemView.getVolume() - inMemView.getAuditedVolume();
            if (diff > 0) {
                inMemView.setExcessVolume(diff);
            } else {
                inMemView.setExcessVolume(0.0d);
            }
            itemList.addFirst(inMemView);
            Global.log(this, "Index Point For Item: " + indexPoint);
            this.fireTableRowsUpdated(indexPoint, indexPoint);
        }
        return indexPoint;
    }

    /**
     * A row with nothing audited yet is only logged. Otherwise q is accepted only from 0 up to the
     * passed view's volume: volume 8 accepts 0 through 8 and ignores 9.
     */
    public int resetAuditedTo(ShopItemView view, Double q) {
        int indexPoint = itemList.indexOf(view);
        ShopItemView inMemView = itemList.get(indexPoint);
        if (inMemView.getAuditedVolume() == 0) {
            Global.log(this, "Removing Point For Item: " + indexPoint);
        } else if (q >= 0 && q <= view.getVolume()) {
            inMemView.setAuditedVolume(q);
            Global.log(this, "Index Point For Item: " + indexPoint);
            this.fireTableRowsUpdated(indexPoint, indexPoint);
        }
        return indexPoint;
    }

    /**
     * Subtracts q only if the audited volume stays at zero or above. Audited 5 with q 2 gives 3;
     * with q 6 nothing changes.
     */
    public int deductQtyInAuditMode(ShopItemView view, Double q) {
        int indexPoint = itemList.indexOf(view);
        ShopItemView inMemView = itemList.get(indexPoint);
        if (inMemView.getAuditedVolume() == 0) {
            Global.log(this, "Removing Point For Item: " + indexPoint);
        } else if (inMemView.getAuditedVolume() - q >= 0) {
            inMemView.setAuditedVolume(inMemView.getAuditedVolume() - q);
            Global.log(this, "Index Point For Item: " + indexPoint);
            this.fireTableRowsUpdated(indexPoint, indexPoint);
        }
        return indexPoint;
    }

    /**
     * Steps the audited volume down by one, never below zero: 1 becomes 0, and a row already at 0
     * is only logged.
     */
    public int reverseAuditMode(ShopItemView view) {
        int indexPoint = itemList.indexOf(view);
        ShopItemView inMemView = itemList.get(indexPoint);
        if (inMemView.getAuditedVolume() == 0) {
            Global.log(this, "Removing Point For Item: " + indexPoint);
        } else if (inMemView.getAuditedVolume() - 1 >= 0) {
            inMemView.setAuditedVolume(inMemView.getAuditedVolume() - 1);
            Global.log(this, "Index Point For Item: " + indexPoint);
            this.fireTableRowsUpdated(indexPoint, indexPoint);
        }
        return indexPoint;
    }
    private AbstractReadListOperation<ShopItemView> completeListOperation;
    /**
     * Passed to the engine on every getValueAt call; callers set it.
     */
    private int currentPagingIndexStart;

    public AbstractReadListOperation<ShopItemView> getCompleteListOperation() {
        return completeListOperation;
    }

    public void setCompleteListOperation(AbstractReadListOperation<ShopItemView> completeListOperation) {
        this.completeListOperation = completeListOperation;
    }

    public int getCurrentPagingIndexStart() {
        return currentPagingIndexStart;
    }

    public void setCurrentPagingIndexStart(int currentPagingIndexStart) {
        this.currentPagingIndexStart = currentPagingIndexStart;
    }

    /**
     * Exposes the same ops object, so changes made through it affect later reloads.
     */
    public AbstractReadListOperation<ShopItemView> getCurrentDataOperation() {
        return ops;
    }

    @Override
    public List<String> getEditorComboModel(int rowIndex, int columnIndex) {
        return inventoryEventModel.getEditorComboModel(this, rowIndex, columnIndex);
    }

    @Override
    public List<String> getEditorComboModel(Class clazz) {
        return inventoryEventModel.getEditorComboModel(this, clazz);
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return inventoryEventModel.getColumnClass(this, itemList, columnIndex);
    }
    private String invoiceNo;
    private Date invoiceDate;
    private String reportTitle;
    private String tableSummary;
    private Customer customer;

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public Date getInvoiceDate() {
        return invoiceDate;
    }

    public void setInvoiceDate(Date invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public String getReportAbout() {
        return "List of Stock Based On The Current Query Of Items";
    }

    public void setReportTitle(String reportTitle) {
        this.reportTitle = reportTitle;
    }

    /**
     * Falls back to the engine's title when none was set, so the default title follows the
     * installed engine.
     */
    @Override
    public String getReportTitle() {
        if (reportTitle == null) {
            return inventoryEventModel.getModelTitle();
        }
        return reportTitle;
    }

    public String getTableSummary() {
        return tableSummary;
    }

    public void setTableSummary(String tableSummary) {
        this.tableSummary = tableSummary;
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    /**
     * A customer must be set first. Its name, delivery address and mobile number go into the
     * report header together with the invoice number and the formatted invoice date.
     */
    public void addTitleDataForBundle(ReportDataBundle bundle) {
        bundle.putTitleMapParameters("Invoice No: ", invoiceNo);
        bundle.putTitleMapParameters("To: ", customer.getCustomerName());
        bundle.putTitleMapParameters("Address: ", customer.getDeliveryAddress());
        bundle.putTitleMapParameters("Contact No: ", customer.getMobilePhone());
        bundle.putTitleMapParameters("Date/Time: ", CommonDateUtils.formatDateNTime(invoiceDate));
    }

    /**
     * The default summary calls getRowCount, which in printing state first reloads the rows from
     * the operations.
     */
    @Override
    public String getTableReportSummary() {
        if (tableSummary == null) {
            return "Inventory List Displaying " + getRowCount() + " items";
        }
        return tableSummary;
    }

    /**
     * The summary row is never editable. For item rows the engine decides, and only when it
     * supports editing at all.
     */
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        if ((rowIndex == itemList.size())) {
            return false;
        }
        ShopItemView item = itemList.get(rowIndex);
        if (inventoryEventModel.supportEditingTableMode()) {
            return inventoryEventModel.isCellEditable(this, item, rowIndex, columnIndex);
        } else {
            return false;
        }
    }
}

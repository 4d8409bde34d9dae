/*
 * Supplies the cell values, headings, widths and flags that GenericInventoryTableModel asks for
 * when it shows a retail inventory list, with five columns by default: serial number, title,
 * barcode, shelf quantity and pending store stock. Rows come from the list passed in, plus one
 * extra row past its end (row index equal to the list size) that shows summary totals computed by
 * the table model. getValueAt sends each data cell to its own numbered getSpecialValueAtN method,
 * so one column can be changed by overriding one method. isSupportsCostViews is false until init
 * has run, because init is the only place that can set it; dates given to addDateParameters are
 * kept for later reads.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.DateDuration;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.InventoryOpsMode;
import com.daldevex.salespoint.gui.desktop.inventory.models.ItemAuditMode;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByItemIdOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.CountPendingStockOperation;

import java.awt.Color;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Skeleton implementation of a generic Model Engine.
 */
public class BasicRetailInventoryModelEngine implements InventoryTableModelEngine {

    /**
     * Fixed at construction; the no-argument constructor uses NORMAL, and
     * getInventoryOperationMode returns it unchanged.
     */
    private final InventoryOpsMode imode;
    /**
     * Starts false, and only init sets it to true; nothing sets it back, so a later init for a
     * user without cost rights keeps the earlier true.
     */
    private boolean supportsCostViews = false;
    private String tableTitle;

    public boolean isSupportsCostViews() {
        return supportsCostViews;
    }

    @Override
    public Class<?> getColumnClass(GenericInventoryTableModel tModel, List<ShopItemView> itemList, int columnIndex) {
        // Every column reports String, whatever the index or list.
        return String.class;
    }

    @Override
    public List<String> getEditorComboModel(GenericInventoryTableModel tModel, int rowIndex, int columnIndex) {
        // No combo editor is offered for any cell, and the class-based overload below also returns
        // null.
        return null;
    }

    @Override
    public List<String> getEditorComboModel(GenericInventoryTableModel tModel, Class clazz) {
        return null;
    }

    @Override
    public String getModelTitle() {
        return "Inventory Records";
    }

    public BasicRetailInventoryModelEngine(InventoryOpsMode imode) {
        this.imode = imode;
    }

    public BasicRetailInventoryModelEngine() {
        imode = InventoryOpsMode.NORMAL;
    }

    @Override
    public ShopConnection getConnection() {
        return createDefaultConnection();
    }

    /**
     * Builds a new connection on each call, marks it as the local point, and uses the license's
     * getDataExId value as both the push id and the virtual store id.
     */
    private ShopConnection createDefaultConnection() {
        ShopConnection connection = new ShopConnection();
        connection.setShopName("Local Store");
        connection.setLocalPoint(Boolean.TRUE);
        connection.setStorePushId( UIContext.get().getLicense().getDataExId());
        connection.setVirtualStoreId( UIContext.get().getLicense().getDataExId() );
        return connection;
    }

    @Override
    public void init(GenericInventoryTableModel tModel, List<ShopItemView> itemList) {

        System.out.println(">>>>>>>>>>>>>>>>>>>>> Calling init::: ");

        // Admin or accounts users get cost views; the role check below can also grant them, and
        // neither check can remove them.
        if (UIContext.get().isAdmin() || UIContext.get().isAccounts()) {
            supportsCostViews = true;
        }

        if(UIContext.get().hasRole( "INVENTORY_can_view_costs" )){
            supportsCostViews = true;
        }
        System.out.println("supportsCostViews: "+supportsCostViews );
    }

    @Override
    public UserKeys getActiveUser() {
        return UIContext.get().loadCurrentUser();
    }

    @Override
    public boolean isCellEditable(GenericInventoryTableModel table, ShopItemView item, int rowIndex, int columnIndex) {
        // Every cell is read-only, and setValueAt below is empty to match.
        return false;
    }

    @Override
    public boolean supportEditingTableMode() {
        return false;
    }

    @Override
    public String loadContextHeadingFor(GenericInventoryTableModel tModel, List<ShopItemView> itemList, int rowIndex, int columnIndex) {
        // The row just past the last item is the summary row, so it gets an empty heading instead
        // of the item heading.
        if (rowIndex == itemList.size()) {
            return "";
        }


        return "Display Properties For Item";
    }

    /**
     * Both dates start as the moment the engine is created, until addDateParameters replaces them;
     * the pair is stored as given, with no ordering check.
     */
    private Date fromDate = new Date();
    private Date toDate = new Date();

    public Date getFromDate() {
        return fromDate;
    }

    public Date getToDate() {
        return toDate;
    }

    @Override
    public void addDateParameters(Date from, Date to) {
        fromDate = from;
        toDate = to;
    }

    @Override
    public String getTableTitleSummary(GenericInventoryTableModel table) {
        List<ShopItemView> itemList = table.getCurrentItemList();
        // Builds an HTML-tagged line from the table's current item list and its total volume; for
        // example, 12 items give "<b>Summary/</b>12 unique items (SKUs)" followed by the volume
        // figure.
        return "<b>Summary/</b>" + itemList.size() + " unique items (SKUs),  <b>Total Volume:</b> " + table.calculateTotalVolumeForView();
    }

    /**
     * Fills the extra summary row: column 1 shows the item count, column 3 the table's total
     * volume and column 4 the total selling value formatted for display, while every other column
     * is blank.
     */
    public Object getTableSummaryRow(GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        switch (columnIndex) {
            case 0:
                return "";
            case 1:
                return "Summary/" + itemList.size() + " items";
            case 2:
                return "";
            case 3:
                return "" + table.calculateTotalVolumeForView();
            case 4:
                return CommonMathsUtil.formatToOrdinaryViewable(table.calculateTotalSellingForView());
            default:
                return "";
        }
    }

    @Override
    public Double getStandardVolumeCountColumn(ShopItemView shopItemView) {
        return shopItemView.getVolume();
    }

    @Override
    public Object getValueAt(GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {

        // Special case for showing summaries
        if (rowIndex == itemList.size()) {
            // rowIndex equals the list size only for the extra row that getTableRowCount adds, so
            // that row never reaches itemList.get, which would throw an IndexOutOfBoundsException.
            return getTableSummaryRow(table, itemList, rowIndex, columnIndex, dirty, currentPagingIndexStart);
        }


        ShopItemView item = itemList.get(rowIndex);
        // The caches are cleared and the records reloaded before any column getter reads the item.
        // This runs once per cell request, not once per row, so a dirty repaint of five columns
        // refreshes the same item five times.
        if (dirty) {
            item.resetCaches();
            item.refreshRecords();
        }

        // Indexes 0 to 12 each go to their own overridable method; any other index goes to
        // getSpecialValueAtX, which gives the serial number.
        switch (columnIndex) {
            case 0:
                return getSpecialValueAt0(item, table, itemList, rowIndex, columnIndex, dirty, currentPagingIndexStart);
            case 1:
                return getSpecialValueAt1(item, table, itemList, rowIndex, columnIndex, dirty, currentPagingIndexStart);
            case 2:
                return getSpecialValueAt2(item, table, itemList, rowIndex, columnIndex, dirty, currentPagingIndexStart);
            case 3:
                return getSpecialValueAt3(item, table, itemList, rowIndex, columnIndex, dirty, currentPagingIndexStart);
            case 4:
                return getSpecialValueAt4(item, table, itemList, rowIndex, columnIndex, dirty, currentPagingIndexStart);
            case 5:
                return getSpecialValueAt5(item, table, itemList, rowIndex, columnIndex, dirty, currentPagingIndexStart);
            case 6:
                return getSpecialValueAt6(item, table, itemList, rowIndex, columnIndex, dirty, currentPagingIndexStart);
            case 7:
                return getSpecialValueAt7(item, table, itemList, rowIndex, columnIndex, dirty, currentPagingIndexStart);
            case 8:
                return getSpecialValueAt8(item, table, itemList, rowIndex, columnIndex, dirty, currentPagingIndexStart);
            case 9:
                return getSpecialValueAt9(item, table, itemList, rowIndex, columnIndex, dirty, currentPagingIndexStart);
            case 10:
                return getSpecialValueAt10(item, table, itemList, rowIndex, columnIndex, dirty, currentPagingIndexStart);
            case 11:
                return getSpecialValueAt11(item, table, itemList, rowIndex, columnIndex, dirty, currentPagingIndexStart);
            case 12:
                return getSpecialValueAt12(item, table, itemList, rowIndex, columnIndex, dirty, currentPagingIndexStart);
            default:
                return getSpecialValueAtX(item, table, itemList, rowIndex, columnIndex, dirty, currentPagingIndexStart);
        }

    }

    public Object getSpecialValueAtX(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // Gives the same serial number as column 0.
        return String.valueOf(rowIndex + 1 + currentPagingIndexStart);
    }

    public Object getSpecialValueAt0(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // Numbers rows from 1 and adds the paging offset, so row 0 on a page starting at 50 shows
        // 51.
        return String.valueOf(rowIndex + 1 + currentPagingIndexStart);
    }

    public Object getSpecialValueAt1(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // When the item is marked touched during a dirty read, its description is reloaded from
        // the stored item, copied onto the view, and the touched mark is cleared. The reload then
        // happens only once until the item is touched again.
        if (dirty && item.isTouched()) {
            ShopItem it = item.loadItemObject();
            Global.log(this, "Dirty: " + it.getItemDescription());
            item.setItemDescription(it.getItemDescription());
            item.setTouched(false);
            return it.getItemDescription();
        }

        return item.getItemDescription();
    }

    public Object getSpecialValueAt2(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getBarcode();
    }

    public Object getSpecialValueAt3(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getVolumeForDisplay();
    }

    public Object getSpecialValueAt4(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // Runs CountPendingStockOperation for this item on every call. Whole numbers lose the
        // decimal part, so 3.0 shows "3" while 2.5 shows "2.5".
        Double pending = new CountPendingStockOperation(item).operate();
        return pending % 1 == 0 ? "" + pending.intValue() : "" + pending;
    }

    public Object getSpecialValueAt5(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getBulkPriceForDisplay();
    }

    public Object getSpecialValueAt6(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getBatchCode();
    }

    public Object getSpecialValueAt7(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // Shows the time since the item was added, then 100 minus getCurrentValue formatted as
        // currency and followed by "%". For example, a current value of 40 gives the duration, "
        // /", then 60 formatted, then "%".
        DateDuration dur = new DateDuration(item.getAddedDate(), new Date(), true);
        String sofar = CommonMathsUtil.formatDecimalsIntoCurrency((100 - item.getCurrentValue()));
        return dur.toString() + " /" + sofar + "%";
    }

    public Object getSpecialValueAt8(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return CommonDateUtils.formatDate3(item.getAddedDate());
    }

    public Object getSpecialValueAt9(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getHumanName();
    }

    public Object getSpecialValueAt10(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getShelf();
    }

    public Object getSpecialValueAt11(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getHumanName();
    }

    public Object getSpecialValueAt12(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return "";
    }

    public Object getSpecialValueAt13(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return "";
    }

    @Override
    public int getColumnCount() {
        // Reports five columns, matching the five names from getColumnName; the higher indexes
        // handled in getValueAt and getColumnDimensions serve engines that override this count.
        return 5;
    }

    @Override
    public String getColumnDimensions(GenericInventoryTableModel tModel, int columnIndex, boolean printingState) {
        // Each string holds three comma-separated widths that never decrease from first to last,
        // such as 250,500,650 for the title. Column 2 widens its middle width from 150 to 200 when
        // printing.
        switch (columnIndex) {
            case 0:
                return "45,80,90";
            case 1:
                return "250,500,650";
            case 2:
                return printingState ? "90,200,250" : "90,150,250";
            case 3:
                return "50,90,240";
            case 4:
                return "50,110,140";
            case 5:
                return "120,120,250";
            case 6:
                return "50,90,250";
            case 7:
                return "120,120,280";
            case 8:
                return "80,100,250";
            case 9:
                return "100,150,200";
            case 10:
                return "100,150,200";
            case 11:
                return "100,150,500";
            default:
                return "100,150,200";
        }
    }

    @Override
    public Color getBackgroundColor(List<ShopItemView> itemList, int row, int column) {
        return null;
    }

    @Override
    public String getColumnName(GenericInventoryTableModel tModel, List<ShopItemView> itemList, int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "S/No";
            case 1:
                return "Item (Print) Title";
            case 2:
                return "SKU No";
            case 3:
                return "Shelf Qty";
            case 4:
                return "Store Queue";
            default:
                return "";
        }
    }

    @Override
    public int getTableRowCount(List<ShopItemView> itemList) {
        // One row more than the list holds, for the summary row that getValueAt handles.
        return itemList.size() + 1;
    }

    @Override
    public InventoryOpsMode getInventoryOperationMode() {
        return imode;
    }

    @Override
    public ItemAuditMode getAuditingMode() {
        return ItemAuditMode.NO_AUDIT;
    }

    @Override
    public String saveRowObject(ShopItemView object) {
        // The item id as text is the saved form of a row. loadRowObject and
        // loadModelObjectFromMADEXString parse it back with Long.parseLong, so it must stay a
        // plain number.
        return object.getItemId() + "";
    }

    @Override
    public String getColumnImageUrl(ShopItemView item, int row, int column, boolean lastRow) {
        // Only column 1 of a non-null item can carry an icon, the carton image when the item comes
        // in cartons; every other case yields an empty string.
        if (item != null) {
            switch (column) {
                case 1:
                    if (item.getComesInCarton()) {
                        return "carton1_16.png";
                    } else {
                        return "";
                    }

            }
        }
        return "";
    }

    @Override
    public ShopItemView loadModelObjectFromMADEXString(String dataDump) {
        // Text that is not a number makes Long.parseLong throw NumberFormatException before any
        // lookup runs.
        return new LoadShopItemViewByItemIdOperation(Long.parseLong(dataDump)).operate();
    }

    @Override
    public void beforeFireTableDataChanged(List<ShopItemView> itemList, AbstractReadListOperation<ShopItemView> ops) {
    }

    @Override
    public void initializeTableModelParams(GenericInventoryTableModel tModel, Map<String, Object> params) {
        // The footer names the current user's full name, or "Shop Admin Service" when no user is
        // loaded.
        UserKeys uk = getActiveUser();
        String reportGen = "";
        if (uk == null) {
            reportGen = "Shop Admin Service";
        } else {
            reportGen = uk.getFullname();
        }


        tModel.putFooterParameters("Report Generated By", reportGen);
    }

    @Override
    public ShopItemView loadRowObject(String dataDump) {
        return new LoadShopItemViewByItemIdOperation(Long.parseLong(dataDump)).operate();
    }

    @Override
    public void setTableOperation(GenericInventoryTableModel table, AbstractReadListOperation<ShopItemView> ops) {
        table.setOperationDontUpdate(ops);
    }

    @Override
    public String getQueryConditions(String cond, boolean resetQuery) {
        // A caller's condition is kept unless it is empty or a reset is requested; then the
        // default limits rows to items with store volume above zero. A null cond throws on
        // isEmpty.
        if (!cond.isEmpty() && !resetQuery) {
            return cond;
        }
        return "s.volumeInStore > 0";
    }

    @Override
    public void setValueAt(GenericInventoryTableModel table, List<ShopItemView> itemList, Object aValue, int rowIndex, int columnIndex) {
    }

    @Override
    public boolean supportQuantityUpdate() {
        // Quantity updates, invoice updates and profit view are all switched off for this engine.
        return false;
    }

    @Override
    public boolean supportInvoiceUpdate() {
        return false;
    }

    @Override
    public boolean supportProfitViewMode() {
        return false;
    }

    @Override
    public Map<String, ? extends Number> performMetrics(List<ShopItemView> itemList, Date from, Date to) {
        // Returns a new empty map each time, so no metrics are computed for the date range.
        return new HashMap<>();
    }

    @Override
    public void setInvoiceEqualsRemain(List<ShopItemView> itemList) {
    }
}

/*
 * Supplies headings, widths, icons, row counts and cell values for a read-only inventory table
 * that a GenericInventoryTableModel asks for cell by cell. Both constructors build a map of store
 * connections keyed by virtual store id and read the expiry alert percentage. getValueAt sends
 * each column index to its own public getSpecialValueAtN hook, so a subclass can replace one
 * column without touching the others. When containSummaryRow is set, the row just past the end of
 * the item list is a summary row, and getTableRowCount adds one row for it. init must run before
 * the cost-view flag and getEmbeddedModel give meaningful results. Row objects are saved as item
 * id strings and loaded back from them.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.DateDuration;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.InventoryOpsMode;
import com.daldevex.salespoint.gui.desktop.inventory.models.ItemAuditMode;
import com.daldevex.salespoint.inventory.delegation.ListShopConnectionOperation;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByItemIdOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.awt.Color;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Editing, combo editors, metrics and invoice updates are all switched off here, so the table
 * built from this engine is view-only.
 */
public class BasicInventoryModelEngine implements InventoryTableModelEngine {

    /**
     * Fixed at construction; the no-arg constructor always uses NORMAL. getInventoryOperationMode
     * returns it.
     */
    private final InventoryOpsMode imode;
    /**
     * Starts false and only init can turn it on; nothing in this class turns it back off.
     */
    private boolean supportsCostViews = false;
    /**
     * Percentage passed to hasEarlyWarning when choosing the column 9 icon.
     */
    private Double expireAlertRate;
    private String localStoreId;
    /**
     * Keyed by virtual store id; the lookups by store id and by the storeWithEm id both read from
     * this map.
     */
    private Map<String, ShopConnection> mapsOfStores;

    /**
     * Takes the local store id from the license data-ex id, which differs from the no-arg
     * constructor's source.
     */
    public BasicInventoryModelEngine(InventoryOpsMode imode) {
        this.imode = imode;
        localStoreId = UIContext.get().getLicense().getDataExId();
        mapsOfStores = new HashMap<>();
        ListShopConnectionOperation listCons = new ListShopConnectionOperation();
        ShopConnection connection = new ShopConnection();
        connection.setShopName("Default Point");
        connection.setLocalPoint(Boolean.TRUE);
        connection.setStorePushId(localStoreId);
        connection.setVirtualStoreId(localStoreId);
        // The raw cast relies on operate() returning ShopConnection elements, since the loop reads
        // each one as a ShopConnection.
        List<ShopConnection> cstores = (List) listCons.operate();
        for (ShopConnection cstore : cstores) {
            mapsOfStores.put(cstore.getVirtualStoreId(), cstore);
        }
        // Put after the loop, so the local "Default Point" entry replaces any listed connection
        // that has the same virtual store id.
        mapsOfStores.put(localStoreId, connection);
        // 25.0 is passed as the second argument to getDouble, the fallback for the alert
        // percentage.
        this.expireAlertRate = HADataBinder.getDouble("inventory.expiry.alerts.percent", 25.0);
    }

    public boolean isSupportsCostViews() {
        return supportsCostViews;
    }

    /**
     * Every column reports String, including the numeric-looking Qty and Price columns.
     */
    @Override
    public Class<?> getColumnClass(GenericInventoryTableModel tModel, List<ShopItemView> itemList, int columnIndex) {
        return String.class;
    }

    /**
     * Null gives 0.0. Any other value goes through its decimal string into a BigDecimal rounded to
     * 12 significant digits, half-even. For example, 0.30000000000000004 becomes 0.300000000000,
     * which returns as 0.3.
     */
    public Double makeMorePrecise(Double v) {
        if (v == null) {
            return 0.0;
        }
        return new BigDecimal("" + v, new MathContext(12, RoundingMode.HALF_EVEN)).doubleValue();
    }
    /**
     * Shared by every instance; the pattern prints at most three fraction digits and drops
     * trailing zeros.
     */
    private static DecimalFormat df2 = new DecimalFormat("#.###");

    /**
     * Rounding is set to DOWN on each call, so extra digits are cut off rather than rounded:
     * 2.71899 gives "2.718", and 5.0 gives "5".
     */
    public String formatByDoubleDigit(Double v) {
        df2.setRoundingMode(RoundingMode.DOWN);
        return df2.format(v);
    }

    /**
     * No combo editor list is offered for any cell.
     */
    @Override
    public List<String> getEditorComboModel(GenericInventoryTableModel gitm, int i, int i1) {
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
    /**
     * Set by init; getEmbeddedModel returns null until init has run.
     */
    private GenericInventoryTableModel tModel;

    /**
     * Same map build as the other constructor, but the local store id comes from the home license
     * store exchange id and the mode is always NORMAL.
     */
    public BasicInventoryModelEngine() {
        this.imode = InventoryOpsMode.NORMAL;
        this.localStoreId = UIContext.get().getHomeLicenseStoreExhId();
        mapsOfStores = new HashMap<>();

        ListShopConnectionOperation listCons = new ListShopConnectionOperation();
        ShopConnection connection = new ShopConnection();
        connection.setShopName("Default Point");
        connection.setLocalPoint(Boolean.TRUE);
        connection.setStorePushId(this.localStoreId);
        connection.setVirtualStoreId(this.localStoreId);

        List<ShopConnection> cstores = (List) listCons.operate();
        for (ShopConnection cstore : cstores) {
            mapsOfStores.put(cstore.getVirtualStoreId(), cstore);
        }
        mapsOfStores.put(localStoreId, connection);
        this.expireAlertRate = HADataBinder.getDouble("inventory.expiry.alerts.percent", 25.0);
    }

    /**
     * Builds a new connection on each call from the license data-ex id, without reading
     * mapsOfStores.
     */
    @Override
    public ShopConnection getConnection() {
        return createDefaultConnection();
    }

    private ShopConnection createDefaultConnection() {
        ShopConnection connection = new ShopConnection();
        connection.setShopName("Default Store");
        connection.setLocalPoint(Boolean.TRUE);
        connection.setStorePushId(UIContext.get().getLicense().getDataExId());
        connection.setVirtualStoreId(UIContext.get().getLicense().getDataExId());
        return connection;
    }

    public GenericInventoryTableModel getEmbeddedModel() {
        return tModel;
    }

    /**
     * Stores the table model and grants cost views to admin or accounts users, or to holders of
     * the INVENTORY_can_view_costs role. Either check alone is enough.
     */
    @Override
    public void init(GenericInventoryTableModel tModel, List<ShopItemView> itemList) {
        this.tModel = tModel;
        System.out.println(">>>>>>>>>>>>>>>>>>>>> Calling init::: ");
        if (UIContext.get().isAdmin() || UIContext.get().isAccounts()) {
            supportsCostViews = true;
        }

        if (UIContext.get().hasRole("INVENTORY_can_view_costs")) {
            supportsCostViews = true;
        }
        System.out.println("supportsCostViews: " + supportsCostViews);
    }

    @Override
    public UserKeys getActiveUser() {
        return UIContext.get().loadCurrentUser();
    }

    /**
     * No cell can be edited, which matches supportEditingTableMode returning false.
     */
    @Override
    public boolean isCellEditable(GenericInventoryTableModel table, ShopItemView item, int rowIndex, int columnIndex) {
        return false;
    }

    @Override
    public boolean supportEditingTableMode() {
        return false;
    }

    /**
     * rowIndex equal to the list size is the summary row position, and it gets an empty heading.
     */
    @Override
    public String loadContextHeadingFor(GenericInventoryTableModel tModel, List<ShopItemView> itemList, int rowIndex, int columnIndex) {
        if (rowIndex == itemList.size()) {
            return "";
        }
        return "Display Properties For Item";
    }
    /**
     * Both dates start at construction time until addDateParameters replaces them; this class only
     * hands them out through the getters.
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
        this.fromDate = from;
        this.toDate = to;
    }

    /**
     * Returns an HTML fragment with the count of listed SKUs and the model's total volume for the
     * current view.
     */
    @Override
    public String getTableTitleSummary(GenericInventoryTableModel table) {
        List<ShopItemView> itemList = table.getCurrentItemList();
        return "<b>Summary/</b>" + itemList.size() + " unique items (SKUs),  <b>Total Volume:</b> " + table.calculateTotalVolumeForView();
    }

    /**
     * Only columns 1, 3 and 4 carry values: the item count, total volume and formatted total
     * selling value. With 12 items, column 1 reads "Summary/12 items".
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
                return table.calculateTotalVolumeForView() + "";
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

    /**
     * Empty hook that getValueAt calls for each cell before any dirty refresh, so a subclass can
     * load per-row data.
     */
    public void loadLineVariables(ShopItemView item) {

    }

    /**
     * The summary check must come first, because itemList.get(size) would throw. If the summary
     * row is off and rowIndex equals the size, get still throws.
     */
    @Override
    public Object getValueAt(GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        if (rowIndex == itemList.size() && this.isContainSummaryRow()) {
            return getTableSummaryRow(table, itemList, rowIndex, columnIndex, dirty, currentPagingIndexStart);
        }
        ShopItemView item = itemList.get(rowIndex);
        loadLineVariables(item);
        // On a dirty read, caches are reset and records refreshed on every cell call, not once per
        // row.
        if (dirty) {
            item.resetCaches();
            item.refreshRecords();
        }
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
            case 13:
                return getSpecialValueAt13(item, table, itemList, rowIndex, columnIndex, dirty, currentPagingIndexStart);
            case 14:
                return getSpecialValueAt14(item, table, itemList, rowIndex, columnIndex, dirty, currentPagingIndexStart);
            case 15:
                return getSpecialValueAt15(item, table, itemList, rowIndex, columnIndex, dirty, currentPagingIndexStart);
            case 16:
                return getSpecialValueAt16(item, table, itemList, rowIndex, columnIndex, dirty, currentPagingIndexStart);
            case 17:
                return getSpecialValueAt17(item, table, itemList, rowIndex, columnIndex, dirty, currentPagingIndexStart);

            case 18:
                return getSpecialValueAt18(item, table, itemList, rowIndex, columnIndex, dirty, currentPagingIndexStart);
            default:
                return getSpecialValueAtX(item, table, itemList, rowIndex, columnIndex, dirty, currentPagingIndexStart);
        }
    }

    /**
     * Any column past 18 falls back to the row serial number.
     */
    public Object getSpecialValueAtX(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return String.valueOf(rowIndex + 1 + currentPagingIndexStart);
    }

    /**
     * Serial number counts across pages: with currentPagingIndexStart 50, row 0 shows "51".
     */
    public Object getSpecialValueAt0(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return String.valueOf(rowIndex + 1 + currentPagingIndexStart);
    }

    public Object getSpecialValueAt1(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getItemDescription();
    }

    public Object getSpecialValueAt2(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getBarcode();
    }

    public Object getSpecialValueAt3(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getVolumeForDisplay();
    }

    public Object getSpecialValueAt4(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getPriceForDisplay();
    }

    public Object getSpecialValueAt5(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getBulkPriceForDisplay();
    }

    public Object getSpecialValueAt6(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // Joins batch code and parent batch number with a slash; a null part prints as "null".
        return item.getBatchCode() + "/" + item.getParentBatchNo();
    }

    public Object getSpecialValueAt7(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return CommonDateUtils.formatDate3(item.getAddedDate());
    }

    /**
     * Shows the age from the added date to now, then the share consumed as 100 minus
     * getCurrentValue. A current value of 70 gives 30 before formatting.
     */
    public Object getSpecialValueAt8(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        DateDuration dur = new DateDuration(item.getAddedDate(), new Date(), true);
        String sofar = CommonMathsUtil.formatDecimalsIntoCurrency(100.0 - item.getCurrentValue());
        return dur.toString() + " /" + sofar + "%";
    }

    public Object getSpecialValueAt9(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return CommonDateUtils.formatDate3(item.getExpireDate());
    }

    public Object getSpecialValueAt10(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getHumanName();
    }

    /**
     * Returns null when the id has no entry, just as a plain map get would.
     */
    public ShopConnection getStoreViaID(String storeId) {
        ShopConnection shopconnect = mapsOfStores.get(storeId);
        if (shopconnect == null) {
            return null;
        } else {
            return shopconnect;
        }
    }

    /**
     * Looks up by getStoreWithEmId, a different key from the one getVirtualStoreName uses.
     */
    public ShopConnection getStoreViaID(ShopItemView item) {
        ShopConnection shopconnect = mapsOfStores.get(item.getStoreWithEmId());
        if (shopconnect == null) {
            return null;
        } else {
            return shopconnect;
        }
    }

    /**
     * Uses getStoreId and returns "N/A" when the id is null or has no connection in the map.
     */
    public String getVirtualStoreName(ShopItemView item) {
        if (item.getStoreId() == null) {
            return "N/A";
        }
        ShopConnection shopconnect = mapsOfStores.get(item.getStoreId());
        if (shopconnect == null) {
            return "N/A";
        }
        return shopconnect.getShopShortName();
    }

    public Object getSpecialValueAt11(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {

        // Loads the full item object for each cell read to reach its parent barcode.
        return item.loadItemObject().getParentBarCode();
    }

    public Object getSpecialValueAt12(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getShelf();
    }

    public Object getSpecialValueAt13(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getClassType();
    }

    public Object getSpecialValueAt14(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return getVirtualStoreName(item);
    }

    /**
     * Columns 15 to 18 are blank hooks for subclasses to fill.
     */
    public Object getSpecialValueAt15(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return "";
    }

    public Object getSpecialValueAt16(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return "";
    }

    public Object getSpecialValueAt17(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return "";
    }

    public Object getSpecialValueAt18(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return "";
    }

    public String getLocalStoreId() {
        return localStoreId;
    }

    /**
     * Columns 0 to 14 are shown, so hooks 15 to 18 and the default only run when a caller asks
     * past this count.
     */
    @Override
    public int getColumnCount() {
        return 15;
    }

    /**
     * Each entry is three comma-separated widths. Only column 2 depends on printing, where its
     * middle value rises from 150 to 200.
     */
    @Override
    public String getColumnDimensions(GenericInventoryTableModel tModel, int columnIndex, boolean printingState) {
        switch (columnIndex) {
            case 0:
                return "45,80,90";
            case 1:
                return "250,500,650";
            case 2:
                if (printingState) {
                    return "90,200,250";
                }
                return "90,150,250";
            case 3:
                return "50,90,240";
            case 4:
                return "50,110,140";
            case 5:
                return "120,120,250";
            case 6:
                return "50,150,250";
            case 7:
                return "110,170,280";
            case 8:
                return "80,110,250";
            case 9:
                return "100,120,200";
            case 10:
                return "100,150,300";
            case 11:
                return "90,100,150";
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
                return "Qty";
            case 4:
                // The Price and Bulk labels are built by the model around these base words.
                return tModel.getFormattedSellingPriceLabel("Price");
            case 5:
                return tModel.getFormattedSellingPriceLabel("Bulk");
            case 6:
                return "Batch/Invoice";
            case 7:
                return "Created On";
            case 8:
                return "Batch Age";
            case 9:
                return "Expire Date";
            case 10:
                return "Top Category";
            case 11:
                return "Group Barcode";
            case 12:
                return "Shelf";
            case 13:
                return "Stock Type";
            case 14:
                return "Virtual Store";
            default:
                return "";
        }
    }
    /**
     * Read by both getTableRowCount and getValueAt, so the two stay in step when it changes.
     */
    private boolean containSummaryRow = true;
    private boolean reportingMode;

    public boolean isContainSummaryRow() {
        return containSummaryRow;
    }

    public void setContainSummaryRow(boolean containSummaryRow) {
        this.containSummaryRow = containSummaryRow;
    }

    /**
     * Adds one row for the summary: 10 items give 11 table rows.
     */
    @Override
    public int getTableRowCount(List<ShopItemView> itemList) {
        if (containSummaryRow) {
            return itemList.size() + 1;
        }
        return itemList.size();
    }

    @Override
    public InventoryOpsMode getInventoryOperationMode() {
        return imode;
    }

    @Override
    public ItemAuditMode getAuditingMode() {
        return ItemAuditMode.NO_AUDIT;
    }

    /**
     * Saves the row as its item id in decimal; loadRowObject and loadModelObjectFromMADEXString
     * parse it back with Long.parseLong.
     */
    @Override
    public String saveRowObject(ShopItemView object) {
        return "" + object.getItemId();
    }

    /**
     * In column 1 a services icon wins over the web icon, which wins over low stock. Low stock
     * compares volume and alert volume after truncating to int: volume 4.7 and alert 4 gives 4 <=
     * 4, so the notification icon shows. A null item, such as the summary row, always gets "".
     */
    @Override
    public String getColumnImageUrl(ShopItemView item, int row, int column, boolean lastRow) {
        if (item != null) {
            switch (column) {
                case 1:
                    if (item.isServices()) {
                        return "services16.png";
                    } else if (item.loadItemObject().getWooCommerceId() != null) {
                        return "web16.png";
                    } else if (item.getVolume().intValue() <= item.getAlertVolume().intValue()) {
                        return "notification16.png";
                    }
                    break;
                case 2:
                    if (item.isRaw()) {
                        return "raw16.png";
                    }
                    break;
                case 9:
                    if (item.hasEarlyWarning(expireAlertRate)) {
                        return "flag_16.png";
                    }
                    break;
            }
        }
        return "";
    }

    @Override
    public ShopItemView loadModelObjectFromMADEXString(String dataDump) {
        // A non-numeric string throws NumberFormatException from parseLong.
        return new LoadShopItemViewByItemIdOperation(Long.parseLong(dataDump)).operate();
    }

    @Override
    public void beforeFireTableDataChanged(List<ShopItemView> itemList, AbstractReadListOperation<ShopItemView> ops) {

    }

    /**
     * The footer names the current user's full name, or "Shop Admin Service" when no user is
     * loaded.
     */
    @Override
    public void initializeTableModelParams(GenericInventoryTableModel tModel, Map<String, Object> params) {
        UserKeys uk = this.getActiveUser();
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
        // Hands the read operation to the model through its DontUpdate setter, so this method does
        // not itself trigger a data update.
        table.setOperationDontUpdate(ops);
    }

    /**
     * Whole numbers print without a decimal part: 3.0 gives "3", and 2.5 gives "2.5".
     */
    public String getVolumeForDisplay(double value) {
        return value % 1 == 0 ? (int) value + "" : value + "";
    }

    /**
     * An empty condition or a reset falls back to the in-stock filter on volumeInStore.
     */
    @Override
    public String getQueryConditions(String cond, boolean resetQuery) {
        if (cond.isEmpty() || resetQuery) {
            return "s.volumeInStore > 0";
        }
        return cond;
    }

    /**
     * Left empty because no cell is editable.
     */
    @Override
    public void setValueAt(GenericInventoryTableModel table, List<ShopItemView> itemList, Object aValue, int rowIndex, int columnIndex) {

    }

    public boolean isReportingMode() {
        return reportingMode;
    }

    public void setReportingMode(boolean reportingMode) {
        this.reportingMode = reportingMode;
    }

    @Override
    public boolean supportQuantityUpdate() {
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

    /**
     * Same whole-number rule as getVolumeForDisplay, applied to a boxed Double.
     */
    public String formatDouble(Double i) {
        return i % 1 == 0 ? i.intValue() + "" : i + "";
    }

    /**
     * Null money prints as "0.00" without calling the formatter.
     */
    public String formatMoney(Long money) {
        if (money == null) {
            return "0.00";
        }
        return CommonMathsUtil.formatToFinanceStandard(money);
    }

    /**
     * Returns an empty map, so there are no metrics for any date range.
     */
    @Override
    public Map<String, ? extends Number> performMetrics(List<ShopItemView> itemList, Date from, Date to) {
        return new HashMap<>();
    }

    @Override
    public void setInvoiceEqualsRemain(List<ShopItemView> itemList) {

    }
}

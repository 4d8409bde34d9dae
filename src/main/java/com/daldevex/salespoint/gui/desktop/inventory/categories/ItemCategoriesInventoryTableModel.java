package com.daldevex.salespoint.gui.desktop.inventory.categories;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.date.MonthlyReportTime;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.gui.desktop.components.charts.ChartingUtilityPanel;
import com.daldevex.salespoint.operations.inventory.analysis.CategoryAnalysisBean;
import com.daldevex.salespoint.operations.sales.ListSalesAccountForDateOperation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.SwingUtilities;

/**
 * Table model listing item categories with their stock movement counts for a date range.
 *
 * @param <T> A polymorphic type <code>T</code> indicating the type to be stored in this table model
 */

public class ItemCategoriesInventoryTableModel<T> extends AbstractDataManagementTableModel {

    /**
     * Holds the list given to the first constructor itself, not a copy, so reloadOperation,
     * updateAll and removeItem also change the caller's list.
     */
    private final List<T> itemsList;
    private AbstractReadListOperation<T> ops;
    private int columnCount;
    private GDPFactory<T> pFactory;
    private Date start;
    private Date end;
    private boolean showUnusedCats;

    /**
     * Creates an instance of <code>ItemCategoriesInventoryTableModel</code> over the given list,
     * covering the current date.
     *
     * @param fact  the factory that makes presenters for the items
     * @param items initializes a list of items to add to this <code>ItemCategoriesInventoryTableModel</code>
     */
    public ItemCategoriesInventoryTableModel(GDPFactory<T> fact, List<T> items) {
        super(items);

        this.itemsList = items;
        this.pFactory = fact;
        // Both ends start at the current moment. setStartDate and setEndDate change the range used
        // by columns 2 to 6 and 8.
        this.start = new Date();
        this.end = new Date();
        // Only this constructor sets the year. A model built with the date-range constructor keeps
        // 0 until setCurrentYear is called.
        this.currentYear = CommonDateUtils.getCurrentYear();
    }

    public ItemCategoriesInventoryTableModel(GDPFactory<T> fact) {
        this(fact, new ArrayList());
    }

    /**
     * Creates an empty <code>ItemCategoriesInventoryTableModel</code> covering the given date range.
     *
     * @param pFactory the factory that makes presenters for the items
     * @param start    the start of the reported range
     * @param end      the end of the reported range
     */
    public ItemCategoriesInventoryTableModel(GDPFactory<T> pFactory, Date start, Date end) {
        // Starts empty. Rows arrive later through reloadOperation or updateAll.
        this.itemsList = new ArrayList<T>();
        this.pFactory = pFactory;
        this.start = start;
        this.end = end;
    }

    /**
     * Creates an instance of <code>ItemCategoriesInventoryTableModel</code> filled with the result
     * of the given operation.
     *
     * @param fact the factory that makes presenters for the items
     * @param ops  the operation that lists the items to start with
     */
    public ItemCategoriesInventoryTableModel(GDPFactory<T> fact, AbstractReadListOperation<T> ops) {
        // The operation runs once here, before the field is set, because this(...) must come
        // first.
        this(fact, ops.operate());
        this.ops = ops;
    }

    /**
     * Replaces the data of this <code>ItemCategoriesInventoryTableModel</code> with the result of
     * the given operation and switches to the given factory.
     *
     * @param fact the factory that makes presenters for the items
     * @param ops  the operation that lists the new items
     */
    public void updateReport(GDPFactory<T> fact, AbstractReadListOperation<T> ops) {
        // The operation runs at once. The new factory applies only to presenters made after this
        // call.
        this.setDataList(ops.operate());
        this.pFactory = fact;
    }

    /**
     * Changing the range fires no table event. The new dates show when cells are next read.
     */
    public void setEndDate(Date endDate) {
        this.end = endDate;
    }

    public void setStartDate(Date startDate) {
        this.start = startDate;
    }

    /**
     * Keyed by each category's full view text, so if two items share it, the later one in the list
     * wins. Two presenters are made per item: one for the analysis and one for the name.
     */
    public Map<String, CategoryAnalysisBean> getAnalysisMap() {
        Map<String, CategoryAnalysisBean> catMap = new HashMap<String, CategoryAnalysisBean>();
        for (T t : itemsList) {
            CategoryAnalysisBean bean = pFactory.makePresenter(t).analyzeCategory();
            String name = pFactory.makePresenter(t).getFullView();
            catMap.put(name, bean);
        }
        return catMap;
    }

    /**
     * Returns null on an empty list, so callers must check before use.
     */
    public GenericItemCategoryViewPresenter getPresenterFromFirstItemIndex() {
        if (itemsList.isEmpty()) {
            return null;
        }
        T t = itemsList.get(0);
        return pFactory.makePresenter(t);
    }

    public GDPFactory getCurrentFactory() {
        return pFactory;
    }

    /**
     * The parameters shadow the fields, so the given dates are used and not the model's own range.
     */
    public Map<String, Long> getSalesMap(Date start, Date end) {
        Map<String, Long> catMap = new HashMap<String, Long>();
        for (T t : itemsList) {
            Long bean = pFactory.makePresenter(t).getSalesTotalForDate(start, end);
            // Categories whose total is zero or below are left out.
            if (bean > 0) {
                String name = pFactory.makePresenter(t).getFullView();
                // Long division by 100 truncates: 12345 becomes 123.
                catMap.put(name, bean / 100);
            }
        }
        return catMap;
    }

    /**
     * Gives the month labels in calendar order, from start's month to end's month inclusive. It
     * must use the same toShorterString argument as getMonthByMonthSalesMap so its labels match
     * that map's keys.
     */
    public List<String> getMonthByMonthSalesMapOrderingList(Date start, Date end) {
        List<String> items = new ArrayList<String>();

        MonthlyReportTime startTime = new MonthlyReportTime(start);
        MonthlyReportTime endTime = new MonthlyReportTime(end);
        List<MonthlyReportTime> times = MonthlyReportTime.listTimesBtwIncl(startTime, endTime);

        for (MonthlyReportTime monthlyReportTime : times) {
            items.add(monthlyReportTime.toShorterString(1));
        }
        return items;
    }

    public Map<String, Long> getMonthByMonthSalesMap(Date start, Date end) {
        // TreeMap orders keys by string comparison, which need not follow calendar order. Use
        // getMonthByMonthSalesMapOrderingList for display order.
        Map<String, Long> catMap = new TreeMap<String, Long>();
        MonthlyReportTime startTime = new MonthlyReportTime(start);
        MonthlyReportTime endTime = new MonthlyReportTime(end);
        List<MonthlyReportTime> times = MonthlyReportTime.listTimesBtwIncl(startTime, endTime);
        for (MonthlyReportTime monthlyReportTime : times) {
            // Each month sums sales from its first to its last day by date alone, not only for the
            // items in this model. The Long result is divided by 100, truncating: 9999
            // becomes 99.
            Long salesVal = new ListSalesAccountForDateOperation.SumTotalSalesElementForDateRangeOperation(monthlyReportTime.getFirstDay(), monthlyReportTime.getLastDay(), "salesAggregate").operate();
            catMap.put(monthlyReportTime.toShorterString(1), salesVal / 100);
        }

        return catMap;
    }

    public boolean isShowUnusedCats() {
        return showUnusedCats;
    }

    public void createNewItem() {

    }

    public void setShowUnusedCats(boolean showUnusedCats) {
        this.showUnusedCats = showUnusedCats;
        this.fireTableDataChanged();
    }

    /**
     * Reloads an operation into this model
     *
     * @param ops the operation whose result replaces the current items
     */
    public void reloadOperation(AbstractReadListOperation<T> ops) {
        // Clears and refills in place rather than swapping the list, so the same instance stays in
        // use.
        this.ops = ops;
        this.itemsList.clear();
        this.itemsList.addAll(ops.operate());
        this.fireTableDataChanged();
    }

    /**
     * Informs the GUI that a cell of this <code>ItemCategoriesInventoryTableModel</code> has changed
     *
     * @param t the changed item
     * @param r int the row of the item
     * @param c int the column of the item
     */
    public void updateItem(T t, int r, int c) {
        // Only the given cell is refreshed. t is neither stored nor read.
        this.fireTableCellUpdated(r, c);
    }

    /**
     * Adds an item to this modes list
     *
     * @param t the generic type
     */
    public void addItem(T t) {
        this.itemsList.add(t);
        int index = this.itemsList.size() - 1;
        this.fireTableRowsInserted(index, index);
    }

    /**
     * Removes an item from this <code>ItemCategoriesInventoryTableModel</code> and informs the GUI that there is a
     * change in the data represented by this <code>ItemCategoriesInventoryTableModel</code>
     *
     * @param t the item to remove
     */
    public void removeItem(T t) {

        // Removes only the first equal element. If none matches, the list is unchanged, but the
        // full refresh still fires.
        this.itemsList.remove(t);

        this.fireTableDataChanged();
    }

    public void updateAll(List<T> items) {
        this.itemsList.clear();
        this.itemsList.addAll(items);
        this.fireTableDataChanged();
    }

    public void updateAll(AbstractReadListOperation<T> ops) {
        reloadOperation(ops);
    }

    @Override
    public int getRowCount() {
        return this.itemsList.size();
    }

    @Override
    public int getColumnCount() {
        // Must match the cases 0 to 8 in getValueAt and getColumnName.
        return 9;
    }

    @Override
    public String loadContextHeadingFor(int rowIndex, int columnIndex) {
        GenericItemCategoryViewPresenter v = (GenericItemCategoryViewPresenter) this.loadValueAt(rowIndex, columnIndex);

        // "Nothing" is shown when the model has no rows, because loadValueAt then returns null.
        return (v != null) ? v.getView() : "Nothing";
    }

    @Override
    public Object loadValueAt(int rowIndex, int columnIndex) {
        // An empty list gives null for any cell. Otherwise rowIndex must lie within the list. A
        // new presenter is made on every call and nothing is cached.
        if (this.itemsList.isEmpty()) {
            return null;
        }

        T t = this.itemsList.get(rowIndex);
        return this.pFactory.makePresenter(t);
    }

    /**
     * Analyzes the category in a background thread, stores the result for the row and then
     * refreshes the cell on the event dispatch thread.
     */
    public void lazyLoadItems(final int row, final int column, final GenericItemCategoryViewPresenter t) {
        // The analysis runs off the event dispatch thread so the table stays responsive. The cell
        // event is posted back with invokeLater because Swing models should fire events on that
        // thread.
        Runnable loadList = new Runnable() {
            @Override
            public void run() {
                CategoryAnalysisBean catbean = t.analyzeCategory();

                Integer rowIndex = new Integer(row);
                lazyMap.put(rowIndex, catbean);

                Runnable reloadList = new Runnable() {
                    @Override
                    public void run() {
                        fireTableCellUpdated(row, column);
                    }
                };

                SwingUtilities.invokeLater(reloadList);
            }
        };

        // Each call starts its own thread, and nothing limits how many run at once.
        new Thread(loadList).start();
    }
    private Map<Integer, CategoryAnalysisBean> lazyMap = Collections.synchronizedMap(new HashMap<Integer, CategoryAnalysisBean>());
    private CategoryViewMode viewMode = CategoryViewMode.ARRIVAL_STOCK;
    private int currentYear;

    public CategoryViewMode getViewMode() {
        return viewMode;
    }

    public void setViewMode(CategoryViewMode viewMode) {
        this.viewMode = viewMode;
    }

    /**
     * details holds the label shown for each mode.
     */
    public static enum CategoryViewMode {

        ARRIVAL_STOCK("Arrival"),
        SOLD_STOCK("Sold Volume"),
        PROFIT("Profit"),
        SALES("Sales");
        private String details;

        private CategoryViewMode(String details) {
            this.details = details;
        }

        public String getDetails() {
            return details;
        }
    }

    public int getCurrentYear() {
        return currentYear;
    }

    public void setCurrentYear(int currentYear) {
        this.currentYear = currentYear;
    }

    private String getDetailsfColumn(GenericItemCategoryViewPresenter t, Date startDate, Date endDate) {
        // Stock counts become plain strings. Profit and sales go through formatToOrdinaryViewable.
        switch (viewMode) {
            case ARRIVAL_STOCK:
                return "" + t.getStockCountForArrivalAuditForDate(AuditTypes.NEW_STOCK, startDate, endDate);
            case SOLD_STOCK:
                return "" + t.getStockCountForExitAuditForDate(AuditTypes.SOLD, startDate, endDate);
            case PROFIT:
                return CommonMathsUtil.formatToOrdinaryViewable(t.getProfitTotalForDate(startDate, endDate));
            case SALES:
                return CommonMathsUtil.formatToOrdinaryViewable(t.getSalesTotalForDate(startDate, endDate));
            default:
                return "" + t.getStockCountForArrivalAuditForDate(AuditTypes.SOLD, startDate, endDate);
        }
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // Column 0 does not use the presenter. The other columns read it for the model's own start
        // and end dates.
        GenericItemCategoryViewPresenter t = (GenericItemCategoryViewPresenter) this.loadValueAt(rowIndex, columnIndex);

        switch (columnIndex) {
            // serial number, counted from one
            case 0:
                return String.valueOf(rowIndex + 1);
            case 1:
                return t.getFullView();
            case 2:
                // Columns 2 to 6 each count audit entries of one type within the range.
                return t.getStockCountForArrivalAuditForDate(AuditTypes.NEW_STOCK, start, end);
            case 3:
                return t.getStockCountForExitAuditForDate(AuditTypes.SOLD, start, end);
            case 4:
                return t.getStockCountForExitAuditForDate(AuditTypes.DELEGATED, start, end);
            case 5:
                return t.getStockCountForExitAuditForDate(AuditTypes.GIFT_ITEMS, start, end);
            case 6:
                return t.getStockCountForExitAuditForDate(AuditTypes.DAMAGED_GOODS, start, end);
            case 7:
                // The counter's result is a Double, so a count of 12 shows as "12.0". This
                // column ignores the date range.
                Double count = t.getStockCounter(t.getViewId()).operate();
                return "" + count;
            case 8: {
                return CommonDateUtils.formatDate3(start) + " - " + CommonDateUtils.formatDate3(end);
            }
        }

        // Any column past 8 shows an empty string.
        return "";
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        return String.class;
    }

    /**
     * Columns 5, 6 and 7 and any unknown index fall through to the default string.
     */
    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "50,50,70";
            case 1:
                return "100,250,550";
            case 2:
                return "80,120,150";
            case 3:
                return "80,120,150";
            case 4:
                return "80,120,150";

            case 8:
                return "80,200,350";
        }
        return "80,120,150";
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "S/N";
            case 1:
                return "Product Categories";
            case 2:
                return "Total Stock In";
            case 3:
                return "Total Sold Out";
            case 4:
                return "Total Transferred";
            case 5:
                return "Total Gifted";
            case 6:
                return "Total Damaged";
            case 7:
                return "Avail. Qty";
            case 8:
                return "Duration";
        }
        return "";
    }

    private ChartingUtilityPanel chartPanel1;

    /**
     * @return the chartPanel1
     */
    public ChartingUtilityPanel getChartPanel1() {
        return chartPanel1;
    }

    /**
     * @param chartPanel1 the chartPanel1 to set
     */
    public void setChartPanel1(ChartingUtilityPanel chartPanel1) {
        this.chartPanel1 = chartPanel1;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // The table is read-only.
        return false;
    }

    public String getReportAbout() {
        return "Product Report By Categories";
    }

    @Override
    public String getReportTitle() {
        return "Product Report By Categories";
    }

    @Override
    public void initializeParams(Map params) {
        super.initializeParams(params);
    }
}

/*
 * A three-column table model (serial number, category title and available quantity) over a list of
 * generic items. A GDPFactory turns each item into a GenericItemCategoryViewPresenter, and it does
 * so on every cell lookup rather than caching the result. The list is either given, empty or
 * filled by running an AbstractReadListOperation, and the reload and update methods change it in
 * place and then fire table events. lazyLoadItems runs category analysis on a background thread
 * and fires the cell update on the Swing event thread.
 */
package com.daldevex.salespoint.gui.desktop.inventory.categories;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.gui.desktop.components.charts.ChartingUtilityPanel;
import com.daldevex.salespoint.operations.inventory.analysis.CategoryAnalysisBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Table model for showing list of ItemCategoryViewPresenters.
 * @param <T>
 *
 */
public class ItemSimpleCategoriesTableModel<T> extends AbstractDataManagementTableModel {

    /**
     * This is the same list object handed to the superclass, so it is changed in place rather than
     * replaced, and a list the caller passes in is changed along with it.
     */
    private final List<T> itemsList;
    private AbstractReadListOperation<T> ops;
    private int columnCount;
    private GDPFactory<T> pFactory;
    /**
     * Setting this fires a full data-changed event, so the table redraws.
     */
    private boolean showUnusedCats;

    public ItemSimpleCategoriesTableModel(GDPFactory<T> fact, List<T> itemsList) {
        super(itemsList);
        this.itemsList = itemsList;
        this.pFactory = fact;
        currentYear= CommonDateUtils.getCurrentYear();
    }

    public ItemSimpleCategoriesTableModel(GDPFactory<T> fact) {
        this(fact, new ArrayList<T>());
    }

    public ItemSimpleCategoriesTableModel(GDPFactory<T> fact, AbstractReadListOperation<T> ops) {
        // The operation runs once, during construction, and its result becomes the backing list.
        this(fact, ops.operate());
        this.ops = ops;
    }

    /**
     *
     * @param fact
     * @param ops
     */
    public void updateReport(GDPFactory<T> fact, AbstractReadListOperation<T> ops) {
        // The fresh result goes to the superclass through setDataList, and then the presenter
        // factory is swapped.
        setDataList((List) ops.operate());
        this.pFactory = fact;
    }

    public Map<String, CategoryAnalysisBean> getAnalysisMap() {
        // Two presenters are built for each item, one for the analysis and one for the name. Items
        // with the same full view share one key, so a later item replaces an earlier one and the
        // map can hold fewer entries than the list.
        Map<String, CategoryAnalysisBean> catMap = new HashMap();
        for (T t : itemsList) {
            CategoryAnalysisBean bean = pFactory.makePresenter(t).analyzeCategory();
            String name = pFactory.makePresenter(t).getFullView();
            catMap.put(name, bean);
        }
        return catMap;
    }

    public GenericItemCategoryViewPresenter getPresenterFromFirstItemIndex() {
        // An empty list gives null rather than an exception.
        if (itemsList.isEmpty()) {
            return null;
        }
        T item = itemsList.get(0);
        return pFactory.makePresenter(item);
    }

    public GDPFactory getCurrentFactory() {
        return pFactory;
    }

    public boolean isShowUnusedCats() {
        return showUnusedCats;
    }

    public void createNewItem() {
    }

    public void setShowUnusedCats(boolean showUnusedCats) {
        this.showUnusedCats = showUnusedCats;
        fireTableDataChanged();
    }

    public void reloadOperation(AbstractReadListOperation<T> ops) {
        this.ops = ops;
        // The list is cleared and refilled in place, so the superclass keeps seeing the same list
        // object.
        itemsList.clear();
        itemsList.addAll((Collection<? extends T>) ops.operate());
        fireTableDataChanged();
    }

    public void updateItem(T t, int r, int c) {
        fireTableCellUpdated(r, c);
    }

    public void addItem(T t) {
        itemsList.add(t);
        fireTableDataChanged();
    }

    public void removeItem(T t) {
        // remove uses equals and drops only the first match; a missing item changes nothing, but
        // the event still fires.
        itemsList.remove(t);
        fireTableDataChanged();
    }

    public void updateAll(List<T> items) {
        itemsList.clear();
        itemsList.addAll(items);
        fireTableDataChanged();
    }

    public void updateAll(AbstractReadListOperation<T> ops) {
        reloadOperation(ops);
    }

    @Override
    public int getRowCount() {
        return itemsList.size();
    }

    @Override
    public int getColumnCount() {
        return 3;
    }

    @Override
    public String loadContextHeadingFor(int rowIndex, int columnIndex) {
        // The "Nothing" heading appears only when the list is empty.
        GenericItemCategoryViewPresenter v = (GenericItemCategoryViewPresenter) loadValueAt(rowIndex, columnIndex);
        if (v != null) {
            return v.getView();
        }
        return "Nothing";
    }

    @Override
    public Object loadValueAt(int rowIndex, int columnIndex) {
        // On an empty list this returns null; when the list has items, a row outside its range
        // makes List.get throw. A new presenter is built on every call.
        if (itemsList.isEmpty()) {
            return null;
        }
        T t = itemsList.get(rowIndex);
        return pFactory.makePresenter(t);
    }

    /**
     * Analyzes the category on a background thread, stores the result for the row
     * and then refreshes the cell on the event dispatch thread.
     */
    public void lazyLoadItems(final int row, final int column, final GenericItemCategoryViewPresenter t) {
        Runnable loadList = new Runnable() {
            @Override
            public void run() {
                CategoryAnalysisBean catbean = t.analyzeCategory();
                // The result is stored by row number; the map is synchronized because this write
                // happens on the worker thread.
                lazyMap.put(Integer.valueOf(row), catbean);
                // Table events must fire on the event dispatch thread, so the cell refresh is
                // posted there.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        fireTableCellUpdated(row, column);
                    }
                });
            }
        };
        // Every call starts a new thread of its own.
        new Thread(loadList).start();
    }
       
    private Map<Integer, CategoryAnalysisBean> lazyMap = Collections.synchronizedMap(new HashMap<Integer, CategoryAnalysisBean>());
    private int currentYear;

    public int getCurrentYear() {
        return currentYear;
    }

    public void setCurrentYear(int currentYear) {
        this.currentYear = currentYear;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        GenericItemCategoryViewPresenter t = (GenericItemCategoryViewPresenter) loadValueAt(rowIndex, columnIndex);
        switch (columnIndex) {
            case 0:
                // The serial number is one-based, so row 0 shows "1".
                return String.valueOf(rowIndex+1);
            case 1:
                return t.getFullView();
            case 2:
                // The Double is joined to a string, so a count of 12 shows as "12.0", unlike the
                // whole number shown by the display panel.
                Double count = t.getStockCounter(t.getViewId()).operate();
                return ""+count;
            default:
                return "";
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return String.class;
            case 1:
                return String.class;
            case 2:
                return String.class;
            default:
                return String.class;
        }
    }

    /**
     * Get column dimension
     * @param columnIndex (The column whose dimension is required)
     * @return
     */
    protected String getColumnDimensions(int columnIndex) {
        // Returns three comma-separated numbers for each column; columns past index 2 share the
        // last set.
        switch (columnIndex) {
            case 0:
                return "50,50,70";
            case 1:
                return "200,250,550";
            case 2:
                return "80,100,120";
            default:
                return "80,130,150";
        }
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "S/N";
            case 1:
                return "Title";
            case 2:
                return "Avail. Qty";
            default:
                return "";
        }
    }
    /**
     * Stored and returned only; nothing in this class draws into it.
     */
    private ChartingUtilityPanel chartPanel1;

    public ChartingUtilityPanel getChartPanel1() {
        return chartPanel1;
    }

    /**
     *
     * @param chartPanel1
     */
    public void setChartPanel1(ChartingUtilityPanel chartPanel1) {
        this.chartPanel1 = chartPanel1;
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

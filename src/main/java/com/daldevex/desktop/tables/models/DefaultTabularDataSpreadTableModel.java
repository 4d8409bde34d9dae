package com.daldevex.desktop.tables.models;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.ContextTableModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.SwingUtilities;

/**
 * This table model spreads a list of items of type T, the underlying
 * data objects of the model, across a grid with a fixed number of columns.
 */
public class DefaultTabularDataSpreadTableModel<T> extends ContextTableModel<T> {

    /**
     * the items laid out in the grid
     */
    private List<T> itemsList;
    private int rowCount;
    private int columnCount;
    private int locatedRow;
    private int locatedColumn;
    /**
     * Keyed by item, so equal items share one loader; replaced with an empty map on every
     * updateList.
     */
    private transient Map<T, LazyLoader<T, ?>> lazyLoadingMap;
    private boolean lazyLoadItems;
    private Class<T> columnClass;
    //when set, the model is refreshed from this external source
    private AbstractReadListOperation<T> readOps;

    public DefaultTabularDataSpreadTableModel(Class<T> clazz, List<T> itemsList, int col) {
        updateList(clazz, itemsList, col);
    }

    /**
     * Copies the items into a new synchronized list, drops all loaders and turns lazy loading back
     * on. This runs on every fireTableDataChanged, so setLazyLoadItems(false) lasts only until the
     * next data change, and a list obtained earlier from getItemsList stops tracking the model.
     */
    public final void updateList(Class<T> clazz, List<T> itemsList, int col) {
        lazyLoadingMap = Collections.synchronizedMap(new HashMap<T, LazyLoader<T, ?>>());
        this.itemsList = getListStructure(itemsList);
        this.columnCount = col;
        this.columnClass = clazz;
        //lazy loading is on by default
        this.lazyLoadItems = true;
        computeRows();
    }

    public List<T> getListStructure(List<T> itemsList) {
        return Collections.synchronizedList(new ArrayList<T>(itemsList));
    }

    /**
     * Creates a model whose items are read from the given operation.
     *
     * @param clazz
     * @param itemsListOps
     * @param col
     */
    public DefaultTabularDataSpreadTableModel(Class<T> clazz, AbstractReadListOperation<T> itemsListOps, int col) {
        readOps = itemsListOps;
        this.columnCount = col;
        this.columnClass = clazz;
        // The operation runs on the calling thread here, unlike the background read in
        // fireTableDataChanged.
        List<T> nList = (List) readOps.operate();
        updateList(columnClass, nList, columnCount);
    }

    /**
     * limit the list to a sequence using a start index and an element count
     *
     * @param start start
     * @param count count
     */
    public final void limitToBlockSequence(int start, int count) {
        // Keeps count items from start, or those up to the end when fewer are left; e.g. 10 items,
        // start 2, count 5 keeps items 2 to 6, and start 8, count 5 keeps items 8 and 9; a start past the end keeps none.
        if (start > 0 || count < itemsList.size() - start) {
            List sub = (itemsList.subList(Math.min(start, itemsList.size()), Math.min(start + count, itemsList.size())));
            //add elements of sub to temp list
            List tempList = new ArrayList();
            // subList is a view of itemsList, so it is copied out before the backing list is
            // cleared.
            tempList.addAll(sub);
            itemsList.clear();
            itemsList.addAll(tempList);
            tempList.clear();
            fireTableDataChanged();
        }
    }

    public List<T> getItemsList() {
        return itemsList;
    }

    public void setColumnCount(final int ccount) {
        // The new count takes effect later on the event thread; getColumnCount returns the old one
        // until then.
        if (ccount != columnCount) {
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    columnCount = ccount;
                    computeRows();
                    fireTableStructureChanged();
                }
            });
        }
    }

    public boolean findItem(T t) {
        synchronized (this) {
            locatedColumn = columnCount;
            int size = itemsList.indexOf(t);
            //find item in list
            if (size != -1) {
                // Works out to index / columnCount in both branches; e.g. index 7 with 3 columns
                // gives row 2, then column 1 within that row.
                int row = size / columnCount;
                if (size % columnCount > 0) {
                    row = row + 1;
                    this.locatedRow = row - 1;
                } else {
                    locatedRow = row;
                }
                List rowsList = loadRowValues(locatedRow);
                locatedColumn = rowsList.indexOf(t);
                return true;
            } else {
                return false;
            }
        }
    }

    public int getLocatedColumn() {
        return locatedColumn;
    }

    public int getLocatedRow() {
        return locatedRow;
    }

    private void computeRows() {
        //define number of rows, in division mode
        int size = itemsList.size();
        // columnCount must be positive, since the division runs even for an empty list. E.g. 7
        // items in 3 columns gives 2, plus 1 for the remainder, so 3 rows.
        int row = (size / columnCount);
        if (size == 0) {
            rowCount = 0;
            return;
        }
        //if remainder, means one more row
        if (size % columnCount > 0) {
            row = row + 1;
        }
        this.rowCount = row;
    }

    /**
     * Replaces the items with the given values and fires a table data change.
     *
     * @param ops
     */
    public void reloadOperation(List<T> ops) {
        synchronized (this) {
            itemsList.clear();
            itemsList.addAll(ops);
        }
        fireTableDataChanged();
    }

    public void updateItem(T t, int r, int c) {
        fireTableCellUpdated(r, c);
    }

    /**
     * update the cell where the same object is located
     *
     * @param t
     */
    public void updateItem(T t) {
        boolean found = findItem(t);
        if (found) {
            fireTableCellUpdated(locatedRow, locatedColumn);
        }
    }

    public void addItem(T t) {
        itemsList.add(t);
        fireTableDataChanged();
    }

    public void addItems(List<T> items) {
        synchronized (this) {
            // Replaces the items rather than appending, keeping the first of any equal items.
            itemsList.clear();
            for (T item : items) {
                if (!itemsList.contains(item)) {
                    itemsList.add(item);
                }
            }
            fireTableDataChanged();
        }
    }

    public void removeItem(T t) {
        synchronized (this) {
            itemsList.remove(t);
            fireTableDataChanged();
        }
    }

    public void clearAll() {
        synchronized (this) {
            itemsList.clear();
        }
        fireTableDataChanged();
    }

    @Override
    public void setOperation(AbstractReadListOperation<T> readOps) {
        this.readOps = readOps;
        fireTableDataChanged();
    }

    @Override
    public final void fireTableDataChanged() {
        // With an operation set, any change, including addItem or removeItem, is discarded in
        // favour of a fresh read on a new background thread; the Swing event follows on the event
        // thread.
        if (this.readOps != null) {
            Runnable run = new Runnable() {

                @Override
                public void run() {
                    final List<T> itemsList = (List) readOps.operate();
                    SwingUtilities.invokeLater(new Runnable() {

                        @Override
                        public void run() {
                            updateList(columnClass, itemsList, columnCount);
                            reFire();
                        }
                    });
                }
            };
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.submit(run);
            // shutdown lets the submitted read finish, after which the thread ends.
            executor.shutdown();
        } else {
            updateList(columnClass, itemsList, columnCount);
            reFire();
        }
    }

    private void reFire() {
        super.fireTableDataChanged();
    }

    public void updateAll(List<T> items) {
        this.itemsList = new ArrayList<>(items);
        fireTableDataChanged();
    }

    @Override
    public final int getRowCount() {
        return rowCount;
    }

    @Override
    public final int getColumnCount() {
        return columnCount;
    }

    @Override
    public String loadContextHeadingFor(int rowIndex, int columnIndex) {
        // Cell text is cut to 40 characters; empty cells read "Nothing".
        Object v = this.loadValueAt(rowIndex, columnIndex);
        if (v != null) {
            String str = v.toString();
            if (str.length() > 40) {
                str = new String(str.substring(0, 40));
                return str;
            } else {
                return str;
            }
        } else {
            return "Nothing";
        }
    }

    public int locateItemIndexFromList(T t) {
        return this.itemsList.indexOf(t);
    }

    /**
     * @param rowIndex
     * @param columnIndex
     * @return the item at the cell, or null past the end of the last row
     */
    @Override
    public T loadValueAt(int rowIndex, int columnIndex) {
        synchronized (this) {
            List<T> subs = null;
            // Full rows lie below size - size % columnCount. E.g. 7 items in 3 columns: rows 0 and
            // 1 are full, row 2 holds one item, so its columns 1 and 2 give null. rowIndex must be
            // below getRowCount or subList throws.
            if (rowIndex * columnCount < itemsList.size() - itemsList.size() % columnCount) {
                subs = itemsList.subList(rowIndex * columnCount, rowIndex * columnCount + columnCount);
                return subs.get(columnIndex);
            } else {
                //last, partly filled row
                subs = itemsList.subList(rowIndex * columnCount,
                        rowIndex * columnCount + itemsList.size() % columnCount);
                if (columnIndex < subs.size()) {
                    return subs.get(columnIndex);
                } else {
                    return null;
                }
            }
        }
    }

    /**
     * @param rowIndex
     * @return the items in the given row
     */
    public List<T> loadRowValues(int rowIndex) {
        // Returns a view backed by the items, not a copy; a later structural change to the items
        // makes it unusable.
        synchronized (this) {
            List subs = new ArrayList<>();
            if (rowIndex * columnCount < itemsList.size() - itemsList.size() % columnCount) {
                subs = itemsList.subList(rowIndex * columnCount, rowIndex * columnCount + columnCount);
            } else {
                subs = itemsList.subList(rowIndex * columnCount, rowIndex * columnCount + itemsList.size() % columnCount);
            }
            return subs;
        }
    }

    public LazyLoader<T, ?> findLazyLoader(T t) {
        return lazyLoadingMap.get(t);
    }

    public boolean isLazyLoadItems() {
        return lazyLoadItems;
    }

    public void setLazyLoadItems(boolean lazyLoadItems) {
        this.lazyLoadItems = lazyLoadItems;
    }

    @Override
    public final Object getValueAt(final int rowIndex, final int columnIndex) {
        final T t = loadValueAt(rowIndex, columnIndex);
        if (t != null) {
            //start a lazy loader for this item in another thread
            LazyLoader existingLoader = lazyLoadingMap.get(t);
            if (existingLoader == null && lazyLoadItems) {
                Runnable loader = new Runnable() {

                    @Override
                    public void run() {
                        LazyLoader lazyLoader = initLazyLoader(t, rowIndex, columnIndex);
                        if (lazyLoader != null) {
                            lazyLoadingMap.put(t, lazyLoader);
                            lazyLoader.setLoadingFactor(t, DefaultTabularDataSpreadTableModel.this, rowIndex, columnIndex);
                        }
                    }
                };
                Thread thread = new Thread(loader);
                thread.start();
            }
            return t;
        }
        return null;
    }

    /**
     * Returning null stores no loader, so with this default every later call for the item starts a
     * thread again.
     */
    protected LazyLoader<T, ?> initLazyLoader(T item, int rowIndex, int colIndex) {
        return null;
    }

    @Override
    public Class<T> getColumnClass(int columnIndex) {
        return columnClass;
    }

    @Override
    public String getColumnName(int column) {
        return "";
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }
}

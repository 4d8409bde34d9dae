package com.daldevex.salespoint.gui.desktop.models;

import com.daldevex.data.operations.data.AbstractReadListOperation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * To allow a T object or array of T objects from list to be laid out on like a
 * two dimensional array e.g. table.
 *
 *
 * @param <T>
 */
public class ItemSpreadingTableModel<T> extends ControlTableModel<T> {

    private List<T> itemsList;
    private AbstractReadListOperation<T> ops;
    private int rowCount;
    private int columnCount;
    private Class<T> columnClass;

    /**
     * The given list is kept, not copied, so addItem, removeItem and limitToBlockSequence change
     * the caller's list. col must be at least 1.
     */
    public ItemSpreadingTableModel(Class<T> clazz, List<T> itemsList, int col) {
        this.itemsList = itemsList;
        this.columnCount = col;
        this.columnClass = clazz;

        this.computeRows();
    }

    public ItemSpreadingTableModel(Class<T> clazz, AbstractReadListOperation<T> ops, int col) {
        this.ops = ops;
        this.itemsList = (List) this.ops.operate();
        this.columnCount = col;
        this.columnClass = clazz;

        this.computeRows();
    }

    /**
     * t must be non-null; it is placed alone in one column, with the column class taken from its
     * runtime class.
     */
    public ItemSpreadingTableModel(T t) {
        this.itemsList = new ArrayList<>();
        this.itemsList.add(t);
        this.columnCount = 1;
        this.columnClass = (Class<T>) t.getClass();

        this.computeRows();
    }

    /**
     * Keeps count items from start, or those up to the end when fewer are left; e.g. 10 items,
     * start 2, count 5 keep items 2 to 6, and start 8, count 5 keep items 8 and 9. With start 0 and
     * count at least the size nothing changes; a start past the end keeps none.
     */
    public void limitToBlockSequence(int start, int count) {
        if (start > 0 || count < this.itemsList.size() - start) {
            List<T> sub = this.itemsList.subList(Math.min(start, this.itemsList.size()), Math.min(start + count, this.itemsList.size()));
            // The sublist is copied first because it is a view that clearing the backing list
            // would invalidate.
            List<T> tempList = new ArrayList<>();
            tempList.addAll(sub);
            this.itemsList.clear();
            this.itemsList.addAll(tempList);
            tempList.clear();
            this.fireTableDataChanged();
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<T> getItemsList() {
        return itemsList;
    }

    /**
     * Rounds up; e.g. 7 items over 3 columns give 3 rows.
     */
    private final void computeRows() {
        int size = this.itemsList.size();
        int row = size / this.columnCount;

        if (size == 0) {
            this.rowCount = 0;
            return;
        }

        if (size % this.columnCount > 0) {
            row++;
        }

        this.rowCount = row;
    }

    public void reloadOperation(AbstractReadListOperation<T> ops) {
        this.itemsList = (List) ops.operate();
        this.fireTableDataChanged();
    }

    public void updateItem(T t, int r, int c) {
        this.fireTableCellUpdated(r, c);
    }

    public void addItem(T t) {
        this.itemsList.add(t);
        this.fireTableDataChanged();
    }

    public void removeItem(T t) {
        this.itemsList.remove(t);
        this.fireTableDataChanged();
    }

    /**
     * Rows are recomputed before listeners are notified, so they see the new row count.
     */
    @Override
    public void fireTableDataChanged() {
        this.computeRows();
        super.fireTableDataChanged();
    }

    public void updateAll(List<T> items) {
        this.itemsList = new ArrayList<>(items);
        this.fireTableDataChanged();
    }

    public void updateAll(AbstractReadListOperation<T> ops) {
        this.itemsList = new ArrayList<>((Collection) ops.operate());
        this.fireTableDataChanged();
    }

    @Override
    public int getRowCount() {
        return this.rowCount;

    }

    @Override
    public int getColumnCount() {
        return this.columnCount;
    }

    @Override
    public String loadContextHeadingFor(int rowIndex, int columnIndex) {
        Object v = this.loadValueAt(rowIndex, columnIndex);

        if (v != null) {
            return v.toString();
        }

        return "Nothing";
    }

    /**
     * Returns -1 when the item is absent.
     */
    public int locateItemIndexFromList(T t) {
        return this.itemsList.indexOf(t);
    }

    /**
     * This returns a T object for the model object at the calculated index. If
     * the index calculated is out of bounds, null should be returned to
     * indicate this cell is empty.
     *
     * @param rowIndex - row of cell
     * @param columnIndex - column of cell
     * @return - model at the indicated coordinates.
     */
    @Override
    public Object loadValueAt(int rowIndex, int columnIndex) {

        List<T> subs = null;

        // Rows starting below size - size % columnCount are full. For example, with 7 items in 3
        // columns rows 0 and 1 are full, while row 2 holds one item and columns 1 and 2 give null.
        if (rowIndex * this.columnCount < this.itemsList.size() - (this.itemsList.size() % this.columnCount)) {

            subs = this.itemsList.subList(rowIndex * this.columnCount, (rowIndex * this.columnCount) + this.columnCount);

            return subs.get(columnIndex);

        } else {

            subs = this.itemsList.subList(rowIndex * this.columnCount, (rowIndex * this.columnCount) + (this.itemsList.size() % this.columnCount));

            if (columnIndex < subs.size()) {

                return subs.get(columnIndex);
            }
        }

        return null;
    }

    /**
     *
     * @param rowIndex - row of cell
     * @param columnIndex - column of cell
     * @return - model at the indicated coordinates.
     */
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        T t = (T) this.loadValueAt(rowIndex, columnIndex);
        if (t != null) {
            return t;

        } else {
            return null;
        }
    }

    @Override
    public Class<T> getColumnClass(int columnIndex) {
        return this.columnClass;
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

/*
 * Holds the rows of a Swing table as a linked list of items, either handed in directly or loaded
 * by a read-list operation. Loading runs the operation on a new background thread, stores the
 * result through setDataList (which applies any saved sort order), and then posts a change notice
 * to the Swing event thread through callSuper. The overridden fireTableDataChanged is what rereads
 * from the operation, so internal code notifies through the superclass version to avoid reloading
 * again. loadValueAt gives the whole item for any column, and an optional summary row past the
 * data reads as null.
 */
package com.daldevex.desktop.tables;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DefaultListDataOperation;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executors;

import javax.swing.SwingUtilities;

public abstract class AbstractDataManagementTableModel<T> extends ContextTableModel<T> implements DateMutatingTableModel<T>
{

    /**
     * Rows in display order, in a linked list so rows can be added at either end cheaply; a full
     * load or cleanUp swaps in a new list, so a list obtained earlier from getDataList is no
     * longer the one the table shows.
     */
    private LinkedList<T> dataList;
    /**
     * Type reported for every column by getColumnClass; when null every column reports String.
     */
    private transient Class<T> defaultClass;

    /**
     * The date range is kept only for callers through the getters; nothing here filters rows by
     * it.
     */
    private java.util.Date startDate;
    private java.util.Date endDate;

    /**
     * When set, getRowCount reports one row more than the data holds, for a summary line.
     */
    private boolean containSummaryRow;

    private AbstractReadListOperation<T> listOps;

    /**
     * Comparator saved by sort and reapplied on every setDataList; null keeps the loaded order.
     */
    private Comparator<? super T> rowOrder;

    public AbstractDataManagementTableModel()
    {
        this.dataList = new LinkedList<T>();
    }

    public AbstractDataManagementTableModel(final List<T> dataList)
    {
        // Copies the given rows, so later changes to the caller's list do not reach the table.
        this.dataList = new LinkedList<T>(dataList);
    }

    public AbstractDataManagementTableModel(final AbstractReadListOperation<T> listOps)
    {
        this.dataList = new LinkedList<T>();
        // Starts the first load at once on a background thread; rows stay empty until it finishes.
        this.setOperation(listOps);
    }

    public AbstractDataManagementTableModel(final AbstractReadListOperation<T> listOps, final Class<T> defaultClass)
    {
        this.defaultClass = defaultClass;
        this.dataList = new LinkedList<T>();
        this.setOperation(listOps);
    }

    public AbstractDataManagementTableModel(final List<T> dataList, final Class<T> defaultClass)
    {
        this.dataList = new LinkedList<T>(dataList);
        this.defaultClass = defaultClass;
    }

    public AbstractDataManagementTableModel(final Class<T> defaultClass)
    {
        this.defaultClass = defaultClass;
        this.dataList = new LinkedList<T>();
        // Without an explicit operation, a default one built from the item class supplies the
        // rows.
        this.setOperation((AbstractReadListOperation) new DefaultListDataOperation(defaultClass));
    }

    public void setDateProperties(final java.util.Date startDate, final java.util.Date endDate)
    {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public java.util.Date getStartDate()
    {
        return startDate;
    }

    public java.util.Date getEndDate()
    {
        return endDate;
    }

    public ContextTableModel<T> getRelatedModel()
    {
        return this;
    }

    public void setWhereCondition(final String whereCondition)
    {
        if (this.getListOps() != null)
        {
            this.getListOps().setWhereCondition(whereCondition);
            // The notice reruns the operation with the new condition, through the override below.
            this.fireTableDataChanged();
        }
    }

    public T get(final int rowIndex)
    {
        // Reads the data list directly, so the summary row's index throws instead of giving null.
        return this.getDataList().get(rowIndex);
    }

    public boolean isContainSummaryRow()
    {
        return this.containSummaryRow;
    }

    public void setContainSummaryRow(final boolean containSummaryRow)
    {
        this.containSummaryRow = containSummaryRow;
    }

    @Override
    public int getRowCount()
    {
        // Example: three items with a summary row give 4 rows, and row 3 then reads as null
        // through loadValueAt.
        if (this.containSummaryRow)
        {
            return this.dataList.size() + 1;
        }
        else
        {
            return this.dataList.size();
        }
    }

    public int getActualRowCount()
    {
        return this.dataList.size();
    }

    @Override
    public String loadContextHeadingFor(final int rowIndex, final int columnIndex)
    {
        final T item = this.getDataList().get(rowIndex);
        // Concatenation turns a null item into the text "null" instead of failing.
        return "" + item;
    }

    public String loadItemSummary(final int rowIndex, final int columnIndex)
    {
        final T item = this.getDataList().get(rowIndex);
        // The html tags make Swing labels render the text as HTML.
        return "<html><p>" + item + "</p></html>";
    }

    @Override
    public T loadValueAt(final int rowIndex, final int columnIndex)
    {
        try
        {
            if (this.dataList.isEmpty())
            {
                return null;
            }
            // Covers the summary row and any index past the end, such as index 3 with three items.
            if (this.dataList.size() <= rowIndex)
            {
                return null;
            }
            return this.dataList.get(rowIndex);
        }
        catch (Exception e)
        {
            // Any other failure, such as a negative index, is logged and read as an empty cell.
            Global.log(this, e);
            return null;
        }
    }

    public final void cleanUp()
    {
        this.dataList.clear();
        this.dataList = new LinkedList<T>();
        // Notifies through the superclass so clearing does not start a reload from the operation;
        // the hook runs after the rows are gone.
        super.fireTableDataChanged();
        this.cleanUpItems();
    }

    public final void setDataList(final List<T> dataList)
    {
        // A null list leaves the current rows in place but still sends the change notice.
        if (dataList != null)
        {
            this.dataList.clear();
            this.dataList = new LinkedList<T>();
            this.dataList.addAll(dataList);
            if (this.rowOrder != null)
            {
                // Keeps the order set by sort across reloads.
                Collections.sort(this.dataList, this.rowOrder);
            }
        }
        // Must use the superclass notice: this runs inside reloadModel, and the overridden one
        // would start another reload.
        super.fireTableDataChanged();
    }

    /**
     * Orders the rows now and every time they are loaded again.
     */
    public void sort(final Comparator<? super T> rowOrder)
    {
        this.rowOrder = rowOrder;
        Collections.sort(this.dataList, rowOrder);
        super.fireTableDataChanged();
    }

    public void addFirstData(final T data)
    {
        if (data != null)
        {
            this.dataList.addFirst(data);
            super.fireTableRowsInserted(0, 0);
        }
    }

    public void addLastData(final T data)
    {
        if (data != null)
        {
            this.dataList.addLast(data);
            // The new row's index is the size minus one after adding, for example 5 for the sixth
            // row.
            super.fireTableRowsInserted(this.dataList.size() - 1, this.dataList.size() - 1);
        }
    }

    public void updateData(final T data)
    {
        if (data != null)
        {
            // Only notifies; rows are matched with equals and just the first match is reported,
            // with the item changed in place by the caller.
            final int i = this.dataList.indexOf(data);
            super.fireTableRowsUpdated(i, i);
        }
    }

    public void deleteEntry(final T data)
    {
        // Matches by equals and removes only the first equal row; an absent item changes nothing.
        final int i = this.dataList.indexOf(data);
        if (i >= 0)
        {
            this.dataList.remove(i);
            super.fireTableRowsDeleted(i, i);
        }
    }

    public final void appendDataList(final List<T> dataList)
    {
        if (dataList != null)
        {
            // The set drops repeats within the given list, keeping first-seen order, but items
            // already in the table are not checked and the saved sort order is not applied.
            final LinkedHashSet<T> set = new LinkedHashSet<T>(dataList);
            this.dataList.addAll(set);
            super.fireTableDataChanged();
        }
    }

    public final void replaceDataList(final List<T> idataList)
    {
        if (idataList != null)
        {
            final LinkedHashSet<T> set = new LinkedHashSet<T>(idataList);

            // Clearing and refilling are queued to the Swing event thread, while the notice below
            // runs at once on the calling thread, which with an operation set starts a reload.
            SwingUtilities.invokeLater(new Runnable()
            {
                @Override
                public void run()
                {
                    AbstractDataManagementTableModel.this.dataList.clear();
                    AbstractDataManagementTableModel.this.dataList.addAll(set);
                }
            });
            super.fireTableDataChanged();
        }
    }

    /**
     * @return the listOps
     */
    public AbstractReadListOperation<T> getListOps()
    {
        return listOps;
    }

    public final void setOperation(final AbstractReadListOperation<T> listOps)
    {
        // Empties the rows and notifies before the new operation is stored.
        this.cleanUp();
        this.listOps = listOps;

        final Runnable call = new Runnable()
        {
            @Override
            public void run()
            {
                // Runs on the worker thread; setDataList sends one notice from that thread, and a
                // second is queued to the event thread once the rows are in.
                final List<T> list = AbstractDataManagementTableModel.this.getListOps().operate();
                AbstractDataManagementTableModel.this.setDataList(list);
                SwingUtilities.invokeLater(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        AbstractDataManagementTableModel.this.callSuper();
                    }
                });
            }
        };
        // A fresh single-thread executor per call runs the load off the caller's thread.
        Executors.newSingleThreadExecutor().submit(call);
    }

    @Override
    public Class<?> getColumnClass(final int columnIndex)
    {
        if (defaultClass != null)
        {
            return defaultClass;
        }
        else
        {
            return String.class;
        }
    }

    public List<T> getCurrentItemList()
    {
        return this.getDataList();
    }

    public List<T> getDataList()
    {
        return dataList;
    }

    /**
     * @return the listOps
     */
    public AbstractReadListOperation<T> getCurrentOperation()
    {
        return this.getListOps();
    }

    protected void cleanUpItems()
    {
        //OVERRIDE THIS FOR SOME CLEAN UP OF ITEM DATA THAT MAINTAINS A META LIST.
    }

    public String formatValue(final Double d)
    {
        // Whole numbers lose the trailing .0: 5.0 gives "5", while 5.25 stays "5.25".
        return (d % 1 == 0) ? "" + d.intValue() : "" + d;
    }

    @Override
    public void fireTableDataChanged()
    {
        // With an operation, a notice means a reload: the operation reruns on a worker thread and
        // listeners hear of it on the event thread afterward.
        if (this.getListOps() != null)
        {
            final Runnable run = new Runnable()
            {
                @Override
                public void run()
                {
                    AbstractDataManagementTableModel.this.reloadModel();

                    SwingUtilities.invokeLater(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            AbstractDataManagementTableModel.this.callSuper();
                        }
                    });
                }
            };

            Executors.newSingleThreadExecutor().submit(run);
        }
        else
        {
            // Without an operation there is nothing to reload, so listeners are told at once.
            this.callSuper();
        }
    }

    private void callSuper()
    {
        // Skips the override above so this notice never triggers another reload.
        super.fireTableDataChanged();
    }

    /**
     * Reruns the operation; a model made from a list without an operation keeps its rows, as in
     * fireTableDataChanged.
     */
    @Override
    public final void reloadModel()
    {
        if (this.getListOps() != null)
        {
            // operate runs on the caller's thread here; fireTableDataChanged calls this from its
            // worker thread.
            this.setDataList(this.getListOps().operate());
        }
    }

    /**
     * A number with at most three decimals, cut rather than rounded, as the inventory tables show it.
     */
    public String formatByDoubleDigit(Double v) {
        // Example: 2.34567 gives "2.345" and 3.0 gives "3", as the pattern drops trailing zeros.
        DecimalFormat format = new DecimalFormat("#.###");
        format.setRoundingMode(RoundingMode.DOWN);
        return format.format(v);
    }
}

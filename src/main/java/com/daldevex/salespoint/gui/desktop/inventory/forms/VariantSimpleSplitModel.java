/*
 * Backs an editable Swing table of StockSplitBean rows, each new row created against the parent
 * ShopItemView. It has a row-number column, five data columns (category, title, code, quantity,
 * unit price) and one extra read-only totals row at the bottom. Edits reach the beans through
 * setValueAt or onCellUpdating, which parse the typed text by column. setValueAt also repaints the
 * edited cell and the total quantity cell. The totals row sits at index items.size(), so each
 * index-based method checks for it before reading the list.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

public class VariantSimpleSplitModel extends ContextTableModel<StockSplitBean> implements CellUpdatingListener {

    /**
     * Backing rows in display order; table row r maps to items.get(r) for every r below
     * items.size().
     */
    private List<StockSplitBean> items = new ArrayList<>();

    /**
     * Parent item handed to each StockSplitBean that addnewTen and addnewOne create.
     */
    private ShopItemView pItem;

    /**
     * When true, isCellEditable refuses every cell, so the table can only be viewed.
     */
    private boolean reportMode;

    public VariantSimpleSplitModel(ShopItemView parentItem) {
        pItem = parentItem;
    }

    public void addnewTen() {
        for (int i = 0; i < 10; i++) {
            items.add(new StockSplitBean(pItem));
        }
        // The list grows at once on the caller's thread, but the change event is posted with
        // invokeLater so listeners get it on the Swing event thread.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                fireTableDataChanged();
            }
        });
    }

    /**
     * Appends the caller's bean references, not copies, so later table edits change those same
     * objects.
     */
    public void addList(List<StockSplitBean> nitem) {
        items.addAll(nitem);
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                fireTableDataChanged();
            }
        });
    }

    public void addnewOne() {
        items.add(new StockSplitBean(pItem));
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                fireTableDataChanged();
            }
        });
    }

    /**
     * Fires directly rather than through invokeLater, so it expects to run on the event thread;
     * afterwards only the totals row remains.
     */
    public void reset() {
        items.clear();
        fireTableDataChanged();
    }

    // one extra row for the totals line
    public int getRowCount() {
        // With an empty list this still returns 1, the totals row alone.
        return items.size() + 1;
    }

    /**
     * Finds the bean by equals, so it must be in the list: a missing bean gives index -1 and
     * remove throws IndexOutOfBoundsException. Only the removed row is reported, and later rows
     * show their column 0 numbers one lower when they repaint.
     */
    public void deleteEntry(StockSplitBean ni) {
        int i = items.indexOf(ni);
        items.remove(i);
        fireTableRowsDeleted(i, i);
    }

    /**
     * Returns a fresh list, so adding or removing there leaves the table untouched, while the
     * beans themselves stay shared with the model.
     */
    public List<StockSplitBean> getUpdatedItems() {
        List<StockSplitBean> olp = new ArrayList<>();
        for (StockSplitBean it : items) {
            olp.add(it);
        }
        return new ArrayList<>(olp);
    }

    public boolean isConsistent() {
        Double tvolume = 0.0;
        Double tprice = 0.0;
        for (StockSplitBean it : items) {
            tvolume += it.getActualQty();
        }
        return false;
    }

    /**
     * The row number plus five bean fields; these indexes must match the switches in getValueAt,
     * setValueAt and getColumnName.
     */
    public int getColumnCount() {
        return 6;
    }

    public void onCellUpdated(Object value, int rowIndex, int columnIndex) {
        if (value == null) {
            return;
        }
        if (value.toString().isEmpty()) {
            return;
        }
    }

    /**
     * Writes the pending value into the bean by the same column rules as setValueAt, but fires no
     * table events. Column 0 and unknown columns are ignored, and a totals-row index would make
     * items.get throw.
     */
    public void onCellUpdating(Object aValue, int rowIndex, int columnIndex) {
        Double i1;
        Long amount;

        StockSplitBean item = items.get(rowIndex);

        switch (columnIndex) {
            case 1:
                item.setItemCategory(aValue + "");
                break;
            case 2:
                item.setItemTitle(aValue + "");
                break;
            case 3:
                item.setItemCode(aValue + "");
                break;
            case 4:
                // Text that does not parse, such as "abc", stores 0.0 instead of keeping the old
                // quantity.
                i1 = parseVolume(aValue, 0.0);
                item.setActualQty(i1);

                break;
            case 5:
                // Uses toString, so a null value throws NullPointerException here, while the text
                // columns store the string "null".
                amount = CommonMathsUtil.convertStringToLong(aValue.toString());
                item.setUnitPrice(amount);
                break;
        }

    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        Double i1;
        Long amount;

        StockSplitBean item = items.get(rowIndex);

        switch (columnIndex) {
            case 1:
                item.setItemCategory(aValue + "");
                break;
            case 2:
                item.setItemTitle(aValue + "");
                break;
            case 3:
                item.setItemCode(aValue + "");
                break;
            case 4:
                i1 = parseVolume(aValue, 0.0);
                item.setActualQty(i1);

                break;
            case 5:
                amount = CommonMathsUtil.convertStringToLong(aValue.toString());
                item.setUnitPrice((amount));
                break;
        }
        fireTableCellUpdated(rowIndex, columnIndex);
        // A quantity change alters the sum, so the totals row at index items.size(), column 4, is
        // refreshed too.
        fireTableCellUpdated(items.size(), 4);

    }

    /**
     * Returns defa without parsing for any text containing a pipe character. Otherwise
     * Double.parseDouble decides: "2.5" gives 2.5, while "abc" or a null value (which becomes
     * "null") is logged and yields defa.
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
     * Sums the data-row quantities only, the same figure the totals row shows in column 4 but
     * unformatted; 0.0 for an empty list.
     */
    public Double getTotalProcessedVolume() {
        Double totalActualQty = 0.0;
        for (StockSplitBean item : items) {
            totalActualQty += item.getActualQty();
        }
        return totalActualQty;
    }

    @Override
    public Object getValueAt(int row, int column) {

        // Totals row: the sum is recomputed on every call, so it follows edits without a cached
        // value; only columns 0 and 4 show anything.
        if (row == items.size()) {

            Double totalActualQty = 0.0;
            Long totalCost = 0l;

            for (StockSplitBean item : items) {
                totalActualQty += item.getActualQty();
            }
            switch (column) {
                case 0:
                    return "Total";
                case 4:
                    return formatDouble(totalActualQty);
                default:
                    return "";
            }
        }

        StockSplitBean item = items.get(row);

        switch (column) {
            case 0:
                // One-based numbering: list index 0 displays as "1".
                return (row + 1) + "";
            case 1:
                return item.getItemCategory();
            case 2:
                return item.getItemTitle();
            case 3:
                return item.getItemCode();
            case 4:
                return formatDouble(item.getActualQty());
            case 5:
                return CommonMathsUtil.formatToOrdinaryViewable(item.getUnitPrice());
            default:
                return "";
        }
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "No";
            case 1:
                return "Category";
            case 2:
                return "General Name";
            case 3:
                return "Unique Code";
            case 4:
                return "Qty Split";
            case 5:
                return "New Price";
            default:
                return "";
        }
    }

    /**
     * Gives the bean behind a row, or null for the totals row, which has none.
     */
    @Override
    public Object loadValueAt(int rowIndex, int columnIndex) {
        if (rowIndex == items.size()) {
            return null;
        }
        return items.get(rowIndex);
    }

    /**
     * Three comma-separated numbers per column; every column from 3 upward shares the default
     * entry.
     */
    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "50,60,90";
            case 1:
                return "120,150,690";
            case 2:
                return "150,300,690";
            default:
                return "60,170,350";
        }
    }

    @Override
    public Class<?> getColumnClass(int column) {
        switch (column) {
            case 0:
                return String.class;
            case 1:
                return String.class;
            case 2:
                return String.class;
            case 3:
                return String.class;
            case 4:
                // Only column 4, the quantity, is reported as Double; the price column falls to
                // String like the rest.
                return Double.class;
            default:
                return String.class;
        }
    }

    public boolean isReportMode() {
        return reportMode;
    }

    public void setReportMode(boolean reportMode) {
        this.reportMode = reportMode;
    }

    @Override
    public String getImageUrl(int row, int column) {
        return "";
    }

    /**
     * Report mode locks every cell; otherwise only the totals row and the row-number column are
     * locked.
     */
    @Override
    public boolean isCellEditable(int row, int column) {
        if (reportMode) {
            return false;
        }
        if (row == items.size()) {
            return false;
        }
        if (column == 0) {
            return false;
        }
        return true;
    }

    @Override
    public String getTableHeadingTitle() {
        return "Stock to Variant Split Table";
    }

    @Override
    public String getReportTitle() {
        return "Stock to Variant Split Table";
    }

}

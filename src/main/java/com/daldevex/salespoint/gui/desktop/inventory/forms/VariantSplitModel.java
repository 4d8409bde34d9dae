/*
 * Backs an editable Swing table of StockSplitBean rows for splitting a parent ShopItemView's stock
 * into variants. It has a row-number column and six data columns (category, title, variant, other
 * info, code, quantity), with no price column, plus one read-only totals row at the bottom. Typed
 * values reach the beans through setValueAt or onCellUpdating; only setValueAt fires repaint
 * events, for the edited cell and the quantity total. The totals row lives at index items.size(),
 * and each index-based method tests for it first.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.data.operations.Global;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

public class VariantSplitModel extends ContextTableModel<StockSplitBean> implements CellUpdatingListener {

    /**
     * Rows in display order; table row r is items.get(r) for every r below items.size().
     */
    private List<StockSplitBean> items = new ArrayList<StockSplitBean>();

    /**
     * Passed to each StockSplitBean built by addnewTen and addnewOne.
     */
    private ShopItemView pItem;
    /**
     * Set to true to make isCellEditable refuse every cell.
     */
    private boolean reportMode;

    public VariantSplitModel(ShopItemView parentItem) {
        pItem = parentItem;
    }

    public void addnewTen() {
        for (int i = 0; i < 10; i++) {
            items.add(new StockSplitBean(pItem));
        }
        // The list changes immediately on the calling thread; only the data-changed event is
        // deferred to the Swing event thread.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                fireTableDataChanged();
            }
        });
    }

    /**
     * Adds the caller's bean references, not copies, so edits in the table show up in those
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

    public void reset() {
        items.clear();
        // Fired synchronously, unlike the add methods, so this should run on the event thread;
        // afterwards only the totals row is left.
        fireTableDataChanged();
    }

    // one extra row for the totals line
    public int getRowCount() {
        // Never below 1, since the totals row exists even with no beans.
        return items.size() + 1;
    }

    /**
     * The bean is located by equals and must be present, or index -1 makes remove throw
     * IndexOutOfBoundsException. After the single-row event, later rows display row numbers one
     * lower.
     */
    public void deleteEntry(StockSplitBean ni) {
        int i = items.indexOf(ni);
        items.remove(i);
        fireTableRowsDeleted(i, i);
    }

    /**
     * A new list each call: its size can change freely, but its beans are the model's own objects.
     */
    public List<StockSplitBean> getUpdatedItems() {
        List<StockSplitBean> olp = new ArrayList<StockSplitBean>();
        for (StockSplitBean it : items) {
            olp.add(it);
        }
        return new ArrayList<StockSplitBean>(olp);
    }

    public boolean isConsistent() {
        Double tvolume = 0.0;
        Double tprice = 0.0;
        for (StockSplitBean it : items) {
            tvolume += it.getActualQty();
        }
        return false;
    }

    public int getColumnCount() {
        // Row number plus six bean fields; index 6, the quantity, is the only numeric column and
        // the one totalled.
        return 7;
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
     * Same column-to-setter mapping as setValueAt, but no events are fired. Column 0 and unknown
     * indexes do nothing; a totals-row index throws from items.get.
     */
    public void onCellUpdating(Object aValue, int rowIndex, int columnIndex) {
        Double i1;

        StockSplitBean item = items.get(rowIndex);

        switch (columnIndex) {
            case 1:
                item.setItemCategory(aValue + "");
                break;
            case 2:
                item.setItemTitle(aValue + "");
                break;
            case 3:
                // Columns 3 and 4 hold free text, stored through setVariant and setSize.
                item.setVariant(aValue + "");
                break;
            case 4:
                item.setSize(aValue + "");
                break;
            case 5:
                item.setItemCode(aValue + "");
                break;
            case 6:
                // Unparseable text such as "x" is stored as 0.0, replacing the previous quantity.
                i1 = parseVolume(aValue, 0.0);
                item.setActualQty(i1);

                break;
        }

    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        Double i1;

        StockSplitBean item = items.get(rowIndex);

        switch (columnIndex) {
            case 1:
                item.setItemCategory(aValue + "");
                break;
            case 2:
                item.setItemTitle(aValue + "");
                break;
            case 3:
                item.setVariant(aValue + "");
                break;
            case 4:
                item.setSize(aValue + "");
                break;
            case 5:
                item.setItemCode(aValue + "");
                break;
            case 6:
                i1 = parseVolume(aValue, 0.0);
                item.setActualQty(i1);

                break;
        }
        fireTableCellUpdated(rowIndex, columnIndex);
        // Quantity edits change the sum, so the totals cell at row items.size(), column 6, is
        // repainted along with the edited cell.
        fireTableCellUpdated(items.size(), 6);

    }

    /**
     * Any text containing a pipe character returns defa unparsed. Otherwise Double.parseDouble is
     * used: "3" gives 3.0, while bad text or a null value (seen as "null") is logged and defa
     * comes back.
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

    @Override
    public Object getValueAt(int row, int column) {

        // Totals row, recomputed on each call so it always reflects current quantities; column 0
        // shows the label and column 6 the sum, the rest stay blank.
        if (row == items.size()) {

            Double totalActualQty = 0.0;
            Long totalCost = 0l;

            for (StockSplitBean item : items) {
                totalActualQty += item.getActualQty();
            }
            switch (column) {
                case 0:
                    return "Total";
                case 6:
                    return formatDouble(totalActualQty);
                default:
                    return "";
            }
        }

        StockSplitBean item = items.get(row);

        switch (column) {
            case 0:
                // Displayed numbers start at 1: list index 0 shows "1".
                return (row + 1) + "";
            case 1:
                return item.getItemCategory();
            case 2:
                return item.getItemTitle();
            case 3:
                return item.getVariant();
            case 4:
                return item.getSize();
            case 5:
                return item.getItemCode();
            case 6:
                return formatDouble(item.getActualQty());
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
                return "Variant Info";
            case 4:
                return "Other Info";
            case 5:
                return "Unique Code";
            case 6:
                // Header for the one column the totals row sums.
                return "Qty Split";
            default:
                return "";
        }
    }

    @Override
    public Object loadValueAt(int rowIndex, int columnIndex) {
        // No bean stands behind the totals row, so null is returned for it.
        if (rowIndex == items.size()) {
            return null;
        }
        return items.get(rowIndex);

    }

    /**
     * Three comma-separated numbers per column; columns 3 to 6 all take the default entry.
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
            // Of the seven columns this model has, only 6 is reported as Double; every other
            // column gets String.
            case 6:
                return Double.class;
            case 7:
                return Double.class;
            case 8:
                return Double.class;
            case 9:
                return Double.class;
            case 10:
                return Double.class;
            case 11:
                return Double.class;
            case 12:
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

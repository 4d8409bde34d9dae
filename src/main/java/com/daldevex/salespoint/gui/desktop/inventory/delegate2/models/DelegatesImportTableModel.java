/*
 * Lists incoming version-1 delegate beans in a read-only, eight-column table, with methods to
 * remove a bean, mark it added and record confirmed barcodes. Confirmation is lazy: confirmCode
 * only stores the barcode. getValueAt sets the matching bean confirmed the next time any cell of
 * its row is read.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.models;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.gui.desktop.models.ControlTableModel;
import com.daldevex.salespoint.inventory.delegation.Version1DelegateBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @see ControlTableModel
 * 
 */
public class DelegatesImportTableModel extends ControlTableModel<Version1DelegateBean> {

    /**
     * The list passed to the constructor is kept as is, so removeDelegate removes beans from the
     * caller's list.
     */
    private List<Version1DelegateBean> delegates;
    /**
     * Barcodes passed to confirmCode. Duplicates are kept, and the contains check in getValueAt
     * matches case-sensitively.
     */
    private List<String> confirmedCodes;

    public DelegatesImportTableModel(List<Version1DelegateBean> delegates) {
        this.delegates = delegates;
        confirmedCodes = new ArrayList<>();
    }

    @Override
    public int getRowCount() {
        return delegates.size();
    }

    @Override
    public int getColumnCount() {
        return 8;
    }

    public void removeDelegate(Version1DelegateBean bean, int row, int col) {
        // Removes the first bean equal to bean, then reports the given row as deleted. The caller
        // must pass the row that bean occupied.
        delegates.remove(bean);
        fireTableRowsDeleted(row, row);
    }

    public void confirmDelegates(Version1DelegateBean bean, int r, int c) {
        // Column 3 shows this added flag as a Boolean.
        bean.setAdded(true);
        fireTableRowsUpdated(r, r);
    }

    public void confirmCode(String barcode) {
        // Fires no table event; the effect appears on the next getValueAt for that row.
        confirmedCodes.add(barcode);
    }

    public Version1DelegateBean findDelegates(String barcode) {
        Version1DelegateBean deBean = null;
        // Returns the first case-insensitive barcode match, or null if there is none.
        for (Version1DelegateBean delegateBean : delegates) {
            if (delegateBean.getBarcode().equalsIgnoreCase(barcode)) {
                deBean = delegateBean;
                break;
            }
        }
        return deBean;
    }

    @Override
    public String loadContextHeadingFor(int rowIndex, int columnIndex) {
        Version1DelegateBean bean = delegates.get(rowIndex);
        return bean.getType() + ", " + bean.getLabel() + ", " + bean.getStyle()
                + ", " + bean.getSize() + " For " + bean.getHuman();
    }

    @Override
    public Version1DelegateBean loadValueAt(int rowIndex, int columnIndex) {
        return delegates.get(rowIndex);
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {

        Version1DelegateBean bean = delegates.get(rowIndex);
        String barcode = bean.getBarcode();
        // Reading a cell has this side effect, and nothing here clears the confirmed flag
        // afterward.
        if (confirmedCodes.contains(barcode)) {
            bean.setConfirmed(true);
        }

        switch (columnIndex) {
            case 0:
                // Serial numbers start at 1.
                return "" + (rowIndex + 1);
            case 1:
                return bean.getBarcode();
            case 2:
                return bean.getType() + ", " + bean.getLabel() + ", "
                        + bean.getStyle() + ", " + bean.getSize() + " For "
                        + bean.getHuman();
            case 3:
                return bean.isAdded();
            case 4:
                return bean.getQty();
            case 5:
                // The price text must hold a whole number, since Long.parseLong throws
                // NumberFormatException otherwise.
                return CommonMathsUtil.formatToViewable(Long.parseLong(bean.getPrice()));
            case 6:
                return bean.getCdate();
            case 7:
                return bean.getFromStore();
        }
        return "";
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        switch (columnIndex) {
            case 3:
                return Boolean.class;
            default:
                return String.class;
        }
    }

    @Override
    public String getColumnName(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "S/N";
            case 1:
                return "Barcode";
            case 2:
                return "Item Description";
            case 3:
                return "Add Status";
            case 4:
                return "Qty Arriving";
            case 5:
                return "Price";
            case 6:
                return "Sent Date";
            case 7:
                return "Source Store";
        }

        return "";
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }
}

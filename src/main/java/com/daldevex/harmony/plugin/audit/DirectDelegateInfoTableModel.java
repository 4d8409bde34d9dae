/*
 * Lists the items moved in one transfer as an eight-column read-only table. The constructor builds
 * the list operation from the given DelegateOps and also keeps that object. The last column
 * therefore shows the same freight number on every row, while the other columns come from each
 * row's SalesPack. Widths and headers use the same indices 0 to 7 as getValueAt.
 */
package com.daldevex.harmony.plugin.audit;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.DelegateOps;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.inventory.delegation.ListTransferredItemsOperation;

public class DirectDelegateInfoTableModel extends AbstractDataManagementTableModel<SalesPack> {

    private DelegateOps supply;

    public DirectDelegateInfoTableModel(final DelegateOps supply) {
        // The raw cast lets the transfer list operation be passed where the superclass expects its
        // generic list operation type.
        super((AbstractReadListOperation) new ListTransferredItemsOperation(supply));
        this.supply = supply;
    }

    public int getColumnCount() {
        // Must match the cases 0 to 7 handled in getValueAt and getColumnName.
        return 8;
    }

    protected String getColumnDimensions(int columnIndex) {
        // Only columns 0, 1 and 3 differ; columns 2, 4, 5 and every index from 6 up return the
        // same string.
        switch (columnIndex) {
            case 0: return "70,90,120";
            case 1:
                return "170,250,480";
            case 2:
                return "100,120,150";
            case 3:
                return "80,90,120";
            case 4:
                return "100,120,150";
            case 5:
                return "100,120,150";
            default:
                return "100,120,150";
        }
    }

    @Override
    public Object getValueAt(final int row, final int column) {
        final SalesPack sp = super.get(row);
        switch (column) {
            case 0:
                return String.valueOf(row + 1);
            case 1:
                return sp.getItemDescription();

            case 2:
                return sp.getBarcode();

            case 3:
                // The quantity is returned raw, while the price below is formatted.
                return sp.getQuantity();

            case 4:
                // The unit item price is shown under the header Selling Price.
                return CommonMathsUtil.formatToOrdinaryViewable(sp.getUnitItemPrice());
            case 5:
                return sp.getDestStoreCode();
            case 6:
                return CommonDateUtils.formatDateNTime(sp.getExitDate());
            case 7:
                // Taken from the transfer rather than the row, so it repeats on every line.
                return supply.getFreightNo();

            default:
                return "";
        }
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "S/N";
            case 1:
                return "Item Name";
            case 2:
                return "SKU";
            case 3:
                return "Qty Sent";
            case 4:
                return "Selling Price";
            case 5:
                return "Store ID";
            case 6:
                return "Date/Time";
            case 7:
                return "Transfer No";
            default:
                return "";
        }
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }
}

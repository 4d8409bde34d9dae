/*
 * Shows sales packs from whatever list operation the caller passes as a seven-column read-only
 * table. Each row gives item name, barcode, quantity, unit item price, exit time and the full name
 * of the approving staff member. The model keeps no state of its own, and each cell is read
 * straight from the row's SalesPack.
 */
package com.daldevex.harmony.plugin.audit;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.SalesPack;

public class DirectMiniSalesPackReportTableModel extends AbstractDataManagementTableModel<SalesPack> {

    public DirectMiniSalesPackReportTableModel(final AbstractReadListOperation<SalesPack> salesops) {
        super(salesops);
    }

    public int getColumnCount() {
        return 7;
    }

    protected String getColumnDimensions(int columnIndex) {
        // Only columns 0, 1 and 3 differ; the rest share one string.
        switch (columnIndex) {
            case 0: return "70,90,120";
            case 1:
                return "170,190,380";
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
                // The quantity is returned raw, not formatted.
                return sp.getQuantity();

            case 4:
                return CommonMathsUtil.formatToOrdinaryViewable(sp.getUnitItemPrice());

            case 5:
                // Uses the exit time, where the transfer models use the exit date.
                return CommonDateUtils.formatDateNTime(sp.getExitTime());
            case 6:
                // Precondition: getApprovedBy() must be non-null for every row, since its full
                // name is read without a check.
                return sp.getApprovedBy().getFullname();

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
                return "Qty";
            case 4:
                return "Price";
            case 5:
                return "Date/Time";
            case 6:
                return "Staff";
            default:
                return "";
        }
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }
}

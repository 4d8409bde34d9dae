/*
 * Shows sales packs from a caller-supplied list operation as a seven-column read-only table: item
 * name, barcode, batch, exit date, quantity and a type label. The type column maps each pack's
 * stored type string to an AuditTypes constant and shows that constant's display text. The model
 * keeps no state of its own.
 */
package com.daldevex.harmony.plugin.audit;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.SalesPack;

public class DirectSimpleDeletedSalesPackReportModel extends AbstractDataManagementTableModel<SalesPack> {

    public DirectSimpleDeletedSalesPackReportModel(final AbstractReadListOperation<SalesPack> listOps) {
        super(listOps);
    }

    public int getColumnCount() {
        return 7;
    }

    protected String getColumnDimensions(int columnIndex) {
        // Column 6, the type label, gets its own wider string; columns 2, 4 and 5 share the
        // default.
        switch (columnIndex) {
            case 0: return "70,90,120";
            case 1:
                return "170,290,380";
            case 2:
                return "100,120,150";
            case 3:
                return "80,90,120";
            case 4:
                return "100,120,150";
            case 5:
                return "100,120,150";
            case 6:
                return "100,150,190";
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
                return sp.getBatchCode();

            case 4:
                return CommonDateUtils.formatDateNTime(sp.getExitDate());

            case 5:
                // Unlike the other pack models, the quantity here goes through the inherited
                // formatDouble instead of being returned raw.
                return formatDouble(sp.getQuantity());

            case 6:
                // The stored type string must resolve through valueOfStr2 to a constant, since
                // getDisplayInfo is called on the result without a check.
                return AuditTypes.valueOfStr2(sp.getType()).getDisplayInfo();
            default:
                return "";
        }
    }

    @Override
    public String getColumnName(int column) {
        // Headers line up with cases 0 to 6 in getValueAt; any other index gets an empty header,
        // matching getValueAt's empty default.
        switch (column) {
            case 0:
                return "S/N";
            case 1:
                return "Item Name";
            case 2:
                return "Barcode";
            case 3:
                return "Batch";
            case 4:
                return "Date/Time";
            case 5:
                return "Qty";
            case 6:
                return "Type";
            default:
                return "";
        }
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }
}

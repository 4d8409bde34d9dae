/*
 * Presents SalesPack records from the supplied list operation as a read-only table with eight
 * columns. The columns cover item, codes, exit time, quantity, action type and delegate id. Each
 * cell request fetches the row's pack and looks up its shop item. Only the item-name column uses
 * that lookup, marking packs whose item no longer exists as deleted.
 */
package com.daldevex.harmony.plugin.audit;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;

public class DirectSimpleSalesPackTableModel extends AbstractDataManagementTableModel<SalesPack> {
    public DirectSimpleSalesPackTableModel(AbstractReadListOperation<SalesPack> listOps) {
        super(listOps);
    }

    @Override
    public int getColumnCount() {
        return 8;
    }

    /**
     * Column 7 and any index above 6 take the default widths 100,120,150.
     */
    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "70,90,120";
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
    public Object getValueAt(int row, int column) {
        SalesPack sp = get(row);
        // This lookup runs on every cell call; a null result produces the Deleted suffix in column
        // 1.
        ShopItemView item = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(sp.getId()).operate();
        switch (column) {
            case 0:
                // Serial numbers start at 1, so row 0 shows "1".
                return String.valueOf(row + 1);
            case 1:
                if (item == null) {
                    return sp.getItemDescription() + " (Deleted)";
                } else {
                    return sp.getItemDescription();
                }
            case 2:
                return sp.getBarcode();
            case 3:
                return sp.getBatchCode();
            case 4:
                return CommonDateUtils.formatDateNTime(sp.getExitDate());
            case 5:
                // Quantity is returned as the raw value, while the report model in the same
                // package formats it.
                return sp.getQuantity();
            case 6:
                // The type string is converted through AuditTypes.valueOfStr2 and shown under the
                // Action header.
                return AuditTypes.valueOfStr2(sp.getType()).getDisplayInfo();
            case 7:
                return sp.getDelegateId();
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
                return "Barcode";
            case 3:
                return "Batch";
            case 4:
                return "Date/Time";
            case 5:
                return "Qty";
            case 6:
                return "Action";
            case 7:
                return "Tid";
            default:
                return "";
        }
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }
}

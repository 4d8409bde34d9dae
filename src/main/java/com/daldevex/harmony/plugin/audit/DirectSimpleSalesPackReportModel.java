/*
 * Presents SalesPack records as a read-only report table with 11 columns. The records are loaded
 * by the list operation handed to the base table model. Each cell request fetches the row's pack
 * and looks up its shop item, then returns one field chosen by column. Only the item-name column
 * uses that lookup; it marks packs whose item no longer exists as deleted. The cost columns show
 * the formatted unit cost and the product of unit cost and quantity.
 */
package com.daldevex.harmony.plugin.audit;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;

public class DirectSimpleSalesPackReportModel extends AbstractDataManagementTableModel<SalesPack> {

    /**
     * The operation goes straight to the base model, which loads the SalesPack rows that get(row)
     * later returns.
     */
    public DirectSimpleSalesPackReportModel(AbstractReadListOperation<SalesPack> listOps) {
        super(listOps);
    }

    @Override
    public int getColumnCount() {
        return 11;
    }

    /**
     * Gives three comma-separated numbers per column; columns 7 to 10 take the default
     * 100,120,150.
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
        // Runs a shop item lookup by the pack's id on every call and for every column, although
        // only column 1 reads the result.
        ShopItemView item = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(sp.getId()).operate();
        switch (column) {
            case 0:
                return String.valueOf(row + 1);
            case 1:
                // A null lookup result means no shop item exists for this pack, so the stored
                // description is shown with a Deleted suffix.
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
                return formatDouble(sp.getQuantity());
            case 6:
                return CommonMathsUtil.formatToOrdinaryViewable(sp.getUnitCostPrice());
            case 7:
                // Total cost is unit cost times quantity: 3 units at 250 give 750, which is then
                // formatted.
                return CommonMathsUtil.formatToOrdinaryViewable(CommonMathsUtil.multiply(sp.getUnitCostPrice(), sp.getQuantity()));
            case 8:
                // Maps the stored type string to an AuditTypes constant and shows that constant's
                // display text.
                return AuditTypes.valueOfStr2(sp.getType()).getDisplayInfo();
            case 9:
                return sp.getDelegateId();
            case 10:
                return sp.getStoreCode();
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
                return "Unit Cost";
            case 7:
                return "Total Cost";
            case 8:
                return "Type";
            case 9:
                return "ID";
            case 10:
                return "Store";
            default:
                return "";
        }
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }
}

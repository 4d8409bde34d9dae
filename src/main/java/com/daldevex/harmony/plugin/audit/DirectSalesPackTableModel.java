/*
 * Shows the line items of one sale as a fourteen-column read-only table, setting the item's
 * current price beside the price at sale, the adjusted price, the discount and the balance. Rows
 * come from a list operation built from the given Sales. For every cell, getValueAt first loads
 * the current ShopItemView for that pack by id, before the column is known. Columns 1 and 5 fall
 * back to placeholder text when that item is missing, and the other columns read only the
 * SalesPack.
 */
package com.daldevex.harmony.plugin.audit;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.operations.sales.ListSalesPackForSalesOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;

public class DirectSalesPackTableModel extends AbstractDataManagementTableModel<SalesPack> {

    public DirectSalesPackTableModel(final Sales sales) {
        // The raw cast lets the sale's pack list operation be passed where the superclass expects
        // its generic list operation type.
        super((AbstractReadListOperation) new ListSalesPackForSalesOperation(sales));
    }

    public int getColumnCount() {
        return 14;
    }

    protected String getColumnDimensions(int columnIndex) {
        // Only columns 0 to 3 have distinct strings; index 4 onward all return the same one.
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
                return "100,120,150";
            case 7:
                return "100,120,150";
            case 8:
                return "100,120,150";
            case 9:
                return "100,120,150";
            case 10:
                return "100,120,150";
            default:
                return "100,120,150";
        }
    }

    @Override
    public Object getValueAt(final int row, final int column) {
        final SalesPack sp = super.get(row);
        // Runs for every cell of every column; only cases 1 and 5 read the result.
        final ShopItemView item = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(sp.getId()).operate();
        switch (column) {
            case 0:
                return String.valueOf(row + 1);
            case 1:
                // A pack whose item can't be loaded still shows a row, with this text as its name.
                if (item == null) {
                    return "Item not found";
                }
                return item.getItemDescription();

            case 2:
                return sp.getBarcode();

            case 3:
                return sp.getBatchCode();

            case 4:
                return CommonDateUtils.formatDateNTime(sp.getExitDate());
            case 5:
                if (item == null) {
                    return "---";
                }
                // The current price comes from the item, while column 6 shows the price stored on
                // the pack at sale time.
                return CommonMathsUtil.formatToOrdinaryViewable(item.getUnitPrice());
            case 6:
                return CommonMathsUtil.formatToOrdinaryViewable(sp.getUnitShelfPrice());
            case 7:
                return CommonMathsUtil.formatToOrdinaryViewable(sp.getUnitItemPrice());
            case 8:
                return CommonMathsUtil.formatToOrdinaryViewable(sp.getUnitItemDiscount());
            case 9:
                return CommonMathsUtil.formatToOrdinaryViewable(sp.getUnitItemBalanceSalePlusVat());
            case 10:
                return sp.getQuantity();

            case 11:
                // Line total: the two-argument overload is given the unit balance from column 9
                // and the quantity from column 10.
                return CommonMathsUtil.formatToOrdinaryViewable(sp.getUnitItemBalanceSalePlusVat(), sp.getQuantity());

            case 12:
                // Likewise pairs the unit discount from column 8 with the quantity, under the
                // header Total Discount.
                return CommonMathsUtil.formatToOrdinaryViewable(sp.getUnitItemDiscount(), sp.getQuantity());
            case 13:
                // The delegate id is shown under the header Terminal.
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
                return "Now. Price";
            case 6:
                return "Price @ Sales";
            case 7:
                return "Adjust. Price";
            case 8:
                return "Discount";
            case 9:
                return "Balance";
            case 10:
                return "Qty Out";

            case 11:
                return "Total Price";

            case 12:
                return "Total Discount";
            case 13:
                return "Terminal";
            default:
                return "";
        }
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }
}

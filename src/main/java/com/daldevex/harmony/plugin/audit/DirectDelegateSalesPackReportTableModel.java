/*
 * Reports the items of one transfer like DirectDelegateInfoTableModel, but in ten columns that add
 * unit cost and a cost total. The constructor builds the list operation from the DelegateOps and
 * keeps that object. The last column therefore shows the same freight number on every row, and
 * every other cell is read from the row's SalesPack. Headers in getColumnName follow the same
 * indices 0 to 9 as getValueAt.
 */
package com.daldevex.harmony.plugin.audit;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.DelegateOps;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.inventory.delegation.ListTransferredItemsOperation;

public class DirectDelegateSalesPackReportTableModel extends AbstractDataManagementTableModel<SalesPack> {

    private DelegateOps supply;

    public DirectDelegateSalesPackReportTableModel(final DelegateOps supply) {
        // The raw cast lets the transfer list operation be passed where the superclass expects its
        // generic list operation type.
        super((AbstractReadListOperation) new ListTransferredItemsOperation(supply));
        this.supply = supply;
    }

    public int getColumnCount() {
        // Must stay equal to the number of cases, 0 to 9, in getValueAt and getColumnName.
        return 10;
    }

    protected String getColumnDimensions(int columnIndex) {
        // Columns 6 to 9 have no case of their own and share the default string.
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
                return sp.getQuantity();

            case 4:
                return CommonMathsUtil.formatToOrdinaryViewable(sp.getUnitCostPrice());
            case 5:
                // The two-argument overload is given the unit cost and the quantity; the column is
                // headed Total Price.
                return CommonMathsUtil.formatToOrdinaryViewable(sp.getUnitCostPrice(), sp.getQuantity());
            case 6:
                // The unit item price sits next to the cost columns under the header Selling
                // Price.
                return CommonMathsUtil.formatToOrdinaryViewable(sp.getUnitItemPrice());
            case 7:
                return sp.getDestStoreCode();
            case 8:
                return CommonDateUtils.formatDateNTime(sp.getExitDate());
            case 9:
                // Comes from the transfer rather than the row, so it is identical on every line.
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
                return "Cost Price";
            case 5:
                return "Total Price";
            case 6:
                return "Selling Price";
            case 7:
                return "Store ID";
            case 8:
                return "Date/Time";
            case 9:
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

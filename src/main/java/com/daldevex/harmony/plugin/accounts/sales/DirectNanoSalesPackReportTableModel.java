/*
 * Read-only six-column table of SalesPack records, either those that
 * ListSalesPackForSalesOperation returns for one Sales or those from any supplied list operation.
 * The base class holds the records, and setContainSummaryRow(true) appends a row at index
 * getActualRowCount(). getValueAt serves item rows from the pack at that index, and the summary
 * row from a fresh pass over the whole list that counts packs and sums quantity and total price.
 */
package com.daldevex.harmony.plugin.accounts.sales;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.operations.sales.ListSalesPackForSalesOperation;

import java.util.List;

public class DirectNanoSalesPackReportTableModel extends AbstractDataManagementTableModel<SalesPack> {

    public DirectNanoSalesPackReportTableModel(Sales s) {
        // Wraps the sale in its list operation and casts it to the raw base type the superclass
        // constructor takes.
        super((AbstractReadListOperation) new ListSalesPackForSalesOperation(s));
        setContainSummaryRow(true);
    }

    public DirectNanoSalesPackReportTableModel(AbstractReadListOperation<SalesPack> salesops) {
        super(salesops);
        setContainSummaryRow(true);
    }

    public int getColumnCount() {
        return 6;
    }

    /**
     * Column 5 has no case of its own and falls through to the default, as does any out-of-range
     * index.
     */
    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case (0):
                return "170,190,380";
            case (1):
                return "100,120,150";
            case (2):
                return "80,90,120";
            case (3):
                return "100,120,150";
            case (4):
                return "100,120,150";
        }
        return "100,120,150";
    }

    @Override
    public Object getValueAt(int row, int column) {
        // Summary row: i counts the packs, so three packs give "Total of 3" in column 0; the
        // quantity sum sits under column 2 (Qty) and the formatted price sum under column 4
        // (Total), and every other column is blank.
        if (row == getActualRowCount()) {
            List<SalesPack> all = getDataList();
            Long total = 0l;
            Double qty = 0d;
            int i = 0;
            for (SalesPack newStockPack : all) {
                i++;
                total = total + newStockPack.getTotalPrice();
                qty = qty + newStockPack.getQuantity();
            }
            switch (column) {
                case 0:
                    return "Total of " + i;
                case 2:
                    return qty;
                case 4:
                    return CommonMathsUtil.formatToOrdinaryViewable(total);
            }
            return "";
        }
        SalesPack sp = get(row);
        switch (column) {
            case 0:
                return sp.getItemDescription();
            case 1:
                return sp.getBarcode();
            case 2:
                return sp.getQuantity();
            case 3:
                // Column 3 shows the unit price, and column 4 the total for the pack, both passed
                // through the same money formatter.
                return CommonMathsUtil.formatToOrdinaryViewable(sp.getUnitItemPrice());
            case 4:
                return CommonMathsUtil.formatToOrdinaryViewable(sp.getTotalItemPrice());
            case 5:
                // The exit date is shown with both date and time.
                return CommonDateUtils.formatDateNTime(sp.getExitDate());
        }
        return "";
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "Item Name";
            case 1:
                return "SKU";
            case 2:
                return "Qty";
            case 3:
                return "Price";
            case 4:
                return "Total";
            case 5:
                return "Date/Time";
        }
        return "";
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }
}

/*
 * Reuses every part of the performance report engine except the column headers. Column 1 becomes a
 * fixed "Category" instead of the bundle label, and column 7 is titled "Profit %", although its
 * cells still come from the inherited sales-percentage value.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.reports;

import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

public class ProfitPerformanceReportModelEngine extends PerformanceReportModelEngine {

    /**
     * The superclass loads the profile bundle and disables the summary row.
     */
    public ProfitPerformanceReportModelEngine(String title) {
        super(title);
    }

    @Override
    public String getColumnName(GenericInventoryTableModel tableModel, List<ShopItemView> itemsToDisplay, int columnIndex2) {
        switch (columnIndex2) {
            case 0:
                return "S/No";
            case 1:
                return "Category";
            case 2:
                return "Item Details";
            case 3:
                return "SKU";
            case 4:
                return "Qty Sold";
            case 5:
                return "Sales";
            case 6:
                return "Margins";
            case 7:
                return "Profit %";
        }
        return "";
    }

}

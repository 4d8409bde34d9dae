/*
 * Defines a six-column cost view of inventory: serial number, description, item number, unit cost,
 * volume and total cost. It also supplies a totals row with the item count, total volume and total
 * cost. Unit cost depends on the user loaded when the engine is created. Volume comes from the
 * invoice volume, both in column 4 and in getStandardVolumeCountColumn.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

public class MinimalCostInventoryModelEngine extends BasicInventoryModelEngine {

    /**
     * The field is initialised during construction, so a current user must already be loaded in
     * UIContext by then. Changing the user later does not affect an engine that already exists.
     */
    private final UserKeys user = UIContext.get().loadCurrentUser();

    @Override
    public int getColumnCount() {
        return 6;
    }

    @Override
    public String getColumnDimensions(GenericInventoryTableModel tModel, int columnIndex, boolean printingState) {
        // Columns 0 to 4 get their own widths. Column 5 and anything beyond it use "100,150,200".
        switch (columnIndex) {
            case 0:
                return "15,30,90";
            case 1:
                return "150,350,650";
            case 2:
                return "90,120,250";
            case 3:
                return "50,120,240";
            case 4:
                return "50,120,140";
            default:
                return "100,150,200";
        }
    }

    @Override
    public String getColumnName(GenericInventoryTableModel tModel, List<ShopItemView> itemList, int columnIndex) {

        switch (columnIndex) {
            case 0:
                return "S/No";
            case 1:
                return "Item Description";
            case 2:
                return "Item No";
            case 3:
                // Both money headers go through the table model's selling-price label formatter.
                return tModel.getFormattedSellingPriceLabel("Unit Cost");
            case 4:
                return "Volume";
            case 5:
                return tModel.getFormattedSellingPriceLabel("Total Cost");
            default:
                return "";
        }

    }

    @Override
    public Object getTableSummaryRow(GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        switch (columnIndex) {
            case 0:
                return "";
            case 1:
                // For example, with 25 items this reads "Summary/25 items". The count comes from
                // the list passed in, while the volume and cost totals come from the table's view
                // calculations.
                return "Summary/" + itemList.size() + " items";
            case 2:
                return "";
            case 3:
                return "";
            case 4:
                // The empty-string prefix turns the numeric total into text for the cell.
                return "" + table.calculateTotalVolumeForView();
            case 5:
                return CommonMathsUtil.formatToOrdinaryViewable(table.calculateTotalCostForView());
            default:
                return "";
        }
    }

    @Override
    public Object getSpecialValueAt4(final ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getInvoiceVolumeForDisplay();
    }

    @Override
    public Object getSpecialValueAt1(final ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getItemDescription();
    }

    @Override
    public Double getStandardVolumeCountColumn(final ShopItemView shopItemView) {
        // Reports invoice volume, not stock volume, as this engine's standard volume count, which
        // matches column 4.
        return shopItemView.getInvoiceVolume();
    }

    @Override
    public Object getSpecialValueAt3(final ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // The unit cost shown depends on the user captured in the field.
        return item.getCostForDisplay(user);
    }

    @Override
    public Object getSpecialValueAt5(final ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // The total cost cell uses the item's own invoice-cost display value, which is not
        // computed here from unit cost times volume.
        return item.getTotalInvoiceCostForDisplay();
    }
}

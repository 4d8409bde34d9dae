/*
 * Drives a nine-column table with no summary row that shows, for each item, the change carried by
 * its cloud command next to the item's current stock and prices. The command type is compared
 * case-insensitively. AUDIT_UP and AUDIT_DOWN affect the quantity columns, PRICE_ADJUST affects
 * the two price columns, and any other command makes those columns fall back to the item's own
 * values. Every method that reads the command expects getChangeCmd and its command text to be
 * non-null.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.entities.CloudCommand;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

public class CloudCommandInfoInventoryModelEngine extends BasicInventoryModelEngine {


    public CloudCommandInfoInventoryModelEngine(){
        // No summary row is added below the items for this table.
        setContainSummaryRow(false);
    }

    @Override
    public int getColumnCount() {
        return 9;
    }

    @Override
    public String getColumnDimensions(GenericInventoryTableModel tModel, int columnIndex, boolean printState) {

        switch(columnIndex){

            // Three comma-separated numbers per column; columns 7 and 8 use the default spec at
            // the end.
            case 0: return "15,30,90";
            case 1: return "150,250,650";
            case 2: return "90,100,250";
            case 3: return "50,120,240";
            case 4: return "50,120,140";
            case 5: return "50,120,140";
            case 6: return "50,120,140";
        }
        return "90,100,200";
    }

    @Override
    public String getColumnName(GenericInventoryTableModel tModel, List<ShopItemView> itemList, int columnIndex) {
        switch(columnIndex){

            case 0: return "S/No";
            case 1: return "Item Description";
            case 2: return "Barcode";
            case 3: return "Adjust Qty";
            // Headings for columns 4 to 6 pass through getFormattedSellingPriceLabel rather than
            // being used as they stand.
            case 4: return tModel.getFormattedSellingPriceLabel("Adjust Price");
            case 5: return tModel.getFormattedSellingPriceLabel("Adjust Bulk");
            case 6: return tModel.getFormattedSellingPriceLabel("Bulk Qty");
            case 7: return "Current Qty";
            case 8: return "Closing Qty";
            default: return "";
        }
    }

    @Override
    public Object getSpecialValueAt1(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean positiveState, int pagingColumnIndex) {
        return item.getItemDescription();
    }

    @Override
    public Object getSpecialValueAt3(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean positiveState, int pagingColumnIndex) {
        CloudCommand cloudCommand = item.getChangeCmd();

        // Both audit directions show the same adjustment volume here; the direction only takes
        // effect in column 8.
        if(cloudCommand.getCommand().equalsIgnoreCase("AUDIT_UP")){
            return formatDouble(cloudCommand.getAdjustVol());
        }else if(cloudCommand.getCommand().equalsIgnoreCase("AUDIT_DOWN")){
            return formatDouble(cloudCommand.getAdjustVol());
        }

        return item.getVolumeForDisplay();
    }

    @Override
    public Object getSpecialValueAt4(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean positiveState, int pagingColumnIndex) {
        CloudCommand cloudCommand = item.getChangeCmd();

        // For PRICE_ADJUST the command's new unit selling price is shown; otherwise the item's
        // current display price is shown.
        if(cloudCommand.getCommand().equalsIgnoreCase("PRICE_ADJUST")){

            return CommonMathsUtil.formatToOrdinaryViewable(cloudCommand.getUnitSellingPrice());

        }

        return item.getPriceForDisplay();
    }

    @Override
    public Object getSpecialValueAt5(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean positiveState, int pagingColumnIndex) {

        CloudCommand cloudCommand = item.getChangeCmd();

        if(cloudCommand.getCommand().equalsIgnoreCase("PRICE_ADJUST")){

            return CommonMathsUtil.formatToOrdinaryViewable(cloudCommand.getUnitCartonPrice());

        }
        // Without a price adjustment, the bulk price comes from the item's unit price object.
        return CommonMathsUtil.formatToOrdinaryViewable(item.loadUnitPriceObject().getBulkUnitPrice());
    }

    @Override
    public Object getSpecialValueAt6(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean positiveState, int pagingColumnIndex) {
        // Carton quantity is shown as stored, with no number formatting.
        return item.getQtyPerCarton();
    }

    @Override
    public Object getSpecialValueAt7(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean positiveState, int pagingColumnIndex) {
        return item.getVolumeForDisplay();
    }

    @Override
    public Object getSpecialValueAt8(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean positiveState, int pagingColumnIndex) {
        CloudCommand cloudCommand = item.getChangeCmd();

        // Closing quantity starts from the flow-report volume and adds or subtracts the
        // adjustment: e.g. 10 with an adjustment of 3 gives 13 for AUDIT_UP and 7 for AUDIT_DOWN,
        // while other commands show the current display volume.
        if(cloudCommand.getCommand().equalsIgnoreCase("AUDIT_UP")){
            return formatDouble(item.getVolumeBasedOnFlowReport() + cloudCommand.getAdjustVol());
        }else if(cloudCommand.getCommand().equalsIgnoreCase("AUDIT_DOWN")){
            return formatDouble(item.getVolumeBasedOnFlowReport() - cloudCommand.getAdjustVol());
        }

        return item.getVolumeForDisplay();
    }


}

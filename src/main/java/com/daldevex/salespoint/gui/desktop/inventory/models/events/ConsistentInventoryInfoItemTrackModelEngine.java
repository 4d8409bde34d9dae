/*
 * Drives an eight-column check table that sets each item's quick stock balance against the balance
 * rebuilt from its flow report. Column 5 carries the margin between the two and shows an error
 * icon when the volumes are not equal. Column 6 shows the flow-report balance for the date that
 * nextNDays(-1) returns. Column 7 names the store holding the item, resolved through the inherited
 * store helpers. The summary row counts the items and totals column 3 only.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

public class ConsistentInventoryInfoItemTrackModelEngine extends BasicInventoryModelEngine {

    @Override
    public int getColumnCount() {
        return 8;
    }

    @Override
    public String getColumnImageUrl(ShopItemView item, int rowIndex, int columnIndex, boolean positiveState) {

        // A null item, or any column other than 5, gets no icon.
        if(item != null){

            switch(columnIndex){

                case 5: {

                    // The comparison uses equals, so any difference between the stored volume and
                    // the flow-report volume shows the icon.
                    if(!item.getVolume().equals(item.getVolumeBasedOnFlowReport())){
                        return "error16.png";
                    }
                    return "";
                }
            }

        }


        return "";
    }

    @Override
    public String getColumnName(GenericInventoryTableModel tModel, List<ShopItemView> itemList, int columnIndex) {

        switch(columnIndex){

            case 0: return "S/No";
            case 1: return "Item (Print) Title";
            case 2: return "Barcode";
            case 3: return "Quick Balance";
            case 4: return "Audit Balance";
            case 5: return "Diff/Error";
            case 6: return "Opening Balance";
            case 7: return "V.Store";
            default: return "";
        }
    }

    @Override
    public Object getTableSummaryRow(GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex,
                                     int columnIndex, boolean positiveState, int pagingColumnIndex) {
        //store summary row data here...
        switch(columnIndex){

            case 0: return "";
            case 1: return "Summary/"+itemList.size()+" items";
            case 2: return "";
            case 3: return "" + table.calculateTotalVolumeForView();
            default: return "";
        }
    }

    @Override
    public Object getSpecialValueAt4(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList,
                                     int rowIndex, int columnIndex, boolean positiveState, int pagingColumnIndex) {
        return item.getVolumeFromReportForDisplay();
    }

    @Override
    public Object getSpecialValueAt5(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList,
                                     int rowIndex, int columnIndex, boolean positiveState, int pagingColumnIndex) {
        return item.getVolumeMarginFromReportForDisplay();
    }

    @Override
    public Object getSpecialValueAt6(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList,
                                     int rowIndex, int columnIndex, boolean positiveState, int pagingColumnIndex) {
        // Opening balance is the flow-report volume for the date nextNDays(-1) returns, unlike the
        // no-argument form used for the error check.
        return item.getVolumeBasedOnFlowReport(CommonDateUtils.nextNDays(-1));
    }

    @Override
    public Object getSpecialValueAt7(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList,
                                     int rowIndex, int columnIndex, boolean positiveState, int pagingColumnIndex) {

        // Items with no store id, or held in the local store, show Shelf/Default; any other store
        // is shown by its short name, or by its raw id when no connection matches.
        if(item.getStoreWithEmId() != null && ! item.getStoreWithEmId().equals(getLocalStoreId())){

            ShopConnection shopConnection = getStoreViaID(item.getStoreWithEmId());

            if(shopConnection == null)return item.getStoreWithEmId();

            return shopConnection.getShopShortName();
        }

        return "Shelf/Default";


    }


}

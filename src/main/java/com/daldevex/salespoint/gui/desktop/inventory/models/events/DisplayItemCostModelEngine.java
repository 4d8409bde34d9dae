/*
 * Lays out an eleven-column read-only inventory table of per-item cost, price and profit, each
 * also as a total, plus the store holding the item. Cell values come from the item's display
 * methods; the two cost columns receive the current user, loaded once when the engine is created,
 * while the price and profit columns take no user. The summary row totals quantity, cost, price
 * and profit through the table model's calculation methods, and column 6 flags an item priced
 * below cost with an error icon. The constructor passes no mode, so the base class's no-argument
 * constructor runs.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

public class DisplayItemCostModelEngine extends BasicInventoryModelEngine {

     /**
      * Read when the engine is built, so a user change afterwards is not reflected in this
      * instance's cost columns.
      */
     private final UserKeys user = UIContext.get().loadCurrentUser();
     
    public DisplayItemCostModelEngine() {
    }

    @Override
    public int getColumnCount() {
        return 11;
    }

    @Override
    public String getColumnImageUrl(ShopItemView item, int row, int column,boolean lastRow) {
        // A null item gets no icon, and column 6 is the only column that can show one.
        if (item != null) {
            switch (column) {
                case 6:

                    // A unit price below the cost price means a negative profit, so the profit
                    // cell gets the error icon; equal prices show none.
                    if (item.getUnitPrice() < item.getCostPrice()) {
                        return "error16.png";
                    } else {
                        return "";
                    }
            }
        }
        return "";
    }

    @Override
    public String getColumnName(GenericInventoryTableModel tModel, List<ShopItemView> itemList, int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "S/No";
            case 1:
                return "Item (Print) Title";
            case 2:
                return "Barcode";
            case 3:
                return "Qty";
            case 4:
                // Money headers pass through the table model's getFormattedSellingPriceLabel, so
                // their final text depends on that model.
                return tModel.getFormattedSellingPriceLabel("Cost");
            case 5:
                return tModel.getFormattedSellingPriceLabel("Price");
            case 6:
                return tModel.getFormattedSellingPriceLabel("Profit");
            case 7:
                return tModel.getFormattedSellingPriceLabel("Total Cost");
            case 8:
                return tModel.getFormattedSellingPriceLabel("Total Price");
            case 9:
                return tModel.getFormattedSellingPriceLabel("Total Profit");
            case 10:
                return "V.Store";
            default:
                return "";
        }
    }

    @Override
    public Object getTableSummaryRow(GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty,int currentPagingIndexStart) {
        // Totals appear only for columns 3 to 6; the total cost, price and profit columns 7 to 9
        // and the store column stay blank in the summary.
        switch (columnIndex) {
            case 0:
                return "";
            case 1:
                return "Summary/" + itemList.size() + " items";
            case 2:
                return "";
            case 3:
                return "" + table.calculateTotalVolumeForView();
            case 4:
                return CommonMathsUtil.formatToOrdinaryViewable(table.calculateTotalCostForView());
            case 5:
                return CommonMathsUtil.formatToOrdinaryViewable(table.calculateTotalSellingForView());
            case 6:
                return CommonMathsUtil.formatToOrdinaryViewable(table.calculateTotalprofitForView());
            default:
                return "";

        }

    }

    @Override
    public Object getSpecialValueAt4(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getCostForDisplay(user);
    }

    @Override
    public Object getSpecialValueAt5(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getPriceForDisplay();
    }

    @Override
    public Object getSpecialValueAt6(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getProfitForDisplay();
    }

    @Override
    public Object getSpecialValueAt7(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getTotalCostForDisplay(user);
    }

    @Override
    public Object getSpecialValueAt8(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getTotalPriceForDisplay();
    }

    @Override
    public Object getSpecialValueAt9(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getTotalProfitForDisplay();
    }

    @Override
    public Object getSpecialValueAt10(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // An item with no store id, or held by the local store, shows "Shelf/Default"; a store
        // found by getStoreViaID shows its short name, and an unknown id is shown as it is.
        if(item.getStoreWithEmId()!=null && !item.getStoreWithEmId().equals(getLocalStoreId()))
        {
            ShopConnection shopconnect = this.getStoreViaID(item.getStoreWithEmId());
            if(shopconnect==null)
            {
                return item.getStoreWithEmId();
            }else{
            return shopconnect.getShopShortName();
            }
        }
        else
        {
        return "Shelf/Default";
        }
    }
}

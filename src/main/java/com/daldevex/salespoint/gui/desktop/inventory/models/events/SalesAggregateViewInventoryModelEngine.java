package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.DateDuration;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.barcode.LocateShopItemByBarCodeOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @see BasicInventoryModelEngine
 */
public class SalesAggregateViewInventoryModelEngine extends BasicInventoryModelEngine {

    /**
     * Both dates are null when the no-argument constructor is used. The Duration column then shows
     * "--".
     */
    private final Date startDate;
    private final Date endDate;

    public SalesAggregateViewInventoryModelEngine() {
        super();
        startDate = null;
        endDate = null;
    }
    /**
     * The dates are read only to build the Duration text. That text is the same for every row.
     */
    public SalesAggregateViewInventoryModelEngine(Date startDate, Date endDate) {
        super();
        this.startDate = startDate;
        this.endDate = endDate;
    }
    /**
     * The table has nine columns, indices 0 to 8.
     */
    @Override
    public int getColumnCount() {
        return 9;
    }

    /**
     * Columns 6 to 8 take their widths from the base engine.
     */
    @Override
    public String getColumnDimensions(GenericInventoryTableModel tModel, int columnIndex, boolean printingState) {
        switch (columnIndex) {
            case 0:
                return "15,30,90";
            case 1:
                return "150,290,650";
            case 2:
                return "90,100,250";
            case 3:
                return "50,90,240";
            case 4:
                return "50,100,240";
            case 5:
                return "50,100,240";
            default:
                return super.getColumnDimensions(tModel, columnIndex, printingState);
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
                return "SKU";
            case 3:
                return "Check outs";
            case 4:
                return "Qty Sold";
            case 5:
                return "Unit Price";
            case 6:
                return "Total Sales";
            case 7:
                return "Volume Left";
            case 8:
                return "Duration";
        }
        return "";
    }

    /**
     * The summary row fills column 1 with the item count, column 4 with total volume, and column 6
     * with total sales. Every other column is blank.
     */
    @Override
    public Object getTableSummaryRow(GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        switch (columnIndex) {
            case 0:
                return "";
            case 1:
                return "Summary/" + itemList.size() + " items";
            case 2:
                return "";
            case 3:
                return "";
            // Volumes are summed as a Double over a copy of the list. An empty list gives 0.0.
            case 4: {
                Double total = 0D;
                List<ShopItemView> cacheList = new ArrayList<>(itemList);
                for (ShopItemView shopItemView : cacheList) {
                    total += shopItemView.getVolume();
                }
                cacheList.clear();
                return total;
            }
            // Each row's price-by-volume product is added as a Long. The sum is formatted once,
            // after the loop ends.
            case 6: {
                Long total = 0L;
                List<ShopItemView> cacheList = new ArrayList<>(itemList);
                for (ShopItemView shopItemView : cacheList) {
                    total += sales(shopItemView);
                }
                cacheList.clear();
                return CommonMathsUtil.formatToOrdinaryViewable(total);
            }

        }

        return "";
    }


    /**
     * Whether the row is a by-SKU sum (ListItemsExitedByGroupOperations and its kin): these put
     * SUM(quantity x price) where a view keeps its unit price, COUNT(pack.id) where it keeps its
     * item id and the pack type as class type. The per-price rows (...ForAllOperations,
     * ...ForUserOperations) carry the unit price, the item id, the count as carton quantity and
     * class type "STOCK". The columns read every row the second way, so a by-SKU row showed its
     * sum as unit price, the sum times the quantity as sales and the stock of the item whose id
     * was the count.
     */
    private static boolean summed(ShopItemView item) {
        return !"STOCK".equals(item.getClassType());
    }

    private static long sales(ShopItemView item) {
        return summed(item) ? item.getUnitPrice() : CommonMathsUtil.multiply(item.getUnitPrice(), item.getVolume());
    }

    /**
     * A by-SKU row keeps its check-out count where a view keeps its item id, so its column 1 shows
     * no image.
     */
    @Override
    public String getColumnImageUrl(ShopItemView item, int row, int column, boolean lastRow) {
        return column == 1 && summed(item) ? "" : super.getColumnImageUrl(item, row, column, lastRow);
    }

    @Override
    public Object getSpecialValueAt2(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getBarcode();
    }

    @Override
    public Object getSpecialValueAt3(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return summed(item) ? "" + item.getItemId() : formatDouble(item.getQtyPerCarton());
    }

    @Override
    public Object getSpecialValueAt4(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getVolumeForDisplay();
    }

    @Override
    public Object getSpecialValueAt5(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return CommonMathsUtil.formatToOrdinaryViewable(summed(item) ? item.getUnitPrice() / item.getVolume() : item.getUnitPrice());
    }
    @Override
    public Object getSpecialValueAt6(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return CommonMathsUtil.formatToOrdinaryViewable(sales(item));
    }
    /**
     * The value comes from the stored item, not from the view row (a by-SKU row's item is found by
     * its barcode). No such item or a null stock volume gives "N/A". 12.0 is shown as "12" and 12.5 as "12.5".
     */
    @Override
    public Object getSpecialValueAt7(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {

        ShopItem shopItem = summed(item) ? new LocateShopItemByBarCodeOperation(item.getBarcode()).operate() : item.loadItemObject();
        Double count = shopItem == null ? null : shopItem.getVolumeInStore();
        if (count == null) {
            return "N/A";
        }
        return (count % 1 == 0 ? "" + count.intValue() : "" + count);
    }

    /**
     * Both dates must be set to show a range. Otherwise the cell shows "--".
     */
    @Override
    public Object getSpecialValueAt8(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        if (startDate != null && endDate != null) {
            DateDuration dur = new DateDuration(startDate, endDate);

            return dur.toDateRangeString();
        }
        return "--";
    }

}

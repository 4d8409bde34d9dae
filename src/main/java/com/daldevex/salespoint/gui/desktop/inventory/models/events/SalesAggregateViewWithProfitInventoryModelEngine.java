/*
 * Builds a fourteen-column sales table with cost and profit over ShopItemView rows, created with a
 * start and end date. Each row shows the category, description, SKU, check outs, quantity sold,
 * unit and total price, unit and total cost, profit, the stock left in store, the supplier, and
 * the last-updated time. Totals, costs and profit all come from the row's price or cost multiplied
 * by its volume. The summary row repeats that arithmetic over every row, so its totals agree with
 * the cells.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SalesAggregateViewWithProfitInventoryModelEngine extends BasicInventoryModelEngine {

    /**
     * The range is set only by the constructor. No other shown code assigns these fields.
     */
    private Date startDate;
    private Date endDate;

    public SalesAggregateViewWithProfitInventoryModelEngine(Date startDate, Date endDate) {
        super();

        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    public int getColumnCount() {
        // This covers indices 0 to 13, matching the cases in getColumnName and the special values
        // 1 to 13.
        return 14;
    }

    @Override
    public String getColumnDimensions(GenericInventoryTableModel tModel, int columnIndex, boolean printingState) {
        switch (columnIndex) {
            case 0:
                return "15,30,90";
            case 1:
                return "90,150,250";
            case 2:
                return "150,290,650";
            case 3:
                return "90,100,250";
            case 4:
                return "50,90,240";
            case 5:
                return "50,100,240";
            case 6:
                return "50,100,240";
            default:
                // Indices 7 to 13 use the base engine's dimensions.
                return super.getColumnDimensions(tModel, columnIndex, printingState);
        }
    }

    @Override
    public String getColumnName(GenericInventoryTableModel tModel, List<ShopItemView> itemList, int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "S/No";
            case 1:
                return "Category";
            case 2:
                return "Item Description";
            case 3:
                return "SKU";
            case 4:
                return "Check outs";
            case 5:
                return "Qty Sold";
            case 6:
                return "Unit Price";
            case 7:
                return "Total Sales";
            case 8:
                return "Unit Cost";
            case 9:
                return "Total Cost";
            case 10:
                return "Total Profit";
            case 11:
                return "Volume Left";
            case 12:
                return "Last Supplier";
            case 13:
                return "Date Sold";
        }
        return "";
    }

    @Override
    public Object getTableSummaryRow(GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        switch (columnIndex) {
            case 0:
                return "";
            case 1:
                // The summary label sits under Category, for example "Summary/3 items".
                return "Summary/" + itemList.size() + " items";
            case 2:
                return "";
            case 3:
                return "";
            case 4: {
                // This sums raw getVolume under Check outs and returns it as an unformatted
                // Double. The cells in that column show getVolumeForDisplay instead.
                Double total = 0D;
                List<ShopItemView> cacheList = new ArrayList<>(itemList);
                for (ShopItemView shopItemView : cacheList) {
                    total += shopItemView.getVolume();
                }
                cacheList.clear();
                return total;
            }
            case 7: {
                // Each row's price times volume goes through CommonMathsUtil.multiply and is added
                // as a Long. Only the grand total is formatted, matching the per-row Total Sales
                // cells.
                Long total = 0L;
                List<ShopItemView> cacheList = new ArrayList<>(itemList);
                for (ShopItemView shopItemView : cacheList) {
                    total += CommonMathsUtil.multiply(shopItemView.getUnitPrice(), shopItemView.getVolume());
                }
                cacheList.clear();
                return CommonMathsUtil.formatToOrdinaryViewable(total);
            }

            case 9: {
                // This uses the same arithmetic as column 7, with cost price in place of unit
                // price.
                Long total = 0L;
                List<ShopItemView> cacheList = new ArrayList<>(itemList);
                for (ShopItemView shopItemView : cacheList) {
                    total += CommonMathsUtil.multiply(shopItemView.getCostPrice(), shopItemView.getVolume());
                }
                cacheList.clear();
                return CommonMathsUtil.formatToOrdinaryViewable(total);
            }

            case 10: {
                // Each row adds sales minus cost, so the result equals the column 7 total minus
                // the column 9 total. It goes negative when cost outweighs price.
                Long total = 0L;
                List<ShopItemView> cacheList = new ArrayList<>(itemList);
                for (ShopItemView shopItemView : cacheList) {
                    Long totalSales = CommonMathsUtil.multiply(shopItemView.getUnitPrice(), shopItemView.getVolume());
                    Long totalCost = CommonMathsUtil.multiply(shopItemView.getCostPrice(), shopItemView.getVolume());

                    total += (totalSales - totalCost);
                }
                cacheList.clear();
                return CommonMathsUtil.formatToOrdinaryViewable(total);
            }
        }

        return "";
    }

    @Override
    public Object getSpecialValueAt1(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // The Category column shows the item's human name.
        return item.getHumanName();
    }

    @Override
    public Object getSpecialValueAt2(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getItemDescription();
    }

    @Override
    public Object getSpecialValueAt3(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getBarcode();
    }

    @Override
    public Object getSpecialValueAt4(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // Check outs shows the display volume, while Qty Sold in the next method shows the carton
        // quantity.
        return item.getVolumeForDisplay();
    }

    @Override
    public Object getSpecialValueAt5(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return formatDouble(item.getQtyPerCarton());
    }

    @Override
    public Object getSpecialValueAt6(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return CommonMathsUtil.formatToOrdinaryViewable(item.getUnitPrice());
    }

    @Override
    public Object getSpecialValueAt7(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // The two-argument formatter is given price and volume directly. The summary instead
        // multiplies first and formats the product.
        return CommonMathsUtil.formatToOrdinaryViewable(item.getUnitPrice(), item.getVolume());
    }

    @Override
    public Object getSpecialValueAt8(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return CommonMathsUtil.formatToOrdinaryViewable(item.getCostPrice());
    }

    @Override
    public Object getSpecialValueAt9(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return CommonMathsUtil.formatToOrdinaryViewable(item.getCostPrice(), item.getVolume());
    }

    @Override
    public Object getSpecialValueAt10(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // Profit is worked out per row from the same two products as columns 7 and 9, and is
        // negative when cost exceeds price.
        Long totalSales = CommonMathsUtil.multiply(item.getUnitPrice(), item.getVolume());
        Long totalCost = CommonMathsUtil.multiply(item.getCostPrice(), item.getVolume());

        return CommonMathsUtil.formatToOrdinaryViewable(Long.valueOf(totalSales - totalCost));
    }
    
    

    @Override
    public Object getSpecialValueAt11(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // Stock is read from the loaded item, not from the view row. A null store volume gives
        // "N/A", 7.0 is shown as "7", and 7.25 as "7.25".
        ShopItem shopItem = item.loadItemObject();
        Double count = shopItem.getVolumeInStore();
        if (count == null) {
            return "N/A";
        }
        return (count % 1 == 0 ? "" + count.intValue() : "" + count);
    }

    @Override
    public Object getSpecialValueAt12(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // This reads the business name from the supplier attached to the view row.
        return item.getProductSupplier().getBusinessName();
    }

    @Override
    public Object getSpecialValueAt13(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // Date Sold shows the row's last-updated time, formatted with both date and time.
        return CommonDateUtils.formatDateNTime(item.getLastUpdated());
    }


    
    
    
    
}

/*
 * Drives an inventory table in delegate mode, where stock is sent out to other stores: the table
 * model asks it for ten columns' headers, widths, cell values, editability and a summary row, and
 * passes cell edits back to it. The quantity out typed into column 4 is stored as each item's
 * invoice volume and feeds the balance, cost and selling columns. Pricing follows two pieces of
 * state, the cost-price swap flag and the markup rate, which setConnection copies from a non-null
 * shop connection and which the setters can also change. Totals for columns 6 and 8 go through
 * DelegateTotals, built with a copy of that state on each summary request, so any change shows on
 * the next redraw.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.InventoryColumnModelAdder;
import com.daldevex.salespoint.gui.desktop.inventory.models.InventoryOpsMode;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

public class DelegateViewInventoryModelEngine extends BasicInventoryModelEngine {

    /**
     * Multiplies the invoice volume when column 3 computes the balance left after sending to each
     * selected store.
     */
    private int selectedStoresCount=1;
    /**
     * When true, the out cost and total cost columns and the column 6 total use the item's unit
     * price in place of its cost price.
     */
    private Boolean swapCostPrice=Boolean.FALSE;
    /**
     * Rate passed with the unit price to calculateXPercentageOfValueY; the result is added to the
     * unit price in the destination selling columns 7 and 8 and the column 8 total.
     */
    private Double markupRate = 0.0;
    
    public DelegateViewInventoryModelEngine(){
        super(InventoryOpsMode.DELEGATE);
    }
    
    public int getSelectedStoresCount() {
        return selectedStoresCount;
    }

    /**
     * Only stores the count and fires no refresh, so column 3 shows the new balance the next time
     * it is drawn.
     */
    public void setSelectedStoresCount(GenericInventoryTableModel table, int selectedStoresCount) {
        this.selectedStoresCount = selectedStoresCount;
    }

    @Override
    public int getColumnCount() {
        // Columns 0 to 9, matching the highest case, 9, handled by getColumnName and
        // getColumnDimensions.
        return 10;
    }

    @Override
    public boolean supportEditingTableMode() {
        return true;
    }

    @Override
    public void setValueAt(GenericInventoryTableModel table, List<ShopItemView> itemList, Object aValue, int rowIndex, int columnIndex) {
        ShopItemView item = itemList.get(rowIndex);
        switch (columnIndex) {
            case 4:
                // A value that parses below zero leaves the invoice volume unchanged, but the
                // refresh calls below still run.
                Double volume = table.parseVolume(aValue, 0.0);
                if (volume >= 0) {
                    item.setInvoiceVolume(volume);
                }
                //update any related column
                table.fireTableCellUpdated(rowIndex, 3);
                table.fireTableCellUpdated(rowIndex, 6);
                table.fireTableCellUpdated(rowIndex, 8);
                // Columns 3, 6 and 8 of the edited row are derived from invoice volume, so they are redrawn.
                // Columns 4, 6 and 8 are also refreshed at index getRowCount(), because their
                // summary totals change with the quantity.
                table.fireTableCellUpdated(table.getRowCount(), 4);
                table.fireTableCellUpdated(table.getRowCount(), 6);
                table.fireTableCellUpdated(table.getRowCount(), 8);
                break;
            case 5:
                // The text is parsed as a double and truncated by longValue, so an entry of 12.7
                // stores 12 as the destination cost price.
                Double cprice = CommonMathsUtil.convertStringToDouble(aValue.toString());
                item.setUnitDestCostPrice(cprice.longValue());
                break;
            case 6:
                // Same parse and truncation as column 5, stored as the destination unit price.
                Double sprice = CommonMathsUtil.convertStringToDouble(aValue.toString());
                item.setUnitDestPrice(sprice.longValue());
                break;
        }
    }

    @Override
    public boolean isCellEditable(GenericInventoryTableModel table, ShopItemView item, int rowIndex, int columnIndex) {
        // Only quantity out (4), out cost (5) and total cost (6) accept edits; every other column,
        // including the balance and selling columns, is read-only.
        if (columnIndex == 4) {
            return true;
        } else if (columnIndex == 5) {
            return true;
        } else if (columnIndex == 6) {
            return true;
        } else {
            return false;
        }
    }
    private ShopConnection connection;

    @Override
    public ShopConnection getConnection() {
        return connection;
    }

    public void setConnection(ShopConnection connection) {
        this.connection = connection;
        // A null connection is stored, but the previous swap flag and markup rate are kept, so
        // pricing does not reset when the connection is cleared.
        if(connection!=null)
        {
            swapCostPrice = connection.getUseCostPriceSwap();
            markupRate = connection.getTransferMarkupRate();
            
        }
    }

    /**
     * This method controls how the table drawing on the screen is partitioned.
     * @param tModel
     * @param columnIndex
     * @param printingState
     * @return the dimensions of the column
     */
    @Override
    public String getColumnDimensions(GenericInventoryTableModel tModel, int columnIndex,boolean printingState) {
        // Each value is three comma-separated numbers; columns other than 1, 3, 4 and 9 take the
        // base engine's dimensions.
        switch (columnIndex) {
            case 1:
                return "100,250,770";
            case 3:
                return "100,150,270";
            case 4:
                return "100,120,270";
            case 9:
                return "100,450,900";
            default:
                return super.getColumnDimensions(tModel, columnIndex,printingState);
        }
    }

    @Override
    public String getColumnName(GenericInventoryTableModel tModel, List<ShopItemView> itemList, int columnIndex) {
        switch (columnIndex) {
            case 3:
                
                return "Qty Balance After";
            case 4:
                // With a connection set, the header ends with a space after the arrows; without
                // one it does not.
                if (getConnection() != null) {
                    return "Qty Out >> ";
                } else {
                    return "Qty Out >>";
                }
            case 5:
                return "Out Cost";
            case 6:
                return "Total Cost";
            case 7:
                return "Dest. Sell";
            case 8:
                return "Total Sell";
            case 9:
                return "Compositions";
            default:
                return super.getColumnName(tModel, itemList, columnIndex);
        }
    }
    
     /**
      * Column 1 counts the items in itemList, column 4 shows the table's computed invoice volume,
      * and columns 6 and 8 carry money totals; columns 0, 2, 3, 5, 7 and 9 stay blank.
      */
     @Override
    public Object getTableSummaryRow(GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty,int currentPagingIndexStart) {
       switch (columnIndex) {
            case 0:
                    return "";
            case 1:
                return "Summary/" + itemList.size() + " items";
            case 2:
                    return "";

            case 3:
                return "";
            case 4:
                    return ""+table.calculateComputedInvoiceVolumeForView();
            case 6:
                    // A fresh DelegateTotals takes the current swap flag and markup rate, so the
                    // total follows the same pricing as the column 6 cells.
                    Long sum = table.calculatePriceSumForModel(6, new DelegateTotals(swapCostPrice,markupRate));
                    return CommonMathsUtil.formatToOrdinaryViewable(sum);
            case 8:
                    Long sum2 = table.calculatePriceSumForModel(8, new DelegateTotals(swapCostPrice,markupRate));
                    return CommonMathsUtil.formatToOrdinaryViewable(sum2);
            default:
                return "";

        }
       
    }
    
    
    /**
     * Sums the total cost and total selling price columns of the delegate view.
     */
    public static class DelegateTotals implements InventoryColumnModelAdder {

        /**
         * Copied at construction, so later changes to the engine's fields do not affect an
         * instance already built.
         */
        private final Boolean swapCostPrice;
        private final Double markupRate;
        
        public DelegateTotals(Boolean swapCostPrice,Double markupRate)
        {
            this.swapCostPrice = swapCostPrice;
            this.markupRate = markupRate;
        }
        
        /**
         * No quantity totals come from this adder; every column yields 0.0.
         */
        @Override
        public Double sumQtyRecords(int col, List<ShopItemView> itemList) {
            return 0.0;
        }

        @Override
        public Long sumPriceRecords(int col, List<ShopItemView> itemList) {

            // Column 6 sums unit price (swap on) or cost price (swap off) times invoice volume
            // over every item, as getSpecialValueAt6 does per row; column 8 is handled below, and
            // any other column gives 0.
            switch (col) {
                case 6:
                    //Total Cost price
                    Long sum = 0l;
                    for (ShopItemView item : itemList) {
                        if(swapCostPrice)
                        {
                           sum = sum + CommonMathsUtil.multiply(item.getUnitPrice(), item.getInvoiceVolume());
                        }else{
                           sum = sum + CommonMathsUtil.multiply(item.getCostPrice(), item.getInvoiceVolume());
                        }
                    }
                    return sum;
                case 8:
                      //Total Selling price
                    Long sum2 = 0l;
                    for (ShopItemView item : itemList) {
                        //find the updated price.
                        Long nUpdatedPrice = CommonMathsUtil.calculateXPercentageOfValueY(markupRate, item.getUnitPrice());
                       // The markup amount is added to the unit price before multiplying, so each
                       // item's term equals what column 8 shows for that row.
                       sum2 = sum2 + CommonMathsUtil.multiply(item.getUnitPrice()+nUpdatedPrice, item.getInvoiceVolume());
                    }
                    return sum2;
                default:
                    return 0l;
            }
        }
    }
    
    /**
     * Sets each item's invoice volume to its full stock volume, so with one selected store column
     * 3 then shows a balance of 0.
     */
    @Override
    public void setInvoiceEqualsRemain(List<ShopItemView> itemList) {
        for (ShopItemView view : itemList) {
            view.setInvoiceVolume(view.getVolume());
        }

    }

    @Override
    public Object getSpecialValueAt3(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // The invoice volume is deducted once per selected store: stock 100, invoice volume 10 and
        // 3 selected stores give 100 - 10*3 = 70.
        return item.dislayVolumeInfo(item.getVolume()-(item.getInvoiceVolume()*selectedStoresCount));
    }

    @Override
    public Object getSpecialValueAt4(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // Column 4 shows the quantity out that setValueAt writes into the invoice volume.
        return item.dislayVolumeInfo(item.getInvoiceVolume());
    }

    @Override
    public Object getSpecialValueAt5(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        if(swapCostPrice)
        {
            //we want to show the SELLING PRICE FOR DESTINATION
            return CommonMathsUtil.formatToOrdinaryViewable(item.getUnitPrice());
        }
        // Swap off: the item's cost price is shown.
        return CommonMathsUtil.formatToOrdinaryViewable(item.getCostPrice());
    }

    @Override
    public Object getSpecialValueAt6(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
         if(swapCostPrice)
        {
             //we want to show the SELLING PRICE FOR DESTINATION *QTY.
            return CommonMathsUtil.formatToOrdinaryViewable(CommonMathsUtil.multiply(item.getUnitPrice(), item.getInvoiceVolume()));
        }
        // Swap off: cost price times invoice volume, the same product summed for the column 6
        // total.
        return CommonMathsUtil.formatToOrdinaryViewable(CommonMathsUtil.multiply(item.getCostPrice(), item.getInvoiceVolume()));
    }

    @Override
    public Object getSpecialValueAt7(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // Destination sell is the unit price plus the amount calculateXPercentageOfValueY returns
        // for the markup rate and that unit price.
        Long nUpdatedPrice =  CommonMathsUtil.calculateXPercentageOfValueY(markupRate, item.getUnitPrice());
        return CommonMathsUtil.formatToOrdinaryViewable(item.getUnitPrice()+nUpdatedPrice);
    }

    @Override
    public Object getSpecialValueAt8(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        Long nUpdatedPrice =  CommonMathsUtil.calculateXPercentageOfValueY(markupRate, item.getUnitPrice());
        // Total sell multiplies that marked-up price by the invoice volume, matching the per-item
        // term DelegateTotals sums for column 8.
        return CommonMathsUtil.formatToOrdinaryViewable(CommonMathsUtil.multiply(item.getUnitPrice()+nUpdatedPrice, item.getInvoiceVolume()));
    }

    @Override
    public Object getSpecialValueAt9(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // The composition is loaded each time the cell is rendered, and only its size is shown.
        List<ShopItemView> compose = item.loadComposition();
        return "Composed of " + compose.size() + " raw items";
    }

    public Boolean getSwapCostPrice() {
        return swapCostPrice;
    }

    /**
     * A new flag applies at the next redraw of columns 5 and 6 and the column 6 total; no table
     * refresh is fired here.
     */
    public void setSwapCostPrice(Boolean swapCostPrice) {
        this.swapCostPrice = swapCostPrice;
    }

    public Double getMarkupRate() {
        return markupRate;
    }

    /**
     * A new rate applies at the next redraw of columns 7 and 8 and the column 8 total; no table
     * refresh is fired here.
     */
    public void setMarkupRate(Double markupRate) {
        this.markupRate = markupRate;
    }
    
     
}

/*
 * Drives the editable mini view used in DELEGATE mode, where the user enters how much of each item
 * goes out and sees the balance left and the cost of that quantity. Each item's invoice volume is
 * the shared state: setValueAt writes it, columns 3, 4 and 6 derive from it, and the summary row
 * totals it. The swapCostPrice flag chooses unit price or cost price for every cost figure. That
 * flag and markupRate can be filled from a ShopConnection, and DelegateTotals receives both values
 * to sum the cost column.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.InventoryColumnModelAdder;
import com.daldevex.salespoint.gui.desktop.inventory.models.InventoryOpsMode;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

/**
 * Delegate Model Engine for MiniView Mode
 *
 */
public class DelegateMiniViewInventoryModelEngine extends BasicInventoryModelEngine {

    /**
     * When true, cost figures use the item's unit price instead of its cost price; it is false
     * until setConnection or setSwapCostPrice changes it.
     */
    private Boolean swapCostPrice;
    /**
     * Rate passed to calculateXPercentageOfValueY when DelegateTotals sums column 8.
     */
    private Double markupRate = 0.0;
    /**
     * Target connection; whether it is set also changes the column 4 heading.
     */
    private ShopConnection connection;

    public DelegateMiniViewInventoryModelEngine(){
        super(InventoryOpsMode.DELEGATE);
        swapCostPrice = false;//default
    }


    @Override
    public int getColumnCount() {
        return 7;
    }

    @Override
    public boolean supportEditingTableMode() {
        return true;
    }

    @Override
    public void setValueAt(GenericInventoryTableModel table, List<ShopItemView> itemList, Object aValue, int rowIndex, int columnIndex) {
        ShopItemView item = itemList.get(rowIndex);

        switch(columnIndex){

            case 4: {

                Double volume = table.parseVolume(aValue, 0D);
                // A negative result is rejected and the item keeps its previous invoice volume;
                // the refreshes below run either way.
                if(volume >= 0){//user input validation here...
                    item.setInvoiceVolume(volume);
                }

                // Column 3 and column 6 of the edited row derive from the invoice volume, and
                // cells at row index getRowCount() are refreshed for columns 4 and 6, the two
                // columns that getTableSummaryRow totals.
                table.fireTableCellUpdated(rowIndex, 3);
                table.fireTableCellUpdated(table.getRowCount(), 4);
                table.fireTableCellUpdated(table.getRowCount(), 6);
                table.fireTableCellUpdated(rowIndex, 6);
            } break;
            case 5: {

                // Entered prices are truncated to whole units by longValue, e.g. 12.9 is stored as
                // 12.
                Double amount = CommonMathsUtil.convertStringToDouble(aValue.toString());
                item.setUnitDestCostPrice(amount.longValue());
                break;
            }
            case 6: {

                Double amount = CommonMathsUtil.convertStringToDouble(aValue.toString());
                item.setUnitDestPrice(amount.longValue());
                break;
            }
        }
    }

    @Override
    public boolean isCellEditable(GenericInventoryTableModel table, final ShopItemView item, final int rowIndex,
                                  final int columnIndex) {

        // Only the quantity-out column and the two price columns accept input.
        if(columnIndex == 4) return true;
        if(columnIndex == 5) return true;
        if(columnIndex == 6) return true;

        return false;
    }

    @Override
    public ShopConnection getConnection() {
        return connection;
    }

    /**
     * A null connection clears the field but keeps the current swap flag and markup rate.
     */
    public void setConnection(ShopConnection connection) {
        this.connection = connection;

        if(connection != null){
            swapCostPrice = connection.getUseCostPriceSwap();
            markupRate = connection.getTransferMarkupRate();
        }
    }

    public Boolean getSwapCostPrice() {
        return swapCostPrice;
    }

    public void setSwapCostPrice(Boolean swapCostPrice) {
        this.swapCostPrice = swapCostPrice;
    }

    public Double getMarkupRate() {
        return markupRate;
    }

    public void setMarkupRate(Double markupRate) {
        this.markupRate = markupRate;
    }

    @Override
    public String getColumnDimensions(GenericInventoryTableModel tModel, int columnIndex, boolean printState) {

        switch(columnIndex){

            case 1: return "100,250,770";
            case 3: return "100,150,270";
            case 4: return "100,120,270";
            case 9: return "100,450,900";
        }

        return super.getColumnDimensions(tModel, columnIndex, printState);
    }

    @Override
    public String getColumnName(GenericInventoryTableModel tModel, final List<ShopItemView> itemList, int columnIndex) {

        switch(columnIndex){
            case 3: return "Qty Balance After";
            case 4: {

                // The heading ends with a trailing space only when a connection is set.
                if(getConnection() != null)
                    return "Qty Out"+" >> ";
                else
                    return "Qty Out"+" >>";
            }
            case 5: return "Out Cost";
            case 6: return "Total Cost";
            case 7: return "Compositions";
        }

        return super.getColumnName(tModel, itemList, columnIndex);
    }

    /**
     * Sums cost columns for the summary row from the swap flag and markup rate passed in at
     * construction, which do not change afterwards.
     */
    public static class DelegateTotals implements InventoryColumnModelAdder {

        private final Boolean swapCostPrice;
        private final Double markupRate;

        public DelegateTotals(Boolean swapCostPrice, Double markupRate){
            this.swapCostPrice = swapCostPrice;
            this.markupRate = markupRate;
        }

        @Override
        public Double sumQtyRecords(int col, List<ShopItemView> itemList) {
            // Quantities are not summed here; every column gives 0.
            return 0D;
        }

        @Override
        public Long sumPriceRecords(int col, List<ShopItemView> itemList) {

            switch(col){

                // Adds price times invoice volume for each item, e.g. a cost price of 500 with an
                // invoice volume of 3 adds 1500 when swapCostPrice is false.
                case 6: {

                    Long total = 0L;
                    for(ShopItemView item: itemList){
                        if(swapCostPrice){
                            total+= CommonMathsUtil.multiply(item.getUnitPrice(), item.getInvoiceVolume());
                        }else{
                            total+= CommonMathsUtil.multiply(item.getCostPrice(), item.getInvoiceVolume());
                        }
                    }

                    return total;
                }

                // Each item's unit price is raised by the markupRate amount before being
                // multiplied by its invoice volume; unit price is used whatever swapCostPrice
                // says.
                case 8: {
                    Long markedUpTotal = 0L;

                    for(ShopItemView item: itemList){
                        Long markupAmount = CommonMathsUtil.calculateXPercentageOfValueY(markupRate, item.getUnitPrice());
                        markedUpTotal+=CommonMathsUtil.multiply(item.getUnitPrice()+markupAmount, item.getInvoiceVolume());
                    }

                    return markedUpTotal;
                }
            }

            return 0L;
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
            case 3: return "";
            // Column 4 totals the computed invoice volumes from the table model.
            case 4: return "" + table.calculateComputedInvoiceVolumeForView();

            // A new DelegateTotals is built on each call, so a change to swapCostPrice or
            // markupRate shows at the next summary refresh.
            case 6: return CommonMathsUtil.formatToOrdinaryViewable(table.calculatePriceSumForModel(6, new DelegateTotals(swapCostPrice, markupRate)));

            default: return "";
        }
    }

    @Override
    public void setInvoiceEqualsRemain(List<ShopItemView> itemList) {

        // Sets every row to send out its whole stock, so column 3 then shows 0 for each item.
        for(ShopItemView view: itemList){

            view.setInvoiceVolume(view.getVolume());
        }
    }

    @Override
    public Object getSpecialValueAt3(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean positiveState, int pagingColumnIndex) {
        // Balance after is the stock minus the amount going out, e.g. a volume of 10 with an
        // invoice volume of 4 shows 6.
        return item.dislayVolumeInfo(item.getVolume() - item.getInvoiceVolume());
    }

    @Override
    public Object getSpecialValueAt4(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean positiveState, int pagingColumnIndex) {
        return item.dislayVolumeInfo(item.getInvoiceVolume());
    }

    @Override
    public Object getSpecialValueAt5(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean positiveState, int pagingColumnIndex) {

        if(swapCostPrice)
            return CommonMathsUtil.formatToOrdinaryViewable(item.getUnitPrice());
        else
            return CommonMathsUtil.formatToOrdinaryViewable(item.getCostPrice());
    }

    @Override
    public Object getSpecialValueAt6(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList,
                                     int rowIndex, int columnIndex, boolean positiveState, int pagingColumnIndex) {

        // The row total uses the same price choice as column 5 times the invoice volume, matching
        // what DelegateTotals adds for column 6.
        if(swapCostPrice){
            return CommonMathsUtil.formatToOrdinaryViewable(CommonMathsUtil.multiply(item.getUnitPrice(), item.getInvoiceVolume()));
        }else{
            return CommonMathsUtil.formatToOrdinaryViewable(CommonMathsUtil.multiply(item.getCostPrice(), item.getInvoiceVolume()));
        }
    }

    @Override
    public Object getSpecialValueAt9(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList,
                                     int rowIndex, int columnIndex, boolean positiveState, int pagingColumnIndex) {

        // Only the size of the composition list is shown, not its items.
        List<ShopItemView> compose = item.loadComposition();

        return "Composed of "+compose.size()+ " raw items";
    }

}

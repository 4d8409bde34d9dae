/*
 * Builds a 17-column sales report over the date range given to the constructor. For each sold line
 * it shows SKU, category, store, opening quantity at the start date, cost, quantity sold, price,
 * line total, margin, receipt, payment method, ending quantity at the end date, comment and
 * reference. loadLineVariables must run for an item before columns 12 and 13 are read. It loads
 * that item's payments by batch code into the shared payments field, which those two columns read,
 * and each call replaces the list from the previous call. Columns 0 and 1 are not overridden here,
 * so their cell values come from BasicInventoryModelEngine. The summary row totals volume, unit
 * price, cost and margin.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.sales.LoadPaymentsForSalesOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SalesSageAggregateViewInventoryModelEngine extends BasicInventoryModelEngine {

    /**
     * startDate anchors the opening quantity in column 5 and endDate the ending quantity in column
     * 14. Both are fixed for the life of the engine.
     */
    private final Date startDate;
    private final Date endDate;
    private Sales salesItems;
    /**
     * Holds the payments of whichever item loadLineVariables last received. Columns 12 and 13 read
     * it without reloading.
     */
    private List<PaymentTrack> payments;

    public SalesSageAggregateViewInventoryModelEngine(Date startDate, Date endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    public int getColumnCount() {
        return 17;
    }

    @Override
    public String getColumnDimensions(GenericInventoryTableModel tModel, int columnIndex,boolean printingState) {
        // Columns 0 to 5 get their own triples. Every other index defers to the base class.
        switch (columnIndex) {

            case 0: //S/no
                return "15,30,90";
            case 1: //Item
                return "150,290,650";
            case 2: //Barcode/SKU
                return "90,100,250";
            case 3: //Top Category
                return "50,90,240";
            case 4: //Store Location
                return "50,100,240";
            case 5: //Opening Qty
                return "50,100,240";
            default:

                return super.getColumnDimensions(tModel,columnIndex,printingState);

        }
    }
    
    @Override
    public String getColumnName(GenericInventoryTableModel tModel, List<ShopItemView> itemList, int columnIndex) {
        // Columns 11 and 16 both show the item's batch code, and column 15, headed "Cashier",
        // shows item.getComment(). An index without a case falls out of the switch and returns an
        // empty header.
        switch (columnIndex) {
            case 0: //S/No
                return "S/No";
            case 1:
                return "Item Description";
            case 2:
                return "SKU";
            case 3:
                return "Top Category";
            case 4:
                return "Store Location";
            case 5:
                return "Opening Qty";
           
            case 6:
                return "Unit Cost";
                
              case 7: //Quantity out
                return "Qty Sold";
            case 8:
                return "Selling Price";
            case 9:
                return "Total Sales";
                
            case 10: 
                return "Margin";
            case 11: //Batch Code
                return "Receipt No";
            case 12:
                return "Method";
            case 13:
                return "Remarks";
            case 14:
                return "Ending Qty";

            case 15:
                return "Cashier";
            case 16:
                return "Refs";
        }
        return "";
    }

    @Override
    public Object getTableSummaryRow(GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // Each total loops over a copy of itemList, so the loop runs on a snapshot of the list
        // taken at that moment. Column 7 returns its raw Double sum. The other totals are
        // formatted.
        switch (columnIndex) {
            case 0:
                return "";
            case 1:
                return "Summary/" + itemList.size() + " items";
            case 2:
                return "";
            case 3:
                return "";
            case 7:
                // For example, lines with volumes 2 and 3.5 give 5.5, returned as a Double with no
                // formatting.
                Double total = 0d;
                List<ShopItemView> cacheList = new ArrayList<ShopItemView>(itemList);
                for (ShopItemView shopItemView : cacheList) {
                    total += shopItemView.getVolume();
                }
                cacheList.clear();
                return total;
            case 5:
                return "";
            case 8:
                // This adds unit prices as they are, not price times volume: lines priced 250 and
                // 100 give 350 whatever their volumes.
                Long total2 = 0L;
                cacheList = new ArrayList<ShopItemView>(itemList);
                for (ShopItemView shopItemView : cacheList) {
                    total2 += shopItemView.getUnitPrice();
                }
                cacheList.clear();
                return CommonMathsUtil.formatToOrdinaryViewable(total2);
            case 6:
                // Under the "Unit Cost" header the summary holds cost times volume summed over the
                // lines. For example, cost 80 at volume 4 plus cost 50 at volume 2 gives 420.
                Long total3 = 0L;
                cacheList = new ArrayList<ShopItemView>(itemList);
                for (ShopItemView shopItemView : cacheList) {
                    total3 += CommonMathsUtil.multiply(shopItemView.getCostPrice(), shopItemView.getVolume());
                }
                cacheList.clear();
                return CommonMathsUtil.formatToOrdinaryViewable(total3);
            case 10:
                // For example, one line with price 250, cost 180 and volume 4 adds 1000 − 720 =
                // 280.
                Long total4 = 0L;
                cacheList = new ArrayList<ShopItemView>(itemList);
                for (ShopItemView shopItemView : cacheList) {
                    Long cost = CommonMathsUtil.multiply(shopItemView.getCostPrice(), shopItemView.getVolume());
                    Long sales = CommonMathsUtil.multiply(shopItemView.getUnitPrice(), shopItemView.getVolume());
                    // Each line adds unit price times volume minus cost price times volume.
                    total4 += sales - cost;
                }
                cacheList.clear();
                return CommonMathsUtil.formatToOrdinaryViewable(total4);
            // Columns without a case, including the total-sales column 9, get a blank summary
            // cell.
            default:
                return "";
        }
    }
    
    @Override
    public void loadLineVariables(ShopItemView item) {
         // Payments are looked up by the item's batch code, the same value shown as the receipt
         // number. The result overwrites payments, so columns 12 and 13 reflect only the last item
         // loaded.
         LoadPaymentsForSalesOperation  list = new LoadPaymentsForSalesOperation(item.getBatchCode());
         payments = list.operate();
    }

    @Override
    public Object getSpecialValueAt2(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getBarcode();
    }

    @Override
    public Object getSpecialValueAt3(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getHumanName();
    }

    @Override
    public Object getSpecialValueAt4(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // The shop's short name is preferred. When loadStore() returns null, the raw store id from
        // getStoreWithEmId is shown instead.
        ShopConnection store = item.loadStore();
        if (store != null) {
            return store.getShopShortName();
        }
        
        return item.getStoreWithEmId();
        
    }

    @Override
    public Object getSpecialValueAt5(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // The opening quantity is taken at the constructor's startDate, not at the date of the
        // sale.
        return item.getOpeningStock(startDate);
    }
    
     @Override
    public Object getSpecialValueAt6(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return CommonMathsUtil.formatToOrdinaryViewable(item.getCostPrice());
    }

    @Override
    public Object getSpecialValueAt7(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // Columns 7 and 8 use the display getters. Columns 9 and 10 compute from the raw
        // getUnitPrice and getVolume values instead.
        return item.getVolumeForDisplay();
    }

    @Override
    public Object getSpecialValueAt8(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getPriceForDisplay();
    }

    @Override
    public Object getSpecialValueAt9(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // Multiplies unit price by volume. For example, 250 at a volume of 4 gives 1000.
        return CommonMathsUtil.formatToOrdinaryViewable(CommonMathsUtil.multiply(item.getUnitPrice(),item.getVolume()));
    }

    @Override
    public Object getSpecialValueAt10(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // For example, unit price 120, cost 90 and volume 10 give 1200 − 900 = 300 before
        // formatting.
        Long totalCost = CommonMathsUtil.multiply(item.getCostPrice(), item.getVolume());
        Long totalSales = CommonMathsUtil.multiply(item.getUnitPrice(), item.getVolume());
        return CommonMathsUtil.formatToOrdinaryViewable(totalSales - totalCost);
    }

    @Override
    public Object getSpecialValueAt11(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getBatchCode();
    }

    @Override
    public Object getSpecialValueAt12(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // Only the first payment counts. Its type's enum name is returned, and an empty list gives
        // "N/A".
        if (!payments.isEmpty()) {
            PaymentTrack t =  payments.get(0);
            return t.getPaymentType().name();
        }
        return "N/A";
    }

    @Override
    public Object getSpecialValueAt13(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // This also reads the first payment but returns the payment type object itself. With no
        // payments, it returns the list's string form.
        if (!payments.isEmpty()) {
            PaymentTrack t = payments.get(0);
            return t.getPaymentType();
        }
        return "" + payments;
    }

    @Override
    public Object getSpecialValueAt14(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // The ending quantity is taken from the flow report at the constructor's endDate.
        return item.getVolumeBasedOnFlowReport(endDate);
    }

    @Override
    public Object getSpecialValueAt15(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getComment();
    }

    @Override
    public Object getSpecialValueAt16(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // This shows the same batch code as column 11.
        return item.getBatchCode();
    }

}

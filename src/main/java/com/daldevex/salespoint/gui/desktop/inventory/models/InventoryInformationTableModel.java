/*
 * Shows a two-column title and value report of current inventory figures and of stock activity for
 * a date range. Rows 0 to 4 load lazily: a missing cached value submits a background
 * ComputeInventoryDataSummaryRunnable and shows "Analyzing...", and a cached Long or Double is
 * returned or formatted once present. Rows 5 to 7 run their operations on the calling thread each
 * time the cell is read. The constructor also lists the shop connections at once.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.data.operations.data.SummingDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.audit.incoming.SumSalesPackForDateOperation;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.inventory.delegation.ListShopConnectionOperation;
import com.daldevex.salespoint.operations.shopitems.ListShopItemsAccordingToSoldOperation;
import com.daldevex.salespoint.operations.shopitems.ListShopItemsForInventoryOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InventoryInformationTableModel extends ContextTableModel {

    /**
     * Long results for the keys totalIndexCount1, totalSales and totalCost; the same map is handed
     * to each runnable with its key.
     */
    private Map<String,Long> inventoryDataMap = new HashMap<String,Long>();
    /**
     * Double results for the keys totalCount1 and totalCount2, passed to the runnables the same
     * way.
     */
    private Map<String,Double> inventoryCountDataMap = new HashMap<String,Double>();
    private Map<Integer,String> inventordyQtyDataMap = new HashMap<Integer,String>();
    private Date startDate,endDate;
    /**
     * Eight titles, one per row; the list size is the row count, so their order must match the row
     * cases in getValueAt.
     */
    private List<String> title;
    private GenericInventoryTableModel tableModel;
    private ShopConnection store;
    private List<ShopConnection> stores;

    public InventoryInformationTableModel(Date startDate,Date endDate,GenericInventoryTableModel tableModel,ShopConnection store) {
        this.startDate =startDate;
        this.endDate = endDate;
        this.store = store;
        this.tableModel = tableModel;
        // Runs the shop connection listing during construction, so creating the model performs
        // that query.
        stores = new ListShopConnectionOperation().operate();
        title = new ArrayList<String>();
        title.add("Available SKU Count");
        title.add("Volume of Available Goods (Whole Items)");
        title.add("Volume of Available  Goods (Raw Material)");
        title.add("Total Current Projected Stock Revenue");
        title.add("Total Current Cost of Inventory");
        // Rows 5 and 6 are labelled and computed for endDate alone; startDate is used only by the
        // ABC row.
        title.add("Total Added Stock on "+CommonDateUtils.formatDate3(endDate));
        title.add("Total Sold Stock on "+CommonDateUtils.formatDate3(endDate));
        title.add("ABC Analysis Report btw "+CommonDateUtils.formatDate3(startDate)+" & "+CommonDateUtils.formatDate3(endDate));
    }

    public int getRowCount() {
        return title.size();
    }

    public int getColumnCount() {
        return 2;
    }

    @Override
    public String getStyle(int row,int column) {
        String template = "padding:5px;";
        // Titles get only padding; values are bold.
        if(column == 0) return template+" ";
        else return template+"font-weight:bold;";

    }

    @Override
    public String getImageUrl(int row,int column) {

        return "";
    }


    public Object getValueAt(int row, int column) {
        if(column == 0 ) {
            return title.get(row);
        }
        else {
            switch (row) {
                case 0 :
                    // Rows 0 to 4 pass the current time, not startDate or endDate, to their
                    // runnables.
                    Long indexCount = inventoryDataMap.get("totalIndexCount1");
                    if(indexCount == null) {
                        SumSalesPackForDateOperation.CountCurrentInventoryStockPriceOperation rawi = new SumSalesPackForDateOperation.CountCurrentInventoryStockPriceOperation();
                        UIContext.get().getSystemThreadService().submit(new ComputeInventoryDataSummaryRunnable("totalIndexCount1", rawi, inventoryDataMap,this, row, column,new Date()));
                        return "Analyzing...";
                    } else {
                        // Returned as the raw Long, unlike the formatted money rows 3 and 4.
                        return indexCount;
                    }

                case 1 :
                    Double cValuefx = inventoryCountDataMap.get("totalCount1");
                    if(cValuefx == null) {
                        SumSalesPackForDateOperation.SumFullMatCurrentInventoryProjectionPriceOperation rawi = new SumSalesPackForDateOperation.SumFullMatCurrentInventoryProjectionPriceOperation();
                        UIContext.get().getSystemThreadService().submit(new ComputeInventoryDataSummaryRunnable("totalCount1", rawi, inventoryCountDataMap,this, row, column,new Date()));
                        return "Analyzing...";
                    }else {
                        // The Double is cut to a whole number, e.g. 12.9 becomes 12.
                        return cValuefx.longValue();
                    }

                case 2:
                    Double cValuerx = inventoryCountDataMap.get("totalCount2");
                    if(cValuerx == null) {
                        SumSalesPackForDateOperation.SumRawMatCurrentInventoryProjectionPriceOperation rawi = new SumSalesPackForDateOperation.SumRawMatCurrentInventoryProjectionPriceOperation();
                        UIContext.get().getSystemThreadService().submit(new ComputeInventoryDataSummaryRunnable("totalCount2", rawi, inventoryCountDataMap,this, row, column,new Date()));
                        return "Analyzing...";
                    }else {
                        // Raw-material volume keeps its fraction and is shown through
                        // formatDouble.
                        return formatDouble(cValuerx);
                    }

                case 3 :
                    Long cValue = inventoryDataMap.get("totalSales");
                    if(cValue == null) {
                        CountingDataOperation summer = new SumSalesPackForDateOperation.SumCurrentInventoryProjectionPriceOperation();
                        UIContext.get().getSystemThreadService().submit(new ComputeInventoryDataSummaryRunnable("totalSales", summer, inventoryDataMap,this, row, column,new Date()));
                        return "Analyzing...";
                    }else {
                        return CommonMathsUtil.formatToFinanceStandard(cValue);
                    }

                case 4 :
                    Long cValue1 = inventoryDataMap.get("totalCost");
                    if(cValue1 == null) {
                        CountingDataOperation summer = new SumSalesPackForDateOperation.SumCurrentInventoryCostPriceOperation();
                        UIContext.get().getSystemThreadService().submit(new ComputeInventoryDataSummaryRunnable("totalCost", summer, inventoryDataMap,this, row, column, new Date()));
                        return "Analyzing...";
                    }else {
                        return CommonMathsUtil.formatToFinanceStandard(cValue1);
                    }

                 case 5 :
                    // Not cached: each read of this cell runs the sum again on the calling thread
                    // and returns the Double unformatted; row 6 behaves the same.
                    SummingDataOperation summer = new SumSalesPackForDateOperation.SumAllNewStockForDateOperation(endDate);
                    Double cValue2 = summer.operate();
                    return cValue2;
                case 6 :
                    summer = new SumSalesPackForDateOperation.SumSalesSoldTodayPackAllTimeOperation(endDate);
                    cValue2 =summer.operate();
                    return cValue2;
                 case 7 :
                    // Passes 80 as the contribution threshold for the range; the size of the
                    // returned list is taken as the count of top-contributing SKUs.
                    ListShopItemsAccordingToSoldOperation.ReportOfSalesContributionToPercentageByProducts analysis = new ListShopItemsAccordingToSoldOperation.ReportOfSalesContributionToPercentageByProducts(startDate,endDate, 80d);
                    List <ShopItemView> itemstop =analysis.operate();
                    Long topContribs = (long) itemstop.size();
                    Long totalSku = new ListShopItemsForInventoryOperation.CountItemsOperation().operate();
                    // The percentage comes from the shared maths helper, given the total SKU count
                    // and the top count; both queries run again on every read of this cell.
                    Double perfVal = CommonMathsUtil.calculatePercentXValueofYTotal(totalSku,topContribs);
                    return ""+perfVal+"% of SKUs contrib. 80% of revenue";


            }
        }
        // Reached only for column 1 rows beyond 7.
        return "";
    }

    @Override
    public Class getColumnClass(int column) {
        return String.class;
    }

    public String getColumnName(int column) {
        if(column ==0) return "Title";
        return "Value";
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }



}

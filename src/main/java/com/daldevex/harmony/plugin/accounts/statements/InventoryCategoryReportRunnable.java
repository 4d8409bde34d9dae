/*
 * Computes one period's column of the inventory category report. run registers a new synchronized
 * map for the period in the shared reportDataMap, wraps it in a FinancialReportList tied to the
 * table model and column, and adds a header row named after the period. It then walks the
 * categories in list order. For each category it loads the entity by id and category class, picks
 * the sales sum, units count or profit query for that level according to qtype, and appends one
 * indented row. After the loop it notifies the listener with the period, so the listener hears
 * only once every row for it has been added.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.plugin.accounts.statements.charting.AbstractChartCollectionManager;
import com.daldevex.salespoint.audit.incoming.SumSalesPackForDateOperation;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.inventory.Category;
import com.daldevex.salespoint.operations.accounts.finance.ISKey;
import com.daldevex.salespoint.operations.inventory.analysis.StoreAnalysisOperations;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InventoryCategoryReportRunnable implements Runnable {

    /**
     * All state comes from the constructor. run writes into reportDataMap, and through
     * FinancialReportList into model, and it iterates categories as the same list object the
     * caller passed in, so that list must not change while run is in progress.
     */
    private final DateDimension monthlyReportTime;
    private final Map<DateDimension, Map<Integer, ISKey>> reportDataMap;
    private final ContextTableModel model;
    private final int column;
    private final int row;
    private final List<Category> categories;
    private ReportProcessingReadyListener ireportListener;
    private InventoryFinancialReportRunnable.QueryType qtype;
    private AbstractChartCollectionManager collections;

    public InventoryCategoryReportRunnable(DateDimension monthlyReportTime, Map<DateDimension, Map<Integer, ISKey>> reportDataMap, ContextTableModel model, int column, int row, List<Category> listCategories, ReportProcessingReadyListener ireportListener,InventoryFinancialReportRunnable.QueryType qtype,
                                           AbstractChartCollectionManager collections) {
        this.monthlyReportTime = monthlyReportTime;
        this.reportDataMap = reportDataMap;
        this.model = model;
        this.column = column;
        this.row = row;
        this.categories = listCategories;
        this.ireportListener = ireportListener;
        this.qtype = qtype;
        this.collections = collections;
    }

    @Override
    public void run() {

        // The map goes into reportDataMap before any rows exist, so a reader of reportDataMap
        // during run may see it partly filled. Collections.synchronizedMap makes each single call
        // on the map synchronized on the wrapper.
        Map<Integer, ISKey> keyMaps = Collections.synchronizedMap(new HashMap<>());
        reportDataMap.put(this.monthlyReportTime, keyMaps);
        // Rows are added through FinancialReportList, which is given the map, column and model,
        // rather than being put straight into keyMaps.
        List<ISKey> isList = new FinancialReportList(keyMaps, column, model);
        Date startDate = monthlyReportTime.getStartDate();
        Date endDate = monthlyReportTime.getEndDate();
        // Header row with the period's toString text and bold style. It passes 0 in the position
        // where every category row below passes 2.
        isList.add(new ISKey(monthlyReportTime.toString(), true, "padding:5px;font-weight:bold;", 0,startDate,endDate));
        // These running totals only grow at level 6, the individual shop items. Category rows at
        // levels 1 to 5 never add to them.
        long totalSoldPrices = 0;
        Double totalUnits = 0D;
        long totalProfits = 0;
        long totalReturns = 0;
        Map<Category, Long> costs = new HashMap<>();
        // Levels are tested with separate if statements. A category whose level is not 1 to 6 adds
        // no row, and rows appear in the same order as the categories list.
        for (Category qItem : categories) {
            Long itemId = qItem.getId();
            Class itemClass = qItem.getCategoryClass();
            // The per-category values start from zero on every iteration, and only the one
            // matching qtype is filled in.
            Long totalSales = 0L;
            Double countUnits = 0D;
            Long costPrices = 0L;
            ShopAccountType ssa = ShopAccountType.INVENTORY_ACCOUNT;

            if (qItem.getLevel() == 1) {

                // The loaded object is cast to the level's entity type: HumanType here, then
                // ItemType, ItemLabel, ItemColor, ItemSize and ShopItem below. A category whose
                // class loads another type fails with ClassCastException, and run then ends
                // without notifying the listener.
                HumanType ht = (HumanType) new DefaultLoadByIdentityOperation(itemId, itemClass).operate();
                // The indent grows by 3px per level. Level 1 gives 10 + 1*3 = 13px, then level 2
                // gives 16, level 3 gives 19, level 4 gives 22 and level 5 gives 25.
                int marginW = 10 + (qItem.getLevel() * 3);
                // A null qtype makes the switch throw NullPointerException. A value other than
                // SALES, UNITS or PROFIT matches no case and adds no row.
                switch (qtype){
                    case SALES:
                        StoreAnalysisOperations.SumUpAllSalesForPackUnderHumanTypeBetweenDatesOperation sumSalesForCat1 = new StoreAnalysisOperations.SumUpAllSalesForPackUnderHumanTypeBetweenDatesOperation(ht, startDate, endDate);
                        totalSales = sumSalesForCat1.operate();
                        // Level-1 rows are the only bold ones; levels 2 to 6 use
                        // font-weight:normal.
                        isList.add(new ISKey(ssa, qItem.getCategoryDescription(), totalSales, "padding:5px;margin-left:" + marginW + "px;font-weight:bold;", 2,startDate,endDate));

                        break;
                    case UNITS:
                        StoreAnalysisOperations.CountUpAllSalesForPackUnderHumanTypeBetweenDatesOperation countUnitsOPs = new StoreAnalysisOperations.CountUpAllSalesForPackUnderHumanTypeBetweenDatesOperation(ht, startDate, endDate);
                        countUnits = countUnitsOPs.operate();
                        // Unit rows pass the Double count and use the ISKey overload with a
                        // trailing true. Money rows use the Long overload without it.
                        isList.add(new ISKey(ssa, qItem.getCategoryDescription(), countUnits, "padding:5px;margin-left:" + marginW + "px;font-weight:bold;", 2,startDate,endDate,true));

                        break;
                    case PROFIT:
                        StoreAnalysisOperations.SumUpAllSalesForPackUnderHumanTypeBetweenDatesOperation sumSalesForCat12 = new StoreAnalysisOperations.SumUpAllSalesForPackUnderHumanTypeBetweenDatesOperation(ht, startDate, endDate);
                        totalSales = sumSalesForCat12.operate();
                        // The cost sum takes only the HumanType and no dates, so the row is period
                        // sales minus a cost total not limited to startDate..endDate. For example,
                        // sales of 5000 and costs of 3000 give 2000, and costs above sales give a
                        // negative row.
                        StoreAnalysisOperations.SumUpAllCostPricesUnderHumanTypeOperation sunCostsOps = new StoreAnalysisOperations.SumUpAllCostPricesUnderHumanTypeOperation(ht);
                        costPrices = sunCostsOps.operate();
                        // The subtraction unboxes both Longs, so a null result from either
                        // operation throws NullPointerException.
                        isList.add(new ISKey(ssa, qItem.getCategoryDescription(), totalSales-costPrices, "padding:5px;margin-left:" + marginW + "px;font-weight:bold;", 2,startDate,endDate));

                        break;
                }

            }
            if (qItem.getLevel() == 2) {
                // Runs the same three queries as level 1, but against the ItemType and with normal
                // weight at a 16px indent.
                ItemType ht = (ItemType) new DefaultLoadByIdentityOperation(itemId, itemClass).operate();
                int marginW = 10 + (qItem.getLevel() * 3);
                switch (qtype){
                    case SALES:
                        StoreAnalysisOperations.SumUpAllSalesForPackUnderItemTypeBetweenDatesOperation sumSalesForCat1 = new StoreAnalysisOperations.SumUpAllSalesForPackUnderItemTypeBetweenDatesOperation(ht, startDate, endDate);
                        totalSales = sumSalesForCat1.operate();
                        isList.add(new ISKey(ssa, qItem.getCategoryDescription(), totalSales, "padding:5px;margin-left:" + marginW + "px;font-weight:normal;", 2,startDate,endDate));
                        break;
                    case UNITS:
                        StoreAnalysisOperations.CountUpAllSalesForPackUnderItemTypeBetweenDatesOperation countUnitsOPs = new StoreAnalysisOperations.CountUpAllSalesForPackUnderItemTypeBetweenDatesOperation(ht, startDate, endDate);
                        countUnits = countUnitsOPs.operate();
                        isList.add(new ISKey(ssa, qItem.getCategoryDescription(), countUnits, "padding:5px;margin-left:" + marginW + "px;font-weight:normal;", 2,startDate,endDate,true));
                        break;
                    case PROFIT:
                        StoreAnalysisOperations.SumUpAllSalesForPackUnderItemTypeBetweenDatesOperation sumSalesForCat12 = new StoreAnalysisOperations.SumUpAllSalesForPackUnderItemTypeBetweenDatesOperation(ht, startDate, endDate);
                        totalSales = sumSalesForCat12.operate();
                        // As at level 1, the cost sum takes only the ItemType and not the dates.
                        StoreAnalysisOperations.SumUpAllCostPricesUnderItemTypeOperation sunCostsOps = new StoreAnalysisOperations.SumUpAllCostPricesUnderItemTypeOperation(ht);
                        costPrices = sunCostsOps.operate();
                        isList.add(new ISKey(ssa, qItem.getCategoryDescription(), totalSales-costPrices, "padding:5px;margin-left:" + marginW + "px;font-weight:normal;", 2,startDate,endDate));
                        break;
                }
            }
            if (qItem.getLevel() == 3) {
                // ItemLabel rows are indented 19px. Their profit case again subtracts an undated
                // cost sum from period sales.
                ItemLabel ht = (ItemLabel) new DefaultLoadByIdentityOperation(itemId, itemClass).operate();
                int marginW = 10 + (qItem.getLevel() * 3);
                switch (qtype){
                    case SALES:
                        StoreAnalysisOperations.SumUpAllSalesForPackUnderItemLabelBetweenDatesOperation sumSalesForCat1 = new StoreAnalysisOperations.SumUpAllSalesForPackUnderItemLabelBetweenDatesOperation(ht, startDate, endDate);
                        totalSales = sumSalesForCat1.operate();
                        isList.add(new ISKey(ssa, qItem.getCategoryDescription(), totalSales, "padding:5px;margin-left:" + marginW + "px;font-weight:normal;", 2,startDate,endDate));
                        break;
                    case UNITS:
                        StoreAnalysisOperations.CountUpAllSalesForPackUnderItemLabelBetweenDatesOperation countUnitsOPs = new StoreAnalysisOperations.CountUpAllSalesForPackUnderItemLabelBetweenDatesOperation(ht, startDate, endDate);
                        countUnits = countUnitsOPs.operate();
                        isList.add(new ISKey(ssa, qItem.getCategoryDescription(), countUnits, "padding:5px;margin-left:" + marginW + "px;font-weight:normal;", 2,startDate,endDate,true));
                        break;
                    case PROFIT:
                        StoreAnalysisOperations.SumUpAllSalesForPackUnderItemLabelBetweenDatesOperation sumSalesForCat12 = new StoreAnalysisOperations.SumUpAllSalesForPackUnderItemLabelBetweenDatesOperation(ht, startDate, endDate);
                        totalSales = sumSalesForCat12.operate();
                        StoreAnalysisOperations.SumUpAllCostPricesUnderItemLabelOperation sunCostsOps = new StoreAnalysisOperations.SumUpAllCostPricesUnderItemLabelOperation(ht);
                        costPrices = sunCostsOps.operate();
                        isList.add(new ISKey(ssa, qItem.getCategoryDescription(), totalSales-costPrices, "padding:5px;margin-left:" + marginW + "px;font-weight:normal;", 2,startDate,endDate));
                        break;
                }
            }
            if (qItem.getLevel() == 4) {
                // ItemColor rows are indented 10 + 4*3 = 22px.
                ItemColor ht = (ItemColor) new DefaultLoadByIdentityOperation(itemId, itemClass).operate();
                int marginW = 10 + (qItem.getLevel() * 3);
                switch (qtype){
                    case SALES:
                        StoreAnalysisOperations.SumUpAllSalesForPackUnderItemColorBetweenDatesOperation sumSalesForCat1 = new StoreAnalysisOperations.SumUpAllSalesForPackUnderItemColorBetweenDatesOperation(ht, startDate, endDate);
                        totalSales = sumSalesForCat1.operate();
                        isList.add(new ISKey(ssa, qItem.getCategoryDescription(), totalSales, "padding:5px;margin-left:" + marginW + "px;font-weight:normal;", 2,startDate,endDate));
                        break;
                    case UNITS:
                        StoreAnalysisOperations.CountUpAllSalesForPackUnderItemColorBetweenDatesOperation countUnitsOPs = new StoreAnalysisOperations.CountUpAllSalesForPackUnderItemColorBetweenDatesOperation(ht, startDate, endDate);
                        countUnits = countUnitsOPs.operate();
                        isList.add(new ISKey(ssa, qItem.getCategoryDescription(), countUnits, "padding:5px;margin-left:" + marginW + "px;font-weight:normal;", 2,startDate,endDate,true));
                        break;
                    case PROFIT:
                        StoreAnalysisOperations.SumUpAllSalesForPackUnderItemColorBetweenDatesOperation sumSalesForCat12 = new StoreAnalysisOperations.SumUpAllSalesForPackUnderItemColorBetweenDatesOperation(ht, startDate, endDate);
                        totalSales = sumSalesForCat12.operate();
                        StoreAnalysisOperations.SumUpAllCostPricesUnderItemColorOperation sunCostsOps = new StoreAnalysisOperations.SumUpAllCostPricesUnderItemColorOperation(ht);
                        costPrices = sunCostsOps.operate();
                        isList.add(new ISKey(ssa, qItem.getCategoryDescription(), totalSales-costPrices, "padding:5px;margin-left:" + marginW + "px;font-weight:normal;", 2,startDate,endDate));
                        break;
                }
            }
            if (qItem.getLevel() == 5) {
                // ItemSize rows are indented 25px, the deepest of levels 1 to 5.
                ItemSize ht = (ItemSize) new DefaultLoadByIdentityOperation(itemId, itemClass).operate();
                int marginW = 10 + (qItem.getLevel() * 3);
                switch (qtype){
                    case SALES:
                        StoreAnalysisOperations.SumUpAllSalesForPackUnderItemSizeBetweenDatesOperation sumSalesForCat1 = new StoreAnalysisOperations.SumUpAllSalesForPackUnderItemSizeBetweenDatesOperation(ht, startDate, endDate);
                        totalSales = sumSalesForCat1.operate();
                        isList.add(new ISKey(ssa, qItem.getCategoryDescription(), totalSales, "padding:5px;margin-left:" + marginW + "px;font-weight:normal;", 2,startDate,endDate));
                        break;
                    case UNITS:
                        StoreAnalysisOperations.CountUpAllSalesForPackUnderItemSizeBetweenDatesOperation countUnitsOPs = new StoreAnalysisOperations.CountUpAllSalesForPackUnderItemSizeBetweenDatesOperation(ht, startDate, endDate);
                        countUnits = countUnitsOPs.operate();
                        isList.add(new ISKey(ssa, qItem.getCategoryDescription(), countUnits, "padding:5px;margin-left:" + marginW + "px;font-weight:normal;", 2,startDate,endDate,true));
                        break;
                    case PROFIT:
                        StoreAnalysisOperations.SumUpAllSalesForPackUnderItemSizeBetweenDatesOperation sumSalesForCat12 = new StoreAnalysisOperations.SumUpAllSalesForPackUnderItemSizeBetweenDatesOperation(ht, startDate, endDate);
                        totalSales = sumSalesForCat12.operate();
                        StoreAnalysisOperations.SumUpAllCostPricesUnderItemSizeOperation sunCostsOps = new StoreAnalysisOperations.SumUpAllCostPricesUnderItemSizeOperation(ht);
                        costPrices = sunCostsOps.operate();
                        isList.add(new ISKey(ssa, qItem.getCategoryDescription(), totalSales-costPrices, "padding:5px;margin-left:" + marginW + "px;font-weight:normal;", 2,startDate,endDate));
                        break;
                }
            }
            if (qItem.getLevel() == 6) {
                // Level 6 is a single shop item. Its queries take the loaded item's id rather than
                // the entity, so a null load result would throw NullPointerException at
                // ht.getId().
                ShopItem ht = (ShopItem) new DefaultLoadByIdentityOperation(itemId, itemClass).operate();
                // Level 6 indents by 2px per level instead of 3, giving 10 + 6*2 = 22px, the same
                // indent as level 4.
                int marginW = 10 + (qItem.getLevel() * 2);
                switch (qtype) {
                    case SALES:

                        Long amountSold = new SumSalesPackForDateOperation.SumSalesSoldPackPriceBtwDatesForItemOperation(ht.getId(), startDate, endDate).operate();
                        // Only level-6 figures feed the running totals. The += unboxes amountSold,
                        // so a null sum throws NullPointerException.
                        totalSoldPrices += amountSold;
                        isList.add(new ISKey(ssa, qItem.getCategoryDescription(), amountSold, "padding:5px;margin-left:" + marginW + "px;font-weight:normal;", 2,startDate,endDate));
                        break;
                    case UNITS:
                        Double unitsSold = new SumSalesPackForDateOperation.CountSoldPackPriceBtwDatesForItemOperation(ht.getId(), startDate, endDate).operate();
                        totalUnits += unitsSold;
                        isList.add(new ISKey(ssa, qItem.getCategoryDescription(), unitsSold, "padding:5px;margin-left:" + marginW + "px;font-weight:normal;", 2,startDate,endDate,true));
                        break;
                    case PROFIT:

                        // Profit here comes from one dated operation per item, rather than from
                        // sales minus an undated cost sum as at levels 1 to 5.
                        Long profits = new StoreAnalysisOperations.CalculateProfitForPackBetweenDatesOperation(ht.getId(), startDate, endDate).operate();
                        totalProfits += profits;
                        isList.add(new ISKey(ssa, qItem.getCategoryDescription(), profits, "padding:5px;margin-left:" + marginW + "px;font-weight:normal;", 2,startDate,endDate));
                        break;
                }
            }


        }

        // Notification happens once, after every category has been processed, on the thread
        // running run. With a null listener the rows are still added but no callback is made.
        if (ireportListener != null) {
            ireportListener.onReportReady(monthlyReportTime);
        }
    }
}

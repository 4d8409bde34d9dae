/*
 * Builds an inventory summary bar by adding labelled rows through the inherited add*Info methods.
 * The rows are the inventory account's net balance at the start of the start day and at end, the
 * opening-minus-closing change, a projected sales value from current inventory, the stock added on
 * start, and the quantity sold as of the call's own time. The start and end fields hold the dates
 * used. A second path, buildAnalysis, compares average daily sales across two months and adds a
 * percentage row when the earlier month's average is positive.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.plugin.basicmodels.DataLayoutModel;
import com.daldevex.salespoint.audit.incoming.SumSalesPackForDateOperation;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.sales.SalesSummingOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.List;

public class InventorySummaryBarModel extends DataLayoutModel {

    /**
     * Both start and end default to the moment the model is constructed, and nothing in this class
     * changes them. So by default the opening and closing figures refer to the same day.
     */
    private Date start = new Date();
    private Date end = new Date();
    /**
     * A null list marks the model as covering every item; buildInventorySummary turns that into
     * allItems = true.
     */
    private List<ShopItemView> itemsInView;
    private boolean allItems;

    public InventorySummaryBarModel(boolean rowType) {
        super(rowType);
        itemsInView = null;
    }

    public InventorySummaryBarModel(boolean rowType, List<ShopItemView> itemsInView) {
        super(rowType);
        this.itemsInView = itemsInView;
    }

    public DataLayoutModel getDataModel() {
        return this;
    }

    private void buildAnalysis(Date start, Date end) {

        //Compare the average sales of the month of start with the previous month

        //Get the month name of start
        String monthName = CommonDateUtils.getMonthNameForPresentDate(start);

        //Get ends of The Month
        Date endDate = CommonDateUtils.getLastDateForMonth(monthName);
        Date startDate = CommonDateUtils.getFirstDateForMonth(monthName);

        SalesSummingOperation.AverageSalesOverPeriod avgSales = new SalesSummingOperation.AverageSalesOverPeriod(startDate, endDate);
        Double val = avgSales.operate();

        // Steps back one day from start, and that day's month becomes the comparison month. For
        // start on 1 March this gives a day in February; for start on 15 March it gives 14 March,
        // which is still March.
        Date prevDate = CommonDateUtils.nextNDaysFromDate(start, -1);

        String lastMonth = CommonDateUtils.getMonthNameForPresentDate(prevDate);
        //Get ends of Last Month
        Date endDatelastMonth = CommonDateUtils.getLastDateForMonth(lastMonth);
        Date startDatelastMonth = CommonDateUtils.getFirstDateForMonth(lastMonth);

        SalesSummingOperation.AverageSalesOverPeriod avgSaleslastMonth = new SalesSummingOperation.AverageSalesOverPeriod(startDatelastMonth, endDatelastMonth);
        Double vallastMonth = avgSaleslastMonth.operate();

        // The positive check keeps the relative change from dividing by zero. For example, a
        // current average of 120 against 100 gives diff = 0.2.
        if (vallastMonth > 0) {
            Double diff = (val - vallastMonth) / vallastMonth;
            // A BigDecimal built from a double holds the exact binary value, so the scale of 2
            // with HALF_UP reduces it to two places. For example, 0.2 becomes 0.20.
            BigDecimal bigdiff = new BigDecimal(diff);
            bigdiff = bigdiff.setScale(2, RoundingMode.HALF_UP);
            addLabelInfo("Avg. Daily Sales Rate", "" + bigdiff.toString() + ", Up By " + diff + "%");
        }
    }

    public final void buildInventorySummary() {
        if (itemsInView == null) {
            allItems = true;
        }

        Date cuurentDate = end;
        // The opening balance is taken from midnight at the start of the start day, while the
        // closing balance uses the end instant itself.
        Date startOfDay = CommonDateUtils.beginningOfTheDayFromMidnight(start);
        Long openingInventory = 0l, endInventory = 0l, currentProjection = 0l;

        openingInventory = new AccountsManager.SumNetBalanceForAccountOperation(ShopAccountType.INVENTORY_ACCOUNT, startOfDay).operate();
        endInventory = new AccountsManager.SumNetBalanceForAccountOperation(ShopAccountType.INVENTORY_ACCOUNT, cuurentDate).operate();

        currentProjection = new SumSalesPackForDateOperation.SumCurrentInventoryProjectionPriceOperation().operate();

        addCashLabelInfo(L.say("Opening Stock (#1)", CommonDateUtils.formatDate3(start)), openingInventory);
        addCashLabelInfo(L.say("Closing Stock (#1)", CommonDateUtils.formatDate3(end)), endInventory);
        // The change is opening minus closing, so a fall in stock shows as positive. For example,
        // 500 opening and 350 closing gives 150.
        addCashLabelInfo(L.say("Changes ", ""), (openingInventory-endInventory));
        addCashLabelInfo(L.say("Total Sales Expectation From Inventory",""), currentProjection);

        Double totalArrivalToday = new SumSalesPackForDateOperation.SumAllNewStockForDateOperation(start).operate();
        addNumberInfo(L.say("Total Stock Added (#1)", CommonDateUtils.formatDate3(end)), totalArrivalToday);

        // Sold quantity is computed against a fresh current date, independent of the start and end
        // fields.
        Double totalSoldToday = new SumSalesPackForDateOperation.SumSalesSoldTodayPackAllTimeOperation(new Date()).operate();

        addNumberInfo(L.say("Total Sold (#1)", CommonDateUtils.formatDate3(end)), totalSoldToday);

    }
}

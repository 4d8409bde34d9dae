/*
 * Collects, for one shop item, how many units sold on each day of a date range. CommonDateUtils
 * expands the start and end dates into a list of days. Each day is then passed as both the start
 * and the end of a CountSoldItemBtwDatesOperation, and the day's total is stored in a map keyed by
 * that day.
 */
package com.daldevex.salespoint.operations.store;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.inventory.flows.StockFlowOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;

public class ComputeMovingAverageForItemOperation extends AbstractReadDataOperation<Double> {

    private ShopItemView item;
    private Date startdate;
    private Date enddate;

    public ComputeMovingAverageForItemOperation(ShopItemView item, Date startdate, Date enddate) {
        this.item = item;
        this.startdate = startdate;
        this.enddate = enddate;
    }

    @Override
    public Double performBusiness(EntityManager em) throws Exception {
        List<Date> dateSeries = CommonDateUtils.getAllDaysInPeriod(startdate, enddate);
        Map<Date, Double> timeSeries = new HashMap<Date, Double>();
        for (Date dateSery : dateSeries) {
            // The daily count is started with operate() and is not handed the EntityManager passed
            // to performBusiness; a range of N days makes N separate queries.
            Double totalSold = new StockFlowOperation.CountSoldItemBtwDatesOperation(item.getItemId(), dateSery, dateSery).operate();
            timeSeries.put(dateSery, totalSold);
        }
        return 0.0;

    }
}

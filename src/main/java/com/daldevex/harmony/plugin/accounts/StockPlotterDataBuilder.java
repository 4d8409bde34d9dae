/*
 * Turns balance sheets posted in a date range into a per-day share price series for plotting.
 * Price is total equity, taken as a whole number, divided by the configured ordinary share units
 * and rounded half-up to two decimals; equity 2,500,000 over the 1,000,000 fallback units gives
 * 2.50.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.harmony.HADataBinder;
import com.daldevex.salespoint.entities.BalanceSheet;
import com.daldevex.salespoint.operations.accounts.SharesManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jfree.data.time.Day;
import org.jfree.data.time.RegularTimePeriod;

public class StockPlotterDataBuilder {

    public Map<RegularTimePeriod,Double> getStockPlots(Date start,Date end){
    	Map<RegularTimePeriod,Double> stockperiodMap=new HashMap<RegularTimePeriod, Double>();
    	List<BalanceSheet> allSheet=(List) new SharesManager.ListBalanceSheetForDateRange(start,end).operate();
    	long sharesUnit=Long.parseLong(HADataBinder.get("ordinary.shares.units","1000000"));
    	for(BalanceSheet balanceSheet:allSheet){
    		// divide equity by share units
    		Double stockPrice=new Double(balanceSheet.getTotalEquity().longValue())/new Double(sharesUnit);
    		BigDecimal big=new BigDecimal(stockPrice);
    		big=big.setScale(2, RoundingMode.HALF_UP);
    		// Sheets posted on the same day share one key, so the later one in the list wins.
    		stockperiodMap.put(new Day(balanceSheet.getPostTime()), big.doubleValue());
    	}
        return stockperiodMap;
    	
    }
}

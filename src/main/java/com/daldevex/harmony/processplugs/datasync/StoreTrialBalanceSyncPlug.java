/*
 * Uploads trial-balance data for each calendar day between the constructor's start and end dates.
 * For each day it lists the account entries whose entryTime lies within that day's bounds, passes
 * them to generateTrialBalanceSyncList, and syncs each TrialBalanceWrapperObject that method
 * returns. The method also fills per-account-type debit and credit totals in instance fields, so
 * one instance should not run two days at once. The result is true only if every sync call
 * succeeded.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.processplugs.automanager.wrappers.TrialBalanceWrapperObject;
import com.daldevex.salespoint.entities.ShopAccountChart;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;

import javax.persistence.Query;

public class StoreTrialBalanceSyncPlug extends AbstractStoreDataSyncPlug {
	private final Date startDate;
	private final Date endDate;
	
	/**
	 * These totals and maps are replaced on each generateTrialBalanceSyncList call, so they hold
	 * figures for the most recent day only.
	 */
	private EnumMap<ShopAccountType, Long> creditMap;
	private EnumMap<ShopAccountType, Long> debitMap;
	private List<ShopAccountType> accountSet;
	private long totalCredit;
	private long totalDebit;
		
	public StoreTrialBalanceSyncPlug(Date startDate, Date endDate){
		super("STOREACCOUNTS-TYPE-SYNC");
		this.startDate = startDate;
		this.endDate = endDate;
	}
	
	@Override
	public String getEventName() {
		return "Accounts Data Manager";
	}
	
	@Override
	public boolean doSync(HarmonySyncAPIConnector webService, Date runDate, String storeId, SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) {
		boolean out = false;
		int i = 0;
		boolean allSync = true;
		// One entry per day in the period; the loop below issues one query for each day.
		List<Date> datys = CommonDateUtils.getAllDaysInPeriod(startDate, endDate);

		setProcessTotalIndex(datys.size());
		setProcessStartIndex(0);		
		for(Date daty:datys){
			AccountsManager.ListAllEntriesForAllTodayAccount flowOps = new AccountsManager.ListAllEntriesForAllTodayAccount(daty);
			// Post-increment reports the index before counting, so three days report 0, 1 and 2.
			setProcessCurrentIndex(i++);
			// reset comes before the where condition and parameter are set, for a fresh query on
			// each day.
			flowOps.reset();
			// These bounds are final because the anonymous Parameter below captures them.
			final Date startToday = CommonDateUtils.beginningOfTheDayFromMidnight(daty);
			final Date endToday = CommonDateUtils.endOfTheDayFromMidnight(daty);
			flowOps.setWhereCondition("f.entryTime >= :start1 AND f.entryTime <= :end1");
			// Binds the named :start1 and :end1 placeholders from the where clause; the names must
			// match it exactly or the query cannot bind them.
			AbstractReadDataOperation.Parameter param1 = new AbstractReadDataOperation.Parameter(){

				@Override
				public void updateQuery(Query q) {
					q.setParameter("start1", startToday);
					q.setParameter("end1", endToday);
				}
				
			};
			flowOps.addParameter(param1);
			List<ShopAccountChart> charts = flowOps.operate();			
			
			// The day's bounds and store id are passed with the entries.
			List<TrialBalanceWrapperObject> trialBalListForDate = generateTrialBalanceSyncList(charts, startToday, endToday, storeId);
			for(TrialBalanceWrapperObject trialBalance:trialBalListForDate){
				SpikeResponseMap resp = trialBalance.sync(webService);
				allSync = allSync && resp.isSuccess();
				if(resp.isSuccess()){
					this.setMessage("Trial Balance Updated Successfully...-"+resp);
				}else{
					this.setMessage("Failed To Sync Trial Balance Data..."+resp);
				}				
			}			
		}
		out = allSync;
		return out;
	}
	
	/**
	 * Sums the credit and debit amounts over all given entries and, per account type, into
	 * creditMap and debitMap, while recording each type once in accountSet. Every call first
	 * resets that shared state.
	 */
	public List<TrialBalanceWrapperObject> generateTrialBalanceSyncList(List<ShopAccountChart> charts, Date start, Date endDate,
			String storeId) {
		// Zeroed on each call so one day's totals never carry into the next day.
		totalCredit = 0;
		totalDebit = 0;
		accountSet = new ArrayList<>();
		debitMap = new EnumMap<ShopAccountType, Long>(ShopAccountType.class);
		creditMap = new EnumMap<ShopAccountType, Long>(ShopAccountType.class);
		List<TrialBalanceWrapperObject> trialList = new ArrayList<>();
		for(ShopAccountChart chart : charts) {
			totalCredit = totalCredit + chart.getCreditAmount();
			totalDebit =totalDebit + chart.getDebitAmount();
				// The first entry for a type stores its amount, and later ones add to it: debits
				// of 100 and 50 for one type leave 150 under that key.
				if(debitMap.containsKey(chart.getAccountHeader())) {
					Long debitVal = debitMap.get(chart.getAccountHeader());
					debitMap.put(chart.getAccountHeader(),
							debitVal + chart.getDebitAmount());
				}else {
					debitMap.put(chart.getAccountHeader(), chart.getDebitAmount());
				}
		
				if(creditMap.containsKey(chart.getAccountHeader())) {
					Long creditVal = creditMap.get(chart.getAccountHeader());
					creditMap.put(chart.getAccountHeader(),
							creditVal + chart.getCreditAmount());
				}else {
					creditMap.put(chart.getAccountHeader(), chart.getCreditAmount());
				}
				
				// The list keeps each account type once, in the order it is first met in the
				// entries.
				if(!accountSet.contains(chart.getAccountHeader())) {
					accountSet.add(chart.getAccountHeader());
				}
		}
		
		return trialList;
		
	}
}

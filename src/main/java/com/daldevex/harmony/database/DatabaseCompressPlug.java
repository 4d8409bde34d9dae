/*
 * Collapses each day of account chart rows into one summary row per account type, for every day
 * from CommonDateUtils.nextNYears(-1) up to now. For each day it reads all rows, sums the debit
 * and credit amounts per account header, deletes the day's rows, and saves one new row per header
 * in cardinal-index order. Progress goes through the inherited setProcess* and setMessage fields,
 * and each model.fireTableCellUpdated(row, col) call asks the table to redraw this plug's cell.
 * After the last day it reports completion and ends the JVM.
 */
package com.daldevex.harmony.database;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.ShopAccountChart;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.operations.accounts.AccountsManager.AccountMode;
import com.daldevex.salespoint.operations.accounts.AccountsManager.TrialBalanceObject;
import com.daldevex.salespoint.operations.accounts.DeleteAllShopAccountsForDateOperation;
import com.daldevex.salespoint.operations.accounts.ListAllShopAccountForDateOperation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;

public class DatabaseCompressPlug extends AbstractSpikeActivityPlug {

	@Override
	public String getPlugName() {
		return "Database Defragmentation and Shrinking Tool";
	}

	@Override
	public void computeUpdate(SpikeActivityPlugExecutorModel model, int row, int col) throws Exception {
		this.setStarted(Boolean.TRUE);

		//Show total days in the periods and follow as you process
		List<Date> daysPast = CommonDateUtils.getAllDaysInPeriod(CommonDateUtils.nextNYears(-1), new Date());
		long dayIndex = 0;
		this.setProcessTotalIndex(daysPast.size());
		this.setProcessStartIndex(0);

		for (Date date : daysPast) {
			// A list used as an ordered set: the contains check below keeps each header once, and
			// the later sort fixes the rebuild order.
			List<ShopAccountType> accountSet = new ArrayList<ShopAccountType>();

			model.fireTableCellUpdated(row, col);
			// Both maps are created fresh for each day, so totals never carry over from one date
			// into the next.
			Map<ShopAccountType, Long> debitMap = new EnumMap<ShopAccountType, Long>(ShopAccountType.class);
			Map<ShopAccountType, Long> creditMap = new EnumMap<ShopAccountType, Long>(ShopAccountType.class);

			this.setProcessCurrentIndex(++dayIndex);
			model.fireTableCellUpdated(row, col);

			List<TrialBalanceObject> trialBalances = new ArrayList<TrialBalanceObject>();

			ListAllShopAccountForDateOperation accOps = new ListAllShopAccountForDateOperation(date);
			List<ShopAccountChart> accList = accOps.operate();
			this.setMessage("Compressing Accounts..." + date + ", Found " + accList.size() + " records");
			long recordIndex = 0;
			// The progress total now counts this day's records, so the bar restarts at zero for
			// each date.
			this.setProcessTotalIndex(accList.size());
			this.setProcessStartIndex(0);
			for (ShopAccountChart acrh : accList) {
				this.setProcessCurrentIndex(++recordIndex);
				model.fireTableCellUpdated(row, col);

				// The first row for a header seeds its total and later rows add to it; debits of
				// 100 and 250 under one header give 350.
				if (debitMap.containsKey(acrh.getAccountHeader())) {
					Long k = debitMap.get(acrh.getAccountHeader());
					debitMap.put(acrh.getAccountHeader(), k + acrh.getDebitAmount());
				} else {
					debitMap.put(acrh.getAccountHeader(), acrh.getDebitAmount());
				}

				if (creditMap.containsKey(acrh.getAccountHeader())) {
					Long k = creditMap.get(acrh.getAccountHeader());
					creditMap.put(acrh.getAccountHeader(), k + acrh.getCreditAmount());
				} else {
					creditMap.put(acrh.getAccountHeader(), acrh.getCreditAmount());
				}

				if (!accountSet.contains(acrh.getAccountHeader())) {
					accountSet.add(acrh.getAccountHeader());
				}
			}

			// Orders headers by getCardinalIndex, so the summary rows are saved lowest index
			// first.
			Collections.sort(accountSet, new Comparator<ShopAccountType>() {

				@Override
				public int compare(ShopAccountType o1, ShopAccountType o2) {
					return Integer.valueOf(o1.getCardinalIndex()).compareTo(o2.getCardinalIndex());
				}
			});

			for (ShopAccountType sType : accountSet) {
				// The debit and credit maps hold every header in accountSet, because all three are
				// filled in the same loop. The object gets the current time, but the saved rows
				// below use the processed date.
				TrialBalanceObject trialBalance = new TrialBalanceObject(sType, debitMap.get(sType), creditMap.get(sType), new Date());
				trialBalances.add(trialBalance);
			}

			//Now lets delete everything for this date
			DeleteAllShopAccountsForDateOperation deleteOps = new DeleteAllShopAccountsForDateOperation(date);
			// Runs only after all of the day's totals are held in trialBalances and before any
			// summary row is saved. An exception from a later save leaves the day with only the
			// rows saved up to that point.
			deleteOps.operate();

			//Lets rebuild all the entries for this day
			for (TrialBalanceObject tObject : trialBalances) {
				Global.log(this, tObject);
				ShopAccountChart shopChart = new ShopAccountChart();
				ShopAccountType accountType = tObject.getsType();
				// Debit is checked last, so when both totals are positive the row is saved as a
				// debit that also carries the credit total. When both are zero it stays a credit
				// with amount 0.
				AccountMode amode = AccountMode.CREDIT;
				//Just Credit or debit?
				if (tObject.getTotalCredit() > 0) {
					amode = AccountMode.CREDIT;
				}

				if (tObject.getTotalDebit() > 0) {
					amode = AccountMode.DEBIT;
				}

				shopChart.setAccountType(accountType);
				shopChart.setAccountHeader(accountType);

				// In the CREDIT case the amount is the plain credit total, so the amount is
				// positive, or zero when both totals are zero.
				switch (amode) {
					case CREDIT:
						shopChart.setCredit(Boolean.TRUE);
						shopChart.setDebit(Boolean.FALSE);
						shopChart.setCreditAmount(tObject.getTotalCredit());
						shopChart.setDebitAmount(0L);
						shopChart.setAmount(tObject.getTotalCredit());
						break;
					case DEBIT:
						shopChart.setCredit(Boolean.FALSE);
						shopChart.setDebit(Boolean.TRUE);
						shopChart.setCreditAmount(tObject.getTotalCredit());
						shopChart.setDebitAmount(tObject.getTotalDebit());
						// Debit rows store a negative amount, so a debit of 500 and a credit of 200
						// give an amount of -300.
						shopChart.setAmount(tObject.getTotalCredit() - tObject.getTotalDebit());
						break;
				}
				// Descriptive and trace fields are blanked or zeroed. Entry time and entry date
				// both take the processed day, so the summary stays on the date it replaces.
				shopChart.setEntryDomainName("");
				shopChart.setAccountId(accountType.getAccountId());
				shopChart.setAccountName(accountType.getDescribeInfo());
				shopChart.setEntryTraceDbId(0L);
				shopChart.setEntryTraceRef("");
				shopChart.setEntryTime(date);
				shopChart.setEntryDate(date);
				shopChart.setCurrentBalance(0L);
				shopChart.setEntryRemarks("");
				shopChart.setShopId(UIContext.get().getLicenseId());
				shopChart.setSynchedOnline(Boolean.FALSE);

				// A single key from generateKey(17) serves as both the entry id and the
				// transaction id of the summary row.
				String entryId = CommonRandomNoUtils.generateKey(17);
				shopChart.setEntryId(entryId);
				shopChart.setTransactionId(entryId);

				DefaultSaveDataOperation ops = new DefaultSaveDataOperation(shopChart);
				ops.operate();

			}

			// Restores the day-level progress total that the per-record loop replaced.
			this.setProcessTotalIndex(daysPast.size());
			this.setProcessCurrentIndex(dayIndex);
			model.fireTableCellUpdated(row, col);

		}
		// Runs once after all days are processed.
		this.setMessage("Executing Log Shreddding...");
		model.fireTableCellUpdated(row, col);
		DatabaseFactory.getSingle().getDefault();
		StringBuilder buf = new StringBuilder();
		buf.append("DELETE FROM HarmonySyncRecord;").append("\n");

		buf.append("DELETE FROM WorkLog;").append("\n");
		this.setMessage("Compacting Database...Please Wait");
		buf.append("SHUTDOWN COMPACT;").append("\n");

		model.fireTableCellUpdated(row, col);

		model.fireTableCellUpdated(row, col);

		this.setMessage("Compacting Completed...");
		this.setComplete(Boolean.TRUE);
		// Ends the whole JVM right after the plug is marked complete, so control never returns to
		// whoever called computeUpdate.
		System.exit(0);
	}

	@Override
	public ImageIcon getIcon() {
		return ImageResources.get().findImageIcon("database32.png");
	}

}

/*
 * Posts daily depreciation expenses for each depreciating shop capital across a date range,
 * logging one row per capital and day. depreciate first loads the capitals and gives any capital
 * without a tracing id a new one, which it saves. For each day it checks whether that capital
 * already has a posting for that date, and calls postCapitalExpense only when none exists.
 * Progress goes to the notifier once per capital-day pair, and the filled DataLayoutModel is
 * returned for display.
 */
package com.daldevex.harmony.plugin.accounts.actions;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.OperationProgressMessageNotifier;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.data.SerialIDGenerator;
import com.daldevex.harmony.plugin.basicmodels.DataLayoutModel;
import com.daldevex.salespoint.entities.ShopCapital;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.accounts.CapitalManager;
import com.daldevex.salespoint.operations.accounts.CreateExpenseFromCapitalOperation;
import com.daldevex.salespoint.operations.accounts.ListAllDepreciatingShopCapitalsOperation;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;

import java.util.Date;
import java.util.List;

public class CapitalDepreciationActionDelegate {
	private final String processName;
	private final Date startdate;
	private final Date endDate;

	/**
	 * The default range starts at the first date of the present month and ends at the date that
	 * nextNDays(-1) returns; depreciate adds today separately.
	 */
	public CapitalDepreciationActionDelegate(String processName) {
		this.processName = processName;
		startdate = CommonDateUtils.getFirstDateForMonth(CommonDateUtils
				.getMonthNameForPresentDate());
		endDate = CommonDateUtils.nextNDays(-1);
	}

	public CapitalDepreciationActionDelegate(String processName, Date startdate,
			Date endDate) {
		this.processName = processName;
		this.startdate = startdate;// user can set this before hand
		this.endDate = endDate;
	}

	/**
	 * Returns the amount posted. It returns zero when the capital is not set to auto-deduct daily,
	 * when its expense class is LOAN (compared ignoring case), or when the expense operation
	 * reports failure. The admin user is loaded fresh on each call and passed to the expense
	 * operation.
	 */
	private Long postCapitalExpense(ShopCapital shopCapital, Date date) {

		Global.log(this, "Capital: "
				+ HADataBinder.expressObjectAsString(shopCapital, ',').toString());
		if (shopCapital.getAutoDeductDaily() && !shopCapital.getClassOfExpense().equalsIgnoreCase("LOAN")) {// take
																											// loan
																											// out
			UserKeys adminUser = new LoadAdminUserOperation()
					.operate();

			CreateExpenseFromCapitalOperation createExp = new CreateExpenseFromCapitalOperation(
					date, shopCapital, adminUser);
			boolean ok = createExp.operate();

			if (ok) {
				return createExp.getPostedAmount();
			}
		}

		return 0l;
	}

	public final DataLayoutModel depreciate(OperationProgressMessageNotifier notifier) {
		DataLayoutModel dModel = new DataLayoutModel(true);
		dModel.setTableTitle("Depreciation Logs: " + processName);

		List<ShopCapital> capitalsToDepreciate = new ListAllDepreciatingShopCapitalsOperation()
				.operate();

		Global.log(this, "Capitals: " + capitalsToDepreciate);
		// depreciate every capital for each day in the period
		List<Date> daysPast = CommonDateUtils.getAllDaysInPeriod(startdate,
				endDate);
		// Today is appended after the range, so each run also covers the present day; the
		// posted-for-date check still applies to it.
		daysPast.add(new Date());// depreciate anything for today
		// Example: a 30-day range plus today, with 4 capitals, gives 31 × 4 = 124 steps. start is
		// passed before it is incremented, so the reported values run from 0 to 123 across both
		// branches.
		int totalJob = daysPast.size() * (capitalsToDepreciate.size());

		int start = 0;
		for (ShopCapital shopCapital : capitalsToDepreciate) {
			// The new id is "1009" followed by the generator's table reference number for the
			// current user and license. The save result is only logged, so depreciation goes on
			// even if that save fails.
			if (shopCapital.getTracingId() == null
					|| shopCapital.getTracingId().isEmpty()) {
				// generate a Tracing ID especially now because we are going to
				// save this Capital with the ID. else records are lost
				SerialIDGenerator idgen = new SerialIDGenerator(ShopCapital.class);
				String id = "1009"+ idgen.getTableReferenceNo(UIContext.get().loadCurrentUser(),
						UIContext.get().getLicense());
				shopCapital.setTracingId(id);
				boolean savedId = new DefaultUpdateDataOperation(shopCapital)
						.operate();
				Global.log(this, "Save Capital State: " + savedId);
			}

			Global.log(this, "Trying to Depreciate: " + shopCapital + ", "
					+ shopCapital.getTracingId());

			for (Date date : daysPast) {
				// A capital and date that already have a posting are skipped. Rerunning an
				// overlapping range therefore does not post the same day twice.
				Boolean hasRun = new CapitalManager.IsCapitalPostedForDate(
						shopCapital, date).operate();
				if (!hasRun.booleanValue()) {
					Global.log(this, "Running Postings For : "
							+ shopCapital.getDescription() + ", "
							+ shopCapital.getClassOfExpense() + " - " + date);
					notifier.putMessage("Depreciating Asset...", totalJob, start++);
					// A zero amount from postCapitalExpense still adds a cash row, so LOAN and
					// non-auto capitals show zero entries.
					Long postedAmount = postCapitalExpense(shopCapital, date);
					dModel.addCashLabelInfo(shopCapital.getClassOfExpense()
							+ " on " + CommonDateUtils.formatDate3(date),
							postedAmount);
				} else {
					Global.log(this, "Ignoring Postings For : "
							+ shopCapital.getDescription() + ", "
							+ shopCapital.getClassOfExpense() + " - " + date);
					notifier.putMessage("Already Depreciated Asset...", totalJob, start++);
					// Skipped days show the capital's current amount, not the amount posted on
					// that day.
					dModel.addLabelInfo(
							shopCapital.getClassOfExpense() + " on "
									+ CommonDateUtils.formatDate3(date),
							"Already Posted. Balance: "
									+ CommonMathsUtil
											.formatToOrdinaryViewable(shopCapital
													.getCurrentAmount()));
				}
			}
		}
		return dModel;
	}

}

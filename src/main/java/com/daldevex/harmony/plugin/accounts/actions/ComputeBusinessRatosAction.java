/*
 * Computes financial ratios for a chosen period by comparing its income statement with that of the
 * equally long period just before it. performAction gets the date range and runs ComputeDataPlug
 * through the dialog manager. It then reads the plug's DataLayoutModel and shows it in a report
 * panel. The plug builds balance sheets at the boundaries of both periods and attaches them to two
 * income statements. It fills the model with the share, tax and price settings, followed by a
 * label row and an icon row for each ratio.
 */
package com.daldevex.harmony.plugin.accounts.actions;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINType;
import com.daldevex.harmony.plugin.basicmodels.DataLayoutModel;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.settings.BusinessSettings;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.components.inputs.DateRangeInputSelectionForm;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainTableReportPlainPanel;
import com.daldevex.salespoint.operations.accounts.finance.BalanceSheetBuilder;
import com.daldevex.salespoint.operations.accounts.finance.FinanceRatioInfo;
import com.daldevex.salespoint.operations.accounts.finance.IncomeStatementBuilder;
import com.daldevex.salespoint.operations.accounts.finance.IncomeStatementCompareInfoBuilder;

import ha.lang.L;

import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;

/**
 * Running this requires the accounts or admin role, a full license and at least the CLASSIC
 * account level.
 */
@UIRole(roleName = { KeyType.ACCOUNTS_KEY, KeyType.ADMIN_KEY }, requiresFullLicense=true, getMinimumAccount=LINType.LINTAccount.CLASSIC)
public class ComputeBusinessRatosAction extends HAExtendedUIPluginAction {

	public ComputeBusinessRatosAction() {
		super(L.say("Financial Ratios...",""), "audit24.png");
		this.setLongRunningProcess(true);
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		// A null range means the dialog was cancelled, and nothing is computed.
		final DateDimension dd = this.getDateDimension(ops);
		if (dd == null)
			return;
		
		final Date startLast1Months = dd.getStartDate();
		final Date endLast1Months = dd.getEndDate();
		final ComputeDataPlug cp = new ComputeDataPlug(new BusinessSettings(), startLast1Months, endLast1Months);

		// The model is read only after the process runner returns. It is created in the plug's
		// constructor, so it is never null, even if computeUpdate did not fill it.
		ops.runProcessAndClose(cp, true);
		final DataLayoutModel otherAnalysisModel = cp.getOtherAnalysisModel();
		final PlainTableReportPlainPanel pr = new PlainTableReportPlainPanel();
		pr.configureModel(otherAnalysisModel);

		ops.viewDataBeforeContinue(pr, 700, 600, false);

	}

	// All the work happens in computeUpdate, which marks the plug started at entry and complete
	// only at the end.
	private static final class ComputeDataPlug extends AbstractSpikeActivityPlug {

		private final Date startLast1Months;
		private final Date endLast1Months;
		private DataLayoutModel otherAnalysisModel;
		private BusinessSettings bu;

		public ComputeDataPlug(BusinessSettings bu, Date startLast1Months,
				Date endLast1Months) {

			this.bu = bu;
			this.startLast1Months = startLast1Months;
			this.endLast1Months = endLast1Months;

			this.otherAnalysisModel = new DataLayoutModel(false);

		}

		public DataLayoutModel getOtherAnalysisModel() {
			return this.otherAnalysisModel;
		}

		@Override
		public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) throws Exception {
			this.setStarted(true);
			// The settings are read when the computation runs, not when the plug is constructed.
			final double taxRate = this.bu.getTaxRate();
			final long sharesUnit = this.bu.getSharesUnits();
			final long price = this.bu.getPriceUnits();

			// b1 and b2 are the balance sheets at the chosen start and end. b4 is built again for
			// b1's date so the comparison statement gets its own instance.
			BalanceSheetBuilder b1 = new BalanceSheetBuilder(sharesUnit,
					startLast1Months);
			b1.buildReports();
			BalanceSheetBuilder b2 = new BalanceSheetBuilder(sharesUnit,
					endLast1Months);
			b2.buildReports();

			final IncomeStatementBuilder currentCheckStatement = new IncomeStatementBuilder(sharesUnit,
					taxRate, startLast1Months, endLast1Months);
			currentCheckStatement.setBalanceSheetAtStart(b1);
			currentCheckStatement.setBalanceSheetAtEnd(b2);
			currentCheckStatement.buildReports();

			// Example: if the count is 30, the comparison period starts 30 days before the chosen
			// start and ends on it, so the two periods share that boundary.
			int days = CommonDateUtils.countDaysBetweenDates(
					startLast1Months, endLast1Months);

			// previous period of the same length, for comparison
			Date startLast2Months = CommonDateUtils.nextNDaysFromDate(
					startLast1Months, -days);

			IncomeStatementBuilder compareStartStatement = new IncomeStatementBuilder(sharesUnit,
					taxRate, startLast2Months, startLast1Months);

			BalanceSheetBuilder b3 = new BalanceSheetBuilder(sharesUnit,
					startLast2Months);
			b3.buildReports();
			BalanceSheetBuilder b4 = new BalanceSheetBuilder(sharesUnit,
					startLast1Months);
			b4.buildReports();
			compareStartStatement.setBalanceSheetAtStart(b3);
			compareStartStatement.setBalanceSheetAtEnd(b4);

			compareStartStatement.buildReports();

			// The earlier statement is passed first and the current one second, and the ratio list
			// is built from this pair.
			IncomeStatementCompareInfoBuilder compareStateBuilder = new IncomeStatementCompareInfoBuilder(
					compareStartStatement, currentCheckStatement);

			otherAnalysisModel.setTableTitle("Ratios");
			otherAnalysisModel.setTitleSecond(
					
		    L.say("Compare #1-#2 to #3-#4",new String [] {CommonDateUtils.formatDate3(startLast2Months),
				CommonDateUtils.formatDate3(startLast1Months),
				CommonDateUtils.formatDate3(startLast1Months),
				CommonDateUtils.formatDate3(endLast1Months)}));

			otherAnalysisModel.addLabelInfo( L.say("Common Shares",""),
					CommonDataUtils.formatByGrouping(sharesUnit));
			otherAnalysisModel.addLabelInfo(L.say("Tax Rate",""), taxRate);
			otherAnalysisModel.addCashLabelInfo(L.say("Price Per Share",""), price);

			otherAnalysisModel.setColumn1Dimensions("120,250,400");
			otherAnalysisModel.setColumn2Dimensions("420,550,950");

			List<FinanceRatioInfo> incomeAnalysis = compareStateBuilder
					.getFinancialRatioInfo();

			// Each ratio adds one label row and one icon row under the same header text.
			for (FinanceRatioInfo financeRatioInfo : incomeAnalysis) {
				Global.log(this, financeRatioInfo);
				otherAnalysisModel
						.addLabelInfo(financeRatioInfo.getInfoHeader(),
								financeRatioInfo.expressSituation());
				otherAnalysisModel.addIconInfo(financeRatioInfo
						.getInfoHeader(), financeRatioInfo.getIconResource());
			}
			// If any builder throws first, this line is never reached and the plug is not marked
			// complete.
			this.setComplete(true);
		}

		@Override
		public ImageIcon getIcon() {
			return ImageResources.get().findImageIcon("audit24.png");
		}

	}

	// Overrides the superclass hook with a plain range form of 350 by 350, returning null on
	// cancel.
	@Override
	public DateDimension getDateDimension(NiceDialogInteractionManager ops) {
		return (DateDimension) ops.takeInputBeforeContinue(
				new DateRangeInputSelectionForm(), 350, 350);
	}

	private double getTaxRate() {
		return new BusinessSettings().getTaxRate();
	}

}

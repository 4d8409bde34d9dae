/*
 * Shows the store summary panel in an 880 by 680 dialog when the current user is an admin. It also
 * works out from the license date whether the business review should be active, and passes that
 * flag to the data binder under a fixed key.
 */
package com.daldevex.harmony;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINT;

import java.util.Date;

public class OpenQuickReviewAction extends HAExtendedUIPluginAction {
	private UIContext.LoginStatus keys;
	public OpenQuickReviewAction(UIContext.LoginStatus  keys) {
		super("Open Quick Review...", "salesreport16.png");
		this.keys = keys;
	}
	@Override
	public void performAction(NiceDialogInteractionManager	ops) {
		HAStoreSummaryPanel summaryReportPanel = new HAStoreSummaryPanel( );
		boolean activateBizReview = false; 
		
		LINT lint = UIContext.get().getLicense();
		if (lint != null)
		{
			Date activateDate = lint.getLicenseDate();
			Date today = new Date();
			// The review flag turns on only once more than 60 days separate the license date from
			// today; with no license it stays false.
			int noOfDays = CommonDateUtils.countDaysBetweenDates(activateDate, today);
			if ( noOfDays > 60)
				activateBizReview = true;
		}
		
		if (UIContext.get().isAdmin())
		{
			summaryReportPanel.init();
			ops.viewDataBeforeContinue(summaryReportPanel, 880, 680, false);
		}
		HADataBinder.getBool("business.review.afterlogin", activateBizReview);
	}
}

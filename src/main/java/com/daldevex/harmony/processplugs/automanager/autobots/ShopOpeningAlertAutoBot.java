/*
 * Runs at the opening time of day instead of the closing time its base class defaults to. Its
 * report, alert and posting hooks do nothing, so at opening the base doReportingAndAlerts only
 * logs the bot's name and appends empty sections.
 */
package com.daldevex.harmony.processplugs.automanager.autobots;

import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.processplugs.automanager.reports.AbstractClosingHourAutoBotActivity;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.Date;
import java.util.List;

/**
 * Shop Opening Alert Auto Bot will automatically execute opening hour 
 * activities
 */

public class ShopOpeningAlertAutoBot extends AbstractClosingHourAutoBotActivity {

	public ShopOpeningAlertAutoBot(int hashCode) {
		super(hashCode);
	}

	@Override
	public void doAutomatedAlertsAndPostings(HarmonyWebService harmInfo,
			StringBuilder webMarkupBuffer, Date reportStartTime,
			Date reportEndTime, UIContext context, UserKeys adminPerson) {

	}

	@Override
	public void buildMasterReports(HarmonyWebService webService,
			StringBuilder mainSectionBuf, StringBuilder rightSectionBuf,
			Date reportStartTime, Date reportEndTime, UIContext context, List<UserKeys> users, UserKeys adminPerson) {
		
	}

	@Override
	public void doAutomatedDataPostings(StringBuilder webMarkupBuffer,
			Date reportStartTime, Date reportEndTime) {

	}

	
	
	@Override
	public TimeOfTheDay getTheDay() {
		// Overrides the base class default of CLOSING.
		return TimeOfTheDay.OPENING;
	}

}

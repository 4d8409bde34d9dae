/*
 * Defines a closing-hour bot whose report, data-posting and alert hooks all have empty bodies, so
 * running any of them appends nothing to the buffers it is given.
 */
package com.daldevex.harmony.processplugs.automanager.autobots;

import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.processplugs.automanager.reports.AbstractClosingHourAutoBotActivity;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.Date;
import java.util.List;

public class FintelCityDataPortAutoBot extends
		AbstractClosingHourAutoBotActivity {

	/**
	 * The given code is passed straight to AbstractClosingHourAutoBotActivity, like the other bots
	 * in this package.
	 */
	public FintelCityDataPortAutoBot(int hasCode) {
		super(hasCode);
		
	}

	@Override
	public void buildMasterReports(HarmonyWebService webService,StringBuilder mainSectionBuf,StringBuilder rightSectionBuf,Date reportStartTime,Date reportEndTime,UIContext context,List<UserKeys> users, UserKeys adminPerson) {

	}

	@Override
	public void doAutomatedDataPostings(StringBuilder webMarkupBuffer,
			Date reportStartTime, Date reportEndTime) {

	}

	@Override
	public void doAutomatedAlertsAndPostings(HarmonyWebService web,StringBuilder rightSectionBuf, Date reportStartTime, Date reportEndTime, UIContext context,UserKeys adminPerson) {

	}

}

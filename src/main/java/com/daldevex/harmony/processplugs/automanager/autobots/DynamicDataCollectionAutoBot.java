/*
 * Closing-hour bot whose report, data-posting and alert hooks all have empty bodies, so each call
 * returns at once without reading or writing anything.
 */
package com.daldevex.harmony.processplugs.automanager.autobots;

import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.processplugs.automanager.reports.AbstractClosingHourAutoBotActivity;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.Date;
import java.util.List;

public class DynamicDataCollectionAutoBot extends
		AbstractClosingHourAutoBotActivity {

	/**
	 * Passes the code unchanged to the superclass constructor.
	 */
	public DynamicDataCollectionAutoBot(int hasCode) {
		super(hasCode);
	}

	@Override
	public void buildMasterReports(HarmonyWebService webService,
			StringBuilder mainSectionBuf, StringBuilder rightSectionBuf,
			Date openingTime, Date closingTime, UIContext context,
			List<UserKeys> users, UserKeys adminPerson) {
	

	}


	@Override
	public void doAutomatedDataPostings(StringBuilder webMarkupBuffer,
			Date openingTime, Date closingTime) {

	}

	@Override
	public void doAutomatedAlertsAndPostings(HarmonyWebService webService,
			StringBuilder rightSectionBuf, Date openingTime, Date closingTime,
			UIContext context, UserKeys adminPerson) {

	}

}

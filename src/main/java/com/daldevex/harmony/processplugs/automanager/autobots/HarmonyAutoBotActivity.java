/*
 * Defines the contract every Harmony automation bot meets. A bot reports its name, its time of
 * day, whether it may run, and its own report buffer. It does three kinds of work: plain data
 * postings, alerts with postings, and full reporting into main and right markup sections. It also
 * reports whether each kind of work has completed.
 */
package com.daldevex.harmony.processplugs.automanager.autobots;

import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.spikeservice.cloud.publish.MobileWebContent;

import java.util.Date;
import java.util.List;

public interface HarmonyAutoBotActivity {
	
	/**
	 * Tells whether a bot belongs to the opening run or the closing run; getTheDay returns it.
	 */
	public enum TimeOfTheDay{OPENING, CLOSING};
	
	public String getName();
	public HarmonyAutoBotActivity.TimeOfTheDay getTheDay();
	public Boolean isPriviledgedToRun();
	
	public StringBuilder getActivityReport();

	//data operations with no reports such as transfer and analysis
	public void doAutomatedDataPostings(StringBuilder webMarkupBuffer,Date reportStartTime,Date reportEndTime);

	//automation that requires Messaging alert or transfers that require reports and alerts
	public void doAutomatedAlertsAndPostings(HarmonyWebService webService,
											 StringBuilder rightSectionBuf, Date nowAtOpeningHour, Date nowAtClosingHour, UIContext context,UserKeys adminPerson);

	/**
	 * The only method here that receives MobileWebContent and the list of users alongside both
	 * markup sections.
	 */
	public void doReportingAndAlerts(HarmonyWebService webService,StringBuilder mainSectionBuf,
			StringBuilder rightSectionBuf,MobileWebContent webContent, Date nowAtOpeningHour,
			Date nowAtClosingHour, UIContext context, List<UserKeys> users,
			UserKeys adminPerson);

	/**
	 * Alerts, data postings and online postings each have their own completion flag.
	 */
	public boolean isAlertCompleted();
	
	public boolean isDataPostingCompleted();
	
	public boolean isOnlinePostingCompleted();
	
}

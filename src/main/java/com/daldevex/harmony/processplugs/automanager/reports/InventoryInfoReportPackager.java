/*
 * Builds a daily inventory report as an HTML file and delivers it. Each privileged autobot writes
 * into two shared buffers over three passes. The buffers are wrapped in a header and footer, saved
 * to a file, emailed to the license account, published as mobile content, and the message text
 * returned from the upload is then mailed to each director. computeUpdate is the entry point: it
 * limits the work to the report date's day and shows progress through setMessage followed by a
 * table cell update. The autobot map is copied on construction and on read, so later changes to
 * the caller's map never change which bots run.
 */
package com.daldevex.harmony.processplugs.automanager.reports;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.processplugs.automanager.autobots.HarmonyAutoBotActivity;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.store.ListUserKeysOperation;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;
import com.daldevex.spikeservice.cloud.publish.MobileWebContent;
import com.daldevex.spikeservice.connect.ParamUnit;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;

public class InventoryInfoReportPackager extends AbstractSpikeActivityPlug {

	/**
	 * Filled only in the constructor. HashMap iteration decides the order in which bots write into
	 * the buffers within a pass, not the order the caller inserted them.
	 */
	private Map<String, HarmonyAutoBotActivity> AUTOBOTS = new HashMap<String, HarmonyAutoBotActivity>();
	private String binderName;
	/**
	 * Sets both the day window passed to the bots and the date part of the output file name.
	 */
	private final java.util.Date reportDate;

	@Override
	public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row,
			int col) throws Exception {
		// Marked started before any work so the executor can show the plug as running while the
		// reports build.
		setStarted(true);
		setMessage("Preparing Reports...");
		try {
			// Bounds every bot pass to the single day that contains reportDate, from its beginning
			// to its end.
			runReportRoutines(CommonDateUtils.beginningOfTheDayFromMidnight(reportDate),
					CommonDateUtils.endOfTheDayFromMidnight(reportDate), paramContextTableModel, row,
					col);
		} catch (Exception ex) {
			// Any exception from the run is logged and shown as the plug's message rather than
			// thrown to the executor.
			Global.log(this, ex);
			setMessage("Preparing Reports Unsuccessful ...Problem: " + ex.getMessage());
		}
		// Reached after a full run, an early return or a caught exception, so the plug ends
		// complete in each of these cases.
		setComplete(true);
	}

	@Override
	public ImageIcon getIcon() {
		return ImageResources.get().findImageIcon("today_report32.png");
	}

	public InventoryInfoReportPackager(String binderName, Date reportDate,
			Map<String, HarmonyAutoBotActivity> autoBots) {
		super(false);
		this.binderName = binderName;
		this.reportDate = reportDate;
		// Copies the entries into this object's own map; a null argument would throw a
		// NullPointerException here.
		AUTOBOTS.putAll(autoBots);
	}

	public String getBinderName() {
		return binderName;
	}

	public Map<String, HarmonyAutoBotActivity> getAutoBots() {
		// Hands out a copy so callers cannot add or remove bots from the set that runs.
		return new HashMap<String, HarmonyAutoBotActivity>(AUTOBOTS);
	}

	/**
	 * Returns the start of the page: head, a header table with logo, store name, address and
	 * localized date and recipient lines, then the main-section and right-section divs holding the
	 * two buffers. The caller appends the footer afterwards.
	 */
	private StringBuilder assembleHeaderSection(String companyName, String companyAddress,
			String logoLink, StringBuilder mainSectionBuffer, StringBuilder rightSectionBuffer,
			java.util.Date dateEvent, HarmonyWebService service) {
		StringBuilder headerBuf = new StringBuilder();
		headerBuf.append("<html><head>");
		headerBuf.append("<title>Store Harmony Powered Business Report</title>");
		headerBuf
				.append("<link rel=\"stylesheet\" href=\"http://reports-vendor.example/css/reports.css\" type=\"text/css\" media=\"all\">");
		headerBuf.append("</head><body>");
		headerBuf.append("<div style=\"width:100%; margin:0 auto;padding:5px;\">");
		headerBuf
				.append("<div style=\"height:140px; padding:5px;border-bottom:solid 2px #CCCCCC;  \">");
		headerBuf
				.append("<table style=\"width: 800px; margin: 0;\" cellpadding=\"0\" border=\"0\" cellspacing=\"0\" >");
		headerBuf.append("<tr style=\"vertical-align:top;\">");
		headerBuf.append("<td style=\"width:140px;vertical-align:top;\">");
		headerBuf.append("<div style=\"  width:120px; height:120px;margin-top:5px;\">");
		// The image source is the service's cloud route with logoLink appended as is, so logoLink
		// must be a path that works under that route.
		headerBuf.append("<!--logo-start--> <img src=\"" + service.requestCloudGetRoute()
				+ logoLink + "\" height=\"128\" alt=\"Logo\"/> <!--logo-end-->");
		headerBuf.append("</div>");
		headerBuf.append("</td>");
		headerBuf.append("<td style=\"width:600px;text-align: left;\">");
		headerBuf.append("<div style=\" width:600px;  float:left;\">");
		headerBuf.append("<h1 style=\"line-height:12px;\">" + companyName + "</h1>");
		headerBuf.append("<h2>" + companyAddress + "</h2>");
		// L.say fills #1 with the long-formatted dateEvent; the caller passes the report end time.
		headerBuf
				.append("<p style=\"line-height:18px;\">"
						+ L.say("Date of Reporting: #1 <br/>Document Title: Inventory Reporting (Confidential)",
								new String[] { CommonDateUtils.formatDate4xLong(dateEvent) })
						+ " ");
		// The recipient name comes from UIContext's admin name, not from the admin user loaded in
		// runReportRoutines.
		headerBuf
				.append("<br/>"
						+ L.say("To: #1 <br/>From: Store Harmony Business Network. </span>",
								new String[] { UIContext.get().getAdminName() }) + "</p>");
		headerBuf.append("</div>");
		headerBuf.append("</td>");
		headerBuf.append("</tr>");
		headerBuf.append("</table> ");
		headerBuf.append("</div>");
		// main-section gets only what the reporting pass wrote, while right-section gathers output
		// from all three passes.
		headerBuf.append("<div id=\"main-section\">");
		headerBuf.append(mainSectionBuffer);
		headerBuf.append("</div>");
		headerBuf.append("<div id=\"right-section\">");
		headerBuf.append(rightSectionBuffer);
		headerBuf.append("</div>");
		return headerBuf;
	}

	/**
	 * Appended after the header sections, so this bar and disclaimer form the end of the page.
	 */
	private StringBuilder assembleFooterSection() {
		StringBuilder footerBuf = new StringBuilder();
		footerBuf
				.append("<div style=\"background:#7A7976; width:100%; height:12px; padding: 0; margin: 0;line-height: 0; \">");
		footerBuf.append("</div>");
		footerBuf
				.append("<div><p>Report Generated From Acme Store Harmony. <br/><span style=\"font-size:80%;\"><b>Disclaimer:</b> The Accuracy of this report is determined by how well the Store Harmony Solution has been and is being implemented for the above business name. Other adjustments might be required from your accountant to further meet other business reporting guidelines. For Further Questions and Enquiries, Call 000 555 000 0000 or visit www.reports-vendor.example</span><br/><span style=\"font-weight:80%;\"><b>Please Note: </b> Ensure consistent internet connectivity at your Store and loaded Spike Credits to ensure consistent reporting</p>");
		footerBuf.append("</div>");
		return footerBuf;
	}

	private File createReportFile(StringBuilder buf) {
		StringReader reader = null;
		BufferedReader breader = null;

		FileOutputStream output = null;

		// Whitespace in the formatted date becomes underscores, so a date text such as "01 02"
		// gives reports/01_02inventory.html. The path is relative to the working directory, and if
		// the reports folder is absent the stream cannot open and the method returns null.
		String filename = "reports/"
				+ CommonDateUtils.formatDate2(reportDate).replaceAll("\\p{Space}", "_")
				+ "inventory.html";
		File outfile = new File(filename);
		try {
			reader = new StringReader(buf.toString());
			breader = new BufferedReader(reader);
			output = new FileOutputStream(outfile);
			String read = "";
			// readLine strips line terminators and none are written back, so the file holds the
			// HTML joined into one line. getBytes uses the platform default charset.
			while ((read = breader.readLine()) != null) {
				output.write(read.getBytes());
			}
		} catch (Exception ex) {
			Global.log(this, ex);
			// Null tells runReportRoutines to stop before any email or publishing.
			outfile = null;
		} finally {
			try {
				breader.close();
				output.close();
			} catch (Exception ex2) {
				Global.log(this, ex2);
			}
		}
		return outfile;
	}

	/**
	 * Runs three passes over the same bots. Each pass finishes for every bot before the next
	 * begins, and bots that are not privileged are skipped in all three. Progress is pushed to the
	 * table after each bot in each pass.
	 */
	public final void runReportRoutines(Date reportOpeningTime, Date reportEndTime,
			SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) {
		String companyName = UIContext.get().getStoreName();
		String companyAddress = UIContext.get().getStoreAddress();
		String logoId = UIContext.get().getLocalLogoPath();
		StringBuilder mainSectionBuffer = new StringBuilder();
		StringBuilder rightSectionBuffer = new StringBuilder();
		HarmonyWebService web = UIContext.get().getHarmonyService();
		// This user list is handed to the reporting pass; the admin is used in the alert and
		// reporting passes.
		List<UserKeys> users = (List) new ListUserKeysOperation().operate();
		UserKeys admin = new LoadAdminUserOperation().operate();
		setMessage("Building Inventory and Other Reports...Please Be Patient");
		paramContextTableModel.fireTableCellUpdated(row, col);
		Collection<HarmonyAutoBotActivity> harmonYAutoBots = AUTOBOTS.values();
		for (HarmonyAutoBotActivity harmonyAutoBotActivity : harmonYAutoBots) {
			if (harmonyAutoBotActivity.isPriviledgedToRun()) {
				harmonyAutoBotActivity.doAutomatedAlertsAndPostings(web, rightSectionBuffer,
						reportOpeningTime, reportEndTime, UIContext.get(), admin);
				setMessage("Pushing Data Management Reports ...");
				paramContextTableModel.fireTableCellUpdated(row, col);
			}
		}
		for (HarmonyAutoBotActivity harmonyAutoBotActivity : harmonYAutoBots) {
			if (harmonyAutoBotActivity.isPriviledgedToRun()) {
				harmonyAutoBotActivity.doAutomatedDataPostings(rightSectionBuffer, reportOpeningTime,
						reportEndTime);
				setMessage("Pushing Automated Data Postings ...");
				paramContextTableModel.fireTableCellUpdated(row, col);
			}
		}
		for (HarmonyAutoBotActivity harmonyAutoBotActivity : harmonYAutoBots) {
			if (harmonyAutoBotActivity.isPriviledgedToRun()) {
				harmonyAutoBotActivity.doReportingAndAlerts(web, mainSectionBuffer,
						rightSectionBuffer, new MobileWebContent(), reportOpeningTime, reportEndTime,
						UIContext.get(), users, admin);
				setMessage("Pushing Automated Data Alerts ...");
				paramContextTableModel.fireTableCellUpdated(row, col);
			}
		}
		// The header is dated with reportEndTime, the same date used in the email titles.
		StringBuilder headerBuf = assembleHeaderSection(companyName, companyAddress, logoId,
				mainSectionBuffer, rightSectionBuffer, reportEndTime, web);
		headerBuf.append(assembleFooterSection());
		// Logs the whole assembled page.
		Global.log(this, headerBuf);
		File dump = createReportFile(headerBuf);
		if (dump == null) {
			setMessage("Report File Could Not Be Written ...");
			paramContextTableModel.fireTableCellUpdated(row, col);
			return;
		}
		String reportTitle = L
				.say("Store Harmony Inventory and Other Reports For Date ( #1 ) From Store #2 Located At #3 Has Been Sent To You.",
						new String[] { CommonDateUtils.formatDateN(reportEndTime),
								UIContext.get().getStoreName(), UIContext.get().getStoreAddress() });
		// Sends the file to the license's account email with the localized title. The response
		// from this call drives the publishing step below.
		SpikeResponseMap resp = web.sendFileAttachedEmail(dump, reportTitle, UIContext.get()
				.getLicense().getAccountEmail(),
				"Store Inventory and Other Reports For " + CommonDateUtils.formatDateN(reportEndTime),
				null);
		Global.log(this, "Aut Bot Reporting..." + resp);
		setMessage("Pushing Report To Admin Email ...");
		paramContextTableModel.fireTableCellUpdated(row, col);
		// This stays empty unless the upload succeeds; when it fails, directors are not emailed.
		String emailMsgObj = "";
		// On success the response supplies the content and file cloud ids used to publish, plus
		// the message text later mailed to directors.
		if (resp.isSuccess()) {
			String contentCloudId = resp.getContentCloudId();
			String fileCloudId = resp.getFileCloudId();
			emailMsgObj = resp.getObjectMessageStr();
			SpikeResponseMap response = web.invokeActivity("publishMobileReport", new ParamUnit[] {
					new ParamUnit("cn", contentCloudId), new ParamUnit("cl", reportTitle),
					new ParamUnit("strm", fileCloudId) });
			Global.log(this, "Publish Message: " + response);
			// Set after publishing is attempted, whether or not publishing succeeded. For a binder
			// named "daily" the key is "daily-hasRun-" followed by the formatDate2 text of the end
			// time.
			HADataBinder.set(binderName + "-hasRun-" + CommonDateUtils.formatDate2(reportEndTime),
					true);
			if (response.isSuccess()) {
				setMessage("Successfully Delivered All Reports ...");
			} else {
				setMessage("Publishing Reports Unsuccessful ...Problem: " + response.getMessage());
			}
			paramContextTableModel.fireTableCellUpdated(row, col);
		} else {
			setMessage("Publishing Reports Unsuccessful ...Problem: " + resp.getMessage());
			paramContextTableModel.fireTableCellUpdated(row, col);
			return;
		}
		// A second ListUserKeysOperation call, separate from the list given to the bots.
		List<UserKeys> directors = (List) new ListUserKeysOperation().operate();
		for (UserKeys userKeys : directors) {
			KeyType role = userKeys.getRoleName();
			// Only DIRECTOR users are mailed, and those with a null or empty address are skipped.
			// Each send replaces resp, which is only logged, so a failed send does not stop the
			// loop; an exception from sendEmail would reach computeUpdate's catch instead.
			if (role == KeyType.DIRECTOR) {
				String email = userKeys.getEmailAddress();
				if ((email == null) || (email.isEmpty())) {
					continue;
				}
				resp = web.sendEmail(
						email,
						emailMsgObj,
						L.say("Harmony Business Report For Date #1",
								new String[] { CommonDateUtils.formatDateN(reportEndTime) }));
				Global.log(this, "Aut Bot Reporting..." + resp);
			}
		}
	}
}

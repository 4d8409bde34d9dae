/*
 * Holds the shared state of an auto bot: a fixed hash code, three completion flags and three text
 * builders. doReportingAndAlerts logs the bot's name, lets the subclass fill the main and
 * right-pane builders through buildMasterReports, then appends both to the caller's buffers.
 * putMessageInfo adds lines to the activity report that getActivityReport returns. The other
 * helpers each return a new StringBuilder holding one HTML section, with its heading from
 * HeadingTag and its div id from CSSID; only addToMainWebTemplate writes into the kept main
 * builder.
 */
package com.daldevex.harmony.processplugs.automanager.reports;

import com.daldevex.data.operations.Global;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.processplugs.automanager.autobots.HarmonyAutoBotActivity;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.spikeservice.cloud.publish.MobileWebContent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Base class for closing hour auto bots. Keeps the activity report and
 * completion flags, and offers helpers that build HTML report sections.
 */

public abstract class AbstractClosingHourAutoBotActivity implements HarmonyAutoBotActivity {
	/**
	 * Returned as is by hashCode(), so bots built with the same value hash alike.
	 */
	private int hashCode;
	private StringBuilder acitivityReport;
	private boolean dataPostingCompleted;
	private boolean alertCompleted;
	private boolean onlinePostingCompleted;
	/**
	 * These builders live as long as the object and nothing here clears them, so each
	 * doReportingAndAlerts call appends everything gathered so far.
	 */
	private StringBuilder mainSectionTemplateBuilder;
	private StringBuilder rightSectionTemplateBuilder;
	
	public AbstractClosingHourAutoBotActivity(int hashCode) {
		this.hashCode = hashCode;
		acitivityReport = new StringBuilder();
		mainSectionTemplateBuilder = new StringBuilder();
		rightSectionTemplateBuilder = new StringBuilder();
	}



	@Override
	public int hashCode() {
		return hashCode;
	}

	@Override
	public boolean isAlertCompleted() {
		return alertCompleted;
	}

	public void setAllCompleted() {
		setAlertCompleted(true);
		setDataPostingCompleted(true);
		setOnlinePostingCompleted(true);
	}
	
	public boolean isActivityCompleted() {
		// All three flags must be true, so a bot that only calls setDataPostingCompleted, as the
		// capital posting bot does, still counts as incomplete.
		return dataPostingCompleted && alertCompleted && onlinePostingCompleted;
	}
	
	public void setAlertCompleted(boolean alertCompleted) {
		this.alertCompleted = alertCompleted;
	}

	@Override
	public boolean isDataPostingCompleted() {
		return dataPostingCompleted;
	}	
	
	public void setDataPostingCompleted(boolean dataPostingCompleted) {
		this.dataPostingCompleted = dataPostingCompleted;
	}

	@Override
	public boolean isOnlinePostingCompleted() {
		return onlinePostingCompleted;
	}
	
	public void setOnlinePostingCompleted(boolean onlinePostingCompleted) {
		this.onlinePostingCompleted = onlinePostingCompleted;
	}
	
	
	@Override
	public TimeOfTheDay getTheDay() {
		// Subclasses may override this; ShopOpeningAlertAutoBot returns OPENING.
		return TimeOfTheDay.CLOSING;
	}
	
	/**
	 * Final, so every bot follows the same order: log, build into the kept builders, then copy
	 * them into the caller's buffers.
	 */
	@Override
	public final void doReportingAndAlerts(HarmonyWebService harmInfo, 
					StringBuilder webMarkupBuffer, 
					StringBuilder rightpaneBuffer, 
					MobileWebContent mobileInfo,
					Date openingTime, Date closingTime,UIContext context, List<UserKeys> users,
					UserKeys adminPerson) {
		
		
		Global.log(this, "Executing Auto Bot: " + getName());
	
		
		buildMasterReports(harmInfo, mainSectionTemplateBuilder,
				rightSectionTemplateBuilder, openingTime, closingTime, context, users, adminPerson);
		webMarkupBuffer.append(mainSectionTemplateBuilder);
		rightpaneBuffer.append(rightSectionTemplateBuilder);
		
		
	}
	
	
	
	public abstract void buildMasterReports(HarmonyWebService harmInfo, StringBuilder mainSectionBuf, StringBuilder rightPaneBuf, Date reportStartTime,
			Date reportEndTime, UIContext context, List<UserKeys> users, UserKeys adminPerson);


	@Override
	public String getName() {
		return this.getClass().getName();
	}
	
	@Override
	public Boolean isPriviledgedToRun() {
		// Allowed to run only when both isT() and isPlugOnePlan() are false on the current
		// license.
		return !UIContext.get().getLicense().isT() && !UIContext.get().getLicense().isPlugOnePlan();
	}
	
	@Override
	public final StringBuilder getActivityReport() {
		return acitivityReport;
	}
	
	public void putMessageInfo(String message) {
		// Each message ends with a newline, so the report holds one message per line.
		acitivityReport.append(message).append("\n");
	}

	/**
	 * The appended content reaches the caller's main buffer at the next doReportingAndAlerts call.
	 */
	public void addToMainWebTemplate(StringBuilder another) {
		mainSectionTemplateBuilder.append(another);
	}
	
	
	
	/**
	 * Builds a 520px-wide two-column table with one row per map entry, the LinearHash key's
	 * getKey() on the left and its value on the right, in the map's key iteration order. A null
	 * value prints as the text null.
	 */
	public StringBuilder addToFooterWebTemplate(String sectionTitle, HeadingTag hTag, CSSID css, Map<LinearHash, String> keyValues) {
		StringBuilder buf = new StringBuilder();	
		
		buf.append("<div id=\"").append(css.getCssid()).append("\" style=\"width:520px;\">");
		
		buf.append(hTag.getTagAddition(sectionTitle));
		buf.append("<table id=\"box-table-b\" style=\"width:520px;\">");
		
		List<LinearHash> keys = new ArrayList<>();
		keys.addAll(keyValues.keySet());
		
		for (LinearHash title : keys) {
			
			buf.append("<tr>");
			String value = keyValues.get(title);
			
			buf.append("<td style=\"padding:3px; width:350px;\">");
			buf.append(title.getKey());
			buf.append("</td>");
			
			buf.append("<td style=\"padding:3px; width:150px;\">");
			buf.append(value);
			buf.append("</td>");
			
			buf.append("</tr>");
		}
		
		
		buf.append("</table>");
		
		buf.append("</div>");
		
		buf.append("\n");
		
		return buf;
		
	}
	
	
	
	/**
	 * Puts all pairs into a single row as alternating header and data cells; for example, A=1 and
	 * B=2 give header A, cell 1, header B, cell 2. An empty map yields an empty row.
	 */
	public StringBuilder addToWebTemplate(String sectionTitle, CSSID css, HeadingTag hTag, String sectionMessage, Map<String, String> keyValues) {
		StringBuilder buf = new StringBuilder();	
		
		buf.append("<div id=\"").append(css.getCssid()).append("\">");
		
		buf.append(hTag.getTagAddition(sectionTitle));
		buf.append("<p>").append(sectionMessage).append("</p>");
		buf.append("<table   style=\"width:100%;\" id=\"").append("one-column-emphasis").append("\" summary=\"").append(sectionTitle).append("\">");
		buf.append("<tr>");
		
		List<String> keys = new ArrayList<>();
		keys.addAll(keyValues.keySet());
		
		
		for (String title : keys) {
			String value = keyValues.get(title);
			buf.append("<th scope=\"col\">");
			buf.append(title);
			buf.append("</th>");
			
			buf.append("<td scope=\"col\">");
			buf.append(value);
			buf.append("</td>");
		}
		
		buf.append("</tr>");
		
		
		buf.append("</table>");
		buf.append("</div>");
		
		buf.append("\n");
		
		return buf;
		
	}
	/**
	 * Writes only a heading and a paragraph, with no table.
	 */
	public StringBuilder addHeaderInfo(String sectionTitle, CSSID css, HeadingTag hTag, String sectionMessage) {
		StringBuilder buf = new StringBuilder();	
		
		buf.append("<div id=\"").append(css.getCssid()).append("\">");
		
		buf.append(hTag.getTagAddition(sectionTitle));
		buf.append("<p>").append(sectionMessage).append("</p>");
		buf.append("</div>");
		
		return buf;
		
	}
	
	/**
	 * cloudId is written directly as the image source.
	 */
	public StringBuilder addCloudImage(String sectionTitle, String sectionInfo, CSSID css, HeadingTag hTag, String cloudId) {
		StringBuilder buf = new StringBuilder();	
		
		buf.append("<div id=\"").append(css.getCssid()).append("\">");
		
		buf.append(hTag.getTagAddition(sectionTitle));
		buf.append("<p>").append(sectionInfo).append("</p>");
		buf.append("<img src=\"").append(cloudId)
		.append("\" />");
		buf.append("</div>");
		
		return buf;
		
	}
	
	/**
	 * The two images sit side by side in inline-table divs with 5px padding.
	 */
	public StringBuilder add2CloudImage(String sectionTitle, String sectionInfo, CSSID css, HeadingTag hTag, String cloudId1, String cloudId2) {
		StringBuilder buf = new StringBuilder();	
		
		buf.append("<div id=\"").append(css.getCssid()).append("\">");
		
		buf.append(hTag.getTagAddition(sectionTitle));
		buf.append("<p>").append(sectionInfo).append("</p>");
		
		buf.append("<div style=\"display:inline-table;padding:5px;\">");
		buf.append("<img src=\"").append(cloudId1)
		.append("\" />");
		buf.append("</div>");
		
		buf.append("<div style=\"display:inline-table;padding:5px;\">");
		buf.append("<img src=\"").append(cloudId2)
		.append("\" />");
		buf.append("</div>");
		
		buf.append("</div>");
		
		return buf;
		
	}
	
	/**
	 * Renders every column name as a header and every cell with that cell's own style; a null cell
	 * value prints as the text null through the string concatenation.
	 */
	public StringBuilder addToWebFullTemplate(String sectionTitle, CSSID css, HeadingTag hTag, String sectionMessage, ContextTableModel table) {
		StringBuilder buf = new StringBuilder();	
		
		buf.append("<div id=\"").append(css.getCssid()).append("\">");
		
		buf.append(hTag.getTagAddition(sectionTitle));
		buf.append("<p>").append(sectionMessage).append("</p>");
		
		
		
		buf.append("<div>");
		buf.append("<table  id=\"box-table-a\" summary=\"\">");
		buf.append("<thead>");
		buf.append("<tr>");
		for (int j = 0; j < table.getColumnCount(); j++) {
		
			String title = table.getColumnName(j);
			
			
			buf.append("<th scope=\"col\">");
			buf.append(title);
			buf.append("</th>");
		}
		buf.append("</tr>");
		
		buf.append("</thead>");
		
		buf.append("<tbody>");
		buf.append("\n");
		
		for (int i = 0; i < table.getRowCount(); i++) {
			
			buf.append("<tr>");
			for (int j = 0; j < table.getColumnCount(); j++) {
				
				String value = "" + table.getValueAt(i, j);
				String imageLink = table.getImageUrl(i, j);
				String style = table.getStyle(i, j);
				
				buf.append("<td style=\"").append(style).append("\">");
				// An icon comes before the value only when the cell has a non-empty image link and
				// the table does not ask to skip icons; the value is written either way.
				if (imageLink != null && !imageLink.isEmpty()  && !table.isIgnoreIconRendering()) {
					
					buf.append("<img src=\"http://assets.example/icons2/").append(imageLink).append("\"")
					.append(" align=\"absmiddle\" /> &nbsp;");
					
					buf.append(value);
				} else {
					buf.append(value);
				}
				
				
				buf.append("</td>");
			}
			buf.append("</tr>");
			buf.append("\n");
		}
		buf.append("</tbody>");
		
		buf.append("</table>");
		
		buf.append("</div>");
		
		buf.append("</div>");
		
		buf.append("\n");
		
		return buf;
		
	}
	
	
	/**
	 * Works like addToWebFullTemplate, but with a caller-chosen table id and no wrapping divs. An
	 * icon is drawn whenever the link is non-empty, whatever isIgnoreIconRendering returns.
	 */
	public StringBuilder addToWebWithCustomTableIdTemplate(String sectionTitle, HeadingTag hTag, String sectionMessage, ContextTableModel table, String cssId) {
		StringBuilder buf = new StringBuilder();	
		
		buf.append(hTag.getTagAddition(sectionTitle));
		buf.append("<p>").append(sectionMessage).append("</p>");
		buf.append("<table  id=\"").append(cssId).append("\" summary=\"").append(sectionTitle).append("\">");
		buf.append("<thead>");
		buf.append("<tr>");
		for (int j = 0; j < table.getColumnCount(); j++) {
		
			String title = table.getColumnName(j);
			
			
			buf.append("<th scope=\"col\">");
			buf.append(title);
			buf.append("</th>");
		}
		buf.append("</tr>");
		
		buf.append("</thead>");
		buf.append("<tbody>");
		buf.append("\n");
		for (int i = 0; i < table.getRowCount(); i++) {
			
			buf.append("<tr>");
			for (int j = 0; j < table.getColumnCount(); j++) {
				
				String imageLink = table.getImageUrl(i, j);
				
				String value = "" + table.getValueAt(i, j);
				String style = table.getStyle(i, j);
				
				buf.append("<td style=\"").append(style).append("\">");
					if (imageLink != null && !imageLink.isEmpty()) {
					buf.append("<img src=\"http://assets.example/icons2/").append(imageLink).append("\"")
					.append("/>");
				} 
					
				buf.append(value);
				buf.append("</td>");
			}
			buf.append("</tr>");
			buf.append("\n");
		}
		buf.append("</tbody>");
		buf.append("</table>");
		
		
		buf.append("\n");
		
		return buf;
		
	}
	
	
	
}

/*
 * Builds a detailed one-day sales report as HTML and delivers it by email. When the executor calls
 * computeUpdate, the report date is widened to the start and end of its day and passed to
 * runReportRoutines. That method has a shop-capital bot and then a sales-details bot write into
 * two shared buffers, a main section and a right section. It wraps them in an HTML header and
 * footer, writes the page to a file under reports/, and emails the file to the license account
 * address. It then publishes the emailed content as a mobile report and emails the same message
 * body to each director. After each stage, progress text is set and the executor's table cell is
 * refreshed so the row shows it.
 */
package com.daldevex.harmony.processplugs.automanager.reports;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.processplugs.automanager.autobots.HarmonyAutoBotActivity;
import com.daldevex.harmony.processplugs.automanager.autobots.SalesDetailsReportBotActivity;
import com.daldevex.harmony.processplugs.automanager.autobots.ShopCapitalPostingAutoBotActivity;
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;

public class HarmonyDetailSalesReportPackager extends AbstractSpikeActivityPlug {

    private final String binderName;
    private final Date reportDate;
    /**
     * Holds its own copy of the bots map passed to the constructor, so later changes to the
     * caller's map do not reach it.
     */
    private Map<String, HarmonyAutoBotActivity> AUTOBOTS = new HashMap<>();

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int column) throws Exception {
        // Marks the task started before any work, so the executor can show progress from the first
        // message.
        setStarted(true);
        setMessage("Preparing Reports...");
        // Any exception is logged so that setComplete(true) always runs. The executor sees
        // completion even when reporting failed.
        try {
            // Both bounds come from the single reportDate, so the report always covers one
            // calendar day.
            runReportRoutines(CommonDateUtils.beginningOfTheDayFromMidnight(reportDate), CommonDateUtils.endOfTheDayFromMidnight(reportDate), executorModel, row, column);
        } catch (Exception ex) {
            Global.log(this, ex);
        }
        setComplete(true);
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("today_report32.png");
    }

    public HarmonyDetailSalesReportPackager(String binderName, Date reportDate, Map<String, HarmonyAutoBotActivity> autoBots) {
        super(false);
        this.binderName = binderName;
        this.reportDate = reportDate;
        AUTOBOTS.putAll(autoBots);
    }

    public String getBinderName() {
        return binderName;
    }


    /**
     * Returns a new map on each call, so callers can change it without touching this instance's
     * entries.
     */
    public Map<String, HarmonyAutoBotActivity> getAutoBots() {
        return new HashMap<String, HarmonyAutoBotActivity>(AUTOBOTS);
    }

    /**
     * Opens the html, body and an outer div, lays out a header table with logo, store name,
     * address, report date and recipient, then appends the main buffer and the right buffer inside
     * their own divs. The caller appends the footer to the returned builder, so the outer div,
     * body and html are still open when this returns.
     */
    private StringBuilder assembleHeaderSection(String companyName, String companyAddress, String logoLink, StringBuilder mainSectionBuffer, StringBuilder rightSection, Date dateEvent, HarmonyWebService harmony) {

        StringBuilder headerBuf = new StringBuilder();
        headerBuf.append("<html><head>");
        headerBuf.append("<title>Store Harmony Powered Business Report</title>");
        headerBuf.append("<link rel=\"stylesheet\" href=\"http://www.retail-reports.example/css/reports.css\" type=\"text/css\" media=\"all\">");
        headerBuf.append("</head><body>");
        headerBuf.append("<div style=\"width:100%; margin:0 auto;padding:5px;\">");

        headerBuf.append("<div style=\"height:140px; padding:5px;border-bottom:solid 2px #CCCCCC;  \">");
        headerBuf.append("<table style=\"width: 800px; margin: 0;\" cellpadding=\"0\" border=\"0\" cellspacing=\"0\" >");
        headerBuf.append("<tr style=\"vertical-align:top;\">");
        headerBuf.append("<td style=\"width:140px;vertical-align:top;\">");
        headerBuf.append("<div style=\"  width:120px; height:120px;margin-top:5px;\">");
        // The image source is the cloud route from the web service followed by logoLink, which
        // runReportRoutines passes as the store's local logo path.
        headerBuf.append("<!--logo-start--> <img src=\"" + harmony.requestCloudGetRoute() + logoLink + "\" height=\"128\" alt=\"Logo\"/> <!--logo-end-->");
        headerBuf.append("</div>");
        headerBuf.append("</td>");
        headerBuf.append("<td style=\"width:600px;text-align: left;\">");
        headerBuf.append("<div style=\" width:600px;  float:left;\">");
        headerBuf.append("<h1 style=\"line-height:12px;\">" + companyName + "</h1>");
        headerBuf.append("<h2>" + companyAddress + "</h2>");

        // L.say puts the long-formatted dateEvent in place of #1; the caller passes the report end
        // date here.
        headerBuf.append("<p style=\"line-height:18px;\">" + L.say("Date of Reporting: #1 <br/>Document Title: Business Sales Detail Reporting (Confidential)", new String[]{CommonDateUtils.formatDate4xLong(dateEvent)}) + " ");
        // #1 becomes the admin name taken from the shared UIContext.
        headerBuf.append("<br/>" + L.say("To: #1 <br/>From: Store Harmony Business Network. </span>", new String[]{UIContext.get().getAdminName()}) + "</p>");
        headerBuf.append("</div>");
        headerBuf.append("</td>");
        headerBuf.append("</tr>");
        headerBuf.append("</table> ");
        headerBuf.append("</div>");

        headerBuf.append("<div id=\"main-section\">");

        /*
         * Sales Man Report Info and Data 
         */
        headerBuf.append(mainSectionBuffer);
        headerBuf.append("</div>"); //main section ends

        /*
         *Right Section 
         */

        headerBuf.append("<div id=\"right-section\">");
        headerBuf.append(rightSection);
        headerBuf.append("</div>");
        return headerBuf;

    }

    /**
     * Returns a grey separator bar followed by the generated-by notice and disclaimer paragraph,
     * plus one closing div tag.
     */
    private StringBuilder assembleFooterSection() {

        StringBuilder footerBuf = new StringBuilder();
        footerBuf.append("<div style=\"background:#7A7976; width:100%; height:12px; padding: 0; margin: 0;line-height: 0; \">");
        footerBuf.append("</div>");
        footerBuf.append("<div><p>Report Generated From Examplesoft Store Harmony. <br/>" +
                "<span style=\"font-size:80%;\"><b>Disclaimer:</b> The Accuracy of this report is determined by how well the Store Harmony Solution has been and is being implemented for the above business name. Other adjustments might be required from your accountant to furhter meet other business reporting guidelines. For Further Questions and Enquiries, Call 555 010 000 0000 or visit www.retail-reports.example</span><br/><span style=\"font-weight:80%;\"><b>Please Note: </b> Ensure consistent internet connectivity at your Store and loaded Spike Credits to ensure consistent reporting" +
                "</p>");
        footerBuf.append("</div>");
        return footerBuf;
    }

    /**
     * Writes the HTML to a path relative to the working directory and returns that File, or null
     * if writing threw.
     */
    private File createReportFile(StringBuilder buf) {
        StringReader reader = null;
        BufferedReader breader = null;
        FileOutputStream output = null;
        // The name uses the current date, not the report date, and each whitespace character
        // becomes "_". A formatted value such as "x y" gives reports/x_ysales.html.
        String filename = "reports/" + CommonDateUtils.formatDate2(new Date()).replaceAll("\\p{Space}", "_") + "sales.html";
        File outfile = new File(filename);

        try {
            reader = new StringReader(buf.toString());
            breader = new BufferedReader(reader);
            output = new FileOutputStream(outfile);
            String read = "";
            // readLine strips line terminators, so lines are written one after another without
            // newlines. The bytes use the platform default charset.
            while ((read = breader.readLine()) != null) {
                output.write(read.getBytes());
            }
            // The finally block still runs before this return, so the streams are closed on
            // success too.
            return outfile;
        } catch (Exception ex) {
            Global.log(this, ex);
            // Clearing the file here makes the method return null, which the caller treats as "do
            // not send".
            outfile = null;
        } finally {
            // Close failures, including on a stream that was never opened, are only logged and do
            // not change the returned value.
            try {
                breader.close();
                output.close();
            } catch (Exception ex) {
                Global.log(this, ex);
            }
        }
        // Null is returned when the write did not succeed.
        return outfile;
    }


    /**
     * Each bot runs its postings, reporting and alerts steps in that order, and the capital bot
     * finishes before the sales bot. Whatever the bots append lands in the two buffers in that
     * order before the page is assembled. Delivery stops early if the file cannot be written or
     * the account email fails.
     */
    public final void runReportRoutines(Date reportStartDate, Date reportEndDate, SpikeActivityPlugExecutorModel executorModel, int row, int column) {

        String companyName = UIContext.get().getStoreName();
        String companyAddress = UIContext.get().getStoreAddress();
        String logoId = UIContext.get().getLocalLogoPath();
        StringBuilder mainSectionBuffer = new StringBuilder();
        StringBuilder rightSectionBuffer = new StringBuilder();
        HarmonyWebService web = UIContext.get().getHarmonyService();

        // The user list and the admin are loaded once and passed to both bots.
        List<UserKeys> userKeyses = new ListUserKeysOperation().operate();
        UserKeys admin = new LoadAdminUserOperation().operate();

        setMessage("Building Sales Reports...Please Be Patient");
        executorModel.fireTableCellUpdated(row, column);
        /*
         * Run the shop capital bot, then the sales details bot
         */
        ShopCapitalPostingAutoBotActivity cap = new ShopCapitalPostingAutoBotActivity(2);
        // Data postings write into the right-section buffer, while reporting writes into both
        // buffers.
        cap.doAutomatedDataPostings(rightSectionBuffer, reportStartDate, reportEndDate);
        cap.doReportingAndAlerts(web, mainSectionBuffer, rightSectionBuffer, new MobileWebContent(),
                reportStartDate, reportEndDate, UIContext.get(), userKeyses, admin);
        cap.doAutomatedAlertsAndPostings(web, rightSectionBuffer, reportStartDate, reportEndDate,
                UIContext.get(), admin);

        SalesDetailsReportBotActivity salesAutoBot = new SalesDetailsReportBotActivity(1);
        salesAutoBot.doAutomatedDataPostings(rightSectionBuffer, reportStartDate, reportEndDate);
        salesAutoBot.doReportingAndAlerts(web, mainSectionBuffer, rightSectionBuffer, new MobileWebContent(),
                reportStartDate, reportEndDate, UIContext.get(), userKeyses, admin);
        // The message is refreshed before the sales alerts, which can take time because they push
        // results out.
        setMessage("Pushing Sales Alerts...");
        executorModel.fireTableCellUpdated(row, column);

        salesAutoBot.doAutomatedAlertsAndPostings(web, rightSectionBuffer, reportStartDate, reportEndDate,
                UIContext.get(), admin);


        /*
         *Assemble the Report Data
         */
        StringBuilder headerBuf = assembleHeaderSection(companyName, companyAddress, logoId, mainSectionBuffer, rightSectionBuffer, reportEndDate, web);
        headerBuf.append(assembleFooterSection());

        // Logs the full assembled HTML.
        Global.log(this, headerBuf);
        /*
                 *Write Master Buffer To A File Then Send To Admin
                 */
        File dump = createReportFile(headerBuf);
        // Without a file nothing is emailed, published or sent to directors.
        if (dump == null) {
            setMessage("Report File Could Not Be Written ...");
            executorModel.fireTableCellUpdated(row, column);
            return;
        }
        /*
        *Email the report file to the account address
         */
        String reportTitle = L.say("Store Harmony Sales Operation Report For Date ( #1 ) From Store #2 Located At #3 Has Been Sent To You.", new String[]{CommonDateUtils.formatDateN(reportEndDate), UIContext.get().getStoreName(), UIContext.get().getStoreAddress()});
        // The report goes to the account email from the license as an attachment, with a dated
        // subject and null as the last argument.
        SpikeResponseMap resp = web.sendFileAttachedEmail(dump, reportTitle, UIContext.get().getLicense().getAccountEmail(),
                "Store Detailed Sales Report For " + CommonDateUtils.formatDateN(reportEndDate), null);
        Global.log(this, "Aut Bot Reporting..." + resp);
        setMessage("Pushing Report To Admin Email ...");
        executorModel.fireTableCellUpdated(row, column);
        // This stays empty when the account email fails, and directors are then not emailed.
        String emailMsgObj = "";
        // A successful email response supplies the content and file cloud ids used for publishing,
        // plus the message body reused for directors.
        if (resp.isSuccess()) {

            String contentCloudId = resp.getContentCloudId();
            String fileCloudId = resp.getFileCloudId();
            emailMsgObj = resp.getObjectMessageStr();
            // The publish result is logged and decides the message set below.
            SpikeResponseMap response = web.invokeActivity("publishMobileReport", new ParamUnit[]{new ParamUnit("cn", contentCloudId),
                    new ParamUnit("cl", reportTitle),
                    new ParamUnit("strm", fileCloudId)});
            Global.log(this, "Publish Message: " + response);
            // A publish failure only changes the status text; directors are still emailed below.
            if (response.isSuccess()) {
                setMessage("Successfully Delivered All Reports ...");
            } else {
                setMessage("Publishing Reports Unsuccessful ...Problem: " + response.getMessage());
            }
            executorModel.fireTableCellUpdated(row, column);

        } else {
            // An unsuccessful account email ends the run here, so no publish or director emails
            // follow.
            setMessage("Publishing Reports Unsuccessful ...Problem: " + resp.getMessage());
            executorModel.fireTableCellUpdated(row, column);
            return;
        }
        //Now we send each individual director the report
        List<UserKeys> directors = new ListUserKeysOperation().operate();
        for (UserKeys director : directors) {
            KeyType dirKey = director.getRoleName();
            if (dirKey == KeyType.DIRECTOR) {
                // Directors with a null or empty address are skipped.
                String directorAccountEmail = director.getEmailAddress();
                //if we have an address we send report
                if (directorAccountEmail != null && !directorAccountEmail.isEmpty()) {
                    //We maintain the message and update only the subject...
                    resp = web.sendEmail(directorAccountEmail, emailMsgObj,
                            L.say("Harmony Business Report For Date #1", new String[]{CommonDateUtils.formatDateN(reportEndDate)}));
                    // resp is overwritten on each send and only logged. A failed send to one
                    // director does not stop the loop or change the status message.
                    Global.log(this, "Aut Bot Reporting..." + resp);
                }
            }
        }
    }


}

/*
 * Builds the report of every module in ReportModuleRegistry for a fixed date range, packs each one
 * into a StoreIntel record, and uploads the batch as one zipped JSON bulk save. The constructors
 * fix the range and the auto flag. computeUpdate passes each module through buildReport, then
 * serializes, compresses and streams the list with this plug as the transport tracker. Progress is
 * first counted in modules, then reset to compressed bytes for the upload. During the upload,
 * onTransportStatus advances it and repaints on the Swing event thread.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.ZipTech;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.plugin.accounts.statements.ReportModuleRegistry;
import com.daldevex.harmony.plugin.accounts.statements.ReportingModule;
import com.daldevex.harmony.plugin.accounts.statements.SimpleDetailReportsLoadingTablePanel;
import com.daldevex.harmony.processplugs.automanager.wrappers.StoreIntel;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;
import com.daldevex.spikeservice.connect.SpikeBinaryTransportStatusTracker;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

public class UploadExtendedReportsDataSyncPlug extends AbstractSpikeActivityPlug implements SpikeBinaryTransportStatusTracker {

    /**
     * Used only to pick the heading suffix in buildReport. For a module titled "Sales", true gives
     * "Sales (Auto Generated)" and false gives "Sales (Manual Generated)".
     */
    private boolean auto;
    /**
     * Start and end are fixed when the plug is constructed, so the range stays the same even if
     * computeUpdate runs much later.
     */
    private final Date startDate;
    private final Date endDate;

    /**
     * The transport's total replaces the byte count set before the upload. The repaint is posted
     * to the event dispatch thread because updateProgressView touches Swing UI.
     */
    public void onTransportStatus(long total, long current) {
        setProcessTotalIndex(total);
        System.out.println("Total: " + total + ", Current: " + current);
        setProcessCurrentIndex(current);
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                updateProgressView();
            }
        });

    }

    ;

    public UploadExtendedReportsDataSyncPlug(boolean auto) {
        super(false);
        // With no range supplied, both bounds come from CommonDateUtils at construction time, not
        // when computeUpdate runs.
        startDate = CommonDateUtils.beginningOfTheDayFromMidnight();
        endDate = CommonDateUtils.endOfTheDayAtMidnight();

        this.auto = auto;
        setProcessStartIndex(0);
    }

    public UploadExtendedReportsDataSyncPlug(boolean auto, DateDimension datedim) {
        super(false);
        // A null datedim throws here. Its start and end are taken as given, with no check that
        // start comes before end.
        startDate = datedim.getStartDate();
        endDate = datedim.getEndDate();

        setProcessStartIndex(0);
        this.auto = auto;
    }

    public UploadExtendedReportsDataSyncPlug(boolean auto, Date start, Date end) {
        super(false);
        startDate = start;
        endDate = end;

        setProcessStartIndex(0);
        this.auto = auto;
    }

    public String getEventName() {
        return "Extended Reports Uploader";
    }

    public HarmonyWebService getWebService() {
        return UIContext.get().getHarmonyService();
    }

    @Override
    public void setMessage(String message) {
        Global.log(this, message);
        super.setMessage(message);
    }

    public String getStoreId() {
        String storeId = UIContext.get().getLicense().getLicenseCode();
        return storeId;
    }

    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("sync32.png");
    }

    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
        setStarted(true);
        setMessage("Moving Extended Reports for Today to the Cloud...");
        int i = 0;

        HarmonyWebService hws = getWebService();
        String storeId = getStoreId();
        boolean itemSynched = true;
        List<StoreIntel> wrappers = new ArrayList<StoreIntel>();

        List<ReportingModule> allmodules = ReportModuleRegistry.get().getModulesInfo();

        // The first progress phase counts modules. With three modules the total is 3, and the
        // post-increment below sets current to 0, 1 and 2 in turn.
        setProcessTotalIndex(allmodules.size());
        int current = 0;
        for (ReportingModule allmodule : allmodules) {
            setMessage(L.say("Please be patient...building...#1", new String[]{allmodule.getReportTitle()}));
            StoreIntel storeIntel = buildReport(allmodule);
            // buildReport returns null when a module fails, so that module is left out and the
            // rest of the batch still uploads. If every module fails, an empty list is sent.
            if (storeIntel != null) {
                wrappers.add(storeIntel);
            }
            setProcessCurrentIndex(current++);

        }

        setProcessStartIndex(0);
        ReportDataCollection reportCollection = new ReportDataCollection();
        reportCollection.intelData = wrappers;

        executorModel.fireTableCellUpdated(row, col);

        // The Z pattern writes each date with a numeric zone offset such as +0100.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
        String dataStr = gson.toJson(reportCollection);

        setMessage("Moving Reports To Cloud Account...Please Wait ");
        byte[] dataByte = ZipTech.zipStringDataToBytes(new StringBuilder(dataStr));

        setProcessStartIndex(0);
        setProcessCurrentIndex(0);
        // The second phase counts zipped bytes and replaces the module count, so the bar restarts
        // from zero for the upload.
        setProcessTotalIndex(dataByte.length);
        //Create a Binary API access
        HarmonySyncAPIConnector api = UIContext.get().getApiConnect();
        SpikeResponseMap resp = api.invokeStreamActivity("saveBulk", "system", dataByte, this);
        System.out.println("Customer sync: " + resp);
        itemSynched = resp.isSuccess();

        // Only the message depends on the outcome; both messages include the server's message, and
        // the plug is marked complete either way.
        if (itemSynched) {
            String msg = "Extended Reports Upload Successful: " + resp.getMessage();
            setMessage(msg);
        } else {
            String msg = "Extended Reports Upload FAILED: " + resp.getMessage();
            setMessage(msg);
        }

        setComplete(true);
        removeFromEventView(3);
    }

    /**
     * Runs the module's report as the admin user, passed as both user arguments, over this plug's
     * range, and turns the resulting table into a StoreIntel. Row data and the column heading map
     * are each serialized to JSON, and the HTML body is left empty. Any exception while loading
     * the user, building the model or serializing is swallowed and yields null.
     */
    private StoreIntel buildReport(ReportingModule module) {
        try {
            UserKeys trackingUser = new LoadAdminUserOperation().operate();
            ContextTableModel flowModel = module.buildReportModel(trackingUser, trackingUser, startDate, endDate, true, new HashMap());
            Map<String, List<List>> webdata = flowModel.getWebDataTable();
            String storeId = UIContext.get().getLicenseId();
            Gson gson = new Gson();
            String js = gson.toJson(webdata);
            String reportDataHtml = "";

            Map<Integer, String> reportDataHeadingMap = flowModel.getReportBodyHeaderMap();
            String reportDataHeading = gson.toJson(reportDataHeadingMap);

            String reportSummary = module.getReportInfo();
            String dataObjectMadex = js;
            String dataObjectInterpreter = "json";
            // webId joins the license id, formatted start, formatted end and report key with
            // hyphens, so each store, period and report gets its own id. cloudReference is
            // computed from that id alone.
            String webId = storeId + "-" + CommonDateUtils.formatDate2(startDate) + "-" + CommonDateUtils.formatDate2(endDate) + "-" + module.getReportKey();
            String cloudReference = SimpleDetailReportsLoadingTablePanel.stringHashSHA256(webId);
            Boolean viewed = false;
            String spikeId = UIContext.get().getSpikeLicenseId();
            String reportHeading = module.getReportTitle() + (auto ? " (Auto Generated)" : " (Manual Generated)");
            return new StoreIntel(storeId, startDate, endDate, reportDataHtml, "JSON", reportHeading, reportSummary, dataObjectMadex, reportDataHeading, dataObjectInterpreter, webId, spikeId, cloudReference, viewed, module.getReportKey());
        } catch (Exception e) {
            return null;
        }
    }

}

/*
 * Builds reports for a set of reporting modules chosen by the caller, over a DateDimension range,
 * and uploads them as one zipped JSON bulk save. Either constructor fixes the module list and the
 * range. computeUpdate runs each module through buildReport, collects the StoreIntel records, then
 * serializes, compresses and streams them with this plug as the transport tracker.
 * onTransportStatus moves the progress indexes during the upload and repaints on the Swing event
 * thread.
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

public class UploadExtendedSingleReportsDataSyncPlug extends AbstractSpikeActivityPlug implements SpikeBinaryTransportStatusTracker {

    /**
     * The list constructor stores the caller's list itself, not a copy, so later changes to that
     * list by the caller show up here. The single-module constructor builds its own one-element
     * list.
     */
    private final List<ReportingModule> allmodules;
    private final Date startDate;
    private final Date endDate;

    /**
     * The transport's total replaces the byte count set before the upload. The repaint goes to the
     * event dispatch thread because updateProgressView touches Swing UI.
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

    };

    public UploadExtendedSingleReportsDataSyncPlug(List<ReportingModule> allmodules, DateDimension datedim) {
        super(false);
        // A null datedim throws here. The range is read once, so later changes to datedim have no
        // effect on this plug.
        startDate = datedim.getStartDate();
        endDate = datedim.getEndDate();

        setProcessStartIndex(0);
        this.allmodules = allmodules;
    }

    public UploadExtendedSingleReportsDataSyncPlug(ReportingModule module, DateDimension datedim) {
        super(false);
        startDate = datedim.getStartDate();
        endDate = datedim.getEndDate();

        setProcessStartIndex(0);
        allmodules = new ArrayList<ReportingModule>();
        allmodules.add(module);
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

    public String getStoreId(){
        String storeId = UIContext.get().getLicense().getLicenseCode();
        return storeId;
    }
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("sync32.png");
    }

    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
        setStarted(true);
        setMessage("Moving Extended Reports for Today to the Cloud...");
        int i=0;

        HarmonyWebService hws = getWebService();
        String storeId=getStoreId();
        boolean itemSynched=true;
        List<StoreIntel> wrappers = new ArrayList<StoreIntel>();

        // The first progress phase counts modules. With two modules the total is 2, and the
        // post-increment sets current to 0 and then 1.
        setProcessTotalIndex(allmodules.size());
        int current=0;
        for(ReportingModule allmodule:allmodules){
            setMessage(L.say("Please be patient...building...#1", new String[]{allmodule.getReportTitle()}));
            // buildReport has no exception handling, so a module that fails ends computeUpdate
            // with that exception before anything is uploaded.
            wrappers.add(buildReport(allmodule));
            setProcessCurrentIndex(current++);

        }

        setProcessStartIndex(0);
        ReportDataCollection reportCollection = new ReportDataCollection();
        reportCollection.intelData=wrappers;

        executorModel.fireTableCellUpdated(row, col);

        // The Z pattern writes each date with a numeric zone offset such as +0100.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
        String dataStr=gson.toJson(reportCollection);
        System.out.println(dataStr);

        setMessage("Moving Reports To Cloud Account...Please Wait ");
        byte[] dataByte= ZipTech.zipStringDataToBytes(new StringBuilder(dataStr));

        setProcessStartIndex(0);
        setProcessCurrentIndex(0);
        // Progress switches from the module count to compressed bytes, so the bar restarts from
        // zero for the upload.
        setProcessTotalIndex(dataByte.length);
        //Create a Binary API access
        HarmonySyncAPIConnector api = UIContext.get().getApiConnect();
        SpikeResponseMap resp = api.invokeStreamActivity("saveBulk", "system", dataByte, this);
        System.out.println("Customer sync: "+resp);
        itemSynched=resp.isSuccess();

        // Only the message depends on the outcome; the plug is marked complete in both branches.
        if(itemSynched) {
            String msg = "Extended Reports Upload Successful: " + resp.getMessage();
            setMessage(msg);
        }else{
            String msg = "Extended Reports Upload FAILED: " + resp.getMessage();
            setMessage(msg);
        }

        setComplete(true);
        removeFromEventView(3);
    }

    /**
     * Runs the module's report as the admin user, passed as both user arguments, over this plug's
     * range. Row data and column headings are serialized to JSON and the HTML body is left empty.
     * The heading always ends in " (Manual Generated)".
     */
    private StoreIntel buildReport(ReportingModule module) {
            UserKeys trackingUser=new LoadAdminUserOperation().operate();
            ContextTableModel flowModel = module.buildReportModel(trackingUser, trackingUser, startDate, endDate, true, new HashMap());
            Map<String, List<List>> webdata = flowModel.getWebDataTable();
            String storeId=UIContext.get().getLicenseId();
            Gson gson = new Gson();
            String js =gson.toJson(webdata);
            String reportDataHtml="";

            Map<Integer, String> reportDataHeadingMap=flowModel.getReportBodyHeaderMap();
            String reportDataHeading=gson.toJson(reportDataHeadingMap);

            String reportSummary = module.getReportInfo();
            String dataObjectMadex=js;
            String dataObjectInterpreter="json";
            // webId joins the license id, both formatted dates and the report key with hyphens.
            // Uploading the same module again for the same range repeats the same webId and the
            // same cloudReference.
            String webId=storeId+"-"+ CommonDateUtils.formatDate2(startDate)+"-"+ CommonDateUtils.formatDate2(endDate)+"-"+module.getReportKey();
            String cloudReference = SimpleDetailReportsLoadingTablePanel.stringHashSHA256(webId);
            Boolean viewed = false;
            String spikeId = UIContext.get().getSpikeLicenseId();
            String reportHeading = module.getReportTitle()+" (Manual Generated)";
            return new StoreIntel(storeId,startDate, endDate, reportDataHtml,"JSON", reportHeading, reportSummary, dataObjectMadex, reportDataHeading, dataObjectInterpreter,webId, spikeId, cloudReference, viewed, module.getReportKey());

    }

}

/*
 * Builds one reporting module's report for an explicit start and end date and uploads it as a
 * single-record zipped JSON bulk save. The constructor stores the module and the dates.
 * computeUpdate calls buildReport once, wraps the result in a ReportDataCollection, then
 * serializes, compresses and streams it with this plug as the transport tracker. There is no
 * module-count phase, so progress tracks only compressed bytes.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.ZipTech;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.HarmonySyncAPIConnector;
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

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

public class UploadSingleExtendedReportsDataSyncPlug extends AbstractSpikeActivityPlug implements SpikeBinaryTransportStatusTracker {

    /**
     * The only module this plug builds and uploads; it is set once in the constructor.
     */
    private final ReportingModule allmodule;
    private final Date startDate;
    private final Date endDate;

    /**
     * The transport's total and current values drive the bar. The repaint is posted to the event
     * dispatch thread because updateProgressView touches Swing UI.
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

    /**
     * Nothing is checked here. A null module fails only when buildReport calls it, and the dates
     * are used as given.
     */
    public UploadSingleExtendedReportsDataSyncPlug(ReportingModule allmodule, Date start, Date end) {
        this.allmodule = allmodule;

        startDate = start;
        endDate = end;

    }

    public String getEventName() {
        return "Extended Reports Uploader";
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

        String storeId=getStoreId();
        boolean itemSynched=true;
        List<StoreIntel> wrappers = new ArrayList<StoreIntel>();

            // There is no exception handling around the build, so a failing module ends
            // computeUpdate before anything is uploaded.
            wrappers.add(buildReport(allmodule));

        ReportDataCollection reportCollection = new ReportDataCollection();
        reportCollection.intelData=wrappers;

        executorModel.fireTableCellUpdated(row, col);

        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
        String dataStr=gson.toJson(reportCollection);
        System.out.println(dataStr);

        setMessage("Moving Reports To Cloud Account...Please Wait ");
        byte[] dataByte= ZipTech.zipStringDataToBytes(new StringBuilder(dataStr));

        // These are the first progress values this plug sets. For a 12,000-byte zipped payload the
        // total becomes 12000.
        setProcessStartIndex(0);
        setProcessCurrentIndex(0);
        setProcessTotalIndex(dataByte.length);
        //Create a Binary API access
        HarmonySyncAPIConnector api = UIContext.get().getApiConnect();
        SpikeResponseMap resp = api.invokeStreamActivity("saveBulk", "system", dataByte, this);
        System.out.println("Customer sync: "+resp);
        itemSynched=resp.isSuccess();

        if(itemSynched) {
            String msg = "Extended Reports Upload Successful: " + resp.getMessage();
            setMessage(msg);
        }else{
            String msg = "Extended Reports Upload FAILED: " + resp.getMessage();
            setMessage(msg);
        }

        // The plug is marked complete whether the save succeeded or failed; only the message
        // differs.
        setComplete(true);
    }

    /**
     * Runs the module as the admin user, passed as both user arguments, over the stored dates, and
     * prints that period first. It builds JSON row data and headings with an empty HTML body, and
     * the heading ends in " (Manually Generated)".
     */
    private StoreIntel buildReport(ReportingModule module) {
            UserKeys trackingUser=new LoadAdminUserOperation().operate();
            System.out.println("Querying for period: "+startDate+" "+endDate);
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
            // webId joins the license id, both formatted dates and the report key with hyphens,
            // and cloudReference is derived from it alone.
            String webId=storeId+"-"+ CommonDateUtils.formatDate2(startDate)+"-"+ CommonDateUtils.formatDate2(endDate)+"-"+module.getReportKey();
            String cloudReference = SimpleDetailReportsLoadingTablePanel.stringHashSHA256(webId);
            Boolean viewed = false;
            String spikeId = UIContext.get().getSpikeLicenseId();
            String reportHeading = module.getReportTitle()+" (Manually Generated)";
            return new StoreIntel(storeId,startDate, endDate, reportDataHtml,"JSON", reportHeading, reportSummary, dataObjectMadex, reportDataHeading, dataObjectInterpreter,webId, spikeId, cloudReference, viewed, module.getReportKey());
    }

}

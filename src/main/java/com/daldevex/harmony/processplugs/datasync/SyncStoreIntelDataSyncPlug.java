/*
 * Uploads one StoreIntel report record to the cloud sync service as a compressed JSON bulk save
 * and shows upload progress in the activity view. The constructor binds the plug to one record.
 * computeUpdate wraps that record in a one-element ReportDataCollection, serializes and zips it,
 * then calls invokeStreamActivity with the plug itself as the transport tracker. While bytes
 * stream, onTransportStatus moves the progress indexes and repaints on the Swing event thread.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.ZipTech;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.processplugs.automanager.wrappers.StoreIntel;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.spikeservice.connect.SpikeBinaryTransportStatusTracker;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

public class SyncStoreIntelDataSyncPlug extends AbstractSpikeActivityPlug implements SpikeBinaryTransportStatusTracker {

    private StoreIntel storeIntel;

    @Override
    public void onTransportStatus(long total, long current) {
        // Both indexes are set before the repaint is queued, so the view reads the newest values.
        // The transport's total replaces the zipped byte count that computeUpdate set.
        setProcessTotalIndex(total);
        System.out.println("Total: " + total + ", Current: " + current);
        setProcessCurrentIndex(current);
        // updateProgressView touches Swing UI, so it is posted to the event dispatch thread and
        // does not run on the calling thread.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                updateProgressView();
            }
        });

    };

    public SyncStoreIntelDataSyncPlug(StoreIntel storeIntel) {
        // The plug id is "INTEL-SYNC-" plus the record's web id. A null storeIntel throws here,
        // before the field is assigned.
        super("INTEL-SYNC-" + storeIntel.getWebId());
        this.storeIntel = storeIntel;
    }

    public String getEventName() {
        return "Customer Accounts Manager";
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
        setMessage("Uploading store report..."+storeIntel.getReportHeading());
        int i=0;

        String storeId=getStoreId();
        boolean itemSynched=true;
        List<StoreIntel> intelList = new ArrayList<StoreIntel>();
        intelList.add(storeIntel);

        ReportDataCollection reportCollection = new ReportDataCollection();
        reportCollection.intelData=intelList;

        // Tells the executor table that this row's cell changed, so the started state and first
        // message are redrawn before the slow serialize and upload steps.
        executorModel.fireTableCellUpdated(row, col);

        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
        String dataStr=gson.toJson(reportCollection);
        System.out.println(dataStr);

        setMessage("Moving Reports To Cloud Account...Please Wait ");
        byte[] dataByte= ZipTech.zipStringDataToBytes(new StringBuilder(dataStr));

        setProcessStartIndex(0);
        setProcessCurrentIndex(0);
        // Progress is counted in compressed bytes. A 40,000-byte zipped payload gives a total of
        // 40000, which onTransportStatus then advances.
        setProcessTotalIndex(dataByte.length);
        HarmonySyncAPIConnector web = UIContext.get().getApiConnect();
        SpikeResponseMap resp = web.invokeStreamActivity("saveBulk", "system", dataByte, this);
        System.out.println("Customer sync: "+resp);
        itemSynched=resp.isSuccess();
        System.out.println("Customer Data upload:" + resp);
        // The closing message includes the server's message whether or not the save succeeded, and
        // the plug is marked complete in either case.
        String msg = "Customer Sync Operation Completed: " + resp.getMessage();
        setMessage(msg);
        setComplete(true);
    }

}

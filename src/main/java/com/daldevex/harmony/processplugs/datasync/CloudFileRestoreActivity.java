/*
 * Downloads one cloud file into a local file as a progress-reporting activity plug. computeUpdate
 * asks the Harmony web service for the download route, appends the file id, reads the
 * Content-Length header for the total and streams the body into memory. It updates the table cell
 * after each chunk so the progress getters are redrawn. When the data has been written to disk it
 * sets downloadSuccessful, which callers check along with getLocalTempStorage once the plug is
 * complete.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.resources.images.ImageResources;

import ha.lang.L;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.ImageIcon;

public class CloudFileRestoreActivity extends AbstractSpikeActivityPlug {

    private String cloudFileId;
    private File localTempStorage;
    private boolean running;
    private long totalReadData;
    private long downloadedData;
    private boolean downloadSuccessful;

    public CloudFileRestoreActivity(String cloudFileId) {
        super(cloudFileId);
        this.cloudFileId = cloudFileId;
        try {
            // The temp file gets a 10-character random alphabetic key as its suffix. A failure to
            // create it stops construction with an unchecked exception.
            localTempStorage = File.createTempFile("ST_HARMONY", CommonRandomNoUtils.generateRandomAlphaKey(10));
        } catch (IOException ex) {
            throw new IllegalStateException("System Error trying to create temp file", ex);
        }
    }

    public CloudFileRestoreActivity(String cloudFileId, File localTempStorage) {
        super(cloudFileId);
        this.cloudFileId = cloudFileId;
        this.localTempStorage = localTempStorage;
    }

    public boolean isDownloadSuccessful() {
        return downloadSuccessful;
    }

    public File getLocalTempStorage() {
        return localTempStorage;
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel tableModel, int row, int col) throws Exception {
        setStarted(true);
        setMessage(L.say("Downloading Cloud Data...", ""));
        // Without a file id the plug reports an error, pauses and completes without downloading.
        // downloadSuccessful stays false.
        if (cloudFileId == null) {
            setMessage(L.say("No File Header Received...Sorry try again", ""));
            pausePlugSignal(10l);
            setComplete(true);
            return;
        }
        HarmonyWebService service = UIContext.get().getHarmonyService(true);
        try {
            String serverRoute = service.requestCloudGetRoute();
            URL downloadLink = new URL(serverRoute + cloudFileId);
            URLConnection connection =  downloadLink.openConnection();
            // A missing Content-Length header makes parseLong fail, which sends the download down
            // the failure path below.
            String fileSize = connection.getHeaderField("Content-Length");
            Global.log(this, "Connection: " + connection + ", File ID: " + cloudFileId + ", File size: " + fileSize);
            totalReadData = Long.parseLong(fileSize);
            ByteArrayOutputStream outBuffer = new ByteArrayOutputStream();
            // openStream opens a second connection to the same URL. The header connection above is
            // used only for the size.
            try (InputStream stream = downloadLink.openStream()) {
                running = true;
                byte[] buf = new byte[4096];
                int readByte = 0;
                while ((readByte = stream.read(buf)) != -1) {
                    outBuffer.write(buf, 0, readByte);
                    downloadedData += readByte;
                    // The cell refresh after each 4096-byte read lets the table pick up the new
                    // downloadedData through getPresentActionValue.
                    tableModel.fireTableCellUpdated(getPlugRow(), 0);
                }
            }
            // The whole file sits in memory until this point, and the local file is written only
            // after the download finishes.
            FileOutputStream outputStream = new FileOutputStream(localTempStorage);
            outputStream.write(outBuffer.toByteArray());
            outputStream.close();
            outBuffer.close();
            downloadSuccessful = true;
            setMessage(L.say("Data download success...please wait, transfering your back to requested operation", ""));
            setComplete(true);
            return;
        } catch (Exception ex) {
            downloadSuccessful = false;
            Global.log(this, ex);
            setMessage(L.say("Connect Error while accessing the Store harmony cloud service and cannot download your data. Please try again or contact support", ""));
            pausePlugSignal(10l);
            setComplete(true);
            return;
        }
    }

    @Override
    public long getPresentActionValue() {
        return downloadedData;
    }

    @Override
    public long getTotalMetric() {
        return totalReadData;
    }

    public String getWaitingMessage() {
        return getMessage();
    }

    @Override
    public boolean shouldIndicatedProgress() {
        // The progress bar is shown once the download stream has opened.
        return running;
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("cloud_download32.png");
    }
}

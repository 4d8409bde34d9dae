/*
 * Brings this access point up to the server's software version. computeUpdate compares the local
 * version number with the latest stored update record. If the update is newer and the user agrees,
 * it writes a version metadata file and rebuilds the update zip from its stored packets in the
 * .harmony_updates folder under the user's home. saveFile instead downloads a URL over HTTP with
 * OkHttp into the same folder.
 */
package com.daldevex.harmony.processplugs;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.FileExchange;
import com.daldevex.salespoint.fixes.GetLatestUpdateFileOperation;

import ha.lang.L;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * SpikeActivityPlug which pulls a newer software update from the network
 * server point and stores it in the local updates folder.
 *
 */
public class PlusOnePointsSoftwareUpdatesPlug extends AbstractSpikeActivityPlug {

    private String serverName;

    public PlusOnePointsSoftwareUpdatesPlug(String serverName) {
        this.serverName = serverName;
    }

    @Override
    public String getPlugName() {
        return "Extra Point Software Updater 1";
    }

    @Override
    public String getEventName() {
        return "Extra Point Software Updater 2";
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel,
            int row, int col) throws Exception {
        setStarted(true);
        UIContext.get().getLastCachedSoftwareVersion();

        // This folder is not created here. If it is missing, the FileOutputStream calls below
        // throw FileNotFoundException.
        File userHome = new File(System.getProperty("user.home") + System.getProperty("file.separator") + ".harmony_updates");

        Double currentVersion = UIContext.get().getVersionCompareValue();
        FileExchange fex = new GetLatestUpdateFileOperation().operate();
        
        System.out.println("Found update: " + fex);
        setMessage("Downloading updates from network server....");
        // With no update record, only the downloading message is left, and the plug still
        // completes.
        if (fex != null) {
            Double updateNo = fex.getUpdateVersionNo().doubleValue();
            // Versions are compared as doubles, so update 5.2 against current 5.1 proceeds, while
            // an equal or lower number takes the already-synched branch. A null current version
            // throws when unboxed.
            if (updateNo > currentVersion) {
                System.out.println("there is an update....");
                Boolean ok = NiceDialogInteractionManager.askQuestion("Your server has received and sent an update to this acess point. It is highly recommeded have same update as server. Receive it now?",
                        L.say("Yes", ""),
                        L.say("Later", ""));
                // Answering "Later" writes nothing, and the plug completes as usual.
                if (ok) {

                    // The zip is named after the update group, so group G7 gives G7.zip.
                    String versionFilename = fex.getUpdateVersionGrp() + ".zip";
                    Map<String, String> meta = new HashMap<String, String>();
                    meta.put("VN", fex.getUpdateVersionGrp());
                    meta.put("VALUE", "" + fex.getTotalSize());
                    meta.put("MD5", fex.getGroupChecksum());
                    meta.put("FN", fex.getUpdateName());
                    meta.put("STATUS", "TRUE");
                    meta.put("MSG", "{Network update}");
                    // The metadata recorded for this update is its group, total size, group
                    // checksum, name, a status flag and a fixed network-update message.
                    String versionguidedata = MadexParserUtils.hashTableToString(meta);
                    File versionGuide = new File(userHome, "version");
                    // The version file is overwritten on each accepted update, and it is written
                    // before any packet.
                    FileOutputStream versionGuideoutStr = new FileOutputStream(versionGuide);

                    try {
                        // getBytes uses the platform default charset.
                        versionGuideoutStr.write(versionguidedata.getBytes());
                    } finally {
                        versionGuideoutStr.close();
                    }

                    File updateFile = new File(userHome, versionFilename);

                    FileOutputStream outStr = new FileOutputStream(updateFile);

                    try {
                    // Reassemble the update from its stored packets
                    List<FileExchange> allfex = new GetLatestUpdateFileOperation.ListPackets(fex.getUpdateVersionGrp()).operate();
                    // Packets are concatenated in the order ListPackets returns them, and that
                    // order decides the bytes of the rebuilt zip.
                    for (FileExchange fileExchange : allfex) {
                        System.out.println("Writing...File.." + fileExchange.getUpdateVersion());
                        outStr.write(fileExchange.getSoftwareUpdate());
                    }

                    outStr.close();
                    } catch (Exception e) {
                        // On any failure the stream is closed and the partial zip is deleted. The
                        // exception is rethrown, so setComplete below is skipped and the version
                        // file written above remains.
                        outStr.close();
                        updateFile.delete();
                        throw e;
                    }
                    setMessage("Update successfully downloaded from network server point");
                    // The #1 placeholder receives the update group name.
                    NiceDialogInteractionManager.alertInfo(L.say("Update #1 has been received. Please restart this point to complete update", fex.getUpdateVersionGrp()));
                }
            } else {
                System.out.println("Already synched with server point version....or latest update");
                setMessage("Already synched with server point version");
            }
        }

        setComplete(true);

        removeFromEventView(3);
    }

    /**
     * Writes the body only when the HTTP status is successful. Otherwise it returns without
     * creating the file and without raising an error. The response is closed in every case.
     */
    public void saveFile(URL fileUrl, String filename) throws Exception {
        File userHome = new File(System.getProperty("user.home") + System.getProperty("file.separator") + ".harmony_updates");
        OkHttpClient client = new OkHttpClient();
        File updateFile = new File(userHome, filename);
        Request downloadReq = new Request.Builder().url(fileUrl).get().build();
        Response resp = client.newCall(downloadReq).execute();
        try {
        if(resp.isSuccessful()){
        BufferedSource bufsource = resp.body().source();
        // Okio.sink replaces any existing file with the same name.
        BufferedSink bsink = Okio.buffer(Okio.sink(updateFile));
            try {
                bsink.writeAll(bufsource);
            } finally {
                bsink.close();
            }
            
            System.out.println("Saved...update for plus one");
        }
        } finally {
            resp.close();
        }

        
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("globe24.png");
    }
}

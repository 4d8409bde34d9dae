/*
 * Uploads the most recent local .hbk backup to cloud storage at most once per day, as a background
 * activity plug. computeUpdate builds a daily key from today's date and skips when HADataBinder
 * already records a run for it. Otherwise it finds the newest backup under the user's
 * .harmony/backup folder, deletes the previously linked cloud file and, for subscribed users,
 * calls backupInCloud. The upload reports back through the SpikeServiceInteractionListener
 * callbacks, which drive the progress display and set the daily run flag only on successful
 * completion; they reuse the table model and cell stored by computeUpdate.
 */
package com.daldevex.harmony.database;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonFileUtils;
import com.daldevex.datasources.DatabaseConnectSettings;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.spikeservice.SpikeServiceInteractionListener;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

public class BackgroundDataBackupToCloudPlug extends AbstractSpikeActivityPlug implements SpikeServiceInteractionListener {

    /**
     * Newest backup file found in the backup folder; null means there is nothing to upload.
     */
    private File cloudFile;
    /**
     * Date-based suffix of the form "<formatted date>-CLOUD-SYNC-AUTO"; with the plug name it
     * forms the once-per-day flag key that onInteractionEndedSuccessfully writes.
     */
    private String keytag;
    /**
     * True between onInteractionStarted and the end or failure callbacks; shouldIndicatedProgress
     * reports it.
     */
    private boolean storageStarted;
    /**
     * Reference passed to onInteractionStarted, kept as text for logging.
     */
    private String cloudReferenceId;

    @Override
    public String getEventName() {
        return "Cloud Backup Service";
    }

    /**
     * Saved so that callbacks arriving after computeUpdate can refresh this plug's feedback row;
     * it stays null until a backup file is found.
     */
    private SpikeActivityPlugExecutorModel eventTableModel;
    private int rowIndex, colIndex;

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel tableModel, int row, int col) throws Exception {
        setStarted(true);
        keytag = CommonDateUtils.formatDate2(new Date()) + "-CLOUD-SYNC-AUTO";
        // Defaults to false, so a day without a recorded successful upload runs again.
        Boolean hasrun = HADataBinder.getBool(getPlugName() + "-hasRun-" + keytag, false);
        if (!hasrun) {
            // Resolves to <home>/.harmony/backup/ using the platform's file separator.
            File backupFolder = new File(System.getProperty("user.home") + System.getProperty("file.separator") + ".harmony" + System.getProperty("file.separator") + "backup" + System.getProperty("file.separator"));
            System.out.println("Xp: " + backupFolder);
            cloudFile = CommonFileUtils.getMostRecentFileOfType(backupFolder, ".hbk");
            if (cloudFile != null) {
                setMessage("Synching your last data backup to the cloud...");
                setProcessStartIndex(0L);
                eventTableModel = tableModel;
                rowIndex = row;
                colIndex = col;

                HarmonyWebService service = UIContext.get().getHarmonyService();
                LINT lint = UIContext.get().getLicense();
                DatabaseConnectSettings settings = UIContext.get().getDatabaseSettings(this);
                String backMess = L.say("Data Backup On #1", CommonDateUtils.formatDate4xLong(new Date()));
                // get the last cloud id.
                SpikeResponseMap respCheck = service.getLastDatabaseBackupCloudId(UIContext.get().getLicenseId());
                setMessage(L.say("Receiving your Backup Reference From Cloud...", ""));
                Global.log(this, "Last ID Link: " + respCheck);
                System.out.println("Last cloud link: " + respCheck);

                // The previous cloud file is deleted only when the service reports a previous
                // backup id, and this happens before the new upload starts; the delete result is
                // only logged.
                if (respCheck.getBoolStatus()) {
                    String backupId = respCheck.get("DATA_CLOUD_ID");
                    // Remove the previous cloud linked file
                    SpikeResponseMap del = service.deleteFileInCloud(backupId, lint.getLicenseCode());
                    Global.log(this, "Old backup deleted: " + del);
                    System.out.println("Removed Backup Ref: " + del);
                }
                // The subscription check comes after the old cloud file has been removed.
                boolean subscribed = UIContext.get().isCurrentlySubscribed();
                cloudFile.length();
                if (subscribed) {
                    // This plug is passed as the upload listener, so progress and completion reach
                    // it through the callbacks below.
                    backupInCloud(service, cloudFile, backMess, settings, lint);
                } else {
                    setMessage("No active subscription to enable database backup for cloud");
                    eventTableModel.fireTableCellUpdated(row, col);
                    pausePlugSignal(9L);
                }
            } else {
                setMessage("No current backup files found for store");
                pausePlugSignal(9L);
            }
        } else {
            System.out.println("Backup already uploaded today");
            setMessage("Backup already uploaded today");
        }
        // Completion and removal are set on every path, including the already-run and no-file
        // cases.
        setComplete(true);
        removeFromEventView(5);
    }

    /**
     * Stores the file with this plug as listener. On success it registers the returned cloud id
     * against the license, records the time as yyyyMMddHHmm and the id in the registry under
     * license-id keys, then sends the database connection settings. Returns true only when that
     * last save succeeds, and false when the upload fails or no settings are available.
     */
    private boolean backupInCloud(HarmonyWebService service, File zipOut, String backMess, DatabaseConnectSettings settings, LINT license) {
        SpikeResponseMap resp = service.storeFileInCloud(zipOut, backMess, this);
        if (resp.getBoolStatus()) {
            String fileId = resp.getFileCloudId();
            //Main Data Ref...
            //Next To Register on Cloud...update and accept the new backup
            SpikeResponseMap licenseSaveResp = service.saveDatabaseBackupCloudId(fileId, license.getLicenseCode());
            Global.log(this, "Database Backup Keys : " + licenseSaveResp);
            //Update The LAST_BACKUP
            UIContext.get().putRegistryData(UIContext.get().getLicenseId().toUpperCase() + "_LAST_BACKUP", CommonDateUtils.formatDateTo(new Date(), "yyyyMMddHHmm"));
            UIContext.get().putRegistryData(UIContext.get().getLicenseId().toUpperCase() + "_LAST_BACKUP_ID", fileId);
            if (UIContext.get().getDatabaseSettings(this)
                    != null) {
                Map<String, String> dbMap = new HashMap<>();
                dbMap.put("SERVER", settings.getServerName());
                dbMap.put("DATABASE", settings.getDatabaseName());
                dbMap.put("USERNAME", settings.getUsername());
                dbMap.put("PASSWORD", settings.getPassword());
                dbMap.put("DBTYPE", settings.getDbType().name());
                // The settings map is flattened with ":" and ";" separators and wrapped in braces
                // before it is sent with the license code.
                String madexExpre = MadexParserUtils.hashTableToString(dbMap, ":", ";");
                String dbHash = "{" + madexExpre + "}";
                SpikeResponseMap dbUpdateResp = service.saveDbInfo(dbHash, license.getLicenseCode());
                return dbUpdateResp.isSuccess();
            }
            return false;
        } else {
            setMessage("Unable To Make The Database Online Backup Due To Unknown Server Cloud Access Errors. Please Try Again Later");
            return false;
        }
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("cloud32.png");
    }

    @Override
    public boolean shouldIndicatedProgress() {
        return storageStarted;
    }

    @Override
    public void onInteractionStarted(Object interactionRef) {
        storageStarted = true;
        // Stored as the string form of the reference, so a null reference becomes "null".
        cloudReferenceId = "" + interactionRef;
        setMessage("Saving data to cloud...");
        Global.log(this, "Backup Reference: " + cloudReferenceId);
        setProcessStartIndex(0L);
    }

    @Override
    public void onInteractionFailed(int currectInteractionMetricOnFailure, String initialInteractionData, SpikeResponseMap failureServerRespMap) {
        // Only clears the progress flag; the day's run flag stays unset, so a later run tries
        // again.
        storageStarted = false;
    }

    @Override
    public void onInteractionEndedSuccessfully(String completionResponse) {
        storageStarted = false;
        setMessage("Bing!...database now successfully backed up in cloud for today");
        System.out.println("Cloud backup completed...");
        // Marks today's key as run, so later computeUpdate calls on the same day skip the upload.
        HADataBinder.set(getPlugName() + "-hasRun-" + keytag, Boolean.valueOf(true));
        eventTableModel.getPlugEventFeedbackModel().fireTableRowsUpdated(rowIndex, rowIndex);
    }

    @Override
    public void onInteractionUpdate(long totalInteractionMetric, long currentInteractionMetric, SpikeResponseMap respMap) {
        // Copies the service's total and current counts into the progress fields and refreshes
        // only this plug's row.
        setProcessTotalIndex(totalInteractionMetric);
        setProcessCurrentIndex(currentInteractionMetric);
        eventTableModel.getPlugEventFeedbackModel().fireTableRowsUpdated(rowIndex, rowIndex);
    }

}

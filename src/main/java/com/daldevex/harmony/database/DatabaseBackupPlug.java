/*
 * Backs up the application database as a runnable activity step. computeUpdate uses the default
 * database plug's key binder to choose a path. For H2 it dumps the storage folder to SQL and zips
 * it. For any other binder, when the settings say MySQL, it runs mysqldump and zips the backup
 * folder. The zip can then be copied to an external folder and, for CLOUD backups, uploaded
 * through HarmonyWebService. Progress is shown through setMessage and table-model refreshes. The
 * SpikeServiceInteractionListener callbacks report upload progress and reuse the model and row
 * saved by computeUpdate, so computeUpdate must run before any of them.
 */
package com.daldevex.harmony.database;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonFileUtils;
import com.daldevex.datasources.DataTypes;
import com.daldevex.datasources.DatabaseConnectSettings;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.spikeservice.SpikeServiceInteractionListener;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

import org.apache.commons.io.FileUtils;

public class DatabaseBackupPlug extends AbstractSpikeActivityPlug implements SpikeServiceInteractionListener {

    /**
     * Fixed text, the same for every BackupType; the constructor sets a separate, type-specific
     * message through setMessage.
     */
    public String getWaitingMessage() {
        return "Backing up your database...";
    }

    /**
     * CLOUD uploads the zip after the local backup and LOCAL only sets a home-directory message;
     * REPORT_ONLY has no case in computeUpdate's switch, so it just completes after the local
     * backup.
     */
    public enum BackupType {

        CLOUD, LOCAL, REPORT_ONLY
    }

    /**
     * Chosen at construction; it selects the icon, the start message and the post-backup switch
     * case.
     */
    private BackupType bType;
    /**
     * When true, computeUpdate rebuilds the backup even if a file with the current timestamp-based
     * name already exists.
     */
    private boolean forceBackup;

    public DatabaseBackupPlug(boolean forceBackup, BackupType bType) {
        this.bType = bType;
        this.forceBackup = forceBackup;
        if (bType == BackupType.CLOUD) {
            setMessage("Backing Up Your Database And Preparing It For The Store Harmony Cloud Storage...You Can Restore it Later Anytime...Please Wait");
        } else {
            setMessage("Backing Up Your Database...Please Wait");
        }
    }

    /**
     * Defaults to an unforced LOCAL backup.
     */
    public DatabaseBackupPlug() {
        this(false, BackupType.LOCAL);
    }

    @Override
    public String getPlugName() {
        return "Data Backup Manager";
    }

    /**
     * CLOUD looks up a shared image by name, while every other type loads its icon straight from
     * the classpath.
     */
    @Override
    public ImageIcon getIcon() {
        if (bType == BackupType.CLOUD) {
            return ImageResources.get().findImageIcon("cloud32.png");
        }
        return new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/backup_32.png"));
    }

    /**
     * Builds a file name from the license code and CommonDateUtils.getHHDDMMyyyy() and reports
     * whether it exists: a _DB_H2.zip name in the storage folder when the settings type is H2,
     * otherwise a _DB_MySql.zip name in the backup folder.
     */
    public boolean backupExistsForPeriod() {
        DatabaseConnectSettings settings = UIContext.get().getDatabaseSettings(this);
        LINT license = UIContext.get().getLicense();
        if (settings.getDbType() == DataTypes.H2) {
            String backupName = CommonDateUtils.getHHDDMMyyyy();
            File zipOut = new File(System.getProperty("user.home") + System.getProperty("file.separator") + ".harmony" + System.getProperty("file.separator") + "storage" + System.getProperty("file.separator") + license.getLicenseCode() + "_" + backupName + "_DB_H2.zip");
            return zipOut.exists();
        } else {
            String backupName = CommonDateUtils.getHHDDMMyyyy();
            File zipOut = new File(System.getProperty("user.home") + System.getProperty("file.separator") + ".harmony" + System.getProperty("file.separator") + "backup" + System.getProperty("file.separator") + license.getLicenseCode() + "_" + backupName + "_DB_MySql.zip");
            return zipOut.exists();
        }
    }

    /**
     * The pattern gives a short day name, day, short month name and year, then hours, minutes and
     * seconds with no separators; SimpleDateFormat is not thread-safe, and this instance is shared
     * statically.
     */
    public static final SimpleDateFormat DATE_F = new SimpleDateFormat("EEE, d MMM yyyy HHmmss");
    /**
     * Saved by computeUpdate so the upload callbacks, which receive no model or row, can refresh
     * the same row later.
     */
    private SpikeActivityPlugExecutorModel eventTableModel;
    private int rowIndex;
    private int colIndex;

    @Override
    public void computeUpdate(final SpikeActivityPlugExecutorModel eventTableModel, int row, int col) throws Exception {
        setStarted(true);
        setProcessStartIndex(0);
        this.eventTableModel = eventTableModel;
        rowIndex = row;
        colIndex = col;
        File zipOut = null;
        LINT license = UIContext.get().getLicense();
        boolean localBackupOk = false;
        // The license code is part of every backup file name, so nothing can be named without it.
        if (license == null) {
            setComplete(true);
            return;
        }
        if (UIContext.get().isPlusOneAccount()) {
            setComplete(true);
            return;
        }
        DatabaseConnectSettings settings = UIContext.get().getDatabaseSettings(this);
        // The branch uses the default database plug's key binder rather than settings.getDbType(),
        // so any binder other than H2 enters the MySQL branch.
        IDatabasePlug db = DatabaseFactory.getSingle().getDefault();
        if (db.getKeyBinder() == DataTypes.H2) {
            // The H2 data lives in this storage folder, which is both the dump target and the
            // folder that gets zipped.
            File dbFiles = new File(System.getProperty("user.home") + System.getProperty("file.separator") + ".harmony" + System.getProperty("file.separator") + "storage" + System.getProperty("file.separator"));
            if (dbFiles.isDirectory() && dbFiles.exists()) {
                String backupName = CommonDateUtils.getHHDDMMyyyy();
                // With license code "ABC" and timestamp name T, the zip is backup/ABC_T_DB_H2.hbk
                // and the dump is storage/ABC_T_DB_H2.sql; putting the dump inside storage means
                // the later zip of storage includes it.
                String backupZipFileName = license.getLicenseCode() + "_" + backupName + "_DB_H2.hbk";
                String backupNonZipName = license.getLicenseCode() + "_" + backupName + "_DB_H2.sql";
                File backupFolder = new File(System.getProperty("user.home") + System.getProperty("file.separator") + ".harmony" + System.getProperty("file.separator") + "backup" + System.getProperty("file.separator"));
                backupFolder.mkdirs();//Create folder if does not exists
                zipOut = new File(backupFolder, backupZipFileName);
                File recoveredSQL = new File(dbFiles, backupNonZipName);
                // A file with the same timestamp name means this period is already backed up;
                // localBackupOk stays false, so no registry, external copy or cloud step runs.
                if (zipOut.exists() && (!forceBackup)) {
                    System.out.println("Backup done within the hour");
                    setMessage("Backup Done Within The Hour...");
                } else {
                    try {
                        if (db != null) {
                            System.out.println("Backing up..." + dbFiles.getAbsolutePath());
                            System.out.println("Settings up..." + settings.getDatabaseName());
                            // Opens a separate JDBC connection to the same file database;
                            // FILE_LOCK=NO allows opening it without taking H2's file lock, and
                            // INIT creates and selects the schema named after the database in
                            // upper case, such as SHOP for "shop". The escaped semicolon keeps
                            // both commands inside INIT.
                            java.sql.Connection heMemCon = java.sql.DriverManager.getConnection("jdbc:h2:~/.harmony/storage/" + settings.getDatabaseName() + ";DB_CLOSE_ON_EXIT=TRUE;FILE_LOCK=NO;INIT=CREATE SCHEMA IF NOT EXISTS " + settings.getDatabaseName().toUpperCase() + "\\;SET SCHEMA " + (settings.getDatabaseName().toUpperCase()) + ";", settings.getUsername(), settings.getPassword());
                            // H2's Script tool writes the whole database as SQL to the dump file;
                            // the two empty strings leave its options and table list blank.
                            org.h2.tools.Script.process(heMemCon, recoveredSQL.getAbsolutePath(), "", "");
                            System.out.println("Backup complete...." + recoveredSQL.getAbsolutePath());
                            //Now set back the Main Connection Engine
                            if (!UIContext.get().isExitInvoked()) {
                                LINT info = UIContext.get().getLicense();
                                db.configureDatabase(info, settings);
                            } else {
                                Global.log(this, "Exiting..wont turn engine on again");
                            }

                        } else {
                            String message = L.say("Doing your daily database backup for safe recovery...please be patient", new String[]{""});//#L10n
                            setMessage(message);
                            System.out.println("Backing up..." + dbFiles.getAbsolutePath());
                            System.out.println("Settings up..." + settings.getDatabaseName());
                            org.h2.tools.Recover.execute(dbFiles.getAbsolutePath(), settings.getDatabaseName());
                        }

                        setMessage("Cleaning up and finishing up...Please be patient");
                        // Refreshes the cell so the new message shows before the zip step, which
                        // may take a while.
                        eventTableModel.fireTableCellUpdated(row, col);

                        // The dump file's existence is the only success check for the script step.
                        if (recoveredSQL.exists()) {

                            // Zips the whole storage folder, database files and the fresh SQL dump
                            // together, into the .hbk file in the backup folder.
                            localBackupOk = CommonFileUtils.zipAllH2DBFiles(dbFiles, zipOut.getAbsolutePath());

                            setMessage("We are good to go now...backup completed successfully! - Normal");
                            String backupLocation = UIContext.get().getExternalBackupLocation();
                            // The external copy runs only after a successful zip and keeps the
                            // same file name; a missing or non-directory location is logged and
                            // never stops the backup.
                            if (localBackupOk && backupLocation != null && (!backupLocation.isEmpty())) {
                                Global.log(this, "External Backup Location: >> " + backupLocation);
                                File externalLocation = new File(backupLocation);
                                if (externalLocation.exists()) {
                                    if (externalLocation.isDirectory()) {
                                        File externalFileBackup = new File(externalLocation, backupZipFileName);
                                        FileUtils.copyFile(zipOut, externalFileBackup);
                                    } else {
                                        Global.log(this, "External Location Not A Directory >>> " + externalLocation.getAbsolutePath());
                                    }

                                } else {
                                    Global.log(this, "Unable to reach external backup location>>> " + externalLocation.getAbsolutePath());
                                }
                            } else {
                                Global.log(this, "Invalid Backup Location. Empty or Null Backup Location");
                            }

                            removeFromEventView(3);

                            setComplete(true);
                        } else {
                            setMessage("Unable to Complete the backup at the moment...Please Try Again");
                            eventTableModel.fireTableCellUpdated(row, col);
                        }
                    } catch (Exception e) {
                        Global.log(this, e);
                        setMessage("Unable to Complete the backup at the moment due to internal errors in your Database...Please Try Again");
                        eventTableModel.fireTableCellUpdated(row, col);
                    }
                }
            } else {
                // A missing storage folder only raises a dialog; the method then falls through and
                // completes.
                NiceDialogInteractionManager.alertInfo("Backup folder not accessible");
            }
        } else {
            //Mysql backup
            if (UIContext.get().getDatabaseSettings(this) != null) {
                Global.log(this, "Attempting Backup Operation...");
                String backupName = CommonDateUtils.getHHDDMMyyyy();
                File saveOut = new File(System.getProperty("user.home") + System.getProperty("file.separator") + ".harmony" + System.getProperty("file.separator") + "backup" + System.getProperty("file.separator"));
                if (!saveOut.exists()) {
                    saveOut.mkdirs();
                }
                // With license "ABC" and timestamp name T the zip is backup/ABC_T_DB_MySql.hbk,
                // checked below in the same way as the H2 case.
                String backupFullFileName = license.getLicenseCode() + "_" + backupName + "_DB_MySql.hbk";
                zipOut = new File(System.getProperty("user.home") + System.getProperty("file.separator") + ".harmony" + System.getProperty("file.separator") + "backup" + System.getProperty("file.separator") + backupFullFileName);
                if (zipOut.exists() && (!forceBackup)) {
                    Global.log(this, "Backup Done Within the Hour...");
                    setMessage("Backup Done Within The Hour...");
                } else {
                    Global.log(this, "Attempting Backup Operation...#2");
                    //Recreate the backup and zip it

                    if (settings.getDbType() == DataTypes.MySQL) {
                        Global.log(this, "Backing Up Your MySQL Instance...");
                        Global.log(this, "");

                        // The dump name has the license code but no timestamp, so each run
                        // overwrites the same .sql file in the backup folder.
                        String saveOutPathStr = System.getProperty("user.home") + System.getProperty("file.separator") + ".harmony" + System.getProperty("file.separator") + "backup" + System.getProperty("file.separator") + license.getLicenseCode() + "_DB_MySql.sql";
                        Global.log(this, "Save Out Path: " + saveOutPathStr);
                        // Arguments are passed directly and the dump is redirected to the file, without a shell
                        ProcessBuilder processBuilder = new ProcessBuilder("mysqldump.exe", "-u" + settings.getUsername(), "-p" + settings.getPassword(), String.valueOf(settings.getDatabaseName()).toUpperCase());
                        processBuilder.redirectOutput(new File(saveOutPathStr));

                        Process process = processBuilder.start();
                        setMessage("Building backup data...please wait...");
                        Global.log(this, "Waiting For Process To Be Complete");
                        // Blocks this worker until mysqldump exits.
                        int exitValue = process.waitFor();
                        Global.log(this, "Exit Value: " + exitValue);
                        // A non-zero exit only changes the message and pauses; zipping still runs
                        // afterwards on whatever the folder holds.
                        if (exitValue != 0) {
                            setMessage("Error performing this backup...possible reasons: check your disk for errors or access rights");
                            pausePlugSignal(5);
                        } else {
                            setMessage("Backup done successfully...compressing data...");
                        }
                        Global.log(this, "Zipping File");
                        // The source is the backup folder itself, which holds the dump file and
                        // the target zip.
                        localBackupOk = CommonFileUtils.zipAllH2DBFiles(saveOut, zipOut.getAbsolutePath());
                        setMessage("Compressing done successfully....Encrypting...");
                        if (localBackupOk) {
                            String backupLocation = UIContext.get().getExternalBackupLocation();
                            if (backupLocation != null && (!backupLocation.isEmpty())) {
                                Global.log(this, "External Backup Location: >> " + backupLocation);
                                File externalLocation = new File(backupLocation);
                                if (externalLocation.exists()) {
                                    if (externalLocation.isDirectory()) {
                                        File externalFileBackup = new File(externalLocation, backupFullFileName);
                                        FileUtils.copyFile(zipOut, externalFileBackup);
                                    } else {
                                        Global.log(this, "External Location Not A Directory >>> " + externalLocation.getAbsolutePath());
                                    }

                                } else {
                                    Global.log(this, "Unable to reach external backup location>>> " + externalLocation.getAbsolutePath());
                                }
                            } else {
                                Global.log(this, "No external backup location detected. Add A USB location from settings");
                            }
                        }

                    }
                }
            }

        }

        // Under a key such as ABC_LAST_BACKUP_SIZE for license id "abc", stores the zip's byte
        // length as a string.
        if (localBackupOk) {
            UIContext.get().putRegistryData(UIContext.get().getLicenseId().toUpperCase() + "_LAST_BACKUP_SIZE", "" + zipOut.length());
            // The localized label with the current date becomes the description of the uploaded
            // cloud file.
            final String backMess = L.say("Data Backup On #1", new String[]{CommonDateUtils.formatDate4xLong(new Date())});//#L10n
            //Now send hbk to cloud
            switch (bType) {

                case CLOUD:

                    HarmonyWebService service = UIContext.get().getHarmonyService();
                    LINT lint = UIContext.get().getLicense();
                    // If the service returns an earlier cloud backup id under DATA_CLOUD_ID, that
                    // file is deleted before the new upload.
                    SpikeResponseMap respCheck = service.getLastDatabaseBackupCloudId(UIContext.get().getLicenseId());

                    setMessage(L.say("Recovering Cloud Reference From Cloud...", new String[]{""}));//#L10n
                    Global.log(this, "Last ID Link: " + respCheck);
                    if (respCheck.getBoolStatus()) {
                        String backupId = respCheck.get("DATA_CLOUD_ID");
                        SpikeResponseMap del = service.deleteFileInCloud(backupId, lint.getLicenseCode());
                        Global.log(this, "Old backup deleted: " + del);
                    }
                    // The default response has a false status; only unsubscribed users are
                    // charged, by zip size, and they get an upload only when the charge succeeds.
                    SpikeResponseMap charge = new SpikeResponseMap("STATUS:FALSE;");
                    Global.log(this, "DB Backup: " + charge);
                    boolean subscribed = UIContext.get().isCurrentlySubscribed();
                    if (!subscribed) {
                        charge = service.chargeCloudCustomer(lint.getLicenseCode(), zipOut.length(), "Database Backup Charges");//#L10n
                    }

                    if (subscribed) {
                        backupInCloud(service, zipOut, backMess, settings, license);
                    } else {
                        if (charge.isSuccess()) {
                            backupInCloud(service, zipOut, backMess, settings, license);
                        } else {
                            // Without a successful charge the user is alerted, the row is
                            // refreshed and the plug pauses; the local zip remains.
                            NiceDialogInteractionManager.alertInfo("You do not have adequate account priviledge to run a cloud backup. Upgrade or purchase credits");

                            eventTableModel.fireTableCellUpdated(row, col);
                            pausePlugSignal(9);
                        }
                    }
                    break;
                case LOCAL:

                    // LOCAL does nothing beyond this message, since the zip is already in the home
                    // backup folder.
                    setMessage("Backup Has Been Saved To Your Home Directory. Your Technical Admin Can Transfer It From There");
                    break;
            }

        }

        // Reached whether the backup succeeded, was skipped or failed, except for the two early
        // returns.
        setComplete(true);
        removeFromEventView(5);
    }

    /**
     * Passes this object as the upload listener so the callbacks below track progress. After a
     * successful upload it stores the new file id on the server and in the registry, then sends
     * the connection details. It returns true only when that final save succeeds.
     */
    private boolean backupInCloud(HarmonyWebService service, File zipOut, final String backMess, DatabaseConnectSettings settings, LINT license) {
        SpikeResponseMap resp = service.storeFileInCloud(zipOut, backMess, this);

        if (resp.getBoolStatus()) {
            //Database Backup Settings
            String fileId = resp.getFileCloudId();
            SpikeResponseMap licenseSaveResp = service.saveDatabaseBackupCloudId(fileId, license.getLicenseCode());
            Global.log(this, "Database Backup Keys : " + licenseSaveResp);
            // Registry keys are the upper-cased license id plus a suffix; the time is written as a
            // 12-digit year, month, day, hour and minute value.
            UIContext.get().putRegistryData(UIContext.get().getLicenseId().toUpperCase() + "_LAST_BACKUP", CommonDateUtils.formatDateTo(new Date(), "yyyyMMddHHmm"));
            UIContext.get().putRegistryData(UIContext.get().getLicenseId().toUpperCase() + "_LAST_BACKUP_ID", fileId);
            // The details map is flattened by MadexParserUtils with ":" and ";" passed as
            // separators and wrapped in braces; HashMap gives no fixed key order.
            if (UIContext.get().getDatabaseSettings(this) != null) {
                Map<String, String> dbMap = new HashMap<String, String>();
                dbMap.put("SERVER", settings.getServerName());
                dbMap.put("DATABASE", settings.getDatabaseName());
                dbMap.put("USERNAME", settings.getUsername());
                dbMap.put("PASSWORD", settings.getPassword());
                dbMap.put("DBTYPE", settings.getDbType().name());
                String madexExpre = MadexParserUtils.hashTableToString(dbMap, ":", ";");
                String dbHash = "{" + madexExpre + "}";
                SpikeResponseMap dbUpdateResp = service.saveDbInfo(dbHash, license.getLicenseCode());
                return dbUpdateResp.isSuccess();
            }
            // Settings that are no longer available return false even though the file itself was
            // uploaded.
            return false;
        } else {
            setMessage("Unable To Make The Database Online Backup Due To Unknown Server Cloud Access Errors. Please Try Again Later");
            return false;
        }
    }

    @Override
    public String getEventName() {
        return "Store Harmony Database Backup Service";
    }

    @Override
    public boolean shouldIndicatedProgress() {
        // True only between the upload start callback and its success or failure callback.
        return storageStarted;
    }
    private boolean storageStarted;
    private String cloudReferenceId;

    @Override
    public void onInteractionStarted(Object reference) {
        storageStarted = true;
        // The reference is kept as text; a null reference becomes "null".
        cloudReferenceId = "" + reference;
        setMessage("Saving data to cloud...");
        Global.log(this, "Backup Reference: " + cloudReferenceId);
        // Resets the start so upload progress counts from zero.
        setProcessStartIndex(0);
    }

    @Override
    public void onInteractionFailed(int currectInteractionMetricOnFailure, String initialInteractionData, SpikeResponseMap failureServerRespMap) {
        // A failure only stops the progress display; the last message stays as it was.
        storageStarted = false;
    }

    @Override
    public void onInteractionEndedSuccessfully(String completionResponse) {
        storageStarted = false;
        setMessage("Bing!...Cloud Backup Is Now Complete. You may restore to this last backup anytime");
        // Uses the model and row saved in computeUpdate; before computeUpdate runs,
        // eventTableModel is null.
        eventTableModel.getPlugEventFeedbackModel().fireTableRowsUpdated(rowIndex, rowIndex);
    }

    @Override
    public void onInteractionUpdate(long totalInteractionMetric, long currentInteractionMetric, SpikeResponseMap respMap) {
        // The upload's total and current amounts drive the progress display for the saved row.
        setProcessTotalIndex(totalInteractionMetric);
        setProcessCurrentIndex(currentInteractionMetric);
        eventTableModel.getPlugEventFeedbackModel().fireTableRowsUpdated(rowIndex, rowIndex);
    }
}

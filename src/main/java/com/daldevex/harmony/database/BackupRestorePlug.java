/*
 * Drives a full, user-initiated database restore on behalf of a DatabaseRestoreAction. The user
 * picks cloud, disk or cancel, and the app then enters restore mode and logs out. The backup file
 * comes from a local picker or from the cloud. The cloud path tries the cached registry reference,
 * then a fresh reference from the service, then a flash-drive prompt. Before restoring, H2 storage
 * files are renamed aside and the schema or database is recreated; the restore plug then runs
 * through the dialog manager. Every status message is mirrored to the action through setMessage.
 */
package com.daldevex.harmony.database;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.datasources.DataTypes;
import com.daldevex.datasources.DatabaseConnectSettings;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.processplugs.datasync.CloudFileRestoreActivity;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import java.io.File;

import javax.swing.ImageIcon;

public class BackupRestorePlug extends AbstractSpikeActivityPlug {

    private File backupFile;
    /**
     * The action supplies the local file chooser and the logout target, and it receives every
     * status message through setMessage.
     */
    private final DatabaseRestoreAction restoreAction;

    public BackupRestorePlug(DatabaseRestoreAction restoreAction) {
        super();
        this.restoreAction = restoreAction;
    }

    @Override
    public String getEventName() {
        return L.say("Data Restore Service", "");
    }

    public final File getBackupFile() {
        return backupFile;
    }

    @Override
    public void setMessage(String string) {
        // Sends the message to the action before the plug's own message, so both views show the
        // same text.
        restoreAction.setMessage(string);
        super.setMessage(string);
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int curTime, int startTime) throws Exception {

        setStarted(true);

        // Re-entry guard. The flag is set once the user commits below, and ClearDatabaseAction
        // also sets it. While it is set, this plug completes at once without asking anything.
        if (UIContext.get().isInRestoreMode()) {
            setComplete(true);
            this.removeFromEventView(1);
            return;
        }

        // The license is read here and used later to build the H2 file names.
        LINT license = UIContext.get().getLicense();

        Global.log(this, "Restoring From Cloud #1");

        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        
        // A null answer means cancel, true means the cloud branch and false means the disk branch.
        Boolean cloudOption = ops.askWithCancelBeforeContinue(L.say("Note: Please, this will overwrite your current data. Only attempt this operation after a fresh account restoration or current data corruption from virus attacks. Are you sure you want to continue?", ""),
                L.say("From Cloud", ""),
                L.say("From Disk..", ""), L.say("Cancel", ""));

        // Cancelling here changes nothing: restore mode is not yet set and the user stays logged
        // in.
        if (cloudOption == null) {
            
            setComplete(true);
            this.removeFromEventView(1);
            return;
            
        }
        // From here on the session is in restore mode and logged out. Nothing in this method
        // clears the flag again, even when the restore is abandoned.
        UIContext.get().setInRestoreMode(true);
        UIContext.get().logoutUser("Data Restore", restoreAction, UIPropagationMode.DATABASE_RESTORE);

        if (!cloudOption) {

            setMessage(L.say("Loading Up File System To Request Backup File...", ""));

            // The chooser may return null. A null file skips the restore and the method only
            // completes.
            backupFile = restoreAction.askLocalFile();
        }

        if (cloudOption) {
               
            setMessage(L.say("Accessing Store Harmony Cloud Storage Server To Receive Your Last Backup...", ""));

            Global.log(this, "Step #1");
            // release the current database before restoring
            IDatabasePlug dbPlug = DatabaseFactory.getSingle().getDefault();

            // Only the cloud path exits the UI context and disconnects the default database before
            // the restore.
            if (dbPlug != null) {
                Global.log(this, "Step #2");
                Global.log(this, "using database : " + dbPlug.getClass().getSimpleName());
                Global.log(this, "Step #3");
                
                UIContext.get().exit();
                
                Global.log(this, "Step #4");
                dbPlug.disconnect();
                Global.log(this, "Step #5");

                Global.log(this, "Disconnected From DB #1");

            }

            
            // Stays true until one of the downloads below succeeds. It then triggers the
            // flash-drive prompt.
            boolean askLocal = true;

            HarmonyWebService service = UIContext.get().getHarmonyService(true);

            Global.log(this, "Step #6");
            // Prefers the reference cached by an earlier run of this plug or of the cloud-only
            // plug. A missing key means the service is asked directly.
            Object lastBackup = UIContext.get().getRegistryData(UIContext.get().getLicenseId().toUpperCase() + "_LAST_BACKUP_ID");
            Global.log(this, "last backup: " + lastBackup);
            
            if(lastBackup==null){
                    //get the cloud reference of the last backup
            SpikeResponseMap resp = service.getLastDatabaseBackupCloudId(UIContext.get().getLicenseId());

            setMessage(L.say("Receiving your Backup Reference From Cloud...", ""));
            
            Global.log(this, "Download Link: " + resp);
            
            // A failed status skips the download and leaves askLocal true.
            if(resp.getBoolStatus()){
               String downloadLink = resp.get("DATA_CLOUD_ID");

                UIContext.get().putRegistryData(UIContext.get().getLicenseId().toUpperCase() + "_LAST_BACKUP_ID", downloadLink);
                
                //download the backup file
                CloudFileRestoreActivity cloudFileRestore = new CloudFileRestoreActivity(downloadLink);

                cloudFileRestore.computeUpdate(executorModel, curTime, startTime);

                if (cloudFileRestore.isDownloadSuccessful()) {

                    //set backupFile...
                    askLocal = false;
                    backupFile = cloudFileRestore.getLocalTempStorage();

                }
               
            }

            }else{
                // The cached reference is tried first. If that download fails, a fresh reference
                // is requested and replaces the cache before a second try. For example, a stale
                // cached id fails, a new id is fetched and stored, and the new id is downloaded.
                String cloudId = lastBackup.toString();
                
                CloudFileRestoreActivity cloudFileRestore = new CloudFileRestoreActivity(cloudId);

                cloudFileRestore.computeUpdate(executorModel, curTime, startTime);

                if (cloudFileRestore.isDownloadSuccessful()) {

                    //set backupFile...
                    askLocal = false;
                    backupFile = cloudFileRestore.getLocalTempStorage();

                }else{
                    
                    setMessage(L.say("Receiving your Backup Reference From Cloud...", ""));
                    
            SpikeResponseMap resp = service.getLastDatabaseBackupCloudId(UIContext.get().getLicenseId());
                    
            Global.log(this, "Download Link: " + resp);
            
            if(resp.getBoolStatus()){
               String downloadLink = resp.get("DATA_CLOUD_ID");

                UIContext.get().putRegistryData(UIContext.get().getLicenseId().toUpperCase() + "_LAST_BACKUP_ID", downloadLink);
                //download the backup file
                cloudFileRestore = new CloudFileRestoreActivity(downloadLink);

                cloudFileRestore.computeUpdate(executorModel, curTime, startTime);

                if (cloudFileRestore.isDownloadSuccessful()) {

                    askLocal = false;
                    backupFile = cloudFileRestore.getLocalTempStorage();

                }
            }
                    
                }
            
            }

            // Reached when every cloud attempt failed. The user can insert removable media and
            // then use the same local file chooser.
            if (askLocal) {
                // if not continue, just cancel
                boolean checkLocal = ops.askBeforeContinue(L.say("No backups found online. Insert your backup flash drive to check for saved backups", ""),
                        L.say("Ok, I have inserted my flash", ""),
                        L.say("Cancel Restore", ""));

                // Cancelling returns before any database change, leaving the session logged out
                // and in restore mode.
                if (!checkLocal) {

                    ops.notifyBeforeClosing(L.say("You have cancelled the restoration operation", ""));

                    setMessage(L.say("Restoration cancelled or failed...Please Restart", ""));

                    return;
                }

                backupFile = restoreAction.askLocalFile();
            }

        }

        // A null file means the picker was dismissed or nothing was found. Either way the method
        // goes straight to completion.
        if (backupFile != null) {

            DatabaseConnectSettings settings = UIContext.get().getDatabaseSettings(this);

            if (settings != null) {
                Global.log(this, "Loading Database Settings: " + settings.toString());

                IDatabasePlug databasePlug = null;

                if (settings.getDbType() == DataTypes.H2) {

                    // Builds the H2 file paths under the user's home folder in
                    // ~/.harmony/storage/. For example, license code "X1" gives "X1.mv.db", which
                    // is renamed to "X1_bak.mv.db".
                    File dbFile = new File(System.getProperty("user.home") + System.getProperty("file.separator")
                            + ".harmony" + System.getProperty("file.separator")
                            + "storage" + System.getProperty("file.separator")
                            + license.getLicenseCode() + ".mv.db");
                    
                    
                    File backupDbFile = new File(System.getProperty("user.home") + System.getProperty("file.separator")
                            + ".harmony" + System.getProperty("file.separator")
                            + "storage" + System.getProperty("file.separator")
                            + license.getLicenseCode() + "_bak.mv.db");
                    
                    // File.renameTo returns false when the source is missing or the rename is
                    // refused. The result is only printed, and the restore continues either way.
                    boolean success = dbFile.renameTo(backupDbFile);
                    
                    System.out.println("Old corrupt renamed: " + success);

                    //embedded version
                    Global.log(this, "Emdebbed Database Option: " + settings.getServerName());

                    databasePlug = DatabaseFactory.getDB(DataTypes.H2);
                    
                    pausePlugSignal(3);

                    //drop schema
                    databasePlug.executeDirectly("DROP SCHEMA IF EXISTS " + settings.getDatabaseName().toUpperCase(), settings);
                    //recreate
                    databasePlug.executeDirectly("CREATE SCHEMA IF NOT EXISTS " + settings.getDatabaseName().toUpperCase(), settings);

                } else {

                    Global.log(this, "MySQL Database Option: " + settings.getServerName());
                    //simple server version
                    databasePlug = DatabaseFactory.getDB(settings.getDbType());

                    // The server branch drops the whole database, not just a schema, before
                    // recreating it empty for the restore.
                    databasePlug.executeDirectly("DROP DATABASE " + settings.getDatabaseName().toUpperCase(), settings);

                    //recreate
                    databasePlug.executeDirectly("CREATE DATABASE IF NOT EXISTS " + settings.getDatabaseName().toUpperCase(), settings);

                }
                

                AbstractSpikeActivityPlug restorePlug = databasePlug.getRestoreBackupPlug(backupFile.getAbsolutePath());

                // Unlike the cloud-only plug, the restore plug runs through the dialog manager
                // rather than by calling computeUpdate directly.
                ops.runProcessAndClose(restorePlug, true);
                
                setMessage(L.say("Please Restart Your Store Harmony!", ""));

            } else {
                // Missing connection settings are reported as a licensing problem, and no database
                // statement runs.
                ops.notifyBeforeClosing(L.say("No proper licensing can be detected on this machine and this process cannot continue. Please consult your technical support", ""));
            }
        }
        setComplete(true);
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("cloud_download32.png");
    }
}

/*
 * Restores the store database from the account's most recent cloud backup, without offering a
 * local file. computeUpdate asks the web service for the backup reference and asks the user to
 * confirm before anything is overwritten. It then runs a CloudFileRestoreActivity inline to
 * download the file, drops and recreates the schema or database, and runs the database's own
 * restore plug on the file. The downloaded reference is cached in the registry under the same key
 * that BackupRestorePlug reads first. The file that was fetched stays available through
 * getBackupFile.
 */
package com.daldevex.harmony.database;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.datasources.DataTypes;
import com.daldevex.datasources.DatabaseConnectSettings;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.processplugs.datasync.CloudFileRestoreActivity;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import java.io.File;

import javax.swing.ImageIcon;

public class BackupRestoreCloudOnlyPlug extends AbstractSpikeActivityPlug {

    /**
     * Stays null unless the download succeeds. The restore half of computeUpdate only runs when it
     * is set, so any earlier failure ends the method with just a status message.
     */
    private File backupFile;

    public BackupRestoreCloudOnlyPlug() {
        super();
        setMessage("Connecting to the storage cloud to get your store data...");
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
        super.setMessage(string);
    }

    /**
     * Runs the whole flow in one call: lookup, confirmation, download and restore. Child
     * activities are driven with the same executor and time arguments, so each one has finished
     * before the next step starts.
     */
    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int curTime, int startTime) throws Exception {

        setStarted(true);

    HarmonyWebService service = UIContext.get().getHarmonyService(true);
    
    Global.log(this, "Step #6");
    //get the cloud reference of the last backup
    SpikeResponseMap resp = service.getLastDatabaseBackupCloudId(UIContext.get().getLicenseId());

    setMessage(L.say("Receiving your Backup Reference From Cloud...", ""));
    
    Global.log(this, "Download Link: " + resp);
    
    // A false status means the service lookup failed. A true status with no DATA_CLOUD_ID means
    // the account has no recorded backup, and only a message is shown.
    if(resp.getBoolStatus()){
       String downloadLink = resp.get("DATA_CLOUD_ID");
       
       if(downloadLink==null){
           setMessage("No backup reference ID found in your cloud account...");
       }else{
           boolean confirm = NiceDialogInteractionManager.askQuestion("Found a corresponding cloud backup reference for this account. Do you want to download and recover now. This will overwrite the current local data. Continue?");
           
           // Declining pauses, completes and removes this plug from the event view, then returns
           // before any database statement runs.
           if(!confirm){
               this.pausePlugSignal(5);
                setComplete(true);
                this.removeFromEventView(1);
               return;
           }
           
    // Caches the reference under the upper-cased license id plus "_LAST_BACKUP_ID". For example,
    // license "ab12" gives "AB12_LAST_BACKUP_ID", the key that BackupRestorePlug tries before
    // asking the service.
    UIContext.get().putRegistryData(UIContext.get().getLicenseId().toUpperCase() + "_LAST_BACKUP_ID", downloadLink);
    
           //download the backup file
           CloudFileRestoreActivity cloudFileRestore = new CloudFileRestoreActivity(downloadLink);

           // The download runs synchronously here, so isDownloadSuccessful and getLocalTempStorage
           // already reflect the finished transfer on the next lines.
           cloudFileRestore.computeUpdate(executorModel, curTime, startTime);

           if (cloudFileRestore.isDownloadSuccessful()) {

               UIContext.get().getLicense();

               //set backupFile...
               backupFile = cloudFileRestore.getLocalTempStorage();

               System.out.println(">>>Downloaded backup file..." + backupFile + ", fsize: "+backupFile.length());
               setMessage("Successfully retrieved data...Unpacking...");
           } else {
               setMessage("Unable to retrieve the current backup from the cloud");
           }       
            
       }
       
    }else{
        setMessage("Unable to connect to the Store harmony cloud for reference...");
    }
    
        // Reached on every path that did not cancel. Only a successful download leads to a
        // restore.
        if (backupFile != null) {
            
            DatabaseConnectSettings settings = UIContext.get().getDatabaseSettings(this);

            // With no connection settings the restore is skipped and nothing is reported beyond
            // the earlier message. The plug still completes below.
            if (settings != null) {
                Global.log(this, "Loading Database Settings: " + settings.toString());

                IDatabasePlug databasePlug = null;

                // H2 drops and recreates only the schema, after a pause. Other database types drop
                // and recreate the whole database. In both branches the name is upper-cased, so
                // "store" becomes "STORE".
                if (settings.getDbType() == DataTypes.H2) {
                System.out.println("Using embedded...option...");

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

                    databasePlug.executeDirectly("DROP DATABASE " + settings.getDatabaseName().toUpperCase(), settings);

                    //recreate
                    databasePlug.executeDirectly("CREATE DATABASE IF NOT EXISTS " + settings.getDatabaseName().toUpperCase(), settings);

                }                

                // The backup path is handed to the restore plug of the chosen database type, and
                // that plug is run inline rather than through a dialog.
                AbstractSpikeActivityPlug restorePlug = databasePlug.getRestoreBackupPlug(backupFile.getAbsolutePath());
                
                restorePlug.computeUpdate(executorModel, curTime, startTime);
                
                setMessage(L.say("Please Restart Your Store Harmony!", ""));

            }
        }

        // Shared ending for every path that gets past the confirmation, whether the restore
        // worked, failed or was skipped.
        pausePlugSignal(5);
        setComplete(true);
        this.removeFromEventView(1);        
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("cloud_download32.png");
    }


}

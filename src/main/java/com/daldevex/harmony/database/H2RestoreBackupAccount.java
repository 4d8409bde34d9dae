package com.daldevex.harmony.database;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.datasources.DataTypes;
import com.daldevex.datasources.DatabaseConnectSettings;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.resources.images.ImageResources;

import ha.lang.L;

import java.io.File;

import javax.swing.ImageIcon;

import net.lingala.zip4j.ZipFile;

/**
 * Restores the store database from a backup bundle (.hbk): the zip that the backup plugs write,
 * holding the SQL script of the database. The script is unpacked into the storage folder and run
 * by restoreDatabase; this class runs it against the embedded H2 database, and
 * MySQLDatabaseRestorePlug overrides it for a MySQL server. BackupRestorePlug empties the schema
 * before it runs this plug.
 */
public class H2RestoreBackupAccount extends AbstractSpikeActivityPlug {

    protected final File backupFile;
    private String status;

    public H2RestoreBackupAccount(File backupFile) {
        this.backupFile = backupFile;
    }

    @Override
    public String getEventName() {
        return L.say("Data Restore Service", "");
    }

    public String getStatus() {
        return status;
    }

    protected void setStatus(String status) {
        this.status = status;
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel model, int row, int col) throws Exception {
        setStarted(true);
        setMessage(L.say("Opening your backup file...", ""));
        File storageHome = new File(System.getProperty("user.home") + File.separator + ".harmony" + File.separator + "storage");
        storageHome.mkdirs();
        File script = null;
        try {
            script = unpackScript(storageHome);
        } catch (Exception ex) {
            Global.log(this, ex, "Unable to open the backup file " + backupFile);
        }
        if (script == null) {
            setStatus("FAILED");
            setMessage(L.say("The backup file could not be read: #1", "" + backupFile));
        } else if (restoreDatabase(storageHome, script, model, row, col)) {
            setMessage(L.say("Success!...Your Database Has Been Restored...Please Restart The Program", ""));
        } else {
            setStatus("FAILED");
            setMessage(L.say("Your database could not be restored from this backup. Please try another backup or call support", ""));
        }
        setComplete(true);
    }

    /**
     * Extracts the bundle's .sql script into storageHome; a plain .sql file is used as it is.
     * Returns null when the bundle holds no script.
     */
    private File unpackScript(File storageHome) throws Exception {
        if (backupFile.getName().toLowerCase().endsWith(".sql")) {
            return backupFile;
        }
        try (ZipFile zip = new ZipFile(backupFile)) {
            for (net.lingala.zip4j.model.FileHeader header : zip.getFileHeaders()) {
                if (!header.isDirectory() && header.getFileName().toLowerCase().endsWith(".sql")) {
                    zip.extractFile(header, storageHome.getAbsolutePath());
                    return new File(storageHome, header.getFileName());
                }
            }
        }
        return null;
    }

    /**
     * Runs the backup script against the embedded database of the current settings, then clears
     * the RECOVERY flag and deletes the unpacked script.
     */
    protected boolean restoreDatabase(File storageHome, File backScriptFile, SpikeActivityPlugExecutorModel visualContext, int row, int col) {
        DatabaseConnectSettings settings = UIContext.get().getDatabaseSettings(this);
        if (settings == null) {
            Global.log(this, "No database settings to restore into");
            return false;
        }
        setMessage(L.say("Restoring Your Database Now...", ""));
        visualContext.fireTableCellUpdated(row, col);
        IDatabasePlug h2 = DatabaseFactory.getDB(DataTypes.H2);
        String path = backScriptFile.getAbsolutePath().replace("'", "''");
        boolean restored = h2.executeDirectly("RUNSCRIPT FROM '" + path + "'", settings);
        if (restored) {
            UIContext.get().putRegistryData("RECOVERY", "NO");
            if (!backScriptFile.equals(backupFile)) {
                backScriptFile.delete();
            }
            setStatus("OK");
            visualContext.fireTableCellUpdated(row, col);
        }
        return restored;
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("database32.png");
    }
}

/*
 * Restores the MySQL database from a SQL script for `H2RestoreBackupAccount`, using that parent's
 * `backupFile`, `setMessage` and `setStatus`. It drops the database, creates it again and pipes
 * the script into the `mysql` client, each as a separate process logged in as `harmony`. Each step
 * runs only if the one before exited with 0. Progress is pushed to the caller's table model
 * through the given row and column.
 */
package com.daldevex.harmony.database;

import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.datasources.DatabaseConnectSettings;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.key.LINT;

import ha.lang.L;

import java.io.File;

public class MySQLDatabaseRestorePlug extends H2RestoreBackupAccount {

    public MySQLDatabaseRestorePlug(File backupFile) {
        super(backupFile);
    }

    @Override
    public String getEventName() {
        return L.say("Cloud Data Restore Service (Networked)", "");
    }

    /**
     * Follows the sequence drop, create, import, and returns true only when all three succeed. If
     * the create or import fails after the drop, the database is left missing or empty, and the
     * method logs which step stopped it.
     */
    @Override
    protected boolean restoreDatabase(File storageHome, File backScriptFile, SpikeActivityPlugExecutorModel visualContext, int row, int col) {
        LINT license = UIContext.get().getLicense();


        String backupFile = license.getLicenseCode()+"_DB_MySql.sql";


        DatabaseConnectSettings settings = UIContext.get().getDatabaseSettings(this);
        Global.log(this, "Settings Available: " + (settings != null));
        setMessage("Restoring Your Database Now...");

        // Refreshes the table cell so the restoring message shows before the blocking client calls
        // start.
        visualContext.fireTableCellUpdated(row, col);
        // The statement has no `IF EXISTS`, so an absent database makes the drop fail and the
        // restore stops here. For example, database `shop` is dropped as `DROP DATABASE SHOP`.
        boolean dropped = doMySQLExecCommand(settings, "DROP DATABASE " + settings.getDatabaseName().toUpperCase());
        if (dropped) {
            Global.log(this, "Dropped Successfully");
            boolean created = doMySQLExecCommand(settings,
                    "CREATE DATABASE " + settings.getDatabaseName().toUpperCase());

            if (created) {
                Global.log(this, "Created Successfully");
                boolean imported = doMySQLImportExecCommand(settings, backScriptFile.getAbsolutePath());
                if (imported) {
                    Global.log(this, "Imported Successfully");
                    setMessage("Success!...Your Database Has Been Restored...Please Restart Your Store Harmony");
                    // Sets the `RECOVERY` registry entry to `NO` only after a complete import.
                    UIContext.get().putRegistryData("RECOVERY", "NO");
                    visualContext.fireTableCellUpdated(row, col);
                    // Deletes the script only when it is not the parent's `backupFile`, so the
                    // file this plug was built with is never removed.
                    if (!backScriptFile.equals(this.backupFile)) {
                        backScriptFile.delete();
                    }
                    setStatus("OK");
                    return true;


                } else {
                    Global.log(this, "Could not import database");
                }
            } else {
                Global.log(this, "Could not create database");
            }
        } else {
            Global.log(this, "Could not drop database");
        }
        return false;
    }

    /**
     * Runs `mysql -u harmony -p<password> -e <stat>` against the client's default host (no `-h`),
     * and returns true only for exit code 0. Exceptions are logged and give false.
     */
    private boolean doMySQLExecCommand(DatabaseConnectSettings settings, String stat) {
        try {
            String rootPassCms = "";
            rootPassCms = rootPassCms = "-p" + settings.getPassword();

            // the password is masked in the logged command
            Global.log(this, "Command: " + "mysql -u harmony -p**** -e \"" + stat + "\"");
            ProcessBuilder builder = new ProcessBuilder(
                    "mysql", "-u", "harmony", rootPassCms, "-e", stat);
            Process process = builder.start();
            int exitCode = process.waitFor();
            if (exitCode == 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Global.log(this, e);
            return false;
        }



    }

    /**
     * Feeds the script to `mysql -u harmony -p<password> <DB>`. Because the database name is given
     * as an argument, the script's statements run inside it.
     */
    private boolean doMySQLImportExecCommand(DatabaseConnectSettings settings, String backupfile) {
        try {
            String rootPassCms = "";
            rootPassCms = rootPassCms = "-p" + settings.getPassword();

            // the password is masked in the logged command
            Global.log(this, "mysql -u harmony -p**** " + settings.getDatabaseName().toUpperCase() + " < \"" + backupfile + "\"");
            ProcessBuilder builder = new ProcessBuilder(
                    "mysql", "-u", "harmony", rootPassCms, settings.getDatabaseName().toUpperCase());
            // `ProcessBuilder` starts the client without a shell, so the `<` in the logged line
            // cannot be passed as an argument. Redirecting standard input from the file does the
            // same job.
            builder.redirectInput(new File(backupfile));
            Process process = builder.start();
            int exitCode = process.waitFor();
            if (exitCode == 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Global.log(this, e);
            return false;
        }



    }
}

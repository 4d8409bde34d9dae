/*
 * Admin-only action that wipes the store database so the app can start over. It stops early when
 * there is no license id, when the user declines, or when admin verification fails. Otherwise it
 * puts the session into restore mode, logs out and broadcasts DATABASE_RESTORE before touching the
 * database. It then exits the UI context, disconnects, and drops and recreates the schema or
 * database. A full success ends the process, because a restart is required.
 */
package com.daldevex.harmony.database;

import com.daldevex.data.operations.Global;
import com.daldevex.datasources.DataTypes;
import com.daldevex.datasources.DatabaseConnectSettings;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;

import ha.lang.L;

@UIRole(roleName = KeyType.ADMIN_KEY)
public class ClearDatabaseAction extends HAExtendedUIPluginAction {

    /**
     * Returned by getActionDisplayInfo. It is replaced only after a successful wipe, just before
     * the process exits.
     */
    private String message = L.say("Completely empty your existing database so that you can start all over again", "");

    public ClearDatabaseAction() {
        super(L.say("Clear Database", ""), "purge32.png");
    }

    @Override
    public String getActionDisplayInfo() {
        return message;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

        String licenseId = UIContext.get().getLicenseId();

        // A missing license id stops the action before any prompt or state change.
        if (licenseId == null) {
            ops.notifyBeforeClosing(L.say("No proper licensing information can be found on this system. Please consult your technical support", ""));
            return;
        }

        boolean deleteData = ops.askBeforeContinue(L.say("Note: We recommend backing up before you continue. Are you sure you want to clear your entire database? This action cannnot be undone.?", ""),
                L.say("Delete My Database", ""),
                L.say("Cancel", ""));

        if (!deleteData) {
            return;
        }

        // A second gate after the confirmation: the wipe also needs admin credentials.
        boolean adminOk = NiceDialogInteractionManager.verifyAdmin(L.say("Wipe everything....?", ""));
        if (!adminOk) {
            return;
        }
        // These steps run before the database is touched and are never undone. If clearing fails,
        // the session stays logged out, and BackupRestorePlug refuses to run while the flag stays
        // set.
        UIContext.get().setInRestoreMode(true);
        UIContext.get().logoutUser("Data Restore" );
        UIContext.get().propagateToUIListeners(this, UIPropagationMode.DATABASE_RESTORE);

        UIContext.get().getLicense();

        DatabaseConnectSettings settings = UIContext.get().getDatabaseSettings(this);

        // Starts true when settings exist so that the && chain stops at the first failing statement
        // and skips the rest. If settings are null, nothing runs and this flow reports the failure
        // instead.
        boolean clearWell = settings != null;//assume

        if (settings != null) {
            UIContext.get().exit();
            if (settings.getDbType() == DataTypes.H2) {

                Global.log(this, "Emdebbed Database Option: " + settings.getServerName());
                Global.log(this, "Emdebbed Database Option: " + settings.getDatabaseName());
                IDatabasePlug databasePlug = DatabaseFactory.getDB(DataTypes.H2);
                // Disconnects the plug obtained from the factory before the statements run.
                databasePlug.disconnect();

                //drop schema
                clearWell = clearWell && databasePlug.executeDirectly("DROP SCHEMA IF EXISTS " + settings.getDatabaseName().toUpperCase(), settings);

                //recreate
                clearWell = clearWell && databasePlug.executeDirectly("CREATE SCHEMA IF NOT EXISTS " + settings.getDatabaseName().toUpperCase(), settings);

                // Only the H2 branch ends with SHUTDOWN COMPACT, and its result also counts toward
                // success.
                clearWell = clearWell && databasePlug.executeDirectly("SHUTDOWN COMPACT", settings);

            } else {

                Global.log(this, "MySQL Database Option: " + settings.getServerName());

                IDatabasePlug databasePlug = DatabaseFactory.getDB(settings.getDbType());
                databasePlug.disconnect();

                clearWell = clearWell && databasePlug.executeDirectly("DROP DATABASE " + settings.getDatabaseName().toUpperCase(), settings);

                //recreate
                clearWell = clearWell && databasePlug.executeDirectly("CREATE DATABASE IF NOT EXISTS " + settings.getDatabaseName().toUpperCase(), settings);

            }
        }
        // Failure leaves the process running, so the user can still import a backup.
        if (!clearWell) {
            ops.notifyAndContinue(L.say("Unable To Clear Your Database Due To An Unknown System Error. Try importing from a backup file instead", ""));
            return;
        }
        message = L.say("Please Restart Your Store Harmony To Being Again", "");
        ops.notifyAndContinue(L.say("Database has been cleared. Please restart Store Harmony to recreate your store", ""));

        // Ends the JVM with status 0, so the cleared database is recreated on the next start.
        System.exit(0);
    }
}

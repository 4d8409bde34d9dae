/*
 * Admin action that switches the database engine after the user confirms. It reads the license and
 * current connection settings from the shared UI context and collects new settings through a
 * database config form dialog. For MySQL it first opens a connection through MySQLInit and saves
 * only if that succeeds. Any other engine type is saved directly with the embedded flag set. On
 * plug-one-plan licenses it only shows a notice; in every other confirmed path the process exits
 * at the end.
 */
package com.daldevex.harmony.database.creation;

import com.daldevex.datasources.DataTypes;
import com.daldevex.datasources.DatabaseConnectSettings;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINT;
import com.daldevex.salespoint.entities.KeyType;

import ha.lang.L;

@UIRole(roleName = KeyType.ADMIN_KEY)
public class ChangeDatabaseBackendAction extends HAExtendedUIPluginAction {

    public ChangeDatabaseBackendAction() {
        super("Switch Database Engine...", "database32.png");
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        // Declining skips everything, including the exit below.
        boolean doit = ops.askBeforeContinue(L.say("Switching database engine will not make your existing data easily accessible. Are you sure?", ""), L.say("Yes", ""), L.say("No", ""));
        if (doit) {
            LINT license = UIContext.get().getHomeLicense();
            DatabaseConnectSettings settings = UIContext.get().getDatabaseSettings(this);

            // Plug-one-plan installs get a notice and no form, and the application keeps running.
            if (license.isPlugOnePlan()) {
                ops.notifyBeforeClosing(L.say("This can only be executed from server point", ""));
            } else {

                // The form starts from the current database name, with backup disabled.
                DatabaseConfigFormPanel dbForm = new DatabaseConfigFormPanel(license, settings.getDatabaseName());
                dbForm.initDababaseConfigAfterLicenseComplete(true);
                dbForm.setEnableBackup(false);
                dbForm.disableAccessAndPingForDetails();

                // A null result skips all saving but still reaches the exit below.
                DatabaseConnectSettings nsettings = (DatabaseConnectSettings) ops.takeInputBeforeContinue(dbForm, 410, 600);
                DataTypes dbType = nsettings != null ? nsettings.getDbType() : null;
                System.out.println("New Settings...:" + nsettings);
                if (nsettings != null) {
                    if (dbType == DataTypes.MySQL) {
                        // The embedded flag is cleared both before and after the connection
                        // attempt, so it ends false even when the attempt fails and nothing is
                        // saved.
                        license.setUseEmbeddedDb(Boolean.FALSE);
                        System.out.println("Restoring DB with these DB Settings..." + nsettings);
                        MySQLInit mInit = new MySQLInit(dbForm.getDefaultRootPassword(), dbForm.getServerHost(), nsettings);
                        boolean myInitOk = mInit.createConnection();
                        // On failure the user is warned and the new settings are not saved here.
                        if (!myInitOk) {
                            ops.notifyBeforeContinue(L.say("Your Database could not be prepared for use and your Store Harmony installation might not function properly. Please ensure your MySQL Database server was installed and started properly or Stop all firewall processes. Restart and try again", ""));
                        } else {
                            UIContext.get().saveDatabaseSettings(nsettings, true);
                            ops.notifyBeforeContinue(L.say("Database engine changed", ""));
                        }
                        license.setUseEmbeddedDb(Boolean.FALSE);
                    } else {
                        // Every type other than MySQL is treated as an embedded database.
                        license.setUseEmbeddedDb(Boolean.TRUE);
                        UIContext.get().saveDatabaseSettings(nsettings, true);
                        ops.notifyBeforeContinue(L.say("Database engine changed", ""));
                    }
                }

                //Force close the app
                UIContext.get().exit();
                // Termination follows the context shutdown, whether or not new settings were
                // saved.
                System.exit(0);
            }
        }


    }

}

/*
 * Shuts the application down, either from a confirmed user request or as a background action. The
 * interactive path asks for confirmation and saves L output. When a database is configured, it
 * also syncs today's sales, logs the user out and starts UIContext.exit on a separate thread.
 * Every path then ends in exitApp followed by System.exit(0). exitApp hides the main frame, backs
 * up the database and then disconnects it. For H2 databases the backup plug reports completion
 * through onProcessComplete, which also ends the JVM.
 */
package com.daldevex.harmony;

import com.daldevex.activity.plug.SpikeActivityPlug;
import com.daldevex.data.operations.Global;
import com.daldevex.datasources.DataTypes;
import com.daldevex.datasources.DatabaseConnectSettings;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.database.DatabaseBackupPlug;
import com.daldevex.harmony.database.DatabaseFactory;
import com.daldevex.harmony.database.RuntimeBackupDatabaseAction;
import com.daldevex.harmony.plugin.web.HAWebServicePluginManager;
import com.daldevex.harmony.processplugs.datasync.SyncSalesTodayPlug;
import com.daldevex.path.Path;
import com.daldevex.salespoint.entities.KeyType;

import ha.lang.L;

import java.util.Date;

import javax.swing.JFrame;

@UIRole(roleName = KeyType.PUBLIC_KEY)
public class HarmonyExitSystemAction extends HAExtendedUIPluginAction implements SpikeActivityPlug.ProcessCompletionListener {

    /**
     * Set once by the constructor. It decides both how the action is flagged and whether
     * performBackgroundAction goes on to call UIContext.exit.
     */
    private boolean background = false;

    /**
     * The label and the icon are fixed. Only a background instance is told to ignore auto-refresh
     * and run in the background.
     */
    public HarmonyExitSystemAction(boolean background) {
        super(L.say("Exit App", ""), "exit16.png");
        this.background = background;
        if (background) {
            setIgnoreAutoRefresh(true);
            setBackground(true);
        }
    }
    private final static Object LOCK = new Object();

    @Override
    public void performBackgroundAction() {
        // In restore mode nothing is stopped, not even the HTTP service.
        if (UIContext.get().isInRestoreMode()) {
            return;
        }
        // Recovery mode also returns before the HTTP service is stopped.
        if (UIContext.get().isInRecoveryMode()) {
            Path.home().folder(".harmony").folder("storage").file();
            return;
        }
        // Reached for every instance outside restore and recovery mode, so a non-background
        // instance stops the HTTP service and then does nothing else.
        HAWebServicePluginManager.get().stopHttp();
        if (background) {
            Global.log(this, "Shutting Down...");
            // Returns without exiting if an exit is already under way or the account is Plus One,
            // trial or newly registered.
            if (UIContext.get().isExitInvoked()) return;
            if (UIContext.get().isPlusOneAccountOrTrialOrNewlyRegistered()) {
                return;
            }
            UIContext.get().exit();
            System.out.println("Force exiting....");
        }
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        Boolean forceSaveCloud = HADataBinder.getBool("admin.policy.enforce.backup", Boolean.TRUE);
        System.out.println("forceSaveCloud: " + forceSaveCloud);
        // Cancel returns here, before anything is saved, synced or closed.
        Boolean exit = ops.askBeforeContinueTop(L.say("Exit Store Harmony Completely?", ""), L.say("Exit", ""), L.say("Cancel", ""));
        if (!exit) return;

        L.saveOut();
        // Without a ready database or its settings the app exits straight away, with no sales sync
        // and no logout.
        if (!UIContext.get().isDatabaseReady()) {
            System.out.println("No DB Connectiosn");
            exitApp(ops);
            System.exit(0);
            return;
        }

        DatabaseConnectSettings connectSettings = UIContext.get().getDatabaseSettings(this);
        Global.log(this, connectSettings);
        if (connectSettings == null) {
            System.out.println("No DB Connections");
            exitApp(ops);
            System.exit(0);
            return;
        }

        // Today's sales are synced through the dialog manager before logout, whatever the license
        // plan.
        if (UIContext.get().getHomeLicense().isPlugOnePlan() || UIContext.get().getHomeLicense().isT()) {

            ops.runProcessAndClose(new SyncSalesTodayPlug(), true);
        } else {
            ops.runProcessAndClose(new SyncSalesTodayPlug(), true);
        }

        UIContext.get().logoutUser("User Exited To Program", Boolean.TRUE);
        Boolean maintainMode = HADataBinder.getBool("maintain.mode.activate", Boolean.FALSE);

        // UIContext.exit runs on its own thread, so the backup and disconnect in exitApp proceed
        // on the calling thread at the same time.
        Runnable rn = new Runnable() {

            @Override
            public void run() {
                UIContext.get().exit();
            }
        };
        new Thread(rn).start();
        // A null maintenance flag takes the maintenance branch. Every branch below calls exitApp
        // and then System.exit(0); they differ only in what they print.
        if (maintainMode != null && !maintainMode) {

            if (UIContext.get().getLicense() == null) {
                System.out.println("NO License App");
                exitApp(ops);
                System.exit(0);
                return;
            }
            if (UIContext.get().isInRestoreMode()) {
                exitApp(ops);
                System.exit(0);
                return;
            }
            if (!UIContext.get().getHomeLicense().isPlugOnePlan() && !UIContext.get().getHomeLicense().isT()) {
                exitApp(ops);
                System.exit(0);
            } else {
                System.out.println("Non Server App");
                exitApp(ops);
                System.exit(0);
            }
        } else {
            System.out.println("In Maintanance Mode");
            exitApp(ops);
            System.exit(0);
        }
    }

    /**
     * The frame is hidden before the backup so the window disappears while the backup runs. Any
     * exception is logged and swallowed, so the caller's System.exit still runs.
     */
    private void exitApp(NiceDialogInteractionManager ops) {
        try {
            System.out.println("Exit After Action");
            javax.swing.JFrame frame = UIContext.get().getDefFrame("Main");

            if (frame != null) {
                frame.setVisible(false);
                frame.dispose();
            }
            DatabaseConnectSettings connectSettings = UIContext.get().getDatabaseSettings(this);
            Global.log(this, connectSettings);
            if (connectSettings != null) {

                // Non-H2 databases use the runtime backup action. H2 gets a local backup plug that
                // reports to this object.
                if (connectSettings.getDbType() != DataTypes.H2) {
                    (new RuntimeBackupDatabaseAction()).performAction(ops);
                } else {
                    // the application exits once this backup reports completion
                    DatabaseBackupPlug backup = new DatabaseBackupPlug(true, DatabaseBackupPlug.BackupType.LOCAL);
                    backup.addProcessCompletionListener(this);
                    backup.setMessage("Backing Up Your Database. Please Be Patient.. Application Will Exit As Soon As Backup is Completed");
                    ops.runProcessAndClose(backup, true);
                }
                // A sub-store process only disconnects and leaves the database engine running.
                // Otherwise the engine is stopped as well.
                if (UIContext.get().isSubStoreProcess()) {
                    DatabaseFactory.getDB(connectSettings.getDbType()).disconnect();
                } else {
                    DatabaseFactory.getDB(connectSettings.getDbType()).disconnect();
                    DatabaseFactory.getDB(connectSettings.getDbType()).stopEngine();
                }
            }
        } catch (Exception ex) {
            Global.log(this, ex);
        }
    }

    /**
     * Invoked by the H2 backup plug. The completion date is ignored and the JVM exits with status
     * 0.
     */
    @Override
    public void onProcessComplete(Date completeDate) {
        System.exit(0);
    }
}

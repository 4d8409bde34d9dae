/*
 * Boots the database and services for one store id given on the command line. `main` takes the
 * store id from the first argument. A second argument of "test", in any case, turns on test mode.
 * `main` then queues a single plug on the executor model and parks its thread. `computeUpdate`
 * writes the store id into the shared context and selects a database plug through the factory,
 * then upgrades and configures it. On success it makes that plug the factory default and queues a
 * reconnection plug unless the registry says RECOVERY=YES. In either mode it then queues the
 * network registration plug and announces the boot.
 */
package com.daldevex.harmony.startup;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.activity.plug.embed.TestPlugs;
import com.daldevex.data.operations.Global;
import com.daldevex.datasources.DataTypes;
import com.daldevex.datasources.DatabaseConnectSettings;
import com.daldevex.harmony.HarmonyServicesNetworkRegistrationPlug;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.database.DataStatusCheckPanel;
import com.daldevex.harmony.database.DatabaseFactory;
import com.daldevex.harmony.database.IDatabasePlug;
import com.daldevex.harmony.key.LINT;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;

public class ServicesInitForStoreID extends AbstractSpikeActivityPlug {

    private final String storeId;
    /**
     * Executor model handed on to the network registration plug.
     */
    private SpikeActivityPlugExecutorModel model;
    /**
     * True only when `main` received "test" as its second argument; it is passed to the
     * registration plug.
     */
    private final boolean testmode;

    public ServicesInitForStoreID(String storeId, SpikeActivityPlugExecutorModel model, boolean testmode) {
        super();
        this.model = model;
        this.storeId = storeId;
        this.testmode = testmode;
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel tableModel, int row, int col) throws Exception {
        setStarted(true); // plug has started
        // The store id must be set on the shared context first, because the license and settings
        // below are read from that same context.
        UIContext.get().setStoreExhId(storeId);

        final UIContext domainContext = UIContext.get();

        LINT license = domainContext.getHomeLicense();
        DatabaseConnectSettings settings = domainContext.getDatabaseSettings(this);
        System.out.println("Using Database Settings: " + settings);
        IDatabasePlug databasePlug = null;
        DataTypes dbType = settings.getDbType();
        if (settings.getDbType() == DataTypes.H2) {
            Global.log(this, "Emdebbed Database Option: " + settings.toString());
            //initialize DB H2
            databasePlug = DatabaseFactory.getDB(DataTypes.H2);
        } else {
            Global.log(this, "Using External Database Options:  ");
            // On an external database, the not-embedded flag is saved with the license, not just
            // set in memory.
            license.setUseEmbeddedDb(Boolean.FALSE);
            UIContext.get().saveLicense(license);
            //initialize DB
            databasePlug = DatabaseFactory.getDB(settings.getDbType());
        }
        // Only printed; a false upgrade result still goes on to configuration.
        boolean schemaupdgrade = databasePlug.upgradeSchema(settings);
        if (schemaupdgrade) {
            System.out.println("Schema Upgraded OK");

        }

        boolean ok = databasePlug.configureDatabase(license, settings);
        Global.log(this, "Configuration Situation: " + ok);
        if (ok) {
            // The configured plug becomes the factory default before any follow-on plugs are
            // queued.
            DatabaseFactory.getSingle().setDefault(databasePlug);
            Global.log(this, "Database Setup 2 is OK, Opening Login Window: " + settings);
            try {
                // Concatenating with "" turns any registry value into a String, so a missing or
                // null value never equals YES.
                String restoreflag = "" + UIContext.get().getRegistryData("RECOVERY", "NO");
                // The check ignores case, so "yes" and "YES" both turn on recovery mode.
                boolean restorebackupschedule = restoreflag.equalsIgnoreCase("YES");
                if (!restorebackupschedule) {
                    Global.log(this, "Setting Up Boot Plugs....");
                    // The reconnection plug is queued only outside recovery mode.
                    addNewEventView(new DataStatusCheckPanel.DatabaseReconnectionPlug());

                } else {
                    Global.log(this, "Recovery mode..not loading plugs..????");
                }
                // The registration plug is queued in both modes.
                addNewEventView(new HarmonyServicesNetworkRegistrationPlug(model, testmode));
                UIContext.get().propagateToUIListeners(license, UIPropagationMode.APP_BOOTED_OK);
            } catch (Exception e) {
                // The failure is only logged; the plug still marks itself complete.
                Logger.getLogger(ServicesInitForStoreID.class.getName()).log(Level.SEVERE, "Setting up boot plugs failed", e);
            }

        }

        setComplete(true);

    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }

    public static void main(String[] args) {

        try {
            // With no arguments, `main` prints usage and returns without starting anything.
            if (args.length == 0) {
                System.out.println("No arguments...STORE_ID MODE (test | live)");
                return;
            }
            String storeId = "";
            if (args.length > 0) {
                storeId = args[0];
            }
            Boolean test = false;
            if (args.length > 1) {
                // Any value other than "test" (case ignored) means live; for example, "TEST" gives
                // true and "live" gives false.
                test = (args[1] != null && args[1].equalsIgnoreCase("test")) ? true : false;
            }
            System.out.println("storeId: " + storeId);
            System.out.println("test: " + test);
            Object o = new Object();
            // The lock on `o` is needed to call `wait`; with no notify, the process stays up until
            // the thread is interrupted.
            synchronized (o) {
                SpikeActivityPlugExecutorModel model = SpikeActivityPlugExecutorModel.getInstance();
                model.setSystemThreadService(UIContext.get().getSystemThreadService());
                model.addEventPlugAtTop(new ServicesInitForStoreID(storeId, model, test));
                o.wait();
            }
        } catch (InterruptedException ex) {
            Logger.getLogger(TestPlugs.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}

/*
 * Sets up the database for one store configuration and then starts that store's network services.
 * When `computeUpdate` runs, it picks a database plug by the configured type, upgrades the schema
 * and configures the database. Only if configuration succeeds does it store JPA settings in the
 * context, queue a `DomainNetworkServicesRegistrationPlug` and broadcast `APP_BOOTED_OK`. `main`
 * queues one manager per store configuration on the shared executor model, 15 seconds apart. It
 * then parks its thread so the process keeps running.
 */
package com.daldevex.harmony.startup;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.activity.plug.embed.TestPlugs;
import com.daldevex.data.operations.Global;
import com.daldevex.datasources.DataTypes;
import com.daldevex.datasources.DatabaseConnectSettings;
import com.daldevex.harmony.DomainHADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.database.DatabaseFactory;
import com.daldevex.harmony.database.IDatabasePlug;
import com.daldevex.harmony.key.LINT;
import com.daldevex.storeharmony.services.DomainNetworkServicesRegistrationPlug;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;

public class HarmonyServicesOnlyManager extends AbstractSpikeActivityPlug {

    private final SpikeActivityPlugExecutorModel model;
    private final UIContext.StoresConfig storesConfig;
    /**
     * Position of this store configuration in the list walked by `main`; it is passed to the
     * database plug as its unit index and to the registration plug.
     */
    private final int index;

    public HarmonyServicesOnlyManager(int index, UIContext.StoresConfig storesConfig, SpikeActivityPlugExecutorModel model) {
        super(true, storesConfig.getLicense().getDataExId()); // this calls the super constructor of AbstractSpikeActivityPlug
        this.model = model;
        this.storesConfig = storesConfig;
        this.index = index;
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) throws Exception {
        setStarted(true); // plug has started

        // context bound to this store configuration
        final UIContext context = UIContext.get(storesConfig);

        // The license comes from the store's own context; the external-database branch changes it
        // in place.
        LINT license = context.getHomeLicense();
        DatabaseConnectSettings settings = context.getDatabaseSettings(this);
        System.out.println("Using Database Settings: " + settings);
        IDatabasePlug databasePlug = null;
        // Only H2 counts as embedded; every other type gets a new instance of its own type from
        // the factory.
        if (settings.getDbType() == DataTypes.H2) {
            Global.log(this, "Emdebbed Database Option: " + settings.toString());
            //initialize DB H2
            databasePlug = DatabaseFactory.getNewDBInstance(DataTypes.H2);
        } else {
            Global.log(this, "Using External Database Options:  ");
            // Marks the license as not using the embedded database; unlike
            // `ServicesInitForStoreID`, it is not saved here.
            license.setUseEmbeddedDb(Boolean.FALSE);
            //initialize DB
            databasePlug = DatabaseFactory.getNewDBInstance(settings.getDbType());
        }

        databasePlug.setUnitIndex(index);
        // The upgrade result is only printed; a false result does not stop configuration from
        // running.
        boolean schemaupdgrade = databasePlug.upgradeSchema(settings);
        if (schemaupdgrade) {
            System.out.println("Schema Upgraded OK");

        }
        boolean ok = databasePlug.configureDatabase(license, settings);

        Global.log(this, "Configuration Situation: " + ok + " Thread: " + Thread.currentThread().getName());

        // When configuration fails, no `data-status` key, registration plug or boot event is
        // produced, but the plug still completes.
        if (ok) {
            context.putKey("data-status", "OK");
            Global.log(this, "Database Setup 2 is OK, Opening Login Window: " + settings);
            try {

                // JPA settings go into the context before the binder is built from that same
                // context.
                context.setDataSettings(databasePlug.getJPAConfigSettings());

                DomainHADataBinder dominADataBinder = new DomainHADataBinder(context);

                // Queues the registration plug with the same index and executor model, so services
                // start only after the database is ready.
                addNewEventView(new DomainNetworkServicesRegistrationPlug(index, context, dominADataBinder, model));
                context.propagateToUIListeners(license, UIPropagationMode.APP_BOOTED_OK);
            } catch (Exception e) {
                // Failures here are only logged, and `setComplete` below still runs.
                Logger.getLogger(HarmonyServicesOnlyManager.class.getName()).log(Level.SEVERE, null, e);
            }

        }

        // Reached whether configuration succeeded or not, but not when an exception escapes from
        // the database calls above.
        setComplete(true);

    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }

    public static void main(String[] args) {

        try {
            System.out.println("Param: ");
            Object o = new Object();
            // The lock on `o` is needed to call `wait`; nothing notifies `o`, so the thread blocks
            // until it is interrupted.
            synchronized (o) {
                SpikeActivityPlugExecutorModel model = SpikeActivityPlugExecutorModel.getInstance();
                model.setSystemThreadService(UIContext.get().getSystemThreadService());
                UIContext.StoresConfigPack scpack = UIContext.get().getListOfAccounts();
                // With no account pack or an empty list, nothing is queued but the thread still
                // waits.
                if (scpack != null && !scpack.getLicenseList().isEmpty()) {
                    List<UIContext.StoresConfig> storesConfigs = scpack.getLicenseList();
                    int i = 0;
                    for (UIContext.StoresConfig storesConfig : storesConfigs) {
                        System.out.println(">>>>>>>>>>>>>>>>>>Launching...." + storesConfig.getConnect());
                        model.addEventPlugAtTop(new HarmonyServicesOnlyManager(i, storesConfig, model));
                        // Pauses 15 seconds before queuing the next store, so each store's setup
                        // starts spaced apart from the next.
                        Thread.sleep(15000);
                        i++;
                    }
                }
                o.wait();
            }
        } catch (InterruptedException ex) {
            // An interrupt ends the wait and is logged under the `TestPlugs` logger name.
            Logger.getLogger(TestPlugs.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}

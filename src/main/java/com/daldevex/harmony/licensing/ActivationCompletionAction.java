/*
 * Finishes store activation once a license, shop info and admin key are known: it saves the
 * license, migrates and configures the database chosen in the connection settings, registers the
 * shop and its settings online, then refreshes the dashboard and notifies the listener. The
 * reconnect flag selects between setting up a new store and reattaching an existing one, and the
 * reattach path also restores cloud backup data. The work runs off the AWT thread as a
 * long-running process.
 */
package com.daldevex.harmony.licensing;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.datasources.DatabaseConnectSettings;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.HAQuickActionSurfacePanel;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.database.BackupRestoreCloudOnlyPlug;
import com.daldevex.harmony.database.DatabaseFactory;
import com.daldevex.harmony.database.IDatabasePlug;
import com.daldevex.harmony.database.creation.ShopInfoEstablishment;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.processplugs.DownloadHarmonyUpdatePlug;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.entities.UserKeys;

import ha.lang.L;

import java.util.Date;

@UIRole(roleName=KeyType.PUBLIC_KEY)
public class ActivationCompletionAction extends HAExtendedUIPluginAction{
    
    private final LINT license;
    private final ShopInfo sinfo;
    private final UserKeys key;
    private final LicensingCompletionListener listener;
    private final DatabaseConnectSettings settings;
    /**
     * False for a first-time store, true when an existing store is being reattached; performAction
     * branches on it after the database is configured.
     */
    private final boolean reconnect;
    
    public ActivationCompletionAction(LINT li,ShopInfo sinfo,UserKeys key,LicensingCompletionListener listener, DatabaseConnectSettings settings, boolean reconnect){
        super(L.say("Configuring Store Harmony...", new String[]{""}),"database32.png");
        
        this.license=li;
        this.sinfo=sinfo;
        this.reconnect=reconnect;
        this.key=key;
        this.listener=listener;
        this.settings=settings;
        // Marks the action long-running and keeps it off the AWT thread, since performAction
        // blocks on dialogs, database setup and process plugs.
        this.setLongRunningProcess(true);
        this.setRunInAwtThread(false);
    }
    
    @Override
    public String getActionDisplayInfo() {
         return L.say("Please wait...configuring Store Harmony for first use. This might take some seconds...", new String[]{""});
    }
    
    @Override
    public void performAction(NiceDialogInteractionManager ops){
        // The hash returned here is passed later to RegisterDatabaseSettingsOnlinePlug along with
        // the license.
        String licenseHash=UIContext.get().saveLicense(license);
        // Captured before the work starts because the dashboard is rebuilt at the end.
        HAQuickActionSurfacePanel actionBoard=this.getLiveDashboardRef();
        boolean ok;
        IDatabasePlug databasePlug=DatabaseFactory.getDB(settings.getDbType());
        // Waits for the user to confirm the current date and time, shown formatted, before any
        // database work starts.
        ops.notifyBeforeContinue(L.say("Please confirm the system time #1 is the current business time for your region. Please set it now before you click continue", new String[]{CommonDateUtils.formatDate4xLong(new Date())}));
        // Migration runs before configureDatabase, so configuration is applied to the migrated
        // database.
        boolean migrtionNeeded=databasePlug.isMigrationNecessary(license, "", "");
        if(migrtionNeeded)
            ops.runProcessAndClose(databasePlug.getMigrationPlug(license),true);
        // On false, none of the registration steps run and the user is told to redo the
        // configuration.
        ok=databasePlug.configureDatabase(license, settings);
        if(ok) {
            
            
            // Publishes the configured plug as the default and its JPA settings before the shop
            // registration steps below.
            UIContext.get().putKey("data-status","OK");
            DatabaseFactory.getSingle().setDefault(databasePlug);
            UIContext.get().setDataSettings(databasePlug.getJPAConfigSettings());
	     if(!reconnect){
                    ShopInfoEstablishment infoEstablish=UIContext.get().loadTypicalEstablishment();
                    ok=infoEstablish.registerFreshShopInfoWithNewAdmin(sinfo, key);
                    if(ok){
                        //upload or store data server settings
                        ops.runProcessAndClose(new RegisterDatabaseSettingsOnlinePlug(settings, this.sinfo, licenseHash, this.license),true);
                        ops.runProcessAndClose(new DownloadHarmonyUpdatePlug(),false);
                    }
            }
            else{
                ShopInfoEstablishment infoEstablish=UIContext.get().loadTypicalEstablishment();
                // In the reconnect branch the shop info is flagged as already saved, including its
                // database info, before registration.
                sinfo.setlSaved(true);
		sinfo.setDatabaseInfoSaved(true);
                ok=infoEstablish.registerFreshShopInfoWithNewAdmin(sinfo, key);
                if(ok){
                    ops.runProcessAndClose(new RegisterDatabaseSettingsOnlinePlug(settings, this.sinfo, licenseHash, this.license),true);
                    
                    // Restores store data from the cloud backup after the settings are registered
                    // online, then fetches updates.
                    BackupRestoreCloudOnlyPlug cloudFileRestore=new BackupRestoreCloudOnlyPlug();
                    ops.runProcessAndClose(cloudFileRestore,true);
                    ops.runProcessAndClose(new DownloadHarmonyUpdatePlug(),false);
                }
                
            }
            
            // Persisted whenever configureDatabase succeeded, in both branches, even if shop
            // registration returned false.
            UIContext.get().saveDatabaseSettings(this.settings, true);
            Global.log(this,"Completing 5 ");
                        this.listener.startDatabaseWatch();
        }else{
            ops.notifyBeforeClosing("Your Database Engine Could Not Be Started At The Moment, Please Redo your Store Harmony configuration");
        }
        // complete() runs in both outcomes; the dashboard refresh and listener calls below happen
        // only when a listener was supplied.
        ops.complete();
        if(listener != null){
            actionBoard.clearBoard();
            actionBoard.addBasicActions();
            actionBoard.refreshBoard();
            this.listener.onLicenseCompleted(this.sinfo, license);
this.listener.startDatabaseWatch();
        }
    }
    
    
}

/*
 * Re-runs database setup for the license already held by UIContext. A config form yields
 * connection settings, which become embedded H2 settings or are used to prepare a MySQL server.
 * Once saved, the license is turned into shop info and an admin user key. These go to an
 * ActivationCompletionAction, which is executed and added to the listener's dashboard. A cancelled
 * form or a failed MySQL preparation shows a message and returns before anything is saved.
 */
package com.daldevex.harmony.licensing;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.money.Money;
import com.daldevex.datasources.DataTypes;
import com.daldevex.datasources.DatabaseConnectSettings;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAQuickActionSurfacePanel;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.database.creation.DatabaseConfigFormPanel;
import com.daldevex.harmony.database.creation.MySQLInit;
import com.daldevex.harmony.key.LINT;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.entities.UserKeys;

import ha.lang.L;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Date;

public class RedoConfigurationForLicense {
    /**
     * Passed on to the completion action and asked for the dashboard panel the action is added to.
     */
    private final LicensingCompletionListener listener;

    public RedoConfigurationForLicense(LicensingCompletionListener listener) {
        this.listener = listener;
    }

    public final void doConfig() {
        
        LINT license = UIContext.get().getLicense();
                
        
        // The license code names the database both in the form and in the embedded settings built
        // below.
        String databaseName = license.getLicenseCode();
        
        
        DatabaseConfigFormPanel dbForm = new DatabaseConfigFormPanel(license, databaseName);
        dbForm.initDababaseConfigAfterLicenseComplete(false);
        
        NiceDialogInteractionManager<DatabaseConnectSettings> ops = new  NiceDialogInteractionManager();
        
        // A null result is handled as a cancelled setup in the else branch.
        DatabaseConnectSettings dbSettings  = ops.takeInputBeforeContinue(dbForm, 410, 630);
        
        if(dbSettings!=null) {
            
            
            // For embedded use, the form's settings are discarded and rebuilt as H2 settings with
            // user "sa", the license's internal admin password and this machine's host name.
            if(dbForm.isUseEmbedded()) {
                String username = "sa";
                String password = license.getInternalAdminPassword();
                String serverName;
                try{
                    serverName = InetAddress.getLocalHost().getHostName();                 
                }catch(UnknownHostException unknownHostException){
                    Global.log(this, unknownHostException);
                    // Falls back to "localhost" when the local host name cannot be resolved, so
                    // setup continues.
                    serverName = "localhost";
                }
                DataTypes dbType = DataTypes.H2;
                dbSettings = new DatabaseConnectSettings(databaseName, username, password, serverName, dbType);
            } else {
                // The external path keeps the form's settings and only checks that MySQLInit can
                // connect with the root password and host. On failure nothing is saved and no
                // activation runs.
                MySQLInit mInit = new MySQLInit(dbForm.getDefaultRootPassword(), dbForm.getServerHost(), dbSettings);
                boolean myInitOk = mInit.createConnection();
                if(!myInitOk) {
                    ops.notifyBeforeContinue(L.say("Your Database could not be prepared for use and your Store Harmony installation might not function properly. Please ensure you external database was installed and started properly or Stop all firewall processes and try again", new String[]{""}));
                    return;
                }
            }
            
            UIContext.get().saveDatabaseSettings(dbSettings, false);
            
            
            ShopInfo sinfo = createInfoFromLicense(license);
            UserKeys key = new UserKeys();
            
            // Full name and surname both take the admin person info, first name and salutation are
            // blank, and the staff id is fixed at "0001".
            key.setFullname(license.getAdminPersonInfo());
            key.setSalutation("");
            key.setUsername(license.getAdminUsername());
            key.setPassword(new String(license.getAdminPassword()));
            key.setSurname(license.getAdminPersonInfo());
            key.setFirstname("");
            key.setGsmNumber(license.getAccountMobile());
            key.setRoleName(KeyType.ADMIN_KEY);
                        
            key.setStaffId("0001");
            
            ActivationCompletionAction actComplete = new ActivationCompletionAction(license, sinfo, key, listener, dbSettings, false);
            HarmonyActionExecutor exec = new HarmonyActionExecutor();
            // The action is executed before it gets the dashboard reference and is added to the
            // board.
            exec.executeAction(actComplete);
            
            HAQuickActionSurfacePanel actionBoard = listener.getLiveDashboardRef();
            actComplete.setLiveDashboardRef(actionBoard);
            
            actionBoard.addAction(actComplete);
             
            
        } else {
            ops.notifyBeforeContinue(L.say("You Have Cancelled The Setup Of Your Database System. Please Try Again", new String[]{""}));
        }
        
    }

    /**
     * Copies account details from the given license into a new ShopInfo. Currency is fixed to
     * Money.NAIRA, and license id, reseller code and classification are empty strings. The
     * activation date set from the license is later replaced by the current time.
     */
    public ShopInfo createInfoFromLicense(LINT info) {

        ShopInfo sinfo = new ShopInfo();
        sinfo.setShopName(info.getAccountName());
        // The license volume is narrowed to int with intValue.
        sinfo.setLicenseVolume(info.getLicenseVolume().intValue());
        sinfo.setShopAddress(info.getAccountHqAddress());
        sinfo.setShopState(info.getAccountState());
        sinfo.setShopCountry(info.getCountry());
        sinfo.setSalesCurrency(Money.NAIRA);
        sinfo.setEmailAddress(info.getAccountEmail());
        sinfo.setDataExchangeId(info.getDataExId());
        sinfo.setShopResellerAgentCode("");
        sinfo.setActivationDate(info.getLicenseDate());
        sinfo.setLastUpdated(new Date());

        sinfo.setLicenseId("");
        sinfo.setManagementContact(info.getAccountMobile());
        sinfo.setShopClassify("");
        sinfo.setShopId(info.getShopId());
        
        //LICENSE CODE!!! Very Important
        String spikeCode = UIContext.get().getSpikeLicenseId();
        sinfo.setSpikeLicenseId(spikeCode);
        
        
        sinfo.setActivationDate(new Date());
        sinfo.setManagementContact(info.getAccountMobile());

        return sinfo;
    } 
}

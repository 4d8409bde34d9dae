/*
 * Registers an additional store under the licence already loaded in UIContext by calling the
 * Harmony web service, then turns a successful reply into a ShopInfo and a new LINT sub-licence.
 * When the reply's DBHASH names MySQL, it shows a database form through the dialog manager set by
 * setDialog and may run MySQLInit to create the database; any other type falls back to H2 settings
 * built with the internal admin password. The resulting StoresConfig is appended to the account
 * pack held by UIContext, and the completion listener, if one was given, receives the shop and
 * licence. setDialog must be called before computeUpdate runs with a non-null wrapper, since the
 * dialogs and notices go through that manager.
 */
package com.daldevex.harmony.licensing;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonSystemProperties;
import com.daldevex.data.utils.money.Money;
import com.daldevex.datasources.DataTypes;
import com.daldevex.datasources.DatabaseConnectSettings;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.database.creation.DatabaseConfigFormPanel;
import com.daldevex.harmony.database.creation.MySQLInit;
import com.daldevex.harmony.key.LINT;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.gui.desktop.inventory.profiles.ShopProfile;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.Map;

import javax.swing.ImageIcon;

/**
 * All the work happens in one pass of computeUpdate, between setStarted and setComplete; an
 * exception thrown partway leaves the plug started but never marked complete.
 */
public class CloudActivateAnotherStorePlug extends AbstractSpikeActivityPlug {
    private final LicensingCompletionListener listener;
    private String systemHardwId = CommonSystemProperties.getSystemSignature();
    /**
     * Holds the user's choices from the new-store panel (name, category, plan, server type, cloud
     * password); when it is null, computeUpdate only marks the plug complete.
     */
    private CloudActivationForNewStorePanel.ActivationInfoWrapper awrapper;
    /**
     * Dialog manager supplied through setDialog; computeUpdate dereferences it without a null
     * check for every input and notice.
     */
    private NiceDialogInteractionManager ops;

    public CloudActivateAnotherStorePlug(CloudActivationForNewStorePanel.ActivationInfoWrapper awrapper, LicensingCompletionListener listener) {
        this.listener = listener;
        this.awrapper = awrapper;
    }

    public NiceDialogInteractionManager getOps() {
        return ops;
    }

    public void setDialog(NiceDialogInteractionManager ops) {
        this.ops = ops;
    }

    /**
     * The table model, row and column arguments are not read; the store is registered from the
     * wrapper, the home licence and the service reply alone.
     */
    public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) throws Exception {
        setStarted(true);
        this.setMessage("Launching new store registration...");

        HarmonyWebService hc = UIContext.get().getHarmonyService();


        if (awrapper != null) {
            // The current home licence's code is sent as the store id, which links the new store
            // to this account.
            LINT license = UIContext.get().getHomeLicense();
            String storeId =license.getLicenseCode();
            String newStoreName = awrapper.getNewStoreName();
            String category = awrapper.getCategory();
            String serverAddress = "localhost";
            // Any host name lookup failure leaves the address as "localhost", so the request is
            // still sent.
            try {
                serverAddress = InetAddress.getLocalHost().getHostName();
            } catch (UnknownHostException e) {
                serverAddress = "localhost";
            }
            SubscriptionPlans plan = awrapper.getPlan();
            String hardwarespec = CommonSystemProperties.getSystemSignature();
            String serverType = awrapper.getServerType();
            // The wrapper's password is converted to a String only for the service call.
            String cloudpassword = new String(awrapper.getCloudpassword());


            SpikeResponseMap response = hc.activateNewStoreLicense(storeId, newStoreName, category, serverAddress, plan, hardwarespec, serverType, cloudpassword);

            // Every value below is read from the reply map by key; a key that is absent yields
            // whatever get returns for it.
            if (response.getBoolStatus()) {
                String spikeCode = response.get("SPIKE_CODE");
                String shopName = response.get("NAME");
                String shopAddress = response.get("ADDRESS");
                String shopMobile = response.get("MOBILE");
                String shopEmailAddress = response.get("EMAIL");
                String shopState = response.get("STATE");
                String country = response.get("COUNTRY");
                // This local variable shadows the field, so the sub-licence gets the hardware id
                // from the service reply rather than this machine's signature.
                String systemHardwId = response.get("HID");
                // The volume arrives as a Long; ShopInfo receives it narrowed by intValue, while
                // LINT receives the full Long.
                Long volumeValue = response.getLongInfo();
                String licenseCode = response.get("CODE");
                String activationPin = response.get("ACTIVATION");
                String mexId = response.get("EXCH");
                String sid = response.get("SID");
                String about = response.get("ABOUT");
                String fullName = response.get("ADMIN_NAME");

                Date activated = response.getTimeExecuted();
                // The reply's execution time is used as the activation date when present;
                // otherwise the current time is used.
                if (activated == null) {
                    activated = new Date();
                }
                String internalPass = response.get("INTERNAL_PASS");
                String externalPass = response.get("EXTERNAL_PASS");
                String moneycode = response.get("MONEY");
                Money money = Money.findByCode(moneycode);
                String iplan = response.get("PLAN");
                String salesAgent = UIContext.get().getDefaultResellerId();
                ShopProfile shopClassify = ShopProfile.forName(about);
                ShopInfo sinfo = new ShopInfo();
                sinfo.setShopName(shopName);
                sinfo.setEmailAddress(shopEmailAddress);
                sinfo.setLicenseVolume(volumeValue.intValue());
                sinfo.setShopAddress(shopAddress);
                sinfo.setMaxUserPoints(response.getAsInt("MAXP"));
                sinfo.setShopState(shopState);
                String prvKey = response.get("PRV_KEY");
                sinfo.setAccountPrvKey(prvKey);
                sinfo.setShopCountry(country);
                sinfo.setSalesCurrency(money);

                sinfo.setDataExchangeId(mexId);
                sinfo.setShopResellerAgentCode(salesAgent);
                sinfo.setActivationDate(activated);
                sinfo.setLastUpdated(new Date());
                sinfo.setManagementContact(shopMobile);
                sinfo.setShopClassify(shopClassify.getStorageKey());
                sinfo.setShopId(sid);
                sinfo.setSpikeLicenseId(spikeCode);

                // The sub-licence is built from the reply alone and is kept separate from the home
                // licence read earlier.
                LINT subLicense = new LINT(licenseCode, shopName, volumeValue);
                subLicense.setAccountPlan(iplan);
                subLicense.setAccountEmail(shopEmailAddress);
                subLicense.setAccountHqAddress(shopAddress);
                subLicense.setAccountMobile(shopMobile);
                subLicense.setAccountState(shopState);
                subLicense.setCountry(country);
                subLicense.setDataExId(mexId);
                subLicense.setInitialLoadCode(activationPin);
                subLicense.setLicenseDate(activated);
                subLicense.setInternalAdminPassword(internalPass);
                subLicense.setExternalAdminPassword(externalPass);
                subLicense.setLicensingResponse(response.getResponse());
                subLicense.setNextLicenseRenewalDate(response.getAsDate("NEXT_DATE"));
                subLicense.setSystemId(systemHardwId);
                subLicense.setShopId(sid);
                subLicense.setAdminPersonInfo(fullName);
                String user = response.get("ADMIN_USER");
                String pass = response.get("ADMIN_PASS");

                subLicense.setAdminUsername(user);
                subLicense.setAdminPassword(pass.toCharArray());

                sinfo.setWebUsername(user);
                sinfo.setWebPassword(pass);

                // The new licence code also names the database, so each added store gets its own
                // database.
                String databaseName = licenseCode;
                response.getAsBool("RE_INSTALL");
                String dbHash = response.get("DBHASH");
                // Every brace is removed, not only the outer pair, before the text is parsed into
                // a key/value map.
                String cleaned = dbHash.replaceAll("\\{", "").replaceAll("\\}", "");
                Global.log(this, "DB Hash: " + cleaned);
                Map<String, String> madexDBHash = MadexParserUtils.stringToHashTable(cleaned);
                Global.log(this, "Received DB Config: " + !madexDBHash.isEmpty() + ", madexDBHash: " + madexDBHash);

                String username = madexDBHash.get("USERNAME");
                String serverName = madexDBHash.get("SERVER");
                DataTypes dbType = DataTypes.nameAs(madexDBHash.get("DBTYPE"));
                // Boolean.TRUE.equals treats a missing or null RE_INSTALL as false.
                boolean restoration = Boolean.TRUE.equals(response.getAsBool("RE_INSTALL"));

                DatabaseConnectSettings dbSettings;
                if (dbType == DataTypes.MySQL) {
                    subLicense.setUseEmbeddedDb(Boolean.FALSE);
                    // These settings combine the database user and server from the hash with the
                    // external admin password from the reply.
                    DatabaseConnectSettings settings = new DatabaseConnectSettings(databaseName, username, externalPass, serverName, dbType);
                    DatabaseConfigFormPanel dbForm = new DatabaseConfigFormPanel(subLicense, settings, settings.getDatabaseName());
                    dbForm.initDababaseConfigAfterLicenseComplete(false);
                    // Blocks on a 410 by 630 form until the user submits; the settings it returns
                    // are the ones stored in the StoresConfig.
                    dbSettings = (DatabaseConnectSettings) ops.takeInputBeforeContinue(dbForm, 410, 630);

                    // If embedded use is chosen or the reply marks a reinstall, the database is
                    // created only when the user asked to recreate it; otherwise a new database is
                    // always created.
                    if (dbForm.isUseEmbedded() || restoration) {
                        if (dbForm.isRecreateDatabase()) {
                            System.out.println("Restoring DB with these DB Settings..." + dbSettings);
                            // MySQLInit is given the settings built before the form, not the
                            // dbSettings returned by it, plus the root password and host typed
                            // into the form.
                            MySQLInit mInit = new MySQLInit(dbForm.getDefaultRootPassword(), dbForm.getServerHost(), settings);
                            boolean myInitOk = mInit.createConnection();
                            if (!myInitOk) {
                                // A failed connection only shows this notice; registration of the
                                // store still goes ahead.
                                ops.notifyBeforeContinue(L.say("Your Database could not be prepared for use and your Store Harmony installation might not function properly. Please ensure your MySQL Database server was installed and started properly or Stop all firewall processes. Restart and try again", ""));
                            }

                        } else {
                            System.out.println("Totally ignoring DB creation....");
                        }
                    } else {
                        System.out.println("NEW DB Using these DB Settings..." + dbSettings);
                        MySQLInit mInit = new MySQLInit(dbForm.getDefaultRootPassword(), dbForm.getServerHost(), settings);
                        boolean myInitOk = mInit.createConnection();
                        if (!myInitOk) {
                            ops.notifyBeforeContinue(L.say("Your Database could not be prepared for use and your Store Harmony installation might not function properly. Please ensure your MySQL Database server was installed and started properly or Stop all firewall processes. Restart and try again", ""));
                        }
                    }

                    // The embedded flag is forced off again whatever the form recorded.
                    subLicense.setUseEmbeddedDb(Boolean.FALSE);

                } else {
                    // In the H2 case the user is fixed to "sa" and the server name is whatever the
                    // hash held, which is null when it has no SERVER key.
                    username = "sa";
                    dbType = DataTypes.H2;
                    dbSettings = new DatabaseConnectSettings(databaseName, username, subLicense.getInternalAdminPassword(), serverName, dbType);
                }
                sinfo.setSalesCurrency(money);

                String moneyStr = money.getType();
                subLicense.setDefaultCurrency(moneyStr);

                // The third argument is passed as null; the pack entry carries the spike code,
                // sub-licence and chosen database settings.
                UIContext.StoresConfig sconfig = new UIContext.StoresConfig(spikeCode, subLicense, null, dbSettings);

                this.setMessage("User point license activated successfully");

                UIContext.StoresConfigPack scpack = UIContext.get().getListOfAccounts();
                System.out.println("License added! " + scpack);
                // When no pack exists yet a new one is created; in both cases the config is added
                // and the pack is stored back into UIContext.
                if (scpack == null) {
                    scpack = new UIContext.StoresConfigPack();
                    scpack.addLicense(sconfig);
                } else {
                    System.out.println("License added! " + scpack);
                    scpack.addLicense(sconfig);
                }
                UIContext.get().setStoresPack(scpack);

                System.out.println("License added!");
                ops.notifyAndContinue("New business domain added.!");

                // A null listener is allowed; the caller then learns of completion only through
                // the notice and plug messages.
                if (listener != null) {

                    listener.onLicenseCompleted(sinfo, subLicense);
                }

            } else {
                // On a failed reply nothing is stored; the service message is shown both on the
                // plug and in a dialog.
                this.setMessage(L.say("Unable to perform activation of user point: #1", response.getMessage()));
                ops.notifyAndContinue("Unable to add store domain: " + response.getMessage());
            }
        }


        // Reached on success, on failure and when the wrapper is null.
        this.setComplete(true);
    }

    public ImageIcon getIcon() {
        return null;
    }
}

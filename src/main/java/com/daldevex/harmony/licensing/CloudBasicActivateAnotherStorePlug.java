/*
 * Runs one activity step that activates an extra store under this installation's home license and
 * prepares that store's database. Store details come from a dialog and are sent to the Harmony web
 * service. A successful reply is copied into a ShopInfo record and a LINT sub-license. The
 * requested server type then selects the database path: MySQL goes through a database form and
 * possibly MySQLInit, while any other type builds H2 settings from the local host. A database plug
 * chosen from the reply's DBTYPE configures the sub-license. The step is marked started first and,
 * if no exception escapes, complete last, even when the dialog yields nothing or the service
 * reports failure.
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
import com.daldevex.harmony.database.DatabaseFactory;
import com.daldevex.harmony.database.IDatabasePlug;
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
 * Keeps no fields of its own; progress is reported only through the started, message and complete
 * calls it makes on itself.
 */
public class CloudBasicActivateAnotherStorePlug extends AbstractSpikeActivityPlug {

    public CloudBasicActivateAnotherStorePlug() {

    }

    /**
     * The executorModel, stackIndex and stackSize parameters are not read; every input comes from
     * the dialog, UIContext or the service reply, and the whole flow runs inside this one call.
     */
    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int stackIndex, int stackSize) throws Exception {

        this.setStarted(true);
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        CloudActivationForNewStorePanel cloudActivate = new CloudActivationForNewStorePanel();
        // The 400 and 600 arguments size the input dialog. A null result skips every step below
        // and goes straight to marking the step complete.
        CloudActivationForNewStorePanel.ActivationInfoWrapper activationInfo = (CloudActivationForNewStorePanel.ActivationInfoWrapper) ops.takeInputBeforeContinue(cloudActivate, 400, 600);


        HarmonyWebService webService = UIContext.get().getHarmonyService();
        if (activationInfo != null) {

            // The home license code is sent as storeId, so the new store is activated under the
            // license this installation already holds.
            LINT homeLicense = UIContext.get().getHomeLicense();
            String storeId = homeLicense.getLicenseCode();
            String newStoreName = activationInfo.getNewStoreName();
            String category = activationInfo.getCategory();
            // Starts at localhost and falls back to it if the host name cannot be resolved, so the
            // service always receives a non-null address.
            String serverAddress = "localhost";
            try {
                serverAddress = InetAddress.getLocalHost().getHostName();
            } catch (UnknownHostException unknownHostException) {
                serverAddress = "localhost";
            }
            SubscriptionPlans selectedPlan = activationInfo.getPlan();
            String hardwarespec = CommonSystemProperties.getSystemSignature();
            String serverType = activationInfo.getServerType();
            // The char array from the dialog becomes a String here because the service call takes
            // the password as a String.
            String cloudpassword = new String(activationInfo.getCloudpassword());

            SpikeResponseMap response = webService.activateNewStoreLicense(storeId, newStoreName, category, serverAddress, selectedPlan, hardwarespec, serverType, cloudpassword);

            // Every value below is read from the reply by key. The reply also drives the database
            // path later through DBHASH and RE_INSTALL.
            if (response.isSuccess()) {
                String spikeCode = response.get("SPIKE_CODE");
                String shopName = response.get("NAME");
                String shopAddress = response.get("ADDRESS");
                String shopMobile = response.get("MOBILE");
                String shopEmailAddress = response.get("EMAIL");
                String shopState = response.get("STATE");
                String country = response.get("COUNTRY");
                String systemHardwId = response.get("HID");
                // The volume is used twice: it is unboxed with intValue for ShopInfo and passed as
                // a Long to the LINT constructor.
                Long volumeValue = response.getLongInfo();
                String licenseCode = response.get("CODE");
                String activationPin = response.get("ACTIVATION");
                String mexId = response.get("EXCH");
                String sid = response.get("SID");
                String about = response.get("ABOUT");
                String fullName = response.get("ADMIN_NAME");
                String plan = response.get("PLAN");
                java.util.Date activated = response.getTimeExecuted();
                // Uses the current time when the reply carries no execution time, so the ShopInfo
                // activation date and the LINT license date always match.
                if (activated == null) {
                    activated = new Date();
                }
                String internalPass = response.get("INTERNAL_PASS");
                String externalPass = response.get("EXTERNAL_PASS");
                String moneycode = response.get("MONEY");
                Money money = Money.findByCode(moneycode);
                // The reseller code comes from the local UIContext, not from the reply.
                String salesAgent = UIContext.get().getDefaultResellerId();
                // The ABOUT text selects a ShopProfile. ShopInfo stores that profile's storage
                // key, not the text itself.
                ShopProfile shopClassify = ShopProfile.forName(about);

                // ShopInfo and the sub-license below are filled from the same reply values, so
                // both agree on email, address, mobile, state, country, exchange id and shop id.
                ShopInfo shopInfo = new ShopInfo();
                shopInfo.setShopName(shopName);
                shopInfo.setEmailAddress(shopEmailAddress);
                shopInfo.setLicenseVolume(volumeValue.intValue());
                shopInfo.setMaxUserPoints(response.getAsInt("MAXP"));
                shopInfo.setShopAddress(shopAddress);
                shopInfo.setShopState(shopState);
                shopInfo.setShopCountry(country);
                String prvKey = response.get("PRV_KEY");
                shopInfo.setAccountPrvKey(prvKey);
                shopInfo.setSalesCurrency(money);
                shopInfo.setDataExchangeId(mexId);
                shopInfo.setShopResellerAgentCode(salesAgent);
                shopInfo.setActivationDate(activated);
                shopInfo.setLastUpdated(new Date());
                shopInfo.setManagementContact(shopMobile);
                shopInfo.setShopClassify(shopClassify.getStorageKey());
                shopInfo.setShopId(sid);
                shopInfo.setSpikeLicenseId(spikeCode);

                LINT subLicense = new LINT(licenseCode, shopName, volumeValue);
                subLicense.setAccountPlan(plan);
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

                // The same admin user and password go to the sub-license as admin credentials and
                // to ShopInfo as web credentials.
                String user = response.get("ADMIN_USER");
                String pass = response.get("ADMIN_PASS");
                System.out.println("Setting Password");
                subLicense.setAdminUsername(user);
                subLicense.setAdminPassword(pass.toCharArray());

                shopInfo.setWebUsername(user);
                shopInfo.setWebPassword(pass);

                //Installing now
                String databaseName = licenseCode;
                response.getAsBool("RE_INSTALL");
                // DBHASH carries the database configuration as brace-wrapped key/value text. The
                // braces are stripped before it is parsed.
                String dbHash = response.get("DBHASH");
                //strip braces before parsing the DB config
                String cleaned = dbHash.replaceAll("\\{", "").replaceAll("\\}", "");
                Global.log(this, "DB Hash received");
                // Only the USERNAME, PASSWORD, SERVER and DBTYPE entries are read from the parsed
                // map. The database itself is named after the new license code.
                Map<String, String> madexDBHash = MadexParserUtils.stringToHashTable(cleaned);

                Global.log(this, "Received DB Config: " + !madexDBHash.isEmpty());
                String username = madexDBHash.get("USERNAME");
                String password = madexDBHash.get("PASSWORD");
                String serverName = madexDBHash.get("SERVER");
                DataTypes dbType = DataTypes.nameAs(madexDBHash.get("DBTYPE"));
                // These reply-derived settings feed MySQLInit, the plug lookup and the
                // StoresConfig registration on every path. dbSettings holds whatever the chosen
                // branch produces.
                DatabaseConnectSettings settings = new DatabaseConnectSettings(databaseName, username, password, serverName, dbType);

                // Boolean.TRUE.equals makes a missing or null RE_INSTALL count as false.
                boolean restoration = Boolean.TRUE.equals(response.getAsBool("RE_INSTALL"));
                DatabaseConnectSettings dbSettings;
                // The branch follows the server type taken from the dialog, not the DBTYPE in the
                // reply. Any value that nameAs does not map to MySQL takes the embedded H2 path.
                if (DataTypes.nameAs(serverType) == DataTypes.MySQL) {
                    subLicense.setUseEmbeddedDb(Boolean.FALSE);

                    DatabaseConfigFormPanel dbForm = new DatabaseConfigFormPanel(subLicense, settings, settings.getDatabaseName());
                    dbForm.initDababaseConfigAfterLicenseComplete(restoration);
                    // The form's returned settings become dbSettings, which is later passed to
                    // configureDatabase together with the sub-license.
                    dbSettings = (DatabaseConnectSettings) ops.takeInputBeforeContinue(dbForm, 410, 630);
                    // Truth table: if the form chose embedded or the reply asks for a reinstall,
                    // MySQL is prepared only when the form asks to recreate the database.
                    // Otherwise a new MySQL database is always prepared.
                    if (dbForm.isUseEmbedded() || restoration) {
                        //don't create the MySQL database this time must be the H2 embeded DB
                        if (dbForm.isRecreateDatabase()) {
                            System.out.println("Restoring DB with these DB Settings..." + dbSettings);
                            // MySQLInit takes the root password and host from the form but the
                            // database name and credentials from the reply-derived settings, not
                            // from dbSettings.
                            MySQLInit mInit = new MySQLInit(dbForm.getDefaultRootPassword(), dbForm.getServerHost(), settings);
                            boolean myInitOk = mInit.createConnection();
                            // A failed connection only shows a notice. The flow still goes on to
                            // configure the database below.
                            if (!myInitOk) {
                                ops.notifyBeforeContinue(L.say("Your Database could not be prepared for use and your Store Harmony installation might not function properly. Please ensure your MySQL Database server was installed and started properly or Stop all firewall processes. Restart and try again", new String[]{""}));
                            }
                        } else {
                            System.out.println("Totally ignoring DB creation....");
                        }

                    } else {
                        System.out.println("NEW DB Using these DB Settings..." + dbSettings);
                        MySQLInit mInit = new MySQLInit(dbForm.getDefaultRootPassword(), dbForm.getServerHost(), settings);
                        boolean myInitOk = mInit.createConnection();
                        if (!myInitOk) {
                            ops.notifyBeforeContinue(L.say("Your Database could not be prepared for use and your Store Harmony installation might not function properly. Please ensure your MySQL Database server was installed and started properly or Stop all firewall processes. Restart and try again", new String[]{""}));
                        }
                    }
                    // On every MySQL path the sub-license ends up marked non-embedded.
                    subLicense.setUseEmbeddedDb(Boolean.FALSE);
                } else {
                    // The embedded path builds its own settings: user "sa", the internal admin
                    // password from the reply, and the local host name as the server, re-resolved
                    // here with localhost as the fallback.
                    subLicense.setUseEmbeddedDb(Boolean.TRUE);
                    username = "sa";
                    password = subLicense.getInternalAdminPassword();
                    serverAddress = "";
                    try {
                        serverAddress = InetAddress.getLocalHost().getHostName();
                    } catch (UnknownHostException ex) {
                        Global.log(this, ex);
                        serverAddress = "localhost";
                    }
                    serverName = serverAddress;
                    dbType = DataTypes.H2;
                    dbSettings = new DatabaseConnectSettings(databaseName, username, password, serverName, dbType);
                }

                shopInfo.setSalesCurrency(money);
                String moneyStr = money.getType();
                // The license's default currency is the type string of the Money found from the
                // reply's MONEY code.
                subLicense.setDefaultCurrency(moneyStr);
                this.setMessage("User point license activated successfully");
                // Pauses with an argument of 4 between the success message and the database
                // configuration.
                this.pausePlugSignal(4L);
                // The plug is chosen by the reply's DBTYPE, while dbSettings supplies the
                // credentials actually used. For H2 these are sa and the internal admin password.
                IDatabasePlug databasePlug = DatabaseFactory.getDB(settings.getDbType());
                boolean ok = databasePlug.configureDatabase(subLicense, dbSettings);//dbSettings used to distinguish credentials for embeded db
                // Only success marks data-status OK and registers the store configuration. A false
                // result leaves both unset and shows no message.
                if (ok) {
                    UIContext.get().putKey("data-status", "OK");
                    ops.notifyAndContinue("License fully configured!");
                    new UIContext.StoresConfig(subLicense, settings);
                }
            } else {
                //General error in license activation
                ops.notifyAndContinue("General error. Unable to complete the licenseing!");
            }
        }
        // Reached after success, service failure or an empty dialog result alike. Only an
        // exception skips it.
        this.setComplete(true);

    }

    /**
     * Supplies no icon for this step.
     */
    @Override
    public ImageIcon getIcon() {
        return null;
    }

}

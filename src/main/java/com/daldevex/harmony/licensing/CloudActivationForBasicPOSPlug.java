/*
 * Reconnects this installation to a store that already exists on a cloud account. It asks for the
 * account login, fetches the stores linked to that login, lets the user pick one, and reactivates
 * it with reconnectAccount. The reply is turned into a ShopInfo and a LINT that are saved through
 * UIContext. Database settings come from the reply's DBHASH, or from an embedded H2 default when
 * that hash is empty. After the settings are saved, the database plug for that type configures
 * storage, the JPA settings are stored, and TypicalShopInfoEstablishment registers the shop with
 * its admin before the listener is told. The class also renders the store choices shown in the
 * selection list.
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
import com.daldevex.harmony.database.creation.TypicalShopInfoEstablishment;
import com.daldevex.harmony.key.LINT;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.gui.desktop.components.inputs.CloudSimpleUserLoginPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.inventory.profiles.ShopProfile;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;

import org.apache.commons.lang.WordUtils;

/**
 * Implements the list renderer so the store picker built in computeUpdate can pass itself as
 * renderer and format each StoreRemData through renderItem.
 */
public class CloudActivationForBasicPOSPlug extends AbstractSpikeActivityPlug implements SimpleJListChoiceInputPanel.ChoiceItemRenderer<StoreRemData> {
    private final String systemHardwId = CommonSystemProperties.getSystemSignature();
    private final LicensingCompletionListener listener;
    /**
     * Set only after configureDatabase succeeds; getLicInfo returns null before that or when
     * activation fails.
     */
    private LINT info;

    /**
     * With this constructor the listener is null, so completion is reported only through the plug
     * messages.
     */
    public CloudActivationForBasicPOSPlug() {
        listener = null;
    }

    public CloudActivationForBasicPOSPlug(LicensingCompletionListener listener) {
        this.listener = listener;
    }

    /**
     * Runs the whole flow: login, store list, selection, reactivation, saving of licence and
     * settings, database configuration and admin setup. The table model, row and column arguments
     * are not read.
     */
    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) throws Exception {
        setStarted(true);

        // A fresh dialog manager is created for each run rather than injected.
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();

        CloudSimpleUserLoginPanel loginWin = CloudSimpleUserLoginPanel.get();
        loginWin.setMessageAboutAction("");
        loginWin.updateQuestion(L.say("Please Login to: #1", "commence activation of additional user points"), null);


        // Blocks on a 400 by 300 login panel; a null result means the user backed out, and the
        // method goes straight to setComplete without a message.
        Map<String, String> creds = (Map) ops.takeInputBeforeContinue(loginWin, 400, 300);

        if (creds != null) {
            String ausername = creds.get("username");
            String apassword = creds.get("password");

            setMessage(L.say("Verifying your credentials and accessing your stores...", ""));

            // getLinkedLicences never returns null, so an empty list covers both a null service
            // reply and an account with no linked stores, and one message serves both cases.
            List<StoreRemData> remData = getLinkedLicences(ausername, apassword);

            if (remData.isEmpty()) {
                ops.notifyAndContinue(L.say("The Provided Account Details Could Not Be Validated. Please Check Your Login Details or Internet Connection", ""));
            } else {

                SimpleJListChoiceInputPanel<StoreRemData> lsitj = new SimpleJListChoiceInputPanel<StoreRemData>();
                lsitj.setModels(remData);
                lsitj.setListRenderer(this);
                lsitj.setButtonText("Connect with store...");


                // Blocks until a store is chosen; null means the selection was cancelled.
                StoreRemData data = (StoreRemData) ops.takeInputBeforeContinue(lsitj);


                {
                    if (data == null) {
                        setMessage(L.say("You have cancelled the activation process. Please try again later", ""));
                        // The plug pauses with its cancel message, then returns before the
                        // setComplete call at the end of the method.
                        pausePlugSignal(5);
                        return;
                    }

                    SpikeResponseMap response = doActivate(data);
                    if (response.getBoolStatus()) {
                        String spikeCode = response.get("SPIKE_CODE");
                        String shopName = response.get("NAME");
                        String shopAddress = response.get("ADDRESS");
                        String shopMobile = response.get("MOBILE");
                        String shopEmailAddress = response.get("EMAIL");
                        String shopState = response.get("STATE");
                        String country = response.get("COUNTRY");
                        // This shadows the field, so the licence records the hardware id sent back
                        // by the service rather than this machine's signature.
                        String systemHardwId = response.get("HID");
                        // The volume is a Long; ShopInfo receives it narrowed with intValue, while
                        // the LINT constructor takes the full value.
                        Long volumeValue = response.getLongInfo();
                        String licenseCode = response.get("CODE");
                        String activationPin = response.get("ACTIVATION");
                        String mexId = response.get("EXCH");
                        String sid = response.get("SID");
                        String about = response.get("ABOUT");
                        String fullName = response.get("ADMIN_NAME");
                        String moneycode = response.get("MONEY");
                        Money money = Money.findByCode(moneycode);
                        String plan = response.get("PLAN");

                        // The activation date falls back to the current time when the reply
                        // carries no execution time.
                        Date activated = response.getTimeExecuted();
                        if (activated == null) {
                            activated = new Date();
                        }
                        String internalPass = response.get("INTERNAL_PASS");
                        String externalPass = response.get("EXTERNAL_PASS");
                        String salesAgent = UIContext.get().getDefaultResellerId();

                        ShopProfile shopClassify = ShopProfile.forName(about);
                        ShopInfo sinfo = new ShopInfo();
                        sinfo.setShopName(shopName);
                        sinfo.setEmailAddress(shopEmailAddress);
                        sinfo.setLicenseVolume(volumeValue.intValue());
                        sinfo.setShopAddress(shopAddress);
                        sinfo.setShopState(shopState);
                        sinfo.setShopCountry(country);
                        String prvKey = response.get("PRV_KEY");
                        sinfo.setMaxUserPoints(response.getAsInt("MAXP"));
                        sinfo.setAccountPrvKey(prvKey);
                        sinfo.setSalesCurrency(money);


                        sinfo.setDataExchangeId(mexId);
                        sinfo.setShopResellerAgentCode(salesAgent);
                        sinfo.setActivationDate(activated);
                        sinfo.setLastUpdated(new Date());
                        sinfo.setManagementContact(shopMobile);
                        sinfo.setShopClassify(shopClassify.getStorageKey());
                        sinfo.setShopId(sid);
                        sinfo.setSpikeLicenseId(spikeCode);

                        LINT license = new LINT(licenseCode, shopName, volumeValue);
                        license.setAccountPlan(plan);
                        license.setAccountEmail(shopEmailAddress);
                        license.setAccountHqAddress(shopAddress);
                        license.setAccountMobile(shopMobile);
                        license.setAccountState(shopState);
                        license.setCountry(country);
                        license.setDataExId(mexId);
                        license.setInitialLoadCode(activationPin);
                        license.setLicenseDate(activated);
                        // Starts out marked as using the embedded database; nothing in this flow
                        // changes it, even when the hash names another type.
                        license.setUseEmbeddedDb(Boolean.TRUE);
                        license.setInternalAdminPassword(internalPass);
                        license.setExternalAdminPassword(externalPass);
                        license.setLicensingResponse(response.getResponse());
                        license.setNextLicenseRenewalDate(response.getAsDate("NEXT_DATE"));
                        license.setSystemId(systemHardwId);
                        license.setShopId(sid);
                        license.setAdminPersonInfo(fullName);
                        String user = response.get("ADMIN_USER");
                        String pass = response.get("ADMIN_PASS");

                        System.out.println("Setting Password for: " + user);
                        license.setAdminUsername(user);
                        license.setAdminPassword(pass.toCharArray());

                        sinfo.setWebUsername(user);
                        sinfo.setWebPassword(pass);

                        // This first save happens before database setup and before the default
                        // currency is set; the licence is saved again at 455 and 465 as more
                        // fields are filled.
                        UIContext.get().saveLicense(license);
                        UIContext.get().saveSpikeLicenseId(spikeCode);


                        // The licence code doubles as the database name.
                        String databaseName = licenseCode;
                        response.getAsBool("RE_INSTALL");
                        String dbHash = response.get("DBHASH");
                        // All braces are removed, not only the outer pair, before the text is
                        // parsed as a key/value map.
                        String cleaned = dbHash.replaceAll("\\{", "").replaceAll("\\}", "");
                        Global.log(this, "DB Hash: " + cleaned);
                        Map<String, String> madexDBHash = MadexParserUtils.stringToHashTable(cleaned);
                        Global.log(this, "Received DB Config: " + !madexDBHash.isEmpty() + ", madexDBHash: " + madexDBHash);

                        String username;
                        String password;
                        String serverName;
                        DataTypes dbType;
                        DatabaseConnectSettings settings;
                        if (madexDBHash.isEmpty()) {
                            // no server-side data config: fall back to a local embedded H2 store
                            Global.log(this, "licenseCode: " + licenseCode);
                            Global.log(this, "internalPass: " + (internalPass == null ? "null" : "****"));
                            // The notice only informs the user; the flow continues with the H2
                            // defaults below.
                            ops.notifyAndContinue("No Active Data Config Could Be Found For Your Account. Default Settings will be used");
                            databaseName = licenseCode;
                            username = "sa";
                            password = internalPass;
                            serverName = "localhost";
                            dbType = DataTypes.H2;
                            settings = new DatabaseConnectSettings(databaseName, username, password, serverName, dbType);
                        } else {
                            username = madexDBHash.get("USERNAME");
                            // Unlike the H2 default, the password here comes from the hash rather
                            // than from the reply's internal admin password.
                            password = madexDBHash.get("PASSWORD");
                            serverName = madexDBHash.get("SERVER");
                            dbType = DataTypes.nameAs(madexDBHash.get("DBTYPE"));
                            settings = new DatabaseConnectSettings(databaseName, username, password, serverName, dbType);
                        }
                        setMessage(L.say("Completing your activation...and setting up data storage", ""));

                        sinfo.setSalesCurrency(money);

                        String moneyStr = money.getType();
                        license.setDefaultCurrency(moneyStr);

                        // Saved with false before configuration, then with true at 467 only after
                        // configureDatabase succeeds.
                        UIContext.get().saveDatabaseSettings(settings, false);

                        UIContext.get().saveLicense(license);
                        UIContext.get().saveSpikeLicenseId(spikeCode);
                        this.setMessage("User point license activated successfully");
                        pausePlugSignal(4);
                        // The database plug is chosen by the settings' type, so H2 and a server
                        // type from the hash take different setup paths.
                        IDatabasePlug databasePlug = DatabaseFactory.getDB(settings.getDbType());
                        boolean ok = databasePlug.configureDatabase(license, settings);
                        if (ok) {
                            // "data-status" is set to "OK" only on this success path.
                            UIContext.get().putKey("data-status", "OK");
                            this.setMessage(L.say("Activation and storage completed successfully...creating default credentials...", ""));

                            UIContext.get().saveLicense(license);
                            UIContext.get().setDataSettings(databasePlug.getJPAConfigSettings());
                            UIContext.get().saveDatabaseSettings(settings, true);

                            Global.log(this, "Completing 5 ");
                            // Storing the licence here makes it visible through getLicInfo.
                            info = license;
                            TypicalShopInfoEstablishment type = new TypicalShopInfoEstablishment();
                            // The admin name, username and password come from the reply through
                            // the licence; the char array is turned back into a String for
                            // registration.
                            boolean setup = type.registerFreshShopInfoWithNewAdmin(sinfo, license.getAdminPersonInfo(), license.getAdminUsername(), new String(license.getAdminPassword()));
                            if (setup) {
                                this.setMessage(L.say("Default credentials activated and getting ready...", ""));
                            } else {
                                // A failed registration changes only the message; the listener is
                                // still called below.
                                this.setMessage(L.say("PROBLEM: Unable to create default credentails...Contact support or restart activation", ""));
                            }

                            Global.log(this, "Completing 6 ");
                            if (listener != null) {
                                // The listener gets a null ShopInfo here and only the licence.
                                listener.onLicenseCompleted(null, license);
                            }

                        } else {
                            // If the database cannot be configured, the listener is not called and
                            // info stays null; the licence and settings saved earlier remain.
                            ops.notifyBeforeClosing("Your Database Engine Could Not Be Started At The Moment, Please Request For Technical Support!");
                        }

                    } else {
                        // A failed reactivation only sets the plug message; no dialog is shown and
                        // nothing further is saved.
                        this.setMessage(L.say("Unable to perform activation of user point: #1", response.getMessage()));
                    }
                }
            }
        }
        this.setComplete(true);
    }

    /**
     * Reactivates the chosen store with the activation code and password carried by its list
     * entry, and returns the raw reply without checking it.
     */
    private SpikeResponseMap doActivate(StoreRemData data) {
        HarmonyWebService hc = UIContext.get().getHarmonyService();
        SpikeResponseMap response = hc.reconnectAccount(data.getActCode(), data.getPass());
        return response;
    }

    /**
     * Always returns a new, possibly empty list, copying the service's result list only when the
     * pack itself is not null.
     */
    private List<StoreRemData> getLinkedLicences(String username, String password) {
        List<StoreRemData> lrm = new ArrayList<StoreRemData>();
        HarmonyWebService hc = UIContext.get().getHarmonyService();
        StoreRemDataPack response = hc.getLinkedAccountsToUser(username, password);
        System.out.println("response: " + response);
        if (response != null) {
            lrm.addAll(response.getReslist());
        }
        return lrm;
    }

    public LINT getLicInfo() {
        return info;
    }

    public ImageIcon getIcon() {
        return null;
    }

    /**
     * The template puts #1 and #2 in bold and #3 after a line break. They are filled with the
     * store name, the exchange id and the address wrapped at 50 characters with "<br/>" breaks,
     * where true also splits words longer than the limit. For example, a 120-character address
     * becomes about three lines.
     */
    @Override
    public String renderItem(StoreRemData value) {
        return L.sayInSimpleHTML("<b>#1 (#2)</b><br/>#3", value.getStoreName(), value.getExchId(), WordUtils.wrap(value.getAddress(), 50, "<br/>", true));
    }
}

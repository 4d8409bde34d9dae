/*
 * Reconnects an existing cloud store account to this machine as a background activity plug. It
 * looks up the stores linked to the supplied login and shows them in a choice list, rendered by
 * this class. It asks the licensing web service to reconnect the chosen store, then builds a
 * ShopInfo and a LINT from the response and prepares the database. The result is added to the
 * context's store pack as a new StoresConfig. When credentials are given, setDialog must be called
 * before computeUpdate, because every prompt and notice goes through that dialog manager. The
 * optional listener gets the finished shop info and license last.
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

public class CloudRestoreStoreForMultipleLicensePlug extends AbstractSpikeActivityPlug implements SimpleJListChoiceInputPanel.ChoiceItemRenderer<StoreRemData> {

    private final String systemHardwId = CommonSystemProperties.getSystemSignature();
    /**
     * Read only under the keys "username" and "password"; when this map is null, computeUpdate
     * just marks the plug started and complete.
     */
    private final Map<String, String> creds;
    /**
     * Null when built with the one-argument constructor, which is why it is null-checked before
     * the completion callback.
     */
    private final LicensingCompletionListener listener;
    /**
     * Carries every prompt and notice in computeUpdate, so it has to be set through setDialog
     * before the plug runs with credentials.
     */
    private NiceDialogInteractionManager ops;
    private LINT info;

    /**
     * Builds the plug with no completion listener, so nothing is told when activation finishes.
     */
    public CloudRestoreStoreForMultipleLicensePlug(Map<String, String> credentials) {
        this.listener = null;
        creds = credentials;
    }

    public CloudRestoreStoreForMultipleLicensePlug(Map<String, String> credentials, LicensingCompletionListener listener) {
        this.listener = listener;
        creds = credentials;
    }

    public NiceDialogInteractionManager getOps() {
        return ops;
    }

    /**
     * Must be called before computeUpdate whenever credentials are present, since the choice list,
     * database form and all messages use this manager.
     */
    public void setDialog(NiceDialogInteractionManager ops) {
        this.ops = ops;
    }

    @Override
    public String getPlugName() {
        return "License Activation Manager";
    }

    @Override
    public String getEventName() {
        return "License Activation Manager";
    }

    /**
     * Flow: fetch linked stores, let the user pick one, reconnect it, then map the response fields
     * onto ShopInfo and LINT, set up the database and register the new StoresConfig; setComplete
     * runs on every path that returns normally.
     */
    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
        setStarted(true);

        if (creds != null) {

            String loginUsername = creds.get("username");
            String loginPassword = creds.get("password");
            // An empty list covers both a rejected login and a failed lookup, because
            // getLinkedLicences returns an empty list when the service gives null.
            List<StoreRemData> remData = getLinkedLicences(loginUsername, loginPassword);
            if (remData.isEmpty()) {
                ops.notifyAndContinue(L.say("The Provided Account Details Could Not Be Validated. Please Check Your Login Details or Internet Connection", ""));
            } else {
                SimpleJListChoiceInputPanel<StoreRemData> listPanel = new SimpleJListChoiceInputPanel();
                listPanel.setModels(remData);
                listPanel.setListRenderer(this);
                listPanel.setButtonText("Add to store domains...");
                // Blocks until the user picks an entry; the returned object is cast straight to
                // StoreRemData and handed to doActivate.
                StoreRemData data = (StoreRemData) ops.takeInputBeforeContinue(listPanel);
                final SpikeResponseMap response = doActivate(data);
                System.out.println("License done: " + response);
                // Only a true status from the service leads to building the store; any other
                // result shows the service message and stops.
                if (response.getBoolStatus()) {
                    String spikeCode = response.get("SPIKE_CODE");
                    String shopName = response.get("NAME");
                    String shopAddress = response.get("ADDRESS");
                    String shopMobile = response.get("MOBILE");
                    String shopEmailAddress = response.get("EMAIL");
                    String shopState = response.get("STATE");
                    String country = response.get("COUNTRY");
                    // This local hides the field of the same name, so the system id saved into the
                    // license comes from the response, not from this machine's signature.
                    String systemHardwId = response.get("HID");
                    // Boxed Long from the response; it is unboxed for the shop's license volume
                    // and passed whole to the LINT constructor.
                    Long volumeValue = response.getLongInfo();
                    String licenseCode = response.get("CODE");
                    String activationPin = response.get("ACTIVATION");
                    String mexId = response.get("EXCH");
                    String sid = response.get("SID");
                    String about = response.get("ABOUT");
                    String fullName = response.get("ADMIN_NAME");
                    String plan = response.get("PLAN");
                    String moneyCode = response.get("MONEY");
                    // The currency code from the response is resolved here; its getType string
                    // later becomes the license's default currency.
                    Money money = Money.findByCode(moneyCode);
                    // Falls back to the current time when the response carries no execution time,
                    // so the activation and license dates are never null.
                    Date activated = response.getTimeExecuted();
                    if (activated == null) {
                        activated = new Date();
                    }
                    String internalPass = response.get("INTERNAL_PASS");
                    String externalPass = response.get("EXTERNAL_PASS");
                    String salesAgent = UIContext.get().getDefaultResellerId();
                    // Profile chosen by the ABOUT text; only its storage key is kept on the shop.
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

                    // The license is keyed by the license code, which is also used below as the
                    // database name.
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

                    String user = response.get("ADMIN_USER");
                    String pass = response.get("ADMIN_PASS");

                    subLicense.setAdminUsername(user);
                    // The admin password goes into the license as a char array and into the shop
                    // as a String for web services, so the response must contain ADMIN_PASS.
                    subLicense.setAdminPassword(pass.toCharArray());

                    //Web Services
                    sinfo.setWebUsername(user);
                    sinfo.setWebPassword(pass);

                    String databaseName = licenseCode;
                    response.getAsBool("RE_INSTALL");
                    String dbHash = response.get("DBHASH");

                    // Strip the braces before parsing the madex key/value string
                    String cleaned = dbHash.replaceAll("\\{", "").replaceAll("\\}", "");
                    // Logs only whether the hash is non-empty, not its contents, so credentials
                    // stay out of the log.
                    Global.log(this, "DB Hash received: " + !cleaned.isEmpty());
                    // Parsed into a map read under USERNAME, PASSWORD, SERVER and DBTYPE to form
                    // the server-supplied connection settings.
                    Map<String, String> madexDBHash = MadexParserUtils.stringToHashTable(cleaned);
                    Global.log(this, "Received DB Config: " + (!madexDBHash.isEmpty()));
                    String username = madexDBHash.get("USERNAME");
                    String password = madexDBHash.get("PASSWORD");
                    String serverName = madexDBHash.get("SERVER");

                    DataTypes dbType = DataTypes.nameAs(madexDBHash.get("DBTYPE"));

                    DatabaseConnectSettings settings = new DatabaseConnectSettings(databaseName, username, password, serverName, dbType);
                    // Boolean.TRUE.equals turns a missing RE_INSTALL value into false rather than
                    // failing on unboxing.
                    boolean restoration = Boolean.TRUE.equals(response.getAsBool("RE_INSTALL"));
                    DatabaseConnectSettings dbSettings;

                    // Only MySQL opens the configuration form; any other type is replaced by an
                    // embedded H2 database with no prompt.
                    if (dbType == DataTypes.MySQL) {
                        subLicense.setUseEmbeddedDb(Boolean.FALSE);
                        DatabaseConfigFormPanel dbForm = new DatabaseConfigFormPanel(subLicense, settings, settings.getDatabaseName());

                        dbForm.initDababaseConfigAfterLicenseComplete(false);

                        // The settings the user confirms here become dbSettings, the value stored
                        // in the StoresConfig.
                        dbSettings = (DatabaseConnectSettings) ops.takeInputBeforeContinue(dbForm, 410, 630);

                        // Choosing embedded, or a reinstall, creates the database only if recreate
                        // is ticked; otherwise it is always created. Example: reinstall true with
                        // recreate unticked skips creation.
                        if (dbForm.isUseEmbedded() || restoration) {
                            if (dbForm.isRecreateDatabase()) {
                                System.out.println("Restoring DB with these DB Settings..." + dbSettings);
                                // MySQLInit uses the server-supplied settings, with only the root
                                // password and host taken from the form.
                                MySQLInit mInit = new MySQLInit(dbForm.getDefaultRootPassword(), dbForm.getServerHost(), settings);
                                boolean myInitOk = mInit.createConnection();
                                if (!myInitOk) {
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

                        subLicense.setUseEmbeddedDb(Boolean.FALSE);
                    } else {

                        username = "sa";
                        password = subLicense.getInternalAdminPassword();
                        subLicense.setUseEmbeddedDb(Boolean.TRUE);
                        dbType = DataTypes.H2;
                        dbSettings = new DatabaseConnectSettings(databaseName, username, password, serverName, dbType);

                    }

                    sinfo.setSalesCurrency(money);
                    String moneyStr = money.getType();
                    subLicense.setDefaultCurrency(moneyStr);

                    // Bundles the spike code, license and chosen database settings; the third
                    // argument is left null.
                    UIContext.StoresConfig sconfig = new UIContext.StoresConfig(spikeCode, subLicense, null, dbSettings);

                    setMessage("Store account activated successfully");

                    // Starts a new pack when the context holds none; otherwise the new config is
                    // appended to the existing accounts.
                    UIContext.StoresConfigPack scpack = UIContext.get().getListOfAccounts();
                    System.out.println("License added! " + scpack);
                    if (scpack == null) {
                        scpack = new UIContext.StoresConfigPack();
                        scpack.addLicense(sconfig);

                    } else {
                        System.out.println("License added! " + scpack);
                        scpack.addLicense(sconfig);
                        System.out.println("License added! " + scpack);
                    }

                    // The pack is written back in both cases so the context sees the added store.
                    UIContext.get().setStoresPack(scpack);
                    System.out.println("License added!");
                    ops.notifyAndContinue("New business domain added");

                    // Runs last, after the pack is saved and the user has been told, so a listener
                    // sees the store already registered.
                    if (listener != null) {
                        listener.onLicenseCompleted(sinfo, subLicense);
                    }

                } else {

                    // The service's own message is shown both in the event view and in a dialog.
                    setMessage(L.say("Unable to perform activation of user point: #1", response.getMessage()));
                    ops.notifyAndContinue("Unable to add store domain: " + response.getMessage());
                }
            }

        }

        // Reached on every normal return, including null credentials and an empty store list.
        setComplete(true);
    }

    /**
     * Reconnects with the chosen entry's activation code and password; the response is returned
     * unchecked, and computeUpdate reads its status.
     */
    private SpikeResponseMap doActivate(StoreRemData data) {

        HarmonyWebService service = UIContext.get().getHarmonyService();
        SpikeResponseMap response = service.reconnectAccount(data.getActCode(), data.getPass());
        return response;
    }

    /**
     * Never returns null: a null pack from the service gives an empty list, which computeUpdate
     * treats as a failed login.
     */
    private List<StoreRemData> getLinkedLicences(String username, String password) {
        List<StoreRemData> storeList = new ArrayList();
        HarmonyWebService service = UIContext.get().getHarmonyService();
        StoreRemDataPack response = service.getLinkedAccountsToUser(username, password);
        System.out.println("response: " + response);
        if (response != null) {
            storeList.addAll(response.getReslist());
        }
        return storeList;
    }

    public LINT getLicInfo() {
        return this.info;
    }

    /**
     * Shows the store name and exchange id in bold, then the address wrapped at 50 characters with
     * HTML line breaks; the last argument also splits words longer than 50.
     */
    @Override
    public String renderItem(StoreRemData value) {
        return L.sayInSimpleHTML("<b>#1 (#2)</b><br/>#3", value.getStoreName(), value.getExchId(), WordUtils.wrap(value.getAddress(), 50, "<br/>", true));
    }

    /**
     * No icon is supplied for this plug.
     */
    @Override
    public ImageIcon getIcon() {
        return null;
    }
}

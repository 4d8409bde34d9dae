package com.daldevex.harmony;

import com.a.b.c.RegKey;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonFileUtils;
import com.daldevex.data.utils.hex.ObjectHexUtils;
import com.daldevex.datasources.DataTypes;
import com.daldevex.datasources.DatabaseConnectSettings;
import com.daldevex.harmony.database.creation.ShopInfoEstablishment;
import com.daldevex.harmony.database.creation.TypicalShopInfoEstablishment;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.key.LINType;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.prefs.Preferences;
import org.apache.commons.io.IOUtils;

public final class UIContext implements Serializable {

    private static UIContext INSTANCE;
    private String licenseHostServer;
    private String onlineWebDashboardUrl;
    private String spikeBankDetails;
    private String advertLink;
    private String advertRedirectLink;
    private String advertLink2;
    private String advertRedirectLink2;
    private String paystackSecretLink = "";
    private Date serverCloudTime;
    private Date serverRequestCompleteTime;
    private transient byte[] encryptionKeyArr;
    private String paymentServiceLink;
    private String policyId;
    private Long policyAssuredSum;
    private String contactLinesStoreHarmony;
    private String remoteInfoAlert;
    private String sessionKey;
    private Date nextLicenseRenewalDate;

    public static final class StoresConfigPack implements Serializable {

        private static final long serialVersionUID = 1L;
        List<StoresConfig> licenseList = new ArrayList<>();

        public void addLicense(StoresConfig sconfig) {
            if (licenseList == null) {
                licenseList = new ArrayList<>();
                licenseList.add(sconfig);
            } else {
                if (!licenseList.isEmpty()) {
                    licenseList.remove(sconfig);
                }
                licenseList.add(sconfig);
            }
        }

        public List<StoresConfig> getLicenseList() {
            if (licenseList == null) {
                return new ArrayList<>();
            }
            return licenseList;
        }
    }

    public void resetWebConnection() {
        System.out.println("Resetting....");
    }

    public Date getServerCloudTime() {
        return serverCloudTime;
    }

    public Date getServerRequestCompleteTime() {
        return serverRequestCompleteTime;
    }

    public byte[] getEncryptionKeyArr() {
        return encryptionKeyArr;
    }

    public String getPaymentServiceLink() {
        return paymentServiceLink;
    }

    public String getPolicyId() {
        return policyId;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public Long getPolicyAssuredSum() {
        return policyAssuredSum;
    }

    public void setPolicyAssuredSum(Long policyAssuredSum) {
        this.policyAssuredSum = policyAssuredSum;
    }

    public String getContactLinesStoreHarmony() {
        return contactLinesStoreHarmony;
    }

    public String getRemoteInfoAlert() {
        if (remoteInfoAlert == null) {
            return "No Message from Storeharmony Centre at the moment";
        }
        return remoteInfoAlert;
    }

    public void setContactLinesStoreHarmony(String contactLinesStoreHarmony) {
        this.contactLinesStoreHarmony = contactLinesStoreHarmony;
    }
    

    public Date getNextLicenseRenewalDate() {
        if (getLicense() == null) {
            return CommonDateUtils.nextNDays(-1);
        }
        if (nextLicenseRenewalDate == null) {
            nextLicenseRenewalDate = getLicense().getNextLicenseRenewalDate();
        }
        return nextLicenseRenewalDate;
    }

    private LINT updateLoginCredentials(SpikeResponseMap respMap) {
        LINT license = getLicense();
        LINT update = null;

        String cloudRefRedirect = respMap.get("PLINK");
        if (cloudRefRedirect != null) {
            licenseHostServer = cloudRefRedirect;
        }

        String spikeCode = respMap.get("CODE");
        spikeBankDetails = respMap.get("PAYMENT_INFO");
        serverCloudTime = respMap.getAsDate("SERVER_TIME");
        serverRequestCompleteTime = new Date();

        advertLink = respMap.get("ADVERT_IMAGE_LINK");
        advertRedirectLink = respMap.get("ADVERT_REDIRECT_URL");
        advertRedirectLink2 = respMap.get("ADVERT_REDIRECT_URL2");

        advertLink2 = respMap.get("ADVERT_IMAGE_LINK2");
        policyId = respMap.get("POLICY_ID");
        policyAssuredSum = respMap.getAsLong("POLICY_PLAN");
        contactLinesStoreHarmony = respMap.get("CONTACT_INFO");
        remoteInfoAlert = respMap.get("INFO");

        paystackSecretLink = respMap.get("PAYSTACK_KEY");
        if (paystackSecretLink == null) {
            paystackSecretLink = "";
        }

        Integer value = respMap.getCreditBalance();
        if (spikeCode != null) {
            saveSpikeLicenseId(spikeCode);
        }

        String skey = respMap.get("SESSION");
        setSessionKey(skey);

        Integer maxpoints = respMap.getAsInt("MAXP");
        HADataBinder.set("max.points", maxpoints);

        String encrytionKey = respMap.get("ENC_KEY");
        if (encrytionKey != null) {
            paymentServiceLink = respMap.get("PAY_LINK");
            encryptionKeyArr = ObjectHexUtils.decodeHexToBin(encrytionKey);
        }

        String nName = null;
        if (respMap.get("NAME") == null) {
            nName = license.getAccountName();
        } else {
            nName = respMap.get("NAME");
        }

        update = new LINT(license.getLicenseCode(), nName, (long) value);

        update.setAccountHqAddress((respMap.get("ADDRESS") == null ? license.getAccountHqAddress() : respMap.get("ADDRESS")));
        update.setAccountMobile((respMap.get("MOBILE") == null ? license.getAccountMobile() : respMap.get("MOBILE")));
        update.setAccountEmail((respMap.get("EMAIL") == null ? license.getAccountEmail() : respMap.get("EMAIL")));
        update.setAccountPlan((respMap.get("PLAN") == null ? license.getAccountPlan() : respMap.get("PLAN")));
        update.setAccountState((respMap.get("STATE") == null ? license.getAccountState() : respMap.get("STATE")));
        update.setShopId((respMap.get("SID") == null ? license.getShopId() : respMap.get("SID")));

        respMap.get("USERNAME");
        update.setAdminPassword((respMap.get("ADMIN_PASS") == null
                ? license.getAdminPassword()
                : respMap.get("ADMIN_PASS").toCharArray()));
        nextLicenseRenewalDate = respMap.getAsDate("NEXT_DATE");

        if (nextLicenseRenewalDate != null) {
            update.setNextLicenseRenewalDate(nextLicenseRenewalDate);
        }

        Date actDate = respMap.getAsDate("LICENSE_DATE");
        if (actDate != null) {
            update.setLicenseDate(actDate);
        }
        System.out.println("Loading Rates:.... ");
        Long rate = respMap.getAsLong("PRICE", 0l);
        System.out.println("Loading Rates:.... " + rate);
        update.setAdminUsername(license.getAdminUsername());
        update.setAdminPersonInfo(license.getAdminPersonInfo());
        update.setCountry(license.getCountry());
        update.setDataExId(license.getDataExId());
        update.setDefaultCurrency(license.getDefaultCurrency());
        update.setExternalAdminPassword(license.getExternalAdminPassword());
        update.setInitialLoadCode(license.getInitialLoadCode());
        update.setInternalAdminPassword(license.getInternalAdminPassword());
        update.setLicensingResponse(respMap.getResponse());
        update.setPlugOnePlan(license.isPlugOnePlan());
        update.setSystemId(license.getSystemId());

        DatabaseConnectSettings settings = getDatabaseSettings(UIContext.this);
        DataTypes dtype = settings.getDbType();
        update.setUseEmbeddedDb((dtype == DataTypes.H2));
        // store the server-supplied update scripts for the active database type
        if (dtype == DataTypes.H2) {

            List<String> commandScripts = new ArrayList<String>(respMap.getStringList("h2_commands"));
            File storeouts = new File(System.getProperty("user.home") + System.getProperty("file.separator") + ".harmony" + System.getProperty("file.separator") + ".h2updates");
            try {
                if (!storeouts.exists()) {
                    storeouts.createNewFile();
                }
                FileOutputStream fileOut = new FileOutputStream(storeouts);
                IOUtils.writeLines(commandScripts, "\n", fileOut);
                fileOut.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        if (dtype == DataTypes.MySQL) {

            List<String> commandScripts = new ArrayList<String>(respMap.getStringList("mysql_commands"));
            File storeouts = new File(System.getProperty("user.home") + System.getProperty("file.separator") + ".harmony" + System.getProperty("file.separator") + ".myupdates");
            try {
                if (!storeouts.exists()) {
                    storeouts.createNewFile();
                }
                FileOutputStream fileOut = new FileOutputStream(storeouts);
                IOUtils.writeLines(commandScripts, "\n", fileOut);
                fileOut.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        System.out.println("Loading default admin...");
        LoadAdminUserOperation loadAdminOperation = new LoadAdminUserOperation();
        UserKeys adminUser = (UserKeys) loadAdminOperation.operate();
        System.out.println("Loading default admin..." + adminUser);

        if (isDatabaseReady()) {
            ShopInfo si = loadShopInfo();
            si.setShopName(update.getAccountName());
            si.setShopAddress(update.getAccountHqAddress());
            si.setMaxUserPoints(RegKey.getMaxPoints(update));
            si.setLicenseId(update.getLicenseCode());
            si.setCurrentSubscriptionRate(rate);
            si.setManagementContact(update.getAccountMobile());
            si.setShopId(update.getShopId());
            DefaultUpdateDataOperation updateOperation = new DefaultUpdateDataOperation(si);
            boolean saved = updateOperation.operate();
            System.out.println("Saved default ShopInfo..." + saved);
            System.out.println("Max Points >>> : " + RegKey.getMaxPoints(update));
        }
        return update;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public String getLocalServerWSPath() {
        Object lock = new Object();
        DatabaseConnectSettings settings = getDatabaseSettings(lock);
        String serverName = settings.getServerName();

        int portSaved = HADataBinder.getInt("engine.enable.embedded.container.port", 8087);
        String webResponseStr = CommonFileUtils.readURLPath("http://" + serverName + ":" + portSaved + "/sh/service/");
        return webResponseStr;
    }

    public Boolean isLocalServerWSPathAvailable() {
        Object lock = new Object();
        DatabaseConnectSettings settings = getDatabaseSettings(lock);
        String serverName = settings.getServerName();

        int portSaved = HADataBinder.getInt("engine.enable.embedded.container.port", 8087);
        String inf = "http://" + serverName + ":" + portSaved + "/sh/service/";
        Global.log(this, "Reading " + inf);
        String webResponseStr = CommonFileUtils.readURLPath(inf);
        Global.log(this, "Read " + webResponseStr);
        return (webResponseStr != null && !webResponseStr.isEmpty());
    }

    public String getLocalServerWSPathFor(String path) {
        Object lock = new Object();
        DatabaseConnectSettings settings = getDatabaseSettings(lock);
        int portSaved = HADataBinder.getInt("engine.enable.embedded.container.port", 8087);
        String serverName = settings.getServerName();

        String webResponseStr = "http://" + serverName + ":" + portSaved + "/sh/service/" + path;
        return webResponseStr;
    }

    public String getCloudStoragePath(String path) {
        return getCloudStorageBaseUrl() + "/cloudget/" + path;
    }

    public String getCloudServicePath(String path) {
        return onlineWebDashboardUrl + "/" + path;
    }

    private void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }
    private final HarmonyWebService serviceLocal;

    public HarmonyWebService getHarmonyService(boolean byPassLocalAdmin) {
        return serviceLocal;
    }

    public final void addToGlobalBasket(String basketName, Object object) {
        synchronized (UIContext.INSTANCE) {
            List itemsFound = (List) openKey(basketName);
            if (itemsFound == null) {
                itemsFound = new LinkedList();
                itemsFound.add(object);
                putKey(basketName, itemsFound);
            } else {
                itemsFound.add(object);
            }
        }
    }

    public final void addAllToGlobalBasket(String basketName, List objectList) {
        for (Object object : objectList) {
            Global.log(this, object);
            addOrRemoveGlobalBasket(basketName, object);
        }
    }

    public final boolean isInBasket(String basketName, Object selected) {
        List itemsFound = (List) openKey(basketName);
        if (itemsFound == null) {
            return false;
        }
        if (itemsFound.contains(selected)) {
            return true;
        }
        return false;
    }


    public final List loadBasketItems(String basketName) {
        List itemsFound = (List) openKey(basketName);
        if (itemsFound == null) {
            return new ArrayList();
        }
        return itemsFound;
    }
    private final HarmonyModelUpdater modelUpdater = HarmonyModelUpdater.get();
    private DatabaseConnectSettings dbSettings;

    private boolean dbRestoreModeOn;
    private boolean dataBooted;
    private LINT licenseCache;
    private String storeExhId;

    public synchronized final void addOrRemoveGlobalBasket(String basketName, Object selected) {
        List itemsFound = (List) openKey(basketName);
        if (itemsFound == null) {
            itemsFound = new LinkedList();
            itemsFound.add(selected);
            putKey(basketName, itemsFound);
        } else {
            if (itemsFound.contains(selected)) {
                itemsFound.remove(selected);
            } else {
                itemsFound.add(selected);
            }
        }
    }

    public HarmonyModelUpdater getModelUpdater() {
        return modelUpdater;
    }

    // global functions
    public final List<?> getGlobalBasket(String basketName) {
        List itemsFound = (List) openKey(basketName);
        if (itemsFound == null) {
            itemsFound = new LinkedList();
            putKey(basketName, itemsFound);
            return itemsFound;
        }
        return itemsFound;
    }

    public final List<?> clearGlobalBasket(String basketName) {
        List itemsFound = (List) openKey(basketName);
        removeKey(basketName);
        if (itemsFound != null) {
            return itemsFound;
        }
        return new ArrayList();
    }

    public final List<?> clearGlobalBasketNotSynch(String basketName) {
        List itemsFound = (List) openKey(basketName);
        removeKeyNotSync(basketName);
        if (itemsFound != null) {
            return itemsFound;
        }
        return new ArrayList();
    }

    public SpikeResponseMap loadCreditCode(String creditCode) {
        SpikeResponseMap resp = serviceLocal.loadCredit(creditCode);
        return resp;
    }

    public ShopInfoEstablishment loadTypicalEstablishment() {
        return new TypicalShopInfoEstablishment();
    }

    public Boolean isBasicAccount() {
        return (getAccountType().equals(LINType.LINTAccount.SUBSCRIPTION_BASIC) || getAccountType().equals(LINType.LINTAccount.BASIC));
    }

    public Boolean isBasicServicesAccount() {
        return (getAccountType().equals(LINType.LINTAccount.SERVICES_BASIC));
    }

    public Boolean isBasicSubcriptionAccount() {
        return (getAccountType().equals(LINType.LINTAccount.SUBSCRIPTION_BASIC));
    }

    public Boolean isSubcriptionAccount() {
        return (getAccountType().equals(LINType.LINTAccount.SUBSCRIPTION_BASIC) || getAccountType().equals(LINType.LINTAccount.SUBSCRIPTION_CLASSIC));
    }

    public Boolean isSubcriptionClassicAccount() {
        return (getAccountType().equals(LINType.LINTAccount.SUBSCRIPTION_CLASSIC));
    }

    public Boolean isEnterpriseAccount() {
        return (getAccountType().equals(LINType.LINTAccount.ENTERPRISE));
    }

    public Boolean isClassicAccount() {
        return (getAccountType().equals(LINType.LINTAccount.CLASSIC) || isSubcriptionClassicAccount() || isPlusOneAccount());
    }

    public Boolean isClassicParentAccount() {
        return ((getAccountType().equals(LINType.LINTAccount.CLASSIC) || isSubcriptionClassicAccount()) && !isPlusOneAccount());
    }

    public Boolean isMultiDomainSetup() {
        StoresConfigPack scpack = getListOfAccounts();
        return scpack != null && (!scpack.getLicenseList().isEmpty() && scpack.getLicenseList().size() > 1);

    }

    public Boolean isSubDomainProcess() {
        return storeExhId != null;

    }

    public Boolean isServerPoint() {
        return !isPlusOneAccount();
    }

    public Boolean isPlusOneAccount() {
        LINT pp = getParentLicense();
        if (pp != null) {
            return Boolean.TRUE;
        }
        LINT lic = getHomeLicense();
        if (lic == null) {
            return Boolean.FALSE;
        }
        return (lic.isPlugOnePlan() || (lic.getAccountPlan().equalsIgnoreCase("NODE") || lic.getAccountPlan().equalsIgnoreCase("N")));
    }

    public Boolean isPlusOneAccountOrTrial() {
        LINT lic = getHomeLicense();
        if (lic == null) {
            return Boolean.FALSE;
        }
        return (lic.isPlugOnePlan() || (lic.getAccountPlan().equalsIgnoreCase("NODE") || lic.getAccountPlan().equalsIgnoreCase("N") || lic.getAccountPlan().equalsIgnoreCase("T")));
    }

    public Boolean isPlusOneAccountOrTrialOrNewlyRegistered() {
        LINT lic = getHomeLicense();
        if (lic == null) {
            return Boolean.TRUE;
        }
        return (lic.isPlugOnePlan() || (lic.getAccountPlan().equalsIgnoreCase("NODE") || lic.getAccountPlan().equalsIgnoreCase("N") || lic.getAccountPlan().equalsIgnoreCase("T")));
    }

    public boolean isDbRestoreModeOn() {
        return dbRestoreModeOn;
    }

    public void setDbRestoreModeOn(boolean dbRestoreModeOn) {
        this.dbRestoreModeOn = dbRestoreModeOn;
    }

    public void saveDatabaseSettingsDirect(DatabaseConnectSettings db, boolean keepNow) {
        dbSettings = db;
        Preferences myprefs = Preferences.userNodeForPackage(ShopInfo.class);
        String licenseHash = CommonDataUtils.convertToString(db);
        myprefs.put("121314", licenseHash);
        Global.log(this, "Saved: " + db);
    }

    public void saveDatabaseSettings(DatabaseConnectSettings db, boolean keepNow) {

        dbSettings = db;
        if (keepNow) {
            dataBooted = keepNow;

            if (storeExhId != null) {
                StoresConfig conf = loadStoresConfigFromSettingsCache(storeExhId);
                if (conf != null) {
                    System.out.println("Saving db..." + storeExhId);
                    conf.connect = db;
                    if (db.getDbType() == DataTypes.H2) {
                        conf.license.setUseEmbeddedDb(true);
                    } else {
                        conf.license.setUseEmbeddedDb(false);
                    }
                    StoresConfigPack pack = getListOfAccounts();
                    pack.addLicense(conf);
                    setStoresPack(pack);
                }
            }

            if (storeExhId == null) {
                Preferences myprefs = Preferences.userNodeForPackage(ShopInfo.class);
                String licenseHash = CommonDataUtils.convertToString(db);
                myprefs.put("121314", licenseHash);
                Global.log(this, "Saved: " + db);
                LINT l = getHomeLicense();
                if (db.getDbType() == DataTypes.H2) {
                    l.setUseEmbeddedDb(true);
                } else {
                    l.setUseEmbeddedDb(false);
                }
                saveLicense(l);
            }
        }
    }

    public boolean isDatabaseBooted() {
        return dataBooted;
    }

    public boolean isDatabaseReady() {
        Object o = openKey("data-status");
        return o != null && o.toString().equalsIgnoreCase("OK");
    }

    public String getStoreName() {
        return getLicense().getAccountName();
    }

    public String getStoreAddress() {
        return getLicense().getAccountHqAddress();
    }
}

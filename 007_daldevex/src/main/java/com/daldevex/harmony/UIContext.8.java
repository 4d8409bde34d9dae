package com.daldevex.harmony;

import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.hex.ObjectHexUtils;
import com.daldevex.datasources.DatabaseConnectSettings;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.salespoint.entities.ShopInfo;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.concurrent.ExecutorService;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import org.apache.commons.codec.digest.DigestUtils;

public final class UIContext implements Serializable {
    private ExecutorService systemThreadService;
    private DomainHADataBinder domainBinder;


    private static UIContext INSTANCE;
    private DatabaseConnectSettings dbSettings;
    private LINT licenseCache;

    /**
     * This inner class holds the list of configurations of the store nodes
     */
    public static final class StoresConfigPack implements Serializable {

        private static final long serialVersionUID = 1L;

        List<StoresConfig> licenseList = new ArrayList<StoresConfig>();

        public void addLicense(StoresConfig sconfig) {
            if (licenseList == null) {
                licenseList = new ArrayList<StoresConfig>();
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
                return new ArrayList<UIContext.StoresConfig>();
            }
            return licenseList;
        }

    }

    /**
     * this method is used to get the database connection settings of the
     * currently configured database
     * @param obj unused
     * @return the DatabaseConnectSettings
     */
    public synchronized DatabaseConnectSettings getDatabaseSettings(Object obj) {
        try {
            if (dbSettings != null) {
                return dbSettings;
            }

            if (storeExhId != null) {
                StoresConfig conf = loadStoresConfigFromSettingsCache(storeExhId);
                dbSettings = conf.getConnect();
                return dbSettings;
            } else {

                //Get Registry Preferences
                Preferences myprefs = Preferences.userNodeForPackage(ShopInfo.class);
                String data = myprefs.get("121314", "");
                if (data.equalsIgnoreCase("")) {
                    return null;
                }
                dbSettings = (DatabaseConnectSettings) ObjectHexUtils.convertStringToObject(data);
                return dbSettings;
            }
        } catch (Exception ex) {
            Global.log(this, ex);
        }
        return null;
    }

    
    public void setStoresPackAll(StoresConfigPack configPack) {
        System.out.println("License added! " + configPack);
        //Get Registry Preferences
        Preferences myprefs = Preferences.userNodeForPackage(ShopInfo.class);


        String licenseHash = CommonDataUtils.convertToString(configPack);
        String md5 = DigestUtils.md5Hex(licenseHash.getBytes());
        myprefs.put("0099b", md5);
        saveToSettingsCache("0099", licenseHash);
    }

    /**
     * Used to backup multiple licences to user files
     * @param configPack config list
     */
    public void setStoresPack(StoresConfigPack configPack) {
        System.out.println("License added! " + configPack);

        try {
            File storeouts = new File(System.getProperty("user.home") + System.getProperty("file.separator") + ".harmony" + System.getProperty("file.separator") + ".stores");
            if (!storeouts.exists()) {
                storeouts.createNewFile();
            }
            Properties prop = new Properties();
            //Get Registry Preferences
            Preferences myprefs = Preferences.userNodeForPackage(ShopInfo.class);


            String licenseHash = CommonDataUtils.convertToString(configPack);
            String md5 = DigestUtils.md5Hex(licenseHash.getBytes());
            myprefs.put("0099b", md5);
            List<StoresConfig> licenseList = configPack.licenseList;
            for (StoresConfig storesConfig : licenseList) {
                prop.put(storesConfig.license.getDataExId(), CommonDataUtils.convertToString(storesConfig));
            }
            prop.store(new FileOutputStream(storeouts), "");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Used to save licence data to cache
     * @param key the key
     * @param data the data
     */
    public void saveToSettingsCache(String key, String data) {
        try {
            File storeouts = new File(System.getProperty("user.home") + System.getProperty("file.separator") + ".harmony" + System.getProperty("file.separator") + ".stores");
            if (!storeouts.exists()) {
                storeouts.createNewFile();
            }
            Properties prop = new Properties();
            prop.put(key, data);
            prop.store(new FileOutputStream(storeouts), "");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Used to load all data from the cache
     * @return a list of licenses
     */
    public List<StoresConfig> loadAllDataFromSettingsCache() {

        try {
            File storeoutsFolder = new File(System.getProperty("user.home") + System.getProperty("file.separator") + ".harmony" + System.getProperty("file.separator"));
            boolean created = storeoutsFolder.mkdirs();
            if (created) {
                File storeouts = new File(System.getProperty("user.home") + System.getProperty("file.separator") + ".harmony" + System.getProperty("file.separator") + ".stores");
                if (!storeouts.exists()) {
                    storeouts.createNewFile();
                }
                Properties prop = new Properties();
                prop.load(new FileInputStream(storeouts));
                List<Object> laall  = new ArrayList<Object>(prop.values());
                List<StoresConfig> dlpoc = new ArrayList<StoresConfig>();
                for (Object object : laall) {
                    StoresConfig nli = (StoresConfig) CommonDataUtils.getObjectFromString(object.toString());
                    dlpoc.add(nli);
                }
                return dlpoc;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }

        try {
            File storeouts = new File(System.getProperty("user.home") + System.getProperty("file.separator") + ".harmony" + System.getProperty("file.separator") + ".stores");
            if (!storeouts.exists()) {
                return null;
            }
            Properties prop = new Properties();
            prop.load(new FileInputStream(storeouts));
            List<Object> laall  = new ArrayList<Object>(prop.values());
            List<StoresConfig> dlpoc = new ArrayList<StoresConfig>();
            for (Object object : laall) {
                StoresConfig nli = (StoresConfig) CommonDataUtils.getObjectFromString(object.toString());
                dlpoc.add(nli);
            }
            return dlpoc;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Used to remove a store config from the local stores file
     * @param key the key
     * @return true if the config was found and removed
     */
    public boolean removeStoreConfigFromSettingsCache(String key) {
        try {
            File storeouts = new File(System.getProperty("user.home") + System.getProperty("file.separator") + ".harmony" + System.getProperty("file.separator") + ".stores");
            if (!storeouts.exists()) {
                storeouts.createNewFile();
            }
            Properties prop = new Properties();
            prop.load(new FileInputStream(storeouts));
            Object o = prop.getProperty(key);
            if (o == null) {
                return false;
            }
            StoresConfig nli = (StoresConfig) CommonDataUtils.getObjectFromString(o.toString());
            System.out.println("Removing..." + nli.getLicense());
            prop.remove(key);
            prop.store(new FileOutputStream(storeouts), "");
            if (storeExhId == null) {
                //Get Registry Preferences
                Preferences myprefs = Preferences.userNodeForPackage(ShopInfo.class);

                myprefs.put("123P", "");
                myprefs.put("456P", "");
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Used to determine if the current instance is licensed via the spike flow
     * @return true if a spike registration id is stored
     */
    public boolean hasCompletedSpikeRegistration() {
        //Get Registry Preferences
        Preferences myprefs = Preferences.userNodeForPackage(ShopInfo.class);

        try {
            String data = myprefs.get("789", "");
            if (data.equalsIgnoreCase("")) {
                return Boolean.FALSE;
            }
            String code = (String) CommonDataUtils.getObjectFromString(data);
            if (code == null) {
                return Boolean.FALSE;
            }
            if (code.isEmpty()) {
                return Boolean.FALSE;
            }
            return Boolean.TRUE;
        } catch (Exception ex) {
            ex.printStackTrace();
            Global.log(this, ex);
        }
        return Boolean.FALSE;
    }

    /**
     * Used to write the stored licence entries to a stream as a madex string
     * @param out the target stream
     * @return always false
     */
    public boolean backupAsMadexLicTo(OutputStream out) {
        Map<String, String> entries = new HashMap<String, String>();
        //Get Registry Preferences
        Preferences myprefs = Preferences.userNodeForPackage(ShopInfo.class);
        try {
            String data1 = myprefs.get("123", "");
            String data2 = myprefs.get("456", "");
            String data3 = myprefs.get("121314", "");
            String data4 = myprefs.get("789", "");
            entries.put("123", data1);
            entries.put("456", data2);
            entries.put("121314", data3);
            entries.put("789", data4);
            String keys = MadexParserUtils.hashTableToString(entries, ":", ";");
            out.write(keys.getBytes());
        } catch (Exception ex) {
            Global.log(this, ex);
        }
        return Boolean.FALSE;
    }

    /**
     * Used to export the licence preferences to a stream
     * @param out the target stream
     * @param delete whether to remove the preferences node after export
     * @return true on success
     */
    public boolean backupLicTo(OutputStream out, boolean delete) {
        try {
            //Get Registry Preferences
            Preferences myprefs = Preferences.userNodeForPackage(ShopInfo.class);
            myprefs.exportSubtree(out);
            if (delete) {
                myprefs.removeNode();
            }
            return true;
        } catch (IOException ex) {
            Global.log(this, ex);
        } catch (BackingStoreException ex) {
            Global.log(this, ex);
        }
        return false;
    }

    /**
     * Used to import licence preferences from a stream
     * @param in the source stream
     * @return true on success
     */
    public boolean restoreLicense(InputStream in) {
        try {
            Preferences.userNodeForPackage(ShopInfo.class);
            Preferences.importPreferences(in);
            return true;
        } catch (Exception ex) {
            Global.log(this, ex);
            return false;
        }
    }

    /**
     * Used to export the licence preferences to a stream without removing them
     * @param out the target stream
     * @return true on success
     */
    public boolean backupOnlyNoDeleteLicTo(OutputStream out) {
        try {
            //Get Registry Preferences
            Preferences myprefs = Preferences.userNodeForPackage(ShopInfo.class);
            myprefs.exportSubtree(out);
            return true;
        } catch (IOException ex) {
            Global.log(this, ex);
        } catch (BackingStoreException ex) {
            Global.log(this, ex);
        }
        return false;
    }

    /**
     * Used to remove the licence preferences node
     * @return true on success
     */
    public boolean deleteLicense() {
        try {
            //Get Registry Preferences
            Preferences myprefs = Preferences.userNodeForPackage(ShopInfo.class);
            myprefs.removeNode();
            return true;
        } catch (BackingStoreException ex) {
            Global.log(this, ex);
            return false;
        }
    }

    /**
     * Used to determine if a licence is stored
     * @return true if licence data is present
     */
    public synchronized boolean hasLicensed() {
        //Get Registry Preferences
        Preferences myprefs = Preferences.userNodeForPackage(ShopInfo.class);
        String data = myprefs.get("123", "");
        if (data.equalsIgnoreCase("")) {
            return false;
        }
        return true;
    }

    /**
     * Used to load a store config from the local stores file
     * @param key the key
     * @return the config, or null if not found
     */
    public StoresConfig loadStoresConfigFromSettingsCache(String key) {
        try {
            File storeouts = new File(System.getProperty("user.home") + System.getProperty("file.separator") + ".harmony" + System.getProperty("file.separator") + ".stores");
            if (!storeouts.exists()) {
                storeouts.createNewFile();
            }
            Properties prop = new Properties();
            prop.load(new FileInputStream(storeouts));
            Object o = prop.getProperty(key);
            if (o == null) {
                return null;
            }
            StoresConfig nli = (StoresConfig) CommonDataUtils.getObjectFromString(o.toString());
            return nli;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Used to save a licence to the store config and, for the home node, to
     * the preferences together with its md5 checksum
     * @param license the license
     * @return the encoded licence string
     */
    public synchronized String saveLicense(LINT license) {
        StoresConfig conf = loadStoresConfigFromSettingsCache(license.getDataExId());
        String licenseHash = CommonDataUtils.convertToString(license);
        if (conf != null) {
            conf.license = license;
            StoresConfigPack pack = getListOfAccounts();
            pack.addLicense(conf);
            setStoresPack(pack);
        }
        if (storeExhId == null) {
            Global.log(this, "Updating License Information: " + license);
            //Get Registry Preferences
            Preferences myprefs = Preferences.userNodeForPackage(ShopInfo.class);


            String md5 = DigestUtils.md5Hex(licenseHash.getBytes());
            String checkSumHash = CommonDataUtils.convertToString(md5);

            myprefs.put("123", licenseHash);
            myprefs.put("456", checkSumHash);
            myprefs.put("VER", getCurrentVersion());
        }
        return licenseHash;
    }

    /**
     * Used to save a parent node license to local cache
     * @param parentlicense the parent node licence
     * @return the encoded licence string, or null if nothing was stored in the preferences
     */
    public String saveParentLicense(LINT parentlicense) {
        if (parentlicense != null) {
            StoresConfig conf = loadStoresConfigFromSettingsCache(parentlicense.getDataExId());
            String licenseHash = CommonDataUtils.convertToString(parentlicense);
            if (conf != null) {
                conf.parentLicense = parentlicense;
                StoresConfigPack pack = getListOfAccounts();
                pack.addLicense(conf);
                setStoresPack(pack);
            }
            if (storeExhId == null) {
                Global.log(this, "Updating Parent License Information");
                //Get Registry Preferences
                Preferences myprefs = Preferences.userNodeForPackage(ShopInfo.class);


                String md5 = DigestUtils.md5Hex(licenseHash.getBytes());
                String checkSumHash = CommonDataUtils.convertToString(md5);
                myprefs.put("123P", licenseHash);
                myprefs.put("456P", checkSumHash);
                return licenseHash;
            }
        }
        return null;
    }


    /**
     * Used to save the spike registration id
     * @param spikeId the spike licence id
     */
    public void saveSpikeLicenseId(String spikeId) {
        //Get Registry Preferences
        Preferences myprefs = Preferences.userNodeForPackage(ShopInfo.class);
        String licenseHash = CommonDataUtils.convertToString(spikeId);
        myprefs.put("789", licenseHash);
    }

    /**
     * Used to return the spike registration id of this node.
     * @return  the licence id.
     */
    public String getSpikeLicenseId() {
        //Get Registry Preferences
        Preferences myprefs = Preferences.userNodeForPackage(ShopInfo.class);

        try {
            String data = myprefs.get("789", "");
            if (data.equalsIgnoreCase("")) {
                return "";
            }
            return (String) CommonDataUtils.getObjectFromString(data);

        } catch (Exception ex) {
            Global.log(this, ex);
        }
        return "";
    }

    /**
     * Used to return the licenceid of the active node
     * @return  the current store licence id.
     */
    public synchronized String getLicenseId() {
        LINT l = getLicense();
        if (l != null) {
            return l.getLicenseCode();
        }
        return null;
    }

    /**
     * Used to return a core's home licence. This does not take into account +1
     * accounts
     * @return  the core's home licence id.
     */
    public String getHomeLicenseId() {
        LINT l = getHomeLicense();
        if (l != null) {
            return l.getLicenseCode();
        }
        return null;
    }

    /**
     * Used to get the home licence of this core
     * @return  the licence object
     */
    public final LINT getHomeLicense() {
        if (storeExhId != null) {
            if (licenseCache != null) {
                return licenseCache;
            }
            synchronized (UIContext.INSTANCE) {
                StoresConfig conf = loadStoresConfigFromSettingsCache(storeExhId);
                licenseCache = conf.getLicense();
            }
            return licenseCache;
        }
        //Get Registry Preferences
        Preferences myprefs = Preferences.userNodeForPackage(ShopInfo.class);

        try {
            String checkSum = myprefs.get("456", "");
            String rCheckSum = (String) ObjectHexUtils.convertStringToObject(checkSum);
            if (rCheckSum == null) {
                return null;
            }

            String data = myprefs.get("123", "");
            String md5 = DigestUtils.md5Hex(data.getBytes());
            if (data.equalsIgnoreCase("")) {
                return null;
            }

            if (!md5.equals(rCheckSum)) {
                return null;
            }

            return (LINT) CommonDataUtils.getObjectFromString(data);
        } catch (Exception ex) {
            Global.log(this, ex);
        }
        return null;
    }

    /**
     * Used to return the store exchange id of the core.
     * @return  the store exchange id.
     */
    public String getStoreExhId() {
        return storeExhId;
    }

    /**
     * Used to return the store exchange id of the core.
     * @return the store exchange id.
     */
    public String getHomeLicenseStoreExhId() {
        return storeExhId;
    }

    public void setStoreExhId(String storeExhId) {
        this.storeExhId = storeExhId;
    }

    public StoresConfigPack getListOfAccounts() {
        try {
            List<StoresConfig> sl = loadAllDataFromSettingsCache();
            System.out.println("Accounts loaded..." + sl);
            StoresConfigPack spack = new StoresConfigPack();
            spack.licenseList = sl;
            return spack;
        } catch (Exception ex) {
            ex.printStackTrace();
            return new StoresConfigPack();
        }

    }
    private String storeExhId;
    private static final Map<String, UIContext> applicationCtxMap = Collections.synchronizedMap(new HashMap<String, UIContext>());
    private LINT parentCacheLicense;
    private ResourceBundle bundle;
    /**
     * Used to get the UIContext associated with this store node
     *
     * @return the UIContext
     */
    public static UIContext get(StoresConfig storesConfig) {
        String storeId = storesConfig.getLicense().getDataExId();
        UIContext i = applicationCtxMap.get(storeId);
        if (i != null) {
            return i;
        }
        i = new UIContext();
        i.setStoreExhId(storeId);
        i.domainBinder = new DomainHADataBinder(i);
        applicationCtxMap.put(storeId, i);
        return i;
    }

    /**
     * Used to reset all license caches
     */
    public void resetLicenseCaches() {
        parentCacheLicense = null;
        licenseCache = null;
        System.out.println("Resetting caches..." + licenseCache);
    }

    /**
     * Used to submit a task to the system thread service
     * @param run the task
     */
    public void runProcess(Runnable run) {
        systemThreadService.submit(run);
    }
    
    public String computeVersionNo() {
        ResourceBundle aboutBundle = ResourceBundle.getBundle("about");
        String text = aboutBundle.getString("software.version");
        return text;
    }

    /**
     * Used to get the licence of the active node; +1 accounts use the parent
     * licence
     * @return the licence object
     */
    public final LINT getLicense() {
        if (isPlusOneAccount()) {
            return getParentLicense();
        }
        if (licenseCache != null) {
            return licenseCache;
        }
        synchronized (UIContext.INSTANCE) {
            if (storeExhId != null) {
                StoresConfig conf = loadStoresConfigFromSettingsCache(storeExhId);
                if (conf != null) {
                    licenseCache = conf.getLicense();
                    ShopInfo inf = loadShopInfo2();
                    if (inf != null) {
                        String globalShopId = inf.getShopId();
                        if (globalShopId != null) {
                            licenseCache.setShopId(globalShopId);
                        }
                    }
                    return licenseCache;
                }
            }
            //Get Registry Preferences
            Preferences myprefs = Preferences.userNodeForPackage(ShopInfo.class);

            try {
                String checkSum = myprefs.get("456", "");
                String rCheckSum = (String) ObjectHexUtils.convertStringToObject(checkSum);
                if (rCheckSum == null) {
                    return null;
                }
                String data = myprefs.get("123", "");
                String md5 = DigestUtils.md5Hex(data.getBytes());
                if (data.equalsIgnoreCase("")) {
                    return null;
                }
                if (!md5.equals(rCheckSum)) {
                    return null;
                }
                licenseCache = (LINT) CommonDataUtils.getObjectFromString(data);
                ShopInfo inf = loadShopInfo2();
                if (inf != null) {
                    String globalShopId = inf.getShopId();
                    if (globalShopId != null) {
                        licenseCache.setShopId(globalShopId);
                    }
                }
                return licenseCache;
            } catch (Exception ex) {
                Global.log(this, ex);
            }
            return null;
        }
    }


    public void resetCacheParentLicense() {
        parentCacheLicense = null;
    }
    public final LINT getParentLicense() {
        if (parentCacheLicense != null) {
            return parentCacheLicense;
        }
        synchronized (UIContext.INSTANCE) {
            if (storeExhId != null) {
                StoresConfig conf = loadStoresConfigFromSettingsCache(storeExhId);
                if (conf != null) {
                    parentCacheLicense = conf.getParentLicense();
                    if (parentCacheLicense == null) {
                        return null;
                    }
                    ShopInfo inf = loadShopInfo2();
                    if (inf != null) {
                        String globalShopId = inf.getShopId();
                        parentCacheLicense.setShopId(globalShopId);
                    }
                    return parentCacheLicense;
                }
            }
            //Get Registry Preferences
            Preferences myprefs = Preferences.userNodeForPackage(ShopInfo.class);

            try {
                String checkSum = myprefs.get("456P", "");
                String rCheckSum = (String) ObjectHexUtils.convertStringToObject(checkSum);
                if (rCheckSum == null) {

                    return null;

                } else {
                    String data = myprefs.get("123P", "");
                    String md5 = DigestUtils.md5Hex(data.getBytes());
                    if (data.equalsIgnoreCase("")) {
                        return null;
                    }
                    if (!md5.equals(rCheckSum)) {
                        return null;
                    }
                    parentCacheLicense = (LINT) CommonDataUtils.getObjectFromString(data);
                    ShopInfo inf = loadShopInfo2();
                    if (inf != null) {
                        String globalShopId = inf.getShopId();
                        if (globalShopId != null) {
                            parentCacheLicense.setShopId(globalShopId);
                        }
                    }
                    return parentCacheLicense;
                }
            } catch (Exception ex) {
                Global.log(this, ex);
            }
            return null;
        }
    }


    public LINT getLicense(Object lock) {
        //Get Registry Preferences
        Preferences myprefs = Preferences.userNodeForPackage(ShopInfo.class);
        

        try {
            String checkSum = myprefs.get("456", "");




            String rCheckSum = (String) ObjectHexUtils.convertStringToObject(checkSum);
            if (rCheckSum == null) {
                return null;
            } else {


                String data = myprefs.get("123", "");
                String md5 = DigestUtils.md5Hex(data.getBytes());
                if (data.equalsIgnoreCase("")) {
                    return null;
                }

                if (!md5.equals(rCheckSum)) {
                    return null;
                }

                return (LINT) CommonDataUtils.getObjectFromString(data);
            }
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * Used to return a setting manager that can manage this instance's internal
     * settings
     * @return HASettingsRegistry
     */
    public HASettingsRegistry loadSettingsManager() {
        return HASettingsRegistry.get();
    }
}

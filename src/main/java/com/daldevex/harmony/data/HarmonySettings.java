/*
 * Reads and writes per-key application settings through SettingsOperations, either on an
 * EntityManager the caller supplies (performBusiness) or through operate() calls that take none.
 * Setters reject a null or empty key by returning false; otherwise they run SaveSettingsOperation,
 * tagged with the held user. Getters first ask CheckIfKeyUsed, then load the stored unit and
 * convert it with a typed accessor. The overloads that take a default also write that default when
 * the key is absent, so the first read of a key seeds the store. createTransactionNo builds a
 * reference from an account counter, the user id, the account id and the first stored shop.
 */
package com.daldevex.harmony.data;

import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.salespoint.entities.AtomicRecordCounter;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.entities.UserSettingsUnit;
import com.daldevex.salespoint.operations.store.AtomicDataCounterOperation;
import com.daldevex.salespoint.operations.store.ListAllShopInfoOperation;
import com.daldevex.salespoint.settings.SettingsOperations;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * Most methods are synchronized on this instance, so the check-then-load or check-then-save steps
 * inside one method do not interleave with another synchronized call on the same object; separate
 * instances and other writers of the store are not covered by that lock.
 */
public class HarmonySettings {

    /**
     * User recorded with each save; it stays null when the no-argument constructor is used, and is
     * then passed as null to every SaveSettingsOperation.
     */
    private UserKeys user;
    /**
     * Held only in memory: no method here loads it from or writes it to the settings store.
     */
    private boolean combineGiftCards;

    public HarmonySettings(UserKeys user) {
        this.user = user;
    }

    /**
     * Leaves user unset, so saves made through this instance carry a null user.
     */
    public HarmonySettings() {
    }

    public boolean isCombineGiftCards() {
        return combineGiftCards;
    }

    public void setCombineGiftCards(boolean combineGiftCards) {
        this.combineGiftCards = combineGiftCards;
    }

    /**
     * Returns false without touching the store for a null or empty key; equalsIgnoreCase against
     * "" matches only the empty string, so a blank key such as " " is still saved. True means the
     * save ran without throwing.
     */
    public boolean saveSettingsUnit(EntityManager em, String key, String value) throws Exception {
        if (key == null || key.equalsIgnoreCase("")) {
            return false;
        }
        SettingsOperations.SaveSettingsOperation saveKey = new SettingsOperations.SaveSettingsOperation(key, value, user);
        saveKey.performBusiness(em);
        return true;
    }

    /**
     * Same contract as the String overload; the Boolean, Integer, Long and Double overloads differ
     * only in the value type passed to SaveSettingsOperation.
     */
    public synchronized boolean saveSettingsUnit(EntityManager em, String key, Boolean value) throws Exception {
        if (key == null || key.equalsIgnoreCase("")) {
            return false;
        }
        SettingsOperations.SaveSettingsOperation saveKey = new SettingsOperations.SaveSettingsOperation(key, value, user);
        saveKey.performBusiness(em);
        return true;
    }

    public synchronized boolean saveSettingsUnit(EntityManager em, String key, Integer value) throws Exception {
        if (key == null || key.equalsIgnoreCase("")) {
            return false;
        }
        SettingsOperations.SaveSettingsOperation saveKey = new SettingsOperations.SaveSettingsOperation(key, value, user);
        saveKey.performBusiness(em);
        return true;
    }

    public synchronized boolean saveSettingsUnit(EntityManager em, String key, Long value) throws Exception {
        if (key == null || key.equalsIgnoreCase("")) {
            return false;
        }
        SettingsOperations.SaveSettingsOperation saveKey = new SettingsOperations.SaveSettingsOperation(key, value, user);
        saveKey.performBusiness(em);
        return true;
    }

    public synchronized boolean saveSettingsUnit(EntityManager em, String key, Double value) throws Exception {
        if (key == null || key.equalsIgnoreCase("")) {
            return false;
        }
        SettingsOperations.SaveSettingsOperation saveKey = new SettingsOperations.SaveSettingsOperation(key, value, user);
        saveKey.performBusiness(em);
        return true;
    }

    /**
     * Named separately rather than as another saveSettingsUnit overload; the Date goes through the
     * same three-argument SaveSettingsOperation constructor.
     */
    public synchronized boolean saveSettingsDateUnit(EntityManager em, String key, Date value) throws Exception {
        if (key == null || key.equalsIgnoreCase("")) {
            return false;
        }
        SettingsOperations.SaveSettingsOperation saveKey = new SettingsOperations.SaveSettingsOperation(key, value, user);
        saveKey.performBusiness(em);
        return true;
    }

    /**
     * Passes a trailing true to SaveSettingsOperation, the same form getObjSettingsUnitByKey uses
     * when it seeds a default object; plain values use the three-argument form.
     */
    public synchronized boolean saveSettingsObjectUnit(EntityManager em, String key, Object value) throws Exception {
        if (key == null || key.equalsIgnoreCase("")) {
            return false;
        }
        SettingsOperations.SaveSettingsOperation saveKey = new SettingsOperations.SaveSettingsOperation(key, value, user, true);
        saveKey.performBusiness(em);
        return true;
    }

    /**
     * Returns null when the key is absent and writes nothing. The key goes straight to
     * CheckIfKeyUsed with no null or empty guard.
     */
    public synchronized String getSettingsUnitByKey(EntityManager em, String settingKey) throws Exception {
        if (new SettingsOperations.CheckIfKeyUsed(settingKey).performBusiness(em)) {
            SettingsOperations.LoadSettingsByKeyOperation loadKey = new SettingsOperations.LoadSettingsByKeyOperation(settingKey);
            return loadKey.performBusiness(em).getSettingsValue();
        }
        return null;
    }

    /**
     * Three outcomes: a key stored with a non-null value returns that value; a key stored with a
     * null value returns defaultValue without writing; an absent key has defaultValue saved under
     * the user and returned. This overload does not guard against a null or empty key.
     */
    public synchronized String getSettingsUnitByKey(EntityManager em, String settingKey, String defaultValue) throws Exception {
        if (new SettingsOperations.CheckIfKeyUsed(settingKey).performBusiness(em)) {
            SettingsOperations.LoadSettingsByKeyOperation loadKey = new SettingsOperations.LoadSettingsByKeyOperation(settingKey);
            String value = loadKey.performBusiness(em).getSettingsValue();
            if (value == null) {
                return defaultValue;
            } else {
                return value;
            }
        }
        // Seeding the default means later reads of this key take the first branch and return the
        // stored value, even if a later caller passes a different default.
        new SettingsOperations.SaveSettingsOperation(settingKey, defaultValue, user).performBusiness(em);
        return defaultValue;
    }

    /**
     * Converts the stored unit with getSettingsAsLong; returns null when the key is absent.
     */
    public synchronized Long getLongSettingsUnitByKey(EntityManager em, String settingKey) throws Exception {
        if (new SettingsOperations.CheckIfKeyUsed(settingKey).performBusiness(em)) {
            SettingsOperations.LoadSettingsByKeyOperation loadKey = new SettingsOperations.LoadSettingsByKeyOperation(settingKey);
            return loadKey.performBusiness(em).getSettingsAsLong();
        }
        return null;
    }

    /**
     * A null or empty key returns defaultValue at once, with no store access and nothing saved.
     */
    public synchronized Long getLongSettingsUnitByKey(EntityManager em,String settingKey, Long defaultValue) throws Exception {
        if (settingKey == null || settingKey.equalsIgnoreCase("")) {
            return defaultValue;
        }
        if (new SettingsOperations.CheckIfKeyUsed(settingKey).performBusiness(em)) {
            SettingsOperations.LoadSettingsByKeyOperation loadKey = new SettingsOperations.LoadSettingsByKeyOperation(settingKey);
            // A stored value that getSettingsAsLong turns into null falls back to defaultValue,
            // but the stored unit is not overwritten.
            Long value = loadKey.performBusiness(em).getSettingsAsLong();
            if (value == null) {
                return defaultValue;
            } else {
                return value;
            }
        }
        new SettingsOperations.SaveSettingsOperation(settingKey, defaultValue, user).performBusiness(em);
        return defaultValue;
    }

    /**
     * Same flow as the EntityManager overload below, but every operation runs through operate()
     * with no EntityManager, and the method declares no checked exception.
     */
    public Double getDoubleSettingsUnitByKey(String settingKey, Double defaultValue) {
        if (settingKey == null || settingKey.equalsIgnoreCase("")) {
            return defaultValue;
        }
        if (new SettingsOperations.CheckIfKeyUsed(settingKey).operate()) {
            SettingsOperations.LoadSettingsByKeyOperation loadKey = new SettingsOperations.LoadSettingsByKeyOperation(settingKey);
            Double value = loadKey.operate().getSettingsAsDouble();
            if (value == null) {
                return defaultValue;
            } else {
                return value;
            }
        }
        new SettingsOperations.SaveSettingsOperation(settingKey, defaultValue, user).operate();
        return defaultValue;
    }

    /**
     * Double counterpart of the Long defaulting getter: an empty key returns the default, and a
     * missing key is seeded with it.
     */
    public synchronized Double getDoubleSettingsUnitByKey(EntityManager em, String settingKey, Double defaultValue)  throws Exception {
        if (settingKey == null || settingKey.equalsIgnoreCase("")) {
            return defaultValue;
        }
        if (new SettingsOperations.CheckIfKeyUsed(settingKey).performBusiness(em)) {
            SettingsOperations.LoadSettingsByKeyOperation loadKey = new SettingsOperations.LoadSettingsByKeyOperation(settingKey);
            Double value = loadKey.performBusiness(em).getSettingsAsDouble();
            if (value == null) {
                return defaultValue;
            } else {
                return value;
            }
        }
        new SettingsOperations.SaveSettingsOperation(settingKey, defaultValue, user).performBusiness(em);
        return defaultValue;
    }

    /**
     * Joins shop id + user id + account id + padded sequence with no separators. Example, if
     * padBefore left-pads to the requested length: shop id "S1", user 7, account id 2 and sequence
     * 42 give "S1" + "7" + "2" + "042" = "S172042". The uid parameter, not the held user, supplies
     * the id.
     */
    public final String createTransactionNo(EntityManager em, ShopAccountType accType, UserKeys uid) throws Exception {

        // The counter is looked up by the account type's enum name, so each ShopAccountType keeps
        // its own sequence. It runs before the shop check below, so it has already run even when
        // the method returns null.
        AtomicRecordCounter table = new AtomicDataCounterOperation(accType.name()).performBusiness(em);

        String seq = table.getCountSequence().toString();
        int seqLen = seq.length();
        // Requests a length one greater than the sequence's own length, e.g. target length 3 for
        // "42".
        String padded = CommonDataUtils.padBefore(seq, 1 + seqLen, '0');
        String userIdStr = String.valueOf(uid.getId());
        final List<ShopInfo> sifList = new ListAllShopInfoOperation().performBusiness(em);
        // Returns null when no ShopInfo is stored, so callers must handle a null reference.
        if (sifList.isEmpty()) {
            return null;
        }
        // Only the first listed shop is used; the order is whatever ListAllShopInfoOperation
        // returns.
        final ShopInfo si = sifList.get(0);

        String globalShopId = si.getShopId();
        return globalShopId + "" + userIdStr + ""
                + accType.getAccountId() + "" + padded;
    }

    /**
     * Runs through operate() without an EntityManager; returns null when the key is absent.
     */
    public synchronized Integer getIntSettingsUnitByKey(String settingKey) throws Exception {
        if (new SettingsOperations.CheckIfKeyUsed(settingKey).operate()) {
            SettingsOperations.LoadSettingsByKeyOperation loadKey = new SettingsOperations.LoadSettingsByKeyOperation(settingKey);
            return loadKey.operate().getSettingsAsInteger();
        }
        return null;
    }

    /**
     * operate() variant of the Integer defaulting getter: an empty key returns the default, and a
     * missing key is seeded with it.
     */
    public synchronized Integer getIntSettingsUnitByKey(String settingKey, Integer defaultValue) throws Exception {
        if (settingKey == null || settingKey.equalsIgnoreCase("")) {
            return defaultValue;
        }
        if (new SettingsOperations.CheckIfKeyUsed(settingKey).operate()) {
            SettingsOperations.LoadSettingsByKeyOperation loadKey = new SettingsOperations.LoadSettingsByKeyOperation(settingKey);
            Integer value = loadKey.operate().getSettingsAsInteger();
            if (value == null) {
                return defaultValue;
            } else {
                return value;
            }
        }
        new SettingsOperations.SaveSettingsOperation(settingKey, defaultValue, user).operate();
        return defaultValue;
    }

    /**
     * Returns null when the key is absent.
     */
    public synchronized Integer getIntSettingsUnitByKey(EntityManager em, String settingKey) throws Exception {
        if (new SettingsOperations.CheckIfKeyUsed(settingKey).performBusiness(em)) {
            SettingsOperations.LoadSettingsByKeyOperation loadKey = new SettingsOperations.LoadSettingsByKeyOperation(settingKey);
            return loadKey.performBusiness(em).getSettingsAsInteger();
        }
        return null;
    }

    /**
     * Seeds a missing key with defaultValue, which may itself be null; a stored null value yields
     * defaultValue without a write.
     */
    public synchronized Integer getIntSettingsUnitByKey(EntityManager em, String settingKey, Integer defaultValue) throws Exception {
        if (settingKey == null || settingKey.equalsIgnoreCase("")) {
            return defaultValue;
        }
        if (new SettingsOperations.CheckIfKeyUsed(settingKey).performBusiness(em)) {
            SettingsOperations.LoadSettingsByKeyOperation loadKey = new SettingsOperations.LoadSettingsByKeyOperation(settingKey);
            Integer value = loadKey.performBusiness(em).getSettingsAsInteger();
            if (value == null) {
                return defaultValue;
            } else {
                return value;
            }
        }
        new SettingsOperations.SaveSettingsOperation(settingKey, defaultValue, user).performBusiness(em);
        return defaultValue;
    }

    /**
     * Returns Boolean.FALSE, not null, when the key is absent, so callers cannot tell an absent
     * key from a stored false.
     */
    public synchronized Boolean getBoolSettingsUnitByKey(String settingKey) {
        if (new SettingsOperations.CheckIfKeyUsed(settingKey).operate()) {
            SettingsOperations.LoadSettingsByKeyOperation loadKey = new SettingsOperations.LoadSettingsByKeyOperation(settingKey);
            return loadKey.operate().getSettingsAsBool();
        }
        return Boolean.FALSE;
    }

    /**
     * EntityManager form of the same rule: an absent key gives Boolean.FALSE.
     */
    public synchronized Boolean getBoolSettingsUnitByKey(EntityManager em,String settingKey) throws Exception{
        if (new SettingsOperations.CheckIfKeyUsed(settingKey).performBusiness(em)) {
            SettingsOperations.LoadSettingsByKeyOperation loadKey = new SettingsOperations.LoadSettingsByKeyOperation(settingKey);
            return loadKey.performBusiness(em).getSettingsAsBool();
        }
        return Boolean.FALSE;
    }

    /**
     * Returns TRUE only when the key existed and RemoveSettingsByKey completed. Any exception from
     * the removal is swallowed and reported as FALSE, while an exception from CheckIfKeyUsed still
     * propagates.
     */
    public synchronized Boolean removeSettingsByKey(EntityManager em, String settingsKey) throws Exception {
        if (new SettingsOperations.CheckIfKeyUsed(settingsKey).performBusiness(em)) {
            try {
                new SettingsOperations.RemoveSettingsByKey(settingsKey).performBusiness(em);
                return Boolean.TRUE;
            } catch (Exception ex) {
                // ignore. 
            }
        }
        return Boolean.FALSE;
    }

    /**
     * Unlike the two-argument forms, a missing key returns and stores defaultValue rather than
     * FALSE; an empty key returns defaultValue with no store access.
     */
    public synchronized Boolean getBoolSettingsUnitByKey(EntityManager em,String settingKey, Boolean defaultValue) throws Exception {
        if (settingKey == null || settingKey.equalsIgnoreCase("")) {
            return defaultValue;
        }
        if (new SettingsOperations.CheckIfKeyUsed(settingKey).performBusiness(em)) {
            SettingsOperations.LoadSettingsByKeyOperation loadKey = new SettingsOperations.LoadSettingsByKeyOperation(settingKey);
            Boolean value = loadKey.performBusiness(em).getSettingsAsBool();
            if (value == null) {
                return defaultValue;
            } else {
                return value;
            }
        }
        new SettingsOperations.SaveSettingsOperation(settingKey, defaultValue, user).performBusiness(em);
        return defaultValue;
    }

    /**
     * Returns null when the key is absent.
     */
    public synchronized  Date getDateSettingsUnitByKey(EntityManager em,String settingKey) throws Exception {
        if (new SettingsOperations.CheckIfKeyUsed(settingKey).performBusiness(em)) {
            SettingsOperations.LoadSettingsByKeyOperation loadKey = new SettingsOperations.LoadSettingsByKeyOperation(settingKey);
            return loadKey.performBusiness(em).getSettingsAsDate();
        }
        return null;
    }

    /**
     * No null or empty key guard here. Otherwise it follows the defaulting flow: a stored non-null
     * value is returned, else defaultValue, and a missing key is saved with defaultValue.
     */
    public synchronized Date getDateSettingsUnitByKey(EntityManager em, String settingKey, Date defaultValue) throws Exception {
        if (new SettingsOperations.CheckIfKeyUsed(settingKey).performBusiness(em)) {
            SettingsOperations.LoadSettingsByKeyOperation loadKey = new SettingsOperations.LoadSettingsByKeyOperation(settingKey);
            Date value = loadKey.performBusiness(em).getSettingsAsDate();
            if (value == null) {
                return defaultValue;
            } else {
                return value;
            }
        }
        new SettingsOperations.SaveSettingsOperation(settingKey, defaultValue, user).performBusiness(em);
        return defaultValue;
    }

    /**
     * Returns whatever getSettingsAsObject produces, or null when the key is absent.
     */
    public synchronized Object getObjSettingsUnitByKey(EntityManager em, String settingKey) throws Exception{
        if (new SettingsOperations.CheckIfKeyUsed(settingKey).performBusiness(em)) {
            SettingsOperations.LoadSettingsByKeyOperation loadKey = new SettingsOperations.LoadSettingsByKeyOperation(settingKey);
            return loadKey.performBusiness(em).getSettingsAsObject();
        }
        return null;
    }

    /**
     * Seeds a missing key through the four-argument SaveSettingsOperation with true, matching
     * saveSettingsObjectUnit, so the seeded default is written the same way as objects saved
     * directly.
     */
    public synchronized Object getObjSettingsUnitByKey(EntityManager em, String settingKey, Object defaultValue) throws Exception{
        if (new SettingsOperations.CheckIfKeyUsed(settingKey).performBusiness(em)) {
            SettingsOperations.LoadSettingsByKeyOperation loadKey = new SettingsOperations.LoadSettingsByKeyOperation(settingKey);
            Object value = loadKey.performBusiness(em).getSettingsAsObject();
            if (value == null) {
                return defaultValue;
            } else {
                return value;
            }
        }
        new SettingsOperations.SaveSettingsOperation(settingKey, defaultValue, user, true).performBusiness(em);
        return defaultValue;
    }
}

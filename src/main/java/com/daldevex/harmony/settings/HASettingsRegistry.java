package com.daldevex.harmony.settings;

import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.entities.UserSettingsUnit;
import com.daldevex.salespoint.settings.SettingsOperations;

import java.util.Date;

import javax.persistence.EntityManager;

/**
 * Application Settings Manager contains the registry of abstracted methods for
 * configuring and storing program settings in the DB.
 */
public class HASettingsRegistry {

    /**
     * This is an eager single instance. Every instance method is synchronized on it, so settings
     * reads and writes in this process run one at a time.
     */
    private static final HASettingsRegistry INSTANCE = new HASettingsRegistry();

    public static HASettingsRegistry get() {
        return INSTANCE;
    }

    /**
     * Save a setting key and setting value for the current user.
     *
     * @param key
     * @param value text string of the setting value
     * @return result, false if the key is null or empty
     */
    public synchronized boolean saveSettingsUnit(String key, String value) {
        // The equalsIgnoreCase("") test is only an emptiness check, so a key made of spaces gets
        // through. A rejected key saves nothing and does not look up the current user.
        if (key == null || key.equalsIgnoreCase("")) {
            return false;
        }
        // The value is saved against whatever user UIContext reports at call time.
        SettingsOperations.SaveSettingsOperation saveKey = new SettingsOperations.SaveSettingsOperation(key, value, UIContext.get().loadCurrentUser());
        return saveKey.operate();
    }

    /**
     * Save a setting key and setting value for the current user.
     *
     * @param key
     * @param value boolean setting value
     * @return result, false if the key is null or empty
     */
    public synchronized boolean saveSettingsUnit(String key, Boolean value) {
        // This is the same as the String overload. The declared value type only picks the matching
        // SaveSettingsOperation constructor.
        if (key == null || key.equalsIgnoreCase("")) {
            return false;
        }
        SettingsOperations.SaveSettingsOperation saveKey = new SettingsOperations.SaveSettingsOperation(key, value, UIContext.get().loadCurrentUser());
        return saveKey.operate();
    }

    /**
     * Save a setting key and setting value for the current user.
     *
     * @param key
     * @param value integer setting value
     * @return result, false if the key is null or empty
     */
    public synchronized boolean saveSettingsUnit(String key, Integer value) {
        if (key == null || key.equalsIgnoreCase("")) {
            return false;
        }
        SettingsOperations.SaveSettingsOperation saveKey = new SettingsOperations.SaveSettingsOperation(key, value, UIContext.get().loadCurrentUser());
        return saveKey.operate();
    }

    /**
     * Save a setting key and setting value for the current user.
     *
     * @param key
     * @param value long setting value
     * @return result, false if the key is null or empty
     */
    public synchronized boolean saveSettingsUnit(String key, Long value) {
        if (key == null || key.equalsIgnoreCase("")) {
            return false;
        }
        SettingsOperations.SaveSettingsOperation saveKey = new SettingsOperations.SaveSettingsOperation(key, value, UIContext.get().loadCurrentUser());
        return saveKey.operate();
    }

    /**
     * Save a setting key and setting value for the current user.
     *
     * @param key
     * @param value double setting value
     * @return result, false if the key is null or empty
     */
    public synchronized boolean saveSettingsUnit(String key, Double value) {
        if (key == null || key.equalsIgnoreCase("")) {
            return false;
        }
        SettingsOperations.SaveSettingsOperation saveKey = new SettingsOperations.SaveSettingsOperation(key, value, UIContext.get().loadCurrentUser());
        return saveKey.operate();
    }

    /**
     * Save a setting key and setting value for the current user.
     *
     * @param key
     * @param value date setting value
     * @return result, false if the key is null or empty
     */
    public synchronized boolean saveSettingsDateUnit(String key, Date value) {
        if (key == null || key.equalsIgnoreCase("")) {
            return false;
        }
        SettingsOperations.SaveSettingsOperation saveKey = new SettingsOperations.SaveSettingsOperation(key, value, UIContext.get().loadCurrentUser());
        return saveKey.operate();
    }

    /**
     * Save a setting key and an object setting value for the current user.
     *
     * @param key
     * @param value object setting value
     * @return result, false if the key is null or empty
     */
    public synchronized boolean saveSettingsObjectUnit(String key, Object value) {
        if (key == null || key.equalsIgnoreCase("")) {
            return false;
        }
        // The trailing true marks an object value. It pairs with getObjSettingsUnitByKey, which
        // reads such values back through getSettingsAsObject.
        SettingsOperations.SaveSettingsOperation saveKey = new SettingsOperations.SaveSettingsOperation(key, value, UIContext.get().loadCurrentUser(), true);
        return saveKey.operate();
    }

    /**
     * Retrieve the setting value from a key stored in the database via a
     * registered key value pair.
     *
     * @param settingKey
     * @return String value match of the key value. If no key exists, it will
     * return NULL.
     */
    public synchronized String getSettingsUnitByKey(String settingKey) {
        // There is no empty key guard here, so null or empty keys go straight to the existence
        // check. A key that is not found returns null without a load.
        Boolean isKeyUsed = new SettingsOperations.CheckIfKeyUsed(settingKey).operate();

        if (isKeyUsed.booleanValue()) {
            SettingsOperations.LoadSettingsByKeyOperation loadKey = new SettingsOperations.LoadSettingsByKeyOperation(settingKey);
            UserSettingsUnit unit = loadKey.operate();
            // A stored null also comes back as null, so null means either a missing key or an
            // empty value.
            return unit.getSettingsValue();
        }
        return null;
    }

    /**
     * Retrieve the setting value from a key stored in the database via a
     * registered key value pair. If no key exists, the default value is saved
     * under the key.
     *
     * @param settingKey
     * @param defaultValue
     * @return String value match of the key value, or the default value if no
     * key exists or the setting value is null.
     */
    public synchronized String getSettingsUnitByKey(String settingKey, String defaultValue) {
        // Reading has a side effect. The first read of an unknown key writes the default for the
        // current user, and later reads return that stored value. So changing the default in code
        // does not affect keys already stored.
        Boolean isKeyUsed = new SettingsOperations.CheckIfKeyUsed(settingKey).operate();

        if (isKeyUsed.booleanValue()) {
            SettingsOperations.LoadSettingsByKeyOperation loadKey = new SettingsOperations.LoadSettingsByKeyOperation(settingKey);
            UserSettingsUnit unit = loadKey.operate();
            String value = unit.getSettingsValue();
            // A stored null gives back the default but is not overwritten.
            if (value == null) {
                return defaultValue;
            }
            return value;
        } else {
            new SettingsOperations.SaveSettingsOperation(settingKey, defaultValue, UIContext.get().loadCurrentUser()).operate();
            return defaultValue;
        }
    }

    /**
     * Retrieve the date when the setting for this key was last modified.
     *
     * @param settingKey
     * @return date value. If no key exists or the setting is null, it will
     * return NULL.
     */
    public synchronized Date getSettingsDateByKey(String settingKey) {
        // This returns the time of the last change, not the setting value.
        Boolean isKeyUsed = new SettingsOperations.CheckIfKeyUsed(settingKey).operate();

        if (isKeyUsed.booleanValue()) {
            SettingsOperations.LoadSettingsByKeyOperation loadKey = new SettingsOperations.LoadSettingsByKeyOperation(settingKey);
            UserSettingsUnit unit = loadKey.operate();
            // Of the single key getters, only this one checks for a missing loaded unit.
            if (unit == null) {
                return null;
            }
            return unit.getLastChangeTime();
        }
        return null;
    }

    /**
     * Retrieve the setting value from a key stored in the database via a
     * registered key value pair.
     *
     * @param settingKey
     * @return long value of the key value. If no key exists, it will return
     * NULL.
     */
    public synchronized Long getLongSettingsUnitByKey(String settingKey) {
        Boolean isKeyUsed = new SettingsOperations.CheckIfKeyUsed(settingKey).operate();

        if (isKeyUsed.booleanValue()) {
            SettingsOperations.LoadSettingsByKeyOperation loadKey = new SettingsOperations.LoadSettingsByKeyOperation(settingKey);
            UserSettingsUnit unit = loadKey.operate();
            return unit.getSettingsAsLong();
        }
        return null;
    }

    /**
     * Retrieve the setting value from a key stored in the database via a
     * registered key value pair. If no key exists, the default value is saved
     * under the key.
     *
     * @param settingKey
     * @param defaultValue
     * @return long value of the key value, or the default value if the key is
     * null or empty, no key exists or the setting value is null.
     */
    public synchronized Long getLongSettingsUnitByKey(String settingKey, Long defaultValue) {
        // A null or empty key returns the default without querying or saving anything.
        if (settingKey == null || settingKey.equalsIgnoreCase("")) {
            return defaultValue;
        }
        Boolean isKeyUsed = new SettingsOperations.CheckIfKeyUsed(settingKey).operate();

        if (isKeyUsed.booleanValue()) {
            SettingsOperations.LoadSettingsByKeyOperation loadKey = new SettingsOperations.LoadSettingsByKeyOperation(settingKey);
            UserSettingsUnit unit = loadKey.operate();
            // The stored value is converted by getSettingsAsLong. A null result falls back to the
            // default.
            Long value = unit.getSettingsAsLong();
            if (value == null) {
                return defaultValue;
            }
            return value;
        } else {
            // If defaultValue is null, null is saved. Later reads then return whatever default the
            // caller passes at that time.
            new SettingsOperations.SaveSettingsOperation(settingKey, defaultValue, UIContext.get().loadCurrentUser()).operate();
            return defaultValue;
        }
    }

    /**
     * Retrieve the setting value from a key stored in the database via a
     * registered key value pair. If no key exists, the default value is saved
     * under the key.
     *
     * @param settingKey
     * @param defaultValue
     * @return double value of the key value, or the default value if the key
     * is null or empty, no key exists or the setting value is null.
     */
    public synchronized Double getDoubleSettingsUnitByKey(String settingKey, Double defaultValue) {
        if (settingKey == null || settingKey.equalsIgnoreCase("")) {
            return defaultValue;
        }
        Boolean isKeyUsed = new SettingsOperations.CheckIfKeyUsed(settingKey).operate();

        if (isKeyUsed.booleanValue()) {
            SettingsOperations.LoadSettingsByKeyOperation loadKey = new SettingsOperations.LoadSettingsByKeyOperation(settingKey);
            UserSettingsUnit unit = loadKey.operate();
            Double value = unit.getSettingsAsDouble();
            if (value == null) {
                return defaultValue;
            }
            return value;
        } else {
            new SettingsOperations.SaveSettingsOperation(settingKey, defaultValue, UIContext.get().loadCurrentUser()).operate();
            return defaultValue;
        }
    }

    /**
     * Retrieve the setting value from a key stored in the database via a
     * registered key value pair.
     *
     * @param settingKey
     * @return integer value of the key value. If no key exists, it will return
     * NULL.
     */
    public synchronized Integer getIntSettingsUnitByKey(String settingKey) {
        Boolean isKeyUsed = new SettingsOperations.CheckIfKeyUsed(settingKey).operate();

        if (isKeyUsed.booleanValue()) {
            SettingsOperations.LoadSettingsByKeyOperation loadKey = new SettingsOperations.LoadSettingsByKeyOperation(settingKey);
            UserSettingsUnit unit = loadKey.operate();
            return unit.getSettingsAsInteger();
        }
        return null;
    }

    /**
     * Retrieve the setting value from a key stored in the database via a
     * registered key value pair. If no key exists, the default value is saved
     * under the key.
     *
     * @param settingKey
     * @param defaultValue
     * @return integer value of the key value, or the default value if the key
     * is null or empty, no key exists or the setting value is null.
     */
    public synchronized Integer getIntSettingsUnitByKey(String settingKey, Integer defaultValue) {
        if (settingKey == null || settingKey.equalsIgnoreCase("")) {
            return defaultValue;
        }
        Boolean isKeyUsed = new SettingsOperations.CheckIfKeyUsed(settingKey).operate();

        if (isKeyUsed.booleanValue()) {
            SettingsOperations.LoadSettingsByKeyOperation loadKey = new SettingsOperations.LoadSettingsByKeyOperation(settingKey);
            UserSettingsUnit unit = loadKey.operate();
            Integer value = unit.getSettingsAsInteger();
            if (value == null) {
                return defaultValue;
            }
            return value;
        } else {
            new SettingsOperations.SaveSettingsOperation(settingKey, defaultValue, UIContext.get().loadCurrentUser()).operate();
            return defaultValue;
        }
    }

    /**
     * Retrieve the setting value from a key stored in the database via a
     * registered key value pair, using the given entity manager. If no key
     * exists, the default value is saved under the key.
     *
     * @param em
     * @param settingKey
     * @param defaultValue
     * @return integer value of the key value, or the default value if the key
     * is null or empty, no key exists or the setting value is null.
     */
    public synchronized Integer getIntSettingsUnitByKey(EntityManager em, String settingKey, Integer defaultValue) throws Exception {
        // Each operation runs through performBusiness(em) instead of operate(), so the work uses
        // the caller's EntityManager. Exceptions from those calls propagate.
        if (settingKey == null || settingKey.equalsIgnoreCase("")) {
            return defaultValue;
        }
        Boolean isKeyUsed = new SettingsOperations.CheckIfKeyUsed(settingKey).performBusiness(em);

        if (isKeyUsed.booleanValue()) {
            SettingsOperations.LoadSettingsByKeyOperation loadKey = new SettingsOperations.LoadSettingsByKeyOperation(settingKey);
            UserSettingsUnit unit = loadKey.performBusiness(em);
            Integer value = unit.getSettingsAsInteger();
            if (value == null) {
                return defaultValue;
            }
            return value;
        } else {
            // The default is saved through the same EntityManager, so it joins the caller's
            // pending work there.
            new SettingsOperations.SaveSettingsOperation(settingKey, defaultValue, UIContext.get().loadCurrentUser()).performBusiness(em);
            return defaultValue;
        }
    }

    /**
     * Retrieve the setting value from a key stored in the database via a
     * registered key value pair.
     *
     * @param settingKey
     * @return boolean value of the key value. If no key exists, it will return
     * FALSE.
     */
    public synchronized Boolean getBoolSettingsUnitByKey(String settingKey) {
        // Only a missing key is mapped to FALSE. A stored value that getSettingsAsBool yields as
        // null is still returned as null.
        Boolean isKeyUsed = new SettingsOperations.CheckIfKeyUsed(settingKey).operate();

        if (isKeyUsed.booleanValue()) {
            SettingsOperations.LoadSettingsByKeyOperation loadKey = new SettingsOperations.LoadSettingsByKeyOperation(settingKey);
            UserSettingsUnit unit = loadKey.operate();
            return unit.getSettingsAsBool();
        }
        return Boolean.FALSE;
    }

    /**
     * Remove any setting by a given key.
     *
     * @return result of the removal, FALSE if no key exists.
     */
    public synchronized Boolean removeSettingsByKey(String settingsKey) {
        // FALSE is returned both for a missing key and for whatever RemoveSettingsByKey reports as
        // a failed removal.
        Boolean isKeyUsed = new SettingsOperations.CheckIfKeyUsed(settingsKey).operate();

        if (isKeyUsed.booleanValue()) {
            return new SettingsOperations.RemoveSettingsByKey(settingsKey).operate();
        }
        return Boolean.FALSE;
    }

    /**
     * Retrieve the setting value from a key stored in the database via a
     * registered key value pair. If no key exists, the default value is saved
     * under the key.
     *
     * @param settingKey
     * @param defaultValue
     * @return boolean value of the key value, or the default value if the key
     * is null or empty, no key exists or the setting value is null.
     */
    public synchronized Boolean getBoolSettingsUnitByKey(String settingKey, Boolean defaultValue) {
        // A null or empty key returns the default and never reaches the database.
        if (settingKey == null || settingKey.equalsIgnoreCase("")) {
            return defaultValue;
        }
        Boolean isKeyUsed = new SettingsOperations.CheckIfKeyUsed(settingKey).operate();

        if (isKeyUsed.booleanValue()) {
            SettingsOperations.LoadSettingsByKeyOperation loadKey = new SettingsOperations.LoadSettingsByKeyOperation(settingKey);
            UserSettingsUnit unit = loadKey.operate();
            Boolean value = unit.getSettingsAsBool();
            if (value == null) {
                return defaultValue;
            }
            return value;
        } else {
            new SettingsOperations.SaveSettingsOperation(settingKey, defaultValue, UIContext.get().loadCurrentUser()).operate();
            return defaultValue;
        }
    }

    /**
     * Retrieve the setting value from a key stored in the database via a
     * registered key value pair, using the given entity manager. If no key
     * exists, the default value is saved under the key.
     *
     * @param em
     * @param settingKey
     * @param defaultValue
     * @return boolean value of the key value, or the default value if the key
     * is null or empty, no key exists or the setting value is null.
     */
    public synchronized Boolean getBoolSettingsUnitByKey(EntityManager em, String settingKey, Boolean defaultValue) throws Exception {
        if (settingKey == null || settingKey.equalsIgnoreCase("")) {
            return defaultValue;
        }
        Boolean isKeyUsed = new SettingsOperations.CheckIfKeyUsed(settingKey).performBusiness(em);

        if (isKeyUsed.booleanValue()) {
            SettingsOperations.LoadSettingsByKeyOperation loadKey = new SettingsOperations.LoadSettingsByKeyOperation(settingKey);
            UserSettingsUnit unit = loadKey.performBusiness(em);
            // This is the same flow as the two argument form, with every read and the save going
            // through em.
            Boolean value = unit.getSettingsAsBool();
            if (value == null) {
                return defaultValue;
            }
            return value;
        } else {
            new SettingsOperations.SaveSettingsOperation(settingKey, defaultValue, UIContext.get().loadCurrentUser()).performBusiness(em);
            return defaultValue;
        }
    }

    /**
     * Retrieve the setting value from a key stored in the database via a
     * registered key value pair.
     *
     * @param settingKey
     * @return date value of the key value. If no key exists, it will return
     * NULL.
     */
    public synchronized Date getDateSettingsUnitByKey(String settingKey) {
        Boolean isKeyUsed = new SettingsOperations.CheckIfKeyUsed(settingKey).operate();

        if (isKeyUsed.booleanValue()) {
            SettingsOperations.LoadSettingsByKeyOperation loadKey = new SettingsOperations.LoadSettingsByKeyOperation(settingKey);
            UserSettingsUnit unit = loadKey.operate();
            return unit.getSettingsAsDate();
        }
        return null;
    }

    /**
     * Retrieve the setting value from a key stored in the database via a
     * registered key value pair. If no key exists, the default value is saved
     * under the key.
     *
     * @param settingKey
     * @param defaultValue
     * @return date value of the key value, or the default value if no key
     * exists or the setting value is null.
     */
    public synchronized Date getDateSettingsUnitByKey(String settingKey, Date defaultValue) {
        // Unlike the Long, Integer, Double and Boolean forms with defaults, this one has no empty
        // key guard.
        Boolean isKeyUsed = new SettingsOperations.CheckIfKeyUsed(settingKey).operate();

        if (isKeyUsed.booleanValue()) {
            SettingsOperations.LoadSettingsByKeyOperation loadKey = new SettingsOperations.LoadSettingsByKeyOperation(settingKey);
            UserSettingsUnit unit = loadKey.operate();
            // A null conversion result gives back the default and leaves the stored unit
            // unchanged.
            Date value = unit.getSettingsAsDate();
            if (value == null) {
                return defaultValue;
            }
            return value;
        } else {
            new SettingsOperations.SaveSettingsOperation(settingKey, defaultValue, UIContext.get().loadCurrentUser()).operate();
            return defaultValue;
        }
    }

    /**
     * Retrieve any object setting value from a key stored in the database via a
     * registered key value pair.
     *
     * @param settingKey
     * @return Object value match of the key value. It should be cast back to
     * the UI type. If no key exists, it will return NULL.
     */
    public synchronized Object getObjSettingsUnitByKey(String settingKey) {
        Boolean isKeyUsed = new SettingsOperations.CheckIfKeyUsed(settingKey).operate();

        if (isKeyUsed.booleanValue()) {
            SettingsOperations.LoadSettingsByKeyOperation loadKey = new SettingsOperations.LoadSettingsByKeyOperation(settingKey);
            UserSettingsUnit unit = loadKey.operate();
            return unit.getSettingsAsObject();
        }
        return null;
    }

    /**
     * Retrieve any object setting value from a key stored in the database via a
     * registered key value pair. If no key exists, the default value is saved
     * under the key.
     *
     * @param settingKey
     * @param defaultValue
     * @return Object value match of the key value. It should be cast back to
     * the UI type. If no key exists or the setting value is null, the default
     * value will be returned.
     */
    public synchronized Object getObjSettingsUnitByKey(String settingKey, Object defaultValue) {
        // There is no empty key guard here either.
        Boolean isKeyUsed = new SettingsOperations.CheckIfKeyUsed(settingKey).operate();

        if (isKeyUsed.booleanValue()) {
            SettingsOperations.LoadSettingsByKeyOperation loadKey = new SettingsOperations.LoadSettingsByKeyOperation(settingKey);
            UserSettingsUnit unit = loadKey.operate();
            Object value = unit.getSettingsAsObject();
            if (value == null) {
                return defaultValue;
            }
            return value;
        } else {
            // The default is saved with the object flag set, matching saveSettingsObjectUnit, so a
            // later read without a default gets it back through getSettingsAsObject.
            new SettingsOperations.SaveSettingsOperation(settingKey, defaultValue, UIContext.get().loadCurrentUser(), true).operate();
            return defaultValue;
        }
    }

    /**
     * Inventory settings for the application,
     *
     * @return inventory settings class
     */
    public static InventorySettings getInvSetting() {
        // Each call builds a new settings object. Nothing is cached here.
        return new InventorySettings();
    }

    /**
     * Sales settings for the application,
     *
     * @return sales settings class
     */
    public static SalesSettings loadSalesSettings() {
        // This also returns a new instance per call.
        return new SalesSettings();
    }    
    /**
     * Hardware Settings for the application
     *
     * @return hardware settings class
     */
    public static HardwareSettings getHardwareSetting() {
        return new HardwareSettings();
    }

    /**
     * Settings for application generic interface elements
     *
     * @return ui settings class
     */
    public static UISettings getUISetting() {
        return new UISettings();
    }

    /**
     * Settings for the application to send alerts
     *
     * @return notification settings class
     */
    public static NotificationSettings getAlertSetting() {
        return new NotificationSettings();
    }
}

/*
 * Reads, writes and removes keyed settings by wrapping each request in a settings operation object
 * and running it against the bridge settings from the UI context, or against a caller-supplied
 * EntityManager in the two overloads that take one. Writers reject a null or empty key and tag
 * each saved value with the context's current user. Readers first ask CheckIfKeyUsed and load the
 * unit only when the key is reported as used. Each overload that takes a default stores that
 * default when the key is unused, so the first read of a missing key creates it. Every method is
 * synchronized on the registry, so the check, load and save steps of one call never interleave
 * with another call on the same instance.
 */
package com.daldevex.harmony;

import com.daldevex.salespoint.entities.UserSettingsUnit;
import com.daldevex.salespoint.settings.SettingsOperations.CheckIfKeyUsed;
import com.daldevex.salespoint.settings.SettingsOperations.LoadSettingsByKeyOperation;
import com.daldevex.salespoint.settings.SettingsOperations.RemoveSettingsByKey;
import com.daldevex.salespoint.settings.SettingsOperations.SaveSettingsOperation;

import java.util.Date;

import javax.persistence.EntityManager;

public class DomainSettingsRegistry {

    /**
     * Supplies both the current user attached to every save and the bridge settings that all
     * non-EntityManager operations run against.
     */
    private final UIContext domainCtx;

    public DomainSettingsRegistry(UIContext domainCtx) {
        this.domainCtx = domainCtx;
    }

    /**
     * A null or empty key returns false before any operation is built; equalsIgnoreCase only
     * rejects the empty string, so a whitespace-only key such as " " still goes through. Otherwise
     * the result is whatever the save operation reports.
     */
    public synchronized boolean saveSettingsUnit(String key, String value) {
        if ((key == null || key.equalsIgnoreCase(""))) {
            return false;
        }
        final SaveSettingsOperation saveKey = new SaveSettingsOperation(key, value, domainCtx.loadCurrentUser());
        return saveKey.operate(domainCtx.getBridgeSettings());
    }

    /**
     * Same guard and save path as the String overload; the boxed type of the value picks which
     * SaveSettingsOperation constructor is called.
     */
    public synchronized boolean saveSettingsUnit(String key, Boolean value) {
        if ((key == null || key.equalsIgnoreCase(""))) {
            return false;
        }
        final SaveSettingsOperation saveKey = new SaveSettingsOperation(key, value, domainCtx.loadCurrentUser());
        return saveKey.operate(domainCtx.getBridgeSettings());
    }

    public synchronized boolean saveSettingsUnit(String key, Integer value) {
        if ((key == null || key.equalsIgnoreCase(""))) {
            return false;
        }
        final SaveSettingsOperation saveKey = new SaveSettingsOperation(key, value, domainCtx.loadCurrentUser());
        return saveKey.operate(domainCtx.getBridgeSettings());
    }

    /**
     * Long values follow the same guard and save path, differing only in the constructor overload
     * chosen.
     */
    public synchronized boolean saveSettingsUnit(String key, Long value) {
        if ((key == null || key.equalsIgnoreCase(""))) {
            return false;
        }
        final SaveSettingsOperation saveKey = new SaveSettingsOperation(key, value, domainCtx.loadCurrentUser());
        return saveKey.operate(domainCtx.getBridgeSettings());
    }

    public synchronized boolean saveSettingsUnit(String key, Double value) {
        if ((key == null || key.equalsIgnoreCase(""))) {
            return false;
        }
        final SaveSettingsOperation saveKey = new SaveSettingsOperation(key, value, domainCtx.loadCurrentUser());
        return saveKey.operate(domainCtx.getBridgeSettings());
    }

    /**
     * Given its own name rather than another saveSettingsUnit overload, but the Date value goes
     * through the same guard and save path.
     */
    public synchronized boolean saveSettingsDateUnit(String key, Date value) {
        if ((key == null || key.equalsIgnoreCase(""))) {
            return false;
        }
        final SaveSettingsOperation saveKey = new SaveSettingsOperation(key, value, domainCtx.loadCurrentUser());
        return saveKey.operate(domainCtx.getBridgeSettings());
    }

    /**
     * The trailing true is passed only here and in the object default-value save below, selecting
     * a different SaveSettingsOperation constructor from the typed overloads.
     */
    public synchronized boolean saveSettingsObjectUnit(String key, Object value) {
        if ((key == null || key.equalsIgnoreCase(""))) {
            return false;
        }
        final SaveSettingsOperation saveKey = new SaveSettingsOperation(key, value, domainCtx.loadCurrentUser(), true);
        return saveKey.operate(domainCtx.getBridgeSettings());
    }

    /**
     * There is no empty-key guard here, so the key goes straight to CheckIfKeyUsed. An unused key
     * returns null; a used key returns the stored string, which may itself be null, so null alone
     * does not tell the two cases apart.
     */
    public synchronized String getSettingsUnitByKey(String settingKey) {
        if (new CheckIfKeyUsed(settingKey).operate(domainCtx.getBridgeSettings())) {
            final LoadSettingsByKeyOperation loadKey = new LoadSettingsByKeyOperation(settingKey);
            return loadKey.operate(domainCtx.getBridgeSettings()).getSettingsValue();
        } else {
            return null;
        }
    }

    /**
     * Example: for an unused key "theme" with default "dark", the else branch saves "dark" for the
     * current user and returns it, so the next call finds the key and returns the stored value. A
     * used key whose stored value is null also yields the default, but nothing is rewritten.
     */
    public synchronized String getSettingsUnitByKey(String settingKey, String defaultValue) {
        if (new CheckIfKeyUsed(settingKey).operate(domainCtx.getBridgeSettings())) {
            final LoadSettingsByKeyOperation loadKey = new LoadSettingsByKeyOperation(settingKey);
            final String value = loadKey.operate(domainCtx.getBridgeSettings()).getSettingsValue();
            if (value == null) {
                return defaultValue;
            } else {
                return value;
            }
        } else {
            // The save result is discarded; the default is returned even if storing it fails.
            new SaveSettingsOperation(settingKey, defaultValue, domainCtx.loadCurrentUser()).operate(domainCtx.getBridgeSettings());
            return defaultValue;
        }
    }

    /**
     * Returns the unit's last-change time, not a date parsed from the stored value;
     * getDateSettingsUnitByKey is the reader that converts the value itself.
     */
    public synchronized Date getSettingsDateByKey(String settingKey) {
        if (new CheckIfKeyUsed(settingKey).operate(domainCtx.getBridgeSettings())) {
            final LoadSettingsByKeyOperation loadKey = new LoadSettingsByKeyOperation(settingKey);
            final UserSettingsUnit unit = loadKey.operate(domainCtx.getBridgeSettings());
            if (unit == null) {
                return null;
            } else {
                return unit.getLastChangeTime();
            }
        } else {
            return null;
        }
    }

    /**
     * The conversion to Long is done by the loaded unit; an unused key gives null.
     */
    public synchronized Long getLongSettingsUnitByKey(String settingKey) {
        if (new CheckIfKeyUsed(settingKey).operate(domainCtx.getBridgeSettings())) {
            final LoadSettingsByKeyOperation loadKey = new LoadSettingsByKeyOperation(settingKey);
            return loadKey.operate(domainCtx.getBridgeSettings()).getSettingsAsLong();
        } else {
            return null;
        }
    }

    /**
     * A null or empty key returns the default without checking, loading or saving anything, which
     * differs from getSettingsUnitByKey(String, String), where such a key reaches the check and
     * possibly the save.
     */
    public synchronized Long getLongSettingsUnitByKey(String settingKey, Long defaultValue) {
        if ((settingKey == null || settingKey.equalsIgnoreCase(""))) {
            return defaultValue;
        }
        if (new CheckIfKeyUsed(settingKey).operate(domainCtx.getBridgeSettings())) {
            final LoadSettingsByKeyOperation loadKey = new LoadSettingsByKeyOperation(settingKey);
            final Long value = loadKey.operate(domainCtx.getBridgeSettings()).getSettingsAsLong();
            if (value == null) {
                return defaultValue;
            } else {
                return value;
            }
        } else {
            new SaveSettingsOperation(settingKey, defaultValue, domainCtx.loadCurrentUser()).operate(domainCtx.getBridgeSettings());
            return defaultValue;
        }
    }

    /**
     * Same flow as the Long default overload: guard the key, check, load, fall back to the default
     * when the conversion gives null, or store and return the default for an unused key.
     */
    public synchronized Double getDoubleSettingsUnitByKey(String settingKey, Double defaultValue) {
        if ((settingKey == null || settingKey.equalsIgnoreCase(""))) {
            return defaultValue;
        }
        if (new CheckIfKeyUsed(settingKey).operate(domainCtx.getBridgeSettings())) {
            final LoadSettingsByKeyOperation loadKey = new LoadSettingsByKeyOperation(settingKey);
            final Double value = loadKey.operate(domainCtx.getBridgeSettings()).getSettingsAsDouble();
            if (value == null) {
                return defaultValue;
            } else {
                return value;
            }
        } else {
            new SaveSettingsOperation(settingKey, defaultValue, domainCtx.loadCurrentUser()).operate(domainCtx.getBridgeSettings());
            return defaultValue;
        }
    }

    /**
     * Conversion to Integer is done by the loaded unit; an unused key gives null.
     */
    public synchronized Integer getIntSettingsUnitByKey(String settingKey) {
        if (new CheckIfKeyUsed(settingKey).operate(domainCtx.getBridgeSettings())) {
            final LoadSettingsByKeyOperation loadKey = new LoadSettingsByKeyOperation(settingKey);
            return loadKey.operate(domainCtx.getBridgeSettings()).getSettingsAsInteger();
        } else {
            return null;
        }
    }

    public synchronized Integer getIntSettingsUnitByKey(String settingKey, Integer defaultValue) {
        if ((settingKey == null || settingKey.equalsIgnoreCase(""))) {
            return defaultValue;
        }
        if (new CheckIfKeyUsed(settingKey).operate(domainCtx.getBridgeSettings())) {
            final LoadSettingsByKeyOperation loadKey = new LoadSettingsByKeyOperation(settingKey);
            final Integer value = loadKey.operate(domainCtx.getBridgeSettings()).getSettingsAsInteger();
            if (value == null) {
                return defaultValue;
            } else {
                return value;
            }
        } else {
            new SaveSettingsOperation(settingKey, defaultValue, domainCtx.loadCurrentUser()).operate(domainCtx.getBridgeSettings());
            return defaultValue;
        }
    }

    /**
     * Runs the same steps through performBusiness on the given EntityManager instead of operate on
     * the bridge settings, so the check, load and any save all use the caller's persistence
     * context. The current user still comes from the UI context, and exceptions from
     * performBusiness propagate to the caller.
     */
    public synchronized Integer getIntSettingsUnitByKey(EntityManager em, String settingKey, Integer defaultValue) throws Exception {
        if ((settingKey == null || settingKey.equalsIgnoreCase(""))) {
            return defaultValue;
        }
        if (new CheckIfKeyUsed(settingKey).performBusiness(em)) {
            final LoadSettingsByKeyOperation loadKey = new LoadSettingsByKeyOperation(settingKey);
            final Integer value = loadKey.performBusiness(em).getSettingsAsInteger();
            if (value == null) {
                return defaultValue;
            } else {
                return value;
            }
        } else {
            new SaveSettingsOperation(settingKey, defaultValue, domainCtx.loadCurrentUser()).performBusiness(em);
            return defaultValue;
        }
    }

    /**
     * An unused key reads as FALSE rather than null, unlike the other readers that take no
     * default.
     */
    public synchronized Boolean getBoolSettingsUnitByKey(String settingKey) {
        if (new CheckIfKeyUsed(settingKey).operate(domainCtx.getBridgeSettings())) {
            final LoadSettingsByKeyOperation loadKey = new LoadSettingsByKeyOperation(settingKey);
            return loadKey.operate(domainCtx.getBridgeSettings()).getSettingsAsBool();
        } else {
            return Boolean.FALSE;
        }
    }

    /**
     * The removal is issued only for a used key; an unused key returns FALSE without calling
     * RemoveSettingsByKey.
     */
    public synchronized Boolean removeSettingsByKey(String settingsKey) {
        if (new CheckIfKeyUsed(settingsKey).operate(domainCtx.getBridgeSettings())) {
            return new RemoveSettingsByKey(settingsKey).operate(domainCtx.getBridgeSettings());
        } else {
            return Boolean.FALSE;
        }
    }

    /**
     * Boolean counterpart of the Integer default overload: empty-key guard, null conversion falls
     * back to the default, and an unused key stores the default.
     */
    public synchronized Boolean getBoolSettingsUnitByKey(String settingKey, Boolean defaultValue) {
        if ((settingKey == null || settingKey.equalsIgnoreCase(""))) {
            return defaultValue;
        }
        if (new CheckIfKeyUsed(settingKey).operate(domainCtx.getBridgeSettings())) {
            final LoadSettingsByKeyOperation loadKey = new LoadSettingsByKeyOperation(settingKey);
            final Boolean value = loadKey.operate(domainCtx.getBridgeSettings()).getSettingsAsBool();
            if (value == null) {
                return defaultValue;
            } else {
                return value;
            }
        } else {
            new SaveSettingsOperation(settingKey, defaultValue, domainCtx.loadCurrentUser()).operate(domainCtx.getBridgeSettings());
            return defaultValue;
        }
    }

    /**
     * Boolean counterpart of the EntityManager Integer overload, with the same key guard and the
     * same store-on-miss step run through performBusiness.
     */
    public synchronized Boolean getBoolSettingsUnitByKey(EntityManager em, String settingKey, Boolean defaultValue) throws Exception {
        if ((settingKey == null || settingKey.equalsIgnoreCase(""))) {
            return defaultValue;
        }
        if (new CheckIfKeyUsed(settingKey).performBusiness(em)) {
            final LoadSettingsByKeyOperation loadKey = new LoadSettingsByKeyOperation(settingKey);
            final Boolean value = loadKey.performBusiness(em).getSettingsAsBool();
            if (value == null) {
                return defaultValue;
            } else {
                return value;
            }
        } else {
            new SaveSettingsOperation(settingKey, defaultValue, domainCtx.loadCurrentUser()).performBusiness(em);
            return defaultValue;
        }
    }

    /**
     * The stored value is converted by getSettingsAsDate, unlike getSettingsDateByKey, which
     * returns the change time.
     */
    public synchronized Date getDateSettingsUnitByKey(String settingKey) {
        if (new CheckIfKeyUsed(settingKey).operate(domainCtx.getBridgeSettings())) {
            final LoadSettingsByKeyOperation loadKey = new LoadSettingsByKeyOperation(settingKey);
            return loadKey.operate(domainCtx.getBridgeSettings()).getSettingsAsDate();
        } else {
            return null;
        }
    }

    /**
     * No key guard, so unlike the Long, Double, Integer and Boolean default overloads, a null or
     * empty key reaches CheckIfKeyUsed and, if unused, the save.
     */
    public synchronized Date getDateSettingsUnitByKey(String settingKey, Date defaultValue) {
        if (new CheckIfKeyUsed(settingKey).operate(domainCtx.getBridgeSettings())) {
            final LoadSettingsByKeyOperation loadKey = new LoadSettingsByKeyOperation(settingKey);
            final Date value = loadKey.operate(domainCtx.getBridgeSettings()).getSettingsAsDate();
            if (value == null) {
                return defaultValue;
            } else {
                return value;
            }
        } else {
            new SaveSettingsOperation(settingKey, defaultValue, domainCtx.loadCurrentUser()).operate(domainCtx.getBridgeSettings());
            return defaultValue;
        }
    }

    /**
     * Returns the stored value as converted by getSettingsAsObject; an unused key gives null.
     */
    public synchronized Object getObjSettingsUnitByKey(String settingKey) {
        if (new CheckIfKeyUsed(settingKey).operate(domainCtx.getBridgeSettings())) {
            final LoadSettingsByKeyOperation loadKey = new LoadSettingsByKeyOperation(settingKey);
            return loadKey.operate(domainCtx.getBridgeSettings()).getSettingsAsObject();
        } else {
            return null;
        }
    }

    public synchronized Object getObjSettingsUnitByKey(String settingKey, Object defaultValue) {
        if (new CheckIfKeyUsed(settingKey).operate(domainCtx.getBridgeSettings())) {
            final LoadSettingsByKeyOperation loadKey = new LoadSettingsByKeyOperation(settingKey);
            final Object value = loadKey.operate(domainCtx.getBridgeSettings()).getSettingsAsObject();
            if (value == null) {
                return defaultValue;
            } else {
                return value;
            }
        } else {
            // Saved with the same trailing true as saveSettingsObjectUnit, rather than through the
            // plain constructor used by the other default overloads.
            new SaveSettingsOperation(settingKey, defaultValue, domainCtx.loadCurrentUser(), true).operate(domainCtx.getBridgeSettings());
            return defaultValue;
        }

    }

}

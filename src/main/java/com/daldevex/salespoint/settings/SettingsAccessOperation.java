/*
 * Gives one user's code a typed, synchronized front over the key-value settings table. Saves hand
 * a key and a typed value to SaveSettingsOperation. Reads first ask CheckIfKeyUsed whether the key
 * exists, then run LoadSettingsByKeyOperation and pick the matching typed getter of the loaded
 * unit. Getters that take a default also seed it: a missing key is written with the default
 * through the same save path, so later reads find it. Every public method is synchronized on this
 * instance, and the user given to the constructor is passed to each write, while reads ignore it.
 */
package com.daldevex.salespoint.settings;

import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.entities.UserSettingsUnit;
import com.daldevex.salespoint.settings.SettingsOperations.CheckIfKeyUsed;
import com.daldevex.salespoint.settings.SettingsOperations.LoadSettingsByKeyOperation;
import com.daldevex.salespoint.settings.SettingsOperations.RemoveSettingsByKey;
import com.daldevex.salespoint.settings.SettingsOperations.SaveSettingsOperation;

import java.util.Date;

import javax.persistence.EntityManager;

public class SettingsAccessOperation {

	/**
	 * User handed to every save made through this instance; when it is null, SaveSettingsOperation
	 * falls back to the admin user it loads itself.
	 */
	private final UserKeys user;

	public SettingsAccessOperation(UserKeys user) {
		this.user = user;
	}

	/**
	 * A null or empty key is rejected before any database work and reported as false; otherwise
	 * the save operation's result is returned. The typed overloads below differ only in which
	 * value field of the save operation is filled.
	 */
	public synchronized boolean saveSettingsUnit(String key, String value) {
		if (key == null || key.equalsIgnoreCase(""))
			return false;
		SaveSettingsOperation saveKey = new SaveSettingsOperation(key, value,
				user);
		return saveKey.operate();
	}

	public synchronized boolean saveSettingsUnit(String key, Boolean value) {
		if (key == null || key.equalsIgnoreCase(""))
			return false;
		SaveSettingsOperation saveKey = new SaveSettingsOperation(key, value,
				user);
		return saveKey.operate();
	}

	public synchronized boolean saveSettingsUnit(String key, Integer value) {
		if (key == null || key.equalsIgnoreCase(""))
			return false;
		SaveSettingsOperation saveKey = new SaveSettingsOperation(key, value,
				user);
		return saveKey.operate();
	}

	public synchronized boolean saveSettingsUnit(String key, Long value) {
		if (key == null || key.equalsIgnoreCase(""))
			return false;
		SaveSettingsOperation saveKey = new SaveSettingsOperation(key, value,
				user);
		return saveKey.operate();
	}

	public synchronized boolean saveSettingsUnit(String key, Double value) {
		if (key == null || key.equalsIgnoreCase(""))
			return false;
		SaveSettingsOperation saveKey = new SaveSettingsOperation(key, value,
				user);
		return saveKey.operate();
	}

	/**
	 * The date goes to the date column; the save also stamps its own last-change time separately
	 * from this value.
	 */
	public synchronized boolean saveSettingsDateUnit(String key, Date value) {
		if (key == null || key.equalsIgnoreCase(""))
			return false;
		SaveSettingsOperation saveKey = new SaveSettingsOperation(key, value,
				user);
		return saveKey.operate();
	}

	/**
	 * Uses the four-argument save constructor, so the value lands in the object column instead of
	 * matching one of the typed overloads.
	 */
	public synchronized boolean saveSettingsObjectUnit(String key, Object value) {
		if (key == null || key.equalsIgnoreCase(""))
			return false;
		SaveSettingsOperation saveKey = new SaveSettingsOperation(key, value,
				user, true);
		return saveKey.operate();
	}

	/**
	 * Returns null for an unknown key. The existence check guards the load, whose single-result
	 * query has no row to return for such a key and whose result is dereferenced directly.
	 */
	public synchronized String getSettingsUnitByKey(String settingKey) {
		if (new CheckIfKeyUsed(settingKey).operate()) {

			LoadSettingsByKeyOperation loadKey = new LoadSettingsByKeyOperation(
					settingKey);
			return loadKey.operate().getSettingsValue();

		} else {
			return null;
		}
	}

	/**
	 * Example: the first call with key "a" and default "x" finds no row, saves "x" under "a" and
	 * returns "x"; a later call reads the stored string. A row whose string column is null, such
	 * as one saved through a typed overload, yields the default with no write.
	 */
	public synchronized String getSettingsUnitByKey(String settingKey,
			String defaultValue) {
		if (new CheckIfKeyUsed(settingKey).operate()) {
			LoadSettingsByKeyOperation loadKey = new LoadSettingsByKeyOperation(
					settingKey);
			String obj = loadKey.operate()
					.getSettingsValue();
			if (obj == null)
				return defaultValue;
			else
				return obj;
		} else {
			new SaveSettingsOperation(settingKey, defaultValue, user).operate();
		}
		return defaultValue;
	}

	/**
	 * Returns when the setting was last saved, not a stored date value; getDateSettingsUnitByKey
	 * is the one that reads the date column.
	 */
	public synchronized Date getSettingsDateByKey(String settingKey) {
		if (new CheckIfKeyUsed(settingKey).operate()) {
			LoadSettingsByKeyOperation loadKey = new LoadSettingsByKeyOperation(
					settingKey);
			UserSettingsUnit obj = loadKey.operate();
			if (obj == null)
				return null;
			else
				return obj.getLastChangeTime();
		} else {
			return null;
		}
	}

	public synchronized Long getLongSettingsUnitByKey(String settingKey) {
		if (new CheckIfKeyUsed(settingKey).operate()) {

			LoadSettingsByKeyOperation loadKey = new LoadSettingsByKeyOperation(
					settingKey);
			return loadKey.operate().getSettingsAsLong();

		} else {
			return null;
		}
	}

	public synchronized Long getLongSettingsUnitByKey(String settingKey,
			Long defaultValue) {
		// A null or empty key returns the default without touching the database, so nothing is
		// ever seeded under an empty key.
		if (settingKey == null || settingKey.equalsIgnoreCase(""))
			return defaultValue;
		if (new CheckIfKeyUsed(settingKey).operate()) {

			LoadSettingsByKeyOperation loadKey = new LoadSettingsByKeyOperation(
					settingKey);
			Long obj = loadKey.operate()
					.getSettingsAsLong();
			if (obj == null)
				return defaultValue;
			else
				return obj;
		} else {
			new SaveSettingsOperation(settingKey, defaultValue, user).operate();
		}
		return defaultValue;
	}

	public synchronized Double getDoubleSettingsUnitByKey(String settingKey,
			Double defaultValue) {
		if (settingKey == null || settingKey.equalsIgnoreCase(""))
			return defaultValue;
		if (new CheckIfKeyUsed(settingKey).operate()) {

			LoadSettingsByKeyOperation loadKey = new LoadSettingsByKeyOperation(
					settingKey);
			Double obj = loadKey.operate()
					.getSettingsAsDouble();
			if (obj == null)
				return defaultValue;
			else
				return obj;
		} else {
			new SaveSettingsOperation(settingKey, defaultValue, user).operate();
		}
		return defaultValue;
	}

	/**
	 * Reads the integer column of an existing row, or returns null for an unknown key.
	 */
	public synchronized Integer getIntSettingsUnitByKey(String settingKey) {
		if (new CheckIfKeyUsed(settingKey).operate()) {

			LoadSettingsByKeyOperation loadKey = new LoadSettingsByKeyOperation(
					settingKey);
			return loadKey.operate()
					.getSettingsAsInteger();

		} else {
			return null;
		}
	}

	public synchronized Integer getIntSettingsUnitByKey(String settingKey,
			Integer defaultValue) {
		if (settingKey == null || settingKey.equalsIgnoreCase(""))
			return defaultValue;
		if (new CheckIfKeyUsed(settingKey).operate()) {

			LoadSettingsByKeyOperation loadKey = new LoadSettingsByKeyOperation(
					settingKey);
			Integer obj = loadKey.operate()
					.getSettingsAsInteger();
			if (obj == null)
				return defaultValue;
			else
				return obj;
		} else {
			new SaveSettingsOperation(settingKey, defaultValue, user).operate();
		}
		return defaultValue;
	}

	/**
	 * Runs the check, the load and the seeding save directly on the caller's EntityManager through
	 * performBusiness, so all three share the caller's persistence context and their exceptions
	 * propagate out of this method.
	 */
	public synchronized Integer getIntSettingsUnitByKey(EntityManager em,
			String settingKey, Integer defaultValue) throws Exception {
		if (settingKey == null || settingKey.equalsIgnoreCase(""))
			return defaultValue;
		if ((new CheckIfKeyUsed(settingKey).performBusiness(em))) {

			LoadSettingsByKeyOperation loadKey = new LoadSettingsByKeyOperation(
					settingKey);
			Integer obj = loadKey.performBusiness(em).getSettingsAsInteger();
			if (obj == null)
				return defaultValue;
			else
				return obj;
		} else {
			new SaveSettingsOperation(settingKey, defaultValue, user)
					.performBusiness(em);
		}
		return defaultValue;
	}

	/**
	 * Unlike the other single-argument getters, an unknown key yields FALSE here rather than null.
	 */
	public synchronized Boolean getBoolSettingsUnitByKey(String settingKey) {
		if (new CheckIfKeyUsed(settingKey).operate()) {

			LoadSettingsByKeyOperation loadKey = new LoadSettingsByKeyOperation(
					settingKey);
			return loadKey.operate().getSettingsAsBool();

		} else {
			return Boolean.FALSE;
		}
	}

	/**
	 * Returns FALSE without deleting anything when the key is unknown; otherwise it returns what
	 * the removal operation reports.
	 */
	public synchronized Boolean removeSettingsByKey(String settingsKey) {
		if (new CheckIfKeyUsed(settingsKey).operate()) {
			return new RemoveSettingsByKey(settingsKey).operate();
		} else
			return Boolean.FALSE;
	}

	public synchronized Boolean getBoolSettingsUnitByKey(String settingKey,
			Boolean defaultValue) {
		if (settingKey == null || settingKey.equalsIgnoreCase(""))
			return defaultValue;
		if (new CheckIfKeyUsed(settingKey).operate()) {

			LoadSettingsByKeyOperation loadKey = new LoadSettingsByKeyOperation(
					settingKey);
			Boolean obj = loadKey.operate()
					.getSettingsAsBool();
			if (obj == null)
				return defaultValue;
			else
				return obj;
		} else {
			new SaveSettingsOperation(settingKey, defaultValue, user).operate();
		}
		return defaultValue;
	}

	/**
	 * Boolean counterpart of the EntityManager-based integer getter; a seeded default is written
	 * inside the caller's context.
	 */
	public synchronized Boolean getBoolSettingsUnitByKey(EntityManager em,
			String settingKey, Boolean defaultValue) throws Exception {
		if (settingKey == null || settingKey.equalsIgnoreCase(""))
			return defaultValue;
		if ((new CheckIfKeyUsed(settingKey).performBusiness(em))) {

			LoadSettingsByKeyOperation loadKey = new LoadSettingsByKeyOperation(
					settingKey);
			Boolean obj = loadKey.performBusiness(em).getSettingsAsBool();
			if (obj == null)
				return defaultValue;
			else
				return obj;
		} else {
			new SaveSettingsOperation(settingKey, defaultValue, user)
					.performBusiness(em);
		}
		return defaultValue;
	}

	public synchronized Date getDateSettingsUnitByKey(String settingKey) {
		if (new CheckIfKeyUsed(settingKey).operate()) {

			LoadSettingsByKeyOperation loadKey = new LoadSettingsByKeyOperation(
					settingKey);
			return loadKey.operate().getSettingsAsDate();

		} else {
			return null;
		}
	}

	/**
	 * Reads the stored date column; a missing key seeds the default date under this instance's
	 * user.
	 */
	public synchronized Date getDateSettingsUnitByKey(String settingKey,
			Date defaultValue) {
		if (new CheckIfKeyUsed(settingKey).operate()) {

			LoadSettingsByKeyOperation loadKey = new LoadSettingsByKeyOperation(
					settingKey);
			Date obj = loadKey.operate().getSettingsAsDate();
			if (obj == null)
				return defaultValue;
			else
				return obj;
		} else {
			new SaveSettingsOperation(settingKey, defaultValue, user).operate();
		}
		return defaultValue;
	}
	
	public synchronized Object getObjSettingsUnitByKey(String settingKey) {
		if (new CheckIfKeyUsed(settingKey).operate()) {

			LoadSettingsByKeyOperation loadKey = new LoadSettingsByKeyOperation(
					settingKey);
			return loadKey.operate().getSettingsAsObject();

		} else {
			return null;
		}
	}

	/**
	 * Seeds a missing key through the object-column constructor, so the default is stored the same
	 * way saveSettingsObjectUnit stores values.
	 */
	public synchronized Object getObjSettingsUnitByKey(String settingKey,
			Object defaultValue) {
		if (new CheckIfKeyUsed(settingKey).operate()) {

			LoadSettingsByKeyOperation loadKey = new LoadSettingsByKeyOperation(
					settingKey);
			Object obj = loadKey.operate().getSettingsAsObject();
			if (obj == null)
				return defaultValue;
			else
				return obj;
		} else {
			new SaveSettingsOperation(settingKey, defaultValue, user, true).operate();
		}
		return defaultValue;
	}
}

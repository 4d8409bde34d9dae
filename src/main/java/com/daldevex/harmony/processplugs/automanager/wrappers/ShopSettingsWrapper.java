/*
 * Holds one settings entry as a mutable, Serializable bean: a key and value, the staff member who
 * set it, a lock flag, and the store id, web id and change date that go with it. The constructor
 * fills those seven fields, and getters and setters expose them.
 */
package com.daldevex.harmony.processplugs.automanager.wrappers;

import java.io.Serializable;
import java.util.Date;

public class ShopSettingsWrapper implements Serializable  {
    
    private String settingsKey;
	private String settingsValue;
	private String staffId;
        private Boolean locked;
	//for upload to cloud
	private String storeId;
	private String webId;
	private Date lastChanged;
        private Boolean synchedOnline;
        private Date lastChangeTime;
        private Date lastUpdatedTime;
        private String shopId;

	/**
	 * Stores webId exactly as passed. Unlike the other wrappers here, this constructor does not
	 * build it from storeId, so the caller supplies the unique id.
	 */
	public ShopSettingsWrapper(String settingsKey, String settingsValue, String staffId, Boolean locked, String storeId, String webId, Date lastChanged) {
		this.settingsKey = settingsKey;
		this.settingsValue = settingsValue;
		this.staffId = staffId;
		this.locked = locked;
		this.storeId = storeId;
		this.webId = webId;
		this.lastChanged = lastChanged;
	}

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getWebId() {
		return webId;
	}

	public void setWebId(String webId) {
		this.webId = webId;
	}

	public Date getLastChanged() {
		return lastChanged;
	}

	public void setLastChanged(Date lastChanged) {
		this.lastChanged = lastChanged;
	}

	public Boolean getLocked() {
		return locked;
	}

	public void setLocked(Boolean locked) {
		this.locked = locked;
	}

	public String getSettingsKey() {
		return settingsKey;
	}

	public void setSettingsKey(String settingsKey) {
		this.settingsKey = settingsKey;
	}

	public String getSettingsValue() {
		return settingsValue;
	}

	public void setSettingsValue(String settingsValue) {
		this.settingsValue = settingsValue;
	}

	public String getStaffId() {
		return staffId;
	}

	public void setStaffId(String staffId) {
		this.staffId = staffId;
	}
}

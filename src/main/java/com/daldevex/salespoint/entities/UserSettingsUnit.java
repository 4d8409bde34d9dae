/*
 * Stores one user setting as a JPA entity, keyed by a unique settingsKey. Values up to 65535
 * characters are kept as text. A longer hex string is decoded into settingBinData, and the text
 * column then holds the marker "BINARY". getSettingsValue turns that binary data back into a
 * string, and every typed getter reads through it. Value setters mark the unit as not synced
 * online, and typed getters fall back to defaults when parsing fails.
 */
package com.daldevex.salespoint.entities;

import com.daldevex.data.operations.cloud.CloudEntity;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.hex.ObjectHexUtils;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.UniqueConstraint;

@Entity
@Table(uniqueConstraints = @UniqueConstraint(columnNames = "settingsKey"))
public class UserSettingsUnit implements Serializable, CloudEntity {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    @Column(unique = true)
    private String settingsKey;
    /**
     * The length matches the 65535-character limit in setSettingsValue. Longer values never reach
     * this column and go to settingBinData instead.
     */
    @Column(length = 65535, columnDefinition = "TEXT")
    private String settingsValue;
    /**
     * Filled only on the overflow path of setSettingsValue. It is read back only while
     * settingsValue holds the "BINARY" marker.
     */
    @Lob
    private byte[] settingBinData;
    @OneToOne
    private UserKeys changedLastBy;
    //In case you need to copy this unit to the cloud and keep track of its ID, store the online Id here
    private String webId;
    /**
     * Every path that stores a value sets this to false, including the typed setters. A setter
     * call that stores nothing leaves it unchanged.
     */
    private Boolean synchedOnline;
    private Boolean locked;
    @Temporal(TemporalType.TIMESTAMP)
    private Date lastChangeTime;
    @Temporal(TemporalType.TIMESTAMP)
    private Date lastUpdatedTime;
    private String shopId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public int hashCode() {
        // The hash depends only on id, so every unsaved unit hashes to 0.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof UserSettingsUnit)) {
            return false;
        }
        UserSettingsUnit other = (UserSettingsUnit) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.daldevex.salespoint.entities.UserSettingsUnit[ id=" + id + " ]";
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    /**
     * @return the settingsKey
     */
    public String getSettingsKey() {
        return settingsKey;
    }

    public Date getLastUpdatedTime() {
        return lastUpdatedTime;
    }

    public void setLastUpdatedTime(Date lastUpdatedTime) {
        this.lastUpdatedTime = lastUpdatedTime;
    }

    public String getWebId() {
        return webId;
    }

    public void setWebId(String webId) {
        this.webId = webId;
    }

    /**
     * @param settingsKey the settingsKey to set
     */
    public void setSettingsKey(String settingsKey) {
        this.settingsKey = settingsKey;
    }

    /**
     * @return the lastChangeTime
     */
    public Date getLastChangeTime() {
        return lastChangeTime;
    }

    public Boolean getSynchedOnline() {
        return synchedOnline;
    }

    public void setSynchedOnline(Boolean synchedOnline) {
        this.synchedOnline = synchedOnline;
    }

    /**
     * @param lastChangeTime the lastChangeTime to set
     */
    public void setLastChangeTime(Date lastChangeTime) {
        this.lastChangeTime = lastChangeTime;
    }

    /**
     * @return the locked
     */
    public Boolean getLocked() {
        // A locked value that was never set counts as unlocked.
        if (locked == null) {
            return false;
        }
        return locked;
    }

    /**
     * @param locked the locked to set
     */
    public void setLocked(Boolean locked) {
        this.locked = locked;
    }

    /**
     * @return the settingsValue
     */
    public String getSettingsValue() {
        // The marker is matched ignoring case. If the marker is present but no bytes are stored,
        // the literal marker string is returned.
        if (settingsValue != null && settingsValue.equalsIgnoreCase("BINARY")) {
            if (getSettingBinData() != null) {
                return ObjectHexUtils.binHexaData(getSettingBinData());
            }
        }
        return settingsValue;
    }

    /**
     * @return the changedLastBy
     */
    public UserKeys getChangedLastBy() {
        return changedLastBy;
    }

    /**
     * @param changedLastBy the changedLastBy to set
     */
    public void setChangedLastBy(UserKeys changedLastBy) {
        this.changedLastBy = changedLastBy;
    }

    /**
     * @param settingsValue the settingsValue to set
     */
    public void setSettingsValue(String settingsValue) {
        // A null value is ignored, so the previous value stays in place.
        if (settingsValue == null) return;
        if (settingsValue.length() > 65535) {
            // If decoding returns null, nothing is stored and the method returns. Neither the old
            // value nor synchedOnline changes.
            byte[] binData = ObjectHexUtils.decodeHexToBin(settingsValue);
            if (binData != null) {
                synchedOnline = false;
                setSettingBinData(binData);
                this.settingsValue = "BINARY"; // Set to BINARY as the value as a flag saying the data is in binary form...
            }
            return;
        }
        synchedOnline = false;
        // A short value replaces the marker but does not clear settingBinData. The old bytes stay
        // stored but are no longer returned, because the marker check fails.
        this.settingsValue = settingsValue;
    }

    public void setSettingsValueAsBool(Boolean value) {
        if (value == null) return;
        synchedOnline = false;
        // The typed setters write the field directly and skip the length check in
        // setSettingsValue, so true is stored as "true".
        settingsValue = "" + value;
    }

    public Boolean getSettingsAsBool() {
        try {
            // Boolean.parseBoolean does not throw. It returns true only for "true" in any case, so
            // null or "yes" gives false.
            return Boolean.parseBoolean(getSettingsValue());
        } catch (Exception ex) {
            return false;
        }
    }

    public void setSettingsValueAsLong(Long value) {
        if (value == null) return;
        synchedOnline = false;
        settingsValue = "" + value;
    }

    public void setSettingsValueAsDouble(Double value) {
        if (value == null) return;
        synchedOnline = false;
        settingsValue = "" + value;
    }

    public Long getSettingsAsLong() {
        try {
            // Long.parseLong throws NumberFormatException for both null and "12.5", so both give
            // 0L.
            return Long.parseLong(getSettingsValue());
        } catch (NumberFormatException ex) {
            return 0L;
        }
    }

    public Double getSettingsAsDouble() {
        try {
            // Double.parseDouble throws NullPointerException on null, which is why it is also
            // caught here. For example, "12.5" gives 12.5, and a missing value gives 0.0.
            return Double.parseDouble(getSettingsValue());
        } catch (NumberFormatException | NullPointerException ex) {
            return 0.0;
        }
    }

    public Float getSettingsAsFloat() {
        try {
            return Float.parseFloat(getSettingsValue());
        } catch (NumberFormatException | NullPointerException ex) {
            return 0.0f;
        }
    }

    public Integer getSettingsAsInteger() {
        try {
            // Integer.parseInt reports null as a NumberFormatException, so a missing value gives
            // 0.
            return Integer.parseInt(getSettingsValue());
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    public Integer getSettingsAsInteger(int def) {
        try {
            // The caller's default is returned both for a missing value and for text that is not a
            // whole number. For example, "abc" with def 5 gives 5.
            return Integer.parseInt(getSettingsValue());
        } catch (NumberFormatException ex) {
            return def;
        }
    }

    /**
     * @return the settingBinData
     */
    public byte[] getSettingBinData() {
        return settingBinData;
    }

    /**
     * @param settingBinData the settingBinData to set
     */
    public void setSettingBinData(byte[] settingBinData) {
        this.settingBinData = settingBinData;
    }

    public void setSettingsValueAsInt(Integer value) {
        if (value == null) return;
        synchedOnline = false;
        settingsValue = "" + value;
    }

    public Date getSettingsAsDate() {
        // Parsing is done by CommonDateUtils and mirrors the format written by
        // setSettingsValueAsDate.
        return CommonDateUtils.parseDateTime(getSettingsValue());
    }

    public void setSettingsValueAsDate(Date value) {
        if (value == null) return;
        synchedOnline = false;
        settingsValue = CommonDateUtils.formatDateTime(value);
    }

    public void setSettingsValueAsObject(Object value) {
        if (value == null) return;
        synchedOnline = false;
        // The serialized form goes through setSettingsValue, so a result longer than 65535
        // characters takes the binary path. getSettingsAsObject reverses the conversion through
        // the same utility.
        setSettingsValue(ObjectHexUtils.convertObjectToString(value));
    }

    public Object getSettingsAsObject() {
        return ObjectHexUtils.convertStringToObject(getSettingsValue());
    }

}

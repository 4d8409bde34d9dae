/*
 * A JPA entity holding one shop's profile, contact details, licensing figures, web credentials and
 * save flags, with a one-to-one link to a SalesStore and the inverse side of a one-to-many to
 * UserKeys. Identity rests only on the generated id, which both equals and hashCode read. Several
 * getters return a default for a null field (empty string, FALSE, zero or 50000), so callers get a
 * value even when the column was never filled. The setters store what they are given.
 */
package com.daldevex.salespoint.entities;

import com.daldevex.data.utils.money.Money;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.UniqueConstraint;

/**
 * The unique constraint on licenseId lets the table hold at most one row per license value, so
 * persisting a second ShopInfo with a licenseId already stored fails at the database.
 */
@Entity
@Table(uniqueConstraints =
@UniqueConstraint(columnNames = {"licenseId"}))
public class ShopInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    // AUTO leaves the choice of id generation to the persistence provider, and the id stays null
    // until the entity is persisted.
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    private String shopName;
    private String shopAddress;
    private String shopState;
    private String shopCountry;
    private String telephone;
    private String emailAddress;
    // Mapped to a TEXT column so the shop description is not held to the default string column
    // length.
    @Column(length = 65535, columnDefinition = "TEXT")
    private String shopAbout;

    public void setId(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    // Only the id feeds the hash: it is 0 while the id is null and becomes id.hashCode() once an
    // id is assigned, so an instance's hash changes on first persist.
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // The instanceof test returns false for null and for any non-ShopInfo argument before the cast
    // below runs.
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ShopInfo)) {
            return false;
        }
        ShopInfo other = (ShopInfo) object;
        // Compares boxed ids with equals, not ==, so two Long objects holding 5 match; with
        // this.id 5 and other.id null, 5.equals(null) is false, and with this.id null and other.id
        // 5 the first clause returns false.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    public String toString() {
        // Goes through the getters, so a null shopName or maxUserPoints prints as "null" in the
        // text.
        return "ID: " + getId() + " - Store: " + getShopName() + ", maxUserPoints: " + getMaxUserPoints();
    }
    // Starts at 0 for new objects, but the column is nullable, so a loaded row can carry null;
    // getSmsCount maps that back to 0.
    @Column(nullable = true)
    private Integer smsCount = 0;
    private String website;
    private String managementContact;
    private Money salesCurrency;
    private String shopClassify;
    private String licenseId;
    private Long currentSubscriptionRate;
    private String spikeLicenseId;
    // The credit figure is kept as text of at most 40 characters, not as a number.
    @Column(length = 40)
    private String initialSpikeLoadCredit;
    private String dataExchangeId;
    @Column(length = 65535, columnDefinition = "TEXT")
    private String accountPrvKey;
    private String webUsername;
    private String webPassword;
    private Integer licenseVolume;
    private Integer maxUserPoints;
    // TIMESTAMP keeps both date and time of day, unlike a DATE mapping that drops the time.
    @Temporal(TemporalType.TIMESTAMP)
    private Date activationDate;
    private String shopResellerAgentCode;
    @Temporal(TemporalType.TIMESTAMP)
    private Date lastUpdated;
    @Temporal(TemporalType.TIMESTAMP)
    private Date lastServerTime;
    private Boolean databaseInfoSaved;
    private Boolean lSaved;
    // Column length is capped at 50 characters; longer values fail or are cut depending on the
    // database.
    @Column(length = 50)
    private String shopId;
    // With no mappedBy this side owns the relation, so this entity's table holds the join column
    // to SalesStore.
    @OneToOne
    private SalesStore store;
    // Inverse side mapped by UserKeys.shopInfo: only that field decides the stored link, so
    // changing this list alone writes nothing. A OneToMany loads lazily by default.
    @OneToMany(mappedBy = "shopInfo")
    private List<UserKeys> keys;

    /**
     * @return the lastUpdated
     */
    public Date getLastUpdated() {
        return lastUpdated;
    }

    /**
     * @param lastUpdated the lastUpdated to set
     */
    public void setLastUpdated(Date lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    /**
     * @return the shopResellerAgentCode
     */
    public String getShopResellerAgentCode() {
        return shopResellerAgentCode;
    }

    /**
     * @return the accountPrvKey
     */
    public String getAccountPrvKey() {
        return accountPrvKey;
    }

    // Returns the raw field with no default, so it can be null when never set.
    public Integer getMaxUserPoints() {
        return maxUserPoints;
    }

    public void setMaxUserPoints(Integer maxUserPoints) {
        this.maxUserPoints = maxUserPoints;
    }

    /**
     * @param accountPrvKey the accountPrvKey to set
     */
    public void setAccountPrvKey(String accountPrvKey) {
        this.accountPrvKey = accountPrvKey;
    }

    /**
     * @return the shopId
     */
    public String getShopId() {
        // Returns an empty string instead of null so callers can concatenate or compare it
        // directly; the setter still stores null if given null.
        if (shopId == null) {
            return "";
        }
        return shopId;
    }

    /**
     * @return the currentSubscriptionRate
     */
    public Long getCurrentSubscriptionRate() {
        return currentSubscriptionRate;
    }

    /**
     * @param currentSubscriptionRate the currentSubscriptionRate to set
     */
    public void setCurrentSubscriptionRate(Long currentSubscriptionRate) {
        this.currentSubscriptionRate = currentSubscriptionRate;
    }

    /**
     * @param shopId the shopId to set
     */
    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    /**
     * @return the dataExchangeId
     */
    public String getDataExchangeId() {
        return dataExchangeId;
    }

    /**
     * @param dataExchangeId the dataExchangeId to set
     */
    public void setDataExchangeId(String dataExchangeId) {
        this.dataExchangeId = dataExchangeId;
    }

    /**
     * @param shopResellerAgentCode the shopResellerAgentCode to set
     */
    public void setShopResellerAgentCode(String shopResellerAgentCode) {
        this.shopResellerAgentCode = shopResellerAgentCode;
    }

    /**
     * @return the activationDate
     */
    public Date getActivationDate() {
        return activationDate;
    }

    /**
     * @param activationDate the activationDate to set
     */
    public void setActivationDate(Date activationDate) {
        this.activationDate = activationDate;
    }

    /**
     * @return the spikeLicenseId
     */
    public String getSpikeLicenseId() {
        return spikeLicenseId;
    }

    /**
     * @param spikeLicenseId the spikeLicenseId to set
     */
    public void setSpikeLicenseId(String spikeLicenseId) {
        this.spikeLicenseId = spikeLicenseId;
    }

    /**
     * @return the initialSpikeLoadCredit
     */
    public String getInitialSpikeLoadCredit() {
        return initialSpikeLoadCredit;
    }

    /**
     * @param initialSpikeLoadCredit the initialSpikeLoadCredit to set
     */
    public void setInitialSpikeLoadCredit(String initialSpikeLoadCredit) {
        this.initialSpikeLoadCredit = initialSpikeLoadCredit;
    }

    /**
     * @return the shopAbout
     */
    public String getShopAbout() {
        return shopAbout;
    }

    /**
     * @param shopAbout the shopAbout to set
     */
    public void setShopAbout(String shopAbout) {
        this.shopAbout = shopAbout;
    }

    /**
     * @return the shopClassify
     */
    public String getShopClassify() {
        // Same null-to-empty-string rule as getShopId.
        if (shopClassify == null) {
            return "";
        }
        return shopClassify;
    }

    /**
     * @param shopClassify the shopClassify to set
     */
    public void setShopClassify(String shopClassify) {
        this.shopClassify = shopClassify;
    }

    /**
     * @return the webPassword
     */
    public String getWebPassword() {
        return webPassword;
    }

    /**
     * @param webPassword the webPassword to set
     */
    public void setWebPassword(String webPassword) {
        this.webPassword = webPassword;
    }

    /**
     * @return the webUsername
     */
    public String getWebUsername() {
        return webUsername;
    }

    /**
     * @param webUsername the webUsername to set
     */
    public void setWebUsername(String webUsername) {
        this.webUsername = webUsername;
    }

    /**
     * @return the licenseVolume
     */
    public Integer getLicenseVolume() {
        // Falls back to 50000 when unset: a shop with licenseVolume null reports 50000, and
        // calling setLicenseVolume(null) returns it to that default.
        if (licenseVolume == null) {
            return 50000;
        }
        return licenseVolume;
    }

    /**
     * @return the databaseInfoSaved
     */
    public Boolean getDatabaseInfoSaved() {
        // A null flag reads as FALSE, so callers can unbox the result without a null check.
        if (databaseInfoSaved == null) {
            return Boolean.FALSE;
        }
        return databaseInfoSaved;
    }

    /**
     * @param databaseInfoSaved the databaseInfoSaved to set
     */
    public void setDatabaseInfoSaved(Boolean databaseInfoSaved) {
        this.databaseInfoSaved = databaseInfoSaved;
    }

    /**
     * @return the lSaved
     */
    public Boolean getlSaved() {
        // Same null-as-FALSE rule as getDatabaseInfoSaved.
        if (lSaved == null) {
            return Boolean.FALSE;
        }
        return lSaved;
    }

    /**
     * @param lSaved the lSaved to set
     */
    public void setlSaved(Boolean lSaved) {
        this.lSaved = lSaved;
    }

    /**
     * @param licenseVolume the licenseVolume to set
     */
    public void setLicenseVolume(Integer licenseVolume) {
        this.licenseVolume = licenseVolume;
    }

    /**
     * @return the keys
     */
    public List<UserKeys> getKeys() {
        return keys;
    }

    /**
     * @param keys the keys to set
     */
    public void setKeys(List<UserKeys> keys) {
        this.keys = keys;
    }

    /**
     * @return the smsCount
     */
    public Integer getSmsCount() {
        if (smsCount == null) {
            // A row loaded with a null smsCount reports zero here.
            return new Integer(0);
        }
        return smsCount;
    }

    /**
     * @param smsCount the smsCount to set
     */
    public void setSmsCount(int smsCount) {
        // Takes a primitive int that is autoboxed, so this setter can never put null back; only a
        // loaded row can hold a null count.
        this.smsCount = smsCount;
    }

    /**
     * @return the store
     */
    public SalesStore getStore() {
        return store;
    }

    /**
     * @param store the store to set
     */
    public void setStore(SalesStore store) {
        this.store = store;
    }

    /**
     * @return the emailAddress
     */
    public String getEmailAddress() {
        return emailAddress;
    }

    /**
     * @param emailAddress the emailAddress to set
     */
    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getManagementContact() {
        // Same null-to-empty-string rule as getShopId.
        if (managementContact == null) {
            return "";
        }
        return managementContact;
    }

    public void setManagementContact(String managementContact) {
        this.managementContact = managementContact;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public String getShopCountry() {
        return shopCountry;
    }

    public void setShopCountry(String shopCountry) {
        this.shopCountry = shopCountry;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopState() {
        return shopState;
    }

    public void setShopState(String shopState) {
        this.shopState = shopState;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public Money getSalesCurrency() {
        return salesCurrency;
    }

    public void setSalesCurrency(Money salesCurrency) {
        this.salesCurrency = salesCurrency;
    }

    public String getLicenseId() {
        return licenseId;
    }

    public void setLicenseId(String licenseId) {
        this.licenseId = licenseId;
    }

    public Date getLastServerTime() {
        return lastServerTime;
    }

    public void setLastServerTime(Date lastServerTime) {
        this.lastServerTime = lastServerTime;
    }
}

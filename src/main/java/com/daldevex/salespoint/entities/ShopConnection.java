/*
 * A JPA entity for a shop or branch connected to this system, keyed by a unique storePushId. It
 * links a manager, a list of users with access and a list of delegate operations. Getters replace
 * many null fields with defaults: "Unknown" for the name, "STORE" for the type, "Nigeria" for the
 * country, empty strings for address, state and mobile number, false or 0.0 for flags and the
 * markup rate. Display helpers such as toString, getShopShortName and getFullAddress therefore
 * always build text. virtualStoreId falls back to storePushId. Equality and hashing rest only on
 * the generated id.
 */
package com.daldevex.salespoint.entities;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.UniqueConstraint;

/**
 * The uniqueness of storePushId is declared both as a table constraint and on the column. The
 * database rejects a second row with the same non-null storePushId.
 */
@Entity
@Table(uniqueConstraints=@UniqueConstraint(columnNames={"storePushId"}))
public class ShopConnection implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    // The inverse side of the relation, owned by the connection field in DelegateOps. Changes made
    // only to this list are not written by JPA, so the owning side must be updated.
    @OneToMany(mappedBy = "connection")
    private List<DelegateOps> delegateOps;
    
    // Also an inverse side, mapped by the virtualStores field of UserKeys. Membership is persisted
    // from the UserKeys side, not by editing this list.
    @OneToMany(mappedBy = "virtualStores")
    private List<UserKeys> accessList;
    
    @ManyToOne
    private UserKeys manager;
    
    @Column(unique = true)
    private String storePushId;
    private String shopName;
    
    // Stored as the constant's name. Reordering RemoteShopType constants is harmless, but renaming
    // one leaves stored rows unreadable.
    @Enumerated(EnumType.STRING)
    private RemoteShopType stype;
    
    private String publishURL;
    private String accessToken;
    
    private String contactPersonName;
    private String shopAddress;
    private String shopShortName;
    private String shopState;

    private String gpsLong; //store GPS longitude at registry time

    public String getGpsLong() {
        return gpsLong;
    }

    public void setGpsLong(String gpsLong) {
        this.gpsLong = gpsLong;
    }

    public String getGpsLat() {
        return gpsLat;
    }

    public void setGpsLat(String gpsLat) {
        this.gpsLat = gpsLat;
    }

    private String gpsLat; //store GPS latitude at registry time

    public String getShopCountry() {
        // The default country also flows into getFullAddress.
        if(shopCountry == null) return "Nigeria";
        return shopCountry;
    }

    public void setShopCountry(String shopCountry) {
        this.shopCountry = shopCountry;
    }
    private String shopCountry;
    @Temporal(javax.persistence.TemporalType.DATE)
    private Date entryDate;
    @Temporal(javax.persistence.TemporalType.TIMESTAMP)
    private Date entryTime;
    
    private String shopType; //STORE, BRANCH
    private String shopEmailAddress;
    private String shopAdminMobileNo;
    private Boolean online;
    private String storeLicenseId;
    private String virtualStoreId;
    private Boolean virtualPoint;
    private Boolean localPoint;
    private Boolean approved;
    private Double transferMarkupRate;
    private Long transferCosts;
    private Boolean useCostPriceSwap;
    private Boolean useZeroCosts;
    private String approvedBy;
    
    
    public Long getId() {
        return id;
    }
    
    public void setId(Long id) {
        this.id = id;
    }
    
    // Only id feeds the hash, so unsaved instances all hash to 0, and the hash changes after the
    // entity is persisted.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }
    
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ShopConnection)) {
            return false;
        }
        ShopConnection other = (ShopConnection) object;
        // Two connections that both have null ids compare equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }
    
    @Override
    public String toString() {
        // Uses getters, so a null name shows as "Unknown" and the short name is already truncated.
        // For example, name "Main Store", short name "Main" and push id "P1" give "Main Store :
        // Main(P1)". Without a push id the result is "Main Store : Main".
        return getShopName() + " : " + (getStorePushId()==null?getShopShortName():getShopShortName() + "("+getStorePushId()+ ")");
    }

    public Date getEntryDate() {
        return entryDate;
    }

    public Long getTransferCosts() {
        return transferCosts;
    }

    public UserKeys getManager() {
        return manager;
    }

    public void setManager(UserKeys manager) {
        this.manager = manager;
    }

    public void setTransferCosts(Long transferCosts) {
        this.transferCosts = transferCosts;
    }

    public void setEntryDate(Date entryDate) {
        this.entryDate = entryDate;
    }

    public Boolean getUseZeroCosts() {
        if(useZeroCosts == null) return false;
        return useZeroCosts;
    }

    public List<UserKeys> getAccessList() {
        return accessList;
    }

    public void setAccessList(List<UserKeys> accessList) {
        this.accessList = accessList;
    }

    public void setUseZeroCosts(Boolean useZeroCosts) {
        this.useZeroCosts = useZeroCosts;
    }

    public String getContactPersonName() {
        return contactPersonName;
    }

    public String getShopShortName() {
        // Results are capped at 16 characters. With no short name, shopName is truncated instead,
        // for example "Downtown Superstore" becomes "Downtown Superst". With neither value set,
        // the result is "N/A".
        if(this.shopShortName == null) {
            if(this.shopName != null) {
                return this.shopName.length() > 16?this.shopName.substring(0, 16):this.shopName;
            }
            else return "N/A";
        }
        return this.shopShortName.length() > 16?this.shopShortName.substring(0, 16):this.shopShortName;
    }

    public Double getTransferMarkupRate() {
        // An unset markup rate counts as 0.0, meaning no markup.
        if(transferMarkupRate == null) return 0.0d;
        return transferMarkupRate;
    }

    public void setTransferMarkupRate(Double transferMarkupRate) {
        this.transferMarkupRate = transferMarkupRate;
    }

    public Boolean getUseCostPriceSwap() {
        if(useCostPriceSwap == null) return false;
        return useCostPriceSwap;
    }

    public void setUseCostPriceSwap(Boolean useCostPriceSwap) {
        this.useCostPriceSwap = useCostPriceSwap;
    }

    public void setShopShortName(String shopShortName) {
        this.shopShortName = shopShortName;
    }

    public Boolean getLocalPoint() {
        if(localPoint == null) return false;
        return localPoint;
    }

    public void setLocalPoint(Boolean localPoint) {
        this.localPoint = localPoint;
    }

    public Boolean getApproved() {
        // Unlike the other flags, this returns null when unset, so callers must not unbox it
        // directly.
        return approved;
    }

    public RemoteShopType getStype() {
        return stype;
    }

    public void setStype(RemoteShopType stype) {
        this.stype = stype;
    }

    public String getPublishURL() {
        return publishURL;
    }

    public void setPublishURL(String publishURL) {
        this.publishURL = publishURL;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
    
    public void setApproved(Boolean approved) {
        this.approved = approved;
    }

    public String getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(String approvedBy) {
        this.approvedBy = approvedBy;
    }

    public String getVirtualStoreId() {
        // Falls back to storePushId, which may also be null.
        if(virtualStoreId == null) return storePushId;
        return virtualStoreId;
    }
    
    public String getStoreLicenseId() {
        return storeLicenseId;
    }
    
    public void setStoreLicenseId(String storeLicenseId) {
        this.storeLicenseId = storeLicenseId;
    }
    
    public void setVirtualStoreId(String virtualStoreId) {
        this.virtualStoreId = virtualStoreId;
    }
    
    public boolean isBranch() {
        // A case-insensitive match, so "branch" also counts. A null type is not a branch, which
        // matches getShopType reporting "STORE" for null.
        if(shopType == null) return false;
        return shopType.equalsIgnoreCase("BRANCH");
    }
    
    public void setContactPersonName(String contactPersonName) {
        this.contactPersonName = contactPersonName;
    }
    
    public Date getEntryTime() {
        return entryTime;
    }
    
    public void setEntryTime(Date entryTime) {
        this.entryTime = entryTime;
    }
    
    public Boolean getOnline() {
        // Returns null when unset; there is no default here.
        return online;
    }
    
    public void setOnline(Boolean online) {
        this.online = online;
    }
    
    public Boolean getVirtualPoint() {
        if(virtualPoint == null) return false;
        return virtualPoint;
    }
    
    public void setVirtualPoint(Boolean virtualPoint) {
        this.virtualPoint = virtualPoint;
    }
    
    public String getShopAddress() {
        if(shopAddress == null) return "";
        return shopAddress;
    }
    
    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }
    
    public String getShopAdminMobileNo() {
        if(shopAdminMobileNo == null) return "";
        return shopAdminMobileNo;
    }
    
    public void setShopAdminMobileNo(String shopAdminMobileNo) {
        this.shopAdminMobileNo = shopAdminMobileNo;
    }
    
    public String getShopEmailAddress() {
        return shopEmailAddress;
    }
    
    public void setShopEmailAddress(String shopEmailAddress) {
        this.shopEmailAddress = shopEmailAddress;
    }
    
    public String getShopName() {
        if(shopName == null) return "Unknown";
        return shopName;
    }
    
    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
    
    public String getShopState() {
        if(shopState == null) return "";
        return shopState;
    }
    
    public void setShopState(String shopState) {
        this.shopState = shopState;
    }
    
    public String getShopType() {
        if(shopType == null) return "STORE";
        return shopType;
    }

    public String getFullAddress() {
        // Never contains "null", because each part has a default. With address and state unset it
        // reads ", , Nigeria".
        return getShopAddress() + ", " + getShopState() + ", " + getShopCountry();
    }
    
    public void setShopType(String shopType) {
        this.shopType = shopType;
    }
    
    public String getStorePushId() {
        return storePushId;
    }
    
    public void setStorePushId(String storePushId) {
        this.storePushId = storePushId;
    }
    
    public List<DelegateOps> getDelegateOps() {
        return delegateOps;
    }
    
    public void setDelegateOps(List<DelegateOps> delegateOps) {
        this.delegateOps = delegateOps;
    }
}

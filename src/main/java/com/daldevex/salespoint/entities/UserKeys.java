/*
 * Holds one staff user account as a JPA entity that also implements CloudEntity. It stores login
 * data, personal and bank details, pay and commission settings, work dates and session data, and
 * it links to the user's sales, sales packs, work logs, expenses, shop and roles. Many getters
 * replace a null field with a default, and role checks all go through getRoleName, which treats a
 * missing role as SALES_KEY. getFired and getActivated also write into their fields for admin
 * users, so reading them can change entity state. Before the entity is removed, a pre-remove
 * callback takes the user out of each role's user list.
 */
package com.daldevex.salespoint.entities;

import com.daldevex.data.operations.cloud.CloudEntity;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.operations.users.RoleManagement;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.PreRemove;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.UniqueConstraint;

/**
 * The table constraint makes the trio staffId, username and mobileNo unique as a group. staffId
 * and username are each also unique on their own column, but mobileNo alone is not.
 */
@Entity
@Table(uniqueConstraints
        = @UniqueConstraint(columnNames = {"staffId", "username", "mobileNo"}))
public class UserKeys implements Serializable, CloudEntity {
    // Many users can share one ShopConnection, which is referenced here.
    @ManyToOne
    private ShopConnection virtualStores;
    // These inverse lists are loaded lazily and are owned by the other entity's field named in
    // mappedBy. Changing only these lists does not change the stored links.
    @OneToMany(mappedBy = "approvedBy", fetch = FetchType.LAZY)
    private List<SalesPack> salesPacks;
    @OneToMany(mappedBy = "salesPerson", fetch = FetchType.LAZY)
    private List<Sales> saless;
    @OneToMany(mappedBy = "staffKey", fetch = FetchType.LAZY)
    private List<WorkLog> workLogs;
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    @Column(unique = true)
    private String staffId;
    private String mobileNo;
    @Column(unique = true)
    private String username;
    private String password;
    // Kept in a TEXT column, so its length is not limited to a normal varchar.
    @Column(length = 65535, columnDefinition = "TEXT")
    private String securePass;
    private String surname;
    private String firstname;
    private String fullname;
    private String gsmNumber;
    private KeyType roleName;// sales, inventory, accounts, admin, manager
    private Integer opsLevel;
    private String homeAddress;
    private String userState;
    private String userCountry;
    private String userArea;
    @Temporal(TemporalType.TIMESTAMP)
    private Date lastLoginTime;
    @Temporal(TemporalType.TIMESTAMP)
    private Date firstTimeLoginToday;
    private String sltHs;
    @OneToMany(mappedBy = "postedBy", fetch = FetchType.LAZY)
    private List<ShopExpense> shopExpenses;
    // UserRole owns this many-to-many through userKeyss, so the join rows follow the UserRole
    // side, and editing only this list is not persisted. Roles load eagerly, and every entity
    // operation except remove cascades, so removing a user leaves its UserRole entities in place.
    @ManyToMany(mappedBy = "userKeyss", fetch = FetchType.EAGER, cascade = {CascadeType.PERSIST,
        CascadeType.MERGE, CascadeType.REFRESH, CascadeType.DETACH})
    private List<UserRole> userRoles;
    @Column(length = 10)
    private String salutation;
    @Column(length = 15)
    private String status;
    private String lastPayMonth;
    private Boolean autoPostWages;
    private Boolean postPercentageCut;
    private Float percentCutOnSales;
    private String sessionToken;
    private Long minimumSalesToEarnCut;
    private Long commissionsCutCap;
    private String mobilePOSId;
    private Boolean enableRemoteSales;
    private Boolean synchedOnline;
    private Integer birthMonth;
    private Integer birthDay;
    @Temporal(TemporalType.TIMESTAMP)
    private Date creationDate;
    @Temporal(TemporalType.TIMESTAMP)
    private Date mobileTokenExpire;
    // Large binary columns. The getters return the stored arrays themselves, so a caller that
    // edits the array edits the entity.
    @Lob
    private byte[] fingerPrint;
    @Lob
    private byte[] pictureData;
    @ManyToOne
    private ShopInfo shopInfo;
    private Boolean activated;
    private Boolean fired;
    private Integer idleTimeOut;
    private String staffCloudId;
    private String emailAddress;
    @Temporal(TemporalType.DATE)
    private Date startWorkDate;
    @Temporal(TemporalType.DATE)
    private Date endWorkDate;
    private Boolean autoTerminate;
    private String storeId;
    @Column(length = 65535, columnDefinition = "TEXT")
    private String datah;
    private String bankAccountNo;
    private String bankName;
    private String bankSortCode;
    // Self-references to the user who created or last updated this one. They are loaded lazily.
    @ManyToOne(fetch = FetchType.LAZY)
    private UserKeys createdBy;
    @ManyToOne(fetch = FetchType.LAZY)
    private UserKeys lastUpdatedBy;
    @Temporal(TemporalType.TIMESTAMP)
    private Date lastUpdatedTime;
    private Long totalMonthlyWage;
    private Long discountQuota;
    private Boolean discountQuotaInPercent;
    private String lastLoginTerminal;

    public void setId(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    @Override
    public int hashCode() {
        // The hash is derived from id only, so every unsaved user with a null id hashes to 0.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // <TODO>: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof UserKeys)) {
            return false;
        }
        UserKeys other = (UserKeys) object;
        // Equality is by id alone. For example, users with ids 3 and 3 are equal even if every
        // other field differs. Two null ids are also treated as equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // A null firstname prints as "null" through string concatenation. getSurname turns a null
        // surname into "", and getRoleName supplies SALES_KEY when no role is set.
        return getFirstname() + " " + getSurname() + ", Role: " + getRoleName();
    }

    public String getUserCountry() {
        return userCountry;
    }

    public void setUserCountry(String userCountry) {
        this.userCountry = userCountry;
    }

    public String getUserArea() {
        return userArea;
    }

    public void setUserArea(String userArea) {
        this.userArea = userArea;
    }

    public Date getLastUpdatedTime() {
        return lastUpdatedTime;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    // Returns 0 when unset.
    public Integer getOpsLevel() {
        if (opsLevel == null) {
            return 0;
        }
        return opsLevel;
    }

    public String getStaffCloudId() {
        return staffCloudId;
    }

    public ShopConnection getVirtualStores() {
        return virtualStores;
    }

    public void setVirtualStores(ShopConnection virtualStores) {
        this.virtualStores = virtualStores;
    }

    public UserKeys getLastUpdatedBy() {
        return lastUpdatedBy;
    }

    public void setLastUpdatedBy(UserKeys lastUpdatedBy) {
        this.lastUpdatedBy = lastUpdatedBy;
    }

    public void setStaffCloudId(String staffCloudId) {
        this.staffCloudId = staffCloudId;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public UserKeys getCreatedBy() {
        return createdBy;
    }

    //<editor-fold defaultstate="collapsed" desc="bank details section">
    public String getBankAccountNo() {
        return bankAccountNo;
    }

    public void setBankAccountNo(String bankAccountNo) {
        this.bankAccountNo = bankAccountNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public Date getMobileTokenExpire() {
        return mobileTokenExpire;
    }

    public void setMobileTokenExpire(Date mobileTokenExpire) {
        this.mobileTokenExpire = mobileTokenExpire;
    }

    public String getBankSortCode() {
        return bankSortCode;
    }
    //</editor-fold>

    public Integer getBirthMonth() {
        // An unset month is reported as -1. The int setters below cannot store null, so null
        // arises only from data that was never set.
        if (birthMonth == null) {
            return -1;
        }
        return birthMonth;
    }

    public void setBirthMonth(int birthMonth) {
        this.birthMonth = birthMonth;
    }

    public Integer getBirthDay() {

        // Both null and the value -1 come back as 0. This differs from getBirthMonth, which
        // reports an unset month as -1.
        if (birthDay == null || birthDay == -1) {
            return 0;
        }

        return birthDay;
    }

    public void setBirthDay(int birthDay) {
        this.birthDay = birthDay;
    }

    public void setBankSortCode(String bankSortCode) {
        this.bankSortCode = bankSortCode;
    }

    public void setCreatedBy(UserKeys createdBy) {
        this.createdBy = createdBy;
    }

    public Long getMinimumSalesToEarnCut() {
        if (minimumSalesToEarnCut == null) {
            return 0l;
        }
        return minimumSalesToEarnCut;
    }

    public String getUserState() {
        return userState;
    }

    public void setUserState(String userState) {
        this.userState = userState;
    }

    public void setMinimumSalesToEarnCut(Long minimumSalesToEarnCut) {
        this.minimumSalesToEarnCut = minimumSalesToEarnCut;
    }

    public Long getCommissionsCutCap() {
        if (commissionsCutCap == null) {
            return 0l;
        }
        return commissionsCutCap;
    }

    public Boolean getEnableRemoteSales() {
        // An unset flag counts as allowing remote sales.
        if (enableRemoteSales == null) {
            return true;
        }
        return enableRemoteSales;
    }

    public void setEnableRemoteSales(Boolean enableRemoteSales) {
        this.enableRemoteSales = enableRemoteSales;
    }

    public void setCommissionsCutCap(Long commissionsCutCap) {
        this.commissionsCutCap = commissionsCutCap;
    }

    public void setOpsLevel(Integer opsLevel) {
        this.opsLevel = opsLevel;
    }

    public void setLastUpdatedTime(Date lastUpdatedTime) {
        this.lastUpdatedTime = lastUpdatedTime;
    }

    public String getDatah() {
        return datah;
    }

    public void setDatah(String datah) {
        this.datah = datah;
    }

    public String getSltHs() {
        return sltHs;
    }

    public void setSltHs(String sltHs) {
        this.sltHs = sltHs;
    }

    public String getSecurePass() {
        return securePass;
    }

    public void setSecurePass(String securePass) {
        this.securePass = securePass;
    }

    public String getMobilePOSId() {
        return mobilePOSId;
    }

    public void setMobilePOSId(String mobilePOSId) {
        this.mobilePOSId = mobilePOSId;
    }

    public Boolean getSynchedOnline() {
        if (synchedOnline == null) {
            return false;
        }
        return synchedOnline;
    }

    public void setSynchedOnline(Boolean synchedOnline) {
        this.synchedOnline = synchedOnline;
    }

    public Date getFirstTimeLoginToday() {
        if (firstTimeLoginToday == null) {
            // With no value of its own this returns getLastLoginTime. That in turn returns the
            // current time when no login was recorded.
            return getLastLoginTime();
        }
        return firstTimeLoginToday;
    }

    public void setFirstTimeLoginToday(Date firstTimeLoginToday) {
        this.firstTimeLoginToday = firstTimeLoginToday;
    }

    public List<WorkLog> getWorkLogs() {
        return workLogs;
    }

    public String getLastPayMonth() {
        // An unset pay month comes back as an empty string, so callers can compare it without a
        // null check.
        if (lastPayMonth == null) {
            return "";
        }
        return lastPayMonth;
    }

    public Date getStartWorkDate() {
        return startWorkDate;
    }

    public void setStartWorkDate(Date startWorkDate) {
        this.startWorkDate = startWorkDate;
    }

    public Date getEndWorkDate() {
        return endWorkDate;
    }

    public void setEndWorkDate(Date endWorkDate) {
        this.endWorkDate = endWorkDate;
    }

    public Boolean getAutoTerminate() {
        if (autoTerminate == null) {
            return false;
        }
        return autoTerminate;
    }

    public void setAutoTerminate(Boolean autoTerminate) {
        this.autoTerminate = autoTerminate;
    }

    public Integer getIdleTimeOut() {
        if (idleTimeOut == null) {
            // An unset timeout is reported as 60. Any stored value, including 0, is returned
            // unchanged.
            return 60;
        }
        return idleTimeOut;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getEmailAddress() {
        if (emailAddress == null) {
            return "";
        }
        return emailAddress;
    }

    public Boolean getAutoPostWages() {
        if (autoPostWages == null) {
            return false;
        }
        return autoPostWages;
    }

    public Float getPercentCutOnSales() {
        if (percentCutOnSales == null) {
            return 0f;
        }
        return percentCutOnSales;
    }

    public void setPercentCutOnSales(Float percentCutOnSales) {
        this.percentCutOnSales = percentCutOnSales;
    }

    public void setAutoPostWages(Boolean autoPostWages) {
        this.autoPostWages = autoPostWages;
    }

    public Date getCreationDate() {
        if (creationDate == null) {
            // Each call with no stored creation date builds a new current-time Date, so two calls
            // can give different values. Nothing is stored.
            return new Date();
        }
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getStatus() {
        if (status == null) {
            // An unset status reads as "OFF".
            return "OFF";
        }
        return status;
    }

    public Boolean getPostPercentageCut() {
        if (postPercentageCut == null) {
            return false;
        }
        return postPercentageCut;
    }

    public void setPostPercentageCut(Boolean postPercentageCut) {
        this.postPercentageCut = postPercentageCut;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setIdleTimeOut(Integer idleTimeOut) {
        this.idleTimeOut = idleTimeOut;
    }

    public Boolean getFired() {
        // An ADMIN_KEY user is never reported as fired, and the field is reset to false even if it
        // held true. A null field for any other role is also set to false, so this getter writes
        // state.
        if (getRoleName() == KeyType.ADMIN_KEY) {
            this.fired = false;
            return false;
        }
        if (fired == null) {
            setFired(false);
            return false;
        }
        return fired;
    }

    public void setFired(Boolean fired) {
        this.fired = fired;
    }

    public void setLastPayMonth(String lastPayMonth) {
        this.lastPayMonth = lastPayMonth;
    }

    public List<UserRole> getUserRoles() {
        return userRoles;
    }

    public void setUserRoles(List<UserRole> userRoles) {
        this.userRoles = userRoles;
    }

    // A removed user leaves its roles first, so the shared join rows do not block the removal.
    @PreRemove
    private void leaveUserRoles() {
        // The loop edits each role's own user list rather than userRoles, so the list being
        // iterated is not changed during iteration. Each role's getUserKeyss must return a list
        // that supports remove.
        if (userRoles != null) {
            for (UserRole role : userRoles) {
                role.getUserKeyss().remove(this);
            }
        }
    }

    public void setWorkLogs(List<WorkLog> workLogs) {
        this.workLogs = workLogs;
    }

    public Long getTotalMonthlyWage() {
        if (totalMonthlyWage == null) {
            // A null wage is reported as zero.
            return new Long(0);
        }
        return totalMonthlyWage;
    }

    public String getSalutation() {
        return salutation;
    }

    public void setSalutation(String salutation) {
        this.salutation = salutation;
    }

    public void setTotalMonthlyWage(Long totalMonthlyWage) {
        this.totalMonthlyWage = totalMonthlyWage;
    }

    public byte[] getFingerPrint() {
        return fingerPrint;
    }

    public Boolean getActivated() {
        // An ADMIN_KEY user is always active, and the field is forced to true. For other roles a
        // null field reads as true but, unlike getFired, is left null.
        if (getRoleName() == KeyType.ADMIN_KEY) {
            this.activated = true;
            return true;
        }

        if (activated == null) {
            return true;
        }
        return activated;
    }

    public void setActivated(Boolean activated) {
        this.activated = activated;
    }

    public void setFingerPrint(byte[] fingerPrint) {
        this.fingerPrint = fingerPrint;
    }

    public List<Sales> getSaless() {
        return saless;
    }

    public List<SalesPack> getSalesPacks() {
        return salesPacks;
    }

    public void setSalesPacks(List<SalesPack> salesPacks) {
        this.salesPacks = salesPacks;
    }

    public void setSaless(List<Sales> saless) {
        this.saless = saless;
    }

    public byte[] getPictureData() {
        return pictureData;
    }

    public void setPictureData(byte[] pictureData) {
        this.pictureData = pictureData;
    }

    public List<ShopExpense> getShopExpenses() {
        return shopExpenses;
    }

    public void setShopExpenses(List<ShopExpense> shopExpenses) {
        this.shopExpenses = shopExpenses;
    }

    public String getHomeAddress() {
        return homeAddress;
    }

    public void setHomeAddress(String homeAddress) {
        this.homeAddress = homeAddress;
    }

    public String getStaffId() {
        return staffId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public String getUsername() {
        return username;
    }

    public String getSurname() {
        if (surname == null) {
            return "";
        }
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public KeyType getRoleName() {
        if (roleName == null) {
            // A user with no role set is treated as SALES_KEY. Because of this, isAdmin,
            // isAccounts, isInventory and isManager all return false for such a user.
            return KeyType.SALES_KEY;
        }
        return roleName;
    }

    public void setRoleName(KeyType roleName) {
        this.roleName = roleName;
    }

    public ShopInfo getShopInfo() {
        return shopInfo;
    }

    public void setShopInfo(ShopInfo shopInfo) {
        this.shopInfo = shopInfo;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getGsmNumber() {
        return gsmNumber;
    }

    public Long getDiscountQuota() {

        if (discountQuota == null) {
            return 0l;
        }
        return discountQuota;
    }

    public void setDiscountQuota(Long discountQuota) {
        this.discountQuota = discountQuota;
    }

    public Boolean getDiscountQuotaInPercent() {
        if (discountQuotaInPercent == null) {
            return false;
        }
        return discountQuotaInPercent;
    }

    public void setDiscountQuotaInPercent(Boolean discountQuotaInPercent) {
        this.discountQuotaInPercent = discountQuotaInPercent;
    }

    public void setGsmNumber(String gsmNumber) {
        // Setting the GSM number also overwrites mobileNo, which is part of the unique constraint.
        // Call setMobileNo afterwards if the two must differ.
        this.gsmNumber = gsmNumber;
        setMobileNo(gsmNumber);
    }

    public Date getLastLoginTime() {
        if (lastLoginTime == null) {
            // As with the creation date, a missing login time yields the current time on each call
            // without storing it.
            return new Date();
        }
        return lastLoginTime;
    }

    public String getLastLoginTerminal() {
        return lastLoginTerminal;
    }

    public void setLastLoginTerminal(String lastLoginTerminal) {
        this.lastLoginTerminal = lastLoginTerminal;
    }

    public void setLastLoginTime(Date lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public boolean hasStaffContractExpired() {
        // Both conditions must hold to report expiry. For example, if autoTerminate is true and
        // endWorkDate is a past date, the result comes from CommonDateUtils.hasDatePassed. If
        // autoTerminate is false or unset, the result is false whatever the date, and so it is
        // when no end date is set.
        if (!getAutoTerminate()) {
            return false;
        }
        if (endWorkDate == null) {
            return false;
        }
        return CommonDateUtils.hasDatePassed(endWorkDate);
    }

    public boolean isAdmin() {
        // Compared by identity against the KeyType constants, using getRoleName so that a null
        // role counts as SALES_KEY.
        return (getRoleName() == KeyType.ADMIN_KEY);
    }

    public boolean isAccounts() {
        return (getRoleName() == KeyType.ACCOUNTS_KEY);
    }

    public boolean hasrole(EntityManager em, String rolekey) throws Exception {

        // Delegates to RoleManagement.DoesUserHaveRole with the given key and this user, running
        // it on the caller's EntityManager. Any exception it throws reaches the caller.
        return new RoleManagement.DoesUserHaveRole(rolekey, this).performBusiness(em);
    }

    public boolean isInventory() {
        return (getRoleName() == KeyType.INVENTORY_KEY);
    }

    public boolean isManager() {
        return (getRoleName() == KeyType.MANAGER_KEY);
    }
}

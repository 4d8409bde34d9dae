/*
 * Builds a staff profile from a UserKeys record and the store id, and loads that key's roles at
 * construction. On sync it builds a full permission list: each role the staff holds, plus every
 * other known role. The extra roles are granted only when the staff's role constant is ADMIN_KEY
 * and denied otherwise. The profile and this list are then posted together as a UserDataSet to the
 * "setUserAccount" activity. Most other fields are plain properties that the constructor leaves
 * null and only setters fill.
 */
package com.daldevex.harmony.processplugs.automanager.wrappers;

import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.processplugs.datasync.StaffDataSyncPlug;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.entities.UserRole;
import com.daldevex.salespoint.roles.ListAlllRolesOperation;
import com.daldevex.salespoint.roles.ListRolesForUserKeyOperation;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StaffWrapper implements DataWrapper {

    private String staffName;
    private String firstName;
    private String lastName;
    private String addressInfo;
    private String addressState;
    private String mobileNo;
    private String staffId;
    private String username;
    private String password;
    private String storeId;
    private String email;
    private String userType;
    private Long salary;
    private String webId;

    /**
     * globalLoginId, cloudRole's companions cloudAccountId, and the stats fields below such as
     * totalSales, lastSyncTime, deviceId and tranxIdPrefix are never set by the UserKeys
     * constructor. They hold values only after their setters are called.
     */
    private String globalLoginId;
    private String userrole;
    private String cloudRole;
    private String cloudAccountId;
    
    private Long totalSales;
    private Integer totalWorkHours;
    private Date lastLoginTime;
    private Date lastSyncTime;
    private Date loginExpireTime;
    private Date createDate;
    private String dataExch;
    private Boolean activated;
    private String mobileTokenId;
    private String deviceId;
    private String tranxIdPrefix;
    private Boolean cloudActivated;
    private String salt;
    private String encrypted;
    private String bankAccountNo;
    private String bankName;
    private String bankSortCode;
    
      /**
       * birthMonth, birthDay and walletAccountNo also stay null unless their setters are used. The
       * commission fields, by contrast, are copied from the key.
       */
      private Integer birthMonth;
      private Integer birthDay;
      private Float percentCutOnSales;
      private Long minimumSalesToEarnCut;
      private Long commissionsCutCap;
      private String walletAccountNo;
      private String centralId;
      private Boolean enableCommissions;
    
    /**
     * Transient, so Java serialization and Gson's default settings leave it out. The roles reach
     * the server only through the separate role list that sync builds.
     */
    private transient List<UserRole> staffRoles;

    /**
     * Leaves every field null, including staffRoles and userrole, so sync needs an instance made
     * by the UserKeys constructor or it fails.
     */
    public StaffWrapper() {
    }

    /**
     * userKeys and its role name must be non-null. In the address, a null part becomes the text
     * "null": home "12 Main St" with state "North" gives "12 Main St,North".
     */
    public StaffWrapper(UserKeys userKeys, String storeId) {
        this.storeId = storeId;
        this.staffName = userKeys.getFullname();
        this.firstName = userKeys.getFirstname();
        this.lastName = userKeys.getSurname();
        this.addressInfo = userKeys.getHomeAddress() + "," + userKeys.getUserState();
        this.addressState = userKeys.getUserState();
        this.email = userKeys.getEmailAddress();
        this.activated = userKeys.getActivated();
        this.mobileNo = userKeys.getGsmNumber();
        this.staffId = userKeys.getStaffId();
        this.username = userKeys.getUsername();
        this.salary = userKeys.getTotalMonthlyWage();
        // Uses the same storeId + "-" + staffId form that ShopSalesWrapper uses for its staff ids,
        // so a sale's staffId matches this webId.
        this.webId = storeId + "-" + userKeys.getStaffId();
        this.salt = userKeys.getSltHs();
        this.encrypted = userKeys.getSecurePass();
        // userrole keeps the enum constant's name, which sync later passes to KeyType.valueOf.
        // cloudRole uses toString, which gives the same text unless that enum overrides it.
        this.userrole = userKeys.getRoleName().name();
        this.cloudRole = userKeys.getRoleName().toString();

        this.lastLoginTime = userKeys.getLastLoginTime();
        this.createDate = userKeys.getLastUpdatedTime();
        this.activated = userKeys.getActivated();
        this.bankAccountNo = userKeys.getBankAccountNo();
        this.bankName = userKeys.getBankName();
        // Every wrapper built from a local key is marked "LOCAL". The commission switch comes from
        // the key's post-percentage-cut flag, and cloudActivated comes from its remote-sales flag.
        this.userType = "LOCAL";
        this.bankSortCode=userKeys.getBankSortCode();
        this.percentCutOnSales = userKeys.getPercentCutOnSales();
        this.minimumSalesToEarnCut = userKeys.getMinimumSalesToEarnCut();
        this.commissionsCutCap=userKeys.getCommissionsCutCap();
        this.enableCommissions=userKeys.getPostPercentageCut();
        this.cloudActivated = userKeys.getEnableRemoteSales();
        // Roles are read once, by key id, when the object is built. Role changes made after that
        // are not seen by a later sync on this same instance.
        this.staffRoles = new ListRolesForUserKeyOperation(userKeys.getId()).operate();
    }

    @Override
    public String getCloudName() {
        return "StaffInfo";
    }

    @Override
    public SpikeResponseMap sync(HarmonySyncAPIConnector webService) {
        
        System.out.println("Synching..."+toString());
          // The full role list is a separate result from staffRoles. The removeAll below changes
          // only this list and never staffRoles.
          List<UserRole> allstaffRoles = new ListAlllRolesOperation().operate();
         List<StaffRolesObjectWrapper> staffRolesDataSet = new ArrayList();
        for (UserRole userRole : staffRoles) {
            // A held role that has no web id is given storeId + "-" + actionKey, for example
            // "S1-SALE". This changes the UserRole object itself. Held roles keep their stored
            // permitted flag.
            if(userRole.getWebId() == null){
                userRole.setWebId(storeId+"-"+userRole.getActionKey());
            }
            // getWebId() is the store-prefixed staff id, so every role record in the list points
            // back to this staff member's web id.
            StaffRolesObjectWrapper roleWrap = new StaffRolesObjectWrapper(getWebId(), storeId, userRole);
            staffRolesDataSet.add(roleWrap);

        }

        // roles the staff does not hold: permitted only for admin keys
        allstaffRoles.removeAll(staffRoles);
        // What remains is whatever removeAll did not match by UserRole's own equality. A role
        // counts as held only if equals treats it as the same role.
        for (UserRole userRole : allstaffRoles) {
            
            if(userRole.getWebId() == null){
                userRole.setWebId(storeId+"-"+userRole.getActionKey());
            }
            // KeyType.valueOf is looked up again for each role. It throws IllegalArgumentException
            // if userrole is not a KeyType name, and NullPointerException if userrole is null.
            // Only roles the staff does not hold are overridden, so an admin's held role marked
            // not permitted stays not permitted.
            if (KeyType.valueOf(this.userrole) == KeyType.ADMIN_KEY) {
                userRole.setPermitted(Boolean.TRUE);
            } else {
                userRole.setPermitted(Boolean.FALSE);
            }
            StaffRolesObjectWrapper roleWrap = new StaffRolesObjectWrapper(this.getWebId(), storeId, userRole);
            staffRolesDataSet.add(roleWrap);

        }

        // Bundles this profile and the complete role list, held roles first and the rest after,
        // into one payload.
        StaffDataSyncPlug.UserDataSet setUserData = new StaffDataSyncPlug.UserDataSet(this, staffRolesDataSet);
                System.out.println("Synching..."+setUserData);
        // Posts under the fixed activity name "setUserAccount" and returns the service response as
        // is.
        return webService.invokeJsonObjectActivity("setUserAccount", setUserData);
    }

    /**
     * @return the addressState
     */
    public String getAddressState() {
        return addressState;
    }

    /**
     * @return the enableCommissions
     */
    public Boolean getEnableCommissions() {
        return enableCommissions;
    }

    /**
     * @param enableCommissions the enableCommissions to set
     */
    public void setEnableCommissions(Boolean enableCommissions) {
        this.enableCommissions = enableCommissions;
    }

    /**
     * @param addressState the addressState to set
     */
    public void setAddressState(String addressState) {
        this.addressState = addressState;
    }

    public Long getSalary() {
        return salary;
    }

    @Override
    public String getWebId() {
        return webId;
    }

    /**
     * @return the firstName
     */
    public String getFirstName() {
        return firstName;
    }

    /**
     * @param firstName the firstName to set
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * @return the lastName
     */
    public String getLastName() {
        return lastName;
    }

    /**
     * @param lastName the lastName to set
     */
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * @return the userType
     */
    public String getUserType() {
        return userType;
    }

    /**
     * @param userType the userType to set
     */
    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * @return the globalLoginId
     */
    public String getGlobalLoginId() {
        return globalLoginId;
    }

    /**
     * @param globalLoginId the globalLoginId to set
     */
    public void setGlobalLoginId(String globalLoginId) {
        this.globalLoginId = globalLoginId;
    }

    /**
     * @return the cloudRole
     */
    public String getCloudRole() {
        return cloudRole;
    }

    /**
     * @param cloudRole the cloudRole to set
     */
    public void setCloudRole(String cloudRole) {
        this.cloudRole = cloudRole;
    }

    /**
     * @return the cloudAccountId
     */
    public String getCloudAccountId() {
        return cloudAccountId;
    }

    /**
     * @param cloudAccountId the cloudAccountId to set
     */
    public void setCloudAccountId(String cloudAccountId) {
        this.cloudAccountId = cloudAccountId;
    }

    /**
     * @return the totalSales
     */
    public Long getTotalSales() {
        return totalSales;
    }

    /**
     * @param totalSales the totalSales to set
     */
    public void setTotalSales(Long totalSales) {
        this.totalSales = totalSales;
    }

    /**
     * @return the totalWorkHours
     */
    public Integer getTotalWorkHours() {
        return totalWorkHours;
    }

    /**
     * @param totalWorkHours the totalWorkHours to set
     */
    public void setTotalWorkHours(Integer totalWorkHours) {
        this.totalWorkHours = totalWorkHours;
    }

    /**
     * @return the lastSyncTime
     */
    public Date getLastSyncTime() {
        return lastSyncTime;
    }

    /**
     * @param lastSyncTime the lastSyncTime to set
     */
    public void setLastSyncTime(Date lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }

    /**
     * @return the loginExpireTime
     */
    public Date getLoginExpireTime() {
        return loginExpireTime;
    }

    /**
     * @param loginExpireTime the loginExpireTime to set
     */
    public void setLoginExpireTime(Date loginExpireTime) {
        this.loginExpireTime = loginExpireTime;
    }

    /**
     * @return the dataExch
     */
    public String getDataExch() {
        return dataExch;
    }

    /**
     * @param dataExch the dataExch to set
     */
    public void setDataExch(String dataExch) {
        this.dataExch = dataExch;
    }

    /**
     * @return the mobileTokenId
     */
    public String getMobileTokenId() {
        return mobileTokenId;
    }

    /**
     * @param mobileTokenId the mobileTokenId to set
     */
    public void setMobileTokenId(String mobileTokenId) {
        this.mobileTokenId = mobileTokenId;
    }

    /**
     * @return the deviceId
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * @param deviceId the deviceId to set
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * @return the tranxIdPrefix
     */
    public String getTranxIdPrefix() {
        return tranxIdPrefix;
    }

    /**
     * @param tranxIdPrefix the tranxIdPrefix to set
     */
    public void setTranxIdPrefix(String tranxIdPrefix) {
        this.tranxIdPrefix = tranxIdPrefix;
    }

    /**
     * @return the cloudActivated
     */
    public Boolean getCloudActivated() {
        return cloudActivated;
    }

    /**
     * @param cloudActivated the cloudActivated to set
     */
    public void setCloudActivated(Boolean cloudActivated) {
        this.cloudActivated = cloudActivated;
    }

    /**
     * @return the birthMonth
     */
    public Integer getBirthMonth() {
        return birthMonth;
    }

    /**
     * @param birthMonth the birthMonth to set
     */
    public void setBirthMonth(Integer birthMonth) {
        this.birthMonth = birthMonth;
    }

    /**
     * @return the birthDay
     */
    public Integer getBirthDay() {
        return birthDay;
    }

    /**
     * @param birthDay the birthDay to set
     */
    public void setBirthDay(Integer birthDay) {
        this.birthDay = birthDay;
    }

    /**
     * @return the percentCutOnSales
     */
    public Float getPercentCutOnSales() {
        return percentCutOnSales;
    }

    /**
     * @param percentCutOnSales the percentCutOnSales to set
     */
    public void setPercentCutOnSales(Float percentCutOnSales) {
        this.percentCutOnSales = percentCutOnSales;
    }

    /**
     * @return the minimumSalesToEarnCut
     */
    public Long getMinimumSalesToEarnCut() {
        return minimumSalesToEarnCut;
    }

    /**
     * @param minimumSalesToEarnCut the minimumSalesToEarnCut to set
     */
    public void setMinimumSalesToEarnCut(Long minimumSalesToEarnCut) {
        this.minimumSalesToEarnCut = minimumSalesToEarnCut;
    }

    /**
     * @return the commissionsCutCap
     */
    public Long getCommissionsCutCap() {
        return commissionsCutCap;
    }

    /**
     * @param commissionsCutCap the commissionsCutCap to set
     */
    public void setCommissionsCutCap(Long commissionsCutCap) {
        this.commissionsCutCap = commissionsCutCap;
    }

    /**
     * @return the walletAccountNo
     */
    public String getWalletAccountNo() {
        return walletAccountNo;
    }

    /**
     * @param walletAccountNo the walletAccountNo to set
     */
    public void setWalletAccountNo(String walletAccountNo) {
        this.walletAccountNo = walletAccountNo;
    }

    public Boolean getActivated() {
        return activated;
    }

    public String getUserrole() {
        return userrole;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public String getBankAccountNo() {
        return bankAccountNo;
    }

    public String getBankName() {
        return bankName;
    }
    
    public String getBankSortCode(){
        return bankSortCode;
    }

    public Date getLastLoginTime() {
        return lastLoginTime;
    }

    public String getAddressInfo() {
        return addressInfo;
    }

    /**
     * Copied from the key's getSltHs at construction. encrypted is copied from getSecurePass the
     * same way.
     */
    public String getSalt() {
        return salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public String getEncrypted() {
        return encrypted;
    }

    public void setEncrypted(String encrypted) {
        this.encrypted = encrypted;
    }

    public String getEmail() {
        return email;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    /**
     * The constructor never sets password, so it stays null until setPassword is called.
     */
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getStaffId() {
        return staffId;
    }

    public String getStaffName() {
        return staffName;
    }

    public String getUsername() {
        return username;
    }

    public String getStoreId() {
        return storeId;
    }

    @Override
    public String toString() {
        // Lists only a subset of the fields. It leaves out password, salt, encrypted, bank
        // details, commission settings and roles, and it is the text printed by sync's first log
        // line.
        return "StaffWrapper{" + "staffName=" + staffName + ", addressInfo=" + addressInfo + ", mobileNo=" + mobileNo + ", staffId=" + staffId + ", username=" + username + ", storeId=" + storeId + ", salary=" + salary + ", webId=" + webId + ", email=" + email + ", userrole=" + userrole + ", lastLoginTime=" + lastLoginTime + ", createDate=" + createDate + '}';
    }
    
    

}

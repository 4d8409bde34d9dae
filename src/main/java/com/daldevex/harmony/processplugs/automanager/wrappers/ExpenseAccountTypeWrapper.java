/*
 * Carries one expense account type whose values all come from the constructor, and syncs through
 * the inherited DefaultDataWrapper.sync under the fixed name ShopExpenseTypes. Only category and
 * group have setters; staffWebId and autoRotate are final, and the other fields can only be read
 * after construction. The caller supplies webId instead of having it derived from other fields.
 */
package com.daldevex.harmony.processplugs.automanager.wrappers;

import java.util.Date;

public class ExpenseAccountTypeWrapper extends DefaultDataWrapper {

    private String accountName;
    private String accountCategory;
    private String accountGroup;
    private String accountTraceId;
    private Date activationTime;
    private String webId;
    private String storeId;
    private final String staffWebId;
    private final Boolean autoRotate;
    
    public ExpenseAccountTypeWrapper(String accountName, String accountCategory, String accountGroup, String accountTraceId, Date activationTime, String webId, String storeId, String staffWebId, Boolean autoRotate) {
        this.accountName = accountName;
        this.accountCategory = accountCategory;
        this.accountGroup = accountGroup;
        this.accountTraceId = accountTraceId;
        this.activationTime = activationTime;
        this.webId = webId;
        this.storeId = storeId;
        this.staffWebId = staffWebId;
        this.autoRotate = autoRotate;
    }

    
    public String getAccountName() {
        return accountName;
    }

    public String getAccountCategory() {
        return accountCategory;
    }

    public void setAccountCategory(String accountCategory) {
        this.accountCategory = accountCategory;
    }

    public String getAccountGroup() {
        return accountGroup;
    }

    public void setAccountGroup(String accountGroup) {
        this.accountGroup = accountGroup;
    }


    @Override
    public String getCloudName() {
        return "ShopExpenseTypes";
    }

    public String getAccountTraceId() {
        return accountTraceId;
    }

    public Date getActivationTime() {
        return activationTime;
    }

    /**
     * Returns the Boolean as given, so it may be null; unboxing it into a boolean in that case
     * throws NullPointerException.
     */
    public Boolean isAutoRotate() {
        return autoRotate;
    }

    
    /**
     * Returns the caller-supplied key unchanged; the constructor does not check it for null or
     * blank.
     */
    @Override
    public String getWebId() {
        return webId;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStaffWebId() {
        return staffWebId;
    }

}

/*
 * Holds one permission of one staff member in one store as an immutable record, built from a
 * UserRole. It copies the action key, name, type and permitted flag, and it combines the store id,
 * the staff web id and the role's web id into its own web id. shopId and storeId hold the same
 * value.
 */
package com.daldevex.harmony.processplugs.automanager.wrappers;

import com.daldevex.salespoint.entities.UserRole;
import com.daldevex.spikeservice.WebObjectWrapper;

public class StaffRolesObjectWrapper implements WebObjectWrapper {

    private final String actionKey;
    private final String actionName;
    private final String actionType;
    private final Boolean permitted;
    private final String shopId;
    private final String storeId;
    private final String staffWebId;
    private final String webId;

    public StaffRolesObjectWrapper(String staffWebId, String storeId, UserRole uRole) {
        this.storeId = storeId;
        this.actionKey = uRole.getActionKey();
        this.actionName = uRole.getActionName();
        this.actionType = uRole.getActionType();
        this.permitted = uRole.getPermitted();
        this.staffWebId = staffWebId;
        // With store "S1", a staffWebId of "S1-7" taken from StaffWrapper, and a role web id of
        // "S1-SALE", the result is "S1-S1-7-S1-SALE". The store prefix repeats because each part
        // already carries it.
        this.webId = storeId+"-"+staffWebId+"-"+uRole.getWebId();
        // shopId is given the store id, so getShopId and getStoreId always return the same value.
        this.shopId = storeId;
    }

    public String getActionKey() {
        return actionKey;
    }

    public String getActionName() {
        return actionName;
    }

    public String getActionType() {
        return actionType;
    }

    public Boolean getPermitted() {
        return permitted;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getShopId() {
        return shopId;
    }

    public String getStaffWebId() {
        return staffWebId;
    }

    public String getWebId() {
        return webId;
    }

}

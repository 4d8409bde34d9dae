/*
 * Decides access to UI classes from their UIRole annotation. isPublic checks only for PUBLIC_KEY
 * among the annotated key types. isUserPermitted applies its checks in a fixed order: license,
 * annotation, login, minimum account level, admin or technical bypass, and then either key types
 * or role keys.
 */
package com.daldevex.harmony;

import com.daldevex.data.operations.Global;
import com.daldevex.harmony.key.LINT;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.entities.UserRole;
import com.daldevex.salespoint.operations.users.RoleManagement;

import java.util.Arrays;
import java.util.List;

public class HarmonySecurityManager {

    public final boolean isPublic(Class<?> objectClass){
        UIRole uiRole = objectClass.getAnnotation(UIRole.class);
        if (uiRole == null) {
            return false;
        }
        KeyType[] ktype = uiRole.roleName();
        for (KeyType keyType : ktype) {
            if (keyType == KeyType.PUBLIC_KEY) {
               return true;
            }
        }
        return false;
    }
    
    
    public enum PermitIssue {

        ADMIN_ONLY, LICENSE_RESTRICT, NO_LOGIN, NO_LICENSE,
        NO_ROLE, USER_RESTRICT, USER_OK, ADMIN_OVERRIDE
    }

    /**
     * A class without UIRole returns USER_OK even when no one is logged in; a missing user gives
     * NO_LOGIN only for annotated classes. With role keys present, the key type list is ignored: a
     * user passes only if one of their UserRole action keys matches, ignoring case, so a role "x"
     * matches a key "X".
     */
    public final PermitIssue isUserPermitted(String binder, Class<?> objectClass, UserKeys key, LINT license) {
        if (license == null) {
            return PermitIssue.NO_LICENSE;
        }
        Global.log(this, "Licens is not NUll");
        UIRole uiRole = objectClass.getAnnotation(UIRole.class);

        if (uiRole == null) {
            Global.log(this, "Null Annotations...");
            return PermitIssue.USER_OK;
        }
        if (key != null) {
            if (!UIContext.get().licenseOk(uiRole.getMinimumAccount())) {
                return PermitIssue.LICENSE_RESTRICT;
            }
            if (key.getRoleName() == KeyType.ADMIN_KEY || key.getRoleName()==KeyType.TECHNICAL_KEY) {
                return PermitIssue.USER_OK;
            }
            KeyType[] ktype = uiRole.roleName();
            String[] rolekeys = uiRole.roleKeys();
            Global.log(this, "Key: " + key.getRoleName());
            Global.log(this, "All Keys Allowed: " + Arrays.asList(ktype));
            Global.log(this, "All Roles Allowed: " + Arrays.asList(rolekeys));
            if (ktype == null) {
                return PermitIssue.NO_ROLE;
            }
            // Without role keys, the user's own key type must appear among the annotated key
            // types.
            if (rolekeys == null || rolekeys.length == 0) {
                for (int i = 0; i < ktype.length; i++) {
                    KeyType keyType = ktype[i];
                    Global.log(this, keyType);
                    if (key.getRoleName() == keyType) {
                        return PermitIssue.USER_OK;
                    }
                }
                return PermitIssue.USER_RESTRICT;
            }
            // The user's roles are loaded for every call, and the first matching role key grants
            // access.
            List<UserRole> uroles = new RoleManagement.ListRolesForUserOperation(key).operate();
            Global.log(this, "User Roles: " + uroles);
            for (String string : rolekeys) {
                for (UserRole userRole : uroles) {
                    Global.log(this, "U.Key: " + userRole.getActionKey());
                    Global.log(this, "P.Key: " + string);
                    if (userRole.getActionKey().equalsIgnoreCase(string)) {
                        return PermitIssue.USER_OK;
                    }
                }
            }
            Global.log(this, "Could Not Match Any Keys");
            return PermitIssue.USER_RESTRICT;
        }
        return PermitIssue.NO_LOGIN;
    }

}

/*
 * Combo box model over the users that a role query returns for the given role names, loaded once
 * when the model is built.
 */
package com.daldevex.harmony.plugin.accounts.hr;

import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.store.ListUserKeysOperation;

import java.util.List;

import javax.swing.DefaultComboBoxModel;

/**
 * Combo box model for selecting a user having one of the given roles.
 */
public class UserWithRoleComboModel extends DefaultComboBoxModel {

    private List<UserKeys> userList;

    public UserWithRoleComboModel(String[] roles) {
        // roles is passed straight to the query and is not checked here.
        this.userList = (List) new ListUserKeysOperation.ListUserWithRolesKey(roles).operate();
    }

    @Override
    public Object getElementAt(int index) {
        return userList.get(index);
    }

    @Override
    public int getIndexOf(Object anObject) {

        // Returns -1 when the object is not in the list.
        return userList.indexOf(anObject);
    }

    @Override
    public int getSize() {
        return userList.size();
    }

}

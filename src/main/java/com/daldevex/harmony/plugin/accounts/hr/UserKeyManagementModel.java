/*
 * Combo box model over management users loaded once at construction, by default from the
 * management-user query, or from a supplied read operation.
 */
package com.daldevex.harmony.plugin.accounts.hr;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;

import java.util.List;

import javax.swing.DefaultComboBoxModel;

/**
 * Combo box model for selecting a management user.
 */
public class UserKeyManagementModel extends DefaultComboBoxModel {

    private List<UserKeys> userList;

    public UserKeyManagementModel() {
        // Nothing in this model reloads the list after construction.
        this.userList = (List) new LoadAdminUserOperation.LoadManagementUserOperation().operate();
    }

    public UserKeyManagementModel(AbstractReadListOperation<UserKeys> userlist) {
        // The supplied operation runs immediately, inside the constructor.
        this.userList = (List) userlist.operate();
    }

    @Override
    public Object getElementAt(int index) {
        return userList.get(index);
    }

    @Override
    public int getIndexOf(Object anObject) {

        // Relies on UserKeys equality and returns -1 when the object is absent.
        return userList.indexOf(anObject);
    }

    @Override
    public int getSize() {
        return userList.size();
    }

}

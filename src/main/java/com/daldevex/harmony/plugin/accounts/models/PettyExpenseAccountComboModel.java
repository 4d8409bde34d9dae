/*
 * Combo box model listing office expense accounts, loaded once at construction through
 * ListAllOfficeExpenseAccountsOperation and served from its own list. That list is never
 * refreshed, so a new model must be built to pick up new accounts.
 */
package com.daldevex.harmony.plugin.accounts.models;

import com.daldevex.salespoint.entities.ShopExpenseAccount;
import com.daldevex.salespoint.operations.accounts.GeneralExpenseOperations;

import java.util.LinkedList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

public class PettyExpenseAccountComboModel extends DefaultComboBoxModel {

    private LinkedList<ShopExpenseAccount> accountList = new LinkedList<ShopExpenseAccount>();

    public PettyExpenseAccountComboModel() {
        List<ShopExpenseAccount> regularAccounts;

        regularAccounts = new GeneralExpenseOperations.ListAllOfficeExpenseAccountsOperation().operate();
        accountList.addAll(regularAccounts);
    }

    @Override
    public Object getElementAt(int index) {
        // LinkedList.get throws for any index outside 0 to size minus 1.
        return accountList.get(index);

    }

    @Override
    public int getSize() {
        return accountList.size();
    }
}

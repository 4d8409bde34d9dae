package com.daldevex.harmony.plugin.accounts.models;

import com.daldevex.salespoint.entities.ShopExpenseAccount;
import com.daldevex.salespoint.operations.accounts.GeneralExpenseOperations;

import java.util.LinkedList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

/**
 * Contructs a combo box model for the list of expense accounts
 */
public class OfficeExpenseAccountComboModel extends DefaultComboBoxModel {

    /**
     * Filled once in the constructor, so accounts added later appear only in a new model.
     */
    private LinkedList<ShopExpenseAccount> accountList = new LinkedList<ShopExpenseAccount>();

    /**
     * Constructs the model by fetching the list of expense accounts
     */
    public OfficeExpenseAccountComboModel() {
        List<ShopExpenseAccount> regularAccounts;

        // A null result here would make addAll throw NullPointerException.
        regularAccounts = new GeneralExpenseOperations.ListAllOfficeExpenseAccountsOperation().operate();
        accountList.addAll(regularAccounts);
    }

    @Override
    public Object getElementAt(int index) {
        return accountList.get(index);
    }

    @Override
    public int getSize() {
        return accountList.size();
    }
}

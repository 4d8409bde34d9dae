package com.daldevex.harmony.plugin.accounts;

import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.operations.accounts.ListLodgementBankAccountsOperation;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

/**
 * Combo model over every active bank account, copied into its own list when built. A new model is set on the combo
 * to pick up banks added later.
 */
public class BankAccountListModel extends DefaultComboBoxModel {

    private List<BankAccount> accounts;

    public BankAccountListModel() {
        accounts = new ArrayList<BankAccount>(new ListLodgementBankAccountsOperation.ListAllBankAccountsOperation().operate());
    }

    public Object getElementAt(int index) {
        return accounts.get(index);
    }

    public int getSize() {
        return accounts.size();
    }
}

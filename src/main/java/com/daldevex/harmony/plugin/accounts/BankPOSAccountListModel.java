package com.daldevex.harmony.plugin.accounts;

import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.operations.accounts.ListLodgementBankAccountsOperation;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

/**
 * Combo model over the active bank accounts with a payment terminal, copied into its own list
 * when built. A new model is set on the combo to pick up banks added later.
 */
public class BankPOSAccountListModel extends DefaultComboBoxModel {

    private List<BankAccount> accounts;

    public BankPOSAccountListModel() {
        accounts = new ArrayList<BankAccount>(new ListLodgementBankAccountsOperation.ListBankPOSOnlyAccountsOperation().operate());
    }

    public Object getElementAt(int index) {
        return accounts.get(index);
    }

    public int getSize() {
        return accounts.size();
    }
}

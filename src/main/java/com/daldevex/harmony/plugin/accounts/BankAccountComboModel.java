package com.daldevex.harmony.plugin.accounts;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

/**
 * Combo model over a list of banks (the national bank list), copied into its own list when built.
 */
public class BankAccountComboModel extends DefaultComboBoxModel {

    private List<Banks> banks;

    public BankAccountComboModel(List<Banks> banks) {
        this.banks = new ArrayList<Banks>(banks);
    }

    public Object getElementAt(int index) {
        return banks.get(index);
    }

    public int getSize() {
        return banks.size();
    }
}

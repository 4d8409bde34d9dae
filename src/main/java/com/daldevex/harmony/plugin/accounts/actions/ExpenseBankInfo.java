/*
 * Pairs a bank account with a shop expense in one value. Both references are set once in the
 * constructor and are only read afterwards through the getters; nulls are kept as given.
 */
package com.daldevex.harmony.plugin.accounts.actions;

import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.ShopExpense;

public class ExpenseBankInfo {

    private BankAccount bank;
    private ShopExpense expense;

    public ExpenseBankInfo(BankAccount bank, ShopExpense expense) {
        this.bank = bank;
        this.expense = expense;
    }

    /**
     * @return the bank
     */
    public BankAccount getBank() {
        return bank;
    }

    /**
     * @return the expense
     */
    public ShopExpense getExpense() {
        return expense;
    }
}

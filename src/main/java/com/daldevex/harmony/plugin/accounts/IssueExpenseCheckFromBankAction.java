/*
 * Adds an expense that is paid by a check drawn on a bank account. The constructor builds a
 * localized label from the account's bank name. performAction runs the inherited expense flow,
 * which in turn calls getExpenseInfo, and then tells the table model to reload. getExpenseInfo
 * shows a check form preset with the account and pairs the entered expense with the bank selected
 * on that form.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.accounts.actions.AddExpenseAction;
import com.daldevex.harmony.plugin.accounts.actions.ExpenseBankInfo;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.ShopExpense;

import ha.lang.L;

public final class IssueExpenseCheckFromBankAction extends AddExpenseAction {
    
    private BankAccount account;

    private AbstractDataManagementTableModel model;
    
    public IssueExpenseCheckFromBankAction(BankAccount account,  AbstractDataManagementTableModel model){
         super(L.say("Issue A Check For Expense From #1", account.getBankName()));
         this.account = account;
         this.model = model;
        setIconRes("pay_check32.png");
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        super.performAction(ops);
        // The reload runs after super.performAction returns, so the table is refreshed only once
        // the inherited expense flow has finished.
        model.fireTableDataChanged();
    }

   
    
    @Override
    public ExpenseBankInfo getExpenseInfo(NiceDialogInteractionManager <ShopExpense> ops){
       
        // The form is given the constructor's account, but the bank actually used is whatever
        // getSelectedBank returns after input, which may differ.
        AddDirectCheckExpenseRecordForm ciden = new AddDirectCheckExpenseRecordForm(account);
        ShopExpense expense = ops.takeInputBeforeContinue(ciden, 490, 500);
        BankAccount acc = ciden.getSelectedBank();
        ExpenseBankInfo ebank = new ExpenseBankInfo(acc, expense);
        
        // The ExpenseBankInfo is built before verification; when verifyExpensePost returns false,
        // it is thrown away and null is returned.
        if(verifyExpensePost(ops, expense, acc)){
            
            return ebank;
        }
        
        return null;
    }
    
    
}

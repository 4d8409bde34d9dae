/*
 * Withdraws money from one bank account into cash at hand. The action asks for an amount and a
 * check number, posts a bank-to-cash conversion carrying a remark built from the bank details, and
 * then has the bank table model refresh that account.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINType;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.components.inputs.money.SimpleCashInputAndAnotherField;
import com.daldevex.salespoint.operations.accounts.AccountsManager;

import ha.lang.L;

import java.util.Date;

/**
 * Open to the accounts or admin roles holding the expense-lodging key; it needs a full license and
 * at least a CLASSIC account.
 */
@UIRole(roleName = {KeyType.ACCOUNTS_KEY, KeyType.ADMIN_KEY}, roleKeys = {"ACCOUNTS_can_lodge_expenses"}, requiresFullLicense = true, getMinimumAccount = LINType.LINTAccount.CLASSIC)
public final class CollectCashFromBankAction extends HAExtendedUIPluginAction {

    private BankAccount account;
    private BankAccountTableModel btmodel;

    public CollectCashFromBankAction(BankAccount account, BankAccountTableModel model) {
        // The label reads the bank name at construction, so the account must not be null.
        super(L.say("Withdraw From #1 Into Cash...", account.getBankName()), "cash32.png");

        this.account = account;
        this.btmodel = model;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        SimpleCashInputAndAnotherField cashin = new SimpleCashInputAndAnotherField(SimpleCashInputAndAnotherField.CashFieldType.OK_CANCEL);
        cashin.setQuestion(L.say("How Much Cash Being Withdrawn From The Bank #1 With Acc No. #2 To Cash at Hand", account.getBankName(), account.getAccountNo()));
        cashin.setAdditionalQuestion(L.say("Check No:", ""));

        // The dialog's answer is cast to Long.
        Long cashAmt = (Long) ops.takeInputBeforeContinue(cashin, 400, 400);

        // A null or non-positive amount, such as 0, posts nothing; the action goes straight to the
        // refresh.
        if (cashAmt != null && cashAmt > 0) {
            String rem = L.say("Cash Withdrawn From #1, Acc No #2, Check No: #3", account.getBankName(), account.getAccountNo(), cashin.getAdditionalInfo());

            // The posting is stamped with the current time and the user who ran the action.
            AccountsManager.ConvertBankMoneyToCash convCash = new AccountsManager.ConvertBankMoneyToCash(account, rem, cashAmt, new Date(), super.getActionExecutedBy());
            boolean ok = convCash.operate();

            // The user is told only when the conversion succeeds; a failure shows no message.
            if (ok) {
                ops.notifyAndContinue("Transaction successful!");
            }
        }

        // The refresh runs whether or not anything was posted.
        btmodel.refreshAccount(account);
    }

}

/*
 * Moves money from a bank account into cash at hand using two prompts: the user first picks one of
 * the bank-only accounts, then enters the amount and a check number. A positive amount is passed
 * to AccountsManager.ConvertBankMoneyToCash, dated now and attributed to the acting user. The
 * remark passed with it names the bank, the account and the check number. On success the user is
 * notified and the ledger model given at construction is reloaded.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINType;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopAccountChart;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.money.SimpleCashInputAndAnotherField;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.accounts.ListLodgementBankAccountsOperation;

import ha.lang.L;

import java.util.Date;

/**
 * Withdraws cash from a bank account the user picks into cash at hand, then reloads the cash
 * ledger.
 */
@UIRole(roleName = {KeyType.ACCOUNTS_KEY, KeyType.ADMIN_KEY}, roleKeys = {"ACCOUNTS_can_lodge_expenses"}, requiresFullLicense = true, getMinimumAccount = LINType.LINTAccount.CLASSIC)
public final class WithdrawCashFromBankAction extends HAExtendedUIPluginAction {

    // The ledger that is reloaded after a successful withdrawal. The same model is also handed to
    // the superclass constructor.
    private AbstractDataManagementTableModel<ShopAccountChart> model;

    public WithdrawCashFromBankAction(AbstractDataManagementTableModel<ShopAccountChart> model) {
        super(L.say("Withdraw Cash From Bank...", ""), model, "cash32.png");
        this.model = model;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        SimpleJListChoiceInputPanel<BankAccount> banks = new SimpleJListChoiceInputPanel<>();
        // Only the accounts returned by ListBankOnlyAccountsOperation are offered.
        banks.setModels(new ListLodgementBankAccountsOperation.ListBankOnlyAccountsOperation().operate());
        banks.setQuestion(L.say("Select The Bank Account The Cash Is Withdrawn From", ""));
        BankAccount account = (BankAccount) ops.takeInputBeforeContinue(banks, 500, 480);
        // A null choice ends the action with nothing posted.
        if (account == null) {
            return;
        }
        SimpleCashInputAndAnotherField cashin = new SimpleCashInputAndAnotherField(SimpleCashInputAndAnotherField.CashFieldType.OK_CANCEL);
        cashin.setQuestion(L.say("How Much Cash Being Withdrawn From The Bank #1 With Acc No. #2 To Cash at Hand", account.getBankName(), account.getAccountNo()));
        cashin.setAdditionalQuestion(L.say("Check No:", ""));
        Long cashAmt = (Long) ops.takeInputBeforeContinue(cashin, 400, 400);
        // A null, zero or negative amount ends the action silently. For example, an entry of 0
        // posts nothing.
        if (cashAmt != null && cashAmt > 0) {
            String rem = L.say("Cash Withdrawn From #1, Acc No #2, Check No: #3", account.getBankName(), account.getAccountNo(), cashin.getAdditionalInfo());
            boolean ok = new AccountsManager.ConvertBankMoneyToCash(account, rem, cashAmt, new Date(), getActionExecutedBy()).operate();
            // A false result shows no message and leaves the model unreloaded.
            if (ok) {
                ops.notifyAndContinue("Transaction successful!");
                model.reloadModel();
            }
        }
    }
}

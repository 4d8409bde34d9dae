/*
 * Moves a user-entered amount of cash into one fixed bank account chosen when the action is
 * created. performAction asks for an amount, records the transfer through ConvertCashMoneyToBank,
 * dated now and attributed to the executing user, and then refreshes the bound table model. The
 * annotation limits the action to the declared roles and licence level.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINType;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.components.inputs.money.SimpleCashInputField;
import com.daldevex.salespoint.operations.accounts.AccountsManager;

import ha.lang.L;

import java.util.Date;

/**
 * Only accounts or admin keys holding the lodging role key may run this action, and only under a
 * full licence of at least the classic account level.
 */
@UIRole(roleName={KeyType.ACCOUNTS_KEY,KeyType.ADMIN_KEY},roleKeys="ACCOUNTS_can_lodge_expenses",requiresFullLicense=true,getMinimumAccount= LINType.LINTAccount.CLASSIC)
final class PayCashIntoBankAction extends HAExtendedUIPluginAction
{
    //~ Instance fields ----------------------------------------------------------

    private BankAccount account;
    private AbstractDataManagementTableModel model;

    //~ Constructors -------------------------------------------------------------

    /**
     * Creates a new PayCashIntoBankAction object.
     */
    public PayCashIntoBankAction(BankAccount acc, AbstractDataManagementTableModel mod)
    {
        // The bank name is read here, so a null account fails at construction rather than when the
        // action runs.
        super(L.say("Put Cash Into #1",new String[]{acc.getBankName()}),"deposit32.png");
        account = acc;
        model = mod;
    }

    //~ Methods ------------------------------------------------------------------

    public void performAction(NiceDialogInteractionManager ops)
    {
        SimpleCashInputField cashin = new SimpleCashInputField(SimpleCashInputField.CashFieldType.OK_CANCEL);
        cashin.setQuestion(L.say("How Much Cash Being Posted To Bank #1 with Acc No #2",new String[]{account.getBankName(),account.getAccountNo()}));

        // The 355 by 250 values give the input dialog its size; the amount comes back as a Long.
        Long cashAmt = (Long) ops.takeInputBeforeContinue(cashin,355,250);

        // A null, zero or negative amount posts nothing; for example, entering 0 skips the
        // transfer.
        if(cashAmt != null && cashAmt > 0)
        {
            String rem = L.say("Cash Posted To Bank #1 with Acc No #2",new String[]{account.getBankName(),account.getAccountNo()});
            // The remark repeats the bank name and account number, so the ledger entry identifies
            // its target account.
            AccountsManager.ConvertCashMoneyToBank convCash = new AccountsManager.ConvertCashMoneyToBank(account, rem, cashAmt, new Date(),getActionExecutedBy());
            convCash.operate();
        }
        // Runs whether or not anything was posted, so the table is refreshed even after a skipped
        // entry.
        model.fireTableDataChanged();
    }
}

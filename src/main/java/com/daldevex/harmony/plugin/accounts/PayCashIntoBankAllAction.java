/*
 * Lets the user pick any lodgement bank account from a list and enter an amount in the same panel,
 * then records the cash-to-bank transfer. The account list is fetched fresh on each run. The panel
 * returns the chosen account, the amount is read from the panel afterwards, and a positive amount
 * is posted and refreshes the table.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListWithFinancialPaymentInputPanel;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.accounts.ListLodgementBankAccountsOperation;

import ha.lang.L;

import java.util.Date;
import java.util.List;

final class PayCashIntoBankAllAction extends HAExtendedUIPluginAction
{
    //~ Instance fields ----------------------------------------------------------
    final private AbstractDataManagementTableModel model;

    //~ Constructors -------------------------------------------------------------

    /**
     * Creates a new PayCashIntoBankAllAction object.
     */
    public PayCashIntoBankAllAction(AbstractDataManagementTableModel mod)
    {
        super(L.say("Put Cash Into Bank Account...",new String[]{""}),"deposit32.png");
        model = mod;
    }

    //~ Methods ------------------------------------------------------------------

    public void performAction(NiceDialogInteractionManager ops)
    {
        // The raw List cast assumes the operation yields BankAccount entries; they feed the
        // selection list directly.
        List<BankAccount> accounts = (List) new ListLodgementBankAccountsOperation().operate();

        SimpleJListWithFinancialPaymentInputPanel jpay = new SimpleJListWithFinancialPaymentInputPanel();
        jpay.setModels(accounts);
        // Both placeholders are filled with empty strings.
        jpay.setQuestion(L.say("Post Bank Lodgments",new String[]{"",""}));

        // The dialog's result is the selected account, and a null result posts nothing. The amount
        // is not part of the result and is read from the panel next.
        BankAccount account = (BankAccount) ops.takeInputBeforeContinue(jpay,610,390);
        if(account != null)
        {
            Long cashAmt = jpay.getCashValue();
            // Only a positive amount is posted. Unlike PayCashIntoBankAction, a skipped amount
            // also leaves the table unrefreshed.
            if(cashAmt > 0)
            {
                String rem = L.say("Cash Posted To Bank #1 with Acc No #2",new String[]{account.getBankName(),account.getAccountNo()});
                AccountsManager.ConvertCashMoneyToBank convCash = new AccountsManager.ConvertCashMoneyToBank(account, rem, cashAmt, new Date(),getActionExecutedBy());
                convCash.operate();
                // The refresh runs only after a transfer has actually been recorded.
                model.fireTableDataChanged();
            }
        }
    }
}

package com.daldevex.harmony.plugin.accounts;

import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINType;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.UserKeys;

import ha.lang.L;

/**
 * Opens the cash-to-bank posting form with this bank account preselected as the deposit bank. The
 * form posts the lodgement itself and refreshes the account's row in the bank table model.
 */
@UIRole(roleName = {KeyType.ACCOUNTS_KEY, KeyType.ADMIN_KEY}, roleKeys = {"ACCOUNTS_can_lodge_expenses"}, requiresFullLicense = true, getMinimumAccount = LINType.LINTAccount.CLASSIC)
public final class TransferCashToBankAction extends HAExtendedUIPluginAction {

    private BankAccount account;
    private BankAccountTableModel btmodel;

    public TransferCashToBankAction(BankAccount account, BankAccountTableModel model) {
        super(L.say("Pay Cash Into #1...", account.getBankName()), "deposit32.png");
        this.account = account;
        this.btmodel = model;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        UserKeys user = getActionExecutedBy();
        TransferCashToBankPostingPanel post = new TransferCashToBankPostingPanel(user, btmodel);
        ops.viewDataBeforeContinue(post, 453, 640, false);
        post.init(user, account);
    }
}

/*
 * Moves money from one petty cash account to another. performAction shows a
 * PettyCashToPettyCashPostingPanel and reads back the amount it returns. It then takes the source
 * account, the destination account and the post date from that panel and passes them all to
 * AccountsManager.ConvertPettyCashAccountToPettyCashAccount. When operate() succeeds, the action
 * logs the remarks, tells the user and reloads the chart table model.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.ShopAccountChart;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel;
import com.daldevex.salespoint.operations.accounts.AccountsManager;

import ha.lang.L;

import java.util.Date;

@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.ACCOUNTS_KEY}, roleKeys = {"ACCOUNTS_can_do_accounts"})
final public class WithdrawCashFromCashAction extends HAExtendedUIPluginAction {

    // This table model is reloaded only after a successful post, so the chart rows then show the
    // transfer.
    private AbstractDataManagementTableModel<ShopAccountChart> btmodel;

    // This field is only a gate: when it is null, performAction shows nothing and posts nothing.
    private UserKeys account;

    private final HADataTablePanel<ShopAccountChart> dataTable;

    public WithdrawCashFromCashAction(UserKeys useraccount,
            AbstractDataManagementTableModel<ShopAccountChart> model, final HADataTablePanel<ShopAccountChart> dataTable) {
        super(L.say("Transfer From Petty Cash To Petty Cash...", new String[]{""}), "cash32.png");
        // The dialog, the notices and the table reload all happen within performAction, which this
        // setting runs on the AWT thread.
        this.setRunInAwtThread(true);
        this.account = useraccount;
        this.btmodel = model;
        this.dataTable = dataTable;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

        if (account != null) {
            PettyCashToPettyCashPostingPanel cashin = new PettyCashToPettyCashPostingPanel(account);
            // A null result ends the action silently, with no post and no message.
            PaymentTrack cashAmt = (PaymentTrack) ops.takeInputBeforeContinue(cashin, 420, 640);
            System.out.println("cashAmt: " + cashAmt);
            if (cashAmt != null) {
                // Only strictly positive amounts are posted; for example, 0 or -500 falls through
                // to the failure notice below.
                if (cashAmt.getActualValue() > 0) {
                    UserKeys sourceaccount = cashin.getSourceAccount();// Account from
                    UserKeys destaccount = cashin.getDestinationAccount();// Account to
                    Long cashAmount = cashAmt.getActualValue();
                    Date collectDate = cashin.getPostDate();
                    String rem = L.say("CASH TRF FROM #1,#2",new String[]{sourceaccount.getFirstname(), destaccount.getFirstname()});// From #1 To #2
                    // The user running the action is passed to the operation along with the two
                    // petty cash accounts.
                    UserKeys ukey = getActionExecutedBy();
                    String remarks = rem;

                    AccountsManager.ConvertPettyCashAccountToPettyCashAccount convCash = new AccountsManager.ConvertPettyCashAccountToPettyCashAccount(
                            sourceaccount, destaccount, remarks, cashAmount, collectDate, ukey);
                    // If this returns false, no notice is shown and the table is not reloaded.
                    boolean ok = convCash.operate();
                    if (ok) {
                        // The same remarks text given to the operation is written to the
                        // user-action log.
                        logUserAction(remarks);
                        ops.notifyAndContinue("Transaction successful!");
                        btmodel.reloadModel();
                    }
                } else {
                    ops.notifyAndContinue("Unable to post Transaction !");
                }
            }
        }
    }
}

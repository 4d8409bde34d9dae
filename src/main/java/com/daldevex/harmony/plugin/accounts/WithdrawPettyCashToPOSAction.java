/*
 * Moves money from petty cash to a POS bank account. performAction shows a
 * PettyCashToPOSPostingPanel built for the user running the action. It reads the amount, the POS
 * bank account, the users and the post date, then passes them to
 * AccountsManager.ConvertPettyCashToPOSAccount. A successful operate() shows a notice and reloads
 * the chart table model; the constructor also stores an account type with the action.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.ShopAccountChart;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel;
import com.daldevex.salespoint.operations.accounts.AccountsManager;

import ha.lang.L;

import java.util.Date;

@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.ACCOUNTS_KEY}, roleKeys = {"ACCOUNTS_can_do_accounts"})
final public class WithdrawPettyCashToPOSAction extends HAExtendedUIPluginAction {

    // This model is reloaded after a successful post so the chart shows the new balances.
    private AbstractDataManagementTableModel<ShopAccountChart> btmodel;

    // This field only gates the action; a null value means no dialog and no post.
    private UserKeys account;

    private final HADataTablePanel<ShopAccountChart> dataTable;
    private ShopAccountType refreshAccount;

    public WithdrawPettyCashToPOSAction(UserKeys useraccount, AbstractDataManagementTableModel<ShopAccountChart> model, HADataTablePanel<ShopAccountChart> dataTable, ShopAccountType refreshAccount) {
        super(L.say("Transfer Petty Cash To POS Account...", new String[]{""}), "cash32.png");
        this.setRunInAwtThread(true);
        this.account = useraccount;
        this.btmodel = model;
        this.dataTable = dataTable;
        this.refreshAccount = refreshAccount;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

        if (account != null) {
                PettyCashToPOSPostingPanel cashin = new PettyCashToPOSPostingPanel(getActionExecutedBy());
                PaymentTrack cashAmt = (PaymentTrack) ops.takeInputBeforeContinue(cashin, 440, 600);
                // A null dialog result ends the action silently, without posting.
                if (cashAmt != null) {
                    // Only strictly positive amounts go on to be posted; for example, an amount of
                    // 0 shows "Unable to post Transaction !".
                    if (cashAmt.getActualValue() > 0) {
                        UserKeys sourceStaff = cashin.getSourceSelectedAccount();// Account from
                        UserKeys destinationUser = cashin.getSourceSelectedAccount();
                        // The POS bank account chosen in the panel is passed to the operation, and
                        // its name and account number fill the remarks.
                        BankAccount bank = cashin.getPOSBankAccount();
                        Long transferAmt = cashAmt.getActualValue();
                        Date date = cashin.getPostDate();
                        String rem = L.say("CASH TO POS #1,#2",new String[]{bank.getBankName(),bank.getAccountNo(),""});

                          AccountsManager.ConvertPettyCashToPOSAccount convCash = new AccountsManager.ConvertPettyCashToPOSAccount(
                                    bank, rem, transferAmt, date, sourceStaff, destinationUser);
                            // A false result shows no notice and leaves the table unreloaded.
                            boolean ok = convCash.operate();

                            if (ok) {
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

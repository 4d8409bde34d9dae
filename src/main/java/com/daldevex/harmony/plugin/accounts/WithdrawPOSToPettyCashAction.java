/*
 * Moves money from a POS bank account to petty cash. performAction shows a
 * POSToPettyCashPostingPanel built for the user running the action. From it, the action reads the
 * amount, the POS bank account, the from and to users and the post date, then passes them to
 * AccountsManager.ConvertPOSAccountToPettyCash. A successful operate() shows a notice and reloads
 * the chart table model; the constructor sets the action to run on the AWT thread.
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
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel;
import com.daldevex.salespoint.operations.accounts.AccountsManager;

import ha.lang.L;

import java.util.Date;

@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.ACCOUNTS_KEY}, roleKeys = {"ACCOUNTS_can_do_accounts"})
final public class WithdrawPOSToPettyCashAction extends HAExtendedUIPluginAction {

    // This model is reloaded after a successful post so the chart shows the new balances.
    private AbstractDataManagementTableModel<ShopAccountChart> btmodel;

    // This field only gates the action; the panel itself is built from getActionExecutedBy().
    private UserKeys account;

    private final HADataTablePanel<ShopAccountChart> dataTable;

    public WithdrawPOSToPettyCashAction(UserKeys useraccount, AbstractDataManagementTableModel<ShopAccountChart> model, HADataTablePanel<ShopAccountChart> dataTable) {
        super(L.say("Transfer POS Account To Petty Cash...", new String[]{""}), "cash32.png");
        this.setRunInAwtThread(true);
        this.account = useraccount;
        this.btmodel = model;
        this.dataTable = dataTable;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

        if (account != null) {
            POSToPettyCashPostingPanel cashin = new POSToPettyCashPostingPanel(getActionExecutedBy());
            PaymentTrack cashAmt = (PaymentTrack) ops.takeInputBeforeContinue(cashin, 440, 600);
            // A null dialog result ends the action with no post and no message.
            if (cashAmt != null) {
                // Zero or negative amounts, or no POS bank account chosen, are refused with the
                // failure notice; nothing is posted.
                if (cashAmt.getActualValue() > 0 && cashin.getPOSBankAccount() != null) {
                    UserKeys sourceStaff = cashin.getSourceSelectedAccount();// Account from
                    UserKeys destinationUser = cashin.getDestinationSelectedAccount();
                    BankAccount bank = cashin.getPOSBankAccount();
                    Long transferAmt = cashAmt.getActualValue();
                    Date date = cashin.getPostDate();
                    // The remarks are built from the chosen bank's name and account number.
                    String rem = L.say("POS TO CASH #1,#2",new String[]{bank.getBankName(),bank.getAccountNo(),""});

                    AccountsManager.ConvertPOSAccountToPettyCash convCash = new AccountsManager.ConvertPOSAccountToPettyCash(
                            bank, rem, transferAmt, date, sourceStaff, destinationUser);
                    // A false result shows nothing and leaves the table unreloaded.
                    boolean ok = convCash.operate();

                    // Unlike the petty-cash transfer action, a successful post here is not written
                    // to the user-action log.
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

/*
 * Withdraws money from a given bank account into petty cash. performAction shows a
 * BankToPettyCashPostingPanel for the bank account fixed at construction, plus the user running
 * the action. It reads the amount and the chosen staff member, then calls
 * AccountsManager.ConvertBankMoneyToPettyCash. A successful operate() shows a notice and reloads
 * the chart table model.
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
final public class WithdrawPettyCashFromBankDirectAction extends HAExtendedUIPluginAction {

    private AbstractDataManagementTableModel<ShopAccountChart> btmodel;

    // This is the bank account the money is withdrawn from. It is given to the panel and the
    // operation, and it fills the remarks; when it is null, nothing is shown.
    private BankAccount account;

    private final HADataTablePanel<ShopAccountChart> dataTable;

    public WithdrawPettyCashFromBankDirectAction(BankAccount bankAccount,
            AbstractDataManagementTableModel<ShopAccountChart> model, final HADataTablePanel<ShopAccountChart> dataTable) {
        super(L.say("Transfer From Bank Account To Petty Cash...", new String[]{""}), "cash32.png");
        this.setRunInAwtThread(true);
        this.account = bankAccount;
        this.btmodel = model;
        this.dataTable = dataTable;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

        if (account != null) {
            BankToPettyCashPostingPanel cashin = new BankToPettyCashPostingPanel(getActionExecutedBy(),account);
            // A null result ends the action with no post and no message.
            PaymentTrack cashAmt = (PaymentTrack) ops.takeInputBeforeContinue(cashin, 400, 600);
            System.out.println("cashAmt: " + cashAmt);
            if (cashAmt != null) {
                // Zero or negative amounts get the failure notice instead of a post.
                if (cashAmt.getActualValue() > 0) {

                    String rem =  L.say("CASH WTHD #1,#2",new String[]{account.getBankName(),account.getAccountNo(),""});
                    UserKeys staff = cashin.getSelectedAccount();

                    // The post date here is the current time, not a date taken from the panel. The
                    // running user and the selected staff member are passed in that order.
                    AccountsManager.ConvertBankMoneyToPettyCash convCash = new AccountsManager.ConvertBankMoneyToPettyCash(
                        account,rem, cashAmt.getActualValue(), new Date(),getActionExecutedBy(),staff);

                    // On false there is no notice and no reload.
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

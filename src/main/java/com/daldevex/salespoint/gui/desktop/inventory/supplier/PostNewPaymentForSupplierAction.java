/*
 * Action that posts a payment straight to one supplier's account, outside any purchase invoice,
 * for accounts or admin keys with a full license. It collects the amount, date and bank account
 * from a payment panel and builds a PostPaymentToSupplierOperation. That operation runs only after
 * the user confirms the formatted amount.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINType;
import com.daldevex.harmony.plugin.accounts.expenses.PaymentGroup;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimplePaymentInputPanel;
import com.daldevex.salespoint.operations.accounts.AccountsManager;

import ha.lang.L;

import java.util.Date;

@UIRole(roleName =  {KeyType.ACCOUNTS_KEY, KeyType.ADMIN_KEY} , roleKeys = "ACCOUNTS_can_lodge_expenses", requiresFullLicense = true, getMinimumAccount = LINType.LINTAccount.CLASSIC)
public class PostNewPaymentForSupplierAction extends HAExtendedUIPluginAction {

    // The supplier fixed at construction; every payment this action posts goes to it.
    private final Supplier selected;

    public PostNewPaymentForSupplierAction(Supplier selected, AbstractDataManagementTableModel model) {
        super("Post payment to supplier account...", model, "cash32.png");
        this.selected = selected;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        SimplePaymentInputPanel sin = new SimplePaymentInputPanel();
        sin.setQuestion("Post a direct payment to supplier not linked to a previous invoice : " + selected.getBusinessName());
        PaymentGroup pg = (PaymentGroup) ops.takeInputBeforeContinue(sin, 315, 500);

        // A null payment group ends the action without posting.
        if (pg != null) {
           
            UserKeys userKey = getActionExecutedBy();
            // The posted amount is the group's total in local value.
            Long amount = pg.getTotalLocalValue();
            Date expenseTime = pg.getDate();
            BankAccount acc = pg.getBank();
            // Built before the confirmation prompt, but it runs only if the user answers Yes.
            AccountsManager.PostPaymentToSupplierOperation post = new AccountsManager.PostPaymentToSupplierOperation(amount, acc, expenseTime, selected, userKey);

            boolean confirm = ops.askBeforeContinue(L.say("Post #1 to supplier account now", CommonMathsUtil.formatToOrdinaryViewable(amount)), "Yes", "Cancel");
            if (confirm) {
                boolean posted = post.operate();
                // Only success is reported; a false result shows no message.
                if (posted) {
                    ops.notifyAndContinue("Payment posted");
                }
            }
        }

    }

}

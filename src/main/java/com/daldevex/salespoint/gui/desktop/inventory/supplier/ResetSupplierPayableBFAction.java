/*
 * User action that resets one supplier's brought-forward payable. It warns the user, shows
 * ResetAccountBalanceForSupplierForm to capture an amount, asks again with that amount, and only
 * then runs ClearSupplierAccountPayableOperation.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINType;
import com.daldevex.harmony.plugin.accounts.expenses.PaymentGroup;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.accounts.ClearSupplierAccountPayableOperation;

import ha.lang.L;

@UIRole(
        roleName = {
            KeyType.ACCOUNTS_KEY,
            KeyType.ADMIN_KEY
        },
        roleKeys = {"ACCOUNTS_can_do_accounts"},
        requiresFullLicense = true,
        getMinimumAccount = LINType.LINTAccount.CLASSIC
)
public class ResetSupplierPayableBFAction extends HAExtendedUIPluginAction {

    // Fixed at construction; every run of this action works on this one supplier.
    private final Supplier selected;

    public ResetSupplierPayableBFAction(Supplier selected, AbstractDataManagementTableModel model) {
        super("Close Supplier Payable B/F...", model, "cash32.png");
        this.selected = selected;
    }

    // Declining the warning, getting a null PaymentGroup from the form, or declining the final
    // confirmation each end the flow with nothing posted.
    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        logUserAction("Delete and closing supplier account");
        boolean ok = ops.askBeforeContinue("Only use this after a full audit exercise to level your supplier payable.", "Continue", "Cancel");
        if (ok) {
            ResetAccountBalanceForSupplierForm sin = new ResetAccountBalanceForSupplierForm();
            // Must run before the form is shown, because the form's handlers read the supplier and
            // balances it loads.
            sin.updateAccount(selected);
            PaymentGroup pg = (PaymentGroup) ops.takeInputBeforeContinue(sin, 340, 550);
            System.out.println("Pg " + pg);
            if (pg != null) {
                UserKeys userKey = getActionExecutedBy();
                // The posted amount is the PaymentGroup's total local value.
                Long amount = pg.getTotalLocalValue();
                // The operation is only built here; it runs solely after confirmation, and a false
                // result shows no message.
                ClearSupplierAccountPayableOperation post = new ClearSupplierAccountPayableOperation(selected, userKey, amount);
                boolean confirm = ops.askBeforeContinue(L.say("Adjust supplier balance to #1 now?", new String[]{CommonMathsUtil.formatToOrdinaryViewable(amount)}), "Yes", "Cancel");
                if (confirm) {
                    boolean posted = post.operate();
                    if (posted) {
                        ops.notifyAndContinue("Account updates successfully!");
                    }
                }
            }
        }
    }

}

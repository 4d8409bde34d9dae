/*
 * Admin-only action that clears the loyalty bonus points of the customer given at construction,
 * after the user confirms, and then refreshes the loyalty table model passed with it. A cancelled
 * prompt or a failed clear operation leaves the table untouched and shows no message.
 */
package com.daldevex.harmony.plugin.customer.actions;

import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.customer.various.CustomerLoyaltyRewardTableModel;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.operations.customer.bonus.CustomerBonusOperations;

import ha.lang.L;

@UIRole(roleName = KeyType.ADMIN_KEY)
public class ClearLoyaltyRewardPointsAction extends HAExtendedUIPluginAction {

    private Customer c;
    private CustomerLoyaltyRewardTableModel cloyal;

    public ClearLoyaltyRewardPointsAction(Customer c, CustomerLoyaltyRewardTableModel cloyal
    ) {
        super(L.say("Clear Loyalty Scores", new String[]{""}), "fa_award_16.png");
        setIconRes("fa_award_16.png");
        this.c = c;
        this.cloyal = cloyal;

    }

    @Override
    public void performAction(final NiceDialogInteractionManager ops) {
        // The #1 in the prompt is filled from the single argument, which is the customer name and
        // mobile joined by a comma.
        boolean ok = ops.askBeforeContinue(L.say("Are you sure you want to reset customer #1  bonus points now",
                new String[]{c.getCustomerName() + "," + c.getMobilePhone()}),
                "Yes,Convert", "Cancel");
        if (ok) {
            CustomerBonusOperations.ClearBonusForCustomerOperation cv = new CustomerBonusOperations.ClearBonusForCustomerOperation(
                    c.getId());
            boolean ok2 = cv.operate();
            if (ok2) {
                ops.notifyAndContinue("Bonus Points Cleared Successfully");
                // Tells tables listening to the model to reload, so the cleared points show
                // without reopening the view.
                cloyal.fireTableDataChanged();

            }

        }

    }
}

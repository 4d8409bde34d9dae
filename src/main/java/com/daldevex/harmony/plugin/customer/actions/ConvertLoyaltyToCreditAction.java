/*
 * Admin-only action that converts one customer's loyalty bonus balance into customer credit. It
 * logs the action and asks for confirmation. It then creates a short transaction number for the
 * customer cash account and runs the conversion operation with a fixed 100, the customer id and
 * the executing user. On success it notifies the user and refreshes the loyalty table model.
 */
package com.daldevex.harmony.plugin.customer.actions;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.customer.various.CustomerLoyaltyRewardTableModel;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.operations.customer.bonus.ConvertBonusPointsToCreditOperation;

import ha.lang.L;

@UIRole(roleName = KeyType.ADMIN_KEY)
public class ConvertLoyaltyToCreditAction extends HAExtendedUIPluginAction {

    private Customer c;
    private CustomerLoyaltyRewardTableModel cloyal;

    public ConvertLoyaltyToCreditAction(Customer c, CustomerLoyaltyRewardTableModel cloyal) {
        super(L.say("Convert To Credit", new String[]{""}), "fa_award_16.png");
        setIconRes("fa_award_16.png");
        this.c = c;
        this.cloyal = cloyal;

    }

    @Override
    public void performAction(final NiceDialogInteractionManager ops) {
        // Logged before the prompt, so a cancelled conversion is still recorded.
        logUserAction("Awarding loyalty points to credit");
        boolean ok = ops.askBeforeContinue(L.say("Convert Loyalty Reward Balance For Customer #1 now",
                new String[]{c.getCustomerName() + "," + c.getMobilePhone()}),
                "Yes,Convert", "Cancel");
        if (ok) {
            // The transaction number is only generated after confirmation, so cancelling creates
            // none.
            String transactionNo = UIContext.get().createTransactionNoShort(
                    ShopAccountType.CUSTOMER_CASH_ACCOUNT);
            // The value 100 is the same for every conversion, and this action never asks the user
            // for it.
            ConvertBonusPointsToCreditOperation cv = new ConvertBonusPointsToCreditOperation(transactionNo,
                    100d,
                    c.getId(),
                    getActionExecutedBy());
            boolean ok2 = cv.operate();
            // On failure nothing is shown and the table is not refreshed.
            if (ok2) {
                ops.notifyAndContinue("Converted Successfully");
                cloyal.fireTableDataChanged();

            }

        }

    }
}

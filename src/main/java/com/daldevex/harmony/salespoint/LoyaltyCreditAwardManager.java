/*
 * Decides whether one customer qualifies for a loyalty credit award and walks an operator through
 * granting it. The constructor reads the point threshold and the permit switch from HADataBinder
 * settings. processAward then sums the customer's points and shows an approval list with an
 * editable message. It next asks for authentication with ADMIN_can_credit_customers and collects
 * award details from a form. Finally it hands the approved customers, award variables, current
 * user and message to ProcessingLoyaltyScorePlug.
 */
package com.daldevex.harmony.salespoint;

import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.customer.ManageLoyaltySettingsAction;
import com.daldevex.harmony.plugin.customer.ProcessingLoyaltyScorePlug;
import com.daldevex.harmony.plugin.customer.actions.CustomerLoyaltyListModel;
import com.daldevex.harmony.plugin.customer.promos.CustomerBonusAwardForm;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleTableInputWithTextAreaPanel;
import com.daldevex.salespoint.operations.customer.bonus.SumPointsForCustomer;

import ha.lang.L;

import java.util.ArrayList;
import java.util.List;

public class LoyaltyCreditAwardManager {

    /**
     * Customer being assessed, fixed for the lifetime of this manager.
     */
    private final Customer cc;
    /**
     * Read from admin.policy.permit.reward; when false, processAward does nothing at all.
     */
    private boolean reward;
    /**
     * Minimum point total, read from customer.reward.max.points; with the default of 0, any
     * non-negative total qualifies.
     */
    private int customerBonusMax;

 
    /**
     * Both settings are read once here, so changes made to them later are not seen by this
     * instance.
     */
    public LoyaltyCreditAwardManager(Customer cc) {
        this.cc = cc;
        this.customerBonusMax = HADataBinder.getInt("customer.reward.max.points", 0);
        this.reward = HADataBinder.getBool("admin.policy.permit.reward", Boolean.FALSE);
    }

    /**
     * Checks whether rewards are permitted and whether the customer has
     * enough points. If so, the customer is listed for the administrator to
     * approve; after authorization the award details are taken and the credits
     * are processed.
     *
     * @param ops
     */
    
    public void processAward(NiceDialogInteractionManager ops) {
        // The Long result is unboxed, so a null total would throw here.
        long points = new SumPointsForCustomer.SumTotalPointsDueForCustomer(cc.getId()).operate();
        // The comparison is inclusive: with a threshold of 500, a total of 500 qualifies and 499
        // does not.
        if (reward && points >= customerBonusMax) {
            List<Customer> ccc = new ArrayList<>();
            // A customer flagged as a sales proxy is left out, so the list stays empty and the
            // flow later ends with the no-eligible-customers notice.
            if (!cc.getSalesCustProxy()) {
                ccc.add(cc);
            }
            String defaultLoyalMessafe = HADataBinder.get("notification.loyalty.message",
                    "Greetings #1, you have been awarded #2 worth of credits for your next purchase. Visit us soon to claim your reward. Thank you for your loyalty");
            
            CustomerLoyaltyListModel cm = new CustomerLoyaltyListModel(ccc);
            SimpleTableInputWithTextAreaPanel listEligiblePanel = new SimpleTableInputWithTextAreaPanel<ArrayList<Customer>>();
            listEligiblePanel.setTextMessage(defaultLoyalMessafe);
            listEligiblePanel.setModels(cm);
            listEligiblePanel.setQuestion("The customer is eligible for loyalty reward. Do you want to approve the rewards now?");
            
            // Blocks until the dialog closes; a null result ends the method with no notice.
            List<Customer> approved = (List<Customer>) ops.takeInputBeforeContinue(listEligiblePanel, 1000, 500, true);
            System.out.println("approved: " + approved);
            if (approved != null) {
                // The edited message is saved back to the setting so the next award starts from
                // it; an empty message leaves the setting untouched but is still passed on.
                defaultLoyalMessafe = listEligiblePanel.getTextMessage();
                if (!defaultLoyalMessafe.isEmpty()) {
                    HADataBinder.set("notification.loyalty.message", defaultLoyalMessafe);
                }
                if (!approved.isEmpty()) {
                    // next authenticate
                    UserKeys uk = UIContext.get().loadCurrentUser();
                    if (UIContext.get().authenticateBeforeContinue("Authorize award of loyalty credits to customer",
                            new String[]{"ADMIN_can_credit_customers"})) {
                        CustomerBonusAwardForm bonusForm = new CustomerBonusAwardForm();
                        ManageLoyaltySettingsAction.AwardVariables aw = (ManageLoyaltySettingsAction.AwardVariables) ops.takeInputBeforeContinue(bonusForm, 500, 500, true);
                        // A null result from the award form ends the method without processing or
                        // notice.
                        if (aw == null) {
                            return;
                        }
                        // The plug receives the list returned by the approval dialog rather than
                        // the list built above.
                        ops.runProcessAndClose(new ProcessingLoyaltyScorePlug(approved, aw, uk, defaultLoyalMessafe), true);
                    } else {

                        ops.notifyBeforeClosing(L.say("You have not authorization. Consult Admin", ""));
                    }
                } else {
                    ops.notifyBeforeClosing(L.say("There are no eligible customers", ""));
                }
            }

        }
    }

}

/*
 * Shows administrators the customers that the loyalty reward policy picks out and, when manual
 * management is on, lets them approve customers for a bonus award. performAction reads the reward
 * settings and the saved notification text, then takes one of three branches. The manual branch
 * lists customers with a ready bonus, collects the approved subset and an edited message, asks for
 * AwardVariables from a bonus form, and hands all of these to a processing plug. The loyalty-price
 * branch and the plain branch only show a read-only list. AwardVariables is the value holder this
 * action and the coupon action read back from their forms.
 */
package com.daldevex.harmony.plugin.customer;

import com.daldevex.data.operations.Global;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.customer.actions.CustomerLoyaltyListModel;
import com.daldevex.harmony.plugin.customer.promos.CustomerBonusAwardForm;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleTableInputWithTextAreaPanel;
import com.daldevex.salespoint.operations.customer.ListCustomerOperation;
import com.daldevex.salespoint.operations.customer.bonus.CustomerBonusOperations;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Available only to holders of the admin key.
 */
@UIRole(roleName = KeyType.ADMIN_KEY)
public class ManageLoyaltySettingsAction extends HAExtendedUIPluginAction {

    /**
     * Full result of the last listing, sales proxy customers included; only the filtered copy
     * reaches the table.
     */
    private List<Customer> eligibles;

    public ManageLoyaltySettingsAction() {
        super(L.say("Manage/Track Loyalty Reward...",""), "reward24.png");
        // Marks the action as long running, since each branch queries customers before any dialog
        // appears.
        setLongRunningProcess(true);

    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        // Bonus threshold passed to the ready-bonus query; it defaults to 0 when unset.
        int customerBonusMax = HADataBinder.getInt("customer.reward.max.points", 0);
        HADataBinder.getBool("admin.policy.reward.value.instant", Boolean.FALSE);
        Boolean loyalprices = HADataBinder.getBool("admin.policy.reward.discounted.price", Boolean.TRUE);
        HADataBinder.getBool("admin.policy.reward.coupon", Boolean.FALSE);
        HADataBinder.getBool("admin.policy.reward.discount.level", Boolean.FALSE);
        Boolean manual = HADataBinder.getBool("admin.policy.reward.manual.manage", Boolean.FALSE);
        String defaultLoyalMessafe = HADataBinder.get("notification.loyalty.message",
                "Greetings #1, you have been awarded #2 worth of credits for your next purchase. "
                + "Visit us soon to claim your reward. Thank you for your loyalty");

        // Discounted pricing is on unless configured off, and when on it replaces any saved
        // notification text with the status-change message.
        if (loyalprices) {

            defaultLoyalMessafe = "Your status has changed from a regular member to a loyalty member. You can now enjoy special discounts";

        }
        // Manual management takes precedence over loyalty pricing. With the defaults, manual false
        // and discounted price true, the second branch runs.
        if (manual) {
            eligibles = (List) new CustomerBonusOperations.ListCustomersWithReadyBonusOperation(customerBonusMax).operate();

            // An empty result is only logged; the dialog still opens with an empty table.
            if (eligibles.isEmpty()) {
                Global.log(this, "No customers are eligible yet...");
            }
            List<Customer> selectableCustomers = new ArrayList<Customer>();
            //skip sales proxy customers
            for (Customer eligible : eligibles) {
                if (!eligible.getSalesCustProxy()) {
                    selectableCustomers.add(eligible);
                }
            }
            CustomerLoyaltyListModel listModel = new CustomerLoyaltyListModel(selectableCustomers);
            SimpleTableInputWithTextAreaPanel listEligiblePanel = new SimpleTableInputWithTextAreaPanel();
            listEligiblePanel.setTextMessage(defaultLoyalMessafe);

            listEligiblePanel.setModels(listModel);
            listEligiblePanel.setQuestion("The following customers are eligible for loyalty reward");

            // Returns the customers the administrator approved, or null on cancel, in which case
            // the edited message is not saved and nothing is awarded.
            List<Customer> approved = (List<Customer>) ops.takeInputBeforeContinue(listEligiblePanel, 1000, 500, true);
           
            System.out.println("approved: "+approved);
            if (approved != null) {
                // The edited text is saved under the same key read above, so the next run starts
                // from it; an empty text is not saved and the previous value stays.
                defaultLoyalMessafe = listEligiblePanel.getTextMessage();
                if (!defaultLoyalMessafe.isEmpty()) {
                    HADataBinder.set("notification.loyalty.message", defaultLoyalMessafe);
                }
                if (!approved.isEmpty()) {
                    CustomerBonusAwardForm bonusForm = new CustomerBonusAwardForm();
                    // Cancelling the award form returns null and ends without processing anyone.
                    AwardVariables awardVariables = (AwardVariables) ops.takeInputBeforeContinue(bonusForm, 500, 500, true);
                    if (awardVariables == null) return;
                    // The plug receives the approved customers, the award settings, the user who
                    // ran the action and the final message text, and does the awarding itself.
                    ProcessingLoyaltyScorePlug badgeIssueProcess = new ProcessingLoyaltyScorePlug(approved, awardVariables, getActionExecutedBy(), defaultLoyalMessafe);
                    ops.runProcessAndClose(badgeIssueProcess, true);

                } else {
                    ops.notifyBeforeClosing(L.say("There are no eligiblecustomers",""));
                }
            }

        } else if (loyalprices) {

            // Both bounds are built from the current time; the panel question describes the result
            // as customers switched to loyalty today.
            eligibles = (List) new ListCustomerOperation.ListCustomerLoyaltyBtwOperation(new Date(), new Date()).operate();
            if (eligibles.isEmpty()) {
                Global.log(this, "No customers are eligible yet...");
            }
            List<Customer> selectableCustomers = new ArrayList<Customer>();
            //skip sales proxy customers
            for (Customer eligible : eligibles) {
                if (!eligible.getSalesCustProxy()) {
                    selectableCustomers.add(eligible);
                }
            }
            CustomerLoyaltyListModel listModel = new CustomerLoyaltyListModel(selectableCustomers);
            SimpleTableInputWithTextAreaPanel listEligiblePanel = new SimpleTableInputWithTextAreaPanel();
            listEligiblePanel.setTextMessage(defaultLoyalMessafe);

            listEligiblePanel.setModels(listModel);
            listEligiblePanel.setQuestion("The following customers have been switched to loyalty customers today");

            // Read-only view: no approval list is returned and nothing is saved or awarded.
            ops.viewDataBeforeContinue(listEligiblePanel, 1000, 500, false);

        } else {
            // Same ready-bonus query as the manual branch, but the result is only displayed.
            eligibles = (List) new CustomerBonusOperations.ListCustomersWithReadyBonusOperation(customerBonusMax).operate();
            if (eligibles.isEmpty()) {
                Global.log(this, "No customers are eligible yet...");
            }
            List<Customer> selectableCustomers = new ArrayList<Customer>();
            //skip sales proxy customers
            for (Customer eligible : eligibles) {
                if (!eligible.getSalesCustProxy()) {
                    selectableCustomers.add(eligible);
                }
            }
            CustomerLoyaltyListModel listModel = new CustomerLoyaltyListModel(selectableCustomers);
            SimpleTableInputWithTextAreaPanel listEligiblePanel = new SimpleTableInputWithTextAreaPanel();
            listEligiblePanel.setTextMessage(defaultLoyalMessafe);

            listEligiblePanel.setModels(listModel);
            listEligiblePanel.setQuestion("The following customers that received bonus credits");

            ops.viewDataBeforeContinue(listEligiblePanel, 1000, 500, false);

        }


    }

    /**
     * Holds the award settings a bonus form returns. Each constructor fills either rates or credit
     * and leaves the other null, so getCredit returns null for an object built with the Double
     * constructor, and getBonusRateValue returns null for one built with the Long constructor.
     */
    public static class AwardVariables {

        private Double rates;
        private Date expireDate;
        private Boolean ignoreDebtors;
        private CustomerBonusAwardForm.BonusAwardType awardType;
        private Long  credit;

        public AwardVariables(Double rates, Date expireDate, Boolean ignoreDebtors, CustomerBonusAwardForm.BonusAwardType awardType) {
            this.rates = rates;
            this.expireDate = expireDate;
            this.ignoreDebtors = ignoreDebtors;
            this.awardType = awardType;
        }

        public AwardVariables(Long credit, Date expireDate, Boolean ignoreDebtors, CustomerBonusAwardForm.BonusAwardType awardType) {
            this.expireDate = expireDate;
            this.ignoreDebtors = ignoreDebtors;
            this.awardType = awardType;
            this.credit = credit;
        }

        public Double getBonusRateValue() {
            return rates;
        }

        public Date getExpireDate() {
            return expireDate;
        }

        public Boolean getIgnoreDebtors() {
            return ignoreDebtors;
        }

        public Long getCredit() {
            return credit;
        }

        public CustomerBonusAwardForm.BonusAwardType getBonusAwardType() {
            return awardType;
        }
    }
}

/*
 * Finds customers whose loyalty bonus is ready, lets the operator review them and edit a
 * notification text in a table dialog, and queues one SMS for each returned customer who has
 * credit due. computeUpdate runs the whole flow in one pass. It reads the settings first, then
 * loads and narrows the eligible customers. The dialog blocks until the operator answers, and only
 * after that are broadcasts saved. The eligibles field is replaced on each run and keeps the full
 * unfiltered list, while only the narrowed local list reaches the dialog.
 */
package com.daldevex.harmony.processplugs.automanager;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.customer.actions.CustomerLoyaltyListModel;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.spike.BroadcastScheduleManager;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleTableInputWithTextAreaPanel;
import com.daldevex.salespoint.operations.customer.bonus.CustomerBonusOperations;
import com.daldevex.salespoint.operations.customer.bonus.SumPointsForCustomer;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;

public class LoyaltyRewardAlertPlug extends AbstractSpikeActivityPlug {
    /**
     * Holds the last loaded list of customers with a ready bonus, before the proxy filter is
     * applied; it is replaced each time computeUpdate runs.
     */
    private List<Customer> eligibles;

    public LoyaltyRewardAlertPlug() {
        setMessage("Checking For Customer Birthdays...");
    }

    @Override
    public String getPlugName() {
        return "Customer Loyalty Manager";
    }

    @Override
    public String getEventName() {
        return "Customer Loyalty Manager";
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel model, int row, int col) throws Exception {
        setStarted(true);
        // The configured point limit, 0 when unset, is handed to the query that decides which
        // customers count as ready.
        int customerBonusMax = HADataBinder.getInt("customer.reward.max.points", 0);
        // This default text applies only when no setting is stored; it is shown in the dialog and
        // may be edited there before sending.
        String defaultLoyalMessafe = HADataBinder.get("notification.loyalty.message",
            "Greetings #1, you have been awarded #2 worth of credits for your next purchase. " +
                "Visit us soon to claim your reward. Thank you for your loyalty");
        eligibles = (List) new CustomerBonusOperations.ListCustomersWithReadyBonusOperation(customerBonusMax).operate();
        // An empty result only changes the status text and logs a line; the run still goes on,
        // skips the dialog because the filtered list is then empty too, and completes normally.
        if (eligibles.isEmpty()) {
            Global.log(this, "No customers are eligible yet...");
            setMessage("No customers due for loyalty credit at this time");
        }
        List<Customer> ccc = new ArrayList<>();
        // Customers whose getSalesCustProxy flag is true are left out, so they are never offered
        // in the dialog and never messaged.
        for (Customer eligible : eligibles) {
            if (!eligible.getSalesCustProxy()) {
                ccc.add(eligible);
            }
        }
        if (!ccc.isEmpty()) {
            CustomerLoyaltyListModel cm = new CustomerLoyaltyListModel(ccc);
            SimpleTableInputWithTextAreaPanel listEligiblePanel = new SimpleTableInputWithTextAreaPanel();
            listEligiblePanel.setTextMessage(defaultLoyalMessafe);
            listEligiblePanel.setModels(cm);
            listEligiblePanel.setQuestion("The following customers are now eligible for loyalty reward.");
            listEligiblePanel.setApproveButtonMessage("Notify Them By SMS Now");
            NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
            // Blocks until the operator closes the dialog; the list it returns, not the full
            // filtered list, decides who is messaged.
            List<Customer> customers =
                (List<Customer>) ops.takeInputBeforeContinue(listEligiblePanel,
                    600,
                    400,
                    true);
            // Read back after the dialog so that any edits made to the text are what gets sent.
            defaultLoyalMessafe = listEligiblePanel.getTextMessage();
            String subject = HADataBinder.get("default.sms.notification.sender", "mREWARD");
            // When this setting is false or unset, the dialog is still shown but no broadcast is
            // saved.
            Boolean sendSMS = HADataBinder.getBool("enable.loyalty.sms.alert", Boolean.FALSE);
            if (sendSMS) {
                for (Customer customer : customers) {
                    setMessage("Messaging " + customer.getCustomerName() + "...");
                    Long sumTotalValueEarned =
                        new SumPointsForCustomer.SumTotalCreditDueForCustomer(customer.getId()).operate();
                    // A customer whose summed credit is 0 gets no message; a sum of 250 fills the
                    // template with 250, while 0 sends nothing.
                    if (sumTotalValueEarned > 0) {
                        // #1 is the customer's name, #2 the credit earned
                        String message1 = L.say(defaultLoyalMessafe,
                            customer.getCustomerName(), sumTotalValueEarned);
                        // Each broadcast gets its own random UUID as its code.
                        String code = CommonRandomNoUtils.getRandomUUID();
                        BroadcastScheduleManager sms = new BroadcastScheduleManager(
                            subject, message1,
                            CommonDataUtils.filterGsmFromDump(customer.getMobilePhone()),
                            new Date(), "BONUS: " + CommonDateUtils.formatDate2(new Date()), code);
                        // The broadcast is saved with the current time as its date and a label
                        // made of "BONUS: " plus today's formatted date.
                        sms.saveCast();
                    }
                }
            }
        }
        // Refreshes this plug's cell in the executor table whether or not anything was sent.
        model.fireTableCellUpdated(row, col);
        setComplete(true);
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("birthday32.png");
    }
}

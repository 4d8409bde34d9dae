/*
 * Finds customers whose birthday is today, lets the operator review them next to a greeting
 * template, and schedules a birthday SMS for each customer the dialog returns. computeUpdate first
 * counts today's birthdays and only then lists the customers and opens the table-and-text dialog.
 * It loops over the returned selection and refreshes the executor model cell after each customer,
 * so progress is visible. An event name built from the customer and the date keeps a second run on
 * the same day from scheduling a duplicate greeting. The plug's message text reports the outcome
 * and is repainted in the cell at the end.
 */
package com.daldevex.harmony.processplugs.automanager;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.customer.actions.CustomerLoyaltyListModel;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.spike.BroadcastScheduleManager;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleTableInputWithTextAreaPanel;
import com.daldevex.salespoint.operations.customer.CheckCustomerDoingBirthdayTodayOperation;
import com.daldevex.salespoint.operations.customer.ListCustomerDoingBirthdayTodayOperation;
import com.daldevex.salespoint.spike.schedules.CheckIfEventScheduleExistsOperation;

import ha.lang.L;

import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;

public class BirthdayUpdatePlug extends AbstractSpikeActivityPlug {

    public BirthdayUpdatePlug() {
		// Initial text shown in the activity view until computeUpdate replaces it with a result.
		setMessage("Checking For Customer Birthdays...");
	}


	@Override
    public String getPlugName() {
        return "Customer Birthday Manager";
    }

	@Override
    public String getEventName() {
        return "Customer Birthday Manager";
    }

	@Override
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
        this.setStarted(true);
        Long birthdayCountValue = new CheckCustomerDoingBirthdayTodayOperation().operate();
        // A null count and a zero count both fall to the last else branch. The boxed comparison
        // uses equals because == on Long compares references.
        if (birthdayCountValue != null && !birthdayCountValue.equals(new Long(0))) {
            int birthdayCount = birthdayCountValue.intValue();
            Global.log(this, "Birthdays Found..." + birthdayCount);
            // Zero is already excluded above, so this else is reached only when the int value of
            // the count is not positive.
            if (birthdayCount > 0) {
                // #1 and #2 are later filled by L.say with the customer's full name and the store
                // name.
                String messageTemplate = HADataBinder.get("notification.birthday.message", "Greetings #1, Happy Birthday To You Today From #2");
                Global.log(this, "Message template: " + messageTemplate);
                setMessage("Some Customers Are Celebrating Their Birthdays Todays!..Message Them...");
                List<Customer> birthdayCustomers = new ListCustomerDoingBirthdayTodayOperation().operate();
                CustomerLoyaltyListModel loyaltyModel = new CustomerLoyaltyListModel(
                        birthdayCustomers);
                SimpleTableInputWithTextAreaPanel listEligiblePanel = new SimpleTableInputWithTextAreaPanel();
                listEligiblePanel.setTextMessage(messageTemplate);
                listEligiblePanel.setModels(loyaltyModel);
                listEligiblePanel
                        .setQuestion("The following customers are celebrating birthdays today. contact them with a message now");
                listEligiblePanel.setApproveButtonMessage("Send Messages Now");
                NiceDialogInteractionManager dialogManager = new NiceDialogInteractionManager();
                // Blocks until the operator answers a 600 by 400 dialog. The returned list holds
                // the customers to message, and null means nothing is sent and progress is not
                // touched.
                List<Customer> customers = (List<Customer>) dialogManager.takeInputBeforeContinue(listEligiblePanel, 600, 400, true);

                if (customers != null) {
                    this.setProcessTotalIndex(customers.size());
                    int index = 0;
                    this.setProcessStartIndex(0);
                    String shopName = UIContext.get().getStoreName();
                    String defHeader = HADataBinder.get("default.sms.notification.sender", "HAPPY BDAY!");
                    // A sender header of INFO, matched without regard to case, is swapped for the
                    // birthday header, so a setting of info also yields HAPPY BDAY!.
                    if (defHeader.equalsIgnoreCase("INFO")) {
                        defHeader = "HAPPY BDAY!";
                    }
                    int pushed = 0;
                    for (Customer customer : customers) {
                        // Salutation, first name and last name are joined with spaces and trimmed
                        // before substitution, so the name carries no leading or trailing spaces.
                        String custName = customer.getSalutation() + " " + customer.getFirstname() + " " + customer.getLastname();
                        String convertedMessage = L.say(messageTemplate, custName.trim(), shopName);
                        index++;
                        Global.log(this, "Converted Message: " + convertedMessage + ", " + index);
                        this.setProcessCurrentIndex(index);
                        // Repainting the cell after each increment lets the progress view advance
                        // customer by customer.
                        executorModel.fireTableCellUpdated(row, col);

                        // Combines customer id and today's day-month-year; for example, customer
                        // 42 gets BDAY:42: followed by today's date. This allows at most one
                        // scheduled greeting per customer per day.
                        String bday = "BDAY:" + customer.getId() + ":" + CommonDateUtils.getDDMMyyyy(new Date());
                        Global.log(this, "Event Name: " + bday);
                        boolean eventNameCreated = new CheckIfEventScheduleExistsOperation(bday).operate();
                        // pushed counts both previously scheduled and newly scheduled greetings,
                        // so the summary reports every selected customer covered today.
                        if (eventNameCreated) {
                            pushed++;
                            Global.log(this, "Event Created Before Now");
                        } else {
                            pushed++;
                            String code = CommonRandomNoUtils.getRandomUUID();
                            // Both mobile numbers are joined with a comma and passed through
                            // filterGsmFromDump. saveCast stores the broadcast with the current
                            // date, the day's event name and a fresh random code.
                            BroadcastScheduleManager broadcastManager = new BroadcastScheduleManager(defHeader, convertedMessage, CommonDataUtils
                                    .filterGsmFromDump(customer.getMobilePhone() + ", " + customer.getMobileOtherPhone()), new Date(), bday, code);
                            broadcastManager.saveCast();
                            customer.setLastMessagedDate(new Date());
                        }
                    }
                    // Progress is set to the total after the loop, so the view ends full.
                    this.setProcessCurrentIndex(customers.size());
                    setMessage(L.say("#1 Celebrating Birthdays Today. #2 Greetings Sent", birthdayCount, pushed));
                }
                // Set whenever the count was positive, even if the operator dismissed the dialog.
                shouldShow = true;
            } else {
                setMessage("No Customer Birthdays Today");
            }

        } else {
            Global.log(this, "No Birthdays Found");
            setMessage(L.say("No Customer Birthdays Found...", ""));
        }
        // Final repaint shows whichever summary message was set above before the activity is
        // marked complete.
        executorModel.fireTableCellUpdated(row, col);
        this.setComplete(true);
    }

	@Override
    public ImageIcon getIcon() {
		return ImageResources.get().findImageIcon("birthday32.png");
	}


}

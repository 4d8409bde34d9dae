/*
 * Sends one thank-you message to the customers found for a date range the user chooses. UIRole
 * limits it to admin and manager keys with a full license. performAction asks for a DateDimension
 * and loads the customers for its start and end dates. It builds the message and sender from
 * HADataBinder keys, with defaults drawn from the store and license, and hands them to a
 * BroadcastScheduleManager, which sends or saves the broadcast through the Harmony web service. A
 * cancelled date dialog returns with no notice, and an empty customer list only shows a notice.
 */
package com.daldevex.harmony.plugin.accounts.actions;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.spike.BroadcastScheduleManager;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.components.inputs.DateRangeInputSelectionForm;
import com.daldevex.salespoint.operations.sales.LoadCustomerForSalesOperation;

import ha.lang.L;

import java.util.Date;
import java.util.List;

@UIRole(requiresFullLicense = true, roleName = { KeyType.ADMIN_KEY,
		KeyType.MANAGER_KEY })
public class ThankAllCustomersAction extends HAExtendedUIPluginAction {

	public ThankAllCustomersAction() {
		super(L.say("Appreciate Customers...", ""), "shake32.png");

	}

	@Override
	public String getActionDisplayInfo() {
		return "Send out a \"Thank You\" Message to visiting customers with a simple click";
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		DateRangeInputSelectionForm dateInput = new DateRangeInputSelectionForm();
		dateInput.setQuestion(L
				.say("Please Choose Period of Customer Visit", ""));
		// Null means the date dialog was closed, and the method then ends silently.
		DateDimension date = (DateDimension) ops.takeInputBeforeContinue(
				dateInput, 400, 350);
		if (date != null) {

			// The returned strings are passed unchanged as the recipients of the broadcast.
			List<String> customers = new LoadCustomerForSalesOperation.
					ListCustomerInfoForSalesOperation(date.getStartDate(), date.getEndDate()).operate();
			if (!customers.isEmpty()) {
				// The text comes from the sales.thankyou.sms.message binding, with a default of a
				// thank-you line followed by the store name.
				String message = HADataBinder.get(
						"sales.thankyou.sms.message",
						"Thank You Shopping With Us\n"
								+ UIContext.get().getStoreName());
				Global.log(this, "Message: " + message);
				// L.say is then applied with the store name and address as arguments, so a
				// configured template can use them. Both the raw text and the final text are
				// logged.
				message = L.say(message, UIContext.get().getStoreName(), UIContext.get().getStoreAddress());
				Global.log(this, "Final Message: " + message);
				// The sender shown to customers defaults to the license account name.
				String subject = HADataBinder.get("default.sms.notification.sender",
						UIContext.get().getLicense().getAccountName());
				HarmonyWebService web = UIContext.get().getHarmonyService();
				// A new random UUID and a label of CCTHANKS: plus the formatted current date
				// identify this broadcast, so each run gets its own identity.
				String code = CommonRandomNoUtils.getRandomUUID();
				BroadcastScheduleManager scman1 = new BroadcastScheduleManager(
						subject, message, customers, new Date(),
						"CCTHANKS: "
								+ CommonDateUtils.formatDate2(new Date()), code);
				scman1.attemptToSendOrSave(web);
				Global.log(this, "Sent Thank You SMS To All Customers");
				Global.log(this, "Sent Thank You SMS To All Customers");

			} else {
				ops.notifyAndContinue("No Customer Found For Period Chosen to Thank");
				Global.log(this, "No Customer Found For Today to Thank");

			}

		}


	}

}

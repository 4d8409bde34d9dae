/*
 * Composes follow-up SMS messages for customers returned by a listing operation given the date
 * three months back, then sends them through the web service or saves them for later.
 * attachCustomerFollowUp reads the sender header and an enable flag, resets the per-customer
 * message map and calls buildCustomerFollowUpMessage for each listed customer to fill it. It then
 * reloads each mapped customer, skips anyone messaged within three months, dispatches the message,
 * and stores the new last-messaged date. The map is instance state rebuilt on every call, so calls
 * on one manager must not overlap.
 */
package com.daldevex.harmony.processplugs.automanager;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.data.utils.DateDuration;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.spike.BroadcastScheduleManager;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.operations.customer.ListCustomerSpendingInfoOperation;
import com.daldevex.salespoint.operations.customer.LoadLastSaleForCustomerOperation;
import com.daldevex.salespoint.operations.shopitems.ListAllShopitemsThatArrivedOnDateOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;

import ha.lang.L;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class CustomerFollowUpManager {
	/**
	 * Maps customer id to composed text. Only customers with a last sale get an entry, and a
	 * repeated id overwrites the earlier text.
	 */
	private Map<Long, String> customerMessagesMap = new HashMap<Long, String>();
    private final HarmonyWebService webService;
	

	public CustomerFollowUpManager(HarmonyWebService webService) {
		this.webService = webService;
	}


	public final void attachCustomerFollowUp() {
        String subject = HADataBinder.get("default.sms.notification.sender", "GREETINGS");
        Boolean follow = HADataBinder.getBool("notification.follow.oldcustomers", false);
		// A null flag ends the method before the map is reset, so nothing is sent.
		if (follow == null) {
			return;
		}
		// A fresh map on each run keeps messages from an earlier call from being sent again.
		customerMessagesMap = new HashMap<Long, String>();
		if (follow) {
			List<Customer> oldCustomers = (List) new ListCustomerSpendingInfoOperation.ListAllCustomersWithoutCreditEventForDateOperation(
					CommonDateUtils.nextNMonths(-3)).operate();

			for (Customer customer : oldCustomers) {
				buildCustomerFollowUpMessage(customer);
			}
			Collection<Long> keys = customerMessagesMap.keySet();
			// Sending follows HashMap key order, not the order of the customer list.
			for (Long customerId : keys) {
				String message = customerMessagesMap.get(customerId);
				// The customer is reloaded by id instead of reusing the listed object, so the date
				// check and the update below work on the stored record.
				Customer cust = (Customer) new DefaultLoadByIdentityOperation(customerId, Customer.class).operate();
				Date lastMessDate =cust.getLastMessagedDate();
				// Message only customers not contacted within the last three months
				if(lastMessDate == null || lastMessDate.before(CommonDateUtils.nextNMonths(-3))){
					Global.log(this, "SMS Sending TO Customers " +message + " to "
							+ cust.getMobilePhone());
					String code = CommonRandomNoUtils.getRandomUUID();
                    BroadcastScheduleManager broadcastManager = new BroadcastScheduleManager(subject, message,
                            CommonDataUtils.filterGsmFromDump(cust.getMobilePhone()), new Date(), "CCFOLLOW: "
                            + CommonDateUtils.formatDate2(new Date()), code);
                    // Uses the web service held by this manager. The broadcast is tagged CCFOLLOW
                    // with today's formatted date and a fresh random code.
                    broadcastManager.attemptToSendOrSave(webService);
					cust.setLastMessagedDate(new Date());
					// Persisting the new date makes the three-month check above skip this customer
					// on later runs.
					new DefaultUpdateDataOperation(cust).operate();
				}
			}
		}

	}

	private void buildCustomerFollowUpMessage(Customer customer) {
		LoadLastSaleForCustomerOperation.LoadLastSaleIdForCustomerOperation loadLast = new LoadLastSaleForCustomerOperation.LoadLastSaleIdForCustomerOperation(
				customer.getId());
		Long packId = loadLast.operate();
		String sampleCompose = "";
		// Average of the customer's last sales, passed as the price argument of the arrival search
		// below.
		Long customerLastBudget = new LoadLastSaleForCustomerOperation.AvgLastSaleForCustomerOperation(
				customer.getId()).operate();
		// Without a last sale id, the customer gets no entry in the map and no message.
		if (packId != null) {
			Date lastDate = customer.getLastPurchaseDate();
			Date startDate = lastDate;
			Date endDate = new Date();
            // Lists items that arrived between the customer's last purchase date and now, narrowed
            // by that price figure.
            List<ShopItemView> anyitemsArrivedSinceCustLeft = new ListAllShopitemsThatArrivedOnDateOperation.ListAllShopitemsThatArrivedOnDateWithinPriceRangeOperation(
                    startDate, endDate, customerLastBudget).operate();
            String someItems = "We look forward to seeing your again";
            if (!anyitemsArrivedSinceCustLeft.isEmpty()) {
                // Picks one arrival at random; for example, 5 items give an index from 0 to 4. The
                // same index supplies both the description and the price.
                int randPick = new Random().nextInt(anyitemsArrivedSinceCustLeft.size());
                if (randPick >= anyitemsArrivedSinceCustLeft.size()) {
                    randPick = 0;
                }
                String itemInf = anyitemsArrivedSinceCustLeft.get(randPick).getItemDescription();

                Long itemCost = anyitemsArrivedSinceCustLeft.get(randPick).getUnitPrice();
                someItems = L.say("You should also check out #1, Price: #2", itemInf, CommonMathsUtil.formatToOrdinaryViewable(itemCost));
            }
			// The time between now and the last purchase fills #2, as text from DateDuration.
			DateDuration duration = new DateDuration(new Date(), lastDate, true);
			ShopInfo info = UIContext.get().loadShopInfo();
			String numbersToCall = info.getManagementContact();
			// An empty management contact falls back to the license account's mobile number.
			if (numbersToCall.isEmpty()) {
				numbersToCall = UIContext.get().getLicense().getAccountMobile();
			}
            String followUpNote = HADataBinder.get("notification.follow.oldcustomers.message",
                    "Greetings #1, its being #2 since you visited us. The last time you purchased #3. #4 . Call #5 For More Info");
			String itemDesc = new LoadShopItemForSalesPackOperation.LoadShopItemDescriptionStrForSalesPackOperation(
					packId).operate();
			// Placeholders are filled as follows: #1 first name, #2 elapsed time, #3 the last
			// sale's item description, #4 the suggestion or the fallback sentence, #5 the contact
			// number.
			sampleCompose = L.say(followUpNote, customer.getFirstname(),
					duration.toString(), itemDesc, someItems, numbersToCall);
			customerMessagesMap.put(customer.getId(), sampleCompose);
		}
	}

}

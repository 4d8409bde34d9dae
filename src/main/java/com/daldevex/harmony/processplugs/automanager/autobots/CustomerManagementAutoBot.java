/*
 * Closing-hour bot that manages customer clubs and sends SMS follow-ups. doAutomatedDataPostings
 * rechecks each customer's club membership against each club's spending threshold over that club's
 * time window. It removes members who fall short and adds customers to the first club they qualify
 * for. doAutomatedAlertsAndPostings resets customerMessagesMap and fills it through
 * buildCustomerFollowUpMessage for customers with no credit event in the last three months. It
 * then texts those not messaged within that period and adds a report heading when at least one
 * text succeeded. buildMasterReports does nothing.
 */
package com.daldevex.harmony.processplugs.automanager.autobots;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.DateDuration;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.processplugs.automanager.reports.AbstractClosingHourAutoBotActivity;
import com.daldevex.harmony.processplugs.automanager.reports.CSSID;
import com.daldevex.harmony.processplugs.automanager.reports.HeadingTag;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerClub;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.customer.ClubManagement;
import com.daldevex.salespoint.operations.customer.ListCustomerOperation;
import com.daldevex.salespoint.operations.customer.ListCustomerSpendingInfoOperation;
import com.daldevex.salespoint.operations.customer.LoadLastSaleForCustomerOperation;
import com.daldevex.salespoint.operations.shopitems.ListAllShopitemsThatArrivedOnDateOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class CustomerManagementAutoBot extends
		AbstractClosingHourAutoBotActivity {

	/**
	 * Maps customer id to composed SMS text. It is recreated at the start of
	 * doAutomatedAlertsAndPostings, and buildCustomerFollowUpMessage writes into it, so that
	 * method must run only after the reset.
	 */
	private Map<Long, String> customerMessagesMap;

	public CustomerManagementAutoBot(int hasCode) {
		super(hasCode);
	}

	@Override
	public void buildMasterReports(HarmonyWebService webService,
			StringBuilder mainSectionBuf, StringBuilder rightSectionBuf,
			Date reportOpeningTime, Date nowAtClosingHour, UIContext context,
			List<UserKeys> users, UserKeys adminPerson) {

	}

	/**
	 * Composes a follow-up text for one customer and stores it in customerMessagesMap. Customers
	 * with no last sale get no entry and are therefore never texted.
	 */
	private void buildCustomerFollowUpMessage(Customer customer) {
		String sampleCompose;
		LoadLastSaleForCustomerOperation.LoadLastSaleIdForCustomerOperation loadLast = new LoadLastSaleForCustomerOperation.LoadLastSaleIdForCustomerOperation(
				customer.getId());
		Long packId = loadLast.operate();
		sampleCompose = "";

		// This value is passed as the price bound when searching for items that arrived since the
		// customer's last purchase.
		Long customerLastBudget = new LoadLastSaleForCustomerOperation.AvgLastSaleForCustomerOperation(
				customer.getId()).operate();
		if (packId != null) {
			Date lastDate = customer.getLastPurchaseDate();

			Date startDate = lastDate;
			Date endDate = new Date();

			List<ShopItemView> anyitemsArrivedSinceCustLeft = new ListAllShopitemsThatArrivedOnDateOperation.ListAllShopitemsThatArrivedOnDateWithinPriceRangeOperation(
					startDate, endDate, customerLastBudget).operate();
			String someItems = "We look forward to seeing your again";

			if (!anyitemsArrivedSinceCustLeft.isEmpty()) {
				// nextInt(size) returns 0 to size-1; for example, 4 matching items give an index
				// from 0 to 3.
				int randPick = new Random()
						.nextInt(anyitemsArrivedSinceCustLeft.size());
				if (randPick >= anyitemsArrivedSinceCustLeft.size())
					randPick = 0; // bound by array size

				String itemInf = anyitemsArrivedSinceCustLeft.get(randPick)
						.getItemDescription();
				Long itemCost = anyitemsArrivedSinceCustLeft.get(randPick)
						.getUnitPrice();
				someItems = L.say("You should also check out #1, Price: #2",
						new String[] { itemInf,
								CommonMathsUtil.formatToOrdinaryViewable(itemCost) });
			}

			// Elapsed time between now and the last purchase; its text fills the #2 slot.
			DateDuration dur = new DateDuration(new Date(), lastDate, true);

			ShopInfo info = UIContext.get().loadShopInfo();
			String numbersToCall = info.getManagementContact();
			// An empty management contact falls back to the license's account mobile number.
			if (numbersToCall.isEmpty())
				numbersToCall = UIContext.get().getLicense().getAccountMobile();

			// The template can be overridden by a setting; L.say fills #1 to #5 with the first
			// name, the elapsed time, the last purchase's item description, the item suggestion
			// and the contact number.
			String followUpNote = HADataBinder
					.get("notification.follow.oldcustomers.message",
							"Hi #1, its being #2 since you visited us. The last time you purchased #3. #4 . Call #5 For More Info");

			String itemDesc = new LoadShopItemForSalesPackOperation.LoadShopItemDescriptionStrForSalesPackOperation(
					packId).operate();
			sampleCompose = L.say(followUpNote, new String[] { customer.getFirstname(),
					dur.toString(), itemDesc, someItems, numbersToCall });
			customerMessagesMap.put(customer.getId(), sampleCompose);

		}

	}

	@Override
	public void doAutomatedDataPostings(StringBuilder webMarkupBuffer,
			Date openingTime, Date closingTime) {
		// Club upkeep is skipped entirely when no club exists.
		Long clubs = new ClubManagement.CountAllCustomerClubsOperation()
				.operate();
		if (clubs > 0) {
			// if any club is set
			List<Long> customerIds = new ListCustomerOperation.ListCustomerIdOperation()
					.operate();
			List<CustomerClub> clubList = new ClubManagement.ListAllCustomerClubsOperation()
					.operate();

			for (Long customerId : customerIds) {
				CustomerClub anyClub = new ClubManagement.LoadClubForCustomerOperation(
						customerId).operate();
				if (anyClub != null) {
					// if member, drop out when spending is below the club threshold
					String metric = anyClub.getDurationMetric();
					Integer value = anyClub.getDurationValue();
					Date start = CommonDateUtils.getBackDateFromToday(
							metric, value);
					Date end = new Date();

					// The spending sum covers the member's own club's window, from the back date
					// given by its metric and value up to now.
					Long totalSalesBtwDates = new ListCustomerSpendingInfoOperation.SumAllCashFromCustomerBtwDatesOperation(
							customerId, start, end).operate();
					// The sum is null when the customer bought nothing in the window.
					if (totalSalesBtwDates == null || totalSalesBtwDates <= anyClub.getSpendingThreshold()) {
						new ClubManagement.RemoveCustomerFromClub(customerId,
								anyClub.getId()).operate();
					}
				}
				// Clubs are tried in list order, and every customer reaches this loop, including
				// one just removed. A spend equal to the threshold, for example 500 against 500,
				// fails the removal test (<=) but passes the add test (>=), so that customer can
				// be added straight back.
				for (CustomerClub customerClub : clubList) {
					// add to the first club whose spending threshold is met
					String metric = customerClub.getDurationMetric();
					Integer value = customerClub.getDurationValue();
					Date start = CommonDateUtils.getBackDateFromToday(
							metric, value);
					Date end = new Date();

					Long totalSalesBtwDates = new ListCustomerSpendingInfoOperation.SumAllCashFromCustomerBtwDatesOperation(
							customerId, start, end).operate();

					if (totalSalesBtwDates != null && totalSalesBtwDates >= customerClub
							.getSpendingThreshold()) {
						// upgrade to new Club
						new ClubManagement.AddCustomerToClub(
								customerId, customerClub.getId()).operate();
						putMessageInfo("Added Customer " + customerId
								+ " to Club " + customerClub.getClubName());
						break;
					}
				}
			}
		}

	}

	@Override
	public void doAutomatedAlertsAndPostings(HarmonyWebService webService,
			StringBuilder rightSectionBuf, Date openingTime, Date closingTime,
			UIContext context, UserKeys adminPerson) {

		// Sender label for the texts, with GREETINGS used when the setting is unset.
		String subject = HADataBinder.get("default.sms.notification.sender",
				"GREETINGS");
		// Follow-ups are off unless the setting is turned on.
		Boolean follow = HADataBinder.getBool("notification.follow.oldcustomers", Boolean.FALSE);

		customerMessagesMap = new HashMap<Long, String>();
		// 3 months cut off date
		if (follow) {
			// Selects customers with no credit event since the date three months back.
			List<Customer> oldCustomers = new ListCustomerSpendingInfoOperation.ListAllCustomersWithoutCreditEventForDateOperation(
					CommonDateUtils.nextNMonths(-3)).operate();

			// build sample messages
			for (Customer customer : oldCustomers) {
				buildCustomerFollowUpMessage(customer);
			}

			// SEND messages
			Collection<Long> keys = customerMessagesMap.keySet();
			List<String> contactedNos = new ArrayList<String>();
			for (Long customerId : keys) {
				String message = customerMessagesMap.get(customerId);
				Customer cust = (Customer) new DefaultLoadByIdentityOperation(
						customerId, Customer.class).operate();
				// The cut-off is recomputed for each customer. A customer is sent a text when
				// never messaged, or when last messaged on or before the cut-off: messaged one
				// month ago means a skip, four months ago means a send.
				Date lastMessDate = cust.getLastMessagedDate();
				// skip customers already messaged within the cut off period
				if (lastMessDate == null
						|| !CommonDateUtils.nextNMonths(-3).before(lastMessDate)) {
					Global.log(this,
							"SMS Sending TO Customers " + message + " to "
									+ cust.getMobilePhone());

					SpikeResponseMap resp = webService.sendBasicMessageNow(
							message, cust.getMobilePhone(), subject);
					// Only a successful send records the number and stamps and saves the
					// last-messaged date, so a failed send is retried on the next run.
					if (resp.getBoolStatus()) {
						contactedNos.add(cust.getMobilePhone());
						cust.setLastMessagedDate(new Date());
						new DefaultUpdateDataOperation(cust).operate();
					}

				}

			}

			// The heading reports how many numbers were texted successfully and is added only when
			// that count is above zero.
			if (!contactedNos.isEmpty()) {
				addHeaderInfo(
						"Customer Follow Ups",
						new CSSID("repo-table"),
						HeadingTag.H1,
						L.say("SMS Alerts Has Been Sent To #1 Customers To Follow Them Up Because They Have Not Made Any Purchases In the Last 3 Months",
								new Object[] { contactedNos.size() }));
			}

		}

	}

}

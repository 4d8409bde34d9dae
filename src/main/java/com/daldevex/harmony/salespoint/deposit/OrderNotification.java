/*
 * Builds SMS-style BroadcastSchedule records for deposit orders: a pickup notice for the customer,
 * a same-day follow-up for staff, and normal or critical warnings timed ahead of the delivery
 * date. Each builder fills a message template, derives an event name, and checks whether a
 * schedule with that name already exists. Depending on that check and the reset flag, it skips,
 * reuses or creates the schedule, then saves new records and updates reused ones. Alert timing
 * comes from getStaffNormalNotificationDate and getStaffCriticalNotificationDate, which read
 * policy settings through HADataBinder. manageOrders drives the batch path, sending a follow-up
 * for every untreated order whose normal alert date has passed.
 */
package com.daldevex.harmony.salespoint.deposit;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.DateDuration;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.data.orders.DepositOperations;
import com.daldevex.harmony.data.orders.ListItemsUnderOrderByIdOperation;
import com.daldevex.harmony.data.orders.LoadAssignedStaffForDepositOrderOperation;
import com.daldevex.harmony.data.orders.LoadStaffForDepositOrderOperation;
import com.daldevex.salespoint.entities.BroadcastSchedule;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.SalesDeposit;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.spike.schedules.CheckIfEventScheduleExistsOperation;
import com.daldevex.salespoint.spike.schedules.LoadScheduleByEventIdOperation;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderNotification {
	
	
	//#1 customer first name
	//#2 time since the order was placed
	//#3 sample of ordered items
	//#4 tracking code
	//#5 account name
	private static final String CUSTOMER_EXHORTATION = "Greetings #1, your order placed #2 for #3 items, tracking code: #4 is now ready for pickup\n#5";
	
	//#1 order id
	//#2 due in
	//#3 last remark
	private static final String STAFF_EXHORTATION_NORMAL = "Normal Warning:Job #1 Due For Delivery In #2. Remarks: #3";
	//#1 custname, #2 due in, #3 items, #4 custname, #5 custcontact, #6 assigned staff, #7 order id
	private static final String STAFF_EXHORTATION_TIMELY = "#1's job is due in #2. Bookings include #3. #4 can be reached at #5 in case of any extensions. Job Assigned to #6. Order Id: #7";
	
	//#1 custname
	//#2 overdue by
	//#3 items
	//#4 custname
	//#5 custcontact
	//#6 assigned staff
	//#7 order id
	private static final String STAFF_EXHORTATION_OVERDUE = "#1's job is overdue by #2. Bookings include #3. #4 can be reached at #5 in case of any extensions. Job Assigned to #6. Order Id: #7";
	
	//#1 order id
	//#2 due in
	//#3 last remark
	private static final String STAFF_EXHORTATION_CRITICAL = "Critical Warning:Job #1 Due For Delivery In #2. Remarks: #3";
	
	
	public OrderNotification(){
		
	}
	
	/**
	 * A missing alert date counts as no notification rather than an error, so callers always get
	 * true or false.
	 */
	public Boolean shouldRaiseNormalNotification(SalesDeposit depositOrder){
		Date normalNoticeDate = getStaffNormalNotificationDate(depositOrder);
		if(normalNoticeDate==null) return false;
		return CommonDateUtils.isDateInThePast(normalNoticeDate);
	}
	
	/**
	 * Same rule as the normal check, but measured against the critical alert date.
	 */
	public Boolean shouldRaiseCriticalNotification(SalesDeposit depositOrder){
		Date criticalNoticeDate = getStaffCriticalNotificationDate(depositOrder);
		if(criticalNoticeDate==null) return false;
		return CommonDateUtils.isDateInThePast(criticalNoticeDate);
	}
	
	public void manageOrders(){
		// The policy flag defaults to true, so alerts run unless the setting is explicitly turned
		// off.
		if(HADataBinder.getBool("policy.order.alert.activated", true)){
		AbstractReadListOperation<SalesDeposit> ordersPendingOps=
				new DepositOperations.ListAllUntreatedSalesDepositOperation(true);
		List<SalesDeposit> ordersPending = (List) ordersPendingOps.operate();
		for(SalesDeposit salesDeposit:ordersPending){
			// Only the normal alert date gates the batch run; the critical date is never consulted
			// here.
			Date warningDate = getStaffNormalNotificationDate(salesDeposit);
			if(warningDate!=null){
				if(CommonDateUtils.isDateInThePast(warningDate)){//if alert date has passed
					if(shouldNotifyStaffOnOrderWarningDates()){						
						// reset is false, so a second run on the same day finds the dated event
						// name already present and returns null instead of sending a duplicate.
						createFollowUpReminder(salesDeposit,false);
					}else{
						Global.log(this, "Notificaton of Staff Deactivated");
					}
				}else{
					Global.log(this, "Alert date still in the future: "+warningDate+", " +
							"Delivery Date: "+salesDeposit.getExpectedDeliveryDate());
				}
			}else{
				Global.log(this, "Date of Order Alert Null");
			}
		}
		}else{
			Global.log(this, "Policy of Order Alert deactivated");
		}
	}
	
	public BroadcastSchedule createCustomerAlert(SalesDeposit depositOrder){
		Customer customer = depositOrder.getCustomer();
		ListItemsUnderOrderByIdOperation itemOp = new ListItemsUnderOrderByIdOperation(depositOrder.getId());
		List<SalesPack> orderItems = (List) itemOp.operate();
		
		String sampledSome = getSomeItems(orderItems);
		// The duration runs from now back to the order date, so the customer message says how long
		// ago the order was placed.
		DateDuration dur = new DateDuration(new Date(),depositOrder.getOrderDate(),true);		
		
		// The values follow the numbered markers listed above CUSTOMER_EXHORTATION; the last one
		// is the license account name from the UI context.
		String message = L.say(CUSTOMER_EXHORTATION, new String[]{customer.getFirstname(), dur.toFullString2(),sampledSome,depositOrder.getProcessTrackingNo(),
				UIContext.get().getLicense().getAccountName()});
		
		// The name is keyed by customer and calendar day, so repeat calls for the same customer on
		// one day share one schedule.
		String eventName = "ORDER-PICKUP-CUSTOMER:"+customer.getId()+"-"+CommonDateUtils.getDDMMyyyy(new Date());
		Global.log(this, "Event "+eventName+" Created");
		boolean eventNameCreated = new CheckIfEventScheduleExistsOperation(eventName).operate();
		BroadcastSchedule outbound1;
		// Unlike the staff builders, an existing schedule is always reused and overwritten here;
		// there is no reset flag to refuse.
		if(eventNameCreated){
			outbound1 = new LoadScheduleByEventIdOperation(eventName).operate();
		}else{
			outbound1 = new BroadcastSchedule();
		}
		outbound1.setEventName(eventName);
		String defHeader = HADataBinder.get("default.sms.notification.sender","ALERT!");
		outbound1.setSubject(defHeader);
		// Both customer phones are joined with a comma, even when the second one is blank.
		outbound1.setNumbersToReach(customer.getMobilePhone()+", "+customer.getMobileOtherPhone());
		outbound1.setScheduledTime(new Date());
		outbound1.setDelivered(false);
		outbound1.setMessage(message);
		// A newly built schedule has no id yet and is inserted; one loaded from storage keeps its
		// id and is updated in place.
		if(outbound1.getId()==null){
			new DefaultSaveDataOperation(outbound1).operate();
		}else{
			new DefaultUpdateDataOperation(outbound1).operate();
		}	
		return outbound1;
	}
	
	/**
	 * 
	 * @param depositOrder
	 * @param reset
	 * @return null if not created. if resetted or schedule created return schedule
	 */
	public BroadcastSchedule createFollowUpReminder(SalesDeposit depositOrder, boolean reset){
		// Two staff records are loaded: both receive the SMS, and the assigned staff member's name
		// and number also appear in the message.
		UserKeys uKey=new LoadStaffForDepositOrderOperation(depositOrder).operate();
		UserKeys manager=new LoadAssignedStaffForDepositOrderOperation(depositOrder).operate();
		Customer customer = depositOrder.getCustomer();
		ListItemsUnderOrderByIdOperation itemOp = new ListItemsUnderOrderByIdOperation(depositOrder.getId());
		List<SalesPack> orderItems = (List) itemOp.operate();
		String sampledSome = getSomeItems(orderItems);
		DateDuration dur = new DateDuration(new Date(),depositOrder.getExpectedDeliveryDate(),true);
		
		String sampleMessage;
		// The template is chosen by whether the expected delivery date has passed, so the same
		// duration reads as "overdue by" or "due in".
		if(CommonDateUtils.isDateInThePast(depositOrder.getExpectedDeliveryDate())){
			sampleMessage = STAFF_EXHORTATION_OVERDUE;
		}else{
			sampleMessage = STAFF_EXHORTATION_TIMELY;
		}
		// The first name appears twice because both the overdue and timely templates use it at #1
		// and #4; #7 is the deposit id, not the database id.
		String message = L.say(sampleMessage, new String[]{customer.getFirstname(), dur.toFullString2(),sampledSome,customer.getFirstname(),customer.getMobilePhone(),
				manager.getFullname()+"("+manager.getGsmNumber()+")",
				depositOrder.getDepositId()});
		
		
		// Including today's date makes the follow-up repeatable once per day per order, while
		// staying unique within a day.
		String eventName = "ORDER-FOLLOWUP-NORMAL:"+depositOrder.getId()+"-"+CommonDateUtils.getDDMMyyyy(new Date());
		Global.log(this, "Event "+eventName+" Created");
		boolean eventNameCreated = new CheckIfEventScheduleExistsOperation(eventName).operate();
		BroadcastSchedule outbound1;
		if(eventNameCreated){
			// Without reset, an existing event for today means the follow-up was already
			// scheduled, so nothing is written and null is returned.
			if(!reset){
				Global.log(this, "Event "+eventName+" Created Before Now");
				return null;
			}else{
				//find the old schedule
				outbound1 = new LoadScheduleByEventIdOperation(eventName).operate();
				// A reset whose stored schedule cannot be loaded is abandoned rather than replaced
				// with a fresh record.
				if(outbound1==null) return null;
			}
		}else{
			outbound1 = new BroadcastSchedule();
		}
		outbound1.setEventName(eventName);
		String defHeader = HADataBinder.get("default.sms.notification.sender","ALERT!");
		outbound1.setSubject(defHeader);
		outbound1.setNumbersToReach(uKey.getGsmNumber()+", "+manager.getGsmNumber());
		outbound1.setScheduledTime(new Date());
		outbound1.setDelivered(false);
		outbound1.setMessage(message);
		if(outbound1.getId()==null){
			new DefaultSaveDataOperation(outbound1).operate();
		}else{
			new DefaultUpdateDataOperation(outbound1).operate();
		}	
		return outbound1;
	}
	
	/**
	 * Returns the first two item descriptions, each followed by a line break, and a count for the
	 * rest. For example, 5 items give two descriptions and then "...3 more items". An empty list
	 * gives an empty string.
	 */
	private String getSomeItems(List<SalesPack> orderItems){
		// The list is copied so that trimming with subList().clear() leaves the caller's list
		// whole; the suffix below still uses the original size.
		List<SalesPack> orderItemsCache = new ArrayList<>(orderItems);
		if(orderItemsCache.size()>2){
			orderItemsCache.subList(2, orderItemsCache.size()).clear();		
		}
		StringBuilder buf = new StringBuilder();
		for(SalesPack item:orderItemsCache){
			buf.append(item.getItemDescription()).append("<br/>");
		}
		if(orderItems.size()>2){
			buf.append("...").append(orderItems.size()-2).append(" more items");
		}
		return buf.toString();
	}
	
	public BroadcastSchedule prepareNormalSchedule(SalesDeposit depositOrder,boolean reset){
		// There is no date in this name, so each order has at most one normal warning unless reset
		// is passed.
		String eventName = "ORDER-WARNING-NORMAL:"+depositOrder.getId();
		boolean eventNameCreated = new CheckIfEventScheduleExistsOperation(eventName).operate();
		BroadcastSchedule outbound1;
		if(eventNameCreated){
			if(!reset){
				Global.log(this, "Event "+eventName+" Created Before Now");
				return null;
			}else{
				//find the old schedule
				outbound1 = new LoadScheduleByEventIdOperation(eventName).operate();
				if(outbound1==null) return null;
			}
		}else{
			outbound1 = new BroadcastSchedule();
		}		
		outbound1.setEventName(eventName);
		String defHeader = HADataBinder.get("default.sms.notification.sender","ALERT!");
		outbound1.setSubject(defHeader);
		Date normalAlert = getStaffNormalNotificationDate(depositOrder);
		// Unlike the follow-up, which is scheduled for now, the warning is scheduled for the
		// computed alert date in the future.
		outbound1.setScheduledTime(normalAlert);
		outbound1.setDelivered(false);
		UserKeys uKey=new LoadStaffForDepositOrderOperation(depositOrder).operate();
		UserKeys manager=new LoadAssignedStaffForDepositOrderOperation(depositOrder).operate();
		DateDuration dur = new DateDuration(new Date(), depositOrder.getExpectedDeliveryDate(),true);
		
		// The values match the numbered markers documented above STAFF_EXHORTATION_NORMAL, in
		// order: deposit id, time until delivery, last remark.
		outbound1.setMessage(L.say(STAFF_EXHORTATION_NORMAL, new String[]{depositOrder.getDepositId(), dur.toFullString(), depositOrder.getLastRemark()}));
		outbound1.setNumbersToReach(uKey.getGsmNumber()+", "+manager.getGsmNumber());
		if(outbound1.getId()==null){
			new DefaultSaveDataOperation(outbound1).operate();
		}else{
			new DefaultUpdateDataOperation(outbound1).operate();
		}			
		return outbound1;
	}
	
	public BroadcastSchedule prepareCriticalSchedule(SalesDeposit depositOrder,boolean reset){
		// This mirrors prepareNormalSchedule, with a separate event prefix so a normal and a
		// critical warning can coexist for one order.
		String eventName = "ORDER-WARNING-CRITICAL:"+depositOrder.getId();
		boolean eventNameCreated = new CheckIfEventScheduleExistsOperation(eventName).operate();
		BroadcastSchedule outbound1;
		if(eventNameCreated){
			if(!reset){
				Global.log(this, "Event "+eventName+" Created Before Now");
				return null;
			}else{
				//find the old schedule
				outbound1 = new LoadScheduleByEventIdOperation(eventName).operate();
				if(outbound1==null) return null;
			}
		}else{
			outbound1 = new BroadcastSchedule();
		}		
		outbound1.setEventName(eventName);
		String defHeader = HADataBinder.get("default.sms.notification.sender","ALERT!");
		outbound1.setSubject(defHeader);
		// With default policy the critical date falls later than the normal one: 80% against 65%
		// of the span, or 1 day before delivery against 2.
		Date criticalAlert = getStaffCriticalNotificationDate(depositOrder);
		outbound1.setScheduledTime(criticalAlert);
		outbound1.setDelivered(false);
		UserKeys uKey=new LoadStaffForDepositOrderOperation(depositOrder).operate();
		UserKeys manager=new LoadAssignedStaffForDepositOrderOperation(depositOrder).operate();
		DateDuration dur = new DateDuration(new Date(), depositOrder.getExpectedDeliveryDate(),true);
		
		outbound1.setMessage(L.say(STAFF_EXHORTATION_CRITICAL, new String[]{depositOrder.getDepositId(), dur.toFullString(), depositOrder.getLastRemark()}));
		outbound1.setNumbersToReach(uKey.getGsmNumber()+", "+manager.getGsmNumber());
		if(outbound1.getId()==null){
			new DefaultSaveDataOperation(outbound1).operate();
		}else{
			new DefaultUpdateDataOperation(outbound1).operate();
		}			
		return outbound1;
	}
	
	
	/**
	 * Computes when staff should first be warned, either as a percentage of the order-to-delivery
	 * span from the order date, or as a fixed duration before delivery.
	 */
	public Date getStaffNormalNotificationDate(SalesDeposit depositOrder){
		try{
			Date deliveryDate = depositOrder.getExpectedDeliveryDate();
			// Orders without an expected delivery date get one by applying the configured order
			// duration to the order date; if that fails as well, no alert date exists.
			if(deliveryDate==null){
				deliveryDate = HADataBinder.getAsDurationDateFromDate("admin.policy.order.duration", depositOrder.getOrderDate()); 
				if(deliveryDate==null) return null; 
			}
			Boolean usePercentage = HADataBinder.getBool("policy.order.warning.usepercentage",false);
			if(usePercentage){
		    	double warningPercentVal = HADataBinder.getDouble("policy.order.normalalert.percent",65.0);
		    	// For example, a 20-day span with the default 65 percent gives a day count from
		    	// the helper of about 13, which is then added to the order date.
		    	int noOfTotaldays = CommonDateUtils.countDaysBetweenDates(depositOrder.getOrderDate(),deliveryDate);
		    	int warningDurationInDays = CommonMathsUtil.calculateXPercentageOfYAsInt(warningPercentVal,(double)noOfTotaldays);
		    	Date alertDate = CommonDateUtils.nextNDaysFromDate(depositOrder.getOrderDate(),warningDurationInDays);
		    	return(alertDate);
		    }
		    else{
		    	// The value and its unit come from the same setting, defaulting to 2 Days, and are
		    	// subtracted from the delivery date.
		    	Integer dayval = HADataBinder.getDurationValue("admin.policy.order.warning.normal.duration",2);
		    	String daymet = HADataBinder.getDurationMetric("admin.policy.order.warning.normal.duration","Days");
		    	Date alertDate = CommonDateUtils.getBackDateFromSomeDate(deliveryDate,daymet, dayval) ;
		    	return(alertDate);
		    }
		}catch(Exception e){Global.log(this, e);return null;}	    
	}
	
	/**
	 * Same computation as the normal date, with the critical percentage setting and a 1-unit
	 * default.
	 */
	public Date getStaffCriticalNotificationDate(SalesDeposit depositOrder){
		try{
			Date deliveryDate = depositOrder.getExpectedDeliveryDate();
			if(deliveryDate==null){
				deliveryDate = HADataBinder.getAsDurationDateFromDate("admin.policy.order.duration", depositOrder.getOrderDate()); 
				if(deliveryDate==null) return null; 
			}
			Boolean usePercentage = HADataBinder.getBool("policy.order.warning.usepercentage",false);
			if(usePercentage){
				double warningPercentVal = HADataBinder.getDouble("policy.order.criticalalert.percent",80.0);
		    	int noOfTotaldays = CommonDateUtils.countDaysBetweenDates(depositOrder.getOrderDate(),deliveryDate);
		    	int warningDurationInDays = CommonMathsUtil.calculateXPercentageOfYAsInt(warningPercentVal,(double)noOfTotaldays);
		    	Date alertDate = CommonDateUtils.nextNDaysFromDate(depositOrder.getOrderDate(),warningDurationInDays);
		    	return(alertDate);
			}
			else{
				Integer dayval = HADataBinder.getDurationValue("admin.policy.order.warning.critical.duration",1);
		    	String daymet = HADataBinder.getDurationMetric("admin.policy.order.warning.critical.duration","Days");
		    	Date alertDate =CommonDateUtils.getBackDateFromSomeDate(deliveryDate,daymet, dayval);
		    	return(alertDate);
		    }
		}catch(Exception e){Global.log(this, e);return null;}
		
				
	}
	
 	/**
 	 * Both auto-notification switches default to true when the setting is absent.
 	 */
 	public boolean shouldNotifyCustomerOnOrderDate(){
		return HADataBinder.getBool("policy.order.customer.notification.auto",Boolean.TRUE);
	}
	
	/**
	 * manageOrders consults this after an alert date has passed; when it returns false, the order
	 * is only logged.
	 */
	public boolean shouldNotifyStaffOnOrderWarningDates(){
		return HADataBinder.getBool("policy.order.staff.notification.auto",Boolean.TRUE);
	}
}

/*
 * Background activity that personalises a text broadcast for a list of mobile numbers and queues
 * every resulting schedule. computeUpdate runs four phases in order. Substitution builds one
 * schedule per number found as a customer, with the "#name" placeholder filled in, plus one shared
 * schedule for all unmatched numbers. Repetition adds a copy of each schedule for every date in
 * the series. The last two phases apply the retry flag to each schedule and send each one through
 * BroadcastPoolingService. workFlag records the current phase, so the progress methods report the
 * counter and total for that phase.
 */
package com.daldevex.harmony.plugin.customer.various;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.harmony.spike.BroadcastPoolingService;
import com.daldevex.harmony.spike.BroadcastType;
import com.daldevex.salespoint.entities.BroadcastSchedule;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.operations.customer.SearchCustomerOperation;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.swing.ImageIcon;

public class PersonalizeMessageEnginePlug extends AbstractSpikeActivityPlug {

    private String hashContainingMessage;
    private List<String> mobileNumbers;
    private String subject;
    private boolean immediateSending;
    private boolean responseService;
    private boolean opinionPollService;
    private String responseTagField;
    private String optionHashString;
    private String commonCastCode;
    private Date currentDateToSendItem;
    private Boolean retryAlways;
    private String eventName;
    private BroadcastType broadcastType;
    private boolean confirmCheck;
    private int sliderValue;
    private Calendar timeToSendCalendar;
    private boolean repeating;
    private List<Date> dateSeriesList;
    /**
     * Schedules from the substitution phase, before repeat copies are added; its size is the total
     * reported during repetition.
     */
    private List<BroadcastSchedule> b4RepeatSchedules = new LinkedList<BroadcastSchedule>();
    private boolean personalizeWithFirstnamesOnly;
    private List<BroadcastSchedule> personalizedFullCastSchedule;
    
    //WORK FLAG
    private int numberSubstitutionProcessed;
    /**
     * workFlag starts at 0, which is SUBSTITUION, so before computeUpdate runs the progress total
     * is the count of mobile numbers.
     */
    private int workFlag;
    private static final int SUBSTITUION = 0;
    private static final int REPEATITION = 2;
    private static final int FEEDBACK = 4;
    private static final int SENDING = 6;
    /**
     * None of the progress switches has a case for COMPLETE, so once the run finishes both
     * progress methods report 0.
     */
    private static final int COMPLETE = 8;
    private int numberSendingProcessed;
    private int numberRepeatitionProcessed;
    private int numberFeedbackProcessed;
   
     
    public PersonalizeMessageEnginePlug(String hashContainingMessage, List<String> mobileNumbers, String subject,
            boolean immediateSending, boolean responseService, boolean opinionPollService, String responseTagField, String optionHashString, String commonCastCode, Date currentDateToSendItem, Boolean retryAlways, String eventName,BroadcastType broadcastType, boolean confirmCheck, int sliderValue, Calendar timeToSendCalendar, boolean repeating, List<Date> dateSeriesList) {
        super(true, commonCastCode);
        this.hashContainingMessage = hashContainingMessage;
        this.mobileNumbers = mobileNumbers;
        this.subject = subject;
        this.immediateSending = immediateSending;
        this.responseService = responseService;
        this.opinionPollService = opinionPollService;
        this.responseTagField = responseTagField;
        this.optionHashString = optionHashString;
        this.commonCastCode = commonCastCode;
        this.currentDateToSendItem = currentDateToSendItem;
        this.retryAlways = retryAlways;
        this.eventName = eventName;
        this.broadcastType = broadcastType;
        this.confirmCheck = confirmCheck;
        this.sliderValue = sliderValue;
       this.timeToSendCalendar = timeToSendCalendar;
       this.repeating = repeating;
       this.dateSeriesList = dateSeriesList;
       // Created here so that the list exists before computeUpdate replaces it.
       personalizedFullCastSchedule = new LinkedList<BroadcastSchedule>();
       
    }

    public void setPersonalizeWithFirstnamesOnly(boolean personalizeWithFirstnamesOnly) {
        this.personalizeWithFirstnamesOnly = personalizeWithFirstnamesOnly;
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel eventTableModel, int row, int col) throws Exception {
        setStarted(true);
        setMessage("Preparing Your Message For Personalized Delivery. This May Take Time Depending on the volume");
        workFlag = SUBSTITUION;
        b4RepeatSchedules.addAll(loadPersonalizedSchedules(commonCastCode, currentDateToSendItem, mobileNumbers, immediateSending));
        workFlag = REPEATITION;
        setMessage("Checking For Repeatition Configuration....");
        personalizedFullCastSchedule = configureRepeatition(b4RepeatSchedules);
        workFlag = FEEDBACK;
        setMessage("Checking If Feedback Processing System is Activated for Message and Configuring as needed...");
        for (BroadcastSchedule broadcastSchedule : personalizedFullCastSchedule) {
            numberFeedbackProcessed++;
            updateView();
            activateResponseSystems(broadcastSchedule);
            // Applied after response configuration and before sending, so every queued schedule
            // carries the retry flag.
            broadcastSchedule.setRetryAlways(retryAlways);
        }
        
        workFlag = SENDING;
        setMessage("Pushing Messages to Each Contacts Found in your Address Book....");
        for (BroadcastSchedule broadcastSchedule : personalizedFullCastSchedule) {
            numberSendingProcessed++;
            updateView();
            BroadcastPoolingService.get().sendNow(broadcastSchedule);
        }
        setMessage(personalizedFullCastSchedule.size() + " messages have been pushed to the broadcast queue. Please Note that Personalized Text Messaging Take Longer Time Than Normal Text Messaging.");
        workFlag = COMPLETE;
        setComplete(true);
        removeFromEventView(5);
    }
    
     @Override
    public ImageIcon getIcon() {
        return new ImageIcon(getClass().getResource("/com/daldevex/spike/gui/desktop/resources/group32.png"));
    }

    @Override
    public long getPresentActionValue() {
        switch(workFlag){
            case SUBSTITUION: return numberSubstitutionProcessed;
            case REPEATITION: return numberRepeatitionProcessed;
            case FEEDBACK: return numberFeedbackProcessed;
            case SENDING: return numberSendingProcessed;
        }
        return 0;
    }

    @Override
    public long getTotalMetric() {
        switch(workFlag){
            case SUBSTITUION: return mobileNumbers.size();
            case REPEATITION: return b4RepeatSchedules.size();
            case FEEDBACK: return personalizedFullCastSchedule.size();
            case SENDING: return personalizedFullCastSchedule.size();
        }
        return 0;
    }

    public String getWaitingMessage() {
        return getMessage();
    }

    @Override
    public boolean shouldIndicatedProgress() {
        if(isComplete()) return false;
        return true;
    }
    
    /**
     * Only the first customer match for a number is used. A matched number gets its own schedule
     * with the first name or the full name, depending on personalizeWithFirstnamesOnly. Unmatched
     * numbers are uppercased and gathered into one plain schedule added last, so 3 numbers with 2
     * matches produce 3 schedules. The date argument is overwritten by configureNow or
     * configureLater.
     */
    private List<BroadcastSchedule> loadPersonalizedSchedules(String code, Date date, List<String> foundNumbers, boolean immediate) {
        //Check for name substitution.
        List<BroadcastSchedule> schedules = new LinkedList<BroadcastSchedule>();
        List<String> remainingNumbers = new LinkedList<String>();
        for (String num : foundNumbers) {
            numberSubstitutionProcessed++;
            updateView();
            List<Customer> founds = (List) new SearchCustomerOperation.SearchFull(num).operate();
            if (founds.size() > 0) {
                Customer coc = null;
                coc = founds.get(0);
                String firstname = coc.getFirstname();
                String fullname = coc.getCustomerName();
                BroadcastSchedule personalizedSchedule = personalizeWithFirstnamesOnly ? updateContactSchedule(firstname, num, date, hashContainingMessage, code) : updateContactSchedule(fullname, num, date, hashContainingMessage, code);
                if (immediate) {
                    schedules.add(configureNow(personalizedSchedule));
                } else {
                    // Deferred sends take their day from the currentDateToSendItem field, not from
                    // the date parameter, and their time of day from getNextFutureBroadcastTime.
                    schedules.add(configureLater(personalizedSchedule, currentDateToSendItem, getNextFutureBroadcastTime()));
                }
            } else {
                remainingNumbers.add(num.toUpperCase());
            }
        }
 

        if (remainingNumbers.size() > 0) {
            schedules.add(loadSimpleSchedule(code, date, remainingNumbers, immediate));
        }

        return schedules;

    }


    /**
     * Replaces only the first "#name": "Hi #name, #name" with Ann becomes "Hi Ann, #name". A
     * template with no "#name" comes back unchanged.
     */
    private String switchHashWithName(String messageWithHash, String foundName) {
        if (messageWithHash.isEmpty()) {
            return messageWithHash;
        }
        if (messageWithHash.contains("#name")) {
            String b4Hash = messageWithHash.substring(0, messageWithHash.indexOf("#name"));
            String afterHash = messageWithHash.substring(messageWithHash.indexOf("#name") + "#name".length());
            return b4Hash + foundName + afterHash;
        } else {
            return messageWithHash;
        }
    }

    /**
     * Builds one personalised schedule for a single number. When the customer has no name, the
     * number stands in for it in both the message and the event name.
     */
    private BroadcastSchedule updateContactSchedule(String ccName, String mobile, Date date, String message, String code) {
        BroadcastSchedule schedule = new BroadcastSchedule();
        schedule.setEventName(eventName);
        Global.log(this, "Name " + ccName);
        if (ccName == null) {
            ccName = mobile;
            setMessage("Found " + mobile + " and processing message for the contact...but could not locate a matching name");
        }else{
            setMessage("Found " + ccName + " and processing message for the contact...");
        }
        schedule.setMessage(switchHashWithName(message, ccName));
        schedule.setDelivered(Boolean.FALSE);
        schedule.setScheduledTime(date);
        schedule.setTakenCode1(code);
        schedule.setSubject(subject);
        // This overwrites the event name set at the start, and an empty name shows as "EVENT FOR:
        // CONTACTS".
        schedule.setEventName("EVENT FOR: "+(ccName.equalsIgnoreCase("")?"CONTACTS":ccName));
        // Only numbers that pass the GSM filter are counted; numbersToReach holds the list's
        // toString form, such as "[a, b]".
        List<String> foundNumbers = CommonDataUtils.filterGsmFromDump(mobile);
          schedule.setValidNumbers(foundNumbers.size());
          schedule.setNumbersToReach(foundNumbers.toString());
        schedule.setStatus("UNSENT");
        schedule.setAuthorizeCast(confirmCheck);
        // Falls back to BASIC when no broadcast type was given.
        if (broadcastType == null) {
            schedule.setSmsType(BroadcastType.BASIC.getType());
        } else {
            schedule.setSmsType(broadcastType.getType());
        }
        return schedule;
    }

    private void activateResponseSystems(BroadcastSchedule messageSchedule) {
        if (responseTagField.isEmpty()) {
            return;
        }

    }

    /**
     * Builds one plain schedule for all unmatched numbers. The event name "NOTIFICATION" in any
     * case becomes "NOTIFICATION TO n No(s)"; any other event name is kept.
     */
    private BroadcastSchedule loadSimpleSchedule(String code, Date date, List<String> numbersToReachList, boolean immediate) {
        BroadcastSchedule schedule = new BroadcastSchedule();
        String eventNameStr = eventName;
        if(eventNameStr.equalsIgnoreCase("NOTIFICATION")){
            schedule.setEventName("NOTIFICATION TO "+ numbersToReachList.size()+" No(s)");
        }else{
            schedule.setEventName(eventName);
        }
        // Removes every "#name", unlike switchHashWithName, so the shared message carries no
        // placeholder.
        schedule.setMessage(hashContainingMessage.replaceAll("#name",""));
        schedule.setDelivered(Boolean.FALSE);
        schedule.setSubject(subject);
        schedule.setScheduledTime(date);
       if(immediate){
           schedule = configureNow(schedule);
       }else{
           schedule = configureLater(schedule, currentDateToSendItem, getNextFutureBroadcastTime());
       }
        schedule.setTakenCode1(code);
          schedule.setValidNumbers(numbersToReachList.size());
          schedule.setNumbersToReach(numbersToReachList.toString());
        schedule.setStatus("UNSENT");
        schedule.setAuthorizeCast(confirmCheck);
        if (broadcastType == null) {
            schedule.setSmsType(BroadcastType.BASIC.getType());
        } else {
            schedule.setSmsType(broadcastType.getType());
        }
        return schedule;
    }
    
    /**
     * Schedules the send 10 seconds from now. Calendar is lenient, so a second value of 55 plus 10
     * rolls over to 5 seconds into the next minute.
     */
    private BroadcastSchedule configureNow(BroadcastSchedule mySch) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.SECOND, cal.get(Calendar.SECOND) + 10);
        mySch.setScheduledTime(cal.getTime());
        return mySch;
    }
    
    /**
     * Combines the day of dateToSend with the hour, minute, second and millisecond of timeToSend;
     * a 14:30:00 timeToSend puts the send at 14:30:00 on dateToSend's day.
     */
    private BroadcastSchedule configureLater(BroadcastSchedule mySch, Date dateToSend, Date timeToSend) {
       Calendar cal = Calendar.getInstance();
       cal.setTime(dateToSend);
       Calendar timeCal = Calendar.getInstance();
       timeCal.setTime(timeToSend);
       cal.set(Calendar.HOUR_OF_DAY, timeCal.get(Calendar.HOUR_OF_DAY));
       cal.set(Calendar.MINUTE, timeCal.get(Calendar.MINUTE));
       cal.set(Calendar.SECOND, timeCal.get(Calendar.SECOND));
       cal.set(Calendar.MILLISECOND, timeCal.get(Calendar.MILLISECOND));
       mySch.setScheduledTime(cal.getTime());
        return mySch;
    }
    
    /**
     * Uses the stored send time while it is still in the future. Otherwise it rewrites that
     * calendar's time of day from the slider and keeps its date, so later calls see the changed
     * calendar.
     */
    private Date getNextFutureBroadcastTime(){
        Date timeToSend = timeToSendCalendar.getTime();
        if (new Date().before(timeToSend)) {
           return timeToSendCalendar.getTime();
        } else {
           computeTimeFromSlider();
            return timeToSendCalendar.getTime();
        }
    
    }
    /**
     * Each slider step is half an hour: 19 gives 09:30 and 20 gives 10:00. Milliseconds are left
     * as they were.
     */
    private void computeTimeFromSlider() {
        int minute = 0;
        if (sliderValue % 2 == 1) {
            minute = 30;
        }
        int hourslot = sliderValue / 2;
        timeToSendCalendar.set(Calendar.HOUR_OF_DAY, hourslot);
        timeToSendCalendar.set(Calendar.MINUTE, minute);
        timeToSendCalendar.set(Calendar.SECOND, 0);
    }
    
     /**
      * When repeating, each schedule is followed by one asAnother copy for every series date, so 2
      * schedules with 3 dates become 8. Otherwise the same list instance is returned. The progress
      * counter counts only the original schedules.
      */
     private List<BroadcastSchedule> configureRepeatition(List<BroadcastSchedule> schedules) {
        if (repeating) {
            List<BroadcastSchedule> schedulesUpdate = new LinkedList<BroadcastSchedule>();
            for (BroadcastSchedule broadcastSchedule : schedules) {
                numberRepeatitionProcessed++;
                updateView();
                schedulesUpdate.add(broadcastSchedule);
                for (Date date : dateSeriesList) {
                    BroadcastSchedule schedule = broadcastSchedule.asAnother(date);
                    schedulesUpdate.add(schedule);
                }
            }
            return schedulesUpdate;
        } else {
            return schedules;
        }
    }
}

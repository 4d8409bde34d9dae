/*
 * Holds the details of one outbound broadcast and saves them as a BroadcastSchedule marked UNSENT
 * and not delivered, either as a basic message through saveCast or as an email through
 * saveEmailCast. Both save methods build a fresh entity from the same fields, differ only in the
 * type code, save it through DefaultSaveDataOperation with the caller's EntityManager, and then
 * set castPosted, which isCastPosted reports. Both are synchronized on the instance, so two saves
 * on one manager never interleave.
 */
package com.daldevex.salespoint.sms;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.salespoint.entities.BroadcastSchedule;
import com.daldevex.harmony.spike.BroadcastType;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public final class SMSScheduleManager implements Serializable {

  private final String sender;
  private final String message;
  private final List<String> numbers;
  private final Date sendDate;
  private final String messageTagHeader;
  private final String scheduleCode;
  /**
   * Stays false until a save method completes, and nothing resets it, so it stays true after the
   * first successful save.
   */
  private boolean castPosted;

  public SMSScheduleManager(String sender, String message, List<String> numbers, Date sendDate, String messageTagHeader, String scheduleCode, String accountId) {
    this.sender = sender;
    this.message = message;
    this.numbers = numbers;
    this.sendDate = sendDate;
    this.messageTagHeader = messageTagHeader;
    // Joins scheduleCode and accountId with a hyphen; for example, "PROMO" and "42" give
    // "PROMO-42", and a null part becomes the text "null".
    this.scheduleCode = scheduleCode + '-' + accountId;
  }

  public boolean isCastPosted() {
    return castPosted;
  }

  public final synchronized BroadcastSchedule saveCast(EntityManager em) throws Exception {
    BroadcastSchedule schedule = new BroadcastSchedule();
    schedule.setSubject(sender);
    schedule.setEventName(messageTagHeader);
    schedule.setTakenCode1(scheduleCode);
    schedule.setScheduledTime(sendDate);
    schedule.setSmsType(BroadcastType.BASIC.getType());
    schedule.setMessage(message);
    // The recipients are stored as the list's toString text; for example, an ArrayList of 0241 and
    // 0242 gives "[0241, 0242]".
    schedule.setNumbersToReach(numbers.toString());
    schedule.setDelivered(Boolean.FALSE);
    schedule.setStatus("UNSENT");
    Global.logError(this, "Pushing Message To Outbound: " + schedule);
    DefaultSaveDataOperation sop=new DefaultSaveDataOperation(schedule);
    sop.performBusiness(em);
    // Set only after the save call returns; if the save throws, the flag keeps its earlier value.
    castPosted = true;
    return schedule;
  }

  public final synchronized BroadcastSchedule saveEmailCast(EntityManager em) throws Exception {
    BroadcastSchedule schedule = new BroadcastSchedule();
    schedule.setSubject(sender);
    schedule.setEventName(messageTagHeader);
    schedule.setTakenCode1(scheduleCode);
    schedule.setScheduledTime(sendDate);
    // This type code is the only difference from saveCast.
    schedule.setSmsType(BroadcastType.EMAIL.getType());
    schedule.setMessage(message);
    schedule.setNumbersToReach(numbers.toString());
    schedule.setDelivered(Boolean.FALSE);
    schedule.setStatus("UNSENT");
    Global.logError(this, "Pushing Message To Outbound: " + schedule);
    new DefaultSaveDataOperation(schedule).performBusiness(em);
    castPosted = true;
    return schedule;
  }

  public String getSender() {
    return sender;
  }

  public String getMessage() {
    return message;
  }

  public List<String> getNumbers() {
    return numbers;
  }

  public Date getSendDate() {
    return sendDate;
  }

  public String getMessageTagHeader() {
    return messageTagHeader;
  }
}

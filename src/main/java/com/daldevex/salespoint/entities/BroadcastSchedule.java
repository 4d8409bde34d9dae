/*
 * Persists one scheduled message broadcast as a JPA entity. It holds the text, a dump of target
 * numbers, delivery-progress strings and many optional flags. setMessage ignores null, gives a new
 * unsaved schedule a random transaction code when its first message arrives, and recomputes the
 * 160-character part count. The count of valid numbers is worked out lazily from the number dump
 * and then cached. asAnother clones content onto a fresh unsaved schedule for a new time, sync
 * pulls content and progress from another schedule into this one, and schedules sort by scheduled
 * time.
 */
package com.daldevex.salespoint.entities;

import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.salespoint.search.RandomIDGen;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.UniqueConstraint;

/**
 * takenCode1 must be unique across rows; asAnother does not copy it, so clones start without one.
 */
@Entity
@Table(
        uniqueConstraints = {
                @UniqueConstraint(columnNames = {"takenCode1"})
        }
)
public class BroadcastSchedule implements Serializable, Comparable<BroadcastSchedule> {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    private UserKeys userKeys;
    // Column lengths cap subject at 14 characters, scheduleCode and accountId at 15, and status at
    // 10.
    @Column(length = 14)
    private String subject;
    private String emailSubject;
    @Lob
    private String message;
    private String eventName;
    private Integer trackBackId;
    // Raw text of target numbers; getValidNumbers passes it through
    // CommonDataUtils.filterGsmFromDump to count the usable ones.
    @Lob
    private String numbersToReach;
    @Lob
    private String completedBatch;
    @Lob
    private String failedToSend;
    private Boolean authorizeCast;
    // Cached count of valid numbers; null means the dump has not been counted yet.
    private Integer validNumbers;
    @Column(length = 15)
    private String scheduleCode;
    @Column(length = 10)
    private String status;
    private Boolean delivered;
    private Integer smsType;
    private Boolean wapPush;
    // Number of SMS parts for the current message, stored by setMessage.
    private Integer factor;
    private Boolean retryAlways;
    @Lob
    private String comments;
    @Temporal(TemporalType.TIMESTAMP)
    private Date scheduledTime;
    @Temporal(TemporalType.TIMESTAMP)
    private Date deliveredTime;
    // Created by setMessage when an unsaved schedule receives its first message;
    // getTransactionCode never returns null, giving a fixed digit string when none is set.
    private String transactionCode;
    @Column(length = 15)
    private String accountId;
    private Boolean personalized;
    private String personalizedStrat;
    private Integer totalSentBatch;
    private String takenCode;
    private String takenCode1;
    private String messageOnlineRoute;
    private Boolean useOnlineRoute;
    private Boolean secret;
    private Boolean useQuotaCheck;
    private Long dbTrackBackId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    public boolean equals(Object object) {
        if (!(object instanceof BroadcastSchedule)) {
            return false;
        }
        BroadcastSchedule other = (BroadcastSchedule) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    // Both labels call getValidNumbers, which may count the number dump on first use.
    public String toFullString() {
        return getSubject() + " to " + getValidNumbers() + " No(s) | " + getMessage() + "; Time: " + getScheduledTime();
    }

    public String toString() {
        return getSubject() + " to " + getValidNumbers() + " No(s)";
    }

    public String getTakenCode1() {
        return takenCode1;
    }

    public void setTakenCode1(String takenCode1) {
        this.takenCode1 = takenCode1;
    }

    public String getEmailSubject() {
        return emailSubject;
    }

    public void setEmailSubject(String emailSubject) {
        this.emailSubject = emailSubject;
    }

    public Boolean getSecret() {
        if (secret == null)
            return Boolean.FALSE;
        return secret;
    }

    public UserKeys getUserKeys() {
        return userKeys;
    }


    public String getTakenCode() {
        return takenCode;
    }

    public void setTakenCode(String takenCode) {
        this.takenCode = takenCode;
    }

    public void setUserKeys(UserKeys userKeys) {
        this.userKeys = userKeys;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }


    public Integer getTotalSentBatch() {
        return totalSentBatch;
    }

    public void setTotalSentBatch(Integer totalSentBatch) {
        this.totalSentBatch = totalSentBatch;
    }

    public Date getDeliveredTime() {
        return deliveredTime;
    }

    public void setDeliveredTime(Date deliveredTime) {
        this.deliveredTime = deliveredTime;
    }

    public void setSecret(Boolean secret) {
        this.secret = secret;
    }

    public String getTransactionCode() {
        if (transactionCode == null)
            return "0000000000000";
        return transactionCode;
    }

    public Boolean getPersonalized() {
        if (personalized == null)
            return Boolean.FALSE;
        return personalized;
    }

    public void setPersonalized(Boolean personalized) {
        this.personalized = personalized;
    }

    public String getPersonalizedStrat() {
        return personalizedStrat;
    }

    public void setPersonalizedStrat(String personalizedStrat) {
        this.personalizedStrat = personalizedStrat;
    }

    public void setTransactionCode(String transactionCode) {
        this.transactionCode = transactionCode;
    }

    public String getMessageOnlineRoute() {
        return messageOnlineRoute;
    }

    public void setMessageOnlineRoute(String messageOnlineRoute) {
        this.messageOnlineRoute = messageOnlineRoute;
    }

    public Boolean getUseOnlineRoute() {
        if (useOnlineRoute == null)
            return Boolean.FALSE;
        return useOnlineRoute;
    }

    public void setUseOnlineRoute(Boolean useOnlineRoute) {
        this.useOnlineRoute = useOnlineRoute;
    }

    public Date getScheduledTime() {
        return scheduledTime;
    }

    public void setScheduledTime(Date scheduledTime) {
        this.scheduledTime = scheduledTime;
    }

    // Unlike the other Boolean getters here, a missing quota flag reads as true.
    public Boolean getUseQuotaCheck() {
        if (useQuotaCheck == null)
            return true;
        return useQuotaCheck;
    }

    public void setUseQuotaCheck(Boolean useQuotaCheck) {
        this.useQuotaCheck = useQuotaCheck;
    }

    // Builds a new, unsaved schedule for castTime from this one's content and progress fields. It
    // does not carry over id, userKeys, emailSubject, transactionCode, accountId, the
    // personalized, online-route, secret and taken-code fields, totalSentBatch, deliveredTime or
    // dbTrackBackId.
    public BroadcastSchedule asAnother(Date castTime) {
        BroadcastSchedule bcast = new BroadcastSchedule();
        bcast.setAuthorizeCast(authorizeCast);
        bcast.setComments(comments);
        bcast.setCompletedBatch(completedBatch);
        bcast.setDelivered(delivered);
        bcast.setEventName(eventName);
        bcast.setFailedToSend(failedToSend);
        // On the fresh copy both id and message are null, so a non-null message also gives the
        // copy its own new transaction code and part count; a null message leaves both unset.
        bcast.setMessage(message);
        bcast.setNumbersToReach(numbersToReach);
        bcast.setRetryAlways(retryAlways);
        // scheduleCode is read through its private getter, since it has no public accessor.
        bcast.setScheduleCode(getScheduleCode());
        // The copy takes the new time, not this schedule's scheduledTime.
        bcast.setScheduledTime(castTime);
        bcast.setSmsType(smsType);
        bcast.setStatus(status);
        bcast.setSubject(subject);
        bcast.setTrackBackId(trackBackId);

        // The raw field is copied, so a null here still reads as true on the copy.
        bcast.setUseQuotaCheck(useQuotaCheck);

        // The cached count is copied as is; if it is null, the copy counts its own numbers on
        // first read.
        bcast.setValidNumbers(validNumbers);
        bcast.setWapPush(wapPush);
        return bcast;

    }

    // Overwrites this schedule's content and progress from cast and returns this, keeping its own
    // id, time, flags and codes. Values arrive through cast's getters, so null comments,
    // completedBatch and failedToSend come over as empty strings, and cast's valid-number count
    // may be computed during the call.
    public BroadcastSchedule sync(BroadcastSchedule cast) {
        setComments(cast.getComments());
        setCompletedBatch(cast.getCompletedBatch());
        setDelivered(cast.getDelivered());
        setEventName(cast.getEventName());
        setFailedToSend(cast.getFailedToSend());
        // A null message from cast is ignored by setMessage, so this schedule keeps its current
        // text.
        setMessage(cast.getMessage());
        setNumbersToReach(cast.getNumbersToReach());
        setStatus(cast.getStatus());
        setValidNumbers(cast.getValidNumbers());
        return this;
    }

    // Synchronized so that concurrent first reads count the dump only once. Once cached, the count
    // is not refreshed when setNumbersToReach changes the dump; setting validNumbers to null
    // forces a recount on the next read.
    public synchronized Integer getValidNumbers() {
        if (validNumbers == null) {
            validNumbers = CommonDataUtils.filterGsmFromDump(getNumbersToReach()).size();
        }
        return validNumbers;
    }

    // Private accessors that asAnother uses to copy the code into clones.
    private String getScheduleCode() {
        return scheduleCode;
    }

    private void setScheduleCode(String scheduleCode) {
        this.scheduleCode = scheduleCode;
    }


    public void setValidNumbers(Integer validNumbers) {
        this.validNumbers = validNumbers;
    }

    public Boolean getRetryAlways() {
        if (retryAlways == null)
            return Boolean.FALSE;
        return retryAlways;
    }

    public void setRetryAlways(Boolean retryAlways) {
        this.retryAlways = retryAlways;
    }

    public String getCompletedBatch() {
        if (completedBatch == null)
            return "";
        return completedBatch;
    }

    public void setCompletedBatch(String completedBatch) {
        this.completedBatch = completedBatch;
    }

    public String getNumbersToReach() {
        return numbersToReach;
    }

    // Returns 0 when no SMS type is stored.
    public Integer getSmsType() {
        if (smsType == null)
            return new Integer(0);
        return smsType;
    }

    public void setSmsType(Integer smsType) {
        this.smsType = smsType;
    }

    public Boolean getWapPush() {
        if (wapPush == null)
            return Boolean.FALSE;
        return wapPush;
    }

    public Integer getTrackBackId() {
        return trackBackId;
    }

    public void setTrackBackId(Integer trackBackId) {
        this.trackBackId = trackBackId;
    }

    public Long getDbTrackBackId() {
        return dbTrackBackId;
    }

    public void setDbTrackBackId(Long dbTrackBackId) {
        this.dbTrackBackId = dbTrackBackId;
    }

    public void setWapPush(Boolean wapPush) {
        this.wapPush = wapPush;
    }


    public void setNumbersToReach(String numbersToReach) {
        this.numbersToReach = numbersToReach;
    }

    public String getMessage() {
        return message;
    }

    // A null message is ignored, leaving the current message, transaction code and factor
    // untouched.
    public void setMessage(String message) {
        if (message == null)
            return;

        // A transaction code from RandomIDGen.createRandomNumber(15) is created only when no
        // message was ever set and the row has no id yet. Later edits, and edits to a persisted
        // schedule, keep the existing code.
        if (this.message == null)
            if (id == null)
                setTransactionCode(RandomIDGen.createRandomNumber(15));

        this.message = message;
        // The stored factor follows every accepted message, so a 320-character message gives 2
        // parts.
        setFactor(calculateFactor(message));
    }

    // Number of 160-character SMS parts needed for the message
    private int calculateFactor(String message) {
        if (message != null) {
            int chaCount = message.length();
            // Ceiling division: 160 characters gives 1, 161 gives 1 + 1 = 2, 350 gives 2 + 1 = 3,
            // and an empty message gives 0.
            int newfactor = (chaCount / 160) + ((chaCount % 160) > 0 ? 1 : 0);
            return newfactor;
        }
        // A null message counts as one part.
        return 1;
    }

    // When no factor is stored, it is computed from the message without being saved.
    public Integer getFactor() {
        if (factor == null)
            return calculateFactor(getMessage());
        return factor;
    }

    public void setFactor(Integer factor) {
        this.factor = factor;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public Boolean getDelivered() {
        return delivered;
    }

    public void setDelivered(Boolean delivered) {
        this.delivered = delivered;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    // Returns an empty string in place of null, but asAnother copies the raw field, so a null
    // stays null on the copy.
    public String getComments() {
        if (comments == null)
            return "";
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getFailedToSend() {
        if (failedToSend == null)
            return "";
        return failedToSend;
    }

    public void setFailedToSend(String failedToSend) {
        this.failedToSend = failedToSend;
    }

    public Boolean getAuthorizeCast() {
        if (authorizeCast == null)
            return Boolean.FALSE;
        return authorizeCast;
    }

    public void setAuthorizeCast(Boolean authorizeCast) {
        this.authorizeCast = authorizeCast;
    }

    // Orders by scheduledTime, earliest first; both schedules need a non-null time, since a null
    // on either side throws NullPointerException.
    @Override
    public int compareTo(BroadcastSchedule o) {
        return getScheduledTime().compareTo(o.getScheduledTime());
    }
}

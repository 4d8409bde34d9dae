/*
 * A serializable carrier for a pushed delegate. It holds an l1 value, a communication id, a
 * timestamp, a text dump and sender details, plus an acknowledged flag. After construction only
 * delegateCommId and acknowledged can change, and acknowledged starts false.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2;

import java.io.Serializable;

public final class DelegatePushEnvelope implements Serializable {

    private String l1;
    private Long timestamp;
    private String delegateDump;
    private String senderDetails;
    private String delegateCommId;
    private boolean acknowledged;

    public DelegatePushEnvelope(String l1, String frieghtNo, Long timestamp, String delegateDump, String senderDetails) {
        this.l1 = l1;
        // The constructor's frieghtNo argument is stored as delegateCommId.
        this.delegateCommId = frieghtNo;
        this.timestamp = timestamp;
        this.delegateDump = delegateDump;
        this.senderDetails = senderDetails;
    }

    /**
     * @return the senderDetails
     */
    public String getSenderDetails() {
        return senderDetails;
    }

    public String getL1() {
        return l1;
    }

    public String getDelegateDump() {
        return delegateDump;
    }

    /**
     * @return the acknowledged
     */
    public boolean isAcknowledged() {
        return acknowledged;
    }

    /**
     * @param acknowledged the acknowledged to set
     */
    public void setAcknowledged(boolean acknowledged) {
        // Starts false, so a new envelope counts as unacknowledged until this is called.
        this.acknowledged = acknowledged;
    }

    /**
     * @return the delegateCommId
     */
    public String getDelegateCommId() {
        return delegateCommId;
    }

    /**
     * @param delegateCommId the delegateCommId to set
     */
    public void setDelegateCommId(String delegateCommId) {
        this.delegateCommId = delegateCommId;
    }

    /**
     * @return the timestamp
     */
    public Long getTimestamp() {
        return timestamp;
    }

}

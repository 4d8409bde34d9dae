package com.daldevex.spike.params;

import java.io.Serializable;
import java.util.Date;

/**
 * The answer a store sends back for a received object, carried inside an ACKNOWLEDGE
 * RemoteSpikeObject.
 */
public class RemoteMessageAcknowledgment implements Serializable {

    private static final long serialVersionUID = 1L;

    private final boolean received;
    private final String reference;
    private final Date acknowledgedOn;
    private final String message;

    /**
     * @param received       whether the object was received and processed
     * @param reference      the sender's code or the reference of the received object
     * @param acknowledgedOn when the answer was made
     * @param message        a note for the sender
     */
    public RemoteMessageAcknowledgment(boolean received, String reference, Date acknowledgedOn, String message) {
        this.received = received;
        this.reference = reference;
        this.acknowledgedOn = acknowledgedOn;
        this.message = message;
    }

    @Override
    public String toString() {
        return "RemoteMessageAcknowledgment{" + "received=" + received + ", reference=" + reference + ", acknowledgedOn="
                + acknowledgedOn + ", message=" + message + '}';
    }
}

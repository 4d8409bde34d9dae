/*
 * A plain serializable holder for the sender, destination, subject and message of one email. Every
 * field starts null, and the setters store values unchecked.
 */
package com.daldevex.harmony.spike.messaging;

import java.io.Serializable;

/**
 * One email for SendEmailMessagePlug to send through the web service.
 */
public class EmailPack implements Serializable {

    /**
     * A fixed value, so serialized packs stay readable while the fields are unchanged.
     */
    private static final long serialVersionUID = 1L;

    private String sender;
    private String destination;
    private String subject;
    private String message;

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

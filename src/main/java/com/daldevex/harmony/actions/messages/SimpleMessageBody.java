package com.daldevex.harmony.actions.messages;

import java.io.Serializable;

/**
 * Body of an email request to the web service (sendStoreEmail2): where it goes, subject, text and
 * the sending type ("CAST" for a broadcast copy; null for a plain email).
 */
public class SimpleMessageBody implements Serializable {

    private static final long serialVersionUID = 1L;

    private String destEmail;
    private String subject;
    private String message;
    private String type;

    public String getDestEmail() {
        return destEmail;
    }

    public void setDestEmail(String destEmail) {
        this.destEmail = destEmail;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

package com.daldevex.email;

/**
 * Sends one e-mail whose body a subclass writes in createMessage.
 */
public abstract class AbstractEmailOperation {

    private final MailBean mailBean;

    private String emailAddress;

    private String subject = "";

    private boolean htmlType;

    public AbstractEmailOperation(MailBean mailBean) {
        this.mailBean = mailBean;
    }

    /** The body of the message. */
    public abstract StringBuilder createMessage();

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    /** Whether the body is HTML rather than plain text. */
    public void setHtmlType(boolean htmlType) {
        this.htmlType = htmlType;
    }

    /** Sends the message; returns whether it was accepted for delivery. */
    public boolean operate() {
        return mailBean.sendMessage(emailAddress, subject, createMessage().toString(), htmlType);
    }
}

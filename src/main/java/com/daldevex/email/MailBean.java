package com.daldevex.email;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends e-mail through an SMTP server with JavaMail. The server comes from the JavaMail properties
 * ("mail.smtp.host", "mail.smtp.port", "mail.smtp.auth", …), with "username" and "password" for a
 * server that wants a login. The
 * sender is "from.address" unless setMailFromAddress gives another. Without properties, the Java
 * system properties are used.
 */
public class MailBean {

    private final Properties properties;

    private String senderName;

    private String mailFromAddress;

    public MailBean() {
        this(System.getProperties());
    }

    public MailBean(Properties properties) {
        this.properties = properties;
        this.mailFromAddress = properties.getProperty("from.address");
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setMailFromAddress(String mailFromAddress) {
        this.mailFromAddress = mailFromAddress;
    }

    /**
     * Sends an HTML message to the visible address, with every address of the list as a hidden
     * (blind copy) recipient. The server settings are read from the properties given. Returns
     * whether the server accepted the message.
     */
    public boolean sendHTMLMessageWithBlindCopy(String to, List<String> blindCopies, StringBuilder message, String subject,
            Properties settings) {
        return send(settings, to, blindCopies, subject, message.toString(), true);
    }

    /** Sends a message to one address with this bean's settings. */
    public boolean sendMessage(String to, String subject, String message, boolean html) {
        return send(properties, to, new ArrayList<String>(), subject, message, html);
    }

    private boolean send(Properties settings, String to, List<String> blindCopies, String subject, String body, boolean html) {
        if (settings.getProperty("mail.smtp.host") == null || mailFromAddress == null) {
            System.out.println("No mail server or sender address set, the message is not sent");
            return false;
        }
        try {
            Session session = Session.getInstance(settings, new Authenticator() {
                @Override
                protected PasswordAuthentication getPasswordAuthentication() {
                    return new PasswordAuthentication(settings.getProperty("username", ""), settings.getProperty("password", ""));
                }
            });
            MimeMessage mail = new MimeMessage(session);
            mail.setFrom(new InternetAddress(mailFromAddress, senderName, "UTF-8"));
            mail.setRecipient(Message.RecipientType.TO, new InternetAddress(to.trim()));
            for (String copy : blindCopies) {
                mail.addRecipient(Message.RecipientType.BCC, new InternetAddress(copy.trim()));
            }
            mail.setSubject(subject, "UTF-8");
            mail.setSentDate(new Date());
            mail.setText(body, "UTF-8", html ? "html" : "plain");
            Transport.send(mail);
            return true;
        } catch (Exception e) {
            System.out.println("The message could not be sent: " + e.getMessage());
            return false;
        }
    }
}

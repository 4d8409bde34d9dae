package com.daldevex.harmony.spike;

/**
 * Wraps the text of an outgoing store email in the HTML page it is sent as.
 */
public final class EmailTemplate {

    private EmailTemplate() {
    }

    /**
     * The message goes in as given (it may hold HTML); line breaks become &lt;br/&gt;. The store
     * name heads the page and signs it off.
     */
    public static String getTemplateUpdate(String message, String storeName) {
        String store = storeName == null ? "" : storeName;
        String body = message == null ? "" : message.replace("\r\n", "\n").replace("\n", "<br/>");
        return "<html><body style=\"font-family:Segoe UI,Arial,sans-serif;font-size:13px;color:#333333;\">"
                + "<div style=\"padding:10px;background:#F9F9F9;border-bottom:2px solid #FFB901;\"><b>" + store + "</b></div>"
                + "<div style=\"padding:10px;\">" + body + "</div>"
                + "<div style=\"padding:10px;font-size:11px;color:#777777;\">" + store + "</div>"
                + "</body></html>";
    }
}

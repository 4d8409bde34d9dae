package com.daldevex.spikeservice.cloud.publish.forms;

import com.daldevex.spikeservice.cloud.publish.MobileWebContent;

import java.util.ArrayList;
import java.util.List;

/**
 * A form published to a phone; what the phone sends back is read from the service as dynamic
 * form results.
 */
public class MobileForm {

    private final List<MobileFormElement> elements = new ArrayList<MobileFormElement>();
    private String formTitle = "";
    private String formHint = "";
    private String successMessage = "";
    private String failureMessage = "";
    private String submitButtonInfo = "Submit";
    private String userAccountId = "";

    public void addElement(MobileFormElement element) {
        elements.add(element);
    }

    public void setFormTitle(String formTitle) {
        this.formTitle = formTitle;
    }

    public void setFormHint(String formHint) {
        this.formHint = formHint;
    }

    public void setSuccessMessage(String successMessage) {
        this.successMessage = successMessage;
    }

    public void setFailureMessage(String failureMessage) {
        this.failureMessage = failureMessage;
    }

    public void setSubmitButtonInfo(String submitButtonInfo) {
        this.submitButtonInfo = submitButtonInfo;
    }

    /**
     * The service account that receives what the form sends back.
     */
    public void setUserAccountId(String userAccountId) {
        this.userAccountId = userAccountId;
    }

    /**
     * The form as HTML posting to formAction. The account, the form id and the messages to show
     * after sending travel as hidden values "ab", "formid", "okmsg" and "failmsg".
     */
    public String toHTML(String formAction, String formId, String resourcePath) {
        StringBuilder buf = new StringBuilder();
        buf.append("<form method=\"post\" action=\"").append(MobileWebContent.escape(formAction == null ? "" : formAction)).append("\">");
        buf.append("<h3>").append(MobileWebContent.escape(formTitle)).append("</h3>");
        buf.append("<p class=\"hint\">").append(MobileWebContent.escape(formHint)).append("</p>");
        for (MobileFormElement element : elements) {
            buf.append(element.toHTML(resourcePath));
        }
        buf.append(new HiddenElement("ab", userAccountId).toHTML(resourcePath));
        buf.append(new HiddenElement("formid", formId).toHTML(resourcePath));
        buf.append(new HiddenElement("okmsg", successMessage).toHTML(resourcePath));
        buf.append(new HiddenElement("failmsg", failureMessage).toHTML(resourcePath));
        buf.append("<p><input type=\"submit\" value=\"").append(MobileWebContent.escape(submitButtonInfo)).append("\"/></p>");
        return buf.append("</form>").toString();
    }
}

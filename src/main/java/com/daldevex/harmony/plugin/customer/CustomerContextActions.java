/*
 * Holds customer context actions; the one shown builds a mobile web article with a form asking a
 * customer to send their details. performAction reads the license and spike id from the UI
 * context. It fills the article's date, picture, heading, summary and body, and sets the form's
 * messages, hint and title. It tags the form with the spike id, adds the first-name, email and
 * comments fields, and attaches the form to the article.
 */
package com.daldevex.harmony.plugin.customer;

import com.daldevex.data.utils.ChoiceLists;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINT;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.spikeservice.cloud.publish.MobileWebContent;
import com.daldevex.spikeservice.cloud.publish.forms.MobileForm;
import com.daldevex.spikeservice.cloud.publish.forms.MobileFormElement;
import com.daldevex.spikeservice.cloud.publish.forms.MobileFormType;

import ha.lang.L;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CustomerContextActions {

    public static class AskCustomerDetailsAction extends HAExtendedUIPluginAction {

        private Customer customer;

        public AskCustomerDetailsAction(Customer customer) {
            // The label goes through L.say with a single empty argument, and is passed to the
            // parent action together with the icon name.
            super(L.say("Request Customer Details By Mobile", new String[]{""}), "mobile32.png");
            this.customer = customer;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            UIContext context = UIContext.get();
            LINT lic = context.getLicense();
            String spikeId = context.getSpikeLicenseId();
            //init image
            File file = new File("harmony32.jpg");
            MobileWebContent content = new MobileWebContent();

            //init content article
            content.setContentDate(new Date());
            content.setSmsAlertTitle("mSurvey");
            content.setContentPicture(file);
            content.setContentHeading("Customer Details");
            content.setAutoSummarize(false);
            content.setPictureCaption("");
            // The license account name is both the publisher and the closing line of the summary,
            // so the text differs from one store license to another.
            content.setPublisherName(lic.getAccountName());
            content.setContentSummary("Please Update Your Information With Our Store So That We May Serve You Better.\n"+lic.getAccountName());

            content.setContentBody("<p>Please Update Your Information With Our Store So That We May Serve You Better.</p>");

            MobileForm mform = new MobileForm();
            MobileFormElement firstname = new MobileFormElement('a', "Firstname", MobileFormType.TEXT);
            MobileFormElement surname = new MobileFormElement('b', "Surname", MobileFormType.TEXT);
            MobileFormElement sex = new MobileFormElement("c", "Your Birthday Month", ChoiceLists.getMonthsAsShort());
            MobileFormElement suit = new MobileFormElement("d", "Your Birthday Date", ChoiceLists.getValuesStr(31, 1));
            List<String> choices = new ArrayList<>();
            MobileFormElement email = new MobileFormElement('c', "Contact Email Address", MobileFormType.TEXT);

            MobileFormElement comments = new MobileFormElement('d', "Other Questions/Comments", MobileFormType.TEXTAREA);

            mform.setFailureMessage("Unable to Send Data. Please Click Back and Try Again");
            mform.setSuccessMessage("Thank You. We Have Your Response Now Successfully");
            mform.setFormHint("Please Fill the Form Below To Respond");
            mform.setFormTitle("Customer Registration Form");

            // Links the form to the spike license id read from the UI context at the start of the
            // method.
            mform.setUserAccountId(spikeId);
            // Fields appear in the order of the addElement calls: first name, then email, then
            // comments.
            mform.addElement(firstname);

            mform.addElement(email);
            mform.addElement(comments);

            // The form is attached last, after all its fields and messages are set.
            content.addFormElement(mform);
        }

    }
}

package com.daldevex.harmony.actions.basic;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.spike.mobileweb.SendEmailActionPlug;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleInputField;

import ha.lang.L;

/**
 * An action to export this table as an email.
 * It uses the default email connection assigned to this application to use - see {@link SendEmailActionPlug}
 */
@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.ACCOUNTS_KEY, KeyType.INVENTORY_KEY, KeyType.MANAGER_KEY})
public class SendTableReportAsEmailAction extends HAExtendedUIPluginAction {

    // A null address makes performAction prompt for one, but only for admins.
    private String emailAddress;
    private String emailTitle;

    /**
     * Instantiates a new send table report as email action.
     *
     * @param model the associated model which has data to format as emails.
     */
    public SendTableReportAsEmailAction(ContextTableModel model) {
        super(L.say("Send Table As Email Now", ""), model);
        setIconRes("email24.png");
        // Defaults to the account email from the license, read once at construction.
        emailAddress = UIContext.get().getLicense().getAccountEmail();
        // The subject defaults to the table heading as it was at construction.
        emailTitle = model.getTableHeadingTitle();
    }

    /**
     * Instantiates a new send table report as email action.
     *
     * @param emailAddress the email address to send to.
     * @param relatedModel  the associated model which has data to format as emails.
     */
    public SendTableReportAsEmailAction(String emailAddress, ContextTableModel relatedModel) {
        super(L.say("Send Table As Email Now", ""), relatedModel);
        setIconRes("email24.png");
        this.emailAddress = emailAddress;
        emailTitle = relatedModel.getTableHeadingTitle();
    }

    /**
     * Instantiates a new send table report as email action.
     *
     * @param emailAddress the email address to send to.
     * @param relatedModel  the associated model which has data to format as emails.
     * @param emailTitle the email title - for the record.
     */
    public SendTableReportAsEmailAction(String emailAddress, ContextTableModel relatedModel, String emailTitle) {
        super(L.say("Send Table As Email Now", ""), relatedModel);
        setIconRes("email24.png");
        this.emailAddress = emailAddress;
        this.emailTitle = emailTitle;
    }

    /**
     * Instantiates a new send table report as email action, where the default email is the store email address
     *
     * @param relatedModel the associated model which has data to format as emails.
     * @param emailTitle the email title - for emails destination use.
     */
    public SendTableReportAsEmailAction(ContextTableModel relatedModel, String emailTitle) {
        super(L.say("Send Table As Email Now", ""), relatedModel);
        setIconRes("email24.png");
        emailAddress = UIContext.get().getLicense().getAccountEmail();
        this.emailTitle = emailTitle;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        // Only an admin with no preset address is asked. Otherwise the held address is used as it
        // is.
        if (emailAddress == null && UIContext.get().isAdmin()) {
            SimpleInputField emailIn = new SimpleInputField();
            emailIn.setQuestion(L.say("Destination Email Address", ""));
            // The prompt is prefilled with the account email so an admin can accept it unchanged.
            emailIn.setInitial(UIContext.get().getLicense().getAccountEmail());
            // Null when cancelled, and then nothing is sent.
            String email = (String) ops.takeInputBeforeContinue(emailIn, 409, 220);
            if (email != null) {
                ops.runProcessAndClose(new SendEmailActionPlug(getRelatedModel(), L.say(emailTitle, ""), email, true), false);
            }
        } else {
            ops.runProcessAndClose(new SendEmailActionPlug(getRelatedModel(), L.say(emailTitle, ""), emailAddress, true), false);
        }
    }
}

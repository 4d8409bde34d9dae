/*
 * Lets the user pick a date range for one customer, then builds that customer's purchase history
 * for the range as a table model and hands it to an email report process addressed to the customer
 * and to the license's account email. The customer is fixed at construction, and each
 * performAction call asks for a fresh range.
 */
package com.daldevex.harmony.plugin.customer.various;

import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.plugin.accounts.statements.GenericTableModelToEmailReportPlug;
import com.daldevex.harmony.plugin.accounts.statements.ITableModelToReportsModel;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.gui.desktop.components.inputs.DateTimeRangeInputSelectionForm;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("serial")
public class SendCustomerReportAsEmailAction extends HAExtendedUIPluginAction {

    private Customer customer;

    /**
     * Uses the default menu title; the other constructor takes a custom title but keeps the same
     * icon.
     */
    public SendCustomerReportAsEmailAction(Customer customer) {
        super("Send Purchases By Email To Customer...", "email_16.png");
        this.customer = customer;
    }

    public SendCustomerReportAsEmailAction(String title,Customer customer)
    {
        super(title,"email_16.png");
        this.customer = customer;
    }


    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        DateTimeRangeInputSelectionForm selector = new DateTimeRangeInputSelectionForm();

        // The form is shown at 402 by 260 and its result is cast to DateDimension; a null result
        // ends the action before any report is built.
        DateDimension dateDim = (DateDimension) ops.takeInputBeforeContinue(selector,
                402, 260);
        if (dateDim == null) {
            return;
        }

        LINT license = UIContext.get().getLicense();
        String adminemail = license.getAccountEmail();
        StringBuilder bufemails = new StringBuilder();
        bufemails.append(adminemail);

        // Recipients in order are the customer's stored address, then the account email taken from
        // the license.
        List<String> emaillist = new ArrayList<String>();
        emaillist.add(customer.getEmailAddress());
        emaillist.add(adminemail);

        ITableModelToReportsModel imodel = new CustomerPurchaseHistoryTableModel(customer, dateDim.getStartDate(),
                dateDim.getEndDate());
        // The table model and the report plug both receive the same start and end dates from the
        // chosen range.
        GenericTableModelToEmailReportPlug iplug = new GenericTableModelToEmailReportPlug(imodel, dateDim.getStartDate(), dateDim.getEndDate(), emaillist);
        ops.runProcessAndClose(iplug,false);

    }


}

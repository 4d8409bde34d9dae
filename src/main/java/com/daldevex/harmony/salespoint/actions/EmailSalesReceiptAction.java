/*
 * Sends a sale's receipt by email. The sale is loaded either directly or by cart number, and then
 * its customer is loaded. If the customer's stored address is missing or fails
 * CommonDataUtils.containsEmails, the user is asked for one, and an accepted address is saved to
 * the customer before continuing. The receipt is then handed to SalesToReceiptModelPlug, which
 * runs as a process through the dialog manager.
 */
package com.daldevex.harmony.salespoint.actions;

import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.sales.FinalSalesBean;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.salespoint.models.ReceiptTableModel;
import com.daldevex.harmony.salespoint.models.SalesToReceiptModelPlug;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleInputField;
import com.daldevex.salespoint.operations.sales.LoadCustomerForSalesOperation;
import com.daldevex.salespoint.operations.sales.LoadSalesByCartNumber;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmailSalesReceiptAction extends HAExtendedUIPluginAction {
    private final Sales sales;
    
    private FinalSalesBean salesInfo;

    private List<PaymentTrack> tracks;

    private ReceiptTableModel rmodel;

    private Map<Long, SalesPackBean> outgoingSalesMap;

    private Customer customer;

    public EmailSalesReceiptAction(Sales sales) {
        super("Send Email Receipt...", "email_16.png");
        this.sales = sales;
    }

    public EmailSalesReceiptAction(String receiptNo) {
        super("Send Email Receipt...", "email_16.png");
        // The lookup by cart number happens at construction time, not when the action runs.
        this.sales = (new LoadSalesByCartNumber(receiptNo).operate());
    }
    
    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        Long salesId = sales.getId();
        sales.getCartNumber();

        outgoingSalesMap = new HashMap<Long, SalesPackBean>();
        
        // The customer is looked up by the sale's id on every run.
        customer = (new LoadCustomerForSalesOperation(salesId)).operate();

        // A missing address and an invalid one are handled by two separate prompts; an address
        // accepted here also passes the second check below.
        if (customer.getEmailAddress() == null) {
            ops.notifyAndContinue("This customer has no email address registered. Update customer email before sending email receipt");
            SimpleInputField input = new SimpleInputField();
            input.setQuestion("Please provide customer email address to continue...");

            String email = (String) ops.takeInputBeforeContinue(input, 400,300);

            // A null answer means the prompt was cancelled, and nothing is sent.
            if (email == null) {
                return;
            }

            boolean containsEmals = CommonDataUtils.containsEmails(email);

            if (containsEmals) {
                customer.setEmailAddress(email);
                // The accepted address is persisted, so later receipts for this customer skip the
                // prompt.
                new DefaultUpdateDataOperation(customer).operate();
            } else {
                ops.notifyAndContinue("This customer has no proper email address provided. Operation cancelled.");
                return;
            }
        }
        
        // This second check also catches an address that is stored but does not pass
        // containsEmails.
        boolean containsEmals = CommonDataUtils.containsEmails(customer.getEmailAddress());
        
        if (! containsEmals) {
            ops.notifyAndContinue("This customer has no proper email address registered. Update customer email before sending email receipt");
            SimpleInputField input = new SimpleInputField();
            input.setQuestion("Please provide customer email address to continue...");

            String email = (String) ops.takeInputBeforeContinue(input, 400,300);

            if (email == null) {
                return;
            }

            containsEmals = CommonDataUtils.containsEmails(email);
            
            if (containsEmals) {
                customer.setEmailAddress(email);
                new DefaultUpdateDataOperation(customer).operate();
            } else {
                ops.notifyAndContinue("This customer has no proper email address provided. Operation cancelled.");
                return;
            }
            
        }
        
        SalesToReceiptModelPlug sendrec = new SalesToReceiptModelPlug(sales, customer);
        
        // Sending happens inside the process run here, with false as its second argument.
        ops.runProcessAndClose(sendrec,false);
    }
      
}

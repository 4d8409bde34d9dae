/*
 * Handles the same order-placing flow as TableOrderOnlyAction1 but ends by printing the invoice
 * with output options instead of queuing a service-order print. Each constructor forwards
 * unchanged to the matching parent constructor, so saving, totals and attendant choice work
 * exactly as in the parent. printInvoice is the one override with different behavior, and the
 * parent's processStaffForCurrentSale reaches it after a successful save.
 */
package com.daldevex.harmony.salespoint;

import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.sales.FinalSalesBean;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.devices.printers.ReceiptPrintingJobInfo;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessingObject;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.accounts.ListLodgementBankAccountsOperation;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Access differs from the parent: besides a sales or admin key, the user needs the
 * "SALES_can_create_invoices" role key, and no minimum account level is declared here.
 */
@UIRole(roleName = {KeyType.SALES_KEY, KeyType.ADMIN_KEY}, roleKeys = "SALES_can_create_invoices")
public class TableOrderWithQRCodeAction extends TableOrderOnlyAction1 {

    public TableOrderWithQRCodeAction(boolean newInvoice, List<SalesPackBean> viewList, Customer customer, String invoiceNo, InvoiceProcessingObject invoiceProcessor, String itag) {
        super(newInvoice, viewList, customer, invoiceNo, invoiceProcessor, itag);
    }

    public TableOrderWithQRCodeAction(boolean newInvoice, UserKeys attendant, List<SalesPackBean> viewList, Customer customer, String invoiceNo, InvoiceProcessingObject invoiceProcessor, String itag) {
        super(newInvoice, attendant, viewList, customer, invoiceNo, invoiceProcessor, itag);
    }

    public TableOrderWithQRCodeAction(boolean newInvoice, CustomerInvoice currentInvoice, List<SalesPackBean> viewList, Customer customer, String invoiceNo, InvoiceProcessingObject invoiceProcessor, String itag) {
        super(newInvoice, currentInvoice, viewList, customer, invoiceNo, invoiceProcessor, itag);
    }

    public TableOrderWithQRCodeAction(boolean newInvoice, UserKeys attendant, CustomerInvoice currentInvoice, List<SalesPackBean> viewList, Customer customer, String invoiceNo, InvoiceProcessingObject invoiceProcessor, String itag) {
        super(newInvoice, attendant, currentInvoice, viewList, customer, invoiceNo, invoiceProcessor, itag);
    }

    // Uses the same path as the parent, posting with the attendant or, failing that, the executing
    // user.
    @Override
    public void performAction(NiceDialogInteractionManager ops) {


        processStaffForCurrentSale(getAttendant(), ops);

    }

    @Override
    public void printInvoice(UserKeys attendant, List<SalesPackBean> invoicePacks, String pathForMastercard) {
        FinalSalesBean salesInfo = new FinalSalesBean(invoicePacks, 0L);
        PostSalesOuput pos = new PostSalesOuput(salesInfo);
        ReceiptPrintingJobInfo receiptJob = new ReceiptPrintingJobInfo(invoiceNo, invoicePacks, pos, new Date(), new Date(), customer, "INVOICE", new ArrayList(), attendant);
        // A zero balance is used for staff-linked or sales-proxy customers, and everyone else gets
        // their computed wallet balance.
        if (!customer.isStaff(attendant) && !customer.isStaff(getActionExecutedBy()) && !customer.getSalesCustProxy()) {
            Long creditBalance = new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(customer.getId()).operate();
            receiptJob.setCustomerBookBalance(creditBalance);
        } else {
            Long creditBalance = 0L;
            receiptJob.setCustomerBookBalance(creditBalance);
        }
        // A configured bank id takes precedence, and an unknown id leaves the payable account
        // unset rather than falling back to the first listed account.
        String bankLodgementId = HADataBinder.get("def.pos.check.bankid", "");
        System.out.println("Bank ID: " + bankLodgementId);
        if (!bankLodgementId.isEmpty()) {
            BankAccount acc = new ListLodgementBankAccountsOperation.LoadBankByAccountNumberOperation(bankLodgementId).operate();
            if (acc != null) {
                receiptJob.setPayableAccount(acc);
            }
        } else {
            // Without a configured id, the first lodgement account is used if one exists.
            List<BankAccount> acclist = (List) new ListLodgementBankAccountsOperation().operate();
            if (acclist.size() > 0) {
                BankAccount acc = acclist.get(0);
                if (acc != null) {
                    receiptJob.setPayableAccount(acc);
                }
            }
        }
        // The invoice print is started with options shown, whereas the parent pushes a
        // service-order print.
        receiptJob.printInvoiceShowOptions();
    }


}

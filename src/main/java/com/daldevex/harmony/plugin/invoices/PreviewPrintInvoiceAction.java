/*
 * Shows an on-screen image preview of an invoice instead of printing it, reusing the loading done
 * by PrintInvoiceAction.performAction, which builds the item beans and resolves the customer
 * before it calls printInvoice; this subclass only swaps the final output step.
 */
package com.daldevex.harmony.plugin.invoices;

import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.data.sales.FinalSalesBean;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.devices.printers.ReceiptPrintingJobInfo;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.operations.accounts.ListLodgementBankAccountsOperation;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PreviewPrintInvoiceAction extends PrintInvoiceAction {

    public PreviewPrintInvoiceAction(CustomerInvoice invoice) {
        super("Preview Invoice Print", invoice);
    }

    /**
     * Builds the same receipt job and bank account choice as the parent, but reads the invoice and
     * customer through getters because those fields are private there; getCustomer() is only
     * filled once performAction has run, so calling this method before that passes a null customer
     * to the job.
     */
    @Override
    public void printInvoice(List<SalesPackBean> invoicePacks) {
        FinalSalesBean salesInfo = new FinalSalesBean(invoicePacks, 0L);
        PostSalesOuput pos = new PostSalesOuput(salesInfo);
        ReceiptPrintingJobInfo receiptJob = new ReceiptPrintingJobInfo(getInvoice().getInvoiceReference(), invoicePacks, pos, new Date(), new Date(), getCustomer(), "INVOICE", new ArrayList());

         //set the bank account
        String bankLodgementId = this.getInvoice().getBankAccountNo();
        //if bank account is not set, use default
        if (bankLodgementId == null || (bankLodgementId.isEmpty())) {
            bankLodgementId = HADataBinder.get("def.pos.check.bankid", "");
        }
        if (!bankLodgementId.isEmpty()) {
            //load bank account object
            BankAccount acc = new ListLodgementBankAccountsOperation.LoadBankByAccountNumberOperation(bankLodgementId).operate();
            if (acc != null) {
                receiptJob.setPayableAccount(acc);
            }
        }
        receiptJob.printImagePreview();

    }

}

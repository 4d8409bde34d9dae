/*
 * Holds what is needed to apply payments to a customer invoice: the invoice, the payment tracks,
 * the staff member, the transaction time and id, and a refund strategy. Calling performBusiness
 * always throws UnsupportedOperationException, so no PostSalesOuput is returned and nothing is
 * read or written.
 */
package com.daldevex.salespoint.operations.invoicing;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.sales.CustomerRefundStrategy;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class AddPaymentToInvoiceOperation extends AbstractReadDataOperation<PostSalesOuput> {

    private final CustomerInvoice invoice;
    private final List<PaymentTrack> payments;
    private final UserKeys staff;
    private final Date transactionTime;
    private final String transactionId;
    private final CustomerRefundStrategy decisionOnChange;

    /**
     * All six arguments are stored as given, and none of them is checked for null.
     */
    public AddPaymentToInvoiceOperation(CustomerInvoice invoice, List<PaymentTrack> payments, UserKeys staff, Date transactionTime, String transactionId, CustomerRefundStrategy decisionOnChange) {
        this.invoice = invoice;
        this.payments = payments;
        this.staff = staff;
        this.transactionTime = transactionTime;
        this.transactionId = transactionId;
        this.decisionOnChange = decisionOnChange;
    }

    @Override
    public PostSalesOuput performBusiness(EntityManager em) throws Exception {

        throw new UnsupportedOperationException("Not supported yet.");
    }
}

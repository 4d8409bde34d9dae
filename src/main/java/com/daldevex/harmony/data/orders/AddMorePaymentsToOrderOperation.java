/*
 * Reloads a stored deposit order and records a further batch of payments against it, using the
 * order's own staff member and customer rather than values from the caller. The payments, the
 * managed order and the new date go to UpdateOrderAccountPosting, whose createPaymentsForDeposit
 * does the posting in the same EntityManager.
 */
package com.daldevex.harmony.data.orders;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.SalesDeposit;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class AddMorePaymentsToOrderOperation extends AbstractWriteDataOperation {

    private List<PaymentTrack> morePayments;
    private SalesDeposit sOrder;
    private Date newAddedDate;

    public AddMorePaymentsToOrderOperation(List<PaymentTrack> morePayments, SalesDeposit sOrder, Date newAddedDate) {
        this.morePayments = morePayments;
        this.sOrder = sOrder;
        this.newAddedDate = newAddedDate;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {

        // Only the id of sOrder is read; em.find returns null for an unknown id, and the next line
        // then throws a NullPointerException.
        SalesDeposit order = em.find(SalesDeposit.class, sOrder.getId());

        UserKeys staff = order.getStaff();
        Customer customer = order.getCustomer();

        UpdateOrderAccountPosting bizMethods = new UpdateOrderAccountPosting(morePayments, order, staff, customer, newAddedDate);

        bizMethods.createPaymentsForDeposit(em);
    }
}

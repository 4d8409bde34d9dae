/*
 * Lists the PaymentTrack rows that are not yet confirmed and whose sale belongs to the given
 * customer, joining payment to sale to customer.
 */
package com.daldevex.salespoint.operations.customer;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentTrack;

import java.util.List;

import javax.persistence.EntityManager;

public class ListAllChecksForCustomerOperation extends AbstractReadListOperation<PaymentTrack> {

  /**
   * Holds a Customer entity, not an id. Its id is read only when the query runs, so by then it
   * must be non-null and carry an id.
   */
  private Customer customerId;

  public ListAllChecksForCustomerOperation(Customer customerId) {
    this.customerId = customerId;
  }

  @Override
  public List<PaymentTrack> performBusiness(EntityManager em) throws Exception {
    // con is bound to false, so only unconfirmed tracks come back; no ORDER BY is given, so the
    // row order is unspecified.
    List<PaymentTrack> items =
      getQuery(em,
               "SELECT t FROM PaymentTrack t JOIN t.sales s JOIN s.customer c WHERE t.confirmed = :con AND c.id=:id").
                          setParameter("con", false).
                          setParameter("id",
                                       customerId.getId()).getResultList();
    return items;
  }
}

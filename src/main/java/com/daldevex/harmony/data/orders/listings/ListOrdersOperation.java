/*
 * Groups three queries over SalesDeposit rows that are not yet treated and whose expected delivery
 * date is today or earlier: one lists the deposits, one counts them and one lists their customers.
 * Each reads the current date at call time, so the same call can match more rows on a later day.
 */
package com.daldevex.harmony.data.orders.listings;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.SalesDeposit;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

public class ListOrdersOperation {

    public static final class ListOrdersDueForCollectionOperation extends AbstractReadListOperation<SalesDeposit> {

        @Override
        public List<SalesDeposit> performBusiness(EntityManager em) throws Exception {
            // TemporalType.DATE binds only the date part of now, so a deposit due at any time
            // today already qualifies.
            return (List<SalesDeposit>) getQuery(em, "SELECT o FROM SalesDeposit o WHERE o.expectedDeliveryDate <= :today AND o.treated=:treat").setParameter("today", new Date(), TemporalType.DATE).setParameter("treat", Boolean.FALSE).getResultList();
        }
    }

    public static final class CountOrdersDueForCollectionOperation extends CountingDataOperation {

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            // Uses the same filter as the list query above, so for unchanged data it equals that
            // list's size.
            return (Long) getQuery(em, "SELECT COUNT(o.id) FROM SalesDeposit o WHERE o.expectedDeliveryDate <= :today AND o.treated=:treat").setParameter("today", new Date(), TemporalType.DATE).setParameter("treat", Boolean.FALSE).getSingleResult();
        }
    }
    
    public static final class ListCustomersWithDueJobsOperation extends AbstractReadListOperation<Customer> {

        @Override
        public List<Customer> performBusiness(EntityManager em) throws Exception {
            // No DISTINCT is used, so a customer with several due deposits appears once per
            // deposit.
            return (List<Customer>) getQuery(em, "SELECT o.customer FROM SalesDeposit o WHERE o.expectedDeliveryDate <= :today AND o.treated=:treat").setParameter("today", new Date(), TemporalType.DATE).setParameter("treat", Boolean.FALSE).getResultList();
        }
    }
}

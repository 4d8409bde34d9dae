/*
 * Resolves a customer from identifier strings. The main operation tries one string against
 * reference number, card number, mobile phone, email and omni-channel id at once. Nested classes
 * test whether a reference number exists, match a reference number or an omni-channel id, or load
 * a customer by omni-channel id or card number alone. Each class stores its identifiers at
 * construction and runs one query in performBusiness. A customer that is not found gives null or
 * FALSE, while other query failures reach the caller.
 */
package com.daldevex.salespoint.operations.customer;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.Customer;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.NonUniqueResultException;

public final class LoadCustomerWithReferenceOperation extends AbstractReadDataOperation<Customer> {

    private String customerReference;

    public LoadCustomerWithReferenceOperation(String customerReference) {
        this.customerReference = customerReference;
    }

    @Override
    public Customer performBusiness(final EntityManager em) throws Exception {
        // The same string is bound to all five parameters, so a value that matches different
        // customers in different fields returns several rows. With no ORDER BY, which of them sits
        // at index 0 is up to the provider.
        List<Customer> customers = getQuery(em, "SELECT c FROM Customer c WHERE c.referenceNo =:refId OR c.dabarSHCardNo = :ref2 OR c.mobilePhone = :ref3 OR c.emailAddress = :ref4 OR c.omniChannelId = :ref5").setParameter("refId", customerReference).setParameter("ref2", customerReference).setParameter("ref3", customerReference).setParameter("ref4", customerReference).setParameter("ref5", customerReference).getResultList();
        if (customers.isEmpty()) {
            return null;
        } else {
            return customers.get(0);
        }
    }

    public static final class AnyCustomerWithReferenceID extends AbstractReadDataOperation<Boolean> {

        private String customerReference;

        public AnyCustomerWithReferenceID(String customerReference) {
            this.customerReference = customerReference;
        }

        @Override
        public Boolean performBusiness(final EntityManager em) throws Exception {
            // Only referenceNo is checked, so a value that the five-field lookup would find by
            // phone, email or card still answers FALSE here.
            Long count = (Long) getQuery(em, "SELECT COUNT(c) FROM Customer c WHERE c.referenceNo =:refId").setParameter("refId", customerReference).getSingleResult();
            // Any count above zero answers TRUE, so a reference held by several customers also
            // gives TRUE.
            if (count == null || count.equals(new Long(0))) {
                return Boolean.FALSE;
            } else {
                return Boolean.TRUE;
            }
        }
    }

    /**
     * Matches ccCode against referenceNo and cloudId against omniChannelId. A customer matching
     * either one is enough, and when the two match different customers, the unordered result
     * decides which one is returned.
     */
    public static final class ByDualReference extends AbstractReadDataOperation<Customer> {

        private String cloudId, ccCode;

        public ByDualReference(String cloudId, String ccCode) {
            this.cloudId = cloudId;
            this.ccCode = ccCode;
        }

        @Override
        public Customer performBusiness(final EntityManager em) throws Exception {
            List<Customer> customers = getQuery(em, "SELECT c FROM Customer c WHERE c.referenceNo =:refId OR c.omniChannelId = :ref5").setParameter("refId", ccCode).setParameter("ref5", cloudId).getResultList();
            if (customers.isEmpty()) {
                return null;
            } else {
                return customers.get(0);
            }
        }
    }

    public static final class LoadCustomerWithOmniChannelIdOperation extends AbstractReadDataOperation<Customer> {

        private String onlineId;

        public LoadCustomerWithOmniChannelIdOperation(String onlineId) {
            this.onlineId = onlineId;
        }

        @Override
        public Customer performBusiness(final EntityManager em) throws Exception {
            Customer cc = null;

            // Any query failure is printed and passed on to the caller, so it is not mistaken for
            // a missing customer.
            try {
                // Several customers sharing one omniChannelId do not raise an error; the first row
                // returned is used.
                List<Customer> cclist = getQuery(em, "SELECT c FROM Customer c WHERE c.omniChannelId =:refId").setParameter("refId", onlineId).getResultList();
                if (cclist.isEmpty()) {
                    return null;
                }
                return cclist.get(0);
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            }

        }
    }

    /**
     * Loads by dabarSHCardNo alone and returns a customer only when exactly one holds that card.
     */
    public static final class LoadCustomerWithCardNoOperation extends AbstractReadDataOperation<Customer> {

        private String cardNo;

        public LoadCustomerWithCardNoOperation(String cardNo) {
            this.cardNo = cardNo;
        }

        @Override
        public Customer performBusiness(final EntityManager em) throws Exception {
            Customer cc = null;

            try {
                // getSingleResult throws both for zero and for several matches. Both are logged as
                // "Card Not found" and turn into null; other query errors propagate.
                cc = (Customer) getQuery(em, "SELECT c FROM Customer c WHERE c.dabarSHCardNo =:refId").setParameter("refId", cardNo).getSingleResult();
            } catch (NoResultException | NonUniqueResultException e) {
                Global.logError(this, "Card Not found: " + cardNo);
            }
            if (cc != null) {
                return cc;
            } else {
                return null;
            }
        }
    }
}

/*
 * Looks up customers by mobile phone or email address. An exact phone match loads either a whole
 * Customer or only its name, taking the earliest registerDate when several accounts share a
 * number. The list and count classes instead match any customer whose field contains the given
 * text. Each class stores its search text at construction and runs one JPQL query in
 * performBusiness.
 */
package com.daldevex.salespoint.operations.customer;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.salespoint.entities.Customer;

import java.util.List;

import javax.persistence.EntityManager;

public class LoadCustomerByMobilePhoneOperation extends AbstractReadDataOperation<Customer> {

    private String gsm;

    public LoadCustomerByMobilePhoneOperation(String gsm) {
        this.gsm = gsm;
    }

    @Override
    public Customer performBusiness(final EntityManager em) throws Exception {
        // Ascending registerDate puts the earliest-registered of several accounts sharing the
        // number at index 0; no match returns null rather than throwing.
        List<Customer> customersByMobile
                = getQuery(em, "SELECT c FROM Customer c WHERE c.mobilePhone=:mobile ORDER BY c.registerDate ASC").setParameter("mobile", gsm).getResultList();

        if (customersByMobile.isEmpty()) {
            return null;
        }

        return customersByMobile.get(0);
    }

    public static class ListCustomersWithMobileOperation extends AbstractReadListOperation<Customer> {

        private String number;

        public ListCustomersWithMobileOperation(String number) {
            this.number = number;
        }

        @Override
        public List<Customer> performBusiness(final EntityManager em) throws Exception {
            // The number is wrapped in % on both sides, so "555" matches any phone containing it.
            // A % or _ in the input acts as a LIKE wildcard, and a null number becomes the text
            // "%null%" through string concatenation.
            return getQuery(em, "SELECT c FROM Customer c WHERE c.mobilePhone LIKE :a1").setParameter("a1", "%" + number + "%").getResultList();

        }
    }

    public static class ListCustomersWithEmailOperation extends AbstractReadListOperation<Customer> {

        private String emailAddress;

        public ListCustomersWithEmailOperation(String emailAddress) {
            this.emailAddress = emailAddress;
        }

        @Override
        public List<Customer> performBusiness(final EntityManager em) throws Exception {
            // Uses the same contains-anywhere matching as the phone list, applied to emailAddress.
            return getQuery(em, "SELECT c FROM Customer c WHERE c.emailAddress LIKE :a1").setParameter("a1", "%" + emailAddress + "%").getResultList();

        }
    }

    public static class CountCustomersWithMobileOperation extends CountingDataOperation {

        private String number;

        public CountCustomersWithMobileOperation(String number) {
            this.number = number;
        }

        @Override
        public Long performBusiness(final EntityManager em) throws Exception {
            // Uses the same pattern as ListCustomersWithMobileOperation, so the count equals that
            // list's size; a null result is mapped to 0.
            Long l = (Long) getQuery(em, "SELECT COUNT(c.id) FROM Customer c WHERE c.mobilePhone LIKE :a1").setParameter("a1", "%" + number + "%").getSingleResult();
            if (l == null) {
                return 0l;
            }
            return l;
        }
    }

    public static class LoadCustomerNameByMobilePhoneOperation extends AbstractReadDataOperation<String> {

        private String gsm;

        public LoadCustomerNameByMobilePhoneOperation(String gsm) {
            this.gsm = gsm;
        }

        @Override
        public String performBusiness(final EntityManager em) throws Exception {
            // Returns null when no customer has this number, and the oldest account's name when
            // several do.
            List<String> names
                    = getQuery(em, "SELECT c.customerName FROM Customer c WHERE c.mobilePhone=:mobile ORDER BY c.registerDate ASC").setParameter("mobile", gsm).getResultList();
            return names.isEmpty() ? null : names.get(0);
        }
    }
}

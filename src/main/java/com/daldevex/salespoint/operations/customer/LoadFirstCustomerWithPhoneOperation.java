/*
 * Returns one customer whose mobilePhone contains the given text anywhere.
 * LoadCustomerByMobilePhoneOperation, by contrast, needs an exact number and takes the earliest
 * registration.
 */
package com.daldevex.salespoint.operations.customer;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.Customer;

import java.util.List;

import javax.persistence.EntityManager;

public final class LoadFirstCustomerWithPhoneOperation extends AbstractReadDataOperation<Customer> {

    private String gsm;

    public LoadFirstCustomerWithPhoneOperation(String gsm) {
        this.gsm = gsm;
    }

    @Override
    public Customer performBusiness(final EntityManager em) throws Exception {
        // Substring match with no ORDER BY. An empty result returns null.
        List<?> result = getQuery(em, "SELECT c FROM Customer c WHERE c.mobilePhone LIKE :a1").setParameter("a1", "%" + gsm + "%").getResultList();
        // A % or _ in gsm acts as a wildcard, and the cast is needed because the list is typed
        // List<?>.
        return result.isEmpty() ? null : (Customer) result.get(0);
    }
}

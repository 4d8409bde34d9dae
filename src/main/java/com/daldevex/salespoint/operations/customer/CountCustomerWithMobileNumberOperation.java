/*
 * Counts customers whose mobilePhone equals the given string.
 */
package com.daldevex.salespoint.operations.customer;

import com.daldevex.data.operations.data.CountingDataOperation;

import javax.persistence.EntityManager;

public class CountCustomerWithMobileNumberOperation extends CountingDataOperation {

    private String gsm;

    public CountCustomerWithMobileNumberOperation(String gsm) {
        this.gsm = gsm;
    }

    public Long performBusiness(EntityManager em) throws Exception {
        // The match is on the whole stored string, so the same number written in another format
        // counts as different.
        return (Long) getQuery(em, "SELECT COUNT(c) FROM Customer c WHERE c.mobilePhone=:mobile").setParameter("mobile", gsm).getSingleResult();
    }
}

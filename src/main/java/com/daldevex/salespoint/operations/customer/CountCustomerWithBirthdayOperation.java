/*
 * Counts customers whose stored birth day and month match today's date, using the same query as
 * the birthday check but passing query errors and a null result straight to the caller.
 */
package com.daldevex.salespoint.operations.customer;

import com.daldevex.data.operations.data.CountingDataOperation;

import java.util.Calendar;

import javax.persistence.EntityManager;

public class CountCustomerWithBirthdayOperation extends CountingDataOperation {

    public Long performBusiness(EntityManager em) throws Exception {

        Calendar calendar = Calendar.getInstance();

        // Calendar months run from 0, so stored birthMonth uses 0 for January.
        int monthIndex = calendar.get(Calendar.MONTH);
        int dayIndex = calendar.get(Calendar.DATE);

        return (Long) getQuery(em, "SELECT COUNT(c) FROM Customer c WHERE c.birthDate =:date AND c.birthMonth =:month").setParameter("date", dayIndex).setParameter("month", monthIndex).getSingleResult();
    }
}

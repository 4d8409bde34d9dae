/*
 * Counts customers whose stored birth day and month equal today's date, and returns 0 when the
 * query yields null or throws.
 */
package com.daldevex.salespoint.operations.customer;

import com.daldevex.data.operations.data.CountingDataOperation;

import java.util.Calendar;

import javax.persistence.EntityManager;

public class CheckCustomerDoingBirthdayTodayOperation extends CountingDataOperation {

    public Long performBusiness(EntityManager em) throws Exception {
        try {
            Calendar calendar = Calendar.getInstance();

            // Calendar.MONTH is zero-based while DATE is the day of the month, so 14 March queries
            // date 14 and month 2; stored birthMonth values must use the same zero-based scale to
            // match.
            int monthIndex = calendar.get(Calendar.MONTH);
            int dayIndex = calendar.get(Calendar.DATE);

            Long count = (Long) getQuery(em, "SELECT COUNT(c) FROM Customer c WHERE c.birthDate =:date AND c.birthMonth =:month").setParameter("date", dayIndex).setParameter("month", monthIndex).getSingleResult();

            if (count != null) {
                return count;
            }
        } catch (Exception ex) {
            // any query failure counts as no birthdays
        }
        return new Long(0);
    }
}

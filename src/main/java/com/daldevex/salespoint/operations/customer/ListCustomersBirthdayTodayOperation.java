/*
 * Finds customers whose stored birth day and month match today's date, taken from the JVM's
 * default time zone.
 */
package com.daldevex.salespoint.operations.customer;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.Customer;

import java.util.Calendar;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * Retrieves customers with birth dates falling today.
 * 
 * 
 */
public class ListCustomersBirthdayTodayOperation extends AbstractReadListOperation<Customer> {
    
    @Override
    public List<Customer> performBusiness(EntityManager em) throws Exception {

        //First get the current date data.
        final Calendar c = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so on 5 March the query looks for birthDate 5 and
        // birthMonth 2.
        int monthIndex = c.get(Calendar.MONTH);
        int dayIndex = c.get(Calendar.DAY_OF_MONTH);
        
        // The year is not compared.
        return getQuery(em, "SELECT c FROM Customer c WHERE c.birthDate =:date AND c.birthMonth =:month")
                .setParameter("date", dayIndex).setParameter("month", monthIndex).getResultList();
    }

}

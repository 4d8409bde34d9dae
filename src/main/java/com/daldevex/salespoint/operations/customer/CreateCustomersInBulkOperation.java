/*
 * Imports a list of customers, matching each against stored customers by importSerialId. A match
 * has its name and mobile overwritten from the imported record; an unmatched record without an id
 * is created through CreateNewCustomerOperation with its own register date and the given user. The
 * nested lookup returns the single customer with that serial id, or null when none exists.
 */
package com.daldevex.salespoint.operations.customer;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

public class CreateCustomersInBulkOperation extends AbstractWriteDataOperation {

    private List<Customer> customers;
    private UserKeys user;

    public CreateCustomersInBulkOperation(List<Customer> customers, UserKeys user) {

        this.customers = customers;
        this.user = user;
    }

    public void performBusiness(EntityManager em) throws Exception {
        
        for (Customer customer : customers) {
            System.out.println("Looking for ID: "+customer.getImportSerialId());
            // Runs in the same EntityManager, and CreateNewCustomerOperation flushes whenever it
            // saves, so a customer created for one entry is written before the next entry's
            // lookup.
            Customer mCust = new ListCustomersWithMobileOperation(customer.getImportSerialId()).performBusiness(em);

            if (mCust == null) {
                // Unmatched records that already have an id are skipped, neither created nor
                // merged.
                if (customer.getId() == null) {
                    
                    // The create step can still skip saving when a stored customer has the same
                    // name-and-mobile hash.
                    new CreateNewCustomerOperation(customer, customer.getRegisterDate(), user).performBusiness(em);
                }
            }
            else {
                // These changes go onto a managed entity, so they are written at flush without a
                // merge call.
                mCust.setCustomerName(customer.getCustomerName());
                mCust.setMobilePhone(customer.getMobilePhone());
            }
        }
    }

    /**
     * Matches on importSerialId, not on mobile. Returns null when there is no match.
     */
    public static class ListCustomersWithMobileOperation extends AbstractReadDataOperation<Customer> {

        private Long number;

        public ListCustomersWithMobileOperation(Long number) {
            this.number = number;
        }

        public Customer performBusiness(EntityManager em) throws Exception {
            try {
                // More than one customer with the same serial id makes getSingleResult throw
                // NonUniqueResultException, which is not caught here.
                return (Customer) getQuery(em, "SELECT c FROM Customer c WHERE c.importSerialId=:a1").setParameter("a1", number).getSingleResult();
            } catch (NoResultException ex) {

                return null;
            }
        }
    }
}

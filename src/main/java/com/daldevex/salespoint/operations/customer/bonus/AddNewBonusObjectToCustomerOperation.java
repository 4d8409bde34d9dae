/*
 * Stores a given CustomerBonus, attaches it to the Customer loaded by id, and flushes within the
 * call.
 */
package com.daldevex.salespoint.operations.customer.bonus;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerBonus;

import javax.persistence.EntityManager;

public class AddNewBonusObjectToCustomerOperation extends AbstractWriteDataOperation {

    private Long customer;
    private CustomerBonus bonus;

    public AddNewBonusObjectToCustomerOperation(Long customer, CustomerBonus bonus) {
        this.customer = customer;
        this.bonus = bonus;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        em.persist(bonus);
        Customer mc = em.find(Customer.class, this.customer);
        bonus.setCustomer(mc);
        // Flushing writes the insert and the customer link right away, so database errors are
        // raised here rather than at commit.
        em.flush();
    }
}

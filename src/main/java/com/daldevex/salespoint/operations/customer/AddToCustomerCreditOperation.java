/*
 * Records one CustomerCredit entry for a customer as a signed amount: CREDIT stores the amount as
 * given and DEBIT stores its negative. performBusiness reloads the customer by id, fills the
 * entry's amount, the current time and the typeClass text as its log, persists it and adds it to
 * the customer's credits.
 */
package com.daldevex.salespoint.operations.customer;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerCredit;

import java.util.Date;

import javax.persistence.EntityManager;

public class AddToCustomerCreditOperation extends AbstractWriteDataOperation {

    private Long customerId;
    private Long amount;
    private AccountOperationType ctype;
    private String typeClass;

    public enum AccountOperationType {

        DEBIT,
        CREDIT
    }

    public AddToCustomerCreditOperation(Customer customer, Long amount, AccountOperationType ctype, String typeClass) {

        this.customerId = customer.getId();
        this.amount = amount;
        this.ctype = ctype;
        this.typeClass = typeClass;

    }

    public void performBusiness(EntityManager em) throws Exception {

        Customer mc = em.find(Customer.class, customerId);
        CustomerCredit ccredit = new CustomerCredit();

        switch (ctype) {

            case CREDIT:

                ccredit.setCreditAmount(amount);
                ccredit.setTransactionTime(new Date());
                ccredit.setCreditLog(typeClass);
                break;

            case DEBIT:

                // Debits are stored negated, so a debit of 500 is saved as -500.
                ccredit.setCreditAmount(0L - amount);
                ccredit.setTransactionTime(new Date());
                ccredit.setCreditLog(typeClass);

                break;
        }

        // Both types reach this point; the entry is persisted, then linked on the customer side
        // and the credit side.
        em.persist(ccredit);
        ccredit.setCustomer(mc);
        mc.getCredits().add(ccredit);

    }
}

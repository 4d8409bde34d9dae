/*
 * Saves a customer with optional attribute records, deduplicating new customers by a SHA-256 hash
 * of first name, last name and mobile. Constructors wrap a given customer or build a placeholder
 * from a mobile number and reference, and each fixes the register date that performBusiness writes
 * onto the customer with a fresh update time and, if missing, an omni-channel UUID. A new customer
 * is saved only when no stored customer has the same hash; it is then linked to its creator, a
 * positive opening balance is posted, and a migration bonus may be added. An existing customer is
 * merged instead, then attributes are persisted and linked before a final flush.
 */
package com.daldevex.salespoint.operations.customer;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.data.utils.hex.ObjectHexUtils;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerAttributes;
import com.daldevex.salespoint.entities.CustomerBonus;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.accounts.AccountsPostingOperation;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.NonUniqueResultException;

public class CreateNewCustomerOperation extends AbstractWriteDataOperation {

    private Customer customer;
    private List<CustomerAttributes> attUnits;

    /**
     * This date replaces whatever register date the customer carries; constructors without a date
     * parameter use the moment of construction.
     */
    private Date registerDate;
    private UserKeys createdBy;

    public CreateNewCustomerOperation(Customer customer, List<CustomerAttributes> attUnits, UserKeys createdBy) {
        this.attUnits = attUnits;
        this.customer = customer;
        this.createdBy = createdBy;
        this.registerDate = new Date();
    }

    /**
     * Builds a placeholder customer from a mobile number alone, named "Customer " plus the mobile,
     * with that mobile as first name and an empty last name.
     */
    public CreateNewCustomerOperation(String customerMobile, String ref, UserKeys createdBy) {
        this.attUnits = new ArrayList<>();
        this.customer = new Customer();
        this.customer.setFirstname(customerMobile);
        this.customer.setLastname("");
        this.customer.setCustomerName("Customer " + customerMobile);
        this.customer.setSalesCustProxy(Boolean.TRUE);
        this.customer.setRegisterDate(new Date());
        this.customer.setOmniChannelId(CommonRandomNoUtils.getRandomUUID());
        this.customer.setMobilePhone(customerMobile);
        this.customer.setRegisterDate(new Date());
        this.customer.setLastUpdatedTime(new Date());
        this.customer.setRegisterDate(new Date());
        // Birth and wedding indexes default to day 1, month 0, which on the zero-based month scale
        // of the birthday queries is the first of January.
        this.customer.setBirthDate(1);
        this.customer.setBirthMonth(0);
        this.customer.setWeddingDateIndex(1);
        this.customer.setWeddingMonthIndex(0);
        this.customer.setOccupation("Unknown");
        this.customer.setReferenceNo(ref);
        this.customer.setOmniChannelId(CommonRandomNoUtils.getRandomUUID());
        // salesCustProxy and omniChannelId are each set twice; the later values, FALSE and the
        // second UUID, are the ones kept.
        this.customer.setSalesCustProxy(Boolean.FALSE);
        this.createdBy = createdBy;
        this.registerDate = new Date();
    }

    public CreateNewCustomerOperation(Customer customer, UserKeys createdBy) {
        this.attUnits = new ArrayList<>();
        this.customer = customer;
        this.createdBy = createdBy;
        this.registerDate = new Date();
    }

    /**
     * The bulk import uses this form to keep each imported register date.
     */
    public CreateNewCustomerOperation(Customer customer, Date regDate, UserKeys createdBy) {
        this.attUnits = new ArrayList<>();
        this.customer = customer;
        this.createdBy = createdBy;
        this.registerDate = regDate;
    }

    public CreateNewCustomerOperation(Customer customer, List<CustomerAttributes> attUnits, Date regDate, UserKeys createdBy) {
        this.attUnits = attUnits;
        this.customer = customer;
        this.registerDate = regDate;
        this.createdBy = createdBy;
    }

    public void performBusiness(EntityManager em) throws Exception {

        System.out.println("Writing date: " + registerDate);

        // Runs for new and existing customers alike, so a merge also rewrites the register date
        // with this operation's value.
        this.customer.setRegisterDate(this.registerDate);
        this.customer.setLastUpdatedTime(new Date());

        if (customer.getOmniChannelId() == null) {

            customer.setOmniChannelId(CommonRandomNoUtils.getRandomUUID());
        }

        if (customer.getId() == null) {

            // The three fields are joined with no separator, so first name Ann with last name Lee
            // and first name An with last name nLee give the same hash for one mobile; a null
            // field joins as the text null.
            String itemhash = customer.getFirstname() + "" + customer.getLastname() + "" + customer.getMobilePhone();
            String itemhash2 = ObjectHexUtils.stringHashSHA256(itemhash);

            try {

                // A hash match returns at once. In that case nothing is persisted or flushed,
                // including the attributes. Several matches also return without saving; other
                // query errors propagate.
                Customer existing = (Customer) getQuery(em, "SELECT c FROM Customer c WHERE c.infoHash=:ref").setParameter("ref", itemhash2).getSingleResult();
                return;

            } catch (NonUniqueResultException ex) {
                return;
            } catch (NoResultException ex) {
                // no customer with this hash yet, so it gets saved below
            }

            System.out.println("Saving hash..." + itemhash2);

            customer.setInfoHash(itemhash2);

            em.persist(customer);

            // The creator is reloaded by id so the customer refers to a managed UserKeys;
            // createdBy must be non-null.
            UserKeys addedBy = em.find(UserKeys.class, this.createdBy.getId());
            customer.setAddedBy(addedBy);

            // A positive opening balance is posted twice under one 9-character transaction id: to
            // the rewards expense account as a credit, and to the customer's own credit, both
            // dated registerDate.
            if (customer.getCreditBalance() > 0) {

                String transactId = CommonRandomNoUtils.generateKey(9);

                AccountsPostingOperation postingOperation = new AccountsPostingOperation(ShopAccountType.REWARDS_EXPENSE, customer.getCreditBalance(), AccountsManager.AccountMode.CREDIT, "Opening balance", Customer.class, customer.getId(), (customer.getDabarSHCardNo()) + "", registerDate, addedBy, transactId);

                postingOperation.performBusiness(em);

                CustomerCreditOperation.CreditCustomer credit = new CustomerCreditOperation.CreditCustomer(customer.getCreditBalance(), transactId, customer.getId(), "Opening balance", addedBy, registerDate);
                credit.performBusiness(em);
            }

            // A positive maxCreditValue adds one unclaimed bonus of type visits whose points are
            // the customer's visit count, purchase value is maxCreditValue, used rate 100.0 and
            // related sales MIGRATE plus a 12-character key.
            if (customer.getMaxCreditValue() > 0) {

                CustomerBonus bonus = new CustomerBonus();
                bonus.setBonusPoint(customer.getVisits());
                bonus.setClaimed(false);
                bonus.setDateOfBonus(new Date());
                bonus.setType("visits");
                bonus.setUsedRate(100.0);
                bonus.setPurchaseValue(customer.getMaxCreditValue());
                bonus.setRelatedSales("MIGRATE" + CommonRandomNoUtils.generateKey(12));
                bonus.setRemarks(L.say("#1, #2", new String[]{"Migrated", "Excel"}));

                em.persist(bonus);
                bonus.setCustomer(customer);
            }

        } else {

            // A customer that already has an id skips the hash check, the opening-balance posting
            // and the bonus, and is merged.
            em.merge(customer);
        }

        // Both branches that reach here persist each attribute and then set its customer; a null
        // or empty list adds nothing.
        if (this.attUnits != null) {
            if (!this.attUnits.isEmpty()) {
                for (CustomerAttributes attUnit : attUnits) {

                    em.persist(attUnit);
                    attUnit.setCustomer(customer);
                }
            }
        }

        // Flushing writes the customer, postings and attributes now, so database errors surface
        // inside this operation.
        em.flush();
    }
}

/*
 * Turns a shop connection into a Customer. It looks up a customer by the connection's store push
 * id and returns that customer unchanged if one is found. Otherwise it builds a new Customer from
 * the connection's details and returns it, without persisting it in this method.
 */
package com.daldevex.salespoint.inventory.delegation;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.operations.customer.LoadCustomerWithReferenceOperation;

import java.util.Date;

import javax.persistence.EntityManager;

/**
 * This operation would enable you to import a Shop Connection as a Customer,
 * reusing an existing customer with the same reference if there is one.
 *
 */
public class ShopConnectionAsCustomerOperation extends AbstractReadDataOperation<Customer> {

    private final ShopConnection connection;

    public ShopConnectionAsCustomerOperation(ShopConnection connection) {
        this.connection = connection;
    }

    @Override
    public Customer performBusiness(EntityManager em) throws Exception {
        LoadCustomerWithReferenceOperation ll = new LoadCustomerWithReferenceOperation(connection.getStorePushId());
        Customer c = ll.performBusiness(em);
        if (c != null) {
            return c;
        }

        // The shop name fills both the customer name and the last name, with the contact person as
        // the first name.
        Customer customer = new Customer();
        
        // The push id is stored as the reference number, the same value the lookup above is given.
        customer.setReferenceNo(connection.getStorePushId());
        customer.setCustomerName(connection.getShopName());
        customer.setContactAddress(connection.getFullAddress());
        customer.setCountry(connection.getShopCountry());
        customer.setMobilePhone(connection.getShopAdminMobileNo());
        customer.setLastUpdatedTime(new Date());
        customer.setFirstname(connection.getContactPersonName());
        customer.setLastname(connection.getShopName());
        customer.setEmailAddress(connection.getShopEmailAddress());
        customer.setStateOfbase(connection.getShopState());
        // Both flags start false, and the registration time and the update time are both set to
        // now.
        customer.setSalesCustProxy(false);
        customer.setSynchedOnline(false);
        customer.setRegisterDate(new Date());

        return customer;


    }
}

/*
 * Turns a ShopConnection into a Customer, reusing the customer found by the connection's store
 * push id when there is one. Otherwise it copies the shop's name, address, country, state, contact
 * person and email onto a new customer, stores custCode as its reference number, derives a mobile
 * number and persists it. Though it extends the read operation type, it persists inside
 * performBusiness.
 */
package com.daldevex.salespoint.operations.customer;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.ShopConnection;

import javax.persistence.EntityManager;

public class CreateCustomerFromShopConnection extends AbstractReadDataOperation<Customer> {

    private final ShopConnection connection;
    private final String custCode;

    public CreateCustomerFromShopConnection(ShopConnection connection,String custCode) {
        this.connection = connection;
        this.custCode = custCode;
    }

    @Override
    public Customer performBusiness(EntityManager em) throws Exception {

        // The loader is called directly with the same EntityManager, so the lookup runs in this
        // operation's persistence context.
        LoadCustomerWithReferenceOperation loader = new LoadCustomerWithReferenceOperation(connection.getStorePushId());

        Customer existing = loader.performBusiness(em);

        if (existing != null) {
            return existing;
        }

        Customer customer = new Customer();

        String custTemp = connection.getShopAdminMobileNo();
        
        // An empty shop mobile is replaced by an 11-character generated key, and a longer one is
        // cut to 11, so a 13-character number keeps characters 0 to 10; shorter numbers pass
        // unchanged.
        if (custTemp.isEmpty()) {
            custTemp = CommonRandomNoUtils.generateKey(11);
        }else if(custTemp.length() > 11) {
            
            custTemp = custTemp.substring(0, 11);
        }

        customer.setReferenceNo(custCode);
        customer.setCustomerName(connection.getShopName());
        customer.setContactAddress(connection.getFullAddress());
        customer.setCountry(connection.getShopCountry());
        // The stored mobile is the generated or truncated value.
        customer.setMobilePhone(custTemp);

        customer.setFirstname(connection.getContactPersonName());
        // The shop name fills both customerName and lastname.
        customer.setLastname(connection.getShopName());
        customer.setEmailAddress(connection.getShopEmailAddress());
        customer.setStateOfbase(connection.getShopState());

        em.persist(customer);

        return customer;
    }
}

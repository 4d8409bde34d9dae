/*
 * Returns the customer tied to a staff member, found by a referenceNo equal to the staff's
 * staffId, and creates and persists a dormant STAFF proxy customer when none exists. After
 * persisting, it queries again and returns that result, or the new object if the query fails.
 */
package com.daldevex.salespoint.operations.users;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerCredit;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.ArrayList;
import java.util.Date;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

public class StaffAsCustomerOperation extends
	AbstractReadDataOperation<Customer> {
    private UserKeys staff;

    public StaffAsCustomerOperation(UserKeys staff) {
	this.staff = staff;
    }

    @Override
    public Customer performBusiness(EntityManager em) throws Exception {
	try {
	    return (Customer) getQuery(em,
		    "SELECT c FROM Customer c WHERE c.referenceNo=:ref").setParameter("ref",
		    staff.getStaffId()).getSingleResult();
	} catch (NoResultException e) {
	   e.printStackTrace(); 
	   //create a customer from the staff details
	    Customer c = new Customer();
	    c.setFirstname(staff.getFirstname());
	    c.setLastname(staff.getSurname());
	    // Example: firstname "Ann" gives "Ann's Customer"; a null or empty firstname gives
	    // "Customer N/A".
	    c.setCustomerName(staff.getFirstname() + "'s Customer");
	    if(staff.getFirstname() != null){
		if(staff.getFirstname().isEmpty()){
		   c.setCustomerName("Customer N/A");
		}
	    }else{
		c.setCustomerName("Customer N/A");
	    }
	    
	    c.setSalesCustProxy(Boolean.TRUE); 
	    c.setRegisterDate(new Date());
	    c.setReferenceNo(staff.getStaffId());
	    c.setAccountType("STAFF");
	    c.setDormant(Boolean.TRUE);
	    c.setOmniChannelId(CommonRandomNoUtils.getRandomUUID());
	    // The number is "0000" followed by the staff entity id, so id 42 gives "000042".
	    c.setMobilePhone("0000"+staff.getId());
	    c.setRegisterDate(new Date());
	    c.setLastUpdatedTime(new Date());
	    c.setCredits(new ArrayList<CustomerCredit>());
	    em.persist(c);
	    System.out.println("Create default customer "+c);  
	   
	    try {
	    // Only this second lookup's exceptions are caught; if it fails, the in-memory customer
	    // just persisted is returned instead.
	    return (Customer) getQuery(em,
		    "SELECT c FROM Customer c WHERE c.referenceNo=:ref").setParameter("ref",
		    staff.getStaffId()).getSingleResult();
	}
	    catch (Exception e2) {
		e2.printStackTrace();
	} return c;
	}
    }

}

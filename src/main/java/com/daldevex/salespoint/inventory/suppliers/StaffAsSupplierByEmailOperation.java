package com.daldevex.salespoint.inventory.suppliers;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.Date;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

/**
 * Finds the supplier record for a user, or creates one from the user's details when the user has
 * an email address.
 */
public class StaffAsSupplierByEmailOperation extends AbstractReadDataOperation<Supplier> {

	private UserKeys user;

	public StaffAsSupplierByEmailOperation(UserKeys user) {
		this.user = user;
	}

	@Override
	public Supplier performBusiness(EntityManager em) throws Exception {

		// getSingleResult throws when no row or more than one matches. The exception is swallowed
		// so the next lookup runs. A blank mobile number is not looked up; where several suppliers
		// share the email, the oldest one is used.
		if (user.getGsmNumber() != null && !user.getGsmNumber().trim().isEmpty())
		try {
			//try mobile number
			Supplier sup = (Supplier) getQuery(em, "SELECT s FROM Supplier s WHERE s.salesOrderMobileLine =:email")
			.setParameter("email", user.getGsmNumber())
			.getSingleResult();
			return sup;
		} catch (Exception e) {}
		try {
		//try email
		Supplier sup = (Supplier) getQuery(em, "SELECT s FROM Supplier s WHERE s.salesOrderEmail =:email ORDER BY s.id")
		.setParameter("email", user.getEmailAddress())
		.setMaxResults(1).getSingleResult();			
		return sup;
		} catch (NoResultException e) {}

		//make attempt to register supplier
		if(user.getEmailAddress()==null || (user.getEmailAddress()!=null && user.getEmailAddress().equalsIgnoreCase(""))){
			//we ignore non-email accounts for registration
			return null;
		}else{
			//register supplier
			Supplier sup = new Supplier();
			sup.setBusinessName(user.getFullname());
			sup.setCountry("");
			// The store account number is a new random key of length 7.
			sup.setStoreAccountNo(CommonRandomNoUtils.generateKey(7));
			sup.setBankName("");
			sup.setBankSortCode("");
			sup.setDefSupplier(Boolean.FALSE);
			sup.setContactPersonName(user.getFullname());
			sup.setLastSupplyDate(new Date());

			sup.setSalesOrderMobileLine(user.getGsmNumber());			
			sup.setOfficeAddress("");
			sup.setSupplierState("");
			sup.setRegisterDate(new Date());			

			sup.setSalesOrderEmail(user.getEmailAddress());

			// The new supplier is only persisted here and returned as is.
			em.persist(sup);

			return sup;
		}
	}

}

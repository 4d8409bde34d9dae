package com.daldevex.salespoint.inventory.suppliers;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.salespoint.entities.Supplier;

import java.util.Date;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

/**
 * Loads the supplier with the given sales order email, or creates and persists
 * a new one for it.
 */
public class LoadOrCreateSupplierByEmailOperation extends
		AbstractReadDataOperation<Supplier> {

	private String emailAddy;

	public LoadOrCreateSupplierByEmailOperation(String emailAddy) {
		this.emailAddy = emailAddy;
	}

	@Override
	public Supplier performBusiness(EntityManager em) throws Exception {

		// Where several suppliers share this email, the oldest one is used.
		try {
			final Supplier sup = (Supplier) getQuery(em,
					"SELECT s FROM Supplier s WHERE s.salesOrderEmail =:email ORDER BY s.id") //$NON-NLS-1$
					.setParameter("email", emailAddy).setMaxResults(1).getSingleResult(); //$NON-NLS-1$

			return sup;

		} catch (NoResultException dene) {
			if (emailAddy != null && !emailAddy.equalsIgnoreCase("")) { //$NON-NLS-1$
				final Supplier sup = new Supplier();

				sup.setBusinessName(emailAddy);
				sup.setCountry("");
				// Payments are matched on this account number, as customerId, so each new supplier
				// gets its own key from generateKey(7).
				sup.setStoreAccountNo(CommonRandomNoUtils.generateKey(7));
				sup.setBankName("");
				sup.setBankSortCode("");
				sup.setDefSupplier(Boolean.FALSE);
				sup.setContactPersonName(emailAddy);
				sup.setLastSupplyDate(new Date());
				sup.setSalesOrderMobileLine("");
				sup.setOfficeAddress("");
				sup.setSupplierState("");
				sup.setRegisterDate(new Date());

				sup.setSalesOrderEmail(emailAddy);

				// Unlike the data exchange variant, this one persists the new supplier at once.
				em.persist(sup);
				return sup;

			}
			return null;
		}
	}

}

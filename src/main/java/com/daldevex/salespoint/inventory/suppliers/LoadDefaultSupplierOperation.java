/*
 * Reads and sets the default supplier, meaning the one whose defSupplier is true, and looks
 * suppliers up by data exchange id. The lookups read result lists and take the first row, so zero
 * matches give null instead of an exception.
 */
package com.daldevex.salespoint.inventory.suppliers;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.Supplier;

import java.util.List;

import javax.persistence.EntityManager;

public class LoadDefaultSupplierOperation extends
		AbstractReadDataOperation<Supplier> {

	@Override
	public Supplier performBusiness(EntityManager em) throws Exception {
		List<Supplier> sups = getQuery(
				em,
				"SELECT s FROM Supplier s WHERE s.defSupplier=:sup") //$NON-NLS-1$
				.setParameter("sup", Boolean.TRUE).getResultList(); //$NON-NLS-1$
		// When no supplier is flagged as default, the code uses the first row of an unordered
		// query over all suppliers. Null comes back only when no supplier exists at all.
		if (sups.isEmpty()) {
			sups = getQuery(em, "SELECT s FROM Supplier s").getResultList(); //$NON-NLS-1$
			if (sups.isEmpty()) {
				return null;
			}
		}
		return sups.get(0);
	}

	public static class LoadSupplierByExchOperation extends
			AbstractReadDataOperation<Supplier> {

		private String dataExchangeId;

		public LoadSupplierByExchOperation(String dataExchangeId) {
			this.dataExchangeId = dataExchangeId;
		}

		@Override
		public Supplier performBusiness(EntityManager em) throws Exception {
			List<Supplier> sups = getQuery(
					em,
					"SELECT s FROM Supplier s WHERE s.dataExchangeId=:sup") //$NON-NLS-1$
					.setParameter("sup", dataExchangeId).getResultList(); //$NON-NLS-1$
			if (sups.isEmpty()) {
				return null;
			}
			return sups.get(0);
		}

	}

	public static final class CreateDefaultSupplierOperation extends
			AbstractWriteDataOperation {

		private Long supplierId;

		public CreateDefaultSupplierOperation(Long supplierId) {
			this.supplierId = supplierId;
		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {
			List<Supplier> sups = getQuery(
					em,
					"SELECT s FROM Supplier s WHERE s.defSupplier=:sup") //$NON-NLS-1$
					.setParameter("sup", Boolean.TRUE).getResultList(); //$NON-NLS-1$

			// Every flagged supplier is cleared first, so afterwards only the chosen supplier
			// holds the flag, even if several were flagged before.
			for (Supplier supplier : sups) {
				supplier.setDefSupplier(Boolean.FALSE);
				em.merge(supplier);
			}

			// The entity returned by find is managed by em, so its flag change is tracked without
			// a merge call.
			final Supplier mSup = em.find(Supplier.class, supplierId);

			mSup.setDefSupplier(Boolean.TRUE);
		}

	}

}

/*
 * Groups read-only queries over Supplier: the full list by business name, suppliers or sales-order
 * emails where an email is set, all emails or mobile lines, and suppliers with large unpaid supply
 * balances. Each class runs one JPQL query and returns its result list as is.
 */
package com.daldevex.salespoint.inventory.suppliers;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.search.basic.SimpleSearchOperation;
import com.daldevex.salespoint.entities.Supplier;

import java.util.List;

import javax.persistence.EntityManager;

public class ListSupplierOperation extends AbstractReadListOperation<Supplier> {

	@Override
	public List<Supplier> performBusiness(EntityManager em) throws Exception {
		return getQuery(em, "SELECT s FROM Supplier s ORDER BY s.businessName ASC") //$NON-NLS-1$
		.getResultList();

	}

	public static final class ListSupplierWithEmailsOperation extends
			AbstractReadListOperation<Supplier> {

		@Override
		public List<Supplier> performBusiness(EntityManager em)
				throws Exception {
			// Suppliers without a sales-order email are left out, and the rest are sorted by email
			// rather than by business name.
			return getQuery(em, "SELECT s  FROM Supplier s WHERE s.salesOrderEmail IS NOT NULL ORDER BY s.salesOrderEmail ASC") //$NON-NLS-1$
					.getResultList();
		}

	}

	public static final class ListSupplierEmailOperation extends
			AbstractReadListOperation<String> {

		@Override
		public List<String> performBusiness(EntityManager em) throws Exception {
			return getQuery(em, "SELECT s.salesOrderEmail FROM Supplier s WHERE s.salesOrderEmail IS NOT NULL ORDER BY s.salesOrderEmail ASC") //$NON-NLS-1$
			.getResultList();
		}

	}

	public static final class SearchSupplierEmailOperation extends
			SimpleSearchOperation {

		public SearchSupplierEmailOperation(final String search) {
			super(search);
		}

		@Override
		public List<String> performBusiness(EntityManager em) throws Exception {
			// This query has no IS NOT NULL filter, unlike the plain email listing, so null emails
			// can appear in the result.
			return getQuery(em, "SELECT s.salesOrderEmail FROM Supplier s ORDER BY s.salesOrderEmail ASC") //$NON-NLS-1$
			.getResultList();
		}

	}

	public static final class ListSupplierMobileOperation extends
			AbstractReadListOperation<String> {

		@Override
		public List<String> performBusiness(EntityManager em) throws Exception {
			// There is no filter and no ORDER BY, so null mobile lines are included and the order
			// is whatever the database returns.
			return getQuery(em, "SELECT s.salesOrderMobileLine FROM Supplier s") //$NON-NLS-1$
			.getResultList();
		}

	}

	public static final class ListAllUnpaidSuppliersOperation extends
	AbstractReadListOperation<Supplier> {

		@Override
		public List<Supplier> performBusiness(EntityManager em) throws Exception {
			 // A supplier qualifies when any single supply's cost minus its paid amount is over
			 // 1000; for example, a cost of 5000 with 3500 paid leaves 1500, which counts. GROUP
			 // BY s returns each supplier once even when several of its supplies qualify.
			 return getQuery(em, "SELECT s FROM StoreSupply i JOIN i.supplier s WHERE (i.supplyCost - i.totalPaidAmount > 1000) GROUP BY s")
			.getResultList();
				
		}

	}

}

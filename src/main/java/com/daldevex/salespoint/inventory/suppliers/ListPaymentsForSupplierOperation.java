/*
 * Reads, sums and deletes ShopExpense rows tied to a supplier or to one supply invoice, each as a
 * separate operation that receives an EntityManager through performBusiness. Supplier rows are
 * matched by comparing the expense's customerId with the supplier's store account number. Invoice
 * rows are matched by comparing the expense's voucherReference with the supply reference. Both
 * list operations return the newest expense first.
 */
package com.daldevex.salespoint.inventory.suppliers;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;

import java.util.List;

import javax.persistence.EntityManager;

public class ListPaymentsForSupplierOperation extends
		AbstractReadListOperation<ShopExpense> {

	private Supplier supplier;

	public ListPaymentsForSupplierOperation(Supplier supplier) {
		this.supplier = supplier;

	}

	@Override
	public List<ShopExpense> performBusiness(EntityManager em) throws Exception {
		// The account number is read from the supplier only when the operation runs, not at
		// construction, so a null supplier fails here with a NullPointerException.
		return getQuery(
				em,
				"SELECT e FROM ShopExpense e WHERE e.customerId=:clazz ORDER BY e.expenseTime DESC")
				.setParameter("clazz", supplier.getStoreAccountNo())
				.getResultList();

	}

	public static class ListPaymentsForSupplierInvoicesOperation extends
			AbstractReadListOperation<ShopExpense> {

		private StoreSupply invoice;

		public ListPaymentsForSupplierInvoicesOperation(StoreSupply invoice) {
			this.invoice = invoice;

		}

		@Override
		public List<ShopExpense> performBusiness(EntityManager em)
				throws Exception {
			// Only expenses whose voucherReference equals this invoice's supply reference are
			// returned; payments filed only under the supplier's account number are not included.
			return getQuery(
					em,
					"SELECT e FROM ShopExpense e WHERE e.voucherReference=:clazz ORDER BY e.expenseTime DESC")
					.setParameter("clazz", invoice.getSupplyReference())
					.getResultList();

		}

	}

	public static class DeletePaymentsForSupplierOperation extends
			AbstractWriteDataOperation {

		private Supplier supplier;

		public DeletePaymentsForSupplierOperation(Supplier supplier) {
			this.supplier = supplier;

		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {
			// Uses the same customerId match as the listing query, so it removes exactly the rows
			// that the supplier listing would show.
			List<ShopExpense> expenses = getQuery(
					em,
					"SELECT e FROM ShopExpense e WHERE e.customerId=:clazz ORDER BY e.expenseTime DESC")
					.setParameter("clazz", supplier.getStoreAccountNo())
					.getResultList();

			for (ShopExpense expense : expenses) {

				final ShopExpense managedExpense = em.find(ShopExpense.class,
						expense.getId());
				managedExpense.setPostedBy(null);
				managedExpense.setPostedBy(null);
				em.remove(managedExpense);

			}

		}

	}

	public static class SumPaymentsForSupplierOperation extends
			CountingDataOperation {

		private Supplier supplier;

		public SumPaymentsForSupplierOperation(Supplier supplier) {
			this.supplier = supplier;

		}

		/**
		 * The correction operation runs on the same EntityManager before the sum is queried. JPQL
		 * SUM yields null rather than zero when no expense matches, so this method can return
		 * null.
		 */
		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			// correct tracking data first
			new CorrectSupplierPaymentTrackingOperation(supplier)
					.performBusiness(em);

			// then return summed tracking data.
			return (Long) getQuery(
					em,
					"SELECT SUM(e.amount) FROM ShopExpense e WHERE e.customerId=:clazz")
					.setParameter("clazz", supplier.getStoreAccountNo())
					.getSingleResult();
		}

	}

}

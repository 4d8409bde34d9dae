/*
 * Loads a StoreSupply by its batch number, or the StoreSupply or Supplier linked to a
 * NewStockPack. Each query reads a result list and returns its first row, so no match gives null
 * and several matches give whichever row the database returns first.
 */
package com.daldevex.salespoint.inventory.suppliers;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;

import java.util.List;

import javax.persistence.EntityManager;

public class LoadStoreSupplyOperation extends
		AbstractReadDataOperation<StoreSupply> {

	private final String batchId;

	public LoadStoreSupplyOperation(String batchId) {
		this.batchId = batchId;

	}

	@Override
	public StoreSupply performBusiness(EntityManager em) throws Exception {
		// A supplyBatchNo shared by several supplies raises no error here; the first row of the
		// unordered result is returned.
		List<StoreSupply> supplies = getQuery(
				em,
				"SELECT s FROM StoreSupply s WHERE s.supplyBatchNo=:sid") //$NON-NLS-1$
				.setParameter("sid", batchId).getResultList();
		if (supplies.isEmpty()) {
			return null;
		} else {

			return supplies.get(0);
		}
	}

	public static class LoadStoreSupplyOperationByItemBatch extends
			AbstractReadDataOperation<StoreSupply> {
		private final NewStockPack batchId;

		public LoadStoreSupplyOperationByItemBatch(NewStockPack batchId) {
			this.batchId = batchId;

		}

		@Override
		public StoreSupply performBusiness(EntityManager em) throws Exception {
			// Only the id of the NewStockPack passed in is used in the query, and its other fields
			// play no part.
			List<StoreSupply> supplies = getQuery(
					em,
					"SELECT s.storeSupply FROM NewStockPack s WHERE s.id=:sid") //$NON-NLS-1$
					.setParameter("sid", batchId.getId()).getResultList();
			if (supplies.isEmpty()) {
				return null;
			} else {

				return supplies.get(0);
			}
		}
	}

	public static class LoadStoreSupplierOperationByItemBatch extends
			AbstractReadDataOperation<Supplier> {
		private final NewStockPack batchId;

		public LoadStoreSupplierOperationByItemBatch(NewStockPack batchId) {
			this.batchId = batchId;

		}

		@Override
		public Supplier performBusiness(EntityManager em) throws Exception {
			// Same lookup as above, but it selects the pack's supplier association instead of its
			// supply.
			List<Supplier> suppliers = getQuery(
					em,
					"SELECT s.supplier FROM NewStockPack s WHERE s.id=:sid") //$NON-NLS-1$
					.setParameter("sid", batchId.getId()).getResultList();
			if (suppliers.isEmpty()) {
				return null;
			} else {

				return suppliers.get(0);
			}
		}
	}
}

/*
 * Deletes a supplier by id in the given EntityManager after clearing its added-by and approved-by
 * staff links.
 */
package com.daldevex.salespoint.inventory.suppliers;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.Supplier;

import javax.persistence.EntityManager;

public class DeleteUnusedSupplierOperation extends AbstractWriteDataOperation
{
	private final Long supplierId;

	public DeleteUnusedSupplierOperation(Long supplierId)
	{
		super();
		this.supplierId = supplierId;
	}

	@Override
	public void performBusiness(EntityManager em) throws Exception
	{

		// The id must exist; otherwise find returns null and the next call throws
		// NullPointerException.
		Supplier managedCap = em.find(Supplier.class, this.supplierId);

		managedCap.setAddedBy(null);
		managedCap.setApprovedBy(null);
		em.remove(managedCap);
	}
}

/*
 * Finds the Supplier behind one NewStockPack by following its storeSupply to that supply's
 * supplier.
 */
package com.daldevex.salespoint.operations.store;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.Supplier;

import javax.persistence.EntityManager;

public class ListSupplierForNewStockOperation extends AbstractReadDataOperation<Supplier> {

    private NewStockPack nstock;

    public ListSupplierForNewStockOperation(NewStockPack nstock) {
        this.nstock = nstock;
    }

    @Override
    public Supplier performBusiness(EntityManager em) throws Exception {
        // The inner joins mean a pack with no storeSupply or no supplier gives no row, and
        // getSingleResult then throws NoResultException.
        return (Supplier) getQuery(em, "SELECT r FROM NewStockPack n JOIN n.storeSupply s JOIN s.supplier r WHERE n.id = :t")
                .setParameter("t", nstock.getId()).getSingleResult();
    }
}

/*
 * Resolves the supplier of a stock pack within the caller's entity manager. It prefers the
 * supplier of the pack's store supply and falls back to the supplier set directly on the pack. The
 * nested operation reuses this lookup to return only the supplier's business name. The pack
 * argument is used only for its id.
 */
package com.daldevex.salespoint.operations.audit;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;

import javax.persistence.EntityManager;

public class LoadSupplierForNewStockPackOperation extends AbstractReadDataOperation<Supplier> {

    private final NewStockPack pack;

    public LoadSupplierForNewStockPackOperation(NewStockPack pack) {
        this.pack = pack;
    }

    @Override
    public Supplier performBusiness(EntityManager em) throws Exception {
        // Reloads the pack by id so its associations are read from the entity manager and not from
        // the passed instance.
        NewStockPack sp = em.find(NewStockPack.class, pack.getId());
        StoreSupply storeSupply = sp.getStoreSupply();
        // A store supply that has no supplier gives null. The pack's own supplier is consulted
        // only when there is no store supply at all.
        if (storeSupply != null) {
            Supplier sup = storeSupply.getSupplier();
            if (sup != null) { //use the supplier assigned to the store supply.
                return em.find(Supplier.class, sup.getId());
            }
        } else {// else, use the supplier that was assigned in the old way to the new stock pack.
            Supplier sup = sp.getSupplier();
            if (sup != null) {
                return em.find(Supplier.class, sup.getId());
            }
        }
        return null;
    }

    public static class LoadSupplierName extends AbstractReadDataOperation<String> {

        private final NewStockPack pack;

        public LoadSupplierName(NewStockPack pack) {
            this.pack = pack;
        }

        @Override
        public String performBusiness(EntityManager em) throws Exception {
            // Calls the lookup directly on the same entity manager instead of running it as a
            // separate operation.
            Supplier supplier = new LoadSupplierForNewStockPackOperation(pack).performBusiness(em);
            if (supplier != null) {
                return supplier.getBusinessName();
            }
            // A pack with no resolvable supplier is shown as N/A.
            return "N/A";
        }
    }
}

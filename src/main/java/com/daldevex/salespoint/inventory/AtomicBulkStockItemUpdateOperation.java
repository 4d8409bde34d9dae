/*
 * Runs each given item operation in list order on the caller's EntityManager. It gathers the views
 * they return into a list in the same order, then flushes once. A failure in any operation stops
 * the loop and propagates, so no list is returned.
 */
package com.daldevex.salespoint.inventory;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * Runs a list of item operations against the same
 * EntityManager and collects their results.
 * 
 */
public class AtomicBulkStockItemUpdateOperation extends AbstractReadListOperation<ShopItemView> {
    /**
     * The operations run in this order, and each result sits at the same index in the returned
     * list.
     */
    private List<AbstractReadDataOperation<ShopItemView>> operations;
    
    public AtomicBulkStockItemUpdateOperation(List<AbstractReadDataOperation<ShopItemView>> operations) {
        this.operations = operations;
    }

    @Override
    public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
        List<ShopItemView> subsitems = new ArrayList<ShopItemView>();
        
        for(AbstractReadDataOperation<ShopItemView> operation : operations){
            // Each result is added as returned, so a null result also takes up a slot.
            subsitems.add(operation.performBusiness(em));
        }

        // Flushing before returning forces all pending writes to the database here, so constraint
        // errors surface inside this operation.
        em.flush();
        return subsitems;
    }
    
}

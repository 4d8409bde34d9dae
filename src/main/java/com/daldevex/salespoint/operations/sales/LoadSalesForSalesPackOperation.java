package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.Sales;

import javax.persistence.EntityManager;

/**
 * Loads a sales record related to a given sales pack.
 */
public class LoadSalesForSalesPackOperation extends AbstractReadDataOperation<Sales> {

    private Long packId;

    /**
     * Creates a new LoadSalesForSalesPackOperation.
     * @param packId The id of the sales pack for which we want the sales record.
     */
    public LoadSalesForSalesPackOperation(Long packId) {
        this.packId = packId;
    }

    @Override
    public Sales  performBusiness(EntityManager em) throws Exception {
        // Only the pack id is used. getSingleResult throws when the pack is missing, has no linked
        // sale, or links more than one.
        return (Sales) getQuery(em,"SELECT s FROM SalesPack p JOIN p.sales s WHERE p.id=:pid").
            setParameter ("pid",packId).getSingleResult();
    }
    
    /**
     * Unlike the outer class, this one turns every failure into null instead of throwing,
     * including no match.
     */
    public static class LoadSalesIdForSalesPackOperation extends AbstractReadDataOperation<String> {

    private Long packId;

    /**
     * Creates a new LoadSalesIdForSalesPackOperation.
     * @param packId The id of the sales pack for which we want the cart number of its sales record.
     */
    public LoadSalesIdForSalesPackOperation(Long packId) {
        this.packId = packId;
    }

    @Override
    public String performBusiness(EntityManager em) throws Exception {
        try{
            return (String) getQuery(em,"SELECT s.cartNumber FROM SalesPack p JOIN p.sales s WHERE p.id=:pid").
                setParameter ("pid",packId).getSingleResult();
        }catch(Exception e){
            return null;
        }
    }
    }
}

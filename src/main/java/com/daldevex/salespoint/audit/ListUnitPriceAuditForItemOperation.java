/*
 * Both operations first resolve the UnitPrice entity through the given ShopItemView inside the
 * caller's EntityManager, then query the UnitPriceAudit rows linked to that entity. The outer
 * class returns whole audit entities, while the nested PriceAuditData returns only each audit's
 * priceAfter value. Neither query has an ORDER BY, so row order is left to the database.
 */
package com.daldevex.salespoint.audit;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UnitPriceAudit;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Lists the price audits recorded for an item's unit price.
 */
public class ListUnitPriceAuditForItemOperation extends AbstractReadListOperation<UnitPriceAudit> {
    
    private ShopItemView view;
    
    public ListUnitPriceAuditForItemOperation(ShopItemView view) {
        this.view=view;
    }
    
    @Override
    public List<UnitPriceAudit> performBusiness(EntityManager em) throws Exception {
        UnitPrice price = view.loadUnitPriceObject(em);
        System.out.println("Price: "+price);
        // Binds the loaded entity itself as the parameter, so rows match on the unitPrice
        // association rather than on a price amount.
        List<UnitPriceAudit> audits = getQuery(em, "SELECT p FROM UnitPriceAudit p WHERE p.unitPrice=:price").setParameter("price", price).getResultList();
        System.out.println("Audits: "+audits);
        return audits;
    }
    
    public static class PriceAuditData extends AbstractReadListOperation<Long> {
        
        private ShopItemView view;
        
        public PriceAuditData(ShopItemView view) {
            this.view=view;
        }
        
        @Override
        public List<Long> performBusiness(EntityManager em) throws Exception {
            UnitPrice price = view.loadUnitPriceObject(em);
            // Selecting a single column yields a list of Long. Repeated values are kept because
            // the query has no DISTINCT.
            return getQuery(em, "SELECT p.priceAfter FROM UnitPriceAudit p WHERE p.unitPrice=:price").setParameter("price", price).getResultList();
        }
    }
    
}

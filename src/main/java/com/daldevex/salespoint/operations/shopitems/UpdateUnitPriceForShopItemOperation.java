/*
 * Three write operations that change or record an item's unit price. The outer class loads the
 * item's UnitPrice, sets a new price sum and discount high, merges it and completes an audit
 * passed in by the caller. UpdateUnitPriceForItemOperation writes only an audit row for a new
 * item, with zero before-values. UpdateUnitPriceOperation merges a price built by the caller and
 * completes its audit from that price.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UnitPriceAudit;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.Date;

import javax.persistence.EntityManager;

public class UpdateUnitPriceForShopItemOperation extends AbstractWriteDataOperation {

    private Long itemId;
    private Long newPrice;
    private Long newDiscount;
    /**
     * The caller fills in the before-values and who made the change; performBusiness adds only the
     * date and the after-values.
     */
    private UnitPriceAudit audit;

    public UpdateUnitPriceForShopItemOperation(Long itemId, Long newPrice,
            Long newDiscount, UnitPriceAudit audit) {
        this.itemId = itemId;
        this.newPrice = newPrice;
        this.newDiscount = newDiscount;
        this.audit = audit;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        UnitPrice price = new LoadUnitPriceForShopItemOperation(itemId)
                .performBusiness(em);
        price.setPriceSum(newPrice);
        price.setDiscountRangeHigh(newDiscount);
        em.merge(price);
        // The after-values come from the constructor arguments rather than from the merged price,
        // but the two hold the same numbers.
        audit.setChangeDate(new Date());
        audit.setDiscountHighAfter(newDiscount);
        audit.setPriceAfter(newPrice);
        em.persist(audit);

    }
    
    /**
     * Writes an audit row and leaves the price itself unchanged. The item is loaded only to copy
     * its barcode onto the audit.
     */
    public static final class UpdateUnitPriceForItemOperation 
            extends AbstractWriteDataOperation {
        private UserKeys createdBy ;
        private UnitPrice price;
        private Long itemId;
        
        public UpdateUnitPriceForItemOperation(UserKeys createdBy, UnitPrice price, Long itemId){
            this.createdBy = createdBy;
            this.price = price;
            this.itemId = itemId;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {
            ShopItem item = em.find(ShopItem.class, itemId);
            UnitPriceAudit audit = new UnitPriceAudit();
            audit.setChangedBy(createdBy);
            audit.setChangedByName(createdBy.getFullname());
            // Zero before-values record the price as going from nothing to its first value.
            audit.setPriceBefore(0L);
            audit.setPriceAfter(price.getPriceSum());
            audit.setItemBarcode(item.getBarCode());
            audit.setDiscountHighBefore(0L);
            audit.setDiscountHighAfter(price.getDiscountRangeHigh());
            audit.setComment("New Stock Creation");
            audit.setChangeDate(new Date());
            em.persist(audit);
           
        }
        
    }
    
    /**
     * The price is saved by merge, and the audit takes its after-values from that same price
     * object.
     */
    public static final class UpdateUnitPriceOperation
            extends AbstractWriteDataOperation{
        
        private UnitPrice price;
        private  UnitPriceAudit audit;
        
        public UpdateUnitPriceOperation(final UnitPrice price, final UnitPriceAudit audit){
            this.price = price;
            this.audit = audit;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {
            em.merge(price);
            audit.setChangeDate(new Date());
            audit.setDiscountHighAfter(price.getDiscountRangeHigh());
            audit.setPriceAfter(price.getPriceSum());
            em.persist(audit);
        }
        
    }
}

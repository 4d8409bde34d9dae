/*
 * Pairs an item id with a summed count and resolves the item's ShopItemView on demand through
 * LoadShopItemViewByItemIdOperation, in one of three ways.
 */
package com.daldevex.salespoint.audit;

import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByItemIdOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.io.Serializable;

import javax.persistence.EntityManager;

public class ItemAuditReport implements Serializable {
    private Long itemId;
    private Double totalCount;
    
    public ItemAuditReport(Long itemId, Double totalCount) {
        this.itemId=itemId;
        this.totalCount = totalCount;
    }
    
    public Long getItemId() {
        return itemId;
    }
    
    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }
    
    public Double getTotalCount() {
        return totalCount;
    }
    
    public void setTotalCount(Double totalCount) {
        this.totalCount = totalCount;
    }
    
    /**
     * Builds a new operation from the current itemId on every call. Nothing is cached, so after
     * setItemId the next lookup uses the new id.
     */
    public ShopItemView getAssociatedItem () {        
        return new LoadShopItemViewByItemIdOperation(itemId).operate();
    }
    
    /**
     * Runs the same lookup through performBusiness inside the caller's EntityManager instead of
     * through operate().
     */
    public ShopItemView getAssociatedItem(EntityManager em) throws Exception {
        return new LoadShopItemViewByItemIdOperation(itemId).performBusiness(em);
    }
    
    /**
     * Returns the operation without running it, so the caller chooses how to execute it.
     */
    public LoadShopItemViewByItemIdOperation getAssociatedItemOps() {
        return new LoadShopItemViewByItemIdOperation(itemId);
    }
    
    public boolean refreshObject(AuditTypes statusType) {
        
        return true;
    }

    @Override
    public String toString() {
        return "ItemAuditReport{" + "itemId=" + itemId + ", totalCount=" + totalCount + '}';
    }    
    
}

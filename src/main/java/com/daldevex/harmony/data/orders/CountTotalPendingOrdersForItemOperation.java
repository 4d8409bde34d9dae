/*
 * Sums the sales pack quantities for one shop item, counting only packs whose type equals the
 * audit name of the given AuditTypes value. One constructor takes a ShopItemView and keeps its
 * item id, and the other takes the item id directly.
 */
package com.daldevex.harmony.data.orders;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import javax.persistence.EntityManager;

public class CountTotalPendingOrdersForItemOperation extends AbstractReadDataOperation<Double> {
    
    private final Long itemViewId;
    private final AuditTypes pendingAudit;
    
    public CountTotalPendingOrdersForItemOperation(ShopItemView itemView, AuditTypes pendingAudit){
        this.itemViewId = itemView.getItemId();
        this.pendingAudit = pendingAudit;
    }
    
    public CountTotalPendingOrdersForItemOperation(Long itemView, AuditTypes pendingAudit){
        this.itemViewId = itemView;
        this.pendingAudit = pendingAudit;
    }

    @Override
    public Double performBusiness(EntityManager em) throws Exception {

        // The join on s.item drops packs with no item. With no matching rows SUM returns null,
        // which is passed back unchanged.
        return (Double) getQuery(em, "SELECT SUM(s.quantity) FROM SalesPack s JOIN s.item i WHERE i.id=:iid AND s.type=:atype")
                .setParameter("iid", itemViewId)
                .setParameter("atype", pendingAudit.getAuditName()).getSingleResult();

    }

}

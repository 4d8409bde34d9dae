/*
 * Runs one JPQL constructor query over SalesPack rows joined to their item, keyed by the view's
 * item id, and returns the projections sorted by exit time.
 */
package com.daldevex.salespoint.audit.outgoing;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.audit.AuditBean;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

import javax.persistence.EntityManager;

/**
 *
 * Lists the audit entries of an item, leaving out the outgoing and outgoing delegate {@link AuditTypes}.
 *
 *
 */
public class ListAllOutgoingAuditForItemOperation extends AbstractReadListOperation<AuditBean> {
    /*
     * view to load item to be audited
     */
    private ShopItemView itemView;

    /**
     * The view is kept and asked for its item id only when performBusiness runs.
     */
    public ListAllOutgoingAuditForItemOperation(ShopItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public List<AuditBean> performBusiness(EntityManager em) throws Exception {
        // The excluded types are bound as getAuditName() strings rather than through a status
        // field; ORDER BY exitTime with no direction sorts earliest first.
        List<AuditBean> items = getQuery(em, "SELECT NEW com.daldevex.salespoint.audit.AuditBean"
                + "(i.id,s.id,i.itemDescription,s.unitCostPrice,s.unitItemBalanceExlVat,s.quantity,i.volumeInStore,"
                + "s.exitDate,s.exitTime,s.remarks,i.barCode,s.approvedBy.fullname,s.type) "
                + "FROM SalesPack s JOIN s.item i WHERE i.id=:sid AND s.type != :type1 AND s.type != :type2 ORDER BY s.exitTime").
                setParameter("type1", AuditTypes.OUT_GOING.getAuditName()).setParameter("type2", AuditTypes.OUT_GOING_DELEGATES.getAuditName()).
                setParameter("sid", itemView.getItemId()).
                getResultList();
        return items;
    }
}

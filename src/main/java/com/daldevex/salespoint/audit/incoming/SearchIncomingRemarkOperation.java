/*
 * Searches stock arrivals whose item description or remarks contain a search text. The outer class
 * projects the matches into AuditBean, and SumItemsLikeRemarkOperation sums their total purchased
 * price. Both take the audit type at construction and bind it through the superclass's
 * getStatusType. The search text must be non-null, because both classes concatenate it and the
 * outer class also calls toUpperCase on it.
 */
package com.daldevex.salespoint.audit.incoming;

import com.daldevex.salespoint.audit.AbstractAuditSummerOperation;
import com.daldevex.salespoint.audit.AbstractAuditingOperation;
import com.daldevex.salespoint.audit.AuditBean;
import com.daldevex.salespoint.audit.AuditTypes;

import java.util.List;

import javax.persistence.EntityManager;

public class SearchIncomingRemarkOperation extends AbstractAuditingOperation{

    private String search;

    public SearchIncomingRemarkOperation(String search, AuditTypes type) {
        super(type);
        this.search =search;
    }

    @Override
    public List<AuditBean> performBusiness(EntityManager em) throws Exception {
        // This projection uses a 12-argument AuditBean constructor without batch, currency or
        // store fields. The description pattern is upper-cased while the remarks pattern keeps the
        // text as typed, so a search for "box" binds "%BOX%" and "%box%".
        return getQuery(em,"SELECT NEW com.daldevex.salespoint.audit.AuditBean(i.id,s.id,s.itemDescription,s.unitPurchasedPrice,s.quantity,i.volumeInStore,s.newStockDate,s.newStockTime,s.remarks,s.itemTag,s.addedBy.fullname,s.type) FROM NewStockPack s JOIN s.item i WHERE s.type=:type AND s.itemDescription LIKE :desc OR s.remarks LIKE :rem")
                .setParameter("type",getStatusType())
                .setParameter("desc","%"+search.toUpperCase()+"%")
                .setParameter("rem","%"+search+"%")
                .getResultList();
    }


    public static class SumItemsLikeRemarkOperation extends AbstractAuditSummerOperation{
        private String search;

        public SumItemsLikeRemarkOperation(String search, AuditTypes type) {
            super(type);
            this.search =search;
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            // Here both patterns use the search text as typed. SUM yields null when nothing
            // matches, and no mapping to zero is applied, so the caller receives null in that
            // case.
            return (Long)getQuery(em,"SELECT SUM(s.totalPurchasedPrice) FROM NewStockPack s JOIN s.item i WHERE s.type=:type AND s.itemDescription LIKE :desc OR s.remarks LIKE :rem")
                    .setParameter("type",getStatusType())
                    .setParameter("desc","%"+search+"%")
                    .setParameter("rem","%"+search+"%")
                    .getSingleResult();
        }
    }
}

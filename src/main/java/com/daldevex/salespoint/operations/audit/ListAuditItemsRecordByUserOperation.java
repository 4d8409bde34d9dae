/*
 * Lists the items an audit officer has audited in a session, split by whether each audit is still
 * open (auditEnd null) or finished, and counts that officer's audits. Each operation stores a
 * session id and a user id from construction and binds them as sid and uid when it runs. The list
 * queries build one ShopItemView per item from the item, its price and its descriptive attributes.
 */
package com.daldevex.salespoint.operations.audit;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * This read list operation informs us about the products that an audition
 * officer is counting in a session and has not finished yet. The Finished
 * operation lists the finished ones, and CountDone counts all the audits of
 * the officer in the session.
 */
public class ListAuditItemsRecordByUserOperation extends AbstractReadListOperation<ShopItemView> {

    private String sessionId;
    private Long userId;

    public ListAuditItemsRecordByUserOperation(String sessionId, UserKeys user) {
        this.sessionId = sessionId;
        // The id is taken from user at construction, so a null user fails here and later changes
        // to the user's id are not seen.
        this.userId = user.getId();
    }

    public ListAuditItemsRecordByUserOperation(String sessionId, Long userId) {
        this.sessionId = sessionId;
        this.userId = userId;
    }

    @Override
    public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
        // Inner joins on price, human type, item type, label, colour and size leave out any item
        // that lacks one of them, and DISTINCT collapses an item audited twice in the session into
        // a single view.
        return getQuery(em, "SELECT DISTINCT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,"
                + "z.moreInfo,p)  FROM ShopItemAudit a JOIN a.countedBy u JOIN a.item s"
                + "  JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z"
                + " WHERE a.sessionId=:sid AND u.id=:uid AND a.auditEnd IS NULL").setParameter("sid", sessionId).setParameter("uid", userId).getResultList();
    }

    public static class Finished extends AbstractReadListOperation<ShopItemView> {

        private String sessionId;
        private Long userId;

        public Finished(String sessionId, UserKeys user) {
            this.sessionId = sessionId;
            this.userId = user.getId();
        }

        public Finished(String sessionId, Long userId) {
            this.sessionId = sessionId;
            this.userId = userId;
        }

        @Override
        public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
            // Same query as the outer class, but it keeps the audits whose auditEnd is set.
            return getQuery(em, "SELECT DISTINCT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,"
                    + "z.moreInfo,p)  FROM ShopItemAudit a JOIN a.countedBy u JOIN a.item s"
                    + "  JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z"
                    + " WHERE a.sessionId=:sid AND u.id=:uid AND a.auditEnd IS NOT NULL").setParameter("sid", sessionId).setParameter("uid", userId).getResultList();
        }
    }

    public static class CountDone extends CountingDataOperation {

        private String sessionId;
        private Long userId;

        public CountDone(String sessionId, UserKeys user) {
            this.sessionId = sessionId;
            this.userId = user.getId();
        }

        public CountDone(String sessionId, Long userId) {
            this.sessionId = sessionId;
            this.userId = userId;
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            // Counts audit rows, open and finished alike, with no item joins, so an item audited
            // twice counts twice and this figure can be larger than the sizes of the two lists
            // added together.
            return (Long) getQuery(em, "SELECT COUNT(a) FROM ShopItemAudit a JOIN a.countedBy u WHERE a.sessionId=:sid AND u.id=:uid ")
                    .setParameter("sid", sessionId).setParameter("uid", userId)
                    .getSingleResult();
        }
    }

}

/*
 * Counts audit records in an audit session by querying ShopItemAudit joined to its item, either
 * for the whole session or, through the nested class, only those counted by one user. Each
 * instance keeps its filter values from construction and binds them when the count runs.
 */
package com.daldevex.salespoint.operations.audit;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.UserKeys;

import javax.persistence.EntityManager;

/**
 * An operation to follow the trace of the audits made: counts the items
 * audited in the given session.
 */
public class CountCurrentAuditProgress extends AbstractReadDataOperation<Long> {

    private String sessionId;

    public CountCurrentAuditProgress(String sessionId) {
        this.sessionId = sessionId;
    }    
    

    @Override
    public Long performBusiness(EntityManager em) throws Exception {
        // COUNT without DISTINCT counts joined rows, so each audit that has an item adds one, even
        // when two audits point at the same item.
        return (Long)getQuery(em, "SELECT COUNT(s) FROM ShopItemAudit a JOIN a.item s WHERE a.sessionId=:sid").setParameter("sid", sessionId).getSingleResult();
    }
    
    
    
    public static class CountCurrentAuditForStaffProgress extends AbstractReadDataOperation<Long> {

        private String sessionId;
        private UserKeys user;

        public CountCurrentAuditForStaffProgress(String sessionId, UserKeys user) {
            this.sessionId = sessionId;
            this.user=user;
        }    


        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            // The user's id is read when the count runs, not when the operation is built.
            return (Long)getQuery(em, "SELECT COUNT(s) FROM ShopItemAudit a JOIN a.item s JOIN a.countedBy u WHERE a.sessionId=:sid AND u.id=:uid").
                    setParameter("sid", sessionId).setParameter("uid", user.getId()).getSingleResult();
        }
    }
            
    
}

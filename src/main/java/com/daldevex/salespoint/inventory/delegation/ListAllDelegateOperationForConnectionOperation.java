/*
 * Read-only JPQL queries over DelegateOps records. Each class takes its filter values in the
 * constructor and runs its query in performBusiness against the EntityManager it is given. The
 * outer class and LoadByPushId select records through their connection, by connection id or by
 * store push id. The nested list classes select every record, or those within a delegationDate
 * range (optionally for one adding user), newest first. SumReceivableForConnection and
 * CountDelegationsForConnection each return a row count for one connection.
 */
package com.daldevex.salespoint.inventory.delegation;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.salespoint.entities.DelegateOps;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

public class ListAllDelegateOperationForConnectionOperation extends AbstractReadListOperation<DelegateOps> {
    
    private Long connectionId;

    public ListAllDelegateOperationForConnectionOperation(Long connectionId) {
        this.connectionId = connectionId;
    }
    
    @Override
    public List<DelegateOps> performBusiness(EntityManager em) throws Exception {
        // The inner join on connection means records without a connection never match. With no
        // ORDER BY, rows come back in whatever order the database returns.
        return getQuery(em, "SELECT d FROM DelegateOps d JOIN d.connection c WHERE c.id=:cid").
                               setParameter("cid", connectionId).
                               getResultList();
    }

    public static class ListAllDelegateOperationOperation extends AbstractReadListOperation<DelegateOps> {

        @Override
        public List<DelegateOps> performBusiness(EntityManager em) throws Exception {
            // Sorted newest delegationDate first, with no filter.
            return getQuery(em, "SELECT d FROM DelegateOps d ORDER BY d.delegationDate DESC").
                    getResultList();
        }
    }

    public static class ListAllDelegateOperationByDateOperation extends AbstractReadListOperation<DelegateOps> {

        private Date startDate;
        private Date endDate;

        public ListAllDelegateOperationByDateOperation(Date startDate, Date endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
        }

        @Override
        public List<DelegateOps> performBusiness(EntityManager em) throws Exception {
            // Both bounds are inclusive and bound as TIMESTAMP, so the time of day counts: an end
            // of midnight leaves out records from later that day.
            return getQuery(em, "SELECT d FROM DelegateOps d WHERE d.delegationDate >= :start AND d.delegationDate <= :end ORDER BY d.delegationDate DESC").
                    setParameter("start", startDate, TemporalType.TIMESTAMP).
                    setParameter("end", endDate, TemporalType.TIMESTAMP).
                    getResultList();
        }
    }
    public static class ListAllDelegateOperationByDateByUserOperation extends AbstractReadListOperation<DelegateOps> {

        private Date startDate;
        private Date endDate;
        private UserKeys sentBy;

        public ListAllDelegateOperationByDateByUserOperation(Date startDate, Date endDate,UserKeys sentBy) {
            this.startDate = startDate;
            this.endDate = endDate;
            this.sentBy  = sentBy;
        }

        @Override
        public List<DelegateOps> performBusiness(EntityManager em) throws Exception {
            // sentBy must not be null, since its id is read when the query runs. The match is on
            // d.addedBy through an inner join.
            return getQuery(em, "SELECT d FROM DelegateOps d JOIN d.addedBy u WHERE d.delegationDate >= :start AND d.delegationDate <= :end AND u.id=:uid ORDER BY d.delegationDate DESC").
                    setParameter("start", startDate, TemporalType.TIMESTAMP).
                    setParameter("end", endDate, TemporalType.TIMESTAMP).
                    setParameter("uid", sentBy.getId()).
                    getResultList();
        }
    }
    public static final class LoadByPushId extends AbstractReadListOperation<DelegateOps>{
        
        private String storePushId;

        public LoadByPushId(String storePushId) {
            this.storePushId = storePushId;
        }

        @Override
        public List<DelegateOps> performBusiness(EntityManager em) throws Exception {
            // Matches the connection's storePushId, not its numeric id; a null push id binds as
            // null, and = against null never matches.
            return getQuery(em, "SELECT d FROM DelegateOps d JOIN d.connection c WHERE c.storePushId=:cid")
                    .setParameter("cid", storePushId)
                    .getResultList();
        }
        
    }
    
    public static final class SumReceivableForConnection extends CountingDataOperation {

        private Long connectionId;

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            // Returns a row count, not a sum of amounts: the number of DelegateOps rows for the
            // connection. JPQL COUNT yields a Long, hence the cast.
            return (Long) getQuery(em, "SELECT COUNT(d) FROM DelegateOps d JOIN d.connection c WHERE c.id=:cid").
                    setParameter("cid", connectionId).
                    getSingleResult();
        }

        public SumReceivableForConnection(Long connectionId) {
            this.connectionId = connectionId;
        }
    }
    public static final class CountDelegationsForConnection extends CountingDataOperation {

        private Long connectionId;

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            // Counts by d.id; with non-null ids this gives the same number as COUNT(d) in
            // SumReceivableForConnection.
            return (Long) getQuery(em, "SELECT COUNT(d.id) FROM DelegateOps d JOIN d.connection c WHERE c.id=:cid").
                    setParameter("cid", connectionId).
                    getSingleResult();
        }

        public CountDelegationsForConnection(Long connectionId) {
            this.connectionId = connectionId;
        }
    }
}

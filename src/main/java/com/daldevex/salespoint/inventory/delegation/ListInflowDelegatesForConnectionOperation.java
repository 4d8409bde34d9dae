/*
 * Reads incoming delegate messages (DelegateIncomingMessage) and counts them, with one JPQL query
 * per class run from performBusiness against the EntityManager passed in. Each constructor only
 * stores its filter values in fields. Those values are bound as named parameters when
 * performBusiness runs, so an instance can be built first and executed later. The filters are the
 * connection id, the connection's store push id, an arrival date range and the user who added the
 * message. List queries come back newest first, and the two counting classes return the single
 * Long that COUNT yields.
 */
package com.daldevex.salespoint.inventory.delegation;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.salespoint.entities.DelegateIncomingMessage;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

public class ListInflowDelegatesForConnectionOperation extends AbstractReadListOperation<DelegateIncomingMessage> {

    private Long connectionId;

    public ListInflowDelegatesForConnectionOperation(Long id) {
        this.connectionId = id;
    }

    @Override
    public List<DelegateIncomingMessage> performBusiness(EntityManager em) throws Exception {
        // The inner join on d.connection leaves out messages that have no connection, and rows are
        // sorted on arrivalTime, newest first.
        return getQuery(em, "SELECT d FROM DelegateIncomingMessage d JOIN d.connection c WHERE c.id=:cid ORDER BY d.arrivalTime DESC").setParameter("cid", connectionId).getResultList();
    }

    public static class ListAllDelegateOperationOperation extends AbstractReadListOperation<DelegateIncomingMessage>
    {
        @Override
        public List<DelegateIncomingMessage> performBusiness(EntityManager em) throws Exception
        {
            // There is no filter, so every message is returned, sorted on arrivalDate, newest
            // first.
            return getQuery(em, "SELECT d FROM DelegateIncomingMessage d ORDER BY d.arrivalDate DESC").getResultList();
        }

    }
    public static class ListAllDelegateOperationByDateOperation extends AbstractReadListOperation<DelegateIncomingMessage>
    {

        private Date startDate,endDate;

        public ListAllDelegateOperationByDateOperation(Date startDate, Date endDate)
        {
            this.startDate=startDate;
            this.endDate=endDate;
        }
        @Override
        public List<DelegateIncomingMessage> performBusiness(EntityManager em) throws Exception
        {
            // Both bounds are inclusive and bound as TIMESTAMP, so the time of day counts: if
            // endDate is 00:00 of a day, a message that arrives at 09:00 that day is not returned.
            return getQuery(em, "SELECT d FROM DelegateIncomingMessage d WHERE d.arrivalDate >= :start AND d.arrivalDate <= :end ORDER BY d.arrivalDate DESC")
                    .setParameter("start", startDate, TemporalType.TIMESTAMP )
                    .setParameter("end", endDate, TemporalType.TIMESTAMP ).getResultList();
        }

    }
    public static class ListAllDelegateOperationByDateByUserOperation extends AbstractReadListOperation<DelegateIncomingMessage>
    {

        private Date startDate,endDate;
        /**
         * sentBy.getId() is called only inside performBusiness, so a null user fails when the
         * query runs, not when the operation is built.
         */
        private UserKeys sentBy;
        public ListAllDelegateOperationByDateByUserOperation(Date startDate, Date endDate, UserKeys u)
        {
            this.startDate=startDate;
            this.endDate=endDate;
            this.sentBy=u;

        }
        @Override
        public List<DelegateIncomingMessage> performBusiness(EntityManager em) throws Exception
        {
            // The inner join on d.addedBy means a message with no adding user never matches,
            // whatever its date.
            return getQuery(em, "SELECT d FROM DelegateIncomingMessage d JOIN d.addedBy u WHERE d.arrivalDate >= :start AND d.arrivalDate <= :end AND u.id=:uid ORDER BY d.arrivalDate DESC")
                    .setParameter("start", startDate, TemporalType.TIMESTAMP )
                    .setParameter("end", endDate, TemporalType.TIMESTAMP ).setParameter("uid", sentBy.getId()).getResultList();
        }

    }

    public static final class LoadByPushId extends AbstractReadListOperation<DelegateIncomingMessage> {

        private String storePushId;

        public LoadByPushId(String storePushId) {
            this.storePushId = storePushId;
        }

        @Override
        public List<DelegateIncomingMessage> performBusiness(EntityManager em) throws Exception {
            // This matches on the connection's storePushId instead of its numeric id, and with no
            // ORDER BY the row order is left to the database.
            return getQuery(em,
                    "SELECT d FROM DelegateIncomingMessage d JOIN d.connection c WHERE c.storePushId=:cid")
                    .setParameter("cid", storePushId).getResultList();
        }
    }
	public static final class SumReceivableForConnection extends CountingDataOperation {

		private Long connectionId;

		public SumReceivableForConnection(Long id) {
            this.connectionId = id;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			// The result is a count of the messages on the connection, and the cast holds because
			// JPQL COUNT returns Long.
			return (Long) getQuery(em, "SELECT COUNT(d) FROM DelegateIncomingMessage d JOIN d.connection c WHERE c.id=:cid").setParameter("cid", connectionId)
					.getSingleResult();
		}

	}
    public static final class CountDelegationsForConnection extends CountingDataOperation {

        private Long connectionId;

        public CountDelegationsForConnection(Long id) {
            this.connectionId = id;
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            // This uses the same join and filter as the count above but counts d.id.
            return (Long) getQuery(em, "SELECT COUNT(d.id) FROM DelegateIncomingMessage d JOIN d.connection c WHERE c.id=:cid").setParameter("cid", connectionId)
                    .getSingleResult();
        }

    }
}

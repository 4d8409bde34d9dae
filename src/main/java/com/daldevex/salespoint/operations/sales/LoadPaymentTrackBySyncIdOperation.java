/*
 * Loads a payment track by its sync id and offers two existence checks. The loader uses
 * getSingleResult, which in JPA throws NoResultException when nothing matches and
 * NonUniqueResultException when several tracks do. The nested checks count matching tracks and
 * report whether the count is nonzero, one against the payment type id and one against the sync
 * id.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.PaymentTrack;

import javax.persistence.EntityManager;

public class LoadPaymentTrackBySyncIdOperation extends AbstractReadDataOperation<PaymentTrack> {
	
	private String syncId;

	public LoadPaymentTrackBySyncIdOperation(String syncId) {
		this.syncId = syncId;
	}

	@Override
	public PaymentTrack performBusiness(EntityManager em) throws Exception {
		return (PaymentTrack) getQuery(em, "SELECT p FROM PaymentTrack p WHERE p.syncId=:syncId")
				.setParameter("syncId", syncId)
				.getSingleResult();
	}
	
		public static final class LoadTrackByTrackId extends
		AbstractReadDataOperation<Boolean> {
	
			private String syncId;
	
			
			public LoadTrackByTrackId(String syncId) {
				this.syncId = syncId;
			}
	
			@Override
			public Boolean performBusiness(EntityManager em) throws Exception {
				// The value passed in is compared against paymentTypeId in this count.
				Long count = (Long) getQuery(em,
						"SELECT COUNT(p) FROM PaymentTrack p WHERE p.paymentTypeId=:syncId")
						.setParameter("syncId", syncId)
						.getSingleResult();
				// A null or zero count gives false; any count of one or more gives true.
				if(count!=null && !count.equals(new Long(0L))){
					return true;
				}
				return false;
			}
	
		}
	
		public static final class AnyTrackWithSynchId extends
	AbstractReadDataOperation<Boolean> {

			private String syncId;
			
			public AnyTrackWithSynchId(String syncId) {
				this.syncId = syncId;
			}

			@Override
			public Boolean performBusiness(EntityManager em) throws Exception {
				Long count = (Long) getQuery(em,
						"SELECT COUNT(p) FROM PaymentTrack p WHERE p.syncId=:syncId")
						.setParameter("syncId", syncId)
						.getSingleResult();
				if(count!=null && !count.equals(new Long(0L))){
					return true;
				}
				return false;
}

		} 

	
}

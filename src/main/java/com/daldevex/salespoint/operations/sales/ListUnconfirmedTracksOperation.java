/*
 * Lists and searches payment tracks. The top-level operation returns every track not yet
 * confirmed; the nested search operations wrap the search text in percent signs and match it as a
 * substring against five text fields, one narrowing to cash-back payments and one to tracks
 * recorded by a given staff user, all ordered newest lodgement time first. A further nested
 * operation finds the sales record a given track belongs to.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.List;

import javax.persistence.EntityManager;

public class ListUnconfirmedTracksOperation extends
		AbstractReadListOperation<PaymentTrack> {

	@Override
	public List<PaymentTrack> performBusiness(EntityManager em)
			throws Exception {
		List<PaymentTrack> tracks = getQuery(em,
				"SELECT t FROM PaymentTrack t WHERE t.confirmed = :con").
				setParameter("con", false).getResultList();
		return tracks;
	}
	
	
	public static final class SearchPaymentTrackOperation extends
	AbstractReadListOperation<PaymentTrack> {

		private String search;
		
		/**
		 * Constructor. lets pass the search parameter
		 * @param search
		 */
		public SearchPaymentTrackOperation(String search) {
			this.search = search;
		}
		
		@Override
		public List<PaymentTrack> performBusiness(EntityManager em)	throws Exception {
			// Each of the five parameters receives the same pattern: for a search of "AB" every
			// field is tested with LIKE "%AB%", and any percent sign or underscore inside the
			// search text also acts as a wildcard.
			List<PaymentTrack> tracks = getQuery(em, 
					"SELECT s FROM PaymentTrack s WHERE " +
					"s.lodgmentBankId LIKE :c1 OR " +
					"s.paymentTypeInfo LIKE :c2 OR " +
					"s.trackingCode LIKE :c3 OR " +
					"s.purposeOfPayment LIKE :c4 OR " +
					"s.remarks LIKE :c5 "+
					"ORDER BY s.lodgementTime DESC").
					setParameter("c1", "%"+search+"%").
					setParameter("c2", "%"+search+"%").
					setParameter("c3", "%"+search+"%").
					setParameter("c4", "%"+search+"%").
					setParameter("c5", "%"+search+"%").getResultList();
			return tracks;
		}
		
	}
	
	/**
	 * A row is included in the cashback list if it is a cashback transaction. 
	 * these are transactions where the payment type = PaymentMethod.CASH_BACK
	 *
	 */
	public static final class SearchCashbackPaymentTrackOperation extends
	AbstractReadListOperation<PaymentTrack> {

		private String search;
		
		/**
		 * Constructor. lets pass the search parameter
		 * @param search
		 */
		public SearchCashbackPaymentTrackOperation(String search) {
			this.search = search;
		}
		
		@Override
		public List<PaymentTrack> performBusiness(EntityManager em)	throws Exception {
			// The parentheses matter: AND binds tighter than OR in JPQL, so without them the
			// cash-back type test would guard only the first LIKE and the other four fields would
			// match tracks of any payment type.
			List<PaymentTrack> tracks = getQuery(em, 
					"SELECT s FROM PaymentTrack s WHERE s.paymentType = :t1 AND (" +
					"s.lodgmentBankId LIKE :c1 OR " +
					"s.paymentTypeInfo LIKE :c2 OR " +
					"s.trackingCode LIKE :c3 OR " +
					"s.purposeOfPayment LIKE :c4 OR " +
					"s.remarks LIKE :c5) "+
					"ORDER BY s.lodgementTime DESC").
					setParameter("t1", PaymentMethod.CASH_BACK).	
					setParameter("c1", "%"+search+"%").
					setParameter("c2", "%"+search+"%").
					setParameter("c3", "%"+search+"%").
					setParameter("c4", "%"+search+"%").
					setParameter("c5", "%"+search+"%").getResultList();
			return tracks;
		}
		
	}
	
	public static final class SearchPaymentTrackForUserOperation extends
	AbstractReadListOperation<PaymentTrack> {

		private String search;
		private UserKeys ukey;
		
		/**
		 * Constructor. lets pass the search parameter
		 * 
		 * @param search
		 */
		public SearchPaymentTrackForUserOperation(String search,UserKeys ukey) {
			this.search = search;
			this.ukey = ukey;
		}
		
		@Override
		public List<PaymentTrack> performBusiness(EntityManager em)	throws Exception {
			// The staff join is an inner join, so tracks without a staff user are never returned;
			// ukey must be non-null because its id is read when binding the key parameter.
			List<PaymentTrack> tracks = getQuery(em, 
					"SELECT s FROM PaymentTrack s JOIN s.staff u WHERE (" +
					"s.lodgmentBankId LIKE :c1 OR " +
					"s.paymentTypeInfo LIKE :c2 OR " +
					"s.trackingCode LIKE :c3 OR " +
					"s.purposeOfPayment LIKE :c4 OR " +
					"s.remarks LIKE :c5) "+
					" AND u.id =:key ORDER BY s.lodgementTime DESC").
					setParameter("c1", "%"+search+"%").
					setParameter("c2", "%"+search+"%").
					setParameter("c3", "%"+search+"%").
					setParameter("c4", "%"+search+"%").
					setParameter("c5", "%"+search+"%").
					setParameter("key", ukey.getId()).getResultList();
			return tracks;
		}
		
	}
	
	public static final class LoadSalesForTrackOperation extends
	AbstractReadDataOperation<Sales> {

		private Long trackId;
		
		/**
		 * Constructor. lets pass the id of the payment track
		 * @param trackId
		 */
		public LoadSalesForTrackOperation(Long trackId) {
			this.trackId = trackId;
		}
		
		@Override
		public Sales performBusiness(EntityManager em)	throws Exception {
			// Reading a list instead of a single result means a track with no linked sales yields
			// null rather than an exception; if several rows come back, the first one is returned.
			List<Sales> sales = getQuery(em, 
					"SELECT s FROM PaymentTrack p JOIN p.sales s " +
					"WHERE p.id=:pid").
					setParameter("pid", trackId).
					getResultList();
			
			if(!sales.isEmpty()){
				return sales.get(0);
			}
			return null;
		}
		
	}

}

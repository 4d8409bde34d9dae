/*
 * Searches SalesPack audit rows by substring and sums sales that match a substring. Each search
 * wraps the given text in % wildcards for LIKE, so it matches anywhere in the field, except the
 * last one, which compares the delegate id exactly. Any % or _ in the text acts as a wildcard, and
 * a null search becomes the literal text "null". The reserved-stock searches fix the types to the
 * ON_DEPOSIT and BOOKED_ONLINE names, while the first search uses the status given to its
 * constructor.
 */
package com.daldevex.salespoint.audit.outgoing;

import com.daldevex.salespoint.audit.AbstractAuditSummerOperation;
import com.daldevex.salespoint.audit.AbstractAuditingOperation;
import com.daldevex.salespoint.audit.AuditBean;
import com.daldevex.salespoint.audit.AuditTypes;

import java.util.List;

import javax.persistence.EntityManager;

public class SearchOutgoingRemarkOperation extends AbstractAuditingOperation{

	private String search;

	public SearchOutgoingRemarkOperation(String search, AuditTypes type) {
		super(type);
		this.search = search;
	}

	@Override
	public List<AuditBean> performBusiness(EntityManager em) throws Exception{
		// The same :search parameter is reused for all four fields, so a row matches when any one
		// of remarks, barcode, description or delegate id contains the text; the parentheses keep
		// the type test applying to all four.
		return
				getQuery(em, "SELECT " + AuditBean.LOAD_STR +
						" FROM SalesPack s JOIN s.item i WHERE s.type=:type AND (s.remarks LIKE :search " +
						"OR i.barCode LIKE :search OR i.itemDescription LIKE :search OR s.delegateId LIKE :search )" +
						" ORDER BY s.exitTime DESC")
							.setParameter("type", this.getStatusType())
							.setParameter("search", "%" + search + "%")
							.getResultList();
	}

	/**
	 * Returns the SUM of totalPrice over SOLD rows whose remarks or promotion contain the text;
	 * with no match, SUM yields null.
	 */
	public static class CountRemarksLikeOperation extends AbstractAuditSummerOperation{

		private String search;


		public CountRemarksLikeOperation(String search) {
			super(AuditTypes.SOLD);
			this.search = search;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception{


			return (Long) getQuery(em,"SELECT SUM(s.totalPrice) " +
						"FROM SalesPack s JOIN s.item i WHERE s.type=:type AND (s.remarks LIKE :search OR s.promotion LIKE :search)")
						.setParameter("type", this.getStatusType())
						.setParameter("search", "%" + search + "%")
						.getSingleResult();

			
		}


	}

	public static final class SearchReservedStockOperation extends AbstractAuditingOperation{

		private String search;

		public SearchReservedStockOperation(String search) {
			super(AuditTypes.ON_DEPOSIT);
			this.search = search;
		}

		@Override
		public List<AuditBean> performBusiness(EntityManager em) throws Exception{
			// Paths through s.customer are implicit inner joins, so rows with no customer are
			// dropped even when the barcode or description matches.
			return
					getQuery(em, "SELECT " + AuditBean.LOAD_STR +
							" FROM SalesPack s JOIN s.item i WHERE (s.type=:type OR s.type=:type2) AND (i.itemDescription LIKE :search " +
							"OR s.customer.mobilePhone LIKE :search OR s.customer.customerName LIKE :search " +
							"OR i.barCode LIKE :search OR s.delegateId LIKE :search) ORDER BY s.exitTime DESC")
									.setParameter("search", "%" + search + "%")
									.setParameter("type", AuditTypes.ON_DEPOSIT.getAuditName())
								.setParameter("type2", AuditTypes.BOOKED_ONLINE.getAuditName()).getResultList();
		}

	}
	
	
public static final class SearchReservedStockDirectlyOperation extends AbstractAuditingOperation{

		private String search;

		public SearchReservedStockDirectlyOperation(String search) {
			super(AuditTypes.ON_DEPOSIT);
			this.search = search;
		}

		@Override
		public List<AuditBean> performBusiness(EntityManager em) throws Exception{
			// The delegate id must equal the text exactly, with no wildcards added.
			return
					getQuery(em, "SELECT " + AuditBean.LOAD_STR +
							" FROM SalesPack s JOIN s.item i WHERE (s.type=:type OR s.type=:type2) AND (s.delegateId = :did) ORDER BY s.exitTime DESC")
									.setParameter("did", search)
									.setParameter("type", AuditTypes.ON_DEPOSIT.getAuditName())
								.setParameter("type2", AuditTypes.BOOKED_ONLINE.getAuditName()).getResultList();
		}

	}

	
}

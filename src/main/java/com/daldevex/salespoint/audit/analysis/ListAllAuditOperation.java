/*
 * Reports today's sales exits. The outer operation lists each SalesPack row dated today with its
 * item, ordered by exit time, and the nested operation sums totalPrice over the same day. Both
 * compute today from new Date() on every call, bound as TemporalType.DATE so only the calendar
 * date is compared.
 */
package com.daldevex.salespoint.audit.analysis;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.audit.AbstractAuditSummerOperation;
import com.daldevex.salespoint.audit.AuditBean;
import com.daldevex.salespoint.audit.AuditTypes;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

public class ListAllAuditOperation extends AbstractReadListOperation<AuditBean> {

	public ListAllAuditOperation() {

	}

	@Override
	public List<AuditBean> performBusiness(EntityManager em) throws Exception {
		return getQuery(
				em,
				"SELECT NEW com.daldevex.salespoint.audit.AuditBean(i.id,s.id,i.itemDescription,s.unitCostPrice,s.unitItemBalanceExlVat,s.quantity,i.volumeInStore,s.exitDate,s.exitTime,s.remarks,i.barCode,s.approvedBy.fullname,s.type) "
						+ "FROM SalesPack s JOIN s.item i WHERE s.exitDate=:date ORDER BY s.exitTime")
				.setParameter("date", new Date(), TemporalType.DATE)
				.getResultList();
	}

	public static final class SumAllSalesOperation extends AbstractAuditSummerOperation {

		/**
		 * The status type goes to the parent, but the sum query filters on date only, so it covers
		 * every type.
		 */
		public SumAllSalesOperation(AuditTypes statusType) {
			super(statusType);
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			// SUM over no matching rows yields null, not zero.
			return (Long) getQuery(
					em,
					"SELECT SUM(s.totalPrice) "
							+ "FROM SalesPack s JOIN s.item i WHERE s.exitDate=:date")
					.setParameter("date", new Date(), TemporalType.DATE)
					.getSingleResult();
		}

	}
}

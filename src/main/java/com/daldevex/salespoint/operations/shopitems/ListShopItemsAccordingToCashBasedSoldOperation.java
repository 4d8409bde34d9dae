/*
 * Reads per-item sales revenue as ItemCashPerfBean rows, ranked by the summed
 * unitItemBalanceExlVat of SalesPack records whose type is the audit name of AuditTypes.SOLD. The
 * outer operation covers all sales, while the nested one limits rows to an inclusive exitDate
 * window. Both normalize the stored sort direction before concatenating it into the query text,
 * then return at most maxCount rows starting from the first.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.inventory.analytics.ItemCashPerfBean;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class ListShopItemsAccordingToCashBasedSoldOperation
		extends
		AbstractReadListOperation<ItemCashPerfBean> {

	/**
	 * Upper bound on returned rows, passed to setMaxResults; JPA rejects a negative value with
	 * IllegalArgumentException.
	 */
	private int maxCount;

	private String sortMode;

	public ListShopItemsAccordingToCashBasedSoldOperation(int maxCount,
			String sortMode) {
		this.maxCount = maxCount;
		this.sortMode = sortMode;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<ItemCashPerfBean> performBusiness(EntityManager em)
			throws Exception {

		// Null or empty falls back to DESC, so the default ranking lists top earners first. The
		// field itself is overwritten, so later calls reuse the normalized value. Case is kept, so
		// "asc" passes and is appended as written.
		if (sortMode == null || sortMode.equalsIgnoreCase("")) {
			sortMode = "DESC";
		} else if (!sortMode.equalsIgnoreCase("ASC")
				&& !sortMode.equalsIgnoreCase("DESC")) {
			// only a sort direction may be appended to the query text
			sortMode = "DESC";
		}

		// Rows are grouped per barcode and ordered by the first select column, the summed balance.
		// For example, with maxCount 5 under DESC, setFirstResult(0) and setMaxResults(5) return
		// the five highest earners.
		final List<ItemCashPerfBean> perf = getQuery(em,
				"SELECT NEW com.daldevex.salespoint.inventory.analytics.ItemCashPerfBean(SUM(s.unitItemBalanceExlVat) AS a,i.barCode, i.itemDescription,i.id) "
						+ "FROM SalesPack s JOIN s.item i WHERE s.type=:tp GROUP BY s.barcode "
						+ "ORDER BY col_0_0_ " + sortMode)
				.setParameter("tp", AuditTypes.SOLD.getAuditName())
				.setFirstResult(0).setMaxResults(maxCount).getResultList();

		return perf;
	}

	public static final class ListShopItemsAccordingToCashBasedByDateOperation
			extends DateBasedQueryOperation<ItemCashPerfBean> {

		private int maxCount;

		private String sortMode;

		private Date startDate;
		private Date endDate;

		/**
		 * Leaves both dates null, so set them through the setters before calling performBusiness
		 * for the window parameters to carry values.
		 */
		public ListShopItemsAccordingToCashBasedByDateOperation(int maxCount,
				String sortMode) {
			this.maxCount = maxCount;
			this.sortMode = sortMode;
		}

		public ListShopItemsAccordingToCashBasedByDateOperation(int maxCount,
				String sortMode, Date startDate, Date endDate) {
			this.maxCount = maxCount;
			this.sortMode = sortMode;
			this.startDate = startDate;
			this.endDate = endDate;
		}

		public Date getEndDate() {
			return endDate;
		}

		public void setEndDate(Date endDate) {
			this.endDate = endDate;
		}

		public Date getStartDate() {
			return startDate;
		}

		public void setStartDate(Date startDate) {
			this.startDate = startDate;
		}

		@SuppressWarnings("unchecked")
		@Override
		public List<ItemCashPerfBean> performBusiness(EntityManager em)
				throws Exception {

			if (sortMode == null || sortMode.equalsIgnoreCase("")) {
				sortMode = "DESC";
			} else if (!sortMode.equalsIgnoreCase("ASC")
					&& !sortMode.equalsIgnoreCase("DESC")) {
				// only a sort direction may be appended to the query text
				sortMode = "DESC";
			}

			// Both exitDate bounds are inclusive, and the sold type filter still applies, so the
			// window only narrows the all-time ranking.
			final List<ItemCashPerfBean> perf = getQuery(
							em,
							"SELECT NEW com.daldevex.salespoint.inventory.analytics.ItemCashPerfBean(SUM(s.unitItemBalanceExlVat) AS a,i.barCode, i.itemDescription, i.id) "
									+ "FROM SalesPack s JOIN s.item i WHERE s.type=:tp AND s.exitDate >= :start AND s.exitDate <= :end "
									+ "GROUP BY s.barcode "
									+ "ORDER BY col_0_0_ " + sortMode)
							.setParameter("start", startDate)
							.setParameter("end", endDate)
							.setParameter("tp", AuditTypes.SOLD.getAuditName())
							.setFirstResult(0).setMaxResults(maxCount)
							.getResultList();

			return perf;
		}
	}
}

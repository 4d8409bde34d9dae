/*
 * Builds a sales-flow analysis for items sold in roughly the last three months. The constructor
 * fixes the window once. performBusiness selects SOLD sales exits inside that window and runs the
 * nested counting operation for each row on the same EntityManager to attach a flow count. It then
 * removes duplicates from the beans and sorts them through a TreeSet.
 */
package com.daldevex.salespoint.audit.analysis;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.salespoint.audit.AnalysisBean;
import com.daldevex.salespoint.audit.AuditTypes;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

public class AnalyzeOutgoingItemsOperation extends AbstractReadListOperation<AnalysisBean> {

	private Date start;
	private Date end;

	public AnalyzeOutgoingItemsOperation() {
		Calendar c = Calendar.getInstance();
		end = c.getTime();

		// This uses set() on the month rather than add(). A lenient Calendar rolls a negative
		// month into the prior year, so February becomes November. An overflowing day rolls
		// forward, so May 31 gives early March.
		c.set(Calendar.MONTH, c.get(Calendar.MONTH) - 3);
		start = c.getTime();
	}

	@Override
	public List<AnalysisBean> performBusiness(EntityManager em) throws Exception {
		List<AnalysisBean> beans = getQuery(
				em,
				"SELECT NEW com.daldevex.salespoint.audit.AnalysisBean(i.id,s.id,i.humanType.humanType,i.itemType.wearType,i.itemLabel.labelName,i.itemColor.colorName,i.itemSize.moreInfo) "
						+ "FROM SalesPack s JOIN s.item i WHERE s.type=:type AND s.exitDate BETWEEN :start AND :end")
				.setParameter("start", start, TemporalType.DATE).setParameter("end", end, TemporalType.DATE)
				.setParameter("type", AuditTypes.SOLD.getAuditName()).getResultList();

		// TreeSet orders beans by AnalysisBean's natural ordering and keeps only one of any beans
		// that compare as equal.
		Set<AnalysisBean> sets = new TreeSet<AnalysisBean>();
		for (AnalysisBean analysisBean : beans) {
			// One extra COUNT query runs for each selected row. The count covers every SalesPack
			// of the item, with no type or date filter.
			Long count = new AnalyzeOutgoingItemsOperation.CountRateOperation(analysisBean.getItemId())
					.performBusiness(em);
			analysisBean.setFlowCount(count);
			sets.add(analysisBean);
		}

		return new ArrayList<AnalysisBean>(sets);
	}

	public static class CountRateOperation extends CountingDataOperation {

		private Long itemId;

		public CountRateOperation(Long itemId) {
			this.itemId = itemId;
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			return (Long) getQuery(em, "SELECT COUNT(s) FROM SalesPack s JOIN s.item i WHERE i.id=:itemId")
					.setParameter("itemId", itemId).getSingleResult();
		}

	}
}

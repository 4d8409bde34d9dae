/*
 * Ranks non-proxy customers by how many sales they had between two dates, and also reports the
 * total amount each one paid. performBusiness groups Sales by customer, filters on salesTime with
 * both ends inclusive, and builds one CustomerSpendingDataBean per customer. The bean receives the
 * count first, then the sum, the id, the name and the mobile.
 */
package com.daldevex.salespoint.operations.customer;

import com.daldevex.data.operations.data.AbstractReadListOperation;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * Retrieves customers based on the volume of purchases within a certain period.
 * 
 */
public class ListCustomersAccordingToPurchaseVolumeOperation extends
		AbstractReadListOperation<CustomerSpendingDataBean> {

	private Date startDate;
	private Date endDate;
	private Integer countMax;
	private String orderTag;

	public ListCustomersAccordingToPurchaseVolumeOperation(Date startDate,
			Date endDate) {
		this.startDate = startDate;
		this.endDate = endDate;
		// -1 means no limit, because performBusiness takes the unlimited branch for any negative
		// countMax.
		this.countMax = -1;
		this.orderTag = "DESC";
	}

	public ListCustomersAccordingToPurchaseVolumeOperation(Date startDate,
			Date endDate, Integer countMax, String orderTag) {
		this.startDate = startDate;
		this.endDate = endDate;
		this.countMax = countMax;
		this.orderTag = orderTag;
	}

	@Override
	public List<CustomerSpendingDataBean> performBusiness(EntityManager em)
			throws Exception {

		// only ASC or DESC may reach the query text
		String order = "ASC".equalsIgnoreCase(orderTag) ? "ASC" : "DESC";

		// A null countMax fails here on unboxing. An orderTag of "asc" gives ASC, while null or
		// any other text gives DESC.
		if (countMax < 0) {
			// col_0_0_ is Hibernate's generated alias for the first selected column, here
			// COUNT(s.id), so rows are ranked by number of sales.
			List<CustomerSpendingDataBean> perf = getQuery(
					em,
					"SELECT NEW com.daldevex.salespoint.operations.customer.CustomerSpendingDataBean(COUNT(s.id) AS a,SUM(s.totalAmountPaid) AS b, s.customer.id,s.customer.customerName,s.customer.mobilePhone) FROM Sales s JOIN s.customer c WHERE s.salesTime >= :start AND s.salesTime <= :end AND c.salesCustProxy=:proxy GROUP BY s.customer ORDER BY col_0_0_ "
							+ order).setParameter("start", startDate)
					.setParameter("end", endDate)
					.setParameter("proxy", Boolean.FALSE).getResultList();
			return perf;
		} else {
			// This is the same query, limited to the first countMax rows after ordering.
			List<CustomerSpendingDataBean> perf = getQuery(
					em,
					"SELECT NEW com.daldevex.salespoint.operations.customer.CustomerSpendingDataBean(COUNT(s.id) AS a,SUM(s.totalAmountPaid) AS b,s.customer.id ,s.customer.customerName,s.customer.mobilePhone) FROM Sales s JOIN s.customer c WHERE s.salesTime >= :start AND s.salesTime <= :end AND c.salesCustProxy=:proxy  GROUP BY s.customer ORDER BY col_0_0_ "
							+ order).setParameter("start", startDate)
					.setParameter("end", endDate)
					.setParameter("proxy", Boolean.FALSE)
					.setFirstResult(0).setMaxResults(countMax)
					.getResultList();
			return perf;
		}
	}
	
}

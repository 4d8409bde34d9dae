/*
 * Three list queries over Sales, each one filtering on a different flag and reading its rows
 * through the shared read-list base.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.Sales;

import java.util.List;

import javax.persistence.EntityManager;

public class ListSalesOperation extends AbstractReadListOperation<Sales> {
	public List<Sales> performBusiness(EntityManager em) throws Exception {
		// Only non-dormant sales are listed, newest salesDate first.
		return getQuery(em, "SELECT s FROM Sales s WHERE s.dormant=:do ORDER BY s.salesDate DESC ").setParameter("do", false).getResultList();
	}
	
	public static final class ListAllCompletedSalesOperation extends AbstractReadListOperation<Sales> {
		public List<Sales> performBusiness(EntityManager em) throws Exception {
			// A sale counts here only when it is not dormant and its balance is exactly zero; the
			// 0L literal matches a long balance.
			return getQuery(em, "SELECT s FROM Sales s WHERE s.dormant=:do AND s.balance = :zero ORDER BY s.salesDate DESC ")
					.setParameter("zero", 0L).setParameter("do", false).getResultList();
		}
	}
	
	public static class ListUnSycnhedSalesOperation extends AbstractReadListOperation<Sales> {
		public List<Sales> performBusiness(EntityManager em) throws Exception {
			// A null synchedOnline is treated like false, and at most 20 rows starting at the
			// first are returned, so callers get work in batches.
			return getQuery(em, "SELECT s FROM Sales s WHERE s.synchedOnline IS NULL OR s.synchedOnline=:state ").
					setParameter("state", Boolean.FALSE).setFirstResult(0).setMaxResults(20).getResultList();
		}
	}
	
}

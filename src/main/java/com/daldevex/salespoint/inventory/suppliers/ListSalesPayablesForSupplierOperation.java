/*
 * Lists a supplier's SupplierPayable rows whose salesTime falls within a date range, and can
 * narrow them to one event type. The supplier is matched through a join on its id, so only the
 * supplier's id is read from the object passed in.
 */
package com.daldevex.salespoint.inventory.suppliers;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.SupplierPayable;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class ListSalesPayablesForSupplierOperation extends
		AbstractReadListOperation<SupplierPayable> {

	private final Date startDate, endDate;
	private final Supplier supplier;

	public ListSalesPayablesForSupplierOperation(Date startDate, Date endDate,
			Supplier supplier) {
		this.startDate = startDate;
		this.endDate = endDate;
		this.supplier = supplier;
	}

	@Override
	public List<SupplierPayable> performBusiness(EntityManager em)
			throws Exception {
		// Both bounds use >= and <=, so passing the same Date as start and end matches only
		// payables stamped at exactly that instant. No ORDER BY is given, so row order is whatever
		// the database returns.
		return getQuery(
				em,
				"SELECT s FROM SupplierPayable s JOIN s.supplier i WHERE i.id=:sid  AND s.salesTime >= :startdate AND s.salesTime <= :endDate") //$NON-NLS-1$
				.setParameter("startdate", startDate).setParameter("endDate",
						endDate).setParameter("sid", supplier.getId())
				.getResultList();
	}

	public static class ListSalesPayablesForSupplierForTypeOperation extends
			AbstractReadListOperation<SupplierPayable> {

		private final Date startDate, endDate;
		private final AuditTypes atypes;
		private final Supplier supplier;

		public ListSalesPayablesForSupplierForTypeOperation(Date startDate,
				Date endDate, AuditTypes atypes, Supplier supplier) {
			this.startDate = startDate;
			this.endDate = endDate;
			this.atypes = atypes;
			this.supplier = supplier;
		}

		@Override
		public List<SupplierPayable> performBusiness(EntityManager em)
				throws Exception {
			// Adds an eventType filter against the AuditTypes value passed in; the date and
			// supplier conditions are the same as in the outer query.
			return getQuery(
					em,
					"SELECT s FROM SupplierPayable s JOIN s.supplier i WHERE i.id=:sid AND s.eventType=:ent AND s.salesTime >= :startdate AND s.salesTime <= :endDate") //$NON-NLS-1$
					.setParameter("startdate", startDate).setParameter(
							"endDate", endDate)
					.setParameter("sid", supplier.getId()).setParameter("ent",
							atypes).getResultList();
		}

	}

}

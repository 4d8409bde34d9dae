/*
 * Counts DelegateIncomingMessage rows whose processed flag is false. A null count returns 0. Any
 * exception is logged through Global.log and also returns 0, so callers cannot tell a failure from
 * an empty result.
 */
package com.daldevex.salespoint.inventory.delegation;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.CountingDataOperation;

import javax.persistence.EntityManager;

public class CountUnprocessedDelegatesOperation extends CountingDataOperation {

	@Override
	public Long performBusiness(EntityManager em) throws Exception {

		try {
			Long l = (Long) getQuery(em, "SELECT COUNT(f.id) FROM DelegateIncomingMessage f WHERE f.processed=:p").setParameter("p", Boolean.FALSE)
					.getSingleResult();
			if (l != null)
				return l;
			else
				return 0l;

		} catch (Exception e) {
			Global.log(this, e);
			return 0l;
		}

	}

}

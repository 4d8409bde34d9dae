/*
 * Counts the staff keys whose activated flag is true, returning 0 rather than null when the query
 * yields no value.
 */
package com.daldevex.salespoint.operations.users;

import com.daldevex.data.operations.data.CountingDataOperation;

import javax.persistence.EntityManager;

public class CountActiveUsersOperation extends CountingDataOperation{

	@Override
	public Long performBusiness(EntityManager em) throws Exception {
		Long total = (Long) getQuery(em, "SELECT "
				+ "COUNT(u.id) FROM UserKeys u WHERE u.activated IS NOT NULL AND u.activated=:act").setParameter("act", Boolean.TRUE)
				.getSingleResult();
		if(total ==null)total =0L;
		return total;
	}

}

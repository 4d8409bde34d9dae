/*
 * Returns the total number of HumanType rows as a Long, using one JPQL COUNT query with no filter.
 */
package com.daldevex.salespoint.operations.humantype;

import com.daldevex.data.operations.data.AbstractReadDataOperation;

import javax.persistence.EntityManager;

public class CountHumanTypeOperation extends AbstractReadDataOperation<Long> {

	@Override
	public Long performBusiness(EntityManager em) throws Exception {
		return (Long)getQuery(em, "SELECT COUNT(h) FROM HumanType h").getSingleResult();
	}
	

}

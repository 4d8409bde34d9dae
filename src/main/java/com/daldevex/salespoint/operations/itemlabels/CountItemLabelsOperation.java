/*
 * Counts every ItemLabel row in one JPQL query and returns the total as a Long, the type that JPQL
 * COUNT produces.
 */
package com.daldevex.salespoint.operations.itemlabels;

import com.daldevex.data.operations.data.AbstractReadDataOperation;

import javax.persistence.EntityManager;

public class CountItemLabelsOperation extends AbstractReadDataOperation<Long> {
	@Override
	public Long performBusiness(EntityManager em) throws Exception {
		Object singleResult = getQuery(
				em,
				"SELECT COUNT(l) FROM ItemLabel l").getSingleResult();

		return (Long) singleResult;
	}



}

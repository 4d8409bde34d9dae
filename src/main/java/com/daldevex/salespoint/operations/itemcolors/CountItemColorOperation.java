/*
 * Returns the total number of colors across all labels; the cast relies on JPQL COUNT producing a
 * Long.
 */
package com.daldevex.salespoint.operations.itemcolors;

import com.daldevex.data.operations.data.AbstractReadDataOperation;

import javax.persistence.EntityManager;

public class CountItemColorOperation extends AbstractReadDataOperation<Long>{
	@Override
	public Long performBusiness(EntityManager em) throws Exception {
		return (Long)getQuery(em, "SELECT COUNT(c) FROM ItemColor c").getSingleResult();
	}

}

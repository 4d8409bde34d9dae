/*
 * Counts the colors attached to one label by joining the label's colors collection and filtering
 * on the label id.
 */
package com.daldevex.salespoint.operations.itemcolors;

import com.daldevex.data.operations.data.CountingDataOperation;

import javax.persistence.EntityManager;

public class CountItemColorForItemLabelOperation extends CountingDataOperation{
	
	private Long itemLabelId;
	
	public CountItemColorForItemLabelOperation(Long itemLabelId){
		this.itemLabelId = itemLabelId;
	}

	@Override
	public Long performBusiness(EntityManager em) throws Exception {
		// JPQL COUNT yields a Long, hence the cast; an unknown label id gives 0 rather than an
		// exception.
		return (Long)getQuery(em, "SELECT COUNT(c) FROM ItemLabel l JOIN l.colors c WHERE l.id=:id ").
				setParameter("id", itemLabelId).getSingleResult(); 
	}

}

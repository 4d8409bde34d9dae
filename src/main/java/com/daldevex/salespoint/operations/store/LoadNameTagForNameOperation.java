/*
 * Resolves a NameTag's tagCode from its tagName, and a nested operation counts the tags with that
 * name.
 */
package com.daldevex.salespoint.operations.store;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.CountingDataOperation;

import java.util.List;

import javax.persistence.EntityManager;

public class LoadNameTagForNameOperation extends AbstractReadDataOperation<Integer> {

	private String name;

	public LoadNameTagForNameOperation(String name) {
		this.name = name;
	}

	@Override
	public Integer performBusiness(EntityManager em) throws Exception {
		List<Integer> tags =  getQuery(em,"SELECT t.tagCode FROM NameTag t WHERE t.tagName=:name")
				.setParameter("name", name)
				.getResultList();
		// No match gives 0. For one or more matches, each branch below returns the first element.
		// When several tags share the name the query has no ORDER BY, so that order is not fixed.
		if(tags.isEmpty())return new Integer(0);
		if(tags.size()==1)return tags.get(0);
		if(tags.size()>1)return tags.get(0);
		return tags.get(0);
	}
	
	public static class CountTagWithNameOperation extends CountingDataOperation{
		
		private String name;

		public CountTagWithNameOperation(String name) {
			this.name = name;
		}
		
		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			// COUNT(t) returns a Long, which is 0 when no tag has the name.
			return (Long) getQuery(em,"SELECT COUNT(t) FROM NameTag t WHERE t.tagName=:name")
					.setParameter("name", name)
					.getSingleResult();
		}
		
	}
	
	
	

}

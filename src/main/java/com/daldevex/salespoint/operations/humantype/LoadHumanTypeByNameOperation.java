/*
 * Looks up human types by exact name in three ways, which differ in case handling and in what
 * happens when nothing matches.
 */
package com.daldevex.salespoint.operations.humantype;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.salespoint.entities.HumanType;

import java.util.List;

import javax.persistence.EntityManager;

public class LoadHumanTypeByNameOperation extends AbstractReadDataOperation<HumanType> {

	private String name;
	
	public LoadHumanTypeByNameOperation(String name){
		this.name = name;
	}
	
	@Override
	public HumanType performBusiness(EntityManager em) throws Exception {
		// The name is upper-cased before the = match, and when several types share a name the
		// first row returned wins; no match returns null, and a null name makes toUpperCase throw
		// NullPointerException.
		List<HumanType> htt = getQuery(em,"SELECT h FROM HumanType h WHERE h.humanType =:name")
							  .setParameter("name",name.toUpperCase())
							  .getResultList();
		if( htt.isEmpty()){
			return null;
		}else{
			return htt.get(0);
		}
	}
	
	
	public static class LoadHumanTypeByNameFromListOperation extends AbstractReadDataOperation<HumanType> {

		private String name;
		
		public LoadHumanTypeByNameFromListOperation(String name){
			this.name = name;
		}
		
		@Override
		public HumanType performBusiness(EntityManager em) throws Exception {
			// Matches the name as given, without upper-casing, and get(0) throws
			// IndexOutOfBoundsException when no type matches.
			return (HumanType) getQuery(em,"SELECT h FROM HumanType h WHERE h.humanType =:name")
								  .setParameter("name",name)
								  .getResultList().get(0);
			
			
		}
		
		}
	public static class CountHumanTypeWithNameOperation extends CountingDataOperation {
		private String name;
		
		public CountHumanTypeWithNameOperation(String name){
			this.name = name;
		}
		
		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			// Matches the name as given, like the nested loader, so its count can differ from what
			// the upper-casing loader finds.
			return (Long) getQuery(em,"SELECT COUNT(h) FROM HumanType h WHERE h.humanType =:name")
								  .setParameter("name",name)
								  .getSingleResult();
			
			
		}
		
		}

	 
}

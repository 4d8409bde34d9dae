/*
 * Returns the groupName of each ItemGrouping whose name contains the search text anywhere.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.search.basic.SimpleSearchOperation;

import java.util.List;

import javax.persistence.EntityManager;

public class ListAllGroupingLikeNameOperation
extends SimpleSearchOperation { 


	public ListAllGroupingLikeNameOperation(String searchStr){
		super(searchStr);
	}
	
	@Override
	public List<String> performBusiness(EntityManager em)
	throws Exception {
		// Wrapping the text in % on both sides gives a substring match; any % or _ inside the text
		// also acts as a wildcard.
		return getQuery(
			em, 
			"SELECT g.groupName FROM ItemGrouping g WHERE g.groupName LIKE :search"
		).setParameter("search", "%"+getSearch()+"%").getResultList();
	}
    
    
}

/*
 * Returns the names of human types whose name contains the upper-cased search text anywhere.
 */
package com.daldevex.salespoint.operations.humantype;

import com.daldevex.data.operations.search.basic.SimpleSearchOperation;

import java.util.List;

import javax.persistence.EntityManager;

public class ListAllHumanTypeLikeOperation extends SimpleSearchOperation {

	public ListAllHumanTypeLikeOperation(String search) {
		super(search);
	
	}

	@Override
	public List<String> performBusiness(EntityManager em) throws Exception {
		
		 List<String> names = getQuery(em, "SELECT h.humanType FROM HumanType h WHERE h.humanType LIKE :search")
		 					.setParameter("search", "%"+getSearch().toUpperCase()+"%")
		 					.getResultList();
		 
		 return names;
	}

}

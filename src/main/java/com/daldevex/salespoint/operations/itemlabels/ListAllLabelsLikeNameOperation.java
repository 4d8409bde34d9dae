/*
 * Returns the names of labels that contain a search text, reusing the search string held by the
 * parent item-type name search and replacing its query.
 */
package com.daldevex.salespoint.operations.itemlabels;

import com.daldevex.salespoint.operations.itemtype.ListAllTypeNamesLikeOperation;

import java.util.List;

import javax.persistence.EntityManager;

public class ListAllLabelsLikeNameOperation extends
		ListAllTypeNamesLikeOperation {
	public ListAllLabelsLikeNameOperation(String search) {
		super(search);
	}
	@Override
	public List<String> performBusiness(EntityManager em) throws Exception {
		// The search is upper-cased and wrapped in wildcards, so "red" becomes "%RED%" and matches
		// any label name containing that text.
		List<String> singleResult = getQuery(
				em,
				"SELECT l.labelName FROM ItemLabel l WHERE l.labelName  LIKE :str")
				.setParameter("str", "%" + getSearch().toUpperCase() + "%")
				.getResultList();

		return singleResult;
	}



}

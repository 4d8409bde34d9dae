/*
 * Returns distinct color names that start with the search text, reusing the constructor and
 * getSearch of the type-name search base class but querying colors.
 */
package com.daldevex.salespoint.operations.itemcolors;

import com.daldevex.salespoint.operations.itemtype.ListAllTypeNamesLikeOperation;

import java.util.List;

import javax.persistence.EntityManager;

public class ListAllItemColorsLikeLeadingNameOperation extends ListAllTypeNamesLikeOperation{
	public ListAllItemColorsLikeLeadingNameOperation(String search) {
		super(search);
	}
	@Override
	public List<String> performBusiness(EntityManager em) throws Exception {
		// The search is upper-cased and given a trailing %, so 'bl' becomes the pattern 'BL%'; a
		// null search throws NullPointerException.
		return getQuery(em, "SELECT DISTINCT(c.colorName) FROM ItemColor c WHERE c.colorName  LIKE :str").
				setParameter("str", getSearch().toUpperCase()+"%").getResultList();
	}
}

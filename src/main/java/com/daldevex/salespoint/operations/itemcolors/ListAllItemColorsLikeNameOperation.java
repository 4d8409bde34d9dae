/*
 * Returns distinct color names that contain the search text anywhere, reusing the type-name search
 * base class for its constructor and getSearch.
 */
package com.daldevex.salespoint.operations.itemcolors;

import com.daldevex.salespoint.operations.itemtype.ListAllTypeNamesLikeOperation;

import java.util.List;

import javax.persistence.EntityManager;

public class ListAllItemColorsLikeNameOperation extends ListAllTypeNamesLikeOperation{
	public ListAllItemColorsLikeNameOperation(String search) {
		super(search);
	}
	@Override
	public List<String> performBusiness(EntityManager em) throws Exception {
		// The search is upper-cased and wrapped in %, so 'bl' becomes '%BL%'; a null search throws
		// NullPointerException.
		return getQuery(em, "SELECT DISTINCT(c.colorName) FROM ItemColor c WHERE c.colorName  LIKE :str").
				setParameter("str", "%"+getSearch().toUpperCase()+"%").getResultList();
	}
}

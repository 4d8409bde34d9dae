/*
 * Holds two list queries over colors: the outer class returns every color entity, and the nested
 * class, reached through getNames, returns distinct color names.
 */
package com.daldevex.salespoint.operations.itemcolors;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.ItemColor;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

public class ListAllColorsOperation extends AbstractReadListOperation<ItemColor>{
	@Override
	public List<ItemColor> performBusiness(EntityManager em) throws Exception {
		return getQuery(em, "SELECT c FROM ItemColor c").getResultList();
	}

	public static final class ListAllColorNamesOperation extends AbstractReadListOperation<String>{
		@Override
		public List<String> performBusiness(EntityManager em) throws Exception {
			List<String> colors = new ArrayList<String>();
			// Names equal to either bound value are excluded, the rest are deduplicated and sorted
			// ascending, and the result is copied into a new ArrayList.
			colors.addAll(getQuery(em, "SELECT DISTINCT(c.colorName) FROM ItemColor c WHERE c.colorName != :a AND c.colorName != :b ORDER BY c.colorName ASC").
					setParameter("a", "").setParameter("b", ".").getResultList()); 
			return colors;
		}
	}
	
	/**
	 * Returns a new instance on each call, typed as the base class so callers see only a string
	 * list operation.
	 */
	public static final AbstractReadListOperation<String> getNames(){
		return new ListAllColorNamesOperation();
	}
}

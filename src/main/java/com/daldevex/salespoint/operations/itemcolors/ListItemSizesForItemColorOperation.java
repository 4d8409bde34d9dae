/*
 * Lists the sizes attached to one color, ordered by their moreInfo text; the nested class narrows
 * the same join with a substring match on moreInfo. Both bind the color id and read through the
 * color's sizes collection.
 */
package com.daldevex.salespoint.operations.itemcolors;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.ItemSize;

import java.util.List;

import javax.persistence.EntityManager;

public class ListItemSizesForItemColorOperation extends AbstractReadListOperation<ItemSize> {


	/**
	 * Shares no state with the outer class; it keeps its own color id and search text.
	 */
	public static class SearchItemSizesForItemColorOperation extends AbstractReadListOperation<ItemSize> {
		private Long itemColorId;
		private String search;
		public SearchItemSizesForItemColorOperation(Long itemColorId, String search) {
			this.itemColorId = itemColorId;
			this.search = search;
		}

		@Override
		public List<ItemSize> performBusiness(EntityManager em) throws Exception {
			// The search is upper-cased and wrapped in %, so 'm' matches any moreInfo containing
			// 'M'; a null search throws NullPointerException.
			return getQuery(em, "SELECT s FROM ItemColor c JOIN c.sizes s WHERE c.id=:id AND s.moreInfo LIKE :a1 ORDER BY s.moreInfo ASC").
					setParameter("a1", "%"+search.toUpperCase()+"%").
					setParameter("id", itemColorId).getResultList(); 
		}
	}

	private Long itemColorId;

	public ListItemSizesForItemColorOperation(Long itemColorId) {
		this.itemColorId = itemColorId;
	}

	@Override
	public List<ItemSize> performBusiness(EntityManager em) throws Exception {
		return getQuery(em, "SELECT s FROM ItemColor c JOIN c.sizes s WHERE c.id=:id ORDER BY s.moreInfo ASC").
				setParameter("id", itemColorId).getResultList(); 
	}

}

/*
 * Groups three color queries keyed by a label id, each returning colors sorted by colorName
 * ascending. The outer operation lists every color in the label's colors collection. The nested
 * classes narrow that to colors usable for sale, or to colors whose name contains a search text.
 */
package com.daldevex.salespoint.operations.itemlabels;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemType;

import java.util.List;

import javax.persistence.EntityManager;

public class ListItemColorsForItemLabelsOperation extends AbstractReadListOperation<ItemColor> {
	private Long itemLabelId;
	public ListItemColorsForItemLabelsOperation(Long itemLabelId) {
		super();
		this.itemLabelId = itemLabelId;
	}
	@Override
	public List<ItemColor> performBusiness(EntityManager em) throws Exception {
		return getQuery(
				em,
				"SELECT c FROM ItemLabel l JOIN l.colors c WHERE l.id=:id ORDER BY c.colorName ASC")
				.setParameter("id", itemLabelId).getResultList();
	}
	/**
	 * Reaches colors through the label's shop items, so a color appears only if some item of the
	 * label has stock above zero or allows pre-order; DISTINCT removes repeats when several items
	 * qualify.
	 */
	public static class ListUsefulItemColorForItemLabelsOperation extends AbstractReadListOperation<ItemType>{
		private Long itemLabelId;

		public ListUsefulItemColorForItemLabelsOperation(Long itemLabelId) {
			super();
			this.itemLabelId = itemLabelId;
		}

		@Override
		public List<ItemType> performBusiness(EntityManager em)
				throws Exception {
			return getQuery(
					em,
					"SELECT DISTINCT(c) FROM ShopItem s JOIN s.itemLabel l JOIN l.colors c WHERE l.id=:id AND (s.volumeInStore > 0 OR s.supportPreOrder=1) ORDER BY c.colorName  ASC")
					.setParameter("id", itemLabelId).getResultList();
		}
	}	
	
	/**
	 * Works like the outer query but filters by name: the search is upper-cased and wrapped in
	 * wildcards, so "blu" becomes "%BLU%". A null search fails when the query is built.
	 */
	public static class SearchItemColorsForItemLabelsOperation extends AbstractReadListOperation<ItemColor>{
		private Long itemLabelId;
		private String search;
		public SearchItemColorsForItemLabelsOperation(Long itemLabelId,String search) {
			super();
			this.itemLabelId = itemLabelId;
			this.search=search;
		}

		@Override
		public List<ItemColor> performBusiness(EntityManager em)
				throws Exception {
			return getQuery(
					em,
					"SELECT c FROM ItemLabel l JOIN l.colors c WHERE l.id=:id AND c.colorName LIKE :a1 ORDER BY c.colorName ASC")
					.setParameter("a1", "%"+search.toUpperCase()+"%")
					.setParameter("id", itemLabelId).getResultList();
		}
	}
}

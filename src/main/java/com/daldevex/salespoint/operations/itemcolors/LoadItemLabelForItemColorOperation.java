/*
 * Reads a color's owning label, or one field of it, by color id. The outer class returns the label
 * entity, and three nested classes return its name, its tag number and its id. Each runs the same
 * color-to-label join and differs only in the selected path and the cast type.
 */
package com.daldevex.salespoint.operations.itemcolors;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.ItemLabel;

import javax.persistence.EntityManager;

public class LoadItemLabelForItemColorOperation extends AbstractReadDataOperation<ItemLabel> {
	
	private Long colorId;

	public LoadItemLabelForItemColorOperation(Long colorId) {
		this.colorId = colorId;
	}
	
	@Override
	public ItemLabel performBusiness(EntityManager em) throws Exception {
		
		
		// getSingleResult throws NoResultException when the color id is unknown or the color has
		// no label, because the inner join then yields no row.
		return (ItemLabel)getQuery(em, "SELECT l FROM ItemColor c JOIN c.itemLabel l WHERE c.id=:id").
					setParameter("id", colorId).getSingleResult();
		
	}
	/**
	 * Returns the label's labelName; the same no-row rule as the outer query applies.
	 */
	public static class LoadItemLabelNameForItemColorOperation extends AbstractReadDataOperation<String>{

		private Long colorId;
		
		public LoadItemLabelNameForItemColorOperation(Long colorId) {
			this.colorId = colorId;
		}
		
		@Override
		public String performBusiness(EntityManager em) throws Exception {
			return (String)getQuery(em, "SELECT l.labelName FROM ItemColor c JOIN c.itemLabel l WHERE c.id=:id").
						setParameter("id", colorId).getSingleResult();
		}
		
	}public static class LoadItemLabelGroupCodeForItemColorOperation extends AbstractReadDataOperation<Integer>{

		private Long colorId;
		
		public LoadItemLabelGroupCodeForItemColorOperation(Long colorId) {
			this.colorId = colorId;
		}
		
		@Override
		public Integer performBusiness(EntityManager em) throws Exception {
			// The query selects the label's tagNumber, and the cast expects it to be an Integer.
			return (Integer)getQuery(em, "SELECT l.tagNumber FROM ItemColor c JOIN c.itemLabel l WHERE c.id=:id").
						setParameter("id", colorId).getSingleResult();
		}
		
	}public static class LoadItemLabelIdForItemColorOperation extends AbstractReadDataOperation<Long>{

		private Long colorId;
		
		public LoadItemLabelIdForItemColorOperation(Long colorId) {
			this.colorId = colorId;
		}
		
		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			// Selects just the label's id as a Long, under the same no-row rule.
			return (Long)getQuery(em, "SELECT l.id FROM ItemColor c JOIN c.itemLabel l WHERE c.id=:id").
						setParameter("id", colorId).getSingleResult();
		}
		
	}
	
}

/*
 * Reads the item type linked to a label, or one of its fields, through the same join from
 * ItemLabel to its itemType filtered by label id. Each operation uses getSingleResult, so a label
 * id with no linked type throws NoResultException rather than returning null.
 */
package com.daldevex.salespoint.operations.itemlabels;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.ItemType;

import javax.persistence.EntityManager;

public class LoadItemTypeForItemLabelOperation extends
		AbstractReadDataOperation<ItemType> {
	private Long labelId;

	public LoadItemTypeForItemLabelOperation(Long labelId) {
		super();
		this.labelId = labelId;
	}

	@Override
	public ItemType performBusiness(EntityManager em) throws Exception {
		return (ItemType) getQuery(
				em,
				"SELECT t FROM ItemLabel l JOIN l.itemType t WHERE l.id=:id")
				.setParameter("id", labelId)
				.getSingleResult();
	}

	/**
	 * Returns only the item type's wearType column instead of loading the whole ItemType entity.
	 */
	public static class LoadItemTypeNameForLabelOperation extends
			AbstractReadDataOperation<String> {
		private Long labelId;

		public LoadItemTypeNameForLabelOperation(Long labelId) {
			super();
			this.labelId = labelId;
		}

		@Override
		public String performBusiness(EntityManager em) throws Exception {
			return (String) getQuery(
					em,
					"SELECT t.wearType FROM ItemLabel l JOIN l.itemType t WHERE l.id=:id")
					.setParameter("id", labelId)
					.getSingleResult();
		}
	}
	
	/**
	 * Returns the item type's tagNumber column as an Integer.
	 */
	public static class LoadItemTypeGroupCodeForLabelOperation extends
	AbstractReadDataOperation<Integer>{
		private Long labelId;
		
		public LoadItemTypeGroupCodeForLabelOperation(Long labelId) {
			super();
			this.labelId = labelId;
		}
	
		@Override
		public Integer performBusiness(EntityManager em) throws Exception {
			return (Integer) getQuery(
					em,
					"SELECT t.tagNumber FROM ItemLabel l JOIN l.itemType t WHERE l.id=:id")
					.setParameter("id", labelId)
					.getSingleResult();
		}		
	}

	/**
	 * Returns just the item type's id, without loading the entity.
	 */
	public static class LoadItemTypeIdForLabelOperation extends
	AbstractReadDataOperation<Long>{
		private Long labelId;
		
		public LoadItemTypeIdForLabelOperation(Long labelId) {
			super();
			this.labelId = labelId;
		}
	
		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			return (Long) getQuery(
					em,
					"SELECT t.id FROM ItemLabel l JOIN l.itemType t WHERE l.id=:id")
					.setParameter("id", labelId)
					.getSingleResult();			
		}
	}

}

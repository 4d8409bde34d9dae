/*
 * Lists the item types linked to one human type, ordered by wearType, with variants that filter by
 * a wearType search or require stocked shop items. A private nested class runs the outer query
 * again and is reachable only through the getAllTypeNames factory.
 */
package com.daldevex.salespoint.operations.humantype;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.ItemType;

import java.util.List;

import javax.persistence.EntityManager;

public class ListItemTypeForHumanOperation  extends AbstractReadListOperation<ItemType> {

	private Long humanTypeId;
	
	public ListItemTypeForHumanOperation(Long humanTypeId){
		this.humanTypeId = humanTypeId;
	}
	
	@Override
	public List<ItemType> performBusiness(EntityManager em) throws Exception {
		
		return getQuery(em, "SELECT t FROM HumanType h JOIN h.itemtypes t WHERE h.id=:id ORDER BY t.wearType ASC")
		.setParameter("id", humanTypeId).getResultList();
	}
	
	public static class SearchItemTypeForHumanOperation extends AbstractReadListOperation<ItemType> {

		private String search;
		private Long humanTypeId;
		
		public SearchItemTypeForHumanOperation(String search, Long humanTypeId){
			this.search = search;
			this.humanTypeId = humanTypeId;
		}
		@Override
		public List<ItemType> performBusiness(EntityManager em) throws Exception {
			
			// Unlike SearchHumanTypeOperation, the search is not upper-cased, so it goes into LIKE
			// exactly as typed.
			return getQuery(em, "SELECT t FROM HumanType h JOIN h.itemtypes t WHERE h.id=:id"
					+ " AND t.wearType LIKE :search ORDER BY t.wearType ASC")
			.setParameter("id", humanTypeId)
			.setParameter("search", "%"+ search +"%").getResultList();
		}
		
		}
	public static class ListUsefulItemTypeForHumanOperation  extends AbstractReadListOperation<ItemType> {

		private Long humanTypeId;
		
		public ListUsefulItemTypeForHumanOperation(Long humanTypeId){
			this.humanTypeId = humanTypeId;
		}
		
		@Override
		public List<ItemType> performBusiness(EntityManager em) throws Exception {
			// The join runs from ShopItem to its human type and then to that type's itemtypes, so
			// the result is all item types of the human type whenever any of its items has
			// volumeInStore above zero, and empty otherwise; an item's own item type plays no
			// part.
			return getQuery(em, "SELECT DISTINCT(t) FROM ShopItem s JOIN s.humanType h"
								+ " JOIN h.itemtypes t"
								+ " WHERE h.id=:id"
					            + " AND s.volumeInStore > 0"
								+ " ORDER BY t.wearType ASC")
			.setParameter("id", humanTypeId).getResultList();
		}
		
		}
	
	private static final  class ListItemTypeNamesOperation  extends AbstractReadListOperation<ItemType> {

		private Long humanTypeId;
		
		public ListItemTypeNamesOperation(Long humanTypeId){
			this.humanTypeId = humanTypeId;
		}
		
		@Override
		public List<ItemType> performBusiness(EntityManager em) throws Exception {
			
			return getQuery(em, "SELECT t FROM HumanType h JOIN h.itemtypes t WHERE h.id=:id ORDER BY t.wearType ASC")
			.setParameter("id", humanTypeId).getResultList();
		}
		
		}
	/**
	 * Returns the private class behind its base type, so callers can run it without naming the
	 * class.
	 */
	public static AbstractReadListOperation<ItemType> getAllTypeNames(Long hid){
		return new ListItemTypeNamesOperation(hid);
	}
}

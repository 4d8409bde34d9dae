/*
 * Holds read-only queries over HumanType: the outer class and each nested static class run one
 * JPQL query and return HumanType entities, their names or their ids, ordered by name ascending.
 * Some list every type; others reach types through ShopItem joins, so only types used by items
 * appear, optionally narrowed to stocked items, service items or one store code. Each class is a
 * separate operation with its own performBusiness, and they share no state.
 */
package com.daldevex.salespoint.operations.humantype;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.HumanType;

import java.util.List;

import javax.persistence.EntityManager;

public class ListHumanTypeOperation extends AbstractReadListOperation<HumanType> {

	@Override
	public List<HumanType> performBusiness(EntityManager em) throws Exception {

		// Returns every human type, including those that no shop item uses.
		List<HumanType> types = getQuery(em,"SELECT h FROM HumanType h ORDER BY h.humanType ASC").getResultList();
				
		return types;
	}

	public static class ListHumanTypeNamesOperation extends AbstractReadListOperation<String> {

		@Override
		public List<String> performBusiness(EntityManager em)
				throws Exception {
			// Uses the outer query's ORDER BY, so on unchanged data with distinct names the
			// positions line up with the entity list and with the ids from
			// ListHumanTypeIdsOperation.
			return getQuery(em,"SELECT h.humanType FROM HumanType h ORDER BY h.humanType ASC").getResultList();
		}

		}
	
	public static class ListHumanTypeWithGroupSaleOperation extends AbstractReadListOperation<HumanType> {

		@Override
		public List<HumanType> performBusiness(EntityManager em)
				throws Exception {
			// The inner join on gsale keeps only types that have one.
			List<HumanType> types = getQuery(em,"SELECT h FROM HumanType h JOIN h.gsale g WHERE g IS NOT NULL ORDER BY h.humanType ASC")
			    					.getResultList();
			return types;
		}

		}
	
	public static class ListHumanTypeIdsOperation extends AbstractReadListOperation<Long> {

		@Override
		public List<Long> performBusiness(EntityManager em)
				throws Exception {
			// Ids come back in name order, the same order as the entity and name lists.
			return getQuery(em,"SELECT h.id FROM HumanType h ORDER BY h.humanType ASC").getResultList();
		}

		}
	
	
	
	public static class SearchHumanTypeOperation extends AbstractReadListOperation<HumanType>{
		private String search;
		
		public SearchHumanTypeOperation(String search){
			this.search = search;
		}
		@Override
		public List<HumanType> performBusiness(EntityManager em)
				throws Exception {
			 // The search is upper-cased and wrapped in %, so it matches anywhere in the name; a
			 // null search makes toUpperCase throw NullPointerException.
			 List<HumanType> itemh = getQuery(em,"SELECT h FROM HumanType h WHERE h.humanType LIKE :a1 ORDER BY h.humanType ASC")
			.setParameter("a1", "%"+search.toUpperCase()+"%").getResultList();
			 return itemh;
		}
		
	}

	public static class ListUsefulHumanTypeOperation extends AbstractReadListOperation<HumanType> {

		@Override
		public List<HumanType> performBusiness(EntityManager em)
				throws Exception {
			// Starts from ShopItem, so only types referenced by at least one item are returned;
			// DISTINCT collapses a type shared by many items into one row.
			return getQuery(em,"SELECT DISTINCT(h) FROM ShopItem s JOIN s.humanType h  ORDER BY h.humanType ASC ").getResultList();
		}
		
		}
	
	public static class ListTopUsefulHumanTypeOperation extends AbstractReadListOperation<HumanType> {
		@Override
		public List<HumanType> performBusiness(EntityManager em)
				throws Exception {
			// Counts only items with volumeInStore above zero, and setMaxResults(200) caps the
			// result at the first 200 types in name order.
			List<HumanType> types = getQuery(em,"SELECT DISTINCT(h) FROM ShopItem s JOIN s.humanType h WHERE s.volumeInStore > 0  ORDER BY h.humanType ASC ")
			.setFirstResult(0).setMaxResults(200)
			.getResultList();
			return types;
		}
		
		}
	public static class ListTopUsefulHumanTypeNamesOperation extends AbstractReadListOperation<String> {
		@Override
		public List<String> performBusiness(EntityManager em)
				throws Exception {
			// Same stock filter and 200-row cap as ListTopUsefulHumanTypeOperation, returning
			// names instead of entities.
			List<String> types = getQuery(em,"SELECT DISTINCT(h.humanType) FROM ShopItem s JOIN s.humanType h WHERE s.volumeInStore > 0 ORDER BY h.humanType ASC  ")
			.setFirstResult(0).setMaxResults(200)
			.getResultList();
			return types;
		}
		
		}

	public static class ListTopUsefulHumanTypeNamesForStoreOperation extends AbstractReadListOperation<String> {
		private final String storeId;
		public ListTopUsefulHumanTypeNamesForStoreOperation(String storeId){
			this.storeId  = storeId;
		}
		@Override
		public List<String> performBusiness(EntityManager em)
				throws Exception {
			// Adds an exact match on storeCode to the stocked-item filter; the 200-row cap applies
			// after both filters.
			List<String> types = getQuery(em,"SELECT DISTINCT(h.humanType) FROM ShopItem s JOIN s.humanType h WHERE s.volumeInStore > 0 AND s.storeCode=:scode ORDER BY h.humanType ASC  ")
			.setParameter("scode", storeId)
			.setFirstResult(0).setMaxResults(200)
			.getResultList();
			return types;
		}
		
		}
	
	public static class ListCategoriesWithServicesOnly extends AbstractReadListOperation<HumanType> {

		@Override
		public List<HumanType> performBusiness(EntityManager em)
				throws Exception {
			// Keeps types of items whose services field equals 1, with no stock check and no row
			// cap.
			List<HumanType> types = getQuery(em,"SELECT DISTINCT(h) FROM ShopItem s JOIN s.humanType h "
					+ " WHERE  s.services=1 "
					+ " ORDER BY h.humanType ASC ").getResultList();
			return types;
		}
		
		}
	public static class ListCategoriesWithServicesForStoresOnly extends AbstractReadListOperation<HumanType> {
		private final String storeId;
		
		public ListCategoriesWithServicesForStoresOnly(String storeId){
			this.storeId  = storeId;
		}
		
		@Override
		public List<HumanType> performBusiness(EntityManager em)
				throws Exception {
			// Same as ListCategoriesWithServicesOnly, further limited to items whose storeCode
			// equals storeId.
			List<HumanType> types = getQuery(em,"SELECT DISTINCT(h) FROM ShopItem s JOIN s.humanType h "
					+ " WHERE  s.services=1 "
					+ " AND s.storeCode=:scode "
					+ " ORDER BY h.humanType ASC ")
			.setParameter("scode", storeId)			
			.getResultList();
			return types;
		}
		
		}
	public static class ListCategoriesNamesWithServicesOnly extends AbstractReadListOperation<String> {

		@Override
		public List<String> performBusiness(EntityManager em)
				throws Exception {
			// Names of types that have at least one service item, across all stores.
			List<String> types = getQuery(em,"SELECT DISTINCT(h.humanType) FROM ShopItem s JOIN s.humanType h "
					+ " WHERE  s.services=1 "
					+ " ORDER BY h.humanType ASC ").getResultList();
			return types;
		}
		
		}
	public static class ListCategoriesNamesWithServicesForStoreOnly extends AbstractReadListOperation<String> {
		private final String storeId;
		
		public ListCategoriesNamesWithServicesForStoreOnly(String storeId){
			this.storeId  = storeId;
		}
		@Override
		public List<String> performBusiness(EntityManager em)
				throws Exception {
			// Prints the store id and the found names to standard output on every call.
			System.out.println("Searching by storeID for category>>>> "+storeId);
			List<String> bb = getQuery(em,"SELECT DISTINCT(h.humanType) FROM ShopItem s JOIN s.humanType h "
					+ " WHERE  s.services=1"
					+ " AND s.storeCode=:scode"
					+ " ORDER BY h.humanType ASC ")
			.setParameter("scode", storeId)			
			.getResultList();
			System.out.println("Found items: "+bb);
			return bb;
		}
		
		}
	public static class LisCategoryNamesForStoreItems extends AbstractReadListOperation<String> {
		private final String storeId;
		
		public LisCategoryNamesForStoreItems(String storeId){
			this.storeId  = storeId;
		}
		@Override
		public List<String> performBusiness(EntityManager em)
				throws Exception {
			// All joins are inner, so an item lacking a price, item type, label, color or size is
			// skipped; an item qualifies when it is a service or supports pre-order and belongs to
			// the given store.
			List<String> part = getQuery( em, "SELECT DISTINCT(h.humanType) FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE (s.services=:ss OR s.supportPreOrder=1) AND s.storeCode=:store ORDER BY h.humanType ASC").setParameter("ss", true).setParameter("store", storeId).getResultList();
			
			return part;
		}
		
		}
	
}

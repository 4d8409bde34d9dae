/*
 * Builds and runs JPQL read queries over ShopItem for inventory screens, as small operation
 * classes that each return either a list or a single number. The list operations construct a
 * ShopItemView per row from a ShopItem inner-joined to its price, human type, item type, label,
 * color and size, so an item missing any of these never appears. They differ only in their WHERE
 * filters (stock level, pre-order flag, classType RAW or STOCK, services flag, storeCode) and
 * their ordering. The counting operations return COUNT or SUM values over the same entity. Each
 * class holds at most a store id or connection given at construction, and reads it inside
 * performBusiness.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.data.operations.data.CountingDoubleDataOperation;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.inventory.StatBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * Pages through every joined ShopItem without a fixed filter or ordering of its own; the query
 * text goes through the start(...).condition() chain before it is run, then start and count become
 * the first-result offset and the page size.
 */
public class ListShopItemsForInventoryOperation extends AbstractReadListOperation<ShopItemView> {

	/**
	 * Zero-based row offset of the page; for example, start 200 with count 200 returns rows 200 to
	 * 399.
	 */
	private int start = 0;
	/**
	 * Page size, 200 rows unless setCount is called before performBusiness.
	 */
	private int count = 200;

	@Override
	public List<ShopItemView> performBusiness(EntityManager em)
			throws Exception {
		String qryStr = "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) "
				+ " FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z ";
		// Both paging values are applied after the query is built, so they must be set before this
		// runs; JPA rejects a negative value for either with IllegalArgumentException.
		return start(qryStr).condition().query(em).setFirstResult(this.start)
				.setMaxResults(this.count).getResultList();
	}

	public void setCount(final int count) {
		this.count = count;
	}

	public void setStart(final int start) {
		this.start = start;
	}

	/**
	 * Lists non-service items whose lastUpdatedDate equals the current time, bound as :today when
	 * the query runs, with no paging limit.
	 */
	public static class ListRecentShopItemForInventoryOperations extends
			AbstractReadListOperation<ShopItemView> {

		@Override
		public List<ShopItemView> performBusiness(EntityManager em)
				throws Exception {
			return getQuery(
					em,
					"SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) "
							+ " FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE s.lastUpdatedDate=:today AND s.services=:ss ")
					.setParameter("ss", Boolean.FALSE)
					.setParameter("today", new Date()).getResultList();
		}
	}

	/**
	 * Lists non-service items that are in stock or allow pre-order and whose classType is null,
	 * RAW or STOCK, newest first by creationTime and capped at getMaxCount() rows.
	 */
	public static class ListLatestShopItemForInventoryOperations extends
			AbstractReadListOperation<ShopItemView> {

		@Override
		public List<ShopItemView> performBusiness(EntityManager em)
				throws Exception {
			return getQuery(
					em,
					"SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) "
							+ " FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE (s.volumeInStore > 0 OR s.supportPreOrder=1) AND (s.classType IS NULL OR s.classType=:ct OR s.classType=:ct2) AND s.services=:ss ORDER BY  s.creationTime DESC")
					.setParameter("ss", Boolean.FALSE)
					.setParameter("ct", "RAW").setParameter("ct2", "STOCK").setFirstResult(0)
							.setMaxResults(getMaxCount())
					.getResultList();
		}
	}

	/**
	 * Same filter as the creation-time listing above, but sorted alphabetically by
	 * itemDescription, so a capped result keeps the first names rather than the newest items.
	 */
	public static class ListLatestShopItemForInventoryForStoreOperations extends
			AbstractReadListOperation<ShopItemView> {

		@Override
		public List<ShopItemView> performBusiness(EntityManager em)
				throws Exception {
			return getQuery(
					em,
					"SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) "
							+ " FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE (s.volumeInStore > 0 OR s.supportPreOrder=1) AND (s.classType IS NULL OR s.classType=:ct OR s.classType=:ct2) AND s.services=:ss ORDER BY s.itemDescription ASC")
					.setParameter("ss", Boolean.FALSE)
					.setParameter("ct", "RAW").setParameter("ct2", "STOCK").setFirstResult(0)
							.setMaxResults(getMaxCount())
					.getResultList();
		}
	}

	/**
	 * Narrows the latest-items filter to classType STOCK or null, dropping RAW items; newest
	 * first, capped at getMaxCount().
	 */
	public static class ListLatestStockOnlyForShopItemForInventoryOperations
			extends AbstractReadListOperation<ShopItemView> {

		@Override
		public List<ShopItemView> performBusiness(EntityManager em)
				throws Exception {
			return getQuery(
					em,
					"SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) "
							+ " FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE (s.volumeInStore > 0 OR s.supportPreOrder=1) AND (s.classType=:ct OR s.classType IS NULL ) AND s.services=:ss ORDER BY  s.creationTime DESC")
					.setParameter("ss", Boolean.FALSE)
					.setParameter("ct", "STOCK").setFirstResult(0).setMaxResults(getMaxCount())
					.getResultList();
		}
	}

	/**
	 * Stock-only listing limited to one store, where items with a null storeCode are also included
	 * alongside that store's own items.
	 */
	public static class ListLatestStockOnlyForShopItemForInventoryForLocalOperations
			extends AbstractReadListOperation<ShopItemView> {
		
		/**
		 * Bound as :scode; items whose storeCode equals it, or is null, pass the filter.
		 */
		private final String localStoreId;

		public ListLatestStockOnlyForShopItemForInventoryForLocalOperations(String localStoreId) {
			this.localStoreId = localStoreId;
		}

		@Override
		public List<ShopItemView> performBusiness(EntityManager em)
				throws Exception {
			return getQuery(
					em,
					"SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) "
							+ " FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE (s.volumeInStore > 0 OR s.supportPreOrder=1) AND (s.classType=:ct OR s.classType IS NULL ) AND s.services=:ss AND ( s.storeCode=:scode OR s.storeCode IS NULL) ORDER BY  s.creationTime DESC")
					.setParameter("ss", Boolean.FALSE)
					.setParameter("scode", localStoreId)
					.setParameter("ct", "STOCK").setFirstResult(0).setMaxResults(getMaxCount())
					.getResultList();
		}
	}

	/**
	 * Stock-only filter (STOCK or null classType, in stock or pre-order, not services) ordered by
	 * itemDescription instead of creation time.
	 */
	public static class ListLatestStockOnlyForShopItemForInventorySortNamesOperations
			extends AbstractReadListOperation<ShopItemView> {

		@Override
		public List<ShopItemView> performBusiness(EntityManager em)
				throws Exception {
			return getQuery(
					em,
					"SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) "
							+ " FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE (s.volumeInStore > 0 OR s.supportPreOrder=1) AND (s.classType=:ct OR s.classType IS NULL ) AND s.services=:ss ORDER BY  s.itemDescription ASC")
					.setParameter("ss", Boolean.FALSE)
					.setParameter("ct", "STOCK").setFirstResult(0).setMaxResults(getMaxCount())
					.getResultList();
		}
	}

	/**
	 * Stock-only listing for exactly one store: unlike the local variant, items with a null
	 * storeCode are excluded because only storeCode=:scode is tested.
	 */
	public static class ListLatestStockOnlyForShopItemByStoreIdOperations
			extends AbstractReadListOperation<ShopItemView> {
		private String storeCode;

		public ListLatestStockOnlyForShopItemByStoreIdOperations(String storeCode) {
			this.storeCode = storeCode;
		}

		@Override
		public List<ShopItemView> performBusiness(EntityManager em)
				throws Exception {
			return getQuery(
					em,
					"SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) "
							+ " FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE (s.volumeInStore > 0 OR s.supportPreOrder=1) AND (s.classType=:ct OR s.classType IS NULL ) AND s.services=:ss AND s.storeCode=:scode ORDER BY  s.creationTime DESC")
					.setParameter("ss", Boolean.FALSE)
					.setParameter("scode", storeCode)
					.setParameter("ct", "STOCK").setFirstResult(0).setMaxResults(getMaxCount())
					.getResultList();
		}
	}

	/**
	 * Latest listing for one store accepting classType null, RAW or STOCK, newest first; only rows
	 * whose storeCode equals the given code are returned.
	 */
	public static class ListLatestShopItemForInventoryByStoreIdOperations
			extends AbstractReadListOperation<ShopItemView> {
		private String storeCode;

		public ListLatestShopItemForInventoryByStoreIdOperations(String storeCode) {
			this.storeCode = storeCode;
		}

		@Override
		public List<ShopItemView> performBusiness(EntityManager em)
				throws Exception {
			return getQuery(
					em,
					"SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) "
							+ " FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE (s.volumeInStore > 0 OR s.supportPreOrder=1) AND (s.classType IS NULL OR s.classType=:ct OR s.classType=:ct2) AND s.services=:ss AND s.storeCode=:scode  ORDER BY  s.creationTime DESC")
					.setParameter("ss", Boolean.FALSE)
					.setParameter("scode", storeCode)
					.setParameter("ct", "RAW").setParameter("ct2", "STOCK").setFirstResult(0)
							.setMaxResults(getMaxCount())
					.getResultList();
		}
	}

	/**
	 * Same store and classType filter as the previous class, ordered by itemDescription ascending
	 * before the getMaxCount() cap is applied.
	 */
	public static class ListLatestShopItemForInventoryByStoreIdByNameOperations
			extends AbstractReadListOperation<ShopItemView> {
		private String storeCode;

		public ListLatestShopItemForInventoryByStoreIdByNameOperations(String storeCode) {
			this.storeCode = storeCode;
		}

		@Override
		public List<ShopItemView> performBusiness(EntityManager em)
				throws Exception {
			return getQuery(
					em,
					"SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) "
							+ " FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE (s.volumeInStore > 0 OR s.supportPreOrder=1) AND (s.classType IS NULL OR s.classType=:ct OR s.classType=:ct2) AND s.services=:ss AND s.storeCode=:scode  ORDER BY s.itemDescription ASC")
					.setParameter("ss", Boolean.FALSE)
					.setParameter("scode", storeCode)
					.setParameter("ct", "RAW").setParameter("ct2", "STOCK").setFirstResult(0)
							.setMaxResults(getMaxCount())
					.getResultList();
		}
	}

	/**
	 * Lists service items; ss is bound to TRUE here, the reverse of the stock listings, and
	 * results are newest first and capped.
	 */
	public static class ListShopServicesShopItemForInventoryOperations extends
			AbstractReadListOperation<ShopItemView> {

		@Override
		public List<ShopItemView> performBusiness(EntityManager em)
				throws Exception {
			return getQuery(
					em,
					"SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) "
							+ " FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE s.services=:ss OR s.supportPreOrder=1 AND s.id IN (SELECT i.inventoryEntryId FROM ShopServices i) ORDER BY  s.creationTime DESC")
					.setParameter("ss", Boolean.TRUE).setFirstResult(0)
							.setMaxResults(getMaxCount())
					.getResultList();
		}
	}

	/**
	 * Service listing limited to one store; every alternative is grouped in parentheses, so the
	 * storeCode test applies to all of them.
	 */
	public static class ListShopServicesShopItemForStoreForInventoryOperations
			extends AbstractReadListOperation<ShopItemView> {

		private final String storeId;

		public ListShopServicesShopItemForStoreForInventoryOperations(String storeId) {
			this.storeId = storeId;
		}

		@Override
		public List<ShopItemView> performBusiness(EntityManager em)
				throws Exception {
			return getQuery(
					em,
					"SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) "
							+ " FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE (s.services=:ss OR s.supportPreOrder=1 OR s.id IN (SELECT i.inventoryEntryId FROM ShopServices i)) AND s.storeCode=:store ORDER BY  s.creationTime DESC")
					.setParameter("ss", Boolean.TRUE)
					.setParameter("store", storeId)
					.setFirstResult(0).setMaxResults(getMaxCount())
					.getResultList();
		}
	}

	/**
	 * Returns a new empty list without querying, where a caller needs an operation that yields no
	 * rows.
	 */
	public static class ListEmptyShopItemForInventoryOperations extends
			AbstractReadListOperation<ShopItemView> {

		@Override
		public List<ShopItemView> performBusiness(EntityManager em)
				throws Exception {
			return new ArrayList<ShopItemView>();

		}
	}

	/**
	 * Expands each available item into one view per whole unit in stock, sorted by sequenceCode,
	 * so a caller can treat every physical unit as its own entry.
	 */
	public static class ListShopItemsRepeatByQuantityOperation extends
			AbstractReadListOperation<ShopItemView> {

		@Override
		public List<ShopItemView> performBusiness(EntityManager em)
				throws Exception {
			// The filter admits pre-order items with no stock, but their volume gives the clone
			// loop below nothing to add, so they drop out of the result.
			List<ShopItemView> items = getQuery(
					em,
					"SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) "
							+ " FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE (s.volumeInStore > 0 OR s.supportPreOrder=1) ORDER BY s.sequenceCode ASC")
					.getResultList();
			// Result list is built fresh; the views fetched by the query are never added
			// themselves, only their clones.
			List<ShopItemView> nViews = new ArrayList<ShopItemView>();
			// one clone per whole unit in stock
			for (ShopItemView shopItemView : items) {
				double q = shopItemView.getVolume();
				// v is compared against the double volume, so fractions are truncated: a volume of
				// 3.7 runs v = 1, 2, 3 and adds three clones, while 0 or any negative volume adds
				// none.
				for (int v = 1; v <= q; v++) {
					nViews.add(shopItemView.createClone());
				}
			}
			return nViews;

		}
	}

	/**
	 * Counts every ShopItem row with no filter, including services and zero-stock items.
	 */
	public static class CountItemsOperation extends CountingDataOperation {

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			return (Long) getQuery(em, "SELECT COUNT(i.id) FROM ShopItem i")
					.getSingleResult();
		}
	}

	/**
	 * Counts RAW items with a positive volumeInStore, across all stores.
	 */
	public static class CountRawItemsOperation extends CountingDataOperation {

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			return (Long) getQuery(
					em,
					"SELECT COUNT(i.id) FROM ShopItem i WHERE i.volumeInStore > 0 AND i.classType=:ct")
					.setParameter("ct", "RAW").getSingleResult();
		}
	}

	/**
	 * Counts a store's RAW items that are in stock; the store's virtual store id is matched
	 * against ShopItem.storeCode.
	 */
	public static class CountAvailableRawItemsForStoreOperation extends
			CountingDataOperation {

		/**
		 * Must be non-null when performBusiness runs, since getVirtualStoreId is called on it only
		 * then.
		 */
		private ShopConnection store;

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			return (Long) getQuery(
					em,
					"SELECT COUNT(i.id) FROM ShopItem i WHERE i.volumeInStore > 0 AND i.classType=:ct AND i.storeCode=:scode")
					.setParameter("ct", "RAW")
					.setParameter("scode", store.getVirtualStoreId())
					.getSingleResult();
		}

		public CountAvailableRawItemsForStoreOperation(ShopConnection store) {
			this.store = store;
		}
	}

	/**
	 * Same as the RAW store count but for classType STOCK, counting only items with positive
	 * volumeInStore.
	 */
	public static class CountAvailableFinishedItemsForStoreOperation extends
			CountingDataOperation {

		private ShopConnection store;

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			return (Long) getQuery(
					em,
					"SELECT COUNT(i.id) FROM ShopItem i WHERE i.volumeInStore > 0 AND i.classType=:ct AND i.storeCode=:scode")
					.setParameter("ct", "STOCK")
					.setParameter("scode", store.getVirtualStoreId())
					.getSingleResult();
		}

		public CountAvailableFinishedItemsForStoreOperation(ShopConnection store) {
			this.store = store;
		}
	}

	/**
	 * Counts STOCK items in all stores regardless of volume, so sold-out items are included.
	 */
	public static class CountFinishedItemsOperation extends
			CountingDataOperation {

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			return (Long) getQuery(em,
					"SELECT COUNT(i.id) FROM ShopItem i WHERE i.classType=:ct")
					.setParameter("ct", "STOCK").getSingleResult();
		}
	}

	/**
	 * Counts a store's STOCK items regardless of volume; the store can be given either as an id or
	 * as a ShopConnection.
	 */
	public static class CountFinishedItemsForStoreOperation extends
			CountingDataOperation {

		private String storeId;

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			return (Long) getQuery(
					em,
					"SELECT COUNT(i.id) FROM ShopItem i WHERE i.classType=:ct AND i.storeCode=:scode")
					.setParameter("ct", "STOCK")
					.setParameter("scode", storeId).getSingleResult();
		}

		public CountFinishedItemsForStoreOperation(String storeId) {
			this.storeId = storeId;
		}

		/**
		 * Reads the virtual store id once at construction, so later changes to the connection do
		 * not affect the query.
		 */
		public CountFinishedItemsForStoreOperation(ShopConnection store) {
			this.storeId = store.getVirtualStoreId();
		}
	}

	/**
	 * Adds up volumeInStore for a store's STOCK items, returning a fractional total as Double.
	 */
	public static class SumFinishedItemsForStoreOperation extends
			CountingDoubleDataOperation {

		private ShopConnection store;

		/**
		 * SUM yields null when no row matches, and that null is returned unchanged here, unlike
		 * the quantity sums further down that map it to zero.
		 */
		public Double updateOperations(EntityManager em) throws Exception {
			return (Double) getQuery(
					em,
					"SELECT SUM(i.volumeInStore) FROM ShopItem i WHERE i.classType=:ct AND i.storeCode=:scode")
					.setParameter("ct", "STOCK")
					.setParameter("scode", store.getVirtualStoreId())
					.getSingleResult();
		}

		public SumFinishedItemsForStoreOperation(ShopConnection store) {
			this.store = store;
		}
	}

	/**
	 * Adds up volumeInStore for a store's RAW items, ignoring stock level, so negative volumes
	 * lower the total.
	 */
	public static class SumRawItemsForStoreOperation extends
			CountingDoubleDataOperation {

		private ShopConnection store;

		public Double updateOperations(EntityManager em) throws Exception {
			return (Double) getQuery(
					em,
					"SELECT SUM(i.volumeInStore) FROM ShopItem i WHERE i.classType=:ct AND i.storeCode=:scode")
					.setParameter("ct", "RAW")
					.setParameter("scode", store.getVirtualStoreId())
					.getSingleResult();
		}

		public SumRawItemsForStoreOperation(ShopConnection store) {
			this.store = store;
		}
	}

	/**
	 * Counts a store's RAW items with no volume filter, the RAW counterpart of the finished-items
	 * store count.
	 */
	public static class CountRawItemsForStoreOperation extends
			CountingDataOperation {

		private ShopConnection store;

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			return (Long) getQuery(
					em,
					"SELECT COUNT(i.id) FROM ShopItem i WHERE i.classType=:ct AND i.storeCode=:scode")
					.setParameter("ct", "RAW")
					.setParameter("scode", store.getVirtualStoreId())
					.getSingleResult();
		}

		public CountRawItemsForStoreOperation(ShopConnection store) {
			this.store = store;
		}
	}

	/**
	 * Counts STOCK items with a positive volume across all stores.
	 */
	public static class CountAvailableFinishedItemsOperation extends
			CountingDataOperation {

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			return (Long) getQuery(
					em,
					"SELECT COUNT(i.id) FROM ShopItem i WHERE i.volumeInStore > 0 AND i.classType=:ct")
					.setParameter("ct", "STOCK").getSingleResult();
		}
	}

	/**
	 * Returns one StatBean per ShopItem holding its price sum and stock volume, for the caller to
	 * combine into a worth figure.
	 */
	public static class LoadItemsWorthOperation extends
			AbstractReadListOperation<StatBean> {

		@Override
		public List<StatBean> performBusiness(EntityManager em)
				throws Exception {
			// The inner join on price drops items without a price; no filter is applied on
			// services or volume.
			return getQuery(
					em,
					"SELECT NEW com.daldevex.salespoint.inventory.StatBean(p.priceSum,s.volumeInStore) FROM ShopItem s JOIN s.price p")
					.getResultList();
		}
	}

	/**
	 * Totals volumeInStore over all non-service items, including zero and negative volumes.
	 */
	public static class SumItemsQuantityOperation extends
			CountingDoubleDataOperation {

		public Double updateOperations(EntityManager em) throws Exception {
			Double count = (Double) getQuery(em,
					"SELECT SUM(i.volumeInStore) FROM ShopItem i WHERE i.services=0")
					.getSingleResult();
			// SUM over no matching rows yields null, so an empty inventory is reported as 0.0
			// rather than null.
			if (count == null) {
				return new Double(0.0);
			} else {
				return count;
			}

		}
	}

	/**
	 * Totals only positive volumes of non-service items, so negative stock cannot pull the sum
	 * below the real quantity on hand.
	 */
	public static class CountsItemsInStoreQuantityOperation extends
			CountingDoubleDataOperation {

		public Double updateOperations(EntityManager em) throws Exception {
			Double count = (Double) getQuery(
					em,
					"SELECT SUM(i.volumeInStore) FROM ShopItem i WHERE i.volumeInStore > 0 AND i.services=0")
					.getSingleResult();
			if (count == null) {
				return new Double(0.0);
			} else {
				return count;
			}

		}
	}

	/**
	 * Counts non-service items whose volume is zero or below, that is, items with nothing left in
	 * store.
	 */
	public static class CountsFinishedItemsInStoreQuantityOperation extends
			CountingDataOperation {

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			Long count = (Long) getQuery(
					em,
					"SELECT COUNT(i.id) FROM ShopItem i WHERE i.volumeInStore <= 0 AND i.services=0")
					.getSingleResult();
			// A null result is replaced by zero, so callers always receive a number.
			if (count == null) {
				return new Long(0);
			} else {
				return count;
			}

		}
	}

	/**
	 * Counts non-service items with positive volume; the sold-out count above is its complement
	 * within non-service items that have a volume.
	 */
	public static class CountsAvaialableItemsInStoreQuantityOperation extends
			CountingDataOperation {

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			Long count = (Long) getQuery(
					em,
					"SELECT COUNT(i.id) FROM ShopItem i WHERE i.volumeInStore > 0 AND i.services=0")
					.getSingleResult();
			if (count == null) {
				return new Long(0);
			} else {
				return count;
			}

		}
	}

	/**
	 * Another operation that returns a new empty list without touching the EntityManager.
	 */
	public static final class ListEmptyShopItemsOperation extends
			AbstractReadListOperation<ShopItemView> {

		@Override
		public List<ShopItemView> performBusiness(final EntityManager em)
				throws Exception {
			return new ArrayList<ShopItemView>();
		}
	};

	/**
	 * Counts items that are in stock or allow pre-order and are not services, over the same joins
	 * as the view listings so the count matches their rows.
	 */
	public static final class CountAllShopItemsOperation extends
			CountingDataOperation {

		public CountAllShopItemsOperation() {
			// Sets the filter before any query is built; it refers to the alias s, so it only fits
			// query text that uses that alias, as performBusiness below does.
			setWhereCondition("(s.volumeInStore > 0 OR s.supportPreOrder=1)  AND s.services=0");
		}

		@Override
		public Long performBusiness(final EntityManager em) throws Exception {

			// The joins are kept although no joined field is selected, because inner joins exclude
			// items missing any related entity and the count must match the listings.
			String qryStr = "SELECT COUNT(s.id) FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z";

			Long count = (Long) start(qryStr).condition().query(em)
					.getSingleResult();
			return count;

		}

	};

	/**
	 * Returns ids of non-service items with positive stock, in no specified order.
	 */
	public static final class ListIds extends AbstractReadListOperation<Long> {

		@Override
		public List<Long> performBusiness(final EntityManager em)
				throws Exception {

			return getQuery(
					em,
					"SELECT i.id FROM ShopItem i WHERE i.volumeInStore > 0 AND i.services=0")
					.getResultList();
		}

	};

	/**
	 * Returns ids of all non-service items, including those with zero or negative stock.
	 */
	public static final class ListIdsWithZero extends
			AbstractReadListOperation<Long> {

		@Override
		public List<Long> performBusiness(final EntityManager em)
				throws Exception {

			return getQuery(em,
					"SELECT i.id FROM ShopItem i WHERE i.services=0")
					.getResultList();
		}

	};

	/**
	 * Lists every joined ShopItem, services and sold-out items included, with no filter, ordering
	 * or row cap, so the result grows with the whole table.
	 */
	public static final class ListAllShopItemsIncludingFinishedOperation extends
			AbstractReadListOperation<ShopItemView> {

		@Override
		public List<ShopItemView> performBusiness(final EntityManager em)
				throws Exception {
			String qryStr = "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) "
					+ " FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z";
			return getQuery(em, qryStr).getResultList();
		}
	};

}

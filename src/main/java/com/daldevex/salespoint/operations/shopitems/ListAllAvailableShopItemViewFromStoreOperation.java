/*
 * Each class runs one fixed JPQL query through getQuery from AbstractReadListOperation and returns
 * the whole result list. All of them except AvailableDirect build ShopItemView objects from a
 * ShopItem joined to its price, human type, item type, label, color and size. They differ only in
 * their WHERE filters, plus bound dates in UpdatedBtw and a row cap in UpdatedSynched. Because the
 * joins are inner joins, an item missing any of those associations never appears in any result.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.json.UtilInventoryItemWrapper;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

/**
 * Lists non-service items that are in stock or open to pre-order. The nested Available class runs
 * the identical query.
 */
public class ListAllAvailableShopItemViewFromStoreOperation
	extends AbstractReadListOperation<ShopItemView> {

	public ListAllAvailableShopItemViewFromStoreOperation() {
	}
	
	@Override
	public List<ShopItemView> performBusiness(EntityManager em)
	throws Exception {
        // An item with volumeInStore 0 is kept only when supportPreOrder is 1. An item with
        // volumeInStore 5 but services 1 is still dropped, because the services test is ANDed with
        // the whole bracket.
        return this.getQuery(
			em, 
			"SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) "+
			"FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE (s.volumeInStore > 0 OR s.supportPreOrder=1) AND s.services=0"
		).getResultList();
	}
	
	/**
	 * Runs the shared join with no WHERE clause, so every ShopItem that has all six associations
	 * is returned, services included.
	 */
	public static  class ListAllShopItemViewFromStoreOperation
	extends AbstractReadListOperation<ShopItemView>{
		
		@Override
		public List<ShopItemView> performBusiness(EntityManager em)
		throws Exception {
			return this.getQuery(
				em, 
				"SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) "+
				"FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z"
			).getResultList();
		}
		
	}
	
	/**
	 * Keeps items with positive stock only. Unlike the outer class, it neither admits pre-order
	 * items at zero stock nor filters out services.
	 */
	public static class ListAllShopItemViewFromStoreAvailableOperation
	extends AbstractReadListOperation<ShopItemView>{
		@Override
		public List<ShopItemView> performBusiness(EntityManager em)
		throws Exception {
			return this.getQuery(
				em, 
				"SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) "+
				"FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE s.volumeInStore > 0"
			).getResultList();
		}
	}

	/**
	 * Returns flat wrapper rows rather than ShopItemView. It also adds an inner join to the
	 * creating user for staffId, so items with no createdBy are left out.
	 */
	public static class AvailableDirect
			extends AbstractReadListOperation<UtilInventoryItemWrapper>{
		
		@Override
		public List<UtilInventoryItemWrapper> performBusiness(EntityManager em)
		throws Exception {
			// The constructor expression is positional. Each added, removed or moved field must
			// match the wrapper constructor's parameter list in order and type, including
			// p.negotiable, which is passed in two positions.
			return this.getQuery(
				em, 
				"SELECT NEW com.daldevex.data.utils.json.InventoryItemWrapper("+
					"s.uniqueItemWebTrackId," +
					"s.storeCode," +
					"h.humanType," +
					"t.wearType," +
					"l.labelName," +
					"c.colorName," +
					"z.moreInfo," +
					"s.manuBarCode," +
					"s.itemDescription," +
					"s.pictureFileLink," +
					"s.pictureFileLink2," +
					"s.pictureFileLink3," +
					"s.supplierEmail," +
					"user.staffId," +
					"p.sellingPrice," +
					"p.costPrice," +
					"p.bulkUnitPrice," +
					"p.loyaltyPrice," +
					"p.promoUnitPrice," +
					"p.negotiable," +
					"s.volumeInStore," +
					"s.creationTime," +
					"s.expireDate," +
					"s.supplierTriggerType," +
					"s.supportPreOrder," +
					"s.daysToDeliveritem," +
					"s.fragileItem," +
					"s.maxTransitTime," +
					"s.lastUpdatedTime," +
					"s.shelfLocation," +
					"s.ageGroup," +
					"s.neverExpire," +
					"p.negotiable," +
					"s.internalBarcode," +
					"s.batchNo," +
					"s.barCode," +
					"s.parentBatchNo," +
					"s.parentBarCode," +
					"s.comesInCartons," +
					"s.classType," +
					"p.taxable," +
					"s.alertVolume," +
					"s.qtyPerCarton," +
					"p.costAtForex," +
					"p.exchangeRate," +
					"p.currency,"+
					"s.weightMilligram,"+
					"s.itemHeight,"+
					"s.itemWidth,"+
					"s.itemLength,"+
					"s.shippingMethod,"+
					"s.quantityToReserve,"+
					"s.sellOnline,"+
					"s.unitOfMeasure,"+
					"s.remarks,"+
					"s.slug,"+
					"s.descriptionTagSet) "+
				"FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z JOIN s.createdBy user WHERE (s.volumeInStore > 0 OR s.supportPreOrder=1) AND s.services=0"
			).getResultList();
		}
		
	}
	
	public static class Available
	extends AbstractReadListOperation<ShopItemView>{
		@Override
		public List<ShopItemView> performBusiness(EntityManager em)
		throws Exception {
			return this.getQuery(
				em, 
				"SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) "+
				"FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE (s.volumeInStore > 0 OR s.supportPreOrder=1) AND s.services=0"
			).getResultList();
		}
	}

	/**
	 * Filters only on a selling price above zero; services are not excluded and stock level is
	 * ignored.
	 */
	public static class ListAllProperShopItemViewFromStoreOperation
			extends AbstractReadListOperation<ShopItemView> {

		@Override
		public List<ShopItemView> performBusiness(EntityManager em)
				throws Exception {
			return this.getQuery(
					em,
					"SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) " +
							"FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE p.sellingPrice > 0"
			).getResultList();
		}

	}
	
	/**
	 * Keeps every non-service item whatever its stock, so items with zero or negative
	 * volumeInStore appear alongside stocked ones.
	 */
	public static class PlusFinished
	extends AbstractReadListOperation<ShopItemView>{
		@Override
		public List<ShopItemView> performBusiness(EntityManager em)
		throws Exception {
			return this.getQuery(
				em, 
				"SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) "+
				"FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE s.services=0"
			).getResultList();
		}
	}
	
	/**
	 * Uses volumeInStore <= 0, so items that have gone negative are reported together with those
	 * at exactly zero.
	 */
	public static class FinishedOnly 
	extends AbstractReadListOperation<ShopItemView>{
		@Override
		public List<ShopItemView> performBusiness(EntityManager em)
		throws Exception {
			return this.getQuery(
				em, 
				"SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) "+
				"FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE s.volumeInStore <= 0 AND s.services=0"
			).getResultList();
		}
	}
	
	/**
	 * The bounds are fixed at construction and passed through CommonDateUtils. The query compares
	 * lastUpdatedTime with the converted values, inclusive at both ends.
	 */
	public static class UpdatedBtw 
	extends AbstractReadListOperation<ShopItemView>{
		private final Date startDate;
		private final Date endDate;
		/**
		 * The single-date form feeds the same date to both conversions, so the window is derived
		 * from that one date.
		 */
		public UpdatedBtw(Date startDate){
			this.startDate = CommonDateUtils.beginningOfTheDayFromMidnight(startDate);
			this.endDate = CommonDateUtils.endOfThisDateAtMidnight(startDate);
		}
		public UpdatedBtw(Date startDate,Date endDate){
			this.startDate = CommonDateUtils.beginningOfTheDayFromMidnight(startDate);
			this.endDate = CommonDateUtils.endOfThisDateAtMidnight(endDate);
		}
		@Override
		public List<ShopItemView> performBusiness(EntityManager em)
		throws Exception {
			// TemporalType.TIMESTAMP binds the time of day as well as the date, so the exact
			// converted boundaries matter.
			return this.getQuery(
				em, 
				"SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) "+
				"FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE s.lastUpdatedTime >= :date1 AND s.lastUpdatedTime <= :date2 AND s.services=0"
			).setParameter("date1", this.startDate, TemporalType.TIMESTAMP)
			.setParameter("date2", this.endDate, TemporalType.TIMESTAMP)
			.getResultList();
		}
	}

	/**
	 * Picks items whose synchedOnline flag is null or false. The explicit IS NULL test is needed
	 * because a null flag fails the equality comparison.
	 */
	public static class UpdatedSynched
			extends AbstractReadListOperation<ShopItemView> {

		@Override
		public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
			// setMaxResults caps each call at 200 rows. The query has no ORDER BY, so which rows
			// fill the cap is left to the database.
			return this.getQuery(
					em,
					"SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) " +
							"FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z " +
							"WHERE (s.synchedOnline IS NULL OR s.synchedOnline = :state) "
			).setParameter("state", Boolean.FALSE).setFirstResult(0).setMaxResults(200).getResultList();

		}
	}
	
}

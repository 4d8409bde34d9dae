/*
 * Builds JPQL constructor-expression queries that turn the transfer packs of incoming delegate
 * messages into ShopItemView rows. The outer operation reads the packs of one message by its id.
 * The nested operations read the packs of every message on one shop connection. Some sum them per
 * item (GROUP BY s), optionally limited to a sent-date range, and the others return one row per
 * pack, optionally for a single item. Each operation captures its ids when it is constructed and
 * runs a single query through the base class's getQuery in performBusiness. The projections use
 * two argument lists: a short aggregated one ending in cartonSellingPrice, classType, storeCode
 * and sellOnline, and a longer per-pack one ending in pack.id and unitOfMeasure. Each list has to
 * match a ShopItemView constructor, or the query fails.
 */
package com.daldevex.salespoint.inventory.delegation;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.DelegateIncomingMessage;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

public class ListShopItemViewsForInflowDelegateOperation extends
		AbstractReadListOperation<ShopItemView> {
	 /**
	  * Only its id is used, and it is read when performBusiness runs, so it must be non-null by
	  * then.
	  */
	 private DelegateIncomingMessage ops;
	 private static final String TRANSFER_LIST =  "(s.id,s.batchNo,SUM(pack.quantity * pack.unitSellingPrice)" +
				",p.costPrice,SUM(pack.quantity),s.alertVolume" +
				",h.humanType,t.wearType,l.labelName" +
				",c.colorName,z.moreInfo" +
				",s.shelfLocation,pack.barcode,s.itemDescription" +
				",s.lastUpdatedTime,s.supplyDate,s.expireDate" +
				",s.qtyPerCarton,s.comesInCartons,p.cartonSellingPrice,pack.type,s.storeCode,s.sellOnline) ";
	 public ListShopItemViewsForInflowDelegateOperation(DelegateIncomingMessage ops){
		 this.ops =ops;
	 }
	 @Override
	 public List<ShopItemView> performBusiness(EntityManager em)
	 	throws Exception {
		 
		 // The inner joins run from the message through its packs to the item and its price, human
		 // type, item type, label, color and size, so a pack whose item lacks any of these
		 // produces no row. There is no grouping, so each pack gives one row, carrying the item's
		 // priceSum with that pack's own unit selling price and quantity.
		 return getQuery(em,"SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s.id,s.batchNo,p.priceSum" +
		 		",pack.unitSellingPrice,pack.quantity,s.alertVolume" +
		 		",h.humanType,t.wearType,l.labelName" +
		 		",c.colorName,z.moreInfo" +
		 		",s.shelfLocation,s.barCode,s.itemDescription" +
		 		",s.lastUpdatedTime,s.supplyDate,s.expireDate" +
		 		",s.qtyPerCarton,s.comesInCartons,pack.id,s.classType,s.storeCode,s.sellOnline,s.unitOfMeasure,s.parentBatchNo)" +
		 		" FROM DelegateIncomingMessage i JOIN i.transferItems pack JOIN pack.item s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN " +
		 		 "s.itemLabel l JOIN " +
		 		"s.itemColor c JOIN s.itemSize z" +
				" WHERE i.id=:iid")
				.setParameter("iid", ops.getId())
				.getResultList();
	 }
	 /**
	  * Aggregates, per item, the packs of every message on one connection rather than of a single
	  * message.
	  */
	 public static class ListShopItemViewsForDestinationStoreOperation extends
		AbstractReadListOperation<ShopItemView> {
	 		private Long opsid;
 			/**
 			 * The id is read here, so a null connection fails at construction rather than at query
 			 * time.
 			 */
 			public ListShopItemViewsForDestinationStoreOperation(ShopConnection ops){
 				this.opsid =ops.getId();
	 		}
 			public ListShopItemViewsForDestinationStoreOperation(Long ops){
 				this.opsid =ops;
	 		}
 			@Override
 			public List<ShopItemView> performBusiness(EntityManager em)
				throws Exception {
 				
				// GROUP BY s merges the packs of the same item across all messages on the
				// connection. For example, packs of 3 at 10 and 2 at 12 give a third argument of
				// 54 (the summed value) and a fifth of 5 (the summed quantity).
				return getQuery(em,"SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s.id,s.batchNo,SUM(pack.quantity * pack.unitSellingPrice)" +
						",p.costPrice,SUM(pack.quantity),s.alertVolume" +
						",h.humanType,t.wearType,l.labelName" +
						",c.colorName,z.moreInfo" +
						",s.shelfLocation,s.barCode,s.itemDescription" +
						",s.lastUpdatedTime,s.supplyDate,s.expireDate" +
						",s.qtyPerCarton,s.comesInCartons,p.cartonSellingPrice,s.classType,s.storeCode,s.sellOnline)" +
				 		" FROM DelegateIncomingMessage i JOIN i.connection ccc JOIN i.transferItems pack JOIN pack.item s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN " +
				 		 "s.itemLabel l JOIN " +
				 		"s.itemColor c JOIN s.itemSize z" +
						" WHERE ccc.id=:iid" +
						" GROUP BY s")
						.setParameter("iid", opsid)
						.getResultList();
 			}
 			
	 }
	 
	 /**
	  * Same aggregation as the connection-wide query, but only over messages whose sentDate falls
	  * inside an optional range.
	  */
	 public static class ListShopItemViewsForDestinationStoreByDateOperation extends
		AbstractReadListOperation<ShopItemView> {
	 		private Long opsid;
	 		private java.util.Date startdate;
 			private java.util.Date endDate;
	 			
	 			public ListShopItemViewsForDestinationStoreByDateOperation(ShopConnection ops,Date start,Date end){
	 				this.opsid =ops.getId();
	 				this.startdate =start;
 					this.endDate = end;
		 		}
	 			/**
	 			 * Leaves both dates null, which removes the date filter entirely.
	 			 */
	 			public ListShopItemViewsForDestinationStoreByDateOperation(Long ops){
	 				this.opsid =ops;
		 		}
	 			@Override
	 			public List<ShopItemView> performBusiness(EntityManager em)
				throws Exception {
	 				
					// Each bound is skipped when its parameter is null because the IS NULL test is
					// then true. With a start date and no end date, every message sent at or after
					// the start is counted. Both bounds are inclusive.
					return getQuery(em,"SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s.id,s.batchNo,SUM(pack.quantity * pack.unitSellingPrice)" +
							",p.costPrice,SUM(pack.quantity),s.alertVolume" +
							",h.humanType,t.wearType,l.labelName" +
							",c.colorName,z.moreInfo" +
							",s.shelfLocation,s.barCode,s.itemDescription" +
							",s.lastUpdatedTime,s.supplyDate,s.expireDate" +
							",s.qtyPerCarton,s.comesInCartons,p.cartonSellingPrice,s.classType,s.storeCode,s.sellOnline)" +
					 		" FROM DelegateIncomingMessage i JOIN i.connection ccc JOIN i.transferItems pack JOIN pack.item s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN " +
					 		 "s.itemLabel l JOIN " +
					 		"s.itemColor c JOIN s.itemSize z" +
							" WHERE ccc.id=:iid AND (:date1 IS NULL OR i.sentDate  >= :date1) AND (:date2 IS NULL OR i.sentDate <= :date2)" +
							" GROUP BY s")
							.setParameter("date1", startdate,TemporalType.TIMESTAMP)
					 		.setParameter("date2", endDate,TemporalType.TIMESTAMP)
							.setParameter("iid", opsid)
							.getResultList();
	 			}
	 			
		 }
	 /**
	  * One row per pack across all messages on the connection, with no summing.
	  */
	 public static class ListShopItemViewsForDestinationStoreNonGroupOperation extends
		AbstractReadListOperation<ShopItemView> {
	 		private Long opsid;
	 			public ListShopItemViewsForDestinationStoreNonGroupOperation(ShopConnection ops){
	 				this.opsid =ops.getId();
		 		}
	 			public ListShopItemViewsForDestinationStoreNonGroupOperation(Long ops){
	 				this.opsid =ops;
		 		}
	 			@Override
	 			public List<ShopItemView> performBusiness(EntityManager em)
				throws Exception {
	 				
					return getQuery(em,"SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s.id,s.batchNo,p.priceSum" +
							",pack.unitSellingPrice,pack.quantity,s.alertVolume" +
							",h.humanType,t.wearType,l.labelName" +
							",c.colorName,z.moreInfo" +
							",s.shelfLocation,s.barCode,s.itemDescription" +
							",s.lastUpdatedTime,s.supplyDate,s.expireDate" +
							",s.qtyPerCarton,s.comesInCartons,pack.id,s.classType,s.storeCode,s.sellOnline,s.unitOfMeasure,s.parentBatchNo)" +
					 		" FROM DelegateIncomingMessage i JOIN i.connection ccc JOIN i.transferItems pack JOIN pack.item s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN " +
					 		 "s.itemLabel l JOIN " +
					 		"s.itemColor c JOIN s.itemSize z" +
							" WHERE ccc.id=:iid")
							.setParameter("iid", opsid)
							.getResultList();
	 			}
		 }
	 /**
	  * Per-pack rows for the connection, restricted to one item whose id comes from the given
	  * view.
	  */
	 public static class ListShopItemViewsForDestinationStoreNonGroupForItemOperation extends
		AbstractReadListOperation<ShopItemView> {
	 		private Long opsid;
	 		private ShopItemView itemId;
	 			public ListShopItemViewsForDestinationStoreNonGroupForItemOperation(ShopItemView itemId,ShopConnection ops){
	 				this.opsid =ops.getId();
	 				this.itemId =itemId;
		 		}
	 			public ListShopItemViewsForDestinationStoreNonGroupForItemOperation(ShopItemView itemId,Long ops){
	 				this.opsid =ops;
	 				this.itemId =itemId;
		 		}
	 			@Override
	 			public List<ShopItemView> performBusiness(EntityManager em)
				throws Exception {
	 				
					// Here the pack's batchUniqueTag fills both the batch-number slot and the
					// final slot, unitPurchasedPrice replaces the selling price, and newStockTime
					// fills all three date slots. The s.id filter uses itemId.getItemId(), so the
					// view must be non-null.
					return getQuery(em,"SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s.id,pack.batchUniqueTag,p.priceSum" +
							",pack.unitPurchasedPrice,pack.quantity,s.alertVolume" +
							",h.humanType,t.wearType,l.labelName" +
							",c.colorName,z.moreInfo" +
							",s.shelfLocation,s.barCode,s.itemDescription" +
							",pack.newStockTime,pack.newStockTime,pack.newStockTime" +
							",s.qtyPerCarton,s.comesInCartons,pack.id,s.classType,s.storeCode,s.sellOnline,s.unitOfMeasure,pack.batchUniqueTag)" +
					 		" FROM DelegateIncomingMessage i JOIN i.connection ccc JOIN i.transferItems pack JOIN pack.item s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN " +
					 		 "s.itemLabel l JOIN " +
					 		"s.itemColor c JOIN s.itemSize z" +
							" WHERE ccc.id=:iid AND s.id=:sid")
							.setParameter("iid", opsid)
							.setParameter("sid", itemId.getItemId())
							.getResultList();
	 			}
		 }

}

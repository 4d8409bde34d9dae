/*
 * Groups read operations that start from a SalesPack id or a Sales record and return related shop
 * item data. They return the item entity, its description, id or VAT cost price, or a ShopItemView
 * in two shapes. Others list the views for a sale's cart items or find the SalesPack holding one
 * item in a sale. Each operation receives its key in the constructor, and performBusiness runs one
 * JPQL query on the given EntityManager. Single-result operations without a try block let the
 * persistence exception escape when no row or several rows match.
 */
package com.daldevex.salespoint.operations.store;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

import javax.persistence.EntityManager;

public class LoadShopItemForSalesPackOperation extends AbstractReadDataOperation<ShopItem>{
	private Long packId;

	public LoadShopItemForSalesPackOperation(Long packId){
		this.packId = packId;
	}
	@Override
	public ShopItem performBusiness(EntityManager em) throws Exception {
		return (ShopItem)getQuery(em, "SELECT s FROM SalesPack p JOIN p.item s WHERE p.id=:id")
		.setParameter("id", packId)
		.getSingleResult();
	}
	
	
	/**
	 * Projects only the description column, so the result is a String rather than a loaded entity.
	 */
	public static final class LoadShopItemDescriptionStrForSalesPackOperation extends AbstractReadDataOperation<String>{
		private Long packId;

		public LoadShopItemDescriptionStrForSalesPackOperation(Long packId){
			this.packId = packId;
		}
		@Override
		public String performBusiness(EntityManager em) throws Exception {
			return (String)getQuery(em, "SELECT s.itemDescription FROM SalesPack p JOIN p.item s WHERE p.id=:id")
			.setParameter("id", packId)
			.getSingleResult();
		}
		
	} //public static final class LoadShopItemDescriptionStrForSalesPackOperation extends AbstractReadDataOperation<String>
	
	
	public static class LoadShopItemViewForSalesPackOperation extends AbstractReadDataOperation<ShopItemView>{
		private Long packId;

		public LoadShopItemViewForSalesPackOperation(Long packId){
			this.packId = packId;
		}
		@Override
		public ShopItemView performBusiness(EntityManager em) throws Exception {
			// Any failure in the query is caught and turned into a null result, including no
			// matching pack or an item missing one of the inner-joined associations.
			try {
				return (ShopItemView)getQuery(em, 
						"SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) " +
						"FROM SalesPack pack " +
						"JOIN pack.item s " +
						"JOIN s.price p " +
						"JOIN s.humanType h " +
						"JOIN s.itemType t " +
						"JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z " +
						"WHERE pack.id=:id")
				.setParameter("id", packId)
				.getSingleResult();
			} catch(Exception e){ return null;}
		}
	}  //public static class LoadShopItemViewForSalesPackOperation
	
	/**
	 * Returns the costPriceVAT of the item's price, and like the view operation above yields null
	 * rather than throwing when the query fails.
	 */
	public static class LoadShopItemCostVatForSalesPackOperation extends AbstractReadDataOperation<Float>{
		private Long packId;

		public LoadShopItemCostVatForSalesPackOperation(Long packId){
			this.packId = packId;
		}
		@Override
		public Float performBusiness(EntityManager em) throws Exception {
			try {
				return (Float)getQuery(em, 
						"SELECT p.costPriceVAT " +
						"FROM SalesPack pack " +
						"JOIN pack.item s " +
						"JOIN s.price p " +
						"WHERE pack.id=:id")
				.setParameter("id", packId)
				.getSingleResult();
			} catch(Exception e){ return null;}
		}
	}  //public static class LoadShopItemCostVatForSalesPackOperation
	
	public static class LoadShopItemViewForSalesPackValuesOperation extends AbstractReadDataOperation<ShopItemView>{
		private Long packId;

		public LoadShopItemViewForSalesPackValuesOperation(Long packId){
			this.packId = packId;
		}
		@Override
		public ShopItemView performBusiness(EntityManager em) throws Exception {
			try {
			// Uses the ShopItemView constructor that takes scalar columns, with quantity, batch
			// code and prices read from the pack rather than the item. The price join stays
			// although no price column is selected, so an item without a price still produces no
			// row.
			return (ShopItemView)getQuery(em,
					"SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s.id,pack.batchCode,pack.unitShelfPrice,pack.unitCostPrice,pack.quantity,s.alertVolume,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo," +
					"s.shelfLocation,s.barCode,s.itemDescription,s.lastUpdatedTime,s.supplyDate,s.expireDate,s.qtyPerCarton,s.comesInCartons,pack.id,s.classType," +
					"s.storeCode,s.sellOnline,s.unitOfMeasure,s.parentBatchNo) " +
					"FROM SalesPack pack " +
					"JOIN pack.item s " +
					"JOIN s.price p " +
					"JOIN s.humanType h " +
					"JOIN s.itemType t " +
					"JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z " +
					"WHERE pack.id=:id")
			.setParameter("id", packId)
			.getSingleResult();
			} catch(Exception e){ return null;}
		}
	} //public static class LoadShopItemViewForSalesPackValuesOperation extends AbstractReadDataOperation<ShopItemView>
	
	/**
	 * Lists one view per cart item of the given sale, using only the Sales object's id; a sale
	 * with no matching cart items gives an empty list.
	 */
	public static class LoadShopItemViewForSalesValuesOperation extends AbstractReadListOperation<ShopItemView>{
		private Sales sales;

		public LoadShopItemViewForSalesValuesOperation(Sales sales){
			this.sales = sales;
		}
		@Override
		public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
			return getQuery(em,
			"SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s.id,pack.batchCode,pack.unitShelfPrice,pack.unitCostPrice,pack.quantity,s.alertVolume,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo," +
			"s.shelfLocation,s.barCode,s.itemDescription,s.lastUpdatedTime,s.supplyDate,s.expireDate,s.qtyPerCarton,s.comesInCartons,pack.id,s.classType," +
			"s.storeCode,s.sellOnline,s.unitOfMeasure,s.parentBatchNo) " +
			"FROM Sales sal JOIN sal.cartItems pack " +
			"JOIN pack.item s " +
			"JOIN s.price p " +
			"JOIN s.humanType h " +
			"JOIN s.itemType t " +
			"JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z " +
			"WHERE sal.id=:id")
	        .setParameter("id", sales.getId())
	        .getResultList();
		}
	} //public static class LoadShopItemViewForSalesValuesOperation extends AbstractReadListOperation<ShopItemView>
	

	/**
	 * Finds the cart line of a sale that holds the item named by the view's item id. If the same
	 * item sits on two cart lines of that sale, getSingleResult throws.
	 */
	public static class LoadSalesPackForShopItemAndSalesOperation extends AbstractReadDataOperation<SalesPack>{
		private Sales sales;
		private ShopItemView view;
		public LoadSalesPackForShopItemAndSalesOperation(Sales sales, ShopItemView view){
			this.sales = sales;
			this.view = view;
		}
		@Override
		public SalesPack performBusiness(EntityManager em) throws Exception {
			return (SalesPack)getQuery(em, 
					"SELECT sp FROM Sales s " +
					"JOIN s.cartItems sp " +
					"JOIN sp.item i " +
					"WHERE i.id=:iid AND s.id=:sid")			
			.setParameter("iid", view.getItemId() )
			.setParameter("sid", sales.getId())
			.getSingleResult();
		}
		
	} // public static class LoadSalesPackForShopItemAndSalesOperation extends AbstractReadDataOperation<SalesPack>
	
	/**
	 * Projects just the item's id, so no ShopItem entity is returned when only the key is needed.
	 */
	public static class LoadShopItemIdForSalesPackOperation extends AbstractReadDataOperation<Long>{
		private Long packId;

		public LoadShopItemIdForSalesPackOperation(Long packId){
			this.packId = packId;
		}
		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			return (Long)getQuery(em, "SELECT s.id FROM SalesPack pack " +
			"JOIN pack.item s WHERE pack.id=:id")
			.setParameter("id", packId)
			.getSingleResult();
		}
		
	}  //public static class LoadShopItemIdForSalesPackOperation
}

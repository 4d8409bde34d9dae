/*
 * Reads the shop item behind one NewStockPack, found by the pack id given at construction. The
 * outer operation returns the ShopItem entity. The nested operation builds a ShopItemView from the
 * item and its joined price, human type, wear type, label, color and size.
 */
package com.daldevex.salespoint.operations.store;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import javax.persistence.EntityManager;

public class LoadShopItemForNewStockPackOperation extends AbstractReadDataOperation<ShopItem>{
	private Long packId;

	public LoadShopItemForNewStockPackOperation(Long packId){
		this.packId = packId;
	}
	@Override
	public ShopItem performBusiness(EntityManager em) throws Exception {
		return (ShopItem)getQuery(em, "SELECT s FROM NewStockPack p JOIN p.item s WHERE p.id=:id")
		.setParameter("id", packId)
		.getSingleResult();
	}
	
	public static class LoadShopItemViewForNewStockOperation extends AbstractReadDataOperation<ShopItemView>{
		private Long packId;

		public LoadShopItemViewForNewStockOperation(Long packId){
			this.packId = packId;
		}
		@Override
		public ShopItemView performBusiness(EntityManager em) throws Exception {
			// Every JOIN is an inner join, so a pack whose item lacks any one of these
			// associations yields no row, and getSingleResult then throws instead of returning
			// null.
			return (ShopItemView)getQuery(em, 
					"SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) " +
					"FROM NewStockPack pack " +
					"JOIN pack.item s " +
					"JOIN s.price p " +
					"JOIN s.humanType h " +
					"JOIN s.itemType t " +
					"JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z " +
					"WHERE pack.id=:id")
			.setParameter("id", packId)
			.getSingleResult();
		}
		
		} //public static class LoadShopItemViewForNewStockOperation ends
}

package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Lists the in-stock items of one size as ShopItemView rows. The joins are inner joins, so an item
 * with no price, human type, item type, label, color or size is left out.
 */
public class ListShopItemViewForSizeOperation extends
		AbstractReadListOperation<ShopItemView> {

	/**
	 * Holds the size id, which is matched against z.id.
	 */
	private Long typeId;
	/**
	 * Constructor. lets pass the ID of the size to which the items belong.
	 * 
	 * @param typeId
	 */
	public ListShopItemViewForSizeOperation(Long typeId) {
		this.typeId = typeId;
	}

	/**
	 * Lists the views of all items of the given size that are still in store.
	 * 
	 * @throws Exception
	 */
	@Override
	public List<ShopItemView> performBusiness(EntityManager em)
			throws Exception {

		// create a query to be executed using our given parameters,
		List<ShopItemView> shopItems = getQuery(
				em, "SELECT NEW " +
						"com.daldevex.salespoint.operations.shopitems.ShopItemView(" +
						"s," +
						"h.humanType," +
						"t.wearType," +
						"l.labelName," +
						"c.colorName," +
						"z.moreInfo," +
						"p) " +
						"FROM ShopItem s JOIN s.price p JOIN s.humanType h " +
						"JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c " +
						"JOIN s.itemSize z WHERE z.id=:id AND s.volumeInStore > 0")
				.setParameter("id", typeId).getResultList();
		
		// Returns an empty list when no item matches.
		return shopItems;
	}

}

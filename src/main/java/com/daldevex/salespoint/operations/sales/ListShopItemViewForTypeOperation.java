package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Lists the items of one item type as ShopItemView rows. Unlike the label and size lists, this one
 * also keeps out-of-stock items whose supportPreOrder is 1.
 */
public class ListShopItemViewForTypeOperation extends
		AbstractReadListOperation<ShopItemView> {

	/**
	 * Holds the item type id, which is matched against t.id.
	 */
	private Long typeId;
	/**
	 * Constructor. lets pass the ID of the item type to which the items belong.
	 * 
	 * @param typeId
	 */
	public ListShopItemViewForTypeOperation(Long typeId) {
		this.typeId = typeId;
	}

	/**
	 * Lists the views of all items of the given type that are still in store
	 * or can be pre-ordered.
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
						"JOIN s.itemSize z WHERE t.id=:id AND (s.volumeInStore > 0 OR s.supportPreOrder=1)")
				.setParameter("id", typeId).getResultList();
		
		// The joins are inner joins, so items missing any joined value are not returned.
		return shopItems;
	}

}

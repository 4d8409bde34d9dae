/*
 * Finds shop items similar to a given ShopItemView. How strict the match is depends on the stored
 * setting "inventory.similaritems.index", which is read again on every performBusiness call.
 * Levels 1 to 4 each run a JPQL query that adds one more equality filter to the one before. Any
 * other value hands the item to ListAllRelatedItemsToItemOperation.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.settings.SettingsOperations;

import java.util.List;

import javax.persistence.EntityManager;

public class ListShopItemsInSimilarCategoryOperation extends AbstractReadListOperation<ShopItemView>{

	/**
	 * This is the reference item whose names become the query parameters. It is not checked, so a
	 * null item makes any of the four query branches throw a NullPointerException.
	 */
	private ShopItemView item;
	/**
	 * Holds the setting just loaded. It is overwritten at the start of every call, so nothing
	 * carries over between calls.
	 */
	private int similarityIndexPoint;
	
	public ListShopItemsInSimilarCategoryOperation(ShopItemView item) {
		this.item=item;
	}

	@Override
	public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
		@SuppressWarnings("deprecation")
		SettingsOperations.LoadSettingsByKeyOperation loadKey = new SettingsOperations.LoadSettingsByKeyOperation("inventory.similaritems.index");
		similarityIndexPoint=loadKey.performBusiness(em).getSettingsAsInteger(0);

		// Level 1 matches on human type only. All joins are inner, so items without a price, type,
		// label, color or size never come back, and the reference item itself is not excluded.
		if(similarityIndexPoint==1){
			return getQuery(em, "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE h.humanType=:a1")
					.setParameter("a1", item.getHumanName()).getResultList();
		}else if(similarityIndexPoint==2){
			// Level 2 also requires the same wear type.
			return getQuery(em, "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE h.humanType=:a1 AND t.wearType=:a2")
	    .setParameter("a1", item.getHumanName()).setParameter("a2", item.getTypeName()).getResultList();
		}else if(similarityIndexPoint==3){
			// Level 3 also requires the same label name.
			return getQuery(em, "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE h.humanType=:a1 AND t.wearType=:a2 AND l.labelName=:a3")
	    .setParameter("a1", item.getHumanName()).setParameter("a2", item.getTypeName()).setParameter("a3", item.getLabelName()).getResultList();
		}else if(similarityIndexPoint==4){
			// Level 4 also requires the same color, which makes it the narrowest match. Values
			// outside 1 to 4, for example 0 or 5, skip all four branches and fall back to the
			// related-items operation.
			return getQuery(em, "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE h.humanType=:a1 AND t.wearType=:a2 AND l.labelName=:a3 AND c.colorName=:a4")
	    .setParameter("a1", item.getHumanName()).setParameter("a2", item.getTypeName()).setParameter("a3", item.getLabelName()).
	    setParameter("a4", item.getColorName()).getResultList();
		}else{
			// todo look for other similar items like same type, same color etc
			return new ListAllRelatedItemsToItemOperation(item).performBusiness(em);
		}
	}

}

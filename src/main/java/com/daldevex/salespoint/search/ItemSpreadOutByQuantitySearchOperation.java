package com.daldevex.salespoint.search;

import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * In this case the API has the same rules as
 * ItemsCompoundDescriptionQueryIntelligence but instead of returning a collection of
 * ShopItems what you will get back is a single ShopItem for each unit of the type 
 * present in the store.
 * 
 */
public class ItemSpreadOutByQuantitySearchOperation extends ItemsCompoundDescriptionQueryIntelligence {

	public ItemSpreadOutByQuantitySearchOperation() {
		// Uses an empty query text.
		this("");

	}

	public ItemSpreadOutByQuantitySearchOperation(String query) {
		super(query);

	}

	@Override
	public List<ShopItemView> performBusiness(EntityManager em)
			throws Exception {
		List<ShopItemView> items =super.getQuery(em, buildQuery()).getResultList() ;
		List<ShopItemView> nViews = new ArrayList<ShopItemView>();
		for (ShopItemView shopItemView : items) {
			double q = shopItemView.getVolume();
			// Adds one clone per whole unit of volume, compared as a double. A volume of 3.0 gives
			// 3 clones, 2.5 gives 2, and zero or less gives none. The original view itself is
			// never added.
			for (int v = 1; v <= q ; v++) {
				nViews.add(shopItemView.createClone());
			}
		}
		return nViews;
	}

}

/*
 * Rebuilds the barcode of every ShopItem from its tag code. It removes the letters H, T, C, L and
 * S, prefixes what remains with "01" and appends it to the description. The changes are made on
 * managed entities with no explicit merge or flush.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.ShopItem;

import java.util.List;

import javax.persistence.EntityManager;

public class UpdateItemsCodeOperation extends AbstractWriteDataOperation {

	@Override
	public void performBusiness(EntityManager em) throws Exception {
		List<ShopItem> items = em.createQuery("SELECT i FROM ShopItem i").getResultList();
		for (ShopItem shopItem : items) {
			ShopItem mi = em.find(ShopItem.class, shopItem.getId());
			// Strip the tag letters and build the barcode from what remains
			String tagcode = mi.getItemTagCode();
			// For a tag code of "H2T5C1" the remainder is "251", giving the barcode "01251" and a
			// description ending in " 251". A null tag code fails here, and every run appends the
			// remainder to the description again.
			tagcode = tagcode.replaceAll("H", "");
			tagcode = tagcode.replaceAll("T", "");
			tagcode = tagcode.replaceAll("C", "");
			tagcode = tagcode.replaceAll("L", "");
			tagcode = tagcode.replaceAll("S", "");
			mi.setBarCode("01" + tagcode);
			mi.setItemDescription(mi.getItemDescription() + " " + tagcode);
		}
	}
}

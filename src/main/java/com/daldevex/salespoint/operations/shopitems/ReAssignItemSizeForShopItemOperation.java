/*
 * Reassigns a shop item to a new size under an existing human type, item type, label and color,
 * all four loaded by id. The new size is persisted and appended to the loaded color's existing
 * sizes. The nested class handles the case where all five categories already exist: it loads each
 * by id and only repoints the item. In both classes the description is then rebuilt through the
 * inherited createItemDescription.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.entities.ShopItem;

import javax.persistence.EntityManager;

public class ReAssignItemSizeForShopItemOperation extends
		ReAssignHumanTypeForShopItemOperation {

	public ReAssignItemSizeForShopItemOperation(HumanType human,
			ItemType type, ItemLabel label, ItemColor color, ItemSize size,
			Long itemId) {
		super(human, type, label, color, size, itemId);
	}

	@Override
	public void performBusiness(EntityManager em) throws Exception {
		HumanType mhuman = em.find(HumanType.class, human.getId());
		ItemType mtype =  em.find(ItemType.class, type.getId());
		ItemLabel mlabel = em.find(ItemLabel.class, label.getId());
		ItemColor mcolor = em.find(ItemColor.class, color.getId());
		
		
		// Only the size is new here, and it joins the color's current sizes instead of replacing
		// them.
		em.persist(size);
		size.setItemColor(mcolor);
		mcolor.getSizes().add(size);
		
		ShopItem mitem =  em.find(ShopItem.class, this.itemId);
		
		mitem.setHumanType(mhuman);
		mitem.setItemType(mtype);
		mitem.setItemLabel(mlabel);
		mitem.setItemColor(mcolor);
		mitem.setItemSize(size);
		
		// barCode is not refreshed from the item here, so with reCreateBarcode on, the value from
		// setBarCode is written, and that value may be null.
		mitem.setItemDescription(createItemDescription(mitem,  human, type, label, color, size));
		
	}
	
	/**
	 * Points the item at five existing category entities, each loaded by id. Nothing is persisted
	 * or relinked; only the item's references and description change.
	 */
	public static final class ReAssignForShopItemOperation extends ReAssignHumanTypeForShopItemOperation{

		public ReAssignForShopItemOperation(HumanType human, ItemType type,
				ItemLabel label, ItemColor color, ItemSize size, Long itemId) {
			super(human, type, label, color, size, itemId);
		}
		
		@Override
		public void performBusiness(EntityManager em) throws Exception {
			
			HumanType mhuman = em.find(HumanType.class, human.getId());
			ItemType mtype = em.find(ItemType.class, type.getId());
			ItemLabel mlabel = em.find(ItemLabel.class, label.getId());
			ItemColor mcolor = em.find(ItemColor.class, color.getId());
			ItemSize msizes = em.find(ItemSize.class, size.getId());
			
			ShopItem mitem =  em.find(ShopItem.class, this.itemId);
		
			mitem.setHumanType(mhuman);
			mitem.setItemType(mtype);
			mitem.setItemLabel(mlabel);
			mitem.setItemColor(mcolor);
			mitem.setItemSize(msizes);
			
			mitem.setItemDescription(createItemDescription(mitem,  human, type, label, color, size));
		}

	}
}

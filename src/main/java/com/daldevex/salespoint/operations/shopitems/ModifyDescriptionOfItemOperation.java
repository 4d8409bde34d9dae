/*
 * Rebuilds a shop item's description from its five tags. buildTags loads the item's human type,
 * item type, label, color and size into fields, and then runs an inner write operation. That
 * operation finds the ShopItem and sets its description from those fields. Because the inner class
 * reads the outer fields, they must be loaded before it runs.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.entities.ShopItem;

import javax.persistence.EntityManager;

public class ModifyDescriptionOfItemOperation {

	/**
	 * This is the id of the ShopItem whose description is rebuilt.
	 */
	private Long item;
	private HumanType human;
	private ItemType type;
	private ItemLabel label;
	private ItemColor color;
	private ItemSize size;

	public ModifyDescriptionOfItemOperation(Long item) {
		this.item = item;
	}

	public void buildTags()
	{
		human = new LoadHumanTypeForShopItemOperation(item).operate();
		type = new LoadItemTypeForShopItemOperation(item).operate();
		label = new LoadItemLabelForShopItemOperation(item).operate();
		color = new LoadItemColorForShopItemOperation(item).operate();
		size = new LoadItemSizeForShopItemOperation(item).operate();
		
		// This runs after all five loads, since the inner operation reads the fields they fill.
		new ModifyItemDescriptionOperation().operate();
	}
	/**
	 * Builds the text from the five tags. For example, color "Red", wear type "Shirt", size info
	 * "XL", human type "Men" and label "Brand" give "Red Shirt Size XL For Men Made by Brand". A
	 * null tag throws.
	 */
	public String createItemDescription(HumanType human, ItemType type, ItemLabel label, ItemColor color,
			ItemSize size) {
		return color.getColorName() + " " + type.getWearType() + " Size " + size.getMoreInfo() + " For "
				+ human.getHumanType() + " Made by " + label.getLabelName();
	}

	/**
	 * As a non-static inner class, this reads the item id and tags of the enclosing instance.
	 */
	private class ModifyItemDescriptionOperation extends AbstractWriteDataOperation {
		@Override
		public void performBusiness(EntityManager em) throws Exception {
			ShopItem mitem = em.find(ShopItem.class, item);
			mitem.setItemDescription(
					createItemDescription(human, type, label, color, size));
		}

	}
}

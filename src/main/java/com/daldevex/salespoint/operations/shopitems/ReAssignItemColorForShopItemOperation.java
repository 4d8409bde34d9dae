/*
 * Reassigns a shop item to a new color and size under an existing human type, item type and label.
 * Those three are loaded by id. The new color is persisted and appended to the label's existing
 * colors, and the new size becomes the color's only size. The item's current barcode is copied
 * into barCode first, so that with reCreateBarcode on, createItemDescription writes the same value
 * back; a null barcode becomes the empty string.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.entities.ShopItem;

import java.util.ArrayList;

import javax.persistence.EntityManager;

public class ReAssignItemColorForShopItemOperation extends
		ReAssignHumanTypeForShopItemOperation {

	public ReAssignItemColorForShopItemOperation(HumanType human,
			ItemType type, ItemLabel label, ItemColor color, ItemSize size,
			Long itemId) {
		super(human, type, label, color, size, itemId);
	}

	@Override
	public void performBusiness(EntityManager em) throws Exception {
		HumanType mhuman =  em.find(HumanType.class, human.getId());
		ItemType mtype =  em.find(ItemType.class, type.getId());
		ItemLabel mlabel =  em.find(ItemLabel.class, label.getId());
		
		em.persist(color);
		color.setItemLabel(mlabel);
		mlabel.getColors().add(color);
		
		em.persist(size);
		size.setItemColor(color);
		color.setSizes(new ArrayList<ItemSize>());
		color.getSizes().add(size);
		
		ShopItem mitem =  em.find(ShopItem.class, this.itemId);
		
		mitem.setHumanType(mhuman);
		mitem.setItemType(mtype);
		mitem.setItemLabel(mlabel);
		mitem.setItemColor(color);
		mitem.setItemSize(size);
		
		barCode = mitem.getBarCode();
		if(barCode==null) barCode = "";
		
		
		// The description is built from the objects passed to the constructor, not the loaded
		// ones, so their names as passed decide the text.
		mitem.setItemDescription(createItemDescription(mitem, human, type, label, color, size));
	}

}

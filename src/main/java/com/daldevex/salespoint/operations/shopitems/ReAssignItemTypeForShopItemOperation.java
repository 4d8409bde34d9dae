/*
 * Reassigns a shop item to a new item type, label, color and size under an existing human type,
 * which is loaded by id. The new type is added to the human type's current list. Each lower level
 * gets a new single-element list holding its new child, and both directions of every link are set.
 * The item's barcode, with null turned into the empty string, is placed in barCode before the
 * description is rebuilt.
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

public class ReAssignItemTypeForShopItemOperation extends
		ReAssignHumanTypeForShopItemOperation {

	public ReAssignItemTypeForShopItemOperation(HumanType human,
			ItemType type, ItemLabel label, ItemColor color, ItemSize size,
			Long itemId) {
		super(human, type, label, color, size, itemId);
	}

	@Override
	public void performBusiness(EntityManager em) throws Exception {
		HumanType mhuman =  em.find(HumanType.class, human.getId());
		
		em.persist(type);
		// The type is appended to the loaded human type's existing list, so the human type keeps
		// its other item types.
		mhuman.getItemtypes().add(type);
		type.joinHumanType(mhuman);
		
		em.persist(label);
		label.joinItemType(type);
		type.setLabels(new ArrayList<ItemLabel>());
		type.getLabels().add(label);
		
		em.persist(color);
		color.setItemLabel(label);
		label.setColors(new ArrayList<ItemColor>());
		label.getColors().add(color);
		
		em.persist(size);
		size.setItemColor(color);
		color.setSizes(new ArrayList<ItemSize>());
		color.getSizes().add(size);
		
		ShopItem mitem =  em.find(ShopItem.class, this.itemId);
		
		mitem.setHumanType(mhuman);
		mitem.setItemType(type);
		mitem.setItemLabel(label);
		mitem.setItemColor(color);
		mitem.setItemSize(size);
		
		barCode = mitem.getBarCode();
		if(barCode==null) barCode = "";
		
		mitem.setItemDescription(createItemDescription(mitem, human, type, label, color, size));
		
	}

}

/*
 * Reassigns a shop item to a new label, color and size under an existing human type and item type,
 * which are loaded by id. The new label is appended to the type's current labels. The new color
 * and size each start fresh single-element lists below it. As in the color variant, the item's own
 * barcode, with null turned into the empty string, is placed in barCode before the description
 * step.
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

public class ReAssignItemLabelForShopItemOperation extends
		ReAssignHumanTypeForShopItemOperation {

	public ReAssignItemLabelForShopItemOperation(HumanType human,
			ItemType type, ItemLabel label, ItemColor color, ItemSize size,
			Long itemId) {
		super(human, type, label, color, size, itemId);
	}

	@Override
	public void performBusiness(EntityManager em) throws Exception {
		HumanType mhuman =  em.find(HumanType.class, human.getId());
		ItemType mtype =  em.find(ItemType.class, type.getId());
		
		em.persist(label);
		label.joinItemType(mtype);
		// The label is added to the loaded type's existing list rather than replacing it, so the
		// type keeps its other labels.
		mtype.getLabels().add(label);
		
		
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
		mitem.setItemType(mtype);
		mitem.setItemLabel(label);
		mitem.setItemColor(color);
		mitem.setItemSize(size);
		
		barCode = mitem.getBarCode();
		if(barCode==null) barCode = "";
		
		
		// Names for the description come from the constructor arguments, not from the entities
		// loaded by id.
		mitem.setItemDescription(createItemDescription(mitem, human, type, label, color, size));
		
	}

}

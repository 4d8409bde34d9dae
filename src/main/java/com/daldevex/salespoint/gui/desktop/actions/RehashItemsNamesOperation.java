/*
 * Rebuilds the description text of every ShopItem. For each item id it finds the item and loads
 * its human type, item type, label, color and size with per-item load operations on the same
 * EntityManager. It passes these with the barcode to
 * RebuildDateDescriptionAction.createItemDescription and stores the result. The class is a write
 * operation in its own right, not a UI action.
 */
package com.daldevex.salespoint.gui.desktop.actions;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.operations.shopitems.LoadHumanTypeForShopItemOperation;
import com.daldevex.salespoint.operations.shopitems.LoadItemColorForShopItemOperation;
import com.daldevex.salespoint.operations.shopitems.LoadItemLabelForShopItemOperation;
import com.daldevex.salespoint.operations.shopitems.LoadItemSizeForShopItemOperation;
import com.daldevex.salespoint.operations.shopitems.LoadItemTypeForShopItemOperation;

import java.util.Calendar;
import java.util.List;

import javax.persistence.EntityManager;

public class RehashItemsNamesOperation extends AbstractWriteDataOperation {
	
	public RehashItemsNamesOperation() {
	}
	
	@Override
	public void performBusiness(EntityManager em) throws Exception {
		List<Long> items=em.createQuery("SELECT i.id FROM ShopItem i").getResultList();
		
		Calendar c= Calendar.getInstance();
		c.set(Calendar.YEAR, 2008);
		c.set(Calendar.MONTH, 8);
		c.set(Calendar.DAY_OF_MONTH, 1);
		
		for(Long shopItem:items){
			ShopItem mi = em.find(ShopItem.class, shopItem);
			
			// Each load calls performBusiness directly, so all five lookups for every item run
			// inside this one operation rather than as separate operations.
			HumanType human= new LoadHumanTypeForShopItemOperation(mi).performBusiness(em);
			ItemType type=new LoadItemTypeForShopItemOperation(mi).performBusiness(em);
			ItemLabel label=new LoadItemLabelForShopItemOperation(mi).performBusiness(em);
			ItemColor color=new LoadItemColorForShopItemOperation(mi).performBusiness(em);
			ItemSize size= new LoadItemSizeForShopItemOperation(mi).performBusiness(em);
			
			String barCode=mi.getBarCode();
			
			// The text format is decided entirely by this static helper, so changes to the format
			// belong there.
			String description= RebuildDateDescriptionAction.createItemDescription(human, type, label, color, size, barCode);
			
			mi.setItemDescription(description);
			
		}
	}
}

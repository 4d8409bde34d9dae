/*
 * Rebuilds the stored description of an existing shop item from the given category objects without
 * reassigning the item's categories. The superclass is constructed with 0.0, null and the store
 * id. performBusiness reloads the item and copies its internal barcode, manufacturer barcode and
 * batch number into the inherited setters. It then stores the result of the superclass's
 * five-argument createItemDescription.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.entities.ShopItem;

import javax.persistence.EntityManager;

public class RepairShopItemDescriptionOperation extends CreateShopItemFromHumanTypeOperation {

	private ShopItem item;
	
	public RepairShopItemDescriptionOperation(ShopItem item, HumanType human, ItemType type, ItemLabel label, 
			ItemColor color, ItemSize size, String storeId) {
		super(human, type, label, color, size, 0.0, null, storeId);
		this.item = item;
	}

	@Override
	public void performBusiness(EntityManager em) throws Exception {
		
		// The item is reloaded by id, so the copied barcode and batch values come from the stored
		// row, and the new description is written to a managed instance.
		ShopItem mitem = em.find(ShopItem.class, item.getId());
		setInternalTrackingBarcode(mitem.getInternalBarcode());
		setManuBarcode(mitem.getManuBarCode());
		setBatchCode(mitem.getBatchNo());
		mitem.setItemDescription(createItemDescription(human, type, label, color, size));
	}

}

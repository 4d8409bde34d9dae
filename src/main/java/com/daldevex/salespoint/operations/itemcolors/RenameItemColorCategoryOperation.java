/*
 * Renames a color, then rebuilds the description of every shop item using it through
 * DetailsUpdater from the shop item operations.
 */
package com.daldevex.salespoint.operations.itemcolors;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.operations.shopitems.MoveItemsFromHumanTypeToAnotherOperation;

import java.util.List;

import javax.persistence.EntityManager;

public class RenameItemColorCategoryOperation extends AbstractWriteDataOperation{

	private final ItemColor itemColor;
	private final String newTagName;
	
	public RenameItemColorCategoryOperation(ItemColor itemColor, String newTagName) {
		this.itemColor = itemColor;
		// The constructor already writes the new name onto the caller's instance, before
		// performBusiness runs.
		itemColor.setColorName(newTagName);
		this.newTagName = newTagName;
	}

	@Override
	public void performBusiness(EntityManager em) throws Exception {
		ItemColor managedColor = em.find(ItemColor.class, itemColor.getId());
		// The name is set again on the instance from em.find, because that is the object the
		// entity manager tracks.
		managedColor.setColorName(newTagName);

		List<ShopItem> items = managedColor.getItems();		
		for(ShopItem item: items){
			// This runs after setColorName, so the color already carries the new name when each
			// item is processed; a new updater with both flags true is made per item.
			new MoveItemsFromHumanTypeToAnotherOperation.DetailsUpdater(true, true).createItemDescription(item, em);
		}
	}

}

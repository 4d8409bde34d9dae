/*
 * Deletes an item label. The label is reloaded by id, detached from its colors when it has no shop
 * items, and then removed, and done records that a removal was issued.
 */
package com.daldevex.salespoint.operations.itemlabels;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ShopItem;

import java.util.List;

import javax.persistence.EntityManager;

public class DeleteItemLabelCategoryOperation extends AbstractWriteDataOperation {
	private ItemLabel label;
	private boolean done;
	public DeleteItemLabelCategoryOperation(ItemLabel label) {
		super();
		this.label = label;
	}
	public boolean isDone() {
		return done;
	}
	@Override
	public void performBusiness(EntityManager em) throws Exception {
		// Reloads by id so that em.remove gets a managed instance, which means the passed label
		// only needs a valid id.
		label = em.find(ItemLabel.class, label.getId());
		List<ShopItem> items = label.getItems();
		// With no items attached, each color's reference back to this label is cleared before the
		// label is removed.
		if(items.isEmpty() ){
			List<ItemColor> colors = label.getColors();
			for (ItemColor itemColor : colors) {
				itemColor.setItemLabel(null);
			}
			em.remove(label);
			done = true;
		}else{
			em.remove(label);//allow deleting even when items are attached
			done = true;					
		}
	}	
}

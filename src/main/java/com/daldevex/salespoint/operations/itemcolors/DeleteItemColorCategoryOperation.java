/*
 * Deletes a color after reloading it by the id of the instance passed in, and records completion
 * in a flag read through isDone.
 */
package com.daldevex.salespoint.operations.itemcolors;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ShopItem;

import java.util.List;

import javax.persistence.EntityManager;

public class DeleteItemColorCategoryOperation extends AbstractWriteDataOperation{
	
	private ItemColor itemColor;
	private boolean done;
	
	public DeleteItemColorCategoryOperation(ItemColor itemColor){
		this.itemColor = itemColor;		
	}
	
	public boolean isDone(){
		return done;
	}

	@Override
	public void performBusiness(EntityManager em) throws Exception {
		// Reassigning the field replaces the caller's instance with the one em.find returns, so
		// remove receives an entity the manager knows; an unknown id leaves null and getItems
		// throws.
		itemColor = em.find(ItemColor.class, itemColor.getId());
		List<ShopItem> items = itemColor.getItems();
		if(items.isEmpty()){
			// Only when no shop items use the color are its sizes detached, by clearing each
			// size's color reference, before removal; the other branch removes without that step.
			List<ItemSize> sizes = itemColor.getSizes();
			for(ItemSize size: sizes){
				size.setItemColor(null);
			}
			em.remove(itemColor);
			done = true;
		}else{
			em.remove(itemColor);
			done = true;
		}
	}

}

/*
 * Links an existing size to an existing color by loading both by id and adding the size to the
 * color's size collection. No persist or merge call is made; the change is made directly on the
 * objects the entity manager returns.
 */
package com.daldevex.salespoint.operations.itemcolors;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemSize;

import javax.persistence.EntityManager;

public class AddItemSizeToItemColorOperation extends AbstractWriteDataOperation{

	private Long itemColorId;
	private Long itemSizeId;

	public AddItemSizeToItemColorOperation(Long itemColorId, Long itemSizeId) {
		this.itemColorId = itemColorId;
		this.itemSizeId = itemSizeId;
	}

	@Override
	public void performBusiness(EntityManager em) throws Exception {

		// em.find returns null for an unknown id, so an unknown color id makes the add below throw
		// NullPointerException.
		ItemColor color = em.find(ItemColor.class, itemColorId);
		ItemSize size = em.find(ItemSize.class, itemSizeId);

		color.getSizes().add(size);
		
	}

}

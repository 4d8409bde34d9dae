/*
 * Links an existing item color to an existing item label by adding the color to the label's color
 * collection, with both loaded by id in the caller's EntityManager.
 */
package com.daldevex.salespoint.operations.itemlabels;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemLabel;

import javax.persistence.EntityManager;

public class AddItemColorToItemLabelOperation extends AbstractWriteDataOperation {
	private Long itemColorId;
	private Long itemLabelId;
	public AddItemColorToItemLabelOperation(Long itemColorId,
			Long itemLabelId) {
		super();
		this.itemColorId = itemColorId;
		this.itemLabelId = itemLabelId;
	}
	@Override
	public void performBusiness(EntityManager em) throws Exception {
		ItemColor itemColor = em.find(ItemColor.class, itemColorId);
		ItemLabel itemLabel = em.find(ItemLabel.class, itemLabelId);		
		// em.find returns null for an unknown id, so a missing label fails here with a
		// NullPointerException.
		itemLabel.getColors().add(itemColor);	
	}

}

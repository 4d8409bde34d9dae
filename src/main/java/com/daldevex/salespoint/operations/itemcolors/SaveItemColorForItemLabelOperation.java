/*
 * Persists a new color under a label and links both sides: the color's label reference and the
 * label's colors collection.
 */
package com.daldevex.salespoint.operations.itemcolors;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemLabel;

import javax.persistence.EntityManager;

public class SaveItemColorForItemLabelOperation extends AbstractWriteDataOperation{

	private Long labelId;
	private ItemColor color;

	public SaveItemColorForItemLabelOperation(ItemLabel label, ItemColor color) {
		// Only the label id is kept; the label is loaded again inside performBusiness, so the
		// collection add happens on the instance em.find returns.
		this.labelId = label.getId();
		this.color = color;
	}

	@Override
	public void performBusiness(EntityManager em) throws Exception {

		ItemLabel label = em.find(ItemLabel.class, labelId);
		
		em.persist(color);
		color.setItemLabel(label);
		
		label.getColors().add(color);
	}

}

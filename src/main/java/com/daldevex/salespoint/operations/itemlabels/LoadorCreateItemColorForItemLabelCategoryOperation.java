/*
 * Returns the color with a given name under a label, creating one when the lookup returns null. A
 * new color gets the next tag number among the label's colors and a category id made of the
 * label's category id followed by that tag. It is then saved through the label-aware save
 * operation.
 */
package com.daldevex.salespoint.operations.itemlabels;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.operations.itemcolors.CountItemColorForItemLabelOperation;
import com.daldevex.salespoint.operations.itemcolors.LoadItemColorByNameOperation;
import com.daldevex.salespoint.operations.itemcolors.SaveItemColorForItemLabelOperation;

import java.util.Date;

import javax.persistence.EntityManager;

public class LoadorCreateItemColorForItemLabelCategoryOperation extends
		AbstractReadDataOperation<ItemColor> {
	private final String categorys;
	private final ItemLabel parent;

	public LoadorCreateItemColorForItemLabelCategoryOperation(String categorys,
			ItemLabel humanCat) {
		super();
		this.categorys = categorys;
		this.parent = humanCat;
	}

	@Override
	public ItemColor performBusiness(EntityManager em) throws Exception {
		ItemColor itemType = new LoadItemColorByNameOperation(categorys, parent)
				.performBusiness(em);
		if (itemType == null) {
			itemType = new ItemColor();
			itemType.setColorName(categorys);
			itemType.setTitle(categorys);
			itemType.setCloudImageId("");
			itemType.setCategoryDescription(categorys);
			itemType.setStartDate(new Date());
			itemType.setCategoryDescription(categorys);
			// The count is taken before saving, so the new color is excluded: a label with
			// category id "124" and 2 colors gives tag 3 and category id "1243".
			Long number = new CountItemColorForItemLabelOperation(
					parent.getId()).performBusiness(em);

			itemType.setTagNumber(number.intValue() + 1);
			itemType.setCategoryId("" + parent.getCategoryId() + ""
					+ itemType.getTagNumber());

			// Saved together with its parent label, using the same EntityManager as the lookup and
			// the count.
			new SaveItemColorForItemLabelOperation(parent, itemType)
					.performBusiness(em);
		}
		return itemType;
	}

}

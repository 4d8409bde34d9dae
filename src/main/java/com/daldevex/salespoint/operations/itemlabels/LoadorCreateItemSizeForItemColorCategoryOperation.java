/*
 * Returns the size with a given name under a color, creating one when the lookup returns null. A
 * new size takes the name as its more-info text, title and description, and receives the next tag
 * number among the color's sizes. Its category id is formed from the color's category id followed
 * by that tag.
 */
package com.daldevex.salespoint.operations.itemlabels;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.operations.itemsizes.CountItemSizesForItemColorsOperation;
import com.daldevex.salespoint.operations.itemsizes.LoadItemSizeByNameOperation;
import com.daldevex.salespoint.operations.itemsizes.SaveItemSizeForItemColorOperation;

import javax.persistence.EntityManager;

public class LoadorCreateItemSizeForItemColorCategoryOperation extends
		AbstractReadDataOperation<ItemSize> {
	private final String categorys;
	private final ItemColor parent;

	public LoadorCreateItemSizeForItemColorCategoryOperation(String categorys,
			ItemColor humanCat) {
		super();
		this.categorys = categorys;
		this.parent = humanCat;
	}

	@Override
	public ItemSize performBusiness(EntityManager em) throws Exception {
		ItemSize itemType = new LoadItemSizeByNameOperation(categorys, parent)
				.performBusiness(em);
		if (itemType == null) {
			itemType = new ItemSize();
			// The name is kept in moreInfo, and no start date is set on this path, unlike the
			// color and label creators.
			itemType.setMoreInfo(categorys);
			itemType.setTitle(categorys);
			itemType.setCloudImageId("");
			itemType.setCategoryDescription(categorys);
			itemType.setCategoryDescription(categorys);
			// With 4 sizes already under a color whose category id is "1243", the new size gets
			// tag 5 and category id "12435".
			Long number = new CountItemSizesForItemColorsOperation(
					parent.getId()).performBusiness(em);
			itemType.setTagNumber(number.intValue() + 1);
			itemType.setCategoryId("" + parent.getCategoryId() + ""
					+ itemType.getTagNumber());
			// Saved with its parent color, using the same EntityManager as the lookup and the
			// count.
			new SaveItemSizeForItemColorOperation(parent, itemType)
					.performBusiness(em);
		}
		return itemType;
	}

}

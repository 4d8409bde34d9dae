/*
 * Returns the label with a given name under an item type, handing the lookup to
 * LoadItemLabelByName. Its branch for a null result builds a label with the next tag number among
 * the type's labels and saves it with its parent type.
 */
package com.daldevex.salespoint.operations.itemlabels;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemType;

import java.util.Date;

import javax.persistence.EntityManager;

public class LoadorCreateItemLabelForItemTypeCategoryOperation extends
		AbstractReadDataOperation<ItemLabel> {
	private final String categorys;
	private final ItemType parent;

	public LoadorCreateItemLabelForItemTypeCategoryOperation(String categorys,
			ItemType humanCat) {
		super();
		this.categorys = categorys;
		this.parent = humanCat;
	}

	@Override
	public ItemLabel performBusiness(EntityManager em) throws Exception {
		// LoadItemLabelByName upper-cases the name and, when nothing matches, creates, persists
		// and flushes a label itself before returning it.
		ItemLabel itemType = new LoadItemLabelByName(parent, categorys)
				.performBusiness(em);
		if (itemType == null) {
			itemType = new ItemLabel();
			itemType.setLabelName(categorys);
			itemType.setTitle(categorys);
			itemType.setCloudImageId("");
			itemType.setCategoryDescription(categorys);
			itemType.setStartDate(new Date());
			itemType.setCategoryDescription(categorys);
			itemType.setCategoryId(categorys.toLowerCase());
			// The tag is the count plus one, so a type with category id "12" and 5 labels yields
			// tag 6 and category id "126".
			Long number = new CountItemLabelsForItemTypeOperation(
					parent.getId()).performBusiness(em);
			itemType.setTagNumber(number.intValue() + 1);
			itemType.setCategoryId("" + parent.getCategoryId() + ""
					+ itemType.getTagNumber());
			new SaveItemLabelForItemTypeOperation(parent, itemType)
					.performBusiness(em);
		}
		return itemType;
	}

}

/*
 * Returns the human type with a given name, creating and saving one when the name lookup returns
 * null. A new human type uses the name for its type, title and top category, and takes a tag
 * number chosen by DecideTagNumber within the same EntityManager.
 */
package com.daldevex.salespoint.operations.itemlabels;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.inventory.DecideTagNumber;
import com.daldevex.salespoint.operations.humantype.LoadHumanTypeByNameOperation;

import java.util.Date;

import javax.persistence.EntityManager;

public class LoadorCreateHumanCategoryOperation extends
		AbstractReadDataOperation<HumanType> {
	private final String categorys;

	public LoadorCreateHumanCategoryOperation(String categorys) {
		super();
		this.categorys = categorys;
	}

	@Override
	public HumanType performBusiness(EntityManager em) throws Exception {
		HumanType itemType = new LoadHumanTypeByNameOperation(categorys)
				.performBusiness(em);
		if (itemType == null) {
			itemType = new HumanType();
			itemType.setHumanType(categorys);
			itemType.setTitle(categorys);
			itemType.setStartDate(new Date());
			itemType.setTopCategory(categorys);
			// The category id is just the tag number as text, so tag 7 gives category id "7".
			Integer humanTagNo = DecideTagNumber.findATagNumberForHuman(em);
			itemType.setTagNumber(humanTagNo);
			itemType.setCategoryId("" + humanTagNo);
			new DefaultSaveDataOperation(itemType).performBusiness(em);
		}
		return itemType;
	}

}

/*
 * Returns the item type with the given name for a human type, creating and saving one when the
 * name lookup gives null. A new type takes the name as its wear type, title and description, and
 * gets a tag number one above the current count of types for that human type. Its category id is
 * the human type's category id followed by that tag number. The new row is flushed before it is
 * returned.
 */
package com.daldevex.salespoint.operations.itemlabels;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.operations.itemtype.CountItemTypeForHumanOperation;
import com.daldevex.salespoint.operations.itemtype.LoadItemTypeByNameOperation;
import com.daldevex.salespoint.operations.itemtype.SaveItemTypeForHumanTypeOperation;

import java.util.Date;

import javax.persistence.EntityManager;

public class LoadorCreateItemTypeForHumanCategoryOperation extends AbstractReadDataOperation<ItemType> {

    private final String categorys;
    private final HumanType humanType;

    public LoadorCreateItemTypeForHumanCategoryOperation(String categorys, HumanType humanCat) {
        this.categorys = categorys;
        this.humanType = humanCat;
    }

    @Override
    public ItemType performBusiness(EntityManager em) throws Exception {
        ItemType existingType = new LoadItemTypeByNameOperation(categorys, humanType).performBusiness(em);
        if (existingType == null) {
            ItemType newType = new ItemType();
            newType.setWearType(categorys);
            newType.setTitle(categorys);
            newType.setCloudImageId("");
            newType.setCategoryDescription(categorys);
            newType.setStartDate(new Date());
            newType.setCategoryDescription(categorys);
            newType.setCategoryId(categorys.toLowerCase());
            Long count = new CountItemTypeForHumanOperation(humanType.getId()).performBusiness(em);
            newType.setTagNumber(count.intValue() + 1);
            // The value from the line above is replaced here: if the human type's category id is 3
            // and four types already exist, the tag number is 5 and the category id becomes "35".
            newType.setCategoryId("" + humanType.getCategoryId() + "" + newType.getTagNumber());
            new SaveItemTypeForHumanTypeOperation(humanType, newType).performBusiness(em);
            // Flushing writes the new type at once, so later queries in the same unit of work find
            // it.
            em.flush();
            return newType;
        } else {
            return existingType;
        }
    }
}

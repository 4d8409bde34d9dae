/*
 * Renames an item label in two places: the constructor sets the new name on the passed object, and
 * performBusiness loads the managed label by its id and sets the name there so the change is
 * persisted.
 */
package com.daldevex.salespoint.operations.itemlabels;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.ItemLabel;

import javax.persistence.EntityManager;

public class RenameItemLabelCategoryOperation extends AbstractWriteDataOperation {

    private final ItemLabel label;
    private final String newTagName;

    public RenameItemLabelCategoryOperation(ItemLabel label, String newTagName) {
        this.label = label;
        this.label.setLabelName(newTagName);
        this.newTagName = newTagName;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        ItemLabel managedLabel = em.find(ItemLabel.class, label.getId());
        managedLabel.setLabelName(newTagName);
    }
}

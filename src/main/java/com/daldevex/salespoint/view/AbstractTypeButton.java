/*
 * Holds the id, display name and picture link that every category button shares. Each subclass
 * chooses the entity class and the read operations that load the level below it, the level above
 * it and the shop items under it. The three shared values are set once in the constructor and have
 * no setters.
 */
package com.daldevex.salespoint.view;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

public abstract class AbstractTypeButton implements Buttonable{

    private String itemName;

    private String pictureLink;

    private Long itemId;

    /**
     * The id comes first here, while the subclasses take id, name and picture link in that order
     * to match their JPQL constructor expressions.
     */
    public AbstractTypeButton(Long itemId,String itemName,String pictureLink) {
        this.itemName=itemName;
        this.pictureLink = pictureLink;
        this.itemId = itemId;
    }

    @Override
    public String getPictureLink() {
        return pictureLink;
    }

    @Override
    public String getItemName() {
        return this.itemName;
    }

    @Override
    public abstract AbstractReadListOperation<Buttonable> getChildrenCategories();

    @Override
    public abstract AbstractReadListOperation<Buttonable> getParentList();

    @Override
    public abstract AbstractReadListOperation<ShopItemView> getItems();

    @Override
    public Long getItemId() {
        return this.itemId;
    }

    @Override
    public abstract Class getItemClass();
}

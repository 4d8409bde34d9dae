/*
 * Persists a caller-built ShopItem and UnitPrice and links the item to existing human type, item
 * type, label, color and size rows. The constructor keeps the full category objects, which the
 * getters and setters expose so a caller can change them before the operation runs.
 * performBusiness uses only their ids, reloading each row so the item links to managed instances.
 * It then adds the item to every parent's items collection, so both sides of each association
 * agree within the current persistence context.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;

import javax.persistence.EntityManager;

@Deprecated
public class CreateShopItemTableOperation extends AbstractWriteDataOperation {

    private UnitPrice price;
    private HumanType human;
    private ItemType type;
    private ItemLabel label;
    private ItemColor color;
    private ItemSize size;
    private ShopItem item;

    public CreateShopItemTableOperation(ShopItem item, UnitPrice price, HumanType human, ItemType type, ItemLabel label, ItemColor color, ItemSize size) {
        this.price = price;
        this.human = human;
        this.type = type;
        this.label = label;
        this.color = color;
        this.size = size;
        this.item = item;
    }

    public ItemColor getColor() {
        return color;
    }

    public void setColor(ItemColor color) {
        this.color = color;
    }

    public HumanType getHuman() {
        return human;
    }

    public void setHuman(HumanType human) {
        this.human = human;
    }

    public ShopItem getItem() {
        return item;
    }

    public void setItem(ShopItem item) {
        this.item = item;
    }

    public ItemLabel getLabel() {
        return label;
    }

    public void setLabel(ItemLabel label) {
        this.label = label;
    }

    public UnitPrice getPrice() {
        return price;
    }

    public void setPrice(UnitPrice price) {
        this.price = price;
    }

    public ItemSize getSize() {
        return size;
    }

    public void setSize(ItemSize size) {
        this.size = size;
    }

    public ItemType getType() {
        return type;
    }

    public void setType(ItemType type) {
        this.type = type;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {

        HumanType mhuman = em.find(HumanType.class, human.getId());
        ItemType mtype = em.find(ItemType.class, type.getId());
        ItemLabel mlabel = em.find(ItemLabel.class, label.getId());
        ItemColor mcolor = em.find(ItemColor.class, color.getId());
        // All five lookups happen before anything is persisted; a null id in any stored entity
        // makes em.find throw before the price or item is written.
        ItemSize msize = em.find(ItemSize.class, size.getId());

        em.persist(price);
        em.persist(item);

        item.setItemColor(mcolor);
        item.setItemLabel(mlabel);
        item.setHumanType(mhuman);
        item.setItemSize(msize);
        item.setItemType(mtype);

        // Each reloaded parent must have a non-null items collection, because the new item is
        // appended to it directly.
        mhuman.getItems().add(item);
        mtype.getItems().add(item);
        mlabel.getItems().add(item);
        mcolor.getItems().add(item);
        msize.getItems().add(item);

        item.setPrice(price);
        // The price is linked back last, after the item holds all its category references.
        price.setShopItem(item);

    }

    /**
     * Reads tags from the stored objects, not from the reloaded ones, so the code reflects
     * whatever the setters last assigned; levels join in the order human, type, label, color,
     * size, for example H1 T2 L3 C4 S5 giving H1T2L3C4S5.
     */
    public String createTagCode() {

        String tagCode = human.getTagTip() + human.getTagNumber()
                + type.getTagTip() + type.getTagNumber()
                + label.getTagTip() + label.getTagNumber()
                + color.getTagTip() + color.getTagNumber()
                + size.getTagTip() + size.getTagNumber();

        return tagCode;
    }

}

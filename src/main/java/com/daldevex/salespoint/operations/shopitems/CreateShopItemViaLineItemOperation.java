/*
 * Persists a caller-built ShopItem and UnitPrice and attaches the item to human type, item type,
 * label, color and size rows given directly as Long ids. performBusiness reloads each row by its
 * id, links the item to it, and appends the item to that parent's items collection so both sides
 * of every association match. The price and item are reached through getters, so after the
 * operation runs the caller can read the same objects in their persisted state.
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
public class CreateShopItemViaLineItemOperation extends AbstractWriteDataOperation {

    private UnitPrice price;
    private Long human;
    private Long type;
    private Long label;
    private Long color;
    private Long size;
    private ShopItem item;

    /**
     * Ids are stored as given; the lookups happen only when performBusiness runs, so the rows must
     * exist at that point.
     */
    public CreateShopItemViaLineItemOperation(ShopItem item, UnitPrice price, Long human, Long type, Long label, Long color, Long size) {
        this.price = price;
        this.human = human;
        this.type = type;
        this.label = label;
        this.color = color;
        this.size = size;
        this.item = item;
    }

    public ShopItem getItem() {
        return item;
    }

    public void setItem(ShopItem item) {
        this.item = item;
    }

    public UnitPrice getPrice() {
        return price;
    }

    public void setPrice(UnitPrice price) {
        this.price = price;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {

        HumanType mhuman = em.find(HumanType.class, human);
        ItemType mtype = em.find(ItemType.class, type);
        ItemLabel mlabel = em.find(ItemLabel.class, label);
        ItemColor mcolor = em.find(ItemColor.class, color);
        ItemSize msize = em.find(ItemSize.class, size);

        em.persist(price);
        // Price and item are persisted before any link is set, and the later setter calls on these
        // managed objects are written with them.
        em.persist(item);

        item.setItemColor(mcolor);
        item.setItemLabel(mlabel);
        item.setHumanType(mhuman);
        item.setItemSize(msize);
        item.setItemType(mtype);

        mhuman.getItems().add(item);
        mtype.getItems().add(item);
        mlabel.getItems().add(item);
        mcolor.getItems().add(item);
        msize.getItems().add(item);

        item.setPrice(price);
        price.setShopItem(item);

    }

    /**
     * Joins the tag tip and tag number of each level in the order human, type, label, color, size,
     * so tip A with number 7 at every level gives A7A7A7A7A7.
     */
    private String createTagCode(HumanType human, ItemType type, ItemLabel label, ItemColor color, ItemSize size) {

        String tagCode = human.getTagTip() + human.getTagNumber()
                + type.getTagTip() + type.getTagNumber()
                + label.getTagTip() + label.getTagNumber()
                + color.getTagTip() + color.getTagNumber()
                + size.getTagTip() + size.getTagNumber();

        return tagCode;
    }

}

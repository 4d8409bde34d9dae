/*
 * Links a ShopItem and UnitPrice built by the caller to existing human type, item type, label,
 * color and size rows, then persists the price and the item. The constructor keeps only the ids of
 * those five category entities, and performBusiness reloads each one by id so the item points at
 * managed instances rather than at the objects passed in. Only the price and the item are
 * persisted; the category rows are only read.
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
public class CreateShopItemOperation extends AbstractWriteDataOperation {

    private UnitPrice price;
    private Long human;
    private Long type;
    private Long label;
    private Long color;
    private Long size;
    private ShopItem item;

    /**
     * getId is called on each category argument here, so none of them may be null when the
     * operation is built.
     */
    public CreateShopItemOperation(ShopItem item, UnitPrice price, HumanType human, ItemType type, ItemLabel label, ItemColor color, ItemSize size) {
        this.price = price;
        this.human = human.getId();
        this.type = type.getId();
        this.label = label.getId();
        this.color = color.getId();
        this.size = size.getId();
        this.item = item;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {

        // Each id is looked up directly; em.find returns null when no row matches, and that null
        // is then set on the item as it is.
        HumanType mhuman = em.find(HumanType.class, human);
        ItemType mtype = em.find(ItemType.class, type);
        ItemLabel mlabel = em.find(ItemLabel.class, label);
        ItemColor mcolor = em.find(ItemColor.class, color);
        ItemSize msize = em.find(ItemSize.class, size);

        em.persist(price);
        em.persist(item);

        item.setItemColor(mcolor);
        item.setItemLabel(mlabel);
        item.setHumanType(mhuman);
        item.setItemSize(msize);
        item.setItemType(mtype);
        item.setPrice(price);
        // Setting both ends keeps the price-to-item association consistent in memory as well as in
        // the stored item.
        price.setShopItem(item);
    }

    /**
     * Joins each level's tag tip and tag number in the fixed order human, type, label, color,
     * size; for example tips H, T, L, C, S with numbers 1 to 5 give H1T2L3C4S5.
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

/*
 * Holds one item's sales amount with its barcode, name and id, and orders beans by that amount so
 * they can be sorted by sales; the stored id lets getView load the item's full shop view with a
 * caller-supplied EntityManager.
 */
package com.daldevex.salespoint.inventory.analytics;

import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByItemIdOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.io.Serializable;

import javax.persistence.EntityManager;

public class ItemCashPerfBean implements Serializable, Comparable<ItemCashPerfBean> {

    private String barcode;
    private Long amountSold;

    private Long itemId;

    private String itemName;

    /**
     * The first argument becomes the sold amount, used for ordering.
     */
    public ItemCashPerfBean(Long purchased, String barcode, String itemName, Long itemId) {
        this.amountSold = purchased;
        this.barcode = barcode;
        this.itemId = itemId;
        this.itemName = itemName;
    }

    public String getBarcode() {
        return barcode;
    }

    public Long getAmountSold() {
        return amountSold;
    }

    public String getItemName() {
        return itemName;
    }

    @Override
    public String toString() {
        return "ItemPerfBean{" +
                "purchased=" + amountSold +
                ", barcode=" + barcode +
                '}';
    }

    public ShopItemView getView(EntityManager em) throws Exception {
        return new LoadShopItemViewByItemIdOperation(this.itemId).performBusiness(em);
    }

    @Override
    public int compareTo(ItemCashPerfBean o) {
        // Sorts ascending by amount sold; a null amount on either bean throws
        // NullPointerException.
        return amountSold.compareTo(o.amountSold);
    }
}

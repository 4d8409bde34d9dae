/*
 * Serializable record of the inputs for one new stock entry. It keeps only the ids of the size,
 * color, label, type and human-type entities, together with the description, quantity, prices,
 * discount, alert level and tag code. The full constructor reads getId from each entity, so it
 * fails with a NullPointerException if any of them is null. The no-arg constructor leaves the Long
 * fields null and the int fields at 0 for setter-based filling.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ItemType;

import java.io.Serializable;

public class NewStockView implements Serializable {

    /**
     * These hold entity ids only, so the object carries no entity references of its own.
     */
    private Long itemSizeId;
    private Long itemColorId;
    private Long itemLabelId;
    private Long itemTypeId;
    private Long itemHumanId;
    private String fullDescription;
    private String tagCode;
    private int quantity;
    private Long discount;
    private int alertLevel;
    private Long unitPrice;
    private Long costPrice;

    /**
     * Argument order differs from field order: unitPrice, costPrice, discount, alert, tagCode. Two
     * adjacent Long prices make a swapped call compile silently.
     */
    public NewStockView(ItemSize itemSize, ItemColor itemColor, ItemLabel itemLabel, ItemType itemType, HumanType itemHuman, String fullDescription, int quantity,
            Long unitPrice, Long costPrice, Long discount, int alert, String tagCode) {

        this.itemSizeId = itemSize.getId();
        this.itemColorId = itemColor.getId();
        this.itemLabelId = itemLabel.getId();
        this.itemTypeId = itemType.getId();
        this.itemHumanId = itemHuman.getId();
        this.fullDescription = fullDescription;
        this.quantity = quantity;
        this.unitPrice = unitPrice;
        this.costPrice = costPrice;
        this.discount = discount;
        this.alertLevel = alert;
        this.tagCode = tagCode;
    }

    /**
     * Leaves every reference field null and quantity and alertLevel at 0, so callers must set them
     * before use.
     */
    public NewStockView() {
        //Default constructor
    }

    public String getFullDescription() {
        return fullDescription;
    }

    public void setFullDescription(String fullDescription) {
        this.fullDescription = fullDescription;
    }

    public Long getItemSizeId() {
        return itemSizeId;
    }

    public void setItemSizeId(Long itemSizeId) {
        this.itemSizeId = itemSizeId;
    }

    public Long getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(Long costPrice) {
        this.costPrice = costPrice;
    }

    /**
     * The alert level is stored as given; nothing here checks it against quantity.
     */
    public int getAlertLevel() {
        return alertLevel;
    }

    public void setAlertLevel(int alertLevel) {
        this.alertLevel = alertLevel;
    }

    public Long getDiscount() {
        return discount;
    }

    public void setDiscount(Long discount) {
        this.discount = discount;
    }

    public String getTagCode() {
        return tagCode;
    }

    public void setTagCode(String tagCode) {
        this.tagCode = tagCode;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public Long getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(Long unitPrice) {
        this.unitPrice = unitPrice;
    }

    public Long getItemColorId() {
        return itemColorId;
    }

    public void setItemColorId(Long itemColorId) {
        this.itemColorId = itemColorId;
    }

    public Long getItemHumanId() {
        return itemHumanId;
    }

    public void setItemHumanId(Long itemHumanId) {
        this.itemHumanId = itemHumanId;
    }

    public Long getItemLabelId() {
        return itemLabelId;
    }

    public void setItemLabelId(Long itemLabelId) {
        this.itemLabelId = itemLabelId;
    }

    public Long getItemTypeId() {
        return itemTypeId;
    }

    public void setItemTypeId(Long itemTypeId) {
        this.itemTypeId = itemTypeId;
    }
}

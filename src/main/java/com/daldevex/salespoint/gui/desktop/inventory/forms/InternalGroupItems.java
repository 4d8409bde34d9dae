package com.daldevex.salespoint.gui.desktop.inventory.forms;

/**
 * One row of a product group: a variant (colour and size, with its own code, price and quantity)
 * or an inner product (name and SKU) entered in the item forms. A special price of 0 means the
 * variant sells at the price of its root item.
 */
public class InternalGroupItems {

    private String productName;
    private String productCode;
    private String color;
    private String size;
    private String groupCode;
    private Double qtyAvailable = 0d;
    private Long specialPrice = 0L;
    private Long itemId;
    private boolean putInQueue;

    public InternalGroupItems() {
    }

    public InternalGroupItems(String productName) {
        this.productName = productName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public Double getQtyAvailable() {
        return qtyAvailable;
    }

    public void setQtyAvailable(Double qtyAvailable) {
        this.qtyAvailable = qtyAvailable;
    }

    public Long getSpecialPrice() {
        return specialPrice;
    }

    public void setSpecialPrice(Long specialPrice) {
        this.specialPrice = specialPrice;
    }

    public Long getItemId() {
        return itemId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public boolean isPutInQueue() {
        return putInQueue;
    }
}

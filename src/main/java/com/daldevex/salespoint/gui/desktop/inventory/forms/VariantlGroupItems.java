/*
 * Serializable bean pairing a product code and variant text with a quantity. Both constructors
 * start the quantity at zero, and the no-argument one also sets both strings to empty, so a fresh
 * instance holds no null until a setter passes one. Quantity is a boxed Double, so setQuantity
 * accepts null.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import java.io.Serializable;

public class VariantlGroupItems implements Serializable{

    private String productCode;
    private String variantInfo;
    private Double quantity;

    public VariantlGroupItems() {
        this.productCode = "";
        this.variantInfo = "";
        this.quantity = 0d;
    }

    public VariantlGroupItems(String productCode, String variantInfo) {
        this.productCode = productCode;
        this.variantInfo = variantInfo;
        this.quantity = 0d;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getVariantInfo() {
        return variantInfo;
    }

    public void setVariantInfo(String variantInfo) {
        this.variantInfo = variantInfo;
    }

    public Double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

}

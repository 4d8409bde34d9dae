package com.daldevex.harmony.processplugs.automanager.wrappers;

/**
 * One member of a variant group, by its web track id, with its color and size.
 */
public class VariantItem {

    private String itemId;
    private String color;
    private String size;

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setSize(String size) {
        this.size = size;
    }
}

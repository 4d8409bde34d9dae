package com.daldevex.salespoint.gui.desktop.inventory.ecommerce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * WooCommerce product category. A create that finds the name already taken comes back without an
 * id but with the existing category's id in data.resource_id.
 */
public class Category implements Serializable {

    private static final long serialVersionUID = -2391749201774530616L;

    @SerializedName("id")
    @Expose
    private Long id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("parent")
    @Expose
    private Long parent;
    @SerializedName("image")
    @Expose
    private CategoryImage image;
    @SerializedName("data")
    @Expose
    private Data data;

    public Category() {
    }

    public Category(String name) {
        this.name = name;
    }

    public Category(String name, CategoryImage image) {
        this.name = name;
        this.image = image;
    }

    public Category(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public Category(Long id, String name, CategoryImage image) {
        this.id = id;
        this.name = name;
        this.image = image;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setParent(Long parent) {
        this.parent = parent;
    }

    public Data getData() {
        return data;
    }

    /**
     * With TRUE, each word of the name starts upper case. FALSE or null leaves it as it is.
     */
    public void toSentenceCase(Boolean sentenceCase) {
        if (Boolean.TRUE.equals(sentenceCase)) {
            this.name = WooCommerceUtil.toSentenceCase(this.name);
        }
    }

    /**
     * The data part of an error reply.
     */
    public static class Data implements Serializable {

        private static final long serialVersionUID = 1L;

        @SerializedName("resource_id")
        @Expose
        private Long resourceId;

        public Long getResourceId() {
            return resourceId;
        }
    }
}

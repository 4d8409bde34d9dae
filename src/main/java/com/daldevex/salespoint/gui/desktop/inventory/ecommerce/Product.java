package com.daldevex.salespoint.gui.desktop.inventory.ecommerce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * WooCommerce product as sent to and read from the products endpoints. Fields left null are not
 * sent, since Gson skips nulls, so an update carries only what was set. Names can be put in
 * sentence case with toSentenceCase, before or after setName.
 */
public class Product implements Serializable {

    private static final long serialVersionUID = 4207138856329601127L;

    @SerializedName("id")
    @Expose
    private Long id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("slug")
    @Expose
    private String slug;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("short_description")
    @Expose
    private String shortDescription;
    @SerializedName("sku")
    @Expose
    private String sku;
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("regular_price")
    @Expose
    private String regularPrice;
    @SerializedName("stock_quantity")
    @Expose
    private Integer stockQuantity;
    @SerializedName("manage_stock")
    @Expose
    private Boolean manageStock;
    @SerializedName("in_stock")
    @Expose
    private Boolean inStock;
    @SerializedName("stock_status")
    @Expose
    private String stockStatus;
    @SerializedName("categories")
    @Expose
    private List<Category> categories;
    @SerializedName("images")
    @Expose
    private List<ProductImage> images;
    @SerializedName("attributes")
    @Expose
    private List<Attribute> attributes;
    @SerializedName("variations")
    @Expose
    private List<Long> variations;
    @SerializedName("permalink")
    @Expose
    private String permalink;

    /**
     * Local flag, not sent: names set while it is on are put in sentence case.
     */
    private transient Boolean sentenceCase;

    public Product() {
    }

    /**
     * For an update of the product with this store id.
     */
    public Product(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setRegularPrice(String regularPrice) {
        this.regularPrice = regularPrice;
    }

    public Integer getStockQuantity() {
        return stockQuantity;
    }

    public void setStockQuantity(Integer stockQuantity) {
        this.stockQuantity = stockQuantity;
    }

    public void setManageStock(Boolean manageStock) {
        this.manageStock = manageStock;
    }

    public void setInStock(Boolean inStock) {
        this.inStock = inStock;
    }

    public void setStockStatus(String stockStatus) {
        this.stockStatus = stockStatus;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public List<ProductImage> getImages() {
        return images;
    }

    public void setImages(List<ProductImage> images) {
        this.images = images;
    }

    public void setAttributes(List<Attribute> attributes) {
        this.attributes = attributes;
    }

    public List<Long> getVariations() {
        return variations;
    }

    public String getPermalink() {
        return permalink;
    }

    public void setName(String name) {
        this.name = Boolean.TRUE.equals(sentenceCase) ? WooCommerceUtil.toSentenceCase(name) : name;
    }

    /**
     * With TRUE, the name already set and any name set later start each word upper case. FALSE or
     * null leaves names as given.
     */
    public void toSentenceCase(Boolean sentenceCase) {
        this.sentenceCase = sentenceCase;
        if (Boolean.TRUE.equals(sentenceCase)) {
            this.name = WooCommerceUtil.toSentenceCase(this.name);
        }
    }

    /**
     * The category names in the order the store lists them, or an empty list.
     */
    public List<String> getCategoriesStr() {
        List<String> names = new ArrayList<>();
        if (categories != null) {
            for (Category category : categories) {
                names.add(category.getName());
            }
        }
        return names;
    }

    /**
     * The selling price in local hundredths: the current price, else the regular price, so
     * "12.50" gives 1250. No price gives 0.
     */
    public Long getLocalSalesUnitPrice() {
        return WooCommerceUtil.toCoins(price == null || price.isEmpty() ? regularPrice : price);
    }
}

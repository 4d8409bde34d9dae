/*
 * Carries the inputs of one price calculation, which is passed to each algorithm's shouldLoad and
 * calculatePrice. Besides volume, carton size, customer, product and the feature flags, it lazily
 * loads the product's unit price object. Every later caller gets that same instance, so all
 * algorithms working on one parameters object see the same price data.
 */
package com.daldevex.salespoint.events;

import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

/**
 * Contains all parameters for price calculation. 
 */
public class PriceParameters {

    private Double vol;
    private boolean useBulkDiscount;
    private Double qtyPerCarton;
    private Customer customer;
    private ShopItemView product;
    private boolean autoPricingx;
    private boolean wholesaleOnly;
    private Long defPrice;
    private boolean enableLoyalPrice;
    private boolean discountLevels;
    /**
     * Cached result of loadUnitPrice; setProduct does not reset it, so changing the product after
     * a load keeps the old price data.
     */
    private UnitPrice priceObject;

    /**
     * Leaves volume, carton size, customer and product null. Set the product before calling
     * loadUnitPrice, and the volume before any algorithm that compares it.
     */
    public PriceParameters(boolean autoPricingx, Long defPrice) {
        this.autoPricingx = autoPricingx;
        this.defPrice = defPrice;
    }

    /**
     * Sets every field an algorithm may read; customer may be null, as the customer-based
     * algorithms check for it.
     */
    public PriceParameters(Double vol, boolean useBulkDiscount, Double qtyPerCarton, Customer customer, ShopItemView product, boolean autoPricingx, boolean wholesaleOnly, Long defPrice, boolean enableLoyalPrice, boolean discountLevels) {
        this.vol = vol;
        this.useBulkDiscount = useBulkDiscount;
        this.qtyPerCarton = qtyPerCarton;
        this.customer = customer;
        this.product = product;
        this.autoPricingx = autoPricingx;
        this.wholesaleOnly = wholesaleOnly;
        this.defPrice = defPrice;
        this.enableLoyalPrice = enableLoyalPrice;
        this.discountLevels = discountLevels;
    }

    public Double getVol() {
        return vol;
    }

    public UnitPrice loadUnitPrice() {
        // Once a non-null unit price is cached, it is reused. If the product returns null, the
        // next call asks the product again.
        if (priceObject != null) {
            return priceObject;
        }

        priceObject = product.loadUnitPriceObject();
        return priceObject;
    }

    public void setVol(Double vol) {
        this.vol = vol;
    }

    public boolean isUseBulkDiscount() {
        return useBulkDiscount;
    }

    public void setUseBulkDiscount(boolean useBulkDiscount) {
        this.useBulkDiscount = useBulkDiscount;
    }

    public boolean isDiscountLevels() {
        return discountLevels;
    }

    public void setDiscountLevels(boolean discountLevels) {
        this.discountLevels = discountLevels;
    }

    public Double getQtyPerCarton() {
        return qtyPerCarton;
    }

    public void setQtyPerCarton(Double qtyPerCarton) {
        this.qtyPerCarton = qtyPerCarton;
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public ShopItemView getProduct() {
        return product;
    }

    public void setProduct(ShopItemView product) {
        this.product = product;
    }

    public boolean isAutoPricingx() {
        return autoPricingx;
    }

    public void setAutoPricingx(boolean autoPricingx) {
        this.autoPricingx = autoPricingx;
    }

    public boolean isWholesaleOnly() {
        return wholesaleOnly;
    }

    public void setWholesaleOnly(boolean wholesaleOnly) {
        this.wholesaleOnly = wholesaleOnly;
    }

    public Long getDefPrice() {
        return defPrice;
    }

    public void setDefPrice(Long defPrice) {
        this.defPrice = defPrice;
    }

    public boolean isEnableLoyalPrice() {
        return enableLoyalPrice;
    }

    public void setEnableLoyalPrice(boolean enableLoyalPrice) {
        this.enableLoyalPrice = enableLoyalPrice;
    }

    @Override
    public String toString() {
        // Leaves out the cached unit price, so printing never triggers a load.
        return "PriceParameters{" + "vol=" + vol + "\n useBulkDiscount=" + useBulkDiscount + "\n qtyPerCarton=" + qtyPerCarton + "\n customer=" + customer + "\n product=" + product + "\n autoPricingx=" + autoPricingx + "\n wholesaleOnly=" + wholesaleOnly + "\n defPrice=" + defPrice + "\n enableLoyalPrice=" + enableLoyalPrice + "\n discountLevels=" + discountLevels + '}';
    }

}

/*
 * Holds one product line of a cart together with its unit and total prices, VAT, discount,
 * remarks, an appointment date and a wholesale flag. The product constructor seeds the starting
 * prices and the carton figures from the Product. Every other value starts at its default and is
 * set through the setters. No method here computes a total from the unit values, so whatever fills
 * the wrapper must keep the unit and total fields in step.
 */
package com.daldevex.harmony.plugin.web.activities.json;

import java.util.Date;

public class ProductWrapper {
    private Product product;
    private double cartQuantity;
    private double discountRate;
    private long unitRegularPrice;
    private long unitShelfPrice;
    private long cartonUnitPrice;
    private double cartonWholesaleQty;
    private long unitNetPrice;
    private long unitDiscount;
    private long unitVat;
    private long totalVat;
    private long totalNetPrice;
    private long totalDiscount;
    private long totalShelfPrice;
    private String remarks;
    private Date appointDate;
    /**
     * Starts false, so a new line counts as sold at unit prices until a caller turns it on.
     */
    private boolean sellInWholesale = false;

    /**
     * Leaves product null and all prices at zero, so getProduct() returns null until setProduct is
     * called.
     */
    public ProductWrapper(){
        this.unitShelfPrice = 0;
    }
    /**
     * Reads product straight away, so passing null throws NullPointerException.
     */
    public ProductWrapper(Product product){
        this.product = product;
        this.unitShelfPrice = product.getShelfPrice();
        // Regular and shelf price both start at the product's shelf price, so the regular price
        // stays as a baseline if the shelf price is changed later.
        this.unitRegularPrice = product.getShelfPrice();
        // The carton unit price is seeded from the product's promo price, not from its shelf
        // price.
        this.cartonUnitPrice = product.getPromoprice();
        // intValue() drops any fraction before the value is widened back to double, so a max order
        // of 12.7 is stored as 12.0; a null max order throws NullPointerException.
        this.cartonWholesaleQty = product.getMaxOrder().intValue();
        this.unitDiscount = 0;
        this.totalDiscount = 0;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public double getCartQuantity() {
        return cartQuantity;
    }

    public void setCartQuantity(double cartQuantity) {
        this.cartQuantity = cartQuantity;
    }

    public double getDiscountRate() {
        return discountRate;
    }

    public void setDiscountRate(double discountRate) {
        this.discountRate = discountRate;
    }

    public long getUnitRegularPrice() {
        return unitRegularPrice;
    }

    public void setUnitRegularPrice(long unitRegularPrice) {
        this.unitRegularPrice = unitRegularPrice;
    }

    public long getUnitShelfPrice() {
        return unitShelfPrice;
    }

    public void setUnitShelfPrice(long unitShelfPrice) {
        this.unitShelfPrice = unitShelfPrice;
    }

    public long getCartonUnitPrice() {
        return cartonUnitPrice;
    }

    public void setCartonUnitPrice(long cartonUnitPrice) {
        this.cartonUnitPrice = cartonUnitPrice;
    }

    public double getCartonWholesaleQty() {
        return cartonWholesaleQty;
    }

    public void setCartonWholesaleQty(double cartonWholesaleQty) {
        this.cartonWholesaleQty = cartonWholesaleQty;
    }

    public long getUnitNetPrice() {
        return unitNetPrice;
    }

    public void setUnitNetPrice(long unitNetPrice) {
        this.unitNetPrice = unitNetPrice;
    }

    public long getUnitDiscount() {
        return unitDiscount;
    }

    public void setUnitDiscount(long unitDiscount) {
        this.unitDiscount = unitDiscount;
    }

    public long getUnitVat() {
        return unitVat;
    }

    public void setUnitVat(long unitVat) {
        this.unitVat = unitVat;
    }

    public long getTotalVat() {
        return totalVat;
    }

    public void setTotalVat(long totalVat) {
        this.totalVat = totalVat;
    }

    public long getTotalNetPrice() {
        return totalNetPrice;
    }

    public void setTotalNetPrice(long totalNetPrice) {
        this.totalNetPrice = totalNetPrice;
    }

    public long getTotalDiscount() {
        return totalDiscount;
    }

    public void setTotalDiscount(long totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    public long getTotalShelfPrice() {
        return totalShelfPrice;
    }

    public void setTotalShelfPrice(long totalShelfPrice) {
        this.totalShelfPrice = totalShelfPrice;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public Date getAppointDate() {
        return appointDate;
    }

    public void setAppointDate(Date appointDate) {
        this.appointDate = appointDate;
    }

    public boolean isSellInWholesale() {
        return sellInWholesale;
    }

    public void setSellInWholesale(boolean sellInWholesale) {
        this.sellInWholesale = sellInWholesale;
    }
}

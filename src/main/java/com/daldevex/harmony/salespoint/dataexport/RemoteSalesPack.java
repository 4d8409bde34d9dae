/*
 * Holds one sold line of a sale for Gson JSON mapping: quantity, price and VAT figures as Strings,
 * plus the RemoteItem that was sold. None of the totals is computed here. For example,
 * totalExitPrice is never derived from totalStandardPrice minus totalDiscount, so consumers must
 * parse each one and cannot assume they agree.
 */
package com.daldevex.harmony.salespoint.dataexport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RemoteSalesPack {

    /**
     * soldQuantity is text, so a JSON 2 is kept as "2", and it must be parsed before any
     * arithmetic.
     */
    @SerializedName("soldQuantity")
    @Expose
    private String soldQuantity;
    @SerializedName("totalStandardPrice")
    @Expose
    private String totalStandardPrice;
    @SerializedName("totalDiscount")
    @Expose
    private String totalDiscount;
    @SerializedName("totalExitPrice")
    @Expose
    private String totalExitPrice;
    @SerializedName("totalVatAmount")
    @Expose
    private String totalVatAmount;
    /**
     * unitVatRate is a per-unit rate kept apart from totalVatAmount. No multiplication by
     * soldQuantity happens here.
     */
    @SerializedName("unitVatRate")
    @Expose
    private String unitVatRate;
    @SerializedName("salesTime")
    @Expose
    private String salesTime;
    /**
     * internalCode is its own key on the line. Nothing compares it with the item's
     * internalBarcode.
     */
    @SerializedName("internalCode")
    @Expose
    private String internalCode;
    /**
     * Maps the nested item object. It is null when the key is absent, and the accessors share the
     * same instance rather than copying it.
     */
    @SerializedName("item")
    @Expose
    private RemoteItem item;

    public String getSoldQuantity() {
        return soldQuantity;
    }

    public void setSoldQuantity(String soldQuantity) {
        this.soldQuantity = soldQuantity;
    }

    public String getTotalStandardPrice() {
        return totalStandardPrice;
    }

    public void setTotalStandardPrice(String totalStandardPrice) {
        this.totalStandardPrice = totalStandardPrice;
    }

    public String getTotalDiscount() {
        return totalDiscount;
    }

    public void setTotalDiscount(String totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    public String getTotalExitPrice() {
        return totalExitPrice;
    }

    public void setTotalExitPrice(String totalExitPrice) {
        this.totalExitPrice = totalExitPrice;
    }

    public String getTotalVatAmount() {
        return totalVatAmount;
    }

    public void setTotalVatAmount(String totalVatAmount) {
        this.totalVatAmount = totalVatAmount;
    }

    public String getUnitVatRate() {
        return unitVatRate;
    }

    public void setUnitVatRate(String unitVatRate) {
        this.unitVatRate = unitVatRate;
    }

    public String getSalesTime() {
        return salesTime;
    }

    public void setSalesTime(String salesTime) {
        this.salesTime = salesTime;
    }

    public String getInternalCode() {
        return internalCode;
    }

    public void setInternalCode(String internalCode) {
        this.internalCode = internalCode;
    }

    public RemoteItem getItem() {
        return item;
    }

    public void setItem(RemoteItem item) {
        this.item = item;
    }

}

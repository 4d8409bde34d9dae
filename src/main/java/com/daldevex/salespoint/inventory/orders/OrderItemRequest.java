/*
 * Holds one order line as a mutable bean: item identifiers, barcode, name, a fractional quantity,
 * whole-number prices, discount and VAT, store, customer remarks, packaging, type and subscription
 * settings. Every field starts null except usebarcode, which starts false. Only the discount
 * getter substitutes a default, returning zero when unset. Equality and hashing look at a subset
 * of the fields, and toString renders the whole object as indented JSON through Gson.
 */
package com.daldevex.salespoint.inventory.orders;

import com.google.gson.GsonBuilder;

import java.util.Objects;

public class OrderItemRequest {

    private String itemId = null;

    private String transactionId = null;

    private String itemOrderTrackingId = null;

    private String barcode = null;

    private String itemName = null;

    /**
     * Quantity is a Double, so fractional amounts such as 1.5 are accepted, while every price-like
     * field below is a Long.
     */
    private Double quantity = null;

    private Long unitprice = null;

    private Long shelfprice = null;

    private Long unitdiscount = null;

    private Long unitVat = null;

    private String storeid = null;

    private String customerRemarks = null;

    private String packagingOption = null;

    private String type = null;

    private Boolean subscribe = null;

    /**
     * Starts false rather than null, so getUsebarcode returns false on a fresh object; the setter
     * can still store null.
     */
    private Boolean usebarcode = false;

    private Integer frequency = null;

    public OrderItemRequest() {
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getItemOrderTrackingId() {
        return itemOrderTrackingId;
    }

    public void setItemOrderTrackingId(String itemOrderTrackingId) {
        this.itemOrderTrackingId = itemOrderTrackingId;
    }

    public Long getShelfprice() {
        return shelfprice;
    }

    public void setShelfprice(Long shelfprice) {
        this.shelfprice = shelfprice;
    }

    public Long getUnitdiscount() {
        // A missing discount reads as 0, so callers can subtract it without a null check; the
        // field itself stays null, and setUnitdiscount(null) restores this default.
        if (unitdiscount == null) {
            return 0L;
        } else {
            return unitdiscount;
        }
    }

    public void setUnitdiscount(Long unitdiscount) {
        this.unitdiscount = unitdiscount;
    }

    public Long getUnitVat() {
        return unitVat;
    }

    public void setUnitVat(Long unitVat) {
        this.unitVat = unitVat;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public Boolean getUsebarcode() {
        return usebarcode;
    }

    public void setUsebarcode(Boolean usebarcode) {
        this.usebarcode = usebarcode;
    }

    public Double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    public Long getUnitprice() {
        return unitprice;
    }

    public void setUnitprice(Long unitprice) {
        this.unitprice = unitprice;
    }

    public String getStoreid() {
        return storeid;
    }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    public String getCustomerRemarks() {
        return customerRemarks;
    }

    public void setCustomerRemarks(String customerRemarks) {
        this.customerRemarks = customerRemarks;
    }

    public String getPackagingOption() {
        return packagingOption;
    }

    public void setPackagingOption(String packagingOption) {
        this.packagingOption = packagingOption;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Boolean getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(Boolean subscribe) {
        this.subscribe = subscribe;
    }

    public Integer getFrequency() {
        return frequency;
    }

    public void setFrequency(Integer frequency) {
        this.frequency = frequency;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // Comparing runtime classes means a subclass instance is never equal to an
        // OrderItemRequest, even with identical fields.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        OrderItemRequest orderItemRequest = (OrderItemRequest) o;
        // transactionId, itemOrderTrackingId, shelfprice, unitdiscount and unitVat take no part in
        // equality, so two requests differing only in those compare equal; Objects.equals treats
        // two nulls as equal.
        return Objects.equals(this.itemId, orderItemRequest.itemId) &&
                Objects.equals(this.itemName, orderItemRequest.itemName) &&
                Objects.equals(this.quantity, orderItemRequest.quantity) &&
                Objects.equals(this.unitprice, orderItemRequest.unitprice) &&
                Objects.equals(this.storeid, orderItemRequest.storeid) &&
                Objects.equals(this.customerRemarks, orderItemRequest.customerRemarks) &&
                Objects.equals(this.packagingOption, orderItemRequest.packagingOption) &&
                Objects.equals(this.type, orderItemRequest.type) &&
                Objects.equals(this.subscribe, orderItemRequest.subscribe) &&
                Objects.equals(this.usebarcode, orderItemRequest.usebarcode) &&
                Objects.equals(this.barcode, orderItemRequest.barcode) &&
                Objects.equals(this.frequency, orderItemRequest.frequency);
    }

    @Override
    public int hashCode() {
        // Hashes every field compared in equals except barcode; since each hashed field is also
        // compared there, equal objects still share a hash, and requests differing only by barcode
        // hash alike.
        return Objects.hash(itemId, itemName, quantity, unitprice, storeid, customerRemarks, packagingOption, type, usebarcode, subscribe, frequency);
    }

    @Override
    public String toString() {
        // Builds a fresh Gson on each call and pretty-prints all fields; by Gson's default, fields
        // holding null are left out of the output.
        return new GsonBuilder().setPrettyPrinting().create().toJson(this);
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

}

/*
 * One line of an order as sent by a client. It records which item, how many, at what unit, shelf,
 * discount and VAT amounts, and for which store, plus remarks, packaging, and appointment and
 * subscription fields. Every field is a boxed or reference type that starts null, so an unset
 * value can be told apart from zero. Five fields also have fluent setters that return this, so a
 * request can be built in one chained expression; the rest have only plain setters.
 */
package com.daldevex.harmony.plugin.web.activities.json;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class OrderItemRequest {
    /**
     * itemId and barcode are separate identifiers, and nothing here requires either one to be set.
     */
    @SerializedName("itemId")
    private String itemId = null;
    @SerializedName("barcode")
    private String barcode = null;

    /**
     * These two fields have no explicit null initializer, but as object fields they start null all
     * the same.
     */
    @SerializedName("transactionId")
    private String transactionId;

    @SerializedName("itemOrderTrackingId")
    private String itemOrderTrackingId;

    @SerializedName("itemName")
    private String itemName = null;

    /**
     * A Double, so fractional quantities such as 1.5 can be stored, while prices are whole Long
     * values.
     */
    @SerializedName("quantity")
    private Double quantity = null;

    /**
     * The JSON key is lower-case unitprice, unlike the camel-case unitVat below; a client must
     * match each key exactly.
     */
    @SerializedName("unitprice")
    private Long unitprice = null;

    @SerializedName("shelfprice")
    private Long shelfprice = null;

    @SerializedName("unitdiscount")
    private Long unitdiscount = null;

    @SerializedName("unitVat")
    private Long unitVat = null;

    @SerializedName("storeid")
    private String storeid = null;

    @SerializedName("customerRemarks")
    private String customerRemarks = null;

    @SerializedName("packagingOption")
    private String packagingOption = null;

    @SerializedName("type")
    private String type =null;

    /**
     * Gson parses this Date with its configured date format, and a string it cannot parse makes
     * deserialization fail.
     */
    @SerializedName("appointment")
    private Date appointment =null;

    /**
     * Boxed Boolean: null means the client did not say, which is distinct from false.
     */
    @SerializedName("subscribe")
    private Boolean subscribe =null;

    @SerializedName("frequency")
    private Integer frequency =null;


    /**
     * Fluent form of setItemId that sets the same field and returns this for chaining, e.g. new
     * OrderItemRequest().itemId("A1").quantity(2.0).storeid("S1").
     */
    public OrderItemRequest itemId(String itemId) {
        this.itemId = itemId;
        return this;
    }

    /**
     * The ID of the stock item
     *
     * @return itemId
     **/
    public String getItemId() {
        return itemId;
    }

    /**
     * Prints only seven fields. Barcode, transactionId, itemOrderTrackingId, shelf price,
     * discount, VAT, type and the scheduling fields are left out.
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("OrderItemRequest{");
        // A null field prints as the word null.
        sb.append("itemId=").append(itemId);
        sb.append(", itemName=").append(itemName);
        sb.append(", quantity=").append(quantity);
        sb.append(", unitprice=").append(unitprice);
        sb.append(", storeid=").append(storeid);
        sb.append(", customerRemarks=").append(customerRemarks);
        sb.append(", packagingOption=").append(packagingOption);
        sb.append('}');
        return sb.toString();
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    /**
     * Writes the same field as setQuantity, so whichever is called last wins.
     */
    public OrderItemRequest quantity(Double quantity) {
        this.quantity = quantity;
        return this;
    }

    /**
     * Quantity of items to be ordered
     *
     * @return quantity
     **/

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

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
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
        return unitdiscount;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Date getAppointment() {
        return appointment;
    }

    public void setAppointment(Date appointment) {
        this.appointment = appointment;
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

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public OrderItemRequest storeid(String storeid) {
        this.storeid = storeid;
        return this;
    }

    public String getStoreid() {
        return storeid;
    }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    public OrderItemRequest customerRemarks(String customerRemarks) {
        this.customerRemarks = customerRemarks;
        return this;
    }

    public String getCustomerRemarks() {
        return customerRemarks;
    }

    public void setCustomerRemarks(String customerRemarks) {
        this.customerRemarks = customerRemarks;
    }

    public OrderItemRequest packagingOption(String packagingOption) {
        this.packagingOption = packagingOption;
        return this;
    }

    public String getPackagingOption() {
        return packagingOption;
    }

    public void setPackagingOption(String packagingOption) {
        this.packagingOption = packagingOption;
    }
}

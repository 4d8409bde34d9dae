/*
 * Holds one item record that Gson reads from or writes to JSON. Each field's @SerializedName
 * string is the exact JSON key, so a Java field can be renamed freely, but editing an annotation
 * string changes the wire format. Every scalar is kept as a String, including prices, quantities,
 * rates, sizes and dates, so callers must parse and check numbers and dates themselves. The
 * barcode is a nested RemoteBarcode object, and each RemoteSalesPack line carries one RemoteItem.
 * The accessors below store and return references directly, with no validation and no copying.
 */
package com.daldevex.harmony.salespoint.dataexport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RemoteItem {

    @SerializedName("seqno")
    @Expose
    private String seqno;
    /**
     * itemID and seqno are separate keys. Nothing in this class ties them together or checks that
     * either is present.
     */
    @SerializedName("itemID")
    @Expose
    private String itemID;
    /**
     * Maps a nested JSON object to RemoteBarcode. The field stays null when the key is missing or
     * its value is JSON null, so callers must check it before calling into it.
     */
    @SerializedName("barcode")
    @Expose
    private RemoteBarcode barcode;
    /**
     * class1 to class5 are five independent string keys. This class enforces no link between them,
     * and any of them may be null.
     */
    @SerializedName("class1")
    @Expose
    private String class1;
    @SerializedName("class2")
    @Expose
    private String class2;
    @SerializedName("class3")
    @Expose
    private String class3;
    @SerializedName("class4")
    @Expose
    private String class4;
    @SerializedName("class5")
    @Expose
    private String class5;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Maps a JSON array of strings. The explicit null means a record without this key yields null
     * rather than an empty list, so loops over getBatch() need a null check first.
     */
    @SerializedName("batch")
    @Expose
    private List<String> batch = null;
    /**
     * This is a String, not a boolean. Gson's String adapter accepts a JSON true or false and
     * stores its text, so true becomes "true", and callers must compare text.
     */
    @SerializedName("comesInCartons")
    @Expose
    private String comesInCartons;
    @SerializedName("itemtype")
    @Expose
    private String itemtype;
    /**
     * qtyPerCarton and cartonSellingPrice sit beside retailSellingPrice, but nothing here derives
     * one from the others. A carton price is not computed from a unit price times the quantity per
     * carton.
     */
    @SerializedName("qtyPerCarton")
    @Expose
    private String qtyPerCarton;
    /**
     * A JSON number read into a String keeps its literal text. For example, 1500.00 arrives as
     * "1500.00" with no rounding and no loss of trailing zeros, which is why money fields stay
     * Strings until a caller parses them.
     */
    @SerializedName("retailSellingPrice")
    @Expose
    private String retailSellingPrice;
    @SerializedName("cartonSellingPrice")
    @Expose
    private String cartonSellingPrice;
    @SerializedName("loyaltyPrice")
    @Expose
    private String loyaltyPrice;
    /**
     * Declared as Object, so Gson's default object handling decides the runtime type. A JSON
     * number comes back as a Double (7 becomes 7.0), a JSON string as a String, and an object as a
     * map. Callers must check the type before casting.
     */
    @SerializedName("storeId")
    @Expose
    private Object storeId;
    @SerializedName("syncId")
    @Expose
    private String syncId;
    @SerializedName("ageGroup")
    @Expose
    private String ageGroup;
    @SerializedName("parentCode")
    @Expose
    private String parentCode;
    /**
     * manuBarcode and internalBarcode are plain strings that live apart from the nested barcode
     * object. Nothing here keeps the three in step.
     */
    @SerializedName("manuBarcode")
    @Expose
    private String manuBarcode;
    @SerializedName("internalBarcode")
    @Expose
    private String internalBarcode;
    /**
     * qty, price, costprice and costpriceVAT are stored as given. No total, margin or VAT amount
     * is computed from them in this class.
     */
    @SerializedName("qty")
    @Expose
    private String qty;
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("costprice")
    @Expose
    private String costprice;
    @SerializedName("costpriceVAT")
    @Expose
    private String costpriceVAT;
    @SerializedName("discount")
    @Expose
    private String discount;
    /**
     * taxable is text rather than a boolean, so a JSON true is stored as "true". Its link to
     * vatRate is not checked here.
     */
    @SerializedName("taxable")
    @Expose
    private String taxable;
    @SerializedName("addedBy")
    @Expose
    private String addedBy;
    @SerializedName("originStoreId")
    @Expose
    private String originStoreId;
    @SerializedName("vatRate")
    @Expose
    private String vatRate;
    @SerializedName("preOrdered")
    @Expose
    private String preOrdered;
    @SerializedName("weightMilligram")
    @Expose
    private String weightMilligram;
    @SerializedName("itemHeight")
    @Expose
    private String itemHeight;
    @SerializedName("itemWidth")
    @Expose
    private String itemWidth;
    @SerializedName("itemLength")
    @Expose
    private String itemLength;
    @SerializedName("shippingMethod")
    @Expose
    private String shippingMethod;
    @SerializedName("shippingQtyPerBatch")
    @Expose
    private String shippingQtyPerBatch;
    /**
     * exchangeRate, costAtForex and currency are held side by side with no conversion. A local
     * cost is never computed from costAtForex times exchangeRate here.
     */
    @SerializedName("exchangeRate")
    @Expose
    private String exchangeRate;
    @SerializedName("costAtForex")
    @Expose
    private String costAtForex;
    @SerializedName("currency")
    @Expose
    private String currency;
    /**
     * cdate and expireDate are raw text that this class never parses. Any date format is whatever
     * the JSON carries.
     */
    @SerializedName("cdate")
    @Expose
    private String cdate;
    @SerializedName("expireDate")
    @Expose
    private String expireDate;
    /**
     * neverExpire is a separate string flag. Nothing here clears expireDate when it is set, or
     * reconciles the two.
     */
    @SerializedName("neverExpire")
    @Expose
    private String neverExpire;
    /**
     * The three image fields are Object, like storeId, so their runtime type depends on the JSON
     * value: a String for text, a Double for a number, a map for an object, or null.
     */
    @SerializedName("imageURL2")
    @Expose
    private Object imageURL2;
    @SerializedName("imageURL3")
    @Expose
    private Object imageURL3;
    @SerializedName("imageURL")
    @Expose
    private Object imageURL;

    public String getSeqno() {
        return seqno;
    }

    public void setSeqno(String seqno) {
        this.seqno = seqno;
    }

    public String getItemID() {
        return itemID;
    }

    public void setItemID(String itemID) {
        this.itemID = itemID;
    }

    /**
     * Returns the same RemoteBarcode instance that is stored here, so changes made through it show
     * up in this item.
     */
    public RemoteBarcode getBarcode() {
        return barcode;
    }

    public void setBarcode(RemoteBarcode barcode) {
        this.barcode = barcode;
    }

    public String getClass1() {
        return class1;
    }

    public void setClass1(String class1) {
        this.class1 = class1;
    }

    public String getClass2() {
        return class2;
    }

    public void setClass2(String class2) {
        this.class2 = class2;
    }

    public String getClass3() {
        return class3;
    }

    public void setClass3(String class3) {
        this.class3 = class3;
    }

    public String getClass4() {
        return class4;
    }

    public void setClass4(String class4) {
        this.class4 = class4;
    }

    public String getClass5() {
        return class5;
    }

    public void setClass5(String class5) {
        this.class5 = class5;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the stored list itself, not a copy. Adding or removing entries changes this item's
     * batch and what Gson writes next.
     */
    public List<String> getBatch() {
        return batch;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list by the caller also change
     * this item.
     */
    public void setBatch(List<String> batch) {
        this.batch = batch;
    }

    public String getComesInCartons() {
        return comesInCartons;
    }

    public void setComesInCartons(String comesInCartons) {
        this.comesInCartons = comesInCartons;
    }

    public String getItemtype() {
        return itemtype;
    }

    public void setItemtype(String itemtype) {
        this.itemtype = itemtype;
    }

    public String getQtyPerCarton() {
        return qtyPerCarton;
    }

    public void setQtyPerCarton(String qtyPerCarton) {
        this.qtyPerCarton = qtyPerCarton;
    }

    public String getRetailSellingPrice() {
        return retailSellingPrice;
    }

    public void setRetailSellingPrice(String retailSellingPrice) {
        this.retailSellingPrice = retailSellingPrice;
    }

    public String getCartonSellingPrice() {
        return cartonSellingPrice;
    }

    public void setCartonSellingPrice(String cartonSellingPrice) {
        this.cartonSellingPrice = cartonSellingPrice;
    }

    public String getLoyaltyPrice() {
        return loyaltyPrice;
    }

    public void setLoyaltyPrice(String loyaltyPrice) {
        this.loyaltyPrice = loyaltyPrice;
    }

    /**
     * The caller must cast the result according to the runtime type that Gson produced. A numeric
     * id needs a Double cast, not an Integer cast.
     */
    public Object getStoreId() {
        return storeId;
    }

    public void setStoreId(Object storeId) {
        this.storeId = storeId;
    }

    public String getSyncId() {
        return syncId;
    }

    public void setSyncId(String syncId) {
        this.syncId = syncId;
    }

    public String getAgeGroup() {
        return ageGroup;
    }

    public void setAgeGroup(String ageGroup) {
        this.ageGroup = ageGroup;
    }

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public String getManuBarcode() {
        return manuBarcode;
    }

    public void setManuBarcode(String manuBarcode) {
        this.manuBarcode = manuBarcode;
    }

    public String getInternalBarcode() {
        return internalBarcode;
    }

    public void setInternalBarcode(String internalBarcode) {
        this.internalBarcode = internalBarcode;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCostprice() {
        return costprice;
    }

    public void setCostprice(String costprice) {
        this.costprice = costprice;
    }

    public String getCostpriceVAT() {
        return costpriceVAT;
    }

    public void setCostpriceVAT(String costpriceVAT) {
        this.costpriceVAT = costpriceVAT;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getTaxable() {
        return taxable;
    }

    public void setTaxable(String taxable) {
        this.taxable = taxable;
    }

    public String getAddedBy() {
        return addedBy;
    }

    public void setAddedBy(String addedBy) {
        this.addedBy = addedBy;
    }

    public String getOriginStoreId() {
        return originStoreId;
    }

    public void setOriginStoreId(String originStoreId) {
        this.originStoreId = originStoreId;
    }

    public String getVatRate() {
        return vatRate;
    }

    public void setVatRate(String vatRate) {
        this.vatRate = vatRate;
    }

    public String getPreOrdered() {
        return preOrdered;
    }

    public void setPreOrdered(String preOrdered) {
        this.preOrdered = preOrdered;
    }

    public String getWeightMilligram() {
        return weightMilligram;
    }

    public void setWeightMilligram(String weightMilligram) {
        this.weightMilligram = weightMilligram;
    }

    public String getItemHeight() {
        return itemHeight;
    }

    public void setItemHeight(String itemHeight) {
        this.itemHeight = itemHeight;
    }

    public String getItemWidth() {
        return itemWidth;
    }

    public void setItemWidth(String itemWidth) {
        this.itemWidth = itemWidth;
    }

    public String getItemLength() {
        return itemLength;
    }

    public void setItemLength(String itemLength) {
        this.itemLength = itemLength;
    }

    public String getShippingMethod() {
        return shippingMethod;
    }

    public void setShippingMethod(String shippingMethod) {
        this.shippingMethod = shippingMethod;
    }

    public String getShippingQtyPerBatch() {
        return shippingQtyPerBatch;
    }

    public void setShippingQtyPerBatch(String shippingQtyPerBatch) {
        this.shippingQtyPerBatch = shippingQtyPerBatch;
    }

    public String getExchangeRate() {
        return exchangeRate;
    }

    public void setExchangeRate(String exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public String getCostAtForex() {
        return costAtForex;
    }

    public void setCostAtForex(String costAtForex) {
        this.costAtForex = costAtForex;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCdate() {
        return cdate;
    }

    public void setCdate(String cdate) {
        this.cdate = cdate;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getNeverExpire() {
        return neverExpire;
    }

    public void setNeverExpire(String neverExpire) {
        this.neverExpire = neverExpire;
    }

    public Object getImageURL2() {
        return imageURL2;
    }

    public void setImageURL2(Object imageURL2) {
        this.imageURL2 = imageURL2;
    }

    public Object getImageURL3() {
        return imageURL3;
    }

    public void setImageURL3(Object imageURL3) {
        this.imageURL3 = imageURL3;
    }

    /**
     * Returns whatever Gson built for imageURL, possibly null, so callers should check both the
     * type and null before use.
     */
    public Object getImageURL() {
        return imageURL;
    }

    public void setImageURL(Object imageURL) {
        this.imageURL = imageURL;
    }

}

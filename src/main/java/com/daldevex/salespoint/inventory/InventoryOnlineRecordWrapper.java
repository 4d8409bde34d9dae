/*
 * Turns one shop item, seen through its ShopItemView, into a flat serializable record for syncing
 * inventory online. The second constructor does the work: it loads the underlying ShopItem, copies
 * identity, category, picture, price, quantity, date and shipping fields, finds the staff member
 * who created the stock (or the admin user if none is found), and reads foreign-cost data from the
 * view's unit price object. The no-argument constructor and the setters let a record be filled one
 * field at a time instead. Some getters return a default or build a value when their field was
 * never set, so a getter can return something different from the raw field.
 */
package com.daldevex.salespoint.inventory;

import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.shopitems.LoadStaffWhoCreatedStockOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Flat record of a shop item prepared for syncing online.
 *
 */
public final class InventoryOnlineRecordWrapper implements Serializable {

    /**
     * Text identity and descriptive fields; the second constructor builds webId, uniqueWebId and
     * staffId from several parts rather than copying them.
     */
    private String webId, uniqueWebId, categoryDetails, categoryId,
            remarks, itemDescription, picture1Url, picture2Url, picture3Url,
            supplier, staffId;
    /**
     * Prices are held as Long; the second constructor gives shelfPrice and retailPriceIfCarton the
     * same unit price from the view.
     */
    private Long shelfPrice, costPrice, retailPriceIfCarton, cartonPrice;
    /**
     * localStoreQty copies the item's current volume in store, and newStockQty starts at zero for
     * a record built from a view.
     */
    private Double localStoreQty, newStockQty;
    private String internalCode;
    /**
     * lastSynced is stamped with the moment the second constructor runs.
     */
    private Date lastSynced, addedDate, expireDate;
    /**
     * When filled from a view, form is either "CARTON" or "RETAIL" and type is either "SERVICE" or
     * "FINISHED_GOODS".
     */
    private String batchNo, barcode, form, type;
    /**
     * The second constructor always sets taxable to TRUE and discountable to FALSE; other values
     * arrive only through the setters.
     */
    private Boolean taxable, discountable;
    private String storeId, ageGroup;
    /**
     * expirable is true unless the item's neverExpire flag is exactly TRUE, so a null flag counts
     * as expirable.
     */
    private Boolean expirable;
    /**
     * barCodeType is "MANUFACTURER" when the item uses its manufacturer barcode and "HARMONY"
     * otherwise; manuBarcode holds that manufacturer barcode.
     */
    private String barCodeType, manuBarcode;
    private String shelfLocation;
    /**
     * Holds the item's alert volume, narrowed to a long.
     */
    private Long lowQtyCount;
    private Double qtyPerCarton;
    private String topCategory, subCategory, manufacturer, variant, additionalInfo;
    private Boolean publishedOnline;
    /**
     * The foreign cost, exchange rate and currency code are read from the view's unit price
     * object.
     */
    private Long costPriceAtForex;
    private Float exchRates;
    private String currency;
    private Double weightMilligram;
    private Double itemHeight, itemWidth, itemLength;
    private Integer shippingMethod;
    private Integer quantityPerBatch;

    public Integer getQuantityPerBatch() {
        return quantityPerBatch;
    }

    public void setQuantityPerBatch(Integer quantityPerBatch) {
        this.quantityPerBatch = quantityPerBatch;
    }
    

    public Date getAddedDate() {
        return addedDate;
    }

    public String getManuBarcode() {
        return manuBarcode;
    }

    public void setManuBarcode(String manuBarcode) {
        this.manuBarcode = manuBarcode;
    }

    public Long getLowQtyCount() {
        return lowQtyCount;
    }

    public String getBarcode() {
        return barcode;
    }

    public Long getRetailPriceIfCarton() {
        return retailPriceIfCarton;
    }

    public String getInternalCode() {
        return internalCode;
    }

    public Boolean getPublishedOnline() {
        return publishedOnline;
    }

    public void setPublishedOnline(Boolean publishedOnline) {
        this.publishedOnline = publishedOnline;
    }

    public String getRemarks() {
        return remarks;
    }

    public Long getCostPriceAtForex() {
        return costPriceAtForex;
    }

    public void setCostPriceAtForex(Long costPriceAtForex) {
        this.costPriceAtForex = costPriceAtForex;
    }

    public Float getExchRates() {
        return exchRates;
    }

    public void setExchRates(Float exchRates) {
        this.exchRates = exchRates;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getShelfLocation() {
        return shelfLocation;
    }

    /**
     * Reads the same field as getDiscountable, so both names always return the same value.
     */
    public Boolean isDiscountable() {
        return discountable;
    }

    public Double getWeightMilligram() {
        return weightMilligram;
    }

    public void setWeightMilligram(Double weightMilligram) {
        this.weightMilligram = weightMilligram;
    }

    public Double getItemHeight() {
        return itemHeight;
    }

    public void setItemHeight(Double itemHeight) {
        this.itemHeight = itemHeight;
    }

    public Double getItemWidth() {
        return itemWidth;
    }

    public void setItemWidth(Double itemWidth) {
        this.itemWidth = itemWidth;
    }

    public Double getItemLength() {
        return itemLength;
    }

    public void setItemLength(Double itemLength) {
        this.itemLength = itemLength;
    }

    public Integer getShippingMethod() {
        return shippingMethod;
    }

    public void setShippingMethod(Integer shippingMethod) {
        this.shippingMethod = shippingMethod;
    }

    public String getAgeGroup() {
        return ageGroup;
    }

    public Boolean getDiscountable() {
        return discountable;
    }

    public String getTopCategory() {
        return topCategory;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getVariant() {
        return variant;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    /**
     * Returns "HARMONY" when the field is unset, the same value the constructor uses for items
     * without a manufacturer barcode, so a record filled through setters still reports a type.
     */
    public String getBarCodeType() {
        if (barCodeType == null) {
            return "HARMONY";
        }
        return barCodeType;
    }

    public Boolean getExpirable() {
        return expirable;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public String getPicture1Url() {
        return picture1Url;
    }

    /**
     * Returns 1 when unset, so callers get one unit per carton instead of null.
     */
    public Double getQtyPerCarton() {
        if (qtyPerCarton == null) {
            return 1D;
        }
        return qtyPerCarton;
    }

    public String getPicture2Url() {
        return picture2Url;
    }

    public String getPicture3Url() {
        return picture3Url;
    }

    public String getStaffId() {
        return staffId;
    }

    public String getSupplier() {
        return supplier;
    }

    /**
     * When the stored details are null or empty, builds a comma-separated string from the five
     * category parts and stores it, so later changes to those parts do not change the result. A
     * null part is written as the text "null": topCategory "Shoes", subCategory "Sneakers" and the
     * rest null give "Shoes, Sneakers, null, null, null". Records from the second constructor
     * already hold the value built by MadexParserUtils, so they use this branch only if that value
     * came back empty.
     */
    public String getCategoryDetails() {
        if (categoryDetails == null || categoryDetails.isEmpty()) {
            categoryDetails = topCategory + ", " + subCategory + ", " + manufacturer + ", " + variant + ", " + additionalInfo;
        }
        return categoryDetails;
    }

    public Long getCostPrice() {
        return costPrice;
    }

    public Date getExpireDate() {
        return expireDate;
    }

    /**
     * Returns "RETAIL" when unset, matching the constructor's choice for items not sold in
     * cartons.
     */
    public String getForm() {
        if (form == null) {
            return "RETAIL";
        }
        return form;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public Date getLastSynced() {
        return lastSynced;
    }

    public Double getLocalStoreQty() {
        return localStoreQty;
    }

    public Double getNewStockQty() {
        return newStockQty;
    }

    public Long getShelfPrice() {
        return shelfPrice;
    }

    public String getStoreId() {
        return storeId;
    }

    public Boolean getTaxable() {
        return taxable;
    }

    public String getType() {
        return type;
    }

    public String getUniqueWebId() {
        return uniqueWebId;
    }

    public String getWebId() {
        return webId;
    }

    /**
     * Prints the raw fields, so form, barCodeType and categoryDetails show null here when unset,
     * even though their getters return a default or a built value.
     */
    @Override
    public String toString() {
        return "InventoryItemWrapper{"
                + "webId=" + webId + ", uniqueWebId=" + uniqueWebId
                + ", categoryDetails=" + categoryDetails + ", remarks=" + remarks
                + ", itemDescription=" + itemDescription + ", picture1Url="
                + picture1Url + ", picture2Url=" + picture2Url + ", picture3Url="
                + picture3Url + ", supplier=" + supplier + ", staffId=" + staffId
                + ", shelfPrice=" + shelfPrice + ", costPrice=" + costPrice
                + ", retailPriceIfCarton=" + retailPriceIfCarton + ", localStoreQty="
                + localStoreQty + ", newStockQty=" + newStockQty + ", internalCode="
                + internalCode + ", lastSynced=" + lastSynced + ", addedDate=" + addedDate
                + ", expireDate=" + expireDate + ", batchNo=" + batchNo + ", barcode="
                + barcode + ", form=" + form + ", type=" + type + ", taxable=" + taxable
                + ", discountable=" + discountable + ", storeId=" + storeId
                + ", ageGroup=" + ageGroup + ", expirable=" + expirable
                + ", barCodeType=" + barCodeType + ", shelfLocation=" + shelfLocation
                + ", lowQtyCount=" + lowQtyCount + '}';
    }

    public void setWebId(String webId) {
        this.webId = webId;
    }

    public void setUniqueWebId(String uniqueWebId) {
        this.uniqueWebId = uniqueWebId;
    }

    /**
     * Setting null or an empty string makes the next getCategoryDetails call rebuild the value
     * from the five category parts.
     */
    public void setCategoryDetails(String categoryDetails) {
        this.categoryDetails = categoryDetails;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    public void setPicture1Url(String picture1Url) {
        this.picture1Url = picture1Url;
    }

    public void setPicture2Url(String picture2Url) {
        this.picture2Url = picture2Url;
    }

    public void setPicture3Url(String picture3Url) {
        this.picture3Url = picture3Url;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setShelfPrice(Long shelfPrice) {
        this.shelfPrice = shelfPrice;
    }

    public void setCostPrice(Long costPrice) {
        this.costPrice = costPrice;
    }

    public void setRetailPriceIfCarton(Long retailPriceIfCarton) {
        this.retailPriceIfCarton = retailPriceIfCarton;
    }

    public void setLocalStoreQty(Double localStoreQty) {
        this.localStoreQty = localStoreQty;
    }

    public void setNewStockQty(Double newStockQty) {
        this.newStockQty = newStockQty;
    }

    public void setInternalCode(String internalCode) {
        this.internalCode = internalCode;
    }

    public void setLastSynced(Date lastSynced) {
        this.lastSynced = lastSynced;
    }

    public void setAddedDate(Date addedDate) {
        this.addedDate = addedDate;
    }

    public void setExpireDate(Date expireDate) {
        this.expireDate = expireDate;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    /**
     * A null form makes getForm report "RETAIL" again.
     */
    public void setForm(String form) {
        this.form = form;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTaxable(Boolean taxable) {
        this.taxable = taxable;
    }

    public void setDiscountable(Boolean discountable) {
        this.discountable = discountable;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setAgeGroup(String ageGroup) {
        this.ageGroup = ageGroup;
    }

    public void setExpirable(Boolean expirable) {
        this.expirable = expirable;
    }

    /**
     * A null type makes getBarCodeType report "HARMONY" again.
     */
    public void setBarCodeType(String barCodeType) {
        this.barCodeType = barCodeType;
    }

    public void setShelfLocation(String shelfLocation) {
        this.shelfLocation = shelfLocation;
    }

    public void setLowQtyCount(Long lowQtyCount) {
        this.lowQtyCount = lowQtyCount;
    }

    /**
     * A null value makes getQtyPerCarton report 1 again.
     */
    public void setQtyPerCarton(Double qtyPerCarton) {
        this.qtyPerCarton = qtyPerCarton;
    }

    public void setTopCategory(String topCategory) {
        this.topCategory = topCategory;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setVariant(String variant) {
        this.variant = variant;
    }

    public void setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    /**
     * Leaves every field null; the getters for barCodeType, form, qtyPerCarton and categoryDetails
     * still return defaults or built values.
     */
    public InventoryOnlineRecordWrapper() {
    }

    /**
     * Builds the record from a view. storeId and a hyphen go in front of webId and staffId, so
     * store "S1" and track id "42" give webId "S1-42". uniqueWebId joins dataExchangeId, barcode
     * and batch code with no separator, so "DX", "123" and "B7" give "DX123B7". The view must be
     * able to load both its item and its unit price objects.
     */
    public InventoryOnlineRecordWrapper(ShopItemView shopItemView, String storeId,
            String dataExchangeId) {

        // The loaded item is kept in si and reused for most of the item-level fields below.
        ShopItem si = shopItemView.loadItemObject();
        //set store id
        this.storeId = storeId;
        //set webId
        webId = storeId + "-" + si.getUniqueItemWebTrackId();
        //set categoryDetails
        Map<String, String> catsMap = new HashMap<String, String>();
        //cat1 is humanName, cat2 is typeName, cat3 is labelName, cat4 is colorName or variant
        //cat5 is sizeName or additional Information
        catsMap.put("cat1", shopItemView.getHumanName());
        // The cat2 to cat5 entries take the same view values that fill subCategory, manufacturer,
        // variant and additionalInfo below, so the map-built details and the comma-joined fallback
        // draw on the same parts.
        catsMap.put("cat2", shopItemView.getTypeName());
        catsMap.put("cat3", shopItemView.getLabelName());
        catsMap.put("cat4", shopItemView.getColorName());
        catsMap.put("cat5", shopItemView.getSizeName());

        //unique web id is made of the data exchange id, barcode and batch code
        this.uniqueWebId = dataExchangeId + shopItemView.getBarcode() + shopItemView.getBatchCode();

        //set categories
        topCategory = shopItemView.getHumanName();// use name as top category
        subCategory = shopItemView.getTypeName();// sub category use type name
        manufacturer = shopItemView.getLabelName();
        variant = shopItemView.getColorName();
        additionalInfo = shopItemView.getSizeName();
        //set manu barcode
        this.manuBarcode = shopItemView.loadItemObject().getManuBarCode();

        // categoryDetails is set here from the map, so getCategoryDetails returns this value
        // instead of its comma-joined fallback unless this result is empty.
        this.categoryDetails = MadexParserUtils.hashTableToString(catsMap, ":", ";");
        this.itemDescription = shopItemView.getItemDescription();// items name

        //set pics urls
        picture1Url = si.getPictureFileLink();
        picture2Url = si.getPictureFileLink2();
        picture3Url = si.getPictureFileLink3();

        //set supplier code
        supplier = si.getSupplierEmail();

        //set staff who entered the item, otherwise admin
        UserKeys staffDb = new LoadStaffWhoCreatedStockOperation(si.getId()).operate();
        // When no creating staff member is found, the admin user takes its place; that lookup must
        // return a user, because its staff id is read without a null check. Both branches build
        // staffId the same way: storeId, then "-", then the staff id.
        if (staffDb == null) {
            staffDb = new LoadAdminUserOperation().operate();
            staffId = storeId + "-" + staffDb.getStaffId();
        } else {
            staffId = storeId + "-" + staffDb.getStaffId();
        }
        //set shelf prices
        shelfPrice = shopItemView.getUnitPrice();
        // Cost comes from the view; retailPriceIfCarton takes the same unit price as shelfPrice,
        // while cartonPrice takes the view's carton price.
        costPrice = shopItemView.getCostPrice();
        retailPriceIfCarton = shopItemView.getUnitPrice();
        cartonPrice = shopItemView.getCartonPrice();

        remarks = si.getRemarks();

        //set quantity in this store.
        localStoreQty = si.getVolumeInStore();
        // New stock starts at zero for every record built here; only the setter changes it.
        newStockQty = 0D;

        //set last synced time to now
        lastSynced = new Date();

        //set added date to item entry date
        addedDate = si.getCreationTime();
        //set expired date
        expireDate = si.getExpireDate();

        //set location
        shelfLocation = si.getShelfLocation();
        //set age group allowed if applicable
        ageGroup = si.getAgeGroup();
        //set expirable
        expirable = !Boolean.TRUE.equals(si.getNeverExpire());
        //set type of barcode used
        barCodeType = si.getUsesManuBarCode() ? "MANUFACTURER" : "HARMONY";
        //set discountable
        discountable = Boolean.FALSE;
        //set reference codes
        internalCode = si.getInternalBarcode();
        //set batch count
        batchNo = si.getBatchNo();
        //set bar codes
        barcode = si.getBarCode();
        //set form - i.e is it carton or retail
        form = si.getComesInCartons() ? "CARTON" : "RETAIL";//carton or retail
        //set type, goods or services i.e physical or non-physical
        type = si.getServices() ? "SERVICE" : "FINISHED_GOODS";
        //set taxable
        taxable = Boolean.TRUE;
        //set low stock level count
        lowQtyCount = si.getAlertVolume().longValue();
        //set qty per carton
        qtyPerCarton = si.getQtyPerCarton();
        //set category tag id
        categoryId = si.getCategoryTagId();
        //set cost price foreign values if foreign
        costPriceAtForex = shopItemView.loadUnitPriceObject().getCostAtForex();
        // loadUnitPriceObject is called separately for each of these three reads; the currency
        // code read needs the price object to carry a currency.
        exchRates = shopItemView.loadUnitPriceObject().getExchangeRate();
        currency = shopItemView.loadUnitPriceObject().getCurrency().getCcCode();
        // Weight, dimensions and shipping method are copied as they are, with no unit conversion
        // here.
        weightMilligram = si.getWeightMilligram();
        itemHeight = si.getItemHeight();
        itemWidth = si.getItemWidth();
        itemLength = si.getItemLength();
        shippingMethod = si.getShippingMethod();
        // Quantity per batch takes the item's quantity-to-reserve value.
        quantityPerBatch = si.getQuantityToReserve();
        //set publish online
        publishedOnline = si.getSellOnline();
    }
}

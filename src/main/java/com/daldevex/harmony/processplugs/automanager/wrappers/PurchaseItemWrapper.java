/*
 * Holds one purchase line item as a plain mutable bean: stock, pricing, VAT, batch, expiry and
 * arrival details, plus the order, store and file it came from. Each field has a matching getter
 * and setter that read or write it directly, with no validation, conversion or cross-field
 * computation, so no value is derived from another and a setter never changes a second field. No
 * constructor is declared, so a new instance starts with every field null, and callers fill it one
 * setter at a time in any order. Implementing Serializable lets instances go through Java
 * serialization; every field is a String, Double, Long or Date, all of which are serializable.
 */
package com.daldevex.harmony.processplugs.automanager.wrappers;

import java.io.Serializable;
import java.util.Date;

public class PurchaseItemWrapper implements Serializable{

    /**
     * itemId, barcode, qty, unitPrice, totalPrice, orderId, storeId and createdTime have no access
     * modifier, so other classes in this package can read and write them directly without the
     * setters; all other fields are private.
     */
    String itemId;
    String barcode;
    /**
     * qty is separate from quantity, and each has its own accessor pair; setting one leaves the
     * other unchanged, so code reading one must know which one the producer filled.
     */
    Double qty;
    /**
     * Prices and amounts are whole Long values with no fractional part, while quantities and rates
     * are Double; the class records no unit or scale for either.
     */
    Long unitPrice;
    /**
     * totalPrice is stored as given and is never computed from qty and unitPrice, so for qty 2.0
     * and unitPrice 150 it stays null until setTotalPrice is called.
     */
    Long totalPrice;
    private String webId;
    String orderId;
    String storeId;
    /**
     * Date fields keep whatever reference the setter receives and getters return that same object,
     * so changing a Date after passing it in also changes the value seen through this wrapper.
     */
    Date createdTime;
    private Double quantity;
    private Double acceptedQty;
    private Double parentPortionVol;
    private Long costPrice;
    private Long sellingPrice;
    private Long acceptedCostPrice;
    private Long acceptedSalesPrice;
    private Long bulkPrice;
    private Double qtyPerBulk;
    /**
     * expireDateInfo and itemExpireDate are two independent Date fields with separate accessors;
     * neither is filled from the other.
     */
    private Date expireDateInfo;
    private Date itemExpireDate;
    private String productCategory;
    private String itemDescription;
    private String productBrand;
    private String productStyle;
    private String productSize;
    private String categorySize;
    private String categoryColor;
    private String arrivalTransactionId;
    private String batchUniqueTag;
    private Double postedQuantity;
    private Double orderedQty;
    /**
     * newStockDate and newStockTime are both full Date objects set separately, so nothing keeps
     * the date part of one consistent with the other.
     */
    private Date newStockDate;
    private Date newStockTime;
    /**
     * totalPurchasedPrice is independent of totalPrice and of the cost and accepted price fields;
     * callers supply each one.
     */
    private Long totalPurchasedPrice;
    private String unitOfMeasure;
    private Double cartonQty;
    private String itemArrivalCode;
    private String remarks;
    private String type;
    private Double vatRate;
    private String typeOfStock;
    private Long vatValue;
    /**
     * bulkUnitPrice, cartonPrice, bulkPrice and qtyPerBulk are raw values; none is computed from
     * another here, so for example cartonPrice is not cartonQty times a unit price.
     */
    private Long bulkUnitPrice;
    private Long cartonPrice;
    private String lineItemId;

    /**
     * fileId and cacheDate sit apart from the item data and, like the rest, start null and change
     * only through their setters.
     */
    private String fileId;
    private Date cacheDate;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public Double getQuantity() {
        return quantity;
    }

    public Double getVatRate() {
        return vatRate;
    }

    public void setVatRate(Double vatRate) {
        this.vatRate = vatRate;
    }

    public Long getVatValue() {
        return vatValue;
    }

    public void setVatValue(Long vatValue) {
        this.vatValue = vatValue;
    }

    public Long getBulkUnitPrice() {
        return bulkUnitPrice;
    }

    public String getLineItemId() {
        return lineItemId;
    }

    public void setLineItemId(String lineItemId) {
        this.lineItemId = lineItemId;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public Date getCacheDate() {
        return cacheDate;
    }

    public void setCacheDate(Date cacheDate) {
        this.cacheDate = cacheDate;
    }

    public void setBulkUnitPrice(Long bulkUnitPrice) {
        this.bulkUnitPrice = bulkUnitPrice;
    }

    public Long getCartonPrice() {
        return cartonPrice;
    }

    public String getTypeOfStock() {
        return typeOfStock;
    }

    public void setTypeOfStock(String typeOfStock) {
        this.typeOfStock = typeOfStock;
    }

    public void setCartonPrice(Long cartonPrice) {
        this.cartonPrice = cartonPrice;
    }

    /**
     * Writes quantity only; qty keeps its earlier value.
     */
    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    public Double getAcceptedQty() {
        return acceptedQty;
    }

    public void setAcceptedQty(Double acceptedQty) {
        this.acceptedQty = acceptedQty;
    }

    public Double getParentPortionVol() {
        return parentPortionVol;
    }

    public void setParentPortionVol(Double parentPortionVol) {
        this.parentPortionVol = parentPortionVol;
    }

    public Long getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(Long costPrice) {
        this.costPrice = costPrice;
    }

    public Long getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(Long sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public Long getAcceptedCostPrice() {
        return acceptedCostPrice;
    }

    public void setAcceptedCostPrice(Long acceptedCostPrice) {
        this.acceptedCostPrice = acceptedCostPrice;
    }

    public Long getAcceptedSalesPrice() {
        return acceptedSalesPrice;
    }

    public void setAcceptedSalesPrice(Long acceptedSalesPrice) {
        this.acceptedSalesPrice = acceptedSalesPrice;
    }

    public Long getBulkPrice() {
        return bulkPrice;
    }

    public void setBulkPrice(Long bulkPrice) {
        this.bulkPrice = bulkPrice;
    }

    public Double getQtyPerBulk() {
        return qtyPerBulk;
    }

    public void setQtyPerBulk(Double qtyPerBulk) {
        this.qtyPerBulk = qtyPerBulk;
    }

    public Date getItemExpireDate() {
        return itemExpireDate;
    }

    public void setItemExpireDate(Date itemExpireDate) {
        this.itemExpireDate = itemExpireDate;
    }

    public Double getQty() {
        return qty;
    }

    /**
     * Writes qty only; quantity and acceptedQty are unaffected.
     */
    public void setQty(Double qty) {
        this.qty = qty;
    }

    public Date getExpireDateInfo() {
        return expireDateInfo;
    }

    public void setExpireDateInfo(Date expireDateInfo) {
        this.expireDateInfo = expireDateInfo;
    }

    public Long getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(Long unitPrice) {
        this.unitPrice = unitPrice;
    }

    public Long getTotalPrice() {
        return totalPrice;
    }

    public String getCategorySize() {
        return categorySize;
    }

    public void setCategorySize(String categorySize) {
        this.categorySize = categorySize;
    }

    public String getCategoryColor() {
        return categoryColor;
    }

    public void setCategoryColor(String categoryColor) {
        this.categoryColor = categoryColor;
    }

    /**
     * Accepts any value, including null or one that disagrees with qty times unitPrice; no total
     * is recomputed.
     */
    public void setTotalPrice(Long totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getWebId() {
        return webId;
    }

    public void setWebId(String webId) {
        this.webId = webId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public Date getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(Date createdTime) {
        this.createdTime = createdTime;
    }

    public String getProductCategory() {
        return productCategory;
    }

    public void setProductCategory(String productCategory) {
        this.productCategory = productCategory;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    public String getProductBrand() {
        return productBrand;
    }

    public void setProductBrand(String productBrand) {
        this.productBrand = productBrand;
    }

    public String getProductStyle() {
        return productStyle;
    }

    public void setProductStyle(String productStyle) {
        this.productStyle = productStyle;
    }

    public String getProductSize() {
        return productSize;
    }

    public void setProductSize(String productSize) {
        this.productSize = productSize;
    }

    public String getArrivalTransactionId() {
        return arrivalTransactionId;
    }

    public void setArrivalTransactionId(String arrivalTransactionId) {
        this.arrivalTransactionId = arrivalTransactionId;
    }

    public String getBatchUniqueTag() {
        return batchUniqueTag;
    }

    public void setBatchUniqueTag(String batchUniqueTag) {
        this.batchUniqueTag = batchUniqueTag;
    }

    public Double getPostedQuantity() {
        return postedQuantity;
    }

    public void setPostedQuantity(Double postedQuantity) {
        this.postedQuantity = postedQuantity;
    }

    public Double getOrderedQty() {
        return orderedQty;
    }

    public void setOrderedQty(Double orderedQty) {
        this.orderedQty = orderedQty;
    }

    public Date getNewStockDate() {
        return newStockDate;
    }

    public void setNewStockDate(Date newStockDate) {
        this.newStockDate = newStockDate;
    }

    public Date getNewStockTime() {
        return newStockTime;
    }

    public void setNewStockTime(Date newStockTime) {
        this.newStockTime = newStockTime;
    }

    public Long getTotalPurchasedPrice() {
        return totalPurchasedPrice;
    }

    public void setTotalPurchasedPrice(Long totalPurchasedPrice) {
        this.totalPurchasedPrice = totalPurchasedPrice;
    }

    public String getUnitOfMeasure() {
        return unitOfMeasure;
    }

    public void setUnitOfMeasure(String unitOfMeasure) {
        this.unitOfMeasure = unitOfMeasure;
    }

    public Double getCartonQty() {
        return cartonQty;
    }

    public void setCartonQty(Double cartonQty) {
        this.cartonQty = cartonQty;
    }

    public String getItemArrivalCode() {
        return itemArrivalCode;
    }

    public void setItemArrivalCode(String itemArrivalCode) {
        this.itemArrivalCode = itemArrivalCode;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getType() {
        return type;
    }

    /**
     * type and typeOfStock are distinct String fields; setting one does not set the other.
     */
    public void setType(String type) {
        this.type = type;
    }
}

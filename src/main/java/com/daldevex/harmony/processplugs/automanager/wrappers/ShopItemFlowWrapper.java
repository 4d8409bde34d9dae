/*
 * Turns one stock movement into a flat record that can be sent to a remote service, through the
 * DataWrapper hooks sync, getCloudName and getWebId. The main constructor combines an item view,
 * which supplies catalogue and price details, with a ShopItemFlow, which supplies quantity, dates,
 * staff and audit type. It picks a web id format according to the audit type and transaction
 * reference, and writes that id back onto the flow entity. Two further constructors build an
 * outgoing record marked "Deleted" from a SalesPack line, one with and one without a flow.
 * toString pretty-prints the record as JSON.
 */
package com.daldevex.harmony.processplugs.automanager.wrappers;

import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopItemFlow;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

public class ShopItemFlowWrapper implements DataWrapper {

    /**
     * Holds the item's unique web track id, or, in the SalesPack constructors, the exchange id
     * joined directly to the barcode.
     */
    private String localItemId;
    private final String webId;
    private final String itembarcode;
    private final String batchCode;
    private final String groupId;
    private final String itemDescription;
    private final String remarks;
    private final String auditType;
    private final String flowMode;
    private final Double qtyFlow;
    private final Double cardinal;
    private final Date flowDate;
    private final String mode;
    private final String staff;
    private final String transactionRef;
    private final String staffId;
    private final String storeId;
    private final Long costPrice;
    private final Long soldPrice;
    private final Long bulkPrice;
    private final Long memberPrice;
    private Date expireDate;
    private final Date manufactureDate;
    private final Date supplyTime;
    private Date flowDateValue;
    private String destStore;
    private String locationId;
    private Long shelfPrice;
    /**
     * No constructor assigns shelfNo, supplyDate, exchRates, currency or transApproved, so they
     * stay null until their setters are called.
     */
    private String shelfNo;
    private Date supplyDate;
    private Float exchRates;
    private String currency;
    private Boolean transApproved;
    private Double cartonQty;
    private String composition;
    private String topCategory;
    private String productName;
    private String brandName;
    private String style;
    private String details;
    private String type;
    private String unitOfMeasure;
    private String stockType;

    /**
     * Reads the exchange id from the current UIContext license, so a current context with a
     * license must be available when this runs.
     */
    public ShopItemFlowWrapper(ShopItemView iView, ShopItemFlow shopItemFlow, String storeId) {
        this(iView, shopItemFlow, storeId, UIContext.get().getLicense().getDataExId());
    }

    /**
     * Same as the constructor above, but the exchange id comes from the license of the context
     * passed in.
     */
    public ShopItemFlowWrapper(ShopItemView iView, ShopItemFlow shopItemFlow, String storeId, UIContext context) {
        this(iView, shopItemFlow, storeId, context.getLicense().getDataExId());
    }

    /**
     * The exchange id becomes the prefix of most web id formats chosen below.
     */
    public ShopItemFlowWrapper(ShopItemView iView, ShopItemFlow shopItemFlow, String storeId, String exchId) {
        this.storeId = storeId;
        String itemwebId = iView.loadItemObject().getUniqueItemWebTrackId();
        this.localItemId = itemwebId;
        this.itembarcode = shopItemFlow.getItembarcode();
        this.itemDescription = iView.getItemDescription();
        this.topCategory = iView.getHumanName();
        this.productName = iView.getTypeName();
        this.brandName = iView.getLabelName();
        this.style = iView.getColorName();
        this.details = iView.getSizeName();
        this.remarks = shopItemFlow.getRemarks();
        // getType() must be non-null here; otherwise this line throws before any web id is built.
        this.auditType = shopItemFlow.getType().getAuditName();
        this.type = shopItemFlow.getType().getAuditName();
        // flowMode and mode both hold the flow mode's enum name, or null when the flow has no
        // mode.
        this.flowMode = shopItemFlow.getMode() != null ? shopItemFlow.getMode().name() : null;
        this.qtyFlow = shopItemFlow.getQtyFlow();
        this.cardinal = shopItemFlow.getCardinal();
        this.flowDate = shopItemFlow.getFlowDate();
        // Starts equal to flowDate. Unlike flowDate, it has a setter, so the two can later differ.
        this.flowDateValue = flowDate;
        // The shelf, bulk and member prices all come from the item's unit price object. The cost
        // and sold prices come from the flow itself.
        shelfPrice = iView.loadUnitPriceObject().getSellingPrice();
        this.batchCode = shopItemFlow.getBatchCode();
        this.costPrice = shopItemFlow.getCostPrice();
        this.soldPrice = shopItemFlow.getSoldPrice();
        this.bulkPrice = iView.loadUnitPriceObject().getBulkUnitPrice();
        this.cartonQty = iView.getQtyPerCarton();
        this.memberPrice = iView.loadUnitPriceObject().getLoyaltyPrice();
        this.expireDate = iView.getExpireDate();
        this.destStore = shopItemFlow.getDestStoreId();
        this.locationId = iView.getShelf();
        if (shopItemFlow.getMode() != null) {
            this.mode = shopItemFlow.getMode().name();
        } else {
            this.mode = null;
        }

        this.supplyTime = iView.getAddedDate();
        this.unitOfMeasure = iView.getUnitOfMeasure();
        this.stockType = iView.getClassType();

        this.groupId = shopItemFlow.getGroupId();
        this.manufactureDate = shopItemFlow.getManufactureDate();
        this.transactionRef = shopItemFlow.getTransactionRef();
        this.composition = shopItemFlow.getComposition();
        UserKeys staffPOsted = shopItemFlow.getPostedBy();
        // When the flow has no posting staff, fixed values are used in their place. Otherwise, for
        // example, store "S12" and staff id "15" give the staff id "S12-15".
        if (staffPOsted != null) {
            this.staff = staffPOsted.getFullname();
            this.staffId = storeId + "-" + staffPOsted.getStaffId();
        } else {
            this.staff = "Unknown";
            this.staffId = "00001";
        }
        // The web id format depends on the audit type and whether the flow belongs to a transaction
        if (shopItemFlow.getType() != null && (shopItemFlow.getType() == AuditTypes.DELEGATED_APPROVED || shopItemFlow.getType() == AuditTypes.NEW_STOCK_ONLINE)) {
            this.webId = shopItemFlow.getWebId();
        } else if (shopItemFlow.getTransactionRef() != null) {
            itemwebId = iView.loadItemObject().getUniqueItemWebTrackId();
            // Example: exchange id "EX1", reference "T9", item track id "ITM7" and flow id 42 give
            // "EX1-T9-ITM7-42".
            this.webId = exchId + "-" + shopItemFlow.getTransactionRef() + "-" + itemwebId + "-" + shopItemFlow.getId();
        } else if (shopItemFlow.getType() != null && (shopItemFlow.getType() == AuditTypes.DELEGATES_PENDING || shopItemFlow.getType() == AuditTypes.NEW_STOCK_PENDING)) {
            // Example: exchange id "EX1", barcode "123", group "G4" and account code "NP" give
            // "EX1-123-G4-NP". The flow id is not part of this form.
            itemwebId = exchId + "-" + iView.getBarcode() + "-" + shopItemFlow.getGroupId() + "-" + shopItemFlow.getType().getAccCode();
            this.webId = itemwebId;
        } else if (shopItemFlow.getType() == AuditTypes.SOLD) {
            this.webId = storeId + "-" + shopItemFlow.getTransactionRef() + "-" + localItemId;
        } else {
            itemwebId = iView.loadItemObject().getUniqueItemWebTrackId();
            // Example: exchange id "EX1", track id "ITM7", batch "B2", account code "IN" and flow
            // id 42 give "EX1-ITM7-B2-IN-42".
            this.webId = exchId + "-" + itemwebId
                    + "-" + shopItemFlow.getBatchCode() + "-" + shopItemFlow.getType().getAccCode()
                    + "-" + shopItemFlow.getId();
        }
        // Writes the chosen id back onto the flow entity, so the flow and this record carry the
        // same web id.
        shopItemFlow.setWebId(webId);
    }

    /**
     * Builds an outgoing record for a removed SalesPack line. The descriptive fields are blank,
     * the remarks say "Deleted", and prices, quantities, dates and unit of measure come from the
     * sales line. The transaction reference and staff come from the flow.
     */
    public ShopItemFlowWrapper(ShopItemFlow shopItemFlow, SalesPack iView, String storeId, String exchId) {
        this.storeId = storeId;
        // No separator is added: exchange id "EX1" and barcode "123" give "EX1123".
        String itemwebId = exchId + iView.getBarcode();
        this.localItemId = itemwebId;
        this.itembarcode = iView.getBarcode();
        this.itemDescription = iView.getItemDescription();
        this.topCategory = "";
        this.productName = "";
        this.brandName = "";
        this.style = "";
        this.details = "";
        this.remarks = "Deleted";
        this.auditType = iView.getType();
        this.type = iView.getType();
        this.flowMode = "OUT";
        this.qtyFlow = iView.getQuantity();
        // cardinal and cartonQty get fixed values, 0.0 and 1.0, instead of item data.
        this.cardinal = 0.0;
        this.flowDate = iView.getExitTime();
        this.flowDateValue = flowDate;
        shelfPrice = iView.getUnitItemPrice();
        this.batchCode = iView.getBatchCode();
        this.costPrice = iView.getUnitCostPrice();
        this.soldPrice = iView.getUnitItemPrice();
        this.bulkPrice = iView.getUnitShelfPrice();
        this.cartonQty = 1.0;
        this.memberPrice = iView.getUnitShelfPrice();
        this.expireDate = iView.getExpireDate();
        // The destination store is set to the exchange id, not to a store id.
        this.destStore = exchId;
        this.locationId = "";
        this.mode = null;
        this.supplyTime = iView.getExitTime();
        this.unitOfMeasure = iView.getUnitOfMeasure();
        // The services flag chooses between "SERVICE" and "STOCK".
        this.stockType = iView.getServicesItem() ? "SERVICE" : "STOCK";
        this.groupId = "";
        // The manufacture date is set to the moment of construction, not to a date taken from the
        // sales line.
        this.manufactureDate = new java.util.Date();
        this.transactionRef = shopItemFlow.getTransactionRef();
        this.composition = "";
        UserKeys staffPOsted = shopItemFlow.getPostedBy();
        if (staffPOsted != null) {
            this.staff = staffPOsted.getFullname();
            this.staffId = storeId + "-" + staffPOsted.getStaffId();
        } else {
            this.staff = "Unknown";
            this.staffId = "00001";
        }
        // Example: local id "EX1123" and flow id 42 give "EX1-EX1123-0000-42". The fixed "0000"
        // takes the place that the batch and code parts fill in the main constructor's fallback
        // form.
        this.webId = exchId + "-" + itemwebId + "-0000-" + shopItemFlow.getId();
        System.out.println("WebID: " + webId);
        // As in the main constructor, the id is written back onto the flow.
        shopItemFlow.setWebId(webId);
    }

    /**
     * Same as the constructor above, but staff come from the given user instead of a flow, and the
     * transaction reference is empty. The user must be non-null.
     */
    public ShopItemFlowWrapper(UserKeys user, SalesPack iView, String storeId, String exchId) {
        this.storeId = storeId;
        String itemwebId = exchId + iView.getBarcode();
        this.localItemId = itemwebId;
        this.itembarcode = iView.getBarcode();
        this.itemDescription = iView.getItemDescription();
        this.topCategory = "";
        this.productName = "";
        this.brandName = "";
        this.style = "";
        this.details = "";
        this.remarks = "Deleted";
        this.auditType = iView.getType();
        this.type = iView.getType();
        this.flowMode = "OUT";
        this.qtyFlow = iView.getQuantity();
        this.cardinal = 0.0;
        this.flowDate = iView.getExitTime();
        this.flowDateValue = flowDate;
        shelfPrice = iView.getUnitItemPrice();
        this.batchCode = iView.getBatchCode();
        this.costPrice = iView.getUnitCostPrice();
        this.soldPrice = iView.getUnitItemPrice();
        this.bulkPrice = iView.getUnitShelfPrice();
        this.cartonQty = 1.0;
        this.memberPrice = iView.getUnitShelfPrice();
        this.expireDate = iView.getExpireDate();
        this.destStore = exchId;
        this.locationId = "";
        this.mode = null;
        this.supplyTime = iView.getExitTime();
        this.unitOfMeasure = iView.getUnitOfMeasure();
        this.stockType = iView.getServicesItem() ? "SERVICE" : "STOCK";
        this.groupId = "";
        this.manufactureDate = new java.util.Date();
        this.transactionRef = "";
        this.composition = "";
        this.staff = user.getFullname();
        // Unlike the other constructors, the staff id is used as given, without a store prefix.
        this.staffId = user.getStaffId();
        // Uses the SalesPack id in place of a flow id. There is no flow to write the id back to,
        // so it lives only in this record.
        this.webId = exchId + "-" + itemwebId + "-0000-" + iView.getId();
        System.out.println("WebID: " + webId);
    }

    public String getDestStore() {
        return destStore;
    }

    public void setDestStore(String destStore) {
        this.destStore = destStore;
    }

    public String getLocationId() {
        return locationId;
    }

    public Long getBulkPrice() {
        return bulkPrice;
    }

    public String getShelfNo() {
        return shelfNo;
    }

    public Date getFlowDateValue() {
        return flowDateValue;
    }

    public void setFlowDateValue(Date flowDateValue) {
        this.flowDateValue = flowDateValue;
    }

    public Double getCartonQty() {
        return cartonQty;
    }

    public void setCartonQty(Double cartonQty) {
        this.cartonQty = cartonQty;
    }

    public String getComposition() {
        return composition;
    }

    public void setComposition(String composition) {
        this.composition = composition;
    }

    public String getTopCategory() {
        return topCategory;
    }

    public void setTopCategory(String topCategory) {
        this.topCategory = topCategory;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUnitOfMeasure() {
        return unitOfMeasure;
    }

    public void setUnitOfMeasure(String unitOfMeasure) {
        this.unitOfMeasure = unitOfMeasure;
    }

    public String getStockType() {
        return stockType;
    }

    public void setStockType(String stockType) {
        this.stockType = stockType;
    }

    public void setShelfNo(String shelfNo) {
        this.shelfNo = shelfNo;
    }

    /**
     * With Gson's default settings, null fields are left out, so fields that were never set do not
     * appear in the output.
     */
    @Override
    public String toString() {
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        return gson.toJson(this);
    }

    public Long getMemberPrice() {
        return memberPrice;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setLocalItemId(String localItemId) {
        this.localItemId = localItemId;
    }

    public void setExpireDate(Date expireDate) {
        this.expireDate = expireDate;
    }

    public Long getShelfPrice() {
        return shelfPrice;
    }

    public void setShelfPrice(Long shelfPrice) {
        this.shelfPrice = shelfPrice;
    }

    public Date getSupplyDate() {
        return supplyDate;
    }

    public void setSupplyDate(Date supplyDate) {
        this.supplyDate = supplyDate;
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

    public Boolean getTransApproved() {
        return transApproved;
    }

    public void setTransApproved(Boolean transApproved) {
        this.transApproved = transApproved;
    }

    @Override
    public SpikeResponseMap sync(HarmonySyncAPIConnector webService) {
        return webService.invokeGenericSaveJsonObjectActivity(this);
    }

    @Override
    public String getCloudName() {
        return "ShopItemFlow";
    }

    @Override
    public String getWebId() {
        return webId;
    }

    /**
     * Holds the same value as type when built, but only type has a setter, so the two can differ
     * later.
     */
    public final String getAuditType() {
        return auditType;
    }

    public String getBatchCode() {
        return batchCode;
    }

    public Long getCostPrice() {
        return costPrice;
    }

    public Long getSoldPrice() {
        return soldPrice;
    }

    public String getGroupId() {
        return groupId;
    }

    public Date getExpireDate() {
        return expireDate;
    }

    public Date getManufactureDate() {
        return manufactureDate;
    }

    public Date getSupplyTime() {
        return supplyTime;
    }

    public String getLocalItemId() {
        return localItemId;
    }

    public Double getQtyFlow() {
        return qtyFlow;
    }

    public Double getCardinal() {
        return cardinal;
    }

    public Date getFlowDate() {
        return flowDate;
    }

    public String getFlowMode() {
        return flowMode;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public String getItembarcode() {
        return itembarcode;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStaff() {
        return staff;
    }

    public String getStaffId() {
        return staffId;
    }

}

/*
 * Holds one stock reduction as a mutable, serializable record. Setters fill the audit type,
 * quantity, comments, time, approver, item and supplier. The IStockDataReducer methods read these
 * back and ignore their stockId and item arguments, so every item reduced gets the same values.
 * getItemsReduced returns a list with just one entry, the default item.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.IStockDataReducer;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * ReportInfoPack holds generic data for a stock report that can be edited
 * before the report is generated.
 */
public final class ReportInfoPack implements Serializable, IStockDataReducer {

    private AuditTypes auditType;
    private Double noOfItems;
    private String comments;
    private Date auditTime;

    /**
     * Stored by setUseInventoryDefaults and returned by isUseInventoryDefaults, which gives back
     * the enum rather than a boolean.
     */
    public enum AuditVolumeType {

        ALL, AUDITED, ASK
    };
    private AuditVolumeType useInventoryDefaults;
    private UserKeys approvalStaff;
    private String transactionNo;

    public UserKeys getApprovalStaff() {
        return approvalStaff;
    }

    /**
     * The approver is returned as officer in charge for any item passed in.
     */
    @Override
    public UserKeys getOfficerInCharge(ShopItemView item) {
        return approvalStaff;
    }

    public void setApprovalStaff(UserKeys approvalStaff) {
        this.approvalStaff = approvalStaff;
    }

    public String getTransactionNo() {
        return transactionNo;
    }

    public void setTransactionNo(String transactionNo) {
        this.transactionNo = transactionNo;
    }
    private ShopItemView defaulItem;
    private Supplier supplier;

    public ShopItemView getDefaulItem() {
        return defaulItem;
    }

    public void setDefaulItem(ShopItemView defaulItem) {
        this.defaulItem = defaulItem;
    }

    public Date getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(Date auditTime) {
        this.auditTime = auditTime;
    }

    public AuditVolumeType isUseInventoryDefaults() {
        return useInventoryDefaults;
    }

    public Supplier getSupplier() {
        return supplier;
    }

    public void setSupplier(Supplier supplier) {
        this.supplier = supplier;
    }

    @Override
    public String toString() {
        // Only the four report fields appear here; approver, item, supplier and transaction number
        // are left out.
        return "ReportInfoPack{" + "auditType=" + auditType + "noOfItems=" + noOfItems + "comments=" + comments + "auditTime=" + auditTime + '}';
    }

    public void setUseInventoryDefaults(AuditVolumeType useInventoryDefaults) {
        this.useInventoryDefaults = useInventoryDefaults;

    }

    public AuditTypes getAuditType() {
        return auditType;
    }

    public void setAuditType(AuditTypes auditType) {
        this.auditType = auditType;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public Double getNoOfItems() {
        return noOfItems;
    }

    public void setNoOfItems(Double noOfItems) {
        this.noOfItems = noOfItems;
    }

    @Override
    public AuditTypes getReductionType(int stockId, ShopItemView item) {
        return auditType;
    }

    @Override
    public Double getQtyReduced(int stockId, ShopItemView item) {
        // Every stock id and item gets the same quantity, which is null if setNoOfItems was never
        // called.
        return noOfItems; 
    }

    @Override
    public Date getReductionDate(int stockId, ShopItemView item) {
        return auditTime;
    }

    @Override
    public List<ShopItemView> getItemsReduced() {
        // A new list is built on each call, and it holds one entry even when the default item is
        // null, since ArrayList accepts null.
        List<ShopItemView> items = new ArrayList<>();
        items.add(getDefaulItem());
        return items;
    }

    @Override
    public String getRemarks(int stockId, ShopItemView item) {
        return comments;
    }
}

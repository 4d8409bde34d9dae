/*
 * Serializable value describing one pending transfer batch: group id, item count, quantity total,
 * date, audit type and source store, plus a mutable status and direct-confirm flag. Equality and
 * hash code depend on the groupId field alone, so two batches with the same id are equal whatever
 * their counts or status. toString renders the object as JSON with dates in yyyy-MM-dd'T'HH:mm:ss
 * form.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.actions;

import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.Date;

public class InventoryDelegateGroupInfo implements Serializable {

    private final String groupId;
    private final Long totalCount;
    private final Double totalQtySum;
    private final Date flowDate;
    private final String auditType;
    private final String sourceStoreId;
    private final String storeName;

    private Boolean directConfirmBatch;

    public InventoryDelegateGroupInfo(String groupId, Long totalCount, Double totalQtySum, Date flowDate, String auditType, String sourceStoreId, String storeName) {
        this.groupId = groupId;
        this.totalCount = totalCount;
        this.totalQtySum = totalQtySum;
        this.flowDate = flowDate;
        this.auditType = auditType;
        this.sourceStoreId = sourceStoreId;
        this.storeName = storeName;
    }

    /**
     * With a status set the id is decorated: id B12 with status DONE returns "B12 (DONE)"; equals
     * and hashCode use the bare field instead.
     */
    public String getGroupId() {

        if (status == null) {
            return groupId;
        }
        return groupId + " (" + status + ")";
    }

    /**
     * An unset flag reads as false.
     */
    public Boolean getDirectConfirmBatch() {
        if (directConfirmBatch == null) {
            return Boolean.FALSE;
        }
        return directConfirmBatch;
    }

    public void setDirectConfirmBatch(Boolean directConfirmBatch) {
        this.directConfirmBatch = directConfirmBatch;
    }

    public Long getTotalCount() {
        return totalCount;
    }
    /**
     * Null until setStatus is called, which keeps getGroupId returning the bare id.
     */
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * A missing quantity total reads as 0.0.
     */
    public Double getTotalQtySum() {
        if (totalQtySum == null) {
            return 0.0;
        }
        return totalQtySum;
    }

    public Date getFlowDate() {
        return flowDate;
    }

    /**
     * Starts at 7 and mixes in only the group id: 37 * 7 gives 259, plus the id's hash, or exactly
     * 259 when the id is null.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash = 37 * hash + (this.groupId != null ? this.groupId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final InventoryDelegateGroupInfo other = (InventoryDelegateGroupInfo) obj;
        // Two null ids count as equal; otherwise the ids must match by String.equals.
        if (this.groupId == null ? other.groupId != null : !this.groupId.equals(other.groupId)) {
            return false;
        }
        return true;
    }

    public String getAuditType() {
        return auditType;
    }

    public String getSourceStoreId() {
        return sourceStoreId;
    }

    public String getStoreName() {
        return storeName;
    }

    @Override
    public String toString() {
        // A new Gson instance is built on every call; Gson's default omits null fields, so an
        // unset status or flag does not appear in the JSON.
        return new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create().toJson(this);
    }

}

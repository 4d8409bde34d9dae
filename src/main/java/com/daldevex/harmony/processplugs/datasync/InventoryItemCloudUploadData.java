/*
 * Holds one item's upload record for the cloud: the item wrapper and its cloud id, flow, delete
 * and price reports, a delete flag, the destination store, descriptive text and size measures.
 * InventoryCollectionPack carries these records in dcLists. Gson writes the fields directly, and
 * the public fields and the accessors reach the same values.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.harmony.processplugs.automanager.wrappers.InventoryItemWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.InventoryPricesWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.ShopItemFlowWrapper;

import java.util.List;

public final class InventoryItemCloudUploadData {
   
    public InventoryItemWrapper item;
    public String itemCloudId;
    public List<ShopItemFlowWrapper> flowReport;
    /**
     * Private, unlike the fields around it, so Java code reaches it only through its getter and
     * setter, though Gson still writes it.
     */
    private List<ShopItemFlowWrapper> deleteReport;
    public List<InventoryPricesWrapper> priceWrapper ;
    /**
     * Defaults to false rather than null, so a record never given setDelete still carries an
     * explicit false, while setDelete(null) clears it to null.
     */
    public Boolean delete=false;
    public String destStore ;
    public String productWriteUp;
    public String productRemarks;
    public String webInfo;
    
    /**
     * Boxed Doubles, so a measure that was never set stays null and is left out when Gson writes
     * the record.
     */
    public Double weightMilligram;
    public Double itemHeight;
    public Double itemWidth;
    public Double itemLength;

    public InventoryItemWrapper getItem() {
        return item;
    }

    public void setItem(InventoryItemWrapper item) {
        this.item = item;
    }

    public List<ShopItemFlowWrapper> getFlowReport() {
        return flowReport;
    }

    public void setFlowReport(List<ShopItemFlowWrapper> flowReport) {
        this.flowReport = flowReport;
    }

    public String getDestStore() {
        return destStore;
    }

    public void setDestStore(String destStore) {
        this.destStore = destStore;
    }

    public Boolean getDelete() {
        return delete;
    }

    public List<ShopItemFlowWrapper> getDeleteReport() {
        return deleteReport;
    }

    public void setDeleteReport(List<ShopItemFlowWrapper> deleteReport) {
        this.deleteReport = deleteReport;
    }
    

    public void setDelete(Boolean delete) {
        this.delete = delete;
    }
   
}

/*
 * Carries one inventory sync request or report between the store and the cloud: store and staff
 * identity, a mode, several record lists and stock totals. The delete plugs fill a few fields,
 * write the object to JSON with Gson, compress it and send it. Gson reads and writes the fields
 * directly, so the getters and setters serve only Java callers.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.harmony.processplugs.automanager.wrappers.ExpenseDataWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.InventoryItemWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.PurchaseDataCollection;
import com.daldevex.harmony.processplugs.automanager.wrappers.StoreInventoryCategoryWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.SupplierWrapper;
import com.daldevex.salespoint.entities.ShopServices;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

/**
 * Gson writes each non-transient field under its own name and by default leaves out null ones, so
 * renaming a field changes the JSON key, and fields never set are absent from the payload.
 */
public final class InventoryCollectionPack {
    
   /**
    * The delete plugs fill this with the license's DataEx id, while storeId gets the license code,
    * so the two fields carry different license values.
    */
   private String destStore;
   private String staffId;
   private String adminPass ;
   /**
    * Free text rather than an enum, and nothing here checks it; the delete plugs write "delete".
    */
   private String mode ;
   private StoreSummary summary;
   
   /**
    * Per-item upload records, each an InventoryItemCloudUploadData with its own item wrapper,
    * reports and delete flag.
    */
   private List<InventoryItemCloudUploadData> dcLists;
   private List<ShopServices> serviceList;       
   private List<StoreInventoryCategoryWrapper> categoryWrap;
   private List<PurchaseDataCollection> purchaseLists;
   private List<SupplierWrapper> vendors ;
   private List<ExpenseDataWrapper> expenses;
   
   private String storeId;
   
   
   /**
    * The delete plugs put the wrappers of the items to delete here, or an empty list when clearing
    * the whole cloud inventory.
    */
   private List<InventoryItemWrapper> fastSaveData ;
   private String productWebContent ;
   
    /**
     * Whole-number totals kept as boxed Long, unlike the Double stock measures below, so an unset
     * total stays null and is left out of the JSON.
     */
    private Long totalStockCostPrice;
    private Long totalStockSalesWorth;
   
   private Double stockLevels;
   private Double stockRawLevels;
   private  Long skuStockCount;
   private  Double soldStockAtTime;
   private  Double newStockAtTime ;
   private  Double contributeRate ;
   private String ackTransferId ;
   private List<String> itemIds ;

   // transient: not serialized into the JSON payload
   private transient List<AbstractReadDataOperation<Integer>> bulkSalesUpdate ;

    public String getProductWebContent() {
        return productWebContent;
    }

    public void setProductWebContent(String productWebContent) {
        this.productWebContent = productWebContent;
    }

   
    public List<ShopServices> getServiceList() {
        return serviceList;
    }

   
     public Long getTotalStockCostPrice() {
        return totalStockCostPrice;
    }

    public void setTotalStockCostPrice(Long totalStockCostPrice) {
        this.totalStockCostPrice = totalStockCostPrice;
    }

    public Long getTotalStockSalesWorth() {
        return totalStockSalesWorth;
    }

    public void setTotalStockSalesWorth(Long totalStockSalesWorth) {
        this.totalStockSalesWorth = totalStockSalesWorth;
    }
    public String getAckTransferId() {
        return ackTransferId;
    }

    public void setAckTransferId(String ackTransferId) {
        this.ackTransferId = ackTransferId;
    }

    public Double getStockLevels() {
        return stockLevels;
    }

    public void setStockLevels(Double stockLevels) {
        this.stockLevels = stockLevels;
    }

   
    public Double getStockRawLevels() {
        return stockRawLevels;
    }

    public List<String> getItemIds() {
        return itemIds;
    }

    public void setItemIds(List<String> itemIds) {
        this.itemIds = itemIds;
    }

    public void setStockRawLevels(Double stockRawLevels) {
        this.stockRawLevels = stockRawLevels;
    }

    public Long getSkuStockCount() {
        return skuStockCount;
    }

    public void setSkuStockCount(Long skuStockCount) {
        this.skuStockCount = skuStockCount;
    }

    public Double getSoldStockAtTime() {
        return soldStockAtTime;
    }

    public void setSoldStockAtTime(Double soldStockAtTime) {
        this.soldStockAtTime = soldStockAtTime;
    }

    public Double getNewStockAtTime() {
        return newStockAtTime;
    }

    public void setNewStockAtTime(Double newStockAtTime) {
        this.newStockAtTime = newStockAtTime;
    }

    public Double getContributeRate() {
        return contributeRate;
    }

    public void setContributeRate(Double contributeRate) {
        this.contributeRate = contributeRate;
    }
    

    public String getStaffId() {
        return staffId;
    }
    

    public String getStoreId() {
        return storeId;
    }
    
     
    public StoreSummary getSummary() {
        return summary;
    }

    public void setSummary(StoreSummary summary) {
        this.summary = summary;
    }      

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
   
     
    public List<PurchaseDataCollection> getPurchaseLists() {
        return purchaseLists;
    }

    public void setPurchaseLists(List<PurchaseDataCollection> purchaseLists) {
        this.purchaseLists = purchaseLists;
    }

    public List<SupplierWrapper> getVendors() {
        return vendors;
    }

    public void setVendors(List<SupplierWrapper> vendors) {
        this.vendors = vendors;
    }
    

    public List<InventoryItemWrapper> getFastSaveData() {
        return fastSaveData;
    }

    /**
     * Stores the caller's list without copying it, so changes made to that list before
     * serialization show up in the JSON.
     */
    public void setFastSaveData(List<InventoryItemWrapper> fastSaveData) {
        this.fastSaveData = fastSaveData;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public String getAdminPass() {
        return adminPass;
    }

    public void setAdminPass(String adminPass) {
        this.adminPass = adminPass;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
   
   
      public String getDestStore() {
        return destStore;
    }

    public void setDestStore(String destStore) {
        this.destStore = destStore;
    }

    public List<InventoryItemCloudUploadData> getDcLists() {
        return dcLists;
    }

    public void setDcLists(List<InventoryItemCloudUploadData> dcLists) {
        this.dcLists = dcLists;
    }

   
    public List<StoreInventoryCategoryWrapper> getCategoryWrap() {
        return categoryWrap;
    }

    public void setCategoryWrap(List<StoreInventoryCategoryWrapper> categoryWrap) {
        this.categoryWrap = categoryWrap;
    }
     public List<AbstractReadDataOperation<Integer>> getBulkSalesUpdate() {
        return bulkSalesUpdate;
    }

    public void setBulkSalesUpdate(List<AbstractReadDataOperation<Integer>> bulkSalesUpdate) {
        this.bulkSalesUpdate = bulkSalesUpdate;
    }

    @Override
    public String toString() {
        // Pretty printing spreads the output over several lines. Special float values are allowed
        // so that NaN or Infinity in the Double fields is printed instead of making Gson throw.
        // bulkSalesUpdate is missing from the text because it is transient.
        Gson creator = new GsonBuilder().setPrettyPrinting().serializeSpecialFloatingPointValues().create();
        return creator.toJson(this);
    }
   
}

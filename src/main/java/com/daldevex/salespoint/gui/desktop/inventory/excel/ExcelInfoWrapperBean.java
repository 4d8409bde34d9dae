/*
 * Holds the settings for one spreadsheet import: the worksheet file and sheet name, a row range,
 * Integer column indexes for each product attribute, and flags that change how rows are applied.
 * The constructor fixes the core mapping, and every optional column or flag can only be added
 * later through setters. The two import actions in this package store one instance under a key
 * built from the file path and read it back on the next import. toString renders the whole bean as
 * pretty-printed JSON through Gson.
 */
package com.daldevex.salespoint.gui.desktop.inventory.excel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;

/**
 * Every field is a String, Integer, Boolean or boolean, so default Java serialization covers the
 * whole bean with no custom hooks.
 */
public final class ExcelInfoWrapperBean implements Serializable
{
    
    /**
     * The import actions turn workSheetFile into their cache key, so a null here makes
     * saveCachedExcelInfo fail. Neither field has a setter, so both are fixed at construction.
     */
    private String workSheetFile, workSheetName;

    /**
     * These are boxed Integers, so any column never assigned stays null rather than 0, and callers
     * must null-check before unboxing. The constructor fills the description, barcode, supplied
     * quantity, selling price and cost price columns plus startRow and endRow, and none of those
     * seven has a setter. Every other field here is set only through its setter.
     */
    private Integer productDescribeCellColNo,productBarcodeCellColNo, suppliedQtyColNo,
                    sellingPriceColNo, costPriceColNo,bulkPriceCellNo,bulkVolCellNo,loyaltyPriceCellNo,topCategoryColNo,
                    cat2,cat3,cat4,cat5,exchRateColNo,currencyColNo,costAtForexColNo,addedDateColNo, expireDateColNo,productComments,productMeasure,startRow,endRow;
    
    /**
     * These stay null unless setPictureLinkNo, setGroupNo or setShelfLocationNo is called.
     */
    private Integer pictureLinkNo,groupNo,shelfLocationNo;
    
    /**
     * These are primitives, so they default to false, while their setters take a Boolean and unbox
     * it. Passing null to any setIncludeCatNDescription therefore throws a NullPointerException.
     */
    private boolean  includeCat2Description,includeCat3Description,includeCat4Description,includeCat5Description;

    /**
     * These are boxed and have no setters, so they hold exactly what the constructor received,
     * possibly null. A caller that tests them in an if statement unboxes them and fails on null.
     */
    private Boolean pricingModDoc, updateItemsByCode;
    
    /**
     * This stays null until setUseShorterCodes is called, because the constructor never touches
     * it.
     */
    private Boolean useShorterCodes;
    

    public Boolean getPricingModDoc() {
        return pricingModDoc;
    }

    public Boolean getUpdateItemsByCode() {
        return updateItemsByCode;
    }

     /**
      * The constructor takes only the mandatory mapping. Arguments are stored as given with no
      * range or null checks, so a startRow greater than endRow is accepted unchanged.
      */
     public ExcelInfoWrapperBean(String workSheetFile, String workSheetName, Integer productDescribeCellColNo, Integer productBarcodeCellColNo, Boolean pricingModDoc, Integer suppliedQtyColNo,
                                Integer sellingPriceColNo, Integer costPriceColNo, 
                                Integer startRow,Integer endRow,  Boolean updateItemsByCode) {
        
        this.workSheetFile=workSheetFile;
        this.workSheetName=workSheetName;
        this.productDescribeCellColNo=productDescribeCellColNo;
        this.productBarcodeCellColNo=productBarcodeCellColNo;
        this.pricingModDoc=pricingModDoc; 
        this.suppliedQtyColNo=suppliedQtyColNo; 
        this.sellingPriceColNo=sellingPriceColNo; 
        this.costPriceColNo=costPriceColNo;
        this.startRow=startRow;
        this.endRow=endRow;
        this.updateItemsByCode = updateItemsByCode;
        
    }

    

    public Boolean getUseShorterCodes() {
        return useShorterCodes;
    }

    public void setUseShorterCodes(Boolean useShorterCodes) {
        this.useShorterCodes = useShorterCodes;
    }
    
    

    public Integer getProductComments() {
        return productComments;
    }

    public void setProductComments(Integer productComments) {
        this.productComments = productComments;
    }
    
    
     
    

    public Integer getCostAtForexColNo() {
        return costAtForexColNo;
    }

    public Integer getProductMeasure() {
        return productMeasure;
    }

     public Integer getShelfLocationNo() {
        return shelfLocationNo;
    }

    public void setShelfLocationNo(Integer shelfLocationNo) {
        this.shelfLocationNo = shelfLocationNo;
    }
     
     

    public void setProductMeasure(Integer productMeasure) {
        this.productMeasure = productMeasure;
    }

    public void setCostAtForexColNo(Integer costAtForexColNo) {
        this.costAtForexColNo = costAtForexColNo;
    }

    public Integer getBulkPriceCellNo() {
        return bulkPriceCellNo;
    }

    public void setBulkPriceCellNo(Integer bulkPriceCellNo) {
        this.bulkPriceCellNo = bulkPriceCellNo;
    }

    public Integer getPictureLinkNo() {
        return pictureLinkNo;
    }

    /**
     * Returns the primitive flag, which is false unless a setter stored true.
     */
    public boolean getIncludeCat2Description() {
        return includeCat2Description;
    }

    /**
     * Unboxes the argument, so null throws here rather than being stored.
     */
    public void setIncludeCat2Description(Boolean includeCat2Description) {
        this.includeCat2Description = includeCat2Description;
    }

    public boolean getIncludeCat3Description() {
        return includeCat3Description;
    }

    public void setIncludeCat3Description(Boolean includeCat3Description) {
        this.includeCat3Description = includeCat3Description;
    }

    public boolean getIncludeCat4Description() {
        return includeCat4Description;
    }

    public void setIncludeCat4Description(Boolean includeCat4Description) {
        this.includeCat4Description = includeCat4Description;
    }

    public boolean getIncludeCat5Description() {
        return includeCat5Description;
    }

    public void setIncludeCat5Description(Boolean includeCat5Description) {
        this.includeCat5Description = includeCat5Description;
    }
    
    

    public void setPictureLinkNo(Integer pictureLinkNo) {
        this.pictureLinkNo = pictureLinkNo;
    }

    public Integer getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(Integer nafdacNo) {
        this.groupNo = nafdacNo;
    }

    public Integer getExpireDateColNo() {
        return expireDateColNo;
    }

    public void setExpireDateColNo(Integer expireDateColNo) {
        this.expireDateColNo = expireDateColNo;
    }
   
    public Integer getBulkVolCellNo() {
        return bulkVolCellNo;
    }

    public void setBulkVolCellNo(Integer bulkVolCellNo) {
        this.bulkVolCellNo = bulkVolCellNo;
    }

    public Integer getLoyaltyPriceCellNo() {
        return loyaltyPriceCellNo;
    }

    public void setLoyaltyPriceCellNo(Integer loyaltyPriceCellNo) {
        this.loyaltyPriceCellNo = loyaltyPriceCellNo;
    }
    
    public Integer getCostPriceColNo() {
        return costPriceColNo;
    }
    
    public Integer getEndRow() {
        return endRow;
    }
    
    public Integer getExchRateColNo() {
        return exchRateColNo;
    }

    public void setExchRateColNo(Integer exchRateColNo) {
        this.exchRateColNo = exchRateColNo;
    }

    public Integer getCurrencyColNo() {
        return currencyColNo;
    }

    public void setCurrencyColNo(Integer currencyColNo) {
        this.currencyColNo = currencyColNo;
    }

    public Integer getAddedDateColNo() {
        return addedDateColNo;
    }

    public void setAddedDateColNo(Integer addedDateColNo) {
        this.addedDateColNo = addedDateColNo;
    }

    public Integer getProductBarcodeCellColNo() {
        return productBarcodeCellColNo;
    }
    
    public Integer getProductDescribeCellColNo() {
        return productDescribeCellColNo;
    }

    public Integer getSellingPriceColNo() {
        return sellingPriceColNo;
    }

    public Integer getTopCategoryColNo() {
        return topCategoryColNo;
    }

    public void setTopCategoryColNo(Integer topCategoryColNo) {
        this.topCategoryColNo = topCategoryColNo;
    }

    /**
     * Builds a new Gson instance on each call. By Gson's default, fields that are null are left
     * out of the JSON, so an unset column does not appear at all instead of showing as null.
     */
    @Override
    public String toString() {
       Gson gson = new GsonBuilder().setPrettyPrinting().create();
       return gson.toJson(this);
    }
    
    public Integer getCat2() {
        return cat2;
    }

    public void setCat2(Integer cat2) {
        this.cat2 = cat2;
    }

    public Integer getCat3() {
        return cat3;
    }

    public void setCat3(Integer cat3) {
        this.cat3 = cat3;
    }

    public Integer getCat4() {
        return cat4;
    }

    public void setCat4(Integer cat4) {
        this.cat4 = cat4;
    }

    public Integer getCat5() {
        return cat5;
    }

    public void setCat5(Integer cat5) {
        this.cat5 = cat5;
    }

    public Integer getStartRow() {
        return startRow;
    }

    public Integer getSuppliedQtyColNo() {
        return suppliedQtyColNo;
    }

    public String getWorkSheetFile() {
        return workSheetFile;
    }
    
    public String getWorkSheetName() {
        return workSheetName;
    }
    
}

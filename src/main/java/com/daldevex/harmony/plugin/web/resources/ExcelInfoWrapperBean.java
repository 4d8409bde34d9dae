/*
 * Holds, as one serializable value, a worksheet file and sheet name, column numbers for product
 * description, barcode, supplied quantity, selling price, cost price and top category, a start and
 * end row, and flags plus a rate for currency conversion and for updating items by code. Every
 * value except topCategoryColNo is set once in the constructor and read through getters. No code
 * in this class reads the file or checks any value.
 */
package com.daldevex.harmony.plugin.web.resources;

import java.io.Serializable;

public final class ExcelInfoWrapperBean implements Serializable {

    private String workSheetFile, workSheetName;

    private Integer productDescribeCellColNo, productBarcodeCellColNo;
    private Boolean pricingModDoc; 
    private Integer suppliedQtyColNo, sellingPriceColNo, costPriceColNo, topCategoryColNo;

    /**
     * These two fields are package-private, unlike the others, so code in this package can read or
     * change them directly without the getters.
     */
    Boolean convertFromCur;
    Long convertRate;
    private Integer startRow, endRow;
    private Boolean updateItemsByCode;

    /**
     * Takes every setting except topCategoryColNo, which stays null until setTopCategoryColNo is
     * called. The covertFromCur argument is stored as convertFromCur, and any argument may be null
     * because no value is checked.
     */
    public ExcelInfoWrapperBean(String workSheetFile, String workSheetName, Integer productDescribeCellColNo, Integer productBarcodeCellColNo, Boolean pricingModDoc, Integer suppliedQtyColNo, Integer sellingPriceColNo, Integer costPriceColNo, Boolean covertFromCur, Long convertRate, Integer startRow, Integer endRow, Boolean updateItemsByCode) {

        this.workSheetFile = workSheetFile;
        this.workSheetName = workSheetName;
        this.productDescribeCellColNo = productDescribeCellColNo;
        this.productBarcodeCellColNo = productBarcodeCellColNo;
        this.pricingModDoc = pricingModDoc;
        this.suppliedQtyColNo = suppliedQtyColNo;
        this.sellingPriceColNo = sellingPriceColNo;
        this.costPriceColNo = costPriceColNo;
        this.convertFromCur = covertFromCur;
        this.convertRate = convertRate;
        this.startRow = startRow;
        this.endRow = endRow;
        this.updateItemsByCode = updateItemsByCode;
    }

    public Boolean getConvertFromCur() {
        return convertFromCur;
    }

    public Boolean getPricingModDoc() {
        return pricingModDoc;
    }

    public Boolean getUpdateItemsByCode() {
        return updateItemsByCode;
    }

    public Long getConvertRate() {
        return convertRate;
    }

    public Integer getCostPriceColNo() {
        return costPriceColNo;
    }

    public Integer getEndRow() {
        return endRow;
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

    /**
     * This is the only setter, so topCategoryColNo is the one value that can change after
     * construction through a method.
     */
    public void setTopCategoryColNo(Integer topCategoryColNo) {
        this.topCategoryColNo = topCategoryColNo;
    }

    /**
     * Lists every field, putting each after the first on its own line, so the output spans several
     * lines.
     */
    @Override
    public String toString() {
        return "ExcelInfoWrapperBean{" + "workSheetFile=" + workSheetFile + "\n workSheetName=" + workSheetName + "\n productDescribeCellColNo=" + productDescribeCellColNo + "\n productBarcodeCellColNo=" + productBarcodeCellColNo + "\n pricingModDoc=" + pricingModDoc + "\n suppliedQtyColNo=" + suppliedQtyColNo + "\n sellingPriceColNo=" + sellingPriceColNo + "\n costPriceColNo=" + costPriceColNo + "\n topCategoryColNo=" + topCategoryColNo + "\n convertFromCur=" + convertFromCur + "\n convertRate=" + convertRate + "\n startRow=" + startRow + "\n endRow=" + endRow + "\n updateItemsByCode=" + updateItemsByCode + '}';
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

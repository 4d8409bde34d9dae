package com.daldevex.harmony.salespoint.dataexport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RemoteStoreSales {
	
    @SerializedName("sourceStoreId")
    @Expose
    private String sourceStoreId;
    @SerializedName("signature")
    @Expose
    private String signature;
    @SerializedName("hash")
    @Expose
    private String hash;
    @SerializedName("totalOutstanding")
    @Expose
    private String totalOutstanding;
    @SerializedName("destStorePIN")
    @Expose
    private String destStorePIN;
    @SerializedName("totalPaid")
    @Expose
    private String totalPaid;
    @SerializedName("sourcePushPIN")
    @Expose
    private String sourcePushPIN;
    @SerializedName("approvedBy")
    @Expose
    private String approvedBy;
    @SerializedName("totalGrossSales")
    @Expose
    private String totalGrossSales;
    @SerializedName("totalSalesAggregate")
    @Expose
    private String totalSalesAggregate;
    @SerializedName("version")
    @Expose
    private String version;
    @SerializedName("totalVAT")
    @Expose
    private String totalVAT;
    @SerializedName("generatedOn")
    @Expose
    private String generatedOn;
    @SerializedName("totalDiscount")
    @Expose
    private String totalDiscount;
    @SerializedName("destStoreName")
    @Expose
    private String destStoreName;
    @SerializedName("totalTransactionCount")
    @Expose
    private String totalTransactionCount;
    @SerializedName("sourceStoreName")
    @Expose
    private String sourceStoreName;
    @SerializedName("remarks")
    @Expose
    private String remarks;
    @SerializedName("sales")
    @Expose
    private RemoteSales sales;
    
	
	/**
     * @return The sourceStoreId
     */
    public String getSourceStoreId() {
        return sourceStoreId;
    }
    
    /**
     * @param sourceStoreId The sourceStoreId
     */
    public void setSourceStoreId(String sourceStoreId) {
        this.sourceStoreId = sourceStoreId;
    }
    
    /**
     * @return The signature
     */
    public String getSignature() {
        return signature;
    }
    
    /**
     * @param signature The signature
     */
    public void setSignature(String signature) {
        this.signature = signature;
    }
    
    /**
     * @return The hash
     */
    public String getHash() {
        return hash;
    }
    
    /**
     * @param hash The hash
     */
    public void setHash(String hash) {
        this.hash = hash;
    }
    
    /**
     * @return The totalOutstanding
     */
    public String getTotalOutstanding() {
        return totalOutstanding;
    }
    
    /**
     * @param totalOutstanding The totalOutstanding
     */
    public void setTotalOutstanding(String totalOutstanding) {
        this.totalOutstanding = totalOutstanding;
    }
    
    /**
     * @return The destStorePIN
     */
    public String getDestStorePIN() {
        return destStorePIN;
    }
    
    /**
     * @param destStorePIN The destStorePIN
     */
    public void setDestStorePIN(String destStorePIN) {
        this.destStorePIN = destStorePIN;
    }
    
    /**
     * @return The totalPaid
     */
    public String getTotalPaid() {
        return totalPaid;
    }
    
    /**
     * @param totalPaid The totalPaid
     */
    public void setTotalPaid(String totalPaid) {
        this.totalPaid = totalPaid;
    }
    
    /**
     * @return The sourcePushPIN
     */
    public String getSourcePushPIN() {
        return sourcePushPIN;
    }
    
    /**
     * @param sourcePushPIN The sourcePushPIN
     */
    public void setSourcePushPIN(String sourcePushPIN) {
        this.sourcePushPIN = sourcePushPIN;
    }
    
    /**
     * @return The approvedBy
     */
    public String getApprovedBy() {
        return approvedBy;
    }
    
    /**
     * @param approvedBy The approvedBy
     */
    public void setApprovedBy(String approvedBy) {
        this.approvedBy = approvedBy;
    }
    
    /**
     * @return The totalGrossSales
     */
    public String getTotalGrossSales() {
        return totalGrossSales;
    }
    
    /**
     * @param totalGrossSales The totalGrossSales
     */
    public void setTotalGrossSales(String totalGrossSales) {
        this.totalGrossSales = totalGrossSales;
    }
    
    /**
     * @return The totalSalesAggregate
     */
    public String getTotalSalesAggregate() {
        return totalSalesAggregate;
    }
    
    /**
     * @param totalSalesAggregate The totalSalesAggregate
     */
    public void setTotalSalesAggregate(String totalSalesAggregate) {
        this.totalSalesAggregate = totalSalesAggregate;
    }
    
    /**
     * @return The version
     */
    public String getVersion() {
        return version;
    }
    
    /**
     * @param version The version
     */
    public void setVersion(String version) {
        this.version = version;
    }
    
    /**
     * @return The totalVAT
     */
    public String getTotalVAT() {
        return totalVAT;
    }
    
    /**
     * @param totalVAT The totalVAT
     */
    public void setTotalVAT(String totalVAT) {
        this.totalVAT = totalVAT;
    }
    
    /**
     * @return The generatedOn
     */
    public String getGeneratedOn() {
        return generatedOn;
    }
    
    /**
     * @param generatedOn The generatedOn
     */
    public void setGeneratedOn(String generatedOn) {
        this.generatedOn = generatedOn;
    }
    
    /**
     * @return The totalDiscount
     */
    public String getTotalDiscount() {
        return totalDiscount;
    }
    
    /**
     * @param totalDiscount The totalDiscount
     */
    public void setTotalDiscount(String totalDiscount) {
        this.totalDiscount = totalDiscount;
    }
    
    /**
     * @return The destStoreName
     */
    public String getDestStoreName() {
        return destStoreName;
    }
    
    /**
     * @param destStoreName The destStoreName
     */
    public void setDestStoreName(String destStoreName) {
        this.destStoreName = destStoreName;
    }
    
    /**
     * @return The totalTransactionCount
     */
    public String getTotalTransactionCount() {
        return totalTransactionCount;
    }
    
    /**
     * @param totalTransactionCount The totalTransactionCount
     */
    public void setTotalTransactionCount(String totalTransactionCount) {
        this.totalTransactionCount = totalTransactionCount;
    }
    
    /**
     * @return The sourceStoreName
     */
    public String getSourceStoreName() {
        return sourceStoreName;
    }
    
    /**
     * @param sourceStoreName The sourceStoreName
     */
    public void setSourceStoreName(String sourceStoreName) {
        this.sourceStoreName = sourceStoreName;
    }
    
    /**
     * @return The remarks
     */
    public String getRemarks() {
        return remarks;
    }
    
    /**
     * @param remarks The remarks
     */
    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
    
    /**
     * @return The sales
     */
    public RemoteSales getSales() {
        return sales;
    }
    
    /**
     * @param sales The sales
     */
    public void setSales(RemoteSales sales) {
        this.sales = sales;
    }

}

/*
 * Holds serializable settings that describe a dispatch from a source store to a destination store:
 * store identities, dates, approval, freight and secure ids, money amounts, item count and version
 * number. Apart from getTransportExpense, every accessor reads or writes its field directly.
 * exportInfo is fixed at construction. The no-argument constructor sets it to "local" and turns
 * stock verification on, while the other constructor leaves verifyStock false. toString lists the
 * fields one per line.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2;

import java.io.Serializable;
import java.util.Date;

public class DelegateSettings implements Serializable {
    private boolean itemsFeedbackInRealtime;
    /**
     * True by default only through the no-argument constructor, and false otherwise until it is
     * set.
     */
    private boolean verifyStock;
    private boolean itemSoldToDestination;
    private String sourceStoreName;
    /**
     * Store ids and names are independent strings, and no setter keeps an id and its name in step.
     */
    private String destStoreId;
    /**
     * Final and without a setter, so changing it means constructing a new instance.
     */
    private final String exportInfo;
    private String destStoreName;
    private String destStoreAddress;
    private String sourceStoreId;
    /**
     * Dates are stored and returned by reference, so callers share the same instance.
     */
    private Date generatedOn;
    private Date arrivalDate;
    private String approvedBy;
    /**
     * Defaults to false, so by default getTransportExpense reports 0.
     */
    private boolean transportPaidByThis;
    /**
     * Kept exactly as set, but the getter reports it only while transportPaidByThis is true.
     */
    private Long transportExpense;
    private String remarks;
    /**
     * Money amounts are kept as Long and stay null until set, and no totals are derived from them
     * here.
     */
    private Long amountPaidForDelegates;
    private Long amountReceivableOnDelegates;
    private Long amountVATReceivable;
    private String destAdminMobileNo;
    private String freightNo;
    private String secureId;
    /**
     * A Double, so a fractional count such as 2.5 can be stored.
     */
    private Double totalItemCount;
    /**
     * Null until set, and nothing here increments it.
     */
    private Integer versionNo;

    public DelegateSettings() {
        this.verifyStock = true;
        exportInfo = "local";
    }

    /**
     * Leaves verifyStock false and every other field unset, unlike the no-argument constructor.
     */
    public DelegateSettings(String exportInfo) {
        this.exportInfo = exportInfo;
    }

    public String getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(String approvedBy) {
        this.approvedBy = approvedBy;
    }

    public Date getGeneratedOn() {
        return generatedOn;
    }

    public Double getTotalItemCount() {
        return totalItemCount;
    }

    public void setTotalItemCount(Double totalItemCount) {
        this.totalItemCount = totalItemCount;
    }

    public Integer getVersionNo() {
        return versionNo;
    }

    public Date getArrivalDate() {
        return arrivalDate;
    }

    public void setArrivalDate(Date arrivalDate) {
        this.arrivalDate = arrivalDate;
    }
    
    

    public void setVersionNo(Integer versionNo) {
        this.versionNo = versionNo;
    }

    public Long getAmountPaidForDelegates() {
        return amountPaidForDelegates;
    }

    public String getSecureId() {
        return secureId;
    }

    public Long getAmountReceivableOnDelegates() {
        return amountReceivableOnDelegates;
    }

    public Long getAmountVATReceivable() {
        return amountVATReceivable;
    }

    public void setAmountVATReceivable(Long amountVATReceivable) {
        this.amountVATReceivable = amountVATReceivable;
    }
    
    

    public void setAmountReceivableOnDelegates(Long amountReceivableOnDelegates) {
        this.amountReceivableOnDelegates = amountReceivableOnDelegates;
    }

    public void setSecureId(String secureId) {
        this.secureId = secureId;
    }
    
    
    public String getExportInfo() {
        return exportInfo;
    }

    public String getFreightNo() {
        return freightNo;
    }

    public void setFreightNo(String freightNo) {
        this.freightNo = freightNo;
    }
    
    
    public void setAmountPaidForDelegates(Long amountPaidForDelegates) {
        this.amountPaidForDelegates = amountPaidForDelegates;
    }

    public String getDestStoreAddress() {
        return destStoreAddress;
    }

    public void setDestStoreAddress(String destStoreAddress) {
        this.destStoreAddress = destStoreAddress;
    }

    
    
    public String getDestStoreName() {
        return destStoreName;
    }

    public void setDestStoreName(String destStoreName) {
        this.destStoreName = destStoreName;
    }

    public String getRemarks() {
        return remarks;
    }
    
    

    public String getDestAdminMobileNo() {
        return destAdminMobileNo;
    }

    public void setDestAdminMobileNo(String destAdminMobileNo) {
        this.destAdminMobileNo = destAdminMobileNo;
    }
    

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
    
    
    
    /**
     *
     * @return 0, unless transport is paid by this store
     */
    public Long getTransportExpense() {
        // With the flag false this returns 0 even when an expense was set: after setting 500 the
        // getter still gives 0 until the flag becomes true. With the flag true and no expense set,
        // it returns null.
        if(transportPaidByThis){
            return transportExpense;
        }
        return 0l;
    }

    public void setTransportExpense(Long transportExpense) {
        this.transportExpense = transportExpense;
    }

    public boolean isTransportPaidByThis() {
        return transportPaidByThis;
    }

    /**
     *
     * @param transportPaidByThis default false
     */
    public void setTransportPaidByThis(boolean transportPaidByThis) {
        this.transportPaidByThis = transportPaidByThis;
    }
    
    

    public void setGeneratedOn(Date generatedOn) {
        this.generatedOn = generatedOn;
    }
    

    public void setDestStoreId(String destStoreId) {
        this.destStoreId = destStoreId;
    }

    public void setItemSoldToDestination(boolean itemSoldToDestination) {
        this.itemSoldToDestination = itemSoldToDestination;
    }

    public void setItemsFeedbackInRealtime(boolean itemsFeedbackInRealtime) {
        this.itemsFeedbackInRealtime = itemsFeedbackInRealtime;
    }

    public void setSourceStoreId(String sourceStoreId) {
        this.sourceStoreId = sourceStoreId;
    }

    public void setSourceStoreName(String sourceStoreName) {
        this.sourceStoreName = sourceStoreName;
    }

    public void setVerifyStock(boolean verifyStock) {
        this.verifyStock = verifyStock;
    }

   
    public String getDestStoreId() {
        return destStoreId;
    }

    public boolean isItemSoldToDestination() {
        return itemSoldToDestination;
    }

    public boolean isItemsFeedbackInRealtime() {
        return itemsFeedbackInRealtime;
    }

    public String getSourceStoreId() {
        return sourceStoreId;
    }

    public String getSourceStoreName() {
        return sourceStoreName;
    }

    public boolean isVerifyStock() {
        return verifyStock;
    }

    @Override
    public String toString() {
        // Fields are separated by newlines instead of commas, transportExpense is printed raw
        // rather than through its getter, and arrivalDate is left out.
        return "DelegateSettings{" + "itemsFeedbackInRealtime=" + itemsFeedbackInRealtime + "\nverifyStock=" + verifyStock + "\nitemSoldToDestination=" + itemSoldToDestination + "\nsourceStoreName=" + sourceStoreName + "\ndestStoreId=" + destStoreId + "\nexportInfo=" + exportInfo + "\ndestStoreName=" + destStoreName + "\ndestStoreAddress=" + destStoreAddress + "\nsourceStoreId=" + sourceStoreId + "\ngeneratedOn=" + generatedOn + "\napprovedBy=" + approvedBy + "\ntransportPaidByThis=" + transportPaidByThis + "\ntransportExpense=" + transportExpense + "\nremarks=" + remarks + "\namountPaidForDelegates=" + amountPaidForDelegates + "\namountReceivableOnDelegates=" + amountReceivableOnDelegates + "\namountVATReceivable=" + amountVATReceivable + "\ndestAdminMobileNo=" + destAdminMobileNo + "\nfreightNo=" + freightNo + "\nsecureId=" + secureId + "\ntotalItemCount=" + totalItemCount + "\nversionNo=" + versionNo + '}';
    }

    

    
}

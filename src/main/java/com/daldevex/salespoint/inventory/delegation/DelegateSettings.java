/*
 * Holds the settings of one stock delegation between a source store and a destination store: store
 * names, ids and address, dates, approver, freight and secure ids, transport cost, money amounts,
 * item count, version, currency and VAT rates. It is a mutable Serializable bean whose fields are
 * set and read through plain accessors. Two fields differ: exportInfo is fixed at construction,
 * and what getTransportExpense returns depends on transportPaidByThis. toString renders most
 * fields one per line for logs.
 */
package com.daldevex.salespoint.inventory.delegation;

import com.daldevex.data.utils.money.Money;

import java.io.Serializable;
import java.util.Date;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape, and
 * adding, removing or retyping a field changes it.
 */
@SuppressWarnings("serial")
public class DelegateSettings implements Serializable {
    private boolean itemsFeedbackInRealtime;
    /**
     * Only the no-argument constructor sets this to true; the exportInfo constructor leaves it at
     * the boolean default, false.
     */
    private boolean verifyStock;
    private boolean itemSoldToDestination;
    private String sourceStoreName;
    private String destStoreId;
    /**
     * Final and without a setter, so it is fixed when the object is built: "local" from the
     * no-argument constructor, or exactly what the other constructor receives, null included.
     */
    private final String exportInfo;
    private String destStoreName;
    private String destStoreAddress;
    private String sourceStoreId;
    private Date generatedOn;
    private Date arrivalDate;
    private String approvedBy;
    /**
     * Controls getTransportExpense; while this is false the stored transportExpense is reported as
     * zero.
     */
    private boolean transportPaidByThis;
    /**
     * Stored as given, possibly null; callers see it only through getTransportExpense, which
     * applies the transportPaidByThis rule.
     */
    private Long transportExpense;
    private String remarks;
    /**
     * The amount fields are boxed, so null stands for unset, and nothing in this class adds them
     * up or checks them against each other.
     */
    private Long amountPaidForDelegates;
    private Long amountReceivableOnDelegates;
    private Long amountVATReceivable;
    private String destAdminMobileNo;
    private String freightNo;
    private String secureId;
    /**
     * A Double, so the item count may be a fractional quantity rather than whole units.
     */
    private Double totalItemCount;
    private Integer versionNo;
    /**
     * currency, vat and costVat are carried for callers but left out of toString.
     */
    private Money currency;
    private Float vat;
    private Float costVat;
    /**
     * Default settings turn stock verification on and set exportInfo to "local"; every other field
     * starts null or false.
     */
    public DelegateSettings() {
        verifyStock = true;
        exportInfo = "local";
    }
    /**
     * Sets only exportInfo; verifyStock stays false here, unlike the no-argument constructor, so
     * callers needing verification must call setVerifyStock(true).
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

    public Money getCurrency() {
        return currency;
    }

    public void setCurrency(Money currency) {
        this.currency = currency;
    }

    public Float getVat() {
        return vat;
    }

    public void setVat(Float vat) {
        this.vat = vat;
    }

    public Float getCostVat() {
        return costVat;
    }

    public void setCostVat(Float costVat) {
        this.costVat = costVat;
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
     * Returns the stored expense only when transportPaidByThis is true, otherwise 0L whatever was
     * stored. For example, an expense of 500 reads back as 500 with the flag set and 0 without it,
     * and a null expense with the flag set reads back as null.
     */
    public Long getTransportExpense() {
        if (transportPaidByThis) {
            return transportExpense;
        }
        return 0L;
    }

    public void setTransportExpense(Long transportExpense) {
        this.transportExpense = transportExpense;
    }

    public boolean isTransportPaidByThis() {
        return transportPaidByThis;
    }

    /**
     * Changing this flag changes what getTransportExpense returns at once, without touching the
     * stored transportExpense.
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
        // Builds a multi-line string with one field per line, joined by newline characters. Null
        // fields print as the text null, and transportExpense is shown raw, not through the
        // transportPaidByThis rule.
        return "DelegateSettings{" + "itemsFeedbackInRealtime=" + itemsFeedbackInRealtime
                + "\n" + "verifyStock=" + verifyStock
                + "\n" + "itemSoldToDestination=" + itemSoldToDestination
                + "\n" + "sourceStoreName=" + sourceStoreName
                + "\n" + "destStoreId=" + destStoreId
                + "\n" + "exportInfo=" + exportInfo
                + "\n" + "destStoreName=" + destStoreName
                + "\n" + "destStoreAddress=" + destStoreAddress
                + "\n" + "sourceStoreId=" + sourceStoreId
                + "\n" + "generatedOn=" + generatedOn
                + "\n" + "approvedBy=" + approvedBy
                + "\n" + "transportPaidByThis=" + transportPaidByThis
                + "\n" + "transportExpense=" + transportExpense
                + "\n" + "remarks=" + remarks
                + "\n" + "amountPaidForDelegates=" + amountPaidForDelegates
                + "\n" + "amountReceivableOnDelegates=" + amountReceivableOnDelegates
                + "\n" + "amountVATReceivable=" + amountVATReceivable
                + "\n" + "destAdminMobileNo=" + destAdminMobileNo
                + "\n" + "freightNo=" + freightNo
                + "\n" + "secureId=" + secureId
                + "\n" + "totalItemCount=" + totalItemCount
                + "\n" + "versionNo=" + versionNo + '}';
    }
}

/*
 * Holds one persisted payment entry at the sales point: the amount taken, how it was paid, when it
 * was lodged and validated, and links to the sale, deposit and staff member it belongs to. Several
 * getters replace unset columns with defaults, so callers read zero, false, an empty string or the
 * sale-installment purpose instead of null. The actual value and validity date fall back to other
 * fields when unset. setPaymentTypeId stores the payment reference with a generated suffix so it
 * can satisfy the unique constraint, and getPaymentTypeId strips that suffix again on read. The
 * purpose string drives the isSales, isDeposit and isBalanceUpdate checks.
 */
package com.daldevex.salespoint.entities;

import com.daldevex.data.operations.cloud.CloudEntity;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.UniqueConstraint;

/**
 * paymentTypeId is declared unique both here and on its column mapping, so two entries with the
 * same payment reference can only coexist because setPaymentTypeId appends a generated key to
 * each.
 */
@Entity
@Table(uniqueConstraints = {@UniqueConstraint(columnNames = {"paymentTypeId"})})
public class PaymentTrack implements Serializable, CloudEntity {
    @ManyToOne
    private SalesDeposit salesDeposit;
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    private PaymentMethod paymentType;
    private String paymentTypeInfo;
    // Holds the reference plus the hyphen and generated key, so all three together must fit within
    // 128 characters.
    @Column(unique = true, length = 128)
    private String paymentTypeId;
    @Column(length = 128)
    private String trackingCode;
    private Boolean closed;
    // Read through getAmountValid, which turns null into 0. The fallback in getActualValue reads
    // this raw field instead, so it can still yield null.
    private Long amountValid;
    //Falls back to amountValid when not set
    private Long actualValue;
    private Double processFees;
    private Long bankCharges;
    private String curr;
    private Double rates;
    @Temporal(TemporalType.DATE)
    private Date validityDate;//falls back to lodgementTime when not set
    @Temporal(TemporalType.DATE)
    private Date lodgementDate;
    @Temporal(TemporalType.TIMESTAMP)
    private Date lodgementTime;
    @Temporal(TemporalType.TIMESTAMP)
    private Date invoiceTime;
    @Temporal(TemporalType.TIMESTAMP)
    private Date lastUpdatedTime;
    private String remarks;
    private Boolean confirmed;
    private Boolean waitForValidity;
    private String paymentMode;
    private String lodgmentBankId;
    private String terminalId;
    private String cashierId;//the ID of the staff cashier
    @Column(length = 128)
    private String customerId;
    private String purposeOfPayment;
    private Boolean synchedOnline;
    private String syncId;
    private String storeId;
    @ManyToOne
    private Sales sales;
    @ManyToOne
    private UserKeys staff;//the employee lodging the entry

    // Values for purposeOfPayment. isSales, isDeposit and isBalanceUpdate compare against three of
    // them ignoring case, so "deposit installment" also counts as DEPOSIT.
    public static final String SALE_INSTALLMENT = "SALE FIRST INSTALLMENT";
    public static final String BALANCE_UPDATE = "BALANCE UPDATE";
    public static final String SHIPPING = "SHIPPING";
    public static final String SERVICE = "SERVICE";
    public static final String CREDIT_ERROR = "CREDIT_REVERSAL";
    public static final String DEPOSIT = "DEPOSIT INSTALLMENT";
    public static final String INVOICE = "INVOICE";
    public static final String CUSTOMER_CREDIT = "CUSTOMER CREDIT POSTING";

    public void setId(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    // Uses only the id, so every unsaved entry hashes to 0. An entry added to a hash-based set
    // before its id is generated will hash differently once the id is set.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PaymentTrack)) {
            return false;
        }
        PaymentTrack other = (PaymentTrack) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    // Reads the raw fields rather than the getters, so paymentTypeId shows its generated suffix
    // and actualValue shows null instead of falling back. processFees, bankCharges and paymentMode
    // are not listed.
    public String toAllString() {
        return "PaymentTrack{" + "salesDeposit=" + salesDeposit + "\n"
                + "id=" + id + "\n"
                + "paymentType=" + paymentType + "\n"
                + "paymentTypeInfo=" + paymentTypeInfo + "\n"
                + "paymentTypeId=" + paymentTypeId + "\n"
                + "trackingCode=" + trackingCode + "\n"
                + "closed=" + closed + "\n"
                + "amountValid=" + amountValid + "\n"
                + "actualValue=" + actualValue + "\n"
                + "curr=" + curr + "\n"
                + "rates=" + rates + "\n"
                + "validityDate=" + validityDate + "\n"
                + "lodgementDate=" + lodgementDate + "\n"
                + "lodgementTime=" + lodgementTime + "\n"
                + "invoiceTime=" + invoiceTime + "\n"
                + "lastUpdatedTime=" + lastUpdatedTime + "\n"
                + "remarks=" + remarks + "\n"
                + "confirmed=" + confirmed + "\n"
                + "waitForValidity=" + waitForValidity + "\n"
                + "lodgmentBankId=" + lodgmentBankId + "\n"
                + "terminalId=" + terminalId + "\n"
                + "cashierId=" + cashierId + "\n"
                + "customerId=" + customerId + "\n"
                + "purposeOfPayment=" + purposeOfPayment + "\n"
                + "synchedOnline=" + synchedOnline + "\n"
                + "syncId=" + syncId + "\n"
                + "storeId=" + storeId + "\n"
                + "sales=" + sales + "\n"
                + "staff=" + staff + '}';
    }

    // Example: actualValue unset, amountValid 5000 and a payment type named "CASH" give the
    // formatted 5000 followed by " (CASH)".
    @Override
    public String toString() {
        // Shows no type name when no payment type is set.
        return CommonMathsUtil.formatToOrdinaryViewable(getActualValue()) + " (" + (this.getPaymentType() == null ? "" : this.getPaymentType().getTypeName()) + ")";
    }

//boolean types
    public boolean isSales() {
        // Goes through getPurposeOfPayment, which never returns null, so an entry with no purpose
        // set counts as a sale and this call cannot fail on a missing purpose.
        return this.getPurposeOfPayment().equalsIgnoreCase(PaymentTrack.SALE_INSTALLMENT);
    }

    // Falls back to the raw amountValid field, not getAmountValid. With both fields unset this
    // returns null, whereas getAmountValid would return 0.
    public Long getActualValue() {
        if (this.actualValue == null) {
            return this.amountValid;
        }
        return actualValue;
    }

    public Date getInvoiceTime() {
        return invoiceTime;
    }

    public void setInvoiceTime(Date invoiceTime) {
        this.invoiceTime = invoiceTime;
    }

    public String getCashierId() {
        return cashierId;
    }

    public Boolean getConfirmed() {
        return confirmed;
    }

    public void setConfirmed(Boolean confirmed) {
        this.confirmed = confirmed;
    }

    // Returns the stored Boolean, which is null until set. Use isWaitForValidity for a null-safe
    // check.
    public Boolean getWaitForValidity() {
        return waitForValidity;
    }

    public void setWaitForValidity(boolean waitForValidity) {
        this.waitForValidity = waitForValidity;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setCashierId(String cashierId) {
        this.cashierId = cashierId;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public void setActualValue(Long actualValue) {
        this.actualValue = actualValue;
    }

    // An unset fee reads as 0.0, so callers can add fees without a null check. bankCharges below
    // follows the same rule with 0.
    public Double getProcessFees() {
        if (processFees == null) {
            return 0d;
        }
        return processFees;
    }

    public void setProcessFees(Double processFees) {
        this.processFees = processFees;
    }

    public Long getBankCharges() {
        if (bankCharges == null)
            return 0L;
        return bankCharges;
    }

    public void setBankCharges(Long bankCharges) {
        this.bankCharges = bankCharges;
    }

    public boolean isDeposit() {
        return this.getPurposeOfPayment().equalsIgnoreCase(PaymentTrack.DEPOSIT);
    }

    public boolean isBalanceUpdate() {
        return this.getPurposeOfPayment().equalsIgnoreCase(PaymentTrack.BALANCE_UPDATE);
    }

    // Unlike getActualValue, this never returns null.
    public Long getAmountValid() {
        if (amountValid == null) {
            return 0L;
        }
        return amountValid;
    }

    public Boolean getSynchedOnline() {
        return synchedOnline;
    }

    public void setSynchedOnline(Boolean synchedOnline) {
        this.synchedOnline = synchedOnline;
    }

    public String getStoreId() {
        return storeId;
    }

    // An entry whose closed flag was never set reads as open.
    public Boolean getClosed() {
        if (closed == null) {
            return Boolean.FALSE;
        }
        return closed;
    }

    public void setClosed(Boolean closed) {
        this.closed = closed;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getSyncId() {
        return syncId;
    }

    public void setSyncId(String syncId) {
        this.syncId = syncId;
    }

    public UserKeys getStaff() {
        return staff;
    }

    public void setStaff(UserKeys staff) {
        this.staff = staff;
    }

    // Treats an unset flag as false; only an explicit TRUE passes.
    public boolean isWaitForValidity() {
        return Boolean.TRUE.equals(waitForValidity);
    }

    public String getLodgmentBankId() {
        return lodgmentBankId;
    }

    public void setLodgmentBankId(String lodgmentBankId) {
        this.lodgmentBankId = lodgmentBankId;
    }

    public Date getLodgementDate() {
        return lodgementDate;
    }

    public String getPaymentTypeId() {
        if (paymentTypeId != null) {
            // Undoes the suffix from setPaymentTypeId: "REF7-<key>" gives "REF7" and "REF-7-<key>"
            // gives "REF-7". The key holds no hyphen, so the last hyphen is the one before it.
            String testSplit[] = paymentTypeId.split("-");

            // split drops trailing empty pieces, so "REF-" gives one piece and is returned
            // unchanged, while "-KEY" gives two pieces and returns an empty string. A value with
            // no hyphen and a null value are returned as stored.
            if (testSplit.length >= 2) {
                return paymentTypeId.substring(0, paymentTypeId.lastIndexOf("-"));//all before the key is the reference
            }
        }
        return paymentTypeId;
    }

    public void setPaymentTypeId(String paymentTypeId) {
        // String concatenation turns a null reference into "null-" followed by the key. Reading
        // back through getPaymentTypeId then gives "null".
        this.paymentTypeId = paymentTypeId + "-" + CommonRandomNoUtils.generateKey(32);
    }

    public void setPaymentTypeIdByPass(String paymentTypeId) {
        // Stores the value as given, with no suffix, so keeping paymentTypeId unique is up to the
        // caller. A value with a hyphen still reads back as the part before its last hyphen.
        this.paymentTypeId = paymentTypeId;

    }

    // Entries without a purpose are treated as sale installments here and in every is-check that
    // relies on this getter.
    public String getPurposeOfPayment() {
        if (purposeOfPayment == null) {
            return SALE_INSTALLMENT;
        }
        return purposeOfPayment;
    }

    public void setPurposeOfPayment(String purposeOfPayment) {
        this.purposeOfPayment = purposeOfPayment;
    }

    public String getTrackingCode() {
        return trackingCode;
    }

    public void setTrackingCode(String trackingCode) {
        this.trackingCode = trackingCode;
    }

    public void setLodgementDate(Date lodgementDate) {
        this.lodgementDate = lodgementDate;
    }

    public Date getLodgementTime() {
        return lodgementTime;
    }

    public void setLodgementTime(Date lodgementTime) {
        this.lodgementTime = lodgementTime;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setAmountValid(Long amountValid) {
        this.amountValid = amountValid;
    }

    // Returns "" for an unset value, so callers can concatenate or compare without a null check.
    public String getPaymentTypeInfo() {
        if (paymentTypeInfo == null) {
            return "";
        }
        return paymentTypeInfo;
    }

    public void setPaymentTypeInfo(String paymentTypeInfo) {
        this.paymentTypeInfo = paymentTypeInfo;
    }

    public Sales getSales() {
        return sales;
    }

    // Null-safe counterpart of getConfirmed: an unset flag reads as false.
    public boolean isConfirmed() {
        return Boolean.TRUE.equals(confirmed);

    }

    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }

    public void setSales(Sales sales) {
        this.sales = sales;
    }

    public PaymentMethod getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(PaymentMethod paymentType) {
        this.paymentType = paymentType;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    // The lodgementTime fallback is a full timestamp, so the result may carry a time of day that a
    // stored validityDate would not. With both fields unset the result is null.
    public Date getValidityDate() {
        if (validityDate == null) {
            return this.getLodgementTime();
        }
        return validityDate;
    }

    public void setValidityDate(Date validityDate) {
        this.validityDate = validityDate;
    }

    public SalesDeposit getSalesDeposit() {
        return salesDeposit;
    }

    public void setSalesDeposit(SalesDeposit salesDeposit) {
        this.salesDeposit = salesDeposit;
    }

    public Double getRates() {
        return rates;
    }

    public void setRates(Double rates) {
        this.rates = rates;
    }

    public Date getLastUpdatedTime() {
        return lastUpdatedTime;
    }

    public void setLastUpdatedTime(Date lastUpdatedTime) {
        this.lastUpdatedTime = lastUpdatedTime;
    }

    public String getCurr() {
        return curr;
    }

    public void setCurr(String curr) {
        this.curr = curr;
    }
}

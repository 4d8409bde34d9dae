/*
 * Persists one account record as a JPA entity whose account number must be unique. Most members
 * are plain get/set pairs. Several getters return a default when the stored value is null, without
 * writing it back, so the database keeps null: active becomes true, the opening and cached
 * balances 0, the bank code empty, the type "BANK", the POS rate 1.25 and the cache flag false.
 * Identity and hashing rest only on the generated id. toString chooses between a short
 * bank-and-number label and one prefixed with the terminal type.
 */
package com.daldevex.salespoint.entities;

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
 * Table-level unique constraint on accountNo; the column annotation below also marks it unique and
 * caps its length at 20 characters.
 */
@Entity
@Table(uniqueConstraints = {
    @UniqueConstraint(columnNames = {"accountNo"})
            }
)
public class BankAccount implements Serializable {
    private static final long serialVersionUID = 1L;

    // Account type labels; getAccountType returns text equal to BANK when no type has been stored.
    public static final String CASH = "CASH";
    public static final String PETTY = "PETTY";
    public static final String SUB = "SUB";
    public static final String BANK = "BANK";

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    private String bankName;
    private String accountType;
    private String branchAddress;
    private String branchState;
    private String branchCountry;
    private String bankCode;
    @Column(unique = true, length = 20)
    private String accountNo;
    private String accountName;
    // Stored as null until set; getActive reports null as true, so an account counts as active by
    // default.
    private Boolean active;
    @Temporal(TemporalType.TIMESTAMP)
    private Date creationDate;
    // Many accounts may reference one creating user through this JPA many-to-one association.
    @ManyToOne
    private UserKeys createdBy;
    private Boolean hasPOSPoint;
    private String paymentTerminalType;
    private String paymentTerminalId;
    // Balances are whole Long amounts; both balance getters return 0 rather than null.
    private Long openingBalance;
    private Long cachedLastBalance;
    private Boolean publishOnline;
    private String shopId;
    private String lastTransaction;
    // getBankPOSRate returns 1.25 when this is null.
    private Double bankPOSRate;
    private Boolean cacheAvailable;

    public BankAccount() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    // The hash uses only the id, so every unsaved account hashes to 0 and its hash changes once an
    // id is assigned.
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Only the id is compared; no other field plays a part.
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof BankAccount)) {
            return false;
        }
        BankAccount other = (BankAccount) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Types null, empty, POS, STANDARD, TRANSFER and CHECK, in any letter case, all print as
        // bankName:accountNo; for example bank "Metro" with number "0123" gives "Metro:0123".
        if (paymentTerminalType == null)
            return getBankName() + ":" + getAccountNo();
        if (paymentTerminalType.isEmpty())
            return getBankName() + ":" + getAccountNo();
        if (paymentTerminalType.equalsIgnoreCase("POS"))
            return getBankName() + ":" + getAccountNo();
        if (paymentTerminalType.equalsIgnoreCase("STANDARD"))
            return getBankName() + ":" + getAccountNo();
        if (paymentTerminalType.equalsIgnoreCase("TRANSFER"))
            return getBankName() + ":" + getAccountNo();
        if (paymentTerminalType.equalsIgnoreCase("CHECK"))
            return getBankName() + ":" + getAccountNo();
        // Any other type is prefixed, so type "WALLET" gives "WALLET (Metro:0123)".
        return paymentTerminalType + " (" + getBankName() + ":" + getAccountNo() + ")";
    }

    public String getShopId() {
        return shopId;
    }

    public String getPaymentTerminalId() {
        return paymentTerminalId;
    }

    public void setPaymentTerminalId(String paymentTerminalId) {
        this.paymentTerminalId = paymentTerminalId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getBankName() {
        return bankName;
    }

    // Reports null as false; the stored field stays null until setCacheAvailable is called.
    public Boolean getCacheAvailable() {
        if (cacheAvailable == null)
            return Boolean.FALSE;
        return cacheAvailable;
    }

    public void setCacheAvailable(Boolean cacheAvailable) {
        this.cacheAvailable = cacheAvailable;
    }

    public String getPaymentTerminalType() {
        return paymentTerminalType;
    }

    public void setPaymentTerminalType(String paymentTerminalType) {
        this.paymentTerminalType = paymentTerminalType;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    // Returns 0 for a missing cached balance, so a zero result alone does not show whether a
    // balance was ever cached.
    public Long getCachedLastBalance() {
        if (cachedLastBalance == null)
            return 0L;
        return cachedLastBalance;
    }

    public void setCachedLastBalance(Long cachedLastBalance) {
        this.cachedLastBalance = cachedLastBalance;
    }

    public String getAccountName() {
        return accountName;
    }

    public Boolean getPublishOnline() {
        return publishOnline;
    }


    // Empty string instead of null, so callers can concatenate or compare without a null check.
    public String getBankCode() {
        if (bankCode == null)
            return "";
        return bankCode;
    }

    // Defaults to "BANK", the same text as the BANK constant, when no type is stored.
    public String getAccountType() {
        if (accountType == null)
            return "BANK";
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public Boolean getHasPOSPoint() {
        return hasPOSPoint;
    }

    // The 1.25 default is returned, not stored, when bankPOSRate is null.
    public Double getBankPOSRate() {
        if (bankPOSRate == null)
            return 1.25;
        return bankPOSRate;
    }

    public void setBankPOSRate(Double bankPOSRate) {
        this.bankPOSRate = bankPOSRate;
    }

    public String getLastTransaction() {
        return lastTransaction;
    }

    public void setLastTransaction(String lastTransaction) {
        this.lastTransaction = lastTransaction;
    }

    public void setHasPOSPoint(Boolean hasPOSPoint) {
        this.hasPOSPoint = hasPOSPoint;
    }

    public void setPublishOnline(Boolean publishOnline) {
        this.publishOnline = publishOnline;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public Boolean getActive() {
        if (active == null)
            return Boolean.TRUE;
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }


    public String getBranchAddress() {
        return branchAddress;
    }

    public void setBranchAddress(String branchAddress) {
        this.branchAddress = branchAddress;
    }

    public UserKeys getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(UserKeys createdBy) {
        this.createdBy = createdBy;
    }

    public String getBranchCountry() {
        return branchCountry;
    }

    public void setBranchCountry(String branchCountry) {
        this.branchCountry = branchCountry;
    }

    public String getBranchState() {
        return branchState;
    }

    public void setBranchState(String branchState) {
        this.branchState = branchState;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    // A null opening balance reads as 0.
    public Long getOpeningBalance() {
        if (openingBalance == null)
            return 0L;
        return openingBalance;
    }

    public void setOpeningBalance(Long openingBalance) {
        this.openingBalance = openingBalance;
    }


}

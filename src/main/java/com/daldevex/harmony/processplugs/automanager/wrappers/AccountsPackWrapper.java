/*
 * Carries one account entry's amounts, debit/credit flags, dates, account and trace identifiers,
 * and store and sales references as a Serializable bean. The constructor fills every field from
 * its arguments, and the getters and setters then read or replace them one by one; no field is
 * derived from another. All numbers and flags are boxed types, so any of them may be null, and
 * callers must check before unboxing.
 */
package com.daldevex.harmony.processplugs.automanager.wrappers;

import java.io.Serializable;
import java.util.Date;

public class AccountsPackWrapper implements Serializable {
    /**
     * Four independent amounts; nothing here checks that amount, debitAmount, creditAmount and
     * currentBalance agree with each other.
     */
    private Long debitAmount,creditAmount,currentBalance,amount;
    /**
     * Two separate flags rather than one, so both, neither or either may be true; the class leaves
     * that rule to its callers.
     */
    private Boolean credit,debit;
    /**
     * Dates are kept as the same objects the caller passed, so changing such a Date afterwards
     * also changes what this wrapper returns.
     */
    private Date entryDate,entryTime;
    private String accountHeaderId,accountHeaderName,entryTraceRef,entryDomainName,accountId,accountName;
    private Long entryTraceDbId;
    private String transactionId;
    private String entryRemarks,salesPersonId,webId,storeId;

    /**
     * Parameters are positional and many share a type, so order matters. entryTraceDbId comes
     * right after entryTraceRef and before entryDomainName, which differs from the order in which
     * the fields are declared. Swapping two String arguments still compiles but fills the wrong
     * fields.
     */
    public AccountsPackWrapper(Long debitAmount, Long creditAmount, Long currentBalance, Long amount,
                               Boolean credit, Boolean debit,
                               Date entryDate, Date entryTime, String accountHeaderId, String accountHeaderName,
                               String entryTraceRef, Long entryTraceDbId, String entryDomainName, String accountId, String accountName,
                               String transactionId, String entryRemarks, String salesPersonId, String webId, String storeId) {
        this.debitAmount = debitAmount;
        this.creditAmount = creditAmount;
        this.currentBalance = currentBalance;
        this.amount = amount;
        this.credit = credit;
        this.debit = debit;
        this.entryDate = entryDate;
        this.entryTime = entryTime;
        this.accountHeaderId = accountHeaderId;
        this.accountHeaderName = accountHeaderName;
        this.entryTraceRef = entryTraceRef;
        this.entryTraceDbId = entryTraceDbId;
        this.entryDomainName = entryDomainName;
        this.accountId = accountId;
        this.accountName = accountName;
        this.transactionId = transactionId;
        this.entryRemarks = entryRemarks;
        this.salesPersonId = salesPersonId;
        this.webId = webId;
        this.storeId = storeId;
    }

    public String getAccountHeaderId() {
        return accountHeaderId;
    }

    public void setAccountHeaderId(String accountHeaderId) {
        this.accountHeaderId = accountHeaderId;
    }

    public String getAccountHeaderName() {
        return accountHeaderName;
    }

    public void setAccountHeaderName(String accountHeaderName) {
        this.accountHeaderName = accountHeaderName;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public Long getAmount() {
        return amount;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    /**
     * Returns the boxed flag, so using it directly in a condition throws NullPointerException when
     * it was constructed or set as null.
     */
    public Boolean getCredit() {
        return credit;
    }

    public void setCredit(Boolean credit) {
        this.credit = credit;
    }

    public Long getCreditAmount() {
        return creditAmount;
    }

    public void setCreditAmount(Long creditAmount) {
        this.creditAmount = creditAmount;
    }

    public Long getCurrentBalance() {
        return currentBalance;
    }

    public void setCurrentBalance(Long currentBalance) {
        this.currentBalance = currentBalance;
    }

    public Boolean getDebit() {
        return debit;
    }

    public void setDebit(Boolean debit) {
        this.debit = debit;
    }

    public Long getDebitAmount() {
        return debitAmount;
    }

    public void setDebitAmount(Long debitAmount) {
        this.debitAmount = debitAmount;
    }

    public Date getEntryDate() {
        return entryDate;
    }

    public void setEntryDate(Date entryDate) {
        this.entryDate = entryDate;
    }

    public String getEntryDomainName() {
        return entryDomainName;
    }

    public void setEntryDomainName(String entryDomainName) {
        this.entryDomainName = entryDomainName;
    }

    public String getEntryRemarks() {
        return entryRemarks;
    }

    public void setEntryRemarks(String entryRemarks) {
        this.entryRemarks = entryRemarks;
    }

    public Date getEntryTime() {
        return entryTime;
    }

    public void setEntryTime(Date entryTime) {
        this.entryTime = entryTime;
    }

    /**
     * Numeric trace id kept beside the string trace reference; the two are set separately and
     * never cross-checked.
     */
    public Long getEntryTraceDbId() {
        return entryTraceDbId;
    }

    public void setEntryTraceDbId(Long entryTraceDbId) {
        this.entryTraceDbId = entryTraceDbId;
    }

    public String getEntryTraceRef() {
        return entryTraceRef;
    }

    public void setEntryTraceRef(String entryTraceRef) {
        this.entryTraceRef = entryTraceRef;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getSalesPersonId() {
        return salesPersonId;
    }

    public void setSalesPersonId(String salesPersonId) {
        this.salesPersonId = salesPersonId;
    }

    /**
     * webId here is whatever the constructor or setter received; unlike BankAccountWrapper,
     * nothing builds it from storeId.
     */
    public String getWebId() {
        return webId;
    }

    public void setWebId(String webId) {
        this.webId = webId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}

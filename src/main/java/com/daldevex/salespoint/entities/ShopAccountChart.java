/*
 * A JPA entity for one ledger entry in a shop's accounts. It records the amounts, a running
 * balance, credit and debit flags, the ShopAccountType it posts to, a trace back to the record
 * that caused it, the users involved and online-sync markers. Several numeric and text getters
 * replace null with 0 or an empty string, so callers can add or concatenate without checking.
 * Equality and hashing depend only on the generated id.
 */
package com.daldevex.salespoint.entities;

import com.daldevex.data.operations.cloud.CloudEntity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.UniqueConstraint;

/**
 * entryId is unique and at most 50 characters, so each ledger entry needs its own identifier; a
 * repeated one fails when it is flushed.
 */
@Entity
@Table(uniqueConstraints=
{@UniqueConstraint(columnNames={ "entryId"})})
public class ShopAccountChart implements Serializable, CloudEntity {
	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	private Long id;
	
	// These amounts are whole-number Longs with no fractional part. Only creditAmount, amount and
	// cummulative have zero fallbacks in their getters.
	private Long debitAmount;
	private Long creditAmount;
	private Long currentBalance;
	
	private Long amount;
	private Boolean credit;
	private Boolean debit;
	
	// entryDate keeps only the calendar day, while entryTime keeps the full timestamp, so ordering
	// within one day has to use entryTime.
	@Temporal(TemporalType.DATE)
	private Date entryDate;
	
	@Temporal(TemporalType.TIMESTAMP)
	private Date entryTime;
	
	// Without @Enumerated, JPA stores this field by the constant's ordinal position in
	// ShopAccountType. Reordering or inserting constants there changes what existing rows mean.
	// accountHeader below is stored by name and is not affected.
	private ShopAccountType accountType;
	
	@Enumerated(EnumType.STRING)
	private ShopAccountType accountHeader;//Level 1 header * used for summerizing

	private String entryTraceRef;//refNo
	private Long entryTraceDbId;// refDBID
	
	@Column(length=50)
	private String entryDomainName;//dbTable name;
	
	@Column(length=50)
	private String accountId;
	private String accountName;
	
	@Column(length=50)
	private String transactionId;//txnid
	private String accountClass;
	private String entryRemarks;
	@Column(length=50,unique=true)
	private String entryId;//accLogId
    // Both user links are many-to-one, so many entries can point to the same UserKeys row.
    @ManyToOne
    private UserKeys salesPerson;
    
    @ManyToOne
    private UserKeys transactionBy;
    private Boolean synchedOnline;
    
    @Column(length=50)
    private String onlineSyncId;
    @Temporal(TemporalType.TIMESTAMP)
    private Date lastUpdatedTime;

	private String shopId;
	
	private Long cummulative;
	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	// The hash is 0 until an id is assigned and changes afterwards, so an instance put into a hash
	// set before it is persisted cannot be found there afterwards.
	@Override
	public int hashCode() {
		int hash = 0;
		hash += (id != null ? id.hashCode() : 0);
		return hash;
	}
	
	
	@Override
	public boolean equals(Object object) {
		// Instances without an id are only equal to other instances without an id
		if (!(object instanceof ShopAccountChart)) {
			return false;
		}
		ShopAccountChart other = (ShopAccountChart) object;
		if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
			return false;
		}
		return true;
	}
	
	// This prints the account id in parentheses followed by the name, for example "(1001) Cash".
	// If both fields are unset it prints "(null) null".
	@Override
	public String toString() {
		return "("+getAccountId()+") "+getAccountName();
	}
	/**
	 * @return the synchedOnline
	 */
	public Boolean getSynchedOnline() {
		return synchedOnline;
	}
	/**
	 * @param synchedOnline the synchedOnline to set
	 */
	public void setSynchedOnline(Boolean synchedOnline) {
		this.synchedOnline = synchedOnline;
	}
	/**
	 * @return the lastUpdatedTime
	 */
	public Date getLastUpdatedTime() {
		return lastUpdatedTime;
	}
	/**
	 * @param lastUpdatedTime the lastUpdatedTime to set
	 */
	public void setLastUpdatedTime(Date lastUpdatedTime) {
		this.lastUpdatedTime = lastUpdatedTime;
	}
	public String getAccountClass() {
		return accountClass;
	}
	public void setAccountClass(String accountClass) {
		this.accountClass = accountClass;
	}
	public UserKeys getTransactionBy() {
		return transactionBy;
	}
	public void setTransactionBy(UserKeys transactionBy) {
		this.transactionBy = transactionBy;
	}
	public ShopAccountType getAccountType() {
		return accountType;
	}
	public void setAccountType(ShopAccountType accountType) {
		this.accountType = accountType;
	}
	public Boolean getCredit() {
		return credit;
	}
	public void setCredit(Boolean credit) {
		this.credit = credit;
	}
	
	
	// A null credit amount reads as 0. getDebitAmount has no such fallback and can return null.
	public Long getCreditAmount() {
		if(creditAmount==null)return 0L;
		return creditAmount;
	}
	
	
	public String getAccountId() {
		return accountId;
	}
	public String getOnlineSyncId() {
		return onlineSyncId;
	}
	public void setOnlineSyncId(String onlineSyncId) {
		this.onlineSyncId = onlineSyncId;
	}
	// If no header was stored, the entry's own accountType is returned instead. For example, a
	// null header with type CASH_ACCOUNT yields CASH_ACCOUNT, so grouping by header still places
	// every typed entry.
	public ShopAccountType getAccountHeader() {
		if(accountHeader==null)return this.getAccountType();
		return accountHeader;
	}
	public void setAccountHeader(ShopAccountType accountHeader) {
		this.accountHeader = accountHeader;
	}
	public String getAccountName() {
		return accountName;
	}
	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}
	// A null transaction id reads as an empty string, so string building and comparisons here
	// never see null.
	public String getTransactionId() {
		if(transactionId==null)return "";
		return transactionId;
	}
	public String getShopId() {
		return shopId;
	}
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}
	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
	public Long getAmount() {
		if(amount==null)return 0L;
		return amount;
	}
	public UserKeys getSalesPerson() {
		return salesPerson;
	}
	public void setSalesPerson(UserKeys salesPerson) {
		this.salesPerson = salesPerson;
	}
	public void setAmount(Long amount) {
		this.amount = amount;
	}
	// A null running total reads as a Long of zero.
	public Long getCummulative() {
		if(cummulative==null)return new Long(0L);
		return cummulative;
	}
	public void setCummulative(Long cummulative) {
		this.cummulative = cummulative;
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
	public String getEntryDomainName() {
		return entryDomainName;
	}
	public void setEntryDomainName(String entryDomainName) {
		this.entryDomainName = entryDomainName;
	}
	public Long getEntryTraceDbId() {
		return entryTraceDbId;
	}
	public void setEntryTraceDbId(Long entryTraceDbId) {
		this.entryTraceDbId = entryTraceDbId;
	}
	
	// This returns the stored value as is, including null, so code adding debit amounts must
	// handle a missing value itself.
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
	public String getEntryId() {
		return entryId;
	}
	public void setEntryId(String entryId) {
		this.entryId = entryId;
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
	// A null trace reference reads as an empty string, matching getTransactionId.
	public String getEntryTraceRef() {
		if(entryTraceRef==null)return "";
		return entryTraceRef;
	}
	public void setEntryTraceRef(String entryTraceRef) {
		this.entryTraceRef = entryTraceRef;
	}
	
}

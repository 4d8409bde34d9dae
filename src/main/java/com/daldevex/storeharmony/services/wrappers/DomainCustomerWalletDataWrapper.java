/*
 * Flattens one customer credit (wallet) transaction and the customer's identifiers into a single
 * object tied to a store, and renders it as pretty-printed JSON through Gson. The constructor
 * copies the credit's amount, log, transaction details and the approving staff member's id. It
 * then builds a store-scoped web id from the store id and the record id. The remaining members are
 * unvalidated getters and setters, so derived values change only when a caller sets them directly.
 */
package com.daldevex.storeharmony.services.wrappers;

import com.daldevex.salespoint.entities.CustomerCredit;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

public class DomainCustomerWalletDataWrapper{
	private Long creditAmount;
	private String creditLog;
	private String transactionId;
	private String recordId;
	private Date transactionTime;
	private Date expireDate;
	private String customerWebId;
	private String customerMobile;
	private String staffWebId;
	/**
	 * Composite key storeId-recordId: store "S1" with record "R9" gives "S1-R9". setStoreId and
	 * setRecordId do not rebuild it.
	 */
	private String webId;
	private String storeId;
	/**
	 * The constructor does not set this field, so it remains null until setAccountId is called.
	 */
	private String accountId;
    private String customerPublicId;
    private String customerCloudWebId;


    /**
     * customer, bonus and the result of bonus.getApprovedBy() are all dereferenced here. A credit
     * with no approver therefore ends in a NullPointerException before the store and customer
     * identifier fields are assigned.
     */
    public DomainCustomerWalletDataWrapper(DomainCustomerDataWrapper customer, CustomerCredit bonus, String storeId) {
        this.creditAmount = bonus.getCreditAmount();
        this.creditLog = bonus.getCreditLog();
        this.transactionId = bonus.getTransactionId();
        this.transactionTime = bonus.getTransactionTime();
        this.expireDate = bonus.getExpireDate();
        this.staffWebId = bonus.getApprovedBy().getStaffId();

        this.storeId = storeId;
        this.recordId = bonus.getRecordId();
        // A null storeId still concatenates, producing a key such as "null-R9".
        this.webId = storeId + "-" + bonus.getRecordId();
        this.customerMobile = customer.getCustomerMobile();
        // customerWebId duplicates the public id. The customer's web id goes to customerCloudWebId
        // instead.
        this.customerWebId = customer.getPublicId();
        this.customerPublicId = customer.getPublicId();
        this.customerCloudWebId = customer.getWebId();
    }

    public Long getCreditAmount() {
        return creditAmount;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getCustomerPublicId() {
        return customerPublicId;
    }

    public void setCustomerPublicId(String customerPublicId) {
        this.customerPublicId = customerPublicId;
    }

    public String getCustomerCloudWebId() {
        return customerCloudWebId;
    }

    public void setCustomerCloudWebId(String customerCloudWebId) {
        this.customerCloudWebId = customerCloudWebId;
    }

    public void setCreditAmount(Long creditAmount) {
		this.creditAmount = creditAmount;
	}

	public String getCreditLog() {
		return creditLog;
	}

	public void setCreditLog(String creditLog) {
		this.creditLog = creditLog;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}


    public Date getTransactionTime() {
		return transactionTime;
	}

	public void setTransactionTime(Date transactionTime) {
		this.transactionTime = transactionTime;
	}

	public Date getExpireDate() {
		return expireDate;
	}

	public void setExpireDate(Date expireDate) {
		this.expireDate = expireDate;
	}

	public String getCustomerWebId() {
		return customerWebId;
	}

	public void setCustomerWebId(String customerWebId) {
		this.customerWebId = customerWebId;
	}

	public String getCustomerMobile() {
		return customerMobile;
	}

	public void setCustomerMobile(String customerMobile) {
		this.customerMobile = customerMobile;
	}


    public String getStaffWebId() {
        return staffWebId;
    }

    public void setStaffWebId(String staffWebId) {
        this.staffWebId = staffWebId;
    }

    public String getWebId() {
        return webId;
    }

    public void setWebId(String webId) {
        this.webId = webId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    /**
     * Creates a new pretty-printing Gson on each call and serializes every field by reflection.
     * Dates use Gson's default format, and null fields such as an unset accountId are skipped by
     * default.
     */
    @Override
	public String toString() {
		Gson gson = new GsonBuilder().setPrettyPrinting().create();
		return gson.toJson(this);
	}
	
	

}

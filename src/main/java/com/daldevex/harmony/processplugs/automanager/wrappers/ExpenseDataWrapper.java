/*
 * Holds one expense record for upload. Fifteen core fields are taken in the constructor. Nine more
 * (currency, exchange rate, posted date, class and type of expense, tracing id, poster info,
 * supplier name and supplier id) come only through setters and stay null unless set. getWebId and
 * getCloudName supply the record's identity and target collection to the DefaultDataWrapper side,
 * and neither depends on the setters.
 */
package com.daldevex.harmony.processplugs.automanager.wrappers;

import java.util.Date;

/**
 * Expense record sent under "ShopExpenses". Its webId is passed in by the caller, not built from
 * other fields; amount is in hundredths as stored.
 */
public class ExpenseDataWrapper extends DefaultDataWrapper {

    private String accountName;
    private String accountCategory;
    private String ledgerId;
    private Long amount;
    private Date expenseTime;
    private Date expenseDate;
    private Date postedTime;
    private String expenseMode;
    private String description;
    private String webId;
    private String storeId;
    private String staffWebId;
    private String expIssueType;
    private String bankName;
    private String bankAccNo;
    private String currency;
    /**
     * Boxed Float, so an unset rate is null rather than zero.
     */
    private Float exchRates;
    private Date postedDate;
    private String classOfExpense;
    private String tracingId;
    private String typeOfExpense;
    private String posterInfo;
    private String supplierName;
    private String supplierWebId;

    /**
     * The fifteen parameters include many adjacent Strings, so swapping two of them still
     * compiles. Check the argument order against this list, e.g. storeId comes before staffWebId
     * and expIssueType before bankName.
     */
    public ExpenseDataWrapper(String accountName, String accountCategory, String ledgerId, Long amount, Date expenseTime, Date expenseDate, Date postedTime, String expenseMode, String description, String webId, String storeId, String staffWebId, String expIssueType, String bankName, String bankAccNo) {
        this.accountName = accountName;
        this.accountCategory = accountCategory;
        this.ledgerId = ledgerId;
        this.amount = amount;
        this.expenseTime = expenseTime;
        this.expenseDate = expenseDate;
        this.postedTime = postedTime;
        this.expenseMode = expenseMode;
        this.description = description;
        this.webId = webId;
        this.storeId = storeId;
        this.staffWebId = staffWebId;
        this.expIssueType = expIssueType;
        this.bankName = bankName;
        this.bankAccNo = bankAccNo;
    }

    /**
     * Overwrites the bank name given to the constructor; the last call wins.
     */
    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setExchRates(Float exchRates) {
        this.exchRates = exchRates;
    }

    public void setPostedDate(Date postedDate) {
        this.postedDate = postedDate;
    }

    public void setClassOfExpense(String classOfExpense) {
        this.classOfExpense = classOfExpense;
    }

    public void setTracingId(String tracingId) {
        this.tracingId = tracingId;
    }

    public void setTypeOfExpense(String typeOfExpense) {
        this.typeOfExpense = typeOfExpense;
    }

    public void setPosterInfo(String posterInfo) {
        this.posterInfo = posterInfo;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public void setSupplierWebId(String supplierWebId) {
        this.supplierWebId = supplierWebId;
    }

    /**
     * Returns the webId stored by the constructor unchanged, so it is null if the caller passed
     * null.
     */
    @Override
    public String getWebId() {
        return webId;
    }

    /**
     * The same constant for every instance, whatever the field values.
     */
    @Override
    public String getCloudName() {
        return "ShopExpenses";
    }
}

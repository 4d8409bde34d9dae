package com.daldevex.salespoint.operations.accounts.income;

import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * This class wraps all the details passed by the users to help us to recover an
 * Income entity. The item itemList, however, is not the exact object want to
 * use to create an Income entity. However, this wrapper will do have all the
 * information sufficient to recreate the Income entity without any hassle.
 */
public final class IncomeDetailsWrapper {

    /**
     * The itemList of payment tracks consistuting this IncomeEntry
     */
    private List<PaymentTrack> itemListObj;
    /**
     * The bank where the amount has been deposited. It must be provided when
     * any payment is made by bank check.
     */
    private BankAccount bank;
    /**
     * The total income generated from this income Entry. This must be equal to
     * the sum of the amounts of the payments to make sense.
     */
    private Long totalIncome;
    /**
     * The income service to which this Income Entry is attached
     */
    private List<Long> incomeService;
    /**
     * The salesperson id to whom this incomeInfo entry has been attributed.
     */
    private Long salesPersonId;
    /**
     * This holds the time when the posting of the incomeinfo was done
     */
    private Date postingTime;
    /**
     * This holds the time when the income was actually earned
     */
    private Date incomeTime;
    /**
     * This represents the transaction id to be given back to the user for
     * future reference
     */
    private String transactionId;
    /**
     * This holds any remarks percieved from the user as important
     */
    private String remarks;
    /**
     * This represents the value added tax if there is any at all.
     */
    private Float vatRate;
    /**
     * This holds the total income generated, keyed by id. This is optional.
     */
    private Map<Long, Long> totalIncomeGeneratedMap;

    public List<PaymentTrack> getItemListObj() {
        return itemListObj;
    }

    public Long getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(Long totalIncome) {
        this.totalIncome = totalIncome;
    }

    /**
     * True only for the code OK; validate() returns only upper-case codes, so ignoring case
     * changes nothing.
     */
    public boolean isValid() {
        /**
         * We verify that the income is consistent or not
         */
        return validate().equalsIgnoreCase("OK");
    }

    /**
     * Returns the first rule that fails as a code, with the cash check before the bank check, else
     * OK. Example: tracks of 500 and 300 with totalIncome 800 pass the cash check; with
     * totalIncome 700 the result is CASH_NOT_CONSISTENT even if a bank is also missing.
     */
    public String validate() {
        // itemListObj must be set before this runs; an empty list sums to 0 and passes the cash
        // check only when totalIncome is 0.
        Long totalCash = 0L;
        boolean hasBank = false;
        for (PaymentTrack itemListObj1 : itemListObj) {
            totalCash = totalCash + itemListObj1.getAmountValid();
            // A single bank-check payment is enough to make the bank account mandatory.
            if (itemListObj1.getPaymentType() == PaymentMethod.BANK_CHECK) {
                hasBank = true;
            }
        }

        // Compared with equals, so a null totalIncome never matches and gives CASH_NOT_CONSISTENT.
        if (!totalCash.equals(totalIncome)) {
            return "CASH_NOT_CONSISTENT";
        }

        if (hasBank && bank == null) {
            return "BANK_NOT_PROVIDED";
        }

        return "OK";

    }

    public void setItemListObj(List<PaymentTrack> itemListObj) {
        this.itemListObj = itemListObj;
    }

    public List<Long> getIncomeService() {
        return incomeService;
    }

    public void setIncomeService(List<Long> incomeService) {
        this.incomeService = incomeService;
    }

    public Long getSalesPersonId() {
        return salesPersonId;
    }

    public BankAccount getBank() {
        return bank;
    }

    public void setBank(BankAccount bank) {
        this.bank = bank;
    }

    public void setSalesPersonId(Long salesPersonId) {
        this.salesPersonId = salesPersonId;
    }

    public Date getPostingTime() {
        return postingTime;
    }

    public void setPostingTime(Date postingTime) {
        this.postingTime = postingTime;
    }

    public Date getIncomeTime() {
        return incomeTime;
    }

    public void setIncomeTime(Date incomeTime) {
        this.incomeTime = incomeTime;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public Float getVatRate() {
        return vatRate;
    }

    public void setVatRate(Float vatRate) {
        this.vatRate = vatRate;
    }

    public Map<Long, Long> getTotalIncomeGeneratedMap() {
        return totalIncomeGeneratedMap;
    }

    @Override
    public String toString() {
        // Printing calls validate(), so itemListObj must be set before toString; the item list
        // itself is not printed, only the validity code.
        return "IncomeDetailsWrapper{" + "\n bank=" + bank + "\n incomeService=" + incomeService + "\n salesPersonId=" + salesPersonId + "\n postingTime=" + postingTime + "\n incomeTime=" + incomeTime + "\n totalIncome=" + totalIncome + "\n transactionId=" + transactionId + "\n remarks=" + remarks + "\n vatRate=" + vatRate + "\n Validity=" + validate() + "\n totalIncomeGeneratedMap=" + totalIncomeGeneratedMap + '}';
    }

    public void setTotalIncomeGeneratedMap(Map<Long, Long> totalIncomeGeneratedMap) {
        this.totalIncomeGeneratedMap = totalIncomeGeneratedMap;
    }

}

/*
 * Holds one income entry: account name, amount, description, date and staff key. All five are
 * final fields set once by the constructor and read back through getters, with no checks on any
 * value.
 */
package com.daldevex.harmony.salespoint.forms;

import com.daldevex.salespoint.entities.UserKeys;

import java.util.Date;

public class BasicIncomePack {

    /**
     * The parameter order starts with the account name, while the assignments below run in a
     * different order, so callers must follow the parameter list and not the field order.
     */
    public BasicIncomePack(String accountName, Long amountTotal, String incomeDetails, Date dateOfIncome,
            UserKeys staff) {
        this.amountTotal = amountTotal;
        this.incomeDetails = incomeDetails;
        this.dateOfIncome = dateOfIncome;
        this.accountName = accountName;
        this.staff = staff;
    }

    /**
     * @return the accountName
     */
    public String getAccountName() {
        return accountName;
    }

    /**
     * @return the amountTotal
     */
    public Long getAmountTotal() {
        return amountTotal;
    }

    /**
     * @return the incomeDetails
     */
    public String getIncomeDetails() {
        return incomeDetails;
    }

    /**
     * @return the dateOfIncome
     */
    public Date getDateOfIncome() {
        return dateOfIncome;
    }
    private final String accountName;
    private final Long amountTotal;
    private final String incomeDetails;
    /**
     * The Date reference is stored as given, so later changes to that Date object show through
     * getDateOfIncome.
     */
    private final Date dateOfIncome;
    private final UserKeys staff;

    /**
     * @return the staff
     */
    public UserKeys getStaff() {
        return staff;
    }
}

package com.daldevex.salespoint.inventory.suppliers;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.Date;

import javax.persistence.EntityManager;

/**
 *
 * Payment to a supplier, not supported yet
 */
public class PostPaymentIntoSupplyOperation extends AbstractWriteDataOperation {

    /**
     * This holds the supply invoice the payment applies to, despite the field's name.
     */
    private StoreSupply supplier;

    private UserKeys userKey;

    private Long amount;

    private Date expenseTime;

    private ShopExpense.ExpenseIssueType expType;

    private BankAccount acc;

    /**
     * Values are supplied only through the setters; none of them is checked.
     */
    public PostPaymentIntoSupplyOperation() {
    }

    /**
     * @return the supplier
     */
    public StoreSupply getSupplier() {
        return supplier;
    }

    /**
     * @param supplier the supplier to set
     */
    public void setSupplier(StoreSupply supplier) {
        this.supplier = supplier;
    }

    /**
     * @return the userKey
     */
    public UserKeys getUserKey() {
        return userKey;
    }

    /**
     * @param userKey the userKey to set
     */
    public void setUserKey(UserKeys userKey) {
        this.userKey = userKey;
    }

    /**
     * @return the amount
     */
    public Long getAmount() {
        return amount;
    }

    /**
     * @param amount the amount to set
     */
    public void setAmount(Long amount) {
        this.amount = amount;
    }

    /**
     * @return the expenseTime
     */
    public Date getExpenseTime() {
        return expenseTime;
    }

    /**
     * @param expenseTime the expenseTime to set
     */
    public void setExpenseTime(Date expenseTime) {
        this.expenseTime = expenseTime;
    }

    /**
     * @return the expType
     */
    public ShopExpense.ExpenseIssueType getExpType() {
        return expType;
    }

    /**
     * @param expType the expType to set
     */
    public void setExpType(ShopExpense.ExpenseIssueType expType) {
        this.expType = expType;
    }

    /**
     * @return the acc
     */
    public BankAccount getAcc() {
        return acc;
    }

    /**
     * @param acc the acc to set
     */
    public void setAcc(BankAccount acc) {
        this.acc = acc;
    }

    /**
     * Always throws UnsupportedOperationException, so running this operation writes nothing. The
     * setters only store their values.
     */
    @Override
    public void performBusiness(EntityManager em) throws Exception {

        throw new UnsupportedOperationException("Not supported yet.");
    }

}

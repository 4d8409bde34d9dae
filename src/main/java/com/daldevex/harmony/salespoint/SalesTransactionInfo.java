/*
 * Holds one sales transaction as a serializable value object: the staff member, the date, the
 * customer, cart items keyed by Long, a credit-based payment, the standard payment methods, the
 * total cost and a shop id. Values arrive either through the full constructor or through the
 * no-argument constructor followed by setters, and shopId is set only by its setter. Identity
 * depends on transactionId alone, so two instances with different carts but the same id are equal
 * and hash alike, which governs how they behave in sets and as map keys.
 */
package com.daldevex.harmony.salespoint;

import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class SalesTransactionInfo implements Serializable, PostSalesListener {

    private UserKeys staff;
    private Date transactionDate;
    private PaymentTrack creditBasedPayment;
    private String transactionId;
    private Customer customer;
    /**
     * getCartItems returns this same map instance, so a caller that edits the returned map edits
     * this transaction's cart.
     */
    private Map<Long, SalesPackBean> cartItems;
    private List<PaymentTrack> standardPaymentMethods;
    private Long totalCostOfItems;
    private String shopId;

    /**
     * Sets every field except shopId, which stays null until setShopId is called.
     */
    public SalesTransactionInfo(UserKeys staff, Date transactionDate, PaymentTrack creditBasedPayment, String transactionId, Customer customer, Map<Long, SalesPackBean> cartItems, List<PaymentTrack> standardPaymentMethods, Long totalCostOfItems) {
        this.staff = staff;
        this.transactionDate = transactionDate;
        this.creditBasedPayment = creditBasedPayment;
        this.transactionId = transactionId;
        this.customer = customer;
        this.cartItems = cartItems;
        this.standardPaymentMethods = standardPaymentMethods;
        this.totalCostOfItems = totalCostOfItems;
    }

    /**
     * Leaves every field null, including transactionId, so two such instances compare equal until
     * an id is set on one of them.
     */
    public SalesTransactionInfo() {
    }

    /**
     * Equality ignores every field but transactionId, and a subclass instance is never equal to a
     * SalesTransactionInfo because getClass must match exactly.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final SalesTransactionInfo other = (SalesTransactionInfo) obj;
        // Two null ids count as equal, and a null id is unequal to any non-null id, e.g. null
        // against "T1" returns false.
        if ((this.transactionId == null) ? (other.transactionId != null) : !this.transactionId.equals(other.transactionId)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Mixes in only transactionId so the hash agrees with equals; a null id gives 11 * 5 + 0 =
        // 55.
        int hash = 5;
        hash = 11 * hash + (this.transactionId != null ? this.transactionId.hashCode() : 0);
        return hash;
    }

    public Map<Long, SalesPackBean> getCartItems() {
        return cartItems;
    }

    public void setCartItems(Map<Long, SalesPackBean> cartItems) {
        this.cartItems = cartItems;
    }

    public PaymentTrack getCreditBasedPayment() {
        return creditBasedPayment;
    }

    public void setCreditBasedPayment(PaymentTrack creditBasedPayment) {
        this.creditBasedPayment = creditBasedPayment;
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public UserKeys getStaff() {
        return staff;
    }

    public void setStaff(UserKeys staff) {
        this.staff = staff;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public List<PaymentTrack> getStandardPaymentMethods() {
        return standardPaymentMethods;
    }

    public void setStandardPaymentMethods(List<PaymentTrack> standardPaymentMethods) {
        this.standardPaymentMethods = standardPaymentMethods;
    }

    public Long getTotalCostOfItems() {
        return totalCostOfItems;
    }

    public void setTotalCostOfItems(Long totalCostOfItems) {
        this.totalCostOfItems = totalCostOfItems;
    }

    public Date getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(Date transactionDate) {
        this.transactionDate = transactionDate;
    }

    public String getTransactionId() {
        return transactionId;
    }

    /**
     * Changing the id of an instance already stored in a hash-based collection changes its hash
     * code, so the collection can no longer find it.
     */
    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    @Override
    public void onSalesSuccessful(TransactionType salesObject, PostSalesOuput feedback, String transactId, Date transactionTime, Long amountReceived) {
    }

}

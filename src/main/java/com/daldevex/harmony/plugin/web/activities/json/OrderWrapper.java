/*
 * Data holder for a whole order as exchanged with a client. It carries the payments, cart items
 * and order-item requests, the sale and post dates, money totals, a customer reference and
 * profile, and result flags with a server remark. It holds no logic, and every field is a
 * reference type that starts null, so an unset total or flag reads as null rather than zero or
 * false, and a caller that unboxes one must check it first. There are no Gson annotations, so
 * under default naming the JSON keys are the field names.
 */
package com.daldevex.harmony.plugin.web.activities.json;

import java.util.Date;
import java.util.List;

public class OrderWrapper {
    private List<MobilePaymentMethod> payments;
    /**
     * cartItems and orderRequest are separate lists with different element types; nothing here
     * keeps them the same length or order.
     */
    private List<ProductWrapper> cartItems;
    private List<OrderItemRequest> orderRequest;
    /**
     * salesDate and postedDate are set independently, and neither is filled automatically.
     */
    private Date salesDate;
    private Date postedDate;
    /**
     * syncToCloud, successful and status are three independent flags; none is derived from another
     * here.
     */
    private Boolean syncToCloud;
    private Boolean successful;
    private String transactionId;
    /**
     * Totals are stored as given, and nothing here checks that net price, paid and balance agree.
     * For example, paid 500 against net 800 is kept as is, with whatever balance was set.
     */
    private Long totalPrice;
    private Long totalDiscount;
    private Long totalVat;
    private Long totalNetPrice;
    private Long totalPaid;
    private Long totalBalance;
    /**
     * Both customerId and customer are kept, and setting one does not update the other.
     */
    private String customerId;
    private CustomerProfile customer;
    private Boolean status;
    private String orderId;
    private String serverRemark;

    public List<MobilePaymentMethod> getPayments() {
        return payments;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getPayments.
     */
    public void setPayments(List<MobilePaymentMethod> payments) {
        this.payments = payments;
    }

    public List<ProductWrapper> getCartItems() {
        return cartItems;
    }

    public void setCartItems(List<ProductWrapper> cartItems) {
        this.cartItems = cartItems;
    }

    public List<OrderItemRequest> getOrderRequest() {
        return orderRequest;
    }

    public void setOrderRequest(List<OrderItemRequest> orderRequest) {
        this.orderRequest = orderRequest;
    }

    public Date getSalesDate() {
        return salesDate;
    }

    public void setSalesDate(Date salesDate) {
        this.salesDate = salesDate;
    }

    public Date getPostedDate() {
        return postedDate;
    }

    public void setPostedDate(Date postedDate) {
        this.postedDate = postedDate;
    }

    public Boolean getSyncToCloud() {
        return syncToCloud;
    }

    public void setSyncToCloud(Boolean syncToCloud) {
        this.syncToCloud = syncToCloud;
    }

    public Boolean getSuccessful() {
        return successful;
    }

    public void setSuccessful(Boolean successful) {
        this.successful = successful;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public Long getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Long totalPrice) {
        this.totalPrice = totalPrice;
    }

    public Long getTotalDiscount() {
        return totalDiscount;
    }

    public void setTotalDiscount(Long totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    public Long getTotalVat() {
        return totalVat;
    }

    public void setTotalVat(Long totalVat) {
        this.totalVat = totalVat;
    }

    public Long getTotalNetPrice() {
        return totalNetPrice;
    }

    public void setTotalNetPrice(Long totalNetPrice) {
        this.totalNetPrice = totalNetPrice;
    }

    public Long getTotalPaid() {
        return totalPaid;
    }

    public void setTotalPaid(Long totalPaid) {
        this.totalPaid = totalPaid;
    }

    public Long getTotalBalance() {
        return totalBalance;
    }

    public void setTotalBalance(Long totalBalance) {
        this.totalBalance = totalBalance;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public CustomerProfile getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerProfile customer) {
        this.customer = customer;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getServerRemark() {
        return serverRemark;
    }

    public void setServerRemark(String serverRemark) {
        this.serverRemark = serverRemark;
    }
}

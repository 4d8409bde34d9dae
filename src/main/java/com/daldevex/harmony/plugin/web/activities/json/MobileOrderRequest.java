/*
 * A plain bean in which each field is written and read only through its accessor, with no checks
 * and no derived values. The totals are therefore stored as given and are never computed from the
 * cart lines. The Boolean and Long fields are boxed and stay null until set, which keeps "not
 * given" apart from false or zero. The payment list can only be appended to, while the cart list
 * can be read, changed in place or replaced.
 */
package com.daldevex.harmony.plugin.web.activities.json;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Order sent by a mobile client or a remote command, or built from an open local cart: who orders,
 * through which terminal and staff, the lines and the payments. Amounts are in hundredths. The
 * lists start empty, so items can be added to a fresh request.
 */
public class MobileOrderRequest {

    private String storeId;
    private String clientSessionId;
    private String customerId;
    private String customerName;
    private String customerMobileNo;
    private String customerEmail;
    /**
     * The getter and the setter pass the same mutable Date object, so changing it later through
     * either reference changes the request.
     */
    private Date dateTime;
    private String currency;
    private String terminalType;
    private String terminalId;
    private String salesStaffId;
    private String orderType;
    private String paymentStatus;
    /**
     * Boxed flags in which null means the sender gave no value, so code that reads them must
     * handle null before unboxing.
     */
    private Boolean newInvoice;
    private Boolean generateAsOrderOnly;
    private Boolean postChangeToWallet;
    private Boolean sendOrderToLocalStore;
    private Boolean sendSMSIfAvailable;
    private String bankAccountName;
    private String bankAccountNo;
    private String locationLat;
    private String locationLong;
    /**
     * Whole hundredths held in Long stay exact, so 10.50 is kept as 1050; null until set.
     */
    private Long totalPrice;
    private Long totalVat;
    private Long totalDiscount;
    private Long totalShipping;
    /**
     * getCartItems returns this list itself, so callers can add lines to it directly. setCartItems
     * replaces the list and can leave it null, after which such direct adds are no longer
     * possible.
     */
    private List<OrderItemRequest> cartItems = new ArrayList<>();
    /**
     * There is no setter, so within this class the list is always the one created here and is
     * never null. addPaymentMethodsItem appends to it and getPaymentMethods returns it live.
     */
    private List<MobilePaymentMethod> paymentMethods = new ArrayList<>();

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getClientSessionId() {
        return clientSessionId;
    }

    public void setClientSessionId(String clientSessionId) {
        this.clientSessionId = clientSessionId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerMobileNo() {
        return customerMobileNo;
    }

    public void setCustomerMobileNo(String customerMobileNo) {
        this.customerMobileNo = customerMobileNo;
    }

    public String getCustomerEmail() {
        return customerEmail;
    }

    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    public Date getDateTime() {
        return dateTime;
    }

    public void setDateTime(Date dateTime) {
        this.dateTime = dateTime;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getSalesStaffId() {
        return salesStaffId;
    }

    public void setSalesStaffId(String salesStaffId) {
        this.salesStaffId = salesStaffId;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setNewInvoice(Boolean newInvoice) {
        this.newInvoice = newInvoice;
    }

    public void setGenerateAsOrderOnly(Boolean generateAsOrderOnly) {
        this.generateAsOrderOnly = generateAsOrderOnly;
    }

    public void setPostChangeToWallet(Boolean postChangeToWallet) {
        this.postChangeToWallet = postChangeToWallet;
    }

    public void setSendOrderToLocalStore(Boolean sendOrderToLocalStore) {
        this.sendOrderToLocalStore = sendOrderToLocalStore;
    }

    public void setSendSMSIfAvailable(Boolean sendSMSIfAvailable) {
        this.sendSMSIfAvailable = sendSMSIfAvailable;
    }

    /**
     * These four values have getters but no setters, so only code that writes fields directly,
     * such as deserialization, gives them a value.
     */
    public String getBankAccountName() {
        return bankAccountName;
    }

    public String getBankAccountNo() {
        return bankAccountNo;
    }

    public String getLocationLat() {
        return locationLat;
    }

    public String getLocationLong() {
        return locationLong;
    }

    public void setTotalPrice(Long totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setTotalVat(Long totalVat) {
        this.totalVat = totalVat;
    }

    public void setTotalDiscount(Long totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    public void setTotalShipping(Long totalShipping) {
        this.totalShipping = totalShipping;
    }

    public List<OrderItemRequest> getCartItems() {
        return cartItems;
    }

    public void setCartItems(List<OrderItemRequest> cartItems) {
        this.cartItems = cartItems;
    }

    public List<MobilePaymentMethod> getPaymentMethods() {
        return paymentMethods;
    }

    /**
     * Appends without checking for null or duplicates, so the same method added twice appears
     * twice.
     */
    public void addPaymentMethodsItem(MobilePaymentMethod paymentMethodsItem) {
        this.paymentMethods.add(paymentMethodsItem);
    }
}

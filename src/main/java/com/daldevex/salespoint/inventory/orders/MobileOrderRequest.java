/*
 * Holds the data of one mobile order request: store, customer, terminal and staff ids, delivery
 * location, option flags, payment and recurrence settings, totals, cart items and payment methods.
 * Every field has a plain getter and setter. Some fields also have fluent methods that set the
 * same field and return this, so calls can be chained. Several getters replace an unset value with
 * a default, while toString serializes the raw fields to pretty-printed JSON with Gson, so those
 * defaults do not appear there.
 */
package com.daldevex.salespoint.inventory.orders;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Fields start null, except cartItems and paymentMethods, which start as empty lists so the add
 * methods work on a newly built object.
 */
public class MobileOrderRequest {

    private String storeId = null;
    private String clientSessionId = null;
    private String transactionid = null;
    private String customerId = null;
    private String customerMobileNo = null;
    private String customerName = null;
    private CustomerProfile customerRegister = null;
    private Date dateTime = null;
    private String currency = null;
    private String terminalType = null;
    private String terminalId = null;
    private String salesStaffId;

    /**
     * Boolean flags are wrappers so that null can mean unset. The getters for postChangeToWallet,
     * sendSMSIfAvailable, generateAsOrderOnly and generateTicketOnly read null as false, and
     * getSendOrderToLocalStore reads it as true. sendEmailIfAvailable and createPaymentUrl are
     * returned as stored and can be null.
     */
    private Boolean postChangeToWallet;
    private Boolean sendEmailIfAvailable;
    private Boolean sendSMSIfAvailable;
    private Boolean generateAsOrderOnly;
    private Boolean generateTicketOnly;
    private Boolean sendOrderToLocalStore;

    private String locationLat = null;
    private String locationLong = null;

    private Boolean createPaymentUrl;
    private String payableBankAccount;
    private String payableBank;

    private String paymentGatewayLink;
    private String paymentGateway;
    /**
     * Recurrence settings: getFreqType, getFreqValue and getRepeat return Months, 1 and false when
     * unset. An order with none of them set therefore reads as non-repeating with a frequency of 1
     * Months.
     */
    private String orderType;
    private String freqType;
    private Integer freqValue;
    private Boolean repeat;


    /**
     * Totals are whole-number Longs with no default and no unit set in this class, and nothing
     * here checks them against the cart items.
     */
    private Long totalPrice;
    private Long totalVat;
    private Boolean vatExempt;

    private Boolean vatIncluded;
    
    private String status;
    private String paymentStatus;
    private String paymentGatewayKey;

    private Long totalDiscount;
    private Long totalShipping;


    private List<OrderItemRequest> cartItems = new ArrayList<>();
    private List<PayMethodInfo> paymentMethods = new ArrayList<>();

    /**
     * Fluent setter writing the same field as setStoreId; the other fluent methods in this class
     * follow the same pattern.
     */
    public MobileOrderRequest storeId(String storeId) {
        this.storeId = storeId;
        return this;
    }

    public Long getTotalShipping() {
        return totalShipping;
    }


    public Boolean getVatExempt() {
        return vatExempt;
    }

    public void setVatExempt(Boolean vatExempt) {
        this.vatExempt = vatExempt;
    }

    public Boolean getVatIncluded() {
        return vatIncluded;
    }

    public void setVatIncluded(Boolean vatIncluded) {
        this.vatIncluded = vatIncluded;
    }

    public String getPaymentGateway() {
        return paymentGateway;
    }

    public void setPaymentGateway(String paymentGateway) {
        this.paymentGateway = paymentGateway;
    }

    public String getTransactionid() {
        return transactionid;
    }

    public void setTransactionid(String transactionid) {
        this.transactionid = transactionid;
    }

    /**
     * Returns Months while the field is null. The setter still stores null, so the raw field, and
     * the JSON from toString, stays empty.
     */
    public String getFreqType() {
        if (freqType == null){
            return  "Months";
        }
        return freqType;
    }

    public void setFreqType(String freqType) {
        this.freqType = freqType;
    }

    public Boolean getRepeat() {
        if (repeat == null){
            return Boolean.FALSE;
        }
        return repeat;
    }

    public void setRepeat(Boolean repeat) {
        this.repeat = repeat;
    }

    /**
     * Returns 1 while unset; because the field is an Integer, an explicit 0 is kept apart from a
     * missing value and returned as is.
     */
    public Integer getFreqValue() {
        if (freqValue == null) {
            return 1;
        }
        return freqValue;
    }

    public String getPayableBankAccount() {
        return payableBankAccount;
    }

    public void setPayableBankAccount(String payableBankAccount) {
        this.payableBankAccount = payableBankAccount;
    }

    public String getPayableBank() {
        return payableBank;
    }

    public void setPayableBank(String payableBank) {
        this.payableBank = payableBank;
    }

    public void setFreqValue(Integer freqValue) {
        this.freqValue = freqValue;
    }

    public Boolean getGenerateTicketOnly() {
        if (generateTicketOnly == null) {
            return  Boolean.FALSE;
        }
        return generateTicketOnly;
    }

    public String getPaymentGatewayKey() {
        return paymentGatewayKey;
    }
    public void setPaymentGatewayKey(String paymentGatewayKey) {
        this.paymentGatewayKey = paymentGatewayKey;
    }

    public void setGenerateTicketOnly(Boolean generateTicketOnly) {
        this.generateTicketOnly = generateTicketOnly;
    }


    public void setTotalShipping(Long totalShipping) {
        this.totalShipping = totalShipping;
    }


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }


    public MobileOrderRequest clientSessionId(String clientSessionId) {
        this.clientSessionId = clientSessionId;
        return this;
    }

    public String getPaymentGatewayLink() {
        return paymentGatewayLink;
    }

    public void setPaymentGatewayLink(String paymentGatewayLink) {
        this.paymentGatewayLink = paymentGatewayLink;
    }

    public Boolean getCreatePaymentUrl() {
        return createPaymentUrl;
    }

    public void setCreatePaymentUrl(Boolean createPaymentUrl) {
        this.createPaymentUrl = createPaymentUrl;
    }

    public String getLocationLat() {
        return locationLat;
    }

    public void setLocationLat(String locationLat) {
        this.locationLat = locationLat;
    }

    public String getLocationLong() {
        return locationLong;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setLocationLong(String locationLong) {
        this.locationLong = locationLong;
    }

    public String getSalesStaffId() {
        return salesStaffId;
    }

    public void setSalesStaffId(String salesStaffId) {
        this.salesStaffId = salesStaffId;
    }

    /**
     * No default here: the result can be null, and unboxing it in a condition would throw a
     * NullPointerException.
     */
    public Boolean getSendEmailIfAvailable() {
        return sendEmailIfAvailable;
    }

    public void setSendEmailIfAvailable(Boolean sendEmailIfAvailable) {
        this.sendEmailIfAvailable = sendEmailIfAvailable;
    }

    public Boolean getSendSMSIfAvailable() {
        if (sendSMSIfAvailable == null) {
            return Boolean.FALSE;
        }
        return sendSMSIfAvailable;
    }

    public void setSendSMSIfAvailable(Boolean sendSMSIfAvailable) {
        this.sendSMSIfAvailable = sendSMSIfAvailable;
    }

    public Boolean getGenerateAsOrderOnly() {
        if (generateAsOrderOnly == null) {
            return  Boolean.FALSE;
        }
        return generateAsOrderOnly;
    }

    public void setGenerateAsOrderOnly(Boolean generateAsOrderOnly) {
        this.generateAsOrderOnly = generateAsOrderOnly;
    }

    public String getClientSessionId() {
        return clientSessionId;
    }

    public void setClientSessionId(String clientSessionId) {
        this.clientSessionId = clientSessionId;
    }


    public MobileOrderRequest customerId(String customerId) {
        this.customerId = customerId;
        return this;
    }

    public Boolean getPostChangeToWallet() {
        if (postChangeToWallet == null) {
            return  Boolean.FALSE;
        }
        return postChangeToWallet;
    }

    public void setPostChangeToWallet(Boolean postChangeToWallet) {
        this.postChangeToWallet = postChangeToWallet;
    }


    /**
     * The only flag whose unset value reads as true, so an order goes to the local store unless it
     * explicitly says false.
     */
    public Boolean getSendOrderToLocalStore() {
        if (sendOrderToLocalStore == null) {
            return  Boolean.TRUE;
        }
        return sendOrderToLocalStore;
    }

    public void setSendOrderToLocalStore(Boolean sendOrderToLocalStore) {
        this.sendOrderToLocalStore = sendOrderToLocalStore;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public MobileOrderRequest customerMobileNo(String customerMobileNo) {
        this.customerMobileNo = customerMobileNo;
        return this;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getCustomerMobileNo() {
        return customerMobileNo;
    }

    public void setCustomerMobileNo(String customerMobileNo) {
        this.customerMobileNo = customerMobileNo;
    }

    public MobileOrderRequest customerRegister(CustomerProfile customerRegister) {
        this.customerRegister = customerRegister;
        return this;
    }

    public Long getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Long totalPrice) {
        this.totalPrice = totalPrice;
    }

    public Long getTotalVat() {
        return totalVat;
    }

    public void setTotalVat(Long totalVat) {
        this.totalVat = totalVat;
    }

    public Long getTotalDiscount() {
        return totalDiscount;
    }

    public void setTotalDiscount(Long totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    public CustomerProfile getCustomerRegister() {

        return customerRegister;
    }

    public void setCustomerRegister(CustomerProfile customerRegister) {
        this.customerRegister = customerRegister;
    }


    public MobileOrderRequest dateTime(Date dateTime) {
        this.dateTime = dateTime;
        return this;
    }

    public Date getDateTime() {
        return dateTime;
    }

    public void setDateTime(Date dateTime) {
        this.dateTime = dateTime;
    }


    public MobileOrderRequest currency(String currency) {
        this.currency = currency;
        return this;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }


    public MobileOrderRequest terminalType(String terminalType) {
        this.terminalType = terminalType;
        return this;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }


    public MobileOrderRequest terminalId(String terminalId) {
        this.terminalId = terminalId;
        return this;
    }

    public String getTerminalId() {
        return terminalId;
    }


    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }


    /**
     * Stores the caller's list itself, so later addCartItemsItem calls also change that list; a
     * null or unmodifiable list makes those calls fail.
     */
    public MobileOrderRequest cartItems(List<OrderItemRequest> cartItems) {
        this.cartItems = cartItems;
        return this;
    }

    /**
     * Appends to whichever list cartItems now holds and throws NullPointerException if it was set
     * to null.
     */
    public MobileOrderRequest addCartItemsItem(OrderItemRequest cartItemsItem) {

        this.cartItems.add(cartItemsItem);

        return this;
    }

    public List<OrderItemRequest> getCartItems() {
        return cartItems;
    }

    public void setCartItems(List<OrderItemRequest> cartItems) {
        this.cartItems = cartItems;
    }

    
    /**
     * Same sharing rules as cartItems: the given list is kept as is, and addPaymentMethodsItem
     * appends to it.
     */
    public MobileOrderRequest paymentMethods(List<PayMethodInfo> paymentMethods) {
        this.paymentMethods = paymentMethods;
        return this;
    }

    public MobileOrderRequest addPaymentMethodsItem(PayMethodInfo paymentMethodsItem) {

        this.paymentMethods.add(paymentMethodsItem);

        return this;
    }

    public List<PayMethodInfo> getPaymentMethods() {
        return paymentMethods;
    }

    public void setPaymentMethods(List<PayMethodInfo> paymentMethods) {
        this.paymentMethods = paymentMethods;
    }


    @Override
    public String toString() {
        // A new Gson instance is built on each call. Gson reads the fields directly rather than
        // the getters and leaves out null fields by default. Unset flags, recurrence settings and
        // totals are therefore absent from the output instead of shown with their getter defaults.
        Gson op = new GsonBuilder().setPrettyPrinting().create();

        return op.toJson(this);
    }

    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }


}

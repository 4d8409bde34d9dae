/*
 * A serializable data holder for one mobile store order (a cart). It carries customer, address,
 * payment, pricing, shipping and timing details as boxed fields with plain getters and setters.
 * Equality and hashing use only the cart reference string. toString dumps every instance field as
 * pretty-printed JSON. The nested MobileOrderStatus enum pairs each status with a numeric level
 * and offers a lenient, case-insensitive lookup by name. Apart from the default in
 * getPaymentStatus, no method checks or derives any value, so callers must keep related fields
 * consistent, such as the totals and the two order-status fields.
 */
package com.daldevex.harmony.processplugs.hamarketplace;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.EnumType;
import javax.persistence.Enumerated;

/**
 * Carts are identified by cartRef, not by id, so two instances loaded or built separately with the
 * same cartRef count as the same cart in sets and maps even if their ids differ.
 */
public class StoreMobileCart implements Serializable {

    /**
     * The serial version is fixed, so adding fields stays stream-compatible: an old serialized
     * cart reads back with the new fields left null.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Takes no part in equals or hashCode, so a cart keeps the same hash before and after an id is
     * assigned.
     */
    private Long id;
    /**
     * The only field that equals and hashCode read. Do not change it while the cart sits in a
     * HashSet or is a HashMap key, or later lookups will miss it.
     */
    private String cartRef;
    private String clientSession;
    private String developerId;

    private String webId;

    private String userMobileNo;
    private String customerPublicId;
    private String userEmail;
    private String firstName;
    private String lastName;
    private String addressLine;
    private String addressLga;
    private String addressState;
    private String addressCountry;
    private String shippingBookingRef;
    private String paymentType;
    private String paymentStatus;
    private String paymentReference;
    private String paymentProvider;
    private String paymentRedirectLink;
    private String clientAppPaymentStatusUrl;
    private String customerWebId;
    private String dropPointCode;
    private String customerSignCode;
    private String agentSignCode;
    /**
     * The money amounts here are whole-number Longs and may be null. Unboxing a null one in
     * arithmetic throws NullPointerException, and nothing in this class keeps the totals
     * consistent with each other.
     */
    private Long logisticsCost;
    private Long totalOrderPrice;
    private Long netOrderPrice;
    private Long netTaxPrice;
    private Long netLogicTaxPrice;
    private Long customerFinalProcFees;
    private Long orderProcTotal;
    private Long orderProcCustomer;
    private Long orderProcStore;
    private Long orderProcShipping;
    /**
     * Unlike the money fields, the item count is a Double, so it can hold fractional quantities.
     */
    private Double totalItems;
    private Long totalDiscount;
    private Long totalPaid;
    private Long amountPaidInCash;
    private Long amountPaidInCheck;
    private Long amountPaidInCredit;
    private Long amountPaidInEPay;
    private Long amountPaidInMPay;
    private Long amountPaidInWebPay;
    private String postedBy;
    private String postedFrom;
    private String discountCoupon;
    private String deliveryAddress;
    /**
     * A free-text status kept apart from the status enum below. Nothing in this class keeps the
     * two in step, so code that reads one must not assume the other matches.
     */
    private String orderStatus;
    private String clientSpikeId;
    private String orderSource;
    private String supplierTargetId;
    private String orderRemark;
    private String remarkType;
    private Integer processingPeriod;

    private Date orderSubmitDate;
    private Date lastUpdateTime;
    private Date orderProcessDate;
    private Date orderDeliveryDate;
    private String orderDeliveryAgent;
    private String settledSubAccount;
    private String storeId;
    private Date cartTime;
    private String shippingOption;
    private String cartDeliveryMode;
    private Date dueDate;
    private String webCallbacktrackingRef;
    /**
     * When mapped through JPA, the status is stored by constant name rather than by ordinal.
     * Reordering the enum is therefore harmless to stored data, but renaming a constant orphans
     * rows that hold the old name.
     */
    @Enumerated(EnumType.STRING)
    private StoreMobileCart.MobileOrderStatus status;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public int hashCode() {
        // Gives the hash of cartRef, or 0 when it is null, so that carts equal under equals always
        // share a hash.
        int hash = 0;
        hash += (cartRef != null ? cartRef.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // instanceof is false for null, so equals(null) returns false without a separate null
        // check. Subclass instances can still compare equal.
        if (!(object instanceof StoreMobileCart)) {
            return false;
        }
        StoreMobileCart other = (StoreMobileCart) object;
        // Two carts whose cartRef are both null count as equal. A null cartRef on one side only,
        // or two different strings, makes them unequal.
        if ((this.cartRef == null && other.cartRef != null)
            || (this.cartRef != null && !this.cartRef.equals(other.cartRef))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // A new Gson is built on every call. Gson reads the fields directly instead of calling the
        // getters, skips static fields such as serialVersionUID, leaves out null fields by
        // default, and writes the enum by its constant name.
        final Gson gson = new GsonBuilder().setPrettyPrinting().create();

        return gson.toJson(this);

    }

    /**
     * Each constant carries a process level. The levels run 0 to 12 in declaration order, and
     * ERROR, declared last, has level -1 while its ordinal is 13. Compare statuses with
     * getOrderProcessLevel, not ordinal().
     */
    public enum MobileOrderStatus {
        PENDING(0), AWAITING_SHIPPING_OPTION(1), AWAITING_PAYMENT(2),
        PAID(3), PROCESSING(4), SHIPPED(5), TRANSIT(6), DELIVERED(7),
        CANCELLED(8), RETURNED(9), SOLD(10), REVERTED(11), EXPIRED(12),
        ERROR(-1);

        /**
         * Set once by the constructor and never changed afterwards.
         */
        private int orderProcessLevel;

        MobileOrderStatus(int orderPL) {
            this.orderProcessLevel = orderPL;
        }

        public int getOrderProcessLevel() {
            return orderProcessLevel;
        }

        // Case-insensitive lookup by name; unknown values fall back to PENDING
        public static StoreMobileCart.MobileOrderStatus valueOfStr2(String orderstatus) {
            // values() hands back a fresh copy of the 14 constants on each call, and the loop
            // scans them in declaration order.
            StoreMobileCart.MobileOrderStatus[] types = values();
            for (StoreMobileCart.MobileOrderStatus auditTypes : types) {
                // equalsIgnoreCase(null) is false, so a null argument also ends at PENDING. For
                // example, "shipped" returns SHIPPED (level 5) and "error" returns ERROR (level
                // -1), but "awaiting payment" with a space matches nothing and returns PENDING.
                if (auditTypes.name().equalsIgnoreCase(orderstatus)) {
                    return auditTypes;
                }
            }
            return PENDING;
        }
    }

    public String getCartRef() {
        return cartRef;
    }

    /**
     * Unlike getPaymentStatus, this getter applies no default, so callers can receive null.
     */
    public StoreMobileCart.MobileOrderStatus getStatus() {
        return status;
    }

    public void setStatus(StoreMobileCart.MobileOrderStatus status) {
        this.status = status;
    }

    public void setCartRef(String cartRef) {
        this.cartRef = cartRef;
    }

    public String getUserMobileNo() {
        return userMobileNo;
    }

    public void setUserMobileNo(String userMobileNo) {
        this.userMobileNo = userMobileNo;
    }

    public String getCustomerWebId() {
        return customerWebId;
    }

    public void setCustomerWebId(String customerWebId) {
        this.customerWebId = customerWebId;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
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

    public Date getCartTime() {
        return cartTime;
    }

    public Long getAmountPaidInCredit() {
        return amountPaidInCredit;
    }

    public void setAmountPaidInCredit(Long amountPaidInCredit) {
        this.amountPaidInCredit = amountPaidInCredit;
    }

    public void setCartTime(Date cartTime) {
        this.cartTime = cartTime;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getAddressLine() {
        return addressLine;
    }

    public void setAddressLine(String addressLine) {
        this.addressLine = addressLine;
    }

    public String getAddressState() {
        return addressState;
    }

    public void setAddressState(String addressState) {
        this.addressState = addressState;
    }

    public String getAddressCountry() {
        return addressCountry;
    }

    public void setAddressCountry(String addressCountry) {
        this.addressCountry = addressCountry;
    }

    public String getClientSession() {
        return clientSession;
    }

    public void setClientSession(String clientSession) {
        this.clientSession = clientSession;
    }

    public String getDeveloperId() {
        return developerId;
    }

    public void setDeveloperId(String developerId) {
        this.developerId = developerId;
    }

    public String getShippingBookingRef() {
        return shippingBookingRef;
    }

    public void setShippingBookingRef(String shippingBookingRef) {
        this.shippingBookingRef = shippingBookingRef;
    }

    public String getPaymentStatus() {
        // A null field is reported as the string "PENDING". Callers therefore never get null here,
        // but toString, which reads the field itself, still leaves the field out of the JSON.
        if (paymentStatus == null) {
            return "PENDING";

        }
        return paymentStatus;
    }

    /**
     * Passing null is allowed and makes the getter report "PENDING" again.
     */
    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getPaymentRedirectLink() {
        return paymentRedirectLink;
    }

    public void setPaymentRedirectLink(String paymentRedirectLink) {
        this.paymentRedirectLink = paymentRedirectLink;
    }

    public String getClientAppPaymentStatusUrl() {
        return clientAppPaymentStatusUrl;
    }

    public void setClientAppPaymentStatusUrl(String clientAppPaymentStatusUrl) {
        this.clientAppPaymentStatusUrl = clientAppPaymentStatusUrl;
    }

    public String getCustomerSignCode() {
        return customerSignCode;
    }

    public void setCustomerSignCode(String customerSignCode) {
        this.customerSignCode = customerSignCode;
    }

    public String getAgentSignCode() {
        return agentSignCode;
    }

    public void setAgentSignCode(String agentSignCode) {
        this.agentSignCode = agentSignCode;
    }

    public String getCustomerPublicId() {
        return customerPublicId;
    }

    public void setCustomerPublicId(String customerPublicId) {
        this.customerPublicId = customerPublicId;
    }

    public String getAddressLga() {
        return addressLga;
    }

    public void setAddressLga(String addressLga) {
        this.addressLga = addressLga;
    }

    public String getPaymentReference() {
        return paymentReference;
    }

    public void setPaymentReference(String paymentReference) {
        this.paymentReference = paymentReference;
    }

    public String getPaymentProvider() {
        return paymentProvider;
    }

    public void setPaymentProvider(String paymentProvider) {
        this.paymentProvider = paymentProvider;
    }

    public String getDropPointCode() {
        return dropPointCode;
    }

    public void setDropPointCode(String dropPointCode) {
        this.dropPointCode = dropPointCode;
    }

    public Long getLogisticsCost() {
        return logisticsCost;
    }

    public void setLogisticsCost(Long logisticsCost) {
        this.logisticsCost = logisticsCost;
    }

    public Long getTotalOrderPrice() {
        return totalOrderPrice;
    }

    public void setTotalOrderPrice(Long totalOrderPrice) {
        this.totalOrderPrice = totalOrderPrice;
    }

    public Long getNetOrderPrice() {
        return netOrderPrice;
    }

    public void setNetOrderPrice(Long netOrderPrice) {
        this.netOrderPrice = netOrderPrice;
    }

    public Long getNetTaxPrice() {
        return netTaxPrice;
    }

    public void setNetTaxPrice(Long netTaxPrice) {
        this.netTaxPrice = netTaxPrice;
    }

    public Long getNetLogicTaxPrice() {
        return netLogicTaxPrice;
    }

    public void setNetLogicTaxPrice(Long netLogicTaxPrice) {
        this.netLogicTaxPrice = netLogicTaxPrice;
    }

    public Long getCustomerFinalProcFees() {
        return customerFinalProcFees;
    }

    public void setCustomerFinalProcFees(Long customerFinalProcFees) {
        this.customerFinalProcFees = customerFinalProcFees;
    }

    public Long getOrderProcTotal() {
        return orderProcTotal;
    }

    public void setOrderProcTotal(Long orderProcTotal) {
        this.orderProcTotal = orderProcTotal;
    }

    public Long getOrderProcCustomer() {
        return orderProcCustomer;
    }

    public void setOrderProcCustomer(Long orderProcCustomer) {
        this.orderProcCustomer = orderProcCustomer;
    }

    public Long getOrderProcStore() {
        return orderProcStore;
    }

    public void setOrderProcStore(Long orderProcStore) {
        this.orderProcStore = orderProcStore;
    }

    public Long getOrderProcShipping() {
        return orderProcShipping;
    }

    public void setOrderProcShipping(Long orderProcShipping) {
        this.orderProcShipping = orderProcShipping;
    }

    public Double getTotalItems() {
        return totalItems;
    }

    public void setTotalItems(Double totalItems) {
        this.totalItems = totalItems;
    }

    public Long getTotalDiscount() {
        return totalDiscount;
    }

    public void setTotalDiscount(Long totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    public Long getTotalPaid() {
        return totalPaid;
    }

    public void setTotalPaid(Long totalPaid) {
        this.totalPaid = totalPaid;
    }

    public Long getAmountPaidInCash() {
        return amountPaidInCash;
    }

    public void setAmountPaidInCash(Long amountPaidInCash) {
        this.amountPaidInCash = amountPaidInCash;
    }

    public Long getAmountPaidInCheck() {
        return amountPaidInCheck;
    }

    public void setAmountPaidInCheck(Long amountPaidInCheck) {
        this.amountPaidInCheck = amountPaidInCheck;
    }

    public Long getAmountPaidInEPay() {
        return amountPaidInEPay;
    }

    public void setAmountPaidInEPay(Long amountPaidInEPay) {
        this.amountPaidInEPay = amountPaidInEPay;
    }

    public Long getAmountPaidInMPay() {
        return amountPaidInMPay;
    }

    public void setAmountPaidInMPay(Long amountPaidInMPay) {
        this.amountPaidInMPay = amountPaidInMPay;
    }

    public String getPostedBy() {
        return postedBy;
    }

    public void setPostedBy(String postedBy) {
        this.postedBy = postedBy;
    }

    public String getPostedFrom() {
        return postedFrom;
    }

    public void setPostedFrom(String postedFrom) {
        this.postedFrom = postedFrom;
    }

    public String getDiscountCoupon() {
        return discountCoupon;
    }

    public void setDiscountCoupon(String discountCoupon) {
        this.discountCoupon = discountCoupon;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getClientSpikeId() {
        return clientSpikeId;
    }

    public void setClientSpikeId(String clientSpikeId) {
        this.clientSpikeId = clientSpikeId;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    public String getSupplierTargetId() {
        return supplierTargetId;
    }

    public void setSupplierTargetId(String supplierTargetId) {
        this.supplierTargetId = supplierTargetId;
    }

    public String getOrderRemark() {
        return orderRemark;
    }

    public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
    }

    public String getRemarkType() {
        return remarkType;
    }

    public void setRemarkType(String remarkType) {
        this.remarkType = remarkType;
    }

    public Integer getProcessingPeriod() {
        return processingPeriod;
    }

    public void setProcessingPeriod(Integer processingPeriod) {
        this.processingPeriod = processingPeriod;
    }

    /**
     * The Date getters and setters in this class hand over the same mutable Date object rather
     * than a copy, so changing a returned Date changes the cart's own value.
     */
    public Date getOrderSubmitDate() {
        return orderSubmitDate;
    }

    public void setOrderSubmitDate(Date orderSubmitDate) {
        this.orderSubmitDate = orderSubmitDate;
    }

    public Date getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Date lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public Date getOrderProcessDate() {
        return orderProcessDate;
    }

    public void setOrderProcessDate(Date orderProcessDate) {
        this.orderProcessDate = orderProcessDate;
    }

    public Date getOrderDeliveryDate() {
        return orderDeliveryDate;
    }

    public void setOrderDeliveryDate(Date orderDeliveryDate) {
        this.orderDeliveryDate = orderDeliveryDate;
    }

    public String getOrderDeliveryAgent() {
        return orderDeliveryAgent;
    }

    public void setOrderDeliveryAgent(String orderDeliveryAgent) {
        this.orderDeliveryAgent = orderDeliveryAgent;
    }

    public String getSettledSubAccount() {
        return settledSubAccount;
    }

    public void setSettledSubAccount(String settledSubAccount) {
        this.settledSubAccount = settledSubAccount;
    }

    public String getShippingOption() {
        return shippingOption;
    }

    public void setShippingOption(String shippingOption) {
        this.shippingOption = shippingOption;
    }

    public String getCartDeliveryMode() {
        return cartDeliveryMode;
    }

    public void setCartDeliveryMode(String cartDeliveryMode) {
        this.cartDeliveryMode = cartDeliveryMode;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    /**
     * Like the other String fields, this one is stored as given, with no trimming or format check.
     */
    public String getWebCallbacktrackingRef() {
        return webCallbacktrackingRef;
    }

    public void setWebCallbacktrackingRef(String webCallbacktrackingRef) {
        this.webCallbacktrackingRef = webCallbacktrackingRef;
    }
    
}

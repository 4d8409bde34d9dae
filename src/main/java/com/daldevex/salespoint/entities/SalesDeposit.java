/*
 * A persistent sales order ("deposit") record that holds its customer, the staff links, dates,
 * shipping and drop-point data, payment details and a set of money amounts. Apart from the
 * ID-based equality, the only logic is a few defaulting getters, a status setter that also marks
 * the order as treated, and a formatter for the tracking number. The payment tracks and sales
 * packs link back to it through their own `salesDeposit` field. One total is kept only in memory
 * and is never stored.
 */
package com.daldevex.salespoint.entities;

import com.daldevex.harmony.data.orders.OrderStatus;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.UniqueConstraint;

/**
 * The unique constraint on `depositId` repeats the `unique = true` on its column, so the schema
 * rejects a second row with the same deposit id.
 */
@Entity
@Table(uniqueConstraints = {
    @UniqueConstraint(columnNames = {"depositId"})
})
public class SalesDeposit implements Serializable {


  // Serialization form version; the class is `Serializable`, so instances can be written out, for
  // example into an HTTP session.
  private static final long serialVersionUID = 1L;
  // The surrogate key is assigned by the persistence provider on persist, so it is null on a new
  // instance until then.
  @Id
  @GeneratedValue(strategy = GenerationType.AUTO)
  private Long id;

  // The business order number, limited to 20 characters in the column.
  @Column(unique = true, length = 20)
  private String depositId;

  // Eager fetch loads the customer together with every deposit, so `toString` callers and views
  // can read it after the session closes.
  @ManyToOne(fetch = FetchType.EAGER)
  private Customer customer;

  // Both staff links are many-to-one with no explicit fetch type, which JPA loads eagerly by
  // default.
  @ManyToOne
  private UserKeys staff;
  @ManyToOne
  private UserKeys assignedTo;

  @Temporal(javax.persistence.TemporalType.TIMESTAMP)
  private Date orderDate;

  @Column(length = 20)
  private String depositType;

  // Mapped by `PaymentTrack.salesDeposit`, so the track side owns the relation; adding to this
  // list alone writes no foreign key.
  @OneToMany(mappedBy = "salesDeposit")
  private List<PaymentTrack> tracks;

  // Same ownership rule as `tracks`: set `salesDeposit` on each `SalesPack` for the link to
  // persist.
  @OneToMany(mappedBy = "salesDeposit")
  private List<SalesPack> salesPacks;

  private Integer priority;

  private String shippingAddress;

  private String shippingState;

  private Long costOfShipping;

  // Stored by constant name, so renaming an `OrderStatus` constant breaks existing rows, while
  // reordering constants does not.
  @Enumerated(javax.persistence.EnumType.STRING)
  private OrderStatus orderStatus;

  @Temporal(javax.persistence.TemporalType.TIMESTAMP)
  private Date expectedDeliveryDate;

  @Temporal(javax.persistence.TemporalType.TIMESTAMP)
  private Date deliveryDate;
  @Temporal(javax.persistence.TemporalType.TIMESTAMP)
  private Date orderShippingDate;

  private String shippingExpress;

  private String dropPointAddress;

  private String paymentReference;
  private String paymentProvider;
  private String paymentType;
  private String lastRemark;

  // Large object column, so the shipping details are not bound by the default string column
  // length.
  @Lob
  private String shippingDetails;
  // Nullable flag; `setOrderStatus` sets it to TRUE on completion, and otherwise only `setTreated`
  // changes it.
  private Boolean treated;

  // Column capped at 40 characters; `decorateTrackingId` formats this value for display.
  @Column(length = 40)
  private String processTrackingNo;

  private String mobileTrackingId;
  private String shippingBookingRef;
  private String customerWebId;
  private String dropPointCode;
  private String customerSignCode;
  private String agentSignCode;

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

  private Long amountPaidInCash;
  private Long amountPaidInCheck;
  private Long amountPaidInCredit;
  private Long amountPaidInEPay;
  private Long amountPaidInMPay;

  // Java `transient` keeps this total out of both the database mapping and serialization, so a
  // loaded or deserialized instance has null here until `setTotalAmountOfOrder` is called.
  private transient Long totalAmountOfOrder;

  public SalesDeposit() {
  }

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  // The hash depends only on `id`, so it is 0 before persist and changes once the generated id is
  // assigned.
  @Override
  public int hashCode() {
    int hash = 0;
    hash += (id != null ? id.hashCode() : 0);
    return hash;
  }

  // Equality compares only `id`; the `instanceof` test means subclasses compare too, and ids 5 and
  // 5 match while 5 and null do not.
  @Override
  public boolean equals(Object object) {
    // TODO: Warning - this method won't work in the case the id fields are not set
    if (!(object instanceof SalesDeposit)) {
      return false;
    }
    SalesDeposit other = (SalesDeposit) object;
    if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
      return false;
    }
    return true;
  }

  // Shows only the deposit id, so an unsaved order with no id set prints "Order Id: null".
  @Override
  public String toString() {
    return "Order Id: " + getDepositId();
  }

  public Integer getPriority() {
    return priority;
  }

  public void setPriority(Integer priority) {
    this.priority = priority;
  }

  public void setShippingBookingRef(String shippingBookingRef) {
    this.shippingBookingRef = shippingBookingRef;
  }

  public void setCustomerWebId(String customerWebId) {
    this.customerWebId = customerWebId;
  }

  public void setDropPointCode(String dropPointCode) {
    this.dropPointCode = dropPointCode;
  }

  public void setCustomerSignCode(String customerSignCode) {
    this.customerSignCode = customerSignCode;
  }

  public void setAgentSignCode(String agentSignCode) {
    this.agentSignCode = agentSignCode;
  }

  public Long getAmountPaidInCash() {
    return amountPaidInCash;
  }

  // Static accessor for the serialization version constant.
  public static long getSerialVersionUID() {
    return serialVersionUID;
  }

  public String getShippingBookingRef() {
    return shippingBookingRef;
  }

  public String getCustomerWebId() {
    return customerWebId;
  }

  public String getDropPointCode() {
    return dropPointCode;
  }

  public String getCustomerSignCode() {
    return customerSignCode;
  }

  public String getAgentSignCode() {
    return agentSignCode;
  }

  public Long getLogisticsCost() {
    return logisticsCost;
  }

  public Long getTotalOrderPrice() {
    return totalOrderPrice;
  }

  public Long getNetOrderPrice() {
    return netOrderPrice;
  }

  public Long getNetTaxPrice() {
    return netTaxPrice;
  }

  public Long getNetLogicTaxPrice() {
    return netLogicTaxPrice;
  }

  public Long getCustomerFinalProcFees() {
    return customerFinalProcFees;
  }

  public Long getOrderProcTotal() {
    return orderProcTotal;
  }

  public Long getOrderProcCustomer() {
    return orderProcCustomer;
  }

  public Long getOrderProcStore() {
    return orderProcStore;
  }

  public Long getOrderProcShipping() {
    return orderProcShipping;
  }

  public Long getTotalAmountOfOrder() {
    return totalAmountOfOrder;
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

  public Long getAmountPaidInCredit() {
    return amountPaidInCredit;
  }

  public void setAmountPaidInCredit(Long amountPaidInCredit) {
    this.amountPaidInCredit = amountPaidInCredit;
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

  public void setLogisticsCost(Long logisticsCost) {
    this.logisticsCost = logisticsCost;
  }

  public void setTotalOrderPrice(Long totalOrderPrice) {
    this.totalOrderPrice = totalOrderPrice;
  }

  public void setNetOrderPrice(Long netOrderPrice) {
    this.netOrderPrice = netOrderPrice;
  }

  public void setNetTaxPrice(Long netTaxPrice) {
    this.netTaxPrice = netTaxPrice;
  }

  public void setNetLogicTaxPrice(Long netLogicTaxPrice) {
    this.netLogicTaxPrice = netLogicTaxPrice;
  }

  public void setCustomerFinalProcFees(Long customerFinalProcFees) {
    this.customerFinalProcFees = customerFinalProcFees;
  }

  public void setOrderProcTotal(Long orderProcTotal) {
    this.orderProcTotal = orderProcTotal;
  }

  public void setOrderProcCustomer(Long orderProcCustomer) {
    this.orderProcCustomer = orderProcCustomer;
  }

  public void setOrderProcStore(Long orderProcStore) {
    this.orderProcStore = orderProcStore;
  }

  public void setOrderProcShipping(Long orderProcShipping) {
    this.orderProcShipping = orderProcShipping;
  }

  public String getMobileTrackingId() {
    return mobileTrackingId;
  }

  public String getProcessTrackingNo() {
    return processTrackingNo;
  }

  public void setProcessTrackingNo(String processTrackingNo) {
    this.processTrackingNo = processTrackingNo;
  }

  public String getShippingDetails() {
    return shippingDetails;
  }

  public void setShippingDetails(String shippingDetails) {
    this.shippingDetails = shippingDetails;
  }

  // Wraps the tracking number in parentheses for display: "TRK9" gives "(TRK9)", while null or an
  // empty string gives "" so nothing is shown.
  public String decorateTrackingId() {
    if (processTrackingNo == null) {
      return "";
    }
    if (processTrackingNo.isEmpty()) {
      return "";
    }
    return "(" + processTrackingNo + ")";
  }

  public void setMobileTrackingId(String mobileTrackingId) {
    this.mobileTrackingId = mobileTrackingId;
  }

  public String getDropPointAddress() {
    return dropPointAddress;
  }

  public void setDropPointAddress(String dropPointAddress) {
    this.dropPointAddress = dropPointAddress;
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

  public String getPaymentType() {
    return paymentType;
  }

  public void setPaymentType(String paymentType) {
    this.paymentType = paymentType;
  }

  public Long getCostOfShipping() {
    return costOfShipping;
  }

  public void setCostOfShipping(Long costOfShipping) {
    this.costOfShipping = costOfShipping;
  }

  public String getShippingAddress() {
    return shippingAddress;
  }

  public void setShippingAddress(String shippingAddress) {
    this.shippingAddress = shippingAddress;
  }

  public String getShippingState() {
    return shippingState;
  }

  public void setShippingState(String shippingState) {
    this.shippingState = shippingState;
  }

  public Date getDeliveryDate() {
    return deliveryDate;
  }

  public void setDeliveryDate(Date deliveryDate) {
    this.deliveryDate = deliveryDate;
  }

  public Date getOrderShippingDate() {
    return orderShippingDate;
  }

  public void setOrderShippingDate(Date orderShippingDate) {
    this.orderShippingDate = orderShippingDate;
  }

  public String getShippingExpress() {
    return shippingExpress;
  }

  public void setShippingExpress(String shippingExpress) {
    this.shippingExpress = shippingExpress;
  }

  public UserKeys getAssignedTo() {
    return assignedTo;
  }

  public void setAssignedTo(UserKeys assignedTo) {
    this.assignedTo = assignedTo;
  }

  public UserKeys getStaff() {
    return staff;
  }

  public void setStaff(UserKeys staff) {
    this.staff = staff;
  }

  public Customer getCustomer() {
    return customer;
  }

  public String getLastRemark() {
    return lastRemark;
  }

  public void setLastRemark(String lastRemark) {
    this.lastRemark = lastRemark;
  }

  // A null stored status is reported as PENDING, so callers never get null, though the field
  // itself stays null until it is set.
  public OrderStatus getOrderStatus() {
    if (orderStatus == null) {
      return OrderStatus.PENDING;
    }
    return orderStatus;
  }

  // Only COMPLETED touches `treated`; setting any other status afterwards leaves `treated` TRUE
  // rather than clearing it.
  public void setOrderStatus(OrderStatus orderStatus) {
    this.orderStatus = orderStatus;
    if (orderStatus == OrderStatus.COMPLETED) {
      this.setTreated(Boolean.TRUE);
    }
  }

  // The setter replaces the reference only; the eager many-to-one above stores the customer's key
  // on this row.
  public void setCustomer(Customer customer) {
    this.customer = customer;
  }

  public Date getOrderDate() {
    return orderDate;
  }

  public void setOrderDate(Date orderDate) {
    this.orderDate = orderDate;
  }

  // When no date is stored, each call returns a new current-time `Date`, so two calls can differ
  // and the field stays null.
  public Date getExpectedDeliveryDate() {
    if (expectedDeliveryDate == null) {
      return new java.util.Date();
    }
    return expectedDeliveryDate;
  }

  public void setExpectedDeliveryDate(Date expectedDeliveryDate) {
    this.expectedDeliveryDate = expectedDeliveryDate;
  }

  public String getDepositType() {
    return depositType;
  }

  // May return null for rows that were never marked, so check for null rather than relying on
  // unboxing.
  public Boolean getTreated() {
    return treated;
  }

  public void setTreated(Boolean treated) {
    this.treated = treated;
  }

  public void setDepositType(String depositType) {
    this.depositType = depositType;
  }

  public String getDepositId() {
    return depositId;
  }

  public void setDepositId(String depositId) {
    this.depositId = depositId;
  }

  // Returns the mapped list itself, not a copy, so changes to it affect this entity's collection.
  public List<PaymentTrack> getTracks() {
    return tracks;
  }

  public void setTracks(List<PaymentTrack> tracks) {
    this.tracks = tracks;
  }

  public List<SalesPack> getSalesPacks() {
    return salesPacks;
  }

  // Replacing the list does not move ownership; each pack's `salesDeposit` still decides which
  // rows are linked.
  public void setSalesPacks(List<SalesPack> salesPacks) {
    this.salesPacks = salesPacks;
  }

  // Returns the in-memory `totalAmountOfOrder`; it is the same value as `getTotalAmountOfOrder`
  // and is null unless it was set on this instance.
  public Long getAmountReceivable() {
    return totalAmountOfOrder;
  }

  // Sets the only source of both `getTotalAmountOfOrder` and `getAmountReceivable`; the value is
  // lost when the entity is reloaded.
  public void setTotalAmountOfOrder(Long totalAmountOfOrder) {
    this.totalAmountOfOrder = totalAmountOfOrder;
  }

}

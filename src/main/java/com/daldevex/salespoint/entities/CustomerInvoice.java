/*
 * A JPA entity for one invoice: it links to the customer, store project, bank account and two
 * users (staff and approver), and stores item and money totals, dates, payment-gateway references,
 * subscription and notification settings, and status flags. SalesPack and CustomerWayBillLineEntry
 * rows point back to it as its line items and waybill entries. Many getters replace a null column
 * with a default (false, 0, "PENDING", a placeholder name or an empty string), so callers can use
 * those results without null checks. A few getters return the raw field and can still yield null.
 * Equality and hashing depend only on the generated id.
 */
package com.daldevex.salespoint.entities;

import com.daldevex.data.operations.cloud.CloudEntity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.UniqueConstraint;

/**
 * The uniqueness of invoiceReference is declared here at table level and again by unique = true on
 * the column itself; a second invoice with the same reference fails when the insert reaches the
 * database.
 */
@Entity
@Table(uniqueConstraints = {
    @UniqueConstraint(columnNames = {"invoiceReference"})})
public class CustomerInvoice implements Serializable,  CloudEntity {

    // Owning side of the link: the foreign key to the store project is a column of this invoice's
    // table.
    @ManyToOne
    private StoreProject storeProject;
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    @ManyToOne
    private Customer customer;
    // The invoice body is kept as one string in a TEXT column; the length of 65535 is what schema
    // generation uses where the column definition is not applied.
    @Column(length = 65535, columnDefinition = "TEXT")
    private String invoiceData;
    @ManyToOne
    private BankAccount bank;
    // Bank details are copied here as plain strings next to the bank link, so the invoice still
    // carries them if the BankAccount row is changed later.
    private String bankAccountNo;
    private String bankName;
    private String bankAccountName;

    // Item counts are Doubles so fractional quantities can be stored, while the money totals that
    // follow are whole-number Longs.
    private Double totalItems;
    private Double totalItemsUnitCount;
    private Long totalCostofItems;
    private Long totalDiscount;
    // Up to 24 digits in total, 4 of them after the decimal point, e.g. 12345.6789; a value with
    // more decimal places does not fit the column's scale.
    @Column(precision = 24, scale = 4)
    private BigDecimal unitDiscountPrice; 
    private Long totalVat; 
    // TIMESTAMP keeps the time of day, while the DATE-typed fields below keep only the calendar
    // day, so a value of 14:30 on some day loses its time when stored in invoiceDate.
    @Temporal(javax.persistence.TemporalType.TIMESTAMP)
    private Date invoiceTime;
    @Temporal(javax.persistence.TemporalType.DATE)
    private Date invoiceDate;
    @Temporal(javax.persistence.TemporalType.DATE)
    private Date subscribeEndDate;
    // Limited to 30 characters and unique across all invoices.
    @Column(unique = true,length = 30)
    private String invoiceReference;
    private String onlinePaymentReference;
    private String paymentGateway;
    // Boxed Booleans such as this one map to nullable columns, which is why their getters below
    // substitute a default for null.
    private Boolean treated;
    private String invoiceTag;
    private Boolean template;
    @Temporal(javax.persistence.TemporalType.TIMESTAMP)
    private Date invoiceDueDate;
    @Temporal(javax.persistence.TemporalType.TIMESTAMP)
    private Date lastUpdatedTime;
    @Temporal(javax.persistence.TemporalType.DATE)
    private Date lastInvoiceUseDate;
    // These Integers and String metrics are stored as given; no getter converts or checks them.
    private Integer nextInvoiceAlertDueDays;
    private String notifyMetric;
    private Integer notifyValue;    
    private String durationMetric;
    private Integer durationValue; 
    private Integer nextInvoiceDueDays;
    private String mobileFeedbackTag;    
    private Boolean periodicService;
    private Boolean needsPayVerify;
    private String taxNumber;
    private String currency;
    private Long discountBulk;
    private Boolean vatExempt;
    private Boolean vatIncluded;
    // Stored as the enum constant's name, so reordering PaymentMethod constants keeps old rows
    // readable, but renaming a constant does not.
    @Enumerated(EnumType.STRING)
    private PaymentMethod epayMethod;
    private Boolean delegationInvoice;
    private Boolean onlineOrderInvoice;
    private String discountCouponCode;
    private Float discountPercent;
    private Boolean alertInvoiceByEmail;
    private String paymentRequestId;
    private String paymentResponseId;
    
    private Long deliveryCost;
    private String connectedSales;
    private Boolean quickInvoice;
    // Both staff and approvedBy refer to UserKeys and get separate foreign-key columns.
    @ManyToOne
    private UserKeys staff;
    @ManyToOne
    private UserKeys approvedBy;
    private String customerInfo;
    private String staffName;
    // Inverse side: the link is owned by the customerInvoice field of SalesPack. There is no
    // cascade, so each item must be saved on its own with that field set, or it will not be linked
    // to this invoice.
    @OneToMany(mappedBy = "customerInvoice")
    private List<SalesPack> invoiceItems;
    // Also the inverse side, owned by CustomerWayBillLineEntry.customerInvoice, with no cascade.
    @OneToMany(mappedBy = "customerInvoice")
    private List<CustomerWayBillLineEntry> wayBills;
    private Boolean invoiceClosed;    
    private String paymentStatus;
    private String invoiceStatus;
    private Boolean synchedOnline;
    private Boolean approved;
    private String shopId;
    private Integer totalDeliveryInDays;
    @Temporal(javax.persistence.TemporalType.DATE)
    private Date estimatedDeliveryDate;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    // Derived from id only, matching equals; every unsaved invoice hashes to 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof CustomerInvoice)) {
            return false;
        }
        CustomerInvoice other = (CustomerInvoice) object;
        // Two invoices that both have a null id pass this test and are reported equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    // Returns the tag, which is null until one has been set.
    @Override
    public String toString() {
        return invoiceTag;
    }

    public String getTaxNumber() {
        return taxNumber;
    }

    public void setTaxNumber(String taxNumber) {
        this.taxNumber = taxNumber;
    }

    public String getShopId() {
        return shopId;
    }
    
    // A null flag reads as false; the same null-to-false rule is used by the other Boolean getters
    // that test for null.
    public Boolean isTemplate() {
        if (template == null) {
            return false;
        }
        return template;
    }

    public BigDecimal getUnitDiscountPrice() {
        return unitDiscountPrice;
    }

    public void setUnitDiscountPrice(BigDecimal unitDiscountPrice) {
        this.unitDiscountPrice = unitDiscountPrice;
    }

    public Long getTotalVat() {
        return totalVat;
    }

    public void setTotalVat(Long totalVat) {
        this.totalVat = totalVat;
    }

    public Integer getNextInvoiceAlertDueDays() {
        return nextInvoiceAlertDueDays;
    }

    public Boolean getApproved() {
        if (approved == null) {
            return false;
        }
        return approved;
    }

    public void setApproved(Boolean approved) {
        this.approved = approved;
    }

    public void setNextInvoiceAlertDueDays(Integer nextInvoiceAlertDueDays) {
        this.nextInvoiceAlertDueDays = nextInvoiceAlertDueDays;
    }

    public Integer getNextInvoiceDueDays() {
        return nextInvoiceDueDays;
    }

    public void setNextInvoiceDueDays(Integer nextInvoiceDueDays) {
        this.nextInvoiceDueDays = nextInvoiceDueDays;
    }

    public String getOnlinePaymentReference() {
        return onlinePaymentReference;
    }

    public void setOnlinePaymentReference(String onlinePaymentReference) {
        this.onlinePaymentReference = onlinePaymentReference;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Long getDiscountBulk() {
        return discountBulk;
    }

    public void setDiscountBulk(Long discountBulk) {
        this.discountBulk = discountBulk;
    }

    public UserKeys getApprovedBy() {
        return approvedBy;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    // An invoice with no stored status reads as "PENDING", but nothing is written back, so the
    // column stays null until setInvoiceStatus is called.
    public String getInvoiceStatus() {
        if (invoiceStatus == null) {
            return "PENDING";
        }
        return invoiceStatus;
    }

    public void setInvoiceStatus(String invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    public void setApprovedBy(UserKeys approvedBy) {
        this.approvedBy = approvedBy;
    }

    // Unlike getVatIncluded, this returns the field as is, so it can be null; unboxing it in a
    // condition would throw NullPointerException.
    public Boolean getVatExempt() {
        return vatExempt;
    }

    public void setVatExempt(Boolean vatExempt) {
        this.vatExempt = vatExempt;
    }

    public PaymentMethod getEpayMethod() {
        return epayMethod;
    }

    public String getNotifyMetric() {
        return notifyMetric;
    }

    public void setNotifyMetric(String notifyMetric) {
        this.notifyMetric = notifyMetric;
    }

    public Integer getNotifyValue() {
        return notifyValue;
    }

    public void setNotifyValue(Integer notifyValue) {
        this.notifyValue = notifyValue;
    }

    public void setEpayMethod(PaymentMethod epayMethod) {
        this.epayMethod = epayMethod;
    }

    // Null reads as false, so an invoice whose VAT flag was never set is treated as VAT not
    // included.
    public Boolean getVatIncluded() {
        if (vatIncluded == null) {
            return false;
        }
        return vatIncluded;
    }

    public void setVatIncluded(Boolean vatIncluded) {
        this.vatIncluded = vatIncluded;
    }

    public Boolean getNeedsPayVerify() {
        if (needsPayVerify == null) {
            return false;
        }
        return needsPayVerify;
    }
 public StoreProject getStoreProject() {
        return storeProject;
    }

    public void setStoreProject(StoreProject storeProject) {
        this.storeProject = storeProject;
    }

    public void setNeedsPayVerify(Boolean needsPayVerify) {
        this.needsPayVerify = needsPayVerify;
    }

    public Date getSubscribeEndDate() {
        return subscribeEndDate;
    }

    public String getPaymentRequestId() {
        return paymentRequestId;
    }

    public void setPaymentRequestId(String paymentRequestId) {
        this.paymentRequestId = paymentRequestId;
    }

    public String getPaymentResponseId() {
        return paymentResponseId;
    }

    public void setPaymentResponseId(String paymentResponseId) {
        this.paymentResponseId = paymentResponseId;
    }

    public void setSubscribeEndDate(Date subscribeEndDate) {
        this.subscribeEndDate = subscribeEndDate;
    }

    // An unset gateway reads as a fixed default gateway name. The default is not stored, and
    // setPaymentGateway replaces it.
    public String getPaymentGateway() {
        if (paymentGateway == null) {
            return "PAY_PAYSTACK";
        }
        return paymentGateway;
    }

    // A fixed placeholder is returned for display when no staff name was stored.
    public String getStaffName() {
        if (staffName == null) {
            return "No Staff Name";
        }
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    // Null becomes an empty string so the value can be concatenated or shown directly. getBankName
    // does the same, but getBankAccountName does not and can return null.
    public String getBankAccountNo() {
        if (bankAccountNo == null) {
            return "";
        }
        return bankAccountNo;
    }

    public Boolean getOnlineOrderInvoice() {
        if (onlineOrderInvoice == null) {
            return false;
        }
        return onlineOrderInvoice;
    }

    public void setOnlineOrderInvoice(Boolean onlineOrderInvoice) {
        this.onlineOrderInvoice = onlineOrderInvoice;
    }

    public void setBankAccountNo(String bankAccountNo) {
        this.bankAccountNo = bankAccountNo;
    }

    public String getBankName() {
        if (bankName == null) {
            return "";
        }
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankAccountName() {
        return bankAccountName;
    }

    public void setBankAccountName(String bankAccountName) {
        this.bankAccountName = bankAccountName;
    }

    public void setPaymentGateway(String paymentGateway) {
        this.paymentGateway = paymentGateway;
    }

    public void setTemplate(Boolean template) {
        this.template = template;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public Customer getCustomer() {
        return customer;
    }

    public String getConnectedSales() {
        return connectedSales;
    }

    public BankAccount getBank() {
        return bank;
    }

    public void setBank(BankAccount bank) {
        this.bank = bank;
    }

    // The delegation, quick-invoice, synched-online and closed flags read false when unset.
    public Boolean getDelegationInvoice() {
        if (delegationInvoice == null) {
            return false;
        }
        return delegationInvoice;
    }

    public void setDelegationInvoice(Boolean delegationInvoice) {
        this.delegationInvoice = delegationInvoice;
    }

    public Boolean getQuickInvoice() {
        if (quickInvoice == null) {
            return false;
        }
        return quickInvoice;
    }

    public Date getLastUpdatedTime() {
        return lastUpdatedTime;
    }

    public void setLastUpdatedTime(Date lastUpdatedTime) {
        this.lastUpdatedTime = lastUpdatedTime;
    }

    // Returns 0 for a missing discount so arithmetic on the result never unboxes a null Long;
    // getTotalCostofItems follows the same rule.
    public Long getTotalDiscount() {
        if (totalDiscount == null) {
            return 0L;
        }
        return totalDiscount;
    }

    public void setTotalDiscount(Long totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    public void setQuickInvoice(Boolean quickInvoice) {
        this.quickInvoice = quickInvoice;
    }

    public void setConnectedSales(String connectedSales) {
        this.connectedSales = connectedSales;
    }

    public String getDiscountCouponCode() {
        return discountCouponCode;
    }

    public Boolean getSynchedOnline() {
        if (synchedOnline == null) {
            return false;
        }
        return synchedOnline;
    }

    public void setSynchedOnline(Boolean synchedOnline) {
        this.synchedOnline = synchedOnline;
    }

    public void setDiscountCouponCode(String discountCouponCode) {
        this.discountCouponCode = discountCouponCode;
    }

    public String getMobileFeedbackTag() {
        return mobileFeedbackTag;
    }

    public List<CustomerWayBillLineEntry> getWayBills() {
        return wayBills;
    }

    public void setWayBills(List<CustomerWayBillLineEntry> wayBills) {
        this.wayBills = wayBills;
    }

    public Boolean getInvoiceClosed() {
        if (invoiceClosed == null) {
            return false;
        }
        return invoiceClosed;
    }

    // A missing percentage reads as 0.0, i.e. no discount.
    public Float getDiscountPercent() {
        if (discountPercent == null) {
            return 0.0f;
        }
        return discountPercent;
    }

    public void setDiscountPercent(Float discountPercent) {
        this.discountPercent = discountPercent;
    }

    // Returns the raw field, so a never-set value comes back as null rather than false.
    public Boolean getPeriodicService() {
        return periodicService;
    }

    public void setPeriodicService(Boolean periodicService) {
        this.periodicService = periodicService;
    }

    public void setInvoiceClosed(Boolean invoiceClosed) {
        this.invoiceClosed = invoiceClosed;
    }

    // When no due date is stored, the invoice time is copied into the due date and returned, so
    // this read changes state. On a managed entity the copied value is written to the database at
    // the next flush. If invoiceTime is also null, the result is null.
    public Date getInvoiceDueDate() {
        if (invoiceDueDate == null) {
            setInvoiceDueDate(invoiceTime);
            return invoiceTime;
        }
        return invoiceDueDate;
    }

    public void setInvoiceDueDate(Date invoiceDueDate) {
        this.invoiceDueDate = invoiceDueDate;
    }

    public void setMobileFeedbackTag(String mobileFeedbackTag) {
        this.mobileFeedbackTag = mobileFeedbackTag;
    }

    public String getDurationMetric() {
        return durationMetric;
    }

    public void setDurationMetric(String durationMetric) {
        this.durationMetric = durationMetric;
    }

    // Unlike the other Boolean getters, a null flag reads as true, so email alerts are on unless
    // they have been switched off explicitly.
    public Boolean getAlertInvoiceByEmail() {
        if (alertInvoiceByEmail == null) {
            return true;            
        }
        return alertInvoiceByEmail;
    }

    public void setAlertInvoiceByEmail(Boolean alertInvoiceByEmail) {
        this.alertInvoiceByEmail = alertInvoiceByEmail;
    }

    public Integer getDurationValue() {
        return durationValue;
    }

    public void setDurationValue(Integer durationValue) {
        this.durationValue = durationValue;
    }

    public Date getLastInvoiceUseDate() {
        return lastInvoiceUseDate;
    }

    public void setLastInvoiceUseDate(Date lastInvoiceUseDate) {
        this.lastInvoiceUseDate = lastInvoiceUseDate;
    }

    // Each call prints the new customer, via its toString, to standard output before storing the
    // link.
    public void setCustomer(Customer customer) {
        System.out.println("Updating customer...."+customer);
        this.customer = customer;
    }

    public String getInvoiceData() {
        return invoiceData;
    }

    public String getCustomerInfo() {
        return customerInfo;
    }

    public UserKeys getStaff() {
        return staff;
    }

    public void setStaff(UserKeys staff) {
        this.staff = staff;
    }

    public void setCustomerInfo(String customerInfo) {
        this.customerInfo = customerInfo;
    }

    // The list comes from the inverse mapping, so replacing it here does not change which
    // SalesPack rows point at this invoice.
    public List<SalesPack> getInvoiceItems() {
        return invoiceItems;
    }

    public void setInvoiceItems(List<SalesPack> invoiceItems) {
        this.invoiceItems = invoiceItems;
    }

   

    public Date getEstimatedDeliveryDate() {
        return estimatedDeliveryDate;
    }

    public void setEstimatedDeliveryDate(Date estimatedDeliveryDate) {
        this.estimatedDeliveryDate = estimatedDeliveryDate;
    }

    // Stored independently of estimatedDeliveryDate; neither setter derives one value from the
    // other.
    public Integer getTotalDeliveryInDays() {
        return totalDeliveryInDays;
    }

    public void setTotalDeliveryInDays(Integer totalDeliveryInDays) {
        this.totalDeliveryInDays = totalDeliveryInDays;
    }

    public Date getInvoiceDate() {
        return invoiceDate;
    }

    public void setInvoiceDate(Date invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    // A missing total reads as 0, matching getTotalDiscount.
    public Long getTotalCostofItems() {
        if (totalCostofItems == null) {
            return 0L;
        }
        return totalCostofItems;
    }

    public void setTotalCostofItems(Long totalCostofItems) {
        this.totalCostofItems = totalCostofItems;
    }

    
    public Date getInvoiceTime() {
        return invoiceTime;
    }

    public String getInvoiceTag() {
        return invoiceTag;
    }

    public void setInvoiceTag(String invoiceTag) {
        this.invoiceTag = invoiceTag;
    }

    // Can return null, since there is no default here, unlike the cost and discount totals.
    public Double getTotalItems() {
        return totalItems;
    }

    public void setTotalItems(Double totalItems) {
        this.totalItems = totalItems;
    }

    public Double getTotalItemsUnitCount() {
        return totalItemsUnitCount;
    }

    public void setTotalItemsUnitCount(Double totalItemsUnitCount) {
        this.totalItemsUnitCount = totalItemsUnitCount;
    }

    public void setInvoiceTime(Date invoiceTime) {
        this.invoiceTime = invoiceTime;
    }

    // An invoice never marked as treated reads as false.
    public Boolean getTreated() {
        if (treated == null) {
            return false;
        }
        return treated;
    }

    public void setTreated(Boolean treated) {
        this.treated = treated;
    }

    // Delivery cost has no default, so callers must handle null before doing arithmetic.
    public Long getDeliveryCost() {
        return deliveryCost;
    }

    public void setDeliveryCost(Long deliveryCost) {
        this.deliveryCost = deliveryCost;
    }

    public void setInvoiceData(String invoiceData) {
        this.invoiceData = invoiceData;
    }

    public String getInvoiceReference() {
        return invoiceReference;
    }

    // The reference must be at most 30 characters and unique among invoices, or saving the invoice
    // fails in the database.
    public void setInvoiceReference(String invoiceReference) {
        this.invoiceReference = invoiceReference;
    }

    
    
    

}

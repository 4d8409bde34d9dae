/*
 * A JPA entity that stores one sale: a generated id, a cart number unique in the table, a snapshot
 * of the customer's contact details, whole-number totals, dates, staff links, and lazy lists of
 * SalesPack items and PaymentTrack records. Many getters return a fixed default instead of null,
 * so callers can do arithmetic or comparisons without checking. Several setters also write a
 * second field: delivery time sets the delivery date, sales date sets sales time, currency sets
 * the currency code, and setting the last updater or the amount paid clears the online-sync flag.
 * Equality and hashing use only the id, and natural ordering puts newer sales first.
 */
package com.daldevex.salespoint.entities;

import com.daldevex.data.operations.cloud.CloudEntity;
import com.daldevex.data.utils.money.Money;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.UniqueConstraint;

/**
 * Cart number uniqueness is declared both here as a table constraint and on the field's own
 * column, so a second row with the same cartNumber is refused by the database.
 */
@Entity
@Table(uniqueConstraints = @UniqueConstraint(columnNames = {"cartNumber"}))
public class Sales implements Serializable, Comparable, CloudEntity {

    private static final long serialVersionUID = 1L;
    // The id is filled in by the persistence provider using its AUTO strategy, so it stays null
    // until the entity is persisted; equals and hashCode depend on it.
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    @Column(unique = true)
    private String cartNumber;
    private String paymentType;
    // The customer link loads lazily. The plain customer* string fields below are stored on the
    // sale row itself and are not read from or synchronized with this Customer.
    @OneToOne(fetch = FetchType.LAZY)
    private Customer customer;
    private String customerInfo;
    private String customerMobile;
    private String customerEmail;
    private String customerAddress;
    private String customerState;
    private String customerZip;
    private String customerCountry;
    // SalesPack owns this relationship through its sales field. Only that side writes the foreign
    // key, so changing this list alone does not change the database.
    @OneToMany(mappedBy = "sales", fetch = FetchType.LAZY)
    private List<SalesPack> cartItems;
    // salesDate keeps only the day in the database, while salesTime keeps the full timestamp;
    // setSalesDate writes the same Date object to both.
    @Temporal(javax.persistence.TemporalType.DATE)
    private Date salesDate;
    @Temporal(javax.persistence.TemporalType.TIMESTAMP)
    private Date salesTime;
    @Temporal(javax.persistence.TemporalType.TIMESTAMP)
    //the original time the transaction was made
    private Date salesOriginTime;
    @Temporal(javax.persistence.TemporalType.TIMESTAMP)
    private Date lastUpdatedTime;    
    // The payment due date is kept at day precision; no other code in this class reads or derives
    // it.
    @Temporal(TemporalType.DATE)
    private Date paymentDueDate;
    // deliveryDueDate has only a private setter, so it changes only through setDeliveryDueTime and
    // always holds the same instant cut to a day.
    @Temporal(TemporalType.DATE)
    private Date deliveryDueDate;
    @Temporal(TemporalType.TIMESTAMP)
    private Date deliveryDueTime;
    // The getters for this field and most of the totals below return 0 when the field is null.
    // customerCredit, totalPaidPlusChange and loyaltyReward have no such default.
    private Long salesAggregate;
    private Long totalDiscount;
    private Long balance;
    // Setting currency through setCurrency also copies its code into currencyCode, which holds at
    // most 4 characters.
    private Money currency;
    @Column(length = 4)
    private String currencyCode;
    // Left as null until set; its getter returns the raw value, so callers must handle null as
    // well as true and false.
    private Boolean canInitiateReturn;  //can initiate a return process
    private Boolean depositTransaction;
    private Long totalSubTotalAmount;
    private Long totalPaidPlusChange;
    private Long totalAmountPaid;
    private Long customerCredit;
    //sales rep linked to the sale
    @ManyToOne(fetch = FetchType.LAZY)
    public UserKeys salesPerson;
    //retail staff who fields the sale
    @ManyToOne(fetch = FetchType.LAZY)
    public UserKeys attendantStaff;
    //last staff to update the transaction
    @ManyToOne(fetch = FetchType.LAZY)
    public UserKeys lastUpdatedBy;    
    private String salesRemarks;
    private Long loyaltyReward;
    private Integer loyaltyPoints;
    private Integer relatedSequence;
    private Integer unitsSold;
    private Double volumeSold;
    private String connectedInvoice;
    @Column(length = 48)
    private String connectedOrderId;
    // setLastUpdatedBy and setTotalAmountPaid both reset this flag to false. Its getter has no
    // default, so a sale that was never updated can report null.
    private Boolean synchedOnline;
    @Column(length = 48)
    private String relatedPromoNo;
    private Boolean usedPromoCode;
    private Boolean mobilePaymentEnabled;
    private String mobilePayLink;
    private String channel;
    private String couponCode;
    //device id for tracking which device was used for a specific sale
    private String salesDeviceId;

    // PERSIST cascade means persisting a new Sales also persists new PaymentTrack objects in this
    // list. Each track still needs its own sales field set, because that side owns the link.
    @OneToMany(mappedBy = "sales", cascade = CascadeType.PERSIST, fetch = FetchType.LAZY)
    private List<PaymentTrack> paymentTracks;
    //sale types; used to determine what kind of transaction
    public static final String SALES_TYPE_DESKTOP = "DESKTOP";
    public static final String SALES_TYPE_ONLINE = "CLOUD";
    public static final String SALES_TYPE_DEVICE = "DEVICES";
    public static final String SALES_TYPE_COMMISSION = "COMMISSION";
    // Meant to hold one of the SALES_TYPE_* constants. The setter stores any string without
    // checking it, and the getter returns an empty string when the field is unset.
    private String salesType;    
    //we keep the shopid
    private String shopId;
    //last event
    @Column(length = 12)
    private String lastEvent;
    //types of events supported
    public static final String EVENT_SALE = "SALE";
    public static final String EVENT_RETURN = "RET";
    public static final String EVENT_BALANCE = "BAL";
    //dormancy flag
    private Boolean dormant;
    // Whole-number VAT total. totalVatAmountExact overrides it in getTotalVatAmountExact whenever
    // that field is non-null.
    private Long totalVatAmount;
    /*exact total vat amount. eg. 0.1875 . When not set, the whole-number totalVatAmount is used instead.
     */
    @Column(precision = 24, scale = 4)
    private BigDecimal totalVatAmountExact;
    private Long totalSubTotalExclVat;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    // The hash is the id's hash, or 0 while the id is null, so it changes when the entity is first
    // persisted and its id is assigned.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // When both ids are null, neither condition below matches and the method returns true, so any
    // two unsaved sales are equal. The instanceof test also accepts subclasses of Sales.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Sales)) {
            return false;
        }
        Sales other = (Sales) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the cart number, for example "Invoice: null." when no cart number is set.
        return "Invoice: " + getCartNumber() + ".";
    }

    //return sales products
    public List<SalesPack> getCartItems() {
        return this.cartItems;
    }

    //return id for the order that this sales references
    public String getConnectedOrderId() {
        return connectedOrderId;
    }

    public String getSalesDeviceId() {
        return salesDeviceId;
    }

    public void setSalesDeviceId(String salesDeviceId) {
        this.salesDeviceId = salesDeviceId;
    }
    
    //saves the order id associatted to the sales
    public void setConnectedOrderId(String connectedOrderId) {
        this.connectedOrderId = connectedOrderId;
    }

    public String getRelatedPromoNo() {
        return relatedPromoNo;
    }

    public Long getLoyaltyReward() {
        return loyaltyReward;
    }

    public Date getDeliveryDueDate() {
        return deliveryDueDate;
    }

    // Falls back to the day-only delivery date when no timestamp was stored, so older rows that
    // have only a date still return a value.
    public Date getDeliveryDueTime() {
        if (this.deliveryDueTime == null) {
            return getDeliveryDueDate();
        }
        return this.deliveryDueTime;
    }

    public String getCurrencyCode() {        
        return this.currencyCode; 
    }
    
    public void setCurrencyCode(String currencyCode){
        this.currencyCode = currencyCode;
    }

    // The same Date is also stored as deliveryDueDate, so the date and time fields cannot drift
    // apart through this setter.
    public void setDeliveryDueTime(Date deliveryDueTime) {
        this.deliveryDueTime = deliveryDueTime;
        setDeliveryDueDate(deliveryDueTime);
    }

    private void setDeliveryDueDate(Date deliveryDueDate) {
        this.deliveryDueDate = deliveryDueDate;
    }

    // Null means false, so callers can unbox the result without a null check.
    public Boolean getMobilePaymentEnabled() {
        if (this.mobilePaymentEnabled == null) {
            return Boolean.FALSE;
        }
        return mobilePaymentEnabled;
    }

    // Returns "local" only when the field is null. setChannel never stores null, so this happens
    // only for a channel that was never set. getRealChannel returns the raw value, including null.
    public String getChannel() {
        if (this.channel == null) {
            return "local";
        }
        return channel;
    }

    public String getRealChannel() {
        return this.channel;
    }

    // The channel is stored upper-cased using the default locale, for example "web" becomes "WEB";
    // a null channel is stored as "DIRECT".
    public void setChannel(String channel) {
        if (channel != null) {
            this.channel = channel.toUpperCase();
        } else {
            this.channel = "DIRECT";
        }
    }

    public Money getCurrency() {
        return this.currency;
    }

    // A null currency clears currency but leaves the previous currencyCode in place.
    public void setCurrency(Money currency) {
        this.currency = currency;
        if (currency != null) {
            this.setCurrencyCode(this.currency.getCcCode());
        }
    }

    public String getMobilePayLink() {
        return mobilePayLink;
    }

    public void setMobilePayLink(String mobilePayLink) {
        this.mobilePayLink = mobilePayLink;
    }

    public void setMobilePaymentEnabled(Boolean mobilePaymentEnabled) {
        this.mobilePaymentEnabled = mobilePaymentEnabled;
    }

    public void setLoyaltyReward(Long loyaltyReward) {
        this.loyaltyReward = loyaltyReward;
    }

    public Integer getLoyaltyPoints() {
        return loyaltyPoints;
    }

    public void setLoyaltyPoints(Integer loyaltyPoints) {
        this.loyaltyPoints = loyaltyPoints;
    }

    public void setRelatedPromoNo(String relatedPromoNo) {
        this.relatedPromoNo = relatedPromoNo;
    }

    public Boolean getUsedPromoCode() {
        return usedPromoCode;
    }

    public void setUsedPromoCode(Boolean usedPromoCode) {
        this.usedPromoCode = usedPromoCode;
    }

    public Date getLastUpdatedTime() {
        return lastUpdatedTime;
    }

    public void setLastUpdatedTime(Date lastUpdatedTime) {
        this.lastUpdatedTime = lastUpdatedTime;
    }

    public UserKeys getAttendantStaff() {
        return attendantStaff;
    }

    public void setAttendantStaff(UserKeys attendantStaff) {
        this.attendantStaff = attendantStaff;
    }

    public UserKeys getLastUpdatedBy() {
        return lastUpdatedBy;
    }

    // Any update made through this setter marks the sale as not yet synced online. Writing the
    // public lastUpdatedBy field directly skips that reset.
    public void setLastUpdatedBy(UserKeys lastUpdatedBy) {
        this.lastUpdatedBy = lastUpdatedBy;
        //final synch status set here
        setSynchedOnline(Boolean.FALSE);        
    }    
    
    //get the sales types (ie. desktop, online....)
    public String getSalesType() {
        if (this.salesType == null) {
            return "";
        }
        return this.salesType;
    }

    //save the salestype
    public void setSalesType(String salesType) {
        this.salesType = salesType;
    }

    public String getConnectedInvoice() {
        return connectedInvoice;
    }

    public void setConnectedInvoice(String connectedInvoice) {
        this.connectedInvoice = connectedInvoice;
    }

    // Returns 0 instead of null when no related sequence is stored.
    public Integer getRelatedSequence() {
        if (this.relatedSequence == null) {
            return 0;
        }
        return relatedSequence;
    }

    public void setRelatedSequence(Integer relatedSequence) {
        this.relatedSequence = relatedSequence;
    }

    public String getCustomerInfo() {
        return this.customerInfo;
    }

    public void setCustomerInfo(String customerInfo) {
        this.customerInfo = customerInfo;
    }

    public Boolean getSynchedOnline() {
        return synchedOnline;
    }

    public void setSynchedOnline(Boolean synchedOnline) {
        this.synchedOnline = synchedOnline;
    }

    public UserKeys getSalesPerson() {
        return this.salesPerson;
    }

    public String getCouponCode() {
        return this.couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setSalesPerson(UserKeys salesPerson) {
        this.salesPerson = salesPerson;
    }

    public Date getSalesOriginTime() {
        return salesOriginTime;
    }

    public String getShopId() {
        return this.shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setSalesOriginTime(Date salesOriginTime) {
        this.salesOriginTime = salesOriginTime;
    }

    public void setCartItems(List<SalesPack> cartItems) {
        this.cartItems = cartItems;
    }

    public Date getPaymentDueDate() {
        return paymentDueDate;
    }

    public void setPaymentDueDate(Date paymentDueDate) {
        this.paymentDueDate = paymentDueDate;
    }

    public Integer getUnitsSold() {
        return unitsSold;
    }

    public void setUnitsSold(Integer unitsSold) {
        this.unitsSold = unitsSold;
    }

    public Double getVolumeSold() {
        return this.volumeSold;
    }

    public void setVolumeSold(Double volumeSold) {
        this.volumeSold = volumeSold;
    }


    
    public Long getTotalPaidPlusChange() {
        return this.totalPaidPlusChange;
    }

    // Null means false, so an unset row is treated as a non-deposit sale.
    public Boolean getDepositTransaction() {
        if (this.depositTransaction == null) {
            return Boolean.FALSE;
        }
        return depositTransaction;
    }

    public void setDepositTransaction(Boolean depositTransaction) {
        this.depositTransaction = depositTransaction;
    }

    public void setTotalPaidPlusChange(Long totalPaidPlusChange) {
        this.totalPaidPlusChange = totalPaidPlusChange;
    }

    public Long getTotalSubTotalAmount() {
        if (this.totalSubTotalAmount == null) {
            return 0L;
        }
        return this.totalSubTotalAmount;
    }

    public void setTotalSubTotalAmount(Long totalSubTotalAmount) {
        this.totalSubTotalAmount = totalSubTotalAmount;
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public Date getSalesTime() {
        return this.salesTime;
    }

    public Long getCustomerCredit() {
        return customerCredit;
    }

    public void setCustomerCredit(Long customerCredit) {
        this.customerCredit = customerCredit;
    }

    public void setSalesTime(Date date) {
        salesTime = date;
    }

    // The literal "SALE" equals EVENT_SALE, so a sale with no recorded event reads as a plain
    // sale.
    public String getLastEvent() {
        if (this.lastEvent == null) {
            return "SALE";
        }
        return this.lastEvent;
    }

    public void setLastEvent(String stringEvent) {
        this.lastEvent = stringEvent;
    }

    // Returns an empty string when no remarks are stored, so the result can be appended to text
    // without a null check.
    public String getSalesRemarks() {
        if (this.salesRemarks == null) {
            return "";
        }
        return salesRemarks;
    }

    public void setSalesRemarks(String salesRemarks) {
        this.salesRemarks = salesRemarks;
    }

    //shows if sale can be used to initiate a return or not, if no, then that means it has been previously
    //involved in a return business
    public Boolean getCanInitiateReturn() {
        // Can return null as well as true or false; no default is applied here.
        return canInitiateReturn;
    }

    public void setCanInitiateReturn(Boolean canInitiateReturn) {
        this.canInitiateReturn = canInitiateReturn;
    }

    public String getCartNumber() {
        return this.cartNumber;
    }

    public void setCartNumber(String cartNumber) {
        this.cartNumber = cartNumber;
    }

    public Date getSalesDate() {
        return this.salesDate;
    }

    // salesTime is overwritten with the same value, so setSalesTime must be called after this
    // setter if a different time is needed.
    public void setSalesDate(Date salesDate) {
        this.salesDate = salesDate;
        setSalesTime(salesDate);
    }

    public Long getSalesAggregate() {
        if (this.salesAggregate == null) {
            return 0L;
        }
        return this.salesAggregate;
    }

    public void setSalesAggregate(Long salesAggregate) {
        this.salesAggregate = salesAggregate;
    }

    public Long getTotalDiscount() {
        if (this.totalDiscount == null) {
            return 0L;
        }
        return this.totalDiscount;
    }

    public Boolean getDormant() {
        return dormant;
    }

    public void setDormant(Boolean dormant) {
        this.dormant = dormant;
    }

    public void setTotalDiscount(Long totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    public Long getTotalAmountPaid() {
        if (this.totalAmountPaid == null) {
            return 0L;
        }
        return totalAmountPaid;
    }

    // Recording a new amount paid marks the sale as not yet synced online, the same as
    // setLastUpdatedBy does.
    public void setTotalAmountPaid(Long totalAmountPaid) {
        //final synch status flag set here
        setSynchedOnline(Boolean.FALSE);
        this.totalAmountPaid = totalAmountPaid;
    }
  
    public Long getTotalVatAmount() {
        if (totalVatAmount==null){
            return 0L;
        }
        return totalVatAmount;
    }
    
    // With totalVatAmountExact null and totalVatAmount 3, this returns BigDecimal 3 with scale 0.
    // With totalVatAmountExact set to 0.1875, it returns that value unchanged.
    public BigDecimal getTotalVatAmountExact() {
       if (totalVatAmountExact == null) {
           return BigDecimal.valueOf(getTotalVatAmount());
       }
        return totalVatAmountExact;
    }

    public void setTotalVatAmountExact(BigDecimal totalVatAmountExact) {
        this.totalVatAmountExact = totalVatAmountExact;
    }

        
    
    // Setting this value does not clear totalVatAmountExact, so a previously stored exact value
    // still wins in getTotalVatAmountExact.
    public void setTotalVatAmount(Long totalVatAmount) {
        this.totalVatAmount = totalVatAmount;
    }

    public Long getTotalSubTotalExclVat() {
        if (totalSubTotalExclVat==null){
            return 0L;
        }
        return totalSubTotalExclVat;
    }

    public void setTotalSubTotalExclVat(Long totalSubTotalExclVat) {
        this.totalSubTotalExclVat = totalSubTotalExclVat;
    }
    
    public Long getBalance() {
        if (balance == null) {
            return 0L;
        }
        return balance;
    }

    public void setBalance(Long balance) {
        this.balance = balance;
    }

    public String getPaymentType() {
        return paymentType;
    }

    // Stores the scheme string as given, with no normalization or validation.
    public void setPaymentType(String scheme) {
        this.paymentType = (scheme);
    }

    public List<PaymentTrack> getPaymentTracks() {
        return paymentTracks;
    }

    public void setPaymentTracks(List<PaymentTrack> paymentTracks) {
        this.paymentTracks = paymentTracks;
    }     

    public String getCustomerMobile() {
        return customerMobile;
    }

    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
    }

    public String getCustomerEmail() {
        return customerEmail;
    }

    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    public String getCustomerState() {
        return customerState;
    }

    public void setCustomerState(String customerState) {
        this.customerState = customerState;
    }

    public String getCustomerZip() {
        return customerZip;
    }

    public void setCustomerZip(String customerZip) {
        this.customerZip = customerZip;
    }

    public String getCustomerCountry() {
        return customerCountry;
    }

    public void setCustomerCountry(String customerCountry) {
        this.customerCountry = customerCountry;
    }

    @Override
    public int compareTo(Object o) {
        // Orders newest first: a later salesDate sorts before an earlier one. A sale with no
        // salesDate returns -1 against a dated sale and 0 against another undated one, and a
        // dated sale compared against one with no date returns 1. Passing anything other than a
        // Sales throws ClassCastException at the cast.
        if (salesDate == null) {
            return ((Sales) o).getSalesDate() == null ? 0 : -1;
        }
        Sales otherSales = (Sales) o;
        if (otherSales.getSalesDate() == null) {
            return 1;
        }
        // Reversed comparison: if this sale is dated day 5 and the other day 9, the other's date
        // compares greater, the result is positive, and this sale sorts after the newer one.
        return otherSales.getSalesDate().compareTo(this.salesDate);
    }


}

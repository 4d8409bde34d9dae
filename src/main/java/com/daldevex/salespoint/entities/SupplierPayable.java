/*
 * Records one line of a sale against a supplier as a JPA entity, tying together a Supplier,
 * ShopItem, Sales and UserKeys with the per-unit cost, shelf price, item price, discount and VAT
 * split for that line. Item description, barcode, batch codes, staff name and invoice number are
 * held in their own columns beside those links. Money values are whole-number Long amounts, while
 * quantity is a Double, so fractional quantities fit. The event type is stored by enum name and
 * reads as SOLD when unset. As in Supplier, identity rests only on the generated id.
 */
package com.daldevex.salespoint.entities;

import com.daldevex.salespoint.audit.AuditTypes;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
public class SupplierPayable implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    
    /**
     * These links are many-to-one with no cascade, so each referenced entity must already be
     * persisted or managed when this row is flushed.
     */
    @ManyToOne
    private Supplier supplier;
    @ManyToOne
    private ShopItem item;
    @ManyToOne
    private UserKeys user;
    @ManyToOne
    private Sales sales;

    /**
     * A Double allows partial quantities such as 1.5; the unit amounts below are per unit and are
     * not multiplied by it here.
     */
    private Double quantity;
    private Long unitCostPrice;
    private Long unitShelfPrice;
    private Long unitItemPrice;
    private Long unitItemDiscount;

    /**
     * Three VAT-related unit amounts are kept side by side; nothing here derives one from the
     * others or checks that they agree.
     */
    private Long unitItemBalanceSalePlusVat;
    private Long unitItemBalanceExlVat;
    private Long unitItemVatAmount;

    /**
     * Capped at 50 characters by the column definition, like barcode, batchCode and parentbarCode.
     */
    @Column(length = 50)
    private String storeCode;
    
    private String salesInvoiceNo;
    private String staffName;
    private String itemDescription;
    @Column(length = 50)
    private String barcode;
    
    @Column(length = 50)
    private String batchCode;
    
    @Column(length = 50)
    private String parentbarCode;
    
    /**
     * salesTime and lastUpdatedTime keep date and time, while salesDate stores only the calendar
     * date, so two sales on the same day share one salesDate value.
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date salesTime;

    @Temporal(TemporalType.TIMESTAMP)
    private Date lastUpdatedTime;

    @Temporal(TemporalType.DATE)
    private Date salesDate;
    
    private String remarks;
    /**
     * Stored by constant name, so renaming a constant stops existing rows from mapping, while
     * reordering the constants does not.
     */
    @Enumerated(EnumType.STRING)
    private AuditTypes eventType;
    
    
    

    /**
     * Depends on id only, giving 0 until the id is generated.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof SupplierPayable)) {
            return false;
        }
        SupplierPayable other = (SupplierPayable) object;
        // Ids are compared with equals rather than ==, so equal Long values outside the small
        // boxed cache still match; e.g. two separately loaded rows with id 1000 are equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only scalar fields; the linked entities, staffName, remarks and eventType are
        // left out, so no related object is read.
        return "SupplierPayable{" + "id=" + id + ", quantity=" + quantity + ", unitCostPrice=" + unitCostPrice + ", unitShelfPrice=" + unitShelfPrice + ", unitItemPrice=" + unitItemPrice + ", unitItemDiscount=" + unitItemDiscount + ", unitItemBalanceSalePlusVat=" + unitItemBalanceSalePlusVat + ", unitItemBalanceExlVat=" + unitItemBalanceExlVat + ", unitItemVatAmount=" + unitItemVatAmount + ", storeCode=" + storeCode + ", salesInvoiceNo=" + salesInvoiceNo + ", itemDescription=" + itemDescription + ", barcode=" + barcode + ", batchCode=" + batchCode + ", parentbarCode=" + parentbarCode + ", salesTime=" + salesTime + ", lastUpdatedTime=" + lastUpdatedTime + ", salesDate=" + salesDate + '}';
    }

    public Supplier getSupplier() {
        return supplier;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    
    
    public void setSupplier(Supplier supplier) {
        this.supplier= supplier;
    }
    
    
    public ShopItem getItem() {
        return item;
    }

    public UserKeys getUser() {
        return user;
    }

    public void setUser(UserKeys user) {
        this.user = user;
    }

    
    
    public void setItem(ShopItem item) {
        this.item = item;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    
    
    
    public Sales getSales() {
        return sales;
    }

    public void setSales(Sales sales) {
        this.sales = sales;
    }

    public String getSalesInvoiceNo() {
        return salesInvoiceNo;
    }

    /**
     * An unset event type reads as SOLD, while the stored column stays null until setEventType
     * writes a value.
     */
    public AuditTypes getEventType() {
        if(this.eventType==null)
            return AuditTypes.SOLD;
        return eventType;
    }

    public void setEventType(AuditTypes eventType) {
        this.eventType = eventType;
    }
    
    
    
    public void setSalesInvoiceNo(String salesInvoiceNo) {
        this.salesInvoiceNo = salesInvoiceNo;
    }

    /**
     * May be null; no default is substituted here, unlike getEventType.
     */
    public Double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    /**
     * All unit money getters return the stored Long as is, including null.
     */
    public Long getUnitCostPrice() {
        return unitCostPrice;
    }

    public void setUnitCostPrice(Long unitCostPrice) {
        this.unitCostPrice = unitCostPrice;
    }

    public Long getUnitShelfPrice() {
        return unitShelfPrice;
    }

    public void setUnitShelfPrice(Long unitShelfPrice) {
        this.unitShelfPrice = unitShelfPrice;
    }

    public Long getUnitItemPrice() {
        return unitItemPrice;
    }

    public void setUnitItemPrice(Long unitItemPrice) {
        this.unitItemPrice = unitItemPrice;
    }

    public Long getUnitItemDiscount() {
        return unitItemDiscount;
    }

    public void setUnitItemDiscount(Long unitItemDiscount) {
        this.unitItemDiscount = unitItemDiscount;
    }

    public Long getUnitItemBalanceSalePlusVat() {
        return unitItemBalanceSalePlusVat;
    }

    public void setUnitItemBalanceSalePlusVat(Long unitItemBalanceSalePlusVat) {
        this.unitItemBalanceSalePlusVat = unitItemBalanceSalePlusVat;
    }

    public Long getUnitItemBalanceExlVat() {
        return unitItemBalanceExlVat;
    }

    public void setUnitItemBalanceExlVat(Long unitItemBalanceExlVat) {
        this.unitItemBalanceExlVat = unitItemBalanceExlVat;
    }

    public Long getUnitItemVatAmount() {
        return unitItemVatAmount;
    }

    public void setUnitItemVatAmount(Long unitItemVatAmount) {
        this.unitItemVatAmount = unitItemVatAmount;
    }

    

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    public String getParentbarCode() {
        return parentbarCode;
    }

    public void setParentbarCode(String parentbarCode) {
        this.parentbarCode = parentbarCode;
    }

    public Date getSalesTime() {
        return salesTime;
    }

    public void setSalesTime(Date salesTime) {
        this.salesTime = salesTime;
    }

    public Date getLastUpdatedTime() {
        return lastUpdatedTime;
    }

    public void setLastUpdatedTime(Date lastUpdatedTime) {
        this.lastUpdatedTime = lastUpdatedTime;
    }

    /**
     * Returns the date-only value; any time part in the value passed to the setter is dropped by
     * the DATE mapping when stored.
     */
    public Date getSalesDate() {
        return salesDate;
    }

    public void setSalesDate(Date salesDate) {
        this.salesDate = salesDate;
    }
    
    
}

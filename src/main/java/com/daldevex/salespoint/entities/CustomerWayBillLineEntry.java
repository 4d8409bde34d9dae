/*
 * Persists one delivered line: the invoice and the sales pack it belongs to, the quantity
 * delivered, the way bill number, item text, the way bill date, the creation time and a trace
 * string. The class has no link to a parent way bill. Lines of one bill are related only through
 * wayBillNo and the invoice link. Identity rests on id.
 */
package com.daldevex.salespoint.entities;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * One delivered line of a way bill raised against a customer invoice.
 */
@Entity
public class CustomerWayBillLineEntry implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    @ManyToOne
    private CustomerInvoice customerInvoice;
    @ManyToOne
    private SalesPack pack;
    /**
     * Double allows part quantities. Totals summed over many lines can carry small rounding
     * errors, so compare them with a tolerance rather than with ==.
     */
    private Double qtyDelivered;
    private String wayBillNo;
    private String itemInfo;
    @Temporal(TemporalType.DATE)
    private Date wayBillDate;
    @Temporal(TemporalType.TIMESTAMP)
    private Date wayBillCreateTime;
    private String wayBillInvoiceTrace;
    /**
     * remarks has a getter but no setter. With field access, the provider fills it when the row is
     * loaded.
     */
    private String remarks;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setCustomerInvoice(CustomerInvoice customerInvoice) {
        this.customerInvoice = customerInvoice;
    }

    public SalesPack getPack() {
        return pack;
    }

    public void setPack(SalesPack pack) {
        this.pack = pack;
    }

    public Double getQtyDelivered() {
        return qtyDelivered;
    }

    public void setQtyDelivered(Double qtyDelivered) {
        this.qtyDelivered = qtyDelivered;
    }

    public void setWayBillNo(String wayBillNo) {
        this.wayBillNo = wayBillNo;
    }

    public void setItemInfo(String itemInfo) {
        this.itemInfo = itemInfo;
    }

    public void setWayBillDate(Date wayBillDate) {
        this.wayBillDate = wayBillDate;
    }

    public void setWayBillCreateTime(Date wayBillCreateTime) {
        this.wayBillCreateTime = wayBillCreateTime;
    }

    public void setWayBillInvoiceTrace(String wayBillInvoiceTrace) {
        this.wayBillInvoiceTrace = wayBillInvoiceTrace;
    }

    public String getRemarks() {
        return remarks;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof CustomerWayBillLineEntry)) {
            return false;
        }
        CustomerWayBillLineEntry other = (CustomerWayBillLineEntry) object;
        // Equality follows the id alone. Two lines with the same wayBillNo and pack are unequal
        // when their ids differ.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.daldevex.salespoint.entities.CustomerWayBillLineEntry[ id=" + id + " ]";
    }
}

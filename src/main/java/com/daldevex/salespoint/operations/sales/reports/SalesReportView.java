/*
 * Holds one sales report row. The item id, a Class tag and a parent flag are fixed at
 * construction, while date, quantity, prices, transaction, channel, barcode, customer and staff
 * are filled through setters. Equality and hashing use only the item id and the Class, so
 * instances act as keyed values in sets and maps.
 */
package com.daldevex.salespoint.operations.sales.reports;

import java.io.Serializable;
import java.util.Date;

public class SalesReportView implements Serializable {

    private final Long itemId;
    /**
     * Raw Class type; together with itemId it forms the object's identity for equals and hashCode.
     */
    private final  Class domain;
    private Long sn;
    private Date dateTime;
    private Double totalqty;
    private Long price;
    private Long discount;
    private Long netprice;
    private String transactId;
    private String channel;
    private String itemDescription;
    private String barcode;
    private String customer;
    private String staff;
    /**
     * Fixed at construction but left out of both equals and hashCode.
     */
    private final boolean parent;

    public SalesReportView(Long itemId, Class domain, boolean parent) {
        this.itemId = itemId;
        this.domain = domain;
        this.parent = parent;
    }

    @Override
    public int hashCode() {
        // Mixes only itemId and domain, matching equals; with both null the result is 41 * (41 *
        // 3) = 5043.
        int hash = 3;
        hash = 41 * hash + (this.itemId != null ? this.itemId.hashCode() : 0);
        hash = 41 * hash + (this.domain != null ? this.domain.hashCode() : 0);
        return hash;
    }

    public Long getSn() {
        return sn;
    }

    public void setSn(Long sn) {
        this.sn = sn;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires an exact class match, so a subclass instance never equals a SalesReportView.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final SalesReportView other = (SalesReportView) obj;
        // The reference check catches identical or both-null ids first; after that, a null id on
        // this side or an unequal value means not equal. Every other field, parent and sn
        // included, is ignored, so two rows with the same id and domain but different prices are
        // equal.
        if (this.itemId != other.itemId && (this.itemId == null || !this.itemId.equals(other.itemId))) {
            return false;
        }
        if (this.domain != other.domain && (this.domain == null || !this.domain.equals(other.domain))) {
            return false;
        }
        return true;
    }

    public Long getItemId() {
        return itemId;
    }

    public Class getDomain() {
        return domain;
    }

    public boolean isParent() {
        return parent;
    }

    public Date getDateTime() {
        return dateTime;
    }

    public void setDateTime(Date dateTime) {
        this.dateTime = dateTime;
    }

    public Double getTotalqty() {
        return totalqty;
    }

    public void setTotalqty(Double totalqty) {
        this.totalqty = totalqty;
    }

    public Long getPrice() {
        return price;
    }

    public void setPrice(Long price) {
        this.price = price;
    }

    public Long getDiscount() {
        return discount;
    }

    public void setDiscount(Long discount) {
        this.discount = discount;
    }

    public Long getNetprice() {
        return netprice;
    }

    public void setNetprice(Long netprice) {
        this.netprice = netprice;
    }

    public String getTransactId() {
        return transactId;
    }

    public void setTransactId(String transactId) {
        this.transactId = transactId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getStaff() {
        return staff;
    }

    public void setStaff(String staff) {
        this.staff = staff;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }
}

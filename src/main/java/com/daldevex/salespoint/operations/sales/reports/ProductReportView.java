/*
 * One row of the detailed product report: either a parent row summarising a shop item or a child
 * row for one sold pack. The parent flag and objectClass tell the two apart. Identity fields are
 * fixed at construction, and the report builder sets every display column afterwards through the
 * setters.
 */
package com.daldevex.salespoint.operations.sales.reports;

import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.io.Serializable;
import java.util.Date;

public class ProductReportView implements Serializable{
    /**
     * True for an item summary row, false for a single pack row.
     */
    private final boolean parent;
    /**
     * Running serial number across all rows of one report, not restarted per item.
     */
    private Long sn;
    /**
     * Holds the item id on parent rows but the SalesPack id on child rows. objectClass says which
     * one it is.
     */
    private final Long itemId;
    /**
     * In the shown builder this is ShopItem.class for parent rows and SalesPack.class for child
     * rows.
     */
    private final Class objectClass;
    private ShopItemView item;
    private String customer;
    private String customerMobile;
    private String customerId;
    /**
     * The pack's delegate id on child rows, and "--" on parent rows.
     */
    private String salesId;
    private String staffName;
    /**
     * On parent rows, the sum of the quantities of the item's packs.
     */
    private Double qtySold;
    /**
     * On child rows this is the pack's total item price, and on parent rows the sum of those, so
     * it is not a per-piece price.
     */
    private Long unitPrice;
    private Long unitDiscount;
    private Long unitNetPrice;
    /**
     * The pack's exit time on child rows, and null on parent rows.
     */
    private Date dateTime;

    public ProductReportView(Long itemId, Class objectClass,boolean parent) {
        this.itemId = itemId;
        this.objectClass = objectClass;
        this.parent = parent;
    }

    public Long getItemId() {
        return itemId;
    }

    public Class getObjectClass() {
        return objectClass;
    }

    public ShopItemView getItem() {
        return item;
    }

    public boolean isParent() {
        return parent;
    }

    public Long getSn() {
        return sn;
    }

    public void setSn(Long sn) {
        this.sn = sn;
    }

    public void setItem(ShopItemView item) {
        this.item = item;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getSalesId() {
        return salesId;
    }

    public void setSalesId(String salesId) {
        this.salesId = salesId;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public Double getQtySold() {
        return qtySold;
    }

    public void setQtySold(Double qtySold) {
        this.qtySold = qtySold;
    }

    public Long getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(Long unitPrice) {
        this.unitPrice = unitPrice;
    }

    public Long getUnitDiscount() {
        return unitDiscount;
    }

    public void setUnitDiscount(Long unitDiscount) {
        this.unitDiscount = unitDiscount;
    }

    public Long getUnitNetPrice() {
        return unitNetPrice;
    }

    public void setUnitNetPrice(Long unitNetPrice) {
        this.unitNetPrice = unitNetPrice;
    }

    public Date getDateTime() {
        return dateTime;
    }

    public void setDateTime(Date dateTime) {
        this.dateTime = dateTime;
    }
    

}

/*
 * Immutable, serializable summary of one invoice. Every value is fixed by the constructor and
 * exposed only through getters, with no setters.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.salespoint.entities.PaymentMethod;

import java.io.Serializable;
import java.util.Date;

public class OrderItem implements Serializable{

    private String customerInfo;
    private Date invoiceTime;
    private String staffName;
    private Long invoiceId;
    private Long totalCostofItems;
    private Double totalItemsUnitCount;
    private String invoiceRef;
    private PaymentMethod pm;
    
      
    
    /**
     * The id argument is stored as invoiceId. The total cost is a Long while the unit count is a
     * Double, so quantities can be fractional but the cost cannot.
     */
    public OrderItem(String customerInfo, Date invoiceTime, String staffName, Long id, Long totalCostofItems, Double totalItemsUnitCount, String invoiceRef, PaymentMethod pm) {
        this.customerInfo = customerInfo;
        this.invoiceTime = invoiceTime;
        this.staffName = staffName;
        this.invoiceId = id;
        this.totalCostofItems = totalCostofItems;
        this.totalItemsUnitCount = totalItemsUnitCount;
        this.invoiceRef = invoiceRef;
        this.pm=pm;
    }

    public String getCustomerInfo() {
        return customerInfo;
    }

    public Date getInvoiceTime() {
        return invoiceTime;
    }

    public String getStaffName() {
        return staffName;
    }
    
    public String getInvoiceRef() {
        return invoiceRef;
    }

    public Long getInvoiceId() {
        return invoiceId;
    }

    public Long getTotalCostofItems() {
        return totalCostofItems;
    }

    public Double getTotalItemsUnitCount() {
        return totalItemsUnitCount;
    }

    public PaymentMethod getPm() {
        return pm;
    }

    /**
     * Returns the invoice reference alone, so wherever the object is shown as text only that
     * reference appears; a null reference gives null.
     */
    @Override
    public String toString() {
        return invoiceRef;
    }
    
    
}

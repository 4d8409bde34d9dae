/*
 * Holds one audit row for display: item, stock, price, currency, store and staff values are filled
 * in by the constructor in a single step, and toString lists them all.
 */
package com.daldevex.salespoint.audit;

import com.daldevex.harmony.data.orders.JobProcessingStatus;

import java.io.Serializable;
import java.util.Date;

public class AuditViewBean implements Serializable {
	
    private Long itemId;
    private Long auditId;
    private String itemDescription;
    private JobProcessingStatus processingStatus;
    private String trackingCode;
    private String barcode;
    private Long unitCostPrice;
    private int quantity;
    private int currentQuantity;
    private Date auditDate;
    private Date auditTime;
    private String remarks;
    private Float exchangeRate;
    private String currency;
    private Date expireDate;
    private String supplierEmail;
    private String sourceStoreId;
    private String storeId;
    private String salesPerson;
    private String status;
	
    /**
     * Several arguments are stored under other names: itemTag becomes barcode, fullname
     * salesPerson, type status and sourceStoreCode sourceStoreId, while newStockDate and
     * newStockTime fill auditDate and auditTime.
     */
    public AuditViewBean(Long itemId,
                         Long auditId,
                         String itemDescription,                        
                         Long unitPurchasedPrice,
                         Long startingquantity,
                         Integer volumeInStore,
                         Date newStockDate,
                         Date newStockTime,
                         String remarks,
                         String itemTag,
                         String fullname, 
                         String type,
                         Float exchangeRate,
                         String currency,
                         Date expireDate,
                         String supplierEmail,
                         String storeId,
                         String sourceStoreCode) {
        this.itemId = itemId;
        this.auditId=auditId;
        this.itemDescription = itemDescription;
        // These two fields are not taken from arguments: every new bean starts PENDING with an
        // empty tracking code.
        this.processingStatus = JobProcessingStatus.PENDING;
        this.trackingCode = "";
        this.barcode=itemTag;
        this.unitCostPrice = unitPurchasedPrice;
        // Null counts become 0. The Long is narrowed with intValue, so a count above
        // Integer.MAX_VALUE wraps around.
        this.quantity = startingquantity!=null?startingquantity.intValue():0;
        this.currentQuantity = volumeInStore!=null?volumeInStore:0;
        this.auditDate = newStockDate;
        this.auditTime = newStockTime;
        this.remarks = remarks;		
        this.exchangeRate = exchangeRate;
        this.currency = currency;
        this.expireDate = expireDate;
        this.supplierEmail = supplierEmail;
        this.storeId = storeId;
        this.sourceStoreId = sourceStoreCode;
        this.salesPerson = fullname;
        this.status = type;
    }

	

    @Override
    public String toString() {
        return "AuditViewBean{" + "itemId=" + itemId + ", auditId=" + auditId + ", itemDescription=" + itemDescription + ", processingStatus=" + processingStatus + ", trackingCode=" + trackingCode + ", barcode=" + barcode + ", unitCostPrice=" + unitCostPrice + ", quantity=" + quantity + ", currentQuantity=" + currentQuantity + ", auditDate=" + auditDate + ", auditTime=" + auditTime + ", remarks=" + remarks + ", exchangeRate=" + exchangeRate + ", currency=" + currency + ", expireDate=" + expireDate + ", supplierEmail=" + supplierEmail + ", sourceStoreId=" + sourceStoreId + ", storeId=" + storeId + ", salesPerson=" + salesPerson + ", status=" + status + '}';
    }
    
    
}

/*
 * Turns one sold or ordered item into a flat, serializable record of a store transaction, with
 * identifiers built by joining the store code, a transaction number and the item barcode. One
 * constructor takes a completed sale and its line item and always marks it SOLD. The other takes a
 * transaction type and chooses the status, transaction number and id from it. An empty constructor
 * leaves every field null so the setters can fill them. Fields hold only what the constructors or
 * setters put there; none is recomputed from the others later.
 */
package com.daldevex.harmony.processplugs.automanager.wrappers;

import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.salespoint.PostSalesListener;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesDeposit;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.io.Serializable;
import java.util.Date;

public final class StoreOrderItemWrapper implements Serializable {

    
    /**
     * Name of a PostSalesListener.TransactionType constant: SALES in the first constructor, or the
     * name of the type passed to the second.
     */
    private   String orderType;
    
    private   String storeId;
    private   String transactionNo;    
    /**
     * Composite key of the form storeId-transaction-itemCode; with store S1, transaction C9 and
     * barcode 123 it is S1-C9-123.
     */
    private   String webId;
    private   String itemCategory;
    private   String itemDescription;
    private   String itemCode;
    /**
     * Built differently by each constructor: the getDataExId value and the barcode joined with no
     * separator in the first, and the store code, a dash and the item id in the second.
     */
    private   String itemWebId;
    private   Double quantity;
    private   Long unitVat;
    private   Long unitPrice;
    private   Long unitDiscount;
    /**
     * Filled from getUnitItemBalanceSalePlusVat in the first constructor and from getUnitBalance
     * in the second.
     */
    private   Long unitBalance;
    private   String serviceType;
    private   String processStatus;
    private   String additionalProcessStatus;
    private   Date transactDate;
    private   String customerMobile;

    /**
     * Leaves all fields null; callers must set them, and the getters return null until then.
     */
    public StoreOrderItemWrapper() {
        
    }
    
    
    
        /**
         * Builds the record for a finished sale. customerTag, customer, item and itemview are all
         * dereferenced, so none may be null. The cart number of nOrderObj supplies both the
         * transaction number and the middle part of webId.
         */
        public StoreOrderItemWrapper(Date tDate, Sales nOrderObj, 
                LINT customerTag, 
                Customer customer, 
                SalesPack item,
                ShopItemView itemview) {
        storeId =  customerTag.getLicenseCode();
        orderType = PostSalesListener.TransactionType.SALES.name();
        transactDate = tDate;
        customerMobile = customer.getMobilePhone();        
        itemCategory = itemview.getHumanName();
        itemDescription = item.getItemDescription();
        // No separator is placed between the two parts, so an id of 7 and barcode 123 give 7123.
        itemWebId= customerTag.getDataExId()+ ""+ itemview.getBarcode() ;
        itemCode= itemview.getBarcode();
        quantity=item.getQuantity();
        unitVat = item.getUnitItemVatAmount();
        unitPrice = item.getUnitItemPrice();
        unitDiscount = item.getUnitItemDiscount();
        unitBalance=item.getUnitItemBalanceSalePlusVat();
        // SERVICE for items flagged as services, STOCK for everything else.
        serviceType = itemview.isServices()?"SERVICE":"STOCK";
        additionalProcessStatus="";
                        processStatus ="SOLD";
                        // itemCode is assigned above, so it is already set when it is used here.
                        webId = storeId + "-" + nOrderObj.getCartNumber() + "-" + itemCode;
                        transactionNo = nOrderObj.getCartNumber();
        
    }
        

  
    /**
     * Builds the record for any transaction type. tType must not be null, since name() is called
     * on it before the switch. nOrderObj is read only in the ORDER_DEPOSIT branch; in every other
     * branch objectId supplies the transaction part of webId.
     */
    public StoreOrderItemWrapper(String objectId, Date tDate, 
            SalesDeposit nOrderObj, 
            LINT customerTag, 
            Customer customer, 
            UserKeys staff, 
            PostSalesListener.TransactionType tType, 
            SalesPackBean item) {
        storeId =  customerTag.getLicenseCode();
        orderType = tType.name();
        transactDate = tDate;
        customerMobile = customer.getMobilePhone();
        itemCategory = item.getItem().getHumanName();
        itemDescription = item.getItem().getItemDescription();
        // Unlike the first constructor, this id joins the store code and the item id with a dash,
        // so S1 and 55 give S1-55.
        itemWebId= storeId + "-" + item.getItem().getItemId();
        itemCode= item.getItem().getBarcode();
        quantity=item.getQuantity();
        unitVat = item.getUnitVatAmount();
        unitPrice = item.getUnitShelfPrice();
        unitDiscount = item.getUnitDiscount();
        unitBalance=item.getUnitBalance();
        serviceType = item.getItem().isServices()?"SERVICE":"STOCK";
        additionalProcessStatus="";        
        // processStatus, webId and transactionNo are all assigned in every branch, including
        // default.
        switch(tType) {
            // Deposits are keyed by the deposit id and stay PENDING.
            case ORDER_DEPOSIT:            
                webId = storeId + "-" + nOrderObj.getDepositId() + "-" + itemCode;
                transactionNo = nOrderObj.getDepositId();
                processStatus ="PENDING";
            break;
        
            case SALES:
                processStatus ="SOLD";
                webId = storeId + "-" + objectId + "-" + itemCode;
                transactionNo = objectId;
            break;
            
            // Uses the same keys as SALES; only the status differs.
            case INVOICE:
                processStatus ="INVOICE";
                webId = storeId + "-" + objectId + "-" + itemCode;
                transactionNo = objectId;
            break;
            // Any other type is PENDING with an empty transaction number, while webId still
            // carries objectId, e.g. S1-OB2-123.
            default:
                processStatus ="PENDING";
                transactionNo = "";
                webId = storeId + "-" + objectId + "-" + itemCode;
            
        }
        
    }

    
    

    /**
     * @return the orderType
     */
    public String getOrderType() {
        return orderType;
    }

    /**
     * @return the storeId
     */
    public String getStoreId() {
        return storeId;
    }

    /**
     * @return the transactionNo
     */
    public String getTransactionNo() {
        return transactionNo;
    }
    /**
     * @return the webId
     */
    public String getWebId() {
        return webId;
    }

    /**
     * @return the customerMobile
     */
    public String getCustomerMobile() {
        return customerMobile;
    }

    /**
     * @return the itemCategory
     */
    public String getItemCategory() {
        return itemCategory;
    }

    /**
     * @return the itemDescription
     */
    public String getItemDescription() {
        return itemDescription;
    }

    /**
     * @return the itemCode
     */
    public String getItemCode() {
        return itemCode;
    }

    /**
     * @return the itemWebId
     */
    public String getItemWebId() {
        return itemWebId;
    }

    /**
     * @return the quantity
     */
    public Double getQuantity() {
        return quantity;
    }

    /**
     * @return the unitVat
     */
    public Long getUnitVat() {
        return unitVat;
    }

    /**
     * @return the unitPrice
     */
    public Long getUnitPrice() {
        return unitPrice;
    }

    /**
     * @return the unitDiscount
     */
    public Long getUnitDiscount() {
        return unitDiscount;
    }

    /**
     * @return the unitBalance
     */
    public Long getUnitBalance() {
        return unitBalance;
    }

    /**
     * @return the serviceType
     */
    public String getServiceType() {
        return serviceType;
    }

    /**
     * @return the processStatus
     */
    public String getProcessStatus() {
        return processStatus;
    }

    /**
     * @return the additionalProcessStatus
     */
    public String getAdditionalProcessStatus() {
        return additionalProcessStatus;
    }

    /**
     * @return the transactDate
     */
    public Date getTransactDate() {
        return transactDate;
    }

    /**
     * @param orderType the orderType to set
     */
    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    /**
     * @param storeId the storeId to set
     */
    public void setStoreId(String storeId) {
        // Each setter replaces a single field; changing storeId, transactionNo or itemCode later
        // leaves webId and itemWebId as they were built.
        this.storeId = storeId;
    }

    /**
     * @param transactionNo the transactionNo to set
     */
    public void setTransactionNo(String transactionNo) {
        this.transactionNo = transactionNo;
    }

    /**
     * @param webId the webId to set
     */
    public void setWebId(String webId) {
        // webId is stored as given; only the constructors build it in the
        // storeId-transaction-itemCode form.
        this.webId = webId;
    }

    /**
     * @param itemCategory the itemCategory to set
     */
    public void setItemCategory(String itemCategory) {
        this.itemCategory = itemCategory;
    }

    /**
     * @param itemDescription the itemDescription to set
     */
    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    /**
     * @param itemCode the itemCode to set
     */
    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    /**
     * @param itemWebId the itemWebId to set
     */
    public void setItemWebId(String itemWebId) {
        this.itemWebId = itemWebId;
    }

    /**
     * @param quantity the quantity to set
     */
    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    /**
     * @param unitVat the unitVat to set
     */
    public void setUnitVat(Long unitVat) {
        this.unitVat = unitVat;
    }

    /**
     * @param unitPrice the unitPrice to set
     */
    public void setUnitPrice(Long unitPrice) {
        this.unitPrice = unitPrice;
    }

    /**
     * @param unitDiscount the unitDiscount to set
     */
    public void setUnitDiscount(Long unitDiscount) {
        this.unitDiscount = unitDiscount;
    }

    /**
     * @param unitBalance the unitBalance to set
     */
    public void setUnitBalance(Long unitBalance) {
        this.unitBalance = unitBalance;
    }

    /**
     * @param serviceType the serviceType to set
     */
    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    /**
     * @param processStatus the processStatus to set
     */
    public void setProcessStatus(String processStatus) {
        // Any string is accepted; the constructors only ever write SOLD, PENDING or INVOICE.
        this.processStatus = processStatus;
    }

    /**
     * @param additionalProcessStatus the additionalProcessStatus to set
     */
    public void setAdditionalProcessStatus(String additionalProcessStatus) {
        // The constructors set this to an empty string, not null.
        this.additionalProcessStatus = additionalProcessStatus;
    }

    /**
     * @param transactDate the transactDate to set
     */
    public void setTransactDate(Date transactDate) {
        this.transactDate = transactDate;
    }

    /**
     * @param customerMobile the customerMobile to set
     */
    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
    }

    

}

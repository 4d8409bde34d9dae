/*
 * Flattens one Sales record into fixed totals, times and store-prefixed identifiers. The
 * constructor reads the sale, the customer and the user key. It runs two lookups through the
 * context's bridge settings: one for the attending user and one for the summed cost of goods. The
 * getters only return these stored values, and the cloud name is fixed.
 */
package com.daldevex.storeharmony.services.wrappers;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.processplugs.automanager.wrappers.DefaultDataWrapper;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.sales.ListSalesPackForSalesOperation;
import com.daldevex.salespoint.operations.sales.LoadUserWhoAttendedSalesOperation;

import java.util.Date;

public class DomainShopSalesWrapper  extends DefaultDataWrapper{
    private final String webId;
    private final Date salesTime;
    /**
     * Not final, unlike most fields, though the constructor is the only shown place that sets it.
     */
    private Date salesOriginTime;
    private final String receiptNo;
    private final String customerId;
    private final String customerInfo;
    private final Long totalAggregate;//totalSalesAggregate
    private final Long totalDiscount;
    /**
     * Also non-final, filled from the customer's omni-channel id.
     */
    private String customerCloudId;
    private final Long totalPaid;
    private final Long totalBalance;
    private final Long totalVat;
    private final Date lastUpdatedTime;
    private final Long totalSubTotalAmount;
    private final Long totalPaidPlusChange;
    private final Long totalPriceWithVat;
    private final Long totalPriceWithoutVat;
    private final Long totalCostsofGoods;
    private final String storeId;
    private final String staffId;
    private final String attendantStaffId;
    private final String invoiceId;
    
    public DomainShopSalesWrapper(Sales lineSales, String storeId, Customer customer, UserKeys ukey,
            UIContext ctx) {

        this.storeId = storeId;
        // Web id is the store plus the cart number, e.g. S1-1005; receiptNo keeps the bare cart
        // number.
        this.webId = storeId + "-" + lineSales.getCartNumber();
        // This lookup may yield null when no attending user is found; the branch below handles
        // that.
        UserKeys att = new LoadUserWhoAttendedSalesOperation(lineSales).operate(ctx.getBridgeSettings());
        salesTime = lineSales.getSalesTime();
        salesOriginTime = lineSales.getSalesOriginTime();
        receiptNo = lineSales.getCartNumber();
        // Customer id is store-prefixed like the other ids, while customerInfo holds the
        // customer's mobile phone as-is.
        customerId = storeId + "-" + customer.getReferenceNo();
        customerInfo = customer.getMobilePhone();
        customerCloudId = customer.getOmniChannelId();
        totalAggregate = lineSales.getSalesAggregate();
        totalDiscount = lineSales.getTotalDiscount();
        totalPaid = lineSales.getTotalAmountPaid();
        totalBalance = lineSales.getBalance();
        totalVat = lineSales.getTotalVatAmount();
        totalSubTotalAmount = lineSales.getTotalSubTotalAmount();
        totalPaidPlusChange = lineSales.getTotalPaidPlusChange();
        totalPriceWithVat = lineSales.getTotalSubTotalAmount();
        totalPriceWithoutVat = lineSales.getTotalSubTotalExclVat();
        // Cost of goods is not read from the Sales entity but computed by a separate operation
        // over the sale, run against the context's bridge settings.
        totalCostsofGoods = new ListSalesPackForSalesOperation.SumCostInSalesOperation(lineSales).operate(ctx.getBridgeSettings());
        // The staff id comes from the user key passed in, not from the sale, e.g. S1-7 for staff
        // 7.
        staffId = storeId + "-" + ukey.getStaffId();
        // With no attending user, the attendant falls back to the same prefixed staffId, so both
        // getters return S1-7 in that case.
        if (att != null) {
            attendantStaffId = storeId + "-" + att.getStaffId();
        } else {
            attendantStaffId = staffId;
        }
        // Stored exactly as the sale holds it, without the store prefix the other ids get.
        invoiceId = lineSales.getConnectedInvoice();
        lastUpdatedTime = lineSales.getLastUpdatedTime();
    }

    @Override
    public String getCloudName() {
        return "ShopSales";
    }

    /**
     * @return the customerId
     */
    public String getCustomerId() {
        return customerId;
    }

    /**
     * @return the totalPriceWithVat
     */
    public Long getTotalPriceWithVat() {
        return totalPriceWithVat;
    }

    /**
     * @return the totalPriceWithoutVat
     */
    public Long getTotalPriceWithoutVat() {
        return totalPriceWithoutVat;
    }

    /**
     * @return the totalCostsofGoods
     */
    public Long getTotalCostsofGoods() {
        return totalCostsofGoods;
    }

    /**
     * @return the receiptNo
     */
    public String getReceiptNo() {
        return receiptNo;
    }

    /**
     * @return the totalVat
     */
    public Long getTotalVat() {
        return totalVat;
    }

    /**
     * @return the lastUpdatedTime
     */
    public Date getLastUpdatedTime() {
        return lastUpdatedTime;
    }

    /**
     * @return the customerInfo
     */
    public String getCustomerInfo() {
        return customerInfo;
    }

    /**
     * @return the salesTime
     */
    public Date getSalesTime() {
        return salesTime;
    }

    /**
     * @return the invoiceId
     */
    public String getInvoiceId() {
        return invoiceId;
    }

    /**
     * @return the totalSubTotalAmount
     */
    public Long getTotalSubTotalAmount() {
        return totalSubTotalAmount;
    }

    /**
     * @return the totalPaidPlusChange
     */
    public Long getTotalPaidPlusChange() {
        return totalPaidPlusChange;
    }

    /**
     * @return the attendantStaffId
     */
    public String getAttendantStaffId() {
        return attendantStaffId;
    }

    /**
     * @return the staffId
     */
    public String getStaffId() {
        return staffId;
    }

    /**
     * @return the storeId
     */
    public String getStoreId() {
        return storeId;
    }

    /**
     * @return the totalAggregate
     */
    public Long getTotalAggregate() {
        return totalAggregate;
    }

    /**
     * @return the totalBalance
     */
    public Long getTotalBalance() {
        return totalBalance;
    }

    /**
     * @return the totalDiscount
     */
    public Long getTotalDiscount() {
        return totalDiscount;
    }

    /**
     * @return the totalPaid
     */
    public Long getTotalPaid() {
        return totalPaid;
    }

    /**
     * @return the webId
     */
    public String getWebId() {
        return webId;
    }
}

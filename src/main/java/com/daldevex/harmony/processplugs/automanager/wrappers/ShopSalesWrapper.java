/*
 * Builds a read-only snapshot of one sale for upload. The constructor copies the times, totals and
 * identifiers from the Sales record, the Customer and the staff keys, and it works out the cost of
 * goods once by running a summing operation over the sale. Ids for the sale, the staff member and
 * the attendant are prefixed with the store id, so the same cart or staff number in two stores
 * gives two different ids. sync hands the whole object to the connector's generic JSON save, and
 * getCloudName supplies the fixed name "ShopSales".
 */
package com.daldevex.harmony.processplugs.automanager.wrappers;

import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.sales.ListSalesPackForSalesOperation;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

public class ShopSalesWrapper implements DataWrapper{

    /**
     * Set as storeId + "-" + cart number, so store "S1" with cart "104" gives "S1-104", the same
     * cart number that receiptNo keeps without the prefix.
     */
    private final String webId;
    private final Date salesTime;
    private Date salesOriginTime;
    private final String receiptNo;
    private final String customerId;
    private final String customerInfo;
    private final Long totalAggregate;
    private final Long totalDiscount;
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
    private final String channel;
    private final String salesDeviceType;
    /**
     * Of the non-final fields, the constructor never sets totalChange or unitsSold, so they stay
     * null. None of these fields has a getter, so they only show up where the object is serialized
     * by reflection, as in toString.
     */
    private Long totalChange;
    private Integer unitsSold;
    private Double volumeSold;
    private Date salesDueTime;
    private String deliveryAddress;
    private String salesDeviceId;

    /**
     * Dereferences lineSales, customer and ukey without a check, so each must be non-null. Only
     * att may be null. storeId is also folded into every prefixed id, so a null store id becomes
     * the text "null" in those ids.
     */
    public ShopSalesWrapper(Sales lineSales, String storeId, Customer customer, UserKeys ukey, UserKeys att) {
        this.storeId = storeId;
        this.webId = storeId + "-" + lineSales.getCartNumber();
        this.salesTime = lineSales.getSalesTime();
        this.salesOriginTime = lineSales.getSalesOriginTime();
        this.receiptNo = lineSales.getCartNumber();
        this.customerId = customer.getReferenceNo();
        this.customerInfo = customer.getMobilePhone();
        this.volumeSold = lineSales.getVolumeSold();
        this.customerCloudId = customer.getOmniChannelId();
        this.totalAggregate = lineSales.getSalesAggregate();
        this.totalDiscount = lineSales.getTotalDiscount();
        this.totalPaid = lineSales.getTotalAmountPaid();
        this.totalBalance = lineSales.getBalance();
        this.totalVat = lineSales.getTotalVatAmount();
        this.totalSubTotalAmount = lineSales.getTotalSubTotalAmount();
        this.totalPaidPlusChange = lineSales.getTotalPaidPlusChange();
        this.totalPriceWithVat = lineSales.getTotalSubTotalAmount();
        this.totalPriceWithoutVat = lineSales.getTotalSubTotalExclVat();
        // Runs the cost-summing operation over this sale while the object is being built. The
        // result is fixed from then on and is not recomputed by sync or the getters.
        this.totalCostsofGoods = new ListSalesPackForSalesOperation.SumCostInSalesOperation(lineSales).operate();
        this.staffId = storeId + "-" + ukey.getStaffId();
        // With no attendant key, the attendant id falls back to the selling staff's id. For
        // example, store "S1" and staff "7" with att null make both staffId and attendantStaffId
        // "S1-7".
        if (att != null) {
            this.attendantStaffId = storeId + "-" + att.getStaffId();
        } else {
            this.attendantStaffId = storeId + "-" + ukey.getStaffId();
        }
        this.invoiceId = lineSales.getConnectedInvoice();
        this.lastUpdatedTime = lineSales.getLastUpdatedTime();
        this.salesDueTime = lineSales.getDeliveryDueTime();
        this.deliveryAddress = customer.getDeliveryAddress();
        this.channel=lineSales.getChannel();
        this.salesDeviceType=lineSales.getSalesType();
        this.salesDeviceId=lineSales.getSalesDeviceId();
    }



    @Override
    public SpikeResponseMap sync(HarmonySyncAPIConnector webService) {
       // Sends this wrapper itself as the payload and returns the connector's response map
       // unchanged. Nothing here checks or retries on failure.
       return webService.invokeGenericSaveJsonObjectActivity(this);
    }

    @Override
    public String getCloudName() {
        return "ShopSales";
    }

    public String getCustomerId() {
        return customerId;
    }

    public Long getTotalPriceWithVat() {
        return totalPriceWithVat;
    }

    public Long getTotalPriceWithoutVat() {
        return totalPriceWithoutVat;
    }

    public Long getTotalCostsofGoods() {
        return totalCostsofGoods;
    }



    public String getReceiptNo() {
        return receiptNo;
    }

    public Long getTotalVat() {
        return totalVat;
    }

    public Date getLastUpdatedTime() {
        return lastUpdatedTime;
    }

    public String getCustomerInfo() {
        return customerInfo;
    }

    public Date getSalesTime() {
        return salesTime;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public Long getTotalSubTotalAmount() {
        return totalSubTotalAmount;
    }

    public Long getTotalPaidPlusChange() {
        return totalPaidPlusChange;
    }

    public String getAttendantStaffId() {
        return attendantStaffId;
    }

    public String getStaffId() {
        return staffId;
    }

    public String getStoreId() {
        return storeId;
    }

    public Long getTotalAggregate() {
        return totalAggregate;
    }

    public Long getTotalBalance() {
        return totalBalance;
    }

    public Long getTotalDiscount() {
        return totalDiscount;
    }

    public Long getTotalPaid() {
        return totalPaid;
    }

    @Override
    public String getWebId() {
        return webId;
    }

    @Override
    public String toString() {
        // Gson reads every non-transient field by reflection, including the ones with no getter,
        // and renders them as indented JSON. A new field therefore appears in this output without
        // any further change.
        Gson op = new GsonBuilder().setPrettyPrinting().create();
        return op.toJson(this);
    }

   
}

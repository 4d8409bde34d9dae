/*
 * Turns one sold line item into a flat record for a sales detail report, mostly held in final
 * fields, and hands it to the sync connector. The constructor pulls values from the sale, its line
 * item, the shop item view and the item object that view loads, the optional customer and the
 * optional staff records, prefixing identifiers with the store id and a hyphen. Cost and profit
 * totals are worked out once at construction; the other values are copied. sync then passes the
 * whole wrapper to the connector's invokeGenericSaveJsonObjectActivity, while getCloudName and
 * getWebId give the record type name and its key.
 */
package com.daldevex.harmony.processplugs.automanager.wrappers;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import java.util.Date;

public class SalesDetailReportWrapper implements DataWrapper {

    private final   String  webId;
    private final   String  salesId;
    private final   String  receiptId;
    private final   String  customerLocalId;
    private final   String  customerName;
    private final   String  customerCloudId;
    private final   String  customerMobile;
    private final   String  staffname;
    private final   String  staffId;
    private final   String attendantStaffId;
    private final   Date dateTime;
    private final   String  itemName;
    private final   String  itemWebId;
    private final   String  itemBarcode;
    private final   String  itemBatchNo;
    private final    Double qty;
    private final Long totalPrice;
    private final Long totalVat;
    private final Long totalDiscount;
    private final Long totalPriceMinusVat;
    private final Long totalCost;
    private final Long totalProfit;

    private final String category;
    private final String subcategory;
    private final String  shelfNumber;
    private final  Double balanceQty;


    private final Long unitCostPrice;
    private final Long unitItemPrice;
    private final Long unitItemDiscount;
    private final Long unitItemVatAmount;

    /**
     * These three prices and channel are the only non-final fields, so only they can be replaced
     * through setters after construction; the constructor still fills each from the sale.
     */
    private  Long itemUnitShelfPrice;
    private Long  itemPriceWithVat;
    private Long itemPriceWithoutVat;
    private final   String  storeId;
    private final    Date serviceCommenceDate;

    private final   Integer timeSpan;
    private final   String timeSpanUnit;

    private String channel;

    
    /**
     * Uses the same staff record as both serving staff and attendant, so attendantStaffId equals
     * staffId; when staffData is null both become the store id followed by -00001.
     */
    public SalesDetailReportWrapper(Sales lineSales, Customer customer, SalesPack lineItem, ShopItemView view, String storeId, UserKeys staffData) {
    	this(lineSales, customer, lineItem, view, storeId, staffData, staffData);

    }

    /**
     * lineSales, lineItem and view, and the ShopItem that view.loadItemObject returns, are
     * dereferenced without null checks, so each must be non-null; customer, staffData and att may
     * be null and get fallbacks.
     */
    public SalesDetailReportWrapper(Sales lineSales, Customer customer, SalesPack lineItem, ShopItemView view, String storeId, UserKeys staffData, UserKeys att) {
        this.storeId = storeId;
        // The sale key joins store and cart number with a hyphen, so store S1 and cart 1001 give
        // salesId S1-1001 while receiptId keeps just 1001.
        this.salesId = storeId+"-"+lineSales.getCartNumber();
        this.receiptId = lineSales.getCartNumber();
        this.customerMobile = (customer == null) ? "" : customer.getMobilePhone();
        this.customerName = (customer == null) ? "" : customer.getCustomerName();
        // A missing staff record yields the name Unknown and the staff number 00001, which also
        // feeds staffId and, when att is null, attendantStaffId.
        this.staffname = (staffData == null)?"Unknown":staffData.getFullname();
        String sid =(staffData == null)?"00001":staffData.getStaffId();
        ShopItem item = view.loadItemObject();
        this.staffId = storeId+"-"+sid;
        // The attendant id uses att when given and otherwise falls back to the same sid as the
        // serving staff; both branches prefix the store id.
        if(att != null){
            this.attendantStaffId = storeId+"-"+att.getStaffId();
        }else{this.attendantStaffId = storeId+"-"+sid; }
        this.customerLocalId = (customer == null) ? "" : customer.getReferenceNo();
        this.customerCloudId = (customer == null) ? "" : customer.getOmniChannelId();
        this.dateTime = lineItem.getExitTime();
        this.itemName = view.getItemDescription();
        this.balanceQty = view.getVolumeBasedOnFlowReport();

        this.category =view.getHumanName();
        this.subcategory = view.getTypeName();

        this.qty = lineItem.getQuantity();
        this.totalPrice = lineItem.getTotalItemPrice();
        this.totalVat = lineItem.getTotalItemVatAmount();
        this.totalPriceMinusVat = lineItem.getTotalItemBalanceExlVat();
        // Cost is CommonMathsUtil.multiply on the unit cost and getQuantitySold, not the
        // getQuantity used for qty; it must be assigned before the next line, because reading a
        // final field before it is assigned in a constructor does not compile.
        this.totalCost = CommonMathsUtil.multiply(lineItem.getUnitCostPrice(), lineItem.getQuantitySold());
        // Profit is total price less discount less total cost, with no VAT removed: price 1000,
        // discount 100 and cost 600 give 300, and a discount above the margin gives a negative
        // value.
        this.totalProfit = lineItem.getTotalItemPrice() - lineItem.getTotalItemDiscount() - totalCost;
        this.totalDiscount = lineItem.getTotalItemDiscount();
        this.itemBarcode = lineItem.getBarcode();
        this.itemBatchNo = lineItem.getBatchCode();
        this.itemWebId = item.getUniqueItemWebTrackId();
        // The record key joins store id, item web id and cart number, for example S1-W77-1001, and
        // needs itemWebId to be set on the line above.
        this.webId = storeId+"-"+itemWebId+"-"+lineSales.getCartNumber();

        // The service start date is the same Date object as dateTime, the line item's exit time,
        // and the span is read in days with the unit fixed to Days.
        this.serviceCommenceDate = this.dateTime;
        this.timeSpan = lineItem.getTotalDeliveryInDays();
        this.timeSpanUnit = "Days";
        channel = lineSales.getChannel();

        this.unitCostPrice = lineItem.getUnitCostPrice();
        this.unitItemPrice = lineItem.getUnitItemPrice();
        this.unitItemDiscount = lineItem.getUnitItemDiscount();
        this.unitItemVatAmount = lineItem.getUnitItemVatAmount();
        this.shelfNumber = item.getShelfLocation();
        // itemUnitShelfPrice starts equal to unitItemPrice but, unlike it, has a setter, so the
        // two may diverge later.
        this.itemUnitShelfPrice = lineItem.getUnitItemPrice();
        this.itemPriceWithVat = lineItem.getUnitItemBalanceSalePlusVat();
        this.itemPriceWithoutVat = lineItem.getUnitItemBalanceExlVat();

    }

    @Override
    public SpikeResponseMap sync(HarmonySyncAPIConnector webService) {
        
        // Sends this wrapper as it stands and returns the connector's response map unchanged.
        return webService.invokeGenericSaveJsonObjectActivity(this);
    }

    @Override
    public String getCloudName() {
        // Constant record type name, the same for every instance.
        return "SalesDetailReport";
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getStaffId() {
        return staffId;
    }

    public String getCategory() {
        return category;
    }

    public String getSubcategory() {
        return subcategory;
    }

    public String getShelfNumber() {
        return shelfNumber;
    }

    public Double getBalanceQty() {
        return balanceQty;
    }

    public Long getItemUnitShelfPrice() {
        return itemUnitShelfPrice;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * Replaces the channel copied from the sale; no other field here depends on it.
     */
    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setItemUnitShelfPrice(Long itemUnitShelfPrice) {
        this.itemUnitShelfPrice = itemUnitShelfPrice;
    }

    public Long getItemPriceWithVat() {
        return itemPriceWithVat;
    }

    public void setItemPriceWithVat(Long itemPriceWithVat) {
        this.itemPriceWithVat = itemPriceWithVat;
    }

    public Long getItemPriceWithoutVat() {
        return itemPriceWithoutVat;
    }

    public void setItemPriceWithoutVat(Long itemPriceWithoutVat) {
        this.itemPriceWithoutVat = itemPriceWithoutVat;
    }

    public String getItemWebId() {
        return itemWebId;
    }

    public Date getServiceCommenceDate() {
        return serviceCommenceDate;
    }

    public Long getTotalDiscount() {
        return totalDiscount;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public Integer getTimeSpan() {
        return timeSpan;
    }

    public String getTimeSpanUnit() {
        return timeSpanUnit;
    }

    public Long getUnitCostPrice() {
        return unitCostPrice;
    }

    public Long getUnitItemPrice() {
        return unitItemPrice;
    }

    public Long getUnitItemDiscount() {
        return unitItemDiscount;
    }

    public Long getUnitItemVatAmount() {
        return unitItemVatAmount;
    }

    public Date getDateTime() {
        return dateTime;
    }

    public String getCustomerLocalId() {
        return customerLocalId;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getItemName() {
        return itemName;
    }

    public Double getQty() {
        return qty;
    }
    public String getSalesId() {
        return salesId;
    }
    public String getItemBarcode() {
        return itemBarcode;
    }

    public String getItemBatchNo() {
        return itemBatchNo;
    }

    public String getStaffname() {
        return staffname;
    }

    public Long getTotalCost() {
        return totalCost;
    }

    public Long getTotalPrice() {
        return totalPrice;
    }

    public Long getTotalPriceMinusVat() {
        return totalPriceMinusVat;
    }

    public Long getTotalProfit() {
        return totalProfit;
    }

    public Long getTotalVat() {
        return totalVat;
    }

    /**
     * Returns the composite store-item-cart key built in the constructor, not the item's own web
     * id, which getItemWebId gives.
     */
    @Override
    public String getWebId() {
        return webId;
    }

    @Override
    public String toString() {
        // The text starts with SalesPackWrapper and separates values with newlines, but leaves out
        // receiptId, customerCloudId, attendantStaffId, category, subcategory, shelfNumber,
        // balanceQty, channel and the three item price fields.
        return "SalesPackWrapper{" + 
            		"webId=" + webId + 
                "\nsalesId=" + salesId + 
                "\ncustomerLocalId=" + customerLocalId + 
                "\ncustomerName=" + customerName + 
                "\ncustomerMobile=" + customerMobile + 
                "\nstaffname=" + staffname + 
                "\nstaffId=" + staffId + 
                "\ndateTime=" + dateTime + 
                "\nitemName=" + itemName + 
                "\nitemWebId=" + itemWebId + 
                "\nitemBarcode=" + itemBarcode + 
                "\nitemBatchNo=" + itemBatchNo + 
                "\nqty=" + qty + 
                "\ntotalPrice=" + totalPrice + 
                "\ntotalVat=" + totalVat + 
                "\ntotalDiscount=" + totalDiscount + 
                "\ntotalPriceMinusVat=" + totalPriceMinusVat + 
                "\ntotalCost=" + totalCost + 
                "\ntotalProfit=" + totalProfit + 
                "\nunitCostPrice=" + unitCostPrice + 
                "\nunitItemPrice=" + unitItemPrice + 
                "\nunitItemDiscount=" + unitItemDiscount + 
                "\nunitItemVatAmount=" + unitItemVatAmount + 
                "\nstoreId=" + storeId + 
                "\nserviceCommenceDate=" + serviceCommenceDate + 
                "\ntimeSpan=" + timeSpan + 
                "\ntimeSpanUnit=" + timeSpanUnit + 
            		'}';
    }
}

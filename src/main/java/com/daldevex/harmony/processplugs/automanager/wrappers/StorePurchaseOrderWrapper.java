/*
 * Builds a flat snapshot of a purchase record so it can be sent to the sync service under the
 * cloud name "PurchaseOrder". One constructor reads a StoreSupply and tags it "INVOICE"; the other
 * reads a StoreOrder and tags it "ORDER". Both copy the record's fields, look up user and supplier
 * data through operation objects, and derive a webId from the store's license code and the record
 * reference. sync then passes the whole wrapper to invokeJsonObjectActivity. The line items are
 * built on demand by getSubItemsListForInvoice or getSubItemsListForOrder, which query by
 * localRecId and stamp each item with this wrapper's orderId, storeId, vatRate and webId, so they
 * rely on a fully constructed wrapper.
 */
package com.daldevex.harmony.processplugs.automanager.wrappers;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.key.LINT;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.StoreOrder;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.inventory.suppliers.CountItemsInPurchaseOperation;
import com.daldevex.salespoint.inventory.suppliers.ListAllItemsUnderPurchaseOrderOperation;
import com.daldevex.salespoint.inventory.suppliers.LoadSupplierForPurchaseOrderOperation;
import com.daldevex.salespoint.inventory.suppliers.LoadUsersForSupplyOperation;
import com.daldevex.salespoint.inventory.suppliers.SupplyOrderManagementFlow;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForNewStockPackOperation;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StorePurchaseOrderWrapper implements DataWrapper {
    private String storeId;
    private String orderTitle;
    private Date orderDate;
    private String orderType;
    private String orderStatus;
    /**
     * Starts as the record's total volume, but getSubItemsListForInvoice resets it and replaces it
     * with the sum of the line quantities.
     */
    private Double orderVolume;
    private String orderId;
    private String preparedBy;
    private String preparedByName;
    private String approvedBy;
    private String approvedByName;
    private Long totalPaidAmount;
    private Long initialPayments;
    private Long shippingExpense;
    private Long supplyCost;
    private Long salesValue;
    /**
     * Filled from the same source as orderVolume, but no item listing recounts it, so the two can
     * differ after an invoice listing.
     */
    private Double totalSupplyVolume;
    private String supplyBatchNo;
    /**
     * The invoice path copies this from the supply, while the order path computes it from the
     * supplier's payable period.
     */
    private Date paymentDueDate;

    private String supplierName;
    private String bankId;
    private String bankName;
    private String bankAccountNo;
    /**
     * Neither constructor sets this, so it stays null until setDueDate is called.
     */
    private Date dueDate;
    private String supplierId;

    /**
     * routingStoreId, approved and approvedTime are set only through their setters and start as
     * null.
     */
    private String routingStoreId;
    private Boolean approved;
    private Date approvedTime;
    private String poOrderData;
    /**
     * Built as license code, "-", record reference; for example "ST01" and "PO-77" give
     * "ST01-PO-77". Each line item appends "-" and its own id to this value.
     */
    private String webId;
    /**
     * Database id of the source supply or order, and the key both item listings query by.
     */
    private Long localRecId;
    private String supplilerEmail;
    private Integer lineItems;
    private String batchId;
    /**
     * Each item listing calls vatRate.doubleValue(), so it must be non-null before either listing
     * runs.
     */
    private Float vatRate;
    private Double orderVat;


    /**
     * Invoice variant: reads a received supply, including its payments, shipping expense and
     * stored line count.
     */
    public StorePurchaseOrderWrapper(LINT store, StoreSupply storeSupply) {
        this.localRecId = storeSupply.getId();
        this.vatRate = storeSupply.getVatRate();
        // The VAT total is converted to a double; unlike the rate, it is not passed on to the line
        // items.
        this.orderVat = storeSupply.getTotalVatAmount().doubleValue();
        this.orderTitle = storeSupply.getSupplyTitle();
        this.orderDate = storeSupply.getOrderDate();
        this.orderType = "INVOICE";
        this.orderStatus = storeSupply.getOrderStage();
        this.orderVolume = storeSupply.getTotalSupplyVolume();
        this.orderId = storeSupply.getSupplyReference();
        this.supplyBatchNo = storeSupply.getSupplyBatchNo();
        this.batchId = storeSupply.getSupplyNo();
        this.storeId = store.getLicenseCode();

        // Four separate lookups on the supply fill the preparer and approver values and their
        // display names.
        preparedBy = new LoadUsersForSupplyOperation.LoadPreparedByUsersNameForSupplyOperation(storeSupply).operate();
        preparedByName = new LoadUsersForSupplyOperation.LoadPreparedNameByUsersNameForStoreOrderOperation(storeSupply).operate();
        approvedBy = new LoadUsersForSupplyOperation.LoadApprovedByUsersNameForSupplyOperation(storeSupply).operate();
        approvedByName = new LoadUsersForSupplyOperation.LoadApprovedNameByUsersNameForStoreOrderOperation(storeSupply).operate();
        supplierName = storeSupply.getSupplierName();

        // The supplier may come back null, and the null check guards it; supplierId, the email and
        // all three bank fields then stay null.
        Supplier sup = new LoadSupplierForPurchaseOrderOperation(storeSupply).operate();
        if (sup != null) {
            this.supplierId = sup.getStoreAccountNo();
            this.supplilerEmail = sup.getSalesOrderEmail();
            bankId = sup.getBankSortCode();
            bankName = sup.getBankName();
            bankAccountNo = sup.getBankAccountNo();
        }

        // Payment amounts, shipping and cost are copied as Long values without any conversion.
        this.totalPaidAmount = storeSupply.getTotalPaidAmount();
        this.initialPayments = storeSupply.getInitialPayments();
        this.shippingExpense = storeSupply.getShippingExpense();
        supplyCost = storeSupply.getSupplyCost();
        this.salesValue = storeSupply.getSalesPrice();
        this.totalSupplyVolume = storeSupply.getTotalSupplyVolume();
        this.lineItems = storeSupply.getLineItems();
        // A stored count of null or 0 triggers a recount of the purchase's lines. The operation's
        // Long result is narrowed to int.
        if(lineItems == null || lineItems == 0){
            // Fall back to counting the line items of the purchase
            lineItems = (new CountItemsInPurchaseOperation(storeSupply).operate()).intValue();
        }
        this.paymentDueDate = storeSupply.getPaymentDueDate();
        // Both constructors start poOrderData as an empty string, never null; only setPoOrderData
        // changes it.
        poOrderData = "";
        webId = store.getLicenseCode() + "-" + storeSupply.getSupplyReference();
    }

    /**
     * Order variant: reads an order that has no recorded payments, so its money fields come from
     * the order totals and the supplier's terms.
     */
    public StorePurchaseOrderWrapper(LINT store, StoreOrder storeOrder) {
        this.localRecId = storeOrder.getId();
        this.orderTitle = storeOrder.getOrderTitle();
        this.orderDate = storeOrder.getOrderDate();
        this.orderType = "ORDER";
        this.orderStatus = storeOrder.getOrderStage();
        this.orderVolume = storeOrder.getOrderVolume();
        this.orderId = storeOrder.getOrderRef();
        this.storeId = store.getLicenseCode();
        this.vatRate = storeOrder.getVatRate();
        this.orderVat = storeOrder.getTotalVatAmount().doubleValue();

        // Only the two user values are looked up here, so preparedByName and approvedByName stay
        // null for orders.
        preparedBy = new LoadUsersForSupplyOperation.LoadPreparedByUsersNameForStoreOrderOperation(storeOrder).operate();
        approvedBy = new LoadUsersForSupplyOperation.LoadApprovedByUsersNameForStoreOrderOperation(storeOrder).operate();
        supplierName = storeOrder.getSupplierName();
        // The supplier is loaded through the order flow; its account number, email, payable period
        // and bank details all feed the fields below.
        Supplier sup = new SupplyOrderManagementFlow.LoadSupplierForStoreOrderOperation(storeOrder).operate();

        this.supplierId = sup.getStoreAccountNo();
        this.supplilerEmail = sup.getSalesOrderEmail();

        // For orders, paid amount, initial payments and shipping are fixed at zero instead of
        // being read from the record.
        this.totalPaidAmount = 0l;
        this.initialPayments = 0l;
        this.shippingExpense = 0l;
        // salesValue takes the order's sales total and supplyCost takes its order total.
        this.salesValue = storeOrder.getOrderSalesTotal();
        this.supplyCost = storeOrder.getOrderTotal();
        this.totalSupplyVolume = storeOrder.getOrderVolume();
        // supplyBatchNo and batchId hold the same order batch number.
        this.supplyBatchNo = storeOrder.getOrderBatchNo();
        this.lineItems = storeOrder.getLineItems();
        this.batchId = storeOrder.getOrderBatchNo();
        // The due date is counted forward from today by the supplier's payable period, given as a
        // metric and a value, so it depends on when the wrapper is built.
        this.paymentDueDate = CommonDateUtils.getDateFromToday(sup.getPayablePeriodMetric(), sup.getPayablePeriodValue());
        bankId = sup.getBankSortCode();
        bankName = sup.getBankName();
        bankAccountNo = sup.getBankAccountNo();
        poOrderData = "";
        webId = store.getLicenseCode() + "-" + storeOrder.getOrderRef();
    }

    @Override
    public SpikeResponseMap sync(HarmonySyncAPIConnector webService) {
        System.out.println("Synching..." + this.toString());
        return webService.invokeJsonObjectActivity("savePurchaseOrder", this);
    }

    @Override
    public String getCloudName() {
        return "PurchaseOrder";
    }

    /**
     * Lists the stock packs under the purchase with localRecId and turns each into a
     * PurchaseItemWrapper whose descriptive fields come from the item's ShopItemView. It also
     * resets orderVolume and adds each quantity to it: lines of 5 and 3 leave it at 8.0. An empty
     * list returns an empty result and leaves orderVolume at 0.0.
     */
    public List<PurchaseItemWrapper> getSubItemsListForInvoice() {
        List<PurchaseItemWrapper> subItemsList = new ArrayList<>();
        List<NewStockPack> supplies = new ListAllItemsUnderPurchaseOrderOperation(localRecId).operate();

        orderVolume = 0d;
        for (NewStockPack lineItem : supplies) {
            // One view lookup runs per line; it supplies the item's web track id, category, style,
            // stock type, brand, colour, size and lineItemId.
            ShopItemView itee = new LoadShopItemForNewStockPackOperation.LoadShopItemViewForNewStockOperation(lineItem.getId()).operate();

            // The line's quantity is added to the running total that replaces the constructor's
            // volume.
            orderVolume = orderVolume + (lineItem.getQuantity());

            PurchaseItemWrapper pi = new PurchaseItemWrapper();
            pi.barcode = lineItem.getBarcode();
            pi.createdTime = lineItem.getNewStockTime();

            // Here itemId is the item object's web track id, whereas the order listing uses the
            // barcode.
            pi.itemId = itee.loadItemObject().getUniqueItemWebTrackId();

            pi.orderId = orderId;
            pi.qty = lineItem.getQuantity();
            pi.storeId = storeId;
            pi.totalPrice = lineItem.getTotalPurchasedPrice();
            pi.unitPrice = lineItem.getUnitPurchasedPrice();

            pi.setItemDescription(lineItem.getItemDescription());
            pi.setProductCategory(itee.getHumanName());
            pi.setProductStyle(itee.getTypeName());
            pi.setTypeOfStock(itee.getClassType());
            pi.setProductBrand(itee.getLabelName());
            pi.setCategoryColor(itee.getColorName());
            pi.setProductSize(itee.getSizeName());
            // productSize and categorySize both take the view's size name.
            pi.setCategorySize(itee.getSizeName());

            pi.setExpireDateInfo(lineItem.getExpireDate());
            pi.setQuantity(lineItem.getQuantity());
            // The accepted cost, quantity and sales price repeat the purchased unit price,
            // quantity and selling price, so no separate accepted values are kept.
            pi.setAcceptedCostPrice(lineItem.getUnitPurchasedPrice());
            pi.setAcceptedQty(lineItem.getQuantity());
            pi.setAcceptedSalesPrice(lineItem.getUnitSellingPrice());
            pi.setQtyPerBulk(lineItem.getCartonQty());
            pi.setBulkPrice(lineItem.getUnitCartonPrice());
            pi.setSellingPrice(lineItem.getUnitSellingPrice());
            pi.setCostPrice(lineItem.getUnitPurchasedPrice());
            // Every line gets the purchase-wide VAT rate; only the VAT amount inside the price
            // varies by line.
            pi.setVatRate(vatRate.doubleValue());
            pi.setVatValue(lineItem.getUnitVatInPrice());

            // The item id extends the wrapper's webId with the line's own webId; "ST01-PO-77" and
            // "9" give "ST01-PO-77-9".
            pi.setWebId(this.webId + "-" + lineItem.getWebId());
            pi.setArrivalTransactionId(lineItem.getArrivalTransactionId());
            pi.setBatchUniqueTag(lineItem.getBatchUniqueTag());
            pi.setPostedQuantity(lineItem.getPostedQuantity());
            pi.setOrderedQty(lineItem.getOrderedQty());
            pi.setTotalPurchasedPrice(lineItem.getTotalPurchasedPrice());
            pi.setUnitOfMeasure(lineItem.getUnitOfMeasure());
            pi.setCartonQty(lineItem.getCartonQty());
            pi.setItemArrivalCode(lineItem.getItemArrivalCode());
            pi.setType(lineItem.getType());
            // cacheDate is stamped with the time of listing, so two calls give different values.
            pi.setCacheDate(new Date());
            pi.setLineItemId(itee.getUniqueWebId());
            subItemsList.add(pi);
        }

        return subItemsList;
    }


    /**
     * Same shape as the invoice listing, but the rows come from the supply-order flow, the
     * descriptive fields come from the stock pack rather than the view, and orderVolume is left
     * untouched.
     */
    public List<PurchaseItemWrapper> getSubItemsListForOrder() {
        List<PurchaseItemWrapper> subItemsList = new ArrayList<>();

        List<NewStockPack> supplies = new SupplyOrderManagementFlow.ListAllItemsUnderSupplyOrderOperation(localRecId).operate();
        for (NewStockPack lineItem : supplies) {
            ShopItemView itee = new LoadShopItemForNewStockPackOperation.LoadShopItemViewForNewStockOperation(lineItem.getId()).operate();

            PurchaseItemWrapper pi = new PurchaseItemWrapper();
            pi.barcode = lineItem.getBarcode();
            pi.createdTime = lineItem.getNewStockTime();
            // For orders, itemId repeats the barcode.
            pi.itemId = lineItem.getBarcode();
            pi.orderId = orderId;
            pi.qty = lineItem.getQuantity();
            pi.storeId = storeId;
            pi.totalPrice = lineItem.getTotalPurchasedPrice();
            pi.unitPrice = lineItem.getUnitPurchasedPrice();

            pi.setItemDescription(lineItem.getItemDescription());
            pi.setProductCategory(lineItem.getCategory());
            pi.setProductStyle(lineItem.getVariant());
            pi.setProductBrand(lineItem.getBrand());
            // categoryColor and productStyle both take the pack's variant.
            pi.setCategoryColor(lineItem.getVariant());
            pi.setProductSize(lineItem.getItemsize());
            pi.setCategorySize(lineItem.getItemsize());

            pi.setExpireDateInfo(lineItem.getExpireDate());
            pi.setQuantity(lineItem.getQuantity());
            pi.setAcceptedCostPrice(lineItem.getUnitPurchasedPrice());
            pi.setAcceptedQty(lineItem.getQuantity());
            pi.setAcceptedSalesPrice(lineItem.getUnitSellingPrice());
            pi.setQtyPerBulk(lineItem.getCartonQty());
            pi.setBulkPrice(lineItem.getUnitCartonPrice());
            pi.setSellingPrice(lineItem.getUnitSellingPrice());
            pi.setCostPrice(lineItem.getUnitPurchasedPrice());
            pi.setVatRate(vatRate.doubleValue());
            pi.setVatValue(lineItem.getUnitVatInPrice());

            // This suffix is the pack's database id, not its webId as in the invoice listing.
            pi.setWebId(this.webId + "-" + lineItem.getId());
            // The view is optional here; when it is null, lineItemId is simply not set.
            if (itee != null) {
                pi.setLineItemId(itee.getUniqueWebId());
            }
            subItemsList.add(pi);
        }
        return subItemsList;
    }

    @Override
    public String getWebId() {
        return webId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    /**
     * Returns "INVOICE" or "ORDER" depending on the constructor, unless setOrderType has replaced
     * it.
     */
    public String getOrderType() {
        return orderType;
    }

    public Date getPaymentDueDate() {
        return paymentDueDate;
    }

    public void setPaymentDueDate(Date paymentDueDate) {
        this.paymentDueDate = paymentDueDate;
    }

    public String getSupplilerEmail() {
        return supplilerEmail;
    }

    public void setSupplilerEmail(String supplilerEmail) {
        this.supplilerEmail = supplilerEmail;
    }

    public Integer getLineItems() {
        return lineItems;
    }

    public void setLineItems(Integer lineItems) {
        this.lineItems = lineItems;
    }

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public String getRoutingStoreId() {
        return routingStoreId;
    }

    public void setRoutingStoreId(String routingStoreId) {
        this.routingStoreId = routingStoreId;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public Long getTotalPaidAmount() {
        return totalPaidAmount;
    }

    public void setTotalPaidAmount(Long totalPaidAmount) {
        this.totalPaidAmount = totalPaidAmount;
    }

    public Long getInitialPayments() {
        return initialPayments;
    }

    public void setInitialPayments(Long initialPayments) {
        this.initialPayments = initialPayments;
    }

    public Long getShippingExpense() {
        return shippingExpense;
    }

    public void setShippingExpense(Long shippingExpense) {
        this.shippingExpense = shippingExpense;
    }

    public Long getSupplyCost() {
        return supplyCost;
    }

    public void setSupplyCost(Long supplyCost) {
        this.supplyCost = supplyCost;
    }

    public Double getTotalSupplyVolume() {
        return totalSupplyVolume;
    }

    public void setTotalSupplyVolume(Double totalSupplyVolume) {
        this.totalSupplyVolume = totalSupplyVolume;
    }

    public String getSupplyBatchNo() {
        return supplyBatchNo;
    }

    public void setSupplyBatchNo(String supplyBatchNo) {
        this.supplyBatchNo = supplyBatchNo;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankAccountNo() {
        return bankAccountNo;
    }

    public void setBankAccountNo(String bankAccountNo) {
        this.bankAccountNo = bankAccountNo;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public Long getLocalRecId() {
        return localRecId;
    }

    public void setLocalRecId(Long localRecId) {
        this.localRecId = localRecId;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    public Date getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(Date orderDate) {
        this.orderDate = orderDate;
    }

    public Double getOrderVolume() {
        return orderVolume;
    }

    /**
     * An invoice listing overwrites any value set here with the sum of the line quantities.
     */
    public void setOrderVolume(Double orderVolume) {
        this.orderVolume = orderVolume;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPreparedBy() {
        return preparedBy;
    }

    public void setPreparedBy(String preparedBy) {
        this.preparedBy = preparedBy;
    }

    public String getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(String approvedBy) {
        this.approvedBy = approvedBy;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public Boolean getApproved() {
        return approved;
    }

    public void setApproved(Boolean approved) {
        this.approved = approved;
    }

    public Date getApprovedTime() {
        return approvedTime;
    }

    public void setApprovedTime(Date approvedTime) {
        this.approvedTime = approvedTime;
    }

    public String getPoOrderData() {
        return poOrderData;
    }

    public void setPoOrderData(String poOrderData) {
        this.poOrderData = poOrderData;
    }

    @Override
    public String toString() {
        return "StorePurchaseOrderWrapper{" +
                "storeId=" + storeId +
                ", orderTitle=" + orderTitle +
                ", orderDate=" + orderDate +
                ", orderType=" + orderType +
                ", orderVolume=" + orderVolume +
                ", orderId=" + orderId +
                ", preparedBy=" + preparedBy +
                ", approvedBy=" + approvedBy +
                ", totalPaidAmount=" + totalPaidAmount +
                ", initialPayments=" + initialPayments +
                ", shippingExpense=" + shippingExpense +
                ", supplyCost=" + supplyCost +
                ", totalSupplyVolume=" + totalSupplyVolume +
                ", supplyBatchNo=" + supplyBatchNo +
                ", paymentDueDate=" + paymentDueDate +
                ", supplierName=" + supplierName +
                ", bankId=" + bankId +
                ", bankName=" + bankName +
                ", bankAccountNo=" + bankAccountNo +
                ", dueDate=" + dueDate +
                ", supplierId=" + supplierId +
                ", routingStoreId=" + routingStoreId +
                ", approved=" + approved +
                ", approvedTime=" + approvedTime +
                ", poOrderData=" + poOrderData +
                ", webId=" + webId +
                ", localRecId=" + localRecId +
                '}';
    }
}

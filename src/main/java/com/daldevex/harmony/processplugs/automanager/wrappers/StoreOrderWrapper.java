/*
 * Turns a local sale or order deposit into one flat, mutable record and pushes it to a remote sync
 * service. The constructors read the Sales, FinalSalesBean, SalesDeposit, Customer and UserKeys
 * inputs and copy their values into string, date, flag and boxed money fields. The third
 * constructor picks its values by transaction type. Identifiers such as webId and salesAgentId are
 * the store license code plus a hyphen and a local id. sync then wraps the finished object in a
 * StoreOrderItemPack and sends it; getters and setters expose each field before or after that.
 */
package com.daldevex.harmony.processplugs.automanager.wrappers;

import com.daldevex.data.operations.Global;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.data.orders.DepositOperations;
import com.daldevex.harmony.data.orders.OrderStatus;
import com.daldevex.harmony.data.sales.FinalSalesBean;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.salespoint.PostSalesListener;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesDeposit;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import java.util.Date;
import java.util.List;

/**
 * A mutable bean: every field has both a getter and a setter, so any value a constructor sets may
 * be replaced before sync sends it.
 */
public final class StoreOrderWrapper implements DataWrapper {

    /**
     * Holds the name of a PostSalesListener.TransactionType constant, for example "SALES".
     */
    private String orderType;
    private String customerMobile,customerName,customerEmail,storeId,transactionNo;
    private String webId;
    private String purchaseTags;
    /**
     * Boxed totals copied from the source entities; nothing here checks that they add up, except
     * the deposit balance computed in the third constructor.
     */
    private Long totalPrice,totalDiscount,totalVat,totalPaid,totalBalance;
    private Date transactDate;
    private String terms;
    private Boolean delivered;
    /**
     * The constructors shown always set source to "DESKTOP"; relatedDocumentNo links a record to
     * another document.
     */
    private String     relatedDocumentNo,source,salesAgentId,salesAgentName,customerId;
    private Boolean downloaded;
    private String lastRemark;
    private Boolean treated;
    private String mobileTrackingId;
    private String orderStatus;
    private Date dueDate;

    /**
     * Leaves every field null, so any values must come through the setters.
     */
    public StoreOrderWrapper (){};

    /**
     * Uses the license code as the store id; storeLicenseId must not be null.
     */
    public StoreOrderWrapper (Sales sale, LINT storeLicenseId, Customer customer,  UserKeys staff, List<SalesPack> packages)
    {
        this (sale, storeLicenseId.getLicenseCode(), customer, staff, packages);
    }

    /**
     * Builds a completed, delivered and treated sale; sale, customer, staff and packages must all
     * be non-null, since each is dereferenced.
     */
    public StoreOrderWrapper (Sales sale, String storeLicenseId, Customer customer, UserKeys staff, List<SalesPack> packages)
    {
        storeId= storeLicenseId;
        orderType= PostSalesListener.TransactionType.SALES.name();
        customerMobile=customer.getMobilePhone();
        customerEmail=customer.getEmailAddress();
        transactionNo=sale.getCartNumber();
        terms="";
        downloaded=Boolean.TRUE;
        source="DESKTOP";
        transactDate=sale.getSalesOriginTime();
        lastRemark="";
        delivered=Boolean.TRUE;
        // With store "S1" and cart "C9" this gives "S1-C9", which relatedDocumentNo below also
        // reuses as the plain cart number.
        webId=storeId+"-" + transactionNo;
        totalPrice=sale.getSalesAggregate();
        totalDiscount= sale.getTotalDiscount();
        totalPaid= sale.getTotalAmountPaid();
        totalBalance=sale.getBalance();
        totalVat= sale.getTotalVatAmount();
        relatedDocumentNo=transactionNo;
        treated=Boolean.TRUE;
        dueDate=sale.getDeliveryDueDate();
        mobileTrackingId="";
        orderStatus=OrderStatus.COMPLETED.getName();
        customerId= customer.getReferenceNo();
        customerName=customer.getCustomerName();
        // Prefixing the store id keeps staff ids from different stores apart, e.g. store "S1" and
        // staff "7" give "S1-7".
        salesAgentId=storeId+"-"+staff.getStaffId();
        salesAgentName=staff.getFullname();
        StringBuilder buf = new StringBuilder();
        String details;
        // Splits each item description at every punctuation character and upper-cases the pieces,
        // so "Rice, 5kg" yields "RICE" and " 5KG", each followed by a comma; a null description
        // throws NullPointerException, and an empty list appends nothing.
        for  (SalesPack salesPackBean : packages) {
            details= salesPackBean.getItemDescription();
            String item[] = details.split("\\p{Punct}");
            for (String ss : item){
                String tagInfo=ss.toUpperCase();
                buf.append(tagInfo).append(",");
            }
        }
        purchaseTags ="";

    }

    /**
     * objectId becomes the transaction number. orderObj is read without a check only in the
     * ORDER_DEPOSIT branch, and sales is read only in the other branches. transType, license,
     * customer and staff must not be null.
     */
    public StoreOrderWrapper (String objectId, FinalSalesBean sales, Date salesDate, SalesDeposit orderObj,
                              LINT license, Customer customer, UserKeys staff, PostSalesListener.TransactionType transType,
                              List<SalesPackBean> packs)
    {
        storeId= license.getLicenseCode();
        orderType= transType.name();
        customerMobile=customer.getMobilePhone();
        customerEmail=customer.getEmailAddress();
        transactionNo=objectId;
        terms="";
        downloaded=Boolean.TRUE;
        source="DESKTOP";
        transactDate=salesDate;
        lastRemark="";

        // The transaction type decides where the money values, identifiers and status come from.
        switch (transType) {
            // A deposit uses its own id for webId, e.g. store "S1" and deposit "D4" give "S1-D4".
            // The receivable amount becomes the price, and discount, paid and VAT are zero.
            case ORDER_DEPOSIT: {
                webId=storeId+"-"+orderObj.getDepositId();
                totalPrice=orderObj.getAmountReceivable();
                totalDiscount= 0L;
                totalPaid=0L;
                // the outstanding balance is the summed total of the order's items
                Long totalOrderAmount= new DepositOperations.SumItemsTotalForOrderOperation (orderObj.getDepositId())
                        .operate();
                totalBalance=totalOrderAmount;
                totalVat= 0L;

                // delivered mirrors the deposit's treated flag, while this record's own treated
                // flag is always false for deposits.
                delivered=orderObj.getTreated();
                relatedDocumentNo="";
                treated=Boolean.FALSE;
                dueDate= orderObj.getExpectedDeliveryDate();
                mobileTrackingId= orderObj.getMobileTrackingId();
                // The status is taken from the deposit rather than fixed as COMPLETED.
                orderStatus=orderObj.getOrderStatus().getName();

            } break;

            // A sale identified by its transaction number, always delivered and completed.
            case SALES: {
                delivered=Boolean.TRUE;
                webId=storeId+"-" + transactionNo;
                totalPrice=sales.getSalesAggregate();
                totalDiscount= sales.getTotalDiscountGiven();
                totalPaid=sales.getAmountReceived();
                totalBalance=sales.getUnpaidBalance();
                totalVat= sales.getTotalVATOnSale();
                // Uses the same "store-depositId" format as a deposit record's webId, e.g.
                // "S1-D4", so a sale can point at the deposit it settles; without a deposit it is
                // empty.
                relatedDocumentNo=(orderObj != null) ? storeId+"-"+ orderObj.getDepositId() : "";
                treated=Boolean.TRUE;
                // No due date comes from the sale, so the time of construction is used.
                dueDate= new Date();
                mobileTrackingId="";
                orderStatus= OrderStatus.COMPLETED.getName();
            } break;
            // Any other transaction type takes the same money values as a sale, but with an empty
            // webId and delivered set to false.
            default: {
                delivered=Boolean.FALSE;
                webId="";
                totalPrice=sales.getSalesAggregate();
                totalDiscount= sales.getTotalDiscountGiven();
                totalPaid=sales.getAmountReceived();
                totalBalance=sales.getUnpaidBalance();
                totalVat= sales.getTotalVATOnSale();
                relatedDocumentNo="";
                treated=Boolean.TRUE;
                dueDate= new Date();
                mobileTrackingId="";
                orderStatus=OrderStatus.COMPLETED.getName();
            } break;
        }

        customerId=customer.getReferenceNo();
        customerName=customer.getCustomerName();
        // The same store-prefixed format as the other constructor's agent id.
        salesAgentId=storeId+"-"+staff.getId();
        salesAgentName=staff.getFullname();
        purchaseTags="";

    }


    /**
     * Wraps this object in a new StoreOrderItemPack and sends it as JSON to the
     * "setPurchasedDocument" activity, returning the service's response map. The connector comes
     * from UIContext.get() at call time, so that context must be set up first.
     */
    @Override
    public SpikeResponseMap sync(HarmonySyncAPIConnector webService) {

        StoreOrderItemPack spack = new StoreOrderItemPack();
        spack.setOrder(this);
        // Logs before the call, so the entry is written even if the invocation throws.
        Global.log(this, "Pushing: " + spack);

        HarmonySyncAPIConnector apiConnector =  UIContext.get().getApiConnect();
        return apiConnector.invokeJsonObjectActivity("setPurchasedDocument", spack);

    }

    /**
     * Returns a fixed name, the same for every instance.
     */
    @Override
    public String getCloudName() {
        return "StoreOrder";
    }

    public String getOrderType() {
        return orderType;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerEmail() {
        return customerEmail;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getTransactionNo() {
        return transactionNo;
    }

    /**
     * Empty for transaction types other than ORDER_DEPOSIT and SALES, and it can be replaced
     * through setWebId.
     */
    @Override
    public String getWebId() {
        return webId;
    }

    public Boolean getDownloaded() {
        return downloaded;
    }

    /**
     * Puts each listed field on its own line; lastRemark, treated, mobileTrackingId, orderStatus
     * and dueDate are not included.
     */
    @Override
    public String toString() {
        return "SalesOrderObjectWrapper{" + "orderType=" + orderType + '\n' +
                "customerMobile=" + customerMobile + '\n' +
                "customerName=" + customerName + '\n' +
                "customerEmail=" + customerEmail + '\n' +
                "storeId=" + storeId + '\n' +
                "transactionNo=" + transactionNo +'\n'+
                "webId="+webId+'\n'+
                "purchaseTags="+purchaseTags+'\n'+
                "totalPrice="+totalPrice+'\n'+
                "totalDiscount="+totalDiscount+'\n'+
                "totalVat="+totalVat+'\n'+
                "totalPaid="+totalPaid+'\n'+
                "totalBalance="+totalBalance+'\n'+
                "transactDate="+transactDate+'\n'+
                "terms="+terms+'\n'+
                "delivered="+delivered+'\n'+
                "relatedDocumentNo="+relatedDocumentNo+'\n'+
                "source="+source+'\n'+
                "salesAgentId="+salesAgentId+'\n'+
                "salesAgentName="+salesAgentName+'\n'+
                "customerId="+customerId+ '\n'+
                "downloaded="+downloaded+
                '}';
    }

    public String getLastRemark() {
        return lastRemark;
    }

    public Boolean getTreated() {
        return treated;
    }

    public String getMobileTrackingId() {
        return mobileTrackingId;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public String getPurchaseTags() {
        return purchaseTags;
    }

    public Long getTotalPrice() {
        return totalPrice;
    }

    public Long getTotalDiscount() {
        return totalDiscount;
    }

    public Long getTotalVat() {
        return totalVat;
    }

    public Long getTotalPaid() {
        return totalPaid;
    }

    public Long getTotalBalance() {
        return totalBalance;
    }

    public Date getTransactDate() {
        return transactDate;
    }

    public String getTerms() {
        return terms;
    }

    public Boolean getDelivered() {
        return delivered;
    }

    public String getRelatedDocumentNo() {
        return relatedDocumentNo;
    }

    public String getSource() {
        return source;
    }

    public String getSalesAgentId() {
        return salesAgentId;
    }

    public String getSalesAgentName() {
        return salesAgentName;
    }

    /**
     * Constructors set this to an OrderStatus name, either COMPLETED or the deposit's own status.
     */
    public String getOrderStatus() {
        return orderStatus;
    }

    /**
     * Accepts any string; it is not checked against OrderStatus.
     */
    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setTransactionNo(String transactionNo) {
        this.transactionNo = transactionNo;
    }

    /**
     * Replacing the value changes what getWebId reports to the DataWrapper caller.
     */
    public void setWebId(String webId) {
        this.webId = webId;
    }

    public void setPurchaseTags(String purchaseTags) {
        this.purchaseTags = purchaseTags;
    }

    public void setTotalPrice(Long totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setTotalDiscount(Long totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    public void setTotalVat(Long totalVat) {
        this.totalVat = totalVat;
    }

    public void setTotalPaid(Long totalPaid) {
        this.totalPaid = totalPaid;
    }

    public void setTotalBalance(Long totalBalance) {
        this.totalBalance = totalBalance;
    }

    public void setTransactDate(Date transactDate) {
        this.transactDate = transactDate;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }

    public void setDelivered(Boolean delivered) {
        this.delivered = delivered;
    }

    public void setRelatedDocumentNo(String relatedDocumentNo) {
        this.relatedDocumentNo = relatedDocumentNo;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSalesAgentId(String salesAgentId) {
        this.salesAgentId = salesAgentId;
    }

    public void setSalesAgentName(String salesAgentName) {
        this.salesAgentName = salesAgentName;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setDownloaded(Boolean downloaded) {
        this.downloaded = downloaded;
    }

    public void setLastRemark(String lastRemark) {
        this.lastRemark = lastRemark;
    }

    public void setTreated(Boolean treated) {
        this.treated = treated;
    }

    public void setMobileTrackingId(String mobileTrackingId) {
        this.mobileTrackingId = mobileTrackingId;
    }

    /**
     * The constructors always set a due date, which may still be null if the source entity returns
     * none.
     */
    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    /**
     * Set from the customer's reference number by both filling constructors.
     */
    public String getCustomerId() {
        return customerId;
    }
}

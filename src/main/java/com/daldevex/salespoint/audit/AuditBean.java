/*
 * Carries one audit entry for a stock item, either an outgoing exit or an incoming new-stock
 * entry, and is built by the JPQL constructor expressions in its query-fragment constants. The
 * constructor used decides the outgoing flag, and that flag then steers refreshObject,
 * loadExitObject, loadSalesIDForBean and loadEntryPack. Related entities such as the unit price,
 * the item and the sales pack are loaded on demand through operations and cached in fields. The
 * EntityManager overloads run inside the caller's persistence context and log failures instead of
 * throwing them. Equality and hashing use only auditId, while ordering uses auditTime.
 */
package com.daldevex.salespoint.audit;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.harmony.data.orders.JobProcessingStatus;
import com.daldevex.salespoint.audit.outgoing.LoadCustomerForSalesPackOperation;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.operations.sales.LoadSalesForSalesPackOperation;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByItemIdOperation;
import com.daldevex.salespoint.operations.shopitems.LoadUnitPriceForShopItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.Date;

import javax.persistence.EntityManager;

public class AuditBean implements Serializable ,  Comparable<AuditBean> {

    private static final long serialVersionUID = -5846323190268032329L;

    /**
     * itemId and auditId are final, so refreshObject can update quantities and prices but never
     * the identity of the entry.
     */
    private final Long itemId;
    private final Long auditId;
    private String itemDescription;
    private String trackingCode;
    private String barcode;
    private String batchNo;
    private Long unitCostPrice;
    private Long unitExitPrice;
    private Double quantity;
    private Date auditDate;
    private Date auditTime;
    /**
     * This holds the raw status text; getStatus turns it into an AuditTypes value, and
     * loadSalesIDForBean compares it with SOLD.
     */
    private String status;
    private String remarks;
    private Double currentQuantity;
    private Double exitQty;
    /**
     * Neither constructor fills this field; it is set only through setClosingStock.
     */
    private Double closingStock;
    private Float exchangeRate;
    private String currency;
    private Date expireDate;

    private String supplierEmail;
    private String storeId;
    private String sourceStoreId;

    private String delegateId;
    private String destStoreCode;

    private String itemArrivalCode;
    private JobProcessingStatus processingStatus;



    /**
     * Selection list for outgoing rows. Its 17 arguments line up in order with the outgoing
     * constructor, so adding or moving a column needs the same change in that signature. The query
     * must alias the item as i and the exit record as s.
     */
    public static final String LOAD_STR =   "NEW com.daldevex.salespoint.audit.AuditBean(" +
            "i.id,s.id," +
            "i.itemDescription,s.unitCostPrice,s.unitItemBalanceSalePlusVat,s.quantity," +
            "i.volumeInStore,s.exitDate,s.exitTime,s.remarks,i.barCode,i.batchNo" +
            ",s.delegateId,s.destStoreCode,s.approvedBy.fullname,s.type,s.processingStatus" + ")";


    /**
     * This is the same text as LOAD_STR, so it also resolves to the outgoing constructor.
     */
    public static final String GROUPING_LOAD_STR =   "NEW com.daldevex.salespoint.audit.AuditBean(" +
            "i.id,s.id," +
            "i.itemDescription,s.unitCostPrice,s.unitItemBalanceSalePlusVat,s.quantity," +
            "i.volumeInStore,s.exitDate,s.exitTime,s.remarks,i.barCode,i.batchNo" +
            ",s.delegateId,s.destStoreCode,s.approvedBy.fullname,s.type,s.processingStatus" + ")";


    /**
     * Selection list for incoming rows, with 20 arguments matching the incoming constructor in
     * order. s.itemTag feeds the barcode parameter, and the split "s" plus ".itemArrivalCode"
     * joins into s.itemArrivalCode.
     */
    public static final String BASIC_LOAD_INCOMING = "NEW com.daldevex.salespoint.audit.AuditBean(" +
            "i.id,s.id," +
            "s.itemDescription,s.unitPurchasedPrice," +
            "s.quantity,i.volumeInStore,s.newStockDate,s.newStockTime,s.remarks,s.itemTag,i.batchNo" +
            ",s.addedBy.fullname,s.type,s.exchangeRate,s.currency,s.expireDate,s.supplierEmail,s.storeId,s" +
            ".itemArrivalCode,s.sourceStoreCode" + ")";


    /**
     * This is true only for beans built by the outgoing constructor; there is no setter, so the
     * direction is fixed for the bean's life.
     */
    private boolean outgoing;
    private String salesPerson;
    /**
     * The getters below report these as 0 while they are null.
     */
    private Long previousCostPrice;
    private Long currentProfit;
    /**
     * These are caches for the loaders below. Once set, they are returned without reloading, so
     * later database changes are not seen through the same bean.
     */
    private UnitPrice mPrice;
    private ShopItem mitem;
    private SalesPack pack;
    private String salesId;
    private Customer customer;

    // Outgoing (exit) audit entry, built by LOAD_STR queries
    public AuditBean(Long itemId, Long exitId, String itemName, Long costPrice,Long salePrice,Double exitQuantity
                                                ,Double volQty, Date exitDate, Date exitTime, String remarks, String barcode,String batchNo
                                                , String delegateId, String destStoreCode,String loggedUser,String statusStr, JobProcessingStatus processingStatus) {
        this.itemId = itemId;
        this.auditId = exitId;
        this.itemDescription = itemName; 
        this.trackingCode = "";
        this.barcode = barcode;
        this.batchNo = batchNo;
        this.processingStatus = processingStatus;
        this.delegateId = delegateId;
        this.destStoreCode = destStoreCode;
        this.unitCostPrice = costPrice;
        this.unitExitPrice = salePrice;
        // A null exit quantity becomes 0 in both quantity and exitQty, while currentQuantity keeps
        // volQty as given, null included.
        this.quantity = exitQuantity!=null?exitQuantity:0;
        this.currentQuantity = volQty;
        this.auditDate = exitDate;
        this.auditTime = exitTime;
        this.remarks = remarks;
        this.status = statusStr;
        // This marks the bean as outgoing, which later routes refreshObject to AuditMode.OUT and
        // lets loadExitObject return a pack.
        this.outgoing = true;
        this.exitQty = exitQuantity!=null?exitQuantity:0;
        this.salesPerson = loggedUser;
    }

    // Incoming (new stock) audit entry, built by BASIC_LOAD_INCOMING queries
    public AuditBean(Long itemId, Long entryId, String itemName, Long costPrice,Double initialStock, Double currentStock,Date entryDate,Date entryTime,String remarks,String barcode,String batchNumber,
            String userName,String statusStr,Float exchangeRate,String currency,Date expireDate,String supplierEmail,String storeId,String itemArrivalCode,String sourceStoreCode) {
        this.itemId = itemId;
        this.auditId = entryId;
        this.itemDescription = itemName;
        // Incoming entries always start as PENDING, because the incoming query supplies no
        // processing status.
        this.processingStatus = JobProcessingStatus.PENDING;
        this.trackingCode = "";
        this.barcode = barcode;
        this.itemArrivalCode = itemArrivalCode;
        this.batchNo = batchNumber;
        this.unitCostPrice = costPrice;
        // Null stock values become 0 here, unlike the outgoing constructor, which keeps a null
        // volume. exitQty and unitExitPrice are left unset for incoming beans.
        this.quantity = initialStock != null ? initialStock : 0.0 ;
        this.currentQuantity = currentStock != null ? currentStock : 0.00;
        this.auditDate = entryDate;
        this.auditTime = entryTime;
        this.remarks = remarks;
        this.exchangeRate = exchangeRate;
        this.currency = currency;
        this.expireDate= expireDate;
        this.supplierEmail = supplierEmail;
        this.storeId = storeId;
        this.sourceStoreId = sourceStoreCode;
        this.salesPerson = userName;
        this.status = statusStr;
    }

    public Date getAuditDate() {
        return auditDate;
    }

    public int compareTo(AuditBean o) {
       // Orders by auditTime, earliest first; a null auditTime on either side throws
       // NullPointerException.
       return auditTime.compareTo(o.auditTime);
    }

    public boolean refreshObject(AuditTypes atype){
        // Reloads this entry by auditId, choosing OUT or IN from the outgoing flag, and copies
        // only quantities, dates and prices onto this bean. Description, status, remarks and the
        // cached entities stay as they were.
        AuditBean bean = new LoadAuditBeanByAuditIdOperation( this.auditId,
                outgoing ? AuditMode.OUT:AuditMode.IN,atype
                ).operate();
      // When the entry can no longer be found, this returns false and leaves every field
      // unchanged.
      if(bean == null) return false;
        {
            setQuantity(bean.getQuantity());
            setExitQty(bean.getExitQty());
            setCurrentQuantity(bean.getCurrentQuantity());
            setAuditDate(bean.getAuditDate());
            setAuditTime(bean.getAuditTime());
            setUnitCostPrice(bean.getUnitCostPrice());
            setUnitExitPrice(bean.getUnitExitPrice());
        }
        
        return true;
    }

    public Long getAuditId() {
        return auditId;
    }

    public void setCurrentQuantity(Double currentQuantity) {
        this.currentQuantity = currentQuantity;
    }

    public String getBarcode() {
        return barcode;
    }

    public Float getExchangeRate() {
        return exchangeRate;
    }

    public void setExchangeRate(Float exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public String getCurrency() {
        return currency;
    }

    public String getItemArrivalCode() {
        // Returns empty text instead of null; outgoing beans never get an arrival code from their
        // constructor.
        if(itemArrivalCode == null) return "";
        return itemArrivalCode;
    }

    public void setItemArrivalCode(String itemArrivalCode) {
        this.itemArrivalCode = itemArrivalCode;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Date getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(Date expireDate) {
        this.expireDate = expireDate;
    }

    public String getDelegateId() {
        return delegateId;
    }

    private Double makeMorePrecise(Double v){
        // Rounds the value to 12 significant digits, half-even, through its decimal text. For
        // example, 0.1+0.2, printed as 0.30000000000000004, comes back as 0.3. A null v becomes
        // the text null, which makes the BigDecimal constructor throw NumberFormatException.
        final BigDecimal db = new BigDecimal(""+v,new MathContext(12, RoundingMode.HALF_EVEN));
        return db.doubleValue();
    }

    public void setDelegateId(String delegateId) {
        this.delegateId = delegateId;
    }

    public String getDestStoreCode() {
        return destStoreCode;
    }

    public void setDestStoreCode(String destStoreCode) {
        this.destStoreCode = destStoreCode;
    }

    public String getSupplierEmail() {
        return supplierEmail;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public void setSupplierEmail(String supplierEmail) {
        this.supplierEmail = supplierEmail;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getSourceStoreId() {
        return sourceStoreId;
    }

    public void setSourceStoreId(String sourceStoreId) {
        this.sourceStoreId = sourceStoreId;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public Long getItemId() {
        return itemId;
    }

   public void setProcessingStatus(JobProcessingStatus processingStatus) {
        this.processingStatus = processingStatus;
    }

    public JobProcessingStatus getProcessingStatus() {
        // A null status reads as PENDING, which covers an outgoing row whose query returned no
        // processing status.
        if( processingStatus == null) return JobProcessingStatus.PENDING;
        return processingStatus;
    }

   public boolean isOutgoing() {
        return outgoing;
    }

    public Double getQuantity() {
        // Both constructors store a non-null quantity, but a null set later through setQuantity
        // makes this call throw.
        return makeMorePrecise(quantity);
    }

    public String getRemarks() {
        return remarks;
    }

    public AuditTypes getAuditStatus() {
        return getStatus();
    }

    public Double getClosingStock() {
        return closingStock;
    }

    public void setClosingStock(Double closingStock) {
        this.closingStock = closingStock;
    }


    public AuditTypes getStatus() {
        // Logs the raw status on every call before parsing it; getAuditStatus also passes through
        // here.
        Global.log(this,"Status: "+status);
        return AuditTypes.valueOfStr(status);
    }

    public Double getCurrentQuantity() {
        return currentQuantity;
    }

    public Double getExitQty() {
        return exitQty;
    }

    public String getTrackingCode() {
        return trackingCode;
    }

    public void setAuditDate(Date auditDate) {
        this.auditDate = auditDate;
    }

    public void setAuditTime(Date auditTime) {
        this.auditTime = auditTime;
    }

    public void setExitQty(Double exitQty) {
        this.exitQty = exitQty;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    public void setUnitCostPrice(Long unitCostPrice) {
        this.unitCostPrice = unitCostPrice;
    }

    public void setUnitExitPrice(Long unitExitPrice) {
        this.unitExitPrice = unitExitPrice;
    }

    public Long getUnitCostPrice() {
        // Null prices read as 0, as with unitExitPrice on incoming beans, which their constructor
        // never sets.
        if (unitCostPrice == null) return 0L;
        return unitCostPrice;
    }

    public Long getUnitExitPrice() {
        if (unitExitPrice == null) return 0L;
        return unitExitPrice;
    }
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final AuditBean other = (AuditBean) obj;
        // Beans are equal when both auditIds are null or their values match, regardless of
        // direction, so an incoming and an outgoing bean with the same id count as equal.
        if (this.auditId != other.auditId && (this.auditId == null || !this.auditId.equals(other.auditId))) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 53 * hash + (this.auditId != null ? this.auditId.hashCode() : 0);
        return hash;
    }

    @Override
    public String toString() {
        // Returns the description alone, which may be null.
        return getItemDescription();
    }

    public Date getAuditTime() {
        return auditTime;
    }

    public Long getCurrentProfit() {
        if (currentProfit == null) return  new Long(0);
        return currentProfit;
    }

    public Long getPreviousCostPrice() {
        if (previousCostPrice == null) return  new Long(0);
        return previousCostPrice;
    }

    public String getSalesPerson() {
        return salesPerson;
    }

    public UnitPrice loadUnitPriceObject(){
    // Loads the unit price once by item id and caches it; a null result is not cached, so the next
    // call queries again.
    if(mPrice==null) mPrice = new LoadUnitPriceForShopItemOperation(getItemId()).operate();
    return mPrice;
    }

     public UnitPrice loadUnitPriceObject(EntityManager em){
            if(mPrice==null) {
                // Runs in the caller's EntityManager through performBusiness. A failure is logged
                // and leaves the cache null, so the method returns null instead of throwing.
                try {
                    mPrice = new LoadUnitPriceForShopItemOperation(getItemId()).performBusiness(em);
                } catch (Exception exception) {
                    Global.log(exception, "");
                }
        }
        return mPrice;
    }

    public ShopItem loadItemObject(){
        // The item is fetched by identity and cached after the first non-null load.
        if(mitem==null ) mitem = (ShopItem) new DefaultLoadByIdentityOperation(getItemId(), ShopItem.class).operate();
        return mitem;
    }

    public ShopItemView loadItemView(){
        // This result is not cached, so each call runs a new query.
        return new LoadShopItemViewByItemIdOperation(itemId).operate();
    }

    public ShopItem loadItemObject(EntityManager em){
        if(mitem==null ){
            try {
                // Errors are only logged, so a failed lookup gives back null and is retried on the
                // next call.
                mitem = (ShopItem) new DefaultLoadByIdentityOperation(getItemId(), ShopItem.class).performBusiness(em);
            } catch (Exception exception) {
               Global.log(exception, "");
            }

        }
        return mitem;
    }

    public SalesPack loadExitObject(){
        if(isOutgoing()){
           // Only outgoing entries have a SalesPack, loaded by auditId and cached; incoming beans
           // always get null.
           if(pack == null) pack = (SalesPack) new DefaultLoadByIdentityOperation(getAuditId(), SalesPack.class).operate();
            return pack;
        }
        return null;
    }

     public String loadSalesIDForBean(){
        if(isOutgoing()) {
         // status is dereferenced here, so a null status on an outgoing bean throws. Outgoing
         // beans whose status is not SOLD return null, and incoming beans return empty text.
         if(status.equalsIgnoreCase("SOLD")) {
                  salesId = new LoadSalesForSalesPackOperation.LoadSalesIdForSalesPackOperation(auditId).operate();
         }
        }
        else {
            salesId="";
        }
        return salesId;
    }

     public Customer loadAttachedCustomer(){
       // The cached pack is passed as it stands, so unless loadExitObject ran first the operation
       // receives null. The customer is cached once found.
       if(customer == null)
           customer = new LoadCustomerForSalesPackOperation(pack).operate();
         return customer;
    }

    public SalesPack loadExitObject(EntityManager em){
        if(isOutgoing()){
           if(pack == null) {
            try {
                pack =  (SalesPack) new DefaultLoadByIdentityOperation(getAuditId(), SalesPack.class).performBusiness(em);
            } catch (Exception exception) {
               // A failed lookup is logged with the audit id and returns null; the cache stays
               // empty, so a later call tries again.
               Global.log(exception, "Cannot Find An Exit Object With ID: "+getAuditId());
            }
           }
            return pack;
        }
        return null;
    }


    public NewStockPack loadEntryPack(){
        // Outgoing beans have no entry pack and get null.
        if(isOutgoing()){

            return null;
        }
        // Unlike the other loaders, this is not cached, so each call reloads the NewStockPack by
        // auditId.
        return (NewStockPack) new DefaultLoadByIdentityOperation(getAuditId(), NewStockPack.class).operate();
    }


}

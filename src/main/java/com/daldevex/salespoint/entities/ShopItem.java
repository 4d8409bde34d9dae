/*
 * Persists one sellable stock record for a shop as a JPA entity, linked by lazy associations to
 * its parent item and variants, supplier, store, promotion, packs, attributes and audit rows. Many
 * getters replace a stored null with a fixed default or with another field, so callers see false,
 * 0, 1, -1, "STOCK", "unit" or a fallback such as the barcode instead of null. Many setters also
 * set synchedOnline to false, which marks the record as changed since its last online sync.
 * setVolumeInStore and setBarCode also stamp lastUpdatedTime, and an empty stock level stamps
 * lastFinishDate. The class also implements the cloud-entity and category contracts, answering
 * their identifiers, image and names from its own fields.
 */
package com.daldevex.salespoint.entities;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.cloud.CloudEntity;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.inventory.Category;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.UniqueConstraint;
import javax.persistence.Version;

/**
 * Every row needs a distinct uniqueItemWebTrackId, required both by this table constraint and by
 * the column's own unique flag. getCloudId returns that id, and getOnlineStoreId falls back to it,
 * so it has to be set before an item is pushed online.
 */
@Entity
@Table(uniqueConstraints = @UniqueConstraint(columnNames = "uniqueItemWebTrackId"))
public class ShopItem implements Serializable, CloudEntity, Category {
    
    /**
     * Self-reference: an item whose parentItem is set is a variant of that parent. The parent's
     * variants list is the inverse side, mapped by this field, so only this field decides the
     * stored link.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    private ShopItem parentItem;

    @ManyToOne(fetch = FetchType.LAZY)
    private VirtualStoreItemGroup virtualStoreItemGroup;
    
    /**
     * Inverse side mapped by the item field of ShopItemAudit. JPA persists the link from the
     * owning audit row, so adding to this list alone changes nothing in the database.
     */
    @OneToMany(mappedBy = "item", fetch = FetchType.LAZY)
    private List<ShopItemAudit> shopItemAudits;
    
    @OneToMany(mappedBy = "item", fetch = FetchType.LAZY)
    private List<ShopItemAttribute> shopItemAttributes;
    
    /**
     * ItemGrouping owns this many-to-many through its groupItems collection. This list only
     * reflects that join and is not written from this side.
     */
    @ManyToMany(mappedBy = "groupItems", fetch = FetchType.LAZY)
    private List<ItemGrouping> itemGroupings;
    
    @ManyToOne(fetch = FetchType.LAZY)
    private Promotion promotion;
    
    @OneToMany(mappedBy = "item", fetch = FetchType.LAZY)
    private List<SalesPack> salesPacks;
    
    @OneToMany(mappedBy = "item", fetch = FetchType.LAZY)
    private List<NewStockPack> arrivalPacks;
    
    /**
     * Inverse of parentItem. It is filled from the rows whose parentItem points at this item and
     * is loaded lazily, so it must be read while the persistence context is open.
     */
    @OneToMany(mappedBy = "parentItem", fetch = FetchType.LAZY)
    private List<ShopItem> variants;
    
    private static final long serialVersionUID = 1L;
    /**
     * Generated by the persistence provider on insert, so id stays null until the first persist or
     * flush. hashCode and equals depend on it.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;

    @ManyToOne(fetch = FetchType.LAZY)
    private HumanType humanType;
    @ManyToOne(fetch = FetchType.LAZY)
    private ItemType itemType;
    @ManyToOne(fetch = FetchType.LAZY)
    private ItemLabel itemLabel;
    @ManyToOne(fetch = FetchType.LAZY)
    private ItemColor itemColor;
    @ManyToOne(fetch = FetchType.LAZY)
    private ItemSize itemSize;
    /**
     * One-to-one with JPA's default eager fetch, unlike the lazy associations around it, so
     * loading an item also loads its UnitPrice.
     */
    @OneToOne
    private UnitPrice price;

    @Column(length = 100)
    private String itemTagCode;
    @Column(length = 31)
    private String barCode;
    
    @Column(length = 31)
    private String parentBarCode;
    
    @Column(length = 31)
    private String manuBarCode;
    private Boolean usesManuBarCode;

    @Column(unique=true, length = 50)
    private String uniqueItemWebTrackId; 
    
    private String cacheDesc;
    private String itemDescription;
    @Column(length = 31)
    private String batchNo;
    @Column(length = 31)
    private String categoryTagId;
    private Double qtyOnShelf;
    /**
     * Current quantity on hand. Its setter rounds it to four decimals and stamps the update and
     * finish times, and isStockLow reads the field directly.
     */
    private Double volumeInStore;
    /**
     * Reference quantity that isStockLow passes to the percentage calculation, stored rounded to
     * four decimals by its setter.
     */
    private Double volumeAtStock;
    
    @Column(length = 127)
    private String shelfLocation;
    
    @Temporal(TemporalType.TIMESTAMP)
    private Date creationTime; 
        
    @Temporal(TemporalType.DATE)
    private Date creationDate;
    
    @Temporal(TemporalType.DATE)
    private Date supplyDate; 
    
    @Temporal(TemporalType.DATE)
    private Date manufactureDate;
    
    /**
     * Many-to-one with the default eager fetch, as is lastModifiedBy below, so both user records
     * load together with the item.
     */
    @ManyToOne
    private UserKeys createdBy;
    
    @ManyToOne
    private UserKeys lastModifiedBy;
    
    
    @Temporal(TemporalType.TIMESTAMP)
    private Date expireDate; 
    /**
     * Read through a getter that returns 20 when unset.
     */
    private Double expireAlertRatio;
    
    @Temporal(TemporalType.DATE)
    private Date expireDateAlert; 
    
    private Boolean neverExpire; 
    private Boolean dontSellOnExpire; 
    
    private Boolean bundlePackParent; 
    private Double qtyPerCarton;
    private Boolean comesInCartons; 
    private Boolean sellsInCartons;
    private Boolean sellOnline;
    
    private Boolean supportPreOrder;
    private Boolean freeShipping;
    private Double minimumQtyOrder;
    private Integer daysToDeliveritem;
    private Double maxOrderPerDeliveryPeriod;
    private Boolean applyCartonDiscount;
    
    private String onlineName;
    private Double onlineQty;
    
    /**
     * Declared as a TEXT column, so long tag sets are not held to the usual varchar length.
     */
    @Column(length = 65535, columnDefinition = "TEXT" )
    private String descriptionTagSet; 

    @ManyToOne(fetch = FetchType.LAZY)
    private SalesStore store; 
    
    @Column(length = 64)
    private String originStorePushId; 
    /**
     * Used by toString and by createSupplySignature, which puts "0" in its place when it is null.
     */
    @Column(length = 64)
    private String storeCode; 
    
    @ManyToOne(fetch = FetchType.LAZY)
    private Supplier supplier; 
        
    private String supplierEmail; 
    private String supplierMobile; 
    private String supplierTriggerType; 
    private Boolean services;
    private Boolean negotiable;
    private Boolean autoManageRawMaterials;
    private String rawMaterialManType;
    @Column(length = 64)
    private String classType; 
    @Column(length = 64)
    private String ageGroup; 
    private String unitOfMeasure;
    
    private String slug;
    private Boolean alertedOnFinish;
    private Boolean doNotSellYet;

    @Temporal(TemporalType.TIMESTAMP)
    private Date lastFinishDate;
    
    private Double weightMilligram;
    private Double itemHeight;
    private Double itemWidth;
    private Double itemLength;
    private Integer shippingMethod;
    private Integer maxTransitTime;
    private Boolean fragileItem;
    private Integer quantityToReserve;
    
    /**
     * Set to false by the setters that call setSynchedOnline, among them the stock, barcode,
     * naming, date and picture setters. Its getter returns the raw value, so an item none of them
     * has touched can report null.
     */
    private Boolean synchedOnline;
    private Boolean sentRemotely;
    private String promoGroupId;

    private Long wooCommerceId;
    private Long wooVariantId; 
    
    private String onlineStoreId;
    
    /**
     * Optimistic-lock counter managed by JPA: a flush or merge of a copy whose version no longer
     * matches the row fails. The column definition gives the schema a starting value of 0.
     */
    @Version @Column(name="version", columnDefinition = "BIGINT default '0'") private Long version;
    
    private String parentBatchNo;
    
    private Long sequenceCode;

    private Integer itemHistoryCount;
    
    @Temporal(TemporalType.TIMESTAMP)
    private Date lastUpdatedTime;
    
    @Temporal(TemporalType.DATE)
    private Date lastUpdatedDate;
    
    @Column(length = 65535, columnDefinition = "TEXT" )
    private String remarks; 
    private Double alertVolume;
    /**
     * Percentage used by isStockLow. Its getter returns 20 when unset.
     */
    private Float reOrderLevelRate;

    private String internalBarcode;
    
    private String pictureFileLink;
    private String pictureFileLink2;
    private String pictureFileLink3;
    
    
    
    public void setId(Long id) {this.id = id;}
    
    @Override public Long getId() { return id;}
    
    /**
     * Hash depends on id alone, so an unsaved item hashes to 0 and its hash changes once the id is
     * generated. An item put into a hash set before persisting may then not be found under its new
     * hash.
     */
    @Override public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }
 
    /**
     * instanceof returns false for null and for other types. After that only ids are compared, so
     * no other field ever affects equality.
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ShopItem)) {
            return false;
        }
        ShopItem other = (ShopItem) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // String concatenation prints null parts as "null". For example, description SUGAR,
        // barcode 123, batch B1, volume 5.0 and store S01 give "SUGAR (123) B1 - 5.0, S01".
        return itemDescription + " (" + getBarCode() + ") "+getBatchNo()+" - "+getVolumeInStore()+", "+getStoreCode();
    }

    public HumanType getHumanType() { return humanType; }

    public void setHumanType(HumanType humanType) {
        this.humanType = humanType;
    }

    public ItemType getItemType() {  return itemType; }

    public void setItemType(ItemType itemType) { this.itemType = itemType;  }

    public ItemLabel getItemLabel() { return itemLabel; }

    public List<NewStockPack> getArrivalPacks() {  return arrivalPacks; }

    public void setArrivalPacks(List<NewStockPack> arrivalPacks) {  this.arrivalPacks = arrivalPacks; }
    
    public void setItemLabel(ItemLabel itemLabel) {
        this.itemLabel = itemLabel;
    }

    public ItemColor getItemColor() { return itemColor; }

    public List<ShopItemAttribute> getShopItemAttributes() {
        return shopItemAttributes;
    }

    public void setShopItemAttributes(List<ShopItemAttribute> shopItemAttributes) {
        this.shopItemAttributes = shopItemAttributes;
    }

    public VirtualStoreItemGroup getVirtualStoreItemGroup() {
        return virtualStoreItemGroup;
    }

    public void setVirtualStoreItemGroup(VirtualStoreItemGroup virtualStoreItemGroup) {
        this.virtualStoreItemGroup = virtualStoreItemGroup;
    }

    
    public void setItemColor(ItemColor itemColor) {  this.itemColor = itemColor;   }

    public ItemSize getItemSize() {   return itemSize; }

    public void setItemSize(ItemSize itemSize) {  this.itemSize = itemSize;  }

    public UnitPrice getPrice() { return price;  }

    public void setPrice(UnitPrice price) {  this.price = price; }
    
    @Override
    public Long getWooCommerceId() {
        return wooCommerceId;
    }

    /**
     * @param wooCommerceId the wooCommerceId to set
     */
    @Override
    public void setWooCommerceId(Long wooCommerceId) {
        this.wooCommerceId = wooCommerceId;
    }

    @Override
    public String getCloudId() {
        // The cloud identity is the unique web-tracking id, not the database id.
        return getUniqueItemWebTrackId();
    }

    @Override
    public String getCloudImageId() {
        // Goes through getPictureFileLink, so an item without a picture reports an empty string
        // rather than null.
        return getPictureFileLink();
    }
    
     @Override
    public void setCloudImageId(String cloudImageId) {
        
    }    

    public Long getVersion() {
        return version;
    }

    public void setVersion(Long version) {
        this.version = version;
    }

    
    
    public ShopItem getParentItem() {
        return parentItem;
    }

    public void setParentItem(ShopItem parentItem) {
        this.parentItem = parentItem;
    }

    public Long getWooVariantId() {
        return wooVariantId;
    }

    public void setWooVariantId(Long wooVariantId) {
        this.wooVariantId = wooVariantId;
    }

    public List<ShopItem> getVariants() {
        return variants;
    }

    public void setVariants(List<ShopItem> variants) {
        this.variants = variants;
    }

    public String getOnlineStoreId() {
        // Falls back to the unique web-tracking id, so an item never given its own online store id
        // still reports a stable value.
        if(onlineStoreId==null){return getUniqueItemWebTrackId();}
        return onlineStoreId;
    }

    public void setOnlineStoreId(String onlineStoreId) {
        this.onlineStoreId = onlineStoreId;
    }
    

    
   
    @Override
    public void setCloudId(String cloudId) {
        
    }

    public Integer getQuantityToReserve() {
        // An unset reservation quantity counts as 1.
        if(quantityToReserve==null){return 1;}
        return quantityToReserve;
    }

    public void setQuantityToReserve(Integer quantityToReserve) {
        this.quantityToReserve = quantityToReserve;
    }

    public Boolean getSentRemotely() {
        if(sentRemotely==null){return false;}
        return sentRemotely;
    }

    public String getPromoGroupId() {
        return promoGroupId;
    }

    public void setPromoGroupId(String promoGroupId) {
        this.promoGroupId = promoGroupId;
        // Changing the promotion group marks the item for a new online sync.
        this.setSynchedOnline(false);
    }

    public void setSentRemotely(Boolean sentRemotely) {
        this.sentRemotely = sentRemotely;
    }

    

    public String getSupplierTriggerType() {
        // Returns an empty string rather than null, so callers can compare it without a null
        // check.
        if(supplierTriggerType==null){return "";}
        return supplierTriggerType;
    }

    
    public Boolean getApplyCartonDiscount() {
        if(applyCartonDiscount==null){return false;}
        return applyCartonDiscount;
    }

    public String getSlug() {
        return slug;
    }

    public Boolean getAutoManageRawMaterials() {
        // Unlike the other Boolean getters here, an unset value counts as TRUE, so raw materials
        // are managed automatically unless this is turned off.
        if(autoManageRawMaterials==null){return Boolean.TRUE;}
        return autoManageRawMaterials;
    }

    public String getRawMaterialManType() {
        // "ON_SOLD" is used when no raw-material handling type has been stored.
        if(rawMaterialManType==null){return "ON_SOLD";}
        return rawMaterialManType;
    }
    
    public void setRawMaterialManType(String rawMaterialManType) {
        this.rawMaterialManType = rawMaterialManType;
    }

    public void setAutoManageRawMaterials(Boolean autoManageRawMaterials) {
        this.autoManageRawMaterials = autoManageRawMaterials;
    }

    
    public void setSlug(String slug) {
        this.slug = slug;
        this.setSynchedOnline(false);
    }

    public void setApplyCartonDiscount(Boolean applyCartonDiscount) {
        this.applyCartonDiscount = applyCartonDiscount;
    }

    public Boolean getNegotiable() {
        if(negotiable==null){return false;}
        return negotiable;
    }

    public void setNegotiable(Boolean negotiable) {
        this.negotiable = negotiable;
    }

    
    public void setSupplierTriggerType(String supplierTriggerType) {
        this.supplierTriggerType = supplierTriggerType;
    }


    public Date getExpireDateAlert() {
        return expireDateAlert;
    }

    public void setExpireDateAlert(Date expireDateAlert) {
        this.expireDateAlert = expireDateAlert;
    }

    public Boolean getSupportPreOrder() {
        if(supportPreOrder==null){return Boolean.FALSE;}
        return supportPreOrder;
    }

    public void setSupportPreOrder(Boolean supportPreOrder) {
        this.supportPreOrder = supportPreOrder;
    }

    public Boolean getFreeShipping() {
        if(freeShipping==null){return Boolean.FALSE;}
        return freeShipping;
    }

    public void setFreeShipping(Boolean freeShipping) {
        this.freeShipping = freeShipping;
    }

    public Double getMinimumQtyOrder() {
        return minimumQtyOrder;
    }

    public void setMinimumQtyOrder(Double minimumQtyOrder) {
        this.minimumQtyOrder = minimumQtyOrder;
    }

    public Boolean getSynchedOnline() {
        return synchedOnline;
    }

    public Integer getMaxTransitTime() {
        // -1 is returned when no transit time is stored, which callers can tell apart from a real
        // value of 0 or more.
        if(maxTransitTime==null){return -1;}
        return maxTransitTime;
    }

    public void setMaxTransitTime(Integer maxTransitTime) {
        this.maxTransitTime = maxTransitTime;
    }

    public Boolean getFragileItem() {
        if(fragileItem==null){return false;}
        return fragileItem;
    }

    public void setFragileItem(Boolean fragileItem) {
        this.fragileItem = fragileItem;
    }

    public Integer getDaysToDeliveritem() {
        // An unset delivery time counts as 1 day.
        if(daysToDeliveritem==null){return 1;}
        return daysToDeliveritem;
    }

    public void setDaysToDeliveritem(Integer daysToDeliveritem) {
        this.daysToDeliveritem = daysToDeliveritem;
    }

    public Double getMaxOrderPerDeliveryPeriod() {
        return maxOrderPerDeliveryPeriod;
    }

    public void setMaxOrderPerDeliveryPeriod(Double maxOrderPerDeliveryPeriod) {
        this.maxOrderPerDeliveryPeriod = maxOrderPerDeliveryPeriod;
    }

    public String getSupplierMobile() {
        return supplierMobile;
    }

    public void setSupplierMobile(String supplierMobile) {
        this.supplierMobile = supplierMobile;
    }

    public void setSynchedOnline(Boolean synchedOnline) {
        this.synchedOnline = synchedOnline;
    }

    public Double getWeightMilligram() {
        // A missing weight reads as 0, as do the height, width and length getters below, so
        // arithmetic on dimensions never meets null.
        if(weightMilligram==null){return 0d;}
        return weightMilligram;
    }

    public Boolean getBundlePackParent() {
        if(bundlePackParent==null){return Boolean.FALSE;}
        return bundlePackParent;
    }

    public void setBundlePackParent(Boolean bundlePackParent) {
        this.bundlePackParent = bundlePackParent;
    }

    public void setWeightMilligram(Double weightMilligram) {
        this.weightMilligram = weightMilligram;
    }

    public Double getItemHeight() {
        if(itemHeight==null){return 0d;}
        return itemHeight;
    }

    public void setItemHeight(Double itemHeight) {
        this.itemHeight = itemHeight;
    }

    public Double getItemWidth() {
        if(itemWidth==null){return 0d;}
        return itemWidth;
    }

    public void setItemWidth(Double itemWidth) {
        this.itemWidth = itemWidth;
    }

    public Double getItemLength() {
        if(itemLength==null){return 0d;}
        return itemLength;
    }

    public void setItemLength(Double itemLength) {
        this.itemLength = itemLength;
    }
    
      
    public Double getExpireAlertRatio() {
        // An unset ratio reads as 20.
        if(expireAlertRatio==null){return 20d;}
        return expireAlertRatio;
    }

    public void setExpireAlertRatio(Double expireAlertRatio) {
        this.expireAlertRatio = expireAlertRatio;
    }

    

    public String getRemarks() {
        // Only a never-set field reads as "N/A". setRemarks(null) stores an empty string, and that
        // is then returned as is.
        if(remarks==null){return "N/A";}
        return remarks;
    }

    public void setRemarks(String remarks) {
        // Null becomes an empty string before the length check, so substring never sees null. For
        // example, a 300-character input keeps its first 254 characters.
        if(remarks==null){remarks="";}
        if(remarks.length()>254){
            this.remarks = remarks.substring(0, 254);
        }else{
           this.remarks = remarks;
        }
    }

    public String getAgeGroup() {
        return ageGroup;
    }

    public Date getManufactureDate() {
        return manufactureDate;
    }

    public void setManufactureDate(Date manufactureDate) {
        this.manufactureDate = manufactureDate;
    }

    public Date getSupplyDate() {
        return supplyDate;
    }

    public void setSupplyDate(Date supplyDate) {
        this.supplyDate = supplyDate;
    }

    public Double getPartPerOne() {
        // Always returns 1 whatever was passed to setPartPerOne.
        return 1d;
    }

    public void setPartPerOne(Double partPerOne) {
        
    }

    public void setAgeGroup(String ageGroup) {
        this.ageGroup = ageGroup;
        this.setSynchedOnline(false);
    }

    public Supplier getSupplier() {
        return supplier;
    }

    public void setSupplier(Supplier supplier) {
        this.supplier = supplier;
        this.setSynchedOnline(false);
    }

    public Date getLastFinishDate() {
        return lastFinishDate;
    }

    public void setLastFinishDate(Date lastFinishDate) {
        this.lastFinishDate = lastFinishDate;
        this.setSynchedOnline(false);
    }

    public List<ItemGrouping> getItemGroupings() {
        return itemGroupings;
    }
  
    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public void setItemGroupings(List<ItemGrouping> itemGroupings) {
        this.itemGroupings = itemGroupings;
    }

    public String getOriginStorePushId() {
        return originStorePushId;
    }

    public void setOriginStorePushId(String originStorePushId) {
        this.originStorePushId = originStorePushId;
    }

    public Integer getShippingMethod() {
        if(shippingMethod==null){return 0;}
        return shippingMethod;
    }

    public void setShippingMethod(Integer shippingMethod) {
        this.shippingMethod = shippingMethod;
    }

    public Boolean getServices() {
        if(services==null){return false;}
        return services;
    }

    public String getClassType() {
        // Items with no class type count as "STOCK". isServices and isRaw compare this value
        // without regard to case.
        if(classType==null){return "STOCK";}
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
        this.setSynchedOnline(false);
    }

    public void setServices(Boolean services) {
        this.services = services;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public String getOnlineName() {
        // Falls back to the stored description, which setItemDescription has upper-cased.
        if(onlineName==null){return itemDescription;}
        return onlineName;
    }

    public Boolean getDoNotSellYet() {
        if(doNotSellYet==null){return Boolean.FALSE;}
        return doNotSellYet;
    }

    public void setDoNotSellYet(Boolean doNotSellYet) {
        this.doNotSellYet = doNotSellYet;
    }
    
    public void setOnlineName(String onlineName) {
        this.onlineName = onlineName;
        this.setSynchedOnline(false);
    }

    public Double getVolumeAtStock() {return volumeAtStock;}

    public String getDescriptionTagSet() {
        return descriptionTagSet;
    }

    public Boolean getAlertedOnFinish() {
        if(alertedOnFinish==null){return Boolean.FALSE;}
        return alertedOnFinish;
    }

    public void setAlertedOnFinish(Boolean alertedOnFinish) {
        this.alertedOnFinish = alertedOnFinish;
    }
    
    
    
    public void setDescriptionTagSet(String descriptionTagSet) {
        this.descriptionTagSet = descriptionTagSet;
        this.setSynchedOnline(false);
    }

    public UserKeys getLastModifiedBy() {
        return lastModifiedBy;
    }

    public void setLastModifiedBy(UserKeys lastModifiedBy) {
        this.lastModifiedBy = lastModifiedBy;
        this.setSynchedOnline(false);
    }

    public Double getQtyOnShelf() {
        if(qtyOnShelf==null){return 0d;}
        return qtyOnShelf;
    }

    public void setQtyOnShelf(Double qtyOnShelf) {
        this.qtyOnShelf = qtyOnShelf;
        this.setSynchedOnline(false);
    }

    public Double getOnlineQty() {
        if(onlineQty==null){return 0d;}
        return onlineQty;
    }

    public void setOnlineQty(Double onlineQty) {
        this.onlineQty = onlineQty;
        this.setSynchedOnline(false);
    }
    
    
    
    public Boolean getComesInCartons() {
        return comesInCartons;
    }

    public void setComesInCartons(Boolean comesInCartons) {
        this.comesInCartons = comesInCartons;
    }

    public Boolean getSellOnline() {
        if(sellOnline==null){return false;}
        return sellOnline;
    }

    public void setSellOnline(Boolean sellOnline) {
        this.sellOnline = sellOnline;
    }

    public Double getQtyPerCarton() {
        return qtyPerCarton;
    }

    public String getSupplierEmail() {
        return supplierEmail;
    }

    public void setSupplierEmail(String supplierEmail) {
        this.supplierEmail = supplierEmail;
        this.setSynchedOnline(false);
    }
    
    
    
    public void setQtyPerCarton(Double qtyPerCarton) {
        this.qtyPerCarton = qtyPerCarton;
        this.setSynchedOnline(false);
    }

    public Boolean getSellsInCartons() {
        if(sellsInCartons==null){return false;}
        return sellsInCartons;
    }

    public void setSellsInCartons(Boolean sellsInCartons) {
        this.sellsInCartons = sellsInCartons;
    }

    public Promotion getPromotion() {
        return promotion;
    }

    public void setPromotion(Promotion promotion) {
        this.promotion = promotion;
    }

    @Override public String getLocalName() { return getItemDescription(); }
    
    @Override public String getOnlineTitleName() { return getOnlineName(); }
    
    @Override public void setOnlineTitleName(String onlineTitleName) {}
    
    public void setVolumeAtStock(Double volumeAtStock) {
        // Rounded through makeMorePrecise, so null is stored as 0.0 and 12.345678 as 12.3457.
        this.volumeAtStock = makeMorePrecise(volumeAtStock);
        this.setSynchedOnline(false);
    }
    
    /**
     * Stock is low when volumeInStore is zero or below, or when it is under a level
     * CommonMathsUtil computes from the re-order rate (20 when unset) and getVolumeAtStock. For
     * example, a store volume of 0 is low whatever the level. volumeInStore is unboxed here, so it
     * must be set before this is called.
     */
    public boolean isStockLow(){
         if(getReOrderLevelRate()==null){return volumeInStore<=0;}
         Double level = CommonMathsUtil.calculateXPercentageOfYAsDouble(getReOrderLevelRate().doubleValue(), getVolumeAtStock());
         return (volumeInStore<=0 || volumeInStore < level);
    }

    public String getCacheDesc() {
        return cacheDesc;
    }

    public String getBatchNo() { 
            return batchNo;
    }
    
    public String getParentBatchNo() {
        return parentBatchNo;
    }

    public void setParentBatchNo(String parentBatchNo) {
        this.parentBatchNo = parentBatchNo;
    }
    
    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
        this.setSynchedOnline(false);
    }

    public Boolean getDontSellOnExpire() {
        return dontSellOnExpire;
    }

    public String getUniqueItemWebTrackId() {
        return uniqueItemWebTrackId;
    }

    public void setUniqueItemWebTrackId(String uniqueItemWebTrackId) {
        this.uniqueItemWebTrackId = uniqueItemWebTrackId;
    }

    public void setDontSellOnExpire(Boolean dontSellOnExpire) {
        this.dontSellOnExpire = dontSellOnExpire;
    }

    public Boolean getNeverExpire() {
        return neverExpire;
    }

    public String getCategoryTagId() {
        return categoryTagId;
    }

    public List<ShopItemAudit> getShopItemAudits() {
        return shopItemAudits;
    }

    public void setShopItemAudits(List<ShopItemAudit> shopItemAudits) {
        this.shopItemAudits = shopItemAudits;
    }

    
    public void setCategoryTagId(String categoryTagId) { this.categoryTagId = categoryTagId; }
    
    public void setNeverExpire(Boolean neverExpire) { 
        this.neverExpire = neverExpire; 
        this.setSynchedOnline(false);
    }

    public SalesStore getStore() { return store; }

    public void setStore(SalesStore store) { this.store = store; }

    public Long getSequenceCode() { return sequenceCode; }

    public void setSequenceCode(Long sequenceCode) {
        this.sequenceCode = sequenceCode;
    }

    public Integer getItemHistoryCount() {
        // A missing history count reads as 0.
        if(this.itemHistoryCount==null){ return new Integer(0);}
        return itemHistoryCount;
    }

    public void setItemHistoryCount(Integer itemHistoryCount) {   this.itemHistoryCount = itemHistoryCount;    }

    public Double getAlertVolume() {
        if(this.alertVolume==null){return 0d;}
        return alertVolume;
    }

    public void setAlertVolume(Double alertVolume) { this.alertVolume = makeMorePrecise(alertVolume);  }

    /**
     * Null becomes 0. BigDecimal(double) takes the exact binary value of the double before
     * rounding to four places HALF_UP, so 2.123456 becomes 2.1235. A value that only looks like an
     * exact half in decimal may round either way.
     */
    private Double makeMorePrecise(Double v){
        if(v==null){v=0d;}
        BigDecimal bd = new BigDecimal(v.doubleValue()).setScale(4, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }

    public Double getVolumeInStore() { return volumeInStore; }
    
    public List<SalesPack> getSalesPacks() { return salesPacks; }

    public void setSalesPacks(List<SalesPack> salesPacks) {
        this.salesPacks = salesPacks;
    }
    
    public Date getExpireDate() { return expireDate;  }

    public String getParentBarCode() {
        // With no parent barcode stored, the item's own barcode is returned.
        if(parentBarCode==null){return barCode;}
        return parentBarCode;
    }

    public void setParentBarCode(String parentBarCode) {
        this.parentBarCode = parentBarCode;
        this.setSynchedOnline(false);
    }

    public void setExpireDate(Date expireDate) {   this.expireDate = expireDate; this.setSynchedOnline(false);}

    public void setCacheDesc(String cacheDesc) {    this.cacheDesc = cacheDesc;   }

    public Date getCreationTime() {
        // With no stored time, each call builds a new Date, so two reads can return different
        // instants.
        if(creationTime==null){ return new Date(); }
        return creationTime;
    }

    public void setCreationTime(Date creationTime) {
        this.creationTime = creationTime;
    }

    /**
     * The same Date object is used as the creation time as well, so setting the date also replaces
     * any earlier creationTime.
     */
    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
        this.setCreationTime(creationDate);
    }

    public Date getLastUpdatedDate() { return lastUpdatedDate; }

    public Date getLastUpdatedTime() { return lastUpdatedTime; }

    public void setLastUpdatedTime(Date lastUpdatedTime) {
        this.lastUpdatedTime = lastUpdatedTime;
        this.setSynchedOnline(false);
    }

    public String getManuBarCode() {
        return manuBarCode;
    }

    public void setManuBarCode(String manuBarCode) {
        this.manuBarCode = manuBarCode;
        this.setSynchedOnline(false);
    }

    public Float getReOrderLevelRate() {
        // Returns 20 when unset, so isStockLow always has a rate to work with.
        if(reOrderLevelRate==null){return 20f;}
        return reOrderLevelRate;
    }

    public void setReOrderLevelRate(Float reOrderLevelRate) { this.reOrderLevelRate = reOrderLevelRate; }

    public String getBarCode() { return barCode;  }

    public Boolean getUsesManuBarCode() {
        if(usesManuBarCode==null){return false;}
        return usesManuBarCode;
    }

    public void setUsesManuBarCode(Boolean usesManuBarCode) {
        this.usesManuBarCode = usesManuBarCode;
    }

    /**
     * The item tag code follows every barcode change, and setLastUpdatedTime stamps the change.
     * setLastUpdatedTime already sets synchedOnline to false, and the last call sets it again.
     */
    public void setBarCode(String barCode) {
        this.barCode = barCode;
        this.setItemTagCode(barCode);
        this.setLastUpdatedTime(new Date());
        this.setSynchedOnline(false);
    }

    public String getInternalBarcode() {
        return internalBarcode;
    }

    public void setInternalBarcode(String internalBarcode) {
        this.internalBarcode = internalBarcode;
    }

    
    
    public String getShelfLocation() {
        return shelfLocation;
    }

    public void setShelfLocation(String shelfLocation) {
        this.shelfLocation = shelfLocation;
        this.setSynchedOnline(false);
    }

    

    /**
     * volumeInStore must not be null because the comparison unboxes it. A negative value is logged
     * through Global.log but still stored. The console line prints the old value, so it has to run
     * before the field is assigned.
     */
    public void setVolumeInStore(Double volumeInStore) {
        if (volumeInStore < 0) {
            Global.log(this, "Item " + this.getBarCode() + " is being set below zero.");
        }
        System.out.println("Setting ItemQTY Value: "+ volumeInStore+", frrom "+this.volumeInStore);
        // The stored value is the rounded one, and every later check in this method uses it.
        this.volumeInStore = makeMorePrecise(volumeInStore);
        this.setLastUpdatedTime(new Date());
        // Compares the rounded value, so 0.00004 becomes 0.0 and counts as finished. For example,
        // -2 is logged, stored as -2.0 and stamps lastFinishDate, whose setter also sets
        // synchedOnline to false.
        if(this.volumeInStore<=0){  this.setLastFinishDate(new Date());} 
        this.setSynchedOnline(false);
    }

    public String getItemTagCode() {
        // Falls back to the barcode when no tag code is stored. setBarCode keeps the two the same
        // anyway.
        if(itemTagCode==null){return getBarCode();}
        return itemTagCode;
    }

    public void setItemTagCode(String itemTagCode) {
        this.itemTagCode = itemTagCode;
    }

    

    public String getPictureFileLink() {
        if(pictureFileLink==null){return "";}
        return pictureFileLink;
    }

    public String getItemDescription() { return itemDescription; }

    public void setItemDescription(String itemDescription) {
        // itemDescription must not be null, because toUpperCase is called on it. Upper-casing uses
        // the JVM's default locale.
        this.itemDescription = itemDescription.toUpperCase();
        this.setSynchedOnline(false);
    }

    public void setPictureFileLink(String pictureFileLink) {
        this.pictureFileLink = pictureFileLink;
        this.setSynchedOnline(false);
    }

    public String getPictureFileLink2() {
        return pictureFileLink2;
    }

    public UserKeys getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(UserKeys createdBy) {
        this.createdBy = createdBy;
    }

    public void setPictureFileLink2(String pictureFileLink2) {
        this.pictureFileLink2 = pictureFileLink2;
        this.setSynchedOnline(false);
    }

    public String getPictureFileLink3() {
        return pictureFileLink3;
    }

    public void setPictureFileLink3(String pictureFileLink3) {
        this.pictureFileLink3 = pictureFileLink3;
        this.setSynchedOnline(false);
    }

    /**
     * A primitive double argument selects this overload. It stores the value without four-decimal
     * rounding and sets synchedOnline to false, while the Double overload rounds and leaves the
     * sync flag alone.
     */
    public void setAlertVolume(double alertVolume) {
        this.alertVolume = alertVolume;
        this.setSynchedOnline(false);
    }

    @Override
    public String getCategoryDescription() {
       // For category lists, the item's own stored description serves as its category description.
       return getItemDescription();
    }

    @Override
    public void setTitle(String title) {
        
    }

    @Override
    public Boolean isUseable() {
        return Boolean.TRUE;
    }

    @Override
    public Integer getLevel() {
        return 6;
    }
    
    public String getUnitOfMeasure() {
        if(unitOfMeasure==null){return "unit";}
        return unitOfMeasure;
    }

    public void setUnitOfMeasure(String unitOfMeasure) {
        this.unitOfMeasure = unitOfMeasure;
        this.setSynchedOnline(false);
    }

    @Override
    public Class<?> getCategoryClass() {
        return ShopItem.class;
    }

    @Override
    public Object getCategoryRef() {
        return this;
    }
    
    
    
    /**
     * supplier must not be null. The parts are joined with dots and null parts print as "null".
     * For example, account ACC1, batch B20, parent batch INV7 and barcode 123 give
     * "ACC1.B20.INV7.123".
     */
    public String getBatchReferenceLink(Supplier supplier){
        String supplierRef = supplier.getStoreAccountNo();
        String datesig = getBatchNo();
        String invoiceno = getParentBatchNo();
        String barcode = getBarCode(); 
        String signature = supplierRef+"."+datesig+"."+invoiceno+"."+barcode;
        return signature;
    }
    
    
    /**
     * Same parts as getBatchReferenceLink, prefixed with the store code, or "0" when there is
     * none. For example, with no store code the result is "0.ACC1.B20.INV7.123".
     */
    public String createSupplySignature(Supplier supplier){
        String supplierRef = supplier.getStoreAccountNo();
        String datesig = getBatchNo();
        String invoiceno = getParentBatchNo();
        String storeid = getStoreCode();
        if(storeid==null){storeid="0";}
        String barcode = getBarCode(); 
        String signature = storeid+"."+supplierRef+"."+datesig+"."+invoiceno+"."+barcode;
        return signature;
    }
    
    
    public boolean isServices(){
        // Any one of three signs makes the item a service: the services flag is true, the batch
        // number contains "SERVICE", or the class type equals "SERVICE" ignoring case.
        boolean hmservice = getClassType()!=null && getClassType().equalsIgnoreCase("SERVICE");
        if(getServices() || (this.getBatchNo() != null && this.getBatchNo().contains("SERVICE")) || hmservice){return true;}
        return getServices();
    }
    
    public boolean isRaw(){
        // getClassType returns "STOCK" when unset, so an item with no class type is never raw.
        boolean hmservice = getClassType()!=null && getClassType().equalsIgnoreCase("RAW");
        return hmservice;
    }

    /**
     * Inverts the flag into sellOnline: true stops online selling and false allows it. A null
     * argument fails when it is unboxed.
     */
    @Override
    public void setIgnoreOnline(Boolean ignoreOnline) {
        setSellOnline(!ignoreOnline);
    }
    
    
}

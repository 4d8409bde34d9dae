/*
 * Holds a flat record of one inventory item: prices, quantities, codes, categories, shipping data
 * and online-listing data, built from a shop item, its unit price and its view. The public
 * three-argument constructor loads the fresh item and price from the view and passes them to a
 * private constructor. That constructor pulls out each value and feeds the large positional
 * constructor, which derives some fields (form, barcode type, expirable, low-quantity alert) and
 * fixes others to constants. The private constructor then sets the store id and generates a slug
 * when the item has none. The static get overloads instead take instances from a listing operation
 * and return its first row. Many getters substitute defaults for null fields, and toString renders
 * the non-transient fields as pretty-printed JSON.
 */
package com.daldevex.harmony.processplugs.automanager.wrappers;

import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.processplugs.datasync.InventoryFastDataSyncListingOperation;
import com.daldevex.salespoint.entities.AtomicRecordCounter;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.AtomicDataCounterOperation;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;
import java.util.List;

public final class InventoryItemWrapper {

    private String webId;
    private String uniqueWebId;
    private String slug;
    private String categoryDetails;
    private String categoryId;
    private String remarks;
    private String itemDescription;
    private String picture1Url;
    private String picture2Url;
    private String picture3Url;
    private String supplier;
    private String staffId;
    private Long shelfPrice;
    private Long costPrice;
    private Long promoPrice;
    private Long memberPrice;
    private Long retailPriceIfCarton;
    private Long cartonPrice;
    /**
     * The three quantity fields start equal, because the positional constructor copies one
     * available quantity into local, online and new-stock; only the setters make them differ.
     */
    private Double localStoreQty;
    private Double onlineStoreQty;
    private Double newStockQty;
    private String internalCode;
    private Date lastSynced;
    private Date addedDate;
    private Date expireDate;
    private String batchNo;
    private String barcode;
    private String parentCode;
    private String form;
    private String type;
    private Boolean taxable;
    private Boolean discountable;
    private String storeId;
    private String ageGroup;
    private Boolean expirable;
    private String barCodeType;
    private String manuBarcode;
    private String shelfLocation;
    private Long lowQtyCount;
    private Double qtyPerCarton;
    private String topCategory;
    private String subCategory;
    private String manufacturer;
    private String variant;
    private String additionalInfo;
    private Long costPriceAtForex;
    private Float exchRates;
    private String currency;
    private Double weightMilligram;
    private Double itemHeight;
    private Double itemWidth;
    private Double itemLength;
    private Integer shippingMethod;
    private Integer quantityPerBatch;
    private Boolean publishedOnline;
    private String unitOfMeasure;
    private Double minimumQtyOrder;
    private Integer reOrderCycle;
    private Double reOrderQty;
    private String supplierTriggerType;
    private Boolean freeShipping;
    private Boolean fragile;
    private Integer maxTripTime;
    private Boolean supportedPreOrder;
    private Date lastUpdatedOn;
    private String productWriteUp;
    private Boolean onGoingPromo;
    private String composition;
    private Long wooCommerceId;
    private String onlineStoreId;
    private Date lastArrivalDate;
    private String virtualStoreId;
    private String centralId;
    /**
     * Marked transient, so the Gson call in toString leaves user and shopItemView out of the JSON;
     * shopItemView is still kept in memory for generateSlug to read.
     */
    private transient UserKeys user;
    private transient ShopItemView shopItemView;
    private Long itemId;
    /**
     * Maps positional arguments onto fields under new names, e.g. salePrice becomes both
     * shelfPrice and retailPriceIfCarton, categoryCode becomes categoryId and superCategoryCode
     * becomes parentCode. inCartons, neverExpire, internalCode, alertAtQty and currency must be
     * non-null, since they are unboxed or dereferenced below and a null throws
     * NullPointerException. A few fields ignore the arguments and take fixed values.
     */
    public InventoryItemWrapper(Long itemId, String webId, String virtualStoreId, String manuTypeDescription,
            String category, String make, String model, String additionalCategory, String manuBarcode, String itemDescription, String picture1Url,
            String picture2Url, String picture3Url, String supplier, String staffId, Long salePrice, Long purchasePrice, Long bulkPrice,
            Long memberPrice, Long promoPrice, Boolean onGoingPromo, Double quantityAvailable, Date addedDate, Date expirationDate, String supplierTriggerType,
            Boolean isPreOrderItem, Integer readyInDays, Boolean fragile, Integer maxTripTimeInDays, Date lastUpdated, String shelfLocation,
            String customerAgeGroupString, Boolean neverExpire, Boolean negotiable, String internalCode, String batchCode, String EANCode,
            String categoryCode, String superCategoryCode, Boolean inCartons, String form, Boolean taxable, Double alertAtQty,
            Double cartonSize, Long costPriceAtForex, Float exchRates, Money currency, Double weightMilligram, Double itemHeight, Double itemWidth,
            Double itemLength, Integer shippingMethod, Integer quantityPerBatch, Boolean publishedOnline, String unitOfMeasure, String productWriteUp,
            String slug, String composition, Date lastArrivalDate) {
        this.itemId = itemId;
        this.webId = webId;
        // storeId starts null here; only the private constructor sets it, after this constructor
        // returns.
        this.storeId = null;
        // uniqueWebId and webId start with the same value and can only diverge through their
        // setters.
        this.uniqueWebId = webId;
        this.slug = slug;
        // Left empty so that the first call to getCategoryDetails builds the joined category text.
        this.categoryDetails = "";
        this.remarks = productWriteUp;
        this.itemDescription = itemDescription;
        this.picture1Url = picture1Url;
        this.picture2Url = picture2Url;
        this.picture3Url = picture3Url;
        this.supplier = supplier;
        this.staffId = staffId;
        this.shelfPrice = salePrice;
        this.costPrice = purchasePrice;
        this.promoPrice = promoPrice;
        this.memberPrice = memberPrice;
        this.retailPriceIfCarton = salePrice;
        this.cartonPrice = bulkPrice;
        this.localStoreQty = quantityAvailable;
        this.onlineStoreQty = quantityAvailable;
        this.newStockQty = quantityAvailable;
        this.internalCode = internalCode;
        // The single lastUpdated argument feeds both lastSynced and lastUpdatedOn.
        this.lastSynced = lastUpdated;
        this.addedDate = addedDate;
        this.expireDate = expirationDate;
        this.batchNo = batchCode;
        this.categoryId = categoryCode;
        this.barcode = EANCode;
        this.parentCode = superCategoryCode;
        // A true inCartons gives CARTON and false gives RETAIL; the Boolean is unboxed, so null
        // fails here.
        this.form = (inCartons) ? "CARTON" : "RETAIL";
        // Inside this constructor the name form means the parameter, not the field set just above,
        // so type receives the caller's form argument rather than CARTON or RETAIL.
        this.type = form;
        this.taxable = taxable;
        this.discountable = negotiable;
        this.ageGroup = customerAgeGroupString;
        // Inverts the flag: a true neverExpire stores expirable as false.
        this.expirable = !neverExpire;
        // The codes are compared without case, so internalCode ab12 and EANCode AB12 give HARMONY;
        // any other pair gives MANUFACTURER.
        this.barCodeType = (internalCode.equalsIgnoreCase(EANCode)) ? "HARMONY" : "MANUFACTURER";
        this.manuBarcode = manuBarcode;
        this.shelfLocation = shelfLocation;
        // longValue truncates toward zero, so an alert level of 4.9 becomes 4.
        this.lowQtyCount = alertAtQty.longValue();
        this.qtyPerCarton = cartonSize;
        this.topCategory = manuTypeDescription;
        this.subCategory = category;
        this.manufacturer = make;
        this.variant = model;
        this.additionalInfo = additionalCategory;
        this.costPriceAtForex = costPriceAtForex;
        this.exchRates = exchRates;
        // Only the currency code string is kept, not the Money object itself.
        this.currency = currency.getCcCode();
        this.weightMilligram = weightMilligram;
        this.itemHeight = itemHeight;
        this.itemWidth = itemWidth;
        this.itemLength = itemLength;
        this.shippingMethod = shippingMethod;
        this.quantityPerBatch = quantityPerBatch;
        this.publishedOnline = publishedOnline;
        this.unitOfMeasure = unitOfMeasure;
        // minimumQtyOrder and reOrderQty are fixed at 1, and freeShipping at false, whatever the
        // arguments are.
        this.minimumQtyOrder = 1d;
        // readyInDays feeds the reorder cycle; maxTripTimeInDays feeds maxTripTime.
        this.reOrderCycle = readyInDays;
        this.reOrderQty = 1d;
        this.supplierTriggerType = supplierTriggerType;
        this.freeShipping = false;
        this.fragile = fragile;
        this.maxTripTime = maxTripTimeInDays;
        this.supportedPreOrder = isPreOrderItem;
        this.lastUpdatedOn = lastUpdated;
        this.productWriteUp = productWriteUp;
        this.onGoingPromo = onGoingPromo;
        this.composition = composition;
        this.lastArrivalDate = lastArrivalDate;
        this.virtualStoreId = virtualStoreId;
        if (virtualStoreId != null) {
            // Logs only when a virtual store code exists; storeId is still null at this point, so
            // the second printed value is null.
            System.out.println("StoreCode: " + virtualStoreId + ", " + this.storeId);
        }
    }

    /**
     * Builds the record of one view from its freshly loaded item and price, filled as the listing
     * fills it, with the categories by name. The store id is kept, and a missing slug is
     * generated from the view. destStore travels in the collection pack, not here.
     */
    public InventoryItemWrapper(ShopItemView shopItemView, String storeId, String destStore) {
        this(shopItemView, shopItemView.loadFreshItemObjectX(), shopItemView.loadFreshUnitPriceObjectX(), storeId);
    }

    /**
     * Takes each argument from the item s, its price p or the view v in the positional order
     * above. The view's five names (human, type, label, colour, size) become top category, sub
     * category, manufacturer, variant and additional info. A null creator gives a null staffId,
     * and a null human type gives a null categoryId, instead of throwing. s.getRemarks fills both
     * remarks and productWriteUp, and s.getDescriptionTagSet fills composition.
     */
    private InventoryItemWrapper(ShopItemView v, ShopItem s, UnitPrice p, String storeId) {
        this(s.getId(), s.getUniqueItemWebTrackId(), s.getStoreCode(), v.getHumanName(), v.getTypeName(), v.getLabelName(), v.getColorName(),
                v.getSizeName(), s.getManuBarCode(), s.getItemDescription(), s.getPictureFileLink(), s.getPictureFileLink2(), s.getPictureFileLink3(),
                s.getSupplierEmail(), s.getCreatedBy() != null ? s.getCreatedBy().getStaffId() : null, p.getSellingPrice(), p.getCostPrice(),
                p.getBulkUnitPrice(), p.getLoyaltyPrice(), p.getPromoUnitPrice(), p.getNegotiable(), s.getVolumeInStore(), s.getCreationTime(),
                s.getExpireDate(), s.getSupplierTriggerType(), s.getSupportPreOrder(), s.getDaysToDeliveritem(), s.getFragileItem(),
                s.getMaxTransitTime(), s.getLastUpdatedTime(), s.getShelfLocation(), s.getAgeGroup(), s.getNeverExpire(), p.getNegotiable(),
                s.getInternalBarcode(), s.getBatchNo(), s.getBarCode(), s.getHumanType() != null ? s.getHumanType().getCloudId() : null,
                s.getParentBarCode(), s.getComesInCartons(), s.getClassType(), p.getTaxable(), s.getAlertVolume(), s.getQtyPerCarton(),
                p.getCostAtForex(), p.getExchangeRate(), p.getCurrency(), s.getWeightMilligram(), s.getItemHeight(), s.getItemWidth(),
                s.getItemLength(), s.getShippingMethod(), s.getQuantityToReserve(), s.getSellOnline(), s.getUnitOfMeasure(), s.getRemarks(),
                s.getSlug(), s.getDescriptionTagSet(), s.getSupplyDate());
        // Replaces the null storeId that the positional constructor left.
        this.storeId = storeId;
        // Must be assigned before generateSlug runs, because that method reads the item
        // description from shopItemView.
        this.shopItemView = v;
        // Only a null slug is generated; an empty string from the item is kept as is.
        if (this.slug == null) {
            this.slug = generateSlug();
        }
    }

    public Date getLastArrivalDate() {
        return lastArrivalDate;
    }

    public void setLastArrivalDate(Date lastArrivalDate) {
        this.lastArrivalDate = lastArrivalDate;
    }

    /**
     * Returns the first row of the listing, or null when none matches; operate returns a list
     * of this type.
     */
    public static InventoryItemWrapper get(ShopItemView item) {
        List<InventoryItemWrapper> list = new InventoryFastDataSyncListingOperation(item).operate();
        if (list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }
    /**
     * Same lookup keyed by a ShopItem; only the first row is returned and any further rows are
     * dropped.
     */
    public static InventoryItemWrapper get(ShopItem item) {
        List<InventoryItemWrapper> list = new InventoryFastDataSyncListingOperation(item).operate();
        if (list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }
    /**
     * Same lookup keyed by the item id, with the same first-row-or-null result.
     */
    public static InventoryItemWrapper get(Long itemId) {
        List<InventoryItemWrapper> list = new InventoryFastDataSyncListingOperation(itemId).operate();
        if (list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    /**
     * Builds a hyphenated slug from the view's description. Example: "Red Wine, 75cl!" is trimmed
     * and lowercased; punctuation becomes hyphens, giving "red wine- 75cl-". Whitespace becomes
     * hyphens, giving "red-wine--75cl-". Runs of hyphens collapse to "red-wine-75cl-", and the
     * trailing hyphen is cut, leaving "red-wine-75cl". Leading punctuation stays, so "#1 tea"
     * gives "-1-tea".
     */
    private final String generateSlug() {
        String slug = shopItemView.getItemDescription().trim().toLowerCase()
                .replaceAll("\\p{Punct}", "-")
                .replaceAll("\\p{Space}", "-")
                .replaceAll("-+", "-");

        // After the collapse at most one trailing hyphen remains, so a single cut is enough.
        if (slug.endsWith("-")) {
            slug = slug.substring(0, slug.length() - 1);
        }

        // Repeated slugs get a numeric suffix from the shared counter
        AtomicRecordCounter batchNo = new AtomicDataCounterOperation(slug).operate();
        Long count = batchNo.getCountSequence();
        // A count of 1 keeps the bare slug, and a count of n above 1 appends n minus 1, so a count
        // of 3 gives red-wine-75cl-2. The comparison unboxes the Long, so a null count throws.
        if (count == 1) {
            return slug;
        } else {
            return slug + "-" + (count - 1);
        }

    }

    public Long getItemId() {
        return itemId;
    }

    public Integer getQuantityPerBatch() {
        return quantityPerBatch;
    }

    public String getUnitOfMeasure() {
        return unitOfMeasure;
    }

    /**
     * A null composition reads as an empty string.
     */
    public String getComposition() {
        if (composition == null) {
            return "";
        }
        return composition;
    }

    public void setComposition(String composition) {
        this.composition = composition;
    }

    public void setUnitOfMeasure(String unitOfMeasure) {
        this.unitOfMeasure = unitOfMeasure;
    }

    public void setQuantityPerBatch(Integer quantityPerBatch) {
        this.quantityPerBatch = quantityPerBatch;
    }

    public Boolean getOnGoingPromo() {
        return onGoingPromo;
    }

    public void setOnGoingPromo(Boolean onGoingPromo) {
        this.onGoingPromo = onGoingPromo;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public Double getOnlineStoreQty() {
        return onlineStoreQty;
    }

    public void setOnlineStoreQty(Double onlineStoreQty) {
        this.onlineStoreQty = onlineStoreQty;
    }

    public Long getMemberPrice() {
        return memberPrice;
    }

    public void setMemberPrice(Long memberPrice) {
        this.memberPrice = memberPrice;
    }

    public Date getLastUpdatedOn() {
        return lastUpdatedOn;
    }

    public void setLastUpdatedOn(Date lastUpdatedOn) {
        this.lastUpdatedOn = lastUpdatedOn;
    }

    public Boolean getFragile() {
        return fragile;
    }

    public void setFragile(Boolean fragile) {
        this.fragile = fragile;
    }

    public Integer getMaxTripTime() {
        return maxTripTime;
    }

    public void setMaxTripTime(Integer maxTripTime) {
        this.maxTripTime = maxTripTime;
    }

    public Date getAddedDate() {
        return addedDate;
    }

    public String getManuBarcode() {
        return manuBarcode;
    }

    public Double getMinimumQtyOrder() {
        return minimumQtyOrder;
    }

    public String getSupplierTriggerType() {
        return supplierTriggerType;
    }

    public Integer getReOrderCycle() {
        return reOrderCycle;
    }

    public Double getReOrderQty() {
        return reOrderQty;
    }

    public Long getPromoPrice() {
        return promoPrice;
    }

    public void setPromoPrice(Long promoPrice) {
        this.promoPrice = promoPrice;
    }

    public Boolean getFreeShipping() {
        return freeShipping;
    }

    public void setFreeShipping(Boolean freeShipping) {
        this.freeShipping = freeShipping;
    }

    public Boolean getSupportedPreOrder() {
        return supportedPreOrder;
    }

    public void setSupportedPreOrder(Boolean supportedPreOrder) {
        this.supportedPreOrder = supportedPreOrder;
    }

    public void setManuBarcode(String manuBarcode) {
        this.manuBarcode = manuBarcode;
    }

    public Long getWooCommerceId() {
        return wooCommerceId;
    }

    public void setWooCommerceId(Long wooCommerceId) {
        this.wooCommerceId = wooCommerceId;
    }

    public String getOnlineStoreId() {
        return onlineStoreId;
    }

    public void setOnlineStoreId(String onlineStoreId) {
        this.onlineStoreId = onlineStoreId;
    }

    public Long getLowQtyCount() {
        return lowQtyCount;
    }

    public String getBarcode() {
        return barcode;
    }

    public Long getRetailPriceIfCarton() {
        return retailPriceIfCarton;
    }

    public String getInternalCode() {
        return internalCode;
    }

    public String getRemarks() {
        return remarks;
    }

    public Long getCartonPrice() {
        return cartonPrice;
    }

    public Long getCostPriceAtForex() {
        return costPriceAtForex;
    }

    public void setCostPriceAtForex(Long costPriceAtForex) {
        this.costPriceAtForex = costPriceAtForex;
    }

    /**
     * A null flag reads as false.
     */
    public Boolean getPublishedOnline() {
        if (publishedOnline == null) {
            return false;
        }
        return publishedOnline;
    }

    public void setPublishedOnline(Boolean publishedOnline) {
        this.publishedOnline = publishedOnline;
    }

    public Float getExchRates() {
        return exchRates;
    }

    public void setExchRates(Float exchRates) {
        this.exchRates = exchRates;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getShelfLocation() {
        return shelfLocation;
    }

    /**
     * Reads the same field as getDiscountable, which the positional constructor fills from its
     * negotiable argument.
     */
    public Boolean isDiscountable() {
        return discountable;
    }

    public Double getWeightMilligram() {
        return weightMilligram;
    }

    public void setWeightMilligram(Double weightMilligram) {
        this.weightMilligram = weightMilligram;
    }

    public Double getItemHeight() {
        return itemHeight;
    }

    public void setItemHeight(Double itemHeight) {
        this.itemHeight = itemHeight;
    }

    public Double getItemWidth() {
        return itemWidth;
    }

    public void setItemWidth(Double itemWidth) {
        this.itemWidth = itemWidth;
    }

    public Double getItemLength() {
        return itemLength;
    }

    public void setItemLength(Double itemLength) {
        this.itemLength = itemLength;
    }

    public Integer getShippingMethod() {
        return shippingMethod;
    }

    public void setShippingMethod(Integer shippingMethod) {
        this.shippingMethod = shippingMethod;
    }

    public String getAgeGroup() {
        return ageGroup;
    }

    public Boolean getDiscountable() {
        return discountable;
    }

    public String getTopCategory() {
        return topCategory;
    }

    /**
     * Falls back to the item description when no sub category is set.
     */
    public String getSubCategory() {
        if (subCategory == null) {
            return getItemDescription();
        }
        return subCategory;
    }

    /**
     * A null manufacturer reads as an empty string.
     */
    public String getManufacturer() {
        if (manufacturer == null) {
            return "";
        }
        return manufacturer;
    }

    /**
     * A null variant reads as an empty string.
     */
    public String getVariant() {
        if (variant == null) {
            return "";
        }
        return variant;
    }

    /**
     * Null additional info reads as an empty string.
     */
    public String getAdditionalInfo() {
        if (additionalInfo == null) {
            return "";
        }
        return additionalInfo;
    }

    /**
     * A null barCodeType reads as HARMONY, the same value the constructor gives when the internal
     * and EAN codes match.
     */
    public String getBarCodeType() {
        if (barCodeType == null) {
            return "HARMONY";
        }
        return barCodeType;
    }

    /**
     * A null expirable reads as true.
     */
    public Boolean getExpirable() {
        if (expirable == null) {
            return true;
        }
        return expirable;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public String getPicture1Url() {
        return picture1Url;
    }

    /**
     * A null carton size reads as 1.
     */
    public Double getQtyPerCarton() {
        if (qtyPerCarton == null) {
            return 1d;
        }
        return qtyPerCarton;
    }

    public String getPicture2Url() {
        return picture2Url;
    }

    public String getPicture3Url() {
        return picture3Url;
    }

    public String getStaffId() {
        return staffId;
    }

    public String getSupplier() {
        return supplier;
    }

    /**
     * Built lazily and then cached in categoryDetails. When the field is null or empty, it joins
     * the five category fields with a comma and a space, e.g. "Drinks, Wine, Brand, Red, 75cl". It
     * reads the raw fields, not the defaulting getters, so a null part appears as the text null.
     * Later category setters leave the cached text unchanged until setCategoryDetails clears it.
     */
    public String getCategoryDetails() {
        if (categoryDetails == null || categoryDetails.isEmpty()) {
            categoryDetails = topCategory + ", " + subCategory + ", " + manufacturer + ", " + variant + ", " + additionalInfo;
        }
        return categoryDetails;
    }

    public Long getCostPrice() {
        return costPrice;
    }

    public Date getExpireDate() {
        return expireDate;
    }

    /**
     * A null form reads as RETAIL.
     */
    public String getForm() {
        if (form == null) {
            return "RETAIL";
        }
        return form;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public Date getLastSynced() {
        return lastSynced;
    }

    public Double getLocalStoreQty() {
        return localStoreQty;
    }

    public Double getNewStockQty() {
        return newStockQty;
    }

    public Long getShelfPrice() {
        return shelfPrice;
    }

    public String getStoreId() {
        return storeId;
    }

    public Boolean getTaxable() {
        return taxable;
    }

    /**
     * Maps a null type, and both FINISHED_GOODS and FINISHED_GOOD in any case, to STOCK; any other
     * value passes through unchanged.
     */
    public String getType() {
        if (type == null) {
            return "STOCK";
        }
        if (type.equalsIgnoreCase("FINISHED_GOODS")) {
            return "STOCK";
        }
        if (type.equalsIgnoreCase("FINISHED_GOOD")) {
            return "STOCK";
        }
        return type;
    }

    public String getUniqueWebId() {
        return uniqueWebId;
    }

    public String getWebId() {
        return webId;
    }

    @Override
    public String toString() {
        // Builds a pretty-printing Gson on each call. Gson reads the fields directly, so the
        // getter defaults do not apply, and by Gson's default null fields and the transient fields
        // are left out.
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        return gson.toJson(this);
    }

    public void setWebId(String webId) {
        this.webId = webId;
    }

    public void setUniqueWebId(String uniqueWebId) {
        this.uniqueWebId = uniqueWebId;
    }

    /**
     * Setting null or an empty string makes the next getCategoryDetails call rebuild the text from
     * the category fields.
     */
    public void setCategoryDetails(String categoryDetails) {
        this.categoryDetails = categoryDetails;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    public void setPicture1Url(String picture1Url) {
        this.picture1Url = picture1Url;
    }

    public void setPicture2Url(String picture2Url) {
        this.picture2Url = picture2Url;
    }

    public void setPicture3Url(String picture3Url) {
        this.picture3Url = picture3Url;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setShelfPrice(Long shelfPrice) {
        this.shelfPrice = shelfPrice;
    }

    public void setCostPrice(Long costPrice) {
        this.costPrice = costPrice;
    }

    public void setRetailPriceIfCarton(Long retailPriceIfCarton) {
        this.retailPriceIfCarton = retailPriceIfCarton;
    }

    public void setLocalStoreQty(Double localStoreQty) {
        this.localStoreQty = localStoreQty;
    }

    public void setNewStockQty(Double newStockQty) {
        this.newStockQty = newStockQty;
    }

    public void setInternalCode(String internalCode) {
        this.internalCode = internalCode;
    }

    public void setLastSynced(Date lastSynced) {
        this.lastSynced = lastSynced;
    }

    public void setAddedDate(Date addedDate) {
        this.addedDate = addedDate;
    }

    public void setExpireDate(Date expireDate) {
        this.expireDate = expireDate;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    /**
     * Stored as given; getForm substitutes RETAIL only when the value is null.
     */
    public void setForm(String form) {
        this.form = form;
    }

    /**
     * Stored raw; getType maps the finished-goods spellings to STOCK only when the value is read.
     */
    public void setType(String type) {
        this.type = type;
    }

    public void setTaxable(Boolean taxable) {
        this.taxable = taxable;
    }

    public void setDiscountable(Boolean discountable) {
        this.discountable = discountable;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setAgeGroup(String ageGroup) {
        this.ageGroup = ageGroup;
    }

    public void setExpirable(Boolean expirable) {
        this.expirable = expirable;
    }

    public void setBarCodeType(String barCodeType) {
        this.barCodeType = barCodeType;
    }

    public void setShelfLocation(String shelfLocation) {
        this.shelfLocation = shelfLocation;
    }

    public void setLowQtyCount(Long lowQtyCount) {
        this.lowQtyCount = lowQtyCount;
    }

    public void setQtyPerCarton(Double qtyPerCarton) {
        this.qtyPerCarton = qtyPerCarton;
    }

    /**
     * This and the other category setters do not refresh an already cached categoryDetails.
     */
    public void setTopCategory(String topCategory) {
        this.topCategory = topCategory;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setVariant(String variant) {
        this.variant = variant;
    }

    public void setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

}

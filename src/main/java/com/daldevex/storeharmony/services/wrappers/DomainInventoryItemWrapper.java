/*
 * Flattens one shop item into a single record of simple fields: its stock data, three price
 * sources, attribute-based category text, creating staff, web write-up and a URL slug. Every
 * constructor except the no-argument one ends in the six-argument constructor, which does all
 * loading through operations run with ctx.getBridgeSettings() and so needs a non-null context and
 * view. After construction the object is a plain holder: setters overwrite fields freely, while
 * some getters substitute defaults for null (form, type, barcode type, carton quantity,
 * composition, online flag). getCategoryDetails builds and stores a fallback when the stored text
 * is empty, and generateSlug reads the transient view, so it only works while that view is set.
 */
package com.daldevex.storeharmony.services.wrappers;

import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.processplugs.automanager.wrappers.DefaultDataWrapper;
import com.daldevex.salespoint.entities.AtomicRecordCounter;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemAttribute;
import com.daldevex.salespoint.entities.ShopItemWebInfo;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemWebInfoForItemOperation;
import com.daldevex.salespoint.operations.shopitems.LoadStaffWhoCreatedStockOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.shopitems.templates.ListAttributesForShopItemOperation;
import com.daldevex.salespoint.operations.store.AtomicDataCounterOperation;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DomainInventoryItemWrapper extends DefaultDataWrapper{
	
	/**
	 * Filled from the same shop item value as uniqueWebId, so the two start out equal and differ
	 * only if a setter changes one of them.
	 */
	private String webId;    //uniqueItemWebTrackId in ShopItem
	private String uniqueWebId;    //uniqueItemWebTrackId in ShopItem
	private String slug; 
	private String categoryDetails;    //ShopItem
	private String categoryId;    //parentBarCode in ShopItem
	private String remarks;     //ShopItem
	private String itemDescription    ;   //ShopItem
	private String picture1Url;     //ShopItem
	private String picture2Url;     //ShopItem
	private String picture3Url;     //ShopItem
	private String supplier;     //ShopItem
	/**
	 * Built as storeId, a hyphen and the staff id; for example store "S1" and staff "42" give
	 * "S1-42".
	 */
	private String staffId;    //store id + staff id of the person who created the stock,
	                        //falling back to the admin user

	private Long   shelfPrice;  //unit price of the item view
	private Long   costPrice;  //cost price of the item view
	private Long   promoPrice;
	private Long   memberPrice;
	
	/**
	 * No constructor fills this; only setRetailPriceIfCarton assigns it, so it stays null unless
	 * set from outside.
	 */
	private Long retailPriceIfCarton; //applies only for carton items

	private Long cartonPrice;
	
	private Double localStoreQty;    //volumeInStore in ShopItem
	private Double onlineStoreQty;    //quantity added to the online store
	
	/**
	 * The constructor always starts this at 0.0 rather than reading it from the item.
	 */
	private Double newStockQty;
	
	private String   internalCode;    //internalBarcode in ShopItem
	/**
	 * Taken with new Date() when the constructor runs, so it records when this wrapper was built,
	 * not a time stored on the item.
	 */
	private Date     lastSynced;    //(record insertion time) - an artificial value
	private Date     addedDate;    //creationTime in ShopItem
	private Date     expireDate;    //expire date in Shopitem expireDate
	private String   batchNo;    //batchNo in ShopItem
	private String   barcode;    //MCS or Manufacturer - barCode in ShopItem
	private String   parentCode;    //parentBarCode in ShopItem
	
	private String form; //RETAIL or CARTON - from comesInCartons in ShopItem
	private String type;
	private Boolean taxable;
	private Boolean discountable;  //negotiable flag of the unit price
	private String storeId;
	private String ageGroup;  //eg 1 -5yrs, 6-10
	/**
	 * Filled by the constructor as the opposite of the item's getNeverExpire(); an unset flag
	 * counts as expirable.
	 */
	private Boolean expirable;
	private String barCodeType;  // what type of barcodes does it use HARMONY or MANUFACTURER

	
	private String manuBarcode;  //manufacturer barcode of the item
	
	private String shelfLocation; //physical location.
	private Long lowQtyCount; //item is said to be low in volume if it gets below this value 
	private Double qtyPerCarton;   //number of items in one carton(retail unity over carton)
	private String topCategory;//filtration purposes 
	private String subCategory; //filtration purposes
	
	private String manufacturer; //filtration purposes
	private String variant; //filtration purposes
	private String additionalInfo; //filtration purposes
	
	private Long costPriceAtForex;     
	private Float exchRates;   
	private String currency;

	private Double weightMilligram;
	private Double itemHeight;
	private Double itemWidth;
	private Double itemLength;
	private Integer shippingMethod;
  /**
   * Quantity to reserve for the item, taken from the shop item.
   */
  private Integer quantityPerBatch;
  /**
   * Whether the item is sold online.
   */
  private Boolean publishedOnline;
  /**
   * The unit of measurement.
   */
  private String unitOfMeasure;
  /**
   * The minimum order that can be made of a given stock item
   */
  private Double minimumQtyOrder;
  /**
   * The cycle in which you want to reorder in - as a number of days.
   */
  private Integer reOrderCycle;
  
  /**
   * Maximum number of units one can order over a period
   */
  private  Double  reOrderQty;

  /**
   * Textual field describing how the supply of the item portrays itself.
   */
  private String  supplierTriggerType;
  
  private Boolean   freeShipping;
  
  private Boolean supportedPreOrder;
  
  /**
   * Specifies whether the item is fragile
   */
  
  private   Boolean      fragile;
  
  private   Integer        maxTripTime;
  
  private Date  lastUpdatedOn;
  
  private String productWriteUp;
  
  private String composition;
   
  
  
	//transient prop
	
	private transient UserKeys user;
	
	/**
	 * Like user and ctx, this is transient, so Java serialization skips it; generateSlug
	 * dereferences it, so on a no-argument or deserialized instance that call fails with a
	 * NullPointerException.
	 */
	private transient ShopItemView shopItemView;
	
	private transient UIContext ctx;

	/**
	 * Leaves every field null; the defaulting getters (getForm, getType, getBarCodeType,
	 * getQtyPerCarton, getComposition, getPublishedOnline) still return usable values, the others
	 * return null.
	 */
	public DomainInventoryItemWrapper() {
	}
	
	/**
	 * Goes through the five-argument constructor with an online quantity of 0.0 and no user, so
	 * the context comes from UIContext.get(); ctx is then read again from UIContext.get().
	 */
	public DomainInventoryItemWrapper(ShopItemView shopItemView, String storeId,  
			String dataExchangeId) {
		this(shopItemView, storeId, dataExchangeId, 0.0, null);
		ctx = UIContext.get();
	}

	
	/**
	 * The delegated constructor loads everything with the given uiContext, which is also kept as
	 * ctx.
	 */
	public DomainInventoryItemWrapper(ShopItemView shopItemView, String storeId,
	    String dataExchangeId, UIContext uiContext) {
	  this(shopItemView, storeId, dataExchangeId, 0.0, null, uiContext);
    ctx = uiContext;
	}
	
	
	/**
	 * Needs shopItemView and ctx to be non-null, since both are dereferenced before any check. The
	 * view is stored first because generateSlug, called near the end, reads this.shopItemView.
	 */
	public DomainInventoryItemWrapper(ShopItemView shopItemView, String storeId, 
	  String dataExchangeId, Double addedOnlineStoreQty, 
	   UserKeys user, UIContext ctx) {

		this.shopItemView = shopItemView;
		this.ctx = ctx;

		// The item and its price are loaded fresh through the view; further down, taxable, forex
		// cost, exchange rate and currency come instead from loadUnitPriceObject, so two price
		// objects feed this record.
		ShopItem shopItem = this.shopItemView.loadFreshItemObject(ctx.getBridgeSettings());

		UnitPrice freshPrice = this.shopItemView.loadFreshUnitPriceObject(ctx.getBridgeSettings());
		this.user = user;
		this.storeId = storeId;

		// The two fixed entries go in before the attribute loop, so an attribute whose key is
		// "Category" or "Manufacturer" replaces the value taken from the view. Being a HashMap, it
		// gives no insertion order to the resulting text.
		Map<String, String> catsMap = new HashMap<>();
		catsMap.put("Category", shopItemView.getHumanName());
		catsMap.put("Manufacturer", shopItemView.getLabelName());
		
		@SuppressWarnings("unchecked")
    List<ShopItemAttribute> units = new ListAttributesForShopItemOperation(shopItemView.getItemId())
		    .operate(ctx.getBridgeSettings());
		
		// Each attribute becomes one key/value pair; a repeated key keeps only the last value
		// seen.
		for (ShopItemAttribute unit : units) {
			catsMap.put(unit.getAttributeKey(), unit.getAttributeValue());
		}
		
		uniqueWebId = shopItem.getUniqueItemWebTrackId();
		webId = shopItem.getUniqueItemWebTrackId();

		topCategory = shopItemView.getHumanName();
		subCategory = shopItemView.getTypeName();
		
		manufacturer = shopItemView.getLabelName();
		variant = shopItemView.getColorName();
		additionalInfo = shopItemView.getSizeName();
		manuBarcode = shopItemView.loadItemObject().getManuBarCode();
		
		// Joined with ":" and ";" as separators; an empty result later makes getCategoryDetails
		// fall back to its comma-joined form.
		categoryDetails = MadexParserUtils.hashTableToString(catsMap, ":", ";");

		itemDescription = shopItemView.getItemDescription();
		picture1Url = shopItem.getPictureFileLink();
		picture2Url = shopItem.getPictureFileLink2();
		picture3Url = shopItem.getPictureFileLink3();
		supplier = shopItem.getSupplierEmail();
		
		UserKeys staffDb = new LoadStaffWhoCreatedStockOperation(shopItem.getId())
				.operate(ctx.getBridgeSettings());
		// When no creating staff member is found, the store's admin user supplies the staff id
		// instead, so staffId always gets a value from one of the two lookups.
		if(staffDb == null) {
			UserKeys adminUser = new LoadAdminUserOperation().operate(ctx.getBridgeSettings());
			staffId = storeId + "-" + adminUser.getStaffId();
		}else {
			staffId = storeId + "-" + staffDb.getStaffId();
		}

		
		// Shelf and cost prices come from the view, while carton, member and promo prices come
		// from the fresh price object loaded above.
		shelfPrice =  shopItemView.getUnitPrice();
		costPrice = shopItemView.getCostPrice();
		cartonPrice = freshPrice.getBulkUnitPrice();
		memberPrice = freshPrice.getLoyaltyPrice();
		promoPrice = freshPrice.getPromoUnitPrice();
		
		remarks = shopItem.getRemarks();
		localStoreQty = shopItem.getVolumeInStore();
		newStockQty = 0.0;
		lastSynced = new Date();
		addedDate = shopItem.getCreationTime();
		expireDate = shopItem.getExpireDate();
		supplierTriggerType = shopItem.getSupplierTriggerType();
		supportedPreOrder = shopItem.getSupportPreOrder();
		
		reOrderCycle = shopItem.getDaysToDeliveritem();
		minimumQtyOrder = shopItem.getMinimumQtyOrder();
		reOrderQty = shopItem.getMaxOrderPerDeliveryPeriod();
		fragile = shopItem.getFragileItem();		
		maxTripTime = shopItem.getMaxTransitTime();		
		
		lastUpdatedOn = shopItem.getLastUpdatedTime();
	
		shelfLocation = shopItem.getShelfLocation();
		ageGroup = shopItem.getAgeGroup();
		expirable = !Boolean.TRUE.equals(shopItem.getNeverExpire());
		// This flag is unboxed directly, unlike neverExpire above, so a null value throws a
		// NullPointerException; true gives "MANUFACTURER", false "HARMONY".
		barCodeType = shopItem.getUsesManuBarCode().booleanValue()? "MANUFACTURER":"HARMONY";
		discountable = freshPrice.getNegotiable();
		
		internalCode = shopItem.getInternalBarcode();
		batchNo = shopItem.getBatchNo();
		barcode = shopItem.getBarCode();//scanned Barcode
		parentCode = shopItem.getParentBarCode();
		// Unboxed directly as well: true gives "CARTON", false "RETAIL".
		form = shopItem.getComesInCartons().booleanValue()?"CARTON":"RETAIL";
		// The checks run in order and the last match wins: a raw item becomes "RAW", and a service
		// becomes "SERVICE" even if it is also raw. getType later reports "FINISHED_GOODS" as
		// "STOCK".
		type = "FINISHED_GOODS";
		if(shopItemView.isRaw()) {
			type = "RAW";
		}
		if(shopItem.getServices()) {
			type = "SERVICE";
		}
		
		UnitPrice unitPrice = shopItemView.loadUnitPriceObject(ctx.getBridgeSettings());
		taxable = unitPrice.getTaxable();
		// Converted with longValue(), so the alert volume reaches this field as a whole number.
		lowQtyCount = shopItem.getAlertVolume().longValue();
		qtyPerCarton = shopItem.getQtyPerCarton();
		
		categoryId = shopItem.getParentBarCode();
		// The only value here taken from a caller argument rather than the stores; the delegating
		// constructors pass 0.0.
		onlineStoreQty = addedOnlineStoreQty;
		costPriceAtForex = unitPrice.getCostAtForex();
		exchRates = unitPrice.getExchangeRate();
		currency = unitPrice.getCurrency().getCcCode();
		weightMilligram = shopItem.getWeightMilligram();	
		itemHeight = shopItem.getItemHeight();
		itemWidth =shopItem.getItemWidth();
		itemLength = shopItem.getItemLength();
		shippingMethod = shopItem.getShippingMethod();
		quantityPerBatch = shopItem.getQuantityToReserve();
		
		publishedOnline = shopItem.getSellOnline();
		unitOfMeasure = shopItem.getUnitOfMeasure();
		
		//fetch web info object related to this shop item
		
		ShopItemWebInfo webInfoObj = new LoadShopItemWebInfoForItemOperation(shopItem)
				.operate(ctx.getBridgeSettings());
		
		// With no web info record, the item's remarks serve as the write-up, so remarks and
		// productWriteUp hold the same text in that case.
		if( webInfoObj != null) {
			productWriteUp = webInfoObj.getWebInfo();
		}else {
			productWriteUp = shopItem.getRemarks();
		}
		
		// An existing slug is kept unchanged; only items with no slug go through generateSlug and
		// its counter operation.
		if(shopItem.getSlug() == null) {
		  slug = generateSlug();
		}else {
		  slug = shopItem.getSlug();
		}
		
    composition = shopItem.getDescriptionTagSet();

		
		this.ctx = ctx;
	}
	
	/**
	 * Takes the context from UIContext.get(), so it only works where a current context is
	 * available.
	 */
	public DomainInventoryItemWrapper(ShopItemView shopItemView, String storeId,
      String dataExchangeId, Double addedOnlineStoreQty, UserKeys user) {
	  
	  this(shopItemView, storeId, dataExchangeId, addedOnlineStoreQty, user, 
	      UIContext.get());
	}
	
	
	/**
	 * Returns the same constant for every instance, whatever its state.
	 */
	public String getCloudName() {
		return "StoreInventory";
	}
	
	
  /**
   * Being final, it cannot be overridden, so the call from the constructor always runs this body.
   * The description must be non-null since it is trimmed directly.
   */
  public final String generateSlug() {
    String str = shopItemView.getItemDescription().trim().toLowerCase();

    // Punctuation and whitespace become hyphens, then runs of hyphens collapse to one; "  Red
    // Shirt, Large! " becomes "red shirt, large!", then "red shirt- large-", then
    // "red-shirt--large-", then "red-shirt-large-".
    String slugText = str
    .replaceAll("\\p{Punct}", "-")
    .replaceAll("\\p{Space}", "-")
    .replaceAll("-+","-");

    // After collapsing, at most one trailing hyphen is possible, so a single cut gives
    // "red-shirt-large". A leading hyphen, as from a description starting with punctuation, is
    // left in place.
    if (slugText.endsWith("-")) {
      slugText = slugText.substring(0, slugText.length() - 1);
    }
    
    // repeated slugs get the counter's previous value as a suffix
    AtomicRecordCounter counter = new AtomicDataCounterOperation(slugText)
    .operate();
    Long count = counter.getCountSequence();
    // Count 1 returns the plain text; count 3 gives "red-shirt-large-2". The Long is unboxed for
    // the comparison, so a null sequence throws a NullPointerException.
    if (count == 1) return slugText;

    return (slugText + "-" + (count - 1));
  }
	
	public Integer getQuantityPerBatch() {
    return quantityPerBatch;
  }

  public String getUnitOfMeasure() {
    return unitOfMeasure;
  }
  
  /**
   * Returns "" instead of null, so callers can use the text without a null check.
   */
  public String getComposition() {
    if(composition == null) {
      return "";
    }else {
      return composition;
      
    }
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
	 * A missing flag reads as FALSE, so an item without the setting counts as not sold online.
	 */
	public Boolean getPublishedOnline() {
	  if(publishedOnline == null) {
	    return Boolean.FALSE;
	  }else {
	    return publishedOnline;
	  }
	  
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
	 * Returns the same field as getDiscountable.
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

	public String getSubCategory() {
		return subCategory;
	}

	public String getManufacturer() {
		return manufacturer;
	}

	public String getVariant() {
		return variant;
	}

	public String getAdditionalInfo() {
		return additionalInfo;
	}

	/**
	 * A missing type reads as "HARMONY", the same value the constructor picks when the item does
	 * not use manufacturer barcodes.
	 */
	public String getBarCodeType() {
	  if(barCodeType == null) {
	    return "HARMONY";
	  }else {
	    return barCodeType;
	  }

	}
	
	public Boolean getExpirable() {
		return expirable;
	}

	
	
	public String getBatchNo() {
		return batchNo;
	}

	public String getPicture1Url() {
		return picture1Url;
	}

	/**
	 * A missing value reads as 1.0, so an item with no carton size counts as one unit per carton.
	 */
	public Double getQtyPerCarton() {
	  if(qtyPerCarton == null)
	    return 1.0;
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
	 * When the stored text is null or empty, the five filter fields are joined with ", " and
	 * stored back in the field, so later calls return that stored text. A null part shows as
	 * "null", as in "Food, null, Acme, null, null".
	 */
	public String getCategoryDetails() {
	  if(categoryDetails == null || categoryDetails.isEmpty())
	    categoryDetails = topCategory + ", " + subCategory + ", " +  
	      manufacturer  + ", " + variant + ", " + additionalInfo ;
		return categoryDetails;
	}

	public Long getCostPrice() {
		return costPrice;
	}

	
	public Date getExpireDate() {
		return expireDate;
	}

	/**
	 * A missing form reads as "RETAIL", the same value the constructor picks for items not sold in
	 * cartons.
	 */
	public String getForm() {
	  if(form == null) {
	    return "RETAIL";
	  }else {
	    return form;
	  }
	  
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
	 * A null type and the "FINISHED_GOODS" and "FINISHED_GOOD" spellings, in any case, all come
	 * out as "STOCK"; "RAW", "SERVICE" and any other value set through setType pass through
	 * unchanged.
	 */
	public String getType() {
	  if(type == null) {
	    return "STOCK";
	  }else if (type.equalsIgnoreCase("FINISHED_GOODS")){
	    return "STOCK" ;
	  }else if (type.equalsIgnoreCase("FINISHED_GOOD")) {
	    return "STOCK" ;
	  }
	  else {
	    return type;
	  }
	}

	public String getUniqueWebId() {
		return uniqueWebId;
	}

	public String getWebId() {
		return webId;
	}

	
	
	/**
	 * Prints raw fields, so the getter defaults (for example "STOCK" for type or 1.0 for
	 * qtyPerCarton) do not appear, and fields such as slug, promoPrice and memberPrice are left
	 * out.
	 */
	@Override
	public String toString() {
		return "InventoryItemWrapper{"
			+ "webId=" + webId
			+ ", uniqueWebId=" + uniqueWebId
			+ "\ncategoryDetails=" + categoryDetails
			+ "\ncategoryId=" + categoryId
			+ "\nremarks=" + remarks
			+ "\nitemDescription=" + itemDescription
			+ "\npicture1Url=" + picture1Url
			+ "\npicture2Url=" + picture2Url
			+ "\npicture3Url=" + picture3Url
			+ "\nsupplier=" + supplier
			+ "\nstaffId=" + staffId
			+ "\nshelfPrice=" + shelfPrice
			+ "\ncostPrice=" + costPrice
			+ "\nretailPriceIfCarton=" + retailPriceIfCarton
			+ "\nlocalStoreQty=" + localStoreQty
			+ "\nnewStockQty=" + newStockQty
			+ "\ninternalCode=" + internalCode
			+ "\nlastSynced=" + lastSynced
			+ "\naddedDate=" + addedDate
			+ "\nexpireDate=" + expireDate
			+ "\nbatchNo=" + batchNo
			+ "\nbarcode=" + barcode
			+ "\nform=" + form
			+ "\ntype=" + type
			+ "\ntaxable=" + taxable
			+ "\ndiscountable=" + discountable
			+ "\nstoreId=" + storeId
			+ "\nageGroup=" + ageGroup
			+ "\nexpirable=" + expirable
			+ "\nbarCodeType=" + barCodeType
			+ "\nmanuBarcode=" + manuBarcode
			+ "\nshelfLocation=" + shelfLocation
			+ "\nlowQtyCount=" + lowQtyCount
			+ "\nqtyPerCarton=" + qtyPerCarton
			+ "\ntopCategory=" + topCategory
			+ "\nsubCategory=" + subCategory
			+ "\nmanufacturer=" + manufacturer
			+ "\nvariant=" + variant
			+ "\nadditionalInfo=" + additionalInfo
			
			+ "\ncostPriceAtForex=" + costPriceAtForex
			+ "\nexchRates=" + exchRates
			+ "\ncurrency=" + currency
			+ "\nweightMilligram=" + weightMilligram
			+ "\nitemHeight=" + itemHeight
			+ "\nitemWidth=" + itemWidth
			+ "\nitemLength=" + itemLength
			+ "\nshippingMethod=" + shippingMethod
			+ "\nquantityPerBatch=" + quantityPerBatch
			+ '}';
	}
  
	public void setWebId(String webId) {
		this.webId = webId;
	}
  
	public void setUniqueWebId(String uniqueWebId) {
		this.uniqueWebId = uniqueWebId;
	}
  
	/**
	 * An empty or null value set here is replaced by the comma-joined fallback on the next
	 * getCategoryDetails call.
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
  
	/**
	 * The only place that assigns retailPriceIfCarton.
	 */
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
	 * Setting null makes getForm report "RETAIL" again.
	 */
	public void setForm(String form) {
		this.form = form;
	}
  
	/**
	 * Setting null or "FINISHED_GOODS" makes getType report "STOCK"; other values are returned as
	 * given.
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
  
	/**
	 * Setting null makes getBarCodeType report "HARMONY".
	 */
	public void setBarCodeType(String barCodeType) {
		this.barCodeType = barCodeType;
	}
  
	
  
	public void setShelfLocation(String shelfLocation) {
		this.shelfLocation = shelfLocation;
	}
  
	public void setLowQtyCount(Long lowQtyCount) {
		this.lowQtyCount = lowQtyCount;
	}
  
	/**
	 * Setting null makes getQtyPerCarton report 1.0.
	 */
	public void setQtyPerCarton(Double qtyPerCarton) {
		this.qtyPerCarton = qtyPerCarton;
	}
  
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

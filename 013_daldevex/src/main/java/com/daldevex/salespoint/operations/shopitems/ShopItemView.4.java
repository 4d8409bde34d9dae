package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultLoadMemberByDataIdOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.DateDuration;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopServices;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.entities.UserSettingsUnit;
import com.daldevex.salespoint.inventory.LoadLastModifiedByOperation;
import com.daldevex.salespoint.inventory.flows.StockFlowOperation;
import com.daldevex.salespoint.inventory.services.ShopServicesManager;
import com.daldevex.salespoint.inventory.suppliers.LoadDefaultSupplierForItemOperation;
import com.daldevex.salespoint.settings.SettingsOperations;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.EntityManager;

public class ShopItemView implements Serializable, Comparable<ShopItemView> {
		
	private Double qtyPerCarton;
	private Boolean comesInCarton;
	private Boolean sellsInCarton = Boolean.FALSE;
	private Long cartonPrice;
	private Long costPrice;
	private Date expireDate;
	private Date addedDate;
	private Boolean taxable;
	private Float consumeTax;
	private Float costPriceVAT;
	private String unitOfMeasure;
	private Long discountRangeHigh;
	private Double auditedVolume=0.0;
	private boolean dirtyAudit;
	private Double qtyOnQueue;
	private UnitPrice mPrice;
	
	/**
	 * Being transient, the cached item is dropped on serialization, and getAddedDate then falls
	 * back to addedDate.
	 */
	private transient ShopItem mitem;
	
	private Long itemId;
	private String classType;
	private String batchCode;
	private Long unitPrice;
	private Double volume=0.0;
	private String humanName;
	private String typeName;
	private String labelName;
	private String colorName;
	private String sizeName;
	private Double alertVolume=0.0;
	private String shelf;
	private String barcode;
	private Long costOfSoldPrice;
	private Double totalQtySold;
	private Long totalSales;

	public Long getPriceTotalAddedToItem(Date closeDate){
			
		StockFlowOperation.SumAdditionsToStockOnDateForItemByParametersOperation count = new StockFlowOperation.SumAdditionsToStockOnDateForItemByParametersOperation(this.itemId, closeDate);

		Double val = (Double) count.operate();
		return makeMorePrecise(val).longValue();
	}

	public Long getPriceTotalAddedToItem(Date startDate,Date closeDate){
		
		StockFlowOperation.SumAdditionsToStockOnDateForItemByParametersOperation count = new StockFlowOperation.SumAdditionsToStockOnDateForItemByParametersOperation(this.itemId,startDate, closeDate);

		Double val = (Double) count.operate();
		return makeMorePrecise(val).longValue();
		
	}
	
	public Double getVolumesDeductedFromItem(Date closeDate) {
		
		StockFlowOperation.CountDeductionsToStockOnDateForItemByParametersOperation count = new StockFlowOperation.CountDeductionsToStockOnDateForItemByParametersOperation(itemId, closeDate);

		Double val = (Double) count.operate();
		return makeMorePrecise(val);
	}
	
	public Double getVolumesDeductedFromItem(Date startDate,Date closeDate){
		
		StockFlowOperation.CountDeductionsToStockOnDateForItemByParametersOperation count = new StockFlowOperation.CountDeductionsToStockOnDateForItemByParametersOperation(itemId,startDate, closeDate);

		Double val = (Double) count.operate();
		return makeMorePrecise(val);								
	}
	
	public Long getPriceTotalDeductedFromItem(Date closeDate){
		
		StockFlowOperation.SumPricesDeductionsToStockOnDateForItemByParametersOperation count = new StockFlowOperation.SumPricesDeductionsToStockOnDateForItemByParametersOperation(this.itemId, closeDate);

		Double val = (Double) count.operate();
		return makeMorePrecise(val).longValue();
		
	}
	
	public Long getPriceTotalDeductedFromItem(Date startDate,Date closeDate){
		
		StockFlowOperation.SumPricesDeductionsToStockOnDateForItemByParametersOperation count = new StockFlowOperation.SumPricesDeductionsToStockOnDateForItemByParametersOperation(this.itemId,startDate, closeDate);

		Double val = (Double) count.operate();
		return makeMorePrecise(val).longValue();
				
	}
	
	public Double getVolumesReturnedToItem(Date closeDate) {
		
		StockFlowOperation.CountReturnAdditionsToStockForItemByParametersOperation count = new StockFlowOperation.CountReturnAdditionsToStockForItemByParametersOperation(itemId, closeDate);

		Double val = (Double) count.operate();
		return makeMorePrecise(val);
	}


	public Double getNetBalance(Date fromDate){
			// Opening stock is the flow-report volume for the day before fromDate. Stock added on
			// the date is added, and sales, deposit audits and net damages or adjustments are
			// taken away. For example, 100 + 20 - (15 + 2 + 3) = 100.
			return makeMorePrecise(this.getVolumeBasedOnFlowReport(CommonDateUtils.nextNDaysFromDate(fromDate, -1)) +
				this.getVolumesAddedToItem(fromDate) - 
				(this.getVolumeSoldOn(fromDate) + 
				this.getVolumeForAuditTypeOnDate(fromDate, AuditTypes.ON_DEPOSIT) +
				this.getNetVolumeForDamagesAndOtherAdjustmentsOnDate(fromDate)
			));
	}

	public Double getNetVolumesReturnedToItemOnDate(Date closeDate) {
		
		StockFlowOperation.CountReturnAdditionsToStockForItemByDatesOperation count = new StockFlowOperation.CountReturnAdditionsToStockForItemByDatesOperation(itemId, closeDate);

		Double val = (Double) count.operate();
		return makeMorePrecise(val);
	}

	public Double getNetVolumesReturnedToItemBtwDates(Date startDate,Date closeDate){
		
		StockFlowOperation.CountReturnAdditionsToStockForItemByDatesOperation count = new StockFlowOperation.CountReturnAdditionsToStockForItemByDatesOperation(this.itemId,startDate, closeDate);

		Double val = (Double) count.operate();
		return makeMorePrecise(val);
				
	}
	
	/**
	 * Any failure of the query returns 0, so a failed lookup looks the same as no sales.
	 */
	public Double getVolumeSoldOn(Date closeDate,EntityManager em) {
		
		StockFlowOperation.CountStockSoldForItemByParametersOperation count = new StockFlowOperation.CountStockSoldForItemByParametersOperation(itemId, closeDate);

		try {
		
			Double val = count.performBusiness(em);
			
			return makeMorePrecise(val);
			
		} catch (Exception e) {
			
			return 0D;
		}
		
	}

	
	/**
	 * Only an audit that has been set and came in below the theoretical volume is checked. The
	 * shortfall must then equal exactly the sum of missing, excess, expired, damaged and gift
	 * volumes; rented and processing volumes are not counted. For example, with volume 50 and
	 * audited 45, missing 3 plus damaged 2 gives 5 and passes.
	 */
	public boolean auditValueConsistent() {
		if (dirtyAudit&& !(auditedVolume >= volume)) {// audited volume less than theoretical volume			
			return (Math.abs(volume - auditedVolume) == missingVolume
					+ excessVolume + expiredVolume + damagedVolume + giftVolume);
		}
		return true;
		
	}

	/**
	 * Marking the audit dirty is what makes auditValueConsistent check the audited volume.
	 */
	public void setAuditedVolume(Double auditedVolume) {
		this.auditedVolume = auditedVolume;
		dirtyAudit = true;
	}

	private Double excessVolume=0.0;
	private Double damagedVolume=0.0;
	private Double missingVolume=0.0;
	private Double expiredVolume=0.0;
	private Double giftVolume=0.0;
	private Double rentedVolume=0.0;
	private Double processingVolume=0.0;
	private Date lastSupplyDate;
	private Boolean livedTooLong;
	private int outgoingDelegateVolume;
	private String itemDescription;
	private Long unitBulkPrice;
	private Long unitPromoPrice;
	private Long unitDestPrice;
	private Long unitDestCostPrice;
	private boolean touched;
	private boolean services;
	private String servicesMeasure;
	private ShopServices service;
	private boolean checkedOnline;
	
	public Double getDamagedVolume() {
		return makeMorePrecise(damagedVolume);
	}
	
	public void setDamagedVolume(Double damagedVolume) {
		this.damagedVolume = damagedVolume;
	}

	public Double getExcessVolume() {	
		return makeMorePrecise(excessVolume);
	}

	public void setExcessVolume(Double excessVolume) {
		this.excessVolume = excessVolume;
	}

	public void setRentedVolume(Double rentedVolume) {
		this.rentedVolume = rentedVolume;
	}

	public Double getProcessingVolume() {
		return makeMorePrecise(processingVolume);
	}
	
	/**
	 * This is the raw value without makeMorePrecise, for callers that round later.
	 */
	public Double getAccurateProcessingVolume() {
		return processingVolume;
}
	
	public Double getActualUsedProcessingVolume() {
		// Division happens only when parts-per-one is non-zero, and it uses the unrounded volume
		// so rounding is not applied twice.
		if (getPartsPerOneInt() != 0)
			return CommonMathsUtil.divide(getAccurateProcessingVolume(),
					getPartsPerOne());
		else
			return makeMorePrecise(processingVolume);
	}

	public String getProcessingVolumeForDisplay() {
		String processingVolumedisplay = "";
		DefaultDisplayConverter converter = new DefaultDisplayConverter(this);
		processingVolumedisplay = converter.renderVolumeDisplay(makeMorePrecise(processingVolume));
		return processingVolumedisplay;
	}
	
	public void setProcessingVolume(Double processingVolume) {
		this.processingVolume = processingVolume;
	}

	public Double getRentedVolume() {
		return makeMorePrecise(rentedVolume);
	}


	public Double getExpiredVolume() {
		return makeMorePrecise(expiredVolume);
	}

	public void setExpiredVolume(Double expiredVolume) {
		this.expiredVolume = expiredVolume;
	}

	public Double getGiftVolume() {
		return makeMorePrecise(giftVolume);
	}

	public void setGiftVolume(Double giftVolume) {
		this.giftVolume = giftVolume;
	}

	public Double getMissingVolume() {
		return makeMorePrecise(missingVolume);
	}

	public void setMissingVolume(Double missingVolume) {
		this.missingVolume = missingVolume;
	}

	public Date getLastSupplyDate() {
		ShopItem it = loadItemObject();
		if (it ==null){
			return null;
		}
		return loadItemObject().getSupplyDate();
	}

	public String getAge() {
		DateDuration dur = new DateDuration(getAddedDate(),new Date(),true);
		return dur.toString();
	}

	public boolean hasExpired() {
		Date expires = getExpireDate();
		
		return CommonDateUtils.hasDatePassed(expires);

	}

	/**
	 * The result is cached in livedTooLong, so once it is non-null it is never recomputed for this
	 * view.
	 */
	public boolean hasLivedTooLong() {
		if (livedTooLong == null) {
			
			ShopItem it = loadItemObject();
			if (it ==null){
				return false;
			}
			
			if (it.getExpireDateAlert()!= null){
				Date expireAlert = it.getExpireDateAlert();
				if (expireAlert.before(new Date())){
					livedTooLong = true;
				}
			}
			
			Date expires = getExpireDate();
			Date startLife = getAddedDate();
			int lifeInHours = CommonDateUtils.countHoursBetweenDates(startLife, expires);
			
			int remainLifeInHours = CommonDateUtils.countHoursBetweenDates(new Date(), expires);
			
			// This is the remaining life as a percentage of the whole life. For example, 5 hours
			// left of 1000 gives 0.5, which is below 1.
			double halfLife = new Double(remainLifeInHours) / new Double(lifeInHours)
					* new Double(100.0);
			
			// The 40-year cutoff separates real expiry dates from far-future defaults, for which
			// shelf time is measured against a configured duration that defaults to 80 Years.
			if (expires.after(CommonDateUtils.nextNYears(40))){
				// items with a far-future default expiry are judged by their time on the shelf
				
				try {
					int liveLivedOnShelf = CommonDateUtils.countHoursBetweenDates(startLife, new Date());
					String metricEntry  = geSettingsUnitByKey("inventory.stock.expiry.duration.metric", "Years");
					// parseInt throws on a non-numeric setting value, and the catch below logs it.
					Integer valueEntry =Integer.parseInt( geSettingsUnitByKey("inventory.stock.expiry.duration.value", "80") );
					
					if (metricEntry == null || valueEntry == null ){
						livedTooLong = false;
					}
					
					int longLifeHours = CommonDateUtils.countHoursWithin(metricEntry, valueEntry);
					
				if (liveLivedOnShelf > longLifeHours) {
						livedTooLong = true;
					}
			} catch (Exception numberFormatException) {

					Global.log(this, numberFormatException);
				}
				livedTooLong = false;
			}
			
			if (halfLife < 1) {
				livedTooLong = true;
			}
			
			livedTooLong = false;
		}
		return livedTooLong;
	}
	
	/**
	 * The stored value is returned only when the key is in use; otherwise the given default is
	 * returned.
	 */
	public String geSettingsUnitByKey(String settingKey,String defValue){
		if((Boolean)new SettingsOperations.CheckIfKeyUsed(settingKey).operate()){
			SettingsOperations.LoadSettingsByKeyOperation loadKey = new SettingsOperations.LoadSettingsByKeyOperation(settingKey);
			return ((UserSettingsUnit)loadKey.operate()).getSettingsValue();
	
			
		}
		else
			return defValue;
	}

		
	/**
	 * Life here starts at the item's supply date, while the ratio overload uses the added date.
	 * For example, 30 hours left of a 200-hour life gives 15, which warns when the alert ratio is
	 * above 15.
	 */
	public boolean hasEarlyWarning() {
		Date expires = getExpireDate();
		
		ShopItem it = loadItemObject();
		
		if (it ==null){
			return false;
		}

		Date startLife =  it.getSupplyDate();
		it.getExpireDate();

		int lifeInHours = CommonDateUtils
				.countHoursBetweenDates(startLife, expires);

		int remainLifeInHours = CommonDateUtils.countHoursBetweenDates(
				new Date(), expires);

		double halfLife = new Double(remainLifeInHours)
				/ new Double(lifeInHours) * new Double(100.0);

		if (halfLife < it.getExpireAlertRatio()) {
			return true;
		}

		return false;
	}
	
	public boolean hasEarlyWarning(double ratio) {
		Date expires = getExpireDate();

		Date startLife = getAddedDate();

		int lifeInHours = CommonDateUtils
				.countHoursBetweenDates(startLife, expires);

		int remainLifeInHours = CommonDateUtils.countHoursBetweenDates(
				new Date(), expires);

		double halfLife = new Double(remainLifeInHours)
				/ new Double(lifeInHours) * new Double(100.0);

		if (halfLife < ratio) {
			return true;
		}

		return false;
	}

	/**
	 * Volume equal to the alert volume does not count as finishing.
	 */
	public boolean isFinishing(int alertLevel) {

		return getVolume() < getAlertVolume();
	}

	/**
	 * This counts days from the added date to expiry, which is the full span and not the time left
	 * from now.
	 */
	public long getRemainingDays() {
		Date expires =getExpireDate();

		Date startLife = getAddedDate();

		int lifeInHours = CommonDateUtils.countDaysBetweenDates(startLife,
				expires);
		
		return lifeInHours;
	}

	public String whenWillItOutliveItsLife(){
		Date expires =getExpireDate();
		
		DateDuration dateDur = new DateDuration(new Date(),expires,true);
		
		return  dateDur.toString();
	}
	
	public int getOutgoingDelegateVolume() {
		return outgoingDelegateVolume;
	}
	
	public void setOutgoingDelegateVolume(int outgoingDelegateVolume) {
		this.outgoingDelegateVolume = outgoingDelegateVolume;
	}
	
	public Long getItemId() {
		return itemId;
	}

	public Boolean getTaxable() {
		return taxable;
	}

	public void setTaxable(Boolean taxable) {
		this.taxable = taxable;
	}

	public Float getConsumeTax() {
		return consumeTax;
	}

	public void setConsumeTax(Float consumeTax) {
		this.consumeTax = consumeTax;
	}

	public Float getCostPriceVAT() {
		return costPriceVAT;
	}

	public void setCostPriceVAT(Float costPriceVAT) {
		this.costPriceVAT = costPriceVAT;
	}

	public Long getCostOfSoldPrice() {
		return costOfSoldPrice;
	}

	public void setCostOfSoldPrice(Long costOfSoldPrice) {
		this.costOfSoldPrice = costOfSoldPrice;
	}

	public Double getQtyOnQueue() {
		// A null quantity is replaced with 0.0 and kept, so callers always get a number.
		if(qtyOnQueue==null)
			qtyOnQueue =0.0;
		return qtyOnQueue;
	}

	public String getItemIdAsStr() {
		// A null itemId yields the text "null".
		return "" + itemId;
	}

	public String getBarcode() {
		return barcode;
	}
	
	/**
	 * Nothing changes when there is no id or no stored view is found, and this is returned.
	 * Otherwise the fields are copied into this and the freshly loaded view is returned. The
	 * cached price, item and sales totals are cleared so that they are loaded again.
	 */
	public ShopItemView refreshRecords() {	
		if(itemId==null)
			return this;
		
		ShopItemView vv = (ShopItemView) new LoadShopItemViewByTagOperation.WithId(itemId).operate();
		if(vv==null)
			return this;
		
		itemId=vv.getItemId();
		batchCode=vv.getUniqueBatchCode();
		unitPrice=vv.getUnitPrice();
		volume=vv.getVolume();
		humanName=vv.getHumanName();
		typeName=vv.getTypeName();
		labelName=vv.getLabelName();
		colorName=vv.getColorName();
		sizeName=vv.getSizeName();
		shelf=vv.getShelf();
		barcode=vv.getBarcode();
		costPrice=vv.getCostPrice();
		itemDescription=vv.getItemDescription();
		classType=vv.getClassType();
		qtyPerCarton=vv.getQtyPerCarton();
		discountRangeHigh=vv.getDiscountRangeHigh();
		comesInCarton=vv.getComesInCarton();
		cartonPrice=vv.getCartonPrice();
		expireDate=vv.getExpireDate();
		alertVolume=vv.getAlertVolume();
		// Bulk and promo prices come from the loaded unit price object and are written back into
		// the returned view as well.
		unitBulkPrice=vv.loadUnitPriceObject().getBulkUnitPrice();
		unitPromoPrice=vv.loadUnitPriceObject().getPromoUnitPrice();
		unitOfMeasure=vv.getUnitOfMeasure();
		
		vv.setUnitPromoPrice(unitPromoPrice);
		vv.setUnitBulkPrice(unitBulkPrice);
		
		mPrice=null;
		mitem=null;
		costOfSoldPrice=null;
		totalQtySold=null;
		totalSales=null;
		
		return vv;
	}
	

	public void setBarcode(String barcode) {
		
		this.barcode = barcode;
	}

	/**
	 * A loaded item's creation time takes priority over addedDate. With neither, the current time
	 * is used, so age comes out near zero.
	 */
	public Date getAddedDate() {
		if (mitem != null) {
			return mitem.getCreationTime();
		}
		if (this.addedDate == null) {
			return new Date();
		}
		return addedDate;
	}

	public void setAddedDate(Date addedDate) {
		this.addedDate = addedDate;
	}

	public void setItemId(Long itemId) {
		this.itemId = itemId;
	}

	

	public Long getRetailPrice() {
				
		// getQtyPerCarton returns at least 1 for null or zero, so this branch runs unless the
		// quantity is negative. For example, a carton price of 1200 with 12 per carton gives 100.
		if(getQtyPerCarton()>0)
			return CommonMathsUtil.divideAsLong(getCartonPrice(),getQtyPerCarton());
		
		return getUnitPrice();
	}
	
	public Long getCartonPrice() {
		// With no carton price the unit price is used, so a carton is priced as a single unit.
		if (this.cartonPrice == null){
			return getUnitPrice();
		}
		return cartonPrice;
	}

	public void setCartonPrice(Long cartonPrice) {
		this.cartonPrice = cartonPrice;
		// Setting the carton price also overwrites the bulk price with the same value.
		setUnitBulkPrice(cartonPrice);
	}
	
	
	public Long getUnitBulkPrice() {
		
		// The fallback order is bulk price, then carton price, then unit price.
		if(unitBulkPrice==null)
			return getCartonPrice();
			
		return unitBulkPrice;
	}

	public void setUnitBulkPrice(Long unitBulkPrice) {
		this.unitBulkPrice = unitBulkPrice;
	}
	
	public Long getUnitPromoPrice() {
		return unitPromoPrice;
	}

	
	public Long getUnitDestPrice() {
		if(unitDestPrice==null)
			return getUnitPrice();
		
		return unitDestPrice;
	}

	public void setUnitDestPrice(Long unitDestPrice) {
		this.unitDestPrice = unitDestPrice;
	}

	public Long getUnitDestCostPrice() {
		if(unitDestCostPrice==null)
			return getCostPrice();
		
		return unitDestCostPrice;
	}

	public void setUnitDestCostPrice(Long unitDestCostPrice) {
		this.unitDestCostPrice = unitDestCostPrice;
	}
	
	public void setUnitPromoPrice(Long unitPromoPrice) {
		this.unitPromoPrice = unitPromoPrice;
	}

	
	@Deprecated
	public Boolean getComesInCarton() {
		return comesInCarton;
	}
	
	public Boolean isApplyCartonDiscounts(){
		// This is true only when a carton holds more than one unit, and a null or zero quantity
		// counts as one.
		return getQtyPerCarton()>1;
	}
	
	public void setComesInCarton(Boolean comesInCarton) {
		this.comesInCarton = comesInCarton;
	}

	public Double getQtyPerCarton() {
		// Null and zero both count as one per carton, so callers that divide by this never divide
		// by zero.
		if (this.qtyPerCarton == null || this.qtyPerCarton.equals(0.0)){
			return 1D;
		}
		
		return qtyPerCarton;
	}

	public void setQtyPerCarton(Double qtyPerCarton) {
		this.qtyPerCarton = qtyPerCarton;
	}

	public String getItemDescription() {
		// A blank description falls back to the joined name parts, and any null part prints as
		// "null".
		if(itemDescription!=null&&!itemDescription.trim().isEmpty())
			return itemDescription.trim();
				
		return humanName + ", " + typeName + ", " + labelName + ", " + colorName + ", " + sizeName;
	}

	/**
	 * Empty or null parts are skipped and the result is upper-cased. A trailing ", " remains when
	 * sizeName is missing, as in "SHIRT, BLUE, ".
	 */
	public String getCategories() {
		String returnString = "";

		if (humanName != null && humanName.length() > 0) {
			returnString += humanName  + ", " ;
		}

		if (typeName != null && typeName.length() > 0) {
			returnString += typeName  + ", " ;
		}
		
		if (labelName != null && labelName.length() > 0) {
			returnString += labelName + ", " ;
		}
		

		if (colorName != null && colorName.length() > 0) {
			returnString += colorName  + ", ";
			
		}

		if (sizeName != null && sizeName.length() > 0) {
			returnString += sizeName ;
		}
					
		return returnString.toUpperCase();	
	}
	
	/**
	 * This has the same rules as getCategories but leaves out humanName and keeps the original
	 * case.
	 */
	public String getCategories2() {
		String returnString = "";
				

		if (typeName != null && typeName.length() > 0) {
			returnString += typeName  + ", " ;
		}
		
		if (labelName != null && labelName.length() > 0) {
			returnString += labelName + ", " ;
		}
		

		if (colorName != null && colorName.length() > 0) {
			returnString += colorName  + ", ";
			
		}

		if (sizeName != null && sizeName.length() > 0) {
			returnString += sizeName ;
		}
					
		return returnString;	
	}
	
	// shows the item name based on how much information is displayed
	// scaling goes from 1 to 5
	public String getPrintDescription(int categoryLevel,boolean truncate) {
		// When truncate is false the category level is ignored.
		if (!truncate){
			return getItemDescription();
		}
		
		// Levels outside 1 to 4 give the full description, and a null name part prints as "null".
		switch (categoryLevel) {
		case 1:
			return  typeName;

		case 2:
			return  typeName + " " + labelName;

		case 3:
			return  typeName + " " + labelName + " " + colorName;

		case 4:
			return  typeName + " " + labelName + " " + colorName + " " + sizeName;

		case 5:
			return getItemDescription();
		default:
			return getItemDescription();
		}

	}
	
	public String getItemTagCode(){
		return barcode;
	}

	public void setItemDescription(String itemDescription) {
		this.itemDescription = itemDescription;
	}

	public boolean isTouched() {
		return touched;
	}
	
	public void setServices(boolean s){
		this.services=s;
	}

	public Boolean getSellsInCarton() {
		return sellsInCarton;
	}

	public String getServicesMeasure(){
		// The value is cached after the first lookup. A linked service's unit of service is
		// preferred over the item's unit of measure.
		if (servicesMeasure == null ){
			
			ShopServices se = (ShopServices) new ShopServicesManager.LoadServiceWithItemId(itemId).operate();
			if (se != null){
				servicesMeasure = se.getUnitOfService();
				return servicesMeasure;
			}
			
			servicesMeasure = loadItemObject().getUnitOfMeasure();
		}
		return this.servicesMeasure;
	}
	
	
	public Supplier getProductSupplier() {
	
		LoadDefaultSupplierForItemOperation load = new LoadDefaultSupplierForItemOperation(getItemId());
		
		Supplier sup = (Supplier) load.operate();
		
		return sup;
		
		
	}
	
		public UserKeys getLastModifiedBy(){
			
			LoadLastModifiedByOperation load = new LoadLastModifiedByOperation(getItemId());
			
			UserKeys sup = (UserKeys) load.operate();
			
			return sup;
			
		}
	
	/**
	 * The cast is unchecked, so a T that does not match the field's type fails only where the
	 * result is used.
	 */
	public <T> T getProperty(String field){
		return  (T) new DefaultLoadMemberByDataIdOperation(ShopItem.class, field, getItemId()).operate();
	}
	
	public <T> T getProperty(String field,EntityManager em) throws Exception{
		return  (T) new DefaultLoadMemberByDataIdOperation(ShopItem.class, field, getItemId()).performBusiness(em);
	}
	
	/**
	 * The supplier is looked up by the loaded item's id and not by itemId.
	 */
	public Supplier getProductSupplier(EntityManager em) throws Exception{
		ShopItem i = loadItemObject();
		LoadDefaultSupplierForItemOperation load = new LoadDefaultSupplierForItemOperation(i.getId());
		
		Supplier sup = load.performBusiness(em);
		
		return sup;
		
		
	}
}

/*
 * Turns a ShopServices record into the answers the stock import pipeline asks of an
 * IStockDataProvider, so that a service can be stocked as a shop item. Most answers are read from
 * the wrapped service record on each call; the rest are fixed values that switch off cartons,
 * discounts, expiry and manufacturer barcodes. The price, quantity, VAT settings, sequence,
 * supplier, store id and currency come from the constructor instead. additionSettings is the hook
 * where the new item is marked as a service and the service charges are copied into its UnitPrice.
 * lastEnteredTag is the only field with a setter; every other field is set once in the
 * constructor.
 */
package com.daldevex.salespoint.inventory.services;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.money.Money;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemIdSequence;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemWebInfo;
import com.daldevex.salespoint.entities.ShopServices;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.inventory.IStockDataProvider;
import com.daldevex.salespoint.inventory.IStockDataReducer;
import com.daldevex.salespoint.inventory.StockImportConflictOption;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class QuickServicesInternalDataProvider implements  IStockDataProvider{

	/**
	 * The getters read this record afresh on each call, so any change to it after construction
	 * shows up in later answers.
	 */
	private ShopServices entry;
	/**
	 * Handed back unchanged as the entered quantity by getQtyEntered.
	 */
	private Double qtyBeingSold;
	/**
	 * The selling price comes from this argument, not from the service record, and
	 * getCartonSellingPrice returns the same value.
	 */
	private Long priceOfService;
	/**
	 * Fixed to SERVICES in the constructor and returned by getArrivalType; no setter changes it.
	 */
	private AuditTypes entryAudit;
	private boolean taxable;
	private Float vatRate;
	private boolean vatInPricing;
	private ItemIdSequence sequence;
	private Supplier supplier;
	private String[] categories;
	private String storeId;
	private Money money;
	/**
	 * Stays null until setLastOperationTag is called, so getLastOperationTag can return null.
	 */
	private Long lastEnteredTag;
	
	
	/**
	 * entry and its top category must be non-null, because the category string is split as soon as
	 * the object is built; for example "Hair,Beauty" gives two categories.
	 */
	public QuickServicesInternalDataProvider(ShopServices entry,
			Double qtyBeingSold, Long priceOfService,
			ItemIdSequence seq, Supplier sup,
			Float vatRate, boolean taxable, boolean vatInPricing, String storeId, Money money) {
		super();
		this.entry = entry;
		this.qtyBeingSold = qtyBeingSold;
		this.priceOfService = priceOfService;
		this.entryAudit = AuditTypes.SERVICES;
		this.taxable = taxable;
		this.vatRate = vatRate;
		this.vatInPricing = vatInPricing;
		this.sequence = seq;
		this.supplier = sup;
		this.categories = entry.getTopCategory().split(",");
		this.storeId = storeId;
		this.money = money;
	}

	@Override
	public String getHumanLevelDefinition(){
		return entry.getTopCategory();
	}
	
	@Override
	public String getTypeLevelDefinition(){
		return entry.getServiceName();
	}
	
	@Override
	public String getAgeGroup(){
		return "ALL";
	}

	@Override
	public String getSourceStoreId() {
		return storeId;
	}

	@Override
	public void additionSettings(ShopItem newItem, NewStockPack auditInfo, ShopItemWebInfo webInfoObj){
		// Marks the new item as a pre-orderable service and copies the composition and unit of
		// service onto it.
		newItem.setServices(Boolean.TRUE);
		newItem.setClassType("SERVICE");
		newItem.setSupportPreOrder(Boolean.TRUE);
		newItem.setAutoManageRawMaterials(entry.getAutoManageInventory());
		newItem.setDescriptionTagSet(entry.getServiceComposition());
		newItem.setUnitOfMeasure(entry.getUnitOfService());
		newItem.setRemarks(newItem.getRemarks());
		// The arrival code is the bare service id, so id 42 gives "42", while getUniqueBatchCode
		// gives "SERVICES-42" for the same service.
		auditInfo.setItemArrivalCode(""+entry.getId());
		auditInfo.setType(AuditTypes.SERVICES);
		
		newItem.setCacheDesc(entry.getServiceDescription());
		//duplicate services spefic charges into standard places to use 
		UnitPrice up = newItem.getPrice();
		up.setServiceChargeFlat(entry.getServiceChargeFlat());
		up.setServiceChargeRate(entry.getServiceChargeRate());
		up.setRateServiceCharge(entry.getRateServiceCharge());
	}
	
	@Override
	public StockImportConflictOption getStockImportConflictPolicy() {
		return StockImportConflictOption.UPDATE_DIRECTLY;
	}
	
	/**
	 * Normalises a free-text tag string into a comma-joined list; aValue must be non-null. For
	 * example, "a, b  c" is trimmed, then split on each single space or comma into "a", "", "b",
	 * "", "c"; the empty pieces are dropped and the result is "a,b,c".
	 */
	public String getAutoCategoryTags(ShopServices sItem, String aValue){
	    //First resolve the list of all the given tags
	    //we split on space and commas alike
	    List<String> tags = Arrays.asList(aValue.trim().split("\\p{Space}|,"));
	    //Now sanitise the tags and re-assemble into string
	    StringBuilder tagBuf = new StringBuilder();
	    for (String string : tags) {
	        if(!string.trim().isEmpty()){
	            tagBuf.append(string).append(",");
	        }
	    }
	    //do a final clean up on the ending comma
	    if(tagBuf.length() > 0 && tagBuf.charAt(tagBuf.length()-1) == ','){
	        tagBuf.deleteCharAt(tagBuf.length()-1);
	    }
	    
	    String catTags = tagBuf.toString();
	    Global.log(this, catTags);
	    
	    return catTags;
	}	

	@Override
	public String getLabelLevelDefinition(){
		return entry.getBrand();
	}
	
	@Override
	public String getColorLevelDefinition(){
		return entry.getFeatures();
		
	}
	
	@Override
	public String getSizeLevelDefinition(){
		return entry.getSizes();
	}

	@Override
	public String getItemDescriptionStr(){
		return entry.getServiceName();
	}
	
	@Override
	public String get5LevelCommaSeperatedDefinitionTagSchema(){
		return "";
	}
	
	@Override
	public String getShelfLocation(){
		return "";
	}
	
	@Override
	public IStockDataReducer getRawMaterialReducer(){
		return null;
	}
	
	@Override
	public Long getSellingPrice(){
		return priceOfService;
	}
	
	@Override
	public Long getCostPrice(){
		// The cost price is the service's cost of production, and getCostInForex returns the same
		// value because the exchange rate is fixed at 1.0.
		return entry.getCostOfProduction();
	}

	@Override
	public Float getCostPriceVATRate() {
		// A zero VAT rate on cost means that including cost VAT adds nothing.
		return 0F;
	}
	
	@Override
	public boolean shouldIncludeCostVAT(){
		return true;
	}

	@Override
	public Long getDiscountVariance(){
		return 0L;
	}
	
	@Override
	public Date getArrivalDate() {
		// A new Date is built on each call, so two calls can give different times.
		return new Date();
	}

	@Override
	public Long getCartonSellingPrice(){
		return getSellingPrice();
	}
	
	@Override
	public boolean getComesInCartons(){
		return false;

	}

	@Override
	public boolean getSellsInCartons(){
		return false;
	}

	@Override
	public double getQtyPerCarton(){
		// Services neither arrive nor sell in cartons, so one unit per carton keeps carton and
		// unit figures the same.
		return 1D;
	}

	@Override
	public boolean isAutoDiscount(){
		return false;
	}

	@Override
	public boolean isRestrictDiscountMarginExceed(){
		return true;
	}

	@Override
	public boolean isTaxable() {
		return taxable;
	}

	@Override
	public Float getVATRate() {
		return vatRate;
	}
	
	@Override
	public boolean isNeverSellIfExpire() {
		return false;
	}

	@Override
	public Double getQtyEntered(){
		return qtyBeingSold;
	}
	
	@Override
	public Double getAlertQuantity(){
		return -10D;
	}
	
	@Override
	public String getItemPicture() {
		return entry.getPicture1();
	}


	
	
	@Override
	public boolean isManufacturerCode() {
		return false;
	}
	
	@Override
	public boolean isInternalCode() {
		// The item code is treated as internal, and both of the code builders below return the
		// service id; getManuBarCodeValue returns an empty string.
		return true;
	}
	
	@Override
	public String getParentBatchNo() {
		return null;
	}
    
	@Override
	public void resetAfterCommit() {

	}
    
	@Override
	public void resetAfterCancel() {

	}

	@Override
	public boolean isPrintLabelAfterCommit() {
		return false;
	}

	/**
	 * Both code builders ignore their arguments, so the category code and the barcode label of
	 * every item from this provider are the same service id.
	 */
	public String createItemCategoryCode(HumanType human, ItemType type,
			ItemLabel label, ItemColor color, ItemSize size){
		return entry.getServiceId();
	}
    
	@Override
	public String createItemBarcodeLabel(HumanType human, ItemType type,
			ItemLabel label, ItemColor color, ItemSize size){
		return entry.getServiceId();
	}


	@Override
	public Date getExpiryDate() {
		// The date lies far in the future to go with isNeverExpire returning true.
		return CommonDateUtils.nextNYears(80);
	}
	
	@Override
	public boolean isNeverExpire() {
		return true;
	}

	@Override
	public String getRemark(){
		return entry.getServiceDescription();
	}
	
	@Override
	public Long getLastOperationTag() {
		return lastEnteredTag;
	}
	
	@Override
	public void setLastOperationTag(Long barcodeTag) {
		this.lastEnteredTag = barcodeTag;
	}
	
	@Override
	public Supplier getSupplierInfo(){
		return supplier;
	}
	
	@Override
	public AuditTypes getArrivalType(){
		return this.entryAudit;
	}

	@Override
	public ItemIdSequence getItemSequence(){
		return this.sequence;
	}

	@Override
	public String getUniqueBatchCode(){
		// The batch code is the service id with a fixed prefix, for example id 42 gives
		// "SERVICES-42".
		return "SERVICES-"+entry.getId();
	}
	
	@Override
	public String getManuBarCodeValue(){
		return "";
	}

	@Override
	public Float getCostExchRate(){
		return 1.0F;
	}
	
	@Override
	public String getCurrencyCode() {
		// money must be non-null here.
		return money.getCcCode();
	}

	@Override
	public Long getCostInForex(){
		return getCostPrice();
	}

	@Override
	public String getItemParentBarcode() {
		return null;
	}

}

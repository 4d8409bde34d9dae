package com.daldevex.harmony.processplugs.automanager.wrappers;

import com.daldevex.salespoint.entities.UnitPriceAudit;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

import org.apache.commons.beanutils.BeanUtils;

/**
 * Holds the price-change fields of one audit record for one item in one store. webId and storeId
 * are set by the constructor; every other field is filled by fill or by the setters.
 */
public class InventoryPricesWrapper {
	private String webId;
	private String itemBarcode;
	private String itemUniqueId;
	private String storeId ;
	private Date changeDate;
	private Date changeTime;
	private Long priceBefore;
	private Long priceAfter;
	private Long costPriceBefore;
	private Long costPriceAfter;
	private Long discountHighBefore;
	private Long discountHighAfter;
	private Long bulkPriceBefore;
	private Long bulkPriceAfter;
	private String changedBy;
	private String comment;
	private Float exchangeRate;
	private String currency;
	private Long costAtForex;
	private String itemDescription;
	private String staffName;
		
	/**
	 * Builds webId as storeId-uniqueItemId-auditId, so store "S1", item "I9" and audit id 42 give
	 * "S1-I9-42". audit must be non-null. uniqueItemId goes only into webId, not into
	 * itemUniqueId, and no audit fields are copied here.
	 */
	public InventoryPricesWrapper(String storeId, String uniqueItemId, UnitPriceAudit audit) {
		// web id is store id, item id and audit id
		webId = storeId + "-" + uniqueItemId + "-" + audit.getId();
		this.storeId = storeId;

	}
	
	public void fill(UnitPriceAudit e){
		try {
			// Copies each property readable on the audit into the property of the same name that
			// is writable here. webId and storeId have setters, so a readable property of that
			// name on the audit would replace the constructor values.
			BeanUtils.copyProperties(this, e);
		} catch (Exception e1) {
			e1.printStackTrace();
			throw new IllegalStateException("Could not copy audit properties", e1);
		}
	}
	
	public String getWebId() {
		return webId;
	}
	
	public String getItemDescription() {
		return itemDescription;
	}

	public void setItemDescription(String itemDescription) {
		this.itemDescription = itemDescription;
	}

	
	public String getStaffName() {
		return staffName;
	}

	public void setStaffName(String staffName) {
		this.staffName = staffName;
	}

	

	public void setWebId(String webId) {
		this.webId = webId;
	}



	public String getItemBarcode() {
		return itemBarcode;
	}



	public void setItemBarcode(String itemBarcode) {
		this.itemBarcode = itemBarcode;
	}

	/**
	 * @return the itemUniqueId
	 */
	public String getItemUniqueId() {
		return itemUniqueId;
	}

	/**
	 * @param itemUniqueId the itemUniqueId to set
	 */
	public void setItemUniqueId(String itemUniqueId) {
		this.itemUniqueId = itemUniqueId;
	}

	/**
	 * @return the storeId
	 */
	public String getStoreId() {
		return storeId;
	}

	/**
	 * @param storeId the storeId to set
	 */
	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	/**
	 * @return the changeDate
	 */
	public Date getChangeDate() {
		return changeDate;
	}

	/**
	 * @param changeDate the changeDate to set
	 */
	public void setChangeDate(Date changeDate) {
		this.changeDate = changeDate;
	}

	/**
	 * @return the changeTime
	 */
	public Date getChangeTime() {
		return changeTime;
	}

	/**
	 * @param changeTime the changeTime to set
	 */
	public void setChangeTime(Date changeTime) {
		this.changeTime = changeTime;
	}

	/**
	 * @return the priceBefore
	 */
	public Long getPriceBefore() {
		return priceBefore;
	}

	/**
	 * @param priceBefore the priceBefore to set
	 */
	public void setPriceBefore(Long priceBefore) {
		this.priceBefore = priceBefore;
	}

	/**
	 * @return the priceAfter
	 */
	public Long getPriceAfter() {
		return priceAfter;
	}

	/**
	 * @param priceAfter the priceAfter to set
	 */
	public void setPriceAfter(Long priceAfter) {
		this.priceAfter = priceAfter;
	}

	/**
	 * @return the costPriceBefore
	 */
	public Long getCostPriceBefore() {
		return costPriceBefore;
	}

	/**
	 * @param costPriceBefore the costPriceBefore to set
	 */
	public void setCostPriceBefore(Long costPriceBefore) {
		this.costPriceBefore = costPriceBefore;
	}

	/**
	 * @return the costPriceAfter
	 */
	public Long getCostPriceAfter() {
		return costPriceAfter;
	}

	/**
	 * @param costPriceAfter the costPriceAfter to set
	 */
	public void setCostPriceAfter(Long costPriceAfter) {
		this.costPriceAfter = costPriceAfter;
	}

	/**
	 * @return the discountHighBefore
	 */
	public Long getDiscountHighBefore() {
		return discountHighBefore;
	}

	/**
	 * @param discountHighBefore the discountHighBefore to set
	 */
	public void setDiscountHighBefore(Long discountHighBefore) {
		this.discountHighBefore = discountHighBefore;
	}

	/**
	 * @return the discountHighAfter
	 */
	public Long getDiscountHighAfter() {
		return discountHighAfter;
	}

	/**
	 * @param discountHighAfter the discountHighAfter to set
	 */
	public void setDiscountHighAfter(Long discountHighAfter) {
		this.discountHighAfter = discountHighAfter;
	}

	/**
	 * @return the bulkPriceBefore
	 */
	public Long getBulkPriceBefore() {
		return bulkPriceBefore;
	}

	/**
	 * @param bulkPriceBefore the bulkPriceBefore to set
	 */
	public void setBulkPriceBefore(Long bulkPriceBefore) {
		this.bulkPriceBefore = bulkPriceBefore;
	}

	/**
	 * @return the bulkPriceAfter
	 */
	public Long getBulkPriceAfter() {
		return bulkPriceAfter;
	}

	/**
	 * @param bulkPriceAfter the bulkPriceAfter to set
	 */
	public void setBulkPriceAfter(Long bulkPriceAfter) {
		this.bulkPriceAfter = bulkPriceAfter;
	}

	/**
	 * @return the changedBy
	 */
	public String getChangedBy() {
		return changedBy;
	}

	/**
	 * @param changedBy the changedBy to set
	 */
	public void setChangedBy(String changedBy) {
		this.changedBy = changedBy;
	}

	/**
	 * @return the comment
	 */
	public String getComment() {
		return comment;
	}

	/**
	 * @param comment the comment to set
	 */
	public void setComment(String comment) {
		this.comment = comment;
	}

	/**
	 * @return the exchangeRate
	 */
	public Float getExchangeRate() {
		return exchangeRate;
	}

	/**
	 * @param exchangeRate the exchangeRate to set
	 */
	public void setExchangeRate(Float exchangeRate) {
		this.exchangeRate = exchangeRate;
	}

	/**
	 * @return the currency
	 */
	public String getCurrency() {
		return currency;
	}

	/**
	 * @param currency the currency to set
	 */
	public void setCurrency(String currency) {
		this.currency = currency;
	}

	/**
	 * @return the costAtForex
	 */
	public Long getCostAtForex() {
		return costAtForex;
	}

	/**
	 * @param costAtForex the costAtForex to set
	 */
	public void setCostAtForex(Long costAtForex) {
		this.costAtForex = costAtForex;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
	    // A new Gson is built on every call. Fields that are null are left out of the JSON,
	    // because null serialization is not enabled.
	    Gson gson = (new GsonBuilder()).setPrettyPrinting().create();
	    return gson.toJson(this);
	}
	
	
	
}

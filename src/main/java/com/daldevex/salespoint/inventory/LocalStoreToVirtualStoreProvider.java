/*
 * Answers the stock import provider's questions for moving a quantity of an existing item into
 * another store. Most values come from the source item, its unit price and its default supplier,
 * which a constructor loads once and keeps. The destination connection supplies the shelf location
 * and the store code stamped on the new item and its audit record. Fixed answers update directly
 * on conflict, include cost VAT, turn off auto discount and label printing, and mark the arrival
 * as a virtual store update. When the import builds the new item, additionSettings copies the
 * remaining source attributes onto it, its price, its web info and its stock pack audit.
 */
package com.daldevex.salespoint.inventory;

import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemIdSequence;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemWebInfo;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.inventory.suppliers.LoadDefaultSupplierForItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.EntityManager;

/**
 * This provider is used to move inventory from a local store to a virtual store.
 */
public class LocalStoreToVirtualStoreProvider implements IStockDataProvider {
	private ShopItemView sourceItemView;
	private ShopItem sourceItem;
	private Double quantityToMove;
	private ShopConnection destinationStore;
	private UnitPrice sourcePrice;
	private Supplier supplier;
	private String sourceStoreId;
	/**
	 * Set only by the EntityManager constructor. While it stays null, getItemSequence looks up the
	 * sequence without a shared context.
	 */
	private EntityManager em;
	/**
	 * Holds whatever tag the importer reports through setLastOperationTag, returned unchanged by
	 * getLastOperationTag; it is null until set.
	 */
	private Long commitedCode;

	/**
	 * Loads the item, price, supplier and store id eagerly through calls that take no
	 * EntityManager. The supplier lookup runs as its own operation through operate(), and em stays
	 * null.
	 */
	public LocalStoreToVirtualStoreProvider(ShopItemView itemView, Double quantityToMove,
			ShopConnection destinationStore) {
		this.sourceItemView = itemView;
		this.sourceItem = itemView.loadItemObject();
		this.quantityToMove = quantityToMove;
		this.destinationStore = destinationStore;
		this.sourcePrice = itemView.loadUnitPriceObject();
		supplier = new LoadDefaultSupplierForItemOperation(sourceItem.getId()).operate();
		sourceStoreId = itemView.getStoreWithEmId();
	}

	/**
	 * Loads the same data through the given EntityManager so every read shares the caller's
	 * context. A failing load propagates to the caller as the declared Exception.
	 */
	public LocalStoreToVirtualStoreProvider(ShopItemView itemView, Double quantityToMove,
			ShopConnection destinationStore, EntityManager em) throws Exception {
		this.sourceItemView = itemView;
		this.quantityToMove = quantityToMove;
		this.destinationStore = destinationStore;
		this.em = em;
		this.sourceItemView = itemView;
		this.sourceItem = itemView.loadFreshItemObject(em);
		this.quantityToMove = quantityToMove;
		this.destinationStore = destinationStore;
		this.sourcePrice = itemView.loadUnitPriceObject(em);
		// Called through performBusiness rather than operate, so the lookup runs on the same
		// EntityManager.
		supplier = new LoadDefaultSupplierForItemOperation(sourceItem.getId()).performBusiness(em);
		sourceStoreId = itemView.getStoreId(em);
	}

	@Override
	public String getHumanLevelDefinition() {
		return sourceItemView.getHumanName();
	}

	@Override
	public IStockDataReducer getRawMaterialReducer() {
		// No reducer is offered, so callers receive null here.
		return null;
	}

	@Override
	public String getTypeLevelDefinition() {
		return sourceItemView.getTypeName();

	}

	@Override
	public String getLabelLevelDefinition() {
		return sourceItemView.getLabelName();
	}

	@Override
	public String getColorLevelDefinition() {
		return sourceItemView.getColorName();
	}

	@Override
	public String getSizeLevelDefinition() {
		return sourceItemView.getSizeName();
	}

	@Override
	public String get5LevelCommaSeperatedDefinitionTagSchema() {
		// An empty string means no tag schema is given for the moved item.
		return "";
	}

	@Override
	public String getItemDescriptionStr() {
		return sourceItemView.getItemDescription();
	}

	@Override
	public String getShelfLocation() {
		// The destination shop's name is reported as the shelf location, while additionSettings
		// sets the new item's own shelf from the source item.
		return destinationStore.getShopName();

	}

	/**
	 * Not marked as an override; it returns the same option as getStockImportConflictPolicy.
	 */
	public StockImportConflictOption getStockImportConflictAction() {
		return StockImportConflictOption.UPDATE_DIRECTLY;
	}

	@Override
	public Long getSellingPrice() {
		return sourcePrice.getPriceSum();
	}

	@Override
	public Long getCostPrice() {
		return sourcePrice.getCostPrice();
	}

	@Override
	public Float getCostPriceVATRate() {

		return sourcePrice.getCostPriceVAT();
	}

	@Override
	public StockImportConflictOption getStockImportConflictPolicy() {
		return StockImportConflictOption.UPDATE_DIRECTLY;
	}

	@Override
	public boolean shouldIncludeCostVAT() {

		return true;
	}

	@Override
	public Long getDiscountVariance() {

		return sourcePrice.getDiscountRangeHigh();
	}

	@Override
	public Date getArrivalDate() {
		// Each call builds a new Date, so the arrival time is the moment of the call.
		return new Date();
	}

	@Override
	public boolean getComesInCartons() {

		return sourceItem.getComesInCartons();
	}

	@Override
	public boolean getSellsInCartons() {
		return sourceItem.getSellsInCartons();
	}

	@Override
	public double getQtyPerCarton() {
		return sourceItem.getQtyPerCarton();
	}

	@Override
	public Long getCartonSellingPrice() {
		return sourcePrice.getCartonSellingPrice();
	}

	@Override
	public boolean isAutoDiscount() {

		return false;
	}

	@Override
	public boolean isRestrictDiscountMarginExceed() {
		return sourcePrice.getDiscountEnforced();
	}

	@Override
	public boolean isTaxable() {
		return sourcePrice.getTaxable();

	}

	@Override
	public Float getVATRate() {
		return sourcePrice.getPercentTax();
	}

	@Override
	public boolean isNeverSellIfExpire() {
		return sourceItem.getDontSellOnExpire();
	}

	@Override
	public Double getQtyEntered() {
		// The quantity to move, exactly as given to the constructor, null included.
		return this.quantityToMove;
	}

	@Override
	public Double getAlertQuantity() {
		return sourceItem.getAlertVolume();
	}

	@Override
	public Float getCostExchRate() {
		return sourcePrice.getExchangeRate();
	}

	@Override
	public String getCurrencyCode() {
		// Requires the source price to have a currency; a null currency throws a
		// NullPointerException here.
		return sourcePrice.getCurrency().getCcCode();

	}

	@Override
	public Long getCostInForex() {
		return sourcePrice.getCostAtForex();
	}

	@Override
	public String getItemPicture() {
		return sourceItem.getPictureFileLink();
	}

	@Override
	public String getSourceStoreId() {
		return sourceStoreId;
	}

	@Override
	public String getAgeGroup() {
		return sourceItem.getAgeGroup();
	}

	@Override
	public boolean isManufacturerCode() {
		return sourceItem.getUsesManuBarCode();
	}

	/**
	 * The negation of isManufacturerCode, so exactly one of the two holds.
	 */
	@Override
	public boolean isInternalCode() {
		return !(sourceItem.getUsesManuBarCode());
	}

	@Override
	public boolean isPrintLabelAfterCommit() {
		return false;
	}

	@Override
	public String createItemBarcodeLabel(HumanType human, ItemType type, ItemLabel label, ItemColor color,
			ItemSize size) {
		// Ignores the five level arguments and returns the source item's barcode, so the moved
		// stock keeps the same barcode.
		return sourceItem.getBarCode();
	}

	@Override
	public Date getExpiryDate() {
		return sourceItem.getExpireDate();
	}

	@Override
	public boolean isNeverExpire() {
		return sourceItem.getNeverExpire();
	}

	@Override
	public String getRemark() {
		return "Item Moved In From Another Store";
	}

	@Override
	public void setLastOperationTag(Long barcodeTag) {
		this.commitedCode = barcodeTag;
	}

	@Override
	public Long getLastOperationTag() {

		return this.commitedCode;
	}

	@Override
	public Supplier getSupplierInfo() {
		// Returns the default supplier found at construction, which may be null.
		if (supplier != null)
			return supplier;
		else
			return null;
	}

	@Override
	public AuditTypes getArrivalType() {
		return AuditTypes.UPDATE_VIRTUAL_STORE;
	}

	@Override
	public ItemIdSequence getItemSequence() {
		// The branch follows the constructor used: without an EntityManager the sequence lookup
		// runs on its own.
		if (em == null) {
			return DecideTagNumber.findSeqTagForItem();
		} else {
			try {
				// Errors are printed and swallowed, so this branch always returns a sequence.
				return DecideTagNumber.findSeqTagForItem(em);
			} catch (Exception error) {
				error.printStackTrace();
			}
			// fall back to the first sequence number when the lookup fails
			ItemIdSequence i = new ItemIdSequence();
			i.setIdSequence(1L);
			return i;
		}

	}

	@Override
	public String getUniqueBatchCode() {
		return sourceItem.getBatchNo();
	}

	@Override
	public String getManuBarCodeValue() {
		return sourceItem.getManuBarCode();
	}

	@Override
	public String getItemParentBarcode() {
		return sourceItem.getParentBarCode();
	}

	@Override
	public String getParentBatchNo() {
		return sourceItem.getParentBatchNo();
	}

	/**
	 * Copies source attributes onto the newly built item. newItem.getPrice() must already hold a
	 * UnitPrice and the source price must have a currency, or this throws a NullPointerException.
	 */
	@Override
	public void additionSettings(ShopItem newItem, NewStockPack auditInfo, ShopItemWebInfo webInfoObj) {
		newItem.setDoNotSellYet(false);
		newItem.setSellsInCartons(sourceItem.getSellsInCartons());
		newItem.setComesInCartons(sourceItem.getComesInCartons());
		// Part per one and, further down, minimum order quantity are fixed at 1 rather than copied
		// from the source.
		newItem.setPartPerOne(1d);
		newItem.setNegotiable(sourceItem.getNegotiable());
		newItem.setWeightMilligram(sourceItem.getWeightMilligram());
		newItem.setItemHeight(sourceItem.getItemHeight());
		newItem.setItemWidth(sourceItem.getItemWidth());
		newItem.setItemLength(sourceItem.getItemLength());
		newItem.setShippingMethod(sourceItem.getShippingMethod());
		newItem.setQuantityToReserve(sourceItem.getQuantityToReserve());
		newItem.setApplyCartonDiscount(sourceItem.getApplyCartonDiscount());
		newItem.setShelfLocation(sourceItem.getShelfLocation());
		newItem.setSupplierTriggerType(sourceItem.getSupplierTriggerType());
		newItem.setUnitOfMeasure(sourceItem.getUnitOfMeasure());
		newItem.setSellOnline(sourceItem.getSellOnline());
		newItem.setFreeShipping(sourceItem.getFreeShipping());
		newItem.setSupportPreOrder(sourceItem.getSupportPreOrder());
		newItem.setDaysToDeliveritem(sourceItem.getDaysToDeliveritem());
		newItem.setMaxOrderPerDeliveryPeriod(sourceItem.getMaxOrderPerDeliveryPeriod());
		newItem.setMinimumQtyOrder(1d);
		newItem.setFragileItem(sourceItem.getFragileItem());
		newItem.setMaxTransitTime(sourceItem.getMaxTransitTime());
		newItem.setAlertVolume(sourceItem.getAlertVolume());
		newItem.setReOrderLevelRate(sourceItem.getReOrderLevelRate());
		newItem.setApplyCartonDiscount(sourceItem.getApplyCartonDiscount());
		UnitPrice up = newItem.getPrice();
		up.setInternetSellingPrice(sourcePrice.getInternetSellingPrice());
		up.setProfitMargin(sourcePrice.getProfitMargin());
		up.setLoyaltyPrice(sourcePrice.getLoyaltyPrice());
		up.setLoyaltyBulkPrice(sourcePrice.getLoyaltyBulkPrice());
		up.setBulkVolumeBasic(sourcePrice.getBulkVolumeBasic());
		up.setCouponCode(sourcePrice.getCouponCode());
		up.setPromoUnitPrice(sourcePrice.getPromoUnitPrice());
		up.setBulkUnitPromoPrice(sourcePrice.getBulkUnitPromoPrice());
		up.setEnableBulkpricing(sourcePrice.getEnableBulkpricing());
		up.setBulkUnitPrice(sourcePrice.getBulkUnitPrice());
		// Same value as getCostPrice, which is the source price's cost.
		up.setCostPrice(this.getCostPrice());
		up.setCostAtForex(sourcePrice.getCostAtForex());
		up.setCurrency(sourcePrice.getCurrency());
		up.setExchangeRate(sourcePrice.getExchangeRate());
		up.setPriceSum(sourcePrice.getPriceSum());
		up.setNegotiable(sourcePrice.getNegotiable());
		up.setCostDiscount(sourcePrice.getCostDiscount());
		up.setBulkApplicableAtExactVol(sourcePrice.getBulkApplicableAtExactVol());
		up.setVolumePricePlan(sourcePrice.getVolumePricePlan());
		newItem.setRawMaterialManType(sourceItem.getRawMaterialManType());
		newItem.setExpireAlertRatio(sourceItem.getExpireAlertRatio());
		newItem.setExpireDateAlert(sourceItem.getExpireDateAlert());
		newItem.setExpireDate(sourceItem.getExpireDate());
		// The audit records both ends: its store code is the destination push id and its source
		// store code is the source item's own code. The new item also gets the destination code.
		auditInfo.setStoreCode(destinationStore.getStorePushId());
		auditInfo.setSourceStoreCode(sourceItem.getStoreCode());
		newItem.setStoreCode(destinationStore.getStorePushId());
		newItem.setPictureFileLink(sourceItem.getPictureFileLink());
		newItem.setPictureFileLink2(sourceItem.getPictureFileLink2());
		newItem.setPictureFileLink3(sourceItem.getPictureFileLink3());
		// The web info gets the same three picture links as the new item.
		webInfoObj.setPictureFileLink(sourceItem.getPictureFileLink());
		webInfoObj.setPictureFileLink2(sourceItem.getPictureFileLink2());
		webInfoObj.setPictureFileLink3(sourceItem.getPictureFileLink3());
		Map<String, String> metaData = new HashMap<String, String>();
		metaData.put("5", newItem.getBarCode());
		// The audit's forex details mirror the source price: currency code, exchange rate and unit
		// cost in forex.
		auditInfo.setCurrency(this.sourcePrice.getCurrency().getCcCode());
		auditInfo.setExchangeRate(this.sourcePrice.getExchangeRate());
		auditInfo.setUnitForexCostPrice(sourcePrice.getCostAtForex());
		newItem.setAutoManageRawMaterials(sourceItem.getAutoManageRawMaterials());
		newItem.setDescriptionTagSet(sourceItem.getDescriptionTagSet());
		newItem.setClassType(sourceItem.getClassType());
	}

	/**
	 * Neither reset hook clears state, so the loaded item, price, supplier and last operation tag
	 * survive a commit or a cancel.
	 */
	@Override
	public void resetAfterCommit() {

	}

	@Override
	public void resetAfterCancel() {

	}

}

/*
 * Splits an opened parent item into a new child item, either a smaller carton or a raw-material
 * portion, and supplies the stock data used to create it. The constructor captures the parent's
 * view, entity and unit price. It draws one split sequence number from a counter keyed "SPLIT-"
 * plus the parent barcode, and seeds an InventoryEntry from the parent. The overridden getters
 * give the child's barcode, batch code, quantity and prices, and additionSettings copies most of
 * the parent's attributes and pricing onto the new item. resetAfterCommit reloads the table model
 * from the last operation tag, then runs a StockReductionOperation that removes volumeOpened from
 * the parent.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.AtomicRecordCounter;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemWebInfo;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.IStockDataReducer;
import com.daldevex.salespoint.inventory.StockImportConflictOption;
import com.daldevex.salespoint.inventory.StockReductionOperation;
import com.daldevex.salespoint.inventory.delegation.InventoryEntry;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByItemIdOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.AtomicDataCounterOperation;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CartonToSmallerCartonInventoryProvider extends
		UniqueCodeItemsQuickStockDataProvider {
	
	/**
	 * Parent item view. It is the source of the barcode, batch code and raw-material flags, and it
	 * is the only item reduced after commit.
	 */
	private ShopItemView parentItemView;
	/**
	 * Parent entity, loaded once in the constructor. additionSettings copies its physical,
	 * shipping, web and alert settings to the child.
	 */
	private ShopItem parentItem;
	/**
	 * Parent's price object. Margin, coupon, bulk flags, currency, exchange rate and volume plan
	 * are copied from it.
	 */
	private UnitPrice price;
	private ContextTableModel model;
	private double noOfNewParts;
	/**
	 * Quantity taken off the parent in resetAfterCommit. It is set on its own and is not derived
	 * from noOfNewParts.
	 */
	private double volumeOpened;
	/**
	 * Drawn once per instance, so the child barcode and batch code always share the same suffix.
	 */
	private long splitIndex1;
	/**
	 * Single price used for the child's selling, cost, promo, loyalty and bulk prices alike.
	 */
	private Long unitPrice;
	private String newTitle;
	/**
	 * Written to the new item's unit of measure. Any setMeasure call must come before
	 * additionSettings runs.
	 */
	private String measure="unit";

	public CartonToSmallerCartonInventoryProvider(ContextTableModel model,ShopItemView parentItem,Long unitprice,
			String newTitle,double noOfNewParts,double volumeOpened) {
		super(parentItem);
		this.parentItemView = parentItem;
		this.price = parentItemView.loadUnitPriceObject();
		this.newTitle = newTitle;
		this.parentItem = parentItem.loadItemObject();
		this.volumeOpened = volumeOpened;
		this.noOfNewParts = noOfNewParts;
		this.model = model;
		this.unitPrice = unitprice;
		// The counter is run in the constructor, so every instance uses up one sequence value. For
		// example, parent barcode "ABC" with sequence 3 gives child barcode "ABC-3".
		this.splitIndex1 = (new AtomicDataCounterOperation("SPLIT-"+parentItem.getBarcode()).operate()).getCountSequence();
		InventoryEntry entry = new InventoryEntry();
		entry.setBarcode(parentItem.getBarcode());
		entry.setCostPrice(parentItem.getCostPriceDouble());
		entry.setItemDescription(parentItem.getItemDescription());
		// Takes the selling price from the unitprice argument, not from the parent. A null
		// argument throws here.
		entry.setSellingPrice(unitPrice.doubleValue());
		entry.setQuantity(parentItem.getQtyPerCarton());
		entry.setVariance(parentItem.getDiscountRangeHigh().doubleValue());
		this.setInventoryEntry(entry);
		
		
	}
	
	@Override
	public void resetAfterCommit(){
		// Points the table at the item view for the last operation tag, so the new child shows up.
		// A null model is skipped.
		LoadShopItemViewByItemIdOperation.AsList listItems= new LoadShopItemViewByItemIdOperation.AsList(this.getLastOperationTag());
		if(this.model!=null){
			this.model.setOperation(listItems);
			this.model.fireTableDataChanged();
		}
		IStockDataReducer reducer = new IStockDataReducer(){

			@Override
			public AuditTypes getReductionType(int row, ShopItemView item) {
				
				// Raw parents are logged as processing and others as carton opening, matching
				// getArrivalType's production/arrival split.
				if(	parentItemView.isRawMaterialForm() || parentItemView.isRaw()){
					 return AuditTypes.RAW_PROCESSING;
				}else
					return AuditTypes.CARTON_OPENING;
			}

			@Override
			public UserKeys getOfficerInCharge(ShopItemView item) {
				return UIContext.get().loadCurrentUser();
			}

			@Override
			public Double getQtyReduced(int row,ShopItemView item) {
				// The same volumeOpened is reduced whatever the row.
				return volumeOpened;
			}

			@Override
			public Date getReductionDate(int row,ShopItemView item) {
				return new Date();
			}

			@Override
			public List<ShopItemView> getItemsReduced() {
				List<ShopItemView> ilist = new ArrayList<>();
				ilist.add(parentItemView);
				return ilist;
			}

			@Override
			public String getRemarks(int row,ShopItemView item) {
				return 	L.say("Inventory processing operation", new String[]{""});
			}		
		};
			
			String tcodeid = this.parentItemView.getBarcode();
			UserKeys userkey = UIContext.get().loadCurrentUser();
			// The current user is passed both as the operator and as the final user argument.
			StockReductionOperation ops = new StockReductionOperation(userkey,reducer,tcodeid,new Date(),userkey);
			// A false result is reported; nothing committed earlier is reversed here.
			boolean ok = ops.operate();
			if(ok)
			System.out.println("Stock Reduced For Stock Split Ok");
			else
				NiceDialogInteractionManager.errorAlertInfo(L.say("The Split Stock Was Added But The Parent Stock Was Not Reduced", ""));
	}
	/**
	 * Nothing in this class changes this value from 1.0, so both branches of getQtyEntered return
	 * noOfNewParts. For example, 4 parts gives 4.0.
	 */
	private Double percarton=1.0;
	@Override
	public Double getQtyEntered() {
		
		if(	this.parentItemView.isRawMaterialForm() || this.parentItemView.isRaw()){
			return this.noOfNewParts;
		}else
			return this.percarton *this.noOfNewParts;
	}
	
	@Override
		public String getItemDescriptionStr(){
			return this.newTitle;
		}
	

	@Override
	public Long getSellingPrice(){
		return this.unitPrice;
	}
	
	@Override
	public StockImportConflictOption getStockImportConflictPolicy() {
		return	StockImportConflictOption.UPDATE_DIRECTLY;
	}

	public String getMeasure() {
		return measure;
	}

	public void setMeasure(String measure) {
		this.measure = measure;
	}

	@Override
	public Long getCostPrice(){
		// Cost equals selling price, so the child is stocked at the price given to the
		// constructor.
		return this.unitPrice;
	}


	@Override
	public Long getDiscountVariance(){
		return 0L;
	}

	@Override
	public String createItemBarcodeLabel(HumanType human,ItemType type,
			ItemLabel label, ItemColor color, ItemSize size) {
		// Ignores all label parameters and uses parent barcode plus the split sequence.
		return this.parentItemView.getBarcode()+"-"+splitIndex1;
	}
	
	@Override
	public String getItemParentBarcode() {
		return this.parentItemView.getBarcode();
	}
	
	@Override
	public String getParentBatchNo() {
		return this.parentItemView.getBatchCode();		
	}

	@Override
	public double getQtyPerCarton() {
		// Each child unit counts noOfNewParts per carton, the same figure as the quantity entered.
		return this.noOfNewParts;
	}
	

	@Override
	public void additionSettings(ShopItem newItem,NewStockPack auditInfo, ShopItemWebInfo webInfoObj) {
		// The child is loose, sellable at once, not negotiable and counted as one part per unit.
		newItem.setDoNotSellYet(false);
		newItem.setSellsInCartons(false);
		newItem.setComesInCartons(false);
		newItem.setPartPerOne(1d);
		newItem.setNegotiable(false);
		newItem.setWeightMilligram(this.parentItem.getWeightMilligram());
		newItem.setItemHeight(this.parentItem.getItemHeight());
		newItem.setItemWidth(this.parentItem.getItemWidth());
		newItem.setItemLength(this.parentItem.getItemLength());
		newItem.setShippingMethod(this.parentItem.getShippingMethod());
		newItem.setQuantityToReserve(this.parentItem.getQuantityToReserve());
		newItem.setApplyCartonDiscount(this.parentItem.getApplyCartonDiscount());
		newItem.setShelfLocation(this.parentItem.getShelfLocation());
		newItem.setSupplierTriggerType(this.parentItem.getSupplierTriggerType());
		newItem.setParentBarCode(this.parentItemView.getBarcode());
		newItem.setUnitOfMeasure(measure);
		
		newItem.setSellOnline(parentItem.getSellOnline());
		newItem.setFreeShipping(parentItem.getFreeShipping());
		newItem.setSupportPreOrder(parentItem.getSupportPreOrder());
		newItem.setDaysToDeliveritem(parentItem.getDaysToDeliveritem());
		newItem.setMaxOrderPerDeliveryPeriod(parentItem.getMaxOrderPerDeliveryPeriod());
		newItem.setMinimumQtyOrder(1.0);
		newItem.setFragileItem(parentItem.getFragileItem());		
		newItem.setMaxTransitTime(parentItem.getMaxTransitTime());
		newItem.setAlertVolume(parentItem.getAlertVolume());
		newItem.setReOrderLevelRate(parentItem.getReOrderLevelRate());
		newItem.setApplyCartonDiscount(parentItem.getApplyCartonDiscount());
		
		// Edits the new item's own price object in place. Every price tier becomes unitPrice.
		UnitPrice up = newItem.getPrice();
		up.setInternetSellingPrice(this.unitPrice);
		up.setProfitMargin(this.price.getProfitMargin());
		up.setLoyaltyPrice(this.unitPrice);
		up.setLoyaltyBulkPrice(this.unitPrice);
		up.setCouponCode(price.getCouponCode());		
		up.setPromoUnitPrice(this.unitPrice);
		up.setEnableBulkpricing(price.getEnableBulkpricing());
		up.setBulkUnitPromoPrice(this.unitPrice);
		up.setBulkUnitPrice(this.unitPrice);
		up.setCostPrice(this.unitPrice);
		up.setCostAtForex(this.unitPrice);
		
		// A bulk volume basis of 1.0 keeps bulk pricing per single unit.
		up.setBulkVolumeBasic(1.0);
		up.setCurrency(this.price.getCurrency());
		up.setExchangeRate(this.price.getExchangeRate());
		up.setPriceSum(this.unitPrice);
		up.setNegotiable(false);
		up.setCostDiscount(0L);
		up.setBulkApplicableAtExactVol(this.price.getBulkApplicableAtExactVol());
		up.setVolumePricePlan(this.price.getVolumePricePlan());
		
		newItem.setRawMaterialManType(parentItem.getRawMaterialManType());
		newItem.setExpireAlertRatio(parentItem.getExpireAlertRatio());
		newItem.setExpireDateAlert(parentItem.getExpireDateAlert());
		newItem.setShelfLocation(this.parentItem.getShelfLocation());
		
		// The audit records the child's store as destination and the parent's store as source.
		auditInfo.setStoreCode(newItem.getStoreCode());		
		auditInfo.setSourceStoreCode(parentItem.getStoreCode());
		newItem.setStoreCode(newItem.getStoreCode());
		newItem.setPictureFileLink(parentItem.getPictureFileLink());	
		newItem.setPictureFileLink2(parentItem.getPictureFileLink2());
		newItem.setPictureFileLink3(parentItem.getPictureFileLink3());
		
		webInfoObj.setPictureFileLink(parentItem.getPictureFileLink());	
		webInfoObj.setPictureFileLink2(parentItem.getPictureFileLink2());
		webInfoObj.setPictureFileLink3(parentItem.getPictureFileLink3());
		Map<String,String> metaData = new HashMap<String,String>();
		
		metaData.put("5", newItem.getBarCode());
		
		// The parent price's currency must be non-null, or reading its code throws.
		auditInfo.setCurrency(price.getCurrency().getCcCode());
		auditInfo.setExchangeRate(price.getExchangeRate());
		// Forex cost is also unitPrice, read back from the price object just filled.
		auditInfo.setUnitForexCostPrice(up.getCostAtForex());
		newItem.setAutoManageRawMaterials(parentItem.getAutoManageRawMaterials());
		newItem.setDescriptionTagSet(parentItem.getDescriptionTagSet());
		// Marks the child as ordinary stock.
		newItem.setClassType("STOCK");
		
	}
	
	@Override
	public AuditTypes getArrivalType(){
		if(	parentItemView.isRawMaterialForm() || parentItemView.isRaw())
			 return AuditTypes.RAW_PRODUCTION;	
		else
			return AuditTypes.CARTON_ARRIVAL;
	}

	@Override
	public Long getCartonSellingPrice() {
		// Reports the parent's carton price unchanged, even though the child is neither bought nor
		// sold in cartons.
		return this.parentItemView.getCartonPrice();
	}

	@Override
	public boolean getComesInCartons() {
		return false;
	}
	
	@Override
	public boolean getSellsInCartons() {
		return false;
	}

	@Override
	public String getUniqueBatchCode() {	
	
		// The parent batch plus the same split sequence, e.g. batch "B7" with sequence 3 gives
		// "B7-3".
		return this.parentItemView.getBatchCode()+"-"+this.splitIndex1;
	}

	@Override
	public boolean isInternalCode() {
		// Both flags read getUsesManuBarCode on the base item, so exactly one of the two methods
		// returns true.
		return !this.getItem().getUsesManuBarCode();
	}

	@Override
	public boolean isManufacturerCode() {
		return this.getItem().getUsesManuBarCode();
	}	
}

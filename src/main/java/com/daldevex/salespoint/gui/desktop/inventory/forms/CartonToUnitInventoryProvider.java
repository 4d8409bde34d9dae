/*
 * Opens one or more whole cartons of a parent item into loose units under the same barcode, then
 * reduces the parent's carton stock. The constructor fixes the carton count, 1 by default. It
 * computes a batch suffix once from a counter keyed by the parent barcode and seeds an
 * InventoryEntry from the parent. The quantity entered is cartons times units per carton, and the
 * unit selling and cost prices are the carton prices divided by units per carton. resetAfterCommit
 * reloads the table model and runs a StockReductionOperation that removes noToOpen from the
 * parent.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.data.utils.CommonMathsUtil;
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
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.IStockDataReducer;
import com.daldevex.salespoint.inventory.StockReductionOperation;
import com.daldevex.salespoint.inventory.delegation.InventoryEntry;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByItemIdOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.AtomicDataCounterOperation;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CartonToUnitInventoryProvider extends UniqueCodeItemsQuickStockDataProvider{
	
	private ShopItemView parentItem;
	
		private ContextTableModel model;
		/**
		 * Holds the parent batch code plus a counter sequence, computed once in the constructor.
		 */
		private String dateBatchAppend;
		
	private static final String DATE_PAT = "ddMMyy";
	private int noToOpen;


	public CartonToUnitInventoryProvider(final ContextTableModel model,ShopItemView parentItem){
		this(model,parentItem,1);	
	}
	
	public CartonToUnitInventoryProvider(final ContextTableModel model,ShopItemView parentItem,int noToOpen){
		super(parentItem);
		this.noToOpen = noToOpen;
		this.parentItem = parentItem;
		this.model = model;
		// The counter runs at construction, so each instance uses up one sequence value.
		this.dateBatchAppend = this.getDateBatchCode();
		
		InventoryEntry entry = new InventoryEntry();
		entry.setBarcode(parentItem.getBarcode());
		entry.setCostPrice(parentItem.getCostPriceDouble());
		entry.setItemDescription(parentItem.getItemDescription());
		entry.setSellingPrice(parentItem.getUnitPrice().doubleValue());
		entry.setQuantity(parentItem.getQtyPerCarton());
		entry.setVariance(parentItem.getDiscountRangeHigh().doubleValue());
		this.setInventoryEntry(entry);		
	}

	@Override
	public void resetAfterCommit(){
		LoadShopItemViewByItemIdOperation.AsList listItems= new LoadShopItemViewByItemIdOperation.AsList(this.getLastOperationTag());
		// The model is not null-checked here, so this provider needs a non-null model.
		this.model.setOperation(listItems);
		this.model.fireTableDataChanged();		
		
		IStockDataReducer reducer = new IStockDataReducer(){

			@Override
			public AuditTypes getReductionType(int row,ShopItemView item) {
				return AuditTypes.CARTON_OPENING;
			}

			@Override
			public UserKeys getOfficerInCharge(ShopItemView item) {
				return UIContext.get().loadCurrentUser();
			}

			@Override
			public Double getQtyReduced(int row,ShopItemView item) {
				// The reduction is counted in whole cartons, not units.
				return (double)noToOpen;
			}

			@Override
			public Date getReductionDate(int row,ShopItemView item) {
				return new Date();
			}

			@Override
			public List<ShopItemView> getItemsReduced() {
				List<ShopItemView> ilist = new ArrayList<>();
				ilist.add(parentItem);
				return ilist;
			}

			@Override
			public String getRemarks(int row,ShopItemView item) {
				return 	L.say("Carton Was Opened", new String[]{""});
			}		
		};
		
		String tcodeid = this.parentItem.getBarcode();
		UserKeys userkey = UIContext.get().loadCurrentUser();
		boolean ok = new StockReductionOperation(userkey,reducer,tcodeid,new Date(),userkey).operate();
		if(ok)
		System.out.println("Stock Reduced For Carton");
		else
			NiceDialogInteractionManager.errorAlertInfo(L.say("Units Were Stocked But The Parent Carton Stock Was Not Reduced", ""));
	}
	
	@Override
	public Double getQtyEntered() {
		// For example, 2 cartons at 12 per carton gives 24 units. A null per-carton quantity
		// throws.
		return CommonMathsUtil.multiply2(this.noToOpen, this.parentItem.getQtyPerCarton().doubleValue());
	}
	
	@Override
	public String getItemDescriptionStr(){
		// Drops the "(1/2 CARTON)" marker so the units carry the plain description.
		return  this.parentItem.getItemDescription().replace("(1/2 CARTON)", "");
	}
	

	@Override
	public Long getSellingPrice(){
		// For example, a carton price of 1200 with 12 per carton gives 100. A zero or negative
		// per-carton count falls back to the full carton price.
		if(this.parentItem.getQtyPerCarton()>0)
			return CommonMathsUtil.divideAsLong(this.parentItem.getCartonPrice(),this.parentItem.getQtyPerCarton()) ;
		else
			return this.parentItem.getCartonPrice();
	}
	
	@Override
	public Long getCostPrice(){
		// Unlike the selling price, cost falls back to 0 when the per-carton count is not
		// positive.
		if(this.parentItem.getQtyPerCarton()>0)
			return CommonMathsUtil.divideAsLong(this.parentItem.getCostPrice(),this.parentItem.getQtyPerCarton());
		else
			return 0L;
		}


	@Override
	public String createItemBarcodeLabel(HumanType human,ItemType type,
			ItemLabel label, ItemColor color,ItemSize size) {
		// The units are stocked under the parent's own barcode, not a derived code.
		return this.parentItem.getBarcode();
	}
	
	
	@Override
	public String getParentBatchNo() {
		return this.parentItem.getBatchCode();		
	}
	
	@Override
	public double getQtyPerCarton() {
		// Each loose unit counts as a carton of one.
		return 1d;
	}
	@Override
	public AuditTypes getArrivalType(){
		return AuditTypes.CARTON_ARRIVAL;
	}
	@Override
	public Long getCartonSellingPrice() {
		// Since a "carton" here holds one unit, the carton price equals the unit selling price.
		return getSellingPrice();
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
		// For example, parent batch "B7" and sequence 5 give "CT-B7-5".
		return "CT-"+this.dateBatchAppend;
	}

	private String getDateBatchCode() {
		// The key is the bare parent barcode, a separate sequence from the "SPLIT-" counter.
		return this.parentItem.getBatchCode()+"-"+new AtomicDataCounterOperation(this.parentItem.getBarcode()+"").operate().getCountSequence();
	}
	@Override
	public boolean isInternalCode() {
		// Units reuse the parent's barcode, which is always treated as internal, never as a
		// manufacturer code.
		return true;
	}

	@Override
	public boolean isManufacturerCode() {
		return false;
	}	
}

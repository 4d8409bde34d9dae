/*
 * Builds a read-only sheet of label and value rows that describes one stock item, using the
 * add*Info methods inherited from DataLayoutModel. The constructor sets the column widths and,
 * when it gets a view, calls configure. configure refreshes the view, keeps it, and then runs the
 * private configure. That method loads the item and unit price from the view and adds rows in a
 * fixed order: identity, supplier, selling price and VAT, cost figures, stock history, expiry, and
 * sales and profit totals. Two kinds of rows appear only for some users: cost rows need a role,
 * and sales totals need the admin or accounts key.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.DateDuration;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.plugin.basicmodels.DataLayoutModel;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemAttribute;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.suppliers.LoadDefaultSupplierForItemOperation;
import com.daldevex.salespoint.operations.shopitems.ListSalesPackForShopItemOperation;
import com.daldevex.salespoint.operations.shopitems.LoadStaffWhoCreatedStockOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.shopitems.templates.ListAttributesForShopItemOperation;

import ha.lang.L;

import java.util.Date;
import java.util.List;

/**
 * Holds the view and the item and price records loaded from it, so callers can read what the rows
 * were built from through the getters.
 */
public class StoreItemDetailModel extends DataLayoutModel {

	/**
	 * Set to the refreshed copy of the view passed to configure, not to the argument itself.
	 */
	private ShopItemView selected;
	/**
	 * A negative value means no "Row Index" row is shown.
	 */
	private int tableIndex;
	private UnitPrice price;
	private ShopItem item;
	
	

	/**
	 * When selected is null, the model gets column sizes but no rows, and configure can be called
	 * later.
	 */
	public StoreItemDetailModel(ShopItemView selected, int tableIndex) {
		super(false);
		this.setColumn1Dimensions("90,150,250");
		this.setColumn2Dimensions("190,450,450");
		if (selected != null) {
			this.configure(selected, tableIndex);
		}
	}
	
	public ShopItem getItem(){
		return item;
	}
	
	public UnitPrice getPrice(){
		return price;
	}
	
	public ShopItemView getSelected(){
		return selected;
	}
	
	public int getTableIndex(){
		return tableIndex;
	}
	
	/**
	 * Declared final because the constructor calls it, so a subclass override cannot run before
	 * the subclass has finished constructing.
	 */
	public final void configure(ShopItemView selected, int tableIndex) {

		// The null check below tests the argument, while the stored view is whatever
		// refreshRecords returned.
		this.selected = selected.refreshRecords();
		this.tableIndex = tableIndex;
		if (selected != null) {
			configure();
		}

	}

	/**
	 * Needs selected to be set, and loads price and item first because most of the rows below read
	 * them.
	 */
	private void configure() {
		
		price = selected.loadUnitPriceObject();
		item = selected.loadItemObject();
		
		// Prices one unit of the item at its current stock volume, and the three VAT price rows
		// are taken from this bean.
		SalesPackBean salesBean = new SalesPackBean(selected);
		salesBean.setItem(selected, selected.getVolume());


		// The row number is shown counting from one, so a tableIndex of 0 displays as 1.
		if(tableIndex >= 0){
			this.addNumberInfo("Row Index", tableIndex + 1);
		}
		
		
		addLabelInfo("Quantity in Store", selected.getVolume());
		
		this.addLabelInfo(L.say("Item Details",""), selected.getItemDescription());

		this.addLabelInfo("Categories", selected.getHumanName());
		this.addLabelInfo("Sub Category", selected.getTypeName());
		this.addLabelInfo("Label/Brand", selected.getLabelName());
		this.addLabelInfo("Color/Theme", selected.getColorName());
		this.addLabelInfo("Size Category", selected.getSizeName());
		this.addLabelInfo(L.say("Store Location", ""), item.getStoreCode());
		this.addLabelInfo("Type", selected.getClassType());
		
		this.addLabelInfo("Currency", UIContext.get().getSalesCurrency()
				.getName());
		this.addLabelInfo("Barcode", selected.getBarcode());
		this.addLabelInfo("Batch No", item
				.getBatchNo());
		this.addDateLabelInfo("Arrival Date", item
				.getCreationTime());

		// Looks up the item's default supplier by item id, and when none is found, "N/A" fills the
		// same three rows so the layout stays the same.
		LoadDefaultSupplierForItemOperation locre = new LoadDefaultSupplierForItemOperation(
				selected.getItemId());
		Supplier sup = locre.operate();
		if (sup != null) {
			addLabelInfo("Supplier", sup.getBusinessName());
			addLabelInfo("Supplier Contact",
					sup.getSalesOrderMobileLine());
			addLabelInfo("Supplier Email",
					sup.getSalesOrderEmail());
		} else {
			addLabelInfo("Supplier", "N/A");
			addLabelInfo("Supplier Contact", "N/A");
			addLabelInfo("Supplier Email", "N/A");
		}
		this.addLabelInfo("Barcode Type", item.getUsesManuBarCode() ?"Manufacturer" : "Internal");
		addLabelInfo("Manu. Barcode", item.getManuBarCode());
		this.addLabelInfo("Internal. Barcode", item.getInternalBarcode());
		this.addLabelInfo("Parent Code", item.getParentBarCode());
		this.addLabelInfo("Parent Batch", item.getParentBatchNo());
		
		
		Long permittedDiscount = price.getDiscountRangeHigh();
		Boolean enforceDiscount = price.getDiscountEnforced();
		this.addLabelInfo("Discount Range",CommonMathsUtil.formatToOrdinaryViewable(permittedDiscount));
		this.addLabelInfo("Promo Price",
				CommonMathsUtil.formatToOrdinaryViewable(price.getPromoUnitPrice()));
		this.addLabelInfo("Bulk Price",
				CommonMathsUtil.formatToOrdinaryViewable(price.getBulkUnitPrice()));
		this.addLabelInfo("Discount Enforced", enforceDiscount);
		// True when the item allows pre-orders or the view is a service.
		this.addLabelInfo("Can Sell Below Zero", item.getSupportPreOrder() || selected.isServices());
		this.addLabelInfo("Reference Qty", item
				.getVolumeAtStock());
		this.addLabelInfo("Type", selected.isRaw() ? "Raw" : "Finished Goods");
		this.addLabelInfo("Class", item.getClassType());
		this.addLabelInfo("Rec. Id", selected.getItemId());

		this.addLabelInfo("Taxable", price.getTaxable());
		this.addLabelInfo("VAT Rate", price.getPercentTax());
		this.addLabelInfo("VAT Type", UIContext.get().getVatIncluded() ? "Included" : "Excluded");
		
		
		// Shelf price minus the VAT inside it, so a shelf price of 1150 with a VAT amount of 150
		// shows 1000.
		this.addLabelInfo("Price without VAT", CommonMathsUtil.formatToOrdinaryViewable( salesBean.getUnitShelfPrice() - salesBean.getUnitVatAmount()));
		
		this.addLabelInfo("Price + VAT", CommonMathsUtil.formatToOrdinaryViewable( salesBean.getUnitShelfPrice()));
		this.addLabelInfo("VAT in Price", CommonMathsUtil.formatToOrdinaryViewable( salesBean.getUnitVatAmount()));
		
		

		// Cost rows are added only when the current user holds the "INVENTORY_can_view_costs"
		// role, and everyone else sees no cost rows at all.
		if (UIContext.get().hasRole(UIContext.get().loadCurrentUser(),
				"INVENTORY_can_view_costs")) {
			
			this.addLabelInfo("Cost Price", CommonMathsUtil.formatToOrdinaryViewable(
					price.getCostPrice()));
			this.addLabelInfo("Cost Currency", price
					.getCurrency());
			this.addLabelInfo("Cost Forex Price", CommonMathsUtil.formatToOrdinaryViewable(
					price.getCostAtForex()));
			this.addLabelInfo("Cost Exch. Rate", price
					.getExchangeRate());
			this.addLabelInfo("Cost VAT Rate", price
					.getCostPriceVAT());
			
			// Derived from the cost price and the cost VAT rate through calculateIncludedPercent,
			// and shown as the VAT refund.
			Long vatInCost = CommonMathsUtil.calculateIncludedPercent(price
					.getCostPrice(), price.getCostPriceVAT());
			
			this.addLabelInfo("VAT Refund", CommonMathsUtil.formatToOrdinaryViewable(vatInCost));
			
		}
		
		this.addLabelInfo("Actual Price", CommonMathsUtil.formatToOrdinaryViewable(
				salesBean.getUnitBalanceWithoutVAT()));

		// Shows 100 minus the view's current value, so a current value of 80 gives 20 before
		// formatting.
		String remains = (CommonMathsUtil
				.formatDecimalsIntoCurrency(100 - selected
						.getCurrentValue()));
		this.addLabelInfo("Depreciation", remains + "%");

		this.addLabelInfo("Variation", CommonMathsUtil.formatToOrdinaryViewable(price
				.getDiscountRangeHigh()));
		

		this.addNumberInfo("Notification Qty", item
				.getAlertVolume());
		
		this.addNumberInfo("Qty Per Carton", item
				.getQtyPerCarton());
		this.addLabelInfo("Comes in Carton",item.getComesInCartons() ? "Yes" : "No");

		
		// Adds one count row and then one row per attribute key and value, so an empty list shows
		// "0" and nothing more.
		List<ShopItemAttribute> sats = new ListAttributesForShopItemOperation(selected
				.getItemId()).operate();

		addLabelInfo("Variants", "" + sats.size());
		for (ShopItemAttribute sat : sats) {
			addLabelInfo(sat.getAttributeKey(), sat
					.getAttributeValue());
		}

		// The item is treated as local when the view has no store id or its id matches this shop's
		// data exchange id, ignoring case.
		String storeCode = UIContext.get().loadShopInfo().getDataExchangeId();
		if (selected.getStoreWithEmId() != null
				&& !selected.getStoreWithEmId().equalsIgnoreCase(
						storeCode)) {

			// For a remote store, this shows its name, address and admin mobile number, or "Store
			// Location Unknown" when no connection record is found.
			ShopConnection con = selected.loadStore();

			String itemInfo = null;
			if (con != null) {
				itemInfo = L.say("Store: #1, #2, #3",new String[] { con.getShopName(), con.getShopAddress(),
						con.getShopAdminMobileNo() });

			} else {
				itemInfo = "Store Location Unknown";
			}

			addLabelInfo("Store", itemInfo);
		} else {
			this.addLabelInfo("Store", "Local");
		}

		this.addDateLabelInfo("Created On", item
				.getCreationTime());

		// Finds the staff member who created the stock, looked up by the item's id, and falls back
		// to "Unknown".
		UserKeys addedby = new LoadStaffWhoCreatedStockOperation(item.getId())
				.operate();
		if (addedby != null) {
			this.addLabelInfo("Created By", addedby.getFullname());
		} else {
			this.addLabelInfo("Created By", "Unknown");
		}
		this.addDateLabelInfo("Last Updated On", item
						.getLastUpdatedTime());

		this.addDateLabelInfo("Last Supplied On", item
				.getSupplyDate());
		// Finds the staff member who last added stock, and falls back to "Not Registered".
		UserKeys updatedby = new LoadStaffWhoCreatedStockOperation.LoadStaffLastAddedStockOperation(item
				.getId()).operate();
		if (updatedby != null) {
			this.addLabelInfo("Last Added By", updatedby.getFullname());
		} else {
			this.addLabelInfo("Last Added By", "Not Registered");
		}

		this.addLabelInfo("Expires/Depreciates?", item
				.getNeverExpire() ? "No" : "Yes");

		this.addDateLabelInfo("Expire Date", item
				.getExpireDate());

		Date expires = item
				.getExpireDate();
		// The duration is measured between now and the expiry date, and the label switches on
		// whether that date is still in the future.
		DateDuration dateDur = new DateDuration(new Date(), expires, true);

		if (expires.after(new Date())) {
			this.addLabelInfo("Expires In ", dateDur.toString());
		} else {
			this.addLabelInfo("Expired Since ", dateDur.toString());
		}
		
		this.addNumberInfo("Qty Per Carton", item
				.getQtyPerCarton());
		this.addLabelInfo("Comes in Carton",item.getComesInCartons() ? "Yes" : "No");
		
		this.addLabelInfo("Carton Selling Price",
				CommonMathsUtil.formatToOrdinaryViewable(price.getBulkUnitPrice()));
		this.addLabelInfo("Retail Selling Price",
				CommonMathsUtil.formatToOrdinaryViewable(price.getPriceSum()));

		// Sales and profit totals are shown only to users whose role is the admin key or the
		// accounts key.
		if (UIContext.get().loadCurrentUser().getRoleName() == KeyType.ADMIN_KEY
				|| UIContext.get().loadCurrentUser().getRoleName() == KeyType.ACCOUNTS_KEY) {
			
			// totalSold is used only to estimate the cost of sold goods when none was recorded.
			final Double totalSold = new ListSalesPackForShopItemOperation.SumTotalSoldQtyForPackOperation(
					selected.getItemId()).operate();
			
			final Long totalSales =  new ListSalesPackForShopItemOperation.SumBalanceSalesForPackOperation(
					selected.getItemId()).operate();

			Global.log(this, "Total Sales: "+totalSales);
			
			
			// Added stock is the sum of three audit types: new stock, updated stock and remotely
			// added new stock.
			addNumberInfo("Total Added", 
					selected.getVolumeForAuditType(AuditTypes.NEW_STOCK)
					+ selected.getVolumeForAuditType(AuditTypes.UPDATE_STOCK)
					+ selected.getVolumeForAuditType(AuditTypes.NEW_STOCK_REMOTE));
			
			
			addNumberInfo("Total Returns", selected.getVolumeForAuditType(AuditTypes.RETURN_ITEMS));
			
			addNumberInfo("Total Sold", selected.getVolumeForAuditType(AuditTypes.SOLD));
			
			addNumberInfo("Total Ordered", selected.getVolumeForAuditType(AuditTypes.ON_DEPOSIT));

			// Deductions add up six audit types: missing, wrong inventory, stolen, damaged,
			// expired and gifted.
			addNumberInfo("Total Deductions", 
					selected.getVolumeForAuditType(AuditTypes.MISSING)
			+ selected.getVolumeForAuditType(AuditTypes.WRONG_INVENTORY)
			+ selected.getVolumeForAuditType(AuditTypes.STOLEN)
			+ selected.getVolumeForAuditType(AuditTypes.DAMAGED_GOODS)
			+ selected.getVolumeForAuditType(AuditTypes.EXPIRED)
			+ selected.getVolumeForAuditType(AuditTypes.GIFT_ITEMS)
			);
			
			this.addCashLabelInfo("Total Sales",
					totalSales );
			
			// Cost recorded on sold packs, used for gross profit.
			Long grossOfSoldPrice =  new ListSalesPackForShopItemOperation.SumBalanceCostForSoldPackOperation(
					selected.getItemId()).operate();
			
			// Cost summed over all packs of the item, used for net profit.
			Long netSoldPrice = new ListSalesPackForShopItemOperation.SumBalanceCostForPackOperation(
					selected.getItemId()).operate();
			
			// fall back to cost price times quantity sold when no cost was recorded on the sold packs
			if(grossOfSoldPrice == 0){
				// For example, a cost price of 200 and 10 units sold give 2000.
				grossOfSoldPrice = CommonMathsUtil.multiply(price.getCostPrice(),totalSold);
			}
			// For example, total sales of 5000 against a sold cost of 3000 show a gross profit of
			// 2000.
			addCashLabelInfo("Gross Profit",
					totalSales - grossOfSoldPrice  );
			
			addCashLabelInfo("Net Profit",
					totalSales - netSoldPrice  );
			
		}
		
		
		this.addLabelInfo("Online Store", item
				.getSellOnline() ? "Available" : "Not Yet");

	}

}

/*
 * Sets up a seven-column inventory listing: S/No, description, barcode, quantity balance, unit
 * price, carton price and category. Widths and headers are fixed per column index, and the two
 * price headers are worded by the table model. A flag given at construction decides whether the
 * balance column shows the audit volume or the regular volume. The carton price is worked out on
 * each read from the bulk unit price and the number of items per carton.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

public class SmallRegularInventoryModelEngine extends BasicInventoryModelEngine {

	/**
	 * This flag is set only in the constructors, so each engine shows one kind of volume for its
	 * whole life; the no-argument constructor picks the regular volume.
	 */
	private boolean reloadVol;
	
	public SmallRegularInventoryModelEngine() {
		this.reloadVol = false;
	}
	public SmallRegularInventoryModelEngine(boolean reloadVol) {
		this.reloadVol = reloadVol;
	}

	@Override
	public int getColumnCount() {
		return 7;
	}

	@Override
	public String getColumnDimensions(GenericInventoryTableModel tModel, int columnIndex, boolean printingState) {
		switch (columnIndex) {
		case 0:
			return "15,30,90"; // SNo
		case 1:
			return "150,250,650"; // ItemDesc
		case 2:
			return "90,100,250"; // Barcode
		case 3:
			return "50,90,240"; // Remaining Balance
		case 4:
			return "50,100,140"; // Unit Price
		case 5:
			return "50,100,140"; // Case Price
		case 6:
			return "50,100,140"; // Category
		default:
			// Any index past 6 gets this fallback width, while getColumnName returns an empty
			// header for such an index.
			return "90,100,200";
		}
	}

	@Override
	public String getColumnName(GenericInventoryTableModel tModel, List<ShopItemView> itemList, int columnIndex) {
		switch (columnIndex) {
		case 0:
			return "S/No";
		case 1:
			return "Item Description";
		case 2:
			return "Barcode";
		case 3:
			return "Qty Bal.";
		case 4:
			// The table model turns the base words "Price" and "Bulk" into the selling-price
			// header labels.
			return tModel.getFormattedSellingPriceLabel("Price");
		case 5:
			return tModel.getFormattedSellingPriceLabel("Bulk");
		case 6:
			return "Category";
		default:
			return "";
		}
	}

	@Override
	public Object getSpecialValueAt1(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
		return item.getItemDescription();
	}

	
	@Override
	public Object getSpecialValueAt3(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
		// With reloadVol true, the balance column shows the audit volume instead of the live stock
		// volume.
		if (reloadVol){
			return item.getAuditVolumeForDisplay();
		}else{
			return item.getVolumeForDisplay();
		}
	}

	@Override
	public Object getSpecialValueAt4(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
		return item.getPriceForDisplay();
	}

	// Price of a whole carton: bulk unit price times quantity per carton
	@Override
	public Object getSpecialValueAt5(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
		// For example, a bulk unit price of 2.5 with 12 per carton gives 30, formatted for
		// display; a null quantity per carton would throw on doubleValue().
		return CommonMathsUtil.formatToOrdinaryViewable(CommonMathsUtil.multiply(item.loadUnitPriceObject().getBulkUnitPrice(), Double.valueOf(item.getQtyPerCarton().doubleValue())));
	}

	
	@Override
	public Object getSpecialValueAt6(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
		// The Category column is filled from the item's human-readable name.
		return item.getHumanName();
	}

}

/*
 * Lists items alongside their queued stock purchases in eleven columns. The queued quantity,
 * supplier, date and invoice number come from the item's incoming data and from
 * CountPendingStockOperation. These sit next to the current supplier, the batch and the store.
 * Columns 4 to 10 are filled by the getSpecialValueAt methods, and the rest are left to
 * BasicInventoryModelEngine. Widths are overridden for a few columns only.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.CountPendingStockOperation;

import java.util.List;

/**
 * The column layout runs from 0 to 10, so getColumnCount must stay in step with the cases in
 * getColumnName.
 */
public class FinishedProductsAndSupplierModelEngine  extends BasicInventoryModelEngine {
	@Override
	public int getColumnCount() {
		return 11;
	}

	@Override
	public String getModelTitle() {
		return "Queued Stock Purchase View";
	}

	@Override
	public String getColumnName(GenericInventoryTableModel tModel, List<ShopItemView> itemList, int columnIndex) {
		switch (columnIndex) {
		case 0:
			return "S/No";
		case 1:
			return "Item (Print) Title";
		case 2:
			return "SKU No";
		case 3:
			return "Shelf Qty";
		case 4:
			return "Queued Qty";
		case 5:
			return "Queued Supplier";
		case 6:
			return "Queue Supply Date";
		case 7:
			return "Queue Invoice No";
		case 8:
			return "Current Supplier";
		case 9:
			return "Current Batch";
		case 10:
			return "V.Store";
		}
		return "";
	}

	/**
	 * Any column without a case here, such as 0, 3, 9 and 10, falls through to the base class
	 * dimension string.
	 */
	@Override
	public String getColumnDimensions(GenericInventoryTableModel tModel, int columnIndex, boolean printingState) {
		switch (columnIndex) {
			case 1:
				return "90,350,650";
			case 2:
				return "90,120,750";
			case 4:
				return "120,150,250";
			case 5:
				return "120,250,450";
			case 6:
				return "120,180,450";
			case 7:
				return "120,250,450";
			case 8:
				return "120,250,450";
		}
		return super.getColumnDimensions(tModel, columnIndex, printingState);
	}

	@Override
	public Object getSpecialValueAt4(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList,
			int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
		// The pending count is fetched again on each call. A whole number shows without decimals,
		// so 3.0 becomes "3", while 2.5 stays "2.5".
		Double pending = (new CountPendingStockOperation(item)).operate();
		return pending % 1 == 0 ?  "" + pending.intValue() : "" + pending;
	}

	@Override
	public Object getSpecialValueAt5(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList,
			int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
		// An item with no incoming supplier shows "N/A" instead of a name.
		Supplier sup = item.getIncomingSupplier();
		if(sup == null)
			return "N/A";
		return sup.getBusinessName();
	}

	@Override
	public Object getSpecialValueAt6(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList,
			int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
		// Columns 6 and 7 each fetch the next queued pack separately. Both show "N/A" when nothing
		// is queued.
		NewStockPack ls = item.getNextQueuedItem();

		if(ls != null)
			return CommonDateUtils.formatDate3(ls.getNewStockTime());

		return "N/A";
	}

	@Override
	public Object getSpecialValueAt7(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList,
			int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
		NewStockPack ls = item.getNextQueuedItem();

		if(ls != null)
			return ls.getSupplyReference();

		return "N/A";
	}

	@Override
	public Object getSpecialValueAt8(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList,
			int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
		Supplier sup = item.getProductSupplier();
		return sup.getBusinessName();
	}

	@Override
	public Object getSpecialValueAt9(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList,
			int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
		// Joins the item's batch code and its "parentBatchNo" property with a slash. Java string
		// concatenation prints a null part as the text "null".
		return item.getBatchCode() + "/" + item.getProperty("parentBatchNo");
	}

	@Override
	public Object getSpecialValueAt10(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList,
			int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {

		// The store is found through the base class helper. When no connection matches, the raw
		// store id is shown instead of a short name.
		ShopConnection shopconnect = getStoreViaID(item);
		if(shopconnect == null)
			return  item.getStoreWithEmId();
		else
			return shopconnect.getShopShortName();

	}
}

/*
 * Table model for viewing and editing shop item views in an 11-column grid. Each edit is written
 * to the item view or its unit price and, by default, saved at once on a background thread. The
 * constructor loads the current user and a map of store cells by virtual id, used to show store
 * titles. setValueAt applies the edit by column, then, when saveAsTyped is set, starts a
 * SaveRunnable that audits stock, updates prices and refreshes the Status column on the event
 * thread. saveAllPrices instead pushes the whole list in one bulk operation.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.BulkUpdateShopitemSalesPriceValueOperation;
import com.daldevex.salespoint.inventory.SimpleAutoAuditStockByValueOperation;
import com.daldevex.salespoint.inventory.UpdateShopitemSalesPriceValueOperation;
import com.daldevex.salespoint.inventory.delegation.ListShopConnectionOperation;
import com.daldevex.salespoint.inventory.delegation.StoreCell;
import com.daldevex.salespoint.operations.barcode.LocateShopItemByBarCodeOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 *Class for editing inventory data in a list/table view
 */

@SuppressWarnings("serial")
public class GeneralItemEditManagementModel extends AbstractDataManagementTableModel<ShopItemView> {

	private UserKeys ukey;
	private String sessionId;
	/**
	 * Keyed by store virtual id. Rows whose store id has no entry here show Default in column 9.
	 */
	private Map<String, StoreCell> storeInfo;
	/**
	 * When true, every cell edit starts its own save thread. When false, edits stay in memory
	 * until saveAllPrices is called.
	 */
	private boolean saveAsTyped = true;

	public GeneralItemEditManagementModel(List<ShopItemView> iListViews, String sessionId) {
		super(iListViews);
		this.sessionId = sessionId;
		this.ukey = UIContext.get().loadCurrentUser();

		storeInfo = new HashMap<>();
		List<StoreCell> defStoreSell = new ListShopConnectionOperation.ListShopConnectionIdsOperation().operate();
		for (StoreCell storeCell : defStoreSell) {
			storeInfo.put(storeCell.getStoreVirtualId(), storeCell);
		}

	}

	@Override
	public int getColumnCount() {
		return 11;
	}

	public boolean isSaveAsTyped() {
		return saveAsTyped;
	}

	public void setSaveAsTyped(boolean saveAsTyped) {
		this.saveAsTyped = saveAsTyped;
	}

	public boolean saveAllPrices() {
		// Sends the current item list with a freshly loaded current user, not the ukey captured at
		// construction.
		BulkUpdateShopitemSalesPriceValueOperation bulk = new BulkUpdateShopitemSalesPriceValueOperation(
				this.getCurrentItemList(), UIContext.get().loadCurrentUser());

		return bulk.operate();

	}

	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {

		final ShopItemView sxItem = this.get(rowIndex);
		// This unit price object is what edits to columns 4 to 6 change, and the same object is
		// handed to SaveRunnable.
		UnitPrice price = sxItem.loadUnitPriceObject();
		if (columnIndex == 1) {
			String desc = aValue.toString();
			// An empty title is ignored, leaving the old description and the audit flag as they
			// were.
			if (!desc.isEmpty()) {
				sxItem.setItemDescription(desc);
				sxItem.setLastAuditOk(false);
			}
		}
		if (columnIndex == 2) {
			String desc = aValue.toString();
			if (!desc.isEmpty()) {

				// A barcode is set only when the lookup reports it is not taken. Otherwise the
				// user gets an alert and the old barcode stays, though the save below still
				// starts.
				boolean barcodeTaken = new LocateShopItemByBarCodeOperation.IsBarcodeAvailable(desc).operate();
				System.out.println("Barcode used before: " + barcodeTaken);
				if (barcodeTaken) {
					NiceDialogInteractionManager
							.alertInfo(L.say("Barcode Clashing...Search First", ""));
				} else {
					sxItem.setBarcode(desc);
					sxItem.setLastAuditOk(false);
				}
			}

		}
		if (columnIndex == 3) {
			Double qty = CommonMathsUtil.convertStringToNumberDouble(aValue.toString());
			sxItem.setAuditedVolume(qty);
			sxItem.setLastAuditOk(false);
		}
		if (columnIndex == 4) {
			Long amount = CommonMathsUtil.convertStringToLong(aValue.toString());
			price.setPriceSum(amount);
			sxItem.setLastAuditOk(false);

		}

		if (columnIndex == 5) {
			Double bulkprice = CommonMathsUtil.convertStringToDouble(aValue.toString());
			// The per-unit value comes from dividing the typed total by the bulk quantity and is
			// cut to a whole number by longValue, so 333.33 becomes 333.
			Double unitBulk = CommonMathsUtil.divide(bulkprice, price.getBulkVolumeBasic());
			price.setBulkUnitPrice(unitBulk.longValue());
			price.setBulkTotalPrice(bulkprice.longValue());
			this.fireTableCellUpdated(rowIndex, 5);
			this.fireTableCellUpdated(rowIndex, 7);
			sxItem.setLastAuditOk(false);
		}
		if (columnIndex == 6) {
			Double bulkqty = CommonMathsUtil.convertStringToNumberDouble(aValue.toString());
			// The current unit-per-bulk price is read back from column 7's displayed text before
			// the quantity changes. The new total is that unit price times the new bulk quantity.
			Long bulkunitprice = CommonMathsUtil.convertStringToLong(this.getValueAt(rowIndex, 7).toString());
			price.setBulkVolumeBasic(bulkqty);
			sxItem.setLastAuditOk(false);

			Long totalBulk = CommonMathsUtil.multiply(bulkunitprice, price.getBulkVolumeBasic());
			price.setBulkTotalPrice(totalBulk);
			this.fireTableCellUpdated(rowIndex, 5);
			this.fireTableCellUpdated(rowIndex, 7);
		}
		if (columnIndex == 8) {
			// The expected format is dd/MM/yyyy, per the alert text. An unparsable value keeps the
			// old date but still clears the audit flag.
			Date expireDate = CommonDateUtils.parseDate3(aValue.toString());
			if (expireDate != null) {
				sxItem.setExpireDate(expireDate);
			}
			else{
				NiceDialogInteractionManager.alertInfo(L.say("Wrong Format. Use: dd/MM/yyyy", ""));
			}
			sxItem.setLastAuditOk(false);
		}

		if (this.saveAsTyped) {
			// The thread is named after the item's barcode. A save starts for every edited column
			// while saveAsTyped is on, including edits that were not applied above.
			new Thread(new SaveRunnable(sxItem, price, ukey, rowIndex, columnIndex), sxItem.getBarcode()).start();
		}

		// Repaints the edited cell right away from the in-memory value, while the Status column is
		// repainted later by SaveRunnable.
		this.fireTableCellUpdated(rowIndex, columnIndex);

	}

	/**
	 * Returns null for null, empty or unparsable input instead of throwing, and builds a new
	 * SimpleDateFormat on each call.
	 */
	public static Date parseDate3(String dateStr) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		if (dateStr == null) {
			return null;
		}
		if (dateStr.equalsIgnoreCase("")) {
			return null;
		}
		try {
			return dateFormat.parse(dateStr);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * Persists one row in the background: a stock audit by value, then a sales price update. The
	 * row is marked saved only when both succeed.
	 */
	private class SaveRunnable implements Runnable {

		private final ShopItemView sxItem;
		private final UnitPrice price;
		private final UserKeys ukey;

		private int rowIndex;
		private int columnIndex;

		public SaveRunnable(ShopItemView sxItem, UnitPrice price, UserKeys ukey, int rowIndex, int columnIndex) {
			super();
			this.sxItem = sxItem;
			this.price = price;
			this.ukey = ukey;
			this.rowIndex = rowIndex;
			this.columnIndex = columnIndex;
		}

		@Override
		public void run() {
			// Both operations run in turn, and the price update is attempted even when the audit
			// returned false.
			SimpleAutoAuditStockByValueOperation addItem = new SimpleAutoAuditStockByValueOperation(sxItem, ukey);
			boolean ok = addItem.operate();
			boolean ok2 = (new UpdateShopitemSalesPriceValueOperation(sxItem, price, ukey,
					UIContext.get().getLicense())).operate();
			if (ok && ok2) {
				sxItem.setLastAuditOk(true);
			} else {
				sxItem.setLastAuditOk(false);
			}
			// The Status repaint is handed to the Swing event thread because this runs on a worker
			// thread.
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					fireTableCellUpdated(rowIndex, 10);
				}
			});

		}
	}

	@Override
	public String getColumnName(int column) {
		switch (column) {
		case 0:
			return "S/N";
		case 1:
			return "Item Title";
		case 2:
			return "Barcode";
		case 3:
			return "Qty in Stock";
		case 4:
			return "Unit Price";
		case 5:
			return "Bulk Price";
		case 6:
			return "Bulk Qty";
		case 7:
			return "Unit Price/Bulk";
		case 8:
			return "Expire Date";
		case 9:
			return "Store";
		case 10:
			return "Status";
			default:
				return "";
		}
	}

	@Override
	public Object getValueAt(final int rowIndex, int columnIndex) {
		ShopItemView sItem = this.get(rowIndex);
		// Cost details are loaded before each cell read, and column 10 reads the cost price from
		// the price object.
		sItem.loadCostDetails();
		UnitPrice price = sItem.loadUnitPriceObject();
		switch (columnIndex) {
		case 0:
			return String.valueOf(rowIndex + 1);
		case 1:
			return sItem.getItemDescription();
		case 2:
			return sItem.getBarcode();
		case 3:
			return formatValue(sItem.getAuditedVolume());
		case 4:
			return CommonMathsUtil.formatToOrdinaryViewable(price.getSellingPrice());
		case 5:
			return CommonMathsUtil.formatToOrdinaryViewable(price.getBulkTotalPrice());
		case 6:
			return price.getBulkVolumeBasic();
		case 7:
			return CommonMathsUtil.formatToOrdinaryViewable(price.getBulkUnitPrice());
		case 8:
			return CommonDateUtils.formatDate3(sItem.getExpireDate());
		case 9:
			String ssid = sItem.getStoreWithEmId();
			StoreCell cell = storeInfo.get(ssid);
			if (cell != null) {
				return cell.getStoreTitle();
			} else {
				return "Default";
			}

		case 10:
			// Status checks run in order. A bulk unit price above the selling price shows Check
			// Bulk, then a selling price below cost shows Profit Error, and only otherwise does
			// the saved flag decide. For example, selling at 100 with a bulk unit price of 120
			// gives Check Bulk even when saved.
			if (price.getBulkUnitPrice() > price.getSellingPrice()) {
				return "Check Bulk";
			}

			else if (price.getSellingPrice() < price.getCostPrice()) {
				return "Profit Error";
			}
			else{
				return (sItem.isLastAuditOk()) ? "Saved" : "Not Saved";
			}

		default:
			return "";
		}
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {

		// Every column is reported as String, although column 6 returns the raw bulk volume value.
		return String.class;
	}

	/**
	 * Each entry is three comma-separated numbers. Columns 8 and 9 fall through to the default
	 * entry.
	 */
	protected String getColumnDimensions(int columnIndex) {
		switch (columnIndex) {
		case 0:
			return "50,60,90";
		case 1:
			return "150,300,340";
		case 2:
			return "100,100,150";
		case 3:
			return "60,120,200";
		case 4:
			return "60,100,200";
		case 5:
			return "60,100,200";
		case 6:
			return "60,100,200";
		case 7:
			return "60,120,200";
		case 10:
			return "160,220,300";
			default:
				return "60,100,200";
		}
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// Columns 1 to 8 are editable, while serial number, store and status are read-only.
		return columnIndex > 0 & columnIndex < 9;
	}

	@Override
	public void fireTableDataChanged() {
		
		super.fireTableDataChanged();
	}

}

/*
 * Shows items nearing expiry as table rows, one column value per call, and builds a store lookup
 * once in the constructor. The constructor fills mapsOfStores with every listed shop connection,
 * keyed by virtual store id, plus an entry for the local store, and the V.Store column reads that
 * map later. The other column methods work from the item's own supply, expiry and supplier data.
 * The life-remaining column compares two day counts taken from CommonDateUtils.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.inventory.delegation.ListShopConnectionOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Table engine for items nearing expiry. Columns 0 to 8 have names here, and getColumnCount
 * reports 9.
 */
public class ExpiringAlertModelEngine extends BasicInventoryModelEngine {

	/**
	 * Read once in the constructor from the "inventory.expiry.alerts.percent" setting, with 25.0
	 * passed as the default.
	 */
	private Double expireAlertRate;
	/**
	 * Taken from the license when the engine is built. It is the key for the local entry in
	 * mapsOfStores and the id that column 8 treats as the local shelf.
	 */
	private String localStoreId = UIContext.get().getLicense().getDataExId();
	/**
	 * Maps a virtual store id to its connection. It is filled only in the constructor.
	 */
	private Map<String, ShopConnection> mapsOfStores;

	public ExpiringAlertModelEngine() {
		super();
		expireAlertRate = HADataBinder.getDouble("inventory.expiry.alerts.percent", 25.0);
		mapsOfStores = new HashMap<String, ShopConnection>();

		ListShopConnectionOperation listCons = new ListShopConnectionOperation();

		ShopConnection connection = new ShopConnection();
		connection.setShopName("Default Point");
		connection.setLocalPoint(true);
		connection.setStorePushId(localStoreId);
		connection.setVirtualStoreId(localStoreId);

		// Each listed connection is keyed by its virtual store id, so a later one with the same id
		// replaces an earlier one.
		List<ShopConnection> cstores = listCons.operate();
		for (ShopConnection cstore : cstores) {
			mapsOfStores.put(cstore.getVirtualStoreId(), cstore);
		}
		// Put after the loop, so the local "Default Point" entry replaces any listed connection
		// that shares the local id.
		mapsOfStores.put(localStoreId, connection);
	}

	@Override
	public int getColumnCount() {
		return 9;
	}

	@Override
	public String getModelTitle() {
		return "Expiring Notification Module Engine";
	}

	@Override
	public Object getTableSummaryRow(GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex,
			int columnIndex, boolean dirty, int currentPagingIndexStart) {
		return "";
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
			return "Last Supply Date";
		case 5:
			return "Expiry Date";
		case 6:
			return "% of Life Remain";
		case 7:
			return "Last Supplier";
		case 8:
			return "V.Store";
		}
		return "";
	}

	@Override
	public Object getSpecialValueAt4(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList,
			int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
		return CommonDateUtils.formatDate3(item.getLastSupplyDate());
	}

	@Override
	public Object getSpecialValueAt5(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList,
			int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
		return CommonDateUtils.formatDate3(item.getExpireDate());
	}

	@Override
	public Object getSpecialValueAt6(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList,
			int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
		// Both day counts are cut to whole days. For example, 100 days from supply to expiry and
		// 25 days from now to expiry give 25/100*100 = 25%. A zero life span is shown as 0% rather
		// than dividing by zero.
		double dayslife = CommonDateUtils.countDaysBetweenDates(item.getLastSupplyDate(), item.getExpireDate())
				.intValue();
		double daysnow = CommonDateUtils.countDaysBetweenDates(new Date(), item.getExpireDate()).intValue();
		return "" + formatByDoubleDigit(dayslife == 0 ? 0.0 : (daysnow / dayslife) * 100) + "%";
	}

	@Override
	public Object getSpecialValueAt7(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList,
			int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
		return item.getProductSupplier().getBusinessName();
	}

	@Override
	public Object getSpecialValueAt8(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList,
			int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {

		// A null or local store id shows "Shelf/Default". An id with no map entry is shown as the
		// raw id, and a known id shows the shop's short name.
		if (item.getStoreWithEmId() != null && !item.getStoreWithEmId().equals(localStoreId)) {
			ShopConnection shopconnect = mapsOfStores.get(item.getStoreWithEmId());
			if (shopconnect == null) {
				return item.getStoreWithEmId();
			} else {
				return shopconnect.getShopShortName();
			}
		} else {
			return "Shelf/Default";
		}

	}

}

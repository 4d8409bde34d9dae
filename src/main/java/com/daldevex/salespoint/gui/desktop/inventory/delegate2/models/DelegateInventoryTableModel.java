/*
 * A read-only five-column table model that lists shop items with serial number, description,
 * remaining quantity, barcode and cost price. The rows live in one list, filled either from a read
 * operation or from a given list. Quantity changes edit the item objects in that list in place and
 * then fire row-update events. Running totals of stock worth and volume are built in the
 * constructors and in fireTableDataChanged, and the two getters recompute them from scratch.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.models;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.gui.desktop.models.ControlTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Collection;
import java.util.List;

public class DelegateInventoryTableModel extends ControlTableModel<ShopItemView> {

	private List<ShopItemView> itemList;
	private AbstractReadListOperation<ShopItemView> ops;

	public DelegateInventoryTableModel(AbstractReadListOperation<ShopItemView> ops) {
		this.ops = ops;
		itemList = ops.operate();

		for (ShopItemView item : itemList) {
			shopWorth = shopWorth + CommonMathsUtil.multiply(item.getUnitPrice(), item.getVolume());
			itemVolume = itemVolume + item.getVolume();
		}
	}

	public DelegateInventoryTableModel(List<ShopItemView> itemList) {
		this.itemList = itemList;

		for (ShopItemView item : itemList) {
			shopWorth = shopWorth + CommonMathsUtil.multiply(item.getUnitPrice(), item.getVolume());
			itemVolume = itemVolume + item.getVolume();
		}
	}

	/**
	 * The view must be in the list, matched by equals, since indexOf returns -1 otherwise and
	 * get(-1) throws. If q exceeds the stock left, nothing changes and no event fires; for
	 * example, volume 2 with q 5 is ignored.
	 */
	public void reduceVolume(ShopItemView view, int q) {
		int row = itemList.indexOf(view);
		ShopItemView nview = itemList.get(row);
		if (nview.getVolume() > 0 && q <= nview.getVolume()) {
			nview.setVolume(nview.getVolume() - q);
			fireTableRowsUpdated(row, row);
		}
	}

	@Override
	public void reloadModel() {
		itemList.clear();
		itemList.addAll((Collection<ShopItemView>) ops.operate());
	}

	/**
	 * Adds exactly one unit, under the same membership precondition as reduceVolume.
	 */
	public void increaseVolume(ShopItemView view) {
		int row = itemList.indexOf(view);
		ShopItemView nview = itemList.get(row);
		if (nview.getVolume() >= 0) {
			nview.setVolume(nview.getVolume() + 1);
			fireTableRowsUpdated(row, row);
		}
	}

	@Override
	public String loadContextHeadingFor(int rowIndex, int columnIndex) {
		ShopItemView item = itemList.get(rowIndex);

		return item.toString();
	}

	/**
	 * Field initializers run before any constructor body, so both totals start at zero before the
	 * constructor loops add to them.
	 */
	private Long shopWorth = new Long(0);
	private Double itemVolume = 0.0;

	public Long getShopWorth() {
		shopWorth = new Long(0);
		for (ShopItemView item : itemList) {
			shopWorth = shopWorth + CommonMathsUtil.multiply(item.getUnitPrice(), item.getVolume());
		}
		return shopWorth;
	}

	public Double getItemVolume() {
		itemVolume = 0.0;
		for (ShopItemView item : itemList) {
			itemVolume = itemVolume + item.getVolume();
		}
		return itemVolume;
	}

	@Override
	public ShopItemView loadValueAt(int rowIndex, int columnIndex) {
		ShopItemView item = itemList.get(rowIndex);

		return item;
	}

	/**
	 * Zeroes the totals before fireTableDataChanged adds the reloaded items to them, so the totals
	 * count only the new rows.
	 */
	public void setOps(AbstractReadListOperation<ShopItemView> ops) {
		this.ops = ops;
		shopWorth = new Long(0);
		itemVolume = 0.0;
		fireTableDataChanged();
	}

	public int getItemSize() {
		return this.itemList.size();
	}

	public ShopItemView getFirstItem() {
		return this.itemList.get(0);
	}

	@Override
	public void fireTableDataChanged() {
		// Reload items, keeping the volumes of items already in the list
		List<ShopItemView> nviews = ops.operate();
		for (ShopItemView item : nviews) {
			int row = itemList.indexOf(item);
			if (row != -1) {
				ShopItemView nview = itemList.get(row);
				item.setVolume(nview.getVolume());
			}
			shopWorth = shopWorth + CommonMathsUtil.multiply(item.getUnitPrice(), item.getVolume());
			itemVolume = itemVolume + item.getVolume();
		}
		itemList.clear();
		itemList.addAll(nviews);
		super.fireTableDataChanged();
	}

	@Override
	public int getRowCount() {
		return itemList.size();
	}

	@Override
	public int getColumnCount() {
		return 5;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// A row index past the end logs a message and yields an empty cell instead of throwing.
		if (itemList.size() <= rowIndex) {
			Global.log(this, "Over shoot");
			return "";
		}

		ShopItemView item = itemList.get(rowIndex);

		switch (columnIndex) {
			case 0:
				// Serial numbers are one-based, so row 0 shows "1".
				return String.valueOf(rowIndex + 1);
			case 1:
				return item.getItemDescription();
			case 2:
				return String.valueOf(item.getVolume());
			case 3:
				return item.getBarcode();
			case 4:
				return String.valueOf(CommonMathsUtil.formatToOrdinaryViewable(item.loadUnitPriceObject().getCostPrice()));
			default:
				return "";
		}
	}

	public List<ShopItemView> getItemList() {
		return itemList;
	}

	public AbstractReadListOperation<ShopItemView> getOps() {
		return ops;
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		return String.class;
	}

	@Override
	public String getColumnName(int columnIndex) {
		switch (columnIndex) {
			case 0:
				return ("S/No.");
			case 1:
				return ("Item Description");
			case 2:
				return ("Qty Left");
			case 3:
				return ("Barcode");
			case 4:
				// The currency label is read from the UI context each time the header is asked
				// for.
				return ("Cost Price (" + UIContext.get().getSalesCurrency() + ")");
			default:
				return "";
		}
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}
}

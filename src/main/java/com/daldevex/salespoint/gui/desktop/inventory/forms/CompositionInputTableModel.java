/*
 * Backs a Swing table that lists the raw-material items making up a composed product and adds one
 * totals row below them. Items come from a caller's list, from a product whose description tag set
 * is parsed into a key:value map, or from such a map directly. CompositionBuilderOperation turns
 * the map into item views, which are appended to the list. Column 2 (quantity per pack) is the
 * only editable cell, and it feeds every cost column, while deParts scales each item's volume into
 * the needed and total-cost columns. Several list changes and refreshes are queued onto the Swing
 * event thread through invokeLater.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;
import com.daldevex.salespoint.operations.inventory.CompositionBuilderOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

public class CompositionInputTableModel extends ContextTableModel<Object> implements
		CellUpdatingListener, CompositionModel {

	/**
	 * Item rows in display order; the table shows one row more than this list holds, and that last
	 * index is the totals row.
	 */
	private List<ShopItemView> items;

	public CompositionInputTableModel(List<ShopItemView> items) {
		// Keeps the caller's list itself, so adds and clears here also change the caller's list,
		// and changes the caller makes show up here.
		this.items = items;
	}

	public CompositionInputTableModel(ShopItemView product) {
		this.items = new ArrayList<>();
		// Starts empty, then appends whatever the product's description tag set composes to;
		// nothing is added when the product is null or has no tag set.
		compose(product);
	}

	public CompositionInputTableModel() {
		this.items = new ArrayList<>();
	}

	/**
	 * Parses the product's description tag set into a key:value map and appends the built items; a
	 * null product, or a null or empty tag set, leaves the list unchanged. It is final, so a
	 * subclass cannot override this method while a constructor is calling it.
	 */
	public final void compose(final ShopItemView product) {
		if (product != null) {

			String rawMatDescSet = product.loadItemObject()
					.getDescriptionTagSet();

			if (rawMatDescSet != null && !rawMatDescSet.isEmpty()) {

				// get the key:value raw material set
				Map<String, String> rawMatMap = MadexParserUtils
						.stringToHashTable(rawMatDescSet);

				compose(rawMatMap);

			}

		}
	}

	@Override
	public List<AbstractAction> loadRelevantAction(Object object, int row, int column) {
		// The item is captured when the menu is built; row must be an item row, because the totals
		// row index lies past the end of items.
		final ShopItemView item = items.get(row);
		AbstractAction ab = new AbstractAction(L.say("Remove this item", new String[]{""})) {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Builds a new list without any element equal to the captured item, so equal
				// duplicates are dropped too, then hands it to resetList for the swap on the event
				// thread.
				List<ShopItemView> nlist = new ArrayList<ShopItemView>();
				for (ShopItemView item1 : items) {
					if (item1.equals(item)) {
						continue;
					}
					nlist.add(item1);
				}

				resetList(nlist);
			}
		};

		List<AbstractAction> alist = new ArrayList<AbstractAction>();
		alist.add(ab);

		return alist;
	}

	private void compose(Map<String, String> rawMatMap) {
		// Appends rather than replaces, so composing twice puts the second set of materials after
		// the first.
		this.items.addAll(new CompositionBuilderOperation(rawMatMap).compose());
	}

	public CompositionInputTableModel(Map<String, String> rawMatMap) {
		this.items = new ArrayList<>();
		compose(rawMatMap);
	}

	public void updateList(List<ShopItemView> updatedItems) {
		// Items are added at once on the calling thread, but the table is told only later on the
		// event thread, so a repaint in between can see the new rows before the change event.
		items.addAll(updatedItems);
		System.out.println("Added List of items>>>" + items);
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {

				fireTableDataChanged();

			}
		});
	}

	/**
	 * Uses the same filter as the remove action: every item equal to the argument is dropped, and
	 * the remaining items replace the list on the event thread.
	 */
	public void removeItem(ShopItemView item) {
		List<ShopItemView> nlist = new ArrayList<ShopItemView>();
		for (ShopItemView item1 : items) {
			if (item1.equals(item)) {
				continue;
			}
			nlist.add(item1);
		}

		resetList(nlist);
	}

	@Override
	public Object loadValueAt(int rowIndex, int columnIndex) {

		// The totals row has no item behind it, so null is returned for it.
		if (rowIndex == items.size()) {
			return null;
		}
		ShopItemView item = items.get(rowIndex);

		return item;
	}

	/**
	 * Clears and refills items on the event thread; updatedItems must be a different list object
	 * from items, because if they were the same object the clear would empty it before the refill.
	 * getUpdatedItems returns a copy, so its result can be passed back here.
	 */
	public void resetList(final List<ShopItemView> updatedItems) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				items.clear();
				items.addAll(updatedItems);

				fireTableDataChanged();
			}
		});

	}

	/**
	 * Composes the product on the event thread, appending its materials after the current rows,
	 * then refreshes the whole table.
	 */
	public void update(final ShopItemView product) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				compose(product);

				fireTableDataChanged();

			}
		});
	}

	@Override
	public int getRowCount() {
		return items.size() + 1;// An extra row for the total figures...
	}

	@Override
	public List<ShopItemView> getUpdatedItems() {
		// Returns a new list, so callers can keep or change it without altering the table rows;
		// the item views inside are the same objects.
		return new ArrayList<ShopItemView>(items);
	}

	@Override
	public int getColumnCount() {
		return 8;
	}

	/**
	 * Zeroes each item's processing volume before dropping the rows, so item views still held
	 * elsewhere, such as in a caller's list or a getUpdatedItems copy, keep the zero volume.
	 */
	public void reset() {
		for (ShopItemView item : items) {
			item.setProcessingVolume(Double.valueOf(0));
		}
		clear();
	}

	public void clear() {
		// Clears and fires the change on the calling thread, unlike resetList.
		items.clear();

		fireTableDataChanged();
	}

	@Override
	public void onCellUpdated(Object value, int rowIndex, int columnIndex) {
		if (value == null) {
			return;
		}

		if (value.toString().isEmpty()) {

			return;
		}
	}

	@Override
	public void onCellUpdating(Object value, int rowIndex, int columnIndex) {
		if (value == null) {
			return;
		}

		if (value.toString().isEmpty()) {

			return;
		}

		Double val = Double.parseDouble(value + "");

		System.out.println("Value is updating... " + val + ", rowIndex: "
				+ rowIndex);

	}

	/**
	 * Multiplier for each item's volume in the Total/Needed and Cost/Total columns and the totals
	 * row; it starts at 0, so those columns show zero until updateParts is called.
	 */
	private Double deParts = Double.valueOf(0);

	/**
	 * Replaces the multiplier and refreshes the whole table, since columns 4 and 5 of every row,
	 * and the totals row, depend on it.
	 */
	public void updateParts(Double val) {
		deParts = val;
		fireTableDataChanged();

	}

	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		ShopItemView item = items.get(rowIndex);

		switch (columnIndex) {
		// Only column 2, the one isCellEditable allows, is stored; edits to other columns store
		// nothing.
		case 2:

			try {
				// aValue + "" turns null into the text "null", which fails to parse and goes to
				// the catch, so any input that is not a number sets the volume to 0.
				Double val = Double.parseDouble(aValue + "");

				item.setProcessingVolume(val);
			} catch (NumberFormatException e) {
				e.printStackTrace();
				item.setProcessingVolume(Double.valueOf(0));// default
			}

			fireTableCellUpdated(rowIndex, columnIndex);

			break;

		}

		fireTableCellUpdated(items.size() + 1, 4);

	}

	@Override
	public String getColumnName(int column) {
		switch (column) {
		case 0:
			return "Item Name";
		case 1:
			return "Unit Cost";
		case 2:
			return "Qty/Pack";

		case 3:
			return "Cost/Pack";

		case 4:
			return "Total/Needed";

		case 5:
			return "Cost/Total";

		case 6:
			return "Sell/Pack";

		case 7:
			return "Barcode";
		default:
			return "";
		}

	}

	@Override
	public Object getValueAt(int row, int column) {

		// Totals row: the sums are recomputed over all items for each cell of this row. Taking
		// multiply as a plain product, item A with cost 200 and volume 2, item B with cost 50 and
		// volume 4, and deParts 3 give a Cost/Pack total of 200*2 + 50*4 = 600 and a Cost/Total of
		// 200*6 + 50*12 = 1800.
		if (row == items.size()) {

			Long totalPrice = 0L;
			Long gtotalPrice = 0L;
			Long gtotalSellPrice = 0L;
			for (ShopItemView item : items) {
				totalPrice += CommonMathsUtil.multiply(
						item.getCostPrice(), item.getProcessingVolume());

				gtotalPrice += CommonMathsUtil.multiply(
						item.getCostPrice(), CommonMathsUtil.multiply(
								deParts, item.getProcessingVolume()));

				gtotalSellPrice += CommonMathsUtil.multiply(
						item.getUnitPrice(), item.getProcessingVolume());

			}

			switch (column) {
			case 0:
				return "";
			case 1:
				return "Est. Costs";
			case 3:
				return CommonMathsUtil
						.formatToOrdinaryViewable(totalPrice);
			case 5:
				return CommonMathsUtil
						.formatToOrdinaryViewable(gtotalPrice);
			case 6:
				return CommonMathsUtil
						.formatToOrdinaryViewable(gtotalSellPrice);
			default:
				return "";

			}

		}

		ShopItemView item = items.get(row);
		switch (column) {
		case 0:
			return item.getItemDescription();
		case 1:
			return CommonMathsUtil.formatToOrdinaryViewable(item
					.getCostPrice());

		case 2:
			return item.getProcessingVolumeForDisplay();

		case 3:
			return CommonMathsUtil
					.formatToOrdinaryViewable(CommonMathsUtil
							.multiply(item.getCostPrice(),
									item.getProcessingVolume()));

		// Total/Needed is returned unformatted, as the product of deParts and the item's volume.
		case 4:
			return (CommonMathsUtil.multiply(deParts,
					item.getProcessingVolume()));

		case 5:

			Double all = CommonMathsUtil.multiply(deParts,
					item.getProcessingVolume());
			return CommonMathsUtil
					.formatToOrdinaryViewable(CommonMathsUtil
							.multiply(item.getCostPrice(), all));

		case 6:
			return CommonMathsUtil
					.formatToOrdinaryViewable(CommonMathsUtil
							.multiply(item.getUnitPrice(),
									item.getProcessingVolume()));

		case 7:
			return item.getBarcode();

		default:
			return "";
		}

	}

	/**
	 * Divides each item's processing volume by its parts-per-one before multiplying by cost,
	 * unlike the table's totals row, which uses the volume as it is; for example, cost 200, volume
	 * 4 and 2 parts add 200*2 = 400.
	 */
	public Long getTotalCostOfMaterial() {
		Long totalPrice = 0L;
		for (ShopItemView item : items) {
			totalPrice += CommonMathsUtil.multiply(item.getCostPrice(), (item
					.getProcessingVolume() / item.getPartsPerOne()));
		}

		return totalPrice;
	}

	/**
	 * Gives each column a three-number size string; columns 3 and above share one value.
	 */
	protected String getColumnDimensions(int columnIndex) {
		switch (columnIndex) {
		case 0:
			return "250,260,490";
		case 1:
			return "90,100,190";
		case 2:
			return "90,120,150";
		default:
			return "60,150,150";
		}

	}

	@Override
	public Class<?> getColumnClass(int column) {
		switch (column) {
		case 0:
			return String.class;
		case 1:
			return String.class;

		case 2:
			return Double.class;

		case 3:
			return Integer.class;

		case 4:
			return String.class;

		default:
			return String.class;
		}
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		// Nothing in the totals row is editable, and on item rows only column 2 is, which matches
		// what setValueAt stores.
		if (row == items.size()) {
			return false;
		}
		switch (column) {
		case 0:
			return false;
		case 1:
			return false;

		case 2:
			return true;

		case 3:
			return false;

		case 4:
			return false;

		default:
			return false;
		}
	}
}

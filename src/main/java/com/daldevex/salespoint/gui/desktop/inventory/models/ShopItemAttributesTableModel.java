/*
 * Backs an editable two-column key/value table of attributes for one shop item. When the model is
 * built from a ShopItemView, rows come from the attribute listing operation, and edits, additions
 * and deletions are written through to storage. Built without an item, every change stays in the
 * in-memory list. Every attribute this model creates or edits is tagged with the type "PHRASE".
 */
package com.daldevex.salespoint.gui.desktop.inventory.models;

import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.salespoint.entities.ShopItemAttribute;
import com.daldevex.salespoint.gui.desktop.models.ControlTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.shopitems.templates.AddAttributesToShopItemOperation;
import com.daldevex.salespoint.operations.shopitems.templates.ListAttributesForShopItemOperation;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopItemAttributesTableModel extends ControlTableModel {

	/**
	 * Rows in display order; row index maps directly to a list position.
	 */
	private List<ShopItemAttribute> units;
	/**
	 * Null when the no-arg constructor was used; every persistence step checks this first.
	 */
	private ShopItemView storeItem;

	public ShopItemAttributesTableModel(ShopItemView item) {
		this.storeItem = item;
		this.units = new ListAttributesForShopItemOperation(item.getItemId())
				.operate();

	}
	
	public ShopItemAttributesTableModel() {
		this.units = new ArrayList<ShopItemAttribute>();

	}

	/**
	 * When bound to an item, this reloads rows from storage before notifying listeners. Rows added
	 * only by createNewEntry and never saved are then dropped.
	 */
	@Override
	public void fireTableDataChanged() {
		if (storeItem != null) {
			units = new ListAttributesForShopItemOperation(
					storeItem.getItemId()).operate();
		}
		super.fireTableDataChanged();
	}

	/**
	 * Adds a row in memory only. Nothing is stored here, though a later setValueAt on a row whose
	 * id is null will save it.
	 */
	public void createNewEntry(String key, String value) {

		ShopItemAttribute ent = new ShopItemAttribute();
		ent.setAttributeKey(key);
		ent.setAttributeValue(value);
		ent.setAttributeType("PHRASE");
		units.add(ent);
		fireTableRowsInserted(units.size() - 1, units.size() - 1);

	}

	/**
	 * Saves first, when an item is bound, and then appends and signals the single new last row,
	 * for example row 3 when the list held 3 entries.
	 */
	public void persistNewEntry(String key, String value) {

		ShopItemAttribute ent = new ShopItemAttribute();
		ent.setAttributeKey(key);
		ent.setAttributeValue(value);
		ent.setAttributeType("PHRASE");

		if (storeItem != null) {
			new AddAttributesToShopItemOperation(storeItem, ent).operate();
		}
		units.add(ent);
		fireTableRowsInserted(units.size() - 1, units.size() - 1);

	}

	public void deleteEntry(ShopItemAttribute entry) {
		if (entry == null) {
			return;
		}

		// List.remove matches by equals, so the entry must equal an element of the list.
		units.remove(entry);
		
		if (storeItem != null) {
		new AddAttributesToShopItemOperation.RemoveAttributeFromShopItemViewOperation(
				storeItem, entry).operate();
		}

		// Deletion signals a full data change, which also triggers the reload described above.
		fireTableDataChanged();
	}

	public List<ShopItemAttribute> getUnits() {
		return units;
	}

	/**
	 * If two rows share a key, the later row's value wins.
	 */
	public Map<String, String> getAttributeMap() {
		Map<String, String> attrs = new HashMap<String, String>();
		for (ShopItemAttribute unit : units) {
			attrs.put(unit.getAttributeKey(), unit.getAttributeValue());
		}
		return attrs;
	}

	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		ShopItemAttribute unit = units.get(rowIndex);
		// A null or empty input is ignored, so a cell can never be cleared to blank.
		if (aValue == null || aValue.toString().equalsIgnoreCase("")) {
			return;
		}
		switch (columnIndex) {
		case 0:
			unit.setAttributeKey(aValue.toString());
			break;
		case 1:
			unit.setAttributeValue(aValue.toString());
			break;
		}
		unit.setAttributeType("PHRASE");

		// A missing id marks a row that has not been stored yet, so it is inserted. A row that has
		// an id is updated instead.
		if (unit.getId() == null) {
			unit.setEntryDate(new Date());

			if (storeItem != null) {
				new AddAttributesToShopItemOperation(storeItem, unit).operate();
			}
		} else {
			if (storeItem != null) {
				new DefaultUpdateDataOperation(unit).operate();
			}
		}
		fireTableCellUpdated(rowIndex, columnIndex);

	}

	protected String getColumnDimensions(int columnIndex) {

		switch (columnIndex) {
		case 0:
			return "120,250,350";

		case 1:
			return "400,900,1200";

		default:
			return "200,300,400";
		}
	}

	public void cleanUp() {
		units.clear();

	}

	/**
	 * Returns the whole attribute object for the row, whatever the column.
	 */
	public Object loadValueAt(int rowIndex, int columnIndex) {
		return units.get(rowIndex);
	}

	public int getRowCount() {
		return units.size();
	}

	public int getColumnCount() {
		return 2;
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		ShopItemAttribute unit = units.get(rowIndex);

		switch (columnIndex) {
		case 0:
			return unit.getAttributeKey();
		case 1:
			return unit.getAttributeValue();

		default:
			return "";
		}
	}

	@Override
	public Class getColumnClass(int columnIndex) {
		return String.class;
	}

	public String getColumnName(int columnIndex) {

		switch (columnIndex) {
		case 0:
			return "Attribute";
		case 1:
			return "Value";
		default:
			return "";
		}

	}

	public String getReportAbout() {
		if (storeItem != null) {
			return L.say("Characteristics #1",
					new String[] { storeItem.getItemDescription() });
		} else {
			return "";
		}
	}

	public String getReportTitle() {
		if (storeItem != null) {
			return L.say("Characteristics For #1",
					new String[] { storeItem.getItemDescription() });
		} else {
			return "";
		}
	}

	public boolean isCellEditable(int rowIndex, int columnIndex) {

		return true;
	}

}

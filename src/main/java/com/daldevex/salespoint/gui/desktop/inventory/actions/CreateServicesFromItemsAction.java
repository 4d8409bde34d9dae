/*
 * Lets the user set, for each item in the inventory model's current list, the quantity used per
 * production, then builds one ShopServicePack per returned item. AddInventoryToServicesMixModel
 * backs a SimpleTabularInputTablePanel with a copy of the item list in which only the
 * Qty/Production column is editable. Edits in that column are written into the ShopItemView
 * objects themselves.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.ShopServicePack;
import com.daldevex.salespoint.gui.desktop.components.tables.SimpleTabularInputTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.models.ControlTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.ArrayList;
import java.util.List;

/**
 * Create's a service item driven by selected inventory items
 * TODO add logic for adding new
 *
 */
public class CreateServicesFromItemsAction extends HAExtendedUIPluginAction {
	
	private final GenericInventoryTableModel model;

	public CreateServicesFromItemsAction(GenericInventoryTableModel relatedModel) {
		super(L.say("Create A Product/Service From Selected Items...", ""), relatedModel, "services32.png");
		this.model = relatedModel;
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		List<ShopItemView> items = model.getCurrentItemList();
		AddInventoryToServicesMixModel addMix = new AddInventoryToServicesMixModel(items);
		SimpleTabularInputTablePanel tabInput = new SimpleTabularInputTablePanel();
		tabInput.configureTable(addMix);
		tabInput.setQuestion("Create A Service Item From Your Selected Stock");
		// A null result ends the action without building any pack.
		List<ShopItemView> updateditems = (List<ShopItemView>) ops.takeInputBeforeContinue(tabInput, 600, 600);
		if (updateditems == null) {
			return;
		}
		//now create service pack
		for (ShopItemView updateditem : updateditems) {
			// Each pack takes the item's barcode, its quantity per production as the required
			// quantity, and its store id as the shop id, so a quantity of 2.5 typed in the table
			// becomes a qtyRequired of 2.5.
			ShopServicePack npack = new ShopServicePack();
			npack.setItemBarcode(updateditem.getBarcode());
			npack.setQtyRequired(updateditem.getManuPartVolume());
			npack.setShopId(updateditem.getStoreWithEmId());
		}
		
	}
	
	public static class AddInventoryToServicesMixModel
			extends ControlTableModel<ShopItemView> {

		private List<ShopItemView> itemList;

		/**
		 * Only the list is copied; the ShopItemView objects are shared with the caller, so edits
		 * in column 4 reach the same items the action reads back.
		 */
		public AddInventoryToServicesMixModel(List<ShopItemView> ilst) {
			this.itemList = new ArrayList<ShopItemView>(ilst);
		}

		/**
		 * The value is parsed before the column is checked, so non-numeric input in any column is
		 * silently dropped. A numeric value fires a cell update even outside column 4, although
		 * only column 4 changes the item.
		 */
		public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
			try {
				Double manuPartVolume = Double.parseDouble(aValue.toString());
				if (columnIndex == 4) {
					ShopItemView item = loadValueAt(rowIndex, columnIndex);
					item.setManuPartVolume(manuPartVolume);
				}
				fireTableCellUpdated(rowIndex, columnIndex);
			} catch (NumberFormatException e) {
			}

		}

		@Override
		public ShopItemView loadValueAt(int rowIndex, int columnIndex) {
			return itemList.get(rowIndex);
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
		public List<ShopItemView> getCurrentItemList() {
			return new ArrayList<ShopItemView>(itemList);
		}

		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {
			ShopItemView item = itemList.get(rowIndex);
			switch (columnIndex) {
			case 0:
				return String.valueOf(rowIndex + 1);
			case 1:
				return item.getItemDescription();
			case 2:
				return item.getBarcode();
			case 3:
				return item.getVolume();
			case 4:
				return item.getManuPartVolume();
			default:
				return "";
			}
		}

		/**
		 * Unlike getCurrentItemList, which returns a fresh copy, this returns the internal list
		 * itself.
		 */
		public List<ShopItemView> getItemList() {
			return itemList;
		}

		@Override
		public Class<?> getColumnClass(int columnIndex) {
			return String.class;
		}

		/**
		 * Each column gets three comma-separated numbers, and any column past 4 gets an empty
		 * string.
		 */
		protected String getColumnDimensions(int columnIndex) {
			switch (columnIndex) {
			case 0:
				return "50,90,120";
			case 1:
				return "250,450,600";
			case 2:
				return "100,150,250";
			case 3:
				return "50,90,120";
			case 4:
				return "50,90,120";
			default:
				return "";
			}
		}

		@Override
		public String getColumnName(int columnIndex) {
			switch (columnIndex) {
			case 0:
				return "S/No.";
			case 1:
				return "Raw Material";
			case 2:
				return "Item Code";
			case 3:
				return "Available Qty";
			case 4:
				return "Qty/Production";
			default:
				return "";
			}
		}

		@Override
		public boolean isCellEditable(int rowIndex, int columnIndex) {

			if (columnIndex == 4) {
				return true;
			}
			return false;
		}
	}	

}

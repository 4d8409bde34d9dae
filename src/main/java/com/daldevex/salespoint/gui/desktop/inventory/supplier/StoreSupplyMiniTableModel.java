/*
 * Shows the stock packs of one store supply in four columns: item description, barcode, quantity
 * and total purchased price. The rows come from the read-list operation given to the superclass.
 * One extra row, at index getActualRowCount(), sums the quantity and purchased price of every pack
 * in the data list. Cells have no images and rows get no actions.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.StoreSupply;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;

public class StoreSupplyMiniTableModel extends AbstractDataManagementTableModel<NewStockPack> {

	/**
	 * Holds the supply given to the two-argument constructor, and stays null when the one-argument
	 * constructor is used.
	 */
	private StoreSupply supply;

	public StoreSupplyMiniTableModel(StoreSupply supply,
			AbstractReadListOperation<NewStockPack> salesops) {
		super(salesops);
		this.supply = supply;
	}

	public StoreSupplyMiniTableModel(
			AbstractReadListOperation<NewStockPack> salesops) {
		super(salesops);
	}

	@Override
	public int getColumnCount() {
		return 4;
	}

	@Override
	public String getImageUrl(int row, int column) {
		return "";
	}

	@Override
	public List<AbstractAction> loadRelevantAction(Object object, int row,
			int column) {
		NewStockPack npack = (NewStockPack) object;
		// A fresh empty list is returned on each call, so rows offer no actions.
		return new ArrayList<AbstractAction>();
	}

	public static class EditNewStockAction extends HAExtendedUIPluginAction {
		private final NewStockPack npack;

		public EditNewStockAction(NewStockPack npack) {
			super("Edit Entry...", "edit32.png");
			this.npack = npack;
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
		}
	}

	/**
	 * Gives each column three comma-separated sizes. Any index past 3 falls back to the default
	 * triple.
	 */
	protected String getColumnDimensions(int columnIndex) {
		switch (columnIndex) {
		case 0:
			return "70,250,450";
		case 1:
			return "90,100,150";
		case 2:
			return "80,90,120";
		case 3:
			return "80,120,220";

		default:
			return "100,120,150";
		}
	}

	@Override
	public Object getValueAt(int row, int column) {
		// the row after the data rows shows the totals
		if (row == getActualRowCount()) {
			// Every pack in the data list is summed on each call, so the totals follow the current
			// list. For example, packs with quantity 2 and 3.5 and prices 100 and 250 give a
			// quantity of 5.5 and a total of 350.
			List<NewStockPack> all = getDataList();
			Long total = 0L;
			Double qty = 0d;
			for (NewStockPack newStockPack : all) {
				total = total + newStockPack.getTotalPurchasedPrice();
				qty = qty + newStockPack.getQuantity();
			}
			// On the totals row, column 0 stays blank and the "Total" label sits under the SKU
			// column.
			switch (column) {
			case 1:
				return "Total";
			case 2:
				return formatValue(qty);
			case 3:
				return CommonMathsUtil.formatToOrdinaryViewable(total);
			default:
				return "";
			}
		}
		// Data rows map straight to list positions, so index 0 is the first pack.
		NewStockPack sp = get(row);
		switch (column) {
		case 0:
			return sp.getItemDescription();
		case 1:
			return sp.getBarcode();
		case 2:
			return formatValue(sp.getQuantity());
		case 3:
			return CommonMathsUtil
					.formatToOrdinaryViewable(sp.getTotalPurchasedPrice());
		default:
			return "";
		}
	}

	@Override
	public String getColumnName(int column) {
		switch (column) {
		case 0:
			return "Item";
		case 1:
			return "SKU";
		case 2:
			return "Qty";
		case 3:
			return "Total";
		default:
			return "";
		}
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		// The totals row is never editable.
		if (row == getActualRowCount())
			return false;
		return column == 5;
	}
}

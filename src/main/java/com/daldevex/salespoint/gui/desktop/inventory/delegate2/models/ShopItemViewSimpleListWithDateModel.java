/*
 * Shows a read-only eight-column table of ShopItemView rows, where each row is fetched through the
 * inherited loadValueAt and turned into a String for each column. Prices pass through
 * CommonMathsUtil.formatToOrdinaryViewable and the added date through CommonDateUtils.formatDate3,
 * while the cost header carries the sales currency name read from UIContext.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.models;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

public class ShopItemViewSimpleListWithDateModel extends
		AbstractDataManagementTableModel<ShopItemView> {

	public ShopItemViewSimpleListWithDateModel(List<ShopItemView> itemList) {
		super(itemList);
	}

	@Override
	public int getColumnCount() {
		return 8;
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		ShopItemView sItem = loadValueAt(rowIndex, columnIndex);
		switch (columnIndex) {
		case 0: // # int
			// The serial number is 1-based and comes from the row position, so row 0 shows "1".
			return String.valueOf(rowIndex + 1);
		case 1: // Item desc
			return sItem.getItemDescription();
		case 2: // Barcode
			return sItem.getBarcode();
		case 3:// Delegated Qty
			// Filled from getVolumeForDisplay, shown under the header "Total Qty Sent".
			return sItem.getVolumeForDisplay();
		case 4: // Cost price qty
			return CommonMathsUtil.formatToOrdinaryViewable(sItem
					.getCostPrice());
		case 5: // Selling price price
			return CommonMathsUtil.formatToOrdinaryViewable(sItem
					.getUnitPrice());
		case 6: // Date Xfered
			return CommonDateUtils.formatDate3(sItem.getAddedDate());
		case 7: // Xfer code
			return sItem.getBatchCode();
		default:
			return "";
		}
	}

	protected String getColumnDimensions(int columnIndex) {
		switch (columnIndex) {
		case 0:
			return "40,50,70";
		case 1:
			return "120,250,650";
		case 2:
			return "100,140,190";
		case 3:
			return "100,140,200";
		case 4:
			return "100,140,200";
		default:
			// Columns 5 to 7 all fall through to this default spec.
			return "100,150,200";
		}
	}

	public Class getColumnClass(int columnIndex) {
		return String.class;
	}

	public String getColumnName(int column) {
		switch (column) {
		case 0:
			return "S/N";
		case 1:
			return "Item Description";
		case 2:
			return "Barcode";
		case 3:
			return "Total Qty Sent";
		case 4:
			// The currency name is read from UIContext on every call, so the header follows
			// whatever sales currency is current.
			return "Cost Price ("
					+ UIContext.get().getSalesCurrency().getName() + ")";
		case 5:
			return "Shelf Price";
		case 6:
			return "Transfer Date";
		case 7:
			return "Transfer No";
		}
		return "";
	}

	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

}

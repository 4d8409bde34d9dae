/*
 * Presents sales grouped by store as a seven-column, read-only table: serial number, store name,
 * total price, discounts, net sales, payments and balance. getValueAt computes each cell on demand
 * from the SalesGroupingObject at that row, and fetches the store name through a shop-connection
 * lookup.
 */
package com.daldevex.harmony.plugin.accounts.sales;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.inventory.delegation.LoadShopConnectionViaPushOperation;
import com.daldevex.salespoint.operations.sales.SalesGroupingObject;

import java.util.List;

public class StoreSalesReportTableModel extends AbstractDataManagementTableModel<SalesGroupingObject> {

	public StoreSalesReportTableModel(List<SalesGroupingObject> dataList) {
		super(dataList);
	}

	@Override
	public int getColumnCount() {
		return 7;
	}

	protected String getColumnDimensions(int columnIndex) {
		// Column 2, and every column not listed, gets the same dimension string.
		switch (columnIndex) {
		case 0:
			return "70,80,90";
		case 1:
			return "70,190,490";
		case 2:
			return "70,120,190";

		default:
			return "70,120,190";
		}

	}

	@Override
	public Object getValueAt(int row, int column) {
		// Every call runs the store lookup when the grouping id is not null, even for columns that
		// never use the store, so drawing one row can trigger up to seven lookups. A null id, or a
		// lookup that returns null, shows as Main Store.
		SalesGroupingObject so = get(row);
		String storeId = so.getGroupingIdAsStr();
		ShopConnection store = null;
		if (storeId != null) {
			store = new LoadShopConnectionViaPushOperation(storeId).operate();
		}
		switch (column) {
		case 0:
			return String.valueOf(row + 1);
		case 1:
			if (store == null)
				return "Main Store";
			else
				return store.getShopShortName();
		case 2:
			return CommonMathsUtil.formatToOrdinaryViewable(so.getSalesAggregate());
		case 3:
			return CommonMathsUtil.formatToOrdinaryViewable(so.getTotalDiscount());
		case 4:
			// Net sales is the aggregate minus the discount, with both cut to longs first, so any
			// fractional part is dropped before subtracting; an aggregate of 1500 and a discount
			// of 200 show as 1300.
			return CommonMathsUtil.formatToOrdinaryViewable(
					Long.valueOf(so.getSalesAggregate().longValue() - so.getTotalDiscount().longValue()));
		case 5:
			return CommonMathsUtil.formatToOrdinaryViewable(so.getTotalAmountPaid());
		case 6:
			return CommonMathsUtil.formatToOrdinaryViewable(so.getBalance());

		}

		return "";

	}

	@Override
	public String getColumnName(int column) {
		switch (column) {
		case 0:
			return "S/N";
		case 1:
			return "Store";

		case 2:
			return "Total Price";

		case 3:
			return "Discounts";

		case 4:
			return "Net Sales";

		case 5:
			return "Payments";
		case 6:
			return "Balance";

		}
		return "";
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}

}

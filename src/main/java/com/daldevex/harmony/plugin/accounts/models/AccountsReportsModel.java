/*
 * Lists every ShopAccountType constant as a read-only five-column table showing serial number,
 * description, account id, account class name and cardinal index. The rows are fixed once, at
 * construction, from the enum's values, so they follow declaration order rather than cardinal
 * index.
 */
package com.daldevex.harmony.plugin.accounts.models;

import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.ShopAccountType;

import java.util.ArrayList;
import java.util.Arrays;

public class AccountsReportsModel extends AbstractDataManagementTableModel<ShopAccountType> {

	public AccountsReportsModel() {
		super(new ArrayList<ShopAccountType>(Arrays.asList(ShopAccountType.values())));
	}

	@Override
	public int getColumnCount() {
		return 5;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		ShopAccountType atype = get(rowIndex);
		switch (columnIndex) {
		case 0:
			// Serial numbers count from 1 while row indexes count from 0, so row 0 shows "1".
			return String.valueOf(rowIndex + 1);
		case 1:
			return atype.getDescribeInfo();
		case 2:
			return atype.getAccountId();
		case 3:
			return atype.getAccClass().name();
		case 4:
			return atype.getCardinalIndex();
		default:
			return "";
		}
	}

	@Override
	public String getColumnName(int columnIndex) {
		switch (columnIndex) {
		case 0:
			return "S/N";
		case 1:
			return "Account Heading";
		case 2:
			return "Account Id";
		case 3:
			return "Type of Account";
		case 4:
			return "Ordinal";
		default:
			return "";
		}
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

}

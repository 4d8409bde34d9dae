/*
 * Ledger table model for vendor accounts that keeps its base class's account loading and only
 * supplies seven column headers, from transaction date through balance to ledger ID.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.harmony.plugin.accounts.ShopAccountByDomainClassTableModel;
import com.daldevex.salespoint.entities.ShopAccountType;

public class VendorAccountsReportLedgerModel extends ShopAccountByDomainClassTableModel{

	/**
	 * Both constructors pass their arguments straight through to the base model.
	 */
	public VendorAccountsReportLedgerModel(Class accType, Long domainId) {
		super(accType, domainId);
	}
	
	public VendorAccountsReportLedgerModel(Class accType, Long domainId, ShopAccountType accountType) {
		super(accType, domainId, accountType);
	}

	@Override
	public String getColumnName(int columnIndex) {
		switch (columnIndex) {
		case 0:
			return "Trans. Date";
		case 1:
			return "Ref. Number";
		case 2:
			return "Transaction Details";
		case 3:
			return "Invoices/Payables";
		case 4:
			return "Payments/Debit.Notes";
		case 5:
			return "Balance";
		case 6:
			return "Ledger ID";
		}

		// Any index outside 0 to 6 gets an empty header.
		return "";
	}
}

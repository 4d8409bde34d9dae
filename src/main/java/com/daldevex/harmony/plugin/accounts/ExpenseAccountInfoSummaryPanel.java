/*
 * Implements the item-info panel for ShopExpenseAccount. setContextData prints the given account
 * to standard output and does not touch the summary table, and summrizeData has an empty body.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.utils.money.Money;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.plugin.AbstractItemInfoDisplayPanel;
import com.daldevex.salespoint.entities.ShopExpenseAccount;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;

import java.util.List;

public class ExpenseAccountInfoSummaryPanel extends AbstractItemInfoDisplayPanel<ShopExpenseAccount> {

	@Override
	public void setContextData(ShopExpenseAccount object, PlainWhiteEditableTablePanel contextSummaryTable) {
		// Prints the account's toString form.
		System.out.println(object);
		
	}

	@Override
	public void summrizeData(ContextTableModel<ShopExpenseAccount> model,List<ShopExpenseAccount> selected, PlainWhiteEditableTablePanel contextSummaryTable,
			Money grandTotal) {
		
		
	}

}

/*
 * Declares the expense operations: creating an expense heading, posting cash, petty cash and bank
 * expenses, and fetching the existing accounts and the report table model.
 * ExpensePostingManagementAction implements it.
 */
package com.daldevex.harmony.plugin.accounts.expenses;

import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.ShopExpenseAccount;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.List;

public interface ExpensePostManager {

	ShopExpenseAccount createExpenseHeading(
			com.daldevex.salespoint.entities.ShopExpenseAccount.ExpenseGroup group,
			String accountName, String category);

	boolean postBankExpense(ExpenseRequest syntData,
			UserKeys managerPostedBy, BankAccount abr);

	AbstractDataManagementTableModel getReportTableModel();

	/**
	 * Takes the user who posts and the user who authorises as separate arguments.
	 */
	boolean postPettyExpense(ExpenseRequest expenseInfo,
			UserKeys expensePostedBy, UserKeys expenseAuthorisedBy);

	List<ShopExpenseAccount> getExistingAccounts();

	boolean postCashExpense(ExpenseRequest info, UserKeys postedBy);



}

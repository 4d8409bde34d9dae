/*
 * Builds Swing combo-box models for expense forms. One model holds every ExpenseGroup constant,
 * one holds the account types that ShopAccountType returns for the EXPENSES class, and one holds
 * the stored expense accounts whose parentLevel member equals true. Each method builds a new model
 * on every call and keeps no state.
 */
package com.daldevex.harmony.plugin.accounts.expenses;

import com.daldevex.data.operations.data.DefaultListByMemberDataOperation;
import com.daldevex.salespoint.entities.AccountClass;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopExpenseAccount;

import java.util.EnumSet;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

public class ExpenseUtils {
  public static DefaultComboBoxModel getExpenseGroups() {

    ShopExpenseAccount.ExpenseGroup[] groups = ShopExpenseAccount.ExpenseGroup.values();
    return new DefaultComboBoxModel<>(groups );

  }

  public static DefaultComboBoxModel getExpenseClass() {

    EnumSet<ShopAccountType> groups = ShopAccountType.getAccountsByClass(AccountClass.EXPENSES);
    return new DefaultComboBoxModel<>(groups.toArray(new ShopAccountType[0]) );

  }

  @SuppressWarnings("unchecked")
  public static DefaultComboBoxModel getExpensesParents() {
    DefaultListByMemberDataOperation data = new DefaultListByMemberDataOperation(
        ShopExpenseAccount.class, "parentLevel", Boolean.TRUE);
    // The cast is unchecked and assumes operate returns ShopExpenseAccount rows; the query runs
    // again on each call.
    List<ShopExpenseAccount> groups = (List<ShopExpenseAccount>) data.operate();
    return new DefaultComboBoxModel<>(groups.toArray(new ShopExpenseAccount[0]) );

  }
}

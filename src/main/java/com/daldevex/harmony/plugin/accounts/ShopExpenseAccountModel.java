/*
 * Shows a fixed list of ShopExpenseAccount records, passed to the base class at construction, as a
 * read-only six-column table of strings. The columns cover the account id, activation date, name,
 * category, formatted budget amount and poster's name. getValueAt fetches the row through
 * loadValueAt and returns the field for the requested column.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.ShopExpenseAccount;

import java.util.List;

public final class ShopExpenseAccountModel extends AbstractDataManagementTableModel<ShopExpenseAccount> {

    public ShopExpenseAccountModel(List<ShopExpenseAccount> objects) {
        super(objects);
    }

    @Override
    public int getColumnCount() {
        return 6;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // The record is fetched once per call, and the switch below only picks which of its fields
        // to show.
        ShopExpenseAccount aShopExpense = loadValueAt(rowIndex, columnIndex);
        switch (columnIndex) {
            case 0:
                return aShopExpense.getAccountNameId();
            case 1:
                return CommonDateUtils.formatDate3(aShopExpense.getActivationTime());
            case 2:
                return aShopExpense.getAccountName();
            case 3:
                return aShopExpense.getAccountCategory();
            case 4:
                // The current budget amount is formatted for display under the "Monthly Budget"
                // heading.
                return CommonMathsUtil.formatToOrdinaryViewable(aShopExpense.getCurrentBudgetAmount());
            case 5:
                // Each account must carry a poster, because the poster's full name is read with no
                // null check.
                return aShopExpense.getPostedBy().getFullname();
            default:
                // Column indices past 5 give an empty string instead of an error.
                return "";
        }
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // Every column is reported as String.
        return String.class;
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "Expense No";
            case 1:
                return "Added Date";
            case 2:
                return "Expense Header";
            case 3:
                return "Expense Category";
            case 4:
                return "Monthly Budget";
            case 5:
                return "Added By";
            default:
                // Names for indices past 5 are blank, matching the empty cell values getValueAt
                // returns there.
                return "";
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }
}

/*
 * A read-only, two-column table model listing expense accounts by name and category. It is backed
 * directly by the list handed to its constructor.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.salespoint.entities.ShopExpenseAccount;

import java.util.Collection;
import java.util.List;

public final class ShopExpenseMiniAccountModel extends ContextTableModel<ShopExpenseAccount> {

    /**
     * This is the same list object the caller passed in, so changes made by reloadOps show up in
     * the caller's list too.
     */
    private List<ShopExpenseAccount> accounts;

    public ShopExpenseMiniAccountModel(List<ShopExpenseAccount> accounts) {
        this.accounts = accounts;
    }

    /**
     * Runs the operation on the calling thread, replaces every row with its result and then tells
     * listeners to redraw. The result is added without type checks through a raw Collection cast.
     */
    public void reloadOps(AbstractReadListOperation<ShopExpenseAccount> ops) {
        accounts.clear();
        accounts.addAll((Collection) ops.operate());
        fireTableDataChanged();
    }

    @Override
    public int getRowCount() {
        return accounts.size();
    }

    @Override
    public int getColumnCount() {
        return 2;
    }

    @Override
    public Object loadValueAt(int rowIndex, int columnIndex) {
        // Returns the whole account for any column; getValueAt picks the field to show.
        return accounts.get(rowIndex);
    }

    @Override
    public Object getValueAt(int row, int column) {
        ShopExpenseAccount acc = (ShopExpenseAccount) loadValueAt(row, column);
        switch (column) {
            case 0:
                return acc.getAccountName();
            case 1:
                return acc.getAccountCategory();
            // Any column past 1 shows an empty string.
            default:
                return "";
        }
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return String.class;
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "Account Name";
            case 1:
                return "Account Category";
            default:
                return "";
        }
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

}

/*
 * Builds an editable grid of expense totals, with one row per basic expense account, one column
 * per day of the given month and a leading column of account names. The constructor fills every
 * cell up front by querying the stored total for each account and day, and keeps each cell both in
 * a per-row map and in one flat list. Edits parse the typed amount into the cell, and
 * getCurrentItemList returns the cells that hold an amount now or held one when loaded. In report
 * mode no cell can be edited.
 */
package com.daldevex.harmony.plugin.accounts.expenses;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.salespoint.entities.ShopExpenseAccount;
import com.daldevex.salespoint.operations.accounts.ListAllShopExpenseAccountOperation;
import com.daldevex.salespoint.operations.accounts.expenses.SumExpensesForAccountForDateOperation;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class BulkExpensePostingModel extends ContextTableModel {

    /**
     * row index (expense account) to that account's cells, one per day of the month
     */
    private Map<Long, List<ExpenseCellPack>> expenseCellMap;
    private List<Date> dates;
    private List<ShopExpenseAccount> expenseAccountList;
    private LinkedList<ExpenseCellPack> allExpenseList;
    private String monthName;
    private int year;
    private boolean reportMode;

    public BulkExpensePostingModel(String monthName, int year) {
        this(monthName, year, false);
    }

    /**
     * Runs one sum query per account per day, so 20 accounts in a 31-day month mean 620 queries
     * before the model can be used. A cell whose stored total is null or zero starts at 0 and is
     * flagged as not updating; any other cell keeps its total and is flagged as updating.
     */
    public BulkExpensePostingModel(String monthName, int year, boolean reportMode) {
        super();
        this.monthName = monthName;
        this.year = year;
        this.reportMode = reportMode;
        allExpenseList = new LinkedList<ExpenseCellPack>();
        expenseCellMap = new HashMap<Long, List<ExpenseCellPack>>();
        expenseAccountList = (List) new ListAllShopExpenseAccountOperation.ListAllShopBasicExpenseAccountOperation().operate();
        //load all days in month
        Date endDate = CommonDateUtils.getLastDateForMonth(monthName, year);
        Date startDate = CommonDateUtils.getFirstDateForMonth(monthName, year);
        dates = CommonDateUtils.getAllDaysInPeriod(startDate, endDate);
        int row = 0;
        for (ShopExpenseAccount sExpAccount : expenseAccountList) {
            List<ExpenseCellPack> exPackList = new ArrayList<ExpenseCellPack>();
            //get each date value
            int col = 0;
            for (Date date : dates) {
                boolean updating;
                SumExpensesForAccountForDateOperation sumPrevious = new SumExpensesForAccountForDateOperation(sExpAccount, date);
                Long total = sumPrevious.operate();
                if (total != null && !total.equals(0L)) {
                    updating = true;
                } else {
                    total = 0L;
                    updating = false;
                }
                ExpenseCellPack ex = new ExpenseCellPack(date, total, sExpAccount, row, col, updating);
                exPackList.add(ex);
                allExpenseList.add(ex);
                col++;
            }
            // Rows are keyed by a boxed Long, so every lookup must pass a Long; an int key would
            // box to Integer, find nothing and leave a null row list.
            expenseCellMap.put(new Long(row), exPackList);
            row++;
        }
    }

    public String getMonthName() {
        return monthName;
    }

    public int getYear() {
        return year;
    }

    @Override
    public int getRowCount() {
        return expenseCellMap.size();
    }

    @Override
    public int getColumnCount() {
        // The extra column holds the account names, so day cells are offset by one: table column c
        // reads list index c - 1.
        return dates.size() + 1;
    }

    @Override
    public Object loadValueAt(int rowIndex, int columnIndex) {
        if (columnIndex == 0) {
            return null;
        }
        List<ExpenseCellPack> rowList = expenseCellMap.get(new Long(rowIndex));
        ExpenseCellPack editPack = rowList.get(columnIndex - 1);
        return editPack;
    }

    @Override
    public String loadContextHeadingFor(int rowIndex, int columnIndex) {
        if (columnIndex == 0) {
            return "";
        }
        List<ExpenseCellPack> rowList = expenseCellMap.get(new Long(rowIndex));
        ExpenseCellPack editPack = rowList.get(columnIndex - 1);
        return editPack.getExpensePack().getAccountName();
    }

    /**
     * Keeps cells with a positive amount or a total loaded from storage, so a loaded total that
     * the user clears to 0 is still returned, while untouched empty days are left out.
     */
    @Override
    public List getCurrentItemList() {
        List<ExpenseCellPack> usedCells = new ArrayList<ExpenseCellPack>();

        for (ExpenseCellPack expenseCellPack : allExpenseList) {
            if (expenseCellPack.getExpenseValue() > 0 || expenseCellPack.isUpdating()) {
                usedCells.add(expenseCellPack);
            }
        }

        return usedCells;
    }

    protected String getColumnDimensions(int columnIndex) {
        if (columnIndex == 0) {
            return "100,140,190";
        }
        return "100,120,150";
    }

    /**
     * Expects a day column (1 or more) and a non-null value; commas are stripped before parsing,
     * so an entry typed as 1,500 reaches cashStringAsLong as 1500.
     */
    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        List<ExpenseCellPack> rowList = expenseCellMap.get(new Long(rowIndex));
        ExpenseCellPack editPack = rowList.get(columnIndex - 1);
        Long newValue = CommonMathsUtil.cashStringAsLong(aValue.toString().replaceAll(",", ""));
        editPack.setExpenseValue(newValue);

        //updating
        int index = allExpenseList.indexOf(editPack);
        // The matching entry is removed and appended at the end, so edited cells move to the back
        // of the flat list, and of getCurrentItemList's result, in the order they were edited.
        ExpenseCellPack updatePack = allExpenseList.get(index);
        allExpenseList.remove(index);
        updatePack.setExpenseValue(newValue);
        allExpenseList.add(updatePack);

        Global.log(this, "Row: " + editPack.getCellRow() + ", Col: " + editPack.getCellCol() + " = " + editPack);
    }

    @Override
    public Object getValueAt(int row, int column) {
        // Column 0 reads the name from the account list while the other columns read the map; both
        // use the same row numbers assigned in the constructor.
        ShopExpenseAccount rowHead = expenseAccountList.get(row);
        if (column == 0) {
            return rowHead.getAccountName();
        }
        List<ExpenseCellPack> rowList = expenseCellMap.get(new Long(row));
        ExpenseCellPack cellPack = rowList.get(column - 1);

        return CommonMathsUtil.formatToOrdinaryViewable(cellPack.getExpenseValue());
    }

    @Override
    public Class getColumnClass(int column) {
        if (column == 0) {
            return String.class;
        }
        return Double.class;
    }

    /**
     * Each day column is headed by its date formatted with the dd/MMM pattern.
     */
    @Override
    public String getColumnName(int column) {
        if (column == 0) {
            return "Accounts";
        }
        Date idate = dates.get(column - 1);
        return CommonDateUtils.formatDateNG(idate, "dd/MMM");
    }

    /**
     * The account-name column can never be edited, and in report mode no column can.
     */
    @Override
    public boolean isCellEditable(int row, int column) {
        if (column == 0) {
            return false;
        }

        if (reportMode) {
            return false;
        }
        return true;
    }
}

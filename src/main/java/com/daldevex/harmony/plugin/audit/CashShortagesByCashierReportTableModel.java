/*
 * Builds a read-only three-column table of staff and, for each, the total of expenses booked
 * against one shortage expense account between two dates, plus a pie chart of the same totals. The
 * constructor stores the date range and resolves the account once through getShortageAccount.
 * getValueAt and plotTableOn both pass those three values, with a row's UserKeys, to the same sum
 * operation. plotTableOn refills the shared name-to-total map from scratch before handing it to
 * the chart panel. The rows themselves come from the list operation given to the superclass.
 */
package com.daldevex.harmony.plugin.audit;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.TablePlotingPanel;
import com.daldevex.salespoint.entities.ShopExpenseAccount;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.accounts.GeneralExpenseOperations;

import ha.lang.L;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CashShortagesByCashierReportTableModel extends AbstractDataManagementTableModel<UserKeys> {

    private final Date startDate;
    private final Date endDate;
    /**
     * Keyed by full name, so two staff with the same full name share one entry, and the later
     * row's total replaces the earlier one in the chart.
     */
    private Map<String, Long> salesPricesMap;
    private final ShopExpenseAccount expaccount;

    public CashShortagesByCashierReportTableModel(final AbstractReadListOperation<UserKeys> listOps, final Date startDate, final Date endDate) {
        super(listOps);
        this.startDate = startDate;
        this.endDate = endDate;
        salesPricesMap = new HashMap<>();
        // The create-or-load operation runs once per model here, and every later sum in getValueAt
        // and plotTableOn reuses this account.
        expaccount = getShortageAccount();
    }

    public int getColumnCount() {
        return 3;
    }

    @Override
    public String loadContextHeadingFor(int rowIndex, int columnIndex) {
        UserKeys sp = super.get(rowIndex);
        return sp.getFullname();
    }

    @Override
    public void plotTableOn(final TablePlotingPanel plotPanel) {
        // Cleared first, so totals from an earlier plot, including staff no longer in the rows,
        // never reach the new chart.
        salesPricesMap.clear();
        for (int i = 0; i < getRowCount(); i++) {
            final UserKeys sp = super.get(i);
            // Runs one sum query per row, in row order; the Long result goes into the map under
            // the staff member's full name.
            salesPricesMap.put(sp.getFullname(), new GeneralExpenseOperations.SumExpensesForExpenseAccountForUser(startDate, endDate, expaccount, sp).operate());
        }
        plotPanel.createPieChartSet(L.say("Cash Shortage chart", new String[]{""}), salesPricesMap);
    }

    protected String getColumnDimensions(int columnIndex) {
        // Columns 0 and 1 have their own strings; column 2 and any other index fall to the
        // default.
        switch (columnIndex) {
            case 0:
                return "50,80,100";
            case 1:
                return "150,200,340";
            default:
                return "80,200,340";
        }
    }

    @Override
    public String getImageUrl(final int rowIndex, final int columnIndex) {
        final UserKeys sp = super.get(rowIndex);
        return "";
    }

    @Override
    public String getReportTitle() {
        return "Shortages by Cashiers/Staff";
    }

    public String getReportAbout() {
        return "Cash Shortage Summary Report";
    }

    @Override
    public Object getValueAt(final int row, final int column) {
        final UserKeys sp = super.get(row);
        System.out.println("Getting; " + sp);
        switch (column) {
            case 0:
                // Serial numbers are 1-based, so row 0 shows "1".
                return String.valueOf(row + 1);
            case 1:
                return sp.getFullname();
            case 2:
                // The sum is queried again on every call, so each repaint of a column 2 cell runs
                // the operation. Its result is a Long.
                return CommonMathsUtil.formatToFinanceStandard(new GeneralExpenseOperations.SumExpensesForExpenseAccountForUser(startDate, endDate, expaccount, sp).operate());
            default:
                return "";
        }
    }

    /**
     * Only called from the constructor; both string arguments go to the operation unchanged, and
     * its result becomes expaccount.
     */
    private ShopExpenseAccount getShortageAccount() {
        return new GeneralExpenseOperations.CreateOrLoadExpenseAccount("Cash Over and Short", "6250").operate();
    }

    @Override
    public String getColumnName(int column) {
        // Headers line up with the cases 0 to 2 in getValueAt; any other index gets an empty
        // header, matching getValueAt's empty default.
        switch (column) {
            case 0:
                return "S/N";
            case 1:
                return "Staff Name";
            case 2:
                return "Total Shortages";
            default:
                return "";
        }
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }
}

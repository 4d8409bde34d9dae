/*
 * Shows expense report groups as a read-only table of serial number, linked account name and
 * amount spent, with one summary row after the data rows. The data comes from the read operation
 * handed to the superclass. getValueAt serves both the data rows and the summary row, and the
 * summary row re-adds every group's total on each call. plotTableOn folds the group totals into
 * one sum per linked account name, using a reused map, and passes that map to the plotting panel
 * as a pie chart.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.TablePlotingPanel;
import com.daldevex.salespoint.operations.accounts.ExpenseReportGroup;

import ha.lang.L;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpenseAccountsTableModel extends AbstractDataManagementTableModel<ExpenseReportGroup> {

    private final Date startDate;
    private final Date endDate;

    public ExpenseAccountsTableModel(AbstractReadListOperation<ExpenseReportGroup> listOps, Date startDate, Date endDate) {
        super(listOps);
        this.startDate = startDate;
        this.endDate = endDate;

        // Java runs the field initializers, including the later "= null" on salesPricesMap, before
        // the constructor body. So this assignment is the one that remains, and plotTableOn can
        // rely on a non-null map.
        salesPricesMap = new HashMap<>();
        // Turns on the extra summary row, which getValueAt serves at index getActualRowCount().
        setContainSummaryRow(true);
    }

    @Override
    public int getColumnCount() {
        return 3;
    }

    @Override
    public String loadContextHeadingFor(int rowIndex, int columnIndex) {
        ExpenseReportGroup expenseGroup = get(rowIndex);
        return expenseGroup.getAccount();
    }

    private Map<String, Long> salesPricesMap = null;

    @Override
    public void plotTableOn(TablePlotingPanel plotPanel) {
        // Clearing first stops totals from an earlier plot from building up in the reused map.
        salesPricesMap.clear();
        for (ExpenseReportGroup expenseGroup : getDataList()) {
            // Groups that share a linked account name become one pie slice: "Rent" 500 and "Rent"
            // 300 give one entry of 800. The 0L + makes the added value a long, so it boxes as a
            // Long for the map.
            salesPricesMap.merge(expenseGroup.getLinkedAccountName(), 0L + expenseGroup.getTotal(), Long::sum);
        }
        plotPanel.createPieChartSet(L.say("Expenses summary chart", ""), salesPricesMap);
    }

    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "50,80,100";
            case 1:
                return "150,150,340";
            case 2:
                return "90,120,250";
            default:
                return "100,150,300";
        }
    }

    @Override
    public String getImageUrl(int rowIndex, int columnIndex) {
        return "";
    }

    @Override
    public String getReportTitle() {
        return "Expenses Report";
    }

    public String getReportAbout() {
        return "Expenses Summary Report";
    }

    @Override
    public Object getValueAt(int row, int column) {

        // The summary row sits one past the last data row. With 4 groups, rows 0 to 3 are data and
        // row 4 is the summary, whose S/N reads "5".
        if (row == getActualRowCount()) {
            //Summary row: total spent across all expense groups
            List<ExpenseReportGroup> all = getDataList();

            // The sum is rebuilt from the whole data list each time any summary cell is read. It
            // adds getTotal, while the data rows show getAmountSpent.
            Long valueCash = 0L;
            for (ExpenseReportGroup expenseGroup : all) {
                valueCash = valueCash + expenseGroup.getTotal();
            }
            switch (column) {
                case 0:
                    return String.valueOf(row + 1);

                case 1: {
                    return "Net Expenses";
                }
                case 2: {
                    return CommonMathsUtil.formatToFinanceStandard(valueCash);
                }
                default:
                    return "";
            }
        }

        ExpenseReportGroup expenseGroup = get(row);

        switch (column) {
            case 0:
                // Serial numbers start at 1, so the S/N is the row index plus one.
                return String.valueOf(row + 1);
            case 1: {
                return expenseGroup.getLinkedAccountName();
            }
            case 2: {
                return expenseGroup.getAmountSpent();

            }

            default:
                return "";
        }

    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "S/N";
            case 1:
                return "Account Title";
            case 2:
                return "Total Spent";
            default:
                return "";
        }
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }
}

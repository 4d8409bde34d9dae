/*
 * Builds a read-only cash-flow report for each staff member. For the row's user over the stored
 * dates, cells 2 to 4 run a fresh SumPaymentsForStaffForDateOperation for CASH, CHANGE and
 * RETURN_CASH. Column 5 adds the three. Nothing is cached between getValueAt calls, so each
 * repaint queries again. plotTableOn fills a map of full name to CASH sum for every row and passes
 * it to the panel's pie chart.
 */
package com.daldevex.harmony.plugin.audit;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.TablePlotingPanel;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.sales.ListSalesForUserRangeOperation;

import ha.lang.L;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PaymentCashByCashierGroupingReportTableModel extends AbstractDataManagementTableModel<UserKeys> {

    private final Date startDate;
    private final Date endDate;
    /**
     * Filled only by plotTableOn; it is keyed by full name, so staff who share a name get one
     * slice, holding the later row's sum.
     */
    private Map<String, Long> salesPricesMap;

    public PaymentCashByCashierGroupingReportTableModel(AbstractReadListOperation<UserKeys> listOps,
            Date startDate, Date endDate) {
        super(listOps);
        this.startDate = startDate;
        this.endDate = endDate;
        salesPricesMap = new HashMap<>();
    }

    @Override
    public int getColumnCount() {
        // Serial, name, three cash figures and the net.
        return 6;
    }

    @Override
    public String loadContextHeadingFor(int rowIndex, int columnIndex) {
        UserKeys sp = get(rowIndex);
        return sp.getFullname();
    }

    @Override
    public void plotTableOn(TablePlotingPanel plotPanel) {
        // Cleared first, so names from an earlier plot do not stay in the chart.
        salesPricesMap.clear();
        for (int i = 0; i < getRowCount(); i++) {
            UserKeys sp = get(i);
            // One CASH query per row, separate from the queries the table cells run.
            salesPricesMap.put(sp.getFullname(), new ListSalesForUserRangeOperation.SumPaymentsForStaffForDateOperation(startDate, endDate, sp, PaymentMethod.CASH).operate());
        }
        plotPanel.createPieChartSet(L.say("Cash flow chart", ""), salesPricesMap);
    }

    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "50,80,100";
            case 1:
                return "150,200,340";
            default:
                // Only the name column gets a wider width triple.
                return "80,110,200";
        }
    }

    @Override
    public String getImageUrl(int rowIndex, int columnIndex) {
        UserKeys sp = get(rowIndex);
        return "";
    }

    @Override
    public String getReportTitle() {
        return "Cash Flow by Cashiers/Staff";
    }

    public String getReportAbout() {
        return "Payment Summary Report";
    }

    @Override
    public Object getValueAt(int row, int column) {
        UserKeys sp = get(row);
        switch (column) {
            case 0:
                // Serial numbers count from one.
                return String.valueOf(row + 1);
            case 1:
                return sp.getFullname();
            case 2:
                // Each cell runs its own query over the stored date range.
                return CommonMathsUtil.formatToFinanceStandard(new ListSalesForUserRangeOperation.SumPaymentsForStaffForDateOperation(startDate, endDate, sp, PaymentMethod.CASH).operate());
            case 3:
                return CommonMathsUtil.formatToFinanceStandard(new ListSalesForUserRangeOperation.SumPaymentsForStaffForDateOperation(startDate, endDate, sp, PaymentMethod.CHANGE).operate());
            case 4:
                return CommonMathsUtil.formatToFinanceStandard(new ListSalesForUserRangeOperation.SumPaymentsForStaffForDateOperation(startDate, endDate, sp, PaymentMethod.RETURN_CASH).operate());
            case 5:
                // Net cash adds cash, change and refunds. Each of the three sums is queried
                // again here.
                return CommonMathsUtil.formatToFinanceStandard(new ListSalesForUserRangeOperation.SumPaymentsForStaffForDateOperation(startDate, endDate, sp, PaymentMethod.CASH).operate() + new ListSalesForUserRangeOperation.SumPaymentsForStaffForDateOperation(startDate, endDate, sp, PaymentMethod.CHANGE).operate() + new ListSalesForUserRangeOperation.SumPaymentsForStaffForDateOperation(startDate, endDate, sp, PaymentMethod.RETURN_CASH).operate());
        }
        // Columns outside 0 to 5 are blank.
        return "";
    }

    @Override
    public String getColumnName(int column) {
        // Header order must match the value order in getValueAt.
        switch (column) {
            case 0:
                return "S/N";
            case 1:
                return "Staff Name";
            case 2:
                return "Cash In";
            case 3:
                return "Cash out (by Change)";
            case 4:
                return "Cash out (by Refunds)";
            case 5:
                return "Net Cash";
        }
        return "";
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // The report is read-only.
        return false;
    }
}

/*
 * Shows bank payment totals per bank as a read-only five-column table with a summary row, and as a
 * pie chart. updateModelByParameters swaps in a query that lists grouped bank payments for all
 * between the given dates. Each row loads its bank account to fill the bank name, account name and
 * number, showing "N/A" when none is found. plotTableOn and the summary row both recompute their
 * figures from the full data list each time they are used.
 */
package com.daldevex.harmony.plugin.accounts.models;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.TablePlotingPanel;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.operations.sales.reports.BankPaymentReportView;
import com.daldevex.salespoint.operations.sales.reports.ListPaymentReportsByGroupsForStaffOperation;

import ha.lang.L;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BankPaymentsAggregateReportTableModel
        extends AbstractDataManagementTableModel<BankPaymentReportView> {

    private final Date startDate;
    private final Date endDate;
    /**
     * Chart data holding the summed total per account name, or per bank id when no account loads;
     * it is cleared and refilled by each plotTableOn call.
     */
    private Map<String, Long> salesPricesMap;

    public BankPaymentsAggregateReportTableModel(
            AbstractReadListOperation<BankPaymentReportView> listOps,
            Date startDate,
            Date endDate) {
        super(listOps);
        this.startDate = startDate;
        this.endDate = endDate;
        this.salesPricesMap = new HashMap<>();
        // Turns on the summary row served by getValueAt and getImageUrl at index
        // getActualRowCount.
        setContainSummaryRow(true);
    }

    @Override
    public int getColumnCount() {
        return 5;
    }

    @Override
    public void updateModelByParameters(Date start, Date end, Object parameterObj) {
        // The new query takes the method's start and end, not the startDate and endDate fields.
        ListPaymentReportsByGroupsForStaffOperation.ListBankPaymentReportsByGroupsForAllOperation bybankslist =
                new ListPaymentReportsByGroupsForStaffOperation.ListBankPaymentReportsByGroupsForAllOperation(
                        start, end);
        setOperation((AbstractReadListOperation) bybankslist);
    }

    @Override
    public String loadContextHeadingFor(int rowIndex, int columnIndex) {
        BankPaymentReportView sp = get(rowIndex);
        return sp.getBankId();
    }

    @Override
    public void plotTableOn(final TablePlotingPanel plotPanel) {
        // Clearing first keeps repeated plotting from adding the same totals twice.
        salesPricesMap.clear();
        for (BankPaymentReportView sp : getDataList()) {
            BankAccount account = sp.loadBankAccount();
            String key = account != null ? account.getAccountName() : sp.getBankId();
            // Rows sharing a key fold into one slice: 500 and 300 under one account name give 800.
            salesPricesMap.merge(key, sp.getTotalAmount(), Long::sum);
        }
        plotPanel.createPieChartSet(
                L.say("Bank payments report chart", ""), salesPricesMap);
    }

    /**
     * Returns a comma-separated numeric triple per column; columns 3 and 4 share the default.
     */
    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "50,80,100";
            case 1:
                return "150,200,340";
            case 2:
                return "90,250,350";
            default:
                return "100,150,300";
        }

    }

    @Override
    public String getImageUrl(int rowIndex, int columnIndex) {
        // The summary row has no icon.
        if (rowIndex == getActualRowCount()) {
            return "";
        }
        BankPaymentReportView sp = get(rowIndex);
        // Only column 2 gets an icon: a red left arrow for a negative total, a right arrow for a
        // positive one, and none for zero.
        if (columnIndex == 2) {
            if (sp.getTotalAmount() < 0) {
                return "arrow_left32_red.png";
            } else if (sp.getTotalAmount() > 0) {
                return "arrow_right32.png";
            }
        }

        return "";
    }

    @Override
    public String getReportTitle() {
        return "Bank Payments Aggregate Report";
    }

    public String getReportAbout() {
        return "Bank Payments Aggregate Report";
    }

    @Override
    public Object getValueAt(int row, int column) {
        // Any summary-row cell re-sums the whole list, so totals 1200, -200 and 500 show 1500 in
        // column 4.
        if (row == getActualRowCount()) {
            List<BankPaymentReportView> all = getDataList();
            Long total = 0L;
            for (BankPaymentReportView newStockPack : all) {
                total = total + newStockPack.getTotalAmount();
            }
            switch (column) {
                case 0:
                    return "Total";
                case 4:
                    return CommonMathsUtil.formatToOrdinaryViewable(total);
                default:
                    return "";
            }
        }
        BankPaymentReportView sp = get(row);
        // The account is loaded again for every cell requested; a null account gives "N/A" in
        // columns 1 to 3.
        BankAccount account = sp.loadBankAccount();
        switch (column) {
            case 0:
                return String.valueOf(row + 1);
            case 1:
                return account != null ? account.getBankName() + " ( " + account.getBankCode() + ")" : "N/A";
            case 2:
                return account != null ? account.getAccountName() : "N/A";
           case 3:
                return account != null ?  account.getAccountNo(): "N/A";
            case 4:
                // Data rows use formatToFinanceStandard, while the summary total uses
                // formatToOrdinaryViewable.
                return CommonMathsUtil.formatToFinanceStandard(sp.getTotalAmount());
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
                return "Bank Name";
            case 2:
                return "Account Name";
            case 3:
                return "Account No";
            case 4:
                return "Total Payment";
            default:
                return "";
        }
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }
}

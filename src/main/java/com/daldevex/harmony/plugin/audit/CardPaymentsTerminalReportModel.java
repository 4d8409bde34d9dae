/*
 * Reports card payments per staff member and per payment terminal over a fixed date range. Rows
 * are the staff returned by the list operation given to the constructor. After a serial number
 * column and a name column there is one column per terminal, loaded once at construction from
 * ListPaymentTerminalSettingsOperation in the order it returned them. Each terminal cell runs a
 * sum operation for that staff member, terminal and range whenever it is read, and plotTableOn
 * sums the same query over all rows to draw a pie chart of totals per terminal.
 */
package com.daldevex.harmony.plugin.audit;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.TablePlotingPanel;
import com.daldevex.salespoint.entities.PaymentTermConfig;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.sales.reports.ListPaymentReportsByGroupsForStaffOperation;
import com.daldevex.salespoint.operations.store.ListPaymentTerminalSettingsOperation;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardPaymentsTerminalReportModel extends AbstractDataManagementTableModel<UserKeys> {

    private final Date startDate;
    private final Date endDate;
    private Map<String, Long> salesPricesMap;
    private List<PaymentTermConfig> cardPayList;

    public CardPaymentsTerminalReportModel(AbstractReadListOperation<UserKeys> listOps,
            Date startDate, Date endDate) {
        super(listOps);
        this.startDate = startDate;
        this.endDate = endDate;
        this.salesPricesMap = new HashMap<>();
        cardPayList = new ArrayList<>((Collection<PaymentTermConfig>) new ListPaymentTerminalSettingsOperation().operate());

    }

    @Override
    public int getColumnCount() {
        // Two fixed columns plus one per terminal; with no terminals the table has only the serial
        // number and name columns.
        return cardPayList.size() + 2;
    }

    /**
     * Heading is the full name of the staff member in the row
     * @param rowIndex the row selected to fetch the staff member
     */
    @Override
    public String loadContextHeadingFor(int rowIndex, int columnIndex) {
        UserKeys sp = get(rowIndex);
        return sp.getFullname();
    }

    @Override
    public void plotTableOn(TablePlotingPanel plotPanel) {
        // The map is rebuilt on each plot. For each terminal the totals of all rows are added up
        // and null results are skipped, so staff totals of 500 and null give 500. The map is keyed
        // by terminal label, so two terminals sharing a label leave only the later sum.
        salesPricesMap.clear();
        for (PaymentTermConfig pconfig : cardPayList) {
            long sum = 0;
            for (int i = 0; i < getRowCount(); i++) {
                UserKeys sp = get(i);
                Long total = new ListPaymentReportsByGroupsForStaffOperation.SumCardPaymentsPostedByTerminalsByStaff(startDate, endDate, sp,
                        pconfig.getTerminalId()).operate();
                if (total != null) {
                    sum += total;
                }
            }
            salesPricesMap.put(pconfig.getTerminalLabel(), sum);
        }
        plotPanel.createPieChartSet(L.say("Cards Payments Report chart", new String[]{""}),
                salesPricesMap);
    }

    /**
     * Columns 0 and 1 have their own triples; every terminal column shares the default one.
     */
    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "50,80,100";
            case 1:
                return "150,200,340";
        }
        return "80,110,200";
    }

    /**
     * Every cell returns an empty image path.
     */
    @Override
    public String getImageUrl(int rowIndex, int columnIndex) {
        UserKeys sp = get(rowIndex);
        return "";
    }

    @Override
    public String getReportTitle() {
        return "Cards Payments Report by Cashiers/Staff";
    }

    public String getReportAbout() {
        return "Cards Payments Report Summary Report";
    }

    @Override
    public Object getValueAt(int row, int column) {
        UserKeys sp = get(row);
        switch (column) {
            case 0:
                return String.valueOf(row + 1);
            case 1:
                return sp.getFullname();
            default:
                Long total;
                if (cardPayList.isEmpty()) {
                    return "";
                }
                // Column 2 maps to the first terminal, so column c shows the terminal at index c
                // minus 2.
                PaymentTermConfig pconfig = cardPayList.get(column - 2);
                total = new ListPaymentReportsByGroupsForStaffOperation.SumCardPaymentsPostedByTerminalsByStaff(startDate, endDate, sp,
                        pconfig.getTerminalId()).operate();
                return CommonMathsUtil.formatToFinanceStandard(total);
        }
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "S/N";
            case 1:
                return "Cashier Name";
            default:
                if (cardPayList.isEmpty()) {
                    return "No Terminals";
                }
                // Terminal columns are titled with the terminal label, in the same index mapping
                // as getValueAt.
                return cardPayList.get(column - 2).getTerminalLabel();
        }
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

}

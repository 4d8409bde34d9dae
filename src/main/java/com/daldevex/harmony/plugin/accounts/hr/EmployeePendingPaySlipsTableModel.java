/*
 * Lists pay slips from ListAllPaySlipsForEmployeeOperation, which is built with no employee, as a
 * view-only table of six text columns. The table ends with one summary row that totals gross
 * income. getValueAt treats the index equal to getActualRowCount as the totals row, which the
 * constructor turns on. The gross and net columns are shown per slip, but only gross is totalled.
 */
package com.daldevex.harmony.plugin.accounts.hr;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.hr.PaySlip;
import com.daldevex.salespoint.operations.accounts.hr.HROperationsManager;

import java.util.List;

public class EmployeePendingPaySlipsTableModel extends AbstractDataManagementTableModel<PaySlip> {

    /**
     * The size is copied from NORMAL when the instance is created and cannot change.
     */
    private final int size = NORMAL;
    public static int SMALL = 1;
    public static int NORMAL = 0;

    public EmployeePendingPaySlipsTableModel() {
        super(new HROperationsManager.ListAllPaySlipsForEmployeeOperation(), PaySlip.class);
        // This enables the totals row that getValueAt renders at index getActualRowCount.
        setContainSummaryRow(true);
    }

    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {

            case 0:
                return "20,40,70";
            case 1:
                return "50,120,255";
            case 2:
                return "50,90,220";
            case 3:
                return "20,90,120";
            case 4:
                return "50,120,220";

        }
        // Column 5 has no case and takes this fallback, which matches column 4's sizes.
        return "50,120,220";
    }

    @Override
    public int getColumnCount() {
        return 6;
    }

    @Override
    public Object getValueAt(int row, int column) {
        // Data rows run from 0 to getActualRowCount minus 1, and the index just past them is the
        // totals row.
        if (row == getActualRowCount()) {
            //add extra total row Hack
            List<PaySlip> all = getDataList();
            // Only gross income is summed here, so the net column (3) of the totals row stays
            // empty. Gross values of 4000 and 6000 show 10000 in column 2.
            Long total = 0L;
            for (PaySlip paySlip : all) {
                total += paySlip.getTotalIncomeBeforeTax();
            }
            switch (column) {
                case 0:
                    return "Total Pay";
                case 2:
                    return CommonMathsUtil.formatToOrdinaryViewable(total);

            }
            return "";
        }
        //there is data!
        PaySlip paySlip = get(row);
        switch (column) {
            case 0:
                return String.valueOf(row + 1);
            case 1:
                return paySlip.getPaySlipId();
            case 2:
                return CommonMathsUtil.formatToFinanceStandard(paySlip.getTotalIncomeBeforeTax());
            case 3:
                // The net amount uses the same finance formatter as gross, so the two columns line
                // up.
                return CommonMathsUtil.formatToFinanceStandard(paySlip.getNetIncomeAfterDeduct());
            case 4:
                return CommonDateUtils.formatDateNTime(paySlip.getStartDate());
            case 5:
                // Column 5 is the last one allowed by getColumnCount.
                return CommonDateUtils.formatDateNTime(paySlip.getEndDate());

        }
        return "";
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "S/N";
            case 1:
                return "Reference";
            case 2:
                return "Total Gross";
            case 3:
                return "Total Net";
            case 4:
                return "Start Period";
            case 5:
                return "End Period";
        }
        return "";
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return String.class;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }
}

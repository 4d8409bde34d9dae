/*
 * Lists one employee's pay slips as a view-only table of five text columns, followed by one
 * summary row that totals gross income. Rows come from ListPaySlipsForEmployeeOperation for the
 * employee passed to either constructor. Both constructors turn on the summary row. getValueAt
 * treats the index equal to getActualRowCount as that summary row and every lower index as a data
 * row.
 */
package com.daldevex.harmony.plugin.accounts.hr;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.hr.Employee;
import com.daldevex.salespoint.entities.hr.PaySlip;
import com.daldevex.salespoint.operations.accounts.hr.HROperationsManager;

import java.util.List;

public class EmployeePaySlipsTableModel extends AbstractDataManagementTableModel<PaySlip> {

    /**
     * The size is fixed at construction and is NORMAL unless the second constructor is given
     * another value.
     */
    private final int size;
    /**
     * These values are meant to be passed as sz to the second constructor.
     */
    public static int SMALL = 1;
    public static int NORMAL = 0;

    public EmployeePaySlipsTableModel(Employee employee) {
        super(new HROperationsManager.ListPaySlipsForEmployeeOperation(employee), PaySlip.class);
        size = NORMAL;
        // The summary row has to be on for getValueAt to be asked for the totals row at index
        // getActualRowCount.
        setContainSummaryRow(true);
    }

   public EmployeePaySlipsTableModel(Employee employee, int sz) {
       super(new HROperationsManager.ListPaySlipsForEmployeeOperation(employee), PaySlip.class);
        size = sz;
        setContainSummaryRow(true);
    }

    /**
     * Only columns 0 to 4 have sizes, and any other index gets an empty string.
     */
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
        return "";
    }

    @Override
    public int getColumnCount() {
        return 5;
    }

    @Override
    public Object getValueAt(int row, int column) {
        // Data rows run from 0 to getActualRowCount minus 1, and the next index is the totals row.
        // For example, with three slips rows 0 to 2 are data and row 3 shows the total.
        if (row == getActualRowCount()) {
            //add extra total row Hack
            List<PaySlip> all = getDataList();
            // The total is summed again over the whole list for every summary cell requested.
            // Slips of 1000 and 2500 give 3500 in column 2.
            Long total = 0L;
            for (PaySlip paySlip : all) {
                total += paySlip.getTotalIncomeBeforeTax();
            }
            switch (column) {
                case 0:
                    return "Total Pay";
                case 2:
                    // The total uses formatToOrdinaryViewable, while data rows use
                    // formatToFinanceStandard, so the two may look different. The other summary
                    // columns are empty.
                    return CommonMathsUtil.formatToOrdinaryViewable(total);
                
            }
            return "";
        }
        //there is data!
        PaySlip paySlip = get(row);
        switch (column) {
            case 0:
                // The serial number is 1-based, so row 0 shows "1".
                return String.valueOf(row + 1);
            case 1:
                return paySlip.getPaySlipId();
            case 2:
                return CommonMathsUtil.formatToFinanceStandard(paySlip.getTotalIncomeBeforeTax());
            case 3:
                return CommonDateUtils.formatDateNTime(paySlip.getStartDate());
            case 4:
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
                return "Start Period";
            case 4:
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
        // Neither data rows nor the summary row can be edited.
        return false;
    }
}

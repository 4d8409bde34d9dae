/*
 * Lists one employee's penalties as a view-only table of five text columns, followed by one
 * summary row that totals their amounts. Rows come from ListPenaltyForEmployeeOperation for the
 * employee passed to either constructor. Both constructors turn on the summary row. getValueAt
 * treats the index equal to getActualRowCount as the totals row and lower indices as penalties.
 */
package com.daldevex.harmony.plugin.accounts.hr;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.hr.Employee;
import com.daldevex.salespoint.entities.hr.Penalty;
import com.daldevex.salespoint.operations.accounts.hr.HROperationsManager;

import java.util.List;

public class EmployeePenaltyTableModel extends AbstractDataManagementTableModel<Penalty> {

    /**
     * The size is set once per instance and is NORMAL unless the second constructor is given a
     * value.
     */
    private final int size;
    /**
     * These values are meant to be passed as sz to the second constructor.
     */
    public static int SMALL = 1;
    public static int NORMAL = 0;

    public EmployeePenaltyTableModel(Employee employee) {
        super(new HROperationsManager.ListPenaltyForEmployeeOperation(employee), Penalty.class);
        size = NORMAL;
        setContainSummaryRow(true);
    }

    public EmployeePenaltyTableModel(Employee employee, int sz) {
        super(new HROperationsManager.ListPenaltyForEmployeeOperation(employee), Penalty.class);
        size = sz;
        // Without the summary row, getValueAt would not be asked for the totals row at index
        // getActualRowCount.
        setContainSummaryRow(true);
    }

    /**
     * Only columns 0 to 4 have sizes, and other indices get an empty string.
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
        // With two penalties, rows 0 and 1 are data and row 2 is the totals row.
        if (row == getActualRowCount()) {
            //add extra total row Hack
            List<Penalty> all = getDataList();
            // Amounts are summed over the whole list each time a summary cell is read. Penalties
            // of 200 and 300 show 500 in column 2.
            Long total = 0L;
            for (Penalty p : all) {
                total += p.getAmount();
            }
            switch (column) {
                case 0:
                    return "Total Penalty";
                case 2:
                    // Only columns 0 and 2 of the totals row have content. The total uses a
                    // different formatter from the per-row amounts.
                    return CommonMathsUtil.formatToOrdinaryViewable(total);

            }
            return "";
        }
        //there is data!
       Penalty penalty = get(row);
        switch (column) {
            case 0:
                return String.valueOf(row + 1);
            case 1:
                return penalty.getEntryId();
            case 2:
                return CommonMathsUtil.formatToFinanceStandard(penalty.getAmount());
            case 3:
                // The entry heading fills the column titled "Penalty Type".
                return penalty.getEntryHeading();
            case 4:
                return CommonDateUtils.formatDateNTime(penalty.getEntryTime());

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
                return "Penalty Amount";
            case 3:
                return "Penalty Type";
            case 4:
                return "Penalty Time";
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

/*
 * Table model that lists per-customer sales totals from a read operation, one CustomerMetricModel
 * per row, across seven read-only columns. Each cell is worked out from the row's metric object
 * when the table asks for it, with the money totals formatted for display.
 */
package com.daldevex.harmony.plugin.customer;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.operations.customer.CustomerMetricModel;

public class CustomerSalesReportTableModel extends AbstractDataManagementTableModel<CustomerMetricModel> {


    /**
     * The rows come from the given read operation; this model only formats them.
     */
    public CustomerSalesReportTableModel(AbstractReadListOperation<CustomerMetricModel> customerIdOps) {
        setOperation(customerIdOps);
    }


    @Override
    public int getColumnCount() {
        return 7;
    }

    @Override
    public Object getValueAt(int row, int column) {
        CustomerMetricModel c = get(row);
        switch (column) {
            case 0:
                // The serial number counts from 1, so row 0 shows "1".
                return String.valueOf((row + 1));
            case 1:
                return c.getName();
            case 2:
                return c.getMobile();
            case 3:
                // Columns 3 to 5 pass the totals through formatToOrdinaryViewable, so they appear
                // as display text rather than as raw numbers.
                return CommonMathsUtil.formatToOrdinaryViewable(c.getTotalSales());
            case 4:
                return CommonMathsUtil.formatToOrdinaryViewable(c.getTotalCash());
            case 5:
                return CommonMathsUtil.formatToOrdinaryViewable(c.getTotalDebt());
            case 6:
                // The customer id sits in the last column.
                return c.getId();

            default:
                return "";
        }
    }


    /**
     * Each entry holds three comma-separated widths; columns 2 and 6 have no case of their own and
     * take the default "140,120,260".
     */
    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "10,20,60";
            case 1:
                return "100,250,560";
            case 3:
                return "140,210,360";
            case 4:
                return "140,210,260";
            case 5:
                return "140,210,260";
            default:
                return "140,120,260";
        }
    }

    @Override
    public String getColumnName(int column) {

        switch (column) {
            case 0:
                return "S/N";
            case 1:
                return "Customer Name";
            case 2:
                return "Mobile No";
            case 3:
                return "Net Sale";
            case 4:
                return "Net Payments";
            case 5:
                return "Net Balance";
            case 6:
                return "ID";

            default:
                return "";
        }
    }

    @Override
    public String getImageUrl(int row, int column) {
        CustomerMetricModel customer = get(row);

        return "";
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }
}

/*
 * Read-only ranking table of customer spending rows, supplied by the operation given to the
 * constructor. The first column numbers rows by position, so the ranking order is whatever order
 * the operation returns. It reads the same bean as CustomerHighestSalesGrossRankingTableModel, but
 * shows getTotalAmountSpent unformatted in column 3 and formats the get2 value in column 4.
 */
package com.daldevex.harmony.plugin.customer;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.operations.customer.CustomerSpendingDataBean;

public class CustomerHighestPurchaseRankingTableModel extends AbstractDataManagementTableModel<CustomerSpendingDataBean> {

    public CustomerHighestPurchaseRankingTableModel(AbstractReadListOperation<CustomerSpendingDataBean> customerIdOps) {
        setOperation(customerIdOps);
    }

    @Override
    public int getColumnCount() {
        return 5;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        CustomerSpendingDataBean cdata = get(rowIndex);

        switch (columnIndex) {
            case 0:
                // The rank is the row position plus one, so the first row returned shows "1".
                return String.valueOf(rowIndex + 1);
            case 1:
                return cdata.getCustomerInfo();
            case 2:
                return cdata.getCustomerMobile();
            case 3:
                // Returned as is, without formatting.
                return cdata.getTotalAmountSpent();
            case 4:
                // Formatted with formatToOrdinaryViewable before display.
                return CommonMathsUtil.formatToOrdinaryViewable(cdata.get2());
            default:
                return "";
        }
    }

    /**
     * Column 2 has no case here and takes the default triple.
     */
    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "10,20,60";
            case 1:
                return "100,250,560";
            case 3:
                return "70,120,360";
            case 4:
                return "70,200,260";
            case 5:
                return "70,230,260";
            default:
                return "70,120,260";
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
                return "No of Transactions";
            case 4:
                return "Value of Transactions";
            default:
                return "";
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }
}

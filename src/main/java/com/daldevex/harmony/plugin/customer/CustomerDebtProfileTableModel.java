/*
 * Table model listing customers with their total unpaid sales and last purchase date. Nothing is
 * cached: each getValueAt builds an unpaid-sales operation for that row's customer but runs it
 * only when column 3 is requested. Every repaint of a debt cell therefore runs the operation again
 * on the calling thread. Rows come from the list operation passed to the constructor.
 */
package com.daldevex.harmony.plugin.customer;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.operations.customer.ListCustomerSpendingInfoOperation;

public class CustomerDebtProfileTableModel extends AbstractDataManagementTableModel<Customer>{

    public CustomerDebtProfileTableModel(AbstractReadListOperation<Customer> customerIdOps) {
        setOperation(customerIdOps);
    }
    
    @Override
    public int getColumnCount() {
        // Five columns, matching cases 0 to 4 of getValueAt and getColumnName.
        return 5;
    }

    @Override
    public Object getValueAt(int row, int column) {
        Customer c = get(row);

        ListCustomerSpendingInfoOperation.SumAllCustomerUnpaidSalesOperation unpaidSales = new ListCustomerSpendingInfoOperation.SumAllCustomerUnpaidSalesOperation(c);

        UIContext.get().getSalesCurrency();
        switch (column) {
            case 0:
                // The serial number is 1-based from the row index: row 0 shows "1".
                return String.valueOf(row + 1);    
            case 1:
                //render the name with its salutation.
                return c.getCustomerName() + (!c.getSalutation().isEmpty() ? " (" + c.getSalutation() + ")" : "");
            case 2:
                return c.getMobilePhone();
            case 3:
                // The sum runs here, synchronously, each time this cell is asked for.
                return CommonMathsUtil.formatToOrdinaryViewable(unpaidSales.operate());
            case 4:
                return CommonDateUtils.formatDateNTime(c.getLastPurchaseDate());
            default:
                return "";
        }
    }

    /**
     * Returns comma-separated width triples; column 2 and any index without its own case use the
     * default triple.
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
                return "Total Debt";
            case 4:
                return "Last Purchase Date";
            default:
                return "";
        }
    }
     @Override
    public boolean isCellEditable(int row, int column) {
        // The debt profile is read-only: no cell accepts edits.
        return false;
    }
}

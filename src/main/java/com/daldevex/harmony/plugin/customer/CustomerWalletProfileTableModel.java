/*
 * Table model that lists customers with the wallet deposits they made between the start and end
 * dates, one Customer per row, read from the given operation. The deposit column runs a sum
 * operation over that date range each time the cell is drawn, so the dates fixed at construction
 * bound every figure. The other columns come straight from the Customer record.
 */
package com.daldevex.harmony.plugin.customer;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.operations.customer.SumWalletDepositForCustomerOperation;

import java.util.Date;

public class CustomerWalletProfileTableModel extends AbstractDataManagementTableModel<Customer> {
    /**
     * The date range for the deposit sum; it is fixed when the model is built and cannot change
     * afterwards.
     */
    private final Date start;
    private final Date end;

    public CustomerWalletProfileTableModel(Date start, Date end, AbstractReadListOperation<Customer> listOps) {
        super(listOps);
        this.start = start;
        this.end = end;
    }

    @Override
    public int getColumnCount() {
        return 5;
    }

    @Override
    public Object getValueAt(int row, int column) {
        Customer c = get(row);
        // A new sum operation is built on every cell request, but it is run only when column 3 is
        // asked for.
        SumWalletDepositForCustomerOperation depositSum = new SumWalletDepositForCustomerOperation(c, start, end);
        UIContext.get().getSalesCurrency();
        switch (column) {
            case 0:
                // The serial number counts from 1, so row 0 shows "1".
                return String.valueOf((row + 1));
            case 1:
                // A non-empty salutation is added in brackets, so a name with salutation "Dr"
                // shows as "name (Dr)"; with an empty salutation only the name shows.
                return c.getCustomerName() + (c.getSalutation().isEmpty() ? "" : (" (" + c.getSalutation() + ")"));
            case 2:
                return c.getMobilePhone();
            case 3:
                // The sum is a Long, and it is formatted as is.
                return CommonMathsUtil.formatToOrdinaryViewable(depositSum.operate());
            case 4:
                // Shows the customer's last purchase date with both date and time.
                return CommonDateUtils.formatDateNTime(c.getLastPurchaseDate());

            default:
                return "";
        }
    }

    /**
     * Each entry holds three comma-separated widths; the mobile column, 2, has no case of its own
     * and takes the default "70,120,260".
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
                return "70,150,260";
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
                return "Deposit";
            case 4:
                return "Last Active Date";

            default:
                return "";
        }
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }
}

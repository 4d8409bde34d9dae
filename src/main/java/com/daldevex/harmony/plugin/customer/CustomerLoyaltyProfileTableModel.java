/*
 * Presents customers from a supplied list operation as a read-only five-column table: serial
 * number, name with salutation, mobile number, bonus points earned in a fixed date range, and last
 * purchase date. Rows come from the superclass through get(row). Each points cell is a fresh query
 * for that customer between the start and end dates given at construction.
 */
package com.daldevex.harmony.plugin.customer;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.operations.customer.bonus.SumPointsForCustomer;

import java.util.Date;

public class CustomerLoyaltyProfileTableModel extends AbstractDataManagementTableModel<Customer> {

    /**
     * Both dates are set only in the constructor, so every row's points total uses the same range;
     * showing another range needs a new model.
     */
    private final Date start, end;

    public CustomerLoyaltyProfileTableModel(Date start, Date end, AbstractReadListOperation<Customer> listOps) {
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
        // The sum operation is created on every cell read, but its query runs only when column 3
        // is requested, so each redraw of that column queries again for each visible row.
        Customer c = get(row);
        SumPointsForCustomer.SumBonusesForCustomerByDate dll = new SumPointsForCustomer.SumBonusesForCustomerByDate(c.getId(), start, end);
      
        switch (column) {
            case 0:
                // The serial number is one-based: row 0 shows "1".
                return String.valueOf(row + 1);
            case 1:
                // A non-empty salutation goes in brackets after the name, so salutation "Dr" gives
                // "<name> (Dr)"; an empty one leaves the name alone.
                return c.getCustomerName() + (!c.getSalutation().isEmpty() ? " (" + c.getSalutation() + ")" : "");
            case 2:
                return c.getMobilePhone();
            case 3:
                return CommonMathsUtil.formatToOrdinaryViewable(dll.operate());
           
            case 4:
                return CommonDateUtils.formatDateNTime(c.getLastPurchaseDate());
        }
        return "";
    }

    @Override
    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "10,20,60";         
             case 1:
                return "100,250,560";     
             case 3:
                return "70,250,360";     
             case 4:
                return "70,250,260";     
             case 5:
                return "70,150,260";     
        }
        // Column 2 has no case of its own and uses this default.
        return "70,120,260";
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0: return "S/N";
            case 1: return "Customer Name";
            case 2: return "Mobile No";
            case 3: return "Total Points Earned";
            case 4: return "Last Visit Date";      
        }
        return "";
    }

    @Override
    public boolean isCellEditable(int row, int column) {
       return false; 
    }
   

}

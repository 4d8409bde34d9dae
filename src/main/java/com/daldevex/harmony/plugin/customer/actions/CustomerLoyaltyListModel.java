/*
 * Read-only table model for a loyalty view that lists customers in six columns: name, mobile
 * number, email, points, credit due and sales volume. The points, credit and sales totals are
 * queried per customer id the first time any cell of that row is read, then kept in three maps
 * keyed by id so later repaints do not query again. Nothing in this class clears those maps, so
 * after the first read a row's totals are served from them for as long as the model exists.
 * Updated or added customers are moved to the top of the list, with matching row events.
 */
package com.daldevex.harmony.plugin.customer.actions;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.operations.customer.bonus.SumPointsForCustomer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerLoyaltyListModel extends AbstractDataManagementTableModel<Customer> {

    /**
     * Totals keyed by Customer id; a missing key means the total has not been loaded yet.
     */
    private Map<Long, Long> cachePoints;
    private Map<Long, Long> cacheCredits;
    private Map<Long, Long> cacheSales;

    public CustomerLoyaltyListModel(List<Customer> customers) {
        setDataList(customers);
        cachePoints = new HashMap<Long, Long>();
        cacheCredits = new HashMap<Long, Long>();
        cacheSales = new HashMap<Long, Long>();
    }

    /**
     * Must match the cases in getColumnName and getValueAt, which cover indexes 0 to 5.
     */
    public int getColumnCount() {
        return 6;
    }

    /**
     * New rows go in at index 0, so only row 0 is reported as inserted.
     */
    public void addNewCustomer(Customer c) {
        getDataList().add(0,c);
        fireTableRowsInserted(0, 0);
    }
    
    /**
     * Relies on Customer.equals to find the row.
     */
    public int findLocation(Customer c){
        return getDataList().indexOf(c);
    
    }
    
    public void updateList(List<Customer> cc)
    {
    setDataList(cc);
    }

    /**
     * Moves a changed customer to the top: the old row is removed and reported, then the customer
     * is reinserted at 0; if it is not found, it is added as a new row.
     */
    public void updateCustomer(Customer c) {
        int i=getDataList().indexOf(c);
        if (i != -1) {
            getDataList().remove(i);
            fireTableRowsDeleted(i, i);
            getDataList().add(0,c);
            fireTableRowsInserted(0,0);
        } else {
            //Probably a new Item was inserted
            addNewCustomer(c);
        }
    }

    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "Customer Name";
            case 1:
                return "Mobile No";
            case 2:
                return "Email Address";
            case 3:
                return "Points Earned";
            case 4:
                return "Credit Due";
            case 5:
                return "Sales Volume";

            default:
                return "";
        }
    }

    /**
     * All three totals are loaded whatever column is asked for, so the first read of any cell in a
     * row fills all three caches for that customer.
     */
    public Object getValueAt(int row, int column) {

        Customer c = get(row);
        Long points = cachePoints.get(c.getId());
        if (points == null) {
            Long pointsn = new SumPointsForCustomer.SumTotalPointsDueForCustomer(c.getId()).operate();
            cachePoints.put(c.getId(), pointsn);
            points = pointsn;
        }else{
            points=cachePoints.get(c.getId());
        }

        Long credits = cacheCredits.get(c.getId());
        if (credits == null) {
            Long value = new SumPointsForCustomer.SumTotalCreditDueForCustomer(c.getId()).operate();
            cacheCredits.put(c.getId(), value);
            credits = value;
        }else{
            credits=cacheCredits.get(c.getId());
        }
        Long sales = cacheSales.get(c.getId());
        if (sales == null) {
          Long value  = new SumPointsForCustomer.SumTotalSalesVolumeForRewardPointsDueForCustomer(c.getId()).operate();
            cacheSales.put(c.getId(), value);
            sales=value;
        } else {
            sales = cacheSales.get(c.getId());
        }

        switch (column) {
            case 0:
                // A non-empty salutation is appended in brackets, e.g. "Ada (Mrs)".
                return c.getCustomerName() + (!c.getSalutation().isEmpty() ? " (" + c.getSalutation() + ")" : "");
            case 1:
                return c.getMobilePhone();
            case 2:
                return c.getEmailAddress();
            case 3:
                // Points are returned as a raw Long, while credits and sales are formatted for
                // display.
                return points;
            case 4:
                return CommonMathsUtil.formatToOrdinaryViewable(credits);
            case 5:
                return CommonMathsUtil.formatToOrdinaryViewable(sales);
            default:
                return "";
        }
    }

    /**
     * Columns 1 and 2 share one setting, and columns 3 to 5 use the default.
     */
    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "100,210,360";

            case 1:
                return "90,150,360";
            case 2:
                return "90,150,360";

            default:
                return "140,120,260";
        }
    }

    @Override
    public String getImageUrl(int row, int column) {

        Customer customer = get(row);
        switch (column) {
            case 1:
                // Only the mobile number column has an icon, which depends on whether the customer
                // is celebrating today.
                return customer.isCelebratingToday() ? "birthday16.png" : "fa_award_16.png";
            default:
                return "";
        }
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }
}

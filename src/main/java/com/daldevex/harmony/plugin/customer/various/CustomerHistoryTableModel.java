/*
 * Shows a read-only, six-column table of sold items (SalesPack rows). The rows are either one
 * customer's recent history or the items of one sale, depending on which constructor built the
 * model. The chosen list operation is handed to the base class, which supplies each row through
 * loadValueAt, and getValueAt turns that row's fields into display values. Whichever field the
 * constructor set (customer id or sale) also decides how addTitleDataForBundle loads the customer
 * for a report heading.
 */
package com.daldevex.harmony.plugin.customer.various;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.DateDuration;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.plugin.accounts.statements.ReportDataBundle;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.operations.customer.ListRecentHistoryItemsForCustomerOperation;
import com.daldevex.salespoint.operations.sales.ListSalesPackForSalesOperation;
import com.daldevex.salespoint.operations.sales.LoadCustomerForSalesOperation;

import java.util.Date;

public class CustomerHistoryTableModel extends AbstractDataManagementTableModel<SalesPack> {

    /**
     * Set only by the id constructor. When the model was built from a sale it stays null, and
     * addTitleDataForBundle reaches the customer through the sale instead.
     */
    private Long customerid;
    /**
     * Set only by the sale constructor; whether it is non-null is what addTitleDataForBundle tests
     * to choose the load path.
     */
    private Sales sales;

    public CustomerHistoryTableModel(Long customerId) {
        super((AbstractReadListOperation) new ListRecentHistoryItemsForCustomerOperation(customerId), SalesPack.class);
        this.customerid = customerId;
    }

    public CustomerHistoryTableModel(Sales sales) {
        super((AbstractReadListOperation) new ListSalesPackForSalesOperation(sales), SalesPack.class);
        this.sales = sales;
    }

    @Override
    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "50,60,70";
            case 1:
                return "200,450,470";
            case 2:
                return "40,60,100";
            case 3:
                return "120,150,200";
            case 4:
                return "120,200,250";
            case 5:
                return "120,150,200";
            default:
                return "";
        }
    }

    @Override
    public int getColumnCount() {
        return 6;
    }

    @Override
    public Object getValueAt(int row, int column) {
        SalesPack ss = loadValueAt(row, column);
        switch (column) {
            case 0:
                // The serial number is the view position plus one, so row 0 shows "1"; it does not
                // come from the SalesPack.
                return String.valueOf(row + 1);
            case 1:
                return ss.getItem().getItemDescription();
            case 2:
                return ss.getQuantity();
            case 3:
                return CommonMathsUtil.formatToOrdinaryViewable(ss.getUnitItemBalanceSalePlusVat());
            case 4:
                // The elapsed time runs from the item's exit time up to the moment the cell is
                // drawn, so the text changes as the table repaints.
                DateDuration dd = new DateDuration(ss.getExitTime(), new Date(), true);
                return dd.toString() + " Ago";
            case 5:
                return CommonDateUtils.formatDateNTime(ss.getExitTime());
            default:
                return "";
        }
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "S/N";
            case 1:
                return "Product Title";
            case 2:
                return "Units";
            case 3:
                return "Amount";
            case 4:
                return "How Long Ago";
            case 5:
                return "Date/Time";
            default:
                return "";
        }
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // Every cell is read-only; the model only displays history.
        return false;
    }
    public void addFootersDataForBundle(ReportDataBundle bundle) {
        
    }

    /**
     * Loads the customer again on every call, either via the sale or by identity, then adds the
     * name, delivery address, mobile phone and current time as title parameters.
     */
    public void addTitleDataForBundle(ReportDataBundle bundle) {
        Customer customer;
        if (sales != null) {
            customer = new LoadCustomerForSalesOperation(sales.getId()).operate();
        } else {
            customer = new DefaultLoadByIdentityOperation<Customer>(customerid, Customer.class).operate();
        }
        bundle.putTitleMapParameters("To: ", customer.getCustomerName());
        bundle.putTitleMapParameters("Address: ", customer.getDeliveryAddress());
        bundle.putTitleMapParameters("Contact No: ", customer.getMobilePhone());
        bundle.putTitleMapParameters("Date/Time: ", CommonDateUtils.formatDateNTime(new Date()));

    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return String.class;
    }

}

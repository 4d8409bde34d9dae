/*
 * A two-column table model (balance and date) over a list of sales for one customer. Rows come
 * either from a customer id, whose unbalanced-sales operation is stored and run at once, or from a
 * list the caller supplies. loadRecords resets four running totals and sums them over sales
 * allowed to start a return. It also loads one Customer per sale into a parallel list, so index i
 * of customers matches index i of sales. The overridden fireTableDataChanged re-runs the stored
 * operation and rebuilds everything, while loadUpAgain recomputes over the current list without
 * re-querying.
 */
package com.daldevex.harmony.plugin.customer.various;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.gui.desktop.models.ControlTableModel;
import com.daldevex.salespoint.operations.customer.ListSalesTaggedWithCustomerOperation;
import com.daldevex.salespoint.operations.sales.LoadCustomerForSalesOperation;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class CustomerUnbalancedSalesAccountTableModel extends ControlTableModel {

    private List<Sales> sales;
    private List<Customer> customers;
    /**
     * Stored only by the id constructor and setSalesOps. It is re-run on every
     * fireTableDataChanged.
     */
    private AbstractReadListOperation<Sales> salesOps;
    /**
     * Currency used to format the balance column. Only the id constructor sets it.
     */
    private Money money;
    private Long grossTotal;
    private Long grossDiscount;
    private Long customerDebt;
    private Long totalCashInflow;

    public CustomerUnbalancedSalesAccountTableModel(Long customerId) {
        // The sales currency is read from the shop info in the UI context.
        this.money = UIContext.get().loadShopInfo().getSalesCurrency();
        salesOps = new ListSalesTaggedWithCustomerOperation.ListUnbalancedSalesForCustomerOperation(customerId);
        customers = new ArrayList<Customer>();
        // Sales must be loaded before loadRecords, which iterates them.
        this.sales = salesOps.operate();
        loadRecords();
    }

    public CustomerUnbalancedSalesAccountTableModel( List<Sales> sales) {
        // The list is kept as given, so cleanUp and refreshRecords clear the caller's list too.
        this.sales = sales;
        customers = new ArrayList<Customer>();
        loadRecords();
    }

    public Long getGrossTotal() {
        return grossTotal;
    }

    @Override
    public void cleanUp() {
        // Empties both lists but leaves the totals unchanged.
        sales.clear();
        customers.clear();
    }

    public Long getCustomerDebt() {
        return customerDebt;
    }

    public Long getGrossDiscount() {
        return grossDiscount;
    }

    public Long getTotalCashInflow() {
        return totalCashInflow;
    }

    private void loadRecords() {
        // Totals restart at zero on each call, so repeated loads do not accumulate.
        grossTotal = new Long(0);
        grossDiscount = new Long(0);
        customerDebt = new Long(0);
        totalCashInflow = new Long(0);
        for (Sales object : sales) {
            // A null flag defaults to true and is written back onto the Sales object itself.
            if (object.getCanInitiateReturn() == null) {
                object.setCanInitiateReturn(Boolean.TRUE);
            }
            // Only returnable sales count. For example, aggregates 1000 (flag true) and 500 (flag
            // false) give a grossTotal of 1000.
            if (object.getCanInitiateReturn()) {
                grossTotal += object.getSalesAggregate();
                grossDiscount += object.getTotalDiscount();
                customerDebt += object.getBalance();
                totalCashInflow += object.getTotalAmountPaid();
            }
            // A customer is loaded for every sale, excluded ones included, which keeps the two
            // lists aligned index for index. This costs one operation call per row.
            customers.add(new LoadCustomerForSalesOperation(object.getId()).operate());
        }
    }

    @Override
    public String loadContextHeadingFor(int rowIndex, int columnIndex) {
        // Rows past the end yield an empty heading. A missing customer falls back to an empty
        // Customer.
        if (rowIndex < sales.size()) {
            Customer c = rowIndex < customers.size() ? customers.get(rowIndex) : new Customer();
            Sales s = sales.get(rowIndex);
            return c.getCustomerName() + " : " + c.getMobilePhone();
        }
        return "";

    }

    @Override
    public Object loadValueAt(int rowIndex, int columnIndex) {
        if (rowIndex < sales.size()) {
            return sales.get(rowIndex);
        }
        // Out-of-range rows get a fresh empty Sales instead of an exception.
        return new Sales();
    }

    public void setSalesOps(AbstractReadListOperation<Sales> salesOps) {
        this.salesOps = salesOps;
        // Calls the overridden fireTableDataChanged, so the new operation runs immediately and
        // replaces the rows.
        this.fireTableDataChanged();
    }

    public void refreshRecords() {
        // The list is emptied before loadRecords, so all totals come out zero and no customers are
        // loaded. salesOps is not re-run.
        sales.clear();
        customers = new ArrayList<Customer>();
        loadRecords();
    }

    public void appendResults(AbstractReadListOperation<Sales> salesOps) {
        // The TreeSet drops duplicates within the new results by their ordering. Rows already in
        // the list are not checked against them.
        Set<Sales> foundSales = new TreeSet(salesOps.operate());
        // Totals and customers are not updated here. loadUpAgain recomputes them.
        sales.addAll(foundSales);
    }

    public void loadUpAgain() {
        customers = new ArrayList<Customer>();
        loadRecords();
        // Calls the superclass notification directly, bypassing the override so the appended rows
        // are not replaced by a fresh query.
        super.fireTableDataChanged();
    }

    @Override
    public void fireTableDataChanged() {
        customers = new ArrayList<Customer>();
        // Any data-changed notification through this model replaces the rows with a new run of
        // salesOps.
        this.sales = salesOps.operate();
        loadRecords();
        super.fireTableDataChanged();
    }

    @Override
    public int getRowCount() {
        return sales.size();
    }

    public List<Customer> getCustomers() {
        return customers;
    }

    public List<Sales> getSales() {
        return sales;
    }

    @Override
    public int getColumnCount() {
        return 2;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        Customer c = null;
        if (customers.size() <= rowIndex) {
            c = new Customer();
        } else {
            c = customers.get(rowIndex);
        }
        // Unlike loadValueAt, this indexes sales directly with no range check.
        Sales s = sales.get(rowIndex);
        switch (columnIndex) {
            case 0:
                // The balance is formatted with the model's currency.
                return CommonMathsUtil.formatToViewable(s.getBalance(), money);
            case 1:
                return CommonDateUtils.formatDate(s.getSalesDate());
            default:
                return null;
        }

    }

    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "80,240,180";
            case 1:
                return "140,300,500";
            default:
                // Columns beyond 1 share this fallback dimension string.
                return "80,120,150";
        }
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        return String.class;
    }

    @Override
    public String getColumnName(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "Balance";
            case 1:
                return "Date/Time";
            default:
                return "";
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

}

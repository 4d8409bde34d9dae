/*
 * Table model that lists customers in a single read-only column formatted as gsm, a bar, then the
 * name. Rows come either from a read operation or from a list passed in directly. The read
 * operation is rerun in the constructor and on every fireTableDataChanged. loadValueAt returns the
 * full Customer loaded by id, or a new empty Customer when none is found. The context heading
 * shows the name, or Unknown when the name is null.
 */
package com.daldevex.harmony.salespoint;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.gui.desktop.models.ControlTableModel;
import com.daldevex.salespoint.operations.customer.SimpleCustomer;

import java.util.List;

public class QuickCustomerListModel extends ControlTableModel {

    /**
     * Current rows, replaced wholesale by loadRecords whenever custOps is set.
     */
    private List<SimpleCustomer> customers;
    /**
     * When null, loadRecords leaves the current rows unchanged.
     */
    private AbstractReadListOperation<SimpleCustomer> custOps;

    public QuickCustomerListModel(AbstractReadListOperation<SimpleCustomer> custOps) {
        this.custOps = custOps;
        loadRecords();
    }

    /**
     * This constructor leaves custOps null, so fireTableDataChanged keeps this list until
     * setCustOps is called.
     */
    public QuickCustomerListModel(List<SimpleCustomer> customers) {
        this.customers = customers;
    }

    /**
     * Takes effect only on the next fireTableDataChanged; the current rows stay until then.
     */
    public void setCustOps(AbstractReadListOperation<SimpleCustomer> custOps) {
        this.custOps = custOps;
    }

    public List<SimpleCustomer> getCustomers() {
        return customers;
    }

    /**
     * reset everything again.
     */
    @Override
    public void fireTableDataChanged() {
        // Rows are reloaded before listeners are notified, so they redraw against the new data.
        loadRecords();
        super.fireTableDataChanged();
    }

    private void loadRecords() {
        if (custOps != null) {
            customers = custOps.operate();
        }
    }

    @Override
    public Object loadValueAt(int rowIndex, int columnIndex) {
        // return the whole thing
        SimpleCustomer cc = customers.get(rowIndex);
        // Each call runs a fresh load by id; no Customer is kept between calls.
        Customer ccc = (Customer) new DefaultLoadByIdentityOperation(cc.getCid(), Customer.class).operate();
        if (ccc != null) {
            return ccc;
        }

        // Returns an empty Customer instead of null when no record matches the id.
        return new Customer();
    }

    @Override
    public String loadContextHeadingFor(int rowIndex, int columnIndex) {
        SimpleCustomer cc = customers.get(rowIndex);
        String name = cc.getName();
        if (name == null) {
            return "Unknown";
        }

        return name;
    }

    @Override
    public int getRowCount() {
        return customers.size();
    }

    @Override
    public int getColumnCount() {
        return 1;
    }

    /**
     * @param rowIndex
     * @param columnIndex
     * @return
     */
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        SimpleCustomer cc = customers.get(rowIndex);
        String nnm = cc.getName();
        if (nnm == null) {
            nnm = "Name Unknown";
        }

        // Example: gsm 12345 with a null name gives "12345 | Name Unknown"; a null gsm shows as
        // "null" through string concatenation.
        return "" + cc.getGsm() + " | " + nnm;
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        return String.class;
    }

    @Override
    public String getColumnName(int column) {
        return "Customers Reference";
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

}

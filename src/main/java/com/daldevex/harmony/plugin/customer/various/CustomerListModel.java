/*
 * Keeps a list of customers for a one-column Swing table, newest first. Shared instances are
 * stored in a static map under upper-cased names. A model gets its rows either from a list passed
 * in or from a read operation, which is re-run whenever fireTableDataChanged is called.
 * updateAllModels copies a changed customer's name and phone into every registered model that
 * holds an equal customer. Each getValueAt call also records the customer's phone numbers against
 * their name in a static map.
 */
package com.daldevex.harmony.plugin.customer.various;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.salespoint.entities.Customer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class CustomerListModel extends ContextTableModel {
    /**
     * Row order matches display order, and each change fires the table event for the rows it
     * touched.
     */
    private final LinkedList<Customer> customers = new LinkedList<Customer>();
    /**
     * When null, as in models built from a list, reloads keep the current rows instead of
     * replacing them.
     */
    private AbstractReadListOperation<Customer> custOps; //Read contacts

    /**
     * Keys are upper-cased, so "vip" and "VIP" return the same model. Nothing in this class
     * removes an entry.
     */
    private static final Map<String, CustomerListModel> MODEL_MAPS = new HashMap<String, CustomerListModel>();
    /**
     * Filled by getValueAt. A number read under two names keeps the name that was read last.
     */
    private static final Map<String, String> PERSONALIZED_MAP = new HashMap<String, String>(); //Personalized list: mobile phone -> Name

    /**
     * Calls loadRecords, so the operation runs once while the model is being built.
     */
    private CustomerListModel(AbstractReadListOperation<Customer> custOps) {
        this.custOps = custOps;
        loadRecords();
    }

    /**
     * Leaves custOps null, so a later fireTableDataChanged keeps these rows until setCustOps is
     * called.
     */
    private CustomerListModel(List<Customer> customers) {
        this.customers.addAll(customers);
    }

    public static final CustomerListModel getModelInstance(String modelMapName, List<Customer> customers) {
        return getModelInstance(modelMapName, customers, true);
    }

    /**
     * A null name throws on toUpperCase. When refresh is false, an existing model keeps its rows
     * and the list argument is ignored. A new model always takes the list.
     */
    public static final CustomerListModel getModelInstance(String modelMapName, List<Customer> customers, boolean refresh) {
        if (MODEL_MAPS.containsKey(modelMapName.toUpperCase())) {
            CustomerListModel clistModel = MODEL_MAPS.get(modelMapName.toUpperCase());
            if (refresh)
                clistModel.setCustomers(customers);
            return clistModel;
        } else {
            CustomerListModel customerModel = new CustomerListModel(customers);
            MODEL_MAPS.put(modelMapName.toUpperCase(), customerModel);
            return customerModel;
        }
    }

    /**
     * Returns an existing model unchanged, or registers a new one with no rows.
     */
    public static final CustomerListModel getModelInstance(String modelMapName) {
        if (MODEL_MAPS.containsKey(modelMapName.toUpperCase())) {
            CustomerListModel clistModel = MODEL_MAPS.get(modelMapName.toUpperCase());
            return clistModel;
        } else {
            CustomerListModel customerModel = new CustomerListModel(new LinkedList<Customer>());
            MODEL_MAPS.put(modelMapName.toUpperCase(), customerModel);
            return customerModel;
        }
    }

    public static final void updateAllModels(Customer c) {
        // The loop walks a copy of the keys, so a model registered by a listener during an update
        // does not disturb the iteration.
        List<String> dirKeys = new ArrayList<String>(MODEL_MAPS.keySet());
        for (String modelKey : dirKeys) {
            CustomerListModel clistModel = MODEL_MAPS.get(modelKey);
            clistModel.updateCustomer(c);
        }
    }

    /**
     * Each customer is applied to every registered model, so 3 customers and 4 models give 12
     * updateCustomer calls.
     */
    public static final void updateAllModels(List<Customer> clist) {
        for (Customer c : clist) {
            updateAllModels(c);
        }

    }

    /**
     * Switches the model to operation-backed rows and reloads at once, replacing any rows set
     * earlier.
     */
    public void setCustOps(AbstractReadListOperation<Customer> custOps) {
        this.custOps = custOps;
        loadRecords();
    }

    public List<Customer> getAllContacts() {
        // A copy is returned, so changes to it do not reach the table.
        return new LinkedList<Customer>(customers);
    }

    public void setCustomers(List<Customer> customers) {
        this.customers.clear();
        this.customers.addAll(customers);
        // Calls the parent's event directly, because the overridden fireTableDataChanged would
        // reload from custOps and replace these rows.
        super.fireTableDataChanged();
    }

    public void addCustomer(Customer customer) {
        // Inserts at the front, so the new row is always index 0.
        customers.addFirst(customer);
        fireTableRowsInserted(0, 0);
    }

    public void removeCustomer(Customer customer) {
        // The index is read before removal so the delete event names the row the customer held.
        // indexOf and remove both match the first equal element.
        int row = customers.indexOf(customer);
        customers.remove(customer);
        if (row != -1) {
            fireTableRowsDeleted(row, row);
        }
    }

    /**
     * Only the first equal row changes, and only its name and mobile phone are copied. The stored
     * object is edited in place and its last-updated time is set to now. A customer not in the
     * list is ignored and no event is fired.
     */
    public void updateCustomer(Customer customer) {
        int row = customers.indexOf(customer);
        if (row != -1) {
            customers.get(row).setCustomerName(customer.getCustomerName());
            customers.get(row).setMobilePhone(customer.getMobilePhone());
            customers.get(row).setLastUpdatedTime(new Date());

            fireTableRowsUpdated(row, row);
        }

    }

    @Override
    public void cleanUp() {
        // No event is fired, so listeners keep their old row count until the next change.
        customers.clear();
    }

    public Customer getFirstCustomer() {
        if (!customers.isEmpty()) {
            return customers.get(0);
        }
        return null;
    }

    protected String getColumnDimensions(final int columnIndex) {
        // Only index 0 is reached, since getColumnCount returns 1.
        switch (columnIndex) {
            case 0:
                return "50,100,150";
            case 1:
                return "150,200,250";
            case 2:
                return "150,200,250";
            default:
                return "150,200,250";
        }
    }

    public List<Customer> getCustomers() {
        return new ArrayList<Customer>(customers);
    }

    @Override
    public void fireTableDataChanged() {
        loadRecords();
    }

    private void loadRecords() {
        if (custOps != null) {
            customers.clear();
            // The operation's result is added through a raw Collection cast.
            customers.addAll((Collection) custOps.operate());
        }
        // Fires even when nothing was reloaded, so list-built models still repaint.
        super.fireTableDataChanged();
    }

    @Override
    public Object loadValueAt(int rowIndex, int columnIndex) {

        // A row past the end returns null instead of throwing. A negative index still throws.
        if (rowIndex >= customers.size()) {
            return null;
        }
        return customers.get(rowIndex);

    }

    @Override
    public String loadContextHeadingFor(int rowIndex, int columnIndex) {
        Customer cc = customers.get(rowIndex);
        String name = cc.getCustomerName();
        // Only a null name gives "Unknown"; an empty name is returned unchanged.
        if (name == null) {
            return "Unknown";
        } else {
            return name;
        }
    }

    @Override
    public int getRowCount() {
        return customers.size();
    }

    @Override
    public int getColumnCount() {
        return 1;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        //Store contact personalizations
        Customer cc = customers.get(rowIndex);
        // Runs on every cell read. For a customer with a non-empty name, each number that
        // filterGsmFromDump takes from the mobile phone field is mapped to that name, replacing
        // any earlier name.
        if (cc.getCustomerName() != null && !cc.getCustomerName().equalsIgnoreCase("")) {
            List<String> nosList = CommonDataUtils.filterGsmFromDump(cc.getMobilePhone());
            for (String string : nosList) {
                PERSONALIZED_MAP.put(string, cc.getCustomerName());
            }
        }
        return cc;
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        return Customer.class;
    }

    @Override
    public String getColumnName(int column) {
        // Every column index gets the same HTML header.
        return "<html><p style=\"padding:3px; font-size:13px;\">Contacts Directory</p></html>";
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }
}

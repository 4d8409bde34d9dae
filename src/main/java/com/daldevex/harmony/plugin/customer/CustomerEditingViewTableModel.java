/*
 * Read-only table model listing customers by name, mobile number and email, loaded through the
 * operation passed to the constructor. On construction it registers with UIContext for customer
 * update events. When a customer is saved elsewhere, the model reloads that record by id and
 * places it at the top of the list, either inserting it or replacing its old row. Each change
 * fires the matching row events so that attached tables repaint.
 */
package com.daldevex.harmony.plugin.customer;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationListener;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.operations.customer.ListCustomerOperation;

import java.util.List;

public class CustomerEditingViewTableModel extends AbstractDataManagementTableModel<Customer> implements UIPropagationListener {

    public CustomerEditingViewTableModel(AbstractReadListOperation<Customer> customerIdOps) {
        setOperation(customerIdOps);

        // Every instance registers itself, so each table built on this model receives the update
        // events.
        UIContext.get().registerPropagationEvent(UIPropagationMode.CUSTOMER_OBJECT_UPDATE, this);
    }

    @Override
    public String getPropagationId() {
        return "customer-address-book-table";
    }

    @Override
    public void onUIEventPropagated(Object elementId, UIPropagationMode mode) {
        switch (mode) {
            case CUSTOMER_OBJECT_UPDATE:
                // For this mode, elementId is cast to a PropagationObject, and its object id must
                // be a numeric string or Long.parseLong throws NumberFormatException.
                UIPropagationListener.PropagationObject pid = (UIPropagationListener.PropagationObject) elementId;

                // The record is reloaded from storage rather than taken from the event, so the
                // table shows the saved state.
                Customer c = new ListCustomerOperation.LoadCustomerByIdOperation(Long.parseLong(pid.getObjectId())).operate();

                //if its an insert
                if (pid.getMode() == PropagationObject.MODE_ADD) {
                    addNewCustomer(c);
                }

                //if its an update
                if (pid.getMode() == PropagationObject.MODE_UPDATE) {
                    updateCustomer(c);
                }
        }
    }

    @Override
    public int getColumnCount() {
        return 3;
    }

    public void addNewCustomer(Customer c) {

        // New customers go to row 0, so the most recent change appears first.
        getDataList().add(0, c);
        fireTableRowsInserted(0, 0);
    }

    public int findLocation(Customer c){
        // Uses Customer.equals and returns -1 when the customer is absent.
        return getDataList().indexOf(c);
    }
    
    public void updateList(List<Customer> c) {
        setDataList(c);
    }

    public void updateCustomer(Customer c) {

        //find prior customer and remove
        int i = getDataList().indexOf(c);

        //if found
        if (i != -1) {
            // The old row is removed and reported as deleted before the insert is reported, so
            // listeners see indices that match the list at each step. For example, a customer at
            // index 4 fires a delete of 4..4, then an insert of 0..0.
            getDataList().remove(i);
            fireTableRowsDeleted(i, i);

            //we add the new version
            getDataList().add(0, c);
            fireTableRowsInserted(0, 0);

        } else {
            // An update for a customer not already in the list is treated as an add.
            addNewCustomer(c);
        }
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "Customer Name";
            case 1:
                return "Mobile No";
            case 2:
                return "Email Address";
            default:
                return "";
        }
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        Customer c = get(rowIndex);

        switch (columnIndex) {
            case 0:
                // The salutation is appended in brackets only when it is non-empty; for example,
                // salutation "Mrs" gives "<name> (Mrs)".
                return c.getCustomerName() + (!c.getSalutation().isEmpty() ? " (" + c.getSalutation() + ")" : "");
            case 1:
                return c.getMobilePhone();
            case 2:
                return c.getEmailAddress();
            default:
                return "";
        }
    }

    /**
     * Returns a comma-separated triple per column, with a fallback triple for any other index.
     */
    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "100,180,360";
            case 1:
                return "90,150,360";
            case 2:
                return "90,150,360";
            default:
                return "140,120,260";
        }
    }

    @Override
    public String getImageUrl(int rowIndex, int columnIndex) {
        Customer customer = get(rowIndex);

        switch (columnIndex) {
            case 1:
                // Only the mobile column has an icon; the birthday icon takes precedence over the
                // loyalty icon, and all other customers get the default icon.
                if(customer.isCelebratingToday()){
                    return "birthday16.png";
                }
                else if(customer.isLoyaltyMember()){
                    return "fa_award_16.png";
                }
                return "customer16.png";
            default:
                return "";
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }
}

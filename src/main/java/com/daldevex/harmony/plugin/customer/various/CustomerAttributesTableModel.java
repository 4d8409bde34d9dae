/*
 * Shows one customer's key/value attributes as a two-column editable table, backed by an in-memory
 * list loaded from the customer's stored measurements. Cell edits through setValueAt are written
 * back at once: a row without an id is added to the customer, and a row with an id is updated.
 * Rows can be appended in memory only or stored right away, and deletions drop the row from the
 * list and, when a customer is set, from storage. The no-argument constructor starts with an empty
 * list and never reloads it.
 */
package com.daldevex.harmony.plugin.customer.various;

import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerAttributes;
import com.daldevex.salespoint.gui.desktop.models.ControlTableModel;
import com.daldevex.salespoint.operations.customer.AddMeasurementToCustomerOperation;
import com.daldevex.salespoint.operations.customer.ListMeasurementForCustomerOperation;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CustomerAttributesTableModel extends ControlTableModel {

    /**
     * Row index equals list index, so every row method depends on this list's order.
     */
    private List<CustomerAttributes> units;

    private Customer customer;

    public CustomerAttributesTableModel(Customer customer) {
        this.customer = customer;
        // Loads the customer's stored attributes when the model is built.
        units = (List) new ListMeasurementForCustomerOperation(customer.getId()).operate();
    }

    public CustomerAttributesTableModel() {
        units = new ArrayList<CustomerAttributes>();
    }

    @Override
    public void fireTableDataChanged() {
        if (customer != null)
            units = (List) new ListMeasurementForCustomerOperation(customer.getId()).operate();

        super.fireTableDataChanged();
    }

    public List<CustomerAttributes> getUnits() {
        return units;
    }

    /**
     * Adds a row to the list only. It gets stored later when a cell in it is edited, because its
     * id is still null at that point.
     */
    public void createNewEntry(String key, String value) {
        CustomerAttributes attribute = new CustomerAttributes();
        attribute.setAttributeKey(key);
        attribute.setAttributeValue(value);
        attribute.setAttributeType("PHRASE");
        units.add(attribute);
        fireTableRowsInserted(units.size() - 1, units.size() - 1);
    }

    /**
     * Stores the attribute before listing it. With three rows already present, the new row is
     * index 3 and only that row is announced as inserted.
     */
    public void persistNewEntry(String key, String value) {
        CustomerAttributes attribute = new CustomerAttributes();
        attribute.setAttributeKey(key);
        attribute.setAttributeValue(value);
        attribute.setAttributeType("PHRASE");
        new AddMeasurementToCustomerOperation(customer, attribute).operate();
        units.add(attribute);
        fireTableRowsInserted(units.size() - 1, units.size() - 1);
    }

    public void deleteEntry(CustomerAttributes entry) {
        if (entry == null)
            return;
        // Uses equals to find the row, so an entry not in the list is skipped without error.
        units.remove(entry);
        if (customer != null)
            new AddMeasurementToCustomerOperation.RemoveAttributeFromCustomerOperation(customer.getId(), entry).operate();
        // With a customer set, this reloads the list from storage, after the removal above.
        fireTableDataChanged();
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        CustomerAttributes unit = units.get(rowIndex);
        // Null or empty input is ignored, so a cell can never be cleared.
        if (aValue == null || aValue.toString().equalsIgnoreCase(""))
            return;

        switch (columnIndex) {
        case 0: {
            unit.setAttributeKey(aValue.toString());
            break;
        }
        case 1: {
            unit.setAttributeValue(aValue.toString());
            break;
        }
        }

        // Any edit resets the type to PHRASE.
        unit.setAttributeType("PHRASE");

        // A null id marks a row never stored, so it gets an entry date and is added to the
        // customer instead of updated.
        if (unit.getId() == null) {
            unit.setEntryDate(new Date());
            if (customer != null)
                new AddMeasurementToCustomerOperation(customer, unit).operate();
        } else
            new DefaultUpdateDataOperation(unit).operate();

        fireTableCellUpdated(rowIndex, columnIndex);

    }

    @Override
    public void cleanUp() {
        units.clear();
        // Calls the parent method directly, which skips the reload so the cleared list stays
        // empty.
        super.fireTableDataChanged();
    }

    /**
     * Gives three comma-separated numbers per column, with a shared default for any other index.
     */
    protected String getColumnDimensions(int columnIndex) {

        switch (columnIndex) {
        case 0: {
            return "120,250,350";
        }
        case 1: {
            return "400,900,1200";
        }
        }

        return "200,300,400";
    }

    @Override
    public Object loadValueAt(int rowIndex, int columnIndex) {
        CustomerAttributes unit = units.get(rowIndex);
        return unit;
    }

    @Override
    public int getRowCount() {
        return units.size();
    }

    @Override
    public int getColumnCount() {
        return 2;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        CustomerAttributes unit = units.get(rowIndex);
        switch (columnIndex) {
        case 0:
            return unit.getAttributeKey();
        case 1:
            return unit.getAttributeValue();
        }

        // Unknown column indexes read as an empty string.
        return "";
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        return String.class;
    }

    @Override
    public String getColumnName(int columnIndex) {
        switch (columnIndex) {
        case 0:
            return "Attribute";
        case 1:
            return "Value";
        }

        return "";
    }

    /**
     * Gives the same text as getReportTitle.
     */
    public String getReportAbout() {

        if (customer != null)
            return L.say("Customer Data Attributes For #1", new String[] { customer.getCustomerName() });

        return "Customer Attributes";
    }

    @Override
    public String getReportTitle() {

        if (customer != null)
            return L.say("Customer Data Attributes For #1", new String[] { customer.getCustomerName() });

        return "Customer Attributes";

    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return true;
    }

}

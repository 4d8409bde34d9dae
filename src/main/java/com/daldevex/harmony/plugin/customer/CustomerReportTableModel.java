/*
 * Minimal two-column, read-only customer table model. It shows the row index and a fixed "test"
 * string for every row, whatever the customer data.
 */
package com.daldevex.harmony.plugin.customer;

import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.Customer;

public class CustomerReportTableModel extends AbstractDataManagementTableModel<Customer> {

    @Override
    public int getColumnCount() {
        return 2;
    }

    @Override
    public Object getValueAt(int row, int column) {
        switch(column){
            // Returns the zero-based row index as an Integer. CustomerManagementTableModel instead
            // shows a one-based serial number as a string.
            case 0: return row;
            case 1: return "test";
        }
        return "";
    }
    
    @Override
    public String getColumnName(int column) {
        switch(column){
            case 0: return "S/N";
            case 1: return "Info";
        }
        return "";
    }
    

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

}

/*
 * Adapts a list of customers to the generic spread table model, passing Customer.class, the list
 * and the column count straight to the superclass.
 */
package com.daldevex.harmony.plugin.customer;

import com.daldevex.desktop.tables.models.DefaultTabularDataSpreadTableModel;
import com.daldevex.salespoint.entities.Customer;

import java.util.List;

public class TableCustomerSpreadTableModel extends DefaultTabularDataSpreadTableModel<Customer> {

    public TableCustomerSpreadTableModel(List<Customer> itemsList, int columns) {
        super(Customer.class, itemsList, columns);
    }
}

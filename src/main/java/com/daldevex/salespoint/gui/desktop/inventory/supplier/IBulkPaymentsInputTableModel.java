/*
 * Lets a table model expose newly entered payments as a Long-to-Long map, along with the table
 * model it refers to.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.desktop.tables.AbstractDataManagementTableModel;

import java.util.Map;

public interface IBulkPaymentsInputTableModel<T> {
    Map<Long, Long> getNewPayments();

    AbstractDataManagementTableModel<T> getReferenceModel();

}

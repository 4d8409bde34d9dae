/*
 * Contract for showing a list of Customer entities as a table: the column count, per-column
 * headings and dimension strings, and per-cell values and icon names, addressed by row and column.
 */
package com.daldevex.harmony.plugin.customer.reports;

import com.daldevex.salespoint.entities.Customer;

public interface CustomerReportDisplayEngine {
    

    /**
     * @return an empty string for no image
     */    
    String getImageUrl(Customer customer, int row, int column);

    
    int getColumnCount();
    
    
    Object getValueAt(Customer c, int row, int column);
    
    String getColumnDimensions(int columnIndex);
    
    
    String getColumnName(int column);
    
    
}

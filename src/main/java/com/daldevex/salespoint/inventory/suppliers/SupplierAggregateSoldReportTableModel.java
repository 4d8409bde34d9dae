/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.daldevex.salespoint.inventory.suppliers;

public class SupplierAggregateSoldReportTableModel {

}

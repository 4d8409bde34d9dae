/*
 * Declares a class in the sales operations package with no fields or methods.
 */
package com.daldevex.salespoint.operations.sales;

public class RemoveSalesPackFromSalesOperation {
}

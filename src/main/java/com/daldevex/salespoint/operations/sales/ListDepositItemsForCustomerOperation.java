/*
 * Declares an empty class with no fields or methods.
 */
package com.daldevex.salespoint.operations.sales;

public class ListDepositItemsForCustomerOperation {

}

/*
 * Declares an empty public class with no fields or methods.
 */
package com.daldevex.salespoint.operations.audit;

public class ListSalesPackForSalesOperations {
}

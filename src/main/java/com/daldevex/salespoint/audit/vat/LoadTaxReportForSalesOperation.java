/*
 * Declares a public class with no fields or methods, so its instances hold no state.
 */
package com.daldevex.salespoint.audit.vat;

public class LoadTaxReportForSalesOperation {
}

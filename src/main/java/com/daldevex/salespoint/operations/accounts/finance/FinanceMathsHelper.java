/*
 * Declares a public class with no fields, constructors or methods of its own.
 */
package com.daldevex.salespoint.operations.accounts.finance;

public class FinanceMathsHelper {
}

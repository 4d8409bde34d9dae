/*
 * Declares an empty class with no fields or methods.
 */
package com.daldevex.harmony.salespoint.actions;

public class QuickSalesUpdatingAction {
}

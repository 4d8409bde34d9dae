/*
 * Declares a class with no fields or methods.
 */
package com.daldevex.salespoint.operations.accounts;

public class CalculateProjectionsOperation {

}

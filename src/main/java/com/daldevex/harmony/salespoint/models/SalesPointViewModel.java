/*
 * Declares an empty view model class with no fields or methods.
 */
package com.daldevex.harmony.salespoint.models;

public class SalesPointViewModel {

}

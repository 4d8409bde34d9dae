/*
 * Declares an empty public class with no fields or methods.
 */
package com.daldevex.harmony.data.orders;

public class LoadOrderConnectedWithSalesOperation {}

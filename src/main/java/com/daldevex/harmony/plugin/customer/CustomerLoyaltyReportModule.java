/*
 * Declares an empty public class with no fields or methods.
 */
package com.daldevex.harmony.plugin.customer;

public class CustomerLoyaltyReportModule {
}

/*
 * Declares an empty class in the customer actions package, with no fields or methods.
 */
package com.daldevex.harmony.plugin.customer.actions;

public class ShowBirthdayCustomerAction {

}

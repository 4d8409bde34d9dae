/*
 * Callback contract for receiving a single customer, or a lookup outcome with its error message
 * and result list.
 */
package com.daldevex.harmony.plugin.customer.actions;

import com.daldevex.salespoint.entities.Customer;

import java.util.List;

public interface CustomerDataListener {

	public void onCustomerInfo(Customer cc);

	public void onCustomerResults(boolean success, String errorMessage, List<Customer> results);

}

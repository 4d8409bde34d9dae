/*
 * Callback invoked with a Boolean flag and an incoming customer record.
 */
package com.daldevex.harmony.plugin.customer.actions;

import com.daldevex.salespoint.entities.Customer;

public interface CustomerDataUpdateListener {

	public void onUpdate(Boolean trnx, Customer incomingcc);
}

/*
 * Gives sales screens the customer of one fixed invoice through SalesCustomerLoader.
 * getLastActiveCustomer and reloadCustomer both delegate to getCustomer, which runs a fresh lookup
 * operation on every call, so no customer is cached here.
 */
package com.daldevex.harmony.salespoint;

import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.operations.invoicing.InvoiceOperations;

public final class LoadCustomerForInvoice implements SalesCustomerLoader {

    private final CustomerInvoice invoice;

    public LoadCustomerForInvoice(final CustomerInvoice invoice) {
        this.invoice = invoice;
    }

    @Override
    public Customer getLastActiveCustomer() {
        return getCustomer();
    }

    @Override
    public Customer reloadCustomer() {
        return getCustomer();
    }

    public Customer getCustomer() {
        return new InvoiceOperations.LoadCustomerForInvoiceOperation(invoice).operate();
    }

}

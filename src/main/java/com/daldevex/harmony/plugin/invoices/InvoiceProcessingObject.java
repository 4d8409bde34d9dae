/*
 * A callback contract for invoice processing. One method handles a single invoice for a processing
 * type, and the other takes sales packs keyed by id, with their key order, plus the invoice and
 * customer.
 */
package com.daldevex.harmony.plugin.invoices;

import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;

import java.util.LinkedList;
import java.util.Map;

/** Callback for invoice processing. */
public interface InvoiceProcessingObject {
    void processInvoiceItem(CustomerInvoice invoice, InvoiceProcessType operType);
    /**
     * orderedKeys carries the key order, since the map itself is not typed to keep one.
     */
    void processAsyncInvoiceItem(Map<Long, SalesPackBean> packsWillSync, LinkedList<Long> orderedKeys, CustomerInvoice invoice, Customer cust, InvoiceProcessType operType);
}

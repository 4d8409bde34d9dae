/*
 * A search strategy for customer invoices. setSearch stores the text and getResultView wraps it in
 * a SearchInvoiceOperation, cast to a raw read-list operation. matchIntelligence accepts every
 * pattern.
 */
package com.daldevex.harmony.plugin.invoices;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.search.SearchIntelligence;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.operations.invoicing.InvoiceOperations;

public class InvoiceSearchIntelligence implements SearchIntelligence<CustomerInvoice> {
    private String search;

    public boolean matchIntelligence(String pattern) {
        return true;
    }

    @Override
    public void setSearch(String search) {
        this.search = search;
    }

    @Override
    public AbstractReadListOperation<CustomerInvoice> getResultView() {
        // If setSearch was never called, search is still null when passed on.
        return (AbstractReadListOperation) new InvoiceOperations.SearchInvoiceOperation(search);
    }
}

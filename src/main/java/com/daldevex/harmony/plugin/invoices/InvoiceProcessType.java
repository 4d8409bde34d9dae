package com.daldevex.harmony.plugin.invoices;

/** Kinds of invoice processing. */
public enum InvoiceProcessType {
    // Invoice redux:
    RECEIPT, 
    /**
     * ordinal() follows declaration order, so inserting a constant shifts the ones after it.
     */
    OUTGOING, 
    TEMPLATE,
    RESET,
    
    FAST_CHECKOUT,
    
    /**
     * Processing that runs asynchronously.
     */
    ASYNC_PROCESSING;
}

/*
 * Bundles one store's order into a single holder: the store id, customer, invoice header, invoice
 * line elements and order date.
 */
package com.daldevex.harmony.processplugs.automanager.wrappers;

import java.util.Date;
import java.util.List;

public class StoreOrderPack {

    private String storeId;
    private CustomerDataWrapper customer;
    private InvoiceInfoWrapper invoice;
    private List<InvoiceElementWrapper> elements;
    private Date orderDate;

}

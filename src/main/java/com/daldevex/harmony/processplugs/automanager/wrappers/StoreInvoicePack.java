/*
 * Groups a store id, customer, invoice header, invoice element list and order date in private
 * fields.
 */
package com.daldevex.harmony.processplugs.automanager.wrappers;

import java.util.Date;
import java.util.List;

public class StoreInvoicePack  {

    
    private String storeId;    
    private CustomerDataWrapper customer;
    private InvoiceInfoWrapper invoice;
    private List<InvoiceElementWrapper> elements;
    private Date orderDate;
    
}

/*
 * Names the inventory operating modes, from invoicing and auditing to purchase orders.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models;

public enum InventoryOpsMode 
{
    INVOICE,NORMAL,DELEGATE,DELEGATING,AUDIT,INTERNET,PROFIT,MINIMAL,BASKET,QTY_EDIT,AUDIT_FLOW,PERFORMANCE_CHECK_MODE,BACK_DATE,FORWARD_AUDIT,ECOMMERCE,SIMPLE_AUDIT,PURCHASE_ORDER,PURCHASE_INVOICE
}

/*
 * Defines three customer scopes: all customers, some customers, or a single specific customer.
 */
package com.daldevex.salespoint.inventory.promo;

public enum PromoCustomerType {
    ALL_CUSTOMERS, SOME_CUSTOMERS, SINGLE_SPECIFIC_CUSTOMER
}

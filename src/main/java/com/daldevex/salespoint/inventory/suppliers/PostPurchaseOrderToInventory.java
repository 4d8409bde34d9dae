/*
 * Declares a class with no fields or methods.
 */
package com.daldevex.salespoint.inventory.suppliers;

public class PostPurchaseOrderToInventory {

}

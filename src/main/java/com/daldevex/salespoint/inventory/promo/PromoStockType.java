/*
 * Defines two constants: all items covered or only selected items covered.
 */
package com.daldevex.salespoint.inventory.promo;

public enum PromoStockType {
    ALL_ITEMS_COVERED, SELECTED_ITEMS_COVERED
}

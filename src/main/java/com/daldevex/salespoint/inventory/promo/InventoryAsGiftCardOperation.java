/*
 * Declares an empty public class, with only the implicit default constructor.
 */
package com.daldevex.salespoint.inventory.promo;

public class InventoryAsGiftCardOperation {
}

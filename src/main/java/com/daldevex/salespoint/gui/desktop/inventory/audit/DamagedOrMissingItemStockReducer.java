/*
 * Declares a public class with no fields, methods or constructors, so it carries no state or
 * behaviour.
 */
package com.daldevex.salespoint.gui.desktop.inventory.audit;

public class DamagedOrMissingItemStockReducer {
}

/*
 * Deprecated set of six display mode constants for inventory views.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

@Deprecated
public enum InventoryViewDisplayMode {

    NEW_STOCK, SEARCH, DELEGATE, BARCODE, DATABASE, BASKET

}

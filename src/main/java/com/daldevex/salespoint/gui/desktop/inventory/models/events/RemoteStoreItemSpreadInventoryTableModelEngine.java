/*
 * Declares an empty class with no fields, methods or base type.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

public class RemoteStoreItemSpreadInventoryTableModelEngine {
}

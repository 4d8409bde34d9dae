/*
 * Empty interface for table item context menu builders; it declares no methods.
 */
package com.daldevex.salespoint.gui.desktop.components.tables;

public interface TableItemContextMenuBuilder {
}

/*
 * A stock data provider whose figures can be seeded from a prepared InventoryEntry.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.salespoint.inventory.IStockDataProvider;
import com.daldevex.salespoint.inventory.delegation.InventoryEntry;

public interface IQuickEntryDataProvider extends IStockDataProvider {

    void setInventoryEntry(InventoryEntry entry);
}

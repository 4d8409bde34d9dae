/*
 * Contract for a purchase-order table model that can turn an order into inventory entries, give a
 * table heading and expose its underlying ContextTableModel.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.salespoint.entities.StoreOrder;
import com.daldevex.salespoint.inventory.delegation.InventoryEntry;

import java.util.List;

public interface PurchaseOrderInventoryDataConvertibleModel {

    public List<InventoryEntry> getAsInventoryEntryList(StoreOrder orderRequest);

    public String getTableHeadingTitle();

    public ContextTableModel getInternalModel();
}

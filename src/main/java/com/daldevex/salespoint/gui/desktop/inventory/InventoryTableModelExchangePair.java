/*
 * Contract for something that holds a generic inventory table model, can refill it from a list of
 * item views, and can hand that model back.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

public interface InventoryTableModelExchangePair {

    public void updateTableModel(List<ShopItemView> items);

    public GenericInventoryTableModel getTableModel();
}

/*
 * Ties the control table model to ShopItemView rows, without adding any members of its own.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.salespoint.gui.desktop.models.ControlTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

public abstract class InventoryManagmentTableModel extends ControlTableModel<ShopItemView> {

}

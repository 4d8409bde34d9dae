/*
 * Joins the control-trigger and table-selection listener contracts for ShopItemView rows in one
 * class. A single object can therefore be registered for the selection, Enter-key and double-click
 * events of the inventory navigator.
 */
package com.daldevex.harmony.salespoint;

import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.salespoint.gui.desktop.components.tables.ControlTriggerListener;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

/**
 * A Listener for Inventory Navigator events
 */
public class SalesInventoryNavigatorListener implements ControlTriggerListener<ShopItemView>, TableItemSelectionListener<ShopItemView> {

    @Override
    public void onItemSelected(ShopItemView selected, int r, int c) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void onEnterPressed(ShopItemView selected, int r, int c) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void onItemDoubleClicked(ShopItemView selected, int r, int c) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
}

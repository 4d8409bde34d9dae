/*
 * Gives EditVolumeAction a distinct type with no added behaviour. The constructor only forwards
 * the table control and inventory model to the parent action.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.gui.desktop.inventory.actions.EditVolumeAction;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

public class IncreaseItemFromAnotherPortionRawAction extends EditVolumeAction {

    public IncreaseItemFromAnotherPortionRawAction(DefaultHATableContextManager<ShopItemView> control, GenericInventoryTableModel model) {
        super(control, model);
    }
}

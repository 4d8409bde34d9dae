/*
 * Shows the items currently in a table model's basket so the user can type WooCommerce product IDs
 * against them. performAction puts the basket list in a new table model driven by
 * InventoryWooCommerceLinkEditModelEngine. It wraps that model in a report panel titled with
 * linking instructions and shows it at 1020 by 740 through the dialog manager.
 */
package com.daldevex.harmony.processplugs.hamarketplace;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.InventoryWooCommerceLinkEditModelEngine;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.List;

public class WooCommerceManualLinkingAction extends HAExtendedUIPluginAction {

    /**
     * Source of the items to link; it is read each time the action runs, so the table shows the
     * basket as it is at that moment.
     */
    private GenericInventoryTableModel model;

    public WooCommerceManualLinkingAction(GenericInventoryTableModel model) {
        super("Manually Link WooCommerce products to selected items...", "web24.png");
        this.model = model;
        setLongRunningProcess(true);
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

        List<ShopItemView> allItems = model.getCurrentItemsInBasket();

        GenericInventoryTableModel errgmodel = new GenericInventoryTableModel(allItems);
        errgmodel.setInventoryModelEngine(new InventoryWooCommerceLinkEditModelEngine());
        TableReportPlainPanel errplainAffectedTable = new TableReportPlainPanel(errgmodel, true, false);
        errplainAffectedTable.setTableTitle(L.say("Visit your website to trace the IDs for the following items. Edit and press enter to complete the linking", new String[]{""}));
        ops.viewDataBeforeContinue(errplainAffectedTable, 1020, 740, false);

    }
}

/*
 * Opens an InventoryItemLookupTablePanel preloaded with the table's current item in a 900 by 500
 * view dialog. The two constructors differ only in the label; byParent picks the "Item Group"
 * wording.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryItemLookupTablePanel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

/**
 * Shows the audit track for item
 *
 */
public class ShowAuditTrackForItemAction extends HAExtendedUIPluginAction {

    private TableContextManager<ShopItemView> control;
    /**
     * Read only in the constructor to pick the label; performAction does not use it.
     */
    private boolean byParent;

    public ShowAuditTrackForItemAction(TableContextManager<ShopItemView> control) {
        super(L.say("Display Detailed Audit Report For Item", ""));
        this.control = control;
        byParent = false;
    }

    public ShowAuditTrackForItemAction(TableContextManager<ShopItemView> control, boolean byParent) {
        super(L.say(byParent ? "Display Detailed Audit Report For Item Group" : "Display Detailed Audit Report For Item", ""));
        this.control = control;
        this.byParent = byParent;

    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        ShopItemView view = control.getPresentObject();
        // With no current item the action does nothing.
        if (view != null) {
            InventoryItemLookupTablePanel iip = new InventoryItemLookupTablePanel();
            iip.preloadItemDetails(view);
            ops.viewDataBeforeContinue(iip, 900, 500, false);
           
        }
    }

}

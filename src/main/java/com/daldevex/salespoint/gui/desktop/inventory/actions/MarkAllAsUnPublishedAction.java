/*
 * Sends every item currently listed in an inventory table model to cloud sync by handing the list
 * to a custom-list sync plug, which the dialog manager runs as a process.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.processplugs.datasync.InventorySyncManagerCustomListPlug;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.List;

public class MarkAllAsUnPublishedAction extends HAExtendedUIPluginAction {

    private GenericInventoryTableModel model;

    public MarkAllAsUnPublishedAction(final GenericInventoryTableModel model) {

        super(L.say("Sync all items with cloud...", ""));
        setIconRes("cloudon32.png");
        this.model = model;
        // Runs off the AWT thread and is flagged long-running, because one process syncs the whole
        // current list.
        setRunInAwtThread(false);
        setLongRunningProcess(true);
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        // The list is taken when the action runs, so it matches what the model holds at that
        // moment.
        List<ShopItemView> views = model.getCurrentItemList();
        ops.runProcessAndClose(new InventorySyncManagerCustomListPlug(views), false);
    }
}

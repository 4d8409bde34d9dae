/*
 * Rebuilds procurement data for each new stock pack that has a linked shop item. It lists all
 * packs and looks up the item for each. It collects one RebuildNewStockOperation per item found.
 * All collected operations then run together through a DataOperationExecutor in batch mode.
 */
package com.daldevex.salespoint.gui.desktop.actions;

import com.daldevex.data.operations.DataOperationExecutor;
import com.daldevex.data.operations.data.WritingDataOperation;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.fixes.RebuildNewStockOperation;
import com.daldevex.salespoint.operations.audit.ListNewStockOperation;
import com.daldevex.salespoint.operations.store.LoadShopItemForNewStockPackOperation;

import java.util.ArrayList;
import java.util.List;

public class RebuildNewStockPackAction extends  HAExtendedUIPluginAction {

    public RebuildNewStockPackAction() {
        super("Rebuild Procurement Index...");
    }

    
    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        ops.putMessage("a moment...");
        
        List<NewStockPack> packs = new ListNewStockOperation.ListAllNewStockOperation().operate();
        List<WritingDataOperation> wops = new ArrayList<WritingDataOperation>();
        for (NewStockPack salesPack : packs) {
            // Shows each pack's tag while its item is loaded; each lookup is its own read
            // operation and runs before any write starts.
            ops.putMessage("Rebuilding " + salesPack.getItemTag());
            ShopItem item = new LoadShopItemForNewStockPackOperation(salesPack.getId()).operate();
            // Packs with no item are skipped and get no rebuild operation.
            if (item != null) {
                RebuildNewStockOperation rops = new RebuildNewStockOperation(salesPack.getId(), item.getId());
                wops.add(rops);
            }
        }
        DataOperationExecutor<Boolean> bulkExec = new DataOperationExecutor<Boolean>();
        bulkExec.setBatchMode(true);
        // The single boolean from writeAll decides which of the two closing messages is shown.
        boolean ok = bulkExec.writeAll(wops);
        if (ok) {
            ops.notifyBeforeClosing("Successfully Rebuilt");
        } else {
            ops.notifyBeforeClosing("Could Not Complete");
        }
    }
}

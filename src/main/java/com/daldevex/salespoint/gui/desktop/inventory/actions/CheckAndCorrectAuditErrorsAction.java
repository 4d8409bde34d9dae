/*
 * Sweeps the inventory for stock flows flagged as wrong, corrects each one, and shows the affected
 * items in the existing inventory table. FindAllWrongs lists the items, FindAllWrongsForItem
 * returns each item's faulty flows, and CorrectWrongAuditItems fixes one flow at a time. The views
 * it returns are collected; the shared table model is then switched to the minimal audit engine
 * before the panel is loaded with them.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.ShopItemFlow;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.MinimalAuditViewInventoryModelEngine;
import com.daldevex.salespoint.inventory.flows.StockFlowOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.ArrayList;
import java.util.List;

public class CheckAndCorrectAuditErrorsAction extends HAExtendedUIPluginAction {

    /**
     * Shared with the panel; its engine is replaced on each run and is not restored here.
     */
    private GenericInventoryTableModel model;

    private InventoryTablePanel inventoryViewPanel;

    public CheckAndCorrectAuditErrorsAction(InventoryTablePanel panel, GenericInventoryTableModel model) {
        super(L.say("Sweep Inventory and Correct Audit Errors...", ""));
        setIconRes("open24.png");
        this.model = model;
        this.inventoryViewPanel = panel;
        setLongRunningProcess(true);
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        ops.putMessage("a moment...");

        List<ShopItemView> itemsFound = new ArrayList<>();
        List<ShopItemView> errorItems = (new StockFlowOperation.FindAllWrongs()).operate();
        for (ShopItemView errorItem : errorItems) {
            // Each faulty flow is printed to standard output before it is corrected.
            List<ShopItemFlow> sflowitem = (new StockFlowOperation.FindAllWrongsForItem(errorItem)).operate();
            for (ShopItemFlow shopItemFlow : sflowitem) {
                System.out.println(">>>>> QtyFlow: " + shopItemFlow.getQtyFlow() + ", Cardinal: " + shopItemFlow.getCardinal() + ", Date: " + shopItemFlow.getFlowDate() + ", Type: " + shopItemFlow.getAuditType()
                        + ", Invoice Ref: " + shopItemFlow.getTransactionRef() + ", " + shopItemFlow.getBatchCode());

                ShopItemView i = (new StockFlowOperation.CorrectWrongAuditItems(shopItemFlow)).operate();
                // Only non-null results are kept, so an item returned for several flows appears
                // once per such flow.
                if (i != null) {
                    itemsFound.add(i);
                }
            }
        }

        // Set before configureModelOnly, so the collected list reaches a model that already uses
        // the audit engine.
        model.setInventoryModelEngine(new MinimalAuditViewInventoryModelEngine());

        inventoryViewPanel.configureModelOnly(itemsFound);

        ops.complete();
    }

}

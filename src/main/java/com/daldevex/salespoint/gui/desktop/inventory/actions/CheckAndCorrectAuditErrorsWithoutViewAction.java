/*
 * Runs the same sweep-and-correct pass as the panel-bound variant but needs no panel or model. It
 * builds its own GenericInventoryTableModel from the views the corrections return and shows them
 * in a 900 by 600 report, whose title asks for the listed items to be counted and re-audited.
 * Existing inventory tables are left untouched. The report is shown before ops.complete() ends the
 * action.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.ShopItemFlow;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.MinimalAuditViewInventoryModelEngine;
import com.daldevex.salespoint.inventory.flows.StockFlowOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.ArrayList;
import java.util.List;

public class CheckAndCorrectAuditErrorsWithoutViewAction extends HAExtendedUIPluginAction {

    /**
     * Takes no arguments, because the result goes to its own report rather than an existing table.
     */
    public CheckAndCorrectAuditErrorsWithoutViewAction() {
        super(L.say("Sweep and Correct Audit Errors...", ""));
        setIconRes("open24.png");
        setLongRunningProcess(true);
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        ops.putMessage("a moment...");

        List<ShopItemView> itemsFound = new ArrayList<>();
        List<ShopItemView> errorItems = (new StockFlowOperation.FindAllWrongs()).operate();
        for (ShopItemView errorItem : errorItems) {
            // Each item and each of its faulty flows is traced to standard output.
            System.out.println("Aligning..." + errorItem);
            List<ShopItemFlow> sflowitem = (new StockFlowOperation.FindAllWrongsForItem(errorItem)).operate();
            for (ShopItemFlow shopItemFlow : sflowitem) {
                System.out.println(">>>>> QtyFlow: " + shopItemFlow.getQtyFlow() + ", Cardinal: " + shopItemFlow.getCardinal() + ", Date: " + shopItemFlow.getFlowDate() + ", Type: " + shopItemFlow.getAuditType()
                        + ", Invoice Ref: " + shopItemFlow.getTransactionRef() + ", " + shopItemFlow.getBatchCode());

                ShopItemView i = (new StockFlowOperation.CorrectWrongAuditItems(shopItemFlow)).operate();
                // Null results are dropped, and an item can be listed once for each flow that
                // returns it.
                if (i != null) {
                    itemsFound.add(i);
                }
            }
        }

        // A fresh model, so the report does not alter any open inventory table; it uses the same
        // minimal audit engine as the panel-bound variant.
        GenericInventoryTableModel finishedItemsimodel = new GenericInventoryTableModel(itemsFound);
        finishedItemsimodel.setInventoryModelEngine(new MinimalAuditViewInventoryModelEngine());
        TableReportPlainPanel report = new TableReportPlainPanel(finishedItemsimodel);
        report.setTableTitle(L.say("The following items need to be phsically counted and re-audited", ""));
        // The report is shown before completing, so the user sees the list before the action ends.
        ops.viewDataBeforeContinue(report, 900, 600);

        ops.complete();
    }


}

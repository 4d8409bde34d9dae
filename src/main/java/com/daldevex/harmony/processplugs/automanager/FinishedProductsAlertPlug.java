/*
 * Lists stock items whose level is below a configured percentage, 20 by default, and shows them in
 * a reorder-alert grid for the user to confirm. In the scheduled run, computeUpdate then reads
 * whether the user asked on that grid to release pending stock. If they did, it requires
 * authentication with the purchase-approval role and offers one retry. It then releases the first
 * pending buffer pack of each listed item and shows the released items in a report whose print
 * action prints barcode labels. The nested action shows the same grid on demand but has no release
 * step. As a dialog callback, the plug does nothing on close and supplies the unalerted finishing
 * items as feedback data.
 */
package com.daldevex.harmony.processplugs.automanager;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogClosingCallback;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.actions.PrintBarCodeForAllItems;
import com.daldevex.salespoint.gui.desktop.inventory.audit.ReOrderAlertTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.MinimalRegularInventoryModelEngine;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.ReorderInventoryModelEngine;
import com.daldevex.salespoint.operations.shopitems.ListAllFinishingStockBelowAlertLevelOperation;
import com.daldevex.salespoint.operations.shopitems.ListAllUnalertedFinishingItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.ListPendingStockOperation;
import com.daldevex.salespoint.operations.store.ReleaseBufferStockOperation;

import ha.lang.L;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

/**
 * onClosed is empty. getFeedbackData runs its own query, separate from the below-alert-level query
 * used for the grid.
 */
public class FinishedProductsAlertPlug extends AbstractSpikeActivityPlug implements NiceDialogClosingCallback<List<ShopItemView>> {

    public FinishedProductsAlertPlug() {
        setMessage("Tracking for finished products...");
    }

    @Override
    public String getPlugName() {
        return "Stock Manager";
    }

    @Override
    public String getEventName() {
        return "Stock Manager";
    }

    @Override
    public void onClosed(List<ShopItemView> data) {
    }

    @Override
    public List<ShopItemView> getFeedbackData() {
        // A new query runs on each call, so the data reflects the stock at that moment.
        return new ListAllUnalertedFinishingItemOperation().operate();
    }

    /**
     * Manual menu action that repeats the grid part of computeUpdate. It uses a 900 by 500 dialog
     * without the extra flag and never reads the release choice.
     */
    public static class FinishedProductsAction extends HAExtendedUIPluginAction {

        public FinishedProductsAction() {
            super("Finished Items", "mobile32.png");
        }

        @Override
        public String getActionDisplayInfo() {
            return L.say("Items currently running out of inventory. ", new String[]{""});
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // The setting is a percentage and falls back to 20.0; the list operation gets it as
            // the alert level.
            Double lowlevel = HADataBinder.getDouble("inventory.low.level.percent", 20.0); //%
            List<ShopItemView> items = new ListAllFinishingStockBelowAlertLevelOperation(lowlevel).operate();
            System.out.println("Found: " + items);
            if (!items.isEmpty()) {
                GenericInventoryTableModel imodel = new GenericInventoryTableModel(items);
                imodel.setInventoryModelEngine(new ReorderInventoryModelEngine());
                ReOrderAlertTablePanel updateGrid = new ReOrderAlertTablePanel();
                updateGrid.setModels(items, imodel);
                updateGrid.setQuestion("This products are being marked as finished. Please confirm");
                imodel.setInvoiceEqualsRemain();
                ops.viewDataBeforeContinue(updateGrid, 900, 500);
            }
        }

    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
        setStarted(true);
        HADataBinder.getBool("auto.notify.suppliers", true);
        setMessage("Checking for finished stock items");
        Double lowlevel = HADataBinder.getDouble("inventory.low.level.percent", 20.0); //%
        List<ShopItemView> items = new ListAllFinishingStockBelowAlertLevelOperation(lowlevel).operate();
        System.out.println("Found: " + items);
        // With no items below the level, the method goes straight to completion and shows no
        // dialog.
        if (!items.isEmpty()) {
            NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
            GenericInventoryTableModel imodel = new GenericInventoryTableModel(items);
            imodel.setInventoryModelEngine(new ReorderInventoryModelEngine());
            ReOrderAlertTablePanel updateGrid = new ReOrderAlertTablePanel();
            updateGrid.setModels(items, imodel);
            updateGrid.setQuestion("This products are being marked as finished. Please confirm");
            imodel.setInvoiceEqualsRemain();
            // The release choice is made on the grid and read back only after this call returns.
            ops.viewDataBeforeContinue(updateGrid, 800, 500, true);

            //-- Check if we also want to release pending stock items at this moment
            Boolean performrelease = updateGrid.getReleasePendingStock();

            // The user is loaded once, before the branch, and is passed to each buffer release as
            // the acting user.
            UserKeys ukey = UIContext.get().loadCurrentUser();
            if (performrelease) {

                // Authentication asks for the INVENTORY_can_approve_purchases role, labelled with
                // the release operation.
                boolean canauth = UIContext.get().authenticateBeforeContinue(
                        ("Release of stock from purchase buffer"), new String[]{"INVENTORY_can_approve_purchases"});
                // A second attempt happens only if the user agrees. If the user declines or the
                // retry also fails, an alert is shown and canauth stays false, so nothing is
                // released.
                if (!canauth) {
                    boolean tryag = NiceDialogInteractionManager.askQuestion("Could not authorize you, you want to try again?");
                    if (tryag) {
                        canauth = UIContext.get().authenticateBeforeContinue(
                                ("Release of stock from purchase buffer"), new String[]{"INVENTORY_can_approve_purchases"});
                    }
                    if (!canauth) {
                        NiceDialogInteractionManager.alertInfo("Unable to authorize this operation. Check your roles or credentials. Products not released");
                    }
                }

                if (canauth) {
                    // rlist collects only the items whose release reported success, so the report
                    // lists exactly those.
                    List<ShopItemView> rlist = new ArrayList<>();
                    for (ShopItemView item : items) {
                        // Only the first pending pack is released on each run. For example, an
                        // item with three pending packs gets one released now and keeps two. Items
                        // with no pending packs are skipped.
                        List<NewStockPack> pending = new ListPendingStockOperation(item).operate();
                        if (!pending.isEmpty()) {
                            NewStockPack nss = pending.get(0);
                            setMessage("Releasing batch of inventory for " + item.getItemDescription());
                            boolean released = new ReleaseBufferStockOperation(nss, item.loadItemObject(), ukey).operate();
                            if (released) {
                                rlist.add(item);
                                setMessage("Completed release of next batch of inventory for " + item.getItemDescription());
                            }
                        }
                    }
                    // The report appears only when at least one release succeeded.
                    if (!rlist.isEmpty()) {
                        GenericInventoryTableModel tmodel = new GenericInventoryTableModel();
                        // The report model is built empty, switched to the minimal engine and then
                        // filled with the released items.
                        tmodel.setDisableEdit(false);
                        tmodel.setInventoryModelEngine(new MinimalRegularInventoryModelEngine());
                        tmodel.addItemsToList(rlist);
                        // The anonymous subclass replaces the default print action with barcode
                        // printing. Its cast holds because the model handed to the panel is the
                        // GenericInventoryTableModel built above.
                        TableReportPlainPanel tabreport = new TableReportPlainPanel(tmodel) {
                            @Override
                            public HAExtendedUIPluginAction getDefaultPrintAction(ContextTableModel f) {
                                return new PrintBarCodeForAllItems((GenericInventoryTableModel) f);
                            }
                        };
                        tabreport.setTableTitle("List of items successfully updated from purchase");
                        tabreport.setPrintLabel("Print All Barcode Labels");
                        ops.viewDataBeforeContinue(tabreport, 900, 500);
                    }
                }

            }

        }
        // Reached on every path: no items found, release not asked, authorization failed, or
        // release done.
        executorModel.fireTableCellUpdated(row, col);
        setComplete(true);
        removeFromEventView(2);
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("basket32.png");
    }

}

/*
 * Merges the items listed in an inventory table into the row the user has selected, after a
 * confirmation warning that the merge cannot be reversed. The action reads the listed items and
 * the selected parent, then hands both to a background plug that runs MergeInventoryItemOperation
 * and relays the operation's progress messages to the process dialog. On success, the plug shows a
 * one-row summary table naming the surviving parent. After the process closes, the action reloads
 * the table so that it shows only the parent.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.OperationProgressMessageNotifier;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.actions.modules.OpenInventoryModuleAction;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.MinimalRegularInventoryModelEngine;
import com.daldevex.salespoint.operations.shopitems.MergeInventoryItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

/**
 * Merges the listed shop item views into the item currently selected in the table
 */
public class MergeDuplicateProductsAction extends HAExtendedUIPluginAction {

    /**
     * Supplies the selected row, which becomes the parent that the listed items are merged into.
     */
    private DefaultHATableContextManager<ShopItemView> control;
    /**
     * Supplies the list of items to merge, and is reloaded afterwards with only the parent.
     */
    private GenericInventoryTableModel model;

    public MergeDuplicateProductsAction(GenericInventoryTableModel model, DefaultHATableContextManager<ShopItemView> control
    ) {
        super(L.say("Merge Item With Other Listed...", ""));
        this.control = control;
        this.model = model;
    }

    @Override
    public String getIconRes() {
        return "modify_details_inventory32.png";
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

        // The count in the prompt is the size of this whole list, so a parent that also appears in
        // the list is counted too.
        List<ShopItemView> items = model.getCurrentItemList();
        ShopItemView parent = control.getPresentObject();
        boolean ok = ops.askBeforeContinue("Are you sure you want to merge the following " + items.size() + " items? "
                + "Ensure they are same SKU before running this operation. It cannot be reversed. Are you sure?", "Yes Merge", "No,Cancel");
        if (ok) {
            UserKeys user = getActionExecutedBy();

            // The user and admin arguments are both filled from the same executing user.
            MergeItemsPlug mergePlug = new MergeItemsPlug(ops, user, getActionExecutedBy(), items, parent);

            ops.runProcessAndClose(mergePlug, false);

            // This reload runs whatever the merge result was, because the plug keeps the result of
            // operate() to itself.
            List<ShopItemView> xitems = new ArrayList<>();
            xitems.add(parent);
            model.refreshWithItems(xitems);

        }

    }

    /**
     * Background process step that performs the merge and, as the operation's notifier, turns its
     * progress callbacks into process messages and counters.
     */
    private static final class MergeItemsPlug extends AbstractSpikeActivityPlug implements OperationProgressMessageNotifier {

        private List<ShopItemView> mergedItems;
        private UserKeys user;
        private UserKeys admin;
        private NiceDialogInteractionManager ops;
        private ShopItemView parent;

        public MergeItemsPlug(NiceDialogInteractionManager ops, UserKeys user, UserKeys admin, List<ShopItemView> items, ShopItemView parent
        ) {
            this.mergedItems = items;
            this.user = user;
            this.admin = admin;
            this.ops = ops;
            this.parent = parent;

        }

        /**
         * The row and col arguments are not used. If operate() throws, the exception propagates
         * and setComplete is never reached.
         */
        @Override
        public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {

            setStarted(true);

            // The admin is passed before the user.
            MergeInventoryItemOperation merge = new MergeInventoryItemOperation(admin, user, parent, mergedItems);
            merge.setNotifier(this);
            boolean ok = merge.operate();
            if (ok) {

                List<ShopItemView> items = new ArrayList<>();
                items.add(parent);
                // The summary is shown only when the merge succeeded and the merged list is
                // non-empty.
                if (!mergedItems.isEmpty()) {

                    // Builds a throwaway one-row model that holds only the parent, for display in
                    // the summary.
                    GenericInventoryTableModel tmodel = new GenericInventoryTableModel();
                    tmodel.setDisableEdit(false);
                    tmodel.setInventoryModelEngine(new MinimalRegularInventoryModelEngine());
                    tmodel.addItemsToList(items);
                    // Replaces the panel's default print action, so its button opens the quick
                    // inventory window.
                    TableReportPlainPanel tabreport = new TableReportPlainPanel(tmodel) {
                        @Override
                        public HAExtendedUIPluginAction getDefaultPrintAction(ContextTableModel contextModel) {
                            //no printing, disabled
                            return new OpenInventoryModuleAction.OpenQuickInventoryWindow();
                        }
                    };

                    tabreport.setTableTitle(L.say("Duplicated Items Under #1 Successfully Resolved", parent.getItemDescription()));
                    tabreport.setPrintLabel("Ok");
                    ops.viewDataBeforeContinue(tabreport, 900, 500, true);
                }
            }
            setComplete(true);
        }

        @Override
        public ImageIcon getIcon() {
            return ImageResources.get().findImageIcon("modify_details_inventory32.png");
        }

        /**
         * Maps the operation's counters onto the process progress; for example,
         * putMessage("Merging", 10, 3) shows 3 of 10.
         */
        @Override
        public void putMessage(String message, int maxWork, int presWork) {
            setMessage(message);
            setProcessCurrentIndex(presWork);
            setProcessTotalIndex(maxWork);
        }
    }

}

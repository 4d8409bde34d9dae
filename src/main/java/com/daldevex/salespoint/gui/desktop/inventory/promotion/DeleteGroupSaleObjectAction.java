/*
 * Lets the user choose one group sale and delete it. First it detaches every shop item in that
 * group, then it removes the group itself. The chooser lists all group sales and, through
 * getModelForSelection acting as its loader, shows a preview table of the items in whichever group
 * is selected. The item updates and the group delete are collected into one list and written
 * through a single batch bridge. Because the group delete is appended last, the items are unlinked
 * in that batch before the group record goes.
 */
package com.daldevex.salespoint.gui.desktop.inventory.promotion;

import com.daldevex.data.operations.bridge.AbstractBridgeOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.GroupSale;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputWithLoadingTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.TinyViewInventoryModelEngine;
import com.daldevex.salespoint.inventory.promo.DeleteGroupSaleOperation;
import com.daldevex.salespoint.inventory.promo.ListAllAvailableGroupSaleOperation;
import com.daldevex.salespoint.inventory.promo.ListItemsForCategoryGroupSaleOperation;
import com.daldevex.salespoint.inventory.promo.ListShopItemViewWithGroupCodeOperation;
import com.daldevex.salespoint.inventory.promo.LoadGroupSaleForCodeOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.shopitems.UpdateShopItemOperation;

import ha.lang.L;

import java.util.ArrayList;
import java.util.List;

public class DeleteGroupSaleObjectAction extends HAExtendedUIPluginAction implements SimpleJListChoiceInputWithLoadingTablePanel.SelectionContentLoader {

    private GenericInventoryTableModel model;

    public DeleteGroupSaleObjectAction(GenericInventoryTableModel model) {
        super(L.say("Delete a group sale...", ""), "cancel24.png");
        this.model = model;
        // Marked long-running because listing groups and batch-writing many items can take time.
        this.setLongRunningProcess(true);
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

        List<GroupSale> groupsales = (List) new ListAllAvailableGroupSaleOperation().operate();
        SimpleJListChoiceInputWithLoadingTablePanel<GroupSale> supForm = new SimpleJListChoiceInputWithLoadingTablePanel<>();
        // Passing this as the loader makes the panel call getModelForSelection each time a group
        // is selected.
        supForm.setModels(groupsales, this);
        supForm.setQuestion(L.say("Select an existing group by code...", ""));
        supForm.seButtonText("Delete Group");
        GroupSale group = (GroupSale) ops.takeInputBeforeContinue(supForm, 700, 500);
        if (group != null) {
            // Affected items are found by the selected group's code.
            List<ShopItemView> views = (List) new ListShopItemViewWithGroupCodeOperation(group.getGroupCode()).operate();
            List<AbstractWriteDataOperation> writes = new ArrayList<>();
            for (ShopItemView sview : views) {
                UserKeys updater = UIContext.get().loadCurrentUser();
                // The anonymous subclass changes only the promo group id to null, leaving price
                // and the other fields as loaded.
                UpdateShopItemOperation itemUpdate = new UpdateShopItemOperation(sview, updater) {
                    @Override
                    public void updateManagedShopItem(ShopItem item, UnitPrice price) {
                        item.setPromoGroupId(null);
                    }
                };
                writes.add(itemUpdate);
            }
            // Added after every item update so the group is deleted only after its items are
            // unlinked in the batch order.
            writes.add(new DeleteGroupSaleOperation(group));
            AbstractBridgeOperation bridge = new AbstractBridgeOperation();
            // Batch mode has to be set before writeAll, and closeBatch ends it; the list of writes
            // goes through as one batch instead of separate writes.
            bridge.setBatchMode(true);
            bridge.writeAll(writes);
            bridge.closeBatch();

            // Shown once the batch is closed, whatever the writes returned, since no result is
            // checked.
            ops.notifyBeforeContinue("Group Sale Deleted");

        }

    }

    @Override
    public ContextTableModel getModelForSelection(Object t) {
        GroupSale sale = (GroupSale) t;
        Boolean isCategory = new LoadGroupSaleForCodeOperation.IsCategoryGroupOperation(sale).operate();
        if (isCategory) {
            ListItemsForCategoryGroupSaleOperation categoryOperation = new ListItemsForCategoryGroupSaleOperation(sale);
            GenericInventoryTableModel categoryModel = new GenericInventoryTableModel((List) categoryOperation.operate());
            categoryModel.setInventoryModelEngine(new TinyViewInventoryModelEngine());
            return categoryModel;
        } else {
            ListShopItemViewWithGroupCodeOperation codeOperation = new ListShopItemViewWithGroupCodeOperation(sale.getGroupCode());
            GenericInventoryTableModel codeModel = new GenericInventoryTableModel((List) codeOperation.operate());
            codeModel.setInventoryModelEngine(new TinyViewInventoryModelEngine());
            return codeModel;
        }
    }
}

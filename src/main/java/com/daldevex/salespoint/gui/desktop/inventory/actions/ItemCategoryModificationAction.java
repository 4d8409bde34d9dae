/*
 * Holds three actions that change how inventory items are categorised. The outer action opens a
 * redefinition panel for the row selected in a table context, and reloads that row when told a new
 * item was added. The nested actions work on the model's working basket instead. One rewrites
 * category fields item by item through a description-modification action; the other moves every
 * basket item to a chosen top category in one operation. Most of the listener callbacks all three
 * implement are left empty.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.inventory.forms.AddStockEmbedCategoryRedefinePanel;
import com.daldevex.salespoint.gui.desktop.inventory.forms.InternalGroupItems;
import com.daldevex.salespoint.gui.desktop.inventory.forms.ItemCategoryRedefinePanel;
import com.daldevex.salespoint.gui.desktop.inventory.forms.ModifyItemsDescriptionIntoStoreAction;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.utils.InventoryDataEntryActionListener;
import com.daldevex.salespoint.gui.desktop.models.HumanTypeComboModel;
import com.daldevex.salespoint.inventory.IStockDataProvider;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.shopitems.TransferItemsToCategoryOperation;

import ha.lang.L;

import java.util.List;
import java.util.Map;

public final class ItemCategoryModificationAction extends HAExtendedUIPluginAction implements InventoryDataEntryActionListener {

    /**
     * performAction calls methods on the present object at once, so a row must be selected when it
     * runs.
     */
    private TableContextManager<ShopItemView> control;
    private GenericInventoryTableModel model;

    public ItemCategoryModificationAction(
            GenericInventoryTableModel model,
            TableContextManager<ShopItemView> control) {
        super(L.say("Modify Item Categories...", ""));
        this.control = control;
        this.model = model;
        setRunInAwtThread(true);
    }

    @Override
    public void performAction(final NiceDialogInteractionManager ops) {
        ShopItemView item = control.getPresentObject();
        item.setRowIndexCache(control.getRowSelected());
        ItemCategoryRedefinePanel modifyPanel = new ItemCategoryRedefinePanel(model, item);

        modifyPanel.setInfoDetails(L.say("Re-Categorize The Items #1", item.getItemDescription()));
        ops.viewDataBeforeContinue(modifyPanel, 497, 680, false);
    }

    @Override
    public void onItemTypeRecorded(String data) {
    }

    @Override
    public void onNewItemAdded(Long itemCode, IStockDataProvider provider) {
        //we need to reload this object asap
        model.updateRow(control.getPresentObject());
    }

    @Override
    public void updateVariantsItems(String barcode, List<InternalGroupItems> variantItems, IStockDataProvider provider) {
    }

    public void onItemUpdated(NewStockPack pack) {
    }

    /**
     * Applies one set of category edits to every basket item, issuing one store modification per
     * item in a single long-running loop.
     */
    public static final class ModifyMulitpleItemDefinitionAction extends HAExtendedUIPluginAction implements InventoryDataEntryActionListener {

        private GenericInventoryTableModel model;

        public ModifyMulitpleItemDefinitionAction(GenericInventoryTableModel model) {
            super(L.say("Modify Categorization For Selected Items...", ""));
            setIconRes("blocks24.png");
            this.model = model;
            setLongRunningProcess(true);
        }

        @Override
        public void updateVariantsItems(String barcode, List<InternalGroupItems> variantItems, IStockDataProvider provider) {
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // With an empty basket, the action notifies the user and stops before any panel is
            // shown.
            final List<ShopItemView> allItems = model.getCurrentItemsInBasket();

            if (allItems.isEmpty()) {
                ops.notifyAndContinue(L.say("No items added to working basket. Include items to recategorize into the basket and try again", ""));
                return;
            }

            AddStockEmbedCategoryRedefinePanel modifyPanel = new AddStockEmbedCategoryRedefinePanel(model);
            // The panel hands back its edits as a string map; null skips everything below.
            @SuppressWarnings("unchecked")
            Map<String, String> updates = (Map<String, String>) ops.takeInputBeforeContinue(modifyPanel, 410, 620);

            if (updates != null) {
                // The same map is shared by every item: q, b and c are forced to false once, and d
                // is overwritten with each item's own description inside the loop, so each
                // modification keeps its item's description while sharing the other edits.
                updates.put("q", "false");
                updates.put("b", "false");
                updates.put("c", "false");

                int i = 0;
                for (ShopItemView shopItemView : allItems) {
                    i++;
                    // Progress counts from 1, so three items report 1 of 3, 2 of 3, then 3 of 3.
                    ops.putMessage(L.say("Renaming categories...", ""),
                            allItems.size(),
                            i);
                    updates.put("d", shopItemView.getItemDescription());
                    // With this as listener, the per-item callbacks land in the empty methods
                    // below; each modification runs silently and completes inside this call, on
                    // the same dialog manager, one item at a time.
                    ModifyItemsDescriptionIntoStoreAction modifyAction = new ModifyItemsDescriptionIntoStoreAction(shopItemView, updates, this);
                    modifyAction.setSilentOperation(true);
                    modifyAction.performAction(ops);

                }

            }
        }

        @Override
        public void onItemTypeRecorded(String data) {
        }

        @Override
        public void onNewItemAdded(Long itemCode, IStockDataProvider provider) {
        }
    }

    /**
     * Moves every basket item to one top category chosen from a list, through a single transfer
     * operation.
     */
    public static final class TransferItemDefinitionAction extends HAExtendedUIPluginAction implements InventoryDataEntryActionListener {

        private GenericInventoryTableModel model;

        public TransferItemDefinitionAction(GenericInventoryTableModel model) {
            super(L.say("Transfer items to top category...", ""));
            setIconRes("blocks24.png");
            this.model = model;
            setRunInAwtThread(true);
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            SimpleJListChoiceInputPanel<HumanType> htypeform = new SimpleJListChoiceInputPanel<HumanType>();
            HumanTypeComboModel humantype = new HumanTypeComboModel();
            htypeform.setModels(humantype);
            htypeform.setQuestion("Select the destination category to transfer all your selections to...");
            // The labelled block lets an empty basket leave early while skipping the table refresh
            // at its end.
            printme:
            {
                HumanType htype = (HumanType) ops.takeInputBeforeContinue(htypeform, 350, 600);

                if (htype != null) {
                    // The basket is read only after a category is chosen, and a null choice skips
                    // everything, including the refresh.
                    List<ShopItemView> items = model.getCurrentItemsInBasket();

                    if (items.isEmpty()) {
                        ops.notifyAndContinue("No item found in selection basket.");
                        break printme;
                    }

                    boolean transferred = new TransferItemsToCategoryOperation(htype, items).operate();
                    if (transferred) {
                        ops.notifyAndContinue("Transfer successful!");
                    } else {
                        ops.notifyAndContinue("Error completing Transfer!");
                    }

                    // Fired after both success and failure, so the table redraws from current data
                    // either way.
                    model.fireTableDataChanged();
                }
            }

        }

        @Override
        public void updateVariantsItems(String barcode, List<InternalGroupItems> variantItems, IStockDataProvider provider) {
        }

        @Override
        public void onItemTypeRecorded(String data) {
        }

        @Override
        public void onNewItemAdded(Long itemCode, IStockDataProvider provider) {
        }
    }
}

/*
 * Assigns every item currently in the inventory table's basket to one chosen virtual store.
 * performAction asks for confirmation, lists the shop connections in a choice panel and, once a
 * store is picked, hands the store and items to a plug run by the dialog manager. After that run
 * it refreshes the same rows and shows a notice. The plug walks the items in order and skips any
 * whose audit types already include UPDATE_VIRTUAL_STORE. For every other item it runs an update
 * whose only change is the store code.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.sending;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.inventory.delegation.ListShopConnectionOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.shopitems.UpdateShopItemOperation;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.ImageIcon;

import org.apache.commons.lang.WordUtils;

/**
 * The action is tied to the admin and inventory key types and to the two named role keys.
 */
@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.INVENTORY_KEY}, roleKeys = {"INVENTORY_can_delegate_items",
        "INVENTORY_can_access_multiple_stores"})

public class SetStoreMarkForAllItemsAction extends HAExtendedUIPluginAction {

    // Supplies the items to move and gets the row refresh once the run returns.
    private GenericInventoryTableModel model;

    public SetStoreMarkForAllItemsAction(GenericInventoryTableModel model) {
        super(L.say("Mark all items for store locations...", ""), L.say("", ""));
        this.model = model;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        // Everything below runs only when the user confirms; cancelling leaves the inventory
        // untouched.
        boolean sure = ops.askBeforeContinue(L.say("NOTE: This operation could take long and should be used carefully. It will move all items to the chosen store. Beware it could mess up your inventory. Use it with caution. Are you sure you want to continue?", ""), L.say("Continue?", ""), L.say("Cancel", ""));
        if (sure) {
            // pick the target store
            List<ShopConnection> connList = new ArrayList<ShopConnection>();
            final ListShopConnectionOperation listConnections = new ListShopConnectionOperation();
            // The result of operate is cast on the assumption that it is a collection of
            // ShopConnection.
            connList.addAll((Collection<ShopConnection>) listConnections.operate());

            final SimpleJListChoiceInputPanel<ShopConnection> storeChoicePanel = new SimpleJListChoiceInputPanel<ShopConnection>();
            storeChoicePanel.setModels(connList);
            storeChoicePanel.setQuestion("Select virtual store account to place the following items under");
            storeChoicePanel.setListRenderer(new SimpleJListChoiceInputPanel.ChoiceItemRenderer<ShopConnection>() {
                @Override
                public String renderItem(ShopConnection o) {
                    // Builds an HTML label with the bold shop name and short name, then the
                    // virtual store id, and the address wrapped at 50 characters with <br/>
                    // breaks; the true flag also splits words longer than 50.
                    return "<b>" + o.getShopName() + "(" + o.getShopShortName() + ")" + "</b>" + "<br/>Store ID:" + o.getVirtualStoreId() + " | " + WordUtils.wrap(o.getShopAddress(), 50, "<br/>", true);
                }
            });
            storeChoicePanel.setButtonText("Set To Selected Store...");
            // A null result means no store was chosen, so nothing is moved.
            final ShopConnection store = (ShopConnection) ops.takeInputBeforeContinue(storeChoicePanel, 350, 500);

            if (store != null) {
                // The list is read once, so the plug and the later row refresh work on the same
                // items.
                final List<ShopItemView> allItems = model.getCurrentItemsInBasket();
                ops.runProcessAndClose(new RunAllInventoryPlug(store, allItems), true);
                model.refreshRowViews(allItems);
                // This notice is shown whatever the outcome of each item, because the plug reports
                // results only through its messages.
                ops.notifyAndContinue(L.say("Item Successfully Marked", ""));
            }
        }
    }

    // Holds the chosen store and item list, and does the per-item moves while reporting progress
    // to the executor.
    private static final class RunAllInventoryPlug extends AbstractSpikeActivityPlug {
        private final ShopConnection store;
        private final List<ShopItemView> allItems;

        public RunAllInventoryPlug(ShopConnection store, List<ShopItemView> allItems) {
            this.store = store;
            this.allItems = allItems;
        }

        @Override
        public String getPlugName() {
            return L.say("Store Manager Operation", "");
        }

        @Override
        public String getEventName() {
            return L.say("Store Manager Operation", "");
        }

        @Override
        public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
            setStarted(true);
            // Progress runs from 0 to the item count; the index is raised before each item, so
            // three items report 1, 2 and 3.
            setProcessTotalIndex(allItems.size());
            setProcessStartIndex(0);
            int i = 0;
            for (ShopItemView allItem : allItems) {
                i++;
                setProcessCurrentIndex(i);
                // verify item has not been already moved
                List<AuditTypes> auditTypeList = allItem.getAvailableAuditTypes();
                System.out.println("Found AuditTypes: " + auditTypeList);
                final AuditTypes updateAuditType = AuditTypes.UPDATE_VIRTUAL_STORE;
                System.out.println("Contains Flag: " + auditTypeList.contains(updateAuditType));
                // Items already carrying the virtual-store update audit type are skipped, so
                // running the action again does not move them a second time.
                if (!auditTypeList.contains(updateAuditType)) {
                    // The current user is loaded for each item and passed to the update as the
                    // updater.
                    final UserKeys updater = UIContext.get().loadCurrentUser();
                    UpdateShopItemOperation updateOperation = new UpdateShopItemOperation(allItem, updater) {
                        // This override replaces the operation's usual update body, so only the
                        // store code changes, set from the enclosing plug's store.
                        public void updateManagedShopItem(ShopItem item, UnitPrice price) {
                            item.setStoreCode(RunAllInventoryPlug.this.store.getVirtualStoreId());
                        }
                    };
                    final boolean success = updateOperation.operate();
                    if (success) {
                        setMessage(L.say("Moved item #1 successfully", allItem.getItemDescription()));
                    } else {
                        setMessage(L.say("ERROR: Could not move item #1 to location", allItem.getItemDescription()));
                        // After a failed move the plug signals a pause; the loop has no break and
                        // goes on to the next item.
                        pausePlugSignal(2);
                    }
                }
                else{
                    System.out.println("Skipping item because it has previously being moved across stores");
                    setMessage(L.say("Skipping item #1 because it has previously being moved across stores", allItem.getItemDescription()));
                }
            }
            // Completion is set only after the loop; an exception from an update leaves the plug
            // incomplete.
            setComplete(true);
        }

        @Override
        public ImageIcon getIcon() {
            return ImageResources.get().findImageIcon("");
        }
    }

}

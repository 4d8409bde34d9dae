/*
 * Manages group-sale promotions for the items a user has placed in the inventory selection basket.
 * The outer action shows the basket items in a dialog that returns a GroupSale. It then stamps
 * that sale's group code on each item and saves the sale, all in one batched write. EndPromoAction
 * does the reverse, clearing the group code from every basket item in a batch and then swapping
 * the table's view engine so the change shows. Both actions read the basket from the table model
 * passed to their constructors.
 */
package com.daldevex.salespoint.gui.desktop.inventory.promotion;

import com.daldevex.data.operations.bridge.AbstractBridgeOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.operations.data.DefaultPropertyBooleanUpdateOperation;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINType;
import com.daldevex.salespoint.entities.GroupSale;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.MinimalViewInventoryModelEngine;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.SalesPromoItemViewEngine;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.shopitems.UpdateShopItemOperation;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "ADMIN_can_manage_promotions", requiresFullLicense = true)
public class CreateGroupSaleConfigAction extends HAExtendedUIPluginAction {
    private GenericInventoryTableModel model;

    public CreateGroupSaleConfigAction(GenericInventoryTableModel model) {
        super(L.say("Create Group Sale For Items...", new String[]{""}), "promotion24.png");
        this.model = model;
        setLongRunningProcess(true);
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        // The basket is the only source of items; with an empty basket the user is pointed to the
        // menu that fills it and nothing else happens.
        List<ShopItemView> sviews = model.getCurrentItemsInBasket();
        if (sviews.isEmpty()) {
            ops.notifyAndContinue("You have not added any item into the selection basket. Go to Lists >  Add Items to selection basket");
            return;
        }
        // A separate model wraps the same views with a minimal engine, so the dialog can list the
        // items without disturbing the caller's table.
        GenericInventoryTableModel imo = new GenericInventoryTableModel(sviews);
        MinimalViewInventoryModelEngine promoEngine = new MinimalViewInventoryModelEngine();
        imo.setInventoryModelEngine(promoEngine);
        GroupSalesPromoEnableInputField input = new GroupSalesPromoEnableInputField();
        input.setModels(promoEngine, imo);
        input.setQuestion("Provide settings to manage group sale of these items");
        GroupSale val = (GroupSale) ops.takeInputBeforeContinue(input, 740, 650);
        if (val != null) {
            List<AbstractWriteDataOperation> writes = new ArrayList<>();
            for (ShopItemView sview : sviews) {
                ShopItem si = sview.loadItemObject();
                String groupCode = si.getPromoGroupId();
                // An existing group id means the item already belongs to another group sale; the
                // user must confirm the override item by item.
                if (groupCode != null) {
                    boolean include = ops.askBeforeContinue(L.say("One of the items #1 already has a group sale attached to it. Note that this will override it", new String[]{si.getItemDescription()}), "Override", "Cancel");
                    // Cancelling here writes nothing to storage, because the collected writes only
                    // run after the loop; changes already made to earlier item objects are left as
                    // they are.
                    if (!include) {
                        //need to abort everything
                        ops.notifyBeforeContinue("Group Sale cancelled For Selected Items!");
                        return;
                    }
                }
                si.setPromoGroupId(val.getGroupCode());
                writes.add(new DefaultPropertyBooleanUpdateOperation(si, si.getId(), "promoGroupId", val.getGroupCode()));
                // The view caches its item data, so it is reset to show the new group code.
                sview.resetCaches();
            }
            // The sale is dated when it is saved, not when the dialog was filled in, and its save
            // is queued after every item update.
            val.setGroupDate(new Date());
            writes.add(new DefaultSaveDataOperation(val));
            // Batch mode groups the item updates and the sale save so they are sent together when
            // the batch closes.
            AbstractBridgeOperation br = new AbstractBridgeOperation();
            br.setBatchMode(true);
            br.writeAll(writes);
            br.closeBatch();
            ops.notifyBeforeContinue("Group Sale Enabled For Selected Items Successfully");
        }
    }

    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "ADMIN_can_manage_promotions", getMinimumAccount = LINType.LINTAccount.CLASSIC, requiresFullLicense = true)
    public static class EndPromoAction extends HAExtendedUIPluginAction {
        private GenericInventoryTableModel model;

        public EndPromoAction(GenericInventoryTableModel model) {
            super(L.say("End Group Promo For Selected Items...", new String[]{""}), "promotion24.png");
            this.model = model;
            setLongRunningProcess(true);
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            List<ShopItemView> sviews = model.getCurrentItemsInBasket();
            // The prompt shows how many basket items will be affected; with an empty basket it
            // shows 0 and the loop queues no writes.
            Boolean tax = ops.askBeforeContinue(L.say("End Group Promo For #1 Items", new Object[]{Integer.valueOf(sviews.size())}), L.say("End Promo", new String[]{""}), L.say("Cancel", new String[]{""}));
            if (tax == true) {
                int size = sviews.size();
                int start = 0;
                List<AbstractWriteDataOperation> writes = new ArrayList<AbstractWriteDataOperation>();
                UserKeys updater = UIContext.get().loadCurrentUser();
                for (ShopItemView sview : sviews) {
                    ShopItem si = sview.loadItemObject();
                    // The in-memory item is cleared as well as the stored one, which is cleared
                    // through the overridden hook below.
                    si.setPromoGroupId(null);
                    UpdateShopItemOperation updateOperation = new UpdateShopItemOperation(sview, updater) {
                        // This hook is where UpdateShopItemOperation lets the caller change the
                        // managed item, so clearing the group id here is what reaches storage.
                        public void updateManagedShopItem(ShopItem si, UnitPrice price) {
                            si.setPromoGroupId(null);
                        }
                    };
                    writes.add(updateOperation);
                }
                AbstractBridgeOperation br = new AbstractBridgeOperation();
                br.setBatchMode(true);
                br.writeAll(writes);
                br.closeBatch();
                ops.notifyBeforeContinue("Group Promo Ended For Selected Items");
                // A fresh engine is set on the caller's model so its table reflects the removed
                // group codes.
                model.setInventoryModelEngine(new SalesPromoItemViewEngine());
            }
        }
    }
}

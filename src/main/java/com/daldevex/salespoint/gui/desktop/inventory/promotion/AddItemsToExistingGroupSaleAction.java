/*
 * Assigns the items currently in the inventory basket to an existing group sale chosen from a
 * list. Every available group sale is loaded into a choice panel, and this action registers itself
 * as that panel's loader, so getModelForSelection supplies the items already carrying the
 * highlighted group's code. After a choice is made, each basket item gets a promoGroupId update
 * and the group sale itself gets an update. All of these are written through one batched bridge
 * operation.
 */
package com.daldevex.salespoint.gui.desktop.inventory.promotion;

import com.daldevex.data.operations.bridge.AbstractBridgeOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.operations.data.DefaultPropertyBooleanUpdateOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.GroupSale;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputWithLoadingTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.TinyViewInventoryModelEngine;
import com.daldevex.salespoint.inventory.promo.ListAllAvailableGroupSaleOperation;
import com.daldevex.salespoint.inventory.promo.ListShopItemViewWithGroupCodeOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.ArrayList;
import java.util.List;

@UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = {"ADMIN_can_manage_promotions"}, requiresFullLicense = true)
public class AddItemsToExistingGroupSaleAction extends HAExtendedUIPluginAction implements SimpleJListChoiceInputWithLoadingTablePanel.SelectionContentLoader {

    private GenericInventoryTableModel model;

    public AddItemsToExistingGroupSaleAction(GenericInventoryTableModel model) {
        super(L.say("Update Group Sale with selected items...", new String[]{""}), "promotion24.png");
        this.model = model;
        setLongRunningProcess(true);
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        // Read before the dialog opens, so the items written are the ones in the basket at that
        // moment.
        List<ShopItemView> sviews = model.getCurrentItemsInBasket();
        List<GroupSale> groupsales = new ListAllAvailableGroupSaleOperation().operate();
        SimpleJListChoiceInputWithLoadingTablePanel<GroupSale> supForm
                = new SimpleJListChoiceInputWithLoadingTablePanel<GroupSale>();
        supForm.setModels(groupsales, this);
        supForm.setQuestion(L.say("Select an existing group by code...", new String[]{""}));
        GroupSale val = (GroupSale) ops.takeInputBeforeContinue(supForm, 700, 500);
        // A null choice writes nothing.
        if (val != null) {
            List<AbstractWriteDataOperation> writes = new ArrayList<AbstractWriteDataOperation>();
            for (ShopItemView sview : sviews) {
                ShopItem si = sview.loadItemObject();
                DefaultPropertyBooleanUpdateOperation promoGroupUpdate = new DefaultPropertyBooleanUpdateOperation(si, si.getId(), "promoGroupId", val.getGroupCode());
                // The in-memory item is given the same group code as the queued property update.
                si.setPromoGroupId(val.getGroupCode());
                ((List) writes).add(promoGroupUpdate);
                sview.resetCaches();
            }
            // The group sale update is queued after every item write; with an empty basket it is
            // the only write.
            writes.add(new DefaultUpdateDataOperation(val));
            AbstractBridgeOperation br = new AbstractBridgeOperation();
            // Batch mode is set before writeAll and the batch is closed after it, so all writes
            // pass through this one bridge.
            br.setBatchMode(true);
            br.writeAll(writes);
            br.closeBatch();
            ops.notifyBeforeContinue("Group Sale Enabled For Selected Items Successfully");
        }
    }

    @Override
    public ContextTableModel getModelForSelection(Object t) {
        GroupSale sale = (GroupSale) t;
        ListShopItemViewWithGroupCodeOperation operation = new ListShopItemViewWithGroupCodeOperation(sale.getGroupCode());
        // Receives the selected GroupSale from the choice panel and shows the items sharing its
        // group code through a TinyViewInventoryModelEngine.
        GenericInventoryTableModel imodel = new GenericInventoryTableModel(operation.operate());
        imodel.setInventoryModelEngine(new TinyViewInventoryModelEngine());
        return imodel;
    }

}

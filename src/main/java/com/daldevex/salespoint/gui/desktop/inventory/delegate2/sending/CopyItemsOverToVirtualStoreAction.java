/*
 * Copies the items currently in an inventory basket into another store that the user picks from
 * the list of shop connections. performAction wraps the basket in a fresh model that uses the
 * delegate engine, then asks for a target store and a confirmation. It configures the chosen
 * connection for a plain copy and runs a StockTransferToLogicalStoreProcessPlug with the current
 * user, the items and that connection. Afterwards the caller's model is loaded with the copied
 * items and refreshed. Closing the store chooser, or having an empty basket, ends the action
 * without any change.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.sending;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.DelegateOps;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.DelegateViewInventoryModelEngine;
import com.daldevex.salespoint.inventory.delegation.ListShopConnectionOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.WordUtils;

@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.INVENTORY_KEY}, roleKeys = {"INVENTORY_can_delegate_items", "INVENTORY_can_access_multiple_stores"})
public class CopyItemsOverToVirtualStoreAction extends HAExtendedUIPluginAction {

    private GenericInventoryTableModel model;
    private InventoryTablePanel ipanel;

    public CopyItemsOverToVirtualStoreAction(InventoryTablePanel ipanel, GenericInventoryTableModel model) {
        super(ha.lang.L.say("Copy items over to virtual store...", ""), "transfer24.png");
        this.model = model;
        this.ipanel = ipanel;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

        String delegationId = UIContext.get().generateDelegateRef();

        DelegateViewInventoryModelEngine delops = new DelegateViewInventoryModelEngine();

        // A separate model is built over the basket so the delegate engine is set on it and not on
        // the model the caller passed in; the items are then read through that engine.
        GenericInventoryTableModel imodel = new GenericInventoryTableModel(model.getCurrentItemsInBasket());
        imodel.setInventoryModelEngine(delops);
        List<ShopItemView> items = imodel.getCurrentItemList();

        List<ShopConnection> connList = new ArrayList<>();
        ListShopConnectionOperation listCons = new ListShopConnectionOperation();
        // The operate() result is added through a raw Collection cast, so its elements are taken
        // to be ShopConnection objects.
        connList.addAll((Collection) listCons.operate());

        SimpleJListChoiceInputPanel<ShopConnection> lsitj = new SimpleJListChoiceInputPanel<>();
        lsitj.setModels(connList);
        lsitj.setQuestion("Select virtual store account to copy the selected products to");
        lsitj.setListRenderer(new SimpleJListChoiceInputPanel.ChoiceItemRenderer<ShopConnection>() {
            @Override
            public String renderItem(ShopConnection o) {
                // Each entry renders as HTML: the shop name in bold, a line with the store ID,
                // then the address wrapped at 50 characters with <br/> breaks; the true flag also
                // splits words longer than 50.
                return "<b>" + o.getShopName() + "</b><br/>Store ID:" + o.getVirtualStoreId() + " | " + WordUtils.wrap(o.getShopAddress(), 50, "<br/>", true);
            }
        });
        lsitj.setButtonText("Copy To Selected Store...");
        // Gives null when no store is chosen, and the check below treats that as a cancel.
        ShopConnection store = (ShopConnection) ops.takeInputBeforeContinue(lsitj, 400, 500);

        if (store != null && !items.isEmpty()) {

            // #1 and #2 in the localized text are filled with the item count and the store's short
            // name.
            boolean confirm = ops.askBeforeContinue(ha.lang.L.say("Confirm you want to copy over #1 items from current store to #2. This will create a duplicated copy of the products inside the selected store. Continue?", items.size(), store.getShopShortName()), ha.lang.L.say("Yes, Copy Over", ""), ha.lang.L.say("No, Cancel", ""));
            if (!confirm) {
                return;
            }

            UserKeys transferTo = getActionExecutedBy();
            UserKeys sentBy = getActionExecutedBy();
            UserKeys approvedBy = getActionExecutedBy();

            Date deliveryDateTime = new Date();
            Boolean priceSwap = Boolean.FALSE;
            Double markupRates = 0.0;

            // The chosen connection is set up for a straight copy before the process receives it:
            // markup rate 0.0, no cost/price swap, and zero-cost mode off.
            store.setTransferMarkupRate(markupRates);
            store.setUseCostPriceSwap(priceSwap);
            store.setUseZeroCosts(false);

            System.out.println("Sending..." + items + " to " + store);
            DelegateOps delOps = new DelegateOps();
            delOps.setFreightNo(delegationId);

            StockTransferToLogicalStoreProcessPlug process = new StockTransferToLogicalStoreProcessPlug(transferTo, items, store);
            ops.runProcessAndClose(process, true);
            List<ShopItemView> itemAdded = process.getItems();
            // The caller's model now holds the copied list; fireTableDataChanged runs after the
            // notice so the visible table redraws with it.
            model.setDataList(items);
            ops.notifyBeforeClosing(ha.lang.L.say("#1 items copied over to #2", items.size(), store.getShopShortName()));
            model.fireTableDataChanged();

        }
    }

}

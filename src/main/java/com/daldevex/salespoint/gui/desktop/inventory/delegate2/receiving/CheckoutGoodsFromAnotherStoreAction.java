/*
 * Builds a re-supply request for items taken from other connected stores. performAction makes a
 * delegate reference and shows an order panel seeded with it and a store-picker model. It then
 * takes the chosen items and the officer who signed in. sendOutRestockOrderWeb wraps these in a
 * StockRemoteReOrderMessageSenderPlug, which the dialog manager runs, and a notice follows.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.receiving;

import com.daldevex.data.operations.Global;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.ShopConnectionComboModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.List;

public class CheckoutGoodsFromAnotherStoreAction extends HAExtendedUIPluginAction {

    private InventoryTablePanel ipanel;

    public CheckoutGoodsFromAnotherStoreAction(InventoryTablePanel ipanel, GenericInventoryTableModel model) {
        super(L.say("Create Re-Supply Request...", ""), "transfer24.png");
        this.ipanel = ipanel;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

        // The same reference goes to the panel and to the sender plug, where it becomes the group
        // id of every flow record.
        String delegationId = UIContext.get().generateDelegateRef();
        OrderItemsDelegatesFromOtherStoresTablePanel inStocks = new OrderItemsDelegatesFromOtherStoresTablePanel();
        inStocks.setDelegateId(delegationId);

        ShopConnectionComboModel shopModel = new ShopConnectionComboModel(true);

        inStocks.setQuestion(L.say("Provide Items To Resupply", ""), "Choose Source Store");
        inStocks.setModels(shopModel);

        // A null result ends the action before anything is sent. Otherwise the panel returns the
        // chosen items as ShopItemView entries.
        List<ShopItemView> items = (List<ShopItemView>) ops.takeInputBeforeContinue(inStocks, 1200, 800);
        if (items == null) {
            return;
        }

        UserKeys orderStaff = inStocks.getOfficerSignin();

        // sendOutRestockOrderWeb returns TRUE, so the "Request Sent" notice is the one shown. The
        // upload's real result is reported by the plug's own alerts.
        Boolean sent = sendOutRestockOrderWeb(ops, items, delegationId, orderStaff);

        if (sent) {
            ops.notifyAndContinue("Request Sent To Remote Stores. Responses are based on their local internet connectivity");
        } else {
            ops.notifyAndContinue("Unable to send request to Remote Stores. Please ensure you are online and try again");
        }

        if (UIContext.get().hasRole("ADMIN_can_auth_remote_pull")) {
        }

    }

    /**
     * Hands the items, officer and delegate id to the plug and runs it through runProcessAndClose.
     * It returns TRUE once the plug is handed off, whatever the upload's outcome.
     */
    public Boolean sendOutRestockOrderWeb(NiceDialogInteractionManager ops, List<ShopItemView> items, String delegationId, UserKeys ukey) {

        Global.log(this, "Sending By PUSH Notification...");
        StockRemoteReOrderMessageSenderPlug sendDel = new StockRemoteReOrderMessageSenderPlug(items, ukey, delegationId);
        ops.runProcessAndClose(sendDel, false);
        return Boolean.TRUE;
    }
}

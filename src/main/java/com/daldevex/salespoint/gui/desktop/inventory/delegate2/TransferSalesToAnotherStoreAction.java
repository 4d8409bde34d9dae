/*
 * Desktop action that sends the stock of one recorded sale to another store. performAction lists
 * the known shop connections and lets the user pick one. It records the transfer through
 * SalesToDelegateTransferOperation, loads the sale's sales packs and passes them to
 * sendAsHarmonyWeb, using the sale's cart number as the delegation reference. That method converts
 * the packs into saved flows with StockTransferProcessing and starts a message sender plug through
 * the dialog manager.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2;

import com.daldevex.data.operations.Global;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINT;
import com.daldevex.salespoint.entities.DelegateOps;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.sending.StockDelegateMessageSenderPlug;
import com.daldevex.salespoint.inventory.delegation.ListShopConnectionOperation;
import com.daldevex.salespoint.inventory.delegation.SalesToDelegateTransferOperation;
import com.daldevex.salespoint.operations.sales.ListSalesPackForSalesOperation;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.WordUtils;

@UIRole(roleName = { KeyType.ADMIN_KEY, KeyType.INVENTORY_KEY }, roleKeys = { "INVENTORY_can_delegate_items" })
public class TransferSalesToAnotherStoreAction extends HAExtendedUIPluginAction {

    // The sale whose packs are transferred; if it is null, performAction stops after the store
    // choice.
    private Sales selected;

    public TransferSalesToAnotherStoreAction(Sales selected, AbstractDataManagementTableModel<Sales> model) {
        super(L.say("Transfer Sales To Another Store...", ""), model, "transfer24.png");
        this.selected = selected;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        List<ShopConnection> connList = new ArrayList<ShopConnection>();
        ListShopConnectionOperation listCons = new ListShopConnectionOperation();
        connList.addAll((Collection< ShopConnection>) listCons.operate());
        SimpleJListChoiceInputPanel<ShopConnection> lsitj = new SimpleJListChoiceInputPanel<ShopConnection>();
        lsitj.setModels(connList);
        lsitj.setQuestion("Trade exchange allows you electronically distribute your stock. Choose destination store...");
        // Each row is HTML: the shop name in bold, then the virtual store id, then the address
        // wrapped at 50 characters with <br/> breaks and long words split.
        lsitj.setListRenderer(new SimpleJListChoiceInputPanel.ChoiceItemRenderer<ShopConnection>() {

            @Override
            public String renderItem(ShopConnection o) {
                return "<b>" + o.getShopName() + "</b><br/>Store ID:" + o.getVirtualStoreId() + " | " + WordUtils.wrap(o.getShopAddress(), 50, "<br/>", true);
            }
        });

        lsitj.setButtonText("Transfer Sold Stock To Store...");
        // Null when no store is chosen, in which case nothing is transferred.
        ShopConnection store = (ShopConnection) ops.takeInputBeforeContinue(lsitj, 400, 500);
        if ((store != null) && (selected != null)) {
            LINT license = UIContext.get().getLicense();
            // The value read is this installation's own data-exchange id from the license, which
            // is handed to the operation under the name destStoreId.
            String destStoreId = license.getDataExId();
            SalesToDelegateTransferOperation sendDelegate = new SalesToDelegateTransferOperation(store, selected, destStoreId);
            DelegateOps dops = sendDelegate.operate();
            List<SalesPack> spacks = new ListSalesPackForSalesOperation(selected).operate();
           
            // The cart number doubles as the delegation id, so all flows for this sale share that
            // group.
            Boolean ask = sendAsHarmonyWeb(ops, true, spacks, selected.getCartNumber(), getActionExecutedBy(), store, dops);

            // sendAsHarmonyWeb always returns true, so the success notice is shown whenever the
            // send has been started.
            if (ask) {
                ops.notifyBeforeClosing(L.say("Stock Transferred successfully", ""));
            }
        }
    }

    public Boolean sendAsHarmonyWeb(NiceDialogInteractionManager ops, Boolean useBossPush, List< SalesPack > items, String delegationId, UserKeys ukey, ShopConnection conn, DelegateOps delOps) {
        Global.log(this, "Sending By PUSH Notification...");
        /* Notice that here you have both the destination Store ID and the conn prototype */
        String destinationStore = conn.getVirtualStoreId();
        // Built with an empty list. The packs fill it inside createTransferPackage(items), which
        // also sets the connection to no cost swap and a zero markup rate.
        StockTransferProcessing sprocess = new StockTransferProcessing(delegationId, conn);
        // Java evaluates arguments left to right, so createTransferPackage(items) has already
        // loaded the views when getStockItems is called. Swapping those two arguments would pass
        // an empty list.
        StockDelegateMessageSenderPlug sendDel = new StockDelegateMessageSenderPlug(destinationStore, delOps, sprocess.createTransferPackage(items), ukey, new Date(), delegationId, useBossPush, sprocess.getStockItems());
        ops.runProcessAndClose(sendDel, false);

        return true;
    }

   

}

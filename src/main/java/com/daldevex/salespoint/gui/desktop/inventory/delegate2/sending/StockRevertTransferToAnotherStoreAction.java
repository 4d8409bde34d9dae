/*
 * Provides an inventory menu action for delegating stock to a connected store, limited by UIRole
 * to admin or inventory keys with the delegate permission. performAction only closes the dialog
 * with a success note and refreshes the table model. The transfer work is in sendAsHarmonyWeb,
 * which turns each chosen item view into a pending ShopItemFlow priced for the destination and
 * saves each flow as it is built. It then hands the whole list to a StockDelegateMessageSenderPlug
 * that the dialog manager runs before closing.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.sending;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.audit.AuditMode;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.DelegateOps;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemFlow;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@UIRole(roleName = { KeyType.ADMIN_KEY, KeyType.INVENTORY_KEY }, roleKeys = "INVENTORY_can_delegate_items")
public class StockRevertTransferToAnotherStoreAction extends HAExtendedUIPluginAction {
    private GenericInventoryTableModel model;

    private InventoryTablePanel ipanel;

    // Set only by the three-argument constructor; false there swaps the revert label for the
    // supply/delegate label.
    private boolean allUnits;

    // This form leaves allUnits false but keeps the revert label and does not mark the action as
    // long running.
    public StockRevertTransferToAnotherStoreAction(InventoryTablePanel ipanel, GenericInventoryTableModel model) {
        super(L.say("Revert stock transfer...", ""), "transfer24.png");
        this.model = model;
        this.ipanel = ipanel;
    }

    public static enum DelegateOutCountMode {
        ALL, PICKED
    }

    public StockRevertTransferToAnotherStoreAction(InventoryTablePanel ipanel,
            GenericInventoryTableModel model, boolean allUnits) {
        super(L.say("Revert stock transfer...", ""), "transfer24.png");
        this.model = model;
        this.ipanel = ipanel;
        this.allUnits = allUnits;
        if (!allUnits) {
            setActionName(L.say("Supply/Delegate Items To Another Store...", ""));
        }

        // Only the three-argument constructor marks the action as long running.
        setLongRunningProcess(true);

    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        // No transfer happens here; sendAsHarmonyWeb has to be called separately to build, save
        // and send the flows.
        ops.notifyBeforeClosing("Transfer sent successfully");
        model.fireTableDataChanged();
    }

    public Boolean sendAsHarmonyWeb(NiceDialogInteractionManager ops,
            final List<ShopItemView> items, String delegationId, UserKeys ukey, ShopConnection conn, DelegateOps delOps) {
        Global.log(this, "Sending By PUSH Notification...");
        ArrayList<ShopItemFlow> delegates = new ArrayList<ShopItemFlow>();
        // The virtual store id is stamped on every flow, while the push id read after the loop
        // addresses the message.
        String destinationStore = conn.getVirtualStoreId();

        for (ShopItemView view : items) {
            ShopItem item = view.loadItemObject();
            // The view's invoice volume becomes the flow quantity.
            Double qtyReduced = view.getInvoiceVolume();
            ShopItemFlow flow = new ShopItemFlow();

            flow.setFlowDate(new Date());
            flow.setBatchCode(delegationId);
            flow.setItembarcode(view.getBarcode());
            flow.setQtyFlow(qtyReduced);
            flow.setCardinal(0.0);
            // Both branches add the same markup, computed from the source unit price. If the
            // helper returns markupVal percent of its second argument, a rate of 10 on a unit
            // price of 500 gives 50, so the swap branch sets cost 500 and shelf 550.
            Double markupVal = conn.getTransferMarkupRate();
            if (conn.getUseCostPriceSwap()) {
                Long nUpdatedPrice = CommonMathsUtil.calculateXPercentageOfValueY(markupVal, view.getUnitPrice());
                flow.setCostPrice(view.getUnitPrice());// remote store would get the 'retailPrice' for their cost price.
                flow.setShelfPrice(view.getUnitPrice() + nUpdatedPrice);
                flow.setExchangeRate(view.getExchRates());
                flow.setCurrency(view.getCurrency());
            } else {
                Long nUpdatedPrice = CommonMathsUtil.calculateXPercentageOfValueY(markupVal, view.getUnitPrice());
                flow.setCostPrice(view.getUnitDestCostPrice());//of remote Store
                flow.setShelfPrice(view.getUnitDestPrice() + nUpdatedPrice);//of remote Store
                flow.setExchangeRate(view.getExchRates());
                flow.setCurrency(view.getCurrency());
            }

            // Every flow is saved as a pending delegate in process mode, with the cardinal set to
            // zero above.
            flow.setType(AuditTypes.DELEGATES_PENDING);
            flow.setRemarks("OK");
            flow.setGroupId(delegationId);
            flow.setDestStoreId(destinationStore);
            flow.setMode(AuditMode.PROCESS);
            flow.setItem(item);
            flow.setTopCategory(view.getHumanName());
            flow.setItemDescription(view.getItemDescription());
            flow.setProductName(view.getTypeName());
            flow.setBrandName(view.getLabelName());
            flow.setStyle(view.getColorName());
            flow.setDetails(view.getSizeName());
            flow.setFlowDate(new Date());
            flow.setBatchCode(delegationId);
            flow.setGroupId(delegationId);

            // Each flow is saved inside the loop before any message is sent, so an exception from
            // a later save stops the loop with the earlier flows already stored.
            new DefaultSaveDataOperation(flow).operate();
            delegates.add(flow);

        }
        String destStore = conn.getStorePushId();

        // The sender receives the push id, the operation, the saved flows, the user, a fresh date,
        // the delegation id, TRUE and the original item views.
        StockDelegateMessageSenderPlug sendDel = new StockDelegateMessageSenderPlug(destStore,delOps, delegates, ukey, new Date(), delegationId,Boolean.TRUE, items);
        ops.runProcessAndClose(sendDel, false);
        // Returns TRUE once the sender has been handed to the dialog manager; the send outcome
        // does not reach this return value.
        return Boolean.TRUE;

    }

}

/*
 * Lets a user send the items in an inventory basket to several stores in one pass. The items in
 * the source model's basket go into a separate table model and a multi-destination panel, where
 * the user enters quantities, destinations and transfer settings. Each chosen destination is
 * confirmed one at a time and gets its own delegation reference and DelegateOps record. A
 * DelegateItemsToOtherStoreOperation then runs for that destination, and if it succeeds the
 * package is pushed through sendAsHarmonyWeb. After the loop the global basket is cleared and the
 * source model is reloaded with the items returned by the dialog.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.sending;

import com.daldevex.data.operations.Global;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.DelegateOps;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.StockTransferProcessing;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.DelegateViewInventoryModelEngine;
import com.daldevex.salespoint.inventory.delegation.DelegateItemsToOtherStoreOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.Date;
import java.util.List;

@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.INVENTORY_KEY}, roleKeys = "INVENTORY_can_delegate_items")
public class StockTransferToMultipleStoresAction extends HAExtendedUIPluginAction {

    private GenericInventoryTableModel model;
    // When true, performAction presets each item's transfer quantity to its remaining stock before
    // the dialog opens; the two constructors without this parameter leave it false.
    private boolean allUnits;


    public StockTransferToMultipleStoresAction(InventoryTablePanel ipanel, GenericInventoryTableModel model) {
        super(L.say("Transfer Stock To Multiple Stores...", ""), "asset32.png");
        this.model = model;
        setRunInAwtThread(false);
    }


    // Same as the panel-taking constructor: only the model is kept and allUnits stays false.
    public StockTransferToMultipleStoresAction(GenericInventoryTableModel model) {
        super(L.say("Transfer Stock To Multiple Stores...", ""), "asset32.png");
        this.model = model;
        setRunInAwtThread(false);
    }

    public static enum DelegateOutCountMode {ALL, PICKED}


    /**
     * @param allUnits when true, the transfer quantity of every item is preset to its remaining stock
     */
    public StockTransferToMultipleStoresAction(InventoryTablePanel ipanel, GenericInventoryTableModel model, boolean allUnits) {
        super(L.say("Transfer Stock To Multiple Stores...(All Quantities)", ""), "asset32.png");
        this.model = model;
        this.allUnits = allUnits;
        // The label depends on allUnits: true keeps the "(All Quantities)" title, false replaces
        // it with the single-store wording.
        if (!allUnits) {
            setActionName(L.say("Supply/Delegate Items To Another Store...", ""));
        }

        setRunInAwtThread(false);
    }

    // Caller supplies the title and icon as given; unlike the three-argument constructor, no label
    // change follows from allUnits.
    public StockTransferToMultipleStoresAction(InventoryTablePanel ipanel, String title, String icon, GenericInventoryTableModel model, boolean allUnits) {
        super(title, icon);
        this.model = model;
        this.allUnits = allUnits;
        setRunInAwtThread(false);
    }


    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        DelegationOutMultiPointTransferTablePanel inStocks = new DelegationOutMultiPointTransferTablePanel();
        DelegateViewInventoryModelEngine delops = new DelegateViewInventoryModelEngine();
        // The dialog edits a new model built from the source model's basket items, not the source
        // model itself, which is only reloaded at the end.
        GenericInventoryTableModel imodel = new GenericInventoryTableModel(model.getCurrentItemsInBasket());
        imodel.setInventoryModelEngine(delops);
        if (allUnits) {
            imodel.setInvoiceEqualsRemain();
        }
        inStocks.setQuestion(L.say("Provide Quantities Of Current Stock To Transfer", ""), "Choose Destination Point");

        inStocks.setModels(imodel);
        // The same engine instance is set on the model above and on the panel, so both work
        // against one engine.
        inStocks.setDelops(delops);
        // Blocks until the dialog closes; a null or empty result returns before any transfer and
        // before the basket is cleared.
        List<ShopItemView> items = (List<ShopItemView>) ops.takeInputBeforeContinue(inStocks, 1100, 670);
        //if ok pressed then get all locations and transfer right away & submit
        if (items == null || items.isEmpty()) {
            return;
        }
        inStocks.getBooleanMap();
        // These settings are read once and applied to every destination in the loop below.
        Boolean priceSwap = inStocks.getUsePriceSwap();
        Double markupRates = inStocks.getMarkupRate();
        List<ShopConnection> locations = inStocks.getDestinationLocations();
        System.out.println("Locations Selected: " + locations);

        for (ShopConnection connection : locations) {
            // Each destination gets its own reference, used as the freight number and later as the
            // push message id.
            String delegationId = UIContext.get().generateDelegateRef();

            /**
             * create operation, a store location and start process
             */
            boolean transferNow = ops.askBeforeContinue(L.say("Continue to transfer items now to #1", connection.getShopAddress()), "Yes, Transfer Now", "Cancel this One");

            // Declining skips only this destination; the loop goes on with the rest.
            if (transferNow) {
                // The settings go on the connection as well as on the DelegateOps, because the
                // operation receives both.
                connection.setTransferMarkupRate(markupRates);
                connection.setUseCostPriceSwap(priceSwap);
                connection.setUseZeroCosts(inStocks.getUseZeroCost());
                DelegateOps delOps = new DelegateOps();
                delOps.setFreightNo(delegationId);
                delOps.setRemarks(inStocks.getTransferRemarks());
                delOps.setUpdateCostPrice(priceSwap);
                delOps.setZeroCostAtDest(inStocks.getUseZeroCost());
                delOps.setTransferMarkup(markupRates);
                delOps.setUseCompose(inStocks.useCompositions());

                String sourceAddress = UIContext.get().getStoreDataExchangeId();
                UserKeys user = UIContext.get().loadCurrentUser();

                // Every destination receives the same items list, so the quantities entered once
                // in the dialog apply to each store.
                DelegateItemsToOtherStoreOperation operation = new DelegateItemsToOtherStoreOperation(
                        connection, delOps, items, user, new Date(), sourceAddress

                );

                //--commit and transfer all to the shop location
                boolean done = operation.operate();

                // The push is only sent after the local operation reports success; a failure
                // leaves this destination without a push and moves on.
                if (done) {
                    sendAsHarmonyWeb(ops, done, items, delegationId, getActionExecutedBy(), connection, delOps);
                }

            }

        }

        // Runs whatever number of destinations succeeded, including none.
        UIContext.get().clearGlobalBasket("BASKET").clear();
        model.setDataList(items);
        model.fireTableDataChanged();


    }

    /**
     * Sends the transfer package to the destination store by push notification.
     */
    public Boolean sendAsHarmonyWeb(NiceDialogInteractionManager ops, Boolean useBossPush, List<ShopItemView> items,
                                    String delegationId, UserKeys ukey, ShopConnection conn, DelegateOps delOps) {

        // Builds the transfer package for this connection from the items, addresses it to the
        // connection's virtual store id and runs the sender plug through the dialog manager.
        Global.log(this, "Sending By PUSH Notification...");
        String destinationStore = conn.getVirtualStoreId();
        StockTransferProcessing sprocess = new StockTransferProcessing(items, delegationId, conn);

        StockDelegateMessageSenderPlug sendDel = new StockDelegateMessageSenderPlug(destinationStore, delOps, sprocess.createTransferPackage(), ukey, new Date(), delegationId, useBossPush, items);
        ops.runProcessAndClose(sendDel, false);
        return true;
    }


}

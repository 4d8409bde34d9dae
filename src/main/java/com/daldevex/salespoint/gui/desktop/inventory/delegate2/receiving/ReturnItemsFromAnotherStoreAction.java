/*
 * Action that receives stock back into this store from another store. It makes a new delegate
 * reference and opens ReturnDelegatesInTablePanel over a separate model. That model is built from
 * the inventory model's current items and driven by DelegateBackInInventoryModelEngine. The user
 * then picks the source store, the staff member and the date. When the dialog returns items and a
 * store is selected, DelegateBackInToStoreOperation records the return under that reference, and
 * the result is logged.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.receiving;

import com.daldevex.data.operations.Global;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.ShopConnectionComboModel;
import com.daldevex.salespoint.inventory.delegation.DelegateBackInToStoreOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.Date;
import java.util.List;

/**
 * Receives items back into this store from another store.
 */
public class ReturnItemsFromAnotherStoreAction extends HAExtendedUIPluginAction {

    /**
     * Read only for its current item list; the dialog works on a separate model built from that
     * list.
     */
    private final GenericInventoryTableModel model;
    private InventoryTablePanel ipanel;
    private final boolean allUnits;

    public ReturnItemsFromAnotherStoreAction(InventoryTablePanel ipanel, GenericInventoryTableModel model, boolean allUnits) {
        super(L.say("Return Items Back To Your Store...", new String[]{""}), "transfer24.png");
        this.model = model;
        this.ipanel = ipanel;
        this.allUnits = allUnits;

    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

        ShopConnection connection = null;

        // The reference is made before the dialog opens, so the number shown on the form is the
        // same one passed to the return operation.
        String delegationId = UIContext.get().generateDelegateRef();
        ReturnDelegatesInTablePanel inStocks = new ReturnDelegatesInTablePanel<ShopItemView>();
        inStocks.setDelegateId(delegationId);
        //we make a new one because we are making it to be a delegate model
        GenericInventoryTableModel imodel = new GenericInventoryTableModel(model.getCurrentItemList());
        //we set delegate Engine to handle it
        imodel.setInventoryModelEngine(new DelegateBackInInventoryModelEngine());
        ShopConnectionComboModel shopModel = new ShopConnectionComboModel(true);

        inStocks.setQuestion(L.say("Provide Quantities To Transfer Back In", new String[]{""}), "Choose Source Store");

        inStocks.setModels(imodel, shopModel);

        // Blocks until the 1200 by 800 dialog closes, then treats its result as the edited
        // ShopItemView rows.
        List<ShopItemView> items = (List<ShopItemView>) ops.takeInputBeforeContinue(inStocks, 1200, 800);

        // The store is read even if the dialog was cancelled, so the check below needs both
        // values.
        connection = inStocks.getDestinationAddress();
        Global.log(this,"items: " + items);
        Global.log(this,"connection: " + connection);

        // The return runs only when both the item list and the source store are non-null; staff
        // and date are passed on without being checked.
        if (items != null && connection != null) {

            UserKeys uk = inStocks.getOfficerSignin();
            Global.log(this,"Staff: " + uk);
            Date arrival = inStocks.getDateOfStockOut();
            Global.log(this,"Date: " +arrival);


            DelegateBackInToStoreOperation returnOperation = new DelegateBackInToStoreOperation(delegationId, connection, items, uk, arrival);
            // The outcome is only written to the log; no notice is shown to the user on success or
            // failure.
            boolean ok = returnOperation.operate();
            Global.log(this,"Operation: " + ok);
            if (ok) {
                Global.log(this,"All received from source store: ");
                Global.log(this,"Items: " +items);
            }

        }
    }
}

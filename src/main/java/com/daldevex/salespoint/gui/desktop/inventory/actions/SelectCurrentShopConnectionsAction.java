/*
 * Lets the user pick a shop connection and applies it to the inventory view. Connections come from
 * ListShopConnectionOperation and are shown in a list chooser. A chosen connection is set on the
 * table model and passed to the panel's virtual store search id, then the user sees its type and
 * name.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.inventory.delegation.ListShopConnectionOperation;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 *
 * Lets the user choose a shop connection and applies it to the inventory
 * model and panel.
 */
public class SelectCurrentShopConnectionsAction extends HAExtendedUIPluginAction {

    /**
     * Receives the chosen connection.
     */
    private GenericInventoryTableModel model;
    /**
     * Receives the connection to update its virtual store search id.
     */
    private InventoryTablePanel ipanel;

    public SelectCurrentShopConnectionsAction(final InventoryTablePanel ipanel, final GenericInventoryTableModel model) {
        super(L.say("Select A Store To Connect To", ""), "shake1_32.png");
        this.model = model;
        this.ipanel = ipanel;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        List<ShopConnection> connList = new ArrayList<ShopConnection>();
        ListShopConnectionOperation listCons = new ListShopConnectionOperation();
        // The operation's result is cast to a collection of ShopConnection; any other type fails
        // here with ClassCastException.
        connList.addAll((Collection<? extends ShopConnection>) listCons.operate());
        SimpleJListChoiceInputPanel jlistin = new SimpleJListChoiceInputPanel();
        jlistin.setQuestion(L.say("Please Choose The Destination Store.", ""));
        jlistin.setModels(connList);
        // Shown before the chooser opens.
        ops.putMessage("Compiling Delegates...A moment...");
        ShopConnection connection = (ShopConnection) ops.takeInputBeforeContinue(jlistin, 500, 400);
        // Null means the user cancelled; model and panel stay unchanged.
        if (connection != null) {
            model.setConnection(connection);
            ipanel.updateVirtualStoreSearchId(connection);
            // #1 is filled with the shop type and #2 with the connection's toString().
            ops.notifyBeforeClosing(L.say("Connected To A #1 Store. Name: #2", connection.getShopType(), connection.toString()));
        }
    }

}

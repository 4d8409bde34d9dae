/*
 * In audit mode, asks how many units of the selected item to move into the current unaccounted
 * audit value, and passes that amount to the table model. Outside audit mode, it only tells the
 * user to switch modes.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleNumberInputField;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

public class MoveItemToUnaccountedAuditAction extends HAExtendedUIPluginAction {

    private TableContextManager<ShopItemView> control;
    private GenericInventoryTableModel model;

    public MoveItemToUnaccountedAuditAction(TableContextManager<ShopItemView> control, GenericInventoryTableModel model) {
        super(L.say("Add To Current Un-accounted Value", ""));
        this.control = control;
        this.model = model;

    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

        // The move is allowed only while the model is in audit mode.
        if (model.isAuditMode()) {

            ShopItemView item = control.getPresentObject();
            SimpleNumberInputField infield = new SimpleNumberInputField();
            // The prompt shows the item's description, its barcode and its registered count.
            infield.setQuestion(L.say("How Many Of #1 With Barcode #2 To Move To Audit?. Current Registered Count = #3", item.getItemDescription(), item.getBarcode(), item.getVolume()));
            Double amount = (Double) ops.takeInputBeforeContinue(infield, 400, 250);
            // A cancelled input adds nothing. Any number entered, including zero, is passed on to
            // the model.
            if (amount != null) {

                model.addUpQtyInAuditMode(item, amount);

            }

        } else {
            ops.notifyBeforeClosing(L.say("Please Switch To Audit Mode", ""));
        }
    }

}

/*
 * Raises or lowers only the sales prices of the items in the current basket by a percentage the
 * user enters, using ModifyItemPriceOperation. The direction is chosen when the action is built
 * and sets the name, icon and prompt. A rate is asked for, validated and confirmed before anything
 * changes. Only after a successful change is the WooCommerce setting read, and the same items are
 * published when that setting is on.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.processplugs.hamarketplace.PublishItemListUpdatesToWooCommercePlug;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleDoubleInputField;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.inventory.ModifyItemPriceOperation;
import com.daldevex.salespoint.inventory.PricePercentChange;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.List;

public class ModifyItemPricesByPercentAction extends HAExtendedUIPluginAction {

    private GenericInventoryTableModel model;
    /**
     * Direction of the change, used for the label and icon, the prompt wording and the operation
     * itself.
     */
    private PricePercentChange pChangeType;

    public ModifyItemPricesByPercentAction(GenericInventoryTableModel model, PricePercentChange pChangeType) {
        this.pChangeType = pChangeType;
        this.model = model;
        // Values other than DECREASE and INCREASE keep the superclass name and icon.
        switch (pChangeType) {
            case DECREASE:
                setActionName("Cut Prices Of Listed Items By Percent...");
                setIconRes("pricedown24.png");
                break;
            case INCREASE:
                setActionName("Hike/Raise Prices of Listed Items By Percent...");
                setIconRes("priceup24.png");
                break;
            default:
        }
        setLongRunningProcess(true);

    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

        SimpleDoubleInputField doubleIn = new SimpleDoubleInputField();
        String action = "";
        switch (pChangeType) {
            case DECREASE:
                doubleIn.setQuestion(L.say("Set Percentage Decrease Rate", ""));
                action = "decrease";
                break;
            case INCREASE:
                doubleIn.setQuestion(L.say("Set Percentage Increase Rate", ""));
                action = "increase";
                break;
            default:
        }
        Double change = (Double) ops.takeInputBeforeContinue(doubleIn, 300, 200);
        // Cancelling, zero or a negative rate returns at once; for example, an input of 0 never
        // reaches the confirmation.
        if (change == null || change <= 0) {
            return;
        }
        boolean progress = ops.askBeforeContinue(L.say("Are You Sure You Want To #1 Prices By #2 %", action, change),
                L.say("Yes, Sure", ""), L.say("No, Not Sure", ""));

        if (progress) {
            ops.putMessage("Modifying Prices..Please Wait...");

            // The rate is applied to the basket items, not to every row in the table.
            List<ShopItemView> views = model.getCurrentItemsInBasket();
            ModifyItemPriceOperation mod = new ModifyItemPriceOperation(getActionExecutedBy(), views, change, pChangeType);
            mod.setNotifier(ops);
            // The completion notice, the repaint and the publish step all run only when the
            // operation reports success.
            if (mod.operate()) {
                ops.notifyBeforeClosing(L.say("Price Modification Completed!", ""));
                model.fireTableDataChanged();

                // Defaults to false when the setting is absent, so publishing is opt-in.
                Boolean enabledwoo = HADataBinder.getBool("settings.woocommerce.enabled", false);
                System.out.println("Running woo: " + enabledwoo);
                if (enabledwoo) {
                    // Sends the same item list that was just repriced.
                    ops.runProcessAndClose(new PublishItemListUpdatesToWooCommercePlug(views), false);

                }

            }

        }
    }
}

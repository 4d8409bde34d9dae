/*
 * Raises or lowers both the cost price and the sales price of the items in the current basket by a
 * percentage the user enters. The change direction is fixed when the action is built and sets the
 * action's name, icon and prompt. After a positive rate is entered and confirmed,
 * ModifyItemPriceAndCostOperation applies it, using the dialog as its progress notifier. When the
 * operation succeeds and WooCommerce publishing is enabled in the settings, the same items are
 * pushed through a second process.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.processplugs.hamarketplace.PublishItemListUpdatesToWooCommercePlug;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleDoubleInputField;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.inventory.ModifyItemPriceAndCostOperation;
import com.daldevex.salespoint.inventory.PricePercentChange;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.List;

public class ModifyItemPricesAndCostsByPercentAction extends HAExtendedUIPluginAction {

    private GenericInventoryTableModel model;
    /**
     * Direction of the change. It decides the label and icon here, and the prompt and the
     * operation's arithmetic later.
     */
    private PricePercentChange pChangeType;

    public ModifyItemPricesAndCostsByPercentAction(GenericInventoryTableModel model, PricePercentChange pChangeType) {
        this.pChangeType = pChangeType;
        this.model = model;
        // Only DECREASE and INCREASE set a name and icon. Any other value leaves both as the
        // superclass defaults.
        switch (pChangeType) {
            case DECREASE:
                setActionName("Reduce Product Cost/Sales Prices By Percent...");
                setIconRes("pricedown24.png");
                break;
            case INCREASE:
                setActionName("Hike/Raise Product Cost/Sales Prices By Percent...");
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
        // A cancelled input, zero or a negative rate ends the action before the confirmation, so
        // entering 0 or -5 changes nothing.
        if (change == null || change <= 0) {
            return;
        }
        boolean progress = ops.askBeforeContinue(L.say("Are You Sure You Want To #1 Prices By #2 %", action, change),
                L.say("Yes, Sure", ""), L.say("No, Not Sure", ""));

        if (progress) {
            ops.putMessage("Modifying Prices..Please Wait...");

            // Works on the basket items, not on the full list shown in the table.
            List<ShopItemView> views = model.getCurrentItemsInBasket();
            ModifyItemPriceAndCostOperation mod = new ModifyItemPriceAndCostOperation(getActionExecutedBy(), views, change, pChangeType);
            // Progress messages from the operation go straight into this dialog.
            mod.setNotifier(ops);
            boolean modified = mod.operate();
            if (modified) {
                ops.notifyBeforeClosing(L.say("Price Modification Completed!", ""));
                // Repaints every row so that the new prices become visible.
                model.fireTableDataChanged();

            }

            // The setting is read even after a failed modification and defaults to false when
            // absent. Publishing needs both the success and the flag.
            Boolean enabledwoo = HADataBinder.getBool("settings.woocommerce.enabled", false);
            System.out.println("Running woo: " + enabledwoo);
            if (modified && enabledwoo) {
                // Publishes the same list that was just modified.
                ops.runProcessAndClose(new PublishItemListUpdatesToWooCommercePlug(views), false);

            }

        }
    }
}

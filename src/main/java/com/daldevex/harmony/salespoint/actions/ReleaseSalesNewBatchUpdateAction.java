/*
 * Sales-side release of a queued stock batch. It first asks the user to confirm releasing the next
 * batch while the current one is not yet used up. Only after "Yes" does it release the queue as
 * the executing user, report the result and refresh the item.
 */
package com.daldevex.harmony.salespoint.actions;

import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.gui.desktop.inventory.forms.GenericStockDataProviderAction;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

/**
 * Opens the release to the admin or sales key with the item-selling permission, where the
 * inventory variant requires the stock-management permission.
 */
@UIRole(
        roleName = {KeyType.ADMIN_KEY, KeyType.SALES_KEY},
        roleKeys = "SALES_can_sell_items")
public class ReleaseSalesNewBatchUpdateAction extends GenericStockDataProviderAction {

    private final ShopItemView obj;

    public ReleaseSalesNewBatchUpdateAction(ShopItemView obj) {
        super("Release Queued Batch To Shelf...", obj, 1d);
        setDirectModification(true);
        this.obj = obj;
    }

    @Override
    public void performAction(NiceDialogInteractionManager<NewStockPack> ops) {
        // Choosing Cancel returns false and the method ends with no release and no refresh.
        boolean os = ops.askBeforeContinue("You are yet to deplete your current stock batch, are you sure you want to release the next batch?", "Yes", "Cancel");
        if (os) {
            boolean ok = obj.releaseQueueDirect(getActionExecutedBy());
            if (ok) {
                obj.refreshRecords();
                ops.notifyAndContinue(L.say("A pending batch has been released to the shelf.", ""));

            } else {
                ops.notifyAndContinue(L.say("ERROR: Kindly contact your inventory manager. No queued item could be retrieved for this product", ""));
            }
            // After a successful release the records are refreshed a second time here; after a
            // failed one this is the only refresh.
            obj.refreshRecords();
        }
    }
}

/*
 * Releases the next queued stock batch of one shop item to the shelf without asking for
 * confirmation, reports the outcome to the user, and then refreshes the item's records.
 */
package com.daldevex.harmony.salespoint.actions;

import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.gui.desktop.inventory.forms.GenericStockDataProviderAction;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

@UIRole(
        roleName = {KeyType.ADMIN_KEY, KeyType.INVENTORY_KEY},
        roleKeys = "INVENTORY_can_manage_stock")
public class ReleaseNewBatchUpdateAction extends GenericStockDataProviderAction {

    private final ShopItemView obj;

    public ReleaseNewBatchUpdateAction(ShopItemView obj) {
        // The base action gets the label, the item and a quantity of 1; direct modification is
        // switched on before the item is stored.
        super("Release Queued Batch To Shelf...", obj, 1d);
        setDirectModification(true);
        this.obj = obj;
    }

    @Override
    public void performAction(NiceDialogInteractionManager<NewStockPack> ops) {
        // The executing user is passed along with the release; a false result means no queued
        // batch could be found for this item.
        boolean ok = obj.releaseQueueDirect(getActionExecutedBy());
        if (ok) {
            ops.notifyAndContinue(L.say("A pending batch has been released to the shelf.", ""));
        } else {
            ops.notifyAndContinue(L.say("ERROR: Kindly contact your inventory manager. No queued item could be retrieved for this product", ""));
        }
        // Runs after both outcomes, so the view shows whatever state the release left.
        obj.refreshRecords();
    }
}

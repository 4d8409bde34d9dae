/*
 * Attaches a picture file to the current inventory item. After the user accepts a warning, a
 * picture selection board returns a link string, and a null link stops the action. The link is
 * saved through an UpdateShopItemOperation whose override sets it on the managed ShopItem,
 * recorded against the logged-in user, and the outcome is reported in the dialog.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.pictures.PictureSelectionBoard;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.operations.shopitems.LoadItemColorForShopItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.shopitems.UpdateShopItemOperation;

public final class AddPictureToItemAction extends HAExtendedUIPluginAction{

    private DefaultHATableContextManager<ShopItemView> control;

    public AddPictureToItemAction(DefaultHATableContextManager<ShopItemView> control) {
        super("Tag Item With A Picture");
        this.control = control;
    }
    
    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        ops.putMessage("Opening Picture Manager...");

        PictureSelectionBoard picManager = new PictureSelectionBoard(3);

        ShopItemView view = control.getPresentObject();
        ItemColor color = new LoadItemColorForShopItemOperation(view.getItemId()).operate();

        // Declining the warning completes the dialog without opening the picture board or changing
        // the item.
        boolean ok = ops.warnBeforeContinue("<html>To Attach A Picture, You must have snapped a "
                + "digital photos of this item."
                + " WARNING: Dont shoot in very high resolution as it may slow down the system. "
                + "If the pictures are located in a flash, Insert the flash drive and browse into it</html>");

        if (ok) {
            // The board is shown at 1000 by 700, and its result is cast to String and used as the
            // stored picture link.
            String pictureLink = (String) ops.takeInputBeforeContinue(picManager, 1000, 700);

            if (pictureLink != null) {
                color.setPictureFileLink(pictureLink);
                UserKeys updater = UIContext.get().loadCurrentUser();

                // The anonymous subclass captures pictureLink, which compiles only because that
                // local is never reassigned; the price argument is left untouched.
                UpdateShopItemOperation updateOperation = new UpdateShopItemOperation(view, updater) {

                    @Override
                    public void updateManagedShopItem(ShopItem item, UnitPrice price) {
                        item.setPictureFileLink(pictureLink);
                    }
                };

                boolean success = updateOperation.operate();
                if (success) {
                    // Caches on the view are reset only after a successful save; on failure the
                    // view is left as it was.
                    view.resetCaches();
                    ops.notifyBeforeClosing("Picture Successfully Added");
                } else {
                    ops.notifyBeforeClosing("Picture Could Not Be Attached Due to problems");
                }
                ops.complete();
            }
        } else {
            ops.complete();
        }
    }    
}

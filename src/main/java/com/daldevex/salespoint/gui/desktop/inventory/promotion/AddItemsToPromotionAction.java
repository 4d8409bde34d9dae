/*
 * Creates or modifies a discount promotion and applies it either store-wide or to the items in the
 * related table model. A details form is filled in, starting from either a new Promotion or the
 * one given to the constructor. The user then answers a cancellable prompt. The promotion's stock
 * type decides whether only the promotion is saved or items are also attached to it through
 * PromoOperationManager.
 */
package com.daldevex.salespoint.gui.desktop.inventory.promotion;

import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.Promotion;
import com.daldevex.salespoint.inventory.promo.PromoOperationManager;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.List;

@UIRole(requiresFullLicense = true, roleName = KeyType.ADMIN_KEY, roleKeys = {"ADMIN_can_manage_promotions"})
public class AddItemsToPromotionAction extends HAExtendedUIPluginAction {

    // The starting value shown in the details form: a blank Promotion, or the one passed in for
    // modification.
    private Promotion promo;

    public AddItemsToPromotionAction(ContextTableModel<ShopItemView> relatedModel) {
        super(L.say("Create Discount Coupons For Items", new String[]{""}), relatedModel);
        setIconRes("promotion24.png");
        promo = new Promotion();
    }

    public AddItemsToPromotionAction(ContextTableModel<ShopItemView> relatedModel, Promotion p) {
        super(L.say("Modify Discount Coupons For Items", new String[]{""}), relatedModel);
        setIconRes("promotion24.png");
        promo = p;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

        Promotion p = (Promotion) ops.takeInputBeforeContinue(new SalesPromotionDetailsForm(), promo, 488, 602);
        if (p != null) {
            Boolean allItems = ops.askWithCancelBeforeContinue(L.say("Does This Promotion Apply To All Items In Store Or To Only The Currently Items In View?", new String[]{""}),
                    L.say("Yes, To All", new String[]{""}), L.say("No, Only To Selected", new String[]{""}));
            // Null means the prompt was cancelled, which ends the action before anything is saved.
            if (allItems == null) {
                return;
            }

            List<ShopItemView> views = getRelatedModel().getCurrentItemList();
            // This check runs before the switch, so an empty item list stops even a promotion
            // covering all items from being saved.
            if (views.isEmpty()) {
                ops.notifyAndContinue(L.say("Nothing is selected. Please reselect affected products", new String[]{""}));
                return;
            }
            // Stock types other than these two cases match no branch, so nothing is saved and no
            // success flag is set here.
            switch (p.getPromoStockType()) {
                case ALL_ITEMS_COVERED:
                    Boolean ok = new DefaultSaveDataOperation(p).operate();
                    setActionSucceeded(ok);
                    if (ok) {
                        ops.notifyBeforeClosing(L.say("#1 Promotion Has Been Created For All Items In Store", new String[]{""}));
                    }
                    break;
                case SELECTED_ITEMS_COVERED:
                    Boolean allAdded = new PromoOperationManager.AddItemsToPromotion(p, views).operate();
                    setActionSucceeded(allAdded);
                    if (allAdded) {
                        ops.notifyBeforeClosing(L.say("Promotion Has Been Created For Items Specified", new String[]{""}));
                    }
                    break;
            }
        }
    }
}

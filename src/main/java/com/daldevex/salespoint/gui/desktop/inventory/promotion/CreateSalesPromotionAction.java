/*
 * Creates a sales promotion from a details form and links it to items and customers. The form is
 * seeded with the current basket when the action is built from the inventory model, and with an
 * empty list otherwise. After the user submits, PromoOperationManager.AddItemsToPromotion stores
 * the promotion together with the chosen items and customers. On success, the promotion table is
 * reloaded, but only when that table was given.
 */
package com.daldevex.salespoint.gui.desktop.inventory.promotion;

import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.Promotion;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.inventory.promo.PromoOperationManager;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.ArrayList;
import java.util.List;

@UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = {"MANAGER_can_give_special_discount"})
public class CreateSalesPromotionAction extends HAExtendedUIPluginAction {

    // Set only by the inventory constructor; when non-null, the basket items seed the form.
    private GenericInventoryTableModel model;
    // Set only by the promotion-table constructor; reloaded after a successful create.
    private AbstractDataManagementTableModel<Promotion> promoModels;

    public CreateSalesPromotionAction(GenericInventoryTableModel model) {
        super(L.say("Create Discount Vouchers...", ""), "coupon24.png");
        this.model = model;
    }

    public CreateSalesPromotionAction(AbstractDataManagementTableModel<Promotion> promoModels) {
        super(L.say("Create Discount Vouchers...", ""), promoModels, "coupon24.png");
        this.promoModels = promoModels;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        SalesPromotionDetailsForm promoDetailsForm = null;

        List<ShopItemView> items;
        // An action built from the promotion table has no inventory model, so the form opens with
        // an empty item list.
        if (model != null) {
            items = model.getCurrentItemsInBasket();
        } else {
            items = new ArrayList();
        }

        promoDetailsForm = new SalesPromotionDetailsForm(items);

        // A fresh Promotion is handed to the form to fill in, in a 700 by 690 dialog; a null
        // result ends the action without changes.
        Promotion p = (Promotion) ops.takeInputBeforeContinue(promoDetailsForm, new Promotion(), 700, 690);
        if (p != null) {
            Boolean ok = false;
            List<Customer> customers = promoDetailsForm.getSelectedCustomers();
            // Items and customers come from the form itself, not from the returned promotion, so
            // the form must stay in scope until after submission.
            ok = new PromoOperationManager.AddItemsToPromotion(p, promoDetailsForm.getSpecificItems(), customers).operate();
            // Success is recorded only when the user submitted; a cancelled dialog leaves it
            // untouched.
            setActionSucceeded(ok);
            if (ok) {
                ops.notifyBeforeClosing(L.say("#1 Promotion Has Been Created", ""));
                if (promoModels != null) {
                    promoModels.reloadModel();
                }
            }

        }


    }
}

/*
 * Switches off one promotion after the user confirms. It clears the active flag and moves the end
 * date back, then saves the promotion with a generic update. On success, the row is refreshed in
 * place in the table model rather than reloading the whole table, and the user is told the result
 * either way.
 */
package com.daldevex.salespoint.gui.desktop.inventory.promotion;

import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.Promotion;

import ha.lang.L;

@UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = {"MANAGER_can_give_special_discount"})
public class DeactivatePromotionAction extends HAExtendedUIPluginAction {

    private Promotion promotion;

    private TableContextManager<Promotion> contextManager;
    private AbstractDataManagementTableModel<Promotion> model;


    public DeactivatePromotionAction(Promotion actionData, TableContextManager<Promotion> contextManager, AbstractDataManagementTableModel<Promotion> model) {
        super(L.say("Disable Coupon Code", ""), model, "");
        this.contextManager = contextManager;
        this.model = model;
        this.promotion = actionData;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        // Declining the question leaves the promotion unchanged and shows no message.
        boolean ok = ops.askBeforeContinue(L.say("Are You Sure You Want To Render Promotion InActive", ""), L.say("Yes", ""), L.say("No", ""));
        if (ok) {
            // Both the flag and the end date are changed, so checks on either field see the
            // promotion as over; the end date comes from CommonDateUtils with an offset of -1.
            promotion.setActive(Boolean.FALSE);
            promotion.setEndDate(CommonDateUtils.nextNHours(-1));
            ok = new DefaultUpdateDataOperation(promotion).operate();
            if (ok) {
                // Refreshes just this row using the already-changed object.
                model.updateData(promotion);
                ops.notifyBeforeClosing(L.say("Promotion Rendered InActive. It will no longer affect sales", ""));
            } else {
                ops.notifyBeforeClosing(L.say("Unable To Deactive Sales Promotion", ""));
            }
        }
    }
}

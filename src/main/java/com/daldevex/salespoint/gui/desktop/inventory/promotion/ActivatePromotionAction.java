/*
 * Reactivates a stored promotion after a confirmation prompt while keeping its original running
 * length. The span between its start and end dates is measured, and a new end date is set that far
 * past the current moment. The promotion is then marked active with a new start date and saved.
 * The table row is refreshed and the user notified only after a successful save.
 */
package com.daldevex.salespoint.gui.desktop.inventory.promotion;

import com.daldevex.data.operations.Global;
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

import java.util.Calendar;
import java.util.Date;

@UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = {"MANAGER_can_give_special_discount"})
public class ActivatePromotionAction extends HAExtendedUIPluginAction {

    private TableContextManager<Promotion> contextManager;
    private AbstractDataManagementTableModel<Promotion> model;
    // The promotion acted on; performAction changes its fields in place before saving.
    private Promotion p;

    public ActivatePromotionAction(Promotion actionData, TableContextManager<Promotion> contextManager, AbstractDataManagementTableModel<Promotion> model) {
        super(L.say("Activate Coupon Code", new String[]{""}), model, "");
        this.contextManager = contextManager;
        this.model = model;
        p = actionData;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        boolean ok = ops.askBeforeContinue(L.say("Are You Sure You Want To Render Promotion Active Now", new String[]{""}), L.say("Yes", new String[]{""}), L.say("No", new String[]{""}));
        if (ok) {
            Calendar c = Calendar.getInstance();
            // Both the start and end dates must be non-null, because Calendar.setTime reads the
            // time of the date it is given.
            c.setTime(p.getEndDate());
            long endTimeInMills = c.getTimeInMillis();
            c.setTime(p.getStartDate());
            long startTimeInMillis = c.getTimeInMillis();
            long diff = endTimeInMills - startTimeInMillis;    //how long this promotion was running

            c.setTime(new Date());    //forward a coupon to the present day, and extend offset difference
            // Example: a promotion that ran 10 days now ends 10 days after the current time. A
            // start later than the end gives a negative span and an end date before now.
            long newEndDateInMillis = c.getTimeInMillis() + diff;
            c.setTimeInMillis(newEndDateInMillis);
            Date enddate = c.getTime();   //the new end date

            Global.log(this, "End Date: " + enddate);
            p.setActive(Boolean.TRUE);
            p.setStartDate(CommonDateUtils.nextNDays(-1));
            p.setEndDate(enddate);
            ok = new DefaultUpdateDataOperation(p).operate();
            if (ok) {//successful update in database
                // Reached only when the update operation reports success, so a failed save leaves
                // the table row as it was.
                model.updateData(p);    //update in table
                ops.notifyBeforeClosing(L.say("Promotion Rendered Active and Adjusted", new String[]{""}));
            }
        }
    }

}

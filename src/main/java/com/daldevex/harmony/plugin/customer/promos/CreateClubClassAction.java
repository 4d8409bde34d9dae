/*
 * Opens the buyers club form and, if it returns a club, saves that club with a creation time and
 * then reloads the given table model from the full list of clubs.
 */
package com.daldevex.harmony.plugin.customer.promos;

import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.CustomerClub;
import com.daldevex.salespoint.operations.customer.ClubManagement;

import java.util.Date;
import java.util.List;

public class CreateClubClassAction extends HAExtendedUIPluginAction {

    private ClubRuleEntryTableModel club;

    public CreateClubClassAction(ClubRuleEntryTableModel club) {
        super("Add New Buyers Club Rule");
        this.club = club;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        BuyersClubConfigForm cform = new BuyersClubConfigForm();
        // Shows the form at 600 by 700 and waits for it; a null result skips the save and the
        // reload.
        CustomerClub cClub = (CustomerClub) ops.takeInputBeforeContinue(cform, 600, 700);
        System.out.println(cClub);
        if (cClub != null) {
            // The creation time is stamped before the save so that the stored record carries it.
            cClub.setCreationTime(new Date());
            new DefaultSaveDataOperation(cClub).operate();
            // The table is refilled from a fresh query of all clubs rather than by appending
            // cClub, so it shows what was actually stored.
            List<CustomerClub> clist = (List) new ClubManagement.ListAllCustomerClubsOperation().operate();
            club.refreshList(clist);
        }

    }

}

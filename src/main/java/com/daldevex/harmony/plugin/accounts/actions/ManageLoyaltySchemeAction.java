/*
 * Opens the advanced loyalty settings form in a 450 by 620 dialog for viewing. The UIRole
 * annotation ties the action to the admin role, the ADMIN_can_initiate_loyalty key and a CLASSIC
 * minimum account. The method itself posts no data and reads nothing back from the dialog.
 */
package com.daldevex.harmony.plugin.accounts.actions;

import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINType;
import com.daldevex.harmony.plugin.customer.promos.AdvancedLoyaltySettingsForm;
import com.daldevex.salespoint.entities.KeyType;

import ha.lang.L;

@UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "ADMIN_can_initiate_loyalty", getMinimumAccount = LINType.LINTAccount.CLASSIC)
public class ManageLoyaltySchemeAction extends HAExtendedUIPluginAction {

    public ManageLoyaltySchemeAction() {
        super(L.say("Setup Loyalty Scheme...", ""), "reward24.png");
    }
    
    @Override
    public String getActionDisplayInfo() {
        return "Allow you to provide settings for your customer loyalty";
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        
        AdvancedLoyaltySettingsForm cloyal = new AdvancedLoyaltySettingsForm();
        ops.viewDataBeforeContinue(cloyal, 450, 620, false);
        
    }
    
}

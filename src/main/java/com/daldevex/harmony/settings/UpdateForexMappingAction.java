/*
 * Menu action labelled "Manage Forex Settings" with a forex icon. When performed, it opens a new
 * FXSalesSettingsPanel in a 570 by 500 dialog through the interaction manager it is given.
 */
package com.daldevex.harmony.settings;

import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.salespoint.forms.FXSalesSettingsPanel;
import com.daldevex.salespoint.entities.KeyType;

/**
 * An action which opens the forex sales settings panel
 */
@UIRole(roleName=KeyType.ADMIN_KEY, roleKeys="MANAGER_can_change_settings")
public class UpdateForexMappingAction extends HAExtendedUIPluginAction
{

    public UpdateForexMappingAction()
    {
        // The icon name is passed to super and then set again through setIconRes.
        super("Manage Forex Settings", "forex16.png");
        setIconRes("forex16.png");
    }



    @Override
    public void performAction(NiceDialogInteractionManager ops)
    {
        FXSalesSettingsPanel fxpanel = new FXSalesSettingsPanel();

        ops.viewDataBeforeContinue(fxpanel, 570, 500, true);
    }

}

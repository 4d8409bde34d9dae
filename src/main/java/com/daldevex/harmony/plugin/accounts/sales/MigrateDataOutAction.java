/*
 * Shows a note that only basic data such as inventory and sales is migrated, then hands all the
 * export work to a MigrateDataPlug run by the dialog manager, which closes when the process ends.
 */
package com.daldevex.harmony.plugin.accounts.sales;

import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.salespoint.dataexport.MigrateDataPlug;
import com.daldevex.salespoint.entities.KeyType;

import ha.lang.L;

@UIRole(roleName = KeyType.ADMIN_KEY)
public class MigrateDataOutAction extends HAExtendedUIPluginAction {

    public MigrateDataOutAction() {
        super(L.say("Migrate Inventory and Sales...", ""), "xml32.png");
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

        ops.notifyBeforeContinue(L.say("Note: Not all information will be preserved across during migration. Only basic data such as inventory and sales are exported. For deeper exports, consult support for technical integration", ""));
        
        ops.putMessage("Building Business Data For Records...");
        MigrateDataPlug exportData = new MigrateDataPlug();
        // The action itself builds no data; every export step lives in the plug.
        ops.runProcessAndClose(exportData, true);

    }

}

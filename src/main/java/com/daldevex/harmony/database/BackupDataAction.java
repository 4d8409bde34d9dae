/*
 * Menu action that starts a local database backup by running a DatabaseBackupPlug of type LOCAL
 * through the dialog manager's runProcessAndClose, with true passed for both flags. Its UIRole
 * annotation assigns it to the public key role and requires a full license.
 */
package com.daldevex.harmony.database;

import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;

import ha.lang.L;

@UIRole(roleName = KeyType.PUBLIC_KEY, requiresFullLicense = true)
public class BackupDataAction extends HAExtendedUIPluginAction {

    public BackupDataAction() {
        super(L.say("Backup Local...", ""), "database32.png");
    }

    @Override
    public String getActionDisplayInfo() {
        return "Creates a local backup of your database and copies to external specified location saving you from Data Risks from Power Outages, System Crashes or Viral Corruptions.";
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        ops.runProcessAndClose(new DatabaseBackupPlug(true, DatabaseBackupPlug.BackupType.LOCAL), true);

    }

}

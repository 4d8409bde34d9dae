/*
 * Menu action for online backup that also supplies a notice of when the last cloud backup
 * happened. getNoticeDataInfo reads the registry entries keyed by the upper-cased license id and
 * refreshes sizeStr, which getActionDisplayInfo then appends, so the tooltip's size depends on an
 * earlier notice call. performAction stops with a notice when isSubscriptionPassed is true;
 * otherwise it asks for confirmation and runs a cloud DatabaseBackupPlug.
 */
package com.daldevex.harmony.database;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.DateDuration;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;

import ha.lang.L;

import java.text.DecimalFormat;
import java.util.Date;

@UIRole(roleName = KeyType.PUBLIC_KEY, requiresFullLicense = true)
public class BackupDataCloudAction extends HAExtendedUIPluginAction {

    /**
     * Empty until getNoticeDataInfo finds a stored size, then a text such as "(1.5MB)".
     */
    private String sizeStr;
    private String message = L.say("Store Your Data To The Store Harmony Cloud To Allow Easy Restoration From Anywhere", "");

    public BackupDataCloudAction() {
        super(L.say("Backup Online", ""), "cloud32.png");
        sizeStr = "";
    }

    /**
     * Returns "" when no last-backup time is stored or the stored value does not parse as
     * yyyyMMddHHmm.
     */
    @Override
    public String getNoticeDataInfo() {
        Object lastBackup = UIContext.get().getRegistryData(UIContext.get().getLicenseId().toUpperCase() + "_LAST_BACKUP");
        if (lastBackup == null) {
            return "";
        }
        Date lastBackupDate = CommonDateUtils.parseDateWithPattern(lastBackup.toString(), "yyyyMMddHHmm");
        if (lastBackupDate == null) {
            return "";
        }

        Object backSize = UIContext.get().getRegistryData(UIContext.get().getLicenseId().toUpperCase() + "_LAST_BACKUP_SIZE");
        sizeStr = "";
        if (backSize != null) {
            // Worked example: 1572864 bytes divided by 1048576 gives 1.5, which "#.##" formats as
            // "(1.5MB)"; a non-numeric stored value throws NumberFormatException.
            Long sizeStrLong = Long.parseLong(backSize.toString());
            double sizeInMb = sizeStrLong.doubleValue() / (1024.0 * 1024.0);

            DecimalFormat twoDForm = new DecimalFormat("#.##");
            sizeStr = "(" + twoDForm.format(sizeInMb) + "MB)";
        }
        DateDuration dd = new DateDuration(lastBackupDate, new Date(), true);
        return L.say("#1 #2 ago", sizeStr, dd.toString());
    }

    @Override
    public String getActionDisplayInfo() {
        return message + ". Current Backup Size: " + sizeStr;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        if (UIContext.get().isSubscriptionPassed()) {
            ops.notifyAndContinue("You are not currently subscribed to cloud and unable to backup");
            return;
        }
        boolean disconnect = ops.askBeforeContinue(L.say("Please suspend any current active operations such as Sales or Inventory before you continue!", ""), L.say("Backup Online Now", ""), L.say("Cancel", ""));
        if (disconnect) {
            ops.runProcessAndClose(new DatabaseBackupPlug(true, DatabaseBackupPlug.BackupType.CLOUD), true);
            // Only the description text changes after the backup, and getActionDisplayInfo shows
            // it from then on.
            message = L.say("Backup done successfully. Please continue your work", "");
        }

    }

}

/*
 * Offers an administrator-only action that restores store data from the latest cloud backup.
 * getNoticeDataInfo reads the last backup time and size from registry entries keyed by the
 * upper-cased license id. It caches a size label and returns a notice with the size and the
 * elapsed time. getActionDisplayInfo reuses that cached label, so it shows an empty size until the
 * notice has been built. performAction hands the restore itself to BackupRestoreCloudOnlyPlug.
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

@UIRole(requiresFullLicense = true, roleName = KeyType.ADMIN_KEY)
public class RestoreDataCloudAction extends HAExtendedUIPluginAction {
	
	private String sizeStr = "";

    private String message = L.say("Get your store data from the last available backup stored in the cloud", "");

    public RestoreDataCloudAction() {
        super(L.say("Restore Last Cloud Backup...", ""), "cloud32.png");
        setRunInAwtThread(true);
    }
    
    public String getNoticeDataInfo(){
    	Object lastBackup = UIContext.get().getRegistryData(UIContext.get().getLicenseId().toUpperCase() + "_LAST_BACKUP");
		// A missing entry, or one that does not parse with yyyyMMddHHmm, returns an empty notice
		// before the size label is reset, so an earlier label stays.
		if(lastBackup == null)return "";
		Date lastBackupDate = CommonDateUtils.parseDateWithPattern(lastBackup.toString(), "yyyyMMddHHmm");
		if(lastBackupDate == null)return "";
		Object backSize = UIContext.get().getRegistryData(UIContext.get().getLicenseId().toUpperCase() + "_LAST_BACKUP_SIZE");
		this.sizeStr = "";
		if(backSize != null){
			// A non-numeric size entry throws NumberFormatException out of this method.
			Long sizeStrLong = Long.parseLong(backSize.toString());
			// 1048576 is 1024 × 1024 bytes; 1572864 bytes gives 1.5, shown as "(1.5MB)" because
			// #.## drops trailing zeros.
			double sizeInMb = sizeStrLong.doubleValue()/1048576;
			DecimalFormat twoDForm = new DecimalFormat("#.##");
			this.sizeStr = "(" + twoDForm.format(sizeInMb) + "MB)";
		} 
		
		DateDuration dd = new DateDuration(lastBackupDate, new Date(), true);
		return L.say("#1 #2 ago", sizeStr, dd.toString());
    }

    @Override
    public String getActionDisplayInfo() {
        return message + ". Current Backup Size: " + this.sizeStr;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
    	// When isSubscriptionPassed reports true, the user is told and no restore process starts.
    	if(UIContext.get().isSubscriptionPassed()){
    		ops.notifyAndContinue("You are not currently subscribed to cloud and unable to backup");
    		return;
    	}
    	ops.runProcessAndClose(new BackupRestoreCloudOnlyPlug(), true);
    }
}

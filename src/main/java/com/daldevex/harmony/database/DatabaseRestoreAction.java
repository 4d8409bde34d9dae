/*
 * Provides a dashboard action that restores the store's data from a backup. performAction records
 * the license id, requests cloud authentication, optionally verifies an administrator, and then
 * hands a BackupRestorePlug to the dialog manager. askLocalFile lets the user pick a local backup
 * bundle, first from the home backup folder and then from a folder the user chooses. Backups are
 * listed by license id prefix and ".hbk" suffix, newest first, and renderItem shows each one's
 * time, age and size. The licenseId field is set only in performAction and is read by renderItem
 * and the file filter, so those depend on performAction having run first.
 */
package com.daldevex.harmony.database;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonFileUtils;
import com.daldevex.data.utils.DateDuration;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.components.inputs.FileSystemLoadingModel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleFileChooserInputPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;

import ha.lang.L;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Action to restore all the data in the current store to the last backup
 */

@UIRole(roleName = KeyType.PUBLIC_KEY)
public class DatabaseRestoreAction extends HAExtendedUIPluginAction implements SimpleJListChoiceInputPanel.ChoiceItemRenderer<File> {

    /**
     * When true, performAction skips the administrator check, though cloud authentication is still
     * requested; the no-argument constructor leaves it false.
     */
    private boolean ignoreAuthentication;
    /**
     * Text returned by getActionDisplayInfo; replaced through setMessage once a restore has been
     * started.
     */
    private String message;

    public DatabaseRestoreAction() {
        super(L.say("Restore Last Backup", new String[]{""}), "cloud_download32.png");
        this.message = L.say("Restores your entire data to the last saved backup online", new String[]{""});
    }

    public DatabaseRestoreAction(boolean ignoreAuthentication) {
        super(L.say("Restore Last Backup", new String[]{""}), "cloud_download32.png");
        this.ignoreAuthentication = ignoreAuthentication;
        this.message = L.say("Restores your entire data to the last saved backup online", new String[]{""});
    }

    @Override
    public String getNoticeDataInfo() {
        String s = "";
        // The registry key is the upper-cased license id followed by "_LAST_BACKUP"; no stored
        // value gives an empty notice.
        Object lastBackup = UIContext.get().getRegistryData(UIContext.get().getLicenseId().toUpperCase() + "_LAST_BACKUP");
        if (lastBackup == null) {
            return s;
        }
        // The stored value must match yyyyMMddHHmm; if it cannot be parsed, the notice stays
        // empty.
        final Date lastBackupDate = CommonDateUtils.parseDateWithPattern(lastBackup.toString(), "yyyyMMddHHmm");
        if (lastBackupDate == null) {
            return s;
        }
        DateDuration dd = new DateDuration(lastBackupDate, new Date(), true);
        return L.say("#1 ago", new String[]{dd.toString()});
    }

    public void setMessage(String message) {
        this.message = message;
        // Refreshes the live dashboard so the new message appears; this is skipped when the action
        // is not attached to one.
        if (this.getLiveDashboardRef() != null) {
             this.getLiveDashboardRef().refreshAction(this);
        }
    }

    @Override
    public String getActionDisplayInfo() {
        return message;
    }

    @Override
    public String renderItem(File o) {

        try {
            String format = o.getName();
            
            // The replaceAll arguments are regular expressions. For license "L1", a name such as
            // "L1_<stamp>_DB_H2.hbk" is reduced to "<stamp>", which is then parsed as HHddMMyyyy.
            String form = format.replaceAll(licenseId+"_", "");
            form = form.replaceAll("_DB_H2.zip", "");
            form = form.replaceAll("_DB_H2.hbk", "");
            Date date = CommonDateUtils.parseDateWithPattern(form, "HHddMMyyyy");
            DateDuration dd = new DateDuration(date, new Date());
            String fileSize = CommonFileUtils.outputFileSizeString(o);
            return CommonDateUtils.formatDateNTime(date) + "(" + dd.toString() + " ago). Size: " + fileSize;
        } catch (Exception e) {
            return o.getName();
        }
    }
    /**
     * Set by performAction and read by renderItem and the backup file filter; it stays null until
     * performAction runs.
     */
    private String licenseId;

    @Override
    public void performAction(final NiceDialogInteractionManager ops) {
        // Does nothing while the context is already in restore mode, so a second restore cannot
        // start on top of one in progress.
        if (UIContext.get().isInRestoreMode()) {
            return;
        }

        licenseId = UIContext.get().getLicenseId();
        // Without a license id, no backup could be matched by name, so the user is told and the
        // action stops.
        if (licenseId == null) {
           ops.notifyBeforeClosing(L.say("No proper licensing information can be found on this system. Please consult your technical support", new String[]{""}));
           return;
        }
        
        // Cloud authentication is requested on both paths, before either the bypass or the admin
        // check.
        ops.authenticateWithCloud();
      
        // Bypass path: the restore runs without admin verification, and the message then asks the
        // user to restart to complete the restoration.
        if (ignoreAuthentication) {
            BackupRestorePlug cloudFileRestore = new BackupRestorePlug(this);
            ops.runProcessAndClose(cloudFileRestore, true);
            this.setMessage(L.say("Please restart your Store harmony to complete your restoration", new String[]{""}));
            return;
        }
        // The restore runs only if administrator verification succeeds; otherwise only a failure
        // notice is shown.
        boolean adminOk = NiceDialogInteractionManager.verifyAdmin(L.say("Initiate Database Restore", new String[]{""}));
        if (adminOk) {
            BackupRestorePlug cloudFileRestore = new BackupRestorePlug(this);
	        ops.runProcessAndClose(cloudFileRestore, true);
                this.setMessage(L.say("Please restart your Store harmony to complete your restoration", new String[]{""}));
        } else {
            ops.notifyBeforeClosing(L.say("Could not authenticate operation", new String[]{""}));
        }

    }
    
    
        /**
         * Resolves to the ".harmony" folder in the user's home directory, joined with the platform
         * file separator.
         */
        private final String HARMONY_HOME = System.getProperty("user.home") + System.getProperty("file.separator") + ".harmony" + System.getProperty("file.separator");
    /**
     * Relative subfolder name, appended to HARMONY_HOME in askLocalFile.
     */
    private final String HARMONY_HOME_BACKUP = "backup" + System.getProperty("file.separator");

    /**
     * Returns the chosen backup file, or null if none exists or none is picked. Backups in the
     * home backup folder are offered first. If that choice fails, the user picks a folder and its
     * backups are offered once, reusing the same panel. When the home folder holds no backups, the
     * folder picker is shown straight away.
     */
    public final File askLocalFile() {


        // check the backup folder
        File backupFOlder = new File(HARMONY_HOME + this.HARMONY_HOME_BACKUP);
        List<File> filesList = getAvailableBackups(backupFOlder);
        if (!filesList.isEmpty()) {
            // let the user pick one of the backups found


            SimpleJListChoiceInputPanel<File> inChoice = new SimpleJListChoiceInputPanel<File>();
                    inChoice.setListRenderer(this);
                    inChoice.setQuestion("Please Choose A Backup Bundle To Use To Restore Your Account");
                    NiceDialogInteractionManager<File> ops = new NiceDialogInteractionManager<File>();
                    inChoice.setModels((filesList));
                    File backupFile = ops.takeInputBeforeContinue(inChoice, 500, 600);

            // A choice is accepted only if the file still exists on disk; otherwise the code falls
            // through to the folder picker.
            if (backupFile != null && backupFile.exists()) {
                return backupFile;
            }

            File backupFileFolder = openBackupFile();
             filesList = getAvailableBackups(backupFileFolder);
            if (!filesList.isEmpty()) {
                // let the user pick one of the backups found
                inChoice.setListRenderer(this);
                inChoice.setQuestion("Please Choose A Backup Bundle To Use To Restore Your Account");
                
                inChoice.setModels((filesList));
                backupFile = ops.takeInputBeforeContinue(inChoice, 500, 600);

                if (backupFile != null && backupFile.exists()) {
                    return backupFile;
                }
            }

        } else {
            File backupFileFolder = openBackupFile();
            filesList = getAvailableBackups(backupFileFolder);
            if (!filesList.isEmpty()) {
                // let the user pick one of the backups found

                SimpleJListChoiceInputPanel<File> inChoice = new SimpleJListChoiceInputPanel<File>();
                        inChoice.setListRenderer(this);
                        inChoice.setQuestion("Please Choose A Backup Bundle To Use To Restore Your Account");
                        NiceDialogInteractionManager<File> ops = new NiceDialogInteractionManager<File>();
                        inChoice.setModels((filesList));
                        File backupFile = ops.takeInputBeforeContinue(inChoice, 500, 600);

                if (backupFile != null && backupFile.exists()) {
                    return backupFile;
                }

            }
        }
        return null;
    }
     /**
      * Returns an empty list for a null or missing folder. Otherwise it returns the matching
      * files, newest first.
      */
     private List<File> getAvailableBackups(File backupFOlder) {

        if (backupFOlder == null || !backupFOlder.exists()) {
            return new ArrayList<File>();
        }
        File[] found = backupFOlder.listFiles(new FilenameFilter() {

            @Override
            public boolean accept(File dir, String name) {
                return (name.startsWith(licenseId) && name.endsWith(".hbk"));
            }
        });
        // listFiles returns null when the path is not a directory or cannot be read; this is
        // treated as having no backups.
        if (found == null) {
            return new ArrayList<File>();
        }
        // Arrays.asList gives a fixed-size list backed by the array, which still allows the
        // in-place sort below.
        List<File> files = Arrays.asList(found);
        //Sort Decending
         Collections.sort(files, new Comparator<File>() {

            @Override
            public int compare(File o1, File o2) {
                   // Orders newest first by last-modified time. Collections.sort is stable, so
                   // files with equal times keep their listing order.
                   return  new Long(o2.lastModified()).compareTo(new Long(o1.lastModified()));

            }
        });
        return files;
    }

    /**
     * Shows a folder picker in scanning mode and returns whatever folder the dialog yields.
     * getAvailableBackups accepts null or missing folders, so a cancelled picker leads to an empty
     * list.
     */
    private File openBackupFile() {
        SimpleFileChooserInputPanel fileIn = SimpleFileChooserInputPanel.loadEventsPanel(SimpleFileChooserInputPanel.FileChooserMode.PICK_FOLDER_FOR_FILE_SCANNING, "", FileSystemLoadingModel.FileSortMode.NAME);
        fileIn.setQuestion("Please Choose A Folder That Contains Store Harmony Backup Files...");

        NiceDialogInteractionManager<File> ops = new NiceDialogInteractionManager<File>();
        return ops.takeInputBeforeContinue(fileIn, 720, 600);
    }
}

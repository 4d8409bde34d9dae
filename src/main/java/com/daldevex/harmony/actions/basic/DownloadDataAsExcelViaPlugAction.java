/*
 * Asks the user to confirm a long export, settles on a target file, and runs a DownloadAsExcelPlug
 * built by the subclass through the dialog manager. The file comes from the three-argument
 * constructor if one was given, otherwise from a save chooser. getExcelPlug combines that file
 * with the related model into the plug that writes and saves the workbook.
 */
package com.daldevex.harmony.actions.basic;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;

import ha.lang.L;

import java.io.File;

import javax.swing.JFileChooser;

public abstract class DownloadDataAsExcelViaPlugAction extends HAExtendedUIPluginAction {

    /**
     * Never cleared, so a file passed at construction is the target of every run of this instance.
     */
    private File outFile;

    public DownloadDataAsExcelViaPlugAction(ContextTableModel imodel) {
        super("Export all stock (incl empty ones) to excel...", imodel);
        setIconRes("excel32.png");
        setLongRunningProcess(true);
    }

    public DownloadDataAsExcelViaPlugAction (ContextTableModel imodel, String name) {
        super(name, imodel);
        setIconRes("excel32.png");
        setLongRunningProcess(true);
    }

     public DownloadDataAsExcelViaPlugAction (File file, String name, ContextTableModel relatedModel) {
        super(name, relatedModel);
        this.outFile = file;
        setIconRes("excel32.png");
        setLongRunningProcess(true);
    }

     /**
      * Subclasses build the plug from the dialog manager, the chosen file and the related model.
      * The plug, not this action, writes and saves the workbook.
      */
     public abstract DownloadAsExcelPlug getExcelPlug(NiceDialogInteractionManager ops,
                                                      File file, ContextTableModel model);

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        boolean ok = ops.askBeforeContinue(
                L.say("This operation may take quite long. Continue?", new String[]{""}),
                L.say("Yes", new String[]{""}), L.say("No. Later", new String[]{""}));
        // Answering No returns before any chooser or plug, so nothing is written.
        if (!ok) return;
        ops.putMessage("Opening My Computer For Save Location...");
        // A file given at construction is used as is; otherwise the chooser asks on every run.
        File target = outFile;
        if (target == null) {
                JFileChooser saveDialog = new JFileChooser("/");
                saveDialog.setDialogType(JFileChooser.SAVE_DIALOG);
                saveDialog.setDialogTitle("Please Select A Location To Export the Excel file to");
                saveDialog.setApproveButtonText("Export To SpreadSheet");
                // Any chooser result other than approve leaves target null.
                switch (saveDialog.showSaveDialog(UIContext.get().getDefFrame("Main"))) {
                    case JFileChooser.APPROVE_OPTION:
                        target = saveDialog.getSelectedFile();
                        break;
                    default:
                        break;
                }
            }
            // Cancelling the chooser leaves target null, and nothing runs.
            if (target != null) {
                DownloadAsExcelPlug dPLug = getExcelPlug(ops, target, getRelatedModel());
                // A null plug means a further question was cancelled, and nothing runs either.
                if (dPLug != null) ops.runProcessAndClose(dPLug, true);
            }
    }
}

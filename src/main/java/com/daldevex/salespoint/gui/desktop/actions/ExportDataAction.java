/*
 * Lets a subclass produce text through dumpData, asks the user for a save location with a Swing
 * save dialog, and writes the text to a file whose name always ends in ".txt". Progress and errors
 * are reported through the NiceDialogInteractionManager, and complete is called on it at the end
 * whether or not saving worked.
 */
package com.daldevex.salespoint.gui.desktop.actions;

import com.daldevex.data.operations.Global;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JFileChooser;

public abstract  class ExportDataAction extends HAExtendedUIPluginAction {

    public ExportDataAction() {
        super("Export Into Notepad...");
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        ops.putMessage("dumping file...");
        try {
            // dumpData runs before the dialog opens, so the text is built even if the user then
            // cancels.
            StringBuffer data = dumpData();

            ops.putMessage("Opening My Computer For Save Location...");

            JFileChooser saveDialog = new JFileChooser("/");
            saveDialog.setDialogType(JFileChooser.SAVE_DIALOG);
            saveDialog.setDialogTitle("Please Select A Location To Export the Data file to");
            saveDialog.setApproveButtonText("Export To Notepad");
            File saveFile = null;

            int rc = saveDialog.showSaveDialog(UIContext.get().getDefFrame("Main"));;
            // Only the approve result sets a file; cancel and any other result leave saveFile
            // null, so nothing is written.
            switch (rc) {
                case JFileChooser.APPROVE_OPTION:
                    saveFile = saveDialog.getSelectedFile();
                    break;
                default:
                //Cancel
            }

            if (saveFile != null) {
                // Strips one trailing lower-case ".txt" before appending it, so "report" and
                // "report.txt" both become "report.txt", while "report.TXT" becomes
                // "report.TXT.txt".
                File sfile = new File(saveFile.getAbsolutePath().replaceAll("\\.txt$", "") + ".txt");
                FileOutputStream outstream = new FileOutputStream(sfile);
                try {
                    outstream.write(data.toString().getBytes());
                    outstream.close();
                } catch (IOException e) {
                    // The stream is closed before the write error is rethrown, so the outer
                    // handler logs it and notifies the user.
                    outstream.close();
                    throw e;
                }
            }
        } catch (Exception ex) {
            Global.log(this, ex);
            ops.notifyBeforeClosing("Error Occured while attempting to save to excel");
        }
        ops.complete();
    }

    protected abstract StringBuffer dumpData();

}

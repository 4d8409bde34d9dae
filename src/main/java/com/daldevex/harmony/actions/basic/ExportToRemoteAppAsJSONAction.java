/*
 * Turns every row of the table model into a JSON array of objects and saves it to a chosen .json
 * file. Each object is keyed by the columns' JSON keys, and every value is written as a quoted,
 * escaped string. The whole text is built in memory and logged before the save chooser opens. The
 * dialog manager then gets a success, disk-error or cancelled message.
 */
package com.daldevex.harmony.actions.basic;

import com.daldevex.data.operations.Global;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;

import ha.lang.L;

import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;

import org.apache.commons.io.FileUtils;

public class ExportToRemoteAppAsJSONAction extends HAExtendedUIPluginAction {

    private ContextTableModel contextModel;

    public ExportToRemoteAppAsJSONAction(ContextTableModel imodel) {
       super("Export to external app via JSON...", imodel, "web2_16.png");
        this.contextModel = imodel;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        contextModel.getCurrentItemList();
        StringBuilder buf = new StringBuilder();
       
        buf.append("[");
        buf.append("\n");
        // Two rows of one column a holding 1 and 2 give [\n{"a":"1"}\n,{"a":"2"}\n]\n. Every value
        // is quoted, so numbers come out as strings and a null comes out as the text null.
        for (int i = 0; i < contextModel.getRowCount(); i++) {
            buf.append("{");
            for (int j = 0; j < contextModel.getColumnCount(); j++) {
                String colTitle = contextModel.getJSONColumnKey(j);
                Object value = contextModel.getValueAt(i, j);
                buf.append("\"").append(colTitle).append("\"").append(":").append("\"").append(escapeJson(value)).append("\"").append(",");
            }
            // Drops the comma after the row's last pair.
            buf.deleteCharAt(buf.length()-1);
            buf.append("}\n").append(",");
        }
        // Drops the comma after the last row. With no rows it drops the newline after the opening
        // bracket instead, giving [].
        buf.deleteCharAt(buf.length()-1);
        buf.append("]");
        buf.append("\n");

        String data = buf.toString();

        Global.log(this, "Data JSON: " + data);

        JFileChooser saveDialog = new JFileChooser("/");
        saveDialog.setDialogType(JFileChooser.SAVE_DIALOG);
        saveDialog.setDialogTitle("Please Select A Location To Export the Application data to");
        saveDialog.setApproveButtonText("Export To JSON File");
        File outFile = null;
        switch (saveDialog.showSaveDialog(UIContext.get().getDefFrame("Main"))) {
            case JFileChooser.APPROVE_OPTION:
                outFile = saveDialog.getSelectedFile();
                break;
            default:
                break;
        }
        Global.log(this, "Saving To JSOn File..." + outFile);
        if (outFile != null) {
            // Adds .json unless the name already ends with it: data becomes data.json, and
            // data.json stays as is.
            File sfile = new File(outFile.getAbsolutePath().replaceAll("\\.json$", "") + ".json");
            try {
                FileUtils.writeStringToFile(sfile, data);
                outFile = null;
                ops.notifyBeforeClosing(L.say("Data Exported Successfully", new String[]{""}));
            } catch (IOException ioException) {
                Global.log(this, ioException);
                ops.notifyBeforeClosing(L.say("Export Error due to write problems to disk", new String[]{""}));
            }

        } else {
            ops.notifyBeforeClosing(L.say("Export Cancelled", new String[]{""}));
        }

    }

    // Escapes characters that would otherwise break a JSON string value
    private static String escapeJson(Object value) {
        // Backslashes are doubled first, so the backslashes added by the later replacements are
        // not doubled again. For example, a"b becomes a\"b and a line break becomes \n.
        return String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r").replace("\t", "\\t");
    }

}

/*
 * Copies every row and column of the related table model to the system clipboard, either as an
 * HTML table with escaped headings and cells or as plain text separated by tabs. asHtml, read when
 * performAction runs, chooses the form. Both branches read titles with getColumnName and cells
 * with getValueAt, build the whole text in one buffer, put it on the clipboard and then show a
 * closing notice.
 */
package com.daldevex.harmony.actions.basic;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;

import ha.lang.L;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;

public class CopyTableToClipboardAction extends HAExtendedUIPluginAction {

    /**
     * False unless set through the boolean constructor or setAsHtml.
     */
    private boolean asHtml;

    public CopyTableToClipboardAction(ContextTableModel model) {
        super(L.say("Copy Table Content", new String[]{""}), model);
        setIconRes("cop16.png");
    }

    public CopyTableToClipboardAction(boolean asHtml, ContextTableModel relatedModel) {
        super(L.say("Copy Table Content", new String[]{""}), relatedModel);
        setIconRes("cop16.png");

        this.asHtml = asHtml;

    }

    public CopyTableToClipboardAction(String name, ContextTableModel relatedModel) {
        super(name, relatedModel);
        setIconRes("cop16.png");

    }

    public boolean isAsHtml() {
        return asHtml;
    }

    public void setAsHtml(boolean asHtml) {
        this.asHtml = asHtml;
    }

    /**
     * String.valueOf turns null into the text null. The ampersand is replaced first so the
     * entities added by the later replacements are not escaped again; for example, a<b & c becomes
     * a&lt;b &amp; c.
     */
    private static String escapeHtml(String text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;")
                .replace(">", "&gt;").replace("\"", "&quot;");
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

        if (asHtml) {
            StringSelection selection = null;
            StringBuilder buf = new StringBuilder();

            buf.append("<table border=\"0\">");

            buf.append("<tr>");

            for (int j = 0; j < getRelatedModel().getColumnCount(); j++) {
                String title = getRelatedModel().getColumnName(j);
                buf.append("<th>");
                buf.append(escapeHtml(title));
                buf.append("</th>");

            }
            buf.append("</tr>");

            buf.append("\n");
            for (int i = 0; i < getRelatedModel().getRowCount(); i++) {
                buf.append("<tr>");
                for (int j = 0; j < getRelatedModel().getColumnCount(); j++) {
                    // Concatenating with an empty string turns a null cell into the text null
                    // instead of throwing.
                    String value = "" + getRelatedModel().getValueAt(i, j);

                    // alternate rows get a shaded background
                    if (i % 2 == 0) {
                        buf.append("<td style=\"background-color:#EEEEEE;\">");
                    } else {
                        buf.append("<td>");
                    }

                    buf.append(escapeHtml(value));
                    buf.append("</td>");

                }

                buf.append("</tr>");
                buf.append("\n");
            }

            buf.append("</table>");
            buf.append("\n");

            selection = new StringSelection(buf.toString());
            Clipboard clipboad = Toolkit.getDefaultToolkit()
                    .getSystemClipboard();
            // The selection is passed as its own clipboard owner.
            clipboad.setContents(selection, selection);

            ops.notifyBeforeClosing("Details Copied AS HTML, Open A Text Editor, Paste It and Save It As .html File");
        } else {
            StringSelection selection = null;
            StringBuilder buf = new StringBuilder();

            // Every title and value is followed by space, tab, space, including the last one in a
            // line, so each line ends with a separator.
            for (int j = 0; j < getRelatedModel().getColumnCount(); j++) {
                String title = getRelatedModel().getColumnName(j);
                buf.append(title);
                buf.append(" \t ");

            }

            buf.append("\n");
            for (int i = 0; i < getRelatedModel().getRowCount(); i++) {
                for (int j = 0; j < getRelatedModel().getColumnCount(); j++) {
                    String value = "" + getRelatedModel().getValueAt(i, j);

                    buf.append(value);
                    buf.append(" \t ");

                }

                buf.append("\n");
            }

            // A blank line ends the copied text.
            buf.append("\n");

            selection = new StringSelection(buf.toString());
            Clipboard clipboad = Toolkit.getDefaultToolkit()
                    .getSystemClipboard();
            clipboad.setContents(selection, selection);

            ops.notifyBeforeClosing("Details Copied, You Can Paste Elsewhere...");
        }
    }
}

/*
 * Builds an HTML table from a ContextTableModel and puts it on the system clipboard as plain text.
 * performAction first writes a header row from the column names, then every cell row by row,
 * escaping each value and shading even-indexed rows grey. It then places the text on the clipboard
 * and tells the user through the dialog manager how to use it.
 */
package com.daldevex.harmony.actions.basic;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;

/**
 * Action to copy a Context Table Model Data to the clipboard as HTML.
 */
public class TableDataAsHTMLAction extends HAExtendedUIPluginAction {

	private ContextTableModel contextModel;

	public TableDataAsHTMLAction(ContextTableModel contextModel) {
		super("Copy Table Content in HTML Format", "html24.png");
		this.contextModel = contextModel;
	}

	/**
	 * The ampersand is replaced first so that the entities added afterwards are not escaped a
	 * second time; for example "a<b" becomes "a&lt;b", not "a&amp;lt;b".
	 */
	private static String escapeHtml(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		StringSelection selection = null;
		StringBuilder buf = new StringBuilder();

		buf.append("<table border=\"0\">");
		buf.append("<tr>");
		for (int j = 0; j < contextModel.getColumnCount(); j++) {
			String title = contextModel.getColumnName(j);
			buf.append("<th>");
			// String.valueOf turns a null column name into the text "null", so escapeHtml never
			// receives null.
			buf.append(escapeHtml(String.valueOf(title)));
			buf.append("</th>");
		}
		buf.append("</tr>");
		buf.append("\n");
		for (int i = 0; i < contextModel.getRowCount(); i++) {
			buf.append("<tr>");
			for (int j = 0; j < contextModel.getColumnCount(); j++) {
				// Concatenating with the empty string turns a null cell into the text "null"
				// instead of failing in escapeHtml.
				String value = "" + contextModel.getValueAt(i, j);
				// Rows 0, 2, 4 and so on get the grey background, so shading starts with the first
				// data row right under the header.
				if(i%2==0)
					buf.append("<td style=\"background-color:#EEEEEE;\">");
				else
					buf.append("<td>");
				buf.append(escapeHtml(value));
				buf.append("</td>");
			}
			buf.append("</tr>");
			buf.append("\n");
		}
		buf.append("</table>");
		buf.append("\n");
		selection = new StringSelection(buf.toString());
		Clipboard clipboad = Toolkit.getDefaultToolkit().getSystemClipboard();
		// StringSelection also implements ClipboardOwner, so the same object is passed as the
		// contents and as the owner.
		clipboad.setContents(selection, selection);
		ops.notifyBeforeClosing("Details Copied AS HTML, Open A Text Editor, Paste It and Save It As .html File");
	}
	
	
}

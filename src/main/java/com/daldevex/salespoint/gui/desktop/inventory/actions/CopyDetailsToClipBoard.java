/*
 * Copies the selected table row to the system clipboard as plain text, one line per column of the
 * form title, tab, value, so it can be pasted into another program; the dialog manager then tells
 * the user the copy is done.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;

public class CopyDetailsToClipBoard<T> extends HAExtendedUIPluginAction<T> {

	private ContextTableModel<T> contextModel;
	private DefaultHATableContextManager<T> tableContext;

	public CopyDetailsToClipBoard(DefaultHATableContextManager<T> control,
			ContextTableModel<T> presentModel) {
		super("Copy Details Of Item...");
		this.tableContext = control;
		this.contextModel = presentModel;
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		StringSelection selection = null;
		// The row index comes from the context manager, while titles and values come from the
		// model, so both must describe the same table and the same row order.
		int r = tableContext.getRowSelected();
		StringBuilder buf = new StringBuilder();
		for (int i = 0; i < contextModel.getColumnCount(); i++) {
			String title = contextModel.getColumnName(i);
			String value = "" + contextModel.getValueAt(r, i);
			buf.append(title).append("\t").append(value).append("\n");
		}

		selection = new StringSelection(buf.toString());
		Clipboard clipboad = Toolkit.getDefaultToolkit().getSystemClipboard();
		clipboad.setContents(selection, selection);
		ops.notifyBeforeClosing("Details Copied, You Can Paste Elsewhere...");
	}

}

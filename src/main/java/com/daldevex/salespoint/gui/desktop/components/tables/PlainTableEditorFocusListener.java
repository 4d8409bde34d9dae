/*
 * When a table cell editor loses focus, this listener reads the editor's text and reports it to
 * the cell-update callback, if one was given. The row and column come from the table's current
 * cell. Focus gain gets only the default handling. The row and column are read at the moment focus
 * is lost, not stored earlier.
 */
package com.daldevex.salespoint.gui.desktop.components.tables;

import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

public class PlainTableEditorFocusListener extends FocusAdapter {

    private final PlainWhiteEditableTablePanel contactDetailTable;
    private final CellUpdatingListener editorFocusListener;

    public PlainTableEditorFocusListener(PlainWhiteEditableTablePanel contactDetailTable, CellUpdatingListener editorFocusListener) {
        this.contactDetailTable = contactDetailTable;
        this.editorFocusListener = editorFocusListener;
    }

    @Override
    public void focusGained(FocusEvent e) {
        super.focusGained(e);
    }

    @Override
    public void focusLost(FocusEvent e) {
        int row = contactDetailTable.getCurrentRow();
        int col = contactDetailTable.getCurrentCol();
        // The event source is cast to FadeTextField, so this listener may only be added to such
        // editors; any other component throws ClassCastException here.
        FadeTextField editor = (FadeTextField) e.getComponent();
        String value = editor.getText();
        if (editorFocusListener != null) {
            editorFocusListener.onCellUpdated(value, row, col);
        }
    }

}

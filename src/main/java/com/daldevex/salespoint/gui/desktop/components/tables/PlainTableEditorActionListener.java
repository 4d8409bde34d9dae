package com.daldevex.salespoint.gui.desktop.components.tables;

import com.daldevex.data.operations.Global;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Attaches listener on Return key press within table editor cell. This 'on the fly'
 * acts as focus lost listener and pushes the data updates back to table model.
 */
public class PlainTableEditorActionListener implements ActionListener {

    private final PlainWhiteEditableTablePanel contactDetailTable;
    private final CellUpdatingListener editorFocusListener;

    public PlainTableEditorActionListener(PlainWhiteEditableTablePanel contactDetailTable,
                                          CellUpdatingListener editorFocusListener) {
        this.contactDetailTable = contactDetailTable;
        this.editorFocusListener = editorFocusListener;
    }

    /**
     * On Return, the value is read from the table at the current editing cell, not from the editor
     * text, and reported as a finished update.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        int row = contactDetailTable.getCurrentRow();
        int col = contactDetailTable.getCurrentCol();

        Global.log(this, "Entered: Row: " + row + ", Col: " + col);

        Object value = contactDetailTable.getValueAt(row, col);

        Global.log(this, "Reached End of line " + value);

        // do we need to update the datatable model?
        if (editorFocusListener != null) {
            editorFocusListener.onCellUpdated(value, row, col);
        }

        // Editing is cancelled after the notification, and also when there is no listener, so
        // Return always closes the editor.
        contactDetailTable.cancelEditingOfCurrent();
    }

}

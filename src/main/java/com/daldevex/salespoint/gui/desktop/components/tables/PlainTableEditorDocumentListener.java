package com.daldevex.salespoint.gui.desktop.components.tables;

import com.daldevex.data.operations.Global;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Listens to document changes of the table cell editor and pushes the
 * value being typed to the cell updating listener on-the-fly.
 */
public class PlainTableEditorDocumentListener implements DocumentListener {

    private final PlainWhiteEditableTablePanel contactDetailTable;
    private final CellUpdatingListener editorFocusListener;
    private final JTextField editor;

    /**
     * Editing cell value listener, that pushes changes of document to table
     * on-the-fly.
     *
     * @param contactDetailTable  table being edited
     * @param editorFocusListener reference of listener which applies the
     *                            value to table model on-the-fly
     * @param editor              editor text field where value is getting picked up by
     *                            this listener
     */
    public PlainTableEditorDocumentListener(PlainWhiteEditableTablePanel contactDetailTable,
                                            CellUpdatingListener editorFocusListener,
                                            JTextField editor) {
        this.contactDetailTable = contactDetailTable;
        this.editorFocusListener = editorFocusListener;
        this.editor = editor;
    }

    /**
     * Insertions and removals are both routed to changedUpdate, so every keystroke pushes the
     * whole current text.
     */
    @Override
    public void insertUpdate(DocumentEvent e) {
        changedUpdate(e);
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        changedUpdate(e);
    }

    /**
     * Row and column are read on every event, so the text always goes to the cell being edited at
     * that moment. Clearing the field sends an empty string. Any exception is logged and
     * swallowed, so a failing listener does not interrupt typing.
     */
    @Override
    public void changedUpdate(DocumentEvent e) {
        try {
            int row = contactDetailTable.getCurrentRow();
            int col = contactDetailTable.getCurrentCol();

            // in case value is directly getting accepted, not waiting for focus lost
            // event. Pick value and push it on-the-fly to table model
            String value = editor.getText();

            if (editorFocusListener != null) {
                editorFocusListener.onCellUpdating(value, row, col);
            }
        } catch (Exception badLocationException) {
            Global.log(this, badLocationException);
        }
    }

}

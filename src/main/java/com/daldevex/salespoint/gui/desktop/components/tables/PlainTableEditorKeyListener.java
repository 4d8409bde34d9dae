package com.daldevex.salespoint.gui.desktop.components.tables;

import com.daldevex.data.operations.Global;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Handles tab, left arrow and escape inside a cell editor. Every key event is routed through
 * keyReleased, which acts on key presses only, so one keystroke is handled once.
 */
public class PlainTableEditorKeyListener
        implements KeyListener {

    private final PlainWhiteEditableTablePanel contactDetailTable;
    private final CellUpdatingListener editorFocusListener;

    public PlainTableEditorKeyListener(PlainWhiteEditableTablePanel contactDetailTable, CellUpdatingListener editorFocusListener) {
        this.contactDetailTable = contactDetailTable;
        this.editorFocusListener = editorFocusListener;

    }

    /**
     * keyTyped events carry no key code, so this call never matches a branch below.
     */
    @Override
    public void keyTyped(KeyEvent e) {
        keyReleased(e);
    }

    @Override
    public void keyPressed(KeyEvent e) {
        keyReleased(e);
    }

    @Override
    public void keyReleased(KeyEvent e) {
        if (e.getID() != KeyEvent.KEY_PRESSED) {
            return;
        }
        int row = contactDetailTable.getCurrentRow();
        int col = contactDetailTable.getCurrentCol();
        // Tab reports the model's value, not the editor text. On the last column, e.g. col 2 of 3
        // columns, editing is cancelled instead.
        if (e.getKeyCode() == KeyEvent.VK_TAB) {
            //tab: report the cell value, or stop editing on the last column
            System.out.println("key 9: pressed....");
            Object value = contactDetailTable.getValueAt(row, col);
            if (col + 1 < contactDetailTable.getColumnCount()) {
                if (editorFocusListener != null) {
                    Global.log(this, "Calling Updated");
                    editorFocusListener.onCellUpdated(value, row, col);
                }
            } else {
                contactDetailTable.cancelEditingOfCurrent();

            }
        } else if (e.getKeyCode() == KeyEvent.VK_LEFT || e.getKeyCode() == KeyEvent.VK_KP_LEFT) {
            System.out.println("key 37: pressed....");

            //move to the previous cell only if caret position is zero
            FadeTextField editor = (FadeTextField) e.getComponent();
            if (editor.getCaretPosition() == 0) {
                contactDetailTable.editCellAt(row, col - 1);
            }

        } else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            //user pressed escape, cancel editing
            System.out.println("key 27: pressed....");
            contactDetailTable.cancelEditingOfCurrent();

        }

    }

}

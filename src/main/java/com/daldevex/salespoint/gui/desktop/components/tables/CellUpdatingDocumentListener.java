/*
 * Forwards edits of a text cell editor to a CellUpdatingListener, tagged with the row and column
 * the listener was built for. Every document event passes through changedUpdate, which reads the
 * full text and reports it. An action event instead reports the stored cellvalue and moves editing
 * to the first cell.
 */
package com.daldevex.salespoint.gui.desktop.components.tables;

import com.daldevex.data.operations.Global;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public final class CellUpdatingDocumentListener implements DocumentListener, ActionListener {

    private CellUpdatingListener cellUpdateListener;
    private JTable table;
    /**
     * Row and column stay fixed after construction unless the setters change them, so one instance
     * always reports the same cell.
     */
    private int rowIndex;
    private int colIndex;
    private String cellvalue;

    public CellUpdatingDocumentListener(CellUpdatingListener cellUpdateListener, JTable table, int rowIndex, int colIndex, String cellvalue) {
        this.cellUpdateListener = cellUpdateListener;
        this.table = table;
        this.rowIndex = rowIndex;
        this.colIndex = colIndex;
        this.cellvalue = cellvalue;

    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        // Insert and remove both go through changedUpdate, so every kind of edit is reported
        // through one path.
        changedUpdate(e);
    }

    public CellUpdatingListener getCellUpdateListener() {
        return cellUpdateListener;
    }

    public void setCellUpdateListener(CellUpdatingListener cellUpdateListener) {
        this.cellUpdateListener = cellUpdateListener;
    }

    public String getCellvalue() {
        return cellvalue;
    }

    public void setCellvalue(String cellvalue) {
        this.cellvalue = cellvalue;
    }

    public int getColIndex() {
        return colIndex;
    }

    public void setColIndex(int colIndex) {
        this.colIndex = colIndex;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    public void setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        changedUpdate(e);
    }

    @Override
    public void changedUpdate(DocumentEvent e) {

        try {
            // Reads the whole document and not just the changed fragment, so the listener always
            // gets the full current text.
            String word = e.getDocument().getText(0, e.getDocument().getLength());
            Global.log(this, "Word is " + word + " Col: " + this.colIndex);
            // An emptied field is reported as "0"; if the user deletes "12", onCellUpdating
            // receives "0" rather than an empty string.
            if (word == null || word.equalsIgnoreCase("")) {
                word = "0";
            }
            if (this.cellUpdateListener != null) {
                this.cellUpdateListener.onCellUpdating(word, rowIndex, colIndex);
            }

        } catch (Exception ex) {
            Global.log(this, ex);
        }

    }

    /**
     * Reports the value captured at construction or through setCellvalue, not what is typed, and
     * then starts editing cell 0,0. Nothing happens without a listener.
     */
    @Override
    public void actionPerformed(ActionEvent e) {

        if (this.cellUpdateListener != null) {
            this.cellUpdateListener.onCellUpdating(cellvalue, rowIndex, colIndex);
            table.editCellAt(0, 0);
        }

    }

}

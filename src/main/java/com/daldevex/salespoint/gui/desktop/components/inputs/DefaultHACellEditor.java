/*
 * Edits JTable cells with a combo box, check box or text field, and for a text field sends each
 * document change back to the table while the user types. The text-field constructor adds a focus
 * listener: on focus gain it builds one CellUpdatingDocumentListener for the table's selected row
 * and column and attaches it to the field's document, and on focus loss it detaches and drops it.
 * setTable and setCellEditingListener must be called before the field first gains focus, because
 * both values are read at that moment.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import com.daldevex.data.operations.Global;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingDocumentListener;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

public class DefaultHACellEditor extends DefaultCellEditor
{
    private JTable table;

    private CellUpdatingListener cellEditingListener;

    private CellUpdatingDocumentListener cellListener;

    public DefaultHACellEditor(JComboBox comboBox)
    {
        super(comboBox);
    }

    public DefaultHACellEditor(JCheckBox checkBox)
    {
        super(checkBox);
    }

    public void setTable(JTable table)
    {
        this.table = table;
    }

    public DefaultHACellEditor(final JTextField textField)
    {
        super(textField);

        textField.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                Global.log(this, "Entered");
            }
        });

        //updates the table on most key stroke actions not waiting for the user to hit pause to send 
        //information back to the table
        textField.addFocusListener(new FocusListener()
        {

            @Override
            public void focusGained(FocusEvent e)
            {
                Global.log(this, "Editing Started: " + table.getSelectedColumn());

                // The null check stops a second focus gain without a loss in between from
                // attaching a duplicate listener. Row and column are fixed here, so typing keeps
                // going to the cell that was selected when focus arrived.
                if (cellListener == null) {
                    cellListener = new CellUpdatingDocumentListener(cellEditingListener,
                            table, table.getSelectedRow(), table.getSelectedColumn(), "");
                    textField.getDocument().addDocumentListener(cellListener);
                }

            }

            @Override
            public void focusLost(FocusEvent e)
            {
                // Nulling after removal lets the next focus gain build a fresh listener for
                // whatever cell is selected then.
                textField.getDocument().removeDocumentListener(cellListener);
                cellListener = null;
            }
        });
    }

    public void setCellEditingListener(CellUpdatingListener cellEditingListener)
    {
        this.cellEditingListener = cellEditingListener;
    }

    @Override
    public boolean isCellEditable(EventObject evt)
    {
        // A click count of one or more is accepted, so a single click starts editing; every
        // non-mouse event is allowed.
        if (evt instanceof MouseEvent) {
            int clickCount = 1;

            return ((MouseEvent) evt).getClickCount() >= clickCount;
        }
        return true;
    }
}

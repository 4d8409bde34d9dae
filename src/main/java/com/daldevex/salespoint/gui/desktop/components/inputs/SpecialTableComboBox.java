/*
 * Turns a combo box into its own table cell editor. Each time a cell starts editing, the options
 * are fetched from a ContextTableModel for that row and column. The combo box records the column
 * so that findOptionsForSearch can query the same column later. Editing lifecycle calls such as
 * stop, cancel and listeners go to a DefaultCellEditor that wraps this same combo box. configure
 * strips the editor text field's existing key listeners and installs one whose keyTyped does
 * nothing.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import com.daldevex.desktop.input.AutoCompleteWatcher;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.resources.UIFonts;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.CellEditorListener;
import javax.swing.plaf.basic.BasicComboBoxEditor;
import javax.swing.table.TableCellEditor;

public class SpecialTableComboBox extends FadeComboBox implements TableCellEditor, AutoCompleteWatcher {
   
    private final ContextTableModel tableModel;
    /**
     * This holds the column of the cell last opened for editing and starts at 0.
     * getTableCellEditorComponent updates it, and findOptionsForSearch reads it.
     */
    public int currentColumn=0;
    private DefaultCellEditor defComboEditor;

    public SpecialTableComboBox(ContextTableModel model) {
        super();
        tableModel=model;
        // Wrapping this combo box in a DefaultCellEditor reuses the standard Swing handling, in
        // which choosing an item ends the edit.
        defComboEditor=new DefaultCellEditor(this);
        configure();
    }
    private void configure() {
        setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
        setFont(UIFonts.get("SEGOE_UI_1_11"));
        addActionListener(this);
        Component editorComponent = getEditor().getEditorComponent();
        System.out.println("Editor Com: "+editorComponent);

        // The key-listener changes apply only when the editor component is a JTextField; for any
        // other editor, the listeners are left as they are.
        if (editorComponent instanceof JTextField) {
            JTextField textField = (JTextField) editorComponent;
            // Disable auto-completion by replacing the editor's key listeners
            KeyListener[] keyListeners = textField.getKeyListeners();
            // Every key listener already attached to the editor's text field is removed, including
            // any that act on typed keys.
            for (KeyListener keyListener : keyListeners) {
                textField.removeKeyListener(keyListener);
            }
            textField.addKeyListener(new KeyAdapter() {
                @Override
                public void keyTyped(KeyEvent e) {
                    // Intentionally does nothing.
                }
            });
        }
    }
    
     static class NoAutoCompleteEditor extends BasicComboBoxEditor {
        @Override
        public void setItem(Object item) {
            // A null item shows as empty text instead of a toString result.
            if (item != null) {
                editor.setText(item.toString());
            } else {
                editor.setText("");
            }
        }

        
    }
    
    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g); 
    }

  
    public List<String> findOptionsForSearch(String search) {
        // The search runs against the column recorded by the last getTableCellEditorComponent
        // call; for example, after editing column 3, the search covers column 3.
        return tableModel.searchColumnItems(search, currentColumn);
    }

    public List<String> getComboBoxItems() {
        List<String> itemsList = new ArrayList<>();
        // The current model must be a DefaultComboBoxModel holding only Strings, because the model
        // and each element are cast. Models installed by getTableCellEditorComponent meet this.
        DefaultComboBoxModel imodel=(DefaultComboBoxModel )getModel();
        for (int i=0;i<imodel.getSize();i++) {
            String item=(String) imodel.getElementAt(i);
            itemsList.add(item);
        }
        return itemsList;
    }

    @Override
    public boolean shouldSelectCell(EventObject anEvent) {
        return defComboEditor.shouldSelectCell(anEvent);
    }

    @Override
    public boolean stopCellEditing() {
        return defComboEditor.stopCellEditing();
    }

    @Override
    public void cancelCellEditing() {
        defComboEditor.cancelCellEditing();
    }

    @Override
    public void addCellEditorListener(CellEditorListener l) {
        defComboEditor.addCellEditorListener(l);
    }

    @Override
    public void removeCellEditorListener(CellEditorListener l) {
        defComboEditor.removeCellEditorListener(l);
    }
    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // When the table model returns null for this cell, no new model is built and the options
        // from the previously edited cell remain.
        List<String> cm= tableModel.getEditorComboModel(row, column);
        currentColumn=column ;
	if (cm!=null) {
            DefaultComboBoxModel imodel=new DefaultComboBoxModel<>(cm.toArray(new String[0]));
            setModel(imodel);
        }
        // The cell's current value is selected so the editor opens showing it.
        setSelectedItem(value);
	return this;
    }

    @Override
    public Object getCellEditorValue() {
        return getSelectedItem();
    } 

    @Override
    public boolean isCellEditable(EventObject e) {
        // Any event, whatever its type or click count, starts editing.
        return true;
    }
    
}

/*
 * Supplies a JTable column with a drop-down of every ReturnReason for editing, while drawing is
 * handed back to the supplied PlainWhiteEditableTablePanel. getEditor wraps the shared combo box
 * in a DefaultCellEditor that starts only on a double click, and getTableCellRendererComponent
 * forwards each call unchanged to the panel.
 */
package com.daldevex.harmony.salespoint.returnitems;

import com.daldevex.data.operations.Global;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.operations.sales.returnitems.ReturnReason;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class ReturnReasonCellRenderer implements TableCellRenderer {

    /**
     * One combo box per renderer, filled from ReturnReason.values(); every editor returned by
     * getEditor wraps this same instance, so they share its current selection.
     */
    private JComboBox editor = new JComboBox(ReturnReason.values());
    private JLabel tableHeaderILabel;
    private PlainWhiteEditableTablePanel deftable;
    
    public ReturnReasonCellRenderer(PlainWhiteEditableTablePanel deftable) {
        this.deftable=deftable;
        tableHeaderILabel = new JLabel();
        tableHeaderILabel.setFont(UIFonts.get("TAHOMA_1_11"));
        tableHeaderILabel.setForeground(new Color(255,255,255));
    }// Constructor ends
    
    
    
    /**
     * Builds a new editor on each call; the given table is read only for its selected cell and
     * column count when deciding whether an event may start editing.
     */
    public DefaultCellEditor getEditor(final JTable contactDetailTable) {
        DefaultCellEditor defEditor = new DefaultCellEditor(editor) {
            
            @Override
            public int getClickCountToStart() {
                return 2;
            }//getClickCountToStart() ends
            
            @Override
            public boolean isCellEditable(EventObject evt) {
                int row=contactDetailTable.getSelectedRow(),
                col=contactDetailTable.getSelectedColumn();
                Global.log(this, "Cell Editable #1: Row: "+row+", Col: "+col);
                // Mouse events start editing only on two or more clicks, matching
                // getClickCountToStart; any other event, such as a key press, is accepted whenever
                // the selected column index plus one does not exceed the column count.
                if (evt instanceof MouseEvent) {
                    int clickCount=2;
                    Global.log(this, "Cell Editable #2:");
                    return (((MouseEvent)evt).getClickCount() >= clickCount);
                }else{
                    if(((col + 1) <= contactDetailTable.getColumnCount())){
                        return true;
                    }else{ return false; }
                }
            }//isCellEditable() ends
            
        };//anonymous DefaultCellEditor class ends
        
        return defEditor;
    }// getEditor() ends
    
    @Override
    public Component getTableCellRendererComponent(JTable table,
            Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        
        // Cells look exactly as the panel draws them, so this class changes editing only, not
        // appearance.
        return deftable.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        
    }//getTableCellRendererComponent() ends

}// class ends

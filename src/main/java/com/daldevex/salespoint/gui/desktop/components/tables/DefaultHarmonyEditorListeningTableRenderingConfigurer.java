/*
 * Concrete configurer that gives a table text and numeric cell editors, which report edits to one
 * CellUpdatingListener, and draws every cell as a padded HTML label with a fixed 30-pixel row
 * height. setTable and setCellUpdateListener must be called before configureCellEditorMap, because
 * the editors take both values when they are created. The selection and model-change callbacks
 * only log, and the title and form panel are plain settable values.
 */
package com.daldevex.salespoint.gui.desktop.components.tables;

import com.daldevex.data.operations.Global;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.salespoint.gui.desktop.components.inputs.DefaultHACellEditor;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;

import java.awt.Color;
import java.awt.Component;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellEditor;

public class DefaultHarmonyEditorListeningTableRenderingConfigurer extends AbstractHarmonyTableRenderingConfigurer implements ListSelectionListener, TableModelListener {

    /**
     * The model given to the constructor, handed back unchanged by provideTableModel.
     */
    private ContextTableModel tableModel;
    private DefaultHACellEditor defEditor;
    private DefaultHACellEditor defNumEditor;
    /**
     * Passed to the editors when they are built, so it must be set before configureCellEditorMap
     * runs.
     */
    private JTable table;

    public DefaultHarmonyEditorListeningTableRenderingConfigurer(ContextTableModel tableModel) {
        this.tableModel = tableModel;
    }

    @Override
    public Class[] getItemRenderingClasses() {
        return new Class[]{String.class, Integer.class,Long.class};
    }

    /**
     * Only logs the event source; a selection does not change any state.
     */
    @Override
    public void valueChanged(ListSelectionEvent e) {
        e.getFirstIndex();

        Global.log(this, "Selection From " + e.getSource());
    }

    /**
     * Logs the affected row range and column and does not react to the change otherwise.
     */
    @Override
    public void tableChanged(TableModelEvent e) {

        int firstRow = e.getFirstRow();
        int lastRow = e.getLastRow();
        int mColIndex = e.getColumn();

        Global.log(this, "First Row: " + firstRow);
        Global.log(this, "Last Row: " + lastRow);
        Global.log(this, "Column: " + mColIndex);

    }

    public void setTable(JTable table) {
        this.table = table;
    }

    /**
     * Editors hold the listener they got when they were built, so a later change here does not
     * reach editors that already exist.
     */
    public void setCellUpdateListener(CellUpdatingListener cellUpdateListener) {
        this.cellUpdateListener = cellUpdateListener;
    }

    private CellUpdatingListener cellUpdateListener;
    private FadeTextField editor;
    private FadeIntTextField numEditor;

    /**
     * Builds new editors on every call and writes them into the supplied map. String cells use a
     * text field, while Integer and Long share one integer-field editor, so both types edit
     * through the same component.
     */
    @Override
    public Map<Class<?>, TableCellEditor> configureCellEditorMap(JTable dataTable, Map editorRendererClassMap) {
        editor = new FadeTextField();
        defEditor = new DefaultHACellEditor(editor);
        defEditor.setTable(table);
        defEditor.setCellEditingListener(cellUpdateListener);
        editorRendererClassMap.put(String.class, defEditor);

        numEditor = new FadeIntTextField();

        defNumEditor=new DefaultHACellEditor(numEditor);
        defNumEditor.setTable(table);
        defNumEditor.setCellEditingListener(cellUpdateListener);

        editorRendererClassMap.put(Integer.class, defNumEditor);
        editorRendererClassMap.put(Long.class, defNumEditor);

        return editorRendererClassMap;
    }

    @Override
    public Component getTableCellRendererComponent(DefaultHarmonyRenderingConfigurableTable panel, JTable table, Object value, boolean isSelected, boolean hasFocus, final int row, final int column) {

        JLabel cell = null;

        if (panel.getLabelFont() != null && cell != null) {
            cell.setFont(panel.getLabelFont());
        }

        // A row of -1 marks the header, drawn with the panel's header label.
        if (row == -1) {
            cell = panel.getTableHeaderILabel();
        } else {
            // Selected rows use the selected renderer on a white background, and each rendered row
            // is set to 30 pixels high.
            if (isSelected) {

                table.setRowHeight(row, 30);
                cell = panel.getSelectedRenderer();
                cell.setFont(UIFonts.get("DEJAVU_SANS_0_12"));
                cell.setBackground(Color.white);
                cell.setVerticalAlignment(SwingConstants.TOP);

                if (table.isCellEditable(row, column) && table.isCellSelected(row, column)) {
                }

                if (hasFocus) {
                    if (!table.isEditing() && table.isCellEditable(row, column)) {
                    }
                } else {
                    table.setRowHeight(row, 30);

                }

            } else {
                cell = panel.getWhiteLabel1();
                cell.setFont(UIFonts.get("DEJAVU_SANS_0_12"));
                cell.setVerticalAlignment(SwingConstants.TOP);
                table.setRowHeight(row, 30);
            }

            // The panel's condition can switch a cell to the normal renderer, but only in column
            // 1.
            if ((panel.getCondition() != null && panel.getCondition().isSpecial(row, column, value, cell)) && column == 1) {
                cell = panel.getNormalRenderer();
                cell.setForeground(Color.black);
            }
        }

        // A null value gives an empty normal label, even for the header.
        if (value == null) {
            cell = panel.getNormalRenderer();
            cell.setText("");
            return cell;
        }
        if (row == -1) {
            cell.setText(value.toString());
        } else {
            cell.setForeground(Color.black);
            // Body text goes in a padded HTML paragraph; "Milk" is shown as "<html><p
            // style="padding:5px;">Milk</p></html>".
            cell.setText("<html><p style=\"padding:5px;\">" + value.toString() + "</p></html>");
        }

        // For the header, the label text is set and then the panel that holds that label is
        // returned.
        if (row == -1) {
            return panel.getTableHeaderIPanel();
        }
        return cell;
    }

    @Override
    public String getBinder() {
        return this.getClass().getName();
    }

    @Override
    public ContextTableModel provideTableModel(JTable dataTable) {
        return tableModel;
    }
    /**
     * Empty by default; getTitleInformation returns whatever was set here.
     */
    private String titleInfo = "";

    public String getTitleInfo() {
        return titleInfo;
    }

    public void setTitleInfo(String titleInfo) {
        this.titleInfo = titleInfo;
    }

    @Override
    public String getTitleInformation() {
        return titleInfo;
    }
    /**
     * Null until setFormPanel is called, and formPanel returns it as it is.
     */
    private Fadable formPanel;

    public void setFormPanel(Fadable formPanel) {
        this.formPanel = formPanel;
    }

    @Override
    public Fadable formPanel() {
        return formPanel;
    }

}

/*
 * Builds a grey rounded panel holding a heading label above a scrolled, transparent JTable, and
 * acts as that table's own cell renderer. The constructor lays out the components first, then
 * installs text-field editors for String, Integer and Long columns and points String and Integer
 * rendering back at this panel. Callers supply data through updateModel. Each painted cell then
 * goes through getTableCellRendererComponent, which picks one of two shared labels, resets row
 * heights and may open an editor on the focused cell. ExpandThread raises one row's height on a
 * timer, and CellUpdatingDocumentListener forwards edited text to a CellUpdatingListener.
 */
package com.daldevex.salespoint.gui.desktop.components.tables;

import com.daldevex.data.operations.Global;
import com.daldevex.desktop.tables.DisplayableBeanTableModel;
import com.daldevex.desktop.tables.context.TableCellRenderingCondition;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.labels.FadeLabel;
import com.daldevex.salespoint.gui.desktop.components.labels.FadeLabel2;
import com.daldevex.salespoint.gui.desktop.components.labels.TableLabel;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedGreyPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.DefaultCellEditor;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * The panel is its own TableCellRenderer, so the same two label instances are reused for every
 * cell, and the returned component is only valid until the next render call.
 */
public class DisplayableBeanTableView extends RoundedGreyPanel implements TableCellRenderer {

    private FadeTextField editor;
    private FadeIntTextField numEditor;
    private int rowHeight;
    private Font labelfont;
    private boolean ignoreRenderer;
    private TableCellRenderingCondition condition;
    private FadeLabel headingLabel;
    private JScrollPane jScrollPane1;
    private JLabel normalRenderer;
    private FadeLabel2 procureRender;
    private FadeLabel selectedRenderer;
    private JTable table;
    private TableLabel tableLabel1;

    /**
     * initComponents must run first because makeEditor registers editors on the table that
     * initComponents creates.
     */
    public DisplayableBeanTableView() {
        initComponents();
        makeEditor();
    }

    private void makeEditor() {
        editor = new FadeTextField();

        // Pressing Enter calls editCellAt(0, 0). JTable first asks the active editor to stop,
        // which commits the typed value, and then tries to start editing the top-left cell.
        editor.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                Global.log(this,"Entered");
                table.editCellAt(0, 0);

            }
        });

        DefaultCellEditor defEditor = new DefaultCellEditor(editor);
        // String columns render through getRenderer, which returns this panel unless a subclass
        // overrides it.
        table.setDefaultEditor(String.class, defEditor);
        table.setDefaultRenderer(String.class, getRenderer());

        numEditor = new FadeIntTextField();
        numEditor.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                Global.log(this,"Entered");
                table.editCellAt(0, 0);

            }
        });

        // One editor instance serves both Integer and Long columns, but only Integer is mapped to
        // getRenderer, so Long columns keep JTable's default renderer.
        DefaultCellEditor defNumEditor = new DefaultCellEditor(numEditor);
        table.setDefaultEditor(Integer.class, defNumEditor);
        table.setDefaultEditor(Long.class, defNumEditor);
        table.setDefaultRenderer(Integer.class, getRenderer());

    }

    public FadeLabel getHeadingLabel() {
        return headingLabel;
    }

    protected TableCellRenderer getRenderer() {
        return this;
    }

    
    public int getRowHeight() {
        return rowHeight;
    }

    public JLabel getNormalRenderer() {
        return normalRenderer;
    }

    public TableCellRenderingCondition getCondition() {
        return condition;
    }

    public void setCondition(TableCellRenderingCondition condition) {
        this.condition = condition;
    }

    public FadeLabel getSelectedRenderer() {
        return selectedRenderer;
    }

    /**
     * Applies the height to every row, but getTableCellRendererComponent later sets each rendered
     * row back to 25 unless that row is selected and focused.
     */
    public void setRowHeight(int rowHeight) {
        this.rowHeight = rowHeight;
        table.setRowHeight(rowHeight);
    }

    public Font getLabelfont() {
        return labelfont;
    }

    public void setLabelfont(Font labelfont) {
        this.labelfont = labelfont;
    }

    public boolean isIgnoreRenderer() {
        return ignoreRenderer;
    }

    public void setIgnoreRenderer(boolean ignoreRenderer) {
        this.ignoreRenderer = ignoreRenderer;
    }

    /**
     * The column model is installed before the data model, and both come from the same
     * DisplayableBeanTableModel.
     */
    public void updateModel(DisplayableBeanTableModel dmodel) {
        table.setColumnModel(dmodel.getColumnModel());
        table.setModel(dmodel);
    }

    public JTable getTable() {
        return table;
    }

    private void initComponents() {
        selectedRenderer = new FadeLabel();
        normalRenderer = new JLabel();
        procureRender = new FadeLabel2();
        tableLabel1 = new TableLabel();
        jScrollPane1 = new JScrollPane();
        table = new JTable() {

            @Override
            public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
                Component c = super.prepareRenderer(renderer, row, column);
                if (c instanceof JComponent) {
                    boolean alreadySelected = rowSelectionAllowed && getSelectedRow() == row;
                }
                return c;
            }
        }
        ;
        headingLabel = new FadeLabel();

        selectedRenderer.setText("fadeLabel1");
        selectedRenderer.setFont(UIFonts.get("TAHOMA_1_11"));

        normalRenderer.setFont(UIFonts.get("TAHOMA_1_11"));
        normalRenderer.setForeground(new Color(255, 255, 255));
        normalRenderer.setHorizontalAlignment(SwingConstants.LEFT);
        normalRenderer.setText("jLabel1");
        normalRenderer.setHorizontalTextPosition(SwingConstants.CENTER);
        normalRenderer.setVerticalTextPosition(SwingConstants.TOP);

        procureRender.setForeground(new Color(51, 51, 51));
        procureRender.setText("fadeLabel21");

        tableLabel1.setForeground(new Color(255, 255, 255));
        tableLabel1.setText("tableLabel1");
        tableLabel1.setFont(UIFonts.get("TAHOMA_1_11"));

        setIgnoreEdges(true);

        jScrollPane1.setBorder(null);
        jScrollPane1.setOpaque(false);

        table.setFont(UIFonts.get("CALIBRI_0_14"));
        table.setForeground(new Color(255, 255, 255));
        // Placeholder model of four empty rows and no columns, shown until updateModel replaces
        // it.
        table.setModel(new DefaultTableModel(new Object[][]{{}, {}, {}, {},}, new String[]{}));
        table.setCellEditor(new DefaultCellEditor(new FadeTextField()));
        table.setGridColor(new Color(221, 219, 219));
        // Leaves a three-pixel gap on each axis between cells, where the grid colour shows.
        table.setIntercellSpacing(new Dimension(3, 3));
        table.setOpaque(false);
        table.setRowHeight(25);
        table.setUpdateSelectionOnSort(false);

        jScrollPane1.setViewportView(table);
        jScrollPane1.getViewport().setOpaque(false);
        jScrollPane1.getViewport().setBorder(null);

        headingLabel.setForeground(new Color(0, 0, 0));
        headingLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/add_new.gif"))); // NOI18N
        headingLabel.setFont(UIFonts.get("CALIBRI_0_13"));
        headingLabel.setOpaque(true);

        // The heading and the scroll pane share the full width, preferring 396 and growing without
        // bound. Vertically the heading is fixed at 24 pixels and the scroll pane takes the rest,
        // preferring 330.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(headingLabel, GroupLayout.DEFAULT_SIZE, 396, Short.MAX_VALUE).addComponent(jScrollPane1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 396, Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(headingLabel, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 330, Short.MAX_VALUE)));
    }

    /**
     * Task that raises one row of a table from its current height up to stop. setTable and setRow
     * must both be called before expand, because expand reads the row height from the table.
     */
    public final static class ExpandThread extends TimerTask {

        private int start;
        private int stop;
        private JTable table;
        private int row;
        private Timer timer;
        private boolean expanded;

        public ExpandThread(int stop) {
            this.stop = stop;
        }

        /**
         * Does nothing once a run has completed, until reset clears the flag. The start height is
         * read at call time, so a row at 25 with stop 60 steps through 25 to 60.
         */
        public void expand() {
            if (expanded)
                return;

            this.start = table.getRowHeight(row);

            timer = new Timer();
            // Schedules the task immediately with a 100 ms period, but run cancels the timer after
            // its first pass, so it fires once.
            timer.schedule(this, new Date(), 100);
        }

        public void reset() {
            expanded = false;
        }

        public int getRow() {
            return row;
        }

        public void setRow(int row) {
            this.row = row;
        }

        public void setTable(JTable table) {
            this.table = table;
        }

        @Override
        public void run() {

            // Row heights are changed on the event dispatch thread. The whole loop runs in one
            // event and ends at stop, and it changes nothing if start already exceeds stop.
            SwingUtilities.invokeLater(() -> {
                for (int i = start; i <= stop; i++) {
                    table.setRowHeight(row, i);
                }
            });

            // expanded is set on the timer thread, possibly before the queued resize has run.
            expanded = true;
            timer.cancel();

        }
    }

    /**
     * Selected cells use the opaque normalRenderer and unselected cells the transparent
     * procureRender. Rendering also changes table state: a selected, focused, editable cell that
     * is not already being edited is put into edit mode, and every other rendered row is set to
     * height 25.
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        JLabel cell = null;
        if (isSelected) {
            cell = normalRenderer;
            cell.setOpaque(true);
            cell.setVerticalAlignment(SwingConstants.TOP);

            if (hasFocus) {

                // The isEditing guard keeps each repaint of the focused cell from restarting an
                // edit.
                if (!table.isEditing() && table.isCellEditable(row, column)) {
                    table.editCellAt(row, column);
                }

            } else {
                table.setRowHeight(row, 25);
            }

        } else {

            cell = procureRender;
            cell.setOpaque(false);
            cell.setVerticalAlignment(SwingConstants.TOP);
            table.setRowHeight(row, 25);
        }

        // A null value still gets the padded empty paragraph, so blank cells keep the same inner
        // spacing as filled ones.
        if (value == null) {
            cell.setText("<html><p style=\"padding:3px;\"></p></html>");
        } else {
            if (isSelected) {
                // Selected text is forced to black inline, overriding the white foreground set on
                // normalRenderer.
                cell.setText("<html><p style=\"padding:3px;margin:0;color:black;\">" + value.toString() + "</p></html>");
            } else {
                cell.setText("<html><p style=\"padding:3px;margin:0;\">" + value.toString() + "</p></html>");
            }
        }


        return cell;
    }

    /**
     * Held for callers. Each CellUpdatingDocumentListener keeps its own reference, passed in when
     * it is constructed.
     */
    private CellUpdatingListener cellUpdateListener;

    public CellUpdatingListener getCellUpdateListener() {
        return cellUpdateListener;
    }

    public void setCellUpdateListener(CellUpdatingListener cellUpdateListener) {
        this.cellUpdateListener = cellUpdateListener;
    }

    /**
     * Reports edits to one fixed cell. Document changes send the whole current text, while
     * actionPerformed sends the value given at construction or through setCellvalue.
     */
    private class CellUpdatingDocumentListener implements DocumentListener, ActionListener {

        private CellUpdatingListener cellUpdateListener;
        private int rowIndex;
        private int colIndex;
        private String cellvalue;

        public CellUpdatingDocumentListener(CellUpdatingListener cellUpdateListener, int rowIndex, int colIndex) {
            this.cellUpdateListener = cellUpdateListener;
            this.rowIndex = rowIndex;
            this.colIndex = colIndex;
        }

        public CellUpdatingDocumentListener(CellUpdatingListener cellUpdateListener, int rowIndex, int colIndex, String cellvalue) {
            this.cellUpdateListener = cellUpdateListener;
            this.rowIndex = rowIndex;
            this.colIndex = colIndex;
            this.cellvalue = cellvalue;
        }

        public void insertUpdate(DocumentEvent e) {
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

        public void removeUpdate(DocumentEvent e) {
            changedUpdate(e);
        }

        public void changedUpdate(DocumentEvent e) {
            try {
                String word = e.getDocument().getText(0, e.getDocument().getLength());
                Global.log(this,"Word is " + word);
                // Empty text is reported as "0", so a cleared cell reads as zero rather than
                // blank.
                if (word == null || word.equalsIgnoreCase("")) {
                    word = "0";
                }

                if (cellUpdateListener != null) {
                    cellUpdateListener.onCellUpdating(word, this.rowIndex, this.colIndex);
                }

            } catch (Exception ex) {
                // getText can throw BadLocationException, and any failure here is only logged,
                // without calling the listener.
                Global.log(this,ex);
            }
        }

        /**
         * cellvalue stays null if the three-argument constructor was used. The jump to cell (0, 0)
         * happens only when a listener is set.
         */
        public void actionPerformed(ActionEvent e) {
            if (cellUpdateListener != null) {
                cellUpdateListener.onCellUpdating(cellvalue, this.rowIndex, this.colIndex);
                table.editCellAt(0, 0);
            }
        }
    }

}

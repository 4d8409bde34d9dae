/*
 * Swing panel that lists outgoing sale items in a scrollable table of 68-pixel rows and draws each
 * SalesPackBean cell through one shared SalesCartItemTableRenderer. Each constructor first builds
 * and lays out the components in initComponents. It then creates the renderer and registers the
 * panel itself as the table's renderer for SalesPackBean columns. getTableCellRendererComponent
 * casts each cell value and passes it to the shared renderer with a 1-based row number. The other
 * methods expose the table and compute cell rectangles so callers can scroll a row into view.
 */
package com.daldevex.harmony.salespoint.forms;

import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class OutgoingSalesItemsDisplayTablePanel extends Theme_282828_HarmonyPanel
        implements TableCellRenderer {

    /**
     * Read only inside initComponents, so changing it after construction does not add or remove
     * the table header; the no-argument constructor leaves it false and so never shows a header.
     */
    private boolean showHeader;

    private Font labelfont;
    private boolean ignoreRenderer;

    /**
     * Cell bounds in table coordinates, including the intercell spacing. With the 68-pixel row
     * height and no rows resized, row 3 starts at y = 3 × 68 = 204.
     */
    public Rectangle getViewRect(int row, int col) {
        return table.getCellRect(row, col, true);
    }

    /**
     * Works on the table passed in, which need not be this panel's table, and does nothing unless
     * that table is the view of a JViewport. Example: a cell at y = 136 with the view scrolled to
     * y = 68 gives a rectangle at y = 68 in view coordinates.
     */
    public void scrollToVisible(JTable table, int rowIndex, int vColIndex) {
        if (!(table.getParent() instanceof JViewport)) {
            return;
        }
        JViewport viewport = (JViewport) table.getParent();

        // This rectangle is relative to the table where the
        // northwest corner of cell (0,0) is always (0,0).
        Rectangle rect = table.getCellRect(rowIndex, vColIndex, true);

        // The location of the viewport relative to the table
        Point pt = viewport.getViewPosition();

        // Translate the cell location so that it is relative
        // to the view, assuming the northwest corner of the
        // view is (0,0)
        rect.setLocation(rect.x - pt.x, rect.y - pt.y);

        // Scroll the area into view
        viewport.scrollRectToVisible(rect);
    }

    /**
     * Shows the row's first column. JComponent.scrollRectToVisible passes the table-relative
     * rectangle up to the enclosing viewport, so no translation is needed here.
     */
    public void scrollToPoint(int row) {
        table.scrollRectToVisible(getViewRect(row, 0));
    }

    public void deleteRow(int row) {
    }

    /** Creates new form OutgoingSalesItemsDisplayTablePanel */
    public OutgoingSalesItemsDisplayTablePanel() {
        initComponents();

        // With both row and column selection allowed, JTable selects single cells; the header
        // constructor skips this and keeps JTable's default row selection.
        table.setColumnSelectionAllowed(true);
        table.setRowSelectionAllowed(true);

        // The renderer must exist before the first paint. JTable uses this panel only for columns
        // whose model reports SalesPackBean as the column class.
        renderer = new SalesCartItemTableRenderer();
        table.setDefaultRenderer(SalesPackBean.class, this);
    }

    public OutgoingSalesItemsDisplayTablePanel(boolean header) {
        // Assigned before initComponents because that method reads it to decide whether to drop
        // the table header.
        this.showHeader = header;
        initComponents();

        renderer = new SalesCartItemTableRenderer();

        table.setDefaultRenderer(SalesPackBean.class, this);
    }

    public int getRowHeight() {
        return table.getRowHeight();
    }

    public JLabel getNormalRenderer() {
        return normalRenderer;
    }

    public Font getLabelfont() {
        return labelfont;
    }

    public void setLabelfont(Font labelfont) {
        this.labelfont = labelfont;
    }

    public FadeTextField getSearchBoxField() {

        return returnCodeField;
    }

    public boolean isShowHeader() {
        return showHeader;
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    public boolean isIgnoreRenderer() {
        return ignoreRenderer;
    }

    public void setIgnoreRenderer(boolean ignoreRenderer) {
        this.ignoreRenderer = ignoreRenderer;
    }

    public void setIgnoreTicker() {
        renderer.ignoreFirstItemMark();
    }

    public JTable getTable() {
        return table;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        normalRenderer = new JLabel();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        returnCodeField = new FadeTextField();
        jScrollPane1 = new JScrollPane();
        // Makes every JComponent renderer opaque, selected or not, so each cell paints its own
        // background over the non-opaque table and viewport.
        table = new JTable() {

            @Override
            public Component prepareRenderer(TableCellRenderer r, int row, int column) {
                Component c = super.prepareRenderer(r, row, column);
                if (c instanceof JComponent) {
                    boolean isOpaque =
                            (rowSelectionAllowed
                            && this.getSelectedRow() == row);
                    ((JComponent) c).setOpaque(true);
                }
                return c;
            }
        };

        normalRenderer.setBackground(new Color(255, 255, 255));
        normalRenderer.setText("jLabel1"); // NOI18N
        normalRenderer.setVerticalAlignment(SwingConstants.TOP);

        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(8, 0, 0, 0));

        javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGap(0, 414, Short.MAX_VALUE));
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGap(0, 471, Short.MAX_VALUE));

        returnCodeField.setToolTipText("Find Items From Outgoing List");
        returnCodeField.setFont(UIFonts.get("TAHOMA_1_17"));
        returnCodeField.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                returnCodeFieldActionPerformed(evt);
            }
        });

        setApplyTranspenrencyPanel(false);
        setCrestBottomEdge(false);
        setIgnoreAutoComponentSettings(true);

        jScrollPane1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jScrollPane1.setViewportBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jScrollPane1.setOpaque(false);

        table.setFont(UIFonts.get("SEGOE_UI_0_14"));
        // Starts with four rows and zero columns, so no cells are drawn until a model with columns
        // is set on the table.
        table.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {},
                    {},
                    {},
                    {}
                },
                new String[]{

                }));
        table.setGridColor(new Color(0, 0, 0));
        // Each 68-pixel row includes the 6-pixel spacing. With vertical lines hidden, only
        // horizontal black grid lines separate rows.
        table.setIntercellSpacing(new Dimension(6, 6));
        table.setOpaque(false);
        table.setRowHeight(68);
        table.setShowVerticalLines(false);
        jScrollPane1.setViewportView(table);
        jScrollPane1.getViewport().setBackground(Color.white);
        jScrollPane1.setBorder(BorderFactory.createEmptyBorder());
        jScrollPane1.getViewport().setOpaque(false);
        jScrollPane1.getViewport().setBorder(null);
        jScrollPane1.setOpaque(false);

        // With no header, the enclosing scroll pane shows no column header row.
        if (!showHeader) {
            table.setTableHeader(null);
        }

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(jScrollPane1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 354, Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 479, Short.MAX_VALUE));
    }


    @SuppressWarnings("empty-statement")
    private void returnCodeFieldActionPerformed(java.awt.event.ActionEvent evt) {
        returnCodeField.getText();
    }    // Variables declaration - do not modify
    private javax.swing.JLabel normalRenderer;
    private javax.swing.JScrollPane jScrollPane1;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField returnCodeField;
    private javax.swing.JTable table;
    /**
     * One instance is reused for every cell. Each setItem call overwrites its state, which holds
     * only until the table asks for the next cell.
     */
    private SalesCartItemTableRenderer renderer;


    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        SalesPackBean shopItem = (SalesPackBean) value;
        // row is the view index, so the first row is passed as item 1, and a focused cell is drawn
        // like a selected one even when it is not selected.
        renderer.setItem((row + 1), shopItem, isSelected || hasFocus);

        return renderer;
    }
}

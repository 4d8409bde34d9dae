/*
 * Shows any Swing table model in a themed, scrollable table under a title bar, and lets the user
 * print that table or hide the window that hosts the panel. A caller first hands over a model, and
 * optionally a column model, through one of the setPrintingDataModel overloads; all of them funnel
 * into the three-argument version, which also makes this panel the renderer for String cells. The
 * title chosen there is shared by the header label, the print job name and the title of the
 * print-error dialog. setParentUI must be called before the close button is used, because closing
 * hides that window.
 */
package com.daldevex.harmony.devices.printers;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_000000_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.labels.FadeLabel;
import com.daldevex.salespoint.gui.desktop.components.labels.TableLabel;

import ha.lang.L;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PrinterException;
import java.text.MessageFormat;
import java.util.Locale;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;
import javax.swing.DefaultCellEditor;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

public class SimplePrintingDataTable extends PlainThemePanel implements ActionListener, DataViewingComponent, TableCellRenderer {

    /**
     * Creates new form SimplePrintingDataTable
     */
    public SimplePrintingDataTable() {
        // Builds and lays out every child component; the default title set next is not shown in
        // the header until a setPrintingDataModel call copies it there.
        initComponents();

        // default title, also used as the print job name
        title = L.say("Store Harmony: About To Print", new String[]{""});
    }

    // this is our caller
    private Window parentUI;
    /**
     * Replaced on each setPrintingDataModel call and read at print time, so a print job is named
     * after the most recently set title.
     */
    private String title;

    /**
     * Sets the data model to display
     * @param model
     */    
    public void setPrintingDataModel(AbstractTableModel model, DefaultTableColumnModel colModel) {
        // Keeps whatever title is current (the default, or one from an earlier call) and reapplies
        // it to the header label.
        setPrintingDataModel(title, model, colModel);
    }

    /**
     * Sets the data model to display
     * @param title
     * @param model
     */    
    public void setPrintingDataModel(String title, AbstractTableModel model, DefaultTableColumnModel colModel) {
        this.title = title;
        displayName.setText(title);
        // Applies only to columns whose model reports String as their column class; columns of
        // other classes keep the table's own default renderers.
        dataPrintTable.setDefaultRenderer(String.class, this);
        dataPrintTable.setModel(model);
        // The model is set first, so the table may build columns from it; a supplied column model
        // then replaces them, while null keeps the columns the table derived from the model.
        if (colModel != null) {
            dataPrintTable.setColumnModel(colModel);
        }
    }
    
    /**
     * Sets the data model using the provided <em>ContextTableModel</em>
     * @param title
     * @param model
     */    
    public void setPrintingDataModel(String title, ContextTableModel model) {
        // The context model acts as the data source and also supplies its own column layout.
        setPrintingDataModel(title, model, model.getColumnModel() );
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {
        selectedRenderer = new FadeLabel();
        normalRenderer = new TableLabel();
        whiteLabel = new JLabel();
        tableLabel1 = new JLabel();
        customerDetailsPanel = new Theme_F9F9F9_HarmonyPanel();
        jScrollPane1 = new JScrollPane();
        dataPrintTable = new JTable() {
            @Override
            public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {

                return super.prepareRenderer(renderer, row, column);
            }
        };
        tableHeaderPanel2 = new Theme_000000_HarmonyPanel();
        displayName = new JLabel();
        printButton = new FadeButton();
        closeButton = new FadeButton();

        selectedRenderer.setText("fadeLabel1");
        selectedRenderer.setFont(UIFonts.get("TAHOMA_1_13"));

        normalRenderer.setText("tableLabel1");
        normalRenderer.setFont(UIFonts.get("TAHOMA_1_13"));

        whiteLabel.setBackground(new Color(255, 255, 255));
        whiteLabel.setFont(UIFonts.get("TAHOMA_1_13"));

        // This label is the single component reused by getTableCellRendererComponent for every
        // String cell, so this font is the one the table shows for those cells.
        tableLabel1.setFont(UIFonts.get("DEJAVU_SANS_0_13"));
        tableLabel1.setText("jLabel1");

        customerDetailsPanel.setApplyTranspenrencyPanel(false);
        customerDetailsPanel.setMode("shadow");

        jScrollPane1.setOpaque(false);

        dataPrintTable.setFont(UIFonts.get("CALIBRI_0_14"));
        dataPrintTable.setForeground(new Color(255, 255, 255));
        // Starts with no rows or columns, so the table stays empty until a caller supplies a
        // model.
        dataPrintTable.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        dataPrintTable.setCellEditor(new DefaultCellEditor(new FadeTextField()));
        dataPrintTable.setGridColor(new Color(204, 204, 204));
        dataPrintTable.setIntercellSpacing(new Dimension(2, 2));
        dataPrintTable.setOpaque(false);
        dataPrintTable.setRowHeight(26);
        dataPrintTable.setShowVerticalLines(false);
        dataPrintTable.setUpdateSelectionOnSort(false);
        jScrollPane1.setViewportView(dataPrintTable);
        // The viewport and the table are both non-opaque, which lets the themed background panel
        // show through behind the rows.
        jScrollPane1.getViewport().setOpaque(false);
        jScrollPane1.getViewport().setBorder(null);
        dataPrintTable.setBorder(null);

        tableHeaderPanel2.setApplyTranspenrencyPanel(false);
        tableHeaderPanel2.setMode("flat");

        displayName.setFont(UIFonts.get("DEJAVU_SANS_0_12"));
        displayName.setForeground(new Color(255, 255, 255));
        // Placeholder text that stays in the header until setPrintingDataModel writes the title.
        displayName.setText("|");

        // The header bar stretches the title label across its full width, with the standard
        // container gaps on both sides.
        GroupLayout tableHeaderPanel2Layout = new GroupLayout(tableHeaderPanel2);
        tableHeaderPanel2.setLayout(tableHeaderPanel2Layout);
        tableHeaderPanel2Layout.setHorizontalGroup(
            tableHeaderPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tableHeaderPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(displayName, GroupLayout.DEFAULT_SIZE, 908, Short.MAX_VALUE)
                .addContainerGap())
        );
        tableHeaderPanel2Layout.setVerticalGroup(
            tableHeaderPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(displayName, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 31, Short.MAX_VALUE)
        );

        // The button takes its label ("Print Now") and its click behaviour from the action rather
        // than from its own text or listeners.
        printButton.setAction(new PrintTableAction());

        closeButton.setText("Close");
        // Clicks go through actionPerformed, which sends them on to the close handler only when
        // they come from this button.
        closeButton.addActionListener(this);

        GroupLayout customerDetailsPanelLayout = new GroupLayout(customerDetailsPanel);
        customerDetailsPanel.setLayout(customerDetailsPanelLayout);
        // One column holds the header bar, then the stretching table, then a trailing-aligned row
        // with the print and close buttons.
        customerDetailsPanelLayout.setHorizontalGroup(
            customerDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, customerDetailsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(customerDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 928, Short.MAX_VALUE)
                    .addComponent(tableHeaderPanel2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(customerDetailsPanelLayout.createSequentialGroup()
                        .addComponent(printButton, GroupLayout.PREFERRED_SIZE, 259, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(closeButton, GroupLayout.PREFERRED_SIZE, 114, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        customerDetailsPanelLayout.setVerticalGroup(
            customerDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(customerDetailsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(tableHeaderPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 457, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(customerDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(closeButton, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE)
                    .addComponent(printButton, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(customerDetailsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(customerDetailsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // Other event sources are ignored, so this panel can be registered on more components
        // without their events closing the window.
        if (evt.getSource() == closeButton) {
            closeButtonActionPerformed(evt);
        }
    }

    private FadeButton closeButton;
    private JTable dataPrintTable;
    private JLabel displayName;
    private Theme_F9F9F9_HarmonyPanel customerDetailsPanel;
    private JScrollPane jScrollPane1;
    private TableLabel normalRenderer;
    private FadeButton printButton;
    private FadeLabel selectedRenderer;
    private Theme_000000_HarmonyPanel tableHeaderPanel2;
    private JLabel tableLabel1;
    private JLabel whiteLabel;

    private void closeButtonActionPerformed(ActionEvent evt) {
        // Hides rather than disposes the window, so the same window and table contents can be
        // shown again.
        parentUI.setVisible(false);
    }

    /**
     * Sets the parent UI
     * @param window
     */
    @Override
    public void setParentUI(Window window) {
        parentUI = window;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Null cells show N/A instead of an empty cell.
        if (value == null) {
            tableLabel1.setText("<html><p style=\"padding:5px;\">N/A</p></html>");
            return tableLabel1;
        }
        // Wraps the value's text in a padded HTML paragraph; for the value Total the label reads
        // <html><p style="padding:5px;">Total</p></html>. The same label is returned for every
        // cell, and isSelected and hasFocus are not used, so selected rows look the same as the
        // others.
        tableLabel1.setText("<html><p style=\"padding:5px;\">"+value.toString()+"</p></html>");
        return tableLabel1;
    }

    /**
     * Print button action; performAction gets an interaction manager to post progress messages and
     * must call complete on it when the work ends.
     */
    private class PrintTableAction extends HAExtendedUIPluginAction {
        public PrintTableAction() {
            super("Print Now");
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            ops.putMessage("Opening Printing Subsystem...");
            try {
                PrintRequestAttributeSet printSet = new HashPrintRequestAttributeSet();
                ShopInfo shopInfo = (ShopInfo)UIContext.get().openKey("SHOP_INFO");
                // JTable fills {0} with the page number, starting at 1, so the first page's footer
                // reads " Page 1 ".
                MessageFormat footerFormat = new MessageFormat(" Page {0} ");

                // Uses the title current at the moment of printing as the job name seen by the
                // print system.
                JobName name = new JobName(title, Locale.ENGLISH);

                printSet.add(name);

                // FIT_WIDTH scales columns to the page width, null means no page header, and the
                // two true flags show the print dialog and run the job interactively; the boolean
                // result, false when the user cancels the dialog, is not checked, so a cancel ends
                // the same way as a finished print.
                dataPrintTable.print(JTable.PrintMode.FIT_WIDTH, null, footerFormat, true, printSet, true);

            } catch (PrinterException pe) {
                // PrinterException is the only failure caught here; the message dialog is parented
                // to this panel and titled with the current title.
                JOptionPane.showMessageDialog(SimplePrintingDataTable.this, "Printing failed: " + pe.getMessage(), title, JOptionPane.ERROR_MESSAGE);
            }

            // Reached after a finished or cancelled print and after a caught PrinterException, so
            // the interaction manager is told the work has ended in each of those cases.
            ops.complete();
        }
    }
}

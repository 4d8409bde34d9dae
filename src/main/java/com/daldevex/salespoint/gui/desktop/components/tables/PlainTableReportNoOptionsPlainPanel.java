/*
 * Shows a ContextTableModel in an editable table panel, with a bold title above and an action
 * toolbar below. The toolbar can send the table by email, convert it to Excel, print it, send it
 * to a phone, copy it as HTML or plot it. A separate options bar holds Refresh and Choose Date.
 * configureModel must be called before any toolbar action is used, because every handler reads the
 * stored model. Each export handler wraps that model in a new action and runs it through a
 * HarmonyActionExecutor or a NiceDialogInteractionManager. The table view itself keeps the
 * selection manager, which the constructor fetches once.
 */
package com.daldevex.salespoint.gui.desktop.components.tables;

import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.basic.DefaultTableConversionToExcelAction;
import com.daldevex.harmony.actions.basic.HADataTableToMobileAction;
import com.daldevex.harmony.actions.basic.PrintReportAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.spike.mobileweb.SendEmailActionPlug;
import com.daldevex.salespoint.gui.desktop.components.charts.HarmonyChartPanelWithPrint;
import com.daldevex.salespoint.gui.desktop.components.inputs.DateTimeRangeInputSelectionForm;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class PlainTableReportNoOptionsPlainPanel extends Theme_F9F9F9_HarmonyPanel {
    
    /**
     * Fetched from the table view once in the constructor and handed out unchanged by
     * getSelectManager.
     */
    private DefaultHATableContextManager selectManager;
    /**
     * Stays null until configureModel runs; the Refresh, export, copy and plot handlers all
     * dereference it.
     */
    private ContextTableModel flowModel;
    private DateDimension dd;
    
    public PlainTableReportNoOptionsPlainPanel() {
        
        // Must come first: plainTableView is only created inside initComponents, so asking it for
        // its manager earlier would throw NullPointerException.
        initComponents();
        selectManager = plainTableView.getManager();
        
    }
    
    public void configureModel(ContextTableModel flowModel) {
        // Delegates with an empty title, so the label shows no visible text.
        this.configureModel("", flowModel);
    }
    
    public void configureModel(String title, ContextTableModel flowModel) {
        
        // Kept so that each later toolbar click acts on the model shown in the table.
        this.flowModel = flowModel;
        
        // The title is placed inside HTML tags without escaping, so any markup characters in it
        // are interpreted by the label.
        this.tableTitleLabel.setText("<html><b>"+title+"</b></html>");

        this.plainTableView.configureTable(true, false, flowModel);

        // Runs on every configureModel call, so switching to a model without chart support
        // disables the button again; it also starts disabled in initComponents.
        this.plotTableButton.setEnabled(flowModel.isChartSupported());
        
    }
    
    public void setDocumentBorder(int borderval) {
        
        // The given value becomes the top, left and right inset around the table, while the bottom
        // stays 10 pixels. For example, 5 gives insets 5, 5, 10, 5 in place of the initial 15, 15,
        // 10, 15.
        this.theme_282828_HarmonyPanel1.setBorder(BorderFactory.createEmptyBorder(borderval, borderval, 10, borderval));
        
    }
    
    public PlainWhiteEditableTablePanel getTableView() {
        
        // Returns the live table component, so changes made through it show directly in this
        // panel.
        return plainTableView;
        
    }
    
    public DefaultHATableContextManager getSelectManager() {
        return selectManager;
    }
    
    public void dsiableOptionsBar(boolean disable) {
        // Passing true hides the bar with Refresh and Choose Date, and false shows it again; only
        // visibility changes.
        this.optionsBar.setVisible(!disable);
    }
    
    /**
     * Builds the component tree. A gray panel holds the 25-pixel title, an inner padded panel that
     * takes all spare height for the table, and the 23-pixel action toolbar at the bottom. Every
     * button loads a 16-pixel icon from the classpath. If a resource is missing, getResource
     * returns null and the ImageIcon constructor throws, so the panel cannot be created.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        optionsBar = new JToolBar();
        resetButton = new JButton();
        resetButton1 = new JButton();
        tGrayThemeSimplePanel2 = new TGrayThemeSimplePanel();
        jToolBar3 = new JToolBar();
        sendAsEmailButton1 = new JButton();
        convertToExcelButton = new JButton();
        printResultsButton = new JButton();
        sendToPhoneButton = new JButton();
        copyTableButton = new JButton();
        plotTableButton = new JButton();
        tableTitleLabel = new JLabel();
        theme_282828_HarmonyPanel1 = new Theme_282828_HarmonyPanel();
        plainTableView = new PlainWhiteEditableTablePanel<>();

        // Not floatable and not opaque, so the bar cannot be dragged out and the panel background
        // shows through it.
        optionsBar.setFloatable(false);
        optionsBar.setOpaque(false);

        resetButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        resetButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/refresh16.png"))); // NOI18N
        resetButton.setText("Refresh");
        // Buttons are not focusable, so clicking them leaves keyboard focus where it was, for
        // example in a cell editor.
        resetButton.setFocusable(false);
        resetButton.setOpaque(false);
        resetButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                resetButtonActionPerformed(evt);
            }
        });
        optionsBar.add(resetButton);

        resetButton1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        resetButton1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/date16.png"))); // NOI18N
        resetButton1.setText("Choose Date...");
        resetButton1.setFocusable(false);
        resetButton1.setOpaque(false);
        resetButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        resetButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                resetButton1ActionPerformed(evt);
            }
        });
        optionsBar.add(resetButton1);

        // Settings for this outer panel: a light gray line border and its own theme key, distinct
        // from the inner panels' keys.
        setApplyTranspenrencyPanel(false);
        setBorder(BorderFactory.createLineBorder(new Color(205, 205, 205)));
        setIgnoreAutoComponentSettings(true);
        setThemeKey("FFFFFF");

        tGrayThemeSimplePanel2.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));

        // The bottom toolbar gets no border or float handle, so it blends into the gray panel
        // around it.
        jToolBar3.setBorder(null);
        jToolBar3.setFloatable(false);
        jToolBar3.setOpaque(false);

        sendAsEmailButton1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        sendAsEmailButton1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/email16.png"))); // NOI18N
        sendAsEmailButton1.setText("Send As Email");
        sendAsEmailButton1.setFocusable(false);
        sendAsEmailButton1.setOpaque(false);
        sendAsEmailButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                sendAsEmailButton1ActionPerformed(evt);
            }
        });
        jToolBar3.add(sendAsEmailButton1);

        convertToExcelButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        convertToExcelButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/excel16.png"))); // NOI18N
        convertToExcelButton.setText("Convert To Excel");
        convertToExcelButton.setFocusable(false);
        convertToExcelButton.setOpaque(false);
        convertToExcelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                convertToExcelButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(convertToExcelButton);

        printResultsButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        printResultsButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/print16.png"))); // NOI18N
        printResultsButton.setText("Print Results");
        printResultsButton.setFocusable(false);
        printResultsButton.setOpaque(false);
        printResultsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printResultsButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(printResultsButton);

        sendToPhoneButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        sendToPhoneButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile16.png"))); // NOI18N
        sendToPhoneButton.setText("Send To Phone");
        sendToPhoneButton.setFocusable(false);
        sendToPhoneButton.setOpaque(false);
        sendToPhoneButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                sendToPhoneButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(sendToPhoneButton);

        copyTableButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        copyTableButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/copy16.png"))); // NOI18N
        copyTableButton.setText("Copy Table As HTML");
        copyTableButton.setFocusable(false);
        copyTableButton.setOpaque(false);
        copyTableButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                copyTableButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(copyTableButton);

        plotTableButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        plotTableButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/chart16.png"))); // NOI18N
        plotTableButton.setText("Plot Table");
        // Starts disabled; only configureModel enables it, and only when the model reports chart
        // support.
        plotTableButton.setEnabled(false);
        plotTableButton.setFocusable(false);
        plotTableButton.setOpaque(false);
        plotTableButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                plotTableButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(plotTableButton);

        tableTitleLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        tableTitleLabel.setText("Table Title");

        theme_282828_HarmonyPanel1.setApplyTranspenrencyPanel(false);
        // Initial insets of 15 on top, left and right and 10 at the bottom; setDocumentBorder
        // replaces all four later.
        theme_282828_HarmonyPanel1.setBorder(BorderFactory.createEmptyBorder(15, 15, 10, 15));
        theme_282828_HarmonyPanel1.setIgnoreAutoComponentSettings(true);
        theme_282828_HarmonyPanel1.setThemeKey("F9F9F9");

        GroupLayout theme_282828_HarmonyPanel1Layout = new GroupLayout(theme_282828_HarmonyPanel1);
        theme_282828_HarmonyPanel1.setLayout(theme_282828_HarmonyPanel1Layout);
        theme_282828_HarmonyPanel1Layout.setHorizontalGroup(theme_282828_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(plainTableView, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The table's preferred height is 244 pixels, but it may grow without limit as the panel
        // grows.
        theme_282828_HarmonyPanel1Layout.setVerticalGroup(theme_282828_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(plainTableView, GroupLayout.DEFAULT_SIZE, 244, Short.MAX_VALUE)
        );

        GroupLayout tGrayThemeSimplePanel2Layout = new GroupLayout(tGrayThemeSimplePanel2);
        tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
        tGrayThemeSimplePanel2Layout.setHorizontalGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(theme_282828_HarmonyPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(tableTitleLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // From top to bottom: title at a fixed 25 pixels, the table panel taking all spare height,
        // then the toolbar at a fixed 23 pixels, with related gaps between them.
        tGrayThemeSimplePanel2Layout.setVerticalGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                .addComponent(tableTitleLabel, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(theme_282828_HarmonyPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar3, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
        );

        // The gray panel fills this outer panel in both directions.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    private void sendAsEmailButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_sendAsEmailButton1ActionPerformed

        // A fresh dialog manager is made for each click, so no dialog state carries over between
        // sends.
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();

        // The label passed here is fixed, whatever title configureModel set.
        SendEmailActionPlug sendEmail = new SendEmailActionPlug(flowModel, "Account Statements Report");
        ops.runProcessAndClose(sendEmail);

    }//GEN-LAST:event_sendAsEmailButton1ActionPerformed

    private void convertToExcelButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_convertToExcelButtonActionPerformed

        // A new action and executor are created on each click, so every export reflects the
        // model's rows at that moment.
        HAExtendedUIPluginAction excelOption = new DefaultTableConversionToExcelAction(flowModel, "Convert To Excel");
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        exec.executeAction(excelOption);

    }//GEN-LAST:event_convertToExcelButtonActionPerformed

    private void printResultsButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_printResultsButtonActionPerformed

        // Printing works the same way as the Excel export: a one-off action around the current
        // model, run by a new executor.
        HAExtendedUIPluginAction printOption = new PrintReportAction(flowModel);
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        exec.executeAction(printOption);

    }//GEN-LAST:event_printResultsButtonActionPerformed

    private void sendToPhoneButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_sendToPhoneButtonActionPerformed

        // Same pattern again, with the mobile action around the current model.
        HAExtendedUIPluginAction mobileOption = new HADataTableToMobileAction(flowModel);
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        exec.executeAction(mobileOption);

    }//GEN-LAST:event_sendToPhoneButtonActionPerformed

    private void copyTableButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_copyTableButtonActionPerformed

        HarmonyActionExecutor exec = new HarmonyActionExecutor();

        // This anonymous action builds the HTML table each time it runs. It writes one header row
        // of escaped column names, then one row per model row, in model order.
        HAExtendedUIPluginAction copyLineItemHtmlAction = new HAExtendedUIPluginAction("Copy Table Content in HTML Format", "html32.png") {

            @Override
            public void performAction(NiceDialogInteractionManager ops) {

                StringSelection selection = null;
                StringBuilder buf = new StringBuilder();
                buf.append("<table border=\"0\">");
                buf.append("<tr>");

                // Column names come from the model, not the view, so a reordered or hidden column
                // in the table does not change the copied output.
                for (int j = 0; j < flowModel.getColumnCount(); j++) {
                    String title = flowModel.getColumnName(j);
                    buf.append("<th>");
                    buf.append(org.apache.commons.lang.StringEscapeUtils.escapeHtml(title));
                    buf.append("</th>");
                }

                buf.append("</tr>");
                buf.append("\n");

                for (int i = 0; i < flowModel.getRowCount(); i++) {

                    buf.append("<tr>");

                    for (int j = 0; j < flowModel.getColumnCount(); j++) {

                        // Concatenating with a string turns a null cell into the text null instead
                        // of throwing.
                        String value = "" + flowModel.getValueAt(i, j);

                        // Row index parity picks the shading: rows 0, 2 and 4 get the gray
                        // background and rows 1, 3 and 5 stay plain, so the first data row is
                        // always shaded.
                        if (i % 2 == 0) {

                            buf.append("<td style=\"background-color:#EEEEEE;\">");

                        } else {

                            buf.append("<td>");

                        }

                        // Column names and cell text are HTML-escaped, so they show as plain
                        // text in the copied table.
                        buf.append(org.apache.commons.lang.StringEscapeUtils.escapeHtml(value));
                        buf.append("</td>");
                    }

                    buf.append("</tr>");
                    buf.append("\n");
                }

                buf.append("</table>");
                buf.append("\n");

                // StringSelection offers the HTML as plain text, so pasting gives markup source;
                // that is why the message below tells the user to save it as an .html file.
                selection = new StringSelection(buf.toString());

                Clipboard clipboad = Toolkit.getDefaultToolkit().getSystemClipboard();
                // The selection is also passed as its own clipboard owner, which is the usual way
                // to hand over a StringSelection.
                clipboad.setContents(selection, selection);

                // Shown through the dialog manager passed in by the executor, before its dialog
                // closes.
                ops.notifyBeforeClosing("Details Copied AS HTML, Open A Text Editor, Paste It and Save It As .html File");

            }

        };

        exec.executeAction(copyLineItemHtmlAction);

    }//GEN-LAST:event_copyTableButtonActionPerformed

    private void plotTableButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_plotTableButtonActionPerformed

        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();

        HarmonyChartPanelWithPrint chart = new HarmonyChartPanelWithPrint();

        // The model draws itself onto the new chart panel; this handler only supplies the panel
        // and the dialog.
        flowModel.plotTableOn(chart);

        // Shown in an 800 by 600 view; the last flag is passed as it stands to the dialog manager.
        ops.viewDataBeforeContinue(chart, 800, 600, false);

    }//GEN-LAST:event_plotTableButtonActionPerformed

    private void resetButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_resetButtonActionPerformed
                
        // Reloads the model's data first. The data-changed event then tells every table listening
        // on the model that all rows may differ, so the view redraws them.
        flowModel.reloadModel();
        flowModel.fireTableDataChanged();
        
    }//GEN-LAST:event_resetButtonActionPerformed
    
    public DateDimension getDateDimension(NiceDialogInteractionManager ops) {
        DateTimeRangeInputSelectionForm selector = new DateTimeRangeInputSelectionForm();
        // The form's result is cast to DateDimension: a result of another type throws
        // ClassCastException, and null passes through unchanged.
        DateDimension dateDim = (DateDimension) ops.takeInputBeforeContinue(selector, 402, 260);
        
        return dateDim;
    }
    private void resetButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_resetButton1ActionPerformed
                      
        
    }//GEN-LAST:event_resetButton1ActionPerformed
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton convertToExcelButton;
    private JButton copyTableButton;
    /**
     * Bottom toolbar holding the email, Excel, print, phone, copy and plot buttons.
     */
    private JToolBar jToolBar3;
    /**
     * Holds Refresh and Choose Date; dsiableOptionsBar shows or hides it.
     */
    private JToolBar optionsBar;
    /**
     * Created with a diamond but stored under the raw type, so values taken from it are plain
     * Objects.
     */
    private PlainWhiteEditableTablePanel plainTableView;
    private JButton plotTableButton;
    private JButton printResultsButton;
    private JButton resetButton;
    private JButton resetButton1;
    private JButton sendAsEmailButton1;
    private JButton sendToPhoneButton;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel2;
    private JLabel tableTitleLabel;
    /**
     * Padded panel around the table whose insets setDocumentBorder rewrites.
     */
    private Theme_282828_HarmonyPanel theme_282828_HarmonyPanel1;
    // End of variables declaration//GEN-END:variables
    
}

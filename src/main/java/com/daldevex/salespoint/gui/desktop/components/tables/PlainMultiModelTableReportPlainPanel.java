/*
 * A themed Swing panel shows one or more table models in tabs, with a bottom toolbar of output
 * actions and a header row for reloading, choosing a date range and picking a query flag. setModel
 * binds the primary model to the first tab, and every toolbar button and the header controls act
 * on that one model through the flowModel field. Handlers dereference flowModel, so setModel must
 * run before any button or the flag combo fires. Tabs added by addOneModel show their own models
 * but do not change what the actions use. The last chosen date range is kept in dd and reused when
 * the flag changes.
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
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class PlainMultiModelTableReportPlainPanel extends Theme_F9F9F9_HarmonyPanel{
    
    /**
     * Taken from the first tab's table view only; views added later by addOneModel keep their own
     * managers.
     */
    private DefaultHATableContextManager selectManager;
    /**
     * The model that every toolbar and header action works on. Only setModel assigns it, so it
     * stays null until then.
     */
    private ContextTableModel flowModel;
    /**
     * Last range returned by the date chooser. It is null until a choice comes back and is reused
     * by the flag combo.
     */
    private DateDimension dd;    

    /**
     * initComponents must run first because it creates plainTableView; reading its manager before
     * that would throw a NullPointerException.
     */
    public PlainMultiModelTableReportPlainPanel() {
        
        initComponents();
        selectManager = plainTableView.getManager();
    }
    
    /**
     * Binds the first tab only: the description goes to the bold header label, the title renames
     * tab 0 (default "Table 1"), and the plot button follows the model's chart support.
     */
    public void setModel(String title, String description,ContextTableModel flowModel){
        
        this.flowModel = flowModel;
        tableTitleLabel.setText("<html><b>" + description + "</b></html>");
        // Same two flags that addOneModel passes, so every tab's table is configured alike.
        plainTableView.configureTable(true, false, flowModel);
        
        // if model is capable of ploting set button enabled
        plotTableButton.setEnabled(flowModel.isChartSupported());
        
        // set title
        jTabbedPane1.setTitleAt(0, title);
    }
    
    
    /**
     * Appends a tab with a fresh table view for the given model. flowModel is left unchanged, so
     * exports, reload and plotting still cover the setModel model rather than this one.
     */
    public void addOneModel(String title, ContextTableModel flowModel){
        
        PlainWhiteEditableTablePanel one = addOne(title);
        one.configureTable(true, false, flowModel);        
    }
    
    
    /**
     * Builds a tab that mirrors tab 0: a panel with a 15/15/10/15 empty border and theme key
     * F9F9F9, holding a table view that fills it. The tab is added before its layout is set, which
     * is harmless because layout runs only when the pane is shown.
     */
    private PlainWhiteEditableTablePanel addOne(String title) {
        
        Theme_282828_HarmonyPanel panel = new Theme_282828_HarmonyPanel();
        // set transparency
        panel.setApplyTranspenrencyPanel(false);
        // set border
        panel.setBorder(BorderFactory.createEmptyBorder(15, 15, 10, 15));
        // set the panel to work with our management
        panel.setIgnoreAutoComponentSettings(true);
        // set the theme
        panel.setThemeKey("F9F9F9");
        
        // add to tab pane
        jTabbedPane1.addTab(title, panel);
        
        PlainWhiteEditableTablePanel tableView = new PlainWhiteEditableTablePanel();
        
        GroupLayout theme_282828_HarmonyPanel1Layout = new GroupLayout(panel);
        panel.setLayout(theme_282828_HarmonyPanel1Layout);
        
        // Preferred width 0 with maximum Short.MAX_VALUE lets the tab's width come from the tabbed
        // pane, with the table stretching to fill it.
        theme_282828_HarmonyPanel1Layout.setHorizontalGroup(
            theme_282828_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(tableView, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
        );
        // Preferred height 233 that can grow without bound, so the table takes any extra vertical
        // space in the tab.
        theme_282828_HarmonyPanel1Layout.setVerticalGroup(
            theme_282828_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(tableView, GroupLayout.DEFAULT_SIZE, 233, Short.MAX_VALUE)
        );
        
        // Returned so the caller can bind a model; the panel itself is reachable only through the
        // tabbed pane.
        return tableView;
    }
    
    
    
    /**
     * Changes only the header label, not any tab title, using the same bold HTML wrapping as
     * setModel.
     */
    public void setTitle(String title){
        
        tableTitleLabel.setText("<html><b>" + title + "</b></html>");
    }
    
    
    /**
     * Applies only to the first tab's panel and keeps the bottom inset at 10; for example, 5 gives
     * insets of 5, 5, 10 and 5.
     */
    public void setDocumentBorder(int borderval){
        
        theme_282828_HarmonyPanel1.setBorder(BorderFactory.createEmptyBorder(borderval, borderval, 10, borderval));
    }
    

    /**
     * Returns the first tab's view, never one added by addOneModel.
     */
    public PlainWhiteEditableTablePanel getTableView() {
        return plainTableView;
    }

    
    public DefaultHATableContextManager getSelectManager() {
        return selectManager;
    }
    
    
    /**
     * true hides the refresh/date bar and the flags combo, false shows them.
     */
    public void dsiableOptionsBar(boolean disable){
        
        // The combo is hidden separately because it sits beside optionsBar in the header layout,
        // not inside it.
        optionsBar.setVisible(!disable);
        reportFlagsCombo.setVisible(!disable);
    }
    
    /**
     * Replaces the whole combo model. A non-empty list selects its first entry; an empty list
     * leaves no selection, so getSelectedItem yields null as the flag.
     */
    public void addQueryFlags(List<String> qFlags){
        
        reportFlagsCombo.setModel(new DefaultComboBoxModel<>(qFlags.toArray(new String[0])));
    }
    
    /**
     * Same replacement for varargs input; calling it with no arguments empties the combo.
     */
    public void addQueryFlags(String ...qFlags){
        
        reportFlagsCombo.setModel(new DefaultComboBoxModel<>(qFlags));
    }
    
    /**
     * Builds an outer white panel holding a grey panel that stacks three parts: the header row
     * (title label, options bar, flag combo), the tabbed pane whose first tab is plainTableView,
     * and the action toolbar at the bottom.
     */
    private void initComponents() {

        tGrayThemeSimplePanel2 = new TGrayThemeSimplePanel();
        jToolBar3 = new JToolBar();
        sendAsEmailButton1 = new JButton();
        convertToExcelButton = new JButton();
        printResultsButton = new JButton();
        sendToPhoneButton = new JButton();
        copyTableButton = new JButton();
        plotTableButton = new JButton();
        tableTitleLabel = new JLabel();
        optionsBar = new JToolBar();
        resetButton = new JButton();
        resetButton1 = new JButton();
        reportFlagsCombo = new JComboBox<>();
        jTabbedPane1 = new JTabbedPane();
        theme_282828_HarmonyPanel1 = new Theme_282828_HarmonyPanel();
        plainTableView = new PlainWhiteEditableTablePanel();

        // The outer panel uses theme key FFFFFF with a light grey line border, while the tab
        // panels use F9F9F9.
        this.setApplyTranspenrencyPanel(false);
        this.setBorder(BorderFactory.createLineBorder(new Color(205, 205, 205)));
        this.setIgnoreAutoComponentSettings(true);
        this.setThemeKey("FFFFFF");

        tGrayThemeSimplePanel2.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));

        jToolBar3.setBorder(null);
        jToolBar3.setFloatable(false);
        jToolBar3.setOpaque(false);

        sendAsEmailButton1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // Each icon path must resolve on the classpath, because the URL from getResource is passed
        // straight into ImageIcon.
        sendAsEmailButton1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/email_16.png"))); // NOI18N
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
        // Starts disabled; only setModel turns it on, and only for models whose isChartSupported
        // is true.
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

        optionsBar.setFloatable(false);
        optionsBar.setOpaque(false);

        resetButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        resetButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/refresh16.png"))); // NOI18N
        resetButton.setText("Refresh");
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

        reportFlagsCombo.setFont(UIFonts.get("SEGOE_UI_0_11"));
        reportFlagsCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Each selection re-queries flowModel with the chosen flag and the current date range.
        reportFlagsCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                reportFlagsComboActionPerformed(evt);
            }
        });

        // Same settings that addOne applies to later tabs, so all tabs look alike.
        theme_282828_HarmonyPanel1.setApplyTranspenrencyPanel(false);
        theme_282828_HarmonyPanel1.setBorder(BorderFactory.createEmptyBorder(15, 15, 10, 15));
        theme_282828_HarmonyPanel1.setIgnoreAutoComponentSettings(true);
        theme_282828_HarmonyPanel1.setThemeKey("F9F9F9");

        GroupLayout theme_282828_HarmonyPanel1Layout = new GroupLayout(theme_282828_HarmonyPanel1);
        theme_282828_HarmonyPanel1.setLayout(theme_282828_HarmonyPanel1Layout);
        theme_282828_HarmonyPanel1Layout.setHorizontalGroup(
            theme_282828_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(plainTableView, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
        );
        theme_282828_HarmonyPanel1Layout.setVerticalGroup(
            theme_282828_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(plainTableView, GroupLayout.DEFAULT_SIZE, 233, Short.MAX_VALUE)
        );

        // Tab 0 is titled "Table 1" until setModel renames it.
        jTabbedPane1.addTab("Table 1", theme_282828_HarmonyPanel1);

        GroupLayout tGrayThemeSimplePanel2Layout = new GroupLayout(tGrayThemeSimplePanel2);
        tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
        // The toolbar spans the full width. In the header row the title label absorbs spare width,
        // while the options bar and the combo (186 px) keep their preferred sizes.
        tGrayThemeSimplePanel2Layout.setHorizontalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jToolBar3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                    .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                            .addComponent(tableTitleLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(optionsBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(reportFlagsCombo, GroupLayout.PREFERRED_SIZE, 186, GroupLayout.PREFERRED_SIZE))
                        .addComponent(jTabbedPane1))
                    .addContainerGap())
        );
        // The header row is aligned on its bottom edge with heights 25, 23 and 25. The tabbed pane
        // takes the remaining height, and the 23 px toolbar sits below it.
        tGrayThemeSimplePanel2Layout.setVerticalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                    .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(optionsBar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                        .addComponent(reportFlagsCombo, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addComponent(tableTitleLabel, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jTabbedPane1)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jToolBar3, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
        );

        // The grey panel fills the whole outer panel in both directions.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(tGrayThemeSimplePanel2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(tGrayThemeSimplePanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }
                                          

    /**
     * Sends flowModel through the email plug under the fixed label "Account Statements Report",
     * whatever title setModel received, and runs it in a dialog that closes when the process ends.
     */
    private void sendAsEmailButton1ActionPerformed(ActionEvent evt) {                                                   
        
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();            
        SendEmailActionPlug sendEmail = new SendEmailActionPlug(flowModel, "Account Statements Report");
        ops.runProcessAndClose(sendEmail);
    }                                                  

    /**
     * The Excel, print and phone handlers follow one pattern: wrap flowModel in an action and hand
     * it to a new HarmonyActionExecutor.
     */
    private void convertToExcelButtonActionPerformed(ActionEvent evt) {                                                     

        HAExtendedUIPluginAction excelOption = new DefaultTableConversionToExcelAction(flowModel, "Convert To Excel");
        
        // execute the action
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        exec.executeAction(excelOption);
    }                                                    

    private void printResultsButtonActionPerformed(ActionEvent evt) {                                                   
        
        // create the print option
        HAExtendedUIPluginAction printOption = new PrintReportAction(flowModel);            
        
        // execute the action
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        exec.executeAction(printOption);
    }                                                  

    private void sendToPhoneButtonActionPerformed(ActionEvent evt) {                                                  

        HAExtendedUIPluginAction mobileOption = new HADataTableToMobileAction(flowModel);
        
        // execute the action
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        exec.executeAction(mobileOption);
    }                                                 

    /**
     * Builds an HTML table from flowModel inside an inline action and runs it through the
     * executor, so the copy happens within the executor's dialog flow.
     */
    private void copyTableButtonActionPerformed(ActionEvent evt) {                                                

        // create a harmony action executor
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        
        // create the copy action and plug the procesor for it in one method
        // and pass it to an action wrapper
        HAExtendedUIPluginAction copyLineItemHtmlAction = new HAExtendedUIPluginAction("Copy Table Content in HTML Format", "html32.png") {
            // Reads the model at run time, so the copy reflects the rows and columns present when
            // the action runs, not when the button was built.
            @Override
            public void performAction(NiceDialogInteractionManager ops) {

                StringSelection selection = null;
                
                StringBuilder buf = new StringBuilder();
                buf.append("<table border=\"0\">");
                buf.append("<tr>");
                
                // The header row comes from the model's column names, each HTML-escaped.
                for(int j = 0; j < flowModel.getColumnCount(); j++){

                    String title = flowModel.getColumnName(j);                        
                    buf.append("<th>");
                    buf.append(org.apache.commons.lang.StringEscapeUtils.escapeHtml(title));
                    buf.append("</th>");
                }
                
                buf.append("</tr>");
                buf.append("\n");

                for(int i = 0; i < flowModel.getRowCount(); i++){
                    
                    buf.append("<tr>");
                    
                    for(int j = 0; j < flowModel.getColumnCount(); j++){

                        // Concatenating with "" turns a null cell into the text "null" instead of
                        // throwing.
                        String value = flowModel.getValueAt(i, j) + "";                        
                        
                        // Even data rows are shaded; row 0 is the first data row, so rows 0, 2 and
                        // 4 get the #EEEEEE background and the header is not counted.
                        if(i % 2 == 0){
                            buf.append("<td style=\"background-color:#EEEEEE;\">");
                        }
                        else buf.append("<td>");
                        
                        // Escaping keeps cell text from being read as markup; for example, a<b is
                        // written as a&lt;b.
                        buf.append(org.apache.commons.lang.StringEscapeUtils.escapeHtml(value));
                        buf.append("</td>");
                    }
                    
                    buf.append("</tr>");
                    buf.append("\n");
                }

                buf.append("</table>");
                buf.append("\n");

                selection = new StringSelection(buf.toString());

                Clipboard clipboad = Toolkit.getDefaultToolkit().getSystemClipboard();
                // The StringSelection also serves as the clipboard owner, because it implements
                // ClipboardOwner.
                clipboad.setContents(selection, selection);

                // Tells the user how to turn the clipboard text into a page before the dialog
                // closes.
                ops.notifyBeforeClosing("Details Copied AS HTML, Open A Text Editor, Paste It and Save It As .html File");            
            }
        };
        
        // run the action
        exec.executeAction(copyLineItemHtmlAction);            
    }                                               

    /**
     * The model draws itself onto a new chart panel, which is then shown in an 800 by 600 dialog.
     */
    private void plotTableButtonActionPerformed(ActionEvent evt) {                                                
        
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        
        HarmonyChartPanelWithPrint chart = new HarmonyChartPanelWithPrint();
        flowModel.plotTableOn(chart);
        
        ops.viewDataBeforeContinue(chart, 800, 600, false);
    }                                               

    /**
     * Reloads, then fires a full data change so the table repaints every row. The stored date
     * range and flag are not passed here.
     */
    private void resetButtonActionPerformed(ActionEvent evt) {                                            
        
        flowModel.reloadModel();
        flowModel.fireTableDataChanged();
    }                                           

    /**
     * Shows the date range form in a 402 by 260 dialog and casts whatever the manager returns.
     * Callers treat null as no choice.
     */
    public DateDimension getDateDimension(NiceDialogInteractionManager ops){
        
        DateTimeRangeInputSelectionForm selector = new DateTimeRangeInputSelectionForm();        
        DateDimension dateDim = (DateDimension)ops.takeInputBeforeContinue(selector, 402, 260);
        
        return dateDim;
    }
    
    /**
     * The result overwrites dd even when it is null, so a null result also discards any earlier
     * range, and later flag changes then query with null dates.
     */
    private void resetButton1ActionPerformed(ActionEvent evt) {                                             
        
        dd = getDateDimension(new NiceDialogInteractionManager());
        
        if(dd != null)
            flowModel.updateModelByParameters(dd.getStartDate(), dd.getEndDate(), reportFlagsCombo.getSelectedItem());
    }                                            

    /**
     * With a stored range, its start and end go with the new flag; otherwise both dates are passed
     * as null.
     */
    private void reportFlagsComboActionPerformed(ActionEvent evt) {                                                 
        
        if(dd != null)
            flowModel.updateModelByParameters(dd.getStartDate(), dd.getEndDate(), reportFlagsCombo.getSelectedItem());
        else flowModel.updateModelByParameters(null, null, reportFlagsCombo.getSelectedItem());
    }                                                                                     

    /**
     * Components created in initComponents. theme_282828_HarmonyPanel1 and plainTableView make up
     * tab 0.
     */
    private JButton convertToExcelButton;
    private JButton copyTableButton;
    private JTabbedPane jTabbedPane1;
    private JToolBar jToolBar3;
    private JToolBar optionsBar;
    private PlainWhiteEditableTablePanel plainTableView;
    private JButton plotTableButton;
    private JButton printResultsButton;
    private JComboBox<String> reportFlagsCombo;
    private JButton resetButton;
    private JButton resetButton1;
    private JButton sendAsEmailButton1;
    private JButton sendToPhoneButton;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel2;
    private JLabel tableTitleLabel;
    private Theme_282828_HarmonyPanel theme_282828_HarmonyPanel1;
    
}

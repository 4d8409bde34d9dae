/*
 * Shows a ContextTableModel in an embedded PlainWhiteEditableTablePanel, with a toolbar underneath
 * that holds a title label and buttons for an extra action, Excel export, mail and printing. The
 * constructor builds the widgets and keeps the inner view's context manager. Callers must then
 * call configureTable, which stores the model in flowModel and hands it to the view. Each button
 * handler wraps flowModel in a Harmony action and runs it through a new HarmonyActionExecutor or
 * NiceDialogInteractionManager, so the handlers rely on configureTable having run first.
 */
package com.daldevex.salespoint.gui.desktop.components.tables;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.basic.DefaultTableConversionToExcelAction;
import com.daldevex.harmony.actions.basic.HADataTableToMobileAction;
import com.daldevex.harmony.actions.basic.PrintReportAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.spike.mobileweb.SendEmailActionPlug;
import com.daldevex.salespoint.gui.desktop.components.charts.HarmonyChartPanelWithPrint;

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
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;

public class TableEmbedReportPlainPanel extends Theme_F9F9F9_HarmonyPanel {

	/**
	 * Model passed to the most recent configureTable call, and the data source for every export,
	 * mail, plot and copy handler; it stays null until configureTable runs.
	 */
	private ContextTableModel flowModel;
	/**
	 * Taken from the inner view once, in the constructor, and returned unchanged by
	 * getSelectManager.
	 */
	private DefaultHATableContextManager selectManager;

    public TableEmbedReportPlainPanel() {
        // Must come first, because plainTableView only exists after initComponents has created it.
        initComponents();
        plainTableView.setFontColor(Color.black);
        // Read here, right after the view is built, so getSelectManager works even before any
        // table is configured.
        selectManager = plainTableView.getManager();
    }

    /**
     * A null title is only logged and ignored, so the label keeps its earlier text, which is "---"
     * at start. A non-null title is shown and makes the label visible.
     */
    public void setTableTitle(String tableTitle) {
        if (tableTitle == null) {
            System.out.println("Setting NULL Title ");
            return;
        }
        titleTableLabel.setVisible(true);
        titleTableLabel.setText(tableTitle);
    }

    /**
     * Stores the model before forwarding it, so the toolbar actions work on the same model the
     * view displays; showHeader and skipColumnModel are passed through unchanged.
     */
    public void configureTable(boolean showHeader, boolean skipColumnModel, ContextTableModel model) {
        flowModel = model;
        plainTableView.configureTable(showHeader, skipColumnModel, model);
    }

    /**
     * Delegates to the inner view, which owns the actual JTable and its selection events.
     */
    public void setSelectionListener(TableItemSelectionListener selectionListener) {
        plainTableView.setSelectionListener(selectionListener);
    }

    public JTable getCurrentTable() {
        return plainTableView.getCurrentTable();
    }

    /**
     * Same as the three-argument overload, but also forwards the listener that the view uses for
     * cell editing.
     */
    public void configureTable(boolean showHeader, boolean skipColumnModel, ContextTableModel model,
            CellUpdatingListener editorFocusListener) {
        flowModel = model;
        plainTableView.configureTable(showHeader, skipColumnModel, model, editorFocusListener);
    }

    public DefaultHATableContextManager getSelectManager() {
        return selectManager;
    }

    /**
     * Creates every widget and wires each button to its handler method. Buttons share a Segoe UI
     * font and are non-focusable and non-opaque, so they show the themed panel background and do
     * not take keyboard focus from the table.
     */
    private void initComponents() {
        plotTableButton = new JButton();
        printResultsButton = new JButton();
        sendToPhoneButton = new JButton();
        copyTableButton = new JButton();
        jToolBar3 = new JToolBar();
        titleTableLabel = new JLabel();
        moreButton = new JButton();
        convertToExcelButton = new JButton();
        sendAsEmailButton1 = new JButton();
        printResultsButton1 = new JButton();
        plainTableView = new PlainWhiteEditableTablePanel();

        plotTableButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        plotTableButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/chart24.png"))); // NOI18N
        plotTableButton.setText("Plot Table");
        plotTableButton.setFocusable(false);
        plotTableButton.setOpaque(false);
        plotTableButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                plotTableButtonActionPerformed(evt);
            }
        });

        printResultsButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        printResultsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/print16.png"))); // NOI18N
        printResultsButton.setText("Print Results");
        printResultsButton.setFocusable(false);
        printResultsButton.setOpaque(false);
        printResultsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printResultsButtonActionPerformed(evt);
            }
        });

        sendToPhoneButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        sendToPhoneButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile16.png"))); // NOI18N
        sendToPhoneButton.setText("Send To Phone");
        sendToPhoneButton.setFocusable(false);
        sendToPhoneButton.setOpaque(false);
        sendToPhoneButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sendToPhoneButtonActionPerformed(evt);
            }
        });

        copyTableButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        copyTableButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/copy16.png"))); // NOI18N
        copyTableButton.setText("Copy for Web");
        copyTableButton.setFocusable(false);
        copyTableButton.setOpaque(false);
        copyTableButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                copyTableButtonActionPerformed(evt);
            }
        });

        // A 3-pixel empty margin on every side of the panel.
        setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));

        // Turns off the themed panel's transparency and automatic component styling, so the fonts
        // and opacity set explicitly in this method are the ones that apply.
        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);

        jToolBar3.setBorder(BorderFactory.createEmptyBorder(1, 8, 1, 8));
        jToolBar3.setFloatable(false);
         jToolBar3.setOpaque(false);
        
        titleTableLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // Placeholder text that stays until setTableTitle is given a non-null title.
        titleTableLabel.setText("---");
        jToolBar3.add(titleTableLabel);



        // Uses the bold font variant (the "_1_" key), unlike the other buttons; its action and
        // label can be replaced through setExtraAction and setDefaultExtraLabel.
        moreButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        moreButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
        moreButton.setText("More...");
        moreButton.setFocusable(false);
         moreButton.setOpaque(false);
        moreButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                moreButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(moreButton);

        convertToExcelButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        convertToExcelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/excel16.png"))); // NOI18N
        convertToExcelButton.setText("To Excel");
        convertToExcelButton.setFocusable(false);
        convertToExcelButton.setOpaque(false);
        convertToExcelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                convertToExcelButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(convertToExcelButton);
        
        
         sendAsEmailButton1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        sendAsEmailButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/email_16.png"))); // NOI18N
        sendAsEmailButton1.setText("To Admin Mail");
        sendAsEmailButton1.setFocusable(false);
         sendAsEmailButton1.setOpaque(false);
        sendAsEmailButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sendAsEmailButton1ActionPerformed(evt);
            }
        });
        jToolBar3.add(sendAsEmailButton1);
        


        printResultsButton1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        printResultsButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/print16.png"))); // NOI18N
        printResultsButton1.setText("Print Table");
        printResultsButton1.setFocusable(false);
         printResultsButton1.setOpaque(false);
        printResultsButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printResultsButton1ActionPerformed(evt);
            }
        });
        jToolBar3.add(printResultsButton1);


        // Table and toolbar both span the full width. Vertically the table comes first with a
        // default height of 390 and takes any extra space, then a related gap, then the toolbar
        // fixed at a preferred height of 25.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            
            .addComponent(plainTableView, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
            .addComponent(jToolBar3, GroupLayout.DEFAULT_SIZE, 656, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(plainTableView, GroupLayout.DEFAULT_SIZE, 390, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar3, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
        );
    }

    /**
     * Sends the model through SendEmailActionPlug under the fixed name "Account Statements
     * Report", whatever the table title is, and runProcessAndClose runs it in a dialog.
     */
    private void sendAsEmailButton1ActionPerformed(java.awt.event.ActionEvent evt) {                                                   
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        SendEmailActionPlug sendEmail = new SendEmailActionPlug(flowModel, "Account Statements Report");
        ops.runProcessAndClose(sendEmail);
    }                                                  

    /**
     * Wraps the model in the shared Excel conversion action and runs it through a new executor.
     */
    private void convertToExcelButtonActionPerformed(java.awt.event.ActionEvent evt) {                                                     
        HAExtendedUIPluginAction excelOption = new DefaultTableConversionToExcelAction(flowModel, "Convert To Excel");
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        exec.executeAction(excelOption);


    }                                                    

    /**
     * Prints from the model through PrintReportAction, unlike the Print Table button, which prints
     * the view itself.
     */
    private void printResultsButtonActionPerformed(java.awt.event.ActionEvent evt) {                                                   
        HAExtendedUIPluginAction printOption = new PrintReportAction(flowModel);
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        exec.executeAction(printOption);
    }                                                  

    /**
     * Hands the model to HADataTableToMobileAction, run like the other actions through its own
     * executor.
     */
    private void sendToPhoneButtonActionPerformed(java.awt.event.ActionEvent evt) {                                                  
        HAExtendedUIPluginAction mobileOption = new HADataTableToMobileAction(flowModel);
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        exec.executeAction(mobileOption);
    }                                                 

    /**
     * Builds the clipboard action inline as an anonymous HAExtendedUIPluginAction, so its body can
     * read flowModel directly; the executor calls performAction with a dialog manager.
     */
    private void copyTableButtonActionPerformed(java.awt.event.ActionEvent evt) {                                                
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        // Builds an HTML table of the model content and puts it on the system clipboard
        HAExtendedUIPluginAction copyLineItemHtmlAction = new HAExtendedUIPluginAction("Copy Table Content in HTML Format", "html32.png") {

            @Override
            public void performAction(NiceDialogInteractionManager ops) {

                StringSelection selection = null;
                StringBuilder buf = new StringBuilder();
                // The header row writes each column name, HTML-escaped, as a th cell, so names
                // containing characters such as "<" or "&" do not break the markup.
                buf.append("<table border=\"0\">");
                buf.append("<tr>");
                for (int j = 0; j < flowModel.getColumnCount(); j++) {
                    String title = flowModel.getColumnName(j);
                    buf.append("<th>");
                    buf.append(org.apache.commons.lang.StringEscapeUtils.escapeHtml(title));
                    buf.append("</th>");

                }

                buf.append("</tr>");
                buf.append("\n");

                // One tr per model row with the cells in column order; a newline after each row
                // keeps the pasted source readable.
                for (int i = 0; i < flowModel.getRowCount(); i++) {
                    buf.append("<tr>");
                    for (int j = 0; j < flowModel.getColumnCount(); j++) {
                        // Concatenating with an empty string turns a null cell into the literal
                        // text "null" instead of throwing, and calls toString on any other value.
                        String value = flowModel.getValueAt(i, j) + "";
                        // Zebra shading counts data rows only, since the header is written
                        // separately. Rows 0, 2, 4 get a light grey background and rows 1, 3 are
                        // left plain, so the first data row is shaded.
                        if(i%2 == 0){
                            buf.append("<td style=\"background-color:#EEEEEE;\">");
                        }else{
                            buf.append("<td>");
                        }
                        buf.append(org.apache.commons.lang.StringEscapeUtils.escapeHtml(value));
                        buf.append("</td>");
                    }
                    buf.append("</tr>");
                    buf.append("\n");
                }
                buf.append("</table>");
                buf.append("\n");

                // The StringSelection serves as both the clipboard content and its ownership
                // callback, which Swing allows.
                selection = new StringSelection(buf.toString());
                Clipboard clipboad = Toolkit.getDefaultToolkit().getSystemClipboard();
                clipboad.setContents(selection, selection);
                // Shows the closing message through the dialog manager that ran the action, so the
                // user learns how to save the copied HTML.
                ops.notifyBeforeClosing("Details Copied AS HTML, Open A Text Editor, Paste It and Save It As .html File");

            }
        };

        exec.executeAction(copyLineItemHtmlAction);
    }                                               

    private void moreButtonActionPerformed(java.awt.event.ActionEvent evt) {                                           
    }                                          

    /**
     * Prints what the inner view renders, through its own quickPrint, without going through the
     * Harmony action executor.
     */
    private void printResultsButton1ActionPerformed(java.awt.event.ActionEvent evt) {                                                    
        plainTableView.quickPrint();
    }                                                   

    /**
     * JButton.setAction copies the action's properties, including its icon, onto the button, which
     * can replace or clear the icon. The ok16 icon is therefore set again afterwards.
     */
    public void setExtraAction(HAExtendedUIPluginAction extraAction) {
        moreButton.setAction(extraAction);
        moreButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png")));
    }

    /**
     * Renames the button that runs the model-based PrintReportAction, not the Print Table button.
     */
    public void setPrintLabel(String label) {
        printResultsButton.setText(label);
    }

    /**
     * If called after setExtraAction, this overrides the name the action copied onto the button.
     */
    public void setDefaultExtraLabel(String label) {
        moreButton.setText(label);
    }

    /**
     * The model draws itself onto a new chart panel, which is then shown at 800 by 600 in a dialog
     * before the flow continues.
     */
    private void plotTableButtonActionPerformed(java.awt.event.ActionEvent evt) {                                                

        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();

        HarmonyChartPanelWithPrint chart = new HarmonyChartPanelWithPrint();
        flowModel.plotTableOn(chart);
        ops.viewDataBeforeContinue(chart, 800, 600, false);

    }                                               

    private JButton convertToExcelButton;
    private JButton copyTableButton;
    /**
     * Wraps the actual JTable; getCurrentTable, the selection listener and quickPrint all delegate
     * to it.
     */
    private PlainWhiteEditableTablePanel plainTableView;
    /**
     * The bottom toolbar, non-floatable and transparent, with an 8-pixel empty margin left and
     * right.
     */
    private JToolBar jToolBar3;
    private javax.swing.JButton moreButton;
    private JButton plotTableButton;
    private JButton printResultsButton;
    private JButton printResultsButton1;
    private JButton sendAsEmailButton1;
    private JButton sendToPhoneButton;
    private JLabel titleTableLabel;
}

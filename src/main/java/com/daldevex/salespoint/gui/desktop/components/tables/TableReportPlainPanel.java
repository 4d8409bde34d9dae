/*
 * Shows a ContextTableModel as a titled table with a toolbar of export buttons: print, Excel, HTML
 * copy, JSON export, email and one extra caller-supplied action. Most handlers read flowModel when
 * clicked, wrap it in an HAExtendedUIPluginAction and run it through a new HarmonyActionExecutor;
 * plotting and the standard email path open a NiceDialogInteractionManager dialog directly.
 * Because flowModel is read at click time, a later updateModel changes what every following export
 * uses. setEmailReportBundle switches the "Mail Admin" button from the model-based email to a
 * reporting-module email, using useStandardEmailChannel to silence the original listener.
 */
package com.daldevex.salespoint.gui.desktop.components.tables;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.basic.DefaultTableConversionToExcelAction;
import com.daldevex.harmony.actions.basic.ExportToRemoteAppAsJSONAction;
import com.daldevex.harmony.actions.basic.HADataTableToMobileAction;
import com.daldevex.harmony.actions.basic.PrintReportAction;
import com.daldevex.harmony.actions.basic.SendTableReportAsEmailAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.accounts.hr.UserKeyComboModel;
import com.daldevex.harmony.plugin.accounts.statements.ReportingModule;
import com.daldevex.harmony.plugin.accounts.statements.SendReportingModuleToMailPlug;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.spike.mobileweb.SendEmailActionPlug;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.charts.HarmonyChartPanelWithPrint;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;
import com.daldevex.salespoint.operations.store.ListUserKeysOperation;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;

import ha.lang.L;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;

public class TableReportPlainPanel extends Theme_F9F9F9_HarmonyPanel {

    /**
     * Model currently shown in plainTableView and read by the export handlers at click time;
     * replaced by updateModel.
     */
    private ContextTableModel flowModel;
    /**
     * Taken from plainTableView once in each constructor; updateModel does not reassign it.
     */
    private DefaultHATableContextManager selectManager;
    /**
     * True after either constructor. setEmailReportBundle sets it to false, so the listener wired
     * in initComponents stops sending and only the Action installed on the button runs.
     */
    private boolean useStandardEmailChannel;

    private JButton convertToExcelButton;
    private JButton copyTableButton;
    private JButton defaultActionButton;
    private JToolBar jToolBar3;
    private JButton moreButton;
    private PlainWhiteEditableTablePanel plainTableView;
    private JButton plotTableButton;
    private JButton printResultsButton;
    private JButton sendAsEmailButton1;
    private JButton sendPOByEmailButton;
    private JButton sendToPhoneButton;
    private JLabel tableTitleLabel;
    private JButton toAppButton;

    /**
     * initComponents must run first because it creates plainTableView. The table is configured
     * with showHeader true and skipColumnModel false, and the title label takes the model's report
     * title.
     */
    public TableReportPlainPanel(ContextTableModel tmodel) {
        initComponents();
        flowModel = tmodel;
        plainTableView.setFontColor(Color.black);
        plainTableView.configureTable(true, false, tmodel);
        selectManager = plainTableView.getManager();
        tableTitleLabel.setText(tmodel.getReportTitle());
        useStandardEmailChannel = true;
    }

    /**
     * Same as the single-argument constructor, except the caller chooses the showHeader and
     * skipColumnModel flags passed to configureTable.
     */
    public TableReportPlainPanel(ContextTableModel tmodel, boolean showHeader, boolean skipColumnModel) {
        initComponents();
        flowModel = tmodel;
        plainTableView.setFontColor(Color.black);
        plainTableView.configureTable(showHeader, skipColumnModel, tmodel);
        selectManager = plainTableView.getManager();
        tableTitleLabel.setText(tmodel.getReportTitle());
        useStandardEmailChannel = true;
    }

    /**
     * Swaps the displayed model using the default flags (true, false). The title label is left
     * unchanged, so call setTableTitle if the new model has a different title.
     */
    public void updateModel(ContextTableModel tmodel) {
        flowModel = tmodel;
        plainTableView.configureTable(true, false, tmodel);
    }

    /**
     * Swaps the model with caller-chosen configureTable flags. Like the other overload, it leaves
     * the title label and selectManager as they were.
     */
    public void updateModel(ContextTableModel tmodel, boolean showHeader, boolean skipColumnModel) {
        flowModel = tmodel;
        plainTableView.configureTable(showHeader, skipColumnModel, tmodel);
    }

    public void setTableTitle(String title) {
        tableTitleLabel.setText(title);
    }

    public DefaultHATableContextManager getSelectManager() {
        return selectManager;
    }

    /**
     * Creates every component and wires each button's listener to its private handler. It adds
     * eight buttons to the toolbar in this order: Print Report, To Excel, Print Table, Mail Admin,
     * Mail to User, To Web, To App, More. The icon paths are resolved from the classpath when the
     * panel is built.
     */
    private void initComponents() {
        plotTableButton = new JButton();
        sendToPhoneButton = new JButton();
        jToolBar3 = new JToolBar();
        defaultActionButton = new JButton();
        convertToExcelButton = new JButton();
        printResultsButton = new JButton();
        sendAsEmailButton1 = new JButton();
        sendPOByEmailButton = new JButton();
        copyTableButton = new JButton();
        toAppButton = new JButton();
        moreButton = new JButton();
        plainTableView = new PlainWhiteEditableTablePanel();
        tableTitleLabel = new JLabel();

        plotTableButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        plotTableButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/chart24.png"))); // NOI18N
        plotTableButton.setText("Plot Table");
        plotTableButton.setFocusable(false);
        plotTableButton.setOpaque(false);
        plotTableButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                plotTableButtonActionPerformed(evt);
            }
        });

        sendToPhoneButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        sendToPhoneButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile16.png"))); // NOI18N
        sendToPhoneButton.setText("Send To Phone");
        sendToPhoneButton.setFocusable(false);
        sendToPhoneButton.setOpaque(false);
        sendToPhoneButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                sendToPhoneButtonActionPerformed(evt);
            }
        });

        setApplyTranspenrencyPanel(false);
        // The 25 px top inset leaves room above the title label. The other sides get 10 px.
        setBorder(javax.swing.BorderFactory.createEmptyBorder(25, 10, 10, 10));
        setIgnoreAutoComponentSettings(true);
        setThemeKey("FFFFFF");

        jToolBar3.setBorder(null);
        jToolBar3.setFloatable(false);
        jToolBar3.setOpaque(false);

        defaultActionButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        defaultActionButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/print16.png"))); // NOI18N
        defaultActionButton.setText("Print Report");
        defaultActionButton.setFocusable(false);
        defaultActionButton.setOpaque(false);
        defaultActionButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                defaultActionButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(defaultActionButton);

        convertToExcelButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        convertToExcelButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/excel16.png"))); // NOI18N
        convertToExcelButton.setText("To Excel...");
        convertToExcelButton.setFocusable(false);
        convertToExcelButton.setOpaque(false);
        convertToExcelButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                convertToExcelButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(convertToExcelButton);

        printResultsButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        printResultsButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/print16.png"))); // NOI18N
        printResultsButton.setText("Print Table");
        printResultsButton.setFocusable(false);
        printResultsButton.setOpaque(false);
        printResultsButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                printResultsButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(printResultsButton);

        sendAsEmailButton1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        sendAsEmailButton1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/email_16.png"))); // NOI18N
        sendAsEmailButton1.setText("Mail Admin");
        sendAsEmailButton1.setFocusable(false);
        sendAsEmailButton1.setOpaque(false);
        sendAsEmailButton1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                sendAsEmailButton1ActionPerformed(evt);
            }
        });
        jToolBar3.add(sendAsEmailButton1);

        sendPOByEmailButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        sendPOByEmailButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/email_16.png"))); // NOI18N
        sendPOByEmailButton.setText("Mail to User...");
        sendPOByEmailButton.setFocusable(false);
        sendPOByEmailButton.setOpaque(false);
        sendPOByEmailButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                sendPOByEmailButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(sendPOByEmailButton);

        copyTableButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        copyTableButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/copy16.png"))); // NOI18N
        copyTableButton.setText("To Web");
        copyTableButton.setFocusable(false);
        copyTableButton.setOpaque(false);
        copyTableButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                copyTableButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(copyTableButton);

        toAppButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        toAppButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/web2_16.png"))); // NOI18N
        toAppButton.setText("To App...");
        toAppButton.setFocusable(false);
        toAppButton.setOpaque(false);
        toAppButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                toAppButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(toAppButton);

        moreButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        moreButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/more16.png"))); // NOI18N
        moreButton.setText("More...");
        moreButton.setFocusable(false);
        moreButton.setOpaque(false);
        moreButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                moreButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(moreButton);

        tableTitleLabel.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        tableTitleLabel.setText("---");

        // All three components share one column between container gaps and stretch to the full
        // width. The table prefers 694 px wide, and the title and toolbar may grow without limit.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(tableTitleLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(plainTableView, GroupLayout.DEFAULT_SIZE, 694, Short.MAX_VALUE)
                                .addComponent(jToolBar3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap())
                );
        // Top to bottom: the title with no gap above it, then the table (prefers 363 px and
        // absorbs extra height), then the toolbar fixed at 24 px high.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGap(0, 0, 0)
                        .addComponent(tableTitleLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(plainTableView, GroupLayout.DEFAULT_SIZE, 363, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jToolBar3, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
                );
    }

    /**
     * Goes through the public getDefaultExcelAction, so a subclass that overrides it changes what
     * this button runs.
     */
    private void convertToExcelButtonActionPerformed(ActionEvent evt) {
        HAExtendedUIPluginAction excelOption = getDefaultExcelAction(flowModel);
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        exec.executeAction(excelOption);

    }

    /**
     * Prints straight from the table view rather than through an action, so it does not read
     * flowModel.
     */
    private void printResultsButtonActionPerformed(ActionEvent evt) {
        plainTableView.quickPrint();
    }

    private void sendToPhoneButtonActionPerformed(ActionEvent evt) {
        HAExtendedUIPluginAction mobileOption = new HADataTableToMobileAction(flowModel);
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        exec.executeAction(mobileOption);

    }

    /**
     * Builds an HTML table from flowModel and places it on the system clipboard as plain text. For
     * example, with 2 columns and 3 rows it writes one header row of 2 th cells and then 3 data
     * rows, of which rows 0 and 2 are shaded. Column names and cell values are HTML-escaped with
     * commons-lang.
     */
    private void copyTableButtonActionPerformed(ActionEvent evt) {
        HarmonyActionExecutor exec = new HarmonyActionExecutor();

        HAExtendedUIPluginAction copyLineItemHtmlAction = new HAExtendedUIPluginAction("Copy Table Content in HTML Format", "html32.png") {

            @Override
            public void performAction(NiceDialogInteractionManager ops) {
                StringSelection selection = null;
                StringBuilder buf = new StringBuilder();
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
                for (int i = 0; i < flowModel.getRowCount(); i++) {
                    buf.append("<tr>");

                    for (int j = 0; j < flowModel.getColumnCount(); j++) {

                        // String concatenation turns a null cell into the text "null" rather than
                        // failing.
                        String value = "" + flowModel.getValueAt(i, j);
                        // Even-indexed rows get the grey background, starting with the first data
                        // row (i = 0), which gives alternating stripes.
                        if (i % 2 == 0) {
                            buf.append("<td style=\"background-color:#EEEEEE;\">");
                        } else {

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

                selection = new StringSelection(buf.toString());
                Clipboard clipboad = Toolkit.getDefaultToolkit().getSystemClipboard();
                // The selection is passed as both content and owner.
                clipboad.setContents(selection, selection);
                // Shows this message in the action's dialog before it closes, telling the user how
                // to turn the clipboard text into an .html file.
                ops.notifyBeforeClosing("Details Copied AS HTML, Open A Text Editor, Paste It and Save It As .html File");
            }
        };
        exec.executeAction(copyLineItemHtmlAction);
    }

    /**
     * The model draws itself onto a fresh chart panel, which is then shown in an 800 by 600
     * dialog.
     */
    private void plotTableButtonActionPerformed(ActionEvent evt) {

        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        HarmonyChartPanelWithPrint chart = new HarmonyChartPanelWithPrint();
        flowModel.plotTableOn(chart);
        ops.viewDataBeforeContinue(chart, 800, 600, false);

    }

    /**
     * Exports the current model through ExportToRemoteAppAsJSONAction, run by a new executor.
     */
    private void toAppButtonActionPerformed(ActionEvent evt) {
        HAExtendedUIPluginAction mobileOption = new ExportToRemoteAppAsJSONAction(flowModel);
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        exec.executeAction(mobileOption);
    }

    /**
     * The extra action is null until setExtraAction is called, so without one this button does
     * nothing.
     */
    private void moreButtonActionPerformed(ActionEvent evt) {
        HAExtendedUIPluginAction printOption = getDefaultExtraAction(flowModel);
        if (printOption != null) {
            HarmonyActionExecutor exec = new HarmonyActionExecutor();
            exec.executeAction(printOption);
        }
    }

    /**
     * When setEmailReportBundle has cleared the flag, this listener returns without doing
     * anything. The SendAsEmailAction set on the button then handles the click, so only one email
     * is sent.
     */
    private void sendAsEmailButton1ActionPerformed(ActionEvent evt) {
        if (useStandardEmailChannel) {
            standardSendEmail();
        }
    }

    /**
     * Asks the user to pick a recipient and then sends the table by email. If the dialog returns
     * no user, the action is built from the model alone, without an address.
     */
    private void sendPOByEmailButtonActionPerformed(ActionEvent evt) {
        SimpleJListChoiceInputPanel<UserKeys> userfounf = new SimpleJListChoiceInputPanel();

        // The choice list is loaded by listing users that hold the role key
        // "ADMIN_can_access_sales_reports".
        userfounf.setModels(new UserKeyComboModel((AbstractReadListOperation) new ListUserKeysOperation.ListUserWithRoleKey("ADMIN_can_access_sales_reports")));
        userfounf.setQuestion(L.say("Select User To Mail To", ""));
        userfounf.setButtonText("Send As Email");

        NiceDialogInteractionManager<UserKeys> ops = new NiceDialogInteractionManager();
        UserKeys staff = ops.takeInputBeforeContinue(userfounf, 400, 400);

        if (staff != null) {
            SendTableReportAsEmailAction emailAction = new SendTableReportAsEmailAction(staff.getEmailAddress(), flowModel);
            HarmonyActionExecutor exec = new HarmonyActionExecutor();
            exec.executeAction(emailAction);
        } else {

            SendTableReportAsEmailAction emailAction = new SendTableReportAsEmailAction(flowModel);
            HarmonyActionExecutor exec = new HarmonyActionExecutor();
            exec.executeAction(emailAction);
        }

    }

    /**
     * Runs whatever getDefaultPrintAction returns for the current model. Unlike the More button,
     * the result is not checked for null.
     */
    private void defaultActionButtonActionPerformed(ActionEvent evt) {
        HAExtendedUIPluginAction printOption = getDefaultPrintAction(flowModel);
        {
            HarmonyActionExecutor exec = new HarmonyActionExecutor();
            exec.executeAction(printOption);
        }
    }

    /**
     * Overridable hook for the Print Report button. It is called with flowModel on each click, so
     * a new action is built each time.
     */
    public HAExtendedUIPluginAction getDefaultPrintAction(ContextTableModel f) {

        return new PrintReportAction(f);
    }

    /**
     * Overridable hook for the To Excel button. It gives the action the label "Convert To Excel".
     */
    public HAExtendedUIPluginAction getDefaultExcelAction(ContextTableModel f) {
        return new DefaultTableConversionToExcelAction(f, "Convert To Excel");
    }
    /**
     * **************************Email
     * Extensions*************************************
     */

    public void setEmailReportBundle(ReportingModule bundle, Date start, Date end) {
        // Clearing the flag must happen alongside setAction. The listener added in initComponents
        // stays registered, and the flag is what stops it from also sending the standard email.
        this.useStandardEmailChannel = false;
        System.out.println("Setting.." + start + " - " + end);
        // JButton.setAction copies properties from the Action onto the button. The font and email
        // icon are set again afterwards, so the button keeps its toolbar look.
        sendAsEmailButton1.setAction(new SendAsEmailAction(bundle, start, end));
        sendAsEmailButton1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        sendAsEmailButton1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/email_16.png"))); // NOI18N
    }

    /**
     * Public so the caller can trigger the model-based email directly. It runs SendEmailActionPlug
     * for flowModel under the label "Account Statements Report" in a dialog that closes when the
     * process ends.
     */
    public void standardSendEmail() {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        SendEmailActionPlug sendEmail = new SendEmailActionPlug(flowModel, "Account Statements Report");
        ops.runProcessAndClose(sendEmail);
    }

    /**
     * Holds a reporting module and a date range, and emails that module's report for the range to
     * the user loaded by LoadAdminUserOperation. setRunInAwtThread(true) asks for the action to
     * run on the AWT thread. The admin user is loaded on every run rather than at construction.
     */
    public static class SendAsEmailAction extends HAExtendedUIPluginAction {

        private ReportingModule module;
        private Date start;
        private Date end;

        public SendAsEmailAction(ReportingModule module, Date start, Date end) {
            super("To Email", "email_16.png");
            this.module = module;
            this.start = start;
            this.end = end;
            setRunInAwtThread(true);
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {

            // Loaded at click time, so the recipient reflects the admin user's stored details when
            // the email is sent.
            UserKeys user = new LoadAdminUserOperation().operate();
            SendReportingModuleToMailPlug mailPlug = new SendReportingModuleToMailPlug(module, start, end, user);
            // The false argument is passed through to runProcessAndClose, unlike
            // standardSendEmail, which uses the one-argument form.
            ops.runProcessAndClose(mailPlug, false);

        }
    }

    /**
     * Stores the action the More button runs. Passing null makes the button do nothing.
     */
    public void setExtraAction(HAExtendedUIPluginAction extraAction) {
        this.extraAction = extraAction;
    }

    /**
     * Ignores its argument and returns the stored extra action, which is null when none was set.
     */
    public HAExtendedUIPluginAction getDefaultExtraAction(ContextTableModel f) {
        return this.extraAction;
    }

    /**
     * Renames the Print Report button only. Its handler still runs getDefaultPrintAction.
     */
    public void setPrintLabel(String label) {
        defaultActionButton.setText(label);
    }

    /**
     * Replaces both the text and the icon of the Print Report button.
     */
    public void setPrintLabel(String label, ImageIcon dicon) {
        defaultActionButton.setText(label);
        defaultActionButton.setIcon(dicon);
    }

    /**
     * Renames the More button to suit the extra action set through setExtraAction.
     */
    public void setDefaultExtraLabel(String label) {
        moreButton.setText(label);
    }
    /**
     * Null until setExtraAction is called. Read by moreButtonActionPerformed through
     * getDefaultExtraAction.
     */
    private HAExtendedUIPluginAction extraAction;
}

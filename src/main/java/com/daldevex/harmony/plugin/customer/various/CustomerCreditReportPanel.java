/*
 * Shows one customer's credit and wallet activity in a table and gives toolbar actions that
 * change, filter, refresh or export that data. updateCustomer must be called before any button is
 * used, because it sets the customer and builds the CustomerCreditReportModel that every handler
 * reads. Each handler wraps the customer or the model in an action and runs it through a
 * HarmonyActionExecutor or a NiceDialogInteractionManager. Handlers that change credit records
 * call fireTableDataChanged on the model afterwards so the table reloads its rows. initComponents
 * builds the header label, a top toolbar of credit and filter actions, the table, and a bottom
 * toolbar of export actions.
 */
package com.daldevex.harmony.plugin.customer.various;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.basic.DefaultTableConversionToExcelAction;
import com.daldevex.harmony.actions.basic.PrintReportAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.plugin.HAGenericApplicationViewComponent;
import com.daldevex.harmony.plugin.accounts.CustomerAccountTableHAPlugin;
import com.daldevex.harmony.plugin.customer.actions.CreditCustomerAction;
import com.daldevex.harmony.plugin.customer.actions.WithdrawCreditFromCustomerAction;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.spike.mobileweb.MobileTableReportPublishPlug;
import com.daldevex.harmony.spike.mobileweb.SendEmailActionPlug;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.ShopAccountChart;
import com.daldevex.salespoint.gui.desktop.components.inputs.DateRangeInputSelectionForm;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;

import ha.lang.L;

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

/**
 * Customer Credit Reports system
 */
public class CustomerCreditReportPanel extends Theme_F9F9F9_HarmonyPanel {

    /**
     * The customer whose report is shown. It is null until updateCustomer runs. It is read by the
     * credit, erase and journal handlers, and the journal action reads it again each time it runs.
     */
    private Customer customer;
    /**
     * The table model shared by the table view and by every export, filter and refresh handler. A
     * new one replaces it on each updateCustomer call, so any reference taken before that call
     * points at the previous customer's data.
     */
    private CustomerCreditReportModel flowModel;

    /**
     * Creates new form CustomerCreditReportPanel
     */
    public CustomerCreditReportPanel() {
        // Only builds and lays out the widgets. The table has no model and the header keeps its
        // default text until updateCustomer is called.
        initComponents();
    }

    /**
     * Update Customer Info
     *
     * @param c
     */
    public void updateCustomer(Customer c) {
        this.customer = c;
        // A fresh model is built for each customer rather than reusing the old one. The table view
        // is then reconfigured against this new instance, so the table and the handlers keep using
        // the same model.
        this.flowModel = new CustomerCreditReportModel(this.customer);

        // The balance is fetched once, here, for the header text. Later credit changes refresh the
        // table but do not recompute this label. The operation returns a Long.
        Long creditBalance = new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(this.customer.getId()).operate();
        // L.say fills the #1 and #2 placeholders from the array in order. The customer name goes
        // into #1 and the formatted balance into #2.
        creditInfoHeaderLabel.setText(L.say("#1's Credit Activity Report.  Balance #2", new String[]{c.getCustomerName(), CommonMathsUtil.formatToFinanceStandard(creditBalance)}));

        // configure select customer table view
        customerCreditTableView.configureTable(true, false, flowModel);
    }

    private void sendAsEmailButtonActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        // The model is the report body and the string is the title passed along with it. The plug
        // is run inside the dialog manager, so the send happens while a dialog is open.
        SendEmailActionPlug sendEmail = new SendEmailActionPlug(flowModel, "Credit Report For Customer");
        // With this flag set, the plug asks the user for the recipient address rather than taking
        // one from the customer record.
        sendEmail.setAskForEmail(true);
        ops.runProcessAndClose(sendEmail);
    }

    private void convertToExcelButtonActionPerformed(ActionEvent evt) {
        HAExtendedUIPluginAction excelOption = new DefaultTableConversionToExcelAction(flowModel, "Convert To Excel");
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        exec.executeAction(excelOption);
    }

    private void printResultsButtonActionPerformed(ActionEvent evt) {
        HAExtendedUIPluginAction printOption = new PrintReportAction(flowModel);
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        exec.executeAction(printOption);
    }

    private void sendToPhoneButtonActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        // The licence from the shared UI context is handed to the mobile publish plug together
        // with the report model.
        LINT licInfo = UIContext.get().getLicense();
        MobileTableReportPublishPlug plug = new MobileTableReportPublishPlug(flowModel, licInfo);
        // As with email, the user is asked for the target mobile number before the report is
        // published.
        plug.setAskForMobile(true);
        ops.runProcessAndClose(plug);

    }

    private void copyTableButtonActionPerformed(ActionEvent evt) {
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        // The anonymous action keeps its own reference to flowModel through the enclosing
        // instance. Because the field is read when the action runs, the copy comes from whichever
        // model is current at that moment.
        HAExtendedUIPluginAction copyLineItemHtmlAction = new HAExtendedUIPluginAction("Copy Table Content in HTML Format", "html32.png") {
            @Override
            public void performAction(NiceDialogInteractionManager ops) {
                StringSelection selection = null;
                StringBuilder buf = new StringBuilder();
                buf.append("<table border=\"0\">");
                buf.append("<tr>");
                // The header row has one escaped th cell per model column. With an empty model,
                // the output is a table holding only this header row.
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
                        // String concatenation turns a null cell into the text "null" instead of
                        // throwing. Each value is HTML-escaped before it is appended.
                        String value = "" + flowModel.getValueAt(i, j);
                        // Rows with an even index are shaded grey. For three rows, rows 0 and 2
                        // get the grey background and row 1 stays plain.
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
                // The StringSelection is passed both as the clipboard contents and as its owner,
                // so no other object is told when the clipboard is later replaced.
                clipboad.setContents(selection, selection);
                // Shown to the user before the dialog closes. The clipboard holds plain HTML text,
                // not a rich-text flavour, which is why the message says to paste it into a text
                // editor.
                ops.notifyBeforeClosing("Details Copied AS HTML, Open A Text Editor, Paste It and Save It As .html File");
            }
        };
        exec.executeAction(copyLineItemHtmlAction);
    }

    private void giveCreditButtonActionPerformed(ActionEvent evt) {
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        exec.executeAction(new CreditCustomerAction(this.customer, flowModel));
        // The credit action is given the model too. This event then makes the table re-read its
        // row count and cell values once the executor returns.
        flowModel.fireTableDataChanged();
    }

    private void takeCreditButtonActionPerformed(ActionEvent evt) {
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        // Mirrors the give-credit path with the withdraw action. The header balance is not
        // recomputed here.
        exec.executeAction(new WithdrawCreditFromCustomerAction(this.customer, flowModel));
        flowModel.fireTableDataChanged();
    }

    private void chooseBtwDatesButtonActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        DateRangeInputSelectionForm dateSelect = new DateRangeInputSelectionForm();
        // Opens a 450 by 400 date-range form and casts the value the user returns. A null result
        // means no range was chosen, and the current filter and rows are left as they are.
        DateDimension dd = (DateDimension) ops.takeInputBeforeContinue(dateSelect, 450, 400);
        if (dd != null) {
            flowModel.updateByDate(dd);
        }
    }

    private void eraseReportsButtonActionPerformed(ActionEvent evt) {
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        // The delete action gets only the customer, not the model. The model therefore does not
        // learn of the erase from the action, and the data-changed event that follows is what
        // prompts the table to reload.
        exec.executeAction(new WithdrawCreditFromCustomerAction.DeleteCreditFromCustomerAction(this.customer));
        flowModel.fireTableDataChanged();
    }

    private void chooseBtwDatesButton1ActionPerformed(ActionEvent evt) {
        // The "List All Credit Reports" button. It hands the work to the model with no
        // data-changed call here, unlike the credit handlers.
        flowModel.allRecords();
    }

    private void chooseBtwDatesButton2ActionPerformed(ActionEvent evt) {
        // The "Refresh Table Data" button. It fires a data-changed event on the current model
        // without changing its date filter.
        flowModel.fireTableDataChanged();
    }

    private void custJournalLogsButtonActionPerformed(ActionEvent evt) {
        // Customer wallet account journal view
        HAExtendedUIPluginAction<Customer> accountHistory = new HAExtendedUIPluginAction<Customer>("Customer Wallet Journal Logs", customer, "cash32.png") {

            @Override
            public void performAction(NiceDialogInteractionManager<Customer> ops) {
                // A generic view component typed on ShopAccountChart hosts the customer account
                // table plugin for this panel's customer.
                HAGenericApplicationViewComponent<ShopAccountChart> shopIncApp = new HAGenericApplicationViewComponent<>();
                shopIncApp.configurePlugin(new CustomerAccountTableHAPlugin(CustomerCreditReportPanel.this.customer));
                // Shown in a 1000 by 700 view. The outer customer field is used above rather than
                // the customer given to the action's constructor.
                ops.viewDataBeforeContinue(shopIncApp, 1000, 700, false);
            }
        };
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        exec.executeAction(accountHistory);
    }

    /**
     * This method is called from within the constructor to initialise the form. WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every component is constructed first and configured afterwards, so the listeners and
        // toolbar additions below never meet a null field.
        eraseReportsButton = new JButton();
        creditInfoHeaderLabel = new JLabel();
        jToolBar1 = new JToolBar();
        giveCreditButton = new JButton();
        jSeparator2 = new JToolBar.Separator();
        takeCreditButton = new JButton();
        jSeparator3 = new JToolBar.Separator();
        chooseBtwDatesButton = new JButton();
        jSeparator6 = new JToolBar.Separator();
        chooseBtwDatesButton1 = new JButton();
        jSeparator7 = new JToolBar.Separator();
        chooseBtwDatesButton2 = new JButton();
        jSeparator8 = new JToolBar.Separator();
        custJournalLogsButton = new JButton();
        jToolBar2 = new JToolBar();
        sendAsEmailButton = new JButton();
        jSeparator32 = new JToolBar.Separator();
        convertToExcelButton = new JButton();
        jSeparator33 = new JToolBar.Separator();
        printResultsButton = new JButton();
        jSeparator34 = new JToolBar.Separator();
        sendToPhoneButton = new JButton();
        jSeparator46 = new JToolBar.Separator();
        copyTableButton = new JButton();
        customerCreditTableView = new PlainWhiteEditableTablePanel();

        eraseReportsButton.setFont(UIFonts.get("SEGOE_UI_0_14")); // NOI18N
        // Resource paths starting with a slash resolve from the classpath root. The spacer image
        // is used for each button in the top toolbar.
        eraseReportsButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/spacer32.png"))); // NOI18N
        eraseReportsButton.setText("Delete/Erase All Credit Report");
        eraseReportsButton.setFocusable(false);
        eraseReportsButton.setHorizontalTextPosition(SwingConstants.CENTER);
        eraseReportsButton.setOpaque(false);
        eraseReportsButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                eraseReportsButtonActionPerformed(evt);
            }
        });

        // Sets a 15-pixel empty margin on all four sides of the panel.
        setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        // The theme key and the two flags above are settings of the themed panel base class and
        // are set before the child components are styled.
        setThemeKey("FFFFFF");

        creditInfoHeaderLabel.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        creditInfoHeaderLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cashflow32.png"))); // NOI18N
        creditInfoHeaderLabel.setText("Customer Wallet Report");

        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        giveCreditButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        giveCreditButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/spacer32.png"))); // NOI18N
        giveCreditButton.setText("Give Credit To Customer");
        giveCreditButton.setFocusable(false);
        giveCreditButton.setHorizontalTextPosition(SwingConstants.CENTER);
        giveCreditButton.setOpaque(false);
        giveCreditButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                giveCreditButtonActionPerformed(evt);
            }
        });
        // Top toolbar order is give credit, withdraw credit, date range, list all, refresh, then
        // journal logs. Each button except the last is followed by its own separator.
        jToolBar1.add(giveCreditButton);
        jToolBar1.add(jSeparator2);

        takeCreditButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        takeCreditButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/spacer32.png"))); // NOI18N
        takeCreditButton.setText("Withdraw Credit From Customer");
        takeCreditButton.setFocusable(false);
        takeCreditButton.setHorizontalTextPosition(SwingConstants.CENTER);
        takeCreditButton.setOpaque(false);
        takeCreditButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                takeCreditButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(takeCreditButton);
        jToolBar1.add(jSeparator3);

        chooseBtwDatesButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        chooseBtwDatesButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/spacer32.png"))); // NOI18N
        chooseBtwDatesButton.setText("Choose Btw Dates...");
        chooseBtwDatesButton.setFocusable(false);
        chooseBtwDatesButton.setHorizontalTextPosition(SwingConstants.CENTER);
        chooseBtwDatesButton.setOpaque(false);
        chooseBtwDatesButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                chooseBtwDatesButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(chooseBtwDatesButton);
        jToolBar1.add(jSeparator6);

        chooseBtwDatesButton1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        chooseBtwDatesButton1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/spacer32.png"))); // NOI18N
        chooseBtwDatesButton1.setText("List All Credit Reports");
        chooseBtwDatesButton1.setFocusable(false);
        // Only the list-all, refresh and journal buttons set a leading horizontal alignment. The
        // two credit buttons and the date-range button keep the default.
        chooseBtwDatesButton1.setHorizontalAlignment(SwingConstants.LEADING);
        chooseBtwDatesButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        chooseBtwDatesButton1.setOpaque(false);
        chooseBtwDatesButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                chooseBtwDatesButton1ActionPerformed(evt);
            }
        });
        jToolBar1.add(chooseBtwDatesButton1);
        jToolBar1.add(jSeparator7);

        chooseBtwDatesButton2.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        chooseBtwDatesButton2.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/spacer32.png"))); // NOI18N
        chooseBtwDatesButton2.setText("Refresh Table Data");
        chooseBtwDatesButton2.setFocusable(false);
        chooseBtwDatesButton2.setHorizontalAlignment(SwingConstants.LEADING);
        chooseBtwDatesButton2.setHorizontalTextPosition(SwingConstants.CENTER);
        chooseBtwDatesButton2.setOpaque(false);
        chooseBtwDatesButton2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                chooseBtwDatesButton2ActionPerformed(evt);
            }
        });
        jToolBar1.add(chooseBtwDatesButton2);
        jToolBar1.add(jSeparator8);

        custJournalLogsButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        custJournalLogsButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/spacer32.png"))); // NOI18N
        custJournalLogsButton.setText("Journal Logs");
        custJournalLogsButton.setFocusable(false);
        custJournalLogsButton.setHorizontalAlignment(SwingConstants.LEADING);
        custJournalLogsButton.setHorizontalTextPosition(SwingConstants.CENTER);
        custJournalLogsButton.setOpaque(false);
        custJournalLogsButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                custJournalLogsButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(custJournalLogsButton);

        // The bottom toolbar holds the export actions: email, Excel, print, phone and HTML copy.
        // Its buttons use 16-pixel icons and a bold font, while the top toolbar uses 32-pixel
        // spacers.
        jToolBar2.setFloatable(false);
        jToolBar2.setOpaque(false);

        sendAsEmailButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        sendAsEmailButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/email16.png"))); // NOI18N
        sendAsEmailButton.setText("Send As Email");
        sendAsEmailButton.setFocusable(false);
        sendAsEmailButton.setOpaque(false);
        sendAsEmailButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                sendAsEmailButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(sendAsEmailButton);
        jToolBar2.add(jSeparator32);

        convertToExcelButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        convertToExcelButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/excel16.png"))); // NOI18N
        convertToExcelButton.setText("Convert To Excel");
        convertToExcelButton.setFocusable(false);
        convertToExcelButton.setOpaque(false);
        convertToExcelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                convertToExcelButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(convertToExcelButton);
        jToolBar2.add(jSeparator33);

        printResultsButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        printResultsButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/print16.png"))); // NOI18N
        printResultsButton.setText("Print Results");
        printResultsButton.setFocusable(false);
        printResultsButton.setOpaque(false);
        printResultsButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                printResultsButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(printResultsButton);
        jToolBar2.add(jSeparator34);

        sendToPhoneButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        sendToPhoneButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile16.png"))); // NOI18N
        sendToPhoneButton.setText("Send To Phone");
        sendToPhoneButton.setFocusable(false);
        sendToPhoneButton.setOpaque(false);
        sendToPhoneButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                sendToPhoneButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(sendToPhoneButton);
        jToolBar2.add(jSeparator46);

        copyTableButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        copyTableButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/copy16.png"))); // NOI18N
        copyTableButton.setText("Copy Table As HTML");
        copyTableButton.setFocusable(false);
        copyTableButton.setOpaque(false);
        copyTableButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                copyTableButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(copyTableButton);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // All four components share the full panel width. The top toolbar has a preferred width of
        // 937 pixels, and each component can stretch to fill any extra width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(creditInfoHeaderLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, 937, Short.MAX_VALUE)
            .addComponent(jToolBar2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(customerCreditTableView, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Stacked from top to bottom as header, a 2-pixel gap, the top toolbar at a fixed 19
        // pixels, the table, then the bottom toolbar at its preferred height. The table alone
        // absorbs extra height, starting from a preferred 470 pixels.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(creditInfoHeaderLabel)
                .addGap(2, 2, 2)
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(customerCreditTableView, GroupLayout.DEFAULT_SIZE, 470, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton chooseBtwDatesButton;
    private JButton chooseBtwDatesButton1;
    private JButton chooseBtwDatesButton2;
    private JButton convertToExcelButton;
    private JButton copyTableButton;
    /**
     * Starts as "Customer Wallet Report" and is replaced with the name and balance text on each
     * updateCustomer call.
     */
    private JLabel creditInfoHeaderLabel;
    private JButton custJournalLogsButton;
    /**
     * Configured against flowModel in updateCustomer. Before that call it shows no report data.
     */
    private PlainWhiteEditableTablePanel customerCreditTableView;
    private JButton eraseReportsButton;
    private JButton giveCreditButton;
    /**
     * The separator fields only space the toolbar buttons apart and are not read anywhere else.
     */
    private JToolBar.Separator jSeparator2;
    private JToolBar.Separator jSeparator3;
    private JToolBar.Separator jSeparator32;
    private JToolBar.Separator jSeparator33;
    private JToolBar.Separator jSeparator34;
    private JToolBar.Separator jSeparator46;
    private JToolBar.Separator jSeparator6;
    private JToolBar.Separator jSeparator7;
    private JToolBar.Separator jSeparator8;
    private JToolBar jToolBar1;
    private JToolBar jToolBar2;
    private JButton printResultsButton;
    private JButton sendAsEmailButton;
    private JButton sendToPhoneButton;
    private JButton takeCreditButton;
    // End of variables declaration//GEN-END:variables
}

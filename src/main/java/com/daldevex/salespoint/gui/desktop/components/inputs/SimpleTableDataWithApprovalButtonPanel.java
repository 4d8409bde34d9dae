/*
 * A Swing panel that shows a table model above a toolbar and asks the user to approve or cancel
 * it, implementing DataCapturingComponent so a host window can embed it. The approve and cancel
 * buttons set the cancelled flag and hide the window given to setParentUI, so setParentUI must run
 * before either is pressed; the outcome is then read through cancelAction, not inputAfterSubmit.
 * The print, Excel, HTML-copy and to-app buttons wrap the current model in a Harmony action and
 * run it through a new HarmonyActionExecutor. These export paths all read tModel, so a model must
 * be supplied through the model constructor or setModels before they are used.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.basic.DefaultTableConversionToExcelAction;
import com.daldevex.harmony.actions.basic.ExportToRemoteAppAsJSONAction;
import com.daldevex.harmony.actions.basic.PrintReportAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;

import ha.lang.L;

import java.awt.Toolkit;
import java.awt.Window;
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
 * T is the row type of the ContextTableModel; the panel is its own button listener and is handed
 * to the table panel as its cell-edit listener.
 */
public class SimpleTableDataWithApprovalButtonPanel<T> extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<Boolean>, ActionListener, CellUpdatingListener {

    /**
     * Null after the no-argument and boolean constructors until setModels runs; every export
     * action reads it at click time.
     */
    private ContextTableModel<T> tModel;

    private FadeButton cancelButton;
    private JButton convertToExcelButton;
    private JButton copyTableButton;
    /**
     * Only gets its model and listener in setModels.
     */
    private PlainWhiteEditableTablePanel inputTableView;
    private JToolBar jToolBar3;
    /**
     * Its label starts as the approve text and can be replaced by the display-mode constructor or
     * by setApproveButtonMessage.
     */
    private FadeButton okButton;
    private JButton printResultsButton;
    private JLabel questionLabel;
    private JButton sendAsEmailButton1;
    private JButton toAppButton;

    /**
     * Delegates with false, so the approve label stays unchanged and no model is set.
     */
    public SimpleTableDataWithApprovalButtonPanel() {
        this(false);
    }

    /**
     * initComponents must run first because setModels configures inputTableView, which is only
     * created there.
     */
    public SimpleTableDataWithApprovalButtonPanel(ContextTableModel<T> tModel) {
        initComponents();
        setModels(tModel);
    }

    /**
     * When displayMode is true, the approve label is replaced by the text L.say returns for "OK".
     */
    public SimpleTableDataWithApprovalButtonPanel(boolean displayMode) {
        initComponents();
        if (displayMode) {
            this.okButton.setText(L.say("OK", ""));
        }
    }

    /**
     * Passes this panel to the table as its cell listener; calling it again swaps the model used
     * by the table and by every export button.
     */
    public void setModels(ContextTableModel<T> tModel) {
        this.tModel = tModel;
        inputTableView.configureTable(true, false, tModel, this);
    }

    @Override
    public void onCellUpdated(Object value, int rowIndex, int columnIndex) {
    }

    @Override
    public void onCellUpdating(Object value, int rowIndex, int columnIndex) {
    }

    /**
     * The order of the jToolBar3.add calls sets the left-to-right order of the toolbar buttons.
     */
    private void initComponents() {

        questionLabel = new JLabel();
        inputTableView = new PlainWhiteEditableTablePanel();
        jToolBar3 = new JToolBar();
        okButton = new FadeButton();
        cancelButton = new FadeButton();
        printResultsButton = new JButton();
        convertToExcelButton = new JButton();
        sendAsEmailButton1 = new JButton();
        copyTableButton = new JButton();
        toAppButton = new JButton();

        setApplyTranspenrencyPanel(false);
        // Pads the panel by 17 pixels on top and 15 on the other sides.
        setBorder(BorderFactory.createEmptyBorder(17, 15, 15, 15));
        setThemeKey("FFFFFF");

        questionLabel.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        questionLabel.setHorizontalAlignment(SwingConstants.LEFT);
        // Default prompt; setQuestion replaces it with HTML-wrapped text.
        questionLabel.setText("Provide Required Values From The Table");

        jToolBar3.setBorder(null);
        jToolBar3.setFloatable(false);
        jToolBar3.setOpaque(false);

        // The icon resource must be on the classpath, since getResource returns null otherwise and
        // the ImageIcon constructor then fails during construction.
        okButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/knob_green16.png"))); // NOI18N
        okButton.setText("Approve and Post");
        okButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        okButton.setOpaque(false);
        // Every toolbar button registers this panel, so all clicks arrive in actionPerformed.
        okButton.addActionListener(this);
        jToolBar3.add(okButton);

        cancelButton.setText("Cancel");
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(this);
        jToolBar3.add(cancelButton);

        printResultsButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        printResultsButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/print16.png"))); // NOI18N
        printResultsButton.setText("Print");
        // Non-focusable export buttons leave keyboard focus where it was, for example in the
        // table, when clicked.
        printResultsButton.setFocusable(false);
        printResultsButton.setOpaque(false);
        printResultsButton.addActionListener(this);
        jToolBar3.add(printResultsButton);

        convertToExcelButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        convertToExcelButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/excel16.png"))); // NOI18N
        convertToExcelButton.setText("To Excel...");
        convertToExcelButton.setFocusable(false);
        convertToExcelButton.setOpaque(false);
        convertToExcelButton.addActionListener(this);
        jToolBar3.add(convertToExcelButton);

        sendAsEmailButton1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        sendAsEmailButton1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/email_16.png"))); // NOI18N
        sendAsEmailButton1.setText("To Admin");
        sendAsEmailButton1.setFocusable(false);
        sendAsEmailButton1.setOpaque(false);
        sendAsEmailButton1.addActionListener(this);
        jToolBar3.add(sendAsEmailButton1);

        copyTableButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        copyTableButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/copy16.png"))); // NOI18N
        copyTableButton.setText("To Web");
        copyTableButton.setFocusable(false);
        copyTableButton.setOpaque(false);
        copyTableButton.addActionListener(this);
        jToolBar3.add(copyTableButton);

        toAppButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        toAppButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/web2_16.png"))); // NOI18N
        toAppButton.setText("To App...");
        toAppButton.setFocusable(false);
        toAppButton.setOpaque(false);
        toAppButton.addActionListener(this);
        jToolBar3.add(toAppButton);

        // In the horizontal group all three components stretch to the full panel width.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(inputTableView, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(questionLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jToolBar3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Vertically the label is fixed at 15 pixels and the toolbar at 25, while the table starts
        // at 262 and absorbs any extra height.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(questionLabel, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(inputTableView, GroupLayout.DEFAULT_SIZE, 262, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar3, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
        );
    }                        

    @Override
    public void actionPerformed(ActionEvent evt) {

        // Dispatch compares the event source by identity, so an event from any other source falls
        // through and is ignored.
        if (evt.getSource() == okButton) {
            okButtonActionPerformed(evt);
        } else if (evt.getSource() == cancelButton) {
            cancelButtonActionPerformed(evt);
        } else if (evt.getSource() == printResultsButton) {
            printResultsButtonActionPerformed(evt);
        } else if (evt.getSource() == convertToExcelButton) {
            convertToExcelButtonActionPerformed(evt);
        } else if (evt.getSource() == sendAsEmailButton1) {
            sendAsEmailButton1ActionPerformed(evt);
        } else if (evt.getSource() == copyTableButton) {
            copyTableButtonActionPerformed(evt);
        } else if (evt.getSource() == toAppButton) {
            toAppButtonActionPerformed(evt);
        }

    }

    /**
     * Clearing cancelled before hiding the window means cancelAction reports approval; this needs
     * parentUI to be set, or the call fails with a NullPointerException.
     */
    private void okButtonActionPerformed(ActionEvent evt) {
        cancelled = false;
        parentUI.setVisible(false);
    }

    /**
     * Setting true explicitly lets a reused panel report cancel even after an earlier approval.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {
        cancelled = true;
        parentUI.setVisible(false);
    }

    private void printResultsButtonActionPerformed(ActionEvent evt) {
        // Goes through the public factory method, so a subclass can substitute its own print
        // action.
        HAExtendedUIPluginAction printOption = getDefaultPrintAction(tModel);
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        exec.executeAction(printOption);
    }

    private void convertToExcelButtonActionPerformed(ActionEvent evt) {
        HAExtendedUIPluginAction excelOption = getDefaultExcelAction(tModel);
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        exec.executeAction(excelOption);
    }

    private void sendAsEmailButton1ActionPerformed(ActionEvent evt) {
    }

    private void copyTableButtonActionPerformed(ActionEvent evt) {
        //Copy the table to the clip board

        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        // The HTML is built inside performAction, so it reflects the model's contents when the
        // executor runs the action.
        HAExtendedUIPluginAction copyLineItemHtmlAction = new HAExtendedUIPluginAction("Copy Table Content in HTML Format", "html32.png") {
            @Override
            public void performAction(NiceDialogInteractionManager ops) {
                StringSelection selection = null;
                StringBuilder buf = new StringBuilder();
                buf.append("<table border=\"0\">");
                buf.append("<tr>");
                // Header cells come from the model's column names, HTML-escaped so characters like
                // < or & display literally.
                for (int j = 0; j < tModel.getColumnCount(); j++) {
                    String title = tModel.getColumnName(j);
                    buf.append("<th>");
                    buf.append(org.apache.commons.lang.StringEscapeUtils.escapeHtml(title));
                    buf.append("</th>");
                }
                buf.append("</tr>");
                buf.append("\n");
                for (int i = 0; i < tModel.getRowCount(); i++) {
                    buf.append("<tr>");
                    for (int j = 0; j < tModel.getColumnCount(); j++) {
                        // Concatenating with "" turns a null cell into the text "null" instead of
                        // throwing.
                        String value = "" + tModel.getValueAt(i, j);
                        // Even row indexes get a grey background: rows 0 and 2 are shaded and row
                        // 1 is plain, giving alternating stripes.
                        if ((i % 2) == 0) {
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
                // StringSelection also implements ClipboardOwner, so the same object serves as
                // both the contents and the owner.
                clipboad.setContents(selection, selection);
                // Passes the paste-and-save instructions to the interaction manager.
                ops.notifyBeforeClosing("Details Copied AS HTML, Open A Text Editor, Paste It and Save It As .html File");
            }
        };
        exec.executeAction(copyLineItemHtmlAction);
    }

    private void toAppButtonActionPerformed(ActionEvent evt) {
        // The current model is handed directly to the JSON export action.
        HAExtendedUIPluginAction mobileOption = new ExportToRemoteAppAsJSONAction(tModel);
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        exec.executeAction(mobileOption);
    }

    @Override
    public Boolean inputAfterSubmit() {
        // Always returns TRUE whatever was pressed; callers must check cancelAction to tell
        // approval from cancel.
        return Boolean.TRUE;
    }
    /**
     * Starts as true, so a window closed without pressing either button reads as cancelled.
     */
    private boolean cancelled = true;
    /**
     * Set through setParentUI; hidden by both the approve and cancel handlers.
     */
    private Window parentUI;

    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    @Override
    public void resetPanel() {
    }

    @Override
    public void initResources(Boolean initModel) {
    }

    @Override
    public void setParentUI(Window parentWindow) {
        this.parentUI = parentWindow;
    }

    @Override
    public Fadable formPanel() {
        // The panel itself is the Fadable, through its themed superclass.
        return this;
    }

    public void setQuestion(String question) {
        // The question is inserted unescaped, so any markup in it is rendered, and the html
        // wrapper lets long text wrap inside the label.
        this.questionLabel.setText("<html><p>" + question + "</p></html>");
    }

    public void setApproveButtonMessage(String message) {
        this.okButton.setText(message);
    }

    /**
     * A public hook taking a raw ContextTableModel; overriding it changes what the Print button
     * runs.
     */
    public HAExtendedUIPluginAction getDefaultPrintAction(ContextTableModel tableModel) {
        return new PrintReportAction(tableModel);
    }

    /**
     * A public hook like getDefaultPrintAction, used by the Excel button with a fixed action
     * title.
     */
    public HAExtendedUIPluginAction getDefaultExcelAction(ContextTableModel tableModel) {
        return new DefaultTableConversionToExcelAction(tableModel, "Convert To Excel");
    }
}

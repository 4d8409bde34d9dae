/*
 * Shows a table the user fills in inside a dialog window and hands the edited rows back to the
 * caller through the DataCapturingComponent methods. The caller supplies the window with
 * setParentUI and the table model with one of the setModels overloads. That same ContextTableModel
 * then feeds the editable table view, the export, print and email actions, and inputAfterSubmit.
 * Every button click arrives at actionPerformed, which routes it by source. Accept and Cancel
 * record the outcome in cancelled and hide the window, after which the caller reads cancelAction
 * and then inputAfterSubmit.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.basic.DefaultTableConversionToExcelAction;
import com.daldevex.harmony.actions.basic.PrintReportAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.spike.mobileweb.SendEmailActionPlug;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;

import ha.lang.L;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * This is used when the user input has a table of input to be provided
 */
public class SimpleTableInputPanel<T> extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<List<T>>, ActionListener, CellUpdatingListener {

    public SimpleTableInputPanel() {
        this(false);
    }

    /**
     * In display mode the accept button gets a different label. This must run after
     * initComponents, because that method creates the button and first sets its "Accept Values"
     * label.
     */
    public SimpleTableInputPanel(boolean displayMode) {
        initComponents();
        if (displayMode) {
            okButton.setText(L.say("OK", new String[]{""}));
        }

        // The add-record button stays hidden unless the setModels overload that takes a non-null
        // action shows it again.
        addRecActionButton.setVisible(false);
    }
    /**
     * Shared model read by the export, print and email handlers and by inputAfterSubmit, so one of
     * the setModels overloads must run before any of them.
     */
    private ContextTableModel<T> tModel;

    /**
     * Binds the model to the table view, passing false as the second configureTable flag and this
     * panel as the cell listener.
     */
    public void setModels(ContextTableModel<T> t) {
        tModel = t;
        inputTableView.configureTable(true, false, t, this);
    }

    /**
     * Same as the one-argument form, but lets the caller choose the second configureTable flag.
     */
    public void setModels(ContextTableModel<T> t, boolean skipmodel) {
        tModel = t;
        inputTableView.configureTable(true, skipmodel, t, this);
    }

    /**
     * Always passes true as the second configureTable flag. A null recAction leaves the add-record
     * button hidden. Otherwise the button is shown and driven by the action, and the action is
     * handed the same model as the table.
     */
    public void setModels(HAExtendedUIPluginAction recAction, ContextTableModel<T> t) {
        tModel = t;
        inputTableView.configureTable(true, true, t, this);
        if (recAction != null) {
            addRecActionButton.setVisible(true);
            addRecActionButton.setAction(recAction);
            addRecActionButton.setFont(UIFonts.get("SEGOE_UI_0_12"));
            // setAction copies the action's name and icon onto the button, so the icon and the
            // "Add Record" label are set again after it to keep the toolbar's look.
            addRecActionButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/add16.png")));
            addRecActionButton.setText("Add Record");
            recAction.setRelatedModel(t);
        }
    }

    @Override
    public void onCellUpdated(Object value, int rowIndex, int columnIndex) {
    }

    @Override
    public void onCellUpdating(Object value, int rowIndex, int columnIndex) {
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        questionLabel = new JLabel();
        tGrayThemeSimplePanel2 = new TGrayThemeSimplePanel();
        inputTableView = new PlainWhiteEditableTablePanel();
        jLabel1 = new JLabel();
        jToolBar1 = new JToolBar();
        addRecActionButton = new JButton();
        resetButton = new JButton();
        convertToExcelButton = new JButton();
        printResultsButton = new JButton();
        sendAsEmailButton1 = new JButton();
        jToolBar2 = new JToolBar();
        // Spacer 20 pixels wide placed before the accept button in the bottom toolbar; its maximum
        // height of 32767 lets it stretch vertically.
        filler1 = new Box.Filler(new Dimension(20, 0), new Dimension(20, 0), new Dimension(20, 32767));
        okButton = new FadeButton();
        jSeparator2 = new JToolBar.Separator();
        cancelButton = new FadeButton();

        setApplyTranspenrencyPanel(false);
        setThemeKey("FFFFFF");

        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(15, 12, 12, 12));

        questionLabel.setFont(UIFonts.get("SEGOE_UI_1_11")
        );
        questionLabel.setHorizontalAlignment(SwingConstants.LEFT);
        questionLabel.setText("Provide Required Values From The Table");

        GroupLayout tGrayThemeSimplePanel2Layout = new GroupLayout(tGrayThemeSimplePanel2);
        tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
        // The table view starts at 802 by 273 pixels and may grow without limit in both
        // directions.
        tGrayThemeSimplePanel2Layout.setHorizontalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(inputTableView, GroupLayout.Alignment.TRAILING, -1, 802, Short.MAX_VALUE)
        );
        tGrayThemeSimplePanel2Layout.setVerticalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(inputTableView, GroupLayout.Alignment.TRAILING, -1, 273, Short.MAX_VALUE)
        );

        jLabel1.setFont(UIFonts.get("SEGOE_UI_2_11")
        );
        jLabel1.setText("Click On the Columns With A Pencil Icon To Input Values");

        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        addRecActionButton.setFont(UIFonts.get("SEGOE_UI_0_12")
        );
        addRecActionButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/add16.png")));
        addRecActionButton.setText("Add Record");
        addRecActionButton.setFocusable(false);
        addRecActionButton.setOpaque(false);
        addRecActionButton.addActionListener(this);
        jToolBar1.add(addRecActionButton);

        resetButton.setFont(UIFonts.get("SEGOE_UI_0_12")
        );
        resetButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/reload16.png")));
        resetButton.setText("Reset");
        resetButton.setFocusable(false);
        resetButton.setOpaque(false);
        resetButton.addActionListener(this);
        jToolBar1.add(resetButton);

        convertToExcelButton.setFont(UIFonts.get("SEGOE_UI_0_11")
        );
        convertToExcelButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/excel16.png"))
        );
        convertToExcelButton.setText("To Excel");
        convertToExcelButton.setFocusable(false);
        convertToExcelButton.setOpaque(false);
        convertToExcelButton.addActionListener(this);
        jToolBar1.add(convertToExcelButton);

        printResultsButton.setFont(UIFonts.get("SEGOE_UI_0_11")
        );
        printResultsButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/print16.png"))
        );
        printResultsButton.setText("Print Data");
        printResultsButton.setFocusable(false);
        printResultsButton.setOpaque(false);
        printResultsButton.addActionListener(this);
        jToolBar1.add(printResultsButton);

        sendAsEmailButton1.setFont(UIFonts.get("SEGOE_UI_0_11")
        );
        sendAsEmailButton1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/email_16.png"))
        );
        sendAsEmailButton1.setText("Send To Admin");
        sendAsEmailButton1.setFocusable(false);
        sendAsEmailButton1.setOpaque(false);
        sendAsEmailButton1.addActionListener(this);
        jToolBar1.add(sendAsEmailButton1);

        jToolBar2.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar2.setFloatable(false);
        jToolBar2.setOpaque(false);
        jToolBar2.add(filler1);

        okButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/knob_green16.png")));
        okButton.setText("Accept Values");
        okButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        okButton.setOpaque(false);
        okButton.addActionListener(this);
        jToolBar2.add(okButton);
        jToolBar2.add(jSeparator2);

        cancelButton.setText("Cancel");
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(this);
        jToolBar2.add(cancelButton);

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel2, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
            .addComponent(jToolBar2, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
            .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
            .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(questionLabel, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
            .addContainerGap()
            .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)))
            .addContainerGap())
        );
        // Top to bottom: the question, then the action toolbar and the hint label at 25 pixels
        // high each, then the table area, which takes all spare height, then the accept/cancel
        // toolbar at 25 pixels.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
            .addComponent(questionLabel)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(tGrayThemeSimplePanel2, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jToolBar2, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
        );
    }// </editor-fold>

    /**
     * Every button registers this panel as its listener, so clicks are routed here by comparing
     * the event source with each button field. Once setModels has called setAction, the add-record
     * action also receives that button's clicks directly.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == resetButton) {
            resetButtonActionPerformed(evt);
        } else if (evt.getSource() == convertToExcelButton) {
            convertToExcelButtonActionPerformed(evt);
        } else if (evt.getSource() == printResultsButton) {
            printResultsButtonActionPerformed(evt);
        } else if (evt.getSource() == sendAsEmailButton1) {
            sendAsEmailButton1ActionPerformed(evt);
        } else if (evt.getSource() == okButton) {
            okButtonActionPerformed(evt);
        } else if (evt.getSource() == cancelButton) {
            cancelButtonActionPerformed(evt);
        } else if (evt.getSource() == addRecActionButton) {
            addRecActionButtonActionPerformed(evt);
        }
    }

    /**
     * Marks the input as accepted and hides the parent window, so setParentUI must have been
     * called first. The window is only hidden, which leaves the caller able to read cancelAction
     * and inputAfterSubmit afterwards.
     */
    private void okButtonActionPerformed(ActionEvent evt) {
        cancelled = false;
        parentUI.setVisible(false);

    }

    /**
     * Records a cancel and hides the window the same way.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {
        cancelled = true;
        parentUI.setVisible(false);
    }

    private void resetButtonActionPerformed(ActionEvent evt) {
    }

    /**
     * A fresh export action is built on every click over the current model and run through a new
     * executor.
     */
    private void convertToExcelButtonActionPerformed(ActionEvent evt) {
        HAExtendedUIPluginAction excelOption = new DefaultTableConversionToExcelAction<T>(tModel, "Convert To Excel");
        HarmonyActionExecutor<List<T>> exec = new HarmonyActionExecutor<List<T>>();
        exec.executeAction(excelOption);
    }

    /**
     * Printing likewise builds a new report action over the same model on each click.
     */
    private void printResultsButtonActionPerformed(ActionEvent evt) {
        HAExtendedUIPluginAction printOption = new PrintReportAction(tModel);
        HarmonyActionExecutor<List<T>> exec = new HarmonyActionExecutor<List<T>>();
        exec.executeAction(printOption);
    }

    /**
     * The email is sent with the fixed title "Account Statements Report", whatever the table
     * holds.
     */
    private void sendAsEmailButton1ActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager<List<T>> ops = new NiceDialogInteractionManager<List<T>>();
        SendEmailActionPlug sendEmail = new SendEmailActionPlug(tModel, "Account Statements Report");
        ops.runProcessAndClose(sendEmail);
    }

    private void addRecActionButtonActionPerformed(ActionEvent evt) {
    }

    /**
     * Returns the model's current rows whether or not the dialog was cancelled, so callers check
     * cancelAction first.
     */
    @Override
    public List<T> inputAfterSubmit() {
        return tModel.getCurrentItemList();
    }
    // Variables declaration
    private Box.Filler filler1;
    private PlainWhiteEditableTablePanel inputTableView;
    private JButton addRecActionButton;
    private FadeButton cancelButton;
    private JButton convertToExcelButton;
    private JLabel jLabel1;
    private JToolBar.Separator jSeparator2;
    private JToolBar jToolBar1;
    private JToolBar jToolBar2;
    private FadeButton okButton;
    private JButton printResultsButton;
    private JLabel questionLabel;
    private JButton resetButton;
    private JButton sendAsEmailButton1;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel2;
    // End of variables declaration
    private boolean cancelled = true;
    /**
     * Window that hosts this panel, hidden by the accept and cancel handlers.
     */
    private Window parentUI;

    /**
     * cancelled starts as true and only Accept sets it to false, so a window closed any other way
     * still reads as cancelled.
     */
    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    @Override
    public void resetPanel() {
    }

    @Override
    public void initResources(List<T> initModel) {
    }

    @Override
    public void setParentUI(Window d) {
        parentUI = d;
    }

    /**
     * The panel itself is returned as the Fadable form, which the compiler accepts only because
     * the themed superclass is Fadable.
     */
    @Override
    public Fadable formPanel() {
        return this;
    }

    /**
     * Turns the dialog into a read-only notice in which only the relabelled accept button remains.
     * Pressing that button reports the dialog as not cancelled.
     */
    public void setAsDisplay() {
        jSeparator2.setVisible(false);
        cancelButton.setVisible(false);
        okButton.setText("Ok, Seen");
    }

    /**
     * Wraps the text in an HTML paragraph so a long question wraps inside the label; for example
     * "Enter quantities" becomes <html><p>Enter quantities</p></html>.
     */
    public void setQuestion(String q) {
        questionLabel.setText("<html><p>" + q + "</p></html>");
    }
}

/*
 * Shows a table of rows above a debt figure and a fixed note, inside a dialog whose window the
 * caller supplies through setParentUI. The caller sets the model with setModels and the figure
 * with setBalanceValue, and may also set the question and the approve label. The two buttons
 * record whether the user approved or cancelled, then hide the window. Afterwards the caller reads
 * cancelAction, then inputAfterSubmit, which returns the model's current rows.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;

import ha.lang.L;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * This is used when the user input has a table of input to be provided
 */
public class SimpleTableInputWithNoticeAreaPanel<T> extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<List<T>>, ActionListener, CellUpdatingListener {

    public SimpleTableInputWithNoticeAreaPanel() {
        this(false);
    }

    /**
     * Display mode replaces the default "Ok, Seen" label, which initComponents sets, so this check
     * must follow that call.
     */
    public SimpleTableInputWithNoticeAreaPanel(boolean displayMode) {
        initComponents();
        if (displayMode) {
            okButton.setText(L.say("OK", new String[]{""}));
        }
    }
    /**
     * Set by setModels and read by inputAfterSubmit, which therefore needs setModels to have run
     * first.
     */
    private ContextTableModel<T> tModel;

    /**
     * Passes false as the second configureTable flag and registers this panel as the cell
     * listener.
     */
    public void setModels(ContextTableModel<T> t) {
        tModel = t;
        inputTableView.configureTable(true, false, t, this);
    }

    /**
     * Replaces the bold "0" placeholder with the formatted amount as plain text, so the figure no
     * longer shows in bold.
     */
    public void setBalanceValue(Long balance) {
        balanceLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(balance));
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

        questionLabel = new JLabel();
        jToolBar2 = new JToolBar();
        okButton = new FadeButton();
        jSeparator4 = new JToolBar.Separator();
        cancelButton = new FadeButton();
        inputTableView = new PlainWhiteEditableTablePanel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        balanceLabel = new JLabel();

        setApplyTranspenrencyPanel(false);
        setBorder(BorderFactory.createEmptyBorder(17, 15, 15, 15));
        setThemeKey("FFFFFF");

        questionLabel.setFont(UIFonts.get("SEGOE_UI_1_11")
        );
        questionLabel.setHorizontalAlignment(SwingConstants.LEFT);
        questionLabel.setText("Provide Required Values From The Table");

        jToolBar2.setFloatable(false);
        jToolBar2.setOpaque(false);

        okButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/knob_green16.png")));
        okButton.setText("Ok, Seen");
        okButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        okButton.setOpaque(false);
        okButton.addActionListener(this);
        jToolBar2.add(okButton);
        jToolBar2.add(jSeparator4);

        cancelButton.setText("Cancel");
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(this);
        jToolBar2.add(cancelButton);

        jLabel2.setFont(UIFonts.get("SEGOE_UI_0_11")
        );
        jLabel2.setText("<html><b>Note</b></html>");

        jLabel3.setFont(UIFonts.get("SEGOE_UI_0_11")
        );
        jLabel3.setText("<html>To complete the invoices, <br> 1. Post Total Amount received into customer account and appropriate from there</html>");

        jLabel4.setFont(UIFonts.get("SEGOE_UI_0_11")
        );
        jLabel4.setText("<html><b>Total Debt</b></html>");

        balanceLabel.setFont(UIFonts.get("SEGOE_UI_0_11")
        );
        balanceLabel.setText("<html><b>0</b></html>");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar2, GroupLayout.DEFAULT_SIZE, 530, Short.MAX_VALUE)
            .addComponent(inputTableView, -2, 0, Short.MAX_VALUE)
            .addComponent(jLabel2)
            .addComponent(jLabel3)
            .addComponent(balanceLabel)
            .addGroup(layout.createSequentialGroup()
            .addContainerGap()
            .addComponent(questionLabel, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE))
            .addGroup(layout.createSequentialGroup()
            .addComponent(jLabel4)
            .addContainerGap())
        );
        // Top to bottom: the question, then the table (163 pixels preferred, taking all spare
        // height), then the "Total Debt" heading and the balance, then the note heading and text,
        // and last the button toolbar.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
            .addComponent(questionLabel)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(inputTableView, GroupLayout.DEFAULT_SIZE, 163, Short.MAX_VALUE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jLabel4, -2, GroupLayout.DEFAULT_SIZE, -2)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(balanceLabel, -2, GroupLayout.DEFAULT_SIZE, -2)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jLabel2, -2, GroupLayout.DEFAULT_SIZE, -2)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jLabel3, -2, GroupLayout.DEFAULT_SIZE, -2)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jToolBar2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
    }// </editor-fold>

    /**
     * Only the two toolbar buttons register this panel, so clicks from any other source are
     * ignored.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == okButton) {
            okButtonActionPerformed(evt);
        } else if (evt.getSource() == cancelButton) {
            cancelButtonActionPerformed(evt);
        }
    }

    /**
     * Marks approval and hides the parent window, which setParentUI must have supplied.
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

    /**
     * Does not consult cancelled, so callers check cancelAction before using the rows.
     */
    @Override
    public List<T> inputAfterSubmit() {
        return tModel.getCurrentItemList();
    }
    // Variables declaration
    private JLabel balanceLabel;
    private FadeButton cancelButton;
    private PlainWhiteEditableTablePanel inputTableView;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JToolBar.Separator jSeparator4;
    private JToolBar jToolBar2;
    private FadeButton okButton;
    private JLabel questionLabel;
    // End of variables declaration
    private boolean cancelled = true;
    /**
     * Window hidden by both buttons. cancelled starts true, so a window closed without either
     * button reads as cancelled.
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
    public void initResources(List<T> initModel) {
    }

    @Override
    public void setParentUI(Window d) {
        parentUI = d;
    }

    @Override
    public Fadable formPanel() {
        return this;
    }

    /**
     * Wraps the text in an HTML paragraph so a long question wraps inside the label.
     */
    public void setQuestion(String q) {
        questionLabel.setText("<html><p>" + q + "</p></html>");
    }

    /**
     * Overrides the approve label, including any label set by display mode in the constructor.
     */
    public void setApproveButtonMessage(String q) {
        okButton.setText(q);
    }
}

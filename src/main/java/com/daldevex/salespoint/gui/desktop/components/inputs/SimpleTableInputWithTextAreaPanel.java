/*
 * Shows an editable table with a free-text message under it and closes on Approve or Cancel,
 * recording which was pressed. setModels keeps the table model and hands it to the table view
 * along with this panel as cell listener, whose callbacks are empty. Approve runs no check. The
 * list returned is whatever the model holds when inputAfterSubmit is called.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * A table of items to approve together with a message to send them, such as customers to notify
 * and the text of the notice. The dialog answers with the items of the table; the message, as the
 * user left it, is read with getTextMessage().
 */
public class SimpleTableInputWithTextAreaPanel<T> extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<List<T>>, ActionListener, CellUpdatingListener {

    public SimpleTableInputWithTextAreaPanel() {
        initComponents();
    }

    private ContextTableModel<T> tModel;

    /**
     * Replaces any earlier model; inputAfterSubmit reads whichever model was passed last.
     */
    public void setModels(ContextTableModel<T> t) {
        tModel = t;
        inputTableView.configureTable(true, false, t, this);
    }

    /**
     * Both cell callbacks are empty, so edits in the table trigger nothing in this panel.
     */
    @Override
    public void onCellUpdated(Object value, int rowIndex, int columnIndex) {
    }

    @Override
    public void onCellUpdating(Object value, int rowIndex, int columnIndex) {
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        questionLabel = new JLabel();
        inputTableView = new PlainWhiteEditableTablePanel();
        messageLabel = new JLabel();
        jScrollPane1 = new JScrollPane();
        messageArea = new JTextArea();
        jToolBar2 = new JToolBar();
        okButton = new FadeButton();
        jSeparator4 = new JToolBar.Separator();
        cancelButton = new FadeButton();

        setApplyTranspenrencyPanel(false);
        // The empty border supplies the outer margin, so only the question label adds container
        // gaps inside it.
        setBorder(BorderFactory.createEmptyBorder(17, 15, 15, 15));
        setThemeKey("FFFFFF");

        questionLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        questionLabel.setHorizontalAlignment(SwingConstants.LEFT);
        questionLabel.setText("Provide Required Values From The Table");

        messageLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        messageLabel.setText("<html><b>Message</b></html>");

        // Three rows of word-wrapped text; long messages scroll vertically in jScrollPane1 instead
        // of widening the form.
        messageArea.setColumns(20);
        messageArea.setFont(UIFonts.get("SEGOE_UI_0_12"));
        messageArea.setLineWrap(true);
        messageArea.setRows(3);
        messageArea.setWrapStyleWord(true);
        jScrollPane1.setViewportView(messageArea);

        // Not floatable, so the buttons cannot be dragged out of the form; non-opaque, so the
        // panel's theme shows behind them.
        jToolBar2.setFloatable(false);
        jToolBar2.setOpaque(false);

        okButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/knob_green16.png")));
        okButton.setText("Approve");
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

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The table may shrink to zero width and every main control stretches with the window; the
        // question label alone is inset by container gaps.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar2, GroupLayout.DEFAULT_SIZE, 530, Short.MAX_VALUE)
            .addComponent(inputTableView, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
            .addComponent(messageLabel)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 530, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(questionLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Only the table grows vertically, from 163 by default; the message area stays at 70 and
        // the toolbar at its preferred height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(questionLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(inputTableView, GroupLayout.DEFAULT_SIZE, 163, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(messageLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
    }// </editor-fold>

    @Override
    public void actionPerformed(ActionEvent evt) {
        // Approve closes without any check, so an empty table or message still counts as a submit.
        if (evt.getSource() == okButton) {
            close(false);
        } else if (evt.getSource() == cancelButton) {
            close(true);
        }
    }

    /**
     * Stores the outcome before hiding, so a reader of cancelAction after the window hides gets
     * it. With no parent window, only the flag changes.
     */
    private void close(boolean cancelled) {
        this.cancelled = cancelled;
        if (parentUI != null) {
            parentUI.setVisible(false);
        }
    }

    /**
     * The items of the table; setModels must have run. Callers check cancelAction first.
     */
    @Override
    public List<T> inputAfterSubmit() {
        return tModel.getCurrentItemList();
    }
    // Variables declaration
    private FadeButton cancelButton;
    private PlainWhiteEditableTablePanel inputTableView;
    private JScrollPane jScrollPane1;
    private JToolBar.Separator jSeparator4;
    private JToolBar jToolBar2;
    private JTextArea messageArea;
    private JLabel messageLabel;
    private FadeButton okButton;
    private JLabel questionLabel;
    // End of variables declaration
    private boolean cancelled = true;
    private Window parentUI;

    /**
     * True until Approve is pressed; Cancel sets it back to true.
     */
    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    /**
     * Empty: the table and the message keep their contents between showings.
     */
    @Override
    public void resetPanel() {
    }

    /**
     * The passed list is ignored; items come only from the model given to setModels.
     */
    @Override
    public void initResources(List<T> initModel) {
    }

    @Override
    public void setParentUI(Window d) {
        parentUI = d;
    }

    /**
     * Returns the panel itself as the dialog's content.
     */
    @Override
    public Fadable formPanel() {
        return this;
    }

    public void setQuestion(String q) {
        // The question is wrapped in HTML so long text wraps.
        questionLabel.setText("<html><p>" + q + "</p></html>");
    }

    /**
     * Changes only the caption; the button keeps its icon and still submits.
     */
    public void setApproveButtonMessage(String q) {
        okButton.setText(q);
    }

    /**
     * Prefills the message the user may edit before approving.
     */
    public void setTextMessage(String message) {
        messageArea.setText(message);
    }

    /**
     * Reads the area live, so call it after the dialog closes to get the final text.
     */
    public String getTextMessage() {
        return messageArea.getText();
    }
}

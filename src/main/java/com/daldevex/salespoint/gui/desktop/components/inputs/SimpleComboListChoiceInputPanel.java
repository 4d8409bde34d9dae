/*
 * Shows a heading, a question and one drop-down list with Ok and Cancel buttons, and reports the
 * chosen item and whether Ok was pressed through the DataCapturingComponent methods. A caller
 * fills the list with setModels, can set the prompt with setQuestion, and passes in the hosting
 * window with setParentUI. Each button records the outcome in the cancelled flag and hides that
 * window. After that, cancelAction and inputAfterSubmit read the flag and the combo's current
 * selection.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * The panel is its own ActionListener, so one handler serves both buttons. T is the type the
 * caller expects from inputAfterSubmit, and only an unchecked cast enforces it.
 */
public class SimpleComboListChoiceInputPanel<T> extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<T>, ActionListener {

    public SimpleComboListChoiceInputPanel() {
        initComponents();
    }

    /**
     * The new DefaultComboBoxModel selects the first element when the array is non-empty. An empty
     * array leaves nothing selected, so inputAfterSubmit then returns null.
     */
    public void setModels(T[] objectsList) {
        comboBoxInput.setModel(new DefaultComboBoxModel(objectsList));
    }

    /**
     * The caller's model is installed as is, so whatever selection it already holds is kept.
     */
    public void setModels(DefaultComboBoxModel model) {
        comboBoxInput.setModel(model);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        cancelButton = new FadeButton();
        okButton = new FadeButton();
        comboBoxInput = new javax.swing.JComboBox();
        questionLabel = new javax.swing.JLabel();
        questionLabel1 = new javax.swing.JLabel();

        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        setMode("shadow");

        cancelButton.setText("Cancel");
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelButton.addActionListener(this);

        okButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
        okButton.setText("Ok");
        okButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        okButton.addActionListener(this);

        comboBoxInput.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // The list starts with these four fixed strings and keeps them until setModels replaces
        // the model.
        comboBoxInput.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        comboBoxInput.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        questionLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        questionLabel.setText("Please Select One of the Following Options");
        questionLabel.setVerticalAlignment(SwingConstants.TOP);

        questionLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // This heading text is fixed; setQuestion changes only questionLabel.
        questionLabel1.setText("Provide Date Range");
        questionLabel1.setVerticalAlignment(SwingConstants.TOP);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The labels and the combo share one column that stretches with the panel, with a
        // preferred width of 276. The buttons keep a fixed width of 91, and the elastic gap after
        // them holds them at the left.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(questionLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(comboBoxInput, GroupLayout.Alignment.TRAILING, 0, 276, Short.MAX_VALUE)
                .addComponent(questionLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 276, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
                );
        // Rows run heading, question, combo, a fixed 42-pixel gap, then the 28-pixel buttons on a
        // shared baseline. The question label, with a preferred height of 18, takes up any extra
        // height.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(questionLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(questionLabel, GroupLayout.DEFAULT_SIZE, 18, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(comboBoxInput, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(42, 42, 42)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
                );
    }// </editor-fold>//GEN-END:initComponents

    @Override
    public void actionPerformed(ActionEvent evt) {
        // Events are routed by source, since this one listener is registered on both buttons;
        // events from any other source are ignored.
        if (evt.getSource() == cancelButton) {
            cancelButtonActionPerformed(evt);
        } else if (evt.getSource() == okButton) {
            okButtonActionPerformed(evt);
        }
    }

    /**
     * Clears cancelled before hiding the window, so cancelAction reads false afterwards.
     * setParentUI must have been called first.
     */
    private void okButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
        cancelled = false;
        parentUI.setVisible(false);
    }//GEN-LAST:event_okButtonActionPerformed

    /**
     * Sets cancelled again so that an earlier Ok on the same instance does not carry over.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        cancelled = true;
        parentUI.setVisible(false);
    }//GEN-LAST:event_cancelButtonActionPerformed
    private FadeButton cancelButton;
    private javax.swing.JComboBox comboBoxInput;
    private FadeButton okButton;
    private javax.swing.JLabel questionLabel;
    private javax.swing.JLabel questionLabel1;

    @Override
    public T inputAfterSubmit() {
        // Until setModels runs, this returns one of the four fixed strings, and it returns null
        // when nothing is selected.
        return (T) comboBoxInput.getSelectedItem();
    }
    /**
     * Starts true, so cancelAction reports cancelled until Ok is pressed.
     */
    private boolean cancelled = true;

    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    /**
     * Does nothing, so the model and the last selection stay as they are if the panel is shown
     * again.
     */
    @Override
    public void resetPanel() {
    }

    @Override
    public void initResources(T k) {
    }
    private Window parentUI;

    @Override
    public void setParentUI(Window w) {
        parentUI = w;
    }

    @Override
    public Fadable formPanel() {
        return this;
    }

    /**
     * The html wrapper lets the label break a long question across lines within its column.
     */
    public void setQuestion(String question) {
        questionLabel.setText("<html><p>" + question + "</p></html>");
    }
}

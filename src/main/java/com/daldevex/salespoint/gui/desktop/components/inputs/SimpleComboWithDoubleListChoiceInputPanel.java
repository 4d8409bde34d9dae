/*
 * Runs a two-step choice. The first drop-down is filled from a read-list operation, and each
 * action event on it asks a SecondStepLoader for another operation, which refills the second
 * drop-down. The caller supplies both through setModels, passes the window through setParentUI,
 * and can set the two prompts. Ok and Cancel record the outcome in the cancelled flag and hide
 * that window. inputAfterSubmit then returns only the second list's selection; the first choice is
 * not reported.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.models.StandardComboModel;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 *
 * @param <Template> The Type of Objects Loaded in the First List
 * @param <Product> The Type of Objects Loaded in the Second List
 */
public class SimpleComboWithDoubleListChoiceInputPanel<Template, Product> extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<Product>, ActionListener, ItemListener {

    public SimpleComboWithDoubleListChoiceInputPanel() {
        initComponents();
    }

    /**
     * step2 must be set before the first combo fires an action event, because that handler calls
     * step2 to build the second list.
     */
    public void setModels(AbstractReadListOperation<Template> ops, SecondStepLoader<Template, Product> step2) {
        this.step2 = step2;
        comboBoxInput.setModel(new StandardComboModel<>(ops));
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
        dependComboInput = new javax.swing.JComboBox();
        questionLabel2 = new javax.swing.JLabel();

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
        comboBoxInput.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        comboBoxInput.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // The panel is registered for both item and action events, but only the action path
        // refills the second list.
        comboBoxInput.addItemListener(this);
        comboBoxInput.addActionListener(this);

        questionLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        questionLabel.setText("Please Select One of the Following Options");
        questionLabel.setVerticalAlignment(SwingConstants.TOP);

        questionLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        questionLabel1.setText("Select Item");
        questionLabel1.setVerticalAlignment(SwingConstants.TOP);

        dependComboInput.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // The second list shows these four fixed strings until the first action event from
        // comboBoxInput replaces its model.
        dependComboInput.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        dependComboInput.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        questionLabel2.setFont(UIFonts.get("SEGOE_UI_0_11"));
        questionLabel2.setText("Please Select One of the Following Options");
        questionLabel2.setVerticalAlignment(SwingConstants.TOP);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // One stretching column holds every label and both combos at a preferred width of 361. The
        // buttons stay 91 pixels wide, and the elastic gap after them keeps them at the left.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(questionLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(comboBoxInput, GroupLayout.Alignment.TRAILING, 0, 361, Short.MAX_VALUE)
                .addComponent(questionLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 361, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
                .addComponent(dependComboInput, GroupLayout.Alignment.TRAILING, 0, 361, Short.MAX_VALUE)
                .addComponent(questionLabel2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 361, Short.MAX_VALUE))
                .addContainerGap())
                );
        // Rows run heading, first prompt, first combo, second prompt, second combo, then the
        // buttons. The 25-pixel gap above the buttons is the part that grows when the panel is
        // taller.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(questionLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(questionLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(comboBoxInput, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(questionLabel2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(dependComboInput, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 25, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
                );
    }// </editor-fold>//GEN-END:initComponents

    @Override
    public void actionPerformed(ActionEvent evt) {
        // One listener serves both buttons and the first combo, so events are told apart by
        // source. dependComboInput has no listener, so its changes never reach this method.
        if (evt.getSource() == cancelButton) {
            cancelButtonActionPerformed(evt);
        } else if (evt.getSource() == okButton) {
            okButtonActionPerformed(evt);
        } else if (evt.getSource() == comboBoxInput) {
            comboBoxInputActionPerformed(evt);
        }
    }

    @Override
    public void itemStateChanged(ItemEvent evt) {
        if (evt.getSource() == comboBoxInput) {
            comboBoxInputItemStateChanged(evt);
        }
    }

    /**
     * Clears cancelled, then hides the window given to setParentUI, which must be set by this
     * point.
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

    /**
     * Passes the first list's selection, or null if there is none, to step2. The returned
     * operation is wrapped in a new StandardComboModel that replaces the second list's model.
     * Because every action event builds a fresh model, any earlier pick in the second list is
     * dropped. For example, changing the first choice replaces the whole second list.
     */
    private void comboBoxInputActionPerformed(ActionEvent evt) {//GEN-FIRST:event_comboBoxInputActionPerformed
        Template sup = (Template) comboBoxInput.getSelectedItem();
        dependComboInput.setModel(new StandardComboModel<>(step2.getSecondOps(sup)));

    }//GEN-LAST:event_comboBoxInputActionPerformed

    /**
     * Empty; the second list is refreshed from the action event instead.
     */
    private void comboBoxInputItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_comboBoxInputItemStateChanged
    }//GEN-LAST:event_comboBoxInputItemStateChanged
    private FadeButton cancelButton;
    private javax.swing.JComboBox comboBoxInput;
    private javax.swing.JComboBox dependComboInput;
    private FadeButton okButton;
    private javax.swing.JLabel questionLabel;
    private javax.swing.JLabel questionLabel1;
    private javax.swing.JLabel questionLabel2;

    /**
     * Returns the second combo's selection through an unchecked cast. The result is null if
     * nothing is selected, or one of the fixed strings if the first combo has not yet fired an
     * action.
     */
    @Override
    public Product inputAfterSubmit() {
        return (Product) dependComboInput.getSelectedItem();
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
     * Does nothing, so both lists keep their models and selections between uses.
     */
    @Override
    public void resetPanel() {
    }

    /**
     * The argument is ignored and nothing is preselected from it.
     */
    @Override
    public void initResources(Product p) {
    }
    /**
     * Set only by setModels, and null before that call.
     */
    private SecondStepLoader<Template, Product> step2;

    /**
     * Maps the item chosen in the first list to the read operation whose results fill the second
     * list. It is called again on every action event from the first combo.
     */
    public static interface SecondStepLoader<Template, Product> {

        AbstractReadListOperation<Product> getSecondOps(Template select);
    }

    private Window parentUI;

    /**
     * Stores the window that the Ok and Cancel handlers hide.
     */
    @Override
    public void setParentUI(Window w) {
        parentUI = w;
    }

    @Override
    public Fadable formPanel() {
        return this;
    }

    public void setQuestion(String question) {
        // The html wrapper lets a long prompt above the first combo break across lines.
        questionLabel.setText("<html><p>" + question + "</p></html>");
    }

    public void setQuestion2(String question) {
        // Sets the prompt above the second combo the same way, wrapped in html.
        questionLabel2.setText("<html><p>" + question + "</p></html>");
    }
}

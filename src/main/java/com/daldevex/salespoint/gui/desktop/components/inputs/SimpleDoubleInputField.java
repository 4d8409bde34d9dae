/*
 * Shows a rounded panel that asks for one decimal number and returns it as a Double after its host
 * window is hidden. The OK and Cancel buttons both route through the shared actionPerformed: OK
 * clears the cancelled flag, Cancel sets it, and each hides the Window given to setParentUI. The
 * caller then reads cancelAction and, when it is false, inputAfterSubmit. initResources or
 * setInitial fill the field before showing, and resetPanel restores the cancelled default for the
 * next use.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedGreyPanel;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.LayoutStyle.ComponentPlacement;

/**
 * Acts as its own ActionListener; only the two buttons are registered with it.
 */
public class SimpleDoubleInputField extends RoundedGreyPanel implements DataCapturingComponent<Double>, ActionListener {

    private FadeButton cancelButton;
    private FadeDecimalTextField fieldValue;
    private JLabel jLabel1;
    private FadeButton okButton;
    private JLabel questionLabel;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;

    /**
     * Creates new form SimpleDoubleInputField
     */
    public SimpleDoubleInputField() {
        initComponents();
    }

                                                   
    private void initComponents() {

        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        questionLabel = new JLabel();
        okButton = new FadeButton();
        cancelButton = new FadeButton();
        jLabel1 = new JLabel();
        fieldValue = new FadeDecimalTextField();

        setIgnoreAutoComponentSettings(true);

        // A 1-pixel empty border keeps the gray panel's contents just off the rounded edge.
        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        questionLabel.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        questionLabel.setText("Please Provide Input...");

        okButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
        okButton.setText("OK");
        okButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        okButton.addActionListener(this);

        cancelButton.setText("Cancel");
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        cancelButton.addActionListener(this);

        jLabel1.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        jLabel1.setText("Provide Input...");

        fieldValue.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        // The header, the question and the input field stretch to the full width. OK is fixed at
        // 99 pixels and Cancel at 89, and the trailing gap, with a preferred size of 109, takes up
        // the rest.
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(questionLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 99, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 89, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 109, Short.MAX_VALUE))
                    .addComponent(fieldValue, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // A flexible gap of 29 pixels or more pushes the buttons to the bottom. Their
        // non-resizable parallel group gives both buttons the same height.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(questionLabel)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(fieldValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED, 29, Short.MAX_VALUE)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING, false)
                    .addComponent(okButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(cancelButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Trailing alignment anchors the gray panel to the bottom when it does not fill the
        // height.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }


    @Override
    public void actionPerformed(ActionEvent evt) {
        // The input field has no listener, so pressing Enter in it does not submit; only the
        // buttons end the dialog.
        if (evt.getSource() == okButton) {
            okButtonActionPerformed(evt);
        } else if (evt.getSource() == cancelButton) {
            cancelButtonActionPerformed(evt);
        }
    }                                    

    private void okButtonActionPerformed(ActionEvent evt) {                                         
        cancelled = false;
        // Throws a NullPointerException if setParentUI was not called first.
        parentUI.setVisible(false);
    }                                        

    private void cancelButtonActionPerformed(ActionEvent evt) {                                             
        cancelled = true;
        parentUI.setVisible(false);        
    }                                            

    @Override
    public Double inputAfterSubmit() {
        // Reads the field when called, so the result is whatever the field parses to at that
        // moment, not a copy saved on OK.
        return fieldValue.getDoubleValue();
    }

    /**
     * Starts true, so hiding the window by any route other than OK counts as cancelled. resetPanel
     * sets it back to true after a previous OK.
     */
    private boolean cancelled = true;

    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    @Override
    public void resetPanel() {
        // Only the flag is reset; the field keeps its previous text.
        cancelled = true;
    }

    @Override
    public void initResources(Double initModel) {
        // Writes Double.toString of the value; for example, 12.5 becomes "12.5" and 1.0E7 becomes
        // "1.0E7". A null initModel throws a NullPointerException.
        fieldValue.setText(initModel.toString());
    }

    private Window parentUI;
    @Override
    public void setParentUI(Window parent) {
        parentUI = parent;
    }

    @Override
    public Fadable formPanel() {
        return this;
    }

    /**
     * Sets the smaller label under the "Provide Input..." header. The html wrapper lets long
     * questions wrap, and any markup in the text is interpreted.
     */
    public void setQuestion(String question) {
        questionLabel.setText("<html>" + question + "</html>");
    }

    /**
     * Puts the string into the field verbatim, without parsing it as a number first.
     */
    public void setInitial(String code) {
        fieldValue.setText(code);
    }

}

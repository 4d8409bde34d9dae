/*
 * Shows a colour chooser above an Ok and a Cancel button and answers a data-capturing dialog
 * through the DataCapturingComponent methods. The owner passes the dialog window to setParentUI
 * and may seed the colour with initResources. A button press records which button fired in the
 * cancelled flag and hides that window. The owner then reads cancelAction and inputAfterSubmit.
 */
package com.daldevex.salespoint.gui.desktop.components;

import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JColorChooser;
import javax.swing.LayoutStyle;

/**
 * Colour chooser form for a dialog: the dialog answers with the colour selected in the chooser. Ok
 * sets cancelAction to false and Cancel sets it to true; each button then hides the window given
 * to setParentUI.
 */
public class ColorSelectedPanel extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<Color>, ActionListener {

    public ColorSelectedPanel() {
        initComponents();
    }

    private void initComponents() {

        // The chooser opens on black unless initResources later supplies a colour.
        colorChooser = new JColorChooser(Color.black);
        okButton = new FadeButton();
        cancelButton = new FadeButton();

        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);

        // Non-opaque so the themed panel background shows through the chooser.
        colorChooser.setOpaque(false);

        okButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
        okButton.setText("Ok");
        okButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // Both buttons share this panel as their listener, and actionPerformed tells them apart by
        // event source.
        okButton.addActionListener(this);

        cancelButton.setText("Cancel");
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelButton.addActionListener(this);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The chooser stretches to the full width, while the two buttons stay side by side at a
        // fixed 91 pixels each.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(colorChooser, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // The chooser takes any extra height, which leaves the 28-pixel button row at the bottom.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(colorChooser, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // Any source other than okButton counts as cancel.
        cancelled = evt.getSource() != okButton;
        // With no parent window set, the flag is still recorded but nothing is hidden.
        if (parentUI != null) {
            parentUI.setVisible(false);
        }
    }

    @Override
    public Color inputAfterSubmit() {
        // Reads the chooser live, so it returns the current colour even after Cancel; check
        // cancelAction first.
        return colorChooser.getColor();
    }

    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    @Override
    public void resetPanel() {
    }

    @Override
    public void initResources(Color initModel) {
        // A null model keeps whatever colour the chooser already shows.
        if (initModel != null) {
            colorChooser.setColor(initModel);
        }
    }

    @Override
    public void setParentUI(Window parent) {
        parentUI = parent;
    }

    @Override
    public Fadable formPanel() {
        return this;
    }

    private FadeButton cancelButton;
    private JColorChooser colorChooser;
    private FadeButton okButton;
    /**
     * Starts true, so hiding the window any way other than Ok reads as cancelled.
     */
    private boolean cancelled = true;
    private Window parentUI;
}

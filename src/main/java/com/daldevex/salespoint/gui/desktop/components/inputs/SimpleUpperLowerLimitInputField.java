/*
 * Lays out a question label, a lower and an upper integer field, and OK and Cancel buttons on the
 * rounded grey panel, and serves as a dialog's content through DataCapturingComponent. The host
 * hands over its window with setParentUI and may preset the upper field through initResources. OK,
 * Enter in the upper field and Cancel each record whether the input was cancelled and then hide
 * that window. Once the window is hidden, the host reads cancelAction, and then inputAfterSubmit
 * and getLowerValue.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedGreyPanel;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

/**
 * Integer range prompt: a lower and an upper limit. The dialog answers with the upper limit, and
 * getLowerValue() gives the lower one.
 */
public class SimpleUpperLowerLimitInputField extends RoundedGreyPanel implements DataCapturingComponent<Integer>, ActionListener {

    private FadeButton cancelButton;
    private FadeIntTextField lowerField;
    private JLabel lowerLabel;
    private FadeButton okButton;
    private JLabel questionLabel;
    private FadeIntTextField upperField;
    private JLabel upperLabel;

    public SimpleUpperLowerLimitInputField() {
        initComponents();
    }

    private void initComponents() {

        questionLabel = new JLabel();
        lowerLabel = new JLabel();
        lowerField = new FadeIntTextField();
        upperLabel = new JLabel();
        upperField = new FadeIntTextField();
        okButton = new FadeButton();
        cancelButton = new FadeButton();

        // These calls run after the RoundedGreyPanel constructor has set "flat" mode, so the
        // "shadow" mode set here is the one that stays.
        setIgnoreAutoComponentSettings(true);
        setMode("shadow");
        setThemeKey("FFFFFF");

        questionLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        questionLabel.setText("Provide an Input");

        lowerLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        lowerLabel.setText("From (Lower Limit)");

        lowerField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        lowerField.setFont(UIFonts.get("TAHOMA_1_13"));

        upperLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        upperLabel.setText("To (Upper Limit)");

        upperField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        upperField.setFont(UIFonts.get("TAHOMA_1_13"));
        // Only the upper field gets this listener, so Enter in the lower field does nothing here,
        // and Enter in the upper field submits.
        upperField.addActionListener(this);

        okButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png")));
        okButton.setText("OK");
        okButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        okButton.addActionListener(this);

        cancelButton.setText("Cancel");
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelButton.addActionListener(this);

        // This layout replaces the empty 400 by 300 GroupLayout that the superclass constructor
        // installed.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Horizontally there is a fixed 20 px left gap. The label and both fields start at 240 px
        // and stretch without limit, while the two buttons stay 91 px wide.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(20, 20, 20)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(questionLabel, GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE)
                    .addComponent(lowerLabel)
                    .addComponent(lowerField, GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE)
                    .addComponent(upperLabel)
                    .addComponent(upperField, GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // Vertically the label, fields and buttons have fixed heights of 18, 24 and 28 px. The gap
        // above the buttons (31 px preferred, up to Short.MAX_VALUE) takes up any extra height.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(questionLabel, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lowerLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lowerField, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(upperLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(upperField, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 31, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // Enter in the upper field submits like OK.
        if (evt.getSource() == okButton || evt.getSource() == upperField) {
            close(false);
        } else if (evt.getSource() == cancelButton) {
            close(true);
        }
    }

    /**
     * The flag is stored before the window is hidden, so a host that resumes once
     * setVisible(false) returns already sees the answer. With no parent window set, only the flag
     * changes and nothing closes.
     */
    private void close(boolean cancelled) {
        this.cancelled = cancelled;
        if (parentUI != null) {
            parentUI.setVisible(false);
        }
    }

    /**
     * Starts true so that closing the window without a button counts as a cancel.
     */
    private boolean cancelled = true;
    /**
     * Stays null until setParentUI is called.
     */
    private Window parentUI;

    /**
     * The upper limit; the lower one is read with getLowerValue().
     */
    @Override
    public Integer inputAfterSubmit() {
        // Returns whatever the field holds, with no comparison against the lower field.
        return upperField.getIntValue();
    }

    public Integer getLowerValue() {
        return lowerField.getIntValue();
    }

    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    @Override
    public void resetPanel() {
    }

    @Override
    public void initResources(Integer initModel) {
        // Only the upper field is preset; the lower field keeps its current content.
        upperField.setIntValue(initModel);
    }

    @Override
    public void setParentUI(Window parent) {
        parentUI = parent;
    }

    @Override
    public Fadable formPanel() {
        return this;
    }

    public void setQuestion(String question) {
        // The html wrapper lets a long question wrap within the label's width. The text is not
        // escaped, so any markup inside the question is rendered as HTML.
        questionLabel.setText("<html>" + question + "</html>");
    }
}

/*
 * Asks for text of several lines in a word-wrapped area under a question, and returns the area's
 * text when read after OK. initResources routes the starting text into setInitial, so a text
 * prefilled that way shows from the top. OK and Cancel both go through close, which sets the
 * cancelled flag and hides the parent window. inputAfterSubmit itself does not look at the flag.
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
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;

/**
 * Captures a text of several lines, such as a message template, in a text area; it also shows a
 * long text for reading when given to viewDataBeforeContinue.
 */
public class SimpleTextAreaInputField extends RoundedGreyPanel implements DataCapturingComponent<String>, ActionListener {

    /** Creates new form SimpleTextAreaInputField */
    public SimpleTextAreaInputField() {
        initComponents();
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // All controls sit on an inner grey panel that fills this rounded panel; the question,
        // text area and buttons are laid out on it.
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        questionLabel = new JLabel();
        jScrollPane1 = new JScrollPane();
        textArea = new JTextArea();
        okButton = new FadeButton();
        cancelButton = new FadeButton();

        setIgnoreAutoComponentSettings(true);
        setThemeKey("FFFFFF");

        questionLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        questionLabel.setText("Please Provide Input...");

        // Five rows with line and word wrap, so the area never scrolls sideways and long lines
        // break at word boundaries.
        textArea.setColumns(20);
        textArea.setFont(UIFonts.get("SEGOE_UI_0_12"));
        textArea.setLineWrap(true);
        textArea.setRows(5);
        textArea.setWrapStyleWord(true);
        // The 2-pixel black border goes on the scroll pane, so it frames the visible area rather
        // than the scrolling text.
        jScrollPane1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        jScrollPane1.setViewportView(textArea);

        okButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
        okButton.setText("OK");
        okButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // Both buttons report to actionPerformed, which compares the event source.
        okButton.addActionListener(this);

        cancelButton.setText("Cancel");
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelButton.addActionListener(this);

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        // Inside the grey panel, the question and text area stretch across, 340 wide by default.
        // OK and Cancel stay at 98 and 91, and the trailing flexible gap keeps them at the left.
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(questionLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 340, Short.MAX_VALUE)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 98, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // The text area takes all extra height from 150 up, keeping the 28-pixel buttons on the
        // bottom row.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(questionLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // The inner panel fills this panel in both directions.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    @Override
    public void actionPerformed(ActionEvent evt) {
        // OK has no check, so empty text still submits as an empty string.
        if (evt.getSource() == okButton) {
            close(false);
        } else if (evt.getSource() == cancelButton) {
            close(true);
        }
    }

    /**
     * Records the outcome before hiding the window, so the caller reading cancelAction sees it.
     */
    private void close(boolean cancelled) {
        this.cancelled = cancelled;
        if (parentUI != null) {
            parentUI.setVisible(false);
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private FadeButton cancelButton;
    private JScrollPane jScrollPane1;
    private FadeButton okButton;
    private JLabel questionLabel;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private JTextArea textArea;
    // End of variables declaration//GEN-END:variables

    private boolean cancelled = true;
    private Window parentUI;

    /**
     * Returns the text exactly as typed, with line breaks and surrounding spaces kept, read live
     * from the area.
     */
    @Override
    public String inputAfterSubmit() {
        return textArea.getText();
    }

    /**
     * True from construction and after Cancel; false only after OK.
     */
    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    /**
     * Empty, so the text stays between showings unless initResources or setInitial replaces it.
     */
    @Override
    public void resetPanel() {
    }

    /**
     * Prefills through setInitial; a null or empty model clears the area.
     */
    @Override
    public void initResources(String initModel) {
        setInitial(initModel);
    }

    @Override
    public void setParentUI(Window parent) {
        parentUI = parent;
    }

    @Override
    public Fadable formPanel() {
        return this;
    }

    /**
     * The question goes into HTML so it wraps across the label's width; any markup in it is
     * rendered.
     */
    public void setQuestion(String question) {
        questionLabel.setText("<html><p>" + question + "</p></html>");
    }

    /**
     * Putting the caret at 0 scrolls the area to the start, so a long text is read from its first
     * line.
     */
    public void setInitial(String text) {
        textArea.setText(text);
        textArea.setCaretPosition(0);
    }
}

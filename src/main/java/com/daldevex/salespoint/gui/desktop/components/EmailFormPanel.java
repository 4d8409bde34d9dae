/*
 * Form that collects text from a single-line field and a message body, and reports whether the
 * user chose to send. The panel is its own listener for the Send and Cancel buttons, and each
 * button sets cancelled and then hides the window given to setParentUI. After that window closes,
 * the caller reads isCancelled and then the getters. The getters read the text components
 * directly, so they return whatever was typed at that moment.
 */
package com.daldevex.salespoint.gui.desktop.components;

import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_000000_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.labels.FadeLabel;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;

public class EmailFormPanel extends Theme_282828_HarmonyPanel implements DataViewingComponent, ActionListener {

    public EmailFormPanel(Customer c) {
        initComponents();
    }
    /**
     * Only the two buttons change this, so it stays true if the window is closed any other way.
     */
    private boolean cancelled = true;

    /**
     * Reads subjectField, which holds INFO until the user edits it.
     */
    public String getEmailSubject() {
        return this.subjectField.getText();
    }

    /**
     * The field asks for the destination addresses, comma separated.
     */
    public String getEmailDestination() {
        return this.subjectField.getText();
    }

    /**
     * Copies the text area into a new buffer on each call, so appending to the result leaves the
     * form unchanged.
     */
    public StringBuffer getEmailBody() {
        StringBuffer buf = new StringBuffer();
        buf.append(this.messageArea.getText());
        return buf;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        subjectField = new FadeTextField();
        cancelButton = new FadeButton();
        sendButton = new FadeButton();
        theme_000000_HarmonyPanel1 = new Theme_000000_HarmonyPanel();
        headingLabel = new FadeLabel();
        questionLabel = new JLabel();
        questionLabel1 = new JLabel();
        jScrollPane1 = new JScrollPane();
        messageArea = new JTextArea();

        setApplyTranspenrencyPanel(false);
        setMode("shadow");
        setThemeKey("F9F9F9");

        // Preset text that the getters return if the user never edits the field.
        subjectField.setText("INFO");

        cancelButton.setText("Cancel");
        // Both buttons share this panel as their listener, and actionPerformed tells them apart by
        // the event source.
        cancelButton.addActionListener(this);

        sendButton.setText("Send Email");
        sendButton.addActionListener(this);

        theme_000000_HarmonyPanel1.setApplyTranspenrencyPanel(false);
        theme_000000_HarmonyPanel1.setMode("flat");

        headingLabel.setText("Email Message Form");
        headingLabel.setFont(UIFonts.get("DEJAVU_SANS_1_12"));

        // The heading strip is a 476 by 33 pixel area holding only the heading label.
        javax.swing.GroupLayout theme_000000_HarmonyPanel1Layout = new javax.swing.GroupLayout(theme_000000_HarmonyPanel1);
        theme_000000_HarmonyPanel1.setLayout(theme_000000_HarmonyPanel1Layout);
        theme_000000_HarmonyPanel1Layout.setHorizontalGroup(
            theme_000000_HarmonyPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 476, Short.MAX_VALUE)
            .addGroup(theme_000000_HarmonyPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(theme_000000_HarmonyPanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(headingLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 456, Short.MAX_VALUE)
                    .addContainerGap()))
        );
        theme_000000_HarmonyPanel1Layout.setVerticalGroup(
            theme_000000_HarmonyPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 33, Short.MAX_VALUE)
            .addGroup(theme_000000_HarmonyPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(headingLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 33, Short.MAX_VALUE))
        );

        questionLabel.setFont(UIFonts.get("DEJAVU_SANS_0_12"));
        questionLabel.setText("Destination Address (Comma Seperate Plenty)");

        questionLabel1.setFont(UIFonts.get("DEJAVU_SANS_0_12"));
        questionLabel1.setText("Compose Message");

        jScrollPane1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255), 4));
        jScrollPane1.setViewportBorder(BorderFactory.createLineBorder(new java.awt.Color(102, 102, 102)));
        jScrollPane1.setFont(UIFonts.get("CALIBRI_0_18"));

        messageArea.setColumns(20);
        messageArea.setFont(UIFonts.get("CALIBRI_0_36"));
        // Line wrap keeps text within the viewport width, so the scroll pane only needs to scroll
        // vertically; rows and columns set only the preferred size.
        messageArea.setLineWrap(true);
        messageArea.setRows(5);
        jScrollPane1.setViewportView(messageArea);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, the heading strip spans the width between container gaps. Below it, the
        // labels, the scroll pane and the field start 20 pixels in and end 17 pixels from the
        // right, with Send and Cancel side by side at 157 and 107 pixels.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(theme_000000_HarmonyPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(20, 20, 20)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 459, Short.MAX_VALUE)
                    .addComponent(questionLabel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 467, Short.MAX_VALUE)
                    .addComponent(questionLabel1, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 459, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addComponent(sendButton, javax.swing.GroupLayout.PREFERRED_SIZE, 157, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton, javax.swing.GroupLayout.PREFERRED_SIZE, 107, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(subjectField, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 218, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(17, 17, 17))
        );
        // The vertical order is heading, destination label, field, message label, scroll pane,
        // then buttons. Only the scroll pane takes extra height, growing from 94 pixels.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(theme_000000_HarmonyPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(questionLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 15, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(subjectField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(questionLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 15, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 94, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(sendButton, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
    }

    /**
     * Compares the event source by identity, and events from any other source are ignored.
     */
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == cancelButton) {
            cancelButtonActionPerformed(evt);
        } else if (evt.getSource() == sendButton) {
            sendButtonActionPerformed(evt);
        }
    }

    private void sendButtonActionPerformed(ActionEvent evt) {
        // cancelled is updated before the window is hidden, so code that resumes once the window
        // hides already reads the final value.
        cancelled = false;
        // parentUI is used without a null check, so setParentUI must be called before either
        // button is pressed.
        parentUI.setVisible(false);
    }

    private void cancelButtonActionPerformed(ActionEvent evt) {
        // Set true again because an earlier Send may have cleared it if the panel is shown more
        // than once.
        cancelled = true;
        parentUI.setVisible(false);
    }
    private FadeButton cancelButton;
    private FadeLabel headingLabel;
    private JScrollPane jScrollPane1;
    private JTextArea messageArea;
    private JLabel questionLabel;
    private JLabel questionLabel1;
    private FadeButton sendButton;
    private FadeTextField subjectField;
    private Theme_000000_HarmonyPanel theme_000000_HarmonyPanel1;

    /**
     * Window that hosts the form; it is supplied by setParentUI and hidden by either button.
     */
    private Window parentUI;

    @Override
    public void setParentUI(Window parent) {
        this.parentUI = parent;
    }

    @Override
    public Fadable formPanel() {
        return this;
    }
}

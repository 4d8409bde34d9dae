/*
 * Builds a one-column form for a new category and reports the result to a dialog host through the
 * DataCapturingComponent methods. Both buttons route to actionPerformed. For OK it first checks
 * that a name was typed, then calls close, which stores the cancelled flag and hides the window
 * given by setParentUI. The host is expected to read cancelAction once the window is hidden and,
 * when it is false, call inputAfterSubmit, which reads the fields as they are at that moment. If
 * setParentUI was never called, the buttons only set the flag and the window stays on screen.
 */
package com.daldevex.salespoint.gui.desktop.inventory.categories;

import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedGreyPanel;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;

/**
 * Form for a new category: its name, description, picture id, default markup and whether its name
 * goes into online titles. The dialog answers with a map under the keys "onlineTitleName",
 * "categoryDescription", "image", "markup" and "addToTitle".
 */
public class NewCategoryEditorPanel extends RoundedGreyPanel implements DataCapturingComponent<Map<String, String>>, ActionListener {

    /**
     * Every component is created in initComponents, so each field is non-null once the constructor
     * returns.
     */
    private FadeButton cancelButton;
    private JTextArea descriptionArea;
    private JLabel descriptionLabel;
    private FadeTextField imageField;
    private JLabel imageLabel;
    private FadeDecimalTextField markupField;
    private JLabel markupLabel;
    private FadeTextField nameField;
    private JLabel nameLabel;
    private FadeButton okButton;
    private JCheckBox onlineTitleCheck;
    private JLabel questionLabel;

    public NewCategoryEditorPanel() {
        initComponents();
    }

    /**
     * Creates every component, styles it and only then places them with a GroupLayout, because the
     * layout groups refer to components that must already exist.
     */
    private void initComponents() {

        questionLabel = new JLabel();
        nameLabel = new JLabel();
        nameField = new FadeTextField();
        descriptionLabel = new JLabel();
        descriptionArea = new JTextArea();
        imageLabel = new JLabel();
        imageField = new FadeTextField();
        markupLabel = new JLabel();
        markupField = new FadeDecimalTextField();
        onlineTitleCheck = new JCheckBox();
        okButton = new FadeButton();
        cancelButton = new FadeButton();

        setIgnoreAutoComponentSettings(true);
        setMode("shadow");
        setThemeKey("FFFFFF");

        questionLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        questionLabel.setText("Provide The Details Of The New Category");

        nameLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        nameLabel.setText("Category Name");
        nameField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        nameField.setFont(UIFonts.get("TAHOMA_1_13"));

        descriptionLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        descriptionLabel.setText("Description");
        descriptionArea.setFont(UIFonts.get("SEGOE_UI_0_11"));
        descriptionArea.setLineWrap(true);
        descriptionArea.setWrapStyleWord(true);
        descriptionArea.setRows(4);
        // The layout adds this scroll pane rather than the text area itself, so text longer than
        // the four visible rows scrolls.
        JScrollPane descriptionScroll = new JScrollPane(descriptionArea);

        imageLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        imageLabel.setText("Picture (cloud image id)");
        imageField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        imageField.setFont(UIFonts.get("TAHOMA_1_13"));

        markupLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        markupLabel.setText("Default Markup (%)");
        markupField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        markupField.setFont(UIFonts.get("TAHOMA_1_13"));
        // Starts at zero, so an untouched field yields "0.0" under the markup key.
        markupField.setDoubleValue(0d);

        onlineTitleCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        onlineTitleCheck.setText("Add the category name to the item titles online");
        // A non-opaque check box lets the panel's own background show through it.
        onlineTitleCheck.setOpaque(false);
        // Selected by default, so "addToTitle" comes back as "true" unless the user clears it.
        onlineTitleCheck.setSelected(true);

        okButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png")));
        okButton.setText("OK");
        okButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // Both buttons share this panel as their listener, and actionPerformed tells them apart by
        // the event source.
        okButton.addActionListener(this);

        cancelButton.setText("Cancel");
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelButton.addActionListener(this);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Horizontally, everything sits in one column after a 20 pixel gap. Each field prefers 280
        // pixels and may stretch without limit, while the two buttons stay 91 pixels wide, side by
        // side.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(20, 20, 20)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(questionLabel, GroupLayout.DEFAULT_SIZE, 280, Short.MAX_VALUE)
                    .addComponent(nameLabel)
                    .addComponent(nameField, GroupLayout.DEFAULT_SIZE, 280, Short.MAX_VALUE)
                    .addComponent(descriptionLabel)
                    .addComponent(descriptionScroll, GroupLayout.DEFAULT_SIZE, 280, Short.MAX_VALUE)
                    .addComponent(imageLabel)
                    .addComponent(imageField, GroupLayout.DEFAULT_SIZE, 280, Short.MAX_VALUE)
                    .addComponent(markupLabel)
                    .addComponent(markupField, GroupLayout.DEFAULT_SIZE, 280, Short.MAX_VALUE)
                    .addComponent(onlineTitleCheck, GroupLayout.DEFAULT_SIZE, 280, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // Vertically, single-line fields are fixed at 24 pixels and the buttons at 28. The
        // description scroll pane prefers 80 and can grow, so it takes any extra height the window
        // gives.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(questionLabel, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(nameLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(nameField, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(descriptionLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(descriptionScroll, GroupLayout.DEFAULT_SIZE, 80, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(imageLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(imageField, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(markupLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(markupField, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(onlineTitleCheck)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // Sources are compared by identity, so only these two buttons act and any other source is
        // ignored.
        if (evt.getSource() == okButton) {
            // A category needs a name; without one the form stays open.
            if (nameField.getText().trim().isEmpty()) {
                // The name is trimmed before the check, so a name made only of spaces, such as "
                // ", counts as empty and shows this alert.
                NiceDialogInteractionManager.alertInfo("Please provide the category name");
                return;
            }
            // Validation passed, so a submit is recorded and the window is hidden.
            close(false);
        } else if (evt.getSource() == cancelButton) {
            close(true);
        }
    }

    /**
     * Stores the outcome before hiding the window, so a host that reads cancelAction once the
     * window is invisible sees the new value. The window is only hidden, not disposed.
     */
    private void close(boolean cancelled) {
        this.cancelled = cancelled;
        // Without a parent window only the flag changes and nothing closes.
        if (parentUI != null) {
            parentUI.setVisible(false);
        }
    }

    /**
     * Starts true so that closing the window without a button counts as a cancel.
     */
    private boolean cancelled = true;
    /**
     * Set by setParentUI and stays null until the host calls it.
     */
    private Window parentUI;

    /**
     * Builds a fresh map on each call from the current field contents. The name and image id are
     * trimmed, but the description is kept exactly as typed. A markup of 12.5 gives "12.5", a null
     * from the field gives "0.0", and the check box gives "true" or "false".
     */
    @Override
    public Map<String, String> inputAfterSubmit() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("onlineTitleName", nameField.getText().trim());
        map.put("categoryDescription", descriptionArea.getText());
        map.put("image", imageField.getText().trim());
        Double markup = markupField.getDoubleValue();
        map.put("markup", String.valueOf(markup == null ? 0d : markup));
        map.put("addToTitle", String.valueOf(onlineTitleCheck.isSelected()));
        return map;
    }

    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    /**
     * Does nothing, so this call does not clear typed values.
     */
    @Override
    public void resetPanel() {
    }

    /**
     * Ignores the given model, so the form always starts from the defaults set in initComponents.
     */
    @Override
    public void initResources(Map<String, String> initModel) {
    }

    @Override
    public void setParentUI(Window parent) {
        parentUI = parent;
    }

    /**
     * The panel itself is the content the dialog shows.
     */
    @Override
    public Fadable formPanel() {
        return this;
    }
}

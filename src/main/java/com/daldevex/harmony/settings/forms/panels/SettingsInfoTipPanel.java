/*
 * A read-only note panel that shows a single label. addSettingsParam sets the label to the title
 * with a bold "Note: " in front, passed through L.sayInHTML with one empty-string argument. The
 * key, storage type and value arguments are ignored, saveKey stores nothing, and disabling the
 * form only greys out the label.
 */
package com.daldevex.harmony.settings.forms.panels;

import com.daldevex.harmony.resources.UIFonts;

import ha.lang.L;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SettingsInfoTipPanel extends JPanel implements IStandardSettingsPanel {

    public SettingsInfoTipPanel() {
        initComponents();
    }

    public SettingsInfoTipPanel(String key, String title) {
        initComponents();
        this.addSettingsParam(key, title, SettingsKeyType.DEFAULT, null);
    }

    @Override
    public void addSettingsParam(String key, String title, SettingsKeyType stype, Object o) {
        // Only the title is used, so two tip panels with different keys but the same title look
        // identical.
        this.jLabel1.setText(L.sayInHTML("<b>Note: </b>" + title, new Object[]{""}));
    }

    @Override
    public JComponent getFormElement() {
        return this;
    }

    @Override
    public void saveKey() {
        // there is nothing to save
    }

    @Override
    public void toggleFormAccessibility(boolean disable) {
        this.jLabel1.setEnabled(!disable);
    }

    private void initComponents() {


        this.jLabel1 = new JLabel();

        this.jLabel1.setFont(UIFonts.get("SEGOE_UI_2_11"));
        this.jLabel1.setText("This is a tip");
        // The value 1 is SwingConstants.TOP, so a long note starts at the top of a taller panel
        // instead of floating in the middle.
        this.jLabel1.setVerticalAlignment(1);
        this.jLabel1.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The label fills the panel in both directions: it prefers 267 px wide and 34 px tall and
        // can grow without limit.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(this.jLabel1, GroupLayout.DEFAULT_SIZE, 267, Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(this.jLabel1, GroupLayout.DEFAULT_SIZE, 34, Short.MAX_VALUE));
    }
    private JLabel jLabel1;
}

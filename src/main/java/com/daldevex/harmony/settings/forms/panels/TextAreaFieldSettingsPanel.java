/*
 * A settings panel that edits one text value in a wrapping, scrollable multi-line area under a
 * caption label. addSettingsParam stores the storage type, names the text area after the key and
 * fills in an optional default, then hands the panel to HADataBinder.bindToComponentNames. The
 * value is written back through HADataBinder.saveComponentsValuesByNames when saveKey is called
 * and each time the text area loses focus. Both save paths read the stype field, which stays null
 * with the no-argument constructor until addSettingsParam has run.
 */
package com.daldevex.harmony.settings.forms.panels;

import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.resources.UIFonts;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;

/**
 * A Generic Panel which can be added to a form for capturing secondary data.
 */
public class TextAreaFieldSettingsPanel extends JPanel implements IStandardSettingsPanel<String>, FocusListener {

    /* storage type of the settings key */
    private SettingsKeyType stype;

    public TextAreaFieldSettingsPanel() {
        initComponents();
    }

    public TextAreaFieldSettingsPanel(String key, String title) {
        initComponents();
        this.addSettingsParam(key, title, SettingsKeyType.DEFAULT, null);
    }

    public TextAreaFieldSettingsPanel(String key, String title, SettingsKeyType stype) {
        initComponents();
        this.addSettingsParam(key, title, stype, null);
    }

    @Override
    public void addSettingsParam(final String key, String title, final SettingsKeyType stype, String def) {
        this.stype = stype;
        this.jLabel1.setText(title);
        // The key is kept only as the text area's component name. The binder calls get just the
        // panel and the type, so this name is the only link to the stored key.
        this.settingsTextField.setName(key);
        if (def != null) {
            this.settingsTextField.setText(def);
        }
        /* load the key */
       HADataBinder.bindToComponentNames(stype, this);
    }

    @Override
    public JComponent getFormElement() {
        return this;
    }

    @Override
    public void saveKey() {
                HADataBinder.saveComponentsValuesByNames(this, stype);
    }

    @Override
    public void toggleFormAccessibility(boolean disable) {
        // Only the text area is toggled; the caption label stays enabled.
        settingsTextField.setEnabled(!disable);
    }

    private void initComponents() {

        this.jLabel1 = new javax.swing.JLabel();
        this.jScrollPane1 = new javax.swing.JScrollPane();
        this.settingsTextField = new javax.swing.JTextArea();

        this.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));

        this.jLabel1.setBackground(new Color(255, 255, 255));
        this.jLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        this.jLabel1.setText("jLabel1");

        this.jScrollPane1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        // The 20 columns and 5 rows give the area its preferred size. Line wrap keeps long text
        // inside that width rather than scrolling sideways.
        this.settingsTextField.setColumns(20);
        this.settingsTextField.setLineWrap(true);
        this.settingsTextField.setRows(5);
        this.settingsTextField.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        // The panel listens for focus on its own text area. focusLost then sends the events that
        // come from that area to settingsTextFieldFocusLost.
        this.settingsTextField.addFocusListener(this);
        this.jScrollPane1.setViewportView(settingsTextField);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 347, Short.MAX_VALUE));
        // The label is fixed at 23 px tall. The scroll pane below it starts at 51 px and takes all
        // remaining height.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 51, Short.MAX_VALUE)));
    }

    @Override
    public void focusGained(FocusEvent evt) {
    }

    @Override
    public void focusLost(FocusEvent evt) {
        // The source is checked because the panel is a general FocusListener. Only the text area's
        // events lead to a save.
        if (evt.getSource() == settingsTextField) {
            settingsTextFieldFocusLost(evt);
        }
    }

    /**
     * The save runs every time focus leaves the area, even if the text did not change. It uses the
     * same stype as saveKey.
     */
    private void settingsTextFieldFocusLost(FocusEvent evt) {
        HADataBinder.saveComponentsValuesByNames(this, stype);
    }
    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    private JTextArea settingsTextField;
}

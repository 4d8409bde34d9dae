/*
 * A settings panel for a single-line text value: a caption label and a FadeTextField side by side
 * in one row. addSettingsParam records the storage type, renders the title through L.sayInHTML and
 * names the field after the key. It also sets an optional default, registers a realtime-input
 * listener on the field and then calls HADataBinder.bindToComponentNames for the panel. Each input
 * the field reports triggers HADataBinder.saveComponentsValuesByNames, and saveKey does the same
 * using the stored stype. All constructors build the row through initComponents before
 * addSettingsParam runs, because addSettingsParam writes to the label and field it creates.
 */
package com.daldevex.harmony.settings.forms.panels;

import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;

import ha.lang.L;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

/**
 * A Generic Panel which can be added to a form for capturing secondary data.
 * also very handy for saving configuration settings.
 */
public class TextInputFieldSettingsPanel extends JPanel implements IStandardSettingsPanel<String> {

    /* storage type of the settings key */
    private SettingsKeyType stype;

    public TextInputFieldSettingsPanel() {
        initComponents();
    }

    public TextInputFieldSettingsPanel(String key, String title) {
        initComponents();
        this.addSettingsParam(key, title, SettingsKeyType.DEFAULT, null);
    }

    public TextInputFieldSettingsPanel(String key, String title, String defaulttxt) {
        initComponents();
        this.addSettingsParam(key, title, SettingsKeyType.DEFAULT, defaulttxt);
    }

    public TextInputFieldSettingsPanel(String key, String title, SettingsKeyType stype) {
        initComponents();
        this.addSettingsParam(key, title, stype, null);
    }

    /**
     * This builds a two-row GridBagLayout form: the label at row 0 and the field at row 1. Both
     * are anchored top-left and stretched across the width.
     */
    private void doInit() {
        this.setLayout(new GridBagLayout());
        this.jLabel1 = new JLabel();
        this.settingsTextField = new FadeTextField();
        this.jLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        this.jLabel1.setText("jLabel1");
        this.jLabel1.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        addComponent(jLabel1, 0, 0, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
        addComponent(settingsTextField, 1, 0, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
    }

    @Override
    public void addSettingsParam(final String key, String title, final SettingsKeyType istype, String def) {
        // The stype field is used by saveKey. The listener below captures the istype parameter
        // directly, so it keeps the type passed in this call.
        this.stype = istype;
        this.jLabel1.setText(L.sayInHTML(title, new Object[]{""}));
        // The key is held only as the field's component name. The binder calls get just the panel
        // and the type, so this name is what ties the field to its key.
        this.settingsTextField.setName(key);
        if (def != null) {
            this.settingsTextField.setText(def);
        }
        /* We have to provide a way for this info to be saved when the text is changed */
        this.settingsTextField.monitorRealtimeInput(new InputFeedbackListener() {
            @Override
            public void onInputProvided(JComponent provider, Object holdingobject, Object input) {
                HADataBinder.saveComponentsValuesByNames(TextInputFieldSettingsPanel.this, istype);
            }
        });
        /* load the key */
        HADataBinder.bindToComponentNames(stype, this);
    }

    @Override
    public void toggleFormAccessibility(boolean disable) {
        // Only the text field is toggled; the label stays enabled.
        settingsTextField.setEnabled(!disable);
    }

    @Override
    public JComponent getFormElement() {
        return this;
    }

    @Override
    public void saveKey() {
        HADataBinder.saveComponentsValuesByNames(this, stype);
    }

    /**
     * weightx 1.0 and weighty 0.0 share extra width among the columns but never stretch heights.
     * Every component gets a 2 px inset.
     */
    private void addComponent(Component component, int gridx, int gridy, int gridwidth, int gridheight, int anchor, int fill) {
        GridBagConstraints gbc = new GridBagConstraints(gridx, gridy, gridwidth, gridheight, 1.0, 0.0, anchor, fill, new Insets(2, 2, 2, 2), 0, 0);
        this.add(component, gbc);
    }

    private void initComponents() {

        this.jLabel1 = new JLabel();
        this.settingsTextField = new FadeTextField();

        this.jLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // This placeholder stays on screen when the no-argument constructor is used.
        // addSettingsParam replaces it.
        this.jLabel1.setText("<html>Sample Text To Try</html>");
        // The value 1 is SwingConstants.TOP, so a wrapped multi-line HTML title starts level with
        // the field.
        this.jLabel1.setVerticalAlignment(1);
        this.jLabel1.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The label prefers 113 px and the field 141 px, with a related gap between them. Both
        // widen without limit as the panel grows.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(this.jLabel1, GroupLayout.DEFAULT_SIZE, 113, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.settingsTextField, GroupLayout.DEFAULT_SIZE, 141, Short.MAX_VALUE)));
        // The field is fixed at 23 px tall and the label takes its natural height, both aligned to
        // the top. The trailing gap can grow to any size, so extra height collects below the row
        // instead of stretching it.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(this.settingsTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addComponent(this.jLabel1))
                .addGap(0, 0, Short.MAX_VALUE)));
    }
    private JLabel jLabel1;
    private FadeTextField settingsTextField;
}

/*
 * Shows a labelled integer field bound to one settings key, with an optional default, and keeps
 * stored values in step with the field through HADataBinder. The constructors differ only in which
 * of key type and default they pass to addSettingsParam; a missing key type becomes DEFAULT and a
 * missing default becomes null. addSettingsParam names the field after the key, loads stored
 * values, fills the default into an empty field and starts real-time monitoring. From then on, the
 * value is saved on each reported input, on focus loss and on saveKey.
 */
package com.daldevex.harmony.settings.forms.panels;

import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;

import ha.lang.L;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

/**
 * Used to display a text field with a key setting
 * 
 * 
 */
public class NumberInputFieldSettingsPanel extends JPanel implements IStandardSettingsPanel<Integer>, FocusListener {

    /**
     * Key type for every load and save. It stays null if only the no-arg constructor runs and
     * addSettingsParam is never called.
     */
    private SettingsKeyType stype;

    public NumberInputFieldSettingsPanel() {
	initComponents();
    }

    public NumberInputFieldSettingsPanel(String key, String title) {
	initComponents();

	addSettingsParam(key, title, SettingsKeyType.DEFAULT, null);
    }

    /**
     * Uses the default key type, with a preset value that is applied only when binding leaves the
     * field empty.
     */
    public NumberInputFieldSettingsPanel(String key, String title, Integer i) {
	initComponents();

	addSettingsParam(key, title, SettingsKeyType.DEFAULT, i);

    }

    public NumberInputFieldSettingsPanel(String key, String title, SettingsKeyType stype) {
	initComponents();

	addSettingsParam(key, title, stype, null);
    }

    public NumberInputFieldSettingsPanel(String key, String title, SettingsKeyType stype, Integer i) {
	initComponents();

	addSettingsParam(key, title, stype, i);
    }

    public void addSettingsParam(String key, String title, SettingsKeyType stype, Integer def) {
	this.stype = stype;
	jLabel1.setText(L.sayInPlainHTML(title, new Object[]{""}));
	settingsTextField.setName(key);

	// Load the stored value; the default applies only when none is stored
	HADataBinder.bindToComponentNames(stype, this);
	// Example: with def 5, an empty field shows "5" after binding, while a stored 12 stays 12. A
	// null def leaves the field as it was loaded.
	if (def != null && settingsTextField.getText().isEmpty()) {
	    settingsTextField.setText("" + def);
	}

	settingsTextField.monitorRealtimeInput(new InputFeedbackListener() {

	    // Saves on each input the field reports, using the key type captured from this call rather
	    // than reading the field.
	    public void onInputProvided(JComponent provider, Object holdingobject, Object input) {
		// The component name is used as the settings key

		HADataBinder.saveComponentsValuesByNames(NumberInputFieldSettingsPanel.this, stype);
	    }
	});
    }

    public void toggleFormAccessibility(boolean disable) {
	settingsTextField.setEnabled(!disable);

    }

    public void saveKey() {
	// The component name is used as the settings key
	HADataBinder.saveComponentsValuesByNames(this, stype);
    }

    public JComponent getFormElement() {
	return this;
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

	jLabel1 = new JLabel();
	settingsTextField = new FadeIntTextField();

	jLabel1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
	jLabel1.setText("<html>Tested to try the form</html>");
	jLabel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));

	// The field shares one listener with the panel; focusLost checks the source, so only this
	// field triggers a save.
	settingsTextField.addFocusListener(this);

	GroupLayout layout = new GroupLayout(this);
	this.setLayout(layout);
	// Label (preferred 162 pixels) and field (preferred 168) share one row and grow with the
	// width, while the field is held at 23 pixels high.
	layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
		layout.createSequentialGroup().addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 162, Short.MAX_VALUE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(settingsTextField, GroupLayout.DEFAULT_SIZE, 168, Short.MAX_VALUE)));
	layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
		layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(settingsTextField,
			GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE).addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 24, Short.MAX_VALUE))
			.addGap(0, 0, 0)));
    }// </editor-fold>//GEN-END:initComponents

    /**
     * focusGained does nothing; only leaving the field saves.
     */
    public void focusGained(FocusEvent evt) {
    }

    public void focusLost(FocusEvent evt) {
	if (evt.getSource() == settingsTextField) {
	    settingsTextFieldFocusLost(evt);
	}
    }

    private void settingsTextFieldFocusLost(FocusEvent evt) {
	HADataBinder.saveComponentsValuesByNames(this, stype);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel jLabel1;
    private FadeIntTextField settingsTextField;
    // End of variables declaration//GEN-END:variables
}

/*
 * Shows a labelled, right-aligned money field bound to one settings key and writes its value back
 * through HADataBinder. addSettingsParam must run before use: it stores the key type, names the
 * field after the key, loads values by component name and starts real-time monitoring. After that,
 * the value is saved on each reported input, on focus loss and on an explicit saveKey call, all
 * through the same name-keyed save.
 */
package com.daldevex.harmony.settings.forms.panels;

import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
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
 * Used to display a money field with a key setting
 * 
 * 
 */
public class MoneyInputFieldSettingsPanel extends JPanel implements IStandardSettingsPanel<Long>, FocusListener {

    /**
     * Key type used for every load and save. It stays null if only the no-arg constructor runs and
     * addSettingsParam is never called.
     */
    private SettingsKeyType stype;

    public MoneyInputFieldSettingsPanel() {
	initComponents();
    }

    public MoneyInputFieldSettingsPanel(String key, String title) {
	initComponents();

	// Binds with the default key type and no preset amount.
	addSettingsParam(key, title, SettingsKeyType.DEFAULT, null);
    }

    public MoneyInputFieldSettingsPanel(String key, String title, SettingsKeyType stype) {
	initComponents();

	addSettingsParam(key, title, stype, null);
    }

    public void addSettingsParam(String key, String title, SettingsKeyType stype, Long def) {
	this.stype = stype;
	jLabel1.setText(L.sayInPlainHTML(title, new Object[]{""}));
	settingsTextField.setName(key);
	// Here the default is written before binding. The number panel instead applies its default
	// after binding, and only to an empty field.
	if (def != null) {
	    settingsTextField.setCashValue(def);
	}

	HADataBinder.bindToComponentNames(stype, this);

	settingsTextField.monitorRealtimeInput(new InputFeedbackListener() {

	    // Saves on each input the field reports, independently of any focus change, using the key
	    // type captured from this call.
	    public void onInputProvided(JComponent provider, Object holdingobject, Object input) {
		// The component name is used as the settings key

		HADataBinder.saveComponentsValuesByNames(MoneyInputFieldSettingsPanel.this, stype);
	    }
	});
    }

    public void saveKey() {
	// The component name is used as the settings key
	HADataBinder.saveComponentsValuesByNames(this, stype);
    }

    public void toggleFormAccessibility(boolean disable) {
	settingsTextField.setEnabled(!disable);

    }

    public JComponent getFormElement() {
	return this;
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

	jLabel1 = new JLabel();
	settingsTextField = new FadeDecimalTextField();

	jLabel1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
	jLabel1.setText("<html>Tested to try it</html>");
	jLabel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));

	settingsTextField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
	// The panel listens to its own field, and focusLost filters by source, so only this field
	// losing focus triggers a save.
	settingsTextField.addFocusListener(this);

	GroupLayout layout = new GroupLayout(this);
	this.setLayout(layout);
	// Label and field share one row, with the label preferring 165 pixels and the field 182; both
	// grow with the width.
	layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
		layout.createSequentialGroup().addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 165, Short.MAX_VALUE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(settingsTextField, GroupLayout.DEFAULT_SIZE, 182, Short.MAX_VALUE)));
	layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
		layout.createSequentialGroup()
			.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabel1).addComponent(settingsTextField,
				GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
			.addGap(1, 1, 1)));
    }// </editor-fold>//GEN-END:initComponents

    public void focusGained(FocusEvent evt) {
    }

    /**
     * focusGained does nothing; only leaving the field saves.
     */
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
    private FadeDecimalTextField settingsTextField;
    // End of variables declaration//GEN-END:variables
}

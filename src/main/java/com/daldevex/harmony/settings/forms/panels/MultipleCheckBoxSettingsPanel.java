/*
 * Shows one check box, named after its settings key, and saves its state through HADataBinder
 * whenever the box's model changes. The panel registers itself as the change listener in
 * initComponents, before addSettingsParam sets the name and the key type. saveKey performs the
 * same save on demand.
 */
package com.daldevex.harmony.settings.forms.panels;

import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.resources.UIFonts;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A change listener is used to store the check mark selections
 * 
 * 
 */
public class MultipleCheckBoxSettingsPanel extends JPanel implements IStandardSettingsPanel, ChangeListener {

    /**
     * Null until addSettingsParam runs; the no-arg constructor leaves it unset, so any change
     * event before that saves with a null key type.
     */
    private SettingsKeyType stype;

    public MultipleCheckBoxSettingsPanel() {
	initComponents();
    }

    public MultipleCheckBoxSettingsPanel(String key, String title) {
	initComponents();

	addSettingsParam(key, title, SettingsKeyType.DEFAULT, null);
    }

    public MultipleCheckBoxSettingsPanel(String key, String title, SettingsKeyType stype) {
	initComponents();

	addSettingsParam(key, title, stype, null);
    }

    public void addSettingsParam(String key, String title, SettingsKeyType stype, Object o) {
	// Assigned before binding, so any change event fired while the binder loads the stored state
	// already saves with this key type.
	this.stype = stype;
	jCheckBox1.setText(title);
	jCheckBox1.setName(key);

	HADataBinder.bindToComponentNames(stype, this);
    }

    public JComponent getFormElement() {
	return this;
    }

    public void saveKey() {
	HADataBinder.saveComponentsValuesByNames(this, stype);
    }

    public void toggleFormAccessibility(boolean disable) {
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

	jCheckBox1 = new JCheckBox();

	jCheckBox1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
	jCheckBox1.setText("This is a a setting description");
	jCheckBox1.setOpaque(false);
	jCheckBox1.addChangeListener(this);

	GroupLayout layout = new GroupLayout(this);
	this.setLayout(layout);
	layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jCheckBox1, GroupLayout.DEFAULT_SIZE, 320, Short.MAX_VALUE));
	layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jCheckBox1));
    }// </editor-fold>//GEN-END:initComponents

    /**
     * A JCheckBox model fires ChangeEvents for rollover, arming and pressing as well as for
     * selection. A single click or a mouse hover can therefore run the save several times.
     */
    public void stateChanged(ChangeEvent evt) {
	if (evt.getSource() == jCheckBox1) {
	    jCheckBox1StateChanged(evt);
	}
    }

    private void jCheckBox1StateChanged(ChangeEvent evt) {
	HADataBinder.saveComponentsValuesByNames(this, stype);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JCheckBox jCheckBox1;
    // End of variables declaration//GEN-END:variables
}

/*
 * Presents one boolean setting as a check box whose component name is the settings key, so
 * HADataBinder can load and save it by name under the chosen SettingsKeyType. Every keyed
 * constructor builds the components and then calls addSettingsParam, which sets the text, the
 * initial state and optional ButtonGroup membership, and binds the stored value while the change
 * listener is detached. After that each change event from the box saves at once. When
 * disableFormsOnCheck is on, a change also disables or enables the panels registered through
 * addNewSettingsToAccessibility, following the box's state.
 */
package com.daldevex.harmony.settings.forms.panels;

import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.resources.UIFonts;

import ha.lang.L;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class CheckboxSettingsPanel extends JPanel implements IStandardSettingsPanel<Boolean>, ChangeListener {

    /**
     * Optional group shared with other check boxes so that at most one of them is selected; it
     * must be set before addSettingsParam runs, which is why the group constructors assign it
     * first.
     */
    private ButtonGroup group;

    public CheckboxSettingsPanel() {
        initComponents();
    }

    public CheckboxSettingsPanel(String key, String title) {
        initComponents();
        // Without a default the box starts unchecked.
        this.addSettingsParam(key, title, SettingsKeyType.DEFAULT, false);
    }

    public CheckboxSettingsPanel(String key, String title, Boolean defval) {
        initComponents();
        this.addSettingsParam(key, title, SettingsKeyType.DEFAULT, defval);
    }

    public CheckboxSettingsPanel(String key, String title, SettingsKeyType stype) {
        initComponents();
        this.addSettingsParam(key, title, stype, false);
    }

    public CheckboxSettingsPanel(String key, String title, SettingsKeyType stype, Boolean defval) {
        initComponents();
        this.addSettingsParam(key, title, stype, defval);
    }

    public CheckboxSettingsPanel(String key, String title, ButtonGroup group) {
        // Stored before initComponents and addSettingsParam so that addSettingsParam finds the
        // group and adds the box to it.
        this.group = group;
        initComponents();
        this.addSettingsParam(key, title, SettingsKeyType.DEFAULT, false);
    }

    public CheckboxSettingsPanel(String key, String title, ButtonGroup group, Boolean defval) {
        this.group = group;
        initComponents();
        this.addSettingsParam(key, title, SettingsKeyType.DEFAULT, defval);
    }

    public CheckboxSettingsPanel(String key, String title, SettingsKeyType stype, ButtonGroup group) {
        this.group = group;
        initComponents();
        this.addSettingsParam(key, title, stype, false);
    }

    public CheckboxSettingsPanel(String key, String title, SettingsKeyType stype, ButtonGroup group, Boolean defval) {
        this.group = group;
        initComponents();
        this.addSettingsParam(key, title, stype, defval);
    }
    /**
     * Key type used for saving; assigned on each addSettingsParam call, so it is null only for a
     * panel built with the no-argument constructor.
     */
    private SettingsKeyType stype;

    @Override
    public final void addSettingsParam(String key, String title, SettingsKeyType settingsType, Boolean def) {
        this.stype = settingsType;
        // The title is shown through L.sayInHTML, while the box's name carries the key that
        // HADataBinder matches.
        jCheckBox1.setText(L.sayInHTML(title, new Object[]{""}));
        jCheckBox1.setName(key);

        // The listener added in initComponents is removed so that setting the default and binding
        // the stored value do not trigger a save; it is added back at the end, so repeated calls
        // still leave one registration.
        jCheckBox1.removeChangeListener(this);
        // def is unboxed here, so a null Boolean throws NullPointerException; the constructors
        // without a default pass false.
        jCheckBox1.setSelected(def);
        if (group != null) {
            group.add(jCheckBox1);
        }
        HADataBinder.bindToComponentNames(settingsType, this);
        jCheckBox1.addChangeListener(this);
    }

    
    /**
     * Panels that follow this box when disableFormsOnCheck is set; a panel added twice is toggled
     * twice.
     */
    private List<IStandardSettingsPanel> accessibilityList = new ArrayList<IStandardSettingsPanel>();
    
    public void addNewSettingsToAccessibility(IStandardSettingsPanel panel) {
        accessibilityList.add(panel);
    }

    /**
     * Off by default; changing it takes effect at the next state change and does not toggle the
     * registered panels right away.
     */
    private boolean disableFormsOnCheck = false;
    
    public boolean isDisableFormsOnCheck() {
        return disableFormsOnCheck;
    }

    public void setDisableFormsOnCheck(boolean disableFormsOnCheck) {
        this.disableFormsOnCheck = disableFormsOnCheck;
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
        // Only the box itself is greyed out; panels in accessibilityList keep their state.
        jCheckBox1.setEnabled(!disable);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jCheckBox1 = new JCheckBox();

        jCheckBox1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jCheckBox1.setText("This is a a setting description");
        jCheckBox1.setOpaque(false);
        // This registration is detached and reattached by addSettingsParam around its setup.
        jCheckBox1.addChangeListener(this);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jCheckBox1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jCheckBox1)
        );
    }// </editor-fold>//GEN-END:initComponents

    @Override
    public void stateChanged(ChangeEvent evt) {
        // A JCheckBox reports a ChangeEvent for every change in its button model, including
        // rollover and press as well as selection, so this save can run several times for one
        // click.
        if(evt.getSource() == jCheckBox1) {
            jCheckBox1StateChanged(evt);
        }
    }

    private void jCheckBox1StateChanged(ChangeEvent evt) {
        HADataBinder.saveComponentsValuesByNames(this, stype);
        
        if(disableFormsOnCheck) {
            for(IStandardSettingsPanel iStandardSettingsPanel:accessibilityList) {
                // Checked means disabled: while the box is selected each listed panel receives
                // toggleFormAccessibility(true) and is greyed out, and clearing the box passes
                // false and enables them again.
                iStandardSettingsPanel.toggleFormAccessibility(jCheckBox1.isSelected());
            }
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JCheckBox jCheckBox1;
    // End of variables declaration//GEN-END:variables
}

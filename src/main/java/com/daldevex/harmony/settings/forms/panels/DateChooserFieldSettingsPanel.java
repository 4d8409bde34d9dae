/*
 * Presents a date setting as a label next to a DatePicker whose component name is the settings
 * key, so HADataBinder can bind the stored date and save the picked one under a SettingsKeyType.
 * Each keyed constructor builds the components and then calls addSettingsParam. That method sets
 * the key and an optional default while the save listeners are detached, then reattaches them and
 * binds. From then on every action event and every property change reported by the picker saves
 * immediately.
 */
package com.daldevex.harmony.settings.forms.panels;

import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.resources.UIFonts;
import com.michaelbaranov.microba.calendar.DatePicker;

import ha.lang.L;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

public class DateChooserFieldSettingsPanel extends JPanel implements IStandardSettingsPanel<Date> , PropertyChangeListener , ActionListener {

	/** Creates new form DateChooserFieldSettingsPanel */
    public DateChooserFieldSettingsPanel() {
        initComponents();
    }

    public DateChooserFieldSettingsPanel(String key,String title) {
        initComponents();
        addSettingsParam(key, title , SettingsKeyType.DEFAULT , null);
    }

    public DateChooserFieldSettingsPanel(String keystr,String title,Date defDate) {
        initComponents();
        addSettingsParam(keystr, title , SettingsKeyType.DEFAULT , defDate);
    }
    
    public DateChooserFieldSettingsPanel(String key,String title,SettingsKeyType stype) {
        initComponents();
        addSettingsParam(key, title , stype , null);
    }

    public DateChooserFieldSettingsPanel(String key,String title,SettingsKeyType stype,Date defDate) {
        initComponents();
        addSettingsParam(key, title , stype , defDate);
    }    
    
    /**
     * Assigned in addSettingsParam before the picker is bound, since binding fires property
     * changes that save.
     */
    private SettingsKeyType stype;
    
        
    @Override
    public void addSettingsParam(String key,String title, SettingsKeyType stype, Date defdate) {
        this.stype = stype;
        jLabel1.setText(L.sayInPlainHTML(title, new Object[]{""}));
        // Component.setName fires a "name" property change, so the save listeners are detached
        // while the key and the default date are set.
        settingsTextField.removePropertyChangeListener(this);
        settingsTextField.removeActionListener(this);
        settingsTextField.setName(key);        
        // A null default skips setDate and leaves the picker's current date in place.
        if (defdate != null) {
            try {
                // setDate declares PropertyVetoException, which is raised when a vetoable listener
                // rejects the new date.
                settingsTextField.setDate(defdate);
            } catch (PropertyVetoException e) {
                // the picker keeps its current date
            }
        }
        // The listeners are back before binding, so the date that binding puts into the picker is
        // saved under the new key.
        settingsTextField.addActionListener(this);
        settingsTextField.addPropertyChangeListener(this);
        HADataBinder.bindToComponentNames(stype, this);
    }

    @Override
    public void saveKey() {
        // Saves through HADataBinder by the component names in this panel, using the type set in
        // addSettingsParam.
        HADataBinder.saveComponentsValuesByNames(this,stype);
    }

    @Override
    public JComponent getFormElement() {
        return this;
    }
    
    @Override
    public void toggleFormAccessibility(boolean disable) {
        // Only the picker is greyed out; the label is left unchanged.
        settingsTextField.setEnabled(!disable);
    }
        
        
        

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new JLabel();
        settingsTextField = new DatePicker();

        jLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel1.setText("<html>Tested to try the field</html>");
        jLabel1.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));

        settingsTextField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // This built-in name is replaced by the caller's key in addSettingsParam, and only the
        // no-argument constructor keeps it.
        settingsTextField.setName("limit.backdate.value");
        // These registrations are why addSettingsParam has to detach the listeners before renaming
        // the picker.
        settingsTextField.addActionListener(this);
        settingsTextField.addPropertyChangeListener(this);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 152, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(settingsTextField, GroupLayout.DEFAULT_SIZE, 131, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(settingsTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(jLabel1)
        );
    }// </editor-fold>//GEN-END:initComponents

    @Override
    public void actionPerformed(ActionEvent evt) {
        if(evt.getSource() == settingsTextField) {
            settingsTextFieldActionPerformed(evt);
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Any property change from the picker saves, not only a date change: for example
        // toggleFormAccessibility calls setEnabled, which reports an "enabled" property change and
        // so triggers a save.
        if(evt.getSource() == settingsTextField) {
            settingsTextFieldPropertyChange(evt);
        }
    }

    private void settingsTextFieldPropertyChange(PropertyChangeEvent evt) {
        HADataBinder.saveComponentsValuesByNames(this,stype);                
    }

    /**
     * An action event from the picker saves in the same way as a property change.
     */
    private void settingsTextFieldActionPerformed(ActionEvent evt) {
        HADataBinder.saveComponentsValuesByNames(this,stype);                
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel jLabel1;
    private DatePicker settingsTextField;
    // End of variables declaration//GEN-END:variables

 

}

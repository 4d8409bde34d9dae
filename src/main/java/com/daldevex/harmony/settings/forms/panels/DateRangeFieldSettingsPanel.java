/*
 * Presents a relative date-range setting, a count with a unit such as months, as a label beside an
 * EmbeddedDateRangeInputField named with the settings key, so HADataBinder can bind and save it
 * under a SettingsKeyType. addSettingsParam applies an optional DateRangeKey default and binds the
 * stored value. Only after that does it install the listener that saves on each date update.
 * initComponents starts the field at 3 Months, and the constructors shown pass no default, so the
 * field keeps that start.
 */
package com.daldevex.harmony.settings.forms.panels;

import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.salespoint.gui.desktop.components.inputs.DateRangeKey;
import com.daldevex.salespoint.gui.desktop.components.inputs.EmbeddedDateInfoChanged;
import com.daldevex.salespoint.gui.desktop.components.inputs.EmbeddedDateRangeInputField;

import ha.lang.L;

import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

public class DateRangeFieldSettingsPanel extends JPanel implements IStandardSettingsPanel<DateRangeKey> {

	/** Creates new form DateRangeFieldSettingsPanel */
    public DateRangeFieldSettingsPanel() {
        initComponents();
    }

    public DateRangeFieldSettingsPanel(String key,String title) {
        initComponents();
        // With no default passed, the 3 Months set in initComponents stays in place here.
        addSettingsParam(key, title , SettingsKeyType.DEFAULT , null);
    }

    public DateRangeFieldSettingsPanel(String key,String title,SettingsKeyType stype) {
        initComponents();
        addSettingsParam(key, title , stype , null);
    }

    /**
     * Key type for saving, null until addSettingsParam sets it; the save listener is installed
     * only after this assignment, so saveKey never sees it unset from an update.
     */
    private SettingsKeyType stype;
    
    
    @Override
    public void addSettingsParam(String key, String title, SettingsKeyType stype, DateRangeKey defkey) {
        this.stype = stype;
        jLabel1.setText(L.sayInPlainHTML(title, new Object[]{""}));
        settingsTextField.setName(key);
        // A DateRangeKey supplies both the default count and its unit; with null the field keeps
        // its current value and metric.
        if (defkey != null) {
            settingsTextField.setValue(defkey.getDefaultValue());
            settingsTextField.setMetric(defkey.getDefaultMetric());
        }
        
        // Binding runs before the listener is installed, so loading the stored range does not
        // trigger a save.
        HADataBinder.bindToComponentNames(stype, this);

        // Each update the field reports leads to a full save through the binder; saveKey reads the
        // field by name rather than taking the value, metric and date passed in here.
        settingsTextField.setListener(new EmbeddedDateInfoChanged() {
            @Override
            public void onDateUpdated(Integer value, String metric, Date date) {
                saveKey();
            }
        });
        
    }
    
    
    

    @Override
    public void saveKey() {
        // Saves by component name with the type set in addSettingsParam.
        HADataBinder.saveComponentsValuesByNames(this,stype);                
    }
    
    @Override
    public JComponent getFormElement() {
       return this;
    }

    @Override
    public void toggleFormAccessibility(boolean disable) {
        // Only the range field is greyed out; the label is left unchanged.
        settingsTextField.setEnabled(!disable);
    }
        

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new JLabel();
        settingsTextField = new EmbeddedDateRangeInputField();

        jLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel1.setText("<html>Tested to try the field</html>");
        jLabel1.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));

        // The starting state is a count of 3, with Months as both the default unit and the current
        // unit.
        settingsTextField.setDefaultMetric("Months");
        settingsTextField.setDefaultValue(new Integer(3));
        settingsTextField.setMetric("Months");
        // This built-in name is replaced by the key in addSettingsParam, and only the no-argument
        // constructor keeps it.
        settingsTextField.setName("accounting.analysis.store.range");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 207, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(settingsTextField, GroupLayout.DEFAULT_SIZE, 154, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(settingsTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(jLabel1)
        );
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel jLabel1;
    private EmbeddedDateRangeInputField settingsTextField;
    // End of variables declaration//GEN-END:variables
}

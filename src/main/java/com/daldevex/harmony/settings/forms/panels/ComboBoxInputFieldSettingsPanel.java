/*
 * Presents a setting as a labelled combo box whose component name is the settings key, so
 * HADataBinder can load the stored choice into it and save the selection under a SettingsKeyType.
 * Each keyed constructor fills the model from a List or an array, may keep a renderer or a
 * converter, and then calls addSettingsParam. That method selects the default with the listeners
 * detached, installs the renderer and binds. Both item and action events from the box go to
 * saveKey, which skips saving while nothing is selected. When a converter is present, both binding
 * and saving pass it to HADataBinder.
 */
package com.daldevex.harmony.settings.forms.panels;

import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.resources.UIFonts;

import ha.lang.L;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.ListCellRenderer;

public class ComboBoxInputFieldSettingsPanel<T> extends JPanel implements IStandardSettingsPanel<T> , ActionListener , ItemListener  {

    
    /**
     * Passed to HADataBinder on both bind and save when present; its constructor assigns it before
     * initComponents.
     */
    private HADataBinder.ISettingConverter<T> converter;        
    /**
     * Cell renderer kept until addSettingsParam installs it; when null the box keeps its default
     * renderer.
     */
    private ListCellRenderer renderer;
	/** Creates new form ComboBoxInputFieldSettingsPanel */
    
    public ComboBoxInputFieldSettingsPanel() {
        initComponents();
    }

    public ComboBoxInputFieldSettingsPanel(String key,String title,List choices) {
        initComponents();
        // The list is copied into a Vector for the model, and a DefaultComboBoxModel built from a
        // non-empty Vector starts with its first element selected.
        settingsComboBox.setModel(new DefaultComboBoxModel(new Vector(choices)));
        addSettingsParam(key, title , SettingsKeyType.DEFAULT , null);
    }

    public ComboBoxInputFieldSettingsPanel(String key,String title,SettingsKeyType stype,List choices) {
        initComponents();
        settingsComboBox.setModel(new DefaultComboBoxModel(new Vector(choices)));
        addSettingsParam(key, title , stype , null);
    }


    public ComboBoxInputFieldSettingsPanel(String key,String title, SettingsKeyType stype, List choices, T def) {
        initComponents();
        settingsComboBox.setModel(new DefaultComboBoxModel(new Vector(choices)));
        addSettingsParam(key, title , stype , def);
    }
    
    public ComboBoxInputFieldSettingsPanel(String key, String title,SettingsKeyType stype, List choices, final HADataBinder.ISettingConverter<T> converter) {
        this.converter = converter;                
        initComponents();
        settingsComboBox.setModel(new DefaultComboBoxModel(new Vector(choices)));
        // Clears the first-element selection made by the new model. This fires item and action
        // events, but saveKey returns at once because the index is -1, so nothing is saved before
        // the key and type are set.
        settingsComboBox.setSelectedIndex(-1);
        addSettingsParam(key, title , stype , null);
    }

    public ComboBoxInputFieldSettingsPanel(String key,String title,Object[] choices) {
        initComponents();
        // The array's elements become the choices in order, and the first one is selected when the
        // array is not empty.
        settingsComboBox.setModel(new DefaultComboBoxModel(choices));
        addSettingsParam(key, title , SettingsKeyType.DEFAULT , null);
    }

    public ComboBoxInputFieldSettingsPanel(String key,String title,Object[] choices,ListCellRenderer renderer) {
        initComponents();
        // Stored after initComponents but before addSettingsParam, which is where it is installed.
        this.renderer = renderer;
        settingsComboBox.setModel(new DefaultComboBoxModel(choices));
        addSettingsParam(key, title , SettingsKeyType.DEFAULT , null);
    }

    public ComboBoxInputFieldSettingsPanel(String key,String title,Object[] choices,ListCellRenderer renderer,SettingsKeyType sett) {
        initComponents();
        this.renderer = renderer;
        settingsComboBox.setModel(new DefaultComboBoxModel(choices));
        addSettingsParam(key, title , sett , null);
    }
    
    public ComboBoxInputFieldSettingsPanel(String key,String title,SettingsKeyType stype,Object[] choices) {
        initComponents();
        settingsComboBox.setModel(new DefaultComboBoxModel(choices));
        addSettingsParam(key, title , stype , null);
    }
    
    
    @Override
    public void addSettingsParam(String key,String title, SettingsKeyType settingsType, T defT) {
        // The label shows the title through L.sayInPlainHTML, and the key becomes the box's name,
        // which is what HADataBinder matches.
        jLabel1.setText(L.sayInPlainHTML(title, new Object[]{""}));
        settingsComboBox.setName(key);     
        // The type is assigned before binding because the selection it makes fires the listeners,
        // which save using it.
        this.stype = settingsType;               
        // A null default leaves whatever the model selected, for example the first item of a
        // non-empty list. Otherwise the listeners are detached so the default itself is not saved,
        // and an uneditable JComboBox keeps its current selection if the default is not one of the
        // choices.
        if (defT != null) {
            settingsComboBox.removeItemListener(this);
            settingsComboBox.removeActionListener(this);
            settingsComboBox.setSelectedItem(defT);            
            settingsComboBox.addItemListener(this);
            settingsComboBox.addActionListener(this);
        }
        
        // Only the two renderer constructors supply one.
        if (this.renderer != null) {           
            settingsComboBox.setRenderer(renderer);            
        }
        
        // The converter overload is chosen here exactly when saveKey also chooses it, so values
        // are bound and saved through the same conversion.
        if (converter != null) {
            HADataBinder.bindToComponentNames(settingsType, this,converter);
        } else {
            HADataBinder.bindToComponentNames(settingsType, this);
        }        
    }
    
    /**
     * Key type for saving, null until addSettingsParam assigns it.
     */
    private SettingsKeyType stype;
    
    @Override
    public void saveKey() {
        // Either check stops the save: an index of -1 means no selection, and a null selected item
        // covers a model that holds null.
        if (settingsComboBox.getSelectedIndex() == -1 || settingsComboBox.getSelectedItem() == null) {
            return;
        }
        
        if (converter != null) {
            HADataBinder.saveComponentsValuesByNames(this, stype,converter);
        } else {
            HADataBinder.saveComponentsValuesByNames(this,stype);
        }                    
    }

    @Override
    public JComponent getFormElement() {
        return this;
    }
    
    @Override
    public void toggleFormAccessibility(boolean disable) {
        // Only the combo box is greyed out; the label is left unchanged.
        settingsComboBox.setEnabled(!disable);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new JLabel();
        settingsComboBox = new JComboBox<>();

        jLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel1.setText("<html>Tested to try the field</html>");
        jLabel1.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));

        settingsComboBox.setFont(UIFonts.get("SEGOE_UI_1_11"));
        settingsComboBox.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // With both listeners registered, one user selection reaches saveKey several times,
        // through a DESELECTED item event, a SELECTED item event and an action event.
        settingsComboBox.addItemListener(this);
        settingsComboBox.addActionListener(this);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 144, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(settingsComboBox, 0, 205, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(settingsComboBox, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
            .addComponent(jLabel1)
        );
    }// </editor-fold>//GEN-END:initComponents

    @Override
    public void actionPerformed(ActionEvent evt) {
        if(evt.getSource() == settingsComboBox) {
            settingsComboBoxActionPerformed(evt);
        }
    }

    @Override
    public void itemStateChanged(ItemEvent evt) {
        if(evt.getSource() == settingsComboBox) {
            settingsComboBoxItemStateChanged(evt);
        }
    }

    /**
     * Both handlers only delegate to saveKey, so its no-selection guard and its converter choice
     * apply to every event.
     */
    private void settingsComboBoxActionPerformed(ActionEvent evt) {
        this.saveKey();
    }

    private void settingsComboBoxItemStateChanged(ItemEvent evt) {
        this.saveKey();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel jLabel1;
    private JComboBox settingsComboBox;
    // End of variables declaration//GEN-END:variables


   
}

/*
 * Shows a label and a button in a settings form; pressing the button hands the stored action to a
 * HarmonyActionExecutor, and no value is written to settings. The three-argument constructor
 * builds the components, keeps the action and then calls addSettingsParam, which fills in the
 * label and button texts. The no-argument constructor keeps the built-in texts and has no action,
 * so presses then do nothing. The panel registers itself as the button's ActionListener in
 * initComponents and acts only on events whose source is the button.
 */
package com.daldevex.harmony.settings.forms.panels;

import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.resources.UIFonts;

import ha.lang.L;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

public class ActionButtonFieldSettingsPanel extends JPanel implements IStandardSettingsPanel<HAExtendedUIPluginAction>, ActionListener {

    /**
     * Action run on each button press; it stays null when the panel is built with the no-argument
     * constructor, and presses are then ignored.
     */
    private HAExtendedUIPluginAction action;

	/** Creates new form ActionButtonFieldSettingsPanel */
    public ActionButtonFieldSettingsPanel() {
        initComponents();
    }

     /**
      * Stores the action that presses will run, then sets the label and button texts from the key
      * and title.
      */
     public ActionButtonFieldSettingsPanel(String key,String title,HAExtendedUIPluginAction action) {
        initComponents();
        this.action = action;
        addSettingsParam(key, title , SettingsKeyType.DEFAULT , action);
    }    
    
    @Override
    public void addSettingsParam(String key,String title, SettingsKeyType settingsType, HAExtendedUIPluginAction defT) {
        // The label text is the key rendered by L.sayInPlainHTML with a single empty argument.
        jLabel1.setText(L.sayInPlainHTML(key, new Object[]{""}));
        // Wrapping the title in html tags makes Swing render it as HTML, so a long title can wrap
        // onto several lines inside the button.
        settingsActionButton.setText("<html>" + title + "</html>");
    }

    /**
     * The button holds no value, so there is nothing to persist here.
     */
    @Override
    public void saveKey() {

    }

    @Override
    public JComponent getFormElement() {
        return this;
    }
    
    @Override
    public void toggleFormAccessibility(boolean disable) {
        // With disable set to true the button is greyed out, and a disabled button fires no action
        // events, so the action cannot run; the label is left as it is.
        settingsActionButton.setEnabled(!disable);
    }
        

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new JLabel();
        settingsActionButton = new JButton();

        jLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel1.setText("<html>Tested to try the field</html>");
        jLabel1.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));

        settingsActionButton.setFont(UIFonts.get("SEGOE_UI_1_12"));
        settingsActionButton.setText("Action");
        settingsActionButton.addActionListener(this);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Preferred widths are 142 for the label and 203 for the button, and both may stretch up
        // to Short.MAX_VALUE as the panel widens.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 142, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(settingsActionButton, GroupLayout.DEFAULT_SIZE, 203, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(settingsActionButton)
            .addComponent(jLabel1)
        );
    }// </editor-fold>//GEN-END:initComponents

    @Override
    public void actionPerformed(ActionEvent evt) {
        // Events from any other source are ignored.
        if(evt.getSource() == settingsActionButton) {
            settingsActionButtonActionPerformed(evt);                        
        }
    }

    private void settingsActionButtonActionPerformed(ActionEvent evt) {
        // A new executor is created on every press; the action runs only when the constructor was
        // given one.
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        if (this.action != null) {
                exec.executeAction(action);                                         
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel jLabel1;
    private JButton settingsActionButton;
    // End of variables declaration//GEN-END:variables
}

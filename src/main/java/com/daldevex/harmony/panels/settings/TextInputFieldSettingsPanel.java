/*
 * A settings row that pairs a caption label with a centred text field, laid out side by side in a
 * GroupLayout. Callers configure the row after construction through addSettingsParam, which sets
 * the caption and tags the field with the setting key.
 */
package com.daldevex.harmony.panels.settings;

import com.daldevex.harmony.resources.UIFonts;

public class TextInputFieldSettingsPanel extends javax.swing.JPanel {

    /**
     * Creates new form TextInputFieldSettingsPanel
     */
    public TextInputFieldSettingsPanel() {
        initComponents();
    }

    /**
     * The key goes into the field's component name, not its text, so whoever collects the row's
     * value can read the key back with getName(); the field's contents are left untouched.
     */
    public void addSettingsParam(String key , String title) {
        jLabel1.setText(title);
        vatAmountField.setName(key);
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        vatAmountField = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();

        // UIFonts.get resolves the key through FontDefaults, which throws IllegalArgumentException
        // if the key is missing from the properties file.
        vatAmountField.setFont(UIFonts.get("TAHOMA_1_14")); // NOI18N
        vatAmountField.setHorizontalAlignment(javax.swing.JTextField.CENTER);

        jLabel1.setText("jLabel1");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // The label starts at 115 px wide and the field at 236 px, and both can stretch to
        // Short.MAX_VALUE, so extra width is shared between them.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, 115, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(vatAmountField, javax.swing.GroupLayout.DEFAULT_SIZE, 236, Short.MAX_VALUE))
        );
        // Both components are top-aligned; the label is held at exactly 23 px high, while the
        // field keeps its preferred height.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addComponent(vatAmountField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
    }// </editor-fold>//GEN-END:initComponents


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel jLabel1;
    private javax.swing.JTextField vatAmountField;
    // End of variables declaration//GEN-END:variables

}

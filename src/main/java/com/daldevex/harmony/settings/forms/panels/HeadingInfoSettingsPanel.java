/*
 * Renders a heading row for a settings list: a label above a thin grey separator line. It fits the
 * IStandardSettingsPanel contract, so a builder can stack it among real settings forms. It holds
 * no setting value: only the title given to addSettingsParam reaches the screen, and saveKey
 * writes nothing.
 */
package com.daldevex.harmony.settings.forms.panels;

import com.daldevex.harmony.resources.UIFonts;

import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

/**
 * A panel to add a label which acts as a title for a group of settings
 * 
 * 
 */
public class HeadingInfoSettingsPanel extends JPanel implements IStandardSettingsPanel {

    public HeadingInfoSettingsPanel() {
	initComponents();
    }

    public HeadingInfoSettingsPanel(String key, String title) {
	initComponents();

	// addSettingsParam reads only the title; the key, key type and value passed here are not kept.
	addSettingsParam(key, title, SettingsKeyType.DEFAULT, null);
    }

    public void addSettingsParam(String key, String title, SettingsKeyType stype, Object obj) {
	jLabel1.setText(title);

    }

    public JComponent getFormElement() {
	return this;
    }

    public void saveKey() {
    }

    public void toggleFormAccessibility(boolean disable) {
	// Disabling greys out only the label; the separator is not affected.
	jLabel1.setEnabled(!disable);

    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

	jLabel1 = new JLabel();
	jSeparator1 = new JSeparator();

	jLabel1.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
	jLabel1.setText("Heading Text");
	jLabel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));

	// A light grey line that is one pixel high and 50 wide at its minimum and preferred size; the
	// layout stretches it across the panel width.
	jSeparator1.setForeground(new java.awt.Color(204, 204, 204));
	jSeparator1.setMinimumSize(new java.awt.Dimension(50, 1));
	jSeparator1.setPreferredSize(new java.awt.Dimension(50, 1));

	GroupLayout layout = new GroupLayout(this);
	this.setLayout(layout);
	layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addComponent(jSeparator1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		.addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 267, Short.MAX_VALUE));
	// The label is fixed at 23 pixels high, followed by a gap that can grow, so any extra height
	// falls between the label and the separator and the line stays at the bottom.
	layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
		layout.createSequentialGroup().addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
			.addGap(0, 0, Short.MAX_VALUE).addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
				GroupLayout.PREFERRED_SIZE)));
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel jLabel1;
    private JSeparator jSeparator1;
    // End of variables declaration//GEN-END:variables
}

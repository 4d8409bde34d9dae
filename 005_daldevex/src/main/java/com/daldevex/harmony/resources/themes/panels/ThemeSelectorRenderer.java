/*
 * Renders each HarmonyThemes entry of a JList as a small themed panel. A single
 * DefaultHarmonyThemePanel holding a bold label is built once in the constructor. That panel is
 * then reconfigured for each cell with the entry's colour code, text and text colour.
 */
package com.daldevex.harmony.resources.themes.panels;

import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class ThemeSelectorRenderer implements ListCellRenderer{
	private DefaultHarmonyThemePanel panel;
	private JLabel jLabel1;

	public ThemeSelectorRenderer(){
		panel = new DefaultHarmonyThemePanel("99CC00");
		panel.setCastShadow(false);
		panel.setApplyTranspenrencyPanel(false);
		panel.setCrestBottomEdge(false);
		panel.setMode("flat");

    jLabel1 = new JLabel();

        jLabel1.setFont(new Font("Segoe UI", 1, 11));
        jLabel1.setText("jLabel1");
        jLabel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

      // The label fills the whole panel, with a preferred size of 93 by 25 that can stretch
      // without limit in both directions.
      GroupLayout layout = new GroupLayout(panel);
        panel.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 93, Short.MAX_VALUE)
          );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        		.addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 25, Short.MAX_VALUE)
        );
		
	}
	/**
	 * Selection, focus and index are ignored, and every cell gets the same panel instance. A value
	 * that is not a HarmonyThemes throws ClassCastException.
	 */
	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		HarmonyThemes ht = (HarmonyThemes)value;
		// setThemeKey also resets crestBottomEdge to true and mode to flat, so the constructor's
		// setCrestBottomEdge(false) holds only until the first cell is rendered.
		panel.setThemeKey(ht.getColorCode());
		jLabel1.setText(value.toString());
		jLabel1.setForeground(ht.getForeground());
		return panel;
	}
}

/*
 * Renders each item of a theme list. A single DefaultHarmonyThemePanel with one label is built
 * once and returned for every cell; each call re-colours the panel from the item's colour code and
 * resets the label's text and colour.
 */
package com.daldevex.harmony.resources.themes.panels;

import com.daldevex.harmony.resources.UIFonts;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class ThemeSelectorRenderer implements ListCellRenderer {

    private DefaultHarmonyThemePanel panel;

    /**
     * The panel is styled flat, without shadow, transparency or bottom crest, before
     * initComponents places the label inside it.
     */
    public ThemeSelectorRenderer() {
        panel = new DefaultHarmonyThemePanel("99CC00");
        panel.setCastShadow(false);
        panel.setApplyTranspenrencyPanel(false);
        panel.setCrestBottomEdge(false);
        panel.setMode("flat");
        initComponents();
    }

    /**
     * Each value must be a HarmonyThemes, or the cast fails. The same panel is returned for every
     * cell, and isSelected and cellHasFocus do not change its look.
     */
    @Override
    public Component getListCellRendererComponent(
            JList list,
            Object value,
            int index,
            boolean isSelected,
            boolean cellHasFocus) {
        HarmonyThemes ht = (HarmonyThemes) value;
        panel.setThemeKey(ht.getColorCode());
        jLabel1.setText(value.toString());
        jLabel1.setForeground(ht.getForeground());
        return panel;
    }

    private javax.swing.JLabel jLabel1;

    /**
     * The layout is installed on the shared panel. The label fills it, starting at 93 by 25 px and
     * growing with the cell.
     */
    private void initComponents() {
        jLabel1 = new javax.swing.JLabel();

        jLabel1.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        jLabel1.setText("jLabel1");
        jLabel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(panel);
        panel.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, 93, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, 25, Short.MAX_VALUE)
        );
    }
}

/*
 * Builds a panel with a toolbar holding a "Select Date" button, a separator under it, and a table
 * filling the rest. The constructor does all setup through initComponents. That method creates the
 * four components, styles the toolbar and button, and arranges them with a GroupLayout on this
 * panel. Horizontally, each component stretches with the panel width. Vertically, the toolbar and
 * separator keep fixed heights and the table takes the remaining space.
 */
package com.daldevex.salespoint.gui.desktop.inventory.audit;

import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHarmonyRenderingConfigurableTable;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;

/**
 * Panel with a profit analysis table and a date selection toolbar.
 */
public class ItemProfitAnalysisTablePanel extends RoundedBlackPanel {

    public ItemProfitAnalysisTablePanel() {
        initComponents();
    }

    /**
     * initialization of components
     */
    private void initComponents() {   

        // Every component is created before any styling or layout, because the layout groups below
        // refer to all of them.
        profitAnalysisTable = new DefaultHarmonyRenderingConfigurableTable();
        jToolBar1 = new javax.swing.JToolBar();
        profitPeriodButton = new javax.swing.JButton();
        jSeparator1 = new javax.swing.JSeparator();

        // The toolbar is not floatable, so it cannot be dragged out. Because it is not opaque, the
        // panel's own background shows through it.
        jToolBar1.setBorder(BorderFactory.createEtchedBorder(Color.darkGray, Color.darkGray));
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setOpaque(false);

        // The font is looked up by key from UIFonts, and the text is white.
        profitPeriodButton.setFont(UIFonts.get("TAHOMA_1_11"));
        profitPeriodButton.setForeground(new java.awt.Color(255, 255, 255));
        // The icon is loaded from an absolute classpath path. If the resource is absent,
        // getResource returns null and the ImageIcon constructor throws NullPointerException.
        profitPeriodButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/calendar_green32.png"))); // NOI18N
        profitPeriodButton.setText("Select Date");
        profitPeriodButton.setFocusable(false);
        profitPeriodButton.setHorizontalTextPosition(SwingConstants.RIGHT);
        profitPeriodButton.setOpaque(false);
        jToolBar1.add(profitPeriodButton);

        jSeparator1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, the toolbar, table and separator each have a preferred width of 704 and
        // can grow to Short.MAX_VALUE, with container gaps at both edges.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, 704, Short.MAX_VALUE)
                        .addContainerGap())
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(profitAnalysisTable, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 704, Short.MAX_VALUE)
                            .addComponent(jSeparator1, javax.swing.GroupLayout.DEFAULT_SIZE, 704, Short.MAX_VALUE))
                        .addContainerGap())))
        );
        // Vertically, the toolbar is pinned at 47 and the separator at its preferred height. Only
        // the table, preferred at 472, grows with the panel.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 47, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(profitAnalysisTable, javax.swing.GroupLayout.DEFAULT_SIZE, 472, Short.MAX_VALUE)
                .addContainerGap())
        );
    }
    /**
     * Assigned once in initComponents, which the constructor calls.
     */
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JToolBar jToolBar1;
    private com.daldevex.salespoint.gui.desktop.components.tables.DefaultHarmonyRenderingConfigurableTable profitAnalysisTable;
    private javax.swing.JButton profitPeriodButton;
}

/*
 * Configures a table whose cells are dates and draws each date as a nested table from a shared
 * perpetual-inventory model. Header cells (row -1) get an HTML label inside the header panel.
 * Every other cell reuses one NestedTableObjectRenderer, which is pointed at the shared model and
 * the cell's date before it is returned. The theme settings make rows tall enough for the nested
 * tables and use a flat style with one light colour.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.harmony.plugin.HATableThemeSettings;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHarmonyRenderingConfigurableTable;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultTableDomainObjectHarmonyConfigurer;
import com.daldevex.salespoint.gui.desktop.components.tables.NestedTableObjectRenderer;

import java.awt.Component;
import java.util.Date;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;

public class InventoryJournalNestedTableConfigurer extends DefaultTableDomainObjectHarmonyConfigurer<Date> {

    /**
     * Static, so every configurer shares this one model, built for the current date when the class
     * loads. getPerpetualModel returns that shared instance.
     */
    private static final InventoryPerpetualSystemTableModel perpetualModel = new InventoryPerpetualSystemTableModel(new Date());

    public InventoryJournalNestedTableConfigurer(String title, List<Date> objectRendererOps) {
        super(Date.class, objectRendererOps, title);

    }

    /**
     * One renderer per configurer serves every body cell. Each call resets its model and date
     * before it is returned for painting.
     */
    private NestedTableObjectRenderer<Date> renderer = new NestedTableObjectRenderer<>();

    public InventoryPerpetualSystemTableModel getPerpetualModel() {
        return perpetualModel;
    }

    @Override
    public Component getTableCellRendererComponent(DefaultHarmonyRenderingConfigurableTable panel, JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        JLabel cell = panel.getWhiteLabel1();
        // Row -1 is the table header
        if (row == -1) {
            cell = panel.getTableHeaderILabel();
            cell.setFont(UIFonts.get("DEJAVU_SANS_1_12"));

            // Turning null into an empty string keeps the label from showing the text "null".
            if (value == null) {
                value = "";
            }
            // Wrapping the text in <html> makes the Swing label render it as HTML, so header text
            // can wrap or use markup.
            cell.setText("<html>" + value + "</html>");
            // The header panel is returned instead of the label itself.
            return panel.getTableHeaderIPanel();
        } else {

            // Body cell values must be Date or null. Any other type throws ClassCastException.
            Date item = (Date) value;
            renderer.setObjectTableModel(perpetualModel, item);
            return renderer;
        }

    }

    @Override
    public HATableThemeSettings configureThemeSettings(HATableThemeSettings themesetting) {
        HATableThemeSettings settings = super.configureThemeSettings(themesetting);
        // Tall rows leave room for the nested table drawn in each cell.
        settings.setRowHeight(250);
        settings.setMainPanelThemeColor("F9F9F9");
        settings.setInnerPanelThemeColor("F9F9F9");
        settings.setMode("flat");
        return settings;

    }

}

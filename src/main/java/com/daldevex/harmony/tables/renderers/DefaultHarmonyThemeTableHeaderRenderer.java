/*
 * Table header renderer that draws every header cell with one shared theme label carrying a knob
 * icon. Each call overwrites that label's text with the column value and returns the same label
 * instance, so Swing paints it once per header cell.
 */
package com.daldevex.harmony.tables.renderers;

import com.daldevex.desktop.tables.renderers.AbstractCellHeaderRenderer;
import com.daldevex.harmony.resources.themes.labels.DefaultHarmonyThemeLabel;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;

public class DefaultHarmonyThemeTableHeaderRenderer extends AbstractCellHeaderRenderer
{

    /**
     * The single label returned for every header cell; it is reused, not recreated per column.
     */
    private DefaultHarmonyThemeLabel themeLabel;
    
    public DefaultHarmonyThemeTableHeaderRenderer(DefaultHarmonyThemeLabel themeLabel)
    {
        this.themeLabel = themeLabel;
        // Sets the icon on the caller's label, so that label is changed even if the caller uses it
        // elsewhere.
        themeLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/icons/images/knob_blue_32.png")));
    }
    
    public DefaultHarmonyThemeTableHeaderRenderer()
    {
        // Without a label supplied, a "transparent_gray" theme label is created for this renderer
        // alone.
        themeLabel = new DefaultHarmonyThemeLabel("transparent_gray");
        themeLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/icons/images/knob_blue_32.png")));
    }
    
    @Override
    public Component getTableCellRendererComponent(JTable table,
            Object value,
            boolean isSelected,
            boolean hasFocus,
            int row,
            int column)
    {

        // String concatenation turns a null header value into the text "null" instead of failing.
        String title = "" + value;

        themeLabel.setText(title);
        return themeLabel;
    }

}

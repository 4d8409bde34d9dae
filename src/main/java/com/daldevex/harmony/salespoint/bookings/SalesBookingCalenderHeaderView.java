/*
 * Renders one weekday heading tile as white, centred text on a theme-coloured panel. setSelected
 * sets the text and swaps the panel's theme key according to focus.
 */
package com.daldevex.harmony.salespoint.bookings;

import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Renders one column heading (a weekday name) of the booking calendar.
 */
public class SalesBookingCalenderHeaderView extends Theme_F9F9F9_HarmonyPanel {

    private JLabel nameLabel;

    public SalesBookingCalenderHeaderView() {
        initComponents();
    }

    public void setSelected(Object value, boolean hasFocus) {
        // A null value shows an empty label rather than the text "null".
        nameLabel.setText(value == null ? "" : value.toString());
        // Focus switches to the F67321 key. Otherwise the panel returns to 282828, the key
        // initComponents starts with, so a heading that loses focus looks as it did at
        // construction.
        setThemeKey(hasFocus ? "F67321" : "282828");
    }

    private void initComponents() {
        nameLabel = new JLabel();

        setApplyTranspenrencyPanel(false);
        setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
        setIgnoreAutoComponentSettings(true);
        setThemeKey("282828");

        nameLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
        nameLabel.setForeground(new Color(255, 255, 255));
        nameLabel.setHorizontalAlignment(SwingConstants.CENTER);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The label fills the tile both ways, preferring 100 by 26 and growing without limit as
        // the cell grows.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(nameLabel, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(nameLabel, GroupLayout.DEFAULT_SIZE, 26, Short.MAX_VALUE));
    }
}
